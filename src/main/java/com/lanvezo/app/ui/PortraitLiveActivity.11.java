package com.lanvezo.app.ui;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PraiseBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.heartview.HeartFloatLayout;
import com.bumptech.glide.Glide;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.EmptyStateHelper;
import common.app.core.util.ImageLoader;
import app.util.InputDialog;
import app.util.TimeUtils;
import app.util.ToastUtil;
import common.lib.core.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait live room screen. After loading the studio info, it picks the pre-start countdown, the
 * live or ended state, the non-live stream state, or the error cover. The choice depends on the
 * start offset and on the first stream's type.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public static final int MAX_COUNT = 4;
    public BottomDialog bottomDialog;
    @BindView(R.id.heart)
    public HeartFloatLayout heart;
    public boolean isFirstLoad = true;
    public boolean liveFlag;
    public LiveMenudapter liveMenuAdapter;
    public PortraitHdDialogFragment hdDialog;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public String currentStreamId;
    public SportLiveDialogFragment sportLiveDialog;

    public int pageIndex2;
    public LiveBean liveBean;

    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();

    public LiveShareBean shareBean = new LiveShareBean();

    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();


    @BindView(R.id.iv_no) public ImageView iv_no;
    @BindView(R.id.iv_no_blur_live_bg) public ImageView iv_no_blur_live_bg;
    @BindView(R.id.iv_back_no) public ImageView iv_back_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no) public LinearLayout ll_no;
    @BindView(R.id.rl_live_error) public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content) public RelativeLayout rl_live_error_content;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;

    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_time_book)
    public TextView tv_time;

    public boolean hasStarted = false;

    public String liveId;

    public boolean isPaused = false;
    @BindView(R.id.live_margin) public View live_margin;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;

    @BindView(R.id.lin_portrait_pip)
    public LinearLayout lin_portrait_pip;

    public Handler mainHandler = new Handler();
    public boolean isFirstShow = true;
    public long remainingSeconds = 0L;
    public Handler timerHandler = new Handler();
    public final int fixedValue;
    public Handler networkHandler;
    public Runnable headsetRunnable;

    private void loadLiveInfo() {
        // Paging and streamList start over on every load.
        pageIndex2 = 0;
        streamList.clear();
        Map<String, Object> params = new HashMap<>();
        // Without a liveId, the request is sent with no id parameter.
        if (!TextUtils.isEmpty(liveId)) {
            params.put("id", liveId);
        }
        ApiRequest.postJsonFiltered(true,
                "https://api.example/cms/api/live/studio/id/v8", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        liveBean = LiveBean.parse(response);
                        if (liveBean != null && liveBean.dt != null){
                            PortraitLiveActivity.setPrepared(PortraitLiveActivity.this, liveBean.dt.isNeedVip());
                            PortraitLiveActivity.setUnreadCount(PortraitLiveActivity.this, liveBean.dt.getTrySeeTime());
                            PortraitLiveActivity.setPlayMode(PortraitLiveActivity.this, liveBean.dt.getEnableRecord());
                            if (PortraitLiveActivity.getPlayMode(PortraitLiveActivity.this) != 1) {
                                // 不允许录制时开启防截屏
                                PortraitLiveActivity.setIpInfoLoaded(PortraitLiveActivity.this, true);
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                        WindowManager.LayoutParams.FLAG_SECURE);
                            } else {
                                lin_portrait_pip.setVisibility(View.VISIBLE);
                                // FLAG_SECURE is cleared only when an earlier response set it. The
                                // marker is reset so that a second recording-allowed response does
                                // nothing.
                                if (PortraitLiveActivity.isIpInfoLoaded(PortraitLiveActivity.this)){
                                    PortraitLiveActivity.setIpInfoLoaded(PortraitLiveActivity.this, false);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                }
                            }
                            // This runs after the branch, so the player gets the same record mode
                            // that decided the window flag.
                            mv.setEnableRecord(PortraitLiveActivity.getPlayMode(PortraitLiveActivity.this));
                            PortraitLiveActivity.setCountdownSeconds(PortraitLiveActivity.this, liveBean.dt.getHotSwitch());
                            PortraitLiveActivity.setSceneTitle(PortraitLiveActivity.this, liveBean.dt.getGiftGroupId());
                            PortraitLiveActivity.setTitleId(PortraitLiveActivity.this, liveBean.dt.getPayCommentGroupId());
                            PortraitLiveActivity.setVolume(PortraitLiveActivity.this, liveBean.dt.getSendGiftTimeLimit());

                            if (liveBean.dt.getType() == 0) {
                                PortraitLiveActivity.setSelectedPosition(PortraitLiveActivity.this, 19);
                            } else {
                                PortraitLiveActivity.setSelectedPosition(PortraitLiveActivity.this, 25);
                            }

                            // The stored penalty list is replaced only by a non-empty list. A null
                            // or empty list from the server keeps the previous entries.
                            if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
                                PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this).clear();
                                PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this)
                                        .addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
                            }

                            if (ll_no != null) {
                                ll_no.setVisibility(View.GONE);
                                iv_back_no.setVisibility(View.GONE);
                            }
                            // The requested id is replaced with the server's, so later praise and
                            // penalty requests send this one.
                            liveId = liveBean.dt.getId();
                            String share = "";
                            if (mv != null) {
                                // Missing share or castScreen values become empty strings, so only
                                // "1", in any case, enables the feature.
                                if (!TextUtils.isEmpty(liveBean.dt.getShare())) {
                                    share = liveBean.dt.getShare();
                                }
                                String castScreen = "";
                                if (!TextUtils.isEmpty(liveBean.dt.getCastScreen())) {
                                    castScreen = liveBean.dt.getCastScreen();
                                }
                                PortraitLiveActivity.setCastScreen(PortraitLiveActivity.this,
                                        castScreen.equalsIgnoreCase("1"));
                                mv.setupLiveSmallPlayMode(share.equalsIgnoreCase("1"),
                                        castScreen.equalsIgnoreCase("1"));
                            }
                            PortraitLiveActivity.setCurrentPosition(PortraitLiveActivity.this, liveBean.dt.getDelayTime());
                            PortraitLiveActivity.setCommentEnabled(PortraitLiveActivity.this, liveBean.dt.getEnableComment());
                            // Both timestamps must be numeric strings. Long.parseLong throws
                            // NumberFormatException on null or other text, which ends this
                            // callback before the stream and timing steps below.
                            PortraitLiveActivity.setStreamStartTime(PortraitLiveActivity.this,
                                    Long.parseLong(liveBean.dt.getStartTimestamp()));
                            PortraitLiveActivity.setStreamEndTime(PortraitLiveActivity.this,
                                    Long.parseLong(liveBean.dt.getEndTimestamp()));

                            if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                                PortraitLiveActivity.getStudioStreamList(PortraitLiveActivity.this)
                                        .addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                                // Entries are appended to the activity's list rather than
                                // replacing it, and dt then points at that list. So index 0 below
                                // reads the first entry as the activity holds it.
                                liveBean.dt.setLiveStudioStreamRelVoList(
                                        PortraitLiveActivity.getStudioStreamList(PortraitLiveActivity.this));
                                // Payment packages and cards come only from the first stream. The
                                // list is non-empty here because of the check above.
                                PortraitLiveActivity.setPaymentList(PortraitLiveActivity.this,
                                        liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                                List<LiveInfoBean.CardInfo> cardVoList =
                                        liveBean.dt.getLiveStudioStreamRelVoList().get(0)
                                                .getCardVoList();
                                if (!CollectionUtils.isEmpty(cardVoList)) {
                                    PortraitLiveActivity.setInputText(PortraitLiveActivity.this, cardVoList.get(0).title);
                                }
                                rl_right_vip.setUpLivePaymentPackage(cardVoList,
                                        PortraitLiveActivity.getPaymentList(PortraitLiveActivity.this));
                                // The panel is only ever shown here, never hidden. It stays
                                // visible from an earlier response even when both lists are now
                                // empty.
                                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getStreamRelVo(PortraitLiveActivity.this).getCardVoList())
                                        || !CollectionUtils.isEmpty(PortraitLiveActivity.getPaymentList(PortraitLiveActivity.this))) {
                                    rl_right_vip.setVisibility(View.VISIBLE);
                                }
                            }

                            // A positive value takes the not-yet-started path. Zero or below falls
                            // through to the stream checks.
                            long preStart = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(),
                                    liveBean.dt.getCurrentTimestamp());
                            if (preStart > 0) {
                                PlayerManager.getInstance().setCountdown(preStart);
                                PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, false);
                                PortraitLiveActivity.callUpdateLiveViews(PortraitLiveActivity.this, true);
                                PortraitLiveActivity.reloadLiveData(PortraitLiveActivity.this);
                                String startTime =
                                        TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                                tv_time.setText(TextUtils.isEmpty(startTime) ? "" : startTime);
                                // The offset is narrowed to int for the countdown. For example, a
                                // start one hour away gives 3600.
                                PortraitLiveActivity.setCountdownSeconds2(PortraitLiveActivity.this, (int) preStart);
                                PortraitLiveActivity.getUiHandler2(PortraitLiveActivity.this)
                                        .post(PortraitLiveActivity.getRefreshRunnable(PortraitLiveActivity.this));
                                // The pre-start path posts the ban runnable itself, because the
                                // return skips the shared post at the end of the branch.
                                PortraitLiveActivity.getRefreshHandler(PortraitLiveActivity.this)
                                        .post(PortraitLiveActivity.getBanRunnable(PortraitLiveActivity.this));
                                return;
                            } else if (!CollectionUtils.isEmpty(PortraitLiveActivity.getStudioStreamList(PortraitLiveActivity.this))) {

                                if ("1".equals(((LiveStudioStreamRelVoList) PortraitLiveActivity
                                        .getStudioStreamList(PortraitLiveActivity.this).get(0)).getType())) {
                                    PortraitLiveActivity.setForeground(PortraitLiveActivity.this, true);
                                    PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, true);

                                    // A stream is present, so the pre-start refresh runnable is
                                    // stopped.
                                    PortraitLiveActivity.getUiHandler2(PortraitLiveActivity.this)
                                            .removeCallbacks(PortraitLiveActivity.getRefreshRunnable(PortraitLiveActivity.this));
                                    // This holds the seconds left until the end timestamp. Zero or
                                    // below is treated as finished.
                                    remainingSeconds =
                                            TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(),
                                                    liveBean.dt.getCurrentTimestamp());
                                    PlayerManager.getInstance().setCountdown(remainingSeconds);
                                    if (PortraitLiveActivity.isVisibleFlag(PortraitLiveActivity.this)) {
                                        if (remainingSeconds > 0) {
                                            PortraitLiveActivity.callUpdateLiveViews(PortraitLiveActivity.this, false);
                                            PortraitLiveActivity.reloadLiveData(PortraitLiveActivity.this);
                                            PortraitLiveActivity.getDelayHandler(PortraitLiveActivity.this)
                                                    .post(PortraitLiveActivity.getHideTask(PortraitLiveActivity.this));
                                        } else {
                                            PortraitLiveActivity.resetPlayerTimers(PortraitLiveActivity.this);
                                            PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, false);
                                            PortraitLiveActivity.setLiveEnded(PortraitLiveActivity.this, true);
                                            PortraitLiveActivity.callApplyLiveState(PortraitLiveActivity.this, false, true);
                                        }
                                    } else {
                                        // While not visible, the finished state is not applied.
                                        // Only a session with time left schedules the hide task.
                                        if (remainingSeconds > 0) {
                                            PortraitLiveActivity.getDelayHandler(PortraitLiveActivity.this)
                                                    .post(PortraitLiveActivity.getHideTask(PortraitLiveActivity.this));
                                        }
                                    }
                                } else {
                                    PortraitLiveActivity.getUiHandler2(PortraitLiveActivity.this)
                                            .removeCallbacks(PortraitLiveActivity.getRefreshRunnable(PortraitLiveActivity.this));
                                    PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, true);
                                    PortraitLiveActivity.setForeground(PortraitLiveActivity.this, false);
                                    PortraitLiveActivity.setBackPressEnabled(PortraitLiveActivity.this, false);
                                    PortraitLiveActivity.callUpdateLiveViews(PortraitLiveActivity.this, false);
                                    PortraitLiveActivity.reloadLiveData(PortraitLiveActivity.this);
                                }
                            } else {
                                // Returning here when rl_live_error is null also skips the ban
                                // runnable post below.
                                if (rl_live_error == null) {
                                    return;
                                }
                                rl_live_error.setVisibility(View.VISIBLE);
                                rl_live_error_content.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())){
                                    ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this, iv_live_bg,
                                            liveBean.dt.getSourceCover());
                                }
                                live_margin.setVisibility(View.GONE);

                                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                    ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this, iv_no_blur_live_bg,
                                            liveBean.dt.getSourceCover());
                                }
                                iv_no_blur_live_bg.setVisibility(View.VISIBLE);
                                iv_live_bg.setVisibility(View.GONE);
                                tv_toppeople.setVisibility(View.GONE);
                            }

                            PortraitLiveActivity.getRefreshHandler(PortraitLiveActivity.this)
                                    .post(PortraitLiveActivity.getBanRunnable(PortraitLiveActivity.this));
                            return;
                        }


                        // This is reached when the body does not parse or has no dt. The back
                        // button is shown even when ll_no is null.
                        if (ll_no != null) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                        iv_back_no.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String response) {
                        // Exceptions from the error-state views are caught here, so they do not
                        // leave the callback.
                        try {
                            if (ll_no != null) {
                                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                                ll_no.setVisibility(View.VISIBLE);
                            }
                            iv_back_no.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadPraiseList() {
        Map<String, Object> params = new HashMap<>();
        // Unlike loadLiveInfo, both ids are put into the request even when they are null.
        params.put("studioId", liveId);
        params.put("streamId", currentStreamId);
        ApiRequest.postJsonFiltered(false,
                "https://cms.example/liveRoom/studio/praise/list", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Entity<List<PraiseBean>> praiseList = PraiseBean.parse(response);
                        // An empty result leaves the heart's current resources in place.
                        if (praiseList == null || CollectionUtils.isEmpty((Collection) praiseList.dt)) {
                            return;
                        }
                        List<String> resouceList = new ArrayList<>();
                        for (PraiseBean bean : praiseList.dt) {
                            Glide.with(PortraitLiveActivity.this).load(bean.getPicAddress());
                            resouceList.add(bean.getPicAddress());
                        }
                        // The heart's resources are replaced with the picture addresses, in server
                        // order.
                        heart.setResources(resouceList);
                    }

                    @Override
                    public void onFail(String response) {

                    }
                });
    }

    public static void callApplyLiveState(PortraitLiveActivity activity, boolean playing, boolean finished) {
        activity.applyLiveState(playing, finished);
    }

    public static void callHandleLiveMessage(PortraitLiveActivity activity, String message) {
        activity.handleLiveMessage(message);
    }

    /**
     * The argument is returned so that the assignment can be used inside an expression.
     */
    public static boolean setHasStarted(PortraitLiveActivity activity, boolean started) {
        activity.hasStarted = started;
        return started;
    }

    public static void callUpdateLiveViews(PortraitLiveActivity activity, boolean playing) {
        activity.updateLiveViews(playing);
    }

    private void loadUserPenalty(String roomStatus, boolean isAction) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            params.put("id", liveId);
        }
        ApiRequest.postJsonFiltered(false,
                "https://api.example/cms/api/live/getUserPenaltyInf", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Entity<List<LiveStudioUserPenaltyDtoList>> userPenaltyList = LiveStudioUserPenaltyDtoList.parse(response);
                        // Interaction readiness is reset and the player and UI are refreshed on
                        // every outcome, before the penalty list is checked.
                        PortraitLiveActivity.setInteractionReady(PortraitLiveActivity.this, false);
                        PortraitLiveActivity.refreshLivePlayer(PortraitLiveActivity.this);
                        PortraitLiveActivity.refreshLiveUi(PortraitLiveActivity.this);
                        if (userPenaltyList != null && !CollectionUtils.isEmpty((Collection) userPenaltyList.dt)) {
                            PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this).clear();
                            // networkHandler may not exist yet. When it does, any pending
                            // headsetRunnable is dropped before the new penalties are applied.
                            if (networkHandler != null) {
                                networkHandler.removeCallbacks(headsetRunnable);
                            }
                            PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this).addAll(userPenaltyList.dt);
                            PortraitLiveActivity.handleLiveEnd(PortraitLiveActivity.this);
                            // roomStatus and isAction are applied only when penalties came back.
                            PortraitLiveActivity.setRoomStatus(PortraitLiveActivity.this, roomStatus, isAction);
                        }
                    }

                    @Override
                    public void onFail(String response) {
                        PortraitLiveActivity.setInteractionReady(PortraitLiveActivity.this, false);
                        PortraitLiveActivity.refreshLivePlayer(PortraitLiveActivity.this);
                        PortraitLiveActivity.refreshLiveUi(PortraitLiveActivity.this);
                    }
                });
    }


    /**
     * Shows the purchase sheet for one payment package. Whether paymentType equals 4 is passed to
     * the dialog as its flag.
     */
    private void showPurchaseDialog(PaymentBean payment) {
        bottomDialog.showPointSliceDialog(PortraitLiveActivity.this, payment.getPaymentType() == 4,
                payment.getCurPrice(), false, new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm4(){
                        // Taps inside the click interval are dropped, so one confirm sends one
                        // purchase request. A true return from the next check also stops the
                        // purchase.
                        if (!AppUtils.passesClickInterval()) return;
                        if (AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) return;
                        Map<String, Object> params = new HashMap<>();
                        params.put("productId", payment.getId());
                        params.put("productType", "PAYMENT_PACKAGE");
                        params.put("titleId", payment.getTitleId());
                        params.put("price", payment.getCurPrice());
                        params.put("resource", payment.getResource());
                        params.put("mediaType", payment.getMediaType());
                        params.put("paymentType", payment.getPaymentType());
                        ApiRequest.postJsonFiltered(true,
                                "https://api.example/cms/api/pay/appToken/purchase", params, new ApiCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        Entity<PurchaseBean> purchaseBean = PurchaseBean.parse(response);
                                        // An unparseable body, or one without dt, ends silently
                                        // with no toast.
                                        if (purchaseBean == null || purchaseBean.dt == null) {
                                            return;
                                        }
                                        if (purchaseBean.dt.isResult()) {
                                            // After a successful purchase, the show state is
                                            // updated 500 ms later rather than at once.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                                                }
                                            }, 500L);
                                        } else { //余额不足
                                            showSceneDialog(purchaseBean.dt.getLackAmount());
                                        }
                                    }

                                    @Override
                                    public void onFail(String response) {
                                        // The raw failure response is used as the toast text.
                                        ToastUtil.showSmallToast(response);
                                    }
                                });
                    }
                });
    }
}
