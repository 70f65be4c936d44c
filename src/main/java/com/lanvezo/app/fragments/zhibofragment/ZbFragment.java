/*
 * Shows one tab's live channel list. onCreateView reads the tab name and id from the arguments set
 * by newInstance, builds the list and adapter, and starts a LoadTask. The task requests /tv/list
 * with the tab id on a background thread, and onDataLoaded then parses the "list" array of the
 * returned JSON into contents and refreshes ZbAdapter. A pull-down refresh or the tab becoming
 * visible starts a new load, and the tab becoming hidden cancels the running one. The static
 * loading flag and loadTask keep a second load from starting while one is running, and
 * clearLoadTask must run when a task ends so a fresh task can be made.
 */
package com.lanvezo.app.fragments.zhibofragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.bean.TvContent;
import app.util.ImageLoader;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.CustomListView;
import com.lanvezo.app.view.CustomListViewListener;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.widget.AdapterView;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.PathRequest;

@SuppressLint("ValidFragment")
public class ZbFragment extends Fragment implements CustomListViewListener {
	/**
	 * Static, so every ZbFragment instance shares it: while a load runs in one tab, refresh and
	 * visibility loads in the others are skipped. It is set in onPreExecute and cleared in
	 * onDataLoaded, in onCancelled, or when the finished task finds the fragment no longer added.
	 */
	static boolean loading = false;

	private String tabName;

	int tabId;
	CustomListView listView;
	ZbAdapter adapter;
	/**
	 * Assigned by the cast in onAttach and left unset when the activity does not implement
	 * FragmentCallback, so every use is null-checked.
	 */
	FragmentCallback listener;
	Context context;
	/**
	 * Null when no task exists. An AsyncTask can execute only once, so a finished or cancelled
	 * task is dropped through clearLoadTask.
	 */
	AsyncTask<String, Object, String> loadTask;
	List<TvContent> contents = null;
	TaskResult result = null;
	/**
	 * Becomes true only at the end of onCreateView, so setUserVisibleHint cannot start a load
	 * before the list, contents and adapter exist.
	 */
	private boolean created = false;

	public ZbFragment() {
	};

	// 静态方法便于快速创建含有参数的Fragment
	public final static Fragment newInstance(String tab, int tabId) {
		// The "tab" and "tabId" keys must match the ones onCreateView reads back.
		Fragment fragment = null;
		fragment = new ZbFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tab", tab);
		bundle.putInt("tabId", tabId);
		fragment.setArguments(bundle);
		return fragment;
	}

	// Handles the loaded JSON: fills the list from its "list" array
	static void onDataLoaded(ZbFragment fragment, JsonNode node) {
		// The refresh state and the loading flags are reset first, so they end even when the data
		// is missing, empty or fails to parse. A null node is passed after a failed request and
		// leaves the current rows as they are.
		fragment.listView.doneRefresh();
		loading = false;
		if (fragment.listener != null) {
			fragment.listener.setLoading(false);
		}
		if (node != null) {
			JsonNode list = node.findValue("list");
			if (list != null && list.isArray() && list.size() > 0) {
				// Old rows are cleared only once a non-empty array is present. If parsing fails
				// part way, the rows read before the error stay, and the adapter is still notified
				// so the list matches contents.
				fragment.contents.clear();
				ObjectMapper mapper = new ObjectMapper();
				try {
					for (int i = 0; i < list.size(); i++) {
						TvContent content = mapper.readValue(list.get(i).traverse(), TvContent.class);
						fragment.contents.add(content);
					}
					fragment.adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					fragment.adapter.notifyDataSetChanged();
					ToastUtil.show(fragment.context, "\u89e3\u6790\u5217\u8868\u6570\u636e\u5931\u8d25");
				}
			} else {
				// A missing, non-array or empty "list" keeps the previous rows and only shows a
				// message.
				ToastUtil.show(fragment.context, "\u8fd4\u56de\u5217\u8868\u6570\u636e\u4e3a\u7a7a");
			}
		}
	}

	// Drops the finished task so the next load creates a new one
	static void clearLoadTask(ZbFragment fragment) {
		fragment.loadTask = null;
	}

	@Override
	public void onAttach(Activity activity) {
		// The application context is kept rather than the activity, and is used for toasts, row
		// inflation and the request.
		if (activity != null)
			context = activity.getApplicationContext();
		try {
			// A host that does not implement FragmentCallback makes this cast throw; the error is
			// only logged.
			listener = (FragmentCallback) activity;
		} catch (Exception e) {
			Logger.error("ZbFragment", "onAttach catch exception:" + e.getMessage());
		}
		super.onAttach(activity);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_zb, container, false);
		listView = (CustomListView) v.findViewById(R.id.listview_zb);
		// Requires the arguments bundle that newInstance sets.
		tabName = getArguments().getString("tab");
		tabId = getArguments().getInt("tabId");
		View footer = inflater.inflate(R.layout.common_listview_footer, null);
		listView.addFooterView(footer);
		// contents and adapter must exist before loadData, because the task's result handling
		// writes to both.
		contents = new ArrayList<TvContent>();
		adapter = new ZbAdapter();
		listView.setListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		loadData();
		created = true;
		return v;
	}

	private void loadData() {
		// A task that has not started yet is reused. Finished and cancelled tasks were set to null
		// by clearLoadTask, so a new one is made here.
		if (loadTask == null) {
			loadTask = new LoadTask(this);
		}
		// The task runs only while it is still PENDING. A call made during a load, or after cancel
		// but before onCancelled has run, does nothing.
		if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.PENDING) {
				loadTask.execute();
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.e("ZbFragment", "onDetach " + tabName);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onRefreshOrMore(AbsListView view, boolean refresh) {
		// Only a pull-down refresh loads. Load-more is never handled, which matches canLoadMore
		// returning false.
		if (refresh && !loading) {
			loadData();
		}
		return false;
	}

	@Override
	public boolean canLoadMore() {
		return false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.e("ZbFragment", "tabId " + tabId + " visible");
			// The tab reloads each time it becomes visible, unless any load is running or the view
			// has not been built.
			if (!loading && created) {
				loadData();
			}
		} else {
			Log.e("ZbFragment", "tabId " + tabId + " not visible");
			if (loadTask != null) {
				// cancel(true) may interrupt the request thread. onCancelled then resets the
				// loading flags and clears the task, and the rows stay unchanged.
				loadTask.cancel(true);
			}
		}
	}

	final class ZbAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports 0 before onCreateView has created contents.
			return contents == null ? 0 : contents.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.cell_fragment_zb, null);
			}
			TvContent content = contents.get(position);
			((TextView) (convertView.findViewById(R.id.name)))
					.setText(content.getName());
			((TextView) (convertView.findViewById(R.id.title)))
					.setText(content.getTitle());
			((TextView) (convertView.findViewById(R.id.title2)))
					.setText(content.getTitle2());

			ImageView img = ((ImageView) convertView
					.findViewById(R.id.icon));
			String icon = content.getIcon();
			// Clearing the image when there is no URL stops a recycled row from showing the
			// previous row's picture.
			if (!StringUtil.isEmpty(icon)) {
				ImageLoader.displayImage(icon, img);
			} else {
				img.setImageDrawable(null);
			}
			img = ((ImageView) convertView.findViewById(R.id.program_icon));
			icon = content.getPic();
			if (!StringUtil.isEmpty(icon)) {
				ImageLoader.displayImage(icon, img);
			} else {
				img.setImageDrawable(null);
			}
			return convertView;
		}
	}

	/** A channel opens its live detail screen. */
	static final class ItemClickListener implements AdapterView.OnItemClickListener {
		private final ZbFragment fragment;

		ItemClickListener(ZbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions include header rows. For example, with one header a click at position 3
			// gives index 2, and a footer click gives an index equal to the size, which is
			// ignored.
			int index = position - fragment.listView.getHeaderViewsCount();
			if (fragment.contents == null || index < 0 || index >= fragment.contents.size()
					|| fragment.getActivity() == null) {
				return;
			}
			TvContent content = fragment.contents.get(index);
			Intent intent = new Intent(fragment.getActivity(), com.lanvezo.app.activity.ZhiboDetailActivity.class);
			intent.putExtra("tid", content.getTid());
			fragment.startActivity(intent);
		}
	}

	/** Loads the channel list of this tab. */
	static final class LoadTask extends AsyncTask<String, Object, String> {
		private final ZbFragment fragment;
		/**
		 * Each task has its own TaskResult, which carries the error message and the parsed JSON
		 * root back to onPostExecute.
		 */
		private final TaskResult taskResult = new TaskResult();

		LoadTask(ZbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected void onPreExecute() {
			loading = true;
			if (fragment.listener != null) {
				fragment.listener.setLoading(true);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			fragment.result = taskResult;
			// Returns a status string that onPostExecute compares with CategoryLoader.SUCCESS. The
			// tab id is sent as the "tab" parameter.
			return CategoryLoader.request(fragment.context,
					new PathRequest(fragment.context, "/tv/list", false).param("tab", String.valueOf(fragment.tabId)),
					taskResult);
		}

		@Override
		protected void onPostExecute(String result) {
			// The task is cleared before the isAdded check, so a later load can start even if this
			// fragment was detached.
			clearLoadTask(fragment);
			// A fragment that is no longer added only resets the loading flag and is not updated.
			if (!fragment.isAdded()) {
				loading = false;
				return;
			}
			if (!CategoryLoader.SUCCESS.equals(result)) {
				String msg = taskResult.getErrorMsg();
				// Shows the error message from the TaskResult, or a fixed text when there is none.
				ToastUtil.show(fragment.context, msg == null ? "获取频道列表失败" : msg);
			}
			// On failure a null node is passed, so onDataLoaded only ends the refresh state.
			onDataLoaded(fragment, CategoryLoader.SUCCESS.equals(result) ? taskResult.getRoot() : null);
		}

		@Override
		protected void onCancelled() {
			loading = false;
			clearLoadTask(fragment);
			// Guarded because the list view may not have been assigned.
			if (fragment.listView != null) {
				fragment.listView.doneRefresh();
			}
			if (fragment.listener != null) {
				fragment.listener.setLoading(false);
			}
		}
	}
}
