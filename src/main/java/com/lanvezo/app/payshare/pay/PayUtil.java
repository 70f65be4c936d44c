/*
 * Starts in-app payments from order JSON. payWX parses a WeChat order and sends a PayReq through
 * the shared static api. payAli parses an Alipay order and hands it to a ThreadAliPay worker,
 * which reports back through the caller's Handler. The Huawei entry points only show a toast. api
 * is set by registerWXApi and read by checkWXApi and payWX, so registration must come before the
 * check; payWX registers again on every call. A missing WeChat setup and a null Alipay order are
 * reported as short toasts, not thrown.
 */
package com.lanvezo.app.payshare.pay;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.lanvezo.app.payshare.bean.AliOrder;
import com.lanvezo.app.pluginplayer.pay.WXOrder;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtil {
	private static final String TAG = "PayUtil";
    private static final int ALI_SDK_PAY_FLAG = 9990;
    /**
     * Null until registerWXApi runs, and replaced each time it runs.
     */
    private static IWXAPI api;

    public static void registerWXApi(Context context){
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Returns an empty string when WeChat can be used, otherwise a message for the user; callers
     * compare against "" rather than null.
     */
    public static String checkWXApi(){
        if(api == null){
            return "微信API没有初始化";
        }
        if(!api.isWXAppInstalled()){
            return "您的手机没有检测到微信";
        }
        return "";
    }

    public static void payWX(final Context context, final String info){

        // 拉启微信支付
        PayUtil.registerWXApi(context);
        Log.d("jun","pluginshare payWX >>1");
        // The check runs twice, once to test and once for the toast text; both return the same
        // message as long as api is not changed in between.
        if(!"".equals(PayUtil.checkWXApi())){
            Toast.makeText(context,PayUtil.checkWXApi(),Toast.LENGTH_SHORT).show();
            return;
        }


        Gson gson = new Gson();
        WXOrder wxOrder = gson.fromJson(info,WXOrder.class);

        final PayReq req = new PayReq();
        // Parsed order fields are copied one to one into the request; note that pkg becomes
        // packageValue.
        req.appId = wxOrder.getAppid();

        req.partnerId = wxOrder.getPartnerid();

        req.prepayId = wxOrder.getPrepayid();

        req.nonceStr = wxOrder.getNoncestr();

        req.timeStamp = wxOrder.getTimestamp();

        req.packageValue = wxOrder.getPkg();

        req.sign = wxOrder.getSign();
        req.extData			= "app data"; // optional

        Log.d("jun", (api == null) ? "api=null" : "api != null");

        Log.d("jun","pluginshare payWX >>2");
        // 在支付之前，如果应用没有注册到微信，应该先调用registerApp将应用注册到微信
        boolean flag = api.sendReq(req);
        Log.d("jun","pluginshare payWX >>3");
        Log.d("jun",flag ? "发送微信请求成功" : "发送微信请求失败");
    }

    public static void payAli(final Context context, final Handler mHandler, final String info){
        // 拉取支付宝支付
        Log.d("jun",info);

        Gson gson = new Gson();
        // Gson returns null for empty input such as "", which aliPayReq catches with its null
        // check.
        AliOrder aliOrder = gson.fromJson(info, AliOrder.class);
        aliPayReq(context,mHandler,aliOrder);
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    private static void aliPayReq(Context context, Handler mHandler, AliOrder info) {
        if(info==null){
            Toast.makeText(context, "支付订单为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // PayTask.pay blocks, so it runs on its own thread and the result comes back through
        // mHandler.
        Thread payThread = new ThreadAliPay(context,mHandler,info);
        payThread.start();
    }

    /**
     * Huawei in-app payment needs the HMS IAP SDK, which this build does not carry: the user is
     * told so and nothing is paid.
     */
    public static void payHuaWei(final Context context, final String info) {
        Log.d(TAG, "payHuaWei: HMS IAP not available");
        Toast.makeText(context, "华为支付暂不可用，请选择其他支付方式", Toast.LENGTH_SHORT).show();
    }

    /** The monthly (subscription) form of payHuaWei; likewise not available, nothing is paid. */
    public static void payHuaWeiMonthly(final Context context, final String info, final int requestCode) {
        // requestCode is not used.
        payHuaWei(context, info);
    }
}
