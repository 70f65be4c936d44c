package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FanKuiModel;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.SubsectionSeekBar;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;

import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.dlna.TimeFormatter;
import player.callback.LiveStreamView;
import player.callback.PlayerCallback;
import player.callback.PlayerUiCallback;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.EventTracker;
import app.player.pip.PlayerManager;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.common.AppUtil;
import app.common.LogUtils;
import app.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A player control that reacts to player events (render start, buffering, progress, completion,
 * errors). It keeps the seek bars, time labels, cast (DLNA) panel and mute state in step, and
 * moves through the paged episode list on completion.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public RelativeLayout controlBarLayout;
    public int pauseIconRes;
    public TextView bottomTimeText;
    public int pauseIconRes2;
    public TextView bottomDurationText;
    public TextView hintText;
    public boolean interactionLocked;
    public VideoSelectionsMvAdapter selectionsAdapter;
    public SubsectionSeekBar subsectionSeekBar;
    public int fullscreenPauseIconRes;
    public ImageView shareIcon;
    public ImageView bottomPlayIcon2;
    public CustomSeekBar progressSeekBar;
    public RelativeLayout sideMenuLayout;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public TextView bottomTimeText2;
    public RelativeLayout dlnaLayout;
    public TextView liveTimeText;
    public ImageView sideIcon;
    public boolean isBottomPanelShown;
    public TextView dlnaQualityText;
    public TextView dbTotalTimeText;
    public ImageView audioPlayIcon;
    public boolean besTv;
    public ImageView centerIcon;
    public String channelId;
    public TextView dlnaText;
    public RelativeLayout bottomLayout2;
    public CurrentMediasBean currentMedia;
    public boolean audioModeEnabled;
    public LivePortraitBottomView livePortraitBottom;
    public TextView audioProgressTimeText;
    public ImageView audioDiscIcon;
    public PortraitBottomView portraitBottomView;
    public PlayerUiCallback programSelectListener;
    public CustomSeekBar seekBar3;
    public LivePortraitTopView livePortraitTopView;
    public TextView audioTotalTimeText;
    public int resumePosition;
    public CustomSeekBar bottomSeekBar;
    public int totalEpisodeCount;
    public TextView durationTextView;
    public VideoOpenBean openBean;
    public TextView currentTimeTextView;
    public ImageView fullScreenIcon;
    public float playbackSpeed;
    public Bitmap coverBitmap;
    public RelativeLayout bottomLayout3;
    public LinearLayout hintBottomLayout;
    public ImageView posterImage;
    public LinearLayout feedbackLayout;
    public String titleId;
    public View touchView;
    public RelativeLayout castBackLayout;
    public String contentId;
    public ImageView castIconView;
    public TextView headerTitleText;
    public PlayerCallback playListener;
    public ImageView playIcon;
    public RelativeLayout controlOverlay;
    public TextView castMessageText;
    public ImageView feedbackIcon;
    public TextView dlnaTotalTimeText;
    public boolean isLive;
    public String watchingFocusId;
    public CustomSeekBar dlnaSeekBar;
    public String currentUrl;
    public ImageView backIcon;
    public ImageView moreIcon;
    public ImageView castIcon;
    public RelativeLayout overlayLayout;
    public TextView titleText;
    public List<FanKuiModel> feedbackList;
    public ImageView refreshIcon;
    public TextView detailText;
    public TextView currentTimeText;
    public TextView speedText;
    public RecyclerView deviceRecyclerView;
    public CustomSeekBar progressSeekBar3;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public TextView positionText;
    public ScanDeviceAdapter scanDeviceAdapter;
    public ImageView adCloseIcon;
    public ImageView speedIcon;
    public String castUrl;
    public ImageView backIcon2;
    public float currentVolume;
    public int episodeIndex;
    public ImageView backButton2;
    public DeviceAdapter deviceAdapter;
    public ImageView dlnaCloseIcon;
    public boolean trialEnded;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this control.
     */
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public List<CurrentMediasBean> allMediaList = new ArrayList<>();
    public int playMode = 101;
    public boolean isCasting = false;
    public boolean bottomLayoutDisabled = false;
    public boolean durationShown = false;
    public boolean isLocked = false;
    public boolean dlnaConnected = false;
    public boolean isPortraitLive = false;
    public boolean adEnabled = true;
    public boolean hasStarted = false;
    public boolean allowLiveSeek = false;
    public boolean isDetached = false;
    public boolean isAutoPlay = false;
    public boolean isHidden = false;
    public List<VideoSelectionsVO> selectionList;
    public int currentPage;
    public Context context;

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
            if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {
                if (exoVideoView != null) {
                    // The player is stopped only when its play state is not 0, and completion is
                    // recorded first.
                    if (exoVideoView.getCurrentPlayState() != 0) {
                        markCompleted(isCompleted);
                        exoVideoView.stopPlayback();
                    }
                }

                if (programSelectListener != null)
                    programSelectListener.onSelectionChanged(currentMedia.getTitleId(), true);

                if (!containsTitle(mediaList, currentMedia.getTitleId())) {
                    // pages hold 25 entries each
                    currentPage++;
                    // Integer division gives the last page index. With 60 episodes, 60 / 25 = 2,
                    // so pages run 0, 1, 2 and the increment after page 2 wraps to 0.
                    if (currentPage > totalEpisodeCount / 25) {
                        currentPage = 0;
                    }

                    episodeIndex = 0;

                    if (programSelectListener != null) {
                        currentMedia.setPage(currentPage);
                        // A non-empty title position must be numeric. Otherwise Integer.valueOf
                        // throws NumberFormatException, which nothing in this method catches. When
                        // the position is empty, episodeIndex was just set to 0, so the result is
                        // 0.
                        currentMedia.setPosition(TextUtils.isEmpty(currentMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(currentMedia.getTitlePosition()));
                    }
                } else {

                    if (programSelectListener != null) {
                        currentMedia.setPage(currentPage);
                        episodeIndex++;
                        // episodeIndex is incremented before it is used. The first item found on
                        // the current page therefore gets index 1.
                        currentMedia.setPosition(TextUtils.isEmpty(currentMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(currentMedia.getTitlePosition()));
                    }
                }

                if (isLive || AppConfig.isModeTwo()) {
                    setPlayInfoWithSource(currentMedia.getTitleId(), currentMedia.getContentId(), channelId, watchingFocusId);
                }
            }

            setLoadingOverlayVisible(false);
        } else if (isHidden) {
            if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {

                if (exoVideoView != null) {
                    if (exoVideoView.getCurrentPlayState() != 0) {
                        markCompleted(isCompleted);
                        exoVideoView.stopPlayback();
                    }
                }

                if (programSelectListener != null)
                    programSelectListener.onSelectionChanged(currentMedia.getTitleId(), true);

                if (!containsTitle(mediaList, currentMedia.getTitleId())) {
                    currentPage++;
                    if (currentPage > totalEpisodeCount / 25) {
                        currentPage = 0;
                    }

                    episodeIndex = 0;

                    if (programSelectListener != null) {
                        currentMedia.setPage(currentPage);
                        currentMedia.setPosition(TextUtils.isEmpty(currentMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(currentMedia.getTitlePosition()));
                    }
                } else {

                    if (programSelectListener != null) {
                        currentMedia.setPage(currentPage);
                        episodeIndex++;
                        currentMedia.setPosition(TextUtils.isEmpty(currentMedia.getTitlePosition()) ? episodeIndex * currentPage * 25 : Integer.valueOf(currentMedia.getTitlePosition()));
                    }
                }

                if (isLive || AppConfig.isModeTwo()) {
                    setPlayInfoWithSource(currentMedia.getTitleId(), currentMedia.getContentId(), channelId, watchingFocusId);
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
            } else if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {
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
                        EventTracker.trackVideoOpenDelayed(context, openBean);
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

                    shareIcon.setImageResource(fullscreenPauseIconRes);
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
                        LogUtils.log("重新设置速率");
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

                if (!NetworkUtils.K() && playListener instanceof LiveStreamView) {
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
            // playbackSpeed is greater than resumePosition, so with a nonzero resume point the
            // header skip is otherwise left out.
            if (playbackSpeed > resumePosition) {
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
                    if (isDetached && !isLoop) {
                        setLoadingOverlayVisible(isDetached);
                    } else if (isHidden && this.totalDuration - currentSecond <= 10 && !isLoop && adEnabled) {
                        setSidePanelVisible(true);
                    }
                }

                applyJumpHeaderSeek(currentSecond);

                scheduleHide();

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
            if (isPaused && AppUtil.isAppBackground() && exoVideoView != null && !PlayerManager.getInstance().isAttached() && !backgroundPlay) {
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
        if (!NetworkUtils.K()) {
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
                    if (NetworkUtils.M() && BesApplication.getInstance().isDefaultEnabled()) {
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
}
