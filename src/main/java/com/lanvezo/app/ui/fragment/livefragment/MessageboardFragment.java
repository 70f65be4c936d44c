/*
 * Shows the comment board for a live session inside its host activity. It pages comments from the
 * server into a list, lets the signed-in user post, like, unlike and delete comments, and switches
 * between hot and time ordering. The shared comments list is what the adapter renders, and each
 * success callback that changes it hands it back through adapter.updateComments. Paging state
 * lives in pageIndex and hasMore, and loadComments reads them, so callers reset them before asking
 * for page 0. onFirstShow must run before the list, refresh layout or input dialog are used,
 * because it sets up all three.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveTopMsgdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveCommentBean;
import com.lanvezo.app.model.PgcCommentBean;
import com.lanvezo.app.model.PgcSaveBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CommentInputDialog;
import app.util.EmptyStateHelper;
import app.util.RefreshUtils;
import app.util.TimeUtils;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageboardFragment extends LazyFragment {
    /**
     * Host activity, cast in initView. Every request reads its liveId, so this fragment only works
     * inside ExoSportsDateLiveActivity.
     */
    public ExoSportsDateLiveActivity liveActivity;
    @BindView(R.id.rv)
    public RecyclerView recyclerView;
    public LiveTopMsgdapter adapter;
    /**
     * Comments currently shown, in display order. The same list is handed to the adapter and is
     * changed in place by paging, posting, voting and deletion.
     */
    public List<LiveCommentBean> comments = new ArrayList<>();
    /**
     * Counts sends for the throttle in onSend. Together with lastSendTime it lets two sends
     * through freely and checks the third against a 10 second window.
     */
    public int sendCount = 0;
    public long lastSendTime = 0;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Zero-based page that loadComments requests. It is raised by one when the list scrolls to the
     * bottom and rolled back when that later page fails.
     */
    public int pageIndex;
    public int pageSize = 20;
    /**
     * Cleared only when a later page comes back empty. While it is false, reaching the bottom
     * requests nothing.
     */
    public boolean hasMore = true;
    public CommentInputDialog inputDialog;
    /**
     * Most recent parsed list response. Its count sets the total in tv_num and drives the
     * last-page test in updateReplyFlag.
     */
    public LiveCommentBean lastResponse;
    @BindView(R.id.iv_gif)
    public SimpleDraweeView iv_gif;
    @BindView(R.id.lin_gif)
    public LinearLayout lin_gif;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.ll_commit)
    public LinearLayout ll_commit;
    @BindView(R.id.tv_topone)
    public TextView tv_topone;
    @BindView(R.id.tv_toptwo)
    public TextView tv_toptwo;
    /**
     * 排序方式
     */
    public boolean orderByHot;  // true 按照热度排序,false 按照时间排序

    @Override
    public int getLayoutId() {
        return R.layout.fragment_messageboard;
    }

    @Override
    public void initView() {
        // The cast is done once here so that loadComments and the vote, delete and submit calls
        // can read liveId. Any other host activity makes this cast throw ClassCastException.
        liveActivity = (ExoSportsDateLiveActivity) getActivity();
    }

    @Override
    public void onFirstShow() {
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Registered so that hiding the soft keyboard also dismisses the input dialog (see
        // keyboardListener).
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), keyboardListener);
        inputDialog = new CommentInputDialog(getContext(), R.style.InputDialog, "我有话要说");
        inputDialog.setmOnTextSendListener(new CommentInputDialog.OnTextSendListener() {
            @Override
            public void onSend(String msg, PgcCommentBean pgcCommentBean) {
                // Throttle trace: sends 1 and 2 go straight through, and send 2 stamps
                // lastSendTime. Send 3 is compared with that stamp. If TimeUtils reports more than
                // 10 seconds, sendCount restarts at 1 and the message is sent. Otherwise sendCount
                // drops back to 2 and a toast is shown instead, so the next try is again a third
                // send checked against the same stamp. Empty text is ignored and not counted.
                if (!TextUtils.isEmpty(msg)) {
                    sendCount++;
                    if (sendCount == 2) {
                        lastSendTime = System.currentTimeMillis();
                        submitComment(msg);
                    } else if (sendCount == 3) {
                        long diffSecond = TimeUtils.secondsBetween("" + System.currentTimeMillis(), "" + lastSendTime);
                        if (diffSecond > 10) {
                            sendCount = 1;
                            submitComment(msg);
                        } else {
                            sendCount--;
                            ToastUtil.showSmallToast("您操作频率太快了");
                        }
                    } else {
                        submitComment(msg);
                    }
                }
            }
        });
        // Selects hot ordering and resets pageIndex and hasMore before the first load. It restyles
        // both tab labels, so the views must already be bound.
        switchTopTab(true);
        initRecyclerView();
        initRefreshLayout();
        // First page request. Its result is applied through adapter, so initRecyclerView must run
        // before this call.
        loadComments();
    }

    /**
     * Public entry for a full refresh. The visible list is emptied at once, and paging resets to
     * page 0 only when online. Offline, the list stays empty and only a toast appears. Exceptions
     * are printed and swallowed.
     */
    public void reload() {
        try {
            if (!CollectionUtils.isEmpty(comments)) {
                comments.clear();
                adapter.updateComments(comments);
            }
            if (NetworkUtils.isConnected()) {
                hasMore = true;
                pageIndex = 0;
                loadComments();
            }
            else {
                ToastUtil.showSmallToast("无法连接到网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts page, limit, liveId and order to the list endpoint. orderBy is 1 for hot and 2 for
     * time. pageIndex must already hold the wanted page, because callers set it before calling
     * this.
     */
    private void loadComments() {
        prepareRequests();
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        map.put("liveId", liveActivity.liveId);
        map.put("orderBy", orderByHot ? 1 : 2);
        ApiRequest.postJsonFiltered(false, "https://comments-api.example/cms/liveLeaveComment/getLiveLeaveCommentList", map, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                // releaseRequests runs first on both outcomes, so it pairs with prepareRequests
                // whatever the reply.
                MessageboardFragment.this.releaseRequests();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (!TextUtils.isEmpty(msg)) {
                    applyCommentList(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                MessageboardFragment.this.releaseRequests();
                // A failed first page shows empty state 1. A failed later page undoes the
                // increment from onScrollToBottom, so the next scroll asks for the same page
                // again.
                if (pageIndex == 0) {
                    showEmptyState(1);
                } else {
                    pageIndex--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Merges one page into comments. Page 0 replaces the list, and later pages append only rows
     * whose ids are not already present. An empty or unparsable page shows empty state 0 on page
     * 0, or stops paging on later pages by clearing hasMore. Any exception while applying the page
     * shows status 1, on page 0 only.
     */
    private void applyCommentList(String data) {
        if (pageIndex == 0) {
            // The list is cleared here, when the reply arrives, not when a tab switch or refresh
            // resets pageIndex. The old list therefore stays visible until the new first page
            // lands.
            comments.clear();
        }
        LiveCommentBean entity = LiveCommentBean.parse(data);
        lastResponse = entity;
        try {
            if (entity == null || CollectionUtils.isEmpty((Collection) entity.dt)) {
                if (pageIndex == 0) {
                    showEmptyState(0);
                } else {
                    refreshLayout.finishRefresh();
                    hasMore = false;
                }
                return;
            }
            // The total comes from the server's count, not from the size of the local list.
            tv_num.setText(lastResponse.count+"");
            List<LiveCommentBean> newRows = new ArrayList<>();
            newRows.addAll((Collection) lastResponse.dt);
            // filterNewComments may remove entries from newRows in place before they are appended.
            comments.addAll(filterNewComments(newRows));
            // Runs after appending, so it sees the full list including the new page.
            updateReplyFlag();
            if (ll_no != null) {
                ll_no.setVisibility(View.GONE);
            }
            adapter.updateComments(comments);
            if (newRows.size() <= 0) {
                if (pageIndex == 0) {
                    showEmptyState(0);
                }
                hasMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pageIndex == 0) {
                showEmptyState(1);
            }
        }
    }

    /**
     * Uses a single-column grid. Change animations are turned off, so rows updated in place (such
     * as a like count) redraw without a change animation. Long-press opens the action sheet, where
     * only delete does anything. A like tap calls vote or cancelVote, and paging is driven by the
     * scroll listener rather than the refresh footer.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new LiveTopMsgdapter(comments);
        adapter.setOnSelectListener(new LiveTopMsgdapter.OnCommentActionListener() {
            @Override
            public void onCommentLongClick(LiveCommentBean bean, int position) {
                BottomDialog bottomDialog = new BottomDialog(getContext());
                bottomDialog.showCommentActionDialog(getContext(), true, bean.getNickname(), bean.getContent(),bean.getUserId(),new BottomDialog.CommentActionListener() {
                    @Override
                    public void onDelete() {
                        deleteComment(bean, position);
                    }

                    @Override
                    public void onCopy() {

                    }

                    @Override
                    public void onReport() {

                    }
                });
            }

            @Override
            public void onCommentLikeClick(LiveCommentBean bean, int position) {
                // When signed out, the vote is sent only after the login dialog reports success.
                // Either way, the liked state and count read from bean at tap time decide what is
                // sent and shown.
                if (!BesApplication.getInstance().isUserLogin()) {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (bean.isUserVote()) {
                                cancelVote(bean, bean.getVote(), position);
                            } else {
                                vote(bean, bean.getVote(), position);
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                } else {
                    if (bean.isUserVote()) {
                        cancelVote(bean, bean.getVote(), position);
                    } else {
                        vote(bean, bean.getVote(), position);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.updateComments(comments);
        // Paging trigger: each time the list reaches the bottom while hasMore is true, pageIndex
        // advances by one and the next page is fetched.
        recyclerView.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrollToBottom() {
                super.onScrollToBottom();
                if (hasMore) {
                    pageIndex++;
                    loadComments();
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

    /**
     * Removes the current user's like. On success the row at index is marked not liked, and its
     * count becomes vote minus one, floored at zero: 5 becomes 4 and 0 stays 0. The index check
     * only stops an out-of-range access if the list shrank meanwhile. A failure changes nothing.
     */
    private void cancelVote(LiveCommentBean comment, int vote, int index) {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", comment.getId());
        map2.put("liveId", liveActivity.liveId);
        ApiRequest.postJsonFiltered(false, "https://comments-api.example/cms/liveLeaveComment/cancelVoteComment", map2, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                if (!CollectionUtils.isEmpty(comments) && index < comments.size()) {
                    comments.get(index).setUserVote(false);
                    comments.get(index).setVote(vote != 0 ? vote - 1 : vote);
                    adapter.updateComments(comments);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Adds a like. On success the row at index is marked liked and its count becomes vote plus
     * one, for example 5 becomes 6. A failure is ignored and the row keeps its old state.
     */
    private void vote(LiveCommentBean comment, int vote, int index) {

        Map<String, Object> map2 = new HashMap<>();
        map2.put("liveId", liveActivity.liveId);
        map2.put("id", comment.getId());
        ApiRequest.postJsonFiltered(false, "https://comments-api.example/cms/liveLeaveComment/voteComment", map2, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                if (!CollectionUtils.isEmpty(comments) && index < comments.size()) {
                    comments.get(index).setUserVote(true);
                    comments.get(index).setVote(vote + 1);
                    adapter.updateComments(comments);
                }

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Deletes on the server first. On success it removes the row at index locally, recomputes the
     * reply flag, and shows empty state 0 if that was the last comment. Nothing changes locally if
     * the request fails.
     */
    private void deleteComment(LiveCommentBean comment, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", comment.getId());
        params.put("liveId", liveActivity.liveId);
        ApiRequest.postJsonFiltered(false, "https://comments-api.example/cms/liveLeaveComment/deleteLiveComment", params, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                if (!CollectionUtils.isEmpty(comments) && index < comments.size()) {
                    comments.remove(index);
                    updateReplyFlag();
                    adapter.updateComments(comments);
                    if (CollectionUtils.isEmpty(comments)) {
                        showEmptyState(0);
                    }
                    ToastUtil.showSmallToast("删除成功");
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Both pull-to-refresh and load-more are disabled here, so gestures do not trigger the
     * listeners below, and paging runs through the scroll listener. Without a refresh layout,
     * paging is reset and a first page is fetched directly.
     */
    private void initRefreshLayout() {
        if (refreshLayout != null) {
            RefreshUtils.configureRefreshLayout(refreshLayout);
            refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
            refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (NetworkUtils.isConnected()) {
                        hasMore = true;
                        pageIndex = 0;
                        loadComments();
                    }
                    else  {
                        refreshLayout.finishRefresh();
                        ToastUtil.showSmallToast("无法连接到网络");
                    }
                }
            });

            // Left empty. The scroll listener in initRecyclerView does the paging.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                }
            });
        } else {
            hasMore = true;
            pageIndex = 0;
            loadComments();
        }

    }

    /**
     * 如果评论相同,不让添加
     */
    private List<LiveCommentBean> filterNewComments(List<LiveCommentBean> comments) {
        // If the current list is empty, the page is de-duplicated within itself, keeping the first
        // row for each id in page order: ids A, B, A give A, B. Otherwise the argument list is
        // edited in place, dropping every row whose id already appears in this.comments, and that
        // same list is returned. In that branch a null id in the current list would throw.
        if (CollectionUtils.isEmpty(this.comments)) {
            List<LiveCommentBean> distinctComments = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            Set<String> set = new HashSet<>();
            for (LiveCommentBean comment : comments) {
                if (set.add(comment.getId())) {
                    ids.add(comment.getId());
                }
            }
            for (String id : ids) {
                for (LiveCommentBean comment : comments) {
                    if (id.equalsIgnoreCase(comment.getId())) {
                        distinctComments.add(comment);
                        break;
                    }
                }
            }
            return distinctComments;
        }
        for (int i = 0; i < this.comments.size(); i++) {
            // Walking j downward keeps the remaining indices valid while rows are removed from the
            // list being scanned.
            for (int j = comments.size() - 1; j >= 0; j--) {
                if (this.comments.get(i).getId().equals(comments.get(j).getId())) {
                    comments.remove(j);
                }
            }

        }
        return comments;
    }


    @OnClick({R.id.ll_commit,R.id.tv_topone,R.id.tv_toptwo})
    public void onViewClick(View v) {
        // ll_commit needs a network connection and opens the input dialog, going through login
        // first if needed. The two tab labels change the order and reload from page 0.
        switch (v.getId()) {
            case R.id.ll_commit:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (BesApplication.getInstance().isUserLogin()) {
                    showInputDialog();
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // After login succeeds, the dialog opens 300 ms later rather than at
                            // once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showInputDialog();
                                }
                            }, 300);
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            // switchTopTab resets pageIndex and hasMore before the request. This call therefore
            // loads the first page in the new order, and applyCommentList replaces the list.
            case R.id.tv_topone: switchTopTab(true);loadComments();  break;
            case R.id.tv_toptwo:  switchTopTab(false);loadComments();  break;
            default:
                break;
        }
    }


    /**
     * Sets the reply flag on the element at index 0 when two things hold: the loaded data reaches
     * the last page, and any loaded comment has a reply id list with a count above zero. The last
     * page means pageSize >= count on page 0, or (pageIndex + 1) * pageSize >= count later. With
     * count 45 and pageSize 20, page 1 gives 40 and does nothing, while page 2 gives 60 and checks
     * the list.
     */
    private void updateReplyFlag() {
        if (lastResponse != null) {
            // 第一页
            if (pageIndex == 0) {
                if (pageSize >= lastResponse.count) {
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).getReplyCommentIdList() != null
                                && comments.get(i).getReplyCommentIdList().getCount() > 0) {
                            comments.get(0).setIsreply(true);
                            break;
                        }
                    }
                }
            } else if ((pageIndex + 1) * pageSize >= lastResponse.count) {
                for (int i = 0; i < comments.size(); i++) {
                    if (comments.get(i).getReplyCommentIdList() != null
                            && comments.get(i).getReplyCommentIdList().getCount() > 0) {
                        comments.get(0).setIsreply(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Created with the fragment, so it already exists when onFirstShow registers it. Whenever a
     * soft input change is reported and the keyboard is no longer visible, an open input dialog is
     * dismissed.
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            // 处于输入状态,隐藏键盘时dismiss弹窗
            try {
                if (getActivity() != null) {
                    if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                        if (inputDialog != null && inputDialog.isShowing()) {
                            inputDialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * true selects hot ordering and false selects time ordering. Besides restyling, it resets
     * pageIndex to 0 and hasMore to true, which callers rely on before calling loadComments. The
     * selected label gets the select background and icon, and the other label gets the unselect
     * ones.
     */
    private void switchTopTab(boolean isTop) {
        orderByHot = isTop;
        pageIndex = 0;
        hasMore = true;
        if (isTop) {
            tv_topone.setTextColor(Color.parseColor("#ED0022"));
            tv_topone.setBackgroundResource(R.drawable.shap_livemsgtopselect_bg);
            Drawable drawableLeft = ContextCompat.getDrawable(getContext(), R.mipmap.icon_livetopmsgselect);
            // setCompoundDrawables draws the drawable at the bounds it already has, so the bounds
            // are set to its intrinsic minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tv_topone.setCompoundDrawables(null, null, drawableLeft, null);

            tv_toptwo.setTextColor(Color.parseColor("#E2E3E5"));
            tv_toptwo.setBackgroundResource(R.drawable.shap_livemsgtopunselect_bg);
            Drawable drawableLeft2 = ContextCompat.getDrawable(getContext(), R.mipmap.icon_livetopmsgunselect);
            drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
            tv_toptwo.setCompoundDrawables(null, null, drawableLeft2, null);
        } else {
            tv_toptwo.setTextColor(Color.parseColor("#ED0022"));
            tv_toptwo.setBackgroundResource(R.drawable.shap_livemsgtopselect_bg);
            Drawable drawableLeft = ContextCompat.getDrawable(getContext(), R.mipmap.icon_livetopmsgselect);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tv_toptwo.setCompoundDrawables(null, null, drawableLeft, null);

            tv_topone.setTextColor(Color.parseColor("#E2E3E5"));
            tv_topone.setBackgroundResource(R.drawable.shap_livemsgtopunselect_bg);
            Drawable drawableLeft2 = ContextCompat.getDrawable(getContext(), R.mipmap.icon_livetopmsgunselect);
            drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
            tv_topone.setCompoundDrawables(null, null, drawableLeft2, null);

        }
    }

    /**
     * Does nothing before the views are bound, since iv_share is null until then.
     */
    public void setShareVisibility(boolean visible) {
        if (iv_share != null) {
            iv_share.setVisibility(visible ? View.INVISIBLE : View.GONE);
        }
    }

    /**
     * Posts the content for this live session. Only a reply with status 3 is shown locally: a
     * comment is built from the reply plus the current user's avatar and nickname, placed at the
     * top with zero likes, and the list scrolls to it. Any other status, or an unparsable reply,
     * shows the rejection toast. On failure, a non-empty server message is shown.
     */
    private void submitComment(String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveId", liveActivity.liveId);
        map.put("content",msg);
        ApiRequest.postJsonFiltered(false, "https://comments-api.example/cms/liveLeaveComment/saveLiveLeaveComment",map, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                Entity<PgcSaveBean> save = PgcSaveBean.parse(msg);
                if(save!=null && save.dt!=null &&save.dt.getStatus()==3){
                    LiveCommentBean comment =new LiveCommentBean();
                    comment.setAvatar(BesApplication.getInstance().getPpUrl());
                    comment.setNickname(BesApplication.getInstance().getNickname());
                    comment.setContent(save.dt.getContent());
                    comment.setId(save.dt.getId());
                    comment.setUserId(save.dt.getUserId());
                    comment.setVote(0);
                    comment.setUserVote(false);
                    // The release date is a fixed display label here, not a parsed time.
                    comment.setReleaseDate("刚刚");
                    comment.setAuthorMarker(save.dt.getAuthorMarker());
                    comments.add(0,comment);
                    adapter.updateComments(comments);
                    recyclerView.scrollToPosition(0);
                    if (!CollectionUtils.isEmpty(comments)) {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                    }
                }else {
                    ToastUtil.showSmallToast("评论存在违规");
                }
            }

            @Override
            public void onFail(String msg) {
                if(!TextUtils.isEmpty(msg)){
                    ToastUtil.showSmallToast(msg);
                }
            }
        });
    }

    /**
     * status is passed to EmptyStateHelper to pick the no-comment look. This class passes 0 when
     * there is simply no data and 1 after a failed request or an error. Nothing happens before the
     * views are bound.
     */
    private void showEmptyState(int status) {
        if (ll_no != null) {
            EmptyStateHelper.applyNoCommentState(iv_no, tv_no, status);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stretches the dialog to the full display width and asks for the keyboard to be visible when
     * it opens. Any exception, such as a missing activity after detach, is printed and the dialog
     * is not shown.
     */
    private void showInputDialog() {
        try {
            Display d = getActivity().getWindowManager().getDefaultDisplay(); // 取得当前屏幕宽高，并设置对话框宽度
            WindowManager.LayoutParams p = inputDialog.getWindow().getAttributes();
            p.width = d.getWidth();
            inputDialog.getWindow().setAttributes(p);
            inputDialog.setCancelable(true);
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
