package com.lanvezo.app.ui;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.LiveStarBoardDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.LiveTryBean;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.LotteryResultBean;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.service.MyPortraitWsManager;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.DurationFormat;
import app.util.InputDialog;
import app.util.ResultCallback;
import app.util.TimeUtils;
import g.l.a.c.a;
import g.l.a.c.d_2;
import g.l.a.c.e0;
import g.l.a.c.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait live room screen. It plays the selected stream, shows comments, bans and interaction
 * messages, and handles the VIP, HD and lottery dialogs.
 */
public class PortraitLiveActivity extends BaseActivity
        implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public static final int MAX_COUNT = 4;

    @BindView(R.id.iv_portrait_hudong)
    public ImageView iv_portrait_hudong;


    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;


    @BindView(R.id.rl_ban)
    public RelativeLayout rl_ban;


    @BindView(R.id.rl_relieveban)
    public RelativeLayout rl_relieveban;


    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;



    @BindView(R.id.tv_bantime)
    public TextView tv_bantime;



    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;


    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;


    public LiveBean liveBean;

    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();

    public List<LiveactivityCommentVoList> commentList2 = new ArrayList<>();

    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();

    public boolean isPaused = false;


    public String announcementText = "";

    public List<LiveDataBean> liveDataList = new ArrayList<>();

    public int liveMode = 1;
    public int pageIndex;
    public int countdownSeconds = 0;

    public boolean isCountdownActive = false;

    public boolean isPaused2 = false;

    /**
     * -1 until a value is stored through setStartTimestamp.
     */
    public long startTimestamp = -1L;

    public String changeBoardTitle = "", liveId, liveLink, flowId, boardOwnerName;

    public String lastPlayUrl;
    public boolean isFirstLoad = true;

    public boolean isLiked = false;
    public int streamCount;
    public Handler uiHandler2 = new Handler();

    public boolean canSee = true;
    public Handler heartbeatHandler = new Handler();
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public int commentCount;
    public int errorCount;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public boolean isRefreshing;
    public int currentTryTime;
    public int chatType;
    public long remainingSeconds = 0L;
    public Handler countdownHandler = new Handler();
    public Handler bannerHandler = new Handler();

    public boolean isStandby;

    public boolean canConnectSocket = true;
    public List<Long> giftIdList = new ArrayList<>();
    public Handler networkHandler;
    public Runnable headsetRunnable;
    public boolean isHdHidden;
    public boolean isBanned;
    public boolean isAudioMuted;

    public LiveMenudapter menuAdapter;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public ScreenprojectionDialogFragment screenProjectionDialog;
    public LiveDataBean currentLiveData;

    private void loadLiveStream(String liveId, final String flowId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/studio/id/v8", params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            Entity<LiveBean> entity = LiveBean.parse(data);
                            if (entity != null && entity.dt != null) {
                                LiveStudioStreamRelVoList streamInfo = null;
                                if (entity.dt != null) {
                                    if (!s_2
                                            .r(entity.dt.getLiveStudioStreamRelVoList())) {
                                        for (LiveStudioStreamRelVoList item : entity.dt
                                                .getLiveStudioStreamRelVoList()) {
                                            // Ids match case-insensitively, and the loop has no
                                            // break, so the last matching stream wins. A null id
                                            // throws, and the catch below absorbs it.
                                            if (item.getId().equalsIgnoreCase(flowId)) {
                                                streamInfo = item;
                                            }
                                        }
                                    }
                                }

                                // Streams are swapped only when TimeUtils.secondsBetween reports
                                // zero or less between the start and current timestamps. The first
                                // stream must also have type "1", and a stream must match flowId.
                                if (TimeUtils.secondsBetween(entity.dt.getStartTimestamp(),
                                        entity.dt.getCurrentTimestamp()) <= 0) {
                                    if (!s_2
                                            .r(entity.dt.getLiveStudioStreamRelVoList())) {
                                        if ("1".equals(entity.dt.getLiveStudioStreamRelVoList()
                                                .get(0).getType())) {
                                            if (streamInfo != null) {
                                                // Slot 0 of the studio stream list is overwritten,
                                                // timers are reset, and then that slot is played, so
                                                // the order matters.
                                                getStudioStreamList(PortraitLiveActivity.this).set(0,
                                                        streamInfo);
                                                resetPlayerTimers(PortraitLiveActivity.this);
                                                playStream(PortraitLiveActivity.this,
                                                        (LiveStudioStreamRelVoList) getStudioStreamList(PortraitLiveActivity.this)
                                                                .get(0));
                                            }
                                        }
                                    }

                                }

                            }
                        } catch (Exception e) {
                            // Parse or data errors are only printed; a failed request is ignored
                            // too, so the current stream keeps playing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }


    public LiveMessageRecyclerHelper messageRecyclerHelper;


    public Handler noticeHandler;
    public Runnable noticeRunnable;



    public boolean isAutoReconnect;


    private ItemexposureBean buildExposureBean(String itemSource) {
        ItemexposureBean itemexposureBean = new ItemexposureBean();
        itemexposureBean.setLive_room_id(liveId);
        // live_room is empty when no live data is loaded yet.
        itemexposureBean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        // PGC id and name are set only when the IP id is non-empty; otherwise both stay unset.
        if (liveBean != null && liveBean.dt != null && liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            itemexposureBean.setPgc_id(liveBean.dt.getStudioPgcVo().getIpId());
            itemexposureBean.setPgc_name(liveBean.dt.getStudioPgcVo().getNickName());
        }
        itemexposureBean.setPlay_screen_type("\u7ad6\u5c4f");
        itemexposureBean.setItem_source(itemSource);
        itemexposureBean.setRecommend_type("\u4eba\u5de5\u63a8\u8350");
        return itemexposureBean;
    }


    private void refreshMessageList() {
        try {
            // An exception from the helper is printed and swallowed, so a refresh failure never
            // interrupts the caller.
            if (rv_comment != null && !s_2.r(messageRecyclerHelper.getMessageList())) {
                messageRecyclerHelper.scrollToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public MyVipDialogFragment vipDialog;
    private void showVipDialog(String cardLinkId) {
        // The pay detail report is sent before the dialog is built, so it is recorded even if the
        // dialog is dismissed.
        reportPayDetail();
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {
                setLiked(PortraitLiveActivity.this, false);
            }

            @Override
            public void onPaid() {
                setLandscape(PortraitLiveActivity.this, true);
                // After payment, a payment with pay extra 1 is routed by its point flag. Any other
                // payment just updates the show state. The dialog is dismissed in every case.
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        onPaymentSelected(PortraitLiveActivity.this, CastManager.getInstance().getPayment());
                    } else {
                        handlePaymentComplete(PortraitLiveActivity.this, CastManager.getInstance().getPayment());

                    }

                } else {
                    updateShowState(PortraitLiveActivity.this, true);
                }
                getVipDialog2(PortraitLiveActivity.this).dismiss();
            }
        });
        Bundle args = new Bundle();
        args.putString("cardId", cardLinkId);
        args.putString("classname", SportsDateLiveActivity.class.getName());
        args.putString("live_room_id", liveId);
        if (liveBean != null && liveBean.dt != null) {
            args.putString("live_room", liveBean.dt.getTitle());
        }
        // Scene and video fields come from the first selected stream only. With none selected,
        // only the card, class and room fields are passed.
        if (!s_2.r(streamList)) {
            for (int i = 0; i < streamList.size(); i++) {
                if (streamList.get(i).isIsselect()) {
                    args.putString("live_scene", liveBean.dt.getTitle());
                    args.putString("video_id", streamList.get(i).getTitleId());
                    args.putString("video_name", streamList.get(i).getTitle());
                    break;
                }
            }
        }


        vipDialog.setArguments(args);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        // Marked true once the dialog is shown; the dismiss callback sets it back to false.
        isLiked = true;
    }

    public Runnable interactionRunnable;
    public List<LiveinteractionBean> interactionList;



    // Leaves the room when any stream is taken out; otherwise applies the out and ban state of the current stream.
    private void handleStreamState(String flowId, boolean fromHeartbeat) {
        if (!s_2.r(streamList)) {
            // Any stream in the list with out type 1 and a positive out time ends the room, not
            // just the current one. Timers, banners and the player stop before the next activity
            // opens with the serialized stream list.
            for (int i = 0; i < streamList.size(); i++) {
                LiveStudioStreamRelVoList item = streamList.get(i);
                if (item.getOutType() == 1 && item.getOuttime() > 0) {
                    closeBanner();
                    onDetachCleanup();
                    closeRelieveBanner();
                    if (mv != null) {
                        mv.stopVideo();
                    }
                    a.i();
                    AppConfig.setExitMode(1);
                    AdultActivity.startWithLiveList(this, e0.u(streamList));
                    return;
                }
            }
        }
        // Only a status update for the stream being watched goes on; updates for other streams in
        // the room are ignored here.
        if (flowId.equals(this.flowId)) {
            if (!s_2.r(streamList)) {
                for (int i = 0; i < streamList.size(); i++) {
                    if (flowId.equals(streamList.get(i).getId())) {
                        LiveStudioStreamRelVoList item = streamList.get(i);
                        if (item.getOutType() == 1) {
                            if (item.getOuttime() > 0) {
                                closeBanner();
                                onDetachCleanup();
                                closeRelieveBanner();
                                if (mv != null) {
                                    mv.stopVideo();
                                }
                                a.i();
                                AppConfig.setExitMode(1);
                                AdultActivity.startWithLiveList(this, e0.u(streamList));
                                return;
                            }
                        } else if (item.getOutType() == 0) {
                            // When out type is 0, playback is touched only for heartbeat updates.
                            // A stopped player is restarted only while the VIP tip is hidden: if
                            // the user had paused, the quality list is reloaded; otherwise
                            // playback resumes.
                            if (fromHeartbeat) {
                                if (mv != null) {

                                    if (!mv.isPlaying && rl_right_vip.getVisibility() == View.GONE) {
                                        if (isPaused) {
                                            stopVideo();
                                            mv.loadPlayQualities(qualityList, true, false, false);
                                        } else {
                                            mv.resumePlayback();
                                        }
                                    }

                                }
                                onDetachCleanup();
                            }
                        }
                        // Ban type 1 with a positive ban time shows the ban panel and starts the
                        // countdown with banEndTime as the remaining duration. It also arms the
                        // three-step network countdown with auto reconnect on. A ban time of zero
                        // or less changes nothing.
                        if (item.getBanType() == 1) {
                            if (item.getBantime() > 0) {
                                // Full screen is left only once the live has started; before that
                                // the player has no full-screen state to leave.
                                if(mv!=null&&isLiveStarted){
                                    mv.exitFullScreen();
                                }
                                isBanned=true;
                                closeBanner();
                                closeRelieveBanner();
                                rl_ban.setVisibility(View.VISIBLE);
                                banEndTime = item.getBantime();
                                tv_bantime.setText(DurationFormat.formatDurationWithDays(banEndTime));
                                banHandler.postDelayed(banRunnable, 1000);
                                isAutoReconnect=true;
                                banCountdown = 3;
                                networkHandler.postDelayed(headsetRunnable, 1000);
                            }
                        } else if (item.getBanType() == 0) {
                            // The ban flag is cleared on every update with ban type 0. The
                            // lifted-ban panel and its countdown appear only for heartbeat
                            // updates, with auto reconnect off.
                            isBanned=false;
                            if (fromHeartbeat) {
                                if(mv!=null&&isLiveStarted){
                                    mv.exitFullScreen();
                                }
                                closeBanner();
                                rl_relieveban.setVisibility(View.VISIBLE);
                                isAutoReconnect=false;
                                banCountdown = 3;
                                networkHandler.postDelayed(headsetRunnable, 1000);
                            }
                        }
                        // Only the first stream whose id matches is applied.
                        break;
                    }
                }
            }

        }
    }

    public long banEndTime;
    public Handler banHandler;
    public Runnable banRunnable;
    public long banCountdown;




    public PortraitHdDialogFragment hdDialog;
    private void showHdDialog() {
        hdDialog = new PortraitHdDialogFragment();
        hdDialog.setOnSelectListener(new PortraitHdDialogFragment.OnDismissListener() {
            @Override
            public void onDismissed() {
                setVipUnlocked(PortraitLiveActivity.this, false);
            }
        });
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        args.putString("flowId", flowId);

        hdDialog.setArguments(args);
        hdDialog.show(getSupportFragmentManager(), "hd");
        // Set after the dialog is shown; its dismiss callback passes false to setVipUnlocked.
        isHdHidden = true;
    }

    public boolean isHdEnabled;



    /**
     * Static accessors taking the activity; the anonymous callbacks in this class use them to
     * reach its fields.
     */
    public static int getCommentCount(PortraitLiveActivity activity) {
        return activity.commentCount;
    }

    /**
     * Returns the value just assigned.
     */
    public static int setCommentCount(PortraitLiveActivity activity, int value) {
        return (activity.commentCount = value);
    }

    /**
     * Post-increment returns the old value: a count of 3 returns 3 and leaves 4.
     */
    public static int nextCommentCount(PortraitLiveActivity activity) {
        return activity.commentCount++;
    }

    public static boolean isVisibleFlag(PortraitLiveActivity activity) {
        return activity.canSee;
    }


    /**
     * Writes errorCount, the same field getUnreadCount reads.
     */
    public static int setUnreadCount(PortraitLiveActivity activity, int value) {
        return (activity.errorCount = value);
    }

    public static List getGiftIdList(PortraitLiveActivity activity) {
        return activity.giftIdList;
    }

    /**
     * Writes announcementText, not flowId.
     */
    public static String setFlowId(PortraitLiveActivity activity, String value) {
        return (activity.announcementText = value);
    }

    public static void callHandleLiveRefresh(PortraitLiveActivity activity) {
        activity.handleLiveRefresh();
    }

    public static void callSendGift(PortraitLiveActivity activity, GiftBean gift, int count, StarGroupBean starGroup) {
        activity.sendGift(gift, count, starGroup);
    }

    public static boolean setPaused2(PortraitLiveActivity activity, boolean value) {
        return (activity.isPaused2 = value);
    }

    public static Runnable getScheduleRunnable(PortraitLiveActivity activity) {
        return activity.scheduleRunnable;
    }

    public static long getStartTimestamp(PortraitLiveActivity activity) {
        return activity.startTimestamp;
    }

    public static Runnable getCommentRunnable(PortraitLiveActivity activity) {
        return activity.commentRunnable;
    }

    public static boolean isCountdownActive(PortraitLiveActivity activity) {
        return activity.isCountdownActive;
    }

    public static void callRefreshTimerState(PortraitLiveActivity activity, boolean value) {
        activity.refreshTimerState(value);
    }

    public static LiveStarBoardDialogFragment getStarBoardDialog(PortraitLiveActivity activity) {
        return activity.starBoardDialog;
    }

    private void participateLottery() {
        final Map<String, Object> params = new HashMap<>();
        // studioId is left out when liveId is empty. streamId and id are always put, even when
        // null.
        if (!TextUtils.isEmpty(liveId)) {
            params.put("studioId", liveId);
        }
        params.put("streamId", flowId);
        params.put("id", liveLink);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/lotteryActivity/participate", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Entity<LotteryResultBean> entity = LotteryResultBean.parse(data);
                    if (entity != null && entity.dt != null) {
                        // The win flag is stored in isHdEnabled through setLotteryWon, and the
                        // result dialog reads it back through isLotteryWon.
                        setLotteryWon(PortraitLiveActivity.this, entity.dt.isResult());
                        getBottomDialog(PortraitLiveActivity.this).showLotteryResult(PortraitLiveActivity.this, isLotteryWon(PortraitLiveActivity.this), true, entity.dt.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {


            }
        });
    }

    /**
     * Stores the value in isHdEnabled.
     */
    public static boolean setLotteryWon(PortraitLiveActivity activity, boolean value) {
        return (activity.isHdEnabled = value);
    }

    public static int getUnreadCount(PortraitLiveActivity activity) {
        return activity.errorCount;
    }

    public static Handler getRefreshHandler(PortraitLiveActivity activity) {
        return activity.heartbeatHandler;
    }

    public static int getPendingCount(PortraitLiveActivity activity) {
        return activity.currentTryTime;
    }

    public static void callParticipateLottery(PortraitLiveActivity activity) {
        activity.participateLottery();
    }

    public static boolean isLotteryWon(PortraitLiveActivity activity) {
        return activity.isHdEnabled;
    }

    /**
     * Post-decrement on countdownSeconds2 returns the old value: 5 returns 5 and leaves 4.
     */
    public static int decrementPendingGiftCount(PortraitLiveActivity activity) {
        return activity.countdownSeconds2--;
    }

    public static Runnable getGiftRunnable(PortraitLiveActivity activity) {
        return activity.interactionRunnable;
    }

    public static List getInteractionList2(PortraitLiveActivity activity) {
        return activity.interactionList;
    }

    /**
     * Post-increment on currentTryTime returns the old value.
     */
    public static int nextPendingCount(PortraitLiveActivity activity) {
        return activity.currentTryTime++;
    }


    public int countdownSeconds2 = 0;

    private void loadCommentReplies() {
        final Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("flowId", flowId);
        // Requests the first page (page 0) of up to 10 replies.
        params.put("page", 0);
        params.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveCommentReply/getLiveCommentReply", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // There is no try block here, so a parse failure is not caught. A failed request
                // leaves the interaction icon as it was.
                Entity<List<LiveinteractionBean>> entity = LiveinteractionBean.parse(data);
                if (entity != null) {
                    if (!s_2.r(entity.dt)) {
                        showHudongMessage(entity.dt);
                    } else {
                        iv_portrait_hudong.setVisibility(View.GONE);
                    }
                } else {
                    iv_portrait_hudong.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }






    private void sendActivityRequest(String interactionType) {
        // groupId and liveId both carry the live id. flowId is sent only when non-empty, and the
        // map is serialized and sent over the portrait socket.
        Map map = new HashMap<>();
        map.put("groupId", liveId);
        map.put("userId", BesApplication.getInstance().getUserId());
        map.put("activityType", interactionType);
        map.put("limit", 10);
        map.put("liveId", liveId);
        map.put("chatType", chatType);
        if (!TextUtils.isEmpty(flowId)) {
            map.put("flowId", flowId);
        }
        MyPortraitWsManager.getInstance().sendDataD(e0.u(map));

    }

    public static long setStartTimestamp(PortraitLiveActivity activity, long value) {
        return (activity.startTimestamp = value);
    }

    public static void sendActivityMessage(PortraitLiveActivity activity, String interactionType) {
        activity.sendActivityRequest(interactionType);
    }

    // Adds a board message to the comment list; the user's own messages only when includeSelf is set.
    private void addBoardComment(LiveDataBean data, boolean includeSelf) {
        if (!d_2.L()) {
            return;
        }
        // The sender is compared with the current user id case-insensitively.
        if (!includeSelf && BesApplication.getInstance().getUserId().equalsIgnoreCase(data.getUserId())) {
            return;
        }
        LiveactivityCommentVoList board = new LiveactivityCommentVoList();
        // The fixed id "Board" marks the entry as a board message rather than a user comment.
        board.setId("Board");
        board.setComments(data.getMsg());
        board.setStarName(data.getStarName());
        // The entry goes both into commentList2 and to addLiveComment before the list is
        // refreshed.
        commentList2.add(board);
        addLiveComment(board);
        refreshComments();
    }

    // Asks the server whether the current user may watch a preview of the live.
    private void verifyPreview(String actionType, final ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("userActionEnum", actionType);

        // For a GET check, the local state answers before any request. A logged-out user gets
        // isRefreshing straight back. A logged-in user gets false when not refreshing, or when the
        // first stream can already be watched.
        if ("GET".equalsIgnoreCase(actionType)) {

            if (!BesApplication.getInstance().isUserLogin()) {
                if (callback != null) {
                    callback.onResult(isRefreshing);
                }
                return;
            }

            // With a null callback, these early exits are skipped, so a logged-in GET still
            // reaches the server.
            if (callback != null) {
                if (!isRefreshing) {
                    callback.onResult(false);
                    return;
                }
                if (!s_2.r(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    LiveStudioStreamRelVoList stream = liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    if (stream.isCanSee()) {
                        callback.onResult(false);
                        return;
                    }
                }
            }
        }


        ApiRequest.postJsonPreview(false, "https://api.example/cms/api/live/preview/verifyPreview", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<LiveTryBean> entity = LiveTryBean.parse(data);
                if (callback != null) {
                    callback.onResult(entity.dt.isFlagPreView());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed request counts as no preview.
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    public MyVipSingleDialogFragment vipSingleDialog;
    private void appendTipComment(String text) {
        LiveactivityCommentVoList tips = new LiveactivityCommentVoList();
        // Both id and user id are set to the same "TipsID" marker.
        tips.setId("TipsID");
        tips.setUserId("TipsID");
        tips.setComments(text);
        commentList2.add(tips);
        addLiveComment(tips);
        refreshComments();
    }







    /**
     * Every pending runnable is removed before live info and ads reload, so no tick from the old
     * stream fires against the new one.
     */
    private void resetPlayback() {
        isAudioMuted=false;
        stopVideo();
        countdownSeconds=0;
        remainingSeconds = 0;
        if (uiHandler2 != null)
            uiHandler2.removeCallbacks(scheduleRunnable);
        if (bannerHandler != null)
            bannerHandler.removeCallbacks(tickRunnable);
        if (heartbeatHandler != null)
            heartbeatHandler.removeCallbacks(commentRunnable);
        if (countdownHandler != null)
            countdownHandler.removeCallbacks(countdownRunnable);
        if (noticeHandler != null)
            noticeHandler.removeCallbacks(noticeRunnable);
        if (networkHandler != null) {
            networkHandler.removeCallbacks(headsetRunnable);
        }
        if(banHandler!=null){
            banHandler.removeCallbacks(banRunnable);
        }

        // Socket connection is allowed again, and the VIP tip and error panels are hidden, before
        // reloading.
        canConnectSocket = true;
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            rl_right_vip.setVisibility(View.GONE);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        a.f(WebhalfActivity.class);
        dismissShopping();
        loadLiveInfo2();
        // Old ads are cleared before loading so the new ones do not stack on top of them.
        adList.clear();
        loadAdvertisement();
    }


    public boolean isCastAvailable;

    public LiveStarBoardDialogFragment starBoardDialog;

    /**
     * Write and read calendar permissions, requested together for the calendar callback.
     */
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public final int permissionRequestCode;
    public final int resultRequestCode;
    public boolean isPermissionRequested = false;
    public boolean isLiveStarted;

}
