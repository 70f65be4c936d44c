package com.jalletia.movi.videocontrol;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.LiveFullContentAdapter;
import com.lanvezo.app.adapter.TvVideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.bean.DownloadInfoBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.R;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.windows.FullPopularityRankView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import common.app.core.download.DownloadEngine;
import app.player.pip.PlayerManager;
import app.util.CastManager;
import app.util.QualitiesCallback;
import app.util.ToastUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import common.base.core.util.CollectionUtils;
import common.base.core.util.LogUtils;
import common.base.core.util.PreferenceUtils;
import player.callback.LiveStreamView;
import player.callback.PlayerCallback;
import player.callback.VisibilityListener;
import app.dlna.DlnaControlCenter;
import common.media.core.dlna.ScreenUtils;
import common.media.core.widget.CastControlPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements
        View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public RelativeLayout extraPanelLayout, brightnessLayout, fullAnnouncementLayout, dlnaLayout, bottomBar, qualityLayout,
            castBackLayout, adContainerLayout, backButton, controlOverlay, adLayout, adLayout3, overlayLayout, adOverlay, liveNoticeLayout;
    public TextView titleText, qualityText, feedbackText, timeText, speedTipText, dlnaText, progressText, episodeHintText,
            blueRayHintText, feedbackHintText, changePlayerText, hintText, titleText2, chapterLabelText;
    public ImageView animatorImage, lockIcon, audioPointImage, castIcon, audioPrevImage, audioPlayIcon, audioNextImage, backIcon,
            audioEpisodeImage, backIcon2, backIcon3, controlImage, posterImage, castIconView, playIcon, coverImage, bgImageView,
            castStateIcon, gestureIcon, cardIcon;
    public LinearLayout bottomBarLayout2, castControlLayout, bottomControlLayout, fullBoardLayout, controlsBar2, controlsBar3,
            portraitExtraLayout, controlsBar, chapterMenuLayout, chapterListLayout, audioProgressLayout;
    public View bottomSpacer, topSpacer, touchView;
    public RoundImageView avatarImage;
    public LivePortraitBottomView livePortraitBottom;
    public PortraitBottomView portraitBottomView;
    public LivePortraitTopView livePortraitTopView;
    public TvVideoProgramDrawerAdapter programDrawerAdapter;
    public LandShareView landShareView;
    public FullPopularityRankView popularityRankView;
    public CastControlPanel castControlPanel;
    public ConstraintLayout jumpHeadLayout;
    public ProgramRightTipView programRightTipView;
    public PlayerCallback playListener;
    public VisibilityListener castStatusHelper;
    public RecyclerView chapterRecyclerView;
    public ScanDeviceAdapter scanDeviceAdapter;
    public LiveFullContentAdapter liveContentAdapter;
    public int pauseIconRes, pauseIconRes2, resumePosition, currentIndex;
    public boolean isDlnaForced, besTv, isFullScreenFlag;
    public String modelType, watchingFocusId, lastTitleId, channelId;
    /**播放视频 地址*/
    public String currentUrl, currentUrl2;
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    /**播放模式*/
    public int playMode = 101;
    /**自动播放*/
    public boolean autoPlayEnabled = true;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    /**投屏*/
    public boolean isCasting = false;
    public boolean isPraised = false;
    public boolean feedbackShown = false;
    public boolean controlsHidden = false;
    public boolean canPraise = true;
    public boolean adEnabled = true;
    public boolean isHidingControls = false;
    public boolean isLiveContentShown;
    public List<CurrentMediasBean.QualitysBean> dlnaQualityList;
    public Context context;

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

            if (NetworkUtils.M() && BesApplication.getInstance()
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
        extraPanelLayout.setVisibility(View.GONE);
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
            if (!NetworkUtils.K()) {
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
        liveContentAdapter.v1(tvVideoInfo);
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

        // When NetworkUtils.M() is true, the hint also needs isDefaultEnabled() to be false.
        // Otherwise the same counter rule applies on its own.
        if (NetworkUtils.M()) {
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
                        castControlPanel.show(0, 0);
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
                    castControlPanel.show(0, 0);
                }
            }
        }
    }

    /**
     * 设置视频播放器的速度提示视图显示
     */
    public void showSpeedTip() {
        speedTipText.setVisibility(View.VISIBLE); // 设置速度提示视图可见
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
            audioPointImage.startAnimation(rotateAnim);
        } else {
            audioPointImage.setAnimation(rotateAnim);
            audioPointImage.startAnimation(rotateAnim);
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
            // currentUrl is copied into currentUrl2 before playback starts.
            currentUrl2 = currentUrl;
            playVideo(currentUrl2);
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
        if (!NetworkUtils.K()) {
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
                            ExoVideoPlayControl.getVideoCategory(ExoVideoPlayControl.this), videoTitle, totalDuration,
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
        // Resume is refused while the tip view or ad overlay is visible, or when lastTitleId is
        // empty.
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (adOverlay.getVisibility() == View.VISIBLE) {
            return;
        }
        LogUtils.log("视频播放url: " + lastTitleId);
        if (TextUtils.isEmpty(lastTitleId)) {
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

}
