package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FanKuiModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.AdMiddleView;
import com.jalletia.movi.widget.AdPauseVideoView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.SubsectionSeekBar;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import g.l.a.c.i0;
import g.l.a.c.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Player control layer over exoVideoView. It drives the panels, the quality and speed lists, the
 * cast device menus, and the pause and mid-roll ads.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public int portraitPlayIconRes;
    public TextView progressTextView;
    public int portraitPauseIconRes;
    public GnDrawerAdapter gnDrawerAdapter;
    public LinearLayout bottomBarLayout;
    public int playIconRes;
    public ImageView lockIcon;
    public int pauseIconRes;
    public ImageView playButton;
    public LinearLayout bottomControlLayout;
    public RelativeLayout bottomLayout;
    public TextView durationView;
    public TextView totalTimeText;
    public RelativeLayout bottomPanelLayout;
    public boolean fullscreenFlag;
    public String videoType;
    public TextView timeTextView;
    public RelativeLayout topPanelLayout;
    public LinearLayout tipLayout;
    public ImageView coverImage;
    public ConstraintLayout jumpHeadLayout;
    public TextView hintText;
    public int selectedSpeedIndex;
    public ImageView castIcon;
    public RelativeLayout backLayout;
    public ImageView collectIcon;
    public LinearLayout bottomPanel;
    public String titleId;
    public RelativeLayout backButton;
    public ImageView dlnaPlayImg;
    public String contentId;
    public RelativeLayout castBackLayout;
    public ImageView dlnaNextImg;
    public RelativeLayout topBarLayout;
    public TextView progressText;
    public ImageView dlnaExitImg;
    public String projectPageCode;
    public ImageView portraitPlayIcon;
    public RelativeLayout controlOverlay;
    public TextView dlnaTitleText;
    public String modelType;
    public ImageView nextIcon;
    public ImageView speedIcon;
    public TextView dlnaStateText;
    public boolean playerLocked;
    public String watchingFocusId;
    public LinearLayout controlsBar;
    public RelativeLayout adContainerLayout;
    public CustomSeekBar dlnaSeekBar;
    public RelativeLayout titleBarLayout;
    public GifImageView loadingGif;
    public LinearLayout dlnaControlLayout;
    public TextView titleText;
    public ImageView shareIcon;
    public RelativeLayout drawerLayout;
    public ImageView watermarkImage;
    public String videoCategory;
    public List<FanKuiModel> feedbackList;
    public TextView castTitleView;
    public TextView currentTimeText;
    public CustomSeekBar progressSeekBar;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public ScanDeviceAdapter scanDeviceAdapter;
    public ImageView backIcon;
    public ImageView dlnaIcon;
    public int playStateCode;
    public ImageView moreIcon;
    public LinearLayout castMenuLayout;
    public Handler uiHandler = new Handler();
    public List<CurrentMediasBean> currentMediaList = new ArrayList<>();
    public int playMode = 101;
    public int adapterStyle = 1001;
    public boolean playButtonEnabled = true;
    public boolean adPlaying = false;
    public boolean adBlocked = false;
    public boolean errorShown = false;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();
    public boolean firstLoad = false;
    public boolean controlsHidden = false;
    public boolean panelVisible = false;
    public List<CurrentMediasBean> mediaBeans = new ArrayList<>();
    public List<AdvertiseList> pauseAdList = new ArrayList<>();
    public List<AdvertiseList> middleAdList = new ArrayList<>();
    public boolean adEnabled = true;
    public boolean castMenuShown = false;
    public boolean casting = false;
    public boolean playbackBlocked = false;
    public boolean dlnaMode;
    public int currentPage;
    public boolean pauseAdClosed;
    public Context context;

    private void resetControlsState() {
        // Acts only in state 11 while the teenage dialog is showing. A locked player is unlocked
        // by a click first, and only then is back clicked. lockIcon must carry a tag, or equals
        // throws.
        if (isTeenageDialogShown() && maxDisplayCount == 11) {
            if (!lockIcon.getTag().equals("unlock")) {
                lockIcon.performClick();
            }
            backIcon.performClick();
        }
    }

    /**
     * These static accessors and setters return the value written, so a caller can assign it and
     * use it in one expression.
     */
    public static boolean setPauseAdClosed(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.pauseAdClosed = value;
        return value;
    }

    public static boolean isCastMenuShown(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.castMenuShown;
    }

    public static void refreshCastText(ExoVideoPlayControl exoVideoPlayControl) {
        exoVideoPlayControl.refreshCastDeviceList();
    }

    /**
     * The header text depends on whether any device was found; the adapter is refreshed in both
     * cases.
     */
    private void refreshCastDeviceList() {
        if (scanDeviceList.size() > 0) {
            castTitleView.setText("请选择需要投屏的设备");
        } else {
            castTitleView.setText("请先绑定投屏设备");
        }
        scanDeviceAdapter.notifyDataSetChanged();
    }

    public static List getQualityList(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.qualityList;
    }

    public static boolean setCastMenuShown(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.castMenuShown = value;
        return value;
    }

    public static RelativeLayout getBottomPanelLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.bottomPanelLayout;
    }

    public static String getVideoCategory(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.videoCategory;
    }

    public static boolean isPlayerLocked(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.playerLocked;
    }

    public static LinearLayout getCastMenuLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.castMenuLayout;
    }

    public static String setVideoCategory(ExoVideoPlayControl exoVideoPlayControl, String str) {
        exoVideoPlayControl.videoCategory = str;
        return str;
    }

    public static int getSelectedSpeedIndex(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.selectedSpeedIndex;
    }

    public static List getFanKuiList(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.feedbackList;
    }

    public static boolean setPanelVisible(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.panelVisible = value;
        return value;
    }

    public static List getMediaBeans(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.mediaBeans;
    }

    public static ImageView getCoverImage(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.coverImage;
    }

    public static boolean setFullscreenFlag(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.fullscreenFlag = value;
        return value;
    }

    public static List setMediaBeans(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.mediaBeans = list;
        return list;
    }

    public static boolean isFirstLoad(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.firstLoad;
    }

    /**
     * Each call registers another layout listener. Every layout pass of the time text recomputes
     * the marker from the current position in seconds, e.g. 83500 ms gives 83.5.
     */
    private void addSeekBarLayoutListener(float ratio, int param) {
        currentTimeText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float currentTime = exoVideoView.getCurrentPosition() / 1000.0F;
                progressSeekBar.showMarker(ratio, currentTime, param, new CustomSeekBar.PositionListener() {
                    @Override
                    public void getPosition(int distance) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getJumpHeaderLayout(ExoVideoPlayControl.this).getLayoutParams();
                        // The jump header is placed at the time text's right edge plus the offset
                        // that the seek bar reports.
                        layoutParams.leftMargin = (right) + distance;
                        getJumpHeaderLayout(ExoVideoPlayControl.this).setLayoutParams(layoutParams);
                    }
                });
                getSubsectionSeekBar(ExoVideoPlayControl.this).setPositionListening(new SubsectionSeekBar.PositionListener() {
                    @Override
                    public void getPosition(int distance) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getJumpHeaderLayout(ExoVideoPlayControl.this).getLayoutParams();
                        // The subsection seek bar places the header the same way as the custom
                        // seek bar above.
                        layoutParams.leftMargin = (right) + distance;
                        getJumpHeaderLayout(ExoVideoPlayControl.this).setLayoutParams(layoutParams);
                    }
                });
            }
        });
    }

    public static RelativeLayout getTopPanelLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.topPanelLayout;
    }

    public static int setSelectedSpeedIndex(ExoVideoPlayControl exoVideoPlayControl, int value) {
        exoVideoPlayControl.selectedSpeedIndex = value;
        return value;
    }

    public static boolean setFirstLoad(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.firstLoad = value;
        return value;
    }

    private void hideBottomControls() {
        // Mode 105 returns early and leaves the play button and the total time visible.
        if (playMode == 105) {
            updateUiState(11);
            return;
        }
        // Mode 103 always uses state 11; other modes reapply maxDisplayCount.
        if (playMode != 103) {
            updateUiState(maxDisplayCount);
        } else {
            updateUiState(11);
        }
        playButton.setVisibility(View.GONE);
        totalTimeText.setVisibility(View.GONE);
    }

    /**
     * Returns the first selected quality's name, or "" when none is selected.
     */
    private String getBestvDlnaQualityName() {
        for (CurrentMediasBean.QualitysBean qualitysBean : qualityList) {
            if (qualitysBean.isSelect()) {
                return qualitysBean.getQualityName();
            }
        }
        return "";
    }

    /**
     * Same rule as above for the short name.
     */
    private String getBestvDlnaShortQualityName() {
        for (CurrentMediasBean.QualitysBean qualitysBean : qualityList) {
            if (qualitysBean.isSelect()) {
                return qualitysBean.getQualityShortName();
            }
        }
        return "";
    }

    /**
     * Resets the panels, then requests a page of player data. Results come back through the play
     * handler: what 1 carries the failure string and what 2 the parsed dt payload.
     */
    private void getData() {
        controlsHidden = false;
        updateShareIcons();
        controlOverlay.setVisibility(View.GONE);
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            // The drawer is closed with its animation only if it is currently visible.
            animateDrawer(false);
        }
        jumpHeadLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the panel's space in the layout while the data loads.
        bottomPanelLayout.setVisibility(View.INVISIBLE);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("titleId", titleId);
        // An empty contentId or "-1" (any case) means there is no content, so the title id is sent
        // again under titleAppId.
        if (!TextUtils.isEmpty(contentId) && !"-1".equalsIgnoreCase(contentId)) {
            hashMap.put("contentId", contentId);
        } else {
            hashMap.put("titleAppId", titleId);
        }
        if (!TextUtils.isEmpty(modelType)) {
            hashMap.put("modelType", modelType);
        }
        if (!TextUtils.isEmpty(projectPageCode)) {
            hashMap.put("projectPageCode", projectPageCode);
        }
        hashMap.put("type", videoType);
        // videoType must be non-null here. For CHILDREN_SONG the focus id is sent as
        // childrenSongTopicId even when it is empty or null; other types send watchingFocusId only
        // when it is non-empty.
        if (videoType.equals("CHILDREN_SONG")) {
            hashMap.put("childrenSongTopicId", watchingFocusId);
        } else {
            if (watchingFocusId != null && !watchingFocusId.equals("")) {
                hashMap.put("watchingFocusId", watchingFocusId);
            }
        }
        // Pages hold 25 items; currentPage is sent unchanged, so the caller must advance it.
        hashMap.put("limit", 25);
        hashMap.put("page", currentPage);
        ApiRequest.postJsonFiltered(false, "https://player-api.example/cms/api/c/player/common", hashMap, new ApiCallback() {
            @Override
            public void onFail(String str) {
                Message message = new Message();
                message.what = 1;
                message.obj = str;
                getPlayHandler(ExoVideoPlayControl.this).sendMessage(message);
            }

            @Override
            public void onSuccess(String str) {
                i0.l(str);
                Gson gson = new Gson();
                try {
                    ResultData<MoviVideoData> json = gson.fromJson(str, new TypeToken<ResultData<MoviVideoData>>() {
                    }.getType());
                    Message message = new Message();
                    message.what = 2;
                    message.obj = json.getDt();
                    getPlayHandler(ExoVideoPlayControl.this).sendMessage(message);
                } catch (Exception e) {
                    i0.l(e.getMessage());
                }
            }
        });
    }

    /**
     * Picks the stream URL to send to a Lelink receiver. A selected quality whose short name
     * contains "1080" is never sent as is; the first entry without "1080" is used instead. If
     * nothing is selected, or every entry contains "1080", the first entry's URL is used.
     */
    private String getLelinkQualityUrl() {
        String originalUrl = "";
        if (!s_2.r(qualityList)) {
            Iterator<CurrentMediasBean.QualitysBean> it2 = qualityList.iterator();
            while (true) {
                if (it2.hasNext()) {
                    CurrentMediasBean.QualitysBean next = it2.next();
                    if (next.isSelect()) {
                        if (next.getQualityShortName().contains("1080")) {
                            // a selected 1080 quality is replaced by the first non-1080 one
                            Iterator<CurrentMediasBean.QualitysBean> it22 = qualityList.iterator();
                            while (true) {
                                if (it22.hasNext()) {
                                    CurrentMediasBean.QualitysBean next2 = it22.next();
                                    if (!next2.getQualityShortName().contains("1080")) {
                                        originalUrl = next2.getOriginalUrl();
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        } else {
                            originalUrl = next.getOriginalUrl();
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
            // An empty originalUrl here means no usable pick was found, so the first entry is the
            // fallback; "" is returned only when the guard above is not passed.
            return TextUtils.isEmpty(originalUrl) ? qualityList.get(0).getOriginalUrl() : originalUrl;
        }
        return originalUrl;
    }

    /**
     * Builds a fresh list on each call, with 1.0X preselected at index 2.
     */
    private List<FunctionSpeedModel> getSpeedData() {
        List<FunctionSpeedModel> arrayList = new ArrayList<>();
        arrayList.add(new FunctionSpeedModel("0.5X", 0.5f, false));
        arrayList.add(new FunctionSpeedModel("0.75X", 0.75f, false));
        arrayList.add(new FunctionSpeedModel("1.0X", 1.0f, true));
        arrayList.add(new FunctionSpeedModel("1.25X", 1.25f, false));
        arrayList.add(new FunctionSpeedModel("1.5X", 1.5f, false));
        arrayList.add(new FunctionSpeedModel("2.0X", 2.0f, false));
        return arrayList;
    }

    public static RelativeLayout getBottomLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.bottomLayout;
    }

    public static void applyMediaList(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.updateAdjacentMedia(list);
    }

    public static RelativeLayout getDrawerLayout(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.drawerLayout;
    }

    /**
     * adapterStyle 1001 selects the video icons and any other value the audio ones; the portrait
     * icons are the same for both.
     */
    private void initPlayerIcons() {
        this.playIconRes = adapterStyle == 1001 ? com.jalletia.movi.R.mipmap.ic_video_play : com.jalletia.movi.R.mipmap.ic_audio_play;
        this.pauseIconRes = adapterStyle == 1001 ? com.jalletia.movi.R.mipmap.ic_video_pause : com.jalletia.movi.R.mipmap.ic_audio_pause;
        portraitPlayIconRes = com.lanvezo.app.R.mipmap.ic_video_portrait_play;
        portraitPauseIconRes = com.lanvezo.app.R.mipmap.ic_video_portrait_pause;
        portraitPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
        playButton.setImageResource(playIconRes);
        nextIcon.setImageResource(com.jalletia.movi.R.mipmap.ic_video_next);
        progressSeekBar.setProgressDrawable(ContextCompat.getDrawable(context, com.jalletia.movi.R.drawable.seekbar_shape));
        progressSeekBar.setThumb(ContextCompat.getDrawable(context, com.lanvezo.app.R.mipmap.shape_seekbar_seek_dot));
    }

    public static TextView getTimeTextView(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.timeTextView;
    }

    public static List getCurrentMediaList(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.currentMediaList;
    }

    public static boolean setDlnaMode(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.dlnaMode = value;
        return value;
    }

    /**
     * Has an effect only while the bottom bar is visible; the view must use RelativeLayout params.
     */
    private void setViewBottomMargin(View view, int margin) {
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            relParams.bottomMargin = margin;
            view.setLayoutParams(relParams);
        }
    }

    /**
     * Forwards the position in milliseconds to updateChapterTip.
     */
    public static void updateAdProgress(ExoVideoPlayControl exoVideoPlayControl, long positionMs) {
        exoVideoPlayControl.updateChapterTip(positionMs);
    }

    public static List setCurrentMediaList(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.currentMediaList = list;
        return list;
    }

    public static int getPlayStateCode(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.playStateCode;
    }

    /**
     * Sets the loading animation and resizes the view; the view must already have layout params.
     */
    private void setLoadingImage(ImageView view, float heightDp, float widthDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.setImageResource(com.lanvezo.app.R.drawable.anim_loading_adult);
        layoutParams.height = g.l.a.c.u.w(heightDp);
        layoutParams.width = g.l.a.c.u.w(widthDp);
        view.setLayoutParams(layoutParams);
    }

    public static TextView getDurationView(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.durationView;
    }

    public static boolean setAdPlaying(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.adPlaying = value;
        return value;
    }

    public static int setPlayStateCode(ExoVideoPlayControl exoVideoPlayControl, int value) {
        exoVideoPlayControl.playStateCode = value;
        return value;
    }

    // shows the mid-roll ad whose time window covers the given position
    private void showMiddleAd(long positionMs) {
        // Nothing happens while ads are disabled or blocked, or while the pause ad or the overlay
        // is showing, so the mid-roll is not stacked on another ad view.
        if (adEnabled && !s_2.r(middleAdList) && !adBlocked && !adPauseVideoView.isShowing() && !adOverlayView.isShowing()) {
            for (AdvertiseList ad : middleAdList) {
                // The window is checked in whole seconds with both ends inclusive. Example: start
                // 30 and delay 15 match positions from 30000 to 45999 ms, since the division
                // truncates.
                long seconds = positionMs / 1000L;
                if (seconds < ad.getStartPlayTime() || seconds > ad.getStartPlayTime() + ad.getDelayTime()
                        || exoVideoView.getCurrentPlayState() == 4) {
                    continue;
                }
                // The view is shown only in state 11; otherwise it is reset and hidden but still
                // receives the ad data below.
                if (maxDisplayCount == 11) {
                    adMiddleView.setVisibility(View.VISIBLE);
                } else {
                    adMiddleView.reset();
                    adMiddleView.setVisibility(View.GONE);
                }
                adMiddleView.setUpAdData(ad, new AdMiddleView.OnAdActionListener() {
                    @Override
                    public void onAdClick(AdvertiseList clickedAd) {
                        // Full screen (state 11) is left before the click is forwarded; the click
                        // listener is optional.
                        if (maxDisplayCount == 11) {
                            exitFullScreen();
                        }
                        BestvBaseVideoPlayControl.OnAdClickListener listener = adClickListener;
                        if (listener != null) {
                            listener.onAdClick(clickedAd);
                        }
                    }

                    @Override
                    public void onClose() {
                        adMiddleView.setVisibility(View.GONE);
                    }
                });
                // Only the first ad whose window matches is set up on each call.
                break;
            }
            // Progress is pushed on every call while the view is visible, even when no ad window
            // matched this time.
            if (adMiddleView.getVisibility() == View.VISIBLE) {
                adMiddleView.updateProgress(positionMs / 1000L);
            }
        }
    }

    public static TextView getProgressText(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.progressTextView;
    }

    public static boolean setCasting(ExoVideoPlayControl exoVideoPlayControl, boolean value) {
        exoVideoPlayControl.casting = value;
        return value;
    }

    public static String getWatchingFocusId(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.watchingFocusId;
    }

    // shows the first pause ad (type 12) from the list
    private void showPauseAd() {
        // This mirrors the mid-roll guard: it is skipped while blocked, or while the mid-roll or
        // the overlay ad is showing.
        if (!s_2.r(pauseAdList) && !adBlocked && !adMiddleView.isShowing() && !adOverlayView.isShowing()) {
            Iterator<AdvertiseList> iterator = pauseAdList.iterator();
            AdvertiseList ad;
            // Scans for the first type 12 entry; if there is none, the method returns before the
            // view is made visible.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                ad = iterator.next();
            } while (ad.getType() != 12);
            adPauseVideoView.setVisibility(View.VISIBLE);
            // Once the user has closed the pause ad, later pauses skip the data setup and only
            // call show with the current full-screen state.
            if (!pauseAdClosed) {
                adPauseVideoView.setUpAdData(ad, new AdPauseVideoView.OnAdActionListener() {
                    @Override
                    public void onAdClick(AdvertiseList clickedAd) {
                        if (maxDisplayCount == 11) {
                            exitFullScreen();
                        }
                        BestvBaseVideoPlayControl.OnAdClickListener listener = adClickListener;
                        if (listener != null) {
                            listener.onAdClick(clickedAd);
                        }
                    }

                    @Override
                    public void onClose() {
                        // The flag is set before release so that later calls to showPauseAd take
                        // the show branch.
                        setPauseAdClosed(ExoVideoPlayControl.this, true);
                        adPauseVideoView.release();
                        adPauseVideoView.setVisibility(View.GONE);
                    }
                });
            } else {
                adPauseVideoView.show(maxDisplayCount == 11);
            }
            // This runs on both branches, so the layout always follows whether the state is 11.
            adPauseVideoView.setUpPortraitFullScreen(maxDisplayCount == 11);
        }
    }

    public static Handler getHandler(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.uiHandler;
    }

    public static boolean isPlaybackBlocked(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.playbackBlocked;
    }

    public static GnDrawerAdapter getDrawerAdapter(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.gnDrawerAdapter;
    }
}
