/*
 * Reports the result of a WeChat payment back to the server and then closes itself. The WeChat SDK
 * delivers its callback into onResp through handleIntent, which runs in onCreate and again in
 * onNewIntent when the activity is reused. Payment context is kept in static AppConfig fields that
 * other code sets beforehand. reportPayResult sends those fields to the server, posts a
 * WebdialogBean through MainThreadHelper with a success or failure status, and then clears the
 * fields.
 */
package com.lanvezo.app.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.MainThreadHelper;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    /**
     * The cached language value is sent as payChannel and the cached skin value as orderNo. Both
     * callbacks reset all four AppConfig fields, so these fields must be filled again before the
     * next payment, or the request carries empty values.
     */
    public void reportPayResult() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("payChannel", AppConfig.cachedLang);
        requestParams.put("orderNo", AppConfig.cachedSkin);

        ApiRequest.postJsonFiltered(true, "https://pay-api.example/cms/api/pay/result/callback", requestParams, new ApiCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String result) {
                // The Handler is created inside the callback, so the delayed runnable runs on that
                // callback thread's looper about 500 ms later.
                new Handler().postDelayed(() -> {
                    //微信支付成功
                    WebdialogBean webdialogBean = new WebdialogBean();
                    webdialogBean.setWxpaystaus("wxpaysuccess");
                    // The bean copies cachedRegion and retryCount before the reset lines below
                    // clear them, so this order must stay.
                    webdialogBean.setClassname(AppConfig.cachedRegion);
                    webdialogBean.setPaytype(AppConfig.retryCount);
                    MainThreadHelper.getInstance().post(webdialogBean);

                    AppConfig.cachedSkin = "";
                    AppConfig.cachedLang = "";
                    AppConfig.retryCount = 0;
                    AppConfig.cachedRegion = "";
                    ToastUtil.showSmallToast("支付成功");
                    finish();
                }, 500);
            }
            @Override
            public void onFail(String message) {
                //微信支付失败
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setWxpaystaus("wxpayfail");
                webdialogBean.setClassname(AppConfig.cachedRegion);
                webdialogBean.setPaytype(AppConfig.retryCount);
                MainThreadHelper.getInstance().post(webdialogBean);

                AppConfig.cachedSkin = "";
                AppConfig.cachedLang = "";
                AppConfig.retryCount = 0;
                AppConfig.cachedRegion = "";
                ToastUtil.showSmallToast(message);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy.
        MainThreadHelper.getInstance().register(this);
        wxApi = BesApplication.getInstance().getWxApi();
        // handleIntent parses the SDK intent and calls back onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThreadHelper.getInstance().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode is only logged, so the server report runs for every response, whatever the
        // outcome.
        Log.i("zze", "onResp, errCode==>" + baseResp.errCode);
        //微信支付完成后，向服务端上报支付结果
        reportPayResult();
    }
}
