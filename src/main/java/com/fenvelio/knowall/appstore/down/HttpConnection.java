/*
 * Abstract base for runnable download connections that holds one HttpRequest plus the
 * HttpURLConnection and InputStream opened for it. connect checks the network, opens the request
 * URL with its method, headers and 60 s timeouts, and follows 301/302 itself by rewriting the
 * request URL and connecting again. Callers use connect, then sendData for a POST body or
 * getInputStream to read, and close to release both. HttpConnectionManager runs each instance on
 * its own thread, named by getName.
 */
package com.fenvelio.knowall.appstore.down;

import com.ixnodor.agent.app.mobile.g2.HttpInjector;
import com.fenvelio.knowall.appstore.util.BDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP连接的抽象类
 * 
 *
 */
public abstract class HttpConnection implements Runnable{
	/**
	 * Values for httpConnectionState, which starts at -1 and is not read or written by any code in
	 * this class.
	 */
	protected static final int CONNECTION_STATE_CONNECTING = 0;
	protected static final int CONNECTION_STATE_CONNECTED = 1;
	protected static final int CONNECTION_STATE_FINISH = 2;
	
	private String name = "";
	protected int httpConnectionState = -1;
	
	// 发送连接的请求，请求接收连接
	protected HttpRequest request = null;
	
	/**
	 * conn and in are shared by connect, getInputStream, sendData and close, and each successful
	 * connect replaces conn.
	 */
	protected HttpURLConnection conn = null;
	protected InputStream in = null;

	/**
	 * 读取InputStream内容
	 * @param in InputStream
	 * @return byte[]
	 * @throws IOException
	 */
	protected static byte[] readStream(InputStream in) throws IOException {
		// Reads until end of stream in 4096-byte chunks, so an empty stream gives an empty array;
		// the caller still owns and must close in.
		byte[] buffer = new byte[4096];
		int count = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		while ((count = in.read(buffer)) != -1) {
			baos.write(buffer, 0, count);
		}
		byte[] result = baos.toByteArray();

		baos.close();
		return result;
	}
	
	/**
	 * 关闭连接
	 */
	public void close(){
		// The stream is closed first, and the disconnect sits in finally so it runs even when
		// closing the stream throws.
		try {
			if(in!=null){
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			if(conn!=null){
				conn.disconnect();
			}
		}
	}
	
	/**
	 * 连接目标地址
	 * @return 连接对象，发生重定向时返回null
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws NetWorkInvalidException 
	 */
	public HttpURLConnection connect() throws MalformedURLException, IOException, NetWorkInvalidException{
		// The network check runs before any URL parsing, so an offline device gets
		// NetWorkInvalidException rather than an IOException.
		if(!NetworkAccess.getInstance().isNetWorkValid()){
			throw new NetWorkInvalidException();
		}
		
		
		String requestUrl = request.getUrl();
		BDebug.d("appDown", "start***********"+requestUrl);
		URL url = new URL(requestUrl);

		try{
			// The connection is stored in the field before connecting, so close can disconnect it
			// even if a later step throws.
			conn = (HttpURLConnection) HttpInjector.openConnection(url);
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}
		
		String method = request.getMethod();
		conn.setRequestMethod(method);

		// Redirects are handled below instead, so that the request object is updated to the final
		// URL.
		conn.setInstanceFollowRedirects(false);
		// Only POST enables output, so sendData works only on a connection made for a POST
		// request.
		if ("POST".equalsIgnoreCase(method)) {
			conn.setDoInput(true);// 设置输入
			conn.setDoOutput(true); // 设置输出
		}
		HashMap<String,String> headers = request.getHeaders();
		if(headers!=null){
			for(Map.Entry<String,String> entry:headers.entrySet()){
				conn.setRequestProperty(entry.getKey(), entry.getValue());				
			}
		}

		conn.setConnectTimeout(60000);
		conn.setReadTimeout(60000);

		try{
			conn.connect();
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}
		int responseCode = conn.getResponseCode();
		if(responseCode==HttpURLConnection.HTTP_MOVED_PERM || responseCode==HttpURLConnection.HTTP_MOVED_TEMP){
			String location = this.conn.getHeaderField ("Location");
			request.setUrl(new URL(url, location).toString());
			BDebug.d("appDown", "connect*****responseCode:" + conn.getResponseCode() + "********length:"+conn.getContentLength());
			// 重新连接重定向地址，新连接保存在conn中
			conn.disconnect();
			// The recursive call stores the new connection in conn but its return value is
			// dropped, so the caller gets null and must use the conn field; each further redirect
			// recurses again.
			connect();
			return null;
		}
		return conn;
	}
	
	/**
	 * 获取服务器返回的InputStream
	 * @return InputStream
	 * @throws IOException
	 */
	public InputStream getInputStream() throws IOException{
		in = conn.getInputStream();
		return in;
	}

	public String getName() {
		return name;
	}
	
	protected void sendData(byte[] data) throws IOException {
		// Writes the whole body and closes the output stream; connect must already have run for a
		// POST request.
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.flush();
		out.close();
	}
	

	public void setName(String name) {
		this.name = name;
	}

}
