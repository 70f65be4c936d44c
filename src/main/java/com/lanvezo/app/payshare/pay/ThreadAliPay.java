/*
 * Runs one Alipay payment off the calling thread. run builds the signed pay string from the order
 * and calls PayTask.pay, which blocks until the Alipay flow returns. It then posts the result
 * string to the handler as a message whose what is ALI_SDK_PAY_FLAG. With a null handler, nothing
 * is paid. The context is cast to Activity, so callers must pass an Activity.
 */
package com.lanvezo.app.payshare.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lanvezo.app.payshare.bean.AliOrder;
import com.lanvezo.app.payshare.pay.alipay.AliOrderUtil;

public class ThreadAliPay extends Thread {
    /**
     * Handlers match msg.what against this value to recognise the Alipay result.
     */
    public static final int ALI_SDK_PAY_FLAG = 9990;
    private AliOrder aliOrder;
    private Context mContext;
    private Handler handler;

    public ThreadAliPay(Context context, Handler h, AliOrder info){
        super();
        mContext  = context;
        handler = h;
        aliOrder = info;
    }

    @Override
    public void run() {
        super.run();

        if(handler != null){
            // 构造PayTask 对象
            PayTask alipay = new PayTask((Activity)mContext);

            // 调用支付接口，获取支付结果
            String result = alipay.pay(AliOrderUtil.genPayInfo(aliOrder), true);

            // obtain binds the message to handler, and sendMessage delivers it on that handler's
            // looper thread.
            Message msg = Message.obtain(handler);
            msg.what=ALI_SDK_PAY_FLAG;
            msg.obj=result;
            handler.sendMessage(msg);
        }

    }

}
