package com.lanvezo.app.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.ContributeRankDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.CalendarHelper;
import app.util.ResultCallback;
import app.util.ToastUtil;
import g.l.a.c.s_2;
import g.l.a.c.w0;
import g.z.a.k_2;
import g.z.a.o0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait live-room screen. It switches between trailer and live playback, gates access through
 * preview, login and payment, and applies cut-off pushes for the streams.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public static final int MAX_COUNT = 4;
    public String currentStreamId;
    public IpTopBean ipTopBean;
    public boolean isFollowed;
    public boolean isLiveStarted;
    public LiveBean liveBean;
    public boolean ipInfoLoaded;
    public String roomStatus;
    public ContributeRankDialogFragment contributeRankDialog;
    public String extraInfo;
    public float offsetValue;
    public LiveMenudapter menuAdapter;
    public int countdownSeconds3;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.iv_no_blur_live_bg)
    public ImageView iv_no_blur_live_bg;
    @BindView(R.id.iv_portrait_hudong)
    public ImageView iv_portrait_hudong;
    @BindView(R.id.iv_portrait_ip_header)
    public ImageView iv_portrait_ip_header;
    @BindView(R.id.iv_portrait_listen)
    public ImageView iv_portrait_listen;
    @BindView(R.id.iv_portrait_live_loading)
    public ImageView iv_portrait_live_loading;
    @BindView(R.id.iv_verify)
    public ImageView iv_verify;
    @BindView(R.id.live_bottom_view)
    public LivePortraitBottomView livePortraitBottomView;
    @BindView(R.id.live_portrait_big_try_card_view)
    public CardView live_portrait_try_card_view;
    @BindView(R.id.ll_portrait_chat)
    public LinearLayout ll_portrait_chat;
    @BindView(R.id.ll_portrait_ip_info)
    public LinearLayout ll_portrait_ip_info;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    public PortraitHdDialogFragment hdDialog;
    public int secondaryCount;
    @BindView(R.id.rl_live_login)
    public RelativeLayout programLoginTipView;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rl_countdown;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.tv_advance)
    public TextView tv_advance;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.tv_portrait_ip_nickname)
    public TextView tv_portrait_ip_nickname;
    @BindView(R.id.tv_portrait_listen)
    public TextView tv_portrait_listen;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    public BottomDialog bottomDialog;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean isDialogShowing = false;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public LiveShareBean shareBean = new LiveShareBean();
    public List<LiveadvertisementBean> advertisementList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public boolean hasLoaded = false;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public boolean isPaused = false;
    public boolean isPlaybackPaused = false;
    public int commentMode = 1;
    public boolean isCountdownActive = false;
    public int delayMillis = 1;
    public boolean isPermissionRequested = false;
    public Handler backgroundHandler = new Handler();
    public boolean isResumeEnabled = true;
    public int retryCount = 0;
    public boolean isReady = false;
    public final String[] storagePermissions;
    public long lastTime;
    public boolean pendingState;
    public boolean resumeState;

    /**
     * The poster share dialog opens only when the storage permissions are already held. The grant
     * path only schedules updateLiveErrorState and sets the refreshing flag, so the user has to
     * trigger sharing again.
     */
    private void requestStoragePermissionAndShare(ShareData shareData) {
        if (!o0.m(this, storagePermissions)) {
            bottomDialog.showPermissionDialog(PortraitLiveActivity.this, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    o0.b0(PortraitLiveActivity.this)
                            .r(PortraitLiveActivity.getTabNames(PortraitLiveActivity.this))
                            .t(new k_2() {
                                @Override
                                public void a(@NonNull List<String> deniedList, boolean doNotAskAgain) {
                                    // Once the user picks "don't ask again", the system prompt no
                                    // longer appears, so the only route left is the settings
                                    // screen.
                                    if (doNotAskAgain) {
                                        OpenwriteDialog openwriteDialog = new OpenwriteDialog(PortraitLiveActivity.this);
                                        openwriteDialog.showDialog("请前往设置\n打开手机存储权限");
                                    }
                                }

                                @Override
                                public void b(@NonNull List<String> permissions, boolean allGranted) {
                                    if (allGranted) {
                                        if (mv != null) {
                                            // This is posted on mv's handler and skipped when mv
                                            // is null. setRefreshing below runs either way.
                                            mv.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    updateLiveErrorState(PortraitLiveActivity.this, true);
                                                }
                                            }, 500);
                                        }
                                        setRefreshing(PortraitLiveActivity.this, true);
                                    } else {
                                        ToastUtil.showSmallToast("请手动去打开存储权限");
                                    }
                                }
                            });
                }
            });
        } else {
            // Nothing is shown until the share data has loaded, meaning shareBean.dt is non-null.
            if (shareBean != null && shareBean.dt != null) {
                // Fullscreen is exited first so the poster dialog is not drawn under the
                // fullscreen player.
                if (isLiveStarted) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                bottomDialog.showPosterShareDialog(PortraitLiveActivity.this, buildShareBean(), shareData, new BottomDialog.ShareActionListener3() {
                    @Override
                    public void onCancel3() {

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the poster dialog clears the flag set through setRefreshing.
                        // isDialogShowing stays true until dismissContributeDialog resets it.
                        PortraitLiveActivity.setRefreshing(PortraitLiveActivity.this, false);
                    }
                });
                isDialogShowing = true;
            }
        }
    }

    /**
     * "On" uses the red text and the lit icon, and "off" uses white text and the plain icon.
     */
    private void setListenState(boolean isOn) {
        if (isOn) {
            tv_portrait_listen.setTextColor(Color.parseColor("#F72633"));
            iv_portrait_listen.setImageDrawable(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_yinpin_light));
        } else {
            tv_portrait_listen.setTextColor(Color.parseColor("#FFFFFF"));
            iv_portrait_listen.setImageDrawable(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_yinpin));
        }
    }
    /**
     * The flag is cleared before the try so it ends up false even if dismiss throws. dismiss is
     * called only while the dialog is actually showing, and any exception is logged and swallowed.
     */
    private void dismissContributeDialog() {
        isDialogShowing = false;
        try {
            if (contributeRankDialog != null &&
                    contributeRankDialog.getDialog() != null &&
                    contributeRankDialog.getDialog().isShowing()) {
                contributeRankDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void refreshLivePlayer(PortraitLiveActivity context) {
        context.closeBanner();
    }
    public static void resetLivePlayer(PortraitLiveActivity context) {
        context.onPausePlayback();
    }
    public static boolean isIpInfoLoaded(PortraitLiveActivity context) {
        return context.ipInfoLoaded;
    }
    /**
     * This writes isFollowed and returns the value passed in, unchanged.
     */
    public static boolean setPendingPlay(PortraitLiveActivity context, boolean pendingPlay) {
        context.isFollowed = pendingPlay;
        return pendingPlay;
    }
    /**
     * Requires liveBean.dt and its StudioPgcVo to be non-null. With an empty ipId the request
     * still goes out, just without the ipId parameter.
     */
    private void loadIpHomePage() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/ipHomePage", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed bean is stored even when it has no dt. The IP dialog opens only when
                // dt is present, and failures are ignored.
                setIpTopBean(PortraitLiveActivity.this,IpTopBean.parse(result));
                if (getIpTopBean(PortraitLiveActivity.this) != null &&
                        getIpTopBean(PortraitLiveActivity.this).dt != null) {
                    getBottomDialog(PortraitLiveActivity.this).showIpDialog(PortraitLiveActivity.this, getIpTopBean(PortraitLiveActivity.this), new BottomDialog.ConfirmListener3() {
                        @Override
                        public void onConfirm7() {
                            // The details page is launched only with a non-empty ipId. The check
                            // is repeated here because the request was sent whether or not the id
                            // existed.
                            if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
                                IPDetailsActivity.launch(PortraitLiveActivity.this, liveBean.dt.getStudioPgcVo().getIpId());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
    /**
     * isLive true shows the countdown and plays the trailer stream. false plays the first entry of
     * the stream list. A null liveBean.dt returns early, and any exception in the body is logged
     * and swallowed.
     */
    private void updateLiveViews(boolean isLive) {
        try{
            if (liveBean.dt == null)
                return;
            iv_live_bg.setVisibility(View.VISIBLE);
            iv_live_show_bg.setVisibility(View.VISIBLE);
            // Pending 1002 messages are cleared first, so each call leaves at most one of them
            // queued from here.
            uiHandler.removeMessages(1002);
            if (isLive) {
                tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_off);
                iv_portrait_hudong.setVisibility(View.GONE);
                setInteractionShown(false);
                rl_countdown.setVisibility(View.VISIBLE);
                isCountdownActive = true;
                tv_toppeople.setVisibility(View.GONE);
                streamInfo = liveBean.dt.getLiveStudioStreamRelTrailer();
                // A trailer with at least one quality is played. Without one, the error panel is
                // shown over the source cover instead.
                if (streamInfo != null && !s_2.r(streamInfo.getQualitys())) {
                    livePortraitBottomView.setVisibility(View.VISIBLE);
                    updateStreamViews(streamInfo);
                    // delayMillis defaults to 1, so message 1002 fires almost immediately.
                    uiHandler.sendEmptyMessageDelayed(1002, delayMillis);
                    // The current video is stopped before the trailer stream is applied, so two
                    // streams never play at once.
                    stopVideo();
                    applyStreamInfo(streamInfo);
                } else {
                    updateStreamViews(streamInfo);
                    livePortraitBottomView.setVisibility(View.GONE);
                    // If the error view is not bound, this returns before the cover image is
                    // loaded.
                    if(rl_live_error == null)
                        return;
                    iv_live_bg.setVisibility(View.GONE);
                    rl_live_error.setVisibility(View.VISIBLE);
                    rl_live_error_content.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadAdultAwareImageFromApp(this,iv_live_show_bg,liveBean.dt.getSourceCover());
                    }
                }
            } else {
                rl_countdown.setVisibility(View.GONE);
                isCountdownActive = false;
                tv_advance.setVisibility(View.GONE);
                // This only makes tv_toppeople visible when countdownSeconds3 is 1. The not-paused
                // branch below hides it again, so in practice it shows only while isPaused is
                // true.
                tv_toppeople.setVisibility(countdownSeconds3 == 1 ? View.VISIBLE : View.GONE);
                if (isPaused) {
                    // commentMode 0 gets the "off" edit icon and every other value gets "on". The
                    // default is 1.
                    if (commentMode == 0) {
                        tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_off);
                    } else {
                        tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_on);
                    }
                    livePortraitBottomView.setVisibility(View.GONE);
                    ll_portrait_chat.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(iv_portrait_live_loading);
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                    tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_off);
                    livePortraitBottomView.setVisibility(View.VISIBLE);
                    iv_portrait_hudong.setVisibility(View.GONE);
                    setInteractionShown(false);
                }
                // Only the first stream is used. With an empty list, nothing is played and no
                // preview check is made.
                if (!s_2.r(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    streamInfo = liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    updateStreamViews(streamInfo);
                    verifyPreview("GET", new ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            setFullscreenShown(PortraitLiveActivity.this, success);
                            // Full access plays the stream directly and hides the trial card, the
                            // login tip and the VIP tip.
                            if (getStreamRelVo(PortraitLiveActivity.this).isCanSee()) {
                                if (mv != null) {
                                    mv.setShowLiveTry(false);
                                    livePortraitBottomView.setShowLiveTry(false);
                                }
                                live_portrait_try_card_view.setVisibility(View.GONE);
                                programLoginTipView.setVisibility(View.GONE);
                                setVisible(PortraitLiveActivity.this, true);
                                if (!s_2.r(getStreamRelVo(PortraitLiveActivity.this).getQualitys())) {
                                    getHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(1002, getCurrentPosition(PortraitLiveActivity.this));
                                }
                                resetPlayerTimers(PortraitLiveActivity.this);
                                startStreamPlay(PortraitLiveActivity.this,getStreamRelVo(PortraitLiveActivity.this));
                                rl_right_vip.setVisibility(View.GONE);
                            } else {
                                // Trial playback needs the preview flag from verifyPreview and
                                // getPendingCount below getUnreadCount. For example, 2 against 3
                                // allows a trial, while 3 against 3 falls through to the payment
                                // branch.
                                if (isFullscreenShown(PortraitLiveActivity.this) &&
                                        (getPendingCount(PortraitLiveActivity.this) < getUnreadCount(PortraitLiveActivity.this))) { //支持试看
                                    // Logged-out users get the login tip instead of trial
                                    // playback.
                                    if (!BesApplication.getInstance().isUserLogin()) {
                                        rl_live_error.setVisibility(View.GONE);
                                        iv_live_show_bg.setVisibility(View.GONE);
                                        resetPlayerTimers(PortraitLiveActivity.this);
                                        programLoginTipView.setVisibility(View.VISIBLE);
                                    } else {
                                        setVisible(PortraitLiveActivity.this, getStreamRelVo(PortraitLiveActivity.this).isCanSee());
                                        if (!s_2.r(getStreamRelVo(PortraitLiveActivity.this).getQualitys())) {
                                            getHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(1002, getCurrentPosition(PortraitLiveActivity.this));
                                        }
                                        if (mv != null) {
                                            mv.setShowLiveTry(true);
                                            livePortraitBottomView.setShowLiveTry(true);
                                            if (mv.isLocked()) {
                                                mv.resetDlnaMode();
                                            }
                                        }

                                        resetPlayerTimers(PortraitLiveActivity.this);
                                        startStreamPlay(PortraitLiveActivity.this,getStreamRelVo(PortraitLiveActivity.this));
                                        rl_live_error.setVisibility(View.GONE);

                                        rl_right_vip.setVisibility(View.GONE);
                                        // Trial playback always switches off the stored
                                        // background_play setting and the matching in-activity
                                        // flag.
                                        if (w0.i().e("background_play")) {
                                            w0.i().F("background_play", false);
                                            setBackgroundPlay(PortraitLiveActivity.this, false);
                                        }

                                    }
                                } else {
                                    livePortraitBottomView.setVisibility(View.GONE);
                                    rl_live_error.setVisibility(View.GONE);
                                    iv_live_show_bg.setVisibility(View.GONE);
                                    setVisible(PortraitLiveActivity.this, false);
                                    //需要付费
                                    if (!s_2.r(getStreamRelVo(PortraitLiveActivity.this).getCardVoList()) ||
                                            !s_2.r(getStreamRelVo(PortraitLiveActivity.this).getPaymentPackageVoList())) {
                                        if (!s_2.r(getStreamRelVo(PortraitLiveActivity.this).getCardVoList())) {
                                            setCardInfo(PortraitLiveActivity.this, getStreamRelVo(PortraitLiveActivity.this).getCardVoList().get(0));
                                        }
                                        rl_right_vip.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
                    // This runs right after verifyPreview is issued. It does not wait for or
                    // depend on the result passed to the callback above.
                    selectStream(0, liveBean.dt.getLiveStudioStreamRelVoList().get(0));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void refreshLiveUi(PortraitLiveActivity context) {
        context.closeRelieveBanner();
    }
    public static boolean isPlaybackPaused(PortraitLiveActivity context) {
        return context.isPlaybackPaused;
    }
    public static boolean setIpInfoLoaded(PortraitLiveActivity context, boolean loaded) {
        context.ipInfoLoaded = loaded;
        return loaded;
    }
    public static void pollLiveStatus(PortraitLiveActivity context) {
        context.cancelFollowIp();
    }
    /**
     * The IP block is shown only when the PGC info has a non-empty ipId and the live has not
     * started. Otherwise the plain title is shown.
     */
    private void updateIpInfoView() {
        if (liveBean.dt.getStudioPgcVo() != null &&
                !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            refreshIpInfo();
            if (!isLiveStarted) {
                ll_portrait_ip_info.setVisibility(View.VISIBLE);
                tv_toptitle.setVisibility(View.GONE);
            }
            // An empty nickname is set to "" explicitly so a previous value does not remain.
            if (TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getNickName())) {
                tv_portrait_ip_nickname.setText("");
            } else {
                tv_portrait_ip_nickname.setText(liveBean.dt.getStudioPgcVo().getNickName());
            }
            ImageLoader.loadTransversalNoAnimate(this, iv_portrait_ip_header, liveBean.dt.getStudioPgcVo().getAvatar());
            // Without a verify URL the badge is not reloaded, so any earlier image stays.
            if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getVerifyUrl())) {
                ImageLoader.loadTransversalNoAnimate(this, iv_verify, liveBean.dt.getStudioPgcVo().getVerifyUrl());
            }
        } else {
            ll_portrait_ip_info.setVisibility(View.GONE);
            tv_toptitle.setVisibility(View.VISIBLE);
        }
        // Message 1004 is rescheduled on every call, 60 × 1000 = 60 000 ms ahead. Removing it
        // first keeps only one pending.
        uiHandler.removeMessages(1004);
        uiHandler.sendEmptyMessageDelayed(1004, 1000L * 60);
    }
    /**
     * An empty URL changes nothing. Otherwise the cover goes unchanged into iv_no_blur_live_bg and
     * is also loaded as a bitmap for iv_live_bg.
     */
    private void loadLiveBackground(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl))
            return;
        rl_live_error.setVisibility(View.VISIBLE);
        iv_no_blur_live_bg.setVisibility(View.VISIBLE);
        ImageLoader.loadAdultAwareImageFromApp(this,iv_no_blur_live_bg, coverUrl);
        Glide.with(this).asBitmap().load(coverUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    try {
                        // iv_live_bg gets the output of f_2.a. If that throws, the unprocessed
                        // bitmap is used instead, so the background is never left unset because of
                        // that step.
                        iv_live_bg.setImageBitmap(g.e0.a.f.f_2.a(PortraitLiveActivity.this, resource));
                    }catch (Exception e){
                        e.printStackTrace();
                        iv_live_bg.setImageBitmap(resource);
                    }
                }
            }
        });
    }
    public static void handleLiveEnd(PortraitLiveActivity context) {
        context.resetCountdown();
    }
    /**
     * This returns backgroundHandler, not uiHandler, which the view-update methods use for
     * messages 1002 and 1004.
     */
    public static Handler getUiHandler(PortraitLiveActivity context) {
        return context.backgroundHandler;
    }
    public static int getLiveStatusType(PortraitLiveActivity context) {
        return context.countdownSeconds3;
    }
    public static void startFollowIp(PortraitLiveActivity context) {
        context.followIp();
    }
    /* Login gating */
    private boolean showLoginIfNeeded(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            isPermissionRequested = true;
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), listener);
            if (mv != null) {
                mv.pausePlayback();
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * A cut-off push updates the matching stream in streamList, matched by case-insensitive id
     * with the first match only. Only a message for the current stream changes roomStatus or the
     * player.
     */
    private void handleCutOffMessage(LivescoketBean messageBean) {
        try{
            // Messages are ignored until a stream has been set.
            if (streamInfo == null)
                return;
            String streamId = messageBean.getData().getStreamId();
            if (TextUtils.isEmpty(streamId))
                return;
            // The cut-off value is kept as a string, for example 1 becomes "1", to match the
            // string comparison below.
            String cutOff = messageBean.getData().getCutOff() + "";
            for (LiveStudioStreamRelVoList relBean : streamList) {
                if (streamId.equalsIgnoreCase(relBean.getId())){
                    relBean.setCutOff(cutOff);
                    break;
                }
            }
            if (!TextUtils.isEmpty(streamId) && streamId.equalsIgnoreCase(currentStreamId)) {
                this.roomStatus = cutOff;
                // "1" restarts playback only when the error view is visible and qualities are
                // known. Any other value shows the error view.
                if ("1".equalsIgnoreCase(cutOff)) {
                    if (rl_live_error.getVisibility() == View.VISIBLE && !s_2.r(qualityList) && mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        // The old playback is stopped before the qualities are reloaded, so the
                        // reload starts from a stopped player.
                        stopVideo();
                        mv.loadPlayQualities(qualityList, true, false, false);
                    }
                } else {
                    showLiveErrorView();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
