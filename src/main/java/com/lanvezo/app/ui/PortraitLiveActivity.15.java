package com.lanvezo.app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.SpeakmoreTypeAdapter;
import com.lanvezo.app.dialogfragment.LiveStarBoardDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.model.CommentSaveBan;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.SpeakMoreTypeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.MzDisplay;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.PortraitLiveNoticeView;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.TimeUtils;
import app.util.ToastUtil;
import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public String liveId;
    public int selectedIndex;
    public GestureDetector gestureDetector;
    public int chatType;
    public int playState;
    public int pageIndex;
    public boolean isLiveStarted;
    public LiveBean liveBean;
    public String flowId;
    public int currentPosition;
    public LiveStarBoardDialogFragment starBoardDialog;
    public String coverUrl;
    public String liveLink;
    public String startTime;
    public SpeakmoreTypeAdapter speakMoreAdapter;
    /**
     * 直播菜单
     */
    public LiveMenudapter liveMenuAdapter;
    public int currentPage;
    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.iv_portraitipadd)
    public ImageView iv_ipadd;
    public boolean autoScroll;
    @BindView(R.id.lin_portraitipsub)
    public LinearLayout lin_ipsub;
    @BindView(R.id.live_notice)
    public PortraitLiveNoticeView live_notice;
    public boolean isPlayingLive;
    /**
     * 播放器
     */
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    public MyVipDialogFragment vipDialog;
    public int playMode;
    public LiveInfoBean.CardInfo cardInfo;
    public String intoTime;
    public String deviceModel;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.tv_portraitipsub)
    public TextView tv_ipsub;
    @BindView(R.id.tv_people)
    public TextView tv_people;
    public BottomDialog bottomDialog;
    public InputDialog chatPresenter;
    public SmoothScrollLayoutManager layoutManager;
    public LiveMessage liveMessage;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean canSee = true;
    public boolean isLiked = false;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    //流数据
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    //评论信息 集合
    public List<LiveactivityCommentVoList> commentList = new ArrayList<LiveactivityCommentVoList>();
    public boolean isLoaded = false;
    public boolean isParticipating = false;
    /**
     * 0 makes sendComment keep comments local; any other value posts them.
     */
    public int commentMode = 1;
    public long subscribeCount = -1L;
    public int currentIndex = 0;
    public String cardTitle = "";
    public List<LiveinteractionBean> list = new ArrayList<>();
    public List<SpeakMoreTypeBean> speakMoreTypeList = new ArrayList<>();
    public int countdownSeconds3 = 1;
    public int countdownSeconds4 = 10;
    public String changeBoardTitle = "";
    public String announcementText = "";
    public Handler handler = new Handler();
    public boolean isBackgroundPlaying = false;
    public boolean canShowRightTip = true;
    public boolean canConnectSocket = true;
    public Handler uiHandler2 = new Handler();
    public Handler countdownHandler = new Handler();
    /**
     * sendComment appends the current time here for every comment it shows.
     */
    public List<Long> giftIdList = new ArrayList<>();
    public boolean isAudioMuted;
    public boolean isLoginRequired;
    public Handler delayHandler2;
    public Runnable delayedTask;
    public long noticeCountdown;
    public Handler noticeHandler;
    public Runnable noticeRunnable;
    public boolean isLandscape;

    /**
     * 获取分享内容
     */
    private void fetchShareInfo(boolean silent) {
        // Fetches share data for liveId, rewrites its address and hands it to the player. On
        // failure nothing is stored, so earlier share info stays as it was.
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/live/studio/share/id", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                setShareInfo(PortraitLiveActivity.this, LiveShareBean.parse(result));
                // Each fetch appends the layout parameters once to the address the server
                // returned. Position 25 also adds the sportLive type. Example: "...?id=9" becomes
                // "...?id=9&layout=1".
                if (!(getShareInfo(PortraitLiveActivity.this) == null
                        || getShareInfo(PortraitLiveActivity.this).dt == null)) {
                    if(getSelectedPosition(PortraitLiveActivity.this) == 25){
                        getShareInfo(PortraitLiveActivity.this).dt.setShareAddress(getShareInfo(PortraitLiveActivity.this).dt.getShareAddress() + "&type=sportLive&layout=1");
                    }else{
                        getShareInfo(PortraitLiveActivity.this).dt.setShareAddress(getShareInfo(PortraitLiveActivity.this).dt.getShareAddress() + "&layout=1");
                    }
                    // The share and castScreen flags come from liveBean.dt, so it has to be loaded
                    // before this response arrives. Empty values become "".
                    LiveInfoBean.LiveInfo liveInfo = new LiveInfoBean.LiveInfo();
                    liveInfo.share =  TextUtils.isEmpty(liveBean.dt.getShare()) ?  "":liveBean.dt.getShare();
                    liveInfo.castScreen = TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? "" : liveBean.dt.getCastScreen();

                    if (getShareInfo(PortraitLiveActivity.this) != null && getShareInfo(PortraitLiveActivity.this).dt != null) {
                        liveInfo.shareAddress = getShareInfo(PortraitLiveActivity.this).dt.getShareAddress();
                        liveInfo.shareName = getShareInfo(PortraitLiveActivity.this).dt.getShareNewName();
                        liveInfo.shareCover = getShareInfo(PortraitLiveActivity.this).dt.getShareImage();
                        liveInfo.shareIntro = getShareInfo(PortraitLiveActivity.this).dt.getShareIntro();
                        liveInfo.weiBoCover = getShareInfo(PortraitLiveActivity.this).dt.getWeiBoCover();
                    }
                    mv.setLiveShareInfo(liveInfo);

                    // For a started live the share panel opens on the player. Otherwise a silent
                    // call only updates the error state from whether share is "1", and a
                    // non-silent call opens sharing directly.
                    if (isLiveStarted) {
                        if (mv != null) {
                            mv.showLandShare();
                        }
                    } else {
                        if (silent) {
                            updateLiveErrorState(PortraitLiveActivity.this,"1".equals(liveBean.dt.getShare()));
                        } else {
                            shareLive();
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    //组装口令列表：按 levelType 分成三组
    private void groupInteractions() {
        // Rebuilds speakMoreTypeList as exactly three groups with styles 1 to 3, even when some
        // groups are empty. levelType 6 or 7 goes to style 1, 2 to 5 goes to style 2, anything
        // else goes to style 3. Example: levels 7, 3, 1 give [7], [3], [1].
        List<LiveinteractionBean> list02 = new ArrayList<>();
        List<LiveinteractionBean> list01 = new ArrayList<>();
        List<LiveinteractionBean> list03 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int levelType = list.get(i).getLevelType();
            if (levelType != 7 && levelType != 6) {
                if (levelType == 5 || levelType == 4 || levelType == 3 || levelType == 2) {
                    list01.add(list.get(i));
                } else {
                    list03.add(list.get(i));
                }
            } else {
                list02.add(list.get(i));
            }
        }

        // Cleared first so that repeat calls replace the groups instead of adding another three.
        // speakMoreAdapter must be set before this runs.
        speakMoreTypeList.clear();
        for (int i = 0; i < 3; i++) {
            SpeakMoreTypeBean speakMoreTypeBean = new SpeakMoreTypeBean();
            speakMoreTypeBean.setStyle(i + 1);
            if(i == 0){
                speakMoreTypeBean.setList(list02);
            }else if(i == 1){
                speakMoreTypeBean.setList(list01);
            }else if(i == 2){
                speakMoreTypeBean.setList(list03);
            }
            speakMoreTypeList.add(speakMoreTypeBean);
        }
        speakMoreAdapter.notifyDataSetChanged();
    }

    public static InputDialog getChatPresenter(PortraitLiveActivity activity) {
        return activity.chatPresenter;
    }

    /**
     * The static setters return the value they assign, so callers can use them inside expressions.
     */
    public static LiveStarBoardDialogFragment setStarBoardDialog(PortraitLiveActivity activity, LiveStarBoardDialogFragment fragment) {
        activity.starBoardDialog = fragment;
        return fragment;
    }

    public static boolean setCanSee(PortraitLiveActivity activity, boolean value) {
        activity.canSee = value;
        return value;
    }

    public static Runnable getCountdownRunnable(PortraitLiveActivity activity) {
        return activity.countdownRunnable;
    }

    /**
     * Subscribed shows a white background and red text with the add icon hidden. Unsubscribed
     * restores the default background and white text.
     */
    private void updateSubscribeButton(boolean isSubscribed) {
        if (isSubscribed) {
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

    /**
     * The flag is set before refreshRunnable is posted.
     */
    private void showNotice() {
        isBackgroundPlaying = true;
        uiHandler2.post(refreshRunnable);
    }

    public static boolean setLiked(PortraitLiveActivity activity, boolean value) {
        activity.isLiked = value;
        return value;
    }

    public static String getLiveLink(PortraitLiveActivity activity) {
        return activity.liveLink;
    }

    public static LiveStudioStreamRelVoList getStreamInfo(PortraitLiveActivity activity) {
        return activity.streamInfo;
    }

    public static Handler getCountdownHandler(PortraitLiveActivity activity) {
        return activity.countdownHandler;
    }

    private void addParticipate() {
        Map<String, Object> params = new HashMap<>();
        // Both keys carry liveId.
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                LiveparticipateBean entity = LiveparticipateBean.parse(result);
                if (entity != null && entity.getDt() != null) {
                    updateParticipateState(PortraitLiveActivity.this, entity.getDt().isParticipate());
                    setParticipate(PortraitLiveActivity.this, entity.getDt().isParticipate());

                    // The toast and setLiveInfo happen only while the ad flag is set.
                    // Participation state is updated either way.
                    if (isAdShowing(PortraitLiveActivity.this)) {
                        setLiveInfo(PortraitLiveActivity.this, true, liveId);
                        ToastUtil.showSmallToast("预约成功");
                    }
                    // The shown count is raised by one locally on each successful response rather
                    // than re-read from the server.
                    setStartTimestamp(PortraitLiveActivity.this, getStartTimestamp2(PortraitLiveActivity.this) + 1L);
                    tv_people.setText( AppUtils.formatCountW("" + getStartTimestamp2(PortraitLiveActivity.this)));
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Marquee scrolling needs single-line text that holds focus, and a repeat limit of -1 keeps it
     * scrolling indefinitely. Exceptions are printed and ignored.
     */
    private void marqueeText(TextView textView) {
        try {

            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setMarqueeRepeatLimit(-1);
            textView.requestFocus();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static int getCurrentIndex(PortraitLiveActivity activity) {
        return activity.currentIndex;
    }

    public static boolean getParticipating(PortraitLiveActivity activity) {
        return activity.isParticipating;
    }

    public static LiveInfoBean.CardInfo setCardInfo(PortraitLiveActivity activity, LiveInfoBean.CardInfo info) {
        activity.cardInfo = info;
        return info;
    }

    public static void callApplyShowState(PortraitLiveActivity activity, boolean show) {
        activity.applyShowState(show);
    }

    private void sendComment(String text) {

        if (mv != null) {
            mv.setComment(text);
            String starName = "";
            if (!TextUtils.isEmpty(announcementText)) {
                // Example: changeBoardTitle "A" with announcementText "B" reports "A-B". An empty
                // title or "-1" reports "zb-B". With no announcementText the report is "无灯牌"
                // whatever the title.
                starName = (!TextUtils.isEmpty(changeBoardTitle) && !"-1".equalsIgnoreCase(changeBoardTitle)) ? (changeBoardTitle + "-" + announcementText) : "zb-" + announcementText;
            } else {
                starName = "无灯牌";
            }
            mv.reportInteract("评论", starName);
        }
        // commentMode 0 keeps the comment local. It is added to the list and shown with the
        // placeholder id "senId" but never posted, and the method returns before the request is
        // built.
        if (commentMode == 0) {
            LiveactivityCommentVoList commentVoList = new LiveactivityCommentVoList();
            commentVoList.setId("senId");
            commentVoList.setUserId(BesApplication.getInstance().getUserId());
            commentVoList.setComments(text);
            commentVoList.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
            commentVoList.setAvatar(!TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
            if (!TextUtils.isEmpty(announcementText)) {
                commentVoList.setStarName(announcementText);
            }
            commentList.add(commentVoList);
            addLiveComment(commentVoList);
            refreshComments();
            giftIdList.add(System.currentTimeMillis());
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        params.put("comments", text);
        params.put("chatType", chatType);
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        if (!TextUtils.isEmpty(flowId)) {
            params.put("flowId", flowId);
        }
        if (liveBean != null && liveBean.dt != null) {
            params.put("sensitiveDataBaseId", liveBean.dt.getSensitiveDataBaseId());
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/common/comment/save", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Showing the error is wrapped so that a failure cannot escape the callback.
                try {
                    ToastUtil.showSmallToast(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity<CommentSaveBan> entity = CommentSaveBan.parse(result);
                // A response whose status is "2" is dropped: nothing is added or shown and no
                // toast appears. The status is expected to be present here.
                if (entity != null && entity.dt != null && !entity.dt.getStatus().equals("2")) {

                    LiveactivityCommentVoList commentVoList = new LiveactivityCommentVoList();
                    // Empty server fields fall back to "senId" for the id and to "" for the rest.
                    commentVoList.setId(!TextUtils.isEmpty(entity.dt.getId()) ? entity.dt.getId():"senId");
                    commentVoList.setUserId(!TextUtils.isEmpty(entity.dt.getUserId()) ? entity.dt.getUserId() : "");
                    commentVoList.setComments(!TextUtils.isEmpty(entity.dt.getComments()) ? entity.dt.getComments() : "");
                    commentVoList.setNickname(!TextUtils.isEmpty(entity.dt.getNickname()) ? entity.dt.getNickname() : "");
                    commentVoList.setAvatar(!TextUtils.isEmpty(entity.dt.getAvatar()) ? entity.dt.getAvatar() :"");
                    // This path labels the comment with getPageTitle, while the local path uses
                    // announcementText.
                    if (!TextUtils.isEmpty(getPageTitle(PortraitLiveActivity.this))) {
                        commentVoList.setStarName(getPageTitle(PortraitLiveActivity.this));
                    }
                    getCommentList(PortraitLiveActivity.this).add(commentVoList);
                    addLiveComment(commentVoList);
                    refreshComments();


                    // One timestamp is recorded per comment shown, on both the local and the
                    // server path.
                    getGiftIdList(PortraitLiveActivity.this).add(System.currentTimeMillis());

                    // The toast needs both non-empty returned text and a started live.
                    if (!TextUtils.isEmpty(entity.dt.getComments()) && isLiveStarted) {
                        ToastUtil.showSmallToast("弹幕已发送");
                    }

                }
            }
        });
    }

    private void handleLiveMessage(LiveMessage message, String currentId) {
        // In mode three the notice is neither shown, hidden nor stored.
        if (AppConfig.isModeThree()) return;

        // With no streams, no id or no message there is nothing to attach a notice to, so it is
        // hidden and nothing is stored.
        if (CollectionUtils.isEmpty(streamList)
                || TextUtils.isEmpty(currentId)
                || message == null) {
            setNoticeVisible(false);
            return;
        }

        // Only a message for the stream now playing (flowId) drives the on-screen notice. Messages
        // for other streams are just stored on their stream entry below.
        if (currentId.equals(flowId)) {
            liveMessage = message;
            // Seconds left before the notice ends, from the message's end timestamp against its
            // current timestamp. Zero or less means it has already expired, so the notice is
            // hidden instead.
            noticeCountdown = TimeUtils.secondsBetween(message.getEndTimestamp(), message.getCurrentTimestamp());
            if (noticeCountdown > 0L) {
                live_notice.setData(liveMessage, getSupportFragmentManager(), PortraitLiveActivity.class.getName(), buildExposureBean("推送"));
                live_notice.setOnSelectListener(new PortraitLiveNoticeView.SelectListener() {
                    @Override
                    public void onNoticeClick() {
                        setPlayerError(PortraitLiveActivity.this, true);
                    }

                    @Override
                    public void onNoticeClose() {
                        if (getAutoHandler(PortraitLiveActivity.this) != null) {
                            getAutoHandler(PortraitLiveActivity.this).removeCallbacks(getAutoRunnable(PortraitLiveActivity.this));
                        }
                        setPlayingFlag(PortraitLiveActivity.this, false);
                        if (mv != null) {
                            mv.setShowLiveNotice(false);
                        }
                    }

                    @Override
                    public void onNoticeSkip() {

                    }
                });
                setNoticeVisible(true);
                // Jump type 10 passes the dp_27 dimension to updateNoticeView; every other type
                // passes 0.
                if (message.getJumpType() == 10) {
                    updateNoticeView(live_notice, getResources().getDimensionPixelSize(R.dimen.dp_27));
                } else {
                    updateNoticeView(live_notice, 0);
                }

                // Pending ticks are removed before posting, so repeated messages leave a single
                // noticeRunnable chain starting one second later. While noticeHandler is null
                // nothing is scheduled.
                if (noticeHandler != null) {
                    noticeHandler.removeCallbacks(noticeRunnable);
                    noticeHandler.postDelayed(noticeRunnable, 1000L);
                }

            } else {
                setNoticeVisible(false);
            }
        }

        // This runs whether or not the id matched flowId. Only the first stream with this id gets
        // the message; an id with no matching stream stores nothing.
        for (int i = 0; i < streamList.size(); i++) {
            if (currentId.equals(streamList.get(i).getId())) {
                streamList.get(i).setMessage(message);
                return;
            }
        }
    }

    /**
     * Only the flag is cleared. A refreshRunnable already posted stays in the handler queue.
     */
    private void hideNotice() {
        isBackgroundPlaying = false;
    }

    public static boolean getLandscape(PortraitLiveActivity activity) {
        return activity.isLandscape;
    }

    public static String getChangeBoardTitle(PortraitLiveActivity activity) {
        return activity.changeBoardTitle;
    }

    public static Handler getHandler(PortraitLiveActivity activity) {
        return activity.handler;
    }

    public static boolean getCanConnectSocket(PortraitLiveActivity activity) {
        return activity.canConnectSocket;
    }

    /**
     * Ads are never requested in mode three.
     */
    private void loadAdvertisement() {
        if (AppConfig.isModeThree()) {
            return;
        }
        Map<String, Object> originMap = new HashMap<>();
        originMap.put("id", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/studioId", originMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {

                    Entity<List<LiveadvertisementBean>> entity = LiveadvertisementBean.parse(result);
                    if (entity != null) {
                        List<LiveadvertisementBean> list = new ArrayList<>();
                        list.addAll(entity.dt);
                        // Only the first item with position code "1" is taken. The ad list is not
                        // cleared first, so on a repeat call the item shown is still the one at
                        // index 0.
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getPositionCode())) {
                                getAdvertisementList(PortraitLiveActivity.this).add(list.get(i));
                                break;
                            }
                        }

                        if (!CollectionUtils.isEmpty(getAdvertisementList(PortraitLiveActivity.this))) {

                            rl_advertisement.setVisibility(View.VISIBLE);
                            MzDisplay.trackImpression(((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getEnableMiaoZhen(),
                                    ((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getExposureUrl(), rl_advertisement,
                                    ((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getId());
                            ImageLoader.loadTransversalNoAnimate(PortraitLiveActivity.this, iv_advertisement,
                                    ((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getImage());

                        } else {
                            rl_advertisement.setVisibility(View.GONE);
                        }

                    } else {
                        rl_advertisement.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or displaying, including a missing dt, hides the
                    // ad area.
                    e.printStackTrace();
                    rl_advertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void stopVideo() {
        if (mv != null) {
            mv.stopVideo();
        }
    }

    public static boolean setLandscape(PortraitLiveActivity activity, boolean value) {
        activity.isLandscape = value;
        return value;
    }

    public static String setChangeBoardTitle(PortraitLiveActivity activity, String title) {
        activity.changeBoardTitle = title;
        return title;
    }

    public static String setCardTitle(PortraitLiveActivity activity, String title) {
        activity.cardTitle = title;
        return title;
    }
}
