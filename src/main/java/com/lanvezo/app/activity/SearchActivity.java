/*
 * Shows the search home: an expandable list whose two groups hold recent keywords from the local
 * database and hot keywords from the server, with a footer holding an ad and a clear-history
 * button. onResume starts SearchDataTask at most once per ten seconds; it reloads history first
 * and hands the reply to handleSearchData, which fills the hot list and shows the ad. Every way of
 * searching, whether a tapped keyword, the search button or the keyboard key, sets keyword and
 * calls startSearch, which opens SearchResultActivity for a result. A RESULT_OK return means a
 * search was saved, so history is reloaded, and onPause cancels a running load.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.ad.AdTool;
import com.lanvezo.app.ad.AdMplus;
import bestv.commonlibs.util.ThrdAdReply;
import com.lanvezo.app.ad.Mtr;
import com.lanvezo.app.adapter.SearchAdapter;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.db.DbManager;
import com.lanvezo.app.util.ImageFetcher;
import com.lanvezo.app.util.ScreenUtil;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class SearchActivity extends BaseActivity {
	private final String tag = "SearchActivity";

	/**
	 * Group 0 is history and group 1 is hot searches; onCreate expands both by index.
	 */
	private static String[] groupTitles = { "历史搜索", "热门搜索榜" };

	EditText searchEdit;
	private Button backButton;
	private ImageView searchButton;
	private ExpandableListView searchList;

	/**
	 * historyList is replaced by each reload from the database; hotList is filled only from the
	 * server reply.
	 */
	ArrayList<String> historyList;
	ArrayList<String> hotList;

	ImageView clearButton;
	Button clearHistoryButton;

	FrameLayout adLayout;
	ImageView adImage;

	SearchAdapter adapter;

	ImageFetcher imageLoader = null;

	Context context;

	/**
	 * Time of the last load started in onResume; starting at 0 lets the first resume always load.
	 */
	private long lastResumeTime = 0;

	String keyword;

	/**
	 * A final field with a constant value, so it can serve as a case label in onActivityResult.
	 */
	private final int searchRequestCode = 0x01;

	// 解析热门搜索和广告数据
	static void handleSearchData(SearchActivity activity, JsonNode node) {
		// A null reply changes nothing; the lists and the ad stay as they were.
		if (node != null) {
			JsonNode data = node.findValue("data");
			// The hot list is replaced only when the reply has a non-empty data array; otherwise
			// the previous keywords stay shown.
			if (data != null && data.isArray() && data.size() > 0) {
				activity.hotList.clear();
				for (int i = 0; i < data.size(); i++) {
					activity.hotList.add(data.get(i).asText());
				}
				activity.adapter.setData(activity.historyList, activity.hotList);
			}
			AdMplus mplus = AdTool.parseAdNode(node.findValue("ad_mplus"));
			// The ad is hidden first and shown again only when every check below passes.
			activity.adLayout.setVisibility(View.GONE);
			if (mplus != null) {
				List<Mtr> mtrs = mplus.getMtrs();
				if (mtrs != null && mtrs.size() > 0) {
					Mtr mtr = mtrs.get(0);
					// Only the first material is used, and it needs a non-empty URL and a type.
					if (mtr != null && !StringUtil.isEmpty(mtr.getUrl()) && mtr.getType() != null) {
						int width = mtr.getW();
						int height = mtr.getH();
						if (width > 0 && height > 0) {
							// 按屏幕宽度等比缩放广告图片
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
							int screenWidth = ScreenUtil.getScreenWidth(activity.context);
							// Height keeps the ad's ratio at full screen width with integer
							// division: a 640×100 ad on a 1080-pixel screen gives 100*1080/640 =
							// 168; a zero or negative size keeps the image's existing layout.
							int scaledHeight = height * screenWidth / width;
							params.width = screenWidth;
							params.height = scaledHeight;
							activity.adImage.setLayoutParams(params);
						}
						switch (mtr.getType()) {
							case PNG:
							case JPG:
								activity.imageLoader.load(mtr.getUrl(), activity.adImage, false);
								break;
							case GIF:
								activity.imageLoader.load(mtr.getUrl(), activity.adImage, true);
								break;
							// Any other type returns here, so the ad stays hidden and nothing is
							// reported.
							default:
								return;
						}
						activity.adLayout.setVisibility(View.VISIBLE);
						// Display report URLs are sent only once the ad is visible.
						List<String> urls = AdTool.getAdPubUrls(mplus);
						if (urls != null && urls.size() > 0) {
							new ThrdAdReply(urls).start();
						}
						// Without a click address the ad is shown but gets no click listener.
						if (!StringUtil.isEmpty(mplus.getCu())) {
							activity.adLayout.setOnClickListener(new SearchAdClickListener(activity, mplus));
						}
					}
				}
			}
		}
	}

	static void startSearch(SearchActivity activity) {
		// A null or blank keyword only shows a toast; a valid one is passed on untrimmed.
		if (activity.keyword != null && activity.keyword.trim().length() > 0) {
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("keywords", activity.keyword);
			activity.startActivityForResult(intent, activity.searchRequestCode);
		} else {
			ToastUtil.show(activity.context, "请输入搜索内容");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case searchRequestCode:
				// RESULT_OK means the result screen started a search and saved it; while a load
				// runs the reload is skipped, since SearchDataTask reloads history itself before
				// its request.
				if (resultCode == RESULT_OK) {
					if (this.loading == false) {
						this.historyList = DbManager.getInstance().queryHistory("4");
						this.adapter.setData(this.historyList, this.hotList);
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void prepareTopbar() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.legacy_activity_search);
		this.context = this;

		this.searchEdit = (EditText) this.findViewById(R.id.search_edit);
		this.searchButton = (ImageView) this.findViewById(R.id.search_btn);
		this.backButton = (Button) this.findViewById(R.id.search_back_btn);
		this.backButton.setVisibility(View.VISIBLE);
		this.clearButton = (ImageView) this.findViewById(R.id.search_edit_clear);
		this.searchList = (ExpandableListView) this.findViewById(R.id.search_list);

		// Touches anywhere on the root close the keyboard.
		RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.root_layout);
		rl.setOnTouchListener(new SearchRootTouchListener(this));

		// The footer holds the ad and the clear-history button; the ad starts hidden.
		View footView = this.getLayoutInflater().inflate(R.layout.search_foot, null);
		this.adLayout = (FrameLayout) footView.findViewById(R.id.layout_ad);
		this.adImage = (ImageView) this.adLayout.findViewById(R.id.image_ad);
		this.clearHistoryButton = (Button) footView.findViewById(R.id.search_clear_history);
		this.adLayout.setVisibility(View.GONE);
		this.searchList.addFooterView(footView);

		this.adapter = new SearchAdapter(groupTitles, this);
		this.searchList.setAdapter(this.adapter);
		this.searchList.setGroupIndicator(null);

		for (int i = 0; i < 2; i++) {
			this.searchList.expandGroup(i);
		}

		this.searchList.setOnChildClickListener(new SearchChildClickListener(this));
		this.searchList.setOnGroupClickListener(new SearchGroupClickListener(this));

		this.adapter.setListener(new SearchAdapterListener(this));
		this.clearButton.setOnClickListener(new SearchClearClickListener(this));
		this.clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
		this.searchButton.setOnClickListener(new SearchButtonClickListener(this));

		this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		this.backButton.setOnClickListener(new SearchBackClickListener(this));
		// hotList must exist before the first reply; onResume, which starts the load, runs after
		// onCreate.
		this.hotList = new ArrayList<String>();

		this.imageLoader = new ImageFetcher(this.context);
	}

	@Override
	public void onPause() {
		if (this.fetchTask != null) {
			// Cancel is repeated until the task reports itself cancelled, then the reference is
			// dropped so onResume may start a new one.
			while (this.fetchTask.isCancelled() == false) {
				this.fetchTask.cancel(true);
			}
			this.fetchTask = null;
		}
		super.onPause();
	}

	boolean loading = false;

	@Override
	public void onResume() {
		// Loads at most once per 10000 ms: a resume 4 s after the last load is skipped, one 12 s
		// after reloads; a load still running also blocks a new one.
		if (this.loading == false && System.currentTimeMillis() - this.lastResumeTime >= 1000 * 10) {
			this.lastResumeTime = System.currentTimeMillis();
			this.fetchTask = new SearchDataTask(this);
			this.fetchTask.execute();
		}
		super.onResume();
	}

	private AsyncTask<String, Void, String> fetchTask = null;
	TaskResult taskResult = null;

	/**
	 * Uses the search field's window token; a missing input service is ignored.
	 */
	static void hideKeyboard(SearchActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		}
	}

	static void reloadHistory(SearchActivity activity) {
		// Re-reads recent keywords and pushes both lists to the adapter, keeping the current hot
		// list.
		activity.historyList = DbManager.getInstance().queryHistory("4");
		activity.adapter.setData(activity.historyList, activity.hotList);
	}

	/** The ad opens its click address in the web page screen and reports the click. */
	static final class SearchAdClickListener implements View.OnClickListener {
		private final SearchActivity activity;
		private final AdMplus mplus;

		SearchAdClickListener(SearchActivity activity, AdMplus mplus) {
			this.activity = activity;
			this.mplus = mplus;
		}

		@Override
		public void onClick(View v) {
			// The click is reported before the address opens; no title extra is passed.
			List<String> urls = AdTool.getAdClickUrls(mplus);
			if (urls != null && urls.size() > 0) {
				new ThrdAdReply(urls).start();
			}
			Intent intent = new Intent(activity, WebPageActivity.class);
			intent.putExtra("EXTRA_URL", mplus.getCu());
			activity.startActivity(intent);
		}
	}

	static final class SearchRootTouchListener implements View.OnTouchListener {
		private final SearchActivity activity;

		SearchRootTouchListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideKeyboard(activity);
			// Returning false lets the touch reach the views as usual.
			return false;
		}
	}

	/** A recent or hot keyword is searched at once. */
	static final class SearchChildClickListener implements ExpandableListView.OnChildClickListener {
		private final SearchActivity activity;

		SearchChildClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// The tapped keyword fills the field before searching, so it stays visible on return.
			activity.keyword = activity.adapter.getChild(groupPosition, childPosition);
			activity.searchEdit.setText(activity.keyword);
			startSearch(activity);
			return true;
		}
	}

	/** The groups stay expanded: a tap on a group title does nothing. */
	static final class SearchGroupClickListener implements ExpandableListView.OnGroupClickListener {
		private final SearchActivity activity;

		SearchGroupClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			return true;
		}
	}

	static final class SearchAdapterListener implements SearchAdapter.Listener {
		private final SearchActivity activity;

		SearchAdapterListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDeleteHistory(String keyword) {
			// The keyword is deleted from the database, then the list is re-read rather than
			// edited in place.
			DbManager.getInstance().deleteHistory(keyword);
			reloadHistory(activity);
		}
	}

	static final class SearchClearClickListener implements View.OnClickListener {
		private final SearchActivity activity;

		SearchClearClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.searchEdit.setText("");
		}
	}

	static final class ClearHistoryClickListener implements View.OnClickListener {
		private final SearchActivity activity;

		ClearHistoryClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Clears all stored history and re-reads the now empty list.
			DbManager.getInstance().clearHistory();
			reloadHistory(activity);
		}
	}

	static final class SearchButtonClickListener implements View.OnClickListener {
		private final SearchActivity activity;

		SearchButtonClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			hideKeyboard(activity);
			// The text is taken as typed; startSearch rejects a blank one.
			activity.keyword = activity.searchEdit.getText().toString();
			startSearch(activity);
		}
	}

	static final class SearchBackClickListener implements View.OnClickListener {
		private final SearchActivity activity;

		SearchBackClickListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The clear button shows only while the field has text. */
	static final class SearchTextWatcher implements TextWatcher {
		private final SearchActivity activity;

		SearchTextWatcher(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	static final class SearchEditorActionListener implements TextView.OnEditorActionListener {
		private final SearchActivity activity;

		SearchEditorActionListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Search and done actions, and a hardware Enter on key down, all start a search; the
			// key-up of the same Enter falls through and returns false.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN)) {
				hideKeyboard(activity);
				activity.keyword = activity.searchEdit.getText().toString();
				startSearch(activity);
				// true consumes the action so the editor does nothing more with it.
				return true;
			}
			return false;
		}
	}

	/** Loads the hot keywords and the search page ad; the recent keywords come from the database. */
	static final class SearchDataTask extends LegacyApiTask {
		private final SearchActivity activity;

		SearchDataTask(SearchActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// History is shown from the database before the hot words request goes out.
			reloadHistory(activity);
			return new PathRequest(activity, "/search/hot_words", false);
		}

		@Override
		protected void setRunning(boolean running) {
			activity.loading = running;
			// taskResult is the task's own inherited field, copied each time the running state
			// changes.
			activity.taskResult = taskResult;
		}

		@Override
		protected void onResult(JsonNode root) {
			handleSearchData(activity, root);
		}
	}
}
