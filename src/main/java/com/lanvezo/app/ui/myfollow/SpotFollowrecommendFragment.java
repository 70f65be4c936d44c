/*
 * Shows a paged, pull-to-refresh list of recommended accounts that the user can subscribe to or
 * unsubscribe from. onFirstShow reads the arguments, wires the RecyclerView, the refresh layout
 * and the exposure tracker, then calls requestFocusList, which fetches 15 items per page into
 * followList and hands that list to the adapter. page and hasMore are shared by the
 * scroll-to-bottom listener, the pull-to-refresh listener and the network callbacks, each of which
 * resets or advances them before requesting. Adapter callbacks send item taps to the detail screen
 * and send follow taps, through login if needed, to addFollow or deleteFollow, which flip the
 * item's state and post a WebdialogBean carrying the result.
 */
package com.lanvezo.app.ui.myfollow;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SpotFollowCommendAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.followbean.FollowBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ExposureTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util2.NetworkStateEvent;
import com.squareup.otto.Subscribe;
import app.util.ActivityStack;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpotFollowrecommendFragment extends LazyFragment implements SpotFollowCommendAdapter.OnFollowSelectListener {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    public SpotFollowCommendAdapter adapter;
    /**
     * Picks the page title in onNetworkAvailable: 1, 2 and 3 each map to a title, and any other
     * value keeps the current one. It is read from the refer_type argument.
     */
    public int referType = 0;
    /**
     * Backing list for the adapter. The same instance is passed to the adapter and rebuilt in
     * place, never replaced, so clearing or adding here changes what the adapter was given.
     */
    public List<FollowData> followList = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. It is incremented before a next-page request
     * and rolled back if that request fails.
     */
    public int page = 0;
    /**
     * Cleared when a page comes back empty or without data. That stops the scroll-to-bottom
     * listener from requesting more pages until a refresh sets it again.
     */
    public boolean hasMore = true;
    public ExposureTracker exposureHelper;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.spot_fragment_followrecommend;
    }

    @Override
    public void onFirstShow() {
        if (ll_no != null) {
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black18));
            ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isShowTip = bundle.getBoolean("isShowTip", false);
            referType = bundle.getInt("refer_type");
            Log.e("refer_type", referType + "--");
            if (isShowTip)
                tv_tip.setVisibility(View.VISIBLE);
        }
        // The adapter and the refresh layout must exist before requestFocusList, because its
        // callback updates both.
        setupRecyclerView();
        setupRefresh();
        if (NetworkUtils.isConnected())
            requestFocusList();
        else
            showNoData(2);
        // The tracker is created after the request is sent, which is why the request callback
        // null-checks exposureHelper.
        setupExposure();
    }
    
    @Override
    public void onHidden() {
        if (exposureHelper != null) {
            // Pending exposure data is pushed out whenever the fragment is hidden.
            exposureHelper.flush();
        }
    }
    
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        if (referType == 1) {
            CastManager.getInstance().setPageTitle("看点-订阅列表页");
            CastManager.getInstance().setCurrentPage("看点-订阅列表页");
        } else if (referType == 2) {
            CastManager.getInstance().setPageTitle("看点-推荐二级页");
            CastManager.getInstance().setCurrentPage("看点-推荐二级页");
        } else if (referType == 3) {
            CastManager.getInstance().setPageTitle("我的-推荐二级页");
            CastManager.getInstance().setCurrentPage("我的-推荐二级页");
        }
        CastManager.getInstance().setPageType("其他");
        EventTracker.trackPageView(getContext(), CastManager.getInstance().getPageTitle());
        // Reloads from page 0 only when the list holds 1 to 15 items, that is, at most one page.
        // With 12 items it reloads; with 0 or 30 it does nothing, so a list already scrolled past
        // the first page is kept.
        if (CollectionUtils.isEmpty(followList) || followList.size() > 15) {
        } else {
            page = 0;
            hasMore = true;
            requestFocusList();
        }
    }

    private void setupRecyclerView() {
        // A single-column grid, so each recommendation takes a full row.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new SpotFollowCommendAdapter(followList);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setList(followList);
        /**
         * 加载更多
         */
        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                super.onScrollToBottom();//滑动到底部
                // Next pages are requested from here: each time the list reaches the bottom while
                // hasMore is true, page is advanced and the next page is fetched.
                if (hasMore) {
                    page++;
                    requestFocusList();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onScrollNotBottom() {
                super.onScrollNotBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    private void setupExposure() {
        exposureHelper = new ExposureTracker(1, 0.1f, rv);
        exposureHelper.setListener(new ExposureTracker.ExposureListener() {
            // Each exposed batch is reported straight back through the tracker. isEnabled always
            // returns true, so exposure reporting is never paused.
            @Override
            public void onExposed(ArrayList<ExpItem> items) {
                exposureHelper.reportItems(items);
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
        adapter.setAttachListener(exposureHelper);
        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // followList is passed on every scroll so that the tracker sees the current items.
                exposureHelper.onScrolled(recyclerView, dx, dy, followList);
            }
        });
    }

    private void setupRefresh() {
        // Load more is switched off on the layout, so next pages come from the scroll listener in
        // setupRecyclerView rather than from onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 0 with hasMore restored. When offline, the spinner
                // is stopped at once, since no request callback would end it.
                hasMore = true;
                page = 0;
                if (NetworkUtils.isConnected()) {
                    requestFocusList();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

                // The refresh event is posted only when AdultActivity is the top activity.
                if (ActivityStack.getTopActivity() instanceof AdultActivity) {
                    NetworkStateEvent networkStateEvent = new NetworkStateEvent(100, "refreshSpot");
                    MainThreadHelper.getInstance().post(networkStateEvent);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    page++;
                    requestFocusList();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    @Override
    public void onItemClick(FollowData data, int position) {
        reportAvatarClick(data);
        IPDetailsActivity.launch(getContext(), data.getId());
    }

    @Override
    public void onFollowClick(final FollowData data, final int position) {
        // Add or remove is chosen from the item's current focus flag. When logged out, the same
        // choice is made only after login succeeds, reading the flag at that moment.
        if (BesApplication.getInstance().isUserLogin()) {
            if (data.isFocus()) {
                deleteFollow(data.getId(), position);
            } else {
                addFollow(data.getId(), position);
            }
        } else {
            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    if (data.isFocus()) {
                        deleteFollow(data.getId(), position);
                    } else {
                        addFollow(data.getId(), position);
                    }
                }

                @Override
                public void onDisappear() {

                }
            });
        }
    }

    /**
     * Keeps the list in step with follow changes sent as WebdialogBean. Only addfollowsuccess and
     * delfollowsuccess are handled. The first item whose id matches gets its flag set and its
     * focus count moved by one (for example "41" becomes "42" on add), and then the adapter is
     * refreshed. focusCount must parse as an integer, or parseInt throws.
     */
    @Subscribe
    public void onFollowStatusChanged(WebdialogBean dialogBean) {
        if (dialogBean == null || TextUtils.isEmpty(dialogBean.getStatus()) || TextUtils.isEmpty(dialogBean.getIpId()))
            return;
        if ("addfollowsuccess".equals(dialogBean.getStatus())) {// 订阅成功：addfollowsuccess，取消订阅：delfollowsuccess
            if (!CollectionUtils.isEmpty(followList)) {
                for (int i = 0; i < followList.size(); i++) {
                    if (followList.get(i).getId().equals(dialogBean.getIpId())) {
                        followList.get(i).setFocus(true);
                        followList.get(i).setFocusCount(String.valueOf(Integer.parseInt(followList.get(i).getFocusCount()) + 1));
                        adapter.updateFollowItems(followList);
                        return;
                    }
                }
            }
        } else if ("delfollowsuccess".equals(dialogBean.getStatus())) {
            if (!CollectionUtils.isEmpty(followList)) {
                for (int i = 0; i < followList.size(); i++) {
                    if (followList.get(i).getId().equals(dialogBean.getIpId())) {
                        followList.get(i).setFocus(false);
                        followList.get(i).setFocusCount(String.valueOf(Integer.parseInt(followList.get(i).getFocusCount()) - 1));
                        adapter.updateFollowItems(followList);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes later copies of an id and keeps the first. For ids [a,b,a,c,b]: with i=0 the scan
     * from the end removes the a at index 2, giving [a,b,c,b]; with i=1 it removes the final b,
     * giving [a,b,c].
     */
    public void removeDuplicates(List<FollowData> list) {
        try {
            List<FollowData> listTemp = new ArrayList<>();
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).getId().equals(list.get(i).getId())) {
                        list.remove(j);
                    }
                }
            }
            // When list is followList itself, as it is when called from requestFocusList, copying
            // into listTemp first keeps the contents from being lost by clear.
            listTemp.addAll(list);
            followList.clear();
            followList.addAll(listTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is the adapter index from the click. On success the item at that index is marked
     * followed, and the change is then broadcast and reported; on failure nothing changes.
     */
    private void addFollow(final String ipId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void onSuccess(String rsp) {
                followList.get(position).setFocus(true);
                adapter.updateFollowItems(followList);
                WebdialogBean dialogBean = new WebdialogBean();
                dialogBean.setStatus("addfollowsuccess");
                dialogBean.setIpId(ipId);
                MainThreadHelper.getInstance().post(dialogBean);
                reportSubscribe(ipId, position, followList.get(position).getTitle(), true);
            }
        });
    }

    /**
     * Mirror of addFollow: on success the item at position is marked unfollowed, the
     * delfollowsuccess status is broadcast and an unsubscribe is reported.
     */
    private void deleteFollow(final String ipId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/deleteIpUserRel", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void onSuccess(String rsp) {
                followList.get(position).setFocus(false);
                adapter.updateFollowItems(followList);
                WebdialogBean dialogBean = new WebdialogBean();
                dialogBean.setStatus("delfollowsuccess");
                dialogBean.setIpId(ipId);
                MainThreadHelper.getInstance().post(dialogBean);
                reportSubscribe(ipId, position, followList.get(position).getTitle(), false);
            }
        });
    }

    @OnClick(R.id.ll_no)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                requestFocusList();
                break;
        }
    }

    private void requestFocusList() {
        // isFocus 0 and limit 15 ask for one page of recommendations. requestPage captures page so
        // that the callbacks act on the page this call asked for, even if page changes in the
        // meantime.
        Map<String, Object> params = new HashMap<>();
        params.put("isFocus", 0);
        params.put("limit", 15);
        params.put("page", page);
        final int requestPage = page;
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgcPage/focusListV2", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                // A failed first page shows the empty state with type 1. A failed later page rolls
                // page back only if no newer request has moved it, so scrolling to the bottom
                // again retries the same page.
                if (requestPage == 0) {
                    showNoData(1);
                } else if (page == requestPage) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String rsp) {
                Entity<FollowBean> entity = FollowBean.parse(rsp);
                // Page 0 replaces the list; later pages append to it.
                if (requestPage == 0) {
                    followList.clear();
                }
                try {
                    if (entity != null && entity.dt != null && entity.dt.getIpList() != null) {
                        List<FollowData> tempFollowList = new ArrayList<>();
                        tempFollowList.addAll(entity.dt.getIpList().getData());
                        for (FollowData followData : tempFollowList) {
                            followData.setFocus(false);//推荐列表初始均为未订阅状态
                        }
                        followList.addAll(tempFollowList);
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        // Merging pages can bring the same id twice, so removeDuplicates runs
                        // after every append.
                        removeDuplicates(followList);
                        adapter.updateFollowItems(followList);
                        refreshLayout.finishRefresh();
                        // A non-empty page starts a new exposure session keyed by the current
                        // time. An empty page ends paging and, on page 0, shows empty state type
                        // 0.
                        if (tempFollowList.size() > 0) {
                            if (exposureHelper != null)
                                exposureHelper.setSessionId(System.currentTimeMillis());
                        } else {
                            if (requestPage == 0) {
                                showNoData(0);
                            }
                            hasMore = false;
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        // Without a data body, the first page pushes the cleared list to the
                        // adapter and shows empty state 0, while a later page only stops paging.
                        if (requestPage == 0) {
                            adapter.updateFollowItems(followList);
                            showNoData(0);
                        } else {
                            hasMore = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or processing error is treated like a failed request on page 0; on
                    // later pages it only stops the spinner.
                    if (requestPage == 0) {
                        showNoData(1);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }
        });
    }

    /**
     * type is passed straight to EmptyStateHelper. Callers use 2 when offline at first show, 1
     * when the first page fails and 0 when it comes back empty.
     */
    private void showNoData(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private void reportSubscribe(final String ipId, final int position, final String itemName, final boolean isFollow) {
        SubscribeBean bean = new SubscribeBean();
        bean.setPgc_id(ipId);
        // An empty name is sent as "0". rank is one-based, so position 0 is reported as rank 1.
        bean.setPgc_name(TextUtils.isEmpty(itemName) ? "0" : itemName);
        bean.setAction(isFollow ? "订阅" : "取消订阅");
        bean.setTitle(CastManager.getInstance().getPageTitle());
        bean.setUrl(SpotFollowrecommendFragment.class.getName());
        bean.setRefer_program(CastManager.getInstance().getReferProgram());
        bean.setRank(position + 1);
        EventTracker.trackSubscribe(bean);
    }

    private void reportAvatarClick(FollowData data) {
        try {
            AvatarclickBean bean = new AvatarclickBean();
            bean.setPgc_id(data.getId());
            bean.setPgc_name(data.getTitle());
            // pgc_status is "1" when isUpdate is "1" in any case, and "2" otherwise;
            // subscribe_status is likewise "1" for a followed item and "2" otherwise.
            bean.setPgc_status("1".equalsIgnoreCase(data.getIsUpdate()) ? "1" : "2");
            bean.setSubscribe_status(data.isFocus() ? "1" : "2");
            bean.setTitle(CastManager.getInstance().getPageTitle());
            bean.setUrl(SpotFollowrecommendFragment.class.getName());
            EventTracker.trackAvatarClick(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
