package com.lanvezo.app.ui;
import android.Manifest;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.EmptyStateHelper;
import app.util.CalendarHelper;
import app.util.TimeUtils;
import lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事直播
 *
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    //视屏播放器
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;

    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;


    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;

    public MoreLiveFragment moreLiveFragment;
    //直播间页面
    public ChatroomFragment chatroomFragment;

    public List<LiveMenuBean> menuList = new ArrayList<>();

    public InputDialog presenter;

    @BindView(R.id.tv_timedjs)
    public TextView tv_timedjs;


    @BindView(R.id.iv_djsshare)
    public ImageView iv_djsshare;

    // 直播间类型
    public int liveType;
    public boolean isFirstLoad = true;
    public boolean hasLoaded = false;
    //直播间ID
    public String liveId;
    public String activityId;

    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;

    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;

    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;


    public LiveBean liveBean;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public LiveMessage liveMessage;

    public boolean hasQualities = false, autoPlay2 = true;

    public String flowId;

    public Handler mainHandler = new Handler();

    public int retryCount3 = 0;


    public Handler countdownHandler;
    public Runnable countdownRunnable2;

    public long endCountdownMillis = 0;

    public List<Long> timestampList = new ArrayList<>();


    //浮动权益
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;

    public boolean aBoolean_isQuchulianmaisquchu, reserved2;
    public List<LiveactivityCommentVoList> penaltyList2;

    public boolean isChatConnect, isConnecting;


    public long lastSeekTime;
    public Handler barrageHandler2;
    public Runnable barrageTask;

    @BindView(R.id.tv_shijiao)
    public TextView tv_shijiao;

    public MyVipDialogFragment vipDialog;

    public MyVipSingleDialogFragment vipSingleDialog;

    public long banSeconds;
    public long remainSeconds;
    public String bgCover;

    //IP
    @BindView(R.id.iv_ipadd)
    public ImageView iv_ipadd;
    @BindView(R.id.tv_ipsub)
    public TextView tv_ipsub;
    @BindView(R.id.lin_ipsub)
    public LinearLayout lin_ipsub;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;

    public List<ZhibojianTjBean> recommendList;


    public IpTopBean ipTopBean;

    //IP
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;


    /**
     * Calendar read and write access, used with the calendar callback this activity implements.
     */
    public final String[] PERMISSIONS = {Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};
    public final int PERMISSION_REQUEST_CODE;

    /**
     * 10000 ms gives a poll every 10 seconds.
     */
    public static final long POLL_INTERVAL_MS = 10000L;
    public Handler wsHandler;
    public Runnable wsTask;
    public Handler timerHandler;
    public Runnable countdownTask;




    /**
     * 获取直播间详情  cms
     */
    private void loadLiveInfo() {

        // The success path adds the returned streams to the list rather than replacing them, so
        // the list is emptied first to keep a reload from stacking streams from an earlier
        // response.
        streamList.clear();
        Map<String, Object> map = new HashMap<>();
        // Without a live id, the request is sent with no id parameter.
        if (!TextUtils.isEmpty(liveId)) {
            map.put("id", liveId);
        }
        ApiRequest.request(false, "https://live-api.example/cms/api/live/studio/id/v8", map, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                // Only the empty layout is null-checked; the back button is shown either way.
                if (ll_no != null) {
                    EmptyStateHelper.showNetworkError(iv_no, tv_no,1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);


            }

            @Override
            public void onSuccess(String results) {

                liveBean = LiveBean.parse(results);
                // A missing body or missing dt falls through to the no-data state at the end.
                if (liveBean != null &&liveBean.dt!=null){
                    liveType=liveBean.dt.getType();
                    if (liveBean.dt.getType()==0){
                        setChatType(SportsDateLiveActivity.this,19);
                    }else {
                        setChatType(SportsDateLiveActivity.this,25);
                    }
                    // The penalty list is replaced only when the response has entries; an empty or
                    // missing list leaves the earlier entries in place.
                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
                        getPenaltyList(SportsDateLiveActivity.this).clear();
                        getPenaltyList(SportsDateLiveActivity.this).addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
                    }

                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    // The server's id overwrites liveId, so later requests such as the penalty
                    // lookup send this id.
                    liveId = liveBean.dt.getId();

                    if (mv != null) {
                        // Both flags default to an empty string so that equalsIgnoreCase never
                        // runs on null; each becomes true only for "1".
                        String boolean2 = "";
                        String boolean3 = "";

                        if (!TextUtils.isEmpty(liveBean.dt.getShare())) {
                            boolean2 = liveBean.dt.getShare();
                        }
                        if (!TextUtils.isEmpty(liveBean.dt.getCastScreen())) {
                            boolean3 = liveBean.dt.getCastScreen();
                        }
                        mv.setupLiveSmallPlayMode(boolean2.equalsIgnoreCase("1"), boolean3.equalsIgnoreCase("1"));
                    }
                    refreshBottomBar(SportsDateLiveActivity.this);
                    setPageCount(SportsDateLiveActivity.this, liveBean.dt.getDelayTime());

                    setCurrentPage(SportsDateLiveActivity.this,liveBean.dt.getEnableComment());
                    // A missing title shows as empty text.
                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle())?liveBean.dt.getTitle():"");

                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_djsshare.setVisibility(View.VISIBLE);
                    }else {

                        // INVISIBLE rather than GONE keeps the icon's space in the countdown
                        // layout.
                        iv_djsshare.setVisibility(View.INVISIBLE);
                    }


                    if (getChatroomFragment(SportsDateLiveActivity.this) != null){
                        getChatroomFragment(SportsDateLiveActivity.this).setShareVisible("1".equals(liveBean.dt.getShare()));
                    }

                    // Start and end timestamps must be numeric strings; Long.parseLong throws
                    // NumberFormatException on null or non-numeric text.
                    setLastPlayPosition(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getStartTimestamp()));

                    setLastPositionSecond(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getEndTimestamp()));


                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        getStreamList(SportsDateLiveActivity.this).addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                        liveBean.dt.setLiveStudioStreamRelVoList(getStreamList(SportsDateLiveActivity.this));


                        setPaymentList(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());

                        setQualityIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getUserCardRel());
                        setChapterIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPayExtra());
                        // Only the first stream is read here, and this line also requires that
                        // stream to carry at least one card, or get(0) throws.
                        setErrorMessage(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList().get(0).title);
                        rl_right_vip.setUpLivePaymentPackage(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList(), liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                    }



                    refreshLiveInfo(SportsDateLiveActivity.this);
                    long startTime = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(),liveBean.dt.getCurrentTimestamp());
                    // A positive difference means the start time is still ahead of the server's
                    // current time, which is the not-started case.
                    if (startTime > 0) {
                        refreshLiveStatus(SportsDateLiveActivity.this);
                        setShareReady(SportsDateLiveActivity.this, false);
                        //直播未开始
                        applyLiveOffline(SportsDateLiveActivity.this, true);
                        pausePlayer(SportsDateLiveActivity.this);
                        lin_content.setVisibility(View.GONE);
                        tv_shijiao.setVisibility(View.GONE);
                        String startTime1 = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));

                        tv_timedjs.setText(!TextUtils.isEmpty(startTime1)?startTime1:"");


                        // The countdown takes an int, so the seconds difference is narrowed here.
                        setCountdown(SportsDateLiveActivity.this, (int)startTime);
                        // The update task is started on the heartbeat handler and taken off the
                        // poll handler, so it keeps running on only one of them.
                        getHeartbeatHandler(SportsDateLiveActivity.this).post(getUpdateTask(SportsDateLiveActivity.this));
                        getPollHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));

                        // The early return below skips the shared post at the end of this method,
                        // so the pending task is posted here as well.
                        getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));
                        return;
                    }else {
                        if (!CollectionUtils.isEmpty(getStreamList(SportsDateLiveActivity.this))) {
                            // Only stream type "1" is treated as live; any other type is marked
                            // not live, paused and shown offline.
                            if ("1".equals(((LiveStudioStreamRelVoList) getStreamList(SportsDateLiveActivity.this).get(0)).getType())) {
                                setIsLive(SportsDateLiveActivity.this, true);
                                setShareReady(SportsDateLiveActivity.this, true);

                                getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));

                                // Positive while the end timestamp is still ahead of the server's
                                // current time.
                                endCountdownMillis = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(),liveBean.dt.getCurrentTimestamp());

                                if (isLoadEnabled(SportsDateLiveActivity.this)) {
                                    if (endCountdownMillis > 0) {
                                        applyLiveOffline(SportsDateLiveActivity.this, false);
                                        pausePlayer(SportsDateLiveActivity.this);
                                        getDelayHandler(SportsDateLiveActivity.this).post(getRefreshTask(SportsDateLiveActivity.this));
                                    } else {
                                        hideOverlays(SportsDateLiveActivity.this);
                                        setShareReady(SportsDateLiveActivity.this, false);
                                        setCardChecked(SportsDateLiveActivity.this, true);
                                        runPendingUpdate(SportsDateLiveActivity.this);
                                    }
                                } else {
                                    if (endCountdownMillis > 0) {
                                        getDelayHandler(SportsDateLiveActivity.this).post(getRefreshTask(SportsDateLiveActivity.this));
                                    }
                                }
                                getPollHandler(SportsDateLiveActivity.this).post(getWatchTask(SportsDateLiveActivity.this));
                            } else {
                                getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));

                                setShareReady(SportsDateLiveActivity.this, true);
                                setIsLive(SportsDateLiveActivity.this, false);
                                setActive(SportsDateLiveActivity.this, false);
                                applyLiveOffline(SportsDateLiveActivity.this, false);
                                pausePlayer(SportsDateLiveActivity.this);
                                getPollHandler(SportsDateLiveActivity.this).post(getWatchTask(SportsDateLiveActivity.this));

                            }
                        } else {

                            // With no streams, the error layout replaces the player. If that
                            // layout is not bound, the method returns without posting the pending
                            // task.
                            if (rl_live_error==null)return;
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover()))
                                ImageLoader.loadImage(SportsDateLiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            tv_toppeople.setVisibility(View.GONE);

                            //无直播画面！
                        }

                    }

                    // Reached by the started branches and the no-stream branch; the not-started
                    // branch posts its own copy before returning.
                    getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));

                } else {
                    // Reached when parsing fails or the response has no dt.
                    if (ll_no != null) {
                        EmptyStateHelper.showNoData(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    iv_back_no.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    //IP
    private void updateSubscribeButton(boolean isSub) {
        // The subscribed state uses the white background with red text and hides the add icon; the
        // other state restores the add icon and white text.
        if (isSub) {
            lin_ipsub.setBackgroundResource(R.drawable.shap_danmu_whitebg);
            iv_ipadd.setVisibility(View.GONE);
            tv_ipsub.setText("已订阅");
            tv_ipsub.setTextColor(Color.parseColor("#F72633"));
        } else {
            lin_ipsub.setBackgroundResource(R.drawable.shap_danmu_bg);
            iv_ipadd.setVisibility(View.VISIBLE);
            tv_ipsub.setText("订阅");
            tv_ipsub.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    public static void callRefreshPage(SportsDateLiveActivity activity) {
        activity.refreshPage();
    }

    public static String getActivityId(SportsDateLiveActivity activity) {
        return activity.activityId;
    }

    private void loadUserPenalty(String boolean2, boolean boolean3) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId))
            map.put("id", liveId);
        ApiRequest.request(false, "https://live-api.example/cms/api/live/getUserPenaltyInf", map, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
            }

            @Override
            public void onSuccess(String results) {
                // A failed request or an empty penalty list leaves the current penalties,
                // countdown and stream option untouched.
                Entity mParsedD = LiveStudioUserPenaltyDtoList.parse(results);
                if (mParsedD != null && !CollectionUtils.isEmpty((Collection) mParsedD.dt)) {
                    // Order matters: the old penalties are cleared and the running countdown
                    // callback is removed before the new list is added, so no stale countdown
                    // fires against the new entries.
                    getPenaltyList(SportsDateLiveActivity.this).clear();
                    setReserved2(SportsDateLiveActivity.this, false);
                    if (countdownHandler != null) {
                        countdownHandler.removeCallbacks(countdownRunnable2);
                    }
                    getPenaltyList(SportsDateLiveActivity.this).addAll((Collection) mParsedD.dt);
                    refreshPenalties(SportsDateLiveActivity.this);
                    // The stream option is applied only after the penalty list has been refreshed.
                    applyStreamOption(SportsDateLiveActivity.this, boolean2, boolean3);
                }
            }
        });
    }

    private void updateMessage(LiveMessage mLiveMessage, String string) {


        // The pinned top comment and any live notice are hidden first; every incoming message
        // starts from a cleared notice.
        if (chatroomFragment != null && chatroomFragment.commentAdapter != null)
            chatroomFragment.commentAdapter.setShowTop(false);
        // Nothing is stored or shown when there are no streams, no stream id or no message.
        if (CollectionUtils.isEmpty(streamList) || TextUtils.isEmpty(string) || mLiveMessage == null) {
            if (mv != null)
                mv.setShowLiveNotice(false);
            if (chatroomFragment != null)
                chatroomFragment.hideLiveNotice();
            return;
        }
        // Only a message for the stream currently in use, flowId, is shown; messages for other
        // streams are only stored by the loop below.
        if (string.equals(flowId)) {
            liveMessage = mLiveMessage;
            // Positive while the message's end time is still ahead of its current time; zero or
            // less means it has expired and is not shown.
            lastSeekTime = TimeUtils.secondsBetween(mLiveMessage.getEndTimestamp(),mLiveMessage.getCurrentTimestamp());
            if (mv != null)
                mv.setShowLiveNotice(false);
            if (chatroomFragment != null)
                chatroomFragment.hideLiveNotice();
            // Shopping messages are shown only in the chat room, not on the player.
            if (!mLiveMessage.isIs_shopping()&& lastSeekTime > 0)
                mv.setupLiveMessage(liveMessage, getSupportFragmentManager());

            if (lastSeekTime > 0) {
                if (chatroomFragment != null) {
                    chatroomFragment.showLiveMessage(mLiveMessage.isIs_shopping(), SportsDateLiveActivity.class.getName(), buildExposureItem("推送"));
                    if (barrageHandler2 != null) {
                        // The pending barrage task is removed before it is posted again, so
                        // repeated messages leave a single run one second later.
                        barrageHandler2.removeCallbacks(barrageTask);
                        barrageHandler2.postDelayed(barrageTask, 1000);
                    }
                }

            }

        }

        // The message is stored on the first stream with a matching id; when none matches, it is
        // dropped.
        for (int i = 0; i < streamList.size(); i++) {
            if (string.equals(streamList.get(i).getId())) {
                streamList.get(i).setMessage(mLiveMessage);
                break;
            }
        }


    }

    public static boolean getHasQualities(SportsDateLiveActivity activity) {
        return activity.hasQualities;
    }

    /**
     * Returns the value it was given, so a caller can assign and use it in one expression.
     */
    public static String setActivityId(SportsDateLiveActivity activity, String activityId) {
        activity.activityId = activityId;
        return activityId;
    }
}
