/*
 * Runs an SMS activation as a chain of steps on its own worker thread and reports back through a
 * Handler the caller supplies. start() checks the inputs, starts a HandlerThread and posts the
 * first step. Each step handled by ChildCallback posts the next, so the steps run one at a time in
 * a fixed order: announce the start, submit the SMS code in active mode, refresh user info for the
 * origin matching the SMS type, then report. Every outcome, success or failure, reaches the UI
 * handler as one MSG_UI_TASK_COMPLETED whose arg1 is a UnicomTaskFlag code and whose obj is a
 * message string.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag.UnicomOriginFlag;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag.UnicomSmsFlag;

/**
 * UnicomTaskSmsActive
 */
public class UnicomTaskSmsActive {

    private final static String TAG = UnicomUtil.TAG;

	private Handler mUIHandler;
    private Handler mChildHandler;
    private HandlerThread mHandlerThread;

    private String mPhone;
    private String mSmsCode;
    private String mSmsType;
    /**
     * The UI handler first receives MSG_UI_TASK_STARTED, then one MSG_UI_TASK_COMPLETED when the
     * run ends, unless release() cuts the run off first.
     */
    public static final int MSG_UI_TASK_STARTED = 0x13;
    public static final int MSG_UI_TASK_COMPLETED = 0x14;

    /**
     * Worker step ids; they only travel through mChildHandler, so they never mix with the UI ids.
     */
    private final int MSG_TASK_STARTED = 0x01;
    private final int MSG_TASK_SMS_GRAB = 0x02;
    private final int MSG_TASK_SYNC_USER_INFO = 0x03;
    private final int MSG_TASK_COMPLETED = 0x04;

    /**
     * Written by start(), release() and the worker thread, hence volatile. It stays false after a
     * run completes until release() is called, so a second start() without release() only re-sends
     * MSG_UI_TASK_STARTED.
     */
    private volatile boolean isStoped = true;


    /**
     * The UI handler is replaced before the busy check, so a repeat call during a run redirects
     * that run's remaining messages to the new handler and is told the task has started.
     */
    public void start(Handler uiHandler, String phone, String smsCode, String smsType){
        mUIHandler = uiHandler;
        if(!isStoped){
			notifyUI(MSG_UI_TASK_STARTED);
            return;
        }

        // An empty phone or code ends the call at once with a TASK_EXCEPTION completion and no
        // worker thread; isStoped stays true, so start() can be tried again. smsType is not
        // checked here.
        if(TextUtils.isEmpty(smsCode) || (TextUtils.isEmpty(phone))){
            Message message = Message.obtain();
            message.what = MSG_UI_TASK_COMPLETED;
            message.arg1 = UnicomTaskFlag.TASK_EXCEPTION;
            message.obj = "手机号或验证码为空";
            notifyUI(message);
            return;
        }
        mPhone = phone;
        mSmsCode = smsCode;
        mSmsType = smsType;
        isStoped = false;

        // A new HandlerThread is made for each run; the Handler is built after start() because
        // getLooper() only yields a looper once the thread is running.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mChildHandler = new Handler(mHandlerThread.getLooper(), new ChildCallback());
        notifyChild(MSG_TASK_STARTED);
    }

    public boolean isStarted(){
        return !isStoped;
    }

    /**
     * Queued UI messages are dropped, the worker looper is told to quit and its queue is cleared.
     * Once both handlers are null, every later notifyChild or notifyUI is a no-op, so a step
     * already in progress finishes its call but its follow-up messages go nowhere.
     */
    public void release(){
        if(mUIHandler != null) {
            mUIHandler.removeMessages(MSG_UI_TASK_STARTED);
            mUIHandler.removeMessages(MSG_UI_TASK_COMPLETED);
        }
        mUIHandler = null;

        if(mHandlerThread != null) {
            mHandlerThread.quit();
        }

        if(mChildHandler != null){
            mChildHandler.removeCallbacksAndMessages(null);
            mChildHandler = null;
        }

        isStoped = true;
    }

    private void notifyChild(int msg){
        Message message = Message.obtain();
        message.what = msg;
        notifyChild(message);
    }

    private void notifyChild(Message message){
        if(mChildHandler == null) return;
        mChildHandler.sendMessage(message);
    }

    private void notifyUI(int msg){
        Message message = Message.obtain();
        message.what = msg;
        notifyUI(message);
    }

    /**
     * The field is copied to a local, so a release() on another thread between the null check and
     * the send cannot cause a NullPointerException.
     */
    private void notifyUI(Message message){
        Handler uiHandler = mUIHandler;
        if(uiHandler == null) return;
        uiHandler.sendMessage(message);
    }

    /**
     * Runs on the worker thread. Each case does one step and posts the next message instead of
     * looping, which lets release() stop the chain between steps.
     */
    final class ChildCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_TASK_STARTED:
					notifyUI(MSG_UI_TASK_STARTED);
                    // isStoped is already cleared in start(), before the thread is created.
                    isStoped = false;
                    notifyChild(MSG_TASK_SMS_GRAB);
                    return true;
                case MSG_TASK_SMS_GRAB:
            LogUtil.e("devtag","..............UnicomTaskSmsActive.java MSG_TASK_SMS_GRAB"+"doRequestSmsGrab()接口开始");
                    try {
                        // If this call throws, the user-info step is skipped and the completion
                        // carries TASK_EXCEPTION with e.getMessage() as obj.
                        UnicomUtil.getInstance().doRequestSmsGrab(mSmsCode, mPhone,
                                mSmsType, UnicomSmsFlag.MODE_ACTIVE);


            LogUtil.e("devtag","..............mSmsCode="+"***"+"mPhone="+mPhone+"mSmsType="+mSmsType+"Mode_active="+UnicomSmsFlag.MODE_ACTIVE);



                        notifyChild(MSG_TASK_SYNC_USER_INFO);
                    }catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = MSG_TASK_COMPLETED;
                        message.arg1 = UnicomTaskFlag.TASK_EXCEPTION;
                        message.obj = e.getMessage();
                        notifyChild(message);
                    }
                    return true;
                case MSG_TASK_SYNC_USER_INFO:

                    LogUtil.e("devtag","..............UnicomTaskSmsActive.java MSG_TASK_SYNC_USER_INFO");

                    try {

                        // The match ignores case: "changshi_all" selects CHANGSHI_ALL and
                        // "CHANGSHI" selects CHANGSHI. Any other type, CHINA_UNICOM included,
                        // falls to the WO branch with the Unicom user id. A null smsType that
                        // reaches this step throws and is reported as a sync failure.
                        if(mSmsType.equalsIgnoreCase(UnicomSmsFlag.TYPE_CHANGSHI)){
                            UnicomUtil.getInstance().doRequestUnicomUserInfo(UnicomUtil.getInstance().getChangshiUserId(), UnicomOriginFlag.CHANGSHI);
                        }else if (mSmsType.equalsIgnoreCase(UnicomSmsFlag.TYPE_CHANGSHI_ALL)) {
                            UnicomUtil.getInstance().doRequestUnicomUserInfo(UnicomUtil.getInstance().getChangshiUserId(), UnicomOriginFlag.CHANGSHI_ALL);
                        }
                        else {

                            LogUtil.e("devtag","..............UnicomTaskSmsActive.java MSG_TASK_SYNC_USER_INFO"+"wo+同步开始");

                            UnicomUtil.getInstance().doRequestUnicomUserInfo(UnicomUtil.getInstance().getUnicomUserId(), UnicomOriginFlag.WO);
                        }
                        Message message = Message.obtain();
                        message.what = MSG_TASK_COMPLETED;
                        message.arg1 = UnicomTaskFlag.TASK_COMPLETED;
                        message.obj = "同步用户信息成功";
                        notifyChild(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = MSG_TASK_COMPLETED;
                        message.arg1 = UnicomTaskFlag.TASK_EXCEPTION;
                        message.obj = "同步用户关系失败["+e.getMessage()+"]";
                        notifyChild(message);
                    }
                    return true;
                // Relays the step's arg1 and obj to the UI handler. If mUIHandler is null here, as
                // when start() was given a null handler, the worker releases itself; otherwise the
                // caller must call release().
                case MSG_TASK_COMPLETED:
                    Message message = Message.obtain();
                    message.what = MSG_UI_TASK_COMPLETED;
                    message.arg1 = msg.arg1;
                    message.obj = msg.obj;
                    notifyUI(message);

                    if(mUIHandler == null){
                        release();
                    }

                    return true;
                default:
                    break;
            }
            return false;
        }
    }

}
