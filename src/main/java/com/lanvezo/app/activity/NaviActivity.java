/*
 * Shows the category navigation list and opens a chosen category in WebViewActivity. onCreate and
 * a header pull both show the loading dialog and call getContent with the category list URL. With
 * this activity registered as the AsyncTaskListener, taskWorking runs the request and keeps its
 * TaskResult in taskResult. taskComplete then hands that result to CategoryLoader with a
 * CategoryLoadCallback, which fills the adapter and ends the list's refresh state on both success
 * and failure.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AbsListView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NaviAdapter;
import com.lanvezo.app.bean.Category;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.CategoryTask;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.util.AsyncTaskListener;
import com.lanvezo.app.view.CustomListView;
import com.lanvezo.app.view.CustomListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import com.fasterxml.jackson.databind.JsonNode;
import bestv.commonlibs.util.ToastUtil;
import java.util.ArrayList;
import java.util.List;

public class NaviActivity extends BaseActivity implements AsyncTaskListener, NaviAdapter.NaviAdapterListener, CustomListViewListener {
	private final String tag = "NaviActivity";

	/**
	 * Written by taskWorking and read by taskComplete, so the two calls share one request's
	 * outcome through this field.
	 */
	private TaskResult taskResult = null;

	private Context context = null;;
	NaviAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navi);
		context = this;

		CustomListView lv = (CustomListView) findViewById(R.id.listview1);
		// The footer is added before setAdapter.
		lv.addFooterView(getLayoutInflater().inflate(R.layout.navi_footer, null));
		// Load all navi items
		adapter = new NaviAdapter(this);
		adapter.setListener(this);
		lv.setAdapter(adapter);
		lv.setListener(this);
		setAsyncListener(this);

		LoadingDialogUtil.show(context, false);
		getContent("https://api.videoapp.example/video/category_list");
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLogoWithItem(R.string.navi);

		setTopbarRightLayout(true, false, false, false);
	}

	@Override
	public boolean onRefreshOrMore(AbsListView view, boolean headerRefresh) {
		// Only a header pull reloads; load-more requests are ignored, and canLoadMore also reports
		// false.
		if (headerRefresh) {
			LoadingDialogUtil.show(context, false);
			getContent("https://api.videoapp.example/video/category_list");
		}
		return false;
	}

	@Override
	public boolean canLoadMore() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)// 如果按了返回键
		{
			// Back reports false while every other key goes on to the default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void taskComplete(String task, String[] params) {

		LoadingDialogUtil.dismiss();

		// Only the category list URL is handled here; completions of any other task only close the
		// loading dialog.
		if (params[0].equals("https://api.videoapp.example/video/category_list")) {
			CategoryLoader.handleResult(context, task, taskResult, new CategoryLoadCallback(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NaviActivity");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NaviActivity");
		MobclickAgent.onPause(context);
	}

	@Override
	public String taskWorking(String[] params) {
		String res = null;
		// Any other URL returns null without a request.
		if (params[0].equals("https://api.videoapp.example/video/category_list")) {
			CategoryTask task = new CategoryTask(context);
			taskResult = new TaskResult();
			res = CategoryLoader.request(context, task, taskResult);
		}
		return res;
	}

	@Override
	public void cellClick(int position) {
		Category navi = adapter.getCategory(position);
		if (navi != null) {
			// A cid that does not parse stays 0, and the tap then does nothing. For example, "abc"
			// or "" is ignored, while "-3" opens the item's own URL.
			int cid = 0;
			try{
				cid = Integer.parseInt(navi.getCid());
			}catch (Exception e){
				e.printStackTrace();
			}

			if(cid!=0){
				// A negative cid opens the item's own URL. A positive cid builds a category_go
				// link; for example, cid "12" gives ...category_go?cid=12&token= followed by
				// UserSession.getToken().
				if(cid<0){
					Intent i = new Intent(this, WebViewActivity.class);
					i.putExtra("naviurl", navi.getUrl());
					i.putExtra("naviname", navi.getName());
					startActivity(i);
				}else{
					String url = "https://api.videoapp.example/video/category_go?cid=" + navi.getCid() + "&token=" +UserSession.getToken();
					Intent i = new Intent(this, WebViewActivity.class);
					i.putExtra("naviurl", url);
					i.putExtra("naviname", navi.getName());
					startActivity(i);
				}
				// The analytics event records the item name, and it is sent only when a page was
				// opened.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("item_name", navi.getName());
				MobclickAgent.onEvent(context, "navi_item_click", map);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/** The category list: {"data": [{"cid", "name", "url"}, ...]} fills the list. */
	static final class CategoryLoadCallback implements CategoryLoader.ResultListener {
		private final NaviActivity activity;

		CategoryLoadCallback(NaviActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonNode root) {
			// Uses the top-level "data" array when present; otherwise it takes the first "list"
			// field found anywhere in the reply.
			JsonNode list = root.has("data") ? root.get("data") : root.findValue("list");
			List<Category> categories = new ArrayList<Category>();
			// A missing or non-array list gives an empty list, which still replaces the adapter's
			// data.
			if (list != null && list.isArray()) {
				for (JsonNode n : list) {
					Category c = new Category();
					// A missing field becomes "". A missing cid then fails to parse in cellClick,
					// so that row cannot be opened.
					c.setCid(n.path("cid").asText(""));
					c.setName(n.path("name").asText(""));
					c.setUrl(n.path("url").asText(""));
					categories.add(c);
				}
			}
			activity.adapter.setData(categories);
			activity.doneRefresh();
		}

		@Override
		public void onFailure(int errorCode, String message) {
			// On failure the previous list stays as it was; only the refresh state ends and the
			// message is shown.
			activity.doneRefresh();
			ToastUtil.show(activity, message);
		}
	}

	/**
	 * Looks the list up by id each time, since the list view is not kept in a field.
	 */
	final void doneRefresh() {
		CustomListView lv = (CustomListView) findViewById(R.id.listview1);
		if (lv != null) {
			lv.doneRefresh();
		}
	}
}
