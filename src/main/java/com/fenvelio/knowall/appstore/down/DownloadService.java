/*
 * Android service that loads saved download tasks into a FileDownloadManager, publishes that
 * manager and one AppDetail per task through static fields of ManageService, and saves unfinished
 * tasks back to the database when destroyed. It returns no binder, so only start commands drive
 * it, and DownloadTaskDAO.createInstance must already have run.
 */
package com.fenvelio.knowall.appstore.down;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvelio.knowall.appstore.dao.DownloadTaskDAO;
import com.fenvelio.knowall.appstore.service.ManageService;

import java.util.ArrayList;

public class DownloadService extends Service {
	FileDownloadManager downloadMgr;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		ArrayList<DownloadTask> downResourceList = downloadMgr
				.getResourceList();
		for (DownloadTask res : downResourceList) {
			if (!res.isTaskFinished()) {
				// Only unfinished tasks are written back; finished ones are left as stored.
				DownloadTaskDAO.getInstance().updateDownloadTask(res);
			}
		}
		super.onDestroy();

	}

	/*
	 * 更新缓存下载列表
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// The manager is built and filled from the database only on the first non-null start;
			// later starts reuse it and its in-memory tasks.
			if (downloadMgr == null) {
				downloadMgr = new FileDownloadManager(this);
				downloadMgr.getResourceList().addAll(
						DownloadTaskDAO.getInstance()
								.queryAllDownloadTask());
			}
			ManageService.downloadMgr = downloadMgr;
			initDownList();
		}
		// START_NOT_STICKY asks the system not to recreate the service after it is killed unless
		// start requests are pending; a null intent skips all setup.
		return START_NOT_STICKY;
	}

	/*
	 * 根据下载任务建立应用列表：已完成或状态为6的任务标记为3，
	 * 其余任务带上进度并标记为5。
	 */
	private void initDownList() {
		if (downloadMgr != null) {
			ArrayList<DownloadTask> downResourceList = downloadMgr
					.getResourceList();
			for (int i = 0; i < downResourceList.size(); i++) {
				AppDetail app = new AppDetail();
				app.setPackageName(downResourceList.get(i).getPackageName());
				app.setFilepath(downResourceList.get(i).getResourceUrl());
				if (downResourceList.get(i).isTaskFinished() || 6 == downResourceList.get(i).getState()) {
					app.setFlag(3);
				} else {
					app.setUuid(downResourceList.get(i).getUUId());
					app.setCurrentLength(downResourceList.get(i)
							.getCurLength());
					// A size of 0 is reported as 1, so a task with size 0 and current length 0
					// shows 0 of 1 rather than 0 of 0.
					app.setTotalLength(downResourceList.get(i).getSize() == 0 ? 1 : downResourceList.get(i).getSize());
					app.setFlag(5);
				}
				ManageService.manageAppList.add(app);
			}
		}
	}
}
