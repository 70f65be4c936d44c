/*
 * Background thread that asks the server to send a verification code to a phone number and reports
 * the result to a Handler. setParams has to be called before start, or run passes null cellphone
 * and type to CaptchaRequest. The request runs synchronously on this thread, and the status string
 * is mapped to MSG_SEND_SUCCESS or MSG_SEND_FAIL, with error text in obj.
 */
package com.lanvezo.app.token;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.request.CaptchaRequest;
import com.lanvezo.app.task.TaskUtil;

/**
 * 发送验证码线程
 * 
 */
public class ThrdSendVerifyCode extends Thread{
	public static final int MSG_SEND_SUCCESS = 1;
	public static final int MSG_SEND_FAIL = 2;

	private String cellphone;
	private String type;
	private Handler handler;
	private Context mContext;

	public ThrdSendVerifyCode(Context context, Handler handler) {
		this.mContext = context;
		this.handler = handler;
	}
	
	public void setParams(String cellphone, String type) {
		this.cellphone = cellphone;
		this.type = type;
	}

	/**
	 * Also sets the handler to null, so any message run would post afterwards is skipped.
	 */
	public void cancel() {
		if (this.handler != null) {
		    this.handler.removeCallbacksAndMessages(null);
		    this.handler=null;
		}
	}

	@Override
	public void run() {
		super.run();
		if (mContext == null) {
			System.err.println("mContext is null");
			// Each send first copies the field into a local, so a cancel on another thread between
			// the null check and sendMessage cannot cause a null dereference.
			Handler h = handler;
			if (h != null) {
				Message msg = Message.obtain(h);
				msg.what = MSG_SEND_FAIL;
				msg.obj = "context为空";
				h.sendMessage(msg);
			}
			return;
		}
		
		CaptchaRequest request = new CaptchaRequest(mContext);
		request.setParams(cellphone, type);
		
		TaskResult taskResult = new TaskResult();
        String result = TaskUtil.doTaskInBackground(mContext, request, taskResult); 
        // A non-zero error code with a non-null message uses the server text; otherwise the
        // generic text is sent.
        if (result.equals("ERROR")) {
            String errorInfo = "请求异常";
            if (taskResult != null && taskResult.getErrorCode() != 0) {
                errorInfo = taskResult.getErrorMsg();
                if (errorInfo == null) {
                    errorInfo = "请求异常";
                }
            }
            
            Handler h = handler;
            if (h != null) {
                Message msg = Message.obtain(h);
                msg.what = MSG_SEND_FAIL;
                msg.obj = errorInfo;
                h.sendMessage(msg);
            }
        } else if (result.equals("REFRESH_ERROR")){
            // REFRESH_ERROR reports the localized refresh-token error resource.
            String errorInfo = mContext.getResources().getString(R.string.refresh_token_error);
            Handler h = handler;
            if (h != null) {
                Message msg = Message.obtain(h);
                msg.what = ThrdSendVerifyCode.MSG_SEND_FAIL;
                msg.obj = errorInfo;
                h.sendMessage(msg);
            }
        } else if (result.equals("SUCCESS")) {
            Handler h = handler;
            if (h != null) {
                Message msg = Message.obtain(h);
                msg.what = MSG_SEND_SUCCESS;                
                h.sendMessage(msg);
            }
        } else {
            // Unrecognised status strings end in a generic failure.
            Handler h = handler;
            if (h != null) {
                Message msg = Message.obtain(h);
                msg.what = MSG_SEND_FAIL;
                msg.obj = "发送验证码失败";
                h.sendMessage(msg);
            }
        }
	}	
}
