package com.lanvezo.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.adapter.SpeakmoreTypeAdapter;
import com.lanvezo.app.dialogfragment.LiveGiftTwoDialogFragment;
import com.lanvezo.app.dialogfragment.LiveRaffleDialogFragmeng;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.SpeakMoreTypeBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.service.MyPortraitWsManager;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.view.AnimationGiftLayout;
import com.lanvezo.app.view.ClearScreen.ClearScreenLayout;
import com.lanvezo.app.view.ClearScreen.SlideDirection;
import com.lanvezo.app.view.GiftLayout;
import com.lanvezo.app.view.heartview.HeartFloatLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.common.lib.util.ActivityStack;
import app.common.lib.util.CollectionUtils;
import app.common.lib.util.PreferenceUtils;
import app.dlna.DlnaControlCenter;
import app.player.pip.PlayerManager;
import app.player.popup.VipChatPopup;
import app.util.CalendarHelper;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public static final int MAX_COUNT = 4;
    public GestureDetector gestureDetector;
    @BindView(R.id.iv_float)
    public ImageView iv_float;
    @BindView(R.id.rv_lwmore)
    public RecyclerView rv_lwmore;
    @BindView(R.id.lin_lwbmore)
    public LinearLayout lin_lwbmore;
    @BindView(R.id.iv_portrait_exit)
    public ImageView iv_portrait_exit;
    @BindView(R.id.iv_portrait_clear_close)
    public ImageView iv_portrait_clear_close;
    @BindView(R.id.clearrl)
    public RelativeLayout clearrl;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.clearSl)
    public ClearScreenLayout clearSl;
    @BindView(R.id.rv_lw)
    public RecyclerView rv_lw;
    public SpeakAdapter speakAdapter;
    public SpeakmoreTypeAdapter speakMoreAdapter;
    public int chatType;
    @BindView(R.id.heart)
    public HeartFloatLayout heart;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    public int liveRoomType;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public LiveMenudapter liveMenuAdapter;
    public LiveShareBean shareBean = new LiveShareBean();
    public BottomDialog bottomDialog;
    public LiveOutDialog liveOutDialog;
    public InputDialog chatPresenter;
    public CalendarHelper gestureHelper = new CalendarHelper();
    public boolean isLiveStarted;
    public boolean hasStarted = false;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public String roomStatus, flowId, liveId;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    public LiveGiftTwoDialogFragment giftDialogFragment;
    public LiveRaffleDialogFragmeng raffleDialogFragment;

    @BindView(R.id.protrait_top_view)
    public LivePortraitTopView portraitTopView;
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.gift_layout)
    public GiftLayout gift_layout;
    @BindView(R.id.animation_gift)
    public AnimationGiftLayout animation_gift;
    @BindView(R.id.iv_px)
    public ImageView iv_px;
    public boolean isPaused = false;
    public boolean isPaused2 = false;
    public int pageIndex2;
    public boolean isFullScreen = false;
    public boolean isTimerRunning = false;
    public boolean inBackground = false;
    public boolean exited = false;
    public boolean firstConnect = true;

    public boolean isBanRefreshed = false;

    @BindView(R.id.rl_live_login)
    public RelativeLayout programLoginTipView;
    @BindView(R.id.tv_change_player)
    public TextView tv_change_player;

    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.login_ll_back)
    public LinearLayout login_ll_back;
    @BindView(R.id.tv_portrait_ip_nickname)
    public TextView tv_portrait_ip_nickname;
    public boolean isBoardShowing = false;
    public List<LiveinteractionBean> interactionList2 = new ArrayList<>();
    public List<SpeakMoreTypeBean> speakMoreTypeList = new ArrayList<>();
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    public int liveMode = 1;
    public String announcementText = "";
    public VipChatPopup loadingDialog;
    public Handler handler = new Handler();
    public Handler backgroundHandler = new Handler();
    public Handler uiHandler2 = new Handler();
    public Handler heartbeatHandler = new Handler();
    public Handler countdownHandler = new Handler();
    public Handler bannerHandler = new Handler();
    public int currentTryTime;
    public int errorCount;
    public MyVipDialogFragment vipDialog;
    public Handler delayHandler2;
    public Runnable delayedTask;
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener;
    public Handler noticeHandler;
    public Runnable noticeRunnable;
    public Handler networkHandler;
    public Runnable headsetRunnable;
    public boolean stateFlag;
    public Handler taskHandler;
    public Runnable taskRunnable;
    public Runnable interactionRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_live);
        EventTracker.trackPageView(this, "竖屏直播间");
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardListener);

        // The empty-state layout fills the parent and covers the player underneath.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary));
        //设置选中
        tv_portrait_ip_nickname.setSelected(true);
        tv_portrait_ip_nickname.requestFocus();

        liveId = getIntent().getStringExtra("liveId");
        // The value defaults to 0 when the intent has no extra.
        chatType = getIntent().getIntExtra("jumptype", 0);
        DlnaControlCenter.getInstance().setEpisodeIndex(chatType);

        bottomDialog = new BottomDialog(this);
        liveOutDialog = new LiveOutDialog(this);
        initBeforeLoad();

        // When offline, the empty state is shown with its own back button. initAfterLoad and the
        // rest of setup still run in both cases.
        if (NetworkUtils.K()) {
            loadLiveInfo2();
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        }
        initAfterLoad();
        loadAdvertisement();
        tv_change_player.setText("公测播放器");
        setListenState(PreferenceUtils.getInstance().getBoolean("background_play"));
        heart.setSize(37, 37);
        heart.setResources(new int[]{
                R.drawable.pxiconone,
                R.drawable.pxicontwo,
                R.drawable.pxiconthree,
                R.drawable.pxiconfor,
                R.drawable.pxiconfive,
                R.drawable.pxiconsix,
        });
        portraitTopView.setPortraitLive(true);
        portraitBottomView.setPortraitLive(true);
        portraitBottomView.setVisibility(View.GONE);
        portraitTopView.setVisibility(View.GONE);

        clearSl.setSlideDirection(SlideDirection.RIGHT);
        clearSl.addClearView(clearrl);
        // The exit and close buttons are shown only when the screen is fully cleared. They are
        // hidden while sliding and after a restore.
        clearSl.setOnSlideListener(new ClearScreenLayout.OnSlideListener() {
            @Override
            public void onSliding() {
                iv_portrait_clear_close.setVisibility(View.GONE);
                iv_portrait_exit.setVisibility(View.GONE);
            }

            @Override
            public void onRestored() {
                iv_portrait_clear_close.setVisibility(View.GONE);
                iv_portrait_exit.setVisibility(View.GONE);

            }

            @Override
            public void onCleared() {
                iv_portrait_clear_close.setVisibility(View.VISIBLE);
                iv_portrait_exit.setVisibility(View.VISIBLE);
            }

        });

        rl_right_vip.setPortraitLive(true);
        rv_lw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        speakAdapter = new SpeakAdapter(interactionList2);
        speakAdapter.setOnSelectListener(new SpeakAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveinteractionBean item, int position) {
                try {
                    // At most one item stays selected. The tapped position toggles and every other
                    // item is cleared. Any exception is caught and printed, and the tap is
                    // dropped.
                    for (int i = 0; i < getInteractionList(PortraitLiveActivity.this).size(); i++) {
                        if (i == position) {
                            ((LiveinteractionBean) getInteractionList(PortraitLiveActivity.this).get(i)).setSmallSelect(!item.isSmallSelect());
                        } else {
                            ((LiveinteractionBean) getInteractionList(PortraitLiveActivity.this).get(i)).setSmallSelect(false);
                        }
                    }
                    getSpeakAdapter(PortraitLiveActivity.this).replaceData(getInteractionList(PortraitLiveActivity.this));
                    // The panel follows the new state of the tapped position. The bounds check
                    // skips it when the list is shorter than that position.
                    if(position<getInteractionList(PortraitLiveActivity.this).size()){
                        setInteractionVisible(((LiveinteractionBean) getInteractionList(PortraitLiveActivity.this).get(position)).isSmallSelect());
                    }
                    showInteraction(PortraitLiveActivity.this, item, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_lw.setAdapter(speakAdapter);
        speakAdapter.setNewData(interactionList2);
        ((DefaultItemAnimator) rv_lw.getItemAnimator()).setSupportsChangeAnimations(false);
        clearSl.setRv_lw(rv_lw);

        rv_lwmore.setLayoutManager(new LinearLayoutManager(this));
        speakMoreAdapter = new SpeakmoreTypeAdapter(speakMoreTypeList, this);
        speakMoreAdapter.setOnSelectListener(new SpeakmoreTypeAdapter.SpeakmoreTypeSelectListener() {
            @Override
            public void onSelect(LiveinteractionBean liveinteractionBean) {
                //让当前点击的效果选中，使其他的所有的都取消掉
                try {
                    // Items are matched by id, so a second item with the same id toggles too. A
                    // null id from the selected bean throws and is caught below.
                    for (int i = 0; i < getPendingInteractions(PortraitLiveActivity.this).size(); i++) {
                        if (liveinteractionBean.getId().equals(((LiveinteractionBean) getPendingInteractions(PortraitLiveActivity.this).get(i)).getId())) {
                            ((LiveinteractionBean) getPendingInteractions(PortraitLiveActivity.this).get(i)).setSelect(!liveinteractionBean.isSelect());
                        } else {
                            ((LiveinteractionBean) getPendingInteractions(PortraitLiveActivity.this).get(i)).setSelect(false);
                        }
                    }
                    //得到当前选中的状态
                    for (int j = 0; j < getPendingInteractions(PortraitLiveActivity.this).size(); j++) {
                        // Only the first item with the matching id decides whether the more panel
                        // is shown.
                        if (((LiveinteractionBean) getPendingInteractions(PortraitLiveActivity.this).get(j)).getId().equals(liveinteractionBean.getId())) {
                            if (((LiveinteractionBean) getPendingInteractions(PortraitLiveActivity.this).get(j)).isSelect()) {
                                lin_lwbmore.setVisibility(View.VISIBLE);
                            } else {
                                lin_lwbmore.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    resumeLive(PortraitLiveActivity.this);
                    showInteraction(PortraitLiveActivity.this, liveinteractionBean, false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_lwmore.setAdapter(speakMoreAdapter);
        ((DefaultItemAnimator) rv_lwmore.getItemAnimator()).setSupportsChangeAnimations(false);
        uiHandler2.post(interactionRunnable);
        gift_layout.setLiveType(true);

        PlayerManager.getInstance().setUrl("直播");
        PlayerManager.getInstance().setPortrait(true);
        // Entering the room closes an attached floating player, and onResume does the same again.
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }


        login_ll_back.setVisibility(View.GONE);

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                //执行长按事件的代码
                super.onLongPress(e);
                resetLiveState(PortraitLiveActivity.this);
            }
        });
        // Up and cancel hide the notice first. Every event then goes to the detector, whose long
        // press resets the live state.
        iv_px.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //手指抬起或者取消时执行的代码
                hideNotice();
            }
            return gestureDetector.onTouchEvent(event);
        });
        Glide.with(this)
                .asGif()
                .load(R.drawable.icon_point_float)
                .into(iv_float);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.v(getWindow());
        if (mv != null) {
            mv.onDestroy();
            mv.stopAndRelease();
            // Cleared after release so the null checks in onPause, onResume and onBackPressed skip
            // it from now on.
            mv = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. It is called only when both flags are set.
        if (headsetReceiver != null && hasStarted && isFullScreen) {
            unregisterReceiver(headsetReceiver);
        }
        // Unregistering is guarded by the registration check, so destroying the activity twice or
        // before registration does nothing.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);  //手机网络断开重新连接的回调，不需要的时候需要移除掉
        }

        // These handlers are all created on the main thread, so pending runnables would still run
        // after destroy. They are removed here one handler at a time.
        if (handler != null) {
            handler.removeCallbacks(lotteryCountdownRunnable);
        }
        if (uiHandler2 != null) {
            uiHandler2.removeCallbacks(scheduleRunnable);
            uiHandler2.removeCallbacks(refreshRunnable);
        }
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(tickRunnable);
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(commentRunnable);
        }
        if (delayHandler2 != null) {
            delayHandler2.removeCallbacks(delayedTask);
        }
        if (this.countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (noticeHandler != null) {
            noticeHandler.removeCallbacks(noticeRunnable);
        }
        if (networkHandler != null) {
            networkHandler.removeCallbacks(headsetRunnable);
        }
        if (gift_layout != null) {
            gift_layout.stopAll();
        }
        if (animation_gift != null) {
            animation_gift.setVisibility(View.GONE);
            animation_gift.stopAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // Once exited is set, pausing does nothing: inBackground stays false and the
            // keep-screen-on flag is left as is.
            if (exited) {
                return;
            }


            inBackground = true;
            // The screen may turn off while the activity is paused. onResume sets the flag again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (mv != null) {
                mv.onPause();
                Boolean b = PreferenceUtils.getInstance().getBoolean("background_play");
                // With background play on, the stream keeps playing while the activity is paused.
                // It is paused here only after playback has started.
                if (hasStarted && !b)
                    mv.pausePlayback();
                // A floating window is started only when background play is off, small-window play
                // is on, the overlay permission is granted, this activity is still the top of the
                // stack, playback is running and liveMode is 1. The 100 ms delay posts it after
                // onPause returns.
                if ((!b && BesApplication.getInstance().isSmallWindowPlay()) && Settings.canDrawOverlays(this) && ActivityStack.getTopActivity() instanceof PortraitLiveActivity && mv.isPlaying && liveMode == 1) {
                    backgroundHandler.postDelayed(backgroundPlayRunnable, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();

        }
        PlayerManager.getInstance().setPortrait(true);
        PreferenceUtils.getInstance().getBoolean("background_play");
        setListenState(PreferenceUtils.getInstance().getBoolean("background_play"));
        gestureHelper.setOnSelectListener(this);
        // A new input dialog and listener are created on every resume.
        chatPresenter = new InputDialog(this, R.style.InputDialog, "一起聊聊吧～");
        chatPresenter.setmOnTextSendListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isPaused) {
            loadLotteryActivity(flowId);
        }
        if (mv != null) {
            mv.onResume();
            // Playback resumes only when none of the hint, VIP, error or login overlays is
            // visible. If any of them is showing, playback is paused instead so it cannot run
            // behind the overlay.
            if (rl_hint.getVisibility() == View.GONE && rl_right_vip.getVisibility() == View.GONE && rl_live_error.getVisibility() == View.GONE && programLoginTipView.getVisibility() == View.GONE) {
                // Resuming applies only on a return from the background (inBackground is set in
                // onPause) and while the board is not showing.
                if (inBackground && rl_live_error.getVisibility() != View.VISIBLE && isBoardShowing == false) {
                    // After a pause, a non-empty quality list makes the stream stop and load again
                    // from those qualities. An empty list only resumes the current one.
                    if (isPaused) {
                        if (!CollectionUtils.isEmpty(qualityList)) {
                            stopVideo();
                            mv.loadPlayQualities(qualityList, true, isLiveStarted, false);
                        } else {
                            mv.resumePlayback2();
                        }
                    } else {
                        if (mv.isPlaying) {
                            mv.resumePlayback2();
                        }
                    }
                }
            } else {
                mv.pausePlayback();
            }

        }
        // Cleared after the checks above, so a later onResume with no onPause in between does not
        // resume playback again.
        inBackground = false;
        refreshComments();
    }

    @Override
    public void onBackPressed() {
        if (mv != null) {
            // Back leaves the room only when isLandscapeMode() returns true. Otherwise it only
            // calls exitFullScreen and the activity stays open.
            if (mv.isLandscapeMode()) {
                // The try-time dialog appears only when isPaused2 is set, the user is logged in
                // and currentTryTime is strictly between 0 and errorCount. For example, 2 of 5
                // shows it, while 0 or 5 leaves at once. onCancel11 leaves the room and onCancel2
                // stays.
                if (isPaused2 && currentTryTime > 0 && currentTryTime < errorCount && BesApplication.getInstance().isUserLogin()) {
                    bottomDialog.showTryTimeDialog(this, new BottomDialog.AdCallback() {
                        @Override
                        public void onCancel11() {
                            // The socket is left open while the floating player is attached.
                            if (!PlayerManager.getInstance().isAttached()) {
                                MyPortraitWsManager.getInstance().disconnect();
                            }
                            mv.releaseListeners();
                            if (gift_layout != null) {
                                gift_layout.stopAll();
                            }
                            if (animation_gift != null) {
                                animation_gift.setVisibility(View.GONE);
                                animation_gift.stopAnimation();
                                // Set to null so the null checks in onDestroy skip the view that
                                // was already stopped.
                                animation_gift = null;
                            }
                            resetPlayerTimers(PortraitLiveActivity.this);
                            finish();
                        }

                        @Override
                        public void onCancel2() {

                        }
                    });

                } else {
                    if (!PlayerManager.getInstance().isAttached()) {
                        MyPortraitWsManager.getInstance().disconnect();
                    }
                    mv.releaseListeners();
                    if (gift_layout != null) {
                        gift_layout.stopAll();
                    }
                    if (animation_gift != null) {
                        animation_gift.setVisibility(View.GONE);
                        animation_gift.stopAnimation();
                        animation_gift = null;
                    }
                    stopVideo();
                    finish();
                }
            } else {
                mv.exitFullScreen();
            }
        } else {
            // With no player view left, the socket is always disconnected, whether or not a
            // floating player is attached.
            MyPortraitWsManager.getInstance().disconnect();
            if (gift_layout != null) {
                gift_layout.stopAll();
            }
            if (animation_gift != null) {
                animation_gift.setVisibility(View.GONE);
                animation_gift.stopAnimation();
                animation_gift = null;
            }
            finish();
        }
    }

}
