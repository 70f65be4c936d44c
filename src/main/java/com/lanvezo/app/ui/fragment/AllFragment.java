/*
 * Shows a lazily loaded tab with a three-column content grid under a list of tag filter groups,
 * and fetches its data either unfiltered or, once a tag is picked, filtered and paged. A request
 * goes through requestData, which picks the endpoint and parser from isSearch. On success it
 * caches the raw response under this class name, rebuilds the tag groups into titleAdapter and
 * replaces or appends items in contentAdapter. Tag picks in onItemSelected write filter ids into
 * map, switch isSearch on, reset page and refetch. onNetworkAvailable clears all of that unless
 * goto_search shows the user only left for search or details.
 */
package com.lanvezo.app.ui.fragment;

import android.graphics.drawable.Drawable;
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
import com.lanvezo.app.adapter.AllAdapter;
import com.lanvezo.app.adapter.AllTitleAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.AllTitleSonVO;
import com.lanvezo.app.model.bean.AllTitleVO;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.AllContentVO;
import com.lanvezo.app.model.databean.AllVO;
import com.lanvezo.app.model.databean.ContentListBean;
import com.lanvezo.app.model.databean.TagListBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.SearchActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Both adapters call back into this fragment: tag clicks arrive in onItemSelected, grid clicks in
 * onItemClick, and appended pages in onDataAppended.
 */
public class AllFragment extends LazyFragment implements AllTitleAdapter.OnTitleSelectListener, AllAdapter.OnItemSelectListener {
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
    public AllTitleAdapter titleAdapter;
    public AllAdapter contentAdapter;
    /**
     * Rebuilt from each response's tagList, and onItemSelected then walks it to derive filter ids.
     */
    public List<AllTitleVO> titleList = new ArrayList<>();
    /**
     * The list handed to AllAdapter's constructor; it is cleared before page-0 data is added.
     */
    public List<ContentListBean> contentList = new ArrayList<>();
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
    /**
     * Zero-based page index, sent only with filtered requests; load-more raises it first and a
     * failed request lowers it again.
     */
    public int page = 0;
    public MainActivity mainActivity;
    /**
     * Chooses both the endpoint and the parser (AllContentVO vs AllVO), for requests and for the
     * cached copy alike.
     */
    public boolean isSearch = false;
    /**
     * Request parameters: filter ids keyed by each group's tag param, plus page and limit once
     * filtering is on; cleared on reset.
     */
    public Map<String, Object> map = new HashMap<>();
    /**
     * Three label slots joined into text_select: index 0 for "tags", 1 for "subTags", 2 for any
     * other group.
     */
    public List<String> selectTextList;
    public String text;
    /**
     * Set just before leaving for search or a details screen, so the next onNetworkAvailable keeps
     * the current filters.
     */
    public boolean goto_search = false;
    /**
     * Stays false until the first onNetworkAvailable, so that first call only sets flags and does
     * not reset or refetch.
     */
    public boolean isFirst = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all;
    }

    @Override
    public void initView() {
        if (ll_no != null)
            ll_no.setVisibility(View.GONE);
        // The cast throws ClassCastException if the host activity is not a MainActivity;
        // mainActivity is used as the context throughout.
        mainActivity = (MainActivity) getActivity();
        // goto_search is set before launching so returning from search does not wipe the chosen
        // filters.
        ll_search.setOnClickListener(v -> {
            goto_search = true;
            SearchActivity.launch(mainActivity, "全部");
        });
        if (AppConfig.isModeOne()) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.tabbottom_icon);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(null, null, null, drawable);
            iv_search.setImageResource(R.mipmap.home_newsearch);
            ll_no.setBackgroundResource(BesApplication.getInstance().isSus() ? R.color.blackordinary_night : R.color.blackordinary);
        } else {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.children_title));
            tv_title.setCompoundDrawables(null, null, null, null);
            iv_search.setImageResource(R.mipmap.children);
            ll_no.setBackgroundResource(R.color.nodata);
        }
        // These must run before any callback: the listeners call requestData, which needs
        // contentAdapter, and onItemSelected writes into selectTextList.
        initEmptyState();
        initRecyclerViews();
        initRefreshListeners();
        initSelectedTags();
        // In mode one, the floating filter label appears once a downward scroll reaches the dp_150
        // threshold and hides on an upward scroll below it; with a 450 px threshold, moving from
        // 440 to 460 shows it and moving from 460 to 430 hides it.
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("scroll", "---" + scrollY + "--" + oldScrollY + "---" + mainActivity.getResources().getDimensionPixelSize(R.dimen.dp_150));
                if (AppConfig.isModeOne()) {
                    if (scrollY > oldScrollY) {
                        if (scrollY >= mainActivity.getResources().getDimensionPixelSize(R.dimen.dp_150)) {
                            text_select.setVisibility(View.VISIBLE);
                            text_select.setBackgroundResource(R.drawable.shap_all_top);
                        }
                    } else {
                        if (scrollY < oldScrollY) {
                            if (scrollY < mainActivity.getResources().getDimensionPixelSize(R.dimen.dp_150)) {
                                text_select.setVisibility(View.GONE);
                                text_select.setBackgroundResource(R.drawable.shap_all_top);
                            }
                        }
                    }
                }
            }
        });
        text_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to the top also fires the scroll listener with a smaller scrollY, so the
                // label hides again.
                nesv.scrollTo(0, 0);
            }
        });
    }

    private void initEmptyState() {
    }

    private void initRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_title.setLayoutManager(linearLayoutManager);
        titleAdapter = new AllTitleAdapter(mainActivity);
        titleAdapter.setOnSelectListener(this);
        rv_title.setAdapter(titleAdapter);

        // Three items per row in the content grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        contentAdapter = new AllAdapter(mainActivity, contentList);
        contentAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(contentAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0 and re-enables load-more, which onSuccess may
                // have switched off after a short page.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestData();
                } else {
                    // Offline, the spinner is stopped at once because no request will finish it.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // The page is raised only when a request will actually be sent; onFail lowers
                    // it again if that request fails.
                    page++;
                    requestData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    @Override
    public void onFirstShow() {
        // Offline, the last cached response is shown instead; any exception while loading it falls
        // back to empty state 2.
        if (NetworkUtils.isConnected()) {
            requestData();
        } else {
            try {
                loadCachedData();
            } catch (Exception e) {
                e.printStackTrace();
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCachedData() {
        // Reads whichever response was last cached under this class name; it is parsed with the
        // parser that matches the current isSearch.
        DbBean dbBean = DaoManager.select(AllFragment.class.getName());
        if (dbBean != null) {
            if (page == 0) {
                contentList.clear();
            }
            List<ContentListBean> list = new ArrayList<>();
            if (isSearch) {
                AllContentVO allContentVO = AllContentVO.parse(dbBean.getJson());
                bindContentTagList(allContentVO);
                // A response lacking the dt or contentInfo nodes throws here; the exception is
                // caught, the list stays empty and the empty panel appears.
                try {
                    list.addAll(allContentVO.dt.contentInfo.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AllVO allContentVO = AllVO.parse(dbBean.getJson());
                bindAllTagList(allContentVO);
                try {
                    list.addAll(allContentVO.dt.contentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            contentList.addAll(list);
            contentAdapter.notifyDataSetChanged();
            if (contentList.size() == 0) {
                adjustEmptyLayoutMargin();
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE still hides the panel but keeps its place in the layout.
                ll_no.setVisibility(View.INVISIBLE);
            }
        } else {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private void requestData() {
        // Only filtered requests are paged; the unfiltered endpoint gets map as it stands, which
        // is empty after a reset.
        if (isSearch) {
            map.put("page", page);
            map.put("limit", 15);
        }
        String url = isSearch ? "https://api.example/cms/api/c/allcontent/search" : "https://api.example/cms/api/c/allcontent";
        ApiRequest.request(false, url, map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                releaseRequests();
                if (page > 0) {
                    // Rolls back the load-more increment so the next attempt asks for the same
                    // page: a failed page 3 leaves page at 2, and load-more requests 3 again.
                    page--;
                }
                // unbind nulls refreshLayout when the view is destroyed, so a response that
                // arrives later touches no views.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    contentAdapter.refreshItems();
                    contentAdapter.notifyDataSetChanged();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (refreshLayout == null) {
                    releaseRequests();
                    return;
                }
                refreshLayout.finishRefresh();
                if (page == 0) {
                    contentList.clear();
                }
                List<ContentListBean> list = new ArrayList<>();
                if (isSearch) {
                    AllContentVO allContentVO = AllContentVO.parse(result);
                    bindContentTagList(allContentVO);
                    try {
                        // The raw response is cached before items are extracted; if the insert
                        // throws, addAll is skipped too and this page adds no items.
                        DaoManager.insert(result, AllFragment.class.getName());
                        list.addAll(allContentVO.dt.contentInfo.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AllVO allContentVO = AllVO.parse(result);
                    bindAllTagList(allContentVO);
                    try {
                        DaoManager.insert(result, AllFragment.class.getName());
                        list.addAll(allContentVO.dt.contentList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Page 0 replaces the grid contents; later pages are appended.
                if (page == 0) {
                    contentAdapter.replaceItems(list);
                } else {
                    contentAdapter.appendItems(list);
                }
                if (contentList.size() == 0) {
                    adjustEmptyLayoutMargin();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                    // With no items, pull-to-refresh is switched off, so tapping the empty panel
                    // (onViewClick) is how to retry.
                    refreshLayout.setEnableRefresh(false);
                } else {
                    ll_no.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableRefresh(true);
                }

                // 15 matches the limit sent with filtered requests, so a shorter page counts as
                // the last one: 15 items keep load-more on, 14 turn it off. The unfiltered list
                // is not paged, so it always counts as the last one.
                if (!isSearch || list.size() < 15) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMore(false);
                } else if (list.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                releaseRequests();
            }
        });
    }

    @Override
    public void onNetworkAvailable() {
        // Tracking and the cast title run on every call; the reset below runs only on a later call
        // that does not follow a trip to search or details.
        EventTracker.trackPageView(mainActivity, "全部");
        CastManager.getInstance().setCurrentTitle("全部");
        if (isFirst && !goto_search) {
            // Drops all filters and reloads the unfiltered list from the top: isSearch, page,
            // label, map and label slots all return to their start values.
            isSearch = false;
            page = 0;
            text_select.setText("筛选");
            map.clear();
            initSelectedTags();
            nesv.scrollTo(0, 0);
            requestData();
        }
        // Cleared on every call, so one return from a details screen keeps the filters and the
        // next call resets them.
        goto_search = false;
        isFirst = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initSelectedTags() {
        // Always exactly three slots, one per label index used in onItemSelected.
        selectTextList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            selectTextList.add("");
        }
    }

    /**
     * Rebuilds the groups from a filtered response, marking a child selected when map holds its id
     * under the group's tag param; type is the group's index in tagList.
     */
    private void bindContentTagList(AllContentVO allContentVO) {
        titleList.clear();
        for (int i = 0; i < allContentVO.dt.tagList.size(); i++) {
            AllTitleVO allTitleVO = new AllTitleVO();
            allTitleVO.tag = allContentVO.dt.tagList.get(i).param;
            allTitleVO.keyId = "";
            allTitleVO.type = i;
            allTitleVO.typeId = allContentVO.dt.tagList.get(i).typeId;
            List<AllTitleSonVO> allTitleSonVOS = new ArrayList<>();
            for (TagListBean.ChildrenTagListBean c : allContentVO.dt.tagList.get(i).childrenTagList) {
                AllTitleSonVO allTitleSon = new AllTitleSonVO();
                // map.get is checked for null first, so groups with no filter entry have no child
                // selected.
                allTitleSon.isSelect = map.get(allTitleVO.tag) != null && Objects.requireNonNull(map.get(allTitleVO.tag)).equals(c.id);
                allTitleSon.name = c.name;
                allTitleSon.id = c.id;
                allTitleSonVOS.add(allTitleSon);
            }
            allTitleVO.allTitleSonVOList = allTitleSonVOS;
            titleList.add(allTitleVO);
        }
        titleAdapter.clear();
        // The filtered rebuild keeps the title list's scroll position, while bindAllTagList asks
        // for scroll on reset.
        titleAdapter.setScrollOnReset(false);
        titleAdapter.addAll(titleList);
    }

    /**
     * Rebuilds the groups from an unfiltered response; no child is marked selected because no
     * filters apply yet.
     */
    private void bindAllTagList(AllVO allVO) {
        titleList.clear();
        for (int i = 0; i < allVO.dt.tagList.size(); i++) {
            AllTitleVO allTitleVO = new AllTitleVO();
            allTitleVO.keyId = "";
            allTitleVO.tag = allVO.dt.tagList.get(i).param;
            allTitleVO.type = i;
            allTitleVO.typeId = allVO.dt.tagList.get(i).typeId;
            List<AllTitleSonVO> allTitleSonVOS = new ArrayList<>();
            for (TagListBean.ChildrenTagListBean c : allVO.dt.tagList.get(i).childrenTagList) {
                AllTitleSonVO allTitleSon = new AllTitleSonVO();
                allTitleSon.name = c.name;
                allTitleSon.id = c.id;
                allTitleSonVOS.add(allTitleSon);
            }
            allTitleVO.allTitleSonVOList = allTitleSonVOS;
            titleList.add(allTitleVO);
        }
        titleAdapter.clear();
        titleAdapter.setScrollOnReset(true);
        titleAdapter.addAll(titleList);
    }

    @Override
    public void onItemSelected(AllTitleVO vo, AllTitleSonVO son) {
        // Offline, the pick is ignored apart from a toast, so the selection, map and label stay
        // unchanged.
        if (NetworkUtils.isConnected()) {
            // Choosing in "tags" empties the two lower slots, since a new top tag makes the lower
            // picks stale; "全部" there clears all three.
            if (vo.tag.equals("tags")) {// 标签 标签选择全部 清空标签内容
                if (son.name.equals("全部")) {
                    selectTextList.set(0, "");
                    selectTextList.set(1, "");
                    selectTextList.set(2, "");
                } else {
                    selectTextList.set(0, son.name);
                    selectTextList.set(1, "");
                    selectTextList.set(2, "");
                }
            } else if (vo.tag.equals("subTags")) {
                if (son.name.equals("全部")) {
                    selectTextList.set(1, "");
                } else {
                    selectTextList.set(1, son.name);
                }
            } else {
                if (son.name.equals("全部")) {
                    selectTextList.set(2, "");
                } else {
                    selectTextList.set(2, son.name);
                }
            }
            Log.e("tag", vo.tag + "--" + son.name);
            // Only one child per group can be selected: every sibling is cleared, then the picked
            // one is set and its id kept in keyId.
            Iterator<AllTitleSonVO> it = vo.allTitleSonVOList.iterator();
            while (it.hasNext()) {
                AllTitleSonVO s = it.next();
                s.isSelect = false;
            }
            son.isSelect = true;
            vo.keyId = son.id;

            // The title list scrolls on change only when the top group is picked: "tags" in mode
            // one, "childrenSyrq" otherwise.
            titleAdapter.setScrollOnChange(false);
            if (AppConfig.isModeOne()) {
                if (vo.tag.equals("tags")) {
                    titleAdapter.setScrollOnChange(true);
                }
            } else {
                if (vo.tag.equals("childrenSyrq")) {
                    titleAdapter.setScrollOnChange(true);
                }
            }
            titleAdapter.setScrollOnReset(false);
            titleAdapter.notifyDataSetChanged();

            // When the top group is picked, every other group's param is reset to its first
            // child's id, so each group needs at least one child or get(0) throws.
            for (AllTitleVO allTitleVO : titleList) {
                if (!allTitleVO.keyId.equals("")) {
                    map.put(vo.tag, allTitleVO.keyId);
                }
                if (AppConfig.isModeOne()) {
                    if (vo.tag.equals("tags")) {// 标签只添加keyID，其余选项不添加 keyID="" 直接赋值 allTitleSonVOList.get(0).id
                        if (!allTitleVO.tag.equals("tags")) {
                            map.put(allTitleVO.tag, allTitleVO.allTitleSonVOList.get(0).id);
                        }
                    }
                } else {
                    if (vo.tag.equals("childrenSyrq")) {
                        if (!allTitleVO.tag.equals("childrenSyrq")) {
                            map.put(allTitleVO.tag, allTitleVO.allTitleSonVOList.get(0).id);
                        }
                    }
                }
            }
            // Any pick switches to the filtered endpoint and restarts from page 0.
            isSearch = true;
            page = 0;
            requestData();

            // Non-empty slots are joined with "·" and the trailing separator is cut: slots "A",
            // "", "C" give "A·C·", then "A·C"; all empty gives "筛选".
            text = "";
            if (TextUtils.isEmpty(selectTextList.get(0)) && TextUtils.isEmpty(selectTextList.get(1)) && TextUtils.isEmpty(selectTextList.get(2))) {
                text = "筛选";
            } else {
                for (String s : selectTextList) {
                    if (!TextUtils.isEmpty(s))
                        text = text + s + "·";
                }
                text = text.substring(0, text.length() - 1);
            }
            text_select.setText(text);
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    @Override
    public void onItemClick(ContentListBean item) {
        // Keeps the filters when the user comes back from the details screen.
        goto_search = true;
        if (AppConfig.isModeOne()) {
            NewVideoDetailsActivity.startDetailsByArgs(mainActivity, item.contentId, "", item.contentTitle, "全部", "全部", "com.lanvezo.app.ui.fragment.AllFragment", "");
        } else {
            ChildNewVideoDetailsActivity.startSingleOrDetails(mainActivity, item.contentId, "", item.contentTitle, "全部", "全部", "com.lanvezo.app.ui.fragment.AllFragment", "");
        }
    }

    @Override
    public void onDataAppended(int firstNewPosition) {
        try {
            if (mRecyclerView != null) {
                // mRecyclerView is null once the view is unbound, so a late append does not scroll
                // anything.
                mRecyclerView.scrollToPosition(firstNewPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustEmptyLayoutMargin() {
        // 动态获取 rv_title 的高度，并用它来设置 ll_no 的 marginTop
        int marginTop = rv_title.computeVerticalScrollRange() +
                mainActivity.getResources().getDimensionPixelSize(R.dimen.dp_86);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_no.getLayoutParams();
        params.setMargins(0, marginTop, 0, 0);
        // setMargins changes the params object in place, so a layout pass has to be requested for
        // the new margin to show.
        ll_no.requestLayout();
    }

    @OnClick(R.id.ll_no)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                // Retries with the current page and isSearch, so after an empty first page it asks
                // for page 0 again.
                if (NetworkUtils.isConnected()) {
                    requestData();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }
}
