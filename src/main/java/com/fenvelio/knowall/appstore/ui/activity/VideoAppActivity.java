/*
 * Lists videos page by page in a pull-down list and keeps each row's download flag current.
 * onCreate builds the views, registers the activity as DownChangeReceiver's static
 * searchlistDownListener (cleared again in onDestroy) and requests page 1. The request task's
 * onPost either rebuilds the adapter or appends to it, then sets canLoad and hasMoreData, which
 * onRefresh and onScroll check before starting another request. Download callbacks arrive through
 * DownChangeListener and pass numeric flags that changeDownData writes into the matching rows.
 */
package com.fenvelio.knowall.appstore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.adapter.VideoGameAdapter;
import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.bean.SimpleAppInfo;
import com.fenvelio.knowall.appstore.bean.VideoInfo;
import com.fenvelio.knowall.appstore.config.GlobalConfig;
import com.fenvelio.knowall.appstore.custom.DropDownListView;
import com.fenvelio.knowall.appstore.down.DownChangeListener;
import com.fenvelio.knowall.appstore.request.VideosRespBody;
import com.fenvelio.knowall.appstore.service.DownChangeReceiver;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.fenvelio.knowall.appstore.task.VideoListRequestTask;
import com.fenvelio.knowall.appstore.util.AsyncUtils;
import com.fenvelio.knowall.appstore.util.CommonUtility;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAppActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener,
		DropDownListView.IXListViewListener, DownChangeListener {

	DropDownListView common_list_view;
	// 页面列表数据
	protected List<VideoInfo> appList;
	// 进入页面的类型
	private String type;
	/**
	 * True after a full page came back, so another page may exist; onPost also uses it to remove
	 * the footer that onScroll added.
	 */
	protected boolean hasMoreData;
	/**
	 * Keeps requests from overlapping: it starts false, becomes true only in onPost, and is
	 * cleared by onRefresh and onScroll before they call initData, so neither starts a load before
	 * the first response arrives.
	 */
	protected boolean canLoad;
	private VideoGameAdapter listAdapter;
	/**
	 * Progress footer shown while a further page loads; onScroll adds it and onPost removes it.
	 */
	View footerView;
	private ImageView net_null_iv;
	private TextView net_null_tv;
	private RelativeLayout net_null_rl;
	private RelativeLayout home_title_bar;
	private TextView title_left_tv;
	private ImageView sub_option_iv;

	// 请求页数默认from 1开始
	int currentPage = 1;

	private void initView() {
		type = getIntent().getStringExtra("type");
		home_title_bar = (RelativeLayout) findViewById(R.id.home_title_bar);
		home_title_bar.setVisibility(View.VISIBLE);
		title_left_tv = (TextView) findViewById(R.id.title_left_tv);
		title_left_tv.setText("视频");
		title_left_tv.setOnClickListener(this);
		sub_option_iv = (ImageView) findViewById(R.id.sub_option_iv);
		sub_option_iv.setVisibility(View.VISIBLE);
		sub_option_iv.setImageResource(R.drawable.pic_save_narmal);
		sub_option_iv.setOnClickListener(this);
		common_list_view = (DropDownListView) findViewById(R.id.common_list_view);
		common_list_view.setXListViewListener(this);
		net_null_rl = (RelativeLayout) findViewById(R.id.net_null_rl);
		net_null_iv = (ImageView) findViewById(R.id.net_null_iv);
		net_null_tv = (TextView) findViewById(R.id.net_null_tv);
		footerView = LayoutInflater.from(this).inflate(R.layout.drop_down_list_footer, null);
		// The no-network layout takes the list's place whenever the adapter is unset or empty.
		common_list_view.setEmptyView(net_null_rl);
	}

	/**
	 * 刷新单个item状态
	 * 
	 * @param apk
	 * @param flag
	 */
	public void changeDownData(String apk, int flag) {
		// Does nothing before the first page has built an adapter; otherwise every row with a
		// matching package name is updated, and the list is redrawn once at the end.
		if (null != listAdapter && null != listAdapter.appList) {
			for (int i = 0; i < listAdapter.appList.size(); i++) {
				SimpleAppInfo info = listAdapter.appList.get(i);
				if (apk.equals(info.getApk())) {
					// For flags 4 and 0 the installed version map is checked: if the package is
					// installed with a lower version code than the listed one, 8 is stored
					// instead, e.g. installed 3 and listed 5 gives 8, while installed 5 and listed
					// 5 keeps the flag as passed.
					if (4 == flag) {
						if (ManageService.installedMap.containsKey(apk)
								&& ManageService.installedMap.get(apk) < info.getVersioncode()) {
							flag = 8;
						} else {
							flag = 4;
						}
					}
					if (0 == flag) {
						if (ManageService.installedMap.containsKey(apk)
								&& ManageService.installedMap.get(apk) < info.getVersioncode()) {
							flag = 8;
						} else {
							flag = 0;
						}
					}
					info.setFlag(flag);
				}
			}
			listAdapter.notifyDataSetChanged();
		}
	}

	public void initData(final boolean isLoadMore) {
		if (!isLoadMore) {
			// A fresh load always starts from page 1; a load-more uses the page counter that the
			// previous response advanced.
			this.currentPage = 1;
		}
		final VideoListRequestTask refreshTask = new VideoListRequestTask(this, null, true,
				currentPage, type) {

			@Override
			public void onPost(boolean result, Data<VideosRespBody> data, String errorMsg) {
				if (result) {
					if (200 == data.getHead().getSt()) {
						// appList holds only the page just received, not the whole list; the
						// adapter keeps the rows gathered so far.
						appList = data.getBody().getVideos();
						setViewData(isLoadMore);
						if (hasMoreData) {
							common_list_view.removeFooterView(footerView);
						}
						// A page shorter than PAGE_SIZE ends paging and resets the counter to 1; a
						// full page, or a null list, sets hasMoreData and advances the counter,
						// e.g. from 2 to 3.
						if (null != appList && appList.size() < GlobalConfig.PAGE_SIZE) {
							hasMoreData = false;
							currentPage = 1;
						} else {
							hasMoreData = true;
							currentPage++;
						}
					} else if (901 == data.getHead().getSt()) {
						// Status 901 also clears the stored SESSIN_I preference before showing the
						// server message.
						PreferenceUtils.setStringValue(PreferenceUtils.SESSIN_I, "");
						CommonUtility.showToast(VideoAppActivity.this, data.getHead().getMsg());
					} else {
						CommonUtility.showToast(VideoAppActivity.this, data.getHead().getMsg());
					}
				}
				// These run for every response, failed or not, so the list's bottom state is reset
				// and loading is unlocked again.
				common_list_view.onBottomComplete();
				canLoad = true;
				super.onPost(result, data, errorMsg);
			}

		};

		// Runs the task asynchronously; its result comes back through onPost above.
		AsyncUtils.execute(refreshTask, new Void[0]);

	}

	@Override
	public void onClick(View v) {
		List<Object> args = new ArrayList<>();
		args.add(v);
		MobileDispatcher.monitorListener(args, "com/fenvelio/knowall/appstore/ui/activity/VideoAppActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		int id = v.getId();
		if (id == R.id.title_left_tv) {
			this.finish();
		} else if (id == R.id.sub_option_iv) {
			Intent intent = new Intent(this, DownloadManagerActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drop_down_only_list_view);
		// The field is static, so only one listener is held at a time and this replaces any
		// earlier one; onDestroy sets it back to null.
		DownChangeReceiver.searchlistDownListener = this;
		initView();
		initData(false);
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
	}

	@Override
	protected void onDestroy() {
		DownChangeReceiver.searchlistDownListener = null;
		super.onDestroy();
	}

	@Override
	public void onDownConnecting(String apk) {

	}

	@Override
	public void onDownCreate(String apk) {
		// Each download callback forwards a fixed flag code to changeDownData; codes 0 and 4 may
		// be turned into 8 there.
		changeDownData(apk, 2);
	}

	@Override
	public void onDownDelete(String apk) {
		changeDownData(apk, 0);
	}

	@Override
	public void onDownFailed(String apk) {
		changeDownData(apk, 7);
	}

	@Override
	public void onDownPause(String apk) {

	}

	@Override
	public void onDownProcessing(String apk, long total, long current, long speed) {
		changeDownData(apk, 2);
	}

	@Override
	public void onDownStart(String apk) {

	}

	@Override
	public void onDownSuccess(String apk) {
		changeDownData(apk, 3);
	}

	@Override
	public void onDownWaiting(String apk) {
		changeDownData(apk, 1);
	}

	@Override
	public void onInstallSuccess(String apk) {
		changeDownData(apk, 4);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		// Ignored while a request is outstanding or before the first response has arrived.
		if (canLoad) {
			this.canLoad = false;
			currentPage = 1;
			initData(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滑到底部后自动加载，判断最后可视的条目等于adapter的条目
		boolean enable = (firstVisibleItem == 0) ? false : ((firstVisibleItem + visibleItemCount == totalItemCount) ? true
				: false);
		if (enable) {
			// 界面滑动到底部,开始加载更多数据
			if (CommonUtility.isNetworkAvailable(this) && hasMoreData && null != appList && appList.size() > 0
					&& canLoad) {
				this.canLoad = false;
				// 切换底部换成为进度条
				common_list_view.addFooterView(footerView);
				initData(true);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onStart() {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onStart();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
	}

	@Override
	public void onStop() {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onStop();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
	}

	protected void setViewData(boolean isLoadMore) {
		if (isLoadMore) {
			// Load-more appends to the existing adapter; a fresh load replaces it, which drops the
			// earlier pages.
			listAdapter.addList(appList);
		} else {
			listAdapter = new VideoGameAdapter(this, appList);
			common_list_view.setAdapter(listAdapter);
		}
		// The scroll listener is attached only here, so paging by scrolling cannot start before
		// the first successful page.
		common_list_view.setOnScrollListener(this);
	}

}
