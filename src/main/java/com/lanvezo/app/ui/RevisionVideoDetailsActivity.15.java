package com.lanvezo.app.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoDetailsdsjAdapter;
import com.lanvezo.app.adapter.VideoDetailshxAdapter;
import com.lanvezo.app.adapter.VideoHAdapter;
import com.lanvezo.app.adapter.VideoMoreTwoAdapter;
import com.lanvezo.app.adapter.VideoqtAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import player.callback.PlayerUiCallback;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.common.CollectionUtils;
import app.common.PreferenceUtils;
import app.event.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Video detail screen that plays the selected title in mv and keeps four pickable lists in step
 * with it: teleplay titles (rv_dsj), drama titles (rv_qt), clips (rv_h) and hx clips. Each select
 * method marks one item, plays it unless isFirstLoad is set, and then calls clearSelections with
 * its own list number (1 to 4).
 */
public class RevisionVideoDetailsActivity extends BaseActivity
        implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener,
        AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener,
        PlayerUiCallback, AdvertiseNavigator.OnSelectListener {
    public VideoDetailsBean videoDetails;
    public List<TeleplayTitleListBean> teleplayTitles = new ArrayList<>();
    public List<VideoDramaVO> dramaList = new ArrayList<>();
    public List<VideoCullingVO> cullingList = new ArrayList<>();
    public List<VideoCullingVO> hxList = new ArrayList<>();
    public VideoHAdapter clipsAdapter;
    public VideoDetailshxAdapter hxAdapter;
    public VideoqtAdapter qtAdapter;
    public boolean hasLoadedTitles;
    public boolean isAdShowing = false;
    public boolean isCardPurchased = false;
    public String contentId2;
    public VodDetailFragment detailFragment;
    public boolean isFirstLoad;
    /**
     * 剧集列表适配器
     */
    public VideoDetailsdsjAdapter dsjAdapter;
    public SmoothScrollLayoutManager qtLayoutManager;
    public boolean isDialogShowing = false;
    public boolean loginPending = false;
    public int currentIndex;
    public int dramaCount;
    public int currentPage = 0;
    public boolean isAdShown = false;
    public boolean isCollapsed = false;
    public boolean appbarCollapsible = false;
    public String contentType;
    public String titleId;
    public String titleName;
    public String channelId;
    public String ipId;
    public String sourceTag;
    public String playSource;
    public int pageIndex2;
    public int pageSize2 = 25;
    public String seriesId = "";
    public int clipsPage = 0;
    public int selectedIndex;
    public int fontSizeLevel = 6;
    public VideoMoreTwoAdapter moreTwoAdapter;
    public List<VideoRecommandVOTWO> recommendList = new ArrayList<>();
    public int recommendCount = 0;
    public boolean cacheEnabled;
    public MyVipDialogFragment vipDialog;
    public SmoothScrollLayoutManager layoutManager;
    public SmoothScrollLayoutManager clipsLayoutManager;
    public OrientationListener orientationListener;
    public List<String> selectedTitles = new ArrayList<>();
    public String currentTitleName;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.rv_dsj)
    public RecyclerView rv_dsj;
    @BindView(R.id.rv_qt)
    public RecyclerView rv_qt;
    @BindView(R.id.rv_h)
    public RecyclerView rv_h;
    @BindView(R.id.ll_download)
    public LinearLayout ll_download;
    @BindView(R.id.ll_like)
    public LinearLayout ll_like;
    @BindView(R.id.tv_vod_praise)
    public TextView tv_vod_praise;
    @BindView(R.id.newiv_video_zan)
    public ImageView newiv_video_zan;
    @BindView(R.id.portrait_newiv_video_zan)
    public ImageView portrait_newiv_video_zan;
    @BindView(R.id.download_img)
    public ImageView download_img;
    @BindView(R.id.tv_download)
    public TextView tv_download;

    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;

    @BindView(R.id.rl_tp_bg)
    public RelativeLayout rl_tp_bg;

    @BindView(R.id.lin_xj)
    public LinearLayout lin_xj;
    @BindView(R.id.lin_tj)
    public LinearLayout lin_tj;
    @BindView(R.id.lin_tjrefresh)
    public LinearLayout lin_tjrefresh;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                // The orientation listener is enabled only when the system rotation setting reads
                // 1; any other value disables it.
                if (AppUtils.getRotationSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            // Playback resumes on regaining focus only if it was playing, neither hint overlay is
            // visible and no login flow is running.
            if (mv != null && mv.isPlaying && rl_hint.getVisibility() == View.GONE && rl_tp_bg.getVisibility() == View.GONE && !isLoginFlow) {
                mv.resumePlayback();
            }
        } else {
            Boolean backgroundsetting = PreferenceUtils.getInstance().getBoolean("background_play");
            // On focus loss, playback keeps running if background play is on, or while a dialog, a
            // pending login or an ad holds focus.
            if (mv != null && !backgroundsetting && !isDialogShowing && !loginPending && !isAdShowing)
                mv.pausePlayback();
        }
    }

    public void collapseAppbar() {
        // Collapses only once the app bar is marked collapsible; before that, calls are ignored.
        if (appbarCollapsible) {
            appbar.setExpanded(false);
        }
    }

    public boolean isLoginFlow = false;

    @Override
    public void onPageChanged(int page, String seasonId) {
        // When offline, this returns before touching seriesId or the page fields, so the previous
        // selection stays in place.
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        seriesId = seasonId;
        currentIndex = page;
        pageIndex2 = page;
        // The series selection is updated before the title list reload that depends on it.
        updateSelectedSeries();
        loadTitleList(true);
    }

    public void updatePlayProgram(int progamIndex, int index, String titleId, String contentid, String sourceId, int videoType, boolean isPortrait, boolean needSwitch) {
        if (needSwitch) {
            // titleId is stored before switching so later selection passes match the new episode.
            // Portrait mode is applied even when needSwitch is false.
            this.titleId = titleId;
            hideTryCardAndPause();
            mv.setProgramPageAndPos(progamIndex, index);
            mv.playEpisode(titleId, contentid, sourceId, "", videoType);
        }
        setPortraitMode(isPortrait);
    }

    /**
     * 播放运营位中的视频，需要登录时先登录
     */
    public void playVideoItem(VidedetailsData videoVO, int index) {
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        CastManager.getInstance().setPhone("运营位模块");
        // If the login check returns true, the jump happens at once. Otherwise it waits for
        // onSuccess. Both callbacks clear loginPending so focus loss pauses playback again.
        if (videoVO.isForceLogin()) {
            if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    setLoginPending(RevisionVideoDetailsActivity.this, false);
                    if (isReadyToResume(RevisionVideoDetailsActivity.this)) {
                        resumeAfterLogin(RevisionVideoDetailsActivity.this);
                    }
                    forwardToJump(RevisionVideoDetailsActivity.this, videoVO, index);
                }

                @Override
                public void onDisappear() {
                    setLoginPending(RevisionVideoDetailsActivity.this, false);
                    if (mv != null)
                        mv.resumeIfNeeded();
                }
            })) {
                handleJump(videoVO, index);
            }
        } else {
            handleJump(videoVO, index);
        }
    }

    /**
     * 在剧集列表里选中当前标题并播放，找不到时选中第一个
     */
    public void selectDramaTitle() {
        currentPage = 1;
        if (CollectionUtils.isEmpty(dramaList)) {
            return;
        }
        for (VideoDramaVO vo : dramaList) {
            vo.isselect = false;
        }
        for (int i = 0; i < dramaList.size(); i++) {
            // titleId must be non-null here, because equals is called on it. The else-if branch
            // runs only on the last pass with no earlier match. For example, with 3 items and no
            // match, it runs at i = 2 and selects item 0.
            if (titleId.equals(dramaList.get(i).titleId)) {
                dramaList.get(i).isselect = true;
                titleId = dramaList.get(i).titleId;
                titleName = dramaList.get(i).mediaName;
                qtAdapter.updateList(dramaList);
                // While isFirstLoad is set, only the selection, intro and scroll position change.
                // Playback is not started from here.
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(currentIndex, i);
                    // Drama titles play with source "CONTENT" and type 2, at page currentIndex.
                    mv.playEpisode(titleId, contentId2, "CONTENT", "", 2);
                    // Portrait only when height is strictly greater than width. A 1080 wide by
                    // 1920 high item is portrait; a square one is treated as landscape.
                    setPortraitMode(dramaList.get(i).resolutionHeight > dramaList.get(i).resolutionWidth);
                }
                setIntroduction(dramaList.get(i).intro);
                selectedIndex = i;
                scrollToTitlePosition(rv_qt, qtLayoutManager, selectedIndex);
                clearSelections(2);

                return;
            } else if (i == dramaList.size() - 1) {
                //为空，默认选择第一个
                dramaList.get(0).isselect = true;
                titleId = dramaList.get(0).titleId;
                titleName = dramaList.get(0).mediaName;
                qtAdapter.updateList(dramaList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(currentIndex, 0);
                    mv.playEpisode(titleId, contentId2, "CONTENT", "", 2);
                    setPortraitMode(dramaList.get(0).resolutionHeight > dramaList.get(0).resolutionWidth);
                }
                setIntroduction(dramaList.get(0).intro);
                selectedIndex = 0;
                scrollToTitlePosition(rv_qt, qtLayoutManager, selectedIndex);
                clearSelections(2);
                return;
            }
        }
    }

    @Override
    public void onBeforeJump() {
        // Marks a pending jump so that losing window focus while leaving does not pause playback.
        loginPending = true;
        startLooping();
        collapseAppBarIfNeeded();
    }

    @Override
    public void onReady() {
        super.onReady();
        // The Handler is bound to the looper of the calling thread, and the ready handling runs
        // 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleReadyDelayed(RevisionVideoDetailsActivity.this);
            }
        }, 300L);
    }

    @Override
    public void onDismissed3() {
        isDialogShowing = false;
    }

    public void loadRecommend(String data) {
        Entity recommandVOEntity = VideoRecommandVOTWO.parse(data);
        // The count is recorded even when the section ends up hidden.
        recommendCount = recommandVOEntity.count;
        // The recommend section shows only when count is above 5 and the list is non-empty.
        if (recommandVOEntity.count > 5) {
            if (recommandVOEntity != null && !CollectionUtils.isEmpty((Collection) recommandVOEntity.dt)) {
                lin_tj.setVisibility(View.VISIBLE);
                recommendList.clear();
                recommendList.addAll((Collection) recommandVOEntity.dt);
                moreTwoAdapter.updateList(recommendList);
                // The refresh row appears only when count exceeds fontSizeLevel (6 unless
                // changed). For example, count 6 shows the list without refresh, and count 7 shows
                // both.
                if (recommandVOEntity.count > fontSizeLevel) {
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
    }

    // ==================== 赞/已点赞
    @Override
    public void onModeChanged(boolean isZan, boolean showZan) {
        // The detail fragment receives the like state only while isFirstLoad is set. The labels
        // and icons below are always updated.
        if (isFirstLoad) {
            if (detailFragment != null)
                detailFragment.updatePraise(isZan, showZan);
        }
        tv_vod_praise.setText(isZan ? "已点赞" : "点赞");
        // Both like icons are hidden together when showZan is false, whatever isZan is.
        if (showZan) {
            newiv_video_zan.setVisibility(View.VISIBLE);
            portrait_newiv_video_zan.setVisibility(View.VISIBLE);
            if (isZan) {
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan_select);
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_select);
            } else {
                newiv_video_zan.setImageResource(R.mipmap.icon_vod_praise_unselect);
                portrait_newiv_video_zan.setImageResource(R.mipmap.icon_full_bottom_zan);
            }
        } else {
            newiv_video_zan.setVisibility(View.GONE);
            portrait_newiv_video_zan.setVisibility(View.GONE);
        }
    }

    public void setPlayIds(String contentId, String titleId2) {
        // Ids are stored on the player only when it is bound; otherwise the call has no effect.
        if (mv != null) {
            mv.repertoryId = contentId;
            mv.repertoryName = titleId2;
        }
    }

    @Subscribe
    public void onWebDialogEvent(WebdialogBean event) {
        try {
            // Branches are tested in order and the first match wins. This one handles pay type 2
            // events addressed to NewVideoDetailsActivity.
            if (event != null && !TextUtils.isEmpty(event.getWxpaystaus())
                    && event.getClassname().equals(
                    NewVideoDetailsActivity.class.getName()) && event.getPaytype() == 2) {
                if (event.getWxpaystaus().equals("wxpaysuccess")) {
                    if (vipDialog != null) {
                        vipDialog.setPayResult("微信支付", true);
                        vipDialog.dismiss();
                    }
                    isCardPurchased = true;
                    // After a successful payment, payExtra 1 leads to a follow-up dialog (point or
                    // purchase, by getIsPoint). Any other value reloads the video details.
                    if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                            showPaymentDialog(CastManager.getInstance().getPayment());
                        } else {
                            showPurchaseDialog(CastManager.getInstance().getPayment());
                        }
                    } else {
                        requestVideoDetails();
                    }
                    // send to ExchangeActivity
                    WebdialogBean webdiallog = new WebdialogBean();
                    webdiallog.setWxpaystaus("exchangesuccess");
                    webdiallog.setClassname(ExchangeActivity.class.getName());
                    MainThreadHelper.getInstance().post(webdiallog);
                } else if (vipDialog != null) {
                    vipDialog.setPayResult("微信支付", false);
                    vipDialog.dismiss();
                }
            } else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getIpId())) {
                if (ipId.equals(event.getIpId())) {
                    loadIpInfo();
                }
            } else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getTitleId())) {
                loadIpInfo();
            } else if (event != null && !TextUtils.isEmpty(event.getWxpaystaus())
                    && event.getClassname().equals(
                    RevisionVideoDetailsActivity.class.getName()) && event.getPaytype() == 4) {
                if ("wxpaysuccess".equals(event.getWxpaystaus())) {
                    if (CastManager.getInstance().getPayment() != null) {
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                            showPaymentDialog(CastManager.getInstance().getPayment());
                        } else {
                            showPurchaseDialog(CastManager.getInstance().getPayment());
                        }
                    }
                } else if ("wxpayfail".equals(event.getWxpaystaus())) {

                }
            } else if (event != null && "success".equals(event.getJointVipStatus())
                    && event.getClassname().equals(
                    NewVideoDetailsActivity.class.getName())) {
                isCardPurchased = true;
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        showPaymentDialog(CastManager.getInstance().getPayment());
                    } else {
                        showPurchaseDialog(CastManager.getInstance().getPayment());
                    }
                } else {
                    requestVideoDetails();
                }
            } else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getClassname())
                    && NewVideoDetailsActivity.class.getName().equals(event.getClassname())) {

                // "back" ends the pending login or jump and stops looping, so focus loss can pause
                // playback again.
                if ("back".equals(event.getStatus())) {
                    loginPending = false;
                    stopLooping();
                } else if ("pause".equals(event.getStatus())) {
                    // A "pause" status still leaves the main video playing when background play is
                    // on. The ad view is paused either way.
                    Boolean backgroundsetting = PreferenceUtils.getInstance().getBoolean("background_play");
                    if (mv != null) {
                        if (!backgroundsetting) {
                            mv.pausePlayback();
                        }
                        if (mv.adVideoView.getVisibility() == View.VISIBLE) {
                            mv.adVideoView.onPause();
                        }
                    }
                } else if ("resume".equals(event.getStatus())) {
                    if (mv != null) {
                        // "resume" restarts the main video only when the hint overlay is gone and
                        // it was playing.
                        if (rl_hint.getVisibility() == View.GONE && mv.isPlaying) {
                            mv.resumeIfNeeded();
                        }

                        if (mv.adVideoView.getVisibility() == View.VISIBLE) {
                            mv.adVideoView.onResume();
                        }
                    }
                } else if ("maxresume".equals(event.getStatus())) {
                    if (mv != null) {
                        mv.pausePlayback();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectTeleplay() {
        if (CollectionUtils.isEmpty(teleplayTitles)) return;
        for (TeleplayTitleListBean entity : teleplayTitles) {
            entity.setIs_select(false);
        }
        for (int i = 0; i < teleplayTitles.size(); i++) {
            if (titleId.equals(teleplayTitles.get(i).getTitleId())) {
                teleplayTitles.get(i).setIs_select(true);
                titleId = teleplayTitles.get(i).getTitleId();
                titleName = teleplayTitles.get(i).getMediaName();
                dsjAdapter.updateList(teleplayTitles);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    // The page is derived from the index at 25 titles per page, matching
                    // pageSize2. For example, i = 30 gives page 1 and position 30.
                    mv.setProgramPageAndPos(i / 25, i);
                    // Teleplay titles use type 1 with source "CONTENT"; clips and hx clips use
                    // type 3 with "VIDEO_CLIPS".
                    mv.playEpisode(titleId, contentId2, "CONTENT", "", 1);
                    setPortraitMode(teleplayTitles.get(i).getResolutionHeight() > teleplayTitles.get(i).getResolutionWidth());
                }
                setIntroduction(teleplayTitles.get(i).getIntro());
                selectedIndex = i;
                scrollToTitlePosition(rv_dsj, layoutManager, selectedIndex);
                clearSelections(1);
                return;
            } else if (i == teleplayTitles.size() - 1) {
                //为空，默认选择第一个
                teleplayTitles.get(0).setIs_select(true);
                titleId = teleplayTitles.get(0).getTitleId();
                titleName = teleplayTitles.get(0).getMediaName();
                dsjAdapter.updateList(teleplayTitles);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    // The fallback to the first title always means page 0, position 0.
                    mv.setProgramPageAndPos(0, 0);
                    mv.playEpisode(titleId, contentId2, "CONTENT", "", 1);
                    setPortraitMode(teleplayTitles.get(0).getResolutionHeight() > teleplayTitles.get(0).getResolutionWidth());
                }
                setIntroduction(teleplayTitles.get(0).getIntro());
                selectedIndex = 0;
                scrollToTitlePosition(rv_dsj, layoutManager, selectedIndex);
                clearSelections(1);
                return;
            }
        }
    }

    /**
     * 解析剧集列表并显示；refresh 为 true 时只同步选中项，否则选中并播放
     */
    public void loadDramaList(String data, boolean refresh) {
        // hasLoadedTitles is set for a refresh even if the parsed list turns out empty.
        if (refresh) {
            hasLoadedTitles = true;
        }
        Entity dramaEntity = VideoDramaVO.parse(data);
        if (dramaEntity != null && !CollectionUtils.isEmpty((Collection) dramaEntity.dt)) {
            ((VideoDetailsBean) videoDetails.dt).contentDetail = ((VideoDramaVO) ((List) dramaEntity.dt).get(0)).intro;
            setIntroduction(((VideoDetailsBean) videoDetails.dt).contentDetail);
            dramaCount = dramaEntity.count;
            // With data present, only the drama list (rv_qt) stays visible; the teleplay and clip
            // lists are hidden.
            lin_xj.setVisibility(View.VISIBLE);
            rv_dsj.setVisibility(View.GONE);
            rv_qt.setVisibility(View.VISIBLE);
            rv_h.setVisibility(View.GONE);
            // Cleared before filling so the list holds only this response. An empty response
            // leaves the previous items but hides the section.
            dramaList.clear();
            dramaList.addAll((Collection) dramaEntity.dt);
            // A refresh only syncs the selection. A first load selects and plays.
            if (refresh) {
                syncSelection();
            } else {
                selectAndPlay();
            }
        } else {
            lin_xj.setVisibility(View.GONE);
        }
    }

    public void selectClip() {
        if (CollectionUtils.isEmpty(cullingList)) return;
        for (VideoCullingVO vo : cullingList) {
            vo.isselect = false;
        }
        for (int i = 0; i < cullingList.size(); i++) {
            if (titleId.equals(cullingList.get(i).mediaId)) {
                cullingList.get(i).isselect = true;
                titleId = cullingList.get(i).mediaId;
                titleName = cullingList.get(i).mediaName;
                clipsAdapter.updateList(cullingList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    // Clips use clipsPage as the page rather than deriving it from the index.
                    mv.setProgramPageAndPos(clipsPage, i);
                    mv.playEpisode(titleId, contentId2, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(cullingList.get(i).resolutionHeight > cullingList.get(i).resolutionWidth);
                }
                selectedIndex = i;
                scrollToTitlePosition(rv_h, clipsLayoutManager, selectedIndex);
                clearSelections(3);
                // The intro shown for a clip is the detail text of the whole content, not a
                // per-clip intro.
                setIntroduction(((VideoDetailsBean) videoDetails.dt).contentDetail);
                return;
            } else if (i == cullingList.size() - 1) {
                //为空，默认选择第一个
                cullingList.get(0).isselect = true;
                titleId = cullingList.get(0).mediaId;
                titleName = cullingList.get(0).mediaName;
                clipsAdapter.updateList(cullingList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(clipsPage, 0);
                    mv.playEpisode(titleId, contentId2, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(cullingList.get(0).resolutionHeight > cullingList.get(0).resolutionWidth);
                }
                selectedIndex = 0;
                scrollToTitlePosition(rv_h, clipsLayoutManager, selectedIndex);
                clearSelections(3);
                setIntroduction(((VideoDetailsBean) videoDetails.dt).contentDetail);
                return;
            }
        }
    }

    /**
     * Unlike the other select methods, this leaves selectedIndex unchanged and does not scroll its
     * list. Every path ends with clearSelections(4).
     */
    public void selectHxClip() {
        if (CollectionUtils.isEmpty(hxList)) return;
        for (VideoCullingVO vo : hxList) {
            vo.isselect = false;
        }
        for (int i = 0; i < hxList.size(); i++) {
            if (titleId.equals(hxList.get(i).mediaId)) {
                hxList.get(i).isselect = true;
                titleId = hxList.get(i).mediaId;
                titleName = hxList.get(i).mediaName;
                hxAdapter.updateList(hxList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(clipsPage, i);
                    mv.playEpisode(titleId, contentId2, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(hxList.get(i).resolutionHeight > hxList.get(i).resolutionWidth);
                }
                clearSelections(4);
                setIntroduction(((VideoDetailsBean) videoDetails.dt).contentDetail);
                return;
            } else if (i == hxList.size() - 1) {
                //为空，默认选择第一个
                hxList.get(0).isselect = true;
                titleId = hxList.get(0).mediaId;
                titleName = hxList.get(0).mediaName;
                hxAdapter.updateList(hxList);
                if (!isFirstLoad) {
                    hideTryCardAndPause();
                    mv.setProgramPageAndPos(clipsPage, 0);
                    mv.playEpisode(titleId, contentId2, "VIDEO_CLIPS", "", 3);
                    setPortraitMode(hxList.get(0).resolutionHeight > hxList.get(0).resolutionWidth);
                }
                clearSelections(4);
                setIntroduction(((VideoDetailsBean) videoDetails.dt).contentDetail);
                return;
            }
        }
    }

    public void onLikeClick() {
        onViewClick(ll_like);
    }

    public void onDownloadClick() {
        onViewClick(ll_download);
    }

    public void setDownloadEnabled(boolean enable) {
        // Recorded so download clicks can check it; the label and icon follow the same flag.
        this.cacheEnabled = enable;
        if (enable) {
            tv_download.setText("下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_enable);
        } else {
            tv_download.setText("禁止下载");
            download_img.setImageResource(R.mipmap.icon_vod_download_unable);
        }
    }
}
