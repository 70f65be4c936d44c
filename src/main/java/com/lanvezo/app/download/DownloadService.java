/*
 * Runs downloads in the background and ties them to connectivity. On creation it registers a
 * NetStateReceiver, pushes the current network state through it at once, and subscribes to the
 * FileDownloader status callbacks. Each reported state pauses or resumes all downloads through
 * onNetStateChanged, with mobile data pausing them while pauseOnMobile is set. When a download
 * completes, a SaveImageThread writes a PNG thumbnail beside the file if none exists. onDestroy
 * undoes the registrations and pauses all downloads, and the service can only be started, since
 * onBind returns null.
 */
package com.lanvezo.app.download;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.lanvezo.app.ienum.NET_STATE;
import com.lanvezo.app.util.NetworkUtil;
import com.lanvezo.app.util.StringUtil;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

/**
 * @des 下载服务
 */
public class DownloadService extends Service
		implements NetStateReceiver.NetStateListener, OnDownloadFileChangeListener, OnRetryableFileDownloadStatusListener {

	private final String TAG = "DownloadService";
	
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it lives as long as the
	 * service.
	 */
	private NetStateReceiver netStateReceiver;
	
	/** 移动网络下是否停止下载? (默认停止) */
	private boolean pauseOnMobile = true;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 监听网络变化
		{
			// 注册网络状态广播
			netStateReceiver = new NetStateReceiver();
			// The listener must be set before the first onReceive, or that immediate state check
			// would be computed and then dropped.
			netStateReceiver.setListener(this);
			// The filter matches connectivity broadcasts only. The direct onReceive call below
			// passes a null intent, which works because NetStateReceiver reads state from
			// ConnectivityManager and never reads the intent.
			IntentFilter intent = new IntentFilter();
			intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(netStateReceiver, intent);
			// 马上执行一遍
			netStateReceiver.onReceive(this, null);
		}
		
		// 监听下载状态变化
		FileDownloader.registerDownloadStatusListener(this);
		
		FileDownloader.registerDownloadStatusListener(this);

		// This runs after the immediate state check above; when pausing on mobile is off it
		// continues downloads on any connected network, mobile included.
		if (NetworkUtil.isNetworkConnected(this) && !pauseOnMobile) {
			FileDownloader.continueAll(true);
		}
	}
	
	@Override
	public void onDestroy() {
		// Listeners are removed before pauseAll, so the pauses it triggers are not delivered back
		// to this service.
		super.onDestroy();
		// 移除下载状态监听
		FileDownloader.unregisterDownloadStatusListener(this);
		// 移除文件变化监听
		FileDownloader.unregisterDownloadFileChangeListener(this);
		// 停止所有现存的下载任务
		FileDownloader.pauseAll();
		// 解绑网络连接改变广播
		if (netStateReceiver != null) {
			unregisterReceiver(netStateReceiver);
		}
	}

	/**
	 * The intent and start id are ignored and all setup happens in onCreate, so repeated starts of
	 * a running service change nothing.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 被杀后不恢复
		return START_NOT_STICKY;
	}

	/**
	 * 网络状态改变
	 */
	@Override
	public final void onNetStateChanged(NET_STATE state) {
		Log.e("", "NET_STATE:"+state);
		// default shares the pause branch, so NET_ERROR, NOT_CONNECTED and any other state stop
		// every download. With pauseOnMobile false, MOBILE_CONNECTED does nothing and leaves
		// downloads as they were: going from Wi‑Fi to mobile keeps them running, while going from
		// no network to mobile leaves them paused.
		switch (state) {
		case NET_ERROR:
		case NOT_CONNECTED:
		default: {
			// 全部暂停
			FileDownloader.pauseAll();
			break;
		}
		case WIFI_CONNECTED: {
			// 全部继续
			FileDownloader.continueAll(true);
			break;
		}
		case MOBILE_CONNECTED: {
			// 在移动网络下暂停下载
			if (pauseOnMobile) {
				FileDownloader.pauseAll();
			}
			break;
		}
		}
	}

	@Override
	public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
	}

	@Override
	public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
	}

	@Override
	public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
	}

	@Override
	public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
	}

	@Override
	public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
	}

	@Override
	public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
	}

	@Override
	public void onFileDownloadStatusDownloading(final DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
	}

	@Override
	public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
	}

	/**
	 * Thumbnail work runs on its own thread so decoding the video frame does not block the thread
	 * delivering this callback.
	 */
	@Override
	public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
		// 开启线程保存图片截图
		new SaveImageThread(downloadFileInfo).start();
	}

	@Override
	public void onFileDownloadStatusFailed(String url, DownloadFileInfo downlloadFileInfo, FileDownloadStatusFailReason failReason) {
		String type = failReason.getType();
		String failUrl = failReason.getUrl();
		
		// Fail types are compared as strings against the library constants, and a type not listed
		// here skips every branch.
		if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(type)) {
			// 下载时出现url错误
		} else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(type)) {
			// 下载时出现本地存储空间不足
		} else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(type)) {
			// 下载时出现网络异常
		} else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(type)) {
			// 下载时出现连接超时
		}
		
		// 查看详细异常信息
		Throwable cause = failReason.getCause();
		String failMsg = failReason.getMessage();
		
	}

	@Override
	public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
	}
	
	/**
	 * 保存图片线程
	 */
	final class SaveImageThread extends Thread {

		/** 下载完成的文件信息 */
		private DownloadFileInfo fileInfo = null;

		public SaveImageThread(DownloadFileInfo fileInfo) {
			this.fileInfo = fileInfo;
		}

		@Override
		public final void run() {
			try {
				if (fileInfo != null) {
					// The PNG sits in the download's directory under the base name. For example, a
					// file in /sdcard/dl whose name StringUtil.getNameWithoutSuffix reduces to
					// clip gives /sdcard/dl/clip.png.
					String downloadPicPathParent = new File(fileInfo.getFilePath()).getParent();
					String downloadFileName = fileInfo.getFileName();
					downloadFileName = StringUtil.getNameWithoutSuffix(downloadFileName);
					String picNewPath = downloadPicPathParent + File.separator + downloadFileName +".png";
					File picFile = new File(picNewPath);
					// An existing PNG is kept as is, so each path is generated once. A null bitmap
					// from getVideoThumbnail leaves no file, so a later completion of that
					// download tries again.
					if (!picFile.exists()) {
						// 不存在,重新生成
				        Bitmap bitmap = DownloadTool.getVideoThumbnail(fileInfo.getFilePath(), 320, 180, android.provider.MediaStore.Video.Thumbnails.MINI_KIND);
				        if (null != bitmap) {
				            DownloadTool.saveBitmap(picNewPath, bitmap);
				        }
					}
					// SaveImageThread is built without a Runnable, so Thread.run has no target to
					// call here and returns at once.
					super.run();
				}
			} catch (Exception e) {
				// Any failure, including a null file path, ends the thread after a log line, and
				// nothing is retried.
				Log.e(TAG, "saveImageThread catch exception:" + e.getLocalizedMessage());
			}
		}
	}

}
