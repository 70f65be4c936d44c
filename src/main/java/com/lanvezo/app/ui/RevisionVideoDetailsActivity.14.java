package com.lanvezo.app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;
import player.callback.PlayerUiCallback;
import shared.app.common.util.AppSession;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import shared.base.android.util.ActivityStack;
import shared.base.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one video. It also receives callbacks from the episode, clips, recommendation
 * and variety bottom sheets, the downloader, the app bar offset, the player UI and the ad
 * navigator.
 */
public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {
    public VideoClipsBottomDialogFragment clipsDialog;
    public VideoMoreTwoAdapter moreTwoAdapter;
    public VideorecommendBottomDialogFragment recommendDialog;
    public String contentId2;
    public AdvertiseNavigator adAdapter;//广告
    public String currentCover;
    public String currentTitleName;
    public String[] playUrls;//试看播放
    public boolean hasPlayed;
    public boolean cacheEnabled; //是否支持缓存
    public MyVipDialogFragment vipDialog;
    public boolean autoPlay2;
    @BindView(com.lanvezo.app.R.id.appbar)
    public AppBarLayout appbar;
    public String[] vipUrls;//vip播放
    public String clipsId;
    public List<PaymentBean> paymentList;
    public String channelId;
    public String titleId;
    @BindView(com.lanvezo.app.R.id.img_photo)
    public ImageView img_photo;//头像
    @BindView(com.lanvezo.app.R.id.iv_back_no)
    public ImageView iv_back_no;//压屏返回
    @BindView(com.lanvezo.app.R.id.iv_introduction)
    public ImageView iv_introduction;
    @BindView(com.lanvezo.app.R.id.iv_refresh)
    public ImageView iv_refresh;
    @BindView(com.lanvezo.app.R.id.iv_tjrefresh)
    public ImageView iv_tjrefresh;//换一批图标
    @BindView(com.lanvezo.app.R.id.iv_video_collect)
    public ImageView iv_video_collect;//点赞图标
    public String ipId; // 存储 ipId
    public int pageIndex2;
    @BindView(com.lanvezo.app.R.id.lin_introduction)
    public LinearLayout linIntroduction;
    @BindView(com.lanvezo.app.R.id.lin_advertisement)
    public LinearLayout lin_advertisement;//广告
    @BindView(com.lanvezo.app.R.id.lin_refresh)
    public LinearLayout lin_refresh;
    @BindView(com.lanvezo.app.R.id.lin_sub)
    public LinearLayout lin_sub;//关注层
    @BindView(com.lanvezo.app.R.id.lin_tjrefresh)
    public LinearLayout lin_tjrefresh;
    @BindView(com.lanvezo.app.R.id.ll_download)
    public LinearLayout ll_download;
    @BindView(com.lanvezo.app.R.id.ll_like)
    public LinearLayout ll_like;//二次点赞按钮
    @BindView(com.lanvezo.app.R.id.ll_no)
    public LinearLayout ll_no;//无网布局
    @BindView(com.lanvezo.app.R.id.ll_video_share)
    public LinearLayout ll_video_share;//分享
    @BindView(com.lanvezo.app.R.id.ll_video_zan)
    public LinearLayout ll_video_zan;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(com.lanvezo.app.R.id.newtv_introduction)
    public TextView newtv_introduction;
    public BottomDialog bottomDialog;
    public String lastSourceId;
    public VideoDetailsBean videoDetails;
    @BindView(com.lanvezo.app.R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(com.lanvezo.app.R.id.protrait_top_view)
    public PortraitTopView portraitTopView;
    @BindView(com.lanvezo.app.R.id.portrait_iv_like)
    public ImageView portrait_iv_like;
    @BindView(com.lanvezo.app.R.id.portrait_iv_tp)
    public ImageView portrait_iv_tp;//点播投屏
    @BindView(com.lanvezo.app.R.id.portrait_newiv_video_share)
    public ImageView portrait_newiv_video_share;
    @BindView(com.lanvezo.app.R.id.portrait_newiv_video_zan)
    public ImageView portrait_newiv_video_zan;//竖屏点赞按钮
    @BindView(com.lanvezo.app.R.id.portrait_tv_like)
    public TextView portrait_tv_like;
    public VideoDetailsTransverseAdapter transverseAdapter;
    @BindView(com.lanvezo.app.R.id.rl_masking)
    public RelativeLayout rl_masking;//遮罩层
    @BindView(com.lanvezo.app.R.id.rl_tjmorl)
    public RelativeLayout rl_tjmorl;
    public SmoothScrollLayoutManager layoutManager;
    @BindView(com.lanvezo.app.R.id.tv_content)
    public TextView tv_content;
    @BindView(com.lanvezo.app.R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device; // 投屏选择设备
    @BindView(com.lanvezo.app.R.id.tv_model)
    public TextView tv_model; //视频声音播放模式
    public VideoDetailsdsjAdapter dsjAdapter;
    public VideotelepalyBottomDialogFragment teleplayDialog;
    public VideozyBottomDialogFragment zyDialog;
    public List<VideoCullingVO> cullingList = new ArrayList<>();
    public boolean isFavorite = false;
    public boolean isDialogShowing = false; // 是否有底部弹层正在显示
    public boolean loginPending = false;
    public int currentPage = 0;
    public boolean appbarCollapsible = false;//播放器是否可收起
    public boolean fullScreenRequested = false;
    public List<String> selectedTitles = new ArrayList<>();
    public int videoType = 0; // 1 为电视剧，其他为综艺
    public String seriesId = "";//剧集唯一id 选集_选中的id
    /**
     * Despite the name, true here means the next click shows the content (see the introduction
     * click case).
     */
    public boolean introExpanded = true; // 简介展开状态 默认展开
    /**
     * Used as the divisor for the episode page count, so it must stay above 0.
     */
    public int pageSize = 4; // 剧集每页显示的条数
    public int clipsPage = 0; // 集数页码位置
    public int totalCount = 0; // 集数总条数
    public boolean canSubscribe = true; // 是否可订阅
    /**
     * Used as the divisor for the recommendation page count, so it must stay above 0.
     */
    public int recommendPageSize = 6; // 推荐每页显示的条数
    public int currentPageIndex = 0; // 推荐页码位置
    public int recommendCount = 0; // 推荐总条数
    public int scrollPosition = 0;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public boolean autoPlayPending;
    public AlertDialog permissionDialog;
    public Runnable hideControlsTask;
    public List<VideoSelectionsVO> selectionList;//分集集合

    /**
     * ButterKnife wires clicks only for the ids listed here. A case added to the switch below
     * never runs unless its view id is also in this list, so keep the two in sync.
     */
    @OnClick({2131299316, 2131300033, 2131300031, 2131298819, 2131300750, 2131300748, 2131300749, 2131300747,
            2131300305, 2131300258, 2131298332, 2131298334, 2131296958, 2131298215, 2131299321, 2131299410, 2131299443,
            2131298393, 2131298273, 2131298251, 2131298171, 2131300207, 2131296714, 2131299177, 2131297034, 2131298855,
            2131300497, 2131298833, 2131298617, 2131300533, 2131300746, 2131300745, 2131298213, 2131298747, 2131298264,
            2131298466, 2131298847, 2131298810, 2131298835, 2131298645, 2131298834, 2131298641, 2131298807, 2131300335,
            2131298490, 2131298813, 2131297395})
    public void onViewClick(View view) {
        int id = view.getId();
        // tryVipBlock：试看开通会员；shareBlock：分享；两个块之后为点赞
        tryVipBlock: {
            shareBlock: {
                // Flow of the labeled blocks: "break tryVipBlock" jumps past both blocks to the
                // VIP purchase at the end, "break shareBlock" runs only the share call, and a
                // plain "break" out of this switch runs the praise step. Every other case returns
                // on its own.
                switch (id) {
                    case com.lanvezo.app.R.id.img_photo:
                    case com.lanvezo.app.R.id.lin_ipinside:
                        IPDetailsActivity.start(this, ipId);
                        return;
                    case com.lanvezo.app.R.id.iv_back_no:
                    case com.lanvezo.app.R.id.ll_ad_back:
                    case com.lanvezo.app.R.id.right_ll_back:
                        onBackPressed();
                        return;
                    case com.lanvezo.app.R.id.iv_video_collect:
                    case com.lanvezo.app.R.id.ll_like:
                        // A guest who has already started playback gets the video paused before
                        // the login prompt. The prompt's onDisappear resumes it.
                        if (!BesApplication.getInstance().isUserLogin() && hasPlayed) {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                mv.pausePlay();
                            }
                        }
                        // When checkLoginOrShow returns true, the collect toggle runs at once.
                        // Otherwise the listener handles the result of the login prompt.
                        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onDisappear() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                if (mv != null) {
                                    mv.resumePlay();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                // After login, if hasPendingResume holds, the action is stored as
                                // code 1 and replayed through resumePendingAction. Otherwise
                                // collect toggles directly. The other login prompts in this
                                // handler use codes 2, 3, 4 and 5.
                                if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                                    RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 1);
                                    RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                } else {
                                    RevisionVideoDetailsActivity.callToggleCollect(RevisionVideoDetailsActivity.this);
                                }
                            }
                        })) {
                            toggleCollect();
                        }
                        return;
                    case com.lanvezo.app.R.id.lin_advertisement:
                        adAdapter.onAdvertiseClick(this, NewVideoDetailsActivity.class.getName());
                        return;
                    case com.lanvezo.app.R.id.lin_introduction:
                    case com.lanvezo.app.R.id.newtv_introduction:
                        // 0 is View.VISIBLE. Clicks do nothing while the introduction row is not
                        // visible.
                        if (linIntroduction.getVisibility() == 0) {
                            // When introExpanded is true, this click shows tv_content, turns the
                            // arrow from 0 to 90 degrees and clears the flag. Because the field
                            // starts as true, the first click reveals the text.
                            if (introExpanded) {
                                rotateArrow(iv_introduction, 0.0F, 90.0F);
                                tv_content.setVisibility(0);
                                introExpanded = false;
                                return;
                            }
                            rotateArrow(iv_introduction, 90.0F, 0.0F);
                            // 8 is View.GONE. The content is hidden again and the arrow turns back
                            // to 0.
                            tv_content.setVisibility(8);
                            introExpanded = true;
                        }
                        return;
                    case com.lanvezo.app.R.id.lin_refresh:
                        {
                            // Here and in the other cases that start this way, when
                            // NetworkUtils.K() returns false the handler only shows a toast and
                            // stops.
                            if (!NetworkUtils.K()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            // Rounds the page count up so a partial last page still counts, e.g.
                            // totalCount 10 with pageSize 4 gives 3 pages. When totalCount is 0
                            // the count is 0, so the test below always holds and the page stays at
                            // 0.
                            int pageCount = (int) Math.ceil((double) totalCount / pageSize);
                            // Pre-increment, then wrap. With 3 pages a click moves clipsPage
                            // 0→1→2→0.
                            if (++clipsPage >= pageCount) {
                                clipsPage = 0;
                            }
                            startRefreshAnimation(iv_refresh);
                            showEpisodePage(clipsPage);
                            return;
                        }
                    case com.lanvezo.app.R.id.lin_sub:
                        {
                            // The subscribe toggle is ignored whenever AppUtils.isClickable
                            // returns false.
                            if (!AppUtils.isClickable()) {
                                return;
                            }
                            if (BesApplication.getInstance().isUserLogin()) {
                                // A logged-in user subscribes when canSubscribe is true and
                                // cancels the subscription otherwise.
                                if (canSubscribe) {
                                    subscribeIp();
                                    return;
                                }
                                cancelIpSubscription();
                                return;
                            }
                            AppUtils.showLoginDialog(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onSuccess() {
                                    // After a fresh login, canSubscribe is read again through
                                    // checkCanSubscribe rather than from the value seen at click
                                    // time.
                                    if (RevisionVideoDetailsActivity.checkCanSubscribe(RevisionVideoDetailsActivity.this)) {
                                        RevisionVideoDetailsActivity.callSubscribeIp(RevisionVideoDetailsActivity.this);
                                    } else {
                                        RevisionVideoDetailsActivity.callCancelIpSubscription(RevisionVideoDetailsActivity.this);
                                    }
                                }

                                @Override
                                public void onDisappear() {}
                            });
                            return;
                        }
                    case com.lanvezo.app.R.id.lin_tjrefresh:
                        {
                            if (!NetworkUtils.K()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            // Same paging as the episode refresh, using the recommendation size,
                            // e.g. recommendCount 13 with recommendPageSize 6 gives 3 pages and
                            // currentPageIndex cycles 0,1,2. A count of 0 keeps the index at 0.
                            int pageCount = (int) Math.ceil((double) recommendCount / recommendPageSize);
                            if (++currentPageIndex >= pageCount) {
                                currentPageIndex = 0;
                            }
                            startRefreshAnimation(iv_tjrefresh);
                            // loadRecommendations runs after currentPageIndex is advanced, so the
                            // index has to be updated before this call.
                            loadRecommendations();
                            return;
                        }
                    case com.lanvezo.app.R.id.ll_ad_full:
                        // When the app bar can collapse, fullScreenRequested is set before
                        // showFullScreen. Otherwise the player toggles full screen itself.
                        if (appbarCollapsible) {
                            fullScreenRequested = true;
                            showFullScreen();
                            return;
                        }
                        this.mv.toggleFullScreen();
                        return;
                    case com.lanvezo.app.R.id.ll_download:
                        // Checks run in this order: AppUtils.isRestricted, network, click guard,
                        // then cacheEnabled. Only when all pass does the login step follow.
                        if (AppUtils.isRestricted(this)) {
                            return;
                        }
                        if (!NetworkUtils.K()) {
                            ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                            return;
                        }
                        if (!AppUtils.isClickable()) {
                            return;
                        }
                        // When cacheEnabled is false the handler shows the center toast below and
                        // nothing is downloaded.
                        if (cacheEnabled) {
                            if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                                @Override
                                public void onDisappear() {
                                    RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                    IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                    if (mv != null) {
                                        mv.resumePlay();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                    // After login, a non-empty playUrls is replayed as pending
                                    // action 5. The already-logged-in path instead starts the
                                    // download from playUrls[0] directly.
                                    if (RevisionVideoDetailsActivity.getPlayUrls(RevisionVideoDetailsActivity.this) != null
                                            && RevisionVideoDetailsActivity.getPlayUrls(RevisionVideoDetailsActivity.this).length
                                            > 0) {
                                        RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 5);
                                        RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                    } else if (RevisionVideoDetailsActivity.isAppbarCollapsible(RevisionVideoDetailsActivity.this)) {
                                        // The app bar is collapsed before the storage check
                                        // whenever it is collapsible.
                                        RevisionVideoDetailsActivity.this.appbar.setExpanded(false);
                                        RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                                        RevisionVideoDetailsActivity.callCheckStorageAndDownload(activity, activity);
                                    } else {
                                        RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                                        RevisionVideoDetailsActivity.callCheckStorageAndDownload(activity, activity);
                                    }
                                }
                            })) {
                                String[] urls = playUrls;
                                // Only the first trial URL is downloaded. A null or empty array
                                // falls through to the storage check.
                                if (urls != null && urls.length > 0) {
                                    startDownload(urls[0]);
                                    return;
                                }
                                if (appbarCollapsible) {
                                    appbar.setExpanded(false);
                                    checkStorageAndDownload(this);
                                    return;
                                }
                                checkStorageAndDownload(this);
                            }
                            return;
                        }
                        ToastUtil.showCenterToast("\u56e0\u7248\u6743\u9650\u5236\uff0c\u8be5\u89c6\u9891\u4e0d\u652f\u6301\u7f13\u5b58");
                        return;
                    case com.lanvezo.app.R.id.ll_no:
                        if (!NetworkUtils.K()) {
                            ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                            return;
                        }
                        reloadDetails();
                        return;
                    case com.lanvezo.app.R.id.ll_try_tip2:
                    case com.lanvezo.app.R.id.portrait_tv_try_vip:
                    case com.lanvezo.app.R.id.tv_try_vip:
                        break tryVipBlock;
                    case com.lanvezo.app.R.id.ll_video_share:
                        break shareBlock;
                    case com.lanvezo.app.R.id.ll_video_zan:
                        break;
                    case com.lanvezo.app.R.id.portrait_iv_enlarge_pop:
                        fullScreenRequested = true;
                        showFullScreen();
                        return;
                    case com.lanvezo.app.R.id.portrait_iv_like:
                    case com.lanvezo.app.R.id.portrait_tv_like:
                        // Both portrait bars are shown before the like action and hidden again
                        // 3000 ms (3 s) after the toggle. On the login path the hide timer starts
                        // only when the toggle runs directly.
                        portraitTopView.show();
                        portraitBottomView.show();
                        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onDisappear() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                if (mv != null) {
                                    mv.resumePlay();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                                    // Pending action code 2 is used for the portrait like; the
                                    // collect buttons above use 1.
                                    RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 2);
                                    RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                } else {
                                    RevisionVideoDetailsActivity.callToggleCollect(RevisionVideoDetailsActivity.this);
                                    // The Handler is bound to the looper of the thread that
                                    // creates it, which is the main thread here, so the hide runs
                                    // on the UI thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RevisionVideoDetailsActivity.this.portraitBottomView.hide();
                                            RevisionVideoDetailsActivity.this.portraitTopView.hide();
                                        }
                                    }, 3000L);
                                }
                            }
                        })) {
                            toggleCollect();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RevisionVideoDetailsActivity.this.portraitBottomView.hide();
                                    RevisionVideoDetailsActivity.this.portraitTopView.hide();
                                }
                            }, 3000L);
                        }
                        return;
                    case com.lanvezo.app.R.id.portrait_iv_pip:
                        enterPip();
                        return;
                    case com.lanvezo.app.R.id.portrait_iv_tp:
                        showCastDevices(true);
                        return;
                    case com.lanvezo.app.R.id.rl_masking:
                        rl_masking.setVisibility(8);
                        return;
                    case com.lanvezo.app.R.id.rl_morehx:
                        {
                            if (!NetworkUtils.K()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            // While isDialogShowing is true, no second bottom sheet opens. The
                            // flag is set right after each show call.
                            if (isDialogShowing) {
                                return;
                            }
                            Entity details = videoDetails;
                            if (details != null) {
                                Object dt = details.dt;
                                // The clips sheet opens only when the details have a payload,
                                // titleNumber is above 0 and clipsId is non-empty. Otherwise the
                                // click does nothing.
                                if (dt != null && ((VideoDetailsBean) dt).titleNumber > 0 && !TextUtils.isEmpty(clipsId)) {
                                    (clipsDialog = new VideoClipsBottomDialogFragment()).setOnSelectListener(this);
                                    clipsDialog.setData(videoDetails, titleId, clipsId);
                                    clipsDialog.show(getSupportFragmentManager(), "hx");
                                    isDialogShowing = true;
                                    if (appbarCollapsible) {
                                        appbar.setExpanded(false);
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.rl_tjmorl:
                        if (!NetworkUtils.K()) {
                            ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                            return;
                        }
                        if (isDialogShowing) {
                            return;
                        }
                        (recommendDialog = new VideorecommendBottomDialogFragment()).setOnSelectListener(this);
                        recommendDialog.setData(channelId);
                        recommendDialog.show(getSupportFragmentManager(), "recommend");
                        isDialogShowing = true;
                        if (appbarCollapsible) {
                            appbar.setExpanded(false);
                        }
                        return;
                    case com.lanvezo.app.R.id.rl_xjmore:
                        {
                            if (!NetworkUtils.K()) {
                                ToastUtil.showToast("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc");
                                return;
                            }
                            if (isDialogShowing) {
                                return;
                            }
                            Entity details = videoDetails;
                            if (details != null) {
                                Object dt = details.dt;
                                if (dt != null) {
                                    // With titleNumber above 0, videoType 1 opens the teleplay
                                    // sheet and any other value opens the variety sheet. With
                                    // titleNumber 0 or less it falls back to the clips sheet, but
                                    // only if clipsId is non-empty.
                                    if (((VideoDetailsBean) dt).titleNumber > 0) {
                                        if (videoType == 1) {
                                            (teleplayDialog = new VideotelepalyBottomDialogFragment()).setOnSelectListener(this);
                                            // seriesId marks the selected episode and starts as an
                                            // empty string.
                                            teleplayDialog.setData(videoDetails, titleId, seriesId);
                                            teleplayDialog.show(getSupportFragmentManager(), "teleplay");
                                            isDialogShowing = true;
                                            if (appbarCollapsible) {
                                                appbar.setExpanded(false);
                                            }
                                            return;
                                        }
                                        (zyDialog = new VideozyBottomDialogFragment()).setOnSelectListener(this);
                                        zyDialog.setData(videoDetails, titleId, seriesId);
                                        zyDialog.show(getSupportFragmentManager(), "zy");
                                        isDialogShowing = true;
                                        if (appbarCollapsible) {
                                            appbar.setExpanded(false);
                                        }
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(clipsId)) {
                                        (clipsDialog = new VideoClipsBottomDialogFragment()).setOnSelectListener(this);
                                        clipsDialog.setData(videoDetails, titleId, clipsId);
                                        clipsDialog.show(getSupportFragmentManager(), "hx");
                                        isDialogShowing = true;
                                        if (appbarCollapsible) {
                                            appbar.setExpanded(false);
                                            return;
                                        }
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.tv_dlna_change_device:
                        showCastDevices(false);
                        return;
                    case com.lanvezo.app.R.id.tv_dlna_resolution:
                        {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                // Quality options from dlnaQualitys are preferred. When that list
                                // is empty, the current media's qualities are offered instead.
                                if (!CollectionUtils.isEmpty(mv.dlnaQualitys)) {
                                    bottomDialog.showSpeedDialog(this, false, this.mv.dlnaQualitys, new BottomDialog.OnQualitySelectListener() {
                                        @Override
                                        public void onSelect(int position, CurrentMediasBean.QualitysBean bean) {
                                            IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                            if (mv != null) {
                                                mv.setupQuality(bean);
                                            }
                                        }
                                    });
                                    return;
                                }
                                if (!CollectionUtils.isEmpty(this.mv.currentMedia2.getQualitys())) {
                                    bottomDialog.showSpeedDialog(this, false, this.mv.currentMedia2.getQualitys(), new BottomDialog.OnQualitySelectListener() {
                                        @Override
                                        public void onSelect(int position, CurrentMediasBean.QualitysBean bean) {
                                            IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                            if (mv != null) {
                                                mv.setupQuality(bean);
                                            }
                                        }
                                    });
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.tv_model:
                        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onDisappear() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                if (mv != null) {
                                    mv.resumePlay();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                                // Pending action code 4 replays switchModel after login.
                                if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                                    RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 4);
                                    RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                                } else {
                                    RevisionVideoDetailsActivity.callSwitchModel(RevisionVideoDetailsActivity.this);
                                }
                            }
                        })) {
                            switchModel();
                        }
                        return;
                    case com.lanvezo.app.R.id.tv_out_teenage:
                        ActivityStack.startActivity(CloseqsnActivity.class, com.lanvezo.app.R.anim.activity_in_enter,
                                com.lanvezo.app.R.anim.activity_in_exit);
                        return;
                    case com.lanvezo.app.R.id.tv_portrait_chapter:
                        showChapters();
                        return;
                    case com.lanvezo.app.R.id.tv_quality:
                        {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                CurrentMediasBean media = mv.currentMedia2;
                                // The quality dialog opens only when there are at least two
                                // options. With zero or one option the click does nothing.
                                if (media != null && media.getQualitys() != null && this.mv.currentMedia2.getQualitys().size() > 0) {
                                    if (this.mv.currentMedia2.getQualitys().size() != 0 && this.mv.currentMedia2.getQualitys().size() > 1) {
                                        bottomDialog.showSpeedDialog(this, true, this.mv.currentMedia2.getQualitys(), new BottomDialog.OnQualitySelectListener() {
                                            @Override
                                            public void onSelect(int position, CurrentMediasBean.QualitysBean bean) {
                                                IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                                                if (mv != null) {
                                                    mv.setupQuality(bean);
                                                }
                                            }
                                        });
                                        return;
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    case com.lanvezo.app.R.id.tv_vip_again:
                        {
                            IjkVideoPlayControl mv = this.mv;
                            if (mv != null) {
                                mv.replayTrial();
                            }
                            return;
                        }
                    default:
                        // Ids not matched above fall through to these nested switches. Their break
                        // targets work the same way as in the outer switch.
                        switch (id) {
                            case com.lanvezo.app.R.id.portrait_ll_try_tip2:
                                break tryVipBlock;
                            case com.lanvezo.app.R.id.portrait_newiv_video_share:
                                break shareBlock;
                            case com.lanvezo.app.R.id.portrait_newiv_video_zan:
                                // This break leaves only the inner switch. The break after it then
                                // leaves the outer switch, so the portrait praise button ends up
                                // at the same praise code as ll_video_zan.
                                break;
                            default:
                                switch (id) {
                                    case com.lanvezo.app.R.id.vip_confirm:
                                        {
                                            // Playback starts only when vipUrls has at least one
                                            // entry, and always from the first one.
                                            String[] urls = vipUrls;
                                            if (urls != null && urls.length > 0) {
                                                // The AppSession listener is cleared before either
                                                // playback call below.
                                                AppSession.getInstance().setListener(null);
                                                // An empty or null lastSourceId goes through
                                                // playVip. Otherwise startPlay is called with the
                                                // same first URL.
                                                if (TextUtils.isEmpty(lastSourceId)) {
                                                    playVip(vipUrls[0]);
                                                    return;
                                                }
                                                startPlay(vipUrls[0], 0, true, false);
                                            }
                                            return;
                                        }
                                    case com.lanvezo.app.R.id.vip_ll_back:
                                        onBackPressed();
                                        return;
                                    case com.lanvezo.app.R.id.vip_package_confirm:
                                        // The package buttons pass 2 and the single buttons pass
                                        // 1. The "point" variants pass true as the second
                                        // argument.
                                        buyPackage(2, false);
                                        return;
                                    case com.lanvezo.app.R.id.vip_package_point_confirm:
                                        buyPackage(2, true);
                                        return;
                                    case com.lanvezo.app.R.id.vip_single_confirm:
                                        buyPackage(1, false);
                                        return;
                                    case com.lanvezo.app.R.id.vip_single_point_confirm:
                                        buyPackage(1, true);
                                        return;
                                    default:
                                        return;
                                }
                        }
                        // Reached only from the portrait praise case; leaving the outer switch
                        // here leads straight into the praise step.
                        break;
                }
                // 点赞
                if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                        if (mv != null) {
                            mv.resumePlay();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        RevisionVideoDetailsActivity.setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (RevisionVideoDetailsActivity.hasPendingResume(RevisionVideoDetailsActivity.this)) {
                            // Pending action code 3 replays the praise after login.
                            RevisionVideoDetailsActivity.setPendingAction(RevisionVideoDetailsActivity.this, 3);
                            RevisionVideoDetailsActivity.resumePendingAction(RevisionVideoDetailsActivity.this);
                        } else {
                            IjkVideoPlayControl mv = RevisionVideoDetailsActivity.this.mv;
                            if (mv != null) {
                                mv.togglePraise();
                            }
                        }
                    }
                })) {
                    // A logged-in user toggles praise at once. Without a player nothing happens.
                    IjkVideoPlayControl mv = this.mv;
                    if (mv != null) {
                        mv.togglePraise();
                        return;
                    }
                }
                return;
            }
            // 分享
            shareVideo(new ShareCallback(this));
            // Reached only from the two share buttons through "break shareBlock".
            return;
        }
        // 试看开通会员
        IjkVideoPlayControl mv = this.mv;
        // Reached only from the try-VIP ids through "break tryVipBlock". Without a player the
        // click does nothing.
        if (mv != null) {
            mv.openVipPurchase();
        }
    }
}
