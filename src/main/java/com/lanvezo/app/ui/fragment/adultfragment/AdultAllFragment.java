/*
 * Shows a filterable three-column content grid beneath rows of filter options, fetched from a
 * content service and cached for offline use. On first show, an unfiltered request (or the cached
 * copy when offline) supplies the option rows and the first items. Building those rows then
 * selects a default option through onTitleSelected, which switches to the filtered search
 * endpoint. Selections accumulate in filterParams and selectedTags, and each successful response
 * rebuilds the option rows and the grid. Pull-to-refresh restarts at page 0 and load-more advances
 * the page; onNetworkAvailable refreshes after a long hide and resets the filters unless a search
 * or detail launch set skipRefresh.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.lanvezo.app.adapter.AdultAllAdapter;
import com.lanvezo.app.adapter.AdultAllTitleAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.AllTitleSonVO;
import com.lanvezo.app.model.bean.AllTitleVO;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.AllContentVO;
import com.lanvezo.app.model.databean.AllVO;
import com.lanvezo.app.model.databean.ContentListBean;
import com.lanvezo.app.model.databean.TagListBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.AllFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Listens to both adapters: option taps arrive in onTitleSelected, and grid taps and scroll
 * requests arrive in onItemClick and onLoadMore2.
 */
public class AdultAllFragment extends LazyFragment implements AdultAllTitleAdapter.AdultTitleSelectListener, AdultAllAdapter.AdultItemListener {

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;


    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_search)
    public ImageView iv_search;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.lin_refresh)
    public LinearLayout lin_refresh;

    public AdultAllAdapter contentAdapter;


    /**
     * The same instance is handed to contentAdapter in initRecyclerViews; responses clear it at
     * page 0, and the empty-state checks read its size.
     */
    public List<ContentListBean> contentList = new ArrayList<>();

    public AdultAllTitleAdapter titleAdapter;
    public int type;


    @BindView(R.id.text_select)
    public TextView text_select;

    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    /**
     * One AllTitleVO per option row from the latest parse, rebuilt on every response;
     * onTitleSelected walks it to refill filterParams.
     */
    public List<AllTitleVO> titleList = new ArrayList<>();
    @BindView(R.id.fl)
    public FrameLayout fl;

    @BindView(R.id.lin_top)
    public LinearLayout lin_top;

    /**
     * Zero-based page index, sent only in filtered mode; load-more increments it and a failed
     * request rolls it back.
     */
    public int page = 0;
    /**
     * isFiltered picks both the endpoint and the parser (AllContentVO vs AllVO); isExpend, read
     * from arguments, picks the default selection in buildAllTitles.
     */
    public boolean isExpend, isFiltered = false;
    /**
     * Request body: row key to selected option id for each touched row, plus page and limit in
     * filtered mode; buildContentTitles reads it back to mark selected options.
     */
    public Map<String, Object> filterParams = new HashMap<>();

    /**
     * Four label slots: main tag, sub tag, production place, and any other row; they are joined
     * into the text_select label.
     */
    public List<String> selectedTags;
    public String selectedText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adult_all;
    }

    @BindView(R.id.nesv)
    public NestedScrollView nesv;

    @Override
    public void initView() {
        // Arguments are optional; without them type stays 0 and isExpend stays false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type", 0);
            isExpend = arguments.getBoolean("isexpend", false);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lin_refresh.getLayoutParams();
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) text_select.getLayoutParams();

        lin_top.setVisibility(View.GONE);

        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }

        //搜索
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the next onNetworkAvailable, on return from search, from wiping the
                // current filters.
                skipRefresh = true;
                AdultsearchActivity.launch(getContext(), "全部", "");
            }
        });

        // initRecyclerViews must run before any response arrives because the callbacks use both
        // adapters, and initSelectedTags must run before onTitleSelected, which writes slots 0 to
        // 3.
        initIcons();
        initTypeface();
        initRecyclerViews();
        initRefreshListeners();
        initSelectedTags();
        // Past dp_150 while scrolling down, the sticky filter label appears; above it while
        // scrolling up, the label hides. Scrolling in the other direction leaves it as it is, and
        // the background follows isFeatureDisabled.
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("scroll", "---" + scrollY + "--" + oldScrollY + "---" + getResources().getDimensionPixelSize(R.dimen.dp_150));
                if (scrollY > oldScrollY) {
                    //往下滑动
                    if (scrollY >= getResources().getDimensionPixelSize(R.dimen.dp_150)) {
                        text_select.setVisibility(View.VISIBLE);
                        text_select.setBackgroundResource(!BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary : R.drawable.shap_all_top);
                    }
                } else if (scrollY < oldScrollY) {
                    //往上滑动
                    if (scrollY < getResources().getDimensionPixelSize(R.dimen.dp_150)) {
                        text_select.setVisibility(View.GONE);
                        text_select.setBackgroundResource(!BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary : R.drawable.shap_all_top);
                    }
                }
            }
        });
        text_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sticky label returns to the top, where the option rows are.
                nesv.scrollTo(0, 0);
            }
        });


    }


    private void initTypeface() {
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }


    @Override
    public void onFirstShow() {
        // Online it fetches; offline it falls back to the cache, and any parse failure shows the
        // same state 2 panel as an empty cache.
        if (NetworkUtils.isConnected()) {
            requestContent();
        } else {
            try {
                loadFromCache();
            } catch (Exception e) {
                e.printStackTrace();
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears every selection and requests the unfiltered list. That response rebuilds the rows and
     * applies the default selection again, so the screen ends up filtered once more.
     */
    private void resetFilters() {
        isFiltered = false;
        page = 0;
        text_select.setText("筛选");
        filterParams.clear();
        initSelectedTags();
        nesv.scrollTo(0, 0);

        requestContent();
    }


    /**
     * 请求后台数据
     */
    private void requestContent() {
        // Paging keys go in only for the search endpoint; the unfiltered request posts
        // filterParams as it stands, which is empty after a reset or on first show.
        if (isFiltered) {
            filterParams.put("page", page);
            filterParams.put("limit", 15);
        }

        ApiRequest.postJsonFiltered(false, isFiltered ? "https://api.media.example/cms/api/c/allcontent/search" : "https://api.media.example/cms/api/c/allcontent", filterParams, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                activity.dismissDialogs();
                // Undoes the increment made by load-more, e.g. page 2 becomes 3 on load-more and
                // drops back to 2 on failure, so a retry asks for the same page.
                if (page > 0) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    contentAdapter.refresh();
                    contentAdapter.notifyDataSetChanged();

                    // Shows the panel with state 1 and leaves pull and load-more spinners closing
                    // after a 1000 ms delay.
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onSuccess(String data) {
                // With no refreshLayout, only the dialog is dismissed and no list or view is
                // touched.
                if (refreshLayout == null) {
                    activity.dismissDialogs();
                    return;
                }
                refreshLayout.finishRefresh(1000);
                // Page 0 means a fresh result set, so earlier items are dropped before the new
                // ones go in.
                if (page == 0) {
                    contentList.clear();
                }
                List<ContentListBean> allList = new ArrayList<>();
                if (isFiltered) {
                    AllContentVO vo = AllContentVO.parse(data);
                    buildContentTitles(vo);
                    try {
                        // Both modes store the raw JSON under AllFragment's class name, the key
                        // loadFromCache reads, so the cache holds whichever response succeeded
                        // last.
                        DaoManager.insert(data, AllFragment.class.getName());
                        allList.addAll(vo.dt.contentInfo.data);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AllVO vo = AllVO.parse(data);
                    buildAllTitles(vo);
                    try {
                        DaoManager.insert(data, AllFragment.class.getName());
                        allList.addAll(vo.dt.contentList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Page 0 replaces the adapter's items; later pages append.
                if (page == 0) {
                    contentAdapter.setItems(allList);
                } else {
                    contentAdapter.appendItems(allList);
                }

                // With nothing to show, the panel is pushed below the option rows and
                // pull-to-refresh is turned off; tapping the panel (onViewClick) is then the retry
                // path.
                if (contentList.size() == 0) {
                    updateEmptyMargin();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    ll_no.setVisibility(View.INVISIBLE);
                    refreshLayout.setEnableRefresh(true);
                }
                // A page shorter than the 15-item limit means no more data. For example, 9 items
                // disables load-more, while 15 keeps it on. The unfiltered list is not paged, so it
                // always counts as the last one.
                if (allList.size() < 15 || !isFiltered) {
                    refreshLayout.setEnableLoadMore(false);   //判断是否有更多数据
                    refreshLayout.finishLoadMore(false);
                } else if (allList.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);   //判断是否有更多数据
                    refreshLayout.finishLoadMore(1000);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                // The dialog is dismissed only after all view updates on this path.
                activity.dismissDialogs();
            }
        });
    }

    /**
     * Parses the cached JSON according to the current isFiltered; on first show that is false, so
     * it reads an AllVO. buildAllTitles then calls onTitleSelected, which returns early offline
     * with a toast, so the cached items stay on screen.
     */
    private void loadFromCache() {
        DbBean fileButton = DaoManager.select(AllFragment.class.getName());
        if (fileButton != null) {
            if (page == 0) {
                contentList.clear();
            }
            List<ContentListBean> allList = new ArrayList<>();
            if (isFiltered) {
                AllContentVO vo = AllContentVO.parse(fileButton.getJson());
                buildContentTitles(vo);
                try {
                    allList.addAll(vo.dt.contentInfo.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AllVO vo = AllVO.parse(fileButton.getJson());
                buildAllTitles(vo);
                try {
                    allList.addAll(vo.dt.contentList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unlike onSuccess, cached items go straight into contentList, followed by a full
            // notify.
            contentList.addAll(allList);
            contentAdapter.notifyDataSetChanged();

            if (contentList.size() == 0) {
                updateEmptyMargin();
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            } else {
                ll_no.setVisibility(View.INVISIBLE);
            }

        } else {
            // No cached row exists, so only the state 2 panel is shown.
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the panel's top margin to the full height of the option rows plus dp_10, e.g. 400 px of
     * rows and a 30 px dp_10 give a 430 px margin.
     */
    private void updateEmptyMargin() {
        ViewGroup.MarginLayoutParams mLayoutParams =
                (ViewGroup.MarginLayoutParams) ll_no.getLayoutParams();
        mLayoutParams.setMargins(0,
                rv_title.computeVerticalScrollRange() + getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
        ll_no.requestLayout();
    }

    /**
     * Option rows use a vertical list and content uses a 3-column grid; both adapters report back
     * to this fragment.
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        rv_title.setLayoutManager(layoutManager1);
        titleAdapter = new AdultAllTitleAdapter(getContext());
        titleAdapter.setOnSelectListener(this);
        rv_title.setAdapter(titleAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        contentAdapter = new AdultAllAdapter(getContext(), contentList);
        contentAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(contentAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initRefreshListeners() {
        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestContent();
                } else {
                    refreshLayout.finishRefresh(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        //加载事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    page++;
                    requestContent();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Four empty slots mean nothing is chosen, which onTitleSelected renders as "全部".
     */
    private void initSelectedTags() {
        selectedTags = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            selectedTags.add("");
        }
    }

    /**
     * Also called from each onNetworkAvailable, so the search icon and panel background follow
     * isFeatureDisabled. The new MATCH_PARENT params replace ll_no's old ones, dropping any top
     * margin updateEmptyMargin set. Failures are only logged.
     */
    private void initIcons() {
        try {
            Drawable drawable_arrow = ContextCompat.getDrawable(getContext(), R.mipmap.tabbottom_icon);
            drawable_arrow.setBounds(0, 0, drawable_arrow.getMinimumWidth(), drawable_arrow.getMinimumHeight());
            tv_title.setCompoundDrawables(null, null, null, drawable_arrow);

            iv_search.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ll_no.setLayoutParams(lp);
            ll_no.setBackgroundColor(BesApplication.getInstance().isFeatureDisabled() ? ContextCompat.getColor(getContext(), R.color.black18) : ContextCompat.getColor(getContext(), R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * keyId starts empty on every rebuilt row, so a later onTitleSelected re-puts only the tapped
     * row; the other rows' earlier entries stay in filterParams.
     */
    private void buildContentTitles(AllContentVO contentVO) {
        titleList.clear();
        for (int i = 0; i < contentVO.dt.tagList.size(); i++) {
            AllTitleVO titleVO = new AllTitleVO();
            titleVO.tag = contentVO.dt.tagList.get(i).param;
            titleVO.keyId = "";
            // type is the row's position in the response's tag list.
            titleVO.type = i;
            titleVO.typeId = contentVO.dt.tagList.get(i).typeId;
            List<AllTitleSonVO> allTitleSonVOS = new ArrayList<>();

            for (TagListBean.ChildrenTagListBean tagListBean : contentVO.dt.tagList.get(i).childrenTagList) {
                AllTitleSonVO sonVO = new AllTitleSonVO();
                // An option is marked when filterParams holds its id under the row key; a row with
                // no entry has nothing marked.
                sonVO.isSelect = filterParams.get(titleVO.tag) != null && Objects.requireNonNull(filterParams.get(titleVO.tag)).equals(tagListBean.id);
                sonVO.name = tagListBean.name;
                sonVO.id = tagListBean.id;
                allTitleSonVOS.add(sonVO);
            }
            titleVO.allTitleSonVOList = allTitleSonVOS;
            titleList.add(titleVO);
        }
        titleAdapter.clear();
        titleAdapter.setScrollToTop(false);
        titleAdapter.addAll(titleList);
    }

    /**
     * Rebuilds rows from the unfiltered response without marking any option, then applies a
     * default selection that starts the filtered request.
     */
    private void buildAllTitles(AllVO allVO) {
        titleList.clear();
        for (int i = 0; i < allVO.dt.tagList.size(); i++) {
            AllTitleVO titleVO = new AllTitleVO();
            titleVO.keyId = "";
            titleVO.tag = allVO.dt.tagList.get(i).param;
            titleVO.type = i;
            titleVO.typeId = allVO.dt.tagList.get(i).typeId;
            List<AllTitleSonVO> allTitleSonVOS = new ArrayList<>();

            for (TagListBean.ChildrenTagListBean tagListBean : allVO.dt.tagList.get(i).childrenTagList) {
                AllTitleSonVO sonVO = new AllTitleSonVO();
                sonVO.name = tagListBean.name;
                sonVO.id = tagListBean.id;
                allTitleSonVOS.add(sonVO);
            }
            titleVO.allTitleSonVOList = allTitleSonVOS;
            titleList.add(titleVO);
        }
        titleAdapter.clear();
        titleAdapter.setScrollToTop(true);
        titleAdapter.addAll(titleList);

        if (isExpend) {
            //预选付费筛选中 id 为 7 的选项
            try {
                // If no paymentFilter row or no option with that id exists, nothing is selected
                // and the list stays unfiltered.
                for (int i = 0; i < titleList.size(); i++) {
                    if (titleList.get(i).tag.equals("paymentFilter")) {
                        for (int j = 0; j < titleList.get(i).allTitleSonVOList.size(); j++) {
                            if ("7".equals(titleList.get(i).allTitleSonVOList.get(j).id)) {
                                onTitleSelected(titleList.get(i), titleList.get(i).allTitleSonVOList.get(j));
                            }
                        }
                        // Only the first paymentFilter row is searched.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Picks the first option of the first row, which switches to filtered mode and
            // requests page 0.
            onTitleSelected(titleList.get(0), titleList.get(0).allTitleSonVOList.get(0));
        }
    }

    /**
     * hasResumed stays false until the first onNetworkAvailable, so that first call never resets
     * filters. lastPauseTime of 0 means no refresh is pending. skipRefresh is set by search and
     * detail launches.
     */
    public boolean hasResumed = false;
    public long lastPauseTime;
    public boolean skipRefresh = false;

    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The empty/error panel doubles as a retry button, reusing the current mode and page.
            case R.id.ll_no:

                if (NetworkUtils.isConnected()) {
                    requestContent();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Hide time, compared in onNetworkAvailable to decide on an auto-refresh.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onNetworkAvailable() {
        try {
            long currentTime = System.currentTimeMillis();
            // The long multiply avoids int overflow. E.g. with cacheSeconds 60 the limit is 60000
            // ms, so a 90 s hide triggers autoRefresh and a scroll to top. Zeroing lastPauseTime
            // limits this to one refresh per hide.
            if (lastPauseTime > 0 && currentTime - lastPauseTime > AppConfig.cacheSeconds * 1000L && refreshLayout != null) {
                Log.e("refreshLayout", "刷新");
                refreshLayout.autoRefresh();
                if (nesv != null) {
                    nesv.scrollTo(0, 0);
                }
                lastPauseTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On later calls the filters are reset unless a search or detail launch just set
        // skipRefresh, which is cleared here either way.
        if (hasResumed && !skipRefresh) {
            resetFilters();
        }
        skipRefresh = false;
        hasResumed = true;

        initIcons();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onTitleSelected(AllTitleVO parentTitleVOBean, AllTitleSonVO sonBean) {
        // Offline taps return before any state changes, so the visible selection stays as it was.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }


        // A main-tag choice also clears the three dependent slots; the other rows only set their
        // own slot, and "全部" empties it.
        if (parentTitleVOBean.tag.equals("tags")) {
            if (sonBean.name.equals("全部")) {
                selectedTags.set(0, "");
                selectedTags.set(1, "");
                selectedTags.set(2, "");
                selectedTags.set(3, "");
            } else {
                selectedTags.set(0, sonBean.name);
                selectedTags.set(1, "");
                selectedTags.set(2, "");
                selectedTags.set(3, "");
            }
        } else if (parentTitleVOBean.tag.equals("subTags")) {
            if (sonBean.name.equals("全部")) {
                selectedTags.set(1, "");
            } else {
                selectedTags.set(1, sonBean.name);
            }
        } else if (parentTitleVOBean.tag.equals("productionPlace")) {
            if (sonBean.name.equals("全部")) {
                selectedTags.set(2, "");
            } else {
                selectedTags.set(2, sonBean.name);
            }
        } else {
            if (sonBean.name.equals("全部")) {
                selectedTags.set(3, "");
            } else {
                selectedTags.set(3, sonBean.name);
            }
        }
        Log.e("tag", parentTitleVOBean.tag + "--" + sonBean.name);
        // Selection is exclusive within a row, and the row's keyId records the chosen id for the
        // filterParams loop.
        for (AllTitleSonVO sonVO : parentTitleVOBean.allTitleSonVOList) {
            sonVO.isSelect = false;
        }
        sonBean.isSelect = true;
        parentTitleVOBean.keyId = sonBean.id;
        // Scrolling of the option list is enabled only while the row just tapped is childrenSyrq.
        titleAdapter.setScrollEnabled(false);
        if (parentTitleVOBean.tag.equals("childrenSyrq")) {
            titleAdapter.setScrollEnabled(true);
        }

        titleAdapter.setScrollToTop(false);
        titleAdapter.notifyDataSetChanged();
        // When the main tag row changed, every other non-empty row is forced to its first option
        // id, overwriting the keyId put just above. E.g. with subTags keyId "5" and first option
        // "0", the request carries "0".
        for (AllTitleVO titleVO : titleList) {
            if (!titleVO.keyId.equals("")) {
                filterParams.put(titleVO.tag, titleVO.keyId);
            }
            if (parentTitleVOBean.tag.equals("tags")) {
                if (!titleVO.tag.equals("tags") && !CollectionUtils.isEmpty(titleVO.allTitleSonVOList)) {
                    filterParams.put(titleVO.tag, titleVO.allTitleSonVOList.get(0).id);
                }
            }
        }
        // Any selection switches to the search endpoint from page 0; the label is computed after
        // the request is sent.
        isFiltered = true;
        page = 0;
        requestContent();


        // Joins the non-empty slots with "·", e.g. ["Drama", "", "Japan", ""] builds
        // "Drama·Japan·", and the trailing dot is then removed to give "Drama·Japan".
        selectedText = "";
        if (TextUtils.isEmpty(selectedTags.get(0)) && TextUtils.isEmpty(selectedTags.get(1)) && TextUtils.isEmpty(selectedTags.get(2)) && TextUtils.isEmpty(selectedTags.get(3))) {
            selectedText = "全部";
        } else {
            for (String s : selectedTags) {
                if (!TextUtils.isEmpty(s)) {
                    selectedText += s + "·";
                }
            }
            // Reached only when a slot is non-empty, so the string always ends with one "·" to
            // remove.
            selectedText = selectedText.substring(0, selectedText.length() - 1);
        }
        text_select.setText(selectedText);
    }


    @Override
    public void onItemClick(ContentListBean bean) {
        // Keeps the return from details from resetting filters; the details screen gets the item
        // id, its title and AllFragment's class name.
        skipRefresh = true;
        NewVideoDetailsActivity.startDetailsByArgs(getContext(), bean.contentId, "", bean.contentTitle, "全部", "全部", AllFragment.class.getName(), "");


    }


    /**
     * Adapter callback that scrolls the grid to the given position; failures are only logged.
     */
    @Override
    public void onLoadMore2(int position) {
        try {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
