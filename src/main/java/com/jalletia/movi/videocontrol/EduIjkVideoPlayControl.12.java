package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.model.eduBean.ThirdListTitleBean;
import com.lanvezo.app.model.eduBean.VideoSelectionsVO;
import com.lanvezo.media.player.ExoVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalletia.movi.adapter.GnAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.EduCustomSeekBar;
import com.jalletia.movi.windows.ProgramRightTipView2;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import g.l.a.c.d_2;
import g.l.a.c.i0;
import g.l.a.c.w0;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.ui.home.banner.EduXuanjiBanner;
import app.util.AppConfig;
import lib.app.main.util.ImageLoader;
import lib.player.kit.holder.PlayerHolder;
import player.callback.MediaSelectListener;
import player.callback.PlayerCallback;
import player.callback.PlayerEventListener;
import player.callback.SimpleCallback;
import player.callback.VisibilityListener;
import app.dlna.DisplayAudioUtil;
import app.dlna.DlnaControlCenter2;
import app.dlna.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public ImageView fullIcon;
    public long lastPlayPosition2;
    public ImageView overlayIcon;
    public CurrentMediasBean currentMedia;
    public ImageView closeIcon;
    public RelativeLayout bottomBar;
    public String referModule;
    public int startSeconds;
    public LinearLayout bottomControlLayout;
    public MediaSelectListener programDetailListener;
    public ImageView lockIcon;
    public SimpleCallback hideViewListener;
    public ImageView smallPlayIcon;
    public ImageView smallZbPlayIcon;
    public CustomSeekBar fullSeekBar;
    public float durationThreshold;
    public TextView smallProgressText;
    public TextView smallTotalText;
    public TextView lessonText;
    public TextView confirmButton;
    public Bitmap lastFrame;
    public RelativeLayout controlsLayout;
    public ImageView sevenDayCheckIcon;
    public LinearLayout adLayout;
    public LinearLayout speedLayout;
    public RelativeLayout bottomLayout2;
    public ImageView dlanPlayIcon;
    public LinearLayout bottomLayout;
    public PlayerCallback playListener;
    public PlayerEventListener programSelectListener;
    public RecyclerView classRecycler;
    public TextView dlnaProgressText;
    public RecyclerView gnRecycler;
    public VisibilityListener errorHelper;
    public TextView dlnaTotalText;
    public View dividerView;
    public CustomSeekBar dlnaSeekBar;
    public CustomSeekBar miniSeekBar;
    public TextView currentTimeText;
    public String currentName;
    public ImageView hintImage;
    public RelativeLayout coverLayout;
    public TextView smallZbTotalText;
    public ImageView hintCloseIcon;
    public ImageView coverImage;
    public ImageView brightnessIcon;
    public RelativeLayout controlsLayout2;
    public RelativeLayout bottomPanel;
    public RecyclerView selectionsRecycler;
    public ImageView loadingIcon;
    public View clickTriggerView;
    public LinearLayout hintBottomLayout;
    public LinearLayout bottomBar3;
    public MZBannerView bannerView;
    public RelativeLayout rootLayout;
    public ConstraintLayout rootLayout2;
    public ProgramRightTipView2 vipTipView;
    public ImageView controlPlayIcon;
    public RelativeLayout bottomPanel3;
    public int playIconRes;
    public int pauseIconRes;
    public GnAdapter gnAdapter;
    public PlayerHolder playerHolder;
    public String seriesId;
    public ImageView centerPlayIcon;
    public float brightnessValue;
    public List<ThirdListTitleBean> thirdTitleList;
    public TextView titleText;
    public int smallPlayResId;
    public int selectedPosition;
    public int smallPauseResId;
    public ImageView smallPlayIcon3;
    public RelativeLayout topBarLayout;
    public TextView knowledgeView;
    public int trialSeconds;
    public EduCustomSeekBar seekBar2;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public LinearLayout nextTipLayout;
    public VideoSelectionsEduAdapter selectionAdapter;
    public TextView totalTimeText;
    public List<FunctionModel> functionList;
    public LinearLayout layoutQuality;
    public ImageView refreshCastIcon;
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();
    public List<EduUnitBean> unitList = new ArrayList<>();
    public int playMode = 101;
    public int defaultRequestCode = 1003;
    public boolean fullBottomUIVisible = true;
    public boolean isCompact = true;
    public boolean dlnaMode = false;
    public boolean unitLoaded = false;
    public int tapCount = 0;
    public boolean screenLocked = false;
    public boolean historyJump = false;
    public boolean isSeeking = false;
    public boolean isVipUser = true;
    public boolean isTrialMode = false;
    public boolean progressVisible = false;
    public boolean showMaskOnEnd = false;
    public boolean showBottomBarOnEnd = false;
    public boolean fullscreen = false;
    public final int maxPageCount;
    public boolean dlnaDeviceListVisible;
    public List<VideoSelectionsVO> selectionList;
    public Context appContext;

    @Override
    public void onComplete() {
        // A non-VIP user in trial mode whose chapter runs longer than trialSeconds gets only the
        // VIP tip here. The early return skips all completion handling, so the player UI, the seek
        // to 0 and the listener callbacks do not happen in that case.
        if(!isVipUser&&isTrialMode){
            if(chapterTotalLength>trialSeconds){
                vipTipView.setVisibility(VISIBLE);
                return;
            }
        }


        // Completion sets pendingFlag to true. A banner item switch sets it to false before
        // stopping playback.
        pendingFlag = true;
        onPlayClosed(true);
        onPlayCompleted2();
        if (overlayIcon.getVisibility() == View.VISIBLE) {
            resetPlayerUi();
        }
        // The mask option takes precedence over the bottom bar. Both reload the play parameters
        // for the current title before hiding their view.
        if (showMaskOnEnd) {
            if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {
                setPlayParams(currentMedia.getTitleId(), pendingCover, pendingName, pendingUrl);
            }
            setMaskVisible(false);
        } else if (showBottomBarOnEnd) {
            if (currentMedia != null && !TextUtils.isEmpty(currentMedia.getTitleId())) {
                setPlayParams(currentMedia.getTitleId(), pendingCover, pendingName, pendingUrl);
            }
            setBottomBarVisible(false);
        }
        try {
            // If grabbing the frame fails, lastFrame keeps its previous bitmap.
            lastFrame = exoVideoView.getNetVideoBitmap();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        loopPlayback = w0.i().f("is_loop_play", false);

        isPlaying = false;
        smallPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        smallZbPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        smallPlayIcon3.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);

        // Rewinding to 0 means a later resume starts the chapter from the beginning.
        exoVideoView.seekTo(0);

        // In play modes 106 and 107 with the screen locked, listeners hear of completion only when
        // loop playback is off. Every other combination goes through the branches below. Mode 104
        // always reports completion and returns first.
        if ((playMode != 106 && playMode != 107) || !screenLocked) {
            if (playMode == 104) {
                playListener.onComplete();
                return;
            }
            if (currentMedia == null || TextUtils.isEmpty(currentMedia.getTitleId())) {
                if (dlnaMode) {
                    playListener.onComplete();
                    handleDlnaComplete();
                }
            } else {
                if (dlnaMode) {
                    playListener.onComplete();
                } else {
                    playListener.onComplete();
                    controlPlayIcon.setImageResource(pauseIconRes);
                }
            }
        } else if (!loopPlayback) {
            playListener.onComplete();
        }
    }

    /**
     * Status 3 is render start, 701 is buffering start and 702 is buffering end. Other codes are
     * ignored.
     */
    @Override
    public void onInfo(int status, int position) {
        switch (status) {
            // 开始渲染画面
            case 3:
                playTimer.onRenderingStart();
                resetPlayerUi();
                checkGestureHint();
                // Hints are considered only after show_edu_hint_ui_count reaches 3. The knowledge
                // hint is used when knowledge points exist, otherwise the setting hint. Either one
                // shows only if the gesture hint has been seen and that hint itself has not.
                if(w0.i().n("show_edu_hint_ui_count",0)>=3){
                    boolean hintGn = w0.i().f("show_gesture_hint_ui", false);
                    if (knowledgeList.size() > 0) {
                        boolean knowledgeShow = w0.i().f("show_knowledge_hint_ui", false);
                        if (!knowledgeShow && hintGn) {
                            showKnowledgeHint();
                        }
                    } else {
                        boolean settingShow = w0.i().f("show_setting_hint_ui", false);
                        if (!settingShow && hintGn) {
                            showSettingHint();
                        }
                    }
                }

                showIdleState();
                loadingIcon.setVisibility(View.GONE);
                smallPlayIcon.setVisibility(GONE);
                lessonText.setVisibility(GONE);
                controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                smallPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                smallZbPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                smallPlayIcon3.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                isPlaying = true;
                // While casting, the local player is muted.
                if (dlnaMode) {
                    dlanPlayIcon.setImageResource(pauseIconRes);
                    exoVideoView.setMute(true);
                }
                if (playListener != null) {
                    playListener.onResume();
                }
                // In screen mode 11 with the bottom bar showing, the close icon is hidden and the
                // controls are shown with an auto-hide scheduled.
                if (screenMode == 11) {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        closeIcon.setVisibility(GONE);
                        updateControlsVisibility(true);
                        scheduleControlsHide();
                    }
                }

                // In mode 104 on screen mode 10, the mini seek bar is reset. The controls appear
                // only when the lock tag reads unlock.
                if (playMode == 104 && screenMode == 10) {
                    if (controlsLayout2.getVisibility() != View.VISIBLE) {
                        miniSeekBar.setProgress(0);
                        // lockIcon must carry a tag here, because a null tag throws on equals.
                        if (lockIcon.getTag().equals("unlock")) {
                            controlsLayout2.setVisibility(VISIBLE);
                        }
                        brightnessIcon.setVisibility(VISIBLE);
                        scheduleControlsHide();
                    }

                }
                // A playSpeed of 0 means no speed was set. Any other value is re-applied each time
                // rendering starts.
                if (playSpeed != 0) {
                    i0.l("重新设置速率");
                    exoVideoView.setSpeed(playSpeed);
                }
                break;
            // 缓冲结束
            case 702:
                playTimer.onBufferingEnd();
                showIdleState();
                break;
            // 开始缓冲
            case 701:
                playTimer.onBufferingStart();
                updateLoadingView();
                break;
        }
    }

    @Override
    public void onPrepared() {

        // startSeconds is in seconds and the player seeks in milliseconds, so 45 becomes 45000.
        // The cast device is given the value in seconds.
        if (startSeconds > 0) {
            exoVideoView.seekTo(startSeconds * 1000);
            if (dlnaMode) {
                DlnaControlCenter2.getInstance().seekDelayed(castDevice, startSeconds);
            }
            // The header seek runs only while durationThreshold exceeds the start position.
            // Without a start position it always runs.
            if (durationThreshold > startSeconds) {
                seekToHeaderIfNeeded();
            }
        } else {
            seekToHeaderIfNeeded();
        }

    }

    @Override
    public void onProgress(int bufferingPercent, long currentPosition, long totalDuration) {
        // Any exception in a tick is printed and swallowed, so one bad update does not escape the
        // progress callback.
        try {
            lastPlayPosition2 = currentPosition;
            if (!isSeeking && totalDuration > 1) {
                // This also stores the chapter length in seconds, which onComplete and the
                // end-of-chapter checks read. For example, 125500 ms becomes 125.5 and is
                // displayed as 125 seconds.
                String totalTimeStr = TimeFormatter.formatDuration((int) (chapterTotalLength = totalDuration / 1000.0F));
                if (totalTimeText != null) {
                    totalTimeText.setText(totalTimeStr);
                }
                if (smallTotalText != null) {
                    smallTotalText.setText(totalTimeStr);
                }
                if (smallZbTotalText != null) {
                    smallZbTotalText.setText(totalTimeStr);
                }
                if (dlnaTotalText != null) {
                    dlnaTotalText.setText(totalTimeStr);
                }
                // The total-time labels are written only while isSeeking is false. Setting it here
                // makes later ticks skip this block.
                isSeeking = true;
            }

            if (totalDuration > 1) {
                checkTrialEnd(currentPosition);

                // Position in seconds as a float. For example, 61250 ms gives 61.25 and shows as
                // 61 in the time labels.
                float progress = currentPosition / 1000f;
                if (seekBar2 != null) {
                    seekBar2.setProgress(bufferingPercent);
                }
                if (fullSeekBar != null) {
                    fullSeekBar.setProgress(bufferingPercent);
                }
                if (miniSeekBar != null) {
                    miniSeekBar.setProgress(bufferingPercent);
                }
                if (dlnaSeekBar != null) {
                    dlnaSeekBar.setProgress(bufferingPercent);
                }

                if (playListener != null) {
                    playListener.onSpeedChanged(bufferingPercent, progress);
                }

                String currentTimeStr = TimeFormatter.formatDuration((int) progress);
                if (currentTimeText != null) {
                    currentTimeText.setText(currentTimeStr);
                }
                if (smallProgressText != null) {
                    smallProgressText.setText(currentTimeStr);
                }
                if (knowledgeView != null) {
                    knowledgeView.setText(currentTimeStr);
                }
                if (dlnaProgressText != null) {
                    dlnaProgressText.setText(currentTimeStr);
                }

                // 处于跳过区间时直接跳到区间末尾
                if (skipList != null && skipList.size() > 0) {
                    for (CurrentMediasBean.SkipListBean skip : skipList) {
                        // Both ends of a skip range are inclusive, and only the first matching
                        // range is used per tick. For example, with a range of 0–90 and progress
                        // 12.3, the player seeks to 90000 ms.
                        if (skip.getSkipTitleStartSeconds() <= progress && skip.getSkipTitleEndSeconds() >= progress) {
                            exoVideoView.seekTo(skip.getSkipTitleEndSeconds() * 1000);
                            break;
                        }
                    }
                }

                // The loop preference is re-read on every tick, so a change made during playback
                // affects the end-of-chapter UI right away.
                loopPlayback = w0.i().f("is_loop_play", false);
                // End-of-chapter UI is handled only in screen mode 11 and only after the chapter
                // length is known. showMaskOnEnd without looping wins over the bottom bar.
                if (chapterTotalLength != 0 && screenMode == 11) {
                    if (showMaskOnEnd && !loopPlayback) {
                        setMaskVisible(showMaskOnEnd);
                    } else {
                        // The bottom bar appears in the last 10 seconds. For example, a 300 s
                        // chapter at 291 s has 9 s left and shows it.
                        if (showBottomBarOnEnd && chapterTotalLength - progress <= 10) {
                            if (!loopPlayback) {
                                setBottomBarVisible(true);
                            } else {
                                setBottomBarVisible(false);
                            }
                        } else {
                            setBottomBarVisible(false);
                        }

                    }
                }

               seekToTailIfNeeded(progress);

                refreshSeekBar();
            }

            // Unless the background_play preference is on or d_2.L() returns true, every progress
            // tick pauses the player.
            if (!w0.i().f("background_play", false) && !d_2.L()) {
                exoVideoView.pause();
            }
            if (exoVideoView != null) {
                if (exoVideoView.getCurrentPlayState() == 3) {
                    controlPlayIcon.setImageResource(pauseIconRes);
                }
            }

            brightnessValue = DisplayAudioUtil.getVolume(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        Log.e("MyTag","mv onResume");
        super.onResume();
    }

    @Override
    public void onSelect(VideoSelectionsVO item, int position) {
        // Every pending message and runnable on uiHandler is dropped before the unit list changes.
        uiHandler.removeCallbacksAndMessages(null);
        // Single selection: all entries are cleared first, then only the tapped item is marked.
        for (VideoSelectionsVO entity : selectionList) {
            entity.isSelect = false;
        }
        item.isSelect = true;
        selectionAdapter.notifyDataSetChanged();
        // unitLoaded is reset before loadUnitList so the new unit's list counts as not yet loaded.
        unitLoaded = false;
        loadUnitList(item.unitId);
        selectedPosition = position;
    }

    public void replayFromStart() {
        if (exoVideoView != null) {
            exoVideoView.seekTo(0);
        }

        if (screenMode == 11) {
            nextTipLayout.setVisibility(VISIBLE);
            layoutQuality.setVisibility(GONE);
        }
        vipTipView.setVisibility(GONE);
        // Playback resumes only when the no-network panel is not showing. setNoNet makes that
        // panel visible and its confirm button resumes playback.
        if (bottomPanel3.getVisibility() != View.VISIBLE) {
            exoVideoView.resume();
        }
        controlPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
        smallPlayIcon3.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
    }

    public void setBanner(List<CurrentMediasBean> list) {
        // 每页 9 项
        List<List<CurrentMediasBean>> pages = new ArrayList<>();
        // Ceiling division into pages of 9. For example, 20 items give 3 pages of 9, 9 and 2, and
        // an empty list gives no pages.
        int count = list.size() / 9 + ((list.size() % 9 == 0) ? 0 : 1); // 计算页数
        for (int i = 0; i < count; i++) {
            List<CurrentMediasBean> batch = new ArrayList<>();
            int startIndex = 9 * i;
            int endIndex = startIndex + 9;
            // The last page may be short, and the bounds check keeps j inside the list.
            for (int j = startIndex; j < endIndex; j++) {
                if (j < list.size()) {
                    batch.add(list.get(j));
                }
            }
            pages.add(batch);
        }
        bannerView.setIndicatorRes(com.lanvezo.app.R.drawable.eldselectunindicator,
                com.lanvezo.app.R.drawable.eduselectedblueindicator);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setPages(pages, new MZHolderCreator<EduXuanjiBanner>() {
            @Override
            public EduXuanjiBanner createViewHolder() {
                EduXuanjiBanner eduXuanjiBanner = new EduXuanjiBanner();
                eduXuanjiBanner.setKeyword(pendingTitle);
                eduXuanjiBanner.setOnItemListener(new EduXuanjiBanner.XuanjiItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Playback is stopped only when the player state is not 0.
                        if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                            pendingFlag = false;
                            onPlayClosed(false);
                            exoVideoView.stopPlayback();
                        }
                        setSelectedTab(0);
                        setSeekProgress(EduIjkVideoPlayControl.this, position);

                        CurrentMediasBean bean = list.get(position);
                        if (bean != null) {
                            setPlayParams(bean.getTitleId(), bean.getContentId(), pendingName, pendingUrl);
                            if (getOverlayView(EduIjkVideoPlayControl.this) != null) {
                                getOverlayView(EduIjkVideoPlayControl.this).setVisibility(GONE);
                            }
                            if (bottomLayout2 != null) {
                                bottomLayout2.setVisibility(GONE);
                            }

                            if (getDimView(EduIjkVideoPlayControl.this) != null) {
                                getDimView(EduIjkVideoPlayControl.this).setVisibility(GONE);
                            }
                        }
                        if (getVideoSourceHelper(EduIjkVideoPlayControl.this) != null) {
                            getVideoSourceHelper(EduIjkVideoPlayControl.this).onResolutionChanged(bean.getTitleId(),
                                    getCastState(EduIjkVideoPlayControl.this),
                                    getSeekProgress(EduIjkVideoPlayControl.this));
                        }

                        eduXuanjiBanner.setKeyword(list.get(position).getTitleId());
                    }

                    @Override
                    public void onViewClick(View view) {
                        setSelectedTab(0);
                    }

                    @Override
                    public void onSelected(int position) {
                        getBannerAd(EduIjkVideoPlayControl.this).setPageSelected(position);
                    }
                });
                return eduXuanjiBanner;
            }
        });
        selectionsRecycler.setVisibility(GONE);
        bannerView.setVisibility(View.VISIBLE);
        setupLoadingViews();

    }

    /**
     * A null url hides the cover. Any other url is loaded into it without animation.
     */
    public void setBgCover(String url) {
        if (url != null) {
            ImageLoader.loadTransversalNoAnimate(appContext, coverImage, url);
        } else {
            coverImage.setVisibility(GONE);
        }

    }

    /**
     * This does the same dismissal as the no-network confirm button, but only while that button is
     * visible.
     */
    public void setContinue() {
        if (confirmButton != null) {
            if (confirmButton.getVisibility() == VISIBLE) {
                adLayout.setVisibility(View.GONE);
                bottomPanel3.setVisibility(View.GONE);
                isPlaying = true;
                exoVideoView.resume();
            }
        }
    }

    public void setDBBottomUIIsGone(boolean isGone) {
        controlsLayout.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setDBCenterUIIsGone(boolean isGone) {
        // isCompact is true exactly when the center play icon is visible.
        isCompact = !isGone;
        smallPlayIcon.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setDBSeekBarisScorll(boolean hasScroll) {
        fullSeekBar.setHasScorll(hasScroll);
    }

    public void setDBTotalTime(String totalTime) {
        if (lessonText != null) {
            lessonText.setText(totalTime);
        }
    }

    public void setEduProgramDetailListener(MediaSelectListener listener) {
        programDetailListener = listener;
    }

    public void setEduThird(boolean z) {
        eduThird = z;
    }

    public void setFullBottomUIVisible(boolean isVisible) {
        fullBottomUIVisible = isVisible;
        bottomControlLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setHideViewListener(SimpleCallback callback) {
        hideViewListener = callback;
    }

    public void setHistoryJump(boolean flag) {
        historyJump = flag;
    }

    public void setImage(String url) {
        Glide.with(appContext).load(url)
                .apply(new RequestOptions().centerCrop().error(com.lanvezo.app.R.drawable.zwt_all_adult))
                .into(loadingIcon);
    }

    public void setIsThirdClass(boolean dlnaDeviceListVisible, List<ThirdListTitleBean> list) {
        this.dlnaDeviceListVisible = dlnaDeviceListVisible;
        thirdTitleList = list;
    }

    public void setIvBg(String url) {
        setImage(url);
    }

    public void setLoadingListener(VisibilityListener helper) {
        errorHelper = helper;
    }

    public void setLogin() {
        coverLayout.setVisibility(GONE);
        getData();
    }

    public void setMode(int mode) {
        this.playMode = mode;
    }

    /**
     * Does nothing until a player view exists. The icon follows the mute state.
     */
    public void setMute(boolean b) {
        if (exoVideoView == null) {
            return;
        }
        exoVideoView.setMute(b);
        if (b) {
            brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute_ok);
        } else {
            brightnessIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_mute);
        }
    }

    public void setNoNet() {
        bottomBar3.setVisibility(View.INVISIBLE);
        hintBottomLayout.setVisibility(View.INVISIBLE);
        bottomPanel3.setVisibility(View.VISIBLE);
        rootLayout2.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        hintImage.setVisibility(GONE);
        hintCloseIcon.setVisibility(GONE);

        // An empty listener still makes adLayout clickable, so taps on it do not reach the views
        // beneath.
        adLayout.setOnClickListener(v -> {
        });

        // Here fullscreen holds the checkbox state toggled by sevenDayCheckIcon, and the confirm
        // button reads it.
        sevenDayCheckIcon.setOnClickListener(v -> {
            fullscreen = !fullscreen;
            sevenDayCheckIcon.setImageResource(fullscreen ? com.lanvezo.app.R.mipmap.type_select : com.lanvezo.app.R.mipmap.login_unselect);
        });
        confirmButton.setOnClickListener(v -> {
            AppConfig.store.putBoolean("net_tip", false);
            // seven_day stores the current time when the box is checked, and 0 otherwise.
            AppConfig.store.putLong("seven_day", fullscreen ? System.currentTimeMillis() : 0L);
            clickTriggerView.performClick();
            adLayout.setVisibility(View.GONE);
            bottomPanel3.setVisibility(View.GONE);
            isPlaying = true;
            exoVideoView.resume();
            if (playSpeed != 0) {
                i0.l("重新设置速率");
                exoVideoView.setSpeed(playSpeed);
            }
        });

    }

    public void setPlayListener(PlayerCallback playerCallback) {
        this.playListener = playerCallback;
    }

    public void setPlayerBuffSizeEnable() {
        if (exoVideoView != null) {
            exoVideoView.setPlayerBuffSizeEnable(true);
        }
    }

    public void setProgramSelectListener(PlayerEventListener listener) {
        programSelectListener = listener;
    }

    public void setReferModule(String referModule) {
        this.referModule = referModule;
    }

    /**
     * Passing true hides the mini seek bar and both time labels, and clears progressVisible.
     * Passing false shows them again.
     */
    public void setRlook(boolean b) {
        if (b) {
            progressVisible = false;
            miniSeekBar.setVisibility(GONE);
            smallZbTotalText.setVisibility(GONE);
            currentTimeText.setVisibility(GONE);
        } else {
            progressVisible = true;
            miniSeekBar.setVisibility(View.VISIBLE);
            smallZbTotalText.setVisibility(View.VISIBLE);
            currentTimeText.setVisibility(View.VISIBLE);
        }
    }

    public void setSeekBarZBGone(boolean isGone) {
        miniSeekBar.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public void setSemester(String tag) {
        pendingTag = tag;
    }

    @Override
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * smallPlayRes also becomes playIconRes. pauseRes becomes pauseIconRes, which onComplete and
     * onProgress apply to controlPlayIcon.
     */
    public void setSmallPlayRes(@DrawableRes int playRes, @DrawableRes int smallPlayRes, @DrawableRes int getPlayRes, @DrawableRes int pauseRes) {
        smallPlayResId = smallPlayRes;
        smallPauseResId = pauseRes;
        playIconRes = smallPlayRes;
        pauseIconRes = pauseRes;
        smallPlayIcon.setImageResource(smallPlayRes);
        controlPlayIcon.setImageResource(playIconRes);
    }

}
