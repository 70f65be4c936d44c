package com.lanvezo.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailsxjAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.AdVideoView;
import player.callback.PlayerUiCallback;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.ShareCallback;
import app.player.pip.PlayerManager;
import lib.common.ListUtils;
import lib.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener, VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener, VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    public VideoClipsBottomDialogFragment clipsBottomDialog;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public VideoDetailsxjAdapter xjAdapter;
    public int currentIndex;
    public int currentTabIndex;
    public int currentIndex2;
    public VideoMoreTwoAdapter moreTwoAdapter;
    public ImageView coverImage;
    public OrientationListener orientationListener;
    public String[] selectedNames;
    public boolean autoPlayPending;     // 待自动播放状态控制
    public boolean stateFlag;
    @BindView(R.id.ad_view)
    public AdVideoView adVideoView;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    public String[] payOptions;                // 支付方式选项
    public List<PaymentBean> paymentList;
    public String contentId2;                  // 当前内容ID
    public String titleId;
    public String ipId;
    public String titleName;
    public int pageIndex2;                     // 侧栏剧集列表页码
    @BindView(R.id.lin_hx)
    public LinearLayout lin_hx;        // 精彩花絮
    @BindView(R.id.lin_update)
    public LinearLayout lin_update;
    @BindView(R.id.lin_xj)
    public LinearLayout lin_xj;    // 选集
    @BindView(R.id.ll_video_share)
    public LinearLayout ll_video_share;
    public boolean isCollected3;                  // 是否收藏
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;            // 视频播放器控件
    @BindView(R.id.newiv_video_zan)
    public ImageView newiv_video_zan;
    public BottomDialog bottomDialog;
    public String currentTitleName;
    public VideoDetailsBean videoDetails;      // 视频详情数据模型
    @BindView(R.id.portrait_newiv_video_zan)
    public ImageView portrait_newiv_video_zan;
    public int playerState;
    public VideoDetailsTransverseAdapter transverseAdapter;
    public VodDetailFragment detailFragment;   // 详情Fragment
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(R.id.rv_qt)
    public RecyclerView rv_qt;
    @BindView(R.id.tv_vod_praise)
    public TextView tv_vod_praise;
    public boolean isFirstLoad;
    public int pageIndex = 1;                     // 起始页码
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public List<VideoCullingVO> hxList = new ArrayList<>();
    public boolean isDialogShowing = false;
    public boolean isCardPurchased = false;
    public int bottomDialogHeight = 210;       // 传给 setPlayerHeight 的高度，210 或 498
    public boolean cacheEnabled = false;
    public boolean appbarCollapsible = false;      // AppBar 是否可拖动
    public boolean autoPlay2 = false;
    public int pageSize2 = 25;                     // 侧栏剧集列表每页数量
    public String searchKeyword = "";
    public List<String> selectedTitles = new ArrayList<>();
    public String seriesId = "";                   // 当前剧集ID
    public String currentMediaName = "";
    public int pageSize = 4;                     // 花絮每页加载数量
    public int clipsPage = 0;                    // 花絮页码
    public int fontSizeLevel = 6;                // 推荐列表每页数量
    public int lastPlayedSecond = 0;             // 推荐列表页码

    public void loadRecommendations2() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", lastPlayedSecond);
        params.put("limit", fontSizeLevel);
        params.put("contentId", contentId2);
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/contentRecommendV2", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                Entity recommendInfo = VideoRecommandVOTWO.parse(result);
                // On a null or empty result, the recommendations already shown are kept.
                if (recommendInfo != null && !ListUtils.isEmpty((Collection) recommendInfo.dt)) {
                    getRecommendList(RevisionVideoDetailsActivity.this).clear();
                    getRecommendList(RevisionVideoDetailsActivity.this).addAll((Collection) recommendInfo.dt);
                    getMoreAdapter(RevisionVideoDetailsActivity.this).updateList(getRecommendList(RevisionVideoDetailsActivity.this));
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            tv_vod_praise.setText("点赞");
        } else {
            tv_vod_praise.setText("已点赞");
        }

        // The fragment is updated only after the first load has completed and the fragment exists.
        if (isFirstLoad && detailFragment != null) {
            detailFragment.updatePraiseState(enabled);
        }
        // Icons change only when enabled is true. When it is false, only the text changes and the
        // icons keep their previous state.
        if (enabled) {
            if (AppConfig.isModeOne()) {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    public void shareVideo(ShareCallback shareCallback) {
        // On the offline path and the throttled path, shareCallback is never called, neither
        // onSuccess nor onFailure.
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }

        // When the click interval check fails, this returns silently with no toast, unlike the
        // network check above.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(contentId2)) {
            params.put("contentId", contentId2);
        }

        if (!TextUtils.isEmpty(titleId)) {
            params.put("titleId", titleId);
        }

        // 分享类型：竖屏为 2，短视频片段为 3，其余为 1
        if (playerState == 2) {
            params.put("contentShareType", 2);
        } else {
            if (mv != null) {
                if ("VIDEO_CLIPS".equalsIgnoreCase(mv.getInitVideoType())) {
                    params.put("contentShareType", 3);
                } else {
                    params.put("contentShareType", 1);
                }
            } else {
                params.put("contentShareType", 1);
            }
        }

        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/getTitleShareInfo", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity shareEntity = ShareData.parse(result);
                if (shareCallback != null) {
                    // The content share type sent in the request is copied onto the result, so the
                    // callback sees the same 1, 2 or 3. It is read back as Integer because the int
                    // was autoboxed by put.
                    if (shareEntity.dt != null) {
                        ((ShareData) shareEntity.dt).setContentShareType((Integer) params.get("contentShareType"));
                        shareCallback.onSuccess((ShareData) shareEntity.dt);
                    } else {
                        shareCallback.onFailure();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (shareCallback != null) {
                    shareCallback.onFailure();
                }
            }
        });

    }

    @Override
    public void onDismissed2() {
        // Both dismiss callbacks reset the purchase flag, so any later purchase state must be set
        // again.
        isCardPurchased = false;
    }

    @Override
    public void onStartup() {
        super.onStartup();
        // The Handler is bound to the calling thread's Looper, so onStartupDelayed runs on that
        // thread 300 ms after super.onStartup().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onStartupDelayed(RevisionVideoDetailsActivity.this);
            }
        }, 300L);

    }

    @Override
    public void onDismissed() {
        isCardPurchased = false;
    }

    /**
     * 设置是否竖屏模式
     *
     * @param portrait true-竖屏 false-横屏
     */
    public void setPortraitMode(boolean portrait) {
        // Any exception stops the remaining steps. Settings made before it, such as playScreenType
        // or the scroll flags, are not rolled back.
        try {
            AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) lin_update.getLayoutParams();
            if (!portrait) {
                mv.playScreenType = "横屏";
                autoPlay2 = false;
                toolbarParams.setScrollFlags(0);
            } else {
                // In portrait, lin_update scrolls away with the content until it is collapsed.
                // Flags 0 in landscape pin it in place.
                toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                mv.playScreenType = "竖屏";
            }
            lin_update.setLayoutParams(toolbarParams);

            // Portrait fullscreen is reset before setPortraitScreen, so the autoPlay2 branch is
            // the only path here that turns it back on.
            mv.setPortraitFullscreen(false);
            mv.setPortraitScreen(portrait);

            if (portrait) {
                if (mv.isSyncEnabled()) {
                    mv.hideDlnaMode();
                }
                // autoPlay2 is forced to false on the landscape path, so this return is only
                // reached in portrait after autoPlay2 was set true elsewhere. It leaves the
                // height, the offset listener, the drag callback, appbarCollapsible and
                // PlayerManager untouched.
                if (autoPlay2) {
                    mv.setPortraitFullscreen(true);
                    return;
                } else {
                    // The field keeps the height passed to setPlayerHeight: 498 in portrait and
                    // 210 in landscape. Later readers of bottomDialogHeight therefore see the
                    // height of the current mode.
                    bottomDialogHeight = 498;
                    mv.exitFullScreen();
                    setPlayerHeight(bottomDialogHeight);
                    appbar.setExpanded(true);
                    // The offset listener is attached only in portrait and detached in landscape,
                    // so offset callbacks arrive only while the appbar can collapse.
                    appbar.addOnOffsetChangedListener(this);
                }
            } else {
                bottomDialogHeight = 210;
                setPlayerHeight(bottomDialogHeight);
                appbar.setExpanded(false);
                appbar.removeOnOffsetChangedListener(this);
            }
            // This cast requires the appbar's CoordinatorLayout params to carry an
            // AppBarLayout.Behavior. If it fails, the catch below skips the drag callback,
            // appbarCollapsible and PlayerManager, and the earlier steps stay applied.
            final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
            // Each call replaces the previous DragCallback. canDrag returns the captured portrait
            // value, so dragging follows the most recent mode set.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return portrait;
                }
            });
            appbarCollapsible = portrait;
            PlayerManager.getInstance().setPortrait(portrait);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求花絮列表（lin_hx区域专用）
     */
    public void loadClipsFirstPage() {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", contentId2);
        requestInfo.put("page", clipsPage);
        requestInfo.put("limit", pageSize);


        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity clipsDateInfo = VideoCullingVO.parse(result);
                // 接收精彩花絮列表总数
                setTotalCount(RevisionVideoDetailsActivity.this, clipsDateInfo.count);
                // On an empty page the hx block is hidden, and the list already held is kept
                // rather than cleared.
                if (clipsDateInfo != null && !ListUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    lin_hx.setVisibility(View.VISIBLE);
                    getCullingList(RevisionVideoDetailsActivity.this).clear();
                    getCullingList(RevisionVideoDetailsActivity.this).addAll((Collection) clipsDateInfo.dt);
                    getHxAdapter(RevisionVideoDetailsActivity.this).updateItems(getCullingList(RevisionVideoDetailsActivity.this));
                    refreshClipLists(RevisionVideoDetailsActivity.this);
                } else {
                    lin_hx.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                try {
                    lin_hx.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求侧栏剧集列表
     */
    public void loadClipsSidebar() {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", contentId2);
        requestInfo.put("page", pageIndex2);
        requestInfo.put("limit", pageSize2);
        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity clipsDateInfo = VideoCullingVO.parse(result);
                if (clipsDateInfo != null && !ListUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    // setPendingIndex receives the total count only when the page has items.
                    setPendingIndex(RevisionVideoDetailsActivity.this, clipsDateInfo.count);
                    lin_xj.setVisibility(View.VISIBLE);
                    // Only rv_h is shown among the three lists, and the list is replaced with page
                    // pageIndex2.
                    rv_dsj.setVisibility(View.GONE);
                    rv_qt.setVisibility(View.GONE);
                    rv_h.setVisibility(View.VISIBLE);
                    getCullingList2(RevisionVideoDetailsActivity.this).clear();
                    getCullingList2(RevisionVideoDetailsActivity.this).addAll((Collection) clipsDateInfo.dt);
                    refreshClipLists(RevisionVideoDetailsActivity.this);
                } else {
                    lin_xj.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {

                try {
                    lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onPaymentOptions(String[] options, String message, List<PaymentBean> paymentBeans, String titleName) {
        // Options and payment beans are stored only when they are non-empty. Otherwise the
        // previous values are kept.
        if (options != null && options.length > 0) {
            payOptions = options;
            if (screenProjectionDialog != null) {
                if (screenProjectionDialog.getDialog() != null) {
                    if (screenProjectionDialog.getDialog().isShowing()) {
                        screenProjectionDialog.dismiss();
                    }
                }
            }
        }

        if (!ListUtils.isEmpty(paymentBeans)) {
            paymentList = paymentBeans;
            if (screenProjectionDialog != null) {
                if (screenProjectionDialog.getDialog() != null) {
                    if (screenProjectionDialog.getDialog().isShowing()) {
                        screenProjectionDialog.dismiss();
                    }
                }
            }

        }

        // A null or empty title is stored as "", so currentTitleName is never null after this
        // call.
        if (!TextUtils.isEmpty(titleName)) {
            currentTitleName = titleName;
        } else {
            currentTitleName = "";
        }

        // The message is stored as received, including null.
        searchKeyword = message;
    }

    /**
     * 加载侧栏剧集列表的指定页
     * - isAppend=true 时追加到列表末尾并刷新；
     * - 否则插入到列表开头，刷新后滚动到原先的位置。
     */
    public void loadMoreClips(boolean isAppend, int page) {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", contentId2);
        requestInfo.put("page", page);
        requestInfo.put("limit", pageSize2);
        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity clipsDateInfo = VideoCullingVO.parse(result);
                if (clipsDateInfo != null && !ListUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    if (isAppend) {
                        getCullingList2(RevisionVideoDetailsActivity.this).addAll((Collection) clipsDateInfo.dt);   // 新数据添加到列表末尾
                        getClipsAdapter(RevisionVideoDetailsActivity.this).updateItems(getCullingList2(RevisionVideoDetailsActivity.this));
                    } else {
                        // Prepending shifts every existing position by the page size, so any index
                        // stored for this list before the call now points 25 rows too early on a
                        // full page.
                        getCullingList2(RevisionVideoDetailsActivity.this).addAll(0, (Collection) clipsDateInfo.dt);   // 新数据添加到列表开头
                        getClipsAdapter(RevisionVideoDetailsActivity.this).updateItems(getCullingList2(RevisionVideoDetailsActivity.this));
                        // After prepending N items, the old first row sits at index N, and the
                        // scroll target N-1 is the last of the new rows. Example: a page of 25
                        // scrolls to index 24.
                        scrollRecyclerTo(RevisionVideoDetailsActivity.this, rv_h, getRecommendLayoutManager(RevisionVideoDetailsActivity.this), ((List) clipsDateInfo.dt).size() - 1);

                    }

                }
            }

            @Override
            public void onFail(String msg) {

            }
        });


    }

    /**
     * 重新请求花絮当前页，替换列表开头的数据并高亮当前标题（lin_hx区域专用）
     */
    public void loadCurrentClipsPage() {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("contentId", contentId2);
        requestInfo.put("page", clipsPage);
        requestInfo.put("limit", pageSize);

        String baseClipsUrl = "https://api.videoapp.example/cms/api/c/videoClips";
        ApiRequest.postJsonFiltered(false, baseClipsUrl, requestInfo, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                Entity clipsDateInfo = VideoCullingVO.parse(result);
                if (clipsDateInfo != null && !ListUtils.isEmpty((Collection) clipsDateInfo.dt)) {
                    List<VideoCullingVO> newItems = new ArrayList<>();
                    newItems.addAll((Collection) clipsDateInfo.dt);
                    // 逐条插入到列表开头，同时移除末尾一条，保持列表长度不变
                    for (int i = newItems.size() - 1; i >= 0; i--) {
                        // Items are inserted at index 0 from the last to the first, so the fetched
                        // page ends up at the front in its original order. Example: list [a,b,c,d]
                        // and page [x,y] gives [y,a,b,c] and then [x,y,a,b]. On an empty list each
                        // inserted item is removed again right away, so the list stays empty.
                        getCullingList(RevisionVideoDetailsActivity.this).add(0, newItems.get(i));
                        getCullingList(RevisionVideoDetailsActivity.this).remove(getCullingList(RevisionVideoDetailsActivity.this).size() - 1);
                    }

                    // 选中与当前标题ID一致的第一项
                    for (int i = 0; i < getCullingList(RevisionVideoDetailsActivity.this).size(); i++) {
                        // titleId must be non-null here. Only the first entry with a matching
                        // mediaId is flagged, and isselect flags already set on other entries are
                        // left unchanged.
                        if (titleId.equals(((VideoCullingVO) getCullingList(RevisionVideoDetailsActivity.this).get(i)).mediaId)) {
                            ((VideoCullingVO) getCullingList(RevisionVideoDetailsActivity.this).get(i)).isselect = true;
                            break;
                        }
                    }
                    getHxAdapter(RevisionVideoDetailsActivity.this).updateItems(getCullingList(RevisionVideoDetailsActivity.this));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }


    public void clickShare() {

        // Routing through onViewClick makes this behave the same as a tap on the share view.
        onViewClick(ll_video_share);


    }

    public void openMarket(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Without a store app that handles market URIs, the exception is caught and nothing is
        // shown.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换剧集回调
     *
     * @param seasonIndex 季数索引
     * @param collectIndex    剧集索引
     * @param contentId    剧集ID
     * @param currentTabUrl     标题ID
     */
    @Override
    public void onTeleplayPicked(int seasonIndex, int collectIndex, String contentId, String currentTabUrl) {

        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.seriesId = contentId;
        this.titleId = currentTabUrl;
        ((VideoDetailsBean) videoDetails.dt).seriesId = contentId;
        // This runs before the title list request so the highlight already reflects the new
        // seriesId.
        updateSelectedSeries();
        loadTitleList2(1);

    }


    @Override
    public void onTitleSelected(int index, String seriesId, String titleId) {

        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.titleId = titleId;
        // A positive titleNumber takes the episode path. Zero or a negative value takes the clip
        // path.
        if (((VideoDetailsBean) videoDetails.dt).titleNumber > 0) {
            updateEpisodePosition(seriesId, titleId);
        } else {
            selectClip();
        }

    }

    @Override
    public void onVipChanged(boolean vipEnabled) {
        if (isFirstLoad && detailFragment != null) {
            detailFragment.onCollectCancel(vipEnabled);
        }
        // Only a true value resets isCollected3 and refreshes the collect view. A false value
        // leaves both unchanged.
        if (vipEnabled) {
            isCollected3 = false;
            updateCollectView();
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        if (isFirstLoad && detailFragment != null) {
            detailFragment.updatePraiseView(visible);
        }

        if (visible) {
            tv_vod_praise.setText("已点赞");
        } else {
            tv_vod_praise.setText("点赞");
        }
        // The selected icons are set first and replaced below when visible is false, so the final
        // icon always matches visible.
        if (AppConfig.isModeOne()) {
            newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_select);
            portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
        } else {
            newiv_video_zan.setImageResource(R.drawable.childgive_show);
            portrait_newiv_video_zan.setImageResource(R.drawable.childgive_show);
        }


        if (!visible) {
            if (AppConfig.isModeOne()) {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            } else {
                newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
                portrait_newiv_video_zan.setImageResource(R.drawable.childicon_video_zan0);
            }
        }
    }

    /**
     * 推荐内容选择回调。
     *
     * @param contentId 内容ID。
     */
    @Override
    public void onRecommendSelected(String contentId) {
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        this.contentId2 = contentId;
        // titleId is cleared before requestVideoDetails so the old title id does not stay paired
        // with the new contentId2.
        titleId = "";
        requestVideoDetails();


    }

    /**
     * 后台播放：切换到悬浮小窗播放，缺少悬浮窗权限时先引导授权
     */
    public void enableBackgroundPlay() {
        try {
            // Background play is skipped while rlRight or the ad view is visible, when mv is null,
            // or when sync is enabled.
            if (rlRight.getVisibility() == View.VISIBLE) {
                return;
            }
            if (adVideoView.getVisibility() == View.VISIBLE) {
                return;
            }

            if (mv == null || mv != null && mv.isSyncEnabled()) {
                return;
            }


            // After this line the flag is always false, whatever its previous value.
            if (PreferenceUtils.getInstance().getBoolean("background_play")) {
                PreferenceUtils.getInstance().putBoolean("background_play", false);
            }
            // The overlay permission check only exists from API 23. Below that, or when the
            // permission is granted, the code goes straight to the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        // The settings screen's result returns to onActivityResult with request
                        // code 10000.
                        startActivityForResult(intent, 10000);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Fullscreen is left before exitToHome only when autoPlayPending is set.
                if (autoPlayPending) {
                    if (mv != null) {
                        mv.hideMenuAndUnlock();
                        mv.exitFullScreen();
                    }
                }
                exitToHome();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }


    /**
     * 刷新并高亮当前选中的剧集。
     */
    public void updateSelectedSeries() {
        // Nothing is done for zero or one season, and xjAdapter is not refreshed in that case.
        if (ListUtils.isEmpty(seasonList) || seasonList.size() <= 1) {
            return;
        }

        for (int t = 0; t < seasonList.size(); t++) {
            // Every entry whose seriesId does not match is deselected, so an empty seriesId clears
            // all selections. If several entries match, all of them are selected and mv takes the
            // values of the last one.
            if (TextUtils.isEmpty(seriesId) || !seriesId.equals(seasonList.get(t).seriesId)) {
                seasonList.get(t).isSelect = false;
                continue;
            }
            seasonList.get(t).isSelect = true;
            if (mv != null) {
                mv.repertoryId = seasonList.get(t).seriesId;
                mv.repertoryName = seasonList.get(t).title;
            }
        }
        xjAdapter.updateList(seasonList);
    }


    @Override
    public void onKeyChanged(String titleId, String contentId) {


        // The titleId argument is not used. The field is cleared the same way as in
        // onRecommendSelected.
        this.contentId2 = contentId;
        this.titleId = "";
        requestVideoDetails();
    }

    @Override
    public void onFullscreenToggled(boolean isFullscreen) {
        if (isFirstLoad && detailFragment != null) {
            detailFragment.onCollectAdded(isFullscreen);
        }
        // Only a true value sets isCollected3 and refreshes the collect view. A false value leaves
        // both unchanged.
        if (isFullscreen) {
            isCollected3 = true;
            updateCollectView();
        }

    }
}
