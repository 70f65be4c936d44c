/*
 * Shows a horizontal strip of dates and, for the selected date, a list of programs on the current
 * channel, and plays the chosen program in an embedded player, either live or as a replay. On
 * first show the dates come from the network or from the local cache. bindDateList selects the
 * last date and loads its program list. pickDefaultPlay chooses the program to play and startPlay
 * hands it to the player. Selection state is shared across these steps through selectedDate,
 * lastSelectedDate, currentIndex, currentPlay and qualityList. A Handler ticks once per second to
 * track live and replay progress. An orientation listener switches the player in and out of full
 * screen while nothing is blocking playback.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.EduLiveDateAdapter;
import com.lanvezo.app.adapter.LiveEduAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.EduLiveVO;
import com.lanvezo.app.model.databean.LiveChannelPlayListBean;
import com.lanvezo.app.model.databean.LivePlayListBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.FastScrollLinearLayoutManager;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.AppUtils;
import app.util.ToastUtil;
import com.blankj.utilcode.util.ScreenUtils;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import player.callback.PlayerViewCallback;
import app.dlna.CastHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives taps from both lists: onDateSelected comes from the date adapter and onItemSelected
 * from the program adapter.
 */
public class EduLiveFragment extends LazyFragment implements EduLiveDateAdapter.OnDateSelectListener, LiveEduAdapter.OnItemSelectListener {
    @BindView(R.id.rv_date)
    RecyclerView rv_date;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.mv)
    EduIjkVideoPlayControl mv;
    @BindView(R.id.rl_mv)
    RelativeLayout rl_mv;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private BaseActivity activity;
    private EduLiveDateAdapter dateAdapter;
    /**
     * State of the iv_select toggle; when tv_play is tapped it decides whether "seven_day" is
     * stored as the current time or as 0.
     */
    private boolean sevenDaySelected = false;
    private List<EduLiveVO> dateList = new ArrayList<>();
    private List<LivePlayListBean> playList = new ArrayList<>();
    /**
     * Forces the player to mute on its first onStart only; after that it is set to false.
     */
    private boolean shouldMute = true;
    /**
     * Taken from the first date entry in bindDateList and copied into every quality bean that
     * applyPlayBean builds.
     */
    private String bestvCode;
    /**
     * Date of the last entry in the date list; a play list that loads for this date triggers
     * automatic selection of a program.
     */
    private String defaultDate = "";//默认日期
    /**
     * Date on which the user last tapped a program; when the same date's list reloads,
     * currentIndex is marked as selected again instead of picking a default.
     */
    private String lastSelectedDate = "";
    /**
     * Set when a scan result returns with RESULT_OK, so that the next onNetworkAvailable does not
     * reload the date list and reset playback.
     */
    private boolean scanPending = false;
    private LiveEduAdapter liveAdapter;//频道回看
    private ScreenOrientationListener orientationListener;//监听手机方向角度，切换横竖屏
    /**
     * Set to false each time qualities are sent to the player and back to true 2 s later; until
     * then the live tick leaves the badge alone.
     */
    private boolean playerReady = false;//当前播放器是否可以播放
    /**
     * True between onNetworkAvailable and onHidden; window focus only toggles the orientation
     * listener while this is true.
     */
    private boolean visible = false;
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // After reconnecting, the tips are refreshed, then the date list if no date has been
            // chosen yet, otherwise the play list for the selected date.
            setupTipViews();

            if (TextUtils.isEmpty(selectedDate)) {
                if (dateAdapter != null) {
                    loadDateList();
                }
            } else {
                loadPlayList();
            }
        }

        @Override
        public void onDisconnected() {
        }
    };
    /**
     * Playable qualities for currentPlay. An empty list means nothing can play, and it also blocks
     * rotation handling.
     */
    private List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    /**
     * Passed as the second argument of playQualities. It becomes true once ll_tip is hidden by
     * setupTipViews or dismissed through tv_play.
     */
    private boolean mediaReady = false;
    /**
     * False until the first onNetworkAvailable call, so the reload inside that method runs only on
     * later calls.
     */
    private boolean resumed = false;
    private LivePlayListBean currentPlay = null;
    /**
     * Index of currentPlay in playList. onComplete advances it, and scrolling uses it to keep the
     * selected row in view.
     */
    private int currentIndex = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Replay progress in milliseconds. It starts at the program's timestamp and grows by
     * tickInterval until it reaches endTimeStamp.
     */
    private long elapsedTime = 0;
    /**
     * Live position in milliseconds, seeded from the bean's serverTimeStamp only while it is below
     * 1. Resetting it to 0 therefore lets the next live program reseed it.
     */
    private long serverTime = 0;
    /**
     * Period in milliseconds of both Handler loops, and the amount added to serverTime and
     * elapsedTime on each tick.
     */
    private int tickInterval = 1000;
    /**
     * Screen mode last applied by the orientation listener: 1 for upright, 2 for either landscape
     * side; it starts at 0.
     */
    private int screenMode;

    /**
     * Used before picking the default program of a freshly loaded list. It clears lastSelectedDate
     * and serverTime and stops the player, but leaves currentPlay and currentIndex for the caller.
     */
    private void resetSelectionDate() {
        lastSelectedDate = "";
        stopBadgeIfVisible();
        qualityList.clear();
        serverTime = 0;
        releaseProgress();
    }

    /**
     * Used when the user taps another program. Unlike resetPlayState it keeps serverTime, so a
     * live position already seeded is not replaced.
     */
    private void clearPlayState() {
        stopBadgeIfVisible();
        qualityList.clear();
        releaseProgress();
        currentPlay = null;
        currentIndex = 0;
    }

    /**
     * Full reset used when the fragment is hidden: it stops the player and progress, clears
     * serverTime and forgets the current program.
     */
    private void resetPlayState() {
        stopBadgeIfVisible();
        qualityList.clear();
        serverTime = 0;
        releaseProgress();
        currentPlay = null;
        currentIndex = 0;
    }

    /**
     * Used between consecutive programs in onComplete. It stops playback but keeps currentPlay and
     * currentIndex so the next item can be found.
     */
    private void clearPlayer() {
        stopBadgeIfVisible();
        qualityList.clear();
        releaseProgress();
    }

    private void stopBadgeIfVisible() {
        if (mv != null) {
            mv.hideBadge();
        }
    }

    /**
     * Scrolls the program list so the selected row has up to two rows above it; for example,
     * currentIndex 5 targets position 3 and currentIndex 1 targets 0. The scroll is repeated 300
     * ms later, when the visible range that scrollToItem reads may have changed.
     */
    private void scrollToSelection() {
        try {
            scrollToItem(layoutManager, mRecyclerView, currentIndex > 2 ? currentIndex - 2 : 0);
            mRecyclerView.postDelayed(() -> {
                scrollToItem(layoutManager, mRecyclerView, currentIndex > 2 ? currentIndex - 2 : 0);
            }, 300);
            rv_date.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rv_date == null || dateList.size() <= 0) {
                        return;
                    }
                    // Scrolls the date strip to each entry flagged isSelect; onDateSelected and
                    // bindDateList leave exactly one flagged.
                    for (int i = 0; i < dateList.size(); i++) {
                        if (dateList.get(i).isSelect) {
                            rv_date.smoothScrollToPosition(i);
                        }
                    }
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_live;
    }

    @Override
    public void initView() {
        // The cast requires the host to be a BaseActivity; the adapters built in initRecyclerViews
        // receive this activity.
        activity = (BaseActivity) getActivity();
        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //播放展示视图
        int w = ScreenUtils.getScreenWidth();
        // The player area spans the full screen width with a height of the width times a fixed
        // factor, so its aspect ratio is the same on every screen.
        int h = (int) (w * 0.58933336f);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, h);
        rl_mv.setLayoutParams(linearParams);
        // Registered here for the life of the fragment and unregistered in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    @Override
    public void onFirstShow() {
        setupTipViews();
        initRecyclerViews();
        initPlayer();
        // Offline, the date list is restored from the JSON cached by the last successful
        // loadDateList, stored under this class's name.
        if (NetworkUtils.isConnected()) {
            loadDateList();
        } else {
            DbBean dbBean;
            Entity entity;
            try {
                dbBean = DaoManager.select(EduLiveFragment.class.getName());
                if (dbBean != null) {
                    entity = EduLiveVO.parse(dbBean.getJson());
                    dateList.clear();
                    // The unchecked cast assumes EduLiveVO.parse puts a collection of EduLiveVO
                    // into entity.dt; any failure is caught and only printed.
                    dateList.addAll((Collection<EduLiveVO>) entity.dt);
                    if (dateList.size() > 0) {
                        rv_date.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.GONE);
                        bindDateList();
                    } else {
                        rv_date.setVisibility(View.INVISIBLE);
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                        releaseRequests();
                    }
                } else {
                    // Shown when nothing is cached yet. The state code differs from the one for an
                    // empty list (0) and from a failed request (1).
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                    ll_no.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHidden() {
        // Hiding stops playback and progress, drops a pending scan flag, turns off rotation
        // handling and scrolls the date strip back to its start.
        resetPlayState();
        visible = false;
        scanPending = false;
        orientationListener.disable();
        if (rv_date != null) {
            rv_date.scrollToPosition(0);
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Skips the reload on the first call, since onFirstShow has already loaded the data. Later
        // calls re-enable rotation if the system setting allows it, refresh the tips and reload
        // dates unless a scan has just returned.
        CastManager.getInstance().setCurrentTitle("空课直播");
        EventTracker.trackPageView(activity, "空课直播");
        tv_title.setText(BesApplication.getInstance().getGradeName());
        visible = true;
        if (resumed) {
            if (AppUtils.getAutoRotateSetting() == 1) {
                orientationListener.enable();
            }
            setupTipViews();
            if (!scanPending) {
                loadDateList();
            }
        }
        resumed = true;
    }

    //--------------播放器控制------------------
    private void initPlayer() {
        try {
            PlayerViewCallback videoPlayListener = new PlayerViewCallback() {
                @Override
                public void onStart() {
                    // Mutes on the first start after the fragment is created, or whenever the
                    // player reports that it is currently muted.
                    if (shouldMute || mv.getCurrentPlayMuteState()) {
                        mv.setMute(true);
                        shouldMute = false;
                    }
                }

                @Override
                public void onBack() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {
                    clearPlayer();
                    // When a program ends, the next item in the list is selected and played; after
                    // the last item playback simply stops.
                    if (++currentIndex < playList.size()) {
                        currentPlay = playList.get(currentIndex);
                        selectedPlayId = currentPlay.playId;
                        //切换当前选中项
                        for (LivePlayListBean playListBean : playList) {
                            playListBean.isSelect = false;
                        }
                        playList.get(currentIndex).isSelect = true;
                        liveAdapter.notifyDataSetChanged();
                        scrollToSelection();
                        startPlay();
                    }
                }

                @Override
                public void onPause() {
                    // Unmutes the player and records the landscape flag.
                    mv.setMute(false);
                    landscape = true;
                }

                @Override
                public void onReplay() {
                    landscape = false;
                    scrollToSelection();
                }

                @Override
                public void onResume() {

                }

                @Override
                public void onSpeedChanged(int quality, double speed) {

                }

                @Override
                public void onConfigLoaded(CastHelper.ClearCallback clearCallback) {
                    // Lets CastHelper show its dialog; the callback the player supplied is passed
                    // through unchanged.
                    CastHelper.showClearDialog(getActivity(), clearCallback);
                }

                @Override
                public void onViewReady() {
                    // Launching the scanner needs the camera permission. Without it,
                    // requestPermissions asks for it and launches the scanner from onGranted,
                    // using the same request code 188 that onActivityResult checks.
                    scanPending = false;
                    if (!PermissionHelper.isGranted(getActivity(), Manifest.permission.CAMERA)) {
                        String[][] permissions = new String[][]{{Manifest.permission.CAMERA}};
                        requestPermissions(permissions);
                        return;
                    }
                    startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class), 188);
                }
            };
            // Sets mode 104 on the player before the listener is attached.
            mv.setMode(104);
            mv.setPlayListener(videoPlayListener);
            orientationListener = new ScreenOrientationListener(getActivity());
            // Regaining window focus re-reads the system auto-rotate setting, so the orientation
            // listener follows changes made while the app was in the background.
            contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus && visible) {
                        if (AppUtils.getAutoRotateSetting() == 1) {
                            orientationListener.enable();
                        } else {
                            orientationListener.disable();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setupTipViews() {
        if (ll_tip == null || rl_tip == null) {
            return;
        }
        // On mobile data, with the application's default flag enabled, ll_tip stays visible and
        // blocks playback and rotation until tv_play is tapped. In every other case it is hidden
        // and playback may start with media ready.
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
        } else {
            ll_tip.setVisibility(View.GONE);
            mediaReady = true;
            if (BesApplication.getInstance().isMuteTipEnabled()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                // Storing false for "tv_mute_tip" lets the mute tip appear only once, assuming
                // isMuteTipEnabled reads this key.
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
        }
        rl_tip.setOnClickListener(view -> rl_tip.setVisibility(View.GONE));
        tv_play.setOnClickListener(view -> {
            if (BesApplication.getInstance().isMuteTipEnabled()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
            startQualityPlayback();
            // Stores the current time if the checkbox was ticked and 0 otherwise.
            AppConfig.store.putLong("seven_day", sevenDaySelected ? System.currentTimeMillis() : 0L);
            AppConfig.store.putBoolean("net_tip", false);
        });
        iv_select.setOnClickListener(view -> {
            sevenDaySelected = !sevenDaySelected;
            iv_select.setImageResource(sevenDaySelected ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });
    }

    //初始化播放
    private void startPlay() {
        if (currentPlay == null) {
            return;
        }
        // Drops ticks left over from the previous program before starting the loop for this one.
        progressHandler.removeCallbacksAndMessages(null);
        applyPlayBean(currentPlay);
        if (currentPlay.liveNow) {
            // A live program keeps an already running serverTime and only seeds it from the bean
            // when it has been reset to 0.
            if (serverTime < 1) {
                serverTime = currentPlay.serverTimeStamp;
            }
            progressHandler.sendEmptyMessageDelayed(0, tickInterval);
        } else {
            elapsedTime = currentPlay.timestamp;
            progressHandler.sendEmptyMessageDelayed(1, tickInterval);
        }
    }

    /**
     * True while an error, either tip overlay or an empty quality list would make full-screen
     * rotation meaningless.
     */
    private boolean hasPlaybackBlocker() {
        return ll_error.getVisibility() == View.VISIBLE
                || ll_tip.getVisibility() == View.VISIBLE
                || rl_tip.getVisibility() == View.VISIBLE
                || qualityList.size() < 1;
    }

    private void startQualityPlayback() {
        // Runs when tv_play is tapped. It replays the qualities prepared by applyPlayBean with
        // media marked ready, and does nothing if applyPlayBean found no playable quality.
        if (qualityList.size() == 0) {
            return;
        }
        if (ll_tip.getVisibility() == View.VISIBLE) {
            ll_tip.setVisibility(View.GONE);
        }
        if (mv != null) {
            mediaReady = true;
            playerReady = false;
            mv.playQualities(qualityList, true, false);
            mv.postDelayed(() -> playerReady = true, 2000);
        }
    }

    /**
     * Last applied side flag: View.VISIBLE for 270°, View.GONE for 90°, and 1 for upright. The
     * value 1 is neither constant, so upright always falls through to exitFullScreen.
     */
    private int lastVisibilityFlag;
    private int lastOrientation;
    private boolean landscape;//是否是横屏

    private class ScreenOrientationListener extends OrientationEventListener {
        public ScreenOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (hasPlaybackBlocker()) return;

            int screenModeControl = screenMode;//横竖屏转换
            int visibilityFlag = lastVisibilityFlag;
            // A device lying flat reports ORIENTATION_UNKNOWN. That reading is stored, and the
            // first valid reading after it is skipped as well, so one stray angle after lifting
            // the device does not rotate the player.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {//手机平放时，检测不到有效的角度
                lastOrientation = orientation;
                return;
            }
            //只检测是否有四个角度的改变
            if (lastOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }
            lastOrientation = orientation;
            // Only ±15° bands around 0°, 90° and 270° act. The 180° band and every angle between
            // bands return without change; for example, 200° and 300° are both ignored.
            if (!(orientation > 345 || orientation <= 15)) {
                if (!(orientation > 165 && orientation <= 195)) {//180度
                    if ((orientation > 255) && (orientation <= 285)) {//270度
                        screenModeControl = 2;
                        visibilityFlag = View.VISIBLE;
                    } else if ((orientation > 75) && (orientation <= 105)) {//90度
                        screenModeControl = 2;
                        visibilityFlag = View.GONE;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                //0度
                screenModeControl = 1;
                visibilityFlag = 1;
            }
            // Acts only when the mode changes or the device flips between the two landscape sides.
            // For example, with screenMode 1, a reading of 270 gives mode 2 with VISIBLE and calls
            // switchFullScreen(0); a later reading of 90 keeps mode 2 but flips to GONE and calls
            // switchFullScreen(8). The arguments equal the View.VISIBLE and View.GONE constants.
            if (screenModeControl != screenMode
                    || (lastVisibilityFlag == View.VISIBLE && visibilityFlag == View.GONE)
                    || (lastVisibilityFlag == View.GONE && visibilityFlag == View.VISIBLE)) {
                screenMode = screenModeControl;
                lastVisibilityFlag = visibilityFlag;
                if (visibilityFlag == View.VISIBLE) {
                    landscape = true;
                    mv.switchFullScreen(0);
                } else if (visibilityFlag == View.GONE) {
                    landscape = true;
                    mv.switchFullScreen(8);
                } else {
                    mv.exitFullScreen();
                }
            }
        }
    }
    //--------------播放器控制------------------

    //--------------直播回看逻辑---------------
    private void initRecyclerViews() {
        //日期列表展示
        FastScrollLinearLayoutManager layoutManager1 = new FastScrollLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        // The date strip scrolls horizontally. The program list uses the plain layoutManager
        // field, which scrollToItem needs for its visible-position lookups.
        rv_date.setLayoutManager(layoutManager1);
        dateAdapter = new EduLiveDateAdapter(activity);
        dateAdapter.setOnSelectListener(this);
        rv_date.setAdapter(dateAdapter);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same playList instance, so the list is only cleared and refilled
        // in place, followed by a notify call.
        liveAdapter = new LiveEduAdapter(activity, playList);
        liveAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(liveAdapter);
    }

    private void loadDateList() {
        prepareRequests();
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("channelCode", BesApplication.getInstance().getChannelCode());
        // The raw response is cached under this class's name for offline use before it is parsed
        // into dateList. An empty result shows the empty state with code 0, and a failed request
        // shows it with code 1.
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/c/edu/v2/kk/date", jsonMap, new ApiCallback() {
            @Override
            public void onFail(String result) {
                try {
                    if (rv_date != null) {
                        rv_date.setVisibility(View.INVISIBLE);
                    }
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    if (ll_no != null) {
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    releaseRequests();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = EduLiveVO.parse(result);
                dateList.clear();
                try {
                    DaoManager.insert(result, EduLiveFragment.class.getName());
                    dateList.addAll((Collection<EduLiveVO>) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dateList.size() > 0) {
                    rv_date.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                    bindDateList();
                } else {
                    rv_date.setVisibility(View.INVISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                    releaseRequests();
                }
            }
        });
    }

    /**
     * 获取日历数据，并加载到列表中呈现
     */
    private void bindDateList() {
        //给日期列表数据赋值
        dateAdapter.clear();
        dateAdapter.addAll(dateList);
        // The caller guarantees a non-empty dateList. The last entry becomes both the default and
        // the selected date, while bestvCode is read from the first entry.
        defaultDate = dateList.get(dateList.size() - 1).date;
        selectedDate = dateList.get(dateList.size() - 1).date;
        dateList.get(dateList.size() - 1).isSelect = true;
        bestvCode = dateList.get(0).bestvCode;
        dateAdapter.notifyDataSetChanged();
        rv_date.smoothScrollToPosition(dateList.size() - 1);
        if (NetworkUtils.isConnected()) {
            loadPlayList();
        } else {
            try {
                DbBean dbBean;
                // Offline, the cached play list (stored under the class name plus "OTHER") is only
                // displayed. Nothing is selected or played.
                dbBean = DaoManager.select(EduLiveFragment.class.getName() + "OTHER");
                if (dbBean != null) {
                    Entity entity = LiveChannelPlayListBean.parse(dbBean.getJson());
                    playList.clear();
                    playList.addAll(((LiveChannelPlayListBean) entity.dt).liveChannelPlayList);
                    liveAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 日历项被选中
     */
    @Override
    public void onDateSelected(EduLiveVO liveVO) {
        // Clears every date's flag so that exactly one stays selected, then loads that date's
        // programs.
        for (EduLiveVO vo : dateList) {
            vo.isSelect = false;
        }
        liveVO.isSelect = true;
        dateAdapter.notifyDataSetChanged();
        selectedDate = liveVO.date;
        loadPlayList();
    }

    /**
     * 根据日历获取直播回看列表数据
     */
    private void loadPlayList() {
        try {
            // Returns without a request until a date is selected and a channel code is known.
            if (TextUtils.isEmpty(selectedDate)) {
                return;
            }
            if (TextUtils.isEmpty(BesApplication.getInstance().getChannelCode())) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("channelCode", BesApplication.getInstance().getChannelCode());
        jsonMap.put("date", selectedDate);
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/c/edu/kk/play/v1", jsonMap, new ApiCallback() {
            @Override
            public void onFail(String result) {
                try {
                    ToastUtil.showSmallToast(result);
                    releaseRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = LiveChannelPlayListBean.parse(result);
                playList.clear();
                try {
                    DaoManager.insert(result, EduLiveFragment.class.getName() + "OTHER");
                    playList.addAll(((LiveChannelPlayListBean) entity.dt).liveChannelPlayList);
                    liveAdapter.notifyDataSetChanged();
                    // Three outcomes. On the default date the list is reset and a program is
                    // picked automatically. On the date where the user last chose a program, that
                    // row is highlighted again and scrolled into view. On any other date the list
                    // only scrolls back to the top.
                    if (selectedDate.equals(defaultDate)) {
                        resetSelectionDate();
                        currentPlay = null;
                        pickDefaultPlay();
                    } else if (selectedDate.equals(lastSelectedDate)) {
                        // Assumes currentIndex is still within the reloaded list; an out-of-range
                        // index lands in the catch block, which only refreshes the adapter.
                        playList.get(currentIndex).isSelect = true;
                        liveAdapter.notifyDataSetChanged();
                        scrollToSelection();
                    } else {
                        if (mRecyclerView != null) {
                            scrollToItem(layoutManager, mRecyclerView, 0);
                        }
                    }
                } catch (Exception e) {
                    liveAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
                // Runs after both the success and the failure paths inside onSuccess, ending the
                // request started by prepareRequests.
                releaseRequests();
            }
        });
    }

    private void pickDefaultPlay() {
        // Prefers the first program whose liveNow flag is set. If none is live, the first program
        // is played as a replay; for an empty list currentPlay stays null and startPlay returns at
        // once.
        for (LivePlayListBean listBean : playList) {
            if (listBean.liveNow) {
                currentIndex = playList.indexOf(listBean);
                listBean.isSelect = true;
                selectedPlayId = listBean.playId;
                currentPlay = listBean;
                break;
            }
        }
        if (currentPlay == null) {//表示回看
            if (playList.size() > 0) {
                currentIndex = 0;
                playList.get(0).isSelect = true;
                selectedPlayId = playList.get(0).playId;
                currentPlay = playList.get(0);
            }
        }
        liveAdapter.notifyDataSetChanged();
        scrollToSelection();
        startPlay();
    }

    private String selectedDate = "";
    private String selectedPlayId = "";

    /**
     * 调整到当前选项
     */
    private void scrollToItem(LinearLayoutManager manager, RecyclerView rv, int index) {
        // Brings position index to the top of the list. An index at or above the first visible
        // row, or below the last visible row, uses scrollToPosition. A visible index is scrolled
        // by its child's top offset; for example, with first visible 4 and index 6, child 2 is
        // scrolled to the top.
        try {
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();
            if (index <= firstPosition) {
                rv.scrollToPosition(index);
            } else if (index <= lastPosition) {
                rv.scrollBy(0, rv.getChildAt(index - firstPosition).getTop());
            } else {
                rv.scrollToPosition(index);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播进度逻辑
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Live ticks advance serverTime by tickInterval. Once it reaches the program's
                // endTimeStamp the play list is reloaded, which on the default date picks the next
                // live program.
                case 0://直播中
                    if (serverTime >= currentPlay.endTimeStamp) {
                        loadPlayList();
                    } else {
                        if (playerReady) {
                            stopBadgeIfVisible();
                        }
                        serverTime += tickInterval;
                        progressHandler.sendEmptyMessageDelayed(0, tickInterval);
                    }
                    break;
                // Replay ticks advance elapsedTime from the start timestamp until it reaches
                // endTimeStamp. For example, with a start at 1,000,000 and an end at 1,003,000,
                // three ticks add 1000 each and the fourth removes all pending messages.
                case 1://回看
                    serverTime += tickInterval;
                    if (elapsedTime >= currentPlay.endTimeStamp) {
                        progressHandler.removeCallbacksAndMessages(null);
                    } else {
                        elapsedTime += tickInterval;
                        progressHandler.sendEmptyMessageDelayed(1, tickInterval);
                    }
                    break;
            }
        }
    };

    /**
     * 选项被选中
     */
    @Override
    public void onItemSelected(LivePlayListBean bean, int index) {
        // Tapping the program that is already playing is ignored.
        if (selectedPlayId.equals(bean.playId)) return;
        clearPlayState();
        selectedPlayId = bean.playId;
        for (LivePlayListBean listBean : playList) {
            listBean.isSelect = false;
        }
        bean.isSelect = true;
        liveAdapter.notifyDataSetChanged();
        currentPlay = bean;
        currentIndex = index;
        // Records the date on which this pick was made, so a later reload of the same date keeps
        // this row selected.
        lastSelectedDate = selectedDate;
        scrollToSelection();
        startPlay();
    }

    private void applyPlayBean(LivePlayListBean liveBean) {
        // A status of 0 only shows the error view and returns, leaving qualityList as the caller
        // left it, which is cleared in every path that reaches here.
        if (liveBean.status == 0) {
            ll_error.setVisibility(View.VISIBLE);
            return;
        }
        // Duration in whole seconds, for example 2,700,000 ms between timestamp and endTimeStamp
        // gives 2700.
        int durationToSeconds = (int) ((liveBean.endTimeStamp - liveBean.timestamp) / 1000);
        if (ll_error != null) {
            ll_error.setVisibility(View.GONE);
        }
        qualityList.clear();
        try {
            for (LivePlayListBean.QualitysBean qualityBean : liveBean.qualitys) {
                // A live program keeps only qualities of type 1 and a replay only those of type 0.
                // The same fields are copied in both cases, with the URL used as both the play and
                // the original URL.
                if (liveBean.liveNow) {//正在直播
                    if (qualityBean.type == 1) {//直播
                        CurrentMediasBean.QualitysBean bean = new CurrentMediasBean.QualitysBean();
                        bean.setNeedVipType(qualityBean.bitrateType);
                        bean.setQualityName(qualityBean.qualityName);
                        bean.setPurchased(qualityBean.purchased);
                        bean.setQualityShortName(qualityBean.qualityShortName);
                        bean.setQualityUrl(qualityBean.qualityUrl);
                        bean.setOriginalUrl(qualityBean.qualityUrl);
                        bean.setBestvCode(bestvCode);
                        bean.setLiveTitle(liveBean.title);
                        bean.setLiveDuration(durationToSeconds);
                        bean.setLiveId(liveBean.liveId + "");
                        qualityList.add(bean);
                    }
                } else {//直播回看
                    if (qualityBean.type == 0) {//回看
                        CurrentMediasBean.QualitysBean bean = new CurrentMediasBean.QualitysBean();
                        bean.setNeedVipType(qualityBean.bitrateType);
                        bean.setQualityName(qualityBean.qualityName);
                        bean.setPurchased(qualityBean.purchased);
                        bean.setQualityShortName(qualityBean.qualityShortName);
                        bean.setQualityUrl(qualityBean.qualityUrl);
                        bean.setOriginalUrl(qualityBean.qualityUrl);
                        bean.setBestvCode(bestvCode);
                        bean.setLiveTitle(liveBean.title);
                        bean.setLiveDuration(durationToSeconds);
                        bean.setLiveId(liveBean.liveId + "");
                        qualityList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mv != null) {
            playerReady = false;
            mv.setRlook(liveBean.liveNow);
            mv.setTitle(liveBean.title);
            CastManager.getInstance().setLastTitle("空课直播");
            // Sends the new qualities to the player and keeps playerReady false for 2 s. It also
            // makes the player visible if it was hidden.
            mv.playQualities(qualityList, mediaReady, false);
            mv.postDelayed(() -> playerReady = true, 2000);
            if (mv.getVisibility() == View.INVISIBLE) {
                mv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result marks a scan as pending so that the next onNetworkAvailable skips
        // its reload. Only request 188 with data passes the "SCAN_RESULT" extra to the player.
        if (resultCode == Activity.RESULT_OK) {
            scanPending = true;
            if (requestCode == 188) {
                if (data != null) {
                    String extra = data.getStringExtra("SCAN_RESULT");
                    mv.bindScanResult(extra);
                }
            }
        } else {
            scanPending = false;
        }
    }

    private void requestPermissions(String[]... pers) {
        // Flattens the permission groups into one array; the scanner is launched only when the
        // request reports success.
        PermissionHelper.with(this).permission(java.util.Arrays.stream(pers).flatMap(java.util.Arrays::stream).toArray(String[]::new)).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean success) {
                if (!success) {
                    return;
                }
                startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class), 188);
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (never) {
                    ToastUtil.showSmallToast("请手动去打开相册权限");
                }
            }
        });
    }

    private void releaseProgress() {
        // Stops both progress loops and resets the player; every reset helper ends here.
        progressHandler.removeCallbacksAndMessages(null);
        if (mv != null) {
            mv.reset();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mv != null){
            mv.destroy();
        }
        // Balances the registration made in initView.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keep-screen-on flag is held only while the fragment is resumed.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_no) {
            // Offline, this only shows a toast; no request is made.
            if (NetworkUtils.isConnected()) {
                // Retrying from the empty view reloads the date list if no date has been chosen,
                // otherwise only the play list.
                if (TextUtils.isEmpty(selectedDate)) {
                    loadDateList();
                } else {
                    loadPlayList();
                }
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        }
    }
    //--------------直播回看逻辑---------------
}
