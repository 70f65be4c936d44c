/*
 * Background thread that refreshes the login token only while MainApplication.isLoadinHome is set,
 * and records the current time as the last refresh after a REFRESHED result. Other results pass
 * silently, and exceptions are only logged.
 */
package com.lanvezo.app.token;

import android.content.Context;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.task.TaskUtil;
import bestv.commonlibs.util.LogUtil;

/**
 * 后台刷新token线程
 * 
 */
public class ThrdRefreshToken extends Thread {
    private final String TAG = "ThrdRefreshToken";
    
	private Context mContext;	

	public ThrdRefreshToken (Context context) {
		this.mContext = context;		
	}

	@Override
	public void run () {
		// When the flag is false, the thread ends without sending any request.
		if(MainApplication.isLoadinHome==true){
	       
			try {
	            String result = TaskUtil.refreshTokenInBackgroud(mContext);
	            if (result.equals("REFRESHED")) {
	                LogUtil.e(TAG, "后台刷新token成功");
	                
	                MainApplication.setLastRefreshTokenTime(System.currentTimeMillis());
	            } 	            
	        } catch (Exception ex) {	            
	            ex.printStackTrace();
	            LogUtil.e(TAG, "后台刷新token捕获异常[" + ex.getLocalizedMessage() + "]");
	            LogUtil.e(TAG, "后台刷新token失败");
	            super.run();
	        }
		}
	        
	}
}
