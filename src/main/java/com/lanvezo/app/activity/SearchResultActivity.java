/*
 * Shows paged search results for a keyword passed from the search screen or typed here. doSearch
 * records the keyword in the local history, marks that a search happened and starts getContent;
 * taskWorking builds the request for the current page and taskComplete hands the reply to
 * CategoryLoader, whose callback parses it. Page 1 replaces the list and a later page appends to
 * it, while the list's refresh and load-more hooks move page and call doSearch again. On exit the
 * screen returns RESULT_OK only if a search was started, which tells the caller to reload its
 * history.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SearchResultAdapter;
import com.lanvezo.app.bean.SearchProgram;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.db.DbManager;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.SearchRequest;
import com.lanvezo.app.util.TaskListener;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.CustomListView;
import com.lanvezo.app.view.CustomListViewListener;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener,
		TaskListener, CustomListViewListener {

	EditText keywordEdit;
	private Button backButton;
	private ImageView searchButton;

	ImageView clearButton;

	CustomListView resultList;
	SearchResultAdapter adapter;

	ArrayList<SearchProgram> programs;

	/**
	 * Current page, starting at 1; totalPages comes from each reply and bounds load-more.
	 */
	int page = 1;
	private int totalPages;
	String keyword;
	String currentKeyword = null;
	String lastKeyword;

	Context context;

	/**
	 * Set by the first search made; exitWithResult reports it.
	 */
	private boolean searchStarted = false;

	private TaskResult taskResult = null;

	private void exitWithResult() {
		if (this.searchStarted) {
			this.setResult(RESULT_OK);
		}
		this.finish();
	}

	static void onSearchResult(SearchResultActivity activity, JsonNode node) {
		// Page 1 clears the old results before parsing and ends the refresh state; a later page
		// appends and ends load-more.
		if (activity.page == 1) {
			activity.programs.clear();
			activity.parsePrograms(node);
			activity.resultList.doneRefresh();
		} else {
			activity.parsePrograms(node);
			activity.resultList.doneMore();
		}
		activity.adapter.update(activity.programs);
	}

	/** Opens a film's detail; the legacy home's items open theirs the same way. */
	public static void openDetail(android.app.Activity activity, String vid, String name, String image) {
		Intent intent = new Intent(activity, FilmDetailActivity.class);
		intent.putExtra("vid", vid);
		intent.putExtra("image", image);
		intent.putExtra("name", name);
		activity.startActivity(intent);
	}

	static void resetPage(SearchResultActivity activity) {
		activity.page = 1;
	}

	@Override
	protected void prepareTopbar() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_result);
		this.context = this;

		this.keywordEdit = (EditText) this.findViewById(R.id.search_edit);
		this.backButton = (Button) this.findViewById(R.id.search_back_btn);
		this.backButton.setVisibility(View.VISIBLE);
		this.searchButton = (ImageView) this.findViewById(R.id.search_btn);
		this.clearButton = (ImageView) this.findViewById(R.id.search_edit_clear);
		this.resultList = (CustomListView) this.findViewById(R.id.search_result_list);

		this.setAsyncListener(this);

		RelativeLayout root = (RelativeLayout) this.findViewById(R.id.root_layout);
		root.setOnTouchListener(new SearchResultRootTouchListener(this));

		this.programs = new ArrayList<SearchProgram>();
		this.adapter = new SearchResultAdapter(this);
		this.resultList.setAdapter(this.adapter);
		this.resultList.setListener(this);
		this.resultList.setOnItemClickListener(new SearchResultItemClickListener(this));

		this.searchButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.keywordEdit.addTextChangedListener(new SearchResultTextWatcher(this));
		this.keywordEdit.setOnEditorActionListener(new SearchResultEditorActionListener(this));

		this.page = 1;
		Intent intent = this.getIntent();
		this.keyword = intent.getStringExtra("keywords");
		this.keywordEdit.setText("");
		// A null extra leaves the field empty and no search starts.
		this.keywordEdit.setText(this.keyword);

		if (this.keyword != null && this.keyword.trim().length() > 0) {
			this.doSearch();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through exitWithResult so the caller learns whether a search was made. Other
		// keys go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.exitWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {// 所有控件的点击事件都在这儿
		// Each click is first handed to the dispatcher with the clicked view and this method's
		// name and signature, then handled by id.
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/lanvezo/app/activity/SearchResultActivity", "onClick",
				"onClick(Landroid/view/View;)V");

		switch (v.getId()) {
			case R.id.search_back_btn:
				this.exitWithResult();
				break;
			case R.id.search_edit_clear:
				this.keywordEdit.setText("");
				break;
			case R.id.search_btn:
				// A new keyword always starts again at page 1.
				this.keyword = this.keywordEdit.getText().toString();
				this.page = 1;
				this.doSearch();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean canLoadMore() {
		// With 3 total pages, page 2 may load more and page 3 may not; before any reply totalPages
		// is 0, so none can.
		return this.page < this.totalPages;
	}

	final void parsePrograms(JsonNode parent) {
		try {
			// totalPages is read first, so it updates even if a later item fails; a missing
			// dataMap throws and leaves it unchanged.
			this.totalPages = parent.findValue("dataMap").get("totalPages").asInt();

			JsonNode node = parent.findValue("dataMap").findValue("result");
			if (node != null) {
				for (int i = 0; i < node.size(); i++) {
					// Every field is required: a missing one throws, the catch below ends the
					// loop, and the items added before it stay in the list.
					String id = node.get(i).findValue("id").asText();
					String title = node.get(i).findValue("title").asText();
					String actors = node.get(i).findValue("actors").asText();
					String tags = node.get(i).findValue("tags").asText();
					String image = node.get(i).findValue("small_image1").asText();
					String epTotal = node.get(i).findValue("epTotal").asText();
					String attr = node.get(i).findValue("attr").asText();
					String length = node.get(i).findValue("length").asText();
					SearchProgram program = new SearchProgram(title, actors, tags, image, epTotal,
							attr,
							length, id);
					this.programs.add(program);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void doSearch() {
		// A blank keyword shows a toast and dismisses any loading dialog still shown.
		if (this.keyword == null || this.keyword.trim().length() <= 0) {
			ToastUtil.show(this.context, "请输入搜索内容");
			LoadingDialogUtil.dismiss();
		} else {

			LoadingDialogUtil.show(this.context, false);
			// The keyword is stored with the current time in milliseconds before the request;
			// taskComplete stores it again when the reply comes.
			DbManager.getInstance().saveSearch(this.keyword, new StringBuilder(String.valueOf(System.currentTimeMillis()))
					.toString());
			this.searchStarted = true;

			// The same address is compared in taskWorking and taskComplete to pick this request.
			this.getContent("https://search.example/search/app/index/search");
		}
	}

	@Override
	public void taskComplete(String result, String[] urls) {
		LoadingDialogUtil.dismiss();
		if (urls[0].equals("https://search.example/search/app/index/search")) {
			DbManager.getInstance().saveSearch(this.keyword, String.valueOf(System.currentTimeMillis()));
			// CategoryLoader reads taskResult, filled by taskWorking for this request, and reports
			// to SearchResultCallback.
			CategoryLoader.handleResult(this.context, result, this.taskResult, new SearchResultCallback(this));
		}
	}

	@Override
	public String taskWorking(String[] urls) {
		String content = null;

		if (urls[0].equals("https://search.example/search/app/index/search")) {
			SearchRequest request = new SearchRequest(this.context);
			request.setParams(this.keyword, this.page);

			// A fresh TaskResult for each request, shared with taskComplete through the field.
			this.taskResult = new TaskResult();
			content = CategoryLoader.request(this.context, request, this.taskResult);
		}

		return content;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public boolean onRefreshOrMore(AbsListView view, boolean isRefresh) {
		// Refresh restarts at page 1; load more raises page before the request, and onFailure
		// lowers it again, so a failing page 2 goes back to 1.
		if (isRefresh) {
			this.page = 1;
			this.doSearch();
		} else {
			this.page++;
			this.doSearch();
		}
		return false;
	}


	static void hideKeyboard(SearchResultActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.keywordEdit.getWindowToken(), 0);
		}
	}

	/** A touch outside the search field closes the keyboard. */
	static final class SearchResultRootTouchListener implements View.OnTouchListener {
		private final SearchResultActivity activity;

		SearchResultRootTouchListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideKeyboard(activity);
			return false;
		}
	}

	/** A result opens its detail page (header rows of the list are skipped). */
	static final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
		private final SearchResultActivity activity;

		SearchResultItemClickListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With one header row, position 1 maps to program 0; header and footer rows fall
			// outside the range and are ignored.
			int index = position - activity.resultList.getHeaderViewsCount();
			if (index < 0 || index >= activity.programs.size()) {
				return;
			}
			SearchProgram program = activity.programs.get(index);
			openDetail(activity, program.getId(), program.getTitle(), program.getSmall_image1());
		}
	}

	/** The clear button shows only while the field has text. */
	static final class SearchResultTextWatcher implements TextWatcher {
		private final SearchResultActivity activity;

		SearchResultTextWatcher(SearchResultActivity activity) {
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

	/** The keyboard's search key searches the typed keyword from page 1. */
	static final class SearchResultEditorActionListener implements TextView.OnEditorActionListener {
		private final SearchResultActivity activity;

		SearchResultEditorActionListener(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN)) {
				hideKeyboard(activity);
				activity.keyword = activity.keywordEdit.getText().toString();
				resetPage(activity);
				activity.doSearch();
				return true;
			}
			return false;
		}
	}

	/** Outcome of one search page. */
	static final class SearchResultCallback implements CategoryLoader.ResultListener {
		private final SearchResultActivity activity;

		SearchResultCallback(SearchResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonNode root) {
			onSearchResult(activity, root);
		}

		@Override
		public void onFailure(int errorCode, String message) {
			// Page 1 is never lowered, so a failed refresh keeps page at 1.
			if (activity.page > 1) {
				activity.page--;
			}
			// Both list states are ended, since a failure may follow either a refresh or a
			// load-more.
			activity.resultList.doneRefresh();
			activity.resultList.doneMore();
			ToastUtil.show(activity.context, message);
		}
	}
}
