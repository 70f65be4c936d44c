package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.alexswitch.ISwitch;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.view.LiveNoticeView;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.adapter.GnDrawerAdapter;
import com.jalletia.movi.adapter.SpeedDrawerAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.windows.FullPopularityRankView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.common.base.util.CollectionUtils;
import app.common.base.util.LogUtils;
import app.common.base.util.PreferenceUtils;
import app.main.base.download.DownloadEngine;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ToastUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.dlna.DlnaControlCenter;
import player.callback.ControlCallback;
import player.callback.LiveStreamView;
import app.media.core.listener.PlayEventListener;
import app.media.core.listener.PlayStateListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player control layer that owns the landscape drawers, the mobile-data tip, the trial cutoff and
 * the cast state. Cast and position callbacks are forwarded to playHandler as message codes rather
 * than handled inline.
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements
        View.OnClickListener,
        VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public RelativeLayout centerTipLayout;
    public GnDrawerAdapter gnDrawerAdapter;
    public ImageView speedIcon;
    public TextView tenSeconds;
    public RelativeLayout brightnessLayout;
    public float savedVolume;
    public TextView tenSecondsRight;
    public ImageView catIcon;
    public TextView brightnessText;
    public ImageView lockIcon;
    public RelativeLayout fullAnnouncementLayout;
    public ImageView favoriteIcon;
    public RelativeLayout volumeLayout;
    public boolean announcementShown;
    public LinearLayout horizonNavigation;
    public List<FunctionModel> functionList;
    public RelativeLayout dlnaLayout;
    public String channelId;
    public TextView dlnaText;
    public CurrentMediasBean currentMedia;
    public LinearLayout castControlLayout;
    public RelativeLayout qualityLayout;
    public CurrentMediasBean previousMedia;
    public PortraitBottomView portraitBottomView;
    public LinearLayout speedTipLayout;
    public LivePortraitTopView livePortraitTopView;
    public CurrentMediasBean playingMedia;
    public View maskView;
    public LandShareView landShareView;
    public FullPopularityRankView popularityRankView;
    public int trialSeconds;
    public float touchDownX;
    public ProgramRightTipView programRightTipView;
    public TextView netTipSubText;
    public TextView continuePlayText;
    public LinearLayout hintBottomLayout;
    public ImageView cardIcon;
    public ImageView adCloseIcon;
    public LinearLayout controlsBar;
    public LinearLayout netTipLayout;
    public String titleId;
    public View touchView;
    public RelativeLayout volumeBrLayout;
    public TextView durationText;
    public TextView titleText;
    public PlayStateListener playListener;
    public ImageView controlImage;
    public RelativeLayout controlOverlay;
    public PlayEventListener playEventListener;
    public TextView tipText;
    public int selectionMode;
    public ImageView nextIcon;
    public LinearLayout rightLayout;
    public RelativeLayout adLayout;
    public RelativeLayout adLayout3;
    public ImageView backButton;
    public RelativeLayout seekLayout;
    public LinearLayout chapterMenuLayout;
    public LinearLayout chapterListLayout;
    public RecyclerView functionRecycler;
    public TextView speedText;
    public RecyclerView speedRecycler;
    public RecyclerView selectionRecycler;
    public ISwitch skipHeadSwitch;
    public LinearLayout bottomLayout;
    public ImageView arrowLeftIcon;
    public ImageView netTipBackIcon;
    public ImageView audioIcon;
    public ImageView shareIcon;
    public TextView timeText;
    public ImageView portraitFullIcon;
    public float touchDownY;
    public LiveNoticeView liveNoticeView;
    public ImageView moreIcon;
    public TextView episodeText;
    public DeviceAdapter deviceAdapter;
    public ImageView landMoreIcon;
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public List<CurrentMediasBean> mediaList = new ArrayList<>();
    public List<CurrentMediasBean> cullingMedias = new ArrayList<>();
    public int playMode = 101;
    public int adapterStyle = 1001;
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public boolean isCasting = false;
    public List<ScanDeviceBean> scanDeviceList = new ArrayList<>();
    public boolean deviceScanning = false;
    public boolean controlsHidden = false;
    public List<AdvertiseList> advertiseList = new ArrayList<>();
    public List<AdvertiseList> relatedAdList = new ArrayList<>();
    public boolean isPortraitLive = false;
    public boolean isCollected = false;
    public boolean adEnabled = true;
    public boolean isHidingControls = false;
    public boolean isDrmAllowed = false;
    public boolean isDlnaActive = false;
    public boolean noTipChecked = false;
    public boolean castPaused;
    public boolean fullscreenLocked;
    public int currentPage;
    public boolean isMediaLoading;
    public Context context;

    public static LiveNoticeView getLiveNoticeView(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.liveNoticeView;
    }

    /**
     * Replaces the list reference itself, so lists passed in are shared rather than copied, and
     * returns the same list.
     */
    public static List setMediaList(ExoVideoPlayControl exoVideoPlayControl, List list) {
        exoVideoPlayControl.mediaList = list;
        return list;
    }

    private void showPlaybackDrawer() {
        // Nothing opens while the player reports state 0.
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        // While fullscreen is locked, the panel is closed instead of opened.
        if (fullscreenLocked) {
            showFeedbackPanel(0);
            return;
        }
        showFeedbackPanel(2);
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.GONE);
        chapterMenuLayout.setVisibility(View.VISIBLE);
        // The first opening builds the list. Later openings reuse it and only resync the toggles
        // from loopPlay, the stored preferences and isCollected.
        if (functionList == null) {
            functionList = buildFunctionList(adapterStyle, playingMedia);
        } else {
            // The cast entry is appended only when adEnabled is true and the list holds fewer than
            // four items.
            if (adEnabled && functionList.size() < 4) {
                functionList.add(new FunctionModel("投屏", com.lanvezo.app.R.mipmap.ic_video_cast_drawer_unselect,
                        com.lanvezo.app.R.mipmap.ic_video_cast_drawer_select, false));
            }
            boolean skipHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
            skipHeadSwitch.setIsOpen(skipHeaderEnd);
            boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play", false);
            // sync the drawer items with the current settings
            for (FunctionModel model : functionList) {
                if (model.getName().equalsIgnoreCase("循环播放")) {
                    model.setSelect(loopPlay);
                }
                if (model.getName().equalsIgnoreCase("音频播放")) {
                    model.setSelect(backgroundPlay);
                }
                if (model.getName().equalsIgnoreCase("加入收藏")) {
                    model.setSelect(isCollected);
                }
            }
        }
        if (speedList.size() == 0) {
            speedList = getSpeedData();
        }
        // Only an entry whose value equals getCurSpeed() exactly is marked. A speed not in the
        // list leaves every entry unselected.
        for (int i = 0; i < speedList.size(); i++) {
            if (getCurSpeed() == speedList.get(i).getValue()) {
                speedList.get(i).setSelect(true);
            } else {
                speedList.get(i).setSelect(false);
            }
        }
        castControlLayout.setVisibility(View.GONE);
        lockIcon.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.INVISIBLE);
        qualityLayout.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        functionRecycler.setLayoutManager(manager);
        gnDrawerAdapter = new GnDrawerAdapter(context, functionList, adapterStyle);
        functionRecycler.setAdapter(gnDrawerAdapter);
        // The label strings in this switch must match the names produced by buildFunctionList
        // exactly, or the tap only flips the highlight.
        gnDrawerAdapter.setOnItemClickListener((itemAdapter, view, position) -> {
            showFeedbackPanel(0);
            FunctionModel model = functionList.get(position);
            // The selection is flipped before dispatch, so every branch below reads the new state
            // through isSelect().
            model.setSelect(!model.isSelect());
            String name = functionList.get(position).getName();
            int action = -1;
            switch (name) {
                case "投屏":
                    action = 4;
                    break;
                case "加入收藏":
                    action = 0;
                    break;
                case "循环播放":
                    action = 1;
                    break;
                case "音频播放":
                    action = 2;
                    break;
                case "跳过片头片尾":
                    action = 3;
                    break;
                default:
                    break;
            }
            if (action == 0) {
                toggleCollect(model);
            } else if (action == 1) {
                loopPlay = model.isSelect();
                setLooping(model.isSelect());
                ToastUtil.showSmallToast(model.isSelect() ? "已为您开启循环播放" : "已为您关闭循环播放");
            } else if (action == 2) {
                PreferenceUtils.getInstance().putBoolean("background_play", model.isSelect());
                ToastUtil.showSmallToast(model.isSelect() ? "已为您开启音频播放" : "已为您关闭音频播放");
            } else if (action == 3) {
                PreferenceUtils.getInstance().putBoolean("jump_header_end", model.isSelect());
                if (model.isSelect()) {
                    checkSkipHeader();
                }
                reportClick("跳过片头片尾");
                ToastUtil.showSmallToast(model.isSelect() ? "已为您开启跳过片头片尾" : "已为您关闭跳过片头片尾");
            } else if (action == 4) {
                // Casting is a one-shot action, so its entry is deselected again and never stays
                // highlighted.
                model.setSelect(false);
                exitFullScreen();
                if (castClickListener != null) {
                    castClickListener.onCastClick();
                }
            }
            gnDrawerAdapter.notifyItemChanged(position);
            moreIcon.setVisibility(View.VISIBLE);
        });
        LinearLayoutManager speedManager = new LinearLayoutManager(context);
        speedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        speedRecycler.setLayoutManager(speedManager);
        SpeedDrawerAdapter speedAdapter = new SpeedDrawerAdapter(context, speedList, adapterStyle);
        speedRecycler.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener((itemAdapter, view, position) -> {
            showFeedbackPanel(0);
            moreIcon.setVisibility(View.VISIBLE);
            speedTipLayout.setVisibility(View.INVISIBLE);
            // Tapping the speed already in use only closes the panel, and setSpeed is not called
            // again.
            if (speedList.get(position).isSelect()) {
                return;
            }
            for (FunctionSpeedModel speedModel : speedList) {
                speedModel.setSelect(false);
            }
            FunctionSpeedModel selected = speedList.get(position);
            setSpeed(selected.getValue());
            selected.setSelect(true);
            speedAdapter.notifyDataSetChanged();
        });
        centerTipLayout.setVisibility(View.INVISIBLE);
    }

    public static ImageView getShareIcon(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.shareIcon;
    }

    public static String getCurrentTitleId(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.titleId;
    }

    /**
     * For the entry whose titleId matches, previousMedia becomes the one before it and
     * currentMedia the one after it, with null at either end. For example, a match at index 2 of 3
     * gives previous = index 1 and current = null. If nothing matches, both fields keep their old
     * values. If several entries match, the last one wins. titleId must not be null.
     */
    private void updateAdjacentMedia(List<CurrentMediasBean> mediaList) {
        for (int i = 0; i < mediaList.size(); i++) {
            CurrentMediasBean currentMediasBean = mediaList.get(i);
            if (this.titleId.equalsIgnoreCase(currentMediasBean.getTitleId())) {
                if (i == 0) {
                    //如果在第一个,没有前集
                    previousMedia = null;
                    //找下一集
                    if (mediaList.size() > 1) {
                        currentMedia = mediaList.get(1);
                    } else {
                        currentMedia = null;
                    }
                } else {
                    //找前集
                    previousMedia = mediaList.get(i - 1);
                    //找下一集
                    if (mediaList.size() - 1 > i) {
                        currentMedia = mediaList.get(i + 1);
                    } else {
                        currentMedia = null;
                    }
                }
            }
        }
    }

    public static boolean isDlnaActive(ExoVideoPlayControl exoVideoPlayControl) {
        return exoVideoPlayControl.isDlnaActive;
    }

    public static int getLastPlayPosition(ExoVideoPlayControl exoVideoPlayControl) {
        // Returns currentPage.
        return exoVideoPlayControl.currentPage;
    }

    /**
     * Applies only when adEnabled is false. trialSeconds is compared in milliseconds, so
     * trialSeconds = 360 stops playback once the position reaches 360000.
     */
    private void checkTrialTimeout(long currentPosition) {
        if (!adEnabled && currentPosition >= trialSeconds * 1000.0F) {
            if (exoVideoView != null) {
                isPlaying = false;
                exoVideoView.pause();
                // The watched time is reported in seconds.
                uploadPlayTime(exoVideoView.getCurrentPosition() / 1000.0F);
            }
            adLayout3.setVisibility(View.GONE);
            setControlsVisible2(false);
            programRightTipView.setVisibility(View.VISIBLE);
            if (portraitBottomView != null) {
                portraitBottomView.reset();
            }

            // Cast teardown runs only with a known curTpDevice. Local sound is restored at
            // savedVolume truncated to int.
            if (isCasting || adLayout.getVisibility() == View.VISIBLE) {
                if (curTpDevice != null) {
                    castControlLayout.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                    DlnaControlCenter.getInstance().stopCast(curTpDevice, videoId);
                    isCasting = false;
                    setMute(false);
                    exoVideoView.setDlanModel(false);
                    exoVideoView.setVolume((int) savedVolume);
                    exitFullScreen();
                    castPaused = false;
                }
            }
        }
    }

    public static boolean setDlnaActive(ExoVideoPlayControl exoVideoPlayControl, boolean z) {
        exoVideoPlayControl.isDlnaActive = z;
        return z;
    }

    /**
     * 获取标题
     */
    public static String getCurrentTitle(ExoVideoPlayControl exoVideoPlayControl) {
        // Returns channelId.
        return exoVideoPlayControl.channelId;
    }

    private void refreshSelectedMedia() {
        // Only selection mode 3 rebuilds the list. mediaList is cleared first, so an empty
        // cullingMedias leaves it empty. Exactly the entries matching titleId end up selected.
        if (selectionMode == 3) {
            mediaList.clear();
            if (!CollectionUtils.isEmpty(cullingMedias)) {
                mediaList.addAll(cullingMedias);
                for (CurrentMediasBean mediaBean : mediaList) {
                    if (titleId.equalsIgnoreCase(mediaBean.getTitleId())) {
                        mediaBean.setSelected(true);
                    } else {
                        mediaBean.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 跳过片尾
     *
     * @param cTime
     */
    private void applyJumpHeaderSeek(double cTime) {
        boolean selected = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        // Fires once the stored preference is on, jumpHeadEndSeconds is positive and cTime has
        // reached it. The seek goes to totalDuration converted to milliseconds; for example,
        // 2700.5 s becomes 2700500 ms. The cast device gets whole seconds.
        if (jumpHeadEndSeconds > 0.0F && cTime >= jumpHeadEndSeconds && selected) {
            // Only play modes 103 and 106 jump.
            if (playMode == 103 || playMode == 106) {
                exoVideoView.seekTo((int) (totalDuration * 1000.0));
                if (isCasting) {
                    DlnaControlCenter.getInstance().delayedSeek(curTpDevice, (int) totalDuration);
                }
            }
        }
    }

    private void startPlaybackWithNetworkCheck() {
        // Downloaded titles skip the mobile-data check entirely.
        if (DownloadEngine.getInstance().isDownloaded(titleId)) {
            return;
        }
        String dataTrafficTip = getDataTrafficTip();
        // The blocking tip appears only when both NetworkUtils.M() and isDefaultEnabled() hold.
        // Otherwise only a toast with the same text is shown and playback continues.
        if (NetworkUtils.M() && BesApplication.getInstance().isDefaultEnabled()) {
            if (adPauseVideoView.getVisibility() == View.VISIBLE) {
                adPauseVideoView.stop();
                adPauseVideoView.setVisibility(View.GONE);
            }
            if (adMiddleView.getVisibility() == View.VISIBLE) {
                adMiddleView.stop();
                adMiddleView.setVisibility(View.GONE);
            }

            // With the pre-roll ad view visible, only a toast is shown and the main video is not
            // paused. The pause and middle ads above are stopped either way.
            if (adVideoView.getVisibility() == View.VISIBLE) {
                ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
                return;
            }
            if (isPortraitLive) {
                if (livePortraitTopView.getVisibility() == View.VISIBLE) {
                    livePortraitTopView.setVisibility(View.GONE);
                    portraitBottomView.setVisibility(View.GONE);
                }
            }

            netTipBackIcon.setVisibility(View.VISIBLE);
            if (isPortraitLive) {
                netTipSubText.setVisibility(View.GONE);
                if (playMode == 107) {
                    // In portrait live mode 107 without isDrmAllowed, the tip offers no back icon.
                    if (!isDrmAllowed) {
                        netTipBackIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                netTipSubText.setVisibility(View.VISIBLE);
            }

            isPlaying = false;
            exoVideoView.pause();
            showFeedbackPanel(0);
            // Drops every pending uiHandler task, not only ones for this tip.
            uiHandler.removeCallbacksAndMessages(null);
            controlsBar.setVisibility(View.INVISIBLE);
            hintBottomLayout.setVisibility(View.INVISIBLE);
            controlOverlay.setVisibility(View.VISIBLE);
            durationText.setText(dataTrafficTip);
            netTipLayout.setVisibility(View.VISIBLE);
            // swallow clicks so they don't reach the player underneath
            netTipLayout.setOnClickListener((view) -> {

            });
            cardIcon.setOnClickListener((view) -> {
                noTipChecked = !noTipChecked;
                // The checked icon depends on adapterStyle; 1001 uses a different resource than
                // other styles.
                cardIcon.setImageResource(noTipChecked
                        ? adapterStyle == 1001 ? com.lanvezo.app.R.mipmap.xuanzhong : com.jalletia.movi.R.mipmap.ic_audio_gou_select
                        : com.lanvezo.app.R.mipmap.login_unselect);
            });
            continuePlayText.setOnClickListener((view) -> {
                AppConfig.store.putBoolean("net_tip", false);
                // "net_tip" becomes false either way. "seven_day" stores the current time only
                // when the box was checked, and 0 otherwise.
                AppConfig.store.putLong("seven_day", noTipChecked ? System.currentTimeMillis() : 0L);
                touchView.performClick();
                netTipLayout.setVisibility(View.GONE);
                controlOverlay.setVisibility(View.GONE);

                isPlaying = true;
                // Mode 107 restarts through playListener callbacks instead of
                // exoVideoView.resume(). A listener implementing both interfaces gets both calls.
                if (playMode == 107) {
                    if (playListener != null) {
                        if (playListener instanceof LiveStreamView) {
                            ((LiveStreamView) playListener).onPrepared();
                        }
                        if (playListener instanceof ControlCallback) {
                            ((ControlCallback) playListener).onStart2();
                        }
                    }
                } else {
                    exoVideoView.resume();
                }

                // A playSpeed of 0 is treated as unset. Any other value is reapplied after
                // resuming.
                if (playSpeed != 0.0F) {
                    LogUtils.log("重新设置速率");
                    exoVideoView.setSpeed(playSpeed);
                }
                controlImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
                if (isPortraitLive) {
                    showPortraitControls();
                }
            });
        } else {
            showNetToast(dataTrafficTip);
        }
    }

    /**
     * Position updates are handled on playHandler's thread as message 103. The position is
     * narrowed to int, so values beyond Integer.MAX_VALUE milliseconds wrap.
     */
    @Override
    public void onPlayPosition(long currentPosition) {
        Message message = playHandler.obtainMessage();
        message.what = 103;
        message.obj = (int) currentPosition;
        playHandler.sendMessage(message);
    }

    @Override
    public void onCastReconnect() {
        dismissDlnaPanel();
    }

    public void showPopularityRank(boolean z) {
        setControlsVisible2(false);
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 0) {
            return;
        }
        chapterMenuLayout.setVisibility(View.GONE);
        chapterListLayout.setVisibility(View.GONE);
        landShareView.setVisibility(View.GONE);
        popularityRankView.setVisibility(View.VISIBLE);
        if (z) {
            popularityRankView.loadRank();
        } else {
            popularityRankView.showRank();
        }
        showFeedbackPanel(2);
    }

    @Override
    public void onCastError() {
        playHandler.sendEmptyMessage(101);
    }

    /**
     * Players and both ad lists are reset before the request, so stale ads never carry over to the
     * new title.
     */
    public void loadPoiInfo(String str) {
        relatedAdList.clear();
        exoVideoView.stopPlayback();
        controlsHidden = false;
        adPauseVideoView.stop();
        adPauseVideoView.setVisibility(View.GONE);
        adMiddleView.stop();
        adMiddleView.setVisibility(View.GONE);
        adVideoView.stop();
        adVideoView.setVisibility(View.GONE);
        isMediaLoading = false;
        advertiseList.clear();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("titleId", str);
        portraitBottomView.reset();
        livePortraitTopView.reset();
        ApiRequest.postJsonFiltered(false, "https://cms.example/cms/api/poi/info/titleIdV2", hashMap, new ApiCallback() {
            @Override
            public void onFail(String str) {
                // Loading continues even when the ad lookup fails.
                ExoVideoPlayControl.loadData(ExoVideoPlayControl.this);
            }

            @Override
            public void onSuccess(String str) {
                try {
                    Entity entity = FoodVo.parse(str);
                    // Only the first item of the parsed dt collection is used.
                    List tempList = new ArrayList<>();
                    tempList.clear();
                    tempList.addAll((Collection) entity.dt);
                    if (tempList.size() > 0
                            && !CollectionUtils.isEmpty(((FoodVo) tempList.get(0)).titleAdvertiseList)) {
                        advertiseList.addAll(((FoodVo) tempList.get(0)).titleAdvertiseList);
                        for (AdvertiseList ad : advertiseList) {
                            // Every ad of that item goes into advertiseList; only type 11 ads are
                            // also copied into relatedAdList.
                            if (ad.getType() == 11) {
                                relatedAdList.add(ad);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after both success and a parse exception, so loadData is called exactly
                    // once per successful response.
                    ExoVideoPlayControl.loadData(ExoVideoPlayControl.this);
                }
            }
        });
    }

    @Override
    public void onCastStateChanged(boolean casting) {
        // Calls arriving faster than the click interval are dropped.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // Only a switch out of the non-casting state is recorded here. While already casting, the
        // call is ignored and resetDlnaMode is what clears the flag.
        if (!this.isCasting) {
            this.isCasting = casting;
            playHandler.sendEmptyMessage(100);
        }
    }

    public void updatePortraitFullScreen(boolean z) {
        // Does nothing when maxDisplayCount is 11.
        if (maxDisplayCount != 11) {
            if (portraitBottomView != null) {
                portraitBottomView.updateFunctionVisibility(z);

                if (isHidingControls) {
                    portraitBottomView.hideFunctionsAndPad();
                }
            }

            if (livePortraitTopView != null) {
                livePortraitTopView.setPortraitScreenFull(z);

                if (isHidingControls) {
                    livePortraitTopView.hideMoreButton();
                }
            }
            if (z) {
                exoVideoView.setEnableScale(true);
            } else {
                exoVideoView.setEnableScale(false);
            }
        }
    }

    @Override
    public void onDevicesUpdated() {
        playHandler.sendEmptyMessage(104);
    }

    //提示消失
    public void hideFreeTip() {
        announcementShown = false;
        // Cancels any queued message 18 before hiding, so the announcement is not handled again
        // after it is dismissed.
        playHandler.removeMessages(18);
        fullAnnouncementLayout.setVisibility(View.GONE);
    }

    public void resetDlnaMode() {
        // Any exception is printed and swallowed. Steps after the failing one do not run, so the
        // cast flags, which are cleared first, may already be false while views still show cast
        // mode.
        try {
            isDlnaActive = false;
            isCasting = false;
            exoVideoView.setDlanModel(false);
            dlnaText.setVisibility(View.GONE);
            dlnaLayout.setVisibility(View.GONE);
            portraitBottomView.setDlnaMode(false);
            livePortraitTopView.setDlnaMode(false);
            setMute(false);
            setControlsVisible2(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCastCompleted() {
        playHandler.sendEmptyMessage(102);
    }
}
