/*
 * Routes download lifecycle events to the shared app list, the download manager, the database and
 * up to four optional listeners. The pause, fail, success, delete, progress and start handlers go
 * through changeData, which sets the matching app entry's flag in ManageService.manageAppList,
 * counts running tasks, starts a queued task through ManageService.downloadMgr when a slot is
 * free, and shows or cancels the download notification. The create and wait handlers set the flag
 * directly, and the connect handler only forwards the event. All state lives in static fields of
 * ManageService, so every method here reads and changes data shared with the rest of the app.
 */
package com.fenvelio.knowall.appstore.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvelio.knowall.appstore.config.GlobalConfig;
import com.fenvelio.knowall.appstore.dao.DownloadTaskDAO;
import com.fenvelio.knowall.appstore.down.DownChangeListener;
import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.fenvelio.knowall.appstore.task.DownSuccessDataCollectTask;
import com.fenvelio.knowall.appstore.ui.activity.DownloadManagerActivity;

import java.io.File;
import java.util.ArrayList;

public class DownChangeManager {
	/**
	 * Flag values written onto app entries with setFlag and compared with DownloadTask.getState
	 * when counting running tasks.
	 */
	public static final int	CAN_DOWN			= 0;
	public static final int	WAIT_DOWN			= 1;
	public static final int	ING_DOWN			= 2;
	public static final int	FINISH_DOWN			= 3;
	public static final int	FINISH_INSTALL		= 4;
	public static final int	PAUSE_DOWN			= 5;
	public static final int	CONNECT_DOWN		= 6;
	public static final int	FAIL_DOWN			= 7;
	/**
	 * Passed only by onDelete; it makes changeData drop the app entry instead of keeping it with a
	 * new flag.
	 */
	private static final int	DELETE_DOWN			= -1;


	// Updates the app flag, starts the next queued download if there is room and refreshes the download notification.
	public static DownloadTask changeData(int state, String uuId, Context context) {
		// Relies on uuId matching a task in the resource list, because task is dereferenced in the
		// app loop below before the null check further down.
		DownloadTask task = null;
		// The slot count below covers only running tasks, so a completed task that is still in
		// this list does not keep a slot.
		ArrayList<DownloadTask> list = ManageService.downloadMgr.getResourceList();
		ArrayList<DownloadTask> downList = new ArrayList<DownloadTask>();
		// count and downList grow together, so they always hold the same number. Example: A is
		// being paused while B is ING_DOWN and not failed and C is WAIT_DOWN; the count is 1 (B
		// only).
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUUId().equals(uuId)) {
				task = list.get(i);
			}
			// The task being changed is counted by the state of this call, the others by their
			// current state.
			if((list.get(i).getUUId().equals(uuId) ? state : list.get(i).getState())==ING_DOWN){
				if(!list.get(i).isTaskFailed()){
					count++;
					downList.add(list.get(i));
				}
			}
		}
		int appIndex = -1;
		// Entries are matched by package name, not uuId, and only the first match gets the flag.
		for (int i = 0; i < ManageService.manageAppList.size(); i++) {
			if (ManageService.manageAppList.get(i).getPackageName().equals(task.getPackageName())) {
				ManageService.manageAppList.get(i).setFlag(state);
				appIndex = i;
				break;
			}
		}

		// The flag is set before removal, so any other reference to the removed entry still holds
		// DELETE_DOWN. appIndex stays -1 when no entry matched, and then nothing is removed.
		if(DELETE_DOWN==state&&-1!=appIndex){
			ManageService.manageAppList.remove(appIndex);
		}
		// A running state keeps the changed task counted and starts nothing, so progress events
		// never launch queued work. Any other state frees a slot; with one other task running and
		// a limit above 1, startNext is called.
		if (ING_DOWN != state && downList.size() < GlobalConfig.MAX_DOWN_NUM) {
			DownloadTask t = ManageService.downloadMgr.startNext();
			if (t != null) {
				// The started task is flagged ING_DOWN here, but it was not counted above, so the
				// notification title below shows the count taken before the start.
				for (int i = 0; i < ManageService.manageAppList.size(); i++) {
					if (ManageService.manageAppList.get(i).getPackageName().equals(t.getPackageName())) {
						ManageService.manageAppList.get(i).setFlag(ING_DOWN);
						break;
					}
				}
			}
		}
		if (task != null) {
			NotificationManager notifiManager;
			// The NotificationManager is fetched once and cached in ManageService for later calls.
			if (ManageService.notifiManager == null) {
				notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				ManageService.notifiManager = notifiManager;
			} else {
				notifiManager = ManageService.notifiManager;
			}
			// Using the same id 1 for notify and cancel lets one notification be replaced on each
			// update and removed once no task is running.
			if (count>0) {
				Intent intent = new Intent(context, DownloadManagerActivity.class);
				// Android 12 and later reject PendingIntents that state no mutability;
				// FLAG_UPDATE_CURRENT reuses the intent already held under request code 1.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				// setLatestEventInfo is gone from current Android; the builder sets the same icon, ticker, texts and intent.
				Notification.Builder builder = new Notification.Builder(context)
						.setSmallIcon(android.R.drawable.stat_sys_download)
						.setTicker("下载")
						.setWhen(System.currentTimeMillis())
						.setContentTitle(count + "项任务正在下载")
						.setContentText("点击查看下载列表")
						.setContentIntent(contentIntent);
				if (android.os.Build.VERSION.SDK_INT >= 26) {
					// Calling this each time is harmless, since recreating an existing channel
					// with the same values has no effect; low importance posts without sound.
					notifiManager.createNotificationChannel(new android.app.NotificationChannel("appstore_download", "下载", NotificationManager.IMPORTANCE_LOW));
					builder.setChannelId("appstore_download");
				}
				Notification notification = builder.build();
				notifiManager.notify(1, notification);
			} else {
				notifiManager.cancel(1);
			}
		}
		return task;
	}


	/**
	 * Looks up the URL stored for the package and runs the collect task off the calling thread,
	 * passing type through unchanged.
	 */
	public static void downSuccessCollect(String packageName, Context context,String type) {
		String url = "";
		url = DownloadTaskDAO.getInstance().getUrl(packageName);
		AsyncUtils.execute(new DownSuccessDataCollectTask(context, null, false, url,type), new Void[0]);
	}


	public static void onDelete(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener, Context context) {
		// changeData runs first so the app entry is gone and a queued task can take the slot
		// before this task is torn down.
		DownloadTask task = changeData(DELETE_DOWN, uuId, context);
		if (!task.isTaskFinished()) {
			// The collect report is sent only for tasks that had not finished.
			downSuccessCollect(task.getPackageName(), context, "2");
		}
		// The task is paused before it is deleted from the manager and then from the database.
		ManageService.downloadMgr.pauseResouseDownload(task);
		ManageService.downloadMgr.deleteResouseDownload(task);
		DownloadTaskDAO.getInstance().deleteDownloadTask(task);

		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownDelete(packageName);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownDelete(packageName);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownDelete(packageName);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownDelete(packageName);
		}
		// The path is the directory and file name joined with no separator, so the directory must
		// already end with one. The file is removed last, after every listener has been told.
		File file = new File(task.getFileDirectory() + task.getFileName());
		file.delete();
	}


	public static void onDownConnect(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener) {

		// No flag, notification or database change happens here; the event only reaches the
		// listeners.
		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownConnecting(packageName);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownConnecting(packageName);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownConnecting(packageName);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownConnecting(packageName);
		}
	}

	
	public static void onDownCreat(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener) {

		// Sets the flag directly rather than through changeData, so the notification is not
		// refreshed and no queued task is started.
		for (int i = 0; i < ManageService.manageAppList.size(); i++) {
			if (ManageService.manageAppList.get(i).getPackageName().equals(packageName)) {
				ManageService.manageAppList.get(i).setFlag(ING_DOWN);
				break;
			}
		}
		
		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownCreate(packageName);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownCreate(packageName);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownCreate(packageName);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownCreate(packageName);
		}
	}


	public static void onDownFailed(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener, Context context) {

		// FAIL_DOWN frees the task's slot, so a queued task may start; the new state is then
		// saved.
		DownloadTask task = changeData(FAIL_DOWN, uuId, context);
		DownloadTaskDAO.getInstance().updateDownloadTask(task);

		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownFailed(packageName);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownFailed(packageName);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownFailed(packageName);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownFailed(packageName);
		}
	}


	public static void onDownProcessing(String uuId, String packageName, long doneSize, long fileSize, long speed, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener,
			DownChangeListener DOWN_SERVICE_LISTENERListener, DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener, Context context) {

		// Called on each progress update, so the notification title is rebuilt every time. Since
		// ING_DOWN is passed, no queued task is started.
		changeData(ING_DOWN, uuId, context);

		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownProcessing(packageName, doneSize, fileSize, speed);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownProcessing(packageName, doneSize, fileSize, speed);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownProcessing(packageName, doneSize, fileSize, speed);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownProcessing(packageName, doneSize, fileSize, speed);
		}
	}


	public static void onDownSuccess(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener, Context context) {

		// The state is saved before install starts, and install receives only the task's file
		// name.
		DownloadTask task = changeData(FINISH_DOWN, uuId, context);
		DownloadTaskDAO.getInstance().updateDownloadTask(task);
		CommonUtility.installApp(context, task.getFileName());

		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownSuccess(packageName);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownSuccess(packageName);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownSuccess(packageName);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownSuccess(packageName);
		}
	}


	public static void onDownWait(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener) {

		// Only the flag changes; a waiting task is not counted as running and does not alter the
		// notification.
		for (int i = 0; i < ManageService.manageAppList.size(); i++) {
			if (ManageService.manageAppList.get(i).getPackageName().equals(packageName)) {
				ManageService.manageAppList.get(i).setFlag(WAIT_DOWN);
				break;
			}
		}
		
		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownWaiting(packageName);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownWaiting(packageName);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownWaiting(packageName);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownWaiting(packageName);
		}
	}


	public static void onPause(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener, Context context) {

		// Pausing frees a slot, so changeData may start the next queued task before the pause is
		// saved.
		DownloadTask task = changeData(PAUSE_DOWN, uuId, context);
		DownloadTaskDAO.getInstance().updateDownloadTask(task);

		if (INTELLIGENT_APP_DOWN_SERVICEListener != null) {
			INTELLIGENT_APP_DOWN_SERVICEListener.onDownPause(packageName);
		}
		if (DOWN_SERVICE_LISTENERListener != null) {
			DOWN_SERVICE_LISTENERListener.onDownPause(packageName);
		}
		if (DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownPause(packageName);
		}
		if (INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener != null) {
			INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener.onDownPause(packageName);
		}
	}


	public static void onStart(String uuId, String packageName, DownChangeListener INTELLIGENT_APP_DOWN_SERVICEListener, DownChangeListener INTELLIGENT_DOWN_MANAGER_ACTIVITY_LISTENERListener, DownChangeListener DOWN_SERVICE_LISTENERListener,
			DownChangeListener DOWN_MANAGER_ACTIVITY_LISTENERListener, Context context) {
		// The task is marked running before it resumes, so it counts against the limit and the
		// notification shows it. No listener is called here.
		DownloadTask task = changeData(ING_DOWN, uuId, context);
		ManageService.downloadMgr.resumeResourceDownload(task);
	}
}
