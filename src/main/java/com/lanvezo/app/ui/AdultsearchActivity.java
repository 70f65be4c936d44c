/*
 * Runs a search screen that opens on a home panel of search history, hot words and a
 * recommendation grid, then shows live suggestions as the user types and a tabbed result pager
 * after a search is submitted. onCreate binds the adapters first, then the input listeners, then
 * starts the network loaders, because every loader callback writes into those adapters and their
 * backing lists. The flags searched, suppressSuggest and moreShown are shared between the text
 * watcher, the loaders and the back handling, and they decide which panel stays visible. isBig,
 * read from the launch intent, switches endpoints, result tabs and the tracking label for the
 * whole screen.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultsearchcontentAdapter;
import com.lanvezo.app.adapter.AdultsearchmoreAdapter;
import com.lanvezo.app.adapter.AdultsearchshortAdapter;
import com.lanvezo.app.adapter.IpsearchTabAdapter;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.adapter.adultadapter.AdultSearchHotAdapter;
import com.lanvezo.app.adapter.adultadapter.AdultSearchLikeAdapter;
import com.lanvezo.app.model.AdultSearchContentBean;
import com.lanvezo.app.model.AdultSearchShortBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.IpsearchpreBean;
import com.lanvezo.app.model.bean.SearchHistoryRecordBean;
import com.lanvezo.app.model.databean.IpsearchTabBean;
import com.lanvezo.app.model.databean.SearchHotVO;
import com.lanvezo.app.model.databean.SearchVO;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.ui.fragment.ipsearchfragment.ComprehensiveFragment;
import com.lanvezo.app.ui.fragment.ipsearchfragment.CreatorFragment;
import com.lanvezo.app.ui.fragment.ipsearchfragment.MoviesFragment;
import com.lanvezo.app.ui.fragment.ipsearchfragment.SearchLiveFragment;
import com.lanvezo.app.view.OneGridDividerItemDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.github.fastshape.MyEditText;
import com.github.fastshape.MyLinearLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.CollectionUtils;
import app.util.JsonUtils;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import app.course.AdultSearchAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import app.dlna.AndroidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener for both hot-word taps and suggestion taps, so the two onSelect overloads
 * below feed those taps into doSearch with different source labels.
 */
public class AdultsearchActivity extends BaseActivity implements AdultSearchHotAdapter.OnSelectListener, AdultSearchAdapter.AdultSearchSelectListener {

    @BindView(R.id.ll_his_search)
    public LinearLayout ll_his_search;
    @BindView(R.id.fl)
    public FlowLayout fl;
    /**
     * Wraps the history flow layout; updateHistoryView clamps its height to 60dp once the content
     * grows past that.
     */
    @BindView(R.id.ll_f)
    public LinearLayout ll_f;
    /**
     * Search box whose hint doubles as the default keyword: onCreate puts the launch word in the
     * hint, and an empty-field search submits the hint text.
     */
    @BindView(R.id.edit_search)
    public MyEditText edit_search;
    @BindView(R.id.tv_like)
    public TextView tv_like;
    @BindView(R.id.rv_like)
    public RecyclerView rv_like;
    @BindView(R.id.lin_search)
    public MyLinearLayout lin_search;
    /**
     * Full-screen empty or offline state; EmptyStateHelper gets state 0, 1 or 2 depending on the
     * cause, and a click on it runs the retry in onViewClick.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.rv_hot)
    public RecyclerView rv_hot;
    /**
     * Home panel holding history, hot words and recommendations; exit, the right-icon click and
     * the text watcher all check its visibility to tell whether the home panel is on screen.
     */
    @BindView(R.id.nsv)
    public NestedScrollView nsv;
    @BindView(R.id.ll_clear_history)
    public LinearLayout ll_clear_history;
    /**
     * Created only by initRecyclerViews; onViewClick treats null here as a sign that onCreate
     * returned early and setup has not run yet.
     */
    public AdultSearchHotAdapter hotAdapter;
    public AdultSearchLikeAdapter likeAdapter;
    /**
     * Suggestion list, made visible by loadAssociate and hidden again by every search or return to
     * the home panel.
     */
    @BindView(R.id.lv_search)
    public ListView lv_search;
    /**
     * Built over historyList itself, so any change to that list followed by notifyDataSetChanged
     * redraws the chips.
     */
    public FlowLayoutAdapter<String> historyAdapter;
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.lin_newtop)
    public LinearLayout lin_newtop;
    /**
     * Shown together with lin_newtop while results are up; showTopButton swaps it back for iv_top.
     */
    @BindView(R.id.iv_top_result)
    public ImageView iv_top_result;
    @BindView(R.id.iv_top)
    public ImageView iv_top;

    /**
     * Same list instance the like adapter was constructed with; loadHotSearch refills it in place
     * and only notifies.
     */
    public List<SearchHotVO.RecommandBean> recommandList = new ArrayList<>();
    /**
     * Newest first; doSearch moves a repeated word to the front and keeps at most 20 entries.
     */
    public List<String> historyList = new ArrayList<>();
    /**
     * Same list instance the suggestion adapter reads, refilled in place by loadAssociate.
     */
    public List<String> suggestList = new ArrayList<>();
    public AdultSearchAdapter suggestAdapter;

    /**
     * 精准搜索
     */
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;
    @BindView(R.id.tv_contentname)
    public TextView tv_contentname;
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    public AdultsearchcontentAdapter contentAdapter;
    /**
     * Drives paging of the short-video results through shortPage.
     */
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /**
     * Drives paging of the expanded content grid through morePage.
     */
    @BindView(R.id.refreshLayoutmore)
    public RefreshLayout refreshLayoutmore;


    /**
     * 短剧
     */
    @BindView(R.id.lin_short)
    public LinearLayout lin_short;
    @BindView(R.id.tv_shortname)
    public TextView tv_shortname;
    @BindView(R.id.rv_short)
    public RecyclerView rv_short;
    public AdultsearchshortAdapter shortAdapter;

    /**
     * 参照页面
     */
    public String referProgram = "";

    /**
     * 搜索关键字
     */
    public String searchWord = "";

    /**
     * 搜索来源
     */
    public String searchSource = "";
    /**
     * 精准搜索
     */
    public List<AdultSearchContentBean> contentList = new ArrayList<>();
    /**
     * 其他短剧
     */
    public List<AdultSearchShortBean> shortList = new ArrayList<>();
    /**
     * Rebuilt on each history layout pass and applied to ll_f.
     */
    public LinearLayout.LayoutParams layoutParams;
    /**
     * Zero-based page for loadShortResults; load-more increments it first and a failed request
     * steps it back.
     */
    public int shortPage = 0;
    /**
     * Read from the "isBig" extra, false when the activity was started through launch.
     */
    public boolean isBig = false;
    /**
     * 搜索时间
     */
    public String searchTime = "";

    /**
     * 是否抑制联想词
     */
    public boolean suppressSuggest = false;

    /**
     * 是否搜索
     */
    public boolean searched = false;

    /**
     * 更多
     */
    @BindView(R.id.lin_more)
    public LinearLayout lin_more;
    @BindView(R.id.rv_more)
    public RecyclerView rv_more;
    /**
     * Zero-based page for loadMoreResults, handled like shortPage.
     */
    public int morePage = 0;
    /**
     * Set once the more panel shows items; exit closes that panel first and clears this flag.
     */
    public boolean moreShown = false;
    public List<AdultSearchContentBean> moreList = new ArrayList<>();
    public AdultsearchmoreAdapter moreAdapter;

    /**
     * 搜索结果分类页
     */
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.lin_top)
    public LinearLayout lin_top;
    /**
     * 分类标签集合
     */
    public List<IpsearchTabBean> tabList = new ArrayList<>();
    /**
     * 分类标签适配器
     */
    public IpsearchTabAdapter tabAdapter;

    /**
     * 综合
     */
    public ComprehensiveFragment comprehensiveFragment;

    /**
     * 影视综
     */
    public MoviesFragment moviesFragment;

    /**
     * 搜索直播
     */
    public SearchLiveFragment searchLiveFragment;

    /**
     * 创作者
     */
    public CreatorFragment creatorFragment;

    /**
     * Kept so setupTabs can detach the previous listener before attaching a new one, leaving one
     * listener on the pager however many searches run.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * 延时切换ViewPager页面
     */
    @SuppressLint("HandlerLeak")
    public Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.what carries the pager index; selectTab and tab clicks post it with a 300 ms
            // delay.
            viewPager.setCurrentItem(msg.what);
        }
    };

    /**
     * Drops the call when the click-interval check fails, which ignores rapid double taps; the
     * context is cast to Activity for the transition, so it has to be one.
     */
    public static void launch(Context context, String referProgram, String word) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, AdultsearchActivity.class);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("word", word);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Same as launch but also stores the isBig extra; launch leaves it out, so onCreate falls back
     * to false.
     */
    public static void launchWithBig(Context context, String referProgram, String word, boolean isbig) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, AdultsearchActivity.class);
        intent.putExtra("refer_program", referProgram);
        intent.putExtra("word", word);
        intent.putExtra("isBig", isbig);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Fetches hot words and recommendations with an empty body; the endpoint differs when isBig.
     */
    private void loadHotSearch() {
        Map<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, isBig ? "https://api.example/cms/api/c/tv/search/hot" : "https://api.example/cms/api/c/search/hot/v2", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                // On failure the full-screen empty state is shown with state 1 over the home
                // panel.
                dismissDialogs();
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                // Any parse problem surfaces as an exception in the casts below, is caught, and
                // dismissDialogs still runs afterwards.
                Entity resultBean = SearchHotVO.parse(response);
                try {
                    List<SearchHotVO.HotBean> hotBeanList = new ArrayList<>();
                    hotBeanList.addAll(((SearchHotVO) resultBean.dt).hot);
                    // When isBig, every hot item is tagged "hot" before it reaches the adapter.
                    if (isBig) {
                        for (int i = 0; i < hotBeanList.size(); i++) {
                            hotBeanList.get(i).tagType = "hot";
                        }
                    }
                    hotAdapter.clear();
                    hotAdapter.addAll(hotBeanList);
                    // An empty hot list shows the empty state with state 0; a non-empty one hides
                    // any earlier empty state.
                    if (((SearchHotVO) resultBean.dt).hot.size() == 0) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                    }
                    // Cleared and refilled in place because likeAdapter holds this exact list, so
                    // a notify is enough to redraw it.
                    recommandList.clear();
                    recommandList.addAll(((SearchHotVO) resultBean.dt).recommand);
                    likeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialogs();
            }
        });
    }

    /**
     * Reads the stored history through the application object; if that throws, the list stays
     * cleared and updateHistoryView hides the history section.
     */
    private void loadHistory() {
        try {
            historyList.clear();
            historyList.addAll(BesApplication.getInstance().getHistoryRecord().historyList);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        updateHistoryView();
    }

    /**
     * Requests suggestions for the current text with mediaType CONTENT; results land in
     * suggestList.
     */
    private void loadAssociate(String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("word", word);
        params.put("mediaType", "CONTENT");
        ApiRequest.postJsonFiltered(false, isBig ? "https://api.example/cms/api/c/tv/search/associate" : "https://api.example/cms/api/c/search/associate/v2", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                dismissDialogs();
            }

            @Override
            public void onSuccess(String response) {
                Entity resultBean = SearchVO.parse(response);
                try {
                    Log.e("dsds", "" + searched);
                    // A response that arrives after doSearch has set searched is dropped, so late
                    // suggestions never cover a result page.
                    if (!searched) {
                        suggestList.clear();
                        suggestList.addAll((Collection) resultBean.dt);
                        suggestAdapter.notifyDataSetChanged();
                        // The home panel is made INVISIBLE rather than GONE, and the suggestion
                        // list takes its place while the more panel is hidden.
                        nsv.setVisibility(View.INVISIBLE);
                        showTopButton();
                        lv_search.setVisibility(View.VISIBLE);
                        lin_more.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissDialogs();
            }
        });
    }

    /**
     * Pull-to-refresh restarts short results at page 0 and re-enables load-more; load-more
     * advances the page. Both finish the animation right away when offline, so the layout does not
     * stay spinning.
     */
    private void initRefreshLayout() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 4));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 4));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                shortPage = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadShortResults();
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
                    // Incremented before the request; loadShortResults steps it back on failure,
                    // so a failed page 2 request leaves shortPage at 1.
                    shortPage++;
                    loadShortResults();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Same paging wiring as initRefreshLayout, applied to the more grid with morePage and
     * loadMoreResults.
     */
    private void initRefreshLayoutMore() {
        RefreshUtils.configureRefreshLayout(refreshLayoutmore);
        refreshLayoutmore.setRefreshHeader(new MyHeaderView(this, 4));
        refreshLayoutmore.setRefreshFooter(new MyFooteView(this, 4));
        refreshLayoutmore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                morePage = 0;
                refreshLayoutmore.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadMoreResults();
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
                    loadMoreResults();
                } else {
                    refreshLayoutmore.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Creates every adapter and binds each to its list field; it has to run before the loaders,
     * whose callbacks call these adapters directly.
     */
    private void initRecyclerViews() {
        // Recommendations use a three-column grid with a dp_5 divider decoration.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        OneGridDividerItemDecoration decoration = new OneGridDividerItemDecoration(spacingInPixels);
        rv_like.addItemDecoration(decoration);
        rv_like.setLayoutManager(manager);
        likeAdapter = new AdultSearchLikeAdapter(this, recommandList);
        likeAdapter.setOnSelectListener(new AdultSearchLikeAdapter.OnSelectListener() {
            @Override
            public void onSelect(SearchHotVO.RecommandBean bean) {
                // When isBig a recommendation opens OTTDetailsActivity by sid without tracking;
                // otherwise the click is tracked and the video details page opens by contentId.
                if (isBig) {
                    OTTDetailsActivity.launch(AdultsearchActivity.this, bean.sid, "搜索");
                } else {
                    EventTracker.trackSearchResultClickDefault(AdultsearchActivity.this, bean.contentId, bean.contentTitle, "", searchWord, isBig ? "搜索-TV助手" : "搜索", "", "", "剧集", true);
                    NewVideoDetailsActivity.startDetailsByArgs(AdultsearchActivity.this, bean.contentId, "", bean.contentTitle, referProgram, "搜索", "com.lanvezo.app.ui.AdultsearchActivity", "");
                }
            }
        });
        rv_like.setAdapter(likeAdapter);

        // Hot words sit in a two-column grid, with taps routed to this activity's
        // onSelect(HotBean).
        GridLayoutManager hotManager = new GridLayoutManager(this, 2);
        rv_hot.setLayoutManager(hotManager);
        hotAdapter = new AdultSearchHotAdapter(this);
        hotAdapter.setOnSelectListener(AdultsearchActivity.this);
        rv_hot.setAdapter(hotAdapter);

        historyAdapter = new FlowLayoutAdapter<String>(historyList) {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String item) {
                TextView text = (TextView) holder.getView(R.id.tv);
                text.setTypeface(BesApplication.getInstance().getTypefaceBold());
                text.setText(item);
            }

            @Override
            public void onItemClick(int position, String str) {
                searchWord = str;
                // Set before setText so the text watcher skips the suggestion request for this
                // programmatic change; the watcher resets the flag afterwards.
                suppressSuggest = true;
                edit_search.setCursorVisible(false);
                edit_search.setText(str);
                searchSource = "历史词";
                doSearch(str);
            }

            @Override
            public int getItemLayoutID(int position, String str) {
                return R.layout.adultitem_history_tv;
            }
        };
        fl.setAdapter(historyAdapter);

        suggestAdapter = new AdultSearchAdapter(this, suggestList);
        suggestAdapter.setOnSelectListener(this);
        lv_search.setAdapter(suggestAdapter);
        // The _night divider is chosen by the same isFeatureDisabled flag that picks the colours
        // in applyTheme.
        Drawable mDivider = ContextCompat.getDrawable(this, BesApplication.getInstance().isFeatureDisabled() ? R.drawable.divider_drawable_night : R.drawable.divider_drawable);
        lv_search.setDivider(mDivider);

        // 精准搜索
        contentAdapter = new AdultsearchcontentAdapter(contentList);
        // Precise matches scroll horizontally; a click is tracked with the current searchWord and
        // opens details by the item id.
        contentAdapter.setOnSelectListener(new AdultsearchcontentAdapter.OnSearchContentSelectListener() {
            @Override
            public void onItemClick(AdultSearchContentBean bean) {
                EventTracker.trackSearchResultClickDefault(AdultsearchActivity.this, bean.getId(), bean.getTitle(), "", searchWord, isBig ? "搜索-TV助手" : "搜索", "", "", "剧集", false);
                NewVideoDetailsActivity.startDetailsByArgs(AdultsearchActivity.this, bean.getId(), "", bean.getTitle(), referProgram, "搜索", "com.lanvezo.app.ui.AdultsearchActivity", "");
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setList(contentList);

        // 其他短剧
        shortAdapter = new AdultsearchshortAdapter(shortList);
        shortAdapter.setOnSelectListener(new AdultsearchshortAdapter.OnSearchShortSelectListener() {
            @Override
            public void onItemClick(AdultSearchShortBean bean) {
                // Short items pass their id in the second id slot with an empty first slot, so
                // details open by that id rather than a content id.
                EventTracker.trackSearchResultClickDefault(AdultsearchActivity.this, "", "", "", searchWord, isBig ? "搜索-TV助手" : "搜索", bean.getId(), bean.getAppTitle(), "单片视频", true);
                NewVideoDetailsActivity.startDetailsByArgs(AdultsearchActivity.this, "", bean.getId(), bean.getAppTitle(), referProgram, "搜索", "com.lanvezo.app.ui.AdultsearchActivity", "");
            }
        });
        // Short results are a single-column grid.
        rv_short.setLayoutManager(new GridLayoutManager(this, 1));
        rv_short.setAdapter(shortAdapter);
        shortAdapter.setList(shortList);

        moreAdapter = new AdultsearchmoreAdapter(moreList);
        moreAdapter.setOnSelectListener(new AdultsearchmoreAdapter.OnSearchMoreSelectListener() {
            @Override
            public void onItemClick(AdultSearchContentBean bean) {
                EventTracker.trackSearchResultClickDefault(AdultsearchActivity.this, bean.getId(), bean.getTitle(), "", searchWord, isBig ? "搜索-TV助手" : "搜索", "", "", "剧集", true);
                NewVideoDetailsActivity.startDetailsByArgs(AdultsearchActivity.this, bean.getId(), "", bean.getTitle(), referProgram, "搜索", "com.lanvezo.app.ui.AdultsearchActivity", "");
            }
        });
        // The more panel lays out content results three per row.
        rv_more.setLayoutManager(new GridLayoutManager(this, 3));
        rv_more.setAdapter(moreAdapter);
        moreAdapter.setList(moreList);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(edit_search);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(edit_search);
    }

    /**
     * Back goes through exit so it closes the inner panels step by step; exit does not use the
     * view it receives.
     */
    @Override
    public void onBackPressed() {
        exit(findViewById(R.id.iv_back));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adultsearch);
        // Both extras may be absent; TextUtils.isEmpty treats a null searchWord as empty.
        referProgram = getIntent().getStringExtra("refer_program");
        searchWord = getIntent().getStringExtra("word");
        isBig = getIntent().getBooleanExtra("isBig", false);
        if (!TextUtils.isEmpty(searchWord)) {
            // The launch word becomes the hint, not the text, and the keyboard opens after 500 ms
            // only in this case.
            edit_search.setHint(searchWord);
            edit_search.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 500);
        }
        viewPager.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary));
        // Makes the empty state fill its parent; the params type assumes a FrameLayout parent.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        // Offline start shows state 2 and returns before any adapter or listener exists, leaving
        // hotAdapter null for the retry in onViewClick.
        if (!NetworkUtils.isConnected()) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
            return;
        }
        // The RECOMMEND user setting only shows or hides the recommendation section; loadHotSearch
        // still fills its list.
        if (BesApplication.getInstance().isUserSettingAllowed("RECOMMEND")) {
            tv_like.setVisibility(View.VISIBLE);
            rv_like.setVisibility(View.VISIBLE);
        } else {
            tv_like.setVisibility(View.GONE);
            rv_like.setVisibility(View.GONE);
        }
        // Order matters: adapters, then listeners, then loaders, since loader callbacks and
        // listeners use the adapters.
        showAdDialog();
        initRecyclerViews();
        bindListeners();
        loadHotSearch();
        loadHistory();
        initRefreshLayout();
        applyTheme();
    }

    /**
     * Picks colours for the search bar and field from isFeatureDisabled; the colour values are set
     * here, not in resources.
     */
    private void applyTheme() {
        if (BesApplication.getInstance().isFeatureDisabled()) {
            lin_search.getViewHelper().setSolidColor(Color.parseColor("#33ffffff")).complete();
            edit_search.getViewHelper().setGradientStartColor(Color.parseColor("#20FFFFFF")).setGradientEndColor(Color.parseColor("#20FFFFFF")).complete();
            edit_search.setTextColor(Color.parseColor("#FFFFFF"));
            edit_search.setHintTextColor(Color.parseColor("#B3FFFFFF"));
        } else {
            lin_search.getViewHelper().setSolidColor(Color.parseColor("#14ED0022")).complete();
            edit_search.getViewHelper().setGradientStartColor(Color.parseColor("#1AFF852D")).setGradientEndColor(Color.parseColor("#1AED0022")).complete();
            edit_search.setTextColor(Color.parseColor("#8C8C8C"));
            edit_search.setHintTextColor(Color.parseColor("#8C8C8C"));
        }
    }

    /**
     * The retry repeats the onCreate setup sequence, except for the RECOMMEND switch and
     * applyTheme; views and listeners are set up only if onCreate skipped them. Only ll_no is
     * handled by the switch.
     */
    @OnClick({2131300209, 2131298490})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    showAdDialog();
                    // Guards against building adapters twice, which would add a second item
                    // decoration to rv_like and replace every adapter.
                    if (hotAdapter == null) {
                        initRecyclerViews();
                        bindListeners();
                    }
                    loadHotSearch();
                    loadHistory();
                    initRefreshLayout();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard whenever the screen loses the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Logs a page view on every start, with "搜索-TV助手" as the page label when isBig and "搜索"
     * otherwise.
     */
    @Override
    public void onStart() {
        super.onStart();
        //埋点
        EventTracker.trackPageView(this, isBig ? "搜索-TV助手" : "搜索");
    }


    /**
     * 记录搜索时间并执行搜索
     *
     * @param keyword 搜索关键字
     */
    private void doSearch(String keyword) {
        // Rejects the placeholder hint: after a typed search the hint becomes this literal, so
        // searching an empty field then passes this text and stops here with a toast.
        if ("请输入关键字".equals(keyword)) {
            ToastUtil.showSmallToast("请输入要搜索的内容");
            return;
        }
        searchWord = keyword;
        long timestamp = System.currentTimeMillis();
        // The timestamp goes through AppUtils.buildPlayKey, and the result is sent with the search
        // tracking event.
        searchTime = AppUtils.buildPlayKey(timestamp);
        String property = isBig ? "搜索-TV助手" : "搜索";
        EventTracker.trackSearchButtonClick(this, searchWord, searchSource, property, searchTime);
        if (!TextUtils.isEmpty(searchWord)) {
            // setText fires afterTextChanged at once, which clears searched and may request
            // suggestions; searched is set to true below, after this call, so such a suggestion
            // response is discarded in loadAssociate.
            edit_search.setText(searchWord);
        }
        // Removing and then inserting at 0 moves a repeated word to the front. A word at index 5
        // moves to 0 and the size stays the same; a new word on a full list of 20 gives 21, and
        // the trim drops the oldest.
        historyList.remove(keyword);
        lv_search.setVisibility(View.GONE);
        searched = true;
        historyList.add(0, keyword);
        if (historyList.size() > 20) {
            historyList.subList(20, historyList.size()).clear();
        }
        SearchHistoryRecordBean recordBean = new SearchHistoryRecordBean();
        // Stores the same list instance as JSON under "history_record", the record loadHistory
        // later reads back through the application object.
        recordBean.historyList = historyList;
        AppConfig.store.putString("history_record", JsonUtils.toJson(recordBean));
        updateHistoryView();
        showSearchResult();
    }

    /**
     * Resets paging and scroll positions, hides the home panel and suggestions, and shows the
     * result header. Tabs are then built right away when isBig, or after a pre-search request
     * otherwise.
     */
    private void showSearchResult() {
        shortPage = 0;
        if (rv_short != null) {
            rv_short.scrollToPosition(0);
        }
        if (rv_content != null) {
            rv_content.scrollToPosition(0);
        }
        nsv.setVisibility(View.INVISIBLE);
        lv_search.setVisibility(View.GONE);
        showAdDialog();
        hideKeyboard();
        lin_newtop.setVisibility(View.VISIBLE);
        iv_top_result.setVisibility(View.VISIBLE);
        iv_top.setVisibility(View.GONE);
        tabList.clear();
        if (isBig) {
            // With these flags the pager gets two tabs, "综合" and "影视综".
            setupTabs(true, false, false);
        } else {
            loadPreSearch(searchWord);
        }
    }

    /**
     * Asks which result categories exist for the word (page 0, limit 15); a failure or a missing
     * dt falls back to the single "综合" tab.
     */
    private void loadPreSearch(String searchword) {
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("word", searchword);
        params.put("page", 0);
        params.put("limit", 15);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/preSearch", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                dismissDialogs();
                ToastUtil.showSmallToast(errMsg);
                setupTabs(false, false, false);
            }

            @Override
            public void onSuccess(String response) {
                dismissDialogs();
                Entity resultBean = IpsearchpreBean.parse(response);
                if (resultBean != null && resultBean.dt != null) {
                    // The three flags decide whether the content, creator and live tabs are added
                    // next to the first tab.
                    setupTabs(((IpsearchpreBean) resultBean.dt).isHasContent(), ((IpsearchpreBean) resultBean.dt).isHasIp(), ((IpsearchpreBean) resultBean.dt).isHasLiveStudio());
                } else {
                    setupTabs(false, false, false);
                }
            }
        });
    }

    /**
     * 加载精准搜索
     */
    private void loadContentResults() {
        // Fetches the first 10 precise matches; both success and failure chain into
        // loadShortResults, so short results load only after this request ends.
        Map<String, Object> params = new HashMap<>();
        params.put("word", searchWord);
        params.put("limit", 10);
        params.put("page", 0);
        String url = isBig ? "https://api.example/cms/api/c/tv/search" : "https://api.example/cms/api/c/search/contentV2";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                dismissDialogs();
                if (lin_content != null) {
                    lin_content.setVisibility(View.GONE);
                }
                loadShortResults();
            }

            @Override
            public void onSuccess(String response) {
                Entity resultBean = AdultSearchContentBean.parse(response);
                try {
                    contentList.clear();
                    contentList.addAll((Collection) resultBean.dt);
                    // More than three matches shows the more link: four matches show it, three
                    // hide it.
                    if (contentList.size() > 3) {
                        tv_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_more.setVisibility(View.GONE);
                    }
                    if (contentList.size() > 0) {
                        // While precise matches exist, pull and load-more on refreshLayout are
                        // turned off; loadShortResults turns them back on once it has short items.
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setEnableLoadMore(false);
                        // Title width is capped at AppConfig.playCountA minus dp_165 pixels.
                        tv_contentname.setMaxWidth(AppConfig.playCountA - getResources().getDimensionPixelSize(R.dimen.dp_165));
                        tv_contentname.setText(searchWord);
                        lin_content.setVisibility(View.VISIBLE);
                        contentAdapter.updateItems(contentList);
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
                loadShortResults();
            }
        });
    }

    /**
     * Loads one page of 10 short results for searchWord at shortPage, used by the chain from
     * loadContentResults and by pull and load-more.
     */
    private void loadShortResults() {
        Map<String, Object> params = new HashMap<>();
        params.put("word", searchWord);
        params.put("limit", 10);
        params.put("page", shortPage);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleApp/search", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                dismissDialogs();
                // Undoes the increment made by load-more so a retry asks for the same page again.
                if (shortPage > 0) {
                    shortPage--;
                }
                if (lin_short != null) {
                    lin_short.setVisibility(View.GONE);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String response) {
                Entity resultBean = AdultSearchShortBean.parse(response);
                // Page 0 replaces the list and later pages append; the refresh handler has already
                // reset shortPage to 0.
                if (shortPage == 0) {
                    shortList.clear();
                }
                try {
                    List<AdultSearchShortBean> newList = new ArrayList<>();
                    newList.addAll((Collection) resultBean.dt);
                    shortList.addAll(newList);
                    if (shortList.size() > 0) {
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        lin_short.setVisibility(View.VISIBLE);
                        tv_shortname.setMaxWidth(AppConfig.playCountA - getResources().getDimensionPixelSize(R.dimen.dp_165));
                        tv_shortname.setText(searchWord);
                        shortAdapter.updateItems(shortList);
                    } else {
                        lin_short.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh(1000);
                    // Any non-empty page keeps load-more on and only an empty page ends with
                    // finishLoadMore(false). A page of 4 items still lets the next pull request
                    // the following page, and a page of 0 stops it.
                    if (newList.size() >= 10) {
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        if (newList.size() > 0) {
                            refreshLayout.finishLoadMore(1000);
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (lin_short != null) {
                        lin_short.setVisibility(View.GONE);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.finishRefresh(1000);
                    }
                }
                dismissDialogs();
            }
        });
    }

    /**
     * Pages the content endpoint 15 items at a time for the more grid, using the same endpoint
     * choice as loadContentResults.
     */
    private void loadMoreResults() {
        Map<String, Object> params = new HashMap<>();
        params.put("word", searchWord);
        params.put("limit", 15);
        params.put("page", morePage);
        String url = isBig ? "https://api.example/cms/api/c/tv/search" : "https://api.example/cms/api/c/search/contentV2";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                dismissDialogs();
                // Same rollback as in loadShortResults, so a failed load-more retries the same
                // page.
                if (morePage > 0) {
                    morePage--;
                }
                if (refreshLayoutmore != null) {
                    refreshLayoutmore.finishLoadMore();
                    refreshLayoutmore.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String response) {
                Entity resultBean = AdultSearchContentBean.parse(response);
                // Page 0 replaces moreList; later pages append.
                if (morePage == 0) {
                    moreList.clear();
                }
                try {
                    List<AdultSearchContentBean> newList = new ArrayList<>();
                    newList.addAll((Collection) resultBean.dt);
                    moreList.addAll(newList);
                    if (moreList.size() > 0) {
                        lin_more.setVisibility(View.VISIBLE);
                        // Marks the more panel as open so the next back press closes it instead of
                        // leaving the screen.
                        moreShown = true;
                        moreAdapter.updateItems(moreList);
                    } else {
                        lin_more.setVisibility(View.GONE);
                    }
                    refreshLayoutmore.finishRefresh(1000);
                    // Same end-of-list rule as the short results with a page size of 15: only an
                    // empty page calls finishLoadMore(false).
                    if (newList.size() >= 15) {
                        refreshLayoutmore.finishLoadMore(1000);
                        refreshLayoutmore.setEnableLoadMore(true);
                    } else {
                        if (newList.size() > 0) {
                            refreshLayoutmore.finishLoadMore(1000);
                            refreshLayoutmore.setEnableLoadMore(true);
                        } else {
                            refreshLayoutmore.finishLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (refreshLayoutmore != null) {
                        refreshLayoutmore.finishLoadMore(1000);
                        refreshLayoutmore.finishRefresh(1000);
                    }
                }
                dismissDialogs();
            }
        });
    }

    /**
     * Redraws the history chips and shows or hides the history header and container depending on
     * whether historyList has entries.
     */
    private void updateHistoryView() {
        historyAdapter.notifyDataSetChanged();
        if (historyList.size() > 0) {
            ll_his_search.setVisibility(View.VISIBLE);
            ll_f.setVisibility(View.VISIBLE);
            // Posted so the height is read after layout. Content measuring 60dp or more is fixed
            // at 60dp, anything shorter wraps its content.
            ll_f.post(new Runnable() {
                @Override
                public void run() {
                    if (ll_f.getHeight() >= AndroidUtils.dpToPx(AdultsearchActivity.this, 60.0F)) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(AdultsearchActivity.this, 60.0F));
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
     * Switches the header to its non-result look: the result bar and result image are hidden and
     * the plain top image is shown.
     */
    private void showTopButton() {
        if (lin_newtop != null) {
            lin_newtop.setVisibility(View.GONE);
        }
        iv_top_result.setVisibility(View.GONE);
        iv_top.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text with a non-empty searchWord searches the hint. Launched with word
                // "abc", an empty-field search submits "abc"; after a typed search the hint is the
                // placeholder, which doSearch rejects.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(searchWord)) {
                            searchSource = "输入词";
                            doSearch(edit_search.getHint().toString());
                        } else {
                            ToastUtil.showSmallToast("请输入要搜索的内容");
                        }
                    } else {
                        if (!TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                            // Typing a keyword resets the hint to the placeholder, so the launch
                            // word stops acting as the default.
                            edit_search.setHint("请输入关键字");
                            searchSource = "输入词";
                            doSearch(edit_search.getText().toString());
                        } else {
                            ToastUtil.showSmallToast("请输入要搜索的内容");
                        }
                    }
                    // Returning true consumes the search action; any other action returns false so
                    // the default handling runs.
                    return true;
                }
                return false;
            }
        });

        // The right-side icon resets the hint and, if results or suggestions are showing, returns
        // to the home panel and hides the keyboard.
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                edit_search.setHint("请输入关键字");
                if (nsv.getVisibility() != View.VISIBLE) {
                    nsv.setVisibility(View.VISIBLE);
                    showTopButton();
                    lv_search.setVisibility(View.GONE);
                    lin_more.setVisibility(View.GONE);
                    updateHistoryView();
                    hideKeyboard();
                }
                return false;
            }
        });

        // Clears the list in place and stores the empty record, so history stays empty after a
        // restart too.
        ll_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyList.clear();
                SearchHistoryRecordBean recordBean = new SearchHistoryRecordBean();
                recordBean.historyList = historyList;
                AppConfig.store.putString("history_record", JsonUtils.toJson(recordBean));
                updateHistoryView();
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any text change clears searched so the next suggestion response is shown. Empty text
            // returns to the home panel; non-empty text requests suggestions unless
            // suppressSuggest was set for this one change.
            @Override
            public void afterTextChanged(Editable s) {
                Log.e("dsds", "11111");
                if (searched) {
                    searched = false;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    edit_search.setHint("请输入关键字");
                    if (nsv.getVisibility() != View.VISIBLE) {
                        nsv.setVisibility(View.VISIBLE);
                        showTopButton();
                        lv_search.setVisibility(View.GONE);
                        lin_more.setVisibility(View.GONE);
                        updateHistoryView();
                    }
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!suppressSuggest) {
                        showTopButton();
                        lin_more.setVisibility(View.GONE);
                        loadAssociate(s.toString());
                    }
                }
                // Reset after every change, so suppressSuggest mutes exactly one programmatic
                // setText.
                suppressSuggest = false;
            }
        });

        // Touching the suggestion list hides the keyboard; returning false lets the list keep
        // scrolling and handling clicks.
        lv_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideKeyboard();
                }
                return false;
            }
        });

        // Shows the cursor again on touch, since history, hot-word and suggestion selections hide
        // it.
        edit_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    edit_search.setCursorVisible(true);
                }
                return false;
            }
        });

        // Tapping the search bar follows the same empty-field and hint rules as the keyboard
        // search action.
        lin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(searchWord)) {
                        searchSource = "输入词";
                        doSearch(edit_search.getHint().toString());
                    } else {
                        ToastUtil.showSmallToast("请输入要搜索的内容");
                    }
                } else {
                    if (!TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                        edit_search.setHint("请输入关键字");
                        searchSource = "输入词";
                        doSearch(edit_search.getText().toString());
                    } else {
                        ToastUtil.showSmallToast("请输入要搜索的内容");
                    }
                }
            }
        });
    }

    @Override
    public void onSelect(SearchHotVO.HotBean bean) {
        // Suppresses suggestions for the setText below and searches the title with source "推荐词".
        suppressSuggest = true;
        edit_search.setCursorVisible(false);
        edit_search.setText(bean.contentTitle);
        searchSource = "推荐词";
        doSearch(bean.contentTitle);
    }

    @Override
    public void onSelect(String str) {
        suppressSuggest = true;
        edit_search.setCursorVisible(false);
        edit_search.setText(str);
        searchSource = "联想词";
        // The field keeps the suggestion text as received, but tags are stripped before searching:
        // "<em>ab</em>c" is searched as "abc".
        doSearch(str.replaceAll("\\<.*?\\>", ""));
    }

    /**
     * Back goes out in layers: an open more panel closes first, then a visible result or
     * suggestion view returns to the home panel and clears the field, and only a visible home
     * panel finishes the activity.
     */
    public void exit(View view) {
        if (moreShown) {
            lin_more.setVisibility(View.GONE);
            moreShown = false;
            hideKeyboard();
        } else {
            if (nsv.getVisibility() == View.VISIBLE) {
                hideKeyboard();
                finish();
            } else {
                nsv.setVisibility(View.VISIBLE);
                showTopButton();
                lv_search.setVisibility(View.GONE);
                updateHistoryView();
                hideKeyboard();
                if (!TextUtils.isEmpty(edit_search.getText().toString())) {
                    // Clearing the text fires the watcher with empty input; nsv is already visible
                    // by then, so the watcher only resets the hint.
                    edit_search.setText("");
                }
            }
        }
    }

    /**
     * 搜索结果页-按名称切换下面的tab
     *
     * @param tab 标签名称
     */
    public void selectTab(String tab) {
        // Clears every selection, then marks the first tab whose name matches and posts its index
        // to the pager after 300 ms. With no match, all tabs stay unselected and the page stays as
        // it is; a null name throws and is caught.
        try {
            for (IpsearchTabBean tbean : tabList) {
                tbean.setIsselect(false);
            }
            int j = 0;
            while (j < tabList.size()) {
                if (tab.equals(tabList.get(j).getName())) {
                    tabList.get(j).setIsselect(true);
                    tabAdapter.setTabs(tabList);
                    pageHandler.sendEmptyMessageDelayed(j, 300);
                    return;
                } else {
                    j++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fragments and tabList in the same order, so a tab index is also its pager index.
     * "综合" is always first; then, as flagged, "影视综", "直播" and "创作者": flags (true, false, true)
     * give 0 综合, 1 影视综, 2 直播.
     */
    private void setupTabs(boolean iscontent, boolean isip, boolean isuplive) {
        // The isbig argument is given only to the comprehensive and movies fragments.
        Bundle b = new Bundle();
        b.putBoolean("isbig", isBig);
        List<LazyFragment> fragments = new ArrayList<>();
        // Assigns a new list, so the adapter created below and the listeners read this instance
        // through the field.
        tabList = new ArrayList<>();
        comprehensiveFragment = new ComprehensiveFragment();
        comprehensiveFragment.setArguments(b);
        fragments.add(comprehensiveFragment);
        IpsearchTabBean home = new IpsearchTabBean();
        home.setName("综合");
        home.setIsselect(true);
        tabList.add(home);
        if (iscontent) {
            moviesFragment = new MoviesFragment();
            moviesFragment.setArguments(b);
            fragments.add(moviesFragment);
            IpsearchTabBean movies = new IpsearchTabBean();
            movies.setName("影视综");
            movies.setIsselect(false);
            tabList.add(movies);
        }
        if (isuplive) {
            searchLiveFragment = new SearchLiveFragment();
            fragments.add(searchLiveFragment);
            IpsearchTabBean type = new IpsearchTabBean();
            type.setName("直播");
            type.setIsselect(false);
            tabList.add(type);
        }
        if (isip) {
            creatorFragment = new CreatorFragment();
            fragments.add(creatorFragment);
            IpsearchTabBean creator = new IpsearchTabBean();
            creator.setName("创作者");
            creator.setIsselect(false);
            tabList.add(creator);
        }
        // 横向
        rv_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new IpsearchTabAdapter(tabList);
        tabAdapter.setOnSelectListener(new IpsearchTabAdapter.OnTabSelectListener() {
            @Override
            public void onTabSelected(IpsearchTabBean bean, int position) {
                if (!CollectionUtils.isEmpty(tabList)) {
                    // Resets the position to 0 when it exceeds the list size before marking the
                    // tapped tab and switching pages.
                    if (position > tabList.size())
                        position = 0;
                    for (IpsearchTabBean tabbean : tabList) {
                        tabbean.setIsselect(false);
                    }
                    tabList.get(position).setIsselect(true);
                    tabAdapter.setTabs(tabList);
                    pageHandler.sendEmptyMessageDelayed(position, 300);
                }
            }
        });
        rv_title.setAdapter(tabAdapter);
        tabAdapter.setTabs(tabList);
        MainLazyPagerAdapter mAdapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // Keeping as many offscreen pages as there are tabs keeps every result fragment alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(tabList.size());
        viewPager.setCurrentItem(0);
        // Detaches the listener from the previous search before attaching the new one.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes the pager instead of
                // tapping a tab.
                for (IpsearchTabBean tabbean : tabList) {
                    tabbean.setIsselect(false);
                }
                tabList.get(position).setIsselect(true);
                tabAdapter.setTabs(tabList);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }
}
