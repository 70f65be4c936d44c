/*
 * Requests an SMS verification code from the unicom endpoint on a worker thread and reports the
 * outcome to a caller-supplied Handler. The constructor stores the phone, type and handler. run()
 * builds a sorted parameter map that includes the current token and posts it through the shared
 * Retrofit instance. It then turns the response or error into a message whose what is one of the
 * two constants. release() clears queued messages and drops the handler, after which notifyUI
 * discards any late result.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;

import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.net.api.ApiUnicom;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 点击获取验证码
 */
public class UnicomThrdSendSms extends Thread {
    /**
     * Values of Message.what sent to the handler; the fail message carries a text reason in obj,
     * the success message carries nothing.
     */
    public static final int MSG_UNICOM_SEND_SMS_SUCCESS = 1;//接口成功
    public static final int MSG_UNICOM_SEND_SMS_FAIL = 2;

    private Context mContext;
    private Handler mUiHandler;
    private String phone;
    private String type;

    public UnicomThrdSendSms(Context cxt, String phone, String type, Handler resultHandler) {
        mContext = cxt;
        mUiHandler = resultHandler;
        this.phone = phone;
        this.type = type;
    }

    /**
     * After this, a request still in flight finds no handler, so its result is dropped instead of
     * reaching a screen that is gone.
     */
    public void release() {
        if (mUiHandler != null) {
            mUiHandler.removeMessages(MSG_UNICOM_SEND_SMS_SUCCESS);
            mUiHandler.removeMessages(MSG_UNICOM_SEND_SMS_FAIL);
        }

        mUiHandler = null;
    }

    private void notifyUI(Message msg) {
        // Read the field once into a local so a release() between the check and the send cannot
        // leave a null to call.
        Handler handler = mUiHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        super.run();

        // Without a context no request is made and the failure is reported at once.
        if (mContext == null) {
            Message msg = Message.obtain();
            msg.what = MSG_UNICOM_SEND_SMS_FAIL;
            msg.obj = "context为空";
            notifyUI(msg);
            return;
        }
        // TreeMap keeps the keys in sorted order (phone, token, type) when the raw body is built.
        TreeMap map = new TreeMap();
        map.put("token", TokenInfo.getToken());
        map.put("type",type);
        map.put("phone", phone);
        RequestBody rawRequesrBody = ApiManager.getRawRequesrBody(map);
        // subscribeOn(io) moves the call off this thread, so run() returns right after
        // subscribing; sendMessage hands the callbacks over to the handler's thread.
        ApiManager.retrofit.create(ApiUnicom.class).requestUnicomSmsCode("mobile/unicom_send_msg", rawRequesrBody)
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<CommonModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Message msg = Message.obtain();
                        msg.what = MSG_UNICOM_SEND_SMS_FAIL;
                        msg.obj = "发送验证码失败";
                        notifyUI(msg);
                    }

                    @Override
                    public void onNext(CommonModel commonModel) {
                        Message msg = Message.obtain();
                        msg.what = MSG_UNICOM_SEND_SMS_SUCCESS;
                        notifyUI(msg);
                    }
                });
    }
}
