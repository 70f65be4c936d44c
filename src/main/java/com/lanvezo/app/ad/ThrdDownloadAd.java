/*
 * Downloads one URL on its own thread into a ".tmp" sibling of the target path, then renames that
 * file over the target and reports the result to an optional Handler. Any exception, a missing
 * stream, a non-positive content length or a byte count that differs from the content length sends
 * MSG_DOWNLOAD_AD_ERROR. A full read sends MSG_DOWNLOAD_AD_SUCCESS instead. stopThrd may be called
 * from another thread: it sets a volatile flag and interrupts, and the read loop checks both
 * before each chunk, so a stopped download ends short and is reported as an error.
 */
package com.lanvezo.app.ad;

import android.os.Handler;
import android.os.Message;

import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThrdDownloadAd extends Thread {
	private final String TAG = "ThrdDownloadAd";
	private String downloadUrl = null;
	private String filePath = null;
	private String fileTmpPath = null;
	private Handler handler = null;
	public static final int MSG_DOWNLOAD_AD_ERROR = 1;
	public static final int MSG_DOWNLOAD_AD_SUCCESS = 2;
	
	private volatile boolean is_stoped = false;
	
	public ThrdDownloadAd(String downloadUrl, String filePath, Handler handler) {
		super();
		this.downloadUrl = downloadUrl;
		this.filePath = filePath;
		// Writing goes to a separate file so the target is touched only after a complete download,
		// e.g. "/data/ad.mp4" downloads into "/data/ad.mp4.tmp".
		this.fileTmpPath = filePath + ".tmp";
		this.handler = handler;
		is_stoped = false;
	}

	/**
	 * On a thread that is not running, this clears the flag instead, so a later start is not cut
	 * short; on a running thread it sets the flag and interrupts, and the loop exits before its
	 * next read.
	 */
	public void stopThrd() {
		if (!this.isAlive()) {
			is_stoped = false;
		} else {
			is_stoped = true;
			interrupt();
		}
	}
	
	@Override
	public void run() {

		// An empty URL ends the thread without sending any message, so the handler never hears
		// back.
		if(StringTool.isEmpty(downloadUrl))
			return;
		
		File  f_ad=new File(this.filePath);
		
		if(f_ad.isDirectory())
			f_ad.delete();
		
		File  f_adtmp = new File(this.fileTmpPath);
		
		// A leftover partial file from an earlier attempt is removed so the new download starts
		// from zero bytes.
		if(f_adtmp.exists())
			f_adtmp.delete();
		
		boolean is_ok=false;
		
		HttpURLConnection urlConnection = null;

		InputStream inStream = null;

		FileOutputStream outStream = null;
		
		try {
			URL url = new URL(downloadUrl);
			
			urlConnection  = (HttpURLConnection) url.openConnection();
			
			urlConnection.connect();
			
			inStream = urlConnection.getInputStream();
			
			int nFileLength = urlConnection.getContentLength();

			if(inStream==null)
			{
				LogUtil.e(TAG, "文件流错误");
				
				if(handler!=null)
					handler.sendEmptyMessage(MSG_DOWNLOAD_AD_ERROR);
				
				return;
			}
			
			// HttpURLConnection reports -1 when the server gives no length, so such responses are
			// rejected here, because completeness is judged only by matching this length.
			if(nFileLength<1)
			{
				LogUtil.e(TAG, "文件长度错误");
				
				if(handler!=null)
					handler.sendEmptyMessage(MSG_DOWNLOAD_AD_ERROR);
				
				return;
			}
			
			outStream = new FileOutputStream(f_adtmp, false);
			byte[] buffer = new byte[1024];

			long totalReadSize = 0;
			int readSize = 0, bytesum = 0;

			while (!isInterrupted()&&!is_stoped) {
				readSize = inStream.read(buffer);

				if (readSize <1)
					break;

				outStream.write(buffer, 0,  readSize);

				totalReadSize += readSize;
				bytesum += readSize;
				
				if(bytesum>=buffer.length||(int)(totalReadSize)==nFileLength)
					bytesum=0;
			}
			
			// The total is compared after narrowing to int; a read cut off by stopThrd or a closed
			// connection falls short and takes the error branch.
			if((int)(totalReadSize)==nFileLength)
				is_ok = true;
			else{
				LogUtil.e(TAG, "文件长度不匹配");
				
				if(handler!=null)
					handler.sendEmptyMessage(MSG_DOWNLOAD_AD_ERROR);
				
				return;
			}

		}catch (Exception e) {
			LogUtil.e(TAG, "下载捕获异常:"+e.getMessage());
			
			if(handler!=null)
				handler.sendEmptyMessage(MSG_DOWNLOAD_AD_ERROR);
			return;
		} finally {
			// This cleanup also runs on the early returns above, so the output file is closed
			// before the rename below.
			try {

				if (outStream != null) {
					outStream.close();
				}
				if(inStream!=null)
					inStream.close();
				if(urlConnection!=null)
					urlConnection.disconnect();
				
			}catch (Exception ef) {
				LogUtil.e(TAG, "close and release resource catch exception:" + ef.getMessage());
			}
		}
		
		if(is_ok){
			
			File target = new File(filePath);
			
			if(target.exists())
				target.delete();
			
			File  source = new File(fileTmpPath);
			
			boolean  b = source.renameTo(target);
			
			if(handler!=null)
			{
				Message msg = Message.obtain(handler);
				// If the rename fails the message still carries the success code, but with a null
				// obj, so receivers must check obj.
				msg.obj = b?target.getAbsolutePath():null;
				msg.what = MSG_DOWNLOAD_AD_SUCCESS;
				handler.sendMessage(msg);
			}
		}
		
	}

}
