/*
 * Runs a song search screen with three panes, of which the code shows one at a time: a home pane
 * with search history tags, a banner and hot terms; a list of suggestions fetched as the user
 * types; and a two-page results pager. onCreate starts a chain of handler messages that styles the
 * views, builds the adapters, binds the listeners, loads history and then requests hot terms, in
 * that order. Each search goes through doSearch, which moves the keyword to the front of a history
 * capped at 20, saves it as JSON and switches to the results pane. The fromSuggestion and searched
 * flags stop text set by the code from firing suggestion requests, and stop late suggestion
 * replies from covering the results.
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
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainFragmentPagerAdapter;
import com.lanvezo.app.adapter.SearchHotAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.SearchHistoryRecordBean;
import com.lanvezo.app.model.databean.SearchHotVO;
import com.lanvezo.app.model.databean.SearchVO;
import com.lanvezo.app.ui.fragment.song.SearchSongMcuFragment;
import com.lanvezo.app.ui.fragment.song.SearchSongTopicFragment;
import com.lanvezo.app.view.CustomScrollViewPager;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for both suggestion rows and hot-term cells, so the two onSelect overloads
 * are the entry points for a tap in either list.
 */
public class SearchSongActivity extends BaseActivity implements SearchAdapter.SearchSelectListener,SearchHotAdapter.OnSelectListener {

    /**
     * The home pane; its visibility is used as the "on home screen" state by exit and by the clear
     * button.
     */
    @BindView(R.id.nsv)
    public NestedScrollView nsv;

    @BindView(R.id.ll_f)
    public LinearLayout ll_f;

    //历史搜索内容标签
    @BindView(R.id.fl)
    public FlowLayout fl;

    //历史搜索内容列表
    public List<String> historyList = new ArrayList<>();
    //联想搜索内容列表
    public List<String> resultList = new ArrayList<>();
    /**
     * Hidden together with the tag container when the history list is empty.
     */
    @BindView(R.id.ll_his_search)
    public LinearLayout ll_his_search;

    @BindView(R.id.lv_search)
    public ListView lv_search;

    @BindView(R.id.iv_delete)
    public ImageView iv_delete;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.tv_clear)
    public TextView tv_clear;

    @BindView(R.id.tv_hot)
    public TextView tv_hot;

    @BindView(R.id.et_search)
    public EditText et_search;

    //历史记录适配器
    public FlowLayoutAdapter<String> historyAdapter;

    //关键词联想适配器
    public SearchAdapter searchResultAdapter;

    //热门搜索适配器
    public SearchHotAdapter searchHotAdapter;

    @BindView(R.id.rv_hot)
    public RecyclerView rv_hot;

    @BindView(R.id.tv_topic)
    public TextView tv_topic;

    @BindView(R.id.tv_mcu)
    public TextView tv_mcu;

    @BindView(R.id.tv_history)
    public TextView tv_history;

    /**
     * The results pane holding the tab titles and the pager, shown only after a search.
     */
    @BindView(R.id.ll_two)
    public LinearLayout ll_two;

    @BindView(R.id.serachimg)
    public ImageView serachimg;

    //搜索结果的ViewPager
    @BindView(R.id.vp)
    public CustomScrollViewPager viewPager;

    //第一页搜索结果的Fragment
    public SearchSongTopicFragment topicFragment;

    //第二页搜索结果的Fragment
    public SearchSongMcuFragment mcuFragment;

    //上一次搜索的关键词
    public String keyword = "";

    //上一次搜索的搜索来源
    public String searchSource = "";

    @BindView(R.id.ll_clear_history)
    public LinearLayout ll_clear_history;

    /**
     * Rebuilt on each posted height check in refreshHistoryView; it holds no state between
     * refreshes.
     */
    public LinearLayout.LayoutParams layoutParams;

    /**
     * Bound to the thread that creates the activity, so every step of the start-up chain runs on
     * that thread, one message at a time.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case finishes its step and then queues the next one, so steps run strictly from
            // 1 to 5 and the looper can handle other work between them.
            switch (msg.what){
                case 1:
                    applyChildrenStyle();

                    handler.sendEmptyMessage(2);
                    break;
                
                case 2:
                    //初始化Adapter
                    initAdapters();

                    handler.sendEmptyMessage(3);
                    break;
                
                case 3:
                    //绑定事件
                    bindListeners();
                    handler.sendEmptyMessage(4);
                    break;
                
                case 4:
                    //获取历史搜索内容
                    loadHistory();

                    // History must load after the adapters are built, because refreshHistoryView
                    // calls notifyDataSetChanged on historyAdapter, which is null before step 2.
                    handler.sendEmptyMessage(5);
                    break;
                case 5:
                    //获取热门搜索内容
                    loadHotSearch();
                    break;
            }
        }
    };

    @BindView(R.id.iv_head)
    public MZBannerView iv_head;

    /**
     * Does nothing when the reply has no banner list, and the banner then keeps whatever pages it
     * had.
     */
    private void initBanner(final SearchHotVO vo) {
        if (vo.dt.bannerList != null){
            // The click handler reads the list captured from this reply by page index, so a tap on
            // page i opens entry i of that same list.
            iv_head.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    BannerJumper.openBanner(SearchSongActivity.this, vo.dt.bannerList.get(i).jumpType, vo.dt.bannerList.get(i).bgCover, vo.dt.bannerList.get(i).jumpUrl, vo.dt.bannerList.get(i).title, vo.dt.bannerList.get(i).jumpId+"", "com.lanvezo.app.ui.SearchSongActivity");
                }
            });
            // Pages advance every 4000 ms; the indicator dots are hidden.
            iv_head.setDelayedTime(4000);
            iv_head.setIndicatorVisible(false);
            iv_head.setPages(vo.dt.bannerList, new MZHolderCreator<SearchBannerHolder>() {
                @Override
                public SearchBannerHolder createViewHolder() {
                    return new SearchBannerHolder();
                }
            });
            iv_head.start();
        }
    }

    /**
     * Setting fromSuggestion before setText makes the text watcher skip its suggestion request for
     * the text that was just inserted.
     */
    @Override
    public void onSelect(SearchHotVO.HotBean s) {
        fromSuggestion = true;
        et_search.setCursorVisible(false);
        et_search.setText(s.contentTitle);
        searchSource = "推荐词";
        doSearch(s.contentTitle);
    }

    /**
     * Builds the screen and starts the set-up chain, but only when the device is online.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_song);
        // The empty state fills its FrameLayout parent.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // When offline, the empty state is shown with code 2 and the method returns before sending
        // message 1, so the adapters, listeners and history are never set up.
        if (!NetworkUtils.isConnected()){
            if (ll_no!=null){
                EmptyStateHelper.showEmptyState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }

            return;
        }else{
            showAdDialog();
        }
        // Starts the chain with step 1; the later steps are queued by the handler itself.
        handler.sendEmptyMessage(1);
    }

    /**
     * Creates the adapters over the shared historyList and resultList, so a later change to either
     * list shows up after notifyDataSetChanged.
     */
    private void initAdapters() {
        //初始化热门内容布局
        final GridLayoutManager linearLayoutManager1 = new GridLayoutManager(SearchSongActivity.this, 2);
        // Hot terms are laid out as a two-column grid.
        rv_hot.setLayoutManager(linearLayoutManager1);
        searchHotAdapter = new SearchHotAdapter(SearchSongActivity.this);
        searchHotAdapter.setOnSelectListener(SearchSongActivity.this);
        rv_hot.setAdapter(searchHotAdapter);

        //初始化历史搜索标签
        historyAdapter = new FlowLayoutAdapter<String>(historyList) {

            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String bean) {
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setTypeface(BesApplication.getInstance().getTypefaceBold());
                tv.setText(bean);
            }

            // The tag layout depends on the app mode, which is read each time a tag is inflated.
            @Override
            public int getItemLayoutID(int position, String o) {
                if (AppConfig.isModeOne()){
                    return R.layout.item_history_tv;
                }else{
                    return R.layout.item_history_tv_child;
                }
            }

            // A tapped tag fills the box without a suggestion request and searches at once.
            @Override
            public void onItemClick(int position, String selectedResult) {
                keyword = selectedResult;
                fromSuggestion = true;

                //隐藏光标
                et_search.setCursorVisible(false);
                //点击历史标签后，切换搜索内容并搜索
                et_search.setText(selectedResult);
                //修改搜索来源
                searchSource = "历史词";
                doSearch(selectedResult);
            }
        };
        fl.setAdapter(historyAdapter);

        //初始化联想搜索列表
        searchResultAdapter = new SearchAdapter(this, resultList);
        searchResultAdapter.setOnSelectListener(this);
        lv_search.setAdapter(searchResultAdapter);

        List<BaseFragment> baseFragments = new ArrayList<>();
        topicFragment = new SearchSongTopicFragment();

        mcuFragment = new SearchSongMcuFragment();
        baseFragments.add(topicFragment);
        baseFragments.add(mcuFragment);

//添加到适配器
        MainFragmentPagerAdapter mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), baseFragments);
        viewPager.setAdapter(mainFragmentPagerAdapter);
        // Paging is driven only by the tab titles through switchTab, not by swiping.
        viewPager.setScrollable(false);
        // A limit of 2 keeps both result fragments alive when the other page is shown.
        viewPager.setOffscreenPageLimit(2);
        // Restyles the titles and records whether page 0 is shown each time the page changes,
        // whether a tab tap or code caused it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                updateTabs(i);

                if (i == 0){
                    setFirstPageSelected(true);
                }else{
                    setFirstPageSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //初始化为0
        updateTabs(0);
        // Sets page 0 directly; if the pager is already on page 0 the listener may not fire, which
        // is why updateTabs(0) is also called on its own.
        switchTab(0);
    }

    /**
     * Wires the tabs, keyboard, clear button, text watcher and list touch; it needs the adapters
     * and fragments from initAdapters.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // A tap on the title of the page that is already shown is ignored.
        tv_topic.setOnClickListener(v -> {
            //在前面时，点击无效
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0) {
                return;
            }
            switchTab(0);
        });

        tv_mcu.setOnClickListener(v -> {
            //在前面时，点击无效
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 1) {
                return;
            }
            switchTab(1);
        });

        // Handles only the keyboard search action and returns true for it, so the key is consumed;
        // any other action is passed on.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            //搜索键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Emptiness is checked on the trimmed text, so input of only spaces shows the
                // toast instead of searching.
                String searchContent = et_search.getText().toString().trim();
                //检查搜索内容
                if (!TextUtils.isEmpty(searchContent)) {
                    //搜索输入内容
                    searchSource = "输入词";
                    doSearch(et_search.getText().toString());
                } else {
                    ToastUtil.showSmallToast("请输入要搜索的内容");
                }
                return true;
            }
            return false;
        });

        //点击清除按钮，回到搜索首页
        iv_delete.setOnClickListener(view -> {
            // Acts only when the suggestion list or results are showing; on the home pane the
            // button does nothing.
            if (nsv.getVisibility() != View.VISIBLE) {
                nsv.setVisibility(View.VISIBLE);
                lv_search.setVisibility(View.GONE);
                ll_two.setVisibility(View.GONE);
                refreshHistoryView();
                hideSoftKeyboard();

                // Clearing the box fires the text watcher, which hides the X; no suggestion
                // request is made, because the text is empty.
                if(!TextUtils.isEmpty(et_search.getText().toString())){
                    et_search.setText("");
                }
            }
        });

        //清空历史记录
        ll_clear_history.setOnClickListener(v -> {
            // Clears the list in place, which the tag adapter also reads, and saves the empty list
            // under the same key that doSearch writes.
            historyList.clear();

            SearchHistoryRecordBean searchHistoryRecord = new SearchHistoryRecordBean();
            searchHistoryRecord.historyList = historyList;
            AppConfig.store.putString("song_record", JsonUtils.toJson(searchHistoryRecord));
            refreshHistoryView();
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every text change, including changes made by setText in code.
            @Override
            public void afterTextChanged(Editable editable) {
                //显示X
                if (!TextUtils.isEmpty(editable.toString()) && iv_delete.getVisibility() == View.INVISIBLE) {
                    iv_delete.setVisibility(View.VISIBLE);
                }

                //隐藏X
                if (TextUtils.isEmpty(editable.toString()) && iv_delete.getVisibility() == View.VISIBLE) {
                    iv_delete.setVisibility(View.INVISIBLE);
                }

                // A request is made only for non-empty text that the user typed; text set after a
                // tag, hot-term or suggestion tap has fromSuggestion set and is skipped.
                if (!TextUtils.isEmpty(editable.toString()) && !fromSuggestion) {
                    keyword = editable.toString();
                    requestAssociate();
                }

                // The flag is cleared after every change, so it covers only the single setText
                // that follows the point where it was set.
                fromSuggestion = false;
            }
        });

        //监听手指滑动时关闭键盘
        lv_search.setOnTouchListener((v, event) -> {
            // The non-short-circuit | evaluates both comparisons, but the result matches ||: a
            // finger press or drag hides the keyboard.
            if (event.getAction() == MotionEvent.ACTION_DOWN | event.getAction() == MotionEvent.ACTION_MOVE) {
                hideSoftKeyboard();
            }
            // Returning false leaves the touch to the list, so it still scrolls.
            return false;
        });
    }

    //读取历史记录
    private void loadHistory() {
        // Replaces the list contents with the stored record; if reading it throws, the list stays
        // empty and the screen shows no history.
        try {
            historyList.clear();
            SearchHistoryRecordBean searchHistoryRecord= BesApplication.getInstance().getSearchHistoryRecord();
            historyList.addAll(searchHistoryRecord.historyList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshHistoryView();
    }

    //获取热词
    private void loadHotSearch() {
        // Requests hot terms for songs; the reply fills the banner and the hot-term grid.
        Map<String, Object> map = new HashMap<>();
        //热搜类型：儿歌
        map.put("mediaSubType", "SONG");
        ApiRequest.postJsonFiltered(false, "https://api.songsearch.example/cms/api/c/search/hot/v2", map, new ApiCallback() {
            @Override
            public void onSuccess(final String response) {
                final SearchHotVO vo = SearchHotVO.parse(response);
                try {
                    initBanner(vo);
                    searchHotAdapter.clear();
                    searchHotAdapter.addAll(vo.dt.hot);

                    // An empty hot list shows the empty state with code 0; otherwise the empty
                    // view is made invisible but keeps its space.
                    if (vo.dt.hot.size() == 0) {
                        EmptyStateHelper.showEmptyState(iv_no,tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }else{
                        ll_no.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dialogs are dismissed even when parsing or filling the views threw, because the
                // catch is inside the callback.
                dismissDialogs();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
                dismissDialogs();
                // A failed request shows the message as a toast and the empty state with code 1.
                EmptyStateHelper.showEmptyState(iv_no,tv_no, 1);
                ll_no.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Applies fonts, text colours and the search icon; it runs first in the chain, before any data
     * is shown.
     */
    private void applyChildrenStyle() {
        et_search.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_clear.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_hot.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_history.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_topic.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_mcu.setTypeface(BesApplication.getInstance().getTypefaceBold());
        et_search.setHintTextColor(ContextCompat.getColor(this,R.color.hint_children));
        et_search.setTextColor(ContextCompat.getColor(this,R.color.mode_children));

        serachimg.setImageResource(R.mipmap.children);
    }

    /** Whether the pager shows its first page (the word list); set as pages change. */
    public boolean firstPageSelected = true;

    /**
     * Called by the pager listener with true only for page 0.
     */
    public void setFirstPageSelected(boolean selected) {
        firstPageSelected = selected;
    }

    /**
     * Set just before code calls setText on the search box and cleared by the text watcher right
     * after, so the inserted text does not trigger a suggestion request.
     */
    public boolean fromSuggestion = false;

    /** Set by a search, cleared by each suggestion request: a reply that comes after a search is dropped. */
    public boolean searched = false;

    //请求联想搜索
    private void requestAssociate() {
        // Clearing the flag here means a search made while this request is pending sets it again,
        // and the reply is then dropped.
        searched = false;
        Map<String, Object> map = new HashMap<>();
        //搜索类型：儿歌
        map.put("mediaSubType", "SONG");
        //搜索内容
        map.put("word", keyword);
        //搜索类型
        map.put("mediaType", "CONTENT");
        // Every keystroke sends a request carrying the keyword at that moment. A success swaps
        // the page to the suggestion list and hides the results pane, unless a search was made
        // since the request.
        ApiRequest.postJsonFiltered(false, "https://api.songsearch.example/cms/api/c/search/associate/v2", map, new ApiCallback() {
            @Override
            public void onSuccess(final String response) {
                // A reply that arrives after a search leaves the results pane showing and only
                // dismisses dialogs.
                if (searched) {
                    dismissDialogs();
                    return;
                }
                final Entity vo = SearchVO.parse(response);
                try {
                    resultList.clear();
                    // The parsed data is treated as a collection of strings; if it has another
                    // shape, the exception is caught and the panes stay as they were.
                    resultList.addAll((Collection) vo.dt);
                    searchResultAdapter.notifyDataSetChanged();
                    // A successful reply hides the home and results panes and shows the suggestion
                    // list.
                    nsv.setVisibility(View.GONE);
                    ll_two.setVisibility(View.GONE);
                    lv_search.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialogs();
            }

            @Override
            public void onFail(String msg) {
                dismissDialogs();
            }
        });
    }

    /**
     * Opens the screen unless the click-interval check rejects it; the context must be an
     * Activity, since it is cast for the transition animation.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, SearchSongActivity.class);
        context.startActivity(intent);

        //设置Activity出现的动画
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * 执行搜索
     */
    private void doSearch(String keyword) {
        // Stores the keyword and marks a search as made, so pending suggestion replies are
        // ignored.
        this.keyword = keyword;
        searched = true;
        searchSource = "联想词";

        //把上次搜索条目移到前面
        historyList.remove(keyword);
        // Removing before inserting keeps each keyword once; a keyword already at index 5 moves to
        // index 0 and the size stays the same.
        historyList.add(0, keyword);
        //截取最新的20条记录
        if (historyList.size() > 20) {
            // With 20 entries and a new keyword the list reaches 21, and clearing subList(20, 21)
            // drops the oldest, leaving 20.
            historyList.subList(20, historyList.size()).clear();
        }

        SearchHistoryRecordBean searchHistoryRecord = new SearchHistoryRecordBean();
        searchHistoryRecord.historyList = historyList;
        // The whole list is saved as JSON under the song_record key, the same key the
        // clear-history handler writes.
        AppConfig.store.putString("song_record", JsonUtils.toJson(searchHistoryRecord));

        refreshHistoryView();
        showSearchResult();
    }


    /**
     * Fragment切换展示与搜索关键词展示
     */
    private void showSearchResult() {
        // Shows only the results pane and hides the keyboard.
        nsv.setVisibility(View.GONE);
        ll_two.setVisibility(View.VISIBLE);
        lv_search.setVisibility(View.GONE);
        hideSoftKeyboard();

        int currentItem = viewPager.getCurrentItem();
        // Only the fragment on the current page is reset here; the other page is left as it was.
        if (currentItem == 0) {
            topicFragment.resetList();
        } else {
            mcuFragment.resetList();
        }
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists; otherwise it does nothing.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Page 0 gives the topic title 18sp, semibold and the mode colour, while the other title gets
     * 15sp, bold and the common colour; page 1 swaps them.
     */
    private void updateTabs(int i) {
        if (i == 0) {
            // The selected title is disabled, so only the title of the other page responds to
            // taps.
            tv_topic.setEnabled(false);
            tv_mcu.setEnabled(true);
            tv_topic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_mcu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            tv_topic.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_topic.setTextColor(ContextCompat.getColor(this,R.color.mode_children));

            tv_mcu.setTypeface(BesApplication.getInstance().getTypefaceBold());
            tv_mcu.setTextColor(ContextCompat.getColor(this,R.color.common_title));
        } else {
            tv_topic.setEnabled(true);
            tv_mcu.setEnabled(false);

            tv_topic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_mcu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            tv_mcu.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            tv_mcu.setTextColor(ContextCompat.getColor(this,R.color.mode_children));

            tv_topic.setTypeface(BesApplication.getInstance().getTypefaceBold());
            tv_topic.setTextColor(ContextCompat.getColor(this,R.color.common_title));
        }
    }

    /**
     * Changes the page only; restyling happens in the pager's page-change listener.
     */
    private void switchTab(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftKeyboard() {
        // Same checks as hideInputMethod: an active input method and a focused view that has a
        // window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 刷新历史记录
     */
    private void refreshHistoryView() {
        //通知刷新历史记录
        historyAdapter.notifyDataSetChanged();

        //判断历史记录条数
        if (historyList.size() > 0) {
            // Both the section header and the tag container become visible whenever there is at
            // least one entry.
            ll_his_search.setVisibility(View.VISIBLE);
            ll_f.setVisibility(View.VISIBLE);
            // Posted so the height is read after the tags have been laid out. Tags taller than
            // 60dp are clipped to 60dp; shorter ones use WRAP_CONTENT.
            ll_f.post(() -> {
                // The 60dp limit is converted to pixels for the current display before it is
                // compared with the measured height.
                if (ll_f.getHeight() >= AndroidUtils.dpToPx(this,60)){
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(this,60));
                }else{
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                ll_f.setLayoutParams(layoutParams);
            });
        } else {
            ll_his_search.setVisibility(View.GONE);
            ll_f.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on a suggestion row; the text box gets the row text as given, with
     * fromSuggestion set so no new request is made.
     */
    @Override
    public void onSelect(String word) {
        fromSuggestion = true;
        //隐藏光标
        et_search.setCursorVisible(false);
        //点击搜索提示项后，切换搜索内容并搜索
        et_search.setText(word);
        //去掉联想词中的标签
        word = word.replaceAll("\\<.*?\\>", "");
        // The non-greedy pattern strips each markup tag, so "<em>star</em> song" is searched and
        // stored as "star song".
        doSearch(word);
    }

    /**
     * On the home pane this hides the keyboard and closes the screen; from suggestions or results
     * it returns to home in the same way as the clear button.
     */
    public void exit(View view) {
        if (nsv.getVisibility() == View.VISIBLE) {
            hideInputMethod();
            finish();
        } else {
            nsv.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
            refreshHistoryView();
            hideSoftKeyboard();

            //如果不为空就去清空输入框内容
            if(!TextUtils.isEmpty(et_search.getText().toString())){
                et_search.setText("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued set-up steps, so the chain does not touch views after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Logs a page view each time the screen becomes visible.
        EventTracker.trackPageView(this, "儿歌搜索");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner stops turning pages while the screen is paused and starts again in onResume.
        iv_head.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        iv_head.start();
    }
}
