/*
 * Drives the lower half of a video details screen: the collect, praise and download buttons, the
 * creator card with its subscribe state, the introduction, season chips, episode and clip lists,
 * and recommendations. bindVideoDetail is the entry point; it seeds the shared selection state
 * (contentId, seriesId, mediaId, titlePosition and the page fields) and starts the requests whose
 * callbacks fill one of four lists: the teleplay strip, the paged drama strip, the clip playlist
 * or the clip grid. Every selection path marks one item in its list, reports the choice to the
 * hosting activity through updatePlayProgram and clears the flags in the other lists with
 * clearSelections. initView has to run before binding, because the adapters, the activity
 * reference and ipPresenter are created there. The bottom dialogs and the clip-file downloader
 * report back through the listener methods this class implements.
 */
package com.lanvezo.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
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
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TeleplayBean;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.OneGridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment registers itself as the listener on each bottom dialog it opens, on every
 * AkFileDownloader it creates (results arrive in onSuccess) and on the AdvertiseNavigator, so all
 * of their callbacks act on the same shared fields declared below.
 */
public class VodDetailFragment extends LazyFragment
        implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener,
        VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener,
        AdvertiseNavigator.OnSelectListener {

    @BindView(R.id.rv_transverse)
    public RecyclerView rv_transverse;
    @BindView(R.id.lin_mk)
    public LinearLayout lin_mk;
    @BindView(R.id.rv_tj)
    public RecyclerView rv_tj;
    @BindView(R.id.lin_tj)
    public LinearLayout lin_tj;
    @BindView(R.id.lin_sub)
    public LinearLayout lin_sub;
    @BindView(R.id.iv_sub)
    public ImageView iv_sub;
    @BindView(R.id.tv_sub)
    public TextView tv_sub;
    @BindView(R.id.tv_ipname)
    public TextView tv_ipname;
    @BindView(R.id.tv_iptitle)
    public TextView tv_iptitle;
    @BindView(R.id.img_photo)
    public ImageView img_photo;
    @BindView(R.id.tv_works)
    public TextView tv_works;
    @BindView(R.id.tv_zan)
    public TextView tv_zan;
    @BindView(R.id.tv_fans)
    public TextView tv_fans;
    @BindView(R.id.lin_ip)
    public LinearLayout lin_ip;
    @BindView(R.id.tv_topname)
    public TextView tv_topname;
    @BindView(R.id.tv_xjtime)
    public TextView tv_xjtime;
    @BindView(R.id.lin_hx)
    public LinearLayout lin_hx;
    @BindView(R.id.rv_hx)
    public RecyclerView rv_hx;
    @BindView(R.id.rv_xj)
    public RecyclerView rv_xj;
    @BindView(R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(R.id.rv_qt)
    public RecyclerView rv_qt;
    @BindView(R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(R.id.lin_xj)
    public LinearLayout lin_xj;
    @BindView(R.id.tv_xj)
    public TextView tv_xj;

    @BindView(R.id.iv_refresh)
    public ImageView iv_refresh;
    @BindView(R.id.lin_refresh)
    public LinearLayout lin_refresh;
    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.lin_introduction)
    public LinearLayout linIntroduction;
    @BindView(R.id.iv_introduction)
    public ImageView iv_introduction;

    @BindView(R.id.iv_like)
    public ImageView iv_like;
    @BindView(R.id.download_img)
    public ImageView download_img;
    @BindView(R.id.tv_like)
    public TextView tv_like;
    @BindView(R.id.tv_download)
    public TextView tv_download;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    @BindView(R.id.iv_map)
    public ImageView iv_map;
    @BindView(R.id.footlin)
    public LinearLayout footlin;
    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;
    @BindView(R.id.newiv_video_zan)
    public ImageView newiv_video_zan;
    @BindView(R.id.tv_vod_praise)
    public TextView tv_vod_praise;
    @BindView(R.id.newtv_introduction)
    public TextView newtv_introduction;
    @BindView(R.id.tv_foodname)
    public TextView tv_foodname;
    @BindView(R.id.tv_tag)
    public TextView tv_tag;
    @BindView(R.id.iv_tjrefresh)
    public ImageView iv_tjrefresh;
    @BindView(R.id.lin_tjrefresh)
    public LinearLayout lin_tjrefresh;
    @BindView(R.id.tv_title_tj)
    public TextView tv_title_tj;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.tv_hx)
    public TextView tv_hx;

    /**
     * Bottom-sheet dialogs are built fresh on each "more" click in onViewClick; these fields hold
     * the last instance created, and dialogShowing blocks a second one from opening while one is
     * up.
     */
    public VideotelepalyBottomDialogFragment teleplayDialog;
    public VideoClipsBottomDialogFragment clipsDialog;
    public VideorecommendBottomDialogFragment recommendDialog;
    public VideozyBottomDialogFragment zyDialog;
    public AdvertiseNavigator ipPresenter;
    public IpTopBean ipBean;
    public RevisionVideoDetailsActivity detailsActivity;
    /**
     * Backing list for the horizontal related-content strip; updateHomeArea refills it and leaves
     * out the entry whose content id matches the current contentId.
     */
    public List<VidedetailsData> transverseList = new ArrayList<>();
    public VideoDetailsTransverseAdapter transverseAdapter;
    public List<TeleplayTitleListBean> teleplayList = new ArrayList<>();
    public boolean refreshing;
    /**
     * Taken from dt.mode in bindVideoDetail; recommendations are requested only when it is 1 or 2,
     * and any other value hides that section.
     */
    public int displayMode = 1;
    public int titleCount;
    public boolean downloadEnabled;
    /**
     * Copied from dt.isTeleplay; 1 routes episode selection through teleplayList and rv_dsj, and
     * any other value routes it through dramaList and the paged rv_qt strip.
     */
    public int teleplayFlag = 0;
    /**
     * Copied from dt.isVideoClips; when it is 1 and the content has titles,
     * triggerEpisodeUpdateAction marks the clip grid rather than an episode list.
     */
    public int videoClipsFlag;
    /**
     * Set to 2 in bindVideoDetail when the content's xFactor is CONTENT_TITLE.
     */
    public int listMode;
    public SmoothScrollLayoutManager dsjLayoutManager, qtLayoutManager, hLayoutManager;
    /**
     * Id of the content being shown; it is sent with every list and recommendation request and is
     * replaced when a recommendation is picked.
     */
    public String contentId;
    /**
     * Id of the currently selected title or clip. Each selection routine scans its list for an
     * item whose id equals this value and falls back to the first item when none does, so it must
     * not be null when those routines run.
     */
    public String mediaId;
    /**
     * Current season id. It may hold the xFactorKey sentinel, in which case the title-list
     * requests leave seriesId out of their parameters. Comparing it with dt.seriesId decides
     * whether the user is still in the season of the title that opened the page.
     */
    public String seriesId = "";
    /**
     * Copied from dt.cardIdList in bindVideoDetail.
     */
    public String[] cardIdList;
    public VideoDetailsdsjAdapter dsjAdapter;
    public List<VideoDramaVO> dramaList = new ArrayList<>();
    public List<VideoCullingVO> hList = new ArrayList<>();
    public VideoqtAdapter qtAdapter;
    public VideoHAdapter hAdapter;
    /**
     * Sentinel stored in seriesId for CONTENT_TITLE content; the requests compare against it
     * ignoring case and then omit the seriesId parameter.
     */
    public String xFactorKey = "xFactor";
    public VideoDetailshxAdapter hxAdapter;
    /**
     * Zero-based clip page. It is also passed as the page argument for clip playback updates.
     */
    public int selectionIndex = 0;
    public VideoDetailsxjAdapter xjAdapter;
    /**
     * Zero-based page of the rv_qt strip; it is the highest page loaded so far, and the scroll
     * listener raises it by one each time the strip reaches its right end.
     */
    public int pageIndex;
    /**
     * Page size for the title-list requests; the page arithmetic and the threshold of 25 in the
     * season and bind code assume this value.
     */
    public int pageSize = 25;
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public List<VideoCullingVO> selectionClipsList = new ArrayList<>();
    public VideoDetailsBean videoDetail;
    public boolean isCollected;
    /**
     * Total number of titles reported by the last first-page title-list response; the scroll
     * listener uses it to find the last page.
     */
    public int totalCount;
    public String seasonTitle = "";
    /**
     * Mirrors the creator follow state; it is set from the IP data and flipped by onSubscribed and
     * onUnsubscribed.
     */
    public boolean isSubscribed = true;
    /**
     * Recommendation paging: six items per page, a zero-based current page, and the total count
     * reported by the server, which drives the wrap-around in the refresh click.
     */
    public int recommendPageSize = 6;
    public int recommendPage = 0;
    public int recommendTotal = 0;
    public List<VideoRecommandVOTWO> recommendList = new ArrayList<>();
    public VideoMoreTwoAdapter recommendAdapter;
    /**
     * Lowest page currently loaded in the rv_qt strip; scrolling to the left end lowers it by one
     * and prepends that page.
     */
    public int pageOffset;
    public String mediaName;
    /**
     * Clips per grid page. With 10 clips the grid has ceil(10/4) = 3 pages, and the last one holds
     * only two clips of its own.
     */
    public int clipsPerPage = 4;
    /**
     * Number of clips in the last downloaded clip list, set by layoutClipsPages.
     */
    public int clipsCount = 0;
    /**
     * True while a bottom dialog opened from this fragment is on screen; each dismiss callback
     * resets it.
     */
    public boolean dialogShowing = false;
    public String ipId;
    /**
     * One entry per grid page of clips, built by layoutClipsPages; it stays empty when all clips
     * fit on a single page.
     */
    public List<VideoSelectionsVO> selectionGroups = new ArrayList<>();
    public int playlistSize;
    /**
     * Index within the active list of the last item selected by the select and trigger routines.
     */
    public int selectedIndex;
    public boolean loginRequired = false;
    public int pendingSelection = 0;
    public int loadedFlag = 0;
    /**
     * Raw JSON array text taken from the downloaded clip file; the clip dialogs receive it, and
     * they are not opened while it is empty.
     */
    public String clipsJson;
    /**
     * True while the introduction arrow is in its collapsed position; the first bind with an intro
     * rotates the arrow and sets it to false.
     */
    public boolean introCollapsed = true;
    /**
     * Shared by all lists, so only the very first scrollToItem call on any list leaves room for
     * the previous item.
     */
    public boolean scrolledOnce;

    /**
     * Dialog dismiss callback; clearing the flag lets the next "more" click open a dialog again.
     */
    @Override
    public void onDialogClosed() {
        dialogShowing = false;
    }

    /**
     * Returns the nested scroll view to the top; the null check covers a call arriving before view
     * binding has filled the field.
     */
    @Override
    public void onLayoutShown() {
       if(nesv != null){
           nesv.scrollTo(0,0);
       }
    }

    @Override
    public void onSelectionChanged(int i) {

    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> list) {

    }

    /**
     * The activity cast comes before the adapters are built because their click listeners forward
     * to detailsActivity; the cast assumes the host is a RevisionVideoDetailsActivity.
     */
    @Override
    public void initView() {
        detailsActivity = (RevisionVideoDetailsActivity) getActivity();
        initRecyclerViews();
        ipPresenter = new AdvertiseNavigator();
        ipPresenter.setOnSelectListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vod_detail;
    }

    /**
     * Builds the layout managers, adapters and click listeners for every list. Each adapter is
     * constructed around the fragment's own list field, and later code mutates that list in place
     * and then calls updateList or updateItems. Every listener first checks the network and shows
     * a toast when the device is offline.
     */
    private void initRecyclerViews() {
        tv_title_tj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_hx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rv_transverse.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        transverseAdapter = new VideoDetailsTransverseAdapter(transverseList);
        // Related-content tap: forwards the item and its position to the activity, which handles
        // playback of that entry.
        transverseAdapter.setOnSelectListener((item, position) -> {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            if(detailsActivity != null){
                detailsActivity.playVideoItem(item, position);
            }
        });
        rv_transverse.setAdapter(transverseAdapter);
        transverseAdapter.updateItems(transverseList);

        // 分季列表
        rv_xj.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Season chip tap: marks only the tapped season, stores its id in seriesId and reloads
        // that season's titles.
        xjAdapter = new VideoDetailsxjAdapter(seasonList);
        xjAdapter.setOnSelectListener((item, position) -> {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }

            if (!CollectionUtils.isEmpty(seasonList)) {
                for (VideoDetailsBean.SeasonBean bean : seasonList) {
                    bean.setSelect(false);
                }
                seriesId = seasonList.get(position).seriesId;
                seasonList.get(position).setSelect(true);
                xjAdapter.updateList(seasonList);
                // Teleplay content reloads the whole title list for the season; other content goes
                // through the paged title list below.
                if (teleplayFlag == 1) {
                    loadTeleplayList(true);
                } else {
                    // Only returning to the season of the opening title restores the page that
                    // holds that title; every other season starts at page 0. titlePosition is
                    // one-based here. For position 60: 60 % 25 = 10 > 0, so the page is 60 / 25 =
                    // 2 (titles 51 to 75). For position 50: the remainder is 0, so the page is 50
                    // / 25 - 1 = 1 (titles 26 to 50). Positions up to 25 stay on page 0.
                    if (seriesId.equals(videoDetail.dt.seriesId)) {
                        if (!TextUtils.isEmpty(videoDetail.dt.titlePosition) && Integer.parseInt(videoDetail.dt.titlePosition) > 25) {
                            pageIndex = !TextUtils.isEmpty(videoDetail.dt.titlePosition) ? (Integer.parseInt(videoDetail.dt.titlePosition) % pageSize) > 0 ?
                                    Integer.parseInt(videoDetail.dt.titlePosition) / pageSize : (Integer.parseInt(videoDetail.dt.titlePosition) / pageSize) - 1 : 0;
                            // pageOffset gets the same page as pageIndex, so the strip starts with
                            // a single loaded page and can grow in both directions from there.
                            pageOffset = !TextUtils.isEmpty(videoDetail.dt.titlePosition) ? (Integer.parseInt(videoDetail.dt.titlePosition) % pageSize) > 0 ?
                                    Integer.parseInt(videoDetail.dt.titlePosition) / pageSize : (Integer.parseInt(videoDetail.dt.titlePosition) / pageSize) - 1 : 0;
                        } else {
                            pageIndex = 0;
                            pageOffset = 0;
                        }
                    } else {
                        pageIndex = 0;
                        pageOffset = 0;
                    }
                    // Passing true makes the success callback only re-mark the selection rather
                    // than run triggerEpisodeUpdateAction.
                    loadTitleList(true);
                }
            }
        });
        rv_xj.setAdapter(xjAdapter);
        xjAdapter.updateList(seasonList);

        // 电视剧选集
        dsjLayoutManager = new SmoothScrollLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_dsj.setLayoutManager(dsjLayoutManager);
        // Teleplay episode tap: a tap on the already-selected episode does nothing; otherwise the
        // tapped episode becomes mediaId and gets played.
        dsjAdapter = new VideoDetailsdsjAdapter(teleplayList);
        dsjAdapter.setOnSelectListener((xDataBean, position) -> {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            if (!CollectionUtils.isEmpty(teleplayList) && teleplayList.get(position).isIs_select()) {
                return;
            }
            mediaId = xDataBean.getTitleId();
            mediaName = xDataBean.getMediaName();
            // Writing the current season into dt.seriesId makes the later "same season"
            // comparisons treat this season as the playing one.
            videoDetail.dt.seriesId = seriesId;
            selectTeleplayTitle();
        });
        rv_dsj.setAdapter(dsjAdapter);
        dsjAdapter.updateList(teleplayList);

        // 分页的剧集列表
        qtLayoutManager = new SmoothScrollLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_qt.setLayoutManager(qtLayoutManager);
        // Paged drama tap: the same guard against re-tapping the selected item, then the title is
        // selected and played.
        qtAdapter = new VideoqtAdapter(dramaList);
        qtAdapter.setOnSelectListener(new VideoqtAdapter.DramaSelectListener() {
            @Override
            public void onDramaSelected(VideoDramaVO xData, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                if (!CollectionUtils.isEmpty(dramaList) && position >= 0
                        && dramaList.get(position) != null && dramaList.get(position).isselect) {
                    return;
                }

                mediaId = xData.titleId;
                mediaName = xData.mediaName;
                videoDetail.dt.seriesId = seriesId;
                // xData.titlePosition is zero-based while dt.titlePosition is kept one-based,
                // hence the +1; it throws if the position is not numeric.
                videoDetail.dt.titlePosition = String.valueOf((Integer.parseInt(xData.titlePosition) + 1));
                selectDramaItem();
            }
        });
        rv_qt.setAdapter(qtAdapter);
        qtAdapter.updateList(dramaList);

        // 横向滑到两端时加载前后页
        rv_qt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages are loaded only when the strip comes to rest. At the right end the next
                // page is appended while pages remain. rem is the last zero-based page: totalCount
                // 60 gives 60 % 25 = 10 > 0, so rem = 2; totalCount 50 gives rem = 50 / 25 - 1 =
                // 1. At the left end the page below pageOffset is prepended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                        return;
                    }
                    if (!rv_qt.canScrollHorizontally(1)) {
                        int rem = (totalCount % pageSize) > 0 ? (totalCount / pageSize) : (totalCount / pageSize) - 1;
                        // With totalCount at or below pageSize everything fits on page 0, so no
                        // further page is requested.
                        if (totalCount > pageSize) {
                            if (pageIndex < rem) {
                                pageIndex++;
                                loadMoreTitles(true, pageIndex);
                            }
                        }
                    } else if (!rv_qt.canScrollHorizontally(-1)) {
                        // pageOffset stops at 0, so nothing is prepended once the first page is
                        // loaded.
                        if (pageOffset > 0) {
                            pageOffset--;
                            loadMoreTitles(false, pageOffset);
                        }
                    }
                }
            }
        });

        hLayoutManager = new SmoothScrollLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_h.setLayoutManager(hLayoutManager);
        // Clip playlist strip, used when the content has no titles; a tap on an unselected clip
        // makes it the playing item.
        hAdapter = new VideoHAdapter(hList);
        hAdapter.setOnSelectListener(new VideoHAdapter.VideoHSelectListener() {
            @Override
            public void onSelect(VideoCullingVO item, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                if (!CollectionUtils.isEmpty(hList) && hList.get(position).isselect) {
                    return;
                }
                mediaId = item.mediaId;
                mediaName = item.mediaName;
                selectClipsItem();
            }
        });
        rv_h.setAdapter(hAdapter);
        ((SimpleItemAnimator) rv_h.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off above so that toggling the isselect flags rebinds
        // items without the cross-fade that RecyclerView's default animator applies to changed
        // items.
        hAdapter.updateList(hList);

        // 混剪
        rv_hx.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two-column clip grid holding the current page of selectionClipsList. Its tap handler
        // wraps the work in a catch so that a stale position cannot crash the click.
        hxAdapter = new VideoDetailshxAdapter(selectionClipsList);
        hxAdapter.setOnSelectListener(new VideoDetailshxAdapter.HxSelectListener() {
            @Override
            public void onSelect(VideoCullingVO item, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                try {
                    if (!CollectionUtils.isEmpty(selectionClipsList) && selectionClipsList.get(position).isselect) {
                        return;
                    }
                    mediaId = item.mediaId;
                    mediaName = item.mediaName;
                    selectClipsPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // One divider decoration of 5 dp is added to the clip grid and another to the
        // recommendation grid, each once at setup.
        OneGridDividerItemDecoration oneGridDividerItemDecoration = new OneGridDividerItemDecoration(DensityUtil2.dp2px(5f));
        rv_hx.addItemDecoration(oneGridDividerItemDecoration);
        rv_hx.setAdapter(hxAdapter);
        hxAdapter.updateList(selectionClipsList);

        // 推荐
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Three-column recommendation grid.
        rv_tj.setLayoutManager(gridLayoutManager);
        recommendAdapter = new VideoMoreTwoAdapter(recommendList);
        recommendAdapter.setOnSelectListener(new VideoMoreTwoAdapter.MoreTwoSelectListener() {
            @Override
            public void onSelect(VideoRecommandVOTWO videoRecommandVO) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Picking a recommendation switches content: mediaId is cleared so that no title
                // id from the old content is carried over, and the activity gets the empty title
                // id along with the new content id.
                contentId = videoRecommandVO.id;
                mediaId = "";
                if(detailsActivity != null){
                    detailsActivity.onKeyChanged(mediaId, contentId);
                }
            }
        });
        OneGridDividerItemDecoration oneGridDividerItemDecorationone = new OneGridDividerItemDecoration(DensityUtil2.dp2px(5f));
        rv_tj.addItemDecoration(oneGridDividerItemDecorationone);
        rv_tj.setAdapter(recommendAdapter);
        // The grid's size is declared fixed, so adapter updates do not trigger a fresh layout pass
        // for the RecyclerView itself.
        rv_tj.setHasFixedSize(true);
        recommendAdapter.updateList(recommendList);
    }

    @Override
    public void onDismissed3() {
        dialogShowing = false;
    }

    /**
     * Flips the collected flag and redraws the button locally; both button views are disabled
     * while this runs and enabled again at the end.
     */
    public void toggleCollect() {
        iv_like.setEnabled(false);
        tv_like.setEnabled(false);
        isCollected = !isCollected;
        updateCollectState();
        if (!TextUtils.isEmpty(contentId)) {
            "-1".equalsIgnoreCase(contentId);
        }
        releaseRequests();
        iv_like.setEnabled(true);
        tv_like.setEnabled(true);
    }

    /**
     * Switching season from a dialog: the season chips are re-marked and the season's teleplay
     * titles are reloaded with flag 2, which only re-marks the selection and does not tell the
     * activity to play anything.
     */
    @Override
    public void onTitleListLoaded(String series_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        seriesId = series_id;
        updateSeasonSelection();
        loadTeleplayTitles(2);
    }

    /**
     * Does nothing unless there are at least two seasons. The season whose id equals seriesId is
     * marked, and its id and title are passed to the activity; the others are unmarked.
     */
    private void updateSeasonSelection() {
        if (!CollectionUtils.isEmpty(seasonList) && seasonList.size() > 1) {
            for (int i = 0; i < seasonList.size(); i++) {
                if (!TextUtils.isEmpty(seriesId) && seriesId.equals(seasonList.get(i).seriesId)) {
                    seasonList.get(i).isSelect = true;
                    if(detailsActivity != null){
                        detailsActivity.setPlayIds(seasonList.get(i).seriesId, seasonList.get(i).title);
                    }
                } else {
                    seasonList.get(i).isSelect = false;
                }
            }
            xjAdapter.updateList(seasonList);
        }
    }

    /**
     * Loads the teleplay titles of seriesId and replaces teleplayList. flag 1 selects and plays
     * the matching title through selectTeleplayTitle, flag 2 only re-marks it through
     * syncTeleplaySelection, and any other value just replaces the list. An empty or unparsable
     * response, or a failure, leaves the list as it was.
     */
    private void loadTeleplayTitles(int flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("seriesId", seriesId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/teleplay/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<TeleplayBean> response = TeleplayBean.parse(data);
                if (response != null && response.dt != null) {
                    if (!CollectionUtils.isEmpty(response.dt.getTitleList())) {
                        teleplayList.clear();
                        teleplayList.addAll(response.dt.getTitleList());
                        if (flag == 1) {
                            selectTeleplayTitle();
                        } else if (flag == 2) {
                            syncTeleplaySelection();
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * Loads all teleplay titles of the season, shows the teleplay strip and hides the other two
     * strips. The first title's intro becomes the detail text. A click load (isClick) only
     * re-marks the selection; the initial load runs triggerEpisodeUpdateAction, which also reports
     * to the activity.
     */
    private void loadTeleplayList(boolean isClick) {
        if (isClick) {
            refreshing = true;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("seriesId", seriesId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/teleplay/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<TeleplayBean> response = TeleplayBean.parse(data);
                if (response != null && response.dt != null) {
                    if (!CollectionUtils.isEmpty(response.dt.getTitleList())) {
                        videoDetail.dt.contentDetail = response.dt.getTitleList().get(0).getIntro();
                        showIntroduction(videoDetail.dt.contentDetail);
                        lin_xj.setVisibility(View.VISIBLE);
                        rv_dsj.setVisibility(View.VISIBLE);
                        rv_qt.setVisibility(View.GONE);
                        rv_h.setVisibility(View.GONE);
                        teleplayList.clear();
                        teleplayList.addAll(response.dt.getTitleList());
                        if (isClick) {
                            syncTeleplaySelection();
                            return;
                        }
                        triggerEpisodeUpdateAction();
                    }
                    // A response carrying an empty title list returns here without hiding the
                    // section; only a missing response or payload, or a failed request, hides it.
                    return;
                }
                lin_xj.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String data) {
                try {
                    lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-marks the item whose id equals mediaId, in whichever list teleplayFlag selects, and
     * scrolls to it; it never calls the activity. When no item matches, every flag stays cleared
     * and the strip scrolls to its start.
     */
    private void syncTeleplaySelection() {
        if (teleplayFlag == 1) {
            if (!CollectionUtils.isEmpty(teleplayList)) {
                for (TeleplayTitleListBean bean : teleplayList) {
                    bean.setIs_select(false);
                }
                for (int i = 0; i < teleplayList.size(); i++) {
                    if (mediaId.equals(teleplayList.get(i).getTitleId())) {
                        teleplayList.get(i).setIs_select(true);
                        mediaId = teleplayList.get(i).getTitleId();
                        mediaName = teleplayList.get(i).getMediaName();
                        dsjAdapter.updateList(teleplayList);
                        // The matched teleplay item keeps its mark while the drama, playlist and
                        // grid selections are cleared.
                        clearSelections(1);
                        scrollToItem(rv_dsj, dsjLayoutManager, i);
                        return;
                    }
                    // This check runs after the match test, so it fires only when the last item
                    // also failed to match.
                    if (i == teleplayList.size() - 1) {
                        dsjAdapter.updateList(teleplayList);
                        scrollToItem(rv_dsj, dsjLayoutManager, 0);
                        return;
                    }
                }
            }
        } else {
            if (!CollectionUtils.isEmpty(dramaList)) {
                for (VideoDramaVO bean : dramaList) {
                    bean.isselect = false;
                }
                for (int i = 0; i < dramaList.size(); i++) {
                    if (mediaId.equals(dramaList.get(i).titleId)) {
                        dramaList.get(i).isselect = true;
                        mediaId = dramaList.get(i).titleId;
                        mediaName = dramaList.get(i).mediaName;
                        qtAdapter.updateList(dramaList);
                        clearSelections(2);
                        scrollToItem(rv_qt, qtLayoutManager, i);
                        return;
                    }
                    if (i == dramaList.size() - 1) {
                        qtAdapter.updateList(dramaList);
                        scrollToItem(rv_qt, qtLayoutManager, 0);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Starts downloading the clip file at the given URL; the result comes back through
     * onSuccess(String) on this fragment.
     */
    private void loadVideoClips(String url) {
        AkFileDownloader downloader = new AkFileDownloader();
        downloader.setOnSelectListener(VodDetailFragment.this);
        downloader.downloadAkFile(getContext(), url);
    }

    /**
     * Forwarded from the advertise navigator so the activity can act before the navigation
     * happens.
     */
    @Override
    public void onBeforeJump() {
        if(detailsActivity != null){
            detailsActivity.onBeforeJump();
        }
    }

    /**
     * Page picked in a dialog: both page bounds are set to that page, so the strip reloads exactly
     * that page of the given season and re-marks the selection without restarting playback.
     */
    @Override
    public void onPageChanged(int page, String seriesId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.seriesId = seriesId;
        pageIndex = page;
        pageOffset = page;
        updateSeasonSelection();
        loadTitleList(true);
    }

    /**
     * Fills the creator card from the IP JSON and hides the card when parsing yields no data. Each
     * text field is hidden when its value is empty. The counters and the subscribe button are left
     * untouched when the nested IP info is missing.
     */
    public void bindIpInfo(String json) {
        ipBean = IpTopBean.parse(json);
        if (ipBean != null && ipBean.dt != null) {
            lin_ip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ipBean.dt.getName())) {
                tv_ipname.setText(ipBean.dt.getName());
                tv_ipname.setVisibility(View.VISIBLE);
            } else {
                tv_ipname.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ipBean.dt.getIntro())) {
                tv_iptitle.setText(ipBean.dt.getIntro());
                tv_iptitle.setVisibility(View.VISIBLE);
            } else {
                tv_iptitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ipBean.dt.getAvatar())) {
                ImageLoader.loadImage(getContext(), img_photo, ipBean.dt.getAvatar());
            }
            if (ipBean.dt.getIpInfo() != null) {
                if (!TextUtils.isEmpty(ipBean.dt.getIpInfo().getWorksCount())) {
                    tv_works.setText("作品 " + AppUtils.formatCount(ipBean.dt.getIpInfo().getWorksCount()));
                    tv_works.setVisibility(View.VISIBLE);
                } else {
                    tv_works.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(ipBean.dt.getIpInfo().getPraiseCount())) {
                    tv_zan.setText("获赞 " + AppUtils.formatCount(ipBean.dt.getIpInfo().getPraiseCount()));
                    tv_zan.setVisibility(View.VISIBLE);
                } else {
                    tv_zan.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(ipBean.dt.getIpInfo().getFansCount())) {
                    tv_fans.setText("粉丝 " + AppUtils.formatCount(ipBean.dt.getIpInfo().getFansCount()));
                    tv_fans.setVisibility(View.VISIBLE);
                } else {
                    tv_fans.setVisibility(View.GONE);
                }
                isSubscribed = ipBean.dt.getIpInfo().isFollow();
                if (ipBean.dt.getIpInfo().isFollow()) {
                    // The followed style depends on the application's isFeatureDisabled switch: it
                    // selects both the background drawable and the grey or white label colour.
                    lin_sub.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shape_ipunsubscribebg : R.drawable.shape_unsubscribebg);
                    iv_sub.setVisibility(View.GONE);
                    tv_sub.setText("已订阅");
                    tv_sub.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FF8C8C8C") : Color.parseColor("#FFFFFFFF"));
                } else {
                    lin_sub.setBackgroundResource(R.drawable.shape_ipsubscribebg);
                    iv_sub.setVisibility(View.VISIBLE);
                    tv_sub.setText("订阅");
                    tv_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
            }
        } else {
            lin_ip.setVisibility(View.GONE);
        }
    }

    /**
     * Called after an unsubscribe succeeds: restores the "subscribe" look, then updates the fan
     * count and posts the event through updateFollowState.
     */
    public void onUnsubscribed() {
        lin_sub.setBackgroundResource(R.drawable.shape_ipsubscribebg);
        iv_sub.setVisibility(View.VISIBLE);
        tv_sub.setText("订阅");
        tv_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
        isSubscribed = false;
        ToastUtil.showSmallToast("取消订阅成功");
        updateFollowState(isSubscribed);
    }

    /**
     * Called after a subscribe succeeds; it applies the same followed styling that bindIpInfo uses
     * for an already-followed creator.
     */
    public void onSubscribed() {
        lin_sub.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shape_ipunsubscribebg
                : R.drawable.shape_unsubscribebg);
        iv_sub.setVisibility(View.GONE);
        tv_sub.setText("已订阅");
        tv_sub.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FF8C8C8C" : "#FFFFFFFF"));
        isSubscribed = true;
        ToastUtil.showSmallToast("订阅成功");
        updateFollowState(isSubscribed);
    }

    /**
     * Expects bindIpInfo to have stored a bean with non-null data. The fan count is adjusted
     * locally by one (for example "99" becomes "100" on subscribe) and parsed with parseInt, so a
     * non-numeric count throws. A status bean carrying the creator id is then posted through
     * MainThreadHelper, and the action is tracked.
     */
    private void updateFollowState(boolean isSuccess) {
        if (ipBean.dt.getIpInfo() != null) {
            if (isSuccess) {
                ipBean.dt.getIpInfo().setFansCount(String.valueOf((Integer.parseInt(ipBean.dt.getIpInfo().getFansCount()) + 1)));
            } else {
                ipBean.dt.getIpInfo().setFansCount(String.valueOf((Integer.parseInt(ipBean.dt.getIpInfo().getFansCount()) - 1)));
            }
            tv_fans.setText("粉丝 " + AppUtils.formatCount(ipBean.dt.getIpInfo().getFansCount()));
        }
        if (isSuccess) {
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setStatus("addfollowsuccess");
            webdialogBean.setIpId(ipId);

            MainThreadHelper.getInstance().post(webdialogBean);
        } else {
            WebdialogBean webdialogBean = new WebdialogBean();
            webdialogBean.setStatus("delfollowsuccess");
            webdialogBean.setIpId(ipId);
            MainThreadHelper.getInstance().post(webdialogBean);
        }
        reportSubscribe(isSuccess);
    }

    /**
     * Builds the subscribe tracking event. The creator name falls back to "0" when it is empty and
     * is left unset when no IP data exists; the referring video fields are sent as empty strings
     * and the rank as 0.
     */
    private void reportSubscribe(boolean isSubscribed) {
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(ipId);
        if (ipBean != null && ipBean.dt != null) {
            subscribeBean.setPgc_name(!TextUtils.isEmpty(ipBean.dt.getName()) ? ipBean.dt.getName() : "0");
        }
        subscribeBean.setAction(isSubscribed ? "订阅" : "取消订阅");
        subscribeBean.setTitle("剧集详情页-" + ipId);
        subscribeBean.setUrl(IPDetailsActivity.class.getName());
        subscribeBean.setRefer_video_id("");
        subscribeBean.setRefer_video_name("");
        subscribeBean.setRefer_module("");
        subscribeBean.setRefer_program(CastManager.getInstance().getReferProgram());
        subscribeBean.setRank(0);
        EventTracker.trackSubscribe(subscribeBean);
    }

    /**
     * b picks the praised or plain label and icon, and isShow false hides only the icon while
     * leaving the label as it was. AppConfig.isModeOne chooses between the two icon sets.
     */
    public void updatePraise(boolean b,boolean isShow) {
        if (isShow) {
            newiv_video_zan.setVisibility(View.VISIBLE);
            tv_vod_praise.setText(b ? "已点赞" : "点赞");
            if (AppConfig.isModeOne()) {
                if (b) {
                    newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_select);
                } else {
                    newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                }
            } else {
                if (b) {
                    newiv_video_zan.setImageResource(R.drawable.childicon_video_zan12);
                } else {
                    newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                }
            }
        } else {
            newiv_video_zan.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for a freshly loaded detail bean, which is modified in place. It derives
     * seriesId, mediaId and the page fields, fills the static views, and then starts the requests
     * for titles, clips and recommendations. The episode lists are filled later in those requests'
     * callbacks.
     */
    public void bindVideoDetail(VideoDetailsBean vb) {
        videoDetail = vb;
        contentId = videoDetail.dt.contentId;

        // dt.titlePosition is converted from zero-based to one-based (4 becomes "5"), with "0"
        // when it is absent; all later page arithmetic reads the one-based value.
        if (!TextUtils.isEmpty(videoDetail.dt.titlePosition)) {
            videoDetail.dt.titlePosition = String.valueOf(Integer.parseInt(videoDetail.dt.titlePosition) + 1);
        } else {
            videoDetail.dt.titlePosition = "0";
        }
        // Season choice: CONTENT_TITLE content uses the sentinel key so that requests omit
        // seriesId; otherwise the bean's own series id is used, and failing that the first
        // season's id, which is also written back into the bean.
        if (!TextUtils.isEmpty(videoDetail.dt.xFactor) && videoDetail.dt.xFactor.equals("CONTENT_TITLE")) {
            seriesId = xFactorKey;
            videoDetail.dt.seriesId = xFactorKey;
            listMode = 2;
        } else if (!TextUtils.isEmpty(videoDetail.dt.seriesId)) {
            seriesId = videoDetail.dt.seriesId;
        } else if (!CollectionUtils.isEmpty(videoDetail.dt.season)) {
            seriesId = videoDetail.dt.season.get(0).seriesId;
            videoDetail.dt.seriesId = seriesId;
        }
        mediaId = videoDetail.dt.titleId;
        // CastManager is told which title id the details page opened on.
        CastManager.getInstance().setDetailTitleId(mediaId);

        mediaName = videoDetail.dt.titleName;
        ipId = videoDetail.dt.ipId;
        tv_topname.setText(videoDetail.dt.contentTitle);
        tv_topname.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        isCollected = videoDetail.dt.isCollected;
        videoClipsFlag = videoDetail.dt.isVideoClips;
        updateCollectState();
        cardIdList = videoDetail.dt.cardIdList;

        if (!TextUtils.isEmpty(videoDetail.dt.mode)) {
            // Integer.valueOf throws on a non-numeric mode string.
            displayMode = Integer.valueOf(videoDetail.dt.mode);
        }

        //设置节目简介
        if (!TextUtils.isEmpty(videoDetail.dt.contentIntro)) {
            // The first bind with an intro rotates the arrow to its open angle and clears
            // introCollapsed; the visibility of the intro text is changed only by the click
            // toggle.
            linIntroduction.setVisibility(View.VISIBLE);
            tv_content.setText(videoDetail.dt.contentIntro);
            if (introCollapsed) {
                rotateView(iv_introduction, 0, 90);
                introCollapsed = false;
            }
        } else {
            linIntroduction.setVisibility(View.GONE);
        }

        //节目详情
        if (!TextUtils.isEmpty(videoDetail.dt.contentDetail)) {
            newtv_introduction.setVisibility(View.VISIBLE);
            newtv_introduction.setText(videoDetail.dt.contentDetail);
        } else {
            newtv_introduction.setVisibility(View.GONE);
        }

        // Both helpers rely on contentId and seriesId having been set above: the home-area strip
        // filters out contentId, and the season chips mark seriesId.
        updateHomeArea(videoDetail);

        updateSeasons(videoDetail);

        //设置更新时间
        tv_xjtime.setText(!TextUtils.isEmpty(videoDetail.dt.updateDetail) ? videoDetail.dt.updateDetail : "");

        this.teleplayFlag = videoDetail.dt.isTeleplay;
        this.titleCount = videoDetail.dt.titleNumber;

        // Content with titles fills an episode list here; content without titles gets its playlist
        // only from the clip file handled in onSuccess.
        if (videoDetail.dt.titleNumber > 0) {
            tv_xj.setText("选集");
            if (videoDetail.dt.isTeleplay == 1) {
                loadTeleplayList(false);
            } else {
                // For a non-clip layout the starting page comes from the one-based titlePosition,
                // with the same arithmetic as the season tap: position 26 gives 26 % 25 = 1 > 0,
                // so page 1. A clip layout starts at page 0.
                if (videoClipsFlag == 0) {
                    if (!TextUtils.isEmpty(videoDetail.dt.titlePosition) && Integer.parseInt(videoDetail.dt.titlePosition) > 25) {
                        pageIndex = !TextUtils.isEmpty(videoDetail.dt.titlePosition) ? (Integer.parseInt(videoDetail.dt.titlePosition) % pageSize) > 0 ?
                                Integer.parseInt(videoDetail.dt.titlePosition) / pageSize : (Integer.parseInt(videoDetail.dt.titlePosition) / pageSize) - 1 : 0;
                        pageOffset = !TextUtils.isEmpty(videoDetail.dt.titlePosition) ? (Integer.parseInt(videoDetail.dt.titlePosition) % pageSize) > 0 ?
                                Integer.parseInt(videoDetail.dt.titlePosition) / pageSize : (Integer.parseInt(videoDetail.dt.titlePosition) / pageSize) - 1 : 0;
                    } else {
                        pageIndex = 0;
                        pageOffset = 0;
                    }
                } else {
                    pageIndex = 0;
                    pageOffset = 0;
                }
                // false marks the initial load, so the success callback runs
                // triggerEpisodeUpdateAction and playback of the selected title is reported to the
                // activity.
                loadTitleList(false);
            }
        }
        // The clip file is fetched only when a URL is present and the bean asks for clips to be
        // shown.
        if (!TextUtils.isEmpty(videoDetail.dt.videoClipsDownLoadUrl) && videoDetail.dt.isShowVideoClips) {
            loadVideoClips(videoDetail.dt.videoClipsDownLoadUrl);
        }
        if (TextUtils.isEmpty(ipId)) {
            lin_ip.setVisibility(View.GONE);
        }

        // Recommendations need display mode 1 or 2 and the user's RECOMMEND setting; in every
        // other case the section is hidden without a request.
        if (displayMode == 1 || displayMode == 2) {
            if (BesApplication.getInstance().isUserSettingAllowed("RECOMMEND")) {
                loadRecommendations();
            } else {
                lin_tj.setVisibility(View.GONE);
            }
        } else {
            lin_tj.setVisibility(View.GONE);
        }

    }

    /**
     * Requests one page of titles. The page number is sent only while seriesId matches the bean's
     * series, and page 0 is sent otherwise. On success it replaces dramaList, stores the total
     * count, shows the drama strip, and then re-marks (isClick) or triggers playback. The raw
     * response is also handed to the activity. An empty result or a failure hides the section.
     */
    private void loadTitleList(boolean isClick) {
        if (isClick) {
            refreshing = true;
        }
        Map<String, Object> map = new HashMap<>();
        if (seriesId.equals(videoDetail.dt.seriesId)) {
            map.put("page", pageIndex);
        } else {
            map.put("page", 0);
        }
        map.put("limit", pageSize);
        if (!xFactorKey.equalsIgnoreCase(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<VideoDramaVO>> response = VideoDramaVO.parse(data);
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    // The first returned title's intro replaces the detail text before the
                    // selection logic runs, so a matched item's own intro set later takes
                    // precedence.
                    videoDetail.dt.contentDetail = response.dt.get(0).intro;
                    showIntroduction(videoDetail.dt.contentDetail);
                    totalCount = response.count;
                    lin_xj.setVisibility(View.VISIBLE);
                    rv_dsj.setVisibility(View.GONE);
                    rv_qt.setVisibility(View.VISIBLE);
                    rv_h.setVisibility(View.GONE);
                    dramaList.clear();
                    dramaList.addAll(response.dt);

                    if (isClick) {
                        syncTeleplaySelection();
                    } else {
                        triggerEpisodeUpdateAction();
                    }
                    if(detailsActivity != null){
                        detailsActivity.loadDramaList(data,isClick);
                    }

                } else {
                    lin_xj.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String data) {
                try {
                    lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one more page for the edge-scroll listener. Right-edge pages are appended. Left-edge
     * pages are prepended, and the strip scrolls to the last prepended item: prepending 25 titles
     * scrolls to index 24, the title just before the former first item. Failures are ignored.
     */
    private void loadMoreTitles(boolean isRight, int pInt) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pInt);
        map.put("limit", pageSize);
        if (!xFactorKey.equalsIgnoreCase(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<VideoDramaVO>> response = VideoDramaVO.parse(data);
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    if (isRight) {
                        dramaList.addAll(response.dt);
                        qtAdapter.updateList(dramaList);
                    } else {
                        dramaList.addAll(0, response.dt);
                        qtAdapter.updateList(dramaList);
                        scrollToItem(rv_qt, qtLayoutManager, response.dt.size() - 1);
                    }
                }
            }

            @Override
            public void onFail(String data) {

            }
        });
    }


    /**
     * Reloads page pageIndex after a season switch from a play event. It marks the title matching
     * mediaId and then runs selectDramaItem, which marks it again and reports it to the activity.
     * A failure still runs selectDramaItem on the list it already has.
     */
    private void reloadTitles() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        if (!xFactorKey.equalsIgnoreCase(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<VideoDramaVO>> response = VideoDramaVO.parse(data);
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    dramaList.clear();
                    dramaList.addAll(response.dt);
                    for (int i = 0; i < dramaList.size(); i++) {
                        if (mediaId.equals(dramaList.get(i).titleId)) {
                            dramaList.get(i).isselect = true;
                        } else {
                            dramaList.get(i).isselect = false;
                        }
                    }
                    qtAdapter.updateList(dramaList);
                    selectDramaItem();
                }
            }

            @Override
            public void onFail(String data) {
                try {
                    selectDramaItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Used by resetSelection: fetches page pageIndex (set to 0 by the caller), selects its first
     * title, stores that title's one-based position and plays it.
     */
    private void loadFirstTitlePage() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        if (!xFactorKey.equalsIgnoreCase(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<VideoDramaVO>> response = VideoDramaVO.parse(data);
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    dramaList.clear();
                    dramaList.addAll(response.dt);
                    for (VideoDramaVO bean : dramaList) {
                        bean.isselect = false;
                    }
                    // The first title becomes mediaId before selectDramaItem runs, so
                    // selectDramaItem finds and plays that same title.
                    dramaList.get(0).isselect = true;
                    mediaId = dramaList.get(0).titleId;
                    videoDetail.dt.titlePosition = String.valueOf((Integer.parseInt(dramaList.get(0).titlePosition) + 1));
                    qtAdapter.updateList(dramaList);
                    selectDramaItem();
                }
            }

            @Override
            public void onFail(String data) {
                try {
                    selectDramaItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * The parameter shadows the field; onDramaSelected has already copied the same value into the
     * field, which selectDramaItem then reports to the activity.
     */
    private void loadTitlePage(int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        if (!xFactorKey.equalsIgnoreCase(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<VideoDramaVO>> response = VideoDramaVO.parse(data);
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    dramaList.clear();
                    dramaList.addAll(response.dt);
                    qtAdapter.updateList(dramaList);
                    selectDramaItem();
                }
            }

            @Override
            public void onFail(String data) {
                try {
                    selectDramaItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the playing item after a list first loads and reports it to the activity. Content with
     * titles uses the clip grid when videoClipsFlag is 1, otherwise the teleplay or drama list
     * chosen by teleplayFlag; content without titles uses the clip playlist. Each branch looks for
     * the item matching mediaId and falls back to index 0. Any exception, such as an empty list
     * inside a branch, is caught and printed.
     */
    private void triggerEpisodeUpdateAction() {
        try {
            if (videoDetail.dt.titleNumber > 0) {
                if (videoClipsFlag == 1) {
                    if (!CollectionUtils.isEmpty(selectionClipsList)) {
                        for (VideoCullingVO bean : selectionClipsList) {
                            bean.isselect = false;
                        }
                        int i = 0;
                        for (; i < selectionClipsList.size(); i++) {
                            if (mediaId.equals(selectionClipsList.get(i).mediaId)) {
                                selectionClipsList.get(i).isselect = true;
                                mediaId = selectionClipsList.get(i).mediaId;
                                mediaName = selectionClipsList.get(i).mediaName;
                                break;
                            }
                            // No clip matched, so the first clip of the page becomes the playing
                            // one and i is reset so that the report below uses index 0.
                            if (i == selectionClipsList.size() - 1) {
                                selectionClipsList.get(0).isselect = true;
                                mediaId = selectionClipsList.get(0).mediaId;
                                mediaName = selectionClipsList.get(0).mediaName;
                                i = 0;
                                break;
                            }
                        }
                        hxAdapter.updateList(selectionClipsList);
                        if(detailsActivity != null){
                            // The page argument is selectionIndex, the grid page, and the portrait
                            // flag is true when the clip is taller than it is wide.
                            detailsActivity.updatePlayProgram(selectionIndex, i, mediaId, contentId, "VIDEO_CLIPS", 3,
                                    selectionClipsList.get(i).resolutionHeight > selectionClipsList.get(i).resolutionWidth, true);
                        }

                    }
                } else {
                    if (teleplayFlag == 1) {
                        if (!CollectionUtils.isEmpty(teleplayList)) {
                            for (TeleplayTitleListBean bean : teleplayList) {
                                bean.setIs_select(false);
                            }
                            int i = 0;
                            for (; i < teleplayList.size(); i++) {
                                if (mediaId.equals(teleplayList.get(i).getTitleId())) {
                                    teleplayList.get(i).setIs_select(true);
                                    mediaId = teleplayList.get(i).getTitleId();
                                    mediaName = teleplayList.get(i).getMediaName();
                                    selectedIndex = i;
                                    break;
                                }
                                if (i == teleplayList.size() - 1) {
                                    // 只有在当前季内才回落到第一集
                                    if (seriesId.equals(videoDetail.dt.seriesId)) {
                                        // Outside the opening season nothing is marked, yet i is
                                        // still reset to 0 and the report below uses that first
                                        // title's data.
                                        teleplayList.get(0).setIs_select(true);
                                        mediaId = teleplayList.get(0).getTitleId();
                                        mediaName = teleplayList.get(0).getMediaName();
                                        selectedIndex = 0;
                                    }
                                    i = 0;
                                    break;
                                }
                            }
                            dsjAdapter.updateList(teleplayList);
                            // In the opening season the activity is first called with true, along
                            // with the title's own intro; then, in every case, it is called again
                            // with false. Both calls use i / 25 as the page, so index 30 gives
                            // page 1.
                            if (seriesId.equals(videoDetail.dt.seriesId)) {
                                showIntroduction(teleplayList.get(i).getIntro());
                                if(detailsActivity != null){
                                    detailsActivity.updatePlayProgram(i / 25, i, mediaId, contentId, "CONTENT", 1,
                                            teleplayList.get(i).getResolutionHeight() > teleplayList.get(i).getResolutionWidth(), true);
                                }
                            }
                            if(detailsActivity != null){
                                detailsActivity.updatePlayProgram(i / 25, i, mediaId, contentId, "CONTENT", 1,
                                        teleplayList.get(i).getResolutionHeight() > teleplayList.get(i).getResolutionWidth(), false);
                            }
                            scrollToItem(rv_dsj, dsjLayoutManager, i);
                        }
                    } else {
                        if (!CollectionUtils.isEmpty(dramaList)) {
                            for (VideoDramaVO bean : dramaList) {
                                bean.isselect = false;
                            }
                            int i = 0;
                            for (; i < dramaList.size(); i++) {
                                if (mediaId.equals(dramaList.get(i).titleId)) {
                                    dramaList.get(i).isselect = true;
                                    mediaId = dramaList.get(i).titleId;
                                    mediaName = dramaList.get(i).mediaName;
                                    selectedIndex = i;
                                    break;
                                }
                                if (i == dramaList.size() - 1) {
                                    if (seriesId.equals(videoDetail.dt.seriesId)) {
                                        dramaList.get(0).isselect = true;
                                        mediaId = dramaList.get(0).titleId;
                                        mediaName = dramaList.get(0).mediaName;
                                        selectedIndex = 0;
                                    }
                                    i = 0;
                                    break;
                                }
                            }
                            qtAdapter.updateList(dramaList);
                            // The drama list follows the same pattern as the teleplay list, but it
                            // passes pageIndex as the page, because dramaList holds only the
                            // loaded page or pages rather than the whole season.
                            if (seriesId.equals(videoDetail.dt.seriesId)) {
                                showIntroduction(dramaList.get(i).intro);
                                if(detailsActivity != null){
                                    detailsActivity.updatePlayProgram(pageIndex, i, mediaId, contentId, "CONTENT", 2,
                                            dramaList.get(i).resolutionHeight > dramaList.get(i).resolutionWidth, true);
                                }
                            }
                            if(detailsActivity != null){
                                detailsActivity.updatePlayProgram(pageIndex, i, mediaId, contentId, "CONTENT", 2,
                                        dramaList.get(i).resolutionHeight > dramaList.get(i).resolutionWidth, false);
                            }
                            scrollToItem(rv_qt, qtLayoutManager, i);
                        }
                    }
                }
            } else {
                // Content without titles: the clip playlist always falls back to its first clip,
                // whatever the season.
                if (!CollectionUtils.isEmpty(hList)) {
                    for (VideoCullingVO bean : hList) {
                        bean.isselect = false;
                    }
                    int i = 0;
                    for (; i < hList.size(); i++) {
                        if (mediaId.equals(hList.get(i).mediaId)) {
                            hList.get(i).isselect = true;
                            mediaId = hList.get(i).mediaId;
                            mediaName = hList.get(i).mediaName;
                            selectedIndex = i;
                            break;
                        }
                        if (i == hList.size() - 1) {
                            hList.get(0).isselect = true;
                            mediaId = hList.get(0).mediaId;
                            mediaName = hList.get(0).mediaName;
                            selectedIndex = 0;
                            i = 0;
                            break;
                        }
                    }
                    hAdapter.updateList(hList);
                    if(detailsActivity != null){
                        detailsActivity.updatePlayProgram(selectionIndex, i, mediaId, contentId, "VIDEO_CLIPS", 3, hList.get(i).resolutionHeight > hList.get(i).resolutionWidth, true);
                    }

                    scrollToItem(rv_h, hLayoutManager, i);
                    // The playlist keeps the content-level detail text, because clips in this list
                    // carry no intro of their own.
                    showIntroduction(videoDetail.dt.contentDetail);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recommendation picked in the dialog: as with a grid tap, mediaId is cleared and the activity
     * is asked to switch content.
     */
    @Override
    public void onRecommendSelected(String contentId) {
        this.contentId = contentId;
        mediaId = "";
        if (detailsActivity != null) {
            detailsActivity.onRecommendSelected(contentId);
        }
    }

    /**
     * Replays a play event by list type. Here selectionIndex is a type code that shadows the
     * field: 1 is teleplay, 2 is paged drama, 3 is clip. A matching season goes through the same
     * handler a dialog pick would use; a different season first switches the season and reloads
     * its titles.
     */
    public void dispatchPlayEvent(String title_id, String series_id, int title_position, int pageIndex, int selectionIndex) {
        switch (selectionIndex) {
            case 1:
                if (series_id.equalsIgnoreCase(seriesId)) {
                    onTeleplayPicked(title_position, pageIndex, series_id, title_id);
                } else {
                    seriesId = series_id;
                    mediaId = title_id;
                    updateSeasonSelection();
                    reloadTeleplayTitles();
                }
                break;
            case 2:
                if (series_id.equalsIgnoreCase(seriesId)) {
                    // title_position is passed twice, once as an int index and once as the string
                    // that onDramaSelected parses for the one-based position.
                    onDramaSelected(title_position, pageIndex, series_id, title_id, title_position + "");
                } else {
                    seriesId = series_id;
                    mediaId = title_id;
                    // The position is stored one-based, and both page bounds move to the event's
                    // page, before reloadTitles fetches that page.
                    videoDetail.dt.titlePosition = String.valueOf(title_position + 1);
                    this.pageIndex = pageIndex;
                    pageOffset = pageIndex;
                    updateSeasonSelection();
                    reloadTitles();
                }
                break;
            case 3:
                onClipSelected(title_position, title_position + "", title_id);
                break;
        }
    }

    /**
     * Teleplay pick from the dialog: the picked season becomes the bean's series, so the later
     * "same season" checks treat it as the playing one, and its titles are loaded with flag 1 to
     * play the picked title.
     */
    @Override
    public void onTeleplayPicked(int title_position, int pageIndex, String series_id, String title_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        seriesId = series_id;
        mediaId = title_id;
        videoDetail.dt.seriesId = seriesId;
        updateSeasonSelection();
        loadTeleplayTitles(1);

    }

    /**
     * Content with titles keeps its clips in the paged grid; content without titles keeps them in
     * the single playlist.
     */
    @Override
    public void onClipSelected(int indx, String title, String title_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        mediaId = title_id;
        if (videoDetail.dt.titleNumber > 0) {
            onTitleSelected(title, title_id);
        } else {
            selectClipsItem();
        }
    }

    /**
     * title is a zero-based clip index as text. Its one-based form picks the grid page: "9"
     * becomes 10, and 10 % 4 = 2 > 0 gives page 10 / 4 = 2; "7" becomes 8, and 8 % 4 = 0 gives
     * page 8 / 4 - 1 = 1; positions up to 4 give page 0. The page is filled when groups exist, and
     * the clip is then selected and played.
     */
    private void onTitleSelected(String title, String title_id) {
        mediaId = title_id;
        videoDetail.dt.akTitlePosition = String.valueOf(Integer.parseInt(title) + 1);
        if (!TextUtils.isEmpty(videoDetail.dt.akTitlePosition) && Integer.parseInt(videoDetail.dt.akTitlePosition) > clipsPerPage) {
            selectionIndex = (Integer.parseInt(videoDetail.dt.akTitlePosition) % clipsPerPage) > 0 ?
                    Integer.parseInt(videoDetail.dt.akTitlePosition) / clipsPerPage : (Integer.parseInt(videoDetail.dt.akTitlePosition) / clipsPerPage) - 1;
        } else {
            selectionIndex = 0;
        }
        if (!CollectionUtils.isEmpty(selectionGroups)) {
            loadClipsPage(selectionIndex);
        }
        selectClipsPage();
    }

    /**
     * Drama pick from the dialog: stores the season, the one-based position and the page in both
     * page bounds, then reloads that page and plays the matching title.
     */
    @Override
    public void onDramaSelected(int indx, int pageIndex, String series_id, String title_id, String title) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        mediaId = title_id;
        videoDetail.dt.seriesId = series_id;
        videoDetail.dt.titlePosition = String.valueOf(Integer.parseInt(title) + 1);
        this.pageIndex = pageIndex;
        pageOffset = pageIndex;
        loadTitlePage(pageIndex);
    }

    /**
     * Reloads the teleplay titles of seriesId and plays the entry matching mediaId, as
     * loadTeleplayTitles(1) does.
     */
    private void reloadTeleplayTitles() {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("seriesId", seriesId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/teleplay/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<TeleplayBean> response = TeleplayBean.parse(data);
                if (response != null && response.dt != null) {
                    if (!CollectionUtils.isEmpty(response.dt.getTitleList())) {
                        teleplayList.clear();
                        teleplayList.addAll(response.dt.getTitleList());
                        selectTeleplayTitle();
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * Dismiss callback of another dialog type; it clears the same guard flag.
     */
    @Override
    public void onDismissed2() {
        dialogShowing = false;
    }

    /**
     * Receives the downloaded clip file. Its "data" string is parsed into clips. Content with
     * titles shows the grid only when the bean reports at least 4 clips, and the page-refresh
     * button from 5. Content without titles fills the playlist strip and marks its playing clip.
     * Only JSONException is caught here.
     */
    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                clipsJson = jsonObject.getString("data");
                List<VideoCullingVO> acquire = JsonUtils.fromJson(clipsJson, new TypeToken<List<VideoCullingVO>>() {
                }.getType());
                if (videoDetail.dt.titleNumber > 0) {
                    if (videoDetail.dt.videoClipsNumber >= 4 && videoDetail.dt.titleNumber > 0) {
                        if (videoDetail.dt.videoClipsNumber >= 5) {
                            lin_refresh.setVisibility(View.VISIBLE);
                        } else {
                            lin_refresh.setVisibility(View.GONE);
                        }
                        // With the clip layout and a one-based position above 4, the starting grid
                        // page comes from that position (position 10 gives page 2);
                        // layoutClipsPages may replace this value with the page that holds
                        // mediaId.
                        if (videoClipsFlag == 1 && !TextUtils.isEmpty(videoDetail.dt.titlePosition) && Integer.parseInt(videoDetail.dt.titlePosition) > clipsPerPage) {
                            if (!TextUtils.isEmpty(videoDetail.dt.titlePosition)) {
                                selectionIndex = (Integer.parseInt(videoDetail.dt.titlePosition) % clipsPerPage) > 0 ?
                                        Integer.parseInt(videoDetail.dt.titlePosition) / clipsPerPage : (Integer.parseInt(videoDetail.dt.titlePosition) / clipsPerPage) - 1;

                            } else {
                                selectionIndex = 0;
                            }
                        } else {
                            selectionIndex = 0;
                        }
                        if (!CollectionUtils.isEmpty(acquire)) {
                            layoutClipsPages(acquire);
                        } else {
                            lin_hx.setVisibility(View.GONE);
                        }
                    } else {
                        lin_hx.setVisibility(View.GONE);
                    }
                } else {
                    tv_xj.setText("播放列表");
                    if (!CollectionUtils.isEmpty(acquire)) {
                        // The playlist strip replaces both episode strips, and
                        // triggerEpisodeUpdateAction then takes its no-titles branch to mark and
                        // report the playing clip.
                        playlistSize = acquire.size();
                        lin_xj.setVisibility(View.VISIBLE);
                        rv_dsj.setVisibility(View.GONE);
                        rv_qt.setVisibility(View.GONE);
                        rv_h.setVisibility(View.VISIBLE);
                        hList.clear();
                        hList.addAll(acquire);
                        triggerEpisodeUpdateAction();
                    } else {
                        lin_xj.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Splits the clips into pages of clipsPerPage. At most clipsPerPage clips stay on one page
     * with no groups. Otherwise each group gets a range label and its clips: 10 clips give 10 / 4
     * = 2 remainder 2, so 3 groups labelled "1-4", "5-8" and "9-12", the last holding two clips.
     * The group containing mediaId is shown and played; without a match the first group is shown
     * and nothing is reported.
     */
    private void layoutClipsPages(List<VideoCullingVO> clips) {
        selectionGroups.clear();
        clipsCount = clips.size();
        int pageCount = 0;
        if (clipsCount > clipsPerPage) {
            int remainder = clipsCount % clipsPerPage;
            pageCount = clipsCount / clipsPerPage;
            if (remainder > 0) {
                pageCount = pageCount + 1;
            }
        }
        // Single page: every clip's flag is set from the mediaId comparison, and
        // triggerEpisodeUpdateAction then reports the marked clip.
        if (pageCount == 0) { //不需要分页
            List<VideoCullingVO> pageClips = new ArrayList<>();
            pageClips.addAll(clips);
            for (int j = 0; j < pageClips.size(); j++) {
                if (mediaId.equals(pageClips.get(j).mediaId)) {
                    pageClips.get(j).isselect = true;
                } else {
                    pageClips.get(j).isselect = false;
                }
            }
            lin_hx.setVisibility(View.VISIBLE);
            selectionClipsList.clear();
            selectionClipsList.addAll(pageClips);
            hxAdapter.updateList(selectionClipsList);
            triggerEpisodeUpdateAction();
        } else {
            for (int i = 0; i < pageCount; i++) {
                List<VideoCullingVO> pageClips = new ArrayList<>();
                VideoSelectionsVO selectionsVO = new VideoSelectionsVO();
                // The label always spans a full page, so the last group reads "9-12" even when it
                // holds only clips 9 and 10.
                selectionsVO.selections = (clipsPerPage * i + 1) + "-" + clipsPerPage * (i + 1);
                for (int j = i * clipsPerPage; j < clipsPerPage * (i + 1); j++) {
                    if (mediaId.equals(clips.get(j).mediaId)) {
                        selectionsVO.isSelect = true;
                        clips.get(j).isselect = true;

                    }
                    pageClips.add(clips.get(j));
                    // Stops the inner loop at the final clip, so the last group can be shorter
                    // than clipsPerPage without an out-of-range read.
                    if (j == clips.size() - 1) {
                        break;
                    }
                }
                selectionsVO.setVideoCullingVOList(pageClips);
                selectionGroups.add(selectionsVO);
            }
            for (int i = 0; i < selectionGroups.size(); i++) {
                if (selectionGroups.get(i).isSelect) {
                    lin_hx.setVisibility(View.VISIBLE);
                    // The page holding mediaId becomes selectionIndex, overriding the page
                    // estimated from titlePosition.
                    selectionIndex = i;
                    selectionClipsList.clear();
                    selectionClipsList.addAll(selectionGroups.get(i).getVideoCullingVOList());
                    hxAdapter.updateList(selectionClipsList);
                    triggerEpisodeUpdateAction();
                    break;
                }
                // Checked after the match test, so the fallback to group 0 happens only when no
                // group holds mediaId.
                if (i == selectionGroups.size() - 1) {
                    for (VideoSelectionsVO bean : selectionGroups) {
                        bean.isSelect = false;
                    }
                    selectionGroups.get(0).isSelect = true;
                    lin_hx.setVisibility(View.VISIBLE);
                    selectionIndex = 0;
                    selectionClipsList.clear();
                    selectionClipsList.addAll(selectionGroups.get(0).getVideoCullingVOList());
                    hxAdapter.updateList(selectionClipsList);
                    break;
                }
            }
        }
    }

    /**
     * Marks the grid clip matching mediaId, or the first clip when none matches, reports it with
     * page selectionIndex, clears the other lists' marks and restores the content-level detail
     * text. An empty grid leaves everything unchanged.
     */
    private void selectClipsPage() {
        if (!CollectionUtils.isEmpty(selectionClipsList)) {
            for (VideoCullingVO bean : selectionClipsList) {
                bean.isselect = false;
            }
            for (int i = 0; i < selectionClipsList.size(); i++) {
                if (mediaId.equals(selectionClipsList.get(i).mediaId)) {
                    selectionClipsList.get(i).isselect = true;
                    mediaId = selectionClipsList.get(i).mediaId;
                    mediaName = selectionClipsList.get(i).mediaName;
                    hxAdapter.updateList(selectionClipsList);
                    if(detailsActivity != null){
                        detailsActivity.updatePlayProgram(selectionIndex, i, mediaId, contentId, "VIDEO_CLIPS", 3, selectionClipsList.get(i).resolutionHeight > selectionClipsList.get(i).resolutionWidth, true);
                    }
                    clearSelections(4);
                    showIntroduction(videoDetail.dt.contentDetail);
                    return;
                }
                if (i == selectionClipsList.size() - 1) {
                    selectionClipsList.get(0).isselect = true;
                    mediaId = selectionClipsList.get(0).mediaId;
                    mediaName = selectionClipsList.get(0).mediaName;
                    hxAdapter.updateList(selectionClipsList);
                    if(detailsActivity != null){
                        detailsActivity.updatePlayProgram(selectionIndex, 0, mediaId, contentId, "VIDEO_CLIPS", 3, selectionClipsList.get(0).resolutionHeight > selectionClipsList.get(0).resolutionWidth, true);
                    }
                    clearSelections(4);
                    showIntroduction(videoDetail.dt.contentDetail);
                    return;
                }
            }
        }
    }

    @Override
    public void onDismissed() {
        dialogShowing = false;
    }

    /**
     * Only changes the label and icon; the stored flag is not consulted by the download click in
     * this fragment, which is forwarded to the activity.
     */
    public void setDownloadEnabled(boolean b) {
        downloadEnabled = b;
        if (b) {
            tv_download.setText("下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_enable);
        } else {
            tv_download.setText("禁止下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_unable);
        }

    }

    /**
     * Hands the current mediaId and the footer views to the ad navigator, so it expects
     * bindVideoDetail to have set mediaId first.
     */
    public void bindAppBar(AppBarLayout layout) {
        ipPresenter.loadPoiWithBanner(layout, mediaId, getContext(), footlin, tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
    }

    /**
     * Returns a list to its first title. Case 1 marks the first teleplay title locally, stores
     * position "1" and scrolls to the start without calling the activity; the cast works because
     * the strip's SmoothScrollLayoutManager is a LinearLayoutManager. Case 2 resets both page
     * bounds and reloads page 0, which plays its first title.
     */
    public void resetSelection(int index) {
        switch (index) {
            case 1:
                if (!CollectionUtils.isEmpty(teleplayList)) {
                    for (int i = 0; i < teleplayList.size(); i++) {
                        TeleplayTitleListBean selection = teleplayList.get(i);
                        if (i == 0) {
                            mediaId = teleplayList.get(0).getTitleId();
                            videoDetail.dt.titlePosition = "1";
                            selection.setIs_select(true);
                        } else {
                            selection.setIs_select(false);
                        }
                    }
                    dsjAdapter.notifyDataSetChanged();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_dsj.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                break;
            case 2:
                pageIndex = 0;
                pageOffset = 0;
                loadFirstTitlePage();
                break;
        }
    }

    /**
     * An empty intro leaves the previous text in place, so titles without an intro keep showing
     * the last one set.
     */
    private void showIntroduction(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                newtv_introduction.setText(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collected and plain states each have two styles; only the second style, used when isModeOne
     * is false, also changes the label colour.
     */
    public void updateCollectState() {

            tv_like.setText(isCollected ? "已收藏" : "收藏");
            if (isCollected) {
                if (AppConfig.isModeOne()) {

            iv_like.setImageResource(R.mipmap.icon_vod_collect_select);
                } else {
                    tv_like.setTextColor(ContextCompat.getColor(getContext(), R.color.mode_children));
                    iv_like.setImageResource(R.drawable.childcollectiongive_show);
                }
            } else {
                if (AppConfig.isModeOne()) {

            iv_like.setImageResource(R.mipmap.icon_vod_collect_unselect);
                } else {
                    tv_like.setTextColor(Color.parseColor("#FFAFAFAF"));
                    iv_like.setImageResource(R.mipmap.childcollection);
                }

            }


    }

    /**
     * result true shows the plain "praise" label and unselected icon; false changes only the
     * label, to the praised text, and leaves the icon as it was.
     */
    public void updatePraiseState(boolean result) {
        tv_vod_praise.setText(result ? "点赞" : "已点赞");
        if (result) {
            if (AppConfig.isModeOne()) {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    /**
     * Animates the arrow's rotation linearly over 400 ms; callers pass 0 to 90 to open and 90 to 0
     * to close.
     */
    private void rotateView(final ImageView view, float startAngle, float endAngle) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", startAngle, endAngle);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        animator.start();
    }

    // 凑满一页四个混剪，不足时从下一页补齐
    private void loadClipsPage(int pageIndex) {
        // If the page has fewer than 4 clips, it is topped up from the following page, wrapping to
        // page 0 after the last one. With 10 clips, page 2 holds 2 clips; the next index 3 is not
        // below ceil(10 / 4) = 3, so it becomes 0 and clips 1 and 2 fill the grid. pageIndex must
        // be a valid group index.
        int mNextPageIndex = pageIndex + 1;
        List<VideoCullingVO> acquire = new ArrayList<>();
        acquire.addAll(selectionGroups.get(pageIndex).getVideoCullingVOList());
        if (acquire.size() == 4) {
            selectionClipsList.clear();
            selectionClipsList.addAll(acquire);
        } else {
            if (mNextPageIndex >= Math.ceil((double) clipsCount / clipsPerPage)) {
                mNextPageIndex = 0;
            }
            List<VideoCullingVO> acquire1 = new ArrayList<>();
            acquire1.addAll(selectionGroups.get(mNextPageIndex).getVideoCullingVOList());
            for (int i = 0; i < acquire1.size(); i++) {
                acquire.add(acquire1.get(i));
                if (acquire.size() == 4) {
                    break;
                }
            }
            selectionClipsList.clear();
            selectionClipsList.addAll(acquire);
        }


        //判断是否选中
        for (int i = 0; i < selectionClipsList.size(); i++) {
            // Every flag is rewritten from the mediaId comparison, so a clip borrowed from another
            // page shows as selected only if it is the playing one.
            if (mediaId.equals(selectionClipsList.get(i).mediaId)) {
                selectionClipsList.get(i).isselect = true;
            } else {
                selectionClipsList.get(i).isselect = false;
            }
        }
        hxAdapter.updateList(selectionClipsList);
    }

    // 旋转动画方法
    private void spinView(final ImageView view) {
        // One full linear 360-degree turn over one second, used on the refresh icons when they are
        // tapped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Season chips appear only for two or more seasons. The season matching seriesId is marked and
     * its title stored in seasonTitle; with one season or none the chip row is hidden.
     */
    private void updateSeasons(VideoDetailsBean vb) {//控制分季显隐
        if (!CollectionUtils.isEmpty(vb.dt.season) && vb.dt.season.size() > 1) {
            rv_xj.setVisibility(View.VISIBLE);
            seasonList.clear();
            seasonList.addAll(vb.dt.season);
            for (int i = 0; i < seasonList.size(); i++) {
                if (!TextUtils.isEmpty(seriesId) && seriesId.equals(seasonList.get(i).seriesId)) {
                    seasonList.get(i).isSelect = true;
                    seasonTitle = seasonList.get(i).title;
                } else {
                    seasonList.get(i).isSelect = false;
                }
            }
            xjAdapter.updateList(seasonList);
        } else {
            rv_xj.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the related strip from the bean's home-area data, skipping entries for the current
     * content. The section is shown only when something remains; any exception, such as missing
     * data, hides it.
     */
    private void updateHomeArea(VideoDetailsBean vb) {
        try {
            transverseList.clear();
            if (vb.dt.homeAreaItem != null) {
                for (int i = 0; i < vb.dt.homeAreaItem.getData().size(); i++) {
                    if (!contentId.equals(vb.dt.homeAreaItem.getData().get(i).getContentId())) {
                        transverseList.add(vb.dt.homeAreaItem.getData().get(i));
                    }
                }
                transverseAdapter.updateItems(transverseList);
            } else {
                transverseAdapter.updateItems(transverseList);
            }
            if (!CollectionUtils.isEmpty(transverseList)) {
                lin_mk.setVisibility(View.VISIBLE);
            } else {
                lin_mk.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lin_mk.setVisibility(View.GONE);
        }

    }

    /**
     * Marks the drama title matching mediaId, or the first title when none matches, then shows its
     * intro, reports it to the activity with pageIndex, scrolls to it and clears the other lists.
     * loadedFlag is set to 1 on every call.
     */
    private void selectDramaItem() {
        loadedFlag = 1;
        if (!CollectionUtils.isEmpty(dramaList)) {
            for (VideoDramaVO bean : dramaList) {
                bean.isselect = false;
            }
            for (int i = 0; i < dramaList.size(); i++) {
                if (mediaId.equals(dramaList.get(i).titleId)) {
                    dramaList.get(i).isselect = true;
                    mediaId = dramaList.get(i).titleId;
                    mediaName = dramaList.get(i).mediaName;
                    qtAdapter.updateList(dramaList);

                    showIntroduction(dramaList.get(i).intro);
                    if(detailsActivity != null){
                        detailsActivity.updatePlayProgram(pageIndex, i, mediaId, contentId, "CONTENT", 2, dramaList.get(i).resolutionHeight > dramaList.get(i).resolutionWidth, true);
                    }
                    selectedIndex = i;
                    scrollToItem(rv_qt, qtLayoutManager, i);
                    clearSelections(2);
                    return;
                }
                if (i == dramaList.size() - 1) {
                    dramaList.get(0).isselect = true;
                    mediaId = dramaList.get(0).titleId;
                    mediaName = dramaList.get(0).mediaName;
                    qtAdapter.updateList(dramaList);
                    if(detailsActivity != null){
                        detailsActivity.updatePlayProgram(pageIndex, 0, mediaId, contentId, "CONTENT", 2, dramaList.get(0).resolutionHeight > dramaList.get(0).resolutionWidth, true);
                    }
                    showIntroduction(dramaList.get(0).intro);
                    selectedIndex = 0;
                    scrollToItem(rv_qt, qtLayoutManager, 0);
                    clearSelections(2);
                    return;
                }
            }
        }
    }

    /**
     * Teleplay counterpart of selectDramaItem. The page sent to the activity is i / 25 (index 53
     * gives page 2); the fallback to the first title sends page 0, index 0.
     */
    private void selectTeleplayTitle() {
        if (!CollectionUtils.isEmpty(teleplayList)) {
            for (TeleplayTitleListBean bean : teleplayList) {
                bean.setIs_select(false);
            }
            for (int i = 0; i < teleplayList.size(); i++) {
                if (mediaId.equals(teleplayList.get(i).getTitleId())) {
                    teleplayList.get(i).setIs_select(true);
                    mediaId = teleplayList.get(i).getTitleId();
                    mediaName = teleplayList.get(i).getMediaName();
                    dsjAdapter.updateList(teleplayList);
                    showIntroduction(teleplayList.get(i).getIntro());
                    if (detailsActivity != null) {
                        detailsActivity.updatePlayProgram(i / 25, i, mediaId, contentId, "CONTENT", 1,
                                teleplayList.get(i).getResolutionHeight() > teleplayList.get(i).getResolutionWidth(), true);
                    }
                    selectedIndex = i;
                    scrollToItem(rv_dsj, dsjLayoutManager, i);
                    clearSelections(1);
                    return;
                }
                if (i == teleplayList.size() - 1) {
                    teleplayList.get(0).setIs_select(true);
                    mediaId = teleplayList.get(0).getTitleId();
                    mediaName = teleplayList.get(0).getMediaName();
                    dsjAdapter.updateList(teleplayList);
                    if (detailsActivity != null) {
                        detailsActivity.updatePlayProgram(0, 0, mediaId, contentId, "CONTENT", 1,
                                teleplayList.get(0).getResolutionHeight() > teleplayList.get(0).getResolutionWidth(), true);
                    }
                    showIntroduction(teleplayList.get(0).getIntro());
                    selectedIndex = 0;
                    scrollToItem(rv_dsj, dsjLayoutManager, 0);
                    clearSelections(1);
                    return;
                }
            }
        }
    }

    /**
     * Playlist counterpart: marks the clip matching mediaId, or the first clip, reports it with
     * the grid page selectionIndex, scrolls to it, clears the other lists and restores the
     * content-level text.
     */
    private void selectClipsItem() {
        if (!CollectionUtils.isEmpty(hList)) {
            for (VideoCullingVO bean : hList) {
                bean.isselect = false;
            }
            for (int i = 0; i < hList.size(); i++) {
                if (mediaId.equals(hList.get(i).mediaId)) {
                    hList.get(i).isselect = true;
                    mediaId = hList.get(i).mediaId;
                    mediaName = hList.get(i).mediaName;
                    hAdapter.updateList(hList);
                    if(detailsActivity != null){
                        detailsActivity.updatePlayProgram(selectionIndex, i, mediaId, contentId, "VIDEO_CLIPS", 3, hList.get(i).resolutionHeight > hList.get(i).resolutionWidth, true);
                    }
                    selectedIndex = i;
                    scrollToItem(rv_h, hLayoutManager, i);
                    clearSelections(3);
                    showIntroduction(videoDetail.dt.contentDetail);
                    return;
                }
                if (i == hList.size() - 1) {
                    hList.get(0).isselect = true;
                    mediaId = hList.get(0).mediaId;
                    mediaName = hList.get(0).mediaName;
                    hAdapter.updateList(hList);
                    if(detailsActivity != null){
                        detailsActivity.updatePlayProgram(selectionIndex, 0, mediaId, contentId, "VIDEO_CLIPS", 3, hList.get(0).resolutionHeight > hList.get(0).resolutionWidth, true);
                    }
                    selectedIndex = 0;
                    scrollToItem(rv_h, hLayoutManager, 0);
                    clearSelections(3);

                    showIntroduction(videoDetail.dt.contentDetail);
                    return;
                }
            }

        }
    }


    /**
     * Loads a page of recommendations. The section is shown only when the server reports more than
     * 5 items in total and the page is non-empty; the refresh button appears when the total
     * exceeds one page of 6, so 14 items give 3 pages. The raw response goes to the activity
     * whether or not the section is shown.
     */
    public void loadRecommendations() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", recommendPage);
        map.put("limit", recommendPageSize);
        map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/contentRecommendV2", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<VideoRecommandVOTWO>> response = VideoRecommandVOTWO.parse(data);
                recommendTotal = response != null ? response.count : 0;
                if (recommendTotal > 5) {
                    if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                        lin_tj.setVisibility(View.VISIBLE);
                        recommendList.clear();
                        recommendList.addAll(response.dt);
                        recommendAdapter.updateList(recommendList);
                        if (response.count > recommendPageSize) {
                            lin_tjrefresh.setVisibility(View.VISIBLE);
                        } else {
                            lin_tjrefresh.setVisibility(View.GONE);
                        }
                    } else {
                        lin_tj.setVisibility(View.GONE);
                    }
                } else {
                    lin_tj.setVisibility(View.GONE);
                }
                if(detailsActivity != null){
                    detailsActivity.loadRecommend(data);
                }
            }

            @Override
            public void onFail(String data) {
                try {
                    lin_tj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads recommendPage for the refresh button. An empty result or a failure keeps the current
     * items.
     */
    public void refreshRecommendations() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", recommendPage);
        map.put("limit", recommendPageSize);
        map.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/contentRecommendV2", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<VideoRecommandVOTWO>> response = VideoRecommandVOTWO.parse(data);
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    recommendList.clear();
                    recommendList.addAll(response.dt);
                    recommendAdapter.updateList(recommendList);
                }
            }

            @Override
            public void onFail(String data) {
            }
        });
    }

    // 清除除当前列表外其他列表的选中状态
    private void clearSelections(int index) {
        // index names the list that keeps its mark: 1 teleplay, 2 paged drama, 3 clip playlist, 4
        // clip grid. Each of the other three lists has its flags cleared and is redrawn when it is
        // non-empty, so only one list ever shows a selection.
        switch (index) {
            case 1:
                if (!CollectionUtils.isEmpty(dramaList)) {
                    for (VideoDramaVO bean : dramaList) {
                        bean.isselect = false;
                    }
                    qtAdapter.updateList(dramaList);
                }
                if (!CollectionUtils.isEmpty(hList)) {
                    for (VideoCullingVO bean : hList) {
                        bean.isselect = false;
                    }
                    hAdapter.updateList(hList);
                }
                if (!CollectionUtils.isEmpty(selectionClipsList)) {
                    for (VideoCullingVO bean : selectionClipsList) {
                        bean.isselect = false;
                    }
                    hxAdapter.updateList(selectionClipsList);
                }
                break;
            case 2:
                if (!CollectionUtils.isEmpty(teleplayList)) {
                    for (TeleplayTitleListBean bean : teleplayList) {
                        bean.setIs_select(false);
                    }
                    dsjAdapter.updateList(teleplayList);
                }
                if (!CollectionUtils.isEmpty(hList)) {
                    for (VideoCullingVO bean : hList) {
                        bean.isselect = false;
                    }
                    hAdapter.updateList(hList);
                }
                if (!CollectionUtils.isEmpty(selectionClipsList)) {
                    for (VideoCullingVO bean : selectionClipsList) {
                        bean.isselect = false;
                    }
                    hxAdapter.updateList(selectionClipsList);
                }
                break;
            case 3:
                if (!CollectionUtils.isEmpty(teleplayList)) {
                    for (TeleplayTitleListBean bean : teleplayList) {
                        bean.setIs_select(false);
                    }
                    dsjAdapter.updateList(teleplayList);
                }
                if (!CollectionUtils.isEmpty(dramaList)) {
                    for (VideoDramaVO bean : dramaList) {
                        bean.isselect = false;
                    }
                    qtAdapter.updateList(dramaList);
                }
                if (!CollectionUtils.isEmpty(selectionClipsList)) {
                    for (VideoCullingVO bean : selectionClipsList) {
                        bean.isselect = false;
                    }
                    hxAdapter.updateList(selectionClipsList);
                }
                break;
            case 4:
                if (!CollectionUtils.isEmpty(teleplayList)) {
                    for (TeleplayTitleListBean bean : teleplayList) {
                        bean.setIs_select(false);
                    }
                    dsjAdapter.updateList(teleplayList);
                }
                if (!CollectionUtils.isEmpty(dramaList)) {
                    for (VideoDramaVO bean : dramaList) {
                        bean.isselect = false;
                    }
                    qtAdapter.updateList(dramaList);
                }
                if (!CollectionUtils.isEmpty(hList)) {
                    for (VideoCullingVO bean : hList) {
                        bean.isselect = false;
                    }
                    hAdapter.updateList(hList);
                }
                break;
        }

    }


    /**
     * Returns true and shows the login prompt when no user is logged in, remembering in
     * loginRequired that a prompt was raised; returns false when a user is already logged in.
     */
    private boolean checkLoginRequired(LoginDialogFragment.LoginResultListener loginResultListener) {
        boolean currentUserLogin = BesApplication.getInstance().isUserLogin();
        if (!currentUserLogin) {
            loginRequired = true;
            AppUtils.checkLoginOrShow(getFragmentManager(), loginResultListener);
            return true;
        }
        return false;
    }

    @OnClick({2131296958, 2131298215, 2131299321, 2131299410, 2131299443, 2131298393, 2131298273, 2131298251,
            2131298171, 2131296714, 2131298213, 2131298747, 2131298264, 2131298466, 2131298645, 2131298641})
    public void onViewClick(View view) {
        // Handles clicks for the views listed in the annotation; each case is matched against its
        // R.id constant, and any id without a case falls through to default.
        switch (view.getId()) {
            case R.id.lin_advertisement:
                ipPresenter.handleClick(getContext(), NewVideoDetailsActivity.class.getName());
                break;
            case R.id.img_photo:
            case R.id.lin_ipinside:
                IPDetailsActivity.launch(getContext(), ipId);
                break;
            // Moves to the next recommendation page and wraps to 0 past the last one. With 14
            // items and pages of 6 there are ceil(14 / 6) = 3 pages, so taps go 0, 1, 2, 0.
            case R.id.lin_tjrefresh: {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                int totalPages = (int) Math.ceil((double) recommendTotal / recommendPageSize);
                recommendPage++;
                if (recommendPage >= totalPages) {
                    recommendPage = 0;
                }
                spinView(iv_tjrefresh);
                refreshRecommendations();
                break;
            }
            case R.id.lin_sub:
                if (detailsActivity != null) {
                    detailsActivity.onViewClick(detailsActivity.lin_sub);
                }
                break;
            // Steps the clip grid to the next page and wraps past the last: with 10 clips there
            // are 3 pages, so taps go 0, 1, 2, 0. loadClipsPage then tops up the short last page
            // from page 0.
            case R.id.lin_refresh: {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                int totalPages = (int) Math.ceil((double) clipsCount / clipsPerPage);
                selectionIndex++;
                if (selectionIndex >= totalPages) {
                    selectionIndex = 0;
                }
                spinView(iv_refresh);
                loadClipsPage(selectionIndex);
                break;
            }
            case R.id.ll_like:
                if (detailsActivity != null) {
                    detailsActivity.onLikeClick();
                }
                break;
            case R.id.ll_video_share:
                if (detailsActivity != null) {
                    detailsActivity.onViewClick(detailsActivity.ll_video_share);
                }
                break;
            case R.id.ll_video_zan:
                if (detailsActivity != null) {
                    detailsActivity.onZanClick();
                }
                break;
            case R.id.ll_download:
                if (detailsActivity != null) {
                    detailsActivity.onDownloadClick();
                }
                break;
            // Toggles the intro text and the arrow only while the introduction section is visible.
            case R.id.newtv_introduction:
            case R.id.lin_introduction:
                if (linIntroduction.getVisibility() == View.VISIBLE) {
                    if (introCollapsed) {
                        rotateView(iv_introduction, 0, 90);
                        tv_content.setVisibility(View.VISIBLE);
                        introCollapsed = false;
                    } else {
                        rotateView(iv_introduction, 90, 0);
                        tv_content.setVisibility(View.GONE);
                        introCollapsed = true;
                    }
                }
                break;
            // Opens the full list for the content type: the teleplay dialog, the paged dialog for
            // other titled content, or the clip dialog for content without titles once clip JSON
            // is present. Each opening sets dialogShowing and collapses the activity's app bar.
            case R.id.rl_xjmore:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (dialogShowing) {
                    return;
                }
                if (videoDetail != null && videoDetail.dt != null) {
                    if (videoDetail.dt.titleNumber > 0) {
                        if (teleplayFlag == 1) {
                            teleplayDialog = new VideotelepalyBottomDialogFragment();
                            teleplayDialog.setOnSelectListener(this);
                            teleplayDialog.setVideoData(videoDetail, mediaId, seriesId);
                            teleplayDialog.show(getChildFragmentManager(), "teleplay");
                            dialogShowing = true;
                            if (detailsActivity != null) {
                                detailsActivity.collapseAppbar();
                            }
                        } else {
                            zyDialog = new VideozyBottomDialogFragment();
                            zyDialog.setOnSelectListener(this);
                            zyDialog.setData(videoDetail, mediaId, seriesId);
                            zyDialog.show(getChildFragmentManager(), "zy");
                            dialogShowing = true;
                            if (detailsActivity != null) {
                                detailsActivity.collapseAppbar();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(clipsJson)) {
                            clipsDialog = new VideoClipsBottomDialogFragment();
                            clipsDialog.setOnSelectListener(this);
                            clipsDialog.setData(videoDetail, mediaId, clipsJson);
                            clipsDialog.show(getChildFragmentManager(), "hx");
                            dialogShowing = true;
                            if (detailsActivity != null) {
                                detailsActivity.collapseAppbar();
                            }
                        }
                    }
                }
                break;
            // Opens the recommendation dialog for the current content, under the same offline and
            // already-open guards.
            case R.id.rl_tjmorl:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (dialogShowing) {
                    return;
                }
                recommendDialog = new VideorecommendBottomDialogFragment();
                recommendDialog.setOnSelectListener(this);
                recommendDialog.setContentId(contentId);
                recommendDialog.show(getChildFragmentManager(), "recommend");
                dialogShowing = true;
                if (detailsActivity != null) {
                    detailsActivity.collapseAppbar();
                }
                break;
            // Opens the clip dialog for titled content, but only after the clip file has supplied
            // its JSON.
            case R.id.rl_morehx:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (dialogShowing) {
                    return;
                }
                if (videoDetail != null && videoDetail.dt != null && videoDetail.dt.titleNumber > 0) {
                    if (!TextUtils.isEmpty(clipsJson)) {
                        clipsDialog = new VideoClipsBottomDialogFragment();
                        clipsDialog.setOnSelectListener(this);
                        clipsDialog.setData(videoDetail, mediaId, clipsJson);
                        clipsDialog.show(getChildFragmentManager(), "hx");
                        dialogShowing = true;
                        if (detailsActivity != null) {
                            detailsActivity.collapseAppbar();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // 首次滚动时多留出前一项
    private void scrollToItem(RecyclerView rv, LinearLayoutManager layoutManager, int position) {
        // The first scroll across all lists lands one item early, so the selected item is not
        // pinned to the left edge (index 5 scrolls to 4, index 0 stays 0); later calls scroll to
        // the exact item.
        if (rv != null) {
            if (!scrolledOnce) {
                scrolledOnce = true;
                rv.scrollToPosition(position > 0 ? position - 1 : position);
            }else {
                rv.scrollToPosition(position);
            }
        }
    }

    /**
     * The praised icon is set first; when result is false it is replaced by the unselected one,
     * while true keeps it.
     */
    public void updatePraiseView(boolean result) {
        tv_vod_praise.setText(result ? "已点赞" : "点赞");
        if (AppConfig.isModeOne()) {
            newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_select);
        } else {
            newiv_video_zan.setImageResource(R.drawable.childgive_show);
        }

        if (result) {
        } else {
            if (AppConfig.isModeOne()) {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    /**
     * A successful add marks the content as collected and redraws the button; a failed add changes
     * nothing.
     */
    public void onCollectAdded(boolean result) {
        if (result) {
            isCollected = true;
            updateCollectState();
        }
    }

    /**
     * A successful cancel clears the collected mark and redraws the button; a failed cancel
     * changes nothing.
     */
    public void onCollectCancel(boolean result) {
        if (result) {
            isCollected = false;
            updateCollectState();
        }
    }

}
