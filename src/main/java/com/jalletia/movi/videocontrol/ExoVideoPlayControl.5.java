package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.adapter.VideoProgramDrawerAdapter;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FanKuiModel;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.windows.LandShareView;

import app.dlna.DlnaControlCenter;
import app.dlna.NetworkUtils;
import app.dlna.PlayControlHelper;
import app.download.DownloadEngine;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.search.DeviceSearchManager;
import app.util.CastManager;
import app.util.ImageAnimator;
import app.util.ToastUtil;
import player.callback.PlayerUiCallback;
import player.callback.RefreshListener;
import player.callback.VisibilityListener;

import g.l.a.c.i0;
import g.l.a.c.s_2;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener, VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public View contentView;
    public LinearLayout tipLayout;
    public TextView speedText;
    public ImageView bufferingIcon;
    public TextView qualityText;
    public LinearLayout bottomBarLayout;
    public TextView feedbackText;
    public String referModule;
    public LinearLayout danmuLayout;
    public RoundImageView avatarImage;
    public LinearLayout controlOverlay;
    public RelativeLayout castBackLayout;
    public ImageView castIcon;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public LinearLayout bottomBarLayout2;
    public ImageView animatorImage;
    public PlayControlHelper controlHelper;
    public ImageView portraitPlayIcon;
    public ImageView playIcon;
    public RelativeLayout bottomBar;
    public RelativeLayout controlContentLayout;
    public LinearLayout episodeLayout;
    public LinearLayout castControlLayout;
    public boolean audioModeEnabled;
    public RelativeLayout topBar;
    public TextView titleText;
    public PlayerUiCallback programSelectListener;
    public LinearLayout rightMenuLayout;
    public CustomSeekBar seekBar3;
    public ImageView coverImage;
    public RefreshListener castManager;
    public RecyclerView episodeRecycler;
    public TextView positionText;
    public int resumePosition;
    public ImageView shareIcon;
    public RecyclerView qualityRecycler;
    public ImageView nextIcon;
    public VideoProgramDrawerAdapter programDrawerAdapter;
    public CurrentMediasBean currentMedia2;
    public boolean danmuEnabled;
    public View maskView;
    public LandShareView landShareView;
    public ConstraintLayout rootLayout;
    public ImageView lockIcon;
    public TextView feedbackHintText;
    public float playbackSpeed;
    public ImageView backButton;
    public String titleId;
    public RelativeLayout gestureLayout;
    public TextView durationText;
    public ImageView fullScreenIcon;
    public RelativeLayout loadingLayout;
    public ImageView castIcon2;
    public RelativeLayout topLayout;
    public VisibilityListener castStatusHelper;
    public String modelType;
    public RelativeLayout adLayout;
    public CustomSeekBar progressSeekBar2;
    public RelativeLayout playerContainer;
    public GifImageView loadingGif;
    public TextView jumpTipText;
    public ImageView collectIcon;
    public String currentUrl;
    public RelativeLayout skipTipLayout;
    public ImageView danmuIcon;
    public String currentUrl2;
    public RelativeLayout bottomLayout;
    public TextView episodeText;
    public TextView castMessageText;
    public List<FanKuiModel> feedbackList;
    public TextView portraitQualityText;
    public TextView castTipText;
    public TextView selectDeviceText;
    public TextView subtitleText;
    public TextView castHelpText;
    public CustomSeekBar progressSeekBar3;
    public RecyclerView castRecyclerView;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public TextView selectionsText;
    public RelativeLayout adOverlay;
    public boolean xFactorMode;
    public TextView tipTitleText;
    public TextView tipContentText;
    public ImageView screenshotIcon;
    public TextView tipActionText;
    public ImageView backButton2;
    public TextView currentTimeText;
    public DeviceAdapter deviceAdapter;
    public TextView tipCloseText;
    public int playMode = 101;
    public int adapterStyle = 1001;
    public boolean isCasting = false;
    public boolean isPraised = false;
    public boolean controlsHidden = false;
    //是否可以打赏
    public boolean canPraise = true;
    public List<AdvertiseList> advertiseList = new ArrayList<>();
    public boolean endReached = false;
    public boolean adEnabled = true;
    public boolean playStarted = false;
    public boolean allowLiveSeek = false;
    public boolean castPaused;
    public Handler castHandler;
    public Context context;

    public static TextView getTipTitleText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipTitleText;
    }

    public static RefreshListener getCastManager(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.castManager;
    }

    /**
     * Three cases. If castStatusHelper is set, hiding is handed to it and nothing else changes. If
     * the controls are already hidden, only the buffering animation is stopped. Otherwise the
     * overlay is hidden and controlsHidden is set.
     */
    private void hideControls() {
        if (castStatusHelper != null) {
            castStatusHelper.onHidden();
        } else if (controlsHidden) {
            if (bufferingIcon != null) {
                bufferingIcon.setVisibility(View.INVISIBLE);
                ImageAnimator.stop(bufferingIcon);
            }
        } else {
            if (bufferingIcon != null) {
                bufferingIcon.setVisibility(View.INVISIBLE);
                ImageAnimator.stop(bufferingIcon);
            }
            if (controlHelper != null) {
                controlHelper.setHidden(true);
            }
            // The flag is set here so that repeated calls only stop the buffering animation.
            controlsHidden = true;
            controlOverlay.setVisibility(View.INVISIBLE);
            if (animatorImage != null) {
                ImageAnimator.stop(animatorImage);
            }
        }
    }

    public static TextView getTipCloseText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipCloseText;
    }

    public static void refreshOverlay(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.hideTopBottomViews();
    }

    public static TextView getTipActionText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipActionText;
    }

    public static boolean isLiveSeekAllowed(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.allowLiveSeek;
    }

    /**
     * showSkipText(false) is called only when the skip tip is visible.
     */
    private void hideSkipTipIfShown() {
        if (skipTipLayout.getVisibility() == View.VISIBLE) {
            showSkipText(false);
        }
    }

    /**
     * Returns adEnabled, the same flag setLocalPlayback writes and bindMedia checks while casting.
     */
    public static boolean isLocalPlayback(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.adEnabled;
    }

    public static void refreshCover(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.hideControlsIfIdle();
    }

    // 隐藏时设为不可见，显示时恢复可见；已是 GONE 的控件不处理
    private void setBarItemsHidden(boolean hidden) {
        try {
            if (castIcon2.getVisibility() != View.GONE) {
                castIcon2.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (episodeText.getVisibility() != View.GONE) {
                episodeText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (qualityText.getVisibility() != View.GONE) {
                qualityText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (subtitleText.getVisibility() != View.GONE) {
                subtitleText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (selectionsText.getVisibility() != View.GONE) {
                selectionsText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            if (speedText.getVisibility() != View.GONE) {
                speedText.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
            // On show, the danmu layout becomes visible only when danmuEnabled is true, otherwise
            // GONE. Once GONE, later calls skip it.
            if (danmuLayout != null && danmuLayout.getVisibility() != View.GONE) {
                danmuLayout.setVisibility(hidden ? View.INVISIBLE : (danmuEnabled ? View.VISIBLE : View.GONE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LinearLayout getTipLayout(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipLayout;
    }

    public static Handler getPlayHandler(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.playHandler;
    }

    /**
     * Rebinds the controls to a new media item. It resets progress state, picks quality and start
     * position, then either shows ads or continues casting, and finally records the open event.
     */
    private void bindMedia(CurrentMediasBean currentMediasBean) {
        videoDuration = currentMediasBean.getDuration();
        //是否显示分享
        if (onShareListening != null) {
            if (!TextUtils.isEmpty(currentMediasBean.getShareUrl())) {
                onShareListening.onShareEnabled(true);
            } else {
                onShareListening.onShareEnabled(false);
            }
        }
        // Cleared per media so end and start handling from the previous item does not carry over.
        this.endReached = false;
        this.playStarted = false;
        currentMediasBean.setModelType(modelType);
        this.currentMedia2 = currentMediasBean;
        canPraise = currentMediasBean.isCanPraise();
        isPraised = currentMediasBean.isPraise();
        seriesName = currentMediasBean.getContentName();
        // In xFactorMode the series id is the fixed "xFactor" instead of the media's own.
        if (xFactorMode) {
            this.seriesId = "xFactor";
        } else {
            this.seriesId = currentMediasBean.getSeriesId();
        }
        episodeNum = "" + currentMediasBean.getEpisodeNumber();
        if (this.programSelectListener != null) this.programSelectListener.onModeChanged(isPraised, canPraise);
        audioModeEnabled = currentMediasBean.isChildrenSong();
        if (this.landShareView != null) {
            this.landShareView.setShareData(currentMediasBean, "com.jalletia.movi.videocontrol.IjkVideoPlayControl");
        }
        if (isPraised) {
            coverImage.setImageResource((adapterStyle == 1001) ? com.lanvezo.app.R.drawable.give_20 : com.lanvezo.app.R.drawable.giveorange_20);
        } else {
            coverImage.setImageResource((adapterStyle == 1001) ? com.lanvezo.app.R.drawable.give_0 : com.lanvezo.app.R.drawable.give_0);
        }
        // All three seek bars start at 0, so the previous item's progress never shows.
        progressSeekBar3.setProgress(0);
        seekBar3.setProgress(0);
        progressSeekBar2.setProgress(0);
        seriesIdCode = currentMediasBean.getContentId();
        this.videoId = currentMediasBean.getTitleId();
        //封面初始化
        setImage(currentMediasBean.getMediaCover());
        skipList = currentMediasBean.getSkipList();

        feedbackText.setVisibility(View.GONE);
        feedbackHintText.setVisibility(View.GONE);
        List<CurrentMediasBean.QualitysBean> qualitys = currentMediasBean.getQualitys();
        this.qualityList = qualitys;
        String r = w0.i().r("quality", "");
        i0.l("上一次的清晰度: " + r);
        //已下载的影片使用下载时选择的清晰度
        if (DownloadEngine.getInstance().isDownloaded(videoId)) {
            r = DaoManager.selectDownloadInfoByTitleId(videoId).getSelectedQuality();
        }
        // Quality choice: a saved name that matches is used. If none matches, Wi-Fi takes the
        // first entry and mobile data takes the last. onHigherQualitySelected runs whenever the
        // chosen entry is not the last one, and always on the Wi-Fi path.
        if (this.qualityList != null && this.qualityList.size() > 0) {
            int indexOf = -1;
            if (!TextUtils.isEmpty(r)) {
                for (CurrentMediasBean.QualitysBean qualitysBean : this.qualityList) {
                    if (!TextUtils.isEmpty(qualitysBean.getQualityName()) && qualitysBean.getQualityName().equals(r)) {
                        indexOf = this.qualityList.indexOf(qualitysBean);
                        break;
                    }
                }
            }
            if (indexOf == -1) {
                // 判断当前网络状态
                if (NetworkUtils.isWifi(this.context)) {
                    this.currentUrl = this.qualityList.get(0).getOriginalUrl();
                    this.qualityList.get(0).setSelect(true);
                    this.qualityText.setText(this.qualityList.get(0).getQualityName());
                    this.portraitQualityText.setText(this.qualityList.get(0).getQualityName());
                    onHigherQualitySelected();
                } else if (!NetworkUtils.isMobile(this.context)) {
                    hideControls();
                } else {
                    List<CurrentMediasBean.QualitysBean> list = this.qualityList;
                    this.currentUrl = list.get(list.size() - 1).getOriginalUrl();
                    List<CurrentMediasBean.QualitysBean> list2 = this.qualityList;
                    list2.get(list2.size() - 1).setSelect(true);
                    this.qualityText.setText(this.qualityList.get(this.qualityList.size() - 1).getQualityName());
                    this.portraitQualityText.setText(this.qualityList.get(this.qualityList.size() - 1).getQualityName());
                }
            } else {
                this.currentUrl = this.qualityList.get(indexOf).getOriginalUrl();
                this.qualityList.get(indexOf).setSelect(true);
                this.portraitQualityText.setText(this.qualityList.get(indexOf).getQualityName());
                this.qualityText.setText(this.qualityList.get(indexOf).getQualityName());
                if (indexOf < this.qualityList.size() - 1) {
                    onHigherQualitySelected();
                }
            }
        } else {
            hideControls();
            this.qualityText.setVisibility(View.GONE);
            ToastUtil.showSmallToast("数据错误");
            return;
        }
        // qualityText is made visible again even on the no-network path, where its text was not
        // updated.
        this.qualityText.setVisibility(View.VISIBLE);
        // playDefinition copies whatever qualityText shows after selection.
        playDefinition = this.qualityText.getText().toString();
        //设置标题
        setTitle(currentMediasBean.getMediaName());
        setUpLiscenceView(currentMediasBean);
        // Playback resumes only when history is above 0 and below duration minus 3. For example,
        // with duration 600, a history of 596 resumes there, while 597 or 0 starts from 0.
        if (currentMediasBean.getPlayHistory() > 0 && currentMediasBean.getPlayHistory() < currentMediasBean.getDuration() - 3) {
            this.resumePosition = currentMediasBean.getPlayHistory();
        } else {
            this.resumePosition = 0;
        }
        // Any positive jumpHeadEndSeconds below the resume point discards it. For example, with
        // jumpHeadEndSeconds 90 and history 120, playback starts from 0.
        if (jumpHeadEndSeconds > 0 && resumePosition > jumpHeadEndSeconds) {
            resumePosition = 0;
        }
        // While casting, ads are never shown from here; only refreshFavoriteState runs.
        if (!s_2.r(this.advertiseList) && !isCasting) {
            showAd();
        } else {
            refreshFavoriteState();
        }
        // currentUrl2 is the URL every cast call sends. It must be copied after quality selection
        // has set currentUrl.
        currentUrl2 = currentUrl;
        if(isCasting){
            // When already casting, the new media either goes through collectIcon and leaves full
            // screen, or is sent to curTpDevice with the local view muted.
            if (!adEnabled) {
                collectIcon.performClick();
                exitFullScreen();
            } else {
                exoVideoView.setMute(true);
                DlnaControlCenter.getInstance().castMedia(curTpDevice, currentUrl2, videoName, totalDuration);
            }
        }

        playModule = "点播";
        VideoOpenBean videoOpenBean = new VideoOpenBean();
        videoOpenBean.setRefer_module(referModule);
        videoOpenBean.setPlay_module("点播");
        videoOpenBean.setVideo_id(titleId);
        videoOpenBean.setVideo_name(videoName);
        videoOpenBean.setVideo_length(currentMediasBean.getDuration());
        videoOpenBean.setSeries_id(currentMediasBean.getContentId());
        videoOpenBean.setSeries_name(currentMediasBean.getContentName());
        videoOpenBean.setStart_type(this.startType);
        videoOpenBean.setRefer_tab(CastManager.getInstance().getPhone());
        videoOpenBean.setChildrenSong(this.audioModeEnabled);
        // Empty repertory id or name is reported as "0".
        videoOpenBean.setRepertory_id(!TextUtils.isEmpty(this.repertoryId) ? this.repertoryId : "0");
        videoOpenBean.setRepertory_name(!TextUtils.isEmpty(this.repertoryName) ? this.repertoryName : "0");
        boolean f = w0.i().f("jump_header_end", false);
        // When playbackSpeed is positive and the jump_header_end setting is on, the reported start
        // is the larger of playbackSpeed (cast to long) and resumePosition. For example, 90.0
        // against 30 reports 90, and 90.0 against 120 reports 120.
        if (this.playbackSpeed <= 0.0f || !f) {
            videoOpenBean.setStart_video_length(this.resumePosition);
        } else if (this.playbackSpeed > this.resumePosition) {
            videoOpenBean.setStart_video_length((long) this.playbackSpeed);
        } else {
            videoOpenBean.setStart_video_length(this.resumePosition);
        }
        setVideoOpenBean(videoOpenBean);


        refreshSelectedMedia();
    }

    private void browseDevices() {
        DlnaControlCenter.getInstance().startBrowse2();
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setLocalPlayback(ExoVideoPlayControl ExoVideoPlayControl, boolean z) {
        ExoVideoPlayControl.adEnabled = z;
        return z;
    }

    public static LinearLayout getBottomBarLayout(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.bottomBarLayout;
    }

    private void initDeviceList() {
        this.deviceAdapter = new DeviceAdapter(this.context, this.lelinkServices);
        // Picking a device sets its service info before casting. The local player is then resumed
        // muted, so it keeps running alongside the cast.
        this.deviceAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                    // The second back button stays hidden in playMode 104.
                    if (ExoVideoPlayControl.this.playMode == 104) {
                        ExoVideoPlayControl.this.backButton2.setVisibility(View.GONE);
                    } else {
                        ExoVideoPlayControl.this.backButton2.setVisibility(View.VISIBLE);
                    }
                    ExoVideoPlayControl.this.curTpDevice.setLelinkServiceInfo(lelinkServices.get(i));
                    ExoVideoPlayControl.this.adLayout.setVisibility(View.VISIBLE);
                    ExoVideoPlayControl.this.isCasting = true;
                    DlnaControlCenter.getInstance().castMedia(ExoVideoPlayControl.this.curTpDevice, ExoVideoPlayControl.this.currentUrl2, ExoVideoPlayControl.this.videoName, ExoVideoPlayControl.this.totalDuration);
                    ExoVideoPlayControl.this.setMute(true);
                    exoVideoView.resume();
                    ExoVideoPlayControl.this.castControlLayout.setVisibility(View.GONE);
                    ExoVideoPlayControl.this.setControlsVisible2(false);
                    ExoVideoPlayControl.this.adOverlay.setVisibility(View.GONE);
                });
        // Orientation 0 is RecyclerView's horizontal layout, so devices scroll sideways.
        this.castRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        this.castRecyclerView.setAdapter(this.deviceAdapter);
        // Clearing every pending callback on castHandler also cancels the 6-second no-device
        // message posted by showCastPanel. A later device found therefore keeps the list visible.
        DeviceSearchManager.getInstance().setOnDeviceFoundListener(device -> {
            this.castHandler.removeCallbacksAndMessages(null);
            i0.l("TAG: 查找设备刷新了");
            Message message = new Message();
            message.what = 10001;
            this.castHandler.sendMessage(message);
        });
    }

    /**
     * Opening the cast panel pauses local playback, marks castPaused and starts a new device
     * browse.
     */
    private void showCastPanel() {
        if (castBackLayout.getVisibility() == View.VISIBLE) {
            hideCastBackLayout();
        }
        this.collectIcon.setImageResource(this.adapterStyle == 1001 ? com.jalletia.movi.R.mipmap.ic_tp_btn : com.jalletia.movi.R.mipmap.ic_tp_btn_child);
        this.loadingGif.setImageResource(this.adapterStyle == 1001 ? com.jalletia.movi.R.drawable.ic_video_tp : com.jalletia.movi.R.drawable.ic_video_tp_child);
        this.castPaused = true;
        exoVideoView.pause();
        adOverlay.setVisibility(View.VISIBLE);
        DlnaControlCenter.getInstance().startBrowse2();
        if (s_2.r(this.lelinkServices)) {
            // The no-device message is posted only if the list is empty when the panel opens. It
            // shows after 6 seconds unless a device-found callback clears castHandler first.
            this.castHandler.postDelayed(() -> {
                ExoVideoPlayControl.this.castMessageText.setText("未搜索到投屏设备");
                ExoVideoPlayControl.this.castTipText.setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.castTipText.setText("当前Wi-Fi:" + NetworkUtils.getWifiName(ExoVideoPlayControl.this.context));
                ExoVideoPlayControl.this.selectDeviceText.setText("请确保手机和投屏设备连接相同的Wi-Fi");
                ExoVideoPlayControl.this.castHelpText.setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.castRecyclerView.setVisibility(View.INVISIBLE);
            }, 6000L);
        }
    }

    public static TextView getTipContentText(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.tipContentText;
    }

    public static RelativeLayout getCastPanelLayout(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.castBackLayout;
    }

    /**
     * Ids run "1" to "8" in list order, all initially unselected.
     */
    private void initFeedbackList() {
        (feedbackList = new ArrayList<>()).add(new FanKuiModel("1", "播放卡顿", false));
        feedbackList.add(new FanKuiModel("2", "减少此类内容", false));
        feedbackList.add(new FanKuiModel("3", "拖动进度条失败", false));
        feedbackList.add(new FanKuiModel("4", "内容令人不适", false));
        feedbackList.add(new FanKuiModel("5", "音画不同步", false));
        feedbackList.add(new FanKuiModel("6", "不良封面/标题", false));
        feedbackList.add(new FanKuiModel("7", "视频无法播放", false));
        feedbackList.add(new FanKuiModel("8", "青少年不良信息", false));
    }

    // 显示提示文字，3 秒后隐藏
    private void showJumpTip(boolean show) {
        // Calling with false does nothing; it never hides the tip early.
        if (jumpTipText != null && show) {
            jumpTipText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExoVideoPlayControl.getJumpTipText(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
            }, 3000L);
        }
    }

    public static void refreshPlayerView(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.showDeviceSearching();
    }

    public static int getPlayerType(ExoVideoPlayControl ExoVideoPlayControl) {
        return ExoVideoPlayControl.adapterStyle;
    }

    public static void loadData(ExoVideoPlayControl ExoVideoPlayControl) {
        ExoVideoPlayControl.getData();
    }
}
