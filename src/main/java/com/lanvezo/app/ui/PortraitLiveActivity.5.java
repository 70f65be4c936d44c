package com.lanvezo.app.ui;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.dialogfragment.ContributeRankDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.PopularityRankDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.service.MyPortraitWsManager;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyLinearLayout;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;

import player.callback.LiveStreamView;
import app.player.pip.PipManager;
import app.player.pip.PlayerCallback;
import app.util.InputDialog;
import app.util.DurationFormat;
import app.util.CastManager;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.DeviceInfoUtils;
import common.util.AppContext;
import common.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏播放
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public static final int TYPE_FOUR = 4;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TWO = 2;
    /**
     * Delay in milliseconds, 10 s, before the socket check runs.
     */
    public static final long SOCKET_CHECK_DELAY = 10000L;
    public String liveId;
    public int chatType;
    public SportLiveDialogFragment sportLiveDialogFragment;
    public boolean isStopped;
    public boolean isFullMode;
    public String flowId;
    public PopularityRankDialogFragment popularityRankDialogFragment;
    public ContributeRankDialogFragment contributeRankDialogFragment;
    public LiveMenudapter menuAdapter;

    @BindView(R.id.iv_lwbbg)
    public ImageView iv_lwbbg;

    @BindView(R.id.iv_lwbmorebg)
    public ImageView iv_lwbmorebg;

    public String errorText;

    @BindView(R.id.lin_lwbbg)
    public MyLinearLayout lin_lwbbg;

    @BindView(R.id.lin_lwbmorebg)
    public MyLinearLayout lin_lwbmorebg;

    public boolean needRefresh;

    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;

    public int selectedPosition;
    public MyVipSingleDialogFragment vipSingleDialogFragment;

    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;

    @BindView(R.id.tv_b_lwcontent)
    public TextView tv_b_lwcontent;

    @BindView(R.id.tv_b_lwcontentmore)
    public TextView tv_b_lwcontentmore;

    @BindView(R.id.tv_b_lwname)
    public TextView tv_b_lwname;

    @BindView(R.id.tv_b_lwnamemore)
    public TextView tv_b_lwnamemore;

    @BindView(R.id.tv_b_lwtime)
    public TextView tv_b_lwtime;

    @BindView(R.id.tv_b_lwtimemore)
    public TextView tv_b_lwtimemore;

    @BindView(R.id.v_lwbmoretop)
    public View v_lwbmoretop;

    @BindView(R.id.v_lwbtop)
    public View v_lwbtop;

    public boolean isVipShown;
    public boolean isFirst = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean canShow = true;
    public boolean isLoaded = false;
    public boolean isLocked = false;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public LiveShareBean shareBean = new LiveShareBean();
    public boolean isLiving = false;
    public boolean isPaused = false;
    public boolean isFullScreen = false;
    /**
     * Starts at 1 and is replaced only by socket messages for this live id.
     */
    public int enableComment = 1;
    public boolean isExited = false;
    /**
     * Paging starts at 1, not 0.
     */
    public int pageIndex = 1;
    /**
     * Stays 0 until playback has started; onError relies on this to decide whether to retry.
     */
    public long playStartTime = 0L;
    public long playDuration = 0L;
    public Handler socketHandler;
    public Runnable socketRunnable;
    public boolean isConnected;
    public long lastUpdateTime;
    public boolean isHandled;
    public Handler refreshHandler;
    public Runnable refreshRunnable;
    public List<LiveinteractionBean> interactionList;

    @SuppressLint("SetTextI18n")
    private void applyLevelStyle(LiveinteractionBean itemData, boolean isShow, boolean type) {
        try {
            switch (itemData.getLevelType()) {
                case 1:
                    tv_b_lwname.setTextColor(Color.parseColor("#32BE3C"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#32BE3C"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#102E11"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#102E11"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#E9F4EA")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#E9F4EA")).i0();
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;

                case 2:
                    tv_b_lwname.setTextColor(Color.parseColor("#2ACFD3"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#2ACFD3"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#163737"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#163737"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#E7F5F5")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#E7F5F5")).i0();
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;

                case 3:
                    tv_b_lwname.setTextColor(Color.parseColor("#429AFF"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#429AFF"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#142233"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#142233"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#E9F1F9")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#E9F1F9")).i0();
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;

                case 4:
                    tv_b_lwname.setTextColor(Color.parseColor("#896DFF"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#896DFF"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#221333"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#221333"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#F5ECFF")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#F5ECFF")).i0();
                    // Levels 4 to 7 show a top frame image and top view. Levels 1 to 3 and the
                    // default only hide those views and leave the last frame image set.
                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangfor);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangfor);

                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;

                case 5:
                    tv_b_lwname.setTextColor(Color.parseColor("#FA23AC"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#FA23AC"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#32132F"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#32132F"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#FFE8FD")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#FFE8FD")).i0();
                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangthree);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangthree);

                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;

                case 6:
                    tv_b_lwname.setTextColor(Color.parseColor("#ED0022"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#ED0022"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#341214"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#341214"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#FFEEEF")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#FFEEEF")).i0();

                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangtwo);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangtwo);

                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;

                case 7:
                    tv_b_lwname.setTextColor(Color.parseColor("#FF7729"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#FF7729"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#3A2316"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#3A2316"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#FFF7EE")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#FFF7EE")).i0();

                    iv_lwbbg.setImageResource(R.mipmap.zdtopkuangone);
                    iv_lwbmorebg.setImageResource(R.mipmap.zdtopkuangone);

                    v_lwbtop.setVisibility(View.VISIBLE);
                    v_lwbmoretop.setVisibility(View.VISIBLE);
                    break;

                default:
                    tv_b_lwname.setTextColor(Color.parseColor("#32BE3C"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#32BE3C"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#102E11"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#102E11"));
                    lin_lwbbg.getViewHelper().h1(Color.parseColor("#E9F4EA")).i0();
                    lin_lwbmorebg.getViewHelper().h1(Color.parseColor("#E9F4EA")).i0();
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;
            }

            if (isShow){
                // String concatenation turns a null nickname or comment into the text "null"
                // instead of throwing.
                tv_b_lwname.setText(""+itemData.getNickname());
                // Show time is in milliseconds and is cut to whole seconds by the int cast, so
                // 65999 ms becomes 65 s.
                tv_b_lwtime.setText(""+DurationFormat.formatDurationInt((int) (itemData.getShowtime()/1000f)));
                tv_b_lwcontent.setText(""+itemData.getComments());
                // When type is true, the content view is scrolled back to the top, so a new entry
                // does not open part way down.
                if (type) {
                    tv_b_lwcontent.scrollTo(0, 0);
                }
            }else{
                tv_b_lwnamemore.setText(""+itemData.getNickname());
                tv_b_lwtimemore.setText(""+DurationFormat.formatDurationInt((int) (itemData.getShowtime()/1000f)));
                tv_b_lwcontentmore.setText(""+itemData.getComments());
                if (type) {
                    tv_b_lwcontentmore.scrollTo(0, 0);
                }
            }
        } catch (Exception e) {
            // Any failure while styling is logged and the rest of the entry is left as it was.
            e.printStackTrace();
        }
    }

    public static void callUpdatePlayState(PortraitLiveActivity activity, boolean value) {
        activity.updatePlayState(value);
    }

    public static Handler getMainHandler(PortraitLiveActivity activity) {
        return activity.mainHandler;
    }

    /**
     * These static accessors return the value they set, like an assignment expression, so inner
     * classes can set and test the flag in one call.
     */
    public static boolean setNeedRefresh(PortraitLiveActivity activity, boolean value) {
        activity.needRefresh = value;
        return value;
    }

    public static void callShowTip(PortraitLiveActivity activity, String text) {
        activity.showTip(text);
    }

    private void setupFloatWindow() {
        PipManager.getInstance().bind(mv.playerView, new PlayerCallback() {
            @Override
            public void onClose() {
                PipManager.getInstance().dismiss();
            }

            @Override
            public void onBackToLive() {
                // Reopening the room waits for the access grant; if access is refused, nothing
                // happens.
                AppUtils.requestAccess(AppContext.getCurrent(), new AppUtils.AccessCallback() {
                    @Override
                    public void onGranted() {
                        PortraitLiveActivity.start(AppContext.getCurrent(), PortraitLiveActivity.this.liveId, 28);
                    }
                });
            }

            @Override
            public void onReset() {
                // The socket is disconnected before the player is torn down. The player field is
                // then nulled, so later callbacks must check it for null.
                MyPortraitWsManager.getInstance().disconnect();
                BestvBaseVideoPlayControl player = PortraitLiveActivity.this.mv;
                if (player != null) {
                    player.onDestroy();
                    PortraitLiveActivity.this.mv.releasePlayer();
                    PortraitLiveActivity.this.mv = null;
                }
            }
        });
    }

    private void updateEnableComment(LivescoketBean bean) {
        String studioId = bean.getData().getStudioId();
        // Socket messages for other studios are ignored. An empty studio id never matches, and
        // case is not significant in the match.
        if (!TextUtils.isEmpty(studioId) && studioId.equalsIgnoreCase(liveId)) {
            enableComment = bean.getData().getEnableComment();
        }
    }

    public static boolean getLiving(PortraitLiveActivity activity) {
        return activity.isLiving;
    }

    public static void callConnectSocket(PortraitLiveActivity activity) {
        activity.connectSocket();
    }

    public static int getPageIndex(PortraitLiveActivity activity) {
        return activity.pageIndex;
    }

    public static boolean setLocked(PortraitLiveActivity activity, boolean value) {
        activity.isLocked = value;
        return value;
    }

    private void initPlayListener() {
        try {
            LiveStreamView listener = new LiveStreamView() {
                @Override
                public void onMore() {
                    PortraitLiveActivity.callShowMore(PortraitLiveActivity.this);
                }

                @Override
                public void onEnterFull() {
                    PortraitLiveActivity.this.isFullMode = true;
                }

                @Override
                public void onStreamSwitch(LiveStudioStreamRelVoList list, int index) {
                    PortraitLiveActivity.switchStream(PortraitLiveActivity.this, list, index);
                }

                @Override
                public void onPlayStart() {
                    try {
                        // An open bottom dialog is closed on play start only when auto-close is
                        // set; otherwise it stays over the player.
                        if (PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this) != null
                                && PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this).dialog != null
                                && PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this).dialog.isShowing()
                                && PortraitLiveActivity.isDialogAutoClose(PortraitLiveActivity.this)) {
                            PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this).dialog.dismiss();
                        }
                        PortraitLiveActivity.this.errorText = "";
                        PortraitLiveActivity.resetPlayState(PortraitLiveActivity.this);
                        // Clearing the retry count on every successful start gives each later
                        // failure a fresh budget of two retries.
                        PortraitLiveActivity.setRetryCount(PortraitLiveActivity.this, 0);
                        PortraitLiveActivity.hideTips(PortraitLiveActivity.this);
                        PortraitLiveActivity.refreshViews(PortraitLiveActivity.this);
                        PortraitLiveActivity.this.rl_live_error.setVisibility(View.GONE);
                        PortraitLiveActivity.setPlayStarted(PortraitLiveActivity.this, true);
                        if (CastManager.getInstance().getPlayingInfo() != null) {
                            // The open-card dialog appears only when the cast title matches this
                            // flow; the player is paused under it.
                            if (PortraitLiveActivity.this.flowId.equalsIgnoreCase(CastManager.getInstance().getPlayingInfo().getPlayingTitleId())) {
                                PortraitLiveActivity.setDialogShowing(PortraitLiveActivity.this, true);
                                PortraitLiveActivity.setBottomDialog(PortraitLiveActivity.this,
                                        new BottomDialog(PortraitLiveActivity.this));
                                PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this)
                                        .showOpenCardDialog(PortraitLiveActivity.this, CastManager.getInstance().getPlayingInfo(),
                                        PortraitLiveActivity.this.getSupportFragmentManager(), "\u76f4\u64ad\u95f4",
                                        PortraitLiveActivity.class.getName(), new BottomDialog.CloseListener() {
                                    @Override
                                    public void onClose() {
                                        // On close, a live room rebuilds the player from the
                                        // stream list, because a paused live stream would lag
                                        // behind. Otherwise playback just resumes from where it
                                        // was paused.
                                        if (PortraitLiveActivity.getLiving(PortraitLiveActivity.this)) {
                                            PortraitLiveActivity.resetPlayer(PortraitLiveActivity.this);
                                            PortraitLiveActivity activity = PortraitLiveActivity.this;
                                            activity.mv.playStreams(PortraitLiveActivity.getStreamList(activity), true, false, false);
                                        } else {
                                            PortraitLiveActivity.this.mv.resume();
                                        }
                                    }
                                });
                                PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this).dialog
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        PortraitLiveActivity.setDialogShowing(PortraitLiveActivity.this, false);
                                    }
                                });
                                PortraitLiveActivity.this.mv.pause();
                            }
                            // The playing info is cleared whether or not it matched, so the dialog
                            // shows at most once per cast item.
                            CastManager.getInstance().setPlayingInfo(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    try {
                        // A play start time of 0 means playback never began, so errors before the
                        // first start go straight to the error view without any retry.
                        long startTime = PortraitLiveActivity.this.playStartTime;
                        boolean offline = false;
                        // Retry up to twice while the live is on, otherwise show the error view
                        if (startTime > 0L && PortraitLiveActivity.getLiving(PortraitLiveActivity.this)
                                && PortraitLiveActivity.getRetryCount(PortraitLiveActivity.this) < 2) {
                            // The count is bumped before replaying, so with the limit of 2 the
                            // third error in a row falls through to the error view.
                            PortraitLiveActivity.incrementRetryCount(PortraitLiveActivity.this);
                            PortraitLiveActivity.resetPlayer(PortraitLiveActivity.this);
                            PortraitLiveActivity.this.mv.playStreams(PortraitLiveActivity.getStreamList(PortraitLiveActivity.this), true,
                                    false, false);
                        } else if (PortraitLiveActivity.this.rl_live_error.getVisibility() == View.GONE) {
                            // Reached after retries run out, or with no start time, or when not
                            // live. It shows the error view only while that view is hidden, so
                            // repeated errors do not re-show it. Since offline is never set to
                            // true, the first argument is simply the negation of NetworkUtils.K().
                            PortraitLiveActivity.showErrorView(PortraitLiveActivity.this, !NetworkUtils.K() ? true : offline, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onExitFull() {
                    PortraitLiveActivity.this.isFullMode = false;
                }

                @Override
                public void onBack() {
                    PortraitLiveActivity.this.onBackPressed();
                }

                @Override
                public void onComplete() {
                    PortraitLiveActivity activity = PortraitLiveActivity.this;
                    // The player may already be null after the floating window's onReset, so it is
                    // checked first.
                    if (activity.mv != null) {
                        PortraitLiveActivity.resetPlayer(activity);
                        // With an empty stream list the player is reset but nothing is replayed. A
                        // restart keeps the current full-screen mode.
                        if (!ListUtils.isEmpty(PortraitLiveActivity.getStreamList(PortraitLiveActivity.this))) {
                            PortraitLiveActivity current = PortraitLiveActivity.this;
                            current.mv.playStreams(PortraitLiveActivity.getStreamList(current), true, PortraitLiveActivity.this.isFullMode,
                                    false);
                        }
                    }
                }

                @Override
                public void onPrepare() {}

                @Override
                public void onLoading(boolean loading) {}

                @Override
                public void onProgress(int position, double percent) {}

                @Override
                public void onScreenChange(boolean first, boolean second) {}

                @Override
                public void onRelease() {}

                @Override
                public void onStart() {}

                @Override
                public void onStop() {}
            };
            // The whole listener setup catches Throwable, so a failure here leaves the activity
            // running with no play listener attached.
            mv.setPlayListener(listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean setConnected(PortraitLiveActivity activity, boolean value) {
        activity.isConnected = value;
        return value;
    }

    public static void callShowMore(PortraitLiveActivity activity) {
        activity.showMore();
    }

    public static int setPageIndex(PortraitLiveActivity activity, int value) {
        activity.pageIndex = value;
        return value;
    }

    public static boolean setFullScreen(PortraitLiveActivity activity, boolean value) {
        activity.isFullScreen = value;
        return value;
    }

    private void connectSocket() {
        // A socket is never opened without a live id or after exit.
        if (!TextUtils.isEmpty(liveId) && !isExited) {
            String udid;
            try {
                udid = DeviceInfoUtils.getUdid(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                // If the device id cannot be read, the URL carries an empty udid rather than
                // failing to connect.
                udid = "";
            }
            // The live id is sent three times, as groupId, activityType and liveId.
            String url = "wss://chatroom.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getUserId()
                    + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + udid + "&flowId=" + flowId;
            Log.e("ws", "" + url);
            MyPortraitWsManager.getInstance().init(this, url.trim());
            // The check runs 10000 ms (10 s) after init; this equals SOCKET_CHECK_DELAY.
            socketHandler.postDelayed(socketRunnable, 10000L);
        }
    }

    public static boolean setLiving(PortraitLiveActivity activity, boolean value) {
        activity.isLiving = value;
        return value;
    }

    public static void callReloadData(PortraitLiveActivity activity) {
        activity.reloadData();
    }

    public static Runnable getHideRunnable(PortraitLiveActivity activity) {
        return activity.hideRunnable;
    }

    public static boolean getStopped(PortraitLiveActivity activity) {
        return activity.isStopped;
    }
}
