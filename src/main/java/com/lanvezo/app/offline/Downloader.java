/*
 * Manages one offline download of a video, keyed by vid and fdn, on top of an HLS proxy that
 * ProxyManager keeps under a session id. createDownloader reuses a proxy already registered for
 * that session and subscribes to its events. startDownload fetches a new play URL through the
 * client SDK when the session's URL is older than two hours, creates or updates the proxy, then
 * starts the download and a transfer log. Proxy events come back through mHlsProxyListener, which
 * turns them into OnDownloadStatusListener calls and marks the download stopped on completion.
 */
package com.lanvezo.app.offline;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvezo.app.login.BestvClientSdk;
import com.lanvezo.app.login.BestvVideoUrlInfo;
import com.lanvezo.app.login.listener.OnGetBestvVideoUrlListener;
import com.lanvezo.app.proxy.EnumHlsProxyErrorType;
import com.lanvezo.app.proxy.HlsProxy;
import com.lanvezo.app.proxy.HlsProxyListener;
import com.lanvezo.app.view.ProxyManager;
import com.lanvezo.app.gateway.ApiGateway;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Downloader {

	/**
	 * Private, so createDownloader is the only way in; it also sets the session id and proxy. The
	 * extra query map is copied, so later changes by the caller don't reach the URL request.
	 */
	private Downloader (final Context context, String vid, String fdn, Map<String, String> extraQueryParameters) {
		mContext = null;
		
		mFdn = fdn;
		mVid = vid;
		
		if (extraQueryParameters != null) {
			mExtraQueryParameters = new HashMap<String, String>();
			mExtraQueryParameters.putAll(extraQueryParameters);
		}
		
		mContext = new WeakReference<Context>(context);
	}

	/**
	 * The context is read for releaseProxy before it is nulled, so this order is needed. Stopping
	 * the download is left to stopDownload, which this method does not call.
	 */
	public void release() {
		if (mProxy != null) {
			ProxyManager.releaseProxy(mContext.get(), mSessionId);
			mProxy = null;
		}
		
		mContext = null;
		mListener = null;
	}
	
	/**
	 * Example: vid "v1" and fdn "hd" give "v1_hd_0", so the same pair always maps to the same
	 * proxy session.
	 */
	private static String getSessionId(String vid, String fdn) {
		return String.format("%s_%s_%s", vid, fdn, "0");
	}
	
	public static Downloader createDownloader(Context context, String vid, String fdn) {
		return createDownloader(context, vid, fdn, null);
	}
	
	/**
	 * Attaches to a proxy that already exists for the session, so progress queries work before
	 * startDownload; if none exists, mProxy stays null until startDownload creates one.
	 */
	public static Downloader createDownloader(Context context, String vid, String fdn,  Map<String, String> extraQueryParameters) {
		String sid = getSessionId(vid, fdn);
		final Downloader downloader = new Downloader(context, vid, fdn, extraQueryParameters);
		downloader.mContext = new WeakReference<Context>(context);
		downloader.mSessionId = sid;
		downloader.mProxy = ProxyManager.getProxy(context, sid);
		if (downloader.mProxy != null) {
			ProxyManager.addProxyListener(downloader.mContext.get(), sid, downloader.mHlsProxyListener);
		}
		return downloader;
	}
	
	public void setDownloadListener(OnDownloadStatusListener downloadListener) {
		mListener = downloadListener;
	} 
	
	public void startDownload() {
		// Without a fully initialized SDK nothing starts, and the listener gets NotInitialized.
		if (!BestvClientSdk.IsInitializedComplete()) {
			if (mListener != null) {
				mListener.onFailed(DownloadErrorType.NotInitialized);
			}
			return;
		}
		
		// Runs only when stopped and the proxy is missing or not yet complete, so repeated calls
		// while running are ignored. isStopped is cleared before the URL request so that
		// stopDownload can void its result.
		if (isStopped && (mProxy == null || !mProxy.isDownloadComplete())) {
			isStopped = false;
			
			// URL age comes from ProxyManager for this session; past urlExpiredTime a new URL is
			// requested, otherwise an existing valid proxy is restarted directly.
			if (System.currentTimeMillis() - ProxyManager.getUrlUpdateTime(mSessionId) > urlExpiredTime) {
				BestvClientSdk.getInstance().StartGetVideoUrl(mVid, mFdn, mExtraQueryParameters, new OnGetBestvVideoUrlListener() {

					@Override
					public void onError(String arg0, int arg1, String arg2) {
						// A failed URL request stops the download and reports NotExist.
						stopDownload();
						if (mListener != null) {
							mListener.onFailed(DownloadErrorType.NotExist);
						}
					}
					
					@Override
					public void onBestvVideoUrlInfo(String arg0, ArrayList<BestvVideoUrlInfo> arrUrlInfos) {
						// Results are ignored after stopDownload or release. An empty list or a
						// collected context stops the download and reports a failure. Only the
						// first entry is used.
						if (!isStopped && mContext != null && mContext.get() != null && arrUrlInfos != null && arrUrlInfos.size() > 0) {
							mUrl = arrUrlInfos.get(0).uri;
							mBitrate = arrUrlInfos.get(0).bitrate;
							lastUrlUpdateTime = System.currentTimeMillis();
							
							// An invalid proxy is looked up again in ProxyManager and is created
							// with the new URL only if it is still absent; this downloader's
							// listener is then attached.
							if (!HlsProxy.checkValid(mProxy)) {
								mProxy = ProxyManager.getProxy(mContext.get(), mSessionId);
								if (mProxy == null) {
									mProxy = ProxyManager.createProxy(mContext.get(), mSessionId, mUrl, null);
								}
								ProxyManager.addProxyListener(mContext.get(), mSessionId,  mHlsProxyListener);
							} else {
								// A valid proxy keeps its session unless the stored URL has
								// expired; then a running download is stopped before the URL is
								// replaced.
								if (System.currentTimeMillis() - ProxyManager.getUrlUpdateTime(mSessionId) > urlExpiredTime) {
									if (mProxy.IsDownloading()) {
										mProxy.stopDownload();
									}
                            
									ProxyManager.updateUrl(mContext.get(), mSessionId, mUrl, null);
								}
							}
                        
							mProxy.startDownload();
                        
							// Each start opens a transfer log under a fresh random id, carrying
							// the URL and the super values built below.
							ProxyManager.startTslog(mContext.get(), mProxy, getTsLogInfo(), UUID.randomUUID().toString(), getTsLogSuperValues());
						} else if (!isStopped) {
							stopDownload();
							if (mListener != null) {
								mListener.onFailed(DownloadErrorType.NotExist);
							}
						}
					}

				});
			} else if (HlsProxy.checkValid(mProxy)) {
				// The URL is still fresh, so the existing proxy resumes without a new request.
				mProxy.startDownload();
                
				ProxyManager.startTslog(mContext.get(), mProxy, getTsLogInfo(), UUID.randomUUID().toString(), getTsLogSuperValues());
			}
		}
	}
	
	/**
	 * Only the first call after a start stops the proxy and its transfer log; later calls do
	 * nothing.
	 */
	public void stopDownload() {
		if (!isStopped) {
			isStopped = true;
			if (mProxy != null) {
				mProxy.stopDownload();
				ProxyManager.stopTslog(mProxy);
			}
		}
		
	}
	
	public static String getCacheDirPath(Context context) {
		return HlsProxy.getFileCacheDir(context);
	}
	
	public void cleanDownload() {
		stopDownload();
		if (mProxy != null) {
			mProxy.cleanDownload();
		}
	}
	
	/**
	 * True from startDownload, even while the URL request is pending, until stopDownload or a
	 * completion event.
	 */
	public boolean isDownloading() {
		return !isStopped;
	}
	
	public boolean isDownloadFinished() {
		return mProxy != null && mProxy.isDownloadComplete();
	}
	
	/**
	 * These getters return 0, or null for the report, while no proxy is attached.
	 */
	public float getDownloadProgress() {
		return mProxy != null ? mProxy.getDownloadProgress() : 0;
	}
	
	public long getTotalBytes() {
		return mProxy != null ? mProxy.getDownloadTotalSize() : 0;
	}
	
	public long getCompletedBytes() {
		return mProxy != null ? mProxy.getDownloadCompletedSize() : 0;
	}
	
	public float getDownloadSpeed() {
		return mProxy != null ? mProxy.getDownloadSpeedKBps() : 0;
	}
	
	public Map<String, String> getHLSReport() {
		return mProxy != null ? mProxy.getStreamingReport() : null;
	}
	
	private Map<String, String> getTsLogInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("url", mUrl);
		return map;
	}
	
	/**
	 * Builds the fixed fields for the transfer log; vid, fdn and bitrate are added only when
	 * present. Example: a URL ending "a?_taskId=42&b=1" gives taskid "42"; with no "&" after it
	 * the rest of the URL is taken, and a marker at index 0 is skipped.
	 */
	private Map<String, String> getTsLogSuperValues() {
		Map<String, String> map = new HashMap<String, String>();
        
		map.put("mode", "vod");
		map.put("download", "1");
        
		if (mVid != null && mVid.length() > 0)
			map.put("vid", mVid);
        
		if (mFdn != null && mFdn.length() > 0)
			map.put("fdn", mFdn);
        
		if (mBitrate > 0)
			map.put("bitrate", String.valueOf(mBitrate));
        
		map.put("channel", ApiGateway.getChannel());
		
		if (mUrl.contains("_taskId=")) {
			int taskIdIndex = mUrl.indexOf("_taskId=");
			if (taskIdIndex > 0) {
				String str = mUrl.substring(taskIdIndex + "_taskId=".length());
				if (str.contains("&")) {
					str = str.substring(0, str.indexOf("&"));
				}
				map.put("taskid", str);
			}
		}
        
		return map;
	}
	
	private WeakReference<Context> mContext;
	private OnDownloadStatusListener mListener;
	private HlsProxy mProxy;
	private String mUrl = "";
	private int mBitrate = 0;
	private String mSessionId;
	private String mVid;
	private String mFdn;
	private Map<String,String> mExtraQueryParameters;
	private long lastUrlUpdateTime = 0;
	/**
	 * Starts true; startDownload clears it, while stopDownload and download completion set it.
	 */
	private boolean isStopped = true;
	
	/**
	 * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
	 */
	private final long urlExpiredTime = 2 * 60 * 60 * 1000; 
	
	private HlsProxyListener mHlsProxyListener = new HlsProxyListener() {
		@Override
		public void onHlsProxyError(HlsProxy proxy, EnumHlsProxyErrorType errorType, String errorDescription) {
			// Errors are reported only while the context is alive and a listener is set; they
			// leave isStopped unchanged.
			if (mContext != null && mContext.get() != null && mListener != null) {
				DownloadErrorType ret = DownloadErrorType.NoError;
				boolean notify = true;
				// WriteFailed maps to WriteFailed; access, connection, receive and format errors
				// all become RecvError.
				switch (errorType) {
				case Error_AccessInvalid:
					ret = DownloadErrorType.RecvError;
					break;
				case Error_ConnectionFailed:
					ret = DownloadErrorType.RecvError;
					break;
				case Error_DataRecvFailed:
					ret = DownloadErrorType.RecvError;
					break;
				case Error_WriteFailed:
					ret = DownloadErrorType.WriteFailed;
					break;
				case Error_DataFormatError:
					ret = DownloadErrorType.RecvError;
					break;
				default:
					// other proxy errors are not reported to the listener
					notify = false;
					break;
				}
				if (notify) {
					mListener.onFailed(ret);
				}
			}
		}
		
		@Override
		public void onHlsProxyDebugLog(HlsProxy proxy, String log) {
		}
		
		@Override
		public void onHlsProxyDownloadComplete(HlsProxy proxy, long totalVideoDuration) {
			// Marks the download stopped, so isDownloading turns false and startDownload skips a
			// proxy that reports completion.
			isStopped = true;
			if (mListener != null) {
				mListener.onFinished(totalVideoDuration);
			}
		}
		
		@Override
		public void onHlsProxyDownloadProgress(HlsProxy proxy, float progress, long completedSizeBytes, long totalSizeBytes) {
			if (mListener != null) {
				long remainTime = 0;
				// Without a known total size, the remaining time stays 0.
				if (totalSizeBytes > 0) {
					int downloadSpeedKBps = proxy.getDownloadSpeedKBps();
					// The report's avg_down_speed wins over getDownloadSpeedKBps: the text up to
					// the first space is parsed, and any parse failure keeps the proxy's value.
					Map<String, String> report = proxy.getStreamingReport();
					if (report.containsKey("avg_down_speed")) {
						try {  
							String speed = report.get("avg_down_speed");
							int index = speed.indexOf(" ");
							if (index > 0) {
								speed = speed.substring(0, index);
							}
							downloadSpeedKBps = Integer.parseInt(speed);
						} catch(Exception e){} 
					}
					
					// Remaining KB is divided by speed plus one, so a zero speed cannot divide by
					// zero. Example: 5,242,880 bytes left is 5120 KB, and at "99 KB/s" that gives
					// 5120 / 100 = 51.
					remainTime = ((totalSizeBytes - completedSizeBytes) / 1024) / (downloadSpeedKBps + 1);
				}
				// The long estimate is narrowed to int for the listener.
				mListener.onProgress(progress, completedSizeBytes, totalSizeBytes, (int)remainTime);
			}
		}
		
		@Override
		public void onHlsProxyDownloadSnapshot(HlsProxy proxy, Bitmap bitmap,
				int width, int height) {
			if (mListener != null) {
				mListener.onSnapshotImageUpdate(bitmap, width, height);
			}
		}
	};
	
}
