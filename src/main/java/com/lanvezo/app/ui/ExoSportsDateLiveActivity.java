package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GiftAdapter;
import com.lanvezo.app.dialogfragment.LiveGiftDialogFragment;
import com.lanvezo.app.dialogfragment.LiveGiftTwoDialogFragment;
import com.lanvezo.app.dialogfragment.LiveRaffleDialogFragmeng;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.service.MyWsManager;
import com.squareup.otto.Subscribe;

import app.util.AppConfig;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The sports/date live room as opened with the Exo player preference ("PLAYERTYPE" = "EXO"). It is
 * the same screen as {@link SportsDateLiveActivity} (its fragments, chat, barrage and the live
 * socket are shared), registered as its own activity so that callers can start it and tell it
 * apart on the activity stack. The extras are the ones SportsDateLiveActivity reads: "liveId",
 * "jumptype" and optionally "flowId" and "time".
 */
public class ExoSportsDateLiveActivity extends SportsDateLiveActivity {

    /**
     * Opens the room at a given flow (a scheduled session of the studio). Like startLive, the live
     * socket is dropped first and repeated taps inside the click interval are ignored.
     */
    public static void startLiveWithFlow(Context context, String liveId, String flowId, int jumpType) {
        MyWsManager.getInstance().disconnect();
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        AppConfig.store.remove("PLAYERTYPE");
        Intent intent = new Intent();
        intent.setClass(context, ExoSportsDateLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("flowId", flowId);
        intent.putExtra("jumptype", jumpType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    /**
     * The event bus (Otto) looks only at the registering class's own methods, not at inherited
     * ones, so the room's socket, pay and follow events reach SportsDateLiveActivity's handler
     * through this subscriber.
     */
    @Subscribe
    @Override
    public void onSocketMessage(WebdialogBean message) {
        super.onSocketMessage(message);
    }

    /**
     * Pauses the room's player before another screen (a portrait room, a recommended studio)
     * takes over.
     */
    public void pauseVideo() {
        if (mv != null) {
            mv.pausePlayback();
        }
    }

    // ---- The gift, board and like features the chat tab drives in this room.
    public LiveGiftDialogFragment tucaoDialog;
    public LiveGiftTwoDialogFragment giftPanel;
    public int likeCount;
    public boolean popRankShown;
    public boolean contributeRankShown;
    public boolean lightBadgeShown;
    public boolean newStarShown;

    private String giftGroupId() {
        return liveBean != null && liveBean.dt != null ? liveBean.dt.getGiftGroupId() : null;
    }

    /** Opens the gift panel of the room's gift group. */
    public void showGiftDialog() {
        String groupId = giftGroupId();
        if (TextUtils.isEmpty(groupId)) return;
        giftPanel = new LiveGiftTwoDialogFragment(liveBean.dt.getSourceCover(), groupId);
        giftPanel.show(getSupportFragmentManager(), "lwcj");
    }

    /** Opens the paid "tucao" (roast) gift panel; the callback gets the panel's events. */
    public void showTucaoDialog(View anchor, GiftAdapter.GiftTucaoCallback callback) {
        String groupId = giftGroupId();
        if (TextUtils.isEmpty(groupId)) return;
        tucaoDialog = new LiveGiftDialogFragment(groupId, callback, 0f);
        tucaoDialog.show(getSupportFragmentManager(), "tucao");
    }

    public void hideGiftDialog() {
        if (giftPanel != null && giftPanel.getDialog() != null && giftPanel.getDialog().isShowing()) {
            giftPanel.dismiss();
        }
    }

    public void dismissGiftDialog2() {
        if (tucaoDialog != null && tucaoDialog.getDialog() != null && tucaoDialog.getDialog().isShowing()) {
            tucaoDialog.dismiss();
        }
    }

    /** A purchase that lacks money opens the recharge sheet for the missing amount. */
    public void showPurchaseDialog(String lackAmount) {
        showBottomPayDialog(lackAmount);
    }

    /** A gift the user's points do not cover offers the points centre (have / need points). */
    public void showPointsDialog(String havePoints, String needPoints) {
        bottomDialog.showPointLackDialog(this, needPoints, havePoints, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                PointsCentreActivity.start(ExoSportsDateLiveActivity.this);
            }
        });
    }

    /** Opens the raffle of the room's current activity. */
    public void showRaffleDialog() {
        LiveRaffleDialogFragmeng raffle = new LiveRaffleDialogFragmeng(0, false, 0, activityId, "");
        raffle.show(getSupportFragmentManager(), "raffle");
    }

    /** Counts the likes sent from the chat tab's heart button. */
    public void reportUnlimitedLike() {
        likeCount++;
    }

    /** After a login from the chat tab, playback continues unless the room asks to stay paused. */
    public void handleLiveStatus(boolean paused) {
        if (!paused) {
            resumePlaybackIfAllowed();
        }
    }

    /** The ad banner above the chat hides while the gift bubbles are expanded. */
    public void setTopBannerVisible(boolean expanded) {
        if (rl_advertisement != null && adList != null && !adList.isEmpty()) {
            rl_advertisement.setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
    }

    /** Interactions (gifts, lights, tucao) the chat tab received, kept in arrival order. */
    public final List<LiveinteractionBean> interactions = new ArrayList<>();

    /** Keeps the new interactions the chat tab received. */
    public void appendComments(List<LiveinteractionBean> items) {
        if (items != null) {
            interactions.addAll(items);
        }
    }

    /** Records which boards (popularity, contribution, light badge, new star) the room shows. */
    public void updateBoardStatus(boolean popRank, boolean contributeRank, boolean lightBadge, boolean newStar) {
        popRankShown = popRank;
        contributeRankShown = contributeRank;
        lightBadgeShown = lightBadge;
        newStarShown = newStar;
    }

    /** Whether the poster share sheet opened after a storage grant is showing. */
    public boolean shareDialogShowing;

    public static void setDialogShowing(ExoSportsDateLiveActivity activity, boolean showing) {
        activity.shareDialogShowing = showing;
    }

    /** The viewer closed the full-screen announcement. */
    public boolean announcementClosed;

    public void closeAnnouncement() {
        announcementClosed = true;
    }
}
