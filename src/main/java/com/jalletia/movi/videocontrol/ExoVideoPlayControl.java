package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.alexswitch.ISwitch;
import com.lanvezo.app.adapter.FullSectionAdapter;
import com.lanvezo.app.adapter.LiveFullContentAdapter;
import com.lanvezo.app.adapter.TvVideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.view.LiveNoticeView;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FanKuiModel;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.LiveFullScreenVipView;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.widget.SubsectionSeekBar;
import com.jalletia.movi.windows.FullPopularityRankView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PopupWindowPortraitBrightnessView;
import com.jalletia.movi.windows.PopupWindowPortraitNetToastTipView;
import com.jalletia.movi.windows.PopupWindowPortraitVolumeView;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.jalletia.movi.windows.PopupWindowThreeSpeedView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.dlna.CastHelper;
import app.cast.CastTipPopup;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import pl.droidsonroids.gif.GifImageView;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.jalletia.movi.model.MoviVideoData;
import app.util.CollectionUtils;
import bestv.commonlibs.util.LogUtil;
import app.dlna.DlnaControlCenter;
import app.dlna.TimeFormatter;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.time.DurationFormatter;
import android.animation.Animator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import androidx.annotation.NonNull;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.ResultData;
import com.lanvezo.app.download.DownloadEngine;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ModeUtil;
import app.util.QualitiesCallback;
import bestv.commonlibs.util.LogUtil;
import app.util.PreferenceUtils;
import java.util.HashMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletia.movi.adapter.FanKuiAdapter;
import com.jalletia.movi.adapter.PortraitSpeedAdapter;
import com.jalletia.movi.adapter.TextAdapter;
import com.jalletia.movi.widget.AdVideoView;
import app.dlna.NetSpeedMonitor;
import player.callback.VisibilityListener;
import player.callback.PlayerUiCallback;
import app.util.AppConfig;
import java.util.Collections;
import com.lanvezo.app.db.gen.DaoManager;
import app.dlna.PlayControlHelper;
import app.util.ImageAnimator;
import player.callback.RefreshListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.SeekBar;
import com.jalletia.movi.R;
import frame.animation.ViewEventAdapter;
import android.view.animation.LinearInterpolator;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import android.view.LayoutInflater;
import app.dlna.DisplayAudioUtil;
import app.player.popup.ShareHintPopup;
import android.view.ViewGroup;
import com.jalletia.movi.widget.AdMiddleView;
import com.jalletia.movi.widget.AdPauseVideoView;
import java.util.Iterator;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.FoodVo;
import com.jalletia.movi.adapter.SpeedDrawerAdapter;
import player.callback.ControlCallback;
import player.callback.LiveStreamView;
import player.callback.PlayStateListener;
import java.util.Collection;
import android.content.pm.ActivityInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.lanvezo.app.model.bean.DownloadInfoBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import app.player.pip.PlayerManager;
import player.callback.PlayerCallback;
import app.util.ScreenUtils;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.util.Logger;
import app.player.gesture.ExoGestureController;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.LiveActivity;
import app.dlna.NetStateUtil;
import com.lanvezo.media.player.ExoVideoView;
import player.callback.PlayerViewCallback;
import app.player.ProgramSelectListener;
import android.media.MediaPlayer;
import app.dlna.PausableTimer;
import app.util.EventTracker;
import app.util.AppUtils;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import androidx.annotation.DrawableRes;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.dlna.PlayerScreenUtils;
import app.dlna.ViewBlur;
import android.graphics.Color;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import com.lanvezo.app.model.MovititlePointBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import app.util.ColoredTextBuilder;

/**
 * Implements click, MV-selection, progress and gesture callbacks, so this one object can be handed
 * to views, adapters and the gesture layer as their listener. It holds all the player's view
 * references and state flags as public fields.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    /**
     * These are compile-time constants, so other classes that use them get the values copied in at
     * compile time. Changing a number here only reaches them after they are recompiled. The values
     * must stay distinct from one another; 8, 9 and 17 are not among them.
     */
    public static final int MSG_CODE_1 = 1;
    public static final int MSG_CODE_2 = 2;
    public static final int MSG_CODE_3 = 3;
    public static final int MSG_CODE_4 = 4;
    public static final int MSG_CODE_5 = 5;
    public static final int MSG_CODE_6 = 6;
    public static final int MSG_CODE_7 = 7;
    public static final int MSG_CODE_10 = 10;
    public static final int MSG_CODE_11 = 11;
    public static final int MSG_CODE_12 = 12;
    public static final int MSG_CODE_13 = 13;
    public static final int MSG_CODE_14 = 14;
    public static final int MSG_CODE_15 = 15;
    public static final int MSG_CODE_16 = 16;
    public static final int MSG_CODE_18 = 18;
    /**
     * Fields without an initializer take Java defaults: views, adapters, strings and lists are
     * null, booleans false, and numbers 0. For example, currentQualityIndex, programIndex, adIndex
     * and mvSelectionIndex all start at 0, and lastClickTime starts at 0L.
     */
    public RelativeLayout rootLayout;
    public View maskView;
    public int videoWidth;
    public LinearLayout adListLayout;
    public TextView liveTitleText;
    public TextView titleText;
    public ImageView backImage;
    public int videoHeight;
    public TextView liveTimeText;
    public TextView currentTimeText;
    public RelativeLayout castLayout;
    public GnDrawerAdapter gnDrawerAdapter;
    public LinearLayout castDeviceLayout;
    public TextView liveOnlineText;
    public TextView totalTimeText;
    public ImageView castBackImage;
    public TextView castDeviceNameText;
    public LinearLayout liveInfoLayout;
    public RelativeLayout bottomLayout;
    public LinearLayout castControlLayout;
    public float touchDownX;
    public TextView castStateText;
    public boolean isAdShowing;
    public TextView liveNoticeText;
    public VideoSelectionsMvAdapter selectionsMvAdapter;
    public RelativeLayout topLayout;
    public ImageView castPlayImage;
    public int screenWidth;
    public TextView castTitleText;
    public TextView sectionTitleText;
    public SubsectionSeekBar subsectionSeekBar;
    public RecyclerView selectionsRecyclerView;
    public ImageView playImage;
    public RelativeLayout castProgressLayout;
    public int screenHeight;
    public String castDeviceName;
    public FullSectionAdapter fullSectionAdapter;
    public LinearLayout subsectionLayout;
    public RecyclerView selectionsMvRecyclerView;
    public ImageView fullScreenImage;
    public RoundImageView avatarImage;
    public AnimationDrawable loadingAnimation;
    public LinearLayout castSearchLayout;
    public ImageView sectionCloseImage;
    public RelativeLayout liveContentLayout;
    public ImageView lockImage;
    public ImageView castNextImage;
    public AnimationDrawable castSearchAnimation;
    public TextView castSearchText;
    public boolean isSectionShowing;
    public LinearLayout liveListLayout;
    public CustomSeekBar progressSeekBar;
    public RelativeLayout castQualityLayout;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public TextView castQualityText;
    public View sectionMaskView;
    public TextView liveRoomText;
    public boolean isMvSelectionsShowing;
    public TextView durationText;
    public LinearLayout castSpeedLayout;
    public List<FunctionModel> functionList;
    public ImageView castCloseImage;
    public LinearLayout sectionLayout;
    public RelativeLayout liveShareLayout;
    public TextView speedText;
    public ImageView castVolumeUpImage;
    public CastHelper castHelper;
    public boolean isSectionLoaded;
    public TextView liveShareText;
    public TextView qualityText;
    public ImageView castVolumeDownImage;
    public RelativeLayout scanDeviceLayout;
    public RelativeLayout adLayout;
    public boolean isLiveShareShowing;
    public ImageView nextImage;
    public ImageView castFullScreenImage;
    public String currentQuality;
    public ImageView scanCloseImage;
    public String adUrl;
    public TextView liveFollowText;
    public LinearLayout gestureLayout;
    public ImageView castRefreshImage;
    public CurrentMediasBean currentMedia;
    public TextView scanTitleText;
    public boolean isAdClosed;
    public RelativeLayout liveFollowLayout;
    public LinearLayout functionLayout;
    public LinearLayout castHelpLayout;
    public CurrentMediasBean nextMedia;
    public LinearLayout scanEmptyLayout;
    public boolean isPortraitFullScreen;
    public LivePortraitBottomView livePortraitBottomView;
    public RelativeLayout qualityLayout;
    public TextView castHelpText;
    public CurrentMediasBean castMedia;
    public ImageView scanRefreshImage;
    public PortraitBottomView portraitBottomView;
    public LinearLayout speedLayout;
    public CustomSeekBar castSeekBar;
    public ImageView scanLoadingImage;
    public LivePortraitTopView livePortraitTopView;
    public RecyclerView qualityRecyclerView;
    public TextView castCurrentTimeText;
    public int currentQualityIndex;
    public ImageView scanHelpImage;
    public RecyclerView speedRecyclerView;
    public ImageView castExitImage;
    public VideoProgramDrawerAdapter programDrawerAdapter;
    public CurrentMediasBean playingMedia;
    public boolean isLiveFollowed;
    public View dividerView;
    public View castTopView;
    public TvVideoProgramDrawerAdapter tvProgramDrawerAdapter;
    public LandShareView landShareView;
    public CustomSeekBar volumeSeekBar;
    public View castBottomView;
    public int programIndex;
    public FullPopularityRankView popularityRankView;
    public PopupWindowPortraitNetToastTipView netToastTipView;
    public TextView volumeText;
    public RelativeLayout castTipLayout;
    public int programCount;
    public VideoOpenBean videoOpenBean;
    public TextView brightnessText;
    public TextView castTotalTimeText;
    public ConstraintLayout programLayout;
    public RelativeLayout brightnessLayout;
    public TextView castTipText;
    public ImageView programCloseImage;
    public int adIndex;
    public int liveStatus;
    public ImageView volumeImage;
    public TextView castTipButtonText;
    public float touchDownY;
    public ProgramRightTipView programRightTipView;
    public ImageView brightnessImage;
    public RelativeLayout castErrorLayout;
    public Bitmap screenshotBitmap;
    public LinearLayout portraitTopLayout;
    public RelativeLayout seekLayout;
    public RelativeLayout castLoadingLayout;
    public long lastClickTime;
    public LinearLayout portraitCenterLayout;
    public TextView seekTimeText;
    public TextView castErrorText;
    public PopupWindowSeekView seekPopupWindow;
    public LinearLayout portraitBottomLayout;
    public LinearLayout skipLayout;
    public ImageView castErrorImage;
    public ExecutorService executorService;
    public ImageView coverImage;
    public LinearLayout skipHeadLayout;
    public LinearLayout castRetryLayout;
    public RelativeLayout feedbackLayout;
    public PopupWindowThreeSpeedView threeSpeedPopupWindow;
    public TextView portraitTitleText;
    public String liveId;
    public View statusBarView;
    public RelativeLayout skipTipLayout;
    public TextView castRetryText;
    public ImageView feedbackCloseImage;
    public PopupWindowPortraitVolumeView portraitVolumePopupWindow;
    public TextView portraitTimeText;
    public String liveTitle;
    public RecyclerView episodeRecyclerView;
    public RelativeLayout skipTailLayout;
    public ImageView feedbackImage;
    public PopupWindowPortraitBrightnessView portraitBrightnessPopupWindow;
    public boolean isPortraitLive;
    public RelativeLayout episodeLayout;
    public TextView skipTipText;
    public ImageView shareImage;
    public String liveCoverUrl;
    public ImageView episodeCloseImage;
    public RelativeLayout tryWatchLayout;
    public CastTipPopup castTipPopup;
    public TextView feedbackTitleText;
    public String titleId;
    public LiveFullScreenVipView liveFullScreenVipView;
    public int livePlayType;
    public ImageView episodeNextImage;
    public ImageView tryWatchCloseImage;
    public TextView feedbackSubmitText;
    public boolean isFeedbackSubmitted;
    public ImageView liveVipImage;
    public String liveShareUrl;
    public LinearLayout episodeTitleLayout;
    public RelativeLayout loadingLayout;
    public CustomSeekBar portraitSeekBar;
    public RelativeLayout liveVipLayout;
    public RelativeLayout errorLayout;
    public GifImageView loadingGifView;
    public String videoUrl;
    public LinearLayout feedbackListLayout;
    public RecyclerView adRecyclerView;
    public TextView liveVipText;
    public TextView errorText;
    public ImageView loadingImage;
    public String videoTitle;
    public RelativeLayout feedbackContentLayout;
    public RelativeLayout adContentLayout;
    public PortraitCenterControlView portraitCenterControlView;
    public ImageView errorImage;
    public ImageView loadingBackImage;
    public String contentId;
    public ObjectAnimator rotateAnimator;
    public float rotateAngle;
    public ImageView errorBackImage;
    public ImageView collectImage;
    public String contentMode;
    public LinearLayout danmuLayout;
    public TextView adTitleText;
    public TextView retryText;
    public TextView collectText;
    public List<FanKuiModel> fanKuiList;
    public ImageView danmuImage;
    public TextView adCountdownText;
    public LinearLayout portraitSpeedLayout;
    public ImageView retryImage;
    public TextView episodeTitleText;
    public ImageView danmuSettingImage;
    public TextView adSkipText;
    public LinearLayout portraitQualityLayout;
    public RelativeLayout netTipLayout;
    public TextView episodeCountText;
    public TextView danmuText;
    public RecyclerView portraitSpeedRecyclerView;
    public TextView netTipText;
    public TextView tryWatchText;
    public RecyclerView scanDeviceRecyclerView;
    public RecyclerView portraitQualityRecyclerView;
    public CustomSeekBar bottomSeekBar;
    public RecyclerView deviceRecyclerView;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public LinearLayout danmuInputLayout;
    public LinearLayout adDetailLayout;
    public ISwitch switchView;
    public TextView netTipButtonText;
    public RelativeLayout deviceLayout;
    public ImageView danmuSendImage;
    public TextView adDetailText;
    public int danmuAlpha;
    public LinearLayout netTipButtonLayout;
    public AnimRippleView leftRippleView;
    public ScanDeviceAdapter scanDeviceAdapter;
    public LiveFullContentAdapter liveFullContentAdapter;
    public boolean isDanmuOpen;
    public ImageView netTipCloseImage;
    public AnimRippleView rightRippleView;
    public TextView adVipText;
    public RelativeLayout liveNoticeLayout;
    public ImageView screenshotImage;
    public ImageView deviceRefreshImage;
    public boolean isLocked;
    public String scanResult;
    public TextView adVipTipText;
    public ImageView liveNoticeCloseImage;
    public TextView screenshotText;
    public ImageView deviceCloseImage;
    public float brightness;
    public ImageView scanImage;
    public TextView adVolumeText;
    public LiveNoticeView liveNoticeView;
    public int mvSelectionIndex;
    public ImageView recordImage;
    public TextView deviceTitleText;
    public DeviceAdapter deviceAdapter;
    public ImageView scanBackImage;
    public TextView adTipText;
    public LinearLayout liveBottomLayout;
    public boolean isMvSelectionsLoaded;
    /**
     * The no-argument Handler binds to the Looper of the thread that runs this initializer.
     * Constructing this class on a thread without a Looper therefore throws a RuntimeException,
     * and posted work runs on that constructing thread.
     */
    public Handler handler = new Handler();
    public boolean isCasting = false;
    /**
     * These lists are created eagerly and start empty, so they can be iterated or added to right
     * after construction. List fields without an initializer, such as skipList, functionList,
     * qualityList and fanKuiList, start as null instead. The fields are public, though, so another
     * class can still replace any of them, including with null.
     */
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public List<CurrentMediasBean> castMediaList = new ArrayList<>();
    public List<CurrentMediasBean> episodeMediaList = new ArrayList<>();
    public int requestCode = 101;
    public int adapterStyle = 1001;
    /**
     * These flags start true, as do isAutoPlay, isShowNetTip and isFirstLoad further down. Every
     * other boolean flag in this class starts false.
     */
    public boolean isFirstPlay = true;
    public boolean isControllerEnabled = true;
    public boolean isGestureEnabled = true;
    public List<FunctionSpeedModel> functionSpeedList = new ArrayList<>();
    public boolean isSeeking = false;
    public boolean isDragging = false;
    public boolean isScanning = false;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();
    public boolean isDeviceConnected = false;
    public boolean isCastPlaying = false;
    public boolean isShareShowing = false;
    public boolean isRankShowing = false;
    public boolean isTryWatchEnd = false;
    public boolean isScreenshotting = false;
    public boolean isRecording = false;
    /**
     * Starts at -1.0, a value no playback position can take.
     */
    public double pendingSeekPosition = -1.0;
    public boolean isAutoPlay = true;
    public List<CurrentMediasBean> selectionsMediaList = new ArrayList<>();
    /**
     * Boxed Boolean, unlike the other flags. It stays null only until the next initializer runs,
     * because field initializers run in textual order. Unboxing it in a condition throws
     * NullPointerException if null is ever stored here.
     */
    public Boolean isLiveVip;
    // both flags start as FALSE
    public Boolean isLiveSubscribed = isLiveVip = Boolean.FALSE;
    public List<AdvertiseList> advertiseList = new ArrayList<>();
    public List<AdvertiseList> pauseAdvertiseList = new ArrayList<>();
    public boolean isAdLoaded = false;
    public boolean isPortraitControlShowing = false;
    public boolean isNetTipShown = false;
    public boolean isMobileNetAllowed = false;
    public boolean isShowNetTip = true;
    public boolean isLiveEnded = false;
    public boolean isLiveVipShowing = false;
    public boolean isRotating = false;
    public boolean isLivePaused = false;
    /**
     * LinkedHashMap keeps insertion order, so iterating reportParams yields keys in the order they
     * were first put. Putting a key that already exists replaces its value without moving it.
     */
    public Map<String, String> reportParams = new LinkedHashMap<>();
    public boolean isReported = false;
    public boolean isFirstLoad = true;
    public boolean isDetached = false;
    public boolean isReleased = false;
    public boolean isBackground = false;
    /**
     * Bound to the same Looper as handler, since both are created by the same constructor call.
     * Keeping it separate lets its callbacks be removed without touching messages queued on
     * handler.
     */
    public Handler delayHandler = new Handler();

    // ---- merged from ExoVideoPlayControl.2.java ----

    public RecyclerView drawerRecycler;

    public TextView durationTextView;

    public ImageView playIcon;

    public RelativeLayout coverLayout;

    public RelativeLayout audioBottomLayout;

    public ImageView currentTitleId;

    public RelativeLayout adLayout2;

    public TextView featureText;

    public TextView hintText;

    public LinearLayout audioBottomCenterLayout;

    public LinearLayout bottomPanel;

    public LinearLayout bottomLayout4;

    public ImageView nextCoverImage;

    public ImageView backIcon3;

    public TextView epidodeTextView;

    public RelativeLayout controlBarLayout;

    public TextView episodeHintText;
    public LinearLayout tipLayout;
    public ImageView bottomPlayIcon2;
    public RelativeLayout overlayLayout;
    public ImageView audioPrevImage;
    public LinearLayout bottomBar2;
    public TextView positionText;
    public TextView audioProgressTimeText;
    public TextView bottomTimeText2;
    public CustomSeekBar seekBar3;
    public ImageView audioNextImage;
    public ImageView nextEpisodeIcon;
    public ImageView audioEpisodeImage;
    public CustomSeekBar progressSeekBar3;
    
	public int channelIndex;
	public CurrentMediasBean positiveMedia;
	public CurrentMediasBean prevMedia;
	
	public List<CurrentMediasBean> mediaList2=new ArrayList<>();

	public ImageView shareIcon;

	public ImageView castIcon3;
	public ImageView castButton;
	public LinearLayout bottomBar;
	public RelativeLayout centerRootLayout;
	public RelativeLayout backButton;
	public RelativeLayout closeLayout;
	public RelativeLayout castBackLayout;
	public RecyclerView episodeRecycler;
	public ImageView fullScreenIcon;
	public ImageView lockIcon;
	public ImageView posterImage;
	public TextView episodeText2;
	public ImageView backButton2;
	public TextView feedbackText;
	public TextView castTitleView;

	// Dispatches playback, casting and UI update messages.
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message is dropped once the hosting activity is gone, so no case touches views
			// of a finished screen. getAppContext() must be an Activity, or the cast fails.
			if (AppUtils.isActivityGone((Activity) getAppContext())) {
				return;
			}
			switch (msg.what) {
			case 11:
				setRankVisible(true);
				exoVideoView.resume();
				break;
			case 12:
				if (getPlayerSettings()!=null) {
					getPlayerSettings().onBack();
				}
				break;
			case 13:
				setCastDialogShown(false);
				enterFullScreenWithOrientation(0);
				// Once casting starts, all pending progress callbacks are dropped so local
				// progress updates stop.
				getProgressHandler().removeCallbacksAndMessages(null);
				reportVideoWith("投屏");
				hideSelections();
				break;
			case 14:
				if (getCastManager(ExoVideoPlayControl.this) != null) {
					getCastManager(ExoVideoPlayControl.this).onRefresh();
				}
				break;
			case 15:
				refreshOverlay(ExoVideoPlayControl.this);
				enterLandscapeFullScreen();
				break;
			case 17:
				getTipView().setVisibility(View.GONE);
				break;
			case 18:
				getCastTipView().setVisibility(View.GONE);
				setCastDialogShown(false);
				break;
			case 100:
				try {
					if (isSearching()) {
						exoVideoView.setDlanModel(true);
						getCastIconView().setImageResource(getSeekIcon());
					}
					notifyDevice(curTpDevice, isSearching());
					if (exoVideoView!=null) {
						exoVideoView.resume();
					}
					if (isCasting(ExoVideoPlayControl.this)) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// This reads the position when it runs, 500 ms later, not when it
								// is posted. Milliseconds become whole seconds for the device, so
								// 83500 ms sends 83.
								DlnaControlCenter.getInstance().delayedSeek(curTpDevice,(int)(exoVideoView.getCurrentPosition()/1000f));
							}
						},500L);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case 103:
				try {
					// A missing or non-Integer obj throws here and is caught below.
					int clickPosition = (Integer) msg.obj;
					if (exoVideoView!=null) {
						exoVideoView.getCurrentPosition();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case 101:
                dismissDlnaPanel();
				break;
			case 102:
				// The return exits handleMessage entirely, not only the switch. A message for a
				// different live room than the one being cast is ignored.
				if (!liveRoomId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
					return;
				}
				if (isSearching()) {
					resetDlnaMode();
				}
				break;
			case 104:
				refreshPlayerView(ExoVideoPlayControl.this);
				break;
			case 10:
				getTvProgramDrawerAdapter().setText((String)msg.obj);
				break;
			case 1:
				refreshPlayerState();
				setControlsVisible(false);
				lockIcon.setVisibility(View.INVISIBLE);
				backButton2.setVisibility(View.INVISIBLE);
				controlBarLayout.setVisibility(View.GONE);
				shareIcon.setVisibility(View.INVISIBLE);
				showBottomPanel();
				getPortraitBottomView().refresh();
				getPortraitTopView().reset();
				if(onShareListening!=null){
					onShareListening.onShare(false);
				}
				exitFullScreen();
				break;
			case 2:
				try {
					MoviVideoData bean = (MoviVideoData) msg.obj;
					if (!bean.isTitleVip()) {
						isVipVideo = false;
						getProgramRightTipView().setVisibility(View.GONE);
						getSpeedTitleLayout().setVisibility(View.GONE);
					} else {
						// Local playback is on unless isRelatedCard equals "0", ignoring case. A
						// null value also turns it on.
						setLocalPlayback(ExoVideoPlayControl.this, 
								!"0".equalsIgnoreCase(bean.getIsRelatedCard()));
						
						getProgramRightTipView().setVisibility(View.GONE);
						getSpeedTitleLayout().setVisibility(View.GONE);

						if (getPortraitTopView() != null) {
							getPortraitTopView().setCanSee(isLocalPlayback());
						}
						if (getPortraitBottomView() != null) {
							getPortraitBottomView().setCanSee(isLocalPlayback(), false);
						}
						if (!isLocalPlayback()) {
							if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
								getFeedbackPresenter(ExoVideoPlayControl.this).onPaymentOptions(
										bean.getCardIdList(),
										bean.getCardName(),
										bean.getPaymentPackageList(),
										bean.getExpireTime());
							}
							if (bean.getCardIdList() != null
									&& bean.getCardIdList().length > 0) {
								setSelectedSpeedIndex(ExoVideoPlayControl.this, bean.getTrySeeTime());
								// The trial label is built from the value stored by
								// setSelectedSpeedIndex, formatted as a duration and followed by a
								// comma.
								String ft = "试看" + DurationFormatter.formatChinese(Long.parseLong("" + getSelectedSpeedIndex(ExoVideoPlayControl.this))) + ",";
								getSpeedTitleText().setText(ft);
								getQualityTitleText().setText(ft);
								// The trial and quality panels are shown only when maxDisplayCount
								// is 11.
								if (maxDisplayCount == 11) {
									getSpeedTitleLayout().setVisibility(View.VISIBLE);
									getQualityLayout().setVisibility(View.VISIBLE);
									getRecommendLayout().setVisibility(View.GONE);
								}
								isVipVideo = true;
								if (!TextUtils.isEmpty(bean.getCardName())) {
									getEpisodeText().setText("本内容为" + bean.getCardName().trim() + "专享");
									getTimeLabel().setText("开通会员立即享受海量内容观看特权");
									getTotalTimeText().setText("开通" + bean.getCardName().trim());
									
									if (TextUtils.isEmpty(bean.getPlayerBubble())) {
										getDrawerLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
									} else {
										getDrawerLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
										getSubtitleText().setText(bean.getPlayerBubble());
									}
								} else {
									getDrawerLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
								}
							}
						} else {
							getProgramRightTipView().setVisibility(View.GONE);
							getSpeedTitleLayout().setVisibility(View.GONE);
							isVipVideo = true;
						}
					}
					try {
						if (bean.getCurrentMedias().getStatus() == 0) {
							getPlayHandler(ExoVideoPlayControl.this).sendEmptyMessage(1);
							if(!TextUtils.isEmpty(bean.getCurrentMedias().getMediaCover())){
								setImage(bean.getCurrentMedias().getMediaCover());
							}else{
								posterImage.setBackgroundColor(ContextCompat.getColor(getAppContext(), com.jalletia.movi.R.color.black));
							}
							if (!TextUtils.isEmpty(bean.getCurrentMedias().getMediaName())) {
								setTitle(bean.getCurrentMedias().getMediaName());
							}
							if (getPlayerType(ExoVideoPlayControl.this) == 1001) {
								ToastUtil.showSmallToast("由于版权原因，该视频暂无法播放");
								if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
									getFeedbackPresenter(ExoVideoPlayControl.this).onBufferingChanged(false);
								}
							} else {
								if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
									getFeedbackPresenter(ExoVideoPlayControl.this).onBufferingChanged(false);
								}
								ToastUtil.showNoToast();
							}
							exitFullScreen();
							refreshPlayerState();
							if(onShareListening!=null){
								onShareListening.onShare(false);
							}
							return;
						}else{
							if (getFeedbackPresenter(ExoVideoPlayControl.this)!=null) {
								getFeedbackPresenter(ExoVideoPlayControl.this).onBufferingChanged(true);
							}
						}
						if (bean.getMedias() != null) {
							setPlaylistPosition(bean.getMedias().getCount());
							setQualityIndex(ExoVideoPlayControl.this, bean.getMedias().getCurrentPage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					prepareForNewMedia();
					final CurrentMediasBean currentMedia = bean.getCurrentMedias();
					if(currentMedia!=null){
						if (!TextUtils.isEmpty(currentMedia.getTitleId())) {
							setSampleTitle(currentMedia.getTitleId());
						}
						if (!TextUtils.isEmpty(currentMedia.getMediaName())) {
							setSampleSeries(currentMedia.getMediaName());
						}
						// The media name is preferred, with the content title used when the name
						// is empty.
						videoName = TextUtils.isEmpty(currentMedia.getMediaName())?currentMedia.getContentTitle():currentMedia.getMediaName();
						totalDuration=currentMedia.getDuration();
					}

                    setPositiveMediaShown(false);

                    positiveMedia = bean.getPositiveMedias();
					nextMedia = bean.getNextMedias();
					prevMedia = bean.getPreMedias();
					if (isPlayerLocked(ExoVideoPlayControl.this)) {
						// While the player is locked, an existing current list is kept. It is
						// filled from the bean only when it is empty and the bean has data.
						if (getCurrentMediaList(ExoVideoPlayControl.this).size() == 0 && bean.getMedias() != null&&!CollectionUtils.isEmpty(bean.getMedias().getData())) {
							setCurrentMediaList(ExoVideoPlayControl.this, bean.getMedias().getData());
						}
						applyMediaList(ExoVideoPlayControl.this, getCurrentMediaList(ExoVideoPlayControl.this));
					}
					setMediaBeans(ExoVideoPlayControl.this, bean.getRecommendMedias());
					setSeeking(false);
					setFeedbackShown(ExoVideoPlayControl.this, false);
					// The feedback flag is set only when there is at least one recommended media.
					if (getMediaBeans(ExoVideoPlayControl.this) != null && getMediaBeans(ExoVideoPlayControl.this).size() > 0) {
						setFeedbackShown(ExoVideoPlayControl.this, true);
					}
					setPositiveMediaShown(false);
					setLoadingOverlayVisible(false);
					if (positiveMedia != null
							&& !TextUtils.isEmpty(positiveMedia.getTitleId())) {
						setPositiveMediaShown(true);
						featureText.setText(positiveMedia.getMediaName());
						ImageLoader.loadTransversalNoAnimate(getAppContext(), backIcon3, positiveMedia.getMediaCover());
					}
					setNextMediaShown(false);
					setSidePanelVisible(false);
					if (nextMedia != null
							&& !TextUtils.isEmpty(nextMedia.getTitleId())) {
                        nextEpisodeIcon.setVisibility(View.VISIBLE);
                        audioNextImage.setVisibility(View.VISIBLE);
						getForwardIcon().setVisibility(View.VISIBLE);
						setNextMediaShown(true);
						try {
							ImageLoader.loadTransversalNoAnimate(getAppContext(),nextCoverImage,TextUtils.isEmpty(nextMedia.getMediaCover())?nextMedia.getContentCover():nextMedia.getMediaCover());
							hintText.setText(TextUtils.isEmpty(nextMedia.getMediaName())?nextMedia.getContentTitle():nextMedia.getMediaName());
						} catch (Throwable e) {
							e.printStackTrace();
						}
					} else {
						nextEpisodeIcon.setVisibility(View.GONE);
						audioNextImage.setVisibility(View.INVISIBLE);
						getForwardIcon().setVisibility(View.INVISIBLE);
					}
					if (prevMedia != null
							&& !TextUtils.isEmpty(prevMedia.getTitleId())) {
                        audioPrevImage.setVisibility(View.VISIBLE);
					} else {
						audioPrevImage.setVisibility(View.INVISIBLE);
					}
					if (currentMedia != null) {
						setJumpHeaderTime(currentMedia.getOpeningTimePoint());
						jumpHeadEndSeconds=currentMedia.getEndingTimePoint();
						// A positive opening point starts the gesture seek range there; otherwise
						// the range starts at 0.
						if (getJumpHeaderTime() > 0.0F) {
                           applyGestureSeek(getJumpHeaderTime(), currentMedia.getDuration());
						} else {
							applyGestureSeek(0.0F,currentMedia.getDuration());
						}
					}
					refreshSeekIcon();
					clearPlaybackState();
					try {
						if (isPlayerLocked(ExoVideoPlayControl.this)) {
							getMediaList().clear();
							getMediaList().addAll(getCurrentMediaList(ExoVideoPlayControl.this));
							// Only entries whose title id matches the current one, ignoring case,
							// are selected. All others are cleared, so at most the matching
							// entries stay selected.
							for (CurrentMediasBean cs : getMediaList()) {
								if (getCurrentTitleId(ExoVideoPlayControl.this).equalsIgnoreCase(
										cs.getTitleId())) {
									cs.setSelected(true);
								} else {
									cs.setSelected(false);
								}
							}
						} else {
							if (bean.getMedias() != null
									&& bean.getMedias().getData().size() > 0) {
								getMediaList().clear();
								getMediaList().addAll(bean.getMedias().getData());
								for (CurrentMediasBean cs : getMediaList()) {
									if (getCurrentTitleId(ExoVideoPlayControl.this).equalsIgnoreCase(
											cs.getTitleId())) {
										cs.setSelected(true);
									} else {
										cs.setSelected(false);
									}
								}
							} else {
								// No medias data clears the list, so an old episode list never
								// carries over to new media.
								getMediaList().clear();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The title shows when there is more than one media or a saved play position,
					// except for "VIDEO_CLIPS". Otherwise the episode widgets are hidden.
					if ((getMediaList() != null && getMediaList().size() > 1)
							|| getLastPlayPosition(ExoVideoPlayControl.this) != 0) {
						if ("VIDEO_CLIPS".equalsIgnoreCase(getCurrentTitle(ExoVideoPlayControl.this))) {
							titleText.setVisibility(View.GONE);
						} else {
							titleText.setVisibility(View.VISIBLE);
						}

					} else {
						titleText.setVisibility(View.GONE);
						episodeHintText.setVisibility(View.GONE);
						coverLayout.setVisibility(View.GONE);
                        audioEpisodeImage.setVisibility(View.INVISIBLE);
					}

					// Channel 3 always shows the title, overriding the choice above.
					if (channelIndex == 3) {
						titleText.setVisibility(View.VISIBLE);
					}
					if(currentMedia!=null){
						try {
							currentMedia.setIs_vip_video(isVipVideo);
							applyMediaBean(ExoVideoPlayControl.this, currentMedia);
						} catch (Exception e) {
							e.printStackTrace();
							refreshPlayerState();
						}
					}

				}catch (Throwable e){
					e.printStackTrace();
				}
				break;
			case 3:
				BestvDevicesInfo info = curTpDevice;
				break;
			case 4:
				isSearching();
				break;
			case 5:
				String state= (String) msg.obj;
				// These strings are UPnP AVTransport transport states reported by the cast
				// renderer. The local player is made to follow them. A resume is skipped when the
				// play state is already 3, and a pause is skipped when it is already 4.
				if(state.equalsIgnoreCase("PLAYING")){
					if(exoVideoView.getCurrentPlayState()!=3){
						setPausedByUser(true);
						exoVideoView.resume();
					}
				}else if(state.equalsIgnoreCase("PAUSED_PLAYBACK")){
					if(exoVideoView.getCurrentPlayState()!=4){
						exoVideoView.pause();
					}
				}else if(state.equalsIgnoreCase("STOPPED")){
					// STOPPED clears the paused-by-user flag and any pending message 4, but only
					// when that flag was set.
					if(isPausedByUser()){
						getPlayHandler(ExoVideoPlayControl.this).removeMessages(4);
						setPausedByUser(false);
					}
				}
				break;
			case 6:
				setSearching((Boolean) msg.obj);
				if(isSearching()){
                    exoVideoView.setDlanModel(true);
                    getCastIconView().setImageResource(getSeekIcon());
				}
				notifyDevice(curTpDevice,isSearching());
				break;
			case 7:
                // This one-second tick runs only while totalDuration is positive, and it keeps
                // going only by reposting itself at the end. A zero or negative duration ends the
                // loop. Position and totalDuration are both in seconds, so 45 s of 180 s gives
                // progress 25, with the fraction dropped.
                if (totalDuration>0) {
                    float  seconds = exoVideoView.getCurrentPosition()/1000f;
                    double position = seconds;
					int duration = (int) (position/totalDuration*100.0);
					LogUtil.debug("onPositionChanged=" + duration);
					if (progressSeekBar3!=null) {
						progressSeekBar3.setProgress(duration);
					}
					if (progressSeekBar!=null) {
						progressSeekBar.setProgress(duration);
					}
					if (bottomSeekBar!=null) {
						bottomSeekBar.setProgress(duration);
					}
					if (seekBar3!=null) {
						seekBar3.setProgress(duration);
					}
					if (getProgressSeekBar()!=null) {
						getProgressSeekBar().setProgress(duration);
					}
					if (getPlayerSettings()!=null) {
						getPlayerSettings().onProgress(duration,position);
					}
                    String stringForTime = TimeFormatter.formatDuration((int)seconds);
					if (durationTextView!=null) {
						durationTextView.setText(stringForTime);
					}
                    if (liveTimeText!=null) {
                        liveTimeText.setText(stringForTime);
                    }
					if(currentTimeText!=null)currentTimeText.setText(stringForTime);
					if(audioProgressTimeText!=null)audioProgressTimeText.setText(stringForTime);
					if(getProgressText(ExoVideoPlayControl.this)!=null)getProgressText(ExoVideoPlayControl.this).setText(stringForTime);

					// Jump over the first skip range containing the current position
					if (getSkipList()!=null&&getSkipList().size()>0) {
						for (CurrentMediasBean.SkipListBean skipListBean : getSkipList()) {
							// Both bounds are inclusive, and only the first matching range is
							// used. The seek target is in milliseconds, so an end of 90 s seeks to
							// 90000.
							if (skipListBean.getSkipTitleStartSeconds()<=seconds&&skipListBean.getSkipTitleEndSeconds()>=seconds) {
								exoVideoView.seekTo(skipListBean.getSkipTitleEndSeconds()*1000);
								break;
							}
						}
					}
					if (totalDuration != 0&&maxDisplayCount==11) {
						if (isCastMenuShown(ExoVideoPlayControl.this)) {
							setDrawerVisible(isCastMenuShown(ExoVideoPlayControl.this));
						} else if (isPlaybackBlocked(ExoVideoPlayControl.this)) {
							// In the last 10 seconds of local playback the side panel is shown.
							// For example, at 171 s of 180 s the remaining time is 9 and the panel
							// opens.
							if((totalDuration-position<=10.0&&isLocalPlayback())){
								setSidePanelVisible(true);
							}
						}
					}

					seekToPosition(position);
					scheduleHideControls();
                    // This repost is the only thing that keeps message 7 running. Any path that
                    // leaves this block early stops the progress loop.
                    getPlayHandler(ExoVideoPlayControl.this).sendEmptyMessageDelayed(7,1000L);
				}
                break;
			default:
				break;
			}
		}
	};

    // ---- merged from ExoVideoPlayControl.3.java ----
    public View rootView;
    public int playIconRes;
    public int pauseIconRes;
    public RelativeLayout controlLayout;
    public LinearLayout topMenuLayout;
    public TextView castMessageText;
    public LinearLayout bottomControlLayout;
    public int fullScreenPlayIconRes;
    public RelativeLayout audioCenterLayout;
    public int fullScreenPauseIconRes;
    public ImageView fullScreenPlayImage;
    public ImageView portraitPlayImage;
    public ImageView audioPlayImage;
    public LinearLayout audioProgressLayout;
    public boolean audioModeEnabled;
    public ImageView audioCoverImage;
    public CustomSeekBar seekBar;
    public int resumePosition;
    public LinearLayout vipGuideBar;
    public View pauseImage;
    public String videoId;
    public View openVipButton;
    public RelativeLayout vipGuideContent;
    public RelativeLayout vipGuideOverlay;
    public TextView episodeText;
    public RelativeLayout vipGuideContainer;
    public ImageView settingImage;
    public TextView titleTextView;
    public RelativeLayout selectionPanel;
    public ObjectAnimator selectionAnimator;
    public TextView loadingText;
    public TextView switchSourceText;
    public ISwitch skipSwitch;
    public int currentEpisodeIndex;
    public float playSpeed;
    public ImageView livePlayImage;
    public boolean isPlaying = false;
    /**
     * playMode starts at 101. The code checks it against 105, 106 and 107 for audio and
     * portrait-live behaviour.
     */
    public int playMode = 101;
    public boolean isDeviceListShown = false;
    public boolean isFullScreen = false;
    public boolean isPausedByUser = false;
    public boolean isCollected = false;
    public boolean netTipShown = false;
    public boolean castEnabled = true;
    public String defaultTitle = "Sintel";
    public boolean isFirstSelectionShow = true;
    public final int stateCompleted;
    public final int statePrepared;
    public final int statePaused;
    public final int stateIdle;
    public boolean isLikeFeedbackSent;
    public boolean isChapterShown;
    public boolean adShown;
    public boolean isLiveContentShown;
    public boolean isEpisodeMode;
    public boolean errorShown;
    public boolean isRetrying;
    public List<VideoSelectionsVO> selectionList = new ArrayList<>();
    public int loadedEpisodeIndex;
    public boolean selectionLoaded;
    public List<CurrentMediasBean.QualitysBean> castQualityList;
    public boolean isQualityChanging;
    public Context context;

    public ExoVideoPlayControl(@NonNull Context context) {
        super(context);
        // The fixed state codes are idle 0, prepared 1, paused 2 and completed 3.
        stateCompleted = 3;
        statePrepared = 1;
        statePaused = 2;
        stateIdle = 0;
        isLikeFeedbackSent = false;
        isChapterShown = false;
        adShown = false;
        isLiveContentShown = false;
        isEpisodeMode = false;
        errorShown = false;
        isRetrying = false;
        isSeeking = false;
        // This Handler binds to the looper of the thread running the constructor. handleMessage
        // reads what but takes no action on it.
        castHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
            }
        };
        selectionList = new ArrayList<>();
        loadedEpisodeIndex = 0;
        selectionLoaded = false;
        castQualityList = new ArrayList<>();
        isQualityChanging = false;
        this.context = context;
        // initViews() runs last so every field above is already set when it executes.
        initViews();
    }

    public static TextView getTitleView(ExoVideoPlayControl control) {
        return control.titleTextView;
    }

    public static void applyMediaBean(ExoVideoPlayControl control, CurrentMediasBean bean) {
        control.bindMedia(bean);
    }

    public void hidePortraitViews() {
        livePortraitTopView.setVisibility(View.GONE);
        livePortraitTopView.onHidden();
        portraitBottomView.setVisibility(View.GONE);
        portraitBottomView.onHidden();
    }

    // Shows the mobile-data tip once while a live stream plays on mobile network
    public void showNetToastTip(String tip) {
        // The tip needs all three: the check NetworkUtils.isMobileData() passes, playMode is 107, and videoId
        // is not in the download engine. The view is created once and reused on later calls.
        if (NetworkUtils.isMobileData() && playMode == 107 && !DownloadEngine.getInstance().isDownloaded(videoId)) {
            if (netToastTipView == null) {
                netToastTipView = new PopupWindowPortraitNetToastTipView(getContext());
            }
            // The tip text is updated on every qualifying call, even when the popup is not shown
            // again.
            netToastTipView.setWifiTip(tip);
            PopupWindow window = netToastTipView;
            // netTipShown is set after the first show, and nothing in this class clears it. So
            // this instance shows the popup at most once.
            if (window != null && !window.isShowing() && !netTipShown) {
                netToastTipView.showTip(0, 0);
                netTipShown = true;
            }
        }
    }

    public static Context accessContext(ExoVideoPlayControl control) {
        return control.context;
    }

    public static boolean accessDeviceListShown(ExoVideoPlayControl control) {
        return control.isDeviceListShown;
    }

    public void togglePlay() {
        // Play and pause are ignored unless the lock image's tag equals "unlock".
        if (!lockImage.getTag().equals("unlock")) {
            return;
        }
        hideLoading();
        hintText.setVisibility(View.GONE);
        // Only player state 4 counts as paused and leads to resume. Every other state, including
        // loading or error, takes the pause branch.
        if (exoVideoView.getCurrentPlayState() == 4) {
            isPausedByUser = false;
            exoVideoView.resume();
            playImage.setImageResource(pauseIconRes);
            audioPlayImage.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
            fullScreenPlayImage.setImageResource(portraitPauseIconRes);
            portraitPlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            livePlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            isPlaying = true;
            if (pauseImage.getVisibility() == View.VISIBLE) {
                pauseImage.setVisibility(View.GONE);
            }
            if (this.playMode == 105 && audioModeEnabled) {
                animateRotateIcon(true);
            }
            // While casting, the DLNA renderer is resumed or paused together with the local player
            // so both stay in step.
            if (isCasting) {
                castPlayImage.setImageResource(pauseIconRes);
                DlnaControlCenter.getInstance().resume();
            }
            progressTimer.start();
            onResumed();
        } else {
            isPlaying = false;
            isPausedByUser = true;
            exoVideoView.pause();
            if (this.playMode == 105 && audioModeEnabled) {
                animateRotateIcon(false);
            }
            playImage.setImageResource(playIconRes);
            audioPlayImage.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_play);
            fullScreenPlayImage.setImageResource(portraitPlayIconRes);
            portraitPlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
            livePlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
            if (isCasting) {
                castPlayImage.setImageResource(playIconRes);
                DlnaControlCenter.getInstance().pause2(curTpDevice);
            }
            progressTimer.stop();
            onPaused();
        }
        int mode = this.playMode;
        // The portrait live views are synced after either branch, only in modes 106 or 107 with
        // isPortraitLive set. Each view is null-checked because they may not be created yet.
        if ((mode == 106 || mode == 107) && isPortraitLive) {
            LivePortraitTopView view = livePortraitTopView;
            if (view != null && portraitBottomView != null) {
                view.setPlayState(isPlaying);
                portraitBottomView.setPlayState(isPlaying);
                LivePortraitBottomView bottomView = livePortraitBottom;
                if (bottomView != null) {
                    bottomView.updatePlayState(isPlaying);
                }
            }
        }
    }

    public void showVipHint(boolean show) {
        // The overlay appears only when show is true and the "showOpenVipHintUI" preference is
        // false. Tapping it clicks openVipButton and hides the guide.
        if (!PreferenceUtils.getInstance().getBoolean("showOpenVipHintUI") && show) {
            vipGuideContainer.setVisibility(View.VISIBLE);
            vipGuideContent.setVisibility(View.GONE);
            vipGuideOverlay.setVisibility(View.VISIBLE);
            vipGuideBar.setVisibility(View.INVISIBLE);
            vipGuideOverlay.setOnClickListener(view -> {
                openVipButton.performClick();
                vipGuideOverlay.setVisibility(View.GONE);
                vipGuideContainer.setVisibility(View.GONE);
            });
        } else {
            // Here openVipButton is clicked at once, even when show is false.
            vipGuideContainer.setVisibility(View.GONE);
            openVipButton.performClick();
        }
    }

    public static void callHideLoading(ExoVideoPlayControl control) {
        control.hideLoading();
    }

    /**
     * Returns the value it stores, so it can be used inside an expression.
     */
    public static boolean setDeviceListShown(ExoVideoPlayControl control, boolean shown) {
        control.isDeviceListShown = shown;
        return shown;
    }

    private void requestStudioCasting(QualitiesCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // qualityList must hold at least one entry. The live and studio ids both come from its
        // first element.
        map.put("liveId", qualityList.get(0).getFlowId());
        map.put("studioId", qualityList.get(0).getLiveRoomId());
        ApiRequest.request(true, "https://service.example/cms/api/live/getStudioCastingByLiveId/v3", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                QualitiesCallback qualitiesCallback = callback;
                if (qualitiesCallback != null) {
                    // On request failure the callback gets a null list with false.
                    qualitiesCallback.onQualitiesLoaded(null, false);
                }
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // A parse exception is only logged, and the callback is not called in that case.
                try {
                    ResultData data = (ResultData) gson.fromJson(response,
                            new TypeToken<ResultData<List<CurrentMediasBean.QualitysBean>>>() {}.getType());
                    if (callback != null) {
                        callback.onQualitiesLoaded((List) data.getDt(), false);
                    }
                } catch (Exception e) {
                    LogUtil.error(e.getMessage());
                }
            }
        });
    }

    // Slides the selection panel in from the right, or out to the right and then hides it
    private void animateSelectionPanel(boolean show) {
        // In episode mode the episode data is fetched again only when the current episode differs
        // from the one last loaded. loadedEpisodeIndex is updated first so repeated calls don't
        // refetch.
        if (isEpisodeMode) {
            int loaded = loadedEpisodeIndex;
            int current = this.currentEpisodeIndex;
            if (loaded != current) {
                loadedEpisodeIndex = current;
                getXuanjiData();
            }
        }
        isFirstSelectionShow = false;
        ObjectAnimator animator = this.selectionAnimator;
        // The running animation is cancelled first so two animators never drive translationX at
        // the same time.
        if (animator != null) {
            animator.cancel();
        }
        if (show) {
            RelativeLayout panel = this.selectionPanel;
            // The offset is the panel's width at call time. If the panel is not laid out yet its
            // width is 0 and the slide has no distance. This method never makes the panel visible,
            // so the caller must do that before showing it.
            this.selectionAnimator = ObjectAnimator.ofFloat(panel, "translationX", new float[]{panel.getWidth(), 0.0F});
        } else {
            RelativeLayout panel = this.selectionPanel;
            this.selectionAnimator = ObjectAnimator.ofFloat(panel, "translationX", new float[]{0.0F, panel.getWidth()});
        }
        this.selectionAnimator.setDuration(500L);
        this.selectionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator1) {
                // The panel is set to GONE only at the end of a hide animation. On a show
                // animation it keeps its visibility.
                if (!show) {
                    ExoVideoPlayControl.accessSelectionPanel(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        this.selectionAnimator.setInterpolator(new DecelerateInterpolator());
        this.selectionAnimator.start();
    }

    public static void callShowPortraitViews(ExoVideoPlayControl control) {
        control.showPortraitViews();
    }


    public static PortraitBottomView accessPortraitBottomView(ExoVideoPlayControl control) {
        return control.portraitBottomView;
    }

    public static List accessSkipList(ExoVideoPlayControl control) {
        return control.skipList;
    }

    public void showPortraitViews() {
        portraitBottomView.setVisibility(View.VISIBLE);
        livePortraitTopView.setVisibility(View.VISIBLE);
        livePortraitTopView.onShown();
        livePortraitTopView.setCanSee(castEnabled);
        // The player duration is in milliseconds and the bottom view takes seconds, for example
        // 5400000 ms becomes 5400.0.
        portraitBottomView.setDuration(exoVideoView.getDuration() / 1000.0F);
        portraitBottomView.updatePlayIcon(isPlaying);
        // The listener is replaced on every call, so only the latest one gets events.
        portraitBottomView.setBottomViewListening(new PortraitBottomView.BottomViewListener() {
            @Override
            public void onPlayStateChanged(boolean play) {
                ExoVideoPlayControl control = ExoVideoPlayControl.this;
                if (control.exoVideoView != null) {
                    if (play) {
                        // isPlaying flips at once, but resume runs 500 ms later on a Handler bound
                        // to the calling thread's looper. Pause, below, takes effect immediately.
                        control.isPlaying = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ExoVideoPlayControl.this.exoVideoView.resume();
                                ExoVideoPlayControl.callOnResumed(ExoVideoPlayControl.this);
                                if (ExoVideoPlayControl.accessIsCasting(ExoVideoPlayControl.this)) {
                                    DlnaControlCenter.getInstance().resume();
                                }
                            }
                        }, 500L);
                        ExoVideoPlayControl.accessLiveTopView(ExoVideoPlayControl.this).onPlay();
                        ExoVideoPlayControl.this.progressTimer.start();
                    } else {
                        control.isPlaying = false;
                        control.pausePlay();
                        ExoVideoPlayControl.callOnPaused(ExoVideoPlayControl.this);
                        ExoVideoPlayControl.accessLiveTopView(ExoVideoPlayControl.this).onPause();
                        ExoVideoPlayControl.this.progressTimer.stop();
                        if (ExoVideoPlayControl.accessIsCasting(ExoVideoPlayControl.this)) {
                            DlnaControlCenter.getInstance().pause2(ExoVideoPlayControl.this.curTpDevice);
                        }
                        ExoVideoPlayControl.this.reportPlayerAction("\u6682\u505c");
                    }
                }
            }

            public void onFullScreenClick() {
                ExoVideoPlayControl.this.switchFullScreen();
                ExoVideoPlayControl.accessLiveTopView(ExoVideoPlayControl.this).onFullScreen();
            }

            @Override
            public void onSeekStart() {
                // The controls stay up while the user drags.
                ExoVideoPlayControl.this.uiHandler.removeCallbacks(ExoVideoPlayControl.this.hideControlsTask);
            }

            @Override
            public void onSeekTo(double progress, int position) {
                // Without full access, seeking is limited to the trial length
                if (!ExoVideoPlayControl.accessIsPaid(ExoVideoPlayControl.this)
                        && ExoVideoPlayControl.accessTrialSeconds(ExoVideoPlayControl.this) > 0
                        && position > ExoVideoPlayControl.accessTrialSeconds(ExoVideoPlayControl.this) * 1000) {
                    ExoVideoPlayControl control = ExoVideoPlayControl.this;
                    control.exoVideoView.seekTo(ExoVideoPlayControl.accessTrialSeconds(control) * 1000);
                } else {
                    ExoVideoPlayControl.this.exoVideoView.seekTo(position);
                    // Only the unclamped branch forwards the seek to the cast device, in whole
                    // seconds by integer division (125600 ms becomes 125).
                    if (ExoVideoPlayControl.accessIsCasting(ExoVideoPlayControl.this)) {
                        DlnaControlCenter.getInstance().seekTo(ExoVideoPlayControl.this.curTpDevice, position / 1000);
                    }
                }
                BestvBaseVideoPlayControl control = ExoVideoPlayControl.this;
                // The fraction reported is progress divided by progressMax, computed in floating
                // point.
                control.onSeekProgress((float) (progress / control.progressMax));
            }

            @Override
            public void onEnlargeClick() {
                // Message 15 is posted to messageHandler, which enters landscape full screen.
                ExoVideoPlayControl.accessHandler(ExoVideoPlayControl.this).sendEmptyMessage(15);
            }
        });
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            portraitBottomView.onRightTipShown();
        }
    }

    public static void callOnPaused(ExoVideoPlayControl control) {
        control.onPaused();
    }

    public static void callUpdateViewState(ExoVideoPlayControl control, boolean state) {
        control.updateViewState(state);
    }

    private List<FunctionModel> buildFunctionList(int themeType, CurrentMediasBean bean) {
        List<FunctionModel> list = new ArrayList<>();
        int collectSelectIcon;
        // Theme 1001 selects the first icon set. Any other value selects the child icon set.
        if (themeType == 1001) {
            collectSelectIcon = com.lanvezo.app.R.mipmap.ic_video_collect_drawer_select;
        } else {
            collectSelectIcon = com.lanvezo.app.R.mipmap.ic_video_collect_drawer_select_child;
        }
        int loopSelectIcon = themeType == 1001 ? com.lanvezo.app.R.mipmap.ic_video_loop_play_drawer_select
                : com.lanvezo.app.R.mipmap.ic_video_loop_play_drawer_select_child;
        int audioSelectIcon = themeType == 1001 ? com.lanvezo.app.R.mipmap.ic_audio_background_drawer_select
                : com.lanvezo.app.R.mipmap.ic_audio_background_drawer_select_child;
        // The collect entry exists only when mediaId is non-empty. It is selected if isCollected
        // is set or the bean reports it collected, and a null bean counts as not collected.
        if (!TextUtils.isEmpty(titleId)) {
            if (isCollected) {
                list.add(new FunctionModel("\u52a0\u5165\u6536\u85cf",
                        com.lanvezo.app.R.mipmap.ic_video_collect_drawer_unselect, collectSelectIcon, true));
            } else {
                list.add(new FunctionModel("\u52a0\u5165\u6536\u85cf",
                        com.lanvezo.app.R.mipmap.ic_video_collect_drawer_unselect, collectSelectIcon,
                        bean == null ? false : bean.isCollected()));
            }
        }
        list.add(new FunctionModel("\u5faa\u73af\u64ad\u653e",
                com.lanvezo.app.R.mipmap.ic_video_loop_play_drawer_unselect, loopSelectIcon, isLoop));
        boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play", false);
        list.add(new FunctionModel("\u97f3\u9891\u64ad\u653e",
                com.lanvezo.app.R.mipmap.ic_audio_background_drawer_unselect, audioSelectIcon, backgroundPlay));
        boolean skipHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        // Building the list also sets up the skip switch as a side effect. Its colour and state
        // come from child mode and the "jump_header_end" preference, and its listener is replaced
        // on each build.
        if (ModeUtil.isChildMode()) {
            skipSwitch.setOpenColor(ContextCompat.getColor(context, com.jalletia.movi.R.color.cFF852D));
        } else {
            skipSwitch.setOpenColor(ContextCompat.getColor(context, com.lanvezo.app.R.color.red_main));
        }
        skipSwitch.setIsOpen(skipHeaderEnd);
        skipSwitch.setOnISwitchOnClickListener(new ISwitch.OnISwitchOnClickListener() {
            @Override
            public void close() {
                PreferenceUtils.getInstance().put("jump_header_end", false);
                ExoVideoPlayControl.this.reportFunctionAction("\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
                ToastUtil.showToast("\u5df2\u4e3a\u60a8\u5173\u95ed\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
            }

            @Override
            public void open() {
                // The preference is written before checkSkipHeaderEnd() runs, so the check sees
                // the new value.
                PreferenceUtils.getInstance().put("jump_header_end", true);
                ExoVideoPlayControl.this.checkSkipHeaderEnd();
                ExoVideoPlayControl.this.reportFunctionAction("\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
                ToastUtil.showToast("\u5df2\u4e3a\u60a8\u5f00\u542f\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
            }
        });
        // The cast entry is added only when casting is enabled, and it is always unselected.
        if (castEnabled) {
            list.add(new FunctionModel("\u6295\u5c4f", com.lanvezo.app.R.mipmap.ic_video_cast_drawer_unselect,
                    com.lanvezo.app.R.mipmap.ic_video_cast_drawer_select, false));
        }
        return list;
    }

    public static ProgramRightTipView accessProgramRightTipView(ExoVideoPlayControl control) {
        return control.programRightTipView;
    }

    public static void callRefreshViews(ExoVideoPlayControl control) {
        control.refreshViews();
    }

    private void bindCastDevice(ScanDeviceBean device) {
        showLoading();
        CastHelper.addTvstbUser(device, new CastHelper.CastCallback() {
            @Override
            public void onFail2(String message) {
                ExoVideoPlayControl.callHideLoading(ExoVideoPlayControl.this);
                ToastUtil.showToast(message);
            }

            @Override
            public void onResult(boolean success) {
                // The device list is searched by stbid, ignoring case. If there is no match, index
                // is reset to 0, but it is only used when found is 1.
                int found = 0;
                int index = 0;
                while (true) {
                    if (index >= ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).size()) {
                        index = 0;
                        break;
                    }
                    if (((ScanDeviceBean) ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).get(index)).getStbid()
                            .equalsIgnoreCase(device.getStbid())) {
                        found = 1;
                        break;
                    }
                    index++;
                }
                if (success) {
                    // On success the device is added only if it is absent, which keeps entries
                    // unique by stbid.
                    if (found == 0) {
                        ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).add(device);
                    }
                } else {
                    // On failure the matching entry is removed and loading is hidden. On success
                    // loading stays visible here.
                    if (found != 0) {
                        ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).remove(index);
                    }
                    ExoVideoPlayControl.callHideLoading(ExoVideoPlayControl.this);
                    ToastUtil.showToast("\u8bbe\u5907\u7ed1\u5b9a\u5931\u8d25");
                }
                // The list is saved under "scanCastDevices" and the device views are refreshed
                // after both outcomes.
                PreferenceUtils.getInstance().put("scanCastDevices",
                        CastHelper.serializeDevices(ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this)));
                ExoVideoPlayControl.callRefreshDevices(ExoVideoPlayControl.this);
            }
        });
    }

    // ---- merged from ExoVideoPlayControl.4.java ----
    public VideoSelectionsMvAdapter selectionsAdapter;
    public RecyclerView feedbackRecycler;
    public String referModule;
    public RecyclerView contentRecycler;
    public ImageView nextIcon;
    public TextView jumpButtonText;
    public boolean castPlaying;
    public TextView portraitTryTimeText;
    public TextView bottomTimeText;
    public String drawTitle;
    public PlayerUiCallback programSelectListener;
    public ImageView castExitIcon;
    public TvVideoProgramDrawerAdapter tvProgramAdapter;
    public int defaultPlayMode;
    public int programPageIndex;
    public ConstraintLayout jumpHeadLayout;
    public float jumpHeaderSeconds;
    public LinearLayout emptyDeviceLayout;
    public TextView castProgressText;
    public RecyclerView feedbackGrid;
    public ImageView backIcon;
    public View controlOverlay;
    public VisibilityListener castStatusHelper;
    public ImageView likeIcon;
    public LinearLayout speedTitleLayout;
    public RelativeLayout bottomBarLayout;
    public GifImageView loadingGif;
    public RecyclerView chapterRecyclerView;
    public ImageView castIcon;
    public ImageView deviceRefreshIcon;
    public List<FanKuiModel> feedbackList;
    public LinearLayout chapterMenuLayout;
    public LinearLayout chapterListLayout;
    public TextView chapterLabelText;
    public ImageView adCloseIcon;
    public int selectedPosition;
    public boolean recommendShown;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public boolean feedbackShown = false;
    public boolean controlsHidden = false;
    public boolean dlnaConnected = false;
    public boolean adEnabled = true;
    public boolean hideScheduled;

    /**
     * Clears the pause and mid-roll ad views first, so only the video ad chosen below can be
     * showing.
     */
    private void showAd() {
        adPauseVideoView.reset();
        adPauseVideoView.setVisibility(View.GONE);
        adMiddleView.reset();
        adMiddleView.setVisibility(View.GONE);
        // the last video ad with an address wins
        AdvertiseList videoAd = null;
        // Scans the whole list, so the last type-10 ad with a non-empty video address wins. If
        // none matches, no ad is shown and the favorite state refreshes at once.
        for (AdvertiseList ad : advertiseList) {
            if (ad.getType() == 10 && !TextUtils.isEmpty(ad.getVideoAddress())) {
                videoAd = ad;
            }
        }
        if (videoAd == null) {
            refreshFavoriteState();
        } else {
            adVideoView.setVisibility(View.VISIBLE);
            adVideoView.setUpAdData(videoAd, new AdVideoView.AdActionListener() {
                @Override
                public void onAdFinished() {
                    // When offline, the finished ad stays visible and only a toast ("cannot
                    // connect to network") appears. The favorite refresh waits for a later finish
                    // while online.
                    boolean isConnected = NetworkUtils.isConnected();
                    if (!isConnected) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    } else {
                        // The visibility check lets only the first finish release the ad view and
                        // refresh the favorite state. Repeated callbacks do nothing.
                        if (adVideoView.getVisibility() == View.VISIBLE) {
                            adVideoView.release();
                            adVideoView.setVisibility(View.GONE);
                            callRefreshFavoriteState(ExoVideoPlayControl.this);
                        }
                    }
                }

                @Override
                public void onAdClicked(AdvertiseList ad) {
                    // With maxDisplayCount 11, full screen is left before the click listener is
                    // told.
                    if (maxDisplayCount == 11) exitFullScreen();
                    if (adClickListening != null) adClickListening.onAdClick(ad);
                }

                @Override
                public void onAdClosed() {
                    if (maxDisplayCount == 10) adVideoView.release();
                    // Routes closing through the close icon's click handler, so both ways of
                    // closing share one path. The view is released first only when maxDisplayCount
                    // is 10.
                    adCloseIcon.performClick();
                }
            });
        }
    }

    public static RelativeLayout getCastLayout(ExoVideoPlayControl control) {
        return control.castLayout;
    }

    public static void callUpdateProgress(ExoVideoPlayControl control, double progress) {
        control.updateProgress(progress);
    }

    /**
     * Hides the pause ad only when the ad list is non-empty, nothing is casting, and neither the
     * mid-roll nor the video ad is showing.
     */
    public void hideControlsIfIdle() {
        if (!CollectionUtils.isEmpty(advertiseList) && !isCasting && !adMiddleView.isShowing() && !adVideoView.isShowingAd()) {
            adPauseVideoView.setVisibility(View.GONE);
            adPauseVideoView.reset();
        }
    }

    private void showFeedback() {
        // In play state 0 this closes the panel and resets the label instead of building the
        // feedback grid.
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            feedbackText.setText("反馈");
            showFeedbackPanel(0);
            return;
        }

        feedbackRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // Two-column staggered grid. The adapter is rebuilt on every call.
        feedbackGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        BaseQuickAdapter adapter = new FanKuiAdapter(context, feedbackList,
                adapterStyle);
        feedbackGrid.setAdapter(adapter);
        // Toggles one item, so several can be selected at once. The position indexes feedbackList
        // directly, so the adapter must hold that same list.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            FanKuiModel model =
                    feedbackList.get(position);
            model.setSelect(!model.isSelect());
            quickAdapter.notifyDataSetChanged();
        });
    }

    public static PlayerUiCallback getFeedbackPresenter(ExoVideoPlayControl control) {
        return control.programSelectListener;
    }

    public static void callScheduleHideJumpHead(ExoVideoPlayControl control) {
        control.scheduleHideJumpHead();
    }

    private void showQuality() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        // With fewer than two qualities there is nothing to choose, so only a toast appears and no
        // panel opens.
        if (qualityList.size() < 2) {
            ToastUtil.showSmallToast("暂无清晰度信息");
            return;
        }
        // isLikeFeedbackSent marks the quality panel as open. A second call closes it instead of
        // rebuilding it.
        if (isLikeFeedbackSent) {
            showFeedbackPanel(0);
            return;
        }

        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.GONE);
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        // Clears the selections panel's open flag, so the next showSelections opens its panel
        // instead of closing.
        errorShown = false;
        isLikeFeedbackSent = true;
        showFeedbackPanel(2);
        feedbackRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        contentRecycler.setVisibility(View.GONE);

        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter adapter = new TextAdapter(context, qualityList);
        chapterRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view,
                                        position) -> {
            // Offline clicks change nothing, neither the quality nor the selection marks.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }

            // A visible pause ad is dropped before the quality is applied.
            if (adPauseVideoView != null && adPauseVideoView.getVisibility() == View.VISIBLE) {
                adPauseVideoView.reset();
                adPauseVideoView.setVisibility(View.GONE);
            }

            CurrentMediasBean.QualitysBean quality = qualityList.get(position);
            setupQuality(quality);
            // With purchased 0, the selection marks stay as they were and a pay-first toast
            // appears.
            if (quality.getPurchased() == 0) {
                ToastUtil.showSmallToast("暂不支持该功能,请先付费");
            } else {
                // Single-select: every mark is cleared before the chosen one is set.
                for (CurrentMediasBean.QualitysBean picture : qualityList) {
                    picture.setSelect(false);
                }
                quality.setSelect(true);
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    public static TextView getCastTitleText(ExoVideoPlayControl control) {
        return control.castTitleText;
    }

    public static TextView getJumpButtonText(ExoVideoPlayControl control) {
        return control.jumpButtonText;
    }

    private void showRecommend() {
        // Runs only with ads enabled and maxDisplayCount 11. recommendShown is set before the
        // play-state check, so it is true even when play state 0 returns early.
        if (!adEnabled) return;
        if (maxDisplayCount != 11) return;
        recommendShown = true;
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }

        // Marks only the first match. A non-empty seriesIdCode matches on content id; otherwise
        // the title id is used.
        for (CurrentMediasBean media : mediaList2) {
            if (!TextUtils.isEmpty(seriesIdCode)) {
                if (seriesIdCode.equalsIgnoreCase(media.getContentId())) {
                    media.setSelected(true);
                    break;
                }
            } else {
                if (titleId.equalsIgnoreCase(media.getTitleId())) {
                    media.setSelected(true);
                    break;
                }
            }
        }

        LogUtil.log("showSelectRecommend");
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.VISIBLE);
        chapterLabelText.setText("为你推荐");
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        List<CurrentMediasBean> currentMediaBeans = new ArrayList<>();
        currentMediaBeans.clear();

        contentRecycler.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        chapterRecyclerView.setLayoutManager(manager);
        programDrawerAdapter = new VideoProgramDrawerAdapter(mediaList2, false);
        // A pick closes the panel, stops playback unless in play state 0, then passes the title
        // and content id to the presenter.
        programDrawerAdapter.setOnSelectListener((media, position) -> {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            showFeedbackPanel(0);
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                updatePlayState(false);
                exoVideoView.stopPlayback();
            }
            if (getFeedbackPresenter(this) != null) {
                getFeedbackPresenter(this).onKeyChanged(media.getTitleId(), media.getContentId());
            }
        });
        chapterRecyclerView.setAdapter(programDrawerAdapter);
        backButton.setVisibility(View.GONE);
        showFeedbackPanel(2);
    }

    public static TextView getCastProgressText(ExoVideoPlayControl control) {
        return control.castProgressText;
    }

    /**
     * Returns the value it stored, so it can be used inline in an expression.
     */
    public static boolean setFeedbackShown(ExoVideoPlayControl control, boolean shown) {
        control.feedbackShown = shown;
        return shown;
    }

    public static RelativeLayout getDeviceLayout(ExoVideoPlayControl control) {
        return control.deviceLayout;
    }

    /**
     * Returns the value it stored, so it can be used inline in an expression.
     */
    public static boolean setCastPlaying(ExoVideoPlayControl control, boolean playing) {
        control.castPlaying = playing;
        return playing;
    }

    // hides the jump-head bar five seconds after it is shown
    private void scheduleHideJumpHead() {
        if (jumpHeadLayout.getVisibility() != View.GONE && !hideScheduled) {
            hideScheduled = true;
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one.
            new Handler().postDelayed(() -> {
                getJumpHeadLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                setJumpHeadClosed(ExoVideoPlayControl.this, true);
                hideScheduled = false;
            }, 5000L);
        }
    }

    private void showSpeed() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.GONE);
        // adShown marks the speed panel as open. A second call closes it instead of rebuilding.
        if (adShown) {
            showFeedbackPanel(0);
            return;
        }
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        List<FunctionSpeedModel> models = new ArrayList<>();
        models.clear();
        adShown = true;
        // The speed data is loaded once and reused. Only the select flags are refreshed on each
        // call.
        if (speedList.size() == 0) {
            speedList = getSpeedData();
        }

        for (int i = 0; i < speedList.size(); i++) {
            // Exact float comparison with the current speed. If no entry equals it exactly,
            // nothing is marked.
            if (getCurSpeed() == speedList.get(i).getValue()) {
                speedList.get(i).setSelect(true);
            } else {
                speedList.get(i).setSelect(false);
            }
        }

        // models holds the same objects as speedList in reverse order, so marks set through models
        // also change speedList.
        models.addAll(speedList);
        Collections.reverse(models);
        backButton.setVisibility(View.GONE);
        showFeedbackPanel(2);
        contentRecycler.setVisibility(View.GONE);

        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        PortraitSpeedAdapter adapter = new PortraitSpeedAdapter(context, models);
        chapterRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The panel closes on every click. Clicking the already selected speed changes nothing
            // else.
            showFeedbackPanel(0);
            if (models.get(position).isSelect()) return;

            for (FunctionSpeedModel speed : models) {
                speed.setSelect(false);
            }

            FunctionSpeedModel speedModel = models.get(position);

            // Normal speed shows the generic "倍速" label instead of "1.0X".
            if ("1.0X".equalsIgnoreCase(speedModel.getName())) {
                speedText.setText("倍速");
            } else {
                speedText.setText(speedModel.getName());
            }
            setSpeed(speedModel.getValue());
            speedModel.setSelect(true);
            adapter.notifyDataSetChanged();
        });
    }

    public static LinearLayout getEmptyDeviceLayout(ExoVideoPlayControl control) {
        return control.emptyDeviceLayout;
    }

    public static void callRefreshPanels(ExoVideoPlayControl control) {
        control.refreshPanels();
    }

    private void showSelections() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }

        // errorShown marks the selections panel as open. A second call closes it.
        if (errorShown) {
            showFeedbackPanel(0);
            return;
        }
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        landShareView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.VISIBLE);
        // channelIndex 3 titles the panel with drawTitle; other channels use the fixed "选集" label.
        if (channelIndex == 3) {
            chapterLabelText.setText(drawTitle);
        } else {
            chapterLabelText.setText("选集");
        }
        errorShown = true;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentRecycler.setLayoutManager(manager);
        selectionsAdapter = new VideoSelectionsMvAdapter(context);
        contentRecycler.setAdapter(selectionsAdapter);
        selectionsAdapter.setOnSelectListener(this);
        // Episodes are paged 25 at a time, starting from programPageIndex.
        buildSelectionPages(defaultPlayMode, 25, programPageIndex);

        // A five-column TV grid is used only with dlnaConnected and channelIndex 1. Every other
        // case gets a vertical list.
        if (dlnaConnected && channelIndex == 1) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            chapterRecyclerView.setLayoutManager(gridLayoutManager);
            tvProgramAdapter = new TvVideoProgramDrawerAdapter(mediaList);
            chapterRecyclerView.setAdapter(tvProgramAdapter);
            chapterRecyclerView.scrollToPosition(positionInPage);
            tvProgramAdapter.setOnSelectListener(new TvVideoProgramDrawerAdapter.OnEpisodeSelectListener() {
                @Override
                public void onEpisodeSelect(CurrentMediasBean currentMediasBean, int position) {
                    // Offline picks return before anything is reported or stopped.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }
                    // The play time is reported before playback stops and the episode switches.
                    uploadPlayTime(0.0);
                    if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                        isCompleted = false;
                        updatePlayState(false);
                        exoVideoView.stopPlayback();
                    }
                    setPanelVisible(ExoVideoPlayControl.this, false);
                    showFeedbackPanel(0);
                    // The picked position is stored as the play state code. The fallback below
                    // reads it back.
                    setPlayStateCode(ExoVideoPlayControl.this, position);
                    if (currentMediasBean != null) {
                        if (isPlayerLocked(ExoVideoPlayControl.this) || AppConfig.isModeTwo()) {
                            setPlayInfoWithSource(currentMediasBean.getTitleId(), currentMediasBean.getContentId(), getCurrentTitle(ExoVideoPlayControl.this), getWatchingFocusId(ExoVideoPlayControl.this));
                        }
                    }

                    if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                        // A non-empty titlePosition is parsed as the start value. Integer.valueOf
                        // throws NumberFormatException if it is not a plain integer. Otherwise the
                        // value is code × last play position × 25, e.g. 2 × 3 × 25 = 150.
                        getFeedbackPresenter(ExoVideoPlayControl.this).onQualityChanged(currentMediasBean.getTitleId(), getLastPlayPosition(ExoVideoPlayControl.this), !TextUtils.isEmpty(currentMediasBean.getTitlePosition()) ? Integer.valueOf(currentMediasBean.getTitlePosition()) : getPlayStateCode(ExoVideoPlayControl.this) * getLastPlayPosition(ExoVideoPlayControl.this) * 25, currentMediasBean.getResolutionHeight() > currentMediasBean.getResolutionHeight());
                    }
                }
            });
        } else {
            LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
            chapterRecyclerView.setLayoutManager(manager2);
            programDrawerAdapter = new VideoProgramDrawerAdapter(mediaList, true);
            chapterRecyclerView.setAdapter(programDrawerAdapter);
            chapterRecyclerView.scrollToPosition(positionInPage);
            programDrawerAdapter.setOnSelectListener(new VideoProgramDrawerAdapter.OnSelectListener() {
                @Override
                public void onSelect(CurrentMediasBean currentMediasBean, int position) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }
                    uploadPlayTime(0.0);
                    if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                        isCompleted = false;
                        updatePlayState(false);
                        exoVideoView.stopPlayback();
                    }
                    setPanelVisible(ExoVideoPlayControl.this, false);
                    showFeedbackPanel(0);
                    setPlayStateCode(ExoVideoPlayControl.this, position);
                    if (currentMediasBean != null) {
                        if (isPlayerLocked(ExoVideoPlayControl.this) || AppConfig.isModeTwo()) {
                            setPlayInfoWithSource(currentMediasBean.getTitleId(), currentMediasBean.getContentId(), getCurrentTitle(ExoVideoPlayControl.this), getWatchingFocusId(ExoVideoPlayControl.this));
                        }
                    }

                    if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                        // Unlike the TV grid path, channelIndex 3 passes 0 as the second argument.
                        // The fallback product still uses the last play position.
                        getFeedbackPresenter(ExoVideoPlayControl.this).onQualityChanged(currentMediasBean.getTitleId(), channelIndex == 3 ? 0 : getLastPlayPosition(ExoVideoPlayControl.this), !TextUtils.isEmpty(currentMediasBean.getTitlePosition()) ? Integer.valueOf(currentMediasBean.getTitlePosition()) : getPlayStateCode(ExoVideoPlayControl.this) * getLastPlayPosition(ExoVideoPlayControl.this) * 25, currentMediasBean.getResolutionHeight() > currentMediasBean.getResolutionHeight());
                    }
                }
            });
        }
        showFeedbackPanel(2);
    }

    // ---- merged from ExoVideoPlayControl.5.java ----
    public View contentView;
    public ImageView bufferingIcon;
    public LinearLayout bottomBarLayout2;
    public ImageView animatorImage;
    public PlayControlHelper controlHelper;
    public ImageView portraitPlayIcon;
    public RelativeLayout controlContentLayout;
    public RelativeLayout topBar;
    public LinearLayout rightMenuLayout;
    public RefreshListener castManager;
    public RecyclerView qualityRecycler;
    public CurrentMediasBean currentMedia2;
    public boolean danmuEnabled;
    public TextView feedbackHintText;
    public ImageView castIcon2;
    public String modelType;
    public CustomSeekBar progressSeekBar2;
    public RelativeLayout playerContainer;
    public TextView jumpTipText;
    public ImageView collectIcon;
    public String currentUrl;
    public ImageView danmuIcon;
    public String playingUrl;
    public TextView portraitQualityText;
    public TextView selectDeviceText;
    public TextView subtitleText;
    public RecyclerView castRecyclerView;
    public TextView selectionsText;
    public RelativeLayout adOverlay;
    public boolean xFactorMode;
    public TextView tipTitleText;
    public TextView tipContentText;
    public ImageView screenshotIcon;
    public TextView tipActionText;
    public TextView tipCloseText;
    public boolean isPraised = false;
    //是否可以打赏
    public boolean canPraise = true;
    public boolean endReached = false;
    public boolean playStarted = false;
    public boolean allowLiveSeek = false;
    public boolean castPaused;
    public Handler castHandler = new Handler();

    public static TextView getTipTitleText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipTitleText;
    }

    public static RefreshListener getCastManager(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.castManager;
    }

    /**
     * Three cases. If castStatusHelper is set, hiding is handed to it and nothing else changes. If
     * the controls are already hidden, only the buffering animation is stopped. Otherwise the
     * overlay is hidden and controlsHidden is set.
     */
    public void hideControls() {
        if (castStatusHelper != null) {
            castStatusHelper.onHide();
        } else if (controlsHidden) {
            if (bufferingIcon != null) {
                bufferingIcon.setVisibility(View.INVISIBLE);
                ImageAnimator.stopAnimation(bufferingIcon);
            }
        } else {
            if (bufferingIcon != null) {
                bufferingIcon.setVisibility(View.INVISIBLE);
                ImageAnimator.stopAnimation(bufferingIcon);
            }
            if (controlHelper != null) {
                controlHelper.setHidden(true);
            }
            // The flag is set here so that repeated calls only stop the buffering animation.
            controlsHidden = true;
            controlOverlay.setVisibility(View.INVISIBLE);
            if (animatorImage != null) {
                ImageAnimator.stopAnimation(animatorImage);
            }
        }
    }

    public static TextView getTipCloseText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipCloseText;
    }

    public static void refreshOverlay(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.hideTopBottomViews();
    }

    public static TextView getTipActionText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipActionText;
    }

    public static boolean isLiveSeekAllowed(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.allowLiveSeek;
    }

    /**
     * showSkipText(false) is called only when the skip tip is visible.
     */
    public void hideSkipTipIfShown() {
        if (skipTipLayout.getVisibility() == View.VISIBLE) {
            showSkipText(false);
        }
    }

    /**
     * Returns adEnabled, the same flag setLocalPlayback writes and bindMedia checks while casting.
     */
    public static boolean isLocalPlayback(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.adEnabled;
    }

    public static void refreshCover(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.hideControlsIfIdle();
    }

    // 隐藏时设为不可见，显示时恢复可见；已是 GONE 的控件不处理
    private void setBarItemsHidden(boolean hidden) {
        try {
            if (castIcon2.getVisibility() != View.GONE) {
                castIcon2.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (episodeText.getVisibility() != View.GONE) {
                episodeText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (qualityText.getVisibility() != View.GONE) {
                qualityText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (subtitleText.getVisibility() != View.GONE) {
                subtitleText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (selectionsText.getVisibility() != View.GONE) {
                selectionsText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (speedText.getVisibility() != View.GONE) {
                speedText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            // On show, the danmu layout becomes visible only when danmuEnabled is true, otherwise
            // GONE. Once GONE, later calls skip it.
            if (danmuLayout != null && danmuLayout.getVisibility() != View.GONE) {
                danmuLayout.setVisibility(hidden ? View.INVISIBLE : (danmuEnabled ? View.VISIBLE : View.GONE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LinearLayout getTipLayout(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipLayout;
    }

    public static Handler getPlayHandler(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.messageHandler;
    }

    /**
     * Rebinds the controls to a new media item. It resets progress state, picks quality and start
     * position, then either shows ads or continues casting, and finally records the open event.
     */
    private void bindMedia(CurrentMediasBean currentMediasBean) {
        videoDuration = currentMediasBean.getDuration();
        //是否显示分享
        if (onShareListening != null) {
            if (!TextUtils.isEmpty(currentMediasBean.getShareUrl())) {
                onShareListening.onShare(true);
            } else {
                onShareListening.onShare(false);
            }
        }
        // Cleared per media so end and start handling from the previous item does not carry over.
        this.endReached = false;
        this.playStarted = false;
        currentMediasBean.setModelType(modelType);
        // Callers read the bound media under both names.
        this.currentMedia2 = currentMediasBean;
        this.currentMedia = currentMediasBean;
        updateShareIcons();
        canPraise = currentMediasBean.isCanPraise();
        isPraised = currentMediasBean.isPraise();
        seriesName = currentMediasBean.getContentName();
        // With xfactor set the series id is the fixed "xFactor" instead of the media's own.
        if (xfactor) {
            this.seriesId = "xFactor";
        } else {
            this.seriesId = currentMediasBean.getSeriesId();
        }
        episodeNum = "" + currentMediasBean.getEpisodeNumber();
        if (this.programSelectListener != null) this.programSelectListener.onModeChanged(isPraised, canPraise);
        audioModeEnabled = currentMediasBean.isChildrenSong();
        if (this.landShareView != null) {
            this.landShareView.setShareData(currentMediasBean, "com.jalletia.movi.videocontrol.IjkVideoPlayControl");
        }
        if (isPraised) {
            coverImage.setImageResource((adapterStyle == 1001) ? com.lanvezo.app.R.drawable.give_20 : com.lanvezo.app.R.drawable.giveorange_20);
        } else {
            coverImage.setImageResource((adapterStyle == 1001) ? com.lanvezo.app.R.drawable.give_0 : com.lanvezo.app.R.drawable.give_0);
        }
        // All three seek bars start at 0, so the previous item's progress never shows.
        progressSeekBar3.setProgress(0);
        seekBar3.setProgress(0);
        progressSeekBar2.setProgress(0);
        seriesIdCode = currentMediasBean.getContentId();
        this.videoId = currentMediasBean.getTitleId();
        //封面初始化
        setImage(currentMediasBean.getMediaCover());
        skipList = currentMediasBean.getSkipList();

        feedbackText.setVisibility(View.GONE);
        feedbackHintText.setVisibility(View.GONE);
        List<CurrentMediasBean.QualitysBean> qualitys = currentMediasBean.getQualitys();
        this.qualityList = qualitys;
        String r = PreferenceUtils.getInstance().getString("quality", "");
        LogUtils.e("上一次的清晰度: " + r);
        //已下载的影片使用下载时选择的清晰度
        if (DownloadEngine.getInstance().isDownloaded(videoId)) {
            r = DaoManager.selectDownloadInfoByTitleId(videoId).getSelectedQuality();
        }
        // Quality choice: a saved name that matches is used. If none matches, Wi-Fi takes the
        // first entry and mobile data takes the last. onHigherQualitySelected runs whenever the
        // chosen entry is not the last one, and always on the Wi-Fi path.
        if (this.qualityList != null && this.qualityList.size() > 0) {
            int indexOf = -1;
            if (!TextUtils.isEmpty(r)) {
                for (CurrentMediasBean.QualitysBean qualitysBean : this.qualityList) {
                    if (!TextUtils.isEmpty(qualitysBean.getQualityName()) && qualitysBean.getQualityName().equals(r)) {
                        indexOf = this.qualityList.indexOf(qualitysBean);
                        break;
                    }
                }
            }
            if (indexOf == -1) {
                // 判断当前网络状态
                if (NetworkUtils.isWifiConnected()) {
                    this.currentUrl = this.qualityList.get(0).getOriginalUrl();
                    this.qualityList.get(0).setSelect(true);
                    this.qualityText.setText(this.qualityList.get(0).getQualityName());
                    this.portraitQualityText.setText(this.qualityList.get(0).getQualityName());
                    onHigherQualitySelected();
                } else if (!NetworkUtils.isMobileData()) {
                    hideControls();
                } else {
                    List<CurrentMediasBean.QualitysBean> list = this.qualityList;
                    this.currentUrl = list.get(list.size() - 1).getOriginalUrl();
                    List<CurrentMediasBean.QualitysBean> list2 = this.qualityList;
                    list2.get(list2.size() - 1).setSelect(true);
                    this.qualityText.setText(this.qualityList.get(this.qualityList.size() - 1).getQualityName());
                    this.portraitQualityText.setText(this.qualityList.get(this.qualityList.size() - 1).getQualityName());
                }
            } else {
                this.currentUrl = this.qualityList.get(indexOf).getOriginalUrl();
                this.qualityList.get(indexOf).setSelect(true);
                this.portraitQualityText.setText(this.qualityList.get(indexOf).getQualityName());
                this.qualityText.setText(this.qualityList.get(indexOf).getQualityName());
                if (indexOf < this.qualityList.size() - 1) {
                    onHigherQualitySelected();
                }
            }
        } else {
            hideControls();
            this.qualityText.setVisibility(View.GONE);
            ToastUtil.showSmallToast("数据错误");
            return;
        }
        // qualityText is made visible again even on the no-network path, where its text was not
        // updated.
        this.qualityText.setVisibility(View.VISIBLE);
        // playDefinition copies whatever qualityText shows after selection.
        playDefinition = this.qualityText.getText().toString();
        //设置标题
        setTitle(currentMediasBean.getMediaName());
        setUpLiscenceView(currentMediasBean);
        // Playback resumes only when history is above 0 and below duration minus 3. For example,
        // with duration 600, a history of 596 resumes there, while 597 or 0 starts from 0.
        if (currentMediasBean.getPlayHistory() > 0 && currentMediasBean.getPlayHistory() < currentMediasBean.getDuration() - 3) {
            this.resumePosition = currentMediasBean.getPlayHistory();
        } else {
            this.resumePosition = 0;
        }
        // Any positive jumpHeadEndSeconds below the resume point discards it. For example, with
        // jumpHeadEndSeconds 90 and history 120, playback starts from 0.
        if (jumpHeadEndSeconds > 0 && resumePosition > jumpHeadEndSeconds) {
            resumePosition = 0;
        }
        // While casting, ads are never shown from here; only refreshFavoriteState runs.
        if (!ObjectUtils.isEmpty(this.advertiseList) && !isCasting) {
            showAd();
        } else {
            refreshFavoriteState();
        }
        // playingUrl is the URL every cast call sends. It must be copied after quality selection
        // has set currentUrl.
        playingUrl = currentUrl;
        if(isCasting){
            // When already casting, the new media either goes through collectIcon and leaves full
            // screen, or is sent to curTpDevice with the local view muted.
            if (!adEnabled) {
                collectIcon.performClick();
                exitFullScreen();
            } else {
                exoVideoView.setMute(true);
                DlnaControlCenter.getInstance().castMedia(curTpDevice, playingUrl, videoName, (long) totalDuration);
            }
        }

        playModule = "点播";
        VideoOpenBean videoOpenBean = new VideoOpenBean();
        videoOpenBean.setRefer_module(referModule);
        videoOpenBean.setPlay_module("点播");
        videoOpenBean.setVideo_id(titleId);
        videoOpenBean.setVideo_name(videoName);
        videoOpenBean.setVideo_length(currentMediasBean.getDuration());
        videoOpenBean.setSeries_id(currentMediasBean.getContentId());
        videoOpenBean.setSeries_name(currentMediasBean.getContentName());
        videoOpenBean.setStart_type(this.startType);
        videoOpenBean.setRefer_tab(CastManager.getInstance().getPhone());
        videoOpenBean.setChildrenSong(this.audioModeEnabled);
        // Empty repertory id or name is reported as "0".
        videoOpenBean.setRepertory_id(!TextUtils.isEmpty(this.repertoryId) ? this.repertoryId : "0");
        videoOpenBean.setRepertory_name(!TextUtils.isEmpty(this.repertoryName) ? this.repertoryName : "0");
        boolean f = SPUtils.getInstance().getBoolean("jump_header_end", false);
        // When jumpHeaderSeconds is positive and the jump_header_end setting is on, the reported
        // start is the larger of jumpHeaderSeconds (cast to long) and resumePosition. For example,
        // 90.0 against 30 reports 90, and 90.0 against 120 reports 120.
        if (this.jumpHeaderSeconds <= 0.0f || !f) {
            videoOpenBean.setStart_video_length(this.resumePosition);
        } else if (this.jumpHeaderSeconds > this.resumePosition) {
            videoOpenBean.setStart_video_length((long) this.jumpHeaderSeconds);
        } else {
            videoOpenBean.setStart_video_length(this.resumePosition);
        }
        setVideoOpenBean(videoOpenBean);


        refreshSelectedMedia();
    }

    private void browseDevices() {
        DlnaControlCenter.getInstance().startBrowse2();
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setLocalPlayback(ExoVideoPlayControl ExoVideoPlayControl, boolean z) {
        ExoVideoPlayControl.adEnabled = z;
        return z;
    }

    public static RelativeLayout getBottomBarLayout(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.bottomBarLayout;
    }

    private void initDeviceList() {
        this.deviceAdapter = new DeviceAdapter(this.context, this.lelinkServices);
        // Picking a device sets its service info before casting. The local player is then resumed
        // muted, so it keeps running alongside the cast.
        this.deviceAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                    // The second back button stays hidden in playMode 104.
                    if (ExoVideoPlayControl.this.playMode == 104) {
                        ExoVideoPlayControl.this.backButton2.setVisibility(View.GONE);
                    } else {
                        ExoVideoPlayControl.this.backButton2.setVisibility(View.VISIBLE);
                    }
                    ExoVideoPlayControl.this.curTpDevice.setLelinkServiceInfo(lelinkServices.get(i));
                    ExoVideoPlayControl.this.adLayout.setVisibility(View.VISIBLE);
                    ExoVideoPlayControl.this.isCasting = true;
                    DlnaControlCenter.getInstance().castMedia(ExoVideoPlayControl.this.curTpDevice, ExoVideoPlayControl.this.playingUrl, ExoVideoPlayControl.this.videoName, (long) ExoVideoPlayControl.this.totalDuration);
                    ExoVideoPlayControl.this.setMute(true);
                    exoVideoView.resume();
                    ExoVideoPlayControl.this.castControlLayout.setVisibility(View.GONE);
                    ExoVideoPlayControl.this.setControlsVisible2(false);
                    ExoVideoPlayControl.this.adOverlay.setVisibility(View.GONE);
                });
        // Orientation 0 is RecyclerView's horizontal layout, so devices scroll sideways.
        this.castRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        this.castRecyclerView.setAdapter(this.deviceAdapter);
        // Clearing every pending callback on castHandler also cancels the 6-second no-device
        // message posted by showCastPanel. A later device found therefore keeps the list visible.
        DlnaControlCenter.getInstance().registerBrowseListener(new app.cast.device.LelinkBrowseListener() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onSearchStop() {
            }

            @Override
            public void onServiceFound(LelinkServiceInfo device) {
                refreshFoundDevices();
            }

            @Override
            public void onConnect(LelinkServiceInfo device) {
            }

            @Override
            public void onUpdateDevices(List<LelinkServiceInfo> devices) {
                refreshFoundDevices();
            }
        });
    }

    /** A device was found: one list refresh is queued (message 10001), replacing any pending one. */
    private void refreshFoundDevices() {
        this.castHandler.removeCallbacksAndMessages(null);
        LogUtils.e("TAG: 查找设备刷新了");
        Message message = new Message();
        message.what = 10001;
        this.castHandler.sendMessage(message);
    }

    /**
     * Opening the cast panel pauses local playback, marks castPaused and starts a new device
     * browse.
     */
    private void showCastPanel() {
        if (castBackLayout.getVisibility() == View.VISIBLE) {
            hideCastBackLayout();
        }
        this.collectIcon.setImageResource(this.adapterStyle == 1001 ? com.jalletia.movi.R.mipmap.ic_tp_btn : com.jalletia.movi.R.mipmap.ic_tp_btn_child);
        this.loadingGif.setImageResource(this.adapterStyle == 1001 ? com.jalletia.movi.R.drawable.ic_video_tp : com.jalletia.movi.R.drawable.ic_video_tp_child);
        this.castPaused = true;
        exoVideoView.pause();
        adOverlay.setVisibility(View.VISIBLE);
        DlnaControlCenter.getInstance().startBrowse2();
        if (ObjectUtils.isEmpty(this.lelinkServices)) {
            // The no-device message is posted only if the list is empty when the panel opens. It
            // shows after 6 seconds unless a device-found callback clears castHandler first.
            this.castHandler.postDelayed(() -> {
                ExoVideoPlayControl.this.castMessageText.setText("未搜索到投屏设备");
                ExoVideoPlayControl.this.castTipText.setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.castTipText.setText("当前Wi-Fi:" + NetworkUtils.getSSID());
                ExoVideoPlayControl.this.selectDeviceText.setText("请确保手机和投屏设备连接相同的Wi-Fi");
                ExoVideoPlayControl.this.castHelpText.setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.castRecyclerView.setVisibility(View.INVISIBLE);
            }, 6000L);
        }
    }

    public static TextView getTipContentText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipContentText;
    }

    public static RelativeLayout getCastPanelLayout(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.castBackLayout;
    }

    /**
     * Ids run "1" to "8" in list order, all initially unselected.
     */
    private void initFeedbackList() {
        (feedbackList = new ArrayList<>()).add(new FanKuiModel("1", "播放卡顿", false));
        feedbackList.add(new FanKuiModel("2", "减少此类内容", false));
        feedbackList.add(new FanKuiModel("3", "拖动进度条失败", false));
        feedbackList.add(new FanKuiModel("4", "内容令人不适", false));
        feedbackList.add(new FanKuiModel("5", "音画不同步", false));
        feedbackList.add(new FanKuiModel("6", "不良封面/标题", false));
        feedbackList.add(new FanKuiModel("7", "视频无法播放", false));
        feedbackList.add(new FanKuiModel("8", "青少年不良信息", false));
    }

    // 显示提示文字，3 秒后隐藏
    private void showJumpTip(boolean show) {
        // Calling with false does nothing; it never hides the tip early.
        if (jumpTipText != null && show) {
            jumpTipText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExoVideoPlayControl.getJumpTipText(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
            }, 3000L);
        }
    }

    public static void refreshPlayerView(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.showDeviceSearching();
    }

    public static int getPlayerType(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.adapterStyle;
    }

    public static void loadData(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.getData();
    }

    // ---- merged from ExoVideoPlayControl.6.java ----
    public LinearLayout bottomBarLayout3;
    public ImageView coverImage2;
    public LinearLayout fullCloseAnnouncementLayout;
    public ImageView audioPlayIcon;
    public ImageView fullScreenIcon2;
    public ImageView bgImageView;
    public TextView statusText;
    public ImageView videoCastIcon;
    public View bottomSpacer;
    public ImageView backIcon2;
    public ImageView coverIcon;
    public View touchView;
    public TextView tipText;
    public ImageView thumbImage;
    public ImageView hintIcon;
    public ImageView actionIcon;
    public ImageView controlImage;
    public RelativeLayout chapterLayout;
    public ImageView collectIcon2;
    public ImageView feedbackIcon;
    public RelativeLayout optionLayout;
    public ImageView menuIcon;
    public ImageView liveCastIcon;
    public boolean needBindListeners = true;

    /**
     * Runs only once per instance: the flag is cleared before any listener is attached, so later
     * calls return at once and never stack duplicate listeners.
     */
    private void bindListeners() {
        if (!this.needBindListeners) {
            return;
        }
        this.needBindListeners = false;
        // Every clickable view shares this instance as its click listener, so onClick must tell
        // them apart by view.
        this.posterImage.setOnClickListener(this);
        this.adOverlay.setOnClickListener(this);
        this.nextIcon.setOnClickListener(this);
        this.collectIcon2.setOnClickListener(this);
        this.collectIcon.setOnClickListener(this);
        this.controlImage.setOnClickListener(this);
        this.fullScreenIcon.setOnClickListener(this);
        this.coverIcon.setOnClickListener(this);
        this.fullScreenIcon2.setOnClickListener(this);
        this.touchView.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.qualityText.setOnClickListener(this);
        this.feedbackText.setOnClickListener(this);
        this.backButton2.setOnClickListener(this);
        this.playIcon.setOnClickListener(this);
        this.actionIcon.setOnClickListener(this);
        this.lockIcon.setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
        this.landShareIcon.setOnClickListener(this);
        this.bottomPlayIcon2.setOnClickListener(this);
        this.adLayout2.setOnClickListener(this);
        this.optionLayout.setOnClickListener(this);
        this.castIcon3.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.tipLayout.setOnClickListener(this);
        this.jumpHeadLayout.setOnClickListener(this);
        this.backIcon2.setOnClickListener(this);
        this.audioPrevImage.setOnClickListener(this);
        this.audioPlayIcon.setOnClickListener(this);
        this.audioNextImage.setOnClickListener(this);
        this.audioEpisodeImage.setOnClickListener(this);
        this.feedbackIcon.setOnClickListener(this);
        this.castButton.setOnClickListener(this);
        this.gestureLayout.setOnClickListener(this);
        this.menuIcon.setOnClickListener(this);
        this.liveCastIcon.setOnClickListener(this);
        this.portraitPlayIcon.setOnClickListener(this);
        this.videoCastIcon.setOnClickListener(this);
        this.coverImage.setOnClickListener(this);
        this.bgImageView.setOnClickListener(this);
        this.speedText.setOnClickListener(this);
        this.bottomBarLayout3.setOnClickListener(this);
        this.fullCloseAnnouncementLayout.setOnClickListener(this);
        this.coverImage2.setOnClickListener(this);

        // SubsectionSeekBar goes through ViewEventAdapter. onViewAttached acts as drag start and
        // onViewDetached as drag release, matching the tracking callbacks of the plain SeekBars
        // below.
        this.subsectionSeekBar.setOnSeekBarChangeListener(new ViewEventAdapter() {
            @Override
            public void onViewStateChanged(View view, int progress, boolean fromUser) {
                // Skipped while duration is zero or unknown, so the label is never computed
                // against a duration of 0.
                if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                    // Progress is read as a percentage of duration in seconds. For example,
                    // progress 40 with duration 200 gives 80 s, and the ad progress receives
                    // 80000.
                    double newTime = (progress / 100.0f) * ExoVideoPlayControl.this.totalDuration;
                    String formattedTime = TimeFormatter.formatDuration((int) newTime);
                    currentTimeText.setText(formattedTime);
                    updateAdProgress(ExoVideoPlayControl.this, (long) (newTime * 1000.0));
                    // The elapsed-time view is refreshed only when chapters exist.
                    if (ExoVideoPlayControl.this.hasChapters()) {
                        getElapsedTimeView(ExoVideoPlayControl.this).setText(formattedTime);
                    }
                }
            }

            @Override
            public void onViewAttached(View view) {
                // Drag start. It drops every pending callback and message on the shared handler,
                // so nothing scheduled fires mid-drag. triggerScheduleHide on release is what
                // schedules again.
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                if (ExoVideoPlayControl.this.hasChapters()) {
                    getChapterTipText(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    getChapterTipLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
                applyControlsVisibility(ExoVideoPlayControl.this, true);
            }

            @Override
            public void onViewDetached(View view) {
                // Release undoes the drag-start visibility changes before seeking.
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                applyControlsVisibility(ExoVideoPlayControl.this, false);
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    // Resumes playback for any play state other than 3 and switches the play icons
                    // to match. The ad-pause view is then hidden whether or not playback was
                    // resumed.
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() != 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                        playIcon.setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        audioPlayIcon.setImageResource(R.mipmap.ic_audio_pause);
                        if (isSearching(ExoVideoPlayControl.this)) {
                            getSeekIcon(ExoVideoPlayControl.this).setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        }
                    }
                    if (ExoVideoPlayControl.this.adPauseVideoView != null) {
                        ExoVideoPlayControl.this.adPauseVideoView.hideAd();
                        ExoVideoPlayControl.this.adPauseVideoView.setVisibility(View.GONE);
                    }
                    LogUtil.log("拖动停止");
                    // No seek is sent while duration is not positive.
                    if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                        float value = getSubsectionSeekBar(ExoVideoPlayControl.this).getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(value);
                        // The target is scaled to milliseconds before it is cut to a whole number.
                        // For example, progress 50 of max 100 with duration 125.7 gives 62.85,
                        // then rr 62850.
                        double v = getSubsectionSeekBar(ExoVideoPlayControl.this).getProgress() * ExoVideoPlayControl.this.totalDuration;
                        double x = getSubsectionSeekBar(ExoVideoPlayControl.this).getMax();
                        int rr = (int) (v / x * 1000);
                        // When playback is not local and getSelectedSpeedIndex is above 0, a
                        // target beyond that many seconds is capped at exactly that many seconds.
                        // With index 30, rr 62850 becomes a seek to 30000, and the DLNA seek is
                        // sent with 30.
                        if (!isLocalPlayback(ExoVideoPlayControl.this) && getSelectedSpeedIndex(ExoVideoPlayControl.this) > 0 && rr > getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000);
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, getSelectedSpeedIndex(ExoVideoPlayControl.this));
                            }
                        } else {
                            // A release at the very end seeks 10 units short of the computed end,
                            // so the seek never targets the full-length value itself. For example,
                            // duration 125.7 at full progress gives rr 125700, so the seek is to
                            // 125690.
                            if (value == 1.0f) {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                            } else {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                            }
                            // The DLNA seek is sent only while isSearching is true. It takes
                            // seconds, hence rr / 1000.
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                            }
                        }
                    }
                }
            }

            // Left empty because value changes are handled in onProgressChanged.
            @Override
            public void onValueChanged(int progress, float offset) {
            }
        });

        // seekBar3 follows the same drag, cap and end rules as subsectionSeekBar above. The only
        // difference is the progress source: this SeekBar's own value.
        this.seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                    // The label assumes progress is a 0..100 percentage. The seek on release
                    // divides by getMax instead.
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.totalDuration));
                    currentTimeText.setText(formattedTime);
                    // Unlike subsectionSeekBar, this bar updates the elapsed-time view without
                    // checking hasChapters.
                    getElapsedTimeView(ExoVideoPlayControl.this).setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
                if (ExoVideoPlayControl.this.hasChapters()) {
                    getChapterTipText(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    getChapterTipLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
                applyControlsVisibility(ExoVideoPlayControl.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                applyControlsVisibility(ExoVideoPlayControl.this, false);
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() != 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                        playIcon.setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        audioPlayIcon.setImageResource(R.mipmap.ic_audio_pause);
                        if (isSearching(ExoVideoPlayControl.this)) {
                            getSeekIcon(ExoVideoPlayControl.this).setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        }
                    }
                    if (ExoVideoPlayControl.this.adPauseVideoView != null) {
                        ExoVideoPlayControl.this.adPauseVideoView.hideAd();
                        ExoVideoPlayControl.this.adPauseVideoView.setVisibility(View.GONE);
                    }
                    LogUtil.log("拖动停止");
                    if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        // Same as above: seconds are multiplied by 1000 first, then cut to a whole
                        // number.
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.totalDuration / seekBar.getMax() * 1000);
                        if (!isLocalPlayback(ExoVideoPlayControl.this) && getSelectedSpeedIndex(ExoVideoPlayControl.this) > 0 && rr > getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000);
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, getSelectedSpeedIndex(ExoVideoPlayControl.this));
                            }
                        } else {
                            if (progressValue == 1.0f) {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                            } else {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                            }
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                            }
                        }
                    }
                }
            }
        });

        // This bar has no getSelectedSpeedIndex cap and no DLNA seek. It only seeks the local
        // player.
        this.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.totalDuration));
                    bottomTimeText2.setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    // Here resume is called only when the play state equals 3, the opposite of the
                    // test used for subsectionSeekBar and seekBar3.
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() == 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                    }
                    LogUtil.log("拖动停止");
                    if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.totalDuration / seekBar.getMax() * 1000);
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                    }
                }
            }
        });

        // bottomSeekBar repeats progressSeekBar's handling but writes its label to
        // durationTextView.
        this.bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.totalDuration));
                    durationTextView.setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() == 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                    }
                    LogUtil.log("拖动停止");
                    if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.totalDuration / seekBar.getMax() * 1000);
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                    }
                }
            }
        });

        // This audio bar resumes on any state other than 3 and updates only the audio play icon.
        // It sends the DLNA seek only while isSearching is true.
        this.progressSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.totalDuration));
                    audioProgressTimeText.setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() != 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                        audioPlayIcon.setImageResource(R.mipmap.ic_audio_pause);
                        if (isSearching(ExoVideoPlayControl.this)) {
                            getSeekIcon(ExoVideoPlayControl.this).setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        }
                    }
                    LogUtil.log("拖动停止");
                    if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.totalDuration / seekBar.getMax() * 1000);
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                        if (isSearching(ExoVideoPlayControl.this)) {
                            DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                        }
                    }
                }
            }
        });

        // This bar shows the cast menu and chapter tip during a drag. It does not call
        // applyControlsVisibility.
        this.progressSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.totalDuration));
                    getProgressText(ExoVideoPlayControl.this).setText(formattedTime);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
                if (ExoVideoPlayControl.this.hasChapters()) {
                    getChapterTipText(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    getChapterTipLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() == 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                    }
                    LogUtil.log("拖动停止");
                    if (ExoVideoPlayControl.this.totalDuration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.totalDuration / seekBar.getMax() * 1000);
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                        // Unlike the other bars, this one sends the DLNA seek on every release
                        // with a positive duration, without checking isSearching.
                        DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                    }
                }
            }
        });

        // Touches near the bar are forwarded to it, with the y centered on the bar and x clamped to its width
        this.chapterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                getProgressSeekBar(ExoVideoPlayControl.this).getHitRect(rect);
                // Touches more than 500 px above or below the bar's hit rect are not consumed, so
                // the layout's other handling still sees them.
                if (event.getY() < rect.top - 500 || event.getY() > rect.bottom + 500) {
                    return false;
                }
                // The forwarded y is fixed to the vertical middle of the hit rect, so vertical
                // finger movement inside the band never moves the touch off the bar.
                float y = (float)(rect.top + rect.height() / 2);
                // x is made relative to the bar's left edge and clamped to 0..width. A touch 20 px
                // left of the bar maps to 0, and one past the right edge maps to the full width.
                float x = event.getX() - (float) rect.left;
                if (x < 0.0F) {
                    x = 0.0F;
                } else if (x > (float) rect.width()) {
                    x = (float) rect.width();
                }

                // A new event is built with the original times, action and meta state, so the bar
                // sees the same down/move/up sequence as the source view.
                return getProgressSeekBar(ExoVideoPlayControl.this).onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
            }
        });

        // Same forwarding as chapterLayout, but it targets progressSeekBar directly.
        this.bottomSpacer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                ExoVideoPlayControl.this.progressSeekBar.getHitRect(rect);
                if (event.getY() < rect.top - 500 || event.getY() > rect.bottom + 500) {
                    return false;
                }
                float y = (float)(rect.top + rect.height() / 2);
                float mx = event.getX();
                float rr = (float) rect.left;
                float x = mx - rr;
                if (x < 0.0F) {
                    x = 0.0F;
                } else if (x > (float) rect.width()) {
                    x = (float) rect.width();
                }

                return ExoVideoPlayControl.this.progressSeekBar.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
            }
        });

        // The target is seekBar3 when it is visible, otherwise subsectionSeekBar. The same choice
        // is repeated below, so the hit rect and the receiving bar always match.
        this.deviceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect hitRect = new Rect();
                if (ExoVideoPlayControl.this.seekBar3.getVisibility() == View.VISIBLE) {
                    ExoVideoPlayControl.this.seekBar3.getHitRect(hitRect);
                } else {
                    getSubsectionSeekBar(ExoVideoPlayControl.this).getHitRect(hitRect);
                }
                if (event.getY() < hitRect.top - 500 || event.getY() > hitRect.bottom + 500) {
                    return false;
                }
                // The centre is computed in int before the float conversion, so an odd height
                // rounds down. A top of 100 and height of 31 give 115.
                float y = hitRect.top + hitRect.height() / 2;
                float x;
                float mx = event.getX();
                float rr = hitRect.left;
                x = mx - rr;
                if (x < 0.0F) {
                    x = 0.0F;
                } else if (x > hitRect.width()) {
                    x = (float) hitRect.width();
                }

                if (ExoVideoPlayControl.this.seekBar3.getVisibility() == View.VISIBLE) {
                    return ExoVideoPlayControl.this.seekBar3.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
                }
                return getSubsectionSeekBar(ExoVideoPlayControl.this).onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
            }
        });
        // These run only after every listener is attached. Unlike the seek handlers,
        // setVideoListener does not check for null, so exoVideoView must already be set on the
        // first call.
        initPlayerIcons();
        initDeviceList();
        this.exoVideoView.setVideoListener(this);
    }

    // ---- merged from ExoVideoPlayControl.7.java ----

    public RelativeLayout topBarLayout;
    public ImageView centerPlayIcon;
    public RelativeLayout controllerLayout;
    public ImageView sideIcon;
    public RelativeLayout portraitTitleLayout;
    public View topShadowView;
    public View bottomShadowView;
    public int selectedIndex;
    public TextView audioTitleText;
    public TextView audioTimeText;
    public ImageView castCloseIcon;
    public RelativeLayout listSelectionLayout;
    public RelativeLayout castResultLayout;
    public RelativeLayout backLayout;
    public String goodId;
    public LiveFullScreenVipView liveVipView;
    public RelativeLayout vipTipLayout;
    public TextView liveTagText;
    public TextView leftTimeText;
    public TextView networkStateText;
    public int qualityIndex;
    public String bestvCode;
    public boolean isLoadMore = false;
    public String defaultMediaId = "Sintel01";
    public String defaultMediaName = "Sintel";
    public int currentPage;

    /**
     * One full turn in one second at constant speed. No repeat count is set, so it plays once per
     * call.
     */
    private void startRotateAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(animatorImage, "rotation", new float[]{0.0F, 360.0F});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.start();
    }

    public static boolean getCasting(ExoVideoPlayControl control) {
        return control.isCasting;
    }

    /**
     * Static setters return the value they assign, so a call can be used as an expression.
     */
    public static int setSelectedIndex(ExoVideoPlayControl control, int selectedIndex) {
        control.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static boolean getDlnaConnected(ExoVideoPlayControl control) {
        return control.dlnaConnected;
    }

    public static SubsectionSeekBar getSubsectionSeekBar(ExoVideoPlayControl control) {
        return control.subsectionSeekBar;
    }

    public static int setQualityIndex(ExoVideoPlayControl control, int qualityIndex) {
        control.qualityIndex = qualityIndex;
        return qualityIndex;
    }

    public static TvVideoProgramDrawerAdapter getProgramDrawerAdapter2(ExoVideoPlayControl control) {
        return control.tvProgramAdapter;
    }

    private void initDeviceList2() {
        scanDeviceList = CastHelper.getScanCastDevices();
        (scanDeviceAdapter = new ScanDeviceAdapter(context, scanDeviceList)).setOnItemClickListener((adapter, view, position) -> {
            ScanDeviceBean scanDeviceBean = scanDeviceList.get(position);
            scanDeviceBean.setTitleId(titleId);
            scanDeviceBean.setLive(playMode == 104);
            scanDeviceBean.setBestvCode(bestvCode);
            // The position is sent in seconds as a float, for example 90500 ms becomes 90.5.
            scanDeviceBean.setPlayDuration(exoVideoView.getCurrentPosition() / 1000.0F);
            // An empty video name falls back to a fixed placeholder title.
            scanDeviceBean.setProgramName(TextUtils.isEmpty(videoName) ? "节目名称" : videoName);
            bindCastDevice(scanDeviceBean);
        });

        // Devices are listed horizontally. The list is refreshed right after the adapter is
        // attached.
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        deviceRecyclerView.setAdapter(scanDeviceAdapter);
        refreshCastDeviceList();
    }

    // 取消功能抽屉里“投屏”的选中状态并关闭投屏面板
    public void hideCastPanel() {
        if (gnDrawerAdapter != null) {
            for (FunctionModel model : (List<FunctionModel>) gnDrawerAdapter.getData()) {
                if (TextUtils.equals(model.getName(), "投屏")) {
                    model.setSelect(false);
                }
            }
            gnDrawerAdapter.notifyDataSetChanged();
        }
        // The cast layout is hidden even when the drawer adapter is null.
        castLayout.setVisibility(GONE);
    }

    public static void callRefreshCastState(ExoVideoPlayControl control) {
        control.refreshCastState();
    }

    public static void callRefreshDeviceState(ExoVideoPlayControl control) {
        control.refreshDeviceState();
    }

    public static RecyclerView getChapterRecyclerView(ExoVideoPlayControl control) {
        return control.chapterRecyclerView;
    }

    // 选集分页: total 为总集数, pageSize 为每页集数, firstNumber 为首集编号
    private void setSelections(int total, int pageSize, int firstNumber) {
        // A first episode number of 0 is treated as 1, so labels never start at 0.
        if (firstNumber == 0) {
            firstNumber = 1;
        }
        // Fewer than 26 episodes, or channel index 3, hides the page row entirely instead of
        // building it.
        if (total >= 26 && this.channelIndex != 3) {
            contentRecycler.setVisibility(VISIBLE);
            selectionList.clear();
            // Integer division counts only the full pages. The remainder becomes one extra page
            // below.
            int pageCount = total / pageSize;
            for (int page = 0; page < pageCount; page++) {
                VideoSelectionsVO mSel = new VideoSelectionsVO();
                mSel.page = page;
                mSel.isSelect = page == currentPage;
                mSel.selections = (page * pageSize + firstNumber) + "-" + ((page + 1) * pageSize + firstNumber - 1);
                selectionList.add(mSel);
            }
            if (total % pageSize != 0) {
                VideoSelectionsVO mSel = new VideoSelectionsVO();
                mSel.page = pageCount;
                mSel.isSelect = pageCount == currentPage;
                // The last page ends at total + firstNumber - 1. With firstNumber 5 and total 27
                // that is 31.
                mSel.selections = (mSel.page * pageSize + firstNumber) + "-" + (total + firstNumber - 1);
                selectionList.add(mSel);
            }
            selectionsAdapter.clear();
            selectionsAdapter.addAll(selectionList);
            // Scrolls to the current page's index, which is also its position in the list since
            // pages are added in order.
            contentRecycler.scrollToPosition(currentPage);
            return;
        }
        contentRecycler.setVisibility(GONE);
    }

    /**
     * A downloaded copy of videoId takes priority over the stream URL. In display mode 11 the
     * controls are shown again after playback restarts.
     */
    private void refreshFavoriteState() {
        if (DownloadEngine.getInstance().isDownloaded(videoId)) {
            playVideo(DownloadEngine.getInstance().getDownloadPath(videoId));
        } else {
            playVideo(currentUrl);
        }
        if (maxDisplayCount == 11) {
            setControlsVisible2(true);
        }
    }

    public static void callRefreshFavoriteState(ExoVideoPlayControl control) {
        control.refreshFavoriteState();
    }

    public static String setDefaultMediaId(ExoVideoPlayControl control, String defaultMediaId) {
        control.defaultMediaId = defaultMediaId;
        return defaultMediaId;
    }

    public static VideoProgramDrawerAdapter getProgramDrawerAdapter(ExoVideoPlayControl control) {
        return control.programDrawerAdapter;
    }

    /**
     * Stores uiState in maxDisplayCount before changing views, so other methods can read the
     * current layout mode. Drawer and side panel are always closed first.
     */
    private void setUiState(int uiState) {
        setNetworkState(networkStateText);
        this.maxDisplayCount = uiState;
        setDrawerVisible(false);
        setSidePanelVisible(false);
        // State 10 hides nearly all overlay controls and shrinks the centre play icon to 80dp.
        // Other states use 120dp.
        if (uiState == 10) {
            topBarLayout.setVisibility(INVISIBLE);
            lockIcon.setVisibility(INVISIBLE);
            speedLayout.setVisibility(INVISIBLE);
            bottomLayout.setVisibility(INVISIBLE);
            rightMenuLayout.setVisibility(INVISIBLE);
            // the bar row of this state: bottomBar holds the whole player, which full screen moves
            bottomBar2.setVisibility(INVISIBLE);
            topShadowView.setVisibility(GONE);
            qualityLayout.setVisibility(GONE);
            portraitTitleLayout.setVisibility(INVISIBLE);
            listSelectionLayout.setVisibility(INVISIBLE);
            nextIcon.setVisibility(INVISIBLE);
            int size = com.blankj.utilcode.util.SizeUtils.dp2px(80.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerPlayIcon.setLayoutParams(params);
            controllerLayout.setBackgroundResource(com.jalletia.movi.R.color.transparent);
            speedLayout.setVisibility(INVISIBLE);
            bottomBar2.setVisibility(INVISIBLE);
            lockIcon.setVisibility(INVISIBLE);
            backLayout.setVisibility(INVISIBLE);
            tipLayout.setVisibility(INVISIBLE);
            fullScreenIcon.setEnabled(true);
            vipTipLayout.setVisibility(GONE);
        } else {
            // Mode 104 is the mode cast as live (see initDeviceList2). There, the seek bar and
            // times appear only when allowLiveSeek is set.
            if (playMode == 104) {
                if (allowLiveSeek) {
                    progressSeekBar.setVisibility(VISIBLE);
                    currentTimeText.setVisibility(VISIBLE);
                    totalTimeText.setVisibility(VISIBLE);
                } else {
                    progressSeekBar.setVisibility(INVISIBLE);
                    currentTimeText.setVisibility(INVISIBLE);
                    totalTimeText.setVisibility(INVISIBLE);
                }
                liveTagText.setVisibility(GONE);
            } else {
                // The counter defaults to -1 when unset, so the first pass stores 0 and each later
                // pass adds 1.
                int count = SPUtils.getInstance().getInt("show_share_hint_ui_count", -1) + 1;
                SPUtils.getInstance().put("show_share_hint_ui_count", count);
                currentTimeText.setVisibility(VISIBLE);
                totalTimeText.setVisibility(VISIBLE);
            }
            updateLandscapeViews();
            portraitTitleLayout.setVisibility(INVISIBLE);
            listSelectionLayout.setVisibility(INVISIBLE);
            nextIcon.setVisibility(INVISIBLE);
            sideIcon.setVisibility(INVISIBLE);
            int size = com.blankj.utilcode.util.SizeUtils.dp2px(120.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerPlayIcon.setLayoutParams(params);
            // The top bar is removed while the tip layout is showing, so the two do not overlap.
            if (tipLayout.getVisibility() == VISIBLE) {
                topBarLayout.setVisibility(GONE);
            }
        }
        // Play state 4 shows the play icons and state 3 the pause icons. Any other state leaves
        // the icons as they were.
        if (exoVideoView.getCurrentPlayState() == 4) {
            portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
            playIcon.setImageResource(playIconRes);
            audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_play);
        } else if (exoVideoView.getCurrentPlayState() == 3) {
            portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            playIcon.setImageResource(pauseIconRes);
            audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
        }
        onUiStateChanged();
    }

    private void showDeviceSearching() {
        List<LelinkServiceInfo> services = lelinkServices;
        // Pending cast handler work is cancelled only when at least one service is already known.
        // A null token removes every callback and message.
        if (services != null && services.size() > 0) {
            castHandler.removeCallbacksAndMessages(null);
        }
        castMessageText.setText("正在搜索可投屏设备");
        castHelpText.setVisibility(GONE);
        selectDeviceText.setText("选择要投射的电视");
        castTipText.setVisibility(INVISIBLE);

        castRecyclerView.setVisibility(VISIBLE);

        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }

    }

    public static boolean setCasting(ExoVideoPlayControl control, boolean isCasting) {
        control.isCasting = isCasting;
        return isCasting;
    }

    public static String setDefaultMediaName(ExoVideoPlayControl control, String defaultMediaName) {
        control.defaultMediaName = defaultMediaName;
        return defaultMediaName;
    }

    public static List getScanDeviceList(ExoVideoPlayControl control) {
        return control.scanDeviceList;
    }

    // ---- merged from ExoVideoPlayControl.8.java ----
    public RelativeLayout rl_title;
    public View view_hint_bg;
    public LinearLayout ll_vip_des;
    public TextView flag_progress;
    public TextView tv_xuanji;
    public ImageView animator_iv;
    public TextView flag_duration;
    public TextView tv_languang;
    public RelativeLayout rl_light;
    public LinearLayout ll_licence;
    public TextView tv_chapter_title;
    public TextView tv_fankui;
    public ImageView iv_progress_light;
    public TextView tv_sarft;
    public LinearLayout ll_full_chapter;
    public LinearLayout ll_more;
    public RelativeLayout rl_voice;
    public float savedVolume;
    public TextView tv_license;
    public TextView tv_full_chapter;
    public RelativeLayout setting_bg;
    public ImageView iv_progress_voice;
    public TextView tv_introduction;
    public TextView tv_change_player;
    public SubsectionSeekBar section_seekbar;
    public RecyclerView rv_selections;
    public ImageView iv_lock;
    public RelativeLayout rl_audio_center;
    public LinearLayout ll_danmu;
    public RecyclerView drawer_section_recycleview;
    public ImageView iv_play_small;
    public RoundImageView iv_audio_cp;
    public LinearLayout ll_loading_view;
    public ImageView iv_top_full_pip;
    public RelativeLayout rl_full_announcement;
    public ImageView iv_play_small_bottom;
    public ImageView iv_audio_point;
    public TextView tv_loading_title;
    public LinearLayout ll_full_close_announcement;
    public CustomSeekBar seek_small;
    public RelativeLayout rl_audio_bottom;
    public TextView tv_loading_speed;
    public View mbTryMargin;
    public TextView tv_full_announcement;
    public TextView current_time_small;
    public LinearLayout ll_audio_bottom_center;
    public ImageView loading_animator_iv;
    public LinearLayout mbGiftBoard;
    public RelativeLayout rl_portrait_dlna_view;
    public TextView total_time_small;
    public ImageView iv_audio_pre;
    public NetSpeedMonitor mCastHelper;
    public TextView tv_dlna_resolution;
    public TextView loading_back;
    public ImageView iv_audio_play;
    public RelativeLayout loading_view;
    public LinearLayout mbGiftBoardView;
    public ImageView scale_small;
    public ImageView iv_audio_next;
    public ImageView iv_loading_back;
    public TextView tv_portrait_dlna_title;
    public RelativeLayout loading_back_title;
    public ImageView iv_audio_xj;
    public TextView tv_loading_back_title;
    public RelativeLayout main_bottom;
    public RelativeLayout loading_xc;
    public LinearLayout ll_audio_progress;
    public LinearLayout ll_top_functions;
    public RelativeLayout loading_title;
    public TextView tv_audio_progress_time;
    public ImageView iv_video_cast;
    public LinearLayout ll_gn;
    public CustomSeekBar audio_seekbar;
    public ImageView iv_video_zan;
    public RecyclerView gn_title;
    public TextView tv_audio_total_time;
    public ImageView iv_video_share;
    public RecyclerView recycleView_speed;
    public ImageView iv_audio_bg;
    public View view_space;
    public View audio_view_screen;
    public LandShareView rl_drawer_share;
    public CustomSeekBar shijiao_seek;
    public View view_seekbar_small;
    public FullPopularityRankView rl_drawer_popularity;
    public TextView shijiao_small;
    public RelativeLayout rl_seekbar;
    public ShareHintPopup mCastControlPopupWindow;
    public TextView shijiao_total;
    public TextView tv_hint_xj;
    public ConstraintLayout cl_jump_head;
    public RelativeLayout shijiao;
    public TextView tv_hint_lg;
    public ImageView iv_jump_close;
    public ImageView scale_small1;
    public TextView tv_hint_fk;
    public ProgramRightTipView rl_right_vip;
    public ImageView scale_full;
    public RelativeLayout rl_item_xj;
    public LinearLayout ll_try_tip;
    public RelativeLayout loading_xc1;
    public RelativeLayout rl_item_lg;
    public LinearLayout ll_try_tip1;
    public TextView title_hint;
    public TextView mPlayTextView;
    public PopupWindowSeekView mSeekPopupWindow;
    public LinearLayout ll_try_tip2;
    public LinearLayout ll_hint_bottom;
    public ImageView mSelectView;
    public ImageView iv_bg;
    public LinearLayout ll_hint1;
    public LinearLayout mTipView;
    public RelativeLayout dlna_control;
    public PopupWindowThreeSpeedView speedPopupWindow;
    public TextView tv_try_time;
    public View view_screen;
    public RelativeLayout ll_hint2;
    public TextView tv_mobile_data;
    public ImageView pre;
    public TextView portrait_tv_try_time;
    public RecyclerView recycler_view;
    public RelativeLayout ll_hint3;
    public ImageView play_dlna;
    public RelativeLayout rl_fk;
    public TextView tv_vip;
    public ImageView next_dlna;
    public ImageView iv_play;
    public RelativeLayout rl_hint;
    public TextView current_dlna;
    public LiveFullScreenVipView rl_live_vip;
    public ImageView iv_next;
    public ImageView iv1;
    public TextView total_dlna;
    public ImageView iv_live_loading;
    public LinearLayout view_play;
    public RelativeLayout tp_start;
    public CustomSeekBar seek_dlna;
    public RelativeLayout rl_live_loading;
    public RelativeLayout rl_zhengpian;
    public GifImageView giv_tp_start_bg;
    public LinearLayout dlna_center;
    public RecyclerView speed_recycleview;
    public TextView tv_paysuccess;
    public TextView tv_zhengpian;
    public ImageView iv_tp_start_close;
    public RelativeLayout rl_dlna_seekbar;
    public RelativeLayout rl_speed_select;
    public PortraitCenterControlView portrait_center_control_view;
    public ImageView zhengpian;
    public ImageView iv_tp_refresh;
    public ImageView yugao_logo;
    public ImageView iv_tp_close;
    public RelativeLayout rl_scan_bg;
    public TextView tv_speed;
    public TextView yugao_name;
    public TextView tv_tp_title;
    public ImageView iv_scan_close;
    public TextView tv_quality;
    public LinearLayout ll_function_drawer;
    public ImageView yugao_close;
    public TextView tv_tp_1;
    public ImageView iv_scan_refresh;
    public TextView tv_wifi_state;
    public LinearLayout ll_speed_drawer;
    public RelativeLayout yugao_detail;
    public TextView tv_tp_hint;
    public TextView tv_scan_title;
    public RecyclerView drawer_recycleview;
    public TextView current_time;
    public TextView tv_tp_desc;
    public RecyclerView recycler_view_scan;
    public RecyclerView drawer_speed_recycleview;
    public CustomSeekBar seekbar;
    public RecyclerView recycler_view_tp;
    public LinearLayout ll_scan_device;
    public LinearLayout ll_dlna_progress;
    public TextView total_time;

    /**
     * Binds every widget and attaches the listeners. It reads `context`, `mHandler` and
     * `maxDisplayCount` from the base class, so those must already hold their values when this
     * runs. Every lookup assumes its id exists in `exo_video_palyer_controller`; a missing id
     * leaves the field null, and the calls made on it here then throw.
     */
    private void initViews() {
        // With attachToRoot set to true, inflate returns the root, which is `this`. So
        // `view.findViewById` and the plain `findViewById` used further down search the same tree
        // and can be mixed.
        View view = LayoutInflater.from(context).inflate(R.layout.exo_video_palyer_controller, this, true);
        mbGiftBoardView = view.findViewById(R.id.ll_full_board);
        mbGiftBoard = view.findViewById(R.id.ll_full_gift);
        mbTryMargin = view.findViewById(R.id.view_try_margin);
        mPlayTextView = view.findViewById(R.id.tv_play_hint);
        mSelectView = view.findViewById(R.id.iv_select_hint);
        mTipView = view.findViewById(R.id.ll_tip_hint);
        // `videoView` must be bound before any share callback fires, because the share listener
        // below reads its current position.
        exoVideoView = view.findViewById(R.id.ijkPlayerView);
        view_screen = view.findViewById(R.id.view_screen);
        iv_bg = view.findViewById(R.id.iv_bg);
        recycler_view = view.findViewById(R.id.recycler_view);
        rl_fk = view.findViewById(R.id.rl_fk);
        tv_xuanji = view.findViewById(R.id.tv_xuanji);
        tv_languang = view.findViewById(R.id.tv_languang);
        tv_fankui = view.findViewById(R.id.tv_fankui);
        ll_more = view.findViewById(R.id.ll_more);
        iv_back = view.findViewById(R.id.iv_back);
        iv_back_hint = view.findViewById(R.id.iv_back_hint);
        tv_title = view.findViewById(R.id.tv_title);
        iv_more = view.findViewById(R.id.iv_more);
        rl_title = view.findViewById(R.id.rl_title);
        iv_play = view.findViewById(R.id.iv_play);
        iv_next = view.findViewById(R.id.iv_next);
        view_play = view.findViewById(R.id.ll_center);
        iv_lock = view.findViewById(R.id.iv_lock);
        current_time = view.findViewById(R.id.tv_progress_time);
        seekbar = view.findViewById(R.id.seekbar);
        total_time = view.findViewById(R.id.tv_total_time);
        ll_progress = view.findViewById(R.id.ll_progress);
        seek_small = view.findViewById(R.id.seekbar_small);
        current_time_small = view.findViewById(R.id.tv_progress_time_small);
        total_time_small = view.findViewById(R.id.tv_total_time_small);
        scale_small = view.findViewById(R.id.iv_scale_small);
        // Several field names differ from their ids (this one binds `rl_bottom`, and `view_play`
        // binds `ll_center`). Search by id, not by field name, when matching to the layout.
        loading_title = view.findViewById(R.id.rl_bottom);
        loading_back_title = view.findViewById(R.id.rl_bottom_small);
        loading_back = view.findViewById(R.id.tv_total_time_small_preview);
        loading_xc = view.findViewById(R.id.rl_contain);
        rl_bg = view.findViewById(R.id.rl_bg);
        iv_play_small = view.findViewById(R.id.iv_play_small);
        iv_play_small_bottom = view.findViewById(R.id.iv_play_small_bottom);
        rl_zhengpian = view.findViewById(R.id.rl_zhengpian);
        tv_zhengpian = view.findViewById(R.id.tv_zhengpian);
        zhengpian = view.findViewById(R.id.iv_zhengpian);
        yugao_logo = view.findViewById(R.id.iv_yugao_img);
        yugao_name = view.findViewById(R.id.tv_yugao_name);
        yugao_close = view.findViewById(R.id.iv_yugao_close);
        yugao_detail = view.findViewById(R.id.rl_yugao);
        setting_bg = view.findViewById(R.id.rl_setting_bg);
        ll_gn = view.findViewById(R.id.ll_gn);
        gn_title = view.findViewById(R.id.recycleView_gn);
        recycleView_speed = view.findViewById(R.id.recycleView_speed);
        cl_jump_head = view.findViewById(R.id.cl_jump_head);
        iv_jump_close = view.findViewById(R.id.iv_jump_close);
        view_space = view.findViewById(R.id.view_space);
        loading_xc1 = view.findViewById(R.id.rl_bottom_small_zb);
        shijiao = view.findViewById(R.id.rl_progress_zb);
        shijiao_seek = view.findViewById(R.id.seekbar_small_zb);
        shijiao_small = view.findViewById(R.id.tv_progress_time_small_zb);
        shijiao_total = view.findViewById(R.id.tv_total_time_small_zb);
        scale_small1 = view.findViewById(R.id.iv_mute_small_zb);
        scale_full = view.findViewById(R.id.iv_scale_small_zb);
        adVideoView = view.findViewById(R.id.ad_view);
        adPauseVideoView = view.findViewById(R.id.ad_pause_view);
        adMiddleView = view.findViewById(R.id.ad_middle_view);
        title_hint = view.findViewById(R.id.tv_title_hint);
        ll_hint_bottom = view.findViewById(R.id.ll_hint_bottom);
        tv_hint_xj = view.findViewById(R.id.tv_hint_xj);
        tv_hint_lg = view.findViewById(R.id.tv_hint_lg);
        tv_hint_fk = view.findViewById(R.id.tv_hint_fk);
        rl_item_xj = view.findViewById(R.id.rl_item_xj);
        rl_item_lg = view.findViewById(R.id.rl_item_lg);

        ll_hint1 = view.findViewById(R.id.ll_hint_1);
        ll_hint2 = view.findViewById(R.id.rl_hint_2);
        ll_hint3 = view.findViewById(R.id.rl_hint_3);
        tv_vip = view.findViewById(R.id.tv_vip);
        rl_hint = view.findViewById(R.id.rl_hint);
        iv1 = view.findViewById(R.id.iv1);
        arv_left = view.findViewById(R.id.arv_left);
        arv_right = view.findViewById(R.id.arv_right);
        iv_anim_left = view.findViewById(R.id.iv_anim_left);
        iv_anim_right = view.findViewById(R.id.iv_anim_right);
        tv_anim_text = view.findViewById(R.id.tv_anim_text);
        view_hint_bg = view.findViewById(R.id.view_hint_bg);
        rl_light = view.findViewById(R.id.rl_light);
        iv_progress_light = view.findViewById(R.id.iv_progress_light_1);
        rl_voice = view.findViewById(R.id.rl_voice);
        iv_progress_voice = view.findViewById(R.id.iv_progress_voice_1);
        // INVISIBLE, not GONE: both indicator panels stay hidden at start but keep their space in
        // the layout.
        rl_light.setVisibility(View.INVISIBLE);
        rl_voice.setVisibility(View.INVISIBLE);

        main_bottom = view.findViewById(R.id.rl_portrait_tp);
        ll_loading_view = view.findViewById(R.id.ll_loading_view);
        animator_iv = view.findViewById(R.id.animator_iv);
        tv_loading_title = view.findViewById(R.id.tv_loading_title);
        tv_loading_speed = view.findViewById(R.id.tv_loading_speed);
        loading_animator_iv = view.findViewById(R.id.loading_animator_iv);

        loading_view = view.findViewById(R.id.rl_loading_title);
        iv_loading_back = view.findViewById(R.id.iv_loading_back);
        tv_loading_back_title = view.findViewById(R.id.tv_loading_back_title);
        // These clicks go to `onClick` on this class.
        iv_loading_back.setOnClickListener(this);
        ll_loading_view.setOnClickListener(this);

        tp_start = view.findViewById(R.id.rl_tp_start);
        giv_tp_start_bg = view.findViewById(R.id.giv_tp_start_bg);
        iv_tp_start_close = view.findViewById(R.id.iv_tp_start_close);

        dlna_control = view.findViewById(R.id.rl_dlna_control);
        pre = view.findViewById(R.id.iv_dlna_pre);
        play_dlna = view.findViewById(R.id.iv_dlna_play);
        next_dlna = view.findViewById(R.id.iv_dlna_next);
        current_dlna = view.findViewById(R.id.tv_dlna_progress_time);
        total_dlna = view.findViewById(R.id.tv_dlna_total_time);
        seek_dlna = view.findViewById(R.id.dlna_seekbar);
        dlna_center = view.findViewById(R.id.ll_dlna_center);
        pre.setOnClickListener(this);
        play_dlna.setOnClickListener(this);
        next_dlna.setOnClickListener(this);

        rl_dlna_seekbar = view.findViewById(R.id.rl_dlna_seekbar);
        iv_tp_refresh = view.findViewById(R.id.iv_tp_refresh);
        iv_tp_close = view.findViewById(R.id.iv_tp_close);
        tv_tp_title = view.findViewById(R.id.tv_tp_title);
        tv_tp_1 = view.findViewById(R.id.tv_tp_1);
        tv_tp_hint = view.findViewById(R.id.tv_tp_hint);
        tv_tp_desc = view.findViewById(R.id.tv_tp_desc);
        recycler_view_tp = view.findViewById(R.id.recycler_view_tp);
        rl_tp_bg = view.findViewById(R.id.rl_tp_bg);
        rl_audio_center = view.findViewById(R.id.rl_audio_center);
        iv_audio_cp = view.findViewById(R.id.iv_audio_cp);
        iv_audio_point = view.findViewById(R.id.iv_audio_point);
        rl_audio_bottom = view.findViewById(R.id.rl_audio_bottom);
        ll_audio_bottom_center = view.findViewById(R.id.ll_audio_bottom_center);
        iv_audio_pre = view.findViewById(R.id.iv_audio_pre);
        iv_audio_play = view.findViewById(R.id.iv_audio_play);
        iv_audio_next = view.findViewById(R.id.iv_audio_next);
        iv_audio_xj = view.findViewById(R.id.iv_audio_xj);
        ll_audio_progress = view.findViewById(R.id.ll_audio_progress);
        tv_audio_progress_time = view.findViewById(R.id.tv_audio_progress_time);
        audio_seekbar = view.findViewById(R.id.audio_seekbar);
        tv_audio_total_time = view.findViewById(R.id.tv_audio_total_time);
        iv_audio_bg = view.findViewById(R.id.iv_audio_bg);
        audio_view_screen = view.findViewById(R.id.audio_view_screen);

        view_seekbar_small = view.findViewById(R.id.view_seekbar_small);
        rl_seekbar = view.findViewById(R.id.rl_seekbar);

        rv_selections = view.findViewById(R.id.rv_selections);
        drawer_section_recycleview = view.findViewById(R.id.drawer_section_recycleview);
        rl_scan_bg = view.findViewById(R.id.rl_scan_bg);
        iv_scan_close = view.findViewById(R.id.iv_scan_close);
        iv_scan_refresh = view.findViewById(R.id.iv_scan_refresh);
        tv_scan_title = view.findViewById(R.id.tv_scan_title);
        recycler_view_scan = view.findViewById(R.id.recycler_view_scan);
        ll_scan_device = view.findViewById(R.id.ll_scan_device);
        iv_scan_bing = view.findViewById(R.id.iv_scan_bing);

        iv_live_cast = view.findViewById(R.id.iv_live_cast);
        tpIcon = view.findViewById(R.id.iv_play_small_zb);
        iv_back.setOnClickListener(this);
        iv_back_hint.setOnClickListener(this);
        tv_title.setOnClickListener(this);

        setType(1001);

        // Both small seek bars are configured the same way. The `shijiao` bar and its two time
        // labels then start hidden.
        seek_small.setHasScorll(false);
        shijiao_seek.setHasScorll(false);
        shijiao_seek.setVisibility(View.GONE);
        shijiao_total.setVisibility(View.GONE);
        shijiao_small.setVisibility(View.GONE);

        ll_licence = view.findViewById(R.id.ll_licence);
        tv_sarft = view.findViewById(R.id.tv_sarft);
        tv_license = view.findViewById(R.id.tv_license);
        tv_introduction = view.findViewById(R.id.tv_introduction);

        // The monitor and the cast popup below both get the same `mHandler`, so their messages
        // arrive through one handler.
        mCastHelper = new NetSpeedMonitor(getContext(), messageHandler);
        ll_top_functions = view.findViewById(R.id.ll_top_functions);
        iv_video_cast = view.findViewById(R.id.iv_video_cast);
        iv_video_share = view.findViewById(R.id.iv_video_share);
        iv_video_zan = view.findViewById(R.id.iv_video_zan);

        rl_drawer_share = view.findViewById(R.id.rl_drawer_share);
        rl_drawer_popularity = view.findViewById(R.id.rl_drawer_popularity);
        // The current playback position is stamped on the share view before the drawer state is
        // refreshed. Swapping the two calls would refresh with a stale time.
        rl_drawer_share.setListening(new LandShareView.ShareListener() {
            @Override
            public void onShare() {
                getLandShareView(ExoVideoPlayControl.this)
                        .setCurrentTime(ExoVideoPlayControl.this.exoVideoView.getCurrentPosition());
                updateDrawerState(ExoVideoPlayControl.this);
            }
        });

        mCastControlPopupWindow = new ShareHintPopup(getContext(),
                messageHandler);
        // The volume is read once, at set-up, and is not refreshed here afterwards.
        savedVolume = DisplayAudioUtil.getVolume(getContext());
        //进度指示器Popup
        mSeekPopupWindow = new PopupWindowSeekView(getContext());
        //倍速选择Popup
        speedPopupWindow = new PopupWindowThreeSpeedView(getContext());

        portraitBottomView = view.findViewById(R.id.protrait_bottom_view);
        livePortraitTopView = view.findViewById(R.id.protrait_top_view);
        tv_mobile_data = view.findViewById(R.id.tv_mobile_data);
        rl_right_vip = view.findViewById(R.id.rl_right_vip);
        ll_try_tip = view.findViewById(R.id.ll_try_tip);
        ll_try_tip1 = view.findViewById(R.id.ll_try_tip1);
        ll_try_tip2 = view.findViewById(R.id.ll_try_tip2);
        tv_try_time = view.findViewById(R.id.tv_try_time);
        portrait_tv_try_time = view.findViewById(R.id.portrait_tv_try_time);

        // Back, more and top-icon clicks are posted as messages 12, 14 and 13 to the control
        // handler, so they run later on that handler. A DLNA stop runs `exitDlna` directly and
        // synchronously.
        livePortraitTopView.setTopViewListening(new LivePortraitTopView.TopViewListener() {
            @Override
            public void onBackClick() {
                getControlHandler(ExoVideoPlayControl.this).sendEmptyMessage(12);
            }

            @Override
            public void onMoreClick() {
                getControlHandler(ExoVideoPlayControl.this).sendEmptyMessage(14);
            }

            @Override
            public void onTopIconClick() {
                getControlHandler(ExoVideoPlayControl.this).sendEmptyMessage(13);
            }

            @Override
            public void onDlnaStopClick() {
                ExoVideoPlayControl.this.exitDlna();
            }
        });
        // Message 14 (portrait more) opens the settings panel that full screen's more opens.
        setLiveSettingListening(this::showPlaybackDrawer);
        // From here on lookups go through `this` instead of `view`; since `view` is `this`, the
        // result is the same.
        speed_recycleview = findViewById(R.id.speed_recycleview);
        rl_speed_select = findViewById(R.id.rl_speed_select);
        tv_speed = findViewById(R.id.tv_speed);
        tv_quality = findViewById(R.id.tv_quality);
        tv_wifi_state = findViewById(R.id.tv_wifi_state);

        rl_live_vip = findViewById(R.id.rl_live_vip);

        iv_live_loading = findViewById(R.id.iv_live_loading);
        rl_live_loading = findViewById(R.id.rl_live_loading);

        ll_dlna_progress = findViewById(R.id.ll_dlna_progress);
        tv_paysuccess = findViewById(R.id.tv_paysuccess);
        portrait_center_control_view = findViewById(R.id.portrait_center_control_view);
        tv_shijiao_title = findViewById(R.id.tv_shijiao_title);
        tv_vip_tip = findViewById(R.id.tv_vip_tip);
        tv_vip_des = findViewById(R.id.tv_vip_des);
        vip_confirm = findViewById(R.id.vip_confirm);
        tv_vip_tip1 = findViewById(R.id.tv_vip_tip1);
        ll_vip_des = findViewById(R.id.ll_vip_des);
        ll_function_drawer = findViewById(R.id.ll_function_drawer);
        ll_speed_drawer = findViewById(R.id.ll_speed_drawer);
        drawer_recycleview = findViewById(R.id.drawer_recycleview);
        drawer_speed_recycleview = findViewById(R.id.drawer_speed_recycleview);
        draw_switch = findViewById(R.id.draw_switch);
        rl_live_notice_full = findViewById(R.id.rl_live_notice_full);
        iv_full_notice = findViewById(R.id.iv_full_notice);
        live_full_notice = findViewById(R.id.live_full_notice);
        tv_change_player = findViewById(R.id.tv_change_player);

        iv_top_full_pip = findViewById(R.id.iv_top_full_pip);
        // The picture-in-picture icon is always made visible at set-up. The touch area margin is
        // adjusted only when `maxDisplayCount` equals 10.
        iv_top_full_pip.setVisibility(VISIBLE);
        if (maxDisplayCount == 10) {
            setupScreenTouchViewMargin(view_screen, false);
        }
        ll_progress_flag = findViewById(R.id.ll_progress_flag);
        flag_progress = findViewById(R.id.flag_progress);
        flag_duration = findViewById(R.id.flag_duration);

        //章节
        tv_chapter_title = findViewById(R.id.tv_chapter_title);
        tv_full_chapter = findViewById(R.id.tv_full_chapter);
        ll_full_chapter = findViewById(R.id.ll_full_chapter);
        section_seekbar = findViewById(R.id.section_seekbar);
        ll_danmu = findViewById(R.id.ll_danmu);

        rl_portrait_dlna_view = findViewById(R.id.rl_portrait_dlna_view);
        tv_dlna_resolution = view.findViewById(R.id.tv_dlna_resolution);
        tv_portrait_dlna_title = findViewById(R.id.tv_portrait_dlna_title);
        tv_dlna_resolution = view.findViewById(R.id.tv_dlna_resolution);
        rl_full_announcement = findViewById(R.id.rl_full_announcement);
        ll_full_close_announcement = findViewById(R.id.ll_full_close_announcement);
        tv_full_announcement = findViewById(R.id.tv_full_announcement);
        adLayout = dlna_control;
        // The panels' frame at the right (rl_setting_bg): while it shows, gestures and taps only close it.
        adLayout3 = setting_bg;
        // The sliding selection panel.
        selectionPanel = findViewById(R.id.exo_ad_layout_3);
        anchorView = findViewById(R.id.exo_anchor_view);
        bottomBar2 = findViewById(R.id.exo_bottom_bar_2);
        bottomBarLayout3 = ll_full_chapter;
        bottomBarLayout4 = findViewById(R.id.exo_bottom_bar_layout_4);
        bottomControlLayout = mbGiftBoard;
        bottomDivider = findViewById(R.id.exo_bottom_divider);
        bottomLayout = loading_title;
        bottomLayout3 = loading_xc1;
        bottomLayout4 = findViewById(R.id.exo_bottom_layout_4);
        videoCastIcon = iv_video_cast;
        castControlLayout = ll_top_functions;
        liveCastIcon = iv_live_cast;
        castIconView = play_dlna;
        controlBarLayout = rl_title;
        controlOverlay = view_hint_bg;
        coverImage = iv_video_zan;
        danmuLayout = ll_danmu;
        extraIcon = iv1;
        landShareIcon = iv_video_share;
        networkStateText = tv_wifi_state;
        optionIcon = findViewById(R.id.exo_option_icon);
        overlayLayout = rl_scan_bg;
        pipIcon = iv_top_full_pip;
        portraitControlLayout = findViewById(R.id.exo_portrait_control_layout);
        praiseIcon = iv_video_zan;
        qualityLayout = findViewById(R.id.exo_quality_layout);
        bottomBarLayout2 = ll_licence;
        bottomSeekBar = shijiao_seek;
        currentTimeTextView = shijiao_total;
        dlnaLayout = rl_portrait_dlna_view;
        durationTextView = shijiao_small;
        liveNoticeLayout = rl_live_notice_full;
        progressSeekBar3 = seekbar;
        subsectionSeekBar = section_seekbar;
        adOverlay = rl_tp_bg;
        bitrateText = tv_shijiao_title;
        countdownText = tv_loading_back_title;
        programRightTipView = rl_right_vip;
        tipText = tv_loading_title;
        actionIcon = findViewById(R.id.exo_action_icon);
        adLayout2 = rl_zhengpian;
        animatorImage = findViewById(R.id.exo_animator_image);
        backButton = rl_fk;
        backButton2 = findViewById(R.id.iv_pre);
        blueRayHintText = tv_hint_lg;
        // The player's views sit in bottomBar inside relativeLayout; full screen moves bottomBar.
        relativeLayout = findViewById(R.id.exo_relative_layout);
        bottomBar = findViewById(R.id.exo_bottom_bar);
        bottomBarLayout = loading_title;
        bottomSpacer = view_seekbar_small;
        bottomTimeText2 = current_time_small;
        bufferingIcon = loading_animator_iv;
        cardIcon = findViewById(R.id.exo_card_icon);
        castButton = iv_scan_close;
        castIcon = animator_iv;
        castIcon3 = yugao_close;
        chapterLayout = findViewById(R.id.exo_chapter_layout);
        chapterTipText = tv_chapter_title;
        closeLayout = loading_back_title;
        collectIcon = iv_tp_start_close;
        collectIcon2 = iv1;
        continuePlayText = findViewById(R.id.exo_continue_play_text);
        controlImage = tpIcon;
        controlsBar = findViewById(R.id.exo_controls_bar);
        coverIcon = scale_full;
        coverImage2 = iv_top_full_pip;
        currentTimeText = current_time;
        deviceLayout = rl_seekbar;
        dlnaQualityText = tv_dlna_resolution;
        dlnaText = tv_portrait_dlna_title;
        durationText = tv_mobile_data;
        episodeHintText = tv_hint_xj;
        episodeText2 = tv_title;
        episodeText3 = mPlayTextView;
        feedbackHintText = tv_hint_fk;
        feedbackIcon = iv_scan_bing;
        feedbackPanel = setting_bg;
        fullScreenIcon = scale_small1;
        fullScreenIcon2 = scale_small;
        gestureLayout = ll_scan_device;
        landShareView = rl_drawer_share;
        leftRippleView = arv_left;
        loadingImage = loading_animator_iv;
        menuIcon = iv_more;
        moreIcon = iv_more;
        netTipBackIcon = findViewById(R.id.exo_net_tip_back_icon);
        netTipLayout = findViewById(R.id.exo_net_tip_layout);
        netTipSubText = findViewById(R.id.exo_net_tip_sub_text);
        optionLayout = yugao_detail;
        playButton = findViewById(R.id.exo_play_button);
        portraitPlayIcon = iv_play_small;
        posterImage = iv_bg;
        progressSeekBar = seek_small;
        progressSeekBar2 = audio_seekbar;
        rightRippleView = arv_right;
        seekBar3 = seekbar;
        sidePanelLayout = yugao_detail;
        skipTipText = findViewById(R.id.exo_skip_tip_text);
        skipTipLayout = findViewById(R.id.exo_skip_tip_layout);
        speedIcon = mSelectView;
        tipLayout = ll_gn;
        speedTipLayout = ll_gn;
        titleText = tv_xuanji;
        topBarLayout = rl_title;
        castMenuLayout = ll_progress_flag;
        castRecyclerView = recycler_view_tp;
        progressTextView = current_time;
        backLayout = findViewById(R.id.exo_back_layout);
        centerPlayIcon = findViewById(R.id.exo_center_play_icon);
        controllerLayout = findViewById(R.id.exo_controller_layout);
        durationView = findViewById(R.id.exo_duration_view);
        listSelectionLayout = findViewById(R.id.exo_list_selection_layout);
        liveTagText = findViewById(R.id.exo_live_tag_text);
        portraitTitleLayout = findViewById(R.id.exo_portrait_title_layout);
        // The right-hand menu column: the Edu control hides ll_center at the same steps.
        rightMenuLayout = view_play;
        rightLayout = view_play;
        sideIcon = findViewById(R.id.exo_side_icon);
        timeTextView = tv_portrait_dlna_title;
        topPanelLayout = rl_portrait_dlna_view;
        topShadowView = findViewById(R.id.exo_top_shadow_view);
        vipTipLayout = findViewById(R.id.exo_vip_tip_layout);
        adCloseIcon = findViewById(R.id.exo_ad_close_icon);
        // The rest of the class reads these views under other names: the same views as bound above.
        playIcon = iv_play;
        lockIcon = iv_lock;
        lockImage = iv_lock;
        muteIcon = scale_small1;
        nextIcon = iv_next;
        nextEpisodeIcon = iv_next;
        coverLayout = rl_item_xj;
        skipSwitch = draw_switch;
        skipHeadSwitch = draw_switch;
        seekBar = seekbar;
        speedText = tv_speed;
        totalTimeText = total_time;
        hintBottomLayout = ll_hint_bottom;
        speedRecycler = recycleView_speed;
        announcementText = tv_full_announcement;
        audioScreenView = audio_view_screen;
        centerControlView = portrait_center_control_view;
        fullAnnouncementLayout = rl_full_announcement;
        fullCloseAnnouncementLayout = ll_full_close_announcement;
        jumpHeadLayout = cl_jump_head;
        liveIconLayout = rl_live_loading;
        liveVipView = rl_live_vip;
        qualityText = tv_languang;
        speedLayout = ll_speed_drawer;
        audioPlayIcon = iv_audio_play;
        audioNextImage = iv_audio_next;
        audioBottomLayout = rl_audio_bottom;
        audioProgressTimeText = tv_audio_progress_time;
        audioTotalTimeText = tv_audio_total_time;
        liveIconImage = iv_live_loading;
        dlnaTotalTimeText = total_dlna;
        bottomPlayIcon2 = iv_play_small_bottom;
        backIcon2 = iv_tp_close;
        playImage = iv_play;
        bgImageView = iv_bg;
        feedbackText = tv_fankui;
        audioPrevImage = iv_audio_pre;
        audioEpisodeImage = iv_audio_xj;
        // The code swaps shareIcon's picture and hides it while playing: the centre play image.
        shareIcon = centerPlayIcon;
        touchView = view_screen;
        volumeLayout = rl_voice;
        volumeLevelImage = iv_progress_voice;
        brightnessLayout = rl_light;
        brightnessIcon = iv_progress_light;
        functionRecycler = gn_title;
        castStartLayout = tp_start;
        fullBoardLayout = mbGiftBoardView;
        avatarImage = iv_audio_cp;
        popularityRankView = rl_drawer_popularity;
        liveNoticeView = live_full_notice;
        loadingGif = giv_tp_start_bg;
        castMessageText = tv_tp_title;
        selectDeviceText = tv_tp_hint;
        castTipText = tv_tp_desc;
        castHelpText = tv_tp_1;
        castPlayImage = play_dlna;
        fullScreenPlayImage = iv_play_small_bottom;
        portraitPlayImage = iv_play_small;
        audioPlayImage = iv_audio_play;
        livePlayImage = tpIcon;
        bottomTimeText = current_dlna;
        positionText = total_time;
        bottomDurationText = total_time_small;
        dbTotalTimeText = loading_back;
        progressText = current_time_small;
        featureText = tv_zhengpian;
        backIcon3 = zhengpian;
        nextCoverImage = yugao_logo;
        hintText = yugao_name;
        introLicenseText = tv_license;
        dlnaHintText = tv_sarft;
        titleText2 = tv_introduction;
        portraitQualityText = tv_quality;
        selectionsText = tv_xuanji;
        chapterMenuLayout = ll_function_drawer;
        drawerRecycler = drawer_recycleview;
        chapterListLayout = ll_speed_drawer;
        chapterRecyclerView = drawer_speed_recycleview;
        contentRecycler = rv_selections;
        feedbackRecycler = drawer_section_recycleview;
        playPauseIcon = iv_play;
        speedTitleLayout = ll_try_tip;
        timeText = tv_try_time;
        episodeText = tv_vip_tip;
        subtitleText = tv_vip_tip1;
        drawerLayout = ll_vip_des;
        startLayout = mbGiftBoard;
        bottomPanelLayout = rl_bg;
        castBackLayout = rl_hint;
        deviceRecyclerView = recycler_view_scan;
        castTitleView = tv_scan_title;
        backIcon = iv_audio_bg;
        adVideoLayout = adVideoView;
        pauseImage = adPauseVideoView;
        functionLayout = ll_gn;
        brightnessLayout2 = rl_voice;
        bottomLayout2 = loading_title;
        feedbackOverlay = setting_bg;
        feedbackLayout = rl_fk;
        feedbackGrid = recycler_view;
        // Views this layout had none for: plain views of their own.
        sideLayout = findViewById(R.id.exo_side_layout);
        feedbackOptionsLayout = findViewById(R.id.exo_feedback_options_layout);
        feedbackTipText = findViewById(R.id.exo_feedback_tip_text);
        adContainerLayout = findViewById(R.id.exo_ad_container_layout);
        portraitExtraLayout = findViewById(R.id.exo_portrait_extra_layout);
        episodeTipLayout = findViewById(R.id.exo_episode_tip_layout);
        seekTipLayout = findViewById(R.id.exo_seek_tip_layout);
        fullControlsLayout = findViewById(R.id.exo_full_controls_layout);
        completeLayout = findViewById(R.id.exo_complete_layout);
        tipOverlayLayout = findViewById(R.id.exo_tip_overlay_layout);
        centerTipLayout = findViewById(R.id.exo_center_tip_layout);
        // The list drawer's title: 选集, 为你推荐, 更多视角.
        chapterLabelText = findViewById(R.id.exo_chapter_label_text);

        // The seek listeners are rebuilt on every layout change of `current_time`. Each new pair
        // captures that pass's `right` edge, so the menu offset follows the label's latest
        // position instead of a value frozen at set-up.
        current_time.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ExoVideoPlayControl.this.seekbar.setSeekListening(new CustomSeekBar.SeekListener() {
                    @Override
                    public void onProgressChanged(int progressX) {
                        // The cast only works if the menu's parent is a LinearLayout; any other
                        // parent throws ClassCastException. Its layout params must also be
                        // non-null, or writing `leftMargin` throws.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getCastMenuLayout(ExoVideoPlayControl.this).getLayoutParams();
                        // The left edge is `right + progressX`, clamped to `com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth()` minus the menu
                        // width so the menu never passes that limit. Example: with `com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth()`
                        // returning 1080 and a width of 120, the cap is 960. `right` 200 plus
                        // `progressX` 900 gives 1100, so the margin is 960. With `progressX` 300
                        // it is 500.
                        if ((right + progressX) >= (com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth())) {
                            layoutParams.leftMargin = com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth();
                        } else {
                            layoutParams.leftMargin = (right + progressX);
                        }
                        getCastMenuLayout(ExoVideoPlayControl.this).setLayoutParams(layoutParams);
                    }
                });
                // Same clamp as above, but the menu is centred on the thumb by subtracting half
                // its width. Integer division drops the remainder for odd widths. Example: width
                // 120, `right` 200, `progressX` 300 gives 200 + 300 - 60 = 440, below the cap of
                // 960.
                getSubsectionSeekBar(ExoVideoPlayControl.this).setSeekListening(new SubsectionSeekBar.SeekListener() {
                    @Override
                    public void onProgressChanged(int progressX) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getCastMenuLayout(ExoVideoPlayControl.this).getLayoutParams();
                        if ((right + progressX - getCastMenuLayout(ExoVideoPlayControl.this).getWidth() / 2) >= (com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth())) {
                            layoutParams.leftMargin = com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth();
                        } else {
                            layoutParams.leftMargin = (right + progressX - getCastMenuLayout(ExoVideoPlayControl.this).getWidth() / 2);
                        }
                        getCastMenuLayout(ExoVideoPlayControl.this).setLayoutParams(layoutParams);
                    }
                });
            }
        });

        // The controls start hidden. This call comes after every lookup and listener above, so it
        // runs with all fields already assigned.
        setControlsVisible2(false);
    }

    // ---- merged from ExoVideoPlayControl.9.java ----
    public int portraitPlayIconRes;
    public TextView progressTextView;
    public int portraitPauseIconRes;
    public ImageView playButton;
    public TextView durationView;
    public RelativeLayout bottomPanelLayout;
    public boolean fullscreenFlag;
    public String videoType;
    public TextView timeTextView;
    public RelativeLayout topPanelLayout;
    public int selectedSpeedIndex;
    public ImageView dlnaPlayImg;
    public ImageView dlnaNextImg;
    public TextView progressText;
    public ImageView dlnaExitImg;
    public String projectPageCode;
    public TextView dlnaTitleText;
    public ImageView speedIcon;
    public TextView dlnaStateText;
    public boolean playerLocked;
    public String watchingFocusId;
    public LinearLayout controlsBar;
    public RelativeLayout adContainerLayout;
    public CustomSeekBar dlnaSeekBar;
    public RelativeLayout titleBarLayout;
    public LinearLayout dlnaControlLayout;
    public LinearLayout drawerLayout;
    public ImageView watermarkImage;
    public String videoCategory;
    public ImageView dlnaIcon;
    public int playStateCode;
    public ImageView moreIcon;
    public LinearLayout castMenuLayout;
    public Handler uiHandler = new Handler();
    public List<CurrentMediasBean> currentMediaList = new ArrayList<>();
    public boolean playButtonEnabled = true;
    public boolean adPlaying = false;
    public boolean adBlocked = false;
    public boolean firstLoad = false;
    public boolean panelVisible = false;
    public List<CurrentMediasBean> mediaBeans = new ArrayList<>();
    public List<AdvertiseList> pauseAdList = new ArrayList<>();
    public List<AdvertiseList> middleAdList = new ArrayList<>();
    public boolean castMenuShown = false;
    public boolean casting = false;
    public boolean playbackBlocked = false;
    public boolean dlnaMode;
    public boolean pauseAdClosed;

    private void resetControlsState() {
        // Acts only in state 11 while the teenage dialog is showing. A locked player is unlocked
        // by a click first, and only then is back clicked. lockIcon must carry a tag, or equals
        // throws.
        if (isTeenageDialogShown() && maxDisplayCount == 11) {
            if (!lockIcon.getTag().equals("unlock")) {
                lockIcon.performClick();
            }
            backIcon.performClick();
        }
    }

    /**
     * These static accessors and setters return the value written, so a caller can assign it and
     * use it in one expression.
     */
    public static boolean setPauseAdClosed(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.pauseAdClosed = value;
        return value;
    }

    public static boolean isCastMenuShown(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.castMenuShown;
    }

    public static void refreshCastText(ExoVideoPlayControl exoVideoPlayControl) {
        exoVideoPlayControl.refreshCastDeviceList();
    }

    /**
     * The header text depends on whether any device was found; the adapter is refreshed in both
     * cases.
     */
    private void refreshCastDeviceList() {
        if (scanDeviceList.size() > 0) {
            castTitleView.setText("请选择需要投屏的设备");
        } else {
            castTitleView.setText("请先绑定投屏设备");
        }
        scanDeviceAdapter.notifyDataSetChanged();
    }

    public static List getQualityList(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.qualityList;
    }

    public static boolean setCastMenuShown(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.castMenuShown = value;
        return value;
    }

    public static RelativeLayout getBottomPanelLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.bottomPanelLayout;
    }

    public static String getVideoCategory(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.videoCategory;
    }

    public static boolean isPlayerLocked(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.playerLocked;
    }

    public static LinearLayout getCastMenuLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.castMenuLayout;
    }

    public static String setVideoCategory(ExoVideoPlayControl exoVideoPlayControl, String str) {
        exoVideoPlayControl.videoCategory = str;
        return str;
    }

    public static int getSelectedSpeedIndex(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.selectedSpeedIndex;
    }

    public static List getFanKuiList(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.feedbackList;
    }

    public static boolean setPanelVisible(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.panelVisible = value;
        return value;
    }

    public static List getMediaBeans(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.mediaBeans;
    }

    public static ImageView getCoverImage(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.coverImage;
    }

    public static boolean setFullscreenFlag(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.fullscreenFlag = value;
        return value;
    }

    public static List setMediaBeans(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.mediaBeans = list;
        return list;
    }

    public static boolean isFirstLoad(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.firstLoad;
    }

    /**
     * Each call registers another layout listener. Every layout pass of the time text recomputes
     * the marker from the current position in seconds, e.g. 83500 ms gives 83.5.
     */
    private void addSeekBarLayoutListener(float ratio, int param) {
        currentTimeText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float currentTime = exoVideoView.getCurrentPosition() / 1000.0F;
                progressSeekBar.showMarker(ratio, currentTime, param, new CustomSeekBar.PositionListener() {
                    @Override
                    public void getPosition(int distance) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getJumpHeaderLayout(ExoVideoPlayControl.this).getLayoutParams();
                        // The jump header is placed at the time text's right edge plus the offset
                        // that the seek bar reports.
                        layoutParams.leftMargin = (right) + distance;
                        getJumpHeaderLayout(ExoVideoPlayControl.this).setLayoutParams(layoutParams);
                    }
                });
                getSubsectionSeekBar(ExoVideoPlayControl.this).setPositionListening(new SubsectionSeekBar.PositionListener() {
                    @Override
                    public void getPosition(int distance) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getJumpHeaderLayout(ExoVideoPlayControl.this).getLayoutParams();
                        // The subsection seek bar places the header the same way as the custom
                        // seek bar above.
                        layoutParams.leftMargin = (right) + distance;
                        getJumpHeaderLayout(ExoVideoPlayControl.this).setLayoutParams(layoutParams);
                    }
                });
            }
        });
    }

    public static RelativeLayout getTopPanelLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.topPanelLayout;
    }

    public static int setSelectedSpeedIndex(ExoVideoPlayControl exoVideoPlayControl, int value) {
        exoVideoPlayControl.selectedSpeedIndex = value;
        return value;
    }

    public static boolean setFirstLoad(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.firstLoad = value;
        return value;
    }

    private void hideBottomControls() {
        // Mode 105 returns early and leaves the play button and the total time visible.
        if (playMode == 105) {
            updateUiState(11);
            return;
        }
        // Mode 103 always uses state 11; other modes reapply maxDisplayCount.
        if (playMode != 103) {
            updateUiState(maxDisplayCount);
        } else {
            updateUiState(11);
        }
        playButton.setVisibility(View.GONE);
        totalTimeText.setVisibility(View.GONE);
    }

    /**
     * Returns the first selected quality's name, or "" when none is selected.
     */
    String getBestvDlnaQualityName() {
        for (CurrentMediasBean.QualitysBean qualitysBean : qualityList) {
            if (qualitysBean.isSelect()) {
                return qualitysBean.getQualityName();
            }
        }
        return "";
    }

    /**
     * Same rule as above for the short name.
     */
    private String getBestvDlnaShortQualityName() {
        for (CurrentMediasBean.QualitysBean qualitysBean : qualityList) {
            if (qualitysBean.isSelect()) {
                return qualitysBean.getQualityShortName();
            }
        }
        return "";
    }

    /**
     * Resets the panels, then requests a page of player data. Results come back through the play
     * handler: what 1 carries the failure string and what 2 the parsed dt payload.
     */
    private void getData() {
        controlsHidden = false;
        updateShareIcons();
        controlOverlay.setVisibility(View.GONE);
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            // The drawer is closed with its animation only if it is currently visible.
            animateDrawer(false);
        }
        jumpHeadLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the panel's space in the layout while the data loads.
        bottomPanelLayout.setVisibility(View.INVISIBLE);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("titleId", titleId);
        // An empty contentId or "-1" (any case) means there is no content, so the title id is sent
        // again under titleAppId.
        if (!TextUtils.isEmpty(contentId) && !"-1".equalsIgnoreCase(contentId)) {
            hashMap.put("contentId", contentId);
        } else {
            hashMap.put("titleAppId", titleId);
        }
        if (!TextUtils.isEmpty(modelType)) {
            hashMap.put("modelType", modelType);
        }
        if (!TextUtils.isEmpty(projectPageCode)) {
            hashMap.put("projectPageCode", projectPageCode);
        }
        hashMap.put("type", channelId);
        // The type is the code the load methods store (loadVideo stores ""). For CHILDREN_SONG the focus id is sent as
        // childrenSongTopicId even when it is empty or null; other types send watchingFocusId only
        // when it is non-empty.
        if (channelId.equals("CHILDREN_SONG")) {
            hashMap.put("childrenSongTopicId", watchingFocusId);
        } else {
            if (watchingFocusId != null && !watchingFocusId.equals("")) {
                hashMap.put("watchingFocusId", watchingFocusId);
            }
        }
        // Pages hold 25 items; currentPage is sent unchanged, so the caller must advance it.
        hashMap.put("limit", 25);
        hashMap.put("page", currentPage);
        ApiRequest.postJsonFiltered(false, "https://player-api.example/cms/api/c/player/common", hashMap, new ApiCallback() {
            @Override
            public void onFail(String str) {
                Message message = new Message();
                message.what = 1;
                message.obj = str;
                getPlayHandler(ExoVideoPlayControl.this).sendMessage(message);
            }

            @Override
            public void onSuccess(String str) {
                LogUtils.e(str);
                Gson gson = new Gson();
                try {
                    ResultData<MoviVideoData> json = gson.fromJson(str, new TypeToken<ResultData<MoviVideoData>>() {
                    }.getType());
                    Message message = new Message();
                    message.what = 2;
                    message.obj = json.getDt();
                    getPlayHandler(ExoVideoPlayControl.this).sendMessage(message);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Picks the stream URL to send to a Lelink receiver. A selected quality whose short name
     * contains "1080" is never sent as is; the first entry without "1080" is used instead. If
     * nothing is selected, or every entry contains "1080", the first entry's URL is used.
     */
    private String getLelinkQualityUrl() {
        String originalUrl = "";
        if (!ObjectUtils.isEmpty(qualityList)) {
            Iterator<CurrentMediasBean.QualitysBean> it2 = qualityList.iterator();
            while (true) {
                if (it2.hasNext()) {
                    CurrentMediasBean.QualitysBean next = it2.next();
                    if (next.isSelect()) {
                        if (next.getQualityShortName().contains("1080")) {
                            // a selected 1080 quality is replaced by the first non-1080 one
                            Iterator<CurrentMediasBean.QualitysBean> it22 = qualityList.iterator();
                            while (true) {
                                if (it22.hasNext()) {
                                    CurrentMediasBean.QualitysBean next2 = it22.next();
                                    if (!next2.getQualityShortName().contains("1080")) {
                                        originalUrl = next2.getOriginalUrl();
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        } else {
                            originalUrl = next.getOriginalUrl();
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
            // An empty originalUrl here means no usable pick was found, so the first entry is the
            // fallback; "" is returned only when the guard above is not passed.
            return TextUtils.isEmpty(originalUrl) ? qualityList.get(0).getOriginalUrl() : originalUrl;
        }
        return originalUrl;
    }

    /**
     * Builds a fresh list on each call, with 1.0X preselected at index 2.
     */
    private List<FunctionSpeedModel> getSpeedData() {
        List<FunctionSpeedModel> arrayList = new ArrayList<>();
        arrayList.add(new FunctionSpeedModel("0.5X", 0.5f, false));
        arrayList.add(new FunctionSpeedModel("0.75X", 0.75f, false));
        arrayList.add(new FunctionSpeedModel("1.0X", 1.0f, true));
        arrayList.add(new FunctionSpeedModel("1.25X", 1.25f, false));
        arrayList.add(new FunctionSpeedModel("1.5X", 1.5f, false));
        arrayList.add(new FunctionSpeedModel("2.0X", 2.0f, false));
        return arrayList;
    }

    public static RelativeLayout getBottomLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.bottomLayout;
    }

    public static void applyMediaList(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.updateAdjacentMedia(list);
    }

    public static LinearLayout getDrawerLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.drawerLayout;
    }

    /**
     * adapterStyle 1001 selects the video icons and any other value the audio ones; the portrait
     * icons are the same for both.
     */
    private void initPlayerIcons() {
        this.playIconRes = adapterStyle == 1001 ? com.jalletia.movi.R.mipmap.ic_video_play : com.jalletia.movi.R.mipmap.ic_audio_play;
        this.pauseIconRes = adapterStyle == 1001 ? com.jalletia.movi.R.mipmap.ic_video_pause : com.jalletia.movi.R.mipmap.ic_audio_pause;
        // the playing icon, which the play paths read as pauseIconRes2
        this.pauseIconRes2 = pauseIconRes;
        portraitPlayIconRes = com.lanvezo.app.R.mipmap.ic_video_portrait_play;
        portraitPauseIconRes = com.lanvezo.app.R.mipmap.ic_video_portrait_pause;
        portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
        playButton.setImageResource(playIconRes);
        nextIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_next);
        progressSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, com.jalletia.movi.R.drawable.seekbar_shape));
        progressSeekBar.setThumb(ContextCompat.getDrawable(context, com.lanvezo.app.R.mipmap.shape_seekbar_seek_dot));
    }

    public static TextView getTimeTextView(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.timeTextView;
    }

    public static List getCurrentMediaList(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.currentMediaList;
    }

    public static boolean setDlnaMode(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.dlnaMode = value;
        return value;
    }

    /**
     * Has an effect only while the bottom bar is visible; the view must use RelativeLayout params.
     */
    private void setViewBottomMargin(View view, int margin) {
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            relParams.bottomMargin = margin;
            view.setLayoutParams(relParams);
        }
    }

    /**
     * Forwards the position in milliseconds to updateChapterTip.
     */
    public static void updateAdProgress(ExoVideoPlayControl exoVideoPlayControl, long positionMs) {
        exoVideoPlayControl.updateChapterTip(positionMs);
    }

    public static List setCurrentMediaList(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.currentMediaList = list;
        return list;
    }

    public static int getPlayStateCode(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.playStateCode;
    }

    /**
     * Sets the loading animation and resizes the view; the view must already have layout params.
     */
    private void setLoadingImage(ImageView view, float heightDp, float widthDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.setImageResource(com.lanvezo.app.R.drawable.anim_loading_adult);
        layoutParams.height = com.blankj.utilcode.util.ConvertUtils.dp2px(heightDp);
        layoutParams.width = com.blankj.utilcode.util.ConvertUtils.dp2px(widthDp);
        view.setLayoutParams(layoutParams);
    }

    public static TextView getDurationView(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.durationView;
    }

    public static boolean setAdPlaying(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.adPlaying = value;
        return value;
    }

    public static int setPlayStateCode(ExoVideoPlayControl exoVideoPlayControl, int value) {
        exoVideoPlayControl.playStateCode = value;
        return value;
    }

    // shows the mid-roll ad whose time window covers the given position
    private void showMiddleAd(long positionMs) {
        // Nothing happens while ads are disabled or blocked, or while the pause ad or the overlay
        // is showing, so the mid-roll is not stacked on another ad view.
        if (adEnabled && !ObjectUtils.isEmpty(relatedAdList) && !adBlocked && !adPauseVideoView.isShowing() && !adVideoView.isShowingAd()) {
            for (AdvertiseList ad : relatedAdList) {
                // The window is checked in whole seconds with both ends inclusive. Example: start
                // 30 and delay 15 match positions from 30000 to 45999 ms, since the division
                // truncates.
                long seconds = positionMs / 1000L;
                if (seconds < ad.getStartPlayTime() || seconds > ad.getStartPlayTime() + ad.getDelayTime()
                        || exoVideoView.getCurrentPlayState() == 4) {
                    continue;
                }
                // The view is shown only in state 11; otherwise it is reset and hidden but still
                // receives the ad data below.
                if (maxDisplayCount == 11) {
                    adMiddleView.setVisibility(View.VISIBLE);
                } else {
                    adMiddleView.reset();
                    adMiddleView.setVisibility(View.GONE);
                }
                adMiddleView.setUpAdData(ad, new AdMiddleView.AdMiddleListener() {
                    @Override
                    public void onAdClicked(AdvertiseList clickedAd) {
                        // Full screen (state 11) is left before the click is forwarded; the click
                        // listener is optional.
                        if (maxDisplayCount == 11) {
                            exitFullScreen();
                        }
                        BestvBaseVideoPlayControl.AdClickListening listener = adClickListening;
                        if (listener != null) {
                            listener.onAdClick(clickedAd);
                        }
                    }

                    @Override
                    public void onCloseClicked() {
                        adMiddleView.setVisibility(View.GONE);
                    }
                });
                // Only the first ad whose window matches is set up on each call.
                break;
            }
            // Progress is pushed on every call while the view is visible, even when no ad window
            // matched this time.
            if (adMiddleView.getVisibility() == View.VISIBLE) {
                adMiddleView.updateProgress(positionMs / 1000L);
            }
        }
    }

    public static TextView getProgressText(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.progressTextView;
    }

    public static String getWatchingFocusId(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.watchingFocusId;
    }

    // shows the first pause ad (type 12) from the list
    private void showPauseAd() {
        // This mirrors the mid-roll guard: it is skipped while blocked, or while the mid-roll or
        // the overlay ad is showing.
        if (!ObjectUtils.isEmpty(advertiseList) && !adBlocked && !adMiddleView.isShowing() && !adVideoView.isShowingAd()) {
            Iterator<AdvertiseList> iterator = advertiseList.iterator();
            AdvertiseList ad;
            // Scans for the first type 12 entry; if there is none, the method returns before the
            // view is made visible.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                ad = iterator.next();
            } while (ad.getType() != 12);
            adPauseVideoView.setVisibility(View.VISIBLE);
            // Once the user has closed the pause ad, later pauses skip the data setup and only
            // call show with the current full-screen state.
            if (!pauseAdClosed) {
                adPauseVideoView.setUpAdData(ad, new AdPauseVideoView.AdPauseListener() {
                    @Override
                    public void onAdClicked(AdvertiseList clickedAd) {
                        if (maxDisplayCount == 11) {
                            exitFullScreen();
                        }
                        BestvBaseVideoPlayControl.AdClickListening listener = adClickListening;
                        if (listener != null) {
                            listener.onAdClick(clickedAd);
                        }
                    }

                    @Override
                    public void onCloseClicked() {
                        // The flag is set before release so that later calls to showPauseAd take
                        // the show branch.
                        setPauseAdClosed(ExoVideoPlayControl.this, true);
                        adPauseVideoView.release();
                        adPauseVideoView.setVisibility(View.GONE);
                    }
                });
            } else {
                adPauseVideoView.show(maxDisplayCount == 11);
            }
            // This runs on both branches, so the layout always follows whether the state is 11.
            adPauseVideoView.setUpPortraitFullScreen(maxDisplayCount == 11);
        }
    }

    public static Handler getHandler(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.uiHandler;
    }

    public static boolean isPlaybackBlocked(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.playbackBlocked;
    }

    public static GnDrawerAdapter getDrawerAdapter(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.gnDrawerAdapter;
    }

    // ---- merged from ExoVideoPlayControl.10.java ----
    public RelativeLayout centerTipLayout;
    public TextView tenSeconds;
    public TextView tenSecondsRight;
    public ImageView catIcon;
    public RelativeLayout fullAnnouncementLayout;
    public ImageView favoriteIcon;
    public RelativeLayout volumeLayout;
    public boolean announcementShown;
    public LinearLayout horizonNavigation;
    public RelativeLayout dlnaLayout;
    public String channelId;
    public TextView dlnaText;
    public CurrentMediasBean previousMedia;
    public LinearLayout speedTipLayout;
    public int trialSeconds;
    public TextView netTipSubText;
    public TextView continuePlayText;
    public LinearLayout hintBottomLayout;
    public ImageView cardIcon;
    public RelativeLayout volumeBrLayout;
    public PlayerCallback playListener;
    public int selectionMode;
    public LinearLayout rightLayout;
    public RelativeLayout adLayout3;
    public RecyclerView functionRecycler;
    public RecyclerView speedRecycler;
    public RecyclerView selectionRecycler;
    public ISwitch skipHeadSwitch;
    public ImageView arrowLeftIcon;
    public ImageView netTipBackIcon;
    public ImageView audioIcon;
    public TextView timeText;
    public ImageView portraitFullIcon;
    public ImageView landMoreIcon;
    public List<CurrentMediasBean> cullingMedias = new ArrayList<>();
    public boolean deviceScanning = false;
    public List<AdvertiseList> relatedAdList = new ArrayList<>();
    public boolean isHidingControls = false;
    public boolean isDrmAllowed = false;
    public boolean isDlnaActive = false;
    public boolean noTipChecked = false;
    public boolean fullscreenLocked;
    public boolean isMediaLoading;

    public static LiveNoticeView getLiveNoticeView(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.liveNoticeView;
    }

    /**
     * Replaces the list reference itself, so lists passed in are shared rather than copied, and
     * returns the same list.
     */
    public static List setMediaList(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.mediaList = list;
        return list;
    }

    private void showPlaybackDrawer() {
        // Nothing opens while the player reports state 0.
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        // While fullscreen is locked, the panel is closed instead of opened.
        if (fullscreenLocked) {
            showFeedbackPanel(0);
            return;
        }
        showFeedbackPanel(2);
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.VISIBLE);
        // The first opening builds the list. Later openings reuse it and only resync the toggles
        // from loopPlay, the stored preferences and isCollected.
        if (functionList == null) {
            functionList = buildFunctionList(adapterStyle, currentMedia);
        } else {
            // The cast entry is appended only when adEnabled is true and the list holds fewer than
            // four items.
            if (adEnabled && functionList.size() < 4) {
                functionList.add(new FunctionModel("投屏", com.lanvezo.app.R.mipmap.ic_video_cast_drawer_unselect,
                        com.lanvezo.app.R.mipmap.ic_video_cast_drawer_select, false));
            }
            boolean skipHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
            skipHeadSwitch.setIsOpen(skipHeaderEnd);
            boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play", false);
            // sync the drawer items with the current settings
            for (FunctionModel model : functionList) {
                if (model.getName().equalsIgnoreCase("循环播放")) {
                    model.setSelect(isLoop);
                }
                if (model.getName().equalsIgnoreCase("音频播放")) {
                    model.setSelect(backgroundPlay);
                }
                if (model.getName().equalsIgnoreCase("加入收藏")) {
                    model.setSelect(isCollected);
                }
            }
        }
        if (speedList.size() == 0) {
            speedList = getSpeedData();
        }
        // Only an entry whose value equals getCurSpeed() exactly is marked. A speed not in the
        // list leaves every entry unselected.
        for (int i = 0; i < speedList.size(); i++) {
            if (getCurSpeed() == speedList.get(i).getValue()) {
                speedList.get(i).setSelect(true);
            } else {
                speedList.get(i).setSelect(false);
            }
        }
        castControlLayout.setVisibility(View.GONE);
        lockIcon.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.INVISIBLE);
        qualityLayout.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        functionRecycler.setLayoutManager(manager);
        gnDrawerAdapter = new GnDrawerAdapter(context, functionList, adapterStyle);
        functionRecycler.setAdapter(gnDrawerAdapter);
        // The label strings in this switch must match the names produced by buildFunctionList
        // exactly, or the tap only flips the highlight.
        gnDrawerAdapter.setOnItemClickListener((itemAdapter, view, position) -> {
            showFeedbackPanel(0);
            FunctionModel model = functionList.get(position);
            // The selection is flipped before dispatch, so every branch below reads the new state
            // through isSelect().
            model.setSelect(!model.isSelect());
            String name = functionList.get(position).getName();
            int action = -1;
            switch (name) {
                case "投屏":
                    action = 4;
                    break;
                case "加入收藏":
                    action = 0;
                    break;
                case "循环播放":
                    action = 1;
                    break;
                case "音频播放":
                    action = 2;
                    break;
                case "跳过片头片尾":
                    action = 3;
                    break;
                default:
                    break;
            }
            if (action == 0) {
                toggleCollection(model);
            } else if (action == 1) {
                isLoop = model.isSelect();
                setLooping(model.isSelect());
                ToastUtil.showSmallToast(model.isSelect() ? "已为您开启循环播放" : "已为您关闭循环播放");
            } else if (action == 2) {
                PreferenceUtils.getInstance().putBoolean("background_play", model.isSelect());
                ToastUtil.showSmallToast(model.isSelect() ? "已为您开启音频播放" : "已为您关闭音频播放");
            } else if (action == 3) {
                PreferenceUtils.getInstance().putBoolean("jump_header_end", model.isSelect());
                if (model.isSelect()) {
                    checkSkipHeader();
                }
                reportClick("跳过片头片尾");
                ToastUtil.showSmallToast(model.isSelect() ? "已为您开启跳过片头片尾" : "已为您关闭跳过片头片尾");
            } else if (action == 4) {
                // Casting is a one-shot action, so its entry is deselected again and never stays
                // highlighted.
                model.setSelect(false);
                exitFullScreen();
                if (getFullScreenCastListening() != null) {
                    getFullScreenCastListening().onCastStart();
                }
            }
            gnDrawerAdapter.notifyItemChanged(position);
            moreIcon.setVisibility(View.VISIBLE);
        });
        LinearLayoutManager speedManager = new LinearLayoutManager(context);
        speedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        speedRecycler.setLayoutManager(speedManager);
        SpeedDrawerAdapter speedAdapter = new SpeedDrawerAdapter(context, speedList, adapterStyle);
        speedRecycler.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener((itemAdapter, view, position) -> {
            showFeedbackPanel(0);
            moreIcon.setVisibility(View.VISIBLE);
            speedTipLayout.setVisibility(View.INVISIBLE);
            // Tapping the speed already in use only closes the panel, and setSpeed is not called
            // again.
            if (speedList.get(position).isSelect()) {
                return;
            }
            for (FunctionSpeedModel speedModel : speedList) {
                speedModel.setSelect(false);
            }
            FunctionSpeedModel selected = speedList.get(position);
            setSpeed(selected.getValue());
            selected.setSelect(true);
            speedAdapter.notifyDataSetChanged();
        });
        centerTipLayout.setVisibility(View.INVISIBLE);
    }

    public static ImageView getShareIcon(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.shareIcon;
    }

    public static String getCurrentTitleId(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.titleId;
    }

    /**
     * For the entry whose titleId matches, previousMedia becomes the one before it and
     * nextMedia the one after it, with null at either end. For example, a match at index 2 of 3
     * gives previous = index 1 and next = null. If nothing matches, both fields keep their old
     * values. If several entries match, the last one wins. titleId must not be null.
     */
    private void updateAdjacentMedia(List<CurrentMediasBean> mediaList) {
        for (int i = 0; i < mediaList.size(); i++) {
            CurrentMediasBean currentMediasBean = mediaList.get(i);
            if (this.titleId.equalsIgnoreCase(currentMediasBean.getTitleId())) {
                if (i == 0) {
                    //如果在第一个,没有前集
                    previousMedia = null;
                    //找下一集
                    if (mediaList.size() > 1) {
                        nextMedia = mediaList.get(1);
                    } else {
                        nextMedia = null;
                    }
                } else {
                    //找前集
                    previousMedia = mediaList.get(i - 1);
                    //找下一集
                    if (mediaList.size() - 1 > i) {
                        nextMedia = mediaList.get(i + 1);
                    } else {
                        nextMedia = null;
                    }
                }
            }
        }
    }

    public static boolean isDlnaActive(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.isDlnaActive;
    }

    public static int getLastPlayPosition(ExoVideoPlayControl exoVideoPlayControl) {
        // Returns currentPage.
        return exoVideoPlayControl.currentPage;
    }

    /**
     * Applies only when adEnabled is false. The trial time (seconds, stored by
     * setSelectedSpeedIndex) is compared in milliseconds, so 360 stops playback at 360000.
     */
    private void checkTrialTimeout(long currentPosition) {
        if (!adEnabled && currentPosition >= selectedSpeedIndex * 1000.0F) {
            if (exoVideoView != null) {
                isPlaying = false;
                exoVideoView.pause();
                // The watched time is reported in seconds.
                uploadPlayTime(exoVideoView.getCurrentPosition() / 1000.0F);
            }
            showFeedbackPanel(false);
            setControlsVisible2(false);
            programRightTipView.setVisibility(View.VISIBLE);
            if (portraitBottomView != null) {
                portraitBottomView.reset();
            }

            // Cast teardown runs only with a known curTpDevice. Local sound is restored at
            // savedVolume truncated to int.
            if (isCasting || adLayout.getVisibility() == View.VISIBLE) {
                if (curTpDevice != null) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                    DlnaControlCenter.getInstance().stopCast(curTpDevice, videoId);
                    isCasting = false;
                    setMute(false);
                    exoVideoView.setDlanModel(false);
                    exoVideoView.setVolume((int) savedVolume);
                    exitFullScreen();
                    castPaused = false;
                    exitDlnaMode();
                }
            }
        }
    }

    public static boolean setDlnaActive(ExoVideoPlayControl exoVideoPlayControl, boolean z) {
        exoVideoPlayControl.isDlnaActive = z;
        return z;
    }

    /**
     * 获取标题
     */
    public static String getCurrentTitle(ExoVideoPlayControl exoVideoPlayControl) {
        // Returns channelId.
        return exoVideoPlayControl.channelId;
    }

    private void refreshSelectedMedia() {
        // Only selection mode 3 rebuilds the list. mediaList is cleared first, so an empty
        // cullingMedias leaves it empty. Exactly the entries matching titleId end up selected.
        if (selectionMode == 3) {
            mediaList.clear();
            if (!CollectionUtils.isEmpty(cullingMedias)) {
                mediaList.addAll(cullingMedias);
                for (CurrentMediasBean mediaBean : mediaList) {
                    if (titleId.equalsIgnoreCase(mediaBean.getTitleId())) {
                        mediaBean.setSelected(true);
                    } else {
                        mediaBean.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 跳过片尾
     *
     * @param cTime
     */
    private void applyJumpHeaderSeek(double cTime) {
        boolean selected = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        // Fires once the stored preference is on, jumpHeadEndSeconds is positive and cTime has
        // reached it. The seek goes to totalDuration converted to milliseconds; for example,
        // 2700.5 s becomes 2700500 ms. The cast device gets whole seconds.
        if (jumpHeadEndSeconds > 0.0F && cTime >= jumpHeadEndSeconds && selected) {
            // Only play modes 103 and 106 jump.
            if (playMode == 103 || playMode == 106) {
                exoVideoView.seekTo((int) (totalDuration * 1000.0));
                if (isCasting) {
                    DlnaControlCenter.getInstance().delayedSeek(curTpDevice, (int) totalDuration);
                }
            }
        }
    }

    public void startPlaybackWithNetworkCheck() {
        // Downloaded titles skip the mobile-data check entirely.
        if (DownloadEngine.getInstance().isDownloaded(titleId)) {
            return;
        }
        String dataTrafficTip = getDataTrafficTip();
        // The blocking tip appears only when both NetworkUtils.isMobileData() and isDefaultEnabled() hold.
        // Otherwise only a toast with the same text is shown and playback continues.
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
            if (adPauseVideoView.getVisibility() == View.VISIBLE) {
                adPauseVideoView.stop();
                adPauseVideoView.setVisibility(View.GONE);
            }
            if (adMiddleView.getVisibility() == View.VISIBLE) {
                adMiddleView.stop();
                adMiddleView.setVisibility(View.GONE);
            }

            // With the pre-roll ad view visible, only a toast is shown and the main video is not
            // paused. The pause and middle ads above are stopped either way.
            if (adVideoView.getVisibility() == View.VISIBLE) {
                ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
                return;
            }
            if (isPortraitLive) {
                if (livePortraitTopView.getVisibility() == View.VISIBLE) {
                    livePortraitTopView.setVisibility(View.GONE);
                    portraitBottomView.setVisibility(View.GONE);
                }
            }

            netTipBackIcon.setVisibility(View.VISIBLE);
            if (isPortraitLive) {
                netTipSubText.setVisibility(View.GONE);
                if (playMode == 107) {
                    // In portrait live mode 107 without isDrmAllowed, the tip offers no back icon.
                    if (!isDrmAllowed) {
                        netTipBackIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                netTipSubText.setVisibility(View.VISIBLE);
            }

            isPlaying = false;
            exoVideoView.pause();
            showFeedbackPanel(0);
            // Drops every pending uiHandler task, not only ones for this tip.
            uiHandler.removeCallbacksAndMessages(null);
            controlsBar.setVisibility(View.INVISIBLE);
            hintBottomLayout.setVisibility(View.INVISIBLE);
            controlOverlay.setVisibility(View.VISIBLE);
            durationText.setText(dataTrafficTip);
            netTipLayout.setVisibility(View.VISIBLE);
            // swallow clicks so they don't reach the player underneath
            netTipLayout.setOnClickListener((view) -> {

            });
            cardIcon.setOnClickListener((view) -> {
                noTipChecked = !noTipChecked;
                // The checked icon depends on adapterStyle; 1001 uses a different resource than
                // other styles.
                cardIcon.setImageResource(noTipChecked
                        ? adapterStyle == 1001 ? com.lanvezo.app.R.mipmap.xuanzhong : com.jalletia.movi.R.mipmap.ic_audio_gou_select
                        : com.lanvezo.app.R.mipmap.login_unselect);
            });
            continuePlayText.setOnClickListener((view) -> {
                AppConfig.store.putBoolean("net_tip", false);
                // "net_tip" becomes false either way. "seven_day" stores the current time only
                // when the box was checked, and 0 otherwise.
                AppConfig.store.putLong("seven_day", noTipChecked ? System.currentTimeMillis() : 0L);
                touchView.performClick();
                netTipLayout.setVisibility(View.GONE);
                controlOverlay.setVisibility(View.GONE);

                isPlaying = true;
                // Mode 107 restarts through playListener callbacks instead of
                // exoVideoView.resume(). A listener implementing both interfaces gets both calls.
                if (playMode == 107) {
                    if (playListener != null) {
                        if (playListener instanceof LiveStreamView) {
                            ((LiveStreamView) playListener).onPrepared();
                        }
                        if (playListener instanceof ControlCallback) {
                            ((ControlCallback) playListener).onStart2();
                        }
                    }
                } else {
                    exoVideoView.resume();
                }

                // A playSpeed of 0 is treated as unset. Any other value is reapplied after
                // resuming.
                if (playSpeed != 0.0F) {
                    LogUtil.log("重新设置速率");
                    exoVideoView.setSpeed(playSpeed);
                }
                controlImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
                if (isPortraitLive) {
                    showPortraitControls();
                }
            });
        } else {
            showNetToast(dataTrafficTip);
        }
    }

    /**
     * Position updates are handled on messageHandler's thread as message 103. The position is
     * narrowed to int, so values beyond Integer.MAX_VALUE milliseconds wrap.
     */
    @Override
    public void onPlayPosition(long currentPosition) {
        Message message = messageHandler.obtainMessage();
        message.what = 103;
        message.obj = (int) currentPosition;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onCastReconnect() {
        dismissDlnaPanel();
    }

    public void showPopularityRank(boolean z) {
        setControlsVisible2(false);
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.GONE);
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.VISIBLE);
        if (z) {
            popularityRankView.loadPopularityRank();
        } else {
            popularityRankView.loadContributeRank();
        }
        showFeedbackPanel(2);
    }

    @Override
    public void onCastError() {
        messageHandler.sendEmptyMessage(101);
    }

    /**
     * Players and both ad lists are reset before the request, so stale ads never carry over to the
     * new title.
     */
    public void loadPoiInfo(String str) {
        relatedAdList.clear();
        exoVideoView.stopPlayback();
        controlsHidden = false;
        adPauseVideoView.stop();
        adPauseVideoView.setVisibility(View.GONE);
        adMiddleView.stop();
        adMiddleView.setVisibility(View.GONE);
        adVideoView.release();
        adVideoView.setVisibility(View.GONE);
        isMediaLoading = false;
        advertiseList.clear();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("titleId", str);
        portraitBottomView.reset();
        livePortraitTopView.reset();
        ApiRequest.postJsonFiltered(false, "https://cms.example/cms/api/poi/info/titleIdV2", hashMap, new ApiCallback() {
            @Override
            public void onFail(String str) {
                // Loading continues even when the ad lookup fails.
                ExoVideoPlayControl.loadData(ExoVideoPlayControl.this);
            }

            @Override
            public void onSuccess(String str) {
                try {
                    Entity entity = FoodVo.parse(str);
                    // Only the first item of the parsed dt collection is used.
                    List tempList = new ArrayList<>();
                    tempList.clear();
                    tempList.addAll((Collection) entity.dt);
                    if (tempList.size() > 0
                            && !CollectionUtils.isEmpty(((FoodVo) tempList.get(0)).titleAdvertiseList)) {
                        advertiseList.addAll(((FoodVo) tempList.get(0)).titleAdvertiseList);
                        for (AdvertiseList ad : advertiseList) {
                            // Every ad of that item goes into advertiseList; only type 11 ads are
                            // also copied into relatedAdList.
                            if (ad.getType() == 11) {
                                relatedAdList.add(ad);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after both success and a parse exception, so loadData is called exactly
                    // once per successful response.
                    ExoVideoPlayControl.loadData(ExoVideoPlayControl.this);
                }
            }
        });
    }

    @Override
    public void onCastStateChanged(boolean casting) {
        // Calls arriving faster than the click interval are dropped.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // Only a switch out of the non-casting state is recorded here. While already casting, the
        // call is ignored and resetDlnaMode is what clears the flag.
        if (!this.isCasting) {
            this.isCasting = casting;
            messageHandler.sendEmptyMessage(100);
        }
    }

    public void updatePortraitFullScreen(boolean z) {
        // Does nothing when maxDisplayCount is 11.
        if (maxDisplayCount != 11) {
            if (portraitBottomView != null) {
                portraitBottomView.updateFunctionVisibility(z);

                if (isHidingControls) {
                    portraitBottomView.hideFunctionsAndPad();
                }
            }

            if (livePortraitTopView != null) {
                livePortraitTopView.setPortraitScreenFull(z);

                if (isHidingControls) {
                    livePortraitTopView.hideMoreButton();
                }
            }
            if (z) {
                exoVideoView.setEnableScale(true);
            } else {
                exoVideoView.setEnableScale(false);
            }
        }
    }

    @Override
    public void onDevicesUpdated() {
        messageHandler.sendEmptyMessage(104);
    }

    //提示消失
    public void hideFreeTip() {
        announcementShown = false;
        // Cancels any queued message 18 before hiding, so the announcement is not handled again
        // after it is dismissed.
        messageHandler.removeMessages(18);
        fullAnnouncementLayout.setVisibility(View.GONE);
    }

    public void resetDlnaMode() {
        // Any exception is printed and swallowed. Steps after the failing one do not run, so the
        // cast flags, which are cleared first, may already be false while views still show cast
        // mode.
        try {
            isDlnaActive = false;
            isCasting = false;
            exoVideoView.setDlanModel(false);
            dlnaText.setVisibility(View.GONE);
            dlnaLayout.setVisibility(View.GONE);
            portraitBottomView.setDlnaMode(false);
            livePortraitTopView.setDlnaMode(false);
            setMute(false);
            setControlsVisible2(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCastCompleted() {
        messageHandler.sendEmptyMessage(102);
    }

    // ---- merged from ExoVideoPlayControl.11.java ----
    public LivePortraitBottomView livePortraitBottom;
    public LiveFullContentAdapter liveContentAdapter;
    public int pauseIconRes2, currentIndex;
    public boolean isDlnaForced, besTv, isFullScreenFlag;
    /**自动播放*/
    public boolean autoPlayEnabled = true;
    public List<CurrentMediasBean.QualitysBean> dlnaQualityList;

    public void exitFullScreen() {
        try {
            hideControls();

            // adLayout3 is hidden before the guard below, so on its own it no longer blocks
            // leaving full screen.
            if (adLayout3.getVisibility() == View.VISIBLE) {
                adLayout3.setVisibility(View.GONE);
                showFeedbackPanel(0);
            }

            // 状态检查与状态变更
            if ((overlayLayout.getVisibility() == View.VISIBLE) || (adOverlay.getVisibility() == View.VISIBLE)
                    || adLayout.getVisibility() == View.VISIBLE || adLayout3.getVisibility() == View.VISIBLE)
                return;
            fullBoardLayout.setVisibility(View.GONE);
            bottomControlLayout.setVisibility(View.GONE);

            // 锁定状态下处理退出
            if (!lockIcon.getTag().equals("unlock")) {
                if (!isFullScreenFlag) {
                    return; // 如果未全屏，则不执行
                } else {
                    lockIcon.performClick(); // 否则模拟点击解锁
                }
            }
            fullAnnouncementLayout.setVisibility(View.GONE);

            setupScreenTouchViewMargin(touchView, false); // 设置触摸视图边距
            liveNoticeLayout.setVisibility(View.GONE);
            if (adVideoView != null) {
                adVideoView.setUpPortraitFullScreen(isFullScreenFlag, false);
            }
            if (!isPlaying) {
                if (adPauseVideoView != null) {
                    adPauseVideoView.setFullScreen(false);
                }
            }
            adMiddleView.reset();
            adMiddleView.setVisibility(View.GONE);
            jumpHeadLayout.setVisibility(View.GONE);

            hideQualityPanel();
            relativeLayout.removeAllViews();
            // Resetting to 10 lifts the block in showControls, which returns only while the value
            // is 11.
            maxDisplayCount = 10;
            setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(R.dimen.dp_40)); // 设置底部栏边距

            // 恢复Activity方向
            ScreenUtils.restoreScreen(context);
            Activity activity = ScreenUtils.getActivity(context);
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // 获取ContentView，移除bottomBar，并重新添加到relativeLayout中
            ViewGroup contentView = ScreenUtils.getActivity(context)
                    .findViewById(android.R.id.content);

            int childCount = contentView.getChildCount();
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // So bottomBar must be removed from the content view before it goes back into
            // relativeLayout, which was emptied above.
            contentView.removeView(bottomBar);
            ViewGroup viewGroup = (ViewGroup) bottomBar.getParent();
            relativeLayout.addView(bottomBar);

            controlOverlay.setVisibility(View.GONE);
            controlsBar.setVisibility(View.GONE);
            castBackLayout.setVisibility(View.GONE);
            adContainerLayout.setVisibility(View.GONE);

            updateUiState(10);
            if (playListener != null) {
                playListener.onReplay();
            }
            // This drops every pending callback and message on uiHandler, including any queued
            // hide or show tasks from full screen.
            uiHandler.removeCallbacksAndMessages(null);
            // Modes 106 and 107 keep touch enabled and switch to the portrait small-screen
            // controls. Every other mode disables touch on the player.
            if (playMode != 106 && playMode != 107) {
                exoVideoView.setStopTouch(true);
            } else {
                setSmallScreen(true);
                showPortraitControls(); // 显示竖屏控件
                portraitBottomView.setCanSee(adEnabled, portraitExtraLayout.getVisibility() == View.VISIBLE); // 设置portraitBottomView可见性
            }

            if (NetworkUtils.isMobileData() && BesApplication.getInstance()
                    .isDefaultEnabled() && programRightTipView.getVisibility() != View.VISIBLE) {
                startPlaybackWithNetworkCheck();
            }
            // The flag is cleared only after the layout is restored. If anything above throws, it
            // stays true.
            isFullScreen = false;  // 标记为非全屏模式
            trackEvent("全屏半屏");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showMultiAngleView(List<LiveStudioStreamRelVoList> tvVideoInfo){
        if (exoVideoView!=null){
            // A play state of 0 suppresses the panel entirely.
            if (exoVideoView.getCurrentPlayState()==0){
                return;
            }
        }
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        // 显示相关视图
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.VISIBLE);
        chapterLabelText.setText("更多视角");

        // 判断是否已经显示了直播内容
        if (isLiveContentShown) {
            showFeedbackPanel(0);
            return;
        }

        // 设置相关视图的可见性
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);

        new ArrayList<>().clear();

        // 标记直播内容已显示
        isLiveContentShown = true;

        // 创建 LinearLayoutManager 并设置给列表视图
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        chapterRecyclerView.setLayoutManager(layoutManager);

        // 创建适配器，并设置选择回调
        liveContentAdapter = new LiveFullContentAdapter(tvVideoInfo);
        liveContentAdapter.setOnSelectListener((tvVideoInfo1, position) -> {
            // Without a network, nothing changes: no panel hiding, no full-screen exit, no stream
            // switch.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            showFeedbackPanel(0);
            if (ExoVideoPlayControl.isInFullScreen(ExoVideoPlayControl.this)) {
                exitFullScreen();
            }
            if (ExoVideoPlayControl.getPlayerSettings(ExoVideoPlayControl.this) != null
                    && ExoVideoPlayControl.getPlayerSettings(ExoVideoPlayControl.this) instanceof LiveStreamView) {
                // 延迟切换直播流
                new Handler().postDelayed(() -> ((LiveStreamView) ExoVideoPlayControl.getPlayerSettings(ExoVideoPlayControl.this))
                        .onStreamChanged(tvVideoInfo1, position), 600L);
            }
        });

        // 将适配器设置给列表视图
        chapterRecyclerView.setAdapter(liveContentAdapter);
        // 将数据列表设置给适配器
        liveContentAdapter.setList(tvVideoInfo);
        backButton.setVisibility(View.GONE);
        showFeedbackPanel(2);
    }


    public void hideAudioIcon() {
        if (animatorImage != null) {
            if (animatorImage.getVisibility() == View.VISIBLE) {
                animatorImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示分享界面
     */
    public void showLandShare() {
        // A play state of 0 suppresses the share panel.
        if (exoVideoView!=null){
            if (exoVideoView.getCurrentPlayState()==0){
                return;
            }
        }
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.GONE);
        landShareView.setVisibility(View.VISIBLE);
        //隐藏人气榜
        popularityRankView.setVisibility(View.GONE);
        showFeedbackPanel(2);
    }

    /**
     * 处理控制器的显示
     */
    public void showControls() {
        // A value of 11 blocks showing the controls; exitFullScreen resets it to 10.
        if (maxDisplayCount == 11) return;

        // 如果右侧提示视图显示，则不显示控制器
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            return;
        }

        // 如果顶部视图或底部视图不可见，则设置它们为可见
        if (livePortraitTopView.getVisibility() == View.GONE) {
            livePortraitTopView.setVisibility(View.VISIBLE);
        }
        if (portraitBottomView.getVisibility() == View.GONE) {
            portraitBottomView.setVisibility(View.VISIBLE);
        }

        livePortraitTopView.toggleTopLayout();
        portraitBottomView.toggleBottomBar();
    }

    /**
     * 可能显示分享提示
     */
    public void maybeShowShareHint() {
        // 部分播放模式或投屏中不显示
        if (playMode == 104 || playMode == 105 || isCasting) {
            return;
        }

        // 如果频道ID为视频剪辑，则返回
        if (!TextUtils.isEmpty(channelId) && channelId.equalsIgnoreCase("VIDEO_CLIPS") ) {
            return;
        }
        if (!canPraise) {
            return;
        }

        // When NetworkUtils.isMobileData() is true, the hint also needs isDefaultEnabled() to be false.
        // Otherwise the same counter rule applies on its own.
        if (NetworkUtils.isMobileData()) {
            if (!BesApplication.getInstance().isDefaultEnabled()) {
                int count = PreferenceUtils.getInstance().getInt("show_share_hint_ui_count", 0);
                // This passes only for stored counts that are multiples of 5 and at most 10, so 0,
                // 5 and 10 show the hint, and so would a negative multiple such as -5. The count
                // is only read here.
                if (count % 5 == 0 && count <= 10) {
                    if (!feedbackShown) {
                        setControlsVisible2(false);
                        // 暂停视频播放
                        exoVideoView.pause();
                        mCastControlPopupWindow.show(0, 0);
                    }
                }
            }
        } else {
            int count = PreferenceUtils.getInstance().getInt("show_share_hint_ui_count", 0);
            if (count % 5 == 0 && count <= 10) {
                if (!feedbackShown) {
                    setControlsVisible2(false);
                    // 暂停视频播放
                    exoVideoView.pause();
                    mCastControlPopupWindow.show(0, 0);
                }
            }
        }
    }

    /**
     * 设置视频播放器的速度提示视图显示
     */
    public void showSpeedTip() {
        speedTipLayout.setVisibility(View.VISIBLE); // 设置速度提示视图可见
    }

    /**
     * 根据播放状态设置旋转动画
     *
     * @param isPlaying 当前是否正在播放中
     */
    public void animateRotateIcon(boolean isPlaying) {
        // 根据播放状态选择动画资源
        Animation rotateAnim = AnimationUtils.loadAnimation(context,
                isPlaying ? R.anim.rotate_anim_play : R.anim.rotate_anim_pause);
        // fillAfter keeps the icon at the animation's final rotation after it ends. REVERSE only
        // has an effect if the animation resource repeats.
        rotateAnim.setFillAfter(true);

        // 设置旋转动画的重复模式
        rotateAnim.setRepeatMode(Animation.REVERSE);

        // 设置并启动旋转动画效果
        if (rotateAnim != null) {
            iv_audio_point.startAnimation(rotateAnim);
        } else {
            iv_audio_point.setAnimation(rotateAnim);
            iv_audio_point.startAnimation(rotateAnim);
        }

        // 更新头像旋转状态
        avatarImage.setRotating(isPlaying);
    }

    public void resetPlayerViews() {
        coverImage.setVisibility(View.GONE);
        audioPrevImage.setVisibility(View.INVISIBLE);
        audioNextImage.setVisibility(View.INVISIBLE);
        audioEpisodeImage.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.GONE);
        feedbackText.setVisibility(View.GONE);
        qualityText.setVisibility(View.GONE);
        feedbackHintText.setVisibility(View.GONE);
        blueRayHintText.setVisibility(View.GONE);
        episodeHintText.setVisibility(View.GONE);
        bindListeners();
        hideBottomControls();
        initFeedbackList();
        if (autoPlayEnabled) {
            // currentUrl is copied into playingUrl before playback starts.
            playingUrl = currentUrl;
            playVideo(playingUrl);
        }
        // Only the two live activities reconcile the cast state here. A forced local mode turns
        // DLNA off and unmutes; otherwise the existing cast session is resumed.
        if (getContext() instanceof ExoSportsDateLiveActivity || getContext() instanceof PortraitLiveActivity) {
            // liveRoomId must be non-null here, because equalsIgnoreCase is called on it.
            if (liveRoomId.equalsIgnoreCase(CastManager.getInstance().getVideoId())
                    || CastManager.getInstance().isCastingActive()) {
                if (isDlnaForced) {
                    isCasting = false;
                    exoVideoView.setDlanModel(false);
                    dlnaText.setVisibility(View.GONE);
                    dlnaLayout.setVisibility(View.GONE);
                    portraitBottomView.setLiveInitDlnaMode(false);
                    livePortraitTopView.setDlnaMode(false);
                    setMute(false);
                    setControlsVisible2(false);
                } else {
                    isCasting = true;
                    // If the cast manager has no device info, the previously stored curTpDevice is
                    // used.
                    if (CastManager.getInstance().getDevicesInfo() != null) {
                        curTpDevice = CastManager.getInstance().getDevicesInfo();
                    }
                    if (CastManager.getInstance().isCastingActive()) {
                        besTv = true;
                    }
                    // Message 3 is queued 1000 ms ahead, before the cast request starts.
                    delayHandler.sendEmptyMessageDelayed(3, 1000L);
                    startDlnaCast(curTpDevice, besTv);
                }
            } else {
                isCasting = false;
                exoVideoView.setDlanModel(false);
                dlnaText.setVisibility(View.GONE);
                dlnaLayout.setVisibility(View.GONE);
                portraitBottomView.setLiveInitDlnaMode(false);
                livePortraitTopView.setDlnaMode(false);
                setMute(false);
                setControlsVisible2(false);
            }
        }
    }

    public void pausePlayback() {
        // While PlayerManager is attached, pause is ignored entirely and the icons are not
        // changed.
        if (PlayerManager.getInstance().isAttached()) {
            return;
        }
        if (exoVideoView != null) {
            exoVideoView.pause(); // 暂停视频播放
        }
        playIcon.setImageResource(pauseIconRes);
        audioPlayIcon.setImageResource(R.mipmap.ic_audio_play);
        if (isCasting) {
            castIconView.setImageResource(pauseIconRes);
        }
        portraitBottomView.setPlayIcon(false);
        if (livePortraitBottom != null) {
            livePortraitBottom.setPlayIcon(false); // 更新播放按钮图标
        }
    }


    @Override
    public void onPlayTick() {
        // 部分播放模式不统计
        if ((playMode == 104) || playMode == 107) {
            return;
        }

        // 检查用户登录状态和视频ID是否为空
        if (!BesApplication.getInstance().isUserLogin() || TextUtils.isEmpty(videoId)) {
            return;
        }
        if (exoVideoView == null) {
            return;
        }
        float playDuration = 0.0f;
        // 计算播放时间
        if (exoVideoView != null) {
            try {
                // Milliseconds become seconds, e.g. 2500 gives 2.5. Anything under 1 second is
                // ignored below.
                playDuration = (float) exoVideoView.getCurrentPosition() / 1000.0f;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 如果播放时间小于1秒，则不执行后续操作
        if (playDuration < 1.0f) {
            return;
        }

        // 构建播放时长参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", videoId);
        params.put("contentId", seriesIdCode);
        params.put("playDuration", playDuration);

        if (!TextUtils.isEmpty(modelType)) {
            // 添加 modelType 到参数中
            params.put("modelType", modelType);
        }
        if (watchingFocusId != null && !watchingFocusId.equals("")) {
            params.put("watchingFocusId", watchingFocusId);
        }
    }

    public void startDlnaCast(BestvDevicesInfo device, boolean fromStart) {
        // With no network, no quality request is made and the cast state is untouched.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        requestLiveQualities(new QualitiesCallback() {
            @Override
            public void onQualitiesLoaded(List<CurrentMediasBean.QualitysBean> qualities, boolean isAutoMatch) {
                // Any exception below is caught and only printed, so the steps after the failing
                // one are skipped and cast setup is left partial.
                try {
                    if (CollectionUtils.isEmpty(qualities)) {
                        return;
                    }

                    dlnaQualityList = qualities;
                    // 获取当前选中的清晰度索引
                    int selectedIndex = 0;
                    // This finds the index of the selected quality in the control's own list. If
                    // nothing is selected, it stays 0.
                    for (Object item : ExoVideoPlayControl.getQualityList(ExoVideoPlayControl.this)) {
                        CurrentMediasBean.QualitysBean bean = (CurrentMediasBean.QualitysBean) item;
                        if (bean.isSelect()) {
                            selectedIndex = ExoVideoPlayControl.getQualityList(ExoVideoPlayControl.this).indexOf(bean);
                            break;
                        }
                    }

                    // 在投屏清晰度中匹配当前码率
                    for (int i = 0; i < qualities.size(); i++) {
                        if (qualities.get(i).getBitrateType().equalsIgnoreCase(
                                ((CurrentMediasBean.QualitysBean) ExoVideoPlayControl.getQualityList(ExoVideoPlayControl.this)
                                        .get(selectedIndex)).getBitrateType())) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    // 查找默认清晰度
                    for (CurrentMediasBean.QualitysBean bean : qualities) {
                        if (bean.getDefaultCaster() == 1) {
                            selectedIndex = qualities.indexOf(bean);
                            break;
                        }
                    }

                    // 处理选中的清晰度
                    qualities.get(selectedIndex).setSelect(true);
                    ExoVideoPlayControl.setVideoCategory(ExoVideoPlayControl.this, qualities.get(selectedIndex).getQualityUrl());
                    String videoName = qualities.get(selectedIndex).getQualityName();
                    String videoShortName = qualities.get(selectedIndex).getQualityShortName();

                    // If local playback was paused, it is resumed and marked as playing before the
                    // cast starts.
                    if (exoVideoView != null && !isPlaying) {
                        ExoVideoPlayControl.setDlnaMode2(ExoVideoPlayControl.this, false);
                        exoVideoView.resume();
                        playIcon.setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        isPlaying = true;
                    }

                    curTpDevice = device;
                    if (fromStart) {
                        castToDevice(curTpDevice, true);
                    }
                    ExoVideoPlayControl.setFullscreenFlag(ExoVideoPlayControl.this, fromStart);
                    ExoVideoPlayControl.getPortraitBottomView(ExoVideoPlayControl.this).setDlnaMode(true);
                    ExoVideoPlayControl.getPortraitTopView(ExoVideoPlayControl.this).setDlnaMode(true);
                    DlnaControlCenter.getInstance().setPlayType(3);
                    DlnaControlCenter.getInstance().setNoPlayback(!ExoVideoPlayControl.isCasting(ExoVideoPlayControl.this));
                    ExoVideoPlayControl.setSearching(ExoVideoPlayControl.this, true);
                    exoVideoView.setDlanModel(true);
                    if (getContext() instanceof PortraitLiveActivity) {
                        ExoVideoPlayControl.getBottomLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    }
                    ExoVideoPlayControl.getTopPanelLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    ExoVideoPlayControl.getTimeTextView(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    ExoVideoPlayControl.getTimeTextView(ExoVideoPlayControl.this).setText(device.getLelinkServiceInfo().getName());
                    // The local player is muted while the stream plays on the cast device.
                    setMute(true);
                    DlnaControlCenter.getInstance().playWithCast(curTpDevice, videoShortName,
                            ExoVideoPlayControl.getVideoCategory(ExoVideoPlayControl.this), videoTitle, (long) totalDuration,
                            liveRoomId, fromStart, "" + exoVideoView.getCurrentPosition());
                    setControlsVisible2(false);
                    ExoVideoPlayControl.getDurationView(ExoVideoPlayControl.this).setText(videoName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void resumePlayback() {
        // Resume is refused while the tip view or ad overlay is visible, or when currentUrl is
        // empty.
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (adOverlay.getVisibility() == View.VISIBLE) {
            return;
        }
        LogUtil.log("视频播放url: " + currentUrl);
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        setControlsVisible2(false);
        exoVideoView.resume();

        portraitBottomView.setPlayIcon(true);
        if (livePortraitBottom != null) {
            livePortraitBottom.setPlayIcon(true);
        }
        if (playListener!=null){
            playListener.onStart();
        }
        playIcon.setImageResource(pauseIconRes2);
        audioPlayIcon.setImageResource(R.mipmap.ic_audio_pause);
        if (isCasting) {
            castIconView.setImageResource(pauseIconRes2);
        }
    }


    public void playTitleWithProgress(String url, String newCont) {
        // The previous playback is stopped before the new url starts. videoId is switched only
        // after playVideo.
        stopVideo();
        isHidingControls = true;
        playVideo(url);
        exoVideoView.setStopTouch(false);
        bindListeners();
        videoId = newCont;

        // 检查下载管理器是否存在对应的内容
        if (DownloadEngine.getInstance().isDownloaded(newCont)) {
            // 根据 ID 查询下载信息
            DownloadInfoBean DownloadInfoBean = DaoManager.selectDownloadInfoByTitleId(newCont);
            float playProgress = DownloadInfoBean.getPlayProgress(); // 获取播放进度
            double totalDuration2 = DownloadInfoBean.getDuration(); // 获取总时长
            totalDuration = totalDuration2;
            // 判断是否已经播放到结尾
            if (playProgress * totalDuration2 >= totalDuration2 - 1) {
                resumePosition = 0; // 已播放完，从头开始播放
            } else {
                resumePosition = (int) (playProgress * totalDuration2); // 未播放完，从上次位置开始
            }
        }
    }

    // ---- merged from ExoVideoPlayControl.12.java ---- // 保留原音量值
    public RelativeLayout feedbackOverlay;
    public ImageView volumeLevelImage;
    public RelativeLayout castStartLayout;
    public boolean gesturesDisabled;
    public RelativeLayout sideLayout;
    public LinearLayout feedbackOptionsLayout;
    public int playHistory;
    public Bitmap coverBitmap;
    public long playStartTime;
    public LinearLayout fullControlsLayout;
    public PopupWindowSeekView seekPopup;
    public LinearLayout completeLayout;
    public ExecutorService executor;
    public PopupWindowThreeSpeedView speedPopup;
    public String requestTitleId;
    public String requestExtraId;
    public PlayerCallback playStateListener;
    public String requestTag;
    public ImageView playPauseIcon;
    public RelativeLayout tipOverlayLayout;
    public int requestIndex;
    public View adVideoLayout;
    public RelativeLayout feedbackPanel;
    public PortraitCenterControlView centerControlView;
    public TextView feedbackTipText;
    public String castCode;
    public LinearLayout seekTipLayout;
    public boolean hasStarted = false;
    public boolean hintEnabled = true; // 是否正在投屏
    public boolean playFailed = false;
    public boolean praised = false; // 是否已点赞
    public boolean centerControlMode = false;
    public boolean canSee = true;
    public boolean controlsEnabled = false;
    /**
     * Header order is kept as inserted; these headers are passed with every setUrl.
     */
    public Map<String, String> requestHeaders = new LinkedHashMap<>();
    public boolean firstOptionChecked;
    public boolean secondOptionChecked;
    public boolean thirdOptionChecked;
    public boolean fourthOptionChecked;
    public boolean fifthOptionChecked;
    public boolean sixthOptionChecked; // 视频播放控件上下文

    public void playUrl(String url) {
        // A new gesture controller replaces the touch listener on every call, even when the url
        // turns out to be empty.
        bindListeners();
        touchView.setOnTouchListener(new ExoGestureController(getContext(), this, exoVideoView));
        Logger.log("\u89c6\u9891\u64ad\u653eurl: " + url + "\n qualityProgress: \n playHistory: " + playHistory);
        // A null or empty url only stops the progress timer; currentUrl and the player source stay
        // as they were.
        if (TextUtils.isEmpty(url)) {
            stopProgressTimer();
            return;
        }
        playFailed = false;
        resetPlayState();
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            applyPlayerConfig();
            exoVideoView.setUrl(url, requestHeaders);
        }
        setControlsVisible2(false);
        exoVideoView.start();
        if (playListener != null) {
            playListener.onStart();
        }
    }

    public void stopPlay() {
        // During floating play the player keeps running; only the playing state is cleared.
        if (PlayerManager.getInstance().isFloatingPlay()) {
            setPlayingState(false);
            return;
        }
        if (exoVideoView != null) {
            stopProgressTimer();
            setPlayingState(false);
            exoVideoView.stopPlayback();
            hasStarted = false;
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setBackgroundColor(Color.BLACK);
            // View.INVISIBLE hides the view but keeps its layout space.
            controlOverlay.setVisibility(View.INVISIBLE);
            if (maxDisplayCount == 10) {
                controlOverlay.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                centerPlayIcon.setImageResource(playIconRes);
                portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
                centerPlayIcon.setVisibility(View.INVISIBLE);
            }
            if (playListener != null) {
                playListener.onStop();
            }
        }
    }

    public void resumePlay() {
        // The pause ad is always stopped and set GONE, even when resuming is then skipped.
        if (adPauseVideoView != null) {
            adPauseVideoView.stop();
            adPauseVideoView.setVisibility(View.GONE);
        }
        // Nothing resumes while the ad layout is showing.
        if (adLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Playback resumes only while the right tip view is GONE.
        if (exoVideoView != null && programRightTipView.getVisibility() == View.GONE) {
            exoVideoView.resume();
            portraitBottomView.setPlaying(true);
            if (livePortraitBottom != null) {
                livePortraitBottom.updatePlayState(true);
            }
            playPauseIcon.setImageResource(pauseIconRes);
            if (adLayout.getVisibility() == View.VISIBLE || adVideoLayout.getVisibility() == View.VISIBLE) {
                // The volume is saved before muting.
                savedVolume = exoVideoView.getVolume();
                exoVideoView.setMute(true);
            }
        }
    }

    public void exitDlnaMode() {
        // Flags are cleared first, so the control no longer counts as casting even if a later step
        // throws and the rest is skipped.
        try {
            isDlnaActive = false;
            isCasting = false;
            exoVideoView.setDlanModel(false);
            dlnaText.setVisibility(View.GONE);
            dlnaLayout.setVisibility(View.GONE);
            portraitBottomView.setDlnaMode(false);
            livePortraitTopView.setDlnaMode(false);
            DlnaControlCenter.getInstance().stopCast(curTpDevice, titleId);
            setMute(false);
            setControlsVisible2(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // state: 1、2、3 为反馈状态，其余值关闭反馈
    public void updateFeedbackState(int state) {
        // Colors and hidden bars are reset first so every state starts from the same base, a
        // transparent overlay with white text, and then overrides it.
        feedbackOverlay.setBackgroundResource(com.jalletia.movi.R.color.transparent);
        feedbackText.setBackgroundResource(com.jalletia.movi.R.drawable.round_broad_ffffff_8);
        int whiteColor = ContextCompat.getColor(context, com.jalletia.movi.R.color.white);
        int blackColor = ContextCompat.getColor(context, com.jalletia.movi.R.color.black);
        feedbackText.setTextColor(whiteColor);
        topBarLayout.setVisibility(View.INVISIBLE);
        bottomBarLayout.setVisibility(View.INVISIBLE);
        sideLayout.setVisibility(View.INVISIBLE);
        lockIcon.setVisibility(View.INVISIBLE);
        jumpHeadLayout.setVisibility(View.GONE);
        controlsBar.setVisibility(View.GONE);
        if (state == 1) {
            feedbackOverlay.setBackgroundResource(com.jalletia.movi.R.color.c66000000);
            feedbackText.setText("\u53cd\u9988");
        } else if (state == 2) {
            feedbackPanel.setVisibility(View.VISIBLE);
            showFeedbackPanel(true);
            feedbackText.setText("\u53cd\u9988");
        } else if (state == 3) {
            // State 3 clears only the first and fifth options; any other value clears all six and
            // hides the panels.
            fifthOptionChecked = false;
            firstOptionChecked = false;
            feedbackText.setBackgroundResource(com.jalletia.movi.R.drawable.round_e5e5e5_8);
            feedbackText.setTextColor(blackColor);
            feedbackOverlay.setBackgroundResource(com.jalletia.movi.R.color.c66000000);
        } else {
            feedbackTipText.setVisibility(View.GONE);
            showFeedbackPanel(false);
            secondOptionChecked = false;
            fifthOptionChecked = false;
            firstOptionChecked = false;
            thirdOptionChecked = false;
            fourthOptionChecked = false;
            sixthOptionChecked = false;
            feedbackLayout.setVisibility(View.INVISIBLE);
            feedbackOptionsLayout.setVisibility(View.INVISIBLE);
            setControlsVisible2(false);
        }
    }

    public void uploadPlayTime(double playDuration) {
        // Nothing is uploaded for play modes 104 and 107, or when no user is logged in.
        if (playMode != 104 && playMode != 107 && BesApplication.getInstance().isUserLogin()) {
            if (TextUtils.isEmpty(titleId)) {
                return;
            }
            // Position in seconds. Anything under one second, for example 800 ms, is not uploaded.
            float position = exoVideoView.getCurrentPosition() / 1000.0F;
            if (position < 1.0F) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("titleId", titleId);
            map.put("contentId", contentId);
            // A positive argument takes priority. Zero or negative falls back to the current
            // position in seconds.
            if (playDuration > 0.0) {
                map.put("playDuration", playDuration);
            } else {
                map.put("playDuration", position);
            }
            if (!TextUtils.isEmpty(modelType)) {
                map.put("modelType", modelType);
            }
            String focusId = watchingFocusId;
            // A null or empty focus id is left out of the request.
            if (focusId != null && !focusId.equals("")) {
                map.put("watchingFocusId", watchingFocusId);
            }
            // The result is only logged; a failed upload is not retried.
            ApiRequest.post(false, "https://log.example/log/videoPlayTime/uploadV2", map, new ApiCallback() {
                @Override
                public void onFail(String message) {
                    Logger.log("\u8fdb\u5ea6\u66f4\u65b0\u5931\u8d25");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.log("\u8fdb\u5ea6\u66f4\u65b0\u6210\u529f");
                }
            });
        }
    }

    public void loadVideo(String requestTitleId, String requestExtraId, String code, String requestTag) {
        this.requestTitleId = requestTitleId;
        titleId = requestTitleId;
        contentId = requestExtraId;
        // The code argument is not stored here; channelId is reset to empty, unlike the other
        // load methods.
        channelId = "";
        this.requestTag = requestTag;
        // In the adult mode the title's ads are looked up first (loadPoiInfo, which then calls
        // getData); the other modes have none and go to getData directly.
        if (ModeUtil.isAdultMode()) {
            loadPoiInfo(requestTitleId);
        } else {
            getData();
        }
    }

    public void saveDownloadProgress() {
        // Any Throwable from the lookup or the update is caught and printed, so saving progress
        // never propagates an error to the caller.
        try {
            if (exoVideoView != null && DownloadEngine.getInstance().isDownloaded(titleId)) {
                DownloadInfoBean bean = DaoManager.selectDownloadInfoByTitleId(titleId);
                float playProgress = bean.getPlayProgress();
                // A zero duration would make the ratio infinite or NaN, so nothing is written.
                if (totalDuration == 0.0) {
                    return;
                }
                // The position is turned into seconds before dividing by duration, so the stored
                // value is a fraction of the whole only when duration is in seconds. For example,
                // 90000 ms over a duration of 300 gives 0.3.
                float progress = (float) (exoVideoView.getCurrentPosition() / 1000.0F / totalDuration);
                // Stored progress only moves forward. Watching an earlier part again leaves the
                // saved value unchanged.
                if (playProgress >= progress) {
                    return;
                }
                // When the quality label is shown and not empty, progress is saved only if it
                // matches the downloaded quality, ignoring case. If the label is hidden or empty,
                // progress is always saved.
                if (qualityText.getVisibility() != View.GONE && !TextUtils.isEmpty(qualityText.getText().toString())) {
                    if (bean.getSelectedQuality().equalsIgnoreCase(qualityText.getText().toString())) {
                        DaoManager.updatePlayProgress(titleId, progress);
                    }
                } else {
                    DaoManager.updatePlayProgress(titleId, progress);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadVideoWithFocus(String requestTitleId, String requestExtraId, String code, String watchingFocusId) {
        this.requestTitleId = requestTitleId;
        titleId = requestTitleId;
        contentId = requestExtraId;
        this.watchingFocusId = watchingFocusId;
        channelId = code;
        if (ModeUtil.isAdultMode()) {
            loadPoiInfo(requestTitleId);
        } else {
            getData();
        }
    }

    public void destroyPlayer() {
        // In floating play the handlers and the player are kept, so the floating window keeps
        // working.
        if (PlayerManager.getInstance().isFloatingPlay()) {
            return;
        }
        // Queued callbacks are dropped first so none runs after releasePlayer sets videoView to
        // null.
        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (exoVideoView != null) {
            if (playListener != null) {
                playListener.onStop();
            }
        }
        releasePlayer();
        releaseResources();
    }

    public void setupLiveSmallMode() {
        if (playMode == 107) {
            if (portraitBottomView != null) {
                portraitBottomView.setupLiveSmallPlayMode();
            }
        }
    }

    // 长按三倍速播放
    public void onLongPressSpeedUp(boolean rightSide) {
        // A long press needs all of these: gestures enabled, the lock tag "unlock", not casting,
        // the right tip hidden, controls enabled, and allowLiveSeek when in mode 107.
        if (isGestureEnabled && lockIcon.getTag().equals("unlock") && !isCasting && programRightTipView.getVisibility() != View.VISIBLE
                && isControllerEnabled && (playMode != 107 || allowLiveSeek)) {
            // While the feedback panel is open, a long press only closes it.
            if (feedbackPanel.getVisibility() == View.VISIBLE) {
                showFeedbackPanel(false);
                return;
            }
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 4) {
                return;
            }
            // Mode 104 also needs allowLiveSeek.
            if (playMode == 104 && !allowLiveSeek) {
                return;
            }
            speedIcon.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
            if (ModeUtil.isAdultMode()) {
                speedIcon.setImageResource(com.jalletia.movi.R.drawable.speed_red);
            } else {
                speedIcon.setImageResource(com.jalletia.movi.R.drawable.speed_yellow);
            }
            ImageAnimator.startAnimation(speedIcon);
            // A fixed 3x speed; nothing here restores the previous speed.
            exoVideoView.setSpeed(3.0F);
            if (rightSide) {
                if (rightRippleView != null) {
                    rightRippleView.startRipple();
                }
            } else {
                if (leftRippleView != null) {
                    leftRippleView.startRipple();
                }
            }
        }
    }

    public void loadVideoAtIndex(String requestTitleId, String requestExtraId, String code, String watchingFocusId, int requestIndex) {
        this.requestTitleId = requestTitleId;
        titleId = requestTitleId;
        contentId = requestExtraId;
        this.watchingFocusId = watchingFocusId;
        channelId = code;
        this.requestIndex = requestIndex;
        if (ModeUtil.isAdultMode()) {
            loadPoiInfo(requestTitleId);
        } else {
            getData();
        }
    }

    public void releasePlayer() {
        if (exoVideoView != null) {
            exoVideoView.release();
            // Clearing the reference makes a second release call do nothing.
            exoVideoView = null;
        }
    }

    public void togglePraise() {
        if (TextUtils.isEmpty(titleId)) {
            return;
        }
        // The praised flag read here picks both the event name and the endpoint. The callbacks
        // read the flag again and change it only on success, so a failure leaves it as it was.
        reportClick(isPraised ? "\u53d6\u6d88\u70b9\u8d5e" : "\u70b9\u8d5e");
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", titleId);
        if (!TextUtils.isEmpty(contentId)) {
            map.put("contentId", contentId);
        }
        ApiRequest.post(false,
                isPraised ? "https://api.example/cms/api/c/cancelPraise" : "https://api.example/cms/api/c/praise", map,
                new ApiCallback() {
            @Override
            public void onFail(String message) {
                // The request is marked finished before the listener hears about the failure of
                // the praise or cancel that was attempted.
                ExoVideoPlayControl.finishPraiseRequest(ExoVideoPlayControl.this);
                if (!ExoVideoPlayControl.isPraised(ExoVideoPlayControl.this)) {
                    if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                        ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onPraiseResult(false);
                    }
                } else if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                    ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onCancelPraiseResult(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                ExoVideoPlayControl.getPraiseIcon(ExoVideoPlayControl.this)
                        .setImageResource(ExoVideoPlayControl.getThemeType(ExoVideoPlayControl.this) == 1001
                        ? com.lanvezo.app.R.drawable.give_show : com.lanvezo.app.R.drawable.giveorange_show);
                // The listener is told the result before the flag flips.
                if (!ExoVideoPlayControl.isPraised(ExoVideoPlayControl.this)) {
                    ImageAnimator.startAnimation(ExoVideoPlayControl.getPraiseIcon(ExoVideoPlayControl.this));
                    if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                        ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onPraiseResult(true);
                    }
                    ExoVideoPlayControl.setPraised(ExoVideoPlayControl.this, true);
                } else {
                    ImageAnimator.startAnimation(ExoVideoPlayControl.getPraiseIcon(ExoVideoPlayControl.this));
                    if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                        ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onCancelPraiseResult(true);
                    }
                    ExoVideoPlayControl.setPraised(ExoVideoPlayControl.this, false);
                }
                // On success the request is marked finished last, after the icon, the listener and
                // the flag.
                ExoVideoPlayControl.finishPraiseRequest(ExoVideoPlayControl.this);
            }
        });
    }

    @Override
    public void onTouchUp() {
        if (!isGestureEnabled) {
            return;
        }
        // A seek is applied on touch-up only while the center control is visible and reports an
        // active seek.
        if (centerControlView.getVisibility() == View.VISIBLE && centerControlView.isSeeking()) {
            centerControlView.setVisibility(View.GONE);
            exoVideoView.seekTo((int) notifyScrollPositon);
            refreshProgress();
            if (isCasting) {
                // The device seek uses the local position after the seek above, in whole seconds.
                DlnaControlCenter.getInstance().seekTo(curTpDevice, (int) (exoVideoView.getCurrentPosition() / 1000.0F));
            }
            // -1 marks that no seek target is pending.
            notifyScrollPositon = -1.0;
            // In mode 107 with the center control, the live state of both bars is refreshed after
            // a seek.
            if (playMode == 107 && centerControlMode) {
                if (portraitBottomView != null) {
                    portraitBottomView.refreshLiveState();
                }
                if (livePortraitTopView != null) {
                    livePortraitTopView.refreshLiveState();
                }
            }
            seekTipLayout.setVisibility(View.GONE);
        }
    }

    public void showVipCard(LiveInfoBean.CardInfo info) {
        // Touch on the video is stopped while the VIP card is shown.
        exoVideoView.setStopTouch(true);
        liveVipView.setVisibility(View.VISIBLE);
        liveVipView.setupCardInfo(info);
    }

    public void castFromScan(String scanResult) {
        // An empty scan result only shows a toast; no cast starts.
        if (TextUtils.isEmpty(scanResult)) {
            ToastUtil.show("\u5185\u5bb9\u4e3a\u7a7a");
            return;
        }
        ScanDeviceBean bean = CastHelper.parseDeviceUri(scanResult);
        bean.setTitleId(requestTitleId);
        // The device is told the content is live only in mode 104.
        bean.setLive(playMode == 104);
        bean.setBestvCode(castCode);
        // The cast starts from the current local position, in seconds.
        bean.setPlayDuration(exoVideoView.getCurrentPosition() / 1000.0F);
        // An empty program name is replaced by fixed placeholder text.
        bean.setProgramName(TextUtils.isEmpty(drawTitle) ? "\u8282\u76ee\u540d\u79f0" : drawTitle);
        bindCastDevice(bean);
    }

    public void replay() {
        if (exoVideoView != null) {
            exoVideoView.seekTo(0);
            playPauseIcon.setImageResource(pauseIconRes);
        }
        // Screen mode 11 restores the full-screen controls; any other mode resets the portrait
        // bottom bar.
        if (maxDisplayCount == 11) {
            fullControlsLayout.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.GONE);
            resetFullScreenControls();
        } else {
            if (portraitBottomView != null) {
                portraitBottomView.setCanSee(canSee, false);
                portraitBottomView.reset();
            }
        }
        programRightTipView.setVisibility(View.GONE);
        // Playback resumes only when the tip overlay is not visible.
        if (tipOverlayLayout.getVisibility() != View.VISIBLE) {
            exoVideoView.resume();
        }
    }

    public void onVolumeSlide(float percent, boolean increase) {
        // Volume gestures are ignored while the controls are locked.
        if (!lockIcon.getTag().equals("unlock")) {
            return;
        }
        if (feedbackPanel.getVisibility() == View.VISIBLE) {
            showFeedbackPanel(false);
            return;
        }
        volumeLayout.setVisibility(View.VISIBLE);
        // While casting, the device volume is stepped in the slide's direction and local volume is
        // not read. Otherwise savedVolume records the system volume.
        if (isCasting && curTpDevice != null) {
            DlnaControlCenter.getInstance().changeVolume(increase);
        } else {
            savedVolume = DisplayAudioUtil.getVolume(getContext());
        }
        // Drawable levels run from 0 to 10000, so percent is expected in 0..1; for example 0.35
        // gives level 3500.
        volumeLevelImage.getDrawable().setLevel((int) (10000.0F * percent));
        // In center control mode the percent appears in the center view instead of the volume
        // layout.
        if (centerControlMode) {
            volumeLayout.setVisibility(View.GONE);
            centerControlView.setVisibility(View.VISIBLE);
            centerControlView.setVolumeProgress(percent);
        } else {
            centerControlView.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Text of the next-title hint; the hint view is hintText. */
    public String hintMessage;

    public void setHint(String hintText, boolean hintEnabled) {
        this.hintMessage = hintText;
        this.hintEnabled = hintEnabled;
        updateHint();
    }

    public void seekToSeconds(long seconds) {
        try {
            if (exoVideoView != null) {
                // Seconds become milliseconds in long arithmetic before the int cast. Only values
                // up to 2147483 seconds fit in an int.
                exoVideoView.seekTo((int) (1000L * seconds));
                if (isCasting) {
                    // The cast device is given whole seconds, while the local player was given
                    // milliseconds.
                    DlnaControlCenter.getInstance().seekTo(curTpDevice, (int) seconds);
                }
                exoVideoView.resume();
                startProgressTimer();
                playPauseIcon.setImageResource(pauseIconRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closePanelsAndUnlock() {
        if (feedbackPanel.getVisibility() == View.VISIBLE) {
            showFeedbackPanel(false);
        }
        if (!lockIcon.getTag().equals("unlock")) {
            // performClick runs the lock icon's own click handler, so unlocking follows the same
            // path as a tap.
            lockIcon.performClick();
        }
    }

    // ---- merged from ExoVideoPlayControl.13.java ----
    public TextView chapterTipText;
    public int fullscreenPauseRes;
    public VideoOpenBean openBean;
    public TextView tipText3;
    public ImageView liveIconImage;
    public RelativeLayout liveIconLayout;
    public RelativeLayout adLayout5;
    public float seekDelta;
    public String bitrateType;
    public TextView episodeText3;
    /**
     * -1 is the no-drag value that onSeekChanged checks before seeding a new target.
     */
    public double notifyScrollPositon = -1.0;
    public boolean seekEnabled = false;
    /**
     * Keys stay in insertion order, and values persist between loads unless overwritten.
     */
    public Map<String, String> requestParams = new LinkedHashMap<>();
    public boolean castHandled = false;

    // Turns a horizontal scroll distance into a seek target and shows it in the controls.
    @Override
    public void onSeekChanged(float scrollPositionValue) {
        try {
            // In forced DLNA mode the gesture is ignored entirely.
            if (isDlnaForced) return;
            // The pause ad is stopped and hidden even when the checks below then reject the seek.
            if (adPauseVideoView != null) {
                adPauseVideoView.stop();
                adPauseVideoView.setVisibility(View.GONE);
            }
            // While this layout is open, the gesture only closes the drawer and no seek happens.
            if (adLayout3.getVisibility() == View.VISIBLE) {
                animateDrawer(false);
                return;
            }
            // Seeking needs the lock tag "unlock", a hidden right tip and isControllerEnabled. In modes
            // 107 and 104 it also needs allowLiveSeek.
            if (!lockIcon.getTag().equals("unlock")
                    || programRightTipView.getVisibility() == View.VISIBLE
                    || !isControllerEnabled
                    || playMode == 107 && !allowLiveSeek) {
                return;
            }
            if (playMode == 104 && !allowLiveSeek) {
                return;
            }
            int totalDurationValue = exoVideoView.getDuration();
            // -1 means no drag is in progress. The first event of a drag seeds the target from the
            // current position, and later events add to it. Whatever ends a drag has to set it
            // back to -1, or the next drag continues from the old target.
            if (notifyScrollPositon == -1.0) {
                notifyScrollPositon = exoVideoView.getCurrentPosition();
            }
            // Values strictly between -3 and 3 are ignored, but only after the start position has
            // been seeded.
            if (scrollPositionValue > -3 && scrollPositionValue < 3) {
                return;
            }
            // The sign is inverted and the integer part is divided by 3 in int arithmetic, so
            // -10.7 becomes 10 / 3 = 3.0. A positive n5 means a forward seek, and seekDelta keeps
            // it as the last direction.
            float n5 = (-(int) scrollPositionValue) / 3;
            // The step is in the same unit as getDuration. With a 600000 duration and n5 = 3 it is
            // 3 * 600000 / 60 = 30000.
            float n6 = n5 * totalDurationValue / 60f;
            int scrollPositon = 0;
            // totalDuration is read as seconds, as in progressValue below. Up to 180 the step is
            // divided by 5, and longer media by 60. So 120000 with n5 = 3 moves 6000 / 5 = 1200,
            // and 600000 moves 30000 / 60 = 500.
            if (totalDuration <= 180) {
                scrollPositon = (int) (n6 / 5.0f);
            } else {
                scrollPositon = (int) (n6 / 60.0f);
            }

            // The target accumulates across events and is clamped to 0..duration, so repeated
            // steps cannot run past either end.
            notifyScrollPositon += scrollPositon;
            LogUtil.log("notifyScrollPositon=" + notifyScrollPositon);
            if (notifyScrollPositon < 0) {
                notifyScrollPositon = 0;
            } else if (notifyScrollPositon > totalDurationValue) {
                notifyScrollPositon = totalDurationValue;
            }

            if (centerControlView != null) {
                // This is a percentage of the whole. A 30000 target with totalDuration 120 gives
                // 30 / 120 * 100 = 25.
                int progressValue = (int) (notifyScrollPositon / 1000.0 * 1.0 / totalDuration * 100);
                centerControlView.setVisibility(View.VISIBLE);
                // Seekable live in portrait shows the panel with a forward/backward flag and keeps
                // the top bar from hiding. Every other case updates the three time labels instead.
                if ((playMode == 106 || (playMode == 107 && allowLiveSeek)) && isPortraitLive) {
                    centerControlView.showSeekPanel();
                    centerControlView.updateSeekProgress((int) (notifyScrollPositon / 1000.0), totalDurationValue / 1000, n5 > 0);
                    if (portraitBottomView != null) {
                        String timeText = TimeFormatter.formatDuration((int) (notifyScrollPositon / 1000.0));
                        portraitBottomView.showFlagProgress(progressValue, timeText);
                    }
                    if (livePortraitTopView != null)
                        livePortraitTopView.showTopNoAutoHide();
                } else {
                    // Mode 105 gets the simple panel with progress. Other modes get the full
                    // panel, and when chapters exist the chapter tip replaces bottomBarLayout3.
                    if (playMode != 105) {
                        castMenuLayout.setVisibility(View.VISIBLE);
                        centerControlView.showSeekPanel();
                        if (hasChapters()) {
                            chapterTipText.setVisibility(View.VISIBLE);
                            bottomBarLayout3.setVisibility(View.GONE);
                        }
                    } else {
                        centerControlView.showSimpleSeekPanel();
                        centerControlView.updateSeekProgress((int) (notifyScrollPositon / 1000.0), totalDurationValue / 1000, n5 > 0);
                    }
                    setControlsVisible2(true);
                    // Drops every pending callback and message on uiHandler, so nothing queued
                    // earlier runs while the seek preview is up.
                    uiHandler.removeCallbacksAndMessages(null);
                    String timeText = TimeFormatter.formatDuration((int) (notifyScrollPositon / 1000.0));
                    currentTimeText.setText(timeText);
                    bottomTimeText.setText(timeText);
                    progressText.setText(timeText);
                }
                if (exoVideoView != null) {
                    // A drag in state 4 resumes playback. All five play/pause icons are switched
                    // to their pause images together so they stay in step.
                    if (exoVideoView.getCurrentPlayState() == 4) {
                        exoVideoView.resume();
                        playIcon.setImageResource(pauseIconRes2);
                        audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
                        shareIcon.setImageResource(fullscreenPauseRes);
                        bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
                        portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
                    }
                }
                seekDelta = n5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a quality, fills reporting and share data from entry 0, and resets the player views. A
     * null or empty list only shows a toast.
     */
    public void initQualities(List<CurrentMediasBean.QualitysBean> qualityList) {
        if (qualityList == null || qualityList.size() == 0) {
            ToastUtil.showSmallToast("播放地址有误");
            return;
        }
        autoPlayEnabled = true;
        this.qualityList = qualityList;
        // The remembered quality name is stored under "quality". The first entry with the same
        // name wins.
        String savedQuality = PreferenceUtils.getInstance().getString("quality", "");
        if (qualityList.size() > 0) {
            int index = -1;
            if (!TextUtils.isEmpty(savedQuality)) {
                for (int i = 0; i < qualityList.size(); i++) {
                    if (qualityList.get(i).getQualityName().equals(savedQuality)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                currentUrl = qualityList.get(index).getOriginalUrl();
                qualityList.get(index).setSelect(true);
                qualityText.setText(qualityList.get(index).getQualityName());
                // clearPendingState is skipped only when the remembered pick is the last entry,
                // the one used on mobile data.
                if (index < qualityList.size() - 1) {
                    clearPendingState();
                }
            } else {
                for (CurrentMediasBean.QualitysBean bean : qualityList) {
                    bean.setSelect(false);
                }
                // Without a remembered match, Wi-Fi takes the first entry and mobile data the
                // last. With neither, the controls are hidden and currentUrl and the label stay
                // unchanged.
                if (NetStateUtil.isWifi(context)) {
                    currentUrl = qualityList.get(0).getOriginalUrl();
                    qualityList.get(0).setSelect(true);
                    qualityText.setText(qualityList.get(0).getQualityName());
                    clearPendingState();
                } else if (NetStateUtil.isMobile(context)) {
                    currentUrl = qualityList.get(qualityList.size() - 1).getOriginalUrl();
                    qualityList.get(qualityList.size() - 1).setSelect(true);
                    qualityText.setText(qualityList.get(qualityList.size() - 1).getQualityName());
                } else {
                    hideControls();
                }
            }
            qualityText.setVisibility(View.VISIBLE);
            // This is read after the label is set, so playDefinition matches the quality shown.
            playDefinition = qualityText.getText().toString();
            // Reporting and share data always come from entry 0, not from the selected quality.
            openBean = new VideoOpenBean();
            openBean.setPlay_channel_id(qualityList.get(0).getChannelId());
            openBean.setPlay_channel_name(qualityList.get(0).getChannelName());
            openBean.setPlay_tab(qualityList.get(0).getPlayTab());
            videoName = qualityList.get(0).getLiveTitle();
            openBean.setVideo_name(qualityList.get(0).getLiveTitle());
            videoId = qualityList.get(0).getLiveId();
            openBean.setVideo_id(qualityList.get(0).getLiveId());
            openBean.setVideo_length(qualityList.get(0).getLiveDuration());
            liveScene = qualityList.get(0).getLive_scene();
            openBean.setLive_scene(qualityList.get(0).getLive_scene());
            liveRoom = qualityList.get(0).getLiveRoom();
            openBean.setLive_room(qualityList.get(0).getLiveRoom());
            liveRoomId = qualityList.get(0).getLiveRoomId();
            openBean.setLive_room_id(qualityList.get(0).getLiveRoomId());
            playModule = qualityList.get(0).getPlay_module();

            YgshareBean bean = new YgshareBean();
            bean.setLive_room_id(liveRoomId);
            bean.setSource("直播间");
            bean.setType("直播间");
            bean.setLive_room(liveRoom);
            bean.setUrl(LiveActivity.class.getName());
            bean.setVideo_id(videoId);
            bean.setVideo_name(videoName);
            LandShareView view = landShareView;
            if (view != null) {
                view.setupYgShareBean(bean);
            }
            openBean.setPlay_module(playModule);
            openBean.setStart_type(startType);
            openBean.setRefer_tab(CastManager.getInstance().getPhone());
            openBean.setChildrenSong(audioModeEnabled);
            // An empty repertory id or name is sent as "0".
            openBean.setRepertory_id((!TextUtils.isEmpty(repertoryId)) ? repertoryId : "0");
            openBean.setRepertory_name((!TextUtils.isEmpty(repertoryName)) ? repertoryName : "0");
            openBean.setIs_vip_video(isVipVideo);
            // play_type is "试看" only when isDlnaForced is set.
            openBean.setPlay_type(isDlnaForced ? "试看" : "0");
            setVideoOpenBean(openBean);
            resetPlayerViews();
        } else {
            qualityText.setVisibility(View.GONE);
            ToastUtil.showSmallToast("数据错误");
        }
    }

    @Override
    public void onLongPressEnd() {
        if (isCasting) {
            return;
        }
        if (speedIcon.getVisibility() == View.VISIBLE) {
            speedIcon.setVisibility(View.GONE);
            episodeText3.setVisibility(View.GONE);
            if (exoVideoView != null) exoVideoView.setSpeed(playSpeed);
            if (leftRippleView.isAnimating()) leftRippleView.stopRipple();
            if (rightRippleView.isAnimating()) rightRippleView.stopRipple();
        }
    }

    public void loadPlayQualities(
            List<CurrentMediasBean.QualitysBean> qualityList,
            boolean autoPlay,
            boolean useLiveDisplayCount,
            boolean showSkip) {
        try {
            // The progress display is reset before the list is checked, so even a rejected list
            // clears it.
            if (progressSeekBar3 != null) {
                progressSeekBar3.setProgress(0);
            }
            if (currentTimeText != null) currentTimeText.setText("00:00");
            if (portraitBottomView != null) portraitBottomView.setProgressText(0, "00:00");
            this.requestParams.put("userId", BesApplication.getInstance().getCurrentUserId());
            // The token is only written when present; otherwise a token from an earlier call is
            // removed from requestParams.
            if (BesApplication.getInstance().getToken() != null) {
                this.requestParams.put("token", BesApplication.getInstance().getToken());
            } else {
                this.requestParams.remove("token");
            }
            castHandled = false;
            if (qualityList == null || qualityList.size() == 0) {
                ToastUtil.showSmallToast("播放地址有误");
                return;
            }
            this.qualityList = qualityList;
            showSkipText(showSkip);
            if (useLiveDisplayCount) {
                // maxDisplayCount is only ever raised here. With the flag false it keeps whatever
                // it held.
                maxDisplayCount = 11;
            }
            if (liveVipView.getVisibility() == View.VISIBLE) liveVipView.setVisibility(View.GONE);
            portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            autoPlayEnabled = true;
            int index = -1;
            this.qualityList = qualityList;
            // Fallbacks keep these fields non-null when entry 0 lacks them.
            bestvCode = (TextUtils.isEmpty(qualityList.get(0).getBestvCode())) ? "" : qualityList.get(0).getBestvCode();
            liveId = (TextUtils.isEmpty(qualityList.get(0).getLiveId())) ? "Sintel01" : qualityList.get(0).getLiveId();
            defaultTitle = (TextUtils.isEmpty(qualityList.get(0).getLiveTitle())) ? "Sintel" : qualityList.get(0).getLiveTitle();
            String savedQuality = PreferenceUtils.getInstance().getString(
                    "quality",
                    "");
            if (qualityList.size() > 0) {
                // The remembered quality is only matched when NetworkUtils.isWifiConnected() returns true.
                if (!TextUtils.isEmpty(savedQuality) && NetworkUtils.isWifiConnected()) {
                    for (int i = 0; i < qualityList.size(); i++) {
                        String qualityName = TextUtils.isEmpty(
                                qualityList.get(i)
                                        .getQualityName())
                                ? "" : qualityList.get(i)
                                .getQualityName();
                        if (savedQuality.equals(qualityName)) {
                            index = i;
                            break;
                        }
                    }
                }
                // This runs after the saved-quality match, so the first entry with
                // getDefaultPlay() == 1 overrides a remembered choice.
                for (int i = 0; i < qualityList.size(); i++) {
                    int durationPlay = qualityList.get(i).getDefaultPlay();
                    if (durationPlay == 1) {
                        index = i;
                        break;
                    }
                }
                // Flags are cleared first so that exactly one entry ends up selected. When none of
                // the branches below applies, nothing is selected, and currentUrl, bitrateType and
                // forthId keep their earlier values.
                for (int i = 0; i < qualityList.size(); i++) {
                    qualityList.get(i).setSelect(false);
                }
                if (index != -1) {
                    currentUrl = qualityList.get(index).getOriginalUrl();
                    qualityList.get(index).setSelect(true);
                    qualityText.setText(
                            TextUtils.isEmpty(qualityList.get(index)
                                    .getQualityName()) ? "" :
                                    qualityList.get(index).getQualityName());
                    bitrateType = (TextUtils.isEmpty(qualityList.get(index).getBitrateType())) ? "" : qualityList.get(index).getBitrateType();
                    // clearPendingState runs for any pick except the last entry, which is the one
                    // the mobile branch would use.
                    if (index < qualityList.size() - 1) {
                        clearPendingState();
                    }
                    requestParams.put("forthId", (!TextUtils.isEmpty(qualityList.get(index).getId())) ? qualityList.get(index).getId() : "");
                } else if (NetworkUtils.isWifiConnected()) {
                    currentUrl = qualityList.get(0).getOriginalUrl();
                    qualityList.get(0).setSelect(true);
                    qualityText.setText(
                            TextUtils.isEmpty(qualityList.get(0)
                                    .getQualityName()) ? "" :
                                    qualityList.get(0).getQualityName());
                    bitrateType = (TextUtils.isEmpty(qualityList.get(0).getBitrateType())) ? "" : qualityList.get(0).getBitrateType();
                    clearPendingState();
                    requestParams.put("forthId", (!TextUtils.isEmpty(qualityList.get(0).getId())) ? qualityList.get(0).getId() : "");
                } else if (NetStateUtil.isMobile(context)) {
                    autoPlayEnabled = autoPlay;
                    currentUrl = qualityList
                            .get(qualityList.size() - 1)
                            .getOriginalUrl();
                    qualityList.get(
                            qualityList.size() - 1).setSelect(true);
                    qualityText.setText(
                            TextUtils.isEmpty(qualityList
                                    .get(qualityList.size() - 1)
                                    .getQualityName()) ? "" : qualityList
                                    .get(qualityList.size() - 1)
                                    .getQualityName());
                    bitrateType = (TextUtils.isEmpty(qualityList.get(qualityList.size() - 1).getBitrateType())) ? "" : qualityList.get(qualityList.size() - 1).getBitrateType();
                    if (livePortraitBottom != null) {
                        ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
                    }
                    requestParams.put("forthId",
                            (!TextUtils.isEmpty(
                                    qualityList.get(qualityList.size() - 1).getId())) ?
                                    qualityList.get(qualityList.size() - 1).getId() : "");
                }
                qualityText.setVisibility(View.VISIBLE);
                playDefinition = qualityText.getText().toString();
                playTab = qualityList.get(0).getPlayTab();
                playChannelId = qualityList.get(0).getChannelId();
                playChannelName = qualityList.get(0).getChannelName();
                // The animated live icon is hidden for seekable live and for mode 107.
                if (allowLiveSeek || playMode == 107) {
                    liveIconLayout.setVisibility(View.GONE);
                } else {
                    liveIconLayout.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(liveIconImage);
                }
                // Reporting metadata always comes from entry 0, whatever quality was selected.
                openBean = new VideoOpenBean();
                openBean.setPlay_channel_id(qualityList.get(0).getChannelId());
                openBean.setPlay_channel_name(
                        qualityList.get(0).getChannelName());
                openBean.setPlay_tab(qualityList.get(0).getPlayTab());
                videoName = qualityList.get(0).getLiveTitle();
                openBean.setVideo_name(qualityList.get(0).getLiveTitle());
                videoId = qualityList.get(0).getLiveId();
                openBean.setVideo_id(qualityList.get(0).getLiveId());
                if (playMode == 107) {
                    videoDuration = qualityList.get(0).getLiveDuration();
                    // onSeekChanged uses totalDuration in its seek math. It is set from the live
                    // duration here only when seeking is allowed.
                    if (allowLiveSeek) {
                        totalDuration = qualityList.get(0).getLiveDuration();
                    }
                    openBean.setVideo_length(qualityList.get(0).getLiveDuration());
                    liveScene = qualityList.get(0).getLive_scene();
                    openBean.setLive_scene(qualityList.get(0).getLive_scene());
                    liveRoom = qualityList.get(0).getLiveRoom();
                    openBean.setLive_room(qualityList.get(0).getLiveRoom());
                    liveRoomId = qualityList.get(0).getLiveRoomId();
                    openBean.setLive_room_id(qualityList.get(0).getLiveRoomId());
                    playModule = qualityList.get(0).getPlay_module();

                    YgshareBean bean = new YgshareBean();
                    bean.setLive_room_id(liveRoomId);
                    bean.setSource("直播间");
                    bean.setType("直播间");
                    bean.setLive_room(liveRoom);
                    bean.setUrl(LiveActivity.class.getName());
                    bean.setVideo_id(videoId);
                    bean.setVideo_name(videoName);
                    if (landShareView != null)
                        landShareView.setupYgShareBean(bean);
                } else {
                    // Outside mode 107 the module label depends only on allowLiveSeek, and entry
                    // 0's play module is not used.
                    if (allowLiveSeek) {
                        playModule = "回看";
                    } else {
                        playModule = "直播";
                    }
                }
                openBean.setPlay_module(playModule);
                openBean.setStart_type(startType);
                openBean.setRefer_tab(
                        CastManager.getInstance().getPhone());
                openBean.setChildrenSong(audioModeEnabled);
                openBean.setRepertory_id((!TextUtils.isEmpty(repertoryId)) ? repertoryId : "0");
                openBean.setRepertory_name((!TextUtils.isEmpty(repertoryName)) ? repertoryName : "0");
                openBean.setIs_vip_video(isVipVideo);
                openBean.setPlay_type(isDlnaForced ? "试看" : "0");
                setVideoOpenBean(openBean);
                resetPlayerViews();
                DlnaControlCenter.getInstance().setCallback(
                        new DlnaControlCenter.PlayerCallback() {
                            @Override
                            public void onPlayFailed() {
                                resetDlnaMode();
                            }

                            @Override
                            public void onCastStarted(boolean isVideoReady) {
                                // Cast events count only when liveRoomId matches the cast video
                                // id, ignoring case.
                                if (liveRoomId.equalsIgnoreCase(
                                        CastManager.getInstance()
                                                .getVideoId())) {
                                    // Repeated start events inside the click interval are dropped.
                                    if (!AppUtils.passesClickInterval()) {
                                        return;
                                    }
                                    if (isSearching(ExoVideoPlayControl.this)) {
                                        if (!isDlnaActive(ExoVideoPlayControl.this)) {
                                            // The active flag is set before message 100 is sent,
                                            // so a second start event while searching does not
                                            // send it again.
                                            setDlnaActive(ExoVideoPlayControl.this, true);
                                            getPlayHandler(ExoVideoPlayControl.this)
                                                    .sendEmptyMessage(100);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPositionChanged(long duration,
                                    String videoId,
                                    BestvDevicesInfo deviceInfo) {
                                if (liveRoomId.equalsIgnoreCase(videoId)) {
                                    setCurTPDevice(deviceInfo);
                                }
                            }

                            @Override
                            public void onFailed() {
                                resetDlnaMode();
                            }

                            @Override
                            public void onComplete() {
                                if (liveRoomId.equalsIgnoreCase(
                                        CastManager.getInstance().getVideoId())) {
                                    getPlayHandler(ExoVideoPlayControl.this)
                                            .sendEmptyMessage(102);
                                } else {
                                    // A completion for other content clears the cast video id
                                    // instead of sending 102.
                                    CastManager.getInstance().setVideoId("");
                                }
                            }
                        });
                resumePosition = 0;
                // The stored resume position is in milliseconds and is turned into whole seconds,
                // so 95500 becomes 95. Setting it back to -1 makes it a one-time value.
                if (PlayerManager.getInstance().getResumePositionValue() >= 0) {
                    resumePosition = (int) (PlayerManager.getInstance()
                            .getResumePositionValue() / 1000f);
                    PlayerManager.getInstance().setResumePosition(-1L);
                }
            } else {
                qualityText.setVisibility(View.GONE);
                ToastUtil.showSmallToast("数据错误");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public float getCurSpeed() {
        return playSpeed;
    }

    public boolean getCurrentPlayMuteState() {
        return exoVideoView.getMute();
    }

    // ---- merged from ExoVideoPlayControl.14.java ----
    public LinearLayout tipLayout2;
    public ImageView brightnessIcon;
    public RelativeLayout brightnessLayout2;
    public View bottomDivider;
    public boolean isBottomPanelShown;
    public RelativeLayout episodeTipLayout;
    public LinearLayout fullBoardLayout;
    public boolean movieMode;
    public boolean leftSideVisible;
    public boolean enableComment;
    public View anchorView;
    public TextView currentTimeTextView;
    public RelativeLayout bottomLayout5;
    public int enableRecord;
    public RelativeLayout bottomLayout3;
    public TextView tipPause;
    public VisibilityListener visibilityListener;
    public ImageView optionIcon;
    public String lastTitleId;
    public String currentQualityLevel;
    public ImageView extraIcon;
    public ImageView titleIcon;
    public String extraCode;
    public boolean autoPlay = true;
    public boolean errorState = false;
    public Boolean fullScreenShouldBeEnable;
    /**
     * Chained assignment starts both boxed flags at FALSE. They are unboxed in
     * setControlsVisible2, so neither may be set to null.
     */
    public Boolean backgroundEnabled = fullScreenShouldBeEnable = Boolean.FALSE;
    public boolean favoriteChecked = false;
    public boolean controlsShown = true;
    public boolean dlnaEnabled;

    /**
     * Reports 0 when no video view is attached.
     */
    public int getCurrentPlayState() {
        if (exoVideoView != null) {
            return exoVideoView.getCurrentPlayState();
        }
        return 0;
    }

    public String getDrawTitle() {
        return drawTitle;
    }

    public int getEnableRecord() {
        return enableRecord;
    }

    /**
     * Returns the name of the selected quality, except that a selected entry whose short name
     * contains "1080" is swapped for the first entry whose short name does not. If nothing is
     * selected, or every entry contains "1080", it falls back to entry 0. Afterwards exactly one
     * entry is marked selected. For example, with [1080P selected, 720P, 480P] the result is the
     * 720P name at index 1, and 1080P is deselected. qualityList must be non-null and non-empty,
     * or the loop or get(0) throws.
     */
    public String getLelinkDlnaQualityName() {
        String name = "";
        int index = -1;
        for (CurrentMediasBean.QualitysBean bean : qualityList) {
            if (bean.isSelect()) {
                CurrentMediasBean.QualitysBean qualitysBean = bean;
                // 选中1080时改用第一个非1080清晰度
                if (qualitysBean.getQualityShortName().contains("1080")) {
                    for (CurrentMediasBean.QualitysBean qualitysBean1 : qualityList) {
                        if (!qualitysBean1.getQualityShortName().contains("1080")) {
                            name = qualitysBean1.getQualityName();
                            index = qualityList.indexOf(qualitysBean1);
                            break;
                        }
                    }
                    break;
                } else {
                    name = qualitysBean.getQualityName();
                    index = qualityList.indexOf(qualitysBean);
                }
                break;
            }
        }
        // This also catches a selected entry whose quality name is itself empty, so index 0 wins
        // in that case too.
        if (TextUtils.isEmpty(name)) {
            name = qualityList.get(0).getQualityName();
            index = 0;
        }
        // Rewrites every flag, so any earlier multiple selection is cleared and only the chosen
        // index stays selected.
        for (int i = 0; i < qualityList.size(); i++) {
            if (index == i) {
                qualityList.get(i).setSelect(true);
            } else {
                qualityList.get(i).setSelect(false);
            }
        }
        portraitQualityText.setText(name);
        return name;
    }

    public RefreshListener getLiveSettingListening() {
        return castManager;
    }

    public String getModelType() {
        return modelType;
    }

    /**
     * Returns maxDisplayCount, the value onSingleTap and setControlsVisible2 compare against 11.
     */
    public int getPlayState() {
        return maxDisplayCount;
    }

    public PlayerUiCallback getProgramSelectListener() {
        return programSelectListener;
    }

    public String getReferModule() {
        return referModule;
    }

    /**
     * Hides the overlay, the jump header and the episode tip, then requests page currentPage (25
     * per page) for the current title. channelId must be non-null, because equals is called on it.
     */
    public void getXuanjiData() {
        controlsHidden = false;
        controlOverlay.setVisibility(View.GONE);
        jumpHeadLayout.setVisibility(View.GONE);
        episodeTipLayout.setVisibility(View.INVISIBLE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);
        // An empty contentId or "-1" sends the title id as titleAppId, and contentId is then left
        // out.
        if (TextUtils.isEmpty(contentId) || "-1".equalsIgnoreCase(contentId)) {
            params.put("titleAppId", titleId);
        } else {
            params.put("contentId", contentId);

        }

        if (!TextUtils.isEmpty(modelType))
            params.put("modelType", modelType);
        if (!TextUtils.isEmpty(projectPageCode)) {
            params.put("projectPageCode", projectPageCode);
        }
        params.put("type", channelId);
        // For this channel watchingFocusId is sent under another key even when it is null. Other
        // channels send it only when it is non-empty.
        if (channelId.equals("CHILDREN_SONG")) {
            params.put("childrenSongTopicId", watchingFocusId);
        } else {
            if(watchingFocusId != null&&!watchingFocusId.equals(""))
                params.put("watchingFocusId", watchingFocusId);
        }
        params.put("limit", 25);
        params.put("page", currentPage);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/player/common", params, new ApiCallback() {
            @Override
            public void onSuccess(String rawJson) {
                LogUtil.log(rawJson);
                Gson gson = new Gson();
                try {
                    ResultData<MoviVideoData> tvData;
                    tvData = gson.fromJson(rawJson, new TypeToken<ResultData<MoviVideoData>>() {
                    }.getType());
                    // An empty or partial response leaves the current media list and adapter
                    // untouched.
                    if (null != tvData && null != tvData.getDt() && null != tvData.getDt().getMedias() && !CollectionUtils.isEmpty(tvData.getDt().getMedias().getData())) {

                        // The TV drawer adapter is used while DLNA is connected, the program
                        // drawer adapter otherwise. If the matching adapter is null, the response
                        // is dropped.
                        if (isDlnaConnected(ExoVideoPlayControl.this)) {
                            if (getTvProgramDrawerAdapter(ExoVideoPlayControl.this) != null) {
                                setMediaList(ExoVideoPlayControl.this,tvData.getDt().getMedias().getData());
                                for (CurrentMediasBean mediasBean : (List<CurrentMediasBean>) getMediaList(ExoVideoPlayControl.this)) {
                                    // Marks only the entries whose title id matches the current
                                    // one, ignoring case. A null current title id throws here and
                                    // is only logged by the catch below.
                                    if (getCurrentTitleId(ExoVideoPlayControl.this).equalsIgnoreCase(mediasBean.getTitleId())) {
                                        mediasBean.setSelected(true);
                                    } else {
                                        mediasBean.setSelected(false);
                                    }
                                }
                                getTvProgramDrawerAdapter(ExoVideoPlayControl.this).updateItems(getMediaList(ExoVideoPlayControl.this), true);
                                getTvProgramDrawerAdapter(ExoVideoPlayControl.this).notifyDataSetChanged();
                                getDrawerRecyclerView(ExoVideoPlayControl.this).scrollToPosition(0);
                            }
                        } else {
                            if (getProgramDrawerAdapter(ExoVideoPlayControl.this) != null) {
                                setMediaList(ExoVideoPlayControl.this, tvData.getDt().getMedias().getData());
                                for (CurrentMediasBean mediasBean : (List<CurrentMediasBean>) getMediaList(ExoVideoPlayControl.this)) {
                                    if (getCurrentTitleId(ExoVideoPlayControl.this).equalsIgnoreCase(mediasBean.getTitleId())) {
                                        mediasBean.setSelected(true);
                                    } else {
                                        mediasBean.setSelected(false);
                                    }
                                }
                                getProgramDrawerAdapter(ExoVideoPlayControl.this).refreshData(getMediaList(ExoVideoPlayControl.this), getProgramDrawerAdapter(ExoVideoPlayControl.this).showDuration);
                                getProgramDrawerAdapter(ExoVideoPlayControl.this).notifyDataSetChanged();
                                getDrawerRecyclerView(ExoVideoPlayControl.this).scrollToPosition(0);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse and update errors are logged and swallowed. Network failures are
                    // ignored entirely in onFail.
                    LogUtil.log(e.getMessage());
                }
            }

            @Override
            public void onFail(String errorMessage) {
            }
        });
    }


    @Override
    public void onSingleTap() {
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (backButton.getVisibility() == View.VISIBLE) {
            backButton.setVisibility(View.GONE);
        }
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
        // With this layout visible the tap only closes it (state 0). The back button and tip
        // were already hidden above.
        if(adLayout3.getVisibility() == View.VISIBLE) {
            showFeedbackPanel(View.VISIBLE);
            return;
        }
        // Cancels every pending post on uiHandler, including an earlier 4-second lock-icon hide,
        // so it can't fire after this tap. lockIcon must always carry a non-null tag.
        if (maxDisplayCount == 11) {
            uiHandler.removeCallbacksAndMessages(null);
            hideQualityPanel();
            // While locked, a tap only toggles the lock icon. If the icon ends up visible, it
            // hides itself again after 4000 ms.
            if (lockIcon.getTag().equals("lock")) {
                lockIcon.setVisibility(lockIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                if (lockIcon.getVisibility() == View.VISIBLE) {
                    uiHandler.postDelayed(() -> lockIcon.setVisibility(View.INVISIBLE), 4000);
                }
            } else {
                setControlsVisible2(!controlsShown);

            }
        }
        else {
            uiHandler.removeCallbacksAndMessages(null);
            if (playMode == 102) {
                if (exoVideoView == null) {
                    return;
                }
                if (closeLayout.getVisibility() == View.VISIBLE) {
                    closeLayout.setVisibility(View.INVISIBLE);
                } else {
                    closeLayout.setVisibility(View.VISIBLE);
                    scheduleHideControls();
                }
            } else if (playMode == 104) {
                if (maxDisplayCount == 10 && !errorState) {
                    if (bottomLayout3.getVisibility() != View.VISIBLE) {
                        bottomLayout3.setVisibility(View.VISIBLE);
                        fullScreenIcon.setVisibility(View.VISIBLE);
                        scheduleHideControls();
                    } else {
                        bottomLayout3.setVisibility(View.INVISIBLE);
                        fullScreenIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (playMode == 101) {
                // State 3 pauses; any other state resumes.
                if (exoVideoView.getCurrentPlayState() == 3) {
                    exoVideoView.pause();
                } else {
                    exoVideoView.resume();
                }
            } else if (playMode == 106 || playMode == 107) {
                // In portrait live a tap can only show the controls. It never hides them.
                if (isPortraitLive) {
                    if (controlOverlay.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    showControls();
                }
            }
        }
    }


    /**
     * All four fields are stored before the fetch because getXuanjiData reads them. channelId must
     * be non-null.
     */
    public void setPlayParams(String titleId, String contentId, String channelId, String watchingFocusId) {
        this.titleId = titleId;
        this.contentId = contentId;
        this.watchingFocusId = watchingFocusId;
        this.channelId = channelId;
        getXuanjiData();
    }


    @Override
    public void onAdjustEnd(boolean isRight) {
        // The center view is hidden whichever side ended. isRight only decides which brightness
        // layout is also hidden.
        centerControlView.setVisibility(View.GONE);
        if (isRight) {
            brightnessLayout2.setVisibility(View.GONE);
            centerControlView.setVisibility(View.GONE);
        } else {
            brightnessLayout.setVisibility(View.GONE);
            centerControlView.setVisibility(View.GONE);
        }

    }

    public boolean isMovieMode() {
        return movieMode;
    }


    @Override
    public void onBrightnessChanged(float progress) {
        // Ignored unless the lock icon is tagged "unlock", and it closes the drawer instead while
        // adLayout3 is visible.
        if (lockIcon.getTag().equals("unlock")) {
            if (adLayout3.getVisibility() == View.VISIBLE) {
                animateDrawer(false);
                return;
            }
            brightnessLayout.setVisibility(View.VISIBLE);
            // Drawable levels run 0 to 10000, so a progress of 0.35 gives level 3500.
            brightnessIcon.getDrawable().setLevel((int) (10000 * progress));
            // Portrait live swaps the brightness layout for the center view, so only one of the
            // two is visible.
            if (isPortraitLive) {
                brightnessLayout.setVisibility(View.GONE);
                centerControlView.setVisibility(View.VISIBLE);
                centerControlView.updateBrightness(progress);
            } else {
                centerControlView.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns isCasting.
     */
    public boolean isLocked() {
        return isCasting;
    }


    @Override
    public void onDoubleTap() {
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The order of these guards matters, because each one returns before the play/pause
        // toggle.
        if (playMode == 107 && !allowLiveSeek) {
            return;
        }
        if (dlnaLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if(adLayout3.getVisibility() == View.VISIBLE) {
            animateDrawer(false);
            return;
        }
        togglePlayPause();
    }

    /**
     * Returns favoriteChecked.
     */
    public boolean isSpeedEnabled() {
        return favoriteChecked;
    }


    @Override
    public void onSeekEnd() {
        // Rate-limited, so seek ends within the click interval are not reported.
        if (!AppUtils.passesClickInterval()) return;


        // A seekDelta of exactly 0 is reported with the second label.
        if (seekDelta > 0.0f) {
            reportVideoWith("快进");
        } else {
            reportVideoWith("快退");
        }
    }

    public boolean isLeftSideVisible() {
        return leftSideVisible;
    }


    /**
     * Returns isLoop.
     */
    public boolean isSharing() {
        return isLoop;
    }

    /**
     * Returns isFullScreenFlag.
     */
    public boolean isRecording() {
        return isFullScreenFlag;
    }


    /**
     * Does nothing while adLayout3 is visible. While locked it only blocks touch on the video
     * view. A request to show while the overlay is visible hides the controls instead.
     */
    public void setControlsVisible2(boolean v) {
        if (adLayout3.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!lockIcon.getTag().equals("unlock")) {
            if (exoVideoView != null) {
                exoVideoView.setStopTouch(true);
            }
            return;
        }
        if (controlOverlay.getVisibility() == View.VISIBLE && v) {
            setControlsVisible2(false);
            return;
        }
        this.controlsShown = v;
        if (controlsShown) {
            controlBarLayout.setVisibility(View.VISIBLE);
            lockIcon.setVisibility(View.VISIBLE);
            fullBoardLayout.setVisibility(dlnaEnabled ? View.VISIBLE : View.GONE);
            bottomControlLayout.setVisibility(isBottomPanelShown ? View.VISIBLE : View.GONE);
            anchorView.setVisibility(View.GONE);
            refreshControlVisibility();
            updateJumpHeaderVisibility();
            bottomLayout.setVisibility(autoPlay ? View.VISIBLE : View.INVISIBLE);
            if (playMode == 105) {
                audioBottomLayout.setVisibility(View.VISIBLE);
                backButton2.setVisibility(View.GONE);
            }
            if (qualityList != null) {
                // A null list leaves qualityText as it was. Fewer than two qualities hides it.
                if (qualityList.size() < 2) {
                    qualityText.setVisibility(View.GONE);
                }
            }

            setNetworkState(networkStateText);
            scheduleHideControls();
            // 投屏 and 分享 come back with the bars (更多's panel hides them); the live modes decide below.
            if (playMode != 104 && playMode != 107) {
                castControlLayout.setVisibility(View.VISIBLE);
            }
            // When the ad layout is visible these icons stay hidden, whatever the blocks below
            // decide.
            if (adLayout.getVisibility() == View.VISIBLE) {
                extraIcon.setVisibility(View.GONE);
                liveCastIcon.setVisibility(View.GONE);
                speedText.setVisibility(View.GONE);
                castControlLayout.setVisibility(View.GONE);
            }
            if (isDrmAllowed) {
                castControlLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(extraCode)) {
                    extraIcon.setVisibility(View.GONE);
                } else {
                    extraIcon.setVisibility(View.VISIBLE);
                    if (allowLiveSeek) {
                        liveCastIcon.setVisibility(View.INVISIBLE);
                    } else {
                        liveCastIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (playMode == 104) {
                backButton2.setVisibility(View.GONE);
                if (TextUtils.isEmpty(extraCode)) {
                    extraIcon.setVisibility(View.GONE);
                } else {
                    extraIcon.setVisibility(View.VISIBLE);
                    if (allowLiveSeek) {
                        liveCastIcon.setVisibility(View.INVISIBLE);
                    } else {
                        liveCastIcon.setVisibility(View.VISIBLE);
                    }
                }
                if (fullScreenShouldBeEnable) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    videoCastIcon.setVisibility(View.VISIBLE);
                    if (backgroundEnabled) {
                        bgImageView.setVisibility(View.VISIBLE);
                    } else {
                        bgImageView.setVisibility(View.GONE);
                    }
                }
                // This runs after the full-screen block and overrides castControlLayout and
                // videoCastIcon whenever background is enabled.
                if (backgroundEnabled) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    bgImageView.setVisibility(View.VISIBLE);
                    if (fullScreenShouldBeEnable) {
                        videoCastIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoCastIcon.setVisibility(View.GONE);
                    }
                    // Casting hides castControlLayout again after it was just shown.
                    if (isCasting) {
                        speedText.setVisibility(View.GONE);
                        bottomLayout4.setVisibility(View.VISIBLE);
                        bottomBar2.setVisibility(View.GONE);
                        backButton2.setVisibility(View.GONE);
                        castControlLayout.setVisibility(View.GONE);
                        optionIcon.setVisibility(View.GONE);
                    }
                }
            }
            else if (playMode == 107) {
                extraIcon.setVisibility(View.GONE);
                backButton2.setVisibility(View.GONE);
                // Unlike the check above, a null list falls into the else branch and shows the
                // quality text.
                if (qualityList != null && qualityList.size() < 2) {
                    qualityText.setVisibility(View.GONE);
                } else {
                    qualityText.setVisibility(View.VISIBLE);
                }
                if (!allowLiveSeek) {
                    speedText.setVisibility(View.GONE);
                    bottomLayout4.setVisibility(View.GONE);
                    bottomBar2.setVisibility(View.GONE);
                } else {
                    speedText.setVisibility(View.VISIBLE);
                    bottomLayout4.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);

                }
                coverImage.setVisibility(View.GONE);
                if (fullScreenShouldBeEnable) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    videoCastIcon.setVisibility(View.VISIBLE);
                    if (backgroundEnabled) {
                        bgImageView.setVisibility(View.VISIBLE);
                    } else {
                        bgImageView.setVisibility(View.GONE);
                    }
                } else {
                    videoCastIcon.setVisibility(View.GONE);
                }
                // This runs after the full-screen block, so the background settings decide the
                // final castControlLayout and videoCastIcon state.
                if (backgroundEnabled) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    bgImageView.setVisibility(View.VISIBLE);
                    if (fullScreenShouldBeEnable) {
                        videoCastIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoCastIcon.setVisibility(View.GONE);
                    }
                    if (adLayout.getVisibility() == View.VISIBLE) {
                        extraIcon.setVisibility(View.GONE);
                        liveCastIcon.setVisibility(View.GONE);
                        speedText.setVisibility(View.GONE);
                        castControlLayout.setVisibility(View.GONE);
                        if (allowLiveSeek) {
                            bottomBar2.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.VISIBLE);
                        } else {
                            bottomBar2.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                        }
                        danmuLayout.setVisibility(View.GONE);
                        bottomLayout4.setVisibility(View.VISIBLE);
                        backButton2.setVisibility(View.GONE);
                        optionIcon.setVisibility(View.GONE);
                    } else {
                        danmuLayout.setVisibility(enableComment ? View.VISIBLE : View.GONE);
                        castControlLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    bgImageView.setVisibility(View.GONE);
                }


            }
            if (playListener != null && playListener instanceof LiveStreamView) {
                ((LiveStreamView) playListener).onStateChanged(true, isCasting);
            }
            bottomDivider.setVisibility(View.GONE);
            // The show path requires a non-null exoVideoView.
            updateChapterTip(exoVideoView.getCurrentPosition());
            if (fullScreenCastListening != null && fullScreenCastListening instanceof FullScreenCastExtendedListening) {
                ((FullScreenCastExtendedListening) fullScreenCastListening).onCastFinished();
            }

        } else {
            if (playListener != null && playListener instanceof LiveStreamView) {
                ((LiveStreamView) playListener).onStateChanged(false, isCasting);
            }
            bottomLayout4.setVisibility(View.INVISIBLE);

            controlBarLayout.setVisibility(View.INVISIBLE);
            // Only the unlocked state reaches this point, so the icon is always hidden here.
            if (lockIcon.getTag().toString().equals("unlock")) {
                lockIcon.setVisibility(View.INVISIBLE);
            }
            fullBoardLayout.setVisibility(View.GONE);
            bottomControlLayout.setVisibility(View.GONE);
            bottomBar2.setVisibility(View.GONE);
            anchorView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            qualityLayout.setVisibility(View.GONE);
            // The divider stays visible on hide only when DLNA is forced. The show path always
            // hides it.
            bottomDivider.setVisibility(isDlnaForced ? View.VISIBLE : View.GONE);
            if (playMode == 105) {
                audioBottomLayout.setVisibility(View.INVISIBLE);
            }
            bottomBarLayout3.setVisibility(View.GONE);

        }
        // Runs after either path: pauses while the overlay or ad layout is visible, and resumes
        // instead while casting.
        if (overlayLayout.getVisibility() == View.VISIBLE || adLayout.getVisibility() == View.VISIBLE) {
            if (!isCasting) {
                exoVideoView.pause();
            } else {
                exoVideoView.resume();
            }
        }
        // In this state these three views end hidden whether the controls were shown or hidden.
        if (maxDisplayCount == 11) {
            closeLayout.setVisibility(View.INVISIBLE);
            bottomLayout3.setVisibility(View.INVISIBLE);
            fullScreenIcon.setVisibility(View.INVISIBLE);
        }

    }

    // ---- merged from ExoVideoPlayControl.15.java ----
    public RoundImageView roundCoverImage;
    public RelativeLayout bottomBarLayout4;
    public ImageView landShareIcon;
    public CurrentMediasBean contentMedia;
    public ImageView scaleIcon;
    public int playIndex;
    public int totalCount;
    public ImageView muteIcon;
    public float headEndSeconds;
    public PopupWindowSeekView seekPopupView;
    public LinearLayout portraitControlLayout;
    public RelativeLayout fullTopLayout;
    public ImageView castIconView;
    public boolean playDirectly;
    public ImageView pipIcon;
    public ImageView praiseIcon;
    public ImageView scaleSmallIcon;
    /**
     * Multiplied by currentPage and 25 to give the skip when no title position is known.
     */
    public int pageOffset;
    public TextView selectionText;
    public List<CurrentMediasBean> previewList = new ArrayList<>();
    public boolean jumpHintClosed = false;
    /**
     * userPaused is true only after an explicit user pause. It decides whether closing the cast
     * panel resumes playback.
     */
    public boolean userPaused = false;
    public boolean feedbackRequired = false;
    public boolean previewShown = false;

    /**
     * One handler serves every control, and it branches on view id. Several ids share a branch,
     * such as the normal and DLNA previous, next and play buttons.
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == com.lanvezo.app.R.id.iv_bg) {
            // By De Morgan, message 1 is withheld only when the mode is 102 or 104 and
            // maxDisplayCount is also 10. Every other combination sends it.
            if ((playMode != 104 && playMode != 102) || maxDisplayCount != 10) {
                messageHandler.sendEmptyMessage(1);
            }

        } else if (id == com.lanvezo.app.R.id.iv_scale_small || id == com.lanvezo.app.R.id.iv_scale_small_zb) {
            // In mode 104 the sound is turned back on before entering landscape full screen.
            if (playMode == 104) {
                setMute(false);
            }
            enterLandscapeFullScreen();
        } else if (id == com.lanvezo.app.R.id.iv_mute_small_zb) {
            // Passing null drops every pending runnable and message on uiHandler, including the
            // delayed bar hide posted below. scheduleHideControls then starts the timer again.
            uiHandler.removeCallbacksAndMessages(null);
            if (exoVideoView.getMute()) {
                muteIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
                exoVideoView.setMute(false);

            } else {
                muteIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
                exoVideoView.setMute(true);

            }
            scheduleHideControls();
        } else if (id == com.lanvezo.app.R.id.iv1) {
            if (playListener != null) {
                playListener.onExtraAction();
            }
        } else if (id == com.lanvezo.app.R.id.tv_xuanji) {
            refreshSelectedMedia();
            // Earlier delayed tasks on uiHandler are cancelled so they cannot act while the
            // selection panel is open.
            uiHandler.removeCallbacksAndMessages(null);
            if (mediaList == null || mediaList.size() == 0) {
                ToastUtil.showSmallToast("选集数据为空");
                return;
            }
            reportVideoWith("选集");
            showSelections();

        } else if (id == com.lanvezo.app.R.id.tv_languang) {
            uiHandler.removeCallbacksAndMessages(null);

            showQuality();
        } else if (id == com.lanvezo.app.R.id.tv_fankui) {
            uiHandler.removeCallbacksAndMessages(null);

            if(feedbackList == null || feedbackList.size()==0 ){
                ToastUtil.showSmallToast("反馈数据为空");
                return;
            }

            // The button label serves as its state. The first tap opens the panel and relabels the
            // button "提交", and the next tap submits. The rl_fk branch sets the label back to "反馈".
            if("反馈".equals(feedbackText.getText().toString())){
                showFeedbackPanel(3);
                feedbackText.setText("提交");
                showFeedback();
            }else{
                submitFeedback();
            }
        } else if (id == com.lanvezo.app.R.id.iv_back || id == com.lanvezo.app.R.id.tv_title || id == com.lanvezo.app.R.id.iv_back_hint || id == com.lanvezo.app.R.id.iv_loading_back) {
            // The steps run in this order: the DLNA panel is dismissed, full screen is left, and
            // then the listener hears about the back action. In modes 106 and 107 the portrait
            // controls are shown again afterwards.
            if (dlnaLayout.getVisibility()==View.VISIBLE){
                dismissDlnaPanel();
            }
            if (playMode == 104) {
                exitFullScreen();
            }
            if (playListener != null) {
                playListener.onBack();
            }
            if(playMode == 106 || playMode == 107){
                if(portraitControlLayout.getVisibility()!=View.VISIBLE){
                    showPortraitControls();
                }
            }
        } else if (id == com.lanvezo.app.R.id.iv_more) {
            // The tag string holds the lock state. It must be set to "lock" or "unlock" before any
            // tap, because equals on a null tag throws. While locked, the more menu is ignored.
            if (lockIcon.getTag().equals("lock")){
                return;
            }
            uiHandler.removeCallbacksAndMessages(null);
            showPlaybackDrawer();
        } else if (id == com.lanvezo.app.R.id.iv_pre || id == com.lanvezo.app.R.id.iv_dlna_pre) {
            LogUtil.log("上一集");
            if (prevMedia == null || TextUtils.isEmpty(prevMedia.getTitleId())) return;
            // Playback is stopped only when the state is non-zero. A missing previous title
            // returns before this, so the current playback is left untouched.
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if (programSelectListener != null){
                programSelectListener.onSelectionChanged(prevMedia.getTitleId(),false);
                programSelectListener.onQualityChanged(prevMedia.getTitleId(),currentPage,TextUtils.isEmpty(prevMedia.getTitlePosition())?0:Integer.valueOf(prevMedia.getTitlePosition()),false);
            }
            if(playDirectly || AppConfig.isModeTwo()){
                setPlayInfoWithSource(prevMedia.getTitleId(), prevMedia.getContentId(),channelId,watchingFocusId);
            }

        } else if (id == com.lanvezo.app.R.id.iv_play ||id == com.lanvezo.app.R.id.iv_dlna_play) {
            uiHandler.removeCallbacksAndMessages(null);
            // isPlaying is flipped before the player is paused. userPaused records that the user
            // made this choice, and other branches read it later.
            if (isPlaying) {
                isPlaying = false;
                playIcon.setImageResource(pauseIconRes);
                pausePlayback();
                showPauseAd();
                userPaused=true;
                // While casting, the remote device is paused together with the local player, and
                // the same applies on resume below.
                if(isCasting){
                    castIconView.setImageResource(pauseIconRes);
                    // 暂停的时候，也暂停投屏
                    DlnaControlCenter.getInstance().pause2(curTpDevice);
                }
                scheduleHideControls();
                // The progress timer follows the play state, so it stops counting while paused.
                progressTimer.pause();
                reportVideoWith("暂停");
            } else {
                isPlaying = true;
                userPaused = false;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                playIcon.setImageResource(pauseIconRes2);
                exoVideoView.resume();
                if(isCasting){
                    castIconView.setImageResource(pauseIconRes2);
                    // 恢复播放的时候，也恢复投屏
                    DlnaControlCenter.getInstance().resume2();
                }

                progressTimer.resume();
                hideControlsIfIdle();
            }
        } else if (id == com.lanvezo.app.R.id.iv_play_small) {
            if (isPlaying) {
                isPlaying = false;
                shareIcon.setImageResource(playIconRes);
                exoVideoView.pause();
            } else {
                isPlaying = true;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                shareIcon.setImageResource(fullscreenPauseRes);
                // Starting from this small button hides shareIcon after its image is swapped.
                shareIcon.setVisibility(View.INVISIBLE);
                bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);

                // Only play state 4 is resumed in place. Any other state goes through
                // resumePlayback instead.
                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        }else if (id == com.lanvezo.app.R.id.iv_play_small_bottom) {
            if (isPlaying) {
                isPlaying = false;
                shareIcon.setImageResource(playIconRes);
                bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
                exoVideoView.pause();
            } else {
                isPlaying = true;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                shareIcon.setImageResource(fullscreenPauseRes);
                bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);

                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        } else if (id == com.lanvezo.app.R.id.iv_next || id == com.lanvezo.app.R.id.iv_dlna_next) {
            // When isConnected() is false the tap ends with a toast, and no state has been changed
            // yet.
            if(!NetworkUtils.isConnected()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            // The play time is uploaded before the next title is checked, so it is sent even when
            // there is no next episode.
            uploadPlayTime(0);
            LogUtil.log("下一集");
            if (nextMedia == null || TextUtils.isEmpty(nextMedia.getTitleId())) return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if (programSelectListener != null){
                programSelectListener.onSelectionChanged(nextMedia.getTitleId(),true);
            }
            int skip =0;
            if(!containsTitle(mediaList,nextMedia.getTitleId())){
                currentPage = currentPage+1;
                // Integer division fixes the last page. With totalCount 60, 60/25 is 2, so pages
                // run 0 to 2 and a step from page 2 wraps back to 0.
                if(currentPage>totalCount/25){
                    currentPage = 0;
                }
                pageOffset = 0;
                if (programSelectListener != null){
                    // pageOffset was reset to 0 just above, so without a title position the skip
                    // is 0. A title position that is not a plain integer makes Integer.valueOf
                    // throw NumberFormatException.
                    skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.onQualityChanged(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);
                }
            }else{
                if (programSelectListener != null){
                    pageOffset++;
                    // pageOffset grows by one on each step inside the loaded list. With pageOffset
                    // 1 and currentPage 2 and no title position, skip is 1*2*25 = 50.
                    skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.onQualityChanged(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);
                }
            }
            // Playback starts here only when playDirectly is set or the app is in mode two.
            // Otherwise only the listener calls above run.
            if(playDirectly || AppConfig.isModeTwo()){
                setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(),channelId,watchingFocusId);

            }

        } else if (id == com.lanvezo.app.R.id.iv_lock) {
            uiHandler.removeCallbacksAndMessages(null);
            if (lockIcon.getTag().equals("unlock")){
                lockIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_lock);
                lockIcon.setTag("lock");
                bottomLayout.setVisibility(View.INVISIBLE);
                controlBarLayout.setVisibility(View.INVISIBLE);
                bottomLayout4.setVisibility(View.INVISIBLE);
                bottomBar2.setVisibility(View.INVISIBLE);
                anchorView.setVisibility(View.GONE);
                progressSeekBar.setHasScorll(true);
                if (playMode == 105){
                    audioBottomLayout.setVisibility(View.INVISIBLE);
                }
                if (exoVideoView != null){
                    exoVideoView.setStopTouch(true);
                }
                // Live views also get their own controls switched off or on together with the
                // lock.
                if (playListener !=null && playListener instanceof LiveStreamView){
                    ((LiveStreamView)playListener).setControlsEnabled(false);
                }
            }else{
                lockIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_unlock);
                lockIcon.setTag("unlock");
                // On unlock the seek bar flag follows isDlnaForced rather than simply being
                // cleared. anchorView stays GONE in both states.
                progressSeekBar.setHasScorll(isDlnaForced);
                bottomLayout.setVisibility(View.VISIBLE);
                controlBarLayout.setVisibility(View.VISIBLE);
                bottomBar2.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
                if (playMode == 105){
                    audioBottomLayout.setVisibility(View.VISIBLE);
                }
                refreshControlVisibility();
                if (exoVideoView != null){
                    exoVideoView.setStopTouch(false);
                }
                if (playListener !=null && playListener instanceof LiveStreamView){
                    ((LiveStreamView)playListener).setControlsEnabled(true);
                }
            }
            scheduleHideControls();
        } else if (id == com.lanvezo.app.R.id.rl_zhengpian) {
            if(!NetworkUtils.isConnected()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtil.log("观看正片");
            // A null positiveMedia returns before channelId changes. From this point the channel is
            // "CONTENT" for the trailer-to-feature switch.
            if(positiveMedia == null) return;
            channelId  = "CONTENT";
            uploadPlayTime(0);
            if(exoVideoView != null && exoVideoView.getCurrentPlayState() != 0){
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if(programSelectListener != null){
                programSelectListener.onKeyChanged(positiveMedia.getTitleId(), positiveMedia.getContentId());
            }
            updateTrailerState(false);

        }else if (id == com.lanvezo.app.R.id.rl_yugao) {
            if(!NetworkUtils.isConnected()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtil.log("点击预告");
            // previewShown is cleared before the checks, so the flag is reset even when there is
            // no next title.
            previewShown = false;
            if(nextMedia == null || TextUtils.isEmpty(nextMedia.getTitleId())){
                return;
            }
            uploadPlayTime(0);
            if(exoVideoView != null && exoVideoView.getCurrentPlayState() != 0){
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            if(programSelectListener != null){
                programSelectListener.onSelectionChanged(nextMedia.getTitleId(),true);
            }
            if(!containsTitle(mediaList,nextMedia.getTitleId())){
                // This follows the same paging rule as the next-episode button. A missing next
                // title is caught above, so the page counters only move when there is a title to
                // load.
                currentPage = currentPage+1;
                if(currentPage>totalCount/25){
                    currentPage = 0;
                }
                pageOffset = 0;
                if (programSelectListener != null){
                    int skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.onQualityChanged(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);

                }
            }else{
                if (programSelectListener != null){
                    pageOffset++;
                    int skip = TextUtils.isEmpty(nextMedia.getTitlePosition())?pageOffset*currentPage*25:Integer.valueOf(nextMedia.getTitlePosition());
                    programSelectListener.onQualityChanged(nextMedia.getTitleId(),currentPage,skip,nextMedia.getResolutionHeight()<=nextMedia.getResolutionHeight()?false:true);
                }
            }
            if(playDirectly || AppConfig.isModeTwo()){
                setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(),channelId,watchingFocusId);
            }
            setSidePanelVisible(false);


        }else if (id == com.lanvezo.app.R.id.iv_yugao_close) {
            previewShown = false;
            setSidePanelVisible(false);
        } else if (id == com.lanvezo.app.R.id.rl_fk) {
            // While feedback is required and nothing is casting, this tap only brings the controls
            // back.
            if(feedbackRequired && !isCasting){
                setControlsVisible2(true);
                return;
            }

            showFeedbackPanel(0);
            feedbackText.setText("反馈");
        } else if (id == com.lanvezo.app.R.id.ll_gn) {
            backButton2.setVisibility(View.VISIBLE);
            showFeedbackPanel(0);
        } else if (id == com.lanvezo.app.R.id.iv_tp_refresh) {
            startLoadingAnimation();
            DlnaControlCenter.getInstance().startBrowse2();
        } else if (id == com.lanvezo.app.R.id.iv_tp_close) {
            hideShareSelection();
            // userPaused is set by the main play button. Closing the cast panel therefore resumes
            // local playback only if the user had not paused it.
            if(!userPaused){
                exoVideoView.resume();
            }

            exoVideoView.setDlanModel(false);
            if(isPlaying){
                playIcon.setImageResource(pauseIconRes2);
            }
            exoVideoView.setMute(false);
            // The system volume is read back into savedVolume. The cast-stop branch restores the
            // player from this value, and the int cast drops any fraction.
            savedVolume = DisplayAudioUtil.getVolume(getContext());
            exoVideoView.setVolume((int) savedVolume);
            castControlLayout.setVisibility(View.VISIBLE);
            castPaused=false;
        }else if (id == com.lanvezo.app.R.id.iv_tp_start_close) {
            // Stopping the cast only goes ahead once the start layout is fully GONE. Otherwise the
            // tap is ignored.
            if (castStartLayout.getVisibility() != View.GONE) return;
            hideShareSelection();
            castControlLayout.setVisibility(View.VISIBLE);
            dlnaLayout.setVisibility(View.GONE);

            // The cast is stopped before the local player is unmuted and resumed, so audio is not
            // heard from both the device and the phone. The flags below then mark local playback
            // as running and not paused.
            DlnaControlCenter.getInstance().stopCast(curTpDevice, videoId);
            isCasting=false;
            setMute(false);
            exoVideoView.setDlanModel(false);
            setControlsVisible2(false);
            playIcon.setImageResource(pauseIconRes2);
            exoVideoView.setVolume((int) savedVolume);
            exoVideoView.resume();
            exoVideoView.setDlanModel(false);
            userPaused= false;
            isPlaying =true;
            castPaused=false;

        }else if (id == com.lanvezo.app.R.id.rl_tp_bg) {

        }else if (id == com.lanvezo.app.R.id.iv_audio_pre) {
            if(!NetworkUtils.isConnected()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtil.log("上一集");
            if (previousMedia == null || TextUtils.isEmpty(previousMedia.getTitleId())) return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            setPlayInfoWithSource(previousMedia.getTitleId(), previousMedia.getContentId(),channelId,watchingFocusId);

        } else if (id == com.lanvezo.app.R.id.iv_audio_play) {
            if (isPlaying) {
                // The cover only rotates in mode 105 when audio mode is on.
                if(playMode ==105 && audioModeEnabled){
                    animateRotateIcon(false);
                }
                isPlaying = false;
                audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_play);
                exoVideoView.pause();
            } else {
                if(playMode ==105 && audioModeEnabled){
                    animateRotateIcon(true);
                }
                isPlaying = true;
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        } else if (id == com.lanvezo.app.R.id.iv_audio_next) {
            if(!NetworkUtils.isConnected()){
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            LogUtil.log("下一集");
            if (nextMedia == null || TextUtils.isEmpty(nextMedia.getTitleId())) return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                setPlaybackActive(false);
                exoVideoView.stopPlayback();
            }
            setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(),channelId,watchingFocusId);

        } else if (id == com.lanvezo.app.R.id.iv_audio_xj) {
            uiHandler.removeCallbacksAndMessages(null);
            if (mediaList == null || mediaList.size() == 0) {
                ToastUtil.showSmallToast("选集数据为空");
                return;
            }
            showSelections();
            reportVideoWith("选集");
        } else if (id == com.lanvezo.app.R.id.iv_jump_close) {
            jumpHintClosed  = true;
            jumpHeadLayout.setVisibility(View.GONE);

        } else if (id == com.lanvezo.app.R.id.cl_jump_head) {
            jumpHintClosed  = true;
            jumpHeadLayout.setVisibility(View.GONE);
            // headEndSeconds is in seconds and the player position is in milliseconds. For
            // example, 90.5 s becomes 90500 ms, and the int cast drops any fraction below a
            // millisecond. The seek only moves forward, so a position already past the opening is
            // kept.
            if(headEndSeconds*1000 >  exoVideoView.getCurrentPosition()){
                exoVideoView.seekTo((int)(headEndSeconds*1000));
            }
            // The choice is stored under "jump_header_end", so it outlasts this screen.
            PreferenceUtils.getInstance().putBoolean("jump_header_end",true);
            reportEvent("跳过片头片尾");
            ToastUtil.showSmallToast("已为您开启跳过片头片尾");
        }else if (id == com.lanvezo.app.R.id.iv_scan_bing) {
            // A user who is not logged in leaves full screen and is sent to login. No device scan
            // happens in that case.
            if (!BesApplication.getInstance().isUserLogin()) {
                adOverlay.setVisibility(View.GONE);
                exitFullScreen();
                if (onVipLoginListening != null) {
                    onVipLoginListening.onVipLogin();
                }
                return;
            }
            initDeviceList2();
            // The local player is paused while the device overlay is open. The scan-close branch
            // decides how it restarts.
            exoVideoView.pause();
            overlayLayout.setVisibility(View.VISIBLE);
        }else if (id == com.lanvezo.app.R.id.iv_scan_close) {
            overlayLayout.setVisibility(View.GONE);
            // The player stays paused while the ad overlay is visible. Play state 0 needs start
            // rather than resume.
            if(adOverlay.getVisibility() == View.VISIBLE){
                exoVideoView.pause();
            }else if(exoVideoView.getCurrentPlayState() == 0){
                exoVideoView.start();
            }else{
                exoVideoView.resume();
            }
        }else if (id == com.lanvezo.app.R.id.ll_scan_device) {
            if(playListener instanceof PlayerViewCallback){
                ((PlayerViewCallback) playListener).onViewReady();
            }else if(playListener instanceof ControlCallback){
                ((ControlCallback) playListener).onFinish();
            }
        }else if (id == com.lanvezo.app.R.id.iv_scan_refresh) {
            // A tap with an empty device list does nothing. After the user confirms, the emptied
            // list is written back under "scanCastDevices" and the cast label is refreshed.
            if(scanDeviceList.size()>0){
                if(playListener instanceof PlayerViewCallback){
                    ((PlayerViewCallback) playListener).onConfigLoaded(new CastHelper.ClearCallback() {
                        @Override
                        public void onConfirm() {
                            getScanDeviceList(ExoVideoPlayControl.this).clear();
                            PreferenceUtils.getInstance().putString("scanCastDevices", CastHelper.serializeDevices(getScanDeviceList(ExoVideoPlayControl.this)));
                            refreshCastText(ExoVideoPlayControl.this);
                        }
                    });
                }else if(playListener instanceof ControlCallback){
                    ((ControlCallback) playListener).onConfigChanged(new CastHelper.ClearCallback() {
                        @Override
                        public void onConfirm() {
                            getScanDeviceList(ExoVideoPlayControl.this).clear();
                            PreferenceUtils.getInstance().putString("scanCastDevices", CastHelper.serializeDevices(getScanDeviceList(ExoVideoPlayControl.this)));
                            refreshCastText(ExoVideoPlayControl.this);
                        }
                    });
                }

            }
        }else if (id == com.lanvezo.app.R.id.iv_live_cast) {
            if (!BesApplication.getInstance().isUserLogin()) {
                exitFullScreen();
                if (onVipLoginListening != null) {
                    onVipLoginListening.onVipLogin();
                }
                return;
            }
            initDeviceList2();
            exoVideoView.pause();
            overlayLayout.setVisibility(View.VISIBLE);
        }else if (id == com.lanvezo.app.R.id.iv_play_small_zb) {
            if (isPlaying) {
                isPlaying = false;
                userPaused = true;
                portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
                exoVideoView.pause();
            } else {
                if (posterImage.getVisibility() == View.VISIBLE) {
                    posterImage.setVisibility(View.GONE);
                }
                isPlaying = true;
                userPaused = false;
                portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);

                if (exoVideoView.getCurrentPlayState() == 4) {
                    exoVideoView.resume();
                } else {
                    resumePlayback();
                }
            }
        }else if (id == com.lanvezo.app.R.id.iv_video_cast) {
            // This camera position blocks both casting and picture-in-picture.
            if(isDlnaForced){
                ToastUtil.showSmallToast("试看机位不支持投屏");
                return;
            }
            // Full screen is left before the cast listener is told.
            exitFullScreen();
            if (fullScreenCastListening != null){
                fullScreenCastListening.onCastStart();
            }
        }else if (id == com.lanvezo.app.R.id.iv_video_share) {
            setControlsVisible2(false);
            if(playListener instanceof LiveStreamView){
                ((LiveStreamView) playListener).share();
            }else if (fullScreenCastListening != null){
                // the page fetches the title's share info and opens the share view with it
                fullScreenCastListening.onCastStop();
            }else{
                showLandShare();
            }
        }else if (id == com.lanvezo.app.R.id.iv_video_zan) {
            uiHandler.removeCallbacksAndMessages(null);
            if (!BesApplication.getInstance().isUserLogin()) {
               exitFullScreen();
                if (onVipLoginListening != null) {
                    onVipLoginListening.onVipLogin();
                }
                return;
            }
            togglePraise();
        }else if (id == com.lanvezo.app.R.id.ll_loading_view) {
                uiHandler.removeCallbacksAndMessages(null);
                // The bar toggles. When it is shown, it hides again after 5000 ms. The removal at
                // the top cancels any earlier hide, so repeated taps never stack timers.
                if(bottomBarLayout4.getVisibility() ==View.VISIBLE  ){
                    bottomBarLayout4.setVisibility(View.INVISIBLE);
                }else{
                    bottomBarLayout4.setVisibility(View.VISIBLE );
                    // hide the bar again after five seconds
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExoVideoPlayControl.getBottomBarLayout(ExoVideoPlayControl.this).setVisibility(View.INVISIBLE);
                        }
                    },5000L);
                }

        }else if (id == com.lanvezo.app.R.id.tv_speed) {
            showSpeed();

        }else if (id == com.lanvezo.app.R.id.ll_full_chapter) {
            showChapterPanel();
        }else if (id == com.lanvezo.app.R.id.ll_full_close_announcement) {
            // Message 18 is dropped before the announcement closes, so a queued one cannot act
            // after the user has dismissed it.
            messageHandler.removeMessages(18);
            fullAnnouncementLayout.setVisibility(View.GONE);
            announcementShown = false;
            if(getContext() instanceof ExoSportsDateLiveActivity){
                ((ExoSportsDateLiveActivity) getContext()).closeAnnouncement();
            }

        }else if (id == com.lanvezo.app.R.id.iv_top_full_pip) {
            if(isDlnaForced){
                ToastUtil.showSmallToast("试看机位不支持画中画");
                return;
            }
            exitFullScreen();
            if (fullScreenCastListening != null){
                fullScreenCastListening.onPipStart();
            }
        }
    }

    // ---- merged from ExoVideoPlayControl.16.java ----
    public TextView bottomDurationText;
    public boolean interactionLocked;
    public int fullscreenPauseIconRes;
    public RelativeLayout sideMenuLayout;
    public TextView dlnaQualityText;
    public TextView dbTotalTimeText;
    public ImageView centerIcon;
    public RelativeLayout bottomLayout2;
    public ImageView audioDiscIcon;
    public TextView audioTotalTimeText;
    public int totalEpisodeCount;
    public TextView headerTitleText;
    public TextView dlnaTotalTimeText;
    public boolean isLive;
    public ImageView refreshIcon;
    public TextView detailText;
    public String castUrl;
    public float currentVolume;
    public int episodeIndex;
    public ImageView dlnaCloseIcon;
    public boolean trialEnded;
    public List<CurrentMediasBean> allMediaList = new ArrayList<>();
    public boolean bottomLayoutDisabled = false;
    public boolean durationShown = false;
    public boolean isHidden = false;

    @Override
    public void onComplete() {
        // Cleared before anything else, including the early return below, so a later onPrepared
        // does not seek back into the finished item.
        resumePosition = 0;

        // While PlayerManager is attached, completion only clears the resume point. No UI, upload
        // or next-item logic runs.
        if (PlayerManager.getInstance().isAttached()) {
            return;
        }

        if (speedIcon.getVisibility() == View.VISIBLE) {
            onLongPressEnd();
        }
        saveDownloadProgress();

        uploadPlayTime(totalDuration);
        playIcon.setImageResource(pauseIconRes);
        audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_play);
        isCompleted = true;

        if (isDetached) {
            if (nextMedia != null && !TextUtils.isEmpty(nextMedia.getTitleId())) {
                if (exoVideoView != null) {
                    // The player is stopped only when its play state is not 0, and completion is
                    // recorded first.
                    if (exoVideoView.getCurrentPlayState() != 0) {
                        markCompleted(isCompleted);
                        exoVideoView.stopPlayback();
                    }
                }

                if (programSelectListener != null)
                    programSelectListener.onSelectionChanged(nextMedia.getTitleId(), true);

                if (!containsTitle(mediaList, nextMedia.getTitleId())) {
                    // pages hold 25 entries each
                    currentPage++;
                    // Integer division gives the last page index. With 60 episodes, 60 / 25 = 2,
                    // so pages run 0, 1, 2 and the increment after page 2 wraps to 0.
                    if (currentPage > totalEpisodeCount / 25) {
                        currentPage = 0;
                    }

                    episodeIndex = 0;

                    if (programSelectListener != null) {
                        nextMedia.setPage(currentPage);
                        // A non-empty title position must be numeric. Otherwise Integer.valueOf
                        // throws NumberFormatException, which nothing in this method catches. When
                        // the position is empty, episodeIndex was just set to 0, so the result is
                        // 0.
                        nextMedia.setPosition(TextUtils.isEmpty(nextMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(nextMedia.getTitlePosition()));
                    }
                } else {

                    if (programSelectListener != null) {
                        nextMedia.setPage(currentPage);
                        episodeIndex++;
                        // episodeIndex is incremented before it is used. The first item found on
                        // the current page therefore gets index 1.
                        nextMedia.setPosition(TextUtils.isEmpty(nextMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(nextMedia.getTitlePosition()));
                    }
                }

                if (isLive || AppConfig.isModeTwo()) {
                    setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(), channelId, watchingFocusId);
                }
            }

            setLoadingOverlayVisible(false);
        } else if (isHidden) {
            if (nextMedia != null && !TextUtils.isEmpty(nextMedia.getTitleId())) {

                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() != 0) {
                        markCompleted(isCompleted);
                        exoVideoView.stopPlayback();
                    }
                }

                if (programSelectListener != null)
                    programSelectListener.onSelectionChanged(nextMedia.getTitleId(), true);

                if (!containsTitle(mediaList, nextMedia.getTitleId())) {
                    currentPage++;
                    if (currentPage > totalEpisodeCount / 25) {
                        currentPage = 0;
                    }

                    episodeIndex = 0;

                    if (programSelectListener != null) {
                        nextMedia.setPage(currentPage);
                        nextMedia.setPosition(TextUtils.isEmpty(nextMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(nextMedia.getTitlePosition()));
                    }
                } else {

                    if (programSelectListener != null) {
                        nextMedia.setPage(currentPage);
                        episodeIndex++;
                        nextMedia.setPosition(TextUtils.isEmpty(nextMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(nextMedia.getTitlePosition()));
                    }
                }

                if (isLive || AppConfig.isModeTwo()) {
                    setPlayInfoWithSource(nextMedia.getTitleId(), nextMedia.getContentId(), channelId, watchingFocusId);
                }

            }

            setSidePanelVisible(false);
        }

        // Modes 106 and 107 in portrait live hand completion to playListener only when not
        // looping. A looping item gets no completion callback here.
        if ((this.playMode == 106 || this.playMode == 107) && isPortraitLive) {
            if (!isLoop) {
                if (dlnaLayout.getVisibility() == View.VISIBLE) {
                    resetDlnaMode();
                }
                playListener.onComplete();
            }
        } else {

            if (this.playMode == 104) {
                playListener.onComplete();
            } else if (nextMedia != null && !TextUtils.isEmpty(nextMedia.getTitleId())) {
                if (isCasting) {
                    playListener.onComplete();
                } else {
                    playListener.onComplete();
                    playIcon.setImageResource(pauseIconRes2);
                }
            } else {
                isPlaying = false;

                if (isCasting) {
                    dismissDlnaPanel();
                    playListener.onComplete();
                } else if (isAutoPlay) {
                    if (adEnabled) {
                        // The next item is started after 500 ms, and only if no progress display
                        // is showing when the delay ends. The check runs inside the delayed task,
                        // not when it is posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!ExoVideoPlayControl.isShowingProgress(ExoVideoPlayControl.this)) {
                                    ExoVideoPlayControl.playNextVideo(ExoVideoPlayControl.this);
                                }
                            }
                        }, 500);
                    }
                } else {
                    playListener.onComplete();
                    playIcon.setImageResource(pauseIconRes2);
                }
            }
        }
    }


    @Override
    public void onError(String message) {
        reportError(message, currentUrl);

        if (playListener != null) {
            // A LiveStreamView listener handles the error by hiding its controls. Every other
            // case, including a null listener, shows the toast and fires adCloseIcon's click
            // handler.
            if (playListener instanceof LiveStreamView) {
                ((LiveStreamView) playListener).onHideControls();
            } else {
                ToastUtil.showSmallToast("播放错误");
                adCloseIcon.performClick();
            }
        } else {
            ToastUtil.showSmallToast("播放错误");
            adCloseIcon.performClick();
        }
    }

    @Override
    public void onErrorRefresh() {
        if (videoTokenChecking != null) {
            videoTokenChecking.checkToken();
        }
    }


    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Every step below shares one try block. An exception part way through is only
                // printed, so the remaining UI updates and the mute sync at the end are skipped.
                try {
                    DlnaControlCenter.getInstance().startBrowse2();

                    if (progressTimer != null)
                        progressTimer.start();

                    if (openBean != null) {
                        EventTracker.trackVideoOpeningDelayed(context, openBean);
                    }

                    onLongPressEnd();

                    if (playMode == 105 && audioModeEnabled) {
                        animateRotateIcon(true);
                    }
                    hideControls();
                    posterImage.setVisibility(View.GONE);
                    shareIcon.setVisibility(View.GONE);
                    dbTotalTimeText.setVisibility(View.GONE);
                    playIcon.setImageResource(pauseIconRes2);
                    audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);

                    shareIcon.setImageResource(fullscreenPauseRes);
                    bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);

                    isPlaying = true;
                    hasStarted = true;

                    if (isCasting) {

                        castIconView.setImageResource(pauseIconRes2);
                        portraitBottomView.setDlnaMode(true);
                        livePortraitTopView.setDlnaMode(true);

                        if (getContext() instanceof PortraitLiveActivity) {
                            bottomLayout2.setVisibility(View.VISIBLE);
                        }

                        dlnaLayout.setVisibility(View.VISIBLE);
                        dlnaText.setVisibility(View.VISIBLE);
                        // besTv selects which device field supplies the displayed name.
                        // curTpDevice must be set while isCasting is true, or the dereference
                        // throws into the catch above.
                        dlnaText.setText(besTv ? curTpDevice.getBigAppDeviceName() : curTpDevice.getLelinkServiceInfo().getName());

                        setMute(true);
                        setControlsVisible2(false);
                    }


                    if (playListener != null)
                        playListener.onRenderStart();


                    if (this.maxDisplayCount == 11 && controlBarLayout.getVisibility() == View.VISIBLE) {
                        backButton2.setVisibility(playMode != 104 ? View.VISIBLE : View.GONE);
                        setControlsVisible2(true);
                        scheduleHideControls();
                    }

                    if (this.playMode == 104 && this.maxDisplayCount == 10 && !bottomLayoutDisabled) {
                        if (bottomLayout3.getVisibility() != View.VISIBLE) {
                            bottomSeekBar.setProgress(0);
                            bottomLayout3.setVisibility(View.VISIBLE);
                            fullScreenIcon.setVisibility(View.VISIBLE);
                            scheduleHideControls();
                        }
                    } else if ((this.playMode == 106 || this.playMode == 107) && isPortraitLive) {
                        showPortraitControls();
                        if (livePortraitBottom != null) {
                            if (!"直播".equalsIgnoreCase(playModule)) {
                                livePortraitBottom.setTotalDuration(exoVideoView.getDuration() / 1000F);
                            }
                        }
                    }

                    showBottomBarDelayed();

                    checkWifiAndPlay();
                    // Zero is treated as "no speed chosen". Any other value is applied again each
                    // time rendering starts.
                    if (this.playSpeed != 0f) {
                        LogUtil.log("重新设置速率");
                        exoVideoView.setSpeed(playSpeed);
                    }

                    // The local player is muted exactly when dlnaLayout is visible. onProgress
                    // enforces the same rule on every tick.
                    if (dlnaLayout.getVisibility() == View.VISIBLE) {
                        exoVideoView.setMute(true);
                    } else {
                        exoVideoView.setMute(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:

                // This returns rather than breaks, so with a trial ended or PlayerManager attached
                // the progress timer is neither paused nor resumed.
                if (trialEnded || PlayerManager.getInstance().isAttached())
                    return;

                // The buffering start time is recorded before the timer pauses. The matching
                // resume happens on MEDIA_INFO_BUFFERING_END.
                this.startTimeMs = System.currentTimeMillis();
                if (progressTimer != null) {
                    progressTimer.pause();
                }
                updateShareIcons();

                if (!NetworkUtils.isConnected() && playListener instanceof LiveStreamView) {
                    exoVideoView.pause();
                    ((LiveStreamView) playListener).onHideControls();
                }

                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:

                if (trialEnded || PlayerManager.getInstance().isAttached())
                    return;

                // A play log is sent only once some play length has accumulated.
                if (this.playLength > 0) {
                    sendPlayLog(currentUrl);
                }
                if (progressTimer != null) {
                    progressTimer.resume();
                }

                hideControls();
                break;
        }
    }


    @Override
    public void onPrepared() {
        // In mode 107 without allowLiveSeek, the method returns before any seek or header jump, so
        // a resume point is ignored.
        if (playMode == 107 && !allowLiveSeek) {
            return;
        }

        if (dlnaLayout.getVisibility() == View.VISIBLE)
            dlnaQualityText.setText(getBestvDlnaQualityName());
        // resumePosition is in seconds. The local player takes milliseconds and the DLNA device
        // takes seconds, so 95 becomes seekTo(95000) locally and 95 on the device.
        if (resumePosition > 0) {
            exoVideoView.seekTo(resumePosition * 1000);

            if (isCasting) {
                DlnaControlCenter.getInstance().seekTo2(curTpDevice, resumePosition);
            }

            // The seek to resumePosition runs first; jumpToHeaderEnd is only reached here when
            // jumpHeaderSeconds is greater than resumePosition, so with a nonzero resume point the
            // header skip is otherwise left out.
            if (jumpHeaderSeconds > resumePosition) {
                jumpToHeaderEnd();
            }

        } else {
            jumpToHeaderEnd();
        }
    }

    @Override
    public void onProgress(int percent, long positionMs, long durationMs) {
        try {

            // The total is formatted and written only once per durationShown cycle. durationMs of
            // 0 or 1 is skipped everywhere below. For example, 90500 ms gives 90.5 s, which is
            // shown as 90 whole seconds.
            if (!durationShown && durationMs > 1) {

                this.totalDuration = durationMs / 1000F;

                String totalDurationText = TimeFormatter.formatDuration((int) totalDuration);
                if (positionText != null) {
                    positionText.setText(totalDurationText);
                }
                if (liveTimeText != null) {
                    liveTimeText.setText(totalDurationText);
                }
                if (currentTimeTextView != null) {
                    currentTimeTextView.setText(totalDurationText);
                }
                if (audioTotalTimeText != null) {
                    audioTotalTimeText.setText(totalDurationText);
                }
                if (dlnaTotalTimeText != null) {
                    dlnaTotalTimeText.setText(totalDurationText);
                }
                if (bottomDurationText != null) {
                    bottomDurationText.setText(totalDurationText);
                }
                durationShown = true;
            }

            if (durationMs > 1) {

                if (isAutoPlay) {
                    // Once the position reaches the head/end mark, a delayed next-item check is
                    // posted. For example, 120 s becomes 120000 ms. The check is posted on every
                    // tick past that mark while autoplay is on and not looping.
                    if (this.jumpHeadEndSeconds > 0 && positionMs >= this.jumpHeadEndSeconds * 1000 && !isLoop) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!ExoVideoPlayControl.isShowingProgress(ExoVideoPlayControl.this)) {
                                    ExoVideoPlayControl.playNextVideo(ExoVideoPlayControl.this);
                                }
                            }
                        }, 500);
                    }
                }

                // trialEnded is cleared only when the position falls back before the limit. With a
                // head/end mark the limit is that mark. Without one it is one millisecond short of
                // the full duration.
                if (jumpHeadEndSeconds > 0) {
                    if (positionMs < this.jumpHeadEndSeconds * 1000 && trialEnded) {
                        trialEnded = false;
                    }
                } else {
                    if (positionMs < durationMs - 1 && trialEnded) {
                        trialEnded = false;
                    }
                }

                showMiddleAd(positionMs);

                checkTrialTimeout(positionMs);
                int progressInt = percent;

                float currentSecond = positionMs / 1000F;

                if (this.subsectionSeekBar != null && this.subsectionSeekBar.getVisibility() == View.VISIBLE) {
                    this.subsectionSeekBar.setProgress(progressInt);
                }

                if (progressSeekBar3 != null) {
                    progressSeekBar3.setProgress(progressInt);
                }

                if (progressSeekBar != null) {
                    progressSeekBar.setProgress(progressInt);
                }

                if (bottomSeekBar != null) {
                    bottomSeekBar.setProgress(progressInt);
                }

                if (seekBar3 != null) {
                    seekBar3.setProgress(progressInt);
                }

                if (playListener != null) {
                    this.playListener.onPlayProgress(progressInt, currentSecond);
                }

                String currentPlayText = TimeFormatter.formatDuration((int) currentSecond);
                if (durationTextView != null) {
                    durationTextView.setText(currentPlayText);
                }
                if (this.bottomTimeText2 != null) {
                    bottomTimeText2.setText(currentPlayText);
                }
                if (this.currentTimeText != null) {
                    this.currentTimeText.setText(currentPlayText);
                }
                if (audioProgressTimeText != null) {
                    audioProgressTimeText.setText(currentPlayText);
                }
                if (bottomTimeText != null) {
                    bottomTimeText.setText(currentPlayText);
                }

                if (this.skipList != null && this.skipList.size() > 0) {
                    for (CurrentMediasBean.SkipListBean skip : this.skipList) {
                        // Both bounds are inclusive. The first matching range wins and playback
                        // jumps to its end, converted to milliseconds. For example, a range of 0
                        // to 85 s at 30 s seeks to 85000.
                        if (skip.getSkipTitleStartSeconds() <= currentSecond && skip.getSkipTitleEndSeconds() >= currentSecond) {
                            exoVideoView.seekTo(skip.getSkipTitleEndSeconds() * 1000);
                            break;
                        }
                    }
                }

                if (this.totalDuration != 0 && this.maxDisplayCount == 11) {
                    if (positiveMediaShown && !isLoop) {
                        setLoadingOverlayVisible(positiveMediaShown);
                    } else if (nextMediaShown && this.totalDuration - currentSecond <= 10 && !isLoop && adEnabled) {
                        setSidePanelVisible(true);
                    }
                }

                applyJumpHeaderSeek(currentSecond);

                if (controlOverlay.getVisibility() == View.GONE) {
                    // Play state 3 resets the play icon and hides the controls. This runs only
                    // while controlOverlay is gone.
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        this.playIcon.setImageResource(pauseIconRes2);
                        hideControls();
                    }
                    if ((this.playMode == 106 || this.playMode == 107) && isPortraitLive) {
                        if (portraitBottomView != null) {
                            portraitBottomView.updateProgress(percent, positionMs, exoVideoView.getCurrentPlayState());
                        }
                        if (livePortraitBottom != null) {
                            livePortraitBottom.updateProgress(percent, positionMs, exoVideoView.getCurrentPlayState());
                        }
                    }
                }
            }

            if (trialEnded) {
                hideControls();
            }

            Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
            // The pause happens on a progress tick, not on the move to background. It requires the
            // user setting for background play to be off and PlayerManager not to be attached.
            if (isPaused && !com.blankj.utilcode.util.AppUtils.isAppForeground() && exoVideoView != null && !PlayerManager.getInstance().isAttached() && !backgroundPlay) {
                exoVideoView.pause();
            }


            resetControlsState();

            updateChapterTip(positionMs);

            // The cast ad flag and the mute state both follow dlnaLayout visibility on every tick.
            // Mute is changed only when it differs from the wanted state.
            if (dlnaLayout.getVisibility() == View.VISIBLE) {
                CastManager.getInstance().setAdShown(true);
                if (!exoVideoView.getMute()) {
                    if (exoVideoView != null)
                        exoVideoView.setMute(true);
                }
            } else {
                CastManager.getInstance().setAdShown(false);
                if (exoVideoView.getMute()) {
                    if (exoVideoView != null)
                        exoVideoView.setMute(false);
                }
            }

            // The progress is forwarded only for the attached live URL, with a known duration and
            // a position past zero.
            if (allowLiveSeek && PlayerManager.getInstance().isAttached() && "直播".equalsIgnoreCase(PlayerManager.getInstance().getUrlValue()) && durationMs > 1 && (positionMs * 1.0f / durationMs) > 0) {
                PlayerManager.getInstance().setProgress2(percent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelect(VideoSelectionsVO videoSelectionsVO) {

        // Without a network, the method returns before touching the selection, so the previous
        // item stays marked.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        // selectionList must be non-null. After this loop and the next line, exactly one entry is
        // selected.
        for (VideoSelectionsVO selectionsVO : selectionList) {
            selectionsVO.isSelect = false;
        }

        videoSelectionsVO.isSelect = true;

        selectionsAdapter.notifyDataSetChanged();

        // The page is taken from the chosen entry before setPlayParams runs, so the request sees
        // the new page.
        currentPage = videoSelectionsVO.page;


        setPlayParams(titleId, contentId, channelId, watchingFocusId);
    }

    public boolean isPlayLocked() {
        return isBottomPanelShown;
    }

    public void showFeedbackHint() {
        // The hint is shown once. The flag is only set when castBackLayout is clicked, so it
        // reappears until the user dismisses it that way.
        boolean isShow = PreferenceUtils.getInstance().getBoolean("show_fk_hint_ui", false);
        if (maxDisplayCount == 11 && feedbackLayout.getVisibility() != View.VISIBLE && !isShow) {
            if (!BesApplication.getInstance().isDefaultEnabled()) {
                exoVideoView.pause();
                showFeedbackPanel(0);
                // Drops every pending callback and message on uiHandler, so nothing queued earlier
                // runs while the hint is up.
                uiHandler.removeCallbacksAndMessages(null);
                controlOverlay.setVisibility(View.VISIBLE);
                castBackLayout.setVisibility(View.VISIBLE);
                hintBottomLayout.setVisibility(View.VISIBLE);
                castBackLayout.setOnClickListener(v -> {
                    PreferenceUtils.getInstance().put("show_fk_hint_ui", true);
                    touchView.performClick();
                    controlOverlay.setVisibility(View.GONE);
                    castBackLayout.setVisibility(View.GONE);
                    // After dismissal, playback restarts through the network-checking path when
                    // both conditions hold. Otherwise the paused player resumes.
                    if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
                        startPlaybackWithNetworkCheck();
                    } else {
                        exoVideoView.resume();
                    }
                });
                setControlsVisible2(false);
            }
        }
    }

    public void stopVideo2() {
        if (exoVideoView != null) {
            // Completion is marked before stopping, as in onComplete. With no player view,
            // isPlaying is left unchanged.
            markCompleted(true);
            exoVideoView.stopPlayback();
            isPlaying = false;
        }
    }

    public boolean isInteractionLocked() {
        return interactionLocked;
    }

    // ---- merged from ExoVideoPlayControl.17.java ----
    public Boolean defaultFalseBoxed = Boolean.FALSE;
    public TextView countdownText;
    public LinearLayout startLayout;
    public ImageView moreImage;
    public TextView bitrateText;
    public boolean notPraise;
    public View audioScreenView;
    public ShareHintPopup shareHintPopup;
    public TextView fullSpeedText;
    public boolean singleProgram;
    public ImageView fullBackImage;
    public ImageView fullShareImage;
    public RelativeLayout sidePanelLayout;
    public TextView resolutionText;
    public int positionInPage;
    public ImageView coverPlayImage;
    public ImageView fullNextImage;

    /**
     * Runs every step inside one try block. Any throw skips the rest, including isFullScreen =
     * true and the report event, and is only printed.
     */
    public void enterLandscapeFullScreen() {
        try {
            fullBoardLayout.setVisibility(dlnaEnabled ? View.VISIBLE : View.GONE);
            startLayout.setVisibility(isBottomPanelShown ? View.VISIBLE : View.GONE);
            setupScreenTouchViewMargin(touchView, true);
            updateJumpHeaderVisibility();
            nextIcon.setVisibility(nextMediaShown ? View.VISIBLE : View.GONE);
            hideControls();
            // 全屏公告
            if (announcementShown)
                fullAnnouncementLayout.setVisibility(View.VISIBLE);
            if (exoVideoView != null)
                exoVideoView.setStopTouch(false);// 全屏放开手势
            if (interactionLocked) {
                liveNoticeLayout.setVisibility(View.VISIBLE);
            } else {
                liveNoticeLayout.setVisibility(View.GONE);
            }
            if (adVideoView != null)
                adVideoView.setUpPortraitFullScreen(isFullScreenFlag, true);
            // The pause ad switches to full screen only when the play state equals 4.
            if (exoVideoView.getCurrentPlayState() == 4) {
                if (adPauseVideoView != null) {
                    adPauseVideoView.setFullScreen(true);
                }
            }
            if (adMiddleView.hasAd()) {
                adMiddleView.setVisibility(View.VISIBLE);
            } else {
                adMiddleView.clearAd();
                adMiddleView.setVisibility(View.GONE);
            }
            // In modes 106 and 107 the top and bottom views are hidden and setSmallScreen(false)
            // re-enables scaling.
            if (this.playMode == 106 || playMode == 107) {
                hideTopBottomViews();
                setSmallScreen(false);
            }
            // Full screen shows up to 11 items, and the bar is lifted by dp_70.
            maxDisplayCount = 11;
            setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_70));
            PlayerScreenUtils.prepareFullScreen(context);
            PlayerScreenUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // addView below throws if bottomBar still has a parent. Clearing relativeLayout first
            // detaches it when it sits there. Unlike the orientation variant, nothing removes an
            // earlier copy from content.
            relativeLayout.removeAllViews();
            //获取顶级视图
            ViewGroup content = (ViewGroup) PlayerScreenUtils.getActivity(context).findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.addView(bottomBar, params);
            setControlsVisible2(true);
            if (playListener != null) {
                playListener.onPause();
            }
            touchView.performClick();
            startPlaybackWithNetworkCheck();
            isFullScreen = true;
            reportEvent("全屏半屏");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resetAnimation() {
        animatorImage.clearAnimation();
        avatarImage.stopAnimation();
    }

    public boolean isShowLiveTry() {
        return isDlnaForced;
    }

    /**
     * Does anything beyond hideControls only when the lock icon is tagged "unlock" and neither
     * adLayout3, the teenage dialog nor dlnaLayout is showing. A null tag throws and is swallowed
     * by the catch.
     */
    public void enterFullScreenWithOrientation(int screenOrientation) {
        try {
            hideControls();
            if (lockIcon.getTag().equals("unlock") && adLayout3.getVisibility() != View.VISIBLE && !isTeenageDialogShown() && dlnaLayout.getVisibility() != View.VISIBLE) {
                // 全屏公告
                if (announcementShown) {
                    fullAnnouncementLayout.setVisibility(View.VISIBLE);
                }
                setupScreenTouchViewMargin(touchView, true);
                if (interactionLocked) {
                    liveNoticeLayout.setVisibility(View.VISIBLE);
                } else {
                    liveNoticeLayout.setVisibility(View.GONE);
                }
                if (adVideoView != null)
                    adVideoView.setUpPortraitFullScreen(isFullScreenFlag, true);
                if (exoVideoView.getCurrentPlayState() == 4) {
                    if (adPauseVideoView != null) {
                        adPauseVideoView.setFullScreen(true);
                    }
                }
                if (adMiddleView.hasAd()) {
                    adMiddleView.setVisibility(View.VISIBLE);
                } else {
                    adMiddleView.clearAd();
                    adMiddleView.setVisibility(View.GONE);
                }
                updateJumpHeaderVisibility();
                nextIcon.setVisibility(nextMediaShown ? View.VISIBLE : View.GONE);
                if (exoVideoView != null)
                    exoVideoView.setStopTouch(false);// 全屏放开手势
                maxDisplayCount = 11;
                setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_70));

                PlayerScreenUtils.prepareFullScreen(context);

                PlayerScreenUtils.getActivity(context).setRequestedOrientation(screenOrientation);

                if (lockIcon.getTag().equals("unlock")) {
                    setControlsVisible2(true);
                }
                if (playListener != null) {
                    playListener.onPause();
                }
                // && binds tighter than ||. This is true for mode 104 in any case, and for 106 or
                // 107 only when isPortraitLive is set.
                boolean isLandscape = playMode == 104 || (this.playMode == 106 || playMode == 107) && isPortraitLive;

                if (isLandscape) {
                    // Audio is unmuted only when not casting, so a cast session stays muted
                    // locally.
                    if (!isCasting) {
                        setMute(false);
                    }
                    relativeLayout.removeAllViews();
                    //获取顶级视图
                    View decorView = PlayerScreenUtils.getActivity(context).findViewById(android.R.id.content);
                    ViewGroup content = (ViewGroup) decorView;
                    // bottomBar is detached from content first, so re-entering full screen does
                    // not make addView throw for a view that already has a parent.
                    int childCount = content.getChildCount();
                    for (int i = 0; i < childCount; ++i) {
                        if (bottomBar == content.getChildAt(i))
                            content.removeView(bottomBar);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    content.addView(bottomBar, params);
                }
                if (this.playMode == 106 || playMode == 107) {
                    hideTopBottomViews();
                    setSmallScreen(false);
                }
                startPlaybackWithNetworkCheck();
                isFullScreen = true;

                reportEvent("全屏半屏");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while adLayout is visible. With no player it returns after restoring the UI, and
     * dlnaMode, castPaused and isCasting keep their values.
     */
    public void dismissDlnaPanel() {
        try {
            if (adLayout.getVisibility() == View.VISIBLE) {
                hideShareSelection();
                castControlLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                setMute(false);
                if (exoVideoView == null)
                    return;
                exoVideoView.setDlanModel(false);
                // The cast truncates the stored volume, e.g. 7.9 becomes 7.
                exoVideoView.setVolume((int) savedVolume);
                exoVideoView.resume();
                dlnaMode = false;
                castPaused = false;
                isCasting = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSidePanelVisible(boolean visible) {
        sidePanelLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBesTv(boolean b) {
        besTv = b;
    }

    /**
     * Pages hold 25 items. For count 60 and page 7, tmp is 53, giving page 2, position 3. Java
     * division truncates toward zero, so count 3 with page 5 gives page 0, position -2.
     */
    public void setCount(int count, int page) {
        programPageIndex = page;
        int tmp = count - page;
        currentPage = tmp / 25;
        positionInPage = tmp % 25;
    }

    /**
     * playSpeed is stored even with no player. setSpeed below stores it only when the player
     * exists.
     */
    public void setCurSpeed(float curSpeed) {
        playSpeed = curSpeed;
        if (exoVideoView != null) {
            exoVideoView.setSpeed(curSpeed);
            reportEvent("播放速度");
        }
    }

    public void setDBTotalTime(String totalTime) {
        if (dbTotalTimeText != null) {
            dbTotalTimeText.setText(totalTime);
        }
    }

    public void setDlnaMode(boolean z) {
        isCasting = z;
    }

    public void setDrawTitle(String title) {
        drawTitle = title;
    }

    public void setEnableComment(boolean z) {
        enableComment = z;
    }

    public void setEnableRecord(int i) {
        enableRecord = i;
        if (portraitBottomView != null) {
            portraitBottomView.setEnableRecord(i);
        }
    }

    /**
     * Also overwrites autoPlay. INVISIBLE keeps the layout space, where GONE would not.
     */
    public void setFullBottomUIVisible(boolean bool) {
        autoPlay = bool;
        bottomLayout.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }

    public void setImage(String str) {
        // Nothing is loaded at all in this mode.
        if (AppConfig.isModeOne()) return;
        Glide.with(context).load(str).apply(new RequestOptions().centerCrop().error(adapterStyle == 1001 ? com.lanvezo.app.R.drawable.zwt_all_adult : com.lanvezo.app.R.drawable.zwt_all_child)).into(posterImage);
        // Mode 105 loads the image twice: once for the avatar, once as a blurred background.
        if(playMode == 105){
            Glide.with(context).asBitmap().load(str).apply(new RequestOptions().error(com.lanvezo.app.R.drawable.zwt_all_child)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    avatarImage.setImageBitmap(resource);
                }
            });
            Glide.with(context).asBitmap().load(str).apply(new RequestOptions().error(com.lanvezo.app.R.drawable.zwt_all_child)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    LogUtils.e("onGlobalLayout: onResourceReady");
                    Drawable drawable = new BitmapDrawable(getResources(), resource);
                    backIcon.setBackground(drawable);
                    // The cache is built right after the background is set, so the bitmap handed
                    // to the blur contains the new image.
                    backIcon.buildDrawingCache();
                    Bitmap blurBitmap = backIcon.getDrawingCache();
                    ViewBlur.blurView(getAppContext(ExoVideoPlayControl.this), blurBitmap, audioScreenView);
                }
            });



        }
    }

    public void setJoinCollect(boolean z) {
        isCollected = z;
    }

    public void setLivePortraitBottomView(LivePortraitBottomView livePortraitBottomView) {
        this.livePortraitBottom = livePortraitBottomView;
        // Replaces any listener set earlier on that view.
        livePortraitBottomView.setBottomViewListening(new LivePortraitBottomView.BottomViewListener() {
            @Override
            public void onPlayStateChanged(boolean playState) {
                if (exoVideoView != null) {
                    if (playState) {
                        isPlaying = true;
                        // The Handler binds to the calling thread's Looper. Resume runs 500 ms
                        // later, while the auto-hide and progress timer start at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exoVideoView.resume();
                                refreshCover(ExoVideoPlayControl.this);
                                if (isSearching(ExoVideoPlayControl.this))
                                    DlnaControlCenter.getInstance().resume2();
                            }
                        }, 500);
                        getPortraitTopView(ExoVideoPlayControl.this).postAutoHide();
                        progressTimer.start();
                    } else {
                        isPlaying = false;
                        pausePlayback();
                        hidePortraitControls(ExoVideoPlayControl.this);
                        getPortraitTopView(ExoVideoPlayControl.this).showTopHideSmall();
                        progressTimer.stop();
                        if (isSearching(ExoVideoPlayControl.this))
                            DlnaControlCenter.getInstance().pause2(curTpDevice);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch2() {
                recordPlayPosition();
            }

            @Override
            public void onSeekTo(double progress, int totalTimeMs) {
                // For non-local playback, a positive selected speed index caps the seek. With
                // index 300 and a 400000 ms target it seeks to 300000 ms and sends no cast seek.
                if (!isLocalPlayback(ExoVideoPlayControl.this)) {
                    if (getSelectedSpeedIndex(ExoVideoPlayControl.this) > 0 &&
                            totalTimeMs > getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000) {
                        exoVideoView.seekTo(getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000);
                    } else {
                        exoVideoView.seekTo(totalTimeMs);
                        if (isSearching(ExoVideoPlayControl.this))
                            DlnaControlCenter.getInstance().delayedSeek(curTpDevice, totalTimeMs / 1000);
                    }
                } else {
                    exoVideoView.seekTo(totalTimeMs);
                    if (isSearching(ExoVideoPlayControl.this))
                        DlnaControlCenter.getInstance().delayedSeek(curTpDevice, totalTimeMs / 1000);
                }
                // Passes the position as a fraction of totalDuration.
                onSeekBarDrag((float) (progress / totalDuration));
            }
        });
    }

    public void setLiveSettingListening(RefreshListener refreshListener) {
        this.castManager = refreshListener;
    }

    public void setLiveShareInfo(LiveInfoBean.LiveInfo liveInfo) {
        if (defaultFalseBoxed && landShareView != null && liveInfo != null && !TextUtils.isEmpty(liveInfo.shareAddress)) {
            landShareView.setLiveShareData(liveInfo);
        }
    }

    public void setLoadingListener(VisibilityListener castStatusHelper) {
        this.castStatusHelper = castStatusHelper;
    }

    /**
     * Only 105 changes adapterStyle. Other modes leave it as it was.
     */
    public void setMode(int i) {
        playMode = i;
        if (i == 105) {
            setType(1002);
        }
    }

    public void setModelType(String modelType2) {
        this.modelType = modelType2;
    }

    /**
     * With no player it returns early and the icon keeps its old state.
     */
    public void setMute(boolean z) {
        if (exoVideoView == null) {
            return;
        }
        exoVideoView.setMute(z);
        if (z) {
            fullScreenIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
        } else {
            fullScreenIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
        }
    }

    public void setNotPraise(boolean bl) {
        notPraise = bl;
    }

    public void setPlayListener(PlayerCallback playerCallback) {
        playListener = playerCallback;
    }

    public void setPlayerLooping(boolean b) {
        isLoop = b;
        setLooping(b);
    }

    public void setPortraitScreen(boolean isPortraitScreen) {
        isFullScreenFlag = isPortraitScreen;
        if (portraitBottomView != null) {
            portraitBottomView.setPortraitScreen(isPortraitScreen);
        }
        if (livePortraitTopView != null) {
            livePortraitTopView.setPortraitScreen(isPortraitScreen);
        }
    }

    /**
     * programPageIndex is always reset to 1 here, whatever the arguments.
     */
    public void setProgramPageAndPos(int i, int i2) {
        programPageIndex = 1;
        currentPage = i;
        positionInPage = i2;
    }

    public void setProgramSelectListener(PlayerUiCallback playerUiCallback) {
        programSelectListener = playerUiCallback;
    }

    public void setReferModule(String refer) {
        referModule = refer;
    }

    /**
     * true disables live seeking and hides the seek bar and both time labels; false allows it and
     * shows them.
     */
    public void setRlook(boolean z) {
        if (z) {
            allowLiveSeek = false;
            bottomSeekBar.setVisibility(View.GONE);
            currentTimeTextView.setVisibility(View.GONE);
            durationTextView.setVisibility(View.GONE);
        } else {
            allowLiveSeek = true;
            bottomSeekBar.setVisibility(View.VISIBLE);
            currentTimeTextView.setVisibility(View.VISIBLE);
            durationTextView.setVisibility(View.VISIBLE);
        }
        if (livePortraitTopView != null) {
            livePortraitTopView.setRlook(allowLiveSeek, false);
        }
        if (portraitBottomView != null) {
            portraitBottomView.setRlook(allowLiveSeek);
            // With seeking allowed exactly one of the two seek bars is shown, chosen by
            // ObjectUtils.isEmpty(chapterPoints). Without it, both are hidden. This runs only when
            // portraitBottomView is set.
            if (!allowLiveSeek) {
                progressSeekBar3.setVisibility(View.GONE);
                subsectionSeekBar.setVisibility(View.GONE);
            } else {
                if (!ObjectUtils.isEmpty(chapterPoints)) {
                    subsectionSeekBar.setVisibility(View.VISIBLE);
                    progressSeekBar3.setVisibility(View.GONE);
                } else {
                    subsectionSeekBar.setVisibility(View.GONE);
                    progressSeekBar3.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public void setSeekBarZBGone(boolean z) {
        bottomSeekBar.setVisibility(z ? View.GONE : View.VISIBLE);
    }

    public void setShowFullBoard(boolean isShowFullBoard) {
        dlnaEnabled = isShowFullBoard;
    }

    public void setShowFullGift(boolean isShowFullGift) {
        isBottomPanelShown = isShowFullGift;

    }

    public void setShowLiveNotice(boolean z) {
        interactionLocked = z;
        if (z) {
            liveNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            liveNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is also pushed straight to progressSeekBar3.
     */
    public void setShowLiveTry(boolean z) {
        isDlnaForced = z;
        progressSeekBar3.setHasScorll(isDlnaForced);
    }

    public void setSingleProgram(boolean b) {
        singleProgram = b;
    }

    public void setSmallPlayRes(@DrawableRes int paused, @DrawableRes int playing, @DrawableRes int pausedOrientation, @DrawableRes int playingOrientation) {
        playIconRes = playing;
        fullscreenPauseRes = playingOrientation;
        pauseIconRes = playing;
        pauseIconRes2 = playingOrientation;
        shareIcon.setImageResource(playing);
        playIcon.setImageResource(pauseIconRes);
    }

    /**
     * Scaling is enabled only when z is false.
     */
    public void setSmallScreen(boolean z) {
        if (z && exoVideoView != null) {
            exoVideoView.setStopTouch(false);// 全屏放开手势
        }
        exoVideoView.setEnableScale(!z);
        isPortraitLive = z;
    }

    /**
     * Shows a toast with the new rate. With no player nothing is stored or shown.
     */
    public void setSpeed(float f) {
        if (exoVideoView != null) {
            exoVideoView.setSpeed(f);
            playSpeed = f;
            ToastUtil.showSmallToast("已为您切换为" + f + "X倍速度播放");
        }
    }

    public void setTeleplay(boolean z) {
        dlnaConnected = z;
    }

    public void setTitle(String str) {
        episodeText2.setText(str);
        tipText.setText(str);
        countdownText.setText(str);
        bitrateText.setText(str);
    }

    public void setTvHistoryTime(int i) {
        resumePosition = i;
    }

    /**
     * Same visibility switch as setRlook, but always sets isDrmAllowed and also puts the portrait
     * bottom view into live small-play mode.
     */
    public void setTvRlook(boolean z) {
        if (z) {
            allowLiveSeek = false;
            bottomSeekBar.setVisibility(View.GONE);
            currentTimeTextView.setVisibility(View.GONE);
            durationTextView.setVisibility(View.GONE);
        } else {
            allowLiveSeek = true;
            bottomSeekBar.setVisibility(View.VISIBLE);
            currentTimeTextView.setVisibility(View.VISIBLE);
            durationTextView.setVisibility(View.VISIBLE);
        }
        isDrmAllowed = true;
        if (livePortraitTopView != null) {
            livePortraitTopView.setTvRlook(allowLiveSeek);
        }
        if (portraitBottomView != null) {
            portraitBottomView.setRlook(allowLiveSeek);
            portraitBottomView.setupLiveSmallPlayMode();
        }
    }

    /**
     * Resizes whichever of the loading image and cast icon exist to 50 by 50.
     */
    public void setType(int i) {
        adapterStyle = i;
        if (loadingImage != null)
            setLoadingImageSize(loadingImage, 50, 50);
        if (castIcon != null)
            setLoadingImageSize(castIcon, 50, 50);
    }

    /**
     * The culling list is rebuilt only when ObjectUtils.isEmpty(list) is false; otherwise the previous entries
     * stay. Every entry gets the same contentId, str.
     */
    public void setUpCullingDatas(List<VideoCullingVO> list, String str) {
        if (!ObjectUtils.isEmpty(list)) {
            cullingMedias.clear();
            for (VideoCullingVO vo : list) {
                CurrentMediasBean medias = new CurrentMediasBean();
                medias.setTitleId(vo.mediaId);
                medias.setContentId(str);
                medias.setContentCover(vo.mediaCover);
                medias.setContentTitle(vo.mediaName);
                medias.setDuration(vo.duration);
                medias.setTitlePosition(vo.titlePosition);
                medias.setResolutionWidth(vo.resolutionWidth);
                medias.setResolutionHeight(vo.resolutionHeight);
                cullingMedias.add(medias);
            }
        }
    }

    // ---- merged from ExoVideoPlayControl.18.java ----
    public TextView introLicenseText;
    public TextView titleText2;
    public TextView dlnaHintText;
    public String tipMessage;
    public boolean playEnabled = true;
    public boolean panelShown = false;
    public float playbackSpeed2;
    public boolean useBuiltInCast;
    public boolean seekPending = false;
    public AnimRippleView rippleView;
    public AnimRippleView secondRippleView;
    public boolean isSwitching;
    public Boolean smallPlayMode;
    /**
     * The chained assignment sets both fields to Boolean.FALSE, so neither starts as null.
     */
    public Boolean stadiumMode = smallPlayMode = Boolean.FALSE;
    public boolean liveSeekEnabled;

    public boolean xfactor;
    public ImageView noticeIcon;
    public boolean zbFull = false;

    /**
     * An empty license hides the bar and leaves any pending message 17 in place.
     */
    public void setUpLiveRoomLiscence(String licenseNumber) {
        if (TextUtils.isEmpty(licenseNumber)) {
            bottomBarLayout2.setVisibility(GONE);
            return;
        }

        // Removing message 17 first keeps only one 10-second hide timer pending when this is
        // called again.
        handler.removeMessages(17);
        bottomBarLayout2.setVisibility(VISIBLE);
        introLicenseText.setText("备案号：" + licenseNumber);
        dlnaHintText.setVisibility(GONE);
        titleText2.setVisibility(GONE);

        handler.sendEmptyMessageDelayed(17, 10000L);
        // maxDisplayCount is 11 after setZbFull, which picks the larger bottom margin.
        if (maxDisplayCount == 11) {
            setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_70));
        } else {
            setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_40));
        }
    }

    /**
     * No empty check here, so the bar is always shown with a dp_90 margin.
     */
    public void setUpPortraitLiveRoomLiscence(String licenseNumber) {
        handler.removeMessages(17);
        bottomBarLayout2.setVisibility(VISIBLE);
        introLicenseText.setText("备案号：" + licenseNumber);
        dlnaHintText.setVisibility(GONE);
        titleText2.setVisibility(GONE);
        handler.sendEmptyMessageDelayed(17, 10000L);
        setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_90));

    }

    public void setXfactor(boolean xfactor) {
        this.xfactor = xfactor;
    }

    public void setivBgGone() {
        posterImage.setVisibility(GONE);
    }

    /**
     * Sets maxDisplayCount to 11 whatever the argument is.
     */
    public void setZbFull(boolean isLive) {
        this.zbFull = isLive;
        this.maxDisplayCount = 11;
    }

    /**
     * The notice layout is visible only when maxDisplayCount is 11. The icon is always shown,
     * while the notice view itself starts hidden.
     */
    public void setupLiveMessage(LiveMessage liveMessage, FragmentManager fragmentManager) {
        setShowLiveNotice(true);
        if (maxDisplayCount == 11) {
            liveNoticeLayout.setVisibility(VISIBLE);
        } else {
            liveNoticeLayout.setVisibility(GONE);
        }
        iv_full_notice.setVisibility(VISIBLE);
        liveNoticeView.setVisibility(GONE);
        liveNoticeView.setData(liveMessage, fragmentManager, getContext().getClass().getName());

        liveNoticeView.setOnSelectListener(new LiveNoticeView.OnSelectListener() {
            @Override
            public void onClose() {
                // Closing the notice brings the share icon back.
                getLiveNoticeView(ExoVideoPlayControl.this).setVisibility(GONE);
                getShareIcon(ExoVideoPlayControl.this).setVisibility(VISIBLE);
            }

            @Override
            public void onUrlSelected(String url) {
                exitFullScreen();
            }

            @Override
            public void onConfirm() {
                exitFullScreen();
            }
        });
    }
    public TextView announcementText;

    public void setupAnnouncementData(String message) {
        // Skipped while the ad overlay is visible, while casting, or for an empty message.
        if (adOverlay.getVisibility() != VISIBLE && !isCasting && !TextUtils.isEmpty(message)) {
            // Restarts the 10-second timer for message 18, so repeated announcements extend the
            // display instead of stacking.
            handler.removeMessages(18);
            handler.sendEmptyMessageDelayed(18, 10000L);
            // Set even when the layout stays GONE because maxDisplayCount is not 11.
            announcementShown = true;
            fullAnnouncementLayout.setVisibility(maxDisplayCount == 11 ? VISIBLE : GONE);
            announcementText.setText(ColoredTextBuilder.create(getContext()).append("管理公告：", Color.parseColor("#9CE387")).append(message, Color.parseColor("#66D047")).build());
        }
    }

    /**
     * The first three branches do nothing. Playback starts only in the last branch, and only when
     * the tip view is hidden or NetworkUtils.isMobileData() is false.
     */
    public void checkWifiAndPlay() {
        if ((playMode == 104) && (maxDisplayCount == 10)) {

        } else if (DownloadEngine.getInstance().isDownloaded(titleId)) {

        } else if (livePortraitBottom != null) {

        } else {
            if (programRightTipView.getVisibility() == VISIBLE && NetworkUtils.isMobileData()) {
                ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
                // When the tip is up in mode 107, the live stream listener is still told it is
                // prepared.
                if (playMode == 107 && playListener != null && playListener instanceof LiveStreamView) {
                    ((LiveStreamView) playListener).onPrepared();
                }
            } else {
                startPlaybackWithNetworkCheck();
            }
        }
    }


    /**
     * If chapterPoints already holds items, it is refilled in place so that the same list instance
     * is kept. Otherwise the passed list is adopted as is.
     */
    public void setSectionPoints(List<MovititlePointBean> movititlePointBeans, int totalTime) {
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            chapterPoints.clear();
            chapterPoints.addAll(movititlePointBeans);
        } else {
            chapterPoints = movititlePointBeans;
        }
        totalDuration = totalTime;
        if (!CollectionUtils.isEmpty(movititlePointBeans)) {
            subsectionSeekBar.setSectionThresholdBeans(getChapterSectionBars());
            subsectionSeekBar.setSectionBeans(getChapterSections());
            subsectionSeekBar.setVisibility(VISIBLE);
            progressSeekBar3.setVisibility(GONE);
            List<Integer> kayBars = new ArrayList<>();
            // jumpHeaderSeconds is treated as a point in seconds and turned into a percentage of
            // totalDuration. For example, 90 / 1800 * 100 gives 5. totalTime should be above zero
            // and in the same unit.
            if (jumpHeaderSeconds > 0) {
                kayBars.add((int) ((jumpHeaderSeconds / totalDuration) * 100.0));
            }
            subsectionSeekBar.setKayBars(kayBars);
        } else {
            subsectionSeekBar.setVisibility(GONE);
            progressSeekBar3.setVisibility(VISIBLE);
        }

        // Runs whether or not any chapters exist, so the portrait bar is also updated with an
        // empty list.
        portraitBottomView.setChapterData(movititlePointBeans, getChapterSectionBars(), getChapterSections());


    }

    public boolean isPortraitLiveMode() {
        return isPortraitLive;
    }

    public boolean isLiveSeekEnabled() {
        return liveSeekEnabled;
    }

    public boolean isFullscreenFlag() {
        return dlnaConnected;
    }

    public boolean isXFactor() {
        return xfactor;
    }

    public void setupLiveSmallPlayMode(boolean small, boolean isStadium) {
        stadiumMode = isStadium;
        smallPlayMode = small;
        // Forwarded only in mode 107, and only when livePortraitTopView exists.
        if (playMode == 107 && livePortraitTopView != null) {
            livePortraitTopView.setupLiveSmallPlayMode(isStadium, small);
        }

    }

    /**
     * A null streamRel throws inside the try block, leaving requestParams only partly filled. The
     * LinkedHashMap keeps the keys in put order.
     */
    public void setupPlayHeadData(String firstId, LiveStudioStreamRelVoList streamRel) {
        try {
            requestParams.put("version", "" + com.blankj.utilcode.util.AppUtils.getAppVersionCode());
            requestParams.put("platform", "android");
            requestParams.put("liveType", TextUtils.isEmpty(streamRel.getType()) ? "" : streamRel.getType());
            requestParams.put("playType", "10");
            requestParams.put("firstId", firstId);
            // Falls back to titleId when liveId is empty.
            requestParams.put("secondId", TextUtils.isEmpty(streamRel.getLiveId()) ? streamRel.getTitleId() : streamRel.getLiveId());
            requestParams.put("thirdId", !TextUtils.isEmpty(streamRel.getId()) ? streamRel.getId() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the chosen quality. The selection flags are rebuilt so that only one entry is
     * marked, and playback then restarts from the new URL. If the requested id is not in
     * qualityList, the previously marked entry is used again. If nothing was marked, index 0 is
     * used.
     */
    public void setupQuality(CurrentMediasBean.QualitysBean qualitysBean) {
        // index: the previously selected quality, used when the requested one is not in the list
        int index = 0;
        int findIndex = 0;
        boolean isFind = false;
        for (CurrentMediasBean.QualitysBean bean : qualityList) {
            if (bean.isSelect()) {
                index = qualityList.indexOf(bean);
            }

            bean.setSelect(false);
            if (qualitysBean.getId().equalsIgnoreCase(bean.getId())) {
                findIndex = qualityList.indexOf(bean);
                isFind = true;
            }
        }
        if (isFind) {
            requestParams.put("forthId", TextUtils.isEmpty(qualitysBean.getId()) ? "" : qualitysBean.getId());
            qualitysBean.setSelect(true);
            qualityList.get(findIndex).setSelect(true);
        } else {
            requestParams.put("forthId", TextUtils.isEmpty(qualityList.get(index).getId()) ? "" : qualityList.get(index).getId());
            qualityList.get(index).setSelect(true);
        }

        // Stored in whole seconds. For example, 95500 ms becomes 95.
        resumePosition = (int) (exoVideoView.getCurrentPosition() / 1000.0F);
        // In mode 107 without allowLiveSeek, the stream restarts from 0 instead of the old offset.
        if (playMode == 107 && !allowLiveSeek) {
            resumePosition = 0;
        }
        try {
            // The cover bitmap is shown over the view while the stream is stopped and reloaded.
            posterImage.setImageBitmap(coverBitmap);
        } catch (Throwable tr) {

            tr.printStackTrace();
        }
        posterImage.setVisibility(VISIBLE);
        exoVideoView.stopPlayback();

        // Saves the name of the quality actually applied, which is the fallback entry when the
        // request was not found.
        PreferenceUtils.getInstance().put("quality", isFind ? qualitysBean.getQualityName() : qualityList.get(index).getQualityName());
        LogUtil.log("保存上一次的清晰度: " + qualitysBean.getQualityName());
        buildRequestHeaders();
        if (DownloadEngine.getInstance().isDownloaded(videoId)) {
            // The local file is used only when the downloaded quality matches the requested one.
            // Otherwise the network URL is used.
            if (DaoManager.selectDownloadInfoByTitleId(videoId).getSelectedQuality().equalsIgnoreCase(qualitysBean.getQualityName())) {
                exoVideoView.setUrl(DownloadEngine.getInstance().getDownloadPath(videoId), requestParams);
            } else {
                exoVideoView.setUrl(qualitysBean.getOriginalUrl(), requestParams);
            }
        } else {
            // When found, qualityUrl is preferred and originalUrl is used only if it is empty. The
            // fallback entry always uses its originalUrl.
            exoVideoView.setUrl(isFind ? TextUtils.isEmpty(qualitysBean.getQualityUrl()) ? qualitysBean.getOriginalUrl() : qualitysBean.getQualityUrl() : qualityList.get(index).getOriginalUrl(), requestParams);
        }

        bitrateType = qualitysBean.getBitrateType();
        qualityText.setText(isFind ? qualitysBean.getQualityName() : qualityList.get(index).getQualityName());
        portraitQualityText.setText(isFind ? qualitysBean.getQualityName() : qualityList.get(index).getQualityName());
        showFeedbackPanel(0);
        // While casting, the device gets the same quality with the position kept before the stop
        // (resumePosition) in milliseconds as a string, and local playback is muted.
        if (isCasting) {
            playingUrl = TextUtils.isEmpty(qualitysBean.getQualityUrl()) ? qualitysBean.getOriginalUrl() : qualitysBean.getQualityUrl();
            dlnaQualityText.setText(qualitysBean.getQualityName());
            DlnaControlCenter.getInstance().playWithCast(curTpDevice, qualitysBean.getQualityShortName(), playingUrl, videoName, (long) totalDuration, liveRoomId, useBuiltInCast, "" + resumePosition * 1000);
            exoVideoView.setMute(true);
        }
        playDefinition = qualityText.getText().toString();
        exoVideoView.start();

        trackEvent("播放清晰度");

    }

    /**
     * Cast-only switch. The whole sequence is wrapped in try/catch, so an exception stops the
     * remaining steps without propagating.
     */
    public void setupDlnaQuality(CurrentMediasBean.QualitysBean qualitysBean) {
        try {
            requestParams.put("forthId", TextUtils.isEmpty(qualitysBean.getId()) ? "" : qualitysBean.getId());
            resumePosition = (int) (exoVideoView.getCurrentPosition() / 1000.0F);
            if (playMode == 107 && !allowLiveSeek) {
                resumePosition = 0;
            }

            try {
                posterImage.setImageBitmap(coverBitmap);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            posterImage.setVisibility(VISIBLE);
            exoVideoView.stopPlayback();

            PreferenceUtils.getInstance().put("quality", qualitysBean.getQualityName());
            LogUtil.log("保存上一次的清晰度: " + qualitysBean.getQualityName());
            buildRequestHeaders();
            exoVideoView.setUrl(qualitysBean.getOriginalUrl(), requestParams);
            qualityText.setText(qualitysBean.getQualityName());
            portraitQualityText.setText(qualitysBean.getQualityName());
            showFeedbackPanel(0);
            String vodUrl = qualitysBean.getOriginalUrl();
            // An empty originalUrl keeps the previous cast URL in playingUrl.
            if (!TextUtils.isEmpty(vodUrl))
                playingUrl = vodUrl;
            dlnaQualityText.setText(useBuiltInCast ? qualitysBean.getQualityName() : getLelinkDlnaQualityName());
            // Converts the position back to milliseconds at whole-second precision. For example,
            // 95 becomes "95000".
            DlnaControlCenter.getInstance().playWithCast(curTpDevice, qualitysBean.getQualityShortName(), playingUrl, videoName, (long) totalDuration, liveRoomId, useBuiltInCast, "" + resumePosition * 1000);
            bitrateType = qualitysBean.getBitrateType();
            playDefinition = qualityText.getText().toString();
            exoVideoView.start();
            exoVideoView.setMute(true);
            trackEvent("播放清晰度");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The model is expected to hold the new intended state already: true means add, false means
     * cancel.
     */
    public void toggleCollection(FunctionModel functionModel) {

        // A logged-out user gets the panel closed, leaves fullscreen and is handed to the login
        // listener. No request is sent.
        if (!BesApplication.getInstance().isUserLogin()) {
            functionLayout.setVisibility(GONE);
            exitFullScreen();
            if (onVipLoginListening != null) {
                onVipLoginListening.onVipLogin();
            }
            return;
        }
        // Captured before the request so that both callbacks report the state that was attempted.
        boolean status = functionModel.isSelect();
        String typeName = !TextUtils.isEmpty(seriesIdCode) && !"-1".equalsIgnoreCase(seriesIdCode) ? "剧集" : "单片视频";
        trackCollection(getContext(), contentId, defaultTitle, titleId, defaultTitle, typeName, status, "播放器内");
        String apiUrl = status ? "https://service.example/cms/api/c/collection/add"
                : "https://service.example/cms/api/c/collection/cancel";
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", TextUtils.isEmpty(seriesIdCode) ? "" : seriesIdCode);
        params.put("titleId", TextUtils.isEmpty(videoId) ? "" : videoId);
        params.put("watchingFocusId", TextUtils.isEmpty(watchingFocusId) ? "" : watchingFocusId);
        if (!TextUtils.isEmpty(modelType))
            params.put("modelType", modelType);
        ApiRequest.postJsonFiltered(false, apiUrl, params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtil.showSmallToast(status ? "已加入我的收藏" : "移出我的收藏");
                        // 更多 redraws its row from isCollected when it opens again.
                        isCollected = status;

                        if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                            if (status) {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onFullscreenToggled(true);
                            } else {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onVipChanged(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showSmallToast(msg);
                        // On failure the model flag is flipped back and the drawer list is redrawn
                        // to match.
                        functionModel.setSelect(!functionModel.isSelect());
                        getDrawerAdapter(ExoVideoPlayControl.this).notifyDataSetChanged();
                        if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                            if (status) {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onFullscreenToggled(false);
                            } else {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onVipChanged(false);
                            }
                        }
                    }
                });

    }


    /**
     * Seeks only forward, and only when the stored preference is on (default false) and playMode
     * is 103 or 106.
     */
    public void jumpToHeaderEnd() {
        boolean jumpHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        if (jumpHeaderSeconds > 0 && jumpHeaderEnd && (playMode == 103 || playMode == 106)) {
            if (jumpHeaderSeconds * 1000.0F > exoVideoView.getCurrentPosition()) {
                // Local seek takes milliseconds, while the cast device gets whole seconds. For
                // example, 90.5 gives 90500 ms locally and 90 on the cast device.
                exoVideoView.seekTo((int) (jumpHeaderSeconds * 1000.0F));
                if (isCasting) {
                    DlnaControlCenter.getInstance().delayedSeek(curTpDevice, (int) (jumpHeaderSeconds));
                }
            }
        }
    }


    @Override
    public void onStarted() {

    }

    @Override
    public void onGestureCancel() {
    }

    private void clearPendingState() {

    }

    private String getDataTrafficTip() {
        return "继续播放将消耗流量";
    }


    public void setImage(@DrawableRes int resId) {
        posterImage.setImageResource(resId);
    }

    public ExoVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateCompleted = 3;
        statePrepared = 1;
        statePaused = 2;
        stateIdle = 0;

        // context is stored before initViews, so it is already set while the views are built.
        this.context = context;
        initViews();
    }

    public ExoVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stateCompleted = 3;
        statePrepared = 1;
        statePaused = 2;
        stateIdle = 0;

        this.context = context;
        initViews();
    }

    // ---- accessors and helpers the merged parts call under these names ----

    /** Told when a praise or a cancelled praise request fails (false) or succeeds (true). */
    public interface PraiseListener {
        void onPraiseResult(boolean success);

        void onCancelPraiseResult(boolean success);
    }

    public PraiseListener praiseListener;
    public boolean praiseRequesting;
    public boolean deviceSearching;

    public void setPraiseListener(PraiseListener listener) {
        this.praiseListener = listener;
    }

    public static Handler accessHandler(ExoVideoPlayControl control) {
        return control.messageHandler;
    }

    public static boolean accessIsCasting(ExoVideoPlayControl control) {
        return control.isCasting;
    }

    public static boolean isCasting(ExoVideoPlayControl control) {
        return control.isCasting;
    }

    /** True when the current title needs no trial limit: free, or bought/covered by VIP. */
    public static boolean accessIsPaid(ExoVideoPlayControl control) {
        return !control.isVipVideo || control.selectedSpeedIndex <= 0;
    }

    public static LivePortraitTopView accessLiveTopView(ExoVideoPlayControl control) {
        return control.livePortraitTopView;
    }

    public static List<ScanDeviceBean> accessScanDevices(ExoVideoPlayControl control) {
        return control.scanDeviceList;
    }

    public static RelativeLayout accessSelectionPanel(ExoVideoPlayControl control) {
        return control.selectionPanel;
    }

    public static int accessTrialSeconds(ExoVideoPlayControl control) {
        return control.selectedSpeedIndex;
    }

    public static void callOnResumed(ExoVideoPlayControl control) {
        control.onResumed();
    }

    public static void callRefreshDevices(ExoVideoPlayControl control) {
        control.refreshCastDeviceList();
    }

    public static void finishPraiseRequest(ExoVideoPlayControl control) {
        control.praiseRequesting = false;
    }

    public static ConstraintLayout getJumpHeadLayout(ExoVideoPlayControl control) {
        return control.jumpHeadLayout;
    }

    public static TextView getJumpTipText(ExoVideoPlayControl control) {
        return control.jumpTipText;
    }

    /** The screen's listener: it hears progress and back, and a live room's listener stream changes. */
    public static PlayerCallback getPlayerSettings(ExoVideoPlayControl control) {
        return control.playListener;
    }

    public PlayerCallback getPlayerSettings() {
        return getPlayerSettings(this);
    }

    public static PortraitBottomView getPortraitBottomView(ExoVideoPlayControl control) {
        return control.portraitBottomView;
    }

    public PortraitBottomView getPortraitBottomView() {
        return portraitBottomView;
    }

    public static LivePortraitTopView getPortraitTopView(ExoVideoPlayControl control) {
        return control.livePortraitTopView;
    }

    public LivePortraitTopView getPortraitTopView() {
        return livePortraitTopView;
    }

    public static ImageView getPraiseIcon(ExoVideoPlayControl control) {
        return control.praiseIcon;
    }

    public static PraiseListener getPraiseListener(ExoVideoPlayControl control) {
        return control.praiseListener;
    }

    /** The play/pause button image while the video plays. */
    public static int getRetryCount(ExoVideoPlayControl control) {
        return control.pauseIconRes;
    }

    public static int getThemeType(ExoVideoPlayControl control) {
        return control.adapterStyle;
    }

    public static boolean isInFullScreen(ExoVideoPlayControl control) {
        return control.isFullScreen;
    }

    public static boolean isPraised(ExoVideoPlayControl control) {
        return control.isPraised;
    }

    public static void setPraised(ExoVideoPlayControl control, boolean praised) {
        control.isPraised = praised;
    }

    /** True while the user drags the seek bar; the next title then waits. */
    public static boolean isShowingProgress(ExoVideoPlayControl control) {
        return control.centerControlView != null && control.centerControlView.isSeeking();
    }

    public static void playNextVideo(ExoVideoPlayControl control) {
        CurrentMediasBean next = control.nextMedia;
        // A tail point moves on once: its task, posted on each tick past the mark, acts only while the
        // episode still plays past its mark (the skip switch's seek to the end moves the page itself).
        ExoVideoView view = control.exoVideoView;
        if (next == null || TextUtils.isEmpty(next.getTitleId()) || !view.isPlaying()
                || control.jumpHeadEndSeconds <= 0 || view.getCurrentPosition() < control.jumpHeadEndSeconds * 1000) {
            return;
        }
        control.onClick(control.nextIcon);
    }

    public static void setDlnaMode2(ExoVideoPlayControl control, boolean dlnaMode) {
        control.dlnaMode = dlnaMode;
    }

    public static void setJumpHeadClosed(ExoVideoPlayControl control, boolean closed) {
        control.jumpHintClosed = closed;
    }

    public static void setSearching(ExoVideoPlayControl control, boolean searching) {
        control.deviceSearching = searching;
    }

    public void setSearching(boolean searching) {
        deviceSearching = searching;
    }

    public static boolean isSearching(ExoVideoPlayControl control) {
        return control.deviceSearching;
    }

    public boolean isSearching() {
        return deviceSearching;
    }

    /** The play reply's "may watch" flag (isRelatedCard), as the static isLocalPlayback reads it. */
    public boolean isLocalPlayback() {
        return adEnabled;
    }

    public void animateDrawer(boolean show) {
        animateSelectionPanel(show);
        // Closing closes the panels' frame too, with its buttons' open flags.
        if (!show && adLayout3.getVisibility() == View.VISIBLE) showFeedbackPanel(0);
    }

    /** Puts the volume and mute state of the control on the new player before a url plays. */
    public void applyPlayerConfig() {
        if (exoVideoView != null) {
            exoVideoView.setLooping(isLoop);
            exoVideoView.setSpeed(playSpeed > 0 ? playSpeed : 1.0F);
        }
    }

    /** The headers of the media request: the request parameters set for this title. */
    public void buildRequestHeaders() {
        requestHeaders = requestParams == null ? new HashMap<>() : new HashMap<>(requestParams);
    }

    public void buildSelectionPages(int total, int pageSize, int firstNumber) {
        setSelections(total, pageSize, firstNumber);
    }

    /** Skips the opening titles now if the current position is still inside them. */
    public void checkSkipHeader() {
        jumpToHeaderEnd();
    }

    public void hideCastBackLayout() {
        if (castBackLayout != null) {
            castBackLayout.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (loading_view != null) {
            loading_view.setVisibility(View.VISIBLE);
        }
        startLoadingAnimation();
    }

    public void hideLoading() {
        if (loading_view != null) {
            loading_view.setVisibility(View.GONE);
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void setLoadingOverlayVisible(boolean visible) {
        adLayout2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void startLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    public void hideQualityPanel() {
        if (qualityLayout != null) {
            qualityLayout.setVisibility(View.GONE);
        }
    }

    public void hideShareSelection() {
        if (landShareView != null) {
            landShareView.setVisibility(View.GONE);
        }
    }

    /** Modes 106 and 107 going full screen: their portrait top and bottom views leave the picture. */
    public void hideTopBottomViews() {
        hidePortraitViews();
    }

    /** A higher quality than the saved one was chosen; it is remembered for the next title. */
    public void onHigherQualitySelected() {
        if (qualityList != null && !qualityList.isEmpty()) {
            PreferenceUtils.getInstance().put("quality", qualityList.get(0).getQualityName());
        }
    }

    public void onPaused() {
        isPaused = true;
    }

    public void onResumed() {
        isPaused = false;
        if (playListener != null) {
            playListener.onResume();
        }
    }

    /** Keeps the portrait bars in step with the play state. */
    public void onUiStateChanged() {
        if (portraitBottomView != null) {
            portraitBottomView.setVisibility(maxDisplayCount == 11 ? View.GONE : portraitBottomView.getVisibility());
        }
    }

    public void refreshControlVisibility() {
        if (controlsHidden) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void refreshProgress() {
        if (exoVideoView != null) {
            onPlayPosition(exoVideoView.getCurrentPosition());
        }
    }

    public void releaseResources() {
        uiHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        if (progressTimer != null) {
            progressTimer.stop();
        }
    }

    public void resetFullScreenControls() {
        if (fullControlsLayout != null) {
            fullControlsLayout.setVisibility(View.VISIBLE);
        }
        if (completeLayout != null) {
            completeLayout.setVisibility(View.GONE);
        }
    }

    public void resetPlayState() {
        isCompleted = false;
        isPlaying = false;
    }

    public void reportClick(String action) {
        reportVideoSettings(action);
    }

    public void reportEvent(String action) {
        reportVideoSettings(action);
    }

    public void trackEvent(String action) {
        reportVideoSettings(action);
    }

    public void trackCollection(Context context, String contentId, String title, String titleId, String mediaName,
                                String typeName, boolean status, String page) {
        reportFavourite(context, contentId, title, titleId, mediaName, typeName, status, page);
    }

    public void requestLiveQualities(QualitiesCallback callback) {
        requestStudioCasting(callback);
    }

    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            setControlsVisible2(false);
        }
    };

    /** Hides the controls 5 s from now unless asked again before. */
    public void scheduleHideControls() {
        uiHandler.removeCallbacks(hideControlsTask);
        uiHandler.postDelayed(hideControlsTask, 5000L);
    }

    public void showBottomBarDelayed() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the full-screen bar: in portrait (10) the portrait views are the bottom bar
                if (bottomBarLayout != null && maxDisplayCount == 11) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 300L);
    }

    public void setDrawerVisible(boolean visible) {
        setSidePanelVisible(visible);
    }

    public void setLoadingImageSize(ImageView imageView, int widthDp, int heightDp) {
        setLoadingImage(imageView, widthDp, heightDp);
    }

    public void setLooping(boolean looping) {
        isLoop = looping;
        if (exoVideoView != null) {
            exoVideoView.setLooping(looping);
        }
    }

    /** Mode two's 下一集, 上一集, next card, 选集 pick and audio bar: the title they name loads and plays. */
    public void setPlayInfoWithSource(String titleId, String contentId, String channelId, String watchingFocusId) {
        loadVideoWithFocus(titleId, contentId, channelId, watchingFocusId);
    }

    public void setPlaybackActive(boolean active) {
        isPlaying = active;
        if (progressTimer != null) {
            if (active) {
                progressTimer.start();
            } else {
                progressTimer.stop();
            }
        }
    }

    public void setPlayingState(boolean playing) {
        isPlaying = playing;
        playIcon.setImageResource(playing ? pauseIconRes : playIconRes);
    }

    public void updatePlayState(boolean playing) {
        setPlayingState(playing);
    }

    /** Shows the licence number of the title under the player, when it has one. */
    public void setUpLiscenceView(CurrentMediasBean media) {
        if (liveNoticeView != null && media == null) {
            liveNoticeView.setVisibility(View.GONE);
        }
    }

    public void showChapterPanel() {
        isChapterShown = true;
        if (chapterMenuLayout != null) {
            chapterMenuLayout.setVisibility(View.VISIBLE);
        }
        if (chapterListLayout != null) {
            chapterListLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showFeedbackPanel(int state) {
        updateFeedbackState(state);
    }

    public void showFeedbackPanel(boolean show) {
        if (feedbackPanel != null) {
            feedbackPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // While the panel shows, the player's box is the top layer: what a host lays over the player (a live room's bars
        // and entries) lies under the panel, not over its title and rows; the player itself lies over what shares its box
        // (a room's ad corner and its close square).
        setTranslationZ(show ? 1 : 0);
        if (getParent() instanceof View) {
            ((View) getParent()).setTranslationZ(show ? 1 : 0);
        }
        // The quality, angle and selections panels' open flags close with the panel, so their buttons open it again.
        if (!show) {
            isLikeFeedbackSent = false;
            isLiveContentShown = false;
            errorShown = false;
        }
    }

    public void submitFeedback() {
        updateFeedbackState(3);
        ToastUtil.show("\u611f\u8c22\u53cd\u9988");
    }

    public void showNetToast(String text) {
        showNetToastTip(text);
    }

    public void showPortraitControls() {
        showPortraitViews();
    }

    public void showSkipText(boolean show) {
        if (skipTipText != null) {
            skipTipText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.start();
        }
    }

    public void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.stop();
        }
    }

    public void stopVideo() {
        stopVideo2();
    }

    public void togglePlayPause() {
        togglePlay();
    }

    /** Shows the chapter the position (ms) is in. */
    public void updateChapterTip(long positionMs) {
        int index = findChapterIndex(positionMs);
        if (chapterTipText == null) {
            return;
        }
        if (index >= 0 && chapterPoints != null && index < chapterPoints.size()) {
            chapterTipText.setText(chapterPoints.get(index).getPointDesc());
            chapterTipText.setVisibility(View.VISIBLE);
        } else {
            chapterTipText.setVisibility(View.GONE);
        }
    }

    public void updateHint() {
        if (hintText != null) {
            hintText.setVisibility(hintEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void updateJumpHeaderVisibility() {
        if (jumpHeadLayout != null && jumpHintClosed) {
            jumpHeadLayout.setVisibility(View.GONE);
        }
    }

    public void updateLandscapeViews() {
        if (portraitBottomView != null) {
            portraitBottomView.setVisibility(View.GONE);
        }
    }

    public void updateShareIcons() {
        boolean canShare = currentMedia != null && !TextUtils.isEmpty(currentMedia.getShareUrl());
        if (landShareIcon != null) {
            landShareIcon.setVisibility(canShare ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTrailerState(boolean trailer) {
        if (controlOverlay != null && !trailer) {
            controlOverlay.setVisibility(View.GONE);
        }
    }

    public void updateUiState(int state) {
        setUiState(state);
    }

    public void markCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void pausePlay() {
        pausePlayback();
    }

    public void playVideo(String url) {
        playUrl(url);
    }

    public void refreshCastState() {
        refreshCastDeviceList();
    }

    public void refreshDeviceState() {
        refreshCastDeviceList();
    }

    public void refreshPanels() {
        refreshControlVisibility();
    }

    public void refreshViews() {
        refreshControlVisibility();
    }

    /** Moves the seek bars to a position given in seconds. */
    public void updateProgress(double seconds) {
        if (totalDuration <= 0) {
            return;
        }
        int percent = (int) (seconds / totalDuration * 100.0);
        if (progressSeekBar != null) {
            progressSeekBar.setProgress(percent);
        }
    }

    public void updateViewState(boolean playing) {
        setPlayingState(playing);
    }

    // ---- GestureCallback members under the interface's names ----

    @Override
    public void onVolumeChanged2(float percent, boolean increase) {
        onVolumeSlide(percent, increase);
    }

    /** A long press began (the gesture controllers tell whether on the right half): speed up. */
    @Override
    public void onLockChanged(boolean rightSide) {
        onLongPressSpeedUp(rightSide);
    }

    // ---- views initViews binds under these names (no partial declared them) ----
    public AnimRippleView arv_left;
    public AnimRippleView arv_right;
    public View blueRayHintText;
    public ISwitch draw_switch;
    public View iv_anim_left;
    public View iv_anim_right;
    public View iv_back;
    public View iv_back_hint;
    public View iv_full_notice;
    public ImageView iv_live_cast;
    public ImageView iv_more;
    public ImageView iv_scan_bing;
    public LiveNoticeView live_full_notice;
    public View ll_progress;
    public LinearLayout ll_progress_flag;
    public View portraitExtraLayout;
    public RelativeLayout rl_bg;
    public RelativeLayout rl_live_notice_full;
    public RelativeLayout rl_tp_bg;
    public ImageView tpIcon;
    public View tv_anim_text;
    public TextView tv_shijiao_title;
    public TextView tv_title;
    public TextView tv_vip_des;
    public TextView tv_vip_tip;
    public TextView tv_vip_tip1;
    public TextView vip_confirm;

    // ---- accessors of the handler and the listeners (fields under the names they read) ----

    public LinearLayout getTipView() {
        return mTipView;
    }

    public ImageView getCastIconView() {
        return castIconView;
    }

    public TvVideoProgramDrawerAdapter getTvProgramDrawerAdapter() {
        return tvProgramAdapter;
    }

    public ProgramRightTipView getProgramRightTipView() {
        return programRightTipView;
    }

    public LinearLayout getSpeedTitleLayout() {
        return speedTitleLayout;
    }

    public RelativeLayout getQualityLayout() {
        return qualityLayout;
    }

    public TextView getEpisodeText() {
        return episodeText;
    }

    public TextView getTotalTimeText() {
        return vip_confirm;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public void setSeeking(boolean value) {
        isSeeking = value;
    }

    public List<CurrentMediasBean> getMediaList() {
        return mediaList;
    }

    public void setPausedByUser(boolean value) {
        isPausedByUser = value;
    }

    public boolean isPausedByUser() {
        return isPausedByUser;
    }

    public CustomSeekBar getProgressSeekBar() {
        return progressSeekBar;
    }

    public List<CurrentMediasBean.SkipListBean> getSkipList() {
        return skipList;
    }

    public static TextView getChapterTipText(ExoVideoPlayControl control) {
        return control.chapterTipText;
    }

    public static CustomSeekBar getProgressSeekBar(ExoVideoPlayControl control) {
        return control.progressSeekBar;
    }

    public static LandShareView getLandShareView(ExoVideoPlayControl control) {
        return control.landShareView;
    }

    public static boolean isDlnaConnected(ExoVideoPlayControl control) {
        return control.dlnaConnected;
    }

    public static TvVideoProgramDrawerAdapter getTvProgramDrawerAdapter(ExoVideoPlayControl control) {
        return control.tvProgramAdapter;
    }

    public static List<CurrentMediasBean> getMediaList(ExoVideoPlayControl control) {
        return control.mediaList;
    }

    // ---- more members the handler and listeners call ----

    public boolean castDialogShown;
    public boolean positiveMediaShown;
    public boolean nextMediaShown;
    public String sampleTitleId;
    public String sampleSeriesName;

    public Context getAppContext() {
        return context;
    }

    public static Context getAppContext(ExoVideoPlayControl control) {
        return control.context;
    }

    public void setRankVisible(boolean visible) {
        if (popularityRankView != null) {
            popularityRankView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCastDialogShown(boolean shown) {
        castDialogShown = shown;
    }

    public Handler getProgressHandler() {
        return uiHandler;
    }

    public void hideSelections() {
        animateSelectionPanel(false);
    }

    public RelativeLayout getCastTipView() {
        return castTipLayout;
    }

    /** The cast button image of the current theme (1001 adult, else child). */
    public int getSeekIcon() {
        return adapterStyle == 1001 ? com.jalletia.movi.R.drawable.ic_video_tp : com.jalletia.movi.R.drawable.ic_video_tp_child;
    }

    public static ImageView getSeekIcon(ExoVideoPlayControl control) {
        return control.speedIcon;
    }

    /** Tells the device list whether the device is still being searched for. */
    public void notifyDevice(BestvDevicesInfo device, boolean searching) {
        deviceSearching = searching;
        refreshCastDeviceList();
    }

    public void refreshPlayerState() {
        setPlayingState(exoVideoView != null && exoVideoView.isPlaying());
    }

    public void setControlsVisible(boolean visible) {
        setControlsVisible2(visible);
    }

    public void showBottomPanel() {
        isBottomPanelShown = true;
        if (bottomPanelLayout != null) {
            bottomPanelLayout.setVisibility(View.VISIBLE);
        }
    }

    public TextView getSpeedTitleText() {
        return timeText;
    }

    public TextView getQualityTitleText() {
        return portrait_tv_try_time;
    }

    public RelativeLayout getRecommendLayout() {
        return selectionPanel;
    }

    public TextView getTimeLabel() {
        return tv_vip_des;
    }

    /** The reply's episode count, under the names the paging code reads it. */
    public void setPlaylistPosition(int count) {
        totalCount = count;
        totalEpisodeCount = count;
        defaultPlayMode = count;
    }

    /** Clears what belongs to the title before the next one binds. */
    public void prepareForNewMedia() {
        isCompleted = false;
        nextMedia = null;
        hideSkipTipIfShown();
    }

    public void setSampleTitle(String titleId) {
        sampleTitleId = titleId;
    }

    public void setSampleSeries(String seriesName) {
        sampleSeriesName = seriesName;
    }

    public void setPositiveMediaShown(boolean shown) {
        positiveMediaShown = shown;
    }

    public void setNextMediaShown(boolean shown) {
        nextMediaShown = shown;
    }

    public ImageView getForwardIcon() {
        return nextIcon;
    }

    /** The end of the opening titles (seconds), which the header skip seeks to. */
    public void setJumpHeaderTime(float seconds) {
        jumpHeaderSeconds = seconds;
        headEndSeconds = seconds;
    }

    public float getJumpHeaderTime() {
        return jumpHeaderSeconds;
    }

    /** Puts the seek bars at a position (seconds) of a length (seconds). */
    public void applyGestureSeek(float seconds, int durationSeconds) {
        if (durationSeconds > 0 && progressSeekBar != null) {
            progressSeekBar.setProgress((int) (seconds * 100 / durationSeconds));
        }
    }

    public void refreshSeekIcon() {
        ImageView icon = getCastIconView();
        if (icon != null) {
            icon.setImageResource(getSeekIcon());
        }
    }

    public void clearPlaybackState() {
        resetPlayState();
        pendingSeekPosition = -1.0;
    }

    public void seekToPosition(double seconds) {
        seekToSeconds((long) seconds);
    }

    public void reportPlayerAction(String action) {
        reportVideoSettings(action);
    }

    public void reportFunctionAction(String action) {
        reportVideoSettings(action);
    }

    public void switchFullScreen() {
        if (isFullScreen) {
            exitFullScreen();
        } else {
            enterLandscapeFullScreen();
        }
    }

    /** Jumps past the opening titles when skipping them is on. */
    public void checkSkipHeaderEnd() {
        if (PreferenceUtils.getInstance().getBoolean("jump_header_end", false)) {
            jumpToHeaderEnd();
        }
    }

    public static TextView getElapsedTimeView(ExoVideoPlayControl control) {
        return control.currentTimeText;
    }

    public void onSeekBarDragStart() {
        isSeeking = true;
        uiHandler.removeCallbacks(hideControlsTask);
    }

    public static RelativeLayout getChapterTipLayout(ExoVideoPlayControl control) {
        return control.chapterLayout;
    }

    public static void applyControlsVisibility(ExoVideoPlayControl control, boolean visible) {
        control.setControlsVisible2(visible);
    }

    public static void triggerScheduleHide(ExoVideoPlayControl control) {
        control.scheduleHideControls();
    }

    public static void updateDrawerState(ExoVideoPlayControl control) {
        control.refreshControlVisibility();
    }

    public static Handler getControlHandler(ExoVideoPlayControl control) {
        return control.messageHandler;
    }

    public void exitDlna() {
        exitDlnaMode();
    }

    public static ConstraintLayout getJumpHeaderLayout(ExoVideoPlayControl control) {
        return control.jumpHeadLayout;
    }

    public void castToDevice(BestvDevicesInfo device, boolean fromStart) {
        startDlnaCast(device, fromStart);
    }

    public static RecyclerView getDrawerRecyclerView(ExoVideoPlayControl control) {
        return control.drawerRecycler;
    }

    public static void hidePortraitControls(ExoVideoPlayControl control) {
        control.hidePortraitViews();
    }

    // ---- Members the live screens call under their own names ----

    /** Frees the controls from the lock set in full screen. */
    public void unlockControls() {
        isLocked = false;
        refreshControlVisibility();
    }

    /** Loads a live room's quality list and starts the preferred one. */
    public void applyQualityList(List<CurrentMediasBean.QualitysBean> qualityList) {
        loadPlayQualities(qualityList, true, false, false);
    }

    /**
     * Plays a list of streams: a quality list goes to loadPlayQualities as it is; a list of a
     * studio's stream relations becomes one quality per stream that has an address.
     */
    public void playStreams(List<?> streams, boolean autoPlay, boolean useLiveDisplayCount, boolean showSkip) {
        List<CurrentMediasBean.QualitysBean> qualities = new ArrayList<>();
        if (streams != null) {
            for (Object item : streams) {
                if (item instanceof CurrentMediasBean.QualitysBean) {
                    qualities.add((CurrentMediasBean.QualitysBean) item);
                } else if (item instanceof LiveStudioStreamRelVoList) {
                    LiveStudioStreamRelVoList stream = (LiveStudioStreamRelVoList) item;
                    if (TextUtils.isEmpty(stream.channelUrl)) {
                        continue;
                    }
                    CurrentMediasBean.QualitysBean quality = new CurrentMediasBean.QualitysBean();
                    quality.qualityUrl = stream.channelUrl;
                    quality.qualityName = stream.channelName;
                    quality.channelName = stream.channelName;
                    quality.liveId = stream.liveId;
                    quality.liveTitle = stream.title;
                    quality.titleId = stream.titleId;
                    qualities.add(quality);
                }
            }
        }
        loadPlayQualities(qualities, autoPlay, useLiveDisplayCount, showSkip);
    }

    /** Re-applies the small-window live mode with the current flags. */
    public void refreshSmallPlayMode() {
        setupLiveSmallPlayMode(smallPlayMode, stadiumMode);
    }

    public void setSidePanelVisibility(int visibility) {
        setSidePanelVisible(visibility == View.VISIBLE);
    }

    /** Keeps the last comment the viewer sent, for the full-screen comment bar. */
    public void addSentComment(String comment) {
        lastSentComment = comment;
    }

    public String lastSentComment;

    public void stopAndRelease() {
        stopPlay();
        releasePlayer();
    }

    public void triggerPlay() {
        startPlaybackWithNetworkCheck();
    }

    public void resume() {
        resumePlayback();
    }

    public void pause() {
        pausePlayback();
    }

    public void stopPlayback() {
        stopPlay();
    }

    public void trackClick(String category, String action) {
        reportVideoSettings(TextUtils.isEmpty(category) ? action : category + "-" + action);
    }

    public void pauseVideo() {
        pausePlayback();
    }

    public void resumeAfterPause() {
        resumePlayback();
    }

    public void resumePlayback2() {
        resumePlay();
    }

    /** The mode enterFullScreenWithOrientation names isLandscape: a live in its small portrait layout. */
    public boolean isLandscapeMode() {
        return playMode == 104 || (playMode == 106 || playMode == 107) && isPortraitLive;
    }

    /** True while the player shows in the floating window. */
    public boolean isPipShowing() {
        return PlayerManager.getInstance().isAttached();
    }
}
