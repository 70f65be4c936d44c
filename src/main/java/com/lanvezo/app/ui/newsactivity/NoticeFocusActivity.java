/*
 * Shows a paged, pull-to-refresh list of messages requested with message type 3, with a
 * placeholder view for empty, failed and offline states. onCreate sets the layout and title,
 * builds the adapter over the shared messages list and starts the first load. A refresh sets page
 * to 0 and a load-more raises it; each then calls loadMessages. Its callback clears the list on a
 * successful page 0, appends each returned page, and turns off load-more when a page comes back
 * empty or the list reaches the server's count. A failed later page lowers page again so the same
 * index is asked for next time.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MessageFocusAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.MessageinsideBean;
import com.lanvezo.app.ui.BaseActivity;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeFocusActivity extends BaseActivity {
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

    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Created once in initRecycler over the messages list; the success callback hands it each
     * updated list.
     */
    public MessageFocusAdapter focusAdapter;

    /**
     * Rows from every page loaded since the last successful refresh, in arrival order. It is
     * cleared only when a page-0 request succeeds, so a failed refresh keeps the old rows on
     * screen.
     */
    public List<MessageinsideBean> messages = new ArrayList<>();

    /**
     * Index sent with the next request; it starts at 0, is reset to 0 by a refresh, is raised
     * before each load-more request and is lowered again if that request fails.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_collect);
        // tv_title is used right after setContentView, so the views must already be bound by this
        // point.
        tv_title.setText("关注");
        initRecycler();
        initRefresh();
    }

    /**
     * Posts the current page index with a limit of 10 rows. Callers set page before calling, and
     * the callback below handles the reply.
     */
    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgType", 3);
        params.put("page", page);
        params.put("limit", 10);
        ApiRequest.postJsonFiltered(false,
                "https://api.example/cms/api/internalInteractMessage/internalInteractMsg/list",
                params,
                new ApiCallback() {
                    @Override
                    public void onFail(String e) {
                        try {
                            // Both indicators are stopped because the callback doesn't know
                            // whether a refresh or a load-more sent the request; 1000 is passed as
                            // the delay.
                            refreshLayout.finishRefresh(1000);
                            refreshLayout.finishLoadMore(1000);
                            // A failed first page shows the placeholder with status 1. A failed
                            // later page undoes the increment from onLoadMore: if page 3 fails,
                            // page goes back to 2, so the next load-more asks for 3 again.
                            if (page == 0) {
                                updateStatus(1);
                            } else {
                                page--;
                            }
                        } catch (Exception e1) {
                            // Exceptions raised while updating the views are printed and not
                            // passed on.
                            e1.printStackTrace();
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String response) {
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);

                        // A successful first page replaces the old rows instead of adding to them.
                        if (page == 0) {
                            messages.clear();
                            focusAdapter.notifyDataSetChanged();
                        }

                        Entity entity = MessageinsideBean.parse(response);
                        // An empty or unparsable page ends paging. A later page leaves the adapter
                        // unchanged; on the first page the adapter already shows the cleared list
                        // and the placeholder shows.
                        if (entity == null || CollectionUtils.isEmpty((Collection) entity.dt)) {
                            refreshLayout.setEnableLoadMore(false);
                            if (page == 0) {
                                updateStatus(0);
                            }

                            return;
                        }

                        // ll_no becomes null once the binding's unbind() has run, and this check
                        // skips hiding it then.
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }

                        messages.addAll((Collection) entity.dt);
                        // Load-more stops once the rows held reach the server's total. For
                        // example, with a count of 23 and pages of 10, 10 and 3 rows, the size
                        // goes 10, 20, 23, and the third page turns load-more off.
                        if (messages.size() >= entity.count) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        focusAdapter.replaceData(messages);
                    }
                }

        );
    }

    private void initRecycler() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same messages list that loadMessages fills.
        focusAdapter = new MessageFocusAdapter(messages);
        focusAdapter.setOnSelectListener(new MessageFocusAdapter.OnFocusItemListener() {
            @Override
            public void onItemClick(MessageinsideBean messageinsideBean, int position) {

            }
        });
        rv.setAdapter(focusAdapter);
        focusAdapter.setNewData(messages);
    }

    /**
     * Does nothing if AppUtils.passesClickInterval() refuses the call. The context must be an
     * Activity, because it is cast after startActivity to set the entry animation.
     */
    public static void launch(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, NoticeFocusActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @OnClick({R.id.ll_no, R.id.rl_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Tapping the placeholder retries. When offline it only shows a toast; otherwise it
            // turns load-more back on and requests the current page again.
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                refreshLayout.setEnableLoadMore(true);
                loadMessages();
                break;
        }
    }

    private void initRefresh() {
        // When online, the first load starts as a refresh. When offline, no request is sent and
        // the placeholder shows status 2.
        if (NetworkUtils.isConnected()) {
            refreshLayout.autoRefresh();
        } else {
            updateStatus(2);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging at page 0 and turns load-more back on, since an
                // earlier empty page or a reached count may have switched it off. When offline,
                // the refresh indicator is stopped at once.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadMessages();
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
                    // page is raised before the request so that loadMessages sends the next index.
                    // When offline, page is left unchanged.
                    page++;
                    loadMessages();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

    }

    // Shows the placeholder view for the given empty/error state.
    private void updateStatus(int status) {
        // EmptyStateHelper sets the image and text for the status. Nothing is shown once unbind()
        // has cleared ll_no.
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, status);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

}
