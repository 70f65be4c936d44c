package com.lanvezo.app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.InputDialog;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PortraitLiveCommentAdapter;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.BoardStatusBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.view.AnimationGiftLayout;
import com.lanvezo.media.MarqueeTextView;

import app.player.popup.f_2;
import g.l.a.c.s_2;
import g.l0.a.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Portrait live room screen. The bus event handler below turns payment, follow and navigation
 * results, and live socket messages, into view and state changes for the current live and flow.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    @BindView(R.id.animation_gift)
    public AnimationGiftLayout animation_gift;

    @BindView(R.id.iv_gift)
    public ImageView iv_gift;

    @BindView(R.id.iv_tucao)
    public ImageView iv_tucao;

    @BindView(R.id.iv_chart)
    public ImageView iv_chart;

    @BindView(R.id.iv_px)
    public ImageView iv_px;

    @BindView(R.id.iv_shopping)
    public ImageView iv_shopping;
    public LiveBean liveBean;//直播详情bean

    public List<LiveMenuBean> menuList = new ArrayList<>();

    public String liveId;
    public String flowId;
    public String giftGroupId;//礼物组id
    /**
     * Filled from the special gift group id when a type 19 message turns the star feature on.
     */
    public String giftGroupId2;//礼物组id
    public String payCommentGroupId;
    /**
     * Holds the send gift time limit from a type 19 message, not an account balance.
     */
    public float giftBalance;

    /**
     * Holds the lottery activity id from the latest type 29 message.
     */
    public String liveLink;
    public int pageIndex;
    /**
     * Seconds left on the raffle countdown: set by type 29 messages and reset to 0 by type 30.
     */
    public int pageIndex2;
    /**
     * Holds the point value from the latest type 29 message.
     */
    public int bannerIndex;

    /**
     * Mirrors ll_board visibility and is true whenever at least one board line is visible.
     */
    public boolean isDialogShowing = false;

    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();

    public LiveShareBean shareBean = new LiveShareBean();

    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();

    public List<LiveactivityCommentVoList> commentList2 = new ArrayList<>();

    public List<LiveactivityCommentVoList> historyCommentList = new ArrayList<>();

    public PortraitLiveCommentAdapter commentAdapter;//评论适配器

    /**
     * Set back to false when a "back" status arrives for this class.
     */
    public boolean exited = false;

    /**
     * Set once the socket has opened, so later "scoketopen" events add no further connected tips.
     */
    public boolean isParticipating = false;
    // 是否首次连接
    public boolean firstConnect = true;

    public boolean isCountdownActive = false;

    public f_2 adapter;

    public int delayMillis = 1;

    public boolean isPaused2;

    /**
     * Queue of contribute and popularity board entries. Only an empty queue starts the handler, so
     * entries that arrive later wait their turn.
     */
    public List<LiveDataBean> liveDataList = new ArrayList<>();

    public String coverUrl;

    @BindView(R.id.ll_board)
    public LinearLayout ll_board;

    @BindView(R.id.tv_board_popularity)
    public MarqueeTextView tv_board_popularity;

    @BindView(R.id.tv_board)
    public TextView tv_board;

    @BindView(R.id.tv_board_contribute)
    public MarqueeTextView tv_board_contribute;

    public boolean isRefreshing;

    public LiveDataBean liveData;

    public boolean isBottomDialogShowing;

    public MyVipDialogFragment vipDialog;
    public MyVipSingleDialogFragment vipSingleDialog;

    public BottomDialog bottomDialog;

    public LiveOutDialog liveOutDialog;

    public boolean isLandscape;

    @h_2
    public void onEvent(WebdialogBean event) {
        try {
            // Events with no status or no socket content are not socket messages. They are routed
            // to the payment, follow or navigation branches and always return before socket
            // parsing. The event may still be null here, so each branch checks it again.
            if (event == null || TextUtils.isEmpty(event.getStatus()) || TextUtils.isEmpty(event.getScoketcontent())) {
                // Payment results addressed to SportsDateLiveActivity are also handled here.
                if (event != null && !TextUtils.isEmpty(event.getWxpaystaus()) && event.getClassname().equals(SportsDateLiveActivity.class.getName())) {
                    // Anything other than a success with pay type 2 falls to the else branch and
                    // is reported as a failed payment.
                    if (event.getWxpaystaus().equals("wxpaysuccess") && event.getPaytype() == 2){
                        if (vipDialog != null){
                            vipDialog.reportPayResult("微信支付",true);
                            vipDialog.dismiss();
                        }
                        if (vipSingleDialog != null){
                            vipSingleDialog.reportPayResult("微信支付",true);
                            vipSingleDialog.dismiss();
                        }
                        isLandscape = true;
                        // A pending payment with payExtra 1 continues to points payment or the
                        // purchase dialog and returns, so refreshAfterPay is skipped on that path.
                        if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1){
                            if (CastManager.getInstance().getPayment().getIsPoint() == 1){
                                payByPoint(CastManager.getInstance().getPayment());
                            }else {
                                showPurchaseDialog(CastManager.getInstance().getPayment());
                            }
                            return;
                        }
                        refreshAfterPay(true);
                    }else {
                        if (vipDialog != null){
                            vipDialog.reportPayResult("微信支付",false);
                            vipDialog.dismiss();
                        }
                        if (vipSingleDialog != null){
                            vipSingleDialog.reportPayResult("微信支付",false);
                            vipSingleDialog.dismiss();
                        }
                    }
                }else if (event != null && !TextUtils.isEmpty(event.getWxpaystaus()) && event.getClassname().equals(PortraitLiveActivity.class.getName()) && event.getPaytype() == 4){
                    if ("wxpaysuccess".equals(event.getWxpaystaus())){
                        // With the bottom dialog open, the pending payment is resumed. Otherwise
                        // the tucao dialog is closed and the adapter is acted on only while it is
                        // showing.
                        if (isBottomDialogShowing){
                            if (CastManager.getInstance().getPayment() != null){
                                if (CastManager.getInstance().getPayment().getIsPoint() == 1){
                                    payByPoint(CastManager.getInstance().getPayment());
                                }else {
                                    showPurchaseDialog(CastManager.getInstance().getPayment());
                                }
                            }
                        }else {
                            cancelTucaoDialog();
                            if (adapter != null && adapter.isShowing())
                                adapter.v();
                        }
                    }else if ("wxpayfail".equals(event.getWxpaystaus())){

                    }
                }else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getIpId())){
                    // Follow changes for any other IP are ignored. An empty studio IP id never
                    // matches.
                    if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())&&event.getIpId().equals(liveBean.dt.getStudioPgcVo().getIpId())){
                        if ("addfollowsuccess".equals(event.getStatus())){
                            updateSubscribeButton(true);
                        }else if ("delfollowsuccess".equals(event.getStatus())){
                            updateSubscribeButton(false);
                        }
                    }
                }else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getClassname()) && event.getClassname().equals(PortraitLiveActivity.class.getName())){
                    if ("back".equals(event.getStatus())){
                        exited = false;
                    }else if ("close".equals(event.getStatus())){
                        dismissShopping();
                    }
                }else if (event != null && "success".equals(event.getJointVipStatus()) && event.getClassname().equals(SportsDateLiveActivity.class.getName())){
                    isLandscape = true;
                    if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1){
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1){
                            payByPoint(CastManager.getInstance().getPayment());
                        }else {
                            showPurchaseDialog(CastManager.getInstance().getPayment());
                        }
                        return;
                    }
                    refreshAfterPay(true);
                }
                return;
            }
            if ("scoketsuccess".equals(event.getStatus())) {
                String message = event.getScoketcontent();
                // A bare "ok" payload carries nothing to parse.
                if ("ok".equals(message)) return;
                if (!TextUtils.isEmpty(message)) {
                    Log.e("msg--收到消息", message + "---");
                    LivescoketBean bean = LivescoketBean.parse(message);
                    if (bean == null) return;
                    // 判断房间号
                    if (bean.getData() != null && liveId.equalsIgnoreCase(bean.getData().getLiveId())) {
                        // Type 3 updates stats for every flow of this live, but its comments are
                        // shown only for the current flow. Type 1 carries comments only, and type
                        // 2 carries stats only.
                        if ("3".equals(bean.getData().getType())) {
                            updateSocketStats(bean);
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                handleSocketComments(bean);
                            }
                        } else if ("1".equals(bean.getData().getType())) {
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                handleSocketComments(bean);
                        } else if ("2".equals(bean.getData().getType())) {
                            updateSocketStats(bean);
                        } else if ("4".equalsIgnoreCase(bean.getData().getType())) {
                            handleCutOffMessage(bean);
                        } else if ("5".equalsIgnoreCase(bean.getData().getType())) {
                            updateEnableComment(bean);
                        } else if ("6".equalsIgnoreCase(bean.getData().getType())) {
                            // Types 6 and 25 both reset playback.
                            resetPlayback();
                        } else if ("10".equalsIgnoreCase(bean.getData().getType())) {

                        } else if ("11".equalsIgnoreCase(bean.getData().getType())) {
                            // Only the first entry of the data list is used. Its fields are copied
                            // one by one into a LiveMessage, so a field added to the payload must
                            // also be copied here.
                            if (!s_2.r(bean.getData().getDataList())) {
                                LiveMessage liveMessage=new LiveMessage();
                                liveMessage.setCurrentTimestamp(bean.getData().getDataList().get(0).getCurrentTimestamp());
                                liveMessage.setEndTimestamp(bean.getData().getDataList().get(0).getEndTimestamp());
                                liveMessage.setJumpId(bean.getData().getDataList().get(0).getJumpId());
                                liveMessage.setJumpType(bean.getData().getDataList().get(0).getJumpType());
                                liveMessage.setPicAddress(bean.getData().getDataList().get(0).getPicAddress());
                                liveMessage.setPushUrl(bean.getData().getDataList().get(0).getPushUrl());
                                liveMessage.setStartTimestamp(bean.getData().getDataList().get(0).getStartTimestamp());
                                liveMessage.setStudioId(bean.getData().getDataList().get(0).getStudioId());
                                liveMessage.setTitle(bean.getData().getDataList().get(0).getTitle());
                                liveMessage.setAppletId(bean.getData().getDataList().get(0).getAppletId());
                                liveMessage.setContentMode(bean.getData().getDataList().get(0).getContentMode());
                                liveMessage.setContentTopicId(bean.getData().getDataList().get(0).getContentTopicId());
                                liveMessage.setIpId(bean.getData().getDataList().get(0).getIpId());
                                liveMessage.setTitleId(bean.getData().getDataList().get(0).getTitleId());
                                liveMessage.setStyleString(bean.getData().getDataList().get(0).getStyleString());
                                liveMessage.setForceLogin(bean.getData().getDataList().get(0).getForceLogin());
                                liveMessage.setCurPrice(bean.getData().getDataList().get(0).getCurPrice());
                                liveMessage.setOriginPrice(bean.getData().getDataList().get(0).getOriginPrice());
                                liveMessage.setDisplayType(bean.getData().getDataList().get(0).getDisplayType());
                                handleLiveMessage(liveMessage,bean.getData().getDataList().get(0).getFlowId());
                            }

                        } else if("7".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(bean.getData().getDataList().get(0).getMsg())){
                                addBanMessage(bean.getData().getDataList().get(0).getMsg());
                            }
                        }else if ("8".equalsIgnoreCase(bean.getData().getType())) {
                            // Types 8 and 9 set or clear the out and ban state on the first stream
                            // whose id matches the handled flow id. Data types 1 and 3 set it, and
                            // 2 and 4 clear it.
                            if (!s_2.r(streamList)) {
                                if (bean.getData().getDataType() == 1){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setOutType(1);
                                            // The end time is compared as an exact string. That
                                            // one value maps to the fixed end time below, and
                                            // every other value clears it.
                                            if (bean.getData().getEndTime().equals("9999-12-30 23:59:59")){
                                                streamList.get(i).setEndTime("253402185599000");
                                            }else {
                                                streamList.get(i).setEndTime("");
                                            }
                                            streamList.get(i).setOuttime(bean.getData().getLessTime());
                                            break;
                                        }
                                    }
                                }else if (bean.getData().getDataType() == 3){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setBanType(1);
                                            streamList.get(i).setBantime(bean.getData().getLessTime());
                                            break;
                                        }
                                    }
                                }
                            }
                            // Runs even when streamList is empty or no stream matched.
                            handleStreamState(bean.getData().getHandleFlowId(),true);
                        }else if ("9".equalsIgnoreCase(bean.getData().getType())) {
                            if (!s_2.r(streamList)) {
                                if (bean.getData().getDataType() == 2){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setOutType(0);
                                            break;
                                        }
                                    }
                                }else if (bean.getData().getDataType() == 4){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setBanType(0);
                                            break;
                                        }
                                    }
                                }
                            }
                            handleStreamState(bean.getData().getHandleFlowId(),true);
                        } else if("15".equalsIgnoreCase(bean.getData().getType())) {
                            // Interaction messages are shown only for the flow being watched.
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())&& !s_2.r(bean.getData().getData())) {
                                showHudongMessage(bean.getData().getData());
                            }
                        }else if ("17".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                // Any displayCar value other than 1 hides the shopping button.
                                iv_shopping.setVisibility(bean.getData().getDisplayCar() == 1 ? View.VISIBLE : View.GONE);
                            }
                        }else if ("19".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                // For each switch in a type 19 message, an empty value leaves the
                                // control unchanged, "1" shows it and any other value hides it.
                                // Group ids are taken only when a switch is on, so turning a
                                // feature off keeps the previous ids.
                                if (!TextUtils.isEmpty(bean.getData().getNewStarStatus())){
                                    iv_gift.setVisibility("1".equalsIgnoreCase(bean.getData().getNewStarStatus())? View.VISIBLE : View.GONE);
                                    if (animation_gift != null)
                                        animation_gift.setStarEnabled("1".equalsIgnoreCase(bean.getData().getNewStarStatus()));
                                    if ("1".equalsIgnoreCase(bean.getData().getNewStarStatus())){
                                        coverUrl = bean.getData().getStarGroupId();
                                        giftGroupId2 = bean.getData().getSpecialGiftGroupId();
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getData().getBarragePicStatus()) && commentAdapter != null){
                                    commentAdapter.setShowAvatars("1".equalsIgnoreCase(bean.getData().getBarragePicStatus()));
                                }

                                if (!TextUtils.isEmpty(bean.getData().getRoastStatus())){
                                    iv_tucao.setVisibility("1".equalsIgnoreCase(bean.getData().getRoastStatus())? View.VISIBLE : View.GONE);
                                    if ("1".equalsIgnoreCase(bean.getData().getRoastStatus())){
                                        giftGroupId =  bean.getData().getGiftGroupId();
                                        giftBalance =  bean.getData().getSendGiftTimeLimit();
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getData().getTopSpeakStatus())){
                                    iv_chart.setVisibility("1".equalsIgnoreCase(bean.getData().getTopSpeakStatus())? View.VISIBLE : View.GONE);
                                    if ("1".equalsIgnoreCase(bean.getData().getTopSpeakStatus())){
                                        payCommentGroupId = bean.getData().getPayCommentGroupId();
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getData().getPraiseStatus())){
                                    iv_px.setVisibility("1".equalsIgnoreCase(bean.getData().getPraiseStatus())? View.VISIBLE : View.GONE);
                                }

                                if (!TextUtils.isEmpty(bean.getData().getPopRankSettings())){
                                    // Each board settings string is parsed, and only status 1
                                    // makes its board line visible.
                                    boolean status1 = BoardStatusBean.parse(bean.getData().getPopRankSettings()).getStatus() == 1;
                                    tv_board_popularity.setVisibility(status1 ? View.VISIBLE : View.GONE);
                                }

                                if (!TextUtils.isEmpty(bean.getData().getContributeRankSettings())){
                                    boolean status2 = BoardStatusBean.parse(bean.getData().getContributeRankSettings()).getStatus() == 1;
                                    tv_board_contribute.setVisibility(status2 ? View.VISIBLE : View.GONE);
                                }

                                if (!TextUtils.isEmpty(bean.getData().getLightBadgeSettings())){
                                    boolean status3 = BoardStatusBean.parse(bean.getData().getLightBadgeSettings()).getStatus() == 1;
                                    tv_board.setVisibility(status3 ? View.VISIBLE : View.GONE);
                                    // User badge data is loaded only for a logged-in user while
                                    // the badge board is on.
                                    if (status3 && BesApplication.getInstance().isUserLogin()){
                                        loadUserLight(flowId);
                                    }
                                }

                                // The board container is hidden only when all three board lines
                                // are gone, so this check must run after the three updates above.
                                if (tv_board_popularity.getVisibility() == View.GONE && tv_board.getVisibility() == View.GONE && tv_board_contribute.getVisibility() == View.GONE){
                                    isDialogShowing = false;
                                    ll_board.setVisibility(View.GONE);
                                }else {
                                    isDialogShowing = true;
                                    ll_board.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if ("22".equalsIgnoreCase(bean.getData().getType())){
                            if (flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                showRemoteInteractions(bean.getData().getData());
                        }else if ("23".equalsIgnoreCase(bean.getData().getType())){
                            if (flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                handleInteractions(bean.getData().getData(),true);
                        }else if ("24".equalsIgnoreCase(bean.getData().getType())){
                            if (flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                handleInteractionData(bean.getData().getData());
                        }else if ("25".equalsIgnoreCase(bean.getData().getType())){
                            resetPlayback();
                        }else if ("26".equalsIgnoreCase(bean.getData().getType())){
                            // Status 0 shows the error view. Status 1 reloads using the live and
                            // flow ids from the message, not the current ones. Other values are
                            // ignored.
                            if (bean.getData().getStatus() == 0){
                                showNetworkErrorView(false,true);
                            }else if (bean.getData().getStatus() == 1){
                                loadLiveStream(bean.getData().getLiveId(), bean.getData().getFlowId());
                            }
                        }else if ("27".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())&& !s_2.r(bean.getData().getDataList())) {
                                LiveDataBean liveData = bean.getData().getDataList().get(0);
                                // A lottery result is shown only to the user it names.
                                if (BesApplication.getInstance().getUserId().equalsIgnoreCase(liveData.getUserId())){
                                    showLotteryResult(liveData.getComments());
                                }
                            }
                        }else if ("28".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                handleSocketComments(bean);
                            }
                        }else if("29".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                if (s_2.r(bean.getData().getDataList()))return;
                                setRaffleVisible(true);
                                liveLink = bean.getData().getDataList().get(0).getLotteryActivityId();
                                bannerIndex = bean.getData().getDataList().get(0).getPoint();
                                // Countdown in whole seconds. For example, an end of 125000 and a
                                // current value of 5000 give 120. Integer division drops the
                                // remainder, so 1999 ms becomes 1.
                                pageIndex2 = (int) ((Long.valueOf(bean.getData().getDataList().get(0).getEndTimestamp())-Long.valueOf(bean.getData().getDataList().get(0).getCurrentTimestamp()))/1000);
                            }
                        }else if("30".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                // Clearing the countdown first means a running raffle shows no
                                // time left once it is hidden.
                                pageIndex2 = 0;
                                setRaffleVisible(false);
                                dismissRaffleDialog();
                            }
                        }else if("31".equals(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                if (bean.getData().getDataList().get(0) != null)
                                    appendBoardComment(bean.getData().getDataList().get(0),false);
                            }
                        }else if("32".equals(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                LiveDataBean liveData = bean.getData().getDataList().get(0);
                                if (liveData!= null){
                                    // The entry is tagged by board and stamped with the current
                                    // time in milliseconds as its title id.
                                    liveData.setType("contribute");
                                    liveData.setTitleId(System.currentTimeMillis()+"");
                                }
                                // An empty queue means nothing is on screen yet. The entry becomes
                                // the current one and message 2 starts the display. Otherwise it
                                // is queued behind the entry being shown.
                                if (s_2.r(liveDataList)){
                                    this.liveData = liveData;
                                    liveDataList.add(liveData);
                                    messageHandler.sendEmptyMessage(2);
                                }else {
                                    liveDataList.add(liveData);
                                }
                            }
                        }else if("33".equals(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                LiveDataBean liveData = bean.getData().getDataList().get(0);
                                if (liveData!= null){
                                    liveData.setType("popularity");
                                    liveData.setTitleId(System.currentTimeMillis()+"");
                                }
                                // Same queueing as type 32, but the entry starts the display with
                                // message 1 for the popularity board.
                                if (s_2.r(liveDataList)){
                                    this.liveData = liveData;
                                    liveDataList.add(liveData);
                                    messageHandler.sendEmptyMessage(1);
                                }else {
                                    liveDataList.add(liveData);
                                }
                            }
                        }
                    }
                }
            } else if ("scoketopen".equals(event.getStatus())) {
                // Reconnects after the first open add no further tips or announcements.
                if (isParticipating)
                    return;
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getAnnouncement())) {
                    // The announcement is inserted as a comment only when there is no history.
                    // When history exists, only the connected tip is added.
                    if (!s_2.r(historyCommentList)){
                        appendTipComment("直播间已连接");
                    }else {
                        LiveactivityCommentVoList comment = new LiveactivityCommentVoList();
                        comment.setId("AnnouncementID");
                        comment.setComments(liveBean.dt.getAnnouncement());
                        commentList2.add(comment);
                        appendTipComment("直播间已连接");
                    }
                } else {
                    appendTipComment("直播间已连接");
                }
                // The activity request is sent only on the first open. Reconnects that reset
                // isParticipating elsewhere still skip it.
                if (firstConnect) {
                    sendActivityRequest(liveId);
                    firstConnect = false;
                }
                isParticipating = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
