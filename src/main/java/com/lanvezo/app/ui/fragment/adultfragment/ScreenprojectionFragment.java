/*
 * Shows nearby cast receivers from a cast SDK in a one-column list and passes taps to a listener
 * from the screen projection dialog. A Handler loop on refreshRunnable browses DLNA again,
 * rebuilds lelinkDevices and refreshes CastManager every ten seconds. initView and onStart post
 * the loop and onStop removes it. Each refresh marks the entry whose name matches
 * DlnaControlCenter's current device as selected, or shows an empty-state panel when nothing is
 * found. Hiding the fragment sends a cast-state event to EventTracker. bindDevice and
 * checkLoginState send a device to two servers, may open a login screen and then notify the
 * listener.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ScreenprojectionbottomAdapter;
import com.lanvezo.app.adapter.ScreenprojectiontopAdapter;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.DTBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LoginStatedetailBean;
import com.lanvezo.app.model.ViewCastBean;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.OttLoginActivity;
import com.lanvezo.app.ui.TvcourseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EventTracker;
import app.dlna.DlnaControlCenter;
import app.util.EmptyStateHelper;
import app.util.CastManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import bestv.commonlibs.util.ModelUtil;

public class ScreenprojectionFragment extends LazyFragment {
    /**
     * Created in initLelinkList over lelinkDevices and given that list again on every refresh.
     */
    public ScreenprojectionbottomAdapter bottomAdapter;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_other_dlna)
    public LinearLayout ll_other_dlna;

    @BindView(R.id.rl_notconnected)
    public RelativeLayout rl_notconnected;

    @BindView(R.id.rv_b)
    public RecyclerView rv_b;

    @BindView(R.id.rv_top)
    public RecyclerView rv_top;

    @BindView(R.id.tv_jiaocheng)
    public TextView tv_jiaocheng;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.tv_see)
    public TextView tv_see;
    /**
     * Read only by reportCastState, where a non-empty list gives cast_object "1" and an empty one
     * gives "0".
     */
    public List<BestvDevicesInfo> connectedDevices = new ArrayList();
    /**
     * Cleared and rebuilt from CastManager's Lelink results on each refresh; the same list
     * instance is passed to bottomAdapter.
     */
    public List<BestvDevicesInfo> lelinkDevices = new ArrayList();
    /**
     * Tied to the looper of the thread that constructs the fragment; it drives the refresh loop
     * and carries network results back to that thread.
     */
    public Handler handler = new Handler();
    /**
     * Once posted, this runs every ten seconds until removeCallbacks stops it, because each run
     * schedules itself again.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            DlnaControlCenter.getInstance().startBrowse2();
            refreshLelinkDevices();

            // 刷新连接的cast设备
            CastManager.getInstance().refreshDevices();
            // Rescheduling after the work means the next run starts ten seconds after this one has
            // finished.
            handler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * Filled by loadHistoryDevices with at most one page of ten entries from the connect-history
     * endpoint.
     */
    public List<BestvDevicesInfo> historyDevices = new ArrayList();

    /**
     * Sends the device's identity fields with bindingStatus 1 to the connect-history endpoint.
     * Only a reply whose parsed DTBean has dt and ss true and code 0 goes on to checkLoginState. A
     * failure or any other reply ends here without telling the listener.
     */
    private void bindDevice(BestvDevicesInfo info) {
        Map requestParams = new HashMap();
        requestParams.put("bigAppAccountId", info.getBigAppAccountId());
        requestParams.put("bigAppUserId", info.getBigAppUserId());
        requestParams.put("bigAppDeviceId", info.getBigAppDeviceId());
        requestParams.put("bigAppDeviceName", info.getBigAppDeviceName());
        requestParams.put("bigAppMac", info.getBigAppMac());
        requestParams.put("bigAppVersion", info.getBigAppVersion());
        requestParams.put("bigAppProductModel", info.getBigAppProductModel());
        requestParams.put("bindingStatus", 1);
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/deviceConnect/bindDeviceConnectHis", requestParams, new ApiCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String result) {
                DTBean dt = GsonUtils.fromJson(result, DTBean.class);
                if (dt != null && dt.isDt() && dt.isSs() && dt.getCode() == 0) {
                    checkLoginState(info);
                }

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Asks the account server for the login state of the device id with evn set to prod, using
     * ten-second connect, read and write timeouts. Both the error path and the response path post
     * to handler and then call onBestvclick(info, false), so the listener hears about the device
     * whatever the server says.
     */
    private void checkLoginState(final BestvDevicesInfo info) {

        Map params = new HashMap<String, String>();
        params.put("deviceId", info.getBigAppDeviceId());
        params.put("evn", "prod");
        String data = GsonUtils.toJson(params);

        OkHttpUtils.postString().url("https://account.service.example/server/loginState/detail")
                .content(data)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (selectListener != null) {
                                    selectListener.onBestvclick(info, false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("response", "dlna_response=" + response);
                            // Parsing and the listener call are posted through handler, so they
                            // run on its thread and not inside the HTTP callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LoginStatedetailBean DetailBean = ModelUtil.getModel(response, LoginStatedetailBean.class);
                                    if (DetailBean != null && !TextUtils.isEmpty(DetailBean.getStatus()) && DetailBean.getStatus().equals("200")) {
                                        // The login screen opens only when status is "200" and
                                        // loginStateStatus is present and not "1". For example "0"
                                        // opens OttLoginActivity for this device id, while "1" or
                                        // an empty value does not.
                                        if (DetailBean.getData() != null && !TextUtils.isEmpty(DetailBean.getData().getLoginStateStatus()) && !DetailBean.getData().getLoginStateStatus().equals("1")) {
                                            //未登录
                                            OttLoginActivity.start(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), info.getBigAppDeviceId(), "投屏");
                                        }
                                    }

                                    // Runs after the check whether or not the login screen was
                                    // opened.
                                    if (selectListener != null) {
                                        selectListener.onBestvclick(info, false);
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears historyDevices, then requests page 0 of the connect history with limit 10. Success
     * and failure both post refreshRunnable, so the refresh loop starts once the request has ended
     * either way.
     */
    private void loadHistoryDevices() {
        this.historyDevices.clear();
        Map requestParams = new HashMap();
        requestParams.put("limit", 10);
        requestParams.put("page", 0);
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/deviceConnect/getDeviceConnectHisVo", requestParams, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity device = BestvDevicesInfo.parse(result);
                try {
                    // A null entity or an empty dt leaves historyDevices empty. An exception while
                    // copying is logged, and the loop is still posted below.
                    if (device != null && !ObjectUtils.isEmpty((Collection<?>) device.dt)) {
                        List<BestvDevicesInfo> devices = new ArrayList<>();
                        devices.addAll((Collection) device.dt);
                        historyDevices.addAll(devices);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(refreshRunnable);
            }

            @Override
            public void onFail(String msg) {
                handler.post(refreshRunnable);
            }
        });
    }

    public ScreenprojectiontopAdapter topAdapter;

    /**
     * Sets rv_b to a one-column grid and installs bottomAdapter over lelinkDevices. A tap calls
     * onLelinkclick only while a listener is set. ll_other_dlna is hidden when the host context is
     * an OTTDetailsActivity and shown otherwise.
     */
    private void initLelinkList() {
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 1);
        this.rv_b.setLayoutManager(layoutManager2);


        bottomAdapter = new ScreenprojectionbottomAdapter(lelinkDevices);

        this.bottomAdapter.setOnSelectListener(new ScreenprojectionbottomAdapter.OnSelectListener() {
            @Override
            public void onItemSelected(BestvDevicesInfo device, int pos) {
                if (selectListener != null) {
                    selectListener.onLelinkclick(device);
                }
            }
        });
        this.rv_b.setAdapter(bottomAdapter);
        this.bottomAdapter.replaceDevices(lelinkDevices);


        if (getContext() instanceof OTTDetailsActivity) {
            ll_other_dlna.setVisibility(View.GONE);
        } else {
            ll_other_dlna.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read from the "referer_title" argument in initView and copied into every cast report; it
     * stays null when the fragment has no arguments.
     */
    public String refererTitle;

    /**
     * The list is built before refreshRunnable is posted, because every refresh calls
     * bottomAdapter.replaceDevices and would otherwise hit a null adapter.
     */
    @Override
    public void initView() {
        initLelinkList();
        handler.post(refreshRunnable);

        Bundle arg = getArguments();
        if (arg != null) {
            refererTitle = arg.getString("referer_title");
            Log.e("referer_title", refererTitle + "--");
        }


        // ll_no gets the black18 background when BesApplication reports the feature disabled, and
        // message_list_btn otherwise.
        if (ll_no != null) {
            if (BesApplication.getInstance().isFeatureDisabled()) {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black18));
            } else {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_list_btn));
            }
        }
    }

    /**
     * Each time the fragment is hidden, one view-cast event is sent for the current connection
     * state.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        reportCastState();
    }

    public ScreenprojectionDialogFragment.OnScreenprojectionListener getSelectListener() {
        return this.selectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screenprojection;
    }


    /**
     * Wraps each current Lelink result as an online BestvDevicesInfo named after the service and
     * holding it. A null or empty result hides rv_b and shows the no-device panel, but leaves the
     * old list and adapter contents as they were. Any exception is logged and this refresh is
     * skipped.
     */
    public void refreshLelinkDevices() {
        try {
            List<LelinkServiceInfo> browserResults = CastManager.getInstance().getLelinkDevices();

            if (!ObjectUtils.isEmpty(browserResults)) {
                if (ll_no != null) {
                    ll_no.setVisibility(View.GONE);
                }

                this.lelinkDevices.clear();

                if (rv_b != null) {
                    rv_b.setVisibility(View.VISIBLE);
                }

                for (LelinkServiceInfo service : browserResults) {
                    BestvDevicesInfo d = new BestvDevicesInfo();
                    d.setBigAppDeviceName(service.getName());
                    d.setOnline(true);
                    d.setLelinkServiceInfo(service);
                    this.lelinkDevices.add(d);
                }
                // Names are compared without case. With a current device named "Living Room TV",
                // an entry named "living room tv" is selected and every other entry is not. With
                // no current device, no entry is selected.
                for (int i = 0; i < this.lelinkDevices.size(); i++) {
                    BestvDevicesInfo device = this.lelinkDevices.get(i);
                    //当前已连接投屏设备
                    if (DlnaControlCenter.getInstance().getCurrentDevice() != null) {
                        if (!TextUtils.isEmpty(DlnaControlCenter.getInstance().getCurrentDevice().getBigAppDeviceName()) && DlnaControlCenter.getInstance().getCurrentDevice().getBigAppDeviceName().equalsIgnoreCase(device.getBigAppDeviceName())) {
                            device.setSelect(true);
                        } else {
                            device.setSelect(false);
                        }
                    } else {
                        device.setSelect(false);
                    }

                }
                // Passed after the loop so the adapter gets the final selection flags.
                this.bottomAdapter.replaceDevices(this.lelinkDevices);

            } else {
                if (rv_b != null) {
                    rv_b.setVisibility(View.GONE);
                }

                if (ll_no != null) {
                    EmptyStateHelper.applyNoCastDeviceState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restarts the refresh loop that onStop ended; removing first keeps it to one loop.
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.post(this.refreshRunnable);
    }

    /**
     * Removing the callback ends the loop, since refreshRunnable only schedules its next run while
     * it is running.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.handler != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
        }
    }

    /**
     * tv_see's click is routed here by the view binding. A tracking error is only logged, so the
     * tutorial screen still opens.
     */
    @OnClick({R.id.tv_see})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see:
                try {
                    EventTracker.trackBtnClick(getContext(), "投屏", "查看教程", ScreenprojectionFragment.class.getName(), "投屏");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TvcourseActivity.start(getContext());
                break;
        }
    }

    /**
     * Builds a ViewCastBean for the 投屏 tab with one of three states. A current device in big-app
     * cast mode reports its name plus key:value pairs of its big-app identity fields. Any other
     * current device reports just its name. With no device, the report is "1" or "0" depending on
     * whether connectedDevices has entries.
     */
    private void reportCastState() {
        try {
            ViewCastBean bean = new ViewCastBean();
            bean.setReferer_title(refererTitle);
            bean.setPlay_tab("投屏");
            BestvDevicesInfo device = DlnaControlCenter.getInstance().getCurrentDevice();
            if (device != null) {
                if (DlnaControlCenter.getInstance().isBigAppCast()) {
                    bean.setPlay_status("已连接看东方");
                    // For a device named TV with account id 7, the string starts
                    // "TV-big_app_account_id:7,big_app_user_id:" and ends with the big_app_mac
                    // pair.
                    bean.setCast_object(device.getBigAppDeviceName() + "-" + "big_app_account_id" + ":" + device.getBigAppAccountId() + "," + "big_app_user_id" + ":" + device.getBigAppUserId() + "," + "big_app_device_id" + ":" + device.getBigAppDeviceId() + "," + "big_app_version" + ":" + device.getBigAppVersion() + "," + "big_app_device_name" + ":" + device.getBigAppDeviceName()
                            + "," + "big_app_product_model" + ":" + device.getBigAppProductModel() + "," + "big_app_mac" + ":" + device.getBigAppMac());
                } else {
                    bean.setPlay_status("已连接其他");
                    bean.setCast_object(device.getBigAppDeviceName());
                }
            } else {
                bean.setPlay_status("未连接");
                if (!ObjectUtils.isEmpty(this.connectedDevices)) {
                    bean.setCast_object("1");
                } else {
                    bean.setCast_object("0");
                }
            }
            EventTracker.trackViewCastTab(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry with a "manufacturer" extra overwrites extra, so the last such entry's value wins.
     * The text is parsed only if it contains "isBestvApp". The result is "" when it does not, or
     * when key is missing, which throws JSONException.
     */
    private String getBrowserExtra(LelinkServiceInfo result, String key) {
        String extra = "";
        try {

            for (Iterator<Map.Entry<Integer, BrowserInfo>> it = result.getBrowserInfos().entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, BrowserInfo> entry = it.next();
                if (entry.getValue().getExtras() != null && !TextUtils.isEmpty(entry.getValue().getExtras().get("manufacturer"))) {
                    extra = entry.getValue().getExtras().get("manufacturer");
                }
            }

            if (TextUtils.isEmpty(extra) || !extra.contains("isBestvApp")) {
                return "";
            }

            // For example, extra {"isBestvApp":true,"id":"42"} with key "id" gives "42". Text that
            // contains isBestvApp but is not valid JSON also ends in JSONException and gives "".
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.get(key).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Receives onBestvclick and onLelinkclick; while it is null, taps and login checks notify no
     * one.
     */
    public ScreenprojectionDialogFragment.OnScreenprojectionListener selectListener;

    public void setOnSelectListener(ScreenprojectionDialogFragment.OnScreenprojectionListener selectListener) {
        this.selectListener = selectListener;
    }
}
