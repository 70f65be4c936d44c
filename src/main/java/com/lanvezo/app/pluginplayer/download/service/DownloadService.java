/*
 * Runs video downloads keyed by fdn, keeping one Downloader per fdn in a static map that the
 * static helpers share, with no more than three running at once. Each start intent either starts
 * that fdn's downloader or, when three are already running, records it in the store as waiting
 * (5). A connectivity receiver stops running downloads and marks them waiting on mobile data, and
 * on Wi-Fi restarts entries stored as 2 or 5. Each downloader's listener records finish, failure
 * and cover image in the store, starts waiting items after a finish, and relays progress to one
 * static progress listener. Changes are announced by broadcasting DOWNLOAD_STATE_ACTION.
 */
package com.lanvezo.app.pluginplayer.download.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.offline.DownloadErrorType;
import com.lanvezo.app.offline.Downloader;
import com.lanvezo.app.offline.OnDownloadStatusListener;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.download.DownloadUtil;
import com.lanvezo.app.pluginplayer.store.DownloadVideoDao;
import com.lanvezo.app.pluginplayer.store.bean.DownloadVideoInfo;
import com.lanvezo.app.pluginplayer.util.FileUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.net.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {

	private final String TAG = "DownloadService";
	/**
	 * Static so the helpers work without a service instance. Entries leave on finish, on
	 * removeDownloader, or all at once in onDestroy.
	 */
	private static Map<String,Downloader> mDownloadList = new HashMap<>();

	public static final String DOWNLOAD_STATE_ACTION = "bestv.app.action.DOWNLOAD_STATE";
	public static final String DOWNLOAD_STATE = "download_state";
	public static final String DOWNLOAD_FDN = "download_FDN";

	public static final int MAX_DOWNLOAD_COUNT = 3;

	/**
	 * Starts at 1, the value of ConnectivityManager.TYPE_WIFI, and is overwritten on each
	 * connectivity broadcast that has an available network.
	 */
	private int mNetType = 1;

	public static final String PARAM_VID = "vid";
	public static final String PARAM_FDN = "fdn";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_VIDEO_TYPE = "video_type";

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service is driven only through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerReceiver(mNetTypeReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no fdn, so nothing is started.
		if(intent == null){
			return super.onStartCommand(intent, flags, startId);
		}

		String vid = intent.getStringExtra(PARAM_VID);
		String fdn = intent.getStringExtra(PARAM_FDN);
		// A missing status counts as 2, which is one of the states allowed to start below.
		int status = intent.getIntExtra(PARAM_STATUS, 2);
		int videoType = intent.getIntExtra(PARAM_VIDEO_TYPE,2);
		LogUtil.d(TAG,"vid:" + vid + ";fdn:" + fdn + ";status:" + status + ";type:" + videoType);
		// Reusing the entry for this fdn stops a repeated request from creating a second
		// downloader for the same item.
		Downloader downloader = mDownloadList.get(fdn);
		if(downloader == null){
			downloader = Downloader.createDownloader(BesApplication.getInstance(),vid,fdn);
			downloader.setDownloadListener(new DownloadStatusListener(vid,fdn,videoType));
			mDownloadList.put(fdn, downloader);
		}


		// The count includes this downloader if it is already running. With three running
		// including this one, it is stopped and stored as 5. With three others running, a new one
		// is just stored as 5 and waits for a finish to start it.
		if(getDownloadingCount() >= MAX_DOWNLOAD_COUNT){
			if(downloader != null && downloader.isDownloading()){
				downloader.stopDownload();
			}
			String userId = StringTool.isEmpty(UserInfo.getUserId()) ?
					"DEFAULT" : UserInfo.getUserId();
			// too many running downloads: queue this one (status 5)
			DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
					userId, fdn, 5, 0, 0);
			return super.onStartCommand(intent, flags, startId);
		}


		LogUtil.d(TAG,"创建Downloader：" + (downloader == null));
		// Only an unfinished, idle downloader is touched. With a network, stored states 2 to 5
		// start it and record 2; with no network it is recorded as 4, so a later Wi-Fi change does
		// not restart it.
		if(downloader.getDownloadProgress() < 100 && !downloader.isDownloading()) {
			String userId = StringTool.isEmpty(UserInfo.getUserId()) ?
					"DEFAULT" : UserInfo.getUserId();
			if (NetWorkUtil.isNetWorkEnable(this)) {
				if (status == 2 ||
						status == 3 ||
						status == 4 ||
						status == 5) {
					downloader.startDownload();
					LogUtil.d(TAG, "startDownload:" + fdn);
					DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
							userId, fdn, 2, -1, -1);
				}
			} else {
				DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
						userId, fdn, 4, -1, -1);
			}
		}else{
			LogUtil.d(TAG,"currentProgress:" + downloader.getDownloadProgress());
		}
		LogUtil.d(TAG,"completed:" + downloader.getCompletedBytes() + ";total:" + downloader.getTotalBytes());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Every running downloader is stopped before the map is cleared, so the static helpers
		// report none afterwards. Unregistering throws if the receiver is not registered, so it is
		// wrapped.
		for (Downloader downloader : mDownloadList.values()) {
			if (downloader != null && downloader.isDownloading()) {
				downloader.stopDownload();
			}
		}
		mDownloadList.clear();
		try {
			unregisterReceiver(mNetTypeReceiver);
		}catch (Exception ex){}
	}


	/**
	 * Counts only entries whose downloader reports running. For example, three entries with one
	 * running gives 1.
	 */
	public static int getDownloadingCount(){
		if(mDownloadList != null){
			int num = 0;
			for (String fdn : mDownloadList.keySet()){
				if(mDownloadList.get(fdn).isDownloading()){
					num++;
				}
			}
			return num;
		}
		return 0;
	}
	/**
	 * Returns true below the limit: 2 running gives true, 3 gives false.
	 */
	public static boolean enableDownload(){
		int num = getDownloadingCount();
		if(num >= MAX_DOWNLOAD_COUNT){
			return false;
		}
		return true;
	}

	/**
	 * A blank fdn returns null without a map lookup.
	 */
	public static Downloader getDownloader(String fdn){
		if(StringTool.isEmpty(fdn)){
			return null;
		}
		return mDownloadList.get(fdn);
	}

	/**
	 * Only drops the map entry; the downloader is not stopped here.
	 */
	public static void removeDownloader(String fdn){
		if(mDownloadList != null && mDownloadList.size() > 0) {
			Downloader downloader = mDownloadList.remove(fdn);
			if (downloader == null) {
				LogUtil.d("DownloadService", "=========删去Downloader失败");
			}
		}
	}

	private BroadcastReceiver mNetTypeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// With no available active network nothing changes. Network types other than mobile
			// and Wi-Fi are ignored too.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

				if (activeNetInfo != null && activeNetInfo.isAvailable()) {
					activeNetInfo.getTypeName();
					mNetType = activeNetInfo.getType();
					LogUtil.d(TAG, "on receiver net type is " + mNetType);

					switch (mNetType){
						case ConnectivityManager.TYPE_MOBILE:
							setDownloadStatus(context, false);
							break;
						case ConnectivityManager.TYPE_WIFI:
							setDownloadStatus(context, true);
							break;
					}

				}
			}
		}
	};

	/**
	 * On Wi-Fi it restarts eligible entries, on mobile it stops running ones. Each entry is in its
	 * own try, so one failure does not end the loop. A state-1 broadcast goes out whenever the map
	 * is not empty, even if nothing changed.
	 */
	private void setDownloadStatus(Context context, boolean isEnable) {
		if (mDownloadList != null && mDownloadList.size() > 0) {
			for (String fdn : mDownloadList.keySet()) {
				try {
					Downloader downLoader = mDownloadList.get(fdn);
					if (isEnable) {
						String userId = StringTool.isEmpty(UserInfo.getUserId()) ?
								"DEFAULT" : UserInfo.getUserId();
						// Resume only rows stored as 2, or as 5 (waiting, as mobile data leaves them), that
						// are idle, while under the limit; a user's pause (4) stays. A missing row throws,
						// and the catch skips just that entry.
						int status = DownloadVideoDao.getInstance().getDownloadVideo
								(context, userId, fdn).getDownloadStatus();
						if ((status == 2 || status == 5)
								&& !downLoader.isDownloading() && getDownloadingCount() < MAX_DOWNLOAD_COUNT) {
							downLoader.startDownload();
							DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
									userId, fdn, 2,
									downLoader.getCompletedBytes(), downLoader.getTotalBytes());
							LogUtil.d(TAG,"=======回复网络，从新下载");
						}
					} else {
						String userId = StringTool.isEmpty(UserInfo.getUserId()) ?
								"DEFAULT" : UserInfo.getUserId();
						// The current byte counts are saved with the waiting state, so the stored
						// row keeps its progress while stopped.
						if (downLoader.isDownloading()  ) {
							downLoader.stopDownload();
							DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
									userId, fdn, 5,
									downLoader.getCompletedBytes(), downLoader.getTotalBytes());
						}
					}
				} catch (Exception e) {
				}
			}
			Intent intent = new Intent();
			intent.setAction(DOWNLOAD_STATE_ACTION);
			intent.putExtra(DOWNLOAD_STATE, 1);
			BesApplication.getInstance().sendBroadcast(intent);
		}
	}

	/**
	 * One listener is created per downloader, holding its vid, fdn and video type. Every callback
	 * catches its own exceptions.
	 */
	public class DownloadStatusListener implements OnDownloadStatusListener{

		private long mLastUpdateTime;
		private boolean hasSaveBitmap = false;

		private String mVid;
		private String mFdn;
		private int mVideoType;

		public DownloadStatusListener(String vid, String fdn, int videoType){
			mVid = vid;
			mFdn = fdn;
			mVideoType = videoType;
			// Starts as true when a cover for this fdn is already saved, so a cover is written at
			// most once.
			hasSaveBitmap = FileUtil.isHasSaved(BesApplication.getInstance(), mFdn);
		}

		@Override
		public void onFailed(DownloadErrorType type) {
			try {
				Log.d("DownloadService", " ========= onFailed");
				LogUtil.d(TAG, "DownloadStatus_onFailed:" + type.name());
				// A NotInitialized failure leaves the downloader and the stored state unchanged.
				if (type.equals(DownloadErrorType.NotInitialized)) return;
				Downloader downloader = mDownloadList.get(mFdn);
				if (downloader != null) {
					downloader.stopDownload();
				}
				// With no network the downloader is stopped but no state is stored or broadcast;
				// state 4 and the -1 broadcast happen only when a network is available.
				if (!NetWorkUtil.isNetWorkEnable(DownloadService.this)) {
					LogUtil.d(TAG, "network unenable");
					return;
				}
				if (StringTool.isEmpty(mFdn)) {
					LogUtil.d(TAG, "mFdn is null");
					return;
				}
				String userId = StringTool.isEmpty(UserInfo.getUserId()) ?
						"DEFAULT" : UserInfo.getUserId();
				DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
						userId, mFdn, 4, -1, -1);
				Intent intent = new Intent();
				intent.setAction(DOWNLOAD_STATE_ACTION);
				intent.putExtra(DOWNLOAD_STATE, -1);
				intent.putExtra(DOWNLOAD_FDN, mFdn);
				BesApplication.getInstance().sendBroadcast(intent);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onFinished(long totalBytes) {
			try {
				LogUtil.d(TAG, "DownloadStatus_onFinished:" + totalBytes);
				if (StringTool.isEmpty(mFdn)) {
					LogUtil.d(TAG, "onFinished: mFdn is empty");
					return;
				}
				LogUtil.d(TAG, "onFinished mFdn:" + mFdn);
				String userId = StringTool.isEmpty(UserInfo.getUserId()) ?
						"DEFAULT" : UserInfo.getUserId();
				DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
						userId, mFdn, 1, totalBytes, totalBytes);
				// For video type 2 a second row, keyed by the vid, is also marked finished.
				if (mVideoType == 2) {
					DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
							userId, mVid, 1, -1, -1);
				}
				// Removed before the waiting list is processed, so the finished item no longer
				// counts toward the limit of three.
				mDownloadList.remove(mFdn);
				List<Integer> progressStateList = new ArrayList<>(2);
				progressStateList.add(1);
				progressStateList.add(2);

				List<Integer> waitStateList = new ArrayList<>(5);
				waitStateList.add(5);
				// start queued downloads until the running limit is reached
				List<DownloadVideoInfo> waittingList = DownloadVideoDao.getInstance()
						.getDownloadVideoList(BesApplication.getInstance(),userId,"",progressStateList,waitStateList,false);
				// Each listed item is started, reusing or creating its downloader, and stored as
				// 2. The loop stops at three running: with two others running, the first waiting
				// item starts and then the loop breaks.
				if(waittingList != null){
					for(DownloadVideoInfo info :waittingList){
						Downloader downloader = mDownloadList.get(info.getFdn());
						if(downloader != null){
							downloader.startDownload();
						}else{
							String fdn = info.getFdn();
							String vid = info.getVid();
							downloader = Downloader.createDownloader(BesApplication.getInstance(),vid,fdn);
							downloader.setDownloadListener(new DownloadStatusListener(vid,fdn,info.getVideoType()));
							mDownloadList.put(fdn, downloader);
							downloader.startDownload();
						}
						DownloadVideoDao.getInstance().updateDownloadStatus(BesApplication.getInstance(),
								userId, info.getFdn(), 2,
								downloader.getCompletedBytes(), downloader.getTotalBytes());
						LogUtil.d(TAG,"======下载列表：" + info.getName() + "," +
								info.getTime() + "," + info.getVideoType());
						if(getDownloadingCount() >= MAX_DOWNLOAD_COUNT){
							break;
						}
					}
				}
				Intent intent = new Intent();
				intent.setAction(DOWNLOAD_STATE_ACTION);
				intent.putExtra(DOWNLOAD_STATE, 1);
				intent.putExtra(DOWNLOAD_FDN, mFdn);
				BesApplication.getInstance().sendBroadcast(intent);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onProgress(float progress, long completedBytes, long totalBytes, int status) {
			try {
				LogUtil.d(TAG, mFdn + " Download_Progress[" + progress + "," + completedBytes + "," + totalBytes + "," + status + "]");
				// Progress is not stored, only passed to the single static listener, if one is
				// set.
				if(mDownloadProgressListener != null){
					mDownloadProgressListener.onProgress(mFdn,progress,completedBytes,totalBytes,status);
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}

		@Override
		public void onSnapshotImageUpdate(Bitmap bitmap, int frameWidth, int frameHeight) {
			try {
				Log.d("DownloadService", " ========= onSnapshotImageUpdate");
				// A portrait video (direction 1) is rotated 90 degrees before saving. The flag
				// turns true only when a file name comes back, so a failed save is tried again on
				// the next snapshot.
				if (!hasSaveBitmap) {
					String userId = StringTool.isEmpty(UserInfo.getUserId()) ?
							"DEFAULT" : UserInfo.getUserId();
					DownloadVideoInfo video = DownloadVideoDao.getInstance().getDownloadVideo(
							BesApplication.getInstance(), userId, mVid, mFdn);
					if (video != null && video.getDirection() == 1) {
						bitmap = DownloadUtil.adjustPhotoRotation(bitmap, 90);
					}
					String filename = FileUtil.saveBitmap(BesApplication.getInstance(),
							mFdn, bitmap);
					hasSaveBitmap = !TextUtils.isEmpty(filename);
					if (hasSaveBitmap) {
						DownloadVideoDao.getInstance().updateCover(BesApplication.getInstance(),
								userId, mVid, mFdn, filename);
					}
					LogUtil.d(TAG, "svae bitmap result:" + hasSaveBitmap);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	/**
	 * Holds one listener shared by all downloads. Setting a new one replaces the old, and null
	 * clears it.
	 */
	private static DownloadProgressListener mDownloadProgressListener;
	public static void setDownloadStatusListener(DownloadProgressListener downloadProgressListener){
		mDownloadProgressListener = downloadProgressListener;
		LogUtil.d("DownloadService","========setDownloadStatusListener:"+(downloadProgressListener==null));
	}

	public static boolean hasRegistedListener(){
		return mDownloadProgressListener != null;
	}

	public interface DownloadProgressListener{
		void onProgress(String fdn,float progress, long completedBytes, long totalBytes, int status);
	}
}
