package com.jalletia.movi.videocontrol;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.LiveFullScreenVipView;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.widget.SubsectionSeekBar;
import com.jalletia.movi.windows.FullPopularityRankView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.jalletia.movi.windows.PopupWindowThreeSpeedView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.dlna.NetSpeedMonitor;
import app.dlna.DisplayAudioUtil;
import app.player.popup.ShareHintPopup;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import g.l.a.c.x0;

import pl.droidsonroids.gif.GifImageView;

/**
 * Player control view that inflates the full overlay layout into itself and keeps every overlay
 * widget in a public field. It is its own click listener, selection listener, progress listener
 * and gesture callback, so the views wired to `this` below report back to these overrides.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements
        View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener,
        ProgressPlayerListener, GestureCallback {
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
    public PortraitBottomView portraitBottomView;
    public LinearLayout ll_gn;
    public CustomSeekBar audio_seekbar;
    public ImageView iv_video_zan;
    public LivePortraitTopView livePortraitTopView;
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
        videoView = view.findViewById(R.id.ijkPlayerView);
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
        video_ad = view.findViewById(R.id.ad_view);
        ad_pause = view.findViewById(R.id.ad_pause_view);
        ad_middle = view.findViewById(R.id.ad_middle_view);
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
        mCastHelper = new NetSpeedMonitor(getContext(), mHandler);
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
                        .setCurrentTime(ExoVideoPlayControl.this.videoView.getCurrentPosition());
                updateDrawerState(ExoVideoPlayControl.this);
            }
        });

        mCastControlPopupWindow = new ShareHintPopup(getContext(),
                mHandler);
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
                        // The left edge is `right + progressX`, clamped to `x0.d()` minus the menu
                        // width so the menu never passes that limit. Example: with `x0.d()`
                        // returning 1080 and a width of 120, the cap is 960. `right` 200 plus
                        // `progressX` 900 gives 1100, so the margin is 960. With `progressX` 300
                        // it is 500.
                        if ((right + progressX) >= (x0.d() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth())) {
                            layoutParams.leftMargin = x0.d() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth();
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
                        if ((right + progressX - getCastMenuLayout(ExoVideoPlayControl.this).getWidth() / 2) >= (x0.d() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth())) {
                            layoutParams.leftMargin = x0.d() - getCastMenuLayout(ExoVideoPlayControl.this).getWidth();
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
}
