/*
 * Shows a paged list of comment messages and lets the user open the content a message points to,
 * like or unlike the comment, or reply through an input dialog. onCreate builds the dialog, the
 * list adapter and the pull-to-refresh handlers. Refresh and load-more both go through
 * loadMessages, which shares the page counter and messageList with the adapter. A reply starts in
 * onReplyClick, which stores currentBean, passes through the dialog's onSend throttle and ends in
 * sendComment; a like goes straight from the adapter to voteComment. An empty-state panel covers
 * failures, empty results and a missing network.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MessageCommentAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.MessageinsideBean;
import com.lanvezo.app.model.PgcCommentBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CommentInputDialog;
import app.util.EmptyStateHelper;
import app.util.TimeUtils;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeCommentActivity extends BaseActivity implements CommentInputDialog.OnTextSendListener {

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
     * Shared with the adapter: the same list instance is passed to it and refilled in place, so
     * clear and addAll here change what the adapter shows.
     */
    public List<MessageinsideBean> messageList = new ArrayList<>();
    public MessageCommentAdapter commentAdapter;
    public CommentInputDialog inputDialog;
    /**
     * The message being replied to; onReplyClick sets it before the dialog opens, and sendComment
     * reads it assuming it is not null.
     */
    public MessageinsideBean currentBean;

    /**
     * Registered in onCreate; it fires on each soft keyboard height change and acts only when the
     * keyboard has just hidden.
     */
    public KeyboardUtils.OnSoftInputChangedListener onSoftKeyboardToggleListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            try {
                //软键盘收起时关闭正在显示的输入框
                if (!KeyboardUtils.isSoftInputVisible(NoticeCommentActivity.this) && inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_collect);
        tv_title.setText("评论");
        // The dialog is created once and reused for every reply; this activity receives its text
        // through onSend.
        inputDialog = new CommentInputDialog(this, R.style.InputDialog, "留下你的想法吧");
        inputDialog.setmOnTextSendListener(this);
        KeyboardUtils.registerSoftInputChangedListener(this, onSoftKeyboardToggleListener);
        // initAdapter must run before initRefresh, because initRefresh may start an auto refresh
        // whose callback calls commentAdapter.setList.
        initAdapter();
        initRefresh();
    }

    @OnClick({R.id.rl_back, R.id.ll_no})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.ll_no:
                // Tapping the empty panel retries: it re-enables load more and reloads using the
                // current page value, which is 0 after a refresh or a failed first page.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                refreshLayout.setEnableLoadMore(true);
                loadMessages();
                break;
        }
    }

    /**
     * Zero-based page index sent to the server. Refresh resets it to 0, load more increments it
     * before loading, and a failed later page undoes the increment.
     */
    public int page = 0;

    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgType", 2);//消息类型：评论
        params.put("page", page);
        // Ten items per page, so page 2 asks for items 21 to 30.
        params.put("limit", 10);

        // Each response ends both the refresh and the load-more animation after 1000 ms, because
        // the callback does not know which gesture started the request.
        ApiRequest.postJsonFiltered(false, "https://api.streaming-app.example/cms/api/internalInteractMessage/internalInteractMsg/list", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    // A failed first page shows empty state type 1; a failed later page steps page
                    // back, so the next load more asks for the same page again.
                    if (page == 0) showEmptyView(1);
                    else page--;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String data) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                // A first-page response replaces the list instead of appending to it, which is
                // what makes pull-to-refresh drop old items.
                if (page == 0) messageList.clear();
                Entity entity = MessageinsideBean.parse(data);
                // No entity or an empty dt list means there is nothing more to load. Only on the
                // first page is the empty panel (type 0) shown and the cleared list pushed to the
                // adapter.
                if (entity == null || CollectionUtils.isEmpty((Collection) entity.dt)) {
                    refreshLayout.setEnableLoadMore(false);
                    if (page == 0) {
                        showEmptyView(0);
                        commentAdapter.setList(messageList);
                    }
                } else {
                    if (ll_no != null) ll_no.setVisibility(View.GONE);
                    messageList.addAll((Collection) entity.dt);
                    // Stops paging once the loaded count reaches the server's total. With count
                    // 25, pages 0, 1 and 2 bring the list to 10, 20 and 25 items, and the third
                    // response disables load more.
                    if (messageList.size() >= entity.count) refreshLayout.setEnableLoadMore(false);
                    commentAdapter.setList(messageList);
                }
            }
        });
    }

    private void initAdapter() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new MessageCommentAdapter(messageList);
        commentAdapter.setOnSelectListener(new MessageCommentAdapter.OnCommentActionListener() {
            @Override
            public void onItemClick(MessageinsideBean item, int position) {
                // TextUtils.isEmpty treats null and "" alike, so each id becomes "" rather than
                // null before it is passed on.
                String ipId = !TextUtils.isEmpty(item.getIpId()) ? item.getIpId() : "";
                String ipWithAppId = !TextUtils.isEmpty(item.getTitleAppId()) ? item.getTitleAppId() : "";
                String title_id = !TextUtils.isEmpty(item.getTitleId()) ? item.getTitleId() : "";
                // 帖子
                if ("20".equals(item.getJumpType())) {
                    if (!TextUtils.isEmpty(item.getCommentId())) {
                        TiktokSpotActivity.startWithComment(NoticeCommentActivity.this, ipId, ipWithAppId, item.getCommentId());
                    } else {
                        TiktokSpotActivity.startWithIp(NoticeCommentActivity.this, ipId, ipWithAppId, true);
                    }
                } else if ("22".equals(item.getJumpType())) {
                    IPDetailsActivity.launch(NoticeCommentActivity.this, ipId);
                } else if ("53".equals(item.getJumpType())) {
                    PgcNoteDetailActivity.start(NoticeCommentActivity.this, title_id);
                } else if ("2".equals(item.getJumpType())) {
                    RevisionVideoDetailsActivity.launch(NoticeCommentActivity.this, title_id);
                }
            }

            @Override
            public void onReplyClick(MessageinsideBean item, int position) {
                // Stored for sendComment, which runs later when the dialog sends text.
                currentBean = item;
                showDialog();
            }

            @Override
            public void onPraiseClick(MessageinsideBean item, int position) {
                voteComment(item, position);
            }
        });
        rv.setAdapter(commentAdapter);
        commentAdapter.setList(messageList);
    }

    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // context must be an Activity, since it is cast to one to set the transition animation
        // after startActivity; any other Context makes the cast throw.
        Intent intent = new Intent(context, NoticeCommentActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void initRefresh() {
        // Without a network at entry, the panel shows type 2 and no request is made until the user
        // refreshes or taps the panel.
        if (NetworkUtils.isConnected()) {
            refreshLayout.autoRefresh();//第一次进入触发自动刷新
        } else {
            showEmptyView(2);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 0 and re-enables load more, which an earlier
                // last page may have turned off.
                page = 0;
                refreshLayout.setEnableLoadMore(true);//刷新一下复位
                //第一步判断网络 网络不可用则不加载提示
                if (NetworkUtils.isConnected()) {
                    loadMessages();
                } else {
                    // Without a network the refresh spinner closes at once and page stays 0.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //第一步判断网络 网络不可用则不加载提示
                if (NetworkUtils.isConnected()) {
                    // page is incremented before the request; the onFail path in loadMessages
                    // decrements it again if this page fails.
                    page++;
                    loadMessages();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    private void showEmptyView(int type) {
        if (ll_no != null) {
            // Sets the empty image and text for the given type, then shows the panel; if ll_no is
            // null, nothing happens.
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    private void showDialog() {
        try {
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = inputDialog.getWindow().getAttributes();
            // Stretches the dialog to the full display width in pixels.
            p.width = d.getWidth();
            inputDialog.getWindow().setAttributes(p);
            inputDialog.setCancelable(true);
            // Asks for the soft keyboard to open together with the dialog, so the user can type at
            // once.
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendCount = 0;
    public long lastSendTime = 0;

    public void sendComment(String content) {
        HashMap<String, Object> map = new HashMap<>();
        String url = "";
        // jumpType selects the endpoint. Type 22 and any unknown type get no URL, so the method
        // shows a toast and returns without sending a request.
        if ("20".equals(currentBean.getJumpType()))//普通帖子评论
            url = "https://api.streaming-app.example/cms/titleComment/saveTitleComment";
        else if ("53".equals(currentBean.getJumpType()))//短图文评论
            url = "https://api.streaming-app.example/cms/titleComment/graphic/saveTitleComment";
        else if ("2".equals(currentBean.getJumpType()))//分集视频评论
            url = "https://api.streaming-app.example/cms/titleComment/episode/saveTitleComment";
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showSmallToast("该消息暂不支持回复");
            return;
        }
        // Optional fields are sent only when non-empty, so null or blank ids are left out of the
        // request body.
        if (!TextUtils.isEmpty(currentBean.getTitleId()))
            map.put("titleId", currentBean.getTitleId());
        if (!TextUtils.isEmpty(currentBean.getMediaName()))
            map.put("titleName", currentBean.getMediaName());
        map.put("content", content);
        if (!TextUtils.isEmpty(currentBean.getParentId()))
            map.put("parentId", currentBean.getParentId());
        if (!TextUtils.isEmpty(currentBean.getRootCommentId()))
            map.put("commentId", currentBean.getRootCommentId());
        if (!TextUtils.isEmpty(currentBean.getReplyRootUserId()))
            map.put("replyRootUserId", currentBean.getReplyRootUserId());
        if (!TextUtils.isEmpty(currentBean.getTitleUserId()))
            map.put("titleUserId", currentBean.getTitleUserId());
        // replyUserId is added only for messages whose msgType is 9.
        if (!TextUtils.isEmpty(currentBean.getSenderId()) && currentBean.getMsgType() == 9)
            map.put("replyUserId", currentBean.getSenderId());
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(String data) {
                ToastUtil.showSmallToast("回复成功");
            }
        });
    }

    public void voteComment(MessageinsideBean bean, int pos) {
        HashMap<String, Object> map = new HashMap<>();
        String url = "";
        if ("20".equals(bean.getJumpType()))//普通帖子评论
        {
            // isUserVote decides the direction: a voted comment gets the cancel endpoint and an
            // unvoted one gets the vote endpoint, so each tap toggles.
            url = bean.isUserVote() ? "https://api.streaming-app.example/cms/titleComment/cancelVoteComment"
                    : "https://api.streaming-app.example/cms/titleComment/voteComment";
        } else if ("53".equals(bean.getJumpType()))//短图文评论
        {
            url = bean.isUserVote() ? "https://api.streaming-app.example/cms/titleComment/graphic/cancelVoteComment"
                    : "https://api.streaming-app.example/cms/titleComment/graphic/voteComment";
        } else if ("2".equals(bean.getJumpType()))//分集视频评论
        {
            url = bean.isUserVote() ? "https://api.streaming-app.example/cms/titleComment/episode/cancelVoteComment"
                    : "https://api.streaming-app.example/cms/titleComment/episode/voteComment";
        }
        if (!TextUtils.isEmpty(bean.getTitleId()))
            map.put("titleId", bean.getTitleId());
        // The comment id is sent under the key "id"; titleId is added only when present.
        if (!TextUtils.isEmpty(bean.getCommentId()))
            map.put("id", bean.getCommentId());
        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(String data) {
                // The local flag is flipped only after the server confirms, and then only the row
                // at pos is redrawn.
                if (!bean.isUserVote()) {
                    ToastUtil.showSmallToast("点赞成功");
                    bean.setUserVote(true);
                } else {
                    bean.setUserVote(false);
                    ToastUtil.showSmallToast("已取消点赞");
                }
                commentAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * Throttles replies by counting sends. The first send goes out; the second goes out and
     * records its time; a third is allowed only if TimeUtils.secondsBetween reports more than 10
     * seconds since that second send, which resets the count to 1. Otherwise the count drops back
     * to 2 and the user is told to slow down. For example, with sends at 0 s, 3 s and 8 s, the
     * third is refused; a retry at 20 s passes and the cycle starts again. Empty text is ignored
     * and does not count.
     */
    @Override
    public void onSend(String content, PgcCommentBean item) {
        if (!TextUtils.isEmpty(content)) {
            sendCount++;
            if (sendCount == 2) {
                lastSendTime = System.currentTimeMillis();
                sendComment(content);
            } else if (sendCount == 3) {
                if (TimeUtils.secondsBetween(System.currentTimeMillis() + "", lastSendTime + "") > 10) {
                    sendCount = 1;
                    sendComment(content);
                } else {
                    sendCount--;
                    ToastUtil.showSmallToast("您操作频率太快了");
                }
            } else {
                sendComment(content);
            }
        }
    }
}
