/*
 * Entry points for HTTP calls: they pick an HttpStack, run a GET or POST through it, log timings
 * when ManageService.DEBUG is on, and return the trimmed response text. Type NORMAL selects
 * HurlStack from API level 9 upward and HttpClientStack below that. NO_CONN ("FAIL") is the shared
 * string that stacks return on failure.
 */
package com.fenvelio.knowall.appstore.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.fenvelio.knowall.appstore.util.BDebug;

/**  
 * HTTP请求框架  
 *   
 */  
public class HttpUtils {  
    public static final String TAG_TIME = "time";  
    public static final String TAG = "HttpUtils";  
    /**
     * Read once at class load, so changing ManageService.DEBUG later has no effect here.
     */
    private static final boolean isDebug = ManageService.DEBUG;  
    private static final int VERSION = 9;  

    public static final int REQUEST_TIMEOUT = 30000;  
    public static final int SO_TIMEOUT = 30000;  
  
    public static final int URLCONNECTION = 0;  
    public static final int HTTPCLIENT = 1;  
    public static final int NORMAL = 2;  
  
    public static final String NO_CONN = "FAIL";  

    public static int RETRY_TIME = 3;  
    
    public static int CONNECT_TIMEOUT = 3 * 1000;  
public static int READ_TIMEOUT = 1 * 1000;  
  

    /**
     * Any type other than the three constants returns null, and sendHttpRequestByPost then throws
     * NullPointerException when it calls post.
     */
    private static HttpStack getHttpStack(int type) {  
        HttpStack httpStack = null;  
  
        switch (type) {  
        case URLCONNECTION:  
        	httpStack = new HurlStack();           
            break;  
        case HTTPCLIENT:  
            httpStack = new HttpClientStack();  
            break;  
        case NORMAL:  
            // For example, SDK 8 is below VERSION 9 and gets HttpClientStack, while SDK 9 and
            // above get HurlStack.
            if (Build.VERSION.SDK_INT >= VERSION) {  
            	httpStack = new HurlStack();               
                if (isDebug)  
                    BDebug.d(TAG,  
                            "当前使用的网络请求方式为：HurlStack");  
                // Each branch breaks on its own, so NORMAL never falls through to default.
                break;  
            } else {  
            	httpStack = new HttpClientStack();  
                if (isDebug)  
                    BDebug.d(TAG,  
                            "当前使用的网络请求方式为：HttpClientStack");  
                break;  
            }  
        default:  
            break;  
        }  
        return httpStack;  
    }   
    
  
    public static String sendHttpRequestByGet(Activity activity, String serverUrl) {  
        // The cast selects the Context overload, so this call does not recurse into itself.
        return sendHttpRequestByGet((Context) activity, serverUrl);
    }  
    
    public static String sendHttpRequestByGet(Context context, String serverUrl) {  
        if (isDebug)  
            BDebug.w(TAG, "发送GET请求的URL =" + serverUrl);  
        String result = HttpUtils.NO_CONN;  
        HttpStack httpStack = getHttpStack(NORMAL);  
        long start = System.currentTimeMillis();  
        result = httpStack.get(context,serverUrl); 
        long end = System.currentTimeMillis();    
        if (isDebug)  
            BDebug.i(TAG, serverUrl + "请求毫秒：" + (end - start));  
        // isEmpty also covers null, so a null result from a stack is returned unchanged instead of
        // throwing.
        if (!TextUtils.isEmpty(result)) {  
            result = result.trim();  
        }  
        if (isDebug)  
            BDebug.d(TAG, "获取GET请求的返回结果 Entity= " + result);  
        return result;  
    }  
  

    public static String sendHttpRequestByPost(Context context,  String serverUrl, Data bodyData){
    	// Defaults to NORMAL, so the stack depends on the device's API level.
    	return sendHttpRequestByPost(context, serverUrl, bodyData,NORMAL);
    }
    public static String sendHttpRequestByPost(Context context,  String serverUrl, Data bodyData,int type){  
        HttpStack httpStack = getHttpStack(type);  
        String result = HttpUtils.NO_CONN;  
        long start = System.currentTimeMillis();          
        result = httpStack.post(context,serverUrl, bodyData);  
        long end = System.currentTimeMillis();  
        if (isDebug)  
            BDebug.i(TAG, serverUrl + "请求毫秒：" + (end - start));  

        if (!TextUtils.isEmpty(result)) {  
            result = result.trim();  
        }  
        return result;

    }  
}
