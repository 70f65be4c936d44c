/*
 * Shows course search results for a keyword passed in the launch intent, and lets the user change
 * that keyword from the search bar. A new search, pull-to-refresh or the clear icon sets page to 0
 * and calls loadSearchResults. Load-more increments page first. The response callback then
 * replaces or appends to the adapter depending on page. The fields keyword, page and results are
 * shared between these handlers and the callback, and each request, whether it succeeds or fails,
 * is reported through reportSearch.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.eduBean.EdusearchBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduHomesearchActivity extends BaseActivity {
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.edit_search)
    public MyEditText edit_search;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.Scroll)
    public NestedScrollView Scroll;
    @BindView(R.id.topbg)
    public LinearLayout topbg;
    /**
     * Holds every item fetched since the last page-0 load; a page-0 response with items clears it
     * before adding.
     */
    public List<EdusearchBean> results = new ArrayList<>();
    public BaseQuickAdapter adapter;
    /**
     * Zero-based page index sent with each request. Refresh and new searches set it to 0, and
     * load-more raises it before requesting. A failed request rolls it back.
     */
    public int page = 0;
    public String keyword;
    /**
     * Passed to the search trackers alongside the keyword; a keyboard search resets it to its
     * default value.
     */
    public String hint = "输入词";

    /**
     * Opens the search screen with the given text as the initial keyword. When
     * AppUtils.canClick() is false it returns without launching. context is cast to Activity
     * for the transition, so a non-Activity context fails after the start call.
     */
    public static void start(Context context, String content) {
        if (!AppUtils.canClick()) {return;}
        Intent in = new Intent(context, EduHomesearchActivity.class);
        in.putExtra("content", content);
        context.startActivity(in);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_homesearch);
        // Read before the first load so the initial request uses the text given to start(); a
        // missing extra leaves keyword null, and that request is sent without keyWord.
        keyword = getIntent().getStringExtra("content");
        edit_search.setText(keyword);
        // The adapter must exist before loadSearchResults runs, because its response callback
        // writes into it.
        setupRecyclerView();
        loadSearchResults();
        setupRefreshLayout();
        setupSearchBar();
        setupScrollListener();
    }

    private void setupSearchBar() {
        edit_search.setClearIcon(R.mipmap.editclear);
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text becomes the keyword, so an all-blank entry leaves it empty and
                // the request omits keyWord.
                keyword = edit_search.getText().toString().trim();
                hint = "输入词";
                KeyboardUtils.hideSoftInput(EduHomesearchActivity.this);
                page = 0;
                loadSearchResults();
                return true;
            }
            return false;
        });
        // Tapping the clear icon drops the keyword and reloads from the first page without a
        // keyword filter.
        edit_search.setOnRightListener(() -> {
            keyword = "";
            page = 0;
            loadSearchResults();
            return false;
        });
    }

    private void setupRecyclerView() {
        re.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this, R.layout.mxmsdetailsitem);
        re.setAdapter(adapter);
    }

    private void setupRefreshLayout() {
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 4));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 4));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 0;
                loadSearchResults();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                loadSearchResults();
            }
        });
    }

    /**
     * Posts a request for the current page with a limit of 15. Both callbacks finish the refresh
     * indicator, so pull-to-refresh never stays spinning after a reply.
     */
    private void loadSearchResults() {
        Map<String, Object> config = new HashMap<>();
        // A null or empty keyword leaves keyWord out of the body instead of sending it blank.
        if (!TextUtils.isEmpty(keyword)) {
            config.put("keyWord", keyword);
        }
        config.put("limit", "15");
        config.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/search", config, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissDialogs();
                ToastUtil.showSmallToast(msg);
                // Undoes the increment from onLoadMore: if loading page 2 fails, page drops back
                // to 1, so the next load-more asks for page 2 again; page 0 is left as is and
                // never goes negative.
                if (page > 0) {
                    page--;
                }
                reportSearch(0);
            }

            @Override
            public void onSuccess(String response) {
                refreshLayout.finishRefresh();
                // Parsing and everything after it sit in the try, so a null entity or item list is
                // caught and logged, and the previously shown results stay in place.
                Entity<List<EdusearchBean>> bean = EdusearchBean.parse(response);
                try {
                    // Reports with the server's count on every successful response, load-more
                    // pages included.
                    reportSearch(bean.count);
                    List<EdusearchBean> oldlist = new ArrayList<>();
                    oldlist.addAll(bean.dt);

                    if (oldlist.size() > 0) {
                        // A page-0 response replaces the list: adapter data and results are
                        // cleared, then setList installs results. Later pages only append the new
                        // items to the adapter.
                        if (page == 0) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            results.clear();
                        }
                        results.addAll(bean.dt);
                        if (results.size() > 0) {
                            if (page == 0) {
                                adapter.setList(results);
                            } else {
                                adapter.addData(bean.dt);
                            }
                        }
                        // Any non-empty page, full with 15 items or partial, finishes loading and
                        // keeps load-more enabled. An empty page finishes load-more with success
                        // set to false.
                        if (oldlist.size() >= 15) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (oldlist.size() > 0) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    } else {
                        if (oldlist.size() > 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                        // An empty first page clears the old results and shows the "no results"
                        // toast; later pages running out do neither.
                        if (page == 0) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            results.clear();
                            ToastUtil.showSmallToastCentered(getResources().getString(R.string.searchno));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupScrollListener() {
        Scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Tint the top bar once the content has scrolled under it
                if (scrollY > 52) {
                    topbg.setBackgroundResource(R.color.eduselect);
                } else {
                    topbg.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Logs a search-button event for every request, even with an empty keyword. A results-shown
     * event with resultcount is logged only when a keyword is set. Failed requests pass 0 as the
     * count.
     */
    private void reportSearch(int resultcount) {
        EventTracker.trackSearchButtonClick(this, keyword, hint, "课程搜索", "0");
        if (!TextUtils.isEmpty(keyword)) {
            EventTracker.trackSearchResultDisplayDefault(this, keyword, hint, resultcount, "课程搜索", "课程", 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every onStart, so coming back to this screen from the player counts as another
        // page view.
        EventTracker.trackPageView(this, "基础课程搜索结果");
    }
}
