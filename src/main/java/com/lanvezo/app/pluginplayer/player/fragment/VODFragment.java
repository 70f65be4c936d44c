/*
 * Video-on-demand detail and playback-list fragment that drives a hosting VideoShowActivity.
 * Arguments are read in onViewCreated and passed to getContent, which loads play history and then
 * calls getProgramDetail. A multi-episode video (attr "2") then goes to getProgramEpisodes; a
 * single video gets a one-item episode list built locally. Both paths call playVod and then
 * getRecommendList, which calls getBookmarkList for a logged-in user. mVodEpisodesProgram and
 * mCurrentEpisodes are shared by playback, download, the episode panels and the public getters the
 * activity calls. setActivity is expected before the view is created, because adapters and layout
 * managers take mVideoShowActivity as their context.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.ad.AdMplusBean;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.StatisticsInfo;
import com.lanvezo.app.pluginhome.net.url.UrlShare;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AdTool;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ThrdAdReply;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.dialog.SharePlayDialog;
import com.lanvezo.app.pluginplayer.download.DownloadUtil;
import com.lanvezo.app.pluginplayer.model.EpisodesBean;
import com.lanvezo.app.pluginplayer.model.PlayPageSensorObj;
import com.lanvezo.app.pluginplayer.model.RecommendVODBean;
import com.lanvezo.app.pluginplayer.model.RecommendVODModel;
import com.lanvezo.app.pluginplayer.model.VODDetailBean;
import com.lanvezo.app.pluginplayer.model.VODDetailProgramModel;
import com.lanvezo.app.pluginplayer.model.VODEpisodesProgramBean;
import com.lanvezo.app.pluginplayer.model.VODEpisodesProgramModel;
import com.lanvezo.app.pluginplayer.model.VideoActivityParam;
import com.lanvezo.app.pluginplayer.model.VodDetailADBean;
import com.lanvezo.app.pluginhome.model.user.historyandfav.BookMark;
import com.lanvezo.app.pluginplayer.model.historyandfav.History;
import com.lanvezo.app.pluginplayer.model.historyandfav.RecordFav;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import com.lanvezo.app.pluginplayer.net.api.ApiPlayPage;
import com.lanvezo.app.pluginplayer.net.api.ApiUser;
import com.lanvezo.app.pluginplayer.net.url.UrlPlay;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowVerticalActivity;
import com.lanvezo.app.pluginplayer.player.adapter.AllRecommendAdapter;
import com.lanvezo.app.pluginplayer.player.adapter.RecommendVODAdapter;
import com.lanvezo.app.pluginplayer.player.adapter.SubEpisodesIndexAdapter;
import com.lanvezo.app.pluginplayer.player.adapter.VODEpisodesAdapter;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.router.ShareUtil;
import com.lanvezo.app.pluginplayer.statistics.StatisticsUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginplayer.widget.MyDecoration;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles clicks for every action button itself through onClick; list taps go through per-adapter
 * OnItemClickListener instances set in onViewCreated.
 */
public class VODFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys read in onViewCreated; ARGUMENT_INDEX is a zero-based position in the episode
     * list, not an episode number.
     */
    public static final String ARGUMENT_ID = "id";
    public static final String ARGUMENT_MATCH_ID = "match_id";
    public static final String ARGUMENT_INDEX = "index";
    public static final String ARGUMENT_COVER = "cover_url";
    public static final String ARGUMENT_NAME = "video_name";

    // AspectJ join points used by the analytics aspects
    private static JoinPoint.StaticPart onCreateViewStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Runs once when the class loads, so both static parts exist before any onCreateView or
        // onClick call builds a join point from them.
        initStaticParts();
    }

    /**
     * Builds method-execution signatures for onCreateView and onClick, including declaring type,
     * parameter types, parameter names and return type, so the aspects receive join points
     * describing those methods.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("VODFragment.java", VODFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.lanvezo.app.pluginplayer.player.fragment.VODFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 181);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.lanvezo.app.pluginplayer.player.fragment.VODFragment",
                "android.view.View", "v", "", "void"), 542);
    }

    /**
     * Detail-page ad views: hidden in onViewCreated and shown only by updateAdDetailView when the
     * ad material has a type and a URL.
     */
    private ImageView adImage;
    private LinearLayout adLayout;

    /**
     * Set in onCreateViewBody; every findViewById in this class goes through it, so nothing here
     * works before that method has run.
     */
    protected View mRootView;

    /**
     * Raw length string from the last successful detail response; null until one arrives.
     */
    public String getLength() {
        return mLength;
    }

    /**
     * Stays as received; getProgramDetail parses a separate long copy for display and history.
     */
    private String mLength;

    /**
     * Must be called before onViewCreated; most methods dereference mVideoShowActivity or use it
     * as a Context.
     */
    public void setActivity(VideoShowActivity activity) {
        mVideoShowActivity = activity;
    }

    private VideoShowActivity mVideoShowActivity;

    /**
     * Current video id: set from arguments, replaced with the requested id on each successful
     * detail response, and used by download, share, bookmarks and recommendations.
     */
    private String mVid;
    /**
     * Id captured when the bookmark request starts, so the response updates the collect icon for
     * the video that was asked about.
     */
    private String mbookmark_vid;
    /**
     * Tracks whether the description is expanded; btn_expimg toggles it between unlimited lines
     * and two lines.
     */
    private boolean isExpand = false;

    private RecyclerView recommendVodListView;
    private List<RecommendVODBean> mRecommendList;
    private RecommendVODAdapter mRecommendVODAdapter;
    private RelativeLayout episodesLayout;
    private RecyclerView vodEpisodesListView;
    private LinearLayoutManager mLinearManager;
    private VODEpisodesAdapter mVodEpisodesAdapter;
    /**
     * Episode list of the current video: built locally with attr "1" for a single video, or taken
     * from the episodes response with attr forced to "2". Null until the first response.
     */
    private VODEpisodesProgramBean mVodEpisodesProgram;
    /**
     * Analytics fields from the detail response; null before detail loads or when the response has
     * none, in which case events omit those fields.
     */
    private PlayPageSensorObj mPlayPageSensor;
    private TextView tvVodTitle;
    private TextView tvVodLength;
    private TextView tvVodExptxt;
    private ImageView btnDownloadVod;
    private ImageView btnShareVod;
    private ImageView btnCollectVod;
    private ImageView btnExpimg;
    private Button btnReportError;

    /**
     * Wraps the real view creation in an around advice: builds a join point with the three
     * arguments, packs the fragment, the arguments and the join point into an OnCreateViewClosure,
     * and lets the fragment aspect run it. Any Throwable escapes unchecked through rethrow.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // Order is read back by index in OnCreateViewClosure.run; changing it here requires
            // changing it there.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new OnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow itself throws; the throw keyword only lets the method compile without a
            // return value.
            throw rethrow(throwable);
        }
    }

    /**
     * Actual onCreateView body, static so the closure can call it with the fragment passed in. The
     * layout is inflated without attaching because the fragment manager adds the returned view to
     * the container.
     */
    static final View onCreateViewBody(VODFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.mRootView = inflater.inflate(R.layout.fragment_vod, container, false);
        // enterTime is set only when still 0, so a recreated view keeps the first entry time used
        // by the statistics durations.
        if (fragment.enterTime <= 0) {
            fragment.enterTime = DateUtil.getCurrentTimeMs();
        }
        return fragment.mRootView;
    }

    /**
     * Finds views, configures the four lists and the two panels with their click handlers, then
     * reads arguments and starts loading. Adapters are created before getContent so response
     * callbacks always find them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d("ShareTest", "VODFragment is onViewCreated");
        recommondContainer = (RelativeLayout) mRootView.findViewById(R.id.recommend_container);
        recommendVodListView = (RecyclerView) mRootView.findViewById(R.id.recommend_vod);
        vodEpisodesListView = (RecyclerView) mRootView.findViewById(R.id.vod_episodes_list);
        tvVodTitle = (TextView) mRootView.findViewById(R.id.tv_vod_title);
        tvVodLength = (TextView) mRootView.findViewById(R.id.tv_vod_length);
        tvVodExptxt = (TextView) mRootView.findViewById(R.id.tv_vod_exptxt);
        btnDownloadVod = (ImageView) mRootView.findViewById(R.id.btn_download_vod);
        btnShareVod = (ImageView) mRootView.findViewById(R.id.btn_share_vod);
        btnCollectVod = (ImageView) mRootView.findViewById(R.id.btn_collect_vod);
        btnExpimg = (ImageView) mRootView.findViewById(R.id.btn_expimg);
        btnReportError = (Button) mRootView.findViewById(R.id.btn_error);
        btnAllRecommend = (ImageView) mRootView.findViewById(R.id.btn_all_recommend);
        ImageView btnAllFilmEpisodes = (ImageView) mRootView.findViewById(R.id.btn_all_film_episodes);
        this.episodesLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_episodes_layout);
        allDetailLayout = (FrameLayout) mRootView.findViewById(R.id.xgtj_all_root);
        allRecommendFilmLayout = (LinearLayout) mRootView.findViewById(R.id.all_recommend_film_layout);
        btnExpAllRecommend = (ImageView) mRootView.findViewById(R.id.xgtj_all_expimg);
        xgtj_all_gridview = (RecyclerView) mRootView.findViewById(R.id.xgtj_all_gridview);
        // Spacing decoration for the three-column all-recommend grid.
        xgtj_all_gridview.addItemDecoration(new MyDecoration(mVideoShowActivity, 1));
        // Three-column grid for the all-recommend panel.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mVideoShowActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        xgtj_all_gridview.setLayoutManager(gridLayoutManager);
        xgtj_all_gridview.setHasFixedSize(true);
        allRecommendAdapter = new AllRecommendAdapter(mVideoShowActivity);
        xgtj_all_gridview.setAdapter(allRecommendAdapter);
        // Tap in the all-recommend grid: needs a network, closes the panel, and ignores the video
        // already shown. Otherwise it either switches activity or reloads this fragment in place
        // for the tapped id.
        allRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!NetWorkUtil.isNetWorkConnected(mVideoShowActivity)) {
                    ToastUtil.showToast("网络不可用,请检查网络");
                    return;
                }
                hideAnim();
                // Indexes mRecommendList directly; positions line up because onClick binds this
                // same list to the grid adapter.
                RecommendVODBean recommendVODBean = mRecommendList.get(position);
                //处理重复点击
                if (mVid != null && mVid.equals(recommendVODBean.getId())) {
                    return;
                }
                // A screen_direction of 1 opens VideoShowVerticalActivity with the video passed as
                // a Gson JSON extra and finishes the current activity; any exception there is only
                // printed.
                if (recommendVODBean.getScreen_direction() == 1) {
                    try {
                        VideoActivityParam videoActivityParam = new VideoActivityParam();
                        videoActivityParam.setImage(recommendVODBean.getSmall_image1());
                        videoActivityParam.setPlay_id(recommendVODBean.getId());
                        videoActivityParam.setName(recommendVODBean.getTitle());
                        Gson gson = new Gson();
                        Intent intent = new Intent(mVideoShowActivity, VideoShowVerticalActivity.class);
                        intent.putExtra("json", gson.toJson(videoActivityParam));
                        mVideoShowActivity.startActivity(intent);
                        mVideoShowActivity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mCoverUrl = recommendVODBean.getSmall_image1();
                    mVideoShowActivity.setVid(recommendVODBean.getId());
                    // Resets to 0 before getContent, so getProgramEpisodes picks the history
                    // episode or the first one instead of reusing the previous video's index.
                    mCurrentEpisodes = 0;
                    getContent(recommendVODBean.getId());
                    // Restores this page's name for statistics after switching video.
                    StatisticsInfo.setPageName(getPageName());
                }
            }
        });
        // All buttons share one listener; onClick dispatches on the view id.
        btnDownloadVod.setOnClickListener(this);
        btnShareVod.setOnClickListener(this);
        btnCollectVod.setOnClickListener(this);
        btnExpimg.setOnClickListener(this);
        btnReportError.setOnClickListener(this);
        btnAllRecommend.setOnClickListener(this);
        btnExpAllRecommend.setOnClickListener(this);
        btnAllFilmEpisodes.setOnClickListener(this);
        // Horizontal strip that refuses vertical scrolling, so it does not take vertical gestures
        // from its parent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mVideoShowActivity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendVodListView.setLayoutManager(layoutManager);
        recommendVodListView.setHasFixedSize(true);
        mRecommendVODAdapter = new RecommendVODAdapter(mVideoShowActivity);
        recommendVodListView.setAdapter(mRecommendVODAdapter);
        // Same handling as the grid tap above, except the overlay panel is not closed because this
        // strip is on the main page.
        mRecommendVODAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!NetWorkUtil.isNetWorkConnected(mVideoShowActivity)) {
                    ToastUtil.showToast("网络不可用,请检查网络");
                    return;
                }
                // Position matches mRecommendList because getRecommendList passes the same list to
                // this adapter.
                RecommendVODBean recommendVODBean = mRecommendList.get(position);
                //处理重复点击
                if (mVid != null && mVid.equals(recommendVODBean.getId())) {
                    return;
                }
                if (recommendVODBean.getScreen_direction() == 1) {
                    try {
                        VideoActivityParam videoActivityParam = new VideoActivityParam();
                        videoActivityParam.setImage(recommendVODBean.getSmall_image1());
                        videoActivityParam.setPlay_id(recommendVODBean.getId());
                        videoActivityParam.setName(recommendVODBean.getTitle());
                        Gson gson = new Gson();
                        Intent intent = new Intent(mVideoShowActivity, VideoShowVerticalActivity.class);
                        intent.putExtra("json", gson.toJson(videoActivityParam));
                        mVideoShowActivity.startActivity(intent);
                        mVideoShowActivity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mCoverUrl = recommendVODBean.getSmall_image1();
                    mVideoShowActivity.setVid(recommendVODBean.getId());
                    mCurrentEpisodes = 0;
                    getContent(recommendVODBean.getId());
                    StatisticsInfo.setPageName(getPageName());
                }
            }
        });
        // Kept as a field so playVod can pass it to MoveToPosition to scroll the strip to the
        // playing episode.
        mLinearManager = new LinearLayoutManager(mVideoShowActivity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        vodEpisodesListView.setLayoutManager(mLinearManager);
        vodEpisodesListView.setHasFixedSize(true);
        mVodEpisodesAdapter = new VODEpisodesAdapter(mVideoShowActivity);
        vodEpisodesListView.setAdapter(mVodEpisodesAdapter);
        // The strip adapter holds the whole episode list, so the position is the list index that
        // playVod expects; tapping the episode already playing does nothing.
        mVodEpisodesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!NetWorkUtil.isNetWorkConnected(mVideoShowActivity)) {
                    ToastUtil.showToast("网络不可用,请检查网络");
                    return;
                }
                if (mCurrentEpisodes == position) {
                    return;
                }
                playVod(position);
            }
        });
        allEpisodesLayout = (LinearLayout) mRootView.findViewById(R.id.all_film_episodes_layout);
        mRootView.findViewById(R.id.btn_close_all_film).setOnClickListener(this);
        rvEpisodesSubList = (RecyclerView) mRootView.findViewById(R.id.rv_episodes_sub_list);
        allEpisodesList = (RecyclerView) mRootView.findViewById(R.id.vp_episodes_list);
        LinearLayoutManager subIndexManager = new LinearLayoutManager(mVideoShowActivity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvEpisodesSubList.setLayoutManager(subIndexManager);
        subEpisodesIndexAdapter = new SubEpisodesIndexAdapter(mVideoShowActivity);
        rvEpisodesSubList.setAdapter(subEpisodesIndexAdapter);
        // Page picker for the all-episodes panel: page p shows indexes p*54 up to min(p*54+54,
        // size). For example, with 120 episodes, page 2 gives 108..120, which is 12 items. A start
        // equal to the size gives an empty page; a larger start returns without change.
        subEpisodesIndexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mVodEpisodesProgram != null && mVodEpisodesProgram.getList() != null) {
                    List<EpisodesBean> episodesBeanList = mVodEpisodesProgram.getList();
                    int start = position * 54;
                    if (start > episodesBeanList.size()) {
                        return;
                    }
                    int end = start + 54;
                    if (end > episodesBeanList.size()) {
                        end = episodesBeanList.size();
                    }
                    // subList returns a view backed by the program list, so setPlaying changes
                    // made by playVod show through on the next refresh.
                    allEpisodesAdapter.setData(episodesBeanList.subList(start, end));
                    allEpisodesAdapter.notifyDataSetChanged();
                    subEpisodesIndexAdapter.notifyDataSetChanged();
                }
            }
        });
        // Six columns, so a full 54-episode page is nine rows.
        GridLayoutManager episodeManager = new GridLayoutManager(mVideoShowActivity, 6);
        allEpisodesList.setLayoutManager(episodeManager);
        allEpisodesAdapter = new VODEpisodesAdapter(mVideoShowActivity);
        allEpisodesList.setAdapter(allEpisodesAdapter);
        // Tap in the paged all-episodes grid. The adapter holds only one page, so the position
        // cannot be used as the list index.
        allEpisodesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!NetWorkUtil.isNetWorkConnected(mVideoShowActivity)) {
                    ToastUtil.showToast("网络不可用,请检查网络");
                    return;
                }
                EpisodesBean episodesBean = allEpisodesAdapter.getItem(position);
                if (episodesBean != null) {
                    try {
                        // Derives the list index from the episode number, e.g. num "60" gives
                        // index 59; this assumes numbers are 1-based and contiguous. A non-numeric
                        // num is printed and the tap is ignored.
                        int currentEpiIndex = Integer.parseInt(episodesBean.getNum()) - 1;
                        if (mCurrentEpisodes == currentEpiIndex) {
                            return;
                        }
                        playVod(currentEpiIndex);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The episode row stays hidden until a detail response reports a multi-episode video.
        episodesLayout.setVisibility(View.GONE);
        // Without arguments nothing is loaded and the page stays empty.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mVid = bundle.getString(ARGUMENT_ID);
            // getInt returns 0 when the key is absent, so playback starts at the first episode or
            // from history.
            mCurrentEpisodes = bundle.getInt(ARGUMENT_INDEX);
            this.mMatchId = bundle.getString(ARGUMENT_MATCH_ID);
            this.mCoverUrl = bundle.getString(ARGUMENT_COVER);
            mVideoName = bundle.getString(ARGUMENT_NAME);
            getContent(mVid);
        }
        adLayout = (LinearLayout) mRootView.findViewById(R.id.ad_layout);
        adImage = (ImageView) mRootView.findViewById(R.id.image_ad);
        // The ad area stays hidden until updateAdDetailView finds usable material.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout comes from onCreateViewBody, not from this id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    public String getPageName() {
        return "play_page";
    }

    /**
     * Sends one analytics event with the source page, a fixed room type, the video name and the
     * time since enterTime, both raw and formatted. Sensor fields are added only when sensorObj is
     * non-null. Any exception while building or sending is swallowed, so analytics never
     * interrupts the page.
     */
    private void statistics(String name, String event, PlayPageSensorObj sensorObj) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", StatisticsInfo.getSourcePageName());
            jsonObject.put("app_play_room_type", "play_page");
            jsonObject.put("app_play_recommend_name", name);
            // Elapsed milliseconds, e.g. enterTime 1000 and now 61000 give 60000.
            jsonObject.put("app_play_time", DateUtil.getCurrentTimeMs() - enterTime);
            jsonObject.put("app_play_time_t", DateUtil.getSenSorHoldTime(DateUtil.getCurrentTimeMs() - enterTime));
            if (sensorObj != null) {
                jsonObject.put("app_play_name", sensorObj.videoName);
                jsonObject.put("app_play_tag", sensorObj.videoTag);
                jsonObject.put("app_play_type", sensorObj.videoType);
                jsonObject.put("app_is_charge", sensorObj.isCharge);
                jsonObject.put("app_charge_type", sensorObj.chargeType);
            }
            StatisticsUtil.onSensorEvent(event, jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for loading a video, from arguments or a recommendation tap. An empty vid or no
     * network returns before any UI change. History is read first so the detail and episode
     * callbacks can resume from it.
     */
    public void getContent(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        LogUtil.e("VODFragment", "vod=" + vid);
        if (!NetWorkUtil.isNetWorkConnected(mVideoShowActivity)) {
            return;
        }
        btnDownloadVod.setVisibility(View.VISIBLE);
        try {
            // A failure here is printed and loading continues with whatever mPlayHistory already
            // held.
            mPlayHistory = PluginPlayRouter.getInstance().getPlayHistory(vid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Clears the activity's episode list so it does not use the previous video's episodes
        // while the new ones load.
        mVideoShowActivity.setEpisodesList(null);
        getProgramDetail(vid);
    }

    /**
     * Fetches the user's bookmark list, hands it to the router, then sets the collect icon from
     * the router's favourite state for the captured id. Errors are only logged, leaving the icon
     * as it was.
     */
    private void getBookmarkList(String vid) {

        mbookmark_vid = vid;

        String url = "multi-screen-interaction/bookmark?token=" + TokenInfo.getToken();

        // Runs the request on the IO scheduler and delivers results on the main thread, so onNext
        // can touch views.
        ApiManager.retrofit_buffer
                .create(ApiUser.class)
                .getBookMarkList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookMark>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("getBookmarkList", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("getBookmarkList", "onError");
                    }

                    @Override
                    public void onNext(BookMark commonModel) {

                        PluginPlayRouter.getInstance().addHostBookmarkList(commonModel);

                        LogUtil.e("getBookmarkList", "!~~~~~~~~~~!");

                        if (PluginPlayRouter.getInstance().getFavedState(mbookmark_vid)) {

                            btnCollectVod.setImageResource(R.mipmap.collect_pressed);
                            LogUtil.e("getBookmarkList", "!!~~~~~~~~~~!!");
                        } else {
                            btnCollectVod.setImageResource(R.mipmap.pluginplay_collect_normal);
                            LogUtil.e("getBookmarkList", "!!!~~~~~~~~~~!!!");

                        }

                        LogUtil.e("getBookmarkList", "!!!!~~~~~~~~~~!!!!");
                    }
                });
    }


    /**
     * Sends the leave-room event with whatever sensor data the last detail response provided, and
     * resets the episode index.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentEpisodes = 0;
        if(mPlayPageSensor == null){
            statistics(mVideoName,"AppLeaveVideoRoom",null);
        }else{
            statistics(mVideoName,"AppLeaveVideoRoom",mPlayPageSensor);
        }

    }

    /**
     * Click dispatcher for all buttons. The finally block reports the click to the analytics
     * aspect even when a case returns early.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.btn_download_vod:
                        // Download needs loaded episode data; otherwise it shows a toast and
                        // returns.
                        if (mVodEpisodesProgram == null) {
                            ToastUtil.showToast("视频信息为空");
                            return;
                        }
                        // Default attr is 1; an empty or unparsable attr string keeps it.
                        int attr = 1;
                        String attr_s = mVodEpisodesProgram.getAttr();
                        if (!TextUtils.isEmpty(attr_s)) {
                            try {
                                attr = Integer.parseInt(attr_s);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String name = mVodEpisodesProgram.getTitle();
                        // A multi-episode video is downloaded directly only when it has exactly
                        // one episode. Otherwise, or when its list is null, control goes to
                        // JumpUtil.jumpByAttr with the video id, name and cover. For example, attr
                        // "2" with 12 episodes jumps, and attr "2" with 1 episode downloads.
                        if (attr == 2 && (mVodEpisodesProgram.getList() == null || mVodEpisodesProgram.getList().size() != 1)) {
                            CommonJumpModel jumpModel = new CommonJumpModel();
                            jumpModel.isVip = false;
                            jumpModel.attr = "1008821";
                            jumpModel.pid = mVid;
                            jumpModel.name = name;
                            jumpModel.imgUrl = mCoverUrl;
                            JumpUtil.jumpByAttr(mVideoShowActivity, jumpModel);
                            return;
                        }
                        // Downloads the first episode using its fdn code together with the video
                        // id, attr, title and cover.
                        EpisodesBean episodesBean = mVodEpisodesProgram.getList().get(0);
                        DownloadUtil.startDownload(mVideoShowActivity, mVid, attr, name, mCoverUrl, episodesBean.getFdn_code(), true);
                        break;
                    case R.id.btn_share_vod:
                        // The dialog reports the chosen share type, which is forwarded to share.
                        SharePlayDialog sharePlayDialog = new SharePlayDialog(mVideoShowActivity);
                        sharePlayDialog.setOnShareItemListener(new SharePlayDialog.OnShareItemListener() {
                            @Override
                            public void onClick(int type) {
                                share(type);
                            }
                        }).show();
                        break;
                    case R.id.btn_collect_vod:
                        // Collect needs loaded detail and a logged-in user; without a user id the
                        // login screen opens instead.
                        if(mVodEpisodesProgram == null){
                            return;
                        }

                        if (StringTool.isEmpty(UserInfo.getUserId())) {
                            PluginPlayRouter.getInstance().showLoginActivity(mVideoShowActivity);
                            return;
                        }

                        // Disabled until the add or delete callback re-enables it, so repeated
                        // taps cannot send overlapping requests.
                        btnCollectVod.setEnabled(false);
                        // The router's favourite state decides between cancel and add.
                        if (PluginPlayRouter.getInstance().getFavedState(mVid)) {
                            deleteBookmark(mVid);
                        } else {
                            addBookmark(mVid);
                        }
                        break;
                    case R.id.btn_expimg:
                        // Switches the description between unlimited lines and two lines.
                        if (!isExpand) {
                            tvVodExptxt.setMaxLines(Integer.MAX_VALUE);
                            isExpand = true;
                        } else {
                            tvVodExptxt.setMaxLines(2);
                            isExpand = false;
                        }
                        break;
                    case R.id.btn_all_recommend:
                        // Opens the recommend panel only when there are recommendations. It hides
                        // the episodes panel in the shared overlay and binds the same list that
                        // the strip uses.
                        if (mRecommendList == null || mRecommendList.size() == 0) {
                            return;
                        }
                        showAnim();
                        allEpisodesLayout.setVisibility(View.GONE);
                        allRecommendFilmLayout.setVisibility(View.VISIBLE);
                        allRecommendAdapter.setData(mRecommendList);
                        allRecommendAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_all_film_episodes:
                        // The episodes panel was already filled by getProgramEpisodes, so only
                        // visibility and the slide-in are needed.
                        allRecommendFilmLayout.setVisibility(View.GONE);
                        allEpisodesLayout.setVisibility(View.VISIBLE);
                        showAnim();
                        break;
                    // Both close controls slide the whole overlay out.
                    case R.id.btn_close_all_film:
                    case R.id.xgtj_all_expimg:
                        hideAnim();
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Adds a server bookmark, then records the favourite in the host through the router. A router
     * result of 1 turns the icon to pressed; any other result shows a failure toast. Both
     * callbacks re-enable the collect button.
     */
    private void addBookmark(String vid) {

        final String url = "multi-screen-interaction/bookmark/" + vid + "?token=" + TokenInfo.getToken();
        TreeMap<String, String> treeMap = new TreeMap();
        // Current Unix time in whole seconds, e.g. 5500 ms gives "5".
        treeMap.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        RequestBody body = ApiManager.getJsonRequesrBody(treeMap);

        ApiManager.retrofit_temp01.create(ApiUser.class).addBookMark(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        // Uses mVid, not the vid argument, and the current program title, so the
                        // record reflects the fragment's state when the response arrives.
                        RecordFav recordFav = new RecordFav();
                        recordFav.vid = mVid;
                        recordFav.name = mVodEpisodesProgram.getTitle();
                        recordFav.image = mCoverUrl;
                        recordFav.screen_direction = "0";
                        int result = PluginPlayRouter.getInstance().getonHostAddFav(recordFav);
                        if (result == 1) {
                            btnCollectVod.setImageResource(R.mipmap.collect_pressed);
                        } else {
                            ToastUtil.showToast("收藏失败");
                        }
                        btnCollectVod.setEnabled(true);

                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        // The error path only re-enables the button; the icon is left unchanged.
                        btnCollectVod.setEnabled(true);
                    }
                });
    }

    /**
     * Removes the server bookmark, then cancels the favourite in the host. Here a router result of
     * 0 means success, unlike addBookmark, which checks for 1.
     */
    private void deleteBookmark(String vid){
        final String url = "multi-screen-interaction/bookmark/" + vid + "?token=" + TokenInfo.getToken();
        ApiManager.retrofit_temp01.create(ApiUser.class).canclBookMark(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        int result = PluginPlayRouter.getInstance().getonHostCancleFav(mVid);
                        if (result == 0) {
                            btnCollectVod.setImageResource(R.mipmap.pluginplay_collect_normal);
                        } else {
                            ToastUtil.showToast("取消收藏失败");
                        }
                        btnCollectVod.setEnabled(true);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        ToastUtil.showToast("取消收藏失败");
                        btnCollectVod.setEnabled(true);
                    }
                });
    }

    /**
     * Builds a share payload from the visible title and description texts, serializes it to JSON
     * and passes it to ShareUtil.
     */
    public void share(int type) {
        ShareBean shareBean = new ShareBean();
        shareBean.shareType = type;
        shareBean.type = 1;
        shareBean.title = tvVodTitle.getText().toString();
        shareBean.title2 = tvVodExptxt.getText().toString();
        // An empty cover URL falls back to a fixed share image.
        shareBean.img_url = TextUtils.isEmpty(mCoverUrl) ? "http://app.example/share.png" : mCoverUrl;
        // The share link is the configured video share base URL followed by the current video id.
        shareBean.target_url = UrlShare.getVideo_share_base_url() + mVid;
        shareBean.back_name = "返回播放页面";
        String jsonString = ModelUtil.getjson(shareBean);
        LogUtil.d("VODFragment", "share json:" + jsonString);
        ShareUtil.share(mVideoShowActivity, jsonString);
    }

    /**
     * Zero-based index of the playing episode in mVodEpisodesProgram's list; playVod is the only
     * method that moves it within a loaded list.
     */
    private int mCurrentEpisodes = 0;
    /**
     * Sent with the detail request; empty unless supplied in the arguments.
     */
    private String mMatchId = "";
    /**
     * Recomputed on each detail response and passed to setPlayVod for every episode started.
     */
    private boolean isShowAd = true;
    private boolean isPPV = false;//是否付费视频
    private boolean isDRM = false;//是否是DRM视频
    /**
     * Overlay container holding both the all-recommend and the all-episodes panels; showAnim and
     * hideAnim animate this container, and the buttons choose which panel is visible inside it.
     */
    private FrameLayout allDetailLayout;

    private LinearLayout allRecommendFilmLayout;
    private ImageView btnAllRecommend;

    private ImageView btnExpAllRecommend;
    private RecyclerView xgtj_all_gridview;

    private LinearLayout allEpisodesLayout;
    private RecyclerView rvEpisodesSubList;
    private RecyclerView allEpisodesList;

    /**
     * Holds at most one 54-episode page at a time, chosen through subEpisodesIndexAdapter.
     */
    private AllRecommendAdapter allRecommendAdapter;
    private SubEpisodesIndexAdapter subEpisodesIndexAdapter;
    private VODEpisodesAdapter allEpisodesAdapter;

    /**
     * Does nothing when the overlay is already visible or there is no activity. The view is made
     * visible before the slide-in starts so the animation is drawn.
     */
    private void showAnim() {
        if (allDetailLayout.getVisibility() == View.VISIBLE || mVideoShowActivity == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(mVideoShowActivity, R.anim.player_down_control_bar_in);
        allDetailLayout.setVisibility(View.VISIBLE);
        allDetailLayout.startAnimation(animation);
        subEpisodesIndexAdapter.notifyDataSetChanged();
    }

    /**
     * The view is hidden only when the slide-out ends, so the animation is seen. There is no
     * visibility check, so calling it while hidden still runs the animation.
     */
    private void hideAnim() {
        if (mVideoShowActivity == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(mVideoShowActivity, R.anim.player_down_control_bar_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                allDetailLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        allDetailLayout.startAnimation(animation);
    }

    /**
     * Switches playback to an episode: clears the old playing flag, moves the index, builds the
     * title, stops the player and starts the new episode, marks it playing, refreshes both episode
     * adapters and scrolls the strip. An index past the list end, or a missing activity or list,
     * returns false and changes nothing.
     */
    public boolean playVod(int episodesIndex, long start) {
        if (mVideoShowActivity == null || mVodEpisodesProgram == null || mVodEpisodesProgram.getList() == null || mVodEpisodesProgram.getList().size() <= episodesIndex) {
            return false;
        }
        // Requires mCurrentEpisodes to still be valid for the current list, because the old flag
        // is cleared before the index changes.
        EpisodesBean preEpisodesBean = mVodEpisodesProgram.getList().get(mCurrentEpisodes);
        preEpisodesBean.setPlaying(false);
        mCurrentEpisodes = episodesIndex;
        EpisodesBean curentEpisodesBean=mVodEpisodesProgram.getList().get(mCurrentEpisodes);
        // Copies the program title onto the episode so the activity receives it with the episode.
        curentEpisodesBean.setTitle(mVodEpisodesProgram.getTitle());
        StringBuilder vodTitle = new StringBuilder(mVodEpisodesProgram.getTitle());
        // Multi-episode titles get the episode number appended through the format string, e.g. num
        // "3" is inserted as %s.
        if ("2".equals(mVodEpisodesProgram.getAttr())) {
            vodTitle.append(String.format(" 第%s集", curentEpisodesBean.getNum()));
        }
        // The current stream is stopped before the new one is set.
        mVideoShowActivity.stopPlay();
        // A positive start resumes at that offset; 0 or less uses the overload without an offset.
        if (start > 0) {
            mVideoShowActivity.setPlayVod(vodTitle.toString(), start, curentEpisodesBean, isShowAd);
        } else {
            mVideoShowActivity.setPlayVod(vodTitle.toString(), curentEpisodesBean, isShowAd);
        }
        // Same element as curentEpisodesBean; the lookup is repeated after setPlayVod.
        EpisodesBean currentEpisodesBean = mVodEpisodesProgram.getList().get(mCurrentEpisodes);
        currentEpisodesBean.setPlaying(true);
        mVodEpisodesAdapter.notifyDataSetChanged();
        // Both the strip and the paged grid share the same EpisodesBean objects, so both need a
        // refresh to show the playing flag.
        allEpisodesAdapter.notifyDataSetChanged();
        MoveToPosition(mLinearManager, vodEpisodesListView, mCurrentEpisodes);
        return true;
    }

    /**
     * Starts the episode from the beginning.
     */
    public boolean playVod(int i) {
        return playVod(i, 0);
    }

    /**
     * Returns null when nothing is loaded or the index is out of range; the exception is caught
     * and printed.
     */
    public String getCurrentPlayUrl() {
        try {
            EpisodesBean episodesBean = mVodEpisodesProgram.getList().get(mCurrentEpisodes);
            return episodesBean.getPlayurl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear search for the list index whose num string equals num. For example, num 7 matches "7"
     * but not "07". Returns 0 when the list is null, nothing matches or an element fails, so an
     * unmatched history entry starts at the first episode.
     */
    private int getIndexWithNum(List<EpisodesBean> list, int num) {
        if (list != null) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getNum().equals(String.valueOf(num))) {
                        return i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Episode number of the playing episode; 1 when nothing is loaded or num does not parse.
     */
    public int getCurrentNum() {
        int num = 1;
        EpisodesBean currentEpisodesBean = getCurrentEpisodes();
        if (currentEpisodesBean == null) {
            return num;
        } else {
            try {
                num = Integer.parseInt(currentEpisodesBean.getNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return num;
        }
    }

    /**
     * Bounds-checked lookup; null before episodes load or when the index is past the end.
     */
    public EpisodesBean getCurrentEpisodes(){
        if (mVodEpisodesProgram != null){
            List<EpisodesBean> episodesBeanList = mVodEpisodesProgram.getList();
            if(episodesBeanList!=null && episodesBeanList.size() > mCurrentEpisodes){
                return episodesBeanList.get(mCurrentEpisodes);
            }
        }
        return null;
    }

    /**
     * Returns 1 when there is no program or attr does not parse.
     */
    public int getVideoType() {
        //attr: 1-单视频，2-多视频
        if (mVodEpisodesProgram != null) {
            try {
                return Integer.parseInt(mVodEpisodesProgram.getAttr());
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    /**
     * Index 0 has no previous episode, so false is returned without calling playVod.
     */
    public boolean playPreVod() {
        if (mCurrentEpisodes < 1) {
            return false;
        }
        boolean result = playVod(mCurrentEpisodes - 1);
        if (result) {
            return true;
        }
        return false;
    }

    /**
     * Past the last episode, playVod's guard makes this return false.
     */
    public boolean playNextVod() {
        boolean result = playVod(mCurrentEpisodes + 1);
        if (result) {
            return true;
        }
        return false;
    }

    /**
     * Only multi-episode programs can be on their last episode; single videos always return false.
     */
    public boolean isLastVideo() {
        if (mVodEpisodesProgram == null || !"2".equals(mVodEpisodesProgram.getAttr()) || mVodEpisodesProgram.getList() == null) {
            return false;
        } else {
            // For example, 12 episodes with index 11 is the last.
            int count = mVodEpisodesProgram.getList().size();
            if (mCurrentEpisodes == count - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the video detail with a blocking loading dialog. A response counts as success only
     * with code 0, data and a non-null length; anything else shows a toast, logs the enter-room
     * event without sensor data and stops. On success it records history, fills the texts and then
     * branches on attr.
     */
    private void getProgramDetail(final String vid) {
        LoadingDialog.show(getActivity(), false);
        UrlPlay.getProgramDetail(vid, mMatchId, new CommonSubsciber<VODDetailProgramModel>() {
            @Override
            public void onResponse(VODDetailProgramModel vODDetailProgramModel) {
                LoadingDialog.dismiss();
                if (vODDetailProgramModel == null || vODDetailProgramModel.code != 0 || vODDetailProgramModel.getData() == null || vODDetailProgramModel.getData().getLength() == null) {
                    ToastUtil.showToast("获取视频资源失败");
                    LogUtil.d("VODDetailProgram", "获取点播详情失败:data is " + (vODDetailProgramModel != null ? vODDetailProgramModel.getData() : null));
                    // The failure path still sends the enter-room event so the visit is counted.
                    statistics(mVideoName,"AppGoToPlayRoom",null);
                    return;
                } else {
                    // On success, the code is passed to the activity's VIP tip with an empty
                    // message.
                    if (mVideoShowActivity != null){
                        mVideoShowActivity.setVipTip(vODDetailProgramModel.code,"");
                    }
                    VODDetailBean vodDetailBean = vODDetailProgramModel.getData();
                    // The enter-room event is sent with sensor data when the response has it;
                    // onDestroy later uses the same object for the leave event.
                    mPlayPageSensor = vodDetailBean.getSensorObj();
                    if(mPlayPageSensor == null){
                        statistics(mVideoName,"AppGoToPlayRoom",null);
                    }else{
                        statistics(mVideoName,"AppGoToPlayRoom",mPlayPageSensor);
                    }
                    mVideoName = vodDetailBean.getTitle();
                    mVid = vid;
                    // Ads play only when result_code is 0 and screen_direction is 0.
                    isShowAd = vodDetailBean.getResult_code() == 0 && vodDetailBean.getScreen_direction() == 0;
                    mItemCode = vodDetailBean.getItemcode();
                    // DRM is flagged when drm is 1; it is used below to hide download and share
                    // and is passed to the activity.
                    isDRM = vodDetailBean.getDrm() == 1;
                    mLength = vodDetailBean.getLength();
                    // An unparsable length leaves 0, which shows as 0 minutes and 0 seconds.
                    long length = 0;
                    long watch = 0l;
                    try {
                        length = Long.parseLong(mLength);
                    } catch (Exception e) {
                        length = 0;
                        e.toString();
                    }
                    try {
                        History history = new History();
                        // A non-numeric vid leaves history.vid at its default while the rest of
                        // the record is still written.
                        try {
                            history.vid = Integer.parseInt(mVid);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        history.actor = vodDetailBean.getActor();
                        history.name = vodDetailBean.getTitle();
                        history.userId = UserInfo.getUserId();
                        history.time = System.currentTimeMillis();
                        history.image = mCoverUrl;
                        history.length = length;
                        // Records the start of viewing through the router, with isFinish false.
                        updateHistory(history, false);
                        LogUtil.e("zp-zp-zp", history.length + " , " + history.watched);
                        String strTemp = getActivity().getResources().getString(R.string.vod_time_length);
                        // For example, length 3725 passes 62 and 5 to the vod_time_length format.
                        // Any exception in this block, including a null activity, blanks the
                        // length text instead.
                        String timeLong = String.format(strTemp, length / 60, length % 60);
                        tvVodLength.setText(timeLong);
                    } catch (Exception e) {
                        tvVodLength.setText("");
                    }
                    //在线播放
                    if ("2".equals(vodDetailBean.getAttr())) {
                        //多集,获取多集的视频信息
                        getProgramEpisodes(mVid);
                        // The multi-episode branch shows the episode row and divider; playback and
                        // the recommend list start from the getProgramEpisodes response.
                        episodesLayout.setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    } else {
                        // A single video is wrapped as a one-episode program with num "1" already
                        // marked playing, so playVod, download and the getters treat both kinds
                        // alike.
                        mVodEpisodesProgram = new VODEpisodesProgramBean();
                        mVodEpisodesProgram.setAd(vodDetailBean.getAd());
                        mVodEpisodesProgram.setBooCnt(vodDetailBean.getBooCnt());
                        mVodEpisodesProgram.setEpCnt(vodDetailBean.getEpCnt());
                        mVodEpisodesProgram.setEpTotal(vodDetailBean.getEpTotal());
                        mVodEpisodesProgram.setIsclose(vodDetailBean.getIsclose());
                        mVodEpisodesProgram.setIsFav(vodDetailBean.getIsFav());
                        mVodEpisodesProgram.setPraiseCnt(vodDetailBean.getPraiseCnt());
                        mVodEpisodesProgram.setTitle(vodDetailBean.getTitle());
                        mVodEpisodesProgram.setAttr("1");
                        List<EpisodesBean> list = new ArrayList<>(1);
                        EpisodesBean episodesBean = new EpisodesBean();
                        episodesBean.setFdn_code(vodDetailBean.getFdn_code());
                        episodesBean.setNum("1");
                        episodesBean.setPlayurl(vodDetailBean.getPlayurl());
                        episodesBean.setPlaying(true);
                        list.add(episodesBean);
                        mVodEpisodesProgram.setList(list);
                        mVodEpisodesAdapter.setData(list);
                        mVodEpisodesAdapter.notifyDataSetChanged();
                        episodesLayout.setVisibility(View.GONE);
                        mRootView.findViewById(R.id.divider).setVisibility(View.GONE);
                        try {
                            // Resumes at the watched position only when it is below the length,
                            // e.g. length 100 and watched 40 resumes at 40, while watched 100
                            // starts from 0.
                            if (mPlayHistory != null) {
                                LogUtil.d(TAG, "历史播放进度：" + mPlayHistory.watched);
                                if (mPlayHistory.length > mPlayHistory.watched) {
                                    watch = mPlayHistory.watched;
                                }
                                playVod(0, watch);
                            } else {
                                playVod(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // For a single video the recommend list is requested here; for
                        // multi-episode videos it is requested from getProgramEpisodes.
                        getRecommendList();
                    }
                    tvVodExptxt.setText(vodDetailBean.getInfo());
                    tvVodTitle.setText(vodDetailBean.getTitle());
                    // setPPV may make the download button visible; the DRM check below runs
                    // afterwards, so a DRM video still ends with download hidden.
                    if (vodDetailBean.isPPV()) {
                        setPPV(true);
                    } else {
                        setPPV(false);
                    }
                    if (isDRM) {
                        btnDownloadVod.setVisibility(View.GONE);
                        btnShareVod.setVisibility(View.GONE);
                    } else {
                        btnDownloadVod.setVisibility(View.VISIBLE);
                        btnShareVod.setVisibility(View.VISIBLE);
                    }

                    // The activity is told about DRM on every successful load, so it does not keep
                    // the previous video's value.
                    mVideoShowActivity.setDRM(isDRM);
                    //广告显示
                    VodDetailADBean ad_mplus = vodDetailBean.getAd_mplus();
                    // The detail ad is shown only when the response carries ad data.
                    if( ad_mplus != null){
                        updateAdDetailView(ad_mplus._AID_PLAYER_DETAIL); //播放页面详情广告
                    }
                }
            }

            // On failure, if no episodes are loaded yet, the activity shows a tip: code -1 with a
            // network message when there is no model, the code alone for the interface-error
            // message, or the code with the server message. When an earlier video's episodes are
            // still loaded, only a toast is shown and the recommend list is not refreshed.
            @Override
            public void onErrorResponse(Throwable throwable, CommonModel commonModel) {
                LoadingDialog.dismiss();
                statistics(mVideoName,"AppGoToPlayRoom",null);
                LogUtil.d("VODDetailProgram", "获取点播详情失败！");
                if(mVodEpisodesProgram == null ||
                        mVodEpisodesProgram.getList() == null ||
                        mVodEpisodesProgram.getList().size() <= 0){
                    if (mVideoShowActivity != null){
                        if (commonModel == null) {
                            mVideoShowActivity.setVipTip(-1, "网络异常");
                        } else if(commonModel.error.equals("接口错误")){
                            mVideoShowActivity.setVipTip(commonModel.code,"");
                        }else{
                            mVideoShowActivity.setVipTip(commonModel.code, "",commonModel.error);
                        }

                    }
                }else{
                    ToastUtil.showToast(commonModel != null ? commonModel.error : "网络异常");
                    return;
                }
                getRecommendList();
            }
        });
    }

    /**
     * Loads recommendations for the current vid, with the token and ad parameters in the query. A
     * code-0 response replaces the list and the strip data; any other code keeps the previous
     * list.
     */
    private void getRecommendList() {
        //获取推荐列表
        String url = "/video/recommend?app=android&vid=" + mVid + "&token=" + TokenInfo.getToken() + "&" + AdTool.getAdParams(mVideoShowActivity);
        ApiManager.retrofit_temp02.create(ApiPlayPage.class).getRecommendVOD(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<RecommendVODModel>() {
                    @Override
                    public void onResponse(RecommendVODModel recommendVODModel) {
                        if (recommendVODModel != null && recommendVODModel.code == 0) {
                            mRecommendList = recommendVODModel.getData();
                            mRecommendVODAdapter.setData(mRecommendList);
                            mRecommendVODAdapter.notifyDataSetChanged();
                        }

                        // The bookmark check runs whether or not the recommendations arrived, but
                        // only for a logged-in user.
                        if(!StringTool.isEmpty(UserInfo.getUserId())){
                            getBookmarkList(mVid);
                        }

                        // The section is hidden when there is nothing to show, including a
                        // leftover null or empty list.
                        if (mRecommendList == null || mRecommendList.size() == 0) {
                            recommondContainer.setVisibility(View.GONE);
                        } else {
                            recommondContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable throwable, CommonModel commonModel) {
                        LogUtil.e(TAG, "getRecommendList fail:" + throwable.getMessage());

                        if(!StringTool.isEmpty(UserInfo.getUserId())){
                            getBookmarkList(mVid);
                        }
                        // On failure the section is hidden and the old list object is kept.
                        recommondContainer.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the episode list of a multi-episode video. It picks the starting episode, publishes
     * the list to the activity and builds the 54-per-page index and the first page. The finally
     * block always requests recommendations, even when the response is an error code or throws.
     */
    private void getProgramEpisodes(String vid) {
        LoadingDialog.show(getActivity(), false);
        UrlPlay.getProgramEpisodes(vid, new CommonSubsciber<VODEpisodesProgramModel>() {
            @Override
            public void onResponse(VODEpisodesProgramModel model) {
                try{
                    LoadingDialog.dismiss();
                    if(mVideoShowActivity!= null && model != null){
                        mVideoShowActivity.setVipTip(model.code,"");
                    }
                    if (model != null && model.code == 0) {
                        mVodEpisodesProgram = model.getData();
                        if (mVodEpisodesProgram != null) {
                            // Forced to "2" so playVod titles, isLastVideo and getVideoType treat
                            // this as multi-episode whatever the response carried.
                            mVodEpisodesProgram.setAttr("2");
                            tvVodLength.setText("集数  " + mVodEpisodesProgram.getEpCnt() + "/" + mVodEpisodesProgram.getEpTotal());
                            mVodEpisodesAdapter.setData(mVodEpisodesProgram.getList());
                            // History is used only when no episode index was given, i.e. index 0.
                            // The history's episode number is mapped to an index and the watched
                            // offset is used only when below the length.
                            if (mCurrentEpisodes <= 0 && mPlayHistory != null) {
                                LogUtil.d("VODFragment", "历史播放进度：" + mPlayHistory.watched);
                                long start = 0l;
                                int index = getIndexWithNum(mVodEpisodesProgram.getList(), mPlayHistory.num);
                                if (mPlayHistory.length > mPlayHistory.watched) {
                                    start = mPlayHistory.watched;
                                }
                                playVod(index, start);
                            } else {
                                // A non-zero index from the arguments wins over history and starts
                                // from the beginning.
                                playVod(mCurrentEpisodes);
                            }
                            if(mVideoShowActivity != null){
                                mVideoShowActivity.setEpisodesList(mVodEpisodesProgram.getList());
                            }

                            // Page count, e.g. 120 episodes give ceil(120/54.0) = 3 pages labelled
                            // "1-54", "55-108" and "109-120"; the last label always ends at the
                            // list size.
                            int pageNums = (int) Math.ceil(mVodEpisodesProgram.getList().size() / 54.0);
                            List<String> subEpisodesList = new ArrayList<>(pageNums);
                            for (int i = 0; i < pageNums; i++) {
                                int firstEpisode = (i * 54) + 1;
                                int lastEpisode = (i + 1) * 54;
                                if (i == pageNums - 1) {
                                    lastEpisode = mVodEpisodesProgram.getList().size();
                                }
                                String episodesSub = firstEpisode + "-" + lastEpisode;
                                subEpisodesList.add(episodesSub);
                            }
                            subEpisodesIndexAdapter.setData(subEpisodesList);
                            // Only the first page is bound initially; the page picker replaces it
                            // later.
                            if (mVodEpisodesProgram.getList().size() > 54) {
                                List<EpisodesBean> showEpisodesBeanList = mVodEpisodesProgram.getList().subList(0, 54);
                                allEpisodesAdapter.setData(showEpisodesBeanList);
                            } else {
                                allEpisodesAdapter.setData(mVodEpisodesProgram.getList());
                            }
                            allEpisodesAdapter.notifyDataSetChanged();
                        }
                    } else {
                        LogUtil.d("VODFragment", model != null ? "错误码：" + model.code + "," + model.getData() : "获取视频剧集失败");

                    }
                }catch (Exception e){
                e.printStackTrace();
                }finally {
                    getRecommendList();
                }
            }

            // Error path: shows the activity's tip from the server code and message, or a network
            // tip with code -1, then still requests the recommend list.
            @Override
            public void onErrorResponse(Throwable throwable, CommonModel commonModel) {
                LoadingDialog.dismiss();
                if(mVideoShowActivity!= null&&commonModel!=null){
                    if(commonModel.error.equals("接口错误")){
                        mVideoShowActivity.setVipTip(commonModel.code,"");
                    }else{
                        mVideoShowActivity.setVipTip(commonModel.code, "",commonModel.error);
                    }
                }else {
                 mVideoShowActivity.setVipTip(-1, "网络异常");
                }
                getRecommendList();
            }
        });
    }

    /**
     * Chooses the router's start or finish history update; this class only calls it with false,
     * when detail loads.
     */
    public void updateHistory(History history, boolean isFinish) {
        if (isFinish) {
            PluginPlayRouter.getInstance().getHostUpdateHistoryOnFinish(history);
        } else {
            PluginPlayRouter.getInstance().getHostUpdateHistoryOnStart(history);
        }
    }

    /**
     * Recommendation section, hidden whenever the recommend list is empty or failed.
     */
    private RelativeLayout recommondContainer;
    /**
     * History of the current video, read in getContent; its watched, length and num decide where
     * playback resumes.
     */
    private History mPlayHistory;
    private String mVideoName;
    /**
     * Empty by default so share falls back to the fixed image; set from arguments and from
     * recommendation taps.
     */
    private String mCoverUrl = "";
    /**
     * Item code from the detail response, exposed through getItemCode.
     */
    private String mItemCode;

    /**
     * Shows the first ad material when it has both a type and a URL: sizes the image, loads it,
     * reports impressions and, when a click URL exists, installs a click handler. The layout is
     * hidden first, so any early return leaves no ad from a previous video.
     */
    public void updateAdDetailView(final AdMplusBean adMplusBean) {
        adLayout.setVisibility(View.GONE);
        if (adMplusBean == null) {
            return;
        }
        if (adMplusBean.mtr == null || adMplusBean.mtr.size() < 1) {
            return;
        }
        final AdMplusBean.MtrBean mtrBean = adMplusBean.mtr.get(0);
        if (mtrBean == null) {
            return;
        }

        if (!StringTool.isEmpty(mtrBean.type)
                && !StringTool.isEmpty(mtrBean.url)) {

            // Unparsable or missing sizes stay 0, which skips the resize and loads the image with
            // its existing layout params.
            int w = 0;
            int h = 0;
            try {
                w = Integer.valueOf(mtrBean.w);
                h = Integer.valueOf(mtrBean.h);
            } catch (Exception e) {
            }

            adLayout.setVisibility(View.VISIBLE);

            if (w > 0
                    && h > 0) {

                FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //将宽高按照这个拉伸比例进行拉伸,以宽为准
                int screenWidth = DensityUtil.getScreenWith();
                int adImageW;
                int adImageH;
                adImageW = screenWidth;
                // Scales to full screen width keeping the ratio, in integer math, e.g. w 640, h
                // 100 and width 1080 give 108000 / 640 = 168.
                adImageH = (int) (h * screenWidth / w);

                adLayoutParams.width = adImageW;
                adLayoutParams.height = adImageH;
                // 图片布局
                adImage.setLayoutParams(adLayoutParams);
            }

            // Impression URLs are sent from a ThrdAdReply started as a separate thread, so the
            // main thread is not held up.
            ImageUtils.loadImage(this, mtrBean.url, adImage);

            //上报广告展示
            List<String> impUrls = AdTool.getAdPubUrls(adMplusBean);
            if (impUrls != null && impUrls.size() > 0) {
                ThrdAdReply thrdAdReply = new ThrdAdReply(impUrls);
                thrdAdReply.start();
            }


            // The click handler is installed only when the ad has a click-through URL.
            if (!com.lanvezo.app.pluginplayer.util.StringTool.isEmpty(adMplusBean.cu)) {
                adLayout.setOnClickListener(new View.OnClickListener() {
                    // This listener builds its own static part in an instance initializer, once
                    // per listener created, so its clicks also reach the analytics aspect.
                    private JoinPoint.StaticPart clickStaticPart;

                    {
                        Factory factory = new Factory("VODFragment.java", getClass());
                        clickStaticPart = factory.makeSJP("method-execution",
                                factory.makeMethodSig("1", "onClick",
                                "com.lanvezo.app.pluginplayer.player.fragment.VODFragment$18", "android.view.View",
                                "v", "", "void"), 1249);
                    }

                    @Override
                    public void onClick(View v) {
                        // Opens the click-through URL in a web view, then reports the click URLs
                        // on a separate thread; the finally block reports the click to the aspect
                        // in every case.
                        try {
                            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                            try {
                                //广告跳转
                                AndroidTool.jumpToWebView(getActivity(), adMplusBean.cu, null);

                                //上报广告点击
                                List<String> cutUrls = AdTool.getAdClickUrls(adMplusBean);
                                if (cutUrls != null && cutUrls.size() > 0) {
                                    ThrdAdReply thrdAdReply = new ThrdAdReply(cutUrls);
                                    thrdAdReply.start();
                                }
                            } finally {
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                            }
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                });
            }
        }

    }

    //滚动RecyclerView
    private void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // 首先获取第一个可见位置和最后一个可见位置
        if (manager == null || mRecyclerView == null) {
            // No manager or view means there is nothing to scroll.
            return;
        }
        // Episodes 0 to 5 never scroll the strip.
        if (n <= 5) {
            return;
        }
        int distance = 3;
        LogUtil.d("VODFragment", "==========move to position:" + n);
        // Aims three items before the playing one so that earlier episodes stay in view, e.g.
        // index 10 targets 7.
        n = n - distance;
        LogUtil.d("VODFragment", "1==========move to position:" + n);
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // A target before the first visible item is brought into view with scrollToPosition.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // A visible target is scrolled horizontally by its child's left offset, which brings
            // it to the left edge, e.g. first visible 4 and target 7 use child 3.
            int left = mRecyclerView.getChildAt(n - firstItem).getLeft();
            mRecyclerView.scrollBy(left, 0);
        } else {
            // A target past the last visible item is brought into view with scrollToPosition.
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Null until a detail response has loaded.
     */
    public String getItemCode() {
        return mItemCode;
    }

    /**
     * Paid videos hide the download button and disable download in the player UI; non-paid videos
     * show it. getProgramDetail calls this before its DRM check, so DRM can still hide the button
     * afterwards.
     */
    public void setPPV(boolean isPPV) {
        this.isPPV = isPPV;
        if (isPPV && btnDownloadVod != null) {
            btnDownloadVod.setVisibility(View.GONE);
            if (mVideoShowActivity.getVideoViewUI() != null) {
                mVideoShowActivity.getVideoViewUI().setDownloadBtnEnable(false);
            }
        } else {
            btnDownloadVod.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry time in milliseconds, with 0 meaning not set yet; onCreateViewBody sets it once, and
     * statistics measures durations from it.
     */
    private long enterTime = 0;

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
