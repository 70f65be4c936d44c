package com.lanvezo.app.ui;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoDetailsTransverseAdapter;
import com.lanvezo.app.adapter.VideoHAdapter;
import com.lanvezo.app.dialogfragment.ChapterSectionDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.ui.fragment.VodDetailFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import player.callback.PlayerUiCallback;

import common.util.AppUtil;
import common.util.CollectionUtils;
import common.util.DensityUtils;
import common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener, VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener, VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, PlayerUiCallback, AdvertiseNavigator.OnSelectListener {

    public VideoHAdapter clipsAdapter;
    public Live_typeBean liveTypeBean;
    public int maxVolume;
    public String currentCover;
    public String channelName;
    public String channelId;
    public int currentIndex;
    public String contentId;
    public int bufferedPercent;
    public String ipId;
    public String lastSourceId;
    public IpTopBean ipTopBean;
    public boolean isFullScreen;
    public int scrollOffset;
    public MyVipDialogFragment vipDialog;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    public List<PaymentBean> paymentList;
    public String contentId2;
    public String titleId;
    public String titleName;
    public String lastSeasonId;
    public boolean isCollected;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.newtv_introduction)
    public TextView newtv_introduction;
    public BottomDialog bottomDialog;
    public VideoDetailsBean videoDetails;
    public String sourceId;
    @BindView(R.id.portrait_iv_like)
    public ImageView portrait_iv_like;
    @BindView(R.id.portrait_iv_tp)
    public ImageView portrait_iv_tp;
    @BindView(R.id.portrait_tv_like)
    public TextView portrait_tv_like;
    public VideoDetailsTransverseAdapter transverseAdapter;
    public VodDetailFragment detailFragment;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    public SmoothScrollLayoutManager layoutManager;
    @BindView(R.id.tab)
    public XTabLayout tabLayout;
    @BindView(R.id.tv_like)
    public TextView tv_like;
    public boolean isFirstLoad;
    public boolean isAdShowing = false;
    public boolean isHintShowing = false;
    public boolean isDialogShowing = false;
    public boolean isHeadsetPlugged = false;
    public boolean isLocked = false;
    public int bottomDialogHeight = 210;
    public int currentPage = 0;
    public boolean dialogShown = false;
    public boolean isPlaying = false;
    public boolean isAutoPlay = false;
    public boolean autoPlay2 = false;
    public boolean isLoginFlow = false;
    /**
     * Sent as the "limit" of each title page request.
     */
    public int pageSize2 = 25;
    public List<String> selectedTitles = new ArrayList<>();
    public String seriesId = "";
    /**
     * When seriesId matches this value, ignoring case, loadTitleList leaves seriesId out of the
     * request.
     */
    public String defaultSeriesId = "xFactor";
    public int pageSize = 4;
    public int clipsPage = 0;
    public int totalCount = 0;
    public boolean autoPlay = true;
    public int fontSizeLevel = 6;
    public int pageIndex = 0;
    public int recommendCount = 0;
    public int currentPageIndex = 0;
    /**
     * getStoragePermissions hands out this same array. final fixes only the reference, not the
     * elements.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public boolean hasPlayed;
    public AlertDialog alertDialog;
    public Handler uiHandler;

    /**
     * Setters in this form store the value and return it unchanged, so they can be used inside
     * expressions.
     */
    public static String setSourceId(RevisionVideoDetailsActivity activity, String sourceId) {
        activity.sourceId = sourceId;
        return sourceId;
    }

    public static boolean getAdShowing(RevisionVideoDetailsActivity activity) {
        return activity.isAdShowing;
    }

    /**
     * The caller passes the page number. The result replaces the whole drama list instead of
     * appending to it.
     */
    private void loadTitleList(int currentPage) {
        // 调取剧集的接口
        Map<String, Object> map = new HashMap<>();
        map.put("page", currentPage);
        map.put("limit", pageSize2);
        // seriesId goes into the request only when it differs, ignoring case, from
        // defaultSeriesId.
        if (!defaultSeriesId.equalsIgnoreCase(seriesId)) {
            map.put("seriesId", seriesId);
        }
        map.put("contentId", contentId2);
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/c/titleList", map, new ApiCallback() {
            @Override
            public void onFail(String ex) {
                try {
                    selectDramaTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity<VideoDramaVO> response = VideoDramaVO.parse(result);
                // An unparsable or empty result changes nothing, and unlike the failure path it
                // does not call selectDramaTitle.
                if (response != null && !CollectionUtils.isEmpty(response.dt)) {
                    // The list is refilled in place, so every holder of this list reference sees
                    // the new titles before setNewData rebinds the adapter.
                    getDramaList(RevisionVideoDetailsActivity.this).clear();
                    getDramaList(RevisionVideoDetailsActivity.this).addAll(response.dt);
                    getOtherAdapter(RevisionVideoDetailsActivity.this).setNewData(getDramaList(RevisionVideoDetailsActivity.this));
                    selectDramaTitle();
                }
            }
        });
    }

    // 按 375 设计宽度换算播放器高度，并减去 AppBar 的滚动偏移
    private void updateMvLayout(int i, int offset) {
        // i is a height in units of a 375-wide design, scaled to the real screen width. For
        // example, i = 211 on a 1080 px wide screen gives 211 / 375 * 1080 = 607.68, truncated to
        // 607 px. The float division matters: in int arithmetic 211 / 375 would be 0.
        int mv = (int) ((float) i / 375f * ScreenUtils.getScreenWidth());
        // AppBarLayout reports offsets of zero or below while it collapses, so the absolute value
        // is taken. With offset -100 the 607 px example becomes 507 px.
        int newHeight = mv - Math.abs(offset);
        // These fresh params replace whatever rlMv had before, so margins or weights set earlier
        // are not kept.
        LinearLayout.LayoutParams rlMvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
        rlMvParams.gravity = Gravity.BOTTOM;
        rlMv.setLayoutParams(rlMvParams);
    }

    /**
     * Only undoes looping that startLooping turned on. Clearing hasPlayed makes repeated calls do
     * nothing.
     */
    private void stopLooping() {
        if (hasPlayed && mv != null) {
            mv.setPlayerLooping(false);
            hasPlayed = false;
        }
    }

    public static boolean getFirstLoad(RevisionVideoDetailsActivity activity) {
        return activity.isFirstLoad;
    }

    public static boolean setAdShowing(RevisionVideoDetailsActivity activity, boolean adShowing) {
        activity.isAdShowing = adShowing;
        return adShowing;
    }

    /**
     * Builds a new list on every call, ordered from 0.5x to 2.0x with none selected, so marking
     * one entry affects no other caller's list.
     */
    public static List<FunctionSpeedModel> getSpeedModels() {
        List<FunctionSpeedModel> speedModels = new ArrayList<>();
        FunctionSpeedModel functionSpeedModel = new FunctionSpeedModel("0.5X", 0.5f, false);
        FunctionSpeedModel functionSpeedModel1 = new FunctionSpeedModel("0.75X", 0.75f, false);
        FunctionSpeedModel functionSpeedModel2 = new FunctionSpeedModel("1.0X", 1.0f, false);
        FunctionSpeedModel functionSpeedModel3 = new FunctionSpeedModel("1.25X", 1.25f, false);
        FunctionSpeedModel functionSpeedModel4 = new FunctionSpeedModel("1.5X", 1.5f, false);
        FunctionSpeedModel functionSpeedModel5 = new FunctionSpeedModel("2.0X", 2.0f, false);
        speedModels.add(functionSpeedModel);
        speedModels.add(functionSpeedModel1);
        speedModels.add(functionSpeedModel2);
        speedModels.add(functionSpeedModel3);
        speedModels.add(functionSpeedModel4);
        speedModels.add(functionSpeedModel5);
        return speedModels;
    }

    /**
     * hasPlayed is set only when this call turns looping on. If looping was already on, hasPlayed
     * stays as it was, and stopLooping leaves that looping alone.
     */
    private void startLooping() {
        if (!mv.isPlayerLooping() && mv != null) {
            hasPlayed = true;
            mv.setPlayerLooping(true);
        }
    }

    public static boolean setFirstLoad(RevisionVideoDetailsActivity activity, boolean firstLoad) {
        activity.isFirstLoad = firstLoad;
        return firstLoad;
    }

    public static MyVipDialogFragment getVipDialog(RevisionVideoDetailsActivity activity) {
        return activity.vipDialog;
    }

    /**
     * Any exception while updating the view is swallowed, leaving the introduction as it was.
     */
    private void setIntroduction(String introduction) {
        try {
            if (!TextUtils.isEmpty(introduction)) {
                newtv_introduction.setVisibility(View.VISIBLE);
                newtv_introduction.setText(introduction);
            } else {
                newtv_introduction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getAutoPlayState(RevisionVideoDetailsActivity activity) {
        return activity.isAutoPlay;
    }

    public static void callSetupViewPager(RevisionVideoDetailsActivity activity) {
        activity.setupViewPager();
    }

    public static boolean getHintShowing(RevisionVideoDetailsActivity activity) {
        return activity.isHintShowing;
    }

    private void updateTabStyles() {
        // tabLayout must already hold at least selectedTitles.size() tabs, or getTabAt returns
        // null here.
        for (int i = 0; i < selectedTitles.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getCustomView() == null) {
                // Each tab's custom view is inflated once and reused on later calls. The null root
                // means layout params from the item's root element are ignored.
                tab.setCustomView(LayoutInflater.from(this).inflate(R.layout.spot_tab_item, null));
            }
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
            textView.setText(selectedTitles.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ImageView lineView = tab.getCustomView().findViewById(R.id.iv_line);
            // Styling depends on position only: tab 0 always gets the selected look, whatever tab
            // is actually selected.
            if (i == 0) {
                lineView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.parseColor("#1D1D1D"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                lineView.setVisibility(View.INVISIBLE);
                textView.setTextColor(Color.parseColor("#797979"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public static boolean getLoginFlow(RevisionVideoDetailsActivity activity) {
        return activity.isLoginFlow;
    }

    public static void callApplyVideoDetails(RevisionVideoDetailsActivity activity, VideoDetailsBean bean) {
        activity.applyVideoDetails(bean);
    }

    public static boolean setHintShowing(RevisionVideoDetailsActivity activity, boolean hintShowing) {
        activity.isHintShowing = hintShowing;
        return hintShowing;
    }

    /**
     * Records titleId and titleName as they stand at call time, under fixed page and type labels.
     */
    private void reportDetailPage() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("剧集详情页");
        paydetailBean.setGeneral_type("单片视频");
        paydetailBean.setVideo_id(titleId);
        paydetailBean.setVideo_name(titleName);
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }

    public static void callRequestVideoDetails(RevisionVideoDetailsActivity activity) {
        activity.requestVideoDetails();
    }

    public static VodDetailFragment getDetailFragment(RevisionVideoDetailsActivity activity) {
        return activity.detailFragment;
    }

    public static void callShowPaymentDialog(RevisionVideoDetailsActivity activity, PaymentBean payment) {
        activity.showPaymentDialog(payment);
    }

    public static void callRegisterHeadsetReceivers(RevisionVideoDetailsActivity activity) {
        activity.registerHeadsetReceivers();
    }

    public static void callPausePlaybackOnStop(RevisionVideoDetailsActivity activity) {
        activity.pausePlaybackOnStop();
    }

    public static String getChannelId(RevisionVideoDetailsActivity activity) {
        return activity.channelId;
    }

    /**
     * Does nothing until mv has current media. isDialogShowing is set here, but nothing in this
     * method clears it.
     */
    private void showChapterDialog() {
        if (mv != null && mv.currentMedia2 != null) {
            ChapterSectionDialogFragment sectionDialogFragment = new ChapterSectionDialogFragment(mv, mv.currentMedia2.getTitlePointList(), mv.currentMedia2.getDuration());
            sectionDialogFragment.setOnSelectListener(new ChapterSectionDialogFragment.SectionSelectListener() {
                @Override
                public void onSectionSelected(long position) {
                    if (mv != null) {
                        mv.resumeFromPosition(position);
                    }
                }

                @Override
                public void onDismiss() {
                    setCastPending(RevisionVideoDetailsActivity.this, false);
                }
            });
            sectionDialogFragment.show(getSupportFragmentManager(), "chapter");
            isDialogShowing = true;
        }
    }

    public static Handler getUiHandler(RevisionVideoDetailsActivity activity) {
        return activity.uiHandler;
    }

    public static int getCurrentPageIndex(RevisionVideoDetailsActivity activity) {
        return activity.currentPageIndex;
    }

    public static void callShowPurchaseDialog(RevisionVideoDetailsActivity activity, PaymentBean payment) {
        activity.showPurchaseDialog(payment);
    }

    /**
     * Full screen is left first, so anything shown from here appears in the portrait layout.
     */
    private void payByType(int paymentType) {
        if (isFullScreen && mv != null) {
            mv.exitFullScreen();
            mv.showPortraitLayout();
        }
        // Purchase goes on only when checkLoginOrShow returns true and paymentList has entries.
        // The listener covers the other path: both outcomes clear the login flow, and on success
        // the details are requested again when needsReload says so.
        if (!checkLoginOrShow(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginFlow(RevisionVideoDetailsActivity.this, false);
                if (mv != null) {
                    mv.resumeIfNeeded();
                }
            }

            @Override
            public void onSuccess() {
                setLoginFlow(RevisionVideoDetailsActivity.this, false);
                if (needsReload(RevisionVideoDetailsActivity.this)) {
                    callRequestVideoDetails(RevisionVideoDetailsActivity.this);
                }
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            // 取第一个类型匹配且不是积分支付的方式
            for (PaymentBean bean : paymentList) {
                // The return stops at the first match. If nothing matches, the method ends without
                // showing a dialog.
                if (bean.getPaymentType() == paymentType && bean.getIsPoint() == 0) {
                    // Kept in CastManager so that aliPaySuccess in showBottomDialog can read the
                    // same payment back.
                    CastManager.getInstance().setPayment(bean);
                    showPurchaseDialog(bean);
                    return;
                }
            }
        }
    }

    private void showVersionTooLowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_layout_other, null);
        ((TextView) view.findViewById(R.id.title)).setText("版本过低提示");
        ((TextView) view.findViewById(R.id.title_content)).setText("当前版本过低,暂不支持此功能,请升级至最新版本.");
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText("取消");
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setText("确认");
        tvOk.setOnClickListener(v -> {
            alertDialog.dismiss();
            alertDialog = null;
            openMarket(AppUtil.getAppPackageName());
        });

        tvCancel.setOnClickListener(v -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        // The dialog is built only once while alertDialog is non-null. The view inflated on a
        // later call is never attached, so only the first view's buttons are live. Both buttons
        // null the field, so the next call starts over with a new dialog and view.
        if (alertDialog == null) {
            alertDialog = builder.create();
            // Not cancelable, so only the two buttons close the dialog and clear alertDialog.
            alertDialog.setCancelable(false);
            // A ColorDrawable with no color is transparent, which leaves the custom layout's own
            // background visible.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            alertDialog.setView(view, 0, 0, 0, 0);
        }
        alertDialog.show();
    }

    public static boolean setLoginFlow(RevisionVideoDetailsActivity activity, boolean loginFlow) {
        activity.isLoginFlow = loginFlow;
        return loginFlow;
    }

    public static int setCurrentPageIndex(RevisionVideoDetailsActivity activity, int pageIndex) {
        activity.currentPageIndex = pageIndex;
        return pageIndex;
    }

    public static void callShowDownloadDialog(RevisionVideoDetailsActivity activity) {
        activity.showDownloadDialog();
    }

    /**
     * dialogShown is always set here, whatever the player state. resumePlaybackOnStart reads it
     * and clears it.
     */
    private void pausePlaybackOnStop() {
        if (mv != null && mv.isPlaying && !isAutoPlay && !isLoginFlow) {
            mv.resumeIfNeeded();
        }
        dialogShown = true;
    }

    /**
     * Button order is fixed: cast (only while portrait_iv_tp is visible), small window, then full
     * screen unless autoPlay2 is set.
     */
    private void showShareDialog(ShareData shareData) {
        List<String> functionBtns = new ArrayList<>();
        if (portrait_iv_tp.getVisibility() == View.VISIBLE) {
            functionBtns.add("投屏");
        }
        functionBtns.add("小窗播放");
        if (!autoPlay2) {
            functionBtns.add("全屏播放");
        }
        shareData.setFunctionBtns(functionBtns);
        isDialogShowing = true;
        // mv.currentMedia2 must be non-null here; it is dereferenced twice.
        bottomDialog.showShareDialog(this, buildShareBean(mv.currentMedia2), shareData, mv.currentMedia2.getQualitys(), new PlayerControlCallback(this, shareData));
    }

    public static void callJumpToRechargeAd(RevisionVideoDetailsActivity activity, Context context, SceneBean sceneBean) {
        activity.jumpToRechargeAd(context, sceneBean);
    }

    public static boolean getCollected(RevisionVideoDetailsActivity activity) {
        return activity.isCollected;
    }

    public static String[] getStoragePermissions(RevisionVideoDetailsActivity activity) {
        return activity.storagePermissions;
    }

    /**
     * Acts only if pausePlaybackOnStop ran since the last start. The flag is cleared either way,
     * so it takes effect at most once per stop.
     */
    private void resumePlaybackOnStart() {
        if (mv != null && mv.isPlaying && dialogShown) {
            mv.resumePlayback();
        }
        dialogShown = false;
    }

    /**
     * The height is passed in dp. The full screen height is used without a navigation bar, and the
     * app area height with one.
     */
    private void initAppBarState() {
        appbar.setExpanded(true);
        if (!AppUtils.hasNavigationBar(this)) {
            setPlayerHeight(DensityUtils.px2dp(ScreenUtils.getScreenHeight()));
        } else {
            setPlayerHeight(DensityUtils.px2dp(ScreenUtils.getAppScreenHeight()));
        }
        // After this, the activity no longer receives app bar offset changes.
        appbar.removeOnOffsetChangedListener(this);

        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        // Expects a Behavior already present on appbar's params; otherwise the call below throws.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) p.getBehavior();
        // Returning false blocks dragging the app bar directly. It still moves with nested
        // scrolling.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
        mv.setPortraitFullscreen(true);
    }

    public static void callResumePlayback(RevisionVideoDetailsActivity activity, String url) {
        activity.resumePlayback(url);
    }

    public static boolean setCollected(RevisionVideoDetailsActivity activity, boolean collected) {
        activity.isCollected = collected;
        return collected;
    }

    public static boolean getPlaying(RevisionVideoDetailsActivity activity) {
        return activity.isPlaying;
    }

    private void hideHintView() {
        if (NetworkUtils.S()) {
            if (null != rl_hint) {
                if (rl_hint.getVisibility() == View.VISIBLE) {
                    // The hint is hidden and playback restarted only when NetworkUtils.S() is
                    // true, the hint is visible and auto play is off.
                    if (!isAutoPlay) {
                        // 隐藏提示框
                        rl_hint.setVisibility(View.GONE);
                        mv.restartPlayback();
                        mv.showPortraitControls2();
                    }
                }
            }
        }
    }

    private void showScreenProjection(Context context) {
        CastBtnBean castBtnBean = new CastBtnBean();
        // Tracking failures are caught, so device browsing and the dialog still start.
        try {
            castBtnBean.setTitle("剧集详情页");
            castBtnBean.setBtn_name("TV助手");
            castBtnBean.setContent_source("APP");
            EventTracker.trackClickCastButton(context, castBtnBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DlnaControlCenter.getInstance().setPlayType(0);
        DlnaControlCenter.getInstance().startBrowse2();
        ScreenprojectionDialogFragment screenprojectionDialog = new ScreenprojectionDialogFragment(true, "剧集详情页");
        // context must be a FragmentActivity. The listener is set after show(), which is fine
        // because the fragment transaction commits asynchronously.
        screenprojectionDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "screenprojection");
        // castBtnBean is shared by every callback, so method and cast_object keep whichever device
        // was chosen last.
        screenprojectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
            @Override
            public void onBestvclick(BestvDevicesInfo bestvDevicesInfo, boolean isBigscreen) {
                CastManager.getInstance().setDevicesInfo(bestvDevicesInfo);
                try {
                    if (isBigscreen) {
                        castBtnBean.setMethod("TV助手");
                    } else {
                        castBtnBean.setMethod("投屏");
                    }
                    castBtnBean.setCast_object(bestvDevicesInfo.getBigAppDeviceName());
                    EventTracker.trackConnectObject(context, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLelinkclick(BestvDevicesInfo bestvDevicesInfo) {
                // Browsing stops on this pick and on dismiss, but not in onBestvclick.
                DlnaControlCenter.getInstance().stopBrowse2();
                try {
                    castBtnBean.setMethod("投屏");
                    castBtnBean.setCast_object(bestvDevicesInfo.getLelinkServiceInfo().getName());
                    EventTracker.trackConnectObject(context, castBtnBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss() {
                DlnaControlCenter.getInstance().stopBrowse2();
            }

            @Override
            public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                DlnaControlCenter.getInstance().stopCast(bestvDevicesInfo, "");
            }
        });
    }

    public static void callHandlePayment(RevisionVideoDetailsActivity activity, int payType, boolean paid) {
        activity.handlePayment(payType, paid);
    }

    public static void callToggleCollection(RevisionVideoDetailsActivity activity) {
        activity.toggleCollection();
    }

    public static boolean setPlaying(RevisionVideoDetailsActivity activity, boolean playing) {
        activity.isPlaying = playing;
        return playing;
    }

    /**
     * Dismisses only while isPlaying is true. Otherwise a showing dialog stays open.
     */
    private void dismissBottomDialog() {
        if (null != bottomDialog && null != bottomDialog.dialog && bottomDialog.dialog.isShowing() && isPlaying) {
            bottomDialog.dialog.dismiss();
        }
    }

    /**
     * Each call replaces bottomDialog, so dismissBottomDialog reaches only the newest dialog.
     */
    private void showBottomDialog(String title) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showRechargeDialog(this, RevisionVideoDetailsActivity.class.getName(), title, new BottomDialog.OnRechargePayListener() {
            @Override
            public void onSceneSelected(SceneBean sceneBean) {
                RevisionVideoDetailsActivity activity = RevisionVideoDetailsActivity.this;
                callJumpToRechargeAd(activity, activity, sceneBean);
            }

            @Override
            public void aliPaySuccess() {
                // Uses the payment last stored by payByType.
                callShowPurchaseDialog(RevisionVideoDetailsActivity.this, CastManager.getInstance().getPayment());
            }

            @Override
            public void payFail() {

            }
        });
    }

    public static void callShowBottomDialog(RevisionVideoDetailsActivity activity, String title) {
        activity.showBottomDialog(title);
    }

    public static void callInitPlayerListeners(RevisionVideoDetailsActivity activity) {
        activity.initPlayerListeners();
    }

    public static boolean getLocked(RevisionVideoDetailsActivity activity) {
        return activity.isLocked;
    }

    private void applyNightTheme() {
        portrait_iv_like.setImageResource(R.mipmap.collectionb_night);
        tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5_night));
        portrait_tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5));
        tv_like.setTextColor(ContextCompat.getColor(this, R.color.bestv_797979_E2E3E5));
    }

    /**
     * Also replaces bottomDialog, like showBottomDialog.
     */
    private void showPointsDialog(String body, String btnName) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showPointLackDialog(this, body, btnName, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                PointsCentreActivity.start(RevisionVideoDetailsActivity.this);
            }
        });
    }
}
