package com.lanvezo.app.ui;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.lanvezo.app.dialogfragment.LiveGiftTwoDialogFragment;
import com.lanvezo.app.dialogfragment.LiveRaffleDialogFragmeng;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.util.CalendarHelper;
import app.util.DurationFormat;
import app.util.InputDialog;
import lib.common.main.util.CollectionUtils;
import app.player.popup.VipChatPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    /**
     * Request codes 1 to 4 (requestCode, storageRequestCode, THIRD and FOURTH) are distinct so
     * that result callbacks can tell the requests apart.
     */
    public static final int FOURTH_REQUEST_CODE = 4;
    public static final int THIRD_REQUEST_CODE = 3;
    public GestureDetector gestureDetector;
    public IpTopBean ipTopBean;
    public boolean isPlaying;
    public ShoppingDialogFragment shoppingDialogFragment;
    public VipChatPopup chatPopup;
    public String liveId;
    public LiveGiftTwoDialogFragment mLiveGiftPendantDialogFragment;
    public LiveRaffleDialogFragmeng raffleDialogFragment;
    public List<PaymentBean> paymentList;
    @BindView(com.lanvezo.app.R.id.iv_lwmore)
    public ImageView iv_lwmore;
    @BindView(com.lanvezo.app.R.id.lin_lwbmore)
    public LinearLayout lin_lwbmore;
    @BindView(com.lanvezo.app.R.id.mv)
    public ExoVideoPlayControl mv;
    public PortraitHdDialogFragment hdDialogFragment;
    public int raffleCountdown;
    public MyVipSingleDialogFragment vipDialogFragment;
    public boolean hasLoaded;
    public String liveName;
    @BindView(com.lanvezo.app.R.id.rl)
    public RelativeLayout rl;
    @BindView(com.lanvezo.app.R.id.rl_ban)
    public RelativeLayout rl_ban;
    @BindView(com.lanvezo.app.R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(com.lanvezo.app.R.id.rl_lw)
    public RelativeLayout rl_lw;
    @BindView(com.lanvezo.app.R.id.rl_lwmore)
    public RelativeLayout rl_lwmore;
    @BindView(com.lanvezo.app.R.id.rl_portrait_announcement)
    public RelativeLayout rl_portrait_announcement;
    @BindView(com.lanvezo.app.R.id.rl_relieveban)
    public RelativeLayout rl_relieveban;
    @BindView(com.lanvezo.app.R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(com.lanvezo.app.R.id.top_margin)
    public View top_margin;
    @BindView(com.lanvezo.app.R.id.tv_bantime)
    public TextView tv_bantime;
    public LiveStudioStreamRelVoList streamRel = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> advertisementList = new ArrayList<>();
    public int playbackState = 1;
    /**
     * Handlers built with the no-argument constructor bind to the looper of the constructing
     * thread. For an activity that is the main thread, so every runnable here runs on it and the
     * counters need no locking.
     */
    public Handler mainHandler = new Handler();
    public boolean isLoading = false;
    public Handler commentHandler = new Handler();
    public int commentIndex = 0;
    // Moves queued comments into the shown list one at a time, every 300 ms.
    public Runnable commentRunnable = new Runnable() {
        @Override
        public void run() {
            PortraitLiveActivity activity = PortraitLiveActivity.this;
            if (activity.commentIndex < PortraitLiveActivity.getSocketCommentList(activity).size()) {
                try {
                    if (!CollectionUtils.isEmpty(PortraitLiveActivity.getCommentList(PortraitLiveActivity.this))) {
                        // This loop appends a queued comment only when no shown comment has the
                        // same id, compared ignoring case. The append happens when i reaches the
                        // last index. The appended element then matches, so the loop stops after
                        // one append. If commentList is empty, nothing is appended for this index,
                        // but the index still advances.
                        for (int i = 0; i < PortraitLiveActivity.getCommentList(PortraitLiveActivity.this).size()
                                && !((LiveactivityCommentVoList) PortraitLiveActivity.getCommentList(PortraitLiveActivity.this)
                                .get(i)).getId()
                                .equalsIgnoreCase(((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                .get(PortraitLiveActivity.this.commentIndex)).getId()); i++) {
                            // Comments with msgType 12 are never appended on this path, even when
                            // their id is new.
                            if (i == PortraitLiveActivity.getCommentList(PortraitLiveActivity.this).size() - 1
                                    && ((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                    .get(PortraitLiveActivity.this.commentIndex)).getMsgType() != 12) {
                                PortraitLiveActivity.getCommentList(PortraitLiveActivity.this)
                                        .add(PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                        .get(PortraitLiveActivity.this.commentIndex));
                                // A type 28 comment is stored in commentList but reaches
                                // addLiveComment only while getLastPlayedPosition is above zero.
                                if (((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                        .get(PortraitLiveActivity.this.commentIndex)).getType() != 28
                                        || PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this) > 0) {
                                    PortraitLiveActivity.this.addLiveComment((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                            .get(PortraitLiveActivity.this.commentIndex));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // This fallback appends and shows the current queued comment without the
                    // duplicate-id check. Here only the append honours msgType 12, while
                    // addLiveComment still gets such a comment unless the type 28 rule blocks it.
                    e.printStackTrace();
                    if (((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                            .get(PortraitLiveActivity.this.commentIndex)).getMsgType() != 12) {
                        PortraitLiveActivity.getCommentList(PortraitLiveActivity.this)
                                .add(PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                .get(PortraitLiveActivity.this.commentIndex));
                    }
                    if (((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                            .get(PortraitLiveActivity.this.commentIndex)).getType() != 28
                            || PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this) > 0) {
                        PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                        activity1.addLiveComment((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(activity1)
                                .get(PortraitLiveActivity.this.commentIndex));
                    }
                }
                PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                // The index moves forward by exactly one per tick, whether the comment was shown,
                // skipped or caught, so each queued comment is looked at once.
                if (activity1.commentIndex <= PortraitLiveActivity.getSocketCommentList(activity1).size() - 1) {
                    PortraitLiveActivity.this.commentIndex++;
                }
            }
            // This reposts even when the queue is drained, so the runnable keeps polling every 300
            // ms for new socket comments until its callbacks are removed.
            PortraitLiveActivity.getRefreshHandler(PortraitLiveActivity.this)
                    .postDelayed(PortraitLiveActivity.getBanRunnable(PortraitLiveActivity.this), 300L);
        }
    };
    public long chatRemainingSeconds = 0L;
    public Handler tipHandler = new Handler();
    public Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            PortraitLiveActivity activity = PortraitLiveActivity.this;
            // Unlike the ban and notice timers, this checks before decrementing. A start value of
            // 2 runs 2, 1, 0, -1, and the tip is hidden on the fourth run, about three seconds
            // after the first.
            long remaining = activity.chatRemainingSeconds;
            if (remaining < 0L) {
                PortraitLiveActivity.updateShowState(activity, false);
            } else {
                activity.chatRemainingSeconds = remaining - 1L;
                PortraitLiveActivity.getDelayHandler(activity).postDelayed(PortraitLiveActivity.getHideTask(PortraitLiveActivity.this), 1000L);
            }
        }
    };
    public Handler raffleHandler = new Handler();
    public Runnable raffleRunnable = new Runnable() {
        @Override
        public void run() {
            // The raffle countdown only moves while getLastPlayedPosition is above zero. The
            // dialog is updated only when it exists and is showing.
            if (PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this) > 0) {
                PortraitLiveActivity.decrementRaffleCountdown(PortraitLiveActivity.this);
                if (PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this) != null
                        && PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this).getDialog() != null
                        && PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this).getDialog().isShowing()) {
                    PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this)
                            .updateCountdown(PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this));
                }
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                activity.updateRaffleCountdown(PortraitLiveActivity.getLastPlayedPosition(activity));
            }
            // This reposts every second whether or not the countdown moved, so the timer lives
            // until its callbacks are removed.
            PortraitLiveActivity.getPlayHandler(PortraitLiveActivity.this)
                    .postDelayed(PortraitLiveActivity.getDelayedRunnable(PortraitLiveActivity.this), 1000L);
        }
    };
    public long startTimeMillis = 0L;
    public long endTimeMillis = 0L;
    public boolean isSubscribed = false;
    public List<Long> timeList = new ArrayList<>();
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public final int requestCode;
    public final String[] storagePermissions;
    public final int storageRequestCode;
    public boolean isOnPause;
    public List<LiveactivityCommentVoList> commentList;
    public boolean isFirstComment;
    public Handler pollHandler;
    public Runnable pollRunnable;
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener;
    public boolean isLiveNoticeShowing;
    public long noticeCountdown;
    public Handler noticeHandler;
    public Runnable noticeRunnable;
    public boolean isBanned;
    public long banCountdown;
    public Handler banHandler;
    public Runnable banRunnable;
    public long autoCountdown;
    public boolean shouldRefreshPlayer;
    public Handler delayHandler;
    public Runnable delayRunnable;
    public boolean isLwOpen;
    public boolean isLwMoreOpen;
    public Handler announcementHandler;
    public Runnable hideAnnouncementRunnable;
    public Runnable interactionRunnable;
    public List<LiveinteractionBean> liveInteractionBeanList;

    public PortraitLiveActivity() {
        requestCode = 1;
        storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        storageRequestCode = 2;
        isOnPause = false;
        commentList = new ArrayList<>();
        isFirstComment = true;
        pollHandler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity.sendActivityMessage(PortraitLiveActivity.this, "0");
                // This sends "0" every ten seconds and reposts itself with no end condition. Only
                // removing the callbacks stops it.
                PortraitLiveActivity.getPollHandler(PortraitLiveActivity.this).postDelayed(this, 10000L);
            }
        };
        keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // When the keyboard closes, the chat popup is dismissed before the input bar is
                // hidden. When it opens, the bar is shown first so adjustChatLayout works on a
                // visible layout.
                if (!KeyboardUtils.isSoftInputVisible(PortraitLiveActivity.this)) {
                    if (PortraitLiveActivity.getChatPresenter(PortraitLiveActivity.this) != null
                            && PortraitLiveActivity.getChatPresenter(PortraitLiveActivity.this).isShowing()) {
                        PortraitLiveActivity.getChatPresenter(PortraitLiveActivity.this).dismiss();
                    }
                    PortraitLiveActivity.this.rl.setVisibility(View.GONE);
                } else {
                    PortraitLiveActivity.this.rl.setVisibility(View.VISIBLE);
                    PortraitLiveActivity.this.adjustChatLayout();
                }
            }
        };
        isLiveNoticeShowing = false;
        noticeCountdown = 0L;
        noticeHandler = new Handler();
        noticeRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                // The decrement happens before the check. A countdown of 2 gives runs at 1 and 0,
                // and the third run ends the notice, about two seconds after the first run.
                if ((activity.noticeCountdown -= 1L) < 0L) {
                    PortraitLiveActivity.getHideHandler(activity)
                            .removeCallbacks(PortraitLiveActivity.getHideRunnable(PortraitLiveActivity.this));
                    PortraitLiveActivity.setPlayingFlag(PortraitLiveActivity.this, false);
                    ExoVideoPlayControl mv = PortraitLiveActivity.this.mv;
                    if (mv != null) {
                        mv.setShowLiveNotice(false);
                    }
                } else {
                    PortraitLiveActivity.getHideHandler(activity)
                            .postDelayed(PortraitLiveActivity.getHideRunnable(PortraitLiveActivity.this), 1000L);
                }
            }
        };
        isBanned = false;
        banCountdown = 0L;
        banHandler = new Handler();
        banRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                // Same pre-decrement pattern as the notice countdown. From 60 the label shows 59
                // down to 0, each for one second, and the next tick hides the ban bar.
                long remaining = activity.banCountdown - 1L;
                activity.banCountdown = remaining;
                if (remaining < 0L) {
                    PortraitLiveActivity.setInteractionReady(activity, false);
                    PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                    activity1.banHandler.removeCallbacks(activity1.banRunnable);
                    PortraitLiveActivity.this.rl_ban.setVisibility(View.GONE);
                } else {
                    TextView tv_bantime = activity.tv_bantime;
                    // Bound views can be null outside the ButterKnife binding, so a late tick
                    // skips the label but keeps counting.
                    if (tv_bantime != null) {
                        tv_bantime.setText(DurationFormat.formatSeconds(remaining));
                    }
                    PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                    activity1.banHandler.postDelayed(activity1.banRunnable, 1000L);
                }
            }
        };
        autoCountdown = 3L;
        shouldRefreshPlayer = true;
        delayHandler = new Handler();
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                // The refresh fires only when the decremented value equals exactly 0.
                // autoCountdown must therefore be at least 1 before the first run, or the
                // countdown passes zero and keeps reposting. From 3 the runs see 2, 1, 0, so the
                // refresh comes about two seconds after the first run.
                if ((activity.autoCountdown -= 1L) == 0L) {
                    activity.delayHandler.removeCallbacks(activity.delayRunnable);
                    PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                    // shouldRefreshPlayer picks between rebuilding the player and only refreshing
                    // the live UI.
                    if (activity1.shouldRefreshPlayer) {
                        PortraitLiveActivity.refreshLivePlayer(activity1);
                    } else {
                        PortraitLiveActivity.refreshLiveUi(activity1);
                    }
                } else {
                    activity.delayHandler.postDelayed(activity.delayRunnable, 1000L);
                }
            }
        };
        isLwOpen = false;
        isLwMoreOpen = false;
        announcementHandler = new Handler();
        hideAnnouncementRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity.this.rl_portrait_announcement.setVisibility(View.GONE);
            }
        };
        // Counts down the pending interactions every second and refreshes their views.
        interactionRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    System.currentTimeMillis();
                    // With no pending interactions, the else branch hides the interaction panels
                    // and resets the player state instead of counting down.
                    if (!CollectionUtils.isEmpty(PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this))) {
                        Iterator iterator = PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this).iterator();
                        String selectedId = "";
                        String removedId = "";
                        while (iterator.hasNext()) {
                            LiveinteractionBean bean = (LiveinteractionBean) iterator.next();
                            // showtime is in milliseconds and loses 1000 per tick. For example,
                            // 2500 becomes 1500, then 500, and the item is removed on the third
                            // tick. A value of 1000 or less expires on the first tick.
                            long showtime = bean.getShowtime() - 1000L;
                            if (showtime <= 0L) {
                                if (bean.isSelect()) {
                                    PortraitLiveActivity.this.lin_lwbmore.setVisibility(View.GONE);
                                }
                                // Removing through the iterator is required while iterating. A
                                // list remove here would throw ConcurrentModificationException on
                                // the next call to next().
                                iterator.remove();
                                // If the expired item was the small-selected one, its id is
                                // remembered and the small panel is closed, so it is not picked
                                // again below.
                                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this))) {
                                    for (int i = 0; i < PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).size(); i++) {
                                        if (((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                                .get(i)).isSmallSelect()
                                                && ((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                                .get(i)).getId().equals(bean.getId())) {
                                            removedId = ((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                                    .get(i)).getId();
                                            PortraitLiveActivity.this.setLwVisible(false);
                                            break;
                                        }
                                    }
                                }
                                continue;
                            }
                            bean.setShowtime(showtime);
                        }
                        for (int i = 0; i < PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).size(); i++) {
                            if (((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).get(i))
                                    .isSmallSelect()
                                    && !((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                    .get(i)).getId().equals(removedId)) {
                                selectedId = ((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).get(i))
                                        .getId();
                                break;
                            }
                        }
                        // The shown list is rebuilt from the pending list each tick. It holds the
                        // same bean objects, so flags like isSmallSelect carry over.
                        PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).clear();
                        for (int i = 0; i < PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this).size(); i++) {
                            selectedId.equals(((LiveinteractionBean) PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this).get(i))
                                    .getId());
                            PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                    .add(PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this).get(i));
                        }
                        PortraitLiveActivity.getSpeakAdapter(PortraitLiveActivity.this)
                                .setNewData(PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this));
                        PortraitLiveActivity.resumeLive(PortraitLiveActivity.this);
                        // The "more" icon appears only when more than three interactions are
                        // pending. Exactly three keeps it hidden.
                        if (PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this).size() > 3) {
                            PortraitLiveActivity.this.iv_lwmore.setVisibility(View.VISIBLE);
                        } else {
                            PortraitLiveActivity.this.iv_lwmore.setVisibility(View.GONE);
                        }
                        // An open panel is refreshed with the first small-selected item. The
                        // rl_lwmore block below does the same with the first isSelect item.
                        if (PortraitLiveActivity.this.rl_lw.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).size(); i++) {
                                if (((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).get(i))
                                        .isSmallSelect()) {
                                    PortraitLiveActivity.showInteraction(PortraitLiveActivity.this,
                                            (LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                            .get(i), true, false);
                                    break;
                                }
                            }
                        }
                        if (PortraitLiveActivity.this.rl_lwmore.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this).size(); i++) {
                                if (((LiveinteractionBean) PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this).get(i))
                                        .isSelect()) {
                                    PortraitLiveActivity.showInteraction(PortraitLiveActivity.this,
                                            (LiveinteractionBean) PortraitLiveActivity.getPendingInteractions(PortraitLiveActivity.this)
                                            .get(i), false, false);
                                    break;
                                }
                            }
                        }
                    } else {
                        PortraitLiveActivity.applyPlayerState(PortraitLiveActivity.this, false);
                        PortraitLiveActivity.this.rl_lw.setVisibility(View.GONE);
                        PortraitLiveActivity.this.rl_lwmore.setVisibility(View.GONE);
                        PortraitLiveActivity.this.top_margin.setVisibility(View.GONE);
                    }
                    // The next tick is posted only inside the try. An exception anywhere above
                    // skips this line and stops the one-second cycle.
                    PortraitLiveActivity.getUiHandler2(PortraitLiveActivity.this)
                            .postDelayed(PortraitLiveActivity.getGiftRunnable(PortraitLiveActivity.this), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        liveInteractionBeanList = new ArrayList<>();
    }

    /**
     * This returns the argument so the assignment can be used inside an expression.
     */
    public static boolean setLiveNoticeShowing(PortraitLiveActivity activity, boolean showing) {
        activity.isLiveNoticeShowing = showing;
        return showing;
    }

    public static void accessDismissContributeDialog(PortraitLiveActivity activity) {
        activity.dismissContributeDialog();
    }

    public static int getPlaybackState(PortraitLiveActivity activity) {
        return activity.playbackState;
    }

    /**
     * This is a post-decrement. The returned value is the count before the decrement.
     */
    public static int decrementRaffleCountdown(PortraitLiveActivity activity) {
        return activity.raffleCountdown--;
    }

    // Pauses playback, then opens the VIP dialog once the user is logged in.
    private void openVipWithLogin(String reason) {
        // Playback is paused first, even when the reason is empty and no dialog follows.
        if (isPlaying) {
            ExoVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.pausePlayback();
            }
        }
        // The VIP dialog opens only for a non-empty reason when showLoginIfNeeded returns false.
        // Otherwise the listener below decides what happens after the login dialog.
        if (!TextUtils.isEmpty(reason) && !showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
                // While the right-hand VIP tip is visible, playback stays paused after the login
                // dialog closes.
                if (PortraitLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getQualityList(PortraitLiveActivity.this))) {
                    PortraitLiveActivity activity = PortraitLiveActivity.this;
                    if (activity.mv != null) {
                        activity.rl_live_error.setVisibility(View.GONE);
                        // In the isForeground case the timers are reset before the streams
                        // restart. Otherwise the paused stream simply resumes.
                        if (PortraitLiveActivity.isForeground(PortraitLiveActivity.this)) {
                            PortraitLiveActivity.resetPlayerTimers(PortraitLiveActivity.this);
                            PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                            activity1.mv.playStreams(PortraitLiveActivity.getQualityList(activity1), true, false, false);
                        } else {
                            PortraitLiveActivity.this.mv.resumePlayback();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                // The tip's show state is switched on only when the tip is currently visible.
                if (PortraitLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                }
                PortraitLiveActivity.setLoginSucceeded(PortraitLiveActivity.this, true);
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
            }
        })) {
            showVipDialog(reason);
        }
    }

    public static MyVipSingleDialogFragment getVipDialogFragment(PortraitLiveActivity activity) {
        return activity.vipDialogFragment;
    }

    public static Runnable getPollRunnable(PortraitLiveActivity activity) {
        return activity.pollRunnable;
    }

    public static int setPlaybackState(PortraitLiveActivity activity, int state) {
        activity.playbackState = state;
        return state;
    }

    public static LiveRaffleDialogFragmeng getRaffleDialogFragment(PortraitLiveActivity activity) {
        return activity.raffleDialogFragment;
    }

    private void hideRelieveBan() {
        rl_relieveban.setVisibility(View.GONE);
    }
}
