/*
 * Shows a vertically paged feed of short video items fetched from the server a page at a time, and
 * plays whichever item is snapped into view. Each response is appended both to spotList, which the
 * adapter displays, and to loadedSpots, whose size picks the next entry of indexList to request.
 * When the pager reports a new current item, startPlayAt stops the previous player, moves the
 * single shared tiktokControl overlay into that item's container and starts its ExoVideoView;
 * currentIndex tracks that item. Visibility, window focus, network callbacks and a background-play
 * preference decide when playback pauses or resumes. WebdialogBean bus events keep praise, follow
 * and payment state in step with other screens.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.databean.SpotRecommendBean;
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
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;
import player.callback.ViewActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiktokRecommendFragment extends BaseTiktokSpotFragment implements View.OnClickListener{
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.rl_tiktok)
    public RelativeLayout rl_tiktok;
    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;

    /**
     * Set to the host activity in onFirstShow. The adapter, layout manager, refresh header and
     * footer, and the search launch in onClick all use it, so it is null before that call.
     */
    public Context context;
    public VideoAdapter adapter;
    public PagerLayoutManager layoutManager;
    /**
     * The adapter is built over this same list instance, so every clear, add or remove here must
     * be followed by notifyDataSetChanged to keep the pager consistent.
     */
    public List<SpotBean> spotList = new ArrayList<SpotBean>();
    /**
     * Changes only by being cleared or appended to. onFollowRequest removes items from spotList
     * but not from here, so removals never shift the page computation.
     */
    public List<SpotBean> loadedSpots = new ArrayList<SpotBean>();//按每页10条计算加载更多时请求的页
    /**
     * Total item count from the latest response. When loadedSpots.size() equals it, load-more
     * stops using indexList[request_page] and asks with lastIndex instead.
     */
    public int mediaCount;
    /**
     * Page indices from the most recent response parsed with page == -1. Entry k is sent as
     * "index" for page k, and the last entry is sent as "lastIndex" once the pages run out.
     */
    public int[] indexList;
    /**
     * Filled by collectPlayRecord. uploadPlayRecords serializes the whole list once it holds 10 or
     * more records.
     */
    public List<SpotUploadBean> uploadBeans = new ArrayList<>();
    /**
     * Position in spotList of the item currently playing. Pull-to-refresh and the empty-state
     * retry reset it to 0, and startPlayAt updates it only after trackSwitchVideo has compared it
     * with the new position.
     */
    public int currentIndex = 0;
    /**
     * Player view of the current item, looked up in startPlayAt. It still points at the old item
     * after a scroll until the next startPlayAt replaces it.
     */
    public ExoVideoView videoView;
    public ImageView pauseIcon;
    /**
     * Set true by onNetworkAvailable, onNetworkUnavailable and resumePlayback, and false by
     * onHidden. While it is false, refresh, load-more, releasePlayerView, refreshPlayer, playSpot
     * and toggleVideoPlayback do nothing.
     */
    public boolean fragmentVisible;
    public TiktokLoadingView loadingView;
    /**
     * Mirrors the flag from onDlnaChanged(boolean). While it is true, toggleVideoPlayback(true)
     * pauses instead of resuming.
     */
    public boolean paused = false;
    /**
     * Makes the mobile-data toast in startPlayAt appear at most once per fragment instance.
     */
    public boolean wifiWarned = false;
    /**
     * Read from the "isJumpIp" argument in onFirstShow, defaulting to true, and passed to
     * tiktokControl.
     */
    public boolean jumpIp = true;
    //退出
    public NewTiktokViewControl.SpotActionListener finishListener;
    //滑动事件
    public NewTiktokViewControl.InterceptTouchListener interceptListener;
    /**
     * Cast from getActivity(), so a host of any other type throws ClassCastException in
     * onFirstShow. parseSpotResponse passes it the first item after each page.
     */
    public AdultActivity adultActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiktok_layout_new;
    }

    @Override
    public void initView() {
        ll_search.setOnClickListener(this);
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    /**
     * startRefresh leads to the listener's onRefresh, which checks fragmentVisible again before
     * clearing and reloading.
     */
    public void autoRefresh(){
        if(fragmentVisible) xRefreshView.startRefresh();
    }

    /**
     * Builds the adapter, the pager listener, the shared control and the focus listener, then
     * calls initRefreshView, which issues the first request with loadSpots(-1, -1). finishListener
     * and interceptListener are copied into the control here, so their setters only take effect if
     * called before this method.
     */
    @Override
    public void onFirstShow() {
        super.onFirstShow();
        context = getActivity();
        if (ll_no != null) {
            // The empty state covers the whole layout.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The empty state's background colour depends on isFeatureDisabled. Its click listener
            // makes it a retry button, handled in onClick.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BesApplication.getInstance().isFeatureDisabled()?R.color.black18:R.color.message_list_btn));
            ll_no.setOnClickListener(this);
        }
        Bundle arguments = getArguments();
        if (null != arguments) {
            jumpIp = arguments.getBoolean("isJumpIp",true);
        }
        adultActivity = (AdultActivity) getActivity();
        adapter = new VideoAdapter(context, spotList);
        layoutManager = new PagerLayoutManager(context, LinearLayoutManager.VERTICAL);
        layoutManager.setOnViewPagerListener(new ViewActionListener() {
            @Override
            public void onItemClick(View v) {
                // Both branches start playback of the item at currentIndex on the clicked view.
                if (currentIndex == 0) {
                    startPlayAt(0, v);
                } else {
                    startPlayAt(currentIndex, v);
                }
            }
            @Override
            public void onItemToggled(int pos, boolean isFirstCompletelyVisible, View ic) {
                // Returning early for the item already playing keeps the player from restarting
                // when the pager reports the same position again.
                if (currentIndex == pos) return;
                startPlayAt(pos, ic);
                // The recorded position is what the load-more callback onLoadMore() compares
                // against spotList.size() - 1.
                CastManager.getInstance().setCastStatus(pos);
                // Prefetches when the new position is the second to last item, for example pos 8
                // with 10 items because 8 + 2 == 10, or when loadedSpots holds exactly one item.
                if ((pos + 2 == spotList.size()) || loadedSpots.size() == 1) {
                    // request_page is loadedSpots.size() divided by 10, rounded up. For example,
                    // 10 loaded gives page 1, 15 gives 2 and 0 gives 0.
                    int request_page = 0;
                    if (loadedSpots.size() % 10 == 0) request_page = loadedSpots.size() / 10;
                    else request_page = loadedSpots.size() / 10 + 1;
                    // With indexList of length 3 and mediaCount 50: 20 loaded gives request_page 2
                    // and requests indexList[2]. 30 loaded gives request_page 3, which is past the
                    // end, so the request falls back to lastIndex with indexList[2].
                    if (loadedSpots.size() != mediaCount && indexList.length != 0) {
                        if (indexList.length > request_page) {
                            loadSpots(indexList[request_page], -1);
                        } else {
                            // With page -1, parseSpotResponse treats this response as a first
                            // page: it replaces indexList and restarts loadedSpots from the new
                            // items, while spotList keeps growing.
                            loadSpots(-1, indexList[indexList.length - 1]);
                        }
                    } else if (indexList.length != 0) {
                        loadSpots(-1, indexList[indexList.length - 1]);
                    }
                }
            }
            @Override
            public void onItemSelected(boolean isBottom, int position, View itemView) {
                // Stops the player only when the reported position is the one playing, so
                // callbacks for other positions leave playback alone.
                if (currentIndex != position) return;
                releasePlayerView(itemView);
            }
            @Override
            public void onClose() {
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // One control instance serves every item. startPlayAt and playSpot detach it from its
        // current parent before adding it to the current item's container.
        tiktokControl = new NewTiktokViewControl(context);
        tiktokControl.setTabTitle("推荐");
        tiktokControl.setOnFinishListening(finishListener);
        tiktokControl.setJumpIp(jumpIp);
        tiktokControl.setInterceptTouchListening(interceptListener);
        tiktokControl.setPausedCallBack(new NewTiktokViewControl.PausedCallback() {
            @Override
            public void onTitleChanged(String name) {
                // The name is compared with each item's ipId, and every item from that ipId is
                // marked followed. The "tiktokFocus" event posted next is the status onWebEvent
                // uses to update the control's follow state.
                for (SpotBean spotBean : spotList){
                    if (name.equalsIgnoreCase(spotBean.getIpId())){
                        spotBean.setFocus(true);
                    }
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setIpId(name);
                webdialogBean.setFocus(true);
                webdialogBean.setStatus("tiktokFocus");
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onSpotChanged(SpotBean bean) {
                // Forwards the control's change of item to the play-open tracking in the base
                // class.
                trackPlayOpen(bean);
            }

            @Override
            public void onAlbumClick() {

            }

            @Override
            public void onDlnaChanged(boolean praise, String titleId,String name) {
                // Broadcasts a "tiktokParise" event. onWebEvent's praise branch applies it to
                // every item with the same titleId.
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setIpId(name);
                webdialogBean.setPraise(praise);
                webdialogBean.setStatus("tiktokParise");
                webdialogBean.setTitleId(titleId);
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onBack() {
                // Advances to the next item only when online and when one exists. On the last item
                // nothing happens.
                if (!NetworkUtils.isConnected()){
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                int nextPos = currentIndex + 1;
                if ((nextPos) < spotList.size()) {
                    layoutManager.requestSelect();
                    recyclerView.smoothScrollToPosition(nextPos);
                }
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                // While true, losing window focus does not pause playback; see the focus listener
                // below.
                dialogShowing = isFullScreen;
            }

            @Override
            public void onPlayPause() {
                // Pauses only when the fragment is not visible. While visible, the request is
                // ignored.
                if (!fragmentVisible && (videoView!=null
                ) && (tiktokControl !=null)) {
                    videoView.pause();
                }
            }

            @Override
            public void onCommentClick() {
                showCommentPanel(false);
            }

            @Override
            public void onDlnaChanged(boolean isDlna) {
                paused = isDlna;
            }

            @Override
            public void onBuyRequest(SpotBean spotBean,NewTiktokViewControl.ActionCallback callback) {
                showContentDialog(spotBean, callback);
            }

            @Override
            public void onFollowRequest(SpotBean spotBean) {
                // Only one item is removed even if several share the titleId. A null titleId
                // throws inside the try block, so nothing is removed and no event is sent.
                int index = -1;
                try {
                    for (SpotBean bean:spotList){
                        if (bean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())){
                            index = spotList.indexOf(bean);
                        }
                    }
                    if (index >= 0) {
                        spotList.remove(index);
                        adapter.notifyDataSetChanged();
                        // currentIndex keeps its value after the removal. For example, removing
                        // item 4 of 5 while currentIndex is 4 leaves 4 items, so the scroll goes
                        // to 3.
                        if (currentIndex < spotList.size()) {
                            recyclerView.smoothScrollToPosition(currentIndex);
                        } else {
                            recyclerView.smoothScrollToPosition(currentIndex - 1);
                        }
                        ToastUtil.showSmallToast("已收到您的反馈，后续将减少为您推荐该内容");
                        WebdialogBean webdialogBean = new WebdialogBean();
                        webdialogBean.setTitleId(spotBean.getTitleId());
                        // The "unlike" event is posted only after the item has actually been
                        // removed from the list.
                        webdialogBean.setStatus("unlike");
                        MainThreadHelper.getInstance().post(webdialogBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        initRefreshView();
        rl_tiktok.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            //hasFocus 是否有焦点，true 有焦点 false 丢失焦点
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // On gaining focus, resumes only when the fragment is visible, currentIndex is in
                // range and the user did not pause that item.
                if (hasFocus) {
                    if (videoView != null && (tiktokControl !=null)){
                        if (!fragmentVisible){
                            return;
                        }
                        tiktokControl.setFragmentVisible(true);
                        if (spotList.size() > 0 && spotList.size() > currentIndex) {
                            if (!spotList.get(currentIndex).isPause())  {
                                tiktokControl.updatePlayState();
                                tiktokControl.notifyResume();
                            }
                        }
                    }
                } else {
                    // Losing focus pauses unless background play is enabled in preferences or a
                    // full-screen dialog is showing.
                    if (!PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false)) {//开启了后台播放就不暂停
                        if (tiktokControl!=null && videoView!=null && !dialogShowing) {
                            videoView.pause();
                            tiktokControl.notifyPause();
                            tiktokControl.setFragmentVisible(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up pull-to-refresh and load-more on the XRefreshView, and ends with the first page
     * request. This makes onFirstShow the only place the initial load is issued.
     */
    private void initRefreshView() {
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        //加载动画
        SpotXRefreshViewHeaderHome header = new SpotXRefreshViewHeaderHome(context);
        xRefreshView.setCustomHeaderView(header);
        SpotXRefreshViewFooter footer = new SpotXRefreshViewFooter(context);
        xRefreshView.setCustomFooterView(footer);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                // Refresh is refused when the fragment is hidden or offline, and the offline case
                // stops the spinner. Otherwise this pull-down path also hides rl_top, which the
                // empty-state retry in onClick does not.
                if (null == xRefreshView)return;
                if(!fragmentVisible) {
                    return;
                }
                if (!NetworkUtils.isConnected()){
                    xRefreshView.stopRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //下拉刷新
                currentIndex = 0;
                rl_top.setVisibility(View.GONE);
                // Both lists are cleared before the request so parseSpotResponse appends the first
                // page to empty lists.
                spotList.clear();
                loadedSpots.clear();
                adapter.notifyDataSetChanged();
                loadSpots(-1, -1);
            }

            @Override
            public void onLoadMore(boolean isLoadMore) {// 上拉到底去加载更多
                // Load-more is refused when the fragment is hidden or offline, and the offline
                // case stops the footer spinner.
                if(!fragmentVisible) {
                    return;
                }
                if (!NetworkUtils.isConnected()){
                    xRefreshView.stopLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Proceeds only when the position last recorded by the pager is the final item of
                // spotList; otherwise the load-more callback makes no request.
                if (CastManager.getInstance().getCastStatus() == spotList.size() - 1) {
                    int request_page = 0;
                    if (loadedSpots.size() % 10 == 0) request_page = loadedSpots.size() / 10;
                    else request_page = loadedSpots.size() / 10 + 1;
                    // Unlike the pager listener, a request_page past the end of indexList falls
                    // through to the lastIndex request here. For example, a length-3 list with 30
                    // of 50 loaded requests lastIndex indexList[2].
                    if (loadedSpots.size() != mediaCount && indexList.length > request_page) {//不是最后一页
                        loadSpots(indexList[request_page], -1);
                    } else if (indexList.length != 0) {
                        loadSpots(-1, indexList[indexList.length - 1]);
                    }
                }
            }
        });
        loadSpots(-1, -1);
    }

    /**
     * Called when the pager reports the playing item being released. The play duration is reported
     * for currentIndex before the player is stopped, then the progress display is reset and the
     * pause icon hidden.
     */
    private void releasePlayerView(View v) {
        if (v == null) return;
        if(!fragmentVisible) {
            return;
        }
        if (videoView != null) {
            reportPlayDurationAt(spotList, currentIndex, videoView);
            videoView.stopPlayback();
        }
        if (tiktokControl != null) tiktokControl.resetProgress();
        if (pauseIcon != null) pauseIcon.setVisibility(View.GONE);
    }

    /**
     * Sends a play-close event with the length and position read from the control before stopping
     * and releasing the player. A failure in tracking is caught so the release still happens.
     */
    public void releaseCurrentPlayer() {
        if (videoView != null) {
            if (tiktokControl != null && (!CollectionUtils.isEmpty(spotList) && spotList.size()>currentIndex)) {
                try{
                    trackPlayClose(spotList.get(currentIndex), tiktokControl.getPlay_length(), tiktokControl.getCurrentPosition());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            videoView.stopPlayback();
            videoView.release();
        }
    }

    /**
     * Cancels any pending background check, then resumes only when the control and player exist,
     * the fragment is user-visible and the current item was not paused by the user.
     */
    public void resumePlayback() {
        try {
            handler.removeCallbacks(backgroundRunnable);
            if (tiktokControl != null && isUserVisible() && videoView != null) {
                fragmentVisible = true;
                tiktokControl.setFragmentVisible(true);
                if (spotList.size() > 0) {
                    // No bounds check precedes this lookup; if currentIndex is out of range, the
                    // exception lands in the catch below, which starts a full refresh.
                    if (!spotList.get(currentIndex).isPause()) {
                        tiktokControl.updatePlayState();
                        tiktokControl.notifyResume();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            xRefreshView.startRefresh();
        }
        // The offline toast is shown whether or not the resume above succeeded.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * Saves the current item's duration and marks the fragment hidden. Without background play it
     * pauses at once; with it, backgroundRunnable decides one second later whether to pause.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        saveCurrentSpot();
        fragmentVisible = false;
        xRefreshView.stopRefresh();
        if (!PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false)) {//开启了后台播放就不暂停
            if (tiktokControl!=null && videoView != null) {
                videoView.pause();
                tiktokControl.notifyPause();
                tiktokControl.setFragmentVisible(false);
            }
        } else {
            handler.postDelayed(backgroundRunnable, 1000);
        }
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    /**
     * Any exception, for example from an empty spotList, is printed and ignored, so callers such
     * as onHidden and onDetach carry on.
     */
    private void saveCurrentSpot() {
        try {
            reportPlayDuration(spotList.get(currentIndex), videoView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches playback to the item at pos. Every step is inside a catch of Throwable, so a
     * failure stops the switch where it happened and only prints the trace.
     */
    private void startPlayAt(int pos, View v) {
        if (v == null) return;
       try {
           // Clears the user-pause flag on every item so the newly selected one is not treated as
           // paused by the resume paths.
           for (SpotBean spotBean : spotList){
               spotBean.setPause(false);
           }
           // The outgoing player is released while videoView still refers to it; it is reassigned
           // to the new item further down.
           releaseCurrentPlayer();
           // The local variable is true on mobile data. The toast appears only when
           // isDefaultEnabled is set and wifiWarned is still false.
           boolean wifi = NetworkUtils.isMobileData();
           if (wifi && BesApplication.getInstance().isDefaultEnabled() && !wifiWarned) {
               ToastUtil.showSmallToastCentered("当前为非Wi-Fi环境，请注意流量消耗");
               wifiWarned = true;
           }
           // The control is attached to the container of the RecyclerView's first attached child,
           // not to a container found in v.
           View childView = recyclerView.getChildAt(0);
           FrameLayout container = (FrameLayout) childView.findViewById(R.id.container);

           // A view can have only one parent, so the control is removed from its previous
           // container before addView; otherwise addView throws IllegalStateException.
           ViewParent viewParent = tiktokControl.getParent();
           if (viewParent != null && viewParent instanceof FrameLayout) {
               FrameLayout parentContainer = (FrameLayout) viewParent;
               parentContainer.removeView(tiktokControl);
           }
           container.addView(tiktokControl);
           String url = spotList.get(pos).getQualityUrl();
           // Only URLs containing ".mp4" (case-insensitive) go to the preloader, and such an
           // item's download URL becomes whatever play URL the preloader returns for it.
           if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(".mp4")) {
               preloadFuture.addPreloadTask(url);//存储mp4视频地址
               spotList.get(pos).setDownloadQualityUrl(preloadFuture.getPlayUrl(url));
           }
           // sourceTag and currentSpot are shared with the base class. playSpot later loads its ad
           // scene with this sourceTag.
           sourceTag = spotList.get(pos).getTitleId();
           currentSpot = spotList.get(pos);
           loadAdScene(spotList.get(pos).getTitleId(), new AdSceneCallback() {
               @Override
               public void onSceneLoaded(FoodVo stripBean, boolean isHideFood) {
                   tiktokControl.showPgcAd(stripBean,isHideFood);
               }
           });
           tiktokControl.setCurSpeed(1.0f);
           tiktokControl.setVideoData(spotList.get(pos));
           tiktokControl.setTabTitle("推荐");
           // Runs before currentIndex is updated, so the third argument is true when moving to a
           // later position.
           trackSwitchVideo(spotList, pos, pos > currentIndex);
           currentIndex = pos;
           SpotBean play = spotList.get(pos);
           // Resets the per-play statistics and stamps the start time; collectPlayRecord reads
           // these fields.
           play.setPlayFinish(false);
           play.setPlayDuration(0);
           play.setTime(DateUtil.getNowTimestamp());
           videoView = v.findViewById(R.id.video_view);
           pauseIcon = v.findViewById(R.id.icon_pause);
           pauseIcon.setVisibility(View.GONE);
           loadingView = v.findViewById(R.id.animator_iv);
           CastManager.getInstance().setLastTitle("看点-推荐播放页");
           videoView.start();
           if (tiktokControl != null) {
               tiktokControl.setFragmentVisible(fragmentVisible);
           }
       }catch (Throwable e) {
           e.printStackTrace();
       }
    }

    /**
     * Holds backgroundRunnable between onHidden and the next cancel in resumePlayback,
     * onNetworkAvailable or onNetworkUnavailable.
     */
    public Handler handler = new Handler();
    public Runnable backgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // If the app is still in the foreground, only another in-app screen covers the feed,
            // so playback pauses. In the background it keeps playing, and the preference is read
            // again to mark the control not visible when background play is off.
            if (AppUtils.isAppForeground()) {
                if (videoView != null && tiktokControl !=null) {
                    videoView.pause();
                    tiktokControl.notifyPause();
                    tiktokControl.setFragmentVisible(false);
                }
            } else {
                boolean flag = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
                if (null != tiktokControl && !flag) {
                    tiktokControl.setFragmentVisible(false);
                }
            }
        }
    };

    /**
     * Does nothing when offline or when the fragment is hidden. A play request still pauses while
     * the paused flag is set.
     */
    public void toggleVideoPlayback(boolean play) {
        if (!NetworkUtils.isConnected() ) {//没有网络要返回
            return;
        }
        if (fragmentVisible && videoView != null) {
            if (play && !paused) {
                videoView.resume();
            } else {
                videoView.pause();
            }
        }
    }


    /**
     * Marks the fragment visible, records page names and cancels the background check. If the tip
     * has not been shown, it shows the comment popup and returns without resuming. With an empty
     * list it requests the first page, but only when a player and control already exist.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        try {
            fragmentVisible = true;
            Log.e("isVisible","22222");
            CastManager.getInstance().setChannelName("推荐");
            EventTracker.trackPageView(getContext(), "看点-推荐播放页");
            CastManager.getInstance().setProductName("看点-推荐播放页");
            CastManager.getInstance().setCurrentTitle("看点");
            CastManager.getInstance().setLastTitle("看点-推荐播放页");
            handler.removeCallbacks(backgroundRunnable);
            if (videoView != null && tiktokControl !=null) {
                tiktokControl.setTabTitle("推荐");
                tiktokControl.setFragmentVisible(true);
                if (!BesApplication.getInstance().isSpotTipShown()) {
                    tiktokControl.showCommentPopup();
                    return;
                }
                if (spotList.size() > 0 && spotList.size() > currentIndex) {
                    if (!spotList.get(currentIndex).isPause() && !CastManager.getInstance().hasLocalAd() && BesApplication.getInstance().isSpotTipShown()) {
                        tiktokControl.updatePlayState();
                        tiktokControl.notifyResume();
                        tiktokControl.refreshFunctionView();
                    }
                } else {
                    loadSpots(-1, -1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            xRefreshView.startRefresh();
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * Takes the same resume path as resumePlayback: visible fragment, existing player, item not
     * paused by the user. The control's function view is refreshed both before and after
     * notifyResume.
     */
    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        try {
            handler.removeCallbacks(backgroundRunnable);
            if (tiktokControl !=null){
                tiktokControl.setTabTitle("推荐");
                if (isUserVisible() && videoView != null) {
                    fragmentVisible = true;
                    tiktokControl.setFragmentVisible(true);
                    if (spotList.size() > 0) {
                        if (!spotList.get(currentIndex).isPause()) {
                            tiktokControl.updatePlayState();
                            tiktokControl.refreshFunctionView();
                            tiktokControl.notifyResume();
                            tiktokControl.refreshFunctionView();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            xRefreshView.startRefresh();
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * Starts the current player if one exists; before the first startPlayAt it does nothing.
     */
    public void startPlayback() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public NewTiktokViewControl.SpotActionListener getFinishListener() {
        return finishListener;
    }

    /**
     * Stored value is only handed to the control in onFirstShow, so calls after that have no
     * effect on it.
     */
    public void setOnFinishListener(NewTiktokViewControl.SpotActionListener finishListener) {
        this.finishListener = finishListener;
    }

    public NewTiktokViewControl.InterceptTouchListener getInterceptListener() {
        return interceptListener;
    }

    /**
     * Same timing rule as setOnFinishListener: read once in onFirstShow.
     */
    public void setInterceptTouchListener(NewTiktokViewControl.InterceptTouchListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    /**
     * 加载数据接口
     */
    private void loadSpots(int page, int last_page) {
        // Sends "index" and "lastIndex" to the server. (-1, -1) requests the first page, (-1, n)
        // asks with lastIndex n, and (k, -1) requests page index k. Any request with page -1 also
        // resets hasSwitched.
        if (page == -1) {
            hasSwitched = false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("index", page);
        map.put("lastIndex", last_page);
        ApiRequest.postJson(false, "https://api.example/cms/api/c/highlightsV3", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    if (null != xRefreshView) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                    }
                    if (null != ll_no) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        tv_no.setText("出错了，请稍后再试～");
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                // An empty body shows the no-content state. Otherwise the empty state is hidden
                // and the body parsed with the same page value that was sent.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (TextUtils.isEmpty(data)){
                    if (null != ll_no ) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (null != ll_no) ll_no.setVisibility(View.GONE);
                    parseSpotResponse(data, page);
                }
            }
        });
    }

    /**
     * A mediaCount of 0 shows the no-content state and leaves both lists untouched. A parse
     * failure throws out of onSuccess, because nothing here catches it.
     */
    private void parseSpotResponse(String data, int page) {
        SpotRecommendBean total = new Gson().fromJson(data, SpotRecommendBean.class);
        SpotRecommendBean result = (SpotRecommendBean) total.dt;
        if (result.getMediaCount() == 0) {//解析后台数据，控制无数据界面显示
            if (null != ll_no ) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Only responses requested with page -1 replace indexList. loadedSpots is cleared here but
        // spotList is not, so the refresh paths clear spotList themselves before requesting.
        if (page == -1) {
            indexList = result.getIndexList();
            loadedSpots.clear();
        }
        mediaCount = result.getMediaCount();
        spotList.addAll(result.getMediaList());
        loadedSpots.addAll(result.getMediaList());
        adapter.notifyDataSetChanged();
        adultActivity.showSpotInfo(spotList.get(0));
        // Queues preloading for every ".mp4" URL in the whole list, not only the new page, so
        // earlier items are passed to the preloader again.
        for (SpotBean spot : spotList) {
            String url = spot.getQualityUrl();
            if (!TextUtils.isEmpty(url) && url.toLowerCase().contains(".mp4")) {
                preloadFuture.addPreloadTask(url);
            }
        }
    }

    /**
     * Hides the list while the fragment is visible; playSpot makes it visible again.
     */
    @Override
    public void refreshPlayer() {
        if(!fragmentVisible) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Reattaches the shared control to the first attached item's container and shows newSpot in
     * it. The ad scene is loaded for sourceTag, the item last started by startPlayAt, not for
     * newSpot.
     */
    @Override
    public void playSpot(SpotBean newSpot) {
        if(!fragmentVisible) {
            return;
        }
        View childView = recyclerView.getChildAt(0);
        if (childView == null) return;
        FrameLayout container = (FrameLayout) childView.findViewById(R.id.container);

        ViewParent viewParent = tiktokControl.getParent();
        if (viewParent != null && viewParent instanceof FrameLayout) {
            FrameLayout parentContainer = (FrameLayout) viewParent;
            parentContainer.removeView(tiktokControl);
        }
        recyclerView.setVisibility(View.VISIBLE);
        container.addView(tiktokControl);
        tiktokControl.setVideoData(newSpot);
        tiktokControl.hideBackground();
        loadAdScene(sourceTag, new AdSceneCallback() {
            @Override
            public void onSceneLoaded(FoodVo stripBean, boolean isHideFood) {
                tiktokControl.showPgcAd(stripBean,isHideFood);
            }
        });
    }

    /**
     * A null payload is ignored, leaving the control's pay data as it was.
     */
    @Override
    public void onVideoDataLoaded(MoviVideoData moviData) {
        if (null != moviData){
            tiktokControl.setupPayData(moviData);
        }
    }

    /**
     * Saves the duration before releasing the player, because saveCurrentSpot passes videoView,
     * which releaseCurrentPlayer stops and releases.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        saveCurrentSpot();
        releaseCurrentPlayer();
        if (tiktokControl!=null) tiktokControl.resetProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tiktokControl != null) tiktokControl.resetProgress();
    }

    /**
     * The empty-state tap repeats the refresh reset (index 0, both lists cleared) and requests the
     * first page, and is refused when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()){//无网络不请求
                    xRefreshView.stopRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                currentIndex = 0;
                spotList.clear();
                loadedSpots.clear();
                adapter.notifyDataSetChanged();
                loadSpots(-1, -1);
                break;
            case R.id.ll_search:
                AdultsearchActivity.launch(context,"看点","");
                break;

        }
    }

      //组装看点播放记录上传参数
      private void uploadPlayRecords() {
          // Builds the request parameters: all accumulated records as one JSON string plus a fixed
          // "index" value.
          String params = JSON.toJSONString(uploadBeans);
          Map<String, Object> map = new HashMap<>();
          map.put("data", params);
          map.put("index", "highlight_focus");
      }

    /**
     * index must be a valid position in spotList. When the list is empty or the device is offline,
     * the record is dropped rather than queued.
     */
    private void collectPlayRecord(int index) {
        if(spotList.size() == 0){
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (spotList.size()>0){
            SpotBean spot = spotList.get(index);
            SpotUploadBean bean = new SpotUploadBean();
            // A finished item reports its full duration; otherwise it reports how far playback
            // got.
            if (spot.isPlayFinish()) {
                bean.setPlayDuration(spot.getDuration());//如果播放完成该字段为视频的总时长
            } else {
                bean.setPlayDuration((int) spot.getPlayDuration());//该字段为当前的播放进度
            }
            bean.setTime(spot.getTime());
            bean.setTitleId(spot.getTitleId());
            // Null or empty jump id and timestamps are stored as empty strings.
            bean.setContentId(TextUtils.isEmpty(spot.getJumpId())?"":spot.getJumpId());
            bean.setStartTimestamp(TextUtils.isEmpty(spot.getStartTimestamp())?"":spot.getStartTimestamp());
            bean.setEndTimestamp(TextUtils.isEmpty(spot.getEndTimestamp())?"":spot.getEndTimestamp());
            uploadBeans.add(bean);
            if (uploadBeans.size() >= 10) {
                uploadPlayRecords();
            }
        }
    }

    /**
     * Bus subscriber for WebdialogBean events. Every event is dropped while offline, and several
     * independent status checks can each run for the same event.
     */
    @Subscribe
    public void onWebEvent(final WebdialogBean dialogBean) {
        if (!NetworkUtils.isConnected()){//没有网络要返回
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if(dialogBean!=null &&!TextUtils.isEmpty(dialogBean.getStatus()) && !TextUtils.isEmpty(dialogBean.getIpId())) {
            if ("refreshVip".equalsIgnoreCase(dialogBean.getStatus())) {
                //列表中有该ip时才刷新
                for (SpotBean spotBean:spotList){
                    // For "refreshVip", payment info for sourceTag is checked once, 200 ms later,
                    // if any item in the list has the event's ipId.
                    if (!TextUtils.isEmpty(dialogBean.getIpId()) &&  dialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPaymentInfo(sourceTag);
                            }
                        }, 200);
                        break;
                    }
                }

            }
        }

        if(dialogBean!=null &&!TextUtils.isEmpty(dialogBean.getStatus())&& "pariseFocus".equalsIgnoreCase(dialogBean.getStatus())) {
            // For "pariseFocus", the update runs 500 ms later and only if the fragment is then
            // visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!fragmentVisible) {
                        return;
                    }
                    for (SpotBean spotBean : spotList) {
                        Map<String, Boolean> map = dialogBean.getPraiseMap();
                        //如果key包含点赞的对象
                        if (map.containsKey(spotBean.getTitleId())) {
                            // Applies the praise value from the event's map to each item whose
                            // titleId is a key in it.
                            spotBean.setPraise(map.get(spotBean.getTitleId()));
                        }
                        //如果是同一个ip那么更新关注
                        if (!TextUtils.isEmpty(dialogBean.getIpId()) && dialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())) {
                            //统一更新关注
                            if (tiktokControl != null) tiktokControl.setFollowState(dialogBean.isFocus());
                        }
                    }
                }
            }, 500);
        }
        if(dialogBean!=null &&!TextUtils.isEmpty(dialogBean.getStatus()) &&!TextUtils.isEmpty(dialogBean.getIpId())&&"tiktokFocus".equalsIgnoreCase(dialogBean.getStatus())) {//当前只有关注，只更新关注
            // For "tiktokFocus", the control's follow state is set once for each item sharing the
            // event's ipId.
            for (SpotBean spotBean:spotList){
                if (!TextUtils.isEmpty(dialogBean.getIpId()) &&dialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())){
                    if (tiktokControl!=null) tiktokControl.setFollowState(dialogBean.isFocus());
                }
            }
        }
        if(dialogBean!=null &&!TextUtils.isEmpty(dialogBean.getStatus())&&!TextUtils.isEmpty(dialogBean.getTitleId())&& "praisesuccess".equals(dialogBean.getStatus())) {//点赞成功
            for (SpotBean spotBean:spotList){
                // Only the first item with the matching titleId is updated, and the control is
                // refreshed only when that item is the one playing.
                if (dialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())){
                    spotBean.setPraise(true);
                    if (currentIndex == spotList.indexOf(spotBean)) if (tiktokControl!=null) tiktokControl.setSpotData(spotBean,true);
                    break;
                }
            }
        }
        if(dialogBean!=null &&!TextUtils.isEmpty(dialogBean.getStatus())&&!TextUtils.isEmpty(dialogBean.getTitleId())&& "cancelpraisesuccess".equals(dialogBean.getStatus())) {//取消点赞成功
            for (SpotBean spotBean:spotList){
                if (dialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())){
                    spotBean.setPraise(false);
                    if (currentIndex == spotList.indexOf(spotBean)) if (tiktokControl!=null) {
                        tiktokControl.setSpotData(spotBean,false);
                    }
                    break;
                }
            }
        }
        //收藏，取消收藏
        if(dialogBean!=null &&!TextUtils.isEmpty(dialogBean.getStatus())&&!TextUtils.isEmpty(dialogBean.getIpId())&& "addfollowsuccess".equals(dialogBean.getStatus())) {//添加收藏成功
            // The follow icon changes only when the current item has the event's ipId, while every
            // item with that ipId is marked followed below.
            if (spotList.size() > currentIndex && dialogBean.getIpId().equalsIgnoreCase(spotList.get(currentIndex).getIpId())) {
                if (tiktokControl!=null) tiktokControl.setFocusVisible(true);
            }
            //所以这个集合中，如果相同的ip就都收藏了
            for (SpotBean spotBean:spotList){
                if (dialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())){
                    spotBean.setFocus(true);
                }
            }
        } else if(dialogBean!=null && !TextUtils.isEmpty(dialogBean.getStatus())&&!TextUtils.isEmpty(dialogBean.getIpId())&& "delfollowsuccess".equals(dialogBean.getStatus())){//取消收藏成功
            // Same as the add case: the icon changes only for the current item, but every item
            // with the ipId is cleared.
            if (spotList.size() > currentIndex && dialogBean.getIpId().equalsIgnoreCase(spotList.get(currentIndex).getIpId())) {
                if (tiktokControl!=null) tiktokControl.setFocusVisible(false);
            }
            //所以这个集合中，如果相同的ip就都取消收藏
            for (SpotBean spotBean:spotList){
                if (dialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())){
                    spotBean.setFocus(false);
                }
            }
        }
        if(dialogBean!=null &&!TextUtils.isEmpty(dialogBean.getStatus())&&!TextUtils.isEmpty(dialogBean.getTitleId())) {
            // For the three praise statuses, every item with the titleId takes the event's praise
            // value, and the control is refreshed for the one playing. The payment branches below
            // sit inside this block, so they run only when the event carries a titleId.
            if ("albumTiktokParise".equals(dialogBean.getStatus()) || "steepTiktokParise".equals(dialogBean.getStatus()) || "tiktokParise".equals(dialogBean.getStatus())) {//点赞取消点赞
                for (SpotBean spotBean : spotList) {
                    if (dialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                        spotBean.setPraise(dialogBean.isPraise());
                        //如果传递过来的参数是点赞的
                        if (dialogBean.isPraise()) {
                            spotBean.setPraise(true);
                            if (currentIndex == spotList.indexOf(spotBean)) {
                                if (tiktokControl != null) tiktokControl.setSpotData(spotBean, true);
                            }
                        } else {//如果传递过来的参数是非点赞的
                            spotBean.setPraise(false);
                            if (currentIndex == spotList.indexOf(spotBean)) {
                                if (tiktokControl != null) {
                                    tiktokControl.setSpotData(spotBean, false);
                                }
                            }
                        }
                    }
                }
            }
            //开通
            if (dialogBean != null && !TextUtils.isEmpty(dialogBean.getWxpaystaus()) && dialogBean.getClassname().equals(NewTiktokViewControl.class.getName()) && dialogBean.getPaytype() == 2) {
                // Only events whose class name matches NewTiktokViewControl and whose pay type is
                // 2 arrive here. "wxpaysuccess" unlocks the control's title, and any other
                // non-empty status cancels.
                if (dialogBean.getWxpaystaus().equals("wxpaysuccess")) {
                    if(tiktokControl!=null) tiktokControl.onPaySuccess(tiktokControl.getTitleId());
                } else {
                    if(tiktokControl!=null) tiktokControl.onPayCancelled(tiktokControl.getTitleId());
                }
            }
            //开通超级vip
            if (dialogBean != null && "success".equals(dialogBean.getJointVipStatus()) && dialogBean.getClassname().equals(NewTiktokViewControl.class.getName())) {
                // A "success" joint VIP status unlocks the control's current title, again only for
                // events whose class name matches NewTiktokViewControl.
                if(tiktokControl!=null) tiktokControl.onPaySuccess(tiktokControl.getTitleId());
            }
            //点播
            if (dialogBean != null && !TextUtils.isEmpty(dialogBean.getWxpaystaus()) && dialogBean.getClassname().equals(NewTiktokViewControl.class.getName()) && dialogBean.getPaytype() == 4) {
                // For pay type 4, success makes the control check payment for its current title. A
                // "wxpayfail" status leaves everything unchanged.
                if ("wxpaysuccess".equals(dialogBean.getWxpaystaus())) {
                    // 微信支付成功
                    if (tiktokControl!=null) tiktokControl.checkPayForTitle(tiktokControl.getTitleId());
                } else if ("wxpayfail".equals(dialogBean.getWxpaystaus())) {
                    //微信支付失败
                }
            }
        }

    }

}
