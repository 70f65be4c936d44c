/*
 * Shows a bottom-anchored dialog with two payment buttons and starts the chosen payment. pay()
 * builds and shows the dialog, and it sets this instance as the click listener on both buttons.
 * For WeChat, onClick reads request fields from a JSON string, builds a PayReq and sends it
 * through an IWXAPI. For Alipay, it runs PayTask.pay on a new thread and posts the raw result to
 * mHandler as an SDK_PAY_FLAG message. mHandler then parses that result into a Result and either
 * shows a toast or opens the web payment activity, depending on resultStatus.
 */
package com.lanvezo.app.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayTask;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.Result;
import app.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog implements View.OnClickListener {

    public Context context;
    public Dialog dialog;
    /**
     * Message code the Alipay worker thread posts to mHandler, and the only code handleMessage
     * acts on.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

    /**
     * 支付宝支付
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Result parses the raw string returned by PayTask.pay, and only its
                    // resultStatus is read here.
                    Result payResult = new Result((String) msg.obj);
                    String resultInfo = payResult.resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtil.showSmallToast("支付成功");

                    } else if ("6001".equals(resultInfo)) {
                        ToastUtil.showSmallToast("取消支付");
                    } else {
                        // “4000”时改用网页支付
                        if (TextUtils.equals(resultInfo, "4000")) {
                            // The page address goes to H5PayActivity under the "url" extra, and
                            // the activity is started through ActivityStack rather than through
                            // context.
                            Intent intent = new Intent(context, H5PayActivity.class);
                            Bundle extras = new Bundle();

                            String url = "http://m.taobao.com";
                            extras.putString("url", url);
                            intent.putExtras(extras);
                            ActivityStack.startActivity(intent);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * The dialog is created up front with the BottomDialog style, and pay() rebuilds it only if
     * the field was set to null.
     */
    public PayDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.BottomDialog);
    }

    /**
     * Each call inflates a fresh content view and replaces the dialog content, so the buttons are
     * looked up and bound again every time.
     */
    public void pay(OnPayClickListener listener) {
        if (dialog == null)
            dialog = new Dialog(context, R.style.BottomDialog);
        // 内容布局
        View contentView = View.inflate(context, R.layout.dialog_pay, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        // 设置位置和大小
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 显示
        dialog.show();
        // 支付宝
        Button btnAli = (Button) contentView.findViewById(R.id.btn_ali);
        // 微信
        Button btnWx = (Button) contentView.findViewById(R.id.btn_wx);
        // Both buttons route to onClick on this instance, which branches on the view id.
        btnAli.setOnClickListener(this);
        btnWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wx:
                try {
                    String strb = "";
                    JSONObject json = new JSONObject(strb);
                    // Every get call below throws JSONException when its key is missing or cannot
                    // be converted; the catch only prints, so no request is sent.
                    JSONObject value = json.getJSONObject("param");

                    String packages = value.getString("package");
                    String partnerId = value.getString("noncestr");
                    // partnerid and timestamp are read as ints and turned back into strings,
                    // because PayReq takes string fields.
                    int payStatu = value.getInt("partnerid");
                    String prePayId = value.getString("prepayid");
                    int timeStamp = value.getInt("timestamp");
                    String appId = value.getString("appid");

                    String sign = value.getString("sign");

                    IWXAPI iwxapi; // IWXAPI 是第三方app和微信通信的openapi接口
                    // The API instance is created without an app id, and registerApp must run with
                    // the id from the response before sendReq.
                    iwxapi = WXAPIFactory.createWXAPI(context, null); // 初始化一个WXAPI实例
                    iwxapi.registerApp(appId); // 将该app注册到微信

                    PayReq request = new PayReq(); // 调起微信APP的对象
                    request.appId = appId;
                    request.partnerId = String.valueOf(payStatu);
                    request.prepayId = prePayId;
                    request.packageValue = packages;
                    request.nonceStr = partnerId;
                    request.timeStamp = String.valueOf(timeStamp);
                    request.sign = sign;
                    iwxapi.sendReq(request); // 发送调用微信的请求
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_ali:

                try {
                    String strb = "";
                    JSONObject json = new JSONObject(strb);
                    // For Alipay, "param" is read as a single string and passed unchanged to
                    // PayTask.pay.
                    final String jsonparam = json.getString("param"); // 得到支付宝请求参数列表
                    // PayTask.pay blocks until the payment finishes, so it runs off the calling
                    // thread, and its result comes back through mHandler.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // Casting to Activity throws ClassCastException when the dialog was
                            // built with a non-Activity context.
                            PayTask alipay = new PayTask((Activity) context);
                            // The second argument asks the SDK to show its own loading indicator
                            // while paying.
                            String result = alipay.pay(jsonparam, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            // obj carries the raw result string, which handleMessage casts back to
                            // String.
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * An empty interface that serves only as the parameter type of pay().
     */
    public interface OnPayClickListener {
    }

}
