package com.lanvezo.app.ui;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoDetailshxAdapter;
import com.lanvezo.app.adapter.VideoDetailsxjAdapter;
import com.lanvezo.app.adapter.VideoHAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.adapter.VideoqtAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.ui.fragment.VodCommentFragment;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.OneGridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import player.callback.PlayerUiCallback;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.CastManager;
import app.util.ToastUtil;
import common.lib.core.util.DensityUtils;
import common.lib.core.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video detail screen: the player plus lists for operation slots, seasons, episodes, dramas and
 * clips, a two-column clip grid and a three-column recommendation grid.
 */
public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener, VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener, VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    public VideoDetailsTransverseAdapter transverseAdapter;
    public AlertDialog alertDialog;
    public VideoDetailsxjAdapter xjAdapter;
    public VideoqtAdapter qtAdapter;
    public VideoDetailsdsjAdapter dsjAdapter;
    public VideoMoreTwoAdapter moreTwoAdapter;
    public VideoDetailshxAdapter hxAdapter;
    public VideoHAdapter clipsAdapter;
    public VodDetailFragment detailFragment;
    public VodCommentFragment commentFragment;
    public List<PaymentBean> paymentList;
    public int selectedTabIndex;
    public int adIndex;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    public VideoDetailsBean videoDetails;
    public String ipId;
    public String channelId;
    public String contentId;
    public String titleId;
    public String titleName;
    public String currentMediaName;
    public int currentEpisodeIndex;
    /**
     * Starts at 1 but is set to 0 when a season is selected, after which it counts zero-based
     * pages.
     */
    public int pageIndex = 1;
    public int currentIndex;
    public String currentTitleName;
    public List<VidedetailsData> videoList = new ArrayList<VidedetailsData>();
    public List<TeleplayTitleListBean> teleplayTitles = new ArrayList<TeleplayTitleListBean>();
    public List<VideoDramaVO> dramaList = new ArrayList<>();
    public List<VideoCullingVO> cullingList = new ArrayList<VideoCullingVO>();
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public List<VideoCullingVO> hxList = new ArrayList<VideoCullingVO>();
    public List<VideoRecommandVOTWO> recommendList = new ArrayList<VideoRecommandVOTWO>();
    public SmoothScrollLayoutManager qtLayoutManager;
    public boolean loginPending = false;
    public SmoothScrollLayoutManager layoutManager;
    public boolean isFirstLoad;
    public SmoothScrollLayoutManager clipsLayoutManager;
    public boolean isPlaying = false;
    public boolean isCollapsed = false;
    public boolean autoPlay = false;
    public boolean isCollected = false;

    /**
     * Episodes are paged 25 at a time. The season lookup compares against the same literal 25, so
     * changing one means changing both.
     */
    public int pageSize = 25;
    public List<String> selectedTitles = new ArrayList<>();
    public String seriesId = "";
    public String seriesTitle = "";


    @BindView(com.lanvezo.app.R.id.rv_transverse)
    public RecyclerView rv_transverse;
    @BindView(com.lanvezo.app.R.id.rv_xj)
    public RecyclerView rv_xj;
    @BindView(com.lanvezo.app.R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(com.lanvezo.app.R.id.rv_hx)
    public RecyclerView rv_hx;
    @BindView(com.lanvezo.app.R.id.rv_tj)
    public RecyclerView rv_tj;
    @BindView(com.lanvezo.app.R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(com.lanvezo.app.R.id.rv_qt)
    public RecyclerView rv_qt;

    /**
     * Static forwarders that reach instance members through the given activity.
     */
    public static void applyInfo(RevisionVideoDetailsActivity activity, String first, String second) {
        activity.updateInfo(first, second);
    }

    public static String[] getPermissions(RevisionVideoDetailsActivity activity) {
        return activity.permissions;
    }

    public static AlertDialog getAlertDialog(RevisionVideoDetailsActivity activity) {
        return activity.alertDialog;
    }

    /**
     * Builds every list on the page. Each adapter is built over the same list object it is then
     * refreshed with. Every click handler returns early with a toast when the network check fails.
     */
    private void initRecyclerViews() {


        //横向列表
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_transverse.setLayoutManager(layoutManager3);

        transverseAdapter = new VideoDetailsTransverseAdapter(videoList);
        transverseAdapter.setOnSelectListener(new VideoDetailsTransverseAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VidedetailsData item, int position) {
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }


                CastManager.getInstance().setPhone("运营位模块");
                // Force-login items need a login first; others are handled at once.
                if (item.isForceLogin()) {
                    // 需要登录时先弹出登录框，未弹出则直接处理
                    boolean loginRequested = requestLogin(RevisionVideoDetailsActivity.this, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onDisappear() {
                            setLoginPending(RevisionVideoDetailsActivity.this, false);
                            if (mv != null) {
                                mv.resumePlay();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            setLoginPending(RevisionVideoDetailsActivity.this, false);
                            // Reload the page first if login requires it, then carry on with the
                            // tapped item.
                            if (shouldReloadAfterLogin(RevisionVideoDetailsActivity.this)) {
                                resumeAfterLogin(RevisionVideoDetailsActivity.this);
                            }

                            handleVideoItemClick(RevisionVideoDetailsActivity.this, item, position);
                        }
                    });
                    if (!loginRequested) {
                        handleVideoItemClick(RevisionVideoDetailsActivity.this, item, position);
                    }
                } else {
                    handleVideoItemClick(RevisionVideoDetailsActivity.this, item, position);
                }

            }

        });
        rv_transverse.setAdapter(transverseAdapter);
        transverseAdapter.updateItems(videoList);

        //季集列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_xj.setLayoutManager(layoutManager2);
        xjAdapter = new VideoDetailsxjAdapter(seasonList);
        xjAdapter.setOnSelectListener(new VideoDetailsxjAdapter.XjSelectListener() {
            @Override
            public void onSelect(VideoDetailsBean.SeasonBean mediaId, int position) {
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Guards the get(position) calls below against an empty list.
                if(CollectionUtils.isEmpty(getSeasonList(RevisionVideoDetailsActivity.this))){
                    return;
                }

                // Clear every flag before setting one, so exactly one season is marked selected.
                for (Object season : getSeasonList(RevisionVideoDetailsActivity.this)) {
                    ((VideoDetailsBean.SeasonBean) season).setSelect(false);
                }
                if (mv != null) {
                    mv.repertoryId = ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).seriesId;
                    mv.repertoryName = ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).title;
                }
                setSeriesId(RevisionVideoDetailsActivity.this, ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).seriesId);
                setSeasonTitle(RevisionVideoDetailsActivity.this, ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).title);
                ((VideoDetailsBean.SeasonBean) getSeasonList(RevisionVideoDetailsActivity.this).get(position)).setSelect(true);
                getSeasonAdapter(RevisionVideoDetailsActivity.this).refreshList(getSeasonList(RevisionVideoDetailsActivity.this));
                int currentTabIndex = getSelectedTabIndex(RevisionVideoDetailsActivity.this);
                // On tab 1 the season change goes to runH5 and no episode page is loaded here.
                if (currentTabIndex == 1) {
                    runH5(RevisionVideoDetailsActivity.this, true);
                    return;
                }

                // 选中当前播放的季时，按播放位置定位分页
                if (getSeriesId(RevisionVideoDetailsActivity.this).equals(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).seriesId)) {
                    // Only a position beyond the first page (above 25) needs a page lookup.
                    // Anything else, including an empty titlePosition, starts from page 0.
                    if (!TextUtils.isEmpty(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition)
                            && Integer.parseInt(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) > 25) {
                        // Converts the 1-based titlePosition into the zero-based page that holds
                        // it: divide by pageSize, and subtract one when it divides exactly. With
                        // pageSize 25, position 30 gives page 1, position 50 also gives page 1,
                        // and 51 gives page 2. titlePosition must parse as an int, or parseInt
                        // throws NumberFormatException.
                        setPageIndex(RevisionVideoDetailsActivity.this, !TextUtils.isEmpty(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) ? Integer.parseInt(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) % getPageSize(RevisionVideoDetailsActivity.this) > 0 ? Integer.parseInt(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) : Integer.parseInt(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) - 1 : 0);
                        // Both paging cursors start on the same page. pageIndex is the one moved
                        // when the list is scrolled to its right end, and currentPage the one
                        // moved at its left end.
                        setCurrentPage(RevisionVideoDetailsActivity.this, !TextUtils.isEmpty(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) ? Integer.parseInt(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) % getPageSize(RevisionVideoDetailsActivity.this) > 0 ? Integer.parseInt(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) : Integer.parseInt(((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition) / getPageSize(RevisionVideoDetailsActivity.this) - 1 : 0);
                    } else {
                        setPageIndex(RevisionVideoDetailsActivity.this, 0);
                        setCurrentPage(RevisionVideoDetailsActivity.this, 0);
                    }
                } else {
                    setPageIndex(RevisionVideoDetailsActivity.this, 0);
                    setCurrentPage(RevisionVideoDetailsActivity.this, 0);
                }

                // Runs after both page cursors are set, so the load uses the page chosen above.
                loadSeasonEpisodes(RevisionVideoDetailsActivity.this, true);
            }

        });
        rv_xj.setAdapter(xjAdapter);
        xjAdapter.updateList(seasonList);

        //选集适配器
        layoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_dsj.setLayoutManager(layoutManager);
        dsjAdapter = new VideoDetailsdsjAdapter(teleplayTitles);
        dsjAdapter.setOnSelectListener(new VideoDetailsdsjAdapter.DsjSelectListener() {
            @Override
            public void onSelect(TeleplayTitleListBean mediaId, int position) {
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if(!CollectionUtils.isEmpty(getTeleplayTitles(RevisionVideoDetailsActivity.this))){
                    // Tapping the episode that is already selected does nothing. When the list is
                    // empty this guard is skipped and selection proceeds.
                    if (((TeleplayTitleListBean) getTeleplayTitles(RevisionVideoDetailsActivity.this).get(position)).isIs_select()) {
                        return;
                    }
                }
                titleId = mediaId.getTitleId();
                titleName = mediaId.getMediaName();
                ((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).seriesId = getSeriesId(RevisionVideoDetailsActivity.this);
                selectTeleplay();
            }

        });
        rv_dsj.setAdapter(dsjAdapter);
        dsjAdapter.updateList(teleplayTitles);

        //横向剧集列表
        qtLayoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_qt.setLayoutManager(qtLayoutManager);
        qtAdapter = new VideoqtAdapter(dramaList);
        qtAdapter.setOnSelectListener(new VideoqtAdapter.DramaSelectListener() {
            @Override
            public void onDramaSelected(VideoDramaVO item, int position) {
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if(!CollectionUtils.isEmpty(getDramaList(RevisionVideoDetailsActivity.this))){
                    // Guarded against negative positions and null entries before reading the flag.
                    if (position >= 0 && getDramaList(RevisionVideoDetailsActivity.this).get(position) != null && ((VideoDramaVO) getDramaList(RevisionVideoDetailsActivity.this).get(position)).isselect) {
                        return;
                    }
                }
                RevisionVideoDetailsActivity.this.titleId = item.titleId;
                RevisionVideoDetailsActivity.this.titleName = item.mediaName;
                ((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).seriesId = getSeriesId(RevisionVideoDetailsActivity.this);
                ((VideoDetailsBean) getVideoDetails(RevisionVideoDetailsActivity.this).dt).titlePosition = String.valueOf(Integer.parseInt(item.titlePosition) + 1);

                selectDramaTitle();
            }

        });
        rv_qt.setAdapter(qtAdapter);
        qtAdapter.updateList(dramaList);

        // 设置横向剧集列表的滚动监听
        rv_qt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging is checked only once scrolling settles, not on every scroll frame. The
                // network check runs on each settle, so the toast appears after every scroll while
                // it fails.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!NetworkUtils.K()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }

                    // 检查是否滚动到最右边，是则加载下一页
                    if (!rv_qt.canScrollHorizontally(1)) {
                        // Despite the name, this is the last zero-based page index for
                        // currentIndex items, by the same rule as the season lookup. 60 items with
                        // pageSize 25 give 2, and 50 items give 1.
                        int totalItems = getCurrentIndex(RevisionVideoDetailsActivity.this) % getPageSize(RevisionVideoDetailsActivity.this) > 0 ? getCurrentIndex(RevisionVideoDetailsActivity.this) / getPageSize(RevisionVideoDetailsActivity.this) : getCurrentIndex(RevisionVideoDetailsActivity.this) / getPageSize(RevisionVideoDetailsActivity.this) - 1;
                        // Only paginate when there is more than one page. With 25 or fewer items
                        // nothing further is requested.
                        if (getCurrentIndex(RevisionVideoDetailsActivity.this) > getPageSize(RevisionVideoDetailsActivity.this)) {
                            if (getPageIndex(RevisionVideoDetailsActivity.this) < totalItems) {
                                getAndIncrementPageIndex(RevisionVideoDetailsActivity.this);
                                updatePlayerState(RevisionVideoDetailsActivity.this, true, getPageIndex(RevisionVideoDetailsActivity.this));
                            }
                        }
                    } else {
                        // 滚动到最左边时加载上一页
                        if (!rv_qt.canScrollHorizontally(-1)) {
                            // Only steps back while currentPage is above 0.
                            if (getCurrentPage(RevisionVideoDetailsActivity.this) > 0) {
                                decrementCurrentPage(RevisionVideoDetailsActivity.this);
                                updatePlayerState(RevisionVideoDetailsActivity.this, false, getCurrentPage(RevisionVideoDetailsActivity.this));
                            }
                        }
                    }
                }
            }
        });


        //横向剪辑列表
        clipsLayoutManager = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_h.setLayoutManager(clipsLayoutManager);
        clipsAdapter = new VideoHAdapter(cullingList);
        clipsAdapter.setOnSelectListener(new VideoHAdapter.VideoHSelectListener() {
            @Override
            public void onSelect(VideoCullingVO item, int position) {
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                if(!CollectionUtils.isEmpty(getCullingList2(RevisionVideoDetailsActivity.this))){
                    // Tapping the clip already marked selected does nothing.
                    if (((VideoCullingVO) getCullingList2(RevisionVideoDetailsActivity.this).get(position)).isselect) {
                        return;
                    }
                }
                RevisionVideoDetailsActivity.this.titleId = item.mediaId;
                RevisionVideoDetailsActivity.this.titleName = item.mediaName;
                selectClip();
            }

        });
        rv_h.setAdapter(clipsAdapter);

        ((SimpleItemAnimator) rv_h.getItemAnimator()).setSupportsChangeAnimations(false);
        clipsAdapter.updateList(cullingList);

        //网格剪辑列表
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 2);
        rv_hx.setLayoutManager(layoutManager1);
        hxAdapter = new VideoDetailshxAdapter(hxList);
        hxAdapter.setOnSelectListener(new VideoDetailshxAdapter.HxSelectListener() {
            @Override
            public void onSelect(VideoCullingVO item, int position) {
                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }


                // Any exception while selecting, such as a position outside the list, is printed
                // and the tap is dropped.
                try {

                    if(!CollectionUtils.isEmpty(getCullingList(RevisionVideoDetailsActivity.this))){
                        if (((VideoCullingVO) getCullingList(RevisionVideoDetailsActivity.this).get(position)).isselect) {
                            return;
                        }
                    }
                    RevisionVideoDetailsActivity.this.titleId = item.mediaId;
                    RevisionVideoDetailsActivity.this.titleName = item.mediaName;
                    selectHxClip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // 5 dp gap between grid cells, converted to pixels for the screen density.
        OneGridDividerItemDecoration itemDecoration1 = new OneGridDividerItemDecoration(DensityUtils.dp2px(5f));
        rv_hx.addItemDecoration(itemDecoration1);

        rv_hx.setAdapter(hxAdapter);
        hxAdapter.updateList(hxList);


        GridLayoutManager tjlayoutManager = new GridLayoutManager(this, 3);
        rv_tj.setLayoutManager(tjlayoutManager);
        moreTwoAdapter = new VideoMoreTwoAdapter(recommendList);
        moreTwoAdapter.setOnSelectListener(new VideoMoreTwoAdapter.MoreTwoSelectListener() {
            @Override
            public void onSelect(VideoRecommandVOTWO item) {

                if (!NetworkUtils.K()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // A recommended item switches to other content. titleId is cleared so no episode
                // of the current content is carried into the reload.
                contentId = item.id;
                titleId = "";

                resumeAfterLogin(RevisionVideoDetailsActivity.this);
            }

        });
        OneGridDividerItemDecoration itemDecoration = new OneGridDividerItemDecoration(DensityUtils.dp2px(5f));
        rv_tj.addItemDecoration(itemDecoration);
        rv_tj.setAdapter(moreTwoAdapter);
        // Grid cells do not change the RecyclerView's own size, so adapter updates need not
        // re-measure it.
        rv_tj.setHasFixedSize(true);
        moreTwoAdapter.updateList(recommendList);
    }


    // 权限相关
    public String[] permissions;
    public String[] requestPermissions;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public State playState = State.IDLE;

}
