/*
 * Shows one image-and-text note: its author block, image carousel, title, body, topic tags, like
 * and favorite counters, and a paged comment list with nested replies that can be sorted by
 * hottest or newest. The note id comes from the launching intent and is sent with every request.
 * Each action posts JSON through ApiRequest and changes local fields and views in its success
 * callback; many actions first pass a login check that reruns them after a successful login. The
 * comments list is shared with the adapter and all comment callbacks, and rows are addressed by
 * their index in it. The detail object article stays null until the detail request succeeds.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PgcCommentDialogAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.ArticleBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PgcCommentBean;
import com.lanvezo.app.model.PgcSaveBean;
import com.lanvezo.app.model.ReplyCommentIdListBean;
import com.lanvezo.app.model.TopicBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.CommentinteractionBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.jalletia.movi.model.CurrentMediasBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.ArticleImageHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.CommentInputDialog;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ShareCallback;
import app.util.TaskManager;
import app.util.TimeUtils;
import app.util.ToastUtil;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ObjectUtils;

/**
 * The send callback of the input dialog lands in onSend with the target comment that
 * setHintAndComment stored, or null when the bottom bar opened the dialog for a new top-level
 * comment; sendComment uses that to choose between a top-level comment and a reply.
 */
public class PgcNoteDetailActivity extends BaseActivity implements CommentInputDialog.OnTextSendListener {

   /**
    * ButterKnife binds each annotated field to the view with that id in activity_note_detail;
    * several of these ids are also routed through onViewClick further down.
    */
   @BindView(R.id.iv_back_no)

    public ImageView iv_back_no;

   @BindView(R.id.iv_verify)

    public ImageView iv_verify;
   @BindView(R.id.tv_ip_title)

    public TextView tv_ip_title;
   @BindView(R.id.ll_ip)

    public LinearLayout ll_ip;
   @BindView(R.id.iv_photo)

    public ImageView iv_photo;
   @BindView(R.id.lin_sub)

    public LinearLayout lin_sub;
   @BindView(R.id.iv_follow)

    public ImageView iv_follow;
   @BindView(R.id.tv_follow)

    public TextView tv_follow;
   /**
    * Like icon and count; praised and praiseCount drive them, set first in loadArticleDetail and
    * then by toggleLike.
    */
   @BindView(R.id.iv_zan)

    public ImageView iv_zan;
   @BindView(R.id.tv_zan)

    public TextView tv_zan;
   @BindView(R.id.tv_sub)

    public TextView tv_sub;
   @BindView(R.id.iv_sub)
    public ImageView iv_sub;
   @BindView(R.id.rv)
    public RecyclerView recyclerView;
   @BindView(R.id.tv_comment)
    public TextView tv_comment;
   @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
   @BindView(R.id.tv_count)
    public TextView tv_count;
   /**
    * Carousel whose pages, indicator and autoplay are set by setupBanner; tv_num beside it shows
    * the current page as "n/total".
    */
   @BindView(R.id.img_banner)
    public MZBannerView img_banner;
   @BindView(R.id.iv_float)
    public ImageView iv_float;
   @BindView(R.id.rl_float)
    public RelativeLayout rl_float;
   @BindView(R.id.tv_note_tag)
    public TextView tv_note_tag;
   @BindView(R.id.tv_note_title)
    public TextView tv_note_title;
   @BindView(R.id.tv_note_time)
    public TextView tv_note_time;
   @BindView(R.id.tv_note_content)
    public TextView tv_note_content;
   @BindView(R.id.iv_no)

    public ImageView iv_no;

   @BindView(R.id.tv_no)

    public TextView tv_no;

   /**
    * Full-page error overlay; initViews gives it a white background and match-parent size so it
    * covers the content, showErrorState fills it, and tapping it retries loadArticleDetail.
    */
   @BindView(R.id.ll_no)

    public LinearLayout ll_no;
   /**
    * Current sort label; both sort tab clicks write it directly, and updateSortTabs rewrites it
    * from sortByNewest.
    */
   @BindView(R.id.tv_sort)

    public TextView tv_sort;

   @BindView(R.id.ll_new_sort)

    public LinearLayout ll_new_sort;

   @BindView(R.id.ll_hot_sort)

    public LinearLayout ll_hot_sort;

   @BindView(R.id.tv_new_sort)

    public TextView tv_new_sort;

   @BindView(R.id.tv_hot_sort)

    public TextView tv_hot_sort;

   @BindView(R.id.iv_new_sort)

    public ImageView iv_new_sort;

   @BindView(R.id.iv_hot_sort)

    public ImageView iv_hot_sort;
   /**
    * Sort picker panel; ll_close toggles it and choosing either tab hides it again.
    */
   @BindView(R.id.ll_sort)
    public LinearLayout ll_sort;
   @BindView(R.id.rl_banner)
    public RelativeLayout rl_banner;
   @BindView(R.id.nest_view)
    public NestedScrollView nest_view;
   @BindView(R.id.tv_num)
    public TextView tv_num;
   /**
    * Whole comment section; it is hidden when the first page is empty or fails, or when the last
    * top-level comment is deleted, and it is shown again when a page arrives or a comment is
    * posted.
    */
   @BindView(R.id.rl_comment_list)
    public RelativeLayout rl_comment_list;
   /**
    * Despite the name, this container holds the favorite (collect) control, whose click runs
    * toggleFavorite; following the author uses lin_sub.
    */
   @BindView(R.id.ll_follow)
    public LinearLayout ll_follow;
   @BindView(R.id.rl_comment_top)
    public RelativeLayout rl_comment_top;
   @BindView(R.id.ll_num)
    public LinearLayout ll_num;


    /**
     * Whether the current user liked the note; it selects the like or cancel endpoint in
     * toggleLike and flips only when that request succeeds.
     */
    public boolean praised;
    /**
     * Whether the user favorited the note; shown through iv_follow and tv_follow and flipped by
     * toggleFavorite on success.
     */
    public boolean collected;
    /**
     * Id read from the mixDataId extra in initViews; requests send it as id, titleId, mixDataId or
     * itemId depending on the endpoint.
     */
    public String noteId;
    /**
     * Follow state of the author IP; it picks followIp or unfollowIp and drives
     * updateFollowButton.
     */
    public boolean following = false;
    /**
     * Local counters seeded from the detail and changed by one on each successful toggle, so
     * labels update without reloading the note.
     */
    public int praiseCount;
    public int collectCount;
    /**
     * Set only when the detail carries an IP object; if it has none, these stay null, toggleLike
     * then sends a null ipId and the trackers substitute "0".
     */
    public String ipId;
    public String ipTitle;
    /**
     * Adapter backing list, passed by reference at construction: top-level comments in display
     * order, each owning its reply list, plus a footer item of view type 1 once every page is
     * loaded. A row's index here is the adapter position used by notifyItemChanged and stored as
     * parentPosition on replies.
     */
    public List<PgcCommentBean> comments = new ArrayList<>();
    public PgcCommentDialogAdapter commentAdapter;
    /**
     * Zero-based index of the last requested comment page; a sort change resets it to 0, load-more
     * increments it before requesting, and a failed later page steps it back.
     */
    public int page;
    public int pageSize = 10;
    /**
     * Whether another comment page may exist; load-more only requests when it is true, and
     * bindCommentList sets it from the total count.
     */
    public boolean hasMore = false;
    public LinearLayoutManager layoutManager;
    /**
     * False asks the server for hottest-first (sortType 1), true for newest-first (sortType 2).
     */
    public boolean sortByNewest = false;
    public ArticleBean article;
    public BottomDialog bottomDialog;
    /**
     * One dialog instance reused for every new comment and reply; its hint and target comment are
     * reset before each show.
     */
    public CommentInputDialog inputDialog;
    /**
     * Closes the comment input dialog when the soft keyboard is reported hidden, so hiding the
     * keyboard also removes the floating input box; any exception is printed and ignored.
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int i) {
            try {
                if (!KeyboardUtils.isSoftInputVisible(PgcNoteDetailActivity.this)) {
                    if (inputDialog != null) {
                        if (inputDialog.isShowing()) {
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
     * Opens the page for a note id unless AppUtils.passesClickInterval rejects the tap or the
     * device is offline, in which case only a toast is shown. The cast for the transition
     * animation requires context to be an Activity.
     */
    public static void start(Context context, String mixDataId) {
        if (!AppUtils.passesClickInterval()) return;

        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        Intent intent = new Intent(context, PgcNoteDetailActivity.class);
        // The extra key must match the one initViews reads into noteId.
        intent.putExtra("mixDataId", mixDataId);
        context.startActivity(intent);

        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }

    /**
     * Storage read and write permissions that shareNote checks before sharing and hands to the
     * permission dialog when missing.
     */
    public final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * initViews must run first because it reads noteId, which both loads and the later calls use.
     * Offline, the error overlay opens with type 2 and neither request is made, while the task
     * completion, float GIF, load-more setup and play-time upload still run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        CastManager.getInstance().setLastTitle("图文详情页面");
        initViews();

        if (NetworkUtils.isConnected()) {
            loadArticleDetail();
            loadComments();
        } else {
            showErrorState(2);
        }

        TaskManager.completeTask("WATCH_CREATED_CONTENT");
        Glide.with(this).asGif().load(R.drawable.icon_point_float).into(iv_float);

        setupLoadMore();
        AppUtils.uploadVideoPlayTime(noteId, 2, null, 0);
    }

    /**
     * If the detail has not arrived yet, article is null and no view is tracked here; the detail
     * success callback sends that first page view itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (article != null) {
            EventTracker.trackPageView(this, "图文详情页面-" + noteId + "-" + article.getTitle());
            EventTracker.trackPageViewSource(PgcNoteDetailActivity.class.getName(), "图文详情页面-" + noteId + "-" + article.getTitle());
        }
    }

    /**
     * Prepares everything that does not need server data: the keyboard listener, the reused input
     * and bottom dialogs, the note id, banner size and indicators, the comment list, and the sort
     * tabs in their default hottest-first state.
     */
    private void initViews() {
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardListener);
        inputDialog = new CommentInputDialog(this, R.style.InputDialog, "留下你的想法吧");
        inputDialog.setmOnTextSendListener(this);
        if (ll_no != null) {
            ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        bottomDialog = new BottomDialog(this);
        noteId = getIntent().getStringExtra("mixDataId");

        // Banner is 3:4 (height = width * 4 / 3)
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) rl_banner.getLayoutParams();
        // Height is 4/3 of the screen width, e.g. a width of 1080 px gives (int)(1080 *
        // 1.3333334F) = 1440 px.
        bannerParams.height = (int) (ScreenUtils.getScreenWidth() * 1.3333334F);
        rl_banner.setLayoutParams(bannerParams);

        img_banner.setIndicatorRes(R.mipmap.icon_note_indicator_unselect, R.mipmap.icon_note_indicator_select);
        img_banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        initCommentList();
        updateSortTabs();
    }

    /**
     * Builds the vertical comment list and wires each adapter event to the handling method,
     * passing positions from the adapter.
     */
    private void initCommentList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        commentAdapter = new PgcCommentDialogAdapter(comments, this);
        commentAdapter.setOnSelectListener(new PgcCommentDialogAdapter.PgcCommentListener() {
            @Override
            public void onVoteClick(PgcCommentBean comment, int position) {
                // For a top-level comment the row index serves as both position and
                // parentPosition, and false marks it as not a reply.
                toggleCommentVote(comment, position, false, position);
            }

            @Override
            public void onReplyClick(PgcCommentBean comment) {
                // The hint and target are set right away even when checkLoginAndShowInput only
                // opens a login dialog, so they are already in place when the input window opens
                // after login.
                checkLoginAndShowInput();
                inputDialog.setHintAndComment("回复@" + comment.getNickname(), comment);
            }

            @Override
            public void onItemLongClick(PgcCommentBean comment, int position) {
                // Marks the comment as first level so sendComment and deleteComment treat it as a
                // top-level row.
                comment.setSecondReply(false);
                showCommentMenu(comment, position);
            }

            @Override
            public void onRetractClick(PgcCommentBean selectedComment, int position) {
                // Collapsing resets reply paging to page 0 and turns the expand control back on; a
                // later expand requests page 0 again, and loadReplies skips the two kept replies
                // by id.
                comments.get(position).setReplyPage(0);
                comments.get(position).setReplyRetract(false);
                comments.get(position).setReplyExpand(true);

                // Keep only the first two replies when collapsing
                List<PgcCommentBean> subList = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    subList.add(comments.get(position).getReplyCommentIdList().getData().get(i));
                }
                comments.get(position).getReplyCommentIdList().getData().clear();
                comments.get(position).getReplyCommentIdList().getData().addAll(subList);
                commentAdapter.notifyItemChanged(position);
                // The row shrinks when collapsed, so it is scrolled to the top of the list to stay
                // in view.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onExpandClick(PgcCommentBean comment, int position) {
                // The reply page stored on the comment is the next page to fetch; loadReplies
                // increases it only when the page is not empty.
                int replyPage = comment.getReplyPage();
                loadReplies(comment, position, replyPage);
            }

            @Override
            public void onReplyItemClick(PgcCommentBean reply, int position) {
                // Here position is the reply's index inside its parent's reply list, and the
                // parent's row index comes from the parentPosition that loadReplies wrote on the
                // reply.
                int parentPosition = reply.getParentPosition();
                toggleCommentVote(reply, position, true, parentPosition);
            }

            @Override
            public void onReplyItemLongClick(PgcCommentBean reply, int position) {
                // Marking it second level makes sendComment take the root comment id and root user
                // from the reply, and makes deleteComment remove it from its parent's reply list.
                reply.setSecondReply(true);
                showCommentMenu(reply, position);
            }
        });

        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * Pull-to-refresh stays off; load-more starts off and bindCommentList turns it on only while
     * more comments remain.
     */
    private void setupLoadMore() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    if (hasMore) {
                        // The page is advanced before the request; if it fails, loadComments steps
                        // it back so the same page is requested next time.
                        page++;
                        loadComments();
                    } else {
                        // finishLoadMore is still needed here, or the load-more indicator would
                        // keep spinning after a pull with nothing left.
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
     * Requests the note detail and fills the header, carousel, text, counters and tags. A response
     * without detail opens the error overlay with type 0 and a failed request with type 1;
     * EmptyStateHelper chooses the icon and text for each. The error overlay also calls this again
     * on tap.
     */
    private void loadArticleDetail() {
        String url = "https://bp-api.bestv.cn/cms/pgcMaterial/getCoverArticleDetail";
        Map<String, Object> params = new HashMap<>();
        params.put("id", noteId);
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<ArticleBean> entity = ArticleBean.parse(result);
                if (entity.dt == null) {
                    showErrorState(0);
                    return;
                }
                // Stored before any view work so sharing, commenting, reporting and tracking can
                // read the title, owner flag and IP object from here on.
                article = entity.dt;
                // Without an IP object the author block is hidden and ipId and ipTitle keep their
                // previous values.
                if (entity.dt.getIpVo() == null) {
                    ll_ip.setVisibility(View.GONE);
                } else {
                    ipId = entity.dt.getIpVo().getId();
                    ipTitle = entity.dt.getIpVo().getTitle();
                    ll_ip.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(entity.dt.getIpVo().getProfileUrl())) {
                        ImageLoader.loadTransversalNoAnimate(PgcNoteDetailActivity.this, iv_photo, entity.dt.getIpVo().getProfileUrl());
                    }

                    if (!TextUtils.isEmpty(entity.dt.getIpVo().getVerifyUrl())) {
                        iv_verify.setVisibility(View.VISIBLE);
                        ImageLoader.loadTransversalPlaceholder(PgcNoteDetailActivity.this, iv_verify, entity.dt.getIpVo().getVerifyUrl());
                    } else {
                        iv_verify.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(entity.dt.getIpVo().getTitle())) {
                        tv_ip_title.setText(entity.dt.getIpVo().getTitle());
                    }

                    // The server's follow flag for the author is copied before updateFollowButton
                    // paints the button from it.
                    following = entity.dt.getIpVo().isFocus();
                    updateFollowButton();
                }
                setupBanner(entity.dt.getImageList());

                if (!TextUtils.isEmpty(entity.dt.getTitle())) {
                    tv_note_title.setText(entity.dt.getTitle());
                    tv_note_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                }

                EventTracker.trackPageView(PgcNoteDetailActivity.this, "图文详情页面-" + noteId + "-" + entity.dt.getTitle());

                if (!TextUtils.isEmpty(entity.dt.getContent())) {
                    tv_note_content.setText(entity.dt.getContent());
                }

                if (!TextUtils.isEmpty(entity.dt.getUpdatedDate())) {
                    tv_note_time.setText(entity.dt.getUpdatedDate());
                }

                // Local state mirrors the server so later toggles can work out new counts and the
                // right endpoint without another request.
                praised = entity.dt.isPraised();
                collected = entity.dt.isCollected();
                praiseCount = entity.dt.getPraiseCount();
                collectCount = entity.dt.getCollectCount();

                // Pink "#FF0C55" marks an active like or favorite and black an inactive one;
                // toggleLike and toggleFavorite repeat the same pairing.
                iv_zan.setImageResource(praised ? R.mipmap.icon_home_parise : R.mipmap.icon_artice_unparise);
                iv_follow.setImageResource(collected ? R.mipmap.icon_artice_follow : R.mipmap.icon_artice_unfollow);
                tv_follow.setTextColor(collected ? Color.parseColor("#FF0C55") : Color.parseColor("#000000"));
                tv_zan.setTextColor(praised ? Color.parseColor("#FF0C55") : Color.parseColor("#000000"));

                // A count of zero hides its label; here the raw number is shown, while the toggles
                // format counts with AppUtils.formatCountW.
                if (entity.dt.getPraiseCount() > 0) {
                    tv_zan.setVisibility(View.VISIBLE);
                    tv_zan.setText(entity.dt.getPraiseCount() + "");
                } else {
                    tv_zan.setVisibility(View.GONE);
                }

                if (entity.dt.getCollectCount() > 0) {
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setText(entity.dt.getCollectCount() + "");
                } else {
                    tv_follow.setVisibility(View.GONE);
                }

                bindTopicTags(entity.dt.getPgcMaterialTopicVoList(), entity.dt);
            }

            @Override
            public void onFail(String msg) {
                showErrorState(1);
            }
        });
    }

    /**
     * Requests one page of top-level comments for the current page, page size and sort order;
     * bindCommentList turns a non-empty response into rows.
     */
    private void loadComments() {
        String url = "https://bp-api.bestv.cn/cms/titleComment/graphic/getTitleCommentList";
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", pageSize);
        // Newest-first sends 2 and hottest-first sends 1.
        params.put("sortType", sortByNewest ? 2 : 1);
        params.put("titleId", noteId);

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                if (!TextUtils.isEmpty(res)) {
                    bindCommentList(res);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed first page hides the comment section; a failed later page keeps what is
                // shown, ends the spinner and steps page back so the next pull requests it again.
                if (page == 0) {
                    rl_comment_list.setVisibility(View.GONE);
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
     * Opens the bottom share sheet for the prepared share data; of its listener, only save,
     * report, delete, edit and dislike do anything on this page.
     */
    private void showShareDialog(ShareData shareData) {
        bottomDialog.showShareDialog(this, buildShareInfo(shareData), shareData, null, new BottomDialog.EditDeleteListener() {
            @Override
            public void onCollect() {
            }

            @Override
            public void onSave() {
                // shareNote checks storage permission and then shows this same share sheet again
                // through showShareDialog.
                shareNote(shareData);
            }

            @Override
            public void onReport() {
                VideoReportActivity.launchVideoReport(PgcNoteDetailActivity.this, VideoReportActivity.reportTypeFour, noteId, article.getTitle());
            }

            @Override
            public void onDelete() {
                deleteArticle();
            }

            @Override
            public void onEdit() {
                // Editing opens the web editor only when the detail supplied an edit URL.
                if (!TextUtils.isEmpty(article.getEditUrl())) {
                    WebWActivity.startWithChasing(PgcNoteDetailActivity.this, article.getEditUrl(), "", 1, false, true);
                }
            }

            @Override
            public void onDanmakuChanged(boolean b) {
            }

            @Override
            public void onScreenCast() {
            }

            @Override
            public void onFeedback() {
            }

            @Override
            public void onAutoPlayChanged(boolean b) {
            }

            @Override
            public void onDislike() {
                // Disliking needs a logged-in user; otherwise the login dialog opens and
                // dislikeNote runs after a successful login.
                if (BesApplication.getInstance().isUserLogin()) {
                    dislikeNote();
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            dislikeNote();
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
            }

            @Override
            public void onQualitySelected(CurrentMediasBean.QualitysBean qualitysBean) {
            }

            @Override
            public void onPictureInPicture() {
            }

            @Override
            public void onTimer() {
            }

            @Override
            public void onCopyLink() {
            }

            @Override
            public void onSpeedSelected(float v) {
            }
        });
    }

    /**
     * Deletes the whole note; it is checked for network first and then against the click interval.
     * On success the page closes through onBackPressed, and a failure shows nothing.
     */
    private void deleteArticle() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (!AppUtils.passesClickInterval()) return;

        String url = "https://bp-api.bestv.cn/cms/pgcMaterial/deleteCoverArticle";
        Map<String, Object> params = new HashMap<>();
        params.put("id", noteId);
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                ToastUtil.showSmallToastCentered("删除成功");
                onBackPressed();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * The share sheet opens at once when storage permission is held; otherwise the permission
     * dialog asks first and opens it only when permission is granted.
     */
    private void shareNote(ShareData shareData) {
        if (!XXPermissions.isGranted(PgcNoteDetailActivity.this, storagePermissions)) {
            bottomDialog.showPermissionDialog(PgcNoteDetailActivity.this, storagePermissions, new BottomDialog.SaveListener() {
                @Override
                public void onGranted() {
                    showShareDialog(shareData);
                }

                @Override
                public void onDenied() {
                }
            });
        } else {
            showShareDialog(shareData);
        }
    }

    /**
     * Sends the blacklist request without waiting for its result, then shows the feedback toast
     * and posts a WebdialogBean with status "unlike" and the note id through MainThreadHelper for
     * whoever receives those beans.
     */
    private void dislikeNote() {
        addToBlacklist();
        try {
            ToastUtil.showSmallToast("已收到您的反馈，后续将减少为您推荐该内容");
            WebdialogBean bean = new WebdialogBean();
            bean.setTitleId(noteId);
            bean.setStatus("unlike");
            MainThreadHelper.getInstance().post(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one comment page into rows. Page 0 replaces the list and later pages append. Every
     * comment is normalised, duplicates are dropped by mergeComments, and a footer is added and
     * paging stopped once the list reaches the server's total.
     */
    private void bindCommentList(String res) {
        // Clearing only on page 0 means a sort switch, which resets page to 0, replaces the list,
        // while load-more appends to it.
        if (page == 0) {
            comments.clear();
        }

        // The load-more indicator is stopped first so it ends even when the page turns out empty
        // or parsing throws below.
        refreshLayout.finishLoadMore();
        Entity<List<PgcCommentBean>> entity = PgcCommentBean.parse(res);
        if (entity != null) {
            // tv_count shows the total with a count suffix in the list header, and tv_comment
            // shows the bare number on the bottom bar, hidden when the total is zero or the
            // response did not parse.
            tv_count.setText(entity.CommentTotalCount + "条");
        }

        if (entity != null && entity.CommentTotalCount > 0) {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(entity.CommentTotalCount + "");
        } else {
            tv_comment.setVisibility(View.GONE);
        }

        try {
            // An empty first page hides the whole section; an empty later page only stops paging
            // and leaves the shown rows in place.
            if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                if (page == 0) {
                    rl_comment_list.setVisibility(View.GONE);
                } else {
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                rl_comment_list.setVisibility(View.VISIBLE);
                rl_comment_top.setVisibility(View.VISIBLE);

                List<PgcCommentBean> newComments = new ArrayList<>();
                for (PgcCommentBean singleBestvBeanEntity : entity.dt) {
                    // View type 0 is an ordinary comment row; the footer added below uses type 1.
                    singleBestvBeanEntity.setViewType(0);
                    // Every comment gets a non-null reply list here, so later code can call
                    // getReplyCommentIdList().getData() on any comment row.
                    if (singleBestvBeanEntity.getReplyCommentIdList() == null) {
                        ReplyCommentIdListBean bean = new ReplyCommentIdListBean();
                        bean.setData(new ArrayList<PgcCommentBean>());
                        singleBestvBeanEntity.setReplyCommentIdList(bean);
                    }

                    // The expand control appears when fewer replies are embedded than the server
                    // counts, e.g. replyCount 5 with 2 embedded gives true, and 2 of 2 gives
                    // false.
                    if (singleBestvBeanEntity.getReplyCommentIdList().getData().size() < singleBestvBeanEntity.getReplyCount()) {
                        singleBestvBeanEntity.setReplyExpand(true);
                    } else {
                        singleBestvBeanEntity.setReplyExpand(false);
                    }
                }

                newComments.addAll(entity.dt);
                // mergeComments may shrink newComments by removing comments whose ids are already
                // shown, which is why newComments.size() is checked again below.
                comments.addAll(mergeComments(newComments));

                // Compared with the server total: with count 23 and page size 10, the list holds
                // 10 rows after page 0, 20 after page 1 and 23 after page 2, and then the footer
                // is added and paging is switched off.
                if (comments.size() >= entity.count) {
                    PgcCommentBean footer = new PgcCommentBean();
                    footer.setViewType(1);
                    comments.add(footer);
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    hasMore = true;
                    refreshLayout.setEnableLoadMore(true);
                }

                commentAdapter.notifyDataSetChanged();
                // When every comment on the page was already shown, paging stops, and on page 0
                // the section is hidden as well.
                if (newComments.size() <= 0) {
                    if (page == 0) {
                        rl_comment_list.setVisibility(View.GONE);
                    }
                    hasMore = false;
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (page == 0) {
                rl_comment_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches reply page replyPage (10 replies per page) for one parent row, merges it into that
     * parent's reply list without duplicate ids, then moves the parent's reply paging forward and
     * redraws the row. A failed request changes nothing.
     */
    private void loadReplies(PgcCommentBean parentComment, int parentPosition, int replyPage) {
        String url = "https://bp-api.bestv.cn/cms/titleComment/graphic/getTitleCommentReplyList";
        Map<String, Object> params = new HashMap<>();
        params.put("page", replyPage);
        params.put("limit", 10);
        params.put("commentId", parentComment.getId());
        params.put("titleId", noteId);

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                if (!TextUtils.isEmpty(res)) {
                    Entity<List<PgcCommentBean>> entity = PgcCommentBean.parse(res);
                    // Position and reply count are copied from the first reply already shown, or
                    // from the parent row when none is shown yet. Every fetched reply
                    // gets the same two values, so a later tap on it resolves to this parent row.
                    List<PgcCommentBean> shownReplies = comments.get(parentPosition).getReplyCommentIdList().getData();
                    int curPosition = shownReplies.isEmpty() ? parentPosition : shownReplies.get(0).getParentPosition();
                    int replyCount = shownReplies.isEmpty() ? comments.get(parentPosition).getReplyCount() : shownReplies.get(0).getReplyCount();

                    // Existing replies are rewritten too, so every reply of this parent carries
                    // the same parentPosition and replyCount.
                    for (PgcCommentBean paddingComment : comments.get(parentPosition).getReplyCommentIdList().getData()) {
                        paddingComment.setParentPosition(curPosition);
                        paddingComment.setReplyCount(replyCount);
                    }

                    // An empty page means no more replies: the expand control is hidden and paging
                    // is not advanced.
                    if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                        comments.get(parentPosition).setReplyExpand(false);
                        commentAdapter.notifyItemChanged(parentPosition);
                        return;
                    }

                    // Append only replies that are not already shown
                    List<PgcCommentBean> realComments = new ArrayList<>();
                    realComments.addAll(comments.get(parentPosition).getReplyCommentIdList().getData());
                    for (PgcCommentBean singleBestvBeanEntity : entity.dt) {
                        singleBestvBeanEntity.setParentPosition(curPosition);
                        singleBestvBeanEntity.setReplyCount(replyCount);

                        boolean isExist = false;
                        for (PgcCommentBean cacheComment : comments.get(parentPosition).getReplyCommentIdList().getData()) {
                            String commentId = singleBestvBeanEntity.getId();
                            // Ids are compared ignoring case, and only against the replies the
                            // parent already holds.
                            if (cacheComment.getId().equalsIgnoreCase(commentId)) {
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            realComments.add(singleBestvBeanEntity);
                        }
                    }

                    // The retract flag lets the row offer collapsing, which onRetractClick
                    // handles.
                    comments.get(parentPosition).setReplyPage(comments.get(parentPosition).getReplyPage() + 1);
                    comments.get(parentPosition).setReplyRetract(true);

                    // Expand stays available only after a full page: 10 replies back keeps it on,
                    // 7 switch it off.
                    if (entity.dt.size() == 10) {
                        comments.get(parentPosition).setReplyExpand(true);
                    } else {
                        comments.get(parentPosition).setReplyExpand(false);
                    }

                    // The list is refilled in place because the adapter reads replies through this
                    // same parent object.
                    comments.get(parentPosition).getReplyCommentIdList().getData().clear();
                    comments.get(parentPosition).getReplyCommentIdList().getData().addAll(realComments);
                    commentAdapter.notifyItemChanged(parentPosition);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Returns the comments to append. When the list is empty, it keeps the first comment for each
     * id in arrival order, e.g. ids [a, b, a] give [a, b]. Otherwise it removes from newComments,
     * in place, every comment whose id exactly equals one already in comments.
     */
    private List<PgcCommentBean> mergeComments(List<PgcCommentBean> newComments) {
        if (ObjectUtils.isEmpty(comments)) {
            List<PgcCommentBean> temp = new ArrayList<>();
            Set<String> removeRepet = new HashSet<>();
            List<String> strings = new ArrayList<>();
            for (PgcCommentBean comment : newComments) {
                if (removeRepet.add(comment.getId())) {
                    strings.add(comment.getId());
                }
            }

            for (String s : strings) {
                for (PgcCommentBean comment : newComments) {
                    if (s.equalsIgnoreCase(comment.getId())) {
                        temp.add(comment);
                        break;
                    }
                }
            }
            return temp;
        } else {
            for (int a = 0; a < comments.size(); a++) {
                // Walking b downward lets remove(b) run without shifting the items still to be
                // checked.
                for (int b = newComments.size() - 1; b >= 0; b--) {
                    if (comments.get(a).getId().equals(newComments.get(b).getId())) {
                        newComments.remove(b);
                    }
                }
            }
            return newComments;
        }
    }

    /**
     * Fills and shows the error overlay only when it is bound; the type number is passed on for
     * EmptyStateHelper to pick the icon and text.
     */
    private void showErrorState(int type) {
        if (ll_no != null) {
            EmptyStateHelper.show(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the image array into a list for the carousel. The "n/total" counter and dot indicator
     * appear only with more than one image, e.g. three images start at "1/3" and selecting index 2
     * shows "3/3". Pages then turn automatically every 4000 ms.
     */
    private void setupBanner(final String[] imgList) {
        final List<String> banners = new ArrayList<>();
        for (int i = 0; i < imgList.length; i++) {
            banners.add(imgList[i]);
        }

        if (banners.size() > 1) {
            ll_num.setVisibility(View.VISIBLE);
            img_banner.setIndicatorVisible(true, getResources().getDimensionPixelOffset(R.dimen.dp_12));
            tv_num.setText("1/" + banners.size());
        } else {
            ll_num.setVisibility(View.GONE);
            img_banner.setIndicatorVisible(false);
        }

        img_banner.setPages(banners, new MZHolderCreator<ArticleImageHolder>() {
            @Override
            public ArticleImageHolder createViewHolder() {
                return new ArticleImageHolder();
            }
        });

        img_banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tv_num.setText(i + 1 + "/" + banners.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        img_banner.setDelayedTime(4000);
        img_banner.start();
    }

    /**
     * Followed shows the muted background, hides the plus icon and sets the grey followed label;
     * not followed shows the highlighted background, the icon and the pink follow label.
     */
    private void updateFollowButton() {
        if (following) {
            lin_sub.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_note_focus_unselect));
            iv_sub.setVisibility(View.GONE);
            tv_sub.setText("已关注");
            tv_sub.setTextColor(Color.parseColor("#666666"));
        } else {
            lin_sub.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_note_focus_select));
            iv_sub.setVisibility(View.VISIBLE);
            tv_sub.setText("关注");
            tv_sub.setTextColor(Color.parseColor("#FF0C55"));
        }
    }

    /**
     * Paints the picker from sortByNewest; the tab clicks set only tv_sort, so the picker is
     * repainted here when ll_close reopens it.
     */
    private void updateSortTabs() {
        if (sortByNewest) {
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

    /**
     * Builds one clickable span per non-empty topic, each opening its topic page. A topic that
     * already starts with "#" is appended as is, and any other gets "#" in front and two trailing
     * spaces. Without topics, the tag line is hidden.
     */
    private void bindTopicTags(List<TopicBean> topicTags, final ArticleBean article) {
        if (ObjectUtils.isEmpty(topicTags)) {
            tv_note_tag.setVisibility(View.GONE);
            return;
        }

        tv_note_tag.setVisibility(View.VISIBLE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (final TopicBean topic : topicTags) {
            if (!TextUtils.isEmpty(topic.getTopic())) {
                int tagStart = spannableStringBuilder.length();
                if (topic.getTopic().startsWith("#")) {
                    spannableStringBuilder.append(topic.getTopic());
                } else {
                    spannableStringBuilder.append("#" + topic.getTopic() + "  ");
                }

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Log.e("note", "----------" + topic.getTopic() + "-------" + topic.getId());
                        TopicDetailActivity.start(PgcNoteDetailActivity.this, topic.getId());
                    }

                    // An empty updateDrawState skips the default link styling, so tags keep the
                    // TextView's own color and get no underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                };

                // Offsets cover the text just appended for this topic: topics "a" and "bc" give
                // spans [0,4) and [4,9).
                int start = tagStart;
                int end = spannableStringBuilder.length();

                spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // LinkMovementMethod is what delivers taps on the text to the ClickableSpans.
        tv_note_tag.setMovementMethod(LinkMovementMethod.getInstance());
        tv_note_tag.setText(spannableStringBuilder);
    }

    /**
     * Analytics data for the share sheet, built from the IP and page title that the ll_setting
     * handler put on shareData, with this page's class name as the url.
     */
    private YgshareBean buildShareInfo(ShareData shareData) {
        YgshareBean ygshareBean = new YgshareBean();
        ygshareBean.setType("页面");
        ygshareBean.setPgc_id(shareData.getPgc_id());
        ygshareBean.setPgc_name(shareData.getPgc_name());
        ygshareBean.setTitle(shareData.getPageTitle());
        ygshareBean.setUrl("com.lanvezo.app.ui.PgcNoteDetailActivity");
        ygshareBean.setSource("图文详情页面");
        return ygshareBean;
    }

    /**
     * Offline, it shows a toast and opens nothing; logged in, it opens the input at once;
     * otherwise it opens the login dialog and opens the input 300 ms after a successful login,
     * through a Handler on the current thread's looper.
     */
    private void checkLoginAndShowInput() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        if (BesApplication.getInstance().isUserLogin()) {
            showInputWindow();
        } else {
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInputWindow();
                        }
                    }, 300);
                }

                @Override
                public void onDisappear() {
                }
            });
        }
    }

    /**
     * Sizes the input dialog to the display width, asks for the keyboard to be visible with it and
     * shows it; any exception, such as a missing window, is printed and ignored.
     */
    private void showInputWindow() {
        try {
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = inputDialog.getWindow().getAttributes();
            p.width = d.getWidth();
            inputDialog.getWindow().setAttributes(p);
            inputDialog.setCancelable(true);
            inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text is ignored and not counted. Trace: the first send makes the count 1 and goes out;
     * the second makes it 2, records lastSendTime and goes out. A third send is refused with a
     * toast and the count drops back to 2, unless TimeUtils.secondsBetween reports more than 10
     * since that stamp, in which case the count becomes 1 and the text is sent.
     */
    @Override
    public void onSend(String input, PgcCommentBean comment) {
        if (!TextUtils.isEmpty(input)) {
            // Rate-limit rapid consecutive comments
            sendCount += 1;
            if (sendCount == 2) {
                lastSendTime = System.currentTimeMillis();
                sendComment(input, comment);
            } else if (sendCount == 3) {
                String beforeTime = System.currentTimeMillis() + "";
                long duration = TimeUtils.secondsBetween(beforeTime, lastSendTime + "");
                if (duration > 10) {
                    sendCount = 1;
                    sendComment(input, comment);
                } else {
                    sendCount -= 1;
                    ToastUtil.showSmallToast("您操作频率太快了");
                }
            } else {
                sendComment(input, comment);
            }
        }
    }

    /**
     * Counter and timestamp used only by onSend; lastSendTime holds System.currentTimeMillis() of
     * the send that took the count to 2.
     */
    public int sendCount = 0;
    public long lastSendTime = 0;

    /**
     * Posts the comment. With a null target it is top-level; with a target, parentId is the
     * target's id, commentId is the target's own id for a first-level target or its commentId for
     * a reply, and replyRootUserId follows the same choice. replyUserId is added only when
     * replying to a reply.
     */
    private void sendComment(String input, PgcCommentBean reply) {
        String url = "https://bp-api.bestv.cn/cms/titleComment/graphic/saveTitleComment";
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", noteId);
        params.put("content", input);
        // Reads article, so the detail must have loaded before a comment is sent.
        params.put("titleName", article.getTitle());

        if (!TextUtils.isEmpty(article.getUserId())) {
            params.put("titleUserId", article.getUserId());
        }

        if (reply != null) {
            try {
                params.put("parentId", reply.getId());
                params.put("commentId", reply.isSecondReply() ? reply.getCommentId() : reply.getId());
                params.put("replyRootUserId", reply.isSecondReply() ? reply.getReplyRootUserId() : reply.getUserId());
                if (!TextUtils.isEmpty(reply.getUserId()) && reply.isSecondReply()) {
                    params.put("replyUserId", reply.getUserId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                Entity<PgcSaveBean> entity = PgcSaveBean.parse(res);
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();

                // Status 3 is the only result treated as accepted; anything else, including a
                // response that does not parse, shows the violation toast and reports a failed
                // interaction.
                if (entity != null && entity.dt != null && entity.dt.getStatus() == 3) {
                    rl_comment_list.setVisibility(View.VISIBLE);
                    // The new row is built locally from the response plus the user's own avatar,
                    // nickname and VIP flag, so it appears without reloading the list.
                    PgcCommentBean singleBestvBeanEntity = new PgcCommentBean();
                    singleBestvBeanEntity.setAvatar(BesApplication.getInstance().getPpUrl());
                    singleBestvBeanEntity.setNickname(BesApplication.getInstance().getNickname());

                    String content = entity.dt.getContent();
                    if (reply != null && reply.isSecondReply()) {
                        singleBestvBeanEntity.setReplyNickName(reply.getNickname());
                    }

                    singleBestvBeanEntity.setContent(content);
                    singleBestvBeanEntity.setId(entity.dt.getId());
                    singleBestvBeanEntity.setUserId(entity.dt.getUserId());
                    singleBestvBeanEntity.setVote(0);
                    singleBestvBeanEntity.setUserVote(false);
                    singleBestvBeanEntity.setReleaseDate("刚刚");
                    singleBestvBeanEntity.setCommentId(entity.dt.getCommentId());
                    singleBestvBeanEntity.setReplyRootUserId(entity.dt.getReplyRootUserId());
                    singleBestvBeanEntity.setReplyUserId(entity.dt.getReplyUserId());
                    singleBestvBeanEntity.setAuthorMarker(entity.dt.getAuthorMarker());
                    singleBestvBeanEntity.setVip(BesApplication.getInstance().isVip());

                    // An empty reply list keeps the rule that every comment row has a non-null
                    // reply list.
                    ReplyCommentIdListBean bean = new ReplyCommentIdListBean();
                    bean.setData(new ArrayList<>());
                    singleBestvBeanEntity.setReplyCommentIdList(bean);

                    // A new top-level comment goes to index 0 and the list scrolls to it; a reply
                    // is appended to the reply list of the row at the target's parentPosition.
                    if (reply == null) {
                        comments.add(0, singleBestvBeanEntity);
                        commentAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    } else {
                        int dex = reply.getParentPosition();
                        if (comments.get(dex).getReplyCommentIdList() != null) {
                            comments.get(dex).getReplyCommentIdList().getData().add(singleBestvBeanEntity);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                    commentinteractionBean.setType("新增评论");
                    commentinteractionBean.setComment_id(entity.dt.getId());
                    commentinteractionBean.setIs_success(true);
                    commentinteractionBean.setIs_author(entity.dt.getAuthorMarker() + "");
                    reportInteraction(commentinteractionBean);

                    // With fewer than three rows, the page scrolls to the bottom after layout so
                    // the new comment comes into view.
                    if (comments.size() < 3) {
                        nest_view.post(new Runnable() {
                            @Override
                            public void run() {
                                nest_view.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                } else {
                    ToastUtil.showSmallToast("评论存在违规");
                    commentinteractionBean.setType("新增评论");
                    commentinteractionBean.setIs_success(false);
                    commentinteractionBean.setReason("评论存在违规");
                    reportInteraction(commentinteractionBean);
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showSmallToast(msg);

                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("新增评论");
                commentinteractionBean.setIs_success(false);
                commentinteractionBean.setReason(msg);
                reportInteraction(commentinteractionBean);
            }
        });
    }

    /**
     * Long-press menu for a comment or reply; the pos and isSecondReply flag set by the adapter
     * callbacks decide which list deleteComment removes from.
     */
    private void showCommentMenu(final PgcCommentBean comment, final int pos) {
        bottomDialog.showCommentLongDialog(PgcNoteDetailActivity.this, false, comment.getContent(), comment.getUserId(), new BottomDialog.CommentLongListener() {
            @Override
            public void onReport() {
                VideoReportActivity.launchCommentReport(PgcNoteDetailActivity.this, VideoReportActivity.reportTypeFour, noteId, article.getTitle(), comment.getId(), comment.getContent(), true);
            }

            @Override
            public void onDelete() {
                deleteComment(comment, pos);
            }

            @Override
            public void onExtra() {
                checkLoginAndShowInput();
                comment.setSecondReply(comment.isSecondReply());
                inputDialog.setHintAndComment("回复@" + comment.getNickname(), comment);
            }

            @Override
            public void onCopy() {
                // Copying only reports the interaction here.
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("复制评论");
                commentinteractionBean.setBe_commented_id(comment.getId());
                commentinteractionBean.setBe_commented_user_id(comment.getUserId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(comment.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }
        });
    }

    /**
     * Deletes a comment on the server and then removes it locally. A reply is removed at index pos
     * from the reply list of its parentPosition row; a top-level comment is removed at row pos,
     * hiding the section when no rows remain. Each index is checked against its list size before
     * removing.
     */
    private void deleteComment(final PgcCommentBean comment, final int pos) {
        String url = "https://bp-api.bestv.cn/cms/titleComment/graphic/deleteTitleComment";
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", noteId);
        params.put("id", comment.getId());

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                if (comment.isSecondReply()) {
                    if (!ObjectUtils.isEmpty(comments)) {
                        int index = comment.getParentPosition();
                        if (comments.get(index).getReplyCommentIdList() != null && pos < comments.get(index).getReplyCommentIdList().getData().size()) {
                            comments.get(index).getReplyCommentIdList().getData().remove(pos);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (!ObjectUtils.isEmpty(comments)) {
                        if (pos < comments.size()) {
                            comments.remove(pos);
                            commentAdapter.notifyDataSetChanged();

                            if (ObjectUtils.isEmpty(comments))
                                rl_comment_list.setVisibility(View.GONE);
                        }
                    }
                }

                ToastUtil.showSmallToast("删除成功");
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("删除评论");
                commentinteractionBean.setBe_commented_id(comment.getId());
                commentinteractionBean.setBe_commented_user_id(comment.getUserId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(comment.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }

            @Override
            public void onFail(String msg) {
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("删除评论");
                commentinteractionBean.setBe_commented_id(comment.getId());
                commentinteractionBean.setBe_commented_user_id(comment.getUserId());
                commentinteractionBean.setIs_success(false);
                commentinteractionBean.setReason(msg);
                commentinteractionBean.setIs_author(comment.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }
        });
    }

    private void reportInteraction(CommentinteractionBean bean) {
        // Nothing is reported before the detail loads or when it has no IP object; "0" stands in
        // for empty fields.
        if (article != null && article.getIpVo() != null) {
            bean.setSeries_id("0");
            bean.setSeries_name("0");
            bean.setVideo_id("0");
            bean.setVideo_name("0");
            bean.setPgc_id(TextUtils.isEmpty(article.getIpVo().getId()) ? "0" : article.getIpVo().getId());
            bean.setPgc_name(TextUtils.isEmpty(article.getIpVo().getTitle()) ? "0" : article.getIpVo().getTitle());
            bean.setAlbum_id("0");
            bean.setAlbum_name("0");
            EventTracker.trackCommentInteraction(this, bean);
        }
    }

    /**
     * Chooses between adding and cancelling the vote from isUserVote and passes the current vote
     * count so the new count can be worked out locally; when login is needed, the state is read
     * again after login succeeds.
     */
    private void toggleCommentVote(final PgcCommentBean comment, final int pos, final boolean ismsecondReply, final int parentPosition) {
        if (BesApplication.getInstance().isUserLogin()) {
            if (comment.isUserVote()) {
                cancelCommentVote(comment, comment.getVote(), pos, ismsecondReply, parentPosition);
            } else {
                addCommentVote(comment, comment.getVote(), pos, ismsecondReply, parentPosition);
            }
        } else {
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    if (comment.isUserVote()) {
                        cancelCommentVote(comment, comment.getVote(), pos, ismsecondReply, parentPosition);
                    } else {
                        addCommentVote(comment, comment.getVote(), pos, ismsecondReply, parentPosition);
                    }
                }

                @Override
                public void onDisappear() {
                }
            });
        }
    }

    /**
     * On success it marks the item at the given position as voted and stores voteCount + 1. For a
     * reply that is index pos in the parent's reply list and the parent row is redrawn; for a
     * top-level comment it is row pos. Success and failure are both reported.
     */
    private void addCommentVote(final PgcCommentBean comment, final int voteCount, final int pos, final boolean ismsecondReply, final int parentPosition) {
        String url = "https://bp-api.bestv.cn/cms/titleComment/graphic/voteComment";
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", noteId);
        params.put("id", comment.getId());

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                if (!ObjectUtils.isEmpty(comments)) {
                    if (ismsecondReply ? pos < comments.get(parentPosition).getReplyCommentIdList().getData().size() : pos < comments.size()) {
                        if (ismsecondReply) {
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(pos).setUserVote(true);
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(pos).setVote(voteCount + 1);
                            commentAdapter.notifyItemChanged(parentPosition);
                        } else {
                            comments.get(pos).setUserVote(true);
                            comments.get(pos).setVote(voteCount + 1);
                            commentAdapter.notifyItemChanged(pos);
                        }
                    }
                }

                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("点赞评论");
                commentinteractionBean.setBe_commented_id(comment.getId());
                commentinteractionBean.setBe_commented_user_id(comment.getUserId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(comment.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }

            @Override
            public void onFail(String msg) {
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("点赞评论");
                commentinteractionBean.setBe_commented_id(comment.getId());
                commentinteractionBean.setBe_commented_user_id(comment.getUserId());
                commentinteractionBean.setIs_success(false);
                commentinteractionBean.setReason(msg);
                commentinteractionBean.setIs_author(comment.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }
        });
    }

    private void cancelCommentVote(final PgcCommentBean comment, final int voteCount, final int pos, final boolean ismsecondReply, final int parentPosition) {
        String url = "https://bp-api.bestv.cn/cms/titleComment/graphic/cancelVoteComment";
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", noteId);
        params.put("id", comment.getId());

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                if (!ObjectUtils.isEmpty(comments)) {
                    if (ismsecondReply ? pos < comments.get(parentPosition).getReplyCommentIdList().getData().size() : pos < comments.size()) {
                        if (ismsecondReply) {
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(pos).setUserVote(false);
                            // The count never drops below zero: a vote count of 5 becomes 4, and 0
                            // stays 0.
                            comments.get(parentPosition).getReplyCommentIdList().getData().get(pos).setVote(voteCount != 0 ? voteCount - 1 : voteCount);
                            commentAdapter.notifyItemChanged(parentPosition);
                        } else {
                            comments.get(pos).setUserVote(false);
                            comments.get(pos).setVote(voteCount != 0 ? voteCount - 1 : voteCount);
                            commentAdapter.notifyItemChanged(pos);
                        }
                    }
                }

                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("取消点赞评论");
                commentinteractionBean.setBe_commented_id(comment.getId());
                commentinteractionBean.setBe_commented_user_id(comment.getUserId());
                commentinteractionBean.setIs_success(true);
                commentinteractionBean.setIs_author(comment.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }

            @Override
            public void onFail(String msg) {
                CommentinteractionBean commentinteractionBean = new CommentinteractionBean();
                commentinteractionBean.setType("取消点赞评论");
                commentinteractionBean.setBe_commented_id(comment.getId());
                commentinteractionBean.setBe_commented_user_id(comment.getUserId());
                commentinteractionBean.setIs_success(false);
                commentinteractionBean.setReason(msg);
                commentinteractionBean.setIs_author(comment.getAuthorMarker() + "");
                reportInteraction(commentinteractionBean);
            }
        });
    }

    /**
     * Likes or unlikes the note, choosing the endpoint from praised. The tracking event is sent
     * before the request whatever its outcome, inside a try so a tracking error, such as article
     * still being null, does not stop the request.
     */
    public void toggleLike() {
        String url = praised ?
                "https://bp-api.bestv.cn/cms/api/auth/materialUserPraise/cancelUserPraise" :
                "https://bp-api.bestv.cn/cms/api/auth/materialUserPraise/userPraise";

        Map<String, Object> params = new HashMap<>();
        params.put("mixDataId", noteId);
        params.put("ipId", ipId);
        try {
            EventTracker.trackInteractWithNote(this, "图文详情页面", "图文详情页面", TextUtils.isEmpty(ipId) ? "0" : ipId, TextUtils.isEmpty(ipTitle) ? "0" : ipTitle, praised ? "取消点赞" : "点赞", noteId + "-" + article.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // Example: with praiseCount 1 and praised true, success gives 0, so the label is
                // hidden and the icon and color return to the inactive state.
                if (praised) {
                    praiseCount -= 1;
                    iv_zan.setImageResource(R.mipmap.icon_artice_unparise);
                    if (praiseCount > 0) {
                        tv_zan.setText(AppUtils.formatCountW(praiseCount + ""));
                        tv_zan.setVisibility(View.VISIBLE);
                    } else {
                        tv_zan.setVisibility(View.GONE);
                    }

                    praised = false;
                    ToastUtil.showSmallToast("已取消点赞");
                    tv_zan.setTextColor(Color.parseColor("#000000"));
                } else {
                    praiseCount += 1;
                    tv_zan.setText(AppUtils.formatCountW(praiseCount + ""));
                    iv_zan.setImageResource(R.mipmap.icon_home_parise);
                    tv_zan.setVisibility(View.VISIBLE);
                    tv_zan.setTextColor(Color.parseColor("#FF0C55"));

                    praised = true;
                    ToastUtil.showSmallToast("点赞成功");
                }

                // After either direction, a WebdialogBean with status "noteParise", the IP id, the
                // note id and the new like state is posted through MainThreadHelper.
                WebdialogBean bean = new WebdialogBean();
                bean.setIpId(ipId);
                bean.setPraise(praised);
                bean.setStatus("noteParise");
                bean.setTitleId(noteId);
                MainThreadHelper.getInstance().post(bean);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Adds or removes the note from favorites, choosing the endpoint from collected; it returns
     * before any request while article is null, because the title is sent. A failed request
     * changes nothing.
     */
    public void toggleFavorite() {
        if (article == null) return;
        String url = collected ? "https://bp-api.bestv.cn/cms/api/auth/materialUserRel/cancelUserFocusMixData" : "https://bp-api.bestv.cn/cms/api/auth/materialUserRel/userFocusMixData";

        Map<String, Object> params = new HashMap<>();
        params.put("mixDataId", noteId);
        params.put("titleName", article.getTitle());

        try {
            EventTracker.trackInteractWithNote(this, "图文详情页面", "图文详情页面", TextUtils.isEmpty(ipId) ? "0" : ipId, TextUtils.isEmpty(ipTitle) ? "0" : ipTitle, collected ? "取消收藏" : "收藏", noteId + "-" + article.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (collected) {
                    collectCount -= 1;
                    if (collectCount > 0) {
                        tv_follow.setText(AppUtils.formatCountW(collectCount + ""));
                        tv_follow.setVisibility(View.VISIBLE);
                    } else {
                        tv_follow.setVisibility(View.GONE);
                    }

                    iv_follow.setImageResource(R.mipmap.icon_artice_unfollow);
                    collected = false;
                    ToastUtil.showSmallToast("已取消收藏");
                    tv_follow.setTextColor(Color.parseColor("#000000"));
                } else {
                    // Example: collectCount 0 becomes 1, and the label becomes visible with the
                    // formatted count in pink.
                    collectCount += 1;
                    tv_follow.setText(AppUtils.formatCountW(collectCount + ""));
                    iv_follow.setImageResource(R.mipmap.icon_artice_follow);
                    tv_follow.setVisibility(View.VISIBLE);
                    collected = true;
                    tv_follow.setTextColor(Color.parseColor("#FF0C55"));
                    ToastUtil.showSmallToast("收藏成功");
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Follows the author IP; on success it sets following, repaints the button and posts a
     * "tiktokFocus" bean with focus true. A failure changes nothing.
     */
    private void followIp() {
        String url = "https://bp-api.bestv.cn/cms/api/pgc/addIpUserRel";
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                following = true;
                ToastUtil.showSmallToast("关注成功");
                updateFollowButton();
                WebdialogBean bean = new WebdialogBean();
                bean.setIpId(ipId);
                bean.setStatus("tiktokFocus");
                bean.setFocus(true);
                MainThreadHelper.getInstance().post(bean);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Mirror of followIp: on success it clears following, posts the "tiktokFocus" bean with focus
     * false and repaints the button.
     */
    private void unfollowIp() {
        String url = "https://bp-api.bestv.cn/cms/api/pgc/deleteIpUserRel";
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                following = false;
                ToastUtil.showSmallToast("取消关注成功");

                WebdialogBean bean = new WebdialogBean();
                bean.setIpId(ipId);
                bean.setStatus("tiktokFocus");
                bean.setFocus(false);
                MainThreadHelper.getInstance().post(bean);

                updateFollowButton();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Sends the blacklist request with a fixed jumpType and the note id; both callbacks are empty,
     * so its result is not used.
     */
    private void addToBlacklist() {
        String url = "https://cms-ff.bestv.cn/log/api/user/blackList/item/add";
        Map<String, Object> params = new HashMap<>();
        params.put("jumpType", "53");
        params.put("itemId", noteId);

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Fetches share data after the network and click-interval checks. The listener gets the data,
     * or onShareFailed when the response has no data or the request fails; a null listener is
     * skipped.
     */
    public void fetchShareInfo(final ShareCallback listener) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (!AppUtils.passesClickInterval()) return;

        String url = "https://bp-api.bestv.cn/cms/pgcMaterial/getShareInfByCoverArticleIdV2";
        Map<String, Object> params = new HashMap<>();
        params.put("id", noteId);
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity<ShareData> entity = ShareData.parse(result);
                if (listener != null) {
                    if (entity.dt != null) {
                        listener.onShareInfo(entity.dt);
                    } else {
                        listener.onShareFailed();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onShareFailed();
                }
            }
        });
    }

    /**
     * Reports a tap on the author avatar with this page's title and class name; subscribeStatus is
     * "1" when following and "0" otherwise at the only shown caller.
     */
    private void reportAvatarClick(String pgcId, String pgcName, String subscribeStatus) {
        try {
            AvatarclickBean bean = new AvatarclickBean();
            bean.setPgc_id(pgcId);
            bean.setPgc_name(pgcName);
            bean.setPgc_status("0");
            bean.setSubscribe_status(subscribeStatus);
            bean.setTitle("图文详情页面");
            bean.setUrl("com.lanvezo.app.ui.PgcNoteDetailActivity");
            EventTracker.trackAvatarClick(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single click handler for all the listed ids; ButterKnife routes each click here and the
     * switch dispatches on the view id.
     */
    @OnClick({R.id.iv_back_no, R.id.rl_back, R.id.ll_commit, R.id.rl_ip, R.id.ll_follow, R.id.ll_zan, R.id.lin_sub, R.id.ll_no, R.id.ll_setting, R.id.ll_close, R.id.ll_new_sort, R.id.ll_hot_sort, R.id.iv_float, R.id.iv_float_close, R.id.ll_comment})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting:
                fetchShareInfo(new ShareCallback() {
                    @Override
                    public void onShareInfo(final ShareData shareData) {
                        // Author and owner fields are copied only when the detail and its IP
                        // object are present; the note flag, share id and an empty button list are
                        // set in every case.
                        if (article != null && article.getIpVo() != null) {
                            shareData.setPgc_id(article.getIpVo().getId());
                            shareData.setPgc_name(article.getIpVo().getTitle());
                            shareData.setPageTitle("图文详情页面-" + noteId + "-" + article.getTitle());
                            shareData.setArticeOwn(article.isOwner());
                        }
                        if (article != null) {
                            // The right-hand label counts the note's images, e.g. three images
                            // give "共3张".
                            shareData.setRightFlag("共" + article.getImageList().length + "张");
                        }
                        shareData.setNote(true);
                        shareData.setShareId(noteId);
                        shareData.setFunctionBtns(new ArrayList<>());
                        showShareDialog(shareData);
                    }

                    @Override
                    public void onShareFailed() {
                    }
                });

                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                // Retrying reloads only the detail; comments are not requested again here.
                loadArticleDetail();
                break;
            case R.id.rl_ip:
                CastManager.getInstance().setProductName("图文详情页面");
                CastManager.getInstance().setPriceText("其他");
                reportAvatarClick(ipId, ipTitle, following ? "1" : "0");
                IPDetailsActivity.launch(PgcNoteDetailActivity.this, ipId);
                break;
            case R.id.iv_float:
                EventTracker.trackBtnClick(PgcNoteDetailActivity.this, "图文详情页面", "领积分", "com.lanvezo.app.ui.PointsCentreActivity", "常用功能");
                PointsCentreActivity.start(PgcNoteDetailActivity.this);
                break;
            case R.id.iv_float_close:
                rl_float.setVisibility(View.GONE);
                break;
            case R.id.ll_hot_sort:
                // Resetting page to 0 makes bindCommentList clear the old rows and load the first
                // page in the new order.
                page = 0;
                hasMore = true;
                ll_sort.setVisibility(View.GONE);
                sortByNewest = false;
                tv_sort.setText("最热");
                loadComments();
                break;
            case R.id.ll_new_sort:
                page = 0;
                hasMore = true;
                ll_sort.setVisibility(View.GONE);
                sortByNewest = true;
                tv_sort.setText("最新");
                loadComments();
                break;
            case R.id.ll_close:
                if (ll_sort.getVisibility() == View.GONE) {
                    ll_sort.setVisibility(View.VISIBLE);
                    updateSortTabs();
                } else {
                    ll_sort.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_comment:
            case R.id.ll_commit:
                // After layout, the page scrolls down to the comment list if it is above the
                // visible area, then the input opens for a new top-level comment with a null
                // target.
                nest_view.post(() -> {
                    try {
                        int refCommentTop = recyclerView.getTop();
                        if (nest_view.getScrollY() < refCommentTop) {
                            nest_view.smoothScrollTo(0, refCommentTop);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                checkLoginAndShowInput();
                inputDialog.setHintAndComment("留下你的想法吧", null);
                break;
            case R.id.ll_follow:
                if (BesApplication.getInstance().isUserLogin()) {
                    toggleFavorite();
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            toggleFavorite();
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case R.id.ll_zan:
                if (BesApplication.getInstance().isUserLogin()) {
                    toggleLike();
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            toggleLike();
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case R.id.lin_sub:
                // Follow taps are throttled by the click interval before the login check.
                if (!AppUtils.passesClickInterval()) return;

                if (BesApplication.getInstance().isUserLogin()) {
                    if (following) {
                        unfollowIp();
                    } else {
                        followIp();
                    }
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (following) {
                                unfollowIp();
                            } else {
                                followIp();
                            }
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case R.id.iv_back_no:
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Static access to the permission array for code holding an activity reference.
     */
    public static String[] getStoragePermissions(PgcNoteDetailActivity activity) {
        return activity.storagePermissions;
    }

    /**
     * The storage permission was granted: the share sheet opens for the prepared data.
     */
    public static void showShareDialogFor(PgcNoteDetailActivity activity, ShareData shareData) {
        activity.showShareDialog(shareData);
    }
}
