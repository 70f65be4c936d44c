/*
 * Downloads a URL into a new file in the directory returned by StorageUtil.getPath, reporting
 * progress through a ProgressCallback on the calling thread. getPath empties that directory on
 * every call, so files from earlier downloads are removed. The callback receives onStarted with
 * the content length, then onLoading at most once every 300 ms while reading.
 */
package com.lanvezo.app.pluginplayer.nbashowbigimage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtil {
	public static final String SP_LAST_TIME = "SP_LAST_TIME";

	private DownLoadUtil() {
	}

	/**
	 * volatile lets the double-checked lock in getInstance publish a fully built instance to other
	 * threads.
	 */
	private volatile static DownLoadUtil instance = null;

	public static DownLoadUtil getInstance() {
		if (instance == null) {
			synchronized (DownLoadUtil.class) {
				if (instance == null) {
					instance = new DownLoadUtil();
				}
			}
		}
		return instance;
	}

	/** 下载文件包 */
	public void downLoadFile(Context context, String url,
			ProgressCallback callback) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		File file = null;
		boolean succeeded = false;
		try {
			// 获取存放文件包的目录
			String rootFile = StorageUtil.getPath(context);
			// 下载文件包
			URL myURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			// Requests an uncompressed body so getContentLength matches the bytes read.
			// getContentLength returns -1 when the server sends no length, and that -1 is passed
			// to onStarted.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();

			// 开始回调

			int maxLength = conn.getContentLength();
			Log.e("jun", "maxLength = " + maxLength);
			callback.onStarted(maxLength);
			// 开始读数据
			inputStream = conn.getInputStream();
			file = new File(rootFile + System.currentTimeMillis());
			outputStream = new FileOutputStream(file);
			byte[] data = new byte[1024];
			int bytesRead = 0;
			int curLength = 0;
			long lastTime = System.currentTimeMillis();
			while ((bytesRead = inputStream.read(data)) != -1) {
				outputStream.write(data, 0, bytesRead);
				curLength = curLength + bytesRead;

				// 至少间隔300毫秒回调一次
				long cur = System.currentTimeMillis();
				// lastTime starts when reading begins, so the first onLoading comes only after 300
				// ms. Chunks read in between only raise curLength, so the last reported value can
				// be below the total.
				if (cur - lastTime >= 300) {
					// 读取数据的过程中发生回调
					callback.onLoading(maxLength, curLength);
					lastTime = cur;
				}
			}
			outputStream.flush();
			succeeded = true;
		} catch (Exception e) {
			// 下载出错后执行回调
			callback.onError(e);
			e.printStackTrace();
		} finally {
			// Runs after the loop however the loop ended. A failure while closing is reported
			// through onError unless an error was already reported.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
					callback.onSuccess(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (succeeded) {
					callback.onError(e);
				}
			}
		}
	}
}
