/*
 * Decides, before a video plays, whether the network and two playback settings from SharedData
 * allow it, then starts PlayerActivity with the URL and title. playVedio is the entry point. Off
 * Wi-Fi, it shows either a blocking notice or a confirm dialog. The confirm dialog's continue
 * listener calls playVedioNow, the direct path that skips every check. Both dialogs are built the
 * same way on a MessageDialog with the text_dialog layout, and small static listeners close them.
 */
package com.lanvezo.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.dialog.MessageDialog;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.NetworkUtil;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.player.PlayerActivity;

public abstract class VodActivity extends BaseActivity {
	private final String TAG = "VodActivity";
	/**
	 * The Wi-Fi-only setting is tested first, so when both settings are on and Wi-Fi is off, the
	 * blocking notice wins and the confirm dialog never shows. On Wi-Fi, or with both settings
	 * off, playback starts at once.
	 */
	public void playVedio(String url,String title) {
		Logger.debug(TAG, "playUrl:" + url);
		if (SharedData.getInstance().isWifiOnlyPlayback() && !NetworkUtil.isWifiConnected(this)) {
			showWifiDialog();
		} else if (SharedData.getInstance().isMobileDataAlertEnabled() && !NetworkUtil.isWifiConnected(this)) {
			showWifiDialog(url,title);
		} else {
			playVedioNow(url,title);
		}
	}
	
	public void playVedioNow(String url,String title) {
		// No network check happens here; the player is started for a result with request code 0
		// and gets the video under the "url" and "title" extras.
		Intent intent = new Intent(this,PlayerActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivityForResult(intent, 0);
	}

	/**
	 * Notice for the Wi-Fi-only case: its one button only closes the dialog, so nothing is played.
	 */
	public void showWifiDialog() {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText("流量提醒");
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setPositiveButton("确定", new OkClickListener(this,dialog));
		View view = getLayoutInflater().inflate(R.layout.text_dialog, null);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText("您设置了“仅Wi-Fi下播放”视频，如需观看，请在“设置”中关闭");
		dialog.setMessageView(view);
		dialog.show();
	}

	/**
	 * Confirm dialog for mobile data. url and title are kept in the continue listener so that
	 * choice can still start this exact video, while cancel plays nothing.
	 */
	public void showWifiDialog(final String url,final String title) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setTitleText("流量提醒");
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setPositiveButton("继续观看", new ContinuePlayListener(this,dialog,url,title));
		dialog.setNegativeButton("取消", new CancelClickListener(this,dialog));
		View view = getLayoutInflater().inflate(R.layout.text_dialog, null);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText("您正在使用非Wi-Fi网络，播放将产生流量费用");
		dialog.setMessageView(view);
		dialog.show();
	}

	static final class OkClickListener implements View.OnClickListener {
		private final VodActivity activity;
		private final MessageDialog dialog;

		OkClickListener(VodActivity activity, MessageDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/** Plays anyway over mobile data. */
	static final class ContinuePlayListener implements View.OnClickListener {
		private final VodActivity activity;
		private final MessageDialog dialog;
		private final String url;
		private final String title;

		ContinuePlayListener(VodActivity activity, MessageDialog dialog, String url, String title) {
			this.activity = activity;
			this.dialog = dialog;
			this.url = url;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the player screen is started.
			dialog.dismiss();
			activity.playVedioNow(url, title);
		}
	}

	static final class CancelClickListener implements View.OnClickListener {
		private final VodActivity activity;
		private final MessageDialog dialog;

		CancelClickListener(VodActivity activity, MessageDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
