/*
 * Plays a vertically paged feed of spots (video entries) from one album, fetched in pages of
 * pageLimit from a server list filtered by ipId and contentId, with an optional starting titleId.
 * spotList is the shared model: the adapter renders it, each album dialog is given it, and
 * currentIndex, minPage and maxPage record which spot plays and which server pages the list holds.
 * Page changes from PagerLayoutManager and pull gestures on XRefreshView call loadPage, whose
 * response handleSpotResponse appends or prepends and may start playback. A single
 * NewTiktokViewControl overlay is moved into whichever item is playing, and its callbacks, the bus
 * events in onWebEvent and the visibility hooks pause, resume or update it. onFirstShow has to run
 * before the other paths, because it builds the adapter, layout manager, control and refresh
 * listener they use.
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

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.databean.SpotUploadBean;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.view.AlbumVideoDialogFragment;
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
import app.util.MainThreadHelper;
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

public class AlbumTiktokSpotFragment extends BaseTiktokSpotFragment implements View.OnClickListener {

    @BindView(R.id.rl_tiktok)
    public RelativeLayout rl_tiktok;

    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    public VideoAdapter adapter;
    /**
     * This field is never reassigned, only cleared and refilled or edited in place, so the adapter
     * and dialogs built over it keep working on the same object.
     */
    public List<SpotBean> spotList = new ArrayList<>();
    public List<SpotUploadBean> uploadList = new ArrayList<>();
    /**
     * Position in spotList of the spot playing or last played. playSpotAt and playSpotInView set
     * it after the switch is reported, and a prepended page shifts it up.
     */
    public int currentIndex = 0;
    public NewTiktokViewControl.SpotActionListener finishListener;
    public NewTiktokViewControl.InterceptTouchListener interceptListener;
    public PagerLayoutManager pagerManager;
    /**
     * Album collect state last reported by the control's onDlnaChanged(boolean) callback.
     */
    public boolean albumFocus = false;

    public Context hostContext;
    public AdultActivity adultActivity;
    public AlbumVideoDialogFragment albumDialog;
    /**
     * Set after the first mobile-data toast, so that warning appears once per fragment instance.
     */
    public boolean wifiWarningShown = false;
    public boolean jumpIp = true;
    /**
     * handleSpotResponse shows the empty panel for a zero count only while this is 0.
     */
    public int currentPage = 0;
    /**
     * Spots requested per page, and the divisor in both last-page checks of the paging callbacks.
     */
    public int pageLimit = 10;
    /**
     * Album key read from the arguments, sent with every page request and passed to the album
     * dialog.
     */
    public String ipId;
    public boolean secondSteep = false;
    public List<String> selectedIds = new ArrayList<>();
    public int pendingIndex = -1;
    public boolean albumDialogShown = false;
    public boolean tiktokReady = false;
    public ImageView pauseIcon;
    public ExoVideoView videoView;
    /**
     * True while the fragment is shown. It gates refresh, load-more, the pager's stop path and the
     * resume on regained window focus.
     */
    public boolean fragmentVisible;
    public int[] intBuffer;
    public TiktokLoadingView loadingView;
    /**
     * Total spot count from the last successful response. Together with pageLimit it bounds how
     * far maxPage may grow.
     */
    public int totalCount;
    /**
     * minPage and maxPage are the lowest and highest server pages held in spotList. A pull-down
     * fetches minPage - 1 in front of the list and load-more fetches maxPage + 1 behind it.
     */
    public int minPage;
    public int maxPage;
    /**
     * Read from the arguments, sent with every page request and handed to the album dialog.
     */
    public String contentId;

    private void applyTitleFont() {
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
    }

    @Override
    public void initView() {

        ll_search.setOnClickListener(this);

        applyTitleFont();
    }


    public void resumeVideo() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public NewTiktokViewControl.SpotActionListener getFinishListener() {
        return finishListener;
    }

    public NewTiktokViewControl.InterceptTouchListener getInterceptListener() {
        return interceptListener;
    }

    /**
     * Runs the first setup. It reads the arguments, creates the adapter over spotList, the paging
     * layout manager and the shared control, and registers their callbacks. It then sets up
     * XRefreshView, which issues the first loadPage(0), and finally opens the album dialog.
     */
    @Override
    public void onFirstShow() {
        super.onFirstShow();
        hostContext = getActivity();
        if (ll_no != null) {
            // Stretches the empty/error panel over the whole layout. Its click goes to onClick,
            // which retries from page 0.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            if (BesApplication.getInstance().isFeatureDisabled())
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black18));
            else
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_list_btn));
            ll_no.setOnClickListener(this);
        }

        // ipId and contentId filter the server list, and titleId, kept in sourceTag, picks the
        // spot to start on. isJumpIp and isSecondSteep are only handed on to the control.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ipId = arguments.getString("ipId");
            sourceTag = arguments.getString("titleId");
            secondSteep = arguments.getBoolean("isSecondSteep", false);
            contentId = arguments.getString("contentId");
            jumpIp = arguments.getBoolean("isJumpIp", true);
        }
        adapter = new VideoAdapter(hostContext, spotList);

        pagerManager = new PagerLayoutManager(hostContext, PagerLayoutManager.VERTICAL);
        pagerManager.setOnViewPagerListener(new ViewActionListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onItemSelected(boolean isNext, int index, View itemView) {
                // This callback reports the item leaving the screen. Playback stops and its
                // duration is reported only when that item is the playing one.
                if (currentIndex == index) {
                    stopPlaybackInView(itemView);
                }
            }

            @Override
            public void onItemClick(View itemView) {
                // Both branches come down to playSpotInView(currentIndex, itemView), so a click
                // plays the current spot again in the given item.
                if (currentIndex == 0) {
                    playSpotInView(0, itemView);
                } else {
                    playSpotInView(currentIndex, itemView);
                }
            }

            @Override
            public void onItemToggled(int position, boolean isBottom, View itemView) {
                // The same page settling again does nothing, so the running video is not
                // restarted.
                if (currentIndex == position) {
                    return;
                }
                // Load the next page when the second to last item is reached
                if (spotList.size() < totalCount && position > currentIndex && position + 2 == spotList.size()
                        && totalCount >= pageLimit && maxPage < totalCount / pageLimit - 1) {
                    // The bound uses integer division. With totalCount 35 and pageLimit 10 it is
                    // 35 / 10 - 1 = 2, so this path raises maxPage at most to 2, while onLoadMore
                    // rounds up and allows 3. With 20 spots loaded, reaching position 18 triggers
                    // the load.
                    maxPage++;
                    loadPage(1);
                }
                // A forward load only appends, so the position being played keeps its index while
                // the request runs.
                playSpotInView(position, itemView);
            }

        });
        recyclerView.setLayoutManager(pagerManager);

        recyclerView.setAdapter(adapter);
        // A single control instance is created here and reused for every spot. playSpotInView and
        // playSpot move it between item containers.
        tiktokControl = new NewTiktokViewControl(hostContext);
        tiktokControl.setTabTitle("专辑");
        tiktokControl.setJumpIp(jumpIp);
        tiktokControl.setSecondSteep(secondSteep);
        // The listener values held at this moment are passed on, so setFinishListener and
        // setInterceptListener must be called before onFirstShow for the control to receive them.
        tiktokControl.setOnFinishListening(finishListener);
        tiktokControl.setInterceptTouchListening(interceptListener);
        tiktokControl.setPausedCallBack(new NewTiktokViewControl.PausedCallback() {
            @Override
            public void onBack() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (albumDialogShown && albumDialog != null) {
                    albumDialog.dismiss();
                }
                // onBack moves to currentIndex + 1 only if that spot is already loaded. At the
                // last one, e.g. index 9 of 10, nothing scrolls and no page is requested here.
                int next = currentIndex + 1;
                if (next < spotList.size()) {
                    pagerManager.requestSelect();
                    recyclerView.smoothScrollToPosition(next);
                }
            }

            @Override
            public void onFullScreenChanged(boolean b) {
                // dialogShowing, a base-class field, stops the window-focus listener from pausing
                // while full screen is active.
                dialogShowing = b;
            }

            @Override
            public void onCommentClick() {
                showCommentPanel(false);
            }

            @Override
            public void onTitleChanged(String ipId) {
                // Several spots can share an ipId, so every one of them gets focus set. The posted
                // tiktokFocus event is handled in onWebEvent, which updates the control 200 ms
                // later.
                for (SpotBean spotBean : spotList) {
                    if (ipId.equalsIgnoreCase(spotBean.getIpId())) {
                        spotBean.setFocus(true);
                    }
                }
                WebdialogBean w = new WebdialogBean();
                w.setIpId(ipId);
                w.setFocus(true);
                w.setStatus("tiktokFocus");
                MainThreadHelper.getInstance().post(w);
            }

            @Override
            public void onSpotChanged(SpotBean currentSpot) {
                trackPlayOpen(currentSpot);
            }

            @Override
            public void onDlnaChanged(boolean hasLiked, String titleId, String ipId) {
                // Sent as albumTiktokParise, a status that onWebEvent handles by copying isPraise
                // onto the spot with that titleId.
                WebdialogBean w = new WebdialogBean();
                w.setIpId(ipId);
                w.setPraise(hasLiked);
                w.setStatus("albumTiktokParise");
                w.setTitleId(titleId);
                MainThreadHelper.getInstance().post(w);
            }

            @Override
            public void onBuyRequest(SpotBean currentSpot, NewTiktokViewControl.ActionCallback dialogCallback) {
                showContentDialog(currentSpot, dialogCallback);
            }

            @Override
            public void onFollowRequest(SpotBean currentSpot) {
                // Removes the spot whose titleId matches; the loop keeps the last match if there
                // are several. The removal is then reported as an unlike event.
                try {
                    int index = -1;
                    for (SpotBean spotBean : spotList) {
                        if (spotBean.getTitleId().equalsIgnoreCase(currentSpot.getTitleId())) {
                            index = spotList.indexOf(spotBean);
                        }
                    }
                    // For an unknown titleId nothing changes and no toast or event follows.
                    if (index < 0) {
                        return;
                    }
                    spotList.remove(index);
                    adapter.notifyDataSetChanged();
                    // Removing the only spot notifies the finish listener and skips the toast and
                    // event.
                    if (CollectionUtils.isEmpty(spotList)) {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        return;
                    } else {
                        if (recyclerView != null) {
                            // After 500 ms the list has shifted. If currentIndex is still in
                            // range, the spot that slid into it is shown. Otherwise, with
                            // currentIndex 1, index 0 is played directly; with currentIndex 4 and
                            // 4 spots left, the list scrolls to 3.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentIndex < spotList.size()) {
                                        recyclerView.smoothScrollToPosition(currentIndex);
                                    } else {
                                        if (currentIndex == 1) {
                                            playSpotAt(currentIndex - 1);
                                        } else {
                                            recyclerView.smoothScrollToPosition(currentIndex - 1);
                                        }
                                    }
                                }
                            }, 500);
                        }
                    }
                    ToastUtil.showSmallToast("已收到您的反馈，后续将减少为您推荐该内容");
                    WebdialogBean webdialogBean = new WebdialogBean();
                    webdialogBean.setTitleId(currentSpot.getTitleId());
                    webdialogBean.setStatus("unlike");
                    MainThreadHelper.getInstance().post(webdialogBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPlayPause() {
                // The pause applies only while the fragment is hidden.
                if (!fragmentVisible) {
                    if (videoView != null && tiktokControl != null) {
                        videoView.pause();
                    }
                }
            }

            @Override
            public void onAlbumClick() {
                showAlbumDialog();
            }

            @Override
            public void onDlnaChanged(boolean focus) {
                albumFocus = focus;
            }
        });
        initRefreshView();
        rl_tiktok.getViewTreeObserver()
                .addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        // Regaining focus resumes the current spot only if the fragment is shown
                        // and the spot is not marked paused. The size checks keep
                        // get(currentIndex) in range.
                        if (hasFocus) {
                            if (videoView != null && tiktokControl != null && fragmentVisible) {
                                tiktokControl.setFragmentVisible(true);
                                if (spotList.size() > 0 && spotList.size() > currentIndex && !spotList.get(currentIndex).isPause()) {
                                    tiktokControl.updatePlayState();
                                    tiktokControl.notifyResume();
                                }
                            }
                        } else {
                            // Losing focus pauses playback unless background play is on. It also
                            // skips the pause while the album dialog or a full-screen dialog is
                            // open, since those take the window focus themselves and playback
                            // continues under them.
                            boolean isAppBackground = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
                            if (!isAppBackground) {
                                if (tiktokControl != null && videoView != null) {
                                    if (!albumDialogShown && !dialogShowing) {
                                        videoView.pause();
                                        tiktokControl.notifyPause();
                                        tiktokControl.setFragmentVisible(false);
                                    }
                                }
                            }
                        }
                    }
                });
        // The dialog usually opens before the first page arrives. handleSpotResponse later gives
        // it the loaded list and page window through updateSpots.
        showAlbumDialog();
    }


    /**
     * A pull-down fetches the page before minPage and a pull-up the page after maxPage. The call
     * at the end sends the first request, for the page holding sourceTag.
     */
    private void initRefreshView() {
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        SpotXRefreshViewHeaderHome headerView = new SpotXRefreshViewHeaderHome(hostContext);
        xRefreshView.setCustomHeaderView(headerView);
        SpotXRefreshViewFooter footer = new SpotXRefreshViewFooter(hostContext);
        xRefreshView.setCustomFooterView(footer);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (xRefreshView == null || !fragmentVisible) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                } else {
                    // minPage 0 means the first server page is already held, so there is nothing
                    // earlier to fetch.
                    if (minPage == 0) {
                        xRefreshView.stopRefresh();
                        ToastUtil.showSmallToastCentered("当前已经是第一条视频");
                    } else {
                        // minPage is lowered before the request because loadPage sends it as the
                        // page number; onFail raises it back. For example, minPage 3 requests page
                        // 2.
                        minPage--;
                        if (minPage < 0) {
                            minPage = 0;
                        }
                        adapter.notifyDataSetChanged();
                        loadPage(-1);
                    }
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (!fragmentVisible) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    xRefreshView.stopLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                } else {
                    // Fewer spots than pageLimit fit in one page, so no further page is ever
                    // requested.
                    if (totalCount >= pageLimit) {
                        // The page count rounds up. totalCount 35 and pageLimit 10 give 3 + 1 = 4
                        // pages, numbered 0 to 3, so a load runs while maxPage is below 3.
                        int maxPageCount = totalCount / pageLimit;
                        if (totalCount % pageLimit > 0) {
                            maxPageCount++;
                        }
                        // The maxPage <= 0 clause allows a load from page 0 whatever the page
                        // count, as long as spotList is still shorter than totalCount.
                        if (spotList.size() < totalCount && (maxPage <= 0 || maxPage < maxPageCount - 1)) {
                            maxPage++;
                            loadPage(1);
                        } else {
                            xRefreshView.stopLoadMore();
                            ToastUtil.showSmallToast("当前已经是最后一条视频了");
                        }
                    } else {
                        xRefreshView.stopLoadMore();
                        ToastUtil.showSmallToast("当前已经是最后一条视频了");
                    }
                }
            }
        });
        loadPage(0);
    }

    /**
     * Builds a new dialog over the current list, page window and total each time it is called.
     * albumDialogShown stays true until the dialog reports its dismissal, and both onBack and the
     * focus listener read it.
     */
    private void showAlbumDialog() {
        albumDialogShown = true;
        albumDialog =
                new AlbumVideoDialogFragment(spotList, minPage, maxPage, ipId, contentId, totalCount);
        albumDialog.setListener(new AlbumVideoDialogFragment.AlbumActionListener() {
            @Override
            public void onDismissed() {
                albumDialogShown = false;
            }

            @Override
            public void onLoginRequired() {
                // Playback pauses while login is pending. A successful login repeats the collect
                // toggle that the dialog asked for.
                if (videoView != null) {
                    videoView.pause();
                }
                AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        albumDialog.toggleCollect();
                    }

                    @Override
                    public void onDisappear() {
                        if (videoView != null) {
                            tiktokControl.updatePlayState();
                        }
                    }
                });
            }

            // The dialog hands back its own list and page window, and these replace the
            // fragment's. releasePlayer runs while currentIndex still holds the old value, so its
            // close report looks up that index in the replaced list.
            @Override
            public void onSpotSelected(int index, List<SpotBean> spots, int firstPage, int lastPage) {
                minPage = firstPage;
                maxPage = lastPage;
                spotList.clear();
                spotList.addAll(spots);
                adapter.notifyDataSetChanged();
                for (SpotBean spotBean : spotList) {
                    if (index == spotList.indexOf(spotBean)) {
                        spotBean.setSelect(true);
                    } else {
                        spotBean.setSelect(false);
                    }
                }

                releasePlayer();
                currentIndex = index;
                scrollToSpot(index);
            }

            @Override
            public void onCollectChanged(boolean focus) {
                // The collect state belongs to the whole album, so every loaded spot receives it.
                for (SpotBean spotBean : spotList) {
                    spotBean.setAlbumFocus(focus);
                }
            }
        });
        // Uses the child fragment manager, so the dialog belongs to this fragment.
        albumDialog.show(getChildFragmentManager(), "album");
    }

    /**
     * Handles bus events by status. The blocks are independent, so one event can pass several of
     * them, and nothing at all runs while offline.
     */
    @Subscribe
    public void onWebEvent(WebdialogBean webdialogBean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (webdialogBean != null) {
            if (!TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getIpId())) {
                String status = webdialogBean.getStatus();
                if ("refreshVip".equalsIgnoreCase(status)) {
                    // If any loaded spot has the event's ipId, payment info for sourceTag is
                    // checked once after 200 ms. sourceTag is the titleId of the spot played last.
                    for (SpotBean spotBean : spotList) {
                        if (!TextUtils.isEmpty(webdialogBean.getIpId()) && webdialogBean.getIpId().equalsIgnoreCase(spotBean.getIpId())) {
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
        }
        if (webdialogBean != null) {
            if (!TextUtils.isEmpty(webdialogBean.getStatus())) {
                String status = webdialogBean.getStatus();
                //修改关注状态
                if ("pariseFocus".equalsIgnoreCase(status)) {
                    // FocusUpdateTask runs after 500 ms. It copies the follow state onto the first
                    // spot with this ipId and updates the control 200 ms after that.
                    new Handler().postDelayed(new FocusUpdateTask(this,webdialogBean), 500);
                }
            }
        }
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils
                .isEmpty(webdialogBean.getIpId())) {
            String status = webdialogBean.getStatus();
            if ("tiktokFocus".equalsIgnoreCase(status)) {
                // Spots are not changed here. The control's follow state is set 200 ms later if
                // any loaded spot has the ipId.
                for (SpotBean spotBean : spotList) {
                    if (!TextUtils.isEmpty(webdialogBean.getIpId()) && webdialogBean.getIpId()
                            .equalsIgnoreCase(spotBean.getIpId())) {
                        new Handler().postDelayed(new Runnable() {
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

        if (webdialogBean != null) {
            if (!TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getTitleId())) {
                String status = webdialogBean.getStatus();
                if ("praisesuccess".equals(status)) {
                    //点赞状态
                    for (SpotBean spotBean : spotList) {
                        // Only the matching spot's flag changes. The control is refreshed only
                        // when that spot's index equals currentIndex, i.e. it is the one playing.
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            spotBean.setPraise(true);
                            if (currentIndex == spotList.indexOf(spotBean) && tiktokControl != null) {
                                tiktokControl.setSpotData(spotBean, true);
                            }
                            break;
                        }
                    }

                } else if ("cancelpraisesuccess".equals(status)) {
                    //点赞状态
                    for (SpotBean spotBean : spotList) {
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            spotBean.setPraise(false);
                            if (currentIndex == spotList.indexOf(spotBean) && tiktokControl != null) {
                                tiktokControl.setSpotData(spotBean, false);
                            }
                            break;
                        }
                    }
                }
            }
        }

        if (webdialogBean != null) {
            if (!TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getTitleId())) {
                String status = webdialogBean.getStatus();
                if ("praisesuccess".equals(status)) {
                    //点赞状态
                    for (SpotBean spotBean : spotList) {
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            spotBean.setPraise(true);
                            if (currentIndex == spotList.indexOf(spotBean) && tiktokControl != null) {
                                tiktokControl.setSpotData(spotBean, true);
                            }
                            break;
                        }
                    }

                } else if ("cancelpraisesuccess".equals(status)) {
                    //点赞状态
                    for (SpotBean spotBean : spotList) {
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            spotBean.setPraise(false);
                            if (currentIndex == spotList.indexOf(spotBean) && tiktokControl != null) {
                                tiktokControl.setSpotData(spotBean, false);
                            }
                            break;
                        }
                    }
                }
            }
        }

        if (webdialogBean != null) {
            if (!TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getTitleId())) {
                String status = webdialogBean.getStatus();
                //修改点赞状态
                if ("steepTiktokParise".equals(status) || "albumTiktokParise".equals(status)) {
                    // These two statuses carry the new value in isPraise rather than in the status
                    // name.
                    for (SpotBean spotBean : spotList) {
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            spotBean.setPraise(webdialogBean.isPraise());
                            if (currentIndex == spotList.indexOf(spotBean) && tiktokControl != null) {
                                tiktokControl.setSpotData(spotBean, webdialogBean.isPraise());
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Payment results apply only when the event names NewTiktokViewControl as its class.
        // Paytype 2 settles the current title as paid or cancelled. Paytype 4 success only
        // triggers checkPayForTitle, and failure does nothing.
        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getWxpaystaus()) && webdialogBean.getClassname()
                .equals(NewTiktokViewControl.class.getName()) && webdialogBean.getPaytype() == 2) {

            if (webdialogBean.getWxpaystaus().equals("wxpaysuccess")) {
                //微信支付成功
                if (tiktokControl != null) {
                    tiktokControl.onPaySuccess(tiktokControl.getTitleId());
                }
            } else {
                //微信支付未成功
                if (tiktokControl != null) {
                    tiktokControl.onPayCancelled(tiktokControl.getTitleId());
                }
            }

        }

        // 联合会员升级成功
        if (webdialogBean != null && "success".equals(webdialogBean.getJointVipStatus()) && webdialogBean.getClassname()
                .equals(NewTiktokViewControl.class.getName())) {
            if (tiktokControl != null) {
                tiktokControl.onPaySuccess(tiktokControl.getTitleId());
            }
        }

        if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getWxpaystaus()) && webdialogBean.getClassname()
                .equals(NewTiktokViewControl.class.getName()) && webdialogBean.getPaytype() == 4) {
            if ("wxpaysuccess".equals(webdialogBean.getWxpaystaus())) {
                if (tiktokControl != null) {
                    tiktokControl.checkPayForTitle(tiktokControl.getTitleId());
                }
            } else if ("wxpayfail".equals(webdialogBean.getWxpaystaus())) {
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiktok_layout_new;
    }

    /**
     * The duration is reported first, while currentIndex and videoView still describe the playing
     * spot. With background play off, playback pauses at once; with it on, backgroundPauseTask
     * decides one second later.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        syncCurrentSpot();
        fragmentVisible = false;
        xRefreshView.stopRefresh();
        boolean isAppBackground = PreferenceUtils.getInstance().getBoolean("tiktok_background_play", false);
        if (!isAppBackground) {
            if (tiktokControl != null && videoView != null) {
                videoView.pause();
                tiktokControl.notifyPause();
                tiktokControl.setFragmentVisible(false);
            }
        } else {
            handler.postDelayed(backgroundPauseTask, 1000);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Throwable is caught so that an empty list or an out-of-range currentIndex, which make get
     * throw, do not interrupt onHidden or onDetach.
     */
    private void syncCurrentSpot() {
        try {
            reportPlayDuration(spotList.get(currentIndex), videoView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Marks the fragment visible, cancels a pending background pause and resumes the current spot
     * unless it is marked paused or a local ad is active. An empty list restarts from page 0. With
     * no videoView yet, nothing is resumed or loaded.
     */
    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        fragmentVisible = true;
        try {
            handler.removeCallbacks(backgroundPauseTask);
            if (videoView != null && tiktokControl != null) {
                tiktokControl.setTabTitle("专辑");
                tiktokControl.setFragmentVisible(true);
                if (spotList.size() > 0) {
                    if (!spotList.get(currentIndex).isPause() && !CastManager.getInstance().hasLocalAd()) {
                        tiktokControl.updatePlayState();
                        tiktokControl.refreshFunctionView();
                        tiktokControl.notifyResume();
                    }
                } else {
                    currentIndex = 0;
                    loadPage(0);
                }
            }
        } catch (Throwable e) {
            // Any failure here, such as currentIndex past the end of the list, falls back to
            // starting a refresh on xRefreshView.
            e.printStackTrace();
            xRefreshView.startRefresh();
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        // Returns at once when NetworkUtils.isConnected() is true; the rest runs only when it is false.
        if (NetworkUtils.isConnected()) {
            return;
        }
        try {
            handler.removeCallbacks(backgroundPauseTask);
            if (tiktokControl != null) {
                tiktokControl.setTabTitle("专辑");
                // Resumes only when the fragment is visible to the user and a player exists.
                // Unlike onNetworkAvailable, it never reloads an empty list.
                if (isUserVisible()) {
                    if (videoView != null) {
                        fragmentVisible = true;
                        tiktokControl.setFragmentVisible(true);
                        if (spotList.size() > 0) {
                            if (!spotList.get(currentIndex).isPause()) {
                                tiktokControl.updatePlayState();
                                tiktokControl.refreshFunctionView();
                                tiktokControl.notifyResume();
                            }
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

    public void refreshIfVisible() {
        if (!fragmentVisible) {
            return;
        }
        xRefreshView.startRefresh();
    }

    // dirction: 1 loads the next page, -1 the previous page, 0 the page holding sourceTag
    private void loadPage(int dirction) {
        if (minPage == 0) {
            hasSwitched=false;
        }
        Map<String, Object> map = new HashMap<>();
        // Direction 1 requests maxPage and -1 requests minPage, both already moved by the caller.
        // Direction 0 asks for page 0 with the titleId, and handleSpotResponse then takes the page
        // number from the response's pageNum.
        if (dirction == 1) {
            map.put("page", maxPage);
        } else if (dirction == -1) {
            map.put("page", minPage);
        } else {
            map.put("page", 0);
            if (!TextUtils.isEmpty(sourceTag)) {
                map.put("titleId", sourceTag);
            }
        }
        map.put("limit", pageLimit);

        if (!TextUtils.isEmpty(ipId)) {
            map.put("ipId", ipId);
        }
        if (!TextUtils.isEmpty(contentId)) {
            map.put("contentId", contentId);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleListByContentId", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                try {
                    // A failed request undoes the caller's page move, the maxPage++ before
                    // loadPage(1) or the minPage-- before loadPage(-1), so the next attempt asks
                    // for the same page again.
                    if (dirction == 1) {
                        maxPage--;
                    } else if (dirction == -1) {
                        minPage++;
                    }
                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                    }
                    // The error panel appears even when spots are already listed. Tapping it
                    // clears them and reloads from page 0.
                    if (ll_no != null) {
                        //error
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        tv_no.setText("出错了，请稍后再试～");
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // An empty body shows the empty panel; a non-empty one is parsed by
                // handleSpotResponse.
                if (!TextUtils.isEmpty(response)) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    handleSpotResponse(response, dirction);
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
     * Switches playback to index without touching item views. It reuses the videoView last found
     * by playSpotInView. Unlike that method, it neither moves the control nor resets the spot's
     * finish flag, duration and start time.
     */
    private void playSpotAt(int index) {
        try {
            releasePlayer();
            for (SpotBean spotBean : spotList) {
                spotBean.setPause(false);
            }
            if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled() && !wifiWarningShown) {
                ToastUtil.showSmallToastCentered("当前为非Wi-Fi环境，请注意流量消耗");
                wifiWarningShown = true;
            }
            sourceTag = spotList.get(index).getTitleId();
            currentSpot = spotList.get(index);
            // After this loop exactly one spot, the one at index, is marked selected.
            for (SpotBean spotBean : spotList) {
                if (index == spotList.indexOf(spotBean)) {
                    spotBean.setSelect(true);
                } else {
                    spotBean.setSelect(false);
                }
            }
            String qualityUrl = spotList.get(index).getQualityUrl();
            // For mp4 URLs the queued preload is cancelled, and the URL the preloader returns is
            // stored as the spot's download URL. Other URLs are left untouched.
            if (!TextUtils.isEmpty(qualityUrl) && qualityUrl.toLowerCase().contains(".mp4")) {
                preloadFuture.removePreloadTask(qualityUrl);
                qualityUrl = preloadFuture.getPlayUrl(qualityUrl);
                spotList.get(index).setDownloadQualityUrl(qualityUrl);
            }
            loadAdScene(sourceTag, new AdSceneCallback() {
                @Override
                public void onSceneLoaded(FoodVo foodVo, boolean isFirst) {
                    tiktokControl.showPgcAd(foodVo, isFirst);
                }
            });
            tiktokControl.setCurSpeed(1.0F);
            tiktokControl.setVideoData(spotList.get(index));
            // trackSwitchVideo runs before currentIndex is updated, so index > currentIndex
            // compares against the previous spot. Moving from 3 to 4 reports true. After a
            // prepended page has shifted currentIndex up, it reports false.
            trackSwitchVideo(spotList, index, index > currentIndex);
            currentIndex = index;
            videoView.start();
            if (tiktokControl != null) {
                tiktokControl.setFragmentVisible(fragmentVisible);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Main playback path used by the pager. Beyond what playSpotAt does, it moves the control into
     * the item's container and resets the spot's finish flag, duration and start time. It also
     * takes videoView, pauseIcon and loadingView from itemView.
     */
    private void playSpotInView(int index, View itemView) {
        if (itemView == null) {
            return;
        }
        try {
            for (SpotBean spotBean : spotList) {
                spotBean.setPause(false);
            }
            releasePlayer();

            if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled() && !wifiWarningShown) {
                ToastUtil.showSmallToastCentered("当前为非Wi-Fi环境，请注意流量消耗");
                wifiWarningShown = true;
            }
            sourceTag = spotList.get(index).getTitleId();
            for (SpotBean spotBean : spotList) {
                if (index == spotList.indexOf(spotBean)) {
                    spotBean.setSelect(true);
                } else {
                    spotBean.setSelect(false);
                }
            }
            // The container is taken from recyclerView's first attached child rather than from
            // itemView.
            FrameLayout container = (FrameLayout) recyclerView.getChildAt(0).findViewById(R.id.container);
            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // The control is therefore removed from its previous container first.
            ViewParent remove = tiktokControl.getParent();
            if (remove != null && remove instanceof FrameLayout) {
                ((FrameLayout) remove).removeView(tiktokControl);
            }
            container.addView(tiktokControl);
            String qualityUrl = spotList.get(index).getQualityUrl();
            if (!TextUtils.isEmpty(qualityUrl) && qualityUrl.toLowerCase().contains(".mp4")) {
                preloadFuture.removePreloadTask(qualityUrl);
                qualityUrl = preloadFuture.getPlayUrl(qualityUrl);
                spotList.get(index).setDownloadQualityUrl(qualityUrl);
            }
            sourceTag = spotList.get(index).getTitleId();
            currentSpot = spotList.get(index);
            loadAdScene(sourceTag, new AdSceneCallback() {
                @Override
                public void onSceneLoaded(FoodVo foodVo, boolean isFirst) {
                    tiktokControl.showPgcAd(foodVo, isFirst);
                }
            });
            tiktokControl.setCurSpeed(1.0F);
            tiktokControl.setVideoData(spotList.get(index));
            trackSwitchVideo(spotList, index, index > currentIndex);
            currentIndex = index;
            SpotBean bean = spotList.get(index);
            bean.setPlayFinish(false);
            bean.setPlayDuration(0);
            bean.setTime(DateUtil.getNowTimestamp());
            // From here on the player fields point at this item, and releasePlayer, pauseVideo and
            // the visibility hooks act on it.
            videoView = itemView.findViewById(R.id.video_view);
            pauseIcon = itemView.findViewById(R.id.icon_pause);
            pauseIcon.setVisibility(View.GONE);

            loadingView = itemView.findViewById(R.id.animator_iv);
            videoView.start();
            if (tiktokControl != null) {
                tiktokControl.setFragmentVisible(fragmentVisible);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the duration before stopPlayback, while videoView still holds the leaving spot. It
     * does nothing while the fragment is hidden and leaves that case to onHidden.
     */
    private void stopPlaybackInView(View itemView) {
        if (itemView == null || !fragmentVisible) {
            return;
        }

        if (videoView != null) {
            reportPlayDurationAt(spotList, currentIndex, videoView);
            videoView.stopPlayback();
        }
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
        if (pauseIcon != null) {
            pauseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the control to the first attached item and shows the spot's data and ad without
     * starting videoView. refreshPlayer hides recyclerView, and this method shows it again.
     */
    @Override
    public void playSpot(SpotBean spotBean) {
        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) {
            return;
        }
        FrameLayout container = (FrameLayout) itemView.findViewById(R.id.container);
        ViewParent remove = tiktokControl.getParent();
        if (remove != null && remove instanceof FrameLayout) {
            ((FrameLayout) remove).removeView(tiktokControl);
        }
        recyclerView.setVisibility(View.VISIBLE);
        container.addView(tiktokControl);
        tiktokControl.setVideoData(spotBean);
        tiktokControl.hideBackground();
        loadAdScene(sourceTag, new AdSceneCallback() {
            @Override
            public void onSceneLoaded(FoodVo foodVo, boolean isFirst) {
                tiktokControl.showPgcAd(foodVo, isFirst);
            }
        });
    }

    @Override
    public void onVideoDataLoaded(MoviVideoData videoData) {
        if (videoData != null) {
            tiktokControl.setupPayData(videoData);
        }
    }


    @Override
    public void refreshPlayer() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Sends the close report for the spot at currentIndex, with the control's length and position,
     * then stops and releases videoView. The size checks keep get in range on an empty or shrunken
     * list. The field keeps the released view until playSpotInView assigns a new one.
     */
    public void releasePlayer() {
        if (videoView != null) {
            if (tiktokControl != null && spotList.size() > 0 && spotList.size() > currentIndex && !CollectionUtils
                    .isEmpty(spotList)) {
                try {
                    trackPlayClose(spotList.get(currentIndex), tiktokControl.getPlay_length(),
                            tiktokControl.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            videoView.stopPlayback();
            videoView.release();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                AdultsearchActivity.launch(hostContext, "看点", "");
                break;
            // Retrying from the empty or error panel drops every loaded spot and requests page 0
            // again, with sourceTag as the starting titleId.
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    currentIndex = 0;
                    spotList.clear();
                    adapter.notifyDataSetChanged();
                    // currentPage returns to 0 so that a zero-count result shows the empty panel
                    // again.
                    currentPage = 0;
                    loadPage(0);
                } else {
                    xRefreshView.stopRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }

    }

    /**
     * scrollToPositionWithOffset with offset 0 aligns the item's top with the list's top, so the
     * page lands fully on screen.
     */
    public void scrollToSpot(int index) {
        recyclerView.scrollToPosition(index);
        LinearLayoutManager mLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        mLayoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * Must be called before onFirstShow, which hands the current value to the control.
     */
    public void setFinishListener(NewTiktokViewControl.SpotActionListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setInterceptListener(NewTiktokViewControl.InterceptTouchListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
    }

    /**
     * Keeps the same order as onHidden: duration report first, then the close report and release,
     * then the control's progress reset.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        syncCurrentSpot();
        releasePlayer();
        if (tiktokControl != null) {
            tiktokControl.resetProgress();
        }
    }

    /**
     * Parses the body into a SpotBean whose count and dt hold the total and the page's spots.
     * Direction 0 or 1 appends and -1 prepends. Direction 0 also sets the page window and starts
     * playback, and -1 moves playback to the last prepended spot. Every page then updates the
     * album dialog and queues mp4 preloads.
     */
    private void handleSpotResponse(String response, int direction) {
        SpotBean data = new Gson().fromJson(response, SpotBean.class);
        // totalCount takes the response count even when it is 0, and a later onLoadMore then
        // reports the end.
        if ((totalCount = data.count) > 0) {
            if (CollectionUtils.isEmpty((Collection) data.dt)) {
                currentPage = 0;
            }
            int index = 0;
            if (direction >= 0) {
                spotList.addAll((Collection) data.dt);
            } else {
                spotList.addAll(0, (Collection) data.dt);
            }
            if (direction == 0) {
                if (!TextUtils.isEmpty(sourceTag)) {
                    // minPage, maxPage and currentPage all take the returned pageNum, so refresh
                    // and load-more grow outward from the page holding sourceTag. If no spot
                    // matches sourceTag, index stays 0.
                    minPage = currentPage = maxPage = data.pageNum;
                    for (SpotBean spotBean : spotList) {
                        if (sourceTag.equalsIgnoreCase(spotBean.getTitleId())) {
                            index = spotList.indexOf(spotBean);
                            spotBean.setSelect(true);
                        } else {
                            spotBean.setSelect(false);
                        }
                    }
                } else {
                    // Without a starting titleId, the page window starts at 0.
                    minPage = maxPage = currentPage = 0;
                }
                adapter.notifyDataSetChanged();
                scrollToSpot(index);
                playSpotAt(index);
            } else if (direction == -1) {
                adapter.notifyDataSetChanged();
                // The prepended page fills indices 0..n-1, and playing n-1 lands on the spot just
                // before the former first one. Example: 10 spots prepended gives currentIndex 9,
                // and the old first spot is now at 10.
                // currentIndex first shifts by the prepended count so it still names the playing
                // spot.
                int prepended = ((ArrayList) data.dt).size();
                currentIndex += prepended;
                scrollToSpot(prepended - 1);
                playSpotAt(prepended - 1);
            } else {
                adapter.notifyDataSetChanged();
            }
            // After every successful page, the dialog receives the merged list and the new page
            // window.
            if (albumDialog != null) {
                albumDialog.updateSpots(spotList, minPage, maxPage, totalCount);
            }

            // Every mp4 URL in the whole list is queued after each page, not only the new ones.
            for (SpotBean spot : spotList) {
                String qualityUrl = spot.getQualityUrl();
                if (!TextUtils.isEmpty(qualityUrl) && qualityUrl.toLowerCase().contains(".mp4")) {
                    preloadFuture.addPreloadTask(qualityUrl);
                }
            }
        } else {
            // With a zero count, the empty panel shows only while currentPage is 0.
            if (currentPage == 0) {
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    tv_no.setText("这里空空如也，去其他地方转转吧～");
                    ll_no.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Runs a moment after the fragment is hidden while background play is enabled
    public Runnable backgroundPauseTask = new Runnable() {
        @Override
        public void run() {
            // If the app is still in the foreground a second after onHidden, playback pauses even
            // though background play is on. Otherwise the preference is read again, and if it has
            // been switched off the control is only marked not visible, without pausing the
            // player.
            if (AppUtils.isAppForeground()) {
                if (videoView != null && tiktokControl != null) {
                    videoView.pause();
                    tiktokControl.notifyPause();
                    if (tiktokControl != null) {
                        tiktokControl.setFragmentVisible(false);
                    }
                }
            } else {
                boolean isAppBackground = PreferenceUtils.getInstance().getBoolean("tiktok_background_play",
                        false);
                if (!isAppBackground) {
                    if (tiktokControl != null) {
                        tiktokControl.setFragmentVisible(false);
                    }
                }
            }
        }
    };

    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * fragment. onHidden posts backgroundPauseTask on it, and both network callbacks remove that
     * task.
     */
    public Handler handler = new Handler();

}
