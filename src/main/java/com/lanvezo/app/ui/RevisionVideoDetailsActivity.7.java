package com.lanvezo.app.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.adapter.AdultLiveLazyPagerAdapter;
import com.lanvezo.app.adapter.VideoHAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.VideoClipsBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideorecommendBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideotelepalyBottomDialogFragment;
import com.lanvezo.app.dialogfragment.VideozyBottomDialogFragment;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.VidedetailsData;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import app.player.pip.PlayerCallback;
import app.player.pip.PlayerManager;
import app.util.AdvertiseNavigator;
import app.util.AkFileDownloader;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.MainThreadHelper;
import app.common.core.util.ShareDataCallback;
import player.callback.n2;
import g.l.a.c.a;
import g.l.a.c.s_2;
import g.l.a.c.x0;

import java.util.ArrayList;
import java.util.List;

public class RevisionVideoDetailsActivity extends BaseActivity implements VideorecommendBottomDialogFragment.OnRecommendSelectListener,
        VideoClipsBottomDialogFragment.OnClipSelectListener, AkFileDownloader.SelectListener, VideozyBottomDialogFragment.VideozyDialogListener,
        VideotelepalyBottomDialogFragment.OnTeleplayListener, AppBarLayout.OnOffsetChangedListener, n2, AdvertiseNavigator.OnSelectListener {
    public VideoHAdapter clipsAdapter;
    public AdultLiveLazyPagerAdapter adultLiveAdapter;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public String pendingSeasonId;
    public boolean isFirstLoad;
    public String pendingEpisodeId;
    public int selectedPageIndex;
    public int currentIndex;
    public String channelId;
    public String lastSeasonId;
    public ImageView coverImage;
    public List<FunctionSpeedModel> speedModels;
    public String contentType;
    public String[] cardIdList;
    public boolean cacheEnabled;
    public boolean autoPlayPending;
    public MyVipDialogFragment vipDialog;
    public boolean pendingRefresh;
    public String contentId2;
    public String titleId;
    public String titleName;
    @BindView(com.lanvezo.app.R.id.iv_introduction)
    public ImageView iv_introduction;
    public String ipId;
    public int selectedPosition;
    public int playPosition;
    public int pageIndex2;
    public int titleCount;
    @BindView(com.lanvezo.app.R.id.lin_introduction)
    public LinearLayout linIntroduction;
    @BindView(com.lanvezo.app.R.id.lin_ip)
    public LinearLayout lin_ip;
    @BindView(com.lanvezo.app.R.id.lin_tj)
    public LinearLayout lin_tj;
    @BindView(com.lanvezo.app.R.id.lin_update)
    public LinearLayout lin_update;
    public boolean isCollected;
    @BindView(com.lanvezo.app.R.id.mv)
    public IjkVideoPlayControl mv;
    public int isVideoClips;
    public BottomDialog bottomDialog;
    public String dialogContent;
    public VideoDetailsBean videoDetails;
    public int seriesType;
    @BindView(com.lanvezo.app.R.id.rl_mv)
    public RelativeLayout rlMv;
    public SmoothScrollLayoutManager layoutManager;
    @BindView(com.lanvezo.app.R.id.tv_content)
    public TextView tv_content;
    @BindView(com.lanvezo.app.R.id.tv_topname)
    public TextView tv_topname;
    @BindView(com.lanvezo.app.R.id.tv_xj)
    public TextView tv_xj;
    @BindView(com.lanvezo.app.R.id.tv_xjtime)
    public TextView tv_xjtime;
    public boolean keepTitlePosition;
    public VideotelepalyBottomDialogFragment teleplayDialog;
    public int contentMode = 1;
    public List<TeleplayTitleListBean> teleplayTitles = new ArrayList<>();
    public boolean isFavorite = false;
    public boolean isAdShowing = false;
    public boolean loginPending = false;
    public int playerHeight = 210;
    public int currentPage = 0;
    public boolean autoNextPending = false;
    public boolean isLoginRequired = false;
    public boolean isAdShown = false;
    public boolean detailsLoaded = false;
    public boolean clipsShowing = false;
    //每页数量
    public int pageSize2 = 25;
    public List<String> selectedTitles = new ArrayList<>();
    public int isTeleplay = 0;
    public String seriesId = "";
    public String defaultSeriesId = "xFactor";
    public boolean introExpanded = true;
    public int spanCount = 4;
    public boolean autoPlay = true;
    public final int permissionRequestCode;
    public boolean permissionChecked;
    public AlertDialog alertDialog;

    private void showMyVipDialog(String cardId) {
        reportDetailPage();
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {
                setVipChecked(RevisionVideoDetailsActivity.this, false);
            }

            @Override
            public void onPaid() {
                // The dialog is dismissed and the refresh flag set before the payment is applied.
                getVipDialogFragment(RevisionVideoDetailsActivity.this).dismiss();
                setPaymentRefresh(RevisionVideoDetailsActivity.this, true);
                // The payment type decides the follow-up. payExtra 1 with isPoint 1 applies the
                // payment, and payExtra 1 with any other isPoint applies its state. A missing
                // payment or any other payExtra replays after login.
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        applyPayment(RevisionVideoDetailsActivity.this, CastManager.getInstance().getPayment());
                    } else {
                        applyPaymentState(RevisionVideoDetailsActivity.this, CastManager.getInstance().getPayment());
                    }
                } else {
                    resumeAfterLogin(RevisionVideoDetailsActivity.this);
                }
                // Every successful payment posts an exchange-success bean tagged with
                // ExchangeActivity's class name, whichever branch ran above.
                WebdialogBean bean = new WebdialogBean();
                bean.setWxpaystaus("exchangesuccess");
                bean.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(bean);
            }
        });
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        args.putString("classname", NewVideoDetailsActivity.class.getName());
        vipDialog.setArguments(args);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        // Set only after show() has been called.
        isAdShowing = true;
    }

    /**
     * These static helpers let code outside the instance reach its private methods and fields.
     */
    public static void invokePurchaseByType(RevisionVideoDetailsActivity activity, int type) {
        activity.purchaseByType(type);
    }

    public static void invokeShowMyVipDialog(RevisionVideoDetailsActivity activity, String cardId) {
        activity.showMyVipDialog(cardId);
    }

    public static int getPlayPosition(RevisionVideoDetailsActivity activity) {
        return activity.playPosition;
    }

    private void bindVideoDetails(VideoDetailsBean bean) {
        contentId2 = ((VideoDetailsBean) bean.dt).contentId;
        // contentId2 is taken before any other field so later calls in this method can use it.
        if (!keepTitlePosition) {
            // Unless keepTitlePosition is set, the stored position is shifted up by one, and an
            // empty position becomes "0". A server value of "49" becomes "50", which the paging
            // below puts on page 1. The value must parse as an int, or parseInt throws.
            if (!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).titlePosition)) {
                ((VideoDetailsBean) bean.dt).titlePosition = String.valueOf(
                        Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) + 1);
            } else {
                ((VideoDetailsBean) bean.dt).titlePosition = "0";
            }
        }
        IjkVideoPlayControl player = this.mv;
        if (player != null) {
            player.setModelType(((VideoDetailsBean) bean.dt).mode);
        }
        // A CONTENT_TITLE xFactor replaces the series id with defaultSeriesId. It writes that id
        // back into the bean so later readers see the same value, and marks seriesType 2.
        if (!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).xFactor)
                && ((VideoDetailsBean) bean.dt).xFactor.equals("CONTENT_TITLE")) {
            seriesId = defaultSeriesId;
            ((VideoDetailsBean) bean.dt).seriesId = seriesId;
            if (this.mv != null) {
                this.mv.setXfactor(true);
            }
            seriesType = 2;
        } else if (!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).seriesId)) {
            seriesId = ((VideoDetailsBean) bean.dt).seriesId;
            if (this.mv != null) {
                this.mv.setXfactor(false);
                BestvBaseVideoPlayControl control = this.mv;
                control.seriesId = ((VideoDetailsBean) bean.dt).seriesId;
                control.seriesName = ((VideoDetailsBean) bean.dt).seriesName;
            }
        } else {
            // With no series id of its own, the id of the first season is used and written back
            // into the bean.
            if (!s_2.r(((VideoDetailsBean) bean.dt).season)) {
                seriesId = ((VideoDetailsBean) bean.dt).season.get(0).seriesId;
                ((VideoDetailsBean) bean.dt).seriesId = seriesId;
            }
            if (this.mv != null) {
                this.mv.setXfactor(false);
                BestvBaseVideoPlayControl control = this.mv;
                control.seriesId = ((VideoDetailsBean) bean.dt).seriesId;
                control.seriesName = ((VideoDetailsBean) bean.dt).seriesName;
            }
        }
        titleId = ((VideoDetailsBean) bean.dt).titleId;
        CastManager.getInstance().setTitleId(titleId);
        titleName = ((VideoDetailsBean) bean.dt).titleName;
        ipId = ((VideoDetailsBean) bean.dt).ipId;
        tv_topname.setText(((VideoDetailsBean) bean.dt).contentTitle);
        tv_topname.setTypeface(BesApplication.getInstance().getTitleTypeface());
        isCollected = ((VideoDetailsBean) bean.dt).isCollected;
        isVideoClips = ((VideoDetailsBean) bean.dt).isVideoClips;
        updateCollectState();
        cardIdList = ((VideoDetailsBean) bean.dt).cardIdList;
        // mode must be numeric when present, or Integer.valueOf throws. An empty mode keeps the
        // previous contentMode.
        if (!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).mode)) {
            contentMode = Integer.valueOf(((VideoDetailsBean) bean.dt).mode);
        }
        if (!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).contentIntro)) {
            // 0 is View.VISIBLE and 8 is View.GONE, here and below.
            linIntroduction.setVisibility(0);
            tv_content.setText(((VideoDetailsBean) bean.dt).contentIntro);
            // The arrow rotates only once, because introExpanded is cleared after the first
            // rotation.
            if (linIntroduction.getVisibility() == 0 && introExpanded) {
                rotateImage(iv_introduction, 0.0F, 90.0F);
                introExpanded = false;
            }
        } else {
            linIntroduction.setVisibility(8);
        }
        fillRecommendList(bean);
        bindSeasonList(bean);
        tv_xjtime.setText(!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).updateDetail)
                ? ((VideoDetailsBean) bean.dt).updateDetail : "");
        isTeleplay = ((VideoDetailsBean) bean.dt).isTeleplay;
        if (this.mv != null) {
            this.mv.setTeleplay(isTeleplay == 1);
        }
        titleCount = ((VideoDetailsBean) bean.dt).titleNumber;
        // A title count of zero skips both list loads and only sets the player's draw title.
        if (((VideoDetailsBean) bean.dt).titleNumber > 0) {
            tv_xj.setText("\u9009\u96c6");
            if (((VideoDetailsBean) bean.dt).isTeleplay == 1) {
                loadTeleplayList(false);
            } else {
                if (isVideoClips == 0) {
                    // page of the current title, pageSize2 titles per page
                    if (!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).titlePosition)
                            && Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) > 25) {
                        // titlePosition is treated as 1-based here and pages as 0-based. With
                        // pageSize2 = 25, position 50 gives 50 % 25 == 0, so page 50 / 25 - 1 = 1,
                        // and position 51 gives page 51 / 25 = 2. Positions up to 25 take the else
                        // branch and stay on page 0.
                        pageIndex2 = !TextUtils.isEmpty(((VideoDetailsBean) bean.dt).titlePosition)
                                ? Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) % pageSize2 > 0
                                ? Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) / pageSize2
                                : Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) / pageSize2 - 1 : 0;
                        selectedPageIndex = !TextUtils.isEmpty(((VideoDetailsBean) bean.dt).titlePosition)
                                ? Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) % pageSize2 > 0
                                ? Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) / pageSize2
                                : Integer.parseInt(((VideoDetailsBean) bean.dt).titlePosition) / pageSize2 - 1 : 0;
                    } else {
                        pageIndex2 = 0;
                        selectedPageIndex = 0;
                    }
                } else {
                    pageIndex2 = 0;
                    selectedPageIndex = 0;
                }
                loadTitleList(false);
            }
            this.mv.setDrawTitle("\u82b1\u7d6e\u7247\u6bb5");
        } else {
            this.mv.setDrawTitle("\u64ad\u653e\u5217\u8868");
        }
        if (!TextUtils.isEmpty(((VideoDetailsBean) bean.dt).videoClipsDownLoadUrl)) {
            if (((VideoDetailsBean) bean.dt).isShowVideoClips) {
                showSelectDialog(((VideoDetailsBean) bean.dt).videoClipsDownLoadUrl);
            }
        }
        if (!TextUtils.isEmpty(ipId)) {
            loadIpInfo();
        } else {
            lin_ip.setVisibility(8);
        }
        int mode = contentMode;
        // Recommendations load only for content modes 1 and 2, and only when the RECOMMEND
        // function is enabled. Any other case hides the block.
        if (mode != 1 && mode != 2) {
            lin_tj.setVisibility(8);
        } else if (BesApplication.getInstance().isFunctionEnabled("RECOMMEND")) {
            loadRecommendations();
        } else {
            lin_tj.setVisibility(8);
        }
        reportPageEvent(0, "");
    }

    private void showBottomDialog(String code, int type, boolean useCode, boolean flag) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showConfirm(this, dialogContent, flag, new BottomDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // useCode chooses the confirm path. Only code is used when it is true, and only
                // type and flag when it is false.
                if (useCode) {
                    confirmWithCode(RevisionVideoDetailsActivity.this, code);
                } else {
                    confirmWithType(RevisionVideoDetailsActivity.this, type, flag);
                }
            }
        });
    }

    public static void invokePlayPaymentType(RevisionVideoDetailsActivity activity, int type) {
        activity.playPaymentType(type);
    }

    public static boolean isClipsShowing(RevisionVideoDetailsActivity activity) {
        return activity.clipsShowing;
    }

    /**
     * Setters return the value they store so they can be used inside expressions.
     */
    public static int setPlayPosition(RevisionVideoDetailsActivity activity, int position) {
        activity.playPosition = position;
        return position;
    }

    private void initPlayer() {
        // playerHeight is given against a 375-wide layout and is reset to 210 on every init.
        playerHeight = 210;
        setPlayerHeight(playerHeight);
        mv.setAdViewClassName(NewVideoDetailsActivity.class.getName());
        mv.setMode(106);
        mv.setSmallScreen(true);
        mv.setProgramSelectListener(this);
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        // Player callbacks are bound before the listeners below are set.
        bindPlayerCallbacks();

        mv.setOnVipLoginListening(new BestvBaseVideoPlayControl.OnVipLoginListening() {
            @Override
            public void onVipLogin() {
                requestLogin(RevisionVideoDetailsActivity.this, new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onDisappear() {
                        // Closing the login dialog and logging in both clear loginPending. Closing
                        // resumes the player. Success replays only when shouldReplay allows it.
                        setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (mv != null) {
                            mv.resumeIfNeeded();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        setLoginPending(RevisionVideoDetailsActivity.this, false);
                        if (shouldReplay(RevisionVideoDetailsActivity.this)) {
                            resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        }
                    }
                });
            }
        });

        mv.setOnShareListening(new BestvBaseVideoPlayControl.OnShareListening() {
            @Override
            public void onShare(boolean isScreenTran) {
                setPlayerActive(RevisionVideoDetailsActivity.this, isScreenTran);
            }
        });

        mv.setAdClickListening(new BestvBaseVideoPlayControl.AdClickListening() {
            @Override
            public void onAdClick(AdvertiseList adData) {
                // An ad with display type 1, or type 8 or 50, has its video paused when the ad
                // view is visible. The click is then forwarded only if a player helper exists.
                if ((adData.getDisplayType() == 1 || adData.getType() == 8 || adData.getType() == 50)
                        && mv.adVideoView.getVisibility() == 0) {
                    mv.adVideoView.onPause();
                }
                if (getPlayerHelper(RevisionVideoDetailsActivity.this) != null)
                    getPlayerHelper(RevisionVideoDetailsActivity.this).onAdvertiseClick(RevisionVideoDetailsActivity.this,
                            NewVideoDetailsActivity.class.getName(), adData, getVideoDetails(RevisionVideoDetailsActivity.this),
                            mv.isVipVideo, mv.currentMedia2);
            }
        });

        mv.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastListening() {
            @Override
            public void onCastStart() {
                updatePlayback(RevisionVideoDetailsActivity.this, true);
            }

            @Override
            public void onCastStop() {
                RevisionVideoDetailsActivity.this.shareVideo(new ShareDataCallback() {
                    @Override
                    public void onShareDataReady(ShareData shareData) {
                        if (mv != null) {
                            mv.showShareView(prepareShareData(RevisionVideoDetailsActivity.this, shareData),
                                    convertToYgshare(RevisionVideoDetailsActivity.this, mv.currentMedia2));
                        }
                    }

                    // A share-data failure leaves the player unchanged.
                    @Override
                    public void onShareDataFailed() {

                    }
                });
            }

            @Override
            public void onCastSwitch() {
                enableBackgroundPlay();
            }
        });

        mv.setVideoTokenChecking(new BestvBaseVideoPlayControl.VideoTokenChecking() {
            @Override
            public void checkToken() {
                try {
                    // While the floating player is attached, the float is closed and nothing else
                    // runs.
                    if (PlayerManager.getInstance().isAttached()) {
                        PlayerManager.getInstance().closeFloat();
                    } else {
                        // A missing play title, or one that differs from titleId (case ignored),
                        // triggers a replay. A matching title puts the player into its error state
                        // instead. In both cases the play URL is then reset to titleId.
                        if (TextUtils.isEmpty(getPlayTitle(RevisionVideoDetailsActivity.this))) {
                            resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        } else if (!getPlayTitle(RevisionVideoDetailsActivity.this).equalsIgnoreCase(titleId)) {
                            resumeAfterLogin(RevisionVideoDetailsActivity.this);
                        } else {
                            if (mv != null) {
                                mv.onError("");
                            }
                        }
                        setPlayUrl(RevisionVideoDetailsActivity.this, titleId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rotates the view linearly from one angle to the other over 400 ms.
     */
    private void rotateImage(ImageView view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{from, to});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        animator.start();
    }

    public static void invokeRefreshPageState(RevisionVideoDetailsActivity activity) {
        activity.refreshPageState();
    }

    public static void invokeLaunchFrom(RevisionVideoDetailsActivity activity, Context context) {
        activity.launchFrom(context);
    }

    public static int getSelectedPosition(RevisionVideoDetailsActivity activity) {
        return activity.selectedPosition;
    }

    // height is given against a 375-wide layout and scaled by the shorter screen side
    private void setPlayerHeight(int height) {
        // The height is scaled by the smaller of the two x0 values. With 210 and a smaller value
        // of 1080, this gives 210 / 375 * 1080 = 604.8, truncated to 604.
        int scaledHeight = (int) (height / 375.0F * (x0.i() > x0.g() ? x0.g() : x0.i()));
        // -1 is MATCH_PARENT and gravity 80 is Gravity.BOTTOM.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, scaledHeight);
        params.gravity = 80;
        rlMv.setLayoutParams(params);
        // lin_update gets the same scaled height so it lines up with the player area.
        ViewGroup.LayoutParams layoutParams = lin_update.getLayoutParams();
        layoutParams.height = scaledHeight;
        lin_update.setLayoutParams(layoutParams);
    }

    public static void invokeHandleJump(RevisionVideoDetailsActivity activity, VidedetailsData data, int position) {
        activity.handleJump(data, position);
    }

    public static boolean getAutoPlay(RevisionVideoDetailsActivity activity) {
        return activity.autoPlay;
    }

    public static int setSelectedPosition(RevisionVideoDetailsActivity activity, int position) {
        activity.selectedPosition = position;
        return position;
    }

    private void initPlaybackListener() {
        PlayerManager.getInstance().attachPlayer(mv.exoVideoView, new PlayerCallback() {
            @Override
            public void onPlayStart() {
                PlayerManager.getInstance().hideFloatView();
            }

            @Override
            public void onPlayStop() {
                // When playback stops, the app is brought to the front first. Only then is the
                // details screen reopened with the stored content, title, season and episode ids.
                AppUtils.bringAppToFront(a.P(), new AppUtils.FinishCallback() {
                    @Override
                    public void onDone() {
                        Activity activity = a.P();
                        NewVideoDetailsActivity.startDetailsByIdOrAdult(activity, contentId2, titleId, pendingSeasonId,
                                pendingEpisodeId, lastSeasonId, getPendingTitle(RevisionVideoDetailsActivity.this),
                                getContentId2(RevisionVideoDetailsActivity.this));
                    }
                });
            }

            @Override
            public void onReset() {
                // A reset returns the shared player to normal speed. It reports a play time of 0
                // before the view is destroyed and stopped.
                PlayerManager.getInstance().setSpeed(1.0F);
                IjkVideoPlayControl player = RevisionVideoDetailsActivity.this.mv;
                if (player != null) {
                    player.uploadPlayTime(0.0);
                    mv.onDestroy();
                    mv.stopPlayback();
                    // After a reset mv is null. That is why the callbacks and methods in this
                    // class check mv before using it. The few calls that don't check rely on mv
                    // still being set.
                    mv = null;
                }
            }
        });
    }
}
