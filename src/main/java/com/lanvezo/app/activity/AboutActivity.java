/*
 * Displays the app version with a provider line and lets the user run an upgrade check. A button
 * click goes to checkUpdate, which starts an AboutUpgradeCheckTask, or only shows the dialog and a
 * toast again when one is already running. The task and the activity share hasUpdate, which is
 * true from the task's onPreExecute until onPostExecute or onCancelled. onResume reads that flag
 * to bring the loading dialog back after a pause, and onDestroy cancels a task that is still
 * running.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.upgrade.UpgradeUtils;
import com.lanvezo.app.util.ManifestUtil;
import bestv.commonlibs.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import android.view.View;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.UpdateRequest;

public class AboutActivity extends BaseActivity {

	private final String tag = "AboutActivity";
	
	Context context;
	
	private Button checkUpdateButton;
	
	/**
	 * 是否正在检查更新
	 */
	boolean hasUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		context = this;
		
		TextView verTxt = (TextView)findViewById(R.id.version);
		checkUpdateButton = (Button)findViewById(R.id.btnCheckUpdate);
		
		// The channel name comes from manifest meta-data. A missing value falls back to "UPDATE",
		// the only value that keeps the default provider wording. Any other value, say "X", is put
		// in front of the market text, so the line ends in "X应用市场提供".
		String channel = ManifestUtil.getMetaData(context, "IxnodorChannel");
		if (channel == null) {
			channel = "UPDATE";
		}
		String detail = "Vidora官方提供";
		if (channel.equals("UPDATE") == false) {
			detail = channel + "应用市场提供";
		}
		verTxt.setText("Ver:" + UpgradeUtils.getVersion() + "  " + detail);

		checkUpdateButton.setOnClickListener(new AboutCheckUpdateClickListener(this));
	}

	/**
	 * Holds the most recently started check so onDestroy can cancel it. Each new check replaces
	 * it.
	 */
	AsyncTask<String, Void, String> checkTask = null;
	TaskResult result = null;

	/** 检查更新，已在检查时只提示 **/
	static void checkUpdate(AboutActivity activity) {
		// While a check is running, hasUpdate is true and a second click starts nothing. It only
		// shows the loading dialog again and the in-progress toast.
		if (activity.hasUpdate) {
			LoadingDialogUtil.show(activity.context);
			ToastUtil.show(activity.context, "正在检查更新");
		} else {
			activity.checkTask = new AboutUpgradeCheckTask(activity);
			activity.checkTask.execute(new String[]{"https://api.example/upgrade/check"});
		}
	}
	
	@Override
	public void onDestroy() {
		
		// With cancel(true), AsyncTask runs onCancelled instead of onPostExecute. That resets
		// hasUpdate and dismisses the dialog without touching the destroyed page.
		if (checkTask != null && !checkTask.isCancelled()) {
			checkTask.cancel(true);
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(context);
		
		// The dialog is dropped on pause; onResume shows it again if the check is still running.
		LoadingDialogUtil.dismiss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
		
		if (hasUpdate) {
			LoadingDialogUtil.show(context, true);
		}
	}

	@Override
	protected void prepareTopbar() {
		
		setTopbarLeftbtn(R.drawable.topbar_back, R.string.about, new AboutBackClickListener(this));
	}

	static final class AboutCheckUpdateClickListener implements View.OnClickListener {
		private final AboutActivity activity;

		AboutCheckUpdateClickListener(AboutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			checkUpdate(activity);
		}
	}

	static final class AboutBackClickListener implements View.OnClickListener {
		private final AboutActivity activity;

		AboutBackClickListener(AboutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Asks the server for the latest version; an answer with upgrade data opens the upgrade
	 * dialog, "no update" (or a failure) is told by a toast.
	 */
	static final class AboutUpgradeCheckTask extends AsyncTask<String, Void, String> {
		private final AboutActivity activity;
		private final TaskResult taskResult = new TaskResult();

		AboutUpgradeCheckTask(AboutActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			// Set on the UI thread before the background work begins, so a click during the
			// request already sees the check as running.
			activity.hasUpdate = true;
			LoadingDialogUtil.show(activity.context, true);
		}

		@Override
		protected String doInBackground(String... params) {
			activity.result = taskResult;
			// onPostExecute compares the returned string with CategoryLoader.SUCCESS and reads the
			// parsed root and the error message from the same taskResult passed here.
			return CategoryLoader.request(activity.context, new UpdateRequest(activity.context), taskResult);
		}

		@Override
		protected void onPostExecute(String result) {
			// The flag and the dialog are reset before the isFinishing check, so they are cleared
			// even when the page is closing and no result is shown.
			activity.hasUpdate = false;
			LoadingDialogUtil.dismiss();
			if (activity.isFinishing()) {
				return;
			}
			// Upgrade data is handed on only when the root, its data node and data.latest_version
			// all exist. A success without them means the app is current. A failure shows the
			// server's message, or a generic text when that message is null.
			if (CategoryLoader.SUCCESS.equals(result) && taskResult.getRoot() != null
					&& taskResult.getRoot().findValue("data") != null
					&& taskResult.getRoot().findValue("data").findValue("latest_version") != null) {
				UpgradeUtils.dealUpgradeData(activity, taskResult.getRoot());
			} else if (CategoryLoader.SUCCESS.equals(result)) {
				ToastUtil.show(activity.context, "已是最新版本");
			} else {
				String msg = taskResult.getErrorMsg();
				ToastUtil.show(activity.context, msg == null ? "检查更新失败" : msg);
			}
		}

		@Override
		protected void onCancelled() {
			// Runs in place of onPostExecute after a cancel, so it repeats the same reset.
			activity.hasUpdate = false;
			LoadingDialogUtil.dismiss();
		}
	}
}
