/*
 * Runs the course search page: a home view with search history, hot words and recommendations, a
 * suggestion list while the user types, and a results view with a content strip, a paged title
 * list and a separate paged "more" panel. The layout is shown in every case, but adapters and
 * listeners are built only when the network is up, either in onCreate or on the first tap of the
 * placeholder. Every search goes through search(), which records history and calls resetResults().
 * That calls fetchContent(), which always calls fetchShort() next. Visibility of nsv, lv_search,
 * lin_top and lin_more decides which view is on screen, and moreMode and skipAssociate carry state
 * between the listeners.
 */
package com.lanvezo.app.ui.eduactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.adultadapter.EduSearchLikeAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.SearchHistoryRecordBean;
import com.lanvezo.app.model.databean.SearchHotVO;
import com.lanvezo.app.model.databean.SearchVO;
import com.lanvezo.app.model.eduBean.EduSearchContentBean;
import com.lanvezo.app.model.eduBean.EduSearchShortBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.EduSearchContentAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.EduSearchHotAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.EduSearchMoreAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.EduSearchShortAdapter;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.ui.home.banner.SearchResultAdapter;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import app.util.JsonUtils;
import app.dlna.AndroidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener for hot-word taps (onHotSelected) and for suggestion taps (onSelect);
 * both fill the search box and call search() the same way.
 */
public class EduSearchActivity extends BaseActivity implements EduSearchHotAdapter.HotSelectListener, SearchResultAdapter.OnSearchSelectListener {

    @BindView(R.id.edit_search)
    public MyEditText edit_search;
    @BindView(R.id.ll_f)
    public LinearLayout ll_f;
    @BindView(R.id.fl)
    public FlowLayout fl;
    @BindView(R.id.ll_clear_history)
    public LinearLayout ll_clear_history;
    @BindView(R.id.rv_like)
    public RecyclerView rv_like;
    @BindView(R.id.rv_hot)
    public RecyclerView rv_hot;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_his_search)
    public LinearLayout ll_his_search;
    @BindView(R.id.lv_search)
    public ListView lv_search;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.lin_top)
    public LinearLayout lin_top;
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;
    @BindView(R.id.lin_more)
    public LinearLayout lin_more;
    @BindView(R.id.lin_short)
    public LinearLayout lin_short;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.tv_shortname)
    public TextView tv_shortname;
    @BindView(R.id.nsv)
    public NestedScrollView nsv;
    @BindView(R.id.rv_short)
    public RecyclerView rv_short;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.tv_contentname)
    public TextView tv_contentname;
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.ll_search_no)
    public LinearLayout llSearchNo;
    @BindView(R.id.rv_more)
    public RecyclerView rv_more;
    @BindView(R.id.refreshLayoutmore)
    public RefreshLayout refreshLayoutmore;
    @BindView(R.id.tv_like_title)
    public TextView tvLikeTitle;
    
    private EduSearchLikeAdapter likeAdapter;
    private EduSearchHotAdapter hotAdapter;
    private FlowLayoutAdapter<String> historyAdapter;
    private SearchResultAdapter associateAdapter;
    private EduSearchContentAdapter contentAdapter;
    private EduSearchShortAdapter shortAdapter;
    private EduSearchMoreAdapter moreAdapter;
    
    /**
     * Holds the recommend entries from the hot-word response, not the hot words. likeAdapter
     * receives this same list, so it is refilled in place and then notified.
     */
    private List<SearchHotVO.RecommandBean> hotList = new ArrayList<>();
    /**
     * Newest search first, capped at 20 by search(). historyAdapter is built on this same list, so
     * it must be mutated in place and never reassigned.
     */
    private List<String> historyList = new ArrayList<>();
    private List<String> associateList = new ArrayList<>();
    private List<EduSearchContentBean> contentList = new ArrayList<>();
    private List<EduSearchShortBean> shortList = new ArrayList<>();
    private List<EduSearchContentBean> moreList = new ArrayList<>();
    
    /**
     * Rebuilt each time the posted layout pass in updateHistoryView runs, then applied to ll_f.
     */
    private LinearLayout.LayoutParams historyLayoutParams;
    private String referProgram = "";
    /**
     * The word sent by fetchContent, fetchShort and fetchMore. It starts as the intent's word,
     * which is shown only as a hint, and is replaced by each search.
     */
    private String keyword = "";
    /**
     * Tag for how the current search began (history, suggestion, hot or typed word). fetchShort
     * sends it to EventTracker.
     */
    private String searchSource = "";
    /**
     * Zero-based page index for fetchShort. Page 0 clears shortList. The load-more listener
     * increments it, and a failed request steps it back.
     */
    private int contentPage = 0;
    /**
     * Set just before the search box text is set from code, so the next afterTextChanged skips the
     * suggestion request. That callback always resets it to false.
     */
    private boolean skipAssociate = false;
    /**
     * Zero-based page index for fetchMore, handled the same way as contentPage but on
     * refreshLayoutmore.
     */
    private int morePage = 0;
    /**
     * True while the "more" panel is showing. exit() checks it first, so back closes the panel
     * before it leaves the results view.
     */
    private boolean moreMode = false;

    /**
     * Opens the page unless AppUtils.passesClickInterval() rejects the call, which drops repeated
     * taps. The context must be an Activity, because it is cast to one to set the transition
     * animations.
     */
    public static void start(Context context, String referProgram, String word) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, EduSearchActivity.class);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("word", word);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_search);
        ButterKnife.bind(this);
        
        Intent intent = getIntent();
        // Both extras may be absent, and then getStringExtra gives null. TextUtils.isEmpty treats
        // null as empty, so the hint and the keyboard are simply skipped.
        referProgram = intent.getStringExtra("refer_program");
        keyword = intent.getStringExtra("word");
        
        if (!TextUtils.isEmpty(keyword)) {
            // The passed word goes into the hint, not the text, so it triggers no suggestion
            // request. The IME search handler later searches this hint when the box is left empty.
            edit_search.setHint(keyword);
            showKeyboard();
        }
        
        // The placeholder is stretched to fill its FrameLayout parent, so it covers the whole page
        // in the offline and error states.
        FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 
                FrameLayout.LayoutParams.MATCH_PARENT);
        ll_no.setLayoutParams(fullScreenParams);
        
        // When NetworkUtils.isConnected() is false, no adapters or listeners are set up; only the
        // placeholder is shown. Tapping it (onViewClick) runs the same setup.
        if (NetworkUtils.isConnected()) {
            showAdDialog();
            initRecyclerViews();
            initListeners();
            fetchHotWords();
            loadHistory();
            
            setupRefresh();
            setupMoreRefresh();
        } else {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setBackgroundResource(R.color.white);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the pull-to-refresh and load-more gestures of the title list. A refresh restarts at
     * page 0, and load more asks for the next page. Both go through fetchShort with the current
     * keyword.
     */
    private void setupRefresh() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 4));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 4));
        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before the network check. An offline refresh still leaves
                // contentPage at 0, which means the next load more asks for page 1.
                contentPage = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    fetchShort();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // The page is incremented before the request. fetchShort's failure paths
                    // decrement it, so a failed page 3 goes back to 2 and the next load more asks
                    // for page 3 again.
                    contentPage++;
                    fetchShort();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Same wiring as setupRefresh, but for the "more" panel, driving fetchMore and morePage.
     */
    private void setupMoreRefresh() {
        RefreshUtils.configureRefreshLayout(refreshLayoutmore);
        refreshLayoutmore.setRefreshHeader(new MyHeaderView(this, 4));
        refreshLayoutmore.setRefreshFooter(new MyFooteView(this, 4));
        
        refreshLayoutmore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Listeners are attached again each time the ll_no placeholder is tapped. Each set
                // call replaces the previous listener, so no duplicate requests follow.
                morePage = 0;
                refreshLayoutmore.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    fetchMore();
                } else {
                    refreshLayoutmore.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        
        refreshLayoutmore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    morePage++;
                    fetchMore();
                } else {
                    refreshLayoutmore.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Moves the word to the front of the history, saves the history as JSON, refreshes the history
     * view and starts a fresh result load. Example: history [a, b, c] and a search for b gives [b,
     * a, c]; a new word d gives [d, b, a, c].
     */
    private void search(String word) {
        keyword = word;
        // Removing the word first keeps each word in the history only once; remove(Object) removes
        // only the first equal entry.
        historyList.remove(word);
        historyList.add(0, word);
        
        // keep only the 20 most recent entries
        if (historyList.size() > 20) {
            // With 21 entries, subList(20, 21) is just the oldest entry, and clearing that view
            // removes it from historyList itself.
            historyList.subList(20, historyList.size()).clear();
        }
        
        // The whole list is saved under one key on each search, so the stored copy always matches
        // historyList after this call.
        SearchHistoryRecordBean historyRecord = new SearchHistoryRecordBean();
        historyRecord.historyList = historyList;
        AppConfig.store.putString("history_record_edu", JsonUtils.toJson(historyRecord));
        
        updateHistoryView();
        resetResults();
    }

    /**
     * Switches from the home or suggestion view to the results view and loads page 0. The title
     * list also restarts at page 0, because fetchContent calls fetchShort.
     */
    private void resetResults() {
        contentPage = 0;
        
        // The list views are scrolled to the top so that results for the new word do not open
        // partway down the old ones.
        if (rv_short != null) {
            rv_short.scrollToPosition(0);
        }
        if (rv_content != null) {
            rv_content.scrollToPosition(0);
        }
        
        // INVISIBLE hides the home panel. Other code reads this as "results are showing":
        // afterTextChanged, rightClick and exit() each test nsv visibility to decide what to
        // restore.
        nsv.setVisibility(View.INVISIBLE);
        lv_search.setVisibility(View.GONE);
        showAdDialog();
        hideKeyboard();
        llSearchNo.setVisibility(View.GONE);
        // lin_top goes visible before the request is sent. A suggestion response that comes back
        // after this sees it and is discarded.
        lin_top.setVisibility(View.VISIBLE);
        
        fetchContent();
    }

    private void checkKeyword() {
        try {
            TextUtils.isEmpty(keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the three result sections but leaves lin_more, lv_search and nsv alone. Each caller
     * sets those itself. The null checks allow calls made before the views are bound.
     */
    private void hideResults() {
        if (lin_content != null) {
            lin_content.setVisibility(View.GONE);
        }
        if (lin_short != null) {
            lin_short.setVisibility(View.GONE);
        }
        if (lin_top != null) {
            lin_top.setVisibility(View.GONE);
        }
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(edit_search);
    }

    /**
     * Refreshes the history chips, then shows or hides the history section. The height check is
     * posted so that it reads ll_f's measured height after the new chips are laid out.
     */
    private void updateHistoryView() {
        historyAdapter.notifyDataSetChanged();
        if (historyList.size() > 0) {
            ll_his_search.setVisibility(View.VISIBLE);
            ll_f.setVisibility(View.VISIBLE);
            // cap the history area height once it has been laid out
            ll_f.post(() -> {
                // With more than one entry, a measured height of at least 60dp caps the area at
                // 80dp, so a long history does not push the hot words down. Under 60dp, or with a
                // single entry, the height wraps the chips.
                if (historyList.size() > 1) {
                    if (ll_f.getHeight() >= AndroidUtils.dp2px(this, 60.0f)) {
                        historyLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 
                                AndroidUtils.dp2px(this, 80.0f));
                    } else {
                        historyLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                } else {
                    historyLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                ll_f.setLayoutParams(historyLayoutParams);
            });
        } else {
            ll_his_search.setVisibility(View.GONE);
            ll_f.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(edit_search);
    }

    /**
     * Creates the adapters on the shared lists and sets their click handlers, so this must run
     * before any fetch callback touches them. onViewClick uses likeAdapter being null to tell
     * whether this has already run.
     */
    private void initRecyclerViews() {
        GridLayoutManager likeLayoutManager = new GridLayoutManager(this, 3);
        rv_like.setLayoutManager(likeLayoutManager);
        // This adapter holds hotList itself, so fetchHotWords only has to refill the list and call
        // notifyDataSetChanged.
        likeAdapter = new EduSearchLikeAdapter(this, hotList);
        likeAdapter.setOnSelectListener(new EduSearchLikeAdapter.OnSelectListener() {
            @Override
            public void onSelect(SearchHotVO.RecommandBean item, int position) {
                ThirdPartyClassDetailsActivity.startWithH5Flag(
                    EduSearchActivity.this, 
                    item.contentId, 
                    true
                );
            }
        });
        rv_like.setAdapter(likeAdapter);
        
        GridLayoutManager hotLayoutManager = new GridLayoutManager(this, 2);
        rv_hot.setLayoutManager(hotLayoutManager);
        hotAdapter = new EduSearchHotAdapter(this);
        hotAdapter.setOnSelectListener(this);
        rv_hot.setAdapter(hotAdapter);
        
        // The history chips read historyList directly. Tapping a chip fills the box without a
        // suggestion request and runs a full search tagged with the history source.
        historyAdapter = new FlowLayoutAdapter<String>(historyList) {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder viewHolder, int position, String item) {
                TextView textView = (TextView) viewHolder.getView(R.id.tv);
                textView.setTypeface(BesApplication.getInstance().getTypefaceBold());
                textView.setText(item);
            }

            @Override
            public void onItemClick(int position, String item) {
                keyword = item;
                // Must be set before setText below, because setText runs afterTextChanged at once.
                // Without it, a suggestion request would start for the picked word.
                skipAssociate = true;
                edit_search.setCursorVisible(false);
                edit_search.setText(item);
                searchSource = "历史词";
                search(item);
            }

            @Override
            public int getItemLayoutID(int position, String item) {
                return R.layout.eduitem_history_tv;
            }
        };
        fl.setAdapter(historyAdapter);
        
        // Suggestion rows call back into onSelect of this activity.
        associateAdapter = new SearchResultAdapter(this, associateList);
        associateAdapter.setOnSelectListener(this);
        lv_search.setAdapter(associateAdapter);
        
        // The content strip scrolls horizontally. Any item opens the class details page with the
        // H5 flag set.
        contentAdapter = new EduSearchContentAdapter(contentList);
        contentAdapter.setOnSelectListener(new EduSearchContentAdapter.ContentSelectListener() {
            @Override
            public void onItemSelected(EduSearchContentBean item) {
                ThirdPartyClassDetailsActivity.startWithH5Flag(
                    EduSearchActivity.this, 
                    item.getContentId(), 
                    true
                );
            }
        });
        
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_content.setLayoutManager(horizontalLayoutManager);
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setData(contentList);
        
        shortAdapter = new EduSearchShortAdapter(shortList);
        shortAdapter.setOnSelectListener(new EduSearchShortAdapter.SearchShortSelectListener() {
            @Override
            public void onSelect(EduSearchShortBean item) {
                // Type 2 items open class details with their title id. Other items branch on class
                // type, which must not be null because equals is called on it.
                if (item.getType() == 2) {
                    ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(
                        EduSearchActivity.this, 
                        item.getContentId(), 
                        item.getTitleId(), 
                        true
                    );
                } else {
                    // BASE_EDUCATION items open the course unit list. All other non-type-2 items
                    // go straight to the full-screen player with the fixed "2" argument.
                    if (item.getClassType().equals("BASE_EDUCATION")) {
                        CourseUnitActivity.start(
                            EduSearchActivity.this, 
                            item.getTypeSubject() + "", 
                            item.getTitleId(), 
                            item.getSubjectName(), 
                            item.getTitle()
                        );
                    } else {
                        EduFullScreenActivity.launchEdu(
                            EduSearchActivity.this, 
                            item.getTitleId(), 
                            item.getTypeSubject() + "", 
                            "2", 
                            ""
                        );
                    }
                }
            }
        });
        
        // A one-column grid, which lays the title results out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_short.setLayoutManager(gridLayoutManager);
        rv_short.setAdapter(shortAdapter);
        shortAdapter.updateList(shortList);
        
        // The "more" panel shows the same kind of items as the content strip, but in a
        // three-column grid filled by fetchMore.
        moreAdapter = new EduSearchMoreAdapter(moreList);
        moreAdapter.setOnSelectListener(new EduSearchMoreAdapter.MoreSelectListener() {
            @Override
            public void onItemSelected(EduSearchContentBean item) {
                ThirdPartyClassDetailsActivity.startWithH5Flag(
                    EduSearchActivity.this, 
                    item.getContentId(), 
                    true
                );
            }
        });
        
        GridLayoutManager moreLayoutManager = new GridLayoutManager(this, 3);
        rv_more.setLayoutManager(moreLayoutManager);
        rv_more.setAdapter(moreAdapter);
        moreAdapter.setData(moreList);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Handles the keyboard search key. Other IME actions return false, so the system handles
        // them.
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // With an empty box, the hint is searched only when keyword is non-empty and the
                // hint is not the default prompt; otherwise a toast asks for input. Returning true
                // marks the search action as handled.
                if (TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(keyword) && !"请输入课程名快速查找".equals(String.valueOf(edit_search.getHint()))) {
                        searchSource = "输入词";
                        search(edit_search.getHint().toString());
                    } else {
                        ToastUtil.showSmallToast("请输入课程名快速查找");
                    }
                } else if (!TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                    // Resetting the hint to the default prompt makes sure a later empty-box search
                    // cannot search a stale hint.
                    edit_search.setHint("请输入课程名快速查找");
                    searchSource = "输入词";
                    search(edit_search.getText().toString());
                } else {
                    ToastUtil.showSmallToast("请输入课程名快速查找");
                }
                return true;
            }
            return false;
        });
        
        // The right-side icon of the box brings back the home view with history, leaving moreMode
        // off. It does this only when results or suggestions are showing, that is, when nsv is not
        // visible.
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                edit_search.setHint("请输入课程名快速查找");
                if (nsv.getVisibility() != View.VISIBLE) {
                    nsv.setVisibility(View.VISIBLE);
                    hideResults();
                    lv_search.setVisibility(View.GONE);
                    lin_more.setVisibility(View.GONE);
                    moreMode = false;
                    updateHistoryView();
                    hideKeyboard();
                }
                // Returning false leaves the icon's own default handling to MyEditText.
                return false;
            }
        });
        
        // Empties the list in place and saves the empty record, so the chips and the stored
        // history both clear.
        ll_clear_history.setOnClickListener(view -> {
            historyList.clear();
            SearchHistoryRecordBean historyRecord = new SearchHistoryRecordBean();
            historyRecord.historyList = historyList;
            AppConfig.store.putString("history_record_edu", JsonUtils.toJson(historyRecord));
            updateHistoryView();
        });
        
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box while results or suggestions are showing returns to the home
                // view. Unlike rightClick, moreMode is left as it was.
                if (TextUtils.isEmpty(editable.toString()) && nsv.getVisibility() != View.VISIBLE) {
                    nsv.setVisibility(View.VISIBLE);
                    hideResults();
                    lv_search.setVisibility(View.GONE);
                    lin_more.setVisibility(View.GONE);
                    updateHistoryView();
                }
                
                // text set programmatically from a picked word does not trigger suggestions
                if (!TextUtils.isEmpty(editable.toString()) && !skipAssociate) {
                    hideResults();
                    lin_more.setVisibility(View.GONE);
                    fetchAssociate(editable.toString());
                }
                // Reset after every change, so skipAssociate only affects the one setText made
                // just after it is set.
                skipAssociate = false;
            }
        });
        
        // Touching or scrolling the suggestion list hides the keyboard. Returning false still lets
        // the list scroll and handle taps.
        lv_search.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                hideKeyboard();
            }
            return false;
        });
        
        // The cursor, hidden when a word is picked from code, comes back as soon as the user
        // touches the box. Returning false keeps normal focus and editing.
        edit_search.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    edit_search.setCursorVisible(true);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Reloads history from the application's saved record. The list is cleared first, so if the
     * record or its list is null, the exception leaves the history empty and the section hidden.
     */
    private void loadHistory() {
        try {
            historyList.clear();
            historyList.addAll(BesApplication.getInstance().getHistoryRecord().historyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateHistoryView();
    }

    /**
     * Loads the hot words and the recommendations for the current grade. An empty hot list shows
     * placeholder state 0, a failed request shows state 1, and the offline start in onCreate uses
     * state 2.
     */
    private void fetchHotWords() {
        Map<String, Object> params = new HashMap<>();
        params.put("gradeId", BesApplication.getInstance().getGradeId());
        
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/c/search/hot/v2", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity result = SearchHotVO.parse(response);
                
                try {
                    // The hot adapter keeps its own items, so it is cleared and refilled here,
                    // while recommendations go through hotList below.
                    hotAdapter.clearItems();
                    hotAdapter.addItems(((SearchHotVO) result.dt).hot);
                    
                    if (((SearchHotVO) result.dt).hot.size() == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    
                    // Any parse or cast failure inside this block is caught, which may leave the
                    // hot grid and recommendations half updated; the dialog is still dismissed
                    // below.
                    hotList.clear();
                    hotList.addAll(((SearchHotVO) result.dt).recommand);
                    likeAdapter.notifyDataSetChanged();
                    
                    if (hotList.size() > 0) {
                        rv_like.setVisibility(View.VISIBLE);
                        tvLikeTitle.setVisibility(View.VISIBLE);
                    } else {
                        rv_like.setVisibility(View.GONE);
                        tvLikeTitle.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                dismissDialogs();
            }

            @Override
            public void onFail(String error) {
                dismissDialogs();
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requests suggestions for the current text and shows them in lv_search in place of both the
     * home view and the results. The query is also passed to the adapter as its keyword.
     */
    private void fetchAssociate(String query) {
        Map<String, Object> params = new HashMap<>();
        params.put("word", query);
        params.put("mediaType", "CONTENT");
        params.put("gradeId", BesApplication.getInstance().getGradeId());
        
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/c/search/associate", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Results shown (lin_top) mean a search was made since this request: they stay.
                if (lin_top.getVisibility() == View.VISIBLE) {
                    dismissDialogs();
                    return;
                }
                // The response is parsed only when no search has started since the request was
                // sent, so a late response cannot cover fresh results.
                Entity result = SearchVO.parse(response);
                
                try {
                    associateList.clear();
                    // The raw Collection cast trusts that the parsed data is a list of strings. A
                    // null or wrong type throws and is caught, which keeps the previous
                    // suggestions.
                    associateList.addAll((Collection) result.dt);
                    associateAdapter.setKeyword(query);
                    associateAdapter.notifyDataSetChanged();
                    
                    nsv.setVisibility(View.INVISIBLE);
                    hideResults();
                    lv_search.setVisibility(View.VISIBLE);
                    lin_more.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                dismissDialogs();
            }

            @Override
            public void onFail(String error) {
                dismissDialogs();
            }
        });
    }

    /**
     * A tapped suggestion is searched like a history chip, only with the suggestion source tag.
     */
    @Override
    public void onSelect(String word) {
        skipAssociate = true;
        edit_search.setCursorVisible(false);
        edit_search.setText(word);
        searchSource = "联想词";
        search(word);
    }

    /**
     * Back action with three levels. With the "more" panel open it closes the panel. On the
     * results or suggestion view it returns to home and clears the box. On the home view it closes
     * the page.
     */
    public void exit(View view) {
        if (moreMode) {
            lin_more.setVisibility(View.GONE);
            moreMode = false;
            hideKeyboard();
        } else if (nsv.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            finish();
        } else {
            // This branch leaves lin_more and moreMode as they are. Only the first branch clears
            // them.
            nsv.setVisibility(View.VISIBLE);
            hideResults();
            lv_search.setVisibility(View.GONE);
            updateHistoryView();
            hideKeyboard();
            // Setting the text to empty runs afterTextChanged. nsv is already visible and the text
            // is empty, so it makes no request.
            if (!TextUtils.isEmpty(edit_search.getText().toString())) {
                edit_search.setText("");
            }
        }
    }

    /**
     * A tapped hot word is searched like a history chip, tagged with the recommended-word source.
     */
    @Override
    public void onHotSelected(SearchHotVO.HotBean item) {
        skipAssociate = true;
        edit_search.setCursorVisible(false);
        edit_search.setText(item.contentTitle);
        searchSource = "推荐词";
        search(item.contentTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page view is recorded each time the activity becomes visible, including returns from
        // pages opened from the results.
        EventTracker.trackPageView(this, "搜索");
    }

    /**
     * Loads the first 10 content items for the keyword. It always requests page 0, and it calls
     * fetchShort on both success and failure, so the title list always loads next.
     */
    private void fetchContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("word", keyword);
        params.put("limit", 10);
        params.put("page", 0);
        params.put("gradeId", BesApplication.getInstance().getGradeId());
        
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/c/search/eduContent", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity result = EduSearchContentBean.parse(response);
                
                try {
                    contentList.clear();
                    contentList.addAll((Collection) result.dt);
                    
                    // More than 3 items shows the "more" link, which opens the paged panel through
                    // onViewClick; exactly 3 or fewer keep it hidden.
                    if (contentList.size() > 3) {
                        tv_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_more.setVisibility(View.GONE);
                    }
                    
                    if (contentList.size() > 0) {
                        // Pull gestures are turned off while content is shown. fetchShort turns
                        // them back on once it has title results.
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setEnableLoadMore(false);
                        
                        // The keyword label is limited to the screen width minus a fixed
                        // dimension, so a long keyword cannot crowd out the rest of its row.
                        int maxWidth = AppConfig.screenWidth - getResources().getDimensionPixelSize(R.dimen.dp_165);
                        tv_contentname.setMaxWidth(maxWidth);
                        tv_contentname.setText(keyword);
                        lin_content.setVisibility(View.VISIBLE);
                        contentAdapter.setData(contentList);
                    } else {
                        lin_content.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (lin_content != null) {
                        lin_content.setVisibility(View.GONE);
                    }
                }
                
                dismissDialogs();
                // Called after the dialog is dismissed. The dialog shown by resetResults is
                // therefore closed before the second request begins.
                fetchShort();
            }

            @Override
            public void onFail(String error) {
                dismissDialogs();
                if (lin_content != null) {
                    lin_content.setVisibility(View.GONE);
                }
                fetchShort();
            }
        });
    }

    /**
     * Loads one page of 10 title results for keyword at contentPage, appends it to shortList, or
     * replaces the list on page 0, and then updates the refresh state and the no-result view. Each
     * call also sends a search-click tracking event, including load-more and refresh calls.
     */
    private void fetchShort() {
        EventTracker.trackSearchButtonClick(this, keyword, searchSource, "首页", "");
        
        Map<String, Object> params = new HashMap<>();
        params.put("word", keyword);
        params.put("limit", 10);
        params.put("page", contentPage);
        params.put("gradeId", BesApplication.getInstance().getGradeId());
        
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/c/edu/titleSearch", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity result = EduSearchShortBean.parse(response);
                
                // Page 0 clears shortList before parsing, so a refresh that fails to parse leaves
                // the list empty rather than stale.
                if (contentPage == 0) {
                    shortList.clear();
                }
                
                try {
                    List<EduSearchShortBean> tempList = new ArrayList<>();
                    // The page is collected separately so that its own size, not the running
                    // total, decides the load-more state below.
                    tempList.addAll((Collection) result.dt);
                    shortList.addAll(tempList);
                    
                    checkKeyword();
                    
                    // Refresh and load more go back on once titles exist. This undoes the lock
                    // that fetchContent sets while content is shown.
                    if (shortList.size() > 0) {
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        lin_short.setVisibility(View.VISIBLE);
                        
                        int maxWidth = AppConfig.screenWidth - getResources().getDimensionPixelSize(R.dimen.dp_165);
                        tv_shortname.setMaxWidth(maxWidth);
                        tv_shortname.setText(keyword);
                        shortAdapter.updateList(shortList);
                    } else {
                        lin_short.setVisibility(View.GONE);
                    }
                    
                    refreshLayout.finishRefresh(1000);
                    
                    // Any non-empty page, full (10 or more) or partial, ends the load with a
                    // 1000ms delay and keeps load more on. Only an empty page ends it as
                    // unsuccessful with finishLoadMore(false).
                    if (tempList.size() >= 10) {
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.setEnableLoadMore(true);
                    } else if (tempList.size() > 0) {
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed parse steps the page back, so the next load more asks for the same
                    // page. Page 0 is never lowered below zero.
                    if (contentPage > 0) {
                        contentPage--;
                    }
                    if (lin_short != null) {
                        lin_short.setVisibility(View.GONE);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.finishRefresh(1000);
                    }
                }
                
                // The no-result view appears only when both the content strip and the title list
                // are empty. On page 0 this reflects the new keyword, because both lists were
                // cleared or refilled for it.
                if (shortList.size() == 0 && contentList.size() == 0) {
                    llSearchNo.setVisibility(View.VISIBLE);
                } else {
                    llSearchNo.setVisibility(View.GONE);
                }
                
                dismissDialogs();
            }

            @Override
            public void onFail(String error) {
                dismissDialogs();
                if (lin_short != null) {
                    lin_short.setVisibility(View.GONE);
                }
                // A failed request steps the page back just as a failed parse does. The no-result
                // view is left as it was.
                if (contentPage > 0) {
                    contentPage--;
                }
                checkKeyword();
                
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Loads one page of 15 content items for the "more" panel at morePage. It uses the same
     * endpoint as fetchContent but with its own page counter, and it appends pages after the
     * first.
     */
    private void fetchMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("word", keyword);
        params.put("limit", 15);
        params.put("page", morePage);
        params.put("gradeId", BesApplication.getInstance().getGradeId());
        
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/api/c/search/eduContent", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity result = EduSearchContentBean.parse(response);
                
                // Page 0 clears the panel's list, so opening the panel again through tv_more
                // starts fresh.
                if (morePage == 0) {
                    moreList.clear();
                }
                
                try {
                    List<EduSearchContentBean> tempList = new ArrayList<>();
                    tempList.addAll((Collection) result.dt);
                    moreList.addAll(tempList);
                    
                    if (moreList.size() > 0) {
                        lin_more.setVisibility(View.VISIBLE);
                        // moreMode becomes true only when items are shown, so exit() treats the
                        // panel as open only when it is actually visible.
                        moreMode = true;
                        moreAdapter.setData(moreList);
                    } else {
                        lin_more.setVisibility(View.GONE);
                    }
                    
                    refreshLayoutmore.finishRefresh(1000);
                    
                    // As in fetchShort, every non-empty page keeps load more on. An empty page
                    // ends the load as unsuccessful.
                    if (tempList.size() >= 15) {
                        refreshLayoutmore.finishLoadMore(1000);
                        refreshLayoutmore.setEnableLoadMore(true);
                    } else if (tempList.size() > 0) {
                        refreshLayoutmore.finishLoadMore(1000);
                        refreshLayoutmore.setEnableLoadMore(true);
                    } else {
                        refreshLayoutmore.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed page is stepped back so that the next load more requests it again.
                    if (morePage > 0) {
                        morePage--;
                    }
                    if (refreshLayoutmore != null) {
                        refreshLayoutmore.finishLoadMore(1000);
                        refreshLayoutmore.finishRefresh(1000);
                    }
                }
                
                dismissDialogs();
            }

            @Override
            public void onFail(String error) {
                dismissDialogs();
                if (morePage > 0) {
                    morePage--;
                }
                if (refreshLayoutmore != null) {
                    refreshLayoutmore.finishLoadMore();
                    refreshLayoutmore.finishRefresh();
                }
            }
        });
    }

    /**
     * Handles taps on the offline or error placeholder and on the "more" link.
     */
    @OnClick({R.id.ll_no, R.id.tv_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // This is the same setup sequence as onCreate, so a page that started on the
            // placeholder is built on the first tap where NetworkUtils.isConnected() is true.
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    showAdDialog();
                    // Adapters and listeners are created only once. Fetches, history and refresh
                    // wiring run again on each tap.
                    if (likeAdapter == null) {
                        initRecyclerViews();
                        initListeners();
                    }
                    fetchHotWords();
                    loadHistory();
                    
                    setupRefresh();
                    setupMoreRefresh();
                } else {
                    ToastUtil.showSmallToast("无法连接到网络");
                }
                break;
            case R.id.tv_more:
                if (NetworkUtils.isConnected()) {
                    // The panel always opens at page 0. fetchMore clears moreList first, so items
                    // from an earlier keyword are not kept.
                    morePage = 0;
                    fetchMore();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }
}
