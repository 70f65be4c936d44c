package com.lanvezo.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.account.TokenRefreshTask;
import com.lanvezo.app.account.UserSession;
import com.lanvezo.app.jpush.JPushTool;
import com.lanvezo.app.util.SharedData;
import com.lanvezo.app.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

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

	static Context context;
	TokenRefreshTask tokenThread = null;
	static Handler handler = new SettingHandler();
	Runnable initRunnable = new SettingInitRunnable(this);
	Runnable refreshRunnable = new SettingRefreshRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;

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
			JPushTool.stopJPush();
		}

		findViewById(R.id.wifi_v).setOnClickListener(new WifiClickListener(this));
		findViewById(R.id.notify_v).setOnClickListener(new NotifyClickListener(this));
		findViewById(R.id.push_v).setOnClickListener(new PushClickListener(this));
		findViewById(R.id.clean_v).setOnClickListener(new CleanClickListener(this));

		if (StringUtil.isEmpty(UserSession.getUserId())) {
			logoutButton.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
		}
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		handler.postDelayed(initRunnable, 100);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (tokenThread != null && tokenThread.isAlive()) {
			tokenThread.cancel();
			tokenThread.interrupt();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLeftbtn(R.drawable.topbar_back, R.string.setting,
				new TopbarBackListener(this));
	}
}
