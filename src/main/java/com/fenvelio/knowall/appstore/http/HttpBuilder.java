/*
 * Static helpers that build what the HTTP stacks send: an Apache client with 30 s timeouts, GET
 * requests, signed POST requests and preconfigured HttpURLConnections. For a POST, the body's head
 * is filled with the saved session id and a tm value. The session endpoint is called first when no
 * id is saved yet, and the body is then serialized and signed through SignUtil with the key and
 * need_des resources. The session id is shared across calls through PreferenceUtils under
 * SESSIN_I. convertStreamToString turns a response stream back into one string.
 */
package com.fenvelio.knowall.appstore.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixnodor.agent.app.mobile.g2.HttpInjector;
import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.bean.Head;
import com.fenvelio.knowall.appstore.config.IApiUrl;
import com.fenvelio.knowall.appstore.request.LoginRespBody;
import com.fenvelio.knowall.appstore.security.SignUtil;
import com.fenvelio.knowall.appstore.task.SessionRequestTask;
import app.util.PreferenceUtils;
import com.fenvelio.knowall.appstore.util.ReleaseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpBuilder{
	
	public static final int GET = 0;
    public static final int POST = 1;  

    /**
     * Seeded from the clock and shared by every getTm call.
     */
    public static Random random = new Random(System.currentTimeMillis());  
    public static SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");  
      
    /**  
     * 创建Http请求客户端并执行一些设置
     * @return httpClient
     */
    public static DefaultHttpClient createHttpClientAndConfig(){
    	 // Both the connect timeout and the socket read timeout are 30000 ms; each call returns a
    	 // new client.
    	 BasicHttpParams httpParams = new  BasicHttpParams();  
         //设置连接超时和 Socket 超时  
         HttpConnectionParams.setConnectionTimeout(httpParams, 30000);  
         HttpConnectionParams.setSoTimeout(httpParams, 30000);  
         DefaultHttpClient httpClient = new DefaultHttpClient(httpParams); 
         return httpClient;
    }
    /**  
     * 创建Get请求
     * @param url
     * @return httpGet
     */
    public static HttpGet createHttpGetAndConfig(String url){
    	HttpGet httpGet = new HttpGet(url);
        return httpGet;
    }
    /**  
     * 创建Post请求
     * @param context
     * @param url
     * @param bodyData
     * @return httpPost
     */
    public static HttpPost createHttpPostAndConfig(Context context,String url,Data bodyData){
    	HttpPost httpPost = new HttpPost(url);
        try {  
        	// The head is filled before signing so that the session id and tm go into the signed
        	// body. Any exception is logged and rethrown unchecked, so no request without an
        	// entity is returned.
        	setHeadData(context, url,bodyData,true);
        	// The key and need_des string resources control how SignUtil serializes and signs the
        	// body; the returned JSON becomes the request entity.
        	String param = SignUtil.getReqJson(bodyData,context.getResources().getString(R.string.key),context.getResources().getString(R.string.need_des));
            httpPost.setEntity(new StringEntity(param));  
        } catch (Exception e) {  
            e.printStackTrace();
            throw new RuntimeException(e);
        }  
        return httpPost;  
    }  
    
    /**  
     * 获取时间 yyyyMMddHHmmss和3位随机数
     * @return yyyyMMddHHmmss+3位随机数
     */  
    private static long getTm() {
        // Builds 14 date digits followed by a 3-digit random suffix; nextInt(999) gives 0 to 998,
        // and a draw of 7 is padded to "007". The resulting 17-digit number fits in a long.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());  
          
        int rand = random.nextInt(999);        
          
        return Long.parseLong(date + String.format("%03d", rand));
    }  
    
    public static HttpURLConnection openAndConfigConnection(URL url) throws IOException{

        // Sets 30 s timeouts and enables both input and output, so the connection is ready for a
        // POST body.
        HttpURLConnection conn = (HttpURLConnection) HttpInjector.openConnection(url);  
        conn.setConnectTimeout(30000);  
        conn.setReadTimeout(30000); 
        conn.setDoInput(true);//设置输入  
        conn.setDoOutput(true);//设置输出
        return conn;
    }
    
    public static String convertStreamToString(InputStream is) { 
        
        // readLine drops line breaks, so a multi-line body comes back joined into one line. On an
        // IOException the method returns NO_CONN instead of partial text, and the stream is
        // released in finally either way.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));  
        StringBuilder sb = new StringBuilder();  
        String line = null;  
        try {  
            while ((line = reader.readLine()) != null) {  
                sb.append(line);  
            }  
        } catch (IOException e) {  
        	e.printStackTrace();  
            return HttpUtils.NO_CONN;  
        } finally {  
        	ReleaseUtils.releaseInputstream(is);
        }  
        return sb.toString();  
	} 
    /**
     * A session is fetched only when needSession is true, the URL is not the session URL, and no
     * id is saved yet. The id is stored only if the reply has a head, and head.i gets whatever is
     * saved, which may be "". Exceptions are only logged, so the head can be left partly filled.
     */
    static void setHeadData(Context context,String url,Data bodyData,boolean needSession){
    	try {
			Head head = bodyData.getHead();
			if (null == head) {
				head = new Head();
				bodyData.setHead(head);
			}
			if (needSession && !IApiUrl.urlSession().equals(url)
					&& TextUtils.isEmpty(PreferenceUtils.getStringValue(PreferenceUtils.SESSIN_I,""))) {
				Data<LoginRespBody> respData = callSession(context);
				if (null != respData && null != respData.getHead()) {
					PreferenceUtils.setStringValue(PreferenceUtils.SESSIN_I,respData.getHead().getI());
				}
			}
			head.setI(PreferenceUtils.getStringValue(PreferenceUtils.SESSIN_I,""));
			head.setTm(getTm());
		} catch (Exception e) {
			e.printStackTrace();

		}
    }
    /**
     * Posts the SessionRequestTask body through HttpUtils with the NORMAL stack and parses the
     * reply text into Data<LoginRespBody>; setHeadData then reads the session id from its head.
     */
    public static Data<LoginRespBody> callSession(Context context){
		SessionRequestTask mSessionRequestTask = new SessionRequestTask(context, null,false);
		String respJson = HttpUtils.sendHttpRequestByPost(context, mSessionRequestTask.getServerUrl(),
				mSessionRequestTask.builder());
		return JSON.parseObject(respJson, new TypeReference<Data<LoginRespBody>>(){});
	}
}
