package com.lanvezo.app.ui;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.lanvezo.app.util.LiveOutDialog;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.player.popup.DanmakuInputPopup;
import app.util.InputDialog;
import app.util.CastManager;
import app.util.CalendarHelper;
import app.common.CollectionUtils;
import app.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Live-room screen: it handles socket and payment events from the event bus, switches between live
 * studios, and gates playback behind login. It also takes text-send and calendar callbacks.
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    /**
     * Ten seconds, expressed in milliseconds.
     */
    public static final long POLL_INTERVAL_MS = 10000L;
    private static final String LOG_TAG = "msg--收到消息";

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public ChatroomFragment chatroomFragment;

    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;

    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;

    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;


    public LivebroadcastFragment broadcastFragment;
    public LiveinteractionFragment interactionFragment;

    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean exitPending = false;
    public LiveBean liveBean;
    public String liveId;
    public int chatType;
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public String activityId;
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public List<LiveactivityCommentVoList> pendingComments = new ArrayList<>();
    public MoreLiveFragment moreLiveFragment;
    public DanmakuInputPopup commentInput;
    public LiveOutDialog liveOutDialog;
    public String bannerText;
    public String chatText;
    public boolean isDanmuEnabled = false;
    public boolean autoPlay = false;
    public boolean firstConnect = true;
    public boolean enabled = true;
    public long elapsedMs = 0L;
    public long elapsedMillis = 0L;
    public long banSeconds;
    public int bufferedSeconds;
    public String lastPlayUrl;
    public String flowId;
    /**
     * Write and read calendar access are always requested together, as one array.
     */
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public int liveIndex;
    public List<ZhibojianTjBean> recommendList;
    public MyVipDialogFragment vipDialog;
    public MyVipSingleDialogFragment vipSingleDialog;
    public boolean flag;

    /**
     * A single event entry point. Which branch runs depends on which fields of the message are
     * filled in: socket status and content, a WeChat pay status, a followed IP id, or a plain
     * status aimed at this class.
     */
    @Subscribe
    public void onSocketMessage(WebdialogBean message) {
        // Both status and content must be non-empty, otherwise none of the socket handling below
        // runs.
        if (message != null && !TextUtils.isEmpty(message.getStatus()) && !TextUtils.isEmpty(message.getScoketcontent())) {
            if ("scoketsuccess".equals(message.getStatus())) {
                String content = message.getScoketcontent();
                // The plain "ok" reply carries no payload and is dropped before parsing.
                if ("ok".equals(content) || TextUtils.isEmpty(content)) {
                    return;
                }
                Log.e(LOG_TAG, content + "---");
                LivescoketBean data = LivescoketBean.parse(content);
                if (data != null) {
                    try {
                        // Messages for any other live room are ignored; the room id is compared
                        // without regard to case.
                        if (data.getData() != null && liveId.equalsIgnoreCase(data.getData().getLiveId())) {
                            // Type 3 updates the viewer count for the whole room. Comments are
                            // applied only when they belong to the flow currently shown.
                            if ("3".equals(data.getData().getType())) {
                                updatePeopleCount(data);
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    updateCommentsFromSocket(data);
                                }
                            } else if ("1".equals(data.getData().getType())) {
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    updateCommentsFromSocket(data);
                                }
                            } else if ("2".equals(data.getData().getType())) {
                                updatePeopleCount(data);
                            } else if ("4".equals(data.getData().getType())) {
                                handleCutOffMessage(data);
                            } else if ("5".equals(data.getData().getType())) {
                                updateDanmuVisibility(data);
                            } else if ("6".equals(data.getData().getType())) {
                                resetLiveState();
                            } else if ("10".equals(data.getData().getType())) {
                                if (!CollectionUtils.isEmpty(data.getData().getDataList())) {
                                    // Only the first entry of the list is used; any further
                                    // entries are ignored.
                                    updateBackground(data.getData().getDataList().get(0).getBgCover(), data.getData().getDataList().get(0).getFlowId());
                                }
                            } else if ("11".equals(data.getData().getType())) {
                                if (!CollectionUtils.isEmpty(data.getData().getDataList())) {
                                    LiveMessage liveMessage;
                                    // Copies the first entry field by field into a fresh
                                    // LiveMessage. Its flow id is passed separately so that
                                    // updateMessage can tell which flow it targets.
                                    liveMessage = new LiveMessage();
                                    liveMessage.setCurrentTimestamp(data.getData().getDataList().get(0).getCurrentTimestamp());
                                    liveMessage.setEndTimestamp(data.getData().getDataList().get(0).getEndTimestamp());
                                    liveMessage.setJumpId(data.getData().getDataList().get(0).getJumpId());
                                    liveMessage.setJumpType(data.getData().getDataList().get(0).getJumpType());
                                    liveMessage.setPicAddress(data.getData().getDataList().get(0).getPicAddress());
                                    liveMessage.setPushUrl(data.getData().getDataList().get(0).getPushUrl());
                                    liveMessage.setStartTimestamp(data.getData().getDataList().get(0).getStartTimestamp());
                                    liveMessage.setStudioId(data.getData().getDataList().get(0).getStudioId());
                                    liveMessage.setTitle(data.getData().getDataList().get(0).getTitle());
                                    liveMessage.setAppletId(data.getData().getDataList().get(0).getAppletId());
                                    liveMessage.setContentMode(data.getData().getDataList().get(0).getContentMode());
                                    liveMessage.setContentTopicId(data.getData().getDataList().get(0).getContentTopicId());
                                    liveMessage.setIpId(data.getData().getDataList().get(0).getIpId());
                                    liveMessage.setTitleId(data.getData().getDataList().get(0).getTitleId());
                                    liveMessage.setStyleString(data.getData().getDataList().get(0).getStyleString());
                                    liveMessage.setForceLogin(data.getData().getDataList().get(0).getForceLogin());
                                    liveMessage.setOriginPrice(data.getData().getDataList().get(0).getOriginPrice());
                                    liveMessage.setCurPrice(data.getData().getDataList().get(0).getCurPrice());
                                    updateMessage(liveMessage, data.getData().getDataList().get(0).getFlowId());
                                }
                            } else if ("7".equals(data.getData().getType())) {
                                if (!TextUtils.isEmpty(data.getData().getDataList().get(0).getMsg())) {
                                    addBanMessage(data.getData().getDataList().get(0).getMsg());
                                }
                            } else if ("8".equals(data.getData().getType())) {
                                // Updates the matching stream's cut-off or ban state in place.
                                // Only the first stream whose id equals the handled flow id is
                                // touched.
                                if (!CollectionUtils.isEmpty(streamList)) {
                                    if (data.getData().getDataType() == 1) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setOutType(1);
                                                // Only this exact sentinel end string maps to the
                                                // fixed millisecond value. Any other end time is
                                                // stored as an empty string.
                                                if (data.getData().getEndTime().equals("9999-12-30 23:59:59")) {
                                                    streamList.get(i).setEndTime(253402185599000l + "");
                                                } else {
                                                    streamList.get(i).setEndTime("");
                                                }
                                                streamList.get(i).setOuttime(data.getData().getLessTime());
                                                break;
                                            }
                                        }
                                    } else if (data.getData().getDataType() == 3) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setBanType(1);
                                                streamList.get(i).setBantime(data.getData().getLessTime());
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Runs even when the stream list is empty or no stream matched, so
                                // the change handler always sees the handled flow id.
                                handleStreamChange(data.getData().getHandleFlowId(), true);
                            } else if ("9".equals(data.getData().getType())) {
                                if (!CollectionUtils.isEmpty(streamList)) {
                                    // Type 9 reverses type 8: data type 2 clears the cut-off state
                                    // and data type 4 clears the ban state.
                                    if (data.getData().getDataType() == 2) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setOutType(0);
                                                break;
                                            }
                                        }
                                    } else if (data.getData().getDataType() == 4) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setBanType(0);
                                                break;
                                            }
                                        }
                                    }
                                }
                                handleStreamChange(data.getData().getHandleFlowId(), true);
                            } else if ("15".equals(data.getData().getType())) {
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    // The read state is reset before the chatroom update, and only
                                    // when the message has data for the current flow.
                                    if (!CollectionUtils.isEmpty(data.getData().getData())) {
                                        if(chatroomFragment!=null){
                                            chatroomFragment.putReadState(flowId,false);
                                        }
                                        updateChatroom(data.getData().getData());
                                    }
                                }
                            } else if ("17".equalsIgnoreCase(data.getData().getType())) {
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    if(chatroomFragment!=null){
                                        // A display flag of 1 shows the shopping entry; any other
                                        // value hides it.
                                        chatroomFragment.setShoppingVisible(data.getData().getDisplayCar()==1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eeee", e.toString());
                    }
                }
            } else if ("scoketopen".equals(message.getStatus())) {
                Log.e("scoketopen", "111");
                // Once autoPlay is true, later socket-open events do nothing here.
                if (!autoPlay) {
                    if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getAnnouncement())) {
                        // The announcement is added as a comment only when no comments are
                        // pending. In both cases the connected tip is shown.
                        if (!CollectionUtils.isEmpty(pendingComments)) {
                            addTipMessage("直播间已连接");
                        } else {
                            LiveactivityCommentVoList liveactivityCommentVoList = new LiveactivityCommentVoList();
                            liveactivityCommentVoList.setId("AnnouncementID");
                            liveactivityCommentVoList.setComments(liveBean.dt.getAnnouncement());
                            commentList.add(liveactivityCommentVoList);
                            addTipMessage("直播间已连接");
                        }
                    } else {
                        addTipMessage("直播间已连接");
                    }
                    // Comments are requested only on the first connection, not on every reconnect.
                    if (firstConnect) {
                        requestComments(liveId);
                        firstConnect = false;
                    }
                    autoPlay = true;
                }
            }
        } else if (message != null && !TextUtils.isEmpty(message.getWxpaystaus()) && message.getClassname().equals(SportsDateLiveActivity.class.getName())) {
            // Only paytype 2 counts as success here. Any other status or paytype reports failure
            // to both VIP dialogs and closes them.
            if (message.getWxpaystaus().equals("wxpaysuccess") && message.getPaytype() == 2) {
                if (vipDialog != null) {
                    vipDialog.reportPayResult("微信支付", true);
                    vipDialog.dismiss();
                }
                if (vipSingleDialog != null) {
                    vipSingleDialog.reportPayResult("微信支付", true);
                    vipSingleDialog.dismiss();
                }

                // Set before the follow-up step, whichever of the two paths runs.
                flag = true;

                // A value of exactly 1 leads to the payment dialog; any other value reloads the
                // live info.
                if (bufferedSeconds == 1) {
                    showPaymentDialog(CastManager.getInstance().getPayment());
                } else {
                    reloadLiveInfo(true);
                }
            } else {
                if (vipDialog != null) {
                    vipDialog.reportPayResult("微信支付", false);
                    vipDialog.dismiss();
                }
                if (vipSingleDialog != null) {
                    vipSingleDialog.reportPayResult("微信支付", false);
                    vipSingleDialog.dismiss();
                }
            }
        } else if (message != null && !TextUtils.isEmpty(message.getWxpaystaus()) && message.getClassname().equals(SportsDateLiveActivity.class.getName()) && message.getPaytype() == 4) {
            if ("wxpaysuccess".equals(message.getWxpaystaus())) {
                showPaymentDialog(CastManager.getInstance().getPayment());
            } else {
                "wxpayfail".equals(message.getWxpaystaus());
            }
        } else if (message != null && !TextUtils.isEmpty(message.getStatus()) && !TextUtils.isEmpty(message.getIpId())) {
            // A follow change applies only when it targets this studio's IP id.
            if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId()) && message.getIpId().equals(liveBean.dt.getStudioPgcVo().getIpId())) {
                if ("addfollowsuccess".equals(message.getStatus())) {
                    updateSubscribeButton(true);
                } else if ("delfollowsuccess".equals(message.getStatus())) {
                    updateSubscribeButton(false);
                }
            }
        } else if (message != null && !TextUtils.isEmpty(message.getStatus()) && !TextUtils.isEmpty(message.getClassname()) && message.getClassname().equals(SportsDateLiveActivity.class.getName())) {
            Log.e("eeeeee", "123");
            // "back" clears the pending-exit state; "close" dismisses the shopping dialog.
            if ("back".equals(message.getStatus())) {
                this.exitPending = false;
            } else if ("close".equals(message.getStatus())) {
                dismissShoppingDialog();
            }
        }
    }


    /**
     * Switches to another live studio. If login intercepts, the listener applies the same state
     * through setters after login. If it does not, the fields are set directly and calendar
     * permission is requested.
     */
    public void playLiveStudio(SportLiveContentBean content, int position) {
        boolean intercept = interceptForLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                // While the VIP tip is showing, playback is not restarted after the login dialog
                // goes away.
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                List qualities = SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this);
                // Needs at least one quality and a player. With both present, the error layer is
                // hidden before playback resumes or reloads.
                if (!CollectionUtils.isEmpty(qualities) && SportsDateLiveActivity.this.mv != null) {
                    SportsDateLiveActivity.this.rl_live_error.setVisibility(View.GONE);
                    // A started live reloads its qualities; otherwise the player just resumes.
                    if (SportsDateLiveActivity.this.isLiveStarted(SportsDateLiveActivity.this)) {
                        SportsDateLiveActivity.this.hideOverlays(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.mv.loadPlaybackQualities(SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this), true, false, false);
                    } else {
                        SportsDateLiveActivity.this.mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    // Comment state is applied only when the VIP tip is visible at the moment
                    // login succeeds.
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                SportsDateLiveActivity.this.setPendingId(SportsDateLiveActivity.this, content.getLiveStudioId());
                SportsDateLiveActivity.this.setSelectedIndex(SportsDateLiveActivity.this, position);
                SportsDateLiveActivity.this.setStreamKey(SportsDateLiveActivity.this, content.getStartDate() + " " + content.getStartTime());
                SportsDateLiveActivity.this.setProgramName(SportsDateLiveActivity.this, content.getTitle());
                // The play URL is cleared so that initPlayer does not reuse the previous studio's
                // address.
                SportsDateLiveActivity.this.setPlayUrl(SportsDateLiveActivity.this, "");
                SportsDateLiveActivity.this.setFollowing(SportsDateLiveActivity.this, false);
                SportsDateLiveActivity.this.initPlayer(SportsDateLiveActivity.this, SportsDateLiveActivity.this);
            }
        });
        // Uses the same date-plus-time string as the login path, e.g. "2020-01-01" and "20:00"
        // give "2020-01-01 20:00".
        if (!intercept) {
            activityId = content.getLiveStudioId();
            liveIndex = position;
            lastPlayUrl = content.getStartDate() + " " + content.getStartTime();
            bannerText = content.getTitle();
            chatText = "";
            isDanmuEnabled = false;

            requestCalendarPermission(this);
        }
    }

    /**
     * Same as playLiveStudio, except that following is set true after login and danmu is enabled
     * on the direct path.
     */
    public void playLiveStudioVip(SportLiveContentBean content, int position
    ) {
        boolean intercept = interceptForLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                List qualities = SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this);
                if (!CollectionUtils.isEmpty(qualities)
                        && SportsDateLiveActivity.this.mv != null) {
                    SportsDateLiveActivity.this.rl_live_error.setVisibility(View.GONE);
                    if (SportsDateLiveActivity.this.isLiveStarted(SportsDateLiveActivity.this)) {
                        SportsDateLiveActivity.this.hideOverlays(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.mv.loadPlaybackQualities(SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this), true, false, false);
                    } else {
                        SportsDateLiveActivity.this.mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                SportsDateLiveActivity.this.setPendingId(SportsDateLiveActivity.this, content.getLiveStudioId());
                SportsDateLiveActivity.this.setSelectedIndex(SportsDateLiveActivity.this, position);
                SportsDateLiveActivity.this.setStreamKey(SportsDateLiveActivity.this, content.getStartDate() + " " + content.getStartTime());
                SportsDateLiveActivity.this.setProgramName(SportsDateLiveActivity.this, content.getTitle());
                SportsDateLiveActivity.this.setPlayUrl(SportsDateLiveActivity.this, "");
                SportsDateLiveActivity.this.setFollowing(SportsDateLiveActivity.this, true);
                SportsDateLiveActivity.this.initPlayer(SportsDateLiveActivity.this, SportsDateLiveActivity.this);
            }
        });
        if (!intercept) {
            activityId = content.getLiveStudioId();
            liveIndex = position;
            lastPlayUrl = content.getStartDate() + " " + content.getStartTime();
            bannerText = content.getTitle();
            chatText = "";
            isDanmuEnabled = true;

            requestCalendarPermission(this);
        }
    }

    @Override
    public void onCancel() {
        cancelSubscription();
    }

    /**
     * Selects the first menu entry whose value is 1. If none has that value, it falls back to page
     * 0.
     */
    public void selectDefaultMenu() {
        if (!CollectionUtils.isEmpty(menuList)) {
            int index = 0;
            // Flags are cleared only up to the matching entry. Entries after it keep their current
            // selection flag.
            for (LiveMenuBean bean : menuList) {
                bean.setIsselect(false);
                if (bean.getValue() == 1) {
                    index = menuList.indexOf(bean);
                    break;
                }
            }
            // Passing false jumps to the page without the smooth-scroll animation.
            viewPager.setCurrentItem(index, false);
            // The interaction page is refreshed only when its fragment exists.
            if (interactionFragment != null) {
                interactionFragment.refresh();
            }
        }
    }

    private void prepare() {}

    private void release() {}
}
