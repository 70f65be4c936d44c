/*
 * Shows a single-column list of topics and refreshes it from a JSON POST each time the screen
 * resumes while the device is connected. The list, the adapter and the request callback all share
 * topicList. pageIndex decides whether a load clears the list first or adds to it. A full-screen
 * overlay, ll_no, reports three states: empty, failed, or offline. Tapping the overlay starts a
 * new load. Pull-to-refresh resets paging and reloads. The load-more gesture is switched off,
 * although a listener for it is registered. onCreate builds the adapter before onResume can start
 * any load, and that order is required because the callback uses the adapter.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.TopicSquareAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TopicBean;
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

public class TopicSquareActivity extends BaseActivity {

    /**
     * 是否有更多的数据可以加载, 初始为true
     */
    public boolean hasMore = true;
    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    /**
     * 页码
     */
    public int pageIndex = 0;

    /**
     * Created in initRecyclerView. loadTopics dereferences it inside its success callback, so no
     * load may begin before initViews has run.
     */
    public TopicSquareAdapter adapter;

    /**
     * The same list instance is handed to the adapter and passed again to updateItems. It is
     * cleared in place and never replaced.
     */
    public List<TopicBean> topicList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_square);

        // Records a page view under a fixed label once per creation, not on each resume.
        EventTracker.trackPageView(this, "\u8bdd\u9898\u5e7f\u573a");

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is reloaded each time. When offline,
        // the overlay is shown with status 2.
        if (NetworkUtils.isConnected()) {
            loadTopics();
        } else {
            showStatus(2);
        }
    }

    private void loadTopics() {
        // On the first page, the old items are dropped before the request, so the new results
        // replace them. Example: with pageIndex 0 and 10 items shown, the list is empty while the
        // request is in flight.
        if (pageIndex == 0) {
            topicList.clear();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        map.put("page", 0);
        ApiRequest.postJsonFiltered(false, "https://api.media-portal.example/cms/api/pgcPage/getContentTopicListByUserId", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    Entity entity = TopicBean.parse(json);
                    // A null or empty dt both count as no data. dt is cast to Collection, so a
                    // value of any other type raises an error that is handled by the catch below.
                    if (entity.dt == null || CollectionUtils.isEmpty((Collection) entity.dt)) {
                        // 已经没有更多数据了
                        if (pageIndex == 0) {
                            showStatus(0);
                        } else {
                            refreshLayout.finishRefresh();
                            hasMore = false;
                        }
                    } else {
                        // Hides any status overlay left over from an earlier state. This success
                        // path is the only place where the overlay is hidden again.
                        ll_no.setVisibility(View.GONE);
                        topicList.addAll((Collection) entity.dt);
                        if (topicList.size() <= 0) {
                            if (pageIndex == 0) {
                                showStatus(0);
                            }
                            hasMore = false;
                        }
                        adapter.updateItems(topicList);
                        refreshLayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pageIndex == 0) {
                        showStatus(1);
                    }
                }
            }

            @Override
            public void onFail(String erro) {
                try {
                    if (pageIndex == 0) {
                        showStatus(1);
                    }
                    // Guards against a callback that arrives after unbind has set refreshLayout to
                    // null.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecyclerView() {
        // A span count of 1 makes the grid a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new TopicSquareAdapter(topicList, new TopicSquareAdapter.OnTopicClickListener() {
            @Override
            public void onTopicClick(TopicBean topicBean, int position) {
                // Opens the detail screen for the clicked topic, using the id of the bean the
                // adapter passes back.
                TopicDetailActivity.start(TopicSquareActivity.this, topicBean.getId());
            }
        });
        rv.setAdapter(adapter);
        adapter.updateItems(topicList);
    }

    private void initViews() {
        if (ll_no != null) {
            ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            // The overlay covers the whole parent.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        // The RecyclerView is set up before the refresh layout, so the adapter already exists when
        // a refresh can fire.
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // 禁用上拉加载更多功能
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Setting pageIndex to 0 makes loadTopics clear the list, so a refresh replaces
                // the items instead of adding to them.
                hasMore = true;
                pageIndex = 0;
                // 刷新之前先判断有没有网络
                boolean isConnectedNetwork = NetworkUtils.isConnected();
                if (isConnectedNetwork) {
                    loadTopics();
                } else {
                    // 设置刷新控件的状态为刷新完成,并不带加载动画
                    layout.finishRefresh();
                    ToastUtil.showSmallToastCentered("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // 加载更多之前先判断有没有网络
                boolean isConnectedNetwork = NetworkUtils.isConnected();
                if (isConnectedNetwork) {
                    // Incrementing first means the next loadTopics call skips the clear and
                    // appends the results.
                    pageIndex++;
                    loadTopics();
                } else {
                    layout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                }
            }
        });
    }

    /**
     * Status codes: 0 means an empty result, 1 means a failed request or parse, and 2 is used when
     * isConnected() returns false. This does nothing when ll_no is null.
     */
    private void showStatus(int status) {
        if (ll_no != null) {
            // The helper sets the icon and text for the given status. The overlay is then made
            // visible over the list.
            EmptyStateHelper.applyNewStartState(iv_no, tv_no, status);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back_no, R.id.ll_no, R.id.rl_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_no:
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    // Clears the list but leaves pageIndex unchanged. When pageIndex is 0,
                    // loadTopics also clears the list itself.
                    topicList.clear();
                    loadTopics();
                } else {
                    ToastUtil.showSmallToastCentered("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                }
                break;
        }
    }

    public static void launch(Context context) {
        // Returns without doing anything when it is called again too soon after a previous click.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(context, TopicSquareActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        } else {
            ToastUtil.showSmallToastCentered("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
        }
    }

}
