package com.lanvezo.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.util.TaskListener;

/**
 * Base of the legacy screens: a top bar (left button, title, right button, optional shortcut
 * buttons) put above the content view, an alert dialog helper and background loading through
 * {@link TaskListener} ({@link #getContent(String...)}).
 * <p>
 * Each screen fills its top bar in {@link #prepareTopbar()}, which runs right after its content
 * view is set.
 */
public class BaseActivity extends FragmentActivity {

	/** Skin images of the main tabs (title, then normal/focused per tab); null when none is used. */
	public static Bitmap[] skins;
	/** 0: no skin, 1: a skin is being downloaded, 2: the skin images are loaded. */
	public static int useskin = 0;

	protected LinearLayout topbar;
	protected Button btn_left;
	protected TextView topbarTitle;
	protected Button btn_right;
	protected LinearLayout topbarRightLayout;

	private TaskListener asyncListener;
	private AlertDialog alertDialog;
	private boolean destroyed;
	private boolean created;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The bar is filled once onCreate has run, so a screen's prepareTopbar can use what its
		// onCreate set up after setContentView.
		created = true;
		if (topbar != null) {
			prepareTopbar();
			updateTopbarVisibility();
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		removeAlertDlg();
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Not through setContentView(View): the player screens override that one to only record
		// their half-screen content view.
		showContent(LayoutInflater.from(this).inflate(layoutResID, null, false));
	}

	@Override
	public void setContentView(View view) {
		showContent(view);
	}

	private void showContent(View view) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(buildTopbar(), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		root.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.setContentView(root);
		if (created) {
			prepareTopbar();
			// A screen that puts nothing into its bar does not show it.
			updateTopbarVisibility();
		}
	}

	/** Fills the top bar; screens override it. */
	protected void prepareTopbar() {
	}

	private View buildTopbar() {
		topbar = new LinearLayout(this);
		topbar.setOrientation(LinearLayout.HORIZONTAL);
		topbar.setGravity(Gravity.CENTER_VERTICAL);
		topbar.setBackgroundColor(Color.rgb(0x1E, 0x1E, 0x28));
		if (useskin == 2 && skins != null && skins.length > 0 && skins[0] != null) {
			topbar.setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), skins[0]));
		}

		btn_left = new Button(this);
		btn_left.setBackgroundColor(Color.TRANSPARENT);
		btn_left.setTextColor(Color.WHITE);
		btn_left.setAllCaps(false);
		btn_left.setVisibility(View.GONE);
		topbar.addView(btn_left, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		topbarTitle = new TextView(this);
		topbarTitle.setTextColor(Color.WHITE);
		topbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		topbarTitle.setGravity(Gravity.CENTER_VERTICAL);
		topbarTitle.setSingleLine(true);
		topbarTitle.setPadding(dp(12), 0, dp(12), 0);
		topbar.addView(topbarTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

		topbarRightLayout = new LinearLayout(this);
		topbarRightLayout.setOrientation(LinearLayout.HORIZONTAL);
		topbarRightLayout.setVisibility(View.GONE);
		topbar.addView(topbarRightLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		btn_right = new Button(this);
		btn_right.setBackgroundColor(Color.TRANSPARENT);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setAllCaps(false);
		btn_right.setVisibility(View.GONE);
		topbar.addView(btn_right, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return topbar;
	}

	private void updateTopbarVisibility() {
		boolean used = btn_left.getVisibility() == View.VISIBLE
				|| btn_right.getVisibility() == View.VISIBLE
				|| topbarRightLayout.getVisibility() == View.VISIBLE
				|| !TextUtils.isEmpty(topbarTitle.getText());
		topbar.setVisibility(used ? View.VISIBLE : View.GONE);
	}

	/** Shows or hides the whole top bar (e.g. while a video plays full screen). */
	public void showTopbar(boolean show) {
		if (topbar != null) {
			topbar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** Left button with an icon and a text resource (0: no text). */
	public void setTopbarLeftbtn(int iconRes, int textRes, View.OnClickListener listener) {
		Drawable icon = iconRes != 0 ? getResources().getDrawable(iconRes) : null;
		setTopbarLeftbtn(icon, textRes != 0 ? getString(textRes) : null, listener);
	}

	/** Left button with an icon and a text. */
	public void setTopbarLeftbtn(Drawable icon, String text, View.OnClickListener listener) {
		if (btn_left == null) {
			return;
		}
		if (icon != null) {
			icon.setBounds(0, 0, dp(24), dp(24));
		}
		btn_left.setCompoundDrawables(icon, null, null, null);
		btn_left.setText(text == null ? "" : text);
		btn_left.setOnClickListener(listener);
		btn_left.setVisibility(View.VISIBLE);
		updateTopbarVisibility();
	}

	/** A title at the left of the bar, without a button. */
	public void setTopbarLeftTitle(String title) {
		setTopbarTitle(title);
		if (topbarTitle != null) {
			topbarTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		}
	}

	/** The bar's title. */
	public void setTopbarTitle(String title) {
		if (topbarTitle == null) {
			return;
		}
		topbarTitle.setText(title == null ? "" : title);
		topbarTitle.setOnClickListener(null);
		updateTopbarVisibility();
	}

	/** The app name followed by the name of the current tab, as the tab screens show it. */
	public void setTopbarLogoWithItem(int itemRes) {
		String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		String item = itemRes != 0 ? getString(itemRes) : "";
		setTopbarLeftTitle(TextUtils.isEmpty(item) ? appName : appName + " | " + item);
	}

	/** A category name as title, which opens the category choice when tapped. */
	public void setTopbarCategory(String category, View.OnClickListener listener) {
		setTopbarTitle(category == null ? "" : category + " ▼");
		if (topbarTitle != null) {
			topbarTitle.setGravity(Gravity.CENTER);
			topbarTitle.setOnClickListener(listener);
		}
	}

	/**
	 * The shortcut buttons at the right of the tab screens: search, download list, account and
	 * settings; each flag shows one.
	 */
	public void setTopbarRightLayout(boolean search, boolean download, boolean me, boolean setting) {
		if (topbarRightLayout == null) {
			return;
		}
		topbarRightLayout.removeAllViews();
		if (search) {
			addShortcut("搜索", SearchActivity.class);
		}
		if (download) {
			addShortcut("下载", DownloadActivity.class);
		}
		if (me) {
			addShortcut("我的", MeActivity.class);
		}
		if (setting) {
			addShortcut("设置", SettingActivity.class);
		}
		topbarRightLayout.setVisibility(topbarRightLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		updateTopbarVisibility();
	}

	private void addShortcut(String text, final Class<?> target) {
		Button button = new Button(this);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(Color.WHITE);
		button.setAllCaps(false);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.this, target));
			}
		});
		topbarRightLayout.addView(button, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Right button with an icon and a text resource (0: none). */
	public void setTopbarRightbtn(int iconRes, int textRes, View.OnClickListener listener) {
		Drawable icon = iconRes != 0 ? getResources().getDrawable(iconRes) : null;
		setTopbarRightbtn(icon, textRes != 0 ? getString(textRes) : null, listener);
	}

	/** Right button with an icon and a text. */
	public void setTopbarRightbtn(Drawable icon, String text, View.OnClickListener listener) {
		if (btn_right == null) {
			return;
		}
		if (icon != null) {
			icon.setBounds(0, 0, dp(24), dp(24));
		}
		btn_right.setCompoundDrawables(null, null, icon, null);
		btn_right.setText(text == null ? "" : text);
		btn_right.setOnClickListener(listener);
		btn_right.setVisibility(View.VISIBLE);
		updateTopbarVisibility();
	}

	/**
	 * An alert with a message, an optional title and up to two buttons (text resource 0: no
	 * button). A button closes the alert, then runs its listener (which gets null as view).
	 */
	public void showAlertDlg(String message, String title, int okRes, final View.OnClickListener okListener,
			int cancelRes, final View.OnClickListener cancelListener, boolean cancelable) {
		if (destroyed || isFinishing()) {
			return;
		}
		removeAlertDlg();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		if (okRes != 0) {
			builder.setPositiveButton(okRes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeAlertDlg();
					if (okListener != null) {
						okListener.onClick(null);
					}
				}
			});
		}
		if (cancelRes != 0) {
			builder.setNegativeButton(cancelRes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeAlertDlg();
					if (cancelListener != null) {
						cancelListener.onClick(null);
					}
				}
			});
		}
		alertDialog = builder.create();
		alertDialog.show();
	}

	/** Closes the alert of {@link #showAlertDlg}, if one shows. */
	public void removeAlertDlg() {
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = null;
		}
	}

	/** The listener whose taskWorking/taskComplete run the loads of {@link #getContent}. */
	public void setAsyncListener(TaskListener listener) {
		this.asyncListener = listener;
	}

	/**
	 * Runs one load: the listener's taskWorking(params) in the background, then its
	 * taskComplete(result, params) on the main thread (skipped once the screen is gone). params[0]
	 * names the load.
	 */
	public void getContent(final String... params) {
		final TaskListener listener = asyncListener;
		if (listener == null || params == null || params.length == 0) {
			return;
		}
		new ContentTask(this, listener, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static final class ContentTask extends AsyncTask<Void, Void, String> {
		private final BaseActivity activity;
		private final TaskListener listener;
		private final String[] params;

		ContentTask(BaseActivity activity, TaskListener listener, String[] params) {
			this.activity = activity;
			this.listener = listener;
			this.params = params;
		}

		@Override
		protected String doInBackground(Void... voids) {
			return listener.taskWorking(params);
		}

		@Override
		protected void onPostExecute(String result) {
			if (activity.destroyed || activity.isFinishing()) {
				return;
			}
			listener.taskComplete(result, params);
		}
	}

	protected int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
