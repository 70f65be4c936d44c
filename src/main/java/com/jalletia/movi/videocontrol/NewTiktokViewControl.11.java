package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.util.expand.ExpandableTextView;
import com.github.fastshape.MyImageView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.dlna.TimeFormatter;
import app.player.pip.PlayerManager;
import app.util.ImageLoader;
import app.util.CastManager;
import app.util.AppUtils;
import app.util.AdLoader;
import app.player.gesture.ProgressPlayerListener;
import g.l.a.c.w0;
import java.util.Timer;

/**
 * Overlay for the vertical feed player. It binds one SpotBean at a time to its views, and receives
 * clicks, seek-bar events and player progress through the interfaces it implements.
 */
public class NewTiktokViewControl extends RelativeLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {
    public static final int REQUEST_CODE = 1002;
    public int systemVolume;
    public SpotBean spotBean;
    public double duration;// 节目时长
    public GestureDetector gestureDetector;
    public boolean isPortrait;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public AdLoader adManager;
    public String titleId;
    public String albumId;
    public String albumName;
    public Live_typeBean liveType;
    public long lastClickTime;
    public int collectCount;
    public boolean isPaused;
    public ObjectAnimator rotateAnimator;
    public PausableTimer shareHelper;
    public SpotActionListener spotListener;
    public Timer timer;

    @BindView(R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    @BindView(R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    @BindView(R.id.icon_cover)
    public MyImageView iconCover;

    @BindView(R.id.rl_zhengpian)
    public ConstraintLayout rlZhengpian;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.tv_zp_title)
    public TextView tvZpTitle;
    @BindView(R.id.iv_add)
    public ImageView iv_add;//+关注
    @BindView(R.id.rl_header)
    public RelativeLayout rl_header;
    @BindView(R.id.iv_ip_header)
    public ImageView iv_ip_header;//ipheader
    @BindView(R.id.iv_ip_full_header)
    public ImageView iv_ip_full_header;
    @BindView(R.id.rl_ip_focus)
    public RelativeLayout rl_ip_focus;

    @BindView(R.id.rl_speed_select)
    public RelativeLayout rl_speed_select;
    @BindView(R.id.ll_focus)
    public LinearLayout ll_focus;// 关注布局


    @BindView(R.id.rl_titkok_seekbar)
    public RelativeLayout rl_titkok_seekbar;//tiktok底部进度条布局
    @BindView(R.id.rl_zhuanji)
    public RelativeLayout rl_zhuanji;//专辑
    @BindView(R.id.ll_describe)
    public LinearLayout llDescribe;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;//视频背景
    @BindView(R.id.tv_title)
    public ExpandableTextView tvTitle;
    @BindView(R.id.tv_duration)
    public TextView tvDuration;
    @BindView(R.id.ll_playtime)
    public RelativeLayout llPlaytime;

    @BindView(R.id.seekbar)
    public CustomSeekBar seekbar;
    @BindView(R.id.rl_drawer_share)
    public LandShareView shareView;  // 分享抽屉
    @BindView(R.id.ll_pgc_ad)
    public LinearLayout ll_pgc_ad;

    //功能相关
    @BindView(R.id.iv_praise)
    public ImageView iv_praise;
    @BindView(R.id.iv_collect)
    public ImageView iv_collect;
    @BindView(R.id.iv_full)
    public ImageView iv_full;
    @BindView(R.id.iv_video_collect)
    public ImageView iv_video_collect;
    @BindView(R.id.iv_video_zan)
    public ImageView iv_video_zan;

    //广告相关
    @BindView(R.id.ll_ad_container)//广告容器
    public LinearLayout ll_ad_container;

    @BindView(R.id.ll_function)//功能布局
    public LinearLayout ll_function;
    @BindView(R.id.ll_unfull_licence)//非全屏备案
    public LinearLayout ll_unfull_licence;
    @BindView(R.id.ll_full_licence)//全屏备案
    public LinearLayout ll_full_licence;
    @BindView(R.id.ll_try_tip1)
    public LinearLayout ll_try_tip1;
    @BindView(R.id.ll_try_tip)
    public LinearLayout ll_try_tip;
    @BindView(R.id.ll_try_tip2)
    public LinearLayout ll_try_tip2;
    @BindView(R.id.portrait_ll_try_tip1)
    public LinearLayout portrait_ll_try_tip1;
    @BindView(R.id.portrait_ll_try_tip)
    public LinearLayout portrait_ll_try_tip;
    @BindView(R.id.portrait_ll_try_tip2)
    public LinearLayout portrait_ll_try_tip2;
    @BindView(R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;
    @BindView(R.id.rl_portrait_dlna_view)
    public RelativeLayout rl_portrait_dlna_view;
    @BindView(R.id.right_view)
    public ProgramRightTipView rightTipView;

    public boolean dlnaMode;
    public PausedCallback callback;


    /**
     * Rebinds the reused control to a new item. Each view touched here is set in both branches
     * because it still holds the previous item's state. Listeners are registered again on every
     * call and capture this call's videoData.
     */
    public void setVideoData(SpotBean videoData) {
        // The listener is told the ad is closed before the ad container is torn down below.
        if (spotListener != null) {
            spotListener.onAdClosed(false);
        }

        // The draw ad is destroyed only when its container is still showing, so a second bind does
        // not destroy it twice.
        if (ll_ad_container.getVisibility() == View.VISIBLE) {
            adManager.destroyDrawAd();
            ll_ad_container.setVisibility(View.GONE);
        }
        AppUtils.uploadVideoPlayTime(videoData.getTitleId(), 1, null, 0);
        // Looping defaults to true when the preference has never been set.
        boolean loop_play = w0.i().f("tiktok_looping_play", true);
        videoView.setLooping(loop_play);

        // When the portrait cast view is still up from the previous item, the player is unlocked,
        // unmuted and put back to systemVolume before the new item plays.
        if (rl_portrait_dlna_view.getVisibility() == View.VISIBLE) {
            rl_portrait_dlna_view.setVisibility(View.GONE);
            PlayerManager.getInstance().setLocked(false);
            videoView.setMute(false);
            videoView.setVolume(systemVolume);
        }

        functionList.clear();
        // Pending 1002 messages from the previous item are dropped so they cannot act on this one.
        // canTry is re-armed at the same time.
        uiHandler.removeMessages(1002);
        canTry = true;

        // This mutates the caller's bean, not a copy.
        videoData.setRelatedCard(true);
        // Both try-tip sets, landscape and portrait, go back to their first state for every new
        // item.
        ll_try_tip1.setVisibility(VISIBLE);
        ll_try_tip2.setVisibility(GONE);
        portrait_ll_try_tip1.setVisibility(VISIBLE);
        portrait_ll_try_tip2.setVisibility(GONE);
        rightTipView.setVisibility(GONE);
        ll_try_tip.setVisibility(View.GONE);
        portrait_ll_try_tip.setVisibility(View.GONE);
        fullScreenTopView.revealTopBar();
        fullScreenBottomView.revealBottomBar();

        // The cast button shows only when getScreen() is exactly 1.
        fullScreenTopView.setCastVisible(videoData.getScreen() == 1);// 支持投屏按钮显示状态.
        rl_titkok_seekbar.setVisibility(View.VISIBLE);
        ll_pgc_ad.setVisibility(View.GONE);
        playing = true;
        spotBean = videoData;
        albumId = videoData.getAlbumId();
        albumName = videoData.getAlbumName();
        duration = videoData.getDuration();

        //切换进度圆点大图
        seekbar.setThumb(ContextCompat.getDrawable(this.context, R.drawable.shape_seekbar_btn_spot));
        seekbar.setProgressDrawable(ContextCompat.getDrawable(this.context, R.drawable.seekbar_shape_spot));
        //正片
        if (videoData.getJumpType() == 0 || TextUtils.isEmpty(videoData.getJumpTitle())) {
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
                // The same cover goes into both the portrait and the full-screen header.
                ImageLoader.loadImage(context, iv_ip_header, videoData.getIpCover());
                ImageLoader.loadImage(context, iv_ip_full_header, videoData.getIpCover());
            }
        }


        //评论 点赞 收藏 分享
        if (videoData.getCommentCount() > 0) {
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

        CastManager.getInstance().setPlayingTitleId2(titleId);

        // The portrait icon and the full-screen icon are kept in step for the praise state.
        isPraised = videoData.isPraise();
        if (isPraised) {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_40);//点赞状态
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
        } else {
            iv_praise.setImageResource(R.drawable.tiktok_give_show_0);
            iv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
        }

        // isPaused holds the bean's collect flag here. collectCount keeps the starting count
        // alongside it.
        isPaused = videoData.isCollect();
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

        // The title and the episode description are joined with one space, e.g. "A" and "Ep 3"
        // give "A Ep 3". An empty description adds nothing, and an empty title hides the view
        // whatever the description is.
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

        // The download-quality URL wins whenever it is non-empty.
        if (!TextUtils.isEmpty(videoData.getDownloadQualityUrl()))
            videoView.setUrl(videoData.getDownloadQualityUrl());
        else
            videoView.setUrl(videoData.getQualityUrl());

        if (!TextUtils.isEmpty(videoData.getBgCover())) {
            iv_bg.setVisibility(View.GONE);
            ImageLoader.loadBackground(getContext(), iv_bg, videoData.getBgCover());
        } else {
            iv_bg.setVisibility(View.GONE);
        }
        videoView.setVideoListener(this);

        llPlaytime.setVisibility(View.GONE);
        llDescribe.setVisibility(View.VISIBLE);
        ll_function.setVisibility(View.VISIBLE);
        // Bottom margins come in four cases. Without an album: dp_1 and dp_40 with no task, dp_1
        // and dp_85 with a task. With an album: dp_15 and dp_55 with no task, dp_15 and dp_100
        // with a task. The album label is empty when the album name is empty.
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
                // The album block is shown even when its label is empty.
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


        // Both licence rows start INVISIBLE, which keeps their layout space. The pending 1001
        // message is removed so its 10 s delay restarts from this item.
        ll_full_licence.setVisibility(View.INVISIBLE);
        ll_unfull_licence.setVisibility(View.INVISIBLE);
        uiHandler.removeMessages(1001);
        if (!TextUtils.isEmpty(videoData.getTitleRecordNumber())) {
            // Taller-than-wide video uses the full-screen licence row, and every other shape uses
            // the other row.
            if (videoData.getResolutionHeight() > videoData.getResolutionWidth()) {//全屏备案
                ll_full_licence.setVisibility(View.VISIBLE);
                ll_unfull_licence.setVisibility(View.INVISIBLE);
                tv_full_sarft.setText(videoData.getTitleRecordNumber());
            } else {
                ll_full_licence.setVisibility(View.INVISIBLE);
                ll_unfull_licence.setVisibility(View.VISIBLE);
                tv_unfull_sarft.setText(videoData.getTitleRecordNumber());
            }
            // 1001 is queued only when a record number exists.
            uiHandler.sendEmptyMessageDelayed(1001, 10000L);
        }

        iv_full.setOnClickListener(this);

        // The full-screen button appears only for wide resolutions.
        if (isWideResolution()) {
            iv_full.setVisibility(View.VISIBLE);
        } else {
            iv_full.setVisibility(View.GONE);
        }


        if (portraitCenterControlView != null) {  //中心控制view
            portraitCenterControlView.setupSpotProgressOrVolume();
            portraitCenterControlView.setLockListening(new PortraitCenterControlView.LockListener() {
                @Override
                public void onLongPress() {
                    // A long press switches playback to 2.0x speed.
                    setCurSpeed(2.0f);
                }

                @Override
                public void onLockChanged(boolean isOpen) {
                    onLockStateChanged(isOpen);
                }
            });
        }

        if (fullScreenTopView != null) {
            fullScreenTopView.setSpotTopViewListening(new SpotFullScreenTopView.SpotTopViewListener() {
                @Override
                public void onBackClick() {
                    showFullScreenControls(false);
                }

                @Override
                public void onCastClick() {
                    startScreenProjection();
                }

                @Override
                public void onShareClick() {
                    onTopShareClick();
                }

                @Override
                public void onPraiseClick() {
                    // Praise needs a login. Without one, the full-screen controls are hidden first
                    // so the login dialog is visible. Praise toggles only on success, and
                    // dismissing the dialog does nothing.
                    if (BesApplication.getInstance().isUserLogin()) {
                        togglePraise();
                    } else {
                        showFullScreenControls(false);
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
                public void onMoreClick() {
                    onTopMoreClick();
                }
            });
            fullScreenTopView.setVideoData(videoData);
        }

        if (fullScreenBottomView != null) {
            fullScreenBottomView.setSpotMode(true);
            fullScreenBottomView.setVideoData(videoData);
            fullScreenBottomView.setSpotBottomViewListening(new SpotFullScreenBottomView.SpotBottomViewListener() {
                @Override
                public void onPlayStateChanged(boolean isPlay) {//播放和暂停
                    // Pausing hides the top bar, and playing shows it again.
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
                    showSpeedSelect();
                }

                @Override
                public void onSeekStop(SeekBar seekBar) {//点击停止
                    // The full-screen bar's progress is copied into the portrait seekbar. Then
                    // onStopTrackingTouch runs, so both bars go through the same seek handling.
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
                    onDoubleTapPraise(0, 0);
                }

                @Override
                public void onSeekStart(SeekBar seekBar) {//点击开始
                    // Both bars stay shown while the user drags.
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


        shareView.setListening(new LandShareView.ShareListener() {
            @Override
            public void onOpen() {
                // The drawer gets the position at the moment it opens. An open speed selector is
                // closed so the two do not overlap.
                shareView.setCurrentTime(videoView.getCurrentPosition());
                if (rl_speed_select.getVisibility() == View.VISIBLE) {
                    toggleSpeedSelect(false);
                }
            }
        });

        shareView.setPermissionCallBack(new LandShareView.PermissionCallback() {
            @Override
            public void onPermissionGranted(ShareData data) {
                // The full-screen controls are hidden before the share runs.
                showFullScreenControls(false);//隐藏头和尾
                onSharePermissionGranted(data);
            }
        });

        adjustVideoLayout();


        // hasResumedDlna is reset for the new item. The cast callback is set again on every bind
        // so it refers to this item.
        hasResumedDlna = false;
        DlnaControlCenter.getInstance().setCallback(new DlnaControlCenter.PlayerCallback() {
            @Override
            public void onComplete() {
                // Cast events act only when the cast manager's video id matches this control's
                // title id, ignoring case.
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
                    // For a stop from another item, the stored cast id is cleared to "".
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

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                String titleId = getTitleIdOf(NewTiktokViewControl.this);
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
                    // The work is posted through a view so it runs on the main thread.
                    tv_ip_name.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDlna(isPlaying);
                        }
                    });
                }
            }

            @Override
            public void onProgress(long position, String titleId, BestvDevicesInfo deviceInfo) {
                // The titleId here is the one reported with the progress event, which hides the
                // field of the same name.
                if (titleId.equalsIgnoreCase(CastManager.getInstance().getVideoId())) {
                    tv_ip_name.post(new Runnable() {
                        @Override
                        public void run() {
                            setPendingTitle(titleId);

                            // Position is applied only when the event belongs to the bean captured
                            // by this bind. The pending title is updated for any matching cast id.
                            if (videoData.getTitleId().equalsIgnoreCase(titleId)) {
                                callPositionCheck(position);
                            }
                        }
                    });
                }
            }

        });
        // Cast mode is taken from the bean last, after all views and callbacks are set.
        dlnaMode = videoData.isDlnaMode();
    }
}
