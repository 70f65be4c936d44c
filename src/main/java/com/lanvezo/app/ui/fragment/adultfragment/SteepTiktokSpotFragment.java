/*
 * Runs a vertically paged short-video feed. requestSpotList fetches pages of SpotBean items, and
 * parseResponse appends them to spots and allSpots, adding ad placeholders when adId is set. A
 * single tiktokControl view is moved into the container of whichever item is played.
 * PagerLayoutManager callbacks drive setupPlayer and releasePlayer, while XRefreshView pull-down
 * restarts at page 0 and load-more advances currentPage. Lifecycle, window-focus and network
 * callbacks pause or resume through videoView and tiktokControl, using the tiktok_background_play
 * preference. WebdialogBean events handled in onWebDialogEvent keep praise, follow and payment
 * state in step, and currentPosition is the index into spots shared by all these paths.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.databean.SpotUploadBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.view.SpotXRefreshViewFooter;
import com.lanvezo.app.view.SpotXRefreshViewHeaderHome;
import com.lanvezo.app.view.TiktokLoadingView;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.videocontrol.NewTiktokViewControl;
import com.jalletia.movi.videocontrol.PagerLayoutManager;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;
import player.callback.ViewActionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SteepTiktokSpotFragment extends BaseTiktokSpotFragment implements View.OnClickListener {

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;

    @BindView(R.id.rl_tiktok)
    public RelativeLayout rl_tiktok;

    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;

    /**
     * Empty and error state view: requestSpotList and parseResponse show it with different texts,
     * a successful non-empty response hides it, and onFirstShow makes it a full-screen retry
     * button handled in onClick.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;


    /**
     * Panel shown by showErrorPanel for one specific failure code. It is filled from the IP
     * arguments and hidden when retryRunnable finishes its countdown or a later request succeeds.
     */
    @BindView(R.id.rl_error_control)
    public RelativeLayout rl_error_control;

    @BindView(R.id.iv_error_bg)
    public ImageView iv_error_bg;

    @BindView(R.id.iv_error_ip_header)
    public ImageView iv_error_ip_header;

    @BindView(R.id.tv_error_ip_title)
    public TextView tv_error_ip_title;

    @BindView(R.id.tv_error_title)
    public TextView tv_error_title;

    @BindView(R.id.tv_error_time)
    public TextView tv_error_time;


    /**
     * Backing list of the adapter. Its indexes match adapter positions and currentPosition, and it
     * includes ad placeholders when adId is set. onFirstShow may seed it from CastManager before
     * any request.
     */
    public List<SpotBean> spots = new ArrayList<>();
    /**
     * Receives the same appends and clears as spots, but removals in onFollowRequest change only
     * spots, so the two can differ in size.
     */
    public List<SpotBean> allSpots = new ArrayList<>();
    /**
     * Play records queued by collectPlayRecord, which calls reportHighlights once 10 or more have
     * built up.
     */
    public List<SpotUploadBean> uploadBeans = new ArrayList<>();
    public VideoAdapter adapter;
    public int[] pageOffsets;
    /**
     * Set from getActivity() in onFirstShow; the adapter, layout manager, control and refresh
     * views are all built from it, so it stays null until that call.
     */
    public Context context;
    public PagerLayoutManager pagerLayoutManager;
    /**
     * Assigned only when isSpot is true, and parseResponse uses it only under the same flag; the
     * cast requires the host activity to be an AdultActivity.
     */
    public AdultActivity adultActivity;
    /**
     * Player view of the last item passed to setupPlayer, re-read from that item view on every
     * call; it stays null until the first setupPlayer, so most pause and resume paths do nothing
     * before then.
     */
    public ExoVideoView videoView;
    public ImageView pauseIcon;
    /**
     * Whether the feed counts as shown. onHidden sets it false and onNetworkAvailable sets it
     * true; it gates pull-down refresh, load-more, releasePlayer and onVisibilityChanged.
     */
    public boolean fragmentVisible;
    /**
     * Set from the single-argument onDlnaChanged callback; while true, onVisibilityChanged pauses
     * instead of resuming.
     */
    public boolean isPaused = false;
    /**
     * Makes the mobile-data toast in playAt and setupPlayer appear at most once per fragment
     * instance.
     */
    public boolean wifiWarned = false;
    public TiktokLoadingView loadingView;
    /**
     * Index into spots of the item being played. It is updated after tracking calls so they can
     * compare old and new positions, and several callers index spots with it without a bounds
     * check.
     */
    public int currentPosition = 0;
    /**
     * Chooses the request endpoint and whether titleAppId is sent on every page or on page 0 only;
     * it is also passed to tiktokControl.
     */
    public boolean isJumpIp = true;
    /**
     * Decides what load-more does at the end of data: stop with a toast when true, or restart from
     * page 0 when false.
     */
    public boolean isSteep = false;
    public boolean isSpot = true;
    /**
     * Zero-based page sent as page; it is also multiplied by pageSize in insertAds to find the
     * global position of a page.
     */
    public int currentPage = 0;
    public int pageSize = 12;
    /**
     * When true, pull-down refresh is refused with a toast instead of reloading.
     */
    public boolean isSecondSteep = false;
    public String ipId;
    public String titleAppId;
    public String contentTopicId;
    public String pgcTaskId;
    /**
     * When non-empty, parseResponse inserts ad placeholders, and playing a placeholder loads this
     * ad instead of a video.
     */
    public String adId;
    /**
     * When set, setupPlayer opens this comment dialog on the played spot, unless commentRequested
     * is already true.
     */
    public String commentId;//评论弹窗
    public boolean isRandom = false;
    /**
     * portraitPost, profileUrl, ipName and ipTitle come from the arguments and are used only to
     * fill the error panel.
     */
    public String portraitPost;
    public String profileUrl;
    public String ipName;
    public String ipTitle;


    /**
     * IP ids checked by applyBlockedIps on resume; the list is cleared after each check, whether
     * or not a reload was needed.
     */
    public List<String> blockedIpIds = new ArrayList<>();
    /**
     * titleId of the spot last set up for playback. It is used for the ad scene and for
     * checkPaymentInfo on a refreshVip event, and it is not updated when an ad placeholder is
     * played.
     */
    public String currentTitleId;
    /**
     * Handed to tiktokControl during onFirstShow, so it must be set before that call for the
     * control to see it. onFollowRequest reads the field itself when the last spot is removed.
     */
    public NewTiktokViewControl.SpotActionListener finishListener;
    /**
     * Restored from the count argument when seeded data exists, or filled by requestTotalCount.
     */
    public int totalCount;
    /**
     * Like finishListener, this is copied into tiktokControl in onFirstShow, so it must be set
     * before then.
     */
    public NewTiktokViewControl.InterceptTouchListener interceptListener;
    public int selectedIndex=-1;
    public PageListener listener;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that built the
     * fragment; it delays backgroundRunnable.
     */
    public Handler mainHandler = new Handler();
    /**
     * Posted 1 s after onHidden when background play is on. If the app is in the foreground by
     * then, playback is paused. Otherwise the control is only marked invisible, and only if the
     * preference has since been turned off. The onNetwork callbacks and resumeFromBackground
     * remove it.
     */
    public Runnable backgroundRunnable = () -> {
        if (AppUtils.isAppForeground()) {
            if (videoView != null && tiktokControl != null) {
                videoView.pause();
                tiktokControl.notifyPause();
                if (tiktokControl != null) {
                    tiktokControl.setFragmentVisible(false);
                }
            }
        } else {
            boolean b = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
            if (tiktokControl != null && !b) {
                tiktokControl.setFragmentVisible(false);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiktok_layout_new;
    }


    @Override
    public void onClick(View view) {
        // The search entry opens AdultsearchActivity; the ll_no case below restarts loading.
        switch (view.getId()) {
            case R.id.ll_search:
                AdultsearchActivity.launch(context, "看点", "");
                break;

            // Retry from the empty-state view. If NetworkUtils.isConnected() is false, the refresh is
            // stopped and the loaded state is kept. Otherwise everything restarts from page 0.
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopRefresh();
                    ToastUtil.showToast("无法连接到网络");
                    return;
                }
                // Resets both lists and paging before notifying the adapter, so the page 0
                // response appends to an empty list.
                currentPosition = 0;
                spots.clear();
                allSpots.clear();
                currentPage = 0;
                adapter.notifyDataSetChanged();
                requestSpotList();
                break;
        }
    }

    @Override
    public void initView() {
        // The search row is wired here, while ll_no is wired later in onFirstShow once context
        // exists.
        ll_search.setOnClickListener(this);
        //设置字体
        setTitleFont();
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // Everything below that builds views uses this context, so onFirstShow must run before any
        // of those views are created.
        context = getActivity();


        if (ll_no != null) {
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Full-size layout so the empty state covers the feed; the background colour depends
            // on isFeatureDisabled.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            ll_no.setOnClickListener(this);
        }


        Bundle arguments = getArguments();
        if (arguments != null) {
            isJumpIp = arguments.getBoolean("isJumpIp", true);
            isSteep = arguments.getBoolean("isSteep", false);
            isSpot = arguments.getBoolean("isSpot", true);
            ipId = arguments.getString("ipId");
            titleAppId = arguments.getString("titleAppId");
            isSecondSteep = arguments.getBoolean("isSecondSteep", false);
            isRandom = arguments.getBoolean("isRandom", false);
            contentTopicId = arguments.getString("contentTopicId");
            pgcTaskId = arguments.getString("pgcTaskId");
            adId = arguments.getString("adId");
            // Spot data handed over by CastManager. When it is non-empty, the list is seeded and
            // page, count and position are restored from the arguments, so initRefreshView scrolls
            // to that position instead of requesting page 0.
            List<SpotBean> spotData = CastManager.getInstance().getSpotList();
            if (!CollectionUtils.isEmpty(spotData)) {
                spots.addAll(spotData);
                currentPage = arguments.getInt("page", 0);
                totalCount = arguments.getInt("count", 0);
                currentPosition = arguments.getInt("position", 0);
                for(SpotBean spotBean : spots){
                    // Every seeded URL is queued for preload, without the .mp4 filter that
                    // parseResponse applies.
                    preloadFuture.addPreloadTask(spotBean.getQualityUrl());
                }
            }
            commentId = arguments.getString("commentId");
            portraitPost = arguments.getString("portraitPost");
            profileUrl = arguments.getString("profileUrl");
            ipName = arguments.getString("ipName");
            ipTitle = arguments.getString("ipTitle");
        }
        if (isSpot) {
            adultActivity = (AdultActivity) getActivity();
        }

        // 初始化适配器
        adapter = new VideoAdapter(context, spots);


        // 初始化布局管理器
        pagerLayoutManager = new PagerLayoutManager(context, LinearLayoutManager.VERTICAL);

        pagerLayoutManager.setOnViewPagerListener(new ViewActionListener() {
            @Override
            public void onItemSelected(boolean isSelect, int position, View itemView) {
                // Stops the player only when the item being left is the one currently playing.
                if (currentPosition == position) {
                    //当前播放的视频
                    releasePlayer(itemView);
                }
            }

            @Override
            public void onItemClick(View itemView) {
                // Both branches play currentPosition in the given item view.
                if (currentPosition == 0) {
                    setupPlayer(0, itemView);
                } else {
                    setupPlayer(currentPosition, itemView);
                }
            }

            @Override
            public void onItemToggled(int position, boolean isNext, View itemView) {
                // Settling again on the playing item does nothing, so playback is not restarted.
                if (currentPosition == position) {
                    return;
                }
                //向后切换时 position+2 等于总条数则加载下一页
                if (!noMoreData && position > currentPosition && (position + 2) == spots.size()) {
                    currentPage++;
                    requestSpotList();
                }


                setupPlayer(position, itemView);
            }

            @Override
            public void onClose() {

            }
        });
        recyclerView.setLayoutManager(pagerLayoutManager);
        recyclerView.setAdapter(adapter);
        // 自定义控制器视图
        tiktokControl = new NewTiktokViewControl(context);
        tiktokControl.setTabTitle("沉浸");
        tiktokControl.setJumpIp(isJumpIp);
        tiktokControl.setSecondSteep(isSecondSteep);
        // The listener fields are copied now, so later setter calls do not reach the control.
        tiktokControl.setOnFinishListening(finishListener);
        tiktokControl.setInterceptTouchListening(interceptListener);

        tiktokControl.setPausedCallBack(new NewTiktokViewControl.PausedCallback() {
            @Override
            public void onSpotChanged(SpotBean spot) {
                // Forwards the spot change to trackPlayOpen.
                trackPlayOpen(spot);
            }

            @Override
            public void onDlnaChanged(boolean play, String titleId, String ipId) {
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setIpId(ipId);
                webdialogBean.setPraise(play);
                webdialogBean.setStatus("steepTiktokParise");
                webdialogBean.setTitleId(titleId);
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onBuyRequest(SpotBean data, NewTiktokViewControl.ActionCallback paycallback) {
                // Forwards the buy request with its callback to showContentDialog.
                showContentDialog(data, paycallback);
            }


            @Override
            public void onPlayPause() {
                // Pauses only while the fragment is not shown, so a pause request during normal
                // viewing has no effect.
                if (!fragmentVisible && videoView!=null && tiktokControl!=null){
                    videoView.pause();
                }
            }

            @Override
            public void onCommentClick() {
                showCommentPanel(false);
            }

            @Override
            public void onTitleChanged(String ipId) {
                //更新集合数据
                for (SpotBean spotBean : spots) {
                    // Marks every spot of this IP as followed, then broadcasts tiktokFocus so
                    // other screens and onWebDialogEvent can update.
                    if (ipId.equalsIgnoreCase(spotBean.getIpId())) {
                        spotBean.setFocus(true);
                    }
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setIpId(ipId);
                webdialogBean.setFocus(true);
                webdialogBean.setStatus("tiktokFocus");
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onFollowRequest(SpotBean spot) {
                try {
                    // The player is released before the search, so playback stops even when no
                    // matching spot is found.
                    releaseVideo();
                    //从列表移除当前数据
                    int outIndex = -1;
                    // outIndex ends as the index of the last spot with a matching titleId; -1
                    // means nothing is removed.
                    for (SpotBean spotBean : spots) {
                        if (spot.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            int index = spots.indexOf(spotBean);
                            outIndex = index;
                        }
                    }

                    if (outIndex < 0) {
                        return;
                    }
                    spots.remove(outIndex);

                    adapter.notifyDataSetChanged();

                    // Removing the last spot hands control to finishListener; otherwise the list
                    // moves on to a neighbour.
                    if (CollectionUtils.isEmpty(spots)) {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    } else {
                        if (recyclerView != null) {
                            // The 500 ms delay lets the RecyclerView apply the
                            // notifyDataSetChanged above before scrolling.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: spots A, B, C with currentPosition 1. Removing B
                                    // leaves size 2, so 1 < 2 scrolls to index 1, which is now C.
                                    // Removing C at position 2 leaves size 2, so the list scrolls
                                    // back to index 1. With A, B and B removed at position 1, the
                                    // size becomes 1 and playAt(0) is called directly.
                                    if (currentPosition < spots.size()) {
                                        //判断不是最后一条移除的时候 直接手动播放的是下一条
                                        recyclerView.smoothScrollToPosition(currentPosition);
                                    } else {
                                        if (currentPosition == 1) {
                                            playAt(currentPosition - 1);
                                        } else {
                                            recyclerView.smoothScrollToPosition(currentPosition - 1);
                                        }
                                    }

                                }
                            }, 500);
                        }
                        ToastUtil.showSmallToast("已收到您的反馈，后续将减少为您推荐该内容");
                        // The unlike event carries only the titleId, so listeners must match on
                        // title.
                        WebdialogBean webdialogBean = new WebdialogBean();
                        webdialogBean.setTitleId(spot.getTitleId());
                        webdialogBean.setStatus("unlike");
                        MainThreadHelper.getInstance().post(webdialogBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFullScreenChanged(boolean isFull) {
                // dialogShowing stops a window focus loss from pausing playback while full screen
                // is on.
                dialogShowing = isFull;
            }

            @Override
            public void onDlnaChanged(boolean play) {
                isPaused = play;
            }

            @Override
            public void onBack() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showToast("无法连接到网络");
                    return;
                }
                // Advances to the next item only when it exists; at the last item nothing happens.
                int i = currentPosition + 1;
                if (i < spots.size()) {
                    pagerLayoutManager.requestSelect();
                    recyclerView.smoothScrollToPosition(i);
                }
            }

            @Override
            public void onAlbumClick() {

            }

        });

        // Runs after the control is set up, because initRefreshView may scroll or request data
        // immediately.
        initRefreshView();
        rl_tiktok.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // On regaining focus, playback resumes only if the fragment is shown and the user
                // has not paused the current spot. On losing focus, it pauses unless a full-screen
                // view is active or background play is enabled.
                if (hasFocus) {
                    if (videoView != null && tiktokControl != null) {
                        if (fragmentVisible) {
                            tiktokControl.setFragmentVisible(true);
                            // The size check keeps a stale currentPosition from throwing after the
                            // list is cleared.
                            if(spots.size()>0 && spots.size()>currentPosition) {
                                if (!spots.get(currentPosition).isPause()) {
                                    tiktokControl.updatePlayState();
                                    tiktokControl.notifyResume();
                                }
                            }
                        }
                    }
                } else {
                    boolean b = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
                    if (tiktokControl != null && videoView != null && !dialogShowing && !b) {
                        videoView.pause();
                        tiktokControl.notifyPause();
                        tiktokControl.setFragmentVisible(false);
                    }
                }

            }
        });

    }


    @Override
    public void playSpot(SpotBean data) {
        // Uses child 0 of the RecyclerView; if no child is attached yet, nothing happens.
        View view1 = recyclerView.getChildAt(0);
        if (view1 == null) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) view1.findViewById(R.id.container);
        ViewParent parent = tiktokControl.getParent();
        // A View can have only one parent, so the control is detached from its previous container
        // before addView; otherwise addView would throw IllegalStateException.
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(tiktokControl);
        }
        // Undoes refreshPlayer, which hides the list.
        recyclerView.setVisibility(View.VISIBLE);
        frameLayout.addView(tiktokControl);
        tiktokControl.setVideoData(data);
        tiktokControl.hideBackground();
        loadAdScene(currentTitleId, new AdSceneCallback() {
            @Override
            public void onSceneLoaded(FoodVo spotBean, boolean isLocal) {
                tiktokControl.showPgcAd(spotBean, isLocal);
            }
        });

    }

    @Override
    public void onVideoDataLoaded(MoviVideoData epgVideo) {
        // A null result is ignored and leaves the current pay data in place.
        if (epgVideo != null) {
            tiktokControl.setupPayData(epgVideo);
        }
    }

    @Override
    public void refreshPlayer() {
        recyclerView.setVisibility(View.GONE);
    }


    /**
     * Plays a position through the existing videoView without moving the control or rebinding the
     * player views; onFollowRequest uses it when the scroll target would be index 0.
     */
    private void playAt(int position) {
        try {
            releaseVideo();
            //重置暂停状态
            for (SpotBean spot : spots) {
                spot.setPause(false);
            }

            // The warning appears only on mobile data, when the default setting is enabled, and
            // only once because of wifiWarned.
            if (NetworkUtils.isMobileData()
                    && BesApplication.getInstance().isDefaultEnabled()
                    && !wifiWarned) {
                ToastUtil.showToast("当前为非Wi-Fi环境，请注意流量消耗");
                wifiWarned = true;
            }

            // Ad placeholders only move currentPosition and load the ad; currentTitleId,
            // currentSpot and selection flags keep their earlier values.
            if (spots.get(position).isEvvitraAd() && !TextUtils.isEmpty(adId)) {
                //当前为广告项，加载广告
                currentPosition = position;
                tiktokControl.loadAd(adId);
                return;
            }

            currentTitleId = spots.get(position).getTitleId();
            currentSpot = spots.get(position);
            // Exactly one spot, the one at position, ends with select true.
            for (SpotBean spot : spots) {
                if (position == spots.indexOf(spot)) {
                    spot.setSelect(true);
                } else {
                    spot.setSelect(false);
                }
            }
            String url = spots.get(position).getQualityUrl();
            // For .mp4 sources, the preload task is removed and the URL returned by preloadFuture
            // is stored as downloadQualityUrl; other sources keep their existing values.
            if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(".mp4")) {
                preloadFuture.removePreloadTask(url);
                String p = preloadFuture.getPlayUrl(url);
                spots.get(position).setDownloadQualityUrl(p);
            }
            loadAdScene(currentTitleId, new AdSceneCallback() {
                @Override
                public void onSceneLoaded(FoodVo spotBean, boolean isLocal) {
                    tiktokControl.showPgcAd(spotBean, isLocal);
                }
            });

            tiktokControl.setCurSpeed(1.0f);

            tiktokControl.setVideoData(spots.get(position));
            // Called before currentPosition is updated, so the direction compares against the old
            // index: moving from 3 to 4 passes true.
            trackSwitchVideo(spots, position, position > currentPosition ? true : false);
            currentPosition = position;
            videoView.start();

            if (tiktokControl != null) {
                tiktokControl.setFragmentVisible(fragmentVisible);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放视频资源
     */
    private void setupPlayer(int position, View itemView) {
        // A null item view returns before anything is released.
        if (itemView == null) {
            return;
        }
        try {
            for (SpotBean spot : spots) {
                spot.setPause(false);
            }
            releaseVideo();
            if (NetworkUtils.isMobileData()
                    && BesApplication.getInstance().isDefaultEnabled()
                    && !wifiWarned) {
                ToastUtil.showToast("当前为非Wi-Fi环境，请注意流量消耗");
                wifiWarned = true;
            }
            // The control goes into child 0's container, while videoView, pauseIcon and
            // loadingView are taken from itemView.
            View childAt = recyclerView.getChildAt(0);
            FrameLayout frameLayout = (FrameLayout) childAt.findViewById(R.id.container);
            ViewParent parent = tiktokControl.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(tiktokControl);
            }
            frameLayout.addView(tiktokControl);

            // Same ad-placeholder handling as in playAt; the control is already attached to the
            // container, but no player views are rebound.
            if (spots.get(position).isEvvitraAd() && !TextUtils.isEmpty(adId)) {
                //当前为广告项，加载广告
                currentPosition = position;
                tiktokControl.loadAd(adId);
                return;
            }
            String url = spots.get(position).getQualityUrl();
            if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(".mp4")) {
                preloadFuture.removePreloadTask(url);
                String p = preloadFuture.getPlayUrl(url);
                spots.get(position).setDownloadQualityUrl(p);
            }

            currentTitleId = spots.get(position).getTitleId();
            currentSpot = spots.get(position);
            loadAdScene(spots.get(position).getTitleId(), new AdSceneCallback() {
                @Override
                public void onSceneLoaded(FoodVo spotBean, boolean isLocal) {
                    tiktokControl.showPgcAd(spotBean, isLocal);
                }
            });

            tiktokControl.setCurSpeed(1.0f);
            tiktokControl.setVideoData(spots.get(position));
            trackSwitchVideo(spots, position, position > currentPosition);
            currentPosition = position;
            // Resets the per-play statistics that collectPlayRecord reads later: finished false,
            // duration 0, start time now.
            SpotBean spotBean = spots.get(position);
            spotBean.setPlayFinish(false);
            spotBean.setPlayDuration(0.0);
            spotBean.setTime(DateUtil.getNowTimestamp());
            //初始化播放器
            videoView = itemView.findViewById(R.id.video_view);
            pauseIcon = itemView.findViewById(R.id.icon_pause);
            pauseIcon.setVisibility(View.GONE);
            loadingView = itemView.findViewById(R.id.animator_iv);
            //开始播放
            videoView.start();

            if (tiktokControl != null) {
                tiktokControl.setFragmentVisible(fragmentVisible);
            }
            //显示评论
            if (!TextUtils.isEmpty(commentId) && !commentRequested) {
                currentSpot.setCommentId(commentId);
                showCommentDialog(commentId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports play-close for spots[currentPosition] with the control's length and position, then
     * stops and releases the player. Callers run it before changing currentPosition, so the report
     * belongs to the item being left.
     */
    public void releaseVideo() {
        if (videoView != null) {
            if (tiktokControl != null && !CollectionUtils.isEmpty(spots) && spots.size() > currentPosition) {
                try {
                    trackPlayClose(spots.get(currentPosition), tiktokControl.getPlay_length(), tiktokControl.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            videoView.stopPlayback();
            videoView.release();
        }
    }


    /**
     * 页面释放资源
     */
    private void releasePlayer(View itemView) {
        // Does nothing for a null view or while the fragment is hidden. It stops but does not
        // release the player, and reports the played duration first.
        if (itemView == null) {
            return;
        }
        if (!fragmentVisible) {
            return;
        }
        if (videoView != null) {
            reportPlayDurationAt(spots, currentPosition, videoView);
            videoView.stopPlayback();
        }

        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }

        if (pauseIcon != null) {
            pauseIcon.setVisibility(View.GONE);
        }
    }


    private void savePlayProgress() {
        // An empty list or stale index throws here and is only logged, so no progress is reported.
        try {
            reportPlayDuration(spots.get(currentPosition), videoView);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    //下拉
    private void initRefreshView() {
        // Keeps the header shown for 1000 ms after a refresh ends.
        xRefreshView.setPinnedTime(1000);

        xRefreshView.setMoveForHorizontal(true);

        xRefreshView.setPullLoadEnable(true);
        // With auto load-more, reaching the footer calls onLoadMore without an extra pull.
        xRefreshView.setAutoLoadMore(true);
        SpotXRefreshViewHeaderHome headerView = new SpotXRefreshViewHeaderHome(context);
        xRefreshView.setCustomHeaderView(headerView);

        SpotXRefreshViewFooter footerView = new SpotXRefreshViewFooter(context);
        xRefreshView.setCustomFooterView(footerView);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down only reloads while the fragment is shown; a missing network or a
                // second-level feed stops it with a toast.
                if (xRefreshView != null && fragmentVisible) {
                    if (!NetworkUtils.isConnected()) {
                        xRefreshView.stopRefresh();
                        ToastUtil.showToast("无法连接到网络");
                        return;
                    }
                    if (isSecondSteep) {
                        xRefreshView.stopRefresh();
                        ToastUtil.showToast("当前已经是第一条视频");
                        return;
                    }


                    // Same full reset as the empty-state retry in onClick.
                    currentPosition = 0;
                    spots.clear();
                    allSpots.clear();
                    currentPage = 0;
                    adapter.notifyDataSetChanged();
                    requestSpotList();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (!fragmentVisible) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopLoadMore();
                    ToastUtil.showToast("无法连接到网络");
                    return;
                }

                // At the end of data, isSteep stops loading. Otherwise paging restarts at page 0
                // without clearing spots, so the first page is appended again and the feed
                // repeats.
                if (noMoreData) {
                    if (isSteep) {
                        xRefreshView.stopLoadMore();
                        ToastUtil.showSmallToast("当前已经是最后一条视频了");
                        return;
                    } else {
                        currentPage = 0;
                        requestSpotList();
                        return;
                    }
                }

                currentPage++;
                requestSpotList();
            }


        });
        // Seeded data from onFirstShow is shown at the restored position; otherwise the first page
        // is requested here.
        if (!CollectionUtils.isEmpty(spots)) {
            scrollToPosition(currentPosition);
        } else {
            requestSpotList();
        }
    }

    public void scrollToPosition(int position) {
        // Scrolls, then aligns the item to offset 0 so the page is not shown part-way; the cast
        // requires a LinearLayoutManager subclass.
        recyclerView.scrollToPosition(position);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * The parameter shadows the field; the record is built for spots at the given index.
     */
    private void collectPlayRecord(int currentPosition) {
        if (spots.size() == 0) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showToast("无法连接到网络");
            return;
        }
        if (spots.size() > 0) {
            SpotBean spot = spots.get(currentPosition);
            SpotUploadBean bean = new SpotUploadBean();
            // A finished play reports the full duration; otherwise the played duration is
            // truncated to int, so 12.9 becomes 12.
            if (spot.isPlayFinish()) {
                bean.setPlayDuration(spot.getDuration());
            } else {
                bean.setPlayDuration((int) spot.getPlayDuration());
            }

            bean.setTime(spot.getTime());
            bean.setTitleId(spot.getTitleId());
            // Missing ids and timestamps are sent as empty strings rather than null.
            bean.setContentId(TextUtils.isEmpty(spot.getJumpId()) ? "" : spot.getJumpId());
            bean.setStartTimestamp(TextUtils.isEmpty(spot.getStartTimestamp()) ? "" : spot.getStartTimestamp());
            bean.setEndTimestamp(TextUtils.isEmpty(spot.getEndTimestamp()) ? "" : spot.getEndTimestamp());
            uploadBeans.add(bean);
            if (uploadBeans.size() >= 10) {
                reportHighlights();
            }
        }
    }

    // 组装看点播放记录上报参数
    private void reportHighlights() {
        Map<String, Object> map = new HashMap<>();
        map.put("data", JSON.toJSONString(uploadBeans));
        map.put("index", "highlight_focus");
    }


    private void setTitleFont() {

        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    /**
     * Set true when a page after 0 comes back empty, and false whenever a non-empty page arrives;
     * it blocks the pager-triggered load and changes load-more.
     */
    public boolean noMoreData;

    private void requestSpotList() {
        // A fresh start at page 0 clears hasSwitched.
        if (currentPage == 0) {
            hasSwitched = false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("limit", pageSize);
        if (!TextUtils.isEmpty(ipId)) {
            params.put("ipId", ipId);
        }
        // titleAppId is dropped once the error panel has been shown. Otherwise, with isJumpIp it
        // is sent on page 0 only, and without isJumpIp it is sent on every page.
        if (!TextUtils.isEmpty(titleAppId) && !errorShown) {
            if (isJumpIp) {
                if (currentPage == 0) {
                    params.put("titleAppId", titleAppId);
                }
            } else {
                params.put("titleAppId", titleAppId);
            }
        }

        if (!TextUtils.isEmpty(contentTopicId)) {
            params.put("contentTopicId", contentTopicId);
        }
        if (!TextUtils.isEmpty(pgcTaskId)) {
            params.put("pgcTaskId", pgcTaskId);
        }
        String url = "";
        // isJumpIp picks which of the two list endpoints is called; needRandom is always sent as
        // 0.
        if (isJumpIp) {
            url = "https://video-api.example/cms/api/pgcPage/ipMedia/player";
        } else {
            url = "https://video-api.example/cms/api/pgc/ipMediaList";
        }
        params.put("needRandom", "0");

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onFail(String errorCode) {
                try {
                    // Both refresh and load-more indicators are stopped, because either may have
                    // started the request.
                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                    }
                    // One specific error code opens the error panel, but only the first time;
                    // every other failure shows the generic empty state in error mode.
                    if ("C0072".equalsIgnoreCase(errorCode) && !errorShown) {
                        showErrorPanel();
                    } else {
                        if (ll_no != null) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                            tv_no.setText("出错了，请稍后再试～");
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String response) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                // A non-empty body hides both the empty state and the error panel before parsing;
                // an empty body shows the empty state in no-data mode.
                if (!TextUtils.isEmpty(response)) {

                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }

                    if (rl_error_control != null) {
                        rl_error_control.setVisibility(View.GONE);
                    }

                    parseResponse(response);
                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Always queries the list endpoint with the current page and size and reads count from the
     * response; failures are ignored and totalCount keeps its value.
     */
    private void requestTotalCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("limit", pageSize);
        ApiRequest.postJsonFiltered(false, "https://video-api.example/cms/api/pgc/ipMediaList", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    SpotBean entity = new Gson().fromJson(response, SpotBean.class);
                    totalCount = entity.count;
                }
            }

            @Override
            public void onFail(String errorCode) {
            }
        });
    }


    /**
     * Number of countdown ticks shown by retryRunnable.
     */
    public int retryCount = 0;
    public Handler retryHandler = new Handler();
    /**
     * Ticks once per second after showErrorPanel starts it. The first tick shows 4 and the fifth
     * shows 0; at the fifth tick the panel is hidden and the list is requested again.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            if (tv_error_time != null) {
                tv_error_time.setText("抱歉，该视频暂时无法播放。即将为您播放下一个视频（" + (5 - retryCount) + "S）");
            }

            if (retryCount >= 5) {
                if (rl_error_control != null) {
                    rl_error_control.setVisibility(View.GONE);
                    requestSpotList();
                    retryHandler.removeCallbacks(this);
                    return;
                }
            }
            retryHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Set by showErrorPanel; it keeps the panel from showing again and leaves titleAppId out of
     * later requests.
     */
    public boolean errorShown;

    private void showErrorPanel() {
        try {
            rl_error_control.setVisibility(View.VISIBLE);
            errorShown = true;
            // Each field is filled only when its argument is non-empty, so unset values leave the
            // layout defaults.
            if (!TextUtils.isEmpty(portraitPost)) {
                ImageLoader.loadImage(getContext(), iv_error_bg, portraitPost);
            }
            if (!TextUtils.isEmpty(ipName)) {
                tv_error_ip_title.setText(ipName);
            }
            if (!TextUtils.isEmpty(ipTitle)) {
                tv_error_title.setText(ipTitle);
            }
            if (!TextUtils.isEmpty(profileUrl)) {
                ImageLoader.loadImage(getContext(), iv_error_ip_header, profileUrl);
            }
            retryHandler.postDelayed(retryRunnable, 1000); // 1秒后开始倒计时
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseResponse(String json) {
        // The response is parsed as a SpotBean whose dt field carries the page items.
        SpotBean dt = new Gson().fromJson(json, SpotBean.class);
        if (CollectionUtils.isEmpty((Collection) dt.dt)) {
            // An empty page 0 shows the no-content state and leaves noMoreData unchanged; an empty
            // later page sets noMoreData.
            if (ll_no != null && currentPage == 0) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                tv_no.setText("这里空空如也，去其他地方转转吧～");
                ll_no.setVisibility(View.VISIBLE);
            }else{
                noMoreData=true;
            }
            return;
        } else {
            noMoreData=false;

        }
        // Placeholders are inserted before the page is added, so spots and allSpots get the same
        // items.
        if (!TextUtils.isEmpty(adId) ) {//当前页需要插入广告
            List<SpotBean> spotBeans = insertAds((List<SpotBean>) dt.dt);
            spots.addAll(spotBeans);
            allSpots.addAll(spotBeans);
        } else {
            spots.addAll((List<SpotBean>) dt.dt);
            allSpots.addAll((List<SpotBean>) dt.dt);
        }
        adapter.notifyDataSetChanged();
        if (isSpot) {
            // Always shows the first spot of the whole list, not of the new page.
            adultActivity.showSpotInfo(spots.get(0));
        }

        //预加载列表中的mp4视频
        for(SpotBean spotBean : spots) {
            String qualityUrl = spotBean.getQualityUrl();
            if (!TextUtils.isEmpty(qualityUrl) && qualityUrl.toLowerCase().contains(".mp4")) {
                preloadFuture.addPreloadTask(qualityUrl);
            }
        }
    }

    //按全局位置插入广告项，第一个在位置2，之后每隔7条插入一个
    private List<SpotBean> insertAds(List<SpotBean> dt){
        List<SpotBean> realTemp=new ArrayList<>();
        realTemp.addAll(dt);
        // Example: page 0 with 12 items gets placeholders at indexes 2 and 9, for 14 in total.
        // Page 1 starts at position 12 and continues the spacing, so it gets them at indexes 4
        // and 11.
        int curPos=currentPage*pageSize;
        // Rounds curPos up to the next slot of the form 2 + 7k. For curPos 12, (12 - 2 + 6) / 7 *
        // 7 is 14, giving slot 16; for curPos 0 the first slot is 2.
        int nextAdPos=curPos<=2?2:2+(curPos-2+6)/7*7;
        for(int i=0;i<dt.size();i++){
            int pos=curPos+i;
            if(pos>=nextAdPos){
                // A placeholder only has the ad flag set, with no titleId or ipId, so title and IP
                // matching elsewhere skips it.
                SpotBean spot = new SpotBean();
                spot.setEvvitraAd(true);
                realTemp.add(i,spot);
                // The next placeholder goes 7 source items later.
                pos+=7;
                nextAdPos=pos;
            }
        }
        return realTemp;
    }


    public void resumeVideo() {
        // resumeVideo and pauseVideo do nothing before the first setupPlayer sets videoView.
        if (videoView != null) {
            videoView.start();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Progress is saved while currentPosition still points at the playing item, before
        // visibility is cleared.
        savePlayProgress();
        fragmentVisible = false;
        xRefreshView.stopRefresh();
        boolean b = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
        if (!b) {
            if (tiktokControl != null && videoView != null) {
                videoView.pause();
                tiktokControl.notifyPause();
                tiktokControl.setFragmentVisible(false);
            }
        } else {
            // With background play on, the decision is delayed by 1 s through backgroundRunnable
            // instead of pausing now.
            mainHandler.postDelayed(backgroundRunnable, 1000);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Marks the fragment shown unconditionally, even when no player exists yet.
        fragmentVisible = true;
        try {
            //前台播放逻辑
            mainHandler.removeCallbacks(backgroundRunnable);

            if (videoView != null && tiktokControl != null) {
                tiktokControl.setTabTitle("沉浸");
                tiktokControl.setFragmentVisible(true);
                // With items, playback resumes unless the spot was paused by the user or a local
                // ad is playing. With no items, paging restarts, but only when videoView and
                // tiktokControl already exist.
                if (spots.size() > 0) {
                    if (!spots.get(currentPosition).isPause() && !CastManager.getInstance().hasLocalAd()) {//如果已经暂停不继续执行 或者正在播放广告
                        applyBlockedIps();
                        tiktokControl.notifyResume();
                    }
                } else {
                    currentPosition = 0;
                    requestSpotList();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, including a stale currentPosition, ends in xRefreshView.startRefresh().
            xRefreshView.startRefresh();
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showToast("无法连接到网络");
        }
    }

    /**
     * 应用需要屏蔽的IP。
     */
    private void applyBlockedIps() {
        //判定是否有需要屏蔽的同IP，如果有，清空当前列表并重新请求
        if (CollectionUtils.isEmpty(blockedIpIds)) {
            // With nothing to block, the control only refreshes its play state and function views.
            if (tiktokControl != null) {
                tiktokControl.updatePlayState();
                tiktokControl.refreshFunctionView();
            }
        } else {
            boolean needRefresh = false;
            for (SpotBean spotBean : spots) {
                if (!TextUtils.isEmpty(spotBean.getIpId())) {
                    if (blockedIpIds.contains(spotBean.getIpId())) {
                        needRefresh = true;
                        break;
                    }
                }
            }
            // A single spot from a blocked IP reloads the whole feed from page 0; the caller still
            // calls notifyResume afterwards.
            if (needRefresh) {
                spots.clear();
                allSpots.clear();
                currentPage = 0;
                currentPosition = 0;
                adapter.notifyDataSetChanged();
                requestSpotList();
            }
            blockedIpIds.clear();
        }
    }


    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        // Acts only when NetworkUtils.isConnected() is false. Playback resumes only if the user can see the
        // fragment.
        if(NetworkUtils.isConnected()) {
            return;
        }
        try {
            //前台播放逻辑
            mainHandler.removeCallbacks(backgroundRunnable);

            if (tiktokControl != null) {
                tiktokControl.setTabTitle("沉浸");
                // Playback is resumed only if isUserVisible() is true and a player exists;
                // fragmentVisible is set only in that case.
                if (isUserVisible() && videoView != null) {
                    fragmentVisible = true;
                    tiktokControl.setFragmentVisible(true);
                    if (spots.size() > 0) {
                        if (!spots.get(currentPosition).isPause()) {
                            applyBlockedIps();
                            tiktokControl.notifyResume();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            xRefreshView.startRefresh();
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showToast("无法连接到网络");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Progress is saved before releaseVideo, so reportPlayDuration still sees the player
        // before it is released.
        savePlayProgress();
        releaseVideo();
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
    }

    public void setFinishListener(NewTiktokViewControl.SpotActionListener finishListener) {
        this.finishListener = finishListener;
    }

    public NewTiktokViewControl.SpotActionListener getOnFinishListener() {
        return finishListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the control's progress is reset here; the player itself is released in onDetach.
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
    }

    public NewTiktokViewControl.InterceptTouchListener getInterceptListener() {
        return interceptListener;
    }

    public void setInterceptListener(NewTiktokViewControl.InterceptTouchListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    /**
     * Every event is ignored while NetworkUtils.isConnected() is false. Each status is checked
     * independently, so one event may match several branches.
     */
    @Subscribe
    public void onWebDialogEvent(WebdialogBean webdialogBean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showToast("无法连接到网络");
            return;
        }
        // refreshVip rechecks payment for currentTitleId, not the matching spot's title, 200 ms
        // later and at most once per event, if any spot belongs to that IP.
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getIpId()) && "refreshVip".equalsIgnoreCase(webdialogBean.getStatus())) {
            for (SpotBean spotBean : spots) {
                if (!TextUtils.isEmpty(webdialogBean.getIpId()) && webdialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())) {
                    new android.os.Handler().postDelayed(new Runnable() {

                        @Override

                        public void run() {

                            checkPaymentInfo(currentTitleId);
                        }

                    }, 200);
                    break;
                }
            }
        }
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && "pariseFocus".equalsIgnoreCase(webdialogBean.getStatus())) {
            // PraiseFocusTask applies the event's praise map and focus after 500 ms.
            new Handler().postDelayed(new PraiseFocusTask(this,webdialogBean), 500);

        }
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getIpId()) && "tiktokFocus".equalsIgnoreCase(webdialogBean.getStatus())) {
            for (SpotBean spotBean : spots) {
                // The follow state goes to the control 200 ms later, once per event; if the
                // control is null, the loop continues without posting.
                if (!TextUtils.isEmpty(webdialogBean.getIpId()) && webdialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())) {
                    if (tiktokControl != null) {
                        new android.os.Handler().postDelayed(new Runnable() {

                            @Override

                            public void run() {

                                tiktokControl.setFollowState(webdialogBean.isFocus());
                            }

                        }, 200);
                        break;
                    }
                }
            }
        }
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getTitleId())) {
            // Only the first spot with that titleId is updated, and the control is refreshed only
            // if that spot is the one playing.
            if ("praisesuccess".equals(webdialogBean.getStatus())) {
                for (SpotBean spotBean : spots) {
                    if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                        spotBean.setPraise(true);
                        int index = spots.indexOf(spotBean);
                        if (currentPosition == index && tiktokControl != null) {
                            tiktokControl.setSpotData(spotBean,true);
                        }
                        break;
                    }
                }
            } else if ("cancelpraisesuccess".equals(webdialogBean.getStatus())) {
                for (SpotBean spotBean : spots) {
                    if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                        spotBean.setPraise(false);
                        int index = spots.indexOf(spotBean);
                        if (currentPosition == index && tiktokControl != null) {
                            tiktokControl.setSpotData(spotBean,false);
                        }
                        break;
                    }
                }
            }
        }
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getTitleId())) {
            // Unlike the branch above, every spot with the titleId is updated, and the praise
            // value follows the event in both directions.
            if ("albumTiktokParise".equals(webdialogBean.getStatus()) || "steepTiktokParise".equals(webdialogBean.getStatus())) {
                for (SpotBean spotBean : spots) {
                    if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                        spotBean.setPraise(webdialogBean.isPraise());
                        if (webdialogBean.isPraise()) {
                            spotBean.setPraise(true);
                            int index = spots.indexOf(spotBean);
                            if (currentPosition == index && tiktokControl != null) {
                                tiktokControl.setSpotData(spotBean,true);
                            }
                        } else {
                            spotBean.setPraise(false);
                            int index = spots.indexOf(spotBean);
                            if (currentPosition == index && tiktokControl != null) {
                                tiktokControl.setSpotData(spotBean,false);
                            }
                        }
                    }
                }

            }
        }
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getIpId())) {
            // Every spot of the IP is updated, then the whole adapter is refreshed.
            if ("addfollowsuccess".equals(webdialogBean.getStatus())) {
                for (SpotBean spotBean : spots) {
                    // Spots without an ipId, such as ad placeholders, never match.
                    if (webdialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())) {
                        spotBean.setFocus(true);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if ("delfollowsuccess".equals(webdialogBean.getStatus())) {
                for (SpotBean spotBean : spots) {
                    if (webdialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())) {
                        spotBean.setFocus(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }

        // For pay type 2 and events addressed to the control's class, success settles the
        // control's current title and any other status cancels it.
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getWxpaystaus()) && webdialogBean.getClassname().equals(NewTiktokViewControl.class.getName()) && webdialogBean.getPaytype() == 2) {
            if (webdialogBean.getWxpaystaus().equals("wxpaysuccess")) {
                if (tiktokControl != null) {
                    tiktokControl.onPaySuccess(tiktokControl.getTitleId());
                }
            } else {
                if (tiktokControl != null) {
                    tiktokControl.onPayCancelled(tiktokControl.getTitleId());
                }
            }
        }
        // A joint VIP success for the control's class also settles the current title.
        if (webdialogBean != null && "success".equals(webdialogBean.getJointVipStatus()) && webdialogBean.getClassname().equals(NewTiktokViewControl.class.getName())) {
            if (tiktokControl != null) {
                tiktokControl.onPaySuccess(tiktokControl.getTitleId());
            }
        }
        // For pay type 4, success triggers a payment check for the current title, and a failure
        // changes nothing.
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getWxpaystaus()) && webdialogBean.getClassname().equals(NewTiktokViewControl.class.getName()) && webdialogBean.getPaytype() == 4) {
            if ("wxpaysuccess".equals(webdialogBean.getWxpaystaus())) {
                if (tiktokControl != null) {
                    tiktokControl.checkPayForTitle(tiktokControl.getTitleId());
                }
            } else if ("wxpayfail".equals(webdialogBean.getWxpaystaus())) {

            }
        }


    }

    public void onVisibilityChanged(boolean isVisible) {
        // Does nothing without a network or while the fragment is hidden; otherwise it resumes
        // only when visible and isPaused is false.
        if(!NetworkUtils.isConnected()) {
            return;
        }
        if (fragmentVisible) {
            if (videoView != null) {
                if (isVisible && !isPaused) {
                    videoView.resume();
                } else {
                    videoView.pause();
                }
            }
        }
    }

    public void finishRefresh() {
        // Starts an XRefreshView refresh, which runs onRefresh above, but only while the fragment
        // is shown.
        if (fragmentVisible) {
            xRefreshView.startRefresh();
        }
    }



    public void resumeFromBackground() {
        try {

            mainHandler.removeCallbacks(backgroundRunnable);

            if (tiktokControl != null) {
                // When the fragment is not visible to the user or has no player, a refresh is
                // started instead of resuming; exceptions also fall back to a refresh.
                if (isUserVisible() && videoView != null) {
                    fragmentVisible = true;
                    tiktokControl.setFragmentVisible(true);
                    if (spots.size() > 0) {
                        if (!spots.get(currentPosition).isPause()) {
                            videoView.resume();
                            tiktokControl.notifyResume();
                        }
                    }
                } else {
                    xRefreshView.startRefresh();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            xRefreshView.startRefresh();
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showToast("无法连接到网络");
        }
    }

    public PageListener getPageListener() {
        return listener;
    }

    public void setPageListener(PageListener listener) {
        this.listener = listener;
    }

    public interface PageListener {

        void onPageSelected();

        void onPageReleased();

    }


}
