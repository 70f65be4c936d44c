package com.lanvezo.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.DownloadVideoBottomDialogFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitTopView;

import app.dlna.DlnaControlCenter;
import player.callback.PlayerUiCallback;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import base.app.common.util.ShareCallback;
import app.util.ToastUtil;
import app.player.pip.PlayerManager;
import base.app.common.download.DownloadEngine;
import g.l.a.c.a;
import g.l.a.c.e0;
import g.l.a.c.s_2;
import g.l.a.c.w0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details screen for a video. It hosts the player and app bar, and receives dialog, download, ad
 * and player callbacks.
 */
public class RevisionVideoDetailsActivity extends BaseActivity
        implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener,
        AkFileDownloader.SelectListener,
        VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener,
        AppBarLayout.OnOffsetChangedListener,
        PlayerUiCallback,
        AdvertiseNavigator.OnSelectListener {
    @BindView(R.id.rl_drawer_share)
    public LandShareView landShareView;
    @Override
    public void onQualityChanged(String episodeId, int position, int qualityIndex, boolean isHdQuality) {
        if (mv != null) {
            if (isHdQuality) {
                setPortraitMode(true);
            }
            if (detailFragment != null) {
                detailFragment.dispatchPlayEvent(episodeId, mv.seriesId, qualityIndex, position, mv.currentDanmakuIndex);
            }
            // 1 and 2 pick an episode. In the same series the current list is reused, and a
            // different series resets ids and reloads titles. 3 picks a clip.
            switch (mv.currentDanmakuIndex) {
                case 1:
                    if (mv.getSeriesId().equalsIgnoreCase(seriesId)) {
                        onTeleplayPicked(qualityIndex, position, mv.seriesId, episodeId);
                    } else {
                        seriesId = mv.seriesId;
                        titleId = episodeId;
                        updateSelectedSeries();
                        loadTitleList();
                    }
                    break;
                case 2:
                    if (mv.getSeriesId().equalsIgnoreCase(seriesId)) {
                        onDramaSelected(qualityIndex, position, mv.seriesId, episodeId, "" + qualityIndex);
                    } else {
                        seriesId = mv.seriesId;
                        titleId = episodeId;
                        // titlePosition is stored one-based, hence qualityIndex + 1.
                        videoDetails.dt.titlePosition = String.valueOf(qualityIndex + 1);
                        pageIndex2 = position;
                        currentIndex = position;
                        updateSelectedSeries();
                        loadTitlesAndRefresh();
                    }
                    break;
                case 3:
                    onClipSelected(qualityIndex, "" + qualityIndex, episodeId);
                    break;
            }
        }
    }

    @Override
    public void onRetry() {
        shareVideo(new ShareCallback() {
            @Override
            public void onShareReady(ShareData shareData) {
                // Without a player or current media, a toast asks the user to wait. Otherwise the
                // share data gets the current speed and is marked as more-set.
                if (mv == null || mv.currentMedia2 == null) {
                    ToastUtil.showSmallToast("\u5206\u4eab\u94fe\u63a5\u6b63\u5728\u751f\u6210\u4e2d\u5316,\u8bf7\u7a0d\u540e\u8fdb\u884c\u5206\u4eab");
                } else {
                    shareData.setCurSpeed(mv.getCurSpeed());
                    ShareData vODShareData = prepareShareData(RevisionVideoDetailsActivity.this, shareData);
                    vODShareData.setMoreSet(true);
                    pushShareData(RevisionVideoDetailsActivity.this, vODShareData);
                }
            }

            @Override
            public void onShareEmpty() {
                if (mv != null && mv.currentMedia2 != null) {
                    ShareData vODShareData = new ShareData();
                    vODShareData.setCurSpeed(mv.getCurSpeed());
                    vODShareData.setShare(false);
                    vODShareData.setMoreSet(true);
                    pushShareData(RevisionVideoDetailsActivity.this, vODShareData);
                }
            }
        });
    }

    public void performSubClick() {
        onViewClick(lin_sub);
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {
        // Sharing is enabled while buffering. The right panel shows only when buffering ends, with
        // the teenager panel instead in teenager mode.
        setShareEnabled(isBuffering);
        if (isBuffering) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
            if (BesApplication.getInstance().isTeenagerMode()) {
                ll_right.setVisibility(View.GONE);
                ll_teenage.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showSmallToast("\u7531\u4e8e\u7248\u6743\u539f\u56e0\uff0c\u8be5\u89c6\u9891\u6682\u65e0\u6cd5\u64ad\u653e");
                ll_right.setVisibility(View.VISIBLE);
                ll_teenage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by onOffsetChanged from the app bar offset.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }



    public int pageIndex = 1;
    public boolean hasLoadedTitles;
    public String clipsId;
    public List<TeleplayTitleListBean> teleplayTitles = new ArrayList<>();
    public List<VideoDramaVO> dramaList = new ArrayList<>();
    public List<VideoCullingVO> cullingList = new ArrayList<>();
    public List<VideoDetailsBean.SeasonBean> seasonList = new ArrayList<>();
    public boolean isFavorite = false;

    public VideoDetailsdsjAdapter dsjAdapter;
    public VideozyBottomDialogFragment zyDialog;
    public boolean isHeadsetPlugged = false;
    public boolean loginPending = false;
    /**
     * Player height passed to setPlayerHeight and updateMvLayout.
     */
    public int bottomDialogHeight = 210;
    public int currentPage = 0;
    public int currentIndex;
    public boolean isPlaying = false;
    public boolean isAutoPlay = false;
    public String currentCover;
    public int maxVolume;
    public boolean isLoginRequired = false;
    public boolean isAdShown = false;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public String lastCoverUrl;
    public String contentType;
    public String lastSeasonId;
    public String lastSourceId;
    public String contentId;
    public String channelName;
    public String channelId;
    public boolean appbarCollapsible = false;
    public boolean autoPlay2 = false;
    public boolean autoPlayPending;
    public boolean isLoginFlow = false;
    public List<String> selectedTitles = new ArrayList<>();
    public VideoMoreTwoAdapter moreTwoAdapter;
    public VideoDetailsTransverseAdapter transverseAdapter;
    public String ipId;
    public String coverUrl;


    public VodDetailFragment detailFragment;


    public int scrollOffset;

    public State playState = State.IDLE;
    public String seriesId = "";

    public boolean isCollected3;
    /**
     * Clips per page, used for the clipsPage math in onSuccess.
     */
    public int pageSize = 4;
    public int clipsPage = 0;
    public Handler uiHandler;

    public Runnable hideControlsTask;


    public BottomDialog bottomDialog;


    public DownloadVideoBottomDialogFragment downloadDialog;
    public VideoDetailsBean videoDetails;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_right)
    public LinearLayout ll_right;
    @BindView(R.id.ll_teenage)
    public LinearLayout ll_teenage;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    public ImageView coverImage;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(R.id.rv_qt)
    public RecyclerView rv_qt;
    @BindView(R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(R.id.lin_xj)
    public LinearLayout lin_xj;
    @BindView(R.id.lin_sub)
    public LinearLayout lin_sub;
    @BindView(R.id.lin_refresh)
    public LinearLayout lin_refresh;
    @BindView(R.id.tv_xj)
    public TextView tv_xj;
    @BindView(R.id.lin_hx)
    public LinearLayout lin_hx;
    @BindView(R.id.tv_hx)
    public TextView tv_hx;
    @BindView(R.id.iv_video_collect)
    public ImageView iv_video_collect;
    @BindView(R.id.tv_title_tj)
    public TextView tv_title_tj;
    @BindView(R.id.protrait_top_view)
    public PortraitTopView portraitTopView;
    @BindView(R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;

    public int pageIndex2;

    public AdvertiseNavigator adAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 leaves to home whenever overlay permission is now granted, whatever the
        // result code. The ad flag and the scan result apply to every other request.
        if (requestCode == 10000 && Settings.canDrawOverlays(this)) {
            exitToHome();
        } else {
            if (resultCode == RESULT_OK) {
                isAdShown = true;
                // Request 188 returns a scan result, which is passed to the player as the cast
                // target. A null intent is skipped.
                if (requestCode == 188) {
                    if (null != data) {
                        String result = data.getStringExtra("SCAN_RESULT");
                        mv.castToDevice(result);
                    }
                }
            } else {
                isAdShown = false;
            }

        }

    }


    public OrientationListener orientationListener;


    @Override
    public void onBackPressed() {
        if (mv == null) {
            finish();
            CastManager.getInstance().setPhone("");
        } else if (mv.getSmallScreen()) {
            // The portrait fullscreen view that is not local leaves fullscreen first. It
            // re-enables app bar dragging and restores the player height instead of finishing.
            if (autoPlay2 && !isHeadsetPlugged) {
                autoPlay2 = false;
                appbar.addOnOffsetChangedListener(this);

                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
                setPlayerHeight(bottomDialogHeight);
                mv.setPortraitFullscreen(false);
            } else {
                // Progress is saved and the player released before finish. PlayerManager takes the
                // current speed only when attached, and is reset to 1x otherwise.
                mv.savePlayProgress();
                mv.releasePlayer();
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().setSpeed2(mv.getCurSpeed());
                } else {
                    PlayerManager.getInstance().setSpeed2(1f);
                }
                hideTryCardAndPause();
                finish();
                CastManager.getInstance().setPhone("");
            }
        } else {
            mv.exitFullScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_video_details);

        adAdapter = new AdvertiseNavigator();
        adAdapter.setOnSelectListener(this);

        g.w.d.a.b.i_4.a(this)
                .f(false)
                .h(null)
                .a(false)
                .c(true)
                .e(null)
                .b().o();
        getWindow().setStatusBarColor(Color.BLACK);
        ButterKnife.bind(this);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToTertiaryActivities(this);
        coverImage = findViewById(R.id.portrait_iv_enlarge_pop);


        bottomDialog = new BottomDialog(this);
        downloadDialog = new DownloadVideoBottomDialogFragment();
        // -1, -1 fills the parent in both directions.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));

        contentId2 = getIntent().getStringExtra("id");
        titleId = getIntent().getStringExtra("tid");
        lastCoverUrl = getIntent().getStringExtra("title");
        pendingSeasonId = getIntent().getStringExtra("jumpType");
        pendingEpisodeId = getIntent().getStringExtra("code");

        currentTabIndex = getIntent().getIntExtra("type", 0);

        contentType = getIntent().getStringExtra("refer_program");
        lastSeasonId = getIntent().getStringExtra("refer_module");
        CastManager.getInstance().setLastTitle(lastSeasonId);

        lastSourceId = getIntent().getStringExtra("url");
        contentId = getIntent().getStringExtra("play_tab");
        channelName = getIntent().getStringExtra("refer_video_id");
        channelId = getIntent().getStringExtra("refer_video_name");
        currentCover = getIntent().getStringExtra("resource_type");


        isHeadsetPlugged = getIntent().getBooleanExtra("isLocal", false);

        iv_video_collect.setVisibility(View.VISIBLE);


        // Nulls become "" here, so later string comparisons and the download lookup never see
        // null.
        contentId2 = contentId2 == null ? "" : contentId2;
        titleId = titleId == null ? "" : titleId;
        pendingSeasonId = pendingSeasonId == null ? "" : pendingSeasonId;
        pendingEpisodeId = pendingEpisodeId == null ? "" : pendingEpisodeId;

        initRecyclerViews();
        // A downloaded video plays from its local path and returns early. The network listener is
        // then never registered, which is why onDestroy checks before it unregisters.
        if (isHeadsetPlugged) {//已下载
            initPlayer();
            String url = DownloadEngine.getInstance().getLocalPath(titleId);
            if (!TextUtils.isEmpty(url)) {
                mv.setTitle(lastCoverUrl);
                mv.playVideo(url, titleId);
            }
            setPortraitMode(true);
            onViewClick(coverImage);
            return;
        } else if (NetworkUtils.K()) {
            showAdDialog();
            requestVideoDetails();
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
            iv_back_no.setVisibility(View.VISIBLE);
        }

        // Runs after the details request or the empty state, on both the online and the offline
        // paths.
        initPlayer();
        NetworkUtils.registerNetworkStatusChangedListener(networkChangeListener);
        try {
            // Errors reading or writing the store are caught and printed, so they never stop the
            // activity from opening.
            long sevenDayTime = AppConfig.store.getLong("seven_day", 0);
            if (sevenDayTime <= 0) {
                AppConfig.store.putBoolean("net_tip", true);
            } else {
                AppConfig.store.putBoolean("net_tip", false);
                // 604800000 ms is 7 days (7 * 24 * 3600 * 1000). The net tip is turned back on
                // when no time is stored or when the stored time is more than 7 days old.
                if (sevenDayTime + 604800000 < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CastManager.getInstance().isCastingActive()) {
            tv_dlna_change_device.setText("TV\u52a9\u624b");
            portraitTopView.setDlnaStopVisible(true);
        }

        PlayerManager.getInstance().setUrl("\u5267\u96c6");
        PlayerManager.getInstance().setFloatMode(false);
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }
        landShareView.setPermissionCallBack(new LandShareView.PermissionCallback() {
            @Override
            public void onPermissionDenied(ShareData shareData) {
                mv.exitFullScreen();
                showShare(RevisionVideoDetailsActivity.this, shareData);
            }
        });

        tv_title_tj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_hx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // With PlayerManager attached, the player is left running and not destroyed.
            if (mv != null && !PlayerManager.getInstance().isAttached()) {
                mv.onDestroy();
                mv.stopPlayback();
                mv = null;
            }
            orientationListener.disable();
//	关闭广播
            if (headsetReceiver != null && isPlaying && isLoginRequired) {
                unregisterReceiver(headsetReceiver);
            }
            // Unregisters only when the listener is registered, which the local-playback path
            // skips.
            if (NetworkUtils.N(networkChangeListener)) {
                NetworkUtils.unregisterNetworkStatusChangedListener(networkChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String contentId2;
    public String titleId;
    public String pendingSeasonId;
    public String pendingEpisodeId;
    public int currentTabIndex;
    public int loadMode;
    public String[] itemNames;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateMvLayout(bottomDialogHeight, verticalOffset);

        // verticalOffset is 0 when fully expanded and reaches minus the total scroll range when
        // fully collapsed. Anything between counts as IDLE.
        if (verticalOffset == 0) {
            playState = State.EXPANDED;

        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            playState = State.COLLAPSED;

        } else {
            playState = State.IDLE;
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        try {

            // While a login is pending, the listener, flags and playback are left as they are.
            if (!loginPending) {
                appbar.removeOnOffsetChangedListener(this);
                // isAutoPlay is set here and cleared at the end of onResume, so it marks one
                // return from pause.
                isAutoPlay = true;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Boolean bg = w0.i().e("background_play");
                if (mv != null) {
                    currentPage = mv.getCurrentPlayState();

                    mv.onPause();
                    // Precedence reads as (!bg && isPlaying) || isFavorite || isLoginFlow. The
                    // favorite and login flows pause even when background play is on.
                    if (!bg && isPlaying || isFavorite || isLoginFlow) {
                        mv.pausePlayback();
                    }
                    //小窗口播放
                    if ((!bg && BesApplication.getInstance().isSmallWindowPlay() && Settings.canDrawOverlays(this) && (a.P() instanceof RevisionVideoDetailsActivity)) && mv.isPlaying) {
                        uiHandler.postDelayed(hideControlsTask, 100);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            if (PlayerManager.getInstance().isAttached()) {
                PlayerManager.getInstance().closeFloat();
            }
            // isFavorite lasts only until the next resume.
            isFavorite = false;
            appbar.addOnOffsetChangedListener(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean bg = w0.i().e("background_play");
            if (appbarCollapsible) {
                if (autoPlay2) {
                    initAppBarState();
                }
            } else {
                setPortraitMode(false);
            }
            hideHintView();
            if (mv != null) {
                mv.onResume();
                // A visible hint view or a running login flow keeps playback paused.
                if (rl_hint.getVisibility() == View.GONE && !isLoginFlow) {
                    if (!bg) {
                        if (isAutoPlay && isPlaying && mv.isPlaying) {
                            mv.resumeIfNeeded();
                        }
                        if (!autoPlayPending && isPlaying) {
                            mv.showPortraitControls2();
                        }
                    } else {
                        mv.resumeIfNeeded();
                    }
                } else {
                    mv.pausePlayback();
                }

            }
            isAutoPlay = false;
            // If casting ended while away, that is, no device info while the projection dialog is
            // showing, the dialog is dismissed and DLNA mode is hidden.
            if (mv != null && mv.isSyncEnabled()) {
                if (CastManager.getInstance().getDevicesInfo() == null && screenProjectionDialog != null && screenProjectionDialog.getDialog() != null) {
                    if (screenProjectionDialog.getDialog().isShowing()) {
                        screenProjectionDialog.dismiss();
                        if (DlnaControlCenter.getInstance().isBigAppCast()) {
                            mv.hideDlnaMode();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject baseJson = new JSONObject(result);
                // The "data" field is kept as a raw string in clipsId and then parsed into a list
                // of VideoCullingVO. It is read before the branches, so the player gets the clips
                // even when the lists below stay hidden.
                clipsId = baseJson.getString("data");
                List<VideoCullingVO> culling = e0.i(clipsId, new TypeToken<List<VideoCullingVO>>() {
                }.getType());
                if (mv != null) {
                    mv.setUpCullingDatas(culling, contentId2);
                }
                // With no titles, the clip list becomes the whole playlist in the horizontal list,
                // and maxVolume is its size. With titles, clips show as selections only when there
                // are at least 4.
                if (videoDetails.dt.titleNumber > 0) {
                    if (videoDetails.dt.videoClipsNumber >= 4 && videoDetails.dt.titleNumber > 0) {
                        // The refresh control shows only from 5 clips up, that is, when clips fill
                        // more than one page of pageSize 4. With exactly 4 clips it stays hidden.
                        if (videoDetails.dt.videoClipsNumber >= 5) {
                            lin_refresh.setVisibility(View.VISIBLE);
                        } else {
                            lin_refresh.setVisibility(View.GONE);
                        }
                        // clipsPage is zero-based and titlePosition is one-based, with pageSize 4.
                        // For position 9, 9 % 4 = 1, so the page is 9 / 4 = 2, which holds items 9
                        // to 12. For position 8, 8 % 4 = 0, so the page is 8 / 4 - 1 = 1, which
                        // holds items 5 to 8. Positions up to pageSize, or an empty titlePosition,
                        // stay on page 0.
                        if (loadMode == 1 && !TextUtils.isEmpty(videoDetails.dt.titlePosition) && Integer.parseInt(videoDetails.dt.titlePosition) > pageSize) {
                            if (!TextUtils.isEmpty(videoDetails.dt.titlePosition)) {
                                if (Integer.parseInt(videoDetails.dt.titlePosition) % pageSize > 0) {
                                    clipsPage = Integer.parseInt(videoDetails.dt.titlePosition) / pageSize;
                                } else {
                                    clipsPage = (Integer.parseInt(videoDetails.dt.titlePosition) / pageSize) - 1;
                                }
                            } else {
                                clipsPage = 0;
                            }
                        } else {
                            clipsPage = 0;
                        }
                        if (!s_2.r(culling)) {
                            buildSelections(culling);
                        } else {
                            lin_hx.setVisibility(View.GONE);
                        }
                    } else {
                        lin_hx.setVisibility(View.GONE);
                    }
                } else {
                    tv_xj.setText("\u64ad\u653e\u5217\u8868");
                    if (!s_2.r(culling)) {
                        maxVolume = culling.size();
                        lin_xj.setVisibility(View.VISIBLE);
                        rv_dsj.setVisibility(View.GONE);
                        rv_qt.setVisibility(View.GONE);
                        rv_h.setVisibility(View.VISIBLE);
                        cullingList.clear();
                        cullingList.addAll(culling);
                        selectAndPlay();
                    } else {
                        lin_xj.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
