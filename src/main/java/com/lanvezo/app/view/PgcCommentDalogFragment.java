/*
 * Shows a full-screen dialog listing the comments of the title held in spot. It supports paging,
 * newest or hot sorting, reply threads, voting, deletion, a long-press menu and posting new
 * comments or replies. onAttach stores the context, and onCreateDialog and onCreateView build the
 * window and root view. onActivityCreated then reports an entry event, wires views and the adapter
 * in initViews, and starts the first list request. Every list response goes through
 * handleCommentsResponse, which changes the shared comments list the adapter draws, so the
 * positions passed to the vote, delete and reply handlers index into that same list. Each server
 * action ends by sending an interaction event built from spot fields.
 */
package com.lanvezo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PgcCommentDialogAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PgcCommentBean;
import com.lanvezo.app.model.PgcSaveBean;
import com.lanvezo.app.model.ReplyCommentIdListBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.CommentinteractionBean;
import com.lanvezo.app.model.ygbean.EnterreviewBean;
import com.lanvezo.app.ui.VideoReportActivity;
import com.lanvezo.app.ui.fragment.adultfragment.BaseTiktokSpotFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CommentInputDialog;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.RefreshUtils;
import app.util.TaskManager;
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
 * Serves as the send listener of the comment input dialog and as the click listener for the close,
 * commit, sort, empty-state and margin views. onClick dispatches on the view id.
 */
public class PgcCommentDalogFragment extends DialogFragment implements CommentInputDialog.OnTextSendListener, View.OnClickListener {
    private BottomDialog bottomDialog;
    private Context context;
    private View rootView;
    /**
     * Backing list handed by reference to the adapter in initCommentList, so every change here
     * must be followed by a notify call. Top-level rows have view type 0, and one view type 1 row
     * is appended once the list reaches the server count. Replies live inside each row's reply
     * list, not here.
     */
    List<PgcCommentBean> comments = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private TextView sortText;
    private TextView commentCountText;
    private PgcCommentDialogAdapter adapter;
    /**
     * false selects hot sorting; every list request maps it to sortType 1, and true maps to 2.
     */
    private boolean isNewestSort = false;
    /**
     * Zero-based index of the top-level page last requested. A response while it is 0 replaces the
     * list; any other value appends. Load-more increments it before the request, and a failed
     * later page decrements it again.
     */
    private int page;
    /**
     * Sent as the limit of top-level list requests; updateHasReplies also compares it with the
     * server count.
     */
    private int pageLimit = 10;
    /**
     * Tells the load-more listener whether to fetch another page. It is cleared when the list
     * reaches the server count or a page adds nothing new, and set again when a sort tab is
     * picked.
     */
    private boolean hasMore = true;

    /**
     * Notified from onDismiss, so the host learns each time this dialog closes.
     */
    private BaseTiktokSpotFragment.CommentDialogListener dismissListener;
    /**
     * 控件定义
     */
    private LinearLayout closeLayout;
    private LinearLayout commitLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View marginView;
    /**
     * Most recent parsed list page; its CommentTotalCount feeds the header and its count decides
     * whether more pages remain.
     */
    private Entity<List<PgcCommentBean>> commentPage;
    private LinearLayout loadingLayout;
    private SimpleDraweeView loadingImage;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private RelativeLayout topLayout;
    /**
     * Single input dialog reused for comments and replies. setHintAndComment stores the reply
     * target before it is shown, and onSend receives that target back, with null meaning a
     * top-level comment.
     */
    private CommentInputDialog inputDialog;
    private boolean pgcMode; // 标记是否为PGC模式
    /**
     * Supplies titleId, titleUserId, the title name and the analytics fields. Only the
     * three-argument constructor sets it.
     */
    private SpotBean spot;
    private LinearLayout sortLayout;
    private LinearLayout newSortLayout;
    private LinearLayout hotSortLayout;
    private ImageView newSortIcon;
    private ImageView hotSortIcon;
    private TextView newSortText;
    private TextView hotSortText;
    /**
     * Number of sends since the last reset, used by onSend to limit rapid posting.
     */
    private int sendCount = 0;
    /**
     * Time in milliseconds at which the second send in the current run went out; onSend measures
     * the third attempt against it.
     */
    private long lastSendTime = 0;


    /**
     * A dialog built through this constructor has no spot and no dismiss listener.
     */
    public PgcCommentDalogFragment() {
    }

    /**
     * The values are kept only in fields of this instance and are not put into the arguments
     * Bundle.
     */
    public PgcCommentDalogFragment(SpotBean s, boolean fromPGC, BaseTiktokSpotFragment.CommentDialogListener listener) {
        this.spot = s;
        this.pgcMode = fromPGC;
        this.dismissListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and cached, so a repeated onCreateView returns the same hierarchy that
        // initViews installs as the dialog content.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_dialog_fragment_layout, null);
        }
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context captured in onAttach, which the fragment lifecycle runs before
        // onCreateDialog.
        return new Dialog(context, R.style.spotDownloadVideoDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its attributes can be changed here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entry event goes out first. initViews must run before loadInitialComments, because
        // the loaders and their callbacks use loadingLayout, refreshLayout, topLayout and the
        // adapter that initViews assigns.
        reportEnterReview();
        // 初始化展示
        initViews();
        // 加载评论数据
        loadInitialComments();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building dialogs, the refresh header and footer, and for the analytics calls.
        this.context = context;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Balances the registration made in initViews. This uses getActivity(), so it expects the
        // fragment to still be attached when the dialog is dismissed.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        if (dismissListener != null) {
            dismissListener.onCommentDismissed();
        }
    }

    /**
     * When the soft keyboard reports a change and it is no longer visible, any showing input
     * dialog is closed as well. Exceptions are caught and printed so a callback arriving during
     * teardown does not crash.
     */
    KeyboardUtils.OnSoftInputChangedListener onGlobalLayoutListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int i) {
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
     * Installs rootView as the dialog content, makes the window fill the screen, looks up every
     * view and wires its listener. It then builds the list and the refresh layout. It relies on
     * onCreateDialog and onCreateView having already run.
     */
    private void initViews() {
        // 注册键盘显示隐藏监听
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), onGlobalLayoutListener);

        // Created once here and reused for every comment and reply; the string argument is its
        // initial hint.
        inputDialog = new CommentInputDialog(context, R.style.InputDialog, "留下你的想法吧");
        inputDialog.setmOnTextSendListener(this);

        bottomDialog = new BottomDialog(context);
        getDialog().setContentView(rootView);
        // A touch outside the window cancels the dialog, and the margin view's click also
        // dismisses it in onClick.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        closeLayout = rootView.findViewById(R.id.ll_close);
        commitLayout = rootView.findViewById(R.id.ll_commit);
        closeLayout.setOnClickListener(this);
        commitLayout.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        marginView = rootView.findViewById(R.id.view_margin);
        // The margin view handles a click by dismissing the dialog in onClick.
        marginView.setOnClickListener(this);

        // 初始化加载和无数据视图
        loadingLayout = rootView.findViewById(R.id.lin_gif);
        loadingImage = rootView.findViewById(R.id.iv_gif);
        noDataLayout = rootView.findViewById(R.id.ll_no);
        noDataImage = rootView.findViewById(R.id.iv_no);
        noDataText = rootView.findViewById(R.id.tv_no);
        topLayout = rootView.findViewById(R.id.rl_top);

        // 初始化评论数和排序
        commentCountText = rootView.findViewById(R.id.tv_count);
        sortLayout = rootView.findViewById(R.id.ll_sort);
        newSortLayout = rootView.findViewById(R.id.ll_new_sort);
        hotSortLayout = rootView.findViewById(R.id.ll_hot_sort);
        newSortIcon = rootView.findViewById(R.id.iv_new_sort);
        hotSortIcon = rootView.findViewById(R.id.iv_hot_sort);
        newSortText = rootView.findViewById(R.id.tv_new_sort);
        hotSortText = rootView.findViewById(R.id.tv_hot_sort);
        sortText = rootView.findViewById(R.id.tv_sort);

        // 设置排序切换监听
        sortLayout.setOnClickListener(this);
        newSortLayout.setOnClickListener(this);
        hotSortLayout.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);

        // 初始化排序切换图标可见性
        updateSortTabs();
        initCommentList();
        setupRefreshLayout();
    }

    private void initCommentList() {
        // 设置LayoutManager
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter holds the same list object as comments, so row changes made elsewhere in
        // this class reach it through the notify calls.
        adapter = new PgcCommentDialogAdapter(comments, getContext());
        adapter.setOnSelectListener(new PgcCommentDialogAdapter.PgcCommentListener() {
            @Override
            public void onVoteClick(PgcCommentBean item, int position) {
                // For a top-level row the parent position passed on is the row's own position.
                toggleVote(item, position, false, position);
            }

            @Override
            public void onReplyClick(PgcCommentBean data) {
                // The hint and the reply target are set right after this call. When login is
                // needed the input opens later, and by then they are already in place.
                checkLoginAndShowInput();
                inputDialog.setHintAndComment("回复@" + data.getNickname(), data);
            }

            @Override
            public void onItemLongClick(PgcCommentBean item, int position) {
                // Clearing the flag makes delete and reply treat this item as a top-level row
                // indexed in comments.
                item.setSecondReply(false);
                showCommentMenu(item, position);
            }

            @Override
            public void onRetractClick(PgcCommentBean item, int position) {
                // Collapse: resets reply paging to page 0, re-enables expand, keeps only the first
                // two replies and scrolls the row to the top. The loop reads indexes 0 and 1, so
                // the row is expected to hold at least two replies.
                comments.get(position).setReplyPage(0);
                comments.get(position).setReplyRetract(false);
                comments.get(position).setReplyExpand(true);
                List<PgcCommentBean> replys = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    replys.add(comments.get(position).getReplyCommentIdList().getData().get(i));
                }
                comments.get(position).getReplyCommentIdList().getData().clear();
                comments.get(position).getReplyCommentIdList().getData().addAll(replys);
                adapter.notifyItemChanged(position);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onExpandClick(PgcCommentBean item, int position) {
                // Requests the next reply page, starting from the stored replyPage, which is 0 for
                // a row never expanded or just collapsed.
                loadReplies(item, position, item.getReplyPage());
            }

            @Override
            public void onReplyItemClick(PgcCommentBean item, int position) {
                // Reply rows vote with their own index in the parent's reply list and take the
                // parent row index from the bean.
                toggleVote(item, position, true, item.getParentPosition());
            }

            @Override
            public void onReplyItemLongClick(PgcCommentBean data, int position) {
                // Marks the item as a reply, so deleteComment removes it from the parent's reply
                // list at this position.
                data.setSecondReply(true);
                showCommentMenu(data, position);
            }

        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Attaches the custom header and footer and registers the load-more listener. Refresh and
     * load-more both start disabled; handleCommentsResponse enables load-more once a page shows
     * that more rows remain.
     */
    private void setupRefreshLayout() {
        if (refreshLayout != null) {
            RefreshUtils.configureRefreshLayout(refreshLayout);
            refreshLayout.setRefreshHeader(new MyHeaderView(context, 5));
            refreshLayout.setRefreshFooter(new MyFooteView(context, 5));
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more moves page forward before calling loadComments. With no network or
                    // no more pages it only stops the footer animation, and offline it also shows
                    // a toast.
                    if (NetworkUtils.isConnected()) {
                        if (hasMore) {
                            page++;
                            loadComments();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    }
                }
            });
        } else {
            // Reached only when refreshLayout is null; it resets paging and loads page 0 directly.
            hasMore = true;
            page = 0;
            loadComments();
        }
    }

    /**
     * First load. Unlike loadComments it shows the loading animation and sends spot's commentId
     * when that is not empty. page is still 0 on the first call, so the response replaces the
     * list.
     */
    private void loadInitialComments() {
        showLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", pageLimit);
        if (!TextUtils.isEmpty(spot.getCommentId())) {
            params.put("commentId", spot.getCommentId());
        }
        // sortType is 2 for newest and 1 for hot, the same mapping loadComments uses.
        params.put("sortType", isNewestSort ? 2 : 1);
        if (spot != null && !TextUtils.isEmpty(spot.getTitleId())) {
            params.put("titleId", spot.getTitleId());
        }

        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/titleComment/getTitleCommentList", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                showLoading(false);
                // Only a failed first page switches to the error empty state; the caught type 1
                // selects the error message.
                if (page == 0) {
                    showEmptyState(1); // 显示错误状态
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // An empty body leaves the list as it was; the loading view has already been
                // hidden above.
                if (!TextUtils.isEmpty(response)) {
                    handleCommentsResponse(response);
                }
            }
        });
    }

    /**
     * Requests the current page in the current sort, without commentId and without the loading
     * animation. Sort tabs, empty-state retry and load-more call it, and the callers set page
     * beforehand.
     */
    private void loadComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", pageLimit);
        params.put("sortType", isNewestSort ? 2 : 1);
        if (spot != null && !TextUtils.isEmpty(spot.getTitleId())) {
            params.put("titleId", spot.getTitleId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/titleComment/getTitleCommentList", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                if (page == 0) {
                    showEmptyState(1);
                } else {
                    // Rolling back keeps page pointing at the last page that loaded. Example: page
                    // 2 fails, page drops back to 1, and the next load-more asks for 2 again.
                    page--;
                }
                // 停止刷新动画
                if (refreshLayout != null) {
                    // Both the refresh and the footer animation are stopped on failure; on success
                    // handleCommentsResponse stops the footer.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                // 停止刷新动画
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (!TextUtils.isEmpty(response)) {
                    handleCommentsResponse(response);
                }
            }
        });
    }

    /**
     * Fetches one page of up to 10 replies for a top-level comment and merges them into that row's
     * reply list after the replies it already holds. The page argument shadows the field page and
     * comes from the row's replyPage. Failures are ignored.
     */
    private void loadReplies(PgcCommentBean item, int position, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        params.put("commentId", item.getId());
        if (spot != null && !TextUtils.isEmpty(spot.getTitleId())) {
            params.put("titleId", spot.getTitleId());
        }

        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/titleComment/getTitleCommentReplyList", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    Entity<List<PgcCommentBean>> replies = PgcCommentBean.parse(response);
                    // parentPosition and replyCount are copied from the first reply already in the
                    // list onto every existing and new reply, so the row must already hold at
                    // least one reply.
                    int parentPos = comments.get(position).getReplyCommentIdList().getData().get(0).getParentPosition();
                    int replyCount = comments.get(position).getReplyCommentIdList().getData().get(0).getReplyCount();
                    for (PgcCommentBean pgcCommentBean : comments.get(position).getReplyCommentIdList().getData()) {
                        pgcCommentBean.setParentPosition(parentPos);
                        pgcCommentBean.setReplyCount(replyCount);
                    }
                    if (replies != null && !CollectionUtils.isEmpty(replies.dt)) {
                        List<PgcCommentBean> mData = new ArrayList<>();
                        mData.addAll(comments.get(position).getReplyCommentIdList().getData());
                        for (PgcCommentBean pgcData : replies.dt) {
                            pgcData.setParentPosition(parentPos);
                            pgcData.setReplyCount(replyCount);
                            boolean isHas = false;
                            for (PgcCommentBean data : comments.get(position).getReplyCommentIdList().getData()) {
                                // Ids are compared ignoring case, so replies already shown, such
                                // as the preview replies or one posted locally, are not added
                                // twice.
                                if (data.getId().equalsIgnoreCase(pgcData.getId())) {
                                    isHas = true;
                                    break;
                                }
                            }
                            if (!isHas) {
                                mData.add(pgcData);
                            }
                        }
                        //回复分页
                        comments.get(position).setReplyPage(comments.get(position).getReplyPage() + 1);
                        comments.get(position).setReplyRetract(true);
                        // A full page of 10 means more may exist, so expand stays available.
                        // Example: 7 returned turns expand off, and 10 returned keeps it on.
                        if (replies.dt.size() == 10) {
                            comments.get(position).setReplyExpand(true);
                        } else {
                            comments.get(position).setReplyExpand(false);
                        }
                        // The contents are replaced inside the existing reply list, so the row
                        // keeps the same ReplyCommentIdListBean object.
                        comments.get(position).getReplyCommentIdList().getData().clear();
                        comments.get(position).getReplyCommentIdList().getData().addAll(mData);
                        adapter.notifyItemChanged(position);
                    } else {
                        // No new replies came back, so the expand control is hidden.
                        comments.get(position).setReplyExpand(false);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * Applies a list response to comments. Page 0 replaces the rows and later pages append after
     * duplicate filtering. Each row gets view type 0, a reply list and an expand flag, and the
     * method updates the count header and load-more state. When page 0 has no rows it shows the
     * empty state and opens the input.
     */
    private void handleCommentsResponse(String response) {
        topLayout.setVisibility(View.VISIBLE);
        if (page == 0) {
            comments.clear();
        }
        // Stops the footer animation for every response; the success callbacks themselves only
        // stop the refresh header.
        refreshLayout.finishLoadMore();
        commentPage = PgcCommentBean.parse(response);
        if (commentPage != null) {
            // The header shows CommentTotalCount followed by a unit suffix.
            commentCountText.setText(commentPage.CommentTotalCount + "条");
        }
        try {
            if (commentPage != null && !CollectionUtils.isEmpty(commentPage.dt)) {
                List<PgcCommentBean> updateComments = new ArrayList<>();
                for (PgcCommentBean pgcCommentBean : commentPage.dt) {
                    // Every server row becomes a normal row, and a missing reply list is replaced
                    // with an empty one, so later code can read getReplyCommentIdList().getData()
                    // without a null check.
                    pgcCommentBean.setViewType(0);
                    if (pgcCommentBean.getReplyCommentIdList() == null) {
                        ReplyCommentIdListBean repities = new ReplyCommentIdListBean();
                        repities.setData(new ArrayList<PgcCommentBean>());
                        pgcCommentBean.setReplyCommentIdList(repities);
                    }
                    // Expand shows only while fewer replies are embedded than replyCount. Example:
                    // 2 embedded with replyCount 5 turns it on, and 3 of 3 turns it off.
                    if (pgcCommentBean.getReplyCommentIdList().getData().size() < pgcCommentBean.getReplyCount()) {
                        pgcCommentBean.setReplyExpand(true);
                    } else {
                        pgcCommentBean.setReplyExpand(false);
                    }
                }
                updateComments.addAll(commentPage.dt);
                // The new rows pass through filterDuplicateComments against the rows already in
                // comments before being appended.
                comments.addAll(filterDuplicateComments(updateComments));

                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.GONE);
                }
                //公共评论
                if (comments.size() >= commentPage.count) {
                    //没数据了
                    PgcCommentBean pgcCommentBean = new PgcCommentBean();
                    pgcCommentBean.setViewType(1);
                    comments.add(pgcCommentBean);
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    hasMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
                // When comments already had rows, the filter removed duplicates from
                // updateComments itself. A size of 0 therefore means every row on this page was
                // already shown, and paging stops.
                if (updateComments.size() <= 0) {
                    if (page == 0) {
                        showEmptyState(0);
                    }
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                    return;
                }
            } else {
                // Page 0 with no rows shows the empty message and opens the input straight away
                // for a top-level comment.
                if (page == 0) {
                    showEmptyState(0);
                    //无数据，直接强行弹出输入框
                    checkLoginAndShowInput();
                    inputDialog.setHintAndComment("留下你的想法吧", null);
                } else {
                    // A later page with no rows ends paging.
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (page == 0) {
                showEmptyState(1);
            }
        }
    }

    /**
     * Drops rows whose id already appears. With comments empty it keeps the first row for each id
     * within the page, case-insensitively and in page order, in a new list. Otherwise it removes
     * from updateComments in place every row whose id exactly equals an existing row's id and
     * returns that same list. Example: existing ids a and b, page b and c, result c.
     */
    private List<PgcCommentBean> filterDuplicateComments(List<PgcCommentBean> updateComments) {
        if (CollectionUtils.isEmpty(comments)) {
            List<PgcCommentBean> data = new ArrayList<>();

            // Set.add returns false for an id seen before, so endRepetitionIds holds each id once
            // in first-seen order.
            Set<String> uniqueIds = new HashSet<>();
            List<String> endRepetitionIds = new ArrayList<>();
            for (PgcCommentBean comment : updateComments) {
                if (uniqueIds.add(comment.getId())) {
                    endRepetitionIds.add(comment.getId());
                }
            }
            for (String myId : endRepetitionIds) {
                for (PgcCommentBean comment : updateComments) {
                    if (myId.equalsIgnoreCase(comment.getId())) {
                        data.add(comment);
                        break;
                    }
                }
            }
            return data;
        } else {
            for (int i = 0; i < comments.size(); i++) {
                // Walking j backwards keeps remove(j) from shifting rows that have not been
                // checked yet.
                for (int j = updateComments.size() - 1; j >= 0; j--) {
                    if (comments.get(i).getId().equals(updateComments.get(j).getId())) {
                        updateComments.remove(j);
                    }
                }
            }
            return updateComments;
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            loadingLayout.setVisibility(View.VISIBLE);
            // The loading animation resource is reloaded into the image each time loading is
            // shown.
            ImageLoader.loadFrescoResource(loadingImage, R.drawable.refresh_adult);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the loaded pages cover the server count, it marks the first row with isreply if any
     * row's reply list reports a count above 0. Example: page 2 with limit 10 gives 30 ≥ count 25,
     * so the rows are checked.
     */
    private void updateHasReplies() {
        if (commentPage != null) {
            if (page == 0) {
                // On page 0 the loaded pages cover everything only if the page size is at least
                // the server count, for example limit 10 and count 8.
                if (pageLimit >= commentPage.count) {
                    //判断全部注释有没有回复
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).getReplyCommentIdList() != null) {
                            if (comments.get(i).getReplyCommentIdList().getCount() > 0) {
                                comments.get(0).setIsreply(true);
                                break;
                            }
                        }
                    }
                }
            } else {
                if ((page + 1) * pageLimit >= commentPage.count) {
                    //判断全部注释有没有回复
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).getReplyCommentIdList() != null) {
                            if (comments.get(i).getReplyCommentIdList().getCount() > 0) {
                                comments.get(0).setIsreply(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * type 0 shows the no-comments message and any other value the error message; both hide the
     * header bar and use the same image.
     */
    private void showEmptyState(int type) {
        if (noDataLayout != null) {
            topLayout.setVisibility(View.GONE);
            noDataText.setText((type == 0) ? "暂无评论" : "页面走丢了");
            noDataText.setTextColor(Color.parseColor("#999999"));
            noDataImage.setImageResource(R.mipmap.spotbczy);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showCommentMenu(PgcCommentBean item, int position) {
        // Hands the content and author id to the BottomDialog menu; each callback below acts on
        // this item and position.
        bottomDialog.showCommentDialog(context, false, item.getContent(), item.getUserId(), new BottomDialog.CommentLongListener() {
            @Override
            public void onCopy() {
                //复制
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                // The copy callback here only records a successful copy event for the comment.
                commentinteractionBean.setType("复制评论");
                commentinteractionBean.setBe_commented_id(item.getId());
                commentinteractionBean.setBe_commented_user_id(item.getUserId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(item.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }

            @Override
            public void onDelete() {
                //删除
                deleteComment(item, position);
            }

            @Override
            public void onReport() {
                //举报
                VideoReportActivity.launchCommentReport(context, VideoReportActivity.reportTypeTwo, spot.getTitleId(), spot.getTitle(), item.getId(), item.getContent(), true);
            }

            @Override
            public void onExtra() {
                checkLoginAndShowInput();
                // The second-reply flag keeps the value set by the long-press handler, so the
                // reply is addressed the same way as the item was opened.
                item.setSecondReply(item.isSecondReply());
                inputDialog.setHintAndComment("回复@" + item.getNickname(), item);
            }
        });
    }

    /**
     * Deletes on the server and, on success, removes the row locally: a reply from its parent's
     * reply list at position, and a top-level row from comments. The bounds checks skip the
     * removal if the list has shrunk since. An event is reported either way, with the error text
     * on failure.
     */
    private void deleteComment(PgcCommentBean data, int position) {
        Map<String, Object> params = new HashMap<>();
        if (spot != null && !TextUtils.isEmpty(spot.getTitleId())) {
            params.put("titleId", spot.getTitleId());
        }
        params.put("id", data.getId());
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/titleComment/deleteTitleComment", params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                CommentinteractionBean interactionBean = new CommentinteractionBean();
                interactionBean.setType("删除评论");
                interactionBean.setBe_commented_id(data.getId());
                interactionBean.setBe_commented_user_id(data.getUserId());
                interactionBean.setIs_success(false);
                interactionBean.setReason(errorMsg);
                interactionBean.setIs_author(data.getAuthorMarker() + "");
                reportInteraction(interactionBean);
            }

            @Override
            public void onSuccess(String msg) {
                // The flag set by the long-press handlers decides whether position indexes the
                // parent's reply list or comments.
                if (data.isSecondReply()) {
                    if (!CollectionUtils.isEmpty(comments)) {//判断二级回复是否已经被删除
                        int parentPosition = data.getParentPosition();
                        if (comments.get(parentPosition).getReplyCommentIdList() != null) {
                            if (position < comments.get(parentPosition).getReplyCommentIdList().getData().size()) {
                                comments.get(parentPosition).getReplyCommentIdList().getData().remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    if (!CollectionUtils.isEmpty(comments)) {//判断普通评论是否已经被删除
                        if (position < comments.size()) {
                            comments.remove(position);
                            adapter.notifyDataSetChanged();
                            //判断是否评论已清空
                            if (CollectionUtils.isEmpty(comments)) {
                                showEmptyState(0);
                            }
                        }
                    }
                }
                // The success toast and event go out even when the bounds checks skipped the local
                // removal.
                ToastUtil.showSmallToast("删除成功");
                CommentinteractionBean interactionBean = new CommentinteractionBean();
                interactionBean.setType("删除评论");
                interactionBean.setBe_commented_id(data.getId());
                interactionBean.setBe_commented_user_id(data.getUserId());
                interactionBean.setIs_success(true);
                interactionBean.setIs_author(data.getAuthorMarker() + "");
                reportInteraction(interactionBean);
            }
        });
    }

    /**
     * Stretches the input dialog to the display width and asks for the keyboard to be shown with
     * it. Any exception, for example when no activity is attached, is printed instead of thrown.
     */
    private void showInputDialog() {
        try {
            Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = inputDialog.getWindow()
                    .getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth(); //宽度设置为屏幕宽度
            inputDialog.getWindow().setAttributes(p);  //设置生效

            inputDialog.setCancelable(true);
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a network connection, and shows a toast without one. Logged-in users get the input at
     * once; others first see the login dialog, and the input opens 300 ms after a successful
     * login.
     */
    private void checkLoginAndShowInput() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (BesApplication.getInstance().isUserLogin()) {
            showInputDialog();
        } else {
            AppUtils.checkLoginAndShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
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
                    }
            );
        }
    }

    /**
     * Chooses unvote or vote from the item's current isUserVote, logging in first when needed and
     * making the same choice after a successful login. The current vote count is passed so the
     * callback can set the new count.
     */
    private void toggleVote(PgcCommentBean item, int position, boolean isSecond, int parentPosition) {
        if (BesApplication.getInstance().isUserLogin()) {
            if (item.isUserVote()) {
                cancelVote(item, item.getVote(), position, isSecond, parentPosition);
            } else {
                voteComment(item, item.getVote(), position, isSecond, parentPosition);
            }
        } else {
            AppUtils.checkLoginAndShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    if (item.isUserVote()) {
                        cancelVote(item, item.getVote(), position, isSecond, parentPosition);
                    } else {
                        voteComment(item, item.getVote(), position, isSecond, parentPosition);
                    }
                }

                @Override
                public void onDisappear() {

                }
            });
        }
    }

    /**
     * Sends a vote with the title, title owner and comment id. On success it marks the row as
     * voted and sets its count to the count captured at tap time plus one, for example 4 becomes
     * 5. Either outcome is reported.
     */
    private void voteComment(PgcCommentBean data, int vote, int position, boolean isSecond, int parentPosition) {
        Map<String, Object> params = new HashMap<>();
        if (spot != null && !TextUtils.isEmpty(spot.getTitleId())) {
            params.put("titleId", spot.getTitleId());
        }
        if (spot != null && !TextUtils.isEmpty(spot.getPgcUserId())) {
            params.put("titleUserId", spot.getPgcUserId());
        }

        params.put("id", data.getId());
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/titleComment/voteComment", params, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                if (!CollectionUtils.isEmpty(comments)) {
                    // hasRow checks that the position still fits before writing, since the list
                    // may have changed while the request was in flight.
                    if (hasRow(position, isSecond, parentPosition)) {
                        if (isSecond) {
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setUserVote(true);
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setVote(vote + 1);
                            // A reply is drawn inside its parent row, so the parent row is the one
                            // notified.
                            adapter.notifyItemChanged(parentPosition);
                        } else {
                            comments.get(position).setUserVote(true);
                            comments.get(position).setVote(vote + 1);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("点赞评论");
                commentinteractionBean.setBe_commented_id(data.getId());
                commentinteractionBean.setBe_commented_user_id(data.getUserId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(data.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }


            @Override
            public void onFail(String errormsg) {
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("点赞评论");
                commentinteractionBean.setBe_commented_id(data.getId());
                commentinteractionBean.setBe_commented_user_id(data.getUserId());
                commentinteractionBean.setIs_success(false);
                commentinteractionBean.setReason(errormsg);
                commentinteractionBean.setIs_author(data.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }

        });
    }

    /**
     * For a reply, bounds position by the parent's reply list, otherwise by comments.
     * parentPosition itself is used unchecked, so it must be a valid index into comments.
     */
    private boolean hasRow(int position, boolean isSecond, int parentPosition) {
        return isSecond ? position < comments.get(parentPosition).getReplyCommentIdList().getData().size() : position < comments.size();
    }

    /**
     * Mirror of voteComment using the cancel endpoint: it clears the voted flag and lowers the
     * count, and reports the result.
     */
    private void cancelVote(PgcCommentBean data, int vote, int position, boolean isSecond, int parentPosition) {
        Map<String, Object> params = new HashMap<>();
        if (spot != null && !TextUtils.isEmpty(spot.getTitleId())) {
            params.put("titleId", spot.getTitleId());
        }
        if (spot != null && !TextUtils.isEmpty(spot.getPgcUserId())) {
            params.put("titleUserId", spot.getPgcUserId());
        }
        params.put("id", data.getId());
        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/titleComment/cancelVoteComment", params, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                if (!CollectionUtils.isEmpty(comments)) {
                    if (hasRow(position, isSecond, parentPosition)) {
                        if (isSecond) {
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setUserVote(false);
                            // The count never goes below zero: 0 stays 0 and 3 becomes 2.
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(position).setVote(vote == 0 ? vote : vote - 1);
                            adapter.notifyItemChanged(parentPosition);
                        } else {
                            comments.get(position).setUserVote(false);
                            comments.get(position).setVote(vote == 0 ? vote : vote - 1);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("取消点赞评论");
                commentinteractionBean.setBe_commented_id(data.getId());
                commentinteractionBean.setBe_commented_user_id(data.getUserId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(data.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }


            @Override
            public void onFail(String errormsg) {
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("取消点赞评论");
                commentinteractionBean.setBe_commented_id(data.getId());
                commentinteractionBean.setBe_commented_user_id(data.getUserId());
                commentinteractionBean.setIs_success(false);
                commentinteractionBean.setReason(errormsg);
                commentinteractionBean.setIs_author(data.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }

        });
    }

    /**
     * Ignores empty text or a null spot. The first and second sends go out, and the second records
     * its time. A third send within 10 seconds of the second is refused and the counter drops back
     * to 2, so each further try is checked again. After more than 10 seconds the counter resets to
     * 1 and the send goes out. Example: sends at 0 s and 2 s pass, 5 s is refused, and 13 s is
     * sent.
     */
    @Override
    public void onSend(String s, PgcCommentBean data) {
        if (!TextUtils.isEmpty(s)) {
            if (spot == null) return;
            sendCount++;
            if (sendCount == 2) {
                //记录点击时间
                lastSendTime = System.currentTimeMillis();
                sendComment(s, data);
            } else if (sendCount == 3) {
                //判断点击时间
                long time = TimeUtils.secondsBetween(System.currentTimeMillis() + "", lastSendTime + "");
                if (time > 10) {
                    //超过10秒重置
                    sendCount = 1;
                    sendComment(s, data);
                } else {
                    sendCount--;
                    ToastUtil.showSmallToast("您操作频率太快了");
                }
            } else {
                sendComment(s, data);
            }
        }
    }

    /**
     * Adds spot's series, video, PGC and album fields before tracking; no event is sent when spot
     * is null.
     */
    private void reportInteraction(CommentinteractionBean commentinteractionBean) {
        if (spot != null) {
            commentinteractionBean.setSeries_id(spot.getJumpId());
            commentinteractionBean.setSeries_name(spot.getJumpTitle());
            commentinteractionBean.setVideo_id(spot.getTitleId());
            commentinteractionBean.setVideo_name(spot.getTitle());
            commentinteractionBean.setPgc_id(spot.getIpId());
            commentinteractionBean.setPgc_name(spot.getIpTitle());
            commentinteractionBean.setAlbum_id(spot.getAlbumId());
            commentinteractionBean.setAlbum_name(spot.getAlbumName());
            EventTracker.trackCommentInteraction(context, commentinteractionBean);
        }
    }

    /**
     * Builds the entry event from spot's source and the same identifying fields as
     * reportInteraction, and skips it when spot is null.
     */
    private void reportEnterReview() {
        if (spot != null) {
            EnterreviewBean enterreviewBean = new EnterreviewBean();
            enterreviewBean.setSource(spot.getSource());
            enterreviewBean.setSeries_id(spot.getJumpId());
            enterreviewBean.setSeries_name(spot.getJumpTitle());
            enterreviewBean.setVideo_id(spot.getTitleId());
            enterreviewBean.setVideo_name(spot.getTitle());
            enterreviewBean.setPgc_id(spot.getIpId());
            enterreviewBean.setPgc_name(spot.getIpTitle());
            enterreviewBean.setAlbum_id(spot.getAlbumId());
            enterreviewBean.setAlbum_name(spot.getAlbumName());
            EventTracker.trackEnterReview(context, enterreviewBean);
        }
    }

    /**
     * With data null this posts a top-level comment. Otherwise parentId is the target's id, and
     * commentId and replyRootUserId come from the target's root for a reply target or from the
     * target itself for a top-level one. replyUserId is added only for reply targets.
     */
    private void sendComment(String s, PgcCommentBean data) {
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", spot.getTitleId());
        params.put("content", s);
        params.put("titleName", spot.getTitle());
        if (!TextUtils.isEmpty(spot.getPgcUserId())) {
            params.put("titleUserId", spot.getPgcUserId());
        }
        if (data != null) {
            try {
                params.put("parentId", data.getId());
                params.put("commentId", data.isSecondReply() ? data.getCommentId() : data.getId());
                params.put("replyRootUserId", data.isSecondReply() ? data.getReplyRootUserId() : data.getUserId());
                if (!TextUtils.isEmpty(data.getUserId())) {
                    //  二级回复需加上replyUserId
                    if (data.isSecondReply()) {
                        params.put("replyUserId", data.getUserId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ApiRequest.postJsonFiltered(false, "https://api.service.example/cms/titleComment/saveTitleComment", params, new ApiCallback() {
            @Override
            public void onSuccess(final String msg) {
                // The daily comment task is completed on any successful response, before the
                // status check.
                TaskManager.completeTask("DAILY_COMMENT");
                Entity<PgcSaveBean> saveBean = PgcSaveBean.parse(msg);
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                // A missing body or a status other than 3 counts as rejected: a toast is shown, a
                // failed event is reported and the list is left unchanged.
                if (saveBean == null || saveBean.dt == null || saveBean.dt.getStatus() != 3) {
                    ToastUtil.showSmallToast("评论存在违规");
                    commentinteractionBean.setType("新增评论");
                    commentinteractionBean.setIs_success(false);
                    commentinteractionBean.setReason("评论存在违规");
                    reportInteraction(commentinteractionBean);
                    return;
                }
                // Builds the local row from the current user's profile and the ids the server
                // returned, so it appears without reloading. Its empty reply list matches what
                // handleCommentsResponse gives server rows.
                PgcCommentBean pgcCommentBean = new PgcCommentBean();
                pgcCommentBean.setAvatar(BesApplication.getInstance().getPpUrl());
                pgcCommentBean.setNickname(BesApplication.getInstance().getNickname());
                String mContent = saveBean.dt.getContent();
                if (data != null && data.isSecondReply()) {
                    pgcCommentBean.setReplyNickName(data.getNickname());
                }
                pgcCommentBean.setContent(mContent);
                pgcCommentBean.setId(saveBean.dt.getId());
                pgcCommentBean.setUserId(saveBean.dt.getUserId());
                pgcCommentBean.setVote(0);
                pgcCommentBean.setUserVote(false);
                pgcCommentBean.setReleaseDate("刚刚");
                pgcCommentBean.setCommentId(saveBean.dt.getCommentId());
                pgcCommentBean.setReplyRootUserId(saveBean.dt.getReplyRootUserId());
                pgcCommentBean.setReplyUserId(saveBean.dt.getReplyUserId());
                pgcCommentBean.setAuthorMarker(saveBean.dt.getAuthorMarker());
                pgcCommentBean.setVip(BesApplication.getInstance().isVip());
                ReplyCommentIdListBean repities = new ReplyCommentIdListBean();
                repities.setData(new ArrayList<PgcCommentBean>());
                pgcCommentBean.setReplyCommentIdList(repities);
                // A top-level comment goes first and the list scrolls to it. A reply is appended
                // to the reply list of the row at the target's parentPosition.
                if (data == null) {//非二回复
                    comments.add(0, pgcCommentBean);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                } else {//二级回复
                    int parentPos = data.getParentPosition();
                    if (comments.get(parentPos).getReplyCommentIdList() != null) {
                        comments.get(parentPos).getReplyCommentIdList().getData().add(pgcCommentBean);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Any row now present hides the empty-state view.
                if (!CollectionUtils.isEmpty(comments)) {
                    if (noDataLayout != null) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }

                commentinteractionBean.setType("新增评论");
                commentinteractionBean.setComment_id(saveBean.dt.getId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(saveBean.dt.getAuthorMarker() + "");

                reportInteraction(commentinteractionBean);


            }

            @Override
            public void onFail(String errormsg) {
                if (!TextUtils.isEmpty(errormsg)) {
                    ToastUtil.showSmallToast(errormsg);
                }
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("新增评论");
                commentinteractionBean.setIs_success(false);
                commentinteractionBean.setReason(errormsg);
                reportInteraction(commentinteractionBean);
            }
        });
    }

    /**
     * Colours the active tab #FF0C55 and shows its icon, turns the other tab black without an
     * icon, and sets the header label.
     */
    private void updateSortTabs() {
        if (isNewestSort) {
            sortText.setText("最新");
            newSortText.setTextColor(Color.parseColor("#FF0C55"));
            hotSortText.setTextColor(Color.parseColor("#000000"));
            newSortIcon.setVisibility(View.VISIBLE);
            hotSortIcon.setVisibility(View.GONE);
        } else {
            sortText.setText("最热");
            newSortText.setTextColor(Color.parseColor("#000000"));
            hotSortText.setTextColor(Color.parseColor("#FF0C55"));
            newSortIcon.setVisibility(View.GONE);
            hotSortIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                // The close layout's click toggles the sort panel, refreshing its tabs each time
                // it opens.
                if (sortLayout.getVisibility() == View.GONE) {
                    sortLayout.setVisibility(View.VISIBLE);
                    updateSortTabs();
                } else {
                    sortLayout.setVisibility(View.GONE);
                }
                break;
            // Opens the input for a top-level comment, with a null target.
            case R.id.ll_commit:
                checkLoginAndShowInput();
                inputDialog.setHintAndComment("留下你的想法吧", null);
                break;
            case R.id.ll_new_sort:
                // Choosing a sort resets paging to page 0, so the response replaces the list in
                // the new order.
                page = 0;
                hasMore = true;
                sortLayout.setVisibility(View.GONE);
                isNewestSort = true;
                sortText.setText("最新");
                loadComments();
                break;
            case R.id.ll_hot_sort:
                page = 0;
                hasMore = true;
                sortLayout.setVisibility(View.GONE);
                isNewestSort = false;
                sortText.setText("最热");
                loadComments();
                break;
            case R.id.ll_no:
                // Retrying from the empty or error state needs a connection and then reloads page
                // 0.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                page = 0;
                loadComments();
                break;
            case R.id.view_margin:
                // Dismissing runs onDismiss, which unregisters the keyboard listener and notifies
                // the host.
                getDialog().dismiss();
                break;
        }
    }
}
