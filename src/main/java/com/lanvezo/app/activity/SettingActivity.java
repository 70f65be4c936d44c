/*
 * Settings screen that toggles three stored flags (Wi-Fi, 3G/4G notification, push), clears the
 * app's internal and external cache directories and logs the user out. Each toggle listener reads
 * its flag from SharedData, stores the inverse and repaints its icon, where set_icon_f marks "on".
 * The cache size is measured and shown on the main thread through the static handler, first 100 ms
 * after onCreate and again after a background clean. Logout clears the local session at once and
 * leaves the server call to a ThrdLogout thread, whose failure message the static handler turns
 * into a toast using the application context.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.token.ThrdLogout;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.jpush.JPushTool;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.app.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import android.os.Looper;
import android.os.Message;
import com.lanvezo.app.token.TokenUtil;
import java.io.File;
import bestv.commonlibs.util.ToastUtil;

/**
 * 设置control
 */
public class SettingActivity extends BaseActivity {
	ImageView wifiIcon;
	ImageView notifyIcon;
	ImageView pushIcon;
	TextView cleanText;
	RelativeLayout logoutButton;

	private final String tag = "SettingActivity";
	private final String pageName = "SettingActivity";

	/**
	 * Static and set to the application context, so SettingHandler can still show a toast after
	 * this activity has gone.
	 */
	static Context context;
	ThrdLogout tokenThread = null;
	/**
	 * One handler on the main looper, shared by every instance of this screen; it runs the cache
	 * runnables and receives the logout thread's messages.
	 */
	static Handler handler = new SettingHandler();
	Runnable initRunnable = new SettingInitRunnable(this);
	Runnable refreshRunnable = new SettingRefreshRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legacy_activity_setting);
		context = getApplicationContext();

		wifiIcon = (ImageView) findViewById(R.id.wifi_icon);
		notifyIcon = (ImageView) findViewById(R.id.notify_icon);
		pushIcon = (ImageView) findViewById(R.id.push_icon);
		cleanText = (TextView) findViewById(R.id.clean_t);
		logoutButton = (RelativeLayout) findViewById(R.id.logout_btn);

		if (SharedData.getInstance().isWifiEnabled()) {
			wifiIcon.setImageResource(R.drawable.set_icon_f);
		} else {
			wifiIcon.setImageResource(R.drawable.set_icon);
		}

		if (SharedData.getInstance().isNotifyEnabled()) {
			notifyIcon.setImageResource(R.drawable.set_icon_f);
		} else {
			notifyIcon.setImageResource(R.drawable.set_icon);
		}

		//推送
		if (SharedData.getInstance().isPushEnabled()) {
			pushIcon.setImageResource(R.drawable.set_icon_f);
		} else {
			pushIcon.setImageResource(R.drawable.set_icon);
			// Stopping push here as well as in the toggle keeps the push service in step with the
			// stored flag each time the screen opens.
			JPushTool.stopJPush();
		}

		findViewById(R.id.wifi_v).setOnClickListener(new WifiClickListener(this));
		findViewById(R.id.notify_v).setOnClickListener(new NotifyClickListener(this));
		findViewById(R.id.push_v).setOnClickListener(new PushClickListener(this));
		findViewById(R.id.clean_v).setOnClickListener(new CleanClickListener(this));

		// The logout row only appears when a user id is stored.
		if (StringUtil.isEmpty(UserSession.getUserId())) {
			logoutButton.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
		}
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		// The delay lets onCreate return before the cache directories are walked on the main
		// thread.
		handler.postDelayed(initRunnable, 100);
	}

	@Override
	public void onDestroy() {
		// Drops callbacks already queued on the shared handler; a clean thread that ends later can
		// still post its refresh, which is why SettingRefreshRunnable checks isFinishing.
		handler.removeCallbacksAndMessages(null);
		// The logout listener calls finish(), so after a logout isFinishing() is true and this
		// branch leaves the server logout thread running.
		if (tokenThread != null && tokenThread.isAlive() && !isFinishing()) {
			tokenThread.cancel();
			tokenThread.interrupt();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLeftbtn(R.drawable.topbar_back, R.string.setting,
				new TopbarBackListener(this));
	}

	static final class WifiClickListener implements View.OnClickListener {
		private final SettingActivity activity;

		WifiClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Example: a stored false gives on = true, which is saved and paints set_icon_f; the
			// next tap reverses both.
			boolean on = !SharedData.getInstance().isWifiEnabled();
			SharedData.getInstance().setWifiWatch(on);
			activity.wifiIcon.setImageResource(on ? R.drawable.set_icon_f : R.drawable.set_icon);
		}
	}

	static final class NotifyClickListener implements View.OnClickListener {
		private final SettingActivity activity;

		NotifyClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			boolean on = !SharedData.getInstance().isNotifyEnabled();
			SharedData.getInstance().set3g4gNotify(on);
			activity.notifyIcon.setImageResource(on ? R.drawable.set_icon_f : R.drawable.set_icon);
		}
	}

	static final class PushClickListener implements View.OnClickListener {
		private final SettingActivity activity;

		PushClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			boolean on = !SharedData.getInstance().isPushEnabled();
			SharedData.getInstance().setPushFlag(on);
			activity.pushIcon.setImageResource(on ? R.drawable.set_icon_f : R.drawable.set_icon);
			// Unlike the other two flags, which are only stored, the push flag also starts or
			// stops the push service right away.
			if (on) {
				JPushTool.resumeJPush();
			} else {
				JPushTool.stopJPush();
			}
		}
	}

	static final class CleanClickListener implements View.OnClickListener {
		private final SettingActivity activity;

		CleanClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// This text stays until SettingRefreshRunnable replaces it with the new size.
			activity.cleanText.setText("正在清除...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Deletion runs off the main thread and removes only the contents; the cache
					// directories themselves remain.
					deleteContents(activity.getCacheDir());
					if (activity.getExternalCacheDir() != null) {
						deleteContents(activity.getExternalCacheDir());
					}
					// Goes back to the main thread, since the text view may only be changed there.
					handler.post(activity.refreshRunnable);
				}
			}).start();
		}
	}

	static final class LogoutClickListener implements View.OnClickListener {
		private final SettingActivity activity;

		LogoutClickListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String token = UserSession.getToken();
			// A logout still running from an earlier tap is cancelled before a new one starts.
			if (activity.tokenThread != null && activity.tokenThread.isAlive()) {
				activity.tokenThread.cancel();
			}
			// With no token no server call is made, but the local logout below still happens.
			if (!StringUtil.isEmpty(token)) {
				activity.tokenThread = new ThrdLogout(activity, token, handler);
				activity.tokenThread.start();
			}
			// Local state is cleared without waiting for the server; a server failure only shows
			// up later as a toast through SettingHandler.
			UserSession.clear();
			TokenUtil.setLocalLogout();
			activity.logoutButton.setVisibility(View.GONE);
			ToastUtil.show(activity, "已退出登录");
			// The caller gets RESULT_OK after every logout tap.
			activity.setResult(RESULT_OK);
			activity.finish();
		}
	}

	static final class TopbarBackListener implements View.OnClickListener {
		private final SettingActivity activity;

		TopbarBackListener(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Answers of the server logout; the local logout has already happened. */
	static final class SettingHandler extends Handler {
		SettingHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Only failure messages that carry a payload are shown; every other message is
			// ignored.
			if (msg.what == ThrdLogout.MSG_LOGOUT_FAIL && context != null && msg.obj != null) {
				ToastUtil.show(context, String.valueOf(msg.obj));
			}
		}
	}

	/** Shows the size of the cache once the page is up. */
	static final class SettingInitRunnable implements Runnable {
		private final SettingActivity activity;

		SettingInitRunnable(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			showCacheSize(activity);
		}
	}

	/** Shows the cache size again after cleaning. */
	static final class SettingRefreshRunnable implements Runnable {
		private final SettingActivity activity;

		SettingRefreshRunnable(SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Skipped when the screen is closing, since the clean thread can post this after the
			// user has left.
			if (activity.isFinishing()) {
				return;
			}
			ToastUtil.show(activity, "缓存已清除");
			showCacheSize(activity);
		}
	}

	static void showCacheSize(SettingActivity activity) {
		// Adds both cache trees in bytes; the external one is left out when getExternalCacheDir
		// returns null.
		long size = sizeOf(activity.getCacheDir());
		if (activity.getExternalCacheDir() != null) {
			size += sizeOf(activity.getExternalCacheDir());
		}
		// Bytes become megabytes with one decimal, e.g. 1572864 / 1024 / 1024 = 1.5 gives "1.5M";
		// Locale.US keeps the decimal point a dot.
		activity.cleanText.setText(String.format(java.util.Locale.US, "%.1fM", size / 1024f / 1024f));
	}

	static long sizeOf(File file) {
		// A null or missing file counts 0, a file counts its length and a directory the sum of its
		// children; a directory whose listFiles returns null counts 0.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				total += sizeOf(child);
			}
		}
		return total;
	}

	static void deleteContents(File dir) {
		// Children are emptied before they are deleted because File.delete fails on a non-empty
		// directory; failed deletes are not reported, so what is left still counts in the next
		// size.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteContents(child);
			}
			child.delete();
		}
	}
}
