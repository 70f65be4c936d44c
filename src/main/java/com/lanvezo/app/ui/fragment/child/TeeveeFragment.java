/*
 * Shows a date-tabbed schedule of TV channels and plays the chosen program, live or as replay, in
 * an embedded video player. On first show it fetches the channel list, or reads a cached copy when
 * offline, builds one date tab per entry, selects a channel, then fetches that channel's program
 * list for the selected date and picks a program. Playback runs through startPlayTimer and
 * prepareQualities, which turn the program's stream entries into player qualities and start a
 * Handler clock that advances the position and reloads the schedule when a live program ends.
 * Shared fields such as channelId, selectedDate, playId, currentPlayBean and currentPlayIndex
 * carry the selection between callbacks, and the reset helpers each clear a different subset of
 * them. A sensor-driven orientation listener moves the player in and out of full screen, and a
 * scan result from a camera activity is passed to the player for casting.
 */
package com.lanvezo.app.ui.fragment.child;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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
import com.lanvezo.app.adapter.LiveTvAdapter;
import com.lanvezo.app.adapter.LiveTvChannelAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.LiveChannelListBean;
import com.lanvezo.app.model.databean.LiveChannelPlayListBean;
import com.lanvezo.app.model.databean.LivePlayListBean;
import com.lanvezo.app.model.databean.LiveTvBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import com.lanvezo.app.view.entity.TabEntity;
import com.lanvezo.app.util.ScreenUtil;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import com.lanvezo.app.util.PermissionUtils;
import player.callback.PlayerViewCallback;
import app.dlna.CastHelper;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 轮播节目页 (白天/黑夜)
public class TeeveeFragment extends LazyFragment implements LiveTvChannelAdapter.OnSelectListener, LiveTvAdapter.OnSelectListener
{
    // 视图组件
    @BindView(R.id.rl_tip) public RelativeLayout rl_tip;
    @BindView(R.id.ll_no) public LinearLayout ll_no;
    @BindView(R.id.iv_no) public ImageView iv_no;
    @BindView(R.id.tv_no) public TextView tv_no;
    @BindView(R.id.rl_mv) public RelativeLayout rl_mv;
    /**
     * The player view; every playback, mute, full-screen and cast call in this fragment goes
     * through it.
     */
    @BindView(R.id.mv) public IjkVideoPlayControl mv;
    @BindView(R.id.tab_layout) public CommonTabLayout tabLayout;
    @BindView(R.id.rv_child) public RecyclerView rv_child;
    @BindView(R.id.rv) public RecyclerView mRecyclerView;
    @BindView(R.id.rl_tab) public RelativeLayout rl_tab;

    // 数据列表
    public AdultActivity adultActivity;
    /**
     * Toggled by iv_select; when tv_play is tapped, the current time is stored under "seven_day"
     * if it is set, otherwise 0.
     */
    public boolean agreeChecked=false;
    /**
     * These four are always set together from one LiveChannelListBean; channelCode is the value
     * requestPlayList sends, and mediaCode, which comes from bestvCode, is copied into every
     * quality built by prepareQualities.
     */
    public String channelId,channelName,channelCode,mediaCode;
    public LiveTvChannelAdapter channelAdapter;
    /**
     * One entry per date tab, in tab order; the last entry is treated as the default date
     * (lastDate).
     */
    public List<LiveTvBean> liveTvBeans=new ArrayList<>();
    public ArrayList<CustomTabEntity> tabDates=new ArrayList<>();
    /**
     * Passed to LiveTvAdapter's constructor; the fragment clears and refills this list and then
     * calls notifyDataSetChanged on the adapter.
     */
    public List<LivePlayListBean> playList=new ArrayList<>();
    public LiveTvAdapter playListAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * True until the player's first onStart, which mutes it and clears this flag.
     */
    public boolean needMute=true;
    /**
     * lastDate is the dateShow of the last liveTvBeans entry; playDate and playChannelId record
     * where onPlayClick picked a program, so requestPlayList can re-highlight it when the user
     * returns to that date and channel.
     */
    public String lastDate="",playDate="",playChannelId="";

    // 播放状态
    public boolean resumed=false;
    /**
     * scanned is set by a successful scan result and blocks the channel reload in
     * onNetworkAvailable; livePending turns true 2 s after qualities are loaded; vipLoginShowing
     * is true while the login dialog is up and blocks both rotation and reloads.
     */
    public boolean scanned=false,livePending=false,vipLoginShowing=false;

    /**
     * Registered in initView and unregistered in onDestroy; a reconnect while the fragment is
     * visible re-checks the mobile-data tip and reloads the program list for the current channel
     * and date, not the channel list.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener()
    {
        @Override
        public void onDisconnected() {}
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType)
        {
            if (resumed){
                initClickListeners();
                requestPlayList();
            }
        }
    };

    // ---------- 生命周期 ----------
    @Override
    public void initView()
    {
        if (ll_no!=null) ll_no.setVisibility(View.GONE);
        // The cast means the host activity must be an AdultActivity; any other host throws
        // ClassCastException here.
        adultActivity= (AdultActivity) getActivity();

        //适配夜间
        ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()?R.color.blackordinary_night:R.color.blackordinary);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        // Player height is a fraction of screen width: 0.3652174 when width exceeds height, else
        // 0.56; for example a 1080 px wide portrait screen gets 1080 * 0.56 = 604.8, truncated to
        // 604.
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight=screenWidth > ScreenUtil.getScreenHeight() ? (int)(screenWidth * 0.3652174f) : (int) (screenWidth * 0.56f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        rl_mv.setLayoutParams(lp);
        // A tab change only switches the date; channelCode is kept, so the same channel's programs
        // are requested for the new date, and reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedDate=liveTvBeans.get(position).dateShow;
                requestPlayList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        // Also called from every onNetworkAvailable, so a change of the feature flag while hidden
        // is picked up on the next show.
        updateTabColors();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_tv;
    }

    @Override
    public void onFirstShow()
    {
        // initRecyclerViews must run before any processChannelList path because it creates
        // channelAdapter and playListAdapter, and initPlayer creates orientationListener, which
        // onHidden and onNetworkAvailable use.
        initClickListeners();
        initRecyclerViews();
        initPlayer();

        // Offline, the channel list comes from the JSON that requestChannelList cached under this
        // class name.
        if (NetworkUtils.isConnected())
        {
            requestChannelList();
        }
        else
        {
            try
            {
                DbBean dbBean= DaoManager.select(TeeveeFragment.class.getName());
                if (dbBean!=null){
                    Entity<List<LiveTvBean>> entity= LiveTvBean.parse(dbBean.getJson());
                    liveTvBeans.clear();
                    liveTvBeans.addAll(entity.dt);
                    if (liveTvBeans.size()>0)
                    {
                        rl_tab.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.GONE);
                        // The channel strip is filled from the first date's channels;
                        // processChannelList then tries the cached program list because the device
                        // is offline.
                        processChannelList(liveTvBeans.get(0).liveChannelList);

                    }
                    else
                    {
                        rl_tab.setVisibility(View.INVISIBLE);
                        if (ll_no!=null)
                        {
                            // State 0 is passed for an empty cached list, 2 when nothing is cached
                            // and 1 when the online request fails.
                            EmptyStateHelper.applyLiveVideoState(iv_no,tv_no,0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                }else
                {
                    if (ll_no!=null)
                    {
                        EmptyStateHelper.applyLiveVideoState(iv_no,tv_no,2);
                        ll_no.setVisibility(View.VISIBLE);
                    }

                }

            }
            catch (Exception e)
            {
                // If the cached JSON cannot be parsed or applied, the error is only logged and
                // neither the tabs nor the empty view are changed.
                e.printStackTrace();

            }

        }

    }

    @Override
    public void onHidden()
    {
        // Stops the clock and the player and drops currentPlayBean and currentPlayIndex, but keeps
        // playDate and playChannelId.
        resumed=false;
        resetPlayer();
        scanned=false;
        clearPlayback();
        // Disabled so a hidden fragment cannot switch the player into full screen.
        orientationListener.disable();
       // With the device id cleared, the next processChannelList keeps the channel by channelId
       // rather than by device id.
       CastManager.getInstance().setDeviceId("");

    }

    @Override
    public void onNetworkAvailable()
    {

        CastManager.getInstance().setChannelName("TV");
        EventTracker.trackPageView(getContext(), "轮播TV");
        resumed=true;
        // wasVisible is only set at the end, so this block is skipped on the first call and runs
        // on every later show.
        if (wasVisible)
        {
            if (AppUtils.getAutoRotateSetting() == 1) orientationListener.enable();
            initClickListeners();
            if (liveTvBeans.size()>0)
            {
                // Selects the last date, the same default that processChannelList applies.
                lastDate=liveTvBeans.get(liveTvBeans.size()-1).dateShow;
                selectedDate=liveTvBeans.get(liveTvBeans.size()-1).dateShow;
                tabLayout.setCurrentTab(liveTvBeans.size()-1);
            }
            // The channel list is reloaded only when not returning from a scan, no login dialog is
            // open and the scan background is hidden.
            if (!scanned&&!vipLoginShowing && rl_scan_bg.getVisibility()==View.GONE)requestChannelList();
        }
        wasVisible=true;
        updateTabColors();
    }

    /**
     * Used before selectDefaultPlay: clears playDate, playChannelId, the live clock and the
     * current program, but keeps currentPlayIndex, which selectDefaultPlay recomputes.
     */
    private void resetState()
    {
        playDate="";
        playChannelId="";
        stopVideo();
        qualities.clear();
        currentTime=0;
        clearPlayback();
        currentPlayBean=null;
    }

    /**
     * Used by onHidden: clears the clock, the current program and its index, but keeps playDate
     * and playChannelId.
     */
    private void resetPlayer()
    {
        stopVideo();
        qualities.clear();
        currentTime=0;
        clearPlayback();
        currentPlayBean=null;
        currentPlayIndex=0;
    }

    /**
     * Used by onPlayClick: keeps currentTime, so a live program started next continues the running
     * clock instead of reseeding it from serverTimeStamp.
     */
    private void resetPlaying()
    {
        stopVideo();
        qualities.clear();
        clearPlayback();
        currentPlayBean=null;
        currentPlayIndex=0;
    }

    @Override
    public void onPlayClick(LivePlayListBean bean,int position)
    {
        // Tapping the program that is already playing does nothing.
        if (playId.equals(bean.playId)) return;
        resetPlaying();
        playId=bean.playId;
        for (LivePlayListBean livePlayListBean : playList) livePlayListBean.isSelect = false;
        bean.isSelect = true;
        playListAdapter.notifyDataSetChanged();
        currentPlayBean = bean;
        currentPlayIndex=position;
        // Records where this program was picked so a later requestPlayList on the same date and
        // channel can re-highlight currentPlayIndex.
        playDate=selectedDate;
        playChannelId=channelId;
        scrollToCurrentPlay();
        // Builds the qualities for the tapped program and starts the live or replay clock.
        startPlayTimer();
    }

    @Override
    public void onChannelClick(LiveChannelListBean bean,int position)
    {
        // Tapping the selected channel is ignored; otherwise only the channel changes and
        // selectedDate is kept.
        if (channelId.equals(bean.id)) return;

        for (LiveChannelListBean item : channelList) item.isSelect = false;
        channelId=bean.id;
        channelName=bean.channelName;
        channelCode=bean.channelCode;
        mediaCode=bean.bestvCode;
        bean.isSelect = true;
        channelAdapter.notifyDataSetChanged();
        // The new program list auto-selects and plays a program only when selectedDate equals
        // lastDate.
        requestPlayList();

    }

    // 设备绑定（扫描二维码）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode ==Activity.RESULT_OK)
        {
            // Any successful result sets scanned, but only a result for request code 188 that
            // carries data is sent to the player for casting.
            scanned=true;
            if (requestCode==188&&data!=null)
            {
                String result=data.getStringExtra("SCAN_RESULT");
                mv.castToDevice(result);
            }
        }
        else
        {
            // A cancelled or failed scan clears the flag, so the next onNetworkAvailable may
            // reload the channel list again.
            scanned=false;
        }

    }

    //生命周期处理
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (mv!=null)
        {
            mv.onDestroy();
            mv.stopPlayback();
        }
        // Unregisters only if still registered, so a repeated destroy does not unregister twice.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Forwards the fragment's pause and resume to the player.
        if (mv != null) {
            mv.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mv != null) {
            mv.onResume();
        }
    }

    // 按钮动作
    @OnClick({R.id.ll_no})
    public void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_no:
                // Tapping the empty-state view retries the channel list when a network is
                // available.
                if (NetworkUtils.isConnected())
                {
                    requestChannelList();
                }
                else
                {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    /***************************************************横竖屏切换*********************************************************/
    public class RotationListener extends OrientationEventListener
    {
        public RotationListener(Context context)
        {
            super(context);
        }

        @Override
        public void onOrientationChanged(int valueInDegree)
        {
            // Rotation is ignored while an error, data tip or mute tip is visible, while no
            // quality is loaded, or while the login dialog is open.
            if (isTipShowing()) return;

            int orientation = screenOrientation;
            int orientationDir = orientationDirection;

            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN; it resets lastRotation so the
            // next valid reading is only recorded.
            if (valueInDegree == -1) {
                lastRotation = valueInDegree;
                return;
            }

            // The first valid reading after an unknown one is stored without acting, so a single
            // reading cannot switch the screen.
            if (lastRotation == -1) {
                lastRotation = valueInDegree;
                return;
            }

            lastRotation = valueInDegree;

            // Bands: within 15 degrees of 0 gives portrait with direction 1, 255 to 285 landscape
            // with 0, 75 to 105 landscape with 8, and 165 to 195 is ignored; any other angle keeps
            // the current values, so nothing changes. For example 270 gives landscape 0, 90 gives
            // landscape 8 and 350 gives portrait.
            if (valueInDegree <= 345 && valueInDegree > 15)
            {
                if (valueInDegree <= 195 && valueInDegree > 165)
                {
                    return;
                }
                if (valueInDegree <= 285 && valueInDegree > 255)
                {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    orientationDir = 0;
                }
                else if (valueInDegree <= 105 && valueInDegree > 75)
                {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    orientationDir = 8;
                }
            }
            else
            {
                orientation = Configuration.ORIENTATION_PORTRAIT;
                orientationDir = 1;
            }

            // Acts on a change between portrait and landscape, and also on a direct flip between
            // the two landscape directions, for example a reading of 90 while in direction 0
            // re-enters full screen with 8.
            if (orientation != screenOrientation
                    || ((orientationDirection == 0) && (orientationDir == 8))
                    || ((orientationDirection == 8) && (orientationDir==0)))
            {
                screenOrientation = orientation;
                orientationDirection = orientationDir;

                // Directions 0 and 8 are passed as they are to the player; portrait leaves full
                // screen only if it is currently full screen.
                if (orientationDirection == 0)
                {
                    fullScreen=true;
                    mv.enterFullScreenWithOrientation(0);
                }
                else if (orientationDirection == 8)
                {
                    fullScreen=true;
                    mv.enterFullScreenWithOrientation(8);
                }
                else if (fullScreen)
                {
                    mv.exitFullScreen();
                }
            }
        }
    }

    /**
     * An empty qualities list also counts, so rotation stays off until a playable program is
     * loaded.
     */
    private boolean isTipShowing()
    {
        return ll_error.getVisibility()==View.VISIBLE||
                ll_tip.getVisibility()==View.VISIBLE||
                rl_tip.getVisibility()==View.VISIBLE||
                qualities.size()<1 ||
                vipLoginShowing;
    }

    //----------轮播TV解析----------

    public String selectedDate ="",playId="";
    /**
     * onChannelClick and processChannelList clear and set isSelect on these beans before
     * channelAdapter is notified or refilled.
     */
    public List<LiveChannelListBean> channelList=new ArrayList<>();
    public RotationListener orientationListener;
    /**
     * Forces the first processChannelList to build the date tabs.
     */
    public boolean firstLoad=true;
    public boolean wasVisible=false;
    @BindView(R.id.ll_tip) public LinearLayout ll_tip;
    @BindView(R.id.rl_scan_bg) public RelativeLayout rl_scan_bg;
    @BindView(R.id.tv_play) public TextView tv_play;
    @BindView(R.id.iv_select) public ImageView iv_select;
    @BindView(R.id.ll_error) public LinearLayout ll_error;
    public float touchStartX, touchStartY;
    /**
     * screenOrientation holds a Configuration orientation constant, orientationDirection holds 0,
     * 8 or 1 as set by RotationListener, and lastRotation holds the last angle or -1.
     */
    public int screenOrientation;
    public int orientationDirection;
    public int lastRotation;

    //请求直播TV渠道列表
    private void requestChannelList()
    {

        prepareRequests();

       String url="https://api.example/cms/api/live/channels/v3";
       Map<String,Object> params=new HashMap<>();

       // Every callback path calls releaseRequests, pairing it with prepareRequests above.
       ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
           @Override
           public void onSuccess(String r)
           {
               Entity<List<LiveTvBean>> e= LiveTvBean.parse(r);
               // liveTvBeans is cleared before the try, so if the parsed list cannot be added the
               // code falls through to the empty state with state 0.
               liveTvBeans.clear();
               try {
                   liveTvBeans.addAll(e.dt);
                   // Caches the raw channel response under the class name, once its list has
                   // been read. onFirstShow reads it back when there is no network.
                   DaoManager.insert(r,TeeveeFragment.class.getName());

               } catch (Exception es) {
                   es.printStackTrace();
               }
               releaseRequests();
               if (liveTvBeans.size()>0)
               {
                   rl_tab.setVisibility(View.VISIBLE);
                   if (ll_no!=null) ll_no.setVisibility(View.GONE);
                   // The channel strip takes the first entry's liveChannelList, while
                   // processChannelList selects the last date tab.
                   processChannelList(liveTvBeans.get(0).liveChannelList);
               }
               else
               {
                   rl_tab.setVisibility(View.INVISIBLE);
                   if (ll_no!=null)
                   {
                       EmptyStateHelper.applyLiveVideoState(iv_no,tv_no,0);
                       ll_no.setVisibility(View.VISIBLE);
                   }
                   releaseRequests();
               }
           }

           @Override
           public void onFail(String msg)
           {
               // On failure the tabs are hidden and the empty view shows state 1; tapping it
               // retries.
               if (ll_no!=null)
               {
                   rl_tab.setVisibility(View.INVISIBLE);
                   EmptyStateHelper.applyLiveVideoState(iv_no,tv_no,1);
                   ll_no.setVisibility(View.VISIBLE);
               }
               releaseRequests();
           }
       });
    }

    private void updateTabColors()
    {
        // The same isFeatureDisabled flag that picks the empty-view background in initView picks a
        // white/grey or red/grey tab palette.
        tabLayout.setTextSelectColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#FFFFFF"):Color.parseColor("#ED0022"));
        tabLayout.setTextUnselectColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled()?"#606060":"#8C8C8C"));
        tabLayout.setIndicatorColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#FFFFFF"):Color.parseColor("#ED0022"));
    }

    private void processChannelList(List<LiveChannelListBean> beans)
    {
        // Date tabs are rebuilt whenever the dates change. Their positions match liveTvBeans, and
        // the tab listener relies on that match when it indexes the list.
        if (firstLoad||tabsChanged())
        {
            firstLoad=false;
            tabDates.clear();

            for (int i = 0; i < liveTvBeans.size(); i++)  tabDates.add(new TabEntity(liveTvBeans.get(i).dateShow));

            tabLayout.setTabData(tabDates);

        }

        // Always switches to the last date, so lastDate equals selectedDate and requestPlayList
        // auto-selects a program.
        lastDate=liveTvBeans.get(liveTvBeans.size()-1).dateShow;
        selectedDate =liveTvBeans.get(liveTvBeans.size()-1).dateShow;
        tabLayout.setCurrentTab(liveTvBeans.size()-1);

        channelList.clear();

        try {
            // addAll(null) throws NullPointerException; that is logged and channelList stays
            // empty, so no channel is selected.
            channelList.addAll(beans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelList.size()>0)
        {
            // Without a cast device id, the channel matching channelId is kept, or the first
            // channel on the first load; with a device id, the channel whose id matches it is
            // selected. When nothing matches, every channel is deselected and the channel fields
            // keep their old values.
            if (TextUtils.isEmpty(CastManager.getInstance().getDeviceId()))
            {
                if (!TextUtils.isEmpty(channelId))
                {
                    for (int i = 0; i < channelList.size(); i++)
                    {
                        LiveChannelListBean bean = channelList.get(i);
                        bean.isSelect = false;
                        if (channelId.equalsIgnoreCase(bean.id))
                        {
                            bean.isSelect = true;
                            channelId=bean.id;
                            channelName=bean.channelName;
                            channelCode=bean.channelCode;
                            mediaCode=bean.bestvCode;
                            bean.isSelect = true;
                            rv_child.scrollToPosition(i);
                        }

                    }
                }
                else
                {
                    channelList.get(0).isSelect=true;
                    channelId=channelList.get(0).id;
                    channelName=channelList.get(0).channelName;
                    channelCode=channelList.get(0).channelCode;
                    mediaCode=channelList.get(0).bestvCode;

                }
            }
            else
            {
                for (int i = 0; i < channelList.size(); i++)
                {
                    LiveChannelListBean bean = channelList.get(i);
                    bean.isSelect = false;
                    if (CastManager.getInstance().getDeviceId().equalsIgnoreCase(bean.id))
                    {
                        bean.isSelect = true;
                        channelId=bean.id;
                        channelName=bean.channelName;
                        channelCode=bean.channelCode;
                        mediaCode=bean.bestvCode;
                        bean.isSelect = true;
                        rv_child.scrollToPosition(i);
                    }

                }
                // Only this branch notifies the adapter; it is also cleared and refilled right
                // below in every case.
                channelAdapter.notifyDataSetChanged();
            }


        }
        // Refilling the adapter shows the selection flags set above.
        channelAdapter.clear();
        channelAdapter.addAll(channelList);

        if (NetworkUtils.isConnected())
        {
            requestPlayList();
        }
        else
        {
            try
            {
                // Offline, the program list comes from the cache key with the "OTHER" suffix
                // written by requestPlayList; it is shown but nothing is selected or played.
                DbBean dbBean=DaoManager.select(TeeveeFragment.class.getName()+"OTHER");
                if (dbBean!=null)
                {
                    Entity<LiveChannelPlayListBean> entity= LiveChannelPlayListBean.parse(dbBean.getJson());
                    playList.clear();
                    playList.addAll(entity.dt.liveChannelPlayList);
                    playListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    /**
     * Compares tab titles with dateShow position by position; for example tabs [A, B] against
     * dates [B, C] differ at index 0 and return true.
     */
    private boolean tabsChanged()
    {
        if (tabDates.size()!=liveTvBeans.size()) return true;
        for (int i = 0; i < tabDates.size(); i++)
        {
            if (!TextUtils.equals(tabDates.get(i).getTabTitle(),liveTvBeans.get(i).dateShow)) return true;
        }
        return false;
    }

    private void requestPlayList()
    {
        // Both a channel code and a date are required; without them only a toast is shown and
        // nothing is requested.
        if (TextUtils.isEmpty(channelCode)||TextUtils.isEmpty(selectedDate ))
        {
            ToastUtil.showSmallToast("没有数据");
            return;
        }

        Map<String,Object> params=new HashMap<>();
        params.put("channelCode",channelCode);
        params.put("date",selectedDate);

         ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/live/play/v3", params, new ApiCallback() {
            @Override
            public void onSuccess(String r)
            {
                Entity<LiveChannelPlayListBean> entity= LiveChannelPlayListBean.parse(r);
                playList.clear();
                try
                {
                    // The raw response is cached before the list is applied, so the offline path
                    // in processChannelList can show it later.
                    DaoManager.insert(r,TeeveeFragment.class.getName()+"OTHER");
                    playList.addAll(entity.dt.liveChannelPlayList);
                    playListAdapter.notifyDataSetChanged();

                    // Three outcomes: on the last date the player is reset and a program
                    // auto-selected; on the date and channel where onPlayClick picked a program
                    // its row is re-highlighted; otherwise the list scrolls to the top without
                    // selecting or playing.
                    if (selectedDate.equals(lastDate))
                    {
                        resetState();
                        selectDefaultPlay();
                    }
                    else if (selectedDate.equals(playDate)&&channelId.equals(playChannelId))
                    {
                        // currentPlayIndex must be inside the new list; an index out of range
                        // throws and lands in the catch below.
                        playList.get(currentPlayIndex).isSelect=true;
                        playListAdapter.notifyDataSetChanged();
                        scrollToCurrentPlay();
                    }
                    else
                    {
                        scrollToIndex(layoutManager,mRecyclerView,0);
                    }
                }
                catch (Exception e)
                {
                    // The adapter is still refreshed so the cleared or partly filled list is
                    // shown.
                    playListAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }

                releaseRequests();

            }

            @Override
            public void onFail(String msg)
            {
                ToastUtil.showSmallToast(msg);
                releaseRequests();
            }
        });
    }

    /**
     * Positions above the first visible row and below the last use scrollToPosition; a visible row
     * is scrolled by its top offset so it lands at the top. For example first 3, last 8, pos 5
     * scrolls by the top of child 2.
     */
    private void scrollToIndex(LinearLayoutManager mLayoutManager, RecyclerView mRecyclerView,int pos)
    {
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (pos <= firstItem){
            mRecyclerView.scrollToPosition(pos);
        }else if (pos <= lastItem){
            int top = mRecyclerView.getChildAt(pos - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        }
        else
        {
            mRecyclerView.scrollToPosition(pos);
        }
    }

    private void initRecyclerViews()
    {
        // If the views are not bound this returns before the adapters exist.
        if (rv_child==null) return;

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        // The channel strip scrolls horizontally; the program list keeps its layoutManager in a
        // field for scrollToIndex.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_child.setLayoutManager(linearLayoutManager);
        channelAdapter=new LiveTvChannelAdapter(getContext());
        channelAdapter.setOnSelectListener(this);
        rv_child.setAdapter(channelAdapter);

        layoutManager=new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        playListAdapter=new LiveTvAdapter(getContext(),playList);
        playListAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(playListAdapter);
    }

    // 0：直播计时，1：回看计时
    @SuppressLint("HandlerLeak")
    public Handler handler=new Handler()
    {
        // Message 0 is the live clock and 1 the replay clock; each tick advances by timerInterval
        // and schedules the next. With currentTime 1000, endTimeStamp 3000 and interval 1000, the
        // ticks bring it to 2000, then 3000, and the third tick reloads the list.
        @Override
        public void handleMessage(@NonNull Message msg) {

            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    if (currentTime>=currentPlayBean.endTimeStamp)
                    {
                        // Clearing playId makes selectDefaultPlay pick the liveNow item of the
                        // reloaded list instead of the finished one.
                        playId="";
                        requestPlayList();
                    }
                    else
                    {
                        // Once livePending has turned true, 2 s after loading, every live tick
                        // calls stopVideo.
                        if (livePending)
                        {
                            stopVideo();

                        }
                        currentTime+=timerInterval;
                        handler.sendEmptyMessageDelayed(0,timerInterval);
                    }

                    break;

                case 1:
                    currentTime+=timerInterval;
                    // Replay stops all timer messages once playTime reaches the program's end;
                    // currentTime also advances on each tick.
                    if (playTime>=currentPlayBean.endTimeStamp)
                    {
                        handler.removeCallbacksAndMessages(null);

                    }
                    else
                    {
                        playTime+=timerInterval;
                        handler.sendEmptyMessageDelayed(1,timerInterval);

                    }
                    break;
            }
        }
    };

    /**
     * Only hides the player's guide image.
     */
    private void stopVideo()
    {
        if (mv!=null)
        {
            mv.hideGuideImage();
        }

    }
    /**
     * Used when a program completes; like resetPlaying it keeps currentTime.
     */
    private void clearQualities()
    {
        stopVideo();
        qualities.clear();
        clearPlayback();
    }

    /**
     * Priority: the item whose playId matches (ignoring case), then the item flagged liveNow, then
     * the first item. currentPlayBean is null on entry because resetState runs first, which lets
     * the final fallback work.
     */
    private void selectDefaultPlay()
    {
        Boolean isSelect=false;

        if (!TextUtils.isEmpty(playId))
        {
            for (LivePlayListBean bean : playList)
            {
                if (playId.equalsIgnoreCase(bean.playId)) {
                    currentPlayIndex = playList.indexOf(bean);
                    bean.isSelect = true;
                    isSelect = true;
                    playId = bean.playId;
                    currentPlayBean = bean;
                    break;
                }

            }

            if (!isSelect)
            {
                for (LivePlayListBean bean : playList)
                {
                    if (bean.liveNow) {
                        currentPlayIndex = playList.indexOf(bean);
                        bean.isSelect = true;
                        playId = bean.playId;
                        currentPlayBean = bean;
                        break;
                    }
                }
            }

        }

        else
        {
            for (LivePlayListBean bean : playList)
            {
                if (bean.liveNow) {
                    currentPlayIndex = playList.indexOf(bean);
                    bean.isSelect = true;
                    playId = bean.playId;
                    currentPlayBean = bean;
                    break;
                }
            }
        }

        // Falls back to the first program when no match and no live item is found; an empty list
        // leaves nothing selected and startPlayTimer returns at once.
        if (currentPlayBean==null&&playList.size()>0)
        {
            currentPlayIndex=0;
            playList.get(0).isSelect=true;
            playId= playList.get(0).playId;
            currentPlayBean = playList.get(0);
        }

        playListAdapter.notifyDataSetChanged();
        scrollToCurrentPlay();
        startPlayTimer();


    }

    /**
     * Scrolls so the current item sits two rows below the top: index 5 targets 3, index 1 targets
     * 0. The second pass after 300 ms reads currentPlayIndex as it is at that time.
     */
    private void scrollToCurrentPlay()
    {
        try
        {
            scrollToIndex(layoutManager,mRecyclerView,currentPlayIndex>2?currentPlayIndex-2:0);
            mRecyclerView.postDelayed(()->scrollToIndex(layoutManager,mRecyclerView,currentPlayIndex>2?currentPlayIndex-2:0),300);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Timestamps are in milliseconds (prepareQualities divides by 1000 for seconds), matching the
     * 1000 ms timer step.
     */
    public long playTime=0,currentTime=0;
    public int timerInterval=1000;//播放更新时间间隔
    public LivePlayListBean currentPlayBean=null;
    public int currentPlayIndex=0;

    /**
     * Removing all messages first leaves at most one clock running.
     */
    private void startPlayTimer()
    {
        if (currentPlayBean==null) return;

        handler.removeCallbacksAndMessages(null);

        prepareQualities(currentPlayBean,currentPlayBean.title);

        if (currentPlayBean.liveNow)
        {
            // A live clock is seeded from serverTimeStamp only after a reset zeroed it; otherwise
            // the existing value continues.
            if (currentTime<1)
            {
                currentTime=currentPlayBean.serverTimeStamp;
            }
            handler.sendEmptyMessageDelayed(0,timerInterval);
        }
        else
        {
            // Replay starts its clock at the program's own timestamp.
            playTime=currentPlayBean.timestamp;
            handler.sendEmptyMessageDelayed(1,timerInterval);
        }
    }
    /**
     * Filled by prepareQualities; empty means nothing playable, which also blocks rotation.
     */
    public List<CurrentMediasBean.QualitysBean> qualities=new ArrayList<>();
    /**
     * False while the mobile-data tip is shown; passed to loadPlaybackQualities as its second
     * argument.
     */
    public boolean playbackReady=false;
    private void playQualities()
    {
        // Called from tv_play after the data tip; it loads the already built qualities with true.
        if (qualities.size()==0) return;

        if  (ll_tip.getVisibility()==View.VISIBLE) ll_tip.setVisibility(View.GONE);
        if (mv!=null)
        {
            playbackReady=true;
            livePending=false;
            mv.loadPlaybackQualities(qualities,true,false,false);
            // livePending turns true 2 s after loading, which starts the live tick's stopVideo
            // calls.
            mv.postDelayed(() -> livePending=true,2000);
        }
    }

    public boolean fullScreen;
    private void initPlayer()
    {
        // Any Throwable in setup is logged and the steps after it are skipped.
        try
        {
            PlayerViewCallback videoCallback=new PlayerViewCallback()
            {
                @Override
                public void onStart()
                {
                    // Mutes on the first start, or whenever the player reports its mute state;
                    // needMute is then false.
                    if (needMute||mv.getCurrentPlayMuteState())
                    {
                        mv.setMute(true);
                        needMute=false;

                    }
                }

                @Override
                public void onStop() {}

                public void onPrepared() {}

                @Override
                public void onComplete()
                {
                    clearQualities();
                    // Advances to the next program in the list; after the last one nothing more is
                    // started.
                    currentPlayIndex++;
                    if (playList.size()>currentPlayIndex)
                    {
                        currentPlayBean =playList.get(currentPlayIndex);
                        playId=currentPlayBean.playId;
                        for (LivePlayListBean livePlayListBean : playList) livePlayListBean.isSelect = false;
                        playList.get(currentPlayIndex).isSelect = true;
                        playListAdapter.notifyDataSetChanged();
                        scrollToCurrentPlay();
                        startPlayTimer();
                    }

                }

                @Override
                public void onError() {}

                @Override
                public void onPlayProgress(int position, float currentSecond) {}

                @Override
                public void onConfigLoaded(CastHelper.ClearCallback clearCallback)
                {
                    CastHelper.showClearDialog(getActivity(), clearCallback);

                }

                @Override
                public void onViewReady()
                {
                    scanned=false;
                    // Without camera permission the scan starts from requestPermissionsAsync once
                    // all permissions are granted.
                    if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA))
                    {
                        requestPermissionsAsync(new String[]{Manifest.permission.CAMERA});
                        return;
                    }
                    // Request code 188 is the one onActivityResult checks before casting.
                    startActivityForResult(new Intent(getActivity(), ScanBindDeviceActivity.class), 188);

                }

                public void onFullScreenEntered()
                {
                    // Entering full screen always unmutes.
                    mv.setMute(false);
                    fullScreen=true;
                }

                public void onFullScreenExited()
                {
                    fullScreen=false;
                    scrollToCurrentPlay();
                }

                @Override
                public void onBack()
                {
                    // Back leaves full screen only when getPlayState returns 11.
                    if (mv!=null&&mv.getPlayState()== 11) mv.exitFullScreen();

                }

                @Override
                public void onPause() {}

                @Override
                public void onResume() {}

                @Override
                public void onReplay() {}

                @Override
                public void onSpeedChanged(int position, double speed) {}
            };
            if (mv!=null)
            {
                mv.setMode(104);
                mv.setPlayListener(videoCallback);

            }

            // Created here, so onHidden and onNetworkAvailable rely on initPlayer having run.
            orientationListener=new RotationListener(getActivity());

            contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener()
            {
                @Override
                public void onWindowFocusChanged(boolean b)
                {
                    // On regaining focus while shown, the listener follows the auto-rotate
                    // setting: enabled only when it is 1.
                    if (b&&resumed)
                    {
                        if (AppUtils.getAutoRotateSetting() == 1)
                            orientationListener.enable();
                       else
                            orientationListener.disable();
                    }
                }
            });
            // The VIP prompt pauses playback and opens the login dialog; dismissing it reloads the
            // channel list, while success only clears the flag.
            mv.setOnVipLoginListening(new BestvBaseVideoPlayControl.OnVipLoginListening() {
                @Override
                public void onVipLogin() {
                    vipLoginShowing=true;
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onDisappear() {
                            vipLoginShowing=false;
                            requestChannelList();
                        }

                        @Override
                        public void onSuccess() {
                            vipLoginShowing=false;
                        }
                    });
                    mv.pausePlayback();
                }
            });
        }
        catch (Throwable e)
        {
            e.printStackTrace();

        }
    }

    private void initClickListeners()
    {

        // Besides click listeners, this decides the data tip; each call replaces the listeners set
        // before.
        if (ll_tip==null) return;
        // On mobile data with isDefaultEnabled, the tip is shown and playbackReady is false, so
        // prepareQualities loads without the ready flag until tv_play is tapped.
        if ((NetworkUtils.isMobileData()&&BesApplication.getInstance().isDefaultEnabled()))
        {

            ll_tip.setVisibility(View.VISIBLE);
            playbackReady=false;
        }else
        {
            ll_tip.setVisibility(View.GONE);
            playbackReady=true;
            if (BesApplication.getInstance().isMuteTipEnabled())
            {
                // The mute tip hides itself after 1.5 s and "tv_mute_tip" is stored as false.
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE),1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }
        }
        rl_tip.setOnClickListener(v -> rl_tip.setVisibility(View.GONE));

        tv_play.setOnClickListener(v ->
        {
            if (BesApplication.getInstance().isMuteTipEnabled())
            {
                rl_tip.setVisibility(View.VISIBLE);
                rl_tip.postDelayed(() -> rl_tip.setVisibility(View.GONE),1500);
                AppConfig.store.putBoolean("tv_mute_tip", false);
            }

            // Stores the time of the tap under "seven_day" when agreeChecked is set, else 0, and
            // sets "net_tip" to false.
            playQualities();
            AppConfig.store.putLong("seven_day",agreeChecked ? System.currentTimeMillis() : 0L);
            AppConfig.store.putBoolean("net_tip", false);

        });
        iv_select.setOnClickListener(v ->
        {
            // Flips agreeChecked and swaps the checkbox image to match.
            agreeChecked=!agreeChecked;
            iv_select.setImageResource(agreeChecked?R.mipmap.xuanzhong:R.mipmap.login_unselect);
        });
    }

    private void clearPlayback()
    {
        // Cancels every pending clock message, then stops the player; every reset helper goes
        // through here.
        handler.removeCallbacksAndMessages(null);
        if (mv != null){
            mv.stopPlayer();
        }
    }

    private void prepareQualities(LivePlayListBean bean,String channelName)
    {
        Log.e("curVideoBean",bean.channelId+"---"+channelName);
        // Status 0 shows the error view and returns before qualities or the player are touched.
        if (bean.status==0)
        {
            ll_error.setVisibility(View.VISIBLE);
            return;
        }
        else ll_error.setVisibility(View.GONE);

        qualities.clear();
        try
        {

            // Duration in seconds from server time to the end, for example an end of 3,600,000 ms
            // and a server time of 1,800,000 ms gives 1800; the replay branch uses the same value.
            int activeTime = (int)((bean.endTimeStamp-bean.serverTimeStamp)/1000);

            for (LivePlayListBean.QualitysBean qualitysBean : bean.qualitys)
            {
                //直播
                if (bean.liveNow)
                {
                    //处理直播清晰度
                    if (qualitysBean.type==1)
                    {
                        CurrentMediasBean.QualitysBean qualitysBean1 = new CurrentMediasBean.QualitysBean();
                        qualitysBean1.setNeedVipType(qualitysBean.bitrateType);
                        qualitysBean1.setQualityName(qualitysBean.qualityName);
                        qualitysBean1.setPurchased(qualitysBean.purchased);
                        qualitysBean1.setQualityShortName(qualitysBean.qualityShortName);
                        qualitysBean1.setQualityUrl(qualitysBean.qualityUrl);
                        qualitysBean1.setOriginalUrl(qualitysBean.qualityUrl);
                        // Channel fields come from the fragment's current channel, not from the
                        // program bean.
                        qualitysBean1.setBestvCode(this.mediaCode);

                        qualitysBean1.setLiveTitle(bean.title+"");
                        qualitysBean1.setLiveDuration(activeTime);
                        qualitysBean1.setLiveId(bean.liveId+"");
                        qualitysBean1.setChannelId(this.channelId+"");
                        qualitysBean1.setChannelName(this.channelName+"");
                        qualitysBean1.setPlayTab("TV");

                        qualities.add(qualitysBean1);
                    }
                }
                else
                {
                    //回看
                    //处理回看清晰度
                    if (qualitysBean.type==0)
                    {
                        CurrentMediasBean.QualitysBean qualitysBean1 = new CurrentMediasBean.QualitysBean();
                        qualitysBean1.setNeedVipType(qualitysBean.bitrateType);
                        qualitysBean1.setQualityName(qualitysBean.qualityName);
                        qualitysBean1.setPurchased(qualitysBean.purchased);
                        qualitysBean1.setQualityShortName(qualitysBean.qualityShortName);
                        qualitysBean1.setQualityUrl(qualitysBean.qualityUrl);
                        qualitysBean1.setOriginalUrl(qualitysBean.qualityUrl);

                        qualitysBean1.setBestvCode(this.mediaCode);
                        qualitysBean1.setLiveTitle(bean.title+"");
                        qualitysBean1.setLiveDuration(activeTime);
                        qualitysBean1.setLiveId(bean.liveId+"");
                        qualitysBean1.setChannelId(this.channelId+"");
                        qualitysBean1.setChannelName(this.channelName+"");
                        qualitysBean1.setPlayTab("TV");

                        qualities.add(qualitysBean1);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        if (mv!=null)
        {
            livePending=false;
            mv.setRlook(bean.liveNow);
            mv.setTitle(channelName);
            CastManager.getInstance().setLastTitle("轮播TV");
            // The player is loaded only while shown; playbackReady is false while the data tip is
            // up.
            if (resumed) mv.loadPlaybackQualities(qualities,playbackReady,false,false);
            mv.postDelayed(() -> livePending = true,2000);

            // The player is made visible the first time a program is prepared.
            if (mv.getVisibility() ==View.INVISIBLE)  mv.setVisibility(View.VISIBLE);

        }

    }

    private void requestPermissionsAsync(String[]... groups)
    {
        // The scan starts only when every requested permission is granted; a permanent denial
        // shows a toast and a temporary one does nothing.
        PermissionHelper.with(this).permission(groups).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (!all) {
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
}
