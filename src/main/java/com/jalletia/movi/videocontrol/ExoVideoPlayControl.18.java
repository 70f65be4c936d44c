package com.jalletia.movi.videocontrol;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.MovititlePointBean;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.view.LiveNoticeView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.SubsectionSeekBar;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import core.app.common.download.DownloadEngine;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ColoredTextBuilder;
import app.util.ToastUtil;
import app.util.VersionUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import player.callback.LiveStreamView;
import player.callback.PlayerCallback;
import app.dlna.DlnaControlCenter;

import core.tools.base.util.CollectionUtils;
import core.tools.base.util.LogUtils;
import core.tools.base.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener,
        ProgressPlayerListener, GestureCallback {
    public final int stateIdle = 3;
    public final int statePrepared = 1;
    public final int statePaused = 2;
    public final int stateCompleted = 0;
    public LinearLayout castBackLayout;
    public LinearLayout bottomBarLayout2;
    public TextView introLicenseText;
    public TextView titleText2;
    public TextView dlnaQualityText;
    public TextView dlnaHintText;
    public TextView feedbackHintText;
    public TextView hintText;
    public TextView tipText;
    public String tipMessage;


    public CustomSeekBar progressSeekBar3;
    public ImageView posterImage;
    public SubsectionSeekBar subsectionSeekBar;


    public Bitmap coverBitmap;
    public boolean errorShown = false;

    public PortraitBottomView portraitBottomView;
    public LivePortraitTopView livePortraitTopView;
    public LivePortraitBottomView livePortraitBottom;
    public RecyclerView castRecyclerView;
    public boolean fullscreenLocked = false;
    public Map<String, String> requestParams = new LinkedHashMap<>();
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public boolean hideScheduled = false;
    public TextView qualityText;

    public ImageView collectIcon;
    public ImageView portraitPlayIcon;
    public ImageView castIcon;
    public ImageView coverIcon;
    public ImageView sideIcon;
    public boolean isCasting = false;

    public Handler castHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public List<VideoSelectionsVO> selectionList = new ArrayList<>();
    public int currentPage = 0;
    public boolean isMediaLoading = false;
    public List<CurrentMediasBean.QualitysBean> dlnaQualityList = new ArrayList<>();


    public boolean isLikeFeedbackSent = false;
    public int playMode = 101;
    public int adapterStyle = 1001;
    public boolean playEnabled = true;
    public boolean panelShown = false;
    public float playbackSpeed;
    public float playbackSpeed2;
    public int resumePosition;
    public PlayerCallback playListener;
    public boolean useBuiltInCast;
    public boolean isChapterShown = false;

    public boolean adShown = false;
    public String defaultTitle = "Sintel";
    public boolean isLiveContentShown = false;
    public boolean seekPending = false;

    public RelativeLayout adLayout;
    public RelativeLayout functionLayout;
    public TextView portraitQualityText;
    public AnimRippleView rippleView;
    public AnimRippleView secondRippleView;

    public String currentUrl2;
    public String bitrateType;
    public String contentId;
    public String modelType;
    public String watchingFocusId;
    public String titleId;
    public RelativeLayout adOverlay;
    public boolean isSwitching;


    public boolean dlnaEnabled = false;
    public Boolean smallPlayMode;
    /**
     * The chained assignment sets both fields to Boolean.FALSE, so neither starts as null.
     */
    public Boolean stadiumMode = smallPlayMode = Boolean.FALSE;
    public boolean dlnaConnected = false;
    public boolean isPortraitLive = false;
    public boolean liveSeekEnabled;

    public boolean xfactor;
    public ImageView noticeIcon;
    public boolean zbFull = false;
    public boolean allowLiveSeek = false;
    public Context context;

    /**
     * An empty license hides the bar and leaves any pending message 17 in place.
     */
    public void setUpLiveRoomLiscence(String licenseNumber) {
        if (TextUtils.isEmpty(licenseNumber)) {
            bottomBarLayout2.setVisibility(GONE);
            return;
        }

        // Removing message 17 first keeps only one 10-second hide timer pending when this is
        // called again.
        handler.removeMessages(17);
        bottomBarLayout2.setVisibility(VISIBLE);
        introLicenseText.setText("备案号：" + licenseNumber);
        dlnaHintText.setVisibility(GONE);
        titleText2.setVisibility(GONE);

        handler.sendEmptyMessageDelayed(17, 10000L);
        // maxDisplayCount is 11 after setZbFull, which picks the larger bottom margin.
        if (maxDisplayCount == 11) {
            setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_70));
        } else {
            setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_40));
        }
    }

    /**
     * No empty check here, so the bar is always shown with a dp_90 margin.
     */
    public void setUpPortraitLiveRoomLiscence(String licenseNumber) {
        handler.removeMessages(17);
        bottomBarLayout2.setVisibility(VISIBLE);
        introLicenseText.setText("备案号：" + licenseNumber);
        dlnaHintText.setVisibility(GONE);
        titleText2.setVisibility(GONE);
        handler.sendEmptyMessageDelayed(17, 10000L);
        setViewBottomMargin(bottomBarLayout2, getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_90));

    }

    public void setXfactor(boolean xfactor) {
        this.xfactor = xfactor;
    }

    public void setivBgGone() {
        posterImage.setVisibility(GONE);
    }

    /**
     * Sets maxDisplayCount to 11 whatever the argument is.
     */
    public void setZbFull(boolean isLive) {
        this.zbFull = isLive;
        this.maxDisplayCount = 11;
    }

    public RelativeLayout liveNoticeLayout;
    public LiveNoticeView liveNoticeView;

    /**
     * The notice layout is visible only when maxDisplayCount is 11. The icon is always shown,
     * while the notice view itself starts hidden.
     */
    public void setupLiveMessage(LiveMessage liveMessage, FragmentManager fragmentManager) {
        setShowLiveNotice(true);
        if (maxDisplayCount == 11) {
            liveNoticeLayout.setVisibility(VISIBLE);
        } else {
            liveNoticeLayout.setVisibility(GONE);
        }
        noticeIcon.setVisibility(VISIBLE);
        liveNoticeView.setVisibility(GONE);
        liveNoticeView.setData(liveMessage, fragmentManager, getContext().getClass().getName());

        liveNoticeView.setOnSelectListener(new LiveNoticeView.OnSelectListener() {
            @Override
            public void onClose() {
                // Closing the notice brings the share icon back.
                getLiveNoticeView(ExoVideoPlayControl.this).setVisibility(GONE);
                getShareIcon(ExoVideoPlayControl.this).setVisibility(VISIBLE);
            }

            @Override
            public void onUrlSelected(String url) {
                exitFullScreen();
            }

            @Override
            public void onConfirm() {
                exitFullScreen();
            }
        });
    }

    public RelativeLayout fullAnnouncementLayout;
    public TextView announcementText;
    public boolean announcementShown;

    public void setupAnnouncementData(String message) {
        // Skipped while the ad overlay is visible, while casting, or for an empty message.
        if (adOverlay.getVisibility() != VISIBLE && !isCasting && !TextUtils.isEmpty(message)) {
            // Restarts the 10-second timer for message 18, so repeated announcements extend the
            // display instead of stacking.
            handler.removeMessages(18);
            handler.sendEmptyMessageDelayed(18, 10000L);
            // Set even when the layout stays GONE because maxDisplayCount is not 11.
            announcementShown = true;
            fullAnnouncementLayout.setVisibility(maxDisplayCount == 11 ? VISIBLE : GONE);
            announcementText.setText(ColoredTextBuilder.create(getContext()).append("管理公告：", Color.parseColor("#9CE387")).append(message, Color.parseColor("#66D047")).build());
        }
    }

    /**
     * The first three branches do nothing. Playback starts only in the last branch, and only when
     * the tip view is hidden or NetworkUtils.M() is false.
     */
    public void checkWifiAndPlay() {
        if ((playMode == 104) && (maxDisplayCount == 10)) {

        } else if (DownloadEngine.getInstance().isDownloaded(titleId)) {

        } else if (livePortraitBottom != null) {

        } else {
            if (programRightTipView.getVisibility() == VISIBLE && NetworkUtils.M()) {
                ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
                // When the tip is up in mode 107, the live stream listener is still told it is
                // prepared.
                if (playMode == 107 && playListener != null && playListener instanceof LiveStreamView) {
                    ((LiveStreamView) playListener).onPrepared();
                }
            } else {
                startPlaybackWithNetworkCheck();
            }
        }
    }


    /**
     * If chapterPoints already holds items, it is refilled in place so that the same list instance
     * is kept. Otherwise the passed list is adopted as is.
     */
    public void setSectionPoints(List<MovititlePointBean> movititlePointBeans, int totalTime) {
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            chapterPoints.clear();
            chapterPoints.addAll(movititlePointBeans);
        } else {
            chapterPoints = movititlePointBeans;
        }
        totalDuration = totalTime;
        if (!CollectionUtils.isEmpty(movititlePointBeans)) {
            subsectionSeekBar.setSectionThresholdBeans(getChapterSectionBars());
            subsectionSeekBar.setSectionBeans(getChapterSections());
            subsectionSeekBar.setVisibility(VISIBLE);
            progressSeekBar3.setVisibility(GONE);
            List<Integer> kayBars = new ArrayList<>();
            // playbackSpeed is treated as a point in seconds and turned into a percentage of
            // totalDuration. For example, 90 / 1800 * 100 gives 5. totalTime should be above zero
            // and in the same unit.
            if (playbackSpeed > 0) {
                kayBars.add((int) ((playbackSpeed / totalDuration) * 100.0));
            }
            subsectionSeekBar.setKayBars(kayBars);
        } else {
            subsectionSeekBar.setVisibility(GONE);
            progressSeekBar3.setVisibility(VISIBLE);
        }

        // Runs whether or not any chapters exist, so the portrait bar is also updated with an
        // empty list.
        portraitBottomView.setChapterData(movititlePointBeans, getChapterSectionBars(), getChapterSections());


    }

    public boolean isPortraitLiveMode() {
        return isPortraitLive;
    }

    public boolean isLiveSeekEnabled() {
        return liveSeekEnabled;
    }

    public boolean isFullscreenFlag() {
        return dlnaConnected;
    }

    public boolean isXFactor() {
        return xfactor;
    }

    public void setupLiveSmallPlayMode(boolean small, boolean isStadium) {
        stadiumMode = isStadium;
        smallPlayMode = small;
        // Forwarded only in mode 107, and only when livePortraitTopView exists.
        if (playMode == 107 && livePortraitTopView != null) {
            livePortraitTopView.setupLiveSmallPlayMode(isStadium, small);
        }

    }

    /**
     * A null streamRel throws inside the try block, leaving requestParams only partly filled. The
     * LinkedHashMap keeps the keys in put order.
     */
    public void setupPlayHeadData(String firstId, LiveStudioStreamRelVoList streamRel) {
        try {
            requestParams.put("version", "" + VersionUtil.getVersionCode(getContext()));
            requestParams.put("platform", "android");
            requestParams.put("liveType", TextUtils.isEmpty(streamRel.getType()) ? "" : streamRel.getType());
            requestParams.put("playType", "10");
            requestParams.put("firstId", firstId);
            // Falls back to titleId when liveId is empty.
            requestParams.put("secondId", TextUtils.isEmpty(streamRel.getLiveId()) ? streamRel.getTitleId() : streamRel.getLiveId());
            requestParams.put("thirdId", !TextUtils.isEmpty(streamRel.getId()) ? streamRel.getId() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the chosen quality. The selection flags are rebuilt so that only one entry is
     * marked, and playback then restarts from the new URL. If the requested id is not in
     * qualityList, the previously marked entry is used again. If nothing was marked, index 0 is
     * used.
     */
    public void setupQuality(CurrentMediasBean.QualitysBean qualitysBean) {
        // index: the previously selected quality, used when the requested one is not in the list
        int index = 0;
        int findIndex = 0;
        boolean isFind = false;
        for (CurrentMediasBean.QualitysBean bean : qualityList) {
            if (bean.isSelect()) {
                index = qualityList.indexOf(bean);
            }

            bean.setSelect(false);
            if (qualitysBean.getId().equalsIgnoreCase(bean.getId())) {
                findIndex = qualityList.indexOf(bean);
                isFind = true;
            }
        }
        if (isFind) {
            requestParams.put("forthId", TextUtils.isEmpty(qualitysBean.getId()) ? "" : qualitysBean.getId());
            qualitysBean.setSelect(true);
            qualityList.get(findIndex).setSelect(true);
        } else {
            requestParams.put("forthId", TextUtils.isEmpty(qualityList.get(index).getId()) ? "" : qualityList.get(index).getId());
            qualityList.get(index).setSelect(true);
        }

        // Stored in whole seconds. For example, 95500 ms becomes 95.
        resumePosition = (int) (exoVideoView.getCurrentPosition() / 1000.0F);
        // In mode 107 without allowLiveSeek, the stream restarts from 0 instead of the old offset.
        if (playMode == 107 && !allowLiveSeek) {
            resumePosition = 0;
        }
        try {
            // The cover bitmap is shown over the view while the stream is stopped and reloaded.
            posterImage.setImageBitmap(coverBitmap);
        } catch (Throwable tr) {

            tr.printStackTrace();
        }
        posterImage.setVisibility(VISIBLE);
        exoVideoView.stopPlayback();

        // Saves the name of the quality actually applied, which is the fallback entry when the
        // request was not found.
        PreferenceUtils.getInstance().put("quality", isFind ? qualitysBean.getQualityName() : qualityList.get(index).getQualityName());
        LogUtils.log("保存上一次的清晰度: " + qualitysBean.getQualityName());
        buildRequestHeaders();
        if (DownloadEngine.getInstance().isDownloaded(videoId)) {
            // The local file is used only when the downloaded quality matches the requested one.
            // Otherwise the network URL is used.
            if (DaoManager.selectDownloadInfoByTitleId(videoId).getSelectedQuality().equalsIgnoreCase(qualitysBean.getQualityName())) {
                exoVideoView.setUrl(DownloadEngine.getInstance().getDownloadPath(videoId), requestParams);
            } else {
                exoVideoView.setUrl(qualitysBean.getOriginalUrl(), requestParams);
            }
        } else {
            // When found, qualityUrl is preferred and originalUrl is used only if it is empty. The
            // fallback entry always uses its originalUrl.
            exoVideoView.setUrl(isFind ? TextUtils.isEmpty(qualitysBean.getQualityUrl()) ? qualitysBean.getOriginalUrl() : qualitysBean.getQualityUrl() : qualityList.get(index).getOriginalUrl(), requestParams);
        }

        bitrateType = qualitysBean.getBitrateType();
        qualityText.setText(isFind ? qualitysBean.getQualityName() : qualityList.get(index).getQualityName());
        portraitQualityText.setText(isFind ? qualitysBean.getQualityName() : qualityList.get(index).getQualityName());
        showFeedbackPanel(0);
        // While casting, the device gets the same quality with the current position in
        // milliseconds as a string, and local playback is muted.
        if (isCasting) {
            currentUrl2 = TextUtils.isEmpty(qualitysBean.getQualityUrl()) ? qualitysBean.getOriginalUrl() : qualitysBean.getQualityUrl();
            dlnaQualityText.setText(qualitysBean.getQualityName());
            DlnaControlCenter.getInstance().playWithCast(curTpDevice, qualitysBean.getQualityShortName(), currentUrl2, videoName, totalDuration, liveRoomId, useBuiltInCast, "" + exoVideoView.getCurrentPosition());
            exoVideoView.setMute(true);
        }
        playDefinition = qualityText.getText().toString();
        exoVideoView.start();

        trackEvent("播放清晰度");

    }

    /**
     * Cast-only switch. The whole sequence is wrapped in try/catch, so an exception stops the
     * remaining steps without propagating.
     */
    public void setupDlnaQuality(CurrentMediasBean.QualitysBean qualitysBean) {
        try {
            requestParams.put("forthId", TextUtils.isEmpty(qualitysBean.getId()) ? "" : qualitysBean.getId());
            resumePosition = (int) (exoVideoView.getCurrentPosition() / 1000.0F);
            if (playMode == 107 && !allowLiveSeek) {
                resumePosition = 0;
            }

            try {
                posterImage.setImageBitmap(coverBitmap);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            posterImage.setVisibility(VISIBLE);
            exoVideoView.stopPlayback();

            PreferenceUtils.getInstance().put("quality", qualitysBean.getQualityName());
            LogUtils.log("保存上一次的清晰度: " + qualitysBean.getQualityName());
            buildRequestHeaders();
            exoVideoView.setUrl(qualitysBean.getOriginalUrl(), requestParams);
            qualityText.setText(qualitysBean.getQualityName());
            portraitQualityText.setText(qualitysBean.getQualityName());
            showFeedbackPanel(0);
            String vodUrl = qualitysBean.getOriginalUrl();
            // An empty originalUrl keeps the previous cast URL in currentUrl2.
            if (!TextUtils.isEmpty(vodUrl))
                currentUrl2 = vodUrl;
            dlnaQualityText.setText(useBuiltInCast ? qualitysBean.getQualityName() : getLelinkDlnaQualityName());
            // Converts the position back to milliseconds at whole-second precision. For example,
            // 95 becomes "95000".
            DlnaControlCenter.getInstance().playWithCast(curTpDevice, qualitysBean.getQualityShortName(), currentUrl2, videoName, totalDuration, liveRoomId, useBuiltInCast, "" + resumePosition * 1000);
            bitrateType = qualitysBean.getBitrateType();
            playDefinition = qualityText.getText().toString();
            exoVideoView.start();
            exoVideoView.setMute(true);
            trackEvent("播放清晰度");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The model is expected to hold the new intended state already: true means add, false means
     * cancel.
     */
    public void toggleCollection(FunctionModel functionModel) {

        // A logged-out user gets the panel closed, leaves fullscreen and is handed to the login
        // listener. No request is sent.
        if (!BesApplication.getInstance().isUserLogin()) {
            functionLayout.setVisibility(GONE);
            exitFullScreen();
            if (onVipLoginListening != null) {
                onVipLoginListening.onVipLogin();
            }
            return;
        }
        // Captured before the request so that both callbacks report the state that was attempted.
        boolean status = functionModel.isSelect();
        String typeName = !TextUtils.isEmpty(seriesIdCode) && !"-1".equalsIgnoreCase(seriesIdCode) ? "剧集" : "单片视频";
        trackCollection(getContext(), contentId, defaultTitle, titleId, defaultTitle, typeName, status, "播放器内");
        String apiUrl = status ? "https://service.example/cms/api/c/collection/add"
                : "https://service.example/cms/api/c/collection/cancel";
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", TextUtils.isEmpty(seriesIdCode) ? "" : seriesIdCode);
        params.put("titleId", TextUtils.isEmpty(videoId) ? "" : videoId);
        params.put("watchingFocusId", TextUtils.isEmpty(watchingFocusId) ? "" : watchingFocusId);
        if (!TextUtils.isEmpty(modelType))
            params.put("modelType", modelType);
        ApiRequest.postJsonFiltered(false, apiUrl, params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtil.showSmallToast(status ? "已加入我的收藏" : "移出我的收藏");

                        if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                            if (status) {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onCollectAdded(true);
                            } else {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onCollectCanceled(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showSmallToast(msg);
                        // On failure the model flag is flipped back and the drawer list is redrawn
                        // to match.
                        functionModel.setSelect(!functionModel.isSelect());
                        getDrawerAdapter(ExoVideoPlayControl.this).notifyDataSetChanged();
                        if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                            if (status) {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onCollectAdded(false);
                            } else {
                                getFeedbackPresenter(ExoVideoPlayControl.this).onCollectCanceled(false);
                            }
                        }
                    }
                });

    }

    public ProgramRightTipView programRightTipView;


    /**
     * Seeks only forward, and only when the stored preference is on (default false) and playMode
     * is 103 or 106.
     */
    public void jumpToHeaderEnd() {
        boolean jumpHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        if (playbackSpeed > 0 && jumpHeaderEnd && (playMode == 103 || playMode == 106)) {
            if (playbackSpeed * 1000.0F > exoVideoView.getCurrentPosition()) {
                // Local seek takes milliseconds, while the cast device gets whole seconds. For
                // example, 90.5 gives 90500 ms locally and 90 on the cast device.
                exoVideoView.seekTo((int) (playbackSpeed * 1000.0F));
                if (isCasting) {
                    DlnaControlCenter.getInstance().delayedSeek(curTpDevice, (int) (playbackSpeed));
                }
            }
        }
    }


    @Override
    public void onStarted() {

    }

    @Override
    public void onGestureCancel() {
    }

    private void clearPendingState() {

    }

    private String getDataTrafficTip() {
        return "继续播放将消耗流量";
    }


    public void setImage(@DrawableRes int resId) {
        posterImage.setImageResource(resId);
    }

    public ExoVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // context is stored before initViews, so it is already set while the views are built.
        this.context = context;
        initViews();
    }

    public ExoVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

}
