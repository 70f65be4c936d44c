package com.lanvezo.app.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.video.ScanBindDeviceActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import app.dlna.CastHelper;
import player.callback.PlayerUiCallback;
import player.callback.PlayerViewCallback;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import lib.common.core.helper.CollectionUtils;
import lib.permission.core.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page for one title. It hosts the player, the episode and related lists, the ads and the
 * cast controls, and it receives callbacks from the bottom dialogs, the app bar and the player.
 */
public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(R.id.rv_qt)
    public RecyclerView rv_qt;
    @BindView(R.id.tv_tag)
    public TextView tv_tag;
    @BindView(R.id.footlin)
    public LinearLayout footlin;
    @BindView(R.id.tv_foodname)
    public TextView tv_foodname;
    @BindView(R.id.iv_map)
    public ImageView iv_map;
    @BindView(R.id.lin_advertisement)
    public LinearLayout lin_advertisement;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.rl_masking)
    public RelativeLayout rl_masking;
    @BindView(R.id.tv_viplayout)
    public TextView tv_viplayout;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    public Live_typeBean liveTypeBean;
    public boolean hasPlayed;
    public String lastSeasonId;
    public int currentEpisodeIndex;
    public String ipId;
    public String channelName;
    public OrientationWatcher orientationWatcher;
    public boolean isFullScreen;
    public String contentId;
    public String titleId;
    public int selectedTabIndex;
    public String currentCover;
    public int currentSeasonIndex;
    public int adIndex;
    public boolean isFirstLoad;
    public int bufferedPercent;
    public BottomDialog bottomDialog;
    public VideoDetailsBean videoDetails;
    public VideoDetailsTransverseAdapter transverseAdapter;
    public VodDetailFragment detailFragment;
    public SmoothScrollLayoutManager layoutManager;
    public VideoDetailsdsjAdapter teleplayAdapter;
    public boolean hasLoadedTitles;
    /**
     * Selects the home page that openPageByIndex opens. The default of 1 matches no case there.
     */
    public int pageIndex = 1;
    public List<VidedetailsData> videoList = new ArrayList<>();
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public boolean isFavorite = false;
    public boolean isDialogShowing = false;
    public boolean loginPending = false;
    public boolean autoPlay = false;
    public boolean isCollected = false;
    public List<String> selectedTitles = new ArrayList<>();
    public String seriesId = "";
    public boolean introExpanded = true;
    public int spanCount = 4;
    public int currentPosition = 0;
    public boolean isFirstPlay = true;
    public int lastProgress = 0;
    /**
     * Both permissions are checked together before sharing.
     */
    public final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public boolean needRefresh;
    public Handler uiHandler;
    public Runnable hideControlsTask;

    /**
     * 按页面类型跳转到对应模式的首页
     */
    private void openPageByIndex() {
        // Every call marks the page as favorite, even when pageIndex matches no case. With the
        // default pageIndex of 1, nothing else happens.
        isFavorite = true;
        switch (pageIndex) {
            // The exit mode is stored before the next page starts.
            case 2:
                AppConfig.setExitMode(2);
                EventTracker.trackPage(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 2, true);
                EventTracker.trackExit(this);
                ChildActivity.start(this);
                break;
            case 3:
                AppConfig.setExitMode(3);
                // The welcome page appears only when both the grade code and the grade name are
                // empty. If either one is set, the edu home opens directly.
                if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                    EduWelcomeActivity.start(this);
                } else {
                    EduActivity.start(this);
                    EventTracker.trackEduEntry(this);
                }
                EventTracker.trackPage(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 3, true);
                EventTracker.trackExit(this);
                break;
            // Types 4 and 6 both use exit mode 4 and open EldActivity with 1. Type 5 uses the same
            // exit mode but opens it with 0.
            case 4:
            case 6:
                AppConfig.setExitMode(4);
                EldActivity.start(this, 1);
                EventTracker.trackPage(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 4, true);
                EventTracker.trackExit(this);
                break;
            case 5:
                AppConfig.setExitMode(4);
                EldActivity.start(this, 0);
                EventTracker.trackPage(this, "剧集详情页", "com.lanvezo.app.ui.NewVideoDetailsActivity", lastSeasonId, 1, 4, true);
                EventTracker.trackExit(this);
                break;
        }
    }

    public static boolean checkLogin(RevisionVideoDetailsActivity activity, LoginDialogFragment.LoginCallback callback) {
        return activity.requireLogin(callback);
    }

    /**
     * Returns the value it stored, so callers can assign and test in one expression.
     */
    public static boolean setFirstPlay(RevisionVideoDetailsActivity activity, boolean firstPlay) {
        activity.isFirstPlay = firstPlay;
        return firstPlay;
    }

    public static int getSelectedTabIndex(RevisionVideoDetailsActivity activity) {
        return activity.selectedTabIndex;
    }

    /**
     * 设置播放器回调：投屏、全屏切换、播放完成等
     */
    private void initPlayerCallback() {
        try {
            PlayerViewCallback callback = new PlayerViewCallback() {
                @Override
                public void onCastDeviceSelected(CastHelper.Device device) {
                    CastHelper.connectDevice(RevisionVideoDetailsActivity.this, device);
                }

                @Override
                public void onScanClick() {
                    // Clears the cast-request flag before the scan flow starts.
                    setRequestingCast(RevisionVideoDetailsActivity.this, false);
                    if (!PermissionHelper.isGranted(RevisionVideoDetailsActivity.this, "android.permission.CAMERA")) {
                        requestPermissionGroups(RevisionVideoDetailsActivity.this, new String[][]{{"android.permission.CAMERA"}});
                    } else {
                        // Request code 188 marks this scan's result when it comes back in
                        // onActivityResult.
                        RevisionVideoDetailsActivity.this.startActivityForResult(
                                new Intent(RevisionVideoDetailsActivity.this, ScanBindDeviceActivity.class), 188);
                    }
                }

                @Override
                public void onEnterFullScreen() {
                    isFullScreen = true;
                }

                @Override
                public void onPrepared() {
                    // Any exception ends the remaining steps and is only logged. A failure in ad
                    // loading therefore also skips the masking and cast steps.
                    try {
                        hideLoading(RevisionVideoDetailsActivity.this);
                        setPlayError(RevisionVideoDetailsActivity.this, "");
                        if (portraitBottomView != null && mv != null) {
                            portraitBottomView.setDlnaMode(mv.isDlnaMode());
                        }
                        refreshTitleInfo(RevisionVideoDetailsActivity.this);
                        refreshEpisodeState(RevisionVideoDetailsActivity.this);
                        setPrepared(RevisionVideoDetailsActivity.this, true);
                        // Preparation can finish after the page has gone to the background.
                        // Pausing here stops playback the user cannot see.
                        if (isPageHidden(RevisionVideoDetailsActivity.this) && mv != null) {
                            mv.pause();
                        }
                        // Banners and foot ads are skipped while in full screen. onExitFullScreen
                        // loads them instead, which is why it reads isFullScreen before clearing
                        // it.
                        if (!isFullScreen) {
                            if (AppConfig.isLogin()) {
                                if (!TextUtils.isEmpty(titleId)) {
                                    if (isVideoReady(RevisionVideoDetailsActivity.this)
                                            && getDetailFragment(RevisionVideoDetailsActivity.this) != null) {
                                        getDetailFragment(RevisionVideoDetailsActivity.this).loadAdvertise(appbar);
                                    } else {
                                        getAdvertiseNavigator(RevisionVideoDetailsActivity.this).loadPoiWithBanner(appbar, titleId,
                                                RevisionVideoDetailsActivity.this, footlin, tv_foodname, tv_tag, iv_map,
                                                lin_advertisement, tv_tip);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(titleId)) {
                                getAdvertiseNavigator(RevisionVideoDetailsActivity.this).bindFoot(null, footlin);
                                getAdvertiseNavigator(RevisionVideoDetailsActivity.this).loadBanner(appbar, titleId,
                                        RevisionVideoDetailsActivity.this, lin_advertisement, tv_tip);
                            }
                            if (shouldShowVipTip(RevisionVideoDetailsActivity.this)) {
                                tv_viplayout.setVisibility(View.VISIBLE);
                                // The VIP tip stays visible for 5000 ms. Clearing the flag below
                                // stops it from showing again on the next prepare.
                                new Handler().postDelayed(() -> tv_viplayout.setVisibility(View.GONE), 5000L);
                                setShowVipTip(RevisionVideoDetailsActivity.this, false);
                            }
                        }
                        // 首次播放时显示操作引导蒙层
                        if (!BesApplication.getInstance().isMaskingShown() && !isFullScreen
                                && !isMaskingBlocked(RevisionVideoDetailsActivity.this) && rl_masking != null) {
                            rl_masking.setVisibility(View.VISIBLE);
                            // Records that the guide was shown, so later plays skip it.
                            AppConfig.prefs.putBoolean("ISMASKING", true);
                        }
                        // 当前剧集正在投屏时弹出投屏控制面板
                        if (CastManager.getInstance().getPlayingMedia() != null) {
                            // The panel opens only when the cast session is playing this same
                            // title, compared without regard to case. The local player stays
                            // paused while the panel is open, and closing the panel resumes it.
                            if (titleId.equalsIgnoreCase(CastManager.getInstance().getPlayingMedia().getPlayingTitleId())) {
                                setCastDialogShowing(RevisionVideoDetailsActivity.this, true);
                                setCastDialog(RevisionVideoDetailsActivity.this, new BottomDialog(RevisionVideoDetailsActivity.this));
                                getCastDialog(RevisionVideoDetailsActivity.this).showCastControl(RevisionVideoDetailsActivity.this,
                                        CastManager.getInstance().getPlayingMedia(), getSupportFragmentManager(),
                                        "剧集详情页", RevisionVideoDetailsActivity.class.getName(),
                                        new BottomDialog.OnCloseListener() {
                                            @Override
                                            public void onClose() {
                                                mv.resume();
                                            }
                                        });
                                getCastDialog(RevisionVideoDetailsActivity.this).dialog.setOnDismissListener(
                                        (DialogInterface dialogInterface) -> setCastDialogShowing(RevisionVideoDetailsActivity.this, false));
                                mv.pause();
                            }
                            // The cast media is cleared whether or not it matched, so the panel
                            // appears at most once for the current cast media.
                            CastManager.getInstance().setPlayingMedia(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onExitFullScreen() {
                    RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                    // Ads reload only when leaving real full screen, matching the skip in
                    // onPrepared.
                    if (isFullScreen && !TextUtils.isEmpty(titleId)) {
                        if (AppConfig.isLogin()) {
                            if (isVideoReady(activity) && getDetailFragment(activity) != null) {
                                getDetailFragment(activity).loadAdvertise(appbar);
                            } else {
                                getAdvertiseNavigator(activity).loadPoiWithBanner(appbar, titleId, activity, footlin,
                                        tv_foodname, tv_tag, iv_map, lin_advertisement, tv_tip);
                            }
                        } else {
                            getAdvertiseNavigator(activity).bindFoot(null, footlin);
                            getAdvertiseNavigator(activity).loadBanner(appbar, titleId, activity, lin_advertisement, tv_tip);
                        }
                    }
                    // Scrolls the list for the current type so the playing item sits at the top.
                    // List type 1 uses the horizontal list, teleplay type 1 uses the episode list,
                    // and any other type uses the remaining list.
                    setCurrentPlayIndex(activity, getPlayingIndex(activity));
                    if (mv != null) {
                        if (getListType(activity) == 1) {
                            if (!CollectionUtils.isEmpty(getHorizontalList(activity))) {
                                ((LinearLayoutManager) rv_h.getLayoutManager())
                                        .scrollToPositionWithOffset(getCurrentPlayIndex(activity), 0);
                            }
                        } else if (getTeleplayListType(activity) == 1) {
                            if (!CollectionUtils.isEmpty(getTeleplayList(activity))) {
                                ((LinearLayoutManager) rv_dsj.getLayoutManager())
                                        .scrollToPositionWithOffset(getCurrentPlayIndex(activity), 0);
                            }
                        } else if (!CollectionUtils.isEmpty(getOtherList(activity))) {
                            ((LinearLayoutManager) rv_qt.getLayoutManager())
                                    .scrollToPositionWithOffset(getCurrentPlayIndex(activity), 0);
                        }
                    }
                    // Cleared last so the checks above still see the full-screen state.
                    isFullScreen = false;
                }

                @Override
                public void onBack() {
                    RevisionVideoDetailsActivity.this.onBackPressed();
                }

                @Override
                public void onComplete() {
                    RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                    CurrentMediasBean bean = mv.currentMedia;
                    // A title the player already holds takes priority. It plays in portrait when
                    // its height exceeds its width; for example, 1080x1920 plays in portrait.
                    if (bean != null && !TextUtils.isEmpty(bean.getTitleId())) {
                        activity.playTitle(mv.currentMedia.getTitleId(), mv.currentMedia.getPage(),
                                mv.currentMedia.getPosition(),
                                mv.currentMedia.getResolutionHeight() > mv.currentMedia.getResolutionWidth());
                    } else {
                        if (isVideoReady(activity) && getDetailFragment(activity) != null) {
                            getDetailFragment(activity).onPlayComplete(mv.playType);
                        }
                        int playType = mv.playType;
                        // Play type 1 restarts the episode list from its first item. Type 2 resets
                        // season and episode to 0 and reloads the series. Any other type stops
                        // here.
                        if (playType != 1) {
                            if (playType == 2) {
                                setSeasonIndex(activity, 0);
                                setEpisodeIndex(activity, 0);
                                reloadSeries(activity);
                            }
                        } else if (!CollectionUtils.isEmpty(getTeleplayList(activity))) {
                            // 从第一集开始重新播放
                            for (int i = 0; i < getTeleplayList(activity).size(); i++) {
                                TeleplayTitleListBean item = (TeleplayTitleListBean) getTeleplayList(activity).get(i);
                                if (i == 0) {
                                    // titlePosition counts from 1, so the first episode is "1"
                                    // while its list index is 0.
                                    titleId = ((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getTitleId();
                                    ((VideoDetailsBean) getDetailResponse(activity).dt).titlePosition = "1";
                                    item.setIs_select(true);
                                } else {
                                    item.setIs_select(false);
                                }
                            }
                            getTeleplayAdapter(activity).notifyDataSetChanged();
                            ((LinearLayoutManager) rv_dsj.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            refreshSeasonInfo(activity);
                            // Page 0 and position 0 start the first episode from the beginning.
                            mv.setProgramPageAndPos(0, 0);
                            mv.startPlay(((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getTitleId(),
                                    contentId, "CONTENT", "", 1);
                            activity.setPortraitMode(((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getResolutionHeight()
                                    > ((TeleplayTitleListBean) getTeleplayList(activity).get(0)).getResolutionWidth());
                        }
                    }
                }

                @Override
                public void onProgress(int progress, double duration) {}

                @Override
                public void onPause() {}

                @Override
                public void onStart() {}

                @Override
                public void onStop() {}
            };
            // The watcher is created only after the listener is set. If setting the listener
            // throws, no watcher exists.
            mv.setPlayListener(callback);
            orientationWatcher = new OrientationWatcher(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startRotateAnimation(ImageView view) {
        // Turns once through 360 degrees in 1000 ms at constant speed, then stops without
        // repeating.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.start();
    }

    public static List getSeasonList(RevisionVideoDetailsActivity activity) {
        return activity.seasonList;
    }

    public static void callRefreshDetails(RevisionVideoDetailsActivity activity) {
        activity.refreshDetails();
    }

    public static int setSelectedTabIndex(RevisionVideoDetailsActivity activity, int index) {
        activity.selectedTabIndex = index;
        return index;
    }

    private void shareVideo(ShareData data) {
        // Without both storage permissions, the permission dialog receives the share data so
        // sharing can continue once access is granted.
        if (!PermissionHelper.isGranted(this, storagePermissions)) {
            bottomDialog.showPermissionDialog(this, storagePermissions, new SharePermissionCallback(this, data));
        } else {
            bottomDialog.showShare(this, buildShareTitle(mv.currentTitle), toShareContent(data), new BottomDialog.ShareListener() {
                @Override
                public void onDismiss() {
                    setSharing(RevisionVideoDetailsActivity.this, false);
                }

                @Override
                public void onShare() {}
            });
            // Set only when the share sheet opens, not when the permission dialog is shown.
            isDialogShowing = true;
        }
    }

    /**
     * 条件成立且处于受限状态时弹出提示框并返回 true
     */
    private boolean showCloseDialogIfNeeded(boolean condition) {
        // Returns true only when it showed the dialog, so the caller can stop its own work.
        if (condition && BesApplication.getInstance().isEmptyKeyFlag()) {
            new BottomDialog(this).showCloseDialog(this);
            return true;
        }
        return false;
    }
}
