/*
 * Lists the IPs the user follows, page by page, with keyword search, pull-to-refresh, follow and
 * unfollow toggles, and a topic entry shown only when the server reports existing follows.
 * onFirstShow wires the list, refresh layout and search box, then calls fetchFollowList. Bottom
 * scrolls, refreshes, searches, clearing the search, retry taps and network return all reuse that
 * call through the shared page, keyword, hasMore and loading fields. Follow changes post a
 * WebdialogBean carrying the same status strings that onFollowStatusEvent handles, so rows can
 * also be updated from such bus events. Analytics calls record page views, subscriptions and
 * avatar clicks.
 */
package com.lanvezo.app.ui.myfollow;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MyConcernedAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.followbean.FollowBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.TopicSquareActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.lanvezo.app.view.PopupWindowPaixuView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyEditText;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;

import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.JsonUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's listener for row clicks and follow-button clicks.
 */
public class ConcernedFragment extends LazyFragment implements MyConcernedAdapter.OnFollowClickListener {


    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_paixu)
    public LinearLayout ll_paixu;
    /**
     * Backing list handed to the adapter; fetchFollowList clears it on page 0, appends later pages
     * and removes duplicate ids.
     */
    public List<FollowData> follows = new ArrayList<>();
    @BindView(R.id.tv_focus_count)
    public TextView tv_focus_count;
    public MyConcernedAdapter adapter;
    /**
     * Created in onFirstShow and shown anchored at ll_paixu when that row is tapped.
     */
    public PopupWindowPaixuView sortPopup;///关注列表排序弹窗
    //视图容器
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Set from the refer_type argument; values 1 to 3 pick the page name recorded in
     * onNetworkAvailable, and any other value keeps the previous one.
     */
    public int referType = 0;//请求的来源
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rl_topic)
    public RelativeLayout rl_topic;
    @BindView(R.id.edit_search)
    public MyEditText edit_search;//搜索框

    @Override
    public int getLayoutId() {
        return R.layout.fragment_concerned;
    }

    @Override
    public void initView() {
    }

    /**
     * Runs once the fragment is first shown. The list and refresh layout are wired before the
     * first fetch because its callback renders through adapter and refreshLayout. Without a
     * network, the empty view shows code 2 and nothing is requested.
     */
    @Override
    public void onFirstShow() {
        if (ll_no != null) {
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // Sizes the empty view to match its parent in both directions, so it covers the whole
            // list area.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            referType = arguments.getInt("refer_type");
            Log.e("refer_type", referType + "--");
        }
        setupList();
        setupRefresh();
        sortPopup = new PopupWindowPaixuView(getContext());
        if (NetworkUtils.isConnected()) {
            fetchFollowList();
        } else {
            showEmptyState(2);
        }
        setupSearch();
    }

    /**
     * Sends the follow request; position is used only for the analytics rank.
     */
    private void followIp(final String ipId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);

        String url = "https://api.example/cms/api/pgc/addIpUserRel";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // The row is looked up by ipId, since the list may have changed after the click.
                int index = indexOfId(ipId);
                // When the row is gone nothing is updated, and the analytics title falls back to
                // null, which reportSubscribe sends as "0".
                if (index >= 0) {
                    follows.get(index).setFocus(true);
                    adapter.setItems(follows);
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("addfollowsuccess");
                webdialogBean.setIpId(ipId);
                // Broadcasts the change with the same status string that onFollowStatusEvent
                // matches.
                MainThreadHelper.getInstance().post(webdialogBean);
                reportSubscribe(ipId, position, index >= 0 ? follows.get(index).getTitle() : null, true);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void unfollowIp(final String ipId, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);

        String url = "https://api.example/cms/api/pgc/deleteIpUserRel";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // Same flow as followIp, but it clears the focus flag and posts delfollowsuccess.
                int index = indexOfId(ipId);
                if (index >= 0) {
                    follows.get(index).setFocus(false);
                    adapter.setItems(follows);
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("delfollowsuccess");
                webdialogBean.setIpId(ipId);
                MainThreadHelper.getInstance().post(webdialogBean);
                reportSubscribe(ipId, position, index >= 0 ? follows.get(index).getTitle() : null, false);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }


    private void setupSearch() {
        // 搜索框：清除按钮与键盘搜索键
        edit_search.setClearIcon(R.mipmap.clearicon);
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                // Tapping the clear icon drops the keyword and restarts from page 0, so the
                // unfiltered list comes back.
                keyword = "";
                page = 0;
                hasMore = true;
                fetchFollowList();
                return false;
            }
        });
    }

    //搜索关键字
    public String keyword;
    /**
     * Zero-based page last requested. onBottom and onLoadMore raise it, resets and searches set it
     * to 0, and a failed later page lowers it again.
     */
    public int page = 0;

    /**
     * Cleared once a later page comes back empty or without an ipList, which stops onBottom from
     * requesting more.
     */
    public boolean hasMore = true;
    /**
     * Incremented by each fetchFollowList call; a response whose captured number no longer matches
     * belongs to an older request and is ignored.
     */
    private int requestSeq = 0;
    /**
     * True from the start of a fetch until the latest request answers; onBottom checks it so that
     * repeated bottom events do not request the next page twice.
     */
    private boolean loading = false;

    /**
     * Returns the position of the first row whose id equals ipId, or -1 when none matches or ipId
     * is null.
     */
    private int indexOfId(String ipId) {
        for (int i = 0; i < follows.size(); i++) {
            if (ipId != null && ipId.equals(follows.get(i).getId())) return i;
        }
        return -1;
    }

    private void fetchFollowList() {
        Map<String, Object> params = new HashMap<>();
        params.put("isFocus", 1);
        params.put("limit", 15);
        params.put("page", page);
        // A null or empty keyword leaves out title, so the request is not filtered by name.
        if (!TextUtils.isEmpty(keyword)) params.put("title", keyword);

        String url = "https://api.example/cms/api/pgcPage/focusListV2";
        // Keeps the page this request was made for, because page may move on before the response
        // arrives.
        final int requestPage = page;
        final int seq = ++requestSeq;
        loading = true;
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // A response superseded by a newer request is dropped.
                if (seq != requestSeq) return;
                // Only the latest request clears loading; a dropped older response leaves it set
                // for the newer request still in flight.
                loading = false;
                // The topic entry is checked again after every current successful response, before
                // it is parsed.
                requestTopicStatus();
                Entity<FollowBean> entity = FollowBean.parse(jsonStr);
                // Only the first page replaces the list; later pages append to it.
                if (requestPage == 0) follows.clear();
                try {
                    if (entity!=null&&entity.dt!=null&&entity.dt.getIpList()!=null) {
                        // The header shows the server's total count, not the size of the loaded
                        // list.
                        tv_focus_count.setText("我的关注（"+entity.dt.getIpList().getCount()+"）");
                        List<FollowData> list = new ArrayList<>();
                        list.addAll(entity.dt.getIpList().getData());
                        for (FollowData followData : list) {
                            // Everything in this response is a followed IP, so each row starts in
                            // the followed state.
                            followData.setFocus(true);
                        }
                        follows.addAll(list);
                        if (ll_no!=null){
                            ll_no.setVisibility(View.GONE);
                        }
                        // Overlapping pages can repeat an id, so duplicates are removed before the
                        // adapter is refreshed.
                        removeDuplicates(follows);
                        adapter.setItems(follows);
                        refreshLayout.finishRefresh();
                        // An empty page ends paging; on page 0 it also shows the empty view with
                        // code 0.
                        if (list.size() <= 0) {
                            if (requestPage == 0){
                                showEmptyState(0);
                            }
                            hasMore = false;
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        // A response without an ipList shows an empty list with a zero count on
                        // page 0; on a later page it only stops paging.
                        if (requestPage == 0){
                            adapter.setItems(follows);
                            tv_focus_count.setText("我的关注（0）");
                            showEmptyState(0);
                        }else {
                            hasMore = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A rendering error counts as a failed request (code 1) on page 0; later pages
                    // keep what is already shown.
                    if (requestPage == 0) showEmptyState(1);
                    if (refreshLayout != null) refreshLayout.finishRefresh();
                }
            }
            @Override
            public void onFail(String errorMsg) {
                if (seq != requestSeq) return;
                loading = false;
                try {
                    // A failed later page lowers page again if no newer request has moved it, so
                    // the next bottom scroll retries it. For example, if page 2 fails, page
                    // becomes 1, and onBottom asks for page 2 again.
                    if (requestPage == 0) showEmptyState(1);
                    else if (page == requestPage) page--;
                    if (refreshLayout != null) refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据当前用户是否存在关注，显示或隐藏话题入口
     */
    private void requestTopicStatus(){
        Map<String, Object> params = new HashMap<>();
        String url = "https://api.example/cms/api/pgcPage/existFocusByUserId";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    Entity<Boolean> entity= JsonUtils.fromJson(jsonStr, new TypeToken<Entity<Boolean>>() {}.getType());
                    // The entry shows only when dt is exactly true; null, false, a parse error or
                    // a failed call all hide it.
                    if (entity!=null&&entity.dt!=null&&entity.dt){
                        rl_topic.setVisibility(View.VISIBLE);
                    }else {
                        rl_topic.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rl_topic.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFail(String errorMsg) {
                try {
                    rl_topic.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setupList() {
        // A one-column grid, so rows span the full width like a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(layoutManager);
        adapter = new MyConcernedAdapter(follows);
        adapter.setOnSelectListener(this);
        rv.setAdapter(adapter);
        adapter.setItems(follows);
        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override//滑动到底部
            public void onBottom() {
                super.onBottom();
                // Bottom-of-list paging raises page only when more data is expected and no fetch
                // is running.
                if (hasMore && !loading){
                    page++;
                    fetchFollowList();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override//没有滑动到底部
            public void onNotBottom() {
                super.onNotBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    private void setupRefresh() {
        // Load-more is switched off here, so further pages come from the onBottom scroll listener
        // in setupList rather than from onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets paging but keeps the current keyword, so a refresh re-runs the
                // active search.
                hasMore = true;
                page = 0;
                if (NetworkUtils.isConnected()) {
                    fetchFollowList();
                } else {
                    // When offline, the spinner is stopped at once, since no fetch callback will
                    // finish it.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered( "无法连接到网络") ;
                }
            }
        });//下拉刷新监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    page++;
                    fetchFollowList();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered( "无法连接到网络") ;
                }
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.ll_no, R.id.ll_paixu, R.id.rl_topic})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                doSearch();
                break;
            // The empty view doubles as a retry button; it requests the current page with the
            // current keyword.
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered( "无法连接到网络") ;
                    return;
                }
                fetchFollowList();
                break;
            case R.id.ll_paixu:
                sortPopup.showAt(ll_paixu, 0, 0);
                break;
            case R.id.rl_topic:///进入社区
                TopicSquareActivity.launch(getContext());
                break;
        }
    }

    private void doSearch() {
        page = 0;
        hasMore = true;
        // The trimmed text becomes the keyword, so an empty or blank box loads the unfiltered
        // list.
        keyword = edit_search.getText().toString().trim();
        KeyboardUtils.hideSoftInput(ActivityStack.getTopActivity());
        fetchFollowList();
    }

    /**
     * type picks the icon and text through EmptyStateHelper; nothing happens while ll_no is null.
     */
    private void showEmptyState(int type) {
        //0请求结果为空，1请求接口失败，2没有网络
        if (ll_no != null) {
            EmptyStateHelper.apply(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // referType values other than 1, 2 or 3 leave the page names as they were.
        if (referType == 1) {
            CastManager.getInstance().setCurrentPage("看点-订阅列表页");
            CastManager.getInstance().setLastPage("看点-订阅列表页");
        } else if (referType == 2) {
            CastManager.getInstance().setCurrentPage("看点-已订阅二级页");
            CastManager.getInstance().setLastPage("看点-已订阅二级页");
        } else if (referType == 3) {
            CastManager.getInstance().setCurrentPage("我的-已订阅二级页");
            CastManager.getInstance().setLastPage("我的-已订阅二级页");
        }
        CastManager.getInstance().setPageCategory("其他");

        EventTracker.trackPageView(getContext(), CastManager.getInstance().getCurrentPage());
        // An empty list is not reloaded here. With up to 15 rows, one page's worth, the list is
        // refetched from page 0. With more, for example 30 rows from two pages, the loaded pages
        // are kept and only the topic entry is refreshed.
        if (!CollectionUtils.isEmpty(follows)) {
            if (follows.size()<=15){
                page=0;
                hasMore = true;
                fetchFollowList();
            }else {
                requestTopicStatus();
            }
        }
    }

    /**
     * 埋点
     */
    private void reportSubscribe(String pgcId, int position, String pgcName, boolean isSubscribe) {
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(pgcId);
        // A null or empty title is sent as the string "0".
        subscribeBean.setPgc_name(TextUtils.isEmpty(pgcName) ? "0" : pgcName);
        subscribeBean.setAction(isSubscribe ? "订阅" : "取消订阅");
        subscribeBean.setTitle(CastManager.getInstance().getCurrentPage());
        subscribeBean.setUrl(ConcernedFragment.class.getName());
        subscribeBean.setRefer_program(CastManager.getInstance().getReferProgram());
        // Rank is position plus one, so position 0 reports rank 1.
        subscribeBean.setRank(position+1);
        EventTracker.trackSubscribe(subscribeBean);
    }

    /**
     * 埋点
     */
    private void reportAvatarClick(FollowData data) {
        // Any exception, for example from a null item, is logged and the click goes unreported.
        try {
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(data.getId());
            avatarclickBean.setPgc_name(data.getTitle());
            // Only an isUpdate of "1", in any case, reports status 1; anything else, including
            // null, reports 2.
            avatarclickBean.setPgc_status("1".equalsIgnoreCase(data.getIsUpdate()) ? "1" : "2");
            avatarclickBean.setSubscribe_status(data.isFocus() ? "1" : "2");
            avatarclickBean.setTitle(CastManager.getInstance().getCurrentPage());
            avatarclickBean.setUrl(ConcernedFragment.class.getName());
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(FollowData item, int position) {
        reportAvatarClick(item);
        IPDetailsActivity.launch(getContext(), item.getId());
    }

    @Subscribe
    public void onFollowStatusEvent(WebdialogBean status) {
        // Events missing a status or an ipId are ignored. Otherwise only the first row with that
        // id changes, and then the adapter is refreshed.
        if (status != null && !TextUtils.isEmpty(status.getStatus()) && !TextUtils.isEmpty(status.getIpId())) {
            if ("addfollowsuccess".equals(status.getStatus())) {
                if (!CollectionUtils.isEmpty(follows)) {
                    for (int i = 0; i < follows.size(); i++) {
                        if (follows.get(i).getId().equals(status.getIpId())) {
                            follows.get(i).setFocus(true);
                            adapter.setItems(follows);
                            break;
                        }
                    }
                }
            } else if ("delfollowsuccess".equals(status.getStatus())) {
                if (!CollectionUtils.isEmpty(follows)) {
                    for (int i = 0; i < follows.size(); i++) {
                        if (follows.get(i).getId().equals(status.getIpId())) {
                            follows.get(i).setFocus(false);
                            adapter.setItems(follows);
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onFocusClick(final FollowData item, final int position) {
        // Logged-in users toggle at once. Others get the login dialog, and the same toggle runs
        // only after a successful login, based on the item's focus flag at that moment.
        if (BesApplication.getInstance().isUserLogin()) {
            if (item.isFocus()) {
                unfollowIp(item.getId(), position);
            } else {
                followIp(item.getId(), position);
            }
        } else {
            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    if (item.isFocus()) {
                        unfollowIp(item.getId(), position);
                    } else {
                        followIp(item.getId(), position);
                    }
                }

                @Override
                public void onDisappear() { }
            });
        }
    }

    /**
     * Keeps the first occurrence of each id and drops later ones, then copies the result into
     * follows. For ids [a, b, a, c, b], i=0 removes index 2, giving [a, b, c, b]; i=1 then removes
     * index 3, giving [a, b, c].
     */
    public void removeDuplicates(List<FollowData> list) {
        // A null id throws here, and the list is left partly deduplicated with the error only
        // logged.
        try {
            List<FollowData> unique=new ArrayList<FollowData>();
            for (int i = 0; i < list.size() - 1; i++) {
                //从后往前删除与当前元素 id 相同的项
                for (int j = list.size() - 1; j > i; j--) {
                    // Scanning j from the end means a removal shifts only indices already checked.
                    if (list.get(j).getId().equals(list.get(i).getId())) {
                        list.remove(j);
                    }
                }
            }
            // The copy is needed because fetchFollowList passes follows itself as list, so
            // clearing follows would otherwise empty the source too.
            unique.addAll(list);
            follows.clear();
            follows.addAll(unique);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
