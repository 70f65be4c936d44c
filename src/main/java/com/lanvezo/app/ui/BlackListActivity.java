/*
 * Shows a paged list of blacklist entries fetched from the server, with pull-to-refresh, load-more
 * paging and removal of single items. onResume, a pull and a tap on the empty state all go through
 * requestBlackList, which reads the shared page counter and merges each reply into blackList, the
 * list the adapter shows. Load-more stays off until a first page with entries arrives, and after
 * that the server's total count decides whether it stays on. Removal posts the item's id and, on
 * success, drops the entry at the index the adapter reported, then shows the empty state if
 * nothing is left.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.BlackItemAdapter;
import com.lanvezo.app.model.BlackBean;
import com.lanvezo.app.model.Entity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.recycle)
    public RecyclerView recycle;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /*分页器*/
    public int page = 1;
    public BlackItemAdapter adapter;
    /**
     * The same list object is handed to the adapter, and every request and removal updates it
     * before calling setBlackList.
     */
    public List<BlackBean> blackList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        EventTracker.trackPageView(this, "黑名单");
        // The empty-state view gets full-size RelativeLayout params so it covers the list area,
        // which requires its parent to be a RelativeLayout.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.blackordinary));
        // Setting up the listeners and the adapter sends no request; the first load happens in
        // onResume.
        initRefresh();
        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, which replaces the list when the reply
        // has entries.
        page = 1;
        requestBlackList();
    }

    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_no:
                // Tapping the empty state retries the request, but only when NetworkUtils.isConnected()
                // returns true; otherwise it only shows a toast.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Requests whatever page the counter holds; after a failed load-more, onFail has
                // already stepped it back.
                requestBlackList();
                break;
        }
    }

    /**
     * Opens the screen only when NetworkUtils.isConnected() and AppUtils.passesClickInterval() both return
     * true; otherwise nothing starts.
     */
    public static void start(Context context) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (AppUtils.passesClickInterval()) {
            // context must be an Activity, because it is cast to one below to set the transition
            // animations.
            Intent mineIntent = new Intent(context, BlackListActivity.class);
            context.startActivity(mineIntent);
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    private void initRecycler() {
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackItemAdapter(blackList);
        recycle.setAdapter(adapter);
        adapter.setBlackList(blackList);
        // The second callback argument is used as the list index of the entry to remove.
        adapter.setOnSelectListener(new BlackItemAdapter.OnRemoveListener() {
            @Override
            public void onRemove(BlackBean bean, int type) {
                deleteBlackItem(bean, type);
            }
        });
    }

    private void initRefresh() {
        // Load-more starts disabled and is switched on by the first reply that has entries.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets the counter to 1 even when offline, so the next request after
                // reconnecting fetches the first page.
                page = 1;
                if (NetworkUtils.isConnected()) {
                    requestBlackList();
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
                    // The page advances before the request, and onFail steps it back, so a failed
                    // load of page 3 leaves page at 2.
                    page++;
                    requestBlackList();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /*获取黑名单列表*/
    private void requestBlackList() {
        Map<String, Object> params = new HashMap<>();
        // Ten entries per page; the reply's count is compared with the size of the merged list to
        // decide whether more pages exist.
        params.put("limit", 10);
        params.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://api.example/log/api/user/blackList/ip/list", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity entity = BlackBean.parse(result);
                // Every successful reply, empty or not, closes the refresh indicator after a 1000
                // ms delay.
                refreshLayout.finishRefresh(1000);
                if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                    if (ll_no != null){
                        ll_no.setVisibility(View.GONE);

                    }
                    // Only the first page replaces the list; later pages are appended to it.
                    if (page == 1) {
                        refreshLayout.setEnableLoadMore(true);
                        blackList.clear();
                    }
                    blackList.addAll((Collection) entity.dt);

                    adapter.setBlackList(blackList);
                    refreshLayout.finishLoadMore(1000);
                    // Example: with count 25, the list grows to 10, 20 and 25 after pages 1 to 3,
                    // so load-more stays on after pages 1 and 2 and turns off after page 3.
                    if (blackList.size() < entity.count) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // An empty reply ends paging; the empty state appears only on page 1, so an
                    // empty later page leaves the loaded entries on screen.
                    refreshLayout.setEnableLoadMore(false);
                    if (page == 1) {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    if (refreshLayout!=null){
                        refreshLayout.finishLoadMore(1000);
                        refreshLayout.finishRefresh(1000);

                    }
                    // Undoes the increment made in onLoadMore so the same page is asked for again
                    // next time; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    // A failure shows the empty state only when nothing is loaded, passing 1
                    // instead of the 0 used for an empty reply; a list already loaded stays
                    // visible.
                    if (ll_no != null && CollectionUtils.isEmpty(blackList)) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception inside the failure handler is printed and then ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    /*删除操作*/
    private void deleteBlackItem(BlackBean blackBean, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", blackBean.getId());

        ApiRequest.postJsonFiltered(false, "https://api.example/log/api/user/blackList/ip/del", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // An index at or past the end is skipped: with 5 entries, index 5 leaves the list
                // unchanged even though the server reported success.
                if (blackList.size() > position) {
                    blackList.remove(position);
                    adapter.setBlackList(blackList);
                }
                if (ll_no != null) {
                    if (CollectionUtils.isEmpty(blackList)) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String result) {
                // A failed removal leaves the list as it was and only shows a toast.
                ToastUtil.showSmallToastCentered("删除失败");
            }
        });
    }
}
