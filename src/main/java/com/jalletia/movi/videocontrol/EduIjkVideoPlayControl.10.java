package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.adapter.EduDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.EduCustomSeekBar;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.jalletia.movi.windows.ProgramRightTipView2;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ToastUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import lib.common.core.util.LogHelper;
import lib.common.core.util.PreferenceHelper;
import player.callback.MediaSelectListener;
import lib.player.core.listener.PlayStateListener;
import player.callback.PlayerEventListener;
import app.dlna.DisplayAudioUtil;
import app.dlna.TimeFormatter;
import java.util.HashMap;
import java.util.List;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener, VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public AnimRippleView forwardRipple;
    public ImageView speedUpIcon;
    public RelativeLayout bottomBar;
    public TextView speedHintText;
    public String referModule;
    public TextView courseText;
    public TextView castStatusText;
    public LinearLayout bottomControlLayout;
    public RelativeLayout lightLayout;
    public RelativeLayout tabBackgroundLayout;
    public ImageView brightnessIcon;
    public MediaSelectListener eduProgramDetailListener;
    public ImageView lockIcon;
    public RelativeLayout volumeLayout;
    public ImageView smallPlayIcon;
    public ConstraintLayout clControls;
    public ImageView centerPlayIcon;
    public RelativeLayout statusLayout;
    public RelativeLayout controlsLayout;
    public PopupWindowSeekView seekPopup;
    public LinearLayout menuLayout;
    public RelativeLayout topLayout;
    public LinearLayout bottomBarLayout;
    public PlayStateListener playListener;
    public PlayerEventListener programSelectListener;
    public TextView dlnaProgressText;
    public View centerLayout;
    public LinearLayout dlnaCenterLayout;
    public ImageView hintImage;
    public ImageView hintCloseIcon;
    public String currentUnitId;
    public ImageView overlayIcon;
    public List<CurrentMediasBean> mediaList;
    public TextView castTimeText;
    public RelativeLayout controlsLayout2;
    public RelativeLayout dlnaLayer;
    public ImageView loadingIcon;
    public View clickTriggerView;
    public LinearLayout hintBottomLayout;
    public RelativeLayout bottomPanel2;
    public ConstraintLayout hintContentLayout;
    public ProgramRightTipView2 vipTipView;
    public ImageView controlPlayIcon;
    public ImageView menuIcon;
    public RelativeLayout settingHintLayout;
    public EduDeviceAdapter deviceAdapter;
    public LinearLayout optionLayout;
    public int selectedPosition;
    public RelativeLayout castControls;
    public int pauseIconRes;
    public String seriesId;
    public float volume;
    public TextView titleText;
    public int smallPlayIconRes;
    public LinearLayout controlBarLayout;
    public ImageView actionIcon;
    public int smallPauseIconRes;
    public ImageView ivRefreshCast;
    public ImageView coverIcon;
    public TextView seekTimeText;
    public EduCustomSeekBar seekBar;
    public LinearLayout bottomLayout3;
    public RelativeLayout popupLayout;
    public View bottomView;
    public AnimRippleView rippleView;
    public View bottomShadowView;
    public float seekOffset;
    public Handler uiHandler = new Handler();
    //是否正在播放
    public boolean isPlaying = false;
    public int playMode = 101;
    public boolean dlnaMode = false;
    public boolean bottomPanelShown = false;
    public boolean selectionPanelShown = false;
    public int currentPage = 0;
    public boolean isSmallScreen = false;
    public boolean exitBlocked = false;
    public boolean dataLoaded = false;
    public double seekPosition = -1.0;
    public int pageSize = 50;
    public boolean showCover = true;
    public boolean seekEnabled = false;
    public int pageIndex = 0;
    public boolean controlsVisible = true;
    public boolean settingPanelShown;
    public Context appContext;

    // Horizontal drag: moves the seek position and shows it in the seek popup.
    @Override
    public void onSeekChanged(float distanceX) {
        // Dragging seeks only while the lock icon is tagged "unlock"; a locked screen ignores the
        // gesture.
        if (!lockIcon.getTag().equals("unlock")) {
            return;
        }
        // In play mode 104 seeking stays off until seekEnabled is set.
        if (playMode == 104 && !seekEnabled) {
            return;
        }
        int duration = exoVideoView.getDuration();

        // -1.0 means no drag base yet, so the first event starts from the current playback
        // position in milliseconds.
        if (seekPosition == -1.0) {
            seekPosition = exoVideoView.getCurrentPosition();
        }
        // Movements under 3 px either way are ignored, so jitter moves nothing and seekOffset
        // keeps its last value.
        if (distanceX > -3.0F && distanceX < 3.0F) {
            return;
        }
        // The cast to int comes before the division by 3, so this is integer division and the sign
        // flips: distanceX -9 gives +3, 4.5 gives -1, and 2.9 never arrives.
        float changeTimeSeconds = -(int) distanceX / 3;
        // With duration 600000 ms and a change of 3, temp is 600000 * 3 / 60 = 30000.
        float temp = duration * changeTimeSeconds / 60.0F;

        // Chapters of 180 or less move five times faster than longer ones: 30000 / 5 = 6000 ms
        // versus 30000 / 60 = 500 ms.
        int seconds = chapterTotalLength <= 180.0 ? (int) (temp / 5.0F) : (int) (temp / 60.0F);
        // The step accumulates onto seekPosition, and the result is then clamped to 0..duration.
        double position = seekPosition + seconds;
        seekPosition = position;
        if (position < 0.0) {
            seekPosition = 0.0;
        } else if (position > duration) {
            seekPosition = duration;
        }
        // Without a seek popup, nothing is displayed and playback is not resumed, but seekOffset
        // still records the step.
        PopupWindow window = seekPopup;
        if (window != null) {
            if (!window.isShowing()) {
                if (playState == 11)
                    seekPopup.showCenter();
                else
                    seekPopup.showTopSmall();
            }
            setControlsVisible(true);
            dlnaCenterLayout.setVisibility(View.GONE);
            // Cancels every pending uiHandler task, including the 4-second lock icon hide and any
            // scheduled controls hide.
            uiHandler.removeCallbacksAndMessages(null);
            // The popup takes whole seconds; a positive change marks a forward seek.
            seekPopup.updateProgress((int) (seekPosition / 1000.0), duration / 1000, changeTimeSeconds > 0.0F);
            String nextAfterD2Str = TimeFormatter.formatDuration((int) (seekPosition / 1000.0));
            seekTimeText.setText(nextAfterD2Str);
            dlnaProgressText.setText(nextAfterD2Str);

            // If the player is in state 4 while dragging, playback resumes and every play/pause
            // icon is switched to its pause image so the icons agree with the player.
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 4) {
                exoVideoView.resume();
                isPlaying = true;
                controlPlayIcon.setImageResource(pauseIconRes);
                smallPlayIcon.setImageResource(smallPauseIconRes);
                centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            }
        }
        // onSeekEnd reads this sign to decide between the forward and backward report.
        seekOffset = changeTimeSeconds;
    }

    // End of a long press: hides the speed hint and restores the normal speed.
    @Override
    public void onLongPressEnd() {
        // Casting sessions never show the speed hint, so there is nothing to undo.
        if (dlnaMode) return;
        // The visible speed icon is the marker that a long-press speed-up is active; otherwise the
        // speed is left alone.
        if (speedUpIcon.getVisibility() == View.VISIBLE) {
            speedUpIcon.setVisibility(View.GONE);
            speedHintText.setVisibility(View.GONE);
            if (exoVideoView != null) {
                // Goes back to the user's playSpeed rather than a fixed 1x.
                exoVideoView.setSpeed(playSpeed);
            }
            if (rippleView.isAnimating()) {
                rippleView.stopRipple();
            }
            if (forwardRipple.isAnimating()) {
                forwardRipple.stopRipple();
            }
        }
    }

    public boolean getCurrentPlayMuteState() {
        return exoVideoView.getMute();
    }

    public int getCurrentPlayState() {
        if (exoVideoView != null) {
            return exoVideoView.getCurrentPlayState();
        }
        // 0 stands in for the state when there is no player view.
        return 0;
    }

    public void getData() {
        // Without a network only a toast is shown and the current playback is left untouched.
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToast("没有网络");
            return;
        }
        dataLoaded = false;
        statusLayout.setVisibility(View.INVISIBLE);
        // Existing playback is stopped before the new request; state 0 is left alone.
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
            exoVideoView.stopPlayback();
        }
        updateLoadingView();
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);//系列课程id
        // contentId is sent under a different key per mode: live mode uses contentId, or
        // titleAppId when it is "-1", and the other mode uses subjectId.
        if (!TextUtils.isEmpty(contentId)) {
            if (isLiveMode) {
                if (TextUtils.isEmpty(contentId) || "-1".equalsIgnoreCase(contentId))
                    params.put("titleAppId", titleId);
                else
                    params.put("contentId", contentId);
            } else
                params.put("subjectId", contentId);

        }
        //学校id
        if (!TextUtils.isEmpty(schoolId)) {
            params.put("schoolId", schoolId);
        }
        // The two endpoints take different paging: a fixed Integer limit of 5 with currentPage,
        // versus pageSize as a String with pageIndex.
        if (!isLiveMode) {
            params.put("eduEntryType", entryType);
            params.put("limit", 5);
        } else
            params.put("limit", String.valueOf(pageSize));
        if (isLiveMode) {
            params.put("page", pageIndex);
        } else
            params.put("page", currentPage);
        if (!TextUtils.isEmpty(semester)) {
            params.put("semester", semester);
        }
        params.put("isHistoryNew", true);
        if (isLiveMode) {
            params.put("type", entryType);
            params.put("modelType", "3");
        }
        String url = isLiveMode ? "https://api.example/cms/api/c/player/common" : "https://api.example/cms/api/c/edu/player";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // Results go back through the main handler: what 1 carries the failure text, what
                // 2 the parsed payload.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = s;
                getMainHandler(EduIjkVideoPlayControl.this).sendMessage(msg);
            }

            @Override
            public void onSuccess(String s1) {
                Gson gson = new Gson();
                // A parse failure is only logged; no message is sent to the handler in that case.
                try {
                    ResultData<MoviVideoData> s2 = gson.fromJson(s1, new TypeToken<ResultData<MoviVideoData>>() {
                    }.getType());
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = s2.getDt();
                    getMainHandler(EduIjkVideoPlayControl.this).sendMessage(msg);

                } catch (Exception e) {
                    LogHelper.error(e.getMessage());
                }
            }
        });
    }

    public MediaSelectListener getEduProgramDetailListener() {
        return eduProgramDetailListener;
    }

    public int getPlayState() {
        return playState;
    }

    public PlayerEventListener getProgramSelectListener() {
        return programSelectListener;
    }

    public String getReferModule() {
        return referModule;
    }

    @Override
    public String getSeriesId() {
        return seriesId;
    }

    // Single tap: toggles the lock icon or the control panels depending on screen and play mode.
    @Override
    public void onSingleTap() {
        LogHelper.debug("MyLock------notifyClick====isSmallScreen" + isSmallScreen);
        // Small screen: when locked, a tap flashes the lock icon for 4 seconds; when unlocked, it
        // toggles the controls layer.
        if (isSmallScreen) {
            if (lockIcon.getTag().equals("lock")) {
                lockIcon.setVisibility(lockIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                if (lockIcon.getVisibility() == View.VISIBLE) {
                    uiHandler.postDelayed(() -> {
                        lockIcon.setVisibility(View.INVISIBLE);
                    }, 4000l);
                }
            } else {
                if (controlsLayout2.getVisibility() != View.VISIBLE) {
                    // Controls appear only when unlocked, but the cast layer and bottom view show
                    // either way.
                    if (lockIcon.getTag().equals("unlock")) {
                        controlsLayout2.setVisibility(View.VISIBLE);
                    }
                    dlnaLayer.setVisibility(View.VISIBLE);
                    overlayIcon.setVisibility(View.INVISIBLE);
                    if (bottomView != null)
                        bottomView.setVisibility(View.VISIBLE);
                    scheduleControlsHide();
                } else {
                    dlnaLayer.setVisibility(View.GONE);
                    controlsLayout2.setVisibility(View.INVISIBLE);
                    overlayIcon.setVisibility(View.INVISIBLE);
                    if (bottomView != null)
                        bottomView.setVisibility(View.GONE);
                }
            }
        } else {
            LogHelper.debug("MyLock------notifyClick======playState" + playState);
            // In full screen, taps act only while clControls is GONE, so an open tab panel
            // swallows them.
            if (playState == 11) {
                if (clControls.getVisibility() == View.GONE) {
                    if (lockIcon.getTag().equals("lock")) {
                        lockIcon.setVisibility(lockIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                        if (lockIcon.getVisibility() == View.VISIBLE) {
                            uiHandler.postDelayed(() -> {
                                lockIcon.setVisibility(View.INVISIBLE);
                            }, 4000l);
                        }
                    } else {
                        // Drops pending hides so an old timer cannot undo this toggle.
                        uiHandler.removeCallbacksAndMessages(null);
                        if (!controlsVisible) {
                            //要显示
                            bottomShadowView.setVisibility(View.VISIBLE);
                            bottomView.setVisibility(View.VISIBLE);
                        } else {
                            bottomShadowView.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                            // Keeps the control bar above the views just hidden.
                            controlBarLayout.bringToFront();
                        }
                        setControlsVisible(!controlsVisible);
                    }

                }

            } else {
                uiHandler.removeCallbacksAndMessages(null);
                if (playMode == 102) {
                    if (exoVideoView == null) {
                        return;
                    }
                    if (controlsLayout.getVisibility() == View.VISIBLE) {
                        controlsLayout.setVisibility(View.INVISIBLE);
                    } else {
                        if (lockIcon.getTag().toString().equals("unlock"))
                            controlsLayout.setVisibility(View.VISIBLE);
                        scheduleControlsHide();
                    }

                } else {
                    // Mode 104 toggles controls only in play state 10 and while exitBlocked is
                    // false.
                    if (playMode == 104 && playState == 10 && !exitBlocked) {
                        if (controlsLayout2.getVisibility() != View.VISIBLE) {
                            if (lockIcon.getTag().equals("unlock")) {
                                controlsLayout2.setVisibility(View.VISIBLE);
                            }
                            overlayIcon.setVisibility(View.VISIBLE);
                            scheduleControlsHide();
                        } else {
                            controlsLayout2.setVisibility(View.INVISIBLE);
                            overlayIcon.setVisibility(View.INVISIBLE);
                        }
                    } else if (playMode == 101) {
                        // In mode 101 a tap pauses in state 3 and resumes in any other state.
                        if (exoVideoView.getCurrentPlayState() == 3) {
                            exoVideoView.pause();
                        } else {
                            exoVideoView.resume();
                        }
                    }
                }
            }
        }
    }

    //显示设置提示
    public void showSettingHint() {
        // The flag becomes true only when the hint itself is tapped, so the hint keeps showing on
        // each call until then.
        boolean showed = PreferenceHelper.getInstance().getBoolean("show_setting_hint_ui", false);
        if (playState != 11) return;
        if (!showed && !BesApplication.getInstance().isDefaultEnabled()) {
            hideTopPanels();
            // Tab 0 closes all panels and hides the controls before the hint is drawn over them.
            setSelectedTab(0);
            uiHandler.removeCallbacksAndMessages(null);
            settingHintLayout.setVisibility(View.VISIBLE);
            hintContentLayout.setVisibility(View.GONE);
            hintImage.setVisibility(View.GONE);
            hintCloseIcon.setVisibility(View.VISIBLE);
            hintBottomLayout.setVisibility(View.VISIBLE);
            settingHintLayout.setOnClickListener(v1 -> {
                PreferenceHelper.getInstance().put("show_setting_hint_ui", true);
                clickTriggerView.performClick();
                settingHintLayout.setVisibility(View.GONE);
                // After the hint, the gesture hint takes over when both conditions hold; otherwise
                // playback resumes directly.
                if (NetworkUtils.M() && BesApplication.getInstance().isDefaultEnabled()) {
                    showGestureHint();
                } else {
                    exoVideoView.resume();
                }
            });
            setControlsVisible(false);
        }
    }

    @Override
    public void onAdjustEnd(boolean volume) {
        if (volume) {
            volumeLayout.setVisibility(View.GONE);
        } else {
            lightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBrightnessChanged(float deltaPercentY) {
        if (dlnaMode) {
            return;
        }
        lightLayout.setVisibility(View.VISIBLE);

        DisplayAudioUtil.setWindowBrightness(appContext, deltaPercentY);

        // 设备亮度调节
        brightnessIcon.getDrawable().setLevel((int) (deltaPercentY * 10000.0F));
    }

    @Override
    public void onDoubleTap() {
        togglePlayState();
    }

    @Override
    public void onSeekEnd() {
        // Reports are throttled by the shared click interval; a dropped report is not retried.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // A seekOffset of 0 is reported as a rewind.
        this.reportPlayAction(seekOffset > 0.0F ? "快进" : "快退");
    }

    public void unlockScreen() {
        // Only a locked screen is changed, so repeated calls are harmless.
        if (lockIcon.getTag().equals("lock")) {
            lockIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_unlock);
            lockIcon.setTag("unlock");
            seekBar.setHasScorll(false);
            bottomControlLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            bottomLayout3.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);

            updateBottomBars();
            if (exoVideoView != null)
                exoVideoView.setStopTouch(false);
            vipTipView.tipLayout.setVisibility(View.GONE);
        }
    }

    public void stopAndReset() {
        if (exoVideoView != null) {
            // onPlayClosed runs while the player still holds its position, before stopPlayback
            // clears it.
            onPlayClosed(false);
            exoVideoView.stopPlayback();
            isPlaying = false;
            loadingIcon.setVisibility(View.VISIBLE);
            loadingIcon.setBackgroundColor(Color.BLACK);
            controlsLayout.setVisibility(View.INVISIBLE);
            // State 10 also resets both control layers and returns the icons to their play images.
            if (playState == 10) {
                controlsLayout.setVisibility(View.INVISIBLE);
                controlsLayout2.setVisibility(View.INVISIBLE);
                dlnaLayer.setVisibility(View.GONE);
                overlayIcon.setVisibility(View.INVISIBLE);
                smallPlayIcon.setImageResource(smallPlayIconRes);
                centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
                ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
                smallPlayIcon.setVisibility(View.INVISIBLE);

            }
            // Listeners hear onStop only after the views are reset, and only if a player view
            // existed.
            if (playListener != null)
                playListener.onStop();
        }


    }

    public void exitDlnaMode() {
        resetPlayState();
        if (playMode != 104)
            castTimeText.setVisibility(View.VISIBLE);
        if (showCover)
            coverIcon.setVisibility(View.VISIBLE);
        castControls.setVisibility(View.GONE);
        exoVideoView.setDlanModel(false);
        dlnaMode = false;
        // Unmutes before restoring the saved volume, which is cut down to an int.
        setMute(false);
        exoVideoView.setVolume((int) volume);
        exoVideoView.resume();
    }

    public void setSelectedTab(int type) {
        tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.transparent);
        courseText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
        castStatusText.setBackgroundResource(com.lanvezo.app.R.drawable.edu_round_broad_ffffff_8);
        int color = getResources().getColor(com.jalletia.movi.R.color.white);
        getResources().getColor(com.jalletia.movi.R.color.black);
        courseText.setTextColor(color);
        castStatusText.setTextColor(color);
        optionLayout.setVisibility(View.INVISIBLE);
        bottomLayout3.setVisibility(View.INVISIBLE);
        lockIcon.setVisibility(View.INVISIBLE);
        clControls.setVisibility(View.GONE);
        dlnaCenterLayout.setVisibility(View.GONE);
        // In casting mode the cast controls stay up whichever tab is chosen.
        if (dlnaMode) castControls.setVisibility(View.VISIBLE);
        switch (type) {
            case 1: {
                tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.cab000000);
            }
            break;
            case 2: {
                tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.cab000000);
            }
            break;
            case 3: {
                tabBackgroundLayout.setBackgroundResource(com.jalletia.movi.R.color.cab000000);

            }
            break;
            // Any value other than 1 to 3, such as the 0 used by showSettingHint, closes every
            // panel and hides the controls.
            default: {
                bottomPanelShown = false;
                settingPanelShown = false;
                selectionPanelShown = false;
                bottomPanel2.setVisibility(View.INVISIBLE);
                bottomBarLayout.setVisibility(View.INVISIBLE);
                updateBottomBars();
                setControlsVisible(false);
            }
            break;
        }
    }

}
