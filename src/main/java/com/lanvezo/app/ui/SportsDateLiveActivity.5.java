package com.lanvezo.app.ui;
import android.Manifest;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LivecontentAdapter;
import com.lanvezo.app.adapter.ZhibojiandjscontentAdapter;
import com.lanvezo.app.dialogfragment.ChapterSectionDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.util.LiveOutDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.EventTracker;
import common.app.base.util.ImageLoader;
import app.util.InputDialog;
import common.lib.base.tools.CollectionUtils;
import common.ui.base.helper.UiHelper;
import app.dlna.BitmapBlur;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;

    @BindView(R.id.iv_small_bg)
    public ImageView iv_bg;

    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.iv_top_full_listen)
    public ImageView iv_top_full_listen;
    @BindView(R.id.iv_top_portrait_listen)
    public ImageView iv_top_portrait_listen;

    @BindView(R.id.live_margin)
    public View live_margin;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;

    @BindView(R.id.live_error_content)
    public TextView live_error_content;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;
    @BindView(R.id.tv_advance)
    public TextView tv_advance;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;

    @BindView(R.id.rl_relieveban)
    public RelativeLayout rl_relieveban;
    @BindView(R.id.rl_ban)
    public RelativeLayout rl_ban;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    public LiveBean liveBean;
    public String liveId;

    public int liveIndex;
    public int liveType;

    public UiHelper uiHelper;

    public String flowId;
    public LiveMessage liveMessage;
    public LiveShareBean shareBean = new LiveShareBean();
    public String cutOff;
    public int banSeconds;

    public int bufferedSeconds;

    public String chatText;
    public List<PaymentBean> paymentList;
    public ShoppingDialogFragment shoppingDialog;

    public String currentStreamId;
    public String lastPlayUrl;
    public String bannerText = "";

    public List<ZhibojianTjBean> recommendList;
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public ZhibojiandjscontentAdapter recommendAdapter;

    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>(); //系列
    public int pageNumber;
    public LiveinteractionFragment interactionFragment;
    public LivebroadcastFragment broadcastFragment;
    public LivecontentAdapter contentAdapter;
    public LiveOutDialog liveOutDialog;
    public InputDialog inputDialog;
    public boolean isFirstLoad = true;
    public boolean hasNoticeShown;
    public boolean isChapterDialogShowing = false;
    public boolean exitPending = false;

    public CalendarHelper dataManager = new CalendarHelper();
    public boolean isLiveErrorShown = false;

    public String bgCover;
    public int commentTimeLimit;
    public boolean hasQualities = false;

    public long elapsedMs = 0L;
    public long elapsedMillis = 0L;

    public boolean isCurrentLive = false;
    public boolean playBlocked = false;
    public boolean cardChecked = false;

    public boolean isAutoPlayPending;
    public boolean autoRotatePending;

    public boolean isLiveNotStarted = false;

    public int delayMillis = 1;
    public boolean autoPlay2 = true;

    public boolean isFollowed = false;

    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();

    public IpTopBean ipTopBean;

    public LiveInfoBean.CardInfo cardInfo;

    /**
     * Calendar read and write are requested as one group for reminders.
     */
    public final String[] calendarPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    public final int requestCode;

    public Handler wsHandler;
    public String statusText;
    public long startTime;
    public Handler tickHandler;
    public Runnable tickRunnable;
    public long tickTime;
    public Handler banHandler;
    public Runnable banHideRunnable;

    /**
     * Both the portrait and full-screen icons are always shown and kept in the same state.
     */
    private void updateSubscribeButton(boolean isSubscribed) {
        iv_top_full_listen.setVisibility(View.VISIBLE);
        iv_top_portrait_listen.setVisibility(View.VISIBLE);
        if (isSubscribed) {
            iv_top_portrait_listen.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_live_listen_select));
            iv_top_full_listen.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_live_listen_select));
        } else {
            iv_top_portrait_listen.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_live_listen_unselect));
            iv_top_full_listen.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_live_listen_unselect));
        }
    }

    /**
     * Post-increment: returns the page number in use and then advances it, so a value of 2 returns
     * 2 and leaves 3.
     */
    public static int nextPageNumber(SportsDateLiveActivity activity) {
        return activity.pageNumber++;
    }

    /**
     * Static setters in this class return the value they store so callers can assign and use it in
     * one expression.
     */
    public static long setLastPlayPosition(SportsDateLiveActivity activity, long position) {
        activity.elapsedMs = position;
        return position;
    }

    public static void runRefreshLive(SportsDateLiveActivity activity) {
        activity.refreshLive();
    }

    /**
     * Requests one page of up to 10 recommended rooms for the current page number. The advert tab
     * is 5 when liveType is 0 and 4 for any other type; the id is sent only when liveId is
     * non-empty.
     */
    private void loadRecommendList() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        map.put("page", pageNumber);
        map.put("type", liveType);
        if (!TextUtils.isEmpty(liveId)) {
            map.put("id", liveId);
        }
        if (liveType == 0) {
            map.put("advertiseTab", 5);
        } else {
            map.put("advertiseTab", 4);
        }

        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/live/home/waterfall", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Refresh and load-more both finish with a 1000 ms delay even on failure, so the
                // pull indicators never stay stuck.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Page 0 replaces the list instead of appending, so a pull-to-refresh does not
                    // duplicate earlier results.
                    if (getPageNumber(SportsDateLiveActivity.this) == 0) {
                        recommendList.clear();
                    }
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    Entity entity = ZhibojianTjBean.parse(result);
                    if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                        recommendList.addAll((Collection) entity.dt);
                        for (int i = 0; i < recommendList.size(); i++) {
                            if (!TextUtils.isEmpty(liveId) && liveId.equals(recommendList.get(i).getStudioId())) {
                                recommendList.remove(i);
                            }
                        }
                        recommendAdapter.refreshData(recommendList);

                        // Once the server total is reached (for example count 25 with 25 items
                        // held), load-more is turned off for good on this layout.
                        if (entity.count <= recommendList.size()) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when the room data is missing. Any exception is printed and the remaining view
     * updates in this call are skipped.
     */
    private void applyLiveState(boolean isLive) {
        try {
            if (liveBean.dt == null) {
                return;
            }

            iv_live_bg.setVisibility(View.VISIBLE);
            iv_live_show_bg.setVisibility(View.VISIBLE);
            // Clears a pending 1002 message first so at most one delayed 1002 is queued per call.
            messageHandler.removeMessages(1002);
            if (isLive) {
                // With isLive true the trailer stream becomes the current stream; it may be null,
                // and startLiveStream is still called with it.
                isLiveNotStarted = true;
                tv_toppeople.setVisibility(View.GONE);
                LiveStudioStreamRelVoList stream = liveBean.dt.getLiveStudioStreamRelTrailer();
                currentStream = stream;
                if (stream != null && !CollectionUtils.isEmpty(stream.getQualitys())) {
                    startLiveStream(currentStream);
                    // With delayMillis at 1, the 1002 message runs on a later turn of the handler,
                    // after the player release and stream display below.
                    messageHandler.sendEmptyMessageDelayed(1002, delayMillis);
                    releasePlayer();
                    showLiveStream(currentStream);
                } else {
                    // No playable qualities: the background cover and source cover are shown with
                    // the advance tag and an error overlay whose text block stays hidden.
                    startLiveStream(currentStream);

                    if (rl_live_error == null) return;

                    if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getBackgroundCover())) {
                        ImageLoader.loadLiveBackground(this, iv_bg, liveBean.dt.getBackgroundCover());
                    }
                    iv_live_bg.setVisibility(View.GONE);

                    tv_advance.setVisibility(View.VISIBLE);
                    rl_live_error.setVisibility(View.VISIBLE);
                    rl_live_error_content.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadAdultAwareImageFromApp(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                    }
                }
            } else {
                // Otherwise the first entry of the stream list drives playback; an empty list
                // leaves the player untouched.
                isLiveNotStarted = false;
                tv_advance.setVisibility(View.GONE);
                tv_toppeople.setVisibility(View.VISIBLE);
                if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    currentStream = liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    startLiveStream(currentStream);
                    // A stream that cannot be watched but offers cards shows the rights tip for
                    // the first card and skips playback; isFirstLoad is cleared for that case.
                    if (!currentStream.isCanSee() && !CollectionUtils.isEmpty(currentStream.getCardVoList())) {
                        Log.e("dsdsds", "333");
                        rl_live_error.setVisibility(View.GONE);
                        iv_live_show_bg.setVisibility(View.GONE);
                        isFirstLoad = false;
                        if (!CollectionUtils.isEmpty(currentStream.getCardVoList())) {
                            cardInfo = currentStream.getCardVoList().get(0);
                            rl_right_vip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isFirstLoad = true;
                        // 1002 is queued only when the stream has qualities, but the player is
                        // released and the stream shown either way.
                        if (!CollectionUtils.isEmpty(currentStream.getQualitys())) {
                            messageHandler.sendEmptyMessageDelayed(1002, delayMillis);
                        }
                        Log.e("dsdsds", "222");
                        releasePlayer();
                        showLiveStream(currentStream);
                        rl_right_vip.setVisibility(View.GONE);
                    }

                    // The first stream is always marked as selected, whichever branch ran above.
                    selectStream(0, liveBean.dt.getLiveStudioStreamRelVoList().get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List getRecommendList(SportsDateLiveActivity activity) {
        return activity.recommendList;
    }

    public static long setTime(SportsDateLiveActivity activity, long time) {
        activity.elapsedMillis = time;
        return time;
    }

    public static String getRoomChapterId(SportsDateLiveActivity activity) {
        return activity.chatText;
    }

    /**
     * An empty url loads nothing and keeps the current background.
     */
    private void loadBackgroundBitmap(String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(SportsDateLiveActivity.this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // If blurring throws, the unblurred bitmap is shown so the background
                            // is never left empty.
                            try {
                                iv_live_bg.setImageBitmap(BitmapBlur.blurBitmap(SportsDateLiveActivity.this, resource));
                            } catch (Exception e) {
                                e.printStackTrace();
                                iv_live_bg.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    public static ZhibojiandjscontentAdapter getRecommendAdapter(SportsDateLiveActivity activity) {
        return activity.recommendAdapter;
    }

    public static Handler getWsHandler(SportsDateLiveActivity activity) {
        return activity.wsHandler;
    }

    public static String setPlayUrl(SportsDateLiveActivity activity, String playUrl) {
        activity.chatText = playUrl;
        return playUrl;
    }

    /**
     * Leaves full screen first when autoRotatePending is set, so the login or payment dialog
     * appears over the normal layout.
     */
    private void handlePaymentChoice(int paymentType) {
        if (autoRotatePending) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }

        // The payment dialog opens only when a card is set, interceptForLogin returns false and
        // the payment list is non-empty.
        if (cardInfo != null && !interceptForLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setNeedLogin(SportsDateLiveActivity.this, false);
                // While the rights tip is visible, closing the login dialog must not restart
                // playback.
                if (rl_right_vip.getVisibility() == View.VISIBLE)
                    return;
                if (!CollectionUtils.isEmpty(getQualityList(SportsDateLiveActivity.this)) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (isLiveStarted(SportsDateLiveActivity.this)) {
                        hideOverlays(SportsDateLiveActivity.this);
                        mv.loadPlaybackQualities(getQualityList(SportsDateLiveActivity.this), true, false, false);
                    } else {
                        mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                setFollowed(SportsDateLiveActivity.this, true);
                setNeedLogin(SportsDateLiveActivity.this, false);
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            // The first payment whose type matches wins; with no match nothing is shown.
            for (PaymentBean bean : paymentList) {
                if (bean.getPaymentType() == paymentType) {
                    CastManager.getInstance().setPayment(bean);

                    showPaymentDialog(bean);
                    return;
                }
            }
        }
    }

    /**
     * Handles a socket cut-off update. Every path needs a non-null current stream and a non-empty
     * stream id.
     */
    private void updateCutOff(LivescoketBean bean) {
        try {
            if (currentStream == null) {
                return;
            }
            String streamId = bean.getData().getStreamId();
            if (TextUtils.isEmpty(streamId)) {
                return;
            }
            // String concatenation turns whatever getCutOff returns into text, so it can be
            // compared with "1" below.
            String cutOffValue = "" + bean.getData().getCutOff();
            // Only the first stream with a matching id (case-insensitive) is updated before the
            // list is redrawn.
            for (LiveStudioStreamRelVoList stream : streamList) {
                if (streamId.equalsIgnoreCase(stream.getId())) {
                    stream.setCutOff(cutOffValue);
                    contentAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Only an update for the stream being played changes playback; other streams just get
            // their list entry updated.
            if (!TextUtils.isEmpty(streamId) && streamId.equalsIgnoreCase(currentStreamId)) {
                cutOff = cutOffValue;
                // "1" reloads all qualities, but only if the error overlay is showing and
                // qualities exist; any other value shows the disconnected overlay.
                if ("1".equalsIgnoreCase(cutOffValue)) {
                    if (rl_live_error.getVisibility() == View.VISIBLE && !CollectionUtils.isEmpty(qualityList) && mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        releasePlayer();
                        mv.loadPlaybackQualities(qualityList, true, false, false);
                    }
                    return;
                }
                showStreamDisconnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IpTopBean getIpTopBean(SportsDateLiveActivity activity) {
        return activity.ipTopBean;
    }

    public static List getStreamList(SportsDateLiveActivity activity) {
        return activity.streamList;
    }

    public static String getPlayUrl(SportsDateLiveActivity activity) {
        return activity.lastPlayUrl;
    }

    /**
     * Sets isCurrentLive whatever the player state; resumePlayerForForeground reads this flag and
     * then clears it.
     */
    private void pausePlayerForBackground() {
        // The player call is skipped while playBlocked or isFollowed is set.
        if (mv != null && mv.isPlaying && !playBlocked && !isFollowed) {
            mv.resumeIfNeeded();
        }
        isCurrentLive = true;
    }

    private void reportPayDetail() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("直播间");
        paydetailBean.setLive_room_id(liveId);
        if (liveBean != null && liveBean.dt != null) {
            paydetailBean.setLive_room(liveBean.dt.getTitle());
        }
        if (!CollectionUtils.isEmpty(streamList)) {
            for (int i = 0; i < streamList.size(); i++) {
                if (streamList.get(i).isIsselect()) {
                    paydetailBean.setLive_scene(streamList.get(i).getTitle());
                    paydetailBean.setVideo_id(streamList.get(i).getId());
                    paydetailBean.setVideo_name(streamList.get(i).getTitle());
                    break;
                }
            }
        }
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }

    public static IpTopBean setIpTopBean(SportsDateLiveActivity activity, IpTopBean ipTopBean) {
        activity.ipTopBean = ipTopBean;
        return ipTopBean;
    }

    public static List setPaymentList(SportsDateLiveActivity activity, List paymentList) {
        activity.paymentList = paymentList;
        return paymentList;
    }

    public static String setStreamKey(SportsDateLiveActivity activity, String key) {
        activity.lastPlayUrl = key;
        return key;
    }

    private void resumePlayerForForeground() {
        // Pauses only when the flag set in pausePlayerForBackground is still on and hasQualities
        // is false.
        if (mv != null && mv.isPlaying && isCurrentLive && !hasQualities) {
            mv.pausePlayback();
        }
        isCurrentLive = false;
    }

    public static void runUpdateLiveMode(SportsDateLiveActivity activity, boolean enabled) {
        activity.updateLiveMode(enabled);
    }

    public static int setBufferedSeconds(SportsDateLiveActivity activity, int seconds) {
        activity.bufferedSeconds = seconds;
        return seconds;
    }

    public static void runResumePlayback(SportsDateLiveActivity activity) {
        activity.resumePlaybackIfAllowed();
    }

    private void resumePlaybackIfAllowed() {
        // Playback may restart only when the rights tip is hidden, no card check is pending,
        // cutOff is empty or not "0", qualities exist and the player is bound.
        if (rl_right_vip.getVisibility() != View.VISIBLE && !cardChecked
                && (TextUtils.isEmpty(cutOff) || !"0".equalsIgnoreCase(cutOff))
                && !CollectionUtils.isEmpty(qualityList) && mv != null) {
            rl_live_error.setVisibility(View.GONE);
            if (!playBlocked && !isFollowed) {
                // With hasQualities the player is rebuilt from the quality list; otherwise the
                // existing session is resumed.
                if (hasQualities) {
                    releasePlayer();
                    mv.loadPlaybackQualities(qualityList, true, false, false);
                } else {
                    mv.resumePlayback();
                }
            }
        }
    }

    private void dismissShoppingDialog() {
        // Cleared before the dismiss attempt so the flag resets even if dismissing throws.
        exitPending = false;
        try {
            // Dismisses only a dialog that is actually showing.
            if (shoppingDialog != null && shoppingDialog.getDialog() != null && shoppingDialog.getDialog().isShowing())
                shoppingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runScheduleReminder(SportsDateLiveActivity activity, int remindType) {
        activity.scheduleReminder(remindType);
    }

    public static int setBanSeconds(SportsDateLiveActivity activity, int seconds) {
        activity.banSeconds = seconds;
        return seconds;
    }

    public static CalendarHelper getDataManager(SportsDateLiveActivity activity) {
        return activity.dataManager;
    }

    /**
     * Removing the pending runnable stops a delayed hide from firing after the overlay was closed
     * here.
     */
    private void hideBanOverlay() {
        rl_ban.setVisibility(View.GONE);
        banHandler.removeCallbacks(banHideRunnable);
    }

    private void showChapterDialog() {
        // Opens only when the player has chapter points. The total duration is narrowed to int for
        // the dialog.
        if (mv != null && !CollectionUtils.isEmpty(mv.chapterPoints)) {
            ChapterSectionDialogFragment dialog = new ChapterSectionDialogFragment(mv, mv.chapterPoints, (int) mv.totalDuration);
            dialog.setOnSelectListener(new ChapterSectionDialogFragment.SectionSelectListener() {
                @Override
                public void onSectionSelected(long position) {
                    if (mv != null) {
                        mv.resumeFromPosition(position);
                    }
                }

                @Override
                public void onDismiss() {
                    // Closing the chapter dialog clears the login-pending flag.
                    setLoginPending(SportsDateLiveActivity.this, false);
                }
            });
            dialog.show(getSupportFragmentManager(), "chapter");
            // Set after show() so the flag is true only once the dialog was really requested.
            isChapterDialogShowing = true;
        }
    }

    public static boolean runInterceptForLogin(SportsDateLiveActivity activity, LoginDialogFragment.LoginResultListener listener) {
        return activity.interceptForLogin(listener);
    }

    public static String setPlayWs(SportsDateLiveActivity activity, String playWs) {
        activity.bannerText = playWs;
        return playWs;
    }

    public static String[] getCalendarPermissions(SportsDateLiveActivity activity) {
        return activity.calendarPermissions;
    }

    // Shows the input dialog across the full screen width with the keyboard open
    private void showInputDialog() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = inputDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        inputDialog.getWindow().setAttributes(attributes);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    public static void runSendDanmaku(SportsDateLiveActivity activity, String text) {
        activity.sendDanmaku(text);
    }

    public static void runRefreshStudio(SportsDateLiveActivity activity) {
        activity.refreshStudio();
    }

    public static LiveShareBean getShareBean(SportsDateLiveActivity activity) {
        return activity.shareBean;
    }

    private void hideRelieveBan() {
        rl_relieveban.setVisibility(View.GONE);
    }

    /**
     * isLiveErrorShown is reset before the null check, so it is cleared even when the views are
     * not bound.
     */
    private void showStreamDisconnected() {
        isLiveErrorShown = false;
        if (rl_live_error == null) return;
        // Full screen is left before the error overlay is shown, matching handlePaymentChoice.
        if (autoRotatePending) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }

        // Playback is paused on every call, even when the overlay is already visible.
        if (mv != null) {
            mv.pausePlayback();
        }

        // Fills the overlay only when it is hidden, so repeated disconnect events do not redo the
        // setup.
        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.VISIBLE);
            live_margin.setVisibility(View.VISIBLE);
            tv_live_refresh.setVisibility(View.VISIBLE);
            live_error_content.setVisibility(View.VISIBLE);
            live_error_content.setText("直播流已断开");
        }
    }
}
