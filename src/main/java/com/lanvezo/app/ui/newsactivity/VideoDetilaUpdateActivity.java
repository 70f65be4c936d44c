/*
 * Shows a paged list of messages for the msgType passed in the launch Intent and opens a video
 * detail screen when a row is tapped. Pull-to-refresh, the empty-state retry and the first
 * automatic refresh all set page to 0 and call requestMessages. Load-more increments page first.
 * Responses for page 0 replace items, and later pages are appended. Load-more is turned off once a
 * page comes back empty or items reaches the count in the response. The static helpers let the
 * anonymous callbacks read and change page, items and the adapter.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideodetilaUpdateAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.VideodetilaUpdateBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDetilaUpdateActivity extends BaseActivity {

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

    public VideodetilaUpdateAdapter adapter;
    /**
     * Backs the adapter and is shared between refresh, which clears it on page 0, and load-more,
     * which appends to it.
     */
    public List<VideodetilaUpdateBean> items = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. It is reset to 0 on refresh and retry,
     * incremented by load-more, and stepped back when a later page fails.
     */
    public int page = 0;
    /**
     * Read from the "msgType" extra, defaulting to 0 when absent, and sent with every list
     * request.
     */
    public int msgType;

    /**
     * The ll_no retry resets the same state as pull-to-refresh, page 0 with load-more re-enabled,
     * but calls requestMessages directly without the refresh animation.
     */
    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_no:
                //点击后重新获取数据
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    refreshLayout.setEnableLoadMore(true);
                    requestMessages();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    /**
     * A one-column grid that acts as a vertical list. Row taps go to the detail screen and make no
     * request here.
     */
    private void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new VideodetilaUpdateAdapter(items);
        adapter.setOnSelectListener(new VideodetilaUpdateAdapter.UpdateSelectListener() {
            @Override
            public void onSelect(VideodetilaUpdateBean bean, int pos) {
                // Passes the item's jump id, content title id and title, plus this class's name.
                // The remaining arguments are fixed strings.
                NewVideoDetailsActivity.startNewDetails(VideoDetilaUpdateActivity.this, bean.getJumpId(), bean.getContentTitleId(), bean.getTitle(),
                        "", "剧集更新", VideoDetilaUpdateActivity.class.getName(),"","");
            }
        });
        rv.setAdapter(adapter);
        adapter.refreshData(items);
    }

    /**
     * Sends msgType, the current page and a limit of 10. Both callbacks finish the refresh and
     * load-more animations after 1000 ms, whichever of them was running.
     */
    private void requestMessages() {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalMessage/internalMsg/list",
                new HashMap<String, Object>() {{
                    put("msgType", msgType);
                    put("page", page);
                    put("limit", 10);
                }}, new ApiCallback() {
                    @Override
                    public void onFail(String errorMsg) {
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);
                        // A failed first page shows empty state 1. A failed later page steps page
                        // back. Example: if page 3 fails, page becomes 2, and the next load-more
                        // raises it to 3 again.
                        if (getPage(VideoDetilaUpdateActivity.this) == 0) {
                            notifyEmptyState(VideoDetilaUpdateActivity.this, 1);
                        } else {
                            // Step back so the next load-more asks for the same page again.
                            setPage(VideoDetilaUpdateActivity.this, getPage(VideoDetilaUpdateActivity.this) - 1);
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String json) {
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);
                        // Clearing before parsing means a refresh replaces the list even when the
                        // new response turns out to be empty.
                        if (getPage(VideoDetilaUpdateActivity.this) == 0) {
                            getItems(VideoDetilaUpdateActivity.this).clear();
                        }
                        Entity<List<VideodetilaUpdateBean>> data = VideodetilaUpdateBean.parse(json);

                        // An empty page turns load-more off. On page 0 it also redraws the
                        // now-cleared list and shows empty state 0. On a later page, page keeps
                        // its incremented value.
                        if (data == null || CollectionUtils.isEmpty(data.dt)) {
                            refreshLayout.setEnableLoadMore(false);
                            if (getPage(VideoDetilaUpdateActivity.this) == 0) {
                                getAdapter(VideoDetilaUpdateActivity.this).refreshData(getItems(VideoDetilaUpdateActivity.this));
                                notifyEmptyState(VideoDetilaUpdateActivity.this, 0);
                            }
                            return;
                        }


                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }

                        getItems(VideoDetilaUpdateActivity.this).addAll(data.dt);


                        // Example: with count 25 and pages of 10, items reaches 10 and then 20,
                        // and reaches 25 after page 2. At that point load-more is disabled.
                        if (getItems(VideoDetilaUpdateActivity.this).size() >= data.count) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        getAdapter(VideoDetilaUpdateActivity.this).refreshData(getItems(VideoDetilaUpdateActivity.this));
                    }
                });
    }

    public static int getPage(VideoDetilaUpdateActivity videoDetilaUpdateActivity) {
        return videoDetilaUpdateActivity.page;
    }

    /**
     * Returns without doing anything when AppUtils.passesClickInterval() is false. The context
     * must be an Activity because of the cast used for the transition animation.
     */
    public static void launch(Context context, int msgType) {
        if(!AppUtils.passesClickInterval()){return;}
        
        Intent intent = new Intent(context, VideoDetilaUpdateActivity.class);
        intent.putExtra("msgType", msgType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * The first load uses autoRefresh when online. The listeners it relies on are registered after
     * that call.
     */
    private void initRefresh() {
        // When NetworkUtils.isConnected() is false, no refresh starts and empty-state type 2 is shown.
        if (NetworkUtils.isConnected()) {
            refreshLayout.autoRefresh();
        } else {
            showEmptyState(2);
        }
        // page is reset and load-more re-enabled even when offline. The toast path then only ends
        // the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestMessages();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        // Incrementing before the request is what lets a failed later page undo it with page - 1.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    page++;
                    requestMessages();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Types used here are 0 for an empty result, 1 for a failed first page and 2 for no network at
     * start. The null check covers calls after unbind.
     */
    private void showEmptyState(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, type);

            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ll_no is used right after setContentView, so the views must already be bound by then.
     * msgType is read before initRefresh because the first request sends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detila_update);
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled()  ?
                R.color.black18 : R.color.message_list_btn));
        msgType = getIntent().getIntExtra("msgType", 0);
        initAdapter();
        initRefresh();
    }

    public static void fetchMessages(VideoDetilaUpdateActivity videoDetilaUpdateActivity) {
        videoDetilaUpdateActivity.requestMessages();
    }

    /**
     * Post-increment: it returns the old value. Example: page 2 returns 2 and leaves page at 3.
     */
    public static int incrementPage(VideoDetilaUpdateActivity videoDetilaUpdateActivity) {
        return videoDetilaUpdateActivity.page++;
    }

    /**
     * Returns the raw items list itself, so callers change the activity's data directly.
     */
    public static List getItems(VideoDetilaUpdateActivity videoDetilaUpdateActivity) {
        return videoDetilaUpdateActivity.items;
    }

    public static VideodetilaUpdateAdapter getAdapter(VideoDetilaUpdateActivity videoDetilaUpdateActivity) {
        return videoDetilaUpdateActivity.adapter;
    }

    public static void notifyEmptyState(VideoDetilaUpdateActivity videoDetilaUpdateActivity, int i) {
        videoDetilaUpdateActivity.showEmptyState(i);
    }

    /**
     * Returns the value it stored, not the previous page.
     */
    public static int setPage(VideoDetilaUpdateActivity videoDetilaUpdateActivity, int page) {
        videoDetilaUpdateActivity.page = page;
        return page;
    }
}
