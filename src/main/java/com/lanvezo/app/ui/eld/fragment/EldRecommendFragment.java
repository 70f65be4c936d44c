/*
 * Shows a horizontal strip of recommendation channels, loads the current play list of the selected
 * channel into a vertical list, and plays that list's first entry in an embedded video player.
 * onFirstShow sets up the mobile-data tip, both lists and the player, then loadChannels selects
 * the first channel and calls loadPlayList, whose response fills the list, restarts a one-second
 * tick and hands the entry to playRecommendMedia. The tick advances a local copy of the server
 * clock and reloads the list once the playing entry's end time is reached. The visible flag gates
 * reloads, playback and focus handling. The muted, playing and playerReady flags are shared
 * between the player callbacks, the orientation listener, the headset receiver and the mute
 * button.
 */
package com.lanvezo.app.ui.eld.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.RecommendChannelVO;
import com.lanvezo.app.model.databean.RecommendVO;
import com.lanvezo.app.ui.eld.EldLiveActivity;
import com.lanvezo.app.ui.eld.adapter.EldLiveContentAdapter;
import com.lanvezo.app.ui.eld.adapter.EldLiveHeadAdapter;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.EldIjkVideoPlayControl;

import app.dlna.CastHelper;
import player.callback.PlayerViewCallback;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the channel-selection listener for the head adapter, the item-click listener for the
 * content adapter, and the click listener for the portrait mute button.
 */
public class EldRecommendFragment extends LazyFragment implements EldLiveHeadAdapter.OnChannelSelectListener, EldLiveContentAdapter.OnContentClickListener, View.OnClickListener {

    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.rv_child)
    public RecyclerView rv_child;
    @BindView(R.id.mv)
    public EldIjkVideoPlayControl mv;
    @BindView(R.id.iv_select)
    public ImageView iv_select;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;
    @BindView(R.id.portrait_iv_mute)
    public ImageView portrait_iv_mute;
    private EldLiveHeadAdapter headAdapter;
    private EldLiveContentAdapter contentAdapter;
    public RelativeLayout tpBgLayout;
    public RelativeLayout tpStartLayout;
    private EldLiveActivity liveActivity;
    /**
     * Checkbox state on the mobile-data tip; when play is tapped it decides whether the current
     * time or 0 is stored under "seven_day".
     */
    private boolean agreed = false;
    private RecommendChannelVO selectedChannel;
    /**
     * The same list instance is given to the head adapter, so loadChannels clears and refills it
     * in place instead of replacing it.
     */
    private List<RecommendChannelVO> channels = new ArrayList<>();
    /**
     * Shared with the content adapter in the same way; each play list response is merged into it.
     */
    private List<RecommendVO.PlayListBean> playList = new ArrayList<>();
    /**
     * Local estimate of server time in ms; it is seeded from the play list response and then
     * raised by pollIntervalMs on each tick.
     */
    private long serverTime = 0;
    /**
     * End timestamp of the first play list entry; once serverTime reaches it, the tick handler
     * reloads the play list.
     */
    private long playEndTime = 0;
    private int pollIntervalMs = 1000;
    /**
     * Rebuilt on every playRecommendMedia call, with one entry per quality of the selected
     * channel.
     */
    private List<CurrentMediasBean.QualitysBean> qualities = new ArrayList<>();
    /**
     * Passed to mv.playMedia. It is set true by the player's pause callback and when entering full
     * screen, and false on replay.
     */
    private boolean playerReady;
    /**
     * Only ever set to true, in the player's onResume callback; until then the orientation
     * listener ignores every reading.
     */
    private boolean playing = false;
    /**
     * False while the mobile-data tip is shown and not yet dismissed; passed to mv.playMedia with
     * each new media.
     */
    private boolean ll_tipHasvis = false;
    private int retryCount = 0;

    /**
     * Keeps registerHeadsetReceiver from registering twice and onDestroy from unregistering a
     * receiver that was never registered.
     */
    private boolean isHeadsetReceiverRegistered = false;


    /**
     * Set by every resumePlayback call and cleared by every pausePlayback call, so a pause from a
     * disconnect or unplug only takes effect after an earlier resume. Two disconnects in a row
     * pause the player once.
     */
    private boolean resumeNeeded = false;
    private boolean userPaused = false;
    private boolean muted = false;
    /**
     * True from onNetworkAvailable until onHidden; network reconnects, play list responses and
     * window focus changes act only while it is set.
     */
    private boolean visible = false;
    /**
     * On reconnect while the page is shown, the tip is re-evaluated and the play list reloaded; a
     * disconnect does nothing here.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStateCallback = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (visible) {
                setTpViewVisible();
                loadPlayList();
            }
        }

        @Override
        public void onDisconnected() {
        }
    };

    /**
     * The tip is shown only on mobile data when the application's isDefaultEnabled is true;
     * otherwise it is hidden and counted as dismissed. The click listeners are set again on every
     * call, which replaces the earlier ones.
     */
    private void setTpViewVisible() {
        // Returns early while the bound tip view is not set.
        if (ll_tip == null) {
            return;
        }

        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
            ll_tipHasvis = false;
        } else {
            ll_tip.setVisibility(View.GONE);
            ll_tipHasvis = true;
        }
        // Tapping play dismisses the tip and starts loading. It stores either the current time
        // (checkbox ticked) or 0 under "seven_day", which initPlayer later reads to decide
        // "net_tip".
        tv_play.setOnClickListener(v -> {
          if (ll_tip.getVisibility()==View.VISIBLE){
              ll_tip.setVisibility(View.GONE);
          }
            ll_tipHasvis = true;
            loadPlayList();
          AppConfig.store.putLong("seven_day",agreed?System.currentTimeMillis():0);
          AppConfig.store.putBoolean("net_tip", false);
        });
        // Toggles the checkbox state and swaps its icon to match.
        iv_select.setOnClickListener(v -> {
            agreed = !agreed;
            iv_select.setImageResource(agreed?R.mipmap.xuanzhong: R.mipmap.login_unselect);

        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_eld_recommend;
    }

    /**
     * A repeat tap on the current channel is ignored. Otherwise every channel is unmarked, the
     * tapped one is marked, the strip is refreshed, and its play list is loaded. This relies on
     * selectedChannel being set already, which loadChannels does whenever it fills a non-empty
     * strip.
     */
    @Override
    public void onChannelSelected(RecommendChannelVO channel) {
        if (selectedChannel.channelId.equals(channel.channelId)) {
            return;
        }
        for (RecommendChannelVO item : channels) {
            item.isSelect = false;
        }
        channel.isSelect = true;
        headAdapter.setData(channels);
        selectedChannel = channel;
        loadPlayList();
    }

    @Override
    public void initView() {
        // The host must be an EldLiveActivity, or this cast throws ClassCastException.
        liveActivity = (EldLiveActivity) getActivity();
    }
    /**
     * False until the first onNetworkAvailable, which only flips it. Each later call also enables
     * the orientation listener when auto-rotate is on, and reloads the channels.
     */
    private boolean isFirst=false;
    @Override
    public void onFirstShow() {
        setTpViewVisible();
        initRecyclerViews();
        initPlayer();
        if (NetworkUtils.isConnected()){
            loadChannels();
        }
    }

    @Override
    public void onHidden() {
        visible = false;
        Boolean.valueOf(PreferenceUtils.getInstance().getString("background_play"));
        stopPlaybackTicker();
        orientationListener.disable();
    }

    @Override
    public void onNetworkAvailable() {
        EventTracker.trackPageView(getContext(),"联播页推荐");
        visible = true;
        setTpViewVisible();
        if (isFirst) {
            if (AppUtils.getAutoRotateSetting() == 1) {
                orientationListener.enable();
            }
            loadChannels();
        }
        isFirst = true;
    }

    @Override
    public void onContentClick(RecommendVO.PlayListBean item) {
    }

    private int pageIndex = 0;

    /**
     * Copies each quality of the selected channel into a player quality and tags it with the
     * entry's title, duration, media id, the channel and a tab label. The same URL fills both the
     * quality URL and the original URL. The result is handed to the player, which is shown if it
     * was hidden.
     */
    private void playRecommendMedia(String title, RecommendVO.PlayListBean recommendVO) {
        Log.e("mRecommendChannelVO", selectedChannel.channelId + "---" + selectedChannel.channelName);
        qualities.clear();
        try {
            // Duration in whole seconds; for example, start 1,000,000 ms and end 1,060,000 ms give
            // 60.
            int duration = (int) ((recommendVO.endTimestamp - recommendVO.startTimestamp) / 1000);
            for (RecommendChannelVO.QualitysBean qualitysBean : selectedChannel.qualitys) {
                CurrentMediasBean.QualitysBean quality = new CurrentMediasBean.QualitysBean();
                quality.setNeedVipType(qualitysBean.bitrateType);
                quality.setQualityName(qualitysBean.qualityName);
                quality.setPurchased(qualitysBean.purchased);
                quality.setQualityShortName(qualitysBean.qualityShortName);
                quality.setQualityUrl(qualitysBean.qualityUrl);
                quality.setOriginalUrl(qualitysBean.qualityUrl);
                quality.setBandWidth(qualitysBean.bandWidth);
                quality.setLiveTitle(recommendVO.title + "");
                quality.setLiveDuration(duration);//秒
                quality.setLiveId(recommendVO.mediaId + "");
                quality.setChannelId(selectedChannel.channelId);
                quality.setChannelName(selectedChannel.channelName);
                quality.setPlayTab("推荐");
                qualities.add(quality);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no qualities the player is left untouched and nothing new plays.
        if (qualities.size() == 0) {
            return;
        }
        if (mv != null) {
            mv.setTitle(title);
            CastManager.getInstance().setLastTitle("联播页推荐");
            mv.playMedia(qualities, ll_tipHasvis, playerReady);
            if (mv.getVisibility() == View.INVISIBLE) {
                mv.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mv != null) {
            mv.onDestroy();
            mv.stopAndClear();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkStateCallback)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStateCallback);
        }
        if (headsetReceiver != null) {
            if (isHeadsetReceiverRegistered) {
                getContext().unregisterReceiver(headsetReceiver);
                isHeadsetReceiverRegistered = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops keeping the host window's screen on while the fragment is paused.
        liveActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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


    private OrientationListener orientationListener;
    /**
     * lastMode is 1 for portrait and 2 for full screen, and lastSide is the matching ActivityInfo
     * orientation. lastOrientation holds the previous sensor reading in degrees.
     */
    private int lastMode, lastSide, lastOrientation;

    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (!playing) {
                return;
            }
            int mode = lastMode;
            int side = lastSide;
            // An unknown reading, as when the device lies flat, is recorded and skipped. The next
            // known reading is also skipped, because it only re-seeds lastOrientation.
            if (orientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }
            if (lastOrientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }
            lastOrientation = orientation;
            // mode 2: full screen, mode 1: portrait
            if (orientation <= 345 && orientation > 15) {
                if (orientation <= 195 && orientation > 165) {
                    return;
                }
                if (orientation > 255 && orientation <= 285) {
                    mode = 2;
                    side = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation <= 105 && orientation > 75) {
                    mode = 2;
                    side = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            } else {
                mode = 1;
                side = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            // The player is only touched when the mode changes or the device turns directly from
            // one landscape side to the other, so repeated readings in the same band cause no
            // repeated calls.
            if (mode != lastMode || (lastSide == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && side == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                    || (lastSide == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && side == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                lastMode = mode;
                lastSide = side;
                if (side == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    playerReady = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (side == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    playerReady = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    mv.switchToHalfScreen();
                }
            }
        }
    }

    /**
     * Called from the player's onStart on every start; the flag keeps the receiver registered
     * once. One receiver handles both wired plug events and Bluetooth headset connection changes.
     */
    private void registerHeadsetReceiver() {
        if (isHeadsetReceiverRegistered) {
            return;
        }
        //耳机插拔广播
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        getContext().registerReceiver(headsetReceiver, intentFilter);
        //蓝牙耳机连接和断开广播
        IntentFilter btFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        getContext().registerReceiver(headsetReceiver, btFilter);
        isHeadsetReceiverRegistered = true;
    }

    /**
     * A Bluetooth connect that carries a device resumes playback, and a disconnect pauses it. A
     * wired plug state of 1 resumes and 0 pauses. Plug events without a state extra are ignored.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            final String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    if (null != device) {
                        resumePlayback();
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    if (null != device) {
                        pausePlayback();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        pausePlayback();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        resumePlayback();
                    }
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    if (serverTime >= playEndTime) {
                        loadPlayList();
                    } else {
                        serverTime += pollIntervalMs;
                        tickHandler.sendEmptyMessageDelayed(0, pollIntervalMs);
                    }
                    break;
            }
        }
    };

    /**
     * Drops every pending tick so that no reload fires later, and resets the player.
     */
    private void stopPlaybackTicker() {
        tickHandler.removeCallbacksAndMessages(null);
        if (mv != null) {
            mv.resetPlayer();
        }
    }

    private void resetPlayer() {
        if (mv != null) {
            mv.resetPlayer();
        }
    }

    /**
     * The play list is requested only when a channel is selected. If the player is in any state
     * other than 0, the ticker is stopped and the player reset before the request. Both failure
     * and success end with releaseRequests.
     */
    private void loadPlayList() {
        if (selectedChannel == null) {
            return;
        }
        if (mv != null) {
            if (mv.getCurrentPlayState() != 0) {
                stopPlaybackTicker();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("aliChannelId", selectedChannel.aliChannelId);
        params.put("channelId", selectedChannel.channelId);
        params.put("channelName", selectedChannel.channelName);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/caster/playList", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                releaseRequests();
            }

            @Override
            public void onSuccess(String data) {
                Entity<RecommendVO> resp = RecommendVO.parse(data);
                // With pageIndex at 0, the old list is cleared, so each response replaces it.
                if (pageIndex == 0) {
                    playList.clear();
                }
                List<RecommendVO.PlayListBean> tempData = new ArrayList<>();
                // A missing response body or list aborts before anything is added, so the adapter
                // shows an empty list. An empty list passes addAll but fails on get(0), so no tick
                // starts and nothing plays.
                try {
                    tempData.addAll(resp.dt.playList);
                    contentAdapter.setCurrentTime(resp.dt.serverTimestamp);
                    serverTime = resp.dt.serverTimestamp;
                    playEndTime = resp.dt.playList.get(0).endTimestamp;
                    // Pending ticks are removed before the new one is scheduled, so only one tick
                    // chain runs at a time.
                    tickHandler.removeCallbacksAndMessages(null);
                    tickHandler.sendEmptyMessageDelayed(0, pollIntervalMs);
                    if (visible) {
                        playRecommendMedia(resp.dt.playList.get(0).title, resp.dt.playList.get(0));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                playList.addAll(tempData);
                contentAdapter.setData(playList);
                releaseRequests();
            }
        });
    }

    /**
     * Resumes only an initialized player that the user has not paused, but always records that a
     * later pause may act.
     */
    private void resumePlayback() {

        if (mv != null) {
            if (mv.isInitialized && !userPaused) {
                mv.resumePlayback();
            }
        }
        resumeNeeded = true;
    }

    /**
     * Pauses only when an earlier resume call allowed it, then clears that allowance.
     */
    private void pausePlayback() {
        if (mv != null) {
            if (mv.isInitialized && resumeNeeded) {
                mv.pausePlayback();
            }
        }
        resumeNeeded = false;
    }

    /**
     * The content list is vertical and the channel strip horizontal. Each adapter gets the
     * fragment's own list instance, so in-place refills appear after setData. The two tp layouts
     * are looked up from contentView rather than bound, and the player callbacks read their
     * visibility.
     */
    private void initRecyclerViews() {
        tpBgLayout = contentView.findViewById(R.id.rl_tp_bg);
        tpStartLayout = contentView.findViewById(R.id.rl_tp_start);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(llm);
        contentAdapter = new EldLiveContentAdapter(playList);
        contentAdapter.setOnSelectListener(this);
        rv.setAdapter(contentAdapter);
        rv.setHasFixedSize(true);
        contentAdapter.setList(playList);

        LinearLayoutManager hb = new LinearLayoutManager(getContext());
        hb.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_child.setLayoutManager(hb);
        headAdapter = new EldLiveHeadAdapter(channels);
        headAdapter.setOnSelectListener(this);
        rv_child.setAdapter(headAdapter);
        headAdapter.setList(channels);
    }

    /**
     * prepareRequests comes first and releaseRequests follows on both outcomes. A successful
     * response replaces the channels, marks and selects the first one, and loads its play list.
     * Each reload therefore returns the selection to the first channel. An empty response leaves
     * selectedChannel unchanged and loads nothing.
     */
    private void loadChannels() {
        prepareRequests();
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/caster/channels", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                releaseRequests();
            }

            @Override
            public void onSuccess(String data) {
                releaseRequests();
                Entity<List<RecommendChannelVO>> resp = RecommendChannelVO.parse(data);
                try {
                    channels.clear();
                    channels.addAll(resp.dt);
                    if (channels.size() > 0) {
                        channels.get(0).isSelect = true;
                    }
                    headAdapter.setData(channels);
                    if (channels.size() > 0) {
                        selectedChannel = channels.get(0);
                        loadPlayList();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void initPlayer() {
        int width = ScreenUtils.getScreenWidth();
        // The player area takes the full screen width and 0.56 of it as height; a 1080-pixel width
        // gives 604, since 604.8 is truncated.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (0.56f * width));
        rlMv.setLayoutParams(params);
        mv.setMode(106);
        mv.updateShareIcons();
        mv.setSmallScreen(true);
        mv.setRlook(true);
        initPlayListener();
        portrait_iv_mute.setOnClickListener(this);
        // Unregistered in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(networkStateCallback);

        try {

            // "net_tip" is true when no time is stored, false while the stored time is under seven
            // days old (604,800,000 ms), and true again once it is older. For example, a time
            // stored eight days ago sets it to true.
            long ll_tipLastShowTime = AppConfig.store.getLong("seven_day", 0L);
            if (ll_tipLastShowTime > 0) {
                AppConfig.store.putBoolean("net_tip", false);
                if (ll_tipLastShowTime + 7 * 24 * 60 * 60 * 1000L < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects the player callbacks to the fragment's mute, headset and readiness state, creates
     * the orientation listener, and pauses or resumes playback as the window gains or loses focus.
     */
    private void initPlayListener() {
        try {
            //设置回调监听
            PlayerViewCallback listener = new PlayerViewCallback() {
                @Override
                public void onStart() {
                    registerHeadsetReceiver();

                    if (muted) {
                        mv.setMute(true);
                    }
                }

                @Override
                public void onPause() {
                    playerReady = true;
                    if (tpBgLayout != null) {
                        if (tpBgLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                    }
                    if (tpStartLayout != null) {
                        if (tpStartLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                    }
                    mv.setMute(false);
                    muted = false;
                    portrait_iv_mute.setImageResource(R.mipmap.iv_portrait_unmute);
                }

                @Override
                public void onResume() {
                    playing = true;
                    if (tpBgLayout != null && tpStartLayout != null) {
                        if (tpBgLayout.getVisibility() == View.VISIBLE || tpStartLayout.getVisibility() == View.VISIBLE) {
                            if (mv != null) {
                                mv.setMute(true);
                            }
                        }
                    }
                }

                @Override
                public void onSpeedChanged(int speed, double fps) {

                }

                @Override
                public void onViewReady() {

                }

                @Override
                public void onReplay() {
                    playerReady = false;
                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onBack() {
                    mv.switchToHalfScreen();
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {

                }
            };
            mv.setPlayListener(listener);

            orientationListener = new OrientationListener(getContext());
            final ViewTreeObserver observer = contentView.getViewTreeObserver();
            observer.addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus && visible) {
                        if (orientationListener != null) {
                            if (AppUtils.getAutoRotateSetting() == 1) {
                                orientationListener.enable();
                            } else {
                                orientationListener.disable();
                            }
                        }
                        if (mv != null) {
                            if (mv.isInitialized && tpBgLayout.getVisibility() == View.GONE){
                                mv.resumePlayback();
                            }
                        }
                    } else {
                        if (mv != null) {
                            mv.pausePlayback();
                        }
                    }
                }
            });
            if (mv != null) {
                mv.setPlayListener(listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.portrait_iv_mute:
                if (muted) {
                    muted = false;
                    portrait_iv_mute.setImageResource(R.mipmap.iv_portrait_unmute);
                    if (mv != null) {
                        mv.setMute(false);
                    }
                } else {
                    muted = true;
                    portrait_iv_mute.setImageResource(R.mipmap.iv_portrait_mute);
                    if (mv != null) {
                        mv.setMute(true);
                    }
                }
                break;

        }

    }


}
