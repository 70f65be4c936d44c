package com.lanvezo.app.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.media.MarqueeTextView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CalendarHelper;
import app.util.ColoredTextBuilder;
import app.util.InputDialog;
import app.util.PaymentHelper;
import common.util.AppUtil;
import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Portrait live room. It handles gifts, payment, comments from the socket, the queue of paid
 * interactions, announcements and the raffle countdown.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    public static final int MAX_COUNT = 4;
    public static final int ALT_VIEW_MODE = 3;

    public String liveId;
    public int pageIndex;
    public boolean isLiveStarted;
    public LiveBean liveBean;
    public String flowId;
    public String roomStatus;
    public List<PaymentBean> paymentList;
    public SpeakAdapter speakAdapter;
    public LiveMenudapter liveMenuAdapter;
    @BindView(R.id.iv_lwmore)
    public ImageView iv_lwmore;
    public boolean hasShownTip;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    public MyVipDialogFragment vipDialog;
    public int retryCount;
    public MyVipSingleDialogFragment vipSingleDialog;
    @BindView(R.id.rl_live_login)
    public RelativeLayout programLoginTipView;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.rl_ban)
    public RelativeLayout rl_ban;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_lw)
    public RelativeLayout rl_lw;
    @BindView(R.id.rl_lwmore)
    public RelativeLayout rl_lwmore;
    @BindView(R.id.rl_portrait_announcement)
    public RelativeLayout rl_portrait_announcement;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.tv_admin)
    public TextView tv_admin;
    @BindView(R.id.tv_board_contribute)
    public MarqueeTextView tv_board_contribute;
    @BindView(R.id.tv_board_popularity)
    public MarqueeTextView tv_board_popularity;
    @BindView(R.id.tv_raffle)
    public TextView tv_raffle;
    public BottomDialog bottomDialog;
    public SmoothScrollLayoutManager layoutManager;
    public LiveMessage liveMessage;
    public LiveDataBean liveData;
    public boolean isCastAvailable;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentList2 = new ArrayList<>();
    public List<LiveactivityCommentVoList> historyCommentList = new ArrayList<>();
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public boolean isPaused = false;
    public boolean isTimerRunning = false;
    public boolean hasStarted = false;
    public boolean isParticipating = false;
    public boolean isBanRefreshed = false;
    public int delayMillis = 1;
    public boolean isBoardShowing = false;
    public int currentIndex = 0;
    public List<LiveinteractionBean> interactionList2 = new ArrayList<>();
    public List<LiveinteractionBean> pendingInteractions = new ArrayList<>();
    public String announcementText = "";
    public boolean isLotteryRunning = false;
    public List<LiveDataBean> liveDataList = new ArrayList<>();
    public Handler delayHandler = new Handler();
    public boolean canConnectSocket = true;
    /**
     * In the code here, false until the first comment batch has been handled and true afterwards.
     */
    public boolean isAudioMuted;
    public List<LiveactivityCommentVoList> commentList;
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener;
    public boolean isBackPressed;
    public long lastClickTime;
    public Handler refreshHandler;
    public Handler banHandler;
    public Runnable banRunnable;
    public boolean isKeyboardShowing;
    public Handler announceHandler;
    public Runnable hideAnnounceRunnable;

    private void sendGift(GiftBean giftBean) {
        Map<String, Object> params = new HashMap<>();
        // Falls back to "" so that avatar and nickname are always sent as keys.
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        params.put("liveId", liveId);
        params.put("flowId", flowId);
        params.put("giftId", giftBean.getId());
        // Each call gives exactly one gift.
        params.put("giveQty", "1");
        params.put("giftName", giftBean.getGiftName());
        params.put("giftUrl", giftBean.getGiftUrl());
        params.put("nickname", !TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");

        ApiRequest.postJsonFiltered(false, "https://api.live-host.example/cms/api/gift/giveGift", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultData<LiveinteractionBean> resultData = new Gson().fromJson(response,
                            new TypeToken<ResultData<LiveinteractionBean>>() {
                            }.getType());

                    showGiftAnimation(resultData.getDt(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so no animation and no message appear.
            @Override
            public void onFail(String error) {

            }
        });
    }

    private YgshareBean buildShareBean() {
        YgshareBean shareBean = new YgshareBean();
        shareBean.setLive_room_id(liveId);
        shareBean.setSource("竖屏直播间");
        shareBean.setType("竖屏直播间");
        shareBean.setLayout("1");
        shareBean.setLive_room(liveBean != null && liveBean.dt != null ? ((LiveBean) liveBean.dt).getTitle() : "");
        shareBean.setUrl(PortraitLiveActivity.class.getName());

        if (streamInfo != null) {
            // The video id prefers titleId and falls back to liveId. streamInfo starts non-null
            // but may be replaced.
            if (!TextUtils.isEmpty(streamInfo.getTitleId())) {
                shareBean.setVideo_id(streamInfo.getTitleId());
            } else {
                shareBean.setVideo_id(streamInfo.getLiveId());
            }
        }

        // "0" is sent as the name when there is no title.
        shareBean.setVideo_name(streamInfo != null && !TextUtils.isEmpty(streamInfo.getTitle())
                ? streamInfo.getTitle() : "0");

        return shareBean;
    }

    private void payByType(int paymentType) {
        // Pauses before the login or payment flow so the stream does not keep playing underneath
        // it.
        if (isLiveStarted) {
            if (mv != null) {
                mv.pauseVideo();
            }
        }
        // Starts the first matching non-point payment once no login is required
        if (!showLoginIfNeeded(new LoginDialogFragment.LoginListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(PortraitLiveActivity.this, false);
                // With the VIP tip showing, playback is left untouched when login is dismissed.
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(getQualityList(PortraitLiveActivity.this))) {
                    if (mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        // Either rebuilds the player from the quality list or simply resumes,
                        // depending on the shared reload flag.
                        if (shouldReloadPlayer(PortraitLiveActivity.this)) {
                            prepareReload(PortraitLiveActivity.this);
                            mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                        } else {
                            mv.resumePlayback();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    // Marks VIP state for refresh, since login may change what the VIP tip should
                    // show.
                    setVipRefreshNeeded(PortraitLiveActivity.this, true);
                }
                setLoginSucceeded(PortraitLiveActivity.this, true);
                setLoginShowing(PortraitLiveActivity.this, false);
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            // Only the first entry matching the type and not paid in points is started. If there
            // is no match, or login is still required, nothing happens.
            for (PaymentBean paymentBean : paymentList) {
                if (paymentBean.getPaymentType() == paymentType && paymentBean.getIsPoint() == 0) {
                    PaymentHelper.getInstance().setCurrentPayment(paymentBean);
                    startPayment(paymentBean);
                    return;
                }
            }
        }
    }

    private void setAdvertisementMargin(boolean small) {
        try {
            // The advertisement's parent must be a RelativeLayout. A ClassCastException is not
            // caught here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_advertisement.getLayoutParams();
            // true gives a top margin of dp_75 for when the gift row is visible. false gives
            // dp_40. The left margin is always dp_10.
            if (small) {
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10),
                        getResources().getDimensionPixelSize(R.dimen.dp_75), 0, 0);
                rl_advertisement.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10),
                        getResources().getDimensionPixelSize(R.dimen.dp_40), 0, 0);
                rl_advertisement.setLayoutParams(layoutParams);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onPausePlayback() {
        // Pauses only when nothing else already owns the pause. The flag is set in every case, so
        // onResumePlayback knows this pause path ran.
        if (mv != null && mv.isPlaying && !hasStarted && !isBoardShowing) {
            mv.pausePlayback();
        }
        isTimerRunning = true;
    }

    private void addBanMessage(String content) {
        LiveactivityCommentVoList commentVo = new LiveactivityCommentVoList();
        // The fixed "Ban" id and user id set this entry apart from real user comments.
        commentVo.setId("Ban");
        commentVo.setUserId("Ban");
        commentVo.setComments(content);
        commentList2.add(commentVo);
        addLiveComment(commentVo);
    }

    private void updateBoardTabs(boolean showContribute, boolean isHorizontal) {
        try {
            if (isHorizontal) {
                tv_board_contribute.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_board_unselect));
                tv_board_popularity.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_board_unselect));
                tv_board_contribute.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
                tv_board_popularity.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
                tv_board_contribute.setText("贡献");
                tv_board_popularity.setText("人气");
            } else {
                // Portrait mode swaps the two backgrounds by showContribute. The labels are only
                // set in horizontal mode.
                tv_board_contribute.setBackground(ContextCompat.getDrawable(this,
                        showContribute ? R.mipmap.icon_board_unselect : R.mipmap.icon_board_long_bg));
                tv_board_popularity.setBackground(ContextCompat.getDrawable(this,
                        showContribute ? R.mipmap.icon_board_long_bg : R.mipmap.icon_board_unselect));
                tv_board_contribute.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
                tv_board_popularity.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onResumePlayback() {
        // Resumes only after onPausePlayback ran and no explicit pause is in effect. The flag is
        // always cleared.
        if (mv != null && mv.isPlaying && isTimerRunning && !isPaused) {
            mv.resumeAfterPause();
        }
        isTimerRunning = false;
    }

    private void selectStream(int position, LiveStudioStreamRelVoList stream) {
        for (LiveStudioStreamRelVoList item : streamList) {
            item.setIsselect(false);
        }
        // Single selection: every item is cleared first. position must be a valid index into
        // streamList.
        streamList.get(position).setIsselect(true);
    }

    private void checkPlayerState() {
        if (rl_right_vip.getVisibility() != View.VISIBLE && !isBanRefreshed) {
            // An empty roomStatus is treated like any status other than "0". A status of "0" skips
            // all handling.
            if (TextUtils.isEmpty(roomStatus) || !"0".equalsIgnoreCase(roomStatus)) {
                // While the login tip is visible, only the error layer is hidden and playback is
                // not touched.
                if (programLoginTipView.getVisibility() == View.VISIBLE) {
                    rl_live_error.setVisibility(View.GONE);
                } else {
                    if (CollectionUtils.isEmpty(qualityList) || mv == null) {
                        return;
                    }

                    rl_live_error.setVisibility(View.GONE);
                    rl_live_error_content.setVisibility(View.GONE);

                    // Playback restarts only when nothing overlays it: not started, no board, no
                    // hint.
                    if (!hasStarted && !isBoardShowing && (rl_hint == null || rl_hint.getVisibility() != View.VISIBLE)) {
                        // After a pause the stream is stopped and reloaded from the quality list
                        // instead of resumed.
                        if (isPaused) {
                            stopVideo();
                            mv.loadPlayQualities(qualityList, true, false, false);
                        } else {
                            mv.resumePlayback();
                        }
                    }
                }
            }
        }
    }

    private void handleSocketComments(LivescoketBean socketBean) {
        try {
            if (CollectionUtils.isEmpty(socketBean.getData().getActivityCommentVoList())) {
                return;
            }

            // Requires commentList to be non-null. Any exception in this method is swallowed by
            // the catch below.
            commentList.clear();
            commentList.addAll(socketBean.getData().getActivityCommentVoList());

            // After the first batch only the latest 20 comments are merged
            if (isAudioMuted) {
                if (commentList.size() > 20) {
                    // With 25 comments this keeps indices 5 to 24. commentList becomes a sublist
                    // view of the previous list.
                    commentList = commentList.subList(commentList.size() - 20, commentList.size());
                }
                if (CollectionUtils.isEmpty(commentList)) {
                    return;
                }
            }

            List<LiveactivityCommentVoList> mergedList = mergeCommentLists(
                    historyCommentList, commentList);
            // History is replaced only while the app is in the foreground. Otherwise the merged
            // result is discarded and history keeps its old content.
            if (!CollectionUtils.isEmpty(mergedList) && AppUtil.isAppForeground()) {
                historyCommentList.clear();
                historyCommentList.addAll(mergedList);
            }

            // Set even when history was not updated, so later batches are still trimmed to 20.
            isAudioMuted = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void handleInteractions(List<LiveinteractionBean> list, boolean isHistory) {
        try {
            if (!CollectionUtils.isEmpty(list)) {
                List<LiveinteractionBean> filtered = new ArrayList<>();
                for (LiveinteractionBean bean : list) {
                    int level = bean.getLevelType();
                    // Keeps only the last four digits of the level, so 10003 becomes 3. Only
                    // levels 1 to 7 survive the filter below.
                    level %= 10000;
                    bean.setLevelType(level);
                    // Marked as a points item only when price is empty and points is present. Any
                    // price makes it a paid item.
                    if (!TextUtils.isEmpty(bean.getPrice()) || TextUtils.isEmpty(bean.getPoints())) {
                        bean.setPoint(false);
                    } else {
                        bean.setPoint(true);
                    }

                    if (level > 0 && level < 8) {
                        filtered.add(bean);
                    }
                }

                if (CollectionUtils.isEmpty(filtered)) {
                    return;
                }

                // The compact gift row is shown only while the expanded "more" panel is hidden.
                if (rl_lwmore.getVisibility() == View.GONE) {
                    rl_lw.setVisibility(View.VISIBLE);
                }
                // Pushes the advertisement down to make room for the gift row.
                setAdvertisementMargin(true);

                interactionList2.clear();
                List<LiveinteractionBean> newInteractions = new ArrayList<>();
                // Drop duplicates by id, keeping the first occurrence
                for (int i = 0; i < filtered.size() - 1; i++) {
                    // Walks j downward so that removing an element never shifts an index the loop
                    // has yet to visit.
                    for (int j = filtered.size() - 1; j > i; j--) {
                        if (filtered.get(j).getId().equalsIgnoreCase(filtered.get(i).getId())) {
                            filtered.remove(j);
                        }
                    }
                }

                newInteractions.addAll(filtered);
                // Drops items whose id is already pending. Repeated pushes of the same interaction
                // are therefore queued and timed only once.
                if (!CollectionUtils.isEmpty(pendingInteractions)) {
                    Iterator<LiveinteractionBean> iterator = newInteractions.iterator();
                    while (iterator.hasNext()) {
                        LiveinteractionBean item = iterator.next();
                        for (int i = 0; i < pendingInteractions.size(); i++) {
                            if (item.getId().equalsIgnoreCase(pendingInteractions.get(i).getId())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }

                if (CollectionUtils.isEmpty(newInteractions)) {
                    return;
                }

                if (isHistory) {
                    addInteractionComments(newInteractions);
                }

                for (int i = 0; i < newInteractions.size(); i++) {
                    LiveinteractionBean bean = newInteractions.get(i);
                    bean.setStarttime(System.currentTimeMillis());
                    // Converts seconds to milliseconds, so a lessTime of 5 gives 5000. The start
                    // time is taken once per batch.
                    bean.setShowtime(bean.getLessTime() * 1000);
                    bean.setEndtime(bean.getTopTimeLimit() * 1000L);
                    pendingInteractions.add(newInteractions.get(i));
                }

                // Highest price (or points) first, then by update date
                Collections.sort(pendingInteractions, new Comparator<LiveinteractionBean>() {
                    @Override
                    public int compare(LiveinteractionBean o1, LiveinteractionBean o2) {
                        String price1 = o1.getPrice();
                        if (TextUtils.isEmpty(price1)) {
                            price1 = o1.getPoints();
                        }
                        String price2 = o2.getPrice();
                        if (TextUtils.isEmpty(price2)) {
                            price2 = o2.getPoints();
                        }
                        // Empty prices fall back to points, which must then parse as a float. For
                        // example, "9.9" sorts before "1". Equal strings are ordered by update
                        // date, older first.
                        if (!price1.equalsIgnoreCase(price2)) {
                            return Float.compare(Float.valueOf(price2), Float.valueOf(price1));
                        }
                        return o1.getUpdatedDate().compareTo(o2.getUpdatedDate());
                    }
                });

                // interactionList2 was cleared above and is rebuilt from the whole sorted queue,
                // not only from this batch.
                for (int i = 0; i < pendingInteractions.size(); i++) {
                    interactionList2.add(pendingInteractions.get(i));
                }

                groupInteractions();
                speakAdapter.replaceData(interactionList2);
            }

            // Runs even for an empty input list. The "more" icon shows only with more than three
            // pending items, such as 4 or more.
            if (!CollectionUtils.isEmpty(pendingInteractions) && pendingInteractions.size() > 3) {
                iv_lwmore.setVisibility(View.VISIBLE);
            } else {
                iv_lwmore.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeBanner() {
        rl_ban.setVisibility(View.GONE);
        // Removes the pending callback so a scheduled run cannot act on the banner after it is
        // closed.
        banHandler.removeCallbacks(banRunnable);
    }

    public void showAnnouncement(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Removing first restarts the 10-second hide timer, so every new announcement stays
            // for a full 10 s. Empty content is ignored and leaves the current one in place.
            announceHandler.removeCallbacks(hideAnnounceRunnable);
            announceHandler.postDelayed(hideAnnounceRunnable, 10000L);

            rl_portrait_announcement.setVisibility(View.VISIBLE);
            CharSequence coloredText = ColoredTextBuilder.create(this)
                    .append("管理公告：", Color.parseColor("#98FFBB"))
                    .append(content, Color.parseColor("#ffffff"))
                    .build();
            tv_admin.setText(coloredText);
        }
    }

    public void updateRaffleCountdown(int seconds) {
        try {
            if (tv_raffle == null) {
                return;
            }

            // The countdown appears only at 60 seconds or less, for example "45s". Above that it
            // is hidden.
            if (tv_raffle != null && seconds <= 60) {
                tv_raffle.setText(seconds + "s");
                tv_raffle.setVisibility(View.VISIBLE);
            } else {
                tv_raffle.setVisibility(View.GONE);
            }

            // At zero, "0s" is set and then the raffle view is turned off.
            if (seconds == 0) {
                setRaffleVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
