/*
 * Asks the user whether to sign a TV device in with the phone's account and, on confirmation,
 * sends that login to the account server. start passes a device id and a title in the intent, and
 * onCreate reads them back and records that the prompt was shown. Cancel records the choice and
 * closes the screen at once. Confirm records the choice and posts the login request, whose reply
 * records a success or failure result and closes the screen only on success. Every tracking event
 * carries the title read in onCreate.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.LoginStatedetailBean;
import com.lanvezo.app.model.PopwindowBean;

import app.util.AppUtils;
import app.util.EventTracker;
import bestv.commonlibs.util.ModelUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class OttLoginActivity extends BaseActivity {

    /**
     * Device id from the launching intent, sent as is in the login request; it is null if the
     * extra was missing.
     */
    public String deviceId;
    public String title;

    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;

    /**
     * context must be an Activity, because it is cast to one to set the transition; any other
     * context throws ClassCastException after the activity has already been started.
     */
    public static void start(Context context, String device, String title) {
        // Ignore taps that come too fast after the previous one
        if (!AppUtils.passesClickInterval())
            return;
        Intent intent = new Intent(context, OttLoginActivity.class);
        intent.putExtra("deviceId", device);
        intent.putExtra("title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ott_login);
        // These extras are read before the first tracking call because the popup name is built
        // from title.
        deviceId = getIntent().getStringExtra("deviceId");
        title = getIntent().getStringExtra("title");
        // Records that the prompt appeared, using the result field of a popup-window event.
        showResultPopup("登录框");
    }

    // Logs the TV device in with the current app token
    private void requestLogin() {
        // The body is a JSON object holding the device id, the app's current token and a fixed
        // environment value, serialized by Gson.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("appToken", BesApplication.getInstance().getToken());
        params.put("evn", "prod");
        String jsonString = GsonUtils.toJson(params);
        // The connect, read and write phases may each take up to 10 seconds before onError fires.
        OkHttpUtils.postString()
                .url("https://account.portal.media-app.example/server/user/oauth/login")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or HTTP failure records the same result as a refused login,
                        // and the screen stays open so the user can tap again or cancel.
                        showLoginResult(OttLoginActivity.this, "登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("csm", response + "");
                        // The account server answers in the envelope of its login-state reply: only
                        // status "200" is a success and closes the screen. A refusal is a failure.
                        LoginStatedetailBean bean = ModelUtil.getModel(response, LoginStatedetailBean.class);
                        if (bean == null || !"200".equals(bean.getStatus())) {
                            showLoginResult(OttLoginActivity.this, "登录失败");
                            return;
                        }
                        showLoginResult(OttLoginActivity.this, "登录成功");
                        finish();
                    }
                });
    }

    /**
     * Records which button was tapped. Any exception from building or sending the event is caught
     * and printed, so tracking cannot interrupt the login flow.
     */
    private void showConfirmPopup(String confirm) {
        try {
            PopwindowBean bean = new PopwindowBean();
            bean.setUrl(OttLoginActivity.class.getName());
            bean.setTitle("投屏");
            bean.setPop_type("登录弹窗");
            bean.setPop_name(title + "-是否同步登录星河电视版");
            bean.setPop_btn_name(confirm);
            EventTracker.trackPopClick(this, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the request callbacks to record a result on the given activity.
     */
    public static void showLoginResult(OttLoginActivity ottLoginActivity, String s) {
        ottLoginActivity.showResultPopup(s);
    }

    /**
     * Uses the same event fields as the click record but is sent as a popup-window event that
     * carries the result text instead of a button name.
     */
    private void showResultPopup(String s) {
        try {
            PopwindowBean bean = new PopwindowBean();
            bean.setUrl(OttLoginActivity.class.getName());
            bean.setTitle("投屏");
            bean.setPop_type("登录弹窗");
            bean.setPop_name(title + "-是否同步登录星河电视版");
            bean.setPop_result(s);
            EventTracker.trackPopWindow(this, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                showConfirmPopup("取消");
                // The choice is recorded before the screen closes.
                finish();
                break;
            case R.id.tv_ok:
                showConfirmPopup("确定");
                // The screen stays open until the request answers, and only a success closes it.
                requestLogin();
                break;
            default:
                break;
        }
    }
}
