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

import app.cast.core.control.CastController;
import app.cast.core.helper.CastHelper;
import app.cast.core.popup.CastConnectPopup;
import app.cast.core.popup.CastDevicePopup;
import app.cast.core.popup.CastMenuPopup;
import app.cast.core.popup.CastTipPopup;
import app.cast.core.view.CastControlView;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import pl.droidsonroids.gif.GifImageView;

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
    public CastController castController;
    public TextView castDeviceNameText;
    public LinearLayout liveInfoLayout;
    public LinearLayout bottomLayout;
    public RelativeLayout castControlLayout;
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
    public LinearLayout adLayout;
    public boolean isLiveShareShowing;
    public ImageView nextImage;
    public ImageView castFullScreenImage;
    public String currentQuality;
    public ImageView scanCloseImage;
    public String adUrl;
    public TextView liveFollowText;
    public RelativeLayout gestureLayout;
    public ImageView castRefreshImage;
    public CurrentMediasBean currentMedia;
    public TextView scanTitleText;
    public boolean isAdClosed;
    public RelativeLayout liveFollowLayout;
    public RelativeLayout functionLayout;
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
    public CastMenuPopup castMenuPopup;
    public LinearLayout speedLayout;
    public CustomSeekBar castSeekBar;
    public ImageView scanLoadingImage;
    public LivePortraitTopView livePortraitTopView;
    public CastDevicePopup castDevicePopup;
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
    public CastControlView castControlView;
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
    public CastConnectPopup castConnectPopup;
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
    public RelativeLayout danmuLayout;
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
}
