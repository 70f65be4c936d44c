/*
 * Shows one tab's radio channels as a two-column grid and drives their playback through a bound
 * player service. initData fills the grid from a cached list, then a pull-to-refresh or onVisible
 * fetches the list for the tab id. A tap in the grid, or an ACTION_NEXT_GB or ACTION_CONTROL_GB
 * broadcast, leads to PlayGb, which checks the user id and the Unicom network state, fetches the
 * play URL in getGBPlayUrl and calls startGb on the service. The service answers through the AIDL
 * callback made in initService, and each answer moves CURR_GB_PLAYER_STATE, which both the click
 * handler and the cell icons read. onAttach has to run first, since it sets mContext and mActivity
 * and binds the service that the later steps use.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.live.TvDetailModel;
import com.lanvezo.app.pluginhome.model.live.TvListModel;
import com.lanvezo.app.pluginhome.net.api.ApiLive;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.util.MediaUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.textview.MarqueeTextView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class GuangboPageFragment extends BaseFragment {
    /**
     * TAG gets the tab id appended in initData so log lines name the tab; CacheTAG stays fixed and
     * is the key under which the channel list is cached in InfoUtils.
     */
    private static String TAG = "GuangboPageFragment";
    private String CacheTAG = "GuangboPageFragment";
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private GridLayoutManager layoutManager;
    /**
     * Number of grid columns; the span lookup in handleData also returns it to make a row span the
     * whole width.
     */
    private int spanCount = 2;
    private String tabid;
    /**
     * Only read in getDataFromNet, which clears it; onFragemtRefrsh sets it again before a reload.
     */
    boolean isFirst = true;
    boolean isTvPageVisibleToUser = false;
    private GuangboPageAdapter pageAdapter;
    /**
     * Set only by handleData; the span lookup reads its size and the next/control broadcasts index
     * into it with cur_playchanneIndex.
     */
    private List<TvListModel.DataBean.ListBean> mList;//频道列表
    /**
     * Tid and grid position of the channel last chosen by a tap or a broadcast; the PREPARED tap
     * branch compares the tid to choose between switching and stopping, and ACTION_NEXT_GB steps
     * on from the index.
     */
    private String cur_playchannel;
    private int cur_playchanneIndex;
    private static AudioManager mAudioManager;
    private Context mContext;
    private Activity mActivity;
    private ConfirmDialog mConfirmDialog;
    /**
     * Static, so once the user confirms a prompt the choice holds for every instance for the rest
     * of the process: the first flag skips the prompt in PlayGb for a 3G Unicom link with no
     * number, the second skips the used-up-package prompt in getGBPlayUrl.
     */
    private static boolean DIALOG_FLAG_CONFIRM = false;
    private static boolean DIALOG_FLAG_UNICOM_CONFIRM = false;

    /**
     * Stores the title under "tab" and the tab id under "tabId"; initData reads only "tabId", and
     * an empty id makes getDataFromNet stop with a toast.
     */
    public static final Fragment newInstance(String title, String tabid) {

        Fragment f = new GuangboPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", title);
        bundle.putString("tabId", tabid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initWidget(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setMaxHeadHeight(80);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Relies on the fragment having been made by newInstance; without arguments the bundle is
        // null and this line throws.
        tabid = (String) bundle.get("tabId");
        TAG = TAG + tabid;
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        pageAdapter = new GuangboPageAdapter();
        mRecyclerView.setAdapter(pageAdapter);
        // A pull on the list and the startRefresh calls in onVisible and onFragemtRefrsh all land
        // here and reload from the network; doOnTerminate in getDataFromNet ends the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //在该方法中执行刷新请求操作
                getDataFromNet();
            }
        });
        // The whole list comes in one request, so there is no load-more step.
        refreshLayout.setEnableLoadmore(false);

        // Shows the last cached list at once so the grid is not empty while the network request
        // runs; any exception while reading or parsing it is only logged, and the grid then stays
        // empty until getDataFromNet fills it.
        try {
            String json = InfoUtils.getString(CacheTAG);
            TvListModel model = ModelUtil.getModel(json, TvListModel.class);
            handleData(model.data);
            LogUtil.e(CacheTAG, "json::" + json);
        } catch (Exception e) {
            LogUtil.e(CacheTAG, "eee:" + e.getMessage());
        }

        /**
         * 广播事件
         * 1.ACTION_CONTROL_GB--》操作播放器播放或停止
         * 2.ACTION_NEXT_GB--》切换到下一个频道
         */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONTROL_GB);
        intentFilter.addAction(ACTION_NEXT_GB);
        intentFilter.addAction("com.lanvezo.app.exitapp");
        // Registered on the application context stored in onAttach and unregistered in onDestroy
        // on that same context, with the same receiver object in both calls.
        mContext.registerReceiver(mBroadcastReceiver, intentFilter);

    }

    /**
     * 音频焦点监听：获得焦点时停止正在进行的广播
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Only the gain case is handled; a loss of focus does nothing here. While IDLE
                // there is nothing to stop; otherwise the stop is marked final so onStopPlayer
                // does not restart the channel.
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (CURR_GB_PLAYER_STATE == PLAYER_STATE.IDLE) return;
                    is_stop_or_restart = true;
                    stopGb();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks MediaUtil for audio focus with the listener above.
        MediaUtil.requestAudioFocus(mAudioFocusChangeListener);
        // Copies the visibility flag into isTvPageVisibleToUser, which the shown code does not
        // read again.
        isTvPageVisibleToUser = isVisibleToUser;
    }

    @Override
    protected void onVisible() {
        // Loads until one request succeeds: isLoadOk is set on success and cleared on error, so a
        // failed load is retried the next time the page becomes visible.
        if (!isLoadOk) {
            refreshLayout.startRefresh();
        }
    }

    public void getDataFromNet() {

        if (TextUtils.isEmpty(tabid)) {
            ToastUtil.showToast("数据异常");
            return;
        }

        if (isFirst) {
            isFirst = false;
        }

        // The request runs on an io thread and returns on the main thread so handleData can touch
        // views; doOnTerminate ends the refresh after success and error alike.
        ApiManager.retrofit.create(ApiLive.class)
                .getTvList(tabid, TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.finishRefreshing();
                    }
                })
                .subscribe(new CommonSubsciber<TvListModel>() {
                    @Override
                    public void onResponse(TvListModel response) {
                        handleData(response.data);
                        isLoadOk = true;
                        // The whole response is saved as JSON under CacheTAG, which initData reads
                        // back on the next start.
                        InfoUtils.putString(CacheTAG, ModelUtil.getjson(response));
                    }

                    @Override
                    public void onErrorResponse(Throwable throwable, CommonModel result) {
                        isLoadOk = false;
                    }
                });
    }

    private void handleData(TvListModel.DataBean response) {
        // A null data block or list leaves the previous list and adapter as they were.
        if (response == null) return;

        if (response.list == null) return;
        mList = response.list;
        /**
         * 设置跨度变化监听
         */
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int adSize = position;
                if (mList.size() % 2 == 1) {
                    adSize -= 1;
                }
                return adSize < mList.size() ? 1 : spanCount;
            }
        });
        // The adapter keeps this same list object, so mList and the adapter's rows stay in step.
        pageAdapter.setData(mList);
    }

    /**
     * mService is set in onServiceConnected and cleared on disconnect; mCallback is handed to the
     * service so it can report prepared, stopped and error events back here.
     */
    private IGbMediaPlayerForService mService;//aidl
    private IGbMediaPlayerForActivity mCallback; //aidl
    private ServiceConnection mConnection;//服务连接
    private String gbDetailUrl;
    /**
     * True means the next onStopPlayer ends playback; false, set only by reSetGb, makes
     * onStopPlayer call PlayGb on currentGbBean, which is how a channel switch restarts.
     */
    private boolean is_stop_or_restart = true;
    public static final String ACTION_NEXT_GB = "com.lanvezo.app.pluginhome.action.next.gb";
    public static final String ACTION_CONTROL_GB = "com.lanvezo.app.pluginhome.action.control.gb";

    /**
     * Entry point for every play request. A missing user id sends the user to the JumpUtil target
     * instead of playing. On a 3G Unicom link the number and region come from getFinalMianLiuInfo;
     * without a number a confirm dialog is shown unless already accepted in this process, and with
     * one both are passed on so getGBPlayUrl can pick the Unicom URL.
     */
    private void PlayGb(TvListModel.DataBean.ListBean data) {
        Log.e(TAG, "sss" + " PlayGb data=" + data.title);
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            JumpUtil.jumpByAttr(getActivity(), 1008811);
            return;
        }
        if (UnicomUtil.getInstance().is3G()) {
            // getFinalMianLiuInfo is read again for each field; a null result gives empty strings,
            // otherwise index 0 is the number and index 1 the region.
            String mobile = UnicomUtil.getInstance().getFinalMianLiuInfo() == null ? "" : UnicomUtil.getInstance().getFinalMianLiuInfo()[0];
            String region = UnicomUtil.getInstance().getFinalMianLiuInfo() == null ? "" : UnicomUtil.getInstance().getFinalMianLiuInfo()[1];
            LogUtil.e(TAG, "sss" + " UnicomUtil phone=" + mobile);
            if (mobile.isEmpty()) {
                if (!DIALOG_FLAG_CONFIRM) {
                    // One dialog object serves both prompts; each time its content and both
                    // buttons are set again, so the listeners from the latest call are the ones
                    // that run.
                    if (mConfirmDialog == null) {
                        mConfirmDialog = new ConfirmDialog(getActivity());
                    }
                    mConfirmDialog.setContent(getString(R.string.tip_wifi_play));

                    mConfirmDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mConfirmDialog.isShowing()) {
                                mConfirmDialog.dismiss();
                            }
                        }
                    });
                    mConfirmDialog.setPositiveButton(R.string.continu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确定：不再提示，下次可直接播放
                            DIALOG_FLAG_CONFIRM = true;
                            // Cancel only dismisses and the state stays IDLE, so tapping again
                            // shows the prompt again; continue sets the flag and plays without a
                            // number or region.
                            dialogPlayGb(data, null, null);
                            if (mConfirmDialog.isShowing()) {
                                mConfirmDialog.dismiss();
                            }
                        }
                    });
                    mConfirmDialog.show();
                } else {
                    dialogPlayGb(data, null, null);
                }
            } else {
                dialogPlayGb(data, mobile, region);
            }
        } else {
            dialogPlayGb(data, null, null);
        }
    }
    private int playing_gallery_pos = -1;

    private void dialogPlayGb(TvListModel.DataBean.ListBean data, String mobile, String region) {
        // REQUESTING makes taps answer with a toast until the request ends; the rebind requested
        // here runs on a later layout pass, after currentGbBean is set below, so the chosen cell
        // shows the playing icon.
        CURR_GB_PLAYER_STATE = PLAYER_STATE.REQUESTING;
        //更改Adapter为正在请求Url状态
        pageAdapter.notifyDataSetChanged();
        currentGbBean = data;
        // An empty tid cannot be requested, so the state goes back to IDLE and the cell back to
        // the play icon.
        if (TextUtils.isEmpty(currentGbBean.tid)) {
            CURR_GB_PLAYER_STATE = PLAYER_STATE.IDLE;
            pageAdapter.notifyDataSetChanged();
            ToastUtil.showToast(mContext, "广播ID为空,无法播放该广播");
            return;
        }
        getGBPlayUrl(currentGbBean.tid, mobile, region);
    }

    /**
     * 获取广播播放地址并开始播放
     * 使用TvDetailModel
     */
    private void getGBPlayUrl(String id, String mobile, String region) {

        // doOnTerminate rebinds the grid when the request ends either way, so the icons match
        // whatever state onResponse or onErrorResponse left.
        ApiManager.retrofit.create(ApiLive.class)
                .getTvDetail(id, TokenInfo.getToken(), mobile, region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        pageAdapter.notifyDataSetChanged();
                    }
                })
                .subscribe(new CommonSubsciber<TvDetailModel>() {
                    @Override
                    public void onResponse(TvDetailModel response) {
                        final String playUrl = response.data.playurl;
                        final String title = response.data.name;
                        String unicomPlayUrl = response.data.unicom_playurl;
                        LogUtil.e(TAG, "sss PlayGb title=" + title);
                        //若播放详情返回联通播放路径，即视为可使用
                        String url = playUrl;
                        if (!(mobile == null || mobile.isEmpty())){
                            if (!TextUtils.isEmpty(unicomPlayUrl)) {
                                url = unicomPlayUrl;
                                ToastUtil.showToast(mContext, "正在使用联通免流网络进行播放");
                            } else {
                                if (!DIALOG_FLAG_UNICOM_CONFIRM) {
                                    if (mConfirmDialog == null) {
                                        mConfirmDialog = new ConfirmDialog(getActivity());
                                    }
                                    mConfirmDialog.setContent("定向免流包已耗尽，播放将产生流量费用");
                                    mConfirmDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mConfirmDialog.isShowing()) {
                                                mConfirmDialog.dismiss();
                                            }
                                        }
                                    });
                                    mConfirmDialog.setPositiveButton(R.string.continu, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //确定：不再提示，下次可直接播放
                                            DIALOG_FLAG_UNICOM_CONFIRM = true;
                                            try {
                                                CURR_GB_PLAYER_STATE = PLAYER_STATE.STARTING;
                                                mService.startGb(playUrl, title);
                                            } catch (Exception e) {
                                                CURR_GB_PLAYER_STATE = PLAYER_STATE.IDLE;
                                                LogUtil.e(TAG, "mService.startGb(result) catch exception:" + e.getMessage());
                                            }
                                            if (mConfirmDialog.isShowing()) {
                                                mConfirmDialog.dismiss();
                                            }
                                        }
                                    });
                                    mConfirmDialog.show();
                                    // While the dialog waits the state returns to IDLE and the
                                    // grid rebinds, so taps work again; the dialog's continue
                                    // button starts the plain playurl itself.
                                    CURR_GB_PLAYER_STATE = PLAYER_STATE.IDLE;
                                    pageAdapter.notifyDataSetChanged();
                                    return;
                                } else {
                                    ToastUtil.showToast(mContext, "定向免流包已耗尽，播放将产生流量费用");
                                }
                            }
                        }
                        // STARTING is set before the remote call so any exception from startGb can
                        // reset it to IDLE; onPrepared later moves it to PREPARED.
                        try {
                            CURR_GB_PLAYER_STATE = PLAYER_STATE.STARTING;
                            mService.startGb(url, title);
                        } catch (Exception e) {
                            CURR_GB_PLAYER_STATE = PLAYER_STATE.IDLE;
                            LogUtil.e(TAG, "mService.startGb(result) catch exception:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable throwable, CommonModel result) {
                        // Back to IDLE so the cell can be tapped again; result.error is the
                        // message shown.
                        CURR_GB_PLAYER_STATE = PLAYER_STATE.IDLE;
                        ToastUtil.showToast(result.error);
                    }
                });
    }

    /**
     * A final stop: STOPING plus is_stop_or_restart true, and argument 0 where reSetGb passes 1;
     * onStopPlayer then sets IDLE. A RemoteException leaves STOPERROR, in which taps only show a
     * toast.
     */
    private void stopGb() {
        try {
            CURR_GB_PLAYER_STATE = PLAYER_STATE.STOPING;
            is_stop_or_restart = true;
            mService.stopGb(0);
        } catch (RemoteException e) {
            CURR_GB_PLAYER_STATE = PLAYER_STATE.STOPERROR;
            LogUtil.e(TAG, "prepareStopGb catch exception:" + e.getMessage());
        }
    }

    private GuangboPageFragment.GbPlayerReceiver gbPlayerReceiver = null;
    private boolean is_bind_service = false;

    /**
     * Switches channels: stores the new bean, clears is_stop_or_restart and asks the service to
     * stop; when onStopPlayer arrives it sees the flag false and calls PlayGb with the new bean.
     * The state stays PREPARED until that callback.
     */
    private void reSetGb(TvListModel.DataBean.ListBean data) {
        try {
            is_stop_or_restart = false;
            currentGbBean = data;
            mService.stopGb(1);//回调 onStopPlayer
        } catch (RemoteException e) {
            CURR_GB_PLAYER_STATE = PLAYER_STATE.STOPERROR;
            LogUtil.e(TAG, "prepareStopGb catch exception:" + e.getMessage());
        }
    }

    /**
     * 注销播放器广播接收者
     */
    private void unregisterReceiver() {
        // Does nothing before the first registration, while gbPlayerReceiver is still null.
        if (mActivity != null && gbPlayerReceiver != null) {
            mActivity.unregisterReceiver(gbPlayerReceiver);
        }
    }

    class GbPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // GBFLAG defaults to 0 when absent, which lands in the else branch. Flag 1 calls
            // stopGb only while IDLE; any other value stops a channel that is not IDLE and marks
            // the stop final.
            int flag = intent.getIntExtra("GBFLAG", 0);
            if (flag == 1) {
                LogUtil.e(TAG, "flag == 1");
                if (CURR_GB_PLAYER_STATE == PLAYER_STATE.IDLE) {
                    stopGb();
                }
            } else {
                LogUtil.e(TAG, "flag == " + flag);
                if (CURR_GB_PLAYER_STATE == PLAYER_STATE.IDLE) return;
                is_stop_or_restart = true;
                stopGb();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach sits in finally so it is reached even when setup throws, but a null
        // activity returns before the try and skips it.
        if (activity == null) return;
        try {
            mActivity = activity;
            // The application context outlives the activity and is used to register
            // mBroadcastReceiver, show toasts and bind the service.
            mContext = mActivity.getApplicationContext();
            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (mActivity != null) {
                unregisterReceiver();
                gbPlayerReceiver = new GbPlayerReceiver();//本地receiver
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("GbPlayerBroadcastAction");
                mActivity.registerReceiver(gbPlayerReceiver, intentFilter);
            }
            // initService binds with mContext, so it has to come after mContext is set above.
            initService();
        } catch (Exception e) {
            LogUtil.e(TAG, "onAttach catch exception:" + e.getMessage());
        } finally {
            super.onAttach(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration of mBroadcastReceiver in initData.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 绑定广播播放服务并注册回调
     */
    private void initService() {
        // onServiceConnected wraps the binder and registers mCallback; mCallback is assigned below
        // before bindService runs, so it is already set when the connection arrives.
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mService = IGbMediaPlayerForService.Stub.asInterface(iBinder);
                try {
                    mService.registerCallBack(mCallback);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onServiceConnected catch RemoteException:" + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mService = null;
            }
        };
        mCallback = new IGbMediaPlayerForActivity.Stub() {

            @Override
            public void onStopPlayerError() throws RemoteException {
                LogUtil.e(TAG, "onStopPlayerError");
                CURR_GB_PLAYER_STATE = PLAYER_STATE.STOPERROR;
                is_stop_or_restart = true;
                // A failed stop is retried: stopGb sets STOPING again and calls stopGb(0) with
                // is_stop_or_restart true.
                stopGb(); //将停止状态在调用一遍
            }

            @Override
            public void onStopPlayer() throws RemoteException {
                LogUtil.e(TAG, "onStopPlayer");
                // Every stop, final or for a switch, passes through IDLE here; for a switch the
                // replay then starts from that IDLE state through PlayGb.
                CURR_GB_PLAYER_STATE = PLAYER_STATE.IDLE;
                if (is_stop_or_restart) {
                    LogUtil.e(TAG, "is_stop_or_restart is true");
                    //停止动画
                    pageAdapter.notifyDataSetChanged();
                } else {
                    LogUtil.e(TAG, "is_stop_or_restart is false");
                    //重置
                    PlayGb(currentGbBean);
                }

            }

    @Override
    public void onPrepared() throws RemoteException {
        LogUtil.e(TAG, "onPrepared");
        // PREPARED is the state in which a tap on a cell can stop or switch the channel.
        CURR_GB_PLAYER_STATE = PLAYER_STATE.PREPARED;
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() throws RemoteException {
        LogUtil.e(TAG, "onError");
        // A player error is treated as a final stop, so the state ends at IDLE through
        // onStopPlayer.
        is_stop_or_restart = true;
        stopGb();
    }
};
// The bind result is kept in is_bind_service and logged; the exit-app broadcast unbinds with the
// same mConnection.
is_bind_service = GbMediaPlayerService.bindService(mContext,mConnection);
        LogUtil.e(TAG,

    "bindService result is "+is_bind_service);
        }

        @Override
        protected int getLayoutId() {
        return R.layout.fragment_guangbo;
        }

private TvListModel.DataBean.ListBean currentGbBean = new TvListModel.DataBean.ListBean();
private boolean isLoadOk = false;

/**
 * Moves IDLE, REQUESTING (URL request), STARTING (startGb called), PREPARED (onPrepared); STOPING
 * while a stop is pending and STOPERROR when it fails. Only IDLE and PREPARED accept taps and
 * ACTION_NEXT_GB.
 */
enum PLAYER_STATE {
    IDLE,
    REQUESTING,
    STARTING,
    PREPARED,
    STOPING,
    STOPERROR
}

/**
 * Shared by the click handler, both receivers, the audio-focus listener and the service callbacks;
 * the cell for currentGbBean shows the playing icon in every state but IDLE.
 */
private PLAYER_STATE CURR_GB_PLAYER_STATE = PLAYER_STATE.IDLE;

public class GuangboPageAdapter extends RecyclerView.Adapter {
    private List<TvListModel.DataBean.ListBean> mDatas = new ArrayList<>();

    /**
     * Keeps the given list itself and rebinds every row.
     */
    public void setData(@NonNull List<TvListModel.DataBean.ListBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            holder = new GuangboItemViewHolder(View.inflate(parent.getContext(), R.layout.cell_guangbo_page, null));
        } else {
            holder = new ListFootHolder(View.inflate(parent.getContext(), R.layout.view_footer, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GuangboItemViewHolder) {
            ((GuangboItemViewHolder) holder).setData(mDatas, position);

        }
    }

    @Override
    public int getItemCount() {
        // No rows for an empty list; otherwise one footer row, plus one filler cell when the count
        // is odd so the last grid row is full: 5 channels give 7 rows, 4 give 5.
        if (mDatas.size() == 0) return mDatas.size();
        if (mDatas.size() % 2 == 1) return mDatas.size() + 2;
        return mDatas.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        //如果position是最后一个位置,就返回的布局类型变是footViewType
        if (position == getItemCount() - 1) {
            return -1;
        }
        //其他的都返回0
        return 0;
    }


    public class GuangboItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iamgeContent;
        private final MarqueeTextView title;
        private final TextView title1;
        private final ImageView playIcon;
        private final ImageView guangboPlay;
        private View itemView;
        private final View rightMar;
        private final View leftMar;

        public GuangboItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iamgeContent = (ImageView) itemView.findViewById(R.id.iamge_content);
            title = (MarqueeTextView) itemView.findViewById(R.id.title);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            playIcon = (ImageView) itemView.findViewById(R.id.play_icon);
            guangboPlay = (ImageView) itemView.findViewById(R.id.play_icon_play);
            rightMar = itemView.findViewById(R.id.right_mar);
            leftMar = itemView.findViewById(R.id.left_mar);
            playIcon.setImageResource(R.drawable.gb_play);
        }

        public void setData(List<TvListModel.DataBean.ListBean> mDatas, final int position) {
            // Even positions fall in the left column and odd in the right, so each column shows
            // its own side margin.
            if (position % 2 == 0) {
                leftMar.setVisibility(View.VISIBLE);
                rightMar.setVisibility(View.GONE);
            } else {
                leftMar.setVisibility(View.GONE);
                rightMar.setVisibility(View.VISIBLE);

            }
            // The odd-count filler: with 5 channels the count is 7 and position 5 is count minus
            // 2; it gets the "more" image, no click and no icons, and returns before
            // mDatas.get(5), which would be past the list.
            if (position == getItemCount() - 2 && mDatas.size() % 2 == 1) {
                iamgeContent.setImageResource(R.drawable.guangbo_with_more);
                iamgeContent.setOnClickListener(null);
                guangboPlay.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                return;
            }
            // From here the position is a real channel, below mDatas.size().
            final TvListModel.DataBean.ListBean data = mDatas.get(position);
            iamgeContent.setImageResource(GuangboImageMatcher.getImage(data.name));
            title.setData(data.name);
            title.stopLoop();

            // Only the cell whose tid matches currentGbBean reflects the player state; every other
            // cell shows the plain play icon.
            if (data.tid.equals(currentGbBean.tid)) {
                if (CURR_GB_PLAYER_STATE == PLAYER_STATE.IDLE) {
                    guangboPlay.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    guangboPlay.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                }
            } else {
                playIcon.setImageResource(R.drawable.gb_play);
                guangboPlay.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            }
            title1.setText(data.title);

            // The position is kept in the tag so the click reads the index from the view that was
            // tapped.
            iamgeContent.setTag(position);
            iamgeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (CURR_GB_PLAYER_STATE) {
                        case IDLE:
                            cur_playchanneIndex = (int) view.getTag();
                            PlayGb(data);
                            cur_playchannel = data.tid;
                            break;
                        case REQUESTING:
                            ToastUtil.showToast(mContext, "正在请求地址,请稍后");
                            break;
                        case STARTING:
                            ToastUtil.showToast(mContext, "正在缓冲数据,请稍后");
                            break;
                        case PREPARED:
                            // In PREPARED a tap on a different channel switches through reSetGb,
                            // and a tap on the current one stops it.
                            if (!cur_playchannel.equals(data.tid)) {
                                reSetGb(data);
                                cur_playchannel = data.tid;
                                cur_playchanneIndex = (int) view.getTag();
                            } else {
                                stopGb();
                            }
                            break;
                        case STOPING:
                            ToastUtil.showToast(mContext, "播放器STOPING");
                            break;
                        case STOPERROR:
                            ToastUtil.showToast(mContext, "播放器STOPERROR");
                            break;
                        default:
                            ToastUtil.showToast(mContext, "播放器状态异常");
                            break;
                    }

                }
            });
        }
    }

        }

/**
 * Handles the next, control and exit-app actions registered in initData.
 */
private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ACTION_NEXT_GB)) {
            if ((CURR_GB_PLAYER_STATE == PLAYER_STATE.IDLE || CURR_GB_PLAYER_STATE == PLAYER_STATE.PREPARED)
                    && mList != null && !mList.isEmpty()) {
                // Wraps past the end: with 5 channels index 4 becomes 0.
                if (cur_playchanneIndex + 1 >= mList.size()) {
                    cur_playchanneIndex = 0;

                } else {
                    cur_playchanneIndex = cur_playchanneIndex + 1;
                }
                cur_playchannel = mList.get(cur_playchanneIndex).tid;
                // From IDLE the channel plays directly; from PREPARED it goes through reSetGb so
                // the running one is stopped first.
                if (CURR_GB_PLAYER_STATE == PLAYER_STATE.IDLE) {
                    //未在播放状态
                    PlayGb(mList.get(cur_playchanneIndex));
                } else if (CURR_GB_PLAYER_STATE == PLAYER_STATE.PREPARED) {
                    //正在播放状态
                    reSetGb(mList.get(cur_playchanneIndex));
                }
                pageAdapter.notifyDataSetChanged();
            }
        } else if (action.equals(ACTION_CONTROL_GB)) {
            //播放或停止
            if (CURR_GB_PLAYER_STATE == PLAYER_STATE.IDLE) {
                // In IDLE this replays the channel at cur_playchanneIndex, 0 until one is chosen,
                // if the index is in range; in any other state the control action stops playback.
                if (mList != null && cur_playchanneIndex < mList.size()) {
                    cur_playchannel = mList.get(cur_playchanneIndex).tid;
                    PlayGb(mList.get(cur_playchanneIndex));
                }
            } else {
                stopGb();
            }
        } else if (action.equals("com.lanvezo.app.exitapp")) {
            //接收退出信号，解绑服务
            GbMediaPlayerService.unbindService(mContext, mConnection);
        }
    }
};

/**
 * Returns an empty page name.
 */
@Override
public String getPageName() {
        return "";
        }

@Override
public void onFragemtRefrsh() {
        // Sets isFirst again, scrolls to the top and starts a refresh that reloads through
        // getDataFromNet; the null checks cover calls made before initWidget has found the views.
        isFirst=true;
        if(refreshLayout!=null && mRecyclerView!=null){
        mRecyclerView.scrollToPosition(0);
        refreshLayout.startRefresh();
        }
        }
}
