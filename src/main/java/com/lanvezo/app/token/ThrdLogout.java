/*
 * Background thread that sends a logout request for the given token and reports the outcome to a
 * Handler. run checks the context and then the token, performs the request synchronously on this
 * thread through TaskUtil, and maps the returned status string to one MSG_LOGOUT_SUCCESS or
 * MSG_LOGOUT_FAIL message whose obj carries the error text. With a null handler the thread runs
 * without reporting anything.
 */
package com.lanvezo.app.token;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.request.LogoutRequest;
import com.lanvezo.app.task.TaskUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

/**
 * 登出线程
 * 
 */
public class ThrdLogout extends Thread {
	public static final int MSG_LOGOUT_SUCCESS = 1;
	public static final int MSG_LOGOUT_FAIL = 2;

	private Handler handler;
	private Context mContext;
	private String token;

	public ThrdLogout(Context context, String token, Handler handler) {
		this.handler = handler;
		this.mContext = context;
		this.token = token;
	}

	/**
	 * Drops every message and callback still queued on the handler, including ones from other
	 * senders that share it; the thread keeps running and may still post afterwards.
	 */
	public void cancel() {
		if (this.handler != null){
		    this.handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void run() {
		super.run();
		if (mContext == null) {
			System.err.println("mContext is null");
			if (handler != null) {
				Message msg = Message.obtain(handler);
				msg.what = MSG_LOGOUT_FAIL;
				msg.obj = "context为空";
				handler.sendMessage(msg);
			}
			return;
		}

		if (StringTool.isEmpty(token)) {
			if (handler != null) {
				Message msg = Message.obtain(handler);
				msg.what = MSG_LOGOUT_FAIL;
				msg.obj = "token为空";
				handler.sendMessage(msg);
			}
			return;
		}
		
		LogoutRequest request = new LogoutRequest(mContext, this.token);
		TaskResult taskResult = new TaskResult();
        String result = TaskUtil.doTaskInBackground(mContext,request, taskResult); 
        // The server's error text is used only when the result carries a non-zero error code and a
        // non-null message; otherwise the generic text is sent.
        if (result.equals("ERROR")) {
            String errorInfo = "请求异常";
            if (taskResult != null && taskResult.getErrorCode() != 0) {
                errorInfo = taskResult.getErrorMsg();
                if (errorInfo == null) {
                    errorInfo = "请求异常";
                }
            }
            
            if (handler != null) {
                Message msg = Message.obtain(handler);
                msg.what = MSG_LOGOUT_FAIL;
                msg.obj = errorInfo;
                handler.sendMessage(msg);
            }
        } else if (result.equals("REFRESH_ERROR")){
            // REFRESH_ERROR reports a localized string resource instead of the request's own
            // error.
            String errorInfo = mContext.getResources().getString(R.string.refresh_token_error);
            if (handler != null) {
                Message msg = Message.obtain(handler);
                msg.what = ThrdLogout.MSG_LOGOUT_FAIL;
                msg.obj = errorInfo;
                handler.sendMessage(msg);
            }
        } else if (result.equals("SUCCESS")) {
            if (handler != null) {
                Message msg = Message.obtain(handler);
                msg.what = MSG_LOGOUT_SUCCESS;                
                handler.sendMessage(msg);
            }
        } else {
            // Any other status string falls back to a generic failure.
            if (handler != null) {
                Message msg = Message.obtain(handler);
                msg.what = MSG_LOGOUT_FAIL;
                msg.obj = "Logout失败";
                handler.sendMessage(msg);
            }
        }
	
	}	
}
