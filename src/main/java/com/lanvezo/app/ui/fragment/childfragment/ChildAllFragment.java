/*
 * Shows a filterable content catalogue: a column of tag filter rows above a three-column grid of
 * items, with pull-to-refresh and, for filtered results only, paging. Content comes from one of
 * two endpoints, the plain list while isSearching is false and a paged search once any filter is
 * picked. Either response rebuilds the filter rows and fills the grid, and a successful response
 * is cached so an offline first show can replay it through loadFromCache. requestParams, page and
 * isSearching are shared by the filter handler, the refresh listeners and requestContent, so each
 * caller sets them before requesting. Returning from search or a detail page keeps the current
 * filters, while a later onNetworkAvailable call that does not follow such a return resets them.
 */
package com.lanvezo.app.ui.fragment.childfragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ChildAllAdapter;
import com.lanvezo.app.adapter.ChildAllTitleAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.AllTitleSonVO;
import com.lanvezo.app.model.bean.AllTitleVO;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.AllContentVO;
import com.lanvezo.app.model.databean.AllVO;
import com.lanvezo.app.model.databean.ContentListBean;
import com.lanvezo.app.model.databean.TagListBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.SearchActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.fragment.AllFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the listener for both adapters: the title adapter reports filter picks to
 * onTitleSonSelected, and the content adapter reports item taps and appends.
 */
public class ChildAllFragment extends LazyFragment implements ChildAllTitleAdapter.TitleSelectListener, ChildAllAdapter.ChildAllSelectListener {

    @BindView(R.id.iv_search)
    public ImageView iv_search;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.lin_top)
    public LinearLayout lin_top;
    @BindView(R.id.text_select)
    public TextView text_select;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    public ChildAllTitleAdapter titleAdapter;//栏目适配器
    public ChildAllAdapter adapter;//栏目内容适配器
    public List<AllTitleVO> titleList = new ArrayList<>();//筛选栏目数据
    public List<ContentListBean> contentList = new ArrayList<>();
    /**
     * Zero-based page of search results, sent only while isSearching; load-more advances it before
     * the request and onFail steps it back, so a failed load can be retried with the same number.
     */
    public int page = 0;
    /**
     * Picks both the endpoint and the response parser in requestContent and loadFromCache; a
     * filter pick sets it and a full reset clears it.
     */
    public boolean isSearching = false;//是否请求筛选接口   默认首次不请求
    /**
     * Request body shared by every call: filter picks accumulate tag-to-id entries here and search
     * mode adds page and limit, so it is emptied only by the reset in onNetworkAvailable.
     */
    public Map<String, Object> requestParams = new HashMap<>();
    public ChildActivity childActivity;
    public boolean hasShown = false; // 是否已显示过
    public boolean fromInnerPage = false; // 是否从内页返回
    /**
     * Labels of the chosen tags in three fixed slots, used only to build the filter summary; it
     * must already hold three entries from resetSelectedTags before onTitleSonSelected runs.
     */
    public List<String> selectedTags;
    public String selectText;

    @Override
    public void initView() {
        // Hidden until a response or cache load decides whether the list is empty.
        if (ll_no != null) ll_no.setVisibility(View.GONE);

        // The cast throws ClassCastException if any other activity hosts this fragment;
        // childActivity is the context for launches, adapters and tracking.
        childActivity = (ChildActivity) getActivity();

        ll_search.setOnClickListener(v -> {
            // Marks the coming return as one from an inner page so onNetworkAvailable keeps the
            // current filters.
            fromInnerPage = true;
            SearchActivity.launch(childActivity, "全部");
        });

        applyTitleStyle();
        applyTitleFont();

        initRecyclerViews();
        initRefreshListeners();

        // Gives selectedTags its three empty slots before any filter pick can arrive.
        resetSelectedTags();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_child_all;
    }

    @Override
    public void onFirstShow() {
        // With no isConnected(), fall back to the cached response. If parsing the cache throws,
        // show the empty state instead.
        if (NetworkUtils.isConnected()) {
            requestContent();
        } else {
            try {
                loadFromCache();
            } catch (Exception e) {
                e.printStackTrace();
                // Uses the same empty-state variant as a missing cache row in loadFromCache.
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetworkAvailable() {
        EventTracker.trackPageView(childActivity, "少儿全部");
        CastManager.getInstance().setCurrentTitle("少儿全部");

        // The first call only sets hasShown, because onFirstShow loads the initial content; later
        // calls that do not follow an inner page drop every filter, scroll to the top and reload
        // the unfiltered list.
        if (hasShown && !fromInnerPage) {
            isSearching = false;
            page = 0;
            text_select.setText("筛选");
            requestParams.clear();
            resetSelectedTags();
            nesv.scrollTo(0, 0);
            requestContent();
        }
        // Cleared after the check so only the first call after returning skips the reset.
        fromInnerPage = false;
        hasShown = true;
    }

    @Override
    public void onTitleSonSelected(AllTitleVO currentVO, AllTitleSonVO sonVO) {
        // Returns before any selection changes, so the rows and requestParams stay as they were.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        // Slot 0 holds "tags", slot 1 "subTags", and slot 2 every other row. Picking a top-level
        // tag clears the two dependent slots and drops the sub-tag from the request.
        if (currentVO.tag.equals("tags")) {
            requestParams.remove("subTags");
            // Clearing keyId on the subTags row keeps the copy loop below from putting the removed
            // sub-tag back.
            for (AllTitleVO vo : titleList) if (vo.tag.equals("subTags")) vo.keyId = "";
            if (sonVO.name.equals("全部")) {
                selectedTags.set(0, "");
                selectedTags.set(1, "");
                selectedTags.set(2, "");
            } else {
                selectedTags.set(0, sonVO.name);
                selectedTags.set(1, "");
                selectedTags.set(2, "");
            }
        } else if (currentVO.tag.equals("subTags")) {
            if (sonVO.name.equals("全部")) {
                selectedTags.set(1, "");
            } else {
                selectedTags.set(1, sonVO.name);
            }
        } else {
            if (sonVO.name.equals("全部")) {
                selectedTags.set(2, "");
            } else {
                selectedTags.set(2, sonVO.name);
            }
        }

        Log.e("tag", currentVO.tag + "--" + sonVO.name);
        // One selection per row: every child is unmarked before the clicked one is marked, and its
        // id becomes the row's keyId.
        for (AllTitleSonVO s : currentVO.allTitleSonVOList) s.isSelect = false;
        sonVO.isSelect = true;
        currentVO.keyId = sonVO.id;

        // Only a pick in the childrenSyrq row lets the title adapter reset its scroll on this
        // redraw.
        titleAdapter.setResetScrollEnabled(false);
        if (currentVO.tag.equals("childrenSyrq")) titleAdapter.setResetScrollEnabled(true);
        titleAdapter.setAlwaysResetScroll(false);
        titleAdapter.notifyDataSetChanged();

        // Copies each row's non-empty keyId into requestParams; a row with an empty keyId leaves
        // any earlier value in place. A pick in the childrenSyrq row also sets every other row to
        // its first child's id, overriding earlier picks, so each such row needs at least one
        // child.
        for (AllTitleVO vo : titleList) {
            if (vo.keyId.equals("")) {
            } else {
                requestParams.put(vo.tag, vo.keyId);
            }
            if (currentVO.tag.equals("childrenSyrq") && !vo.tag.equals("childrenSyrq")) {
                requestParams.put(vo.tag, vo.allTitleSonVOList.get(0).id);
            }
        }

        // Any pick switches to the paged search endpoint and restarts at page 0.
        isSearching = true;
        page = 0;
        requestContent();

        // Joins the non-empty slots with "·": slots ["A", "", "C"] give "A·C·", and the substring
        // drops the trailing separator to leave "A·C". With all three slots empty the default
        // label is shown.
        selectText = "";
        if (TextUtils.isEmpty(selectedTags.get(0)) && TextUtils.isEmpty(selectedTags.get(1)) && TextUtils.isEmpty(selectedTags.get(2))) {
            selectText = "筛选";
        } else {
            for (String s : selectedTags) {
                if (TextUtils.isEmpty(s)) continue;
                selectText += s + "·";
            }
            selectText = selectText.substring(0, selectText.length() - 1);
        }
        text_select.setText(selectText);
    }

    @Override
    public void onItemClick(ContentListBean item) {
        // Set first so returning from the detail page keeps the filters.
        fromInnerPage = true;
        ChildNewVideoDetailsActivity.startSingleOrDetails(childActivity, item.contentId, "", item.contentTitle, "全部", "全部", AllFragment.class.getName(), "");
    }

    @Override
    public void onDataAppended(int adapterItemCount) {
        // Any exception from the scroll is logged and ignored so an append never crashes the view.
        try {
            if (mRecyclerView != null)
                mRecyclerView.scrollToPosition(adapterItemCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends requestParams to the plain or search endpoint according to isSearching; both callbacks
     * end the refresh layout's animations and call releaseRequests.
     */
    private void requestContent() {
        // Only search mode is paged, so page and limit are added only then, and they stay in
        // requestParams for later calls.
        if (isSearching) {
            requestParams.put("page", page);
            requestParams.put("limit", 15);
        }
        ApiRequest.postJsonFiltered(false, isSearching ? "https://api.example/cms/api/c/allcontent/search" : "https://api.example/cms/api/c/allcontent", requestParams, new ApiCallback() {
            @Override
            public void onFail(String errorInfo) {
                releaseRequests();
                // Undoes the step that load-more made, so the next attempt asks for the same page.
                if (page > 0) {
                    page--;
                }
                // A null refreshLayout means the views were unbound, so all view updates are
                // skipped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    adapter.refreshData();
                    adapter.notifyDataSetChanged();
                    // The failure variant of the empty state appears only when nothing is on
                    // screen, so a failed load-more keeps the existing list.
                    if (contentList.isEmpty()) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(String responseInfo) {
                refreshLayout.finishRefresh();
                // Page 0 means a fresh list, so old items are dropped before the new ones arrive.
                if (page == 0) {
                    contentList.clear();
                }

                List<ContentListBean> tmpList = new ArrayList<>();
                // Search responses nest items under dt.contentInfo.data, plain ones under
                // dt.contentList; in both cases the filter rows are rebuilt from the response
                // first.
                if (isSearching) {
                    AllContentVO vo = AllContentVO.parse(responseInfo);
                    fillTitlesFromContent(vo);

                    try {
                        // If part of the response is missing, addAll throws; the catch leaves
                        // tmpList empty and skips caching, which leads to the empty state below.
                        tmpList.addAll(vo.dt.contentInfo.data);
                        // Stored under AllFragment's class name, the key loadFromCache reads back.
                        DaoManager.insert(responseInfo, AllFragment.class.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AllVO vo = AllVO.parse(responseInfo);
                    fillTitlesFromAll(vo);

                    try {
                        tmpList.addAll(vo.dt.contentList);
                        DaoManager.insert(responseInfo, AllFragment.class.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Page 0 replaces the grid contents; later pages append to them.
                if (page == 0) {
                    adapter.replaceData(tmpList);
                } else {
                    adapter.appendData(tmpList);
                }

                // An empty result shows the empty view below the filter rows and turns
                // pull-to-refresh off; any non-empty result turns it back on.
                if (contentList.size() == 0) {
                    adjustEmptyLayoutMargin();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    ll_no.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableRefresh(true);
                }

                // A page shorter than 15 items is treated as the last one, so load-more is turned
                // off. The unfiltered list is not paged, so it always counts as the last one.
                if (tmpList.size() < 15 || !isSearching) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMore(false);
                } else if (tmpList.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                releaseRequests();
            }
        });
    }

    /**
     * Replays the last cached response for an offline first show, using the parser that matches
     * the current isSearching. Exceptions from parsing or from rebuilding the filter rows are not
     * caught here and reach the handler in onFirstShow.
     */
    private void loadFromCache() {
        DbBean dbBean = DaoManager.select(AllFragment.class.getName());
        if (dbBean != null) {
            if (page == 0) {
                contentList.clear();
            }

            List<ContentListBean> tmpList = new ArrayList<>();
            if (isSearching) {
                AllContentVO vo = AllContentVO.parse(dbBean.getJson());
                fillTitlesFromContent(vo);
                try {
                    tmpList.addAll(vo.dt.contentInfo.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AllVO vo = AllVO.parse(dbBean.getJson());
                fillTitlesFromAll(vo);
                try {
                    tmpList.addAll(vo.dt.contentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Adds items straight to contentList, the list handed to the adapter's constructor,
            // then redraws the whole grid.
            contentList.addAll(tmpList);
            adapter.notifyDataSetChanged();

            if (contentList.size() == 0) {
                adjustEmptyLayoutMargin();
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            } else {
                ll_no.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no cached row, shows the same variant onFirstShow uses when the cache load
            // throws.
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_title.setLayoutManager(layoutManager);
        titleAdapter = new ChildAllTitleAdapter(childActivity);
        titleAdapter.setOnSelectListener(this);
        rv_title.setAdapter(titleAdapter);

        // Three columns for the content grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(childActivity, 3);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChildAllAdapter(childActivity, contentList);
        adapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Rebuilds the filter rows from a search response and marks the child whose id equals the
     * value already in requestParams for that row, so picks stay highlighted after a reload. keyId
     * starts empty on every rebuild, so earlier picks persist only through requestParams. type is
     * the row's position in the response.
     */
    private void fillTitlesFromContent(AllContentVO contentVO) {
        titleList.clear();
        for (int i = 0; i < contentVO.dt.tagList.size(); i++) {
            AllTitleVO titleVO = new AllTitleVO();
            titleVO.tag = contentVO.dt.tagList.get(i).param;
            titleVO.keyId = "";
            titleVO.type = i;
            titleVO.typeId = contentVO.dt.tagList.get(i).typeId;

            List<AllTitleSonVO> allTitleSonVOS = new ArrayList<>();
            for (TagListBean.ChildrenTagListBean c : contentVO.dt.tagList.get(i).childrenTagList) {
                AllTitleSonVO sonVO = new AllTitleSonVO();
                sonVO.isSelect = requestParams.get(titleVO.tag) != null && Objects.requireNonNull(requestParams.get(titleVO.tag)).equals(c.id);
                sonVO.name = c.name;
                sonVO.id = c.id;
                allTitleSonVOS.add(sonVO);
            }
            titleVO.allTitleSonVOList = allTitleSonVOS;
            titleList.add(titleVO);
        }
        titleAdapter.clear();
        titleAdapter.setAlwaysResetScroll(false);
        titleAdapter.addAll(titleList);
    }

    private void applyTitleStyle() {
        tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.children_title));
        tv_title.setCompoundDrawables(null, null, null, null);
        iv_search.setImageResource(R.mipmap.children);
        ll_no.setBackgroundResource(R.color.nodata);
    }

    /**
     * Same rebuild for the unfiltered response, with no child marked and the title adapter told to
     * always reset its scroll.
     */
    private void fillTitlesFromAll(AllVO vo) {
        titleList.clear();
        for (int i = 0; i < vo.dt.tagList.size(); i++) {
            AllTitleVO titleVO = new AllTitleVO();
            titleVO.keyId = "";
            titleVO.tag = vo.dt.tagList.get(i).param;
            titleVO.type = i;
            titleVO.typeId = vo.dt.tagList.get(i).typeId;

            List<AllTitleSonVO> allTitleSonVOS = new ArrayList<>();
            for (TagListBean.ChildrenTagListBean c : vo.dt.tagList.get(i).childrenTagList) {
                AllTitleSonVO sonVO = new AllTitleSonVO();
                sonVO.name = c.name;
                sonVO.id = c.id;
                allTitleSonVOS.add(sonVO);
            }
            titleVO.allTitleSonVOList = allTitleSonVOS;
            titleList.add(titleVO);
        }
        titleAdapter.clear();
        titleAdapter.setAlwaysResetScroll(true);
        titleAdapter.addAll(titleList);
    }

    private void applyTitleFont() {
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    /**
     * Replaces the list instead of clearing it, giving three empty slots in the fixed order
     * onTitleSonSelected writes.
     */
    private void resetSelectedTags() {
        selectedTags = new ArrayList<>();
        for (int i = 0; i < 3; i++) selectedTags.add("");
    }

    private void initRefreshListeners() {
        // Pull-to-refresh reloads page 0 in the current mode and re-enables load-more; offline, it
        // only ends the spinner so that it does not hang.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestContent();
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
                    // Advanced before the request; onFail steps it back if the load fails.
                    page++;
                    requestContent();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Places the empty view under the filter rows. Its top margin is the full scroll height of
     * rv_title plus the dp_86 dimension, so 400 px of rows and a 250 px dimension give a 650 px
     * margin.
     */
    private void adjustEmptyLayoutMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_no.getLayoutParams();
        params.setMargins(0, rv_title.computeVerticalScrollRange() + childActivity.getResources().getDimensionPixelSize(R.dimen.dp_86), 0, 0);
        ll_no.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tapping the empty view retries the request with the current mode, page and filters.
     */
    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_no) {
            if (NetworkUtils.isConnected()) {
                requestContent();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        }
    }
}
