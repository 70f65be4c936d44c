/*
 * Creates pay orders on a server and completes them through the Alipay or WeChat SDK, or through a
 * server-only path for zero-price and coupon orders. Each order method first caches the calling
 * page name and pay type in static AppConfig fields, then posts the order. On success it also
 * caches the returned order number and channel there. On the Alipay path, PayTask runs off the
 * main thread and its result comes back through mHandler. payresult then confirms the order with
 * the server and notifies onPayListener. zeropayorder goes straight to zeropayresult, which posts
 * a WebdialogBean through MainThreadHelper instead. Both result methods clear the cached fields
 * when done, and a second order started before the first finishes overwrites them.
 */
package com.lanvezo.app.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayTask;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.Result;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util.ActivityStack;
import bestv.commonlibs.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All order bookkeeping lives in static AppConfig fields rather than in this object, so separate
 * Mypay instances share and overwrite the same state.
 */
public class Mypay {
    //ali支付方式
    public static final String ali_type = "ALI";
    //微信支付方式
    public static final String weixin_type = "WEI_XIN";
    //会员type
    public static final String productType = "PRIVILEGE";
    //NBA
    public static final int payNbatype = 1;
    //会员
    public static final int payMyviptype = 2;
    //SportsLive
    public static final int paySportLivetype = 3;
    //Vouchertype
    public static final int payVouchertype = 4;

    /**
     * Sends the order without a tariffId. The page name and pay type are cached before the request
     * so that the later result handlers can read them.
     */
    public void payorder(String payChannel, String productId, String classname,int paytype) {
        AppConfig.cachedRegion = classname;
        AppConfig.retryCount = paytype;
        Map<String, Object> body = new HashMap<>();
        body.put("payChannel", payChannel);
        body.put("productId", productId);
        body.put("productType", productType);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/pay/order", body, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                // On failure the error is only shown and logged. The page name and pay type cached
                // above stay set.
                ToastUtil.showSmallToast(errMsg);
                LogUtil.log(errMsg);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                try {
                    // Any exception here, including a parse failure or a null payChannel reaching
                    // equals, is only printed by the catch below, and the user sees no toast.
                    Entity<PayorderBean> entity = PayorderBean.parse(data);
                    if (entity != null) {
                        // Both the signed order info and the order number must be non-empty before
                        // any SDK starts. Otherwise the callback returns silently.
                        if (entity.dt != null && !TextUtils.isEmpty(entity.dt.getSignedOrderInfo())) {
                            if (!TextUtils.isEmpty(entity.dt.getOrderNo())) {
                                // Example: channel "ALI", signed info "S" and order number "N1"
                                // store "N1" in cachedSkin and cachedTheme and "ALI" in
                                // cachedLang, then call aliPay("S").
                                if (payChannel.equals(ali_type)) {
                                    AppConfig.cachedSkin = entity.dt.getOrderNo();
                                    AppConfig.cachedTheme = entity.dt.getOrderNo();
                                    AppConfig.cachedLang = payChannel;
                                    aliPay(entity.dt.getSignedOrderInfo());
                                } else if (payChannel.equals(weixin_type)) {
                                    AppConfig.cachedSkin = entity.dt.getOrderNo();
                                    AppConfig.cachedTheme = entity.dt.getOrderNo();
                                    AppConfig.cachedLang = payChannel;
                                    wechatPay(entity.dt.getSignedOrderInfo());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /****
     * productId:产品方案id
     * tariffId:价格策略id
     * classname：进入支付时所在的页面名称
     * paytype：1是NBA	2是会员
     ****/
    public void payorder(String payChannel, String productId, String tariffId, String classname,int paytype) {
        // Same flow as the three-argument overload, plus tariffId in the body. Afterwards it also
        // reports a payment scene to CastManager.
        AppConfig.cachedRegion = classname;
        AppConfig.retryCount =paytype;
        Map<String, Object> body = new HashMap<>();
        body.put("payChannel", payChannel);
        body.put("productId", productId);
        body.put("productType", productType);
        body.put("tariffId", tariffId);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/pay/order", body, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToast(errMsg);
                LogUtil.log(errMsg);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                try {
                    Entity<PayorderBean> entity = PayorderBean.parse(data);
                    if (entity != null) {
                        if (entity.dt != null && !TextUtils.isEmpty(entity.dt.getSignedOrderInfo())) {
                            if (!TextUtils.isEmpty(entity.dt.getOrderNo())) {
                                if (payChannel.equals(ali_type)) {
                                    AppConfig.cachedSkin = entity.dt.getOrderNo();
                                    AppConfig.cachedTheme = entity.dt.getOrderNo();
                                    AppConfig.cachedLang = payChannel;
                                    aliPay(entity.dt.getSignedOrderInfo());
                                } else if (payChannel.equals(weixin_type)) {
                                    AppConfig.cachedSkin = entity.dt.getOrderNo();
                                    AppConfig.cachedTheme = entity.dt.getOrderNo();
                                    AppConfig.cachedLang = payChannel;
                                    wechatPay(entity.dt.getSignedOrderInfo());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The scene call runs right after the request is queued, not after it succeeds, and the
        // scene depends on the activity on top. ExoSportsDateLiveActivity or PortraitLiveActivity
        // gives sceneVipPop, MyvipActivity gives sceneFloat, and any other activity gives
        // sceneExit.
        if (ActivityStack.getTopActivity() instanceof ExoSportsDateLiveActivity || ActivityStack.getTopActivity() instanceof PortraitLiveActivity) {
            CastManager.getInstance().requestPaymentScene(CastManager.getInstance().sceneVipPop, productId, tariffId, null);
        } else if (ActivityStack.getTopActivity() instanceof MyvipActivity) {
            CastManager.getInstance().requestPaymentScene(CastManager.getInstance().sceneFloat, productId, tariffId, null);
        } else {
            CastManager.getInstance().requestPaymentScene(CastManager.getInstance().sceneExit, productId, tariffId, null);
        }
    }

    /****
     * productId:价格策略id，作为tariffId提交
     * classname：进入支付时所在的页面名称
     * paytype：1是NBA	2是会员
     ****/
    public void voucherPayorder(String payChannel, String productId, String classname,int paytype) {
        // The body carries orderType BESTV_TOKEN and has no productId key. The response is handled
        // the same way as in payorder.
        AppConfig.cachedRegion = classname;
        AppConfig.retryCount =paytype;
        Map<String, Object> body = new HashMap<>();
        body.put("payChannel", payChannel);
        body.put("productType", productType);
        body.put("tariffId", productId);
        body.put("orderType", "BESTV_TOKEN");
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/pay/order", body, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToast(errMsg);
                LogUtil.log(errMsg);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                try {
                    Entity<PayorderBean> entity = PayorderBean.parse(data);
                    if (entity != null) {
                        if (entity.dt != null && !TextUtils.isEmpty(entity.dt.getSignedOrderInfo())) {
                            if (!TextUtils.isEmpty(entity.dt.getOrderNo())) {
                                if (payChannel.equals(ali_type)) {
                                    AppConfig.cachedSkin = entity.dt.getOrderNo();
                                    AppConfig.cachedTheme = entity.dt.getOrderNo();
                                    AppConfig.cachedLang = payChannel;
                                    aliPay(entity.dt.getSignedOrderInfo());
                                } else if (payChannel.equals(weixin_type)) {
                                    AppConfig.cachedSkin = entity.dt.getOrderNo();
                                    AppConfig.cachedTheme = entity.dt.getOrderNo();
                                    AppConfig.cachedLang = payChannel;
                                    wechatPay(entity.dt.getSignedOrderInfo());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /****
     * productId:产品方案id
     * tariffId:价格策略id
     * classname：进入支付时所在的页面名称
     * paytype：1是NBA	2是会员
     ****/
    public void zeropayorder(String payChannel, String productId, String tariffId, String classname,int paytype) {

        // This is the zero-price order. It needs no signed order info because no payment SDK is
        // launched.
        AppConfig.cachedRegion = classname;
        AppConfig.retryCount =paytype;
        Map<String, Object> body = new HashMap<>();
        body.put("payChannel", payChannel);
        body.put("productId", productId);
        body.put("productType", productType);
        body.put("tariffId", tariffId);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/pay/order", body, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToast(errMsg);
                LogUtil.log(errMsg);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                try {
                    Entity<PayorderBean> entity = PayorderBean.parse(data);
                    if (entity != null) {
                        // Only an order number is required. zeropayresult runs at once and reads
                        // the channel and order number cached on the two lines above, so they must
                        // be set first.
                        if (entity.dt != null && !TextUtils.isEmpty(entity.dt.getOrderNo())) {
                            AppConfig.cachedSkin = entity.dt.getOrderNo();
                            AppConfig.cachedTheme = entity.dt.getOrderNo();
                            AppConfig.cachedLang = payChannel;
                            zeropayresult();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /****
     * productId:产品方案id
     * tariffId:价格策略id
     * classname：进入支付时所在的页面名称
     * paytype：1是NBA	2是会员
     ****/
    public void zeroCouponPayorder(String productId, String tariffId, String classname,int paytype) {
        // Sends channel ZERO_BUY with orderType COUPON_VIP and no productType key.
        AppConfig.cachedRegion = classname;
        AppConfig.retryCount = paytype;
        Map<String, Object> body = new HashMap<>();
        body.put("payChannel", "ZERO_BUY");
        body.put("productId", productId);
        body.put("orderType", "COUPON_VIP");
        body.put("tariffId", tariffId);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/pay/order", body, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToast(errMsg);
                LogUtil.log(errMsg);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                // The response body is not parsed. Any successful reply shows the success toast
                // and, after 500 ms, posts a wxpaysuccess WebdialogBean with the page name and pay
                // type cached at the top. Nothing on this path resets those AppConfig fields.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showSmallToast("支付成功");
                        WebdialogBean buswxBean = new WebdialogBean();
                        buswxBean.setWxpaystaus("wxpaysuccess");
                        buswxBean.setClassname(AppConfig.cachedRegion);
                        buswxBean.setPaytype(AppConfig.retryCount);
                        MainThreadHelper.getInstance().post(buswxBean);
                    }
                }, 500);
            }
        });
    }

    /**
     * Only payresult calls this listener, and both callbacks are skipped while it is null.
     * zeropayresult and zeroCouponPayorder report through MainThreadHelper instead.
     */
    public OnPayListener onPayListener;
    public void setOnPayListener(OnPayListener onPayListener) { this.onPayListener = onPayListener; }

    public interface OnPayListener {
        void aliPaySuccess();
        void payFail();
    }

    /**
     * Confirms the order with the server using the channel and order number cached by an order
     * callback, so it must run after one of them has stored them. Both outcomes clear cachedSkin,
     * cachedLang, retryCount and cachedRegion. cachedTheme keeps the last order number.
     */
    public void payresult() {
        Map<String, Object> body = new HashMap<>();
        body.put("payChannel", AppConfig.cachedLang);
        body.put("orderNo", AppConfig.cachedSkin);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/pay/result/callback", body, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                // On failure the fields are reset at once and payFail is called, without the 500
                // ms delay used on success.
                ToastUtil.showSmallToast(errMsg);
                AppConfig.cachedSkin = "";
                AppConfig.cachedLang = "";
                AppConfig.retryCount = 0;
                AppConfig.cachedRegion = "";
                if (onPayListener != null){
                    onPayListener.payFail();
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                // The no-argument Handler binds to the looper of the thread delivering this
                // callback, and it throws if that thread has none. After 500 ms it shows the
                // toast, resets the fields and calls aliPaySuccess.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showSmallToast("支付成功");
                        AppConfig.cachedSkin = "";
                        AppConfig.cachedLang = "";
                        AppConfig.retryCount = 0;
                        AppConfig.cachedRegion = "";
                        if (onPayListener != null){
                            onPayListener.aliPaySuccess();
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Sends the same server confirmation as payresult, but posts the outcome as a WebdialogBean
     * with status wxpaysuccess or wxpayfail through MainThreadHelper. It never calls
     * onPayListener.
     */
    public void zeropayresult() {
        Map<String, Object> body = new HashMap<>();
        body.put("payChannel", AppConfig.cachedLang);
        body.put("orderNo", AppConfig.cachedSkin);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/pay/result/callback", body, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                // The bean is filled before the AppConfig reset below, so it carries the real page
                // name and pay type. Swapping the order would post "" and 0.
                WebdialogBean buswxBean = new WebdialogBean();
                buswxBean.setWxpaystaus("wxpayfail");
                buswxBean.setClassname(AppConfig.cachedRegion);
                buswxBean.setPaytype(AppConfig.retryCount);
                MainThreadHelper.getInstance().post(buswxBean);
                AppConfig.cachedSkin = "";
                AppConfig.cachedLang = "";
                AppConfig.retryCount = 0;
                AppConfig.cachedRegion = "";
                ToastUtil.showSmallToast(errMsg);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same order rule as in onFail: the bean reads cachedRegion and retryCount
                        // before they are cleared.
                        WebdialogBean buswxBean = new WebdialogBean();
                        buswxBean.setWxpaystaus("wxpaysuccess");
                        buswxBean.setClassname(AppConfig.cachedRegion);
                        buswxBean.setPaytype(AppConfig.retryCount);
                        MainThreadHelper.getInstance().post(buswxBean);
                        AppConfig.cachedSkin = "";
                        AppConfig.cachedLang = "";
                        AppConfig.retryCount = 0;
                        AppConfig.cachedRegion = "";
                        ToastUtil.showSmallToast("支付成功");
                    }
                }, 500);
            }
        });
    }

    /**
     * aliPay's worker thread tags its message with SDK_PAY_FLAG, and handleMessage only acts on
     * that code.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this Mypay, and handleMessage runs there. Constructing Mypay on a thread without
     * a looper throws.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Result parses the raw string returned by PayTask, and only its resultStatus
                    // is read.
                    Result payResult = new Result((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    Log.e("resultStatus", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 9000, 6001 and any status other than 4000 all end in payresult, so every
                        // outcome except 4000 is sent to the server callback.
                        payresult();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if ("6001".equals(resultStatus)) {
                            payresult();
                        } else {
                            // With status 4000, H5PayActivity opens over the top activity with a
                            // fixed url extra instead of confirming, and the cached order fields
                            // stay set.
                            if (TextUtils.equals(resultStatus, "4000")) {
                                Intent intent = new Intent(ActivityStack.getTopActivity(), H5PayActivity.class);
                                Bundle extras = new Bundle();
                                extras.putString("url",  "http://m.taobao.com"); // url 为要跳转的网页
                                intent.putExtras(extras);
                                ActivityStack.startActivity(intent);
                            }else {
                                payresult();
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * An empty signed string stops with a toast before any thread starts. PayTask.pay runs on a
     * new thread because it blocks until the Alipay flow returns. Its result string goes back
     * through mHandler under SDK_PAY_FLAG.
     */
    public void aliPay(final String json) {
        if (TextUtils.isEmpty(json)) {
            ToastUtil.showSmallToast("支付异常");
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask takes whichever activity is on top when the thread runs, not when aliPay
                // was called.
                PayTask alipay = new PayTask(ActivityStack.getTopActivity());
                String result = alipay.pay(json, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Expects a JSON object with package, nonceStr, partnerId, prepayId, timestamp, appId and
     * sign. getString throws JSONException if any key is missing, and the catch turns that into
     * the error toast.
     */
    public void wechatPay(final String json) {
        if (TextUtils.isEmpty(json)) {
            ToastUtil.showSmallToast("支付异常");
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            String PACKAGE = obj.getString("package");
            String noncestr = obj.getString("nonceStr");
            String partnerid = obj.getString("partnerId");
            String prepayid = obj.getString("prepayId");
            String timestamp = obj.getString("timestamp");
            String appid = obj.getString("appId");
            String sign = obj.getString("sign");
            // The app id from the server is used both to create and to register the WeChat API
            // before the request is built.
            IWXAPI api = WXAPIFactory.createWXAPI(ActivityStack.getTopActivity(), appid);
            api.registerApp(appid);
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.packageValue = PACKAGE;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.sign = sign;
            // The method returns after sendReq. payresult is reached only from mHandler, and only
            // aliPay sends to mHandler.
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showSmallToast("支付异常");
        }
    }
}
