/*
 * Shows a list of recommended accounts that the user can follow or unfollow, loaded 30 at a time
 * from a focus-list endpoint. On first show it reads its arguments, sets up the list,
 * pull-to-refresh and exposure tracking, then requests page 0, or shows an empty state when
 * offline. Follow and unfollow post to the server, update the tapped item and post a status event
 * on the bus; onStatusEvent applies such events to the matching item by id. The adapter, the
 * server responses, the dedupe step and the exposure tracker all share followList. Analytics calls
 * record page views, avatar clicks and subscription changes, using labels held in CastManager.
 */
package com.lanvezo.app.ui.myfollow;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.lanvezo.app.adapter.FollowCommendAdapter;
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

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ExposureTracker;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util2.NetworkStateEvent;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowrecommendFragment extends LazyFragment implements FollowCommendAdapter.FollowCommendListener {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    /**
     * The single list instance given to the adapter; it is cleared and refilled in place, never
     * reassigned, so the adapter and the exposure tracker always see the same object.
     */
    public List<FollowData> followList = new ArrayList<>();

    public FollowCommendAdapter adapter;
    /**
     * Read from the refer_type argument; values 1, 2 and 3 pick the page labels in
     * onNetworkAvailable, and any other value leaves the labels as they were.
     */
    public int referType = 0;
    // 是否正在请求数据
    public boolean requesting;
    /**
     * Created in initExposure during onFirstShow, so it is null before then, hence the null
     * checks.
     */
    public ExposureTracker exposureHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_followrecommend;
    }

    /**
     * Sent with every request. Nothing here moves it past 0, and page 0 makes each response clear
     * the list first, so every load replaces the list.
     */
    public int page = 0;
    public boolean hasMore = false;

    @Override
    public void initView() {

    }

    @Override
    public void onFirstShow() {
        // The empty view is made a white overlay filling its parent; FrameLayout.LayoutParams
        // assumes its parent is a FrameLayout.
        if (ll_no != null) {
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        Bundle arguments = getArguments();
        if (null != arguments) {
            // A missing argument leaves the tip hidden, and refer_type falls back to 0, which
            // matches no label branch.
            boolean isShowTip = arguments.getBoolean("isShowTip", false);
            referType = getArguments().getInt("refer_type");
            Log.e("refer_type",referType+"--");
            if (isShowTip) {
                tv_tip.setVisibility(View.VISIBLE);
            }
        }
        // Both must run before the request, because its callback calls adapter.setData and
        // refreshLayout.finishRefresh.
        initRecyclerView();
        initRefresh();
        // When isConnected() is false, no request is made and empty state type 2 is shown.
        if (NetworkUtils.isConnected()) {
            requestFocusList();
        } else {
            showEmptyView(2);
        }
        // Runs after the request has started; rv and adapter already exist, which the tracker and
        // setAttachListener need.
        initExposure();
    }

    @Override
    public void onHidden() {
        // Flush pending exposures on hide
        if (exposureHelper != null) {
            exposureHelper.flush();
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Later analytics read the product name set here, for example the page title in
        // reportSubscribeEvent and reportAvatarClick.
        if (referType == 1) {
            CastManager.getInstance().setProductName("看点-订阅列表页");
            CastManager.getInstance().setLastTitle("看点-订阅列表页");
        } else if (referType == 2) {
            CastManager.getInstance().setProductName("看点-推荐二级页");
            CastManager.getInstance().setLastTitle("看点-推荐二级页");
        } else if (referType == 3) {
            CastManager.getInstance().setProductName("我的-推荐二级页");
            CastManager.getInstance().setLastTitle("我的-推荐二级页");
        }
        CastManager.getInstance().setPriceText("其他");
        EventTracker.trackPageView(getContext(), CastManager.getInstance().getProductName());
        // Reloads page 0 only when the list holds between 1 and 30 items, at most one page; for
        // example 12 items reload, while an empty list is not reloaded here.
        if (!CollectionUtils.isEmpty(followList) && followList.size() <= 30) {
            page = 0;
            requestFocusList();
        }
    }

    @Override
    public void onItemClick(FollowData data, int position) {
        // The click is reported before the details screen opens, so the report uses the focus
        // state at the moment of the tap.
        reportAvatarClick(data);
        IPDetailsActivity.launch(getContext(), data.getId());
    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                // Tapping the empty state retries the load with the current page; when offline it
                // shows a toast and stops.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                requestFocusList();
                break;
        }
    }

    @Subscribe
    public void onStatusEvent(WebdialogBean bean) {
        // Events without a status or an ipId are ignored.
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && !TextUtils.isEmpty(bean.getIpId())) {
            if ("addfollowsuccess".equals(bean.getStatus())) {
                if (!CollectionUtils.isEmpty(followList)) {
                    for (int i = 0; i < followList.size(); i++) {
                        // Only the first item with a matching id changes: its focus flips and its
                        // string count moves by one, for example "41" becomes "42" on
                        // addfollowsuccess.
                        if (followList.get(i).getId().equals(bean.getIpId())) {
                            followList.get(i).setFocus(true);
                            followList.get(i).setFocusCount(String.valueOf(Integer.parseInt(followList.get(i).getFocusCount()) + 1));
                            adapter.setData(followList);
                            break;
                        }
                    }
                }
            } else if ("delfollowsuccess".equals(bean.getStatus())) {
                if (!CollectionUtils.isEmpty(followList)) {
                    for (int i = 0; i < followList.size(); i++) {
                        if (followList.get(i).getId().equals(bean.getIpId())) {
                            followList.get(i).setFocus(false);
                            followList.get(i).setFocusCount(String.valueOf(Integer.parseInt(followList.get(i).getFocusCount()) - 1));
                            adapter.setData(followList);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 去重
    public void dedupeFollowList(List<FollowData> topicsList) {
        // For each i, scans from the end down to i+1 and removes later entries with the same id,
        // so the first one stays and order is kept. Trace: ids A,B,A,C,B become A,B,C,B at i=0 and
        // then A,B,C at i=1. The caller passes followList itself, so the survivors are copied out
        // before clear() empties that same list. Any exception is printed and swallowed, leaving
        // the list as the loop left it.
        try {
            List<FollowData> followDataList = new ArrayList<>();
            for (int i = 0; i < topicsList.size() - 1; i++) {
                for (int j = topicsList.size() - 1; j > i; j--) {
                    if (topicsList.get(j).getId().equals(topicsList.get(i).getId())) {
                        topicsList.remove(j);
                    }
                }
            }
            followDataList.addAll(topicsList);
            followList.clear();
            followList.addAll(followDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubscribeClick(final FollowData data, final int position) {
        // A logged-in user acts at once; otherwise the action waits for a successful login. Either
        // way the choice between follow and unfollow reads data.isFocus() at the time it runs.
        if (BesApplication.getInstance().isUserLogin()) {
            if (data.isFocus()) {
                unfollow(data.getId(), position);
            } else {
                follow(data.getId(), position);
            }
        } else {
            // onDisappear is empty, so closing the login dialog without logging in drops the tap.
            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    if (data.isFocus()) {
                        unfollow(data.getId(), position);
                    } else {
                        follow(data.getId(), position);
                    }
                }

                @Override
                public void onDisappear() {
                }
            });
        }
    }

    private void follow(final String ipId, final int position) {
        // Taps that arrive while a follow request is in flight are ignored.
        if (requesting) return;
        // The item is captured by position before the request, so the callbacks update that object
        // even if the list is refilled meanwhile.
        final FollowData item = followList.get(position);
        requesting = true;
        // The activity's dialog stays open until dismissDialogs runs, either in the delayed reset
        // or on failure.
        activity.showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // 延迟 500ms 重置状态
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissDialogs();
                        requesting = false;
                    }
                }, 500);
                // item is the account captured at tap time. After a reload, the posted status
                // event updates the matching account by id.
                item.setFocus(true);
                // The focus count is not changed here; the change is left to whoever handles the
                // posted event, such as onStatusEvent.
                adapter.setData(followList);
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("addfollowsuccess");
                webdialogBean.setIpId(ipId);
                MainThreadHelper.getInstance().post(webdialogBean);
                // position is passed as the rank, and reportSubscribeEvent makes it one-based.
                reportSubscribeEvent(ipId, position, item.getTitle(), true);
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the flag clears without delay and the item keeps its earlier focus
                // state.
                requesting = false;
                activity.dismissDialogs();
            }
        });
    }

    private void unfollow(String ipId, final int position) {
        // A failed request does nothing, so the item stays shown as followed.
        final FollowData item = followList.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/pgc/deleteIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // item is the account captured at tap time.
                item.setFocus(false);
                adapter.setData(followList);
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("delfollowsuccess");
                webdialogBean.setIpId(ipId);
                MainThreadHelper.getInstance().post(webdialogBean);
                reportSubscribeEvent(ipId, position, item.getTitle(), false);
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    private void requestFocusList() {
        Map<String, Object> params = new HashMap<>();
        // limit 30 matches the size check in onNetworkAvailable.
        params.put("isFocus", 0);
        params.put("limit", 30);
        params.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://api.video.example/cms/api/pgcPage/focusListV2", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // parse may give null or a partial entity; the null checks below route those cases
                // to the empty-state branch.
                Entity<FollowBean> followBeanEntity = FollowBean.parse(result);

                // 第一页时先清空列表
                if (page == 0) {
                    followList.clear();
                }
                try {
                    if (followBeanEntity != null && followBeanEntity.dt != null && followBeanEntity.dt.getIpList() != null) {
                        List<FollowData> redata = new ArrayList<>();
                        redata.addAll(followBeanEntity.dt.getIpList().getData());
                        for (FollowData followData : redata) {
                            // Every returned item is marked as not followed, whatever the payload
                            // says.
                            followData.setFocus(false);
                        }
                        followList.addAll(redata);
                        if (ll_no != null) {
                            // The empty view is hidden as soon as a usable payload arrives, even
                            // one with no items; for page 0 showEmptyView(0) below shows it again.
                            ll_no.setVisibility(View.GONE);
                        }
                        // Dedupe runs after the append, so duplicates within the page or against
                        // earlier items collapse to their first occurrence.
                        dedupeFollowList(followList);
                        adapter.setData(followList);

                        refreshLayout.finishRefresh();
                        // An empty page shows empty state 0 when it is page 0. A non-empty page
                        // stamps a new session id from the current time, so later exposures are
                        // grouped under this load.
                        if (redata.size() <= 0) {
                            if (page == 0) {
                                showEmptyView(0);
                            }
                            hasMore = false;
                        } else { // 列表有更新时刷新 sessionId
                            if (exposureHelper != null) exposureHelper.setSessionId(System.currentTimeMillis());
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        // With no payload, page 0 pushes the already-cleared list to the adapter
                        // and then shows empty state 0.
                        if (page == 0) {
                            adapter.setData(followList);
                            showEmptyView(0);
                        } else {
                            hasMore = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A processing error shows empty state 1, the same as a network failure, and
                    // still stops the refresh spinner.
                    if (page == 0) {
                        showEmptyView(1);
                    }
                    if (null != refreshLayout) refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the list is left as it was; only page 0 shows an empty state.
                if (page == 0) {
                    showEmptyView(1);
                }

                if (null != refreshLayout) refreshLayout.finishRefresh();
            }
        });
    }

    private void initRecyclerView() {
        //init rv
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new FollowCommendAdapter(followList);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setData(followList);
        // This listener only logs reaching and leaving the bottom; it does not trigger paging.
        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            //是否滑动到底部的监听
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onLeaveBottom() {
                super.onLeaveBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    /**
     * Sets up exposure reporting for the list items.
     */
    private void initExposure() {
        // Needs rv and adapter, so it can only run after initRecyclerView.
        exposureHelper = new ExposureTracker(1, 0.1f, rv);
        exposureHelper.setListener(new ExposureTracker.ExposureListener() {
            @Override
            public void onExposed(ArrayList<ExpItem> toReport) {
                // Exposed items go straight back to the same tracker for reporting; isEnabled
                // returns true, so reporting is never switched off here.
                exposureHelper.reportItems(toReport);
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
        // The adapter reports view attach events to the tracker, which are combined with the
        // scroll callbacks below.
        adapter.setAttachListener(exposureHelper);

        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // followList is passed on each scroll so the tracker can match visible positions
                // to items.
                exposureHelper.onScrolled(recyclerView, dx, dy, followList);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initRefresh() {
        //init rf
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                hasMore = true;
                // Resetting to page 0 makes the response replace the list.
                page = 0;
                if (NetworkUtils.isConnected()) {
                    requestFocusList();
                } else {
                    // When offline the spinner is stopped at once, since no callback will do it.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                // The bus event is posted whenever the top activity is an AdultActivity, whether
                // or not the device is online.
                Activity curActivity = ActivityStack.getTopActivity();
                if(curActivity instanceof AdultActivity){
                    NetworkStateEvent spotEvent = new NetworkStateEvent(100, "refreshSpot");
                    MainThreadHelper.getInstance().post(spotEvent);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    private void showEmptyView(int type) {
        // Type 0 follows an empty result, type 1 a failure or error, and type 2 being offline at
        // first show; EmptyStateHelper fills the image and text for the type. Nothing happens if
        // ll_no is not bound.
        if (null != ll_no) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }


    private void reportSubscribeEvent(String pgc_id, int rank, String pgc_name, boolean isAction) {
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(pgc_id);
        // An empty name is sent as "0", and the action label follows isAction.
        subscribeBean.setPgc_name(TextUtils.isEmpty(pgc_name) ? "0" : pgc_name);
        subscribeBean.setAction((isAction) ? "订阅" : "取消订阅");
        subscribeBean.setTitle(CastManager.getInstance().getProductName());
        subscribeBean.setUrl(FollowrecommendFragment.class.getName());
        subscribeBean.setRefer_program(CastManager.getInstance().getCurrentTitle());
        // Positions are zero-based, so position 0 is reported as rank 1.
        subscribeBean.setRank(rank + 1);
        EventTracker.trackSubscribe(subscribeBean);
    }

    private void reportAvatarClick(FollowData followData) {
        //reportAvatarClick
        try {
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(followData.getId());
            avatarclickBean.setPgc_name(followData.getTitle());
            // pgc_status is "1" when isUpdate equals "1" ignoring case, otherwise "2";
            // subscribe_status maps focus to "1" or "2" in the same way.
            avatarclickBean.setPgc_status("1".equalsIgnoreCase(followData.getIsUpdate()) ? "1" : "2");
            avatarclickBean.setSubscribe_status(followData.isFocus() ? "1" : "2");
            avatarclickBean.setTitle(CastManager.getInstance().getProductName());
            avatarclickBean.setUrl(FollowrecommendFragment.class.getName());
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            // Errors are printed and swallowed, so onItemClick still opens the details screen
            // afterwards.
            e.printStackTrace();
        }
    }
}
