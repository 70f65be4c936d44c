/*
 * Shows a paged, pull-to-refresh list of messages requested with message type 1, with a
 * placeholder view for empty, failed and offline states. Tapping a row opens a detail screen
 * chosen by the row's jump type, using its ids. A refresh sets page to 0 and a load-more raises
 * it; each then calls loadMessages. Its callback clears the list on a successful page 0, appends
 * each returned page and passes the list to the adapter through updateMessages. Load-more turns
 * off when a page is empty or the list reaches the server's count, and a failed later page lowers
 * page again.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanvezo.app.adapter.MessagePraiseAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.MessageinsideBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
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

public class NoticePraiseActivity extends BaseActivity {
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

    /**
     * Created once in initRecycler over messages; the success callback passes it each updated list
     * through updateMessages.
     */
    public MessagePraiseAdapter praiseAdapter;

    /**
     * Rows from every page since the last successful refresh, in arrival order. A failed refresh
     * leaves them in place.
     */
    public List<MessageinsideBean> messages = new ArrayList<>();

    /**
     * Next index to request. It is reset to 0 by a refresh, raised before each load-more request
     * and lowered again if that request fails.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_collect);

        initRecycler();
        initRefresh();
    }

    /**
     * Requests the current page with message type 1 and a limit of 10. Callers set page before
     * calling.
     */
    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgType", 1);
        params.put("page", page);
        params.put("limit", 10);
        ApiRequest.postJsonFiltered(false,
                "https://api.example/cms/api/internalInteractMessage/internalInteractMsg/list",
                params,
                new ApiCallback() {
                    @Override
                    public void onFail(String e) {
                        try {
                            // Both indicators are stopped because the callback can't tell which
                            // gesture sent the request.
                            refreshLayout.finishRefresh(1000);
                            refreshLayout.finishLoadMore(1000);
                            // A failed first page shows the placeholder with status 1. A failed
                            // page 2 sets page back to 1, so the next load-more asks for 2 again.
                            if (page == 0) {
                                updateStatus(1);
                            } else {
                                page--;
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String response) {
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);

                        // The old rows are dropped here, but the adapter only sees the change when
                        // updateMessages runs below or in the empty branch.
                        if (page == 0) {
                            messages.clear();
                        }

                        Entity entity = MessageinsideBean.parse(response);
                        // An empty or unparsable page stops load-more. Only page 0 hands the
                        // cleared list to the adapter and shows the placeholder.
                        if (entity == null || CollectionUtils.isEmpty((Collection) entity.dt)) {
                            refreshLayout.setEnableLoadMore(false);
                            if (page == 0) {
                                praiseAdapter.updateMessages(messages);
                                updateStatus(0);
                            }

                            return;
                        }

                        // ll_no is null once the binding's unbind() has run, so the hide is
                        // skipped then.
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }

                        messages.addAll((Collection) entity.dt);
                        // For example, with a count of 15 and pages of 10 and 5 rows, the size
                        // reaches 15 on the second page and load-more turns off.
                        if (messages.size() >= entity.count) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        praiseAdapter.updateMessages(messages);
                    }
                }

        );
    }

    private void initRecycler() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same messages list that loadMessages fills.
        praiseAdapter = new MessagePraiseAdapter(messages);
        praiseAdapter.setOnSelectListener(new MessagePraiseAdapter.OnSelectListener() {
            @Override
            public void onSelect(MessageinsideBean messageinsideBean, int position) {
                // Null or empty ids are replaced with an empty string before they are passed to
                // the next screen.
                String ipId = TextUtils.isEmpty(messageinsideBean.getIpId()) ? "" : messageinsideBean.getIpId();
                String appId = TextUtils.isEmpty(messageinsideBean.getTitleAppId()) ? "" : messageinsideBean.getTitleAppId();
                String titleId = TextUtils.isEmpty(messageinsideBean.getTitleId()) ? "" : messageinsideBean.getTitleId();
                // The jump type string picks the target. With 20, startWithComment is used when
                // commentId is set, and startWithIp with true otherwise. 22 opens
                // IPDetailsActivity with ipId. 53 and 2 open PgcNoteDetailActivity and
                // RevisionVideoDetailsActivity with titleId. Any other value does nothing.
                if ("20".equals(messageinsideBean.getJumpType())) {
                    if (!TextUtils.isEmpty(messageinsideBean.getCommentId())) {
                        TiktokSpotActivity.startWithComment(
                                NoticePraiseActivity.this,
                                ipId, appId, messageinsideBean.getCommentId());
                    } else {
                        TiktokSpotActivity.startWithIp(NoticePraiseActivity.this, ipId, appId, true);
                    }
                } else if ("22".equals(messageinsideBean.getJumpType())) {
                    IPDetailsActivity.launch(NoticePraiseActivity.this, ipId);
                } else if ("53".equals(messageinsideBean.getJumpType())) {
                    PgcNoteDetailActivity.start(NoticePraiseActivity.this, titleId);
                } else if ("2".equals(messageinsideBean.getJumpType())) {
                    RevisionVideoDetailsActivity.launch(NoticePraiseActivity.this, titleId);

                }
            }
        });
        rv.setAdapter(praiseAdapter);
        praiseAdapter.setNewData(messages);
    }

    /**
     * Does nothing if AppUtils.passesClickInterval() refuses the call. The context must be an
     * Activity, because it is cast to set the entry animation.
     */
    public static void launch(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, NoticePraiseActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @OnClick({R.id.ll_no, R.id.rl_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // A placeholder tap retries the current page after turning load-more back on. When
            // offline it only shows a toast.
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
        // When online, the first load starts as a refresh. When offline, the placeholder shows
        // status 2 and no request is sent.
        if (NetworkUtils.isConnected()) {
            refreshLayout.autoRefresh();
        } else {
            updateStatus(2);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging and turns load-more back on, since an empty page or a reached
                // count may have disabled it. When offline, the indicator stops at once.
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
                    // Raised before the request so loadMessages sends the next index. When
                    // offline, page is left unchanged.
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
        // EmptyStateHelper sets the image and text for the given status. The view stays hidden
        // once unbind() has cleared ll_no.
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, status);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

}
