/*
 * Drives a recommended live screen with three parts: a horizontal row of channels, a vertical
 * schedule for the selected channel and an embedded player that plays the current program.
 * Channels are fetched first, and the chosen channel then drives a schedule request. The first
 * schedule entry is played, and its end time arms a tick loop that refetches the schedule when
 * that program ends. Both responses are cached in the local database, so a later offline first
 * show can rebuild the lists. Shared fields such as selectedChannel, isResumed, playerReady and
 * soundEnabled link the network callbacks, tick handler, player callbacks and orientation
 * listener, and visibility callbacks start or stop the loop.
 */
package com.lanvezo.app.ui.fragment.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveRecommendAdapter;
import com.lanvezo.app.adapter.LiveRecommendPersonAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.RecommendChannelVO;
import com.lanvezo.app.model.databean.RecommendVO;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.adultfragment.LiveFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

import player.callback.PlayerCallback;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 轮播推荐
* */
public class RecommendFragment extends LazyFragment implements LiveRecommendPersonAdapter.OnSelectListener, LiveRecommendAdapter.OnSelectListener {
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rv_child)
    public RecyclerView rv_child;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.rl_mv)
    public RelativeLayout rl_mv;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.iv_select)
    public ImageView iv_select;
    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;
    @BindView(R.id.tv_play)
    public TextView tv_play;
    /**
     * Host activity, cast in initView; onBack passes it to LiveFragment.initBarStyle, so the
     * fragment must be hosted by AdultActivity or the cast throws.
     */
    public AdultActivity adultActivity;
    /**
     * State of the checkbox in the mobile-data tip; when true, pressing play stores the current
     * time under "seven_day", otherwise 0.
     */
    public boolean isSelected = false;
    public LiveRecommendAdapter channelAdapter;
    public LiveRecommendPersonAdapter personAdapter;
    /**
     * The list handed to channelAdapter; it is cleared and refilled in place, and each change is
     * followed by notifyDataSetChanged.
     */
    public List<RecommendVO.PlayListBean> playList = new ArrayList<>();
    public List<RecommendChannelVO> channelList = new ArrayList<>();
    /**
     * Channel whose schedule is requested; loadPlayList does nothing while it is null, and its
     * identity is compared by reference to drop responses for a channel the user has since left.
     */
    public RecommendChannelVO selectedChannel;
    public boolean autoMute = true; // true：自动静音
    /**
     * True between onNetworkAvailable and onHidden; gates starting playback, retrying a failed
     * schedule request and reacting to network changes.
     */
    public boolean isResumed = false;
    /**
     * Local copy of the server clock from the last schedule response, advanced by retryDelay on
     * each tick instead of being re-read.
     */
    public long serverTime = 0;
    /**
     * End timestamp of the first schedule entry; once serverTime reaches it, the tick handler
     * refetches the schedule.
     */
    public long nextSwitchTime = 0;
    /**
     * Interval in milliseconds of both the tick loop and the retry after a failed schedule
     * request.
     */
    public int retryDelay = 1000;
    /**
     * Passed to the player when qualities are loaded; false while the mobile-data confirmation is
     * showing, true once it is hidden or accepted.
     */
    public boolean showNetworkTip = false;
    /**
     * Set by entering landscape full screen or by a player pause, cleared on replay; turning back
     * upright exits full screen only while it is true.
     */
    public boolean soundEnabled;
    private static final String PLAY_LIST_URL = "https://api.example/cms/api/caster/playList";
    private static final String CHANNEL_LIST_URL = "https://api.example/cms/api/caster/channels";

    // 每隔 retryDelay 推进服务器时间，到达当前节目结束时间后重新拉取节目单
    @SuppressLint("HandlerLeak")
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Log.i("zzhh", "haizoumezou");
                // Example with retryDelay 1000, serverTime 10000 and nextSwitchTime 13000: three
                // messages advance the clock to 11000, 12000 and 13000, and the fourth reloads.
                // Only a successful reload sends the next message, so the chain ends on a failure
                // retry path, stopTicking or a null channel.
                if (serverTime >= nextSwitchTime) {
                    loadPlayList();
                } else {
                    // Acts only after playItem's two-second delay has marked the player ready;
                    // stopPlayback here hides the player's guide image.
                    if (playerReady) {
                        stopPlayback();
                    }
                    serverTime += retryDelay;
                    tickHandler.sendEmptyMessageDelayed(0, retryDelay);
                }
            }
        }
    };

    @Override
    public void onPlayClick(RecommendVO.PlayListBean item) {
    }

    /**
     * Created in initPlayerCallbacks, enabled according to the auto-rotate setting while the page
     * is visible, and disabled in onHidden.
     */
    public MyOrientationListener orientationListener;
    public float downX;
    public float downY;
    /**
     * Quality variants of the program now playing, rebuilt by playItem; the orientation listener
     * ignores rotation while this is empty.
     */
    public List<CurrentMediasBean.QualitysBean> mQualitysBeans = new ArrayList<>();
    /**
     * Last state applied by the orientation listener: 1 for upright, 2 for either sideways pose.
     */
    public int mScreenMode;
    /**
     * Pose code paired with mScreenMode: 1 upright, 0 for the landscape pose, 8 for the reverse
     * one.
     */
    public int mVisibility;
    /**
     * Previous sensor reading, used to skip the first reading after an unknown one.
     */
    public int mLastOrientation;
    /**
     * False from the moment playItem loads a stream until two seconds later.
     */
    public boolean playerReady = false;
    /**
     * Separates the first onNetworkAvailable call, which only sets this flag, from later calls
     * that reload channels.
     */
    public boolean hasResumed = false;
    /**
     * Only the value 0 makes a response clear playList before appending.
     */
    public int page = 0;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (isResumed) {
                updateTipViews();
                // On Wi-Fi the schedule is refetched and playback restarts; on any other network
                // type the loop and player stop, leaving the tip from updateTipViews for the user
                // to accept.
                if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    loadPlayList();
                } else {
                    stopTicking();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView() {
        if (ll_no != null)
            ll_no.setVisibility(View.GONE);
        mRecyclerView = contentView.findViewById(R.id.rv);
        adultActivity = (AdultActivity) getActivity();
        ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams lp;
        // The player box spans the screen width, and its height is a smaller fraction of the width
        // when the screen is wider than tall; a 1080-wide portrait screen gets 1080 * 0.56 = 604
        // pixels after truncation.
        if (screenWidth > ScreenUtils.getScreenHeight()) {
            lp = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.365217391f));
        } else {
            lp = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.56f));
        }
        rl_mv.setLayoutParams(lp);
        NetworkUtils.registerNetworkStatusChangedListener(networkChangedListener);
    }

    @Override
    public void onFirstShow() {
        updateTipViews();
        // Adapters must exist before any load, since both the network path and the cache path
        // below fill them.
        initRecyclerViews();
        initPlayerCallbacks();
        boolean RequestSuccess;
        // Online, data comes from the server; offline, the lists are rebuilt from the last cached
        // responses.
        RequestSuccess = NetworkUtils.isConnected();
        if (RequestSuccess){
            loadChannels();
        }else{
            try {
                // Offline path: channels come from the response cached under this class name, and
                // the schedule from the one cached under the same key plus "OTHER". No channel is
                // selected and no playback or tick loop starts; only the lists are shown.
                DbBean dbBean = DaoManager.select(RecommendFragment.class.getName());
                if (dbBean != null) {
                    Entity entity = RecommendChannelVO.parse(dbBean.getJson());
                    channelList.clear();
                    // The unchecked cast throws ClassCastException if dt is not a collection. The
                    // catch below then shows the empty state.
                    channelList.addAll((Collection<RecommendChannelVO>) entity.dt);
                    personAdapter.clear();
                    personAdapter.addAll(channelList);
                    DbBean dbBean2 = DaoManager.select(RecommendFragment.class.getName() + "OTHER");
                    if (dbBean2 != null) {
                        Entity entity2 = RecommendVO.parse(dbBean2.getJson());
                        if (page == 0) {
                            playList.clear();
                        }
                        List<RecommendVO.PlayListBean> tempList = new ArrayList<>(((RecommendVO) entity2.dt).playList);
                        channelAdapter.setCurrentTime(((RecommendVO) entity2.dt).serverTimestamp);
                        playList.addAll(tempList);
                        channelAdapter.notifyDataSetChanged();
                    }
                }else{
                    // Nothing was cached yet, so the offline empty state is shown.
                    showOfflineEmptyState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showOfflineEmptyState();
            }

        }

    }

    /**
     * Uses empty-state code 2, while a failed channel request uses 1 and an empty channel list
     * uses 0.
     */
    private void showOfflineEmptyState() {
        if (ll_no != null) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between the mobile-data confirmation and the short auto-hiding tip, and wires the
     * tip buttons that start playback after confirmation.
     */
    private void updateTipViews() {
        if (ll_tip == null || rl_tip == null) {
            return;
        }
        boolean isMobileNetwork = NetworkUtils.isMobileData();
        // On mobile data with this setting on, playback waits for the user to press play, and the
        // player is told not to show its own network tip.
        if (isMobileNetwork && BesApplication.getInstance().isDefaultEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
            showNetworkTip = false;
        } else {
            ll_tip.setVisibility(View.GONE);
            showNetworkTip = true;
            // Shows the second tip for three seconds, and stores false under "rmd_mute_tip".
            if (BesApplication.getInstance().isDefaultEnabledAlt()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> {
                    if (rl_tip != null) {
                        rl_tip.setVisibility(View.GONE);
                    }
                }, 3000);
                AppConfig.store.putBoolean("rmd_mute_tip", false);
            }
        }
        // Listeners are set again on every call; setOnClickListener replaces the previous ones, so
        // repeated calls don't stack handlers.
        rl_tip.setOnClickListener(v -> {
            if (rl_tip != null) {
                rl_tip.setVisibility(View.GONE);
            }
        });
        // Accepting the mobile-data tip hides it, lets the player skip its network tip and loads
        // the schedule, which starts playback.
        tv_play.setOnClickListener(v -> {
            if (BesApplication.getInstance().isDefaultEnabledAlt()) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> {
                    if (rl_tip != null) {
                        rl_tip.setVisibility(View.GONE);
                    }
                }, 3000);
                AppConfig.store.putBoolean("rmd_mute_tip", false);
            }
            if (ll_tip.getVisibility() == View.VISIBLE) {
                ll_tip.setVisibility(View.GONE);
            }
            showNetworkTip = true;
            loadPlayList();
            // When the checkbox is ticked, the acceptance time is stored; otherwise 0 is stored.
            // "net_tip" is cleared either way.
            AppConfig.store.putLong("seven_day", isSelected ? System.currentTimeMillis() : 0L);
            AppConfig.store.putBoolean("net_tip", false);
        });
        // Toggles the checkbox flag and swaps its icon to match.
        iv_select.setOnClickListener(v -> {
            isSelected = !isSelected;
            iv_select.setImageResource(isSelected ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });
    }

    /**
     * The vertical list shows the schedule and the horizontal list shows channels, and this
     * fragment receives both adapters' selection callbacks.
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        channelAdapter = new LiveRecommendAdapter(getContext(), playList);
        channelAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(channelAdapter);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_child.setLayoutManager(layoutManager2);
        personAdapter = new LiveRecommendPersonAdapter(getContext());
        personAdapter.setOnSelectListener(this);
        rv_child.setAdapter(personAdapter);
    }

    /**
     * Fetches the channel list, caches it, restores or chooses the selected channel and then loads
     * that channel's schedule.
     */
    private void loadChannels() {
        prepareRequests();
        Map<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(false, CHANNEL_LIST_URL, map, new ApiCallback() {
            @Override
            public void onFail(String e) {
                // Shows empty state 1; tapping it calls onViewClick to retry.
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                releaseRequests();
            }

            @Override
            public void onSuccess(String response) {
                Entity entity = RecommendChannelVO.parse(response);
                try {
                    DaoManager.insert(response, RecommendFragment.class.getName());
                    channelList.clear();
                    channelList.addAll((Collection<RecommendChannelVO>) entity.dt);
                    // With no channels, get(0) throws; the catch swallows it and the size check
                    // below shows empty state 0.
                    channelList.get(0).isSelect = true;
                    personAdapter.clear();
                    personAdapter.addAll(channelList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (channelList.size() > 0) {
                    ll_no.setVisibility(View.GONE);
                } else {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                    releaseRequests();
                    return;
                }
                if (channelList.size() > 0) {
                    // Without a device key, the previous selection is kept by matching channelId,
                    // ignoring case, against the fresh objects, so selectedChannel points into the
                    // new list. With a key, the channel whose id equals the key is chosen. If
                    // nothing matches, every item ends unselected and selectedChannel keeps its
                    // old value, which may be null, so loadPlayList then returns early.
                    if (TextUtils.isEmpty(CastManager.getInstance().getDeviceKey())) {
                        if (selectedChannel == null) {
                            selectedChannel = channelList.get(0);
                        } else {
                            for (int i = 0; i < channelList.size(); i++) {
                                RecommendChannelVO recommendChannelVO = channelList.get(i);
                                recommendChannelVO.isSelect = false;
                                if (selectedChannel.channelId.equalsIgnoreCase(recommendChannelVO.channelId)) {
                                    selectedChannel = recommendChannelVO;
                                    recommendChannelVO.isSelect = true;
                                    rv_child.scrollToPosition(i);
                                }
                            }
                            personAdapter.notifyDataSetChanged();
                        }
                    } else {
                        for (int i = 0; i < channelList.size(); i++) {
                            RecommendChannelVO recommendChannelVO = channelList.get(i);
                            recommendChannelVO.isSelect = false;
                            if (CastManager.getInstance().getDeviceKey().equalsIgnoreCase(recommendChannelVO.channelId)) {
                                selectedChannel = recommendChannelVO;
                                recommendChannelVO.isSelect = true;
                                rv_child.scrollToPosition(i);
                            }
                        }
                        personAdapter.notifyDataSetChanged();
                    }
                    loadPlayList();
                }
            }
        });
    }

    /**
     * Stops any current playback, empties the schedule and requests the selected channel's
     * schedule; on success it plays the first entry and restarts the tick loop.
     */
    private void loadPlayList() {
        // The tick loop and player are reset only when the player reports a state other than 0.
        if (mv != null && mv.getCurrentPlayState() != 0) {
            stopTicking();
        }
        playList.clear();
        channelAdapter.notifyDataSetChanged();
        if (selectedChannel == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Captured so the callbacks can tell whether the user switched channels while the request
        // was in flight.
        final RecommendChannelVO requestChannel = selectedChannel;
        map.put("aliChannelId", selectedChannel.aliChannelId);
        map.put("channelId", selectedChannel.channelId);
        map.put("channelName", selectedChannel.channelName);
        ApiRequest.postJsonFiltered(false, PLAY_LIST_URL, map, new ApiCallback() {
            @Override
            public void onFail(String e) {
                // Retries after retryDelay only for the same channel while visible; clearing the
                // handler first stops any pending tick from racing the retry.
                if (requestChannel == selectedChannel && isResumed) {
                    tickHandler.removeCallbacksAndMessages(null);
                    tickHandler.postDelayed(() -> loadPlayList(), retryDelay);
                }
                releaseRequests();
            }

            @Override
            public void onSuccess(String response) {
                // A response for a channel no longer selected is discarded without touching the
                // list or the loop.
                if (requestChannel != selectedChannel) {
                    releaseRequests();
                    return;
                }

                List<RecommendVO.PlayListBean> arrayList = new ArrayList<>();
                Entity recommendVO = RecommendVO.parse(response);
                if (page == 0) {
                    playList.clear();
                }
                try {
                    // Cached under the key that onFirstShow reads when offline.
                    DaoManager.insert(response, RecommendFragment.class.getName() + "OTHER");
                    arrayList.addAll(((RecommendVO) recommendVO.dt).playList);
                    channelAdapter.setCurrentTime(((RecommendVO) recommendVO.dt).serverTimestamp);
                    serverTime = ((RecommendVO) recommendVO.dt).serverTimestamp;
                    // The first entry is taken as the current program; an empty list throws here,
                    // the catch skips the tick and playback, and the toast below reports no data.
                    nextSwitchTime = ((RecommendVO) recommendVO.dt).playList.get(0).endTimestamp;
                    // Clearing pending messages first keeps a single tick chain alive.
                    tickHandler.removeCallbacksAndMessages(null);
                    tickHandler.sendEmptyMessageDelayed(0, retryDelay);
                    if (isResumed) {
                        // While hidden, only the list and loop are refreshed; playback waits for
                        // the next reload after the page is visible again.
                        playItem(((RecommendVO) recommendVO.dt).playList.get(0).title, ((RecommendVO) recommendVO.dt).playList.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playList.addAll(arrayList);
                channelAdapter.notifyDataSetChanged();
                if (playList.size() == 0) {
                    ToastUtil.showResourceToast(R.string.no_data);
                }
                releaseRequests();
            }

        });
    }

    /**
     * Builds one player quality per quality of the selected channel, each tagged with the
     * program's title, id and length, then hands them to the player. The length in seconds comes
     * from (endTimestamp - startTimestamp) / 1000, so start 1000000 and end 4600000 give 3600.
     */
    private void playItem(String title, RecommendVO.PlayListBean bean) {
        Log.e("mRecommendChannelVO", selectedChannel.channelId + "---" + selectedChannel.channelName);
        mQualitysBeans.clear();
        try {
            int duration = (int) ((bean.endTimestamp - bean.startTimestamp) / 1000);
            for (RecommendChannelVO.QualitysBean quality : selectedChannel.qualitys) {
                CurrentMediasBean.QualitysBean qualitysBean = new CurrentMediasBean.QualitysBean();
                qualitysBean.setNeedVipType(quality.bitrateType);  //是否需要vip播放
                qualitysBean.setQualityName(quality.qualityName);
                qualitysBean.setPurchased(quality.purchased);
                qualitysBean.setQualityShortName(quality.qualityShortName);
                qualitysBean.setQualityUrl(quality.qualityUrl);
                qualitysBean.setOriginalUrl(quality.qualityUrl);
                qualitysBean.setBandWidth(quality.bandWidth);
                qualitysBean.setLiveTitle(bean.title + "");  //直播视频标题
                qualitysBean.setLiveDuration(duration);
                qualitysBean.setLiveId(bean.mediaId + "");  //直播视频id
                qualitysBean.setChannelId(selectedChannel.channelId);  //直播来源渠道id
                qualitysBean.setChannelName(selectedChannel.channelName);  //直播来源渠道名称
                qualitysBean.setPlayTab("推荐");
                mQualitysBeans.add(qualitysBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without qualities, the player is left untouched.
        if (mQualitysBeans.size() == 0) {
            return;
        }
        if (mv != null) {
            playerReady = false;
            mv.setTitle(title);
            mv.setRlook(true);
            CastManager.getInstance().setLastTitle("轮播推荐");
            // The player receives showNetworkTip so it does not repeat the mobile-data prompt this
            // fragment already showed.
            mv.loadPlaybackQualities(mQualitysBeans, showNetworkTip, false, false);
            // 开始播放两秒后才标记为就绪
            mv.postDelayed(() -> {
                playerReady = true;
            }, 2000);
            if (mv.getVisibility() == View.INVISIBLE) {
                mv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires the player's callbacks, which handle mute, pause and back, and sets up sensor-driven
     * full screen.
     */
    private void initPlayerCallbacks() {
        try {
            PlayerCallback listener = new PlayerCallback() {


                @Override
                public void onStart() {
                    // The first start after creation is muted because autoMute starts true; later
                    // starts are muted only if the player is already muted.
                    if (autoMute || mv.getCurrentPlayMuteState()) {
                        mv.setMute(true);
                        autoMute = false;
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onPause() {
                    // Pausing unmutes the player and marks sound as enabled, which also allows the
                    // orientation listener to leave full screen.
                    mv.setMute(false);
                    soundEnabled = true;
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onBack() {
                    LiveFragment.initBarStyle(adultActivity);
                    if (mv != null && mv.getPlayState() == 11) {
                        mv.exitFullScreen();
                    }
                }

                @Override
                public void onSpeedChanged(int newSpeed, double newSpeedDouble) {

                }

                @Override
                public void onReplay() {
                    soundEnabled = false;
                }
            };
            if (mv != null) {
                mv.setMode(104);
                mv.setPlayListener(listener);
            }

            orientationListener = new MyOrientationListener(getActivity());
            // Each time the window regains focus while visible, the sensor is enabled or disabled
            // to follow the system auto-rotate setting, where 1 means on.
            contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus && isResumed) {
                        if (AppUtils.getAutoRotateSetting() == 1) {
                            orientationListener.enable();
                        } else {
                            orientationListener.disable();
                        }
                    }
                }
            });

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Switches the selected channel and reloads its schedule; clicks on the current channel are
     * ignored.
     */
    @Override
    public void onChannelClick(RecommendChannelVO channel) {
        try {
            // Also ignores clicks before any channel has been selected or while the current
            // channel has no id.
            if (selectedChannel == null || TextUtils.isEmpty(selectedChannel.channelId) || selectedChannel.channelId.equals(channel.channelId)) {
                return;
            }
            // Playback is stopped before the selection changes, so the old stream doesn't keep
            // running while the new schedule loads.
            stopTicking();
            stopPlayback();
            for (RecommendChannelVO item : channelList) {
                item.isSelect = false;
            }
            channel.isSelect = true;
            personAdapter.notifyDataSetChanged();
            // Set before loadPlayList, which reads it to build the request and later to discard
            // stale responses.
            selectedChannel = channel;
            loadPlayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mv != null) {
            mv.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mv != null) {
            mv.onPause();
        }
    }

    /**
     * Releases the player and removes the network listener registered in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mv != null) {
            mv.onDestroy();
            mv.stopPlayback();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkChangedListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkChangedListener);
        }
    }

    private void stopPlayback() {
        if (mv != null) {
            mv.hideGuideImage();
        }
    }

    /**
     * Cancels every pending tick and queued retry, since both are posted on tickHandler, then
     * resets the player.
     */
    private void stopTicking() {
        tickHandler.removeCallbacksAndMessages(null);
        if (mv != null) {
            mv.stopPlaybackAndReset();
        }
    }


    /**
     * Called when the page leaves view: stops the loop and player, turns off the sensor and clears
     * the cast device key, so the next channel load ignores that key.
     */
    @Override
    public void onHidden() {
        isResumed = false;
        Boolean BackgroundControl = Boolean.valueOf(SPUtils.getInstance().getBoolean("background_play"));
        stopTicking();
        orientationListener.disable();
        CastManager.getInstance().setDeviceKey("");
    }

    /**
     * Marks the page visible and records a page view. From the second call on, it also restores
     * the sensor, refreshes the tips and reloads channels.
     */
    @Override
    public void onNetworkAvailable() {
        CastManager.getInstance().setChannelName("推荐");
        EventTracker.trackPageView(getContext(), "轮播推荐");
        isResumed = true;
        if (hasResumed) {
            if (AppUtils.getAutoRotateSetting() == 1) {
                orientationListener.enable();
            }
            updateTipViews();
            loadChannels();
        }
        hasResumed = true;
    }

    /**
     * Tapping the empty state retries the channel request when a connection exists; otherwise it
     * shows a toast.
     */
    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                if (NetworkUtils.isConnected()){
                    loadChannels();
                }else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

                break;
        }
    }

    /**
     * Maps device rotation to player full screen: sideways poses enter landscape or reverse
     * landscape, and upright leaves full screen.
     */
    public class MyOrientationListener extends OrientationEventListener {

        public MyOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            LogUtils.e("MyOrientoinListener=" + orientation);
            // Rotation is ignored while either tip is showing or before any program has loaded.
            if (ll_tip.getVisibility() == View.VISIBLE || rl_tip.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mQualitysBeans.size() < 1) {
                return;
            }
            int screenMode = mScreenMode;
            int vis = mVisibility;
            // OrientationEventListener reports -1 when the device is flat or the angle is unknown;
            // that reading is only recorded.
            if (orientation == -1) {
                mLastOrientation = orientation;
                return;
            }
            // The first reading after an unknown one is only recorded, so a device lifted from
            // flat doesn't switch on its first reading.
            if (mLastOrientation == -1) {
                mLastOrientation = orientation;
                return;
            }
            mLastOrientation = orientation;
            // Readings of 346 to 15 mean upright, 256 to 285 landscape and 76 to 105 reverse
            // landscape. Readings of 166 to 195 return at once, and any other angle keeps the
            // current state, so 40 changes nothing.
            if (orientation > 345 || orientation <= 15) {
                screenMode = 1;
                vis = 1;
            } else if (orientation <= 195 && orientation > 165) {
                return;
            } else if (orientation > 255 && orientation <= 285) {
                screenMode = 2;
                vis = 0;
            } else if (orientation <= 105 && orientation > 75) {
                screenMode = 2;
                vis = 8;
            }

            // Acts on a mode change or a direct flip between the two sideways poses; 270 followed
            // by 90 moves from landscape to reverse landscape even though the mode stays 2.
            if (screenMode != mScreenMode ||
                    (mVisibility == 0 && vis == 8) ||
                    (mVisibility == 8 && vis == 0)) {
                mScreenMode = screenMode;
                mVisibility = vis;
                if (vis == 0) {
                    soundEnabled = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (vis == 8) {
                    soundEnabled = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    // Upright leaves full screen only after sound was enabled by a sideways entry
                    // or a pause.
                    if (soundEnabled) {
                        mv.exitFullScreen();
                    }
                }
            }
        }
    }
}
