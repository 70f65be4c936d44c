/*
 * Shows the user's followed articles in a two-column staggered grid, loaded page by page (10 per
 * request) from a JSON endpoint, with title search, pull-to-refresh and load-more. The fields
 * page, keyword and spotList are shared by every path: search, refresh, the clear icon and a tap
 * on the empty view reset page to 0, load-more raises it, and the request callback clears the list
 * only when page is 0. The request callback uses the views and adapter that onFirstShow sets up.
 * setEditMode moves the grid up to make room for a bottom bar when the host activity switches to
 * editing.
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
import com.lanvezo.app.adapter.FlowTopicItemAdapter;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleNoteFragment extends LazyFragment {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.lin_bottom)
    public LinearLayout lin_bottom;
    @BindView(R.id.tv_num)
    public TextView tv_num;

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


    /**
     * Handed to the adapter in initRv; the request callback adds to this same list and then calls
     * notifyDataSetChanged.
     */
    public List<SpotBean> spotList = new ArrayList<>();
    public List<String> tagList = new ArrayList<>();
    public FlowTopicItemAdapter adapter;
    public int refreshCount = 0;


    public boolean isEdit = false;
    /**
     * Zero-based page index sent with each request; 0 means first page, the only case in which the
     * list is cleared and the empty view can appear.
     */
    public int page = 0;
    /**
     * Null or empty means no title filter is sent.
     */
    public String keyword;
    public boolean isPrepared = false;

    /**
     * Stays null until onFirstShow, so setEditMode only stores its flag before then.
     */
    public RelativeLayout.LayoutParams layoutParams;

    @Override
    public void initView() {

    }

    @Override
    public void onFirstShow() {
        // Kept so setEditMode can change the grid's bottom margin later without reading the params
        // again.
        layoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        // The night colour is picked when isFeatureDisabled returns true.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled()? R.color.blackordinary_night:R.color.blackordinary));
        // The empty-state view covers the whole fragment.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        initRv();
        initRefreshLayout();
        initSearch();
    }


    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // A page view is recorded every time this callback runs, whether or not the request is
        // made.
        EventTracker.trackPageView(getContext(), "我的收藏-笔记");
        if (NetworkUtils.isConnected()) {
            HttpGetMyShotData();

        } else {
            if (ll_no != null) {
                // The offline case passes state code 2; the empty result and the failure paths
                // pass 0 and 1.
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artice_note;
    }


    private void initSearch() {
        edit_search.setClearIcon(R.mipmap.clearicon);
        // Only the IME search action starts a search; returning true consumes it, and other
        // actions fall through to default handling.
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The clear icon drops the filter and reloads the first page without a title parameter.
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                keyword = "";
                page = 0;
                HttpGetMyShotData();

                return false;
            }
        });
    }

    /**
     * Builds the params from the current page and keyword, so callers must set those first; the
     * callback then merges the result into spotList and updates the refresh, load-more and
     * empty-view states.
     */
    private void HttpGetMyShotData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("title", keyword);
        }
        ApiRequest.postJsonFiltered(false,
                "https://api.example/cms/api/pgcPage/focusArticleListByUserId",
                params, new ApiCallback() {
                    @Override
                    public void onSuccess(String res) {
                        SpotBean spotBean = JsonUtils.fromJson(res, SpotBean.class);
                        // Only the first page replaces the list; later pages are appended below
                        // earlier ones.
                        if (page == 0) {
                            spotList.clear();
                        }
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();

                        // 处理 pgcPage/focusArticleListByUserId 接口返回数据
                        if (spotBean != null && !CollectionUtils.isEmpty(spotBean.dt)) {
                            Log.e("startposition", spotList.size() + "---");
                            spotList.addAll(spotBean.dt);
                            adapter.notifyDataSetChanged();
                            // Load-more stays on while the list holds fewer than the server's
                            // total: with count 25, after pages 0 and 1 the list has 20 and stays
                            // enabled, and after page 2 it has 25 and load-more is switched off.
                            if (spotList.size() < spotBean.count) {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                refreshLayout.finishLoadMore(false);
                            }
                        } else {
                            // Empty or unparsable reply: both indicators stop, and on a later page
                            // the items already shown are kept.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            if (page == 0) {
                                if (ll_no != null) {
                                    EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                                    ll_no.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // unbind sets refreshLayout to null, so a reply arriving after that would
                        // throw here; the catch logs it instead.
                        try {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // The first page shows the empty view with state code 1.
                            if (page == 0) {
                                if (ll_no != null) {
                                    EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
                                    ll_no.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The failed page is requested again on the next load-more.
                                page--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Always restarts from page 0 with the trimmed text; empty text clears the filter.
     */
    private void search() {
        page = 0;
        keyword = edit_search.getText().toString().trim();
        // The keyboard is hidden through the top activity, not this fragment's own host.
        KeyboardUtils.hideSoftInput(ActivityStack.getTopActivity());
        HttpGetMyShotData();
    }

    private void initRv() {

        // GAP_HANDLING_NONE keeps items in their spans instead of letting the manager move them to
        // close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        int spaceLeft = DensityUtil2.dp2px(8);
        //拼接布局 设置间距时让横向间距等于边距
        rv.setPadding(spaceLeft, 0, spaceLeft, 0);
        int space = DensityUtil2.dp2px(4);
        SpacesItemDecoration decoration = new SpacesItemDecoration(space);
        rv.addItemDecoration(decoration);
        rv.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations off and zero duration, items redraw in place when the data is
        // refreshed.
        rv.getItemAnimator().setChangeDuration(0);
        rv.setHasFixedSize(true);

        // Built on spotList itself, which the request callback fills.
        adapter = new FlowTopicItemAdapter(getContext(), spotList, getFragmentManager());
        rv.setAdapter(adapter);
    }


    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 0 and turns load-more on again, since reaching the
                // last page turned it off.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    HttpGetMyShotData();

                } else {
                    // Offline: only the spinner is stopped, and the list and page are kept.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is raised before the request; onFail lowers it again so the same page
                    // is asked for next time.
                    page++;
                    HttpGetMyShotData();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * A tap on the empty view retries page 0 with the current keyword; the search icon acts like
     * the IME search action.
     */
    @OnClick({R.id.ll_no, R.id.iv_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                search();
                break;

            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                page = 0;
                HttpGetMyShotData();


                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time this page becomes visible, the host's edit control is hidden.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                resetCollectionMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetCollectionMode() {
        // If the host is not a MyCollectionActivity, or getActivity returns null, the cast or the
        // call throws and the exception is only logged.
        try {
            ((MyCollectionActivity) getActivity()).setEditVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setEditBarVisible(boolean show) {

    }

    /**
     * In edit mode, the grid gets a dp_60 bottom margin so lin_bottom does not cover the last
     * items; leaving edit mode sets the margin back to zero and hides the bar.
     */
    public void setEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        if (layoutParams != null) {
            if (isEdit) {
                layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_60));
                rv.setLayoutParams(layoutParams);
                lin_bottom.setVisibility(View.VISIBLE);
                setEditBarVisible(true);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                rv.setLayoutParams(layoutParams);
                lin_bottom.setVisibility(View.GONE);
                setEditBarVisible(false);

            }
        }
    }


}
