/*
 * HttpStack built on Apache DefaultHttpClient, where each call creates a fresh client with 30 s
 * timeouts and executes one request. For status 200, the body goes through SignUtil.getRespJson
 * with the key and need_des resources. Any other status, or any exception, leaves the result as
 * HttpUtils.NO_CONN. The client's connection manager is shut down in finally, so nothing is reused
 * between calls.
 */
package com.fenvelio.knowall.appstore.http;

import android.content.Context;

import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.security.SignUtil;
import com.fenvelio.knowall.appstore.util.BDebug;
import com.fenvelio.knowall.appstore.util.MobileDeviceUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**  
 * HTTP请求的导现类
 *   
 */  
public class HttpClientStack implements HttpStack {  
	  public static final String TAG = "HttpClientStack";
	    @Override  
	    public String get(Context context,String serverUrl) {  
	        HttpGet httpGet = null;  
	        HttpResponse httpResponse = null;  
	        // Stays "FAIL" unless a 200 response is read and processed without an exception.
	        String response = HttpUtils.NO_CONN;  
	        DefaultHttpClient httpClient = null;
	        try {  
	        	httpGet = HttpBuilder.createHttpGetAndConfig(serverUrl);
	        	httpClient = HttpBuilder.createHttpClientAndConfig();
	            httpResponse = httpClient.execute(httpGet);    
	               
	            int responseCode = httpResponse.getStatusLine().getStatusCode();  
	            BDebug.d(TAG, "Send Get Request responseCode = " + responseCode); 
	            // Only 200 counts as success: a 204 or 302, for example, returns NO_CONN.
	            if (responseCode == HttpStatus.SC_OK) {  
	            	String respStr = EntityUtils.toString(httpResponse.getEntity());
	                response = SignUtil.getRespJson(respStr,context.getString(R.string.key),context.getResources().getString(R.string.need_des));                  
	            }  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {  
	        	BDebug.d(TAG, "Send GET Request Response Entity = :" + response);  
	        	if (httpClient != null) {
	        		// Shutting down releases the connection, since this client is never used
	        		// again.
	        		httpClient.getConnectionManager().shutdown();
	        	}
	        }
	        return response; 
	    }  
  
    @Override  
	public String post(Context context,String url, Data bodyData) {  
        HttpPost httpPost = null;  
        HttpResponse httpResponse = null;  
        String response = HttpUtils.NO_CONN;  
        DefaultHttpClient httpClient = null;
        try {
            // The POST is built before the client; if signing fails, the RuntimeException is
            // caught below and NO_CONN is returned without creating a client.
            httpPost =  HttpBuilder.createHttpPostAndConfig(context, url, bodyData);
            
            httpClient = HttpBuilder.createHttpClientAndConfig();
            // pkg and versionCode travel as HTTP headers, outside the signed body.
            httpPost.setHeader("pkg", context.getPackageName());  
            httpPost.setHeader("versionCode", MobileDeviceUtil.getInstance(context.getApplicationContext()).getVersonCode());  
            
            httpResponse = httpClient.execute(httpPost);  
            int responseCode = httpResponse.getStatusLine().getStatusCode();  
            
            BDebug.d(TAG, "Send Post Request responseCode = " + responseCode+"\n httpResponse="+httpResponse); 
            if (responseCode == HttpStatus.SC_OK) {  
                // Here the body is trimmed before getRespJson, which the GET path does not do.
                response = SignUtil.getRespJson(EntityUtils.toString(httpResponse.getEntity()).trim(),context.getString(R.string.key),context.getResources().getString(R.string.need_des));                  
                 
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
            
        } finally {  
            BDebug.d(TAG, "Send Post Request Response Entity = :" + response);
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }  
        return response;
    }

	
}
