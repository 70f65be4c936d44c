package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.WebhalfActivity;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.windows.PopupWindowSeekView;
import com.zhouwei.mzbanner.MZBannerView;

import app.dlna.DisplayAudioUtil;
import app.dlna.DlnaControlCenter2;
import app.dlna.NetworkStateUtil;
import app.dlna.PlayerUtil;
import app.player.callback.OnFullScreenListener;
import player.callback.PlayerCallback;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.ui.home.banner.EduCourseSelectBanner;
import app.util.DataCache;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.ToastUtil;
import g.l.a.c.e0;
import g.l.a.c.s_2;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Playback controller for course videos. It handles quality choice, full-screen switching, unit
 * paging, gestures and casting through DLNA.
 */
public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsEduAdapter.EduSelectionsSelectListener, GestureCallback, ProgressPlayerListener {
    public AnimRippleView rippleRight;
    public View fullScreenTopView;
    public ImageView speedIcon;
    public ImageView coverImage;
    public TextView speedText;
    public CurrentMediasBean currentMedia;
    public TextView fullQualityText;
    public TextView qualityText;
    public ImageView lockIcon;
    public RelativeLayout volumeLayout;
    public ImageView fullPlayIcon;
    public ImageView volumeIcon;
    public ImageView smallPlayIcon;
    public TextView titleText;
    public TextView episodeText;
    public ImageView moreIcon;
    public RelativeLayout topLayout;
    public PopupWindowSeekView seekPopup;
    public RelativeLayout playerRoot;
    public LinearLayout sideListLayout;
    public RelativeLayout playerContainer;
    public LinearLayout bottomLayout;
    public RelativeLayout selectionsLayout;
    public LinearLayout rightLayout;
    public OnFullScreenListener fullScreenListener;
    public PlayerCallback playerCallback;
    public ImageView liveIcon;
    public RelativeLayout liveLayout;
    public String lessonName;
    public ImageView knowledgeHintImage;
    public String playUrl;
    public ImageView knowledgeHintArrow;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public RecyclerView unitRecycler;
    public View controlClickView;
    public LinearLayout hintContentLayout;
    public MZBannerView unitBanner;
    public ConstraintLayout hintMaskLayout;
    public ImageView centerPlayIcon;
    public TextView timeText;
    public RelativeLayout hintLayout;
    public LinearLayout hintTipLayout;
    public int centerPauseRes;
    public float currentVolume;
    public TextView durationText;
    public ImageView shareIcon;
    public int currentProgress;
    public String bestvCode;
    public int fullPauseRes;
    public ImageView bottomPlayIcon;
    public RelativeLayout controlLayout;
    public RecyclerView qualityRecycler;
    public RelativeLayout bottomBar;
    public View selectionsEntry;
    public int maxVolume;
    public ImageView fullScreenIcon;
    public AnimRippleView rippleLeft;
    public View fullScreenMask;
    public Handler handler = new Handler();
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();
    public int playMode = 101;
    public int pageType = 1003;
    public boolean autoPlay = true;
    public boolean isCasting = false;
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public boolean selectionsVisible = false;
    public boolean hintShown = false;
    /**
     * Pending seek target in milliseconds; -1 means no seek is pending.
     */
    public double seekPosition = -1.0;
    public boolean isReplay = false;
    /**
     * Defaults restored by playQualities when the first quality has no live id or title.
     */
    public String liveId = "Sintel01";
    public String liveTitle = "Sintel";
    public boolean isPortrait = true;
    public final int layoutMode;
    public Context activityContext;

    public void setUnitPages(ArrayList<EduUnitBean> units, String selectedId) {
        List pages = new ArrayList<>();
        // Nine units per banner page
        int pageCount = units.size() / 9 + (units.size() % 9 == 0 ? 0 : 1);
        for (int page = 0; page < pageCount; page++) {
            List pageUnits = new ArrayList<>();
            int index;
            int start = index = page * 9;
            for (; index < start + 9; index++) {
                if (index < units.size()) {
                    pageUnits.add(units.get(index));
                }
            }
            pages.add(pageUnits);
        }
        this.unitBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}
        });
        this.unitBanner.setIndicatorRes(com.lanvezo.app.R.drawable.eldselectunindicator,
                com.lanvezo.app.R.drawable.eduselectedblueindicator);
        this.unitBanner.setPages(pages, new g.w0.a.b.a<EduCourseSelectBanner>() {
            @Override
            public EduCourseSelectBanner a() {
                EduCourseSelectBanner holder = new EduCourseSelectBanner();
                holder.setSelectedTitleId(EduIjkVideoPlayControl.this.titleAppId);
                holder.setOnItemListener(new EduCourseSelectBanner.OnItemListener() {
                    @Override
                    public void onItemClick(int position, boolean openDetail) {
                        try {
                            // Any playing state other than 0 is stopped before the new unit loads,
                            // so the old stream does not keep playing under the new one.
                            if (EduIjkVideoPlayControl.this.videoView != null
                                    && EduIjkVideoPlayControl.this.videoView.getCurrentPlayState() != 0) {
                                EduIjkVideoPlayControl.this.isPlaying = false;
                                EduIjkVideoPlayControl.this.setPlayingState(EduIjkVideoPlayControl.this.isPlaying);
                                EduIjkVideoPlayControl.this.videoView.stopPlayback();
                            }
                            EduIjkVideoPlayControl.this.switchPanel(0);
                            EduIjkVideoPlayControl.setCurrentPosition(EduIjkVideoPlayControl.this, position);
                            EduUnitBean bean = units.get(position);
                            if (EduIjkVideoPlayControl.getUnitTitleListener(EduIjkVideoPlayControl.this) != null) {
                                EduIjkVideoPlayControl.getUnitTitleListener(EduIjkVideoPlayControl.this)
                                        .onTitleSelected(bean.getTitleId(),
                                        EduIjkVideoPlayControl.getCurrentIndex(EduIjkVideoPlayControl.this),
                                        EduIjkVideoPlayControl.getCurrentPage(EduIjkVideoPlayControl.this));
                            }
                            if (EduIjkVideoPlayControl.getUnitTypeListener(EduIjkVideoPlayControl.this) != null) {
                                EduIjkVideoPlayControl.getUnitTypeListener(EduIjkVideoPlayControl.this)
                                        .onUnitSelected(bean.getTypeUnit(), bean.getTitleId());
                            }
                            if (bean != null) {
                                EduIjkVideoPlayControl.this.loadUnitDetail(bean.getTitleId(), "",
                                        EduIjkVideoPlayControl.this.entryType,
                                        EduIjkVideoPlayControl.this.schoolId);
                            }
                            // Highlights the title at the clicked position. When mediaList is
                            // shorter than that, it falls back to the first title.
                            if (!s_2.r(EduIjkVideoPlayControl.this.mediaList)) {
                                if (EduIjkVideoPlayControl.this.mediaList.size() > position) {
                                    holder.setSelectedTitleId(
                                            EduIjkVideoPlayControl.this.mediaList.get(position).getTitleId());
                                } else {
                                    holder.setSelectedTitleId(
                                            EduIjkVideoPlayControl.this.mediaList.get(0).getTitleId());
                                }
                            }
                            // Casting ends before the local player pauses. The unit JSON is cached
                            // and also passed to the new activity.
                            if (openDetail) {
                                if (EduIjkVideoPlayControl.this.isCasting) {
                                    EduIjkVideoPlayControl.this.exitCasting();
                                }
                                EduIjkVideoPlayControl.this.pausePlayer();
                                DataCache.getInstance().setUnitJson(e0.u(bean));
                                WebhalfActivity.start(EduIjkVideoPlayControl.this.getContext(),
                                        EduIjkVideoPlayControl.getUnitPageUrl(EduIjkVideoPlayControl.this),
                                        e0.u(bean), CourseUnitActivity.class.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onViewClick(View view) {
                        EduIjkVideoPlayControl.this.switchPanel(0);
                    }

                    @Override
                    public void onPageSelect(int page) {
                        EduIjkVideoPlayControl.getSelectionBanner(EduIjkVideoPlayControl.this).setPageSelected(page);
                    }
                });
                return holder;
            }
        });
        // The banner replaces the recycler list: the list is set to GONE and the banner is shown
        // on top.
        unitRecycler.setVisibility(8);
        this.unitBanner.setVisibility(0);
        this.unitBanner.bringToFront();
    }

    public void playQualities(List<CurrentMediasBean.QualitysBean> qualities, boolean autoPlayOnMobile,
            boolean touchEnabled) {
        try {
            // An empty or null list shows an error toast and returns before any state changes.
            if (qualities == null || qualities.size() == 0) {
                ToastUtil.show("\u64ad\u653e\u5730\u5740\u6709\u8bef");
                return;
            }
            bottomPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            if (touchEnabled) {
                videoView.setStopTouch(false);
            } else {
                videoView.setStopTouch(true);
            }
            this.autoPlay = true;
            this.qualityList = qualities;
            boolean empty = TextUtils.isEmpty(qualities.get(0).getBestvCode());
            String emptyText = "";
            this.bestvCode = empty ? "" : qualities.get(0).getBestvCode();
            // An empty live id or title falls back to the same defaults as the field initialisers.
            liveId = TextUtils.isEmpty(qualities.get(0).getLiveId()) ? "Sintel01" : qualities.get(0).getLiveId();
            liveTitle = TextUtils.isEmpty(qualities.get(0).getLiveTitle()) ? "Sintel"
                    : qualities.get(0).getLiveTitle();
            String savedQuality = w0.i().r("quality", "");
            if (qualities.size() <= 0) {
                qualityText.setVisibility(8);
                ToastUtil.show("\u6570\u636e\u9519\u8bef");
                return;
            }
            int indexOf;
            // Picks the quality whose name equals the saved preference; a null or empty name
            // compares as "". The first match wins. With no saved preference, or no match, the
            // index falls through to -1.
            found: {
                notFound: {
                    if (!TextUtils.isEmpty(savedQuality)) {
                        Iterator<CurrentMediasBean.QualitysBean> iterator = qualities.iterator();
                        CurrentMediasBean.QualitysBean bean;
                        do {
                            if (!iterator.hasNext()) {
                                break notFound;
                            }
                            bean = iterator.next();
                        } while (!savedQuality.equals(
                                TextUtils.isEmpty(bean.getQualityName()) ? "" : bean.getQualityName()));
                        indexOf = qualities.indexOf(bean);
                        break found;
                    }
                }
                indexOf = -1;
            }
            if (NetworkUtils.S()) {
                if (indexOf != -1) {
                    playUrl = qualities.get(indexOf).getOriginalUrl();
                    qualities.get(indexOf).setSelect(true);
                    qualityText.setText(TextUtils.isEmpty(qualities.get(indexOf).getQualityName()) ? ""
                            : qualities.get(indexOf).getQualityName());
                    fullQualityText.setText(!TextUtils.isEmpty(qualities.get(indexOf).getQualityName())
                            ? qualities.get(indexOf).getQualityName() : emptyText);
                    if (indexOf < qualities.size() - 1) {
                        playSelectedQuality();
                    }
                } else {
                    playUrl = qualities.get(0).getOriginalUrl();
                    qualities.get(0).setSelect(true);
                    qualityText.setText(TextUtils.isEmpty(qualities.get(0).getQualityName()) ? ""
                            : qualities.get(0).getQualityName());
                    fullQualityText.setText(!TextUtils.isEmpty(qualities.get(0).getQualityName())
                            ? qualities.get(0).getQualityName() : emptyText);
                    playSelectedQuality();
                }
            } else if (NetworkStateUtil.isMobileConnected(activityContext)) {
                this.autoPlay = autoPlayOnMobile;
                // In this branch the last entry is always used and the saved preference is
                // ignored. autoPlay comes from the caller, and the data tip is shown. If neither
                // network branch applies, playUrl and the selection flags stay as they were.
                playUrl = qualities.get(qualities.size() - 1).getOriginalUrl();
                qualities.get(qualities.size() - 1).setSelect(true);
                qualityText.setText(TextUtils.isEmpty(qualities.get(qualities.size() - 1).getQualityName()) ? ""
                        : qualities.get(qualities.size() - 1).getQualityName());
                fullQualityText.setText(!TextUtils.isEmpty(qualities.get(qualities.size() - 1).getQualityName())
                        ? qualities.get(qualities.size() - 1).getQualityName() : emptyText);
                showMobileDataTip();
            }
            // While casting, the quality label keeps its current visibility.
            if (!isCasting) {
                qualityText.setVisibility(0);
            }
            // qualityName mirrors whatever label was set above. If neither network branch ran, the
            // previous label is kept.
            qualityName = qualityText.getText().toString();
            boolean replay = isReplay;
            String replayText = "\u56de\u770b";
            playModule = replay ? "\u56de\u770b" : "\u76f4\u64ad";
            if (!isReplay) {
                liveLayout.setVisibility(0);
                ImageAnimator.start(liveIcon);
            } else {
                liveLayout.setVisibility(8);
            }
            try {
                VideoOpenBean bean = new VideoOpenBean();
                bean.setPlay_module(!isReplay ? "\u76f4\u64ad" : replayText);
                bean.setStart_type(startType);
                // Tracking always reports the first entry's live id, title and duration, whatever
                // quality was selected above.
                bean.setVideo_id(qualities.get(0).getLiveId());
                videoId = qualities.get(0).getLiveId();
                bean.setVideo_name(qualities.get(0).getLiveTitle());
                videoName = qualities.get(0).getLiveTitle();
                bean.setVideo_length(qualities.get(0).getLiveDuration());
                bean.setChildrenSong(false);
                boolean noRepertoryId = TextUtils.isEmpty(repertoryId);
                String defaultValue = "0";
                // Missing tracking fields are sent as "0".
                bean.setRepertory_id(!noRepertoryId ? repertoryId : "0");
                bean.setRepertory_name(!TextUtils.isEmpty(repertoryName) ? repertoryName : "0");
                // A placeholder media bean is created so the getters below never run on null. It
                // stays assigned afterwards.
                if (currentMedia == null) {
                    currentMedia = new CurrentMediasBean();
                }
                bean.setSchool(!TextUtils.isEmpty(currentMedia.getSchoolName()) ? currentMedia.getSchoolName() : "0");
                bean.setSubject(!TextUtils.isEmpty(currentMedia.getLesson()) ? currentMedia.getLesson() : "0");
                bean.setChapters("0");
                bean.setSemester(!TextUtils.isEmpty(semesterCode) ? semesterCode : "0");
                bean.setUnit(!TextUtils.isEmpty(currentMedia.getUnit()) ? currentMedia.getUnit() : "0");
                bean.setCategory(!TextUtils.isEmpty(currentMedia.getLesson()) ? currentMedia.getLesson() : "0");
                bean.setSecond_category(!TextUtils.isEmpty(currentMedia.getUnit()) ? currentMedia.getUnit()
                        : defaultValue);
                EventTracker.trackVideoOpen(activityContext, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshQualityViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPlayDuration() {
        if (playMode == 104) {
            return;
        }
        if (!TextUtils.isEmpty(videoId)) {
            ExoVideoView player = this.videoView;
            if (player != null) {
                float seconds = 0.0F;
                try {
                    seconds = player.getCurrentPosition() / 1000.0F;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Positions under one second are not reported. Playback in mode 104 is never
                // reported.
                if (seconds < 1.0F) {
                    return;
                }
                HashMap map = new HashMap<>();
                map.put("titleId", videoId);
                if (!TextUtils.isEmpty(contentId)) {
                    if (contentMode) {
                        // In content mode a contentId of "-1" (any case) is replaced by
                        // titleAppId. Outside content mode the same id is sent as subjectId.
                        if (!TextUtils.isEmpty(contentId) && !"-1".equalsIgnoreCase(contentId)) {
                            map.put("contentId", contentId);
                        } else {
                            map.put("titleAppId", titleAppId);
                        }
                    } else {
                        map.put("subjectId", contentId);
                    }
                }
                map.put("playDuration", seconds);
                if (!TextUtils.isEmpty(schoolId)) {
                    map.put("schoolId", schoolId);
                }
                if (!TextUtils.isEmpty(unitId)) {
                    map.put("unitId", unitId);
                }
                map.put("modelType", "3");
                map.put("entryType", entryType);
                // semesterCode is included only when entryType is "1". entryType must be non-null
                // here.
                if (!TextUtils.isEmpty(semesterCode) && entryType.equals("1")) {
                    map.put("semesterCode", semesterCode);
                }
            }
        }
    }

    public boolean isContentMode() {
        return contentMode;
    }

    public void updateSelectionsEntry() {
        if (selectionsVisible) {
            View entry = this.selectionsEntry;
            if (entry != null) {
                entry.setVisibility(0);
            }
        } else {
            View entry = this.selectionsEntry;
            if (entry != null) {
                entry.setVisibility(8);
            }
            RelativeLayout layout = selectionsLayout;
            if (layout != null) {
                layout.setVisibility(8);
            }
            View mask = this.fullScreenMask;
            if (mask != null) {
                mask.setVisibility(8);
            }
        }
    }

    public boolean isSideListShowing() {
        return sideListLayout.getVisibility() == 0;
    }

    public void enterFullScreen() {
        resetControlState();
        View mask = this.fullScreenMask;
        if (mask != null) {
            mask.setVisibility(0);
        }
        View view = fullScreenTopView;
        if (view != null) {
            view.setVisibility(0);
        }
        ExoVideoView player = this.videoView;
        if (player != null) {
            player.setStopTouch(false);
        }
        setupTryViewPosition(true);
        trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
        screenMode = 11;
        PlayerUtil.hideActionBar(activityContext);
        // 0 requests landscape orientation.
        PlayerUtil.scanForActivity(activityContext).setRequestedOrientation(0);
        // Clears the inline container so playerRoot has no parent before it is added to the
        // activity's content view. Android refuses to add a view that already has a parent.
        playerContainer.removeAllViews();
        ViewGroup group = (ViewGroup) PlayerUtil.scanForActivity(activityContext).findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        group.addView(playerRoot, params);
        setControlsEnabled(true);
        OnFullScreenListener listener = fullScreenListener;
        if (listener != null) {
            listener.onEnterFullScreen();
        }
        isPortrait = false;
        // Simulates a tap so the control overlay reacts as if the user touched the player after
        // the switch.
        controlClickView.performClick();
        isFullScreen = true;
        selectionsVisible = false;
        trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
    }

    public void setControlLayoutVisible(boolean show) {
        // While the lock tag reads "lock", the control layout is hidden even when show is true.
        boolean visible = show && lockIcon.getTag().toString().equals("lock") ? false : show;
        controlLayout.setVisibility(!visible ? 8 : 0);
    }

    public void enterFullScreenWithOrientation(int orientation) {
        try {
            resetControlState();
            // Leaves full screen unentered while locked. resetControlState has already run by this
            // point.
            if (!lockIcon.getTag().equals("unlock")) {
                return;
            }
            setupTryViewPosition(true);
            trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
            if (videoView != null) {
                videoView.setStopTouch(false);
            }
            screenMode = 11;
            PlayerUtil.hideActionBar(activityContext);
            PlayerUtil.scanForActivity(activityContext).setRequestedOrientation(orientation);
            playerContainer.removeAllViews();
            ViewGroup group = (ViewGroup) PlayerUtil.scanForActivity(activityContext)
                    .findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            group.addView(playerRoot, params);
            setControlsEnabled(true);
            if (fullScreenListener != null) {
                fullScreenListener.onEnterFullScreen();
            }
            isPortrait = false;
            controlClickView.performClick();
            isFullScreen = true;
            selectionsVisible = false;
            isFullScreen = true;
            trackButtonClick("\u5168\u5c4f\u534a\u5c4f");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showKnowledgeHint() {
        // The flag is read before the screen-mode check. The hint appears only in screen mode 11,
        // which the full-screen methods set, and only once: dismissing it stores the flag.
        boolean hintShownBefore = w0.i().f("show_knowledge_hint_ui", false);
        if (screenMode != 11) {
            return;
        }
        if (!hintShownBefore && !BesApplication.getInstance().isHintBlocked()) {
            hideControlPanels();
            switchPanel(0);
            // Drops every pending message and runnable on this handler so nothing queued runs
            // while the hint covers the player.
            handler.removeCallbacksAndMessages(null);
            hintLayout.setVisibility(0);
            hintMaskLayout.setVisibility(0);
            hintContentLayout.setVisibility(0);
            knowledgeHintImage.setVisibility(0);
            knowledgeHintArrow.setVisibility(8);
            hintMaskLayout.setOnClickListener(view -> {
                w0.i().F("show_knowledge_hint_ui", true);
                hintTipLayout.setVisibility(4);
                hintLayout.setVisibility(8);
                hintMaskLayout.setVisibility(8);
                showControlPanels();
            });
            // Controls stay disabled until the mask is tapped.
            setControlsEnabled(false);
        }
    }

    @Override
    public void onLongPressSpeedUp(boolean rightSide) {
        // Speed-up needs the unlock tag and no casting. A player in state 4 is resumed first, and
        // its icons switch to the pause images.
        if (lockIcon.getTag().equals("unlock") && !isCasting) {
            ExoVideoView player = this.videoView;
            if (player != null && player.getCurrentPlayState() == 4) {
                this.videoView.resume();
                centerPlayIcon.setImageResource(centerPauseRes);
                fullPlayIcon.setImageResource(fullPauseRes);
                smallPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
                bottomPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            }
            // Live playback in mode 104 may be resumed but not sped up. Replays are still sped up.
            if (playMode == 104 && !isReplay) {
                return;
            }
            speedIcon.setVisibility(0);
            speedText.setVisibility(0);
            speedIcon.setImageResource(com.jalletia.movi.R.drawable.speed_yellow);
            ImageAnimator.start(speedIcon);
            this.videoView.setSpeed(3.0F);
            if (rightSide) {
                AnimRippleView view = rippleRight;
                if (view != null) {
                    view.showRipple();
                }
            } else {
                AnimRippleView ripple = this.rippleLeft;
                if (ripple != null) {
                    ripple.showRipple();
                }
            }
        }
    }

    @Override
    public void onSeekEnd() {
        PopupWindow window = seekPopup;
        if (window != null && window.isShowing()) {
            seekPopup.hide();
            // seekPosition is in milliseconds. For example, 65400 seeks the local player to 65400
            // ms, records 65.4 s and sends 65 s to the cast device. The cast seek reads the
            // player's position after the local seek.
            videoView.seekTo((int) seekPosition);
            updateProgress();
            updateSeekPosition(seekPosition / 1000.0);
            if (isCasting) {
                PlayerUtil.setSeekPosition((int) (seekPosition / 1000.0));
                DlnaControlCenter2.getInstance().seek(dlnaDevice, (int) (videoView.getCurrentPosition() / 1000.0F));
            }
            // -1 marks that no seek is pending. It is reset only when the popup was showing.
            seekPosition = -1.0;
        }
    }

    @Override
    public void onVolumeChange(float percent, boolean up) {
        if (isCasting) {
            return;
        }
        volumeLayout.setVisibility(0);
        if (isCasting && dlnaDevice != null) {
            DisplayAudioUtil.getMaxVolume(activityContext);
            DlnaControlCenter2.getInstance().changeVolume(up);
        } else {
            currentVolume = DisplayAudioUtil.getVolume(getContext());
        }
        volumeIcon.getDrawable().setLevel((int) (10000.0F * percent));
        // Volume is scaled to the device maximum. With percent 0.5 and a maximum of 15, the volume
        // becomes 7 and the icon level 5000 of the Drawable range 0 to 10000.
        int max = maxVolume = DisplayAudioUtil.getMaxVolume(activityContext);
        DisplayAudioUtil.setVolume(activityContext, (int) (percent * max));
    }
}
