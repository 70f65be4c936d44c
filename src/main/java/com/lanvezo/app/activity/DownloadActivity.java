/*
 * Shows finished and unfinished downloads as two tabbed pages in a pager. Before building the
 * pages, onCreate pauses and deletes downloader records whose status is 5 or 8, with a loading
 * dialog shown during the loop. The pager adapter reports the selected page through
 * onPositionSelected, and the top bar's edit button uses that page index to pick which fragment
 * toggles its edit mode. The fragments call back through DownloadCallback to set the right button
 * text, show or dismiss a single message dialog, toggle the loading dialog and start activities.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialog.DialogStateUtil;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.dialog.MessageDialog;
import com.lanvezo.app.fragments.FragmentViewPagerAdapter;
import com.lanvezo.app.fragments.PagerSlidingTabStrip;
import com.lanvezo.app.fragments.PagerSlidingTabStripWithMore;
import com.lanvezo.app.fragments.ViewPagerCompat;
import com.lanvezo.app.fragments.download.DownloadCallback;
import com.lanvezo.app.fragments.download.DownloadedFragment;
import com.lanvezo.app.fragments.download.Downloading2Fragment;
import com.lanvezo.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

public class DownloadActivity extends BaseActivity implements
		FragmentViewPagerAdapter.PositionListener, DownloadCallback {
	private View rootView;
	private Context context;
	private ViewPagerCompat viewPager;

	FragmentViewPagerAdapter pagerAdapter;
	private MessageDialog dialog;
	/**
	 * Kept in the same order as tabTitles: index 0 is the DownloadedFragment and index 1 the
	 * Downloading2Fragment, and the edit button's casts depend on that order.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> tabTitles = new ArrayList<String>();
	/**
	 * Updated by the pager adapter through onPositionSelected; 0 matches the first page before any
	 * selection is reported.
	 */
	int currentPage = 0;
	private PagerSlidingTabStripWithMore tabsWithMore;
	private PagerSlidingTabStrip tabStrip;

	@Override
	public final void onPositionSelected(int position) {
		currentPage = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		context = this;

		rootView = findViewById(R.id.contentView);
		tabsWithMore = (PagerSlidingTabStripWithMore) rootView
				.findViewById(R.id.tabs_with_more);
		viewPager = (ViewPagerCompat) rootView.findViewById(R.id.view_pager);
				tabStrip = tabsWithMore.getTabStrip();
		tabsWithMore.hideMoreButton();
		// 暂停并删除状态为5或8的下载记录
		List<DownloadFileInfo> downloadFiles = FileDownloader.getDownloadFiles();
		// A null or empty record list skips the loop and the loading dialog entirely.
		if(downloadFiles!=null&&downloadFiles.size()>0){
			LoadingDialogUtil.show(context,false);
			for (int i = 0; i < downloadFiles.size(); i++) {
				DownloadFileInfo info = downloadFiles.get(i);
				// Records with an empty URL are left alone because pause and delete are both keyed
				// by URL.
				if(!StringUtil.isEmpty(info.getUrl())){
					if(info.getStatus()==5||info.getStatus()==8){
						FileDownloader.pause(info.getUrl());
						FileDownloader.delete(info.getUrl(), false, null);
					}
				}
			}
			LoadingDialogUtil.dismiss();
		}
		tabTitles.add("已完成");
		tabTitles.add("未完成");
		fragments.add(new DownloadedFragment());
		fragments.add(new Downloading2Fragment());
		pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
				fragments, tabTitles, this, viewPager);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// The strip's adapter field is assigned before notifyDataSetChanged so the refresh works
		// from this adapter.
		tabStrip.adapter = pagerAdapter;
		tabStrip.notifyDataSetChanged();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back finishes the activity and returns false. Every other key is passed on to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			result = false;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	public void onPause() {
		// The visibility flag is cleared before super.onPause and set before super.onResume, so it
		// is false whenever this page is not in the foreground.
		MainApplication.setDownloadPageVisible(false);
		super.onPause();
	}

	@Override
	public void onResume() {

		MainApplication.setDownloadPageVisible(true);
		super.onResume();
	}



	@Override
	protected void prepareTopbar() {
		// 设置左侧返回按钮
		setTopbarLeftbtn(getResources().getDrawable(R.drawable.topbar_back),
				"缓存", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		setTopbarRightbtn(null, "编辑", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fragment that is not yet added is skipped, so toggleEditMode only reaches an
				// attached fragment; page indexes other than 0 and 1 do nothing.
				switch (currentPage) {
				case 0:
					if (fragments != null && fragments.get(currentPage) != null
							&& fragments.get(currentPage).isAdded()) {
						((DownloadedFragment) fragments.get(currentPage))
								.toggleEditMode();
					}
					break;
				case 1:
					if (fragments != null && fragments.get(currentPage) != null
							&& fragments.get(currentPage).isAdded()) {
						((Downloading2Fragment) fragments.get(currentPage))
								.toggleEditMode();
					}
					break;

				default:
					break;
				}

			}
		});
	}

	@Override
	public final void setRightButtonText(String buttonText) {
		// Does nothing while btn_right is null.
		if(btn_right!=null){
			btn_right.setText(buttonText);
		}
	}
	@Override
	public final void showDialog(String message, String yesTxt,
			View.OnClickListener yesAction, String noTxt, View.OnClickListener noAction,
			boolean cancelable) {
		// A new dialog is built only while the activity is alive and no earlier dialog is showing;
		// a call made while one is visible is dropped, not queued.
		if (DialogStateUtil.isActivityAlive(context) && (dialog == null
				|| !dialog.isShowing())) {
			dialog = new MessageDialog(context);
			dialog.getWindow().setBackgroundDrawableResource(
					R.color.transparent);
			dialog.setMessage(message);
			dialog.setCancelable(cancelable);
			dialog.setYesButton(yesTxt, yesAction);
			dialog.setNoButton(noTxt, noAction);
			// No custom view, so the dialog carries only the message and the two buttons.
			dialog.setCustomView((View) null);
			dialog.show();
		}
	}
	@Override
	public final void setLoading(boolean isloading) {
		if (isloading) {
			LoadingDialogUtil.show(context);
		} else {
			LoadingDialogUtil.dismiss();
		}
	}

	@Override
	public final void dismissDialog() {
		// Dismisses only a dialog that exists and is showing, and only while the activity is
		// alive.
		if (DialogStateUtil.isActivityAlive(context)) {

			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}

	@Override
	public final void startActivityForClass(Intent intent, Class<?> cla) {
		// The caller's intent keeps its extras; only its target class is set here.
		intent.setClass(this, cla);
		startActivity(intent);
	}
}
