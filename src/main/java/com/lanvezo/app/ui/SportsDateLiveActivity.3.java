package com.lanvezo.app.ui;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CalendarHelper;
import app.util.EmptyStateHelper;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.TimeUtils;
import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;
import lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sports live room screen. It loads room data, decides between countdown, live, replay and
 * missing-stream layouts, and builds the share and exposure report beans.
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public static final long POLL_INTERVAL_MS = 10_000L;
    public String liveId;
    public int defaultTab;
    public LiveBean liveBean;
    public int liveIndex;
    public LiveMessage liveMessage;
    public String cutOff;
    public String flowId;
    public int liveType;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.iv_djsshare)
    public ImageView iv_djsshare;
    @BindView(R.id.iv_live)
    public ImageView iv_live;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    public ChatroomFragment chatroomFragment;
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;
    @BindView(R.id.ll_danmu)
    public LinearLayout ll_danmu;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    public MyVipSingleDialogFragment vipSingleDialog;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_shijiao)
    public TextView tv_shijiao;
    @BindView(R.id.tv_timedjs)
    public TextView tv_timedjs;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    public boolean isFirstLoad = true;
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public boolean isLive = false;
    public boolean isDisclaimerShown = false;
    public boolean isCurrentWindow = true;
    public Handler mainHandler = new Handler();
    public int retryCount3 = 0;
    public long endCountdownMillis = 0L;
    public final int permissionRequestCode;
    public final String[] permissions;
    public boolean hasQualities;
    public List<LiveactivityCommentVoList> penaltyList;
    public boolean banMessageSent;
    public Handler banHandler;
    public Runnable banHideRunnable;
    public String toastText;
    public long lastSeekTime;
    public Handler countdownHandler;
    public Runnable countdownRunnable;
    public boolean isMuteBan;
    public long countdownMillis;
    public Handler barrageHandler;
    public Runnable barrageTask;
    public long elapsedMillis;
    public boolean isBarrageConnected;
    public Handler wsHandler;
    public Runnable wsTask;
    public List<ZhibojianTjBean> recommendList;
    public boolean autoPlay;

    /**
     * Reloads the room from scratch. The player is released and the stream list cleared before the
     * request, and the views are filled from the response. A null result shows the empty state,
     * and a failed request shows the fail state.
     */
    private void loadLiveData() {
        releasePlayer();
        iv_live.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.sportlivebg));
        // The callback appends the returned streams instead of replacing them, so the list is
        // emptied before each request.
        streamList.clear();
        Map<String, Object> map = new HashMap<>();
        // With no liveId the body is sent without an "id" key, and the server's answer decides
        // which room is loaded.
        if (!TextUtils.isEmpty(this.liveId)) {
            map.put("id", this.liveId);
        }
        ApiRequest.postJson(false, "https://live-api.example/cms/api/live/studio/id/v8", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                liveBean = LiveBean.parse(json);
                if (liveBean != null && liveBean.dt != null) {
                    liveType = liveBean.dt.getType();
                    if (liveBean.dt.getType() == 0) {
                        setChatType(SportsDateLiveActivity.this, 19);
                    } else {
                        setChatType(SportsDateLiveActivity.this, 25);
                    }
                    // The penalty list is replaced only when the response carries entries. An
                    // empty or missing list keeps whatever was there before.
                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
                        getPenaltyList(SportsDateLiveActivity.this).clear();
                        getPenaltyList(SportsDateLiveActivity.this).addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
                    }
                    // liveId is overwritten with the id the server returned, which is also what
                    // later shares and exposure reports use.
                    liveId = liveBean.dt.getId();
                    defaultTab = liveBean.dt.getDefaultDisplayTab();
                    refreshPlayerState(SportsDateLiveActivity.this);
                    String localTime = "";
                    if (mv != null) {
                        // Share and cast are "1"/other strings. A missing value counts as off.
                        String isShare = !TextUtils.isEmpty(liveBean.dt.getShare()) ? liveBean.dt.getShare() : "";
                        String isCast = !TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? liveBean.dt.getCastScreen() : "";
                        mv.setupLiveSmallPlayMode(isShare.equalsIgnoreCase("1"), isCast.equalsIgnoreCase("1"));
                    }
                    refreshBottomBar(SportsDateLiveActivity.this);
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    setPageCount(SportsDateLiveActivity.this, liveBean.dt.getDelayTime());
                    setCurrentPage(SportsDateLiveActivity.this, liveBean.dt.getEnableComment());
                    if (getCurrentPage(SportsDateLiveActivity.this) == 1) {
                        ll_danmu.setVisibility(View.VISIBLE);
                    } else {
                        ll_danmu.setVisibility(View.GONE);
                    }

                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_djsshare.setVisibility(View.VISIBLE);
                    } else {
                        iv_djsshare.setVisibility(View.INVISIBLE);
                    }
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        getChatroomFragment(SportsDateLiveActivity.this).setRaffleVisible("1".equals(liveBean.dt.getShare()));
                    }

                    // Long.parseLong throws on a null or non-numeric timestamp, and the exception
                    // escapes onSuccess before any of the views below are set.
                    setLastPlayPosition(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getStartTimestamp()));
                    setLastPositionSecond(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getEndTimestamp()));
                    // Every value in this block is read from the first stream only. Later streams
                    // are kept in the list but not inspected here.
                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        getStreamList(SportsDateLiveActivity.this).addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                        // The response's own stream list is swapped for the accumulated list, so
                        // both refer to the same entries from here on.
                        liveBean.dt.setLiveStudioStreamRelVoList(getStreamList(SportsDateLiveActivity.this));
                        setPaymentList(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                        setQualityIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getUserCardRel());
                        setChapterIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPayExtra());
                        // Assumes the first stream has at least one card. An empty card list
                        // throws IndexOutOfBoundsException here.
                        setErrorMessage(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList().get(0).title);
                        rl_right_vip.setUpLivePaymentPackage(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList(),
                                liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                    }
                    refreshLiveInfo(SportsDateLiveActivity.this);
                    //（当需要跳转的时间-当前时间）大于0 直播未开始

                    long countdown = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(), liveBean.dt.getCurrentTimestamp());
                    if (countdown > 0) {
                        refreshLiveStatus(SportsDateLiveActivity.this);
                        setShareReady(SportsDateLiveActivity.this, false);
                        applyLiveOffline(SportsDateLiveActivity.this, true);
                        pausePlayer(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.lin_content.setVisibility(View.GONE);
                        tv_shijiao.setVisibility(View.GONE);
                        String startTime = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                        tv_timedjs.setText(!TextUtils.isEmpty(startTime) ? startTime : localTime);
                        // 开启倒计时
                        setCountdown(SportsDateLiveActivity.this, (int) countdown);

                        getHeartbeatHandler(SportsDateLiveActivity.this).post(getUpdateTask(SportsDateLiveActivity.this));
                        getPollHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));
                        getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));
                    } else {
                        if (!CollectionUtils.isEmpty(getStreamList(SportsDateLiveActivity.this))) {
                            // A first stream whose type is "1" is treated as live. Any other type
                            // goes down the not-live branch.
                            if ("1".equals(((LiveStudioStreamRelVoList) getStreamList(SportsDateLiveActivity.this).get(0)).getType())) {
                                setIsLive(SportsDateLiveActivity.this, true);
                                setShareReady(SportsDateLiveActivity.this, true);
                                getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));
                                applyLiveOffline(SportsDateLiveActivity.this, false);
                                pausePlayer(SportsDateLiveActivity.this);
                                endCountdownMillis = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(), liveBean.dt.getCurrentTimestamp());
                                if (isLoadEnabled(SportsDateLiveActivity.this)) {
                                    // When the end time is already past, comments are switched off
                                    // after a one-second delay rather than immediately.
                                    if (endCountdownMillis > 0) {
                                        getDelayHandler(SportsDateLiveActivity.this).post(getRefreshTask(SportsDateLiveActivity.this));
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                applyCommentState(SportsDateLiveActivity.this, false);
                                            }
                                        }, 1000);
                                    }
                                } else {
                                    // Without loading enabled, an already-ended stream gets
                                    // neither the refresh task nor the comment change.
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
                            pausePlayer(SportsDateLiveActivity.this);
                            flowId = liveId;
                            refreshPanels(SportsDateLiveActivity.this);
                            // Returning here skips the pending-task post below and the follow
                            // handling at the end.
                            if (rl_live_error == null) return;
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                ImageLoader.loadAdultAwareImageFromApp(SportsDateLiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            }
                            tv_toppeople.setVisibility(View.GONE);
                        }
                        getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));
                    }
                    // The follow flag is cleared after it has been acted on, so the payment
                    // refresh runs once per flag.
                    if (isFollowed(SportsDateLiveActivity.this)) {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            // payType 1 takes the full refresh. Every other pay type only updates
                            // the display.
                            if (getCardInfo(SportsDateLiveActivity.this).payType == 1) {
                                triggerRefresh(SportsDateLiveActivity.this);
                            } else {
                                triggerDisplayUpdate(SportsDateLiveActivity.this);
                            }
                        }
                        setFollowed(SportsDateLiveActivity.this, false);
                    }
                    // Only a null bean or null dt reaches the empty state below.
                    return;
                }
                if (ll_no != null) {
                    EmptyStateHelper.showEmptyState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String message) {
                if (ll_no != null) {
                    EmptyStateHelper.showFailState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }
        });

    }

    private YgshareBean buildShareBean() {
        YgshareBean bean = new YgshareBean();
        bean.setLive_room_id(liveId);
        bean.setSource("直播间");
        bean.setType("直播间");
        bean.setLayout("0");
        bean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        // The URL field carries the LiveActivity class name, not this activity's.
        bean.setUrl(LiveActivity.class.getName());
        if (currentStream != null) {
            // The video id prefers the title id and falls back to the stream's live id when the
            // title id is empty.
            if (!TextUtils.isEmpty(currentStream.getTitleId())) {
                bean.setVideo_id(currentStream.getTitleId());
            } else {
                bean.setVideo_id(currentStream.getLiveId());
            }

        }
        if (currentStream != null && !TextUtils.isEmpty(currentStream.getTitle())) {
            bean.setVideo_name(currentStream.getTitle());
        } else {
            // "0" stands in for the video name when there is no current stream or it has no title.
            bean.setVideo_name("0");
        }
        return bean;
    }

    /**
     * Returns the value it stores so the assignment can be used inside an expression.
     */
    public static boolean setIsLive(SportsDateLiveActivity sportsDateLiveActivity, boolean a) {
        sportsDateLiveActivity.isLive = a;
        return a;
    }

    public static void notifyLiveState(SportsDateLiveActivity sportsDateLiveActivity, boolean z, String str) {
        sportsDateLiveActivity.postReservation(z, str);
    }

    // 一万以上以“w”为单位显示
    private String formatCount(String count, String suffix) {
        // An empty or null count is shown as "0" with the suffix.
        if (TextUtils.isEmpty(count)) {
            return "0" + suffix;
        }
        // Float.valueOf throws NumberFormatException on a non-numeric count. Exactly 10000 falls
        // through to the last branch and is shown unchanged.
        float v = Float.valueOf(count);
        if (v > 10000 && v < 1000000) {
            // Rounds to one decimal in units of ten thousand. For example, 12345 gives 12345 /
            // 10000 * 10 = 123.45, rounded to 123, then 12.3, shown as "1.2w".
            v = Math.round(v / 10000.0f * 10) / 10.0f;
            return v + "w" + suffix;
        } else if (v >= 1000000) {
            // Keeps the first three characters of the raw string. For example, "1234567" becomes
            // "123w".
            return count.substring(0, 3) + "w" + suffix;
        } else {
            return count + suffix;
        }
    }

    private void addBanMessage(String text) {
        LiveactivityCommentVoList messageBean = new LiveactivityCommentVoList();
        // The fixed "Ban" id and user id mark this as a locally generated notice, not a user
        // comment.
        messageBean.setId("Ban");
        messageBean.setUserId("Ban");
        messageBean.setComments(text);
        commentList.add(messageBean);
        if (chatroomFragment != null) {
            // The whole accumulated comment list is handed over each time, not just the new entry.
            chatroomFragment.addCommentList(commentList);
            chatroomFragment.scrollCommentsToBottom();
        }
    }

    public static String getPageTitle(SportsDateLiveActivity sportsDateLiveActivity) {
        return sportsDateLiveActivity.cutOff;
    }

    public static int getSelectedTab(SportsDateLiveActivity sportsDateLiveActivity) {
        return sportsDateLiveActivity.liveIndex;
    }

    private ItemexposureBean buildExposureItem(String itemSource) {
        ItemexposureBean bean = new ItemexposureBean();
        bean.setLive_room_id(liveId);
        bean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        // Creator fields are filled only when an IP id is present. The nickname is copied as it
        // is, even if empty.
        if (liveBean != null && liveBean.dt != null && liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            bean.setPgc_id(liveBean.dt.getStudioPgcVo().getIpId());
            bean.setPgc_name(liveBean.dt.getStudioPgcVo().getNickName());
        }
        bean.setPlay_screen_type("横屏");
        bean.setItem_source(itemSource);
        bean.setRecommend_type("人工推荐");
        return bean;
    }

}
