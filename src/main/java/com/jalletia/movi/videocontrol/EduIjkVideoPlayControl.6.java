package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.eduBean.EduThirdVideoClassListBean;
import com.lanvezo.app.model.eduBean.ThirdListTitleBean;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.adapter.EduTextAdapter;
import com.jalletia.movi.adapter.KnowledgeAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.zhouwei.mzbanner.MZBannerView;

import app.dlna.DlnaControlCenter2;
import app.dlna.DlnaUtils;
import app.download.DownloadEngine;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.utils.CollectionUtils;
import app.utils.LogUtils;
import app.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频点播
 * 支持dlan投屏
 */
public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener, VideoSelectionsEduAdapter.EduSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public RelativeLayout bottomBar;
    public View shadeView;
    public TextView qualityNameText;
    public TextView castStatusText;
    public int resumePositionSeconds;
    public LinearLayout bottomControlLayout;
    public ImageView lockIcon;
    public ImageView smallPlayIcon;
    public ConstraintLayout clControls;
    public TextView courseTitleText;
    public TextView confirmButton;
    public RelativeLayout controlsLayout;
    public ImageView autoPlayCheckIcon;
    public LinearLayout adLayout;
    public RelativeLayout castStartLayout;
    public LinearLayout bottomLayout;
    public RelativeLayout bottomLayout2;
    public LinearLayout bottomBarLayout;
    public View dividerView;
    public CustomSeekBar dlnaSeekBar;
    public ImageView hintImage;
    public ImageView hintCloseIcon;
    public String currentUnitId;
    public ImageView brightnessIcon;
    public TextView castLgButton;
    public List<CurrentMediasBean> currentMedias;
    public RelativeLayout controlsLayout2;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public RelativeLayout dlnaLayer;
    public RecyclerView classRecycler;
    public ImageView loadingIcon;
    public TextView emptyHintText;
    public View clickTriggerView;
    public LinearLayout bottomBar3;
    public RecyclerView episodeList;
    public LinearLayout hintBottomLayout;
    public MZBannerView bannerView;
    public RelativeLayout bottomPanel2;
    public ConstraintLayout rootLayout2;
    public ImageView collectIcon;
    public RelativeLayout hintThreeLayout;
    public boolean layoutReady;
    public ImageView replayIcon;
    public float lastRxBytes;
    public RelativeLayout bottomPanel3;
    public LinearLayout centerLayout;
    public ImageView backIcon;
    public String seriesId;
    public ImageView ivNextEpisode;
    public List<ThirdListTitleBean> thirdTitleList;
    public TextView labelText;
    public TextView castStatusText2;
    public TextView castDeviceText;
    public TextView castHintText;
    public TextView castRetryText;
    public ImageView castStateIcon;
    public RecyclerView castDeviceList;
    public RecyclerView titleRecycler;
    public LinearLayout bottomLayout3;
    public RelativeLayout castPanelLayout;
    public View bottomView;
    public ImageView closeIcon;
    public View bottomShadowView;
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();
    public List<EduUnitBean> unitList = new ArrayList<>();
    public int playMode = 101;
    public int defaultRequestCode = 1003;
    public boolean autoPlayNext = false;
    public boolean dlnaMode = false;
    public boolean courseListShown = false;
    public boolean knowledgeListShown = false;
    public List<CurrentMediasBean> mediaList2 = new ArrayList<>();
    public int currentPage = 0;
    public boolean screenLocked = false;
    public List<ScanDeviceBean> deviceList = new ArrayList<>();
    public boolean castPlaying = false;
    public List<CurrentMediasBean> allMediaList = new ArrayList<>();
    public int pageSize = 50;
    public boolean castConnected = false;
    public boolean gestureLocked = false;
    public boolean castSearchDone = false;
    public int lastCastPosition = -10086;
    public boolean fullscreen = false;
    public int pageIndex = 0;
    public String defaultTitle = "Sintel01";
    public String defaultSeriesName = "Sintel";
    public boolean controlsVisible = true;
    public boolean qualityListShown;
    public int selectedPosition;
    public boolean deviceListVisible;
    public Handler castHandler;
    public Context appContext;

    /**
     * Shows the network hint over the player: playback is paused and pending control-hide
     * callbacks are cleared so the hidden controls are not re-hidden underneath the hint.
     */
    private void showGestureHint() {
        if (NetworkUtils.M()) {
            if (BesApplication.getInstance().isDefaultEnabled()) {
                isPlaying = false;
                exoVideoView.pause();
                setSelectedTab(0);
                uiHandler.removeCallbacksAndMessages(null);
                hintBottomLayout.setVisibility(INVISIBLE);
                bottomBar3.setVisibility(INVISIBLE);
                bottomPanel3.setVisibility(VISIBLE);
                rootLayout2.setVisibility(GONE);
                adLayout.setVisibility(VISIBLE);
                hintImage.setVisibility(VISIBLE);
                hintCloseIcon.setVisibility(GONE);

                // swallow clicks so they don't reach the player below the hint
                adLayout.setOnClickListener(view -> {
                });
                // The checkbox state is kept in fullscreen; it only decides what confirm stores
                // under seven_day.
                autoPlayCheckIcon.setOnClickListener(view -> {
                    fullscreen = !fullscreen;
                    autoPlayCheckIcon.setImageResource(fullscreen ? R.mipmap.type_select : R.mipmap.login_unselect);
                });
                confirmButton.setOnClickListener(view -> {
                    // Confirm turns the hint off and stores the current time in seven_day when the
                    // box is ticked, otherwise 0, then resumes playback.
                    AppConfig.store.putBoolean("net_tip", false);
                    AppConfig.store.putLong("seven_day", fullscreen ? System.currentTimeMillis() : 0);
                    clickTriggerView.performClick();
                    adLayout.setVisibility(View.GONE);
                    bottomPanel3.setVisibility(View.GONE);
                    isPlaying = true;
                    exoVideoView.resume();
                    // Only a non-zero playSpeed is re-applied after resume; with 0 the player
                    // keeps its own rate.
                    if (playSpeed != 0) {//是否重新设置播放速率
                        LogUtils.log("重新设置速率");
                        exoVideoView.setSpeed(playSpeed);
                    }
                });
            }
        }
    }

    /**
     * Sets defaultTitle and returns the same value so the call can be used as an expression.
     */
    public static String setDefaultTitle(EduIjkVideoPlayControl control, String title) {
        control.defaultTitle = title;
        return title;
    }

    public static ImageView getCastStateIcon(EduIjkVideoPlayControl control) {
        return control.castStateIcon;
    }

    /**
     * The VIP panel appears only when showVip is true and the showOpenVipHintUI preference is
     * false; in every other case the panel is hidden and clickTriggerView is clicked at once.
     */
    private void showVipHint(boolean showVip) {
        if (!PreferenceUtils.getInstance().getBoolean("showOpenVipHintUI") && showVip) {
            bottomPanel3.setVisibility(VISIBLE);
            rootLayout2.setVisibility(GONE);
            hintThreeLayout.setVisibility(VISIBLE);
            bottomBar3.setVisibility(INVISIBLE);
            // Tapping anywhere on the VIP panel dismisses it and fires the same trigger click as
            // the no-hint path.
            hintThreeLayout.setOnClickListener(view -> {
                clickTriggerView.performClick();
                hintThreeLayout.setVisibility(GONE);
                bottomPanel3.setVisibility(GONE);
            });
        } else {
            bottomPanel3.setVisibility(GONE);
            clickTriggerView.performClick();
        }
    }

    public static String setDefaultSeriesName(EduIjkVideoPlayControl control, String seriesName) {
        control.defaultSeriesName = seriesName;
        return seriesName;
    }

    public static Handler getMessageHandler(EduIjkVideoPlayControl control) {
        return control.messageHandler;
    }

    /**
     * Toggles the knowledge-point panel: a second call closes it through setSelectedTab(0);
     * opening it clears the course and quality flags so only one panel is marked open.
     */
    private void showKnowledgeList() {
        if (knowledgeListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = false;
            qualityListShown = false;
            knowledgeListShown = true;

            setSelectedTab(3);
            titleRecycler.setVisibility(GONE);
            bottomPanel2.setVisibility(VISIBLE);
            emptyHintText.setVisibility(GONE);
            classRecycler.setVisibility(GONE);
            bannerView.setVisibility(GONE);
            episodeList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            KnowledgeAdapter selectionsAdapter = new KnowledgeAdapter(appContext, knowledgeList);
            episodeList.setAdapter(selectionsAdapter);

            // Single selection: exactly the tapped item is marked, every other item is cleared.
            selectionsAdapter.setOnItemClickListener((adapter, view, i) -> {
                for (int j = 0; j < knowledgeList.size(); j++) {
                    KnowledgeBean bean1 = knowledgeList.get(j);
                    if (j == i) {
                        bean1.setSelect(true);
                    } else {
                        bean1.setSelect(false);
                    }
                }
                selectionsAdapter.notifyDataSetChanged();
                // Opening time points are in seconds and seekTo takes milliseconds, e.g. 12.5 s
                // becomes 12500.
                exoVideoView.seekTo((int) (knowledgeList.get(i).getOpeningTimePoint() * 1000));
                setSelectedTab(0);
            });
        }
    }

    public static Context getAppContext(EduIjkVideoPlayControl control) {
        return control.appContext;
    }

    public static ConstraintLayout getClControls(EduIjkVideoPlayControl control) {
        return control.clControls;
    }

    /**
     * Toggles the quality panel. Nothing happens while the player state is 0, and with fewer than
     * two qualities there is nothing to choose, so only a toast is shown.
     */
    private void showEpisodeSelector() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        if (qualityList.size() < 2) {
            ToastUtil.showSmallToast("暂无清晰度信息");
            return;
        }
        if (qualityListShown) {
            setSelectedTab(0);
        } else {

            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);

            courseListShown = false;
            qualityListShown = true;
            knowledgeListShown = false;
            setSelectedTab(2);

            castLgButton.setVisibility(VISIBLE);
            titleRecycler.setVisibility(GONE);
            bottomPanel2.setVisibility(VISIBLE);
            emptyHintText.setVisibility(GONE);
            classRecycler.setVisibility(GONE);
            episodeList.setVisibility(VISIBLE);
            bannerView.setVisibility(GONE);
            // Qualities are laid out six per row.
            episodeList.setLayoutManager(new GridLayoutManager(appContext, 6));
            EduTextAdapter listAdapter = new EduTextAdapter(appContext, qualityList);
            episodeList.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener((adapter, view, i) -> {
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The position is read before stopPlayback; milliseconds are truncated to whole
                // seconds, e.g. 83456 ms gives 83.
                resumePositionSeconds = (int) (exoVideoView.getCurrentPosition() / 1000F);
                loadingIcon.setVisibility(VISIBLE);
                exoVideoView.stopPlayback();
                CurrentMediasBean.QualitysBean qualitysBean = qualityList.get(i);
                // A VIP-only quality is refused when the remaining VIP days are negative; the VIP
                // hint is shown instead.
                if (qualitysBean.isNeedVip()) {
                    if (BesApplication.getInstance().getVipDaysRemaining() < 0) {
                        showVipHint(true);
                        return;
                    }
                }
                // A purchased value of 0 blocks switching to this quality.
                if (qualitysBean.getPurchased() == 0) {
                    ToastUtil.showSmallToast("暂不支持该功能,请先付费");
                    return;
                }
                // Single selection, and the chosen name is saved as the preferred quality for
                // later playback.
                for (CurrentMediasBean.QualitysBean bean2 : qualityList) {
                    bean2.setSelect(false);
                }
                qualitysBean.setSelect(true);
                listAdapter.notifyDataSetChanged();
                PreferenceUtils.getInstance().putString("quality", qualitysBean.getQualityName());

                LogUtils.log("保存上一次的清晰度: " + qualitysBean.getQualityName());

                // The downloaded file is played only when it was stored in the same quality
                // (case-insensitive match); otherwise the stream URL of the chosen quality is
                // used.
                if (DownloadEngine.getInstance().isDownloaded(videoId)) {
                    if (DaoManager.selectDownloadInfoByTitleId(videoId).getSelectedQuality().equalsIgnoreCase(qualitysBean.getQualityName())) {
                        exoVideoView.setUrl(DownloadEngine.getInstance().getLocalPath(videoId));
                    } else {
                        exoVideoView.setUrl(qualitysBean.getOriginalUrl());
                    }
                } else {
                    exoVideoView.setUrl(qualitysBean.getOriginalUrl());
                }
                qualityNameText.setText(qualitysBean.getQualityName());//清晰度
                castStatusText.setText(qualitysBean.getQualityName());//清晰度
                setSelectedTab(0);
                // While casting, the cast device is restarted on the new URL and the local player
                // is muted so sound comes only from the cast device. currentUnitId keeps its
                // previous URL when the new one is empty.
                if (dlnaMode) {
                    String url1 = qualitysBean.getOriginalUrl();
                    if (!TextUtils.isEmpty(url1))
                        currentUnitId = url1;
                    exoVideoView.setMute(true);
                    DlnaControlCenter2.getInstance().startPlay(castDevice, currentUnitId, videoName, chapterTotalLength);
                }

                //清晰度选择
                playDefinition = castStatusText.getText().toString();
                // playDefinition is read back from castStatusText, so it must be set after the
                // label text above.
                exoVideoView.start();
                reportVideoSettings("播放清晰度");
                castPlaying = false;
                updateLoadingView();
            });
        }
    }

    public static boolean isCastConnected(EduIjkVideoPlayControl control) {
        return control.castConnected;
    }

    public static List getDeviceList(EduIjkVideoPlayControl control) {
        return control.deviceList;
    }

    /**
     * Toggles the course list. An empty mediaList2 only produces a toast. The entry whose title ID
     * matches pendingTitle (case-insensitive) is selected and scrolled to; with no match the first
     * entry is used.
     */
    private void showUnitList() {
        if (mediaList2.size() == 0) {
            ToastUtil.showSmallToast("暂无课程列表数据");
            return;
        }

        if (courseListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = true;
            qualityListShown = false;
            knowledgeListShown = false;

            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);
            setSelectedTab(1);
            boolean flag = false;
            //遍历集合，得到视频ID
            for (int i = 0; i < mediaList2.size(); i++) {
                if (mediaList2.get(i).getTitleId().equalsIgnoreCase(pendingTitle)) {
                    selectedPosition = i;
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                selectedPosition = 0;
            }
            //让RecyclerView滚动到指定的位置
            episodeList.scrollToPosition(selectedPosition);

            titleRecycler.setVisibility(GONE);
            emptyHintText.setText("");
            episodeList.setVisibility(GONE);
            emptyHintText.setVisibility(VISIBLE);
            classRecycler.setVisibility(VISIBLE);
            setBanner(mediaList2);
            bottomPanel2.setVisibility(VISIBLE);
        }
    }

    public static boolean setCastConnected(EduIjkVideoPlayControl control, boolean connected) {
        control.castConnected = connected;
        return connected;
    }

    public static void callUpdatePlayerViews(EduIjkVideoPlayControl control) {
        control.updatePlayerViews();
    }

    /**
     * Toggles the unit list, fetching its content for unitId. semester and subjectId are sent only
     * when pendingTag and pendingCover are non-empty.
     */
    private void loadUnitList(String unitId) {
        if (courseListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = true;
            qualityListShown = false;
            knowledgeListShown = false;

            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);
            setSelectedTab(1);
            HashMap<String, Object> map = new HashMap<>();
            map.put("unitId", unitId);
            if (!TextUtils.isEmpty(pendingTag)) {
                map.put("semester", pendingTag);
            }
            if (!TextUtils.isEmpty(pendingCover)) {
                map.put("subjectId", pendingCover);
            }

            ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/pc/unit", map, new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    LogUtils.log(data);
                    try {
                        Gson gson = new Gson();
                        // The response is parsed as a ResultData wrapping a list of EduUnitBean; a
                        // parse error is only logged and the list stays as it was.
                        ResultData<ArrayList<EduUnitBean>> result = gson.fromJson(data, new TypeToken<ResultData<ArrayList<EduUnitBean>>>() {
                        }.getType());
                        showEpisodeUnitsBridge(EduIjkVideoPlayControl.this, result.getDt(), unitId);
                    } catch (Exception e) {
                        LogUtils.log(e.getMessage());
                    }
                }

                // A failed request is ignored without feedback.
                @Override
                public void onFail(String errorMessage) {

                }
            });
        }
    }

    /**
     * Builds a fresh list on every call, so callers may change the selection flags freely; 1X is
     * the preselected entry.
     */
    public static List<FunctionSpeedModel> getSpeedData() {
        List<FunctionSpeedModel> list = new ArrayList<>();
        list.add(new FunctionSpeedModel("0.5X", 0.5F, false));
        list.add(new FunctionSpeedModel("0.75X", 0.75F, false));
        list.add(new FunctionSpeedModel("1X", 1.0F, true));
        list.add(new FunctionSpeedModel("1.25X", 1.25F, false));
        list.add(new FunctionSpeedModel("1.5X", 1.5F, false));
        list.add(new FunctionSpeedModel("2X", 2.0F, false));
        return list;
    }

    /**
     * Does nothing unless deviceListVisible is set. The request asks for page pageIndex with up to
     * pageSize (50) entries.
     */
    private void getThirdVideoList() {
        if (!deviceListVisible) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("contentId", seriesIdentifier);
        map.put("seriesId", seriesId);
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));
        LogUtils.debug("MyThree------contentId====" + seriesIdentifier + "    seriesId=======" + seriesId + "      limit=========" + pageSize + "    page==========" + currentPage);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                EduThirdVideoClassListBean bean = EduThirdVideoClassListBean.parse(data);
                // The current media list is replaced wholesale by the new page, not appended to.
                getCurrentMedias(EduIjkVideoPlayControl.this).clear();
                getCurrentMedias(EduIjkVideoPlayControl.this).addAll(bean.getDt());
                setBanner(getCurrentMedias(EduIjkVideoPlayControl.this));
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtil.showSmallToast(errorMessage);
            }
        });
    }

    public static List getCurrentMediaList(EduIjkVideoPlayControl control) {
        return control.currentMedias;
    }

    public static CustomSeekBar getDlnaSeekBar(EduIjkVideoPlayControl control) {
        return control.dlnaSeekBar;
    }

    public static List setCurrentMediaList(EduIjkVideoPlayControl control, List medias) {
        control.currentMedias = medias;
        return medias;
    }

    public static int getLastCastPosition(EduIjkVideoPlayControl control) {
        return control.lastCastPosition;
    }

    /**
     * Toggles the full media list. Content comes from the server when deviceListVisible is set or
     * thirdTitleList has entries, otherwise from allMediaList; thirdTitleList must not be null
     * here.
     */
    private void showAllMediaList() {
        if (courseListShown) {
            setSelectedTab(0);
        } else {
            courseListShown = true;
            qualityListShown = false;
            bottomBar.setVisibility(GONE);
            bottomLayout2.setVisibility(GONE);
            setSelectedTab(1);

            titleRecycler.setVisibility(GONE);
            emptyHintText.setText("");
            episodeList.setVisibility(GONE);
            emptyHintText.setVisibility(VISIBLE);
            classRecycler.setVisibility(VISIBLE);
            if (deviceListVisible || thirdTitleList.size() > 0) {
                getThirdVideoList();
            } else {
                setBanner(allMediaList);
            }

            setupThirdTitleList();
            bottomPanel2.setVisibility(VISIBLE);
        }
    }

    public static void callResetPlayerViews(EduIjkVideoPlayControl control) {
        control.resetPlayerViews();
    }

    public static int setLastCastPosition(EduIjkVideoPlayControl control, int position) {
        control.lastCastPosition = position;
        return position;
    }

    private void stopDeviceSearch() {
        DlnaControlCenter2.getInstance().stopSearch();
    }

    public static boolean setAutoPlayNext(EduIjkVideoPlayControl control, boolean autoPlay) {
        control.autoPlayNext = autoPlay;
        return autoPlay;
    }

    public static void callApplyCastState(EduIjkVideoPlayControl control, boolean state) {
        control.applyCastState(state);
    }

    /**
     * Opens the cast panel with local playback paused and any running search stopped.
     */
    private void startCasting() {
        exoVideoView.pause();
        castPanelLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
        castDeviceText.setText(DlnaUtils.getDeviceName(appContext));
        castStatusText.setVisibility(INVISIBLE);
        DlnaControlCenter2.getInstance().stopSearch();
        LogUtils.debug("MyDevices------startFindDevice===" + castDevices.size());

        // The "no device found" state is shown only when the device list is already empty at this
        // call, and only after 6000 ms; castHandler must be set before this runs.
        if (CollectionUtils.isEmpty(castDevices)) {
            castHandler.postDelayed(() -> {
                castStatusText2.setText("未搜索到投屏设备");
                bottomLayout.setVisibility(VISIBLE);
                castDeviceText.setVisibility(VISIBLE);
                castHintText.setText("请确保手机和投屏设备连接相同的Wi-Fi");
                castHintText.setTextColor(Color.parseColor("#9E9EA2"));
                castHintText.setTextSize(11);
                castRetryText.setVisibility(VISIBLE);
                castDeviceList.setVisibility(INVISIBLE);
            }, 6000);
        }
    }

    public static boolean setGestureLocked(EduIjkVideoPlayControl control, boolean locked) {
        control.gestureLocked = locked;
        return locked;
    }

    /**
     * Shows the bottom controls now and hides them 5000 ms later. When the screen is locked only
     * bottomView is shown. Each call posts its own delayed hide; earlier ones are not cancelled
     * here.
     */
    private void scheduleControlsHide() {
        if (screenLocked) {
            if (bottomView != null) {
                bottomView.setVisibility(VISIBLE);
            }
        } else {
            if (bottomView != null) {
                bottomView.setVisibility(VISIBLE);
            }
            if (bottomLayout2 != null) {
                bottomLayout2.setVisibility(VISIBLE);
            }
            if (bottomShadowView != null) {
                bottomShadowView.setVisibility(VISIBLE);
            }
        }

        uiHandler.postDelayed(() -> {
            controlsVisible = false;
            // In play mode 103 all overlay controls are hidden, but while casting the center
            // layout is kept visible and the cast start layout is hidden.
            if (playMode == 103) {
                bottomBar.setVisibility(INVISIBLE);
                centerLayout.setVisibility(INVISIBLE);
                lockIcon.setVisibility(INVISIBLE);

                bottomLayout3.setVisibility(GONE);
                dividerView.setVisibility(VISIBLE);
                bottomControlLayout.setVisibility(INVISIBLE);
                bottomLayout2.setVisibility(INVISIBLE);
                clControls.setVisibility(GONE);
                if (dlnaMode) {
                    castStartLayout.setVisibility(GONE);
                    centerLayout.setVisibility(VISIBLE);
                }
            } else {
                if (defaultSeekStep == 11) {
                    bottomBar.setVisibility(INVISIBLE);
                    centerLayout.setVisibility(INVISIBLE);
                    // lockIcon must carry a tag, since getTag().toString() is called on it. The
                    // lock icon hides only when the tag is "unlock", so it stays on screen while
                    // locked.
                    if (lockIcon.getTag().toString().equals("unlock")) {
                        lockIcon.setVisibility(INVISIBLE);
                    }

                    bottomLayout3.setVisibility(GONE);
                    dividerView.setVisibility(VISIBLE);
                    bottomControlLayout.setVisibility(INVISIBLE);
                } else {
                    controlsLayout.setVisibility(INVISIBLE);
                    controlsLayout2.setVisibility(INVISIBLE);
                    dlnaLayer.setVisibility(GONE);
                    brightnessIcon.setVisibility(INVISIBLE);
                    //检查当前视频是否在播放
                    if (isPlaying) {
                        smallPlayIcon.setVisibility(INVISIBLE);
                    }
                }
            }

            // Runs after the mode-specific branch, so a visible bottomBarLayout always ends with
            // bottomBar gone, even where a branch set it invisible.
            if (bottomBarLayout.getVisibility() == VISIBLE) {
                bottomBar.setVisibility(GONE);
            }
            if (bottomView != null) {
                bottomView.setVisibility(GONE);
            }
            if (bottomLayout2 != null) {
                bottomLayout2.setVisibility(GONE);
            }
            if (bottomShadowView != null) {
                bottomShadowView.setVisibility(GONE);
            }
        }, 5000);
    }

    /**
     * Spins ivNextEpisode through one full turn at a steady rate over 1000 ms, once.
     */
    private void showCastAnim() {
        final ObjectAnimator spinnerAnimator = ObjectAnimator.ofFloat(ivNextEpisode, "rotation", 0, 360);
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        spinnerAnimator.setDuration(1000);
        spinnerAnimator.start();
    }

    public static boolean isCastSearchDone(EduIjkVideoPlayControl control) {
        return control.castSearchDone;
    }

    public static boolean setCastSearchDone(EduIjkVideoPlayControl control, boolean done) {
        control.castSearchDone = done;
        return done;
    }

}
