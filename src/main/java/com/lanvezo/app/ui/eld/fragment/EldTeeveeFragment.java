/*
 * Runs the live-TV page: a row of date tabs, a row of channels, a vertical program list and one
 * embedded player. Channels load from the network or, when offline, from a database cache, and
 * applyChannelList then picks the latest date and the first channel. fetchPlayList loads that
 * channel and date's programs and chooses one to show. startPlayTimer builds the quality list
 * through showPlayInfo and starts a one-second Handler tick: kind 0 for live programs and kind 1
 * for replays. Playback flags, the current program and index, the clocks and the fullScreen flag
 * are fields shared by the click handlers, player callbacks, broadcast receiver and orientation
 * listener. setupListeners, initAdapters and initPlayer must run before any data is applied.
 */
package com.lanvezo.app.ui.eld.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveTvChannelAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.LiveChannelListBean;
import com.lanvezo.app.model.databean.LiveChannelPlayListBean;
import com.lanvezo.app.model.databean.LivePlayListBean;
import com.lanvezo.app.model.databean.LiveTvBean;
import com.lanvezo.app.ui.eld.EldLiveActivity;
import com.lanvezo.app.ui.eld.adapter.EldLiveTvAdapter;
import com.lanvezo.app.ui.eld.adapter.EldTvTabAdapter;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.EldIjkVideoPlayControl;

import app.dlna.CastHelper;
import player.callback.PlayerViewCallback;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import com.lanvezo.app.util.ScreenUtil;
import app.util.PermissionCallback;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for all three lists: date tabs (onTabSelect), channels (onChannelClick) and
 * programs (onItemClick). Each one changes the shared selection fields and then refetches or
 * replays.
 */
public class EldTeeveeFragment extends LazyFragment implements LiveTvChannelAdapter.OnSelectListener, EldLiveTvAdapter.OnItemClickListener,EldTvTabAdapter.OnTabSelectListener {

    //TVTab
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @BindView(R.id.rl_tab)
    RelativeLayout rl_tab;
    @BindView(R.id.rl_mv)
    RelativeLayout rl_mv;
    @BindView(R.id.rvtab)
    RecyclerView rvtab;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;

    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.tv_play)
    TextView tv_play;
    EldTvTabAdapter tabAdapter;
    EldLiveActivity liveActivity;
    /**
     * Flipped by the iv_select click handler. It decides whether the tv_play click stores the
     * current time or 0 under "seven_day".
     */
    public boolean isSevenChecked = false;
    /**
     * Date tabs from the channels response. The last entry is treated as the latest date, and each
     * entry carries its own channel list and isSelect flag.
     */
    private List<LiveTvBean> tvTabList = new ArrayList<>();


    /**
     * Handed to the program-list adapter when it is created. After that it is only cleared and
     * refilled in place, followed by notifyDataSetChanged, so the adapter and the fragment keep
     * reading the same list.
     */
    private List<LivePlayListBean> playList = new ArrayList<>();

    private LinearLayoutManager playListLayoutManager;
    private RecyclerView playListRecycler;

    private LinearLayout errorLayout;

    private EldIjkVideoPlayControl videoPlayer;
    private LiveTvChannelAdapter channelAdapter;
    private EldLiveTvAdapter liveTvAdapter;

    /**
     * Copied from the selected channel in applyChannelList and onChannelClick, then stamped on
     * every quality entry that showPlayInfo builds.
     */
    private String bestvCode;
    private String channelName;
    /**
     * Id of the selected channel. onChannelClick uses it to ignore a repeat tap, and fetchPlayList
     * compares it with prevChannelId to decide whether to restore an earlier selection.
     */
    private String id;


    private boolean autoPlay = false;              // 播放模式（true：自动播放  false：需要用户点击播放 按钮播放）
    private boolean isScan = false;                // 是否是扫码结果
    /**
     * Set to false whenever new media is handed to the player and set back to true by a 2000 ms
     * postDelayed. The live tick only acts on it once those two seconds have passed.
     */
    private boolean isPlay = false;

    // 耳机/蓝牙状态监听
    private boolean isReceiverRegistered = false;
    /**
     * Action string for Bluetooth headset connection changes; it is registered as its own
     * IntentFilter in registerReceivers.
     */
    private static final String ACTION_BT_HEADSET_CONNECTION_STATE_CHANGED = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";
    private static final String ACTION_HEADSET_PLUG = "android.intent.action.HEADSET_PLUG";
    /**
     * Set by pausePlayer and cleared by resumePlayer. resumePlayer touches the player only when
     * this is already true, so a resume event with no earlier pause event leaves the player alone.
     */
    private boolean isExited = false;
    /**
     * Registered once by registerReceivers and unregistered in onDestroy. It turns wired plug and
     * Bluetooth connection events into pausePlayer or resumePlayer calls.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(ACTION_HEADSET_PLUG.equals(action)){
                if(intent.hasExtra("state")){
                    // Broadcasts without a "state" extra are skipped by the hasExtra check, so the
                    // default 0 here never stands for a missing value.
                    if(intent.getIntExtra("state",0)==0){
                        resumePlayer();
                    }else if(intent.getIntExtra("state",0)==1){
                        pausePlayer();
                    }
                }
            }else if(ACTION_BT_HEADSET_CONNECTION_STATE_CHANGED.equals(action)){
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // EXTRA_STATE falls back to -1, which matches neither branch below, so a Bluetooth
                // broadcast without a state is ignored. A null device is ignored too.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);

                if (state == BluetoothProfile.STATE_CONNECTED) {
                    if(device != null){
                        pausePlayer();
                    }
                }
                else if (state == BluetoothProfile.STATE_DISCONNECTED){
                    if(device != null ){
                        resumePlayer();
                    }
                }
            }
        }
    };
    private float aspectRatio;
    // 屏幕旋转相关
    private OrientationListener orientationListener; // 屏幕旋转监听者
    private int screenFlag; // 0表示手机横看，8表示手机翻转180°横看
    private int screenMode; // 1表示竖屏 2表示横屏
    /**
     * Starts at 0, not ORIENTATION_UNKNOWN, so the very first valid reading passes the second
     * early return in onOrientationChanged.
     */
    private int lastOrientation;
    /**
     * Passed to playMedia so a new program starts in the current screen mode. The orientation
     * listener sets it to true when entering landscape, and the onPause and onReplay callbacks
     * also change it.
     */
    private boolean fullScreen = false;

    private List<LiveChannelListBean> channelList = new ArrayList<>();

    /**
     * Makes applyChannelList push tvTabList to the tab adapter one extra time, on its first call
     * only.
     */
    private boolean isFirst = true;

    // 当前节目的清晰度列表
    private List<CurrentMediasBean.QualitysBean> qualityBeanList = new ArrayList<>();

    /**
     * True between onNetworkAvailable and onHidden. showPlayInfo starts media only while it is
     * set, and the focus and network listeners act only while it is set.
     */
    private boolean visible=false;
    /**
     * Set at the end of the first onNetworkAvailable call, so that call skips the reload branch
     * and every later call runs it.
     */
    private boolean resumed=false;
    /**
     * Program whose qualities are loaded. Both Handler tick kinds read its endTimeStamp, and
     * onComplete moves it to the next list entry.
     */
    private LivePlayListBean curVideoBean=null;
    /**
     * Position of curVideoBean in playList. scrollToCurrent scrolls to it, onComplete advances it,
     * and fetchPlayList uses it to restore a selection.
     */
    private int curVideoIndex=0;
    /**
     * Replay progress clock. It is seeded from the program's timestamp and grows by timePeriod on
     * each kind-1 tick until it reaches endTimeStamp.
     */
    private long longerTime=0;
    /**
     * Live clock, seeded from the program's serverTimeStamp only when it is below 1. It grows by
     * timePeriod on every tick of either kind and is reset to 0 when the page hides or the latest
     * date is reloaded.
     */
    private long serverTime=0;
    /**
     * Tick interval and clock step in one value, so each tick adds exactly the delay it waited,
     * for example ten ticks add 10000.
     */
    private int timePeriod=1000;
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler (){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Once the live clock passes the program's end, the tick stops rescheduling
                    // itself and reloads the program list. On the latest date that reload picks
                    // the new live program again.
                    if(serverTime>=curVideoBean.endTimeStamp){
                        fetchPlayList();
                        return;
                    }
                    // After the 2000 ms start delay has set isPlay, each live tick calls
                    // stopPlayer, which only hides the player's small icon.
                    if(isPlay){
                        if(videoPlayer!=null){
                            stopPlayer();
                        }
                    }
                    // Advance the clock by one period and queue the next tick, keeping the loop
                    // running at one message per second.
                    serverTime+=timePeriod;
                    handler.sendEmptyMessageDelayed(0,timePeriod);
                    break;
                case 1:
                    // Replay ticks advance serverTime as well, so the live clock keeps counting
                    // while a replay plays.
                    serverTime+=timePeriod;
                    // Example: with endTimeStamp 5000 and timestamp 2000, ticks raise longerTime
                    // to 3000, 4000 and 5000, and the next tick finds it at the end and clears
                    // every pending message.
                    if(longerTime>=curVideoBean.endTimeStamp){
                        handler.removeCallbacksAndMessages(null);
                        return;
                    }else {
                        longerTime+=timePeriod;
                        handler.sendEmptyMessageDelayed(1,timePeriod);
                    }

                    break;
            }

        }
    };


    /**
     * 重置播放状态、服务器时间，并清除当前视频与索引
     * 用于页面隐藏
     */
    private void resetAllStates() {
        // 停止视频播放器
        stopPlayer();
        // 清空清晰度列表
        qualityBeanList.clear();
        // 重置服务器时间
        serverTime = 0;
        // 停止定时器
        stopPlayback();
        // 清除当前视频与索引
        curVideoBean = null;
        curVideoIndex = 0;
    }

    /**
     * 重置播放状态（不重置列表选中状态）
     */
    private void resetPlaybackState(){
        // Keeps curVideoBean, curVideoIndex and serverTime, because onComplete calls this and then
        // advances from the current index.
        stopPlayer();
        qualityBeanList.clear();
        // 停止定时器（播放状态的一部分）
        stopPlayback();
    }

    /**
     * 重置播放状态并清除当前视频与索引
     * 用于点击播放列表中的项目
     */
    private void resetPlaybackAndSelection(){
        stopPlayer();
        qualityBeanList.clear();
        // 停止定时器
        stopPlayback();
        // 清除当前视频与索引
        curVideoBean = null;
        curVideoIndex = 0;
    }

    /**
     * 清除上次选中节目所在的日期与频道，重置播放状态和服务器时间
     * 用于回到最新日期时重新选择默认节目
     */
    private void resetForChannelSwitch(){
        // Clearing these means a later fetch cannot hit the restore branch of fetchPlayList until
        // the user picks a program again. serverTime goes back to 0 so the next live program
        // reseeds it from its own serverTimeStamp.
        prevDate = "";
        prevChannelId = "";
        stopPlayer();
        qualityBeanList.clear();
        serverTime = 0;
        // 停止定时器
        stopPlayback();
    }
    /**
     * Aims two rows above the current item so that it appears third from the top. For example,
     * index 7 scrolls to 5, and indexes 0 to 2 scroll to 0.
     */
    private void scrollToCurrent(){
        try{
            scrollToItem(playListLayoutManager, playListRecycler, curVideoIndex > 2 ? curVideoIndex - 2 : 0);

            // Repeats the same scroll 300 ms later, after the list has had time to lay out data
            // changed by a just-issued notifyDataSetChanged.
            playListRecycler.postDelayed(() -> {
                int s = curVideoIndex >2 ?curVideoIndex -2 :0;
                scrollToItem(playListLayoutManager, playListRecycler, s);
            },300);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Called by the tv_play button on the mobile-data tip. It plays the qualities already built by
     * showPlayInfo with autoplay forced on.
     */
    private void startPlayback(){
        // With no qualities built yet (offline or an empty program), the tap does nothing and the
        // tip stays visible.
        if(qualityBeanList.size()==0) return;
        if(ll_tip.getVisibility()==View.VISIBLE){
            ll_tip.setVisibility(View.GONE);
        }
        if(videoPlayer != null) {
            // Sets autoPlay to true so later showPlayInfo calls on this page start playing without
            // the tip.
            autoPlay = true;
            isPlay = false;
            videoPlayer.playMedia(qualityBeanList, true, fullScreen);
            videoPlayer.postDelayed(() -> isPlay = true, 2000);
        }

    }
    /**
     * Removes both kinds of tick, and any other queued messages on this Handler, before resetting
     * the player. This keeps an old program's tick from running against a new curVideoBean.
     */
    private void stopPlayback(){

        handler.removeCallbacksAndMessages(null);
        if(videoPlayer!=null) {
            videoPlayer.resetPlayer();
        }

    }
    /**
     * Applies one date's channel list: it selects the last date tab, selects the first channel,
     * copies that channel's id, name and codes into the fields, and then loads its programs from
     * the network or from cache.
     */
    private void applyChannelList(List<LiveChannelListBean> channelListBeans){
        // Refreshes the tab adapter one extra time, on the first call only.
        if(isFirst) {
            isFirst = false;
            tabAdapter.updateItems(tvTabList);
        }
        // Both dates are set to the last tab. This makes fetchPlayList take its latest-date
        // branch, which resets state and selects the default program. With tabs D1 to D7, both
        // become D7.
        lastDate = tvTabList.get(tvTabList.size() - 1).dateShow;
        currentDate = tvTabList.get(tvTabList.size() - 1).dateShow; // 切台时重置 currentDate 为最后一个日期
        for (int i = 0; i <tvTabList.size() ; i++) {
            if(i==tvTabList.size()-1){
                tvTabList.get(i).isSelect=true;
            }else {
                tvTabList.get(i).isSelect=false;
            }
        }
        tabAdapter.updateItems(tvTabList);

        channelList.clear();
        try {
            // addAll throws on a null list. The exception is caught, leaving channelList empty and
            // the fields below unchanged.
            channelList.addAll(channelListBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first channel is marked selected. Its channelCode and the currentDate set above
        // are the two values that fetchPlayList requires.
        if(channelList.size() > 0){
            channelList.get(0).isSelect = true;
            // 保存频道 ID
            id = channelList.get(0).id;
            channelName = channelList.get(0).channelName;
            // 保存频道 channelCode，供 fetchPlayList 使用
            channelCode = channelList.get(0).channelCode;
            // 保存 bestvCode，供视频播放使用
            bestvCode = channelList.get(0).bestvCode;
        }

        channelAdapter.clear();
        channelAdapter.addAll(channelList);

        // When offline, the program list is read back from cache but no program is selected or
        // played.
        if (NetworkUtils.isConnected()) {
            fetchPlayList();
        } else {
            // 离线模式：从数据库读取播放列表
            try {
                // Every successful program fetch is written under this one key, whatever its date
                // or channel, so this restores the most recently fetched list.
                DbBean cacheBean = DaoManager.select(EldTeeveeFragment.class.getName() + "OTHER");
                if (cacheBean != null) {
                    Entity entity = LiveChannelPlayListBean.parse(cacheBean.getJson());
                    playList.clear();
                    playList.addAll(((LiveChannelPlayListBean) entity.dt).liveChannelPlayList);
                    liveTvAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Requests the date tabs with their channel lists and caches the raw response under the class
     * name, the key onFirstShow reads when offline. Non-empty data goes to applyChannelList; empty
     * data shows the empty state with code 0.
     */
    private void loadChannels(){
        Map<String,Object> params=new HashMap<>();
        ApiRequest.request(false, "https://api.example/cms/api/c/s/h/channels", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity entity = LiveTvBean.parse(response);
                tvTabList.clear();
                try {
                    // The response is cached before it is read, so a response that cannot be
                    // parsed is still stored and then leaves tvTabList empty.
                    DaoManager.insert(response,EldTeeveeFragment.class.getName());
                    tvTabList.addAll((Collection) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(tvTabList.size()>0) {
                    rl_tab.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                    applyChannelList(tvTabList.get(0).liveChannelList);

                }else {
                    rl_tab.setVisibility(View.INVISIBLE);
                    EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                    releaseRequests();
                }
            }

            @Override
            public void onFail(String error) {
                // The callback can arrive after the views are gone, so they are touched only while
                // the bound layout still exists. Failure shows the empty state with code 1.
                if(ll_no != null) {
                    rl_tab.setVisibility(View.INVISIBLE);
                    EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                releaseRequests();
            }
        });
    }
    /**
     * 获取加载布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_eld_teevee;
    }
    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Hides the empty-state layout until a load decides what to show. It also gets a full-size
        // FrameLayout layout below.
        if(ll_no!=null){
            ll_no.setVisibility(View.GONE);
        }
        errorLayout = (LinearLayout) contentView.findViewById(R.id.ll_error);
        playListRecycler = (RecyclerView) contentView.findViewById(R.id.rv);
        videoPlayer = (EldIjkVideoPlayControl) contentView.findViewById(R.id.mv);
        liveActivity=(EldLiveActivity) getActivity();
        ll_no.setBackgroundResource(R.color.child_split_new);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Player height is 0.56 of the screen width, truncated. A width of 1080 gives 604.8, which
        // becomes 604.
        int w= ScreenUtil.getScreenWidth();
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(w,(int)(w*0.56F));
        rl_mv.setLayoutParams(layoutParams);
        // 注册网络状态监听器
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

    }

    private String lastDate = "";
    private String prevDate = "";  // 当前选中节目所在的日期
    private String prevChannelId = ""; // 当前选中节目所在的频道
    /**
     * Date whose programs are requested. It is set to the last tab by applyChannelList and
     * onNetworkAvailable and to the tapped tab by onTabSelect.
     */
    private String currentDate = "";

    /**
     * 数据懒加载
     */
    @Override
    public void onFirstShow() {
        // Listeners, adapters and player must exist before channels load, because applyChannelList
        // uses tabAdapter, channelAdapter and liveTvAdapter.
        setupListeners();
        initAdapters();
        initPlayer();
        if (NetworkUtils.isConnected()){
            loadChannels();
        }else {
            try {
                // Offline start uses the channels response cached by loadChannels. With no cache
                // at all, it shows the empty state with code 2.
                DbBean cacheBean = DaoManager.select(EldTeeveeFragment.class.getName());
                if(cacheBean != null) {
                    Entity entity = LiveTvBean.parse(cacheBean.getJson());
                    tvTabList.clear();
                    tvTabList.addAll((Collection) entity.dt);
                    if(tvTabList.size() > 0) {
                        rl_tab.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.GONE);
                        applyChannelList(tvTabList.get(0).liveChannelList);
                    } else {
                        rl_tab.setVisibility(View.INVISIBLE);
                        EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(ll_no != null){
                        EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, 2);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onHidden() {
        // Marks the page as not visible and stops playback and ticks. It also drops the current
        // program and resets the live clock, so the next visit chooses a program again.
        visible = false;
        resetAllStates();
        isScan = false;
        // 停止定时器和播放
        stopPlayback();
        // The orientation listener is only enabled again by onNetworkAvailable or a window focus
        // gain while visible.
        orientationListener.disable();

    }

    private void initAdapters(){
        // If the bound views are missing, no adapter is created. Later calls on tabAdapter,
        // channelAdapter or liveTvAdapter depend on this having run.
        if (rv_child == null) return;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvtab.setLayoutManager(manager);
        tabAdapter = new EldTvTabAdapter(tvTabList);
        rvtab.setAdapter(tabAdapter);
        tabAdapter.setOnSelectListener(this);
        // The tab adapter is built over tvTabList itself, so updates to the isSelect flags are
        // seen by the adapter when updateItems is called.
        tabAdapter.setList(tvTabList);

        // 频道横向列表
        LinearLayoutManager channelsManager = new LinearLayoutManager(getContext());
        channelsManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_child.setLayoutManager(channelsManager);
        channelAdapter = new LiveTvChannelAdapter(getContext());
        channelAdapter.setOnSelectListener(this);
        rv_child.setAdapter(channelAdapter);

        // 节目单纵向列表
        playListLayoutManager = new LinearLayoutManager(getContext());
        playListRecycler.setLayoutManager(playListLayoutManager);
        liveTvAdapter = new EldLiveTvAdapter(getContext(), playList);
        liveTvAdapter.setOnSelectListener(this);
        playListRecycler.setAdapter(liveTvAdapter);
    }

    /**
     * Connects the player's callbacks to this fragment, creates the orientation listener, and ties
     * play and pause to window focus. Any exception is caught and printed, so a failure here
     * leaves those parts unset.
     */
    private void initPlayer(){
        try{
            PlayerViewCallback playerCallback = new PlayerViewCallback() {
                @Override
                public void onConfigLoaded(CastHelper.ClearCallback callback) {
                    CastHelper.showClearDialog(getActivity(), callback);
                }

                @Override
                public void onViewReady() {
                    // Clears isScan first, so only a successful scan result sets it again. The
                    // scan screen opens at once when the camera permission is already granted;
                    // otherwise it opens after the request is granted.
                    isScan=false;
                    if(!PermissionHelper.isGranted(getActivity(), Manifest.permission.CAMERA)){
                        requestCameraPermission(new String[][]{{Manifest.permission.CAMERA}});
                    }else {
                        startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class),188);
                    }
                }

                @Override
                public void onPause() {
                    videoPlayer.setMute(false);
                    fullScreen=true;
                }

                @Override
                public void onReplay() {
                    fullScreen=false;
                    scrollToCurrent();
                }

                @Override
                public void onBack() {
                    videoPlayer.switchToHalfScreen();
                }

                @Override
                public void onComplete() {
                    // When one program finishes, the next list entry is selected, scrolled into
                    // view and started through startPlayTimer. After the last entry the index
                    // moves past the end and nothing further starts.
                    resetPlaybackState();
                    curVideoIndex += 1;
                    if (playList.size() > curVideoIndex) {
                        curVideoBean = playList.get(curVideoIndex);
                        currentPlayId = curVideoBean.playId;
                        // 更新 UI 选中状态
                        for (LivePlayListBean bean : playList) {
                            bean.isSelect = false;
                        }
                        playList.get(curVideoIndex).isSelect = true;
                        liveTvAdapter.notifyDataSetChanged();
                        scrollToCurrent(); // 滚动到新选中的项
                        // 播放下一个节目
                        startPlayTimer();
                    }
                }

                @Override
                public void onStart() {
                    if (pendingUnmute || videoPlayer.getCurrentPlayMuteState()) {
                        pendingUnmute = false;
                    }
                    // The registerReceivers guard makes this safe to reach on every start; the
                    // receivers are added only once.
                    registerReceivers();
                }

                @Override
                public void onSpeedChanged(int speed, double value) {
                }

                @Override
                public void onResume() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onStop() {
                }

            };
            if(videoPlayer != null) {
                videoPlayer.setMode(106);
                videoPlayer.updateShareIcons();
                videoPlayer.setSmallScreen(true);
                videoPlayer.setPlayListener(playerCallback);
            }

            // 初始化屏幕旋转监听器
            orientationListener = new OrientationListener(getActivity());

            // 监听窗口焦点变化，恢复或暂停播放器
            contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    // Gaining focus while visible turns rotation following on only when the system
                    // auto-rotate setting is 1, then resumes an initialized player. Losing focus,
                    // or having focus while hidden, pauses it.
                    if (hasFocus && visible) {
                        if (orientationListener != null) {
                            // 检查用户的自动翻转设置
                            int autoRotateSetting = AppUtils.getAutoRotateSetting();
                            if (autoRotateSetting == 1) {
                                orientationListener.enable();
                            } else {
                                orientationListener.disable();
                            }
                        }
                        if (videoPlayer != null && videoPlayer.isInitialized) {
                            videoPlayer.resumePlayback();
                        }
                    } else {
                        if (videoPlayer != null) {
                            videoPlayer.pausePlayback();
                        }
                    }
                }
            });
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between the mobile-data tip and autoplay, and binds the tip's buttons. It runs on
     * first show, on each return to visibility and on reconnect; setOnClickListener replaces the
     * old handlers, so they do not pile up.
     */
    private void setupListeners() {
        if(ll_tip==null) return;
        // On mobile data with the default flag set, new programs wait for the tip's button instead
        // of playing at once.
        if(NetworkUtils.isMobileData()&& BesApplication.getInstance().isDefaultEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
            autoPlay = false;
        }else {
            ll_tip.setVisibility(View.GONE);
            autoPlay = true;
        }
        tv_play.setOnClickListener(v -> {
            startPlayback();
            // Stores the current time under "seven_day" when the box is checked and 0 when it is
            // not, and stores false under "net_tip".
            AppConfig.store.putLong("seven_day", isSevenChecked?System.currentTimeMillis():0);
            AppConfig.store.putBoolean("net_tip",false);
        });

        iv_select.setOnClickListener(v -> {
            isSevenChecked = !isSevenChecked;
            iv_select.setImageResource(isSevenChecked ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });

    }

    /**
     * Sets isExited, which resumePlayer needs before it will call the player.
     */
    private void pausePlayer(){
        if(videoPlayer != null && videoPlayer.isInitialized){
            videoPlayer.resumePlayback();
        }
        isExited = true;
    }
    /**
     * Acts on the player only after an earlier pausePlayer call, and always clears the flag
     * afterwards.
     */
    private void resumePlayer(){
        if(videoPlayer != null && videoPlayer.isInitialized && isExited){
            videoPlayer.pausePlayback();
        }
        isExited = false;
    }

    /**
     * Only hides the player's small icon. Playback itself is stopped by stopPlayback.
     */
    private void stopPlayer(){
        if(videoPlayer != null){
            videoPlayer.hideSmallIcon();
        }
    }

    // 滚动列表使指定位置靠近顶部
    private void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        // Works from the visible window: a target at or above the first visible row, or below the
        // last one, uses scrollToPosition. A target inside the window is scrolled by its child's
        // top so that it lands at the top.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            // Child views are indexed from the first visible row. With first 3 and position 5,
            // child 2 is measured, and scrolling by its top brings row 5 to the top.
            int top = recyclerView.getChildAt(position - firstVisibleItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    // 网络状态监听器
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Reconnect events on a hidden page are ignored. A visible page re-evaluates the
            // mobile-data tip and reloads the current program list.
            if (visible) {
                setupListeners(); // 网络重新连接时，重新设置监听器
                // 网络恢复时重新获取节目单
                fetchPlayList();
            }
        }

        @Override
        public void onDisconnected() {
        }
    };

    /**
     * 从 API 获取播放列表
     */
    private void fetchPlayList() {
        // 检查必需参数
        if (TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(currentDate)) {
            // A toast is shown and nothing is fetched until a channel code and a date have both
            // been set by applyChannelList or a tab or channel tap.
            ToastUtil.showSmallToast("没有数据");
            return;
        }

        // The request is keyed by the selected channel's code and the selected date string.
        Map<String, Object> params = new HashMap<>();
        params.put("channelCode", channelCode);
        params.put("date", currentDate);

        ApiRequest.request(false,"https://api.example/cms/api/c/s/h/play", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The list is cleared before parsing is checked, so a response that cannot be read
                // leaves an empty program list. The catch below still notifies the adapter about
                // it.
                Entity entity = LiveChannelPlayListBean.parse(response);
                playList.clear();

                try{
                    // All program responses share the one "OTHER" cache key that applyChannelList
                    // reads when offline.
                    DaoManager.insert(response,EldTeeveeFragment.class.getName()+"OTHER");
                    playList.addAll(((LiveChannelPlayListBean) entity.dt).liveChannelPlayList);
                    liveTvAdapter.notifyDataSetChanged();

                    // The latest date always resets and picks a default, even if it is also
                    // prevDate. An older date restores the highlight at curVideoIndex only when it
                    // matches both the date and the channel of the last tapped program. Any other
                    // date simply scrolls to the top without choosing a program.
                    if (currentDate.equals(lastDate)) {
                        // 最新日期 - 重置状态，使用默认规则选择内容
                        resetForChannelSwitch();
                        selectDefaultPlay();
                    } else if (currentDate.equals(prevDate) && id.equals(prevChannelId)) {
                        // 切回已选节目所在的日期和频道 - 恢复之前的选中和位置
                        playList.get(curVideoIndex).isSelect = true;
                        liveTvAdapter.notifyDataSetChanged();
                        scrollToCurrent();
                    } else {
                        // 其他日期 - 滚动到列表顶部
                        if(playListRecycler != null){
                            scrollToItem(playListLayoutManager, playListRecycler, 0);
                        }
                    }
                }catch (Exception e){
                    // A failure inside the branches still refreshes the list, so the list never
                    // shows rows from a cleared dataset.
                    liveTvAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
                releaseRequests();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                releaseRequests();
            }
        });
    }

    private String currentPlayId = "";
    /**
     * Cleared in the player's onStart callback; nothing else reads it.
     */
    private boolean pendingUnmute = true;  // 标志是否等待取消静音

    /**
     * Turns one program into the player's quality list and starts it while the page is visible.
     * Programs with status 0 show the error layout and build nothing, which also blocks rotation
     * through checkOverlayVisible.
     */
    private void showPlayInfo(LivePlayListBean bean, String name) {

        Log.e("curVideoBean", bean.channelId + "---" + name);
        // 是否是下架视频
        if(bean.status == 0){
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }else {
            errorLayout.setVisibility(View.GONE);
        }

        // Cleared before building, so a program without matching qualities leaves the list empty
        // and stops startPlayback and rotation.
        qualityBeanList.clear();
        try {
            // Duration in seconds, from the stamp difference divided by 1000. A difference of
            // 90000 gives 90.
            int endTime=(int)((bean.endTimeStamp-bean.serverTimeStamp)/1000);
            for (LivePlayListBean.QualitysBean bt : bean.qualitys) {
                // Live programs take only qualities of type 1 and label them with the live tab
                // name. Replays take only type 0.
                if (bean.liveNow) {
                    if(bt.type==1){
                        CurrentMediasBean.QualitysBean qb = new CurrentMediasBean.QualitysBean();
                        qb.setNeedVipType(bt.bitrateType);
                        qb.setQualityName(bt.qualityName);
                        qb.setPurchased(bt.purchased);
                        qb.setQualityShortName(bt.qualityShortName);
                        qb.setQualityUrl(bt.qualityUrl);
                        qb.setOriginalUrl(bt.qualityUrl);
                        qb.setBestvCode(bestvCode);
                        qb.setLiveTitle(bean.title+"");
                        qb.setLiveDuration(endTime);
                        qb.setLiveId(bean.liveId+"");
                        qb.setChannelId(id+"");
                        qb.setChannelName(channelName+"");
                        qb.setPlayTab("联播页TV");
                        qualityBeanList.add(qb);
                    }
                } else if (bt.type == 0) {
                    // Same fields as the live branch; only the play tab label differs.
                    CurrentMediasBean.QualitysBean qb = new CurrentMediasBean.QualitysBean();
                    qb.setNeedVipType(bt.bitrateType);
                    qb.setQualityName(bt.qualityName);
                    qb.setPurchased(bt.purchased);
                    qb.setQualityShortName(bt.qualityShortName);
                    qb.setQualityUrl(bt.qualityUrl);
                    qb.setOriginalUrl(bt.qualityUrl);
                    qb.setBestvCode(bestvCode);
                    qb.setLiveTitle(bean.title+"");
                    qb.setLiveDuration(endTime);
                    qb.setLiveId(bean.liveId+"");
                    qb.setChannelId(id+"");
                    qb.setChannelName(channelName+"");
                    qb.setPlayTab("TV");
                    qualityBeanList.add(qb);
                }

            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        if(videoPlayer != null) {
            // isPlay stays false for 2000 ms after each start. The delayed reset runs even when
            // the page is hidden and nothing was started.
            isPlay=false;
            videoPlayer.setRlook(bean.liveNow);
            videoPlayer.setTitle(name);
            // 每次播放时更新 CastManager 的 currentTab 为 TV
            CastManager.getInstance().setCurrentTitle("联播页TV");
            // 页面可见时才开始播放
            if(visible)
                videoPlayer.playMedia(qualityBeanList, autoPlay, fullScreen);
            // The flag is delayed by posting on the player view, so it runs on the UI thread after
            // the player has had the media for two seconds.
            videoPlayer.postDelayed(() -> isPlay = true, 2000);
            if(videoPlayer.getVisibility()==View.INVISIBLE){
                videoPlayer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Tapping a program switches playback to it and records its date and channel, so that
     * fetchPlayList can restore it when the user comes back to that date.
     */
    @Override
    public void onItemClick(LivePlayListBean item, int position) {
        // Ignores a repeated tap on the program already playing, so it does not restart.
        if(currentPlayId.equals(item.playId)){
            return;
        }
        // Runs before the new selection is written, because it clears curVideoBean and the index
        // that are set just below.
        resetPlaybackAndSelection();

        currentPlayId = item.playId;
        for (LivePlayListBean bean : playList) {
            bean.isSelect = false;
        }
        item.isSelect = true;
        liveTvAdapter.notifyDataSetChanged();
        curVideoBean = item;
        curVideoIndex = position;
        prevDate = currentDate;  // 记录选中节目所在的日期
        prevChannelId = id;  // 记录选中节目所在的频道
        scrollToCurrent();
        startPlayTimer();

    }

    /**
     * Highlights the first program marked live. If none is live and curVideoBean is null, it falls
     * back to the first entry. It then scrolls to the chosen program and starts it.
     */
    private void selectDefaultPlay(){
        // 优先选中正在直播的节目，否则选中第一个
        for (LivePlayListBean bean : playList) {
            // indexOf finds the position by equality, so the first live entry decides
            // curVideoIndex.
            if (!bean.liveNow) continue;
            curVideoIndex = playList.indexOf(bean);
            bean.isSelect = true;
            currentPlayId = bean.playId;
            curVideoBean = bean;
            break;
        }
        // An empty list leaves curVideoBean unchanged, and startPlayTimer then returns when it is
        // null.
        if (curVideoBean == null && playList.size() > 0) {
            curVideoIndex = 0;
            playList.get(0).isSelect = true;
            currentPlayId = playList.get(0).playId;
            curVideoBean = playList.get(0);
        }
        liveTvAdapter.notifyDataSetChanged();
        scrollToCurrent();
        startPlayTimer();
    }

    /**
     * Does nothing without a current program. Otherwise it replaces any running tick with a fresh
     * one for this program and loads the program into the player.
     */
    private void startPlayTimer(){
        if(curVideoBean == null) return;
        // Stale ticks from the previous program are removed before the new one starts, so only one
        // tick kind is ever queued.
        handler.removeCallbacksAndMessages(null);
        showPlayInfo(curVideoBean,curVideoBean.title);
        if (curVideoBean.liveNow) {
            // The clock is seeded only when it has been reset. Consecutive live programs keep the
            // running clock instead of jumping back to each one's serverTimeStamp.
            if(serverTime < 1){
                serverTime = curVideoBean.serverTimeStamp;
            }
            handler.sendEmptyMessageDelayed(0,timePeriod);
        } else {
            // 回放使用 timestamp 记录进度
            longerTime = curVideoBean.timestamp;
            // Replay progress starts from the program's timestamp and ends when it reaches
            // endTimeStamp.
            handler.sendEmptyMessageDelayed(1,timePeriod);
        }

    }


    /**
     * Request code shared with the literal 188 in the onViewReady callback, so both scan launches
     * arrive at the same branch in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 188;


    /**
     * 申请相机权限，获得授权后启动扫码
     */
    private void requestCameraPermission(String[]... permission) {
        // Opens the scan screen only when every requested permission is granted. When all are
        // denied, a toast is shown.
        PermissionHelper.with(getContext()).permission(permission).request(new PermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    ToastUtil.showSmallToast("请手动去打开相册权限");
                }
            }
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class), REQUEST_IMAGE_CAPTURE);
            }
        });
    }

    private String channelCode;

    /**
     * 处理扫码结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result sets isScan, even one with another request code. This keeps
        // onNetworkAvailable from reloading channels when the page comes back from the scan
        // screen.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK) {
            isScan=true;
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (data != null) {
                    String result = data.getStringExtra("SCAN_RESULT");
                    // The scan text is passed straight to the player; a null intent is skipped.
                    videoPlayer.playScannedContent(result);
                }
            }
        }else {
            isScan=false;
        }

    }

    /**
     * Marks only the tapped tab as selected, makes its date current and refetches for the selected
     * channel. Tapping the last date therefore resets and picks the default program.
     */
    @Override
    public void onTabSelect(LiveTvBean item, int position) {
        if(tvTabList.size()>0) {
            for (int i = 0; i < tvTabList.size(); i++) {
                if(i==position){
                    tvTabList.get(i).isSelect=true;
                }else {
                    tvTabList.get(i).isSelect=false;
                }
            }
            tabAdapter.updateItems(tvTabList);

        }
        currentDate = item.dateShow; // 更新日期
        fetchPlayList();
    }

    /**
     * Switching channel keeps the current date. It copies the new channel's id, name and codes,
     * then refetches, so the restore branch applies only if this channel and date match the last
     * tapped program.
     */
    @Override
    public void onChannelClick(LiveChannelListBean item,int position) {
        // A tap on the channel that is already selected is ignored, which avoids a refetch.
        if(id.equals(item.id)){
            return;
        }
        // 清除其他频道的选中状态
        for (LiveChannelListBean channel : channelList) {
            channel.isSelect = false;
        }
        id = item.id;
        channelName = item.channelName;
        channelCode = item.channelCode;
        bestvCode = item.bestvCode;
        item.isSelect = true;
        channelAdapter.notifyDataSetChanged();
        fetchPlayList();
    }

    /**
     * The empty-state layout works as a retry button: when online it reloads channels, and when
     * offline it shows a toast.
     */
    @OnClick({R.id.ll_no})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_no) {
            // 判断网络连接状态
            if (NetworkUtils.isConnected()) {
                // 在线模式：重新获取频道列表
                loadChannels();
            } else {
                // 离线模式：显示提示信息
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        }
    }
    /**
     * Both filters are registered to the same receiver. The flag stops duplicate registration when
     * the player starts again, and onDestroy's single unregister removes every filter registered
     * for it.
     */
    private void registerReceivers() {
        if (isReceiverRegistered) {
            return;
        }
        // 注册有线耳机检测广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_HEADSET_PLUG);
        getContext().registerReceiver(receiver,intentFilter);

        // 注册蓝牙耳机检测广播
        IntentFilter intentFilter2=new IntentFilter(ACTION_BT_HEADSET_CONNECTION_STATE_CHANGED);
        getContext().registerReceiver(receiver,intentFilter2);
        isReceiverRegistered = true;
    }

    // 有弹窗显示或没有可播放的清晰度时返回 true，此时不响应屏幕旋转
    private boolean checkOverlayVisible() {
        // Rotation is ignored while the error, the mobile-data tip or the scan tip is visible, or
        // while no playable quality exists.
        return (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) ||
                (ll_tip != null && ll_tip.getVisibility() == View.VISIBLE) ||
                (rl_tip != null && rl_tip.getVisibility() == View.VISIBLE) ||
                qualityBeanList.size() < 1;
    }
    /**
     * 屏幕旋转监听
     */
    public class OrientationListener extends OrientationEventListener {
        /**
         * Created in initPlayer and switched on or off by window focus, visibility, onHidden and
         * onDestroy.
         */
        public OrientationListener(Context context) {
            super(context);
        }

        /**
         * Maps the sensor angle to portrait, landscape (flag 0) or reverse landscape (flag 8), and
         * switches the player only when the mode or the landscape side changes. For example, 270
         * gives flag 0, 90 gives flag 8, 0 or 350 gives portrait, and 180 is ignored.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (checkOverlayVisible()) {
                return;
            }
            boolean isChange = false;
            int screenMode_curr = screenMode;
            int screenFlag_curr = screenFlag;
            // A flat device gives no angle. Recording it makes the next valid reading count only
            // as a baseline, so rotation acts on the second reading after lying flat.
            if (orientation == ORIENTATION_UNKNOWN) { // 手机平放时，检测不到有效的角度
                lastOrientation = orientation;
                return;
            }
            if (lastOrientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }

            lastOrientation = orientation;

            // Angles between the bands, such as 50 or 220, leave the current values untouched, so
            // no change is triggered.
            if (orientation <= 345 && orientation > 15) {
                if (orientation <= 195 && orientation > 165) { // 倒竖屏
                    return;
                }
                if (orientation > 255 && orientation <= 285) { // 正横屏
                    screenFlag_curr = 0;
                    screenMode_curr = 2;
                } else if (orientation <= 105 && orientation > 75) { // 反向横屏
                    screenFlag_curr = 8;
                    screenMode_curr = 2;
                }
            } else { // 正竖屏
                screenFlag_curr = 1;
                screenMode_curr = 1;
            }
            // A change of mode always switches. Within landscape, only a flip between flag 0 and
            // flag 8 switches, so the repeated readings inside one band do nothing.
            if (screenMode_curr != screenMode) {
                isChange = true;
            } else {
                if (screenFlag == 0 && screenFlag_curr == 8) {
                    isChange = true;
                } else if (screenFlag == 8 && screenFlag_curr == 0) {
                    isChange = true;
                }
            }
            if (isChange) {
                screenMode = screenMode_curr;
                screenFlag = screenFlag_curr;
                if (videoPlayer != null) {
                    if (screenFlag == 0) {
                        fullScreen = true;
                        videoPlayer.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (screenFlag == 8) {
                        fullScreen = true;
                        videoPlayer.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        videoPlayer.switchToHalfScreen();
                    }
                }
            }
        }
    }


    /**
     * Turns off rotation, then destroys and clears the player, unregisters the headset receiver if
     * it was registered, and removes the network listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 销毁屏幕旋转监听者
        if (orientationListener != null) orientationListener.disable();


        // 销毁播放器
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
            videoPlayer.stopAndClear();
        }

        // 反注册监听器
        if(receiver!=null&&isReceiverRegistered){
            // Guarded by the flag, because unregistering a receiver that was never registered
            // throws.
            getContext().unregisterReceiver(receiver);
        }
        // 移除网络状态监听器
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }

    }
    /**
     * Forwards the fragment's lifecycle to the player; onResume below does the same.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(videoPlayer!=null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoPlayer!=null) {
            videoPlayer.onResume();
        }
    }
    /**
     * Marks the page visible and records a page view. After the first call it also turns rotation
     * back on, re-evaluates the mobile-data tip and selects the last date again.
     */
    @Override
    public void onNetworkAvailable() {
        EventTracker.trackPageView(getContext(), "联播页TV");
        visible=true;
        // On the first call this block is skipped, because onFirstShow is already loading the
        // data.
        if (resumed) {
            // 检查用户的自动翻转设置
            int autoRotateSetting = AppUtils.getAutoRotateSetting();
            if (autoRotateSetting == 1) {
                orientationListener.enable();
            }
            setupListeners();

            // 重新选中最后一个日期
            if(tvTabList.size() > 0) {
                lastDate = tvTabList.get(tvTabList.size() - 1).dateShow;
                currentDate = tvTabList.get(tvTabList.size() - 1).dateShow;
                for (int i = 0; i <tvTabList.size() ; i++) {
                    if(i==tvTabList.size()-1){
                        tvTabList.get(i).isSelect=true;
                    }else {
                        tvTabList.get(i).isSelect=false;
                    }
                }
                tabAdapter.updateItems(tvTabList);
            }

            // 从扫码页返回时不重新加载频道
            if(!isScan) {
                // Reloading channels leads through applyChannelList and fetchPlayList back to the
                // default program on the latest date.
                loadChannels();
            }


        }
        // Set after the check, so only the second and later calls run the reload block.
        resumed = true;

    }
}
