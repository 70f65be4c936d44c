package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.EduCustomSeekBar;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.jalletia.movi.windows.PopupWindowThreeSpeedView;
import com.jalletia.movi.windows.ProgramRightTipView2;
import com.zhouwei.mzbanner.MZBannerView;

import app.dlna.DisplayAudioUtil;
import app.dlna.DlnaTextUtil;
import app.dlna.NetSpeedMonitor;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.util.RecyclerClickUtils;
import g.l.a.c.w0;

/**
 * Player controller view that inflates its own layout into itself and acts as the click,
 * selection, progress and gesture listener for it. All view fields are public and stay null until
 * bindViews() has run.
 */
public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public ImageView backHintIcon;
    public AnimRippleView forwardRipple;
    public View bottomPanel;
    public TextView titleText;
    public ImageView leftAnimIcon;
    public TextView tryText1;
    public ImageView bottomIcon;
    public ImageView rightAnimIcon;
    public TextView tryText2;
    public RelativeLayout bottomBar;
    public TextView speedText;
    public TextView deviceNameText;
    public TextView courseText;
    public View hintBgView;
    public TextView castLgButton;
    public TextView castStatusText;
    public ImageView centerIconImage;
    public LinearLayout controlBar;
    public TextView castChangeButton;
    public LinearLayout bottomControlLayout;
    public RelativeLayout lightLayout;
    public TextView loadingTitle;
    public RelativeLayout centerIconContainer;
    public ImageView bottomBarIcon;
    public TextView loadingSpeedText;
    public ImageView lockIcon;
    public RelativeLayout bottomBar2;
    public NetSpeedMonitor networkHelper;
    public ImageView smallPlayIcon;
    public ImageView backgroundIcon;
    public ConstraintLayout clControls;
    public ImageView bufferIcon;
    public ImageView centerPlayIcon;
    public View bottomMaskView;
    public ImageView jumpCloseIcon;
    public RelativeLayout layoutSpeedPanel;
    public CustomSeekBar fullSeekBar;
    public RelativeLayout errorLayer;
    public ImageView loadingBackIcon;
    public TextView smallProgressText;
    public TextView durationText;
    public TextView loadingBackTitle;
    public TextView smallTotalText;
    public TextView countLabel;
    public TextView lessonText;
    public TextView durationLabel;
    public ImageView smallScaleIcon;
    public TextView playHintText;
    public RelativeLayout controlsLayout;
    public ImageView selectHintIcon;
    public PopupWindowSeekView seekPopup;
    public RelativeLayout containLayout;
    public LinearLayout tipHintLayout;
    public RelativeLayout castStartLayout;
    public RelativeLayout backgroundLayout;
    public LinearLayout bottomLayout;
    public ImageView collectIcon;
    public PopupWindowThreeSpeedView speedPopup;
    public RelativeLayout bottomLayout2;
    public ImageView dlanPlayIcon;
    public LinearLayout bottomBarLayout;
    public ImageView dlnaNextIcon;
    public RecyclerView gnRecycler;
    public TextView dlnaProgressText;
    public RecyclerView speedRecycler;
    public TextView dlnaTotalText;
    public TextView networkTextView;
    public View dividerView;
    public CustomSeekBar dlnaSeekBar;
    public ImageView hintArrow;
    public CustomSeekBar miniSeekBar;
    public LinearLayout dlnaCenterLayout;
    public RelativeLayout hintLayout;
    public TextView currentTimeText;
    public ImageView hintImage;
    public RelativeLayout coverLayout;
    public TextView smallZbTotalText;
    public ImageView hintCloseIcon;
    public ImageView coverImage;
    public RelativeLayout liveProgressLayout;
    public ImageView coverPlayIcon;
    public ImageView brightnessIcon;
    public TextView courseText2;
    public ImageView liveScaleIcon;
    public TextView castTimeText;
    public RelativeLayout controlsLayout2;
    public ImageView backgroundPlayIcon;
    public RelativeLayout dlnaLayer;
    public RecyclerView classRecycler;
    public ImageView loadingIcon;
    public TextView titleHintText;
    public TextView emptyHintText;
    public View clickTriggerView;
    public LinearLayout hintBottomLayout;
    public LinearLayout buttonListLayout;
    public RecyclerView episodeList;
    public LinearLayout bottomBar3;
    public MZBannerView bannerView;
    public RelativeLayout bottomPanel2;
    public ConstraintLayout rootLayout2;
    public RelativeLayout layoutBufferPanel;
    public ImageView backIcon;
    public RelativeLayout hintThreeLayout;
    public ImageView ivDanmaku;
    public ProgramRightTipView2 vipTipView;
    public ImageView controlPlayIcon;
    public TextView hintText;
    public ImageView ivClose;
    public TextView cardNoticeText;
    public ImageView nextIcon;
    public RelativeLayout bottomPanel3;
    public TextView scanTitleText;
    public TextView privilegeText;
    public LinearLayout centerLayout;
    public ImageView hintIcon;
    public RecyclerView scanDeviceRecycler;
    public LinearLayout bubbleLayout;
    public RelativeLayout coverLayer;
    public RelativeLayout castControls;
    public LinearLayout scanDeviceLayout;
    public TextView bubbleText;
    public TextView descText;
    public ImageView castStartBgImage;
    public ImageView ivCastClose;
    public TextView openVipText;
    public ImageView featureIcon;
    public ImageView castStartCloseIcon;
    public ImageView fullIcon;
    public ImageView ivNextEpisode;
    /**
     * Seeded in bindViews() from DisplayAudioUtil.getVolume, read once at bind time.
     */
    public float brightnessValue;
    public LinearLayout vipBackLayout;
    public TextView labelText;
    public ImageView backIcon2;
    public LinearLayout tryTipLayout;
    public ImageView ivSettings;
    public TextView castStatusText2;
    public ImageView ivRefreshCast;
    public TextView trySeeText;
    public RelativeLayout bottomControls;
    public TextView castDeviceText;
    public ImageView coverIcon1;
    public TextView knowledgeView;
    public TextView castHintText;
    public ImageView loopIcon;
    public EduCustomSeekBar seekBar2;
    public TextView castRetryText;
    public ImageView collectIcon2;
    public LinearLayout tryTipLayout1;
    public TextView durationLabel2;
    public RecyclerView castDeviceList;
    public ImageView skipHeadIcon;
    public LinearLayout layoutQuality;
    public RecyclerView selectionsRecycler;
    public LinearLayout bottomLayout3;
    public RelativeLayout castPanelLayout;
    public TextView durationHintLabel;
    public View bottomView;
    public ImageView closeIcon;
    public AnimRippleView rippleView;
    public RelativeLayout dlnaSeekBarLayout;
    public View bottomShadowView;
    /**
     * Starts false. The only write in this file is in the castChangeButton listener, which sets it
     * to true, so nothing here sets it back.
     */
    public boolean castActive = false;
    /**
     * Must be non-null before bindViews(), because LayoutInflater.from needs a Context to look up
     * the inflater service.
     */
    public Context appContext;

    /**
     * Inflates the controller layout, binds its views and sets up their listeners.
     */
    private void bindViews() {
        // With attachToRoot set to true, inflate() returns the root, which is this control, not
        // the layout's top view. That is why inflate.findViewById and plain findViewById (as used
        // for tryTipLayout, networkTextView and the VIP views) find the same views.
        View inflate = LayoutInflater.from(appContext)
                .inflate(R.layout.edu_movi_video_palyer_controller, this, true);
        playHintText = inflate.findViewById(R.id.tv_play_hint);
        selectHintIcon = (ImageView) inflate.findViewById(R.id.iv_select_hint);
        tipHintLayout = inflate.findViewById(R.id.ll_tip_hint);
        // exoVideoView is not declared here, so this assigns the inherited field from
        // BaseVideoPlayControl.
        exoVideoView = (ExoVideoView) inflate.findViewById(R.id.ijkPlayerView);
        clickTriggerView = (View) inflate.findViewById(R.id.view_screen);
        loadingIcon = (ImageView) inflate.findViewById(R.id.iv_bg);
        episodeList = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        bottomPanel2 = (RelativeLayout) inflate.findViewById(R.id.rl_fk);
        courseText = (TextView) inflate.findViewById(R.id.tv_course);
        castStatusText = (TextView) inflate.findViewById(R.id.tv_languang);
        bottomControlLayout = (LinearLayout) inflate.findViewById(R.id.ll_more);
        closeIcon = inflate.findViewById(R.id.iv_back);
        backHintIcon = inflate.findViewById(R.id.iv_back_hint);
        titleText = (TextView) inflate.findViewById(R.id.tv_title);
        bottomIcon = (ImageView) inflate.findViewById(R.id.iv_more);
        bottomBar = (RelativeLayout) inflate.findViewById(R.id.rl_title);
        backIcon = inflate.findViewById(R.id.iv_pre);
        controlPlayIcon = (ImageView) inflate.findViewById(R.id.iv_play);
        nextIcon = (ImageView) inflate.findViewById(R.id.iv_next);
        centerLayout = (LinearLayout) inflate.findViewById(R.id.ll_center);
        lockIcon = (ImageView) inflate.findViewById(R.id.iv_lock);
        knowledgeView = (TextView) inflate.findViewById(R.id.tv_progress_time);
        seekBar2 = (EduCustomSeekBar) inflate.findViewById(R.id.seekbar);
        durationLabel2 = (TextView) inflate.findViewById(R.id.tv_total_time);
        bottomLayout3 = (LinearLayout) inflate.findViewById(R.id.ll_progress);
        fullSeekBar = (CustomSeekBar) inflate.findViewById(R.id.seekbar_small);
        smallProgressText = (TextView) inflate.findViewById(R.id.tv_progress_time_small);
        smallTotalText = (TextView) inflate.findViewById(R.id.tv_total_time_small);
        smallScaleIcon = (ImageView) inflate.findViewById(R.id.iv_scale_small);
        bottomLayout2 = (RelativeLayout) inflate.findViewById(R.id.rl_bottom);
        controlsLayout = (RelativeLayout) inflate.findViewById(R.id.rl_bottom_small);
        lessonText = (TextView) inflate.findViewById(R.id.tv_total_time_small_preview);
        containLayout = (RelativeLayout) inflate.findViewById(R.id.rl_contain);
        backgroundLayout = (RelativeLayout) inflate.findViewById(R.id.rl_bg);
        smallPlayIcon = inflate.findViewById(R.id.iv_play_small);
        centerPlayIcon = (ImageView) inflate.findViewById(R.id.iv_play_small_bottom);
        coverLayer = (RelativeLayout) inflate.findViewById(R.id.rl_zhengpian);
        descText = (TextView) inflate.findViewById(R.id.tv_zhengpian);
        featureIcon = (ImageView) inflate.findViewById(R.id.iv_zhengpian);
        fullIcon = (ImageView) inflate.findViewById(R.id.iv_yugao_img);
        labelText = (TextView) inflate.findViewById(R.id.tv_yugao_name);
        ivSettings = (ImageView) inflate.findViewById(R.id.iv_yugao_close);
        bottomControls = (RelativeLayout) inflate.findViewById(R.id.rl_yugao);
        centerIconContainer = (RelativeLayout) inflate.findViewById(R.id.rl_setting_bg);
        tryTipLayout = (LinearLayout) findViewById(R.id.ll_try_tip);
        bottomBarLayout = (LinearLayout) inflate.findViewById(R.id.ll_gn);
        gnRecycler = (RecyclerView) inflate.findViewById(R.id.recycleView_gn);
        speedRecycler = (RecyclerView) inflate.findViewById(R.id.recycleView_speed);
        clControls = (ConstraintLayout) inflate.findViewById(R.id.cl_jump_head);
        jumpCloseIcon = (ImageView) inflate.findViewById(R.id.iv_jump_close);
        dividerView = (View) inflate.findViewById(R.id.view_space);
        dlnaLayer = (RelativeLayout) inflate.findViewById(R.id.edu_portrait_rl_top);
        controlsLayout2 = (RelativeLayout) inflate.findViewById(R.id.rl_bottom_small_zb);
        liveProgressLayout = (RelativeLayout) inflate.findViewById(R.id.rl_progress_zb);
        miniSeekBar = (CustomSeekBar) inflate.findViewById(R.id.seekbar_small_zb);
        currentTimeText = (TextView) inflate.findViewById(R.id.tv_progress_time_small_zb);
        smallZbTotalText = (TextView) inflate.findViewById(R.id.tv_total_time_small_zb);
        brightnessIcon = (ImageView) inflate.findViewById(R.id.iv_mute_small_zb);
        liveScaleIcon = (ImageView) inflate.findViewById(R.id.iv_scale_small_zb);
        titleHintText = (TextView) inflate.findViewById(R.id.tv_title_hint);
        hintBottomLayout = (LinearLayout) inflate.findViewById(R.id.ll_hint_bottom);
        durationText = (TextView) inflate.findViewById(R.id.tv_hint_course);
        countLabel = (TextView) inflate.findViewById(R.id.tv_hint_lg);
        durationLabel = (TextView) inflate.findViewById(R.id.tv_hint_knowledge);
        bottomBar3 = (LinearLayout) inflate.findViewById(R.id.ll_hint_1);
        rootLayout2 = (ConstraintLayout) inflate.findViewById(R.id.rl_hint_2);
        hintThreeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_hint_3);
        hintText = (TextView) inflate.findViewById(R.id.tv_vip);
        bottomPanel3 = (RelativeLayout) inflate.findViewById(R.id.rl_hint);
        hintIcon = (ImageView) inflate.findViewById(R.id.iv1);
        rippleView = (AnimRippleView) inflate.findViewById(R.id.arv_left);
        forwardRipple = (AnimRippleView) inflate.findViewById(R.id.arv_right);
        leftAnimIcon = (ImageView) inflate.findViewById(R.id.iv_anim_left);
        rightAnimIcon = (ImageView) inflate.findViewById(R.id.iv_anim_right);
        speedText = (TextView) inflate.findViewById(R.id.tv_anim_text);
        hintBgView = (View) inflate.findViewById(R.id.view_hint_bg);
        lightLayout = (RelativeLayout) inflate.findViewById(R.id.rl_light);
        bottomBarIcon = (ImageView) inflate.findViewById(R.id.iv_progress_light_1);
        bottomBar2 = (RelativeLayout) inflate.findViewById(R.id.rl_voice);
        backgroundIcon = (ImageView) inflate.findViewById(R.id.iv_progress_voice_1);
        // INVISIBLE rather than GONE keeps the light and voice layouts measured, so showing them
        // later does not shift the surrounding layout.
        lightLayout.setVisibility(View.INVISIBLE);
        bottomBar2.setVisibility(View.INVISIBLE);
        controlBar = (LinearLayout) inflate.findViewById(R.id.ll_loading_view);
        centerIconImage = (ImageView) inflate.findViewById(R.id.animator_iv);
        loadingTitle = (TextView) inflate.findViewById(R.id.tv_loading_title);
        loadingSpeedText = (TextView) inflate.findViewById(R.id.tv_loading_speed);
        bufferIcon = (ImageView) inflate.findViewById(R.id.loading_animator_iv);
        layoutSpeedPanel = (RelativeLayout) inflate.findViewById(R.id.rl_loading_title);
        loadingBackIcon = (ImageView) inflate.findViewById(R.id.iv_loading_back);
        loadingBackTitle = (TextView) inflate.findViewById(R.id.tv_loading_back_title);
        // The back icon and the loading bar share this control's onClick(View). That handler
        // receives the clicked view to tell them apart, as do the other views registered with
        // 'this' below.
        loadingBackIcon.setOnClickListener(this);
        controlBar.setOnClickListener(this);
        castControls = (RelativeLayout) inflate.findViewById(R.id.rl_tp_start);
        castStartBgImage = (ImageView) inflate.findViewById(R.id.giv_tp_start_bg);
        castStartCloseIcon = (ImageView) inflate.findViewById(R.id.iv_tp_start_close);
        castStartLayout = (RelativeLayout) inflate.findViewById(R.id.rl_dlna_control);
        collectIcon = (ImageView) inflate.findViewById(R.id.iv_dlna_pre);
        dlanPlayIcon = (ImageView) inflate.findViewById(R.id.iv_dlna_play);
        dlnaNextIcon = (ImageView) inflate.findViewById(R.id.iv_dlna_next);
        dlnaProgressText = (TextView) inflate.findViewById(R.id.tv_dlna_progress_time);
        dlnaTotalText = (TextView) inflate.findViewById(R.id.tv_dlna_total_time);
        dlnaSeekBar = (CustomSeekBar) inflate.findViewById(R.id.dlna_seekbar);
        dlnaCenterLayout = (LinearLayout) inflate.findViewById(R.id.ll_dlna_center);
        // The three cast controls use the same shared onClick(View) as the other views.
        collectIcon.setOnClickListener(this);
        dlanPlayIcon.setOnClickListener(this);
        dlnaNextIcon.setOnClickListener(this);
        dlnaSeekBarLayout = (RelativeLayout) inflate.findViewById(R.id.rl_dlna_seekbar);
        ivNextEpisode = (ImageView) inflate.findViewById(R.id.iv_tp_refresh);
        backIcon2 = inflate.findViewById(R.id.iv_tp_close);
        castStatusText2 = (TextView) inflate.findViewById(R.id.tv_tp_title);
        bottomLayout = (LinearLayout) inflate.findViewById(R.id.ll_tp_1);
        castDeviceText = (TextView) inflate.findViewById(R.id.tv_tp_1);
        castHintText = (TextView) inflate.findViewById(R.id.tv_tp_hint);
        castRetryText = (TextView) inflate.findViewById(R.id.tv_tp_desc);
        castDeviceList = (RecyclerView) inflate.findViewById(R.id.recycler_view_tp);
        castPanelLayout = (RelativeLayout) inflate.findViewById(R.id.rl_tp_bg);
        hintImage = (ImageView) inflate.findViewById(R.id.iv_more_hint);
        hintCloseIcon = (ImageView) inflate.findViewById(R.id.iv_more_hint_text);
        bottomMaskView = (View) inflate.findViewById(R.id.view_seekbar_small);
        errorLayer = (RelativeLayout) inflate.findViewById(R.id.rl_seekbar);
        selectionsRecycler = (RecyclerView) inflate.findViewById(R.id.rv_selections);
        layoutBufferPanel = (RelativeLayout) inflate.findViewById(R.id.rl_scan_bg);
        ivDanmaku = (ImageView) inflate.findViewById(R.id.iv_scan_close);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_scan_refresh);
        scanTitleText = (TextView) inflate.findViewById(R.id.tv_scan_title);
        scanDeviceRecycler = (RecyclerView) inflate.findViewById(R.id.recycler_view_scan);
        scanDeviceLayout = (LinearLayout) inflate.findViewById(R.id.ll_scan_device);
        ivCastClose = (ImageView) inflate.findViewById(R.id.iv_scan_bing);
        coverIcon1 = (ImageView) inflate.findViewById(R.id.iv_live_cast);
        ivRefreshCast = (ImageView) inflate.findViewById(R.id.iv_play_small_zb);
        courseText2 = (TextView) inflate.findViewById(R.id.tv_languang_title);
        closeIcon.setOnClickListener(this);
        backHintIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        // Runs only after every field above is assigned, so anything it touches is already bound.
        setControlsVisible(false);
        setType(1003);
        // Both progress bars get setHasScorll(false).
        fullSeekBar.setHasScorll(false);
        miniSeekBar.setHasScorll(false);
        // The mini seek bar and its two time labels start GONE, so they take no layout space until
        // something makes them visible again.
        miniSeekBar.setVisibility(View.GONE);
        smallZbTotalText.setVisibility(View.GONE);
        currentTimeText.setVisibility(View.GONE);
        // Created after messageHandler is available and handed that handler, so the monitor
        // reports through the same handler the control uses.
        networkHelper = new NetSpeedMonitor(getContext(), messageHandler);
        brightnessValue = DisplayAudioUtil.getVolume(getContext());
        // The two popups are built once per bind and kept in fields, so each show reuses the same
        // instances.
        seekPopup = new PopupWindowSeekView(getContext());
        speedPopup = new PopupWindowThreeSpeedView(getContext());
        networkTextView = (TextView) findViewById(R.id.tv_wifi_state);
        hintArrow = (ImageView) findViewById(R.id.iv_live_loading);
        hintLayout = (RelativeLayout) findViewById(R.id.rl_live_loading);
        coverLayout = (RelativeLayout) inflate.findViewById(R.id.rl_cover);
        coverImage = (ImageView) inflate.findViewById(R.id.imv_cover);
        coverPlayIcon = (ImageView) inflate.findViewById(R.id.imv_cover_play);
        castTimeText = (TextView) inflate.findViewById(R.id.tv_beisu);
        castTimeText.setOnClickListener(this);
        loopIcon = (ImageView) inflate.findViewById(R.id.iv_loop);
        collectIcon2 = (ImageView) inflate.findViewById(R.id.iv_collect);
        skipHeadIcon = (ImageView) inflate.findViewById(R.id.iv_skip_head);
        durationHintLabel = (TextView) inflate.findViewById(R.id.tv_skip_head);
        backgroundPlayIcon = (ImageView) inflate.findViewById(R.id.iv_back_play);
        loopIcon.setOnClickListener(this);
        collectIcon2.setOnClickListener(this);
        skipHeadIcon.setOnClickListener(this);
        backgroundPlayIcon.setOnClickListener(this);

        classRecycler = (RecyclerView) inflate.findViewById(R.id.recycler_class);
        emptyHintText = (TextView) inflate.findViewById(R.id.tv_list_num);

        bannerView = (MZBannerView) inflate.findViewById(R.id.banner);
        buttonListLayout = (LinearLayout) inflate.findViewById(R.id.rl_button_list);

        w0.i().F("is_loop_play", false);
        // A tap on an item in either list resets the selected tab to 0. Both lists share the same
        // rule, so changing one without the other makes them behave differently.
        RecyclerClickUtils.setupItemClick(selectionsRecycler, v -> setSelectedTab(0));
        RecyclerClickUtils.setupItemClick(episodeList, v -> setSelectedTab(0));
        // setBgColor() is applied before the view is hidden, so its background is already set
        // whenever it is next shown.
        vipTipView = inflate.findViewById(R.id.rl_right_vip2);
        vipTipView.setBgColor();
        cardNoticeText = findViewById(R.id.tv_vip_tip);
        bubbleText = findViewById(R.id.tv_vip_des);
        openVipText = findViewById(R.id.vip_confirm);
        privilegeText = findViewById(R.id.tv_vip_tip1);
        bubbleLayout = findViewById(R.id.ll_vip_des);
        TextView vipText = vipTipView.findViewById(R.id.tv_vip_again);
        vipTipView.setVisibility(View.GONE);
        vipBackLayout = vipTipView.findViewById(R.id.vip_ll_back);
        // Hides only the back layout, not vipTipView itself, and then enters full screen. A second
        // tap cannot happen until something makes vipBackLayout visible again.
        vipBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vipBackLayout.setVisibility(GONE);
                enterFullScreen();

            }
        });
        tryTipLayout1 = (LinearLayout) inflate.findViewById(R.id.ll_try_tip1);
        layoutQuality = inflate.findViewById(R.id.ll_try_tip2);

        trySeeText = (TextView) inflate.findViewById(R.id.tv_try_time);
        tryText1 = (TextView) inflate.findViewById(R.id.tv_try_text1);
        tryText2 = (TextView) inflate.findViewById(R.id.tv_try_text2);

        bottomView = (View) inflate.findViewById(R.id.view_bottom);
        bottomShadowView = (View) inflate.findViewById(R.id.view_bottom2);
        bottomPanel = (View) inflate.findViewById(R.id.view_left);

        deviceNameText = (TextView) inflate.findViewById(R.id.tv_connect_device_name);
        castLgButton = (TextView) inflate.findViewById(R.id.btn_touping_lg);
        castChangeButton = (TextView) inflate.findViewById(R.id.btn_touping_change);
        // Passing null to removeCallbacksAndMessages drops every pending callback and message on
        // that handler, not just one kind. Anything queued earlier on it therefore never runs once
        // the episode selector opens.
        castLgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessageHandler(EduIjkVideoPlayControl.this).removeCallbacksAndMessages(null);
                showEpisodeSelectorBridge(EduIjkVideoPlayControl.this);
            }
        });
        // Switches to the cast device panel: it shows the panel, hides bottomLayout, fills in the
        // device name and hides castStatusText while keeping its space. This listener only ever
        // moves castActive to true.
        castChangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                castPanelLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                // The device name text is rebuilt on every tap, so it reflects the context at tap
                // time rather than at bind time.
                castDeviceText.setText(DlnaTextUtil.formatDeviceName(getAppContext(EduIjkVideoPlayControl.this)));
                // INVISIBLE rather than GONE, so the title row keeps its width while the cast
                // panel is shown.
                castStatusText.setVisibility(View.INVISIBLE);
                castActive = true;
            }
        });

    }

}
