/*
 * Shows the paged comment list for one piece of content, identified by the contentId and titleName
 * arguments, and lets the user sort, page, expand replies, vote, delete, report and post comments.
 * The comments list is the shared state: the list request fills it page by page, and each later
 * action changes one of its rows or one parent's reply list and then notifies the adapter.
 * Top-level rows are addressed by their index in comments, and replies by their index in the
 * parent's reply list plus the parent's index. page, hasMore and sortByNew decide what the next
 * list request asks for. initView must set contentId and build the list, dialogs and refresh
 * layout before the first request is sent.
 */
package com.lanvezo.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PgcCommentDialogAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PgcCommentBean;
import com.lanvezo.app.model.PgcSaveBean;
import com.lanvezo.app.model.ReplyCommentIdListBean;
import com.lanvezo.app.model.ygbean.CommentinteractionBean;
import com.lanvezo.app.ui.VideoReportActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppUtils;
import app.util.CommentInputDialog;
import app.util.TimeUtils;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the input dialog's send callback, so onSend receives the typed text together with the
 * comment being replied to, or null for a new top-level comment.
 */
public class VodCommentFragment extends LazyFragment implements CommentInputDialog.OnTextSendListener {

    /**
     * Top-level comment rows handed to the adapter when it is built. The fragment changes this
     * list and then notifies the adapter. When the last page has arrived it also holds one
     * trailing footer item with view type 1.
     */
    public List<PgcCommentBean> comments = new ArrayList<>();
    public PgcCommentDialogAdapter adapter;
    /**
     * Zero-based page of the top-level list. It goes back to 0 on a sort change, goes up before a
     * load-more request and comes back down if that request fails.
     */
    public int page;
    /**
     * Sent as the limit of each list request. It does not decide when paging ends; dealComment
     * compares against the server's count for that.
     */
    public int pageSize = 10;
    /**
     * True while the loaded rows are fewer than the server's count. The load-more listener reads
     * it to decide whether to request the next page.
     */
    public boolean hasMore = false;

    @BindView(R.id.rv)
    public RecyclerView recyclerView;
    @BindView(R.id.rl_comment_top)
    public RelativeLayout rl_comment_top;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Content title. It is sent with new comments and passed to the report screen.
     */
    public String titleName;
    /**
     * Identifier of the content. Every request in this class sends it as titleId.
     */
    public String contentId;
    public BottomDialog bottomDialog;
    /**
     * One input dialog reused for new comments and for replies. setHintAndComment sets the target
     * before each show, so onSend knows which comment is being answered.
     */
    public CommentInputDialog inputDialog;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Kept in a field so a collapsed comment can be scrolled back to the top of the list.
     */
    public LinearLayoutManager layoutManager;
    @BindView(R.id.tv_sort)
    public TextView tv_sort;
    @BindView(R.id.ll_sort)
    public LinearLayout ll_sort;
    @BindView(R.id.tv_new_sort)
    public TextView tv_new_sort;
    @BindView(R.id.tv_hot_sort)
    public TextView tv_hot_sort;
    @BindView(R.id.iv_new_sort)
    public ImageView iv_new_sort;
    @BindView(R.id.iv_hot_sort)
    public ImageView iv_hot_sort;
    @BindView(R.id.ll_hot_sort)
    public LinearLayout ll_hot_sort;
    @BindView(R.id.ll_new_sort)
    public LinearLayout ll_new_sort;
    /**
     * false means hot order and true means newest order. getCommentList sends them as sortType 1
     * and 2.
     */
    public boolean sortByNew = false;

    @Override
    public int getLayoutId() {
        return R.layout.vod_comment_fragment;
    }

    @Override
    public void initView() {
        // The fragment must be created with an arguments bundle. Without one this line throws
        // before any view is set up.
        Bundle arguments = getArguments();
        contentId = arguments.getString("contentId");
        titleName = arguments.getString("titleName");

        // Must run before getCommentList, because dealComment uses the refresh layout and the
        // adapter that initByData creates.
        initByData();
        getCommentList();
    }

    /**
     * Closes the input dialog when the soft keyboard hides, so the dialog does not stay on screen
     * without its keyboard. The height argument is not used, and any exception, for example while
     * the fragment is detached from its activity, is printed and swallowed.
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            //软键盘收起
            try {
                // Only acts when the keyboard has gone. Keyboard-open events do nothing here.
                if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                    if (inputDialog != null && inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * 初始化页面
     */
    private void initByData() {
        // Registered on the host activity's window. It relies on keyboardListener already
        // existing, which holds because field initializers run when the fragment is constructed.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), keyboardListener);

        // Built with the default hint. showDialog later widens its window and shows it.
        inputDialog = new CommentInputDialog(getContext(), R.style.InputDialog, "留下你的想法吧");
        inputDialog.setmOnTextSendListener(this);

        bottomDialog = new BottomDialog(getContext());

        // The adapter must exist before the load-more listener can trigger a request that notifies
        // it.
        initListView();
        initLoadMore();
        setSortViews();
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        // Pull-to-refresh stays off for good. Load-more starts off and is switched on by
        // dealComment only while rows remain on the server.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Offline or at the end of the list, the spinner is stopped at once so the footer
                // does not keep loading.
                if (NetworkUtils.isConnected()) {
                    if (hasMore) {
                        // Incremented before the request. On failure getCommentList decrements it
                        // again, so the same page is asked for on the next attempt.
                        page++;
                        getCommentList();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // A vertical, non-reversed layout. It is kept for scrollToPositionWithOffset when replies
        // are collapsed.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //关闭条目刷新时的变化动画
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off the change animation so that notifyItemChanged after a vote or a reply update
        // redraws the row in place. The cast needs the default animator, which is a
        // SimpleItemAnimator.
        simpleItemAnimator.setSupportsChangeAnimations(false);

        adapter = new PgcCommentDialogAdapter(comments, getActivity());

        // Routes each row action to the network helpers below. Top-level actions pass the row's
        // index in comments; reply actions pass the reply's index inside its parent's reply list.
        adapter.setOnSelectListener(new PgcCommentDialogAdapter.PgcCommentListener() {
            @Override
            public void onVoteClick(PgcCommentBean comment, int position) {
                // For a top-level comment the same index serves as the position and as the parent
                // position. With isReply false the parent position is only carried along.
                updateVote(comment, position, false, position);
            }

            @Override
            public void onReplyClick(PgcCommentBean comment) {
                //回复评论
                showCommentDialog();
                // Passing the comment makes onSend receive it as replyComment, which turns the
                // post into a reply.
                inputDialog.setHintAndComment("回复@" + comment.getNickname(), comment);
            }

            @Override
            public void onItemLongClick(PgcCommentBean comment, int position) {
                //评论长按
                comment.setSecondReply(false);
                // Marked as top-level first, so delete removes it from comments and a reply from
                // the menu uses its own id as the root.
                showBottomDialog(comment, position);
            }

            @Override
            public void onRetractClick(PgcCommentBean comment, int position) {
                //收起回复
                comments.get(position).setReplyPage(0);
                // Resets replyPage to 0 so the next expand asks again for the first reply page.
                // The expand control returns and the collapse control goes away.
                comments.get(position).setReplyRetract(false);
                comments.get(position).setReplyExpand(true);

                //还原到默认两条回复
                List<PgcCommentBean> commentBeanList = new ArrayList<>();
                // Keeps only the first two loaded replies. For example, a parent showing 12
                // replies is cut back to indexes 0 and 1. The list needs at least two entries
                // here.
                for (int j = 0; j < 2; j++) {
                    commentBeanList.add(comments.get(position).getReplyCommentIdList().getData().get(j));
                }
                // Cleared and refilled in place, so the same reply list object stays attached to
                // the parent bean.
                comments.get(position).getReplyCommentIdList().getData().clear();
                comments.get(position).getReplyCommentIdList().getData().addAll(commentBeanList);
                adapter.notifyItemChanged(position);

                // Offset 0 puts the collapsed comment at the top of the viewport.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onExpandClick(PgcCommentBean comment, int position) {
                // replyPage is stored on the comment and advanced only when getReplyComments loads
                // a non-empty page.
                int replyPage = comment.getReplyPage();
                getReplyComments(comment, position, replyPage);
            }

            // For a reply, position indexes the parent's reply list, and the parent's index comes
            // from the reply bean itself.
            @Override
            public void onReplyItemClick(PgcCommentBean reply, int position) {
                //点赞回复评论
                updateVote(reply, position, true, reply.getParentPosition());
            }

            @Override
            public void onReplyItemLongClick(PgcCommentBean reply, int position) {
                //回复评论长按
                reply.setSecondReply(true);
                // The second-level flag makes delete work on the parent's reply list and makes a
                // reply keep the existing root comment.
                showBottomDialog(reply, position);
            }
        });


        recyclerView.setAdapter(adapter);
    }

    /**
     * 删除评论
     *
     * @param comment
     * @param position
     */
    private void deleteComment(PgcCommentBean comment, int position) {
        // The meaning of position depends on isSecondReply. For a reply it indexes the reply list
        // of the row at getParentPosition(); otherwise it indexes comments.
        Map<String, Object> map = new HashMap<>();
        map.put("titleId", contentId);
        map.put("id", comment.getId());
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/titleComment/episode/deleteTitleComment", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (comment.isSecondReply()) {
                    if (!CollectionUtils.isEmpty(comments)) {
                        int parentPosition = comment.getParentPosition();
                        if (comments.get(parentPosition).getReplyCommentIdList() != null) {
                            // Bounds check at response time. The lists may have shrunk or been
                            // reloaded while the request was running, and an out-of-range index is
                            // then ignored instead of removed.
                            if (position < comments.get(parentPosition).getReplyCommentIdList().getData().size()) {
                                comments.get(parentPosition).getReplyCommentIdList().getData().remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    if (!CollectionUtils.isEmpty(comments)) {
                        if (position < comments.size()) {
                            // Removing by index shifts every later row down by one. Positions
                            // already captured by open callbacks for those rows then point one
                            // slot lower.
                            comments.remove(position);
                            adapter.notifyDataSetChanged();

                            if (CollectionUtils.isEmpty(comments)) {
                                //显示无评论视图
                                showNoDataView(0);
                            }
                        }
                    }
                }
                // The success toast appears even when the bounds check skipped the local removal.
                ToastUtil.showSmallToast("删除成功");

                // Builds an interaction record with the deleted comment's id, its author id and
                // the author marker turned into text by string concatenation, and passes it to
                // showToast.
                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("删除评论");
                bean.setBe_commented_id(comment.getId());
                bean.setBe_commented_user_id(comment.getUserId());
                bean.setIs_success(true);
                bean.setIs_author(comment.getAuthorMarker()+"");
                showToast(bean);
            }

            @Override
            public void onFail(String error) {
                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("删除评论");
                bean.setBe_commented_id(comment.getId());
                bean.setBe_commented_user_id(comment.getUserId());
                bean.setIs_success(false);
                bean.setReason(error);
                bean.setIs_author(comment.getAuthorMarker()+"");
                showToast(bean);
            }
        });
    }

    /**
     * 评论长按 弹出底部弹框
     */
    private void showBottomDialog(PgcCommentBean comment, int position) {
        // The menu gets the comment text and author id. Each callback captures this comment and
        // position, so the chosen action works on the row that was long-pressed.
        bottomDialog.showCommentDialog(getActivity(), false, comment.getContent(), comment.getUserId(), new BottomDialog.CommentLongListener() {
            @Override
            public void onCopy() {
                //复制评论
                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("复制评论");
                bean.setBe_commented_id(comment.getId());
                bean.setBe_commented_user_id(comment.getUserId());
                bean.setIs_success(true);
                bean.setIs_author(comment.getAuthorMarker()+"");
                showToast(bean);
            }

            // Deletion goes straight to the server request. Local rows change only after it
            // succeeds.
            @Override
            public void onDelete() {
                //删除评论
                deleteComment(comment, position);
            }

            // Opens the report screen with the content id, the title and the comment's id and
            // text.
            @Override
            public void onReport() {
                //举报评论
                VideoReportActivity.launchCommentReport(getActivity(), VideoReportActivity.reportTypeTwo, contentId, titleName, comment.getId(), comment.getContent(), true);

            }

            @Override
            public void onExtra() {
                //回复
                showCommentDialog();
                comment.setSecondReply(comment.isSecondReply());
                // Replying from the menu keeps the level flag set by the long-press. sendComment
                // then picks the root comment id and root user id from that flag.
                inputDialog.setHintAndComment("回复@" + comment.getNickname(), comment);
            }
        });
    }

    /**
     * Highlights the active option in the sort menu and shows only its check icon. It runs at
     * start-up and each time the menu opens, so the highlight follows sortByNew.
     */
    private void setSortViews() {
        if (sortByNew) {
            tv_sort.setText("最新");
            tv_new_sort.setTextColor(Color.parseColor("#FF0C55"));
            tv_hot_sort.setTextColor(Color.parseColor("#000000"));
            iv_new_sort.setVisibility(View.VISIBLE);
            iv_hot_sort.setVisibility(View.GONE);
        } else {
            tv_sort.setText("最热");
            tv_new_sort.setTextColor(Color.parseColor("#000000"));
            tv_hot_sort.setTextColor(Color.parseColor("#FF0C55"));
            iv_new_sort.setVisibility(View.GONE);
            iv_hot_sort.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_commit, R.id.ll_close, R.id.ll_hot_sort, R.id.ll_new_sort, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_commit:
                // The null reply target makes the next send a top-level comment, even if the
                // dialog was last used for a reply.
                showCommentDialog();
                inputDialog.setHintAndComment("留下你的想法吧", null);
                break;
            case R.id.ll_close:
                // Toggles the sort menu. The highlight is refreshed only when the menu opens.
                if (ll_sort.getVisibility() == View.GONE) {
                    ll_sort.setVisibility(View.VISIBLE);
                    setSortViews();
                } else {
                    ll_sort.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_hot_sort:
                // A sort change starts again from page 0, and dealComment clears the old rows once
                // the new first page arrives. The menu highlight is updated the next time it
                // opens.
                page = 0;
                hasMore = true;
                ll_sort.setVisibility(View.GONE);
                sortByNew = false;
                tv_sort.setText("最热");
                getCommentList();
                break;
            case R.id.ll_new_sort:
                page = 0;
                hasMore = true;
                ll_sort.setVisibility(View.GONE);
                sortByNew = true;
                tv_sort.setText("最新");
                getCommentList();
                break;
            case R.id.ll_no:
                // A tap on the empty view retries the list request with the current page and sort,
                // but only when a network is available.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                } else {
                    getCommentList();
                }
                break;
        }
    }

    /**
     * 显示评论回复弹框
     */
    private void showCommentDialog() {
        // Offline, only a toast is shown. A logged-in user gets the dialog at once; otherwise the
        // login prompt opens first.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        } else {
            if (BesApplication.getInstance().isUserLogin()) {
                showDialog();
            } else {
                AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    // After a successful login the dialog is shown 300 ms later, through a Handler
                    // bound to the calling thread's looper.
                    @Override
                    public void onSuccess() {
                        //登录后继续执行
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog();
                            }
                        }, 300);
                    }

                    @Override
                    public void onDisappear() {

                    }
                });
            }
        }
    }

    private void showDialog() {
        try {
            // Sets the dialog window to the full display width before showing it. Any failure,
            // such as a detached activity, is printed and no dialog appears.
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            // 声明一个窗口管理器的布局参数对象
            WindowManager.LayoutParams p = inputDialog.getWindow().getAttributes();
            // 使用d（当前屏幕）的宽度，为params（Dialog窗口）的宽度
            p.width = d.getWidth();
            // 设置params
            inputDialog.getWindow().setAttributes(p);

            inputDialog.setCancelable(true);
            // 软键盘自动弹出
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // The soft input mode set just before this asks for the keyboard to open when the
            // dialog gets focus.
            inputDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 评论列表
     */
    private void getCommentList() {
        // Requests one page of top-level comments. Example: page 2 with pageSize 10 and newest
        // order sends page 2, limit 10, sortType 2 and the titleId.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", pageSize);
        map.put("sortType", sortByNew ? 2 : 1);
        map.put("titleId", contentId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/titleComment/episode/getTitleCommentList", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body is ignored, so the list and paging flags stay as they were.
                if (!TextUtils.isEmpty(response)) {
                    dealComment(response);
                }
            }

            @Override
            public void onFail(String error) {
                // A failed first page shows the empty view. A failed later page undoes the
                // increment: if page 3 fails it goes back to 2, and the next load-more asks for 3
                // again.
                if (page == 0) {
                    showNoDataView(1);
                } else {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 处理评论数据
     *
     * @param response
     */
    private void dealComment(String response) {
        // Page 0 replaces the rows. That covers the first load, a retry and a sort change. Later
        // pages append.
        if (page == 0) {
            comments.clear();
        }
        // The load-more spinner is stopped before parsing, so every branch below finds it already
        // finished.
        refreshLayout.finishLoadMore();
        Entity<List<PgcCommentBean>> entity = PgcCommentBean.parse(response);
        if (entity != null) {
            // The header count uses CommentTotalCount. Paging completion uses entity.count further
            // down.
            tv_count.setText(entity.CommentTotalCount + "条");
        }
        try {
            // No rows: on the first page this means no comments, so the empty view is shown. On a
            // later page it ends paging.
            if (entity == null || CollectionUtils.isEmpty(entity.dt)) {
                if (page == 0) {
                    showNoDataView(0);
                } else {
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                rl_comment_top.setVisibility(View.VISIBLE);
                List<PgcCommentBean> commentBeans = new ArrayList<>();
                for (PgcCommentBean commentBean : entity.dt) {
                    commentBean.setViewType(0);
                    // Every row gets a reply list, even an empty one. The adapter, collapse, reply
                    // loading and reply posting then call getData() without a null check.
                    if (commentBean.getReplyCommentIdList() == null) {
                        ReplyCommentIdListBean commentIdListBean = new ReplyCommentIdListBean();
                        commentIdListBean.setData(new ArrayList<PgcCommentBean>());
                        commentBean.setReplyCommentIdList(commentIdListBean);
                    }
                    //还有未加载的回复
                    if (commentBean.getReplyCommentIdList().getData().size() < commentBean.getReplyCount()) {
                        // Marks rows whose embedded replies are fewer than replyCount. Example: 2
                        // embedded replies with replyCount 5 shows the expand control; 5 of 5
                        // hides it.
                        commentBean.setReplyExpand(true);
                    } else {
                        commentBean.setReplyExpand(false);
                    }
                }
                commentBeans.addAll(entity.dt);
                // Drops rows whose ids repeat. See noRepeat for its two modes.
                List<PgcCommentBean> commentBeanList = noRepeat(commentBeans);
                comments.addAll(commentBeanList);

                if (ll_no != null) {
                    ll_no.setVisibility(View.GONE);
                }
                // Paging is complete once the loaded rows reach the server count. Example: count
                // 23 and limit 10 complete on page 2 with 23 rows, and then a footer row with view
                // type 1 is appended, which makes 24.
                if (comments.size() >= entity.count) { //加载完成
                    PgcCommentBean itemBean = new PgcCommentBean();
                    itemBean.setViewType(1);
                    comments.add(itemBean);
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    hasMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }

                adapter.notifyDataSetChanged();
                // On later pages noRepeat removes duplicates from commentBeans itself. A page made
                // only of rows already shown leaves it empty and ends paging here, even though the
                // count check above asked for more.
                if (commentBeans.size() <= 0) {
                    if (page == 0) {
                        showNoDataView(0);
                    }
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        } catch (Exception exception) {
            // A parsing or binding error is printed. On the first page the empty view is then
            // shown.
            exception.printStackTrace();
            if (page == 0) {
                showNoDataView(1);
            }
        }
    }

    /**
     * 显示暂无评论视图
     */
    private void showNoDataView(int type) {
        // The null check covers calls that come after the views are unbound. The empty view's
        // text, color and image are reset on every call.
        if (ll_no != null) {
            tv_no.setText("暂无评论");
            tv_no.setTextColor(Color.parseColor("#999999"));
            iv_no.setImageResource(R.mipmap.spotbczy);
            ll_no.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 评论分页去重加载
     **/
    private List<PgcCommentBean> noRepeat(List<PgcCommentBean> commentBeans) {
        // Two modes. With no rows loaded yet, a new list is returned with duplicate ids inside the
        // page removed, first occurrence kept: ids a,b,a,c give a,b,c. Otherwise the argument
        // itself is changed, and only entries whose id, matched case-sensitively, is already in
        // comments are removed from it.
        if (CollectionUtils.isEmpty(comments)) {
            ArrayList<PgcCommentBean> commentBeanArrayList = new ArrayList<>();
            //获取索引不重复的id集合
            Set<String> idSet = new HashSet<>();
            List<String> idList = new ArrayList<>();
            for (PgcCommentBean commentBean : commentBeans) {
                // The set reports whether an id is new, and the list keeps the order in which the
                // ids were first seen.
                if (idSet.add(commentBean.getId()))
                    idList.add(commentBean.getId());
            }
            //把不重复的数添加到新的集合中
            for (String id : idList) {
                // The labelled break leaves the inner loop after the first bean with a matching
                // id, so each id adds exactly one bean.
                Exit:
                for (PgcCommentBean bean : commentBeans) {
                    if (id.equalsIgnoreCase(bean.getId())) {
                        commentBeanArrayList.add(bean);
                        break Exit;
                    }
                }
            }
            return commentBeanArrayList;
        } else {
            for (int i = 0; i < comments.size(); i++) {
                int size = commentBeans.size();
                // Walks backwards so that remove(j) only shifts entries already checked. Several
                // copies of the same id are all removed.
                for (int j = size - 1; j >= 0; j--) {
                    if (comments.get(i).getId().equals(commentBeans.get(j).getId())) {
                        commentBeans.remove(j);
                    }
                }
            }
            return commentBeans;
        }
    }

    /**
     * 二级评论列表
     */
    private void getReplyComments(PgcCommentBean commentBean, int position, int replyPage) {
        // Requests one page of replies for a comment, with a fixed limit of 10. The 10 must match
        // the full-page test in onSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("page", replyPage);
        map.put("limit", 10);
        map.put("commentId", commentBean.getId());
        map.put("titleId", contentId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/titleComment/episode/getTitleCommentReplyList", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    Entity<List<PgcCommentBean>> entity = PgcCommentBean.parse(response);

                    // Reads the parent index and reply count from the first reply already shown
                    // and stamps them on every existing and new reply. The parent row needs at
                    // least one reply at this point.
                    int parentPosition = comments.get(position).getReplyCommentIdList().getData().get(0).getParentPosition();
                    int replyCount = comments.get(position).getReplyCommentIdList().getData().get(0).getReplyCount();
                    for (PgcCommentBean bean : comments.get(position).getReplyCommentIdList().getData()) {
                        bean.setParentPosition(parentPosition);
                        bean.setReplyCount(replyCount);
                    }

                    if (entity == null || CollectionUtils.isEmpty(entity.dt)) {
                        // An empty page means no further replies, so only the expand control is
                        // hidden and replyPage is left unchanged.
                        comments.get(position).setReplyExpand(false);
                        adapter.notifyItemChanged(position);
                    } else {
                        // Starts from the replies already shown and appends each new reply whose
                        // id, compared without case, is not among them. Order is kept: old replies
                        // first, then the new ones in server order.
                        List<PgcCommentBean> listOld = new ArrayList<>();
                        listOld.addAll(comments.get(position).getReplyCommentIdList().getData());

                        for (PgcCommentBean commentBean1 : entity.dt) {
                            commentBean1.setParentPosition(parentPosition);
                            commentBean1.setReplyCount(replyCount);
                            boolean haveSame = false;
                            for (PgcCommentBean commentBean2 : comments.get(position).getReplyCommentIdList().getData()) {
                                if (commentBean2.getId().equalsIgnoreCase(commentBean1.getId())) {
                                    haveSame = true;
                                    break;
                                }
                            }
                            if (!haveSame) {
                                listOld.add(commentBean1);
                            }
                        }
                        // Advanced only after a non-empty page, so the next expand asks for the
                        // following page. Setting the retract flag brings up the collapse control.
                        comments.get(position).setReplyPage(comments.get(position).getReplyPage() + 1);
                        comments.get(position).setReplyRetract(true);

                        // A full page of 10 means more replies may follow. Example: 10 returned
                        // keeps expand on; 7 returned turns it off.
                        if (entity.dt.size() == 10) { //有更多回复
                            comments.get(position).setReplyExpand(true);
                        } else {  //回复已加载完成
                            comments.get(position).setReplyExpand(false);
                        }
                        // Replaced in place, so the parent bean keeps the same reply list object.
                        comments.get(position).getReplyCommentIdList().getData().clear();
                        comments.get(position).getReplyCommentIdList().getData().addAll(listOld);
                        adapter.notifyItemChanged(position);
                    }

                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * 更新点赞
     */
    private void updateVote(PgcCommentBean comment, int position, boolean isReply, int parentPosition) {
        // Picks vote or cancel from the comment's current flag. The vote count is read now, and
        // the response handler works out the new count from this value rather than from the row's
        // state when the response arrives.
        if (BesApplication.getInstance().isUserLogin()) {
            if (comment.isUserVote()) { //已点赞  调用取消评论
                onCancelVoteComment(comment, comment.getVote(), position, isReply, parentPosition);
            } else {  //未点赞 调用点赞评论
                onVoteComment(comment, comment.getVote(), position, isReply, parentPosition);
            }
        } else {
            // Without a session the login prompt is shown. After a successful login the same
            // vote-or-cancel choice is made for the same comment.
            AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    //登陆后继续执行
                    if (comment.isUserVote()) { //已点赞  调用取消评论
                        onCancelVoteComment(comment, comment.getVote(), position, isReply, parentPosition);
                    } else {  //未点赞 调用点赞评论
                        onVoteComment(comment, comment.getVote(), position, isReply, parentPosition);
                    }
                }

                @Override
                public void onDisappear() {
                }
            });
        }
    }

    /**
     * 点赞评论
     */
    private void onVoteComment(PgcCommentBean comment, int vote, int position, boolean isReply, int parentPosition) {
        // The server needs only the content id and the comment id. The row to update is tracked
        // locally through position and parentPosition.
        Map<String, Object> map = new HashMap<>();
        map.put("titleId", contentId);
        map.put("id", comment.getId());
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/titleComment/episode/voteComment", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (!CollectionUtils.isEmpty(comments)) {
                    // The list may have changed while the request ran, so the index is checked
                    // against the list it refers to before any row is touched.
                    if (hasRow(position, isReply, parentPosition)) {
                        if (!isReply) {
                            comments.get(position).setUserVote(true);
                            // Example: a row showing 4 votes shows 5 after success.
                            comments.get(position).setVote(vote + 1);
                            adapter.notifyItemChanged(position);
                        } else {
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setUserVote(true);
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setVote(vote + 1);
                            // Replies are drawn inside their parent's item, so the parent row is
                            // the one redrawn.
                            adapter.notifyItemChanged(parentPosition);
                        }
                    }
                }

                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("点赞评论");
                bean.setBe_commented_id(comment.getId());
                bean.setBe_commented_user_id(comment.getUserId());
                bean.setIs_success(true);
                bean.setIs_author(comment.getAuthorMarker()+"");
                showToast(bean);
            }

            @Override
            public void onFail(String error) {
                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("点赞评论");
                bean.setBe_commented_id(comment.getId());
                bean.setBe_commented_user_id(comment.getUserId());
                bean.setIs_success(false);
                bean.setReason(error);
                bean.setIs_author(comment.getAuthorMarker()+"");
                showToast(bean);
            }
        });
    }


    /**
     * Checks the reply index against the reply list of the row at parentPosition, or the top-level
     * index against comments. It does not check parentPosition itself.
     */
    private boolean hasRow(int position, boolean isReply, int parentPosition) {
        return isReply ? position < comments.get(parentPosition).getReplyCommentIdList().getData().size() : position < comments.size();
    }

    /**
     * 取消点赞评论
     */
    private void onCancelVoteComment(PgcCommentBean comment, int vote, int position, boolean isReply, int parentPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("titleId", contentId);
        map.put("id", comment.getId());
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/titleComment/episode/cancelVoteComment", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (!CollectionUtils.isEmpty(comments)) {
                    if (hasRow(position, isReply, parentPosition)) {
                        if (!isReply) {
                            comments.get(position).setUserVote(false);
                            // Never goes below zero: 5 becomes 4 and 0 stays 0.
                            comments.get(position).setVote(vote != 0 ? vote - 1 : vote);
                            adapter.notifyItemChanged(position);
                        } else {
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setUserVote(false);
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setVote(vote != 0 ? vote - 1 : vote);
                            adapter.notifyItemChanged(parentPosition);
                        }
                    }
                }

                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("取消点赞评论");
                bean.setBe_commented_id(comment.getId());
                bean.setBe_commented_user_id(comment.getUserId());
                bean.setIs_success(true);
                bean.setIs_author(comment.getAuthorMarker()+"");
                showToast(bean);
            }

            @Override
            public void onFail(String error) {
                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("取消点赞评论");
                bean.setBe_commented_id(comment.getId());
                bean.setBe_commented_user_id(comment.getUserId());
                bean.setIs_success(false);
                bean.setReason(error);
                bean.setIs_author(comment.getAuthorMarker()+"");
                showToast(bean);
            }
        });
    }


    /**
     * Counts non-empty sends for the rate limit in onSend.
     */
    public int sendCount = 0;
    /**
     * Set at the second send of each cycle. The third send measures its gap from this time.
     */
    public long lastSendTime = 0;

    /**
     * 提交评论
     */
    @Override
    public void onSend(String comment, PgcCommentBean replyComment) {
        // Example: the first send makes sendCount 1 and posts. The second makes it 2, stores the
        // time and posts. On the third, if the reported gap is over 10 seconds the count resets to
        // 1 and the post goes out; otherwise the count drops back to 2 and a toast is shown, so
        // later attempts are measured against the same stored time. Empty text changes nothing.
        if (!TextUtils.isEmpty(comment)) {
            sendCount++;
            if (sendCount == 2) {
                lastSendTime = System.currentTimeMillis();
                sendComment(comment, replyComment);
            }else if(sendCount == 3){
                long secondSep = TimeUtils.secondsBetween(System.currentTimeMillis() + "", lastSendTime + "");
                if (secondSep > 10){
                    sendCount = 1;
                    sendComment(comment, replyComment);
                }else {
                    sendCount--;
                    ToastUtil.showSmallToast("您操作频率太快了");
                }
            }else {
                sendComment(comment, replyComment);
            }
        }
    }

    /**
     * 发送评论
     *
     * @param comment
     * @param replyComment
     */
    private void sendComment(String comment, PgcCommentBean replyComment) {
        Map<String, Object> map = new HashMap<>();
        map.put("titleId", contentId);
        map.put("content", comment);
        map.put("titleName", titleName);
        // Replies carry extra fields. parentId is always the comment being answered. commentId and
        // replyRootUserId name the root comment and its author: for a second-level target they
        // come from the target's root fields, and otherwise from the target itself.
        if (replyComment != null) { //如果是回复评论，二级回复  需添加一下操作
            try {
                map.put("parentId", replyComment.getId());
                map.put("commentId", replyComment.isSecondReply() ? replyComment.getCommentId() : replyComment.getId());
                map.put("replyRootUserId", replyComment.isSecondReply() ? replyComment.getReplyRootUserId() : replyComment.getUserId());
                // replyUserId is sent only when answering a second-level reply whose author id is
                // not empty.
                if (!TextUtils.isEmpty(replyComment.getUserId())){
                    if (replyComment.isSecondReply()){
                        map.put("replyUserId", replyComment.getUserId());
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/titleComment/episode/saveTitleComment", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Entity<PgcSaveBean> entity;
                entity = PgcSaveBean.parse(response);
                CommentinteractionBean bean = new CommentinteractionBean();
                // A new comment is shown locally only when a parsed result has status 3. Any other
                // result, including one that cannot be parsed, takes the rejection branch with its
                // toast.
                if (entity != null && entity.dt != null && entity.dt.getStatus() == 3) {
                    // Builds the new row from the server result and the current user's profile, so
                    // it appears without reloading the list.
                    PgcCommentBean itemBean = new PgcCommentBean();
                    itemBean.setAvatar(BesApplication.getInstance().getPpUrl());
                    itemBean.setNickname(BesApplication.getInstance().getNickname());
                    String content = entity.dt.getContent();

                    if (replyComment != null && replyComment.isSecondReply()) { //如果是回复评论，二级回复  需添加一下操作
                        itemBean.setReplyNickName(replyComment.getNickname());
                    }
                    itemBean.setContent(content);
                    itemBean.setId(entity.dt.getId());
                    itemBean.setUserId(entity.dt.getUserId());
                    itemBean.setVote(0);
                    itemBean.setUserVote(false);
                    // Shown as relative display text instead of a server timestamp.
                    itemBean.setReleaseDate("刚刚");
                    itemBean.setCommentId(entity.dt.getCommentId());
                    itemBean.setReplyRootUserId(entity.dt.getReplyRootUserId());
                    itemBean.setReplyUserId(entity.dt.getReplyUserId());
                    itemBean.setAuthorMarker(entity.dt.getAuthorMarker());
                    itemBean.setVip(BesApplication.getInstance().isVip());
                    // Given an empty reply list, so code that calls getData() on every row can
                    // handle the new row.
                    ReplyCommentIdListBean commentIdListBean = new ReplyCommentIdListBean();
                    commentIdListBean.setData(new ArrayList<PgcCommentBean>());
                    itemBean.setReplyCommentIdList(commentIdListBean);

                    // A new top-level comment goes to index 0 and the list scrolls to it. Every
                    // existing row index then moves up by one.
                    if (replyComment == null) { //一级评论，添加到第一位
                        comments.add(0, itemBean);
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    } else { //二级评论，
                        // The reply is added to the end of the reply list of the row at the parent
                        // position stored on the comment being answered.
                        int parentPosition = replyComment.getParentPosition();
                        if (comments.get(parentPosition).getReplyCommentIdList() != null) {

                            comments.get(parentPosition).getReplyCommentIdList().getData().add(itemBean);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Hides the empty view once any row exists, for the case where this is the
                    // first comment.
                    if (!CollectionUtils.isEmpty(comments)) {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                    }
                    bean.setType("新增评论");
                    bean.setComment_id(entity.dt.getId());
                    bean.setIs_success(true);
                    bean.setIs_author(entity.dt.getAuthorMarker()+"");
                    showToast(bean);
                } else {
                    ToastUtil.showSmallToast("评论存在违规");
                    bean.setType("新增评论");
                    bean.setIs_success(false);
                    bean.setReason("评论存在违规");
                    showToast(bean);
                }
            }

            @Override
            public void onFail(String error) {
                // A server error message is shown only when it is not empty. The interaction
                // record is built either way.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showSmallToast(error);
                }
                CommentinteractionBean bean = new CommentinteractionBean();
                bean.setType("新增评论");
                bean.setIs_success(false);
                bean.setReason(error);
                showToast(bean);
            }
        });
    }

    private void showToast(CommentinteractionBean bean) {

    }
}
