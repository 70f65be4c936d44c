/*
 * Refreshes user info for up to two business lines on a private HandlerThread and reports one
 * combined result to a Handler the caller supplies. start() takes no inputs. ChildCallback
 * announces the start and clears its error list. It then queries, in a single step, the Changshi
 * line and the Unicom WO line, each only when that line is open and has a user id, and collects
 * each exception's message instead of stopping. The completion step turns an empty list into
 * success and a non-empty one into a failure that carries every message.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.lanvezo.app.pluginhome.operation.personcenter.unicom.UnicomUtil;
import com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag.UnicomOriginFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * UnicomTaskSync
 * 同步联通用户任务
 */
public class UnicomTaskSync {

    private final static String TAG = UnicomUtil.TAG;

	private Handler mUIHandler;
    private Handler mChildHandler;
    private HandlerThread mHandlerThread;

    /**
     * These have the same values as UnicomTaskSmsOrder's UI ids.
     */
    public static final int MSG_UI_TASK_STARTED = 0x11;
    public static final int MSG_UI_TASK_COMPLETED = 0x12;

    private final int MSG_TASK_STARTED = 0x2328;
    private final int MSG_TASK_COMPLETED = 0x270F;
    private final int MSG_TASK_CHECK_3G = 0x2329;
    private final int MSG_TASK_CHECK_SIM = 0x232A;
    private final int MSG_TASK_CLEAR = 0x232B;
    private final int MSG_TASK_UPDATE_INFO_ONLY = 0x232C;
    private final int MSG_TASK_UPDATE_INFO_IN_3G = 0x232D;

    /**
     * Shared between the caller's thread and the worker, hence volatile. It stays false after
     * completion until release() is called.
     */
    private volatile boolean isStoped = true;


    /**
     * The run reads its ids from UnicomUtil, so there is nothing to validate. A call while busy
     * swaps the UI handler and answers with MSG_UI_TASK_STARTED.
     */
    public void start(Handler uiHandler){
        mUIHandler = uiHandler;
        if(!isStoped){
			notifyUI(MSG_UI_TASK_STARTED);
            return;
        }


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
     * Drops queued UI messages, quits the looper and nulls both handlers, so any step still
     * running can no longer post or report.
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

        /**
         * Filled by the update step and read by the completion step. It is touched only on the
         * worker thread, and each start() builds a new ChildCallback, so each run gets its own
         * list.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_TASK_STARTED:
					notifyUI(MSG_UI_TASK_STARTED);
                    isStoped = false;
                    errors.clear();
                    notifyChild(MSG_TASK_UPDATE_INFO_ONLY);
                    return true;
                case MSG_TASK_CHECK_3G:
                    return true;
                case MSG_TASK_CHECK_SIM:
                    return true;
                case MSG_TASK_CLEAR:
                    return true;
                case MSG_TASK_UPDATE_INFO_ONLY:
                    // Each line is tried on its own, so a Changshi failure is recorded and the WO
                    // request still runs. The Changshi request uses origin CHANGSHI_UNKNOWN. If
                    // neither line qualifies, nothing is requested and the run reports success.
                    if(UnicomUtil.getInstance().isChangShiOpen() &&
                            !TextUtils.isEmpty(UnicomUtil.getInstance().getChangshiUserId())){
                        try {
                            UnicomUtil.getInstance().doRequestUnicomUserInfo(UnicomUtil.getInstance().getChangshiUserId(), UnicomOriginFlag.CHANGSHI_UNKNOWN);
                        } catch (Exception e) {
                            // getMessage() may be null; StringBuilder later appends it as the text
                            // null.
                            errors.add(e.getMessage());
                        }
                    }
                    if(UnicomUtil.getInstance().isWoOpen() &&
                            !TextUtils.isEmpty(UnicomUtil.getInstance().getUnicomUserId())){
                        try {
                            UnicomUtil.getInstance().doRequestUnicomUserInfo(UnicomUtil.getInstance().getUnicomUserId(), UnicomOriginFlag.WO);
                        } catch (Exception e) {
                            errors.add(e.getMessage());
                        }
                    }
                    notifyChild(MSG_TASK_COMPLETED);
                    return true;
                case MSG_TASK_UPDATE_INFO_IN_3G:

                    return true;
                case MSG_TASK_COMPLETED:
                    Message message = Message.obtain();
                    message.what = MSG_UI_TASK_COMPLETED;
                    // Worked example: no errors gives arg1 TASK_COMPLETED and obj "Success". Two
                    // failures with messages a and b give TASK_EXCEPTION and obj a\r\nb\r\n, with
                    // each message followed by CRLF.
                    if(errors.size() < 1){
                        message.arg1 = UnicomTaskFlag.TASK_COMPLETED;
                        message.obj = "Success";
                    }else{
                        message.arg1 = UnicomTaskFlag.TASK_EXCEPTION;
                        StringBuilder builder = new StringBuilder();
                        for (String error : errors){
                            builder.append(error)
                                    .append("\r\n");
                        }
                        message.obj = builder.toString();
                    }
                    notifyUI(message);

                    // If no UI handler is left, as when start() got null, the worker releases
                    // itself; otherwise the caller must call release().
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
