/*
 * A Runnable that performs one blocking HTTP GET on the thread that runs it and passes the
 * response body to an optional callback. run delegates to requestGet with the stored url and
 * header, and only prints an exception rather than propagating it.
 */
package cn.com.qualezo.sdk.base.Thread;

import cn.com.qualezo.sdk.base.entity.MHttpParamApi;
import cn.com.qualezo.sdk.base.util.MBaseUtil;
import cn.com.qualezo.sdk.base.util.MStringUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MHttpTask implements Runnable {
	
	protected String url;
	protected String header;
	protected MCallback callback;
	
	public MHttpTask(String url , String header , MCallback callback){
		this.url = url;
		this.header = header;
		this.callback = callback;
	}
	
	/**
	 * With this constructor, header and callback stay null, so no header is sent and the fetched
	 * body is discarded after run.
	 */
	public MHttpTask(String url){
		this.url = url;
	}

	@Override
	public void run() {
		byte[] requestByte = null;
		try {
			// The body is null for any non-200 status or failed request, and the callback still receives that null.
			requestByte = requestGet(url , header);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(callback != null){
			callback.callBack(requestByte);
		}
	}
	
	/**
	 *http 请求方法
	 * @param url 请求Url
	 * @param header 请求头
	 * @return 返回byte 数据包
	 * @throws Exception 错误
	 */
	public byte[] requestGet(String url , String header) throws Exception{
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			URL connectUrl = new URL(url);
			connection = (HttpURLConnection) connectUrl.openConnection();
			// Asks the server to close the connection after the response instead of keeping it
			// open for reuse.
			connection.setRequestProperty("Connection", "close");
			connection.setInstanceFollowRedirects(true);
			// The header value is sent under the key MHttpParamApi.HEAD_VK only when it is
			// non-empty.
			if (!MStringUtil.isNullOrEmpty(header)) {
				connection.setRequestProperty(MHttpParamApi.HEAD_VK, header);
			}
			// getResponseCode sends the request; only a 200 response has its stream read into a
			// byte array.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
				return MBaseUtil.convertStreamToByte(inputStream);
			}
		} catch (Exception e) {
			// Rethrows any failure as a plain Exception carrying only the message, so the caller
			// sees neither the original type nor its cause.
			throw new Exception(e.getMessage());
		}finally {
			// Runs on every path, including the early return with the body, closing the stream if
			// it was opened and then disconnecting.
			MBaseUtil.closeStream(inputStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
	
	
	
	/**
	 * 回调
	 */

	public interface MCallback<T> {
		/**
		 * Called once per run with the response bytes or null.
		 */
		public void callBack(T result);
	}
}
