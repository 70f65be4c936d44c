/*
 * Runs the search screen, which has a home panel (history tags, hot list, recommendations and a
 * banner), a live suggestion list, and a paged result grid with pull-to-refresh. On create, the
 * screen either shows an offline empty state or posts message 1 to the handler. The handler then
 * chains messages 1 through 5 in order: theme, adapters, listeners, stored history, and finally
 * the hot-data request. Every search path, whether typed, from history, a suggestion or a hot
 * item, ends in addHistory. addHistory stores the word, switches to the result grid and calls
 * loadSearch. The three panels share the views nsv, lv_search and xRefreshView, and at any time
 * only one of them is visible.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SearchHotAdapter;
import com.lanvezo.app.adapter.SearchLikeAdapter;
import com.lanvezo.app.adapter.SearchWordHomeAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.SearchHistoryRecordBean;
import com.lanvezo.app.model.databean.SearchHotVO;
import com.lanvezo.app.model.databean.SearchVO;
import com.lanvezo.app.model.databean.SearchWordVO;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;
import com.blankj.utilcode.util.NetworkUtils;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.zhouwei.mzbanner.MZBannerView;

import app.dlna.AndroidUtils;
import app.course.SearchAdapter;
import app.course.SearchBannerHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.BannerJumper;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.JsonUtils;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements SearchAdapter.SearchSelectListener, SearchHotAdapter.OnSelectListener {

    /**
     * Opens the search screen with the caller's program reference, which onCreate reads back into
     * locationRef. The call is dropped silently when passesClickInterval rejects it, so a fast
     * double tap starts only one screen.
     */
    public static void launch(Context context, String referProgram) {
        if (!AppUtils.passesClickInterval()) return;
        Intent searchIntent = new Intent(context, SearchActivity.class);
        searchIntent.putExtra("refer_program", referProgram);
        context.startActivity(searchIntent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Works like launch but also passes a word. onCreate shows that word as the search box hint,
     * and the IME search action can search it while the box is still empty.
     */
    public static void launchWithWord(Context context, String referProgram, String word) {
        if (!AppUtils.passesClickInterval()) return;
        Intent searchIntent = new Intent(context, SearchActivity.class);
        searchIntent.putExtra("refer_program", referProgram);
        searchIntent.putExtra("word", word);
        context.startActivity(searchIntent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @BindView(R.id.iv_head)
    public MZBannerView iv_head;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.rv_hot)
    public RecyclerView rv_hot;
    @BindView(R.id.rv_like)
    public RecyclerView rv_like;
    @BindView(R.id.fl)
    public FlowLayout fl;
    @BindView(R.id.ll_f)
    public LinearLayout ll_f;
    @BindView(R.id.ll_his_search)
    public LinearLayout ll_his_search;
    @BindView(R.id.tv_clear)
    public TextView tv_clear;
    /**
     * Rebuilt on each history layout pass in reBuildTagViews, which either caps the tag area at
     * 60dp or lets it wrap its content.
     */
    public LinearLayout.LayoutParams layoutParams;
    @BindView(R.id.nsv)
    public NestedScrollView nsv;
    /**
     * Backs the recommendation grid; the same list instance is handed to SearchLikeAdapter, so
     * loadHotData refills it in place and then notifies the adapter.
     */
    public List<SearchHotVO.RecommandBean> list = new ArrayList<>();
    public SearchLikeAdapter adapter;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.lv_search)
    public ListView lv_search;
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    public SearchHotAdapter hotAdapter;
    public FlowLayoutAdapter<String> tagAdapter;
    /**
     * Recent search words, newest first, at most 20 entries; tagAdapter holds this same list, so
     * each change to it must be followed by reBuildTagViews.
     */
    public List<String> list_history = new ArrayList<>();
    /**
     * Suggestion words shown in lv_search; searchAdapter holds this same list and loadSuggest
     * replaces its contents.
     */
    public List<String> list_search = new ArrayList<>();
    @BindView(R.id.iv_clear)
    public ImageView iv_clear;
    @BindView(R.id.iv_delete)
    public ImageView iv_delete;
    @BindView(R.id.ll_clear_history)
    public LinearLayout ll_clear_history;
    @BindView(R.id.rl_bg)
    public FrameLayout rl_bg;
    public SearchAdapter searchAdapter;
    @BindView(R.id.tv_like)
    public TextView tv_like;
    @BindView(R.id.tv_hot)
    public TextView tv_hot;
    @BindView(R.id.tv_history)
    public TextView tv_history;
    @BindView(R.id.serachimg)
    public ImageView serachimg;
    /**
     * Accumulated result rows across pages; page 0 clears it and later pages append to it.
     */
    public List<SearchWordVO> homeList = new ArrayList<>();
    public SearchWordHomeAdapter mAdapter;
    /**
     * The word of the current or last search; loadSearch sends it, and the click handlers use it
     * to tag the details screen.
     */
    public String keyword = "";
    /**
     * Label for how the current search started (typed, history, suggestion or hot item);
     * sendSearch passes it to the event tracker.
     */
    public String source = "";
    public String locationRef = "";
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressLint("CheckResult")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://初始化
                    initTheme();
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2://初始化列表
                    initList();
                    mHandler.sendEmptyMessage(3);
                    break;
                case 3://添加事件
                    addListener();
                    mHandler.sendEmptyMessage(4);
                    break;
                case 4://加载搜索历史
                    loadHistory();
                    mHandler.sendEmptyMessage(5);
                    break;
                case 5://热门搜索
                    loadHotData();
                    break;
            }
        }
    };

    /**
     * Always records the search button event. The result display event is only recorded when
     * keyword is non-empty. count is the total from the response, or 0 when the request failed.
     */
    private void sendSearch(int count) {

        EventTracker.trackSearchButtonClick(this, keyword, source, "少儿搜索", "0");

        if (!TextUtils.isEmpty(keyword)) {
            EventTracker.trackSearchResultDisplayDefault(this, keyword, source, count, "少儿搜索", "剧集", 0);
        }

    }


    /**
     * Moves the word to the front of the history without duplicates. For example, searching "b" on
     * [a, b, c] gives [b, a, c]. A new word on a 20-entry list makes 21 entries, and the last one
     * is cut.
     */
    private void addHistory(String searchWord) {
        keyword = searchWord;
        list_history.remove(searchWord);
        list_history.add(0, searchWord);
        // 最多保留20条历史
        if (list_history.size() > 20) {
            list_history.subList(20, list_history.size()).clear();
        }
        SearchHistoryRecordBean history = new SearchHistoryRecordBean();
        history.historyList = list_history;
        // History is stored as JSON under one of two keys chosen by the mode, so each mode keeps
        // its own list.
        AppConfig.store.putString(AppConfig.isModeOne() ? "history_record" : "history_record_child", JsonUtils.toJson(history));
        reBuildTagViews();

        // Switches from the home or suggestion panel to the result grid before the first page is
        // requested.
        nsv.setVisibility(View.INVISIBLE);
        lv_search.setVisibility(View.GONE);
        xRefreshView.setVisibility(View.VISIBLE);
        hideInputMethod();
        showAdDialog();
        // Clears any end-of-data state left by a short last page of an earlier search, so
        // load-more works again for the new word.
        xRefreshView.setLoadComplete(false);
        // New searches always start from page 0, which makes loadSearch clear the old results.
        pageIndex = 0;
        loadSearch();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a page view under a label that depends on the mode.
        if (AppConfig.isModeOne()) {
            EventTracker.trackPageView(this, "搜索");
        } else {
            EventTracker.trackPageView(this, "少儿搜索");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Both extras may be absent. keyword can then be null, and the TextUtils.isEmpty checks
        // treat null as empty.
        locationRef = getIntent().getStringExtra("refer_program");
        keyword = getIntent().getStringExtra("word");
        // The recommendation header and grid are only shown when the user setting named here
        // allows recommendations.
        if (BesApplication.getInstance().isUserSettingAllowed("RECOMMEND")) {
            tv_like.setVisibility(View.VISIBLE);
            rv_like.setVisibility(View.VISIBLE);
        } else {
            tv_like.setVisibility(View.GONE);
            rv_like.setVisibility(View.GONE);
        }
        // With a launch word, the box shows it as hint and takes focus with the keyboard forced
        // open, ready for the IME search action.
        if (!TextUtils.isEmpty(keyword)) {
            et_search.setHint(keyword);
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            SearchActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // The empty-state view also works as a retry button.
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAdDialog();
                // Runs the whole startup chain from message 1 the first time; afterwards only the
                // hot data is loaded again.
                if (tagAdapter == null) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            }
        });
        // Makes the empty-state view fill its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ll_no.setLayoutParams(params);
        //判断网络

        if (!(NetworkUtils.isConnected())) {
            // Offline at launch: the startup chain is not started, so tagAdapter stays null until
            // the user taps the empty state.
            if (ll_no != null) {
                app.util.EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                if (AppConfig.isModeOne()) {
                    ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
                } else {
                    ll_no.setBackgroundResource(R.color.nodata);
                }
                ll_no.setVisibility(View.VISIBLE);
            }
        } else {
            // Online at launch: the loading dialog is shown first, and the later hot-data
            // callbacks close it.
            showAdDialog();
            mHandler.sendEmptyMessage(1);
        }
    }

    private void initList() {
        // The recommendation grid uses three columns.
        GridLayoutManager likegm = new GridLayoutManager(this, 3);
        rv_like.setLayoutManager(likegm);
        adapter = new SearchLikeAdapter(this, list);
        adapter.setOnSelectListener(new SearchLikeAdapter.OnSelectListener() {
            @Override
            public void onSelect(SearchHotVO.RecommandBean bean) {
                // The click is recorded, then the details screen for the current mode opens. When
                // keyword is empty, a fixed label is passed in its place.
                EventTracker.trackSearchResultClickDefault(SearchActivity.this, bean.contentId, bean.contentTitle,
                        "", keyword, "少儿搜索", "", "", "剧集", true);
                if (AppConfig.isModeOne()) {
                    NewVideoDetailsActivity.startDetailsByArgs(SearchActivity.this, bean.contentId, "", bean.contentTitle, locationRef, TextUtils.isEmpty(keyword) ? "搜索" : keyword, "com.lanvezo.app.ui.SearchActivity", "");
                } else {
                    ChildNewVideoDetailsActivity.startSingleOrDetails(SearchActivity.this, bean.contentId, "", bean.contentTitle, locationRef, TextUtils.isEmpty(keyword) ? "搜索" : keyword, "com.lanvezo.app.ui.SearchActivity", "");
                }
            }
        });
        rv_like.setAdapter(adapter);


        // The result grid uses three columns and is fed by homeList through mAdapter.
        GridLayoutManager gm = new GridLayoutManager(SearchActivity.this, 3);
        mRecyclerView.setLayoutManager(gm);

        mAdapter = new SearchWordHomeAdapter(this, homeList);
        mAdapter.setOnSelectListener(new SearchWordHomeAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(SearchWordVO wordvo) {
                // Same routing as the recommendation click, using the result's id and title.
                EventTracker.trackSearchResultClickDefault(SearchActivity.this, wordvo.id, wordvo.title, "", keyword, "少儿搜索", "", "", "剧集", true);
                if (AppConfig.isModeOne()) {
                    NewVideoDetailsActivity.startDetailsByArgs(SearchActivity.this, wordvo.id, "", wordvo.title, locationRef, TextUtils.isEmpty(keyword) ? "搜索" : keyword, "com.lanvezo.app.ui.SearchActivity", "");
                } else {
                    ChildNewVideoDetailsActivity.startSingleOrDetails(SearchActivity.this, wordvo.id, "", wordvo.title, locationRef, TextUtils.isEmpty(keyword) ? "搜索" : keyword, "com.lanvezo.app.ui.SearchActivity", "");
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);

        // XRefreshView settings: the header stays pinned for 1000 ms after a refresh, and
        // scrolling to the end triggers onLoadMore without a pull.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);

        //是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);


        XRefreshViewFooter footer = new XRefreshViewFooter(this);


        // The footer is attached to the adapter rather than to XRefreshView.
        mAdapter.setCustomLoadMoreView(footer);
        XRefreshViewHeaderHome header = new XRefreshViewHeaderHome(this);
        xRefreshView.setCustomHeaderView(header);

        //热门排行
        GridLayoutManager gml2 = new GridLayoutManager(this, 2);
        rv_hot.setLayoutManager(gml2);
        hotAdapter = new SearchHotAdapter(this);
        hotAdapter.setOnSelectListener(this);
        rv_hot.setAdapter(hotAdapter);//搜索历史绑定数据

        // History tags are drawn straight from list_history, with a different item layout per
        // mode.
        tagAdapter = new FlowLayoutAdapter<String>(list_history) {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String s) {
                TextView textView = (TextView) holder.getView(R.id.tv);
                textView.setTypeface(BesApplication.getInstance().getTypefaceBold());
                textView.setText(s);


            }

            @Override
            public int getItemLayoutID(int position, String o) {

                if (AppConfig.isModeOne()) {
                    return R.layout.item_history_tv;
                } else {
                    return R.layout.item_history_tv_child;
                }
            }

            /**
             * 搜索历史点击，直接搜索
             * @param position
             * @param o
             */
            @Override
            public void onItemClick(int position, String o) {

                // isSuggest is set before setText so the TextWatcher does not request suggestions
                // for text set by code.
                keyword = o;
                isSuggest = true;
                et_search.setCursorVisible(false);
                et_search.setText(o);
                source = "历史词";
                addHistory(o);


            }
        };
        fl.setAdapter(tagAdapter);


        //关键词
        searchAdapter = new SearchAdapter(this, list_search);
        searchAdapter.setOnSelectListener(this);
        lv_search.setAdapter(searchAdapter);
    }

    /**
     * 初始化事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addListener() {
        // Pull-to-refresh reloads page 0 of the current keyword; load-more asks for the next page,
        // and loadSearch's onFail steps pageIndex back if that page fails.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                xRefreshView.setLoadComplete(false);
                pageIndex = 0;
                loadSearch();
            }

            /**
             * 上拉加载更多
             * @param isPullDown
             */
            @Override
            public void onLoadMore(boolean isPullDown) {
                //加载更多
                pageIndex = pageIndex + 1;
                loadSearch();
            }


        });

        // Handles the keyboard's search key and returns true so the key is consumed. Any other
        // editor action returns false and is left to the default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // When the box is empty and the hint still holds the word passed in at launch,
                // the hint text is searched.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    // The launch word is read from the intent again and compared with the current
                    // hint. iv_delete and a typed search both reset the hint, after which an empty
                    // box only shows a toast.
                    String launchWord = getIntent().getStringExtra("word");
                    if (!TextUtils.isEmpty(launchWord) && TextUtils.equals(et_search.getHint(), launchWord)) {
                        source = "输入词";
                        addHistory(et_search.getHint().toString());
                    } else {
                        ToastUtil.showSmallToast("请输入要搜索的内容");
                    }
                } else {
                    // Always true in this branch, because the outer check already saw non-empty
                    // trimmed text.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        et_search.setHint("请输入关键字");
                        source = "输入词";
                        // The untrimmed text is searched and stored, so surrounding spaces stay in
                        // the keyword.
                        addHistory(et_search.getText().toString());
                    } else {
                        ToastUtil.showSmallToast("请输入要搜索的内容");
                    }
                }
                return true;
            }
            return false;
        });
        // Returns to the home panel, but only when it is not already showing. Clearing the text
        // afterwards also fires the TextWatcher, which finds nsv visible and does nothing more.
        iv_delete.setOnClickListener(view -> {
            et_search.setHint("请输入关键字");
            if (nsv.getVisibility() != View.VISIBLE) {
                nsv.setVisibility(View.VISIBLE);
                lv_search.setVisibility(View.GONE);
                xRefreshView.setVisibility(View.INVISIBLE);
                reBuildTagViews();
                hideInputMethod();
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                }
            }
        });
        // Empties the history both in memory and in storage; reBuildTagViews then hides the
        // history section because the list is empty.
        ll_clear_history.setOnClickListener(view -> {
            list_history.clear();
            SearchHistoryRecordBean history = new SearchHistoryRecordBean();
            history.historyList = list_history;
            AppConfig.store.putString(AppConfig.isModeOne() ? "history_record" : "history_record_child", JsonUtils.toJson(history));
            reBuildTagViews();
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {

                // Emptying the box from the suggestion or result panel brings the home panel back.
                if (TextUtils.isEmpty(editable.toString()) && nsv.getVisibility() != View.VISIBLE) {
                    nsv.setVisibility(View.VISIBLE);
                    lv_search.setVisibility(View.GONE);
                    xRefreshView.setVisibility(View.INVISIBLE);
                    reBuildTagViews();
                    hideInputMethod();

                }

                // The delete icon is visible only while the box has text.
                if (!(TextUtils.isEmpty(editable.toString()))) {//有值

                    if (iv_delete.getVisibility() == View.INVISIBLE) {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.isEmpty(editable.toString())) {//没值
                    if (iv_delete.getVisibility() == View.VISIBLE) {
                        iv_delete.setVisibility(View.INVISIBLE);
                    }
                }

                // Suggestions are only requested for text the user typed. isSuggest is reset after
                // every change, so it skips exactly one change: the setText made by a selection
                // handler, whose afterTextChanged runs during that setText call.
                if (!TextUtils.isEmpty(editable.toString()) && !isSuggest) {

                    loadSuggest(editable.toString());
                }

                isSuggest = false;

            }
        });
        // Touching or scrolling the suggestion list hides the keyboard. Returning false lets the
        // list still scroll and receive item clicks.
        lv_search.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                hideInputMethod();
            }

            return false;
        });
        // Restores the cursor that the selection handlers hid when they set the text by code.
        et_search.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                et_search.setCursorVisible(true);
            }
            return false;
        });


    }

    //隐藏输入法
    private void hideInputMethod() {
        // Hides the keyboard only when the input manager is active and a focused view with a
        // window token exists; otherwise the call has nothing to hide from.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void loadHistory() {

        /**
         * 如果为空转换会有异常，try-cathc一下
         */
        try {
            //历史
            list_history.clear();
            // Reloads the history from storage. If reading fails, the list has already been
            // cleared and stays empty, and the section is hidden.
            list_history.addAll(BesApplication.getInstance().getHistoryRecord().historyList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        reBuildTagViews();
    }

    @SuppressLint("CheckResult")
    private void loadHotData() {

        // The hot request sends an empty parameter map.
        Map<String, Object> params = new HashMap<>();

        ApiRequest.postJsonFiltered(false, "https://api.video-service.example/cms/api/c/search/hot/v2", params, new ApiCallback() {
            @Override
            public void onFail(String errorMessage) {
                // On failure the dialog is closed and the empty state is shown with the failure
                // variant.
                ToastUtil.showSmallToast(errorMessage);
                dismissDialogs();
                if (ll_no != null) {
                    app.util.EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);

                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {

                SearchHotVO info = SearchHotVO.parse(response);

                try {

                    // Fills the banner, the hot list and the recommendations from one response.
                    // Any exception stops the remaining steps, but the dialog is still closed
                    // after the catch.
                    setupBanner(info);
                    //热门
                    hotAdapter.clear();
                    hotAdapter.addAll(((SearchHotVO) info.dt).hot);

                    // An empty hot list shows the no-data variant of the empty state; a non-empty
                    // one hides the empty state.
                    if (((SearchHotVO) info.dt).hot.size() == 0) {
                        if (ll_no != null) {
                            app.util.EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);

                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ll_no != null) ll_no.setVisibility(View.GONE);
                    }
                    //相关推荐
                    list.clear();
                    list.addAll(((SearchHotVO) info.dt).recommand);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialogs();

            }
        });

    }

    private void initTheme() {
        // Applies the colors, fonts and icons for the current mode; the first branch is mode one
        // and the else branch is the other mode.
        rl_bg.setBackgroundResource(AppConfig.isModeOne() ? R.color.black : R.color.child_split);
        et_search.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_clear.setTypeface(BesApplication.getInstance().getTypefaceBold());

        if (AppConfig.isModeOne()) {
            lv_search.setDivider(getDrawable(R.color.search_c));
            tv_hot.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_history.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_like.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_hot.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.white));
            tv_history.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.white));
            tv_like.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.white));
            tv_clear.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.mode_other));
            iv_clear.setImageResource(R.mipmap.search_delete_x);
            ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
            et_search.setHintTextColor(ContextCompat.getColor(SearchActivity.this, R.color.gray_main));
            et_search.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.black3));
            serachimg.setImageResource(R.mipmap.bestv_search_gray);
            iv_delete.setImageResource(R.mipmap.bestv_delete_edit);
        } else {
            lv_search.setDivider(getDrawable(R.color.child_line));
            tv_hot.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_history.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_like.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_hot.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.search_c));
            tv_history.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.search_c));
            tv_like.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.search_c));
            tv_clear.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.mode_children));
            iv_clear.setImageResource(R.mipmap.search_delete_o);
            ll_no.setBackgroundResource(R.color.nodata);
            et_search.setHintTextColor(ContextCompat.getColor(SearchActivity.this, R.color.hint_children));
            et_search.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.mode_children));
            serachimg.setImageResource(R.mipmap.children);
            iv_delete.setImageResource(R.mipmap.bestv_delete_edit_c);
        }
    }

    /**
     * Zero-based page number sent to the result request; page size is fixed at 15.
     */
    public int pageIndex = 0;

    @SuppressLint("CheckResult")
    private void loadSearch() {

        // Sends keyword, a fixed media type, a limit of 15 and pageIndex.
        Map<String, Object> params = new HashMap<>();
        params.put("word", keyword);
        params.put("mediaType", "CONTENT");
        params.put("limit", 15);
        params.put("page", pageIndex);
        ApiRequest.postJsonFiltered(false, "https://api.video-service.example/cms/api/c/search/content", params, new ApiCallback() {
            @Override
            public void onFail(String errorMessage) {

                ToastUtil.showSmallToast(errorMessage);
                // A failed load-more steps pageIndex back, so the next attempt asks for the same
                // page. Page 0 stays at 0.
                if (pageIndex > 0) pageIndex = pageIndex - 1;
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                dismissDialogs();
                sendSearch(0);
            }

            @Override
            public void onSuccess(String response) {
                Entity info = SearchWordVO.parse(response);
                // Page 0 replaces the old results, and later pages append to them.
                if (pageIndex == 0) {
                    homeList.clear();
                }
                List<SearchWordVO> search = new ArrayList<>();
                try {
                    // A response that cannot be cast leaves search empty, and that is then handled
                    // as a last page.
                    sendSearch(info.count);//如果为空转换会有异常，try-cathc一下
                    search.addAll((List<SearchWordVO>) info.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                homeList.addAll(search);

                mAdapter.notifyDataSetChanged();
                // The no-data toast depends on the total rows, so an empty later page after
                // earlier results shows no toast.
                if (homeList.size() == 0) {
                    ToastUtil.showResourceToast(R.string.no_data);
                }
                xRefreshView.stopRefresh();
                // A page shorter than 15 rows marks the end of data. For example, 15 rows on page
                // 0 and then 7 on page 1 gives 22 rows and a finished footer. Exactly 15 rows
                // keeps load-more active.
                if (search.size() < 15) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.stopLoadMore();
                }
                dismissDialogs();

            }
        });

    }

    private void setupBanner(SearchHotVO vo) {
        // Without a banner list the banner is left untouched and gets no click listener.
        if (((SearchHotVO) vo.dt).bannerList == null) return;
        iv_head.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The click reads the entry at the clicked position from the response captured
                // here, so it matches the pages passed to setPages below.
                BannerJumper.openBanner(
                        SearchActivity.this,
                        ((SearchHotVO) vo.dt).bannerList.get(position).jumpType,
                        ((SearchHotVO) vo.dt).bannerList.get(position).bgCover,
                        ((SearchHotVO) vo.dt).bannerList.get(position).jumpUrl,
                        ((SearchHotVO) vo.dt).bannerList.get(position).title,
                        ((SearchHotVO) vo.dt).bannerList.get(position).jumpId + "",
                        "com.lanvezo.app.ui.SearchActivity");
            }
        });
        // Pages turn every 4000 ms with the indicator hidden; start begins the auto-scroll, which
        // onPause and onResume then pause and resume.
        iv_head.setDelayedTime(4000);
        iv_head.setIndicatorVisible(false);


        iv_head.setPages(((SearchHotVO) vo.dt).bannerList, new MZHolderCreator<SearchBannerHolder>() {
            @Override
            public SearchBannerHolder createViewHolder() {
                return new SearchBannerHolder();
            }
        });

        iv_head.start();
    }

    @SuppressLint("CheckResult")
    private void loadSuggest(final String words) {

        // Requests suggestions for the word as typed, using the same media type as the result
        // request.
        Map<String, Object> params = new HashMap<>();
        params.put("word", words);
        params.put("mediaType", "CONTENT");

        ApiRequest.postJsonFiltered(false, "https://api.video-service.example/cms/api/c/search/associate/v2", params, new ApiCallback() {
            @Override
            public void onFail(String errorMessage) {
                dismissDialogs();
            }

            @Override
            public void onSuccess(String response) {
                Entity info = SearchVO.parse(response);
                // Late responses are dropped: either the box text has changed since the request
                // was sent, or the word is the current keyword while results are showing, so the
                // suggestion list cannot cover a finished search.
                if (!words.equals(et_search.getText().toString())
                        || (words.equals(keyword) && xRefreshView.getVisibility() == View.VISIBLE)) {
                    dismissDialogs();
                    return;
                }

                try {
                    // A successful response replaces the suggestions and swaps the visible panel
                    // to the suggestion list.
                    list_search.clear();
                    List<String> list = new ArrayList<>();
                    list.addAll((List<String>) info.dt);
                    list_search.addAll(list);
                    searchAdapter.notifyDataSetChanged();
                    nsv.setVisibility(View.INVISIBLE);
                    xRefreshView.setVisibility(View.INVISIBLE);
                    lv_search.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialogs();
            }
        });
    }

    @Override
    public void onSelect(String s) {
        // Anything between angle brackets is removed from the suggestion before it is stored and
        // searched; for example, "<em>ab</em>c" becomes "abc". The box itself still receives the
        // raw string.
        isSuggest = true;
        et_search.setCursorVisible(false);
        et_search.setText(s);
        source = "联想词";
        addHistory(s.replaceAll("\\<.*?\\>", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is restarted and paused along with the screen, so it only turns while the
        // screen is in the foreground.
        iv_head.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        iv_head.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all pending handler messages, so no remaining startup step runs after the screen
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSelect(SearchHotVO.HotBean hot) {
        // A hot item searches its title, labelled with its own source value.
        isSuggest = true;
        et_search.setCursorVisible(false);
        et_search.setText(hot.contentTitle);

        source = "推荐词";
        addHistory(hot.contentTitle);
    }

    /**
     * The back action has two levels: from the home panel it closes the screen; from the
     * suggestion or result panel it returns to the home panel and clears the box.
     */
    public void exit(View view) {
        if (nsv.getVisibility() == View.VISIBLE) {
            hideInputMethodOnExit();
            finish();

        } else {
            nsv.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.INVISIBLE);
            reBuildTagViews();
            hideInputMethod();
            if (!TextUtils.isEmpty(et_search.getText().toString())) et_search.setText("");
        }
    }

    private void hideInputMethodOnExit() {
        // Uses the same checks as hideInputMethod before the screen finishes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Requires tagAdapter, so it may only run after initList. An empty history hides the section.
     */
    private void reBuildTagViews() {
        tagAdapter.notifyDataSetChanged();
        if (list_history.size() > 0) {
            ll_his_search.setVisibility(View.VISIBLE);
            ll_f.setVisibility(View.VISIBLE);
            // The height is measured in a posted Runnable because the new tags are only laid out
            // after this call returns. At 60dp or more the area is fixed at 60dp and the extra
            // rows are cut off; below that, it wraps its content.
            ll_f.post(new Runnable() {
                @Override
                public void run() {

                    //超过这个高度，就不显示全部tag标签
                    if (ll_f.getHeight() >= AndroidUtils.dpToPx(SearchActivity.this, 60.0F)) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(SearchActivity.this, 60.0F));


                    } else {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    }
                    ll_f.setLayoutParams(layoutParams);
                }
            });

        } else {
            ll_his_search.setVisibility(View.GONE);
            ll_f.setVisibility(View.GONE);
        }
    }

    /**
     * Set just before a selection handler sets the box text by code, so the TextWatcher skips the
     * suggestion request for that one change.
     */
    public boolean isSuggest = false;
}
