package com.jalletia.movi.videocontrol;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.widget.EduCustomSeekBar;

import app.dlna.DlnaControlCenter2;
import lib.cast.core.dlna.CastNetworkUtils;
import player.callback.PlayerEventListener;
import player.callback.PlayerCallback;
import player.callback.TextListener;
import app.util.ToastUtil;
import app.player.gesture.ProgressPlayerListener;
import app.player.gesture.GestureCallback;
import lib.common.base.utils.LogHelper;
import lib.common.base.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the education player's control layer. One onClick dispatches every button by view id and
 * keeps the play, lock, cast and panel state in public fields.
 */
public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public CurrentMediasBean mainMedia;
    public CurrentMediasBean currentMedia;
    public ImageView bottomIcon;
    public CurrentMediasBean previousMedia;
    public RelativeLayout bottomBar;
    public TextView durationText;
    public TextView castStatusText;
    public LinearLayout bottomControlLayout;
    public RelativeLayout topBarLayout;
    public ImageView titleIcon;
    public ImageView lockIcon;
    public ImageView smallPlayIcon;
    public ImageView scaleIcon;
    public ConstraintLayout clControls;
    public ImageView centerPlayIcon;
    public RelativeLayout layoutSpeedPanel;
    public float durationThreshold;
    public TextView currentTimeText;
    public Bitmap lastFrame;
    public boolean skipHeadEnabled;
    public RelativeLayout controlsLayout;
    public boolean loopEnabled;
    public LinearLayout adLayout;
    public RelativeLayout castStartLayout;
    public boolean collected;
    public LinearLayout bottomLayout;
    public boolean backgroundPlay;
    public RelativeLayout bottomProgressLayout;
    public ImageView dlanPlayIcon;
    public LinearLayout selectionLayout;
    public PlayerCallback playListener;
    public PlayerEventListener playEventListener;
    public RecyclerView selectionRecyclerView;
    public TextListener textListener;
    public View dividerView;
    public ImageView brightnessIcon;
    public TextView courseText2;
    public List<CurrentMediasBean> episodeList;
    public TextView castTimeText;
    public RelativeLayout controlsLayout2;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public ImageView backgroundPlayIcon;
    public ImageView loadingIcon;
    public RecyclerView knowledgeRecyclerView;
    public RelativeLayout loadingLayout;
    public ConstraintLayout rootLayout;
    public RelativeLayout layoutBufferPanel;
    public ImageView controlPlayIcon;
    public TextView totalTimeText;
    public float touchStartValue;
    public LinearLayout centerLayout;
    public int playIconRes;
    public RelativeLayout castControls;
    public int pauseIconRes;
    public TextView titleText;
    public float brightnessValue;
    public TextView speedText;
    public int smallPlayIconRes;
    public int smallPauseIconRes;
    public ImageView ivRefreshCast;
    public RelativeLayout topLayout;
    public TextView castDeviceText;
    public ImageView coverIcon1;
    public ImageView loopIcon;
    public EduCustomSeekBar seekBar2;
    public ImageView skipHeadIcon;
    public LinearLayout bottomLayout3;
    public RelativeLayout castPanelLayout;
    public ImageView fullscreenIcon;
    /**
     * Every delayed hide is posted here, so removeCallbacksAndMessages(null) cancels all pending
     * hides at once before a tap schedules its own.
     */
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public List<KnowledgeBean> mediaList = new ArrayList<>();
    public List<EduUnitBean> unitList = new ArrayList<>();
    /**
     * onClick branches on the values 101, 102, 103 and 104.
     */
    public int playMode = 101;
    public int defaultRequestCode = 1003;
    public boolean jumpHintClosed = false;
    public boolean dlnaMode = false;
    public boolean screenLocked = false;
    public boolean embeddedMode = false;
    public boolean returnToCaller = false;
    public boolean autoSwitchFlag = false;
    public boolean castActive = false;
    public String selectedTitle = "选集";
    public boolean trailerPromptShown = false;
    /**
     * These permissions are passed to startProjection when the cast button is tapped.
     */
    public final String[] requiredPermissions = {"android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    public boolean controlsVisible = true;
    public Context appContext;

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.iv_bg) {

            // This reads as (playMode is neither 104 nor 102) or (defaultSeekStep != 10), so any
            // defaultSeekStep other than 10 posts message 0x01 even in modes 102 and 104.
            if (playMode != 104
                    && playMode != 102 || defaultSeekStep != 10)
                messageHandler.sendEmptyMessage(0x01);

        } else if (id == R.id.iv_scale_small || id == R.id.iv_scale_small_zb) {
            if (playMode == 104 || embeddedMode) {
                setMute(false);
            }
            if (embeddedMode) {
                screenLocked = false;
            }
            enterFullscreen();

        } else if (id == R.id.imv_cover_play) {
            setLogin();

        } else if (id == R.id.iv1) {
            if (playListener != null)
                playListener.onActionClick();

        } else if (id == R.id.view_screen) {
            boolean mute;
            if (screenLocked) {
                // While screenLocked, a tap toggles the second controls layout and the brightness
                // icon. The layout is shown only when the tag is "unlock", but the icon is shown
                // either way.
                if (controlsLayout2.getVisibility() != View.VISIBLE) {
                    if (lockIcon.getTag().equals("unlock"))
                        controlsLayout2.setVisibility(View.VISIBLE);
                    brightnessIcon.setVisibility(View.VISIBLE);
                    scheduleControlsHide();
                } else {
                    controlsLayout2.setVisibility(View.INVISIBLE);
                    brightnessIcon.setVisibility(View.INVISIBLE);
                }


            } else if (defaultSeekStep == 11) {
                // Taps are ignored while the jump-head hint (clControls) is visible.
                if (clControls.getVisibility() != View.GONE)
                    return;

                uiHandler.removeCallbacksAndMessages(null);
                // This and the other getTag() checks need lockIcon's tag set to "lock" or "unlock"
                // before any tap; a null tag throws here.
                if (lockIcon.getTag().equals("lock")) {
                    // while locked a tap only toggles the lock button
                    mute = lockIcon.getVisibility() == View.VISIBLE;
                    lockIcon.setVisibility(mute ? View.INVISIBLE : View.VISIBLE);
                    if (lockIcon.getVisibility() == View.VISIBLE) {
                        // This auto-hides the lock button after 4 s. The next tap's
                        // removeCallbacksAndMessages cancels it.
                        uiHandler.postDelayed(() -> lockIcon.setVisibility(View.INVISIBLE), 4000);
                    }
                } else setControlsVisible(!controlsVisible);
            } else {
                uiHandler.removeCallbacksAndMessages(null);
                // Mode 102 ignores taps until the video view exists.
                if (playMode == 102) {
                    if (exoVideoView == null)
                        return;
                    if (controlsLayout.getVisibility() == View.VISIBLE) {
                        controlsLayout.setVisibility(View.INVISIBLE);
                        // mute is reused to mean the controls were just shown; only then is an
                        // auto-hide scheduled.
                        mute = false;
                    } else {
                        if (lockIcon.getTag().toString().equals("unlock"))
                            controlsLayout.setVisibility(View.VISIBLE);
                        mute = true;
                    }

                    if (mute) {
                        scheduleControlsHide();
                    }

                } else if (playMode == 104) {
                    if (controlsLayout2.getVisibility() != View.VISIBLE) {
                        if (lockIcon.getTag().equals("unlock"))
                            controlsLayout2.setVisibility(View.VISIBLE);
                        brightnessIcon.setVisibility(View.VISIBLE);
                        scheduleControlsHide();
                    } else {
                        controlsLayout2.setVisibility(View.INVISIBLE);
                        brightnessIcon.setVisibility(View.INVISIBLE);
                    }

                } else if (playMode == 101) {
                    // Play state 3 pauses and any other state resumes. Unlike mode 102,
                    // exoVideoView is not null-checked here.
                    if (exoVideoView.getCurrentPlayState() == 3) {
                        exoVideoView.pause();
                    } else {
                        exoVideoView.resume();

                    }
                }


            }

        } else if (id == R.id.iv_back || id == R.id.tv_title
                || id == R.id.iv_back_hint || id == R.id.iv_loading_back) {
            // Modes other than 103 handle back locally unless returnToCaller is set. Otherwise
            // progress is uploaded and the listener handles back; with no playListener the tap
            // does nothing.
            if (playMode != 103 && !returnToCaller) {
                if (embeddedMode) {

                    // In embedded mode, back sets screenLocked and uploads progress before
                    // leaving.
                    screenLocked = true;
                    uploadPlayProgress(0.0);
                }
                // The cast is stopped and dlnaMode is pushed to the view before handleBack, so the
                // view and this control agree on the mode.
                if (dlnaMode) {
                    onCastExit();
                    DlnaControlCenter2.getInstance().stopCast(castDevice, videoId);
                    dlnaMode = false;
                    exoVideoView.setDlanModel(dlnaMode);
                    coverIcon1.setVisibility(View.VISIBLE);
                    handleBack();
                } else handleBack();

            } else if (playListener != null) {
                uploadPlayProgress(0.0);
                postTitleEvent();
                playListener.onBack();
            }

        } else if (id == R.id.tv_course) {
            // This returns before pending hides are cancelled, so the overlay timers keep running
            // while offline.
            if (!NetworkUtils.K()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }

            uiHandler.removeCallbacksAndMessages(null);
            courseText2.setVisibility(View.GONE);
            reportPlayAction("课程列表");

            // The list source is chosen in order: all-media mode, then a non-empty pendingCover,
            // then a non-empty pendingUrl. If both strings are empty, nothing opens.
            if (allMediaMode) {
                showAllMediaList();
            } else {
                if (!TextUtils.isEmpty(pendingCover)) {
                    loadUnitList(pendingSource);
                } else {
                    if (!TextUtils.isEmpty(pendingUrl)) {
                        showUnitList();
                    }
                }
            }


        } else if (id == R.id.tv_languang) {
            uiHandler.removeCallbacksAndMessages(null);

            showEpisodeSelector();
            hideOverlays();
        } else if (id == R.id.tv_knowledge) {
            uiHandler.removeCallbacksAndMessages(null);
            showKnowledgeList();

        } else if (id == R.id.iv_more) {
            // The settings panel cannot open while the screen is locked.
            if (lockIcon.getTag().equals("lock"))
                return;

            uiHandler.removeCallbacksAndMessages(null);
            initSettingsPanels();

        } else if (id == R.id.iv_play || id == R.id.iv_dlna_play) {
            if (dlnaMode) {
                if (isPlaying) {
                    DlnaControlCenter2.getInstance().pause(castDevice);
                } else {
                    DlnaControlCenter2.getInstance().play();
                }
            }
            uiHandler.removeCallbacksAndMessages(null);
            if (isPlaying) {
                isPlaying = false;
                autoSwitchFlag = true;
                // Throwable is caught so a failed frame grab cannot stop the pause from updating
                // the icons and the timer.
                try {
                    lastFrame = exoVideoView.getNetVideoBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                controlPlayIcon.setImageResource(playIconRes);
                hideTopPanels();
                if (dlnaMode) {
                    dlanPlayIcon.setImageResource(playIconRes);
                    DlnaControlCenter2.getInstance().pause(castDevice);
                }
                scheduleControlsHide();
                // The play timer pauses and resumes together with isPlaying, so the timer stays in
                // step with the button state.
                playTimer.pause();
            } else {
                isPlaying = true;
                autoSwitchFlag = false;
                controlPlayIcon.setImageResource(pauseIconRes);
                if (loadingIcon.getVisibility() == View.VISIBLE)
                    loadingIcon.setVisibility(View.GONE);
                exoVideoView.resume();
                if (dlnaMode) {
                    dlanPlayIcon.setImageResource(pauseIconRes);
                    DlnaControlCenter2.getInstance().play();
                }
                playTimer.resume();
            }

        } else if (id == R.id.iv_next || id == R.id.iv_dlna_next) {
            autoSwitchFlag = false;
            LogHelper.log("下一集");
            selectedTitle = "右箭头下一集";
            if (!NetworkUtils.K()) {
                ToastUtil.showSmallToast("没有网络");
                return;
            }
            if (currentMedia == null || TextUtils.isEmpty(currentMedia.getTitleId()))
                return;
            // Only a player outside state 0 is torn down. isPlayStarted is cleared and the close
            // hook runs before stopPlayback.
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
                loadingIcon.setVisibility(View.VISIBLE);
            }

            if (playEventListener != null)
                playEventListener.onTitleSelected(currentMedia.getTitleId(), true);

            // The next button plays currentMedia's title with the pending cover, name and url. The
            // previous button does the same with previousMedia.
            setPlayParams(currentMedia.getTitleId(), pendingCover, pendingName, pendingUrl);
            if (embeddedMode && textListener != null)
                textListener.onUnitSelected(currentMedia.getUnitId(), currentMedia.getTitleId());
            if (playListener != null)
                playListener.onStart();

        } else if (id == R.id.rl_fk) {
            setSelectedTab(0);

        } else if (id == R.id.iv_tp_refresh) {
            startSpinnerAnimation();
            DlnaControlCenter2.getInstance().searchDevices();

        } else if (id == R.id.iv_tp_close) {
            // With an active cast, this only closes the panel and shows the local network name.
            // Otherwise the cast state is reset and local playback is restored after 500 ms,
            // unless the ad layout is showing.
            if (castActive) {
                castPanelLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                castDeviceText.setText(CastNetworkUtils.getNetworkName(appContext));
                castStatusText.setVisibility(View.GONE);
                coverIcon1.setVisibility(View.VISIBLE);
                setControlsVisible(false);
            } else {
                resetPlayState();
                dlnaMode = false;
                exoVideoView.setDlanModel(dlnaMode);
                coverIcon1.setVisibility(View.VISIBLE);
                if (adLayout.getVisibility() != View.VISIBLE) {
                    // This uses a fresh Handler rather than uiHandler, so the 500 ms restore
                    // survives the removeCallbacksAndMessages(null) calls that other taps make on
                    // uiHandler.
                    new Handler().postDelayed((Runnable) () -> {
                        // autoSwitchFlag is set when the user pauses from the play button, so the
                        // delayed restore does not resume a video the user paused.
                        if (!autoSwitchFlag)
                            exoVideoView.resume();
                        if (isPlaying)
                            controlPlayIcon.setImageResource(getPlayingIconRes(EduIjkVideoPlayControl.this));
                        exoVideoView.setMute(false);
                        exoVideoView.setVolume((int) getCurrentSpeed(EduIjkVideoPlayControl.this));
                    }, 500);
                }
                setControlsVisible(false);
            }

        } else if (id == R.id.iv_tp_start_close) {
            // This only proceeds when castStartLayout is already GONE.
            if (castStartLayout.getVisibility() != View.GONE)
                return;
            resetPlayState();
            coverIcon1.setVisibility(View.VISIBLE);
            castTimeText.setVisibility(View.VISIBLE);
            castControls.setVisibility(View.GONE);
            if (dlnaMode) {
                DlnaControlCenter2.getInstance().stopCast(castDevice, videoId);
                dlnaMode = false;
                exoVideoView.setDlanModel(dlnaMode);
                setMute(false);
                setControlsVisible(false);
            }
            exoVideoView.setVolume((int) brightnessValue);
            exoVideoView.resume();
            isPlaying = true;
            controlPlayIcon.setImageResource(pauseIconRes);

        } else if (id == R.id.iv_audio_pre) {
            LogHelper.log("上一集");
            if (previousMedia == null || TextUtils.isEmpty(previousMedia.getTitleId()))
                return;

            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }

            // Unlike iv_pre, this passes previousMedia's content id as the second argument and
            // notifies neither listener.
            setPlayParams(previousMedia.getTitleId(), previousMedia.getContentId(), pendingName, pendingUrl);

        } else if (id == R.id.iv_pre || id == R.id.iv_dlna_pre) {
            LogHelper.log("上一集");

            if (previousMedia == null || TextUtils.isEmpty(previousMedia.getTitleId()))
                return;

            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }
            if (playEventListener != null)
                playEventListener.onTitleSelected(previousMedia.getTitleId(), false);
            setPlayParams(previousMedia.getTitleId(), pendingCover, pendingName, pendingUrl);

            if (embeddedMode && textListener != null)
                textListener.onUnitSelected(previousMedia.getUnitId(), previousMedia.getTitleId());


        } else if (id == R.id.iv_lock) {
            uiHandler.removeCallbacksAndMessages(null);
            // The lock state lives only in the icon's tag, which the other branches read. The
            // divider is hidden on both lock and unlock.
            if (lockIcon.getTag().equals("unlock")) {
                lockIcon.setImageResource(R.mipmap.ic_edu_video_lock);
                lockIcon.setTag("lock");
                bottomControlLayout.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                centerLayout.setVisibility(View.INVISIBLE);
                bottomLayout3.setVisibility(View.INVISIBLE);
                dividerView.setVisibility(View.GONE);

                seekBar2.setHasScorll(true);
                if (exoVideoView != null) {
                    exoVideoView.setStopTouch(true);
                }
            } else {
                lockIcon.setImageResource(R.mipmap.ic_edu_video_unlock);
                lockIcon.setTag("unlock");
                seekBar2.setHasScorll(false);
                bottomControlLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                bottomLayout3.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
                updateBottomBars();
                if (exoVideoView != null) {
                    exoVideoView.setStopTouch(false);
                }
            }
            scheduleControlsHide();
        } else if (id == R.id.rl_zhengpian) {
            LogHelper.log("观看正片");
            if (mainMedia == null)
                return;
            // pendingName is overwritten with "CONTENT" before it is passed to setPlayParams, and
            // it keeps that value for later taps.
            pendingName = "CONTENT";

            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }
            if (playEventListener != null)
                playEventListener.onContentSelected(mainMedia.getTitleId(), mainMedia.getContentId());
            setPlayParams(mainMedia.getTitleId(), mainMedia.getContentId(), pendingName, pendingUrl);
            setMaskVisible(false);

        } else if (id == R.id.rl_yugao) {
            LogHelper.log("点击预告");

            // The prompt flag is cleared before the null check, so it is reset even when nothing
            // is played.
            trailerPromptShown = false;

            if (currentMedia == null || TextUtils.isEmpty(currentMedia.getTitleId()))
                return;
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isPlayStarted = false;
                onPlayClosed(false);
                exoVideoView.stopPlayback();
            }
            if (playEventListener != null)
                playEventListener.onTitleSelected(currentMedia.getTitleId(), true);
            setPlayParams(currentMedia.getTitleId(), currentMedia.getContentId(), pendingName, pendingUrl);
            setBottomBarVisible(false);

        } else if (id == R.id.iv_yugao_close) {
            trailerPromptShown = false;
            setBottomBarVisible(false);

        } else if (id == R.id.ll_gn) {
            bottomIcon.setVisibility(View.GONE);
            setSelectedTab(0);

        } else if (id == R.id.cl_jump_head) {
            jumpHintClosed = true;
            clControls.setVisibility(View.GONE);
            // durationThreshold is scaled by 1000 to match the player position, and the cast
            // truncates. For example, 90.5 seeks to 90500.
            exoVideoView.seekTo((int) (durationThreshold * 1000));
            // This writes the same key that iv_skip_head toggles, so accepting the jump hint also
            // turns the skip setting on.
            PreferenceUtils.getInstance().put("jump_header_end", true);
            reportVideoSettings("跳过片头片尾");
            ToastUtil.showSmallToast("已为您开启跳过片头片尾");

        } else if (id == R.id.iv_jump_close) {
            jumpHintClosed = true;
            clControls.setVisibility(View.GONE);
        } else if (id == R.id.iv_scan_bing) {


            initScanDeviceList();
            hideTopPanels();
            layoutBufferPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_scan_close) {
            layoutBufferPanel.setVisibility(View.GONE);

            // When the cast panel is visible, this only hides the top panels. Otherwise an idle
            // player (state 0) is started and any other state is resumed.
            if (castPanelLayout.getVisibility() == View.VISIBLE)
                hideTopPanels();
            else if (exoVideoView.getCurrentPlayState() == 0)
                exoVideoView.start();
            else
                exoVideoView.resume();
        } else if (id == R.id.iv_live_cast) {
            startProjection(requiredPermissions);
        } else if (id == R.id.iv_loop) {
            loopEnabled = !loopEnabled;
            // Each toggle is persisted before it is applied to the player and the icon.
            PreferenceUtils.getInstance().put("is_loop_play", loopEnabled);
            setLooping(loopEnabled);
            ToastUtil.showSmallToast(loopEnabled ? "已为您开启循环播放" : "已为您关闭循环播放");
            loopIcon.setImageResource(loopEnabled ? R.mipmap.ic_edu_video_loop_play_select_edu : R.mipmap.ic_edu_video_loop_play_unselect);

        } else if (id == R.id.iv_collect) {
            // collected is not flipped here; only the request is sent with the inverted value.
            sendCollectRequest(!collected);
        } else if (id == R.id.iv_skip_head) {
            skipHeadEnabled = !skipHeadEnabled;
            PreferenceUtils.getInstance().put("jump_header_end", skipHeadEnabled);
            ToastUtil.showSmallToast(skipHeadEnabled ? "已为您开启跳过片头片尾" : "已为您关闭跳过片头片尾");
            skipHeadIcon.setImageResource(skipHeadEnabled ? R.mipmap.icon_edu_video_jump_header_select : R.mipmap.icon_edu_video_jump_header_unselect);
            // jump over the intro right away if it is still playing
            if (skipHeadEnabled && durationThreshold * 1000 > exoVideoView.getCurrentPosition()) {
                exoVideoView.seekTo((int) (durationThreshold * 1000));
                reportVideoSettings("跳过片头片尾");
            }
        } else if (id == R.id.iv_back_play) {
            backgroundPlay = !backgroundPlay;
            PreferenceUtils.getInstance().put("background_play", backgroundPlay);
            ToastUtil.showSmallToast(backgroundPlay ? "已为您开启音频后台播放" : "已为您关闭音频后台播放");
            backgroundPlayIcon.setImageResource(backgroundPlay ? R.mipmap.ic_edu_audio_background_select_edu : R.mipmap.ic_edu_audio_background_unselect);

        } else if (id == R.id.iv_play_small) {
            if (isPlaying) {
                isPlaying = false;
                try {
                    lastFrame = exoVideoView.getNetVideoBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                smallPlayIcon.setImageResource(smallPlayIconRes);
                hideTopPanels();
            } else {
                isPlaying = true;
                if (loadingIcon.getVisibility() == View.VISIBLE) {
                    loadingIcon.setVisibility(View.GONE);
                }
                smallPlayIcon.setImageResource(smallPauseIconRes);
                // Resuming hides the small play button; pausing leaves it showing with the play
                // image.
                smallPlayIcon.setVisibility(View.INVISIBLE);
                centerPlayIcon.setImageResource(R.mipmap.ic_edu_video_pause_small);
                exoVideoView.resume();
            }
        } else if (id == R.id.iv_play_small_bottom) {
            if (isPlaying) {
                isPlaying = false;
                try {
                    lastFrame = exoVideoView.getNetVideoBitmap();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                smallPlayIcon.setImageResource(smallPlayIconRes);
                centerPlayIcon.setImageResource(R.mipmap.ic_edu_video_play);
                hideTopPanels();
            } else {
                isPlaying = true;
                if (loadingIcon.getVisibility() == View.VISIBLE) {
                    loadingIcon.setVisibility(View.GONE);
                }
                smallPlayIcon.setImageResource(smallPauseIconRes);
                centerPlayIcon.setImageResource(R.mipmap.ic_edu_video_pause_small);
                exoVideoView.resume();
            }
        } else if (id == R.id.iv_play_small_zb) {
            if (isPlaying) {
                isPlaying = false;
                ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_play);
                hideTopPanels();
            } else {
                isPlaying = true;
                if (loadingIcon.getVisibility() == View.VISIBLE) {
                    loadingIcon.setVisibility(View.GONE);
                }
                ivRefreshCast.setImageResource(R.mipmap.ic_edu_video_pause_small);
                exoVideoView.resume();
            }
        } else if (id == R.id.ll_loading_view) {
            uiHandler.removeCallbacksAndMessages(null);
            if (layoutSpeedPanel.getVisibility() == View.VISIBLE) {
                layoutSpeedPanel.setVisibility(View.INVISIBLE);
            } else {
                layoutSpeedPanel.setVisibility(View.VISIBLE);
                // The speed panel hides itself after 5 s unless another tap cancels the hide
                // first.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSpeedPanelLayout(EduIjkVideoPlayControl.this).setVisibility(View.INVISIBLE);
                    }
                }, 5000);
            }

        } else if (id == R.id.iv_mute_small_zb) {
            uiHandler.removeCallbacksAndMessages(null);
            boolean mute = exoVideoView.getMute();
            // The icon is switched to match the new mute state before the player is muted or
            // unmuted.
            if (mute) {
                brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
                exoVideoView.setMute(false);
            } else {
                brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
                exoVideoView.setMute(true);
            }
            scheduleControlsHide();

        } else if (id == R.id.tv_beisu) {
            initSettingsPanels();
        }
    }
}
