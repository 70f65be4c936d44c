/*
 * Runs the TV tab: a grid of live channels, a strip of dates for the chosen channel, a program
 * guide for that date, and the embedded player mv that plays the chosen program. Data flows from
 * loadChannels (or the DaoManager cache when offline) into populateChannels, which fixes the
 * selected channel and its last date. From there it goes into loadProgramList, whose
 * selectCurrentProgram, like a tap in onItemClick, hands one program to playCurrentProgram;
 * playProgram turns its qualitys into qualityList and loads them, while timerHandler keeps a local
 * clock for the program. The channel fields, the three date strings, currentProgram with its index
 * and playId, and qualityList are shared by these steps and by the player callbacks. Around this,
 * the fragment moves playback to and from the PlayerManager float window, opens the cast dialog,
 * switches full screen from the device angle, and takes share screenshots after a
 * storage-permission check.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HomeLiveTvAdapter;
import com.lanvezo.app.adapter.HomeTVChannelAdapter;
import com.lanvezo.app.adapter.HomeTvDateAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TvDateBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.HomeLiveTvBean;
import com.lanvezo.app.model.databean.LiveChannelPlayListBean;
import com.lanvezo.app.model.databean.LivePlayListBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.lanvezo.app.view.TvRelativeLayout;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.player.pip.PlayerManager;
import app.player.pip.PlayerCallback;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util.EventTracker;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import app.dlna.CastHelper;
import app.player.PlayListener;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.JsonUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lanvezo.app.panorama.util.ScreenHelper;
import app.util2.DensityUtil2;
import app.util.PreferenceUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTVFragment extends LazyFragment implements HomeLiveTvAdapter.OnItemClickListener {

    /**
     * Embedded player control that this tab loads qualities into and drives for mute, full screen,
     * casting, sharing and screenshots.
     */
    @BindView(R.id.mv)
    IjkVideoPlayControl mv;
    @BindView(R.id.rl_drawer_share)
    LandShareView landShareView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_mv)
    TvRelativeLayout rl_mv;
    @BindView(R.id.tv_dlna_change_device)
    TextView tv_dlna_change_device;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.iv_top_portrait_listen)
    ImageView iv_top_portrait_listen;
    @BindView(R.id.iv_top_full_listen)
    ImageView iv_top_full_listen;

    private AdultActivity adultActivity;
    @BindView(R.id.rv_date)
    RecyclerView rv_date;
    @BindView(R.id.rv_child)
    RecyclerView rv_channel;
    @BindView(R.id.ll_program)
    LinearLayout ll_program;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.rl_scan_bg)
    RelativeLayout rl_scan_bg;
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.iv_select)
    ImageView iv_select;

    /**
     * Identity of the selected channel, set together from one HomeLiveTvBean in populateChannels,
     * in the channel tap handler and in onNetworkAvailable. channelCode with selectedDate forms
     * the guide request, and bestvCode and channelName are copied into each quality bean built for
     * playback.
     */
    private String channelId, channelCode, bestvCode, channelName;
    private HomeLiveTvAdapter programAdapter;

    /**
     * These lists are handed to the adapters in setupAdapters; later code clears and refills them
     * in place and then calls notifyDataSetChanged, so the list objects given to the adapters stay
     * the ones being filled.
     */
    private List<HomeLiveTvBean> channelList = new ArrayList<>();
    private List<TvDateBean> dateList = new ArrayList<>();
    private HomeTVChannelAdapter channelAdapter;
    private HomeTvDateAdapter dateAdapter;
    private List<LivePlayListBean> programList = new ArrayList<>();
    /**
     * firstPlay lets onStart force mute for the first start only. isPaused mirrors onPause and
     * onResume. isUnmuteRequested makes onStart unmute instead, after the float window hands back
     * an unmuted player. sevenDayChecked is the tick box of the data tip, saved under seven_day.
     */
    private boolean firstPlay = true, isPaused, isUnmuteRequested, sevenDayChecked = false;
    /**
     * defaultDate is the date loadProgramList treats as the default (the last date of the strip).
     * savedDate and lastChannelId record the date and channel of the last picked program, so a
     * reload of that date can restore its highlight. channelUrl is the direct stream used when a
     * channel has no guide.
     */
    private String channelUrl, defaultDate = "", savedDate = "", lastChannelId = "";
    private LinearLayoutManager layoutManager;
    private boolean isInForeground = false, isScanReturned; // 有些手机会先调用onStop，然后调用onActivityResult。所以其他页面跳转返回时，进入先要走这个逻辑
    /**
     * False from the moment qualities are loaded until 2000 ms later; the live clock hides the
     * guide image only once this is true.
     */
    private boolean isPlayReady;

    private ScreenprojectionDialogFragment screenProjectionDialog;
    /**
     * isCasting is true while the cast dialog is open, and isBottomDialogShowing while the login
     * or more dialog is open. checkPlayerBlocked reads both to ignore rotation, and the network
     * listener and onNetworkAvailable skip reloads while a bottom dialog is shown.
     */
    private boolean isBottomDialogShowing, isCasting;
    private BottomDialog bottomDialog;
    /**
     * Registered in initView and removed in onDestroy; onDisconnected does nothing.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Reacts only while the tab is in the foreground. When NetworkUtils.isMobileData() holds, the
            // player's tip is shown.
            if (isInForeground && mv != null) {
                if (NetworkUtils.isMobileData()) {
                    mv.showMobileTip();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI && !isPaused && !isBottomDialogShowing) {
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE) {  // 切换为WIFI了，正在播放视频，弹出播放弹框的话，取消显示
                        rl_hint.setVisibility(View.GONE);
                        loadProgramList(false);
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {

        }
    };
    /**
     * orientationMode (1 portrait, 2 landscape) and lastVisibility (an ActivityInfo orientation
     * constant) hold the state OrientationListener last acted on; lastOrientation is the raw angle
     * of the previous sensor reading.
     */
    private int orientationMode;
    private int lastVisibility;
    public int lastOrientation;
    private boolean isDecorationAdded;
    /**
     * Playable qualities of the current program, rebuilt by playProgram or playSelectedChannel. An
     * empty list means nothing is loaded; it also blocks rotation handling and makes startPlayback
     * return.
     */
    private List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    /**
     * isTipHidden follows the mobile-data tip. hasShown turns true after the first
     * onNetworkAvailable, so only later calls run its restore-and-reload block.
     */
    boolean isTipHidden = false;
    private boolean hasShown = false;
    /**
     * Both permissions must already be granted for a poster screenshot to be taken without asking;
     * getStoragePermissions returns this same array object.
     */
    private final String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    private LivePlayListBean currentProgram = null; // 当前选中的节目
    private int currentProgramIndex = 0; // 当前选中的Index
    private long playbackTime = 0, liveTime = 0; // 根据节目来的时间
    /**
     * Clock step in milliseconds. It is used both as the message delay and as the amount added to
     * liveTime or playbackTime, so the local clocks advance at about wall-clock pace.
     */
    private int tickInterval = 1000;
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // At the live end, clearing currentPlayId makes selectCurrentProgram, when the
                    // reload reaches it, fall back to whichever program is marked liveNow.
                    // Example: started with serverTimeStamp at 10:59:58 and an end at 11:00:00,
                    // the checks at 1 s and 2 s move the clock to 10:59:59 and 11:00:00, and the
                    // check at 3 s reloads.
                    if (liveTime >= currentProgram.endTimeStamp) {
                        currentPlayId = "";
                        loadProgramList(false);
                    } else {
                        // Each tick after the 2 s load window hides the guide image again.
                        if (isPlayReady) {
                            resetPlayerState();
                        }
                        liveTime += tickInterval;
                        timerHandler.sendEmptyMessageDelayed(0, tickInterval);
                    }
                    break;
                case 1:
                    // At the replay end the clock simply stops; moving to the next program is left
                    // to the player's onComplete.
                    if (playbackTime >= currentProgram.endTimeStamp) {
                        timerHandler.removeCallbacksAndMessages(null);
                    } else {
                        playbackTime += tickInterval;
                        timerHandler.sendEmptyMessageDelayed(1, tickInterval);
                    }
                    break;
            }
        }
    };
    /**
     * selectedDate is the date of the guide being requested and shown. currentPlayId is the playId
     * of the playing program; an empty value lets selectCurrentProgram fall back to the live
     * program.
     */
    private String selectedDate = "", currentPlayId = "";
    private boolean isFullScreen;

    @BindView(R.id.rl_hint)
    RelativeLayout rl_hint;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_no_list)
    TextView tv_no_list;

    @BindView(R.id.protrait_bottom_view)
    PortraitBottomView portraitBottomView;
    @BindView(R.id.protrait_top_view)
    PortraitTopView portraitTopView;

    private OrientationListener orientationListener;
    /**
     * Parsed from AppConfig.homeAreaButtonName in initView. areaName is the value under key tv and
     * prefixes the tracking and cast titles, which fall back to plain 频道 or 直播-频道 when it is
     * empty.
     */
    private Map<String, Object> homeAreaConfig = new HashMap<>();
    private String areaName = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tv;
    }

    // 初始化布局控件
    @Override
    public void initView() {
        // Without a configured name nothing is parsed and areaName stays empty.
        if (!TextUtils.isEmpty(AppConfig.homeAreaButtonName)) {
            Log.e("homeAreaButtonName", AppConfig.homeAreaButtonName);
            homeAreaConfig = JsonUtils.fromJson(AppConfig.homeAreaButtonName, Map.class);

            if (CollectionUtils.isNotEmpty(homeAreaConfig)) {
                for (Map.Entry<String, Object> entry : homeAreaConfig.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    Log.e("homeAreaName", "Key: " + key + ", Value: " + value);
                    // Only the first key equal to tv, ignoring case, is used; the loop stops
                    // there.
                    if ("tv".equalsIgnoreCase(key)) {
                        areaName = value.toString();
                        break;
                    }
                }
            }
        }
        // The empty-state view starts hidden and is stretched to fill its FrameLayout parent, so
        // when shown it covers the whole page.
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        ll_no.setBackgroundResource(R.color.bestv_FAFAFA_FF181818);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        int screenWidth = ScreenHelper.getScreenWidth();
        // The player box is as wide as the screen. Example: a portrait width of 1080 gives 1080 ×
        // 0.56 = 604 px; a landscape width of 2400 gives 2400 × 0.3652174 = 876 px.
        int height = screenWidth > ScreenHelper.getScreenHeight() ? (int) (screenWidth * 0.3652174f) : (int) (screenWidth * 0.56f); // 默认宽高比16:9
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
        rl_mv.setLayoutParams(params);//设置  RelativeLayout的显示参数

        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        // 底部弹框
        bottomDialog = new BottomDialog(getContext());

        // A share attempt from the landscape share panel that lacks permission first leaves full
        // screen, then goes through the same permission check as the portrait poster button.
        landShareView.setPermissionCallBack(new LandShareView.PermissionCallback() {
            @Override
            public void onPermissionDenied(ShareData shareData) {
                mv.exitFullScreen();
                ensureStoragePermission(shareData);
            }
        });
    }

    // 初始化数据，只会在第一次执行
    @Override
    public void onFirstShow() {
        // 初始化适配器
        setupAdapters();
        // Player listeners are attached before any channel loads, so the first program played
        // already reports to them.
        setupPlayerListeners();

        // Online, channels are fetched fresh. Offline, the last channel response that loadChannels
        // cached is parsed and shown, and no request is made.
        if (NetworkUtils.isConnected()) {
            loadChannels();
        } else {
            // 如果缓存不为空，则直接加载缓存
            try {
                // The channel cache key is the class name; the program-guide cache uses the same
                // name plus OTHER.
                DbBean select = DaoManager.select(HomeTVFragment.class.getName());
                if (select != null) {
                    Entity<List<HomeLiveTvBean>> entity = HomeLiveTvBean.parse(select.getJson());
                    channelList.clear();
                    channelList.addAll(entity.dt);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_channel.getLayoutParams();
                    // More than four channels get the taller dp_138 grid height, four or fewer get
                    // dp_64. With the four-column grid of populateChannels, six channels take a
                    // second row.
                    if (channelList.size() > 4) {
                        layoutParams.height = getContext().getResources()
                                .getDimensionPixelOffset(R.dimen.dp_138);
                    } else {
                        layoutParams.height = getContext().getResources()
                                .getDimensionPixelOffset(R.dimen.dp_64);
                    }
                    rv_channel.setLayoutParams(layoutParams);
                    if (channelList.size() > 0) {
                        ll_program.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.GONE);
                        populateChannels();
                    } else {
                        ll_program.setVisibility(View.INVISIBLE);
                        if (ll_no != null) {
                            // EmptyStateHelper gets 0 for an empty channel list, 1 after a failed
                            // request and 2 when there is no cache offline.
                            EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 2);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds the date strip from the first channel's tvDateVoList and makes its last date both
     * default and selected. It then picks the selected channel: a cast channel id from CastManager
     * wins, otherwise the earlier channelId, otherwise the first channel. Finally it requests that
     * channel's guide, or shows the cached guide when offline.
     */
    private void populateChannels() {
        try {
            // Creates the adapters if absent, so the notifyDataSetChanged calls below have a
            // target.
            if (dateAdapter == null) {
                setupAdapters();
            }
            dateList.clear();
            HomeLiveTvBean home = channelList.get(0);
            if (!CollectionUtils.isEmpty(home.getTvDateVoList())) {
                dateList.addAll(home.getTvDateVoList());
                // The last entry is the default. Example: dates d1…d7 select d7 and leave only d7
                // flagged.
                defaultDate = home.getTvDateVoList().get(home.getTvDateVoList().size() - 1).getDate();
                selectedDate = home.getTvDateVoList().get(home.getTvDateVoList().size() - 1).getDate();

                for (int i = 0; i < home.getTvDateVoList().size(); i++) {
                    TvDateBean bean = home.getTvDateVoList().get(i);
                    if (i == home.getTvDateVoList().size() - 1) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
            }
            dateAdapter.notifyDataSetChanged();

            if (channelList.size() > 0) {
                // The span count is the channel count capped at four: three channels give three
                // columns, nine give four.
                rv_channel.setLayoutManager(new GridLayoutManager(getContext(), channelList.size() <= 4 ? channelList.size() : 4));
                if (TextUtils.isEmpty(CastManager.getInstance().getCastChannelId())) {
                    if (!TextUtils.isEmpty(channelId)) {
                        // Every flag is cleared and only a channel whose id matches, ignoring
                        // case, is re-selected. If the earlier id is not in the new list, no
                        // channel is flagged and the channel fields keep their old values.
                        for (int i = 0; i < channelList.size(); i++) {
                            HomeLiveTvBean bean = channelList.get(i);
                            bean.setSelect(false);
                            if (channelId.equalsIgnoreCase(bean.getId())) {
                                bean.setSelect(true);
                                channelId = bean.getId();
                                channelName = bean.getChannelName();
                                channelCode = bean.getChannelCode();
                                bestvCode = bean.getBestvCode();
                                rv_channel.scrollToPosition(i);
                            }
                        }
                    } else {
                        channelList.get(0).setSelect(true);
                        channelId = channelList.get(0).getId();
                        channelName = channelList.get(0).getChannelName();
                        channelCode = channelList.get(0).getChannelCode();
                        bestvCode = channelList.get(0).getBestvCode();
                    }
                    channelAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < channelList.size(); i++) {
                        HomeLiveTvBean bean = channelList.get(i);
                        bean.setSelect(false);
                        if (CastManager.getInstance().getCastChannelId().equalsIgnoreCase(bean.getId())) {
                            bean.setSelect(true);
                            channelId = bean.getId();
                            channelName = bean.getChannelName();
                            channelCode = bean.getChannelCode();
                            bestvCode = bean.getBestvCode();
                            rv_channel.scrollToPosition(i);
                        }
                    }
                    channelAdapter.notifyDataSetChanged();
                }
            }
            // With no date (the first channel had none), nothing is requested.
            if (NetworkUtils.isConnected()) {
                if (!TextUtils.isEmpty(selectedDate)) {
                    loadProgramList(true);
                }
            } else {
                // 如果缓存不为空，则直接加载缓存
                try {
                    // Offline, only the cached guide is shown; no program is selected or played
                    // here.
                    DbBean select = DaoManager.select(HomeTVFragment.class.getName() + "OTHER");
                    if (select != null) {
                        Entity<LiveChannelPlayListBean> entity1 = LiveChannelPlayListBean.parse(select.getJson());
                        programList.clear();
                        programList.addAll(entity1.dt.liveChannelPlayList);
                        programAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call creates new channel, date and program adapters with their layout managers,
     * replacing earlier ones. The grid decoration is guarded by a flag because RecyclerView keeps
     * every decoration added.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setupAdapters() {
        if (rv_channel == null) {
            return;
        }
        if (!isDecorationAdded) { // 只添加一次 Decoration
            // Column gap in px, shared among three gaps. Example: a width of 1080 with dp_48 at
            // 144 px gives (1080 − 144 − 576) / 3 = 120.
            float spacing = (int) ((ScreenHelper.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dp_48) - getResources().getDimensionPixelSize(R.dimen.dp_48) * 4) / 3f);
            GridDividerItemDecoration ff = new GridDividerItemDecoration((int) spacing, DensityUtil2.dp2px(10f), 0);
            rv_channel.addItemDecoration(ff);
            isDecorationAdded = true;
        }

        channelAdapter = new HomeTVChannelAdapter(getContext(), channelList, new HomeTVChannelAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelected(HomeLiveTvBean data, int position) {
                // Tapping the already selected channel does nothing, so the guide is not reloaded.
                if (channelId.equals(data.getId())) {
                    return;
                }
                for (HomeLiveTvBean bean : channelList) {
                    bean.setSelect(false);
                }
                channelId = data.getId();
                channelName = data.getChannelName();
                channelCode = data.getChannelCode();
                bestvCode = data.getBestvCode();
                data.setSelect(true);
                channelAdapter.notifyDataSetChanged();
                // 切换频道了重置日期列表
                dateList.clear();
                // The date strip is replaced by the tapped channel's dates, again with the last
                // one selected. A channel without dates keeps the previous selectedDate.
                if (!CollectionUtils.isEmpty(data.getTvDateVoList())) {
                    dateList.addAll(data.getTvDateVoList());
                    defaultDate = data.getTvDateVoList().get(data.getTvDateVoList().size() - 1).getDate();
                    selectedDate = data.getTvDateVoList().get(data.getTvDateVoList().size() - 1).getDate();
                    for (int i = 0; i < data.getTvDateVoList().size(); i++) {
                        TvDateBean bean = data.getTvDateVoList().get(i);
                        if (i == data.getTvDateVoList().size() - 1) {
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                    }
                }
                dateAdapter.notifyDataSetChanged();
                // True lets an empty guide fall back to playing the channel's stream URL through
                // playSelectedChannel.
                loadProgramList(true);
                try {
                    // Tracking failures are caught, so a tap still takes effect.
                    EventTracker.trackBtnClick(getContext(), !TextUtils.isEmpty(areaName) ? areaName + "-频道" : "直播-频道", data.getChannelName(), HomeTVFragment.class.getName(), "频道选择");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_channel.setAdapter(channelAdapter);

        LinearLayoutManager dateManager = new LinearLayoutManager(getContext());
        dateManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_date.setLayoutManager(dateManager);

        dateAdapter = new HomeTvDateAdapter(getContext(), dateList, new HomeTvDateAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(TvDateBean date, int position) {
                for (TvDateBean bean : dateList) {
                    bean.setSelect(false);
                }
                date.setSelect(true);
                dateAdapter.notifyDataSetChanged();
                selectedDate = date.getDate();
                // False means an empty guide on the picked date only shows the no-list text; what
                // is playing is not replaced.
                loadProgramList(false);
                try {
                    EventTracker.trackBtnClick(getContext(), !TextUtils.isEmpty(areaName) ? areaName + "-频道" : "直播-频道", date.getDate(), HomeTVFragment.class.getName(), "日期选择");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_date.setAdapter(dateAdapter);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        programAdapter = new HomeLiveTvAdapter(getContext(), programList);
        // Program taps come back to onItemClick of this fragment.
        programAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(programAdapter);

    }

    @Override
    public void onNetworkAvailable() {
        // Sets the cast tab and title and records a page view. On showings after the first
        // (hasShown), it re-enables rotation when the rotate state is 1 and, unless back from a
        // scan, under a bottom dialog or with the scan background up, restores the last picked
        // date and cast channel and reloads the guide. It then takes playback back from an
        // attached float window.
        try {
            CastManager.getInstance().setPlayTab("频道");
            CastManager.getInstance().setCurrentTitle(!TextUtils.isEmpty(areaName) ? areaName + "-频道" : "频道");
            EventTracker.trackPageView(getContext(), !TextUtils.isEmpty(areaName) ? areaName + "-频道" : "频道");
            isInForeground = true;
            if (hasShown) {
                if (AppUtils.getRotateState() == 1) {
                    orientationListener.enable();
                }
                if (!isScanReturned && !isBottomDialogShowing && rl_scan_bg.getVisibility() == View.GONE) {
                    // Setting defaultDate to the same value makes loadProgramList take its first
                    // branch and re-select the live or current program for that date.
                    if (!TextUtils.isEmpty(savedDate)) {
                        selectedDate = savedDate;
                        defaultDate = savedDate;
                    }
                    // A cast channel id re-selects the casting channel in the grid the same way
                    // populateChannels does.
                    if (!TextUtils.isEmpty(CastManager.getInstance().getCastChannelId()) && channelAdapter != null) {
                        for (int i = 0; i < channelList.size(); i++) {
                            HomeLiveTvBean bean1 = channelList.get(i);
                            bean1.setSelect(false);
                            if (CastManager.getInstance().getCastChannelId().equalsIgnoreCase(bean1.getId())) {
                                bean1.setSelect(true);
                                channelId = bean1.getId();
                                channelName = bean1.getChannelName();
                                channelCode = bean1.getChannelCode();
                                bestvCode = bean1.getBestvCode();
                                rv_channel.scrollToPosition(i);
                            }
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                    loadProgramList(true);
                }
                if (dateAdapter != null) {
                    // Date flags are recomputed from selectedDate so the strip matches a restored
                    // date.
                    for (TvDateBean dateBean : dateList) {
                        if (dateBean.getDate().equalsIgnoreCase(selectedDate)) {
                            dateBean.setSelect(true);
                        } else {
                            dateBean.setSelect(false);
                        }
                    }
                    dateAdapter.notifyDataSetChanged();
                }
                if (channelAdapter != null) {
                    channelAdapter.notifyDataSetChanged();
                }
            }
            // If the float window holds an unmuted player, mv is unmuted and isUnmuteRequested is
            // set so that onStart keeps the sound; closeFloat then ends the float window.
            if (PlayerManager.getInstance().isAttached()) {
                if (PlayerManager.getInstance().getPlayerView() != null && !PlayerManager.getInstance().getPlayerView().getMute()) {
                    if (mv != null) {
                        isUnmuteRequested = true;
                        mv.setMute(false);
                    }
                }
                PlayerManager.getInstance().closeFloat();

            }
            hasShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkUnavailable() {
        CastManager.getInstance().setPlayTab("频道");
        super.onNetworkUnavailable();
        // Without network only the foreground flag and the float window are handled; nothing is
        // reloaded.
        isInForeground = true;
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }
    }

    // 在可见的界面上刷新数据，页面显示触发事件
    public void refreshOnVisible() {
        // Only while the tab is visible. Clearing currentPlayId lets the next selection fall to
        // the live program, and rerunning onFirstShow rebuilds adapters and listeners before
        // fetching channels.
        if (isUserVisible()) {
            currentPlayId = "";
            onFirstShow();
        }
    }

    @Override
    public void onItemClick(LivePlayListBean bean, int position) {
        // Tapping the playing program is ignored.
        if (currentPlayId.equals(bean.playId)) {
            return;
        }
        // Stops the old stream and clears currentProgram and its index before they are set for the
        // tapped one.
        resetForNewProgram();
        currentPlayId = bean.playId;
        for (LivePlayListBean playListBean : programList) { // 选中别的后，需要把别的设置为false
            playListBean.isSelect = false;
        }
        bean.isSelect = true;
        programAdapter.notifyDataSetChanged();
        currentProgram = bean;
        currentProgramIndex = position;
        // loadProgramList compares these two to restore this highlight when the same date of the
        // same channel is reloaded.
        savedDate = selectedDate;
        lastChannelId = channelId;
        scrollToCurrentProgram();
        playCurrentProgram();
        try {
            EventTracker.trackBtnClick(getContext(), !TextUtils.isEmpty(areaName) ? areaName + "-频道" : "直播-频道", bean.title, HomeTVFragment.class.getName(), "节目单选择");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ShareData shareData;

    /**
     * Posts an empty body. On success it stores shareData, shows a subtitle only when shareDesc is
     * non-empty, and enables the player's TV share only for status 1. A failure leaves shareData
     * as it was; the more button creates a default one if it is still null.
     */
    private void fetchShareInfo() {
        Map<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/admin/liveShare/getShareInfo", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<ShareData> data = ShareData.parse(result);
                shareData = data.dt; // 分享返回参数
                shareData.setShowSubtitle(!TextUtils.isEmpty(shareData.getShareDesc()));
                if (mv != null) {
                    mv.setTvShare(shareData.getStatus() == 1);
                }

            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    private void setupPlayerListeners() {
        try {
            PlayListener cb = new PlayListener() {
                @Override
                public void onReload() {
                    // A reload request from the player fetches the guide of the current channel
                    // and date again.
                    loadProgramList(false);
                }

                public void onUnbind(CastHelper.ClearCallback callBack) { // 解除绑定
                    CastHelper.showClearDialog(getActivity(), callBack);

                }

                @Override
                public void onScan() { // 扫描
                    // Without the camera permission it asks first; either path starts the scanner
                    // with request code 0x00BC, which onActivityResult handles.
                    isScanReturned = false;
                    if (!PermissionHelper.isGranted(getActivity(), Manifest.permission.CAMERA)) { // 没有相机权限时先申请
                        requestScanPermission(new String[][]{{Manifest.permission.CAMERA}});
                    } else {
                        startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class), 0x00BC);
                    }
                }

                @Override
                public void onFullScreen() {
                    mv.setMute(false);
                    if (mv != null) {
                        mv.reportAction("播放音量");
                    }
                    isFullScreen = true;
                }

                @Override
                public void onPlaying(int index, double clickPosition) {
                    // The trial flag is set only while the tab is visible and mv reports playing.
                    PlayerManager.getInstance().setTrial(isUserVisible() && mv.isPlaying);
                }

                @Override
                public void onCastStateChange() {
                    try {
                        // A cast state change closes the bottom dialog and syncs the portrait
                        // bar's cast mode with the player.
                        if (bottomDialog != null && bottomDialog.dialog != null && bottomDialog.dialog.isShowing()) {
                            bottomDialog.dialog.dismiss();
                        }
                        if (portraitBottomView != null && mv != null) {
                            portraitBottomView.setDlnaMode(mv.isSyncEnabled());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onExitFullScreen() {
                    isFullScreen = false;
                    // Leaving full screen scrolls the guide back to the current program and, 500
                    // ms later, re-applies the player's own mute state.
                    scrollToCurrentProgram();
                    mv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mv.setMute(mv.getCurrentPlayMuteState());
                        }
                    }, 500);
                }

                @Override
                public void onBuffering() {
                }

                @Override
                public void onBack() {
                    // Back exits full screen only in play state 11.
                    if (mv != null && mv.getPlayState() == 11) {
                        mv.exitFullScreen();
                    }
                }

                @Override
                public void onComplete() {
                    try {
                        // When the selected date is the last one of the strip, fetchPlayList
                        // refetches that guide and advances in the fresh list.
                        if (!CollectionUtils.isEmpty(dateList) && selectedDate.equalsIgnoreCase(dateList.get(dateList.size() - 1).getDate())) {
                            fetchPlayList();
                            return;
                        }
                        resetPlayerAndStop();
                        boolean hasCurrentProgram = false;
                        for (LivePlayListBean playListBean : programList) {
                            if (playListBean.playId.equalsIgnoreCase(currentPlayId)) {
                                hasCurrentProgram = true;
                                break;
                            }
                        }
                        // If currentPlayId is not in the list, the index becomes -1 so the
                        // increment starts at 0. The index wraps at the end: with 5 programs,
                        // index 4 becomes 5 and then 0.
                        if (!hasCurrentProgram) { // 设置默认播放的节目位置
                            currentProgramIndex = -1;
                        }
                        currentProgramIndex += 1; // 播放下一个节目的index
                        if (currentProgramIndex >= programList.size()) {
                            currentProgramIndex = 0;
                        }

                        if (programList.size() > currentProgramIndex) {
                            currentProgram = programList.get(currentProgramIndex);
                            currentPlayId = currentProgram.playId;

                            for (LivePlayListBean program : programList) {
                                program.isSelect = false;
                            }
                            programList.get(currentProgramIndex).isSelect = true;
                            programAdapter.notifyDataSetChanged();
                            scrollToCurrentProgram();
                            playCurrentProgram();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {
                    // Mutes on the first start, or when the player is already muted, unless
                    // isUnmuteRequested asks for sound. Clearing firstPlay lets later starts keep
                    // the user's choice.
                    if (firstPlay || mv.getCurrentPlayMuteState()) {
                        if (!isUnmuteRequested) {
                            mv.setMute(true);
                        } else {
                            mv.setMute(false);
                        }
                        firstPlay = false;
                    }
                }

                @Override
                public void onStop() {
                }
            };
            if (mv != null) {
                mv.setMode(107);
                mv.setSmallScreen(true);
                mv.setPlayListener(cb);
                mv.setVideoTokenChecking(new BestvBaseVideoPlayControl.VideoTokenChecking() {
                    @Override
                    public void checkToken() {
                        // A token check closes the float window when one is attached; otherwise it
                        // reloads the tab while it is visible.
                        if (PlayerManager.getInstance().isAttached()) {
                            PlayerManager.getInstance().closeFloat();
                        } else {
                            refreshOnVisible();
                        }
                    }
                });
            }

            // The orientation listener is created once. Window focus changes then switch it on or
            // off from the rotate setting, but only while the tab is in the foreground.
            if (orientationListener == null) {
                orientationListener = new OrientationListener(getActivity());
                // 监听焦点改变，自行开关自动旋转
                contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        if (hasFocus && isInForeground) { // 先判断页面在不在前台
                            if (AppUtils.getRotateState() == 1) {
                                orientationListener.enable();
                            } else {
                                orientationListener.disable();
                            }
                        }
                    }
                });
            }
            mv.setOnVipLoginListening(new BestvBaseVideoPlayControl.OnVipLoginListening() {
                @Override
                public void onVipLogin() {
                    // The login dialog counts as a bottom dialog and pauses playback. Success only
                    // clears the flag; dismissing it also reloads the channels.
                    isBottomDialogShowing = true;
                    LoginDialogFragment.LoginResultListener listener = new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            isBottomDialogShowing = false;
                        }

                        @Override
                        public void onDisappear() {
                            isBottomDialogShowing = false;
                            loadChannels();
                        }
                    };
                    AppUtils.showLoginDialog(getFragmentManager(), listener);
                    mv.pausePlayback();
                }
            });
            // The cast box's change-device button reuses the same click handler as
            // tv_dlna_change_device, which opens the cast dialog.
            mv.tv_change_player.setOnClickListener(v -> onViewClick(tv_dlna_change_device)); // the cast box's 换设备
            mv.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastListening() {
                @Override
                public void onCastStart() {
                    // The cast dialog opens 500 ms after the full-screen cast start.
                    mv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showCastDialog();
                        }
                    }, 500);
                }

                @Override
                public void onCastStop() {
                    // Stopping the cast from full screen shows the share view with the latest
                    // shareData and a fresh share bean.
                    if (mv != null) {
                        mv.showShareView(shareData, getYgShareBean());
                    }
                }

                @Override
                public void onCastSwitch() {
                    enterPictureInPicture();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 监听旋转方向
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Rotation is ignored while the error panel shows, no quality is loaded, a bottom
            // dialog is up or casting is in progress.
            if (checkPlayerBlocked()) {
                return;
            }
            int newMode = orientationMode;
            int newVisibility = lastVisibility;

            // 记录上一次方向，如果为未知则退出，不刷新UI，则可防止杂乱的方向错误。
            if (orientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }
            // The first reading after an unknown one is only stored, so one valid sample must
            // precede any switch.
            if (lastOrientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }
            lastOrientation = orientation;

            // Angles within 15° of 0 give portrait. Of the rest, (165,195] is ignored, (255,285]
            // gives landscape, (75,105] gives reverse landscape, and other angles keep the
            // previous mode. Examples: 270 gives landscape, 90 reverse landscape, 130 no change, 5
            // portrait.
            if (orientation <= 345 && orientation > 15) {
                if (orientation <= 195 && orientation > 165) {
                    return;
                }
                if (orientation > 255 && orientation <= 285) {
                    // 横屏的角度
                    newMode = 2;
                    newVisibility = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation <= 105 && orientation > 75) {
                    // 反向横屏的角度
                    newMode = 2;
                    newVisibility = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            } else {
                // 竖屏的角度
                newMode = 1;
                newVisibility = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            // Acts only when the mode changes or the phone flips between the two landscapes.
            // Example: turning from 270 to 90 re-enters full screen in reverse landscape without
            // leaving it.
            if (newMode != orientationMode
                    || (lastVisibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && newVisibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                    || (lastVisibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && newVisibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                orientationMode = newMode;
                lastVisibility = newVisibility;
                if (newVisibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isFullScreen = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                } else if (newVisibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    isFullScreen = true;
                    mv.enterFullScreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); // 反向横屏
                } else {
                    // Back in portrait, full screen is left only if it is on.
                    if (isFullScreen) {
                        mv.exitFullScreen();
                    }
                }
            }

        }
    }

    /**
     * 全屏时退出全屏
     */
    public void pauseIfFullScreenOrNothing() {
        // Only full screen is left; playback itself is not paused here.
        if (isFullScreen) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
    }

    /**
     * Only when the player is not in sync (cast) mode: unmutes mv, turns off the background_play
     * preference, and posts a Live_typeBean with text 电视 and pip set to MainThreadHelper. Errors
     * are caught.
     */
    public void enterPictureInPicture() {
        try {
            if (mv != null) {
                if (!mv.isSyncEnabled()) {
                    try {
                        Live_typeBean live_typeBean = new Live_typeBean();
                        if (mv != null) {
                            mv.setMute(false);
                        }
                        if (PreferenceUtils.getInstance().getBoolean("background_play")) {
                            PreferenceUtils.getInstance().put("background_play", false);
                        }
                        live_typeBean.setText("电视");
                        live_typeBean.setPip(true);
                        MainThreadHelper.getInstance().post(live_typeBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCastDialog() {
        // Returns when casting is disabled or the dialog is already showing, so repeated taps open
        // it once.
        if (!AppUtils.isCastEnabled()) {
            return;
        }
        if (screenProjectionDialog != null && screenProjectionDialog.getDialog() != null && screenProjectionDialog.getDialog().isShowing()) {
            return;
        }
        try {
            final CastBtnBean castBtnBean = new CastBtnBean();
            try {
                castBtnBean.setTitle(areaName + "-频道");
                castBtnBean.setBtn_name("投屏");
                // With no currentProgram the inner try catches the exception and skips tracking,
                // and the dialog still opens.
                if (currentProgram.liveNow) {
                    castBtnBean.setPlay_module("直播");
                } else {
                    castBtnBean.setPlay_module("回放");
                }
                castBtnBean.setContent_source("APP");
                castBtnBean.setVideo_id(currentProgram.liveId + "");
                castBtnBean.setVideo_name(currentProgram.title);
                castBtnBean.setPlay_channel_id(channelId);
                castBtnBean.setPlay_channel_name(channelName);
                EventTracker.trackClickCastButton(getContext(), castBtnBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog receives mv, so connect and stop act on this player. isCasting becomes
            // true after showing and is cleared on connect or dismiss.
            screenProjectionDialog = new ScreenprojectionDialogFragment(mv, "频道");
            screenProjectionDialog.show(getChildFragmentManager(), "screenprojection");
            screenProjectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onStop(BestvDevicesInfo devicesInfo) {
                    if (mv != null) {
                        mv.stopDlnaMode();
                    }
                    // After a stop, the button reads TV助手 if CastManager still reports an active
                    // cast, otherwise 换设备.
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }

                @Override
                public void onBestvclick(BestvDevicesInfo devicesInfo, boolean isBestv3) {
                    if (mv != null) {
                        // The boolean is true here and false in onLelinkclick.
                        mv.connectDlna(devicesInfo, true);
                    }
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                        portraitTopView.setDlnaStopVisible(true);
                    } else {
                        portraitTopView.setDlnaStopVisible(false);
                    }
                    screenProjectionDialog.dismiss();
                    isCasting = false;
                    try {
                        if (isBestv3) {
                            castBtnBean.setMethod("TV助手");
                        } else {
                            castBtnBean.setMethod("投屏");
                        }
                        castBtnBean.setCast_object(devicesInfo.getBigAppDeviceName());
                        EventTracker.trackConnectObject(getContext(), castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLelinkclick(BestvDevicesInfo devicesInfo) {
                    if (mv != null) {
                        mv.connectDlna(devicesInfo, false);
                    }
                    screenProjectionDialog.dismiss();
                    isCasting = false;
                    try {
                        castBtnBean.setMethod("投屏");
                        castBtnBean.setCast_object(devicesInfo.getLelinkServiceInfo().getName());
                        EventTracker.trackConnectObject(getContext(), castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismiss() {
                    isCasting = false;
                }

            });

            mv.reportVideoWith("投屏");
            isCasting = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The video id and name come from the first entry of qualityList; an empty list leaves them
     * unset. The source is areaName-频道 or plain 频道, and the class name serves as the url.
     */
    private YgshareBean getYgShareBean() {
        final YgshareBean ygshareBean = new YgshareBean();
        ygshareBean.setType("直播");
        if (!CollectionUtils.isEmpty(qualityList)) {
            ygshareBean.setVideo_id(qualityList.get(0).getLiveId());
            ygshareBean.setVideo_name(qualityList.get(0).getLiveTitle());
        }
        if (!TextUtils.isEmpty(areaName)) {
            ygshareBean.setSource(areaName + "-频道");
        } else {
            ygshareBean.setSource("频道");
        }
        ygshareBean.setUrl(HomeTVFragment.class.getName());
        return ygshareBean;
    }

    private void loadChannels() {
        // Share info is fetched on each channel load. prepareRequests is paired with
        // releaseRequests in both callbacks.
        fetchShareInfo();
        prepareRequests();
        Map<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/channels/v3", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<List<HomeLiveTvBean>> resultBean = HomeLiveTvBean.parse(result);
                // The list is cleared before the try, so a response without dt fails in addAll,
                // leaves the list empty and shows the empty state.
                channelList.clear();
                try {
                    // The raw response is cached for the offline path of onFirstShow.
                    DaoManager.insert(result, HomeTVFragment.class.getName());
                    channelList.addAll(resultBean.dt);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_channel.getLayoutParams();
                    if (channelList.size() > 4) {
                        layoutParams.height = getContext().getResources()
                                .getDimensionPixelOffset(R.dimen.dp_138);
                    } else {
                        layoutParams.height = getContext().getResources()
                                .getDimensionPixelOffset(R.dimen.dp_64);
                    }
                    rv_channel.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    releaseRequests();

                    // A non-empty list shows the guide and goes on to populateChannels; an empty
                    // one hides the guide and shows empty state 0.
                    if (channelList.size() > 0) {
                        ll_program.setVisibility(View.VISIBLE);
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        populateChannels();
                    } else {
                        ll_program.setVisibility(View.INVISIBLE);
                        if (ll_no != null) {
                            EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                try {
                    if (ll_no != null) {
                        // A failed request hides the guide and shows empty state 1, whose tap
                        // (ll_no) retries.
                        ll_program.setVisibility(View.INVISIBLE);
                        EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    releaseRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadProgramList(boolean isChangeChannel) {
        // Without a channel code or date it reloads the channels instead; once a date exists,
        // populateChannels calls back here with true.
        if (TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(selectedDate)) {
            loadChannels();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("channelCode", channelCode);
        map.put("date", selectedDate);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/play/v3", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    programList.clear();
                    Entity<LiveChannelPlayListBean> resultBean1 = LiveChannelPlayListBean.parse(result);
                    // Cached for the offline path of populateChannels.
                    DaoManager.insert(result, HomeTVFragment.class.getName() + "OTHER");
                    tv_no_list.setVisibility(CollectionUtils.isEmpty(resultBean1.dt.liveChannelPlayList) ? View.VISIBLE : View.GONE);
                    // An empty guide after a channel change makes the channel's date the default
                    // and plays the channel's stream URL directly.
                    if (CollectionUtils.isEmpty(resultBean1.dt.liveChannelPlayList) && isChangeChannel) {
                        savedDate = selectedDate;
                        defaultDate = selectedDate;
                        playSelectedChannel();
                        return;
                    }
                    programList.addAll(resultBean1.dt.liveChannelPlayList);
                    programAdapter.notifyDataSetChanged();
                    // The default or last date re-selects and replays: playback stops and
                    // selectCurrentProgram picks currentPlayId, else the live program, else the
                    // first. An empty guide on those dates returns early, leaving current playback
                    // running.
                    if (selectedDate.equals(defaultDate) || selectedDate.equalsIgnoreCase(dateList.get(dateList.size() - 1).getDate())) {
                        if (CollectionUtils.isEmpty(resultBean1.dt.liveChannelPlayList)) return;
                        defaultDate = selectedDate;
                        savedDate = selectedDate;
                        resetLivePlayback();
                        selectCurrentProgram();
                    } else if (selectedDate.equals(savedDate) && channelId.equals(lastChannelId)) {
                        programList.get(currentProgramIndex).isSelect = true;
                        programAdapter.notifyDataSetChanged();
                        scrollToCurrentProgram();
                    } else {
                        // Any other date just scrolls the guide to the top; playback is unchanged.
                        scrollToPosition(layoutManager, mRecyclerView, 0);
                    }
                } catch (Exception e) {
                    // On a parse or index error the guide is emptied rather than left half-filled.
                    programList.clear();
                    programAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
                releaseRequests();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(error);
                releaseRequests();
            }
        });
    }

    // 当天节目播完后重新拉取节目单并播放下一个节目
    @SuppressLint("NotifyDataSetChanged")
    private void fetchPlayList() {
        // Unlike loadProgramList, missing parameters just return, and the response is not cached.
        // Every success stops playback and advances to the program after currentPlayId in the
        // fresh list, or to index 0 when that id is gone.
        if (TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(selectedDate)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("channelCode", channelCode);
        map.put("date", selectedDate);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/play/v3", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    programList.clear();
                    Entity<LiveChannelPlayListBean> resultBean1 = LiveChannelPlayListBean.parse(result);
                    tv_no_list.setVisibility(CollectionUtils.isEmpty(resultBean1.dt.liveChannelPlayList) ? View.VISIBLE : View.GONE);
                    programList.addAll(resultBean1.dt.liveChannelPlayList);
                    resetPlayerAndStop();
                    boolean hasCurrentProgram = false;
                    for (LivePlayListBean playListBean : programList) {
                        if (playListBean.playId.equalsIgnoreCase(currentPlayId)) {
                            hasCurrentProgram = true;
                            break;
                        }
                    }
                    if (!hasCurrentProgram) {
                        currentProgramIndex = -1;
                    }
                    currentProgramIndex += 1;
                    if (currentProgramIndex >= programList.size()) {
                        currentProgramIndex = 0;
                    }
                    if (programList.size() > currentProgramIndex) {
                        currentProgram = programList.get(currentProgramIndex);
                        currentPlayId = currentProgram.playId;
                        for (LivePlayListBean program : programList) {
                            program.isSelect = false;
                        }
                        programList.get(currentProgramIndex).isSelect = true;
                        programAdapter.notifyDataSetChanged();
                        scrollToCurrentProgram();
                        playCurrentProgram();
                    }
                } catch (Exception e) {
                    programList.clear();
                    programAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
                releaseRequests();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(error);
                releaseRequests();
            }
        });
    }

    private void scrollToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        try {
            // A target at or above the first visible row, or below the last, uses
            // scrollToPosition. A visible target is scrolled by its child's top offset so it lands
            // at the top. Example: rows 3–9 visible and target 5 scroll by the top of child 2.
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();
            if (position <= firstPosition) {
                recyclerView.scrollToPosition(position);
            } else if (position <= lastPosition) {
                // 目标在可见范围内，滚动到顶部
                recyclerView.scrollBy(0, recyclerView.getChildAt(position - firstPosition).getTop());
            } else {
                recyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToCurrentProgram() {
        try {
            // The target is two rows above the current program, so it appears third: index 7
            // scrolls to 5, and indexes 0–2 scroll to 0.
            scrollToPosition(layoutManager, mRecyclerView, currentProgramIndex > 2 ? currentProgramIndex - 2 : 0);
            // A second pass after 300 ms repeats the same target, covering a layout that the
            // callers' notifyDataSetChanged may not have finished.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(layoutManager, mRecyclerView, currentProgramIndex > 2 ? currentProgramIndex - 2 : 0);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result sets isScanReturned, so the next onNetworkAvailable skips its reload. Only
        // 0x00BC is handled: its SCAN_RESULT string is cast to; null data returns.
        if (resultCode == Activity.RESULT_OK) {
            isScanReturned = true;
            switch (requestCode) {
                case 0x00BC:
                    if (data == null) {
                        return;
                    }
                    String deviceCode = data.getStringExtra("SCAN_RESULT");
                    mv.castToDevice(deviceCode);
                    break;
            }
        } else {
            isScanReturned = false;
        }
    }

    /**
     * Any partial grant does nothing, and a permanent denial shows a toast. Only when every
     * permission is granted is the scanner started with request code 0x00BC.
     */
    private void requestScanPermission(String[]... permissions) {
        // The groups are flattened into one list of permission names.
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String[] group : permissions) {
            names.addAll(java.util.Arrays.asList(group));
        }
        PermissionHelper.with(this)
                .permission(names)
                .request(new PermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtil.show("请手动去打开相册权限");
                        }
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class), 0x00BC);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is destroyed and stopped. The network listener is removed only if it is still
        // registered, so a second removal cannot happen.
        if (mv != null) {
            mv.onDestroy();
            mv.stopPlayback();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mv != null) {
                mv.onResume();
            }
            // With small-window play enabled, overlay permission granted and the float player
            // titled 电视 or tv, a return from pause posts a Live_typeBean with text TV and pip set
            // to MainThreadHelper.
            if (BesApplication.getInstance().isSmallWindowPlay() && Settings.canDrawOverlays(getContext()) && ("电视".equalsIgnoreCase(PlayerManager.getInstance().getTitleValue()) || "tv".equalsIgnoreCase(PlayerManager.getInstance().getTitleValue()))) {
                if (isPaused) {
                    Live_typeBean live_typeBean = new Live_typeBean();
                    live_typeBean.setText("TV");
                    live_typeBean.setPip(true);
                    MainThreadHelper.getInstance().post(live_typeBean);
                }
            }
            isPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Set before the player is forwarded, so the delayed check of onHidden and the Wi-Fi
            // listener see it.
            isPaused = true;
            if (mv != null) {
                mv.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHidden() { // 页面Tab隐藏时
        try {
            // Hiding the tab closes the bottom dialog and leaves the foreground. The delayed step
            // then resets the program, keeps selectedDate as the default, stops the player and
            // rotation and clears the cast channel id.
            if (bottomDialog != null && bottomDialog.dialog != null && bottomDialog.dialog.isShowing()) {
                bottomDialog.dialog.dismiss();
                isBottomDialogShowing = false;
            }
            isInForeground = false;

            if (mv != null) {
                Boolean backgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
                mv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // With background play on and the activity paused, nothing is stopped,
                            // so audio keeps going. The 300 ms delay gives onPause time to set
                            // isPaused before this check.
                            if (backgroundPlay) { // 后台播放
                                if (isPaused) { // activity 执行 onPause
                                    return;
                                }
                            }
                            resetPlayState();
                            defaultDate = selectedDate;
                            isScanReturned = false;
                            stopPlayback();
                            orientationListener.disable();
                            CastManager.getInstance().setCastChannelId("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, backgroundPlay ? 300 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playProgram(LivePlayListBean bean, String title) {
        Log.e("curVideoBean", bean.channelId + "---" + title);
        boolean isPermitToLook = true;
        // A live program needs liveStreamStatus ≠ 0 and a replay needs lookBackStatus ≠ 0;
        // otherwise the error panel shows, trial is cleared and nothing is loaded.
        if (bean.liveNow) {
            if (bean.liveStreamStatus == 0) {
                ll_error.setVisibility(View.VISIBLE);
                isPermitToLook = false;
                PlayerManager.getInstance().setTrial(false);
            }
        } else {
            if (bean.lookBackStatus == 0) {
                ll_error.setVisibility(View.VISIBLE);
                isPermitToLook = false;
                PlayerManager.getInstance().setTrial(false);
            }
        }
        if (!isPermitToLook) {
            return;
        }
        ll_error.setVisibility(View.GONE);
        qualityList.clear();
        try {
            // Duration in seconds: a 19:00–19:30 program gives 1 800 000 ms / 1000 = 1800.
            int duration = (int) ((bean.endTimeStamp - bean.timestamp) / 1000);
            for (LivePlayListBean.QualitysBean cls : bean.qualitys) {
                // Live programs take only qualities of type 1, replays only type 0; the two bean
                // builds differ only in that and in play_module.
                if (bean.liveNow) {
                    if (cls.type == 1) {
                        CurrentMediasBean.QualitysBean qualitysBean = new CurrentMediasBean.QualitysBean();
                        // A missing id is built from liveId and bitrateType, for example 123 and
                        // HD give 123HD.
                        qualitysBean.setId(TextUtils.isEmpty(cls.id) ? (bean.liveId + cls.bitrateType) : cls.id);
                        qualitysBean.setNeedVipType(cls.bitrateType);
                        qualitysBean.setQualityName(cls.qualityName);
                        qualitysBean.setPurchased(cls.purchased);
                        qualitysBean.setQualityShortName(cls.qualityShortName);
                        qualitysBean.setQualityUrl(cls.qualityUrl);
                        qualitysBean.setOriginalUrl(cls.qualityUrl);
                        qualitysBean.setBestvCode(bestvCode);
                        qualitysBean.setLiveTitle("" + bean.title);
                        qualitysBean.setLiveDuration(duration);
                        qualitysBean.setLiveId("" + bean.liveId);
                        qualitysBean.setChannelId("" + channelId);
                        qualitysBean.setChannelName("" + channelName);
                        qualitysBean.setBitrateType(cls.bitrateType);
                        qualitysBean.setPlayTab("频道");
                        qualitysBean.setPlay_module("直播");
                        qualitysBean.setDefaultPlay(cls.defaultPlay);
                        qualitysBean.setDefaultCaster(cls.defaultCaster);
                        qualityList.add(qualitysBean);
                    }
                } else {
                    if (cls.type == 0) {
                        CurrentMediasBean.QualitysBean qualitysBean = new CurrentMediasBean.QualitysBean();
                        qualitysBean.setId(TextUtils.isEmpty(cls.id) ? (bean.liveId + cls.bitrateType) : cls.id);
                        qualitysBean.setNeedVipType(cls.bitrateType);
                        qualitysBean.setQualityName(cls.qualityName);
                        qualitysBean.setPurchased(cls.purchased);
                        qualitysBean.setQualityShortName(cls.qualityShortName);
                        qualitysBean.setQualityUrl(cls.qualityUrl);
                        qualitysBean.setOriginalUrl(cls.qualityUrl);
                        qualitysBean.setBestvCode(bestvCode);
                        qualitysBean.setLiveTitle("" + bean.title);
                        qualitysBean.setLiveDuration(duration);
                        qualitysBean.setLiveId("" + bean.liveId);
                        qualitysBean.setChannelId("" + channelId);
                        qualitysBean.setChannelName("" + channelName);
                        qualitysBean.setBitrateType(cls.bitrateType);
                        qualitysBean.setPlayTab("频道");
                        qualitysBean.setPlay_module("回看");
                        qualitysBean.setDefaultPlay(cls.defaultPlay);
                        qualitysBean.setDefaultCaster(cls.defaultCaster);
                        qualityList.add(qualitysBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no matching quality the player is left as it was.
        if (qualityList.isEmpty()) {
            return;
        }
        if (mv != null) {
            // Marks the player not ready, sets live or replay mode and the title, takes over the
            // float manager, and fills its params from the first quality.
            isPlayReady = false;
            mv.setTelevisionRlook(bean.liveNow, true);
            mv.setTitle(title);
            initVideoControl();
            PlayerManager.getInstance().fillQualityParams(qualityList.get(0));

            // While hidden, qualities are prepared but not loaded into the player.
            if (isInForeground) {
                mv.loadLiveQualities(qualityList);
            }
            mv.postDelayed(() -> isPlayReady = true, 2000);
            if (mv.getVisibility() == View.INVISIBLE) {
                mv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void playCurrentProgram() {
        if (currentProgram == null) {
            return;
        }
        // Both clocks are cleared before the new one starts, so at most one clock runs. The clock
        // starts even when playProgram returned early.
        timerHandler.removeCallbacksAndMessages(null);
        playProgram(currentProgram, currentProgram.title);

        // Live time starts at the server's timestamp with message 0; a replay starts at the
        // program's own start with message 1.
        if (currentProgram.liveNow) {
            liveTime = currentProgram.serverTimeStamp;
            timerHandler.sendEmptyMessageDelayed(0, tickInterval);
        } else {
            playbackTime = currentProgram.timestamp;
            timerHandler.sendEmptyMessageDelayed(1, tickInterval);
        }
    }

    @OnClick({R.id.portrait_iv_more, R.id.tv_dlna_change_device, R.id.portrait_iv_mute, R.id.portrait_iv_tp, R.id.portrait_iv_pip, R.id.ll_no, R.id.tv_dlna_resolution, R.id.iv_top_portrait_listen, R.id.iv_top_full_listen})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_portrait_listen:
            case R.id.iv_top_full_listen:
                // The listen buttons flip background_play and turn small_window_play off in
                // AppConfig.store, then refresh both icons.
                boolean isBackgroundPlay = !PreferenceUtils.getInstance().getBoolean("background_play");
                PreferenceUtils.getInstance().put("background_play", isBackgroundPlay);
                AppConfig.store.putBoolean("small_window_play", false);
                ToastUtil.show(isBackgroundPlay ? "已为您开启音频播放" : "已为您关闭音频播放");
                updateListenIcons(isBackgroundPlay);
                break;
            case R.id.portrait_iv_tp:
                showCastDialog();
                break;
            case R.id.tv_dlna_resolution:
                if (mv != null) {
                    // Qualities the player already holds come first; if it has none but its
                    // current media has qualitys, the fragment's qualityList is offered.
                    if (!CollectionUtils.isEmpty(mv.qualityList)) {
                        bottomDialog.showSpeedDialog(getContext(), false, mv.qualityList, new BottomDialog.OnQualitySelectListener() {
                            @Override
                            public void onQualityPick(int i, CurrentMediasBean.QualitysBean quality) {
                                if (mv != null) {
                                    mv.setupQuality(quality);
                                }
                            }
                        });
                    } else if (!CollectionUtils.isEmpty(mv.currentMedia2.getQualitys())) {
                        bottomDialog.showSpeedDialog(getContext(), false, qualityList, new BottomDialog.OnQualitySelectListener() {
                            @Override
                            public void onQualityPick(int i, CurrentMediasBean.QualitysBean quality) {
                                if (mv != null) {
                                    mv.setupQuality(quality);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.portrait_iv_pip:
                enterPictureInPicture();
                break;
            case R.id.portrait_iv_more:
                if (shareData == null) {
                    shareData = new ShareData();
                    shareData.setShare(false); // 强制没有分享功能
                }
                // Sharing is enabled only for status 1. The player's speed and the program's live
                // state are carried in, with 1 when no program is selected.
                shareData.setShare(shareData.getStatus() == 1);
                shareData.setCurSpeed(mv.getCurSpeed());
                if (currentProgram != null) {
                    shareData.setLiveStatus(currentProgram.liveNow ? 1 : 0);
                } else {
                    shareData.setLiveStatus(1);
                }
                shareData.setTv(true);
                shareData.setMoreSet(true);
                showShareDialog(shareData);
                break;
            case R.id.tv_dlna_change_device:
                showCastDialog();
                break;
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    loadChannels();
                } else {
                    ToastUtil.showError("无法连接到网络");
                }
                break;
            case R.id.portrait_iv_mute:
                // Mute is toggled from the player's current state and then reported.
                if (mv.getCurrentPlayMuteState()) {
                    mv.setMute(false);
                } else {
                    mv.setMute(true);
                }
                if (mv != null) {
                    mv.reportAction("播放音量");
                }
                break;
        }
    }

    /**
     * 显示底部弹框
     *
     * @param shareData
     */
    private void showShareDialog(final ShareData shareData) {
        // The bottom panel always lists cast, small window and full screen. It counts as a bottom
        // dialog until onDismiss, which blocks rotation and reloads meanwhile.
        List<String> names = new ArrayList<>();
        names.add("投屏");
        names.add("小窗播放");
        names.add("全屏播放");
        shareData.setFunctionBtns(names);
        isBottomDialogShowing = true;
        bottomDialog.showShareDialog(getContext(), getYgShareBean(), shareData, qualityList, new BottomDialog.PlayerControlListener() {
            @Override
            public void onPoster() {
                if (NetworkUtils.isConnected()) {
                    if (mv != null) {
                        mv.post(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the field shareData, the same object that the more button
                                // passed in.
                                ensureStoragePermission(HomeTVFragment.this.shareData);
                            }
                        });
                    }
                } else {
                    ToastUtil.show("生成失败，请检查网络后重试");
                }
            }

            @Override
            public void onDismiss() {
                isBottomDialogShowing = false;
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onOrientation(boolean isPortrait) {

            }

            @Override
            public void onDownload() {

            }

            @Override
            public void onFullScreen() { // 全屏播放
                if (mv != null) {
                    mv.enterFullScreen();
                }
            }

            @Override
            public void onTop(boolean isUpChecked) {

            }

            @Override
            public void onSetting() {

            }

            @Override
            public void onQualityChange(CurrentMediasBean.QualitysBean bean) {
                // 切换画质
                if (mv != null) {
                    // The mute state is captured before the quality switch and re-applied after
                    // it.
                    boolean isMute = mv.getCurrentPlayMuteState();
                    mv.setupQuality(bean);
                    mv.setMute(isMute);
                }
            }

            @Override
            public void onCast() {
                showCastDialog();
            }

            @Override
            public void onBackgroundPlay() {
                updateListenIcons(PreferenceUtils.getInstance().getBoolean("background_play")); // 更新图标
            }

            @Override
            public void onPip() {
                // 画中画播放
                enterPictureInPicture();
            }

            @Override
            public void onSpeedChange(float speed) {
                if (mv != null) {
                    mv.setCurSpeed(speed);
                }
            }
        });
    }

    private void updateListenIcons(boolean isBackgroundPlay) {
        // The full-screen icon is made visible, and both icons show the same selected or
        // unselected image.
        iv_top_full_listen.setVisibility(View.VISIBLE);
        if (isBackgroundPlay) {
            iv_top_portrait_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_select));
            iv_top_full_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_select));
        } else {
            iv_top_portrait_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_unselect));
            iv_top_full_listen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_tv_listen_unselect));
        }
    }

    private void stopPlayback() {
        // Clocks go first so no pending tick can reload the guide after the player stops.
        timerHandler.removeCallbacksAndMessages(null);
        if (mv != null) {
            mv.stopPlayer();
        }
    }

    private void resetPlayerState() {
        if (mv != null) {
            mv.hideGuideImage();
        }
    }

    /**
     * Full reset used on hiding the tab: clears qualities, the live clock, the selection and its
     * index.
     */
    private void resetPlayState() {
        resetPlayerState();
        qualityList.clear();
        liveTime = 0;
        stopPlayback();
        currentProgram = null;
        currentProgramIndex = 0;
    }

    /**
     * Same as the full reset but keeps liveTime; used before a tapped program takes over.
     */
    private void resetForNewProgram() {
        resetPlayerState();
        qualityList.clear();
        stopPlayback();
        currentProgram = null;
        currentProgramIndex = 0;
    }
    /**
     * Stops playback but keeps currentProgram and its index, so onComplete and fetchPlayList can
     * step from them.
     */
    private void resetPlayerAndStop() {
        resetPlayerState();
        qualityList.clear();
        stopPlayback();

    }
    /**
     * Stops a live stream before a re-selection. Clearing lastChannelId makes a later reload of
     * another date scroll to the top instead of restoring an old highlight.
     */
    private void resetLivePlayback() {
        lastChannelId = "";
        resetPlayerState();
        qualityList.clear();
        liveTime = 0;
        stopPlayback();
    }
    private void selectCurrentProgram() {
        // Priority: the program with currentPlayId, else the first liveNow program, else the first
        // program. Example: with currentPlayId empty and programs [a, b(live), c], b is chosen at
        // index 1.
        boolean isPlayed = false;
        if (!TextUtils.isEmpty(currentPlayId)) {
            for (LivePlayListBean bean : programList) {
                if (currentPlayId.equalsIgnoreCase(bean.playId)) {
                    isPlayed = true;
                    currentProgramIndex = programList.indexOf(bean);
                    bean.isSelect = true;
                    currentPlayId = bean.playId;
                    currentProgram = bean;
                    break;
                }
            }
            // 没有正在播放的，播当前时间选中
            if (!isPlayed) {
                for (LivePlayListBean bean : programList) {
                    if (bean.liveNow) {
                        currentProgramIndex = programList.indexOf(bean);
                        bean.isSelect = true;
                        currentPlayId = bean.playId;
                        currentProgram = bean;
                        break;
                    }
                }
            }
        } else {
            for (LivePlayListBean bean : programList) {
                if (bean.liveNow) {
                    currentProgramIndex = programList.indexOf(bean);
                    bean.isSelect = true;
                    currentPlayId = bean.playId;
                    currentProgram = bean;
                    break;
                }
            }
        }
        // If nothing matched and currentProgram is still null, the first program is used; an empty
        // list leaves it null and playCurrentProgram returns.
        if (currentProgram == null) {
            if (programList.size() > 0) {
                currentProgramIndex = 0;
                programList.get(0).isSelect = true;
                currentPlayId = programList.get(0).playId;
                currentProgram = programList.get(0);
            }
        }
        programAdapter.notifyDataSetChanged();
        scrollToCurrentProgram();
        playCurrentProgram();
        // Recorded after playing, so loadProgramList can tell a reload of the same channel from a
        // channel change.
        lastChannelId = channelId;
    }
    private void initVideoControl() {
        // Any float window is closed, then the manager is set to the 电视 title, non-portrait, and
        // to local playback with this tab's callback.
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }
        PlayerManager.getInstance().setTitle("电视");
        PlayerManager.getInstance().setPortrait(false);
        PlayerManager.getInstance().playLocal(new PlayerCallback() {
            @Override
            public void onPlayStart() {
                // The float window's own layout toggle; the tab has nothing to redo.
            }

            @Override
            public void onPlayStop() {
                // When playback stops and the float permission is granted while the tab is not
                // visible, the player is handed to a float window with sound requested.
                AppUtils.checkFloatPermission(ActivityStack.getTopActivity(), new AppUtils.OnGrantedListener() {
                    @Override
                    public void onGranted() {
                        if (!isUserVisible()) {
                            isUnmuteRequested = true;
                            Live_typeBean live_typeBean = new Live_typeBean();
                            live_typeBean.setText("TV");
                            live_typeBean.setPip(true);
                            MainThreadHelper.getInstance().post(live_typeBean);
                        }
                    }
                });
            }

            @Override
            public void onReset() {
            }
        });
    }
    private void playSelectedChannel() {
        try {
            // Fallback when the guide is empty after a channel change: clears the program
            // selection and stops playback, then looks up the channel's URL and code again.
            currentPlayId = "";
            resetLivePlayback();
            programAdapter.notifyDataSetChanged();
            boolean isOn = true;
            for (HomeLiveTvBean c : channelList) {
                if (c.getId().equalsIgnoreCase(channelId)) {
                    channelUrl = c.getChannelUrl();
                    channelCode = c.getChannelCode();
                    // Status 0 marks the channel off: the error panel shows and nothing plays.
                    // When no channel id matches, isOn stays true.
                    if (c.getStatus() == 0) {
                        isOn = false;
                    }
                    break;
                }
            }
            if (!isOn) {
                ll_error.setVisibility(View.VISIBLE);
                PlayerManager.getInstance().setTrial(false);
                return;
            } else {
                ll_error.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(channelUrl)) {
                return;
            }
            // resetLivePlayback emptied qualityList, so it holds only this single 高清 bean. The
            // stream starts through PlayerManager.playUrl and is then loaded into mv in live mode.
            CurrentMediasBean.QualitysBean bean = new CurrentMediasBean.QualitysBean();
            bean.setPlay_module("直播");
            bean.setNeedVipType("HD");
            bean.setQualityName("高清");
            bean.setPurchased(1);
            bean.setQualityShortName("高清");
            bean.setQualityUrl(channelUrl);
            bean.setOriginalUrl(channelUrl);
            bean.setBestvCode(bestvCode);
            bean.setLiveTitle("");
            bean.setLiveId("");
            bean.setChannelId("" + channelId);
            bean.setChannelName("" + channelName);
            bean.setPlayTab("频道");
            qualityList.add(bean);
            if (mv != null) {
                initVideoControl();
                PlayerManager.getInstance().fillQualityParams(qualityList.get(0));
                PlayerManager.getInstance().playUrl(true, 0, qualityList.get(0).getQualityUrl());
                mv.setTelevisionRlook(true, true);
                mv.loadLiveQualities(qualityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void ensureStoragePermission(ShareData mShareData) {
        // Without both storage permissions a dialog asks for them; success takes the screenshot,
        // and a permanent denial closes the bottom dialog. With permission, share takes the
        // screenshot directly.
        if (!PermissionHelper.isGranted(getContext(), storagePermissions)) {
            bottomDialog.showPermissionDialog(getContext(), storagePermissions, new BottomDialog.PermissionListener() {
                @Override
                public void onSuccess() {
                    if (mv != null) {
                        mv.startScreenShot(mShareData);
                    }
                }

                @Override
                public void onDenied(List<String> list, boolean never) {
                    try {
                        if (never && bottomDialog != null && bottomDialog.dialog != null && bottomDialog.dialog.isShowing()) {
                            bottomDialog.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            share(this, mShareData);
        }
    }
    private boolean checkPlayerBlocked() {
        try {
            // Returns true for the error panel, an empty quality list, an open bottom dialog or an
            // active cast; an exception counts as not blocked.
            if (ll_error != null && ll_error.getVisibility() == View.VISIBLE) {
                return true;
            }
            if (qualityList.size() < 1 || isBottomDialogShowing || isCasting) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private void setupClickListeners() {
        if (ll_tip == null) {
            return;
        }
        // The data tip shows when NetworkUtils.isMobileData() holds and the app's net tip setting is on.
        // Otherwise the mute tip can show once for 1.5 s, after which its flag is turned off.
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isWifiOpen()) {
            ll_tip.setVisibility(View.VISIBLE);
            isTipHidden = false;
        } else {
            ll_tip.setVisibility(View.GONE);
            isTipHidden = true;
            if (AppConfig.store.getBoolean("tv_mute_tip", true)) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
        }
        // Tapping the mute tip hides it early.
        rl_tip.setOnClickListener(view -> {
            rl_tip.setVisibility(View.GONE);
        });

        // Play from the data tip shows the one-time mute tip, starts playback, stores the current
        // time under seven_day only when the box is ticked (0 otherwise), and turns net_tip off.
        tv_play.setOnClickListener(v -> {
            if (AppConfig.store.getBoolean("tv_mute_tip", true)) {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE), 1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
            startPlayback();
            AppConfig.store.putLong("seven_day", sevenDayChecked ? System.currentTimeMillis() : 0);
            AppConfig.store.putBoolean("net_tip", false);
        });
        iv_select.setOnClickListener(v -> {

            // Each tap flips the tick box and its image.
            sevenDayChecked = !sevenDayChecked;
            iv_select.setImageResource(sevenDayChecked ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });
    }
    private void startPlayback() {
        // Nothing happens until qualities exist. The data tip is hidden, and the player is marked
        // ready 2000 ms after loading, the same window playProgram uses.
        if (qualityList.size() == 0) {
            return;
        }
        if (ll_tip.getVisibility() == View.VISIBLE) {
            ll_tip.setVisibility(View.GONE);
        }
        if (mv != null) {
            isTipHidden = true;
            isPlayReady = false;
            mv.loadLiveQualities(qualityList);
            mv.postDelayed(() -> isPlayReady = true, 2000);
        }
    }

    // ---- Members the storage-permission share helpers of this page use.
    private boolean permissionHandled;
    private boolean shareHandled;

    /**
     * Static accessors take the fragment explicitly; the array returned is the field itself, so
     * changes made by a caller also reach ensureStoragePermission.
     */
    public static String[] getStoragePermissions(HomeTVFragment fragment) {
        return fragment.storagePermissions;
    }

    public static void setPermissionHandled(HomeTVFragment fragment, boolean handled) {
        fragment.permissionHandled = handled;
    }

    public static void setShareHandled(HomeTVFragment fragment, boolean handled) {
        fragment.shareHandled = handled;
    }

    /** Takes the screenshot the share poster is built from, as after a granted permission. */
    public static void share(HomeTVFragment fragment, ShareData shareData) {
        // Without a player nothing is captured.
        if (fragment.mv != null) {
            fragment.mv.startScreenShot(shareData);
        }
    }

    /** Leaves full screen when the channel page is in it (the TV tab is being left). */
    public void pauseIfFullScreen() {
        if (isFullScreen && mv != null) {
            mv.exitFullScreen();
        }
    }
}
