/*
 * Shows a dated list of live channels and, for the chosen channel and date, its program list next
 * to an embedded video player. loadChannels fetches one entry per date, builds the date tabs once,
 * selects the last date and the first channel, and then calls getData. getData fetches the
 * programs for channelCode and date. On the last date it selects the item that is live now and
 * play() starts it. play() passes the matching stream qualities to the player and starts a
 * one-second Handler clock. The clock refetches the list when a live item reaches its end time.
 * Channel, date, currentIndex, currentPlay and qualitys are shared by all these steps; onPause
 * clears the player state and onVisible rebuilds it by refetching.
 */
package com.lanvezo.app.ui.fragment.child;

import app.util.PermissionHelper;
import app.util.PermissionCallback;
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
import android.view.OrientationEventListener;
import android.view.View;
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
import com.lanvezo.app.adapter.LiveSkyChannelAdapter;
import com.lanvezo.app.adapter.LiveTvAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.databean.LiveChannelListBean;
import com.lanvezo.app.model.databean.LiveChannelPlayListBean;
import com.lanvezo.app.model.databean.LivePlayListBean;
import com.lanvezo.app.model.databean.LiveTvBean;
import com.lanvezo.app.ui.MainActivity;
import bestv.commonlibs.BaseFragment;
import app.util.EmptyStateHelper;
import com.lanvezo.app.util.PermissionUtils;
import bestv.commonlibs.util.ToastUtil;
import app.util.AppConfig;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.lanvezo.app.view.entity.TabEntity;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.PlayControlListener;
import app.ui.ChildWaitingDialog;
import com.jalletia.movi.videocontrol.MoviVideoPlayControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Receives channel-strip clicks through OnSelectListener, while program-list clicks reach
 * onPlayItemClick through a method reference set in initAdapters.
 */
public class SkyFragment extends BaseFragment implements LiveSkyChannelAdapter.OnSelectListener {

    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.mv)
    MoviVideoPlayControl mv;
    @BindView(R.id.rl_mv)
    RelativeLayout rl_mv;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.rl_tab)
    RelativeLayout rl_tab;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    /**
     * Toggled by iv_select; onPlayClick stores it as the current time when checked and as 0 when
     * not.
     */
    private boolean sevenDayChecked = false;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.tv_play)
    TextView tv_play;
    private MainActivity mainActivity;
    private LiveSkyChannelAdapter channelAdapter;
    private LiveTvAdapter playListAdapter;
    /**
     * One entry per date, in the same order as the tabs, so a tab position indexes this list
     * directly.
     */
    private List<LiveTvBean> liveTvList = new ArrayList<>();
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    private LinearLayoutManager mainLayoutManager;
    private List<LivePlayListBean> playList = new ArrayList<>();

    /**
     * Set by the player's full-screen callbacks; while true, the upright and upside-down
     * orientation branches return before calling exitFullscreen.
     */
    private boolean isFullScreen;
    private OrientationListener orientationListener;
    private boolean autoRotateEnabled;
    /**
     * Makes onStart mute the player only on its first start for this fragment instance.
     */
    private boolean firstStart = true;
    /**
     * Always the last date in liveTvList. getData treats a response for this date as the one where
     * the live item is selected automatically.
     */
    private String defaultDate = "";
    /**
     * Recorded together with previousChannelId in onPlayItemClick, so getData can highlight
     * currentIndex again when the user comes back to that date and channel; resetSelection clears
     * both.
     */
    private String previousDate = "";
    private String previousChannelId = "";
    /**
     * True between onVisible and onPause; the network listener refetches only while it holds.
     */
    private boolean resumed = false;
    /**
     * Set by an OK scan result, so the onVisible that follows skips getData; onPause and non-OK
     * results clear it.
     */
    private boolean scanReturned = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sky;
    }

    @Override
    public String getPageName() {
        return "child_sky";
    }

    @Override
    protected void initWidget(View root) {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity= (MainActivity) getActivity();
        ll_no.setBackgroundResource(R.color.black18);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int width = ScreenUtils.getScreenWidth();
        // Gives the player box a height of 0.56 times the screen width; on a 1080 px screen, 1080
        // × 0.56 = 604.8, which truncates to 604.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,(int)(width*0.56f));
        rl_mv.setLayoutParams(linearParams);
       tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position maps straight to liveTvList because setChannelList builds the
                // tabs from that list in order.
                date = liveTvList.get(position).dateShow;
                getData();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Paired with the unregister call in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    NetworkUtils.OnNetworkStatusChangedListener networkListener=new NetworkUtils.OnNetworkStatusChangedListener() {

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // A reconnect while the page is hidden is ignored; onVisible refetches on its own
            // instead.
            if(resumed){
                updateNetworkTip();
                getData();
            }
        }

        @Override
        public void onDisconnected() {
        }
    };
    @Override
    protected void initData() {
        // initAdapters must run before loadChannels, whose callbacks fill the adapters. initPlayer
        // must also run before any play() call.
        updateNetworkTip();
        initAdapters();
        initPlayer();
        loadChannels();
    }

    private void initAdapters() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_child.setLayoutManager(linearLayoutManager);
        channelAdapter = new LiveSkyChannelAdapter(mainActivity);
        channelAdapter.setOnSelectListener(this);
        rv_child.setAdapter(channelAdapter);

        mainLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mainLayoutManager);
        // The adapter shares the playList instance, so clearing and refilling it and then calling
        // notifyDataSetChanged refreshes the visible list.
        playListAdapter = new LiveTvAdapter(mainActivity,playList);
        playListAdapter.setOnSelectListener(this::onPlayItemClick);
        mRecyclerView.setAdapter(playListAdapter);
    }

    private void updateNetworkTip() {
        // Returns when the views are not bound yet; the rest of the method touches the tip views.
        if (ll_tip == null) {
            return;
        }

        // Hides the mobile-data tip when the device is not on mobile data or the tip is disabled.
        // offline mirrors that result and is later passed to applyMedias.
        if (!NetworkUtils.isMobileData() || !BesApplication.getInstance().isNetTipEnabled()) {
            ll_tip.setVisibility(View.GONE);
            offline=true;
            if(BesApplication.getInstance().isMuteTipEnabled()){
                rl_tip.setVisibility(View.VISIBLE);
                // Shows the mute tip for 1500 ms and writes sky_mute_tip as false to the store.
                rl_tip.postDelayed(() -> hideNetworkTip(), 1500);
                AppConfig.store.putBoolean("sky_mute_tip", false);
            }
        } else {
            ll_tip.setVisibility(View.VISIBLE);
            offline=false;
        }
        // setOnClickListener replaces any earlier listener, so calling this method again does not
        // stack handlers.
        rl_tip.setOnClickListener(view -> onTipClick(view));
        tv_play.setOnClickListener(view -> onPlayClick(view));
        iv_select.setOnClickListener(view -> onSelectClick(view));
    }

    private void hideNetworkTip() {
        rl_tip.setVisibility(View.GONE);
    }

    private void onTipClick(View v) {
        rl_tip.setVisibility(View.GONE);
    }

    /**
     * Confirms playback from the mobile-data tip. refreshQualities hides the tip and reapplies the
     * media with offline forced true, and the choices are written to the store.
     */
    private void onPlayClick(View v) {
        if (BesApplication.getInstance().isMuteTipEnabled()) {
            rl_tip.setVisibility(View.VISIBLE);
            rl_tip.postDelayed(() -> hideMuteTip(), 1500);
            AppConfig.store.putBoolean("sky_mute_tip", false);
        }
        refreshQualities();
        AppConfig.store.putLong("seven_day", sevenDayChecked ? System.currentTimeMillis() : 0L);
        AppConfig.store.putBoolean("net_tip", false);
    }

    private void hideMuteTip() {
        rl_tip.setVisibility(View.GONE);
    }

    private void onSelectClick(View v) {
        sevenDayChecked = !sevenDayChecked;
        iv_select.setImageResource(sevenDayChecked ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
    }

    private void initPlayer() {
        PlayControlListener listener = new PlayControlListener() {
            // Opens the scanner with request code 188 right away if the camera is allowed;
            // otherwise requestCameraPermission opens it with the same code once all permissions
            // are granted.
            public void onScanClick() {
                scanReturned = false;
                boolean isOpenCamera = PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA);
                if (!isOpenCamera) {
                    String[][] permissions = {{Manifest.permission.CAMERA}};
                    requestCameraPermission(permissions);
                } else {
                    Intent intent = new Intent(getActivity(), ScanBindDeviceActivity.class);
                    startActivityForResult(intent, 188);
                }
            }

            @Override
            public void onEnterFullScreen() {
                // Entering full screen always unmutes, even after the first-start mute.
                mv.setMute(false);
                isFullScreen = true;
            }

            @Override
            public void onExitFullScreen() {
                isFullScreen = false;
                // Re-aligns the program list, whose layout may have changed while the player
                // filled the screen.
                scrollToCurrent();
            }

            @Override
            public void onComplete() {
                // Stops the player and timers but keeps currentPlay and currentIndex so the index
                // can advance. With 5 items, finishing index 4 makes currentIndex 5; 5 is not less
                // than the size, so playback stops there.
                clearPlayerState();
                currentIndex++;
                // move on to the next item of the play list
                if (playList.size() > currentIndex) {
                    currentPlay = playList.get(currentIndex);
                    currentPlayId = currentPlay.playId;
                    for (LivePlayListBean item : playList) {
                        item.isSelect = false;
                    }
                    playList.get(currentIndex).isSelect = true;
                    playListAdapter.notifyDataSetChanged();
                    scrollToCurrent();
                    play();
                }
            }

            @Override
            public void onStart() {
                if (firstStart) {
                    mv.setMute(true);
                    firstStart = false;
                }
            }

            @Override
            public void onProgress(int duration, double position) {

            }

            public void onSeekStart() {

            }

            public void onSeekEnd() {

            }

            public void onRetry() {

            }

            @Override
            public void onStop() {

            }
        };
        mv.setMode(104);
        mv.setPlayListener(listener);
        orientationListener = new OrientationListener(getActivity());
        // Reads the system auto-rotate setting only once. requireNonNull throws if the fragment is
        // not attached to an activity.
        autoRotateEnabled = Settings.System.getInt(Objects.requireNonNull(getActivity()).getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (autoRotateEnabled) {
            orientationListener.enable();
        }

    }

    private void loadChannels() {
        // The dialog is dismissed here on the empty and failure paths; on success, getData
        // dismisses it after the play list loads.
        ChildWaitingDialog.showLoading(getActivity());
        String url = "https://api.example/cms/api/live/channels/sky";
        Map<String, Object> params = new HashMap<>();
        ApiRequest.request(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                LiveTvBean liveTvBean = LiveTvBean.parse(msg);
                liveTvList.clear();
                try {
                    // A null dt makes addAll throw; the exception is caught and the list stays
                    // empty, so the empty-state branch runs.
                    liveTvList.addAll(liveTvBean.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (liveTvList.size() > 0) {
                    rl_tab.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                    // The channel strip comes from the first date's channels, while setChannelList
                    // selects the last date's tab.
                    setChannelList(liveTvList.get(0).liveChannelList);
                } else {
                    rl_tab.setVisibility(View.INVISIBLE);
                    if (ll_no != null) {
                        // The last argument is 0 for an empty result and 1 in onFail.
                        EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    ChildWaitingDialog.dismissDialog();
                }
            }

            @Override
            public void onFail(String msg) {
                if (ll_no != null) {
                    rl_tab.setVisibility(View.INVISIBLE);
                    EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                ChildWaitingDialog.dismissDialog();
            }
        });
    }

    private List<LiveChannelListBean> channelList = new ArrayList<>();
    /**
     * True means the tabs are not built yet. It flips to false on the first call, so the tabs are
     * built only once even if this method runs again.
     */
    private boolean tabsInitialized = true;

    private void setChannelList(List<LiveChannelListBean> beans) {
        if (this.tabsInitialized) {
            this.tabsInitialized = false;
            tabEntities.clear();
            for (int i = 0; i < liveTvList.size(); i++) {
                tabEntities.add(new TabEntity(liveTvList.get(i).dateShow));
            }
            tabLayout.setTabData(tabEntities);
        }
        // Always selects the last date. With 7 dates, index 6 becomes both defaultDate and the
        // current tab.
        this.defaultDate = liveTvList.get(liveTvList.size() - 1).dateShow;
        this.date = liveTvList.get(liveTvList.size() - 1).dateShow;
        tabLayout.setCurrentTab(liveTvList.size() - 1);
        channelList.clear();
        try {
            channelList.addAll(beans);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first channel becomes the selection. With an empty list the earlier channel fields
        // stay unchanged, and getData shows its no-data toast if channelCode is still empty.
        if (channelList.size() > 0) {
            channelList.get(0).isSelect = true;
            channelId = channelList.get(0).id;
            channelName = channelList.get(0).channelName;
            channelCode = channelList.get(0).channelCode;
            bestvCode = channelList.get(0).bestvCode;
        }
        channelAdapter.clear();
        channelAdapter.addAll(channelList);
        getData();
    }

    private List<CurrentMediasBean.QualitysBean> qualitys=new ArrayList<>();
    private boolean offline=false;
    /**
     * An item with status 0 shows the error overlay and leaves the player untouched;
     * isPlaybackBlocked then sees that overlay and ignores rotation.
     */
    private void applyPlayBean(LivePlayListBean item, String name) {
        if (item.status == 0) {
            ll_error.setVisibility(View.VISIBLE);
            return;
        }
        ll_error.setVisibility(View.GONE);
        qualitys.clear();
        try {
            // live items use type 1 streams, replays use type 0 streams
            for (LivePlayListBean.QualitysBean media : item.qualitys) {
                if (item.liveNow) {
                    if (media.type == 1) {
                        CurrentMediasBean.QualitysBean quality = new CurrentMediasBean.QualitysBean();
                        quality.setNeedVipType(media.bitrateType);
                        quality.setQualityName(media.qualityName);
                        quality.setPurchased(media.purchased);
                        quality.setQualityShortName(media.qualityShortName);
                        quality.setQualityUrl(media.qualityUrl);
                        // Every quality carries the current channel's bestvCode, taken from the
                        // channel selection rather than from the item.
                        quality.setBestvCode(bestvCode);
                        qualitys.add(quality);
                    }
                } else {
                    if (media.type == 0) {
                        CurrentMediasBean.QualitysBean quality = new CurrentMediasBean.QualitysBean();
                        quality.setNeedVipType(media.bitrateType);
                        quality.setQualityName(media.qualityName);
                        quality.setPurchased(media.purchased);
                        quality.setQualityShortName(media.qualityShortName);
                        quality.setQualityUrl(media.qualityUrl);
                        quality.setBestvCode(bestvCode);
                        qualitys.add(quality);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mv != null) {
            // Passes whether the item is live, the channel name as the title, and the offline flag
            // computed by updateNetworkTip.
            mv.setRlook(item.liveNow);
            mv.setTitle(name);
            mv.applyMedias(qualitys,offline);
            if (mv.getVisibility() == View.INVISIBLE) {
                mv.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Does nothing until applyPlayBean has filled qualitys. Otherwise it hides the data tip and
     * reapplies the same media with offline set to true.
     */
    private void refreshQualities(){
        if(qualitys.size()==0){
            return;
        }
        if(ll_tip.getVisibility()== View.VISIBLE){
            ll_tip.setVisibility(View.GONE);
        }
        if (mv != null) {
            offline=true;
            mv.applyMedias(qualitys,true);
        }
    }
    private void stopPlayer() {
        if (mv != null) {
            mv.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mv != null) {
            // Releases the player and then drops the network listener only if it is still
            // registered.
            mv.release();
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
    }
    /**
     * Lets the first onVisible skip the refetch, because initData is already loading channels at
     * that point.
     */
    private boolean startedOnce=false;
    /** Every time the page shows (resumed and visible). */
    @Override
    protected void onVisible() {
        super.onVisible();
        resumed = true;
        if(startedOnce){
            // Re-enables the orientation listener that onPause disabled, but only if auto-rotate
            // was on when initPlayer ran.
            if (autoRotateEnabled) {
                orientationListener.enable();
            }
            updateNetworkTip();
            // Every return to the page jumps back to the last date, so the next getData takes the
            // auto-select path.
            if (liveTvList.size() > 0) {
                defaultDate = liveTvList.get(liveTvList.size() - 1).dateShow;
                date = liveTvList.get(liveTvList.size() - 1).dateShow;
                tabLayout.setCurrentTab(liveTvList.size() - 1);
            }
            if(!scanReturned){
                getData();
            }

        }
        startedOnce=true;

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        scanReturned = false;
        // Stops playback, clears timers and zeroes liveTime, so the page only plays again after a
        // later getData.
        resetAllState();
        orientationListener.disable();
    }

    @Override
    public void onChannelClick(LiveChannelListBean item, int position) {
        // Clicking the channel that is already selected does nothing, which avoids a refetch.
        if (channelId.equals(item.id)) {
            return;
        }
        for (LiveChannelListBean channel : channelList) {
            channel.isSelect = false;

        }
        channelId = item.id;
        channelName = item.channelName;
        channelCode = item.channelCode;
        item.isSelect = true;
        bestvCode = item.bestvCode;
        channelAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Rotation is ignored while the error overlay, either tip is showing, or no qualities are
     * loaded.
     */
    private boolean isPlaybackBlocked() {
        return ll_error.getVisibility() == View.VISIBLE || ll_tip.getVisibility() == View.VISIBLE || rl_tip.getVisibility() == View.VISIBLE || qualitys.size() < 1;
    }

    @OnClick({R.id.ll_no})
    protected void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_no) {
            // Retries only the program list. If channels never loaded, channelCode is empty and
            // getData shows its no-data toast.
            if (NetworkUtils.isConnected()) {
                getData();
            } else {
                ToastUtil.showTip("无法连接到网络");
            }
            return;
        }
    }
    /**
     * The full reset: stops the player, clears all timers and qualities, zeroes liveTime, and
     * forgets the current item.
     */
    private void resetAllState() {
        mv.hideLoadingImage();
        qualitys.clear();
        liveTime = 0;
        stopPlayer();
        handler.removeCallbacksAndMessages(null);
        currentPlay = null;
        currentIndex = 0;
    }
    /**
     * Like resetAllState but keeps liveTime, so play() continues the live clock instead of
     * reseeding it from the server time.
     */
    private void resetPlayState() {
        mv.hideLoadingImage();
        qualitys.clear();
        stopPlayer();
        handler.removeCallbacksAndMessages(null);
        currentPlay = null;
        currentIndex = 0;
    }
    /**
     * Keeps currentPlay and currentIndex, which onComplete needs in order to advance to the next
     * item.
     */
    private void clearPlayerState() {
        mv.hideLoadingImage();
        qualitys.clear();
        stopPlayer();
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Forgets the remembered date and channel and zeroes liveTime, but leaves selecting the item
     * to selectLivePlay.
     */
    private void resetSelection() {
        previousDate = "";
        previousChannelId = "";
        mv.hideLoadingImage();
        qualitys.clear();
        liveTime = 0;
        stopPlayer();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Turns sensor degrees into bands. Tilting into 225–315 or 45–135 can rotate the player, and
     * the upright and upside-down bands can exit full screen.
     */
    private class OrientationListener extends OrientationEventListener {
        OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (isPlaybackBlocked()) {
                return;
            }
            // OrientationEventListener reports 0–359, or -1 when the device lies flat; -1 fails
            // every band check and ends in the empty branch.
            int i = orientation;
            int i2 = getResources().getConfiguration().orientation;
            // device upright: leave full screen
            if ((i >= 0 && i < 45) || i > 315) {
                // Clearing the remembered band lets a later tilt sideways rotate again.
                SkyFragment.this.orientationLow = 0;
                SkyFragment.this.orientationHigh = 0;
                if (isFullScreen) {
                    return;
                }
                if (mv.getPlayState() == 11) {
                    mv.exitFullscreen();
                }
            } else if (i > 225 && i < 315) {
                if (i2 != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // Inside the band that was just used nothing happens. After a rotation at 270
                    // the band is 225–315, so 260 is ignored.
                    if (i > orientationLow && i < orientationHigh) {
                    } else {
                        // Rotates only when the player reports state 10, and remembers the band so
                        // further jitter inside it is ignored.
                        if (mv.getPlayState() == 10) {
                            mv.rotateToOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            SkyFragment.this.orientationLow = 225;
                            SkyFragment.this.orientationHigh = 315;
                        }
                        isFullScreen = false;
                    }
                } else {
                    return;
                }
            } else if (i > 45 && i < 135) {
                if (i2 != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    if (i > orientationLow && i < orientationHigh) {
                    } else {
                        if (mv.getPlayState() == 10) {
                            mv.rotateToOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            SkyFragment.this.orientationLow = 45;
                            SkyFragment.this.orientationHigh = 135;
                        }
                    }
                }
            } else if (i <= 135 || i >= 225) {
            } else {
                // device upside down: leave full screen
                SkyFragment.this.orientationLow = 0;
                SkyFragment.this.orientationHigh = 0;
                if (isFullScreen) {
                    return;
                }
                if (mv.getPlayState() == 11) {
                    mv.exitFullscreen();
                }
            }
        }
    }

    /**
     * Bounds of the last band that caused a rotation; both 0 means no band is remembered.
     */
    private float orientationLow;
    private float orientationHigh;

    private String channelId;
    private String channelName;
    private String channelCode;
    private String bestvCode;

    private LivePlayListBean currentPlay = null;
    private int currentIndex = 0;
    private String currentPlayId = "";
    private String date = "";
    // message 0 ticks the live clock, message 1 ticks the replay clock
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The live clock advances 1000 per 1000 ms tick. At the item's end it stops
                    // ticking and refetches, and on the default date that selects the new live
                    // item.
                    if (liveTime >= currentPlay.endTimeStamp) {
                        getData();
                    } else {
                        liveTime += time;
                        handler.sendEmptyMessageDelayed(0, time);
                    }
                    break;
                case 1:
                    // While a replay plays, a live clock that was already seeded keeps advancing,
                    // so returning to live stays in step with real time.
                    if (liveTime > 0) {
                        liveTime += time;
                    }
                    // The replay clock stops at the item's end and is not rescheduled.
                    if (playbackTime >= currentPlay.endTimeStamp) {
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        playbackTime += time;
                        handler.sendEmptyMessageDelayed(1, time);
                    }
                    break;
            }
        }
    };


    /**
     * Used both as the tick delay in milliseconds and as the amount added to each clock per tick.
     */
    private int time = 1000;
    private long playbackTime = 0;
    private long liveTime = 0;


    private void getData() {
        // Needs both a channel and a date; it also dismisses any loading dialog left open by
        // loadChannels.
        if (TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(date)) {
            ToastUtil.showMessage("没有数据");
            ChildWaitingDialog.dismissDialog();
            return;
        }
        String url = "https://api.example/cms/api/live/play/sky";
        Map<String, Object> params = new HashMap<>();
        params.put("channelCode", channelCode);
        params.put("date", date);
        ApiRequest.request(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                LiveChannelPlayListBean playListBean = LiveChannelPlayListBean.parse(msg);
                playList.clear();
                try {
                    playList.addAll(playListBean.dt.liveChannelPlayList);
                    playListAdapter.notifyDataSetChanged();
                    // On the default date the live item is reselected and played. On the date and
                    // channel last picked, the old index is highlighted again without restarting
                    // playback. Any other date scrolls to the top.
                    if (date.equals(defaultDate)) {
                        resetSelection();
                        selectLivePlay();
                    }else if(date.equals(previousDate) && channelId.equals(previousChannelId)){
                        // If the new list is shorter than currentIndex, the
                        // IndexOutOfBoundsException is caught and the list is still refreshed.
                        playList.get(currentIndex).isSelect = true;
                        playListAdapter.notifyDataSetChanged();
                        scrollToCurrent();
                    } else {
                        scrollListTo(mainLayoutManager, mRecyclerView, 0);
                    }
                } catch (Exception e) {
                    playListAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
                ChildWaitingDialog.dismissDialog();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showMessage(msg);
                ChildWaitingDialog.dismissDialog();
            }
        });
    }
    private void selectLivePlay() {
        currentPlay = null;
        for (LivePlayListBean bean : playList) {
            if (bean.liveNow) {
                // The first live item wins. With none, the first item is used.
                currentIndex = playList.indexOf(bean);
                bean.isSelect = true;
                currentPlayId = bean.playId;
                currentPlay = bean;
                break;
            }
        }
        // With no live item, or an empty list, currentPlay stays null and play() returns without
        // doing anything.
        if (currentPlay == null && playList.size() > 0) {
            currentIndex = 0;
            playList.get(0).isSelect = true;
            currentPlayId = playList.get(0).playId;
            currentPlay = playList.get(0);
        }
        playListAdapter.notifyDataSetChanged();
        scrollToCurrent();
        play();
    }

    /**
     * Clears pending ticks first so only one clock runs. Live items seed liveTime only if it is
     * still below 1, while replays always restart playbackTime from the item's timestamp.
     */
    private void play() {
        if (currentPlay == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        applyPlayBean(currentPlay, channelName);
        if(currentPlay.liveNow){
            if (liveTime < 1) {
                liveTime = currentPlay.serverTimeStamp;
            }
            handler.sendEmptyMessageDelayed(0, time);
        }else {
            playbackTime = currentPlay.timestamp;
            handler.sendEmptyMessageDelayed(1, time);
        }
    }

    public void onPlayItemClick(LivePlayListBean homePlayBean, int position) {
        // Clicking the item that is already playing does nothing.
        if (currentPlayId.equals(homePlayBean.playId)) {
            return;
        }
        // Keeps liveTime, unlike resetAllState, so switching back to the live item continues the
        // running clock.
        resetPlayState();
        currentPlayId = homePlayBean.playId;
        for (LivePlayListBean bean : playList) {
            bean.isSelect = false;
        }
        homePlayBean.isSelect = true;
        playListAdapter.notifyDataSetChanged();
        currentPlay = homePlayBean;
        currentIndex = position;
        // Remembered so getData can highlight this item again when the user returns to the same
        // date and channel.
        previousDate = date;
        previousChannelId = channelId;
        scrollToCurrent();
        play();
    }
    private void scrollToCurrent() {
        try {
            // Leaves two items above the current one; index 7 scrolls to 5, and indexes 0 to 2
            // scroll to 0.
            int pos = currentIndex > 2 ? currentIndex - 2 : 0;
            scrollListTo(mainLayoutManager, mRecyclerView, pos);
            // Repeats the scroll 300 ms later so it takes effect once the list has laid out newly
            // bound data.
            mRecyclerView.postDelayed(() -> scrollToCurrentDelayed(), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void scrollToCurrentDelayed() {
        int pos = currentIndex > 2 ? currentIndex - 2 : 0;
        scrollListTo(mainLayoutManager, mRecyclerView, pos);
    }
    /**
     * A target above the visible range, or below it, uses scrollToPosition. A visible target is
     * scrolled by its child's top offset to the top. With items 3 to 9 visible, target 5 uses
     * child 2.
     */
    private void scrollListTo(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItemPosition) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItemPosition) {
            int top = recyclerView.getChildAt(position - firstItemPosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private void requestCameraPermission(String[]... permissions) {
        // The scanner opens only when every requested permission is granted; any denial just shows
        // a toast.
        PermissionHelper.with(this).permission(permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted, boolean all) {
                if (all) {
                    Intent intent = new Intent(getActivity(), ScanBindDeviceActivity.class);
                    startActivityForResult(intent, 188);
                }
            }

            @Override
            public void onDenied(@NonNull List<String> denied, boolean never) {
                ToastUtil.showMessage("请手动去打开相册权限");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before the fragment resumes, so setting scanReturned here stops
        // the following onVisible from refetching over the cast.
        if (resultCode == Activity.RESULT_OK) {
            scanReturned=true;
            switch (requestCode) {
                case 188:
                    if (data != null) {
                        String url = data.getStringExtra("SCAN_RESULT");
                        // Hands the scanned text from the SCAN_RESULT extra to the player's
                        // castUrl.
                        mv.castUrl(url);
                    }
                    break;
            }
        }else {
            scanReturned = false;
        }
    }
}
