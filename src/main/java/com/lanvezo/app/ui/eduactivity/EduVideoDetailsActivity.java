/*
 * Shows one educational content item and its paged episode list, and drives the mv view from the
 * episode the user or mv selects. onCreate fetches the content details by contentId, then fetches
 * episode pages of 25 into videoList, the same list the RecyclerView adapter shows. At most one
 * item is marked isselect, and its titleId is handed to mv through setPlayParams. currentTitleId,
 * pageNumber, fullScreen, playerReady, inBackground and leavingPage are shared by the lifecycle
 * methods, mv callbacks, the orientation sensor, the network listener and the headset receiver,
 * and each of these reads the flags the others set. The camera-permission path opens a scan screen
 * with request code 188, and its result is passed to mv.castCurrentContent.
 */
package com.lanvezo.app.ui.eduactivity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.eduBean.EduVideolistBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.EduVideoDetailsAdapter;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dlna.CastHelper;
import player.callback.PlayerEventListener;
import player.callback.PlayerViewCallback;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util2.DensityUtil2;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import com.squareup.otto.Subscribe;
import app.util.PermissionCallback;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the adapter's item listener, mv's program-select listener and the advert
 * navigator's select listener, so item clicks, mv events and advert jumps all end in the same
 * currentTitleId and pageNumber state.
 */
public class EduVideoDetailsActivity extends BaseActivity implements EduVideoDetailsAdapter.VideoDetailsItemListener, PlayerEventListener, AdvertiseNavigator.OnSelectListener {

    @BindView(R.id.ll_error)
    public LinearLayout llError;

    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;

    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rl_tp_bg;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_play)
    public TextView tvPlay;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_teenage)
    public LinearLayout ll_teenage;
    public LinearLayoutManager layoutManager;
    public EduVideoDetailsAdapter adapter;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    /**
     * The adapter is given this same list, so the select methods change isselect in place and then
     * pass the list back through adapter.updateList.
     */
    public List<EduVideolistBean> videoList = new ArrayList<>();


    public VideoDetailsBean videoDetails;
    public AdvertiseNavigator advertiseNavigator;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;

    /**
     * Holds the last Configuration orientation acted on. It starts at 0, which is neither
     * ORIENTATION_PORTRAIT nor ORIENTATION_LANDSCAPE, so the first recognised sensor band always
     * counts as a change.
     */
    public int orientationType;
    /**
     * Holds the last ActivityInfo screen-orientation mode applied. It tells a
     * landscape-to-reverse-landscape flip apart, since both have the same orientationType.
     */
    public int layoutMode;
    /**
     * Holds the last sensor reading. It starts at 0 rather than ORIENTATION_UNKNOWN, so the first
     * reading is acted on rather than only recorded.
     */
    public int lastOrientation;
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;


    @BindView(R.id.mv)
    public EduIjkVideoPlayControl mv;

    public OrientationListener orientationListener;
    public String contentId;
    public String currentTitleId;
    /**
     * Set only by mv's onResume callback, at the same point the headset receiver is registered. It
     * gates rotation handling and the receiver unregister in onDestroy.
     */
    public boolean playerReady = false;
    /**
     * Makes onStart force mv out of mute on the very first start, even if mv does not report a
     * muted state.
     */
    public boolean firstStart = true;
    /**
     * Toggled by ivSelect. Read only when tvPlay is clicked, to choose between storing the current
     * time or 0 under "seven_day".
     */
    public boolean sevenDaySelected = false; // 默认不选中
    public int lastPlayState = 0;
    /**
     * Set in onPause unless leavingPage is true, and cleared in onResume. While it is true, the
     * network listener and resumeOnHeadset do not call resumePlayback.
     */
    public boolean inBackground = false;
    public boolean fullScreen = false; // 当前是否处于全屏状态
    /**
     * True only after a connect or plug event. pauseOnHeadset acts only while it is set.
     */
    public boolean resumedByHeadset = false;
    /**
     * Makes registerHeadsetReceiver idempotent, since mv's onResume callback can fire more than
     * once.
     */
    public boolean receiverRegistered = false;
    /**
     * Set by onBeforeJump before an advert navigation and cleared by a "back" dialog event. While
     * true, onPause, focus loss and the orientation listener leave mv alone.
     */
    public boolean leavingPage = false;
    public String currentMediaName;

    /**
     * The context is cast to Activity for the transition, so callers must pass an Activity; any
     * other Context throws ClassCastException after startActivity. Calls inside the click interval
     * return without starting anything.
     */
    public static void launch(Context context, String contentId) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, EduVideoDetailsActivity.class);
        intent.putExtra("contentId", contentId);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);

    }


    /**
     * initAdapter must run before loadVideoDetails, because the load callbacks end in
     * adapter.updateList. contentId is read from the intent before either load uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_video_details);
        onVisibilityChanged(false);
        initEmptyState();

        advertiseNavigator = new AdvertiseNavigator();
        advertiseNavigator.setOnSelectListener(this);
        contentId = getIntent().getStringExtra("contentId");

        initAdapter();
        showAdDialog();
        loadVideoDetails();
        initPlayer();
        initRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // orientationListener is assigned inside the try block of initPlayerCallbacks, so it is
        // set only if that block reached its last line.
        orientationListener.disable();
        if (mv != null) {
            mv.releasePlayer();
        }
        // The listener is registered in initPlayer. The check means a second unregister attempt is
        // skipped.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        // Both flags become true together in mv's onResume callback. Requiring both skips
        // unregistering a receiver that was never registered.
        if (headsetReceiver != null && playerReady && receiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // During an advert jump, the page is not treated as backgrounded, so inBackground and the
        // screen-on flag are left unchanged.
        if (!leavingPage) {
            inBackground = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean background_play = PreferenceUtils.getInstance().getBoolean("background_play");
            if (mv != null) {
                mv.onPause();
                // Saved after mv.onPause() so it holds the state mv reports once paused.
                lastPlayState = mv.getCurrentPlayState();
                if (!background_play && playerReady) {
                    mv.hideTopPanels();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean background_play = PreferenceUtils.getInstance().getBoolean("background_play");
        // The old value is captured before clearing, so only a return from onPause can trigger the
        // resume below.
        boolean wasInBackground = inBackground;
        inBackground = false;
        if (mv != null) {
            mv.onResume();

            // While ll_tip (the mobile-data tip) is visible, mv.hideTopPanels() is called instead
            // of resuming, so the user must confirm through tvPlay first.
            if (ll_tip.getVisibility() == View.GONE) {
                if (wasInBackground && !background_play) {
                    // Resumes only when background play is off, mv is ready and mv.isPlaying is
                    // set. With background play on, mv.onResume() alone is called.
                    if (playerReady && mv.isPlaying) {
                        mv.resumePlayback();
                    }
                }
            } else {
                mv.hideTopPanels();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("isExpanded", "onbanck");
        if (mv != null) {
            // In full screen, back only leaves full screen and stays on the page.
            if (fullScreen) {
                mv.exitFullScreen();
                return;
            }
            // Stops and resets before finish so progress is reset to 0 and the player is stopped.
            mv.stopPlayback();
            mv.resetPlayer();
            // resetPlayerState runs after mv.resetPlayer(), so the progress upload of 0.0 and
            // stopPlay happen last, just before finish().
            resetPlayerState();
        }
        finish();
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(this);
        re.setLayoutManager(layoutManager);
        adapter = new EduVideoDetailsAdapter(videoList);
        adapter.setOnSelectListener(this);
        re.setAdapter(adapter);
        // The adapter is built with videoList and then given it again through setList, so it
        // starts empty and is filled by loadEpisodes.
        adapter.setList(videoList);


    }

    private void initPlayer() {
        // Uses the shorter screen side so the box is sized from the portrait width even when
        // created in landscape.
        int screenWidth = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        // Height is 0.56 of that width. For example, a shorter side of 1080 px gives (int) 604.8 =
        // 604 px.
        LinearLayout.LayoutParams Wh = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.56f));
        rlMv.setLayoutParams(Wh);
        mv.setEduThird(true);

        mv.setSmallScreen(true);
        mv.setRlook(false);
        mv.setProgramSelectListener(this);
        initPlayerCallbacks();
        // Paired with the guarded unregister in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

    }

    private void initRefresh() {
        RefreshLayout refresh = refreshLayout;
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 0 makes loadEpisodes clear videoList before adding the response. Load-more
                // is re-enabled because a short last page disabled it.
                pageNumber = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadEpisodes();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");

                }

            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // The page is incremented before the request, and loadEpisodes' onFail
                    // decrements it again, so a failed load-more retries the same page next time.
                    pageNumber = pageNumber + 1;
                    loadEpisodes();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }


    /**
     * i is a height in a 375-wide design space, scaled to the shorter screen side. With i = 210
     * and 1080 px: 210 / 375 * 1080 = 604.8, giving 604 px, the same as initPlayer's 0.56 ratio.
     * Width is MATCH_PARENT here, not the fixed width used in initPlayer.
     */
    private void setVideoHeight(int i) {
        int screenWidth = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        int aaa = (int) (i / 375f * screenWidth);
        Log.e("height", "---" + DensityUtil2.pxToDp(i) + "---" + aaa);
        LinearLayout.LayoutParams Wh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, aaa);
        Wh.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(Wh);

    }

    private void resetPlayerState() {
        if (mv != null) {
            // Progress 0.0 is uploaded before stopPlay, so the next setPlayParams starts from a
            // zeroed position.
            mv.uploadPlayProgress(0.0D);
            mv.stopPlay();
        }
    }

    /**
     * Used when mv completes with no current media title. Clears every mark, selects index 0,
     * scrolls to the top and passes its titleId to mv. An empty list does nothing.
     */
    private void selectFirstEpisode() {
        if (videoList.size() > 0) {
            for (EduVideolistBean item : videoList) {
                item.isselect = false;
            }

            currentTitleId = videoList.get(0).titleId;
            currentMediaName = videoList.get(0).mediaName;
            videoList.get(0).isselect = true;
            adapter.updateList(videoList);
            scrollToEpisode(re, layoutManager, 0);
            title.setText("" + videoList.get(0).mediaName);
            resetPlayerState();
            // "-1" and "" are passed unchanged in each setPlayParams call in this class.
            mv.setPlayParams(currentTitleId, contentId,"-1","");
        }
    }

    /**
     * On the first episode load, the item matching currentTitleId is marked, scrolled to, titled
     * and passed to mv. Later loads only re-mark it, so a refresh or new page does not restart
     * playback. If no item matches, every mark is cleared but adapter.updateList is not called.
     */
    private void selectEpisode(boolean firstLoad) {
        if (videoList.size() > 0) {
            if (firstLoad) {
                for (EduVideolistBean item : videoList) {
                    item.isselect = false;
                }
                for (int i = 0; i < videoList.size(); i++) {
                    // TextUtils.equals accepts a null currentTitleId, which then matches only an
                    // item whose titleId is also null.
                    if (TextUtils.equals(currentTitleId, videoList.get(i).titleId)) {
                        videoList.get(i).isselect = true;
                        adapter.updateList(videoList);
                        scrollToEpisode(re, layoutManager, i);
                        resetPlayerState();
                        currentMediaName = videoList.get(i).mediaName;
                        mv.setPlayParams(currentTitleId, contentId,"-1","");
                        title.setText("" + videoList.get(i).mediaName);

                        break;
                    }
                }
            } else {
                for (EduVideolistBean item : videoList) {
                    item.isselect = false;
                }
                for (int i = 0; i < videoList.size(); i++) {
                    if (TextUtils.equals(currentTitleId, videoList.get(i).titleId)) {
                        videoList.get(i).isselect = true;
                        adapter.updateList(videoList);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Unlike selectEpisode, this only marks, scrolls and retitles. It never resets mv or sets play
     * parameters, because mv itself reported the new title. currentTitleId.equals throws if
     * currentTitleId is null.
     */
    private void highlightCurrentEpisode() {
        if (videoList.size() > 0) {
            for (EduVideolistBean item : videoList) {
                item.isselect = false;
            }
            for (int i = 0; i < videoList.size(); i++) {
                if (currentTitleId.equals(videoList.get(i).titleId)) {
                    videoList.get(i).isselect = true;
                    adapter.updateList(videoList);
                    scrollToEpisode(re, layoutManager, i);
                    title.setText("" + videoList.get(i).mediaName);
                    break;
                }
            }

        }
    }

    private void trackAdClicks() {
        try {
            // Each advert item whose type is not "0" gets its own trackAdClick call, so several
            // non-"0" items produce several reports for one click.
            if (advertiseNavigator.items.size() > 0) {
                for (int i = 0; i < advertiseNavigator.items.size(); i++) {
                    if (!advertiseNavigator.items.get(i).type.equals("0")) {//如果不是0就上报
                        // This local contentId is the advert item's id and hides the activity's
                        // contentId field within this block.
                        String contentId = advertiseNavigator.items.get(i).id;
                        String adContentName = "";
                        String adContentId = "";
                        String adContentType = "";

                        // Without loaded details, the three content fields are sent as empty
                        // strings.
                        if (videoDetails != null && videoDetails.dt != null) {
                            adContentName = videoDetails.dt.contentTitle;
                            adContentId = videoDetails.dt.contentId;
                            adContentType = videoDetails.dt.contentTitle;
                        }
                        EventTracker.trackAdClick(this, "0", "0",
                                contentId, "小屏广告", adContentName, "小屏广告",
                                "小屏广告", adContentId, adContentType, currentTitleId, currentMediaName, "H5", "1002", EduVideoDetailsActivity.class.getName(),
                                !TextUtils.isEmpty(advertiseNavigator.items.get(i).H5Url) ? advertiseNavigator.items.get(i).H5Url : "", false);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The cast assumes ll_no's parent supplies MarginLayoutParams. The dp_95 top margin is applied
     * through requestLayout.
     */
    private void initEmptyState() {
        ll_no.setBackgroundResource(R.color.nodata);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_no.getLayoutParams();
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_95), 0, 0);
        ll_no.requestLayout();
    }

    private void setupNetworkTip() {
        if (ll_tip == null || rl_tip == null) return;

        // The tip is shown only when both isMobileData() and isDefaultEnabled() hold. With
        // isMobileData() alone, only a toast appears, and only when not full screen.
        if (NetworkUtils.isMobileData() && BesApplication.getInstance().isDefaultEnabled()) {
            ll_tip.setVisibility(View.VISIBLE);
            if (mv != null) {
                mv.hideTopPanels();
            }
        } else {
            if (NetworkUtils.isMobileData() && !fullScreen) {
                ToastUtil.showSmallToast("当前非wifi模式，请注意流量消耗");
            }
            ll_tip.setVisibility(View.GONE);
        }

        // The three click listeners are set again on every call, and each replaces the previous
        // one.
        rl_tip.setOnClickListener(v -> rl_tip.setVisibility(View.GONE));

        tvPlay.setOnClickListener(v -> {
            if (mv != null) {
                mv.resumePlayback();
            }
            ll_tip.setVisibility(View.GONE);
            // The choice is stored only when the user taps play. Toggling ivSelect alone stores
            // nothing.
            AppConfig.store.putLong("seven_day", sevenDaySelected ? System.currentTimeMillis() : 0L);
            AppConfig.store.putBoolean("net_tip", false);
        });

        ivSelect.setOnClickListener(v -> {
            sevenDaySelected = !sevenDaySelected;
            ivSelect.setImageResource(sevenDaySelected ? R.mipmap.xuanzhong : R.mipmap.login_unselect);
        });
    }

    private void loadVideoDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/content", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                videoDetails = VideoDetailsBean.parse(data);
                // A response that parses to null, or has no dt, shows the "no related" state with
                // code 0. A request failure uses code 1.
                if (videoDetails != null && videoDetails.dt != null) {
                    // An empty titleId keeps the current currentTitleId, which starts as null.
                    if (!TextUtils.isEmpty((videoDetails.dt.titleId))) {
                        currentTitleId = videoDetails.dt.titleId;
                    }

                    tv_title.setText("" + videoDetails.dt.contentTitle);
                    // Episodes are fetched only after the details arrive, so seriesId can be added
                    // to the episode request.
                    loadEpisodes();

                } else {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                dismissDialogs();
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                ll_no.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Zero-based page index. The refresh, load-more and onPositionChanged paths all write it
     * before calling loadEpisodes.
     */
    public int pageNumber = 0;
    /**
     * Cleared after the first successful episode load, so only that load selects and plays the
     * title from the details response.
     */
    public boolean firstLoad = true;

    private void loadEpisodes() {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("limit", 25);
        // A load started before details arrive is sent without seriesId.
        if (videoDetails != null && videoDetails.dt != null) {
            params.put("seriesId", videoDetails.dt.seriesId);
        }

        params.put("page", pageNumber);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/titleList", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<List<EduVideolistBean>> videoListBean = EduVideolistBean.parse(data);
                try {
                    // Only page 0 replaces the list. Every other page is appended, so a page
                    // fetched again through onPositionChanged adds its items a second time.
                    if (pageNumber == 0) {
                        videoList.clear();
                    }

                    List<EduVideolistBean> li = new ArrayList<EduVideolistBean>();
                    // If parsing gives a null entity or null dt, addAll throws
                    // NullPointerException. The catch below then shows the error state and stops
                    // the refresh indicators.
                    li.addAll(videoListBean.dt);
                    videoList.addAll(li);

                    if (videoList.size() == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }

                    refreshLayout.finishRefresh(1000);
                    // A full page of 25 means more may follow. For example, 25 items keep
                    // load-more on, while 24 disable it and finish with no more data.
                    if (li.size() >= 25) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore(false);
                    }
                    if (firstLoad) {
                        selectEpisode(firstLoad);
                        firstLoad = false;
                    } else {
                        selectEpisode(firstLoad);
                    }

                    if (mv != null) {
                        // The current page index is passed to mv.loadMedias after the list and
                        // selection are updated.
                        mv.loadMedias(pageNumber, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast(error);
                dismissDialogs();
                // Undoes the increment made by load-more, so page 0 never goes negative and a
                // retry asks for the same page.
                if (pageNumber > 0) {
                    pageNumber = pageNumber - 1;
                }
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                ll_no.setVisibility(View.VISIBLE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void scrollToEpisode(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int position) {
        if (recyclerView != null && linearLayoutManager != null) {
            recyclerView.scrollToPosition(position);
            // The offset of 0 puts the item at the top of the list, not just somewhere on screen.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);

        }
    }

    /**
     * A page equal to the current one is ignored. Any other page is loaded, and only page 0 clears
     * the list first.
     */
    @Override
    public void onPositionChanged(int position) {
        if (position != pageNumber) {
            pageNumber = position;
            loadEpisodes();
        }
    }


    @Subscribe
    public void onDialogStatus(WebdialogBean bean) {

        // Events for other activities are ignored, matched by the fully qualified class name sent
        // in the bean.
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && !TextUtils.isEmpty(bean.getClassname()) && EduVideoDetailsActivity.class.getName().equals(bean.getClassname())) {
            Log.e("eeeeee", "789");
            if ("back".equals(bean.getStatus())) {
                // Clears the flag set by onBeforeJump once the advert dialog reports that it was
                // closed.
                leavingPage = false;
            } else if ("pause".equals(bean.getStatus())) {
                Boolean background_play = PreferenceUtils.getInstance().getBoolean("background_play");
                if (mv != null && !background_play) {
                    mv.hideTopPanels();
                }
            } else if ("resume".equals(bean.getStatus())) {
                // Resumes only while the mobile-data tip is hidden and mv.isPlaying is set, the
                // same rule onResume uses.
                if (mv != null && ll_tip.getVisibility() == View.GONE) {
                    if (mv.isPlaying) {
                        mv.resumePlayback();
                    }
                }
            } else if ("maxresume".equals(bean.getStatus())) {
                if (mv != null) {
                    mv.hideTopPanels();
                }
            }


        }
    }

    /**
     * activityId is taken as the new title id, and width and height are ignored. Only the list
     * highlight follows.
     */
    @Override
    public void onResolutionChanged(String activityId, int width, int height) {
        currentTitleId = activityId;
        highlightCurrentEpisode();
    }

    @Override
    public void onSourceChanged(String titleId, boolean state) {
        currentTitleId = titleId;
        highlightCurrentEpisode();
    }

    /**
     * position is the adapter index. The clicked item is reset and sent to mv, all others are
     * unmarked, and the adapter is refreshed once after the loop.
     */
    @Override
    public void onItemClick(EduVideolistBean videoTitleBean, int position) {
        for (int i = 0; i < videoList.size(); i++) {
            if (i == position) {
                videoList.get(i).isselect = true;
                title.setText("" + videoList.get(i).mediaName);
                resetPlayerState();
                currentTitleId = videoList.get(i).titleId;
                currentMediaName = videoList.get(i).mediaName;
                mv.setPlayParams(videoList.get(i).titleId, contentId,"-1","");

            } else {
                videoList.get(i).isselect = false;
            }
        }
        adapter.updateList(videoList);
    }

    /**
     * Called before an advert navigation so that losing focus and pausing do not hide mv's panels
     * or mark the page as backgrounded.
     */
    @Override
    public void onBeforeJump() {
        leavingPage = true;
    }

    @Override
    public void onLayoutShown() {

    }

    @Override
    public void onAdvertiseListLoaded(List<AdvertiseList> list) {

    }

    @Override
    public void onTitleChanged(String s, String s2) {

    }

    /**
     * When loading ends, teen mode shows ll_teenage in place of llError.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            llError.setVisibility(View.GONE);
        } else {
            if (BesApplication.getInstance().isTeenMode()) {
                llError.setVisibility(View.GONE);
                ll_teenage.setVisibility(View.VISIBLE);
            } else {
                llError.setVisibility(View.VISIBLE);
                ll_teenage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 188 is the request code used for ScanBindDeviceActivity in both places below. A
        // cancelled scan or missing data does nothing.
        if (resultCode == RESULT_OK && requestCode == 188 && data != null) {
            String value = data.getStringExtra("SCAN_RESULT");
            mv.castCurrentContent(value);
        }

    }

    /**
     * mv's callbacks are attached before the OrientationListener is created. The whole block is
     * wrapped so that any Throwable is printed instead of ending onCreate.
     */
    private void initPlayerCallbacks() {
        try {
            PlayerViewCallback callback = new PlayerViewCallback() {
                @Override
                public void onViewReady() {
                    // The scan screen opens at once when the camera permission is already held.
                    // Otherwise it opens from requestCameraPermission's onGranted.
                    if (!PermissionHelper.hasPermission(EduVideoDetailsActivity.this, Manifest.permission.CAMERA)) {
                        requestCameraPermission(new String[][]{{Manifest.permission.CAMERA}});
                    } else {
                        startActivityForResult(new Intent(EduVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                }

                @Override
                public void onPause() {
                    // fullScreen is set to true here alongside mv.setMute(false).
                    fullScreen = true;
                    mv.setMute(false);
                    fullScreen = true;
                }

                @Override
                public void onResume() {
                    // Registration is idempotent, and playerReady is set in the same callback,
                    // which is what onDestroy's unregister check relies on.
                    registerHeadsetReceiver();
                    playerReady = true;
                    setupNetworkTip();
                    // Adverts load only in small-screen mode and only once a title id is known.
                    if (!fullScreen) {
                        if (!TextUtils.isEmpty(currentTitleId)) {
                            advertiseNavigator.loadPoiInfo(appbar, currentTitleId, EduVideoDetailsActivity.this, lin_advertisement, tv_tip);
                        }
                    }
                }

                @Override
                public void onReplay() {
                    if (!TextUtils.isEmpty(currentTitleId)) {
                        advertiseNavigator.loadPoiInfo(appbar, currentTitleId, EduVideoDetailsActivity.this, lin_advertisement, tv_tip);
                    }
                    // 210 design units restore the small-screen height, as worked in
                    // setVideoHeight.
                    setVideoHeight(210);
                    fullScreen = false;
                }

                @Override
                public void onBack() {
                    onBackPressed();
                }

                @Override
                public void onComplete() {
                    // The next lesson is marked; with no next lesson, selection falls back to the
                    // first episode and its play parameters.
                    if (mv.currentMedia != null && !TextUtils.isEmpty(mv.currentMedia.getTitleId())) {
                        // Only highlights the next title. mv already moved to it, so no reset or
                        // setPlayParams is sent.
                        Log.e("complete", "完成");
                        currentTitleId = mv.currentMedia.getTitleId();
                        highlightCurrentEpisode();
                    } else {
                        selectFirstEpisode();
                    }
                }

                @Override
                public void onStart() {
                    // After the first start, unmuting happens only when mv reports that it is
                    // muted.
                    if (firstStart || mv.getCurrentPlayMuteState()) {
                        mv.setMute(false);
                        firstStart = false;
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onSpeedChanged(int mediaLength, double nextProgress) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onConfigLoaded(final CastHelper.ClearCallback callback) {
                    // Shows a dialog from CastHelper and passes mv's callback to it unchanged.
                    CastHelper.showClearDialog(EduVideoDetailsActivity.this, callback);
                }
            };
            mv.setPlayListener(callback);

            orientationListener = new OrientationListener(this);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * True when an error layer or a tip layer is showing, or mv is INVISIBLE. While it is true,
     * sensor rotation does not change full-screen state.
     */
    private boolean hasVisibleOverlay() {
        return llError.getVisibility() == View.VISIBLE
                || ll_tip.getVisibility() == View.VISIBLE
                || rl_tip.getVisibility() == View.VISIBLE
                || mv.getVisibility() == View.INVISIBLE;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                // A setting value of 1 enables the sensor listener. Any other value disables it,
                // so full-screen switching by rotation follows the system auto-rotate switch each
                // time focus returns.
                int orientation = AppUtils.getAutoRotateSetting();
                if (orientation == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            if (mv != null) {
                // Regaining focus resumes only while both tip layers are gone and mv.isPlaying is
                // set.
                if (mv.isPlaying && ll_tip.getVisibility() == View.GONE && rl_tp_bg.getVisibility() == View.GONE) {
                    mv.resumePlayback();
                }
            }
        } else {
            Boolean background_play = PreferenceUtils.getInstance().getBoolean("background_play");
            if (mv != null && !background_play) {
                if (!leavingPage) {
                    mv.hideTopPanels();
                }
            }
        }
    }

    /**
     * A non-static inner class, so it reads and writes the activity's orientation fields and
     * fullScreen directly.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {


            if (playerReady && !hasVisibleOverlay()) {
                if (!leavingPage) {
                    int tempType = orientationType;
                    int tempMode = layoutMode;

                    // A flat or unknown reading is recorded and ignored. The next real reading is
                    // then also only recorded, so rotation takes effect on the second reading
                    // after the device leaves flat.
                    if (rotation == ORIENTATION_UNKNOWN) {
                        lastOrientation = rotation;
                        return;
                    }

                    if (lastOrientation == ORIENTATION_UNKNOWN) {
                        lastOrientation = rotation;
                        return;
                    }

                    lastOrientation = rotation;

                    // Each band is 30 degrees wide. Readings between bands keep the current type
                    // and mode, so nothing changes. For example, 270 gives landscape, 90 gives
                    // reverse landscape, and 40 gives no change.
                    if (rotation > 345 || rotation <= 15) {
                        // upright portrait
                        tempType = Configuration.ORIENTATION_PORTRAIT;
                        tempMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else if (rotation > 165 && rotation <= 195) {
                        // upside-down portrait is ignored
                        return;
                    } else if (rotation > 255 && rotation <= 285) {
                        tempType = Configuration.ORIENTATION_LANDSCAPE;
                        tempMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (rotation > 75 && rotation <= 105) {
                        tempType = Configuration.ORIENTATION_LANDSCAPE;
                        tempMode = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }

                    // Acts on a portrait/landscape change, or on a direct flip between the two
                    // landscape modes, which share one orientationType. For example, with
                    // layoutMode LANDSCAPE a reading of 90 gives REVERSE_LANDSCAPE and enters full
                    // screen again.
                    if ((tempType != orientationType) ||
                            (layoutMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                                    tempMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) ||
                            (layoutMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
                                    tempMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {

                        orientationType = tempType;
                        layoutMode = tempMode;

                        // Both landscape modes put mv in full screen with the matching
                        // orientation. Portrait returns mv to small screen and clears fullScreen.
                        if (tempMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            mv.setSmallScreen(false);
                            mv.enterFullscreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            fullScreen = true;
                        } else if (tempMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            mv.setSmallScreen(false);
                            mv.enterFullscreenWithOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            fullScreen = true;
                        } else {
                            mv.setSmallScreen(true);
                            mv.exitFullScreen();
                            fullScreen = false;
                        }
                    }
                }

            }

        }
    }

    @OnClick({R.id.back, R.id.lin_advertisement, R.id.tv_out_teenage, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.lin_advertisement:
                trackAdClicks();
                advertiseNavigator.handleClick(this, EduVideoDetailsActivity.class.getName());
                break;
            case R.id.tv_out_teenage:
                ActivityStack.startActivity(CloseqsnActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                } else {
                    // Retry from the empty-state view runs the whole details-then-episodes chain
                    // again, but only when a network is connected.
                    showAdDialog();
                    loadVideoDetails();
                }
                break;

        }
    }

    private void requestCameraPermission(String[]... permissions) {
        // The nested arrays are flattened into one String[]. For example, {{CAMERA}} becomes
        // [CAMERA].
        PermissionHelper.with(this).permission(java.util.Arrays.stream(permissions).flatMap(java.util.Arrays::stream).toArray(String[]::new)).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permission, boolean isAll) {
                // A partial grant does nothing, so the scan screen opens only when every requested
                // permission is granted.
                if (!isAll) {
                    return;
                }
                startActivityForResult(new Intent(EduVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // A toast is shown only on permanent denial. An ordinary denial is silent.
                if (never) {
                    ToastUtil.showSmallToast("请手动去打开相册权限");
                }
            }
        });
    }

    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Acts only on a Wi-Fi connection, and not when isMobileData() is true while
            // small-screen. Playback in the background is never resumed from here.
            if (mv == null || (NetworkUtils.isMobileData() && !fullScreen) || networkType != NetworkUtils.NetworkType.NETWORK_WIFI)
                return;
            if (inBackground) return;

            // Wi-Fi removes the need for the mobile-data tip, so a visible tip is dismissed and mv
            // resumes. If the tip is not showing, nothing is done.
            if (ll_tip != null && ll_tip.getVisibility() == View.VISIBLE) {
                ll_tip.setVisibility(View.GONE);
                mv.resumePlayback();
            }
        }
    };

    private void registerHeadsetReceiver() {
        if (receiverRegistered) return;

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_HEADSET_PLUG);
        // The same receiver is registered for two filters, wired headset plugs and Bluetooth
        // headset connection changes, and is unregistered once in onDestroy.
        registerReceiver(headsetReceiver, filter1);

        IntentFilter filter2 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, filter2);

        receiverRegistered = true;
    }

    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing state extra gives -1, which matches neither branch, so the event is
                // ignored.
                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);

                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // Events without a device extra are ignored in both branches.
                    if (device != null) {
                        resumeOnHeadset();
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    if (device != null) {
                        pauseOnHeadset();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A wired event without a "state" extra is ignored. 0 counts as unplugged and 1 as
                // plugged.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        pauseOnHeadset();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        resumeOnHeadset();
                    }
                }
            }
        }
    };

    private void resumeOnHeadset() {
        if (mv != null && mv.isPlaying && !inBackground) {
            mv.resumePlayback();
        }
        // Set even when no resume happened, for example while in the background, so a later
        // disconnect can still hide the panels.
        resumedByHeadset = true;
    }

    private void pauseOnHeadset() {
        // Acts only if a connect or plug event came first. For example, an unplug with no earlier
        // plug event just leaves the flag false.
        if (mv != null && mv.isPlaying && resumedByHeadset) {
            mv.hideTopPanels();
        }
        resumedByHeadset = false;
    }




}
