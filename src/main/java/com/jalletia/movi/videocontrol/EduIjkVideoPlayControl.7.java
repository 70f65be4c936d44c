package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.adapter.VideoSelectionsEduAdapter;
import com.jalletia.movi.adapter.GnAdapter;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.EduUnitBean;
import com.jalletia.movi.model.FunctionModel;
import com.jalletia.movi.model.KnowledgeBean;
import com.jalletia.movi.model.ScanDeviceBean;
import com.jalletia.movi.widget.AnimRippleView;
import com.jalletia.movi.widget.EduCustomSeekBar;
import com.jalletia.movi.windows.ProgramRightTipView2;
import app.common.AppLogger;
import app.common.PreferenceUtils;
import app.dlna.CastHelper;
import app.dlna.DlnaControlCenter2;
import app.dlna.NetSpeedMonitor;
import app.http.ApiCallback;
import app.http.ApiRequest;
import player.callback.PlayerCallback;
import player.callback.SimpleCallback;
import player.callback.VisibilityListener;
import app.player.gesture.ExoGestureController;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ImageAnimator;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EduIjkVideoPlayControl extends BaseVideoPlayControl implements View.OnClickListener, VideoSelectionsEduAdapter.EduSelectionsSelectListener,ProgressPlayerListener, GestureCallback {

    /**
     * 当前播放模式
     */
    public int playMode = 101;

    public int defaultRequestCode = 1003;
    public boolean dlnaMode = false;


    public CurrentMediasBean previousMedia;
    public CurrentMediasBean nextMedia;
    public List<CurrentMediasBean> mediaList2 = new ArrayList<>();//数据

    public int currentPage = 0;
    public boolean dlnaConnecting = false;
    public boolean isSeeking = false;

    public boolean loadingHidden = false;
    public boolean pausedByUser = false;
    public TextView knowledgeView;
    public ConstraintLayout rootLayout2;
    public ImageView ivRefreshCast;
    public ImageView fullIcon;
    public ImageView skipHeadIcon;
    public ImageView dlnaNextIcon;
    public ImageView smallPlayIcon;
    public ImageView controlPlayIcon;
    public ImageView dlanPlayIcon;
    public ImageView bottomIcon;
    public ImageView loadingIcon;
    public ImageView closeIcon;
    public ImageView centerPlayIcon;
    public ImageView centerIconImage;
    public ImageView bufferIcon;
    public ImageView moreIcon;
    public ImageView sideIcon;
    public LinearLayout tryViewLayout;
    public TextView labelText;
    public TextView descText;
    public TextView lessonText;
    public TextView titleText;
    public TextView subtitleText;
    public ProgramRightTipView2 vipTipView;
    public LinearLayout extraTipLayout;
    public EduCustomSeekBar seekBar2;
    public View clickTriggerView;
    public boolean fullAccess = true;
    public boolean castActive = false;
    public View bottomView;
    public RelativeLayout bottomLayout2;
    public View bottomShadowView;
    public RelativeLayout shadowLayout;
    public RelativeLayout bottomControls;
    public RelativeLayout bottomPanel3;
    public LinearLayout buttonListLayout;
    public RelativeLayout bottomPanel2;
    public RelativeLayout castPanelLayout;
    public RelativeLayout castControls;
    public ImageView ivSettings;
    public LinearLayout bottomLayout;
    public LinearLayout bottomBar3;
    public LinearLayout controlBar;
    public LinearLayout adLayout;
    public RelativeLayout errorLayer;
    public RelativeLayout bottomLayout4;

    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    public TextView durationHintLabel;

    public int trialSeconds;
    public int smallPlayIconRes;
    public int smallPauseIconRes;

    public RecyclerView episodeList;
    public GnAdapter gnAdapter;
    public List<KnowledgeBean> knowledgeList = new ArrayList<>();
    public List<EduUnitBean> unitList = new ArrayList<>();
    public PlayerCallback playListener;
    public VisibilityListener errorHelper;
    public NetSpeedMonitor networkHelper;
    public ImageView backIcon2;
    public LinearLayout bottomBar;
    public RelativeLayout bottomLayout5;
    public SimpleCallback trialEndCallback;
    public ImageView collectIcon;
    public boolean collected;

    public AnimRippleView forwardRipple ;
    public TextView speedText;
    public Bitmap lastFrame;

    public ImageView lockIcon;

    public View bottomMaskView;

    public int playIconRes;
    public int pauseIconRes;
    public RelativeLayout coverLayer;

    public float durationThreshold;
    public float savedVolume;
    public float brightnessValue;
    public String currentUrl;
    public long lastClickTime = 0L;
    public String defaultSeriesName = "Sintel";
    public int castMode;

    /**
     * Runs only while the lock icon's tag is "unlock", so a locked screen ignores taps. The lock
     * icon must already carry a tag: a null tag throws here.
     */
    private void togglePlayState() {
        Object lockIconTag = lockIcon.getTag();
        if (!lockIconTag.equals("unlock")){
            return;
        }
        showIdleState();
        loadingIcon.setVisibility(View.GONE);
        lessonText.setVisibility(View.GONE);
        // Play state 4 is the only state this method resumes from. Every other state, idle and
        // error included, goes down the pause branch.
        if (exoVideoView.getCurrentPlayState() == 4) {
            isPlaying = true;
            pausedByUser = false;
            exoVideoView.resume();
            bottomIcon.setImageResource(pauseIconRes);
            smallPlayIcon.setImageResource(smallPauseIconRes);
            centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);
            isPlaying = true;
            if (loadingIcon.getVisibility() == View.VISIBLE) {
                loadingIcon.setVisibility(View.GONE);
            }
            if (dlnaMode) {
                dlanPlayIcon.setImageResource(pauseIconRes);
                DlnaControlCenter2.getInstance().resume3();
            }
            playTimer.resumeTiming();
        } else {
            isPlaying = false;
            pausedByUser = true;
            // A failed frame grab must not stop the pause, so any Throwable is swallowed. In that
            // case lastFrame keeps whatever it held before.
            try {
                lastFrame = exoVideoView.getNetVideoBitmap();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            exoVideoView.pause();
            bottomIcon.setImageResource(playIconRes);
            smallPlayIcon.setImageResource(smallPlayIconRes);
            centerPlayIcon.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_play);
            uploadPlayProgress(0.0);
            if (dlnaMode) {
                dlanPlayIcon.setImageResource(playIconRes);
                DlnaControlCenter2.getInstance().pause3(castDevice);
            }
            playTimer.pauseTiming();
        }
    }




    /**
     * These static accessors let inner classes and other classes reach fields and private methods.
     * The setters return the value they assign, so a call can sit inside an expression.
     */
    public static float setDurationThreshold(EduIjkVideoPlayControl eduIjkVideoPlayControl, float f) {
        eduIjkVideoPlayControl.durationThreshold = f;
        return f;
    }

    public static float setSavedVolume(EduIjkVideoPlayControl eduIjkVideoPlayControl, float f) {
        eduIjkVideoPlayControl.savedVolume = f;
        return f;
    }

    public static void callBindSeekBarPosition(EduIjkVideoPlayControl eduIjkVideoPlayControl, float f, int i) {
        eduIjkVideoPlayControl.bindSeekBarPosition(f, i);
    }

    public static void callHideCenterViews(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        eduIjkVideoPlayControl.hideCenterViews();
    }

    public static void callResetLayout(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        eduIjkVideoPlayControl.scheduleControlsHide();
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28. A negative value rounds toward zero instead: -1 dp at density 2 gives
     * -2 + 0.5 = -1.5, which casts to -1.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5d);
    }

    public static List getKnowledgeList(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.knowledgeList;
    }

    public static List setKnowledgeList(EduIjkVideoPlayControl eduIjkVideoPlayControl, List list) {
        eduIjkVideoPlayControl.knowledgeList = list;
        return list;
    }

    public static List setUnitList(EduIjkVideoPlayControl eduIjkVideoPlayControl, List list) {
        eduIjkVideoPlayControl.unitList = list;
        return list;
    }

    public static int getCurrentPage(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.currentPage;
    }

    /**
     * The function entry's select flag already holds the wanted state, so it picks add or cancel.
     * Course mode uses other endpoints, sends pendingCover as contentId and omits entryType.
     * Otherwise pendingCover goes as subjectId. Optional ids are sent only when non-empty.
     */
    private void handleFunctionClick(FunctionModel function) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        boolean isSelect = function.isSelect();
        EventTracker.trackFavourSeries(getContext(), "", defaultSeriesName, pendingTitle, defaultSeriesName, "播放器内", isSelect);
        String url = isSelect ? "https://api.example/cms/api/c/edu/collection/add" : "https://api.example/cms/api/c/edu/collection/cancel";
        if (isCourseMode) {
            url = isSelect ? "https://api.example/cms/api/c/collection/add" : "https://api.example/cms/api/c/collection/cancel";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", videoId);
        if (!TextUtils.isEmpty(pendingCover)) {
            if (isCourseMode) {
                map.put("contentId", pendingCover);
            } else {
                map.put("subjectId", pendingCover);
            }
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            map.put("schoolId", pendingUrl);
        }
        if (!isCourseMode) {
            map.put("entryType", pendingName);
        }
        // The callbacks use the isSelect captured before the request. A later tap on the entry
        // does not change what this response reports.
        ApiRequest.postJsonFiltered(false,url, map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                getCurrentMedia(EduIjkVideoPlayControl.this).setCollected(isSelect);
                ToastUtil.showSmallToast(isSelect ? "已加入我的课程" : "移出我的课程");
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                // Flipping the entry back restores the state it had before the tap, and the
                // adapter refresh redraws it.
                function.setSelect(!function.isSelect());
                getGnAdapter(EduIjkVideoPlayControl.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The collection entry exists only outside course mode, so entry positions differ between
     * modes. Look entries up by name, as resetPlayState does. The loop entry always starts
     * unselected; background play and skip header/ending are read from preferences.
     */
    private List<FunctionModel> buildFunctionModels(int castState, CurrentMediasBean current) {
        List<FunctionModel> list = new ArrayList<>();

        if (!isCourseMode) {
            FunctionModel collection = new FunctionModel("加入我的课程",  com.lanvezo.app.R.mipmap.ic_edu_video_collect_unselect, com.lanvezo.app.R.mipmap.ic_edu_video_collect_select_edu, current == null? false : current.isCollected());
            list.add(collection);
        }

        FunctionModel loop = new FunctionModel("循环播放", com.lanvezo.app.R.mipmap.ic_edu_video_loop_play_unselect, com.lanvezo.app.R.mipmap.ic_edu_video_loop_play_select_edu, false);
        list.add(loop);

        boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play", false);
        FunctionModel audioBackground = new FunctionModel("音频后台播放", com.lanvezo.app.R.mipmap.ic_edu_audio_background_unselect, com.lanvezo.app.R.mipmap.ic_edu_audio_background_select_edu, backgroundPlay);
        list.add(audioBackground);

        boolean jumpHeaderEnd = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
        FunctionModel jumpFn = new FunctionModel("跳过片头片尾", com.lanvezo.app.R.mipmap.icon_edu_video_jump_header_unselect, com.lanvezo.app.R.mipmap.icon_edu_video_jump_header_select, jumpHeaderEnd);
        list.add(jumpFn);

        return list;
    }

    /**
     * This sends the same request as handleFunctionClick. Here the state lives in collected and
     * the collect icon instead of a function entry, and the tracking call passes pendingCover.
     */
    private void sendCollectRequest(boolean isSelect) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        EventTracker.trackFavourSeries(getContext(), pendingCover, defaultSeriesName, pendingTitle, defaultSeriesName, "播放器内", isSelect);
        String url = isSelect ? "https://api.example/cms/api/c/edu/collection/add" : "https://api.example/cms/api/c/edu/collection/cancel";
        if (isCourseMode) {
            url = isSelect ? "https://api.example/cms/api/c/collection/add" : "https://api.example/cms/api/c/collection/cancel";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", videoId);
        if (!TextUtils.isEmpty(pendingCover)) {
            if (isCourseMode) {
                map.put("contentId", pendingCover);
            } else {
                map.put("subjectId", pendingCover);
            }
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            map.put("schoolId", pendingUrl);
        }
        if (!isCourseMode) {
            map.put("entryType", pendingName);
        }
        ApiRequest.postJsonFiltered(false,url, map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                collected = isSelect;
                ToastUtil.showSmallToast(isSelect ? "已加入我的课程" : "移出我的课程");
                getCastIcon(EduIjkVideoPlayControl.this).setImageResource(isSelect ? com.lanvezo.app.R.mipmap.ic_edu_video_collect_select_edu : com.lanvezo.app.R.mipmap.ic_edu_video_collect_unselect);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                // This puts collected back to the value it had before the request.
                collected = !isSelect;
                getGnAdapter(EduIjkVideoPlayControl.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The trial limit is in milliseconds, e.g. trialSeconds 300 gives 300000 ms. It applies only
     * when fullAccess is false and pendingFlag is false.
     */
    private void checkTrialEnd(long currentPosition) {
        // 检查是否到达试看时长 (fullAccess为false时是试看，currentPosition是当前进度毫秒)
        if (!fullAccess && !pendingFlag && currentPosition >= trialSeconds * 1000.0f) {

            // 检查 vipTipView 是否已经显示，避免重复处理
            if (vipTipView.getVisibility() == View.GONE) {
                // 停止播放
                if (null != exoVideoView) {
                    isPlaying = false;
                    exoVideoView.pause();
                    // Progress is reported in seconds, e.g. 300500 ms is reported as 300.5.
                    uploadPlayProgress(exoVideoView.getCurrentPosition() / 1000.0f);
                }

                // 隐藏控制栏
                setControlsVisible(false);

                // 显示VIP提示视图
                if (defaultSeekStep == 11){
                    extraTipLayout.setVisibility(View.VISIBLE);
                }else{
                    extraTipLayout.setVisibility(View.GONE);
                }
                vipTipView.setVisibility(View.VISIBLE);
                vipTipView.bringToFront();

                if (null != trialEndCallback) {
                    trialEndCallback.onDone();
                }

                // 投屏中则停止投屏，恢复本地播放
                if((dlnaMode || castControls.getVisibility() == View.VISIBLE) && castDevice != null){
                    castControls.setVisibility(View.GONE);
                    DlnaControlCenter2.getInstance().stopPlay2(castDevice,videoId);
                    dlnaMode = false;
                    setMute(false);
                    exoVideoView.setDlanModel(false);
                    exoVideoView.setVolume((int)brightnessValue);
                    enterFullScreen();
                }
            }

        }
    }

    private  void setupTryViewPosition(boolean firstSubject) {
        try {
            LinearLayout.LayoutParams layoutParams   = (LinearLayout.LayoutParams) tryViewLayout.getLayoutParams();
            boolean visible = tryViewLayout.getVisibility() == View.VISIBLE;

            if (!visible)        return;

            if (firstSubject) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_5);
            } else {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10);
            }
        } catch (Resources.NotFoundException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The knowledge list is read when the layout changes, so a list set later is still used. Each
     * call adds one more listener, and every registered listener fires on each layout change.
     */
    private void setKnowledgePosition(final int cellWidth) {
        knowledgeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    seekBar2.setKnowledgePoints(getKnowledgeList(EduIjkVideoPlayControl.this), cellWidth);
                }
            });
    }

    /**
     * The flag is stored even when no player exists, so resetPlayState can apply looping again
     * later.
     */
    private void setLooping(boolean enabled) {
        loopPlayback = enabled;
        if (null != exoVideoView) {
            exoVideoView.setLooping(enabled);
        }
        reportVideoSettings("循环播放");
    }




    /**
     * pendingTitle is matched against titleId ignoring case, and pendingTitle must not be null.
     * The loop does not stop at a match, so with duplicates the last match wins. With no match,
     * previousMedia and nextMedia keep their old values. Example: a match at index 2 of 3 gives
     * previous = index 1 and next = null. A single-item list gives null for both.
     */
    private void updateAdjacentMedias() {
        int i = 0;
        while (i < mediaList2.size()) {
            CurrentMediasBean bean = mediaList2.get(i);
            if ((pendingTitle).equalsIgnoreCase(bean.getTitleId())) {
                if (i == 0) {
                    previousMedia = null;
                    if (mediaList2.size() > 1) {
                        nextMedia = mediaList2.get(1);
                    } else {
                        nextMedia = null;
                    }
                } else {
                    previousMedia = mediaList2.get(i - 1);
                    if (mediaList2.size() - 1 > i) {
                        nextMedia = mediaList2.get(i + 1);
                    } else {
                        nextMedia = null;
                    }
                }
            }
            i++;
        }
    }

    /**
     * This leaves cast mode. The cast entry is found by its name "投屏" and unselected. Speed and
     * skip-head controls come back in every play mode except 104. Looping is only switched back on
     * here, never off.
     */
    private void resetPlayState() {
        durationHintLabel.setVisibility(View.VISIBLE);
        castMode = 1;
        castActive = false;
        // 更新功能列表
        if (gnAdapter != null) {
            List<FunctionModel> functions = gnAdapter.getData();
            for (FunctionModel function : functions) {
                if (TextUtils.equals(function.getName(), "投屏")) {
                    function.setSelect(false);
                }
            }
            gnAdapter.notifyDataSetChanged();
        }
        castPanelLayout.setVisibility(View.GONE);
        buttonListLayout.setVisibility(View.VISIBLE);

        // 重新显示控制项
        if (playMode != 104) {
            speedText.setVisibility(View.VISIBLE);
            skipHeadIcon.setVisibility(View.VISIBLE);
        }
        if (exoVideoView != null && loopPlayback) {
            exoVideoView.setLooping(true);
        }
    }

    /**
     * Each view is null-checked, so this may run before the views are bound.
     */
    private void hideShadowViews() {
        if (bottomShadowView != null) {
            bottomShadowView.setVisibility(View.GONE);
        }
        if (shadowLayout != null) {
            shadowLayout.setVisibility(View.GONE);
        }
        if (bottomMaskView != null) {
            bottomMaskView.setVisibility(View.GONE);
        }
    }

    public static ImageView getLoopIcon(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.dlnaNextIcon;
    }

    public static ImageView getCollectIcon(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.collectIcon;
    }

    public static float getDurationThreshold(EduIjkVideoPlayControl eduIjkVideoPlayControl) {
        return eduIjkVideoPlayControl.durationThreshold;
    }

    /**
     * Nothing happens while an ad or the cast panel is showing, or when no url is set.
     */
    public void resumePlayback() {
        if (adLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (castPanelLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        AppLogger.log("视频播放url: "+currentUrl);
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }

        // 防重复点击 (例如防止1秒内多次触发)
        long currentTime = System.currentTimeMillis();
        // A second call within 1000 ms of the last accepted one shows the idle state instead of
        // resuming. lastClickTime moves only on accepted calls.
        if (currentTime - lastClickTime < 1000) { // 1秒内多次点击忽略
            showIdleState();
            return;
        }
        lastClickTime = currentTime;
        exoVideoView.resume();
        setControlsVisible(false);

        bottomIcon.setImageResource(pauseIconRes);
        ivRefreshCast.setImageResource(com.lanvezo.app.R.mipmap.ic_edu_video_pause_small);

        if (dlnaMode) { // 投屏模式下同步投屏面板的播放图标
            dlanPlayIcon.setImageResource(pauseIconRes);
        }
        PlayerCallback playerCallback = playListener;
        if (playerCallback != null) {
            playerCallback.onStart();
        }
        if(castPanelLayout.getVisibility() == View.VISIBLE || castControls.getVisibility() == View.VISIBLE){
            // The volume is saved before muting so checkTrialEnd can restore it when casting ends.
            brightnessValue = exoVideoView.getVolume();
            exoVideoView.setMute(true);
        }

    }

    /**
     * An empty url only shows the idle state. Each call installs a new gesture controller, and it
     * clears the seek and cast-connecting flags before the loading view updates.
     */
    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            showIdleState();
            return;
        }
        clickTriggerView.setOnTouchListener(new ExoGestureController(
            getContext(),
            this,
            exoVideoView
        ));
        isSeeking = false;
        dlnaConnecting = false;
        updateLoadingView();
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            exoVideoView.setUrl(url);
        }
        if (dlnaMode) {
            // In cast mode a message with what 3 is posted one second after the url is set.
            messageHandler.sendEmptyMessageDelayed(3, 1000);
        }
        setControlsVisible(false);
        coverLayer.setVisibility(View.GONE);
        exoVideoView.start();
        PlayerCallback playerCallback = playListener;
        if (playerCallback != null) {
            playerCallback.onStart();
        }
    }

    /**
     * The position is posted to messageHandler as a boxed Long with what 103. The handler must
     * read msg.obj as a Long.
     */
    @Override
    public void onPositionChanged(long currentTime) {
        Message msg = messageHandler.obtainMessage();
        msg.what = 103;
        msg.obj = currentTime;
        messageHandler.sendMessage(msg);
    }

    /**
     * Devices are matched by stbid, ignoring case. Success adds the device only when it is absent,
     * so the list never gains a duplicate; failure removes it. Both outcomes save the list under
     * "scanCastDevices" and refresh the overlay. onFail2 leaves the list untouched.
     */
    private void bindCastDevice(final ScanDeviceBean deviceBean) {
        updateLoadingView();
        CastHelper.addTvstbUser(deviceBean, new CastHelper.CastCallback() {
                @Override
                public void onResult(boolean success) {
                    boolean isDeviceInList = false;
                    int deviceIndex = 0;
                    for (int i = 0; i < getDeviceList(EduIjkVideoPlayControl.this).size(); i++) {
                        if (((ScanDeviceBean) getDeviceList(EduIjkVideoPlayControl.this).get(i)).getStbid().equalsIgnoreCase(deviceBean.getStbid())) {
                            isDeviceInList = true;
                            deviceIndex = i;
                            break;
                        }
                    }
                    if (success) {
                        if (!isDeviceInList) {
                            getDeviceList(EduIjkVideoPlayControl.this).add(deviceBean);
                        }
                    } else {
                        if (isDeviceInList) {
                            getDeviceList(EduIjkVideoPlayControl.this).remove(deviceIndex);
                        }
                        showIdleState();
                        ToastUtil.showSmallToast("设备绑定失败");
                    }
                    PreferenceUtils.getInstance().put("scanCastDevices", CastHelper.serializeDevices(getDeviceList(EduIjkVideoPlayControl.this)));
                    triggerOverlayUpdate(EduIjkVideoPlayControl.this);
                }

                @Override
                public void onFail2(String message) {
                    showIdleState();
                    CastHelper.showTipDialog(getAppContext(EduIjkVideoPlayControl.this), message);
                }
            });
    }

    @Override
    public void onPushTimeout() {
        AppLogger.trace("MyDlna------leLinkStopDlna");
        stopCastSession();
    }

    @Override
    public void onPushError() {
        messageHandler.sendEmptyMessage(101);
    }

    public void hideTipViews() {
        adLayout.setVisibility(View.GONE);
        bottomPanel3.setVisibility(View.GONE);
    }

    /**
     * Exactly one of three paths runs, and errorHelper takes over completely when it is set. After
     * the first full pass sets loadingHidden, later calls only hide the center icon. 4 is
     * View.INVISIBLE, so layout space is kept.
     */
    public void showIdleState() {
        //如果有外部接管加载页逻辑的话
        if(errorHelper != null){
            errorHelper.onShow();
        }else if (loadingHidden) {
            if (centerIconImage != null) {
                centerIconImage.setVisibility(4);
                ImageAnimator.stopAnimation(centerIconImage);
            }
        } else {
            if (centerIconImage != null) {
                centerIconImage.setVisibility(4);
                ImageAnimator.stopAnimation(centerIconImage);
            }
            if (networkHelper != null) {
                networkHelper.setRunning(true);
            }
            loadingHidden = true;
            controlBar.setVisibility(4);
            if (bufferIcon != null) {
                ImageAnimator.stopAnimation(bufferIcon);
            }
        }
    }

    public void hideBadge() {
        if (null != centerIconImage && centerIconImage.getVisibility() == View.VISIBLE) {
            centerIconImage.setVisibility(View.INVISIBLE);
        }
    }
}
