/*
 * Shows the user's collected media items as a two-column staggered grid with pull-to-refresh,
 * paging and a title search. onFirstShow sets up the layout, list, refresh and search bar, and
 * onNetworkAvailable starts a load. Refresh, load more, search, clearing the search field, tapping
 * the empty panel and onNetworkAvailable each set page, plus keyword for the two search paths, and
 * then call fetchCollectList. That method sends the request and merges the reply into items, the
 * list the adapter was built with. The empty panel ll_no is shown with code 1 on failure, 0 for an
 * empty first page and 2 when offline.
 */
package com.lanvezo.app.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.FlowPgcItemAdapter;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PgcCollectFragment extends LazyFragment {

    @BindView(R.id.lin_bottom)
    public LinearLayout lin_bottom;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.edit_search)
    public MyEditText edit_search;


    public FlowPgcItemAdapter adapter;
    public int pageCount = 0;
    /**
     * Backing list handed to the adapter. fetchCollectList clears it for page 0, appends later
     * pages and then notifies the adapter, so the grid only tracks this same list instance.
     */
    public List<SpotBean> items = new ArrayList<>();
    public List<String> keywords = new ArrayList<>();
    /**
     * Last value passed to setEditMode.
     */
    public boolean editMode = false;

    /**
     * Captured in onFirstShow. While it is null, setEditMode only stores the flag.
     */
    public RelativeLayout.LayoutParams layoutParams;

    /**
     * Zero-based page index sent to the server, with 10 items per page.
     */
    public int page = 0;

    /**
     * Title filter. When it is null or empty, no title parameter is sent.
     */
    public String keyword;
    public boolean loading = false;


    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artice_note;
    }

    @Override
    public void onFirstShow() {
        // setEditMode later mutates and reapplies this same params object.
        layoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        // The background colour depends on the application's isFeatureDisabled flag, read once
        // here.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary));
        // The empty panel covers the whole fragment.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The adapter is created before the refresh listeners exist, since any fetch they trigger
        // calls adapter.notifyDataSetChanged.
        initRecyclerView();
        initRefresh();
        initSearchBar();
    }

    private void initSearchBar() {
        edit_search.setClearIcon(R.mipmap.clearicon);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions return false so the
                // editor handles them as usual.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                        return true;
                }
                return false;
            }
        });
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                // Tapping the right-hand clear icon drops the title filter and reloads the first
                // page.
                keyword = "";
                page = 0;
                fetchCollectList();
                return false;
            }
        });
    }

    /**
     * Sends page, a fixed limit of 10, and title when keyword is non-empty. On success, page 0
     * replaces items and later pages append. Load more is switched off once items.size() reaches
     * the reply's count. For example, with a count of 23, pages 0 and 1 give 10 and 20 items, and
     * page 2 adds 3 to reach 23, which ends paging.
     */
    private void fetchCollectList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("title", keyword);
        }
        ApiRequest.request(false, "https://api.example/cms/api/pgcPage/focusPgcMediaListByUserId", params, new ApiCallback() {
            @Override
            public void onFail(String data) {
                // Both indicators are finished because either a refresh or a load more may have
                // started this request.
                try {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A failed first page shows the panel with code 1. A failed later page steps
                    // page back, so the next load more asks for the same page again.
                    if (page == 0 && ll_no != null) {
                        EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    } else if (page > 0) {
                        page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String data) {
                // The reply is parsed as a SpotBean: dt holds this page's items and count the
                // total available.
                SpotBean baseMdeia = GsonUtils.fromJson(data, SpotBean.class);
                if (page == 0) {
                    items.clear();
                }
                // The panel is hidden before the reply is checked; the else branch shows it again
                // if page 0 comes back empty.
                if (ll_no != null) {
                    ll_no.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
                if (baseMdeia != null && !ObjectUtils.isEmpty(baseMdeia.dt)) {
                    Log.e("startposition", items.size() + "---");
                    items.addAll(baseMdeia.dt);
                    adapter.notifyDataSetChanged();
                    if (items.size() >= baseMdeia.count) {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // An empty or unparsable reply leaves items untouched for later pages. For
                    // page 0 items were already cleared, so the panel with code 0 covers the empty
                    // grid.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page == 0 && ll_no != null) {
                        EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        edit_search.setHint("请输入视频标题");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//参数1是列数   //参数2是方向
        // GAP_HANDLING_NONE keeps items in the column where they were first placed instead of
        // moving them to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Side padding of 8dp converted to pixels; the decoration is given 4dp.
        int padding = SizeUtils.dp2px(8);
        rv.setPadding(padding, 0, padding, 0);
        SpacesItemDecoration decoration = new SpacesItemDecoration(SizeUtils.dp2px(4));
        rv.addItemDecoration(decoration);
        rv.setLayoutManager(layoutManager);
        // Change animations are disabled and the change duration set to 0, so updated items redraw
        // in place. The cast assumes the default animator is still installed and throws otherwise.
        DefaultItemAnimator animator = (DefaultItemAnimator) rv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.getItemAnimator().setChangeDuration(0);

        // Tells RecyclerView that adapter changes do not alter the list's own size, so data
        // updates do not relayout the container.
        rv.setHasFixedSize(true);
        adapter = new FlowPgcItemAdapter(getContext(), items, PgcCollectFragment.this.getFragmentManager());
        rv.setAdapter(adapter);
    }

    /**
     * When editing, reserves 60dp at the bottom of the list for lin_bottom; otherwise it removes
     * the margin. It does this by mutating the captured params and setting them again, so this has
     * no visual effect until onFirstShow has run.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (layoutParams != null) {
            if (editMode) {
                layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_60));
                rv.setLayoutParams(layoutParams);
                lin_bottom.setVisibility(View.VISIBLE);
                updateBottomBarVisibility(true);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                rv.setLayoutParams(layoutParams);
                lin_bottom.setVisibility(View.GONE);
                updateBottomBarVisibility(false);
            }
        }
    }

    private void updateBottomBarVisibility(boolean isVisible) {
    }


    /**
     * Hides the hosting MyCollectionActivity's edit control. The cast throws under any other host,
     * and the exception is only printed.
     */
    private void updateActivityEditMode() {
        try {
            ((MyCollectionActivity) getActivity()).setEditVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        EventTracker.trackPageView(getContext(), "我的收藏-笔记");
        // Each call records a page view and reloads from the first page; offline it shows the empty
        // panel with code 2 instead of loading.
        if (NetworkUtils.isConnected()) {
            page = 0;
            fetchCollectList();
        } else if (ll_no != null) {
            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private void initRefresh() {
        // Refresh turns load more back on first, because an earlier page may have switched it off
        // at the end of the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected())
                    fetchCollectList();
                else {
                    refreshLayout.finishRefresh();
                    ToastUtil.show("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is raised before the fetch; onFail lowers it again, so a failed load
                    // more retries the same page.
                    page++;
                    fetchCollectList();

                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.show("无法连接到网络");
                }
            }
        });
    }

    private void search() {
        page = 0;
        // Trimming turns whitespace-only input into an empty keyword, which searches with no title
        // filter.
        keyword = edit_search.getText().toString().trim();
        KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity());
        fetchCollectList();
    }


    @OnClick({R.id.iv_search, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                search();
                break;
            // Tapping the empty panel retries the first page with the current keyword.
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    fetchCollectList();
                } else {
                    ToastUtil.show("无法连接到网络");
                }
                break;
        }
    }

    /**
     * Whenever the fragment is marked visible to the user, the activity's edit control is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                updateActivityEditMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
