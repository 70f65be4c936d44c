package com.jalletia.movi.videocontrol;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.expand.ExpandableTextView;
import com.lanvezo.app.util.expand.StatusType;
import com.lanvezo.app.view.TiktokLoadingView;
import com.lanvezo.media.player.ExoVideoView;
import com.bumptech.glide.Glide;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.adapter.SpeedDrawerAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.MySlideRelativeLayout;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.common.CollectionUtils;
import app.common.PreferenceUtils;
import app.dlna.DisplayAudioUtil;
import app.dlna.DlnaControlCenter;
import app.player.gesture.ProgressPlayerListener;
import app.player.pip.PlayerManager;
import app.util.AdLoader;
import app.util.AppConfig;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑控制视图（播放器、分享、投屏、跳转专辑、等功能）
 */
public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {
    public static final int REQUEST_DEFAULT = 1;
    public static final int REQUEST_LOGIN = 1001;
    public boolean isPaused;
    @BindView(R.id.ll_ad_container)
    public LinearLayout ll_ad_container;
    @BindView(R.id.ll_pgc_ad)
    public LinearLayout ll_pgc_ad;
    @BindView(R.id.iv_scan_bing)
    public ImageView iv_scan_bing;
    @BindView(R.id.rl_video_collect)
    public RelativeLayout rl_video_collect;
    @BindView(R.id.rl_video_zan)
    public RelativeLayout rl_video_zan;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.iv_float)
    public ImageView iv_float;
    public String pageType;
    public String extraInfo;
    public long currentPosition;
    public boolean isPlayingAd;
    public SpotBean spotBean;
    public AdLoader adManager;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public ObjectAnimator animator;
    public BestvDevicesInfo devicesInfo;
    public Live_typeBean liveTypeBean;
    public int castStatus;
    public boolean isTracking;
    public boolean isFirstPlay = true;
    public double duration = -1.0;
    public Context context;


    @BindView(R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;
    @BindView(R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;


    public GestureDetector gestureDetector;
    /*播放器*/
    @BindView(R.id.video_view)
    public ExoVideoView videoView;
    public PausedCallback callback;
    /*进度条*/
    @BindView(R.id.rl_seekbar)
    public MySlideRelativeLayout rlSeekbar;
    @BindView(R.id.tv_title)
    public ExpandableTextView tvTitle;
    @BindView(R.id.seekbar)
    public CustomSeekBar seekbar;
    /*整个界面的动画提示*/
    @BindView(R.id.animator_iv)
    public TiktokLoadingView animatorIv;
    @BindView(R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;
    @BindView(R.id.rl_jump)
    public RelativeLayout rl_jump;
    @BindView(R.id.ll_function_drawer)
    public LinearLayout ll_function_drawer;
    @BindView(R.id.ll_speed_drawer)
    public LinearLayout ll_speed_drawer;
    @BindView(R.id.rl_speed_select)
    public RelativeLayout rl_speed_select;

    @BindView(R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;
    @BindView(R.id.ll_praise)
    public LinearLayout ll_praise;
    @BindView(R.id.ll_commnet)
    public LinearLayout ll_commnet;
    @BindView(R.id.ll_collect)
    public LinearLayout ll_collect;
    @BindView(R.id.ll_share)
    public LinearLayout ll_share;
    @BindView(R.id.rl_zhengpian)
    public ConstraintLayout rlZhengpian;
    @BindView(R.id.iv_ip_full_header)
    public ImageView iv_ip_full_header;
    @BindView(R.id.iv_ip_header)
    public ImageView iv_ip_header;
    @BindView(R.id.ll_focus)
    public LinearLayout ll_focus;
    /*drawer*/
    @BindView(R.id.drawer_recycleview)
    public RecyclerView drawer_recycleview;
    @BindView(R.id.drawer_speed_recycleview)
    public RecyclerView drawer_speed_recycleview;
    @BindView(R.id.iv_tp_close)
    public ImageView iv_tp_close;
    @BindView(R.id.iv_tp_refresh)
    public ImageView ivTpRefresh;
    @BindView(R.id.iv_tp_start_close)
    public ImageView ivTpStartClose;
    /*分享*/
    @BindView(R.id.rl_drawer_share)
    public LandShareView shareView;


    public boolean isLoading;
    public BottomDialog bottomDialog;


    public boolean dlnaMode = false;


    public float currentSpeed = 0;

    public int systemVolume;

    public boolean isDrawerOpen = false; // 默认关闭

    public List<FunctionModel> functionList = new ArrayList<>();
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public GnDrawerAdapter drawerAdapter;
    public long lastClickTime;

    public boolean jumpForwardDialogShowing = false;

    private void initView() {
        // Binding must come first. Every bound view used below, including the ad container handed
        // to AdLoader, is null until then.
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.tiktok_view_control_layout_new, this));
        bottomDialog = new BottomDialog(getContext());
        adManager = new AdLoader(ll_ad_container);


        // This uses the context field rather than getContext(), so that field must be set before
        // initView runs.
        gestureDetector = new GestureDetector(context, new TouchGestureListener());

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    NewTiktokViewControl.resumeUi(NewTiktokViewControl.this);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.e("event", "event_canel");
                }
                // On UP or CANCEL only the first pending flag found is cleared and acted on, in
                // this order: hasPaid, paid, jump pending, ready state. The rest wait for a later
                // gesture.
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

                // Every event still reaches the gesture detector, so taps and flings work in
                // addition to the handling above.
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
                // Sliding does nothing while the album entry is hidden.
                if (rl_zhuanji.getVisibility() == GONE) {
                    return;
                }
                // This restores the bar to the touch-down progress, undoing any movement made
                // during the slide.
                seekbar.setProgress(NewTiktokViewControl.getCastStatus(NewTiktokViewControl.this));
                // Progress is scaled to seconds and truncated to a whole second before the times
                // 1000. For example, progress 50 of max 100 with duration 120 gives 60, so 60000
                // ms.
                int time = (int) (NewTiktokViewControl.getCastStatus(NewTiktokViewControl.this)
                        * NewTiktokViewControl.getDuration(NewTiktokViewControl.this) / seekbar.getMax()) * 1000;

                videoView.seekTo(time);

                // On the album page the callback handles the click. Elsewhere this view leaves
                // DLNA mode, tracks the click and opens the album activity itself.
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
                    // A null or empty ipId is passed on as "".
                    AlbumTiktokSpotActivity.launch(getContext(),
                            !TextUtils.isEmpty(NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId())
                            ? NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getIpId() : "",
                            NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getTitleId(),
                            NewTiktokViewControl.getSpotBean(NewTiktokViewControl.this).getAlbumId());
                }
            }
        });

        rlSeekbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("event", "event_up" + event + "left=" + seekbar.getProgress());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The progress at touch-down is saved in castStatus. onSlide reads it back, so
                    // the slide gesture seeks to where the bar stood when the finger went down.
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
                // Touches within 5500 px above or below the seekbar's hit rect are forwarded to
                // it, so a drag anywhere in this strip moves the bar. Touches outside it are not
                // consumed.
                if (event.getY() >= thumbRect.top - 5500 && event.getY() <= thumbRect.bottom + 5500) {
                    // Y is pinned to the vertical centre of the bar, so the seekbar always sees
                    // the touch on its track, however far off the finger is.
                    float y = thumbRect.top + (thumbRect.height() / 2);
                    float x;
                    // X is made relative to the seekbar's left edge and clamped to [0, width]. For
                    // example, with left 40 and width 600, a touch at x 20 maps to 0 and one at
                    // 700 maps to 600.
                    x = (float) (event.getX() - thumbRect.left);
                    if (x < 0) {
                        x = 0;
                    } else if (x > thumbRect.width()) {
                        x = thumbRect.width();
                    }
                    // The new event keeps the original down time, event time and action, so the
                    // seekbar's own press, drag and release handling stays in step with the real
                    // gesture.
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return seekbar.onTouchEvent(me);
                } else {
                    return false;
                }

            }
        });
        //展开收起监听
        tvTitle.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onExpandOrContractClick(StatusType type) {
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

        startPlayTimer();
        iv_scan_bing.setVisibility(GONE);
        iv_tp_close.setOnClickListener(this);
        ivTpRefresh.setOnClickListener(this);

        // Device browsing for casting starts as soon as the control is built.
        DlnaControlCenter.getInstance().startBrowse2();
        systemVolume = DisplayAudioUtil.getVolume(getContext());
        // Any open floating player is closed, and floating stays disabled while this control is in
        // use.
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }

        PlayerManager.getInstance().setFloatEnabled(false);

        Glide.with(getContext()).asGif().load(R.drawable.icon_point_float).into(iv_float);

    }

    /**
     * 动画切换 Drawer 显示/隐藏状态
     */
    private void toggleDrawer() {
        // Closing only animates the drawer away. Opening hides the jump bar, the centre controls,
        // the full-screen bars and the share view, so the drawer is the only panel showing.
        if (isDrawerOpen) {
            isDrawerOpen = false;
            animateSpeedDrawer(false);
        } else {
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
            // The speed selection is recomputed from the current speed on every open with an exact
            // == comparison. A speed not in the list leaves no item selected.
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
            // Both adapters are recreated on every open.
            drawerAdapter = new GnDrawerAdapter(getContext(), functionList, REQUEST_LOGIN);
            drawer_recycleview.setAdapter(drawerAdapter);
            drawerAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Any item click closes the drawer and flips the item's selection. One-shot
                // actions reset it to false right away.
                animateSpeedDrawer(false);
                isDrawerOpen = false;
                FunctionModel functionModel = functionList.get(position);
                functionModel.setSelect(!functionModel.isSelect());
                switch (functionList.get(position).getName()) {
                    case "音频播放":
                        // 切换音频/视频播放状态
                        PreferenceUtils.getInstance().putBoolean("tiktok_background_play", functionModel.isSelect());
                        AppConfig.preferences.putBoolean("small_window_play", false);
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
                        showCastDialog();
                        break;
                    case "小窗播放":
                        functionModel.setSelect(false);

                        setFullScreen(false);
                        enterPictureInPicture();

                        break;
                }
            });

            LinearLayoutManager speedlayoutManager = new LinearLayoutManager(getContext());
            speedlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            drawer_speed_recycleview.setLayoutManager(speedlayoutManager);
            SpeedDrawerAdapter speeddrawerAdapter = new SpeedDrawerAdapter(getContext(), speedList, REQUEST_LOGIN);
            drawer_speed_recycleview.setAdapter(speeddrawerAdapter);
            speeddrawerAdapter.setOnItemClickListener((adapter, view, position) -> {
                animateSpeedDrawer(false);
                isDrawerOpen = false;

                // Picking the speed that is already selected only closes the drawer.
                if (speedList.get(position).isSelect()) {
                    return;
                }
                for (FunctionSpeedModel data : speedList) {
                    data.setSelect(false);
                }
                FunctionSpeedModel functionSpeedModel = speedList.get(position);
                // The selection still moves to the tapped item when videoView is null, but the
                // speed is not applied.
                if (videoView != null) {
                    setCurSpeed(functionSpeedModel.getValue());
                    ToastUtil.showSmallToast("已为您切换为" + functionSpeedModel.getValue() + "X倍速度播放");
                }
                functionSpeedModel.setSelect(true);
                speeddrawerAdapter.notifyDataSetChanged();
            });
        }
    }
    private void showShareDialog(ShareData shareData) {
        List<String> funcList = new ArrayList<>();
        funcList.add("投屏");
        funcList.add("小窗播放");
        // Full-screen play is offered only for wide-resolution video. Cast and small window are
        // always listed.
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
    /**
     * This returns the callback field, which may be null. Callers check it before use.
     */
    public static PausedCallback getListener(NewTiktokViewControl p1) {
        return p1.callback;
    }
    /**
     * The buy request calls this when it finishes, so the title action can complete.
     */
    public interface ActionCallback {
        void onDone();
    }
    /**
     * The order is fixed: audio play first, then download only when freeCache is non-zero and a
     * download URL exists, then cast only when screen is 1 and the spot is related to a card, and
     * small window last. spotBean must be set.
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
     * This always returns a single selected "高清" entry built from spotBean's quality URL. spotBean
     * must be set.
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
}
