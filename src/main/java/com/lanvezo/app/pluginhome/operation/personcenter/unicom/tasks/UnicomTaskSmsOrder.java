/*
 * Runs an SMS-confirmed order as a chain of steps on a private HandlerThread and reports progress
 * to a Handler the caller supplies. After start() validates the phone and code, ChildCallback
 * handles one step per message and posts the next: announce the start, submit the code in order
 * mode, place the order, refresh user info, then report. A failure in any step jumps straight to
 * the report with TASK_EXCEPTION, so the later steps are skipped. The caller learns the outcome
 * from arg1 and obj of MSG_UI_TASK_COMPLETED and must call release() to stop the thread and allow
 * another run.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag.UnicomOriginFlag;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag.UnicomSmsFlag;

/**
 * UnicomTaskSmsOrder
 * 短信订购任务
 */
public class UnicomTaskSmsOrder {

    private final static String TAG = UnicomUtil.TAG;

	private Handler mUIHandler;
    private Handler mChildHandler;
    private HandlerThread mHandlerThread;

    private String mPhone;
    private String mSmsCode;
    private String mSmsType;
    /**
     * These have the same values as UnicomTaskSync's UI ids, so a Handler fed by both tasks cannot
     * tell them apart by what alone.
     */
    public static final int MSG_UI_TASK_STARTED = 0x11;
    public static final int MSG_UI_TASK_COMPLETED = 0x12;

    /**
     * Worker step ids, only ever posted to mChildHandler.
     */
    private final int MSG_TASK_STARTED = 0x01;
    private final int MSG_TASK_COMPLETED = 0x10;
    private final int MSG_TASK_SMS_GRAB = 0x02;
    private final int MSG_TASK_ORDER = 0x03;
    private final int MSG_TASK_SYNC_USER_INFO = 0x04;

    /**
     * Prevents overlapping runs; it is read and written on both threads, hence volatile, and stays
     * false after completion until release().
     */
    private volatile boolean isStoped = true;


    /**
     * mUIHandler is set before the busy check, so calling again during a run reroutes that run's
     * remaining messages and answers with MSG_UI_TASK_STARTED.
     */
    public void start(Handler uiHandler, String phone, String smsCode, String smsType){
        mUIHandler = uiHandler;
        if(!isStoped){
			notifyUI(MSG_UI_TASK_STARTED);
            return;
        }

        // A failed check reports at once and leaves isStoped true; an empty or null smsType still
        // passes.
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

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mChildHandler = new Handler(mHandlerThread.getLooper(), new ChildCallback());
        notifyChild(MSG_TASK_STARTED);
    }

    public boolean isStarted(){
        return !isStoped;
    }

    /**
     * Stops delivery in both directions: queued UI messages are removed and the looper quits. With
     * both handlers null, any later notifyChild or notifyUI does nothing.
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
     * The local copy keeps a concurrent release() from nulling the handler between the check and
     * the send.
     */
    private void notifyUI(Message message){
        Handler uiHandler = mUIHandler;
        if(uiHandler == null) return;
        uiHandler.sendMessage(message);
    }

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
                    try {
                        // MODE_ORDER is what separates this submission from the activation task's
                        // MODE_ACTIVE one.
                        UnicomUtil.getInstance().doRequestSmsGrab(mSmsCode, mPhone,
                                mSmsType, UnicomSmsFlag.MODE_ORDER);
                        notifyChild(MSG_TASK_ORDER);
                    }catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = MSG_TASK_COMPLETED;
                        message.arg1 = UnicomTaskFlag.TASK_EXCEPTION;
                        message.obj = e.getMessage();
                        notifyChild(message);
                    }
                    return true;
                case MSG_TASK_ORDER:

                    try {
                        // Reached only when the code submission returned without throwing.
                        UnicomUtil.getInstance().doRequestOrder();
                        notifyChild(MSG_TASK_SYNC_USER_INFO);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = MSG_TASK_COMPLETED;
                        message.arg1 = UnicomTaskFlag.TASK_EXCEPTION;
                        message.obj = e.getMessage();
                        notifyChild(message);
                    }
                    return true;
                case MSG_TASK_SYNC_USER_INFO:
                    try {
                        // Always syncs as WO with the Unicom user id, whatever smsType was.
                        UnicomUtil.getInstance().doRequestUnicomUserInfo(UnicomUtil.getInstance().getUnicomUserId(), UnicomOriginFlag.WO);
                        Message message = Message.obtain();
                        message.what = MSG_TASK_COMPLETED;
                        message.arg1 = UnicomTaskFlag.TASK_COMPLETED;
                        message.obj = "订购成功";
                        notifyChild(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = MSG_TASK_COMPLETED;
                        message.arg1 = UnicomTaskFlag.TASK_EXCEPTION;
                        // The order call has already returned at this point, so the text reports
                        // the order as done but the user-relation sync as failed, with the cause
                        // in brackets.
                        message.obj = "订购成功，但同步用户关系失败["+e.getMessage()+"]";
                        notifyChild(message);
                    }
                    return true;
                // Forwards arg1 and obj to the UI handler. If no UI handler is left, for example
                // when start() got null, the worker releases itself.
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
