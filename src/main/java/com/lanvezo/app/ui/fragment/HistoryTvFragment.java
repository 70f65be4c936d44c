/*
 * Shows a strip of channels, a bar of date tabs and the program list for the chosen channel and
 * date, and plays the chosen program in an embedded player. Data flows from onFirstShow to
 * requestChannelList (or cached JSON when offline), then applyChannelData picks a tab and a
 * channel, then requestPlayUrl loads that day's programs and picks one, then playCurrentItem hands
 * it to updatePlayerMedia and starts a one-second timer. Selection state (selectedDate,
 * channelId/channelCode, selectedPlayId, currentPlay and currentPlayIndex) is shared by all these
 * steps and by the click handlers. Values held in the CastManager singleton steer which tab,
 * channel, program and seek offset are preselected, and clearPlayCache blanks three of them.
 */
package com.lanvezo.app.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.lanvezo.app.adapter.LiveTvAdapter;
import com.lanvezo.app.adapter.LiveTvChannelAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.LiveChannelListBean;
import com.lanvezo.app.model.databean.LiveChannelPlayListBean;
import com.lanvezo.app.model.databean.LivePlayListBean;
import com.lanvezo.app.model.databean.LiveTvBean;
import com.lanvezo.app.ui.HistoryTvActivity;
import com.lanvezo.app.ui.fragment.child.TeeveeFragment;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

import app.dlna.CastHelper;
import player.callback.ControlCallback;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import com.lanvezo.app.view.entity.TabEntity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//直播的历史事件
public class HistoryTvFragment extends LazyFragment implements LiveTvChannelAdapter.OnSelectListener, LiveTvAdapter.OnSelectListener {

    /**
     * Posted with an empty body; the response holds the date tabs, and the first tab's entry
     * supplies the channel list.
     */
    private static final String LIVE_REQUEST_URL = "https://api.example/cms/api/live/channels/v3";//历史tv
    /**
     * Posted with channelCode and date; the response holds the program list for that channel on
     * that day.
     */
    private static final String LIVE_PLAY_URL = "https://api.example/cms/api/live/play/v3";
    @BindView(R.id.rl_tab)
    RelativeLayout rl_tab;                      //整个title布局
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;                      //频道列表
    @BindView(R.id.ll_no)
    LinearLayout ll_no;                         //暂无数据
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.mv)
    IjkVideoPlayControl mv;
    @BindView(R.id.rl_scan_bg)
    RelativeLayout rl_scan_bg;                  //投屏界面
    @BindView(R.id.rl_mv)
    RelativeLayout rl_mv;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;                        //网络不完善去开启
    @BindView(R.id.rl_hint)
    RelativeLayout rl_hint;                     //wifi不可用
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;

    /**
     * selectedDate is the date text sent with each program request; bestvCode is copied into every
     * quality built for the player.
     */
    private String bestvCode, selectedDate = "", channelName;
    /**
     * isVisibleToUser gates loading media and enabling the orientation listener; scanResultPending
     * stops a refetch after returning from the scanner; controlsReady turns true 2 s after media
     * loads; needSeek marks that playCurrentItem should apply historySeekTime once.
     */
    private boolean isVisibleToUser = false, agreementChecked = false, scanResultPending = false, controlsReady = false, needSeek = false;
    private LiveTvChannelAdapter channelAdapter;
    private LiveTvAdapter playListAdapter;
    /**
     * Parsed from the channel response; index 0 supplies the channels and the last entry is the
     * default tab.
     */
    private List<LiveTvBean> dateTabs = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    private boolean isLandscapeMode;
    private List<LiveChannelListBean> channelList = new ArrayList<>();
    private List<LivePlayListBean> playList = new ArrayList<>();
    private List<CurrentMediasBean.QualitysBean> mediaQualities = new ArrayList<>();

    /**
     * isFirstTabSetup lets the tab titles be built only once; hasResumed makes the first
     * onNetworkAvailable call skip the refresh that onFirstShow already does.
     */
    private boolean isFirstLoad = true, isFirstTabSetup = true, tipVisible = false, hasResumed = false;
    /**
     * tabDate is the date of the default tab; playDate and playChannelId record the date and
     * channel of what is playing, so a reload of the same list keeps the current row instead of
     * jumping to the live one.
     */
    private String channelId, channelCode, tabDate = "", selectedPlayId = "", playDate = "", historySeekTime, playChannelId = "";
    private LivePlayListBean currentPlay = null;
    private LinearLayoutManager playListLayoutManager;
    private int currentPlayIndex = 0;
    /**
     * Both in milliseconds, each advanced by tickIntervalMs per timer message.
     */
    private long playbackPosition = 0, liveTimeMillis = 0;
    private int tickIntervalMs = 1000;
    private ScreenOrientationListener orientationListener;
    /**
     * Last accepted orientation state of ScreenOrientationListener; orientationFlag and
     * orientationMode both start at 0.
     */
    int lastOrientation;
    private int orientationFlag, orientationMode;

    private HistoryTvActivity historyActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_tv;
    }

    /**
     * Sizes the player box to 0.56 of the screen width, e.g. a 1080 px wide screen gives 1080 *
     * 0.56 = 604.8, cast to 604 px tall. The network listener registered here is removed in
     * onDestroy.
     */
    @Override
    public void initView() {
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        float rate = 0.56f;
        float height;
        LinearLayout.LayoutParams layoutParams;
        historyActivity = (HistoryTvActivity) getActivity();
        boolean isNightMode = BesApplication.getInstance().isFeatureDisabled();
        ll_no.setBackgroundResource(isNightMode ? R.color.blackordinary_night : R.color.blackordinary);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int widthPixels = ScreenUtils.getScreenWidth();
        height = rate * widthPixels;
        layoutParams = new LinearLayout.LayoutParams(widthPixels, (int) (height));
        rl_mv.setLayoutParams(layoutParams);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Changing date clears the stored cast values first, so requestPlayUrl does not
                // reuse a stored program id and falls back to the live row or the kept row.
                selectedDate = dateTabs.get(position).dateShow;
                clearPlayCache();
                requestPlayUrl();
            }
        });

        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

    }

    /**
     * On reconnect, mobile data hands off to the player's own network check; Wi-Fi only acts when
     * the Wi-Fi hint is showing, then hides it, reloads the list if the page is visible and
     * restores the portrait controls.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv == null) {
                return;
            }
            if (NetworkUtils.isMobileData()) {
                mv.playWithNetworkCheck();
            } else {
                if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (rl_hint == null || rl_hint.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    rl_hint.setVisibility(View.GONE);
                    if (isVisibleToUser) {
                        requestPlayUrl();
                    }
                    mv.showPortraitControls();
                }
            }
        }
    };

    /**
     * Blanks the stored screen name, device key and play url; applyChannelData reads the play url
     * as a date and requestPlayUrl reads the screen name as a program liveId, so blanking stops
     * both from steering later loads.
     */
    private void clearPlayCache() {
        CastManager.getInstance().setScreenName("");
        CastManager.getInstance().setDeviceKey("");
        CastManager.getInstance().setPlayUrl("");
    }

    /**
     * Also forgets playDate and playChannelId, so the next list load treats the selection as new;
     * currentPlay and currentPlayIndex are kept.
     */
    private void resetPlayRecord() {
        playDate = "";
        playChannelId = "";
        stopPlayer();
        mediaQualities.clear();
        liveTimeMillis = 0;
        stopTimer();
    }

    /**
     * Drops the current row and zeroes liveTimeMillis, so the next live item seeds its clock from
     * its own server time.
     */
    private void resetSelection() {
        stopPlayer();
        mediaQualities.clear();
        liveTimeMillis = 0;
        stopTimer();
        currentPlay = null;
        currentPlayIndex = 0;
    }

    /**
     * Like resetSelection but keeps liveTimeMillis; used before picking a new row in the same
     * session.
     */
    private void resetPlaybackSelection() {
        stopPlayer();
        mediaQualities.clear();
        stopTimer();
        currentPlay = null;
        currentPlayIndex = 0;
    }

    /**
     * Stops playback and the timer but keeps the current row, so onComplete can step to the next
     * index from it.
     */
    private void resetPlayer() {
        stopPlayer();
        mediaQualities.clear();
        stopTimer();
    }

    private void stopPlayer() {
        if (mv != null) {
            mv.stopPlay();
        }
    }

    /**
     * Scrolls so that index ends up as the top row. If it is already on screen it scrolls by the
     * row's top offset; otherwise scrollToPosition is used. Example: first visible 4, last visible
     * 10, index 7 takes child 3 and scrolls by its top.
     */
    private void scrollToIndex(LinearLayoutManager layoutManager, RecyclerView recyclerView, int index) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        if (index <= firstPos) {
            recyclerView.scrollToPosition(index);
        } else if (index <= lastPos) {
            int top = recyclerView.getChildAt(index - firstPos).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * Listeners, adapters and player must be set up first because applyChannelData and
     * requestPlayUrl use them. Offline, the JSON saved by requestChannelList under the class name
     * key is read instead: cache with no dates gives empty state 0, no cache gives state 2.
     */
    @Override
    public void onFirstShow() {
        initListeners();
        initChannelLists();
        initPlayer();

        if (NetworkUtils.isConnected()) {
            requestChannelList();
        } else {
            DbBean dbOther;
            try {
                dbOther = DaoManager.select(TeeveeFragment.class.getName());
                if (dbOther != null) {
                    Entity entity = LiveTvBean.parse(dbOther.getJson());
                    dateTabs.clear();
                    dateTabs.addAll((Collection) entity.dt);
                    if (dateTabs.size() > 0) {
                        rl_tab.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.GONE);
                        applyChannelData(dateTabs.get(0).liveChannelList);
                    } else {
                        rl_tab.setVisibility(View.INVISIBLE);
                        if (ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The channel strip scrolls horizontally and the program list vertically. playList is handed
     * to the adapter once; later code changes playList in place and calls notifyDataSetChanged
     * rather than passing a new list.
     */
    private void initChannelLists() {
        if (rv_child == null) {
            return;
        }
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(getContext());
        childLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_child.setLayoutManager(childLayoutManager);
        channelAdapter = new LiveTvChannelAdapter(getContext());
        channelAdapter.setOnSelectListener(this);
        rv_child.setAdapter(channelAdapter);

        playListLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(playListLayoutManager);
        playListAdapter = new LiveTvAdapter(getContext(), playList);
        playListAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(playListAdapter);
    }

    /**
     * Wires player callbacks, creates the orientation listener and hooks window focus; any error
     * during setup is printed so the fragment still opens.
     */
    private void initPlayer() {
        try {

            ControlCallback controlCallback = new ControlCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStart2() {
                    // This callback reloads the program list for the current channel and date.
                    requestPlayUrl();
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onConfigChanged(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(getActivity(), callback);
                }

                @Override
                public void onPause() {
                    // onPause and onReplay set the isLandscapeMode flag that the orientation
                    // listener checks before leaving full screen.
                    isLandscapeMode = true;
                }

                @Override
                public void onStop() {
                }

                // Opens the QR scanner, asking for camera permission first; the result comes back
                // in onActivityResult under request code 188.
                @Override
                public void onFinish() {
                    scanResultPending = false;
                    if (!XXPermissions.isGranted(getActivity(), Manifest.permission.CAMERA)) {
                        requestCameraPermission(new String[]{Manifest.permission.CAMERA});
                    } else {
                        Intent intent = new Intent(getActivity(), ScanBindDeviceActivity.class);
                        startActivityForResult(intent, 188);
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onReplay() {
                    isLandscapeMode = false;
                    scrollToCurrentItem();
                }

                @Override
                public void onBack() {
                    // A play state of 11 leaves full screen; any other state closes the activity.
                    if (mv != null) {
                        int state = mv.getPlayState();
                        if (state == 11) {
                            mv.exitFullScreen();
                        } else {
                            getActivity().finish();
                        }

                    }
                }

                @Override
                public void onComplete() {
                    // Steps to the next row and plays it. Example: 5 rows, index 4 completes,
                    // index becomes 5, 5 is not less than the size, so nothing further plays.
                    resetPlayer();

                    currentPlayIndex = currentPlayIndex + 1;
                    if (playList.size() > currentPlayIndex) {
                        currentPlay = playList.get(currentPlayIndex);
                        selectedPlayId = currentPlay.playId;
                        for (LivePlayListBean playListBean : playList) {
                            playListBean.isSelect = false;
                        }
                        playList.get(currentPlayIndex).isSelect = true;
                        playListAdapter.notifyDataSetChanged();
                        scrollToCurrentItem();
                        playCurrentItem();
                    }
                }

                @Override
                public void onSpeedChanged(int speed, double value) {

                }
            };
            if (mv != null) {
                mv.setMode(107);
                mv.setSmallScreen(true);
                mv.setPlayListener(controlCallback);
            }

            // Regaining window focus while visible turns orientation tracking on only when the
            // auto-rotate setting is 1, and off otherwise.
            orientationListener = new ScreenOrientationListener(getActivity());
            contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus && isVisibleToUser) {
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

    /**
     * A denial only shows a toast when it is permanent; a grant opens the scanner only when every
     * requested permission was granted.
     */
    private void requestCameraPermission(String... permissions) {
        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> list, boolean never) {
                if (never) {
                    ToastUtil.showSmallToast("请手动去打开相册权限");
                }
            }

            @Override
            public void onGranted(@NonNull List<String> list, boolean all) {
                if (!all) {
                    return;
                }
                startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class), 188);
            }
        });
    }

    /**
     * Tapping the empty-state view retries the channel request when a connection exists.
     */
    @OnClick({R.id.ll_no})
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    requestChannelList();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }

    }

    /**
     * Message 0 drives a live row: each tick adds a second to liveTimeMillis until it reaches the
     * row's endTimeStamp, then clears selectedPlayId and reloads so the next live row is picked.
     * Message 1 drives a replay row, advancing playbackPosition until its end and then removing
     * all messages. Every path that nulls currentPlay calls stopTimer first, which removes pending
     * ticks.
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: liveTimeMillis 9,998,000 and end 10,000,000 need two more ticks
                    // before the reload.
                    if (liveTimeMillis >= currentPlay.endTimeStamp) {
                        selectedPlayId = "";
                        requestPlayUrl();
                    } else {
                        // The guide image is hidden only once the 2 s delay set after loading
                        // media has passed.
                        if (controlsReady) {
                            mv.hideGuideImage();
                        }
                        liveTimeMillis += tickIntervalMs;
                        timerHandler.sendEmptyMessageDelayed(0, tickIntervalMs);
                    }
                    break;
                case 1:
                    liveTimeMillis += tickIntervalMs;
                    if (playbackPosition >= currentPlay.endTimeStamp) {
                        timerHandler.removeCallbacksAndMessages(null);
                    } else {
                        playbackPosition += tickIntervalMs;
                        timerHandler.sendEmptyMessageDelayed(1, tickIntervalMs);
                    }
                    break;
            }
        }
    };

    /**
     * Leaving the page drops the row, stops the timer and orientation tracking, and blanks the
     * stored cast values.
     */
    @Override
    public void onHidden() {
        isVisibleToUser = false;
        resetSelection();
        scanResultPending = false;
        stopTimer();
        orientationListener.disable();

        clearPlayCache();
    }

    /**
     * Counts a page view and marks the page visible. Every call after the first re-enables
     * orientation tracking, resets to the last date tab and refetches channels, unless a scan
     * result was just returned or the cast screen is showing.
     */
    @Override
    public void onNetworkAvailable() {
        EventTracker.trackPageView(getContext(), "轮播TV");
        isVisibleToUser = true;
        if (hasResumed) {
            if (AppUtils.getAutoRotateSetting() == 1) {
                orientationListener.enable();
            }
            if (dateTabs.size() > 0) {
                tabDate = dateTabs.get(dateTabs.size() - 1).dateShow;
                selectedDate = dateTabs.get(dateTabs.size() - 1).dateShow;
                tabLayout.setCurrentTab(dateTabs.size() - 1);
            }

            if (!scanResultPending && rl_scan_bg.getVisibility() == View.GONE) {
                requestChannelList();
            }
        }
        hasResumed = true;
    }

    /**
     * Tapping the row already selected does nothing. Recording playDate and playChannelId here
     * makes a later reload of the same date and channel keep this row.
     */
    @Override
    public void onPlayClick(LivePlayListBean livePlayListBean, int position) {
        if (selectedPlayId.equals(livePlayListBean.playId)) {
            return;
        }
        resetPlaybackSelection();
        selectedPlayId = livePlayListBean.playId;
        for (LivePlayListBean playListBean : playList) {
            playListBean.isSelect = false;
        }
        livePlayListBean.isSelect = true;
        playListAdapter.notifyDataSetChanged();
        currentPlay = livePlayListBean;
        currentPlayIndex = position;
        playDate = selectedDate;
        playChannelId = channelId;
        scrollToCurrentItem();
        playCurrentItem();
    }

    /**
     * Tapping the current channel does nothing; channelId is set by applyChannelData whenever the
     * list has entries, so a click always compares against a value.
     */
    @Override
    public void onChannelClick(LiveChannelListBean liveChannelListBean, int position) {
        if (channelId.equals(liveChannelListBean.id)) {
            return;
        }
        for (LiveChannelListBean channelListBean : channelList) {
            channelListBean.isSelect = false;
        }
        channelId = liveChannelListBean.id;
        channelName = liveChannelListBean.channelName;
        channelCode = liveChannelListBean.channelCode;
        bestvCode = liveChannelListBean.bestvCode;
        liveChannelListBean.isSelect = true;
        channelAdapter.notifyDataSetChanged();

        clearPlayCache();

        requestPlayUrl();
    }

    /**
     * The raw JSON is cached before parsing so onFirstShow can use it offline; if the insert
     * throws, addAll is skipped and the empty state shows. When dates exist, the loading dialog is
     * dismissed later by requestPlayUrl.
     */
    private void requestChannelList() {
        activity.showAdDialog();

        ApiRequest.postJsonFiltered(false, LIVE_REQUEST_URL, new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity entity = LiveTvBean.parse(data);
                dateTabs.clear();
                try {
                    DaoManager.insert(data, TeeveeFragment.class.getName());
                    dateTabs.addAll((Collection) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (dateTabs.size() > 0) {
                    rl_tab.setVisibility(View.VISIBLE);
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    applyChannelData(dateTabs.get(0).liveChannelList);
                } else {
                    rl_tab.setVisibility(View.INVISIBLE);
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    activity.dismissDialogs();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request shows empty state 1 and hides the tab bar.
                if (ll_no != null) {
                    rl_tab.setVisibility(View.INVISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                activity.dismissDialogs();
            }
        });

    }

    /**
     * Picks the date tab, then the channel, then loads that channel's programs. Tab titles are
     * built only on the first call, so later calls reuse the existing bar.
     */
    private void applyChannelData(List<LiveChannelListBean> list) {
        if (isFirstTabSetup) {
            isFirstTabSetup = false;
            tabItems.clear();
            for (int i = 0; i < dateTabs.size(); i++) {
                tabItems.add(new TabEntity(dateTabs.get(i).dateShow));
            }
            tabLayout.setTabData(tabItems);
        }
        // The stored play url is read as a date; its last five characters are matched against tab
        // text. A value shorter than five characters makes substring throw, and the catch falls
        // back to the last tab.
        if (!TextUtils.isEmpty(CastManager.getInstance().getPlayUrl()) && !ObjectUtils.isEmpty(dateTabs)) {
            try {
                String historyDate = CastManager.getInstance().getPlayUrl();
                // 只取日期末尾的 5 个字符与标签文字匹配
                String dayText = historyDate.substring(historyDate.length() - 5, historyDate.length());
                for (int i = 0; i < dateTabs.size(); i++) {
                    if (dateTabs.get(i).dateShow.contains(dayText)) {
                        tabDate = dateTabs.get(i).dateShow;
                        selectedDate = dateTabs.get(i).dateShow;
                        tabLayout.setCurrentTab(i);
                        break;
                    }
                    // Reached only when no earlier tab matched, since a match breaks out first;
                    // the last tab is then chosen.
                    if (i == dateTabs.size() - 1) {
                        tabDate = dateTabs.get(dateTabs.size() - 1).dateShow;
                        selectedDate = dateTabs.get(dateTabs.size() - 1).dateShow;
                        tabLayout.setCurrentTab(dateTabs.size() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                tabDate = dateTabs.get(dateTabs.size() - 1).dateShow;
                selectedDate = dateTabs.get(dateTabs.size() - 1).dateShow;
                tabLayout.setCurrentTab(dateTabs.size() - 1);
            }
        } else {
            tabDate = dateTabs.get(dateTabs.size() - 1).dateShow;
            selectedDate = dateTabs.get(dateTabs.size() - 1).dateShow;
            tabLayout.setCurrentTab(dateTabs.size() - 1);
        }
        channelList.clear();
        // addAll on a null list throws and is caught, leaving channelList empty so no channel is
        // selected.
        try {
            channelList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Channel priority is the stored device id, then the previously chosen channelId, then the
        // first channel; ids compare case-insensitively.
        if (channelList.size() > 0) {
            if (!TextUtils.isEmpty(CastManager.getInstance().getDeviceId())) {
                for (int i = 0; i < channelList.size(); i++) {
                    LiveChannelListBean channelListBean = channelList.get(i);
                    channelListBean.isSelect = false;
                    if (CastManager.getInstance().getDeviceId().equalsIgnoreCase(channelListBean.id)) {
                        channelListBean.isSelect = true;
                        channelId = channelListBean.id;
                        channelName = channelListBean.channelName;
                        channelCode = channelListBean.channelCode;
                        bestvCode = channelListBean.bestvCode;
                        channelListBean.isSelect = true;
                        rv_child.scrollToPosition(i);
                        // A matched stored channel also takes the stored video title as
                        // historySeekTime and blanks it, so the seek is used only once.
                        if (!TextUtils.isEmpty(CastManager.getInstance().getVideoTitle())) {
                            historySeekTime = CastManager.getInstance().getVideoTitle();
                            CastManager.getInstance().setVideoTitle("");
                        }
                        break;
                    }
                    // Only reached when no channel matched, because a match breaks out first.
                    if (i == channelList.size() - 1) {
                        channelList.get(0).isSelect = true;
                        channelId = channelList.get(0).id;
                        channelName = channelList.get(0).channelName;
                        channelCode = channelList.get(0).channelCode;
                        bestvCode = channelList.get(0).bestvCode;
                    }
                }
                channelAdapter.notifyDataSetChanged();
            } else if (!TextUtils.isEmpty(channelId)) {
                for (int i = 0; i < channelList.size(); i++) {
                    LiveChannelListBean channelListBean = channelList.get(i);
                    channelListBean.isSelect = false;
                    if (channelId.equalsIgnoreCase(channelListBean.id)) {
                        channelListBean.isSelect = true;
                        channelId = channelListBean.id;
                        channelName = channelListBean.channelName;
                        channelCode = channelListBean.channelCode;
                        bestvCode = channelListBean.bestvCode;
                        channelListBean.isSelect = true;
                        rv_child.scrollToPosition(i);
                        break;
                    }
                    if (i == channelList.size() - 1) {
                        channelList.get(0).isSelect = true;
                        channelId = channelList.get(0).id;
                        channelName = channelList.get(0).channelName;
                        channelCode = channelList.get(0).channelCode;
                        bestvCode = channelList.get(0).bestvCode;
                    }
                }
            } else {
                channelList.get(0).isSelect = true;
                channelId = channelList.get(0).id;
                channelName = channelList.get(0).channelName;
                channelCode = channelList.get(0).channelCode;
                bestvCode = channelList.get(0).bestvCode;
            }
        }
        channelAdapter.clear();
        channelAdapter.addAll(channelList);
        // Offline, the program list saved by requestPlayUrl under the class name plus "OTHER" is
        // shown, but no row is selected or played.
        if (NetworkUtils.isConnected()) {
            requestPlayUrl();
        } else {
            try {
                DbBean dbOther = DaoManager.select(TeeveeFragment.class.getName() + "OTHER");
                if (dbOther != null) {
                    Entity entity = LiveChannelPlayListBean.parse(dbOther.getJson());
                    playList.clear();
                    playList.addAll(((LiveChannelPlayListBean) entity.dt).liveChannelPlayList);
                    playListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs both channelCode and selectedDate; without them it shows a toast, dismisses the dialog
     * and sends nothing.
     */
    private void requestPlayUrl() {

        if (TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(selectedDate)) {
            ToastUtil.showSmallToast("没有数据");
            activity.dismissDialogs();
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("channelCode", channelCode);
        map.put("date", selectedDate);

        ApiRequest.postJsonFiltered(false, LIVE_PLAY_URL, map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity entity = LiveChannelPlayListBean.parse(data);
                playList.clear();
                try {
                    // Saved before parsing so applyChannelData can show it offline.
                    DaoManager.insert(data, TeeveeFragment.class.getName() + "OTHER");
                    playList.addAll(((LiveChannelPlayListBean) entity.dt).liveChannelPlayList);
                    playListAdapter.notifyDataSetChanged();
                    // On the default tab with no pending seek, the play record is reset and
                    // restoreSelection picks by previous id, live row or first row.
                    if (selectedDate.equals(tabDate) && TextUtils.isEmpty(historySeekTime)) {
                        resetPlayRecord();
                        restoreSelection();
                    } else {
                        // A stored screen name is matched against each row's liveId; a match sets
                        // needSeek so playCurrentItem applies historySeekTime.
                        if (!TextUtils.isEmpty(CastManager.getInstance().getScreenName()) && !ObjectUtils.isEmpty(playList)) {
                            for (int i = 0; i < playList.size(); i++) {
                                if (String.valueOf(playList.get(i).liveId).equals(CastManager.getInstance().getScreenName())) {
                                    resetPlaybackSelection();
                                    needSeek = true;
                                    currentPlayIndex = i;
                                    selectedPlayId = playList.get(currentPlayIndex).playId;
                                    for (LivePlayListBean playListBean : playList) {
                                        playListBean.isSelect = false;
                                    }
                                    playList.get(currentPlayIndex).isSelect = true;
                                    playListAdapter.notifyDataSetChanged();
                                    currentPlay = playList.get(currentPlayIndex);
                                    playDate = selectedDate;
                                    playChannelId = channelId;
                                    scrollToCurrentItem();
                                    playCurrentItem();
                                    break;
                                } else {
                                    // On the last row with no match, the first live row is chosen
                                    // instead.
                                    if (i == playList.size() - 1) {
                                        for (LivePlayListBean livePlayListBean : playList) {
                                            if (livePlayListBean.liveNow) {
                                                currentPlayIndex = playList.indexOf(livePlayListBean);
                                                livePlayListBean.isSelect = true;
                                                selectedPlayId = livePlayListBean.playId;
                                                currentPlay = livePlayListBean;
                                                scrollToCurrentItem();
                                                playCurrentItem();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {

                            // When the date or channel differs from what is playing, the first
                            // live row is chosen and played; with no live row, nothing plays.
                            if (!selectedDate.equals(playDate) || !channelId.equals(playChannelId)) {
                                for (LivePlayListBean livePlayListBean : playList) {
                                    if (livePlayListBean.liveNow) {
                                        currentPlayIndex = playList.indexOf(livePlayListBean);
                                        livePlayListBean.isSelect = true;
                                        selectedPlayId = livePlayListBean.playId;
                                        currentPlay = livePlayListBean;
                                        scrollToCurrentItem();
                                        stopTimer();
                                        playCurrentItem();
                                        break;
                                    }
                                }
                            } else {
                                // Same date and channel as what is playing: only the highlight and
                                // scroll are restored, and playback is not restarted.
                                playList.get(currentPlayIndex).isSelect = true;
                                playListAdapter.notifyDataSetChanged();
                                scrollToCurrentItem();
                            }


                        }

                    }
                } catch (Exception e) {
                    playListAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }

                activity.dismissDialogs();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
                activity.dismissDialogs();
            }
        });

    }

    /**
     * Priority is the previous selectedPlayId (case-insensitive), then the first live row, then
     * row 0. Example: selectedPlayId empty and no live row gives index 0. The row-0 fallback
     * applies only while currentPlay is still null.
     */
    private void restoreSelection() {
        if (!TextUtils.isEmpty(selectedPlayId)) {
            boolean isSet = false;
            for (LivePlayListBean playListBean : playList) {
                if (selectedPlayId.equalsIgnoreCase(playListBean.playId)) {
                    currentPlayIndex = playList.indexOf(playListBean);
                    playListBean.isSelect = true;
                    selectedPlayId = playListBean.playId;
                    currentPlay = playListBean;
                    isSet = true;
                    break;
                }
            }
            if (!isSet) {
                for (LivePlayListBean livePlayListBean : playList) {
                    if (livePlayListBean.liveNow) {
                        currentPlayIndex = playList.indexOf(livePlayListBean);
                        livePlayListBean.isSelect = true;
                        selectedPlayId = livePlayListBean.playId;
                        currentPlay = livePlayListBean;
                        break;
                    }
                }
            }
        } else {
            for (LivePlayListBean livePlayListBean : playList) {
                if (livePlayListBean.liveNow) {
                    currentPlayIndex = playList.indexOf(livePlayListBean);
                    livePlayListBean.isSelect = true;
                    selectedPlayId = livePlayListBean.playId;
                    currentPlay = livePlayListBean;
                    break;
                }
            }
        }
        if (currentPlay == null && playList.size() > 0) {
            currentPlayIndex = 0;
            playList.get(currentPlayIndex).isSelect = true;
            selectedPlayId = playList.get(currentPlayIndex).playId;
            currentPlay = playList.get(currentPlayIndex);
        }
        playListAdapter.notifyDataSetChanged();
        scrollToCurrentItem();
        playCurrentItem();
    }

    /**
     * A live row seeds liveTimeMillis from serverTimeStamp only when it is zero, so picking again
     * without a reset keeps the running clock. A replay row starts playbackPosition at its
     * timestamp.
     */
    private void playCurrentItem() {
        if (currentPlay == null) {
            return;
        }
        timerHandler.removeCallbacksAndMessages(null);
        updatePlayerMedia(currentPlay, currentPlay.title);
        if (currentPlay.liveNow) {
            if (liveTimeMillis < 1) {
                liveTimeMillis = currentPlay.serverTimeStamp;
            }
            timerHandler.sendEmptyMessageDelayed(0, tickIntervalMs);
        } else {
            playbackPosition = currentPlay.timestamp;
            timerHandler.sendEmptyMessageDelayed(1, tickIntervalMs);
            // historySeekTime is in the same unit as playbackPosition / 1000. Example:
            // historySeekTime "1000600" and timestamp 1,000,000,000 ms give 1,000,600 - 1,000,000
            // = 600 passed to the player.
            if (needSeek && !TextUtils.isEmpty(historySeekTime)) {
                long first = Long.valueOf(historySeekTime);
                long secondOne = playbackPosition / 1000;
                long num = first - secondOne;
                if (mv != null) {
                    mv.setTvHistoryTime((int) num);
                }
                needSeek = false;
                historySeekTime = null;
            }
        }
    }

    /**
     * True when the error view, the mobile-data tip or the mute tip is showing, or no quality is
     * loaded; rotation is ignored then.
     */
    private boolean isPlayerIdle() {
        return ll_error.getVisibility() == View.VISIBLE || ll_tip.getVisibility() == View.VISIBLE || rl_tip.getVisibility() == View.VISIBLE || mediaQualities.size() < 1;
    }

    /**
     * A row with status 0 shows the error view and loads nothing. Live rows keep qualities of type
     * 1 and replay rows keep type 0.
     */
    private void updatePlayerMedia(@NonNull LivePlayListBean row, String currentTitle) {
        Log.e("curVideoBean", "" + row.channelId + "---" + currentTitle);
        if (row.status == 0) {
            ll_error.setVisibility(View.VISIBLE);
            return;
        }
        ll_error.setVisibility(View.GONE);
        mediaQualities.clear();
        try {
            // Whole seconds from server time to end, e.g. 3,600,000 ms apart gives 3600.
            int cDuration = (int) ((row.endTimeStamp - row.serverTimeStamp) / 1000);
            for (LivePlayListBean.QualitysBean rowBean : row.qualitys) {
                CurrentMediasBean.QualitysBean media;
                if (row.liveNow) {
                    if (rowBean.type == 1) {
                        media = new CurrentMediasBean.QualitysBean();
                        media.setNeedVipType(rowBean.bitrateType);
                        media.setQualityName(rowBean.qualityName);
                        media.setPurchased(rowBean.purchased);
                        media.setQualityShortName(rowBean.qualityShortName);
                        media.setQualityUrl(rowBean.qualityUrl);
                        media.setOriginalUrl(rowBean.qualityUrl);
                        media.setBestvCode(bestvCode);
                        media.setLiveTitle(row.title + "");
                        media.setLiveDuration(cDuration);
                        media.setLiveId(row.liveId + "");
                        media.setChannelId(channelId + "");
                        media.setChannelName(channelName + "");
                        media.setPlayTab("TV");
                        mediaQualities.add(media);
                    }
                } else {
                    if (rowBean.type == 0) {
                        media = new CurrentMediasBean.QualitysBean();
                        media.setNeedVipType(rowBean.bitrateType);
                        media.setQualityName(rowBean.qualityName);
                        media.setPurchased(rowBean.purchased);
                        media.setQualityShortName(rowBean.qualityShortName);
                        media.setQualityUrl(rowBean.qualityUrl);
                        media.setOriginalUrl(rowBean.qualityUrl);
                        media.setBestvCode(bestvCode);
                        media.setLiveTitle(row.title + "");
                        media.setLiveDuration(cDuration);
                        media.setLiveId(row.liveId + "");
                        media.setChannelId(channelId + "");
                        media.setChannelName(channelName + "");
                        media.setPlayTab("TV");
                        mediaQualities.add(media);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mv != null) {
            controlsReady = false;
            mv.setTvRlook(row.liveNow);
            mv.setTitle(currentTitle);
            CastManager.getInstance().setLastTitle("轮播TV");
            // Media is loaded only while visible; a hidden page keeps the qualities for
            // playSelectedMedia.
            if (isVisibleToUser) {
                mv.loadPlaybackQualities(mediaQualities, true, false, false);
            }
            // controlsReady turns true 2 s later, letting the live tick hide the guide image.
            mv.postDelayed(() -> {
                controlsReady = true;
            }, 2000);

            if (mv.getVisibility() == View.INVISIBLE) {
                mv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Called from the mobile-data tip's play button; it hides the tip and loads the stored
     * qualities whether or not the page is visible.
     */
    private void playSelectedMedia() {
        if (mediaQualities.size() == 0) {
            return;
        }
        if (ll_tip.getVisibility() == View.VISIBLE) {
            ll_tip.setVisibility(View.GONE);
        }
        if (mv != null) {
            tipVisible = true;
            controlsReady = false;
            mv.loadPlaybackQualities(mediaQualities, true, false, false);
            mv.postDelayed(() -> {
                controlsReady = true;
            }, 2000);
        }
    }

    /**
     * Removes both timer message types before stopping the player, so no tick runs against a
     * cleared row.
     */
    private void stopTimer() {
        timerHandler.removeCallbacksAndMessages(null);
        if (mv != null) {
            mv.stopPlayer();
        }
    }

    /**
     * On mobile data with isDefaultEnabled, the tip waits for a tap on tv_play. Otherwise the mute
     * tip shows for 1.5 s and false is written under "tv_mute_tip".
     */
    private void initListeners() {

        if (ll_tip == null) {
            return;
        }

        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
            tipVisible = false;
        } else {
            ll_tip.setVisibility(View.GONE);
            tipVisible = true;
            if (BesApplication.getInstance().isMuteTipEnabled()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> {
                    rl_tip.setVisibility(View.GONE);
                }, 1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);

            }

        }

        rl_tip.setOnClickListener(v -> {
            rl_tip.setVisibility(View.GONE);
        });

        tv_play.setOnClickListener(v -> {
            if (BesApplication.getInstance().isMuteTipEnabled()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> {
                    rl_tip.setVisibility(View.GONE);
                }, 1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
            playSelectedMedia();
            // "seven_day" gets the current time when the check box is on and 0 when off; "net_tip"
            // is set false.
            AppConfig.store.putLong("seven_day", agreementChecked ? System.currentTimeMillis() : 0);
            AppConfig.store.putBoolean("net_tip", false);
        });
        // Toggles the check box state and its image; the state is read only when tv_play is
        // tapped.
        iv_select.setOnClickListener(v -> {
            agreementChecked = !agreementChecked;
            iv_select.setImageResource(agreementChecked ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });
    }


    /**
     * Releases the player, blanks the stored cast values, and unregisters the network listener
     * only if it is still registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mv != null) {
            mv.onDestroy();
            mv.stopPlayback();
        }
        clearPlayCache();
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
    }

    /**
     * Any OK result sets scanResultPending so onNetworkAvailable skips its refetch; for code 188
     * the scanned text is passed to the player to cast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            scanResultPending = true;
            switch (requestCode) {
                case 188:
                    if (data != null) {
                        String result = data.getStringExtra("SCAN_RESULT");
                        mv.castToDevice(result);
                    }
                    break;
            }
        } else {
            scanResultPending = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mv != null) {
            mv.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mv != null) {
            mv.onResume();
        }
    }

    /**
     * Targets two rows above the current one so it appears third, e.g. index 7 targets 5 and index
     * 1 targets 0. The same scroll runs again after 300 ms, once the list has laid out rows
     * changed by a recent notifyDataSetChanged.
     */
    private void scrollToCurrentItem() {
        try {

            int scrollToTop = currentPlayIndex > 2 ? currentPlayIndex - 2 : 0;
            scrollToIndex(playListLayoutManager, mRecyclerView, scrollToTop);

            mRecyclerView.postDelayed(() -> scrollToIndex(playListLayoutManager, mRecyclerView, currentPlayIndex > 2 ? currentPlayIndex - 2 : 0), 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns sensor degrees into full-screen changes while media is playable. Readings right after
     * an unknown angle are skipped.
     */
    private class ScreenOrientationListener extends OrientationEventListener {
        public ScreenOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (isPlayerIdle()) {
                return;
            }
            int newMode = orientationMode;
            int newFlag = orientationFlag;
            if (orientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }
            if (lastOrientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            } else {
                lastOrientation = orientation;
            }
            // Bands: above 15 up to 345 and not within the upside-down band above 165 up to 195.
            // Above 255 up to 285 is landscape and above 75 up to 105 is reverse landscape; other
            // angles keep the mode. Example: 270 gives landscape, 90 reverse landscape, 5
            // portrait, and 130 no change.
            if (orientation <= 345 && orientation > 15) {
                if (orientation <= 195 && orientation > 165) {
                    return;
                }
                if (orientation > 255 && orientation <= 285) {
                    newMode = Configuration.ORIENTATION_LANDSCAPE;
                    newFlag = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation <= 105 && orientation > 75) {
                    newMode = Configuration.ORIENTATION_LANDSCAPE;
                    newFlag = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            } else {
                newMode = Configuration.ORIENTATION_PORTRAIT;
                newFlag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            // Acts on a mode change or a flip between the two landscapes; returning to portrait
            // leaves full screen only when isLandscapeMode is set.
            if ((newMode != orientationMode)
                    || (orientationFlag == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && newFlag == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                    || (orientationFlag == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && newFlag == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                orientationMode = newMode;
                orientationFlag = newFlag;
                if (newFlag == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //设置为横屏模式
                    isLandscapeMode = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (newFlag == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    //设置为反向横屏模式
                    isLandscapeMode = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    if (isLandscapeMode) {
                        mv.exitFullScreen();
                    }
                }
            }
        }

    }
}
