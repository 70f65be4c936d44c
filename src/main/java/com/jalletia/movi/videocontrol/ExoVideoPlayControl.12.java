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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.DownloadInfoBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.LiveFullScreenVipView;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.windows.FullPopularityRankView;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.jalletia.movi.windows.PopupWindowThreeSpeedView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;

import core.log.common.util.Logger;
import core.main.app.download.DownloadEngine;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.ImageAnimator;
import core.main.app.util.ModeUtil;
import app.util.ToastUtil;
import app.player.gesture.ExoGestureController;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import core.player.lib.cast.CastState;
import app.dlna.DlnaControlCenter;
import core.player.lib.cast.ScanResultParser;
import core.player.lib.cast.VolumeUtil;
import core.player.lib.listener.PlayStateListener;
import core.player.lib.widget.PlayerPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * [视频播放主控件]
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public int pauseIconRes;
    public TextView qualityText;
    public LinearLayout castMenuLayout;
    public TextView feedbackText;
    public RelativeLayout volumeLayout;
    public float savedVolume; // 保留原音量值
    public RelativeLayout feedbackOverlay;
    public ImageView volumeLevelImage;
    public int playIconRes;
    public ImageView lockIcon;
    public RelativeLayout castStartLayout;
    public ImageView centerPlayIcon;
    public RoundImageView avatarImage;
    public ImageView portraitPlayIcon;
    public boolean gesturesDisabled;
    public RelativeLayout sideLayout;
    public RelativeLayout dlnaLayout;
    public ImageView posterImage;
    public String requestCode;
    public TextView dlnaText;
    public RelativeLayout controlOverlay;
    public LivePortraitBottomView livePortraitBottomView;
    public PortraitBottomView portraitBottomView;
    public LinearLayout feedbackOptionsLayout;
    public LivePortraitTopView livePortraitTopView;
    public int playHistory;
    public int channelIndex;
    public FullPopularityRankView popularityRankView;
    public int maxDisplayCount;
    public PlayerPanel controlPanel;
    public ConstraintLayout jumpHeadLayout;
    public float playbackSpeed;
    public ProgramRightTipView programRightTipView;
    public RelativeLayout coverLayout;
    public Bitmap coverBitmap;
    public RelativeLayout bottomLayout;
    public long playStartTime;
    public LinearLayout fullControlsLayout;
    public TextView continuePlayText;
    public PopupWindowSeekView seekPopup;
    public LinearLayout completeLayout;
    public ImageView shareIcon;
    public ExecutorService executor;
    public ImageView coverImage;
    public LinearLayout episodeLayout;
    public LinearLayout tipLayout;
    public RelativeLayout castBackLayout;
    public PopupWindowThreeSpeedView speedPopup;
    public String requestTitleId;
    public View touchView;
    public RelativeLayout overlayLayout;
    public String requestExtraId;
    public RelativeLayout audioBottomLayout;
    public RelativeLayout feedbackLayout;
    public PlayStateListener playStateListener;
    public String requestTag;
    public ImageView playPauseIcon;
    public RelativeLayout tipOverlayLayout;
    public String modelType;
    public LiveFullScreenVipView liveVipView;
    public int requestIndex;
    public ImageView cardIcon;
    public String watchingFocusId;
    public LinearLayout topBarLayout;
    public RelativeLayout adVideoLayout;
    public String currentUrl; // 当前视频URL
    public LinearLayout controlsBar;
    public String hintText;
    public RelativeLayout feedbackPanel;
    public PortraitCenterControlView centerControlView;
    public RelativeLayout audioCenterLayout;
    public TextView chapterLabelText;
    public RecyclerView deviceRecyclerView;
    public RelativeLayout adLayout;
    public TextView feedbackTipText;
    public LinearLayout bottomBarLayout;
    public AnimRippleView leftRippleView;
    public ScanDeviceAdapter deviceAdapter;
    public AnimRippleView rightRippleView;
    public ImageView speedIcon;
    public String castCode;
    public TextView speedText;
    public LinearLayout seekTipLayout;
    /**
     * Bound to the looper of the thread that builds this control.
     */
    public Handler uiHandler = new Handler();
    public boolean hasStarted = false;
    public int playMode = 101;
    public boolean hintEnabled = true;
    public List<FunctionSpeedModel> speedList = new ArrayList<>(); // 倍速选项列表
    public boolean isCasting = false; // 是否正在投屏
    public boolean playFailed = false;
    public boolean praised = false; // 是否已点赞
    public boolean adShown = false;
    public boolean feedbackShown = false;
    public boolean controlsHidden = false;
    /**
     * -1 means no pending seek target.
     */
    public double pendingSeekPosition = -1.0; // 待定seek目标位置（毫秒）
    public boolean centerControlMode = false;
    public boolean canSee = true;
    public boolean controlsEnabled = false; // 是否可以操作控件
    public boolean allowLiveSeek = false;
    /**
     * Header order is kept as inserted; these headers are passed with every setUrl.
     */
    public Map<String, String> requestHeaders = new LinkedHashMap<>();
    public boolean isDlnaActive = false;
    public boolean firstOptionChecked;
    public boolean secondOptionChecked;
    public boolean thirdOptionChecked;
    public boolean fourthOptionChecked;
    public boolean fifthOptionChecked;
    public boolean sixthOptionChecked;
    public Context context; // 视频播放控件上下文

    public void playUrl(String url) {
        // A new gesture controller replaces the touch listener on every call, even when the url
        // turns out to be empty.
        touchView.setOnTouchListener(new ExoGestureController(getContext(), this, videoView));
        Logger.log("\u89c6\u9891\u64ad\u653eurl: " + url + "\n qualityProgress: \n playHistory: " + playHistory);
        // A null or empty url only stops the progress timer; currentUrl and the player source stay
        // as they were.
        if (TextUtils.isEmpty(url)) {
            stopProgressTimer();
            return;
        }
        playFailed = false;
        resetPlayState();
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            applyPlayerConfig();
            videoView.setUrl(url, requestHeaders);
        }
        showControls(false);
        videoView.start();
        if (playStateListener != null) {
            playStateListener.onStart();
        }
    }

    public void stopPlay() {
        // During floating play the player keeps running; only the playing state is cleared.
        if (PlayerManager.getInstance().isFloatingPlay()) {
            setPlayingState(false);
            return;
        }
        if (videoView != null) {
            stopProgressTimer();
            setPlayingState(false);
            videoView.stopPlayback();
            hasStarted = false;
            coverImage.setVisibility(0);
            // -16777216 is 0xFF000000, opaque black.
            coverImage.setBackgroundColor(-16777216);
            // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            controlOverlay.setVisibility(4);
            if (screenMode == 10) {
                controlOverlay.setVisibility(4);
                bottomLayout.setVisibility(4);
                centerPlayIcon.setImageResource(playIconRes);
                portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
                centerPlayIcon.setVisibility(4);
            }
            if (playStateListener != null) {
                playStateListener.onStop();
            }
        }
    }

    public void resumePlay() {
        // The pause ad is always stopped and set GONE (8), even when resuming is then skipped.
        if (adPauseView != null) {
            adPauseView.stop();
            adPauseView.setVisibility(8);
        }
        // 0 is View.VISIBLE; nothing resumes while the ad layout is showing.
        if (adLayout.getVisibility() == 0) {
            return;
        }
        // Playback resumes only while the right tip view is GONE.
        if (videoView != null && programRightTipView.getVisibility() == 8) {
            videoView.resume();
            portraitBottomView.setPlaying(true);
            if (livePortraitBottomView != null) {
                livePortraitBottomView.setPlaying(true);
            }
            playPauseIcon.setImageResource(pauseIconRes);
            if (adLayout.getVisibility() == 0 || adVideoLayout.getVisibility() == 0) {
                // The volume is saved before muting.
                savedVolume = videoView.getVolume();
                videoView.setMute(true);
            }
        }
    }

    public void exitDlnaMode() {
        // Flags are cleared first, so the control no longer counts as casting even if a later step
        // throws and the rest is skipped.
        try {
            isDlnaActive = false;
            isCasting = false;
            videoView.setDlanModel(false);
            dlnaText.setVisibility(8);
            dlnaLayout.setVisibility(8);
            portraitBottomView.setDlnaMode(false);
            livePortraitTopView.setDlnaMode(false);
            DlnaControlCenter.getInstance().stopCast(castDevice, titleId);
            setMute(false);
            showControls(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // state: 1、2、3 为反馈状态，其余值关闭反馈
    public void updateFeedbackState(int state) {
        // Colors and hidden bars are reset first so every state starts from the same base, a
        // transparent overlay with white text, and then overrides it.
        feedbackOverlay.setBackgroundResource(com.jalletia.movi.R.color.transparent);
        feedbackText.setBackgroundResource(com.jalletia.movi.R.drawable.round_broad_ffffff_8);
        int whiteColor = ContextCompat.getColor(context, com.jalletia.movi.R.color.white);
        int blackColor = ContextCompat.getColor(context, com.jalletia.movi.R.color.black);
        feedbackText.setTextColor(whiteColor);
        topBarLayout.setVisibility(4);
        bottomBarLayout.setVisibility(4);
        sideLayout.setVisibility(4);
        lockIcon.setVisibility(4);
        jumpHeadLayout.setVisibility(8);
        controlsBar.setVisibility(8);
        if (state == 1) {
            feedbackOverlay.setBackgroundResource(com.jalletia.movi.R.color.c66000000);
            feedbackText.setText("\u53cd\u9988");
        } else if (state == 2) {
            feedbackPanel.setVisibility(0);
            showFeedbackPanel(true);
            feedbackText.setText("\u53cd\u9988");
        } else if (state == 3) {
            // State 3 clears only the first and fifth options; any other value clears all six and
            // hides the panels.
            fifthOptionChecked = false;
            firstOptionChecked = false;
            feedbackText.setBackgroundResource(com.jalletia.movi.R.drawable.round_e5e5e5_8);
            feedbackText.setTextColor(blackColor);
            feedbackOverlay.setBackgroundResource(com.jalletia.movi.R.color.c66000000);
        } else {
            feedbackTipText.setVisibility(8);
            showFeedbackPanel(false);
            secondOptionChecked = false;
            fifthOptionChecked = false;
            firstOptionChecked = false;
            thirdOptionChecked = false;
            fourthOptionChecked = false;
            sixthOptionChecked = false;
            feedbackLayout.setVisibility(4);
            feedbackOptionsLayout.setVisibility(4);
            showControls(false);
        }
    }

    public void uploadPlayTime(double playDuration) {
        // Nothing is uploaded for play modes 104 and 107, or when no user is logged in.
        if (playMode != 104 && playMode != 107 && BesApplication.getInstance().isLogin()) {
            if (TextUtils.isEmpty(titleId)) {
                return;
            }
            // Position in seconds. Anything under one second, for example 800 ms, is not uploaded.
            float position = videoView.getCurrentPosition() / 1000.0F;
            if (position < 1.0F) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("titleId", titleId);
            map.put("contentId", contentId);
            // A positive argument takes priority. Zero or negative falls back to the current
            // position in seconds.
            if (playDuration > 0.0) {
                map.put("playDuration", playDuration);
            } else {
                map.put("playDuration", position);
            }
            if (!TextUtils.isEmpty(modelType)) {
                map.put("modelType", modelType);
            }
            String focusId = watchingFocusId;
            // A null or empty focus id is left out of the request.
            if (focusId != null && !focusId.equals("")) {
                map.put("watchingFocusId", watchingFocusId);
            }
            // The result is only logged; a failed upload is not retried.
            ApiRequest.post(false, "https://log.example/log/videoPlayTime/uploadV2", map, new ApiCallback() {
                @Override
                public void onFail(String message) {
                    Logger.log("\u8fdb\u5ea6\u66f4\u65b0\u5931\u8d25");
                }

                @Override
                public void onSuccess(String result) {
                    Logger.log("\u8fdb\u5ea6\u66f4\u65b0\u6210\u529f");
                }
            });
        }
    }

    public void loadVideo(String requestTitleId, String requestExtraId, String code, String requestTag) {
        this.requestTitleId = requestTitleId;
        titleId = requestTitleId;
        this.requestExtraId = requestExtraId;
        // The code argument is not stored here; requestCode is reset to empty, unlike the other
        // load methods.
        requestCode = "";
        this.requestTag = requestTag;
        // In secondary mode the data comes from getAltData with the title id, otherwise from
        // getData.
        if (ModeUtil.isSecondaryMode()) {
            getAltData(requestTitleId);
        } else {
            getData();
        }
    }

    public void saveDownloadProgress() {
        // Any Throwable from the lookup or the update is caught and printed, so saving progress
        // never propagates an error to the caller.
        try {
            if (videoView != null && DownloadEngine.getInstance().isDownloaded(titleId)) {
                DownloadInfoBean bean = DaoManager.selectDownloadInfoByTitleId(titleId);
                float playProgress = bean.getPlayProgress();
                // A zero duration would make the ratio infinite or NaN, so nothing is written.
                if (duration == 0.0) {
                    return;
                }
                // The position is turned into seconds before dividing by duration, so the stored
                // value is a fraction of the whole only when duration is in seconds. For example,
                // 90000 ms over a duration of 300 gives 0.3.
                float progress = (float) (videoView.getCurrentPosition() / 1000.0F / duration);
                // Stored progress only moves forward. Watching an earlier part again leaves the
                // saved value unchanged.
                if (playProgress >= progress) {
                    return;
                }
                // When the quality label is shown and not empty, progress is saved only if it
                // matches the downloaded quality, ignoring case. If the label is hidden or empty,
                // progress is always saved.
                if (qualityText.getVisibility() != 8 && !TextUtils.isEmpty(qualityText.getText().toString())) {
                    if (bean.getSelectedQuality().equalsIgnoreCase(qualityText.getText().toString())) {
                        DaoManager.updatePlayProgress(titleId, progress);
                    }
                } else {
                    DaoManager.updatePlayProgress(titleId, progress);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadVideoWithFocus(String requestTitleId, String requestExtraId, String code, String watchingFocusId) {
        this.requestTitleId = requestTitleId;
        titleId = requestTitleId;
        this.requestExtraId = requestExtraId;
        this.watchingFocusId = watchingFocusId;
        requestCode = code;
        if (ModeUtil.isSecondaryMode()) {
            getAltData(requestTitleId);
        } else {
            getData();
        }
    }

    public void destroyPlayer() {
        // In floating play the handlers and the player are kept, so the floating window keeps
        // working.
        if (PlayerManager.getInstance().isFloatingPlay()) {
            return;
        }
        // Queued callbacks are dropped first so none runs after releasePlayer sets videoView to
        // null.
        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            if (playStateListener != null) {
                playStateListener.onStop();
            }
        }
        releasePlayer();
        releaseResources();
    }

    public void setupLiveSmallMode() {
        if (playMode == 107) {
            if (portraitBottomView != null) {
                portraitBottomView.setupLiveSmallPlayMode();
            }
        }
    }

    // 长按三倍速播放
    @Override
    public void onLongPressSpeedUp(boolean rightSide) {
        // A long press needs all of these: gestures enabled, the lock tag "unlock", not casting,
        // the right tip hidden, controls enabled, and allowLiveSeek when in mode 107.
        if (!gesturesDisabled && lockIcon.getTag().equals("unlock") && !isCasting && programRightTipView.getVisibility() != 0
                && controlsEnabled && (playMode != 107 || allowLiveSeek)) {
            // While the feedback panel is open, a long press only closes it.
            if (feedbackPanel.getVisibility() == 0) {
                showFeedbackPanel(false);
                return;
            }
            if (videoView != null && videoView.getCurrentPlayState() == 4) {
                return;
            }
            // Mode 104 also needs allowLiveSeek.
            if (playMode == 104 && !allowLiveSeek) {
                return;
            }
            speedIcon.setVisibility(0);
            speedText.setVisibility(0);
            if (ModeUtil.isSecondaryMode()) {
                speedIcon.setImageResource(com.jalletia.movi.R.drawable.speed_red);
            } else {
                speedIcon.setImageResource(com.jalletia.movi.R.drawable.speed_yellow);
            }
            ImageAnimator.playAnimation(speedIcon);
            // A fixed 3x speed; nothing here restores the previous speed.
            videoView.setSpeed(3.0F);
            if (rightSide) {
                if (rightRippleView != null) {
                    rightRippleView.startRipple();
                }
            } else {
                if (leftRippleView != null) {
                    leftRippleView.startRipple();
                }
            }
        }
    }

    public void loadVideoAtIndex(String requestTitleId, String requestExtraId, String code, String watchingFocusId, int requestIndex) {
        this.requestTitleId = requestTitleId;
        titleId = requestTitleId;
        this.requestExtraId = requestExtraId;
        this.watchingFocusId = watchingFocusId;
        requestCode = code;
        this.requestIndex = requestIndex;
        if (ModeUtil.isSecondaryMode()) {
            getAltData(requestTitleId);
        } else {
            getData();
        }
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
            // Clearing the reference makes a second release call do nothing.
            videoView = null;
        }
    }

    public void togglePraise() {
        if (TextUtils.isEmpty(titleId)) {
            return;
        }
        // The praised flag read here picks both the event name and the endpoint. The callbacks
        // read the flag again and change it only on success, so a failure leaves it as it was.
        reportClick(praised ? "\u53d6\u6d88\u70b9\u8d5e" : "\u70b9\u8d5e");
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", titleId);
        if (!TextUtils.isEmpty(contentId)) {
            map.put("contentId", contentId);
        }
        ApiRequest.post(false,
                praised ? "https://api.example/cms/api/c/cancelPraise" : "https://api.example/cms/api/c/praise", map,
                new ApiCallback() {
            @Override
            public void onFail(String message) {
                // The request is marked finished before the listener hears about the failure of
                // the praise or cancel that was attempted.
                ExoVideoPlayControl.finishPraiseRequest(ExoVideoPlayControl.this);
                if (!ExoVideoPlayControl.isPraised(ExoVideoPlayControl.this)) {
                    if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                        ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onPraiseResult(false);
                    }
                } else if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                    ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onCancelPraiseResult(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                ExoVideoPlayControl.getPraiseIcon(ExoVideoPlayControl.this)
                        .setImageResource(ExoVideoPlayControl.getThemeType(ExoVideoPlayControl.this) == 1001
                        ? com.lanvezo.app.R.drawable.give_show : com.lanvezo.app.R.drawable.giveorange_show);
                // The listener is told the result before the flag flips.
                if (!ExoVideoPlayControl.isPraised(ExoVideoPlayControl.this)) {
                    ImageAnimator.playAnimation(ExoVideoPlayControl.getPraiseIcon(ExoVideoPlayControl.this));
                    if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                        ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onPraiseResult(true);
                    }
                    ExoVideoPlayControl.setPraised(ExoVideoPlayControl.this, true);
                } else {
                    ImageAnimator.playReverseAnimation(ExoVideoPlayControl.getPraiseIcon(ExoVideoPlayControl.this));
                    if (ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this) != null) {
                        ExoVideoPlayControl.getPraiseListener(ExoVideoPlayControl.this).onCancelPraiseResult(true);
                    }
                    ExoVideoPlayControl.setPraised(ExoVideoPlayControl.this, false);
                }
                // On success the request is marked finished last, after the icon, the listener and
                // the flag.
                ExoVideoPlayControl.finishPraiseRequest(ExoVideoPlayControl.this);
            }
        });
    }

    @Override
    public void onTouchUp() {
        if (gesturesDisabled) {
            return;
        }
        // A seek is applied on touch-up only while the center control is visible and reports an
        // active seek.
        if (centerControlView.getVisibility() == 0 && centerControlView.isSeeking()) {
            centerControlView.setVisibility(8);
            videoView.seekTo((int) pendingSeekPosition);
            refreshProgress();
            if (isCasting) {
                // pendingSeekPosition is in milliseconds; the cast progress takes whole seconds,
                // so 65400 ms becomes 65. The device seek uses the local position after the seek
                // above.
                CastState.setProgress((int) (pendingSeekPosition / 1000.0));
                DlnaControlCenter.getInstance().seek(castDevice, (int) (videoView.getCurrentPosition() / 1000.0F));
            }
            // -1 marks that no seek target is pending.
            pendingSeekPosition = -1.0;
            // In mode 107 with the center control, the live state of both bars is refreshed after
            // a seek.
            if (playMode == 107 && centerControlMode) {
                if (portraitBottomView != null) {
                    portraitBottomView.refreshLiveState();
                }
                if (livePortraitTopView != null) {
                    livePortraitTopView.refreshLiveState();
                }
            }
            seekTipLayout.setVisibility(8);
        }
    }

    public void showVipCard(LiveInfoBean.CardInfo info) {
        // Touch on the video is stopped while the VIP card is shown.
        videoView.setStopTouch(true);
        liveVipView.setVisibility(0);
        liveVipView.setupCardInfo(info);
    }

    public void castFromScan(String scanResult) {
        // An empty scan result only shows a toast; no cast starts.
        if (TextUtils.isEmpty(scanResult)) {
            ToastUtil.show("\u5185\u5bb9\u4e3a\u7a7a");
            return;
        }
        ScanDeviceBean bean = ScanResultParser.parse(scanResult);
        bean.setTitleId(requestTitleId);
        // The device is told the content is live only in mode 104.
        bean.setLive(playMode == 104);
        bean.setBestvCode(castCode);
        // The cast starts from the current local position, in seconds.
        bean.setPlayDuration(videoView.getCurrentPosition() / 1000.0F);
        // An empty program name is replaced by fixed placeholder text.
        bean.setProgramName(TextUtils.isEmpty(programName) ? "\u8282\u76ee\u540d\u79f0" : programName);
        startCast(bean);
    }

    public void replay() {
        if (videoView != null) {
            videoView.seekTo(0);
            playPauseIcon.setImageResource(pauseIconRes);
        }
        // Screen mode 11 restores the full-screen controls; any other mode resets the portrait
        // bottom bar.
        if (screenMode == 11) {
            fullControlsLayout.setVisibility(0);
            completeLayout.setVisibility(8);
            resetFullScreenControls();
        } else {
            if (portraitBottomView != null) {
                portraitBottomView.setCanSee(canSee, false);
                portraitBottomView.reset();
            }
        }
        programRightTipView.setVisibility(8);
        // Playback resumes only when the tip overlay is not visible.
        if (tipOverlayLayout.getVisibility() != 0) {
            videoView.resume();
        }
    }

    @Override
    public void onVolumeSlide(float percent, boolean increase) {
        // Volume gestures are ignored while the controls are locked.
        if (!lockIcon.getTag().equals("unlock")) {
            return;
        }
        if (feedbackPanel.getVisibility() == 0) {
            showFeedbackPanel(false);
            return;
        }
        volumeLayout.setVisibility(0);
        // While casting, the device volume is stepped in the slide's direction and local volume is
        // not read. Otherwise savedVolume records the system volume.
        if (isCasting && castDevice != null) {
            VolumeUtil.updateVolume(context);
            DlnaControlCenter.getInstance().changeVolume(increase);
        } else {
            savedVolume = VolumeUtil.getVolume(getContext());
        }
        // Drawable levels run from 0 to 10000, so percent is expected in 0..1; for example 0.35
        // gives level 3500.
        volumeLevelImage.getDrawable().setLevel((int) (10000.0F * percent));
        // In center control mode the percent appears in the center view instead of the volume
        // layout.
        if (centerControlMode) {
            volumeLayout.setVisibility(8);
            centerControlView.setVisibility(0);
            centerControlView.setVolumeProgress(percent);
        } else {
            centerControlView.setVisibility(8);
            volumeLayout.setVisibility(0);
        }
    }

    public void setHint(String hintText, boolean hintEnabled) {
        this.hintText = hintText;
        this.hintEnabled = hintEnabled;
        updateHint();
    }

    public void seekToSeconds(long seconds) {
        try {
            if (videoView != null) {
                // Seconds become milliseconds in long arithmetic before the int cast. Only values
                // up to 2147483 seconds fit in an int.
                videoView.seekTo((int) (1000L * seconds));
                if (isCasting) {
                    // The cast device is given whole seconds, while the local player was given
                    // milliseconds.
                    DlnaControlCenter.getInstance().seek(castDevice, (int) seconds);
                }
                videoView.resume();
                startProgressTimer();
                playPauseIcon.setImageResource(pauseIconRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closePanelsAndUnlock() {
        if (feedbackPanel.getVisibility() == 0) {
            feedbackPanel.setVisibility(8);
        }
        if (!lockIcon.getTag().equals("unlock")) {
            // performClick runs the lock icon's own click handler, so unlocking follows the same
            // path as a tap.
            lockIcon.performClick();
        }
    }
}
