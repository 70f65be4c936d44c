package com.jalletia.movi.videocontrol;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alex.alexswitch.ISwitch;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.adapter.ScanDeviceAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.RoundImageView;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PopupWindowPortraitNetToastTipView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.dlna.CastHelper;
import app.dlna.DlnaControlCenter;
import app.cast.sdk.view.CastListPopup;
import app.cast.sdk.view.CastTipPopup;
import app.core.base.download.DownloadEngine;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.core.base.util.ModeUtil;
import app.util.QualitiesCallback;
import app.util.ToastUtil;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.lib.utils.common.LogHelper;
import app.lib.utils.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExoVideoPlayControl extends BestvBaseVideoPlayControl implements View.OnClickListener,
        VideoSelectionsMvAdapter.MvSelectionsSelectListener, ProgressPlayerListener, GestureCallback {
    public RelativeLayout topLayout;
    public View rootView;
    public int playIconRes;
    public TextView currentTimeText;
    public ImageView backImage;
    public int pauseIconRes;
    public TextView totalTimeText;
    public RelativeLayout controlLayout;
    public LinearLayout castLayout;
    public TextView qualityText;
    public LinearLayout topMenuLayout;
    public TextView castMessageText;
    public RelativeLayout bottomControlLayout;
    public ImageView coverImage;
    public int fullScreenPlayIconRes;
    public ImageView lockImage;
    public RelativeLayout audioCenterLayout;
    public int fullScreenPauseIconRes;
    public ImageView fullScreenPlayImage;
    public RoundImageView avatarImage;
    public ImageView portraitPlayImage;
    public List<CurrentMediasBean.SkipListBean> skipList;
    public TextView hintText;
    public ImageView audioPlayImage;
    public ImageView audioNextImage;
    public LinearLayout audioProgressLayout;
    public boolean audioModeEnabled;
    public LivePortraitBottomView livePortraitBottomView;
    public ImageView audioCoverImage;
    public PortraitBottomView portraitBottomView;
    public LinearLayout bottomLayout;
    public CustomSeekBar seekBar;
    public LivePortraitTopView livePortraitTopView;
    public int resumePosition;
    public PopupWindowPortraitNetToastTipView netToastTipView;
    public ImageView shareImage;
    public TextView speedText;
    public ProgramRightTipView programRightTipView;
    public ImageView collectImage;
    public LinearLayout vipGuideBar;
    public ImageView pauseImage;
    public String videoId;
    public View openVipButton;
    public RelativeLayout vipGuideContent;
    public RelativeLayout vipGuideOverlay;
    public ImageView castPlayImage;
    public TextView episodeText;
    public CastListPopup castListPopup;
    public ImageView playImage;
    public RelativeLayout vipGuideContainer;
    public CastTipPopup castTipPopup;
    public ImageView settingImage;
    public LinearLayout speedLayout;
    public TextView titleTextView;
    public RelativeLayout selectionPanel;
    public ObjectAnimator selectionAnimator;
    public TextView loadingText;
    public TextView errorText;
    public TextView switchSourceText;
    public List<CurrentMediasBean.QualitysBean> qualityList;
    public ISwitch skipSwitch;
    public int currentEpisodeIndex;
    public ScanDeviceAdapter scanDeviceAdapter;
    public float playSpeed;
    public ImageView livePlayImage;
    public ImageView brightnessImage;
    public boolean isPlaying = false;
    /**
     * playMode starts at 101. The code checks it against 105, 106 and 107 for audio and
     * portrait-live behaviour.
     */
    public int playMode = 101;
    public boolean isCasting = false;
    public boolean isDeviceListShown = false;
    public boolean isFullScreen = false;
    public boolean isPausedByUser = false;
    public boolean isPortraitLive = false;
    public boolean isCollected = false;
    public boolean netTipShown = false;
    public boolean castEnabled = true;
    public boolean isFirstPlay = false;
    public long lastClickTime = 0L;
    public String liveId = "Sintel01";
    public String defaultTitle = "Sintel";
    public boolean isFirstSelectionShow = true;
    public final int stateCompleted;
    public final int statePrepared;
    public final int statePaused;
    public final int stateIdle;
    public boolean isLikeFeedbackSent;
    public boolean isChapterShown;
    public boolean adShown;
    public boolean isLiveContentShown;
    public boolean isEpisodeMode;
    public boolean errorShown;
    public boolean isRetrying;
    public boolean isSeeking;
    public Handler messageHandler;
    public List<VideoSelectionsVO> selectionList;
    public int loadedEpisodeIndex;
    public boolean selectionLoaded;
    public List<CurrentMediasBean.QualitysBean> castQualityList;
    public boolean isQualityChanging;
    public Context context;

    public ExoVideoPlayControl(@NonNull Context context) {
        super(context);
        // The fixed state codes are idle 0, prepared 1, paused 2 and completed 3.
        stateCompleted = 3;
        statePrepared = 1;
        statePaused = 2;
        stateIdle = 0;
        isLikeFeedbackSent = false;
        isChapterShown = false;
        adShown = false;
        isLiveContentShown = false;
        isEpisodeMode = false;
        errorShown = false;
        isRetrying = false;
        isSeeking = false;
        // This Handler binds to the looper of the thread running the constructor. handleMessage
        // reads what but takes no action on it.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
            }
        };
        selectionList = new ArrayList<>();
        loadedEpisodeIndex = 0;
        selectionLoaded = false;
        castQualityList = new ArrayList<>();
        isQualityChanging = false;
        this.context = context;
        // initViews() runs last so every field above is already set when it executes.
        initViews();
    }

    public static TextView getTitleView(ExoVideoPlayControl control) {
        return control.titleTextView;
    }

    public static void applyMediaBean(ExoVideoPlayControl control, CurrentMediasBean bean) {
        control.bindMedia(bean);
    }

    private void hidePortraitViews() {
        livePortraitTopView.setVisibility(View.GONE);
        livePortraitTopView.onHidden();
        portraitBottomView.setVisibility(View.GONE);
        portraitBottomView.onHidden();
    }

    // Shows the mobile-data tip once while a live stream plays on mobile network
    private void showNetToastTip(String tip) {
        // The tip needs all three: the check NetworkUtils.M() passes, playMode is 107, and videoId
        // is not in the download engine. The view is created once and reused on later calls.
        if (NetworkUtils.M() && playMode == 107 && !DownloadEngine.getInstance().isDownloaded(videoId)) {
            if (netToastTipView == null) {
                netToastTipView = new PopupWindowPortraitNetToastTipView(getContext());
            }
            // The tip text is updated on every qualifying call, even when the popup is not shown
            // again.
            netToastTipView.setTip(tip);
            PopupWindow window = netToastTipView;
            // netTipShown is set after the first show, and nothing in this class clears it. So
            // this instance shows the popup at most once.
            if (window != null && !window.isShowing() && !netTipShown) {
                netToastTipView.show(0, 0);
                netTipShown = true;
            }
        }
    }

    public static Context accessContext(ExoVideoPlayControl control) {
        return control.context;
    }

    public static boolean accessDeviceListShown(ExoVideoPlayControl control) {
        return control.isDeviceListShown;
    }

    private void togglePlay() {
        // Play and pause are ignored unless the lock image's tag equals "unlock".
        if (!lockImage.getTag().equals("unlock")) {
            return;
        }
        hideLoading();
        hintText.setVisibility(View.GONE);
        // Only player state 4 counts as paused and leads to resume. Every other state, including
        // loading or error, takes the pause branch.
        if (exoVideoView.getCurrentPlayState() == 4) {
            isPausedByUser = false;
            exoVideoView.resume();
            playImage.setImageResource(pauseIconRes);
            audioPlayImage.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_pause);
            fullScreenPlayImage.setImageResource(fullScreenPauseIconRes);
            portraitPlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            livePlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_pause);
            isPlaying = true;
            if (pauseImage.getVisibility() == View.VISIBLE) {
                pauseImage.setVisibility(View.GONE);
            }
            if (this.playMode == 105 && audioModeEnabled) {
                animateRotateIcon(true);
            }
            // While casting, the DLNA renderer is resumed or paused together with the local player
            // so both stay in step.
            if (isCasting) {
                castPlayImage.setImageResource(pauseIconRes);
                DlnaControlCenter.getInstance().resume();
            }
            progressTimer.start();
            onResumed();
        } else {
            isPlaying = false;
            isPausedByUser = true;
            exoVideoView.pause();
            if (this.playMode == 105 && audioModeEnabled) {
                animateRotateIcon(false);
            }
            playImage.setImageResource(playIconRes);
            audioPlayImage.setImageResource(com.jalletia.movi.R.mipmap.ic_audio_play);
            fullScreenPlayImage.setImageResource(fullScreenPlayIconRes);
            portraitPlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
            livePlayImage.setImageResource(com.lanvezo.app.R.mipmap.ic_video_portrait_play);
            if (isCasting) {
                castPlayImage.setImageResource(playIconRes);
                DlnaControlCenter.getInstance().pause(castDevice);
            }
            progressTimer.stop();
            onPaused();
        }
        int mode = this.playMode;
        // The portrait live views are synced after either branch, only in modes 106 or 107 with
        // isPortraitLive set. Each view is null-checked because they may not be created yet.
        if ((mode == 106 || mode == 107) && isPortraitLive) {
            LivePortraitTopView view = livePortraitTopView;
            if (view != null && portraitBottomView != null) {
                view.setPlayState(isPlaying);
                portraitBottomView.setPlayState(isPlaying);
                LivePortraitBottomView bottomView = livePortraitBottomView;
                if (bottomView != null) {
                    bottomView.setPlayState(isPlaying);
                }
            }
        }
    }

    private void showVipHint(boolean show) {
        // The overlay appears only when show is true and the "showOpenVipHintUI" preference is
        // false. Tapping it clicks openVipButton and hides the guide.
        if (!PreferenceUtils.getInstance().getBoolean("showOpenVipHintUI") && show) {
            vipGuideContainer.setVisibility(View.VISIBLE);
            vipGuideContent.setVisibility(View.GONE);
            vipGuideOverlay.setVisibility(View.VISIBLE);
            vipGuideBar.setVisibility(View.INVISIBLE);
            vipGuideOverlay.setOnClickListener(view -> {
                openVipButton.performClick();
                vipGuideOverlay.setVisibility(View.GONE);
                vipGuideContainer.setVisibility(View.GONE);
            });
        } else {
            // Here openVipButton is clicked at once, even when show is false.
            vipGuideContainer.setVisibility(View.GONE);
            openVipButton.performClick();
        }
    }

    public static void callHideLoading(ExoVideoPlayControl control) {
        control.hideLoading();
    }

    /**
     * Returns the value it stores, so it can be used inside an expression.
     */
    public static boolean setDeviceListShown(ExoVideoPlayControl control, boolean shown) {
        control.isDeviceListShown = shown;
        return shown;
    }

    private void requestStudioCasting(QualitiesCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // qualityList must hold at least one entry. The live and studio ids both come from its
        // first element.
        map.put("liveId", qualityList.get(0).getFlowId());
        map.put("studioId", qualityList.get(0).getLiveRoomId());
        ApiRequest.request(true, "https://service.example/cms/api/live/getStudioCastingByLiveId/v3", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                QualitiesCallback qualitiesCallback = callback;
                if (qualitiesCallback != null) {
                    // On request failure the callback gets a null list with false.
                    qualitiesCallback.onQualitiesLoaded(null, false);
                }
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // A parse exception is only logged, and the callback is not called in that case.
                try {
                    ResultData data = (ResultData) gson.fromJson(response,
                            new TypeToken<ResultData<List<CurrentMediasBean.QualitysBean>>>() {}.getType());
                    if (callback != null) {
                        callback.onQualitiesLoaded((List) data.getDt(), false);
                    }
                } catch (Exception e) {
                    LogHelper.error(e.getMessage());
                }
            }
        });
    }

    // Slides the selection panel in from the right, or out to the right and then hides it
    private void animateSelectionPanel(boolean show) {
        // In episode mode the episode data is fetched again only when the current episode differs
        // from the one last loaded. loadedEpisodeIndex is updated first so repeated calls don't
        // refetch.
        if (isEpisodeMode) {
            int loaded = loadedEpisodeIndex;
            int current = this.currentEpisodeIndex;
            if (loaded != current) {
                loadedEpisodeIndex = current;
                getXuanjiData();
            }
        }
        isFirstSelectionShow = false;
        ObjectAnimator animator = this.selectionAnimator;
        // The running animation is cancelled first so two animators never drive translationX at
        // the same time.
        if (animator != null) {
            animator.cancel();
        }
        if (show) {
            RelativeLayout panel = this.selectionPanel;
            // The offset is the panel's width at call time. If the panel is not laid out yet its
            // width is 0 and the slide has no distance. This method never makes the panel visible,
            // so the caller must do that before showing it.
            this.selectionAnimator = ObjectAnimator.ofFloat(panel, "translationX", new float[]{panel.getWidth(), 0.0F});
        } else {
            RelativeLayout panel = this.selectionPanel;
            this.selectionAnimator = ObjectAnimator.ofFloat(panel, "translationX", new float[]{0.0F, panel.getWidth()});
        }
        this.selectionAnimator.setDuration(500L);
        this.selectionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator1) {
                // The panel is set to GONE only at the end of a hide animation. On a show
                // animation it keeps its visibility.
                if (!show) {
                    ExoVideoPlayControl.accessSelectionPanel(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        });
        this.selectionAnimator.setInterpolator(new DecelerateInterpolator());
        this.selectionAnimator.start();
    }

    public static void callShowPortraitViews(ExoVideoPlayControl control) {
        control.showPortraitViews();
    }

    public static CastListPopup accessCastListPopup(ExoVideoPlayControl control) {
        return control.castListPopup;
    }

    public static PortraitBottomView accessPortraitBottomView(ExoVideoPlayControl control) {
        return control.portraitBottomView;
    }

    public static List accessSkipList(ExoVideoPlayControl control) {
        return control.skipList;
    }

    private void showPortraitViews() {
        portraitBottomView.setVisibility(View.VISIBLE);
        livePortraitTopView.setVisibility(View.VISIBLE);
        livePortraitTopView.onShown();
        livePortraitTopView.setCanSee(castEnabled);
        // The player duration is in milliseconds and the bottom view takes seconds, for example
        // 5400000 ms becomes 5400.0.
        portraitBottomView.setDuration(exoVideoView.getDuration() / 1000.0F);
        portraitBottomView.updatePlayIcon(isPlaying);
        // The listener is replaced on every call, so only the latest one gets events.
        portraitBottomView.setBottomViewListening(new PortraitBottomView.BottomViewListener() {
            @Override
            public void onPlayStateChanged(boolean play) {
                ExoVideoPlayControl control = ExoVideoPlayControl.this;
                if (control.exoVideoView != null) {
                    if (play) {
                        // isPlaying flips at once, but resume runs 500 ms later on a Handler bound
                        // to the calling thread's looper. Pause, below, takes effect immediately.
                        control.isPlaying = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ExoVideoPlayControl.this.exoVideoView.resume();
                                ExoVideoPlayControl.callOnResumed(ExoVideoPlayControl.this);
                                if (ExoVideoPlayControl.accessIsCasting(ExoVideoPlayControl.this)) {
                                    DlnaControlCenter.getInstance().resume();
                                }
                            }
                        }, 500L);
                        ExoVideoPlayControl.accessLiveTopView(ExoVideoPlayControl.this).onPlay();
                        ExoVideoPlayControl.this.progressTimer.start();
                    } else {
                        control.isPlaying = false;
                        control.pausePlay();
                        ExoVideoPlayControl.callOnPaused(ExoVideoPlayControl.this);
                        ExoVideoPlayControl.accessLiveTopView(ExoVideoPlayControl.this).onPause();
                        ExoVideoPlayControl.this.progressTimer.stop();
                        if (ExoVideoPlayControl.accessIsCasting(ExoVideoPlayControl.this)) {
                            DlnaControlCenter.getInstance().pause(ExoVideoPlayControl.this.castDevice);
                        }
                        ExoVideoPlayControl.this.reportPlayerAction("\u6682\u505c");
                    }
                }
            }

            @Override
            public void onFullScreenClick() {
                ExoVideoPlayControl.this.switchFullScreen();
                ExoVideoPlayControl.accessLiveTopView(ExoVideoPlayControl.this).onFullScreen();
            }

            @Override
            public void onSeek(double progress, int position) {
                // Without full access, seeking is limited to the trial length
                if (!ExoVideoPlayControl.accessIsPaid(ExoVideoPlayControl.this)
                        && ExoVideoPlayControl.accessTrialSeconds(ExoVideoPlayControl.this) > 0
                        && position > ExoVideoPlayControl.accessTrialSeconds(ExoVideoPlayControl.this) * 1000) {
                    ExoVideoPlayControl control = ExoVideoPlayControl.this;
                    control.exoVideoView.seekTo(ExoVideoPlayControl.accessTrialSeconds(control) * 1000);
                } else {
                    ExoVideoPlayControl.this.exoVideoView.seekTo(position);
                    // Only the unclamped branch forwards the seek to the cast device, in whole
                    // seconds by integer division (125600 ms becomes 125).
                    if (ExoVideoPlayControl.accessIsCasting(ExoVideoPlayControl.this)) {
                        DlnaControlCenter.getInstance().seekTo(ExoVideoPlayControl.this.castDevice, position / 1000);
                    }
                }
                BestvBaseVideoPlayControl control = ExoVideoPlayControl.this;
                // The fraction reported is progress divided by progressMax, computed in floating
                // point.
                control.onSeekProgress((float) (progress / control.progressMax));
            }

            @Override
            public void onMenuClick() {
                // Message 15 is posted to messageHandler, whose handleMessage takes no action on
                // any message.
                ExoVideoPlayControl.accessHandler(ExoVideoPlayControl.this).sendEmptyMessage(15);
            }
        });
        if (programRightTipView.getVisibility() == View.VISIBLE) {
            portraitBottomView.onRightTipShown();
        }
    }

    public static void callOnPaused(ExoVideoPlayControl control) {
        control.onPaused();
    }

    public static void callUpdateViewState(ExoVideoPlayControl control, boolean state) {
        control.updateViewState(state);
    }

    private List<FunctionModel> buildFunctionList(int themeType, CurrentMediasBean bean) {
        List<FunctionModel> list = new ArrayList<>();
        int collectSelectIcon;
        // Theme 1001 selects the first icon set. Any other value selects the child icon set.
        if (themeType == 1001) {
            collectSelectIcon = com.lanvezo.app.R.mipmap.ic_video_collect_drawer_select;
        } else {
            collectSelectIcon = com.lanvezo.app.R.mipmap.ic_video_collect_drawer_select_child;
        }
        int loopSelectIcon = themeType == 1001 ? com.lanvezo.app.R.mipmap.ic_video_loop_play_drawer_select
                : com.lanvezo.app.R.mipmap.ic_video_loop_play_drawer_select_child;
        int audioSelectIcon = themeType == 1001 ? com.lanvezo.app.R.mipmap.ic_audio_background_drawer_select
                : com.lanvezo.app.R.mipmap.ic_audio_background_drawer_select_child;
        // The collect entry exists only when mediaId is non-empty. It is selected if isCollected
        // is set or the bean reports it collected, and a null bean counts as not collected.
        if (!TextUtils.isEmpty(mediaId)) {
            if (isCollected) {
                list.add(new FunctionModel("\u52a0\u5165\u6536\u85cf",
                        com.lanvezo.app.R.mipmap.ic_video_collect_drawer_unselect, collectSelectIcon, true));
            } else {
                list.add(new FunctionModel("\u52a0\u5165\u6536\u85cf",
                        com.lanvezo.app.R.mipmap.ic_video_collect_drawer_unselect, collectSelectIcon,
                        bean == null ? false : bean.isCollected()));
            }
        }
        list.add(new FunctionModel("\u5faa\u73af\u64ad\u653e",
                com.lanvezo.app.R.mipmap.ic_video_loop_play_drawer_unselect, loopSelectIcon, isLoopPlay));
        boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play", false);
        list.add(new FunctionModel("\u97f3\u9891\u64ad\u653e",
                com.lanvezo.app.R.mipmap.ic_audio_background_drawer_unselect, audioSelectIcon, backgroundPlay));
        boolean skipHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        // Building the list also sets up the skip switch as a side effect. Its colour and state
        // come from child mode and the "jump_header_end" preference, and its listener is replaced
        // on each build.
        if (ModeUtil.isChildMode()) {
            skipSwitch.setOpenColor(ContextCompat.getColor(context, com.jalletia.movi.R.color.cFF852D));
        } else {
            skipSwitch.setOpenColor(ContextCompat.getColor(context, com.lanvezo.app.R.color.red_main));
        }
        skipSwitch.setIsOpen(skipHeaderEnd);
        skipSwitch.setOnISwitchOnClickListener(new ISwitch.b() {
            @Override
            public void close() {
                PreferenceUtils.getInstance().put("jump_header_end", false);
                ExoVideoPlayControl.this.reportFunctionAction("\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
                ToastUtil.showToast("\u5df2\u4e3a\u60a8\u5173\u95ed\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
            }

            @Override
            public void open() {
                // The preference is written before checkSkipHeaderEnd() runs, so the check sees
                // the new value.
                PreferenceUtils.getInstance().put("jump_header_end", true);
                ExoVideoPlayControl.this.checkSkipHeaderEnd();
                ExoVideoPlayControl.this.reportFunctionAction("\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
                ToastUtil.showToast("\u5df2\u4e3a\u60a8\u5f00\u542f\u8df3\u8fc7\u7247\u5934\u7247\u5c3e");
            }
        });
        // The cast entry is added only when casting is enabled, and it is always unselected.
        if (castEnabled) {
            list.add(new FunctionModel("\u6295\u5c4f", com.lanvezo.app.R.mipmap.ic_video_cast_drawer_unselect,
                    com.lanvezo.app.R.mipmap.ic_video_cast_drawer_select, false));
        }
        return list;
    }

    public static ProgramRightTipView accessProgramRightTipView(ExoVideoPlayControl control) {
        return control.programRightTipView;
    }

    public static void callRefreshViews(ExoVideoPlayControl control) {
        control.refreshViews();
    }

    private void bindCastDevice(ScanDeviceBean device) {
        showLoading();
        CastHelper.bindDevice(device, new CastHelper.BindListener() {
            @Override
            public void onError(String message) {
                ExoVideoPlayControl.callHideLoading(ExoVideoPlayControl.this);
                CastHelper.showMessage(ExoVideoPlayControl.accessContext(ExoVideoPlayControl.this), message);
            }

            @Override
            public void onResult(boolean success) {
                // The device list is searched by stbid, ignoring case. If there is no match, index
                // is reset to 0, but it is only used when found is 1.
                int found = 0;
                int index = 0;
                while (true) {
                    if (index >= ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).size()) {
                        index = 0;
                        break;
                    }
                    if (((ScanDeviceBean) ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).get(index)).getStbid()
                            .equalsIgnoreCase(device.getStbid())) {
                        found = 1;
                        break;
                    }
                    index++;
                }
                if (success) {
                    // On success the device is added only if it is absent, which keeps entries
                    // unique by stbid.
                    if (found == 0) {
                        ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).add(device);
                    }
                } else {
                    // On failure the matching entry is removed and loading is hidden. On success
                    // loading stays visible here.
                    if (found != 0) {
                        ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this).remove(index);
                    }
                    ExoVideoPlayControl.callHideLoading(ExoVideoPlayControl.this);
                    ToastUtil.showToast("\u8bbe\u5907\u7ed1\u5b9a\u5931\u8d25");
                }
                // The list is saved under "scanCastDevices" and the device views are refreshed
                // after both outcomes.
                PreferenceUtils.getInstance().put("scanCastDevices",
                        CastHelper.toJson(ExoVideoPlayControl.accessScanDevices(ExoVideoPlayControl.this)));
                ExoVideoPlayControl.callRefreshDevices(ExoVideoPlayControl.this);
            }
        });
    }
}
