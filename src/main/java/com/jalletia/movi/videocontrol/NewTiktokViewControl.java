package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AdLoader;
import app.player.pip.PlayerCallback;
import app.player.pip.PlayerManager;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import app.dlna.PausableTimer;
import butterknife.BindView;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.expand.ExpandableTextView;
import com.lanvezo.app.view.TiktokLoadingView;
import com.lanvezo.media.player.ExoVideoView;
import com.github.fastshape.MyImageView;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.MySlideRelativeLayout;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import pl.droidsonroids.gif.GifImageView;
import android.graphics.drawable.AnimationDrawable;
import androidx.fragment.app.FragmentActivity;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.ui.SetActivity;
import com.lanvezo.app.util.DownLoadDialog;
import com.blankj.utilcode.util.NetworkUtils;
import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.PaymentManager;
import app.util.SpotDownloader;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.lanvezo.app.model.DownloadvideoBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.ui.fragment.adultfragment.NewTiktokSpotFragment;
import com.lanvezo.app.ui.fragment.adultfragment.TiktokRecommendFragment;
import app.player.gesture.ProgressPlayerListener;
import app.util.CastManager;
import android.Manifest;
import android.util.Log;
import androidx.core.content.ContextCompat;
import com.lanvezo.app.R;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import app.util.ShareCallback;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import com.lanvezo.app.util.expand.StatusType;
import com.bumptech.glide.Glide;
import com.jalletia.movi.adapter.SpeedDrawerAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import app.util.PreferenceUtils;
import app.dlna.DisplayAudioUtil;
import app.util.AppConfig;
import android.animation.Animator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.PointsCentreActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.jalletia.movi.adapter.PortraitSpeedAdapter;
import app.dlna.PlayerUtil;
import com.hjq.permissions.XXPermissions;
import java.util.Collections;
import android.view.animation.LinearInterpolator;
import app.player.config.VolumeUtils;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import androidx.fragment.app.DialogFragment;
import com.lanvezo.app.model.VerifyIpMediaTitleCacheBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.ygbean.CastscreenBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;
import app.util.ImageLoader;
import app.util.DateUtil;
import butterknife.OnClick;
import app.dlna.TimeFormatter;
import android.content.DialogInterface;
import android.util.AttributeSet;
import app.util.time.DurationFormatter;
import com.lanvezo.app.util.ScreenUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ObjectUtils;

/**
 * The control listens to its own views, its seek bar and the player; setVideoData registers this
 * instance through videoView.setVideoListener, so the ProgressPlayerListener methods below run for
 * every spot shown here.
 */
public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {

    /**
     * Receives true when a press lands on the seek strip or the title, and during seek bar drags;
     * dispatchTouchEvent sends false for any other press.
     */
    public interface InterceptTouchListener {
        void onInterceptTouch(boolean isIntercept);
    }

    /**
     * onSpotSelected reports each change made by setFullScreen. onAdClosed(false) runs at the
     * start of setVideoData and onAdClosed(true) when the draw ad is clicked. onFinish takes the
     * place of the IP details page when hasAnimated is set and canIncrementPraise is not.
     */
    public interface SpotActionListener {
        void onFinish();

        void onSpotSelected(boolean isAdFinish, NewTiktokViewControl instance, SpotBean spotBean);

        void onAdClosed(boolean isNeedPay);
    }

    /**
     * The one-argument onDlnaChanged gets true on pause and false on resume. The three-argument
     * form gets the new praise state with the title and IP ids after a praise request. onBack runs
     * after a failed ad load, or when a clip finishes without looping. onBuyRequest runs when the
     * title text is expanded or folded.
     */
    public interface PausedCallback {
        void onAlbumClick();

        void onFullScreenChanged(boolean isFullScreen);

        void onCommentClick();

        void onBack();

        void onPlayPause();

        void onTitleChanged(String operationType);

        void onSpotChanged(SpotBean spotBean);

        void onDlnaChanged(boolean isBuy, String deviceName, String deviceModel);

        void onBuyRequest(SpotBean item, ActionCallback callback);

        void onFollowRequest(SpotBean spotBean);

        void onDlnaChanged(boolean flag);
    }

    public static final int DEFAULT_TYPE = 1;
    /**
     * Message code for uiHandler that hides both licence strips; setVideoData removes any older
     * one and posts it 10 seconds after showing a record number. The drawer adapters also receive
     * this value as an argument.
     */
    public static final int REQUEST_LOGIN = 1001;
    /**
     * Message code for uiHandler that swaps the first try-watch tips for the second ones;
     * setupPayData posts it 10 seconds after trial mode starts, and setVideoData drops any that is
     * still pending.
     */
    public static final int REQUEST_CODE = 1002;
    public PausableTimer pausableTimer;
    /**
     * Set through setInterceptTouchListening; the seek strip's touch listener reaches it through
     * getVisibilityListener.
     */
    public InterceptTouchListener playStateListener;
    public SpotActionListener spotListener;
    /**
     * Loads and destroys the draw ad inside ll_ad_container. initView creates it after binding,
     * because it needs the bound container.
     */
    public AdLoader adManager;
    /**
     * Expire time from the payment reply (setupPayData). When it is non-empty, the purchase
     * buttons show showBuyDialog before paying.
     */
    public String dialogTitle;
    /**
     * Cleared when the double-tap heart animation ends.
     */
    public boolean isLoading;
    /**
     * Set when setupPayData shows the pending open-card popup for this title; setSeekingByUser
     * also writes it.
     */
    public boolean isPlayingAd;
    /**
     * X of the last ACTION_DOWN seen by dispatchTouchEvent. The matching Y goes into
     * bufferProgress, and ACTION_MOVE measures the swipe against both values.
     */
    public float downX;
    public boolean doubleTapAnimating;
    public float downY;
    public long lastClickTime;
    /**
     * Tab title from setTabTitle. It is compared with "推荐", "订阅", "沉浸" and "专辑" to choose report
     * labels, the share URL type, the album behaviour and the PlayerManager hand-off.
     */
    public String pageType;
    /**
     * Last player position in milliseconds, from onProgress.
     */
    public long currentPosition;
    /**
     * Album name and id are copied from the spot in setVideoData and sent with every
     * reportVideoEvent.
     */
    public String albumName;
    public String albumId;
    /**
     * H5 link of the bottom ad that is shown; showPgcAd clears it when it hides the strip.
     */
    public String h5Url;
    /**
     * setVideoData copies this from the spot's collect flag. The gesture listener reads it through
     * isPaused(...) to decide three things: whether taps may land on the full-screen bars, whether
     * horizontal scrolls seek, and whether a logged-out double tap goes ahead without login.
     */
    public boolean isPaused;
    /**
     * Ad shown in the bottom strip. showPgcAd sets it, and the strip click and reportAdEvent read
     * it.
     */
    public FoodVo foodInfo;
    /**
     * True while this spot is being cast. Set by startDlnaCast, by onInfo when a cast resumes for
     * this title, and from the spot at the end of setVideoData; the exit methods clear it. While
     * it is set, seeks and pauses are sent to the device too.
     */
    public boolean dlnaMode;
    /**
     * Device picker opened by startScreenProjection. updatePlayState does not resume while its
     * dialog is showing.
     */
    public ScreenprojectionDialogFragment screenprojectionDialog;
    /**
     * Set by onPaySuccess before it reopens a pending extra payment; setupPayData then closes the
     * open bottom dialog when new payment data arrives.
     */
    public boolean dialogVisible;
    /**
     * Guard that makes resumeDlnaPlayback resume a cast only once per spot; setVideoData and
     * exitDlnaMode reset it.
     */
    public boolean hasResumedDlna;
    /**
     * Set when the points float is closed; getFloatViewEnd reads it.
     */
    public boolean floatClosed;
    public DeviceAdapter deviceAdapter;
    /**
     * True while setFullScreen has put the control in landscape full screen, since it requests
     * SCREEN_ORIENTATION_LANDSCAPE when this is set. The static isFullScreen and isFullScreenShown
     * return it.
     */
    public boolean isPortrait;
    /**
     * Media volume sampled in initView, on every progress tick and during local volume gestures.
     * It is given back to the player when casting stops.
     */
    public int systemVolume;
    /**
     * Title id of the current spot, set by setVideoData or setTitleId. Payment and pay callbacks
     * do nothing unless their id equals it, compared ignoring case.
     */
    public String titleId;
    /**
     * Loading animation: shown by onStarted and at buffering start (onInfo 701), hidden by
     * onPrepared and at buffering end (702).
     */
    @BindView(com.lanvezo.app.R.id.animator_iv)
    public TiktokLoadingView animatorIv;
    /**
     * Card ids from the payment reply; showVipDialog sends only the first one.
     */
    public String[] cardIds;
    public GnDrawerAdapter drawerAdapter;
    @BindView(com.lanvezo.app.R.id.bottom_margin)
    public View bottom_margin;
    /**
     * Payment packages from the payment reply. A purchase picks an entry by payment type (1 or 2)
     * and point flag (isPoint 1 for points, 0 for money).
     */
    public List<PaymentBean> paymentList;
    /**
     * Slide animation of the drawer panel. animateSpeedDrawer cancels it before starting a new
     * one, so only one slide runs at a time.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Cast target device. startDlnaCast sets it, or onInfo takes it from CastManager when a cast
     * resumes; every DlnaControlCenter call receives it.
     */
    public BestvDevicesInfo devicesInfo;
    @BindView(com.lanvezo.app.R.id.drawer_recycleview)
    public RecyclerView drawer_recycleview;
    @BindView(com.lanvezo.app.R.id.drawer_speed_recycleview)
    public RecyclerView drawer_speed_recycleview;
    /**
     * Written with the timer value on each tick and stop of the play timer, and with the player
     * position by seekByScroll.
     */
    public long playLength;
    /**
     * Bottom bar for landscape full screen, with play state, progress and speed label;
     * setVideoData sets its listener.
     */
    @BindView(com.lanvezo.app.R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    /**
     * Top bar for landscape full screen, with the cast, share, praise and drawer entries.
     */
    @BindView(com.lanvezo.app.R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    /**
     * Collect count of the spot. toggleCollect adds or removes one on success and writes the
     * result back to the spot.
     */
    public int collectCount;
    /**
     * Card purchase dialog from showVipDialog. onPaySuccess and onPayCancelled record the pay
     * result in it and close it.
     */
    public MyVipDialogFragment vipDialog;
    @BindView(com.lanvezo.app.R.id.giv_tp_start_bg)
    public GifImageView givTpStartBg;
    /**
     * Set after a left swipe opens the IP details page, so that page opens only once; cleared when
     * the window regains focus.
     */
    public boolean focusHandled;
    /**
     * Event that is posted through MainThreadHelper with setPip(true), either when playback handed
     * to PlayerManager stops or when small-window play is chosen.
     */
    public Live_typeBean liveType;
    @BindView(com.lanvezo.app.R.id.ic_pgc_logo)
    public ImageView ic_pgc_logo;
    @BindView(com.lanvezo.app.R.id.icon_cover)
    public MyImageView iconCover;
    /**
     * Pause icon. Its visibility also serves as the paused state in loadSpotPlayback and
     * setFragmentVisible.
     */
    @BindView(com.lanvezo.app.R.id.icon_pause)
    public ImageView iconPause;
    /**
     * When clicked, spins once and restarts DLNA device browsing.
     */
    @BindView(com.lanvezo.app.R.id.iv_tp_refresh)
    public ImageView ivTpRefresh;
    @BindView(com.lanvezo.app.R.id.iv_tp_start_close)
    public ImageView ivTpStartClose;
    @BindView(com.lanvezo.app.R.id.iv_add)
    public ImageView iv_add;
    @BindView(com.lanvezo.app.R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(com.lanvezo.app.R.id.iv_collect)
    public ImageView iv_collect;
    @BindView(com.lanvezo.app.R.id.iv_commnet)
    public ImageView iv_commnet;
    /**
     * Points entry, loaded with Glide as a GIF; a click opens the points centre.
     */
    @BindView(com.lanvezo.app.R.id.iv_float)
    public ImageView iv_float;
    @BindView(com.lanvezo.app.R.id.iv_focus)
    public ImageView iv_focus;
    @BindView(com.lanvezo.app.R.id.iv_full)
    public ImageView iv_full;
    @BindView(com.lanvezo.app.R.id.iv_ip_full_header)
    public ImageView iv_ip_full_header;
    @BindView(com.lanvezo.app.R.id.iv_ip_header)
    public ImageView iv_ip_header;
    /**
     * Praise icon. updatePraise casts the drawable it sets here to AnimationDrawable, so that
     * resource must be frame-animated.
     */
    @BindView(com.lanvezo.app.R.id.iv_praise)
    public ImageView iv_praise;
    @BindView(com.lanvezo.app.R.id.iv_scan_bing)
    public ImageView iv_scan_bing;
    @BindView(com.lanvezo.app.R.id.iv_tp_close)
    public ImageView iv_tp_close;
    @BindView(com.lanvezo.app.R.id.iv_video_collect)
    public ImageView iv_video_collect;
    @BindView(com.lanvezo.app.R.id.iv_video_listen)
    public ImageView iv_video_listen;
    @BindView(com.lanvezo.app.R.id.iv_video_zan)
    public ImageView iv_video_zan;
    /**
     * Set through setSecondSteep and read by isPlayerReady. Together with canIncrementPraise it
     * decides whether a header click opens IP details or ends through spotListener.onFinish.
     */
    public boolean hasAnimated;
    /**
     * Trial length in seconds, taken from the spot's try-see time in setupPayData;
     * updateTrialProgress pauses at collectTotal * 1000 ms.
     */
    public int collectTotal;
    /**
     * Makes dispatchTouchEvent ask the parent not to intercept at most once per gesture; each
     * ACTION_DOWN resets it.
     */
    public boolean isInterceptRequested;
    /**
     * Title and description block. It hides while the clip is paused or the seek bar is dragged,
     * and llPlaytime takes its place.
     */
    @BindView(com.lanvezo.app.R.id.ll_describe)
    public LinearLayout llDescribe;
    /**
     * Play time panel, shown while paused or dragging. onSeekEnd acts only while it is visible.
     */
    @BindView(com.lanvezo.app.R.id.ll_playtime)
    public RelativeLayout llPlaytime;
    /**
     * Holds the draw ad from loadAd. When a new spot arrives, setVideoData destroys the ad and
     * hides this container.
     */
    @BindView(com.lanvezo.app.R.id.ll_ad_container)
    public LinearLayout ll_ad_container;
    @BindView(com.lanvezo.app.R.id.ll_collect)
    public LinearLayout ll_collect;
    @BindView(com.lanvezo.app.R.id.ll_commnet)
    public LinearLayout ll_commnet;
    @BindView(com.lanvezo.app.R.id.ll_focus)
    public LinearLayout ll_focus;
    /**
     * Licence strip for videos taller than wide; the other strip is used for the rest, and message
     * 1001 hides both.
     */
    @BindView(com.lanvezo.app.R.id.ll_full_licence)
    public LinearLayout ll_full_licence;
    @BindView(com.lanvezo.app.R.id.ll_function)
    public LinearLayout ll_function;
    /**
     * The function and speed panels share the rl_speed_select container. Each open call shows one
     * of them and hides the other and the share view.
     */
    @BindView(com.lanvezo.app.R.id.ll_function_drawer)
    public LinearLayout ll_function_drawer;
    /**
     * Bottom ad strip filled by showPgcAd; a click jumps through jumpFoodAd.
     */
    @BindView(com.lanvezo.app.R.id.ll_pgc_ad)
    public LinearLayout ll_pgc_ad;
    @BindView(com.lanvezo.app.R.id.ll_play_time)
    public LinearLayout ll_play_time;
    @BindView(com.lanvezo.app.R.id.ll_praise)
    public LinearLayout ll_praise;
    @BindView(com.lanvezo.app.R.id.ll_share)
    public LinearLayout ll_share;
    @BindView(com.lanvezo.app.R.id.ll_speed_drawer)
    public LinearLayout ll_speed_drawer;
    /**
     * Try-watch tip group. tip1 is shown first, and message 1002 replaces it with tip2; the
     * portrait_ prefixed views form a second group that is shown and hidden alongside it.
     */
    @BindView(com.lanvezo.app.R.id.ll_try_tip)
    public LinearLayout ll_try_tip;
    @BindView(com.lanvezo.app.R.id.ll_try_tip1)
    public LinearLayout ll_try_tip1;
    @BindView(com.lanvezo.app.R.id.ll_try_tip2)
    public LinearLayout ll_try_tip2;
    @BindView(com.lanvezo.app.R.id.ll_unfull_licence)
    public LinearLayout ll_unfull_licence;
    @BindView(com.lanvezo.app.R.id.ll_vip_des)
    public LinearLayout ll_vip_des;
    public double seekOffset;
    /**
     * Spot currently shown, replaced by setVideoData, setSpotBean and setSpotData. Most methods
     * read it directly, so it has to be set before they run.
     */
    public SpotBean spotBean;
    /**
     * Centre controls: lock, seek preview, brightness and volume indicators, and the double-speed
     * badge.
     */
    @BindView(com.lanvezo.app.R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;
    @BindView(com.lanvezo.app.R.id.portrait_ll_try_tip)
    public LinearLayout portrait_ll_try_tip;
    @BindView(com.lanvezo.app.R.id.portrait_ll_try_tip1)
    public LinearLayout portrait_ll_try_tip1;
    @BindView(com.lanvezo.app.R.id.portrait_ll_try_tip2)
    public LinearLayout portrait_ll_try_tip2;
    @BindView(com.lanvezo.app.R.id.portrait_tv_try_time)
    public TextView portrait_tv_try_time;
    @BindView(com.lanvezo.app.R.id.portrait_tv_try_tip2)
    public TextView portrait_tv_try_tip2;
    @BindView(com.lanvezo.app.R.id.portrait_tv_try_vip)
    public TextView portrait_tv_try_vip;
    /**
     * Seek bar progress captured at ACTION_DOWN on the seek strip. The slide listener restores it
     * before it leaves for the album page.
     */
    public int castStatus;
    /**
     * Host callback from setPausedCallBack. togglePlayPause and onDoubleTapPraise call it
     * directly, so it has to be set before any tap reaches them.
     */
    public PausedCallback callback;
    @BindView(com.lanvezo.app.R.id.recycler_view_tp)
    public RecyclerView recyclerViewTp;
    /**
     * Purchase tip shown when trial playback reaches its limit; setupPayData fills it with the
     * card and the payment packages.
     */
    @BindView(com.lanvezo.app.R.id.right_view)
    public ProgramRightTipView rightTipView;
    @BindView(com.lanvezo.app.R.id.rl_control)
    public RelativeLayout rlControl;
    /**
     * Seek strip. Its touch listener forwards touches to the seek bar, and its slide listener
     * opens the album.
     */
    @BindView(com.lanvezo.app.R.id.rl_seekbar)
    public MySlideRelativeLayout rlSeekbar;
    /**
     * Cast overlay background. While it is visible, onProgress keeps pausing the player and taps,
     * scrolls and long presses are ignored; iv_tp_close hides it and resumes playback.
     */
    @BindView(com.lanvezo.app.R.id.rl_tp_bg)
    public RelativeLayout rlTpBg;
    /**
     * While visible, seeks and trial stops treat the spot as cast, and long press is blocked.
     */
    @BindView(com.lanvezo.app.R.id.rl_tp_start)
    public RelativeLayout rlTpStart;
    /**
     * Link to the full programme, shown only when the spot has a jump type and a jump title.
     */
    @BindView(com.lanvezo.app.R.id.rl_zhengpian)
    public ConstraintLayout rlZhengpian;
    @BindView(com.lanvezo.app.R.id.rl_float)
    public RelativeLayout rl_float;
    @BindView(com.lanvezo.app.R.id.rl_header)
    public RelativeLayout rl_header;
    @BindView(com.lanvezo.app.R.id.rl_ip_focus)
    public RelativeLayout rl_ip_focus;
    @BindView(com.lanvezo.app.R.id.rl_jump)
    public RelativeLayout rl_jump;
    /**
     * Casting panel, visible while the spot is cast. Before leaving for another page, the code
     * checks its visibility and stops casting if it is shown.
     */
    @BindView(com.lanvezo.app.R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;
    @BindView(com.lanvezo.app.R.id.rl_portrait_play)
    public RelativeLayout rl_portrait_play;
    /**
     * Drawer container that slides in from the right edge. In full screen, a tap while it is
     * visible closes it instead of toggling the bars.
     */
    @BindView(com.lanvezo.app.R.id.rl_speed_select)
    public RelativeLayout rl_speed_select;
    /**
     * Made INVISIBLE when the trial limit is reached and shown again below the limit.
     */
    @BindView(com.lanvezo.app.R.id.rl_titkok_seekbar)
    public RelativeLayout rl_titkok_seekbar;
    @BindView(com.lanvezo.app.R.id.rl_video_collect)
    public RelativeLayout rl_video_collect;
    @BindView(com.lanvezo.app.R.id.rl_video_zan)
    public RelativeLayout rl_video_zan;
    /**
     * Album entry, shown only for spots with an album id.
     */
    @BindView(com.lanvezo.app.R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;
    /**
     * Set once onProgress has read a duration above one millisecond, so the duration label is
     * written only that once.
     */
    public boolean durationLoaded;
    /**
     * Thin bar under the seek bar; hidden while paused or dragging.
     */
    @BindView(com.lanvezo.app.R.id.seek_bottom_view)
    public View seek_bottom_view;
    /**
     * Main seek bar. Progress means percent of the duration: onProgress passes the player's
     * percent, and onSeekEnd divides by getMax().
     */
    @BindView(com.lanvezo.app.R.id.seekbar)
    public CustomSeekBar seekbar;
    @BindView(com.lanvezo.app.R.id.seekbar_scroll)
    public CustomSeekBar seekbar_scroll;
    /**
     * Landscape share panel inside the drawer.
     */
    @BindView(com.lanvezo.app.R.id.rl_drawer_share)
    public LandShareView shareView;
    /**
     * Vertical speed list used by showSpeedDrawer.
     */
    @BindView(com.lanvezo.app.R.id.speed_recycleview)
    public RecyclerView speed_recycleview;
    public Timer progressTimer;
    @BindView(com.lanvezo.app.R.id.tv_duration)
    public TextView tvDuration;
    /**
     * Time under the thumb; onStartTrackingTouch enlarges it to 25 and onSeekEnd sets it back to
     * 18.
     */
    @BindView(com.lanvezo.app.R.id.tv_progress)
    public TextView tvProgress;
    @BindView(com.lanvezo.app.R.id.tv_tag)
    public TextView tvTag;
    /**
     * Expandable title; expanding or folding it calls the host's onBuyRequest.
     */
    @BindView(com.lanvezo.app.R.id.tv_title)
    public ExpandableTextView tvTitle;
    @BindView(com.lanvezo.app.R.id.tv_tp_1)
    public TextView tvTp1;
    @BindView(com.lanvezo.app.R.id.tv_tp_desc)
    public TextView tvTpDesc;
    @BindView(com.lanvezo.app.R.id.tv_tp_hint)
    public TextView tvTpHint;
    @BindView(com.lanvezo.app.R.id.tv_tp_title)
    public TextView tvTpTitle;
    @BindView(com.lanvezo.app.R.id.tv_zp_title)
    public TextView tvZpTitle;
    @BindView(com.lanvezo.app.R.id.tv_album)
    public TextView tv_album;
    @BindView(com.lanvezo.app.R.id.tv_collect)
    public TextView tv_collect;
    @BindView(com.lanvezo.app.R.id.tv_collect_num)
    public TextView tv_collect_num;
    @BindView(com.lanvezo.app.R.id.tv_commnet)
    public TextView tv_commnet;
    @BindView(com.lanvezo.app.R.id.tv_full_sarft)
    public TextView tv_full_sarft;
    @BindView(com.lanvezo.app.R.id.tv_ip_name)
    public TextView tv_ip_name;
    @BindView(com.lanvezo.app.R.id.tv_ip_title)
    public TextView tv_ip_title;
    @BindView(com.lanvezo.app.R.id.tv_pgc_subtitle)
    public TextView tv_pgc_subtitle;
    @BindView(com.lanvezo.app.R.id.tv_pgc_title)
    public TextView tv_pgc_title;
    @BindView(com.lanvezo.app.R.id.tv_praise)
    public TextView tv_praise;
    @BindView(com.lanvezo.app.R.id.tv_share)
    public TextView tv_share;
    @BindView(com.lanvezo.app.R.id.tv_statement)
    public TextView tv_statement;
    @BindView(com.lanvezo.app.R.id.tv_task)
    public TextView tv_task;
    /**
     * Name of the cast device, taken from the big-app device name or the Lelink service name.
     */
    @BindView(com.lanvezo.app.R.id.tv_tiktok_dlna_name)
    public TextView tv_tiktok_dlna_name;
    /**
     * Shows "试看" followed by the formatted trial length.
     */
    @BindView(com.lanvezo.app.R.id.tv_try_time)
    public TextView tv_try_time;
    @BindView(com.lanvezo.app.R.id.tv_try_tip2)
    public TextView tv_try_tip2;
    @BindView(com.lanvezo.app.R.id.tv_try_vip)
    public TextView tv_try_vip;
    @BindView(com.lanvezo.app.R.id.tv_unfull_sarft)
    public TextView tv_unfull_sarft;
    @BindView(com.lanvezo.app.R.id.tv_vip_des)
    public TextView tv_vip_des;
    @BindView(com.lanvezo.app.R.id.tv_vip_tip)
    public TextView tv_vip_tip;
    @BindView(com.lanvezo.app.R.id.tv_vip_tip1)
    public TextView tv_vip_tip1;
    @BindView(com.lanvezo.app.R.id.tv_zan_num)
    public TextView tv_zan_num;
    /**
     * Built in initView with TouchGestureListener. The view's touch listener passes it every event
     * and returns its result.
     */
    public GestureDetector gestureDetector;
    /**
     * Player view; setVideoData sets its URL, looping and listener.
     */
    @BindView(com.lanvezo.app.R.id.video_view)
    public ExoVideoView videoView;
    @BindView(com.lanvezo.app.R.id.vip_confirm)
    public TextView vip_confirm;
    public String tagText;
    /**
     * Shared dialog helper. showSceneDialog, showBuyDialog and setupPayData replace it with a new
     * instance, so dismissBottomDialog reaches only the latest one.
     */
    public BottomDialog bottomDialog;
    /**
     * Clip length in seconds. setVideoData takes it from the spot and onProgress from the player;
     * it is -1 until one of them runs.
     */
    public double duration = -1.0;
    /**
     * True when the title may play without a limit. setupPayData sets it false when the reply's
     * isRelatedCard is "0", which starts trial mode.
     */
    public boolean canTry = true;
    /**
     * Last flag passed to setupFounctionView; a resume by double tap also reads it to decide
     * whether the description comes back.
     */
    public boolean describeVisible = true;
    public boolean isFullScreen = false;
    /**
     * Whether the hosting page is shown, set by setFragmentVisible. While it is false, a new clip
     * pauses on its first frame, and progress ticks pause playback unless background play or
     * casting is on.
     */
    public boolean fragmentVisible = false;
    /**
     * Set through setJumpPending while a scroll on the left third changes brightness; the touch
     * listener clears it on lift and hides the centre view.
     */
    public boolean isAlbumPage = false;
    public boolean isImmersivePage = false;
    public boolean showControls = true;
    /**
     * Set through setExtraPaid after a pending extra payment is reopened.
     */
    public boolean needRefresh = true;
    /**
     * Card name from the payment reply.
     */
    public String cardName = "";

    /**
     * Created without a Looper, so messages run on the thread that builds this view. Codes 1001
     * and 1002 hide the licence strips and swap the try tips.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_LOGIN:
                    ll_full_licence.setVisibility(View.INVISIBLE);
                    ll_unfull_licence.setVisibility(View.INVISIBLE);
                    break;
                case REQUEST_CODE:
                    ll_try_tip1.setVisibility(View.GONE);
                    ll_try_tip2.setVisibility(View.VISIBLE);
                    portrait_ll_try_tip1.setVisibility(View.GONE);
                    portrait_ll_try_tip2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public Rect clipRect = null;
    public boolean touchInRect = false;
    public float touchStartX = 0.0F;
    public float touchStartY = 0.0F;
    /**
     * Set through setSharing while a horizontal scroll seeks, and ended by the touch listener on
     * lift. The token payment dialog also clears it on accept and on cancel.
     */
    public boolean hasPaid = false;
    /**
     * When set, onPaySuccess refreshes payment info and downloads instead of reopening a pending
     * payment.
     */
    public boolean isPermissionPending = false;
    /**
     * Current playback speed. setCurSpeed and the portrait speed list write it, and both speed
     * lists mark the entry that equals it.
     */
    public float playbackSpeed = 1.0F;
    /**
     * Open state of the portrait speed list from showSpeedDrawer.
     */
    public boolean isSpeedDrawerOpen = false;
    /**
     * Built lazily by getSpeedData and shared by both speed lists and setCurSpeed.
     */
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    /**
     * Open state of the function drawer; the share panel also sets it through
     * setShareDrawerShowing.
     */
    public boolean isDrawerOpen = false;
    /**
     * Entries of the function drawer. setVideoData clears the list, so the next drawer open
     * rebuilds it for the new spot.
     */
    public List<FunctionModel> functionList = new ArrayList<>();
    /**
     * Set from userCardRel in setupPayData and set again after a pay success.
     */
    public boolean isCardRequired = false;
    public boolean castConnected = false;
    public boolean castStarted = false;
    public boolean vipDialogShown = false;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Context passed to the constructor; getHostContext hands it to the gesture code.
     */
    public Context context;

    /**
     * Every constructor stores the context before initView runs, because initView builds the
     * GestureDetector and the seek bar drawables from this.context.
     */
    public NewTiktokViewControl(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    /**
     * Bridges like this let listener and lambda code call private methods; each one passes its
     * arguments straight through.
     */
    public static void applyNormalSpeed(NewTiktokViewControl control) {
        control.setNormalSpeed();
    }

    public static void requestVipDialog(NewTiktokViewControl control, String[] permissions) {
        control.showVipDialog(permissions);
    }

    /**
     * Hands the current spot to PlayerManager while the page is visible. It restores a saved
     * position on the "推荐" and "订阅" tabs, closes an attached float, records the tab and the
     * orientation, then registers a callback for when that playback stops. It does nothing without
     * a spot, while the page is hidden, or without a tab title; any exception is printed and
     * dropped.
     */
    private void loadSpotPlayback() {
        try {
            if (spotBean == null) {
                return;
            }
            if (!this.fragmentVisible || TextUtils.isEmpty(this.pageType)) {
                return;
            }
            PlayerManager.getInstance().setPending(false);


            // A saved position above zero is used only once: after the seek it is reset to -1, so
            // later calls do not seek again.
            if (("推荐".equalsIgnoreCase(this.pageType) || "订阅".equalsIgnoreCase(this.pageType))
                    && PlayerManager.getInstance().getSavedPositionValue() > 0) {
                int savedPosition = (int) PlayerManager.getInstance().getSavedPositionValue();
                videoView.seekTo(savedPosition);
                PlayerManager.getInstance().setPending(false);
                PlayerManager.getInstance().setSavedPosition(-1L);
            }

            if (PlayerManager.getInstance().isAttached()) {
                PlayerManager.getInstance().closeFloat();
            }

            PlayerManager.getInstance().setUrl(this.pageType);
            // Portrait is recorded unless the video is wider than tall; a 1920x1080 spot passes
            // false.
            PlayerManager.getInstance().setPortrait(!isWideResolution());
            PlayerManager.getInstance().playSpot(spotBean, new PlayerCallback() {
                @Override
                public void onReset() {
                }

                @Override
                public void onPlayStop() {
                    // On stop, the "沉浸" tab brings the app forward and reopens the immersive
                    // activity on this spot's IP and title app id. The "专辑" tab reopens the album
                    // activity instead. Both read spotBean only once the app is in front.
                    if ("沉浸".equalsIgnoreCase(NewTiktokViewControl.this.pageType)) {
                        AppUtils.bringAppToFront(ActivityStack.getTopActivity(), new AppUtils.FinishCallback() {
                            @Override
                            public void onDone() {
                                TiktokSpotActivity.startWithTopic(ActivityStack.getTopActivity(), NewTiktokViewControl.this.spotBean.getIpId(), NewTiktokViewControl.this.spotBean.getTitleAppId(), true, "");
                            }
                        });
                    } else if ("专辑".equalsIgnoreCase(pageType)) {
                        AppUtils.bringAppToFront(ActivityStack.getTopActivity(), new AppUtils.FinishCallback() {
                            @Override
                            public void onDone() {
                                AlbumTiktokSpotActivity.launch(ActivityStack.getTopActivity(), NewTiktokViewControl.this.spotBean.getIpId(),
                                        NewTiktokViewControl.this.spotBean.getTitleId(), NewTiktokViewControl.this.spotBean.getAlbumId());

                            }
                        });
                    } else {
                        // Any other tab posts a new pip Live_typeBean, labelled "看点" on "推荐" and
                        // "订阅" and with the tab title otherwise.
                        NewTiktokViewControl.setLiveType(NewTiktokViewControl.this, new Live_typeBean());
                        if ("推荐".equalsIgnoreCase(pageType) || "订阅".equalsIgnoreCase(pageType)) {
                            NewTiktokViewControl.getLiveType(NewTiktokViewControl.this).setText("看点");
                            if (!TextUtils.isEmpty(NewTiktokViewControl.this.pageType)
                                    && NewTiktokViewControl.this.pageType.equalsIgnoreCase(PlayerManager.getInstance().getUrlValue())) {
                                // On "推荐" or "订阅", when PlayerManager still records this tab and
                                // the pause icon is showing, playback is toggled back on.
                                if (NewTiktokViewControl.this.iconPause.getVisibility() == View.VISIBLE) {
                                    NewTiktokViewControl.this.togglePlayPause();
                                }
                            }
                        } else {
                            NewTiktokViewControl.getLiveType(NewTiktokViewControl.this).setText(pageType);
                        }
                        NewTiktokViewControl.getLiveType(NewTiktokViewControl.this).setPip(true);
                        MainThreadHelper.getInstance().post(NewTiktokViewControl.getLiveType(NewTiktokViewControl.this));
                    }
                }

                // When PlayerManager reports a start, any float is closed again.
                @Override
                public void onPlayStart() {
                    PlayerManager.getInstance().closeFloat();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float getPlaySpeed(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.playbackSpeed;
    }

    public static boolean getFloatViewEnd(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.floatClosed;
    }

    public static final int REQUEST_CODE_PAY = 1001;

    public static final int REQUEST_CODE_RECHARGE = 1002;

    public AdLoader adLoader;

    public OnStateListener stateListener;

    public OnControlListener controlListener;

    public boolean touching;

    public boolean adShown;

    public boolean adClicked;

    public long pressTime;

    public long releaseTime;

    public ScreenprojectionDialogFragment projectionDialog;

    public boolean castResumed;

    public boolean projectionPending;

    public ObjectAnimator animator;

    public BestvDevicesInfo bestvDevicesInfo;

    public boolean initialized;

    public boolean prepared;

    public Timer timer;

    public String paymentTitleId;

    public double seekPosition = -1.0;

    public boolean firstPlay = true;

    /**
     * When true, which is the default, updatePraise moves the count by one; when false it leaves
     * the count unchanged.
     */
    public boolean updatePraiseCount = true;

    /**
     * Praise state of the current spot. togglePraise flips it on success, and the static
     * isTipVisible reads it.
     */
    public boolean isPraised = false;

    /**
     * Screen lock from the centre view's lock listener. While it is set, double taps, scrolls and
     * long presses are ignored, and full-screen taps do nothing.
     */
    public boolean isLocked = false;

    public boolean isMute = false;

    public boolean autoPlay = true;

    public Rect viewRect = null;

    public boolean rectChecked = false;

    public boolean isVip = false;

    /**
     * Set while a long press plays at double speed; the touch listener goes back to normal speed
     * on lift.
     */
    public boolean speedChanged = false;

    public boolean castPaused = false;

    /**
     * When set, payForSpot skips the open-card tip even for a package that needs a card.
     */
    public boolean cardCheckSkipped = false;

    /**
     * Cleared before the VIP dialog opens in checkLoginAndPermissions.
     */
    public boolean choosed = false;


    public interface OnStateListener {
        void onStateChanged(boolean state);
    }


    public interface OnControlListener {
        void onClose();

        void onSwitch(boolean next, NewTiktokViewControl control, SpotBean bean);

        void onFullScreen(boolean full);
    }


    public interface OnFinishListener {
        void onFinish();
    }


    public static ShareData callPrepareShareData(NewTiktokViewControl control, ShareData data) {
        return control.buildShareData(data);
    }


    public static void callHandleDownloadResult(NewTiktokViewControl control, SpotBean bean, boolean success) {
        control.reportPlayResult(bean, success);
    }


    public static void callShowShareDialog(NewTiktokViewControl control, ShareData data) {
        control.showShareDialog(data);
    }


    public static boolean setCastStarted(NewTiktokViewControl control, boolean started) {
        control.castStarted = started;
        return started;
    }


    /**
     * Returns isPortrait, the flag that setFullScreen sets for landscape full screen.
     */
    public static boolean isFullScreen(NewTiktokViewControl control) {
        return control.isPortrait;
    }


    public static void callStartDlnaCast(NewTiktokViewControl control, BestvDevicesInfo info, boolean z1) {
        control.startDlnaCast(info, z1);
    }


    public static boolean isLocked(NewTiktokViewControl control) {
        return control.isLocked;
    }


    public static ScreenprojectionDialogFragment getProjectionDialog(NewTiktokViewControl control) {
        return control.screenprojectionDialog;
    }


    /**
     * Copies dlnaMode onto the top bar's cast state.
     */
    public static void callUpdateCastView(NewTiktokViewControl control) {
        control.fullScreenTopView.setDlna(control.dlnaMode);
    }


    public static boolean setCastPaused(NewTiktokViewControl control, boolean paused) {
        control.castPaused = paused;
        return paused;
    }


    /**
     * Sets 2.0x through setCurSpeed, which also updates PlayerManager and the speed label, then
     * lets the centre view show its double-speed badge; a long press uses it.
     */
    private void setDoubleSpeed(boolean enabled) {
        setCurSpeed(2.0F);
        PortraitCenterControlView portraitCenterControlView = this.portraitCenterControlView;
        if (portraitCenterControlView != null) {
            portraitCenterControlView.onDoubleSpeed();
        }
    }


    /**
     * Applies the spot's own praise flag to the icons, isPraised and the count, shows a toast and
     * reports the event, then refreshes both count labels. setSpotData calls it every time a spot
     * is set, so the count moves by one on each call while updatePraiseCount is true.
     */
    private void updatePraise(SpotBean bean) {
        if (bean.isPraise()) {
            iv_praise.setImageResource(com.lanvezo.app.R.drawable.tiktok_give_show);
            iv_video_zan.setImageResource(com.lanvezo.app.R.mipmap.icon_full_bottom_zan_select);
            bean.setPraise(true);
            // A praised spot with 10 praises becomes 11. The unpraised branch below subtracts only
            // above zero, so a count of 0 stays 0.
            if (!updatePraiseCount) {
                bean.setPraiseCount(bean.getPraiseCount());
            } else {
                bean.setPraiseCount(bean.getPraiseCount() + 1);
            }
            // The praise animation starts here and is stopped further down after one full pass.
            ImageAnimator.startAnimation(iv_praise);
            isPraised = true;
            reportVideoEvent("\u70b9\u8d5e");
            ToastUtil.showSmallToast("\u70b9\u8d5e\u6210\u529f");
        } else {
            iv_praise.setImageResource(com.lanvezo.app.R.drawable.tiktok_give_show_0);
            iv_video_zan.setImageResource(com.lanvezo.app.R.mipmap.icon_full_bottom_zan);
            if (!updatePraiseCount) {
                bean.setPraiseCount(bean.getPraiseCount());
            } else if (bean.getPraiseCount() > 0L) {
                bean.setPraiseCount(bean.getPraiseCount() - 1);
            }
            bean.setPraise(false);
            isPraised = false;
            reportVideoEvent("\u53d6\u6d88\u70b9\u8d5e");
            ToastUtil.showSmallToast("\u5df2\u53d6\u6d88\u70b9\u8d5e");
        }
        if (isPraised) {
            // stop the praise animation once all of its frames have played
            AnimationDrawable drawable = (AnimationDrawable) iv_praise.getDrawable();
            // One pass lasts the sum of all frame durations: frames of 40, 40 and 120 ms stop the
            // animation 200 ms later.
            int totalDuration = 0;
            for (int frame = 0; frame < drawable.getNumberOfFrames(); frame++) {
                totalDuration += drawable.getDuration(frame);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageAnimator.stopAnimation(NewTiktokViewControl.this.iv_praise);
                }
            }, totalDuration);
        }
        // With a positive count, both labels show the formatted number and tv_zan_num is shown.
        // Otherwise tv_praise gets a fixed label and tv_zan_num is hidden, so a
        // zero count never appears as a number.
        if (bean.getPraiseCount() > 0L) {
            tv_praise.setText(AppUtils.formatCountW("" + bean.getPraiseCount()));
            tv_zan_num.setText(AppUtils.formatCountW("" + bean.getPraiseCount()));
            tv_zan_num.setVisibility(View.VISIBLE);
        } else {
            tv_praise.setText("\u70b9\u8d5e");
            tv_zan_num.setVisibility(View.GONE);
        }
    }


    public static boolean setTouching(NewTiktokViewControl control, boolean touching) {
        control.touching = touching;
        return touching;
    }


    public static void callSubmitBlacklistItem(NewTiktokViewControl control) {
        control.submitBlacklistItem();
    }


    /**
     * Goes back to 1.0x through setCurSpeed, which resets the label to "倍速", and clears the centre
     * view's double-speed badge; it runs when a long press ends.
     */
    private void setNormalSpeed() {
        setCurSpeed(1.0F);
        PortraitCenterControlView portraitCenterControlView = this.portraitCenterControlView;
        if (portraitCenterControlView != null) {
            portraitCenterControlView.onNormalSpeed();
        }
    }


    public static OnControlListener getControlListener(NewTiktokViewControl control) {
        return control.controlListener;
    }


    public static String[] getStoragePermissions(NewTiktokViewControl control) {
        return control.storagePermissions;
    }


    /**
     * Ends a horizontal-scroll seek when the finger lifts. It acts only while the centre view is
     * in its seek state: it hides that view, seeks the player to the target built by seekByScroll
     * and sends the seek to a cast device as well.
     */
    private void handleSeekFinish() {
        if (portraitCenterControlView.isSeeking()) {
            portraitCenterControlView.hideSeekView();
            // durationSeconds holds the target in milliseconds here: seekByScroll starts it from
            // getCurrentPosition and adds millisecond steps.
            videoView.seekTo((int) durationSeconds);
            // Cast devices are told to seek when in DLNA mode or while rlTpStart is visible.
            if (dlnaMode || rlTpStart.getVisibility() == View.VISIBLE) {
                // The device receives whole seconds of the new local position, so 47,750 ms is
                // sent as 47.
                DlnaControlCenter.getInstance().delayedSeek(devicesInfo,
                        (int) (videoView.getCurrentPosition() / 1000.0F));
            }
            // Back to -1, so the next scroll starts from the live position; seekByScroll checks
            // for -1.
            durationSeconds = -1.0;
            // The bottom bar redraws its progress, and the top bar's hide timer restarts after the
            // jump.
            fullScreenBottomView.refreshProgress();
            fullScreenTopView.resetHideTimer();
        }
    }


    /**
     * When NetworkUtils.isWifiConnected() returns false, the download runs only if mobile download is enabled in
     * app settings. Otherwise a confirm dialog offers to open SetActivity and nothing is
     * downloaded. Both download paths build the same progress dialog and listener.
     */
    private void downloadSpot() {
        if (!NetworkUtils.isWifiConnected()) {
            if (BesApplication.getInstance().isDownKeyWifiOpen()) {
                // The progress dialog is sized from the spot's file size and follows onProgress.
                // Success sets it to 100, and an error shows the downloader's failure tip.
                DownLoadDialog dialog = new DownLoadDialog(getContext());
                dialog.show(getContext(), spotBean.getFileSize());
                SpotDownloader downloader = new SpotDownloader();
                downloader.setOnDownloaderListener(new SpotDownloader.SpotDownloadCallback() {
                    @Override
                    public void onProgress(double progress) {
                        dialog.updateProgress(progress);
                    }

                    @Override
                    public void onSuccess(SpotBean bean) {
                        // Each outcome goes to reportPlayResult, with true on success and false on
                        // error.
                        NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, true);
                        dialog.updateProgress(100.0);
                    }

                    @Override
                    public void onError(SpotBean bean) {
                        NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, false);
                        downloader.showFailTip(NewTiktokViewControl.this.getContext());
                    }
                });
                Context context = getContext();
                SpotBean bean = spotBean;
                // Downloads from the spot's download CDN URL, not from the play URL.
                downloader.download(context, bean, bean.getDownloadCdnUrl());
            } else {
                bottomDialog.showConfirmDialog(getContext(),
                        "\u5f53\u524d\u975eWIFI\u7f51\u7edc,\u662f\u5426\u8bbe\u7f6e\u6d41\u91cf\u4e0b\u8f7d\uff1f",
                        new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm() {
                        SetActivity.start(NewTiktokViewControl.this.getContext());
                    }
                });
            }
        } else {
            DownLoadDialog dialog = new DownLoadDialog(getContext());
            dialog.show(getContext(), spotBean.getFileSize());
            SpotDownloader downloader = new SpotDownloader();
            downloader.setOnDownloaderListener(new SpotDownloader.SpotDownloadCallback() {
                @Override
                public void onProgress(double progress) {
                    dialog.updateProgress(progress);
                }

                @Override
                public void onSuccess(SpotBean bean) {
                    NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, true);
                    dialog.updateProgress(100.0);
                }

                @Override
                public void onError(SpotBean bean) {
                    NewTiktokViewControl.callHandleDownloadResult(NewTiktokViewControl.this, bean, false);
                    downloader.showFailTip(NewTiktokViewControl.this.getContext());
                }
            });
            Context context = getContext();
            SpotBean bean = spotBean;
            downloader.download(context, bean, bean.getDownloadCdnUrl());
        }
    }


    public static Context getHostContext(NewTiktokViewControl control) {
        return control.context;
    }


    public static void callShowOptionWindow(NewTiktokViewControl control) {
        control.toggleDrawer();
    }


    private void hideControlView() {
        portraitCenterControlView.hideControls();
    }


    public static boolean callIsPointInView(NewTiktokViewControl control, View view, int x, int y) {
        return control.isTouchPointInView(view, x, y);
    }


    public static GestureDetector getGestureDetector(NewTiktokViewControl control) {
        return control.gestureDetector;
    }


    /**
     * Full screen is left before any login or purchase dialog is shown. If checkLoginOrShow
     * returns true, the VIP dialog opens now, but only when cardIds has at least one entry.
     * Otherwise a later login success requests payment info for the title instead of opening the
     * dialog.
     */
    private void checkLoginAndPermissions() {
        if (isPortrait && videoView != null) {
            setFullScreenControls(false);
            setFullScreen(false);
        }
        if (AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                NewTiktokViewControl control = NewTiktokViewControl.this;
                control.requestPaymentInfo(NewTiktokViewControl.getTitleIdOf(control));
            }

            @Override
            public void onDisappear() {}
        })) {
            String[] buyingState = this.cardIds;
            if (buyingState != null && buyingState.length > 0) {
                choosed = false;
                showVipDialog(buyingState);
            }
        }
    }


    public static boolean isCastConnected(NewTiktokViewControl control) {
        return control.castConnected;
    }


    /**
     * Sends an ad click event (click true) or an exposure event for foodInfo, with the spot's
     * jump, title and page details and "" for any missing value. Nothing is sent when foodInfo is
     * null, and exceptions are printed and dropped.
     */
    private void reportAdEvent(boolean click) {
        try {
            if (foodInfo != null) {
                String id = foodInfo.id;
                String title = foodInfo.title;
                String jumpId;
                if (!TextUtils.isEmpty(spotBean.getJumpId())) {
                    jumpId = spotBean.getJumpId();
                } else {
                    jumpId = "";
                }
                String jumpTitle;
                if (!TextUtils.isEmpty(spotBean.getJumpTitle())) {
                    jumpTitle = spotBean.getJumpTitle();
                } else {
                    jumpTitle = "";
                }
                String pageName;
                // The page name comes from matching pageType against four fixed values; an unknown
                // tab sends an empty name.
                if ("\u8ba2\u9605".equalsIgnoreCase(pageType)) {
                    pageName = "\u770b\u70b9-\u8ba2\u9605\u64ad\u653e\u9875";
                } else if ("\u63a8\u8350".equalsIgnoreCase(pageType)) {
                    pageName = "\u770b\u70b9-\u63a8\u8350\u64ad\u653e\u9875";
                } else if ("\u6c89\u6d78".equalsIgnoreCase(pageType)) {
                    pageName = "\u6c89\u6d78\u5f0f\u64ad\u653e\u9875\u4e8c\u7ea7\u9875";
                } else if ("\u4e13\u8f91".equalsIgnoreCase(pageType)) {
                    pageName = "\u4e13\u8f91\u64ad\u653e\u9875";
                } else {
                    pageName = "";
                }
                // The ad module is the ad's type description and scene description joined by "-".
                String typeScene = foodInfo.getTypeDesc() + "-" + foodInfo.getSceneDesc();
                String titleId;
                if (!TextUtils.isEmpty(spotBean.getTitleId())) {
                    titleId = spotBean.getTitleId();
                } else {
                    titleId = "";
                }
                String spotTitle;
                if (!TextUtils.isEmpty(spotBean.getTitle())) {
                    spotTitle = spotBean.getTitle();
                } else {
                    spotTitle = "";
                }
                String name = NewTiktokViewControl.class.getName();
                String h5Url;
                if (!TextUtils.isEmpty(foodInfo.H5Url)) {
                    h5Url = foodInfo.H5Url;
                } else {
                    h5Url = "";
                }
                if (click) {
                    EventTracker.trackAdClick(getContext(), "0", "0", id, title, pageName, "\u770b\u70b9\u5e7f\u544a", typeScene, jumpId, jumpTitle,
                            titleId, spotTitle, "H5", "", name, h5Url, false);
                } else {
                    EventTracker.trackAdExposure(getContext(), "0", "0", id, title, pageName, "\u770b\u70b9\u5e7f\u544a", typeScene, jumpId, jumpTitle,
                            titleId, spotTitle, "H5", "", name, h5Url, false);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Chooses the package for a purchase and routes it. Package purchases (type 2) first show the
     * package dialog, other types go on at once. In both cases a package that needs a card the
     * user lacks opens the card tip; otherwise a points purchase goes to buyWithPaymentType and a
     * money purchase to checkPayment.
     */
    private void payForSpot(int paymentType, boolean usePoints) {
        // select the payment option matching the type and the point flag
        search: {
            // With an empty list or no match, PaymentManager keeps whatever it had selected
            // before. For example, type 1 paid with points needs an entry whose getIsPoint() is 1.
            if (!CollectionUtils.isEmpty(paymentList)) {
                Iterator<PaymentBean> iterator = paymentList.iterator();
                PaymentBean bean;
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }
                    bean = iterator.next();
                } while (bean.getPaymentType() != paymentType || bean.getIsPoint() != (usePoints ? 1 : 0));
                PaymentManager.getInstance().setSelectedPayment(bean);
            }
        }
        if (paymentType == 2) {
            bottomDialog.showPaymentDialog(getContext(), PaymentManager.getInstance().getCurrentPayment().getId(), BottomDialog.PAY_SOURCE_SPOT, new BottomDialog.OnPaySelectListener() {
                @Override
                public void onSelect() {
                    // userCardRel 0 together with payExtra 1 opens the card tip instead of paying,
                    // unless cardCheckSkipped is set; the tip's button opens showVipDialog with
                    // cardIds.
                    if (PaymentManager.getInstance().getCurrentPayment().getUserCardRel() == 0 && PaymentManager.getInstance().getCurrentPayment().getPayExtra() == 1
                            && !NewTiktokViewControl.isCardCheckSkipped(NewTiktokViewControl.this)) {
                        NewTiktokViewControl.getBottomDialog(NewTiktokViewControl.this)
                                .showTipDialog(NewTiktokViewControl.this.getContext(),
                                new StringBuilder().append("\u672c\u7247\u9700\u5f00\u901a")
                                .append(PaymentManager.getInstance().getCurrentPayment().getCardName())
                                .append(usePoints ? "\u540e\u5151\u6362" : "\u540e\u8d2d\u4e70").toString(),
                                new BottomDialog.OnOpenCardListener() {
                            @Override
                            public void onOpen() {
                                NewTiktokViewControl.callOpenCardPage(NewTiktokViewControl.this);
                            }
                        });
                    } else if (usePoints) {
                        NewTiktokViewControl.callPayWithPoints(NewTiktokViewControl.this, paymentType);
                    } else {
                        NewTiktokViewControl.callPayWithMoney(NewTiktokViewControl.this, paymentType);
                    }
                }
            });
        } else if (PaymentManager.getInstance().getCurrentPayment().getUserCardRel() == 0 && PaymentManager.getInstance().getCurrentPayment().getPayExtra() == 1 && !cardCheckSkipped) {
            bottomDialog.showTipDialog(getContext(),
                    new StringBuilder().append("\u672c\u7247\u9700\u5f00\u901a").append(PaymentManager.getInstance().getCurrentPayment().getCardName())
                    .append(usePoints ? "\u540e\u5151\u6362" : "\u540e\u8d2d\u4e70").toString(), new BottomDialog.OnOpenCardListener() {
                @Override
                public void onOpen() {
                    NewTiktokViewControl.callOpenCardPage(NewTiktokViewControl.this);
                }
            });
        } else if (usePoints) {
            buyWithPaymentType(paymentType);
        } else {
            checkPayment(paymentType);
        }
    }


    public static boolean isProjectionPending(NewTiktokViewControl control) {
        return control.projectionPending;
    }


    /**
     * Posts the spot's title id to the server as a blacklist item with jumpType "3". The remove
     * listener is told on success and on failure alike, so the spot is removed either way;
     * exceptions in the listener are printed and dropped.
     */
    private void submitBlacklistItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("jumpType", "3");
        map.put("itemId", spotBean.getTitleId());
        ApiRequest.post(false, "https://api.example/log/api/user/blackList/item/add", map, new ApiCallback() {
            @Override
            public void onFail(String response) {
                try {
                    if (NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this) != null) {
                        NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this)
                                .onSpotRemoved(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this) != null) {
                        NewTiktokViewControl.getSpotListener(NewTiktokViewControl.this)
                                .onSpotRemoved(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }


    /**
     * Entry for the four purchase buttons. It leaves full screen and asks for login. A logged-in
     * user pays at once when there is no dialogTitle, or sees the purchase dialog first. A login
     * made through the dialog only refreshes the payment info, so the purchase has to be started
     * again.
     */
    private void checkLoginAndPay(int paymentType, boolean usePoints) {
        if (isPortrait && videoView != null) {
            setFullScreenControls(false);
            setFullScreen(false);
        }
        if (AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                NewTiktokViewControl control = NewTiktokViewControl.this;
                control.requestPaymentInfo(NewTiktokViewControl.getTitleIdOf(control));
            }

            @Override
            public void onDisappear() {}
        })) {
            if (TextUtils.isEmpty(dialogTitle)) {
                payForSpot(paymentType, usePoints);
            } else {
                showBuyDialog(paymentType, false, usePoints);
            }
        }
    }


    public static boolean setCastConnected(NewTiktokViewControl control, boolean connected) {
        control.castConnected = connected;
        return connected;
    }

    public double durationSeconds = -1.0;

    public boolean playing = true;

    public boolean isTip;

    public float savedVolume = 0.0F;

    public PausableTimer shareHelper;

    public boolean screenProjecting;


    /**
     * Follows the IP on the server. On success both follow buttons play their animation; each
     * button is hidden once its own frames have run, the spot is marked as followed, and the host
     * is told through onSpotChanged. A failure leaves the buttons as they were.
     */
    private void followIp(String ipId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                NewTiktokViewControl.this.iv_focus.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show);
                NewTiktokViewControl.this.iv_add.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show);
                ImageAnimator.startAnimation(NewTiktokViewControl.this.iv_focus);
                ImageAnimator.startAnimation(NewTiktokViewControl.this.iv_add);
                // Hide each follow button once its animation has run through all frames
                AnimationDrawable focusDrawable = (AnimationDrawable) NewTiktokViewControl.this.iv_focus.getDrawable();
                int focusDuration = 0;
                for (int i = 0; i < focusDrawable.getNumberOfFrames(); i++) {
                    focusDuration += focusDrawable.getDuration(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewTiktokViewControl.this.iv_focus.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show_0);
                        NewTiktokViewControl.this.ll_focus.setVisibility(View.GONE);
                    }
                }, focusDuration);
                AnimationDrawable addDrawable = (AnimationDrawable) NewTiktokViewControl.this.iv_add.getDrawable();
                int addDuration = 0;
                for (int i = 0; i < addDrawable.getNumberOfFrames(); i++) {
                    addDuration += addDrawable.getDuration(i);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewTiktokViewControl.this.iv_add.setImageResource(com.lanvezo.app.R.drawable.tiktok_guanzhu_show_0);
                        NewTiktokViewControl.this.iv_add.setVisibility(View.GONE);
                        // In full screen both bars are rebuilt, so they drop their follow button
                        // too.
                        if (NewTiktokViewControl.isFullScreenShown(NewTiktokViewControl.this)) {
                            NewTiktokViewControl.this.fullScreenTopView.updateTopView();
                            NewTiktokViewControl.this.fullScreenBottomView.updateBottomView();
                        }
                    }
                }, addDuration);
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setFocus(true);
                if (NewTiktokViewControl.shouldNotifyFollow(NewTiktokViewControl.this)) {
                    NewTiktokViewControl.notifyFollowChanged(NewTiktokViewControl.this);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    /**
     * Unlocks the title after a point or token purchase: trial mode ends, the purchase and try
     * tips hide, casting is allowed again and playback resumes.
     */
    private void onPurchaseSuccess() {
        ToastUtil.showSmallToast("购买成功");
        canTry = true;
        rightTipView.setVisibility(View.GONE);
        spotBean.setRelatedCard(true);
        ll_try_tip.setVisibility(GONE);
        portrait_ll_try_tip.setVisibility(GONE);
        fullScreenTopView.setCastVisible(true);
        if (videoView != null) {
            playing = true;
            videoView.resume();
        }
    }


    public static boolean isDlnaActive(NewTiktokViewControl nl) {
        return nl.dlnaMode;
    }


    /**
     * Point purchase. After login, it opens the point dialog for the first package with this
     * payment type and a point flag of 1; with no list or no match nothing happens. A login made
     * through the dialog only refreshes the payment info.
     */
    private void buyWithPaymentType(int paymentType) {
        if (isPortrait && videoView != null) {
            setFullScreenControls(false);//点击购买 如果是全屏 则退出全屏
            setFullScreen(false);//点击购买 如果是全屏 则退出全屏
        }
        if (!AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                requestPaymentInfo(getTitleIdOf(NewTiktokViewControl.this));
            }

            @Override
            public void onDisappear() {

            }
        })) {
            return;
        }
        if (CollectionUtils.isEmpty(paymentList)) {
            return;
        }
        for (PaymentBean paymentBean : paymentList) {
            if (paymentBean.getPaymentType() == paymentType && paymentBean.getIsPoint() == 1) {
                showPaymentDialog(paymentBean);
                return;
            }
        }
    }


    public static boolean setDlnaActive(NewTiktokViewControl nl, boolean dlnaMode) {
        return nl.dlnaMode = dlnaMode;
    }


    /**
     * Reports a download click for the spot. The page label follows pageType, and an unknown tab
     * leaves it unset. A video counts as VIP when getVipTitle() is 1 and freeCache is 2 or 3.
     */
    private void reportPlayPage() {
        if (spotBean == null) {
            return;
        }
        DownloadvideoBean downloadvideoBean = new DownloadvideoBean();
        if ("订阅".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-订阅播放页");
        } else if ("推荐".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-推荐播放页");
        } else if ("沉浸".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("沉浸式播放页二级页");
        } else if ("专辑".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("专辑播放页");
        }
        downloadvideoBean.setVideo_id(spotBean.getTitleId());
        downloadvideoBean.setVideo_name(spotBean.getTitle());
        downloadvideoBean.setAlbum_id(spotBean.getAlbumId());
        downloadvideoBean.setAlbum_name(spotBean.getAlbumName());
        downloadvideoBean.setPgc_id(spotBean.getIpId());
        downloadvideoBean.setPgc_name(spotBean.getIpTitle());
        downloadvideoBean.setIs_vip_video(spotBean.getVipTitle() == 1 && (spotBean.getFreeCache() == 2 || spotBean.getFreeCache() == 3));
        EventTracker.trackClickDownloadVideo(getContext(), downloadvideoBean);
    }


    /**
     * Shows the point purchase dialog for a package. Confirming has to pass the click-interval
     * check and showBottomDialogIfEnabled; it then buys with points on the server. A true result
     * unlocks through onPurchaseSuccess, any other result opens the points-lack dialog.
     */
    private void showPaymentDialog(PaymentBean paymentBean) {
        bottomDialog.showPointSliceDialog(getContext(), paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), true, new BottomDialog.PointPayListener() {
            @Override
            public void onConfirm4() {
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(NewTiktokViewControl.this.getContext())) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("productId", paymentBean.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", paymentBean.getTitleId());
                params.put("price", paymentBean.getCurPrice());
                params.put("resource", paymentBean.getResource());
                params.put("mediaType", paymentBean.getMediaType());
                params.put("paymentType", paymentBean.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/videoPoint/point/purchase", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(result);
                        // A reply that cannot be parsed is ignored, and so is a failed request.
                        if (purchaseBeanEntity == null || purchaseBeanEntity.dt == null) {
                            return;
                        }
                        if (purchaseBeanEntity.dt.isResult()) {
                            NewTiktokViewControl.handlePurchaseSuccess(NewTiktokViewControl.this);
                        } else {
                            // The first value is the price minus the lacking amount, rounded, and
                            // the price is the second: a price of "30" lacking "12" passes "18"
                            // and "30".
                            NewTiktokViewControl.handlePointShortage(NewTiktokViewControl.this,
                                    "" + Math.round(Float.valueOf(paymentBean.getCurPrice()) - Float.valueOf(purchaseBeanEntity.dt.getLackAmount())),
                                    paymentBean.getCurPrice());
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }
        });
    }


    /**
     * Reports a click on the IP avatar, with subscribe status "1" when the IP is followed and "2"
     * when it is not. Each tab also stores its page label in CastManager; the "沉浸" and "专辑" tabs
     * also set its product name and price text.
     */
    private void reportAvatarClick() {
        try {
            AvatarclickBean data = new AvatarclickBean();
            data.setPgc_id(spotBean.getIpId());
            String title = spotBean.getIpTitle();
            // The first character is dropped when the title starts with '@', so
            // "@name" becomes "name".
            if (!TextUtils.isEmpty(title) && title.startsWith("@")) {
                title = title.substring(1, title.length());
            }
            data.setPgc_name(title);
            data.setPgc_status("0");
            data.setSubscribe_status(spotBean.isFocus() ? "1" : "2");
            if ("订阅".equalsIgnoreCase(pageType)) {
                CastManager.getInstance().setLastTitle("\u770b\u70b9-\u8ba2\u9605\u64ad\u653e\u9875");
                data.setTitle("看点-订阅播放页");
                data.setUrl(NewTiktokSpotFragment.class.getName());
            } else if ("推荐".equalsIgnoreCase(pageType)) {
                CastManager.getInstance().setLastTitle("\u770b\u70b9-\u63a8\u8350\u64ad\u653e\u9875");
                data.setTitle("看点-推荐播放页");
                data.setUrl(TiktokRecommendFragment.class.getName());
            } else if ("沉浸".equalsIgnoreCase(pageType)) {
                CastManager.getInstance().setLastTitle("\u6c89\u6d78\u5f0f\u64ad\u653e\u9875\u4e8c\u7ea7\u9875");
                data.setTitle("沉浸式播放页二级页");
                data.setUrl(TiktokSpotActivity.class.getName());
                CastManager.getInstance().setProductName("沉浸式播放页二级页");
                CastManager.getInstance().setPriceText("其他");
            } else if ("专辑".equalsIgnoreCase(pageType)) {
                CastManager.getInstance().setLastTitle("\u4e13\u8f91\u64ad\u653e\u9875");
                data.setTitle("专辑播放页");
                CastManager.getInstance().setProductName("专辑播放页");
                CastManager.getInstance().setPriceText("其他");
                data.setUrl(AlbumTiktokSpotActivity.class.getName());
            }
            data.setRefer_video_id(spotBean.getTitleId());
            data.setRefer_video_name(spotBean.getTitle());
            EventTracker.trackAvatarClick(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static boolean isPlaying(NewTiktokViewControl nl) {
        return nl.playing;
    }


    /**
     * Posted to the title view's queue. It hides the cast start and background overlays, clears
     * the cast flags on this control, the spot and both bars, restores the local volume, resumes
     * unmuted and tells the device to stop.
     */
    private void exitFullScreenDlnaMode() {
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                NewTiktokViewControl control = NewTiktokViewControl.this;
                control.rlTpBg.setVisibility(View.GONE);
                control.rlTpStart.setVisibility(View.GONE);
                NewTiktokViewControl.setDlnaActive(control, false);
                NewTiktokViewControl.getSpotBean(control).setDlnaMode(false);
                control.fullScreenBottomView.setDlna(false);
                control.fullScreenTopView.setDlna(false);
                control.fullScreenTopView.updateTopView();
                control.fullScreenBottomView.updateBottomView();
                control.portraitCenterControlView.setDlna(false);
                control.fullScreenBottomView.setPlayState(true);
                control.videoView.setVolume(NewTiktokViewControl.getPageIndex(control));
                control.videoView.resume();
                control.videoView.setMute(false);
                DlnaControlCenter.getInstance().stopCast(control.devicesInfo, NewTiktokViewControl.getTitleIdOf(control));
            }
        });
    }


    /**
     * Token purchase dialog; both accept and cancel clear hasPaid first. Accept passes the same
     * checks as the point dialog and buys on the server. The result either unlocks through
     * onPurchaseSuccess or opens the recharge choices with the lacking amount.
     */
    private void showTokenPaymentDialog(PaymentBean paymentBean) {
        bottomDialog.showCommentDialog(getContext(), paymentBean.getPaymentType() == 2, paymentBean.getCurPrice(), new BottomDialog.TokenPayListener() {
            @Override
            public void onAccept() {
                NewTiktokViewControl.setHasPaid(NewTiktokViewControl.this, false);
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(NewTiktokViewControl.this.getContext())) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("productId", paymentBean.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", paymentBean.getTitleId());
                params.put("price", paymentBean.getCurPrice());
                params.put("resource", paymentBean.getResource());
                params.put("mediaType", paymentBean.getMediaType());
                params.put("paymentType", paymentBean.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/videoToken/purchase", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(result);
                        if (purchaseBeanEntity == null || purchaseBeanEntity.dt == null) {
                            return;
                        }
                        if (purchaseBeanEntity.dt.isResult()) {
                            NewTiktokViewControl.handlePurchaseSuccess(NewTiktokViewControl.this);
                        } else {
                            NewTiktokViewControl.handleTokenShortage(NewTiktokViewControl.this, purchaseBeanEntity.dt.getLackAmount());
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }

            @Override
            public void onCancel() {
                NewTiktokViewControl.setHasPaid(NewTiktokViewControl.this, false);
            }
        });
    }


    public static void applyDoubleSpeed(NewTiktokViewControl nl, boolean isDoubleSpeed) {
        nl.setDoubleSpeed(isDoubleSpeed);
    }


    /**
     * Reports the end of a download with the same fields as reportPlayPage plus its success flag;
     * a null spot reports nothing.
     */
    private void reportPlayResult(SpotBean spotBean, boolean wasPlaying) {
        if (spotBean == null) {
            return;
        }
        DownloadvideoBean downloadvideoBean = new DownloadvideoBean();
        if ("订阅".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-订阅播放页");
        } else if ("推荐".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("看点-推荐播放页");
        } else if ("沉浸".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("沉浸式播放页二级页");
        } else if ("专辑".equalsIgnoreCase(pageType)) {
            downloadvideoBean.setTitle("专辑播放页");
        }
        downloadvideoBean.setVideo_id(spotBean.getTitleId());
        downloadvideoBean.setVideo_name(spotBean.getTitle());
        downloadvideoBean.setAlbum_id(spotBean.getAlbumId());
        downloadvideoBean.setAlbum_name(spotBean.getAlbumName());
        downloadvideoBean.setPgc_id(spotBean.getIpId());
        downloadvideoBean.setPgc_name(spotBean.getIpTitle());
        downloadvideoBean.setIs_vip_video(spotBean.getVipTitle() == 1 && (spotBean.getFreeCache() == 2 || spotBean.getFreeCache() == 3));
        downloadvideoBean.setIs_success(wasPlaying);
        EventTracker.trackCompleteDownloadVideo(getContext(), downloadvideoBean);
    }


    public static double getSeekOffset(NewTiktokViewControl nl) {
        return nl.durationSeconds;
    }


    // Counts above ten thousand are shown in units of ten thousand ("w")
    private String formatCount(long count) {
        String countStr = "" + count;
        // Between 10,001 and 999,999 one decimal is kept: 12,345 gives 1.2345 * 10 = 12.345,
        // rounded to 12, shown as "1.2w", and 999,999 rounds to "100.0w". Exactly 10,000 stays
        // "10000".
        if (count > 10000 && count < 1000000) {
            return Math.round(count / 10000.0 * 10) / 10f + "w";
        } else if (count >= 1000000) {
            // From one million up, integer division drops the rest, so 1,234,567 gives "123w".
            countStr = String.valueOf(count / 10000);
            return countStr + "w";
        } else {
            return countStr;
        }
    }


    public static double setSeekOffset(NewTiktokViewControl nl, double durationSeconds) {
        return nl.durationSeconds = durationSeconds;
    }


    /**
     * Enforces the trial limit on every progress tick; it acts only while canTry is false.
     */
    private void updateTrialProgress(long currentPosition) {
        // Positions are in milliseconds and collectTotal is in seconds: a 60-second trial stops at
        // 60,000 ms or later, and each later tick pauses again.
        if (!canTry) {
            // 检查是否超过试看时长
            if (currentPosition >= collectTotal * 1000F) {
                // 暂停视频
                if (videoView != null) {
                    playing = false;
                    videoView.pause();
                }
                // At the limit the speed panel closes and the purchase tip takes the place of the
                // seek bar; in full screen the bars and the centre controls hide too.
                rl_speed_select.setVisibility(GONE);
                // 显示购买提示
                rightTipView.setVisibility(View.VISIBLE);
                rl_titkok_seekbar.setVisibility(View.INVISIBLE);
                rightTipView.setBackVisible(isPortrait);
                if (isPortrait) {
                    ll_try_tip.setVisibility(GONE);
                    portraitCenterControlView.showCenterControl(false);
                    fullScreenTopView.hideTopBar();
                    fullScreenBottomView.hideBottomBar();
                }

                // A running cast is stopped through exitDlna.
                if (dlnaMode || rlTpStart.getVisibility() == View.VISIBLE) {
                    exitDlna();
                }
            } else {
                // Below the limit the tip hides, and a seek bar hidden by the limit comes back,
                // for example after seeking backwards.
                rightTipView.setVisibility(View.GONE);
                if (rl_titkok_seekbar.getVisibility() == View.INVISIBLE) {
                    rl_titkok_seekbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Returns isPraised; togglePraise flips it through setTipVisible.
     */
    public static boolean isTipVisible(NewTiktokViewControl nl) {
        return nl.isPraised;
    }

    public float bufferProgress;

    public boolean isCasting;

    public int seekProgress;

    public int position;

    public int selectedIndex;

    public boolean isSeeking;

    public boolean isCompleted;

    public boolean isReleased;

    public boolean isSpeedShown = false;

    public boolean isAutoPlay = false;

    public boolean isErrorShown = false;

    public float playSpeed = 1.0F;

    public List<FunctionSpeedModel> speedModels = new ArrayList<>();


    /**
     * Returns isPaused, which setVideoData copies from the spot's collect flag.
     */
    public static boolean isPaused(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.isPaused;
    }


    public static boolean setPaused(NewTiktokViewControl newTiktokViewControl, boolean isPaused) {
        newTiktokViewControl.isPaused = isPaused;
        return newTiktokViewControl.isPaused;
    }


    public static boolean setPraised(NewTiktokViewControl newTiktokViewControl, boolean isPraised) {
        newTiktokViewControl.isPraised = isPraised;
        return isPraised;
    }


    public static int getCastStatus(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.castStatus;
    }


    public static int setCastStatus(NewTiktokViewControl newTiktokViewControl, int castStatus) {
        newTiktokViewControl.castStatus = castStatus;
        return castStatus;
    }


    public static BottomDialog getBottomDialog(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.bottomDialog;
    }


    public static int getSeekProgress(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.seekProgress;
    }


    public static int setSeekProgress(NewTiktokViewControl newTiktokViewControl, int seekProgress) {
        newTiktokViewControl.seekProgress = seekProgress;
        return seekProgress;
    }


    public static double getDurationSeconds(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.durationSeconds;
    }


    public static YgshareBean buildYgShareBeanOf(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.buildYgShareBean();
    }


    public static String getPageType(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.pageType;
    }


    public static int getPosition(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.position;
    }


    public static void callUpdateProgress(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.setSeekProgress(newTiktokViewControl.seekProgress);
    }


    public static void callHideControls(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.hideControlView();
    }


    public static void callUpdateVideoLayout(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.updateVideoLayout();
    }


    private void exitDlnaMode2() {
        exitDlnaMode();
    }


    public static long setPlayPosition(NewTiktokViewControl newTiktokViewControl, long playLength) {
        newTiktokViewControl.playLength = playLength;
        return newTiktokViewControl.playLength;
    }


    /**
     * Entry for "下载到相册". freeCache 1 or 3 downloads at once, 2 asks the server through
     * verifyMediaTitle first, and any other value only reports the click. A logged-out user is
     * asked to log in, and the same steps run after a successful login.
     */
    private void playIfAllowed() {

        if (spotBean == null) {
            return;
        }

        if (BesApplication.getInstance().isUserLogin()) {
            if (spotBean.getFreeCache() == 1 || spotBean.getFreeCache() == 3) {
                downloadSpot();
            } else if (spotBean.getFreeCache() == 2) {
                verifyMediaTitle(titleId);
            }
            reportPlayPage();
        } else {
            AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {

                    if (spotBean.getFreeCache() == 1 || spotBean.getFreeCache() == 3) {
                        callStartDownload(NewTiktokViewControl.this);
                    } else if (spotBean.getFreeCache() == 2) {
                        verifyMediaTitle(titleId);
                    }

                    callReportPlayPage(NewTiktokViewControl.this);
                }

                @Override
                public void onDisappear() {

                }
            });
        }
    }


    /**
     * These helpers cast the view's LayoutParams to the parent's type, so the view must sit in a
     * LinearLayout for this one and in a RelativeLayout for the other two.
     */
    private void setLinearBottomMargin(View view, int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
    }


    private void setRelativeBottomMargin(View view, int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
    }


    private void setViewHeight(View view, int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }


    /**
     * Joins the spot's space-separated sub tags with " | ".
     */
    private String formatSubTags(String text) {
        // "a b" becomes "a | b | ", and cutting the last two characters leaves "a | b " with a
        // trailing space.
        String[] tags = spotBean.getSubTags().split(" ");
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            builder.append(tag);
            builder.append(" | ");
        }
        return builder.substring(0, builder.length() - 2);
    }


    /**
     * Opens the payment page for the first non-point payment of the given type, after the user is logged in.
     */
    private void checkPayment(int paymentType) {
        if (isPortrait && videoView != null) {
            setFullScreen(false);
            setFullScreenControls(false);
        }
        if (AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                requestPaymentInfo(titleId);
            }

            @Override
            public void onDisappear() {

            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            for (PaymentBean payment : paymentList) {
                if (payment.getPaymentType() == paymentType && payment.getIsPoint() == 0) {
                    // The package is kept in CastManager; showVipDialog, onPaySuccess,
                    // checkPayForTitle and the recharge success path read it back.
                    CastManager.getInstance().setPayment(payment);
                    showTokenPaymentDialog(payment);
                    return;
                }
            }
        }
    }


    /**
     * Builds the share report for the current spot and sends it straight away, so each call also
     * counts as one share event.
     */
    private YgshareBean buildYgShareBean() {
        YgshareBean ygshareBean = new YgshareBean();
        ygshareBean.setType("单片视频");
        ygshareBean.setSource("播放器内");
        ygshareBean.setUrl(NewTiktokViewControl.class.getName());
        ygshareBean.setPgc_id(spotBean.getIpId());
        ygshareBean.setAlbumId(spotBean.getAlbumId());
        ygshareBean.setAlbumName(spotBean.getAlbumName());
        String pgcName = spotBean.getIpTitle();
        // When the name starts with "@", that character is dropped, e.g. "@abc" becomes "abc".
        if (!TextUtils.isEmpty(pgcName) && pgcName.startsWith("@")) {
            pgcName = pgcName.substring(1, pgcName.length());
        }
        ygshareBean.setPgc_name(pgcName);
        ygshareBean.setVideo_id(spotBean.getTitleId());
        ygshareBean.setVideo_name(spotBean.getTitle());
        EventTracker.trackShare(context, ygshareBean);
        return ygshareBean;
    }


    /**
     * Marks the share data as this spot's and appends the spot's ids to the share URL; a null
     * argument is returned as null.
     */
    private ShareData buildShareData(ShareData shareData) {
        if (shareData != null) {
            shareData.setShareId(TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId());
            shareData.setTiktok(true);
            String url;
            if ("专辑".equalsIgnoreCase(pageType)) {
                // Album tabs add type=album, and a contentId after ipId: base "u" with ids t1, a1,
                // p1 and album al gives
                // "u?titleId=t1&titleAppId=a1&type=album&ipId=p1&contentId=al". Without an ipId
                // the URL ends at "&ipId=" and no contentId is added.
                url = shareData.getShareUrl() + "?titleId=" +
                        (TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId()) + "&titleAppId=" + (TextUtils.isEmpty(spotBean.getTitleAppId()) ? "" : spotBean.getTitleAppId()) + "&type=album" +
                        "&ipId=" + (!TextUtils.isEmpty(spotBean.getIpId()) ? (spotBean.getIpId() + "&contentId=" + (!TextUtils.isEmpty(spotBean.getAlbumId()) ? spotBean.getAlbumId() : "")) : "");
            } else {
                // Other tabs use type=immersivePage and end at ipId.
                url = shareData.getShareUrl() + "?titleId=" +
                        (TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId()) + "&titleAppId=" + (TextUtils.isEmpty(spotBean.getTitleAppId()) ? "" : spotBean.getTitleAppId()) + "&type=immersivePage" +
                        "&ipId=" + (!TextUtils.isEmpty(spotBean.getIpId()) ? spotBean.getIpId() : "");
            }
            shareData.setShareUrl(url);
        }
        return shareData;
    }


    /**
     * Asks the server for share info by IP id and title app id, sending only the ids that are
     * non-empty. Without a network it shows a toast and never calls the callback; a click inside
     * the click interval is dropped the same way.
     */
    private void fetchShareInfo(final ShareCallback callback) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(spotBean.getIpId()))
            param.put("ipId", spotBean.getIpId());
        if (!TextUtils.isEmpty(spotBean.getTitleAppId()))
            param.put("titleAppId", spotBean.getTitleAppId());
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/getIpMediaShareInfoV2", param, new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Entity entity = ShareData.parse(responseBody);
                // onShareInfo runs only when the parsed reply carries share data; otherwise, and
                // when the request fails, onShareFailed runs.
                if (callback != null) {
                    if (entity.dt != null)
                        callback.onShareInfo((ShareData) entity.dt);
                    else
                        callback.onShareFailed();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (callback != null)
                    callback.onShareFailed();
            }
        });
    }


    /**
     * A wide video outside full screen is lifted by 60 dp (player and background), and the
     * full-screen button sits 240 dp from the bottom, or 260 dp when the top activity has a
     * navigation bar. A tall video, or full screen, gets zero margins and no full-screen button.
     */
    private void updateVideoLayout() {
        if (spotBean.getResolutionHeight() < spotBean.getResolutionWidth() && !isPortrait) {
            setRelativeBottomMargin(videoView, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_60));
            setRelativeBottomMargin(iv_bg, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_60));
            int fullButtonMargin = !AppUtils.hasNavigationBar(ActivityStack.getTopActivity())
                    ? getResources().getDimensionPixelOffset(R.dimen.dp_240)
                    : getResources().getDimensionPixelOffset(R.dimen.dp_260);
            setRelativeBottomMargin(iv_full, fullButtonMargin);
        } else {
            setRelativeBottomMargin(videoView, getResources().getDimensionPixelOffset(R.dimen.dp_0));
            setRelativeBottomMargin(iv_bg, getResources().getDimensionPixelOffset(R.dimen.dp_0));
            iv_full.setVisibility(View.GONE);
        }
    }


    /**
     * Reports the cast button click and casts to the last device, or lets the user pick one.
     */
    private void startScreenProjection() {
        String pageTitle = "专辑播放页";
        final CastBtnBean castBtnBean = new CastBtnBean();
        try {
            if ("订阅".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("看点-订阅播放页");
            } else if ("推荐".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("看点-推荐播放页");
            } else if ("沉浸".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("沉浸式播放页二级页");
            } else if ("专辑".equalsIgnoreCase(pageType)) {
                castBtnBean.setTitle("专辑播放页");
            }
            castBtnBean.setBtn_name("投屏");
            castBtnBean.setContent_source("APP");
            castBtnBean.setVideo_id(titleId);
            castBtnBean.setVideo_name(spotBean.getTitle());
            castBtnBean.setPlay_module("点播");
            // Missing album, series and IP values are reported as "0".
            castBtnBean.setAlbum_id(TextUtils.isEmpty(spotBean.getAlbumId()) ? "0" : spotBean.getAlbumId());
            castBtnBean.setAlbum_name(TextUtils.isEmpty(spotBean.getAlbumName()) ? "0" : spotBean.getAlbumName());
            castBtnBean.setSeries_id(TextUtils.isEmpty(spotBean.getJumpId()) ? "0" : spotBean.getJumpId());
            castBtnBean.setSeries_name(TextUtils.isEmpty(spotBean.getJumpTitle()) ? "0" : spotBean.getJumpTitle());
            castBtnBean.setPgc_id(TextUtils.isEmpty(spotBean.getIpId()) ? "0" : spotBean.getIpId());
            castBtnBean.setPgc_name(!TextUtils.isEmpty(spotBean.getIpTitle()) ? spotBean.getIpTitle() : "0");
            EventTracker.trackClickCastButton(getContext(), castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportVideoEvent("投屏");
        setFullScreenControls(false);
        // A device that CastManager already knows is cast to at once. Otherwise the picker opens
        // with the page label, which is "" for an unknown tab.
        if (CastManager.getInstance().getDevicesInfo() != null) {
            startDlnaCast(CastManager.getInstance().getDevicesInfo(), DlnaControlCenter.getInstance().isBigAppCast());
        } else {
            if ("订阅".equalsIgnoreCase(pageType)) {
                pageTitle = "看点-订阅播放页";
            } else if ("推荐".equalsIgnoreCase(pageType)) {
                pageTitle = "看点-推荐播放页";
            } else if ("沉浸".equalsIgnoreCase(pageType)) {
                pageTitle = "沉浸式播放页二级页";
            } else if (!"专辑".equalsIgnoreCase(pageType)) {
                pageTitle = "";
            }
            (screenprojectionDialog = new ScreenprojectionDialogFragment(pageTitle))
                    .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "screenprojection");
            screenprojectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onBestvclick(BestvDevicesInfo info, boolean isTvAssistant) {
                    // A pick on the big-app path casts with isBesTv true and records "TV助手" or
                    // "投屏" as the method; a Lelink pick casts with false. In both cases the picker
                    // closes and the cast click is reported again, this time with the device name.
                    showCastDevice(NewTiktokViewControl.this, info, true);
                    getScreenProjectionDialog(NewTiktokViewControl.this).dismiss();
                    try {
                        if (isTvAssistant) {
                            castBtnBean.setMethod("TV助手");
                        } else {
                            castBtnBean.setMethod("投屏");
                        }
                        castBtnBean.setCast_object(info.getBigAppDeviceName());
                        EventTracker.trackClickCastButton(NewTiktokViewControl.this.getContext(), castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLelinkclick(BestvDevicesInfo info) {
                    showCastDevice(NewTiktokViewControl.this, info, false);
                    getScreenProjectionDialog(NewTiktokViewControl.this).dismiss();
                    try {
                        castBtnBean.setMethod("投屏");
                        castBtnBean.setCast_object(info.getLelinkServiceInfo().getName());
                        EventTracker.trackClickCastButton(NewTiktokViewControl.this.getContext(), castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStop(BestvDevicesInfo info) {
                    // Stopping from the picker stops the device for this title and goes back to
                    // local playback.
                    DlnaControlCenter.getInstance().stopCast(info, NewTiktokViewControl.getTitleIdOf(NewTiktokViewControl.this));
                    NewTiktokViewControl.this.exitDlnaMode();
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }


    /**
     * Restores the controls after the seek bar is released and seeks the player (and the cast device) to the new position.
     */
    private void onSeekEnd() {
        Log.e("event", "event_up");
        seek_bottom_view.setVisibility(View.VISIBLE);
        // Runs only while the play time panel is showing, which onStartTrackingTouch takes care
        // of; a release without it changes nothing.
        if (llPlaytime.getVisibility() == View.VISIBLE) {
            if (!canTry) {
                ll_try_tip.setVisibility(View.VISIBLE);
                portrait_ll_try_tip.setVisibility(View.VISIBLE);
            }
            // Outside full screen the seek bar gets its normal drawables back, and the description
            // and function column return.
            if (!isPortrait) {
                seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot));
                seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot));
                llPlaytime.setVisibility(View.GONE);
                tvProgress.setTextSize(18.0F);
                llDescribe.setVisibility(View.VISIBLE);
                ll_function.setVisibility(View.VISIBLE);
                llPlaytime.setVisibility(View.GONE);
                llDescribe.setVisibility(View.VISIBLE);
                ll_function.setVisibility(View.VISIBLE);
                if (isWideResolution()) {
                    iv_full.setVisibility(View.VISIBLE);
                }
            }
            fullScreenBottomView.setPlaying(true);
            iconPause.setVisibility(View.GONE);
            float ratio = seekbar.getProgress() / 100.0F;
            // Progress maps to seconds, then to whole milliseconds, e.g. progress 50 of max 100 on
            // 95.5 s gives 47.75, so 47750 ms.
            int positionMs = (int) (seekbar.getProgress() * duration / seekbar.getMax() * 1000);
            // The direction report compares the target with the live position; a later target
            // counts as a forward drag.
            if (positionMs > videoView.getCurrentPosition()) {
                reportVideoEvent("向前拖动进度条");
            } else {
                reportVideoEvent("向后拖动进度条");
            }
            // At 100 percent the seek lands 10 ms before the computed end, so it never targets the
            // full length exactly.
            if (ratio == 1.0F) {
                videoView.seekTo(positionMs - 10);
            } else {
                videoView.seekTo(positionMs);
            }
            // A cast device receives the target in whole seconds.
            if (dlnaMode || rlTpStart.getVisibility() == View.VISIBLE) {
                DlnaControlCenter.getInstance().seekTo(devicesInfo, positionMs / 1000);
            }
            // Playback always resumes after a drag, the play timer is rebuilt and the host
            // receives onDlnaChanged(false).
            playing = true;
            videoView.resume();
            startPlayTimer();
            PausedCallback pausedCallback = callback;
            if (pausedCallback != null) {
                pausedCallback.onDlnaChanged(false);
            }
            spotBean.setPause(false);
            if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                rl_zhuanji.setVisibility(View.VISIBLE);
            }
            // The centre controls hide 3 seconds later through scheduleHideControls.
            scheduleHideControls();
        }
    }

    public static final int REQUEST_DEFAULT = 1;

    public String extraInfo;

    public ScreenprojectionDialogFragment screenProjectionDialog;

    public Live_typeBean liveTypeBean;

    public boolean isTracking;

    public boolean isFirstPlay = true;



    public float currentSpeed = 0;


    public boolean jumpForwardDialogShowing = false;


    /**
     * Inflates the layout into this view and binds the fields first, since everything after uses
     * bound views. It then wires the gesture detector and the touch and click listeners, builds
     * the play timer, starts device browsing, samples the volume, closes any float window and
     * loads the points GIF.
     */
    private void initView() {
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.tiktok_view_control_layout_new, this));
        bottomDialog = new BottomDialog(getContext());
        adManager = new AdLoader(ll_ad_container);


        gestureDetector = new GestureDetector(context, new TouchGestureListener());

        // Every touch on this view passes here before the gesture detector. A lift resumes the
        // play timer, and a lift or cancel ends at most one gesture, checked in this order: scroll
        // seek (hasPaid), volume (volumeAdjusting), brightness (isAlbumPage), long-press speed
        // (speedChanged).
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    NewTiktokViewControl.resumeUi(NewTiktokViewControl.this);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.e("event", "event_canel");
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (NewTiktokViewControl.isHasPaid(NewTiktokViewControl.this)) {
                        NewTiktokViewControl.setHasPaid(NewTiktokViewControl.this, false);
                        NewTiktokViewControl.handlePendingState(NewTiktokViewControl.this);
                    } else if (NewTiktokViewControl.isPaid(NewTiktokViewControl.this)) {
                        NewTiktokViewControl.setPaid(NewTiktokViewControl.this, false);
                        NewTiktokViewControl.updateUi(NewTiktokViewControl.this);
                    } else if (NewTiktokViewControl.isJumpPending(NewTiktokViewControl.this)) {
                        NewTiktokViewControl.setJumpPending(NewTiktokViewControl.this, false);
                        NewTiktokViewControl.updateUi(NewTiktokViewControl.this);
                    } else if (NewTiktokViewControl.isReadyState(NewTiktokViewControl.this)) {
                        NewTiktokViewControl.setReadyState(NewTiktokViewControl.this, false);
                        NewTiktokViewControl.releaseSpeedControl(NewTiktokViewControl.this);
                    }
                }

                // Returning the detector's result keeps the rest of the event stream coming to
                // this view whenever onDown returned true.
                return NewTiktokViewControl.getGestureDetector(NewTiktokViewControl.this).onTouchEvent(event);
            }
        });
        seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot));
        seekbar.setOnSeekBarChangeListener(this);
        ll_collect.setOnClickListener(this);
        rlZhengpian.setOnClickListener(this);
        iv_ip_full_header.setOnClickListener(this);
        iv_ip_header.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
        ll_praise.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_commnet.setOnClickListener(this);
        ll_pgc_ad.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        rl_video_zan.setOnClickListener(this);
        rl_video_collect.setOnClickListener(this);

        ivTpStartClose.setOnClickListener(this);

        animatorIv.setTimePeriod(10);
        //滑动松开后跳转专辑
        rlSeekbar.setmSetOnSlideListener(new MySlideRelativeLayout.OnSlideListener() {
            @Override
            public void onSlide() {
                // The slide is ignored when there is no album entry.
                if (rl_zhuanji.getVisibility() == GONE) {
                    return;
                }
                // Restores the progress captured at ACTION_DOWN and seeks there. The int cast
                // comes before * 1000, so the result is whole seconds: progress 40 on a 95.5 s
                // clip with max 100 gives (int) 38.2 = 38, so 38,000 ms.
                seekbar.setProgress(NewTiktokViewControl.getCastStatus(NewTiktokViewControl.this));
                int time = (int) (NewTiktokViewControl.getCastStatus(NewTiktokViewControl.this)
                        * NewTiktokViewControl.getDuration(NewTiktokViewControl.this) / seekbar.getMax()) * 1000;

                videoView.seekTo(time);

                // On the album tab the host handles the slide; elsewhere casting ends if its panel
                // is showing, the click is reported and the album activity opens.
                if ("专辑".equalsIgnoreCase(NewTiktokViewControl.getPageType(NewTiktokViewControl.this))) {
                    if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                        NewTiktokViewControl.getListener(NewTiktokViewControl.this).onAlbumClick();
                    }
                } else {

                    if (rl_portrait_dlna_view.getVisibility() == VISIBLE) {
                        exitDlnaMode();
                    }
                    EventTracker.trackBtnClick(getContext(), "专辑播放页", "专辑", "",
                            NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getAlbumId() + "-"
                            + NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getTitle());
                    AlbumTiktokSpotActivity.launch(getContext(),
                            !TextUtils.isEmpty(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId())
                            ? NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId() : "",
                            NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getTitleId(),
                            NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getAlbumId());
                }
            }
        });

        // Lets the whole seek strip drive the seek bar: presses within 5500 px above or below the
        // bar's hit rectangle are rebuilt as events on the bar's vertical centre.
        rlSeekbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("event", "event_up" + event + "left=" + seekbar.getProgress());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The progress at press time is kept in castStatus for the slide listener.
                    NewTiktokViewControl.setCastStatus(NewTiktokViewControl.this, seekbar.getProgress());
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (NewTiktokViewControl.getVisibilityListener(NewTiktokViewControl.this) != null) {
                        NewTiktokViewControl.getVisibilityListener(NewTiktokViewControl.this).onInterceptTouch(true);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                }
                // 将触摸点映射到进度条的水平范围内
                Rect thumbRect = new Rect();
                NewTiktokViewControl.this.seekbar.getHitRect(thumbRect);
                if (event.getY() >= thumbRect.top - 5500 && event.getY() <= thumbRect.bottom + 5500) {
                    float y = thumbRect.top + (thumbRect.height() / 2);
                    float x;
                    // X becomes relative to the bar and is clamped to its width: with left 40 and
                    // width 600, x 20 becomes 0 and x 700 becomes 600.
                    x = (float) (event.getX() - thumbRect.left);
                    if (x < 0) {
                        x = 0;
                    } else if (x > thumbRect.width()) {
                        x = thumbRect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return seekbar.onTouchEvent(me);
                } else {
                    // Presses outside that band are not consumed.
                    return false;
                }

            }
        });
        //展开收起监听
        tvTitle.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onExpandOrContractClick(StatusType type) {
                // Any expand or fold calls the host's onBuyRequest; its done callback refreshes
                // the payment info.
                if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                    NewTiktokViewControl.getListener(NewTiktokViewControl.this)
                            .onBuyRequest(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this), new ActionCallback() {
                        @Override
                        public void onDone() {
                            NewTiktokViewControl.onTitleActionDone(NewTiktokViewControl.this);
                        }
                    });

                }
            }
        });

        // Only builds the one-second timer; dismissBottomPopup starts it when onInfo reports the
        // first frame.
        startPlayTimer();
        iv_scan_bing.setVisibility(GONE);
        iv_tp_close.setOnClickListener(this);
        ivTpRefresh.setOnClickListener(this);

        // Starts DLNA device browsing and stores the current media volume, so it can be given back
        // after a cast.
        DlnaControlCenter.getInstance().startBrowse2();
        systemVolume = DisplayAudioUtil.getVolume(getContext());
        // A float window of PlayerManager is closed when this control is built, and PlayerManager
        // is set to non-live.
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }

        PlayerManager.getInstance().setLive(false);

        Glide.with(getContext()).asGif().load(R.drawable.icon_point_float).into(iv_float);

    }


    /**
     * 动画切换 Drawer 显示/隐藏状态
     */
    private void toggleDrawer() {
        // A call while the drawer is open closes it; isDrawerOpen holds the state.
        if (isDrawerOpen) {
            isDrawerOpen = false;
            animateSpeedDrawer(false);
        } else {
            // Opening hides the jump view, the centre controls, both bars and the share view, then
            // switches the panel to the function list.
            rl_jump.setVisibility(GONE);
            portraitCenterControlView.setControlsVisible(false);
            fullScreenTopView.hideTopBar();
            fullScreenBottomView.hideBottomBar();
            animateSpeedDrawer(true);
            isDrawerOpen = true;
            shareView.setVisibility(GONE);

            ll_speed_drawer.setVisibility(GONE);
            ll_function_drawer.setVisibility(VISIBLE);
            rl_speed_select.setVisibility(VISIBLE);
            // gn
            if (CollectionUtils.isEmpty(functionList)) {
                // The list is built on the first open for each spot, since setVideoData clears it;
                // later opens only refresh the audio entry from the stored preference.
                functionList = getGnData();
            } else {
                boolean tiktok_background_play = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
                for (FunctionModel functionModel : functionList) {
                    if (functionModel.getName().equalsIgnoreCase("音频播放")) {
                        functionModel.setSelect(tiktok_background_play);
                    }
                }
            }
            // speed
            if (speedList.size() == 0) {
                speedList = getSpeedData();
            }
            // Only the entry equal to the current speed is marked: at 1.25x only "1.25X" is
            // selected, and a speed missing from the list marks none.
            for (int i = 0; i < speedList.size(); i++) {
                if (getCurSpeed() == speedList.get(i).getValue()) {
                    speedList.get(i).setSelect(true);
                } else {
                    speedList.get(i).setSelect(false);
                }
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            drawer_recycleview.setLayoutManager(layoutManager);
            // Both adapters are built again on every open, from the current lists.
            drawerAdapter = new GnDrawerAdapter(getContext(), functionList, REQUEST_LOGIN);
            drawer_recycleview.setAdapter(drawerAdapter);
            // Any function pick closes the drawer and flips that entry's selection. The audio
            // entry stores the new state under "tiktok_background_play" and clears
            // "small_window_play"; the download, cast and small-window entries are then set back
            // to unselected.
            drawerAdapter.setOnItemClickListener((adapter, view, position) -> {
                animateSpeedDrawer(false);
                isDrawerOpen = false;
                FunctionModel functionModel = functionList.get(position);
                functionModel.setSelect(!functionModel.isSelect());
                switch (functionList.get(position).getName()) {
                    case "音频播放":
                        // 切换音频/视频播放状态
                        PreferenceUtils.getInstance().putBoolean("tiktok_background_play", functionModel.isSelect());
                        AppConfig.store.putBoolean("small_window_play", false);
                        ToastUtil.showSmallToast(functionModel.isSelect() ? "已为您开启音频播放" : "已为您关闭音频播放");
                        break;
                    case "下载到相册":
                        // 下载到相册
                        functionModel.setSelect(false);
                        drawerAdapter.notifyItemChanged(position);
                        //转为竖屏再进行下载
                        setFullScreen(false);
                        playIfAllowed();
                        break;
                    case "投屏":
                        functionModel.setSelect(false);
                        drawerAdapter.notifyItemChanged(position);
                        startScreenProjection();
                        break;
                    case "小窗播放":
                        functionModel.setSelect(false);

                        setFullScreen(false);
                        // Small-window play leaves full screen and posts the pip event.
                        enterPictureInPicture();

                        break;
                }
            });

            LinearLayoutManager speedlayoutManager = new LinearLayoutManager(getContext());
            speedlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            drawer_speed_recycleview.setLayoutManager(speedlayoutManager);
            SpeedDrawerAdapter speeddrawerAdapter = new SpeedDrawerAdapter(getContext(), speedList, REQUEST_LOGIN);
            drawer_speed_recycleview.setAdapter(speeddrawerAdapter);
            // Picking the speed that is already selected only closes the drawer; any other pick
            // moves the selection and sets the speed through setCurSpeed.
            speeddrawerAdapter.setOnItemClickListener((adapter, view, position) -> {
                animateSpeedDrawer(false);
                isDrawerOpen = false;

                if (speedList.get(position).isSelect()) {
                    return;
                }
                for (FunctionSpeedModel data : speedList) {
                    data.setSelect(false);
                }
                FunctionSpeedModel functionSpeedModel = speedList.get(position);
                if (videoView != null) {
                    setCurSpeed(functionSpeedModel.getValue());
                    ToastUtil.showSmallToast("已为您切换为" + functionSpeedModel.getValue() + "X倍速度播放");
                }
                functionSpeedModel.setSelect(true);
                speeddrawerAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Opens the share sheet with "投屏" and "小窗播放", adds "全屏播放" for wide video, and offers a single
     * quality; buildYgShareBean also sends the share report.
     */
    private void showShareDialog(ShareData shareData) {
        List<String> funcList = new ArrayList<>();
        funcList.add("投屏");
        funcList.add("小窗播放");
        if (isWideResolution()) {
            funcList.add("全屏播放");
        }
        shareData.setFunctionBtns(funcList);
        bottomDialog.showTiktokShareDialog(getContext(), buildYgShareBean(), shareData, getQuality(), new TiktokShareDialogListener(this, shareData));
    }

    public static boolean setSeekingByUser(NewTiktokViewControl p1, boolean p2) {
        p1.isPlayingAd = p2;
        return p2;
    }

    public static PausedCallback getListener(NewTiktokViewControl p1) {
        return p1.callback;
    }

    /**
     * Done signal handed to the host with a buy request; calling it refreshes the payment info.
     */
    public interface ActionCallback {
        void onDone();
    }

    /**
     * Builds the drawer entries in a fixed order: "音频播放" (selected from the stored preference),
     * "下载到相册" when freeCache is not 0 and a download URL exists, "投屏" when screen is 1 and the
     * spot is related to a card, then "小窗播放".
     */
    private List<FunctionModel> getGnData() {

        List<FunctionModel> functions = new ArrayList<>();

        boolean tiktok_background_play = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
        functions.add(new FunctionModel("音频播放", R.mipmap.ic_audio_background_drawer_unselect, R.mipmap.ic_audio_background_drawer_select, tiktok_background_play));
        // 下载
        if (spotBean.getFreeCache() != 0 && !TextUtils.isEmpty(spotBean.getDownloadCdnUrl())) {
            functions.add(new FunctionModel("下载到相册", R.mipmap.downloadbg, R.mipmap.downloadbg, false));
        }
        // 投屏
        if (spotBean.getScreen() == 1 && spotBean.isRelatedCard()) {
            functions.add(new FunctionModel("投屏", R.mipmap.ic_video_cast_drawer_unselect, R.mipmap.ic_video_cast_drawer_select, false));
        }
        // 画中画
        functions.add(new FunctionModel("小窗播放", R.mipmap.icon_portrait_iv_pip, R.mipmap.icon_portrait_iv_pip, false));
        return functions;
    }


    /**
     * Offers a single quality: the spot's quality URL, named "高清" and selected.
     */
    private List<CurrentMediasBean.QualitysBean> getQuality() {
        List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
        CurrentMediasBean.QualitysBean qualitysBean = new CurrentMediasBean.QualitysBean();
        qualitysBean.setSelect(true);
        qualitysBean.setQualityUrl(spotBean.getQualityUrl());
        qualitysBean.setQualityName("高清");
        qualityList.add(qualitysBean);
        return qualityList;
    }

    /**
     * isSpotAsking marks a card purchase that started from the download check; isVipShowing is set
     * after a card payment.
     */
    public boolean isSpotAsking = false,
            isVipShowing = false;


    public boolean isFoldInLock;

    public boolean isTempMode;

    public boolean dlnaActive;

    public Rect touchRect = null;

    public final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};


    /**
     * Six speeds from 0.5x to 2.0x, with 1.0x preselected. These float literals are the values
     * that setCurSpeed later receives, so the == comparisons find them.
     */
    private List<FunctionSpeedModel> getSpeedData() {
        List<FunctionSpeedModel> models = new ArrayList<>();
        models.add(new FunctionSpeedModel("0.5X", 0.5f, false));
        models.add(new FunctionSpeedModel("0.75X", 0.75f, false));
        models.add(new FunctionSpeedModel("1.0X", 1.0f, true));
        models.add(new FunctionSpeedModel("1.25X", 1.25f, false));
        models.add(new FunctionSpeedModel("1.5X", 1.5f, false));
        models.add(new FunctionSpeedModel("2.0X", 2.0f, false));
        return models;
    }


    public static SpotBean getSpotBean(NewTiktokViewControl tiktokViewControl) {
        return tiktokViewControl.spotBean;
    }


    public static boolean getVipShowing(NewTiktokViewControl tiktokViewControl) {
        return tiktokViewControl.isVipShowing;
    }


    private void checkAndShareWithPermission(ShareData sharedata) {
        // The dialog appears only when XXPermissions.isGranted returns false; otherwise this method
        // does nothing.
        if (!XXPermissions.isGranted(context, permissions)) {
            bottomDialog.showPermissionDialog(context, permissions, new TiktokSaveListener(this, sharedata));
        }
    }


    /**
     * true enters landscape full screen: isPortrait is set, the float entry and the action bar
     * hide and the bars appear. false goes back to portrait. Both refresh the layout 200 ms later
     * and tell spotListener.
     */
    private void setFullScreen(boolean fullScreen) {
        isPortrait = fullScreen;
        if (fullScreen) {
            rl_float.setVisibility(GONE);
            PlayerUtil.hideActionBar(context);
            PlayerUtil.scanForActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreenTopView.revealTopBar();
            fullScreenBottomView.revealBottomBar();
        } else {
            rl_float.setVisibility(isFoldInLock ? GONE : VISIBLE);
            PlayerUtil.showActionBar(context);
            PlayerUtil.scanForActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Leaving full screen while playing is false toggles playback back on.
            if (!playing) {
                togglePlayPause();
            }
        }
        // updateVideoLayout runs 200 ms later, after the orientation request has been made.
        if (iv_full != null) {
            iv_full.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateVideoLayout();
                }
            }, 200);
        }
        portraitCenterControlView.setupView(fullScreen);
        rl_portrait_play.setVisibility(fullScreen ? GONE : VISIBLE);
        // The function column stays hidden in full screen and while paused.
        ll_function.setVisibility(fullScreen || !playing ? GONE : VISIBLE);
        fullScreenTopView.setVisibility(fullScreen ? VISIBLE : GONE);
        fullScreenBottomView.setVisibility(fullScreen ? VISIBLE : GONE);
        if (spotListener != null) {
            spotListener.onSpotSelected(fullScreen, this, spotBean);
        }
    }


    public static InterceptTouchListener getVisibilityListener(NewTiktokViewControl tiktokViewControl) {
        return tiktokViewControl.playStateListener;
    }


    public static boolean setVipShowing(NewTiktokViewControl tiktokViewControl, boolean vipShow) {
        return tiktokViewControl.isVipShowing = vipShow;
    }


    /**
     * true hides both full-screen bars and false shows them; the flag is kept in isTempMode.
     */
    private void setFullScreenControls(boolean mIsTempMode) {
        isTempMode = mIsTempMode;
        if (mIsTempMode) {
            fullScreenTopView.hideTopBar();
            fullScreenBottomView.hideBottomBar();
        } else {
            fullScreenTopView.revealTopBar();
            fullScreenBottomView.revealBottomBar();
        }
    }


    public static void invokeDetailsClicked(NewTiktokViewControl tiktokViewControl) {
        tiktokViewControl.onDetailsClicked();
    }


    public static void invokeCheckLoginAndPermissions(NewTiktokViewControl tiktokViewControl) {
        tiktokViewControl.checkLoginAndPermissions();
    }


    /**
     * Slides the drawer panel over 500 ms with deceleration: opening moves it from its own width
     * to 0, in from the right edge, and closing moves it from 0 to its width. Only a closing slide
     * hides the panel when it ends.
     */
    private void animateSpeedDrawer(final boolean open) {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (open) {
            rotateAnimator = ObjectAnimator.ofFloat(rl_speed_select, "translationX", rl_speed_select.getWidth(), 0.0f);
        } else {
            rotateAnimator = ObjectAnimator.ofFloat(rl_speed_select, "translationX", 0.0f, rl_speed_select.getWidth());
        }
        rotateAnimator.setDuration(500);

        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!open) {
                    rl_speed_select.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.start();
    }


    public static Live_typeBean getLiveType(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.liveType;
    }


    public static void invokeBuyWithPaymentType(NewTiktokViewControl viewcontrol, int payType) {
        viewcontrol.buyWithPaymentType(payType);
    }


    /**
     * 展开倍速
     */
    private void showSpeedDrawer() {
        // Portrait speed list; a call while it is open closes it instead.
        if (isSpeedDrawerOpen) {
            isSpeedDrawerOpen = false;
            animateSpeedDrawer(false);
            return;
        }
        // Opening hides the share and function panels, both bars and the centre controls, then
        // slides the panel in.
        shareView.setVisibility(GONE);
        ll_function_drawer.setVisibility(GONE);
        ll_speed_drawer.setVisibility(VISIBLE);
        rl_speed_select.setVisibility(VISIBLE);
        fullScreenTopView.hideTopBar();
        fullScreenBottomView.hideBottomBar();
        portraitCenterControlView.showCenterControls(false);
        animateSpeedDrawer(true);
        final List<FunctionSpeedModel> speedData = new ArrayList<>();
        speedData.clear();
        isSpeedDrawerOpen = true;
        if (speedList.size() == 0) {
            speedList = getSpeedData();
        }
        for (int i = 0; i < speedList.size(); i++) {
            if (getCurSpeed() == speedList.get(i).getValue()) {
                speedList.get(i).setSelect(true);
            } else {
                speedList.get(i).setSelect(false);
            }
        }
        // The vertical list shows the speeds in reverse, 2.0X first.
        speedData.addAll(speedList);
        Collections.reverse(speedData);
        speed_recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        final PortraitSpeedAdapter adapter_normal = new PortraitSpeedAdapter(getContext(), speedData);
        speed_recycleview.setAdapter(adapter_normal);
        adapter_normal.setOnItemClickListener((adapter, view, position) -> {
            isSpeedDrawerOpen = false;
            animateSpeedDrawer(false);

            if (speedData.get(position).isSelect()) {
                return;
            }
            for (FunctionSpeedModel model : speedData) {
                model.setSelect(false);
            }
            FunctionSpeedModel model = speedData.get(position);
            // The label shows "倍速" for 1.0X and the speed name otherwise; this path sets the
            // player speed and playbackSpeed itself rather than through setCurSpeed.
            if ("1.0X".equalsIgnoreCase(model.getName())) {
                fullScreenBottomView.setSpeedText("倍速");
            } else {
                fullScreenBottomView.setSpeedText(model.getName());
            }
            if (videoView != null) {
                videoView.setSpeed(model.getValue());
                playbackSpeed = model.getValue();
                ToastUtil.showSmallToast("已为您切换为" + model.getValue() + "X倍速度播放");
            }
            model.setSelect(true);
            adapter_normal.notifyDataSetChanged();
        });
    }


    public static Live_typeBean setLiveType(NewTiktokViewControl newTiktokViewControl, Live_typeBean livetypeBean) {
        return newTiktokViewControl.liveType = livetypeBean;
    }


    public static void invokeCheckPayment(NewTiktokViewControl viewcontrol1, int payType) {
        viewcontrol1.checkPayment(payType);
    }


    /**
     * Whether the screen point (x, y) lies inside the given view.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        // Moves the view's drawing rectangle to screen coordinates and tests the point: a 300x50
        // view at screen (100, 200) covers (100, 200) to (400, 250), so (150, 220) is inside.
        // touchRect is reused across calls, and any error answers false.
        try {
            if (touchRect == null) {
                touchRect = new Rect();
            }
            view.getDrawingRect(touchRect);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            touchRect.left = location[0];
            touchRect.top = location[1];
            touchRect.right = touchRect.right + location[0];
            touchRect.bottom = touchRect.bottom + location[1];
            return touchRect.contains(x, y);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Fetches share info and fills the landscape share panel when some arrives, then shows that
     * panel in the drawer and marks the drawer open. A failed fetch shows nothing.
     */
    private void showShareDrawer() {
        fetchShareInfo(new ShareCallback() {
            @Override
            public void onShareInfo(final ShareData profit) {
                if (profit != null) {
                    shareView.setupShareInfo(getShareBean(NewTiktokViewControl.this), getShareData(NewTiktokViewControl.this, profit));
                }
                portraitCenterControlView.showCenterControls(false);
                fullScreenTopView.hideTopBar();
                fullScreenBottomView.hideBottomBar();
                ll_function_drawer.setVisibility(GONE);
                ll_speed_drawer.setVisibility(GONE);
                shareView.setVisibility(VISIBLE);
                rl_speed_select.setVisibility(VISIBLE);
                setShareDrawerShowing(NewTiktokViewControl.this, true);
            }

            @Override
            public void onShareFailed() {

            }
        });
    }


    public static void invokeSetFullScreenControls(NewTiktokViewControl viewcontrol, boolean tempMode) {
        viewcontrol.setFullScreenControls(tempMode);
    }


    public static void invokePurchaseSuccess(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.onPurchaseSuccess();
    }


    /**
     * 场景对话框
     */
    private void showSceneDialog(String value) {
        // Opens the recharge dialog with the lacking amount on a new BottomDialog. After
        // aliPaySuccess the token dialog reopens for the package kept in CastManager, and picking
        // a scene jumps to the recharge page.
        bottomDialog = new BottomDialog(getContext());
        bottomDialog.showRechargeDialog(getContext(), NewTiktokViewControl.class.getName(), value, new BottomDialog.OnRechargePayListener() {
            @Override
            public void payFail() {

            }

            @Override
            public void aliPaySuccess() {
                startPayment(NewTiktokViewControl.this,
                        CastManager.getInstance().getPayment());
            }

            @Override
            public void onSceneSelected(SceneBean sceneSelected) {
                showScene(NewTiktokViewControl.this, getContext(), sceneSelected);
            }
        });
    }


    public static void invokeSetFullScreen(NewTiktokViewControl viewcontrol, boolean full) {
        viewcontrol.setFullScreen(full);
    }


    public static void invokeShowPointsDialog(NewTiktokViewControl viewcontrol1, String point, String jifen) {
        viewcontrol1.showPointsDialog(point, jifen);
    }


    /**
     * True only when a spot is set and its width exceeds its height; a square video does not count
     * as wide.
     */
    private boolean isWideResolution() {
        return spotBean != null && spotBean.getResolutionHeight() < spotBean.getResolutionWidth();
    }


    /**
     * 积分对话框
     */
    private void showPointsDialog(String needPoint, String currentJifen) {
        // Points-lack dialog; confirming opens the points centre.
        bottomDialog.showPointLackDialog(getContext(), needPoint, currentJifen, new BottomDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                PointsCentreActivity.start(getContext());
            }
        });
    }


    public static boolean getHasPaid(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.hasPaid;
    }


    /**
     * Reads isAlbumPage, the brightness gesture flag.
     */
    public static boolean isJumpPending(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.isAlbumPage;
    }


    /**
     * Opens the card purchase dialog for cardId[0], so the array needs at least one id. On payment
     * the dialog closes; if the download check set isSpotAsking, payment info refreshes and the
     * download starts with freeCache 3. Otherwise a pending extra payment from CastManager
     * reopens, for points or tokens, or a toast confirms the purchase and payment info refreshes.
     */
    private void showVipDialog(String[] cardId) {
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onPaid() {
                vipDialog.dismiss();
                setVipShowing(NewTiktokViewControl.this, true);
                if (isNeedPayRefresh(NewTiktokViewControl.this)) {
                    requestPaymentInfo(getTitleIdOf(NewTiktokViewControl.this));
                    getSpotBean(NewTiktokViewControl.this).setFreeCache(3);
                    invokeStartDownload(NewTiktokViewControl.this);
                } else {
                    // freeCache 2 becomes 3, which playIfAllowed downloads directly.
                    if (getSpotBean(NewTiktokViewControl.this).getFreeCache() == 2) {
                        getSpotBean(NewTiktokViewControl.this).setFreeCache(3);
                    }
                    if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                            startPointPayment(NewTiktokViewControl.this,
                                    CastManager.getInstance().getPayment());
                        } else {
                            startPayment(NewTiktokViewControl.this,
                                    CastManager.getInstance().getPayment());
                        }

                        setExtraPaid(NewTiktokViewControl.this, true);
                    } else {
                        ToastUtil.showSmallToast("购买成功");
                        requestPaymentInfo(getTitleIdOf(NewTiktokViewControl.this));
                    }
                }
            }
        });
        Bundle bundle = new Bundle();
        //传入vip订阅套餐id 必传
        bundle.putString("cardId", cardId[0]);
        bundle.putString("classname", NewTiktokViewControl.class.getName());
        vipDialog.setArguments(bundle);

        vipDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                "myvip");
    }


    public static void invokeToggleDrawer(NewTiktokViewControl viewcontrol) {
        viewcontrol.toggleDrawer();
    }


    /**
     * Reads isSpotAsking, which is set when the download check sent the user to buy a card.
     */
    public static boolean isNeedPayRefresh(NewTiktokViewControl viewcontrol) {
        return viewcontrol.isSpotAsking;
    }


    /**
     * Shows the purchase dialog with dialogTitle on a new BottomDialog. Confirming goes to
     * checkLoginAndPermissions when isLogin is set, and to payForSpot otherwise; the third
     * argument is both the dialog flag and payForSpot's points flag.
     */
    private void showBuyDialog(final int paymentSelection, final boolean isLogin, final boolean showResolutionDialog) {
        bottomDialog = new BottomDialog(getContext());
        bottomDialog.showPurchaseDialog(getContext(), dialogTitle, showResolutionDialog, new BottomDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (isLogin) {
                    invokeCheckLoginAndPermissions(NewTiktokViewControl.this);
                } else {
                    startBuy(NewTiktokViewControl.this, paymentSelection,
                            showResolutionDialog);
                }
            }
        });
    }


    public static boolean setHasPaid(NewTiktokViewControl newTiktokViewControl, boolean isPaid) {
        return newTiktokViewControl.hasPaid = isPaid;
    }


    public static boolean setNeedPayRefresh(NewTiktokViewControl viewcontrol, boolean b) {
        return viewcontrol.isSpotAsking = b;
    }


    /**
     * Builds a jump from the chosen recharge scene, labelled as a "充值广告" ad that goes to the web
     * page titled "充值中心", and runs it; it returns first when showBottomDialogIfEnabled is true.
     * Only NumberFormatException is caught here.
     */
    private void jumpToRecharge(Context context, SceneBean value) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(context))
                return;
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(value.getTitleId());
            jump.setContentId(value.getContentId());
            jump.setJumpUrl(value.getJumpUrl());
            jump.setJumpId(value.getJumpId());
            jump.setJumpType(value.getJumpType());
            jump.setIpId(value.getIpId());
            jump.setContentTopicId(value.getContentTopicId());
            jump.setAppletId(value.getAppletId());
            jump.setAppletPath(value.getAppletPath());
            jump.setForceLogin(value.getForceLogin());
            jump.setAdolescentLimit(value.getAdolescentLimit() == 1);
            jump.setIpVo(value.getIpVo());
            jump.setContentMode(value.getContentMode());
            jump.setStyleString(value.getStyleString());
            jump.setTitle(value.getTitle());

            jump.setResource_type("充值广告");//到达页面资源栏位
            String ad_temp = "充值广告";//到达页面模块标题
            jump.setUploadads(true);//是否是广告页
            jump.setId(value.getId());//广告ID
            jump.setAd_module_name(ad_temp);//板块名称
            jump.setAd_type(ad_temp);//跳转类型
            //充值中心给的url
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.setJumpIdString(value.getJumpIdString());
            jump.Jump(context, (((FragmentActivity) getContext()).getSupportFragmentManager()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    public static void invokeShowCastDialog(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.startScreenProjection();
    }


    public static boolean setJumpPending(NewTiktokViewControl newTiktokViewControl, boolean b) {
        return newTiktokViewControl.isAlbumPage = b;
    }


    /**
     * Builds a universal jump from the ad and runs it only for ad types "1", "2", "3", "4", "8"
     * and "9", and only when the top activity is a FragmentActivity. jumpType has to parse as an
     * int, since parseInt throws otherwise.
     */
    private void jumpToAdvertisement(Context context, String mAdtView, FoodVo foodVo) {
        Universaljump universaljump = new Universaljump();
        universaljump.setType(foodVo.type);
        universaljump.setJumpId(foodVo.getJumpId());
        universaljump.setJumpType(Integer.parseInt(foodVo.jumpType));
        universaljump.setMessageUrl(foodVo.H5Url);
        universaljump.setAppletId(foodVo.appletId);
        universaljump.setContentMode(foodVo.contentMode);
        universaljump.setContentTopicId(foodVo.contentTopicId);
        universaljump.setTitleId(foodVo.titleId);
        universaljump.setStyleString(foodVo.styleString);
        universaljump.setForceLogin(foodVo.forceLogin);
        universaljump.setContentId(foodVo.contentId);
        universaljump.setAppletPath(foodVo.appletPath);
        universaljump.setJumpIdString(foodVo.jumpIdString);
        universaljump.setAdolescentLimit(foodVo.adolescentLimit == 1);
        universaljump.setResource_type("广告");
        String mAdType = foodVo.type;
        if ("1".equals(mAdType)
                || "2".equals(mAdType)
                || "3".equals(mAdType)
                || "4".equals(mAdType)
                || "8".equals(mAdType)
                || "9".equals(mAdType)) {
            Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (topActivity instanceof FragmentActivity) {
                universaljump.liveadvertisementjump(context, ((FragmentActivity) topActivity).getSupportFragmentManager(), mAdtView);
            }
        }
    }


    public static void invokeShowShareDrawer(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.showShareDrawer();
    }


    public static void invokeStartDownload(NewTiktokViewControl newTiktokViewControl) {
        newTiktokViewControl.downloadSpot();
    }

    public boolean isDialogShowing;

    public boolean isIntercepted;

    public boolean isShowSceneDialog;

    public boolean isScreenLocked;

    public String pendingTitle;

    public boolean isFullscreen;

    public int top;

    public boolean isPlay = true;

 // 默认播放
    public boolean canIncrementPraise = true;

    public boolean isPraise = false;

    public boolean show_function = true;

    public boolean isTry = true;

 // 是否试看
    public float Speed = 0.0F;

 // 防止重复恢复投屏
    public boolean isDoubleTapAnimating = false;


    /**
     * Runs the bottom ad's jump with setExpouse set to the opposite of clicked; showPgcAd passes
     * false when the ad appears and the strip click passes true. A jumpType that is not a number
     * is caught and printed.
     */
    private void jumpFoodAd(FoodVo vo, boolean clicked) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(context)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(vo.getTitleId());
            jump.setContentId(vo.getContentId());
            jump.setJumpUrl(vo.getJumpUrl());
            jump.setJumpId(vo.getJumpId());
            jump.setJumpType(Integer.valueOf(vo.getJumpType()));
            jump.setIpId(vo.getIpId());
            jump.setContentTopicId(vo.getContentTopicId());
            jump.setAppletId(vo.getAppletId());
            jump.setAppletPath(vo.getAppletPath());
            jump.setForceLogin(vo.getForceLogin());
            jump.setAdolescentLimit(vo.getAdolescentLimit() == 1);
            jump.setIpVo(vo.getIpVo());
            jump.setContentMode(vo.getContentMode());
            jump.setStyleString(vo.getStyleString());
            jump.setTitle(vo.getTitle());
            jump.setResource_type("看点广告");
            jump.setUploadads(true);
            jump.setId(vo.getId());
            jump.setAd_module_name(vo.getTypeDesc() + "-" + vo.getSceneDesc());
            jump.setAd_type("看点广告");
            jump.setUrl(NewTiktokViewControl.class.getName());
            jump.setPagetitle("看点中心");
            jump.setJumpIdString(vo.getJumpIdString());
            jump.setExpouse(!clicked);
            jump.Jump(context, ((FragmentActivity) ActivityStack.getTopActivity()).getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Casts the spot to a device. It needs a network, toggles playback when isPlay is false,
     * stores the device and reports the cast only for big-app casts. It then sets every cast flag,
     * configures DlnaControlCenter with play type 4, sends the 720P stream with the local position
     * in milliseconds, mutes the local player, shows the cast panel and locks PlayerManager.
     */
    private void startDlnaCast(BestvDevicesInfo deviceInfo, boolean isBesTv) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (!isPlay) {
            togglePlayPause();
        }
        this.devicesInfo = deviceInfo;
        if (isBesTv) {
            reportCastResult(deviceInfo, true);
        }
        // 更新 UI
        tv_tiktok_dlna_name.setText(isBesTv ?
                devicesInfo.getBigAppDeviceName()
                :
                devicesInfo.getLelinkServiceInfo().getName());
        spotBean.setDlnaMode(true);
        spotBean.setBesTv(isBesTv);
        dlnaMode = true;
        DlnaControlCenter.getInstance().setDeviceSource(spotBean.getTitleAppId());
        DlnaControlCenter.getInstance().setMediaId(spotBean.getIpId());
        DlnaControlCenter.getInstance().setPlayType(4);
        DlnaControlCenter.getInstance().setNoPlayback(false);
        // push视频
        DlnaControlCenter.getInstance().playWithCast(devicesInfo,
                "720P",
                spotBean.getQualityUrl(), spotBean.getTitle(), (long) duration, titleId, isBesTv, "" + videoView.getCurrentPosition());
        // 静音并显示 DLNA 界面
        videoView.setMute(true);
        rl_portrait_dlna_view.setVisibility(View.VISIBLE);
        PlayerManager.getInstance().setLocked(true);
    }


    public static void callShowSpeedDrawer(NewTiktokViewControl control) {
        control.showSpeedDrawer();
    }


    public static void callShowPaymentDialog(NewTiktokViewControl control, PaymentBean paymentBean) {
        control.showPaymentDialog(paymentBean);
    }


    /**
     * Reports the avatar click, then opens IP details, unless hasAnimated is set and
     * canIncrementPraise is not; in that case spotListener.onFinish runs instead.
     */
    private void onDetailsClicked() {
        reportAvatarClick();
        if (hasAnimated) {
            if (canIncrementPraise) {
                IPDetailsActivity.launch(getContext(), spotBean.getIpId());
            } else {
                SpotActionListener listener = spotListener;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        } else {
            IPDetailsActivity.launch(getContext(), spotBean.getIpId());
        }
    }


    /**
     * Spins the refresh icon one full turn in one second at constant speed.
     */
    private void startRotateAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivTpRefresh, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }


    public static void callAnimateSpeedDrawer(NewTiktokViewControl control, boolean isShow) {
        control.animateSpeedDrawer(isShow);
    }


    public static void callShowTokenPaymentDialog(NewTiktokViewControl control, PaymentBean paymentBean) {
        control.showTokenPaymentDialog(paymentBean);
    }


    public static void callShareWithPermission(NewTiktokViewControl control, ShareData shareData) {
        control.checkAndShareWithPermission(shareData);
    }


    public static boolean setIntercepted(NewTiktokViewControl control, boolean intercepted) {
        control.isIntercepted = intercepted;
        return intercepted;
    }


    public static String getTitleIdOf(NewTiktokViewControl control) {
        return control.titleId;
    }


    public static void callPayForSpot(NewTiktokViewControl control, int behaviorSource, boolean purchaseSuccess) {
        control.payForSpot(behaviorSource, purchaseSuccess);
    }


    /**
     * Reports a subscribe action, but not without a tab title. The page label follows pageType and
     * the referring programme comes from CastManager.
     */
    private void reportSubscribe() {
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(spotBean.getIpId());
        if ("订阅".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("看点-订阅播放页");
        } else if ("推荐".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("看点-推荐播放页");
        } else if ("沉浸".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("沉浸式播放页二级页");
        } else if ("专辑".equalsIgnoreCase(pageType)) {
            subscribeBean.setTitle("专辑播放页");
        }
        subscribeBean.setAction("订阅");

        String pgc_name = spotBean.getIpTitle();
        // Drops the first character when the name starts with '@', e.g. "@news" becomes
        // "news".
        if (!TextUtils.isEmpty(pgc_name) && pgc_name.startsWith("@")) {
            pgc_name = pgc_name.substring(1, pgc_name.length());
            subscribeBean.setPgc_name(pgc_name);
        } else {
            subscribeBean.setPgc_name(pgc_name);
        }
        subscribeBean.setRefer_program(CastManager.getInstance().getCurrentTitle());
        subscribeBean.setRank(0);
        EventTracker.trackSubscribe(subscribeBean);
    }


    public static void callResumeDlna(NewTiktokViewControl control, boolean isOpenDetails) {
        control.resumeDlnaPlayback(isOpenDetails);
    }


    public static void callShowSceneDialog(NewTiktokViewControl control, String url) {
        control.showSceneDialog(url);
    }


    private void refreshPlayer() {
        resetProgress();
    }


    public static String setPendingTitle(NewTiktokViewControl control, String title) {
        control.pendingTitle = title;
        return title;
    }


    public static void callJumpToRecharge(NewTiktokViewControl control, Context context, SceneBean sceneBean) {
        control.jumpToRecharge(context, sceneBean);
    }


    private void postPositionCheck(long position) {
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ExoVideoView videoView = NewTiktokViewControl.this.videoView;
                    if (videoView != null) {
                        videoView.getCurrentPosition();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void callPositionCheck(NewTiktokViewControl control, long position) {
        control.postPositionCheck(position);
    }


    public static void callReportPlayPage(NewTiktokViewControl control) {
        control.reportPlayPage();
    }


    /**
     * Resumes a cast when the device reports a play state for this spot, but only while
     * CastManager is casting, its playing title matches this spot, dlnaMode is set and the
     * one-time guard is clear. dlnaMode then takes the reported state, the cast is reported, local
     * play resumes, and 500 ms later the device seeks to the local position in whole seconds.
     */
    private void resumeDlnaPlayback(boolean isOpenDetails) {
        // 仅在当前视频仍在投屏时恢复一次
        if (CastManager.getInstance().isCastingActive() && spotBean.getTitleId().equalsIgnoreCase(CastManager.getInstance().getPlayingTitleId())
                && dlnaMode && !hasResumedDlna) {
            hasResumedDlna = true;
            dlnaMode = isOpenDetails;
            spotBean.setDlnaMode(true);
            try {
                reportCastResult(devicesInfo, true);
                if (videoView != null) {
                    videoView.resume();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DlnaControlCenter center = DlnaControlCenter.getInstance();
                        NewTiktokViewControl control = NewTiktokViewControl.this;
                        center.seekTo(control.devicesInfo, (int) (control.videoView.getCurrentPosition() / 1000.0F));
                    }
                }, 500L);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads a draw ad into the container; an empty URL loads nothing. Failure and click are posted
     * to the container's queue: failure calls the host's onBack and a click calls
     * onAdClosed(true).
     */
    public void loadAd(String adUrl) {
        if (TextUtils.isEmpty(adUrl)) {
            return;
        }
        adManager.loadDrawAd(adUrl, new AdLoader.DrawAdCallback() {
            @Override
            public void onFailure() {
                LinearLayout ll_ad_container = NewTiktokViewControl.this.ll_ad_container;
                if (ll_ad_container != null) {
                    ll_ad_container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                                NewTiktokViewControl.getListener(NewTiktokViewControl.this).onBack();
                            }
                        }
                    });
                }
            }

            @Override
            public void onClick() {
                LinearLayout ll_ad_container = NewTiktokViewControl.this.ll_ad_container;
                if (ll_ad_container != null) {
                    ll_ad_container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (NewTiktokViewControl.this.spotListener != null) {
                                NewTiktokViewControl.this.spotListener.onAdClosed(true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onRendered() {
            }

            @Override
            public void onLoaded() {
            }
        });
    }


    /**
     * Shows the brightness indicator for a value between 0 and 1.
     */
    public void setPortraitProgress(float progress) {
        portraitCenterControlView.showBrightness(progress);
    }


    public void updatePraiseIcon(boolean isZero) {
        if (isZero) {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
        } else {
            iv_praise.setImageResource(R.drawable.tiktok_give_show);
        }
    }


    /**
     * Shows the volume indicator. While casting to a device, the device volume steps up or down in
     * the drag direction; otherwise the stored media volume is read again.
     */
    public void updateProgressAndPlay(float progress, boolean isPlaying) {
        portraitCenterControlView.showVolume(progress);
        if (dlnaMode && devicesInfo != null) {
            DlnaControlCenter.getInstance().adjustVolume(isPlaying);
        } else {
            systemVolume = VolumeUtils.getCurrentVolume(getContext());
        }
    }


    /**
     * Replaces the spot and runs updatePraise, which shows a toast and moves the praise count by
     * one.
     */
    public void setSpotData(SpotBean spotBean1, boolean t) {
        this.spotBean = spotBean1;
        this.isPraise = t;
        updatePraise(spotBean1);
    }


    /**
     * Single-tap action. In full screen it only closes an open drawer or toggles the bottom bar,
     * and neither happens while locked or while the cast overlay background shows. Otherwise it
     * shows the function view, stops there if isDialogShowing, then pauses when isPlay is set and
     * the player is playing, and resumes in every other case.
     */
    public void togglePlayPause() {
        if (isPortrait) {
            if (!isLocked && rlTpBg.getVisibility() != View.VISIBLE) {
                if (rl_speed_select.getVisibility() == View.VISIBLE) {
                    isDrawerOpen = false;
                    isSpeedDrawerOpen = false;
                    animateSpeedDrawer(false);
                    return;
                }
                this.fullScreenBottomView.toggle();
            }
            return;
        }
        setupFounctionView(true);
        if (isDialogShowing) {
            return;
        }
        // Pausing gives the seek bar its selected look, shows the play time panel, hides the
        // description, album entry and try tips, and reports the pause.
        if (isPlay && videoView.isPlaying()) {
            isPlay = false;
            videoView.pause();
            if (isWideResolution()) {
                iv_full.setVisibility(View.GONE);
            }
            notifyPause();
            callback.onDlnaChanged(true);
            iconPause.setVisibility(View.VISIBLE);
            seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
            seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot_seek));
            seek_bottom_view.setVisibility(View.GONE);
            spotBean.setPause(true);
            llPlaytime.setVisibility(View.VISIBLE);
            llDescribe.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                rl_zhuanji.setVisibility(View.INVISIBLE);
            }
            SpotFullScreenBottomView fullScreenBottomView = this.fullScreenBottomView;
            if (fullScreenBottomView != null) {
                fullScreenBottomView.setPlaying(false);
            }
            ll_try_tip.setVisibility(View.GONE);
            portrait_ll_try_tip.setVisibility(View.GONE);
            reportVideoEvent("暂停");
        } else {
            // Resuming restores the normal seek bar and hides the play time panel; if
            // show_function is set, the description, function column and album entry come back.
            if (isWideResolution()) {
                iv_full.setVisibility(View.VISIBLE);
            }
            seek_bottom_view.setVisibility(View.VISIBLE);
            seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot));
            seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot));
            isPlay = true;
            playing = true;
            videoView.resume();
            notifyResume();
            callback.onDlnaChanged(false);
            iconPause.setVisibility(View.GONE);
            spotBean.setPause(false);
            llPlaytime.setVisibility(View.GONE);
            if (show_function) {
                llDescribe.setVisibility(View.VISIBLE);
                ll_function.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(View.VISIBLE);
                } else {
                    rl_zhuanji.setVisibility(View.GONE);
                }
            }
            updateCountViews();
            SpotFullScreenBottomView fullScreenBottomView = this.fullScreenBottomView;
            if (fullScreenBottomView != null) {
                fullScreenBottomView.setPlaying(true);
            }
            // The try-watch tips come back only when canTry is false; pausing always hides them.
            if (!canTry) {
                ll_try_tip.setVisibility(View.VISIBLE);
                portrait_ll_try_tip.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Redraws the praise, follow and collect state from the spot, assigning isPraise along the
     * way. Zero counts show the fixed labels "点赞" and "收藏" and hide the small count.
     */
    public void updateCountViews() {
        if (isPraise = spotBean.isPraise()) {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_40);
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
        } else {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
        }
        boolean focus = spotBean.isFocus();
        if (focus) {
            ll_focus.setVisibility(View.GONE);
        } else {
            ll_focus.setVisibility(View.VISIBLE);
        }
        iv_add.setVisibility(focus ? View.GONE : View.VISIBLE);
        if (spotBean.getPraiseCount() > 0L) {
            tv_praise.setText(AppUtils.formatCount("" + spotBean.getPraiseCount()));
            tv_zan_num.setText(AppUtils.formatCount("" + spotBean.getPraiseCount()));
            tv_zan_num.setVisibility(View.VISIBLE);
        } else {
            tv_praise.setText("点赞");
            tv_zan_num.setVisibility(View.GONE);
        }
        if (spotBean.getCollectCount() > 0) {
            tv_collect.setText(AppUtils.formatCount("" + spotBean.getCollectCount()));
            tv_collect_num.setText(AppUtils.formatCount("" + spotBean.getCollectCount()));
            tv_collect_num.setVisibility(View.VISIBLE);
        } else {
            tv_collect.setText("收藏");
            tv_collect_num.setVisibility(View.GONE);
        }
    }

    public boolean vplay = true;

    public int collectionCount;

    public boolean isBlacklisted = false;

    public List<FunctionSpeedModel> list = new ArrayList<>();

    public GnDrawerAdapter gnDrawerAdapter;

    public boolean doubleTapShowing;

    public boolean resumeBlocked;

    public boolean pauseLocked;

    public boolean isCollected;


    /**
     * In full screen a double tap toggles play and pause and sends the change to the cast device;
     * outside full screen it praises and plays a heart at the tap.
     */
    public void onDoubleTapPraise(int x, int y) {
        if (isPortrait) {
            // While isLocked is set, a portrait double tap leaves playback untouched.
            if (isLocked) {
                return;
            }
            if (playing && videoView.isPlaying()) {
                playing = false;
                videoView.pause();
                notifyPause();
                callback.onDlnaChanged(true);
                iconPause.setVisibility(VISIBLE);
                seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
                seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot_seek));

                spotBean.setPause(true);
                llPlaytime.setVisibility(VISIBLE);
                llDescribe.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(View.INVISIBLE);
                }
                if (dlnaMode) {
                    DlnaControlCenter.getInstance().pause2(devicesInfo);
                }

                reportVideoEvent("暂停");
            } else {
                seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot));
                seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot));

                playing = true;
                videoView.resume();
                notifyResume();
                callback.onDlnaChanged(false);

                iconPause.setVisibility(GONE);
                spotBean.setPause(false);
                llPlaytime.setVisibility(GONE);
                if (describeVisible) {
                    llDescribe.setVisibility(VISIBLE);
                    if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
                        rl_zhuanji.setVisibility(View.VISIBLE);
                    } else {
                        rl_zhuanji.setVisibility(GONE);
                    }
                }
                refreshFunctionView();
                if (dlnaMode) {
                    DlnaControlCenter.getInstance().resume2();
                }

            }
            if (fullScreenBottomView != null) {
                fullScreenBottomView.setPlayingState(playing);
            }
            if (fullScreenTopView != null) {
                fullScreenTopView.setPlayingState(playing);
            }

        } else {
            // 双击点赞并播放点赞动画
            doubleTapShowing = true;
            // Only an unpraised spot is praised, so a double tap never removes a praise.
            if (!isPraised) {
                togglePraise();
            }

            ImageView imageView = new ImageView(getContext());
            // The heart is 160x214 dp and is placed so its bottom centre sits on the tap: left = x
            // - 80 dp, top = y - 214 dp.
            LayoutParams params = new LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_160), getContext().getResources().getDimensionPixelSize(R.dimen.dp_214));
            params.leftMargin = x - getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_80);
            params.topMargin = y - getContext().getResources().getDimensionPixelSize(R.dimen.dp_214);
            imageView.setImageResource(R.drawable.tiktok_double_praise);
            imageView.setLayoutParams(params);
            addView(imageView);
            ImageAnimator.startAnimation(imageView);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            int duration = 0;
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                duration += animationDrawable.getDuration(i);
            }
            // After one pass of the heart's frames the view is removed and isLoading cleared.
            long delayTime = duration;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(imageView);
                    NewTiktokViewControl.setLoading(NewTiktokViewControl.this, false);
                }
            }, delayTime);
        }

    }



    /**
     * Adds or removes the collect on the server, depending on isCollected. On success the state
     * flips and the count moves by one; going from 1 to 0 shows the "收藏" label. The spot gets the
     * new state and count, and a "steepTiktokCollect" event is posted. A failure changes nothing.
     */
    public void toggleCollect() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mixDataId", spotBean.getTitleId());
        paramsMap.put("titleName", spotBean.getTitle());
        ApiRequest.postJsonFiltered(false, isCollected ? "https://api.streaming.example/cms/api/auth/pgcTitleUserRel/cancelUserFocusMixData" : "https://api.streaming.example/cms/api/auth/pgcTitleUserRel/userFocusMixData", paramsMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (NewTiktokViewControl.isPaused2(NewTiktokViewControl.this)) {
                    NewTiktokViewControl.setDisplayMode(NewTiktokViewControl.this, NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this) - 1);
                    if (NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this) > 0) {
                        tv_collect.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                        tv_collect_num.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                        tv_collect_num.setVisibility(VISIBLE);
                    } else {
                        tv_collect.setText("收藏");
                        tv_collect_num.setVisibility(View.GONE);
                    }
                    iv_collect.setImageResource(R.drawable.tiktok_collect_show_0);
                    iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect);
                    NewTiktokViewControl.setPaused2(NewTiktokViewControl.this, false);
                    ToastUtil.showSmallToast("已取消收藏");
                } else {
                    NewTiktokViewControl.setDisplayMode(NewTiktokViewControl.this, NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this) + 1);
                    tv_collect.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                    tv_collect_num.setText(AppUtils.formatCountW("" + NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this)));
                    tv_collect_num.setVisibility(VISIBLE);
                    iv_collect.setImageResource(R.drawable.tiktok_collect_show);
                    iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect_select);
                    ImageAnimator.startAnimation(iv_collect);
                    NewTiktokViewControl.setPaused2(NewTiktokViewControl.this, true);
                    ToastUtil.showSmallToast("收藏成功");
                }
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setCollectCount(NewTiktokViewControl.getDisplayMode(NewTiktokViewControl.this));
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setCollect(NewTiktokViewControl.isPaused2(NewTiktokViewControl.this));
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setCollect(NewTiktokViewControl.isPaused2(NewTiktokViewControl.this));
                webdialogBean.setStatus("steepTiktokCollect");
                webdialogBean.setTitleId(NewTiktokViewControl.getTitleIdOf(NewTiktokViewControl.this));
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * Praises or cancels the praise, depending on isPraised. It needs a title id, and sends the IP
     * and user ids only when present. Success flips isPraised, updates the top bar and tells the
     * host the new state with the title and IP ids; the counts are not changed here.
     */
    public void togglePraise() {
        if (TextUtils.isEmpty(titleId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(spotBean.getIpId())) {
            params.put("ipId", spotBean.getIpId());
        }
        params.put("titleId", titleId);
        if (!TextUtils.isEmpty(spotBean.getPgcUserId())) {
            params.put("titleUserId", spotBean.getPgcUserId());
        }
        ApiRequest.postJsonFiltered(false, isPraised ? "https://api.streaming.example/cms/api/c/cancelPraise" : "https://api.streaming.example/cms/api/c/praise", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                NewTiktokViewControl.setTipVisible(NewTiktokViewControl.this, !NewTiktokViewControl.isTipVisible(NewTiktokViewControl.this));
                if (fullScreenTopView != null) {
                    fullScreenTopView.onSpotVisibilityChanged(NewTiktokViewControl.isTipVisible(NewTiktokViewControl.this));
                }
                if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                    NewTiktokViewControl.getListener(NewTiktokViewControl.this).onDlnaChanged(NewTiktokViewControl.isTipVisible(NewTiktokViewControl.this), TextUtils.isEmpty(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getTitleId()) ? "" : NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getTitleId(), TextUtils.isEmpty(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId()) ? "" : NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId());
                }
            }

            @Override
            public void onFail(String error) {
            }
        });

    }


    /**
     * Checks on the server whether the title may be downloaded. relatedCard 1 starts the download.
     * relatedCard 0 with card ids offers a card: confirming sets isSpotAsking and opens the card
     * dialog, and paying there then starts the download. Any other reply does nothing.
     */
    public void verifyMediaTitle(String titleId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("titleId", titleId);
        ApiRequest.postJsonFiltered(false, "https://api.streaming.example/cms/api/c/verifyIpMediaTitleCache", paramsMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                VerifyIpMediaTitleCacheBean mixBean = VerifyIpMediaTitleCacheBean.parse(result);

                if (mixBean != null && mixBean.dt != null) {
                    if (mixBean.dt.getRelatedCard() == 0) {
                        if (!CollectionUtils.isEmpty(mixBean.dt.getCardIdList())) {
                            NewTiktokViewControl.getBottomDialog(NewTiktokViewControl.this).showConfirmDialog(getContext(), "开通会员可下载到相册", new BottomDialog.ConfirmListener2() {
                                @Override
                                public void onConfirm4() {
                                    NewTiktokViewControl.setNeedPayRefresh(NewTiktokViewControl.this, true);
                                    NewTiktokViewControl.requestPermissions(NewTiktokViewControl.this, mixBean.dt.getCardIdList().toArray(new String[0]));
                                }
                            });

                        }
                    } else if (mixBean.dt.getRelatedCard() == 1) {
                        NewTiktokViewControl.triggerDownload(NewTiktokViewControl.this);
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }



    /**
     * Called from the play timer. It returns without a title id, a player or a logged-in user, and
     * reads the position in seconds.
     */
    public void reportPlayDuration() {
        if (TextUtils.isEmpty(titleId) || videoView == null || !BesApplication.getInstance().isUserLogin()) {
            return;
        }
        float currentPosition = 0;
        try {
            currentPosition = videoView.getCurrentPosition() / 1000f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentPosition < 1) { // 不足1秒时不上报
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("ipId", TextUtils.isEmpty(spotBean.getIpId()) ? "" : spotBean.getIpId());
        params.put("titleId", TextUtils.isEmpty(spotBean.getTitleId()) ? "" : spotBean.getTitleId());
        params.put("titleAppId", TextUtils.isEmpty(spotBean.getTitleAppId()) ? "" : spotBean.getTitleAppId());
        params.put("contentId", TextUtils.isEmpty(spotBean.getJumpId()) ? "" : spotBean.getJumpId());
        params.put("playDuration", currentPosition);
    }



    /**
     * Opens IP details once per window focus when the finger moves left (GestureDetector's
     * distanceX is then positive), canIncrementPraise is set and the header is visible.
     */
    public void onSwipeLeft(float absVelocityX) {
        if (!focusHandled && absVelocityX > 0 && canIncrementPraise && rl_header.getVisibility() == VISIBLE) {
            IPDetailsActivity.launch(getContext(), spotBean.getIpId());
            reportVideoEvent("左滑");
            focusHandled = true;
        }
    }


    /**
     * Pauses the play timer together with playback; notifyResume below does the reverse.
     */
    public void notifyPause() {
        if (shareHelper != null) {
            shareHelper.pause();
        }
    }


    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }


    /**
     * Only a result for this title counts: the card dialog records "微信支付" as failed and closes.
     */
    public void onPayCancelled(String titleId) {
        if (!this.titleId.equalsIgnoreCase(titleId)) {
            return;
        }
        if (vipDialog != null) {
            vipDialog.reportPayResult("微信支付", false);
            vipDialog.dismiss();

        }
    }


    /**
     * Builds the cast report, using "0" for missing values, with a device description: for big-app
     * casts the device name followed by its account, user, device, version, model and MAC fields,
     * otherwise the Lelink service name. The report is sent 500 ms later.
     */
    public void reportCastResult(BestvDevicesInfo devicesInfo, boolean success) {
        try {
            CastscreenBean castscreenBean = new CastscreenBean();
            castscreenBean.setVideo_id(titleId);
            castscreenBean.setVideo_name(spotBean.getTitle());
            castscreenBean.setVideo_length(spotBean.getDuration());
            castscreenBean.setIs_success(success);
            String reason = "0";
            castscreenBean.setReason(reason);
            castscreenBean.setLive_room("0");
            castscreenBean.setLive_room_id("0");

            castscreenBean.setAlbum_id(TextUtils.isEmpty(spotBean.getAlbumId()) ? "0" : spotBean.getAlbumId());
            castscreenBean.setAlbum_name(TextUtils.isEmpty(spotBean.getAlbumName()) ? "0" : spotBean.getAlbumName());
            castscreenBean.setSeries_id(TextUtils.isEmpty(spotBean.getJumpId()) ? "0" : spotBean.getJumpId());
            castscreenBean.setSeries_name(TextUtils.isEmpty(spotBean.getJumpTitle()) ? "0" : spotBean.getJumpTitle());
            castscreenBean.setPgc_id(TextUtils.isEmpty(spotBean.getIpId()) ? "0" : spotBean.getIpId());
            castscreenBean.setPgc_name(TextUtils.isEmpty(spotBean.getIpTitle()) ? "0" : spotBean.getIpTitle());
            castscreenBean.setContent_source("APP");
            castscreenBean.setPlay_definition(spotBean.getBitrateType());

            if (devicesInfo != null) {
                if (DlnaControlCenter.getInstance().isBigAppCast()) {
                    String castObject = devicesInfo.getBigAppDeviceName()
                            + "-big_app_account_id:" + devicesInfo.getBigAppAccountId()
                            + ",big_app_user_id:" + devicesInfo.getBigAppUserId()
                            + ",big_app_device_id:" + devicesInfo.getBigAppDeviceId()
                            + ",big_app_version:" + devicesInfo.getBigAppVersion()
                            + ",big_app_device_name:" + devicesInfo.getBigAppDeviceName()
                            + ",big_app_product_model:" + devicesInfo.getBigAppProductModel()
                            + ",big_app_mac:" + devicesInfo.getBigAppMac();
                    castscreenBean.setCast_object(castObject);
                } else {
                    castscreenBean.setCast_object(devicesInfo.getLelinkServiceInfo().getName());
                }
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackCastScreen(getContext(), castscreenBean);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles a card payment result for this title: the dialog records success and closes, and
     * isCardRequired is set. Then either the pending download runs (isPermissionPending), or a
     * pending extra payment reopens, or a toast confirms and payment info refreshes.
     */
    public void onPaySuccess(String titleId) {
        if (!this.titleId.equalsIgnoreCase(titleId)) {
            return;
        }
        if (vipDialog != null) {
            vipDialog.reportPayResult("微信支付", true);
            vipDialog.dismiss();
        }
        isCardRequired = true;
        if (isPermissionPending) {
            requestPaymentInfo(this.titleId);
            spotBean.setFreeCache(3);
            downloadSpot();
        } else {
            if (spotBean.getFreeCache() == 2) {
                spotBean.setFreeCache(3);
            }
            if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                dialogVisible = true;
                if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                    showPaymentDialog(CastManager.getInstance().getPayment());
                } else {
                    showTokenPaymentDialog(CastManager.getInstance().getPayment());
                }
            } else {
                ToastUtil.showSmallToast("购买成功");
                requestPaymentInfo(this.titleId);
            }
        }
    }


    /**
     * Swaps the spot without reloading the player and restyles for the current state. While
     * playing, the full-screen button shows for wide video. While paused, the seek bar gets its
     * paused look and the description and function column hide; the pause icon shows only if
     * describeVisible is set.
     */
    public void setSpotBean(SpotBean spot) {
        spotBean = spot;
        isBlacklisted = true;
        refreshFunctionView();
        if (playing) {
            if (isWideResolution()) {
                iv_full.setVisibility(VISIBLE);
            } else {
                iv_full.setVisibility(GONE);
            }
        } else {
            seekbar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
            seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_btn_spot_seek));
            if (!describeVisible) {
                iconPause.setVisibility(GONE);
                llPlaytime.setVisibility(GONE);
            } else {
                iconPause.setVisibility(VISIBLE);
                llPlaytime.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(spot.getAlbumId())) {
                rl_zhuanji.setVisibility(View.INVISIBLE);
            }
            iv_full.setVisibility(GONE);
            llDescribe.setVisibility(View.INVISIBLE);
            ll_function.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Sets the seek bar to 0 and restarts the clip from the beginning.
     */
    public void resetProgress() {
        setSeekProgress(0);
        restartPlayback();
    }


    public void notifyResume() {
        if (shareHelper != null) {
            shareHelper.resume();
        }
    }


    /**
     * Pauses while the page is hidden; otherwise resumes unless resumeBlocked is set or the cast
     * picker's dialog is showing.
     */
    public void updatePlayState() {
        if (videoView != null) {
            if (shouldPause()) {
                videoView.pause();
            } else {
                if (resumeBlocked) {
                    return;
                }
                // 投屏弹窗显示时不恢复播放
                DialogFragment fragment = screenprojectionDialog;
                if (fragment == null || fragment.getDialog() == null || !screenprojectionDialog.getDialog().isShowing()) {
                    videoView.resume();
                }
            }
        }
    }

    public static final int REQUEST_CODE_BASE = 1;

    public static final int REQUEST_CODE_FIRST = 1001;

    public static final int REQUEST_CODE_SECOND = 1002;

    public boolean isProjecting;

    public boolean isLoaded;

    public int itemIndex;


    public long getPlay_length() {
        return playLength;
    }


    public SpotActionListener getOnFinishListening() {
        return spotListener;
    }


    public float getCurSpeed() {
        return playbackSpeed;
    }


    public PausedCallback getPausedCallBack() {
        return callback;
    }


    public String getTabTitle() {
        return pageType;
    }


    public String getTitleId() {
        return titleId;
    }


    public InterceptTouchListener getInterceptTouchListening() {
        return playStateListener;
    }


    /**
     * Closes the latest bottom dialog if it is showing; errors are printed.
     */
    public void dismissBottomDialog() {
        try {
            if (bottomDialog != null && bottomDialog.dialog != null && bottomDialog.dialog.isShowing()) {
                bottomDialog.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the comment guide 300 ms later unless the app reports it was shown already. It is
     * skipped on the "专辑" and "订阅" tabs and when isTry is false, and placed at the comment icon's
     * screen Y.
     */
    public void showCommentPopup() {
        if (!BesApplication.getInstance().isSpotTipShown()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!"专辑".equalsIgnoreCase(NewTiktokViewControl.getPageType(NewTiktokViewControl.this))
                            && !"订阅".equalsIgnoreCase(NewTiktokViewControl.getPageType(NewTiktokViewControl.this))
                            && NewTiktokViewControl.isTrialPlay(NewTiktokViewControl.this)) {
                        int[] locationFt = AppUtils.getLocationOnScreen(iv_commnet);
                        NewTiktokViewControl.getBottomDialog(NewTiktokViewControl.this)
                                .showCommentGuide(getContext(), locationFt[1],
                                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getCommentCount());
                    }
                }
            }, 300L);
        }
    }


    /**
     * Returns to local playback on the view's queue. It clears the one-time resume guard and the
     * cast flags, hides the cast panel, unlocks PlayerManager and unmutes at the stored volume.
     * The device is not contacted here; the picker's stop path calls stopCast before this.
     */
    public void exitDlnaMode() {
        tv_ip_name.post(new Runnable() {
            @Override
            public void run() {
                NewTiktokViewControl.setPendingFavorite(NewTiktokViewControl.this, false);
                NewTiktokViewControl.setDlnaActive(NewTiktokViewControl.this, false);
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setDlnaMode(false);
                rl_portrait_dlna_view.setVisibility(GONE);
                PlayerManager.getInstance().setLocked(false);
                videoView.setMute(false);
                videoView.setVolume(NewTiktokViewControl.getPageIndex(NewTiktokViewControl.this));
                fullScreenBottomView.setDlna(false);
                fullScreenTopView.setDlna(false);

            }
        });
    }


    /**
     * 准备开始播放时的显示页面
     */
    @Override
    public void onStarted() {
        animatorIv.setVisibility(VISIBLE);
    }


    public void hideBackground() {
        iv_bg.setVisibility(GONE);
    }



    /**
     * 底部食物
     */
    public void showPgcAd(FoodVo foodPageInfo, boolean isLoad) {
        // Showing fills the strip and reports the ad through jumpFoodAd with clicked false; hiding
        // clears h5Url but keeps foodInfo.
        if (isLoad) {
            foodInfo = foodPageInfo;
            h5Url = foodPageInfo.H5Url;
            ll_pgc_ad.setVisibility(VISIBLE);
            ImageLoader.loadTransversalNoAnimate(context, ic_pgc_logo, foodPageInfo.image);
            if (!TextUtils.isEmpty(foodPageInfo.title))
                tv_pgc_title.setText(foodPageInfo.title);
            if (!TextUtils.isEmpty(foodPageInfo.subTitle))
                tv_pgc_subtitle.setText(foodPageInfo.subTitle);
            jumpFoodAd(foodInfo, false);
        } else {
            h5Url = "";
            ll_pgc_ad.setVisibility(GONE);

        }
    }


    public boolean isPlayerReady() {
        return hasAnimated;
    }


    public boolean isDefaultVisible() {
        return canIncrementPraise;
    }


    public boolean isFullScreen() {
        return isPortrait;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
//        如果为设置true则表示父控件不拦截，子控件拦截
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // bufferProgress holds the press Y for the move check below.
                bufferProgress = ev.getY();

                // Check if touch is within the seekbar or title; notify listener accordingly
                if (isTouchPointInView(rlSeekbar, (int) downX, (int) bufferProgress) ||
                        isTouchPointInView(tvTitle, (int) downX, (int) bufferProgress)) {
                    if (playStateListener != null) {
                        playStateListener.onInterceptTouch(true);
                    }
                } else {
                    if (playStateListener != null) {
                        playStateListener.onInterceptTouch(false);
                    }
                }

                // Reset interception request state at the start of a new touch
                isInterceptRequested = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the swipe is more horizontal than vertical and meets distance threshold,
                // request to disallow parent interception. Only for recommendation page and if not already done.
                boolean isHorizontalSwipe = Math.abs(bufferProgress - ev.getY()) < Math.abs(downX - ev.getX());
                boolean isSwipeLeftSignificant = (downX - ev.getX()) > 10;
                boolean isRecommendationPage = "推荐".equalsIgnoreCase(pageType);
                // For example, a press at (300, 500) that moves to (280, 505) is 20 px left and 5
                // px down, so on the "推荐" tab the parent is told once not to intercept.
                if (isHorizontalSwipe && isSwipeLeftSignificant && isRecommendationPage && !isInterceptRequested) {
                    isInterceptRequested = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Shows the full-screen button for wide video, sets the praise icons from isPraised and shows
     * the function column; errors are printed.
     */
    public void refreshFunctionView() {
        try {
            if (isWideResolution()) {
                iv_full.setVisibility(VISIBLE);
            }
            if (isPraised) {
                iv_praise.setImageResource(R.drawable.tiktok_give_show_40);
                iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
            } else {
                iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
                iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            }
            ll_function.setVisibility(VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the play timer with a new one-second PausableTimer whose ticks and stop store the
     * timer value in playLength. The new timer is not started here.
     */
    public void startPlayTimer() {
        if (shareHelper != null) {
            shareHelper.stop();
        }
        shareHelper = new PausableTimer((1000L)) {
            @Override
            public void onStopped(long time) {
                super.onStopped(time);
                NewTiktokViewControl.setPlayPosition(NewTiktokViewControl.this, time);
            }

            @Override
            public void onTick(long time) {
                super.onTick(time);
                NewTiktokViewControl.setPlayPosition(NewTiktokViewControl.this, time);
                // A tick reports when its whole-second count is a multiple of five, such as 5000
                // or 10000 ms. A tick below 1000 ms also passes, and reportPlayDuration then stops
                // it for being under one second.
                Log.e("playtime", "playtime=" + time);
                // report the play duration every 5 seconds
                if ((int) (time / 1000) % 5 == 0)
                    NewTiktokViewControl.this.reportPlayDuration();
            }


        };
    }


    public long getCurrentPosition() {
        return currentPosition;
    }


    /**
     * Reports a player interaction of the given type with spot, album and length data. Types
     * containing "点赞" or "暂停" carry the position in whole seconds and are skipped at position 0;
     * other types send 0.
     */
    public void reportVideoEvent(String type) {
        try {
            VideowithBean videowithBean = new VideowithBean();
            videowithBean.setVideo_id(titleId);
            videowithBean.setVideo_name(spotBean.getTitle());
            videowithBean.setVideo_length(duration);
            videowithBean.setPlay_module("点播");
            videowithBean.setSeries_id(spotBean.getJumpId());
            videowithBean.setSeries_name(spotBean.getJumpTitle());
            videowithBean.setSource("播放器内");
            videowithBean.setType(type);
            videowithBean.setPgc_id(spotBean.getIpId());

            String IPTitle = spotBean.getIpTitle();
            // When the title starts with "@", that character is dropped, so "@abc" is sent as
            // "abc".
            if (!TextUtils.isEmpty(IPTitle) && IPTitle.startsWith("@"))
                IPTitle = IPTitle.substring(1, IPTitle.length());
            if (type.contains("点赞") || type.contains("暂停")) {
                if (videoView.getCurrentPosition() == 0) {
                    return;
                }
                videowithBean.setStart_video_length((long) (videoView.getCurrentPosition() / 1000f));
            } else {
                videowithBean.setStart_video_length(0L);
            }
            videowithBean.setPgc_name(IPTitle);
            videowithBean.setAlbumId(albumId);
            videowithBean.setAlbumName(albumName);
            EventTracker.trackInteractWithVideo(getContext(), videowithBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns fragmentVisible.
     */
    public boolean isSeekDragging() {
        return fragmentVisible;
    }


    /**
     * Handles clicks for the views registered in initView and setVideoData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ip_header:
            case R.id.iv_ip_full_header:
            case R.id.tv_ip_title: {
                // A header click first leaves casting. In full screen it also leaves full screen
                // and opens the details 500 ms later.
                if (rl_portrait_dlna_view.getVisibility() == VISIBLE) {
                    exitDlnaMode();
                }
                if (isPortrait) {
                    setFullScreen(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NewTiktokViewControl.performDetailsClick(NewTiktokViewControl.this);
                        }
                    }, 500L);
                } else {
                    onDetailsClicked();
                }

                break;
            }
            case R.id.ll_collect:
            case R.id.rl_video_collect:
                // Collect, praise and follow need a login. A logged-out user leaves full screen
                // and logs in, and the action runs on success.
                if (BesApplication.getInstance().isUserLogin()) {
                    toggleCollect();
                } else {
                    if (isPortrait) {
                        setFullScreen(false);
                    }
                    AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            toggleCollect();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case R.id.ll_commnet: {
                // A comment tap asks the host to open comments and hides the function column and
                // the full-screen button.
                if (callback != null) {
                    callback.onCommentClick();
                }
                if (isWideResolution()) {
                    iv_full.setVisibility(GONE);
                }
                ll_function.setVisibility(INVISIBLE);
                break;
            }
            case R.id.ll_pgc_ad:
                if (foodInfo != null)
                    jumpFoodAd(foodInfo, true);
                break;

            case R.id.iv_full:

                setFullScreen(true);

                break;
            case R.id.rl_zhuanji: {
                // On the "专辑" tab the host handles the album; elsewhere casting ends, the click is
                // reported and the album activity opens.
                if ("专辑".equalsIgnoreCase(pageType)) {
                    if (callback != null) {
                        callback.onAlbumClick();
                    }
                    break;
                }
                if (rl_portrait_dlna_view.getVisibility() == VISIBLE) {
                    exitDlnaMode();
                }
                EventTracker.trackBtnClick(getContext(), "专辑播放页", "专辑", "", spotBean.getAlbumId() + "-" + spotBean.getTitle());
                AlbumTiktokSpotActivity.launch(getContext(), TextUtils.isEmpty(spotBean.getIpId()) ? "" : spotBean.getIpId(), spotBean.getTitleId(), spotBean.getAlbumId());
                break;
            }
            case R.id.rl_zhengpian: {
                if (rl_portrait_dlna_view.getVisibility() == VISIBLE) {
                    exitDlnaMode();

                }
                // Before the full programme opens, the spot records the current timestamp and its
                // jump flag.
                spotBean.setStartTimestamp(DateUtil.getNowTimestamp());
                spotBean.setJump(true);
                NewVideoDetailsActivity.startDetails(getContext(), spotBean.getJumpId(), "", spotBean.getJumpTitle(), 1, "看点", "看点", "com.lanvezo.app.ui.fragment.adult_home_one.NewTiktokSpotFragment", "", spotBean.getTitleId(), spotBean.getTitle());
                break;
            }
            case R.id.iv_add:
            case R.id.ll_focus:
                // In full screen the bars' hide timers are held or reset; nothing more happens
                // when both follow buttons are already hidden.
                if (isPortrait) {
                    fullScreenTopView.cancelHide();
                    fullScreenBottomView.resetHideTimer();
                }
                if (ll_focus.getVisibility() != VISIBLE && iv_add.getVisibility() != VISIBLE) {
                    break;
                }
                if (BesApplication.getInstance().isUserLogin()) {
                    if (callback != null) {
                        // The host receives the IP id through onTitleChanged.
                        callback.onTitleChanged(spotBean.getIpId());
                    }
                } else {
                    if (isPortrait) {
                        setFullScreen(false);
                    }
                    AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                                NewTiktokViewControl.getListener(NewTiktokViewControl.this)
                                        .onTitleChanged(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId());
                            }
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case R.id.iv_tp_refresh:
                startRotateAnimation();
                DlnaControlCenter.getInstance().startBrowse2();

                break;
            case R.id.iv_tp_start_close:
                // Closing the cast start overlay restarts the clip from 0.
                resetProgress();

                break;
            case R.id.iv_tp_close:
                rlTpBg.setVisibility(GONE);
                videoView.resume();
                break;
            case R.id.ll_praise:
            case R.id.rl_video_zan:
                if (BesApplication.getInstance().isUserLogin()) {
                    togglePraise();
                } else {
                    if (isPortrait) {
                        setFullScreen(false);
                    }
                    AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            togglePraise();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case R.id.ll_share: {
                // Opens the share sheet with the current speed. Without share info it still opens,
                // with sharing switched off; both paths call the host's onFullScreenChanged(true).
                fetchShareInfo(new ShareCallback() {
                    @Override
                    public void onShareInfo(ShareData shareData) {
                        shareData.setCurSpeed(NewTiktokViewControl.getPlaySpeed(NewTiktokViewControl.this));
                        ShareData shareDataFT = NewTiktokViewControl.getShareData(NewTiktokViewControl.this, shareData);
                        NewTiktokViewControl.applyShareData(NewTiktokViewControl.this, shareDataFT);
                        if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                            NewTiktokViewControl.getListener(NewTiktokViewControl.this).onFullScreenChanged(true);
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        ShareData shareData = new ShareData();
                        shareData.setCurSpeed(NewTiktokViewControl.getPlaySpeed(NewTiktokViewControl.this));
                        shareData.setShare(false);
                        NewTiktokViewControl.applyShareData(NewTiktokViewControl.this, shareData);
                        if (NewTiktokViewControl.getListener(NewTiktokViewControl.this) != null) {
                            NewTiktokViewControl.getListener(NewTiktokViewControl.this).onFullScreenChanged(true);
                        }
                    }

                });
                break;
            }
            default:
                break;
        }
    }


    /**
     * Fetches the title's payment state and passes the parsed reply to setupPayData. Errors while
     * parsing or applying it are printed, and a failed request changes nothing.
     */
    public void requestPaymentInfo(String titleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/getPaymentInfoByTitleId", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    Entity<MoviVideoData> resultData = new Gson().fromJson(response, new TypeToken<Entity<MoviVideoData>>() {
                    }.getType());

                    setupPayData(resultData.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }


    /**
     * For this title only, reopens the token dialog for the package kept in CastManager.
     */
    public void checkPayForTitle(String titleIdFT) {
        if (!this.titleId.equalsIgnoreCase(titleIdFT)) {
            return;
        }
        showTokenPaymentDialog(CastManager.getInstance().getPayment());
    }


    public boolean isLandscape = false;


    /**
     * 播放结束
     */
    @Override
    public void onComplete() {
        // With looping on (the default) or in full screen the clip restarts at 0; otherwise the
        // bottom dialog closes and the host receives onBack.
        boolean fullscreen = SPUtils.getInstance().getBoolean("tiktok_looping_play", true);
        if (fullscreen || isPortrait) {
            videoView.seekTo(0);
        } else {
            dismissBottomDialog();
            if (callback != null) {
                callback.onBack();
            }
        }

    }


    /**
     * 播放错误
     */
    @Override
    public void onError(String error) {
        // Shows the background image over the failed player.
        if (iv_bg != null) {
            iv_bg.setVisibility(VISIBLE);
        }
    }


    /**
     * 播放状态信息
     */
    @Override
    public void onInfo(int what, int extra) {
        // The codes follow MediaPlayer: 3 is the first rendered frame, and 701 and 702 start and
        // end buffering, which also pause and resume the play timer.
        LogUtils.e("onInfo:" + what + "----extra:" + extra);
        switch (what) {
            case 3:
                // On the first frame the host learns the spot only while the page is visible; the
                // background hides, the play timer starts, and a hidden page pauses at once.
                if (callback != null && fragmentVisible) {
                    callback.onSpotChanged(spotBean);
                }
                iv_bg.setVisibility(GONE);
                dismissBottomPopup();
                if (!fragmentVisible) {
                    videoView.pause();
                    notifyPause();
                }

                // Casting resumes on this spot when it is CastManager's video or any cast is
                // active, and the spot allows casting and is related to a card; otherwise the cast
                // state is cleared and PlayerManager unlocked.
                boolean bestv = titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId()) || CastManager.getInstance().isCastingActive();
                //dlna
                if (bestv && spotBean.getScreen() == 1 && spotBean.isRelatedCard()) {
                    devicesInfo = CastManager.getInstance().getDevicesInfo();
                    tv_tiktok_dlna_name.setText(DlnaControlCenter.getInstance().isBigAppCast() ? devicesInfo.getBigAppDeviceName() : devicesInfo.getLelinkServiceInfo().getName());
                    spotBean.setDlnaMode(true);
                    dlnaMode = true;

                    DlnaControlCenter.getInstance().setDeviceSource(spotBean.getTitleAppId());
                    DlnaControlCenter.getInstance().setMediaId(spotBean.getIpId());
                    DlnaControlCenter.getInstance().setPlayType(4);
                    DlnaControlCenter.getInstance().setNoPlayback(false);
                    reportCastResult(devicesInfo, true);
                    DlnaControlCenter.getInstance().playWithCast(devicesInfo, "720P", spotBean.getQualityUrl(), spotBean.getTitle(), (long) duration, titleId, spotBean.isBesTv() || CastManager.getInstance().isCastingActive(), videoView.getCurrentPosition() + "");

                    videoView.setMute(true);
                    rl_portrait_dlna_view.setVisibility(VISIBLE);
                    PlayerManager.getInstance().setLocked(true);
                } else {
                    spotBean.setDlnaMode(false);
                    dlnaMode = false;
                    PlayerManager.getInstance().setLocked(false);
                }
                // Last, the spot is handed to PlayerManager through loadSpotPlayback.
                loadSpotPlayback();
                break;
            case 701:
                animatorIv.setVisibility(View.VISIBLE);
                notifyPause();
                break;
            case 702:
                animatorIv.setVisibility(View.GONE);
                notifyResume();
                break;
        }

    }


    /**
     * Hides the loading view and applies a pending saved position once, then clears it to -1.
     */
    @Override
    public void onPrepared() {
        try {
            animatorIv.setVisibility(View.GONE);
            if (PlayerManager.getInstance().isPending() && PlayerManager.getInstance().getSavedPositionValue() > 0) {
                int current = (int) PlayerManager.getInstance().getSavedPositionValue();
                videoView.seekTo(current);
                PlayerManager.getInstance().setPending(false);
                PlayerManager.getInstance().setSavedPosition(-1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onProgress(int percent, long currentPosition, long duration) {
        try {
            LogUtils.d("progress=" + percent);
            // The duration is read once, while durationLoaded is false: 95,500 ms becomes 95.5 s
            // and the label is formatted from 95.
            if (!durationLoaded && duration > 1) {
                this.duration = duration / 1000f;
                String format = TimeFormatter.formatDuration((int) this.duration);
                tvDuration.setText(format);
                durationLoaded = true;
            }
            if (duration > 1) {
                // A position of 47,750 ms stores 47 whole seconds on the spot; reaching the
                // duration marks the spot as finished.
                float f = ((float) currentPosition) / 1000;
                int second = (int) f;
                setSeekProgress(percent);
                this.currentPosition = currentPosition;
                if (f >= this.duration) {
                    spotBean.setPlayFinish(true);
                }
                spotBean.setPlayDuration(second);

                if (null != fullScreenBottomView)
                    fullScreenBottomView.updateProgress(percent, second);

                // With background play off, the page hidden and no cast, playback pauses unless
                // PlayerManager reports isAttached.
                if (!SPUtils.getInstance().getBoolean("tiktok_background_play", false)
                        && !fragmentVisible
                        && !dlnaMode) {
                    if (!PlayerManager.getInstance().isAttached()) {
                        videoView.pause();
                    }
                }
            }
            //遮罩显示时暂停播放
            if (rlTpBg.getVisibility() == VISIBLE) {
                videoView.pause();
            }
            // Every tick then runs the trial check and reads the media volume again.
            updateTrialProgress(currentPosition);
            systemVolume = DisplayAudioUtil.getVolume(getContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Progress is read as percent: 50 on a 95.5 s clip formats 47 seconds. Only user drags show
     * the play time panel.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        String format = TimeFormatter.formatDuration((int) ((float) i / 100 * duration));
        if (tvProgress != null) {
            tvProgress.setText(format);
        }
        if (b) {
            llPlaytime.setVisibility(VISIBLE);
            llDescribe.setVisibility(INVISIBLE);
        }
    }


    /**
     * Drag start: the seek bar takes its drag look; the try tips, description, functions and album
     * entry hide; the time grows to size 25; and the host is told to keep the touch.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seek_bottom_view.setVisibility(GONE);
        seekbar.setThumb(ContextCompat.getDrawable(context, R.drawable.shape_seekbar_tiktok_scroll_btn));
        seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_shape_spot_select));
        ll_try_tip.setVisibility(GONE);
        portrait_ll_try_tip.setVisibility(GONE);
        llPlaytime.setVisibility(VISIBLE);
        tvProgress.setTextSize(25);
        llDescribe.setVisibility(INVISIBLE);
        ll_function.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(spotBean.getAlbumId())) {
            rl_zhuanji.setVisibility(GONE);
        }
        if (playStateListener != null) {
            playStateListener.onInterceptTouch(true);
        }
    }


    /**
     * Drag end runs onSeekEnd.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onSeekEnd();
    }



    /**
     * Click handler bound by ButterKnife to the ids listed in the annotation.
     */
    @OnClick({R.id.rl_tp_bg, R.id.tv_try_vip, R.id.vip_single_confirm,
            R.id.vip_single_point_confirm, R.id.vip_package_confirm,
            R.id.tv_task, R.id.vip_package_point_confirm, R.id.vip_confirm,
            R.id.ll_try_tip2, R.id.tv_vip_again, R.id.vip_ll_back,
            R.id.iv_video_pip, R.id.iv_video_listen, R.id.portrait_ll_try_tip2,
            R.id.portrait_tv_try_vip, R.id.portrait_tiktok_iv_dlna_stop,
            R.id.iv_float_close, R.id.iv_float})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.portrait_tiktok_iv_dlna_stop:
                exitDlnaMode2();
                break;
            case R.id.iv_float_close:
                floatClosed = true;
                rl_float.setVisibility(GONE);
                break;
            case R.id.iv_video_listen:
                // Flips the stored "tiktok_background_play" flag, clears "small_window_play" and
                // swaps the icon.
                boolean select = !SPUtils.getInstance().getBoolean("tiktok_background_play", false);
                SPUtils.getInstance().put("tiktok_background_play", select);
                AppConfig.store.putBoolean("small_window_play", false);
                ToastUtil.showSmallToast(select ? "已为您开启音频播放" : "已为您关闭音频播放");
                if (select) {
                    iv_video_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_select));
                } else {
                    iv_video_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_unselect));
                }
                break;
            case R.id.iv_video_pip:
                setFullScreen(false);
                enterPictureInPicture();
                break;
            // Jumps to the end of the trial (collectTotal seconds), or to 20 s before the end when
            // no trial length is set: a 95.5 s clip gives 75,500 ms. At the limit the next
            // progress tick pauses and shows the purchase tip.
            case R.id.portrait_ll_try_tip2:
            case R.id.ll_try_tip2:
                if (videoView != null) {
                    videoView.pause();
                    if (collectTotal > 0) {
                        videoView.seekTo(collectTotal * 1000);
                    } else {
                        videoView.seekTo((int) ((duration - 20) * 1000));
                    }
                }
                break;
            case R.id.vip_ll_back:
                setFullScreen(false);
                break;
            case R.id.vip_confirm:
                // With no dialogTitle the card flow starts at once; otherwise the purchase dialog
                // has to be confirmed first.
                if (TextUtils.isEmpty(dialogTitle)) {
                    checkLoginAndPermissions();
                } else {
                    showBuyDialog(0, true, false);
                }
                break;
            case R.id.vip_package_confirm:
                // The package buttons use payment type 2 and the single buttons type 1, each with
                // a money variant and a points variant.
                checkLoginAndPay(2, false);
                break;
            case R.id.vip_package_point_confirm:
                checkLoginAndPay(2, true);
                break;
            case R.id.vip_single_confirm:
                checkLoginAndPay(1, false);
                break;
            case R.id.vip_single_point_confirm:
                checkLoginAndPay(1, true);
                break;
            case R.id.portrait_tv_try_vip:
            case R.id.tv_try_vip:
                if (videoView != null) {
                    videoView.pause();
                    if (collectTotal > 0) {
                        videoView.seekTo(collectTotal * 1000);
                    } else {
                        videoView.seekTo((int) ((duration - 20) * 1000));
                    }
                }
                break;
            case R.id.tv_task:
                if (!TextUtils.isEmpty(spotBean.getPgcTaskUrl())) {
                    WebWActivity.startWithChasing(getContext(), spotBean.getPgcTaskUrl(), "", 0, false, true);
                }
                break;
            case R.id.tv_vip_again:
                // Replay hides the purchase tip and restarts from 0.
                rightTipView.setVisibility(GONE);
                videoView.seekTo(0);
                videoView.resume();
                break;
            case R.id.iv_float:
                EventTracker.trackBtnClick(getContext(), "沉浸式播放页", "领积分", "com.jalletia.movi.videocontrol.NewTiktokViewControl", "常用功能");
                PointsCentreActivity.start(getContext());
                break;
        }
    }


    /**
     * Regaining window focus allows the left swipe to IP details again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            focusHandled = false;
        }
    }


    public boolean isRightTipShowing() {
        return rightTipView.getVisibility() == VISIBLE;
    }


    /**
     * Turns background play off and posts a pip Live_typeBean labelled "首页" on "推荐" and "订阅" and
     * with the tab title otherwise; errors are printed.
     */
    public void enterPictureInPicture() {
        try {
            if (SPUtils.getInstance().getBoolean("tiktok_background_play")) {
                SPUtils.getInstance().put("tiktok_background_play", false);
            }
            liveType = new Live_typeBean();
            if ("推荐".equalsIgnoreCase(pageType) || "订阅".equalsIgnoreCase(pageType)) {
                liveType.setText("首页");
            } else {
                liveType.setText(pageType);
            }
            liveType.setPip(true);
            MainThreadHelper.getInstance().post(liveType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Starts the play timer; onInfo calls this on the first frame.
     */
    public void dismissBottomPopup() {
        if (shareHelper != null) {
            shareHelper.start();
        }
    }


    /**
     * Applies a speed to PlayerManager and the player and updates the full-screen label: "倍速" for
     * 1.0, otherwise the matching list name, so 1.5 shows "1.5X". A speed missing from the list
     * leaves the label unchanged.
     */
    public void setCurSpeed(float speed) {
        playbackSpeed = speed;
        PlayerManager.getInstance().setSpeed2(speed);
        if (videoView != null) {
            videoView.setSpeed(speed);
        }
        if (null != this.fullScreenBottomView) {
            if (ObjectUtils.isEmpty(this.speedList)) this.speedList = getSpeedData();
            if (speed != 1f) {
                for (FunctionSpeedModel model : this.speedList) {
                    if (model.getValue() == speed) {
                        this.fullScreenBottomView.setSpeedText("" + model.getName());
                        return;
                    }
                }
            } else {
                this.fullScreenBottomView.setSpeedText("倍速");
            }
        }
    }


    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }


    /**
     * When the page hides while PlayerManager holds this tab, the position is saved for a later
     * restore; hiding also tells PlayerManager whether the pause icon is hidden. loadSpotPlayback
     * then returns at once if the page is hidden and hands the spot over if it is shown.
     */
    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
        try {
            if (!fragmentVisible && !TextUtils.isEmpty(pageType) && pageType.equalsIgnoreCase(PlayerManager.getInstance().getUrlValue()) && videoView != null) {
                PlayerManager.getInstance().setSavedPosition(videoView.getCurrentPosition());
            }
            if (!this.fragmentVisible) {
                PlayerManager.getInstance().setTrial(iconPause.getVisibility() != VISIBLE);
            }
            loadSpotPlayback();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sets only the flag; unlike setFullScreen it changes nothing else.
     */
    public void setFullscreen(boolean fullscreen) {
        this.isPortrait = fullscreen;
    }


    public void setInterceptTouchListening(InterceptTouchListener playStateListener) {
        this.playStateListener = playStateListener;
    }


    /**
     * Writes canIncrementPraise, which affects header clicks, left swipes and the delay before the
     * follow buttons are set.
     */
    public void setJumpIp(boolean canIncrementPraise) {
        this.canIncrementPraise = canIncrementPraise;
    }


    public void setOnFinishListening(SpotActionListener mOnFinishListening) {
        this.spotListener = mOnFinishListening;
    }


    public void setPausedCallBack(PausedCallback callback) {
        this.callback = callback;
    }


    public void setPlay_length(long play_length) {
        this.playLength = play_length;
    }


    /**
     * Writes hasAnimated.
     */
    public void setSecondSteep(boolean blue) {
        this.hasAnimated = blue;
    }


    public void setSeekProgress(int progress) {
        if (seekbar != null) {
            seekbar.setProgress(progress);
        }
    }


    /**
     * Stores the tab. CastManager's ad URL field keeps the last tab, and switching to a different
     * tab while the cast panel is up ends casting.
     */
    public void setTabTitle(String tabTitle) {
        pageType = tabTitle;
        if (TextUtils.isEmpty(CastManager.getInstance().getAdUrl())) {
            CastManager.getInstance().setAdUrl(tabTitle);
        } else {
            if (!CastManager.getInstance().getAdUrl().equalsIgnoreCase(tabTitle) && rl_portrait_dlna_view.getVisibility() == View.VISIBLE) {
                exitDlnaMode();
            }
            CastManager.getInstance().setAdUrl(tabTitle);
        }
    }


    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }



    /**
     * Loads a new spot. Order matters: the old ad and cast state go first; then the trial state
     * resets to unlocked until setupPayData says otherwise; then labels, icons, the URL and
     * listeners are set; dlnaMode is taken from the spot last.
     */
    public void setVideoData(SpotBean videoData) {
        if (spotListener != null) {
            spotListener.onAdClosed(false);
        }

        if (ll_ad_container.getVisibility() == View.VISIBLE) {
            adManager.destroyDrawAd();
            ll_ad_container.setVisibility(View.GONE);
        }
        AppUtils.uploadVideoPlayTime(videoData.getTitleId(), 1, null, 0);
        // Looping follows the "tiktok_looping_play" preference, on by default; onComplete reads it
        // again.
        boolean loop_play = SPUtils.getInstance().getBoolean("tiktok_looping_play", true);
        videoView.setLooping(loop_play);

        // A cast panel left over from the previous spot is hidden and local sound is restored.
        if (rl_portrait_dlna_view.getVisibility() == View.VISIBLE) {
            rl_portrait_dlna_view.setVisibility(View.GONE);
            PlayerManager.getInstance().setLocked(false);
            videoView.setMute(false);
            videoView.setVolume(systemVolume);
        }

        // The function list is cleared so the drawer rebuilds it for this spot, and any pending
        // tip swap is dropped.
        functionList.clear();
        uiHandler.removeMessages(1002);
        canTry = true;

        // The spot starts as related to a card, with the first try tips ready; setupPayData may
        // switch to trial mode later.
        videoData.setRelatedCard(true);
        ll_try_tip1.setVisibility(VISIBLE);
        ll_try_tip2.setVisibility(GONE);
        portrait_ll_try_tip1.setVisibility(VISIBLE);
        portrait_ll_try_tip2.setVisibility(GONE);
        rightTipView.setVisibility(GONE);
        ll_try_tip.setVisibility(View.GONE);
        portrait_ll_try_tip.setVisibility(View.GONE);
        fullScreenTopView.revealTopBar();
        fullScreenBottomView.revealBottomBar();

        fullScreenTopView.setCastVisible(videoData.getScreen() == 1);// 支持投屏按钮显示状态.
        rl_titkok_seekbar.setVisibility(View.VISIBLE);
        ll_pgc_ad.setVisibility(View.GONE);
        playing = true;
        spotBean = videoData;
        albumId = videoData.getAlbumId();
        albumName = videoData.getAlbumName();
        // The duration arrives in seconds here; onProgress later replaces it with the player's
        // value.
        duration = videoData.getDuration();

        //切换进度圆点大图
        seekbar.setThumb(ContextCompat.getDrawable(this.context, R.drawable.shape_seekbar_btn_spot));
        seekbar.setProgressDrawable(ContextCompat.getDrawable(this.context, R.drawable.seekbar_shape_spot));
        //正片
        if (videoData.getJumpType() == 0 || TextUtils.isEmpty(videoData.getJumpTitle())) {
            // The full-programme link needs a non-zero jump type and a jump title.
            rlZhengpian.setVisibility(View.GONE);
        } else {
            rlZhengpian.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoData.getJumpTitle())) {
                tvZpTitle.setVisibility(VISIBLE);
                tvZpTitle.setText(videoData.getJumpTitle());
            } else {
                tvZpTitle.setVisibility(GONE);
            }
            // 正片子标签展示
            if (!TextUtils.isEmpty(videoData.getSubTags())) {
                tvTag.setText(formatSubTags(videoData.getSubTags()));
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }
            ImageLoader.loadImage(context, iconCover, videoData.getJumpCover());
        }

        //ip
        if (TextUtils.isEmpty(videoData.getIpId())) {
            rl_header.setVisibility(View.GONE);
        } else {
            rl_header.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoData.getIpCover())) {
                ImageLoader.loadImage(context, iv_ip_header, videoData.getIpCover());
                ImageLoader.loadImage(context, iv_ip_full_header, videoData.getIpCover());
            }
        }


        //评论 点赞 收藏 分享
        if (videoData.getCommentCount() > 0) {
            // Zero counts fall back to the fixed labels "抢首评", "点赞", "收藏" and "分享".
            tv_commnet.setText(AppUtils.formatCountW("" + videoData.getCommentCount()));
        } else {
            tv_commnet.setText("抢首评");
        }

        if (videoData.getPraiseCount() > 0) {
            tv_praise.setText(AppUtils.formatCountW("" + videoData.getPraiseCount()));
            tv_zan_num.setText(AppUtils.formatCountW("" + videoData.getPraiseCount()));
            tv_zan_num.setVisibility(VISIBLE);
        } else {
            tv_praise.setText("点赞");
            tv_zan_num.setVisibility(View.GONE);
        }

        if (videoData.getCollectCount() > 0) {
            tv_collect.setText(AppUtils.formatCountW("" + videoData.getCollectCount()));
            tv_collect_num.setText(AppUtils.formatCountW("" + videoData.getCollectCount()));
            tv_collect_num.setVisibility(VISIBLE);
        } else {
            tv_collect.setText("收藏");
            tv_collect_num.setVisibility(View.GONE);
        }

        if (videoData.getShareCount() > 0) {
            tv_share.setText(AppUtils.formatCountW("" + videoData.getShareCount()));
        } else {
            tv_share.setText("分享");
        }


        titleId = videoData.getTitleId();

        // CastManager records this title as the one playing; resumeDlnaPlayback compares against
        // it.
        CastManager.getInstance().setPlayingTitleId(titleId);

        isPraised = videoData.isPraise();
        if (isPraised) {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_40);//点赞状态
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
        } else {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
        }

        // isPaused and isCollected both take the spot's collect flag.
        isPaused = videoData.isCollect();
        isCollected = videoData.isCollect();
        collectCount = videoData.getCollectCount();
        if (isPaused) {
            iv_collect.setImageResource(R.drawable.tiktok_collect_show_40);//收藏状态
            iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect_select);
        } else {
            iv_collect.setImageResource(R.drawable.tiktok_collect_show_0);
            iv_video_collect.setImageResource(R.mipmap.icon_full_bottom_collect);
        }
        //ip
        ll_focus.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The follow buttons are set after 100 ms when canIncrementPraise is set, and
                // after 1000 ms otherwise.
                boolean focus = videoData.isFocus();
                if (focus) {
                    ll_focus.setVisibility(GONE);
                } else {
                    ll_focus.setVisibility(VISIBLE);
                }
                iv_add.setVisibility(focus ? GONE : VISIBLE);
            }
        }, canIncrementPraise ? 100 : 1000);

        String format = TimeFormatter.formatDuration(videoData.getDuration());
        tvDuration.setText(format);

        if (!TextUtils.isEmpty(videoData.getPgcStatement())) {
            tv_statement.setText("" + videoData.getPgcStatement());
            tv_statement.setVisibility(VISIBLE);
        } else {
            tv_statement.setVisibility(View.GONE);
        }

        // The title text is the title plus a space and the episode description, when there is one.
        if (!TextUtils.isEmpty(videoData.getTitle())) {
            String episodeDescription = videoData.getEpisodeDescription();
            if (TextUtils.isEmpty(episodeDescription)) {
                episodeDescription = "";
            } else {
                episodeDescription = " " + episodeDescription;
            }
            tvTitle.setContent(videoData.getTitle() + episodeDescription);
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(videoData.getIpTitle())) {
            tv_ip_title.setText("" + videoData.getIpTitle());
            tv_ip_name.setText("" + videoData.getIpTitle());
            tv_ip_title.setVisibility(VISIBLE);
            rl_ip_focus.setVisibility(VISIBLE);
        } else {
            tv_ip_title.setVisibility(View.GONE);
            rl_ip_focus.setVisibility(GONE);
        }
        tv_ip_title.setOnClickListener(this);

        // The download-quality URL plays when present, the quality URL otherwise.
        if (!TextUtils.isEmpty(videoData.getDownloadQualityUrl()))
            videoView.setUrl(videoData.getDownloadQualityUrl());
        else
            videoView.setUrl(videoData.getQualityUrl());

        // The background stays hidden in both cases; a background cover is only loaded into it.
        if (!TextUtils.isEmpty(videoData.getBgCover())) {
            iv_bg.setVisibility(View.GONE);
            ImageLoader.loadBitmapWithBackground(getContext(), iv_bg, videoData.getBgCover());
        } else {
            iv_bg.setVisibility(View.GONE);
        }
        videoView.setVideoListener(this);

        llPlaytime.setVisibility(View.GONE);
        llDescribe.setVisibility(View.VISIBLE);
        ll_function.setVisibility(View.VISIBLE);
        // Bottom margins depend on album and task. Without an album the description and function
        // column get 1 dp and 40 dp, or 85 dp with a task; with an album they get 15 dp and 55 dp,
        // or 100 dp with a task.
        if (TextUtils.isEmpty(videoData.getAlbumId())) {//短视频
            rl_zhuanji.setVisibility(View.GONE);
            if (TextUtils.isEmpty(videoData.getPgcTaskName())) {
                tv_task.setVisibility(View.GONE);
                setLinearBottomMargin(llDescribe, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_1));
                setRelativeBottomMargin(ll_function, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_40));
            } else {
                tv_task.setVisibility(VISIBLE);
                tv_task.setText(videoData.getPgcTaskName());
                setLinearBottomMargin(llDescribe, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_1));
                setRelativeBottomMargin(ll_function, getContext().getResources().getDimensionPixelSize(R.dimen.dp_85));
            }
        } else {//长视频
            if (TextUtils.isEmpty(videoData.getPgcTaskName())) {
                tv_task.setVisibility(View.GONE);
                String tv_album_text = TextUtils.isEmpty(videoData.getAlbumName()) ? "" : "专辑 ｜ " + videoData.getAlbumName();
                tv_album.setText(tv_album_text);
                rl_zhuanji.setVisibility(VISIBLE);
                setLinearBottomMargin(llDescribe, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_15));
                setRelativeBottomMargin(ll_function, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_55));
            } else {
                tv_task.setText(videoData.getPgcTaskName());
                tv_task.setVisibility(VISIBLE);
                String tv_album_text = TextUtils.isEmpty(videoData.getAlbumName()) ? "" : "专辑 ｜ " + videoData.getAlbumName();
                tv_album.setText(tv_album_text);
                rl_zhuanji.setVisibility(VISIBLE);
                setLinearBottomMargin(llDescribe, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_15));
                setRelativeBottomMargin(ll_function, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_100));
            }

        }


        showCommentPopup();


        ll_full_licence.setVisibility(View.INVISIBLE);
        ll_unfull_licence.setVisibility(View.INVISIBLE);
        uiHandler.removeMessages(1001);
        // A record number appears in the strip that matches the shape, the full strip for tall
        // video and the other strip otherwise; both hide 10 s later through message 1001.
        if (!TextUtils.isEmpty(videoData.getTitleRecordNumber())) {
            if (videoData.getResolutionHeight() > videoData.getResolutionWidth()) {//全屏备案
                ll_full_licence.setVisibility(View.VISIBLE);
                ll_unfull_licence.setVisibility(View.INVISIBLE);
                tv_full_sarft.setText(videoData.getTitleRecordNumber());
            } else {
                ll_full_licence.setVisibility(View.INVISIBLE);
                ll_unfull_licence.setVisibility(View.VISIBLE);
                tv_unfull_sarft.setText(videoData.getTitleRecordNumber());
            }
            uiHandler.sendEmptyMessageDelayed(1001, 10000L);
        }

        iv_full.setOnClickListener(this);

        if (isWideResolution()) {
            iv_full.setVisibility(View.VISIBLE);
        } else {
            iv_full.setVisibility(View.GONE);
        }


        if (portraitCenterControlView != null) {  //中心控制view
            portraitCenterControlView.setupSpotProgressOrVolume();
            // A long press in the centre view sets 2.0x, and its lock state goes into isLocked.
            portraitCenterControlView.setLockListening(new PortraitCenterControlView.LockListener() {
                @Override
                public void onLongPress() {
                    setCurSpeed(2.0f);
                }

                @Override
                public void onLockChanged(boolean isOpen) {
                    isLocked = isOpen;
                }
            });
        }

        if (fullScreenTopView != null) {
            // Top bar actions: back shows the bars, then cast, share, praise (logging in first if
            // needed) and the drawer.
            fullScreenTopView.setSpotTopViewListening(new SpotFullScreenTopView.SpotTopViewListener() {
                @Override
                public void onBack() {
                    setFullScreenControls(false);
                }

                @Override
                public void onCast() {
                    startScreenProjection();
                }

                @Override
                public void onShare() {
                    showShareDrawer();
                }

                @Override
                public void onSpotSelected() {
                    if (BesApplication.getInstance().isUserLogin()) {
                        togglePraise();
                    } else {
                        setFullScreenControls(false);
                        AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                togglePraise();
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                }

                @Override
                public void onTitleClick() {
                    toggleDrawer();
                }
            });
            fullScreenTopView.setVideoData(videoData);
        }

        if (fullScreenBottomView != null) {
            fullScreenBottomView.setSpotMode(true);
            fullScreenBottomView.setVideoData(videoData);
            // Bottom bar actions: the play state syncs the centre view and the top bar, speed
            // opens the speed list, and seek start and stop reuse this control's drag handlers on
            // the main seek bar.
            fullScreenBottomView.setSpotBottomViewListening(new SpotFullScreenBottomView.SpotBottomViewListener() {
                @Override
                public void onPlayStateChanged(boolean isPlay) {//播放和暂停
                    portraitCenterControlView.setPlayState(isPlay);
                    if (fullScreenTopView != null) {
                        if (isPlay) {
                            fullScreenTopView.showTopBar();
                        } else {
                            fullScreenTopView.setTopBarVisible(isPlay);
                        }
                    }
                }

                @Override
                public void onSpeedClick() {//显示倍速
                    showSpeedDrawer();
                }

                @Override
                public void onSeekStop(SeekBar seekBar) {//点击停止
                    seekbar.setProgress(seekBar.getProgress());
                    onStopTrackingTouch(seekbar);
                    if (fullScreenTopView != null) {
                        fullScreenTopView.resetHideTimer();
                    }
                    if (fullScreenBottomView != null) {
                        fullScreenBottomView.resetHideTimer();
                    }
                }

                @Override
                public void onDoubleTap() {//双击
                    // A double tap on the bar passes (0, 0) as the tap point.
                    onDoubleTapPraise(0, 0);
                }

                @Override
                public void onSeekStart(SeekBar seekBar) {//点击开始
                    onStartTrackingTouch(seekbar);
                    if (fullScreenTopView != null) {
                        fullScreenTopView.showTopBar();
                    }
                    if (fullScreenBottomView != null) {
                        fullScreenBottomView.showBottomBar();
                    }
                }
            });

            fullScreenBottomView.setupProgressPosition();
        }


        // Sharing from the panel records the current position and closes the drawer; without the
        // permission, the share sheet opens instead with the bars hidden.
        shareView.setListening(new LandShareView.ShareListener() {
            @Override
            public void onShare() {
                shareView.setCurrentTime(videoView.getCurrentPosition());
                if (rl_speed_select.getVisibility() == View.VISIBLE) {
                    animateSpeedDrawer(false);
                }
            }
        });

        shareView.setPermissionCallBack(new LandShareView.PermissionCallback() {
            @Override
            public void onPermissionDenied(ShareData data) {
                setFullScreenControls(false);//隐藏头和尾
                showShareDialog(data);
            }
        });

        updateVideoLayout();


        // The cast resume guard resets for each new spot before the DLNA callback is replaced.
        hasResumedDlna = false;
        // DLNA events act only when their title is CastManager's current video: complete, stop and
        // failure return to local play. A stop or failure for another title clears the stored
        // video id.
        DlnaControlCenter.getInstance().setCallback(new DlnaControlCenter.PlayerCallback() {
            @Override
            public void onComplete() {
                if (getTitleIdOf(NewTiktokViewControl.this).equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
                    exitDlnaMode2();
                }
            }

            @Override
            public void onStopped() {
                String titleId = getTitleIdOf(NewTiktokViewControl.this);
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
                    exitDlnaMode2();
                } else {
                    CastManager.getInstance().setVideoId("");
                }
            }

            @Override
            public void onFailed() {
                String titleId = getTitleIdOf(NewTiktokViewControl.this);
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
                    exitDlnaMode2();
                } else {
                    CastManager.getInstance().setVideoId("");
                }
            }

            // Play state changes are posted to the view's queue and resume the cast once per spot.
            public void onPlayStateChanged(boolean isPlaying) {
                String titleId = getTitleIdOf(NewTiktokViewControl.this);
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
                    tv_ip_name.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDlnaPlayback(isPlaying);
                        }
                    });
                }
            }

            // Position changes record the title and, when it is this spot's, post a position
            // check.
            @Override
            public void onPositionChanged(long position, String titleId, BestvDevicesInfo deviceInfo) {
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
                    tv_ip_name.post(new Runnable() {
                        @Override
                        public void run() {
                            setPendingTitle(NewTiktokViewControl.this, titleId);

                            if (videoData.getTitleId().equalsIgnoreCase(titleId)) {
                                callPositionCheck(NewTiktokViewControl.this, position);
                            }
                        }
                    });
                }
            }

        });
        // dlnaMode finally follows the spot's own cast flag.
        dlnaMode = videoData.isDlnaMode();
    }

    public String ipName;

    public int playIndex;

    public boolean isDlnaMode;

    public boolean isDlnaPlaying;


    /**
     * Shows or hides the description, function column, seek strip and album entry together. When
     * shown while paused, the pause icon and play time take the place of the description and
     * functions; when hidden while paused, the play time panel hides as well.
     */
    public void setupFounctionView(boolean visible) {

        describeVisible = visible;
        llDescribe.setVisibility(visible ? VISIBLE : INVISIBLE);
        ll_function.setVisibility(visible ? VISIBLE : INVISIBLE);
        rlSeekbar.setVisibility(visible ? VISIBLE : INVISIBLE);
        if (spotBean != null && !TextUtils.isEmpty(spotBean.getAlbumId())) {
            rl_zhuanji.setVisibility(visible ? VISIBLE : INVISIBLE);
        }

        if (visible) {

            if (!playing) {
                iconPause.setVisibility(VISIBLE);
                llPlaytime.setVisibility(VISIBLE);
                llDescribe.setVisibility(INVISIBLE);
                ll_function.setVisibility(INVISIBLE);
                if (spotBean != null && !TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(INVISIBLE);
                }
            } else {
                iconPause.setVisibility(INVISIBLE);
                llPlaytime.setVisibility(INVISIBLE);
                if (spotBean != null && !TextUtils.isEmpty(spotBean.getAlbumId())) {
                    rl_zhuanji.setVisibility(VISIBLE);
                }
            }
        } else {
            if (!playing && llPlaytime.getVisibility() == View.VISIBLE) {
                llPlaytime.setVisibility(INVISIBLE);
                iconPause.setVisibility(GONE);
            }
        }
    }


    /**
     * Applies the payment reply: stores the card ids, packages, card name and expire time, then
     * decides trial mode from isRelatedCard, where "0" means trial.
     */
    public void setupPayData(MoviVideoData moviVideoData) {
        // When new data arrives, a bottom dialog opened after onPaySuccess is closed; other
        // dialogs stay open.
        if (bottomDialog != null && bottomDialog.dialog.isShowing()) {
            if (dialogVisible) {
                bottomDialog.dialog.dismiss();
            }
        }
        isCardRequired = moviVideoData.getUserCardRel() == 1;
        cardIds = moviVideoData.getCardIdList();
        paymentList = moviVideoData.getPaymentPackageList();
        cardName = moviVideoData.getCardName();
        dialogTitle = moviVideoData.getExpireTime();
        canTry = !"0".equalsIgnoreCase(moviVideoData.getIsRelatedCard());
        // Casting is offered only outside trial mode and when the spot allows it (screen 1).
        fullScreenTopView.setCastVisible(canTry && spotBean.getScreen() == 1);
        spotBean.setRelatedCard(canTry);
        if (!canTry) {
            // In trial mode the tips show at once and switch to their second form after 10 s
            // (message 1002).
            uiHandler.sendEmptyMessageDelayed(1002, 10 * 1000);
            portrait_ll_try_tip.setVisibility(VISIBLE);
            ll_try_tip.setVisibility(VISIBLE);
            // In full screen the first non-portrait tip is reset, otherwise the portrait one.
            if (isPortrait) {
                ll_try_tip1.setVisibility(VISIBLE);
                ll_try_tip2.setVisibility(GONE);
            } else {
                portrait_ll_try_tip1.setVisibility(VISIBLE);
                portrait_ll_try_tip2.setVisibility(GONE);
            }
            rightTipView.setUpPaymentPackage(true, moviVideoData.getCardName(), moviVideoData.getPrivilegeDescription(), moviVideoData.getPlayerBubble(), moviVideoData.getCardIdList(), moviVideoData.getPaymentPackageList());

            // The trial length comes from the spot in seconds and is shown after "试看".
            collectTotal = spotBean.getTrySeeTime();
            String time = "试看" + DurationFormatter.formatChinese(Long.parseLong(collectTotal + "")) + ",";
            portrait_tv_try_time.setText(time);
            tv_try_time.setText(time);

            portrait_tv_try_tip2.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));
            portrait_tv_try_vip.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));
            tv_try_tip2.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));
            tv_try_vip.setTextColor(ContextCompat.getColor(context, R.color.cFF0C55));

            // Label text: card ids give "成为会员", and payment packages replace it with "购买本片".
            if (moviVideoData.getCardIdList() != null && moviVideoData.getCardIdList().length > 0) {
                portrait_tv_try_tip2.setText("成为会员");
                portrait_tv_try_vip.setText("成为会员");
                tv_try_tip2.setText("成为会员");
                tv_try_vip.setText("成为会员");
            }
            if (!CollectionUtils.isEmpty(moviVideoData.getPaymentPackageList())) {
                tv_try_tip2.setText("购买本片");
                tv_try_vip.setText("购买本片");
                portrait_tv_try_tip2.setText("购买本片");
                portrait_tv_try_vip.setText("购买本片");
            }

        } else {
            // Outside trial mode the tips hide, casting is allowed and playback resumes.
            rightTipView.setVisibility(GONE);
            portrait_ll_try_tip.setVisibility(GONE);
            fullScreenTopView.setCastVisible(true);
            if (videoView != null) {
                playing = true;
                videoView.resume();
            }
            // A pending open-card popup is shown once if it belongs to this title, and playback
            // pauses until it closes; the popup data is cleared whether or not it matched.
            if (CastManager.getInstance().getPopupData() != null) {
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getPopupData().getPlayingTitleId())) {
                    isPlayingAd = true;
                    bottomDialog = new BottomDialog(context);
                    String referTitle = "";
                    if ("订阅".equalsIgnoreCase(pageType)) {
                        referTitle = "看点-订阅播放页";
                    } else if ("推荐".equalsIgnoreCase(pageType)) {
                        referTitle = "看点-推荐播放页";
                    } else if ("沉浸".equalsIgnoreCase(pageType)) {
                        referTitle = "沉浸式播放页二级页";
                    } else if ("专辑".equalsIgnoreCase(pageType)) {
                        referTitle = "专辑播放页";
                    }
                    bottomDialog.showOpenCardDialog(context, CastManager.getInstance().getPopupData(), ((FragmentActivity) getContext()).getSupportFragmentManager(), referTitle, NewTiktokViewControl.class.getName(), new BottomDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            videoView.resume();
                        }
                    });
                    bottomDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            NewTiktokViewControl.setSeeking(NewTiktokViewControl.this, false);
                        }
                    });
                    videoView.pause();
                }
                CastManager.getInstance().setPopupData(null);
            }
        }
    }


    /**
     * Stops the play timer.
     */
    public void releaseTipController() {
        if (shareHelper != null) {
            shareHelper.stop();
        }
    }


    /**
     * 退出投屏，恢复本地播放
     */
    public void exitDlna() {
        tv_ip_name.post(new Runnable() {
            @Override
            public void run() {
                NewTiktokViewControl.setDlnaMode(NewTiktokViewControl.this, false);
                NewTiktokViewControl.setDlnaPlaying(NewTiktokViewControl.this, false);
                NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).setDlnaMode(false);
                rl_portrait_dlna_view.setVisibility(GONE);
                DlnaControlCenter.getInstance().stopPlay(devicesInfo, NewTiktokViewControl.getCastUrl(NewTiktokViewControl.this));
                videoView.setMute(false);
                videoView.setVolume(NewTiktokViewControl.getVolume(NewTiktokViewControl.this));
                fullScreenBottomView.setDlna(false);
                fullScreenTopView.setDlna(false);
                CastManager.getInstance().setCastingActive(false);
            }
        });
    }

    public ScreenprojectionDialogFragment screenProjectionFragment;


    private void initViews() {
    }


    public NewTiktokViewControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        initView();
    }


    public NewTiktokViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }



    public NewTiktokViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }


    public void setFollowState(boolean isFollows) {
        //关注
        if (isFollows) {
            followIp(spotBean.getIpId());
            //未关注
        } else {

            ll_focus.setVisibility(VISIBLE);
            iv_add.setVisibility(VISIBLE);
        }
    }


    public void setFocusVisible(boolean isSpecialRecommend) {
        //关注
        if (isSpecialRecommend) {
            ll_focus.setVisibility(GONE);
            iv_add.setVisibility(GONE);
            //未关注
        } else {

            ll_focus.setVisibility(VISIBLE);
            iv_add.setVisibility(VISIBLE);
        }
    }



    public void updateCommentCount(int i) {
        spotBean.setCommentCount(i);
        tv_commnet.setText(AppUtils.formatCountW(i + ""));
    }


    @Override
    public void onErrorRefresh() {

    }


    public boolean paused;


    public Live_typeBean live_type;

    public ScreenprojectionDialogFragment screenprojectionDialogFragment;


    
    
    public InterceptTouchListener interceptTouchListener;

    public final String[] PERMISSIONS_LOCATION = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};


    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        public TouchGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (ScreenUtil.shouldIgnoreGesture(getHostContext(NewTiktokViewControl.this), e)) {
                return super.onDown(e);
            }
            Log.e("touch1", "touch=" + e);
            mCurrentVolume = VolumeUtils.getCurrentVolume(getHostContext(NewTiktokViewControl.this));
            mMaxVolume = VolumeUtils.getMaxVolume(getHostContext(NewTiktokViewControl.this));
            mBrightness = ScreenUtil.getActivity(getHostContext(NewTiktokViewControl.this)).getWindow().getAttributes().screenBrightness;
            mFirstScroll = true;
            mIsSeek = false;
            mIsLeftControl = false;
            mIsRightControl = false;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isMuted(NewTiktokViewControl.this) && rlTpBg.getVisibility() != View.VISIBLE) {
                if (BesApplication.getInstance().isUserLogin()) {
                    onDoubleTapPraise((int) e.getX(), (int) e.getY());
                } else {
                    if(isPaused(NewTiktokViewControl.this)) {
                        onDoubleTapPraise((int) e.getX(), (int) e.getY());
                    }else{
                        AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                onDoubleTapPraise((int) e.getX(), (int) e.getY());
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                }

            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (!ScreenUtil.shouldIgnoreGesture(getHostContext(NewTiktokViewControl.this), e)
                    && !isMuted(NewTiktokViewControl.this)
                    && rlTpBg.getVisibility() != View.VISIBLE
                    && !isDlnaActive(NewTiktokViewControl.this)
                    && rlTpStart.getVisibility() != View.VISIBLE
                    && isLongPressEnabled(NewTiktokViewControl.this)
                    && e.getY() > getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_100)) {
                // ignore presses on the bottom strip of the screen
                if (isPaused(NewTiktokViewControl.this)
                        && e.getY() > ScreenUtils.getAppScreenHeight() - getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_100)) {
                    return;
                }
                setLongPressing(NewTiktokViewControl.this, true);
                handleLongPress(NewTiktokViewControl.this,
                        e.getX() >= ScreenUtil.getScreenWidth(getHostContext(NewTiktokViewControl.this)) / 2);
            }
        }

        public boolean mIsSeek, mFirstScroll, mIsLeftControl, mIsRightControl;
        public int mCurrentVolume;
        public int mMaxVolume;
        public float mBrightness;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getHostContext(NewTiktokViewControl.this) == null) {
                return false;
            }
            if (ScreenUtil.shouldIgnoreGesture(getHostContext(NewTiktokViewControl.this), e1)) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            Log.e("touch2", "touch=" + e1);
            e1.getX();
            e2.getX();
            float y = e1.getY() - e2.getY();

            boolean seek = true;
            // the first scroll event decides between seeking and the left/right side controls
            if (mFirstScroll) {
                if (Math.abs(distanceX) - Math.abs(distanceY) > 10.0f) {
                    mIsSeek = seek;
                }
                mFirstScroll = false;
                if (!mIsSeek) {
                    if (e2.getX() < ScreenUtil.getScreenWidth(getHostContext(NewTiktokViewControl.this)) / 3) {
                        mIsLeftControl = true;
                    } else if (e2.getX() > ScreenUtil.getScreenWidth(getHostContext(NewTiktokViewControl.this)) * 2 / 3) {
                        mIsRightControl = true;
                    }
                }
            }
            if (isMuted(NewTiktokViewControl.this)) {
                return true;
            }
            if (rlTpBg.getVisibility() != View.GONE) {
                return true;
            }
            if (mIsSeek) {
                seekByScroll(distanceX);
                return true;
            }
            if (mIsLeftControl) {
                if (isDlnaActive(NewTiktokViewControl.this)) {
                    adjustVolume(y);
                } else {
                    adjustBrightness(y);
                }
                return true;
            }
            if (mIsRightControl) {
                adjustVolume(y);
                return true;
            }
            return true;
        }


        public void adjustBrightness(float vertical) {
            setJumpPending(NewTiktokViewControl.this, true);
            int  width =  ScreenUtil.getScreenWidth(getHostContext(NewTiktokViewControl.this));
            if (mBrightness == -1.0f) {
                mBrightness = 0.5f;
            }
            float screenVolume = (vertical * 2 / width *1.0f + mBrightness);
            if (screenVolume < 0) {
                screenVolume = 0;
            } else if (screenVolume > 1.0f) {
                screenVolume = 1.0f;
            }
            VolumeUtils.setBrightness(getHostContext(NewTiktokViewControl.this), screenVolume);
            setPortraitProgress(screenVolume);
        }



        public void adjustVolume(float vertical) {
            setPaid(NewTiktokViewControl.this, true);
            int  width =  ScreenUtil.getScreenWidth(getHostContext(NewTiktokViewControl.this));

            vertical = vertical / width;
            float realVolume = (vertical + mCurrentVolume * 1.0f / mMaxVolume);
            if (realVolume < 0) {
                realVolume = 0;
            } else if (realVolume > 1.0f) {
                realVolume = 1.0f;
            }
            VolumeUtils.setVolume(getHostContext(NewTiktokViewControl.this), (int) (mMaxVolume * realVolume));
            updateProgressAndPlay(realVolume, vertical > 0 ? true : false);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (isPaused(NewTiktokViewControl.this)) {
                if (onTouchAtPosition(NewTiktokViewControl.this, fullScreenTopView, (int) e.getX(), (int) e.getY())) {
                    return true;
                }
                if (onTouchAtPosition(NewTiktokViewControl.this, fullScreenBottomView, (int) e.getX(), (int) e.getY())) {
                    return true;
                }
            }
            togglePlayPause();
            return true;
        }

        public void seekByScroll(float distanceX) {
            if (isPaused(NewTiktokViewControl.this)) {
                setSharing(NewTiktokViewControl.this, true);
                playLength = videoView.getCurrentPosition();
                int totalTimeDuration = videoView.getDuration();
                if (getSeekOffset(NewTiktokViewControl.this) == -1) {
                    setSeekOffset(NewTiktokViewControl.this, videoView.getCurrentPosition());
                }

                if (distanceX > -3 && distanceX < 3) {
                    return;
                }

                float percent = (float) (-(int) distanceX /3) * totalTimeDuration / 60.0f;
                
                int toPosition;
                if (getDuration(NewTiktokViewControl.this) <= 180) {
                    toPosition = (int) (percent / 5);
                } else {
                    toPosition = (int) (percent / 60);
                }
                setSeekOffset(NewTiktokViewControl.this, getSeekOffset(NewTiktokViewControl.this) + toPosition);
                if (getSeekOffset(NewTiktokViewControl.this) < 0) {
                    setSeekOffset(NewTiktokViewControl.this, 0.0);
                } else if (getSeekOffset(NewTiktokViewControl.this) > totalTimeDuration) {
                    setSeekOffset(NewTiktokViewControl.this, totalTimeDuration);
                }

                if (portraitCenterControlView!=null){
                    portraitCenterControlView.refresh();
                    String  forwardTime = TimeFormatter.formatDuration((int) (getSeekOffset(NewTiktokViewControl.this) / 1000));
                    tvProgress.setText(forwardTime);
                    int progress = (int) (getSeekOffset(NewTiktokViewControl.this) / 1000 *1.0 /getDuration(NewTiktokViewControl.this) *100);
                    fullScreenBottomView.updateProgress(progress, (int) (getSeekOffset(NewTiktokViewControl.this) / 1000));
                }
                fullScreenTopView.showTopBar();
                fullScreenBottomView.showControls();
            } else {
                onSwipeLeft(distanceX);
            }
        }

    }


    /**
     * Told when a spot is removed after the user blacklists it.
     */
    public interface OnSpotRemoveListener {
        void onSpotRemoved(SpotBean spotBean);
    }

    public OnSpotRemoveListener spotRemoveListener;
    public boolean volumeAdjusting;

    public void setOnSpotRemoveListener(OnSpotRemoveListener listener) {
        this.spotRemoveListener = listener;
    }

    /*
     * Accessors the listeners and gesture handlers above reach this control through. Each one
     * reads or writes the field, or runs the method, that the call site names by its role.
     */
    public static OnSpotRemoveListener getSpotListener(NewTiktokViewControl c) {
        return c.spotRemoveListener;
    }

    public static String getPaymentTitleId(NewTiktokViewControl c) {
        return c.paymentTitleId;
    }

    public static boolean isCardCheckSkipped(NewTiktokViewControl c) {
        return c.cardCheckSkipped;
    }

    /**
     * The payment needs a card first: the card dialog opens for the cards of this title.
     */
    public static void callOpenCardPage(NewTiktokViewControl c) {
        c.showVipDialog(c.cardIds);
    }

    public static void callPayWithPoints(NewTiktokViewControl c, int paymentType) {
        c.buyWithPaymentType(paymentType);
    }

    public static void callPayWithMoney(NewTiktokViewControl c, int paymentType) {
        c.checkPayment(paymentType);
    }

    public static void startBuy(NewTiktokViewControl c, int paymentType, boolean usePoints) {
        c.payForSpot(paymentType, usePoints);
    }

    public static void startPointPayment(NewTiktokViewControl c, PaymentBean payment) {
        c.showPaymentDialog(payment);
    }

    public static void startPayment(NewTiktokViewControl c, PaymentBean payment) {
        c.showTokenPaymentDialog(payment);
    }

    public static void handlePurchaseSuccess(NewTiktokViewControl c) {
        invokePurchaseSuccess(c);
    }

    public static void handlePointShortage(NewTiktokViewControl c, String lackPoints, String price) {
        invokeShowPointsDialog(c, lackPoints, price);
    }

    /**
     * Not enough tokens: the recharge choices open with the lacking amount.
     */
    public static void handleTokenShortage(NewTiktokViewControl c, String lackAmount) {
        c.showSceneDialog(lackAmount);
    }

    public static void showScene(NewTiktokViewControl c, Context context, SceneBean sceneBean) {
        callJumpToRecharge(c, context, sceneBean);
    }

    public static void setExtraPaid(NewTiktokViewControl c, boolean refresh) {
        c.needRefresh = refresh;
    }

    /**
     * A purchase answered from the host: the payment state of this title is asked again.
     */
    public static void onTitleActionDone(NewTiktokViewControl c) {
        c.requestPaymentInfo(c.titleId);
    }

    public static void requestPermissions(NewTiktokViewControl c, String[] cardIds) {
        requestVipDialog(c, cardIds);
    }

    public static void triggerDownload(NewTiktokViewControl c) {
        c.downloadSpot();
    }

    public static void callStartDownload(NewTiktokViewControl c) {
        invokeStartDownload(c);
    }

    public static boolean isFullScreenShown(NewTiktokViewControl c) {
        return c.isPortrait;
    }

    public static boolean shouldNotifyFollow(NewTiktokViewControl c) {
        return c.callback != null;
    }

    public static void notifyFollowChanged(NewTiktokViewControl c) {
        c.callback.onSpotChanged(c.spotBean);
    }

    /**
     * The volume kept from before casting, restored when local playback comes back.
     */
    public static int getPageIndex(NewTiktokViewControl c) {
        return c.systemVolume;
    }

    public static int getVolume(NewTiktokViewControl c) {
        return c.systemVolume;
    }

    public static void showCastDevice(NewTiktokViewControl c, BestvDevicesInfo info, boolean autoPlay) {
        callStartDlnaCast(c, info, autoPlay);
    }

    public static ScreenprojectionDialogFragment getScreenProjectionDialog(NewTiktokViewControl c) {
        return getProjectionDialog(c);
    }

    public static void resumeUi(NewTiktokViewControl c) {
        c.notifyResume();
    }

    /**
     * Set while a horizontal scroll seeks; the finger lifting ends the seek.
     */
    public static boolean isHasPaid(NewTiktokViewControl c) {
        return c.hasPaid;
    }

    public static void setSharing(NewTiktokViewControl c, boolean seeking) {
        c.hasPaid = seeking;
    }

    public static void handlePendingState(NewTiktokViewControl c) {
        c.handleSeekFinish();
    }

    /**
     * Set while a vertical scroll changes the volume; the finger lifting hides the indicator.
     */
    public static boolean isPaid(NewTiktokViewControl c) {
        return c.volumeAdjusting;
    }

    public static void setPaid(NewTiktokViewControl c, boolean adjusting) {
        c.volumeAdjusting = adjusting;
    }

    public static void updateUi(NewTiktokViewControl c) {
        c.hideControlView();
    }

    /**
     * Set while a long press plays at double speed; the finger lifting goes back to normal speed.
     */
    public static boolean isReadyState(NewTiktokViewControl c) {
        return c.speedChanged;
    }

    public static void setReadyState(NewTiktokViewControl c, boolean pressing) {
        c.speedChanged = pressing;
    }

    public static void setLongPressing(NewTiktokViewControl c, boolean pressing) {
        c.speedChanged = pressing;
    }

    public static void handleLongPress(NewTiktokViewControl c, boolean rightHalf) {
        applyDoubleSpeed(c, true);
    }

    public static void releaseSpeedControl(NewTiktokViewControl c) {
        applyNormalSpeed(c);
    }

    public static boolean isLongPressEnabled(NewTiktokViewControl c) {
        return c.playing;
    }

    /**
     * A locked screen ignores taps, scrolls and long presses.
     */
    public static boolean isMuted(NewTiktokViewControl c) {
        return c.isLocked;
    }

    public static boolean onTouchAtPosition(NewTiktokViewControl c, View view, int x, int y) {
        return callIsPointInView(c, view, x, y);
    }

    public static double getDuration(NewTiktokViewControl c) {
        return c.duration;
    }

    public static YgshareBean getShareBean(NewTiktokViewControl c) {
        return c.buildYgShareBean();
    }

    public static ShareData getShareData(NewTiktokViewControl c, ShareData data) {
        return c.buildShareData(data);
    }

    public static void applyShareData(NewTiktokViewControl c, ShareData data) {
        c.showShareDialog(data);
    }

    public static void setShareDrawerShowing(NewTiktokViewControl c, boolean showing) {
        c.isDrawerOpen = showing;
    }

    public static void setLoading(NewTiktokViewControl c, boolean loading) {
        c.isLoading = loading;
    }

    /**
     * The collected flag and the collect count of the current spot.
     */
    public static boolean isPaused2(NewTiktokViewControl c) {
        return c.isCollected;
    }

    public static void setPaused2(NewTiktokViewControl c, boolean collected) {
        c.isCollected = collected;
    }

    public static int getDisplayMode(NewTiktokViewControl c) {
        return c.collectCount;
    }

    public static void setDisplayMode(NewTiktokViewControl c, int count) {
        c.collectCount = count;
    }

    public static void setTipVisible(NewTiktokViewControl c, boolean praised) {
        c.isPraised = praised;
    }

    public static boolean isTrialPlay(NewTiktokViewControl c) {
        return c.isTry;
    }

    public static void setPendingFavorite(NewTiktokViewControl c, boolean resumed) {
        c.hasResumedDlna = resumed;
    }

    public static void performDetailsClick(NewTiktokViewControl c) {
        invokeDetailsClicked(c);
    }

    public static void setSeeking(NewTiktokViewControl c, boolean seeking) {
        c.isSeeking = seeking;
    }

    public static void setDlnaMode(NewTiktokViewControl c, boolean dlna) {
        setDlnaActive(c, dlna);
    }

    public static void setDlnaPlaying(NewTiktokViewControl c, boolean playing) {
        c.isDlnaPlaying = playing;
    }

    public static String getCastUrl(NewTiktokViewControl c) {
        return getTitleIdOf(c);
    }

    /**
     * Playback waits while the page holding this control is not shown.
     */
    private boolean shouldPause() {
        return !fragmentVisible;
    }

    private void restartPlayback() {
        if (videoView != null) {
            videoView.seekTo(0);
            videoView.resume();
        }
    }

    private void scheduleHideControls() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControlView();
            }
        }, 3000L);
    }
}
