package com.lanvezo.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailshxAdapter;
import com.lanvezo.app.adapter.VideoDetailsxjAdapter;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TeleplayBean;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.databean.ContentTabBean;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.ui.fragment.VodCommentFragment;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.ui.fragment.adultfragment.WebFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.NoScrollViewPagertwo;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.EventTracker;
import shared.main.app.util.PageTracker;
import player.callback.PlayerUiCallback;
import g.l.a.c.s_2;
import g.z.a.k_2;
import g.z.a.o0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    public AdultLiveLazyPagerAdapter adultLiveAdapter;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public VideoDetailsxjAdapter xjAdapter;
    public boolean hasLoadedTitles;
    public VideoDetailshxAdapter hxAdapter;
    // 推荐我的
    public IpTopBean ipTopBean;
    public String[] itemTitles;
    public String[] itemIds;
    public List<PaymentBean> paymentList; //价格
    public String contentId;
    public String titleId;
    public String titleName;
    public int selectedPosition;
    public String ipId;
    public int lastIndex;

    @BindView(R.id.lin_hx)
    public LinearLayout lin_hx;

    @BindView(R.id.lin_mk)
    public LinearLayout lin_mk;

    @BindView(R.id.lin_xj)
    public LinearLayout lin_xj;

    public boolean isFirstLoad; // 标记是否为第一次加载

    // 核心布局与播放控制
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;

    public int currentPosition;
    public BottomDialog bottomDialog;
    public VideoDetailsBean videoDetails;

    @BindView(R.id.portrait_try_card_view)
    public CardView portrait_try_card_view;

    public VideoDetailsTransverseAdapter transverseAdapter; // 横向视频
    public VodDetailFragment detailFragment;

    @BindView(R.id.rv_dsj)
    public RecyclerView rv_dsj;

    @BindView(R.id.rv_h)
    public RecyclerView rv_h; // 横向视频

    @BindView(R.id.rv_qt)
    public RecyclerView rv_qt;

    @BindView(R.id.rv_xj)
    public RecyclerView rv_xj;

    public VodCommentFragment commentFragment;
    public SmoothScrollLayoutManager layoutManager;

    @BindView(R.id.tab)
    public XTabLayout tabLayout;

    public boolean isAdShown;

    @BindView(R.id.vp)
    public NoScrollViewPagertwo viewPager;

    public List<VidedetailsData> videoList = new ArrayList<>();
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public List<VideoCullingVO> hxList = new ArrayList<>();
    public int bottomDialogHeight = 210;
    public boolean isCollected = false;
    public boolean isLoading = false;
    public List<String> indicators = new ArrayList<>();
    public int currentSeasonIndex = 0; // 当前选中的季
    /**
     * The empty string means no season is chosen, and no season item is then marked.
     */
    public String seriesId = ""; // 存储当前剧集ID
    public String seasonTitle = "";
    /**
     * Clip group size for groupClips. Lists of up to this many clips are shown ungrouped, and
     * larger ones are split into groups of this size.
     */
    public int pageSize = 4;
    /**
     * Index of the visible clip group in selectionList. It is 0 when no group holds the current
     * clip.
     */
    public int clipsPage = 0; //片段所在页码
    //显示当前剧集分组的总剧集数
    public int totalCount = 0;
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public List<VideoSelectionsVO> selectionList;

    public static String getSeriesId(RevisionVideoDetailsActivity activity) {
        return activity.seriesId;
    }

    public static void callRefreshDetails(RevisionVideoDetailsActivity activity) {
        activity.refreshDetails();
    }

    /**
     * Like the other static setters here, it returns the value it stored, so a call can be used
     * inside an expression.
     */
    public static boolean setCollected(RevisionVideoDetailsActivity activity, boolean collected) {
        activity.isCollected = collected;
        return collected;
    }

    // 将片段按 pageSize 分组，并选中当前播放片段所在的分组
    private void groupClips(List<VideoCullingVO> list) {
        selectionList.clear();
        int size = list.size();
        totalCount = size;
        int groupSize = pageSize;
        int groupCount;
        if (size > groupSize) {
            int remainder = size % groupSize;
            groupCount = size / groupSize;
            if (remainder > 0) {
                groupCount++;
            }
        } else {
            // Up to pageSize clips, including an empty list, take the ungrouped path. There lin_hx
            // is still made visible, even when the list is empty.
            groupCount = 0;
        }
        if (groupCount == 0) {
            List<VideoCullingVO> clips = new ArrayList<>();
            clips.addAll(list);
            // In the ungrouped path every flag is rewritten, so exactly the clips whose mediaId
            // equals titleId are marked.
            for (int i = 0; i < clips.size(); i++) {
                if (titleId.equals(clips.get(i).mediaId)) {
                    clips.get(i).isselect = true;
                } else {
                    clips.get(i).isselect = false;
                }
            }
            lin_hx.setVisibility(View.VISIBLE);
            hxList.clear();
            hxList.addAll(clips);
            hxAdapter.setNewData(hxList);
            scrollToSelectedClip();
            return;
        }
        int nextGroup;
        for (int group = 0; group < groupCount; group = nextGroup) {
            List<VideoCullingVO> clips = new ArrayList<>();
            VideoSelectionsVO vo = new VideoSelectionsVO();
            int first = pageSize * group + 1;
            nextGroup = group + 1;
            vo.selections = first + "-" + pageSize * nextGroup;
            // The upper bound assumes a full group. The break below stops at the last element so
            // the final partial group does not index past the list. With 10 clips, the third group
            // holds only indices 8 and 9.
            for (int index = group * pageSize; index < pageSize * nextGroup; index++) {
                // In the grouped path, clip flags are only set to true here and never reset.
                if (titleId.equals(list.get(index).mediaId)) {
                    vo.isSelect = true;
                    list.get(index).isselect = true;
                }
                clips.add(list.get(index));
                if (index == list.size() - 1) {
                    break;
                }
            }
            vo.setVideoCullingVOList(clips);
            selectionList.add(vo);
        }
        // Only groups with at least one selected clip can become the visible page. The first match
        // wins, and clipsPage records its index.
        int groupIndex = 0;
        while (groupIndex < selectionList.size()) {
            if (selectionList.get(groupIndex).isSelect) {
                lin_hx.setVisibility(View.VISIBLE);
                clipsPage = groupIndex;
                hxList.clear();
                hxList.addAll(selectionList.get(groupIndex).getVideoCullingVOList());
                hxAdapter.setNewData(hxList);
                scrollToSelectedClip();
                break;
            }
            // The fallback runs only once the last group has been checked without a match.
            if (groupIndex != selectionList.size() - 1) {
                groupIndex++;
                continue;
            }
            // 没有选中的分组时默认选中第一组
            Iterator<VideoSelectionsVO> iterator = selectionList.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelect = false;
            }
            // Reaching this point means there were more than pageSize clips, so there are at least
            // two groups and index 0 exists. Unlike a matched group, the fallback does not scroll.
            selectionList.get(0).isSelect = true;
            lin_hx.setVisibility(View.VISIBLE);
            clipsPage = 0;
            hxList.clear();
            hxList.addAll(selectionList.get(0).getVideoCullingVOList());
            hxAdapter.setNewData(hxList);
            break;
        }
    }

    /**
     * The play time is reported as 0.0 before the player is stopped and reset. Nothing happens to
     * the player when mv is not bound.
     */
    private void hideTryCardAndPause() {
        portrait_try_card_view.setVisibility(View.GONE);
        IjkVideoPlayControl mv = this.mv;
        if (mv != null) {
            mv.uploadPlayTime(0.0);
            this.mv.stopPlaybackAndReset();
        }
    }

    public static String setSeriesId(RevisionVideoDetailsActivity activity, String seriesId) {
        activity.seriesId = seriesId;
        return seriesId;
    }

    public static void callLoadData(RevisionVideoDetailsActivity activity) {
        activity.loadData();
    }

    public static boolean callCheckPlayable(RevisionVideoDetailsActivity activity) {
        return activity.checkPlayable();
    }

    // 详情、评论及配置的网页标签页
    private void initTabs() {
        indicators.clear();
        List<Fragment> fragments = new ArrayList<>();
        detailFragment = new VodDetailFragment();
        indicators.add("详情");
        fragments.add(detailFragment);
        commentFragment = new VodCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putString("titleName", ((VideoDetailsBean) videoDetails.dt).contentTitle);
        commentFragment.setArguments(bundle);
        indicators.add("评论");
        fragments.add(commentFragment);
        // Tab order is fixed: 详情 at 0, 评论 at 1, then one web page per contentTabVoList entry.
        // Indicators and fragments must be added in the same order so that titles match pages.
        // videoDetails.dt and its contentTabVoList must be non-null here.
        for (int i = 0; i < ((VideoDetailsBean) videoDetails.dt).contentTabVoList.size(); i++) {
            ContentTabBean bean = ((VideoDetailsBean) videoDetails.dt).contentTabVoList.get(i);
            Fragment fragment = new WebFragment();
            Bundle webBundle = new Bundle();
            webBundle.putString("url", bean.getJumpUrl());
            fragment.setArguments(webBundle);
            indicators.add(bean.getTitle());
            fragments.add(fragment);
        }
        adultLiveAdapter = new AdultLiveLazyPagerAdapter(getSupportFragmentManager(), fragments, indicators);
        // The limit equals the page count, so no tab fragment is destroyed when switching tabs,
        // including the web tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adultLiveAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Runs after setupWithViewPager, because the tabs exist only once the pager is attached.
        initTabViews();
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (tab != null) {
                    // A tab may have no custom view yet, so it is inflated on demand before the
                    // line and title are styled.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(LayoutInflater.from(RevisionVideoDetailsActivity.this)
                                .inflate(R.layout.spot_tab_item, null));
                    }
                    ((ImageView) tab.getCustomView().findViewById(R.id.iv_line)).setVisibility(View.VISIBLE);
                    TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    title.setTextColor(Color.parseColor("#1D1D1D"));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // The pager follows the tab with a smooth scroll. The unselected callback only
                    // restyles the tab.
                    RevisionVideoDetailsActivity.this.viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(LayoutInflater.from(RevisionVideoDetailsActivity.this)
                                .inflate(R.layout.spot_tab_item, null));
                    }
                    ((ImageView) tab.getCustomView().findViewById(R.id.iv_line)).setVisibility(View.INVISIBLE);
                    TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    title.setTextColor(Color.parseColor("#797979"));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {}
        });
    }

    // 订阅/取消订阅埋点
    private void trackSubscribe(boolean subscribe) {
        SubscribeBean bean = new SubscribeBean();
        bean.setPgc_id(ipId);
        Entity entity = ipTopBean;
        if (entity != null) {
            Object dt = entity.dt;
            if (dt != null) {
                // The name falls back to "0" when it is empty. When ipTopBean or its dt is null,
                // no name is set at all.
                bean.setPgc_name(!TextUtils.isEmpty(((IpTopBean) dt).getName()) ? ipTopBean.dt.getName() : "0");
            }
        }
        bean.setAction(subscribe ? "订阅" : "取消订阅");
        bean.setTitle("剧集详情页-" + ipId);
        bean.setUrl(IPDetailsActivity.class.getName());
        bean.setRefer_video_id("");
        bean.setRefer_video_name("");
        bean.setRefer_module("");
        bean.setRefer_program(PageTracker.getInstance().getReferProgram());
        bean.setRank(0);
        EventTracker.trackSubscribe(bean);
    }

    public static String setSeasonTitle(RevisionVideoDetailsActivity activity, String title) {
        activity.seasonTitle = title;
        return title;
    }

    public static boolean isLoading(RevisionVideoDetailsActivity activity) {
        return activity.isLoading;
    }

    public static void callRequestPermissionGroups(RevisionVideoDetailsActivity activity, String[][] permissionGroups) {
        activity.requestPermissionGroups(permissionGroups);
    }

    // 相关推荐，排除当前内容
    private void setRecommendList(VideoDetailsBean bean) {
        try {
            videoList.clear();
            if (((VideoDetailsBean) bean.dt).homeAreaItem != null) {
                for (int i = 0; i < ((VideoDetailsBean) bean.dt).homeAreaItem.getData().size(); i++) {
                    // The item whose contentId matches the page's own is left out, so the current
                    // video is not recommended to itself. contentId must be non-null.
                    if (!contentId.equals(((VidedetailsData) ((VideoDetailsBean) bean.dt).homeAreaItem.getData().get(i))
                            .getContentId())) {
                        videoList.add(((VideoDetailsBean) bean.dt).homeAreaItem.getData().get(i));
                    }
                }
                transverseAdapter.setNewData(videoList);
            } else {
                // With no homeAreaItem, the adapter still gets the cleared list, so old
                // recommendations disappear.
                transverseAdapter.setNewData(videoList);
            }
            if (!s_2.r(videoList)) {
                lin_mk.setVisibility(View.VISIBLE);
            } else {
                lin_mk.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lin_mk.setVisibility(View.GONE);
        }
    }

    public static VideoDetailsxjAdapter getXjAdapter(RevisionVideoDetailsActivity activity) {
        return activity.xjAdapter;
    }

    public static BottomDialog getBottomDialog(RevisionVideoDetailsActivity activity) {
        return activity.bottomDialog;
    }

    public static int getBottomDialogHeight(RevisionVideoDetailsActivity activity) {
        return activity.bottomDialogHeight;
    }

    // 多于一季时显示选季列表
    private void setSeasonList(VideoDetailsBean bean) {
        // The season row is shown only when there are at least two seasons.
        if (!s_2.r(((VideoDetailsBean) bean.dt).season) && ((VideoDetailsBean) bean.dt).season.size() > 1) {
            rv_xj.setVisibility(View.VISIBLE);
            seasonList.clear();
            seasonList.addAll(((VideoDetailsBean) bean.dt).season);
            for (int i = 0; i < seasonList.size(); i++) {
                // Only the season whose seriesId equals the current one is marked and gives
                // seasonTitle. If seriesId is empty or matches nothing, no season is marked and
                // seasonTitle keeps its previous value.
                if (!TextUtils.isEmpty(seriesId) && seriesId.equals(seasonList.get(i).seriesId)) {
                    seasonList.get(i).isSelect = true;
                    seasonTitle = seasonList.get(i).title;
                } else {
                    seasonList.get(i).isSelect = false;
                }
            }
            xjAdapter.setNewData(seasonList);
        } else {
            rv_xj.setVisibility(View.GONE);
        }
    }

    /**
     * action 1 opens the title-list dialog and action 2 opens the teleplay dialog. Any other value
     * only refreshes the stored titles. Failures and empty results leave the stored list
     * unchanged.
     */
    private void loadTitleList(int action) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("seriesId", seriesId);
        ApiRequest.request(false, "https://api.video.example/cms/api/c/teleplay/titleList", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity entity = TeleplayBean.parse(result);
                if (entity != null) {
                    Object dt = entity.dt;
                    if (dt != null && !s_2.r(((TeleplayBean) dt).getTitleList())) {
                        RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this).clear();
                        RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this)
                                .addAll(((TeleplayBean) entity.dt).getTitleList());
                        if (action == 1) {
                            RevisionVideoDetailsActivity.this.showTitleListDialog();
                        } else if (action == 2) {
                            RevisionVideoDetailsActivity.showTeleplayDialog(RevisionVideoDetailsActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {}
        });
    }

    public static int getCurrentSeasonIndex(RevisionVideoDetailsActivity activity) {
        return activity.currentSeasonIndex;
    }

    public static BottomDialog setBottomDialog(RevisionVideoDetailsActivity activity, BottomDialog dialog) {
        activity.bottomDialog = dialog;
        return dialog;
    }

    public static void callSelectEpisode(RevisionVideoDetailsActivity activity, int index) {
        activity.selectEpisode(index);
    }

    private void requestStoragePermission(Context context) {
        // When o0.m returns false, an explanation dialog comes first and the system request only
        // follows its confirm button. Only when o0.m returns true does the download dialog open
        // directly.
        if (!o0.m(context, storagePermissions)) {
            bottomDialog.showPermissionDialog(context, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    o0.b0(RevisionVideoDetailsActivity.this)
                            .r(RevisionVideoDetailsActivity.getStoragePermissions(RevisionVideoDetailsActivity.this)).t(new k_2() {
                        @Override
                        public void a(@NonNull List<String> permissions, boolean never) {
                            // 用户拒绝且不再询问时，引导前往设置
                            if (never) {
                                new OpenwriteDialog(RevisionVideoDetailsActivity.this)
                                        .showDialog("请前往设置\n打开手机存储权限");
                            }
                        }

                        @Override
                        public void b(@NonNull List<String> permissions, boolean allGranted) {
                            // Partial grants do nothing. Only when every permission is granted is
                            // the player refreshed.
                            if (!allGranted) {
                                return;
                            }
                            RevisionVideoDetailsActivity.refreshPlayer(RevisionVideoDetailsActivity.this);
                        }
                    });
                }
            });
        } else {
            showDownloadDialog();
        }
    }

    /**
     * hasLoadedTitles is set before the request, so it stays true even if the request fails.
     */
    private void loadTeleplayTitles(boolean autoShow) {
        if (autoShow) {
            hasLoadedTitles = true;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("seriesId", seriesId);
        ApiRequest.request(false, "https://api.video.example/cms/api/c/teleplay/titleList", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    RevisionVideoDetailsActivity.this.lin_xj.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = TeleplayBean.parse(result);
                if (entity != null) {
                    Object dt = entity.dt;
                    if (dt != null) {
                        if (!s_2.r(((TeleplayBean) dt).getTitleList())) {
                            ((VideoDetailsBean) RevisionVideoDetailsActivity.getVideoDetails(RevisionVideoDetailsActivity.this).dt).contentDetail = ((TeleplayTitleListBean) ((TeleplayBean) entity.dt)
                                    .getTitleList().get(0)).getIntro();
                            RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                            RevisionVideoDetailsActivity.setContentDetail(activity,
                                    ((VideoDetailsBean) RevisionVideoDetailsActivity.getVideoDetails(activity).dt).contentDetail);
                            // A title list switches the page to the episode layout: rv_dsj is
                            // shown while rv_qt and rv_h are hidden.
                            RevisionVideoDetailsActivity.this.lin_xj.setVisibility(View.VISIBLE);
                            RevisionVideoDetailsActivity.this.rv_dsj.setVisibility(View.VISIBLE);
                            RevisionVideoDetailsActivity.this.rv_qt.setVisibility(View.GONE);
                            RevisionVideoDetailsActivity.this.rv_h.setVisibility(View.GONE);
                            RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this).clear();
                            RevisionVideoDetailsActivity.getTitleList(RevisionVideoDetailsActivity.this)
                                    .addAll(((TeleplayBean) entity.dt).getTitleList());
                            // autoShow opens the teleplay dialog. Otherwise only the inline list
                            // is refreshed.
                            if (autoShow) {
                                RevisionVideoDetailsActivity.showTeleplayDialog(RevisionVideoDetailsActivity.this);
                                return;
                            }
                            RevisionVideoDetailsActivity.showTeleplayList(RevisionVideoDetailsActivity.this);
                        }
                        // An empty title list leaves lin_xj as it was. Only a missing entity or
                        // body, or a failed request, hides it.
                        return;
                    }
                }
                RevisionVideoDetailsActivity.this.lin_xj.setVisibility(View.GONE);
            }
        });
    }

    public static void callLoadTeleplayTitles(RevisionVideoDetailsActivity activity, boolean autoShow) {
        activity.loadTeleplayTitles(autoShow);
    }

    public static ScreenprojectionDialogFragment getScreenProjectionDialog(RevisionVideoDetailsActivity activity) {
        return activity.screenProjectionDialog;
    }

    public static int getCurrentPosition(RevisionVideoDetailsActivity activity) {
        return activity.currentPosition;
    }
}
