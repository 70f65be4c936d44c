package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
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
import app.player.gesture.NewPlayerHub;
import app.player.pip.PlayerCallback;
import app.player.pip.PlayerManager;
import app.stack.ActivityStack;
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

public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, NewPlayerHub{

    public interface InterceptTouchListener {
        void onInterceptTouch(boolean isIntercept);
    }

    public interface SpotActionListener {
        void onFinish();

        /**
         * Receives the control instance itself, so a listener can act on the view that raised the
         * selection.
         */
        void onSpotSelected(boolean isAdFinish, NewTiktokViewControl instance, SpotBean spotBean);

        void onAdClosed(boolean isNeedPay);
    }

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

        /**
         * Overloads the three-argument onDlnaChanged. Implementers must provide both.
         */
        void onDlnaChanged(boolean flag);
    }

    public static final int DEFAULT_TYPE = 1;
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_CODE = 1002;
    public PausableTimer pausableTimer;
    public InterceptTouchListener playStateListener;
    public SpotActionListener spotListener;
    public AdLoader adManager;
    public String dialogTitle;
    public boolean isLoading;
    public boolean isPlayingAd;
    public float downX;
    public boolean doubleTapAnimating;
    public float downY;
    public long lastClickTime;
    public String pageType;
    public long currentPosition;
    public String albumName;
    public String albumId;
    public String h5Url;
    public boolean isPaused;
    public FoodVo foodInfo;
    public boolean dlnaMode;
    public ScreenprojectionDialogFragment screenprojectionDialog;
    public boolean dialogVisible;
    public boolean hasResumedDlna;
    public boolean floatClosed;
    public DeviceAdapter deviceAdapter;
    public boolean isPortrait;
    public int systemVolume;
    public String titleId;
    @BindView(com.lanvezo.app.R.id.animator_iv)
    public TiktokLoadingView animatorIv;
    public String[] cardIds;
    public GnDrawerAdapter drawerAdapter;
    @BindView(com.lanvezo.app.R.id.bottom_margin)
    public View bottom_margin;
    public List<PaymentBean> paymentList;
    public ObjectAnimator rotateAnimator;
    public BestvDevicesInfo devicesInfo;
    @BindView(com.lanvezo.app.R.id.drawer_recycleview)
    public RecyclerView drawer_recycleview;
    @BindView(com.lanvezo.app.R.id.drawer_speed_recycleview)
    public RecyclerView drawer_speed_recycleview;
    public long playLength;
    @BindView(com.lanvezo.app.R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    @BindView(com.lanvezo.app.R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    public int collectCount;
    public MyVipDialogFragment vipDialog;
    @BindView(com.lanvezo.app.R.id.giv_tp_start_bg)
    public GifImageView givTpStartBg;
    public boolean focusHandled;
    public Live_typeBean liveType;
    @BindView(com.lanvezo.app.R.id.ic_pgc_logo)
    public ImageView ic_pgc_logo;
    @BindView(com.lanvezo.app.R.id.icon_cover)
    public MyImageView iconCover;
    @BindView(com.lanvezo.app.R.id.icon_pause)
    public ImageView iconPause;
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
    public boolean hasAnimated;
    public int collectTotal;
    public boolean isInterceptRequested;
    @BindView(com.lanvezo.app.R.id.ll_describe)
    public LinearLayout llDescribe;
    @BindView(com.lanvezo.app.R.id.ll_playtime)
    public RelativeLayout llPlaytime;
    @BindView(com.lanvezo.app.R.id.ll_ad_container)
    public LinearLayout ll_ad_container;
    @BindView(com.lanvezo.app.R.id.ll_collect)
    public LinearLayout ll_collect;
    @BindView(com.lanvezo.app.R.id.ll_commnet)
    public LinearLayout ll_commnet;
    @BindView(com.lanvezo.app.R.id.ll_focus)
    public LinearLayout ll_focus;
    @BindView(com.lanvezo.app.R.id.ll_full_licence)
    public LinearLayout ll_full_licence;
    @BindView(com.lanvezo.app.R.id.ll_function)
    public LinearLayout ll_function;
    @BindView(com.lanvezo.app.R.id.ll_function_drawer)
    public LinearLayout ll_function_drawer;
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
    public SpotBean spotBean;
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
    public int castStatus;
    public PausedCallback callback;
    @BindView(com.lanvezo.app.R.id.recycler_view_tp)
    public RecyclerView recyclerViewTp;
    @BindView(com.lanvezo.app.R.id.right_view)
    public ProgramRightTipView rightTipView;
    @BindView(com.lanvezo.app.R.id.rl_control)
    public RelativeLayout rlControl;
    @BindView(com.lanvezo.app.R.id.rl_seekbar)
    public MySlideRelativeLayout rlSeekbar;
    @BindView(com.lanvezo.app.R.id.rl_tp_bg)
    public RelativeLayout rlTpBg;
    @BindView(com.lanvezo.app.R.id.rl_tp_start)
    public RelativeLayout rlTpStart;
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
    @BindView(com.lanvezo.app.R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;
    @BindView(com.lanvezo.app.R.id.rl_portrait_play)
    public RelativeLayout rl_portrait_play;
    @BindView(com.lanvezo.app.R.id.rl_speed_select)
    public RelativeLayout rl_speed_select;
    @BindView(com.lanvezo.app.R.id.rl_titkok_seekbar)
    public RelativeLayout rl_titkok_seekbar;
    @BindView(com.lanvezo.app.R.id.rl_video_collect)
    public RelativeLayout rl_video_collect;
    @BindView(com.lanvezo.app.R.id.rl_video_zan)
    public RelativeLayout rl_video_zan;
    @BindView(com.lanvezo.app.R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;
    public boolean durationLoaded;
    @BindView(com.lanvezo.app.R.id.seek_bottom_view)
    public View seek_bottom_view;
    @BindView(com.lanvezo.app.R.id.seekbar)
    public CustomSeekBar seekbar;
    @BindView(com.lanvezo.app.R.id.seekbar_scroll)
    public CustomSeekBar seekbar_scroll;
    @BindView(com.lanvezo.app.R.id.rl_drawer_share)
    public LandShareView shareView;
    @BindView(com.lanvezo.app.R.id.speed_recycleview)
    public RecyclerView speed_recycleview;
    public Timer progressTimer;
    @BindView(com.lanvezo.app.R.id.tv_duration)
    public TextView tvDuration;
    @BindView(com.lanvezo.app.R.id.tv_progress)
    public TextView tvProgress;
    @BindView(com.lanvezo.app.R.id.tv_tag)
    public TextView tvTag;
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
    @BindView(com.lanvezo.app.R.id.tv_tiktok_dlna_name)
    public TextView tv_tiktok_dlna_name;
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
    public GestureDetector gestureDetector;
    @BindView(com.lanvezo.app.R.id.video_view)
    public ExoVideoView videoView;
    @BindView(com.lanvezo.app.R.id.vip_confirm)
    public TextView vip_confirm;
    public String tagText;
    public BottomDialog bottomDialog;
    /**
     * duration starts at -1.0, while playLength and currentPosition start at 0.
     */
    public double duration = -1.0;
    public boolean canTry = true;
    public boolean describeVisible = true;
    public boolean isFullScreen = false;
    public boolean fragmentVisible = false;
    public boolean isAlbumPage = false;
    public boolean isImmersivePage = false;
    public boolean showControls = true;
    public boolean needRefresh = true;
    public String cardName = "";

    /**
     * Built with the no-argument Handler, so it binds to the Looper of the thread that constructs
     * this view. Construction must happen on a thread that has one, normally the main thread.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The what codes reuse REQUEST_LOGIN and REQUEST_CODE. Any other code is ignored.
            switch (msg.what) {
                case REQUEST_LOGIN:
                    // Both licence rows are set INVISIBLE rather than GONE, so they keep their
                    // layout space.
                    ll_full_licence.setVisibility(View.INVISIBLE);
                    ll_unfull_licence.setVisibility(View.INVISIBLE);
                    break;
                case REQUEST_CODE:
                    // Swaps trial tip 1 for trial tip 2 in the landscape and portrait layouts
                    // together, so the two stay in step.
                    ll_try_tip1.setVisibility(View.GONE);
                    ll_try_tip2.setVisibility(View.VISIBLE);
                    portrait_ll_try_tip1.setVisibility(View.GONE);
                    portrait_ll_try_tip2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * clipRect starts null, and touchInRect starts false alongside it.
     */
    public Rect clipRect = null;
    public boolean touchInRect = false;
    public float touchStartX = 0.0F;
    public float touchStartY = 0.0F;
    public boolean hasPaid = false;
    public boolean isPermissionPending = false;
    public float playbackSpeed = 1.0F;
    public boolean isSpeedDrawerOpen = false;
    /**
     * speedList and functionList start as empty lists, never null.
     */
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public boolean isDrawerOpen = false;
    public List<FunctionModel> functionList = new ArrayList<>();
    public boolean isCardRequired = false;
    public boolean castConnected = false;
    public boolean castStarted = false;
    public boolean vipDialogShown = false;
    /**
     * Two storage permission names kept together as one array.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public Context context;

    public NewTiktokViewControl(Context context) {
        super(context);
        // Assigned before initView() runs, so code reached from initView() sees this.context
        // rather than null.
        this.context = context;

        initView();
    }

    /**
     * Static forwarder to setNormalSpeed(). There is no null check, so a null control throws
     * NullPointerException. The same applies to the other static accessors here.
     */
    public static void applyNormalSpeed(NewTiktokViewControl control) {
        control.setNormalSpeed();
    }

    public static void requestVipDialog(NewTiktokViewControl control, String[] permissions) {
        control.showVipDialog(permissions);
    }

    /**
     * Starts playback of spotBean through the shared PlayerManager. It returns before touching
     * PlayerManager when spotBean is null, the fragment is not visible, or pageType is null or
     * empty. Any exception thrown during setup or by playSpot is printed and swallowed, so callers
     * never see a failure.
     */
    private void loadSpotPlayback() {
        try {
            if (spotBean == null) {
                return;
            }
            if (!this.fragmentVisible || TextUtils.isEmpty(this.pageType)) {
                return;
            }
            // The ready flag is cleared before the seek, the float close and playSpot below, so
            // none of those steps runs while the manager still reports ready.
            PlayerManager.getInstance().setReady(false);


            // A saved position is resumed only on the "推荐" and "订阅" pages, and only when it is
            // greater than zero. It is then reset to -1, so it is used at most once and a later
            // call does not seek again.
            if (("推荐".equalsIgnoreCase(this.pageType) || "订阅".equalsIgnoreCase(this.pageType))
                    && PlayerManager.getInstance().getSavedPositionValue() > 0) {
                // The saved value is narrowed to int for seekTo.
                int savedPosition = (int) PlayerManager.getInstance().getSavedPositionValue();
                videoView.seekTo(savedPosition);
                PlayerManager.getInstance().setPending(false);
                PlayerManager.getInstance().setSavedPosition(-1L);
            }

            // The float is closed only when one is attached, and only after any saved position has
            // been applied above.
            if (PlayerManager.getInstance().isAttached()) {
                PlayerManager.getInstance().closeFloat();
            }

            // The value passed here is what onPlayStop later compares against getUrlValue() to
            // tell whether this page is still the current one.
            PlayerManager.getInstance().setUrl(this.pageType);
            PlayerManager.getInstance().setPortrait(!isWideResolution());
            PlayerManager.getInstance().playSpot(spotBean, new PlayerCallback() {
                @Override
                public void onReset() {
                }

                @Override
                public void onPlayStop() {
                    // For "沉浸" and "专辑", the app is brought to the front first. The spot activity
                    // is only started in onDone, from whatever activity is on top at that moment.
                    if ("沉浸".equalsIgnoreCase(NewTiktokViewControl.this.pageType)) {
                        AppUtils.bringAppToFront(ActivityStack.getTopActivity(), new AppUtils.FinishCallback() {
                            @Override
                            public void onDone() {
                                // spotBean is read when onDone runs, not when playSpot was called.
                                // If the field was replaced in between, the newer bean's ids are
                                // used. If it became null, this throws.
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
                        // Every other page type gets a fresh Live_typeBean on each stop. Its text
                        // depends on the page, it is always marked as pip, and it is then posted
                        // through MainThreadHelper.
                        NewTiktokViewControl.setLiveType(NewTiktokViewControl.this, new Live_typeBean());
                        if ("推荐".equalsIgnoreCase(pageType) || "订阅".equalsIgnoreCase(pageType)) {
                            NewTiktokViewControl.getLiveType(NewTiktokViewControl.this).setText("看点");
                            // Playback is toggled only when this view's pageType still equals the
                            // value last handed to setUrl and the pause icon is showing.
                            if (!TextUtils.isEmpty(NewTiktokViewControl.this.pageType)
                                    && NewTiktokViewControl.this.pageType.equalsIgnoreCase(PlayerManager.getInstance().getUrlValue())) {
                                if (NewTiktokViewControl.this.iconPause.getVisibility() == View.VISIBLE) {
                                    NewTiktokViewControl.this.togglePlayPause();
                                }
                            }
                        } else {
                            NewTiktokViewControl.getLiveType(NewTiktokViewControl.this).setText(pageType);
                        }
                        NewTiktokViewControl.getLiveType(NewTiktokViewControl.this).setPip(true);
                        MainThreadHelper.getInstance().postUpdate(NewTiktokViewControl.getLiveType(NewTiktokViewControl.this));
                    }
                }

                // Hides the float view as soon as playback starts, in addition to the closeFloat()
                // call made before playSpot when a float is attached.
                @Override
                public void onPlayStart() {
                    PlayerManager.getInstance().hideFloatView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current playbackSpeed, which starts at 1.0.
     */
    public static float getPlaySpeed(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.playbackSpeed;
    }

    /**
     * Returns floatClosed, which starts false.
     */
    public static boolean getFloatViewEnd(NewTiktokViewControl newTiktokViewControl) {
        return newTiktokViewControl.floatClosed;
    }

}
