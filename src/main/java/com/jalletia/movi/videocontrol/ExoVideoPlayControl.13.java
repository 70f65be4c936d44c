package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.LiveActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.LiveFullScreenVipView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.dlna.DlnaControlCenter;
import app.dlna.NetStateUtil;
import app.dlna.TimeFormatter;
import player.callback.VisibilityListener;
import app.util.ImageAnimator;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.player.pip.PlayerManager;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import common.util.LogUtils;
import common.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Control layer for gesture seeking, long-press speed, quality lists with the reporting and share
 * data built from them, and DLNA cast callbacks.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl
        implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public TextView bottomTimeText;
    public int pauseIconRes2;
    public TextView qualityText;
    public LinearLayout bottomBarLayout2;
    public TextView chapterTipText;
    public LinearLayout bottomBarLayout3;
    public ImageView lockIcon;
    public int fullscreenPauseRes;
    public ImageView shareIcon;
    public ImageView bottomPlayIcon2;
    public boolean isDlnaForced;
    public RelativeLayout adLayout2;
    public ImageView audioPlayIcon;
    public ImageView backButton2;
    public boolean audioModeEnabled;
    public LivePortraitBottomView livePortraitBottom;
    public PortraitBottomView portraitBottomView;
    public LinearLayout topBarLayout;
    public LivePortraitTopView livePortraitTopView;
    public int resumePosition;
    public VideoProgramDrawerAdapter programDrawerAdapter;
    public LandShareView landShareView;
    public VideoOpenBean openBean;
    public ProgramRightTipView programRightTipView;
    public ImageView castIcon2;
    public TextView tipText3;
    public ImageView audioNextImage;
    public ImageView playIcon;
    public VisibilityListener castStatusHelper;
    public TextView progressText;
    public LiveFullScreenVipView liveVipView;
    public ImageView liveIconImage;
    public RelativeLayout liveIconLayout;
    public RelativeLayout adLayout5;
    public GifImageView loadingGif;
    public String currentUrl;
    public RelativeLayout adLayout3;
    public PortraitCenterControlView centerControlView;
    public float seekDelta;
    public String bitrateType;
    public RelativeLayout overlayLayout;
    public TextView currentTimeText;
    public TextView durationText;
    public CustomSeekBar progressSeekBar3;
    /**
     * 清晰度列表
     */
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public AnimRippleView leftRippleView;
    public AnimRippleView rightRippleView;
    public ImageView speedIcon;
    public String bestvCode;
    public ImageView portraitPlayIcon;
    public ImageView posterImage;
    public TextView episodeText3;
    public LinearLayout castMenuLayout;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object.
     */
    public Handler uiHandler = new Handler();
    public int playMode = 101;
    public boolean autoPlayEnabled = true;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public boolean isCasting = false;
    /**
     * -1 is the no-drag value that onSeekChanged checks before seeding a new target.
     */
    public double notifyScrollPositon = -1.0;
    public boolean isPortraitLive = false;
    public boolean seekEnabled = false;
    public boolean allowLiveSeek = false;
    /**
     * Keys stay in insertion order, and values persist between loads unless overwritten.
     */
    public Map<String, String> requestParams = new LinkedHashMap<>();
    public boolean castHandled = false;
    /**
     * Fallback values that loadPlayQualities reuses when entry 0 has no id or title.
     */
    public String liveId = "Sintel01";
    public String defaultTitle = "Sintel";
    public Context context;

    // Turns a horizontal scroll distance into a seek target and shows it in the controls.
    @Override
    public void onSeekChanged(float scrollPositionValue) {
        try {
            // In forced DLNA mode the gesture is ignored entirely.
            if (isDlnaForced) return;
            // The pause ad is stopped and hidden even when the checks below then reject the seek.
            if (adPauseVideoView != null) {
                adPauseVideoView.stop();
                adPauseVideoView.setVisibility(View.GONE);
            }
            // While this layout is open, the gesture only closes the drawer and no seek happens.
            if (adLayout3.getVisibility() == View.VISIBLE) {
                animateDrawer(false);
                return;
            }
            // Seeking needs the lock tag "unlock", a hidden right tip and seekEnabled. In modes
            // 107 and 104 it also needs allowLiveSeek.
            if (!lockIcon.getTag().equals("unlock")
                    || programRightTipView.getVisibility() == View.VISIBLE
                    || !seekEnabled
                    || playMode == 107 && !allowLiveSeek) {
                return;
            }
            if (playMode == 104 && !allowLiveSeek) {
                return;
            }
            int totalDurationValue = exoVideoView.getDuration();
            // -1 means no drag is in progress. The first event of a drag seeds the target from the
            // current position, and later events add to it. Whatever ends a drag has to set it
            // back to -1, or the next drag continues from the old target.
            if (notifyScrollPositon == -1.0) {
                notifyScrollPositon = exoVideoView.getCurrentPosition();
            }
            // Values strictly between -3 and 3 are ignored, but only after the start position has
            // been seeded.
            if (scrollPositionValue > -3 && scrollPositionValue < 3) {
                return;
            }
            // The sign is inverted and the integer part is divided by 3 in int arithmetic, so
            // -10.7 becomes 10 / 3 = 3.0. A positive n5 means a forward seek, and seekDelta keeps
            // it as the last direction.
            float n5 = (-(int) scrollPositionValue) / 3;
            // The step is in the same unit as getDuration. With a 600000 duration and n5 = 3 it is
            // 3 * 600000 / 60 = 30000.
            float n6 = n5 * totalDurationValue / 60f;
            int scrollPositon = 0;
            // totalDuration is read as seconds, as in progressValue below. Up to 180 the step is
            // divided by 5, and longer media by 60. So 120000 with n5 = 3 moves 6000 / 5 = 1200,
            // and 600000 moves 30000 / 60 = 500.
            if (totalDuration <= 180) {
                scrollPositon = (int) (n6 / 5.0f);
            } else {
                scrollPositon = (int) (n6 / 60.0f);
            }

            // The target accumulates across events and is clamped to 0..duration, so repeated
            // steps cannot run past either end.
            notifyScrollPositon += scrollPositon;
            LogUtils.log("notifyScrollPositon=" + notifyScrollPositon);
            if (notifyScrollPositon < 0) {
                notifyScrollPositon = 0;
            } else if (notifyScrollPositon > totalDurationValue) {
                notifyScrollPositon = totalDurationValue;
            }

            if (centerControlView != null) {
                // This is a percentage of the whole. A 30000 target with totalDuration 120 gives
                // 30 / 120 * 100 = 25.
                int progressValue = (int) (notifyScrollPositon / 1000.0 * 1.0 / totalDuration * 100);
                centerControlView.setVisibility(View.VISIBLE);
                // Seekable live in portrait shows the panel with a forward/backward flag and keeps
                // the top bar from hiding. Every other case updates the three time labels instead.
                if ((playMode == 106 || (playMode == 107 && allowLiveSeek)) && isPortraitLive) {
                    centerControlView.showSeekPanel();
                    centerControlView.updateSeekProgress((int) (notifyScrollPositon / 1000.0), totalDurationValue / 1000, n5 > 0);
                    if (portraitBottomView != null) {
                        String timeText = TimeFormatter.formatDuration((int) (notifyScrollPositon / 1000.0));
                        portraitBottomView.showFlagProgress(progressValue, timeText);
                    }
                    if (livePortraitTopView != null)
                        livePortraitTopView.showTopNoAutoHide();
                } else {
                    // Mode 105 gets the simple panel with progress. Other modes get the full
                    // panel, and when chapters exist the chapter tip replaces bottomBarLayout3.
                    if (playMode != 105) {
                        castMenuLayout.setVisibility(View.VISIBLE);
                        centerControlView.showSeekPanel();
                        if (hasChapters()) {
                            chapterTipText.setVisibility(View.VISIBLE);
                            bottomBarLayout3.setVisibility(View.GONE);
                        }
                    } else {
                        centerControlView.showSimpleSeekPanel();
                        centerControlView.updateSeekProgress((int) (notifyScrollPositon / 1000.0), totalDurationValue / 1000, n5 > 0);
                    }
                    setControlsVisible2(true);
                    // Drops every pending callback and message on uiHandler, so nothing queued
                    // earlier runs while the seek preview is up.
                    uiHandler.removeCallbacksAndMessages(null);
                    String timeText = TimeFormatter.formatDuration((int) (notifyScrollPositon / 1000.0));
                    currentTimeText.setText(timeText);
                    bottomTimeText.setText(timeText);
                    progressText.setText(timeText);
                }
                if (exoVideoView != null) {
                    // A drag in state 4 resumes playback. All five play/pause icons are switched
                    // to their pause images together so they stay in step.
                    if (exoVideoView.getCurrentPlayState() == 4) {
                        exoVideoView.resume();
                        playIcon.setImageResource(pauseIconRes2);
                        audioPlayIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
                        shareIcon.setImageResource(fullscreenPauseRes);
                        bottomPlayIcon2.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
                        portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
                    }
                }
                seekDelta = n5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a quality, fills reporting and share data from entry 0, and resets the player views. A
     * null or empty list only shows a toast.
     */
    public void initQualities(List<CurrentMediasBean.QualitysBean> qualityList) {
        if (qualityList == null || qualityList.size() == 0) {
            ToastUtil.showSmallToast("播放地址有误");
            return;
        }
        autoPlayEnabled = true;
        this.qualityList = qualityList;
        // The remembered quality name is stored under "quality". The first entry with the same
        // name wins.
        String savedQuality = PreferenceUtils.getInstance().getString("quality", "");
        if (qualityList.size() > 0) {
            int index = -1;
            if (!TextUtils.isEmpty(savedQuality)) {
                for (int i = 0; i < qualityList.size(); i++) {
                    if (qualityList.get(i).getQualityName().equals(savedQuality)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                currentUrl = qualityList.get(index).getOriginalUrl();
                qualityList.get(index).setSelect(true);
                qualityText.setText(qualityList.get(index).getQualityName());
                // clearPendingState is skipped only when the remembered pick is the last entry,
                // the one used on mobile data.
                if (index < qualityList.size() - 1) {
                    clearPendingState();
                }
            } else {
                for (CurrentMediasBean.QualitysBean bean : qualityList) {
                    bean.setSelect(false);
                }
                // Without a remembered match, Wi-Fi takes the first entry and mobile data the
                // last. With neither, the controls are hidden and currentUrl and the label stay
                // unchanged.
                if (NetStateUtil.isWifi(context)) {
                    currentUrl = qualityList.get(0).getOriginalUrl();
                    qualityList.get(0).setSelect(true);
                    qualityText.setText(qualityList.get(0).getQualityName());
                    clearPendingState();
                } else if (NetStateUtil.isMobile(context)) {
                    currentUrl = qualityList.get(qualityList.size() - 1).getOriginalUrl();
                    qualityList.get(qualityList.size() - 1).setSelect(true);
                    qualityText.setText(qualityList.get(qualityList.size() - 1).getQualityName());
                } else {
                    hideControls();
                }
            }
            qualityText.setVisibility(View.VISIBLE);
            // This is read after the label is set, so playDefinition matches the quality shown.
            playDefinition = qualityText.getText().toString();
            // Reporting and share data always come from entry 0, not from the selected quality.
            openBean = new VideoOpenBean();
            openBean.setPlay_channel_id(qualityList.get(0).getChannelId());
            openBean.setPlay_channel_name(qualityList.get(0).getChannelName());
            openBean.setPlay_tab(qualityList.get(0).getPlayTab());
            videoName = qualityList.get(0).getLiveTitle();
            openBean.setVideo_name(qualityList.get(0).getLiveTitle());
            videoId = qualityList.get(0).getLiveId();
            openBean.setVideo_id(qualityList.get(0).getLiveId());
            openBean.setVideo_length(qualityList.get(0).getLiveDuration());
            liveScene = qualityList.get(0).getLive_scene();
            openBean.setLive_scene(qualityList.get(0).getLive_scene());
            liveRoom = qualityList.get(0).getLiveRoom();
            openBean.setLive_room(qualityList.get(0).getLiveRoom());
            liveRoomId = qualityList.get(0).getLiveRoomId();
            openBean.setLive_room_id(qualityList.get(0).getLiveRoomId());
            playModule = qualityList.get(0).getPlay_module();

            YgshareBean bean = new YgshareBean();
            bean.setLive_room_id(liveRoomId);
            bean.setSource("直播间");
            bean.setType("直播间");
            bean.setLive_room(liveRoom);
            bean.setUrl(LiveActivity.class.getName());
            bean.setVideo_id(videoId);
            bean.setVideo_name(videoName);
            LandShareView view = landShareView;
            if (view != null) {
                view.setupYgShareBean(bean);
            }
            openBean.setPlay_module(playModule);
            openBean.setStart_type(startType);
            openBean.setRefer_tab(CastManager.getInstance().getPhone());
            openBean.setChildrenSong(audioModeEnabled);
            // An empty repertory id or name is sent as "0".
            openBean.setRepertory_id((!TextUtils.isEmpty(repertoryId)) ? repertoryId : "0");
            openBean.setRepertory_name((!TextUtils.isEmpty(repertoryName)) ? repertoryName : "0");
            openBean.setIs_vip_video(isVipVideo);
            // play_type is "试看" only when isDlnaForced is set.
            openBean.setPlay_type(isDlnaForced ? "试看" : "0");
            setVideoOpenBean(openBean);
            resetPlayerViews();
        } else {
            qualityText.setVisibility(View.GONE);
            ToastUtil.showSmallToast("数据错误");
        }
    }

    @Override
    public void onLongPressEnd() {
        if (isCasting) {
            return;
        }
        if (speedIcon.getVisibility() == View.VISIBLE) {
            speedIcon.setVisibility(View.GONE);
            episodeText3.setVisibility(View.GONE);
            if (exoVideoView != null) exoVideoView.setSpeed(playSpeed);
            if (leftRippleView.isAnimating()) leftRippleView.stopRipple();
            if (rightRippleView.isAnimating()) rightRippleView.stopRipple();
        }
    }

    public void loadPlayQualities(
            List<CurrentMediasBean.QualitysBean> qualityList,
            boolean autoPlay,
            boolean useLiveDisplayCount,
            boolean showSkip) {
        try {
            // The progress display is reset before the list is checked, so even a rejected list
            // clears it.
            if (progressSeekBar3 != null) {
                progressSeekBar3.setProgress(0);
            }
            if (currentTimeText != null) currentTimeText.setText("00:00");
            if (portraitBottomView != null) portraitBottomView.setProgressText(0, "00:00");
            this.requestParams.put("userId", BesApplication.getInstance().getUserId());
            // The token is only written when present, so a token from an earlier call stays in
            // requestParams.
            if (BesApplication.getInstance().getToken() != null) {
                this.requestParams.put("token", BesApplication.getInstance().getToken());
            }
            castHandled = false;
            if (qualityList == null || qualityList.size() == 0) {
                ToastUtil.showSmallToast("播放地址有误");
                return;
            }
            this.qualityList = qualityList;
            showSkipText(showSkip);
            if (useLiveDisplayCount) {
                // maxDisplayCount is only ever raised here. With the flag false it keeps whatever
                // it held.
                maxDisplayCount = 11;
            }
            if (liveVipView.getVisibility() == View.VISIBLE) liveVipView.setVisibility(View.GONE);
            portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            autoPlayEnabled = true;
            int index = -1;
            this.qualityList = qualityList;
            // Fallbacks keep these fields non-null when entry 0 lacks them.
            bestvCode = (TextUtils.isEmpty(qualityList.get(0).getBestvCode())) ? "" : qualityList.get(0).getBestvCode();
            liveId = (TextUtils.isEmpty(qualityList.get(0).getLiveId())) ? "Sintel01" : qualityList.get(0).getLiveId();
            defaultTitle = (TextUtils.isEmpty(qualityList.get(0).getLiveTitle())) ? "Sintel" : qualityList.get(0).getLiveTitle();
            String savedQuality = PreferenceUtils.getInstance().getString(
                    "quality",
                    "");
            if (qualityList.size() > 0) {
                // The remembered quality is only matched when NetworkUtils.S() returns true.
                if (!TextUtils.isEmpty(savedQuality) && NetworkUtils.S()) {
                    for (int i = 0; i < qualityList.size(); i++) {
                        String qualityName = TextUtils.isEmpty(
                                qualityList.get(i)
                                        .getQualityName())
                                ? "" : qualityList.get(i)
                                .getQualityName();
                        if (savedQuality.equals(qualityName)) {
                            index = i;
                            break;
                        }
                    }
                }
                // This runs after the saved-quality match, so the first entry with
                // getDefaultPlay() == 1 overrides a remembered choice.
                for (int i = 0; i < qualityList.size(); i++) {
                    int durationPlay = qualityList.get(i).getDefaultPlay();
                    if (durationPlay == 1) {
                        index = i;
                        break;
                    }
                }
                // Flags are cleared first so that exactly one entry ends up selected. When none of
                // the branches below applies, nothing is selected, and currentUrl, bitrateType and
                // forthId keep their earlier values.
                for (int i = 0; i < qualityList.size(); i++) {
                    qualityList.get(i).setSelect(false);
                }
                if (index != -1) {
                    currentUrl = qualityList.get(index).getOriginalUrl();
                    qualityList.get(index).setSelect(true);
                    qualityText.setText(
                            TextUtils.isEmpty(qualityList.get(index)
                                    .getQualityName()) ? "" :
                                    qualityList.get(index).getQualityName());
                    bitrateType = (TextUtils.isEmpty(qualityList.get(index).getBitrateType())) ? "" : qualityList.get(index).getBitrateType();
                    // clearPendingState runs for any pick except the last entry, which is the one
                    // the mobile branch would use.
                    if (index < qualityList.size() - 1) {
                        clearPendingState();
                    }
                    requestParams.put("forthId", (!TextUtils.isEmpty(qualityList.get(index).getId())) ? qualityList.get(index).getId() : "");
                } else if (NetworkUtils.S()) {
                    currentUrl = qualityList.get(0).getOriginalUrl();
                    qualityList.get(0).setSelect(true);
                    qualityText.setText(
                            TextUtils.isEmpty(qualityList.get(0)
                                    .getQualityName()) ? "" :
                                    qualityList.get(0).getQualityName());
                    bitrateType = (TextUtils.isEmpty(qualityList.get(0).getBitrateType())) ? "" : qualityList.get(0).getBitrateType();
                    clearPendingState();
                    requestParams.put("forthId", (!TextUtils.isEmpty(qualityList.get(0).getId())) ? qualityList.get(0).getId() : "");
                } else if (NetStateUtil.isMobile(context)) {
                    autoPlayEnabled = autoPlay;
                    currentUrl = qualityList
                            .get(qualityList.size() - 1)
                            .getOriginalUrl();
                    qualityList.get(
                            qualityList.size() - 1).setSelect(true);
                    qualityText.setText(
                            TextUtils.isEmpty(qualityList
                                    .get(qualityList.size() - 1)
                                    .getQualityName()) ? "" : qualityList
                                    .get(qualityList.size() - 1)
                                    .getQualityName());
                    bitrateType = (TextUtils.isEmpty(qualityList.get(qualityList.size() - 1).getBitrateType())) ? "" : qualityList.get(qualityList.size() - 1).getBitrateType();
                    if (livePortraitBottom != null) {
                        ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
                    }
                    requestParams.put("forthId",
                            (!TextUtils.isEmpty(
                                    qualityList.get(qualityList.size() - 1).getId())) ?
                                    qualityList.get(qualityList.size() - 1).getId() : "");
                }
                qualityText.setVisibility(View.VISIBLE);
                playDefinition = qualityText.getText().toString();
                playTab = qualityList.get(0).getPlayTab();
                playChannelId = qualityList.get(0).getChannelId();
                playChannelName = qualityList.get(0).getChannelName();
                // The animated live icon is hidden for seekable live and for mode 107.
                if (allowLiveSeek || playMode == 107) {
                    liveIconLayout.setVisibility(View.GONE);
                } else {
                    liveIconLayout.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(liveIconImage);
                }
                // Reporting metadata always comes from entry 0, whatever quality was selected.
                openBean = new VideoOpenBean();
                openBean.setPlay_channel_id(qualityList.get(0).getChannelId());
                openBean.setPlay_channel_name(
                        qualityList.get(0).getChannelName());
                openBean.setPlay_tab(qualityList.get(0).getPlayTab());
                videoName = qualityList.get(0).getLiveTitle();
                openBean.setVideo_name(qualityList.get(0).getLiveTitle());
                videoId = qualityList.get(0).getLiveId();
                openBean.setVideo_id(qualityList.get(0).getLiveId());
                if (playMode == 107) {
                    videoDuration = qualityList.get(0).getLiveDuration();
                    // onSeekChanged uses totalDuration in its seek math. It is set from the live
                    // duration here only when seeking is allowed.
                    if (allowLiveSeek) {
                        totalDuration = qualityList.get(0).getLiveDuration();
                    }
                    openBean.setVideo_length(qualityList.get(0).getLiveDuration());
                    liveScene = qualityList.get(0).getLive_scene();
                    openBean.setLive_scene(qualityList.get(0).getLive_scene());
                    liveRoom = qualityList.get(0).getLiveRoom();
                    openBean.setLive_room(qualityList.get(0).getLiveRoom());
                    liveRoomId = qualityList.get(0).getLiveRoomId();
                    openBean.setLive_room_id(qualityList.get(0).getLiveRoomId());
                    playModule = qualityList.get(0).getPlay_module();

                    YgshareBean bean = new YgshareBean();
                    bean.setLive_room_id(liveRoomId);
                    bean.setSource("直播间");
                    bean.setType("直播间");
                    bean.setLive_room(liveRoom);
                    bean.setUrl(LiveActivity.class.getName());
                    bean.setVideo_id(videoId);
                    bean.setVideo_name(videoName);
                    if (landShareView != null)
                        landShareView.setupYgShareBean(bean);
                } else {
                    // Outside mode 107 the module label depends only on allowLiveSeek, and entry
                    // 0's play module is not used.
                    if (allowLiveSeek) {
                        playModule = "回看";
                    } else {
                        playModule = "直播";
                    }
                }
                openBean.setPlay_module(playModule);
                openBean.setStart_type(startType);
                openBean.setRefer_tab(
                        CastManager.getInstance().getPhone());
                openBean.setChildrenSong(audioModeEnabled);
                openBean.setRepertory_id((!TextUtils.isEmpty(repertoryId)) ? repertoryId : "0");
                openBean.setRepertory_name((!TextUtils.isEmpty(repertoryName)) ? repertoryName : "0");
                openBean.setIs_vip_video(isVipVideo);
                openBean.setPlay_type(isDlnaForced ? "试看" : "0");
                setVideoOpenBean(openBean);
                resetPlayerViews();
                DlnaControlCenter.getInstance().setCallback(
                        new DlnaControlCenter.PlayerCallback() {
                            @Override
                            public void onPlayFailed() {
                                resetDlnaMode();
                            }

                            @Override
                            public void onCastStarted(boolean isVideoReady) {
                                // Cast events count only when liveRoomId matches the cast video
                                // id, ignoring case.
                                if (liveRoomId.equalsIgnoreCase(
                                        CastManager.getInstance()
                                                .getVideoId())) {
                                    // Repeated start events inside the click interval are dropped.
                                    if (!AppUtils.passesClickInterval()) {
                                        return;
                                    }
                                    if (isSearching(ExoVideoPlayControl.this)) {
                                        if (!isDlnaActive(ExoVideoPlayControl.this)) {
                                            // The active flag is set before message 100 is sent,
                                            // so a second start event while searching does not
                                            // send it again.
                                            setDlnaActive(ExoVideoPlayControl.this, true);
                                            getPlayHandler(ExoVideoPlayControl.this)
                                                    .sendEmptyMessage(100);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPositionChanged(long duration,
                                    String videoId,
                                    BestvDevicesInfo deviceInfo) {
                                if (liveRoomId.equalsIgnoreCase(videoId)) {
                                    setCurTPDevice(deviceInfo);
                                }
                            }

                            @Override
                            public void onCastError() {
                                resetDlnaMode();
                            }

                            @Override
                            public void onCastComplete() {
                                if (liveRoomId.equalsIgnoreCase(
                                        CastManager.getInstance().getVideoId())) {
                                    getPlayHandler(ExoVideoPlayControl.this)
                                            .sendEmptyMessage(102);
                                } else {
                                    // A completion for other content clears the cast video id
                                    // instead of sending 102.
                                    CastManager.getInstance().setVideoId("");
                                }
                            }
                        });
                resumePosition = 0;
                // The stored resume position is in milliseconds and is turned into whole seconds,
                // so 95500 becomes 95. Setting it back to -1 makes it a one-time value.
                if (PlayerManager.getInstance().getResumePositionValue() >= 0) {
                    resumePosition = (int) (PlayerManager.getInstance()
                            .getResumePositionValue() / 1000f);
                    PlayerManager.getInstance().setResumePosition(-1L);
                }
            } else {
                qualityText.setVisibility(View.GONE);
                ToastUtil.showSmallToast("数据错误");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public float getCurSpeed() {
        return playSpeed;
    }

    public boolean getCurrentPlayMuteState() {
        return exoVideoView.getMute();
    }
}
