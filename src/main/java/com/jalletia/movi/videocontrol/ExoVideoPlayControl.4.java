package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.lanvezo.app.adapter.TvVideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.adapter.FanKuiAdapter;
import com.jalletia.movi.adapter.PortraitSpeedAdapter;
import com.jalletia.movi.adapter.TextAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FanKuiModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.widget.AdVideoView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.windows.FullPopularityRankView;
import com.jalletia.movi.windows.LandShareView;

import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;

import app.dlna.NetSpeedMonitor;
import player.callback.VisibilityListener;
import player.callback.PlayerUiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import base.common.util.core.LogUtils;
import base.common.util.core.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {

    public RelativeLayout controlBarLayout;
    public TextView feedbackText;
    public VideoSelectionsMvAdapter selectionsAdapter;
    public RecyclerView feedbackRecycler;
    public String referModule;
    public RecyclerView contentRecycler;
    public ImageView shareIcon;
    public RoundImageView avatarImage;
    public LinearLayout audioBottomCenterLayout;
    public ImageView nextIcon;
    public TextView liveTimeText;
    public CustomSeekBar progressSeekBar;
    public TextView jumpButtonText;
    public boolean castPlaying;
    public TextView portraitTryTimeText;
    public LinearLayout episodeLayout;
    public TextView bottomTimeText;
    public ImageView playIcon;
    public NetSpeedMonitor castHelper;
    public TextView totalTimeText;
    public RelativeLayout adLayout;
    public String drawTitle;
    public RelativeLayout qualityLayout;
    public PlayerUiCallback programSelectListener;
    public ImageView castExitIcon;
    public VideoProgramDrawerAdapter programDrawerAdapter;
    public TvVideoProgramDrawerAdapter programDrawerAdapter2;
    public LandShareView landShareView;
    public int defaultPlayMode;
    public FullPopularityRankView popularityRankView;
    public int programPageIndex;
    public TextView episodeHintText;
    public ConstraintLayout jumpHeadLayout;
    public float playbackSpeed;
    public LinearLayout castLayout;
    public LinearLayout deviceLayout;
    public LinearLayout emptyDeviceLayout;
    public TextView castTitleText;
    public String titleId;
    public TextView castProgressText;
    public RecyclerView feedbackGrid;
    public RelativeLayout backButton;
    public ImageView backIcon;
    public RelativeLayout controlOverlay;
    public VisibilityListener castStatusHelper;
    public int channelIndex;
    public ImageView likeIcon;
    public LinearLayout speedTitleLayout;
    public RelativeLayout bottomBarLayout;
    public GifImageView loadingGif;
    public RecyclerView chapterRecyclerView;
    public ImageView castIcon;
    public ImageView deviceRefreshIcon;
    public TextView speedText;
    public List<FanKuiModel> feedbackList;
    public LinearLayout chapterMenuLayout;
    public LinearLayout chapterListLayout;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public TextView chapterLabelText;
    public ImageView adCloseIcon;
    public TextView titleText;
    public int selectedPosition;
    public ImageView audioPrevImage;
    public DeviceAdapter deviceAdapter;
    public boolean recommendShown;
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public List<CurrentMediasBean> mediaList2 = new ArrayList<>();
    public int adapterStyle = 1001;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public boolean isCasting = false;
    public boolean feedbackShown = false;
    public boolean controlsHidden = false;
    public List<AdvertiseList> advertiseList = new ArrayList<>();
    public boolean dlnaConnected = false;
    public boolean adEnabled = true;
    public boolean isLikeFeedbackSent;
    public boolean adShown;
    public boolean errorShown;
    public boolean hideScheduled;
    public Context context;

    /**
     * Clears the pause and mid-roll ad views first, so only the video ad chosen below can be
     * showing.
     */
    private void showAd() {
        adPauseVideoView.reset();
        adPauseVideoView.setVisibility(View.GONE);
        adMiddleView.reset();
        adMiddleView.setVisibility(View.GONE);
        // the last video ad with an address wins
        AdvertiseList videoAd = null;
        // Scans the whole list, so the last type-10 ad with a non-empty video address wins. If
        // none matches, no ad is shown and the favorite state refreshes at once.
        for (AdvertiseList ad : advertiseList) {
            if (ad.getType() == 10 && !TextUtils.isEmpty(ad.getVideoAddress())) {
                videoAd = ad;
            }
        }
        if (videoAd == null) {
            refreshFavoriteState();
        } else {
            adVideoView.setVisibility(View.VISIBLE);
            adVideoView.setUpAdData(videoAd, new AdVideoView.AdActionListener() {
                @Override
                public void onAdFinished() {
                    // When offline, the finished ad stays visible and only a toast ("cannot
                    // connect to network") appears. The favorite refresh waits for a later finish
                    // while online.
                    boolean isConnected = NetworkUtils.K();
                    if (!isConnected) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    } else {
                        // The visibility check lets only the first finish release the ad view and
                        // refresh the favorite state. Repeated callbacks do nothing.
                        if (adVideoView.getVisibility() == View.VISIBLE) {
                            adVideoView.release();
                            adVideoView.setVisibility(View.GONE);
                            callRefreshFavoriteState(ExoVideoPlayControl.this);
                        }
                    }
                }

                @Override
                public void onAdClicked(AdvertiseList ad) {
                    // With maxDisplayCount 11, full screen is left before the click listener is
                    // told.
                    if (maxDisplayCount == 11) exitFullScreen();
                    if (adClickListening != null) adClickListening.onAdClick(ad);
                }

                @Override
                public void onAdClosed() {
                    if (maxDisplayCount == 10) adVideoView.release();
                    // Routes closing through the close icon's click handler, so both ways of
                    // closing share one path. The view is released first only when maxDisplayCount
                    // is 10.
                    adCloseIcon.performClick();
                }
            });
        }
    }

    public static LinearLayout getCastLayout(ExoVideoPlayControl control) {
        return control.castLayout;
    }

    public static void callUpdateProgress(ExoVideoPlayControl control, double progress) {
        control.updateProgress(progress);
    }

    /**
     * Hides the pause ad only when the ad list is non-empty, nothing is casting, and neither the
     * mid-roll nor the video ad is showing.
     */
    private void hideControlsIfIdle() {
        if (!CollectionUtils.isEmpty(advertiseList) && !isCasting && !adMiddleView.isShowing() && !adVideoView.isShowingAd()) {
            adPauseVideoView.setVisibility(View.GONE);
            adPauseVideoView.reset();
        }
    }

    private void showFeedback() {
        // In play state 0 this closes the panel and resets the label instead of building the
        // feedback grid.
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            feedbackText.setText("反馈");
            showFeedbackPanel(0);
            return;
        }

        feedbackRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // Two-column staggered grid. The adapter is rebuilt on every call.
        feedbackGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        BaseQuickAdapter adapter = new FanKuiAdapter(context, feedbackList,
                adapterStyle);
        feedbackGrid.setAdapter(adapter);
        // Toggles one item, so several can be selected at once. The position indexes feedbackList
        // directly, so the adapter must hold that same list.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            FanKuiModel model =
                    feedbackList.get(position);
            model.setSelect(!model.isSelect());
            quickAdapter.notifyDataSetChanged();
        });
    }

    public static PlayerUiCallback getFeedbackPresenter(ExoVideoPlayControl control) {
        return control.programSelectListener;
    }

    public static void callScheduleHideJumpHead(ExoVideoPlayControl control) {
        control.scheduleHideJumpHead();
    }

    private void showQuality() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        // With fewer than two qualities there is nothing to choose, so only a toast appears and no
        // panel opens.
        if (qualityList.size() < 2) {
            ToastUtil.showSmallToast("暂无清晰度信息");
            return;
        }
        // isLikeFeedbackSent marks the quality panel as open. A second call closes it instead of
        // rebuilding it.
        if (isLikeFeedbackSent) {
            showFeedbackPanel(0);
            return;
        }

        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.GONE);
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        // Clears the selections panel's open flag, so the next showSelections opens its panel
        // instead of closing.
        errorShown = false;
        isLikeFeedbackSent = true;
        showFeedbackPanel(2);
        feedbackRecycler.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        contentRecycler.setVisibility(View.GONE);

        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter adapter = new TextAdapter(context, qualityList);
        chapterRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view,
                                        position) -> {
            // Offline clicks change nothing, neither the quality nor the selection marks.
            if (!NetworkUtils.K()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }

            // A visible pause ad is dropped before the quality is applied.
            if (adPauseVideoView != null && adPauseVideoView.getVisibility() == View.VISIBLE) {
                adPauseVideoView.reset();
                adPauseVideoView.setVisibility(View.GONE);
            }

            CurrentMediasBean.QualitysBean quality = qualityList.get(position);
            setupQuality(quality);
            // With purchased 0, the selection marks stay as they were and a pay-first toast
            // appears.
            if (quality.getPurchased() == 0) {
                ToastUtil.showSmallToast("暂不支持该功能,请先付费");
            } else {
                // Single-select: every mark is cleared before the chosen one is set.
                for (CurrentMediasBean.QualitysBean picture : qualityList) {
                    picture.setSelect(false);
                }
                quality.setSelect(true);
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    public static TextView getCastTitleText(ExoVideoPlayControl control) {
        return control.castTitleText;
    }

    public static TextView getJumpButtonText(ExoVideoPlayControl control) {
        return control.jumpButtonText;
    }

    private void showRecommend() {
        // Runs only with ads enabled and maxDisplayCount 11. recommendShown is set before the
        // play-state check, so it is true even when play state 0 returns early.
        if (!adEnabled) return;
        if (maxDisplayCount != 11) return;
        recommendShown = true;
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }

        // Marks only the first match. A non-empty seriesIdCode matches on content id; otherwise
        // the title id is used.
        for (CurrentMediasBean media : mediaList2) {
            if (!TextUtils.isEmpty(seriesIdCode)) {
                if (seriesIdCode.equalsIgnoreCase(media.getContentId())) {
                    media.setSelected(true);
                    break;
                }
            } else {
                if (titleId.equalsIgnoreCase(media.getTitleId())) {
                    media.setSelected(true);
                    break;
                }
            }
        }

        LogUtils.log("showSelectRecommend");
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.VISIBLE);
        chapterLabelText.setText("为你推荐");
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        List<CurrentMediasBean> currentMediaBeans = new ArrayList<>();
        currentMediaBeans.clear();

        contentRecycler.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        chapterRecyclerView.setLayoutManager(manager);
        programDrawerAdapter = new VideoProgramDrawerAdapter(mediaList2, false);
        // A pick closes the panel, stops playback unless in play state 0, then passes the title
        // and content id to the presenter.
        programDrawerAdapter.setOnSelectListener((media, position) -> {
            if (!NetworkUtils.K()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            showFeedbackPanel(0);
            if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                isCompleted = false;
                updatePlayState(false);
                exoVideoView.stopPlayback();
            }
            if (getFeedbackPresenter(this) != null) {
                getFeedbackPresenter(this).onKeyChanged(media.getTitleId(), media.getContentId());
            }
        });
        chapterRecyclerView.setAdapter(programDrawerAdapter);
        backButton.setVisibility(View.GONE);
        showFeedbackPanel(2);
    }

    public static TextView getCastProgressText(ExoVideoPlayControl control) {
        return control.castProgressText;
    }

    /**
     * Returns the value it stored, so it can be used inline in an expression.
     */
    public static boolean setFeedbackShown(ExoVideoPlayControl control, boolean shown) {
        control.feedbackShown = shown;
        return shown;
    }

    public static LinearLayout getDeviceLayout(ExoVideoPlayControl control) {
        return control.deviceLayout;
    }

    /**
     * Returns the value it stored, so it can be used inline in an expression.
     */
    public static boolean setCastPlaying(ExoVideoPlayControl control, boolean playing) {
        control.castPlaying = playing;
        return playing;
    }

    // hides the jump-head bar five seconds after it is shown
    private void scheduleHideJumpHead() {
        if (jumpHeadLayout.getVisibility() != View.GONE && !hideScheduled) {
            hideScheduled = true;
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one.
            new Handler().postDelayed(() -> {
                getJumpHeadLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                setJumpHeadClosed(ExoVideoPlayControl.this, true);
                hideScheduled = false;
            }, 5000L);
        }
    }

    private void showSpeed() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.GONE);
        // adShown marks the speed panel as open. A second call closes it instead of rebuilding.
        if (adShown) {
            showFeedbackPanel(0);
            return;
        }
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        List<FunctionSpeedModel> models = new ArrayList<>();
        models.clear();
        adShown = true;
        // The speed data is loaded once and reused. Only the select flags are refreshed on each
        // call.
        if (speedList.size() == 0) {
            speedList = getSpeedData();
        }

        for (int i = 0; i < speedList.size(); i++) {
            // Exact float comparison with the current speed. If no entry equals it exactly,
            // nothing is marked.
            if (getCurSpeed() == speedList.get(i).getValue()) {
                speedList.get(i).setSelect(true);
            } else {
                speedList.get(i).setSelect(false);
            }
        }

        // models holds the same objects as speedList in reverse order, so marks set through models
        // also change speedList.
        models.addAll(speedList);
        Collections.reverse(models);
        backButton.setVisibility(View.GONE);
        showFeedbackPanel(2);
        contentRecycler.setVisibility(View.GONE);

        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        PortraitSpeedAdapter adapter = new PortraitSpeedAdapter(context, models);
        chapterRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The panel closes on every click. Clicking the already selected speed changes nothing
            // else.
            showFeedbackPanel(0);
            if (models.get(position).isSelect()) return;

            for (FunctionSpeedModel speed : models) {
                speed.setSelect(false);
            }

            FunctionSpeedModel speedModel = models.get(position);

            // Normal speed shows the generic "倍速" label instead of "1.0X".
            if ("1.0X".equalsIgnoreCase(speedModel.getName())) {
                speedText.setText("倍速");
            } else {
                speedText.setText(speedModel.getName());
            }
            setSpeed(speedModel.getValue());
            speedModel.setSelect(true);
            adapter.notifyDataSetChanged();
        });
    }

    public static LinearLayout getEmptyDeviceLayout(ExoVideoPlayControl control) {
        return control.emptyDeviceLayout;
    }

    public static void callRefreshPanels(ExoVideoPlayControl control) {
        control.refreshPanels();
    }

    private void showSelections() {
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }

        // errorShown marks the selections panel as open. A second call closes it.
        if (errorShown) {
            showFeedbackPanel(0);
            return;
        }
        controlBarLayout.setVisibility(View.GONE);
        qualityLayout.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        landShareView.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.VISIBLE);
        chapterLabelText.setVisibility(View.VISIBLE);
        // channelIndex 3 titles the panel with drawTitle; other channels use the fixed "选集" label.
        if (channelIndex == 3) {
            chapterLabelText.setText(drawTitle);
        } else {
            chapterLabelText.setText("选集");
        }
        errorShown = true;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentRecycler.setLayoutManager(manager);
        selectionsAdapter = new VideoSelectionsMvAdapter(context);
        contentRecycler.setAdapter(selectionsAdapter);
        selectionsAdapter.setOnSelectListener(this);
        // Episodes are paged 25 at a time, starting from programPageIndex.
        buildSelectionPages(defaultPlayMode, 25, programPageIndex);

        // A five-column TV grid is used only with dlnaConnected and channelIndex 1. Every other
        // case gets a vertical list.
        if (dlnaConnected && channelIndex == 1) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            chapterRecyclerView.setLayoutManager(gridLayoutManager);
            programDrawerAdapter2 = new TvVideoProgramDrawerAdapter(mediaList);
            chapterRecyclerView.setAdapter(programDrawerAdapter2);
            chapterRecyclerView.scrollToPosition(selectedPosition);
            programDrawerAdapter2.setOnSelectListener(new TvVideoProgramDrawerAdapter.OnEpisodeSelectListener() {
                @Override
                public void onEpisodeSelect(CurrentMediasBean currentMediasBean, int position) {
                    // Offline picks return before anything is reported or stopped.
                    if (!NetworkUtils.K()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }
                    // The play time is reported before playback stops and the episode switches.
                    uploadPlayTime(0.0);
                    if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                        isCompleted = false;
                        updatePlayState(false);
                        exoVideoView.stopPlayback();
                    }
                    setPanelVisible(ExoVideoPlayControl.this, false);
                    showFeedbackPanel(0);
                    // The picked position is stored as the play state code. The fallback below
                    // reads it back.
                    setPlayStateCode(ExoVideoPlayControl.this, position);
                    if (currentMediasBean != null) {
                        if (isPlayerLocked(ExoVideoPlayControl.this) || AppConfig.isModeTwo()) {
                            setPlayInfoWithSource(currentMediasBean.getTitleId(), currentMediasBean.getContentId(), getCurrentTitle(ExoVideoPlayControl.this), getWatchingFocusId(ExoVideoPlayControl.this));
                        }
                    }

                    if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                        // A non-empty titlePosition is parsed as the start value. Integer.valueOf
                        // throws NumberFormatException if it is not a plain integer. Otherwise the
                        // value is code × last play position × 25, e.g. 2 × 3 × 25 = 150.
                        getFeedbackPresenter(ExoVideoPlayControl.this).onQualityChanged(currentMediasBean.getTitleId(), getLastPlayPosition(ExoVideoPlayControl.this), !TextUtils.isEmpty(currentMediasBean.getTitlePosition()) ? Integer.valueOf(currentMediasBean.getTitlePosition()) : getPlayStateCode(ExoVideoPlayControl.this) * getLastPlayPosition(ExoVideoPlayControl.this) * 25, currentMediasBean.getResolutionHeight() > currentMediasBean.getResolutionHeight());
                    }
                }
            });
        } else {
            LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
            chapterRecyclerView.setLayoutManager(manager2);
            programDrawerAdapter = new VideoProgramDrawerAdapter(mediaList, true);
            chapterRecyclerView.setAdapter(programDrawerAdapter);
            chapterRecyclerView.scrollToPosition(selectedPosition);
            programDrawerAdapter.setOnSelectListener(new VideoProgramDrawerAdapter.OnSelectListener() {
                @Override
                public void onSelect(CurrentMediasBean currentMediasBean, int position) {
                    if (!NetworkUtils.K()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }
                    uploadPlayTime(0.0);
                    if (exoVideoView != null && exoVideoView.getCurrentPlayState() != 0) {
                        isCompleted = false;
                        updatePlayState(false);
                        exoVideoView.stopPlayback();
                    }
                    setPanelVisible(ExoVideoPlayControl.this, false);
                    showFeedbackPanel(0);
                    setPlayStateCode(ExoVideoPlayControl.this, position);
                    if (currentMediasBean != null) {
                        if (isPlayerLocked(ExoVideoPlayControl.this) || AppConfig.isModeTwo()) {
                            setPlayInfoWithSource(currentMediasBean.getTitleId(), currentMediasBean.getContentId(), getCurrentTitle(ExoVideoPlayControl.this), getWatchingFocusId(ExoVideoPlayControl.this));
                        }
                    }

                    if (getFeedbackPresenter(ExoVideoPlayControl.this) != null) {
                        // Unlike the TV grid path, channelIndex 3 passes 0 as the second argument.
                        // The fallback product still uses the last play position.
                        getFeedbackPresenter(ExoVideoPlayControl.this).onQualityChanged(currentMediasBean.getTitleId(), channelIndex == 3 ? 0 : getLastPlayPosition(ExoVideoPlayControl.this), !TextUtils.isEmpty(currentMediasBean.getTitlePosition()) ? Integer.valueOf(currentMediasBean.getTitlePosition()) : getPlayStateCode(ExoVideoPlayControl.this) * getLastPlayPosition(ExoVideoPlayControl.this) * 25, currentMediasBean.getResolutionHeight() > currentMediasBean.getResolutionHeight());
                    }
                }
            });
        }
        showFeedbackPanel(2);
    }
}
