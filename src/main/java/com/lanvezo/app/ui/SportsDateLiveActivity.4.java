package com.lanvezo.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LivecontentAdapter;
import com.lanvezo.app.model.CommentSaveBan;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.MovititlePointBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.lanvezo.app.util.MzDisplay;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import app.player.popup.DanmakuInputPopup;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.InputDialog;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.CalendarHelper;
import app.util.EventTracker;
import app.util.TimeUtils;
import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public int chatType;
    public BaseVideoDanmakuView danmakuView;
    public boolean isFirstLoad;
    public OrientationListener orientationListener;
    public ExecutorService executorService;
    public DanmakuInputPopup commentInput;
    public int liveIndex;
    public String programName;

    public boolean isCountingDown;
    public ChatroomFragment chatroomFragment;
    public MoreLiveFragment moreLiveFragment;

    public InputDialog presenter;
    public LivecontentAdapter contentAdapter;

    public int liveStatus;
    public String activityId;
    public String flowId;
    public LiveBean liveBean;

    public boolean autoRotatePending = true;
    public boolean hasLoaded = false;
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public List<LiveactivityCommentVoList> pendingComments = new ArrayList<>();
    public int commentState = 1;
    public List<LiveStudioUserPenaltyDtoList> penaltyList = new ArrayList<>();
    public boolean pendingRefresh = false;

    public int delayMillis = 1;
    public boolean autoPlay2 = true;
    public int retryCount3 = 0;
    public long elapsedMs = 0L;
    public List<Long> timestamps = new ArrayList<>();

    public final String[] calendarPermissions = {
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR
    };

    public final int permissionRequestCode;
    public final String[] requiredPermissions;
    public final int requiredPermissionsRequestCode;

    public boolean isConnecting;
    public List<LiveactivityCommentVoList> penaltyList2;
    public boolean isFirstComment;

    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.tv_peopledjs)
    public TextView tv_peopledjs;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.ll_danmu)
    public LinearLayout ll_danmu;
    @BindView(R.id.tv_participatedjs)
    public TextView tv_participatedjs;
    @BindView(R.id.rl_bottomdjs)
    public RelativeLayout rl_bottomdjs;
    @BindView(R.id.tv_jieshuo)
    public TextView tv_jieshuo;
    @BindView(R.id.lin_djs)
    public LinearLayout lin_djs;
    public List<ZhibojianTjBean> recommendList;
    public Handler wsHandler;
    public Runnable countdownTask;

    public KeyboardUtils.c keyboardListener;
    public LiveInfoBean.CardInfo cardInfo;
    public IpTopBean ipTopBean;
    public String liveId;
    public int pageNumber;

    /**
     * Clears every flag before setting one, so exactly one stream is marked selected. streamIndex
     * must be a valid index into streamList.
     */
    private void selectStream(int streamIndex, LiveStudioStreamRelVoList streamInfo) {
        for (LiveStudioStreamRelVoList item : streamList) {
            item.setIsselect(false);
        }
        streamList.get(streamIndex).setIsselect(true);
        contentAdapter.setStreamList(streamList);
    }

    private void updateCommentsFromSocket(LivescoketBean liveInfoBean1) {
        try {
            // Socket pushes with no comments leave pendingComments untouched.
            if (CollectionUtils.isEmpty(liveInfoBean1.getData().getActivityCommentVoList()))
                return;
            // Comments are only taken while the current stream has no type or type "1"; other
            // stream types ignore socket comments.
            if (!TextUtils.isEmpty(currentStream.getType()) && !"1".equalsIgnoreCase(currentStream.getType()))
                return;
            // penaltyList2 must already be set when this runs. It is refilled with only the latest
            // push, not accumulated.
            penaltyList2.clear();
            penaltyList2.addAll(liveInfoBean1.getData().getActivityCommentVoList());
            // The first batch after connecting is merged in full. Every later batch is cut to its
            // newest 20 entries, e.g. a push of 35 keeps entries 15 to 34.
            if (isConnecting) {
                if (penaltyList2.size() > 20) {
                    // subList returns a view of the old list, so later clear and addAll calls on
                    // penaltyList2 act through that view.
                    penaltyList2 = penaltyList2.subList(penaltyList2.size() - 20, penaltyList2.size());
                }
                if (CollectionUtils.isEmpty(penaltyList2))
                    return;
            }
            List<LiveactivityCommentVoList> mergedList = mergeComments(pendingComments, penaltyList2);
            // An empty merge result keeps the existing pendingComments instead of wiping them.
            if (!CollectionUtils.isEmpty(mergedList)) {
                pendingComments.clear();
                pendingComments.addAll(mergedList);
            }
            // Set only after a batch passes the checks above, so the 20-entry cut starts from the
            // second usable push.
            isConnecting = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shows the commentary bar with all stream titles wrapped to fit, or hides it when there are
     * no streams.
     */
    private void layoutTitleList() {
        try {
            if (!CollectionUtils.isEmpty(streamList)) {
                rl_bottomdjs.setVisibility(View.VISIBLE);
                tv_jieshuo.setVisibility(View.VISIBLE);
                lin_djs.setVisibility(View.VISIBLE);

                List<String> streamTitles = new ArrayList<>();
                for (int i = 0; i < streamList.size(); i++) {
                    streamTitles.add(streamList.get(i).getTitle());
                }

                // The available line width is AppConfig.playCountA minus the dp_120 dimension. A
                // missing dimension falls through to the catch below.
                float screenWidth = AppConfig.playCountA - getResources().getDimensionPixelSize(R.dimen.dp_120);
                String formattedTitles = "";
                float currentLineWidth = 0f;

                // Joins the titles with " | " and starts a new line when the available width is exceeded
                for (int i = 0; i < streamTitles.size(); i++) {
                    // The first title has no separator. An empty first title leaves the text
                    // empty, so the next title also gets none.
                    String titleWithSeparator = formattedTitles.length() == 0
                            ? streamTitles.get(i)
                            : "  |  " + streamTitles.get(i);

                    float titleWidth = measureTextWidth(this, titleWithSeparator, 13f);
                    // For a title wider than a whole line, this is what spills onto its last line,
                    // e.g. 1400 px on a 600 px line leaves 200.
                    float adjustedWidth = titleWidth % screenWidth;

                    if (titleWidth > screenWidth) {
                        if (currentLineWidth == 0f) {
                            currentLineWidth = adjustedWidth;
                            formattedTitles += titleWithSeparator;
                        } else {
                            // A title that wraps starts its new line without the separator, and
                            // the running width is reduced by 7.
                            currentLineWidth = adjustedWidth - 7;
                            formattedTitles += "\n" + streamTitles.get(i);
                        }
                    } else {
                        // Worked case with 600 px available and three 250 px pieces: 250, then 500
                        // still fits, then 750 overflows. The third title goes on a new line and
                        // the running width restarts at 243.
                        currentLineWidth += titleWidth;
                        if (currentLineWidth > screenWidth) {
                            currentLineWidth = titleWidth - 7;
                            formattedTitles += "\n" + streamTitles.get(i);
                        } else {
                            formattedTitles += titleWithSeparator;
                        }
                    }
                }
                tv_jieshuo.setText(formattedTitles);
            } else {
                tv_jieshuo.setVisibility(View.GONE);
                lin_djs.setVisibility(View.GONE);
                // With no streams, the bottom bar stays visible only when the live item's share
                // flag is "1".
                if ("1".equals(liveBean.dt.getShare())) {
                    rl_bottomdjs.setVisibility(View.VISIBLE);
                } else {
                    rl_bottomdjs.setVisibility(View.GONE);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            tv_jieshuo.setVisibility(View.GONE);
            lin_djs.setVisibility(View.GONE);
            if ("1".equals(liveBean.dt.getShare())) {
                rl_bottomdjs.setVisibility(View.VISIBLE);
            } else {
                rl_bottomdjs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the width in pixels of text drawn at textSizeSp. scaledDensity follows the user's
     * font scale, e.g. 13 sp at scaledDensity 3 gives a 39 px text size.
     */
    public static float measureTextWidth(Context context, String text, float textSizeSp) {
        TextPaint textPaint = new TextPaint();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(density * textSizeSp);
        return textPaint.measureText(text);
    }

    /**
     * The "titleId" request field carries streamTitle and is left out when that is empty. The int
     * titleId is only passed on to the player with the points.
     */
    private void requestTitlePoints(String streamTitle, int titleId) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(streamTitle)) {
            params.put("titleId", streamTitle);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/live/title/point", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                try {
                    ResultData<List<MovititlePointBean>> titlePointData = gson.fromJson(response, new TypeToken<ResultData<List<MovititlePointBean>>>() {
                    }.getType());
                    // Points are applied only when the list is non-empty and the player view still
                    // exists. Parse errors and request failures change nothing.
                    if (!CollectionUtils.isEmpty(titlePointData.getDt()) && mv != null) {
                        mv.setTitlePoints(titlePointData.getDt(), titleId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void updatePeopleCount(LivescoketBean liveInfoBean1) {
        // Runs on the UI thread because it touches views.
        SportsDateLiveActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_peopledjs.setText(TimeUtils.formatCountWanYi(liveInfoBean1.getData().getSubscribeCount()));
                // The hot count is shown only when it is present, above zero, and the app is not
                // in simple mode.
                if (!TextUtils.isEmpty(liveInfoBean1.getData().getHotCount()) && Float.valueOf(liveInfoBean1.getData().getHotCount()) > 0
                        && !isSimpleMode(SportsDateLiveActivity.this)) {
                    tv_toppeople.setVisibility(View.VISIBLE);
                    tv_toppeople.setText(TimeUtils.formatCountWanYi(liveInfoBean1.getData().getHotCount()));
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                }
                // Participation state is read from the socket only once. Later pushes update
                // counts but not the booking button state.
                if (isFirstComment) {
                    applyFlag(SportsDateLiveActivity.this, liveInfoBean1.getData().isParticipate());
                    setFollowing(SportsDateLiveActivity.this, liveInfoBean1.getData().isParticipate());
                    isFirstComment = false;
                }
            }
        });
    }

    private void updateDanmuVisibility(LivescoketBean liveInfoBean1) {
        String studioId = liveInfoBean1.getData().getStudioId();
        // Messages for other studios are ignored. Only an enable value of 1 shows the danmaku
        // input, and any other value hides it. The stored value also decides how sendComment
        // behaves.
        if (!TextUtils.isEmpty(studioId) && studioId.equalsIgnoreCase(liveId)) {
            commentState = liveInfoBean1.getData().getEnableComment();
            if (commentState == 1) {
                ll_danmu.setVisibility(View.VISIBLE);
            } else {
                ll_danmu.setVisibility(View.GONE);
            }
        }
    }

    private void requestParticipate() {
        Map<String, Object> params = new HashMap<>();
        // Both the activity type and the live id are sent as activityId.
        params.put("activityType", activityId);
        params.put("liveId", activityId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                LiveparticipateBean liveparticipateBean = LiveparticipateBean.parse(res);
                if (liveparticipateBean == null || liveparticipateBean.getDt() == null)
                    return;
                applyFlag(SportsDateLiveActivity.this, liveparticipateBean.getDt().isParticipate());
                setFollowing(SportsDateLiveActivity.this, liveparticipateBean.getDt().isParticipate());
                // The toast, tab update and tracking happen only when the result leaves the user
                // following. Cancelling a booking only updates the flag.
                if (isFollowing(SportsDateLiveActivity.this)) {
                    notifyLiveState(SportsDateLiveActivity.this, true, getPendingId(SportsDateLiveActivity.this));
                    ToastUtil.showSmallToast("预约成功");
                    if (getLivebroadcastFragment(SportsDateLiveActivity.this) != null
                            && !CollectionUtils.isEmpty(getLivebroadcastFragment(SportsDateLiveActivity.this).contents)) {
                        // getSelectedTab must be a valid index into the fragment's contents.
                        // Otherwise get() throws inside the callback.
                        getLivebroadcastFragment(SportsDateLiveActivity.this).contents
                                .get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("1");
                        getLivebroadcastFragment(SportsDateLiveActivity.this).contentAdapter
                                .setStreamList(getLivebroadcastFragment(SportsDateLiveActivity.this).contents);
                        EventTracker.trackBtnClick(SportsDateLiveActivity.this, programName,
                                "预约", SportsDateLiveActivity.class.getName(),
                                getPendingId(SportsDateLiveActivity.this) + "-" + programName);
                    }
                    // The more-live list is updated separately and tracked again, so one booking
                    // can log two clicks.
                    if (moreLiveFragment != null && !CollectionUtils.isEmpty(moreLiveFragment.contents)) {
                        moreLiveFragment.contents.get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("1");
                        moreLiveFragment.contentAdapter.setStreamList(moreLiveFragment.contents);
                        EventTracker.trackBtnClick(SportsDateLiveActivity.this, programName,
                                "预约", SportsDateLiveActivity.class.getName(),
                                getPendingId(SportsDateLiveActivity.this) + "-" + programName);
                    }
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void updateParticipateButton(boolean isParticipate) {
        if (isParticipate) {
            tv_participatedjs.setBackgroundResource(R.drawable.shap_danmu_whitebg);
            tv_participatedjs.setText("已预约");
            tv_participatedjs.setTextColor(Color.parseColor("#F72633"));
        } else {
            tv_participatedjs.setBackgroundResource(R.drawable.shap_danmu_bg);
            tv_participatedjs.setText("立即预约");
            tv_participatedjs.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void sendComment(String commentText) {
        LiveactivityCommentVoList liveactivityCommentVoList;
        if (mv != null) {
            // The player shows the danmaku at once, before the comment-state check or any server
            // reply. A rejected comment still appears on screen.
            mv.addDanmaku(commentText);
        }
        // With commenting disabled, the comment is only shown locally
        if (commentState == 0) {
            liveactivityCommentVoList = new LiveactivityCommentVoList();
            // Local-only comments all share the id "senId".
            liveactivityCommentVoList.setId("senId");
            liveactivityCommentVoList.setUserId(BesApplication.getInstance().getUserId());
            liveactivityCommentVoList.setComments(commentText);
            liveactivityCommentVoList.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
            liveactivityCommentVoList.setAvatar(!TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
            commentList.add(liveactivityCommentVoList);
            if (chatroomFragment != null) {
                chatroomFragment.addCommentList(commentList);
                chatroomFragment.updateStackFromEnd();
            }
            // Each sent comment records its send time, on both the local and the server path.
            timestamps.add(System.currentTimeMillis());
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        params.put("comments", commentText);
        params.put("chatType", chatType);
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        // flowId is sent only when present.
        if (!TextUtils.isEmpty(flowId)) {
            params.put("flowId", flowId);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/common/comment/save", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String res) {
                Entity<CommentSaveBan> commentSaveBanEntity = CommentSaveBan.parse(res);
                // Status "2" drops the comment silently: it is not added to the chat list and no
                // toast is shown.
                if (null == commentSaveBanEntity || null == commentSaveBanEntity.dt || commentSaveBanEntity.dt.getStatus().equals("2")) {
                    return;
                }
                LiveactivityCommentVoList activityCommentVoList = new LiveactivityCommentVoList();
                // Missing fields from the server fall back to "senId" for the id and to empty
                // strings for the rest.
                activityCommentVoList.setId(!TextUtils.isEmpty(commentSaveBanEntity.dt.getId()) ? commentSaveBanEntity.dt.getId() : "senId");
                activityCommentVoList.setUserId(!TextUtils.isEmpty(commentSaveBanEntity.dt.getUserId()) ? commentSaveBanEntity.dt.getUserId() : "");
                activityCommentVoList.setComments(!TextUtils.isEmpty(commentSaveBanEntity.dt.getComments()) ? commentSaveBanEntity.dt.getComments() : "");
                activityCommentVoList.setNickname(!TextUtils.isEmpty(commentSaveBanEntity.dt.getNickname()) ? commentSaveBanEntity.dt.getNickname() : "");
                activityCommentVoList.setAvatar(!TextUtils.isEmpty(commentSaveBanEntity.dt.getAvatar()) ? commentSaveBanEntity.dt.getAvatar() : "");
                getChatComments(SportsDateLiveActivity.this).add(activityCommentVoList);
                if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                    getChatroomFragment(SportsDateLiveActivity.this).addCommentList(getChatComments(SportsDateLiveActivity.this));
                    getChatroomFragment(SportsDateLiveActivity.this).updateStackFromEnd();
                }
                getTimestamps(SportsDateLiveActivity.this).add(System.currentTimeMillis());
                if (!TextUtils.isEmpty(commentSaveBanEntity.dt.getComments())) {
                    // The server's echoed text goes to danmakuView as well, in addition to the
                    // danmaku already added to the player.
                    danmakuView.addLocalDanmaku(commentSaveBanEntity.dt.getComments(), true, isLiveStarted(SportsDateLiveActivity.this));
                    // The sent toast is shown only while isFirstLoad is true.
                    if (isFirstLoad) {
                        ToastUtil.showSmallToast("弹幕已发送");
                    }
                }
            }
        });
    }

    private void requestAdvertisement() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/studioId", params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                Entity<List<LiveadvertisementBean>> listEntity = LiveadvertisementBean.parse(res);
                if (listEntity != null) {
                    // Ads are appended, never cleared, so repeated requests add to the earlier
                    // list. Only the first entry is displayed and reported as an impression.
                    getAdList(SportsDateLiveActivity.this).addAll(listEntity.dt);
                    if (!CollectionUtils.isEmpty(getAdList(SportsDateLiveActivity.this))) {
                        rl_advertisement.setVisibility(View.VISIBLE);
                        MzDisplay.trackImpression(((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getEnableMiaoZhen(),
                                ((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getExposureUrl(),
                                rl_advertisement, ((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getId());
                        ImageLoader.loadTransversalNoAnimate(SportsDateLiveActivity.this, iv_advertisement,
                                ((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getImage());
                    } else {
                        rl_advertisement.setVisibility(View.GONE);
                    }

                } else {
                    rl_advertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

}
