package com.lanvezo.app.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.PortraitLiveCommentAdapter;
import com.lanvezo.app.dialogfragment.LiveChangeBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LiveGiftTwoDialogFragment;
import com.lanvezo.app.dialogfragment.LiveRaffleDialogFragmeng;
import com.lanvezo.app.dialogfragment.LiveStarBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.LiveMessageBean;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.media.MarqueeTextView;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.InputDialog;
import app.util.ToastUtil;

import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Members declared in the other parts of this class that this code calls:
// public static List getQualityList(PortraitLiveActivity activity)
// public static boolean isForeground(PortraitLiveActivity activity)
// public static void resetPlayerTimers(PortraitLiveActivity activity)
// public static boolean setFullscreenLocked(PortraitLiveActivity activity, boolean locked)
// public static void handleGiftResult(PortraitLiveActivity activity, GiftBean gift, int count, StarGroupBean group)
// private boolean showLoginIfNeeded(LoginDialogFragment.LoginResultListener listener)
// public static void handleLiveMessage(PortraitLiveActivity activity, LiveMessage message, String text)
// public static void goRecharge(PortraitLiveActivity activity, String text)
// public static void updateShowState(PortraitLiveActivity activity, boolean show)
// public static BottomDialog getBottomDialog(PortraitLiveActivity activity)
// private ShareData buildShareData()
// private YgshareBean buildShareBean()
// private void addParticipate()
// public static LiveStarBoardDialogFragment getStarBoardDialog(PortraitLiveActivity activity)
// public static LiveStarBoardDialogFragment setStarBoardDialog(PortraitLiveActivity activity, LiveStarBoardDialogFragment fragment)
// public static String getLiveName(PortraitLiveActivity activity)
// public static String getFanClubName(PortraitLiveActivity activity)
// public static String getPageTitle(PortraitLiveActivity activity)
// public static String setFlowId(PortraitLiveActivity activity, String boardOwner)
// public static String setFanClubName(PortraitLiveActivity activity, String fanClub)
// public static boolean setReplayMode(PortraitLiveActivity activity, boolean replay)
// public static void updateLiveData(PortraitLiveActivity activity, LiveDataBean bean, boolean flag)
// public void cancelUserLight()
public class PortraitLiveActivity extends BaseActivity implements CalendarHelper.CalendarCallback, InputDialog.TextSendListener {

    public static final int CODE_FOUR = 4;
    public static final int CODE_THREE = 3;

    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    @BindView(R.id.rv_lw)
    public RecyclerView rv_lw;
    @BindView(R.id.tv_board)
    public TextView tv_board;
    @BindView(R.id.tv_board_popularity)
    public MarqueeTextView tv_board_popularity;
    @BindView(R.id.tv_board_contribute)
    public MarqueeTextView tv_board_contribute;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.iv_shopping)
    public ImageView iv_shopping;
    @BindView(R.id.iv_raffle)
    public ImageView iv_raffle;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public ShoppingDialogFragment shoppingDialog;
    //抽奖弹框
    public LiveRaffleDialogFragmeng raffleDialog;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    @BindView(R.id.ll_board)
    public LinearLayout ll_board;

    public PortraitLiveCommentAdapter commentAdapter;
    public LiveMenudapter liveMenuAdapter;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public int selectedIndex;
    public int menuIndex;
    public int playIndex;
    public BottomDialog bottomDialog;
    public LiveChangeBoardDialogFragment changeBoardDialog;
    public LiveStarBoardDialogFragment starBoardDialog;
    public LiveGiftTwoDialogFragment giftDialog2;

    public String liveId;
    public String flowId;
    public String coverUrl;
    public String giftGroupId2;
    public String starName;
    public boolean isDialogShowing = false;
    public boolean isFirstLoad = true;
    public List<LiveadvertisementBean> advertisementBeans = new ArrayList<>();
    public boolean isPlaying = false;
    public boolean isResumed = false;
    public List<LiveStudioUserPenaltyDtoList> penaltyList = new ArrayList<>();
    public boolean isPenaltyShown = false;
    /**
     * Created with the activity, so it posts to the thread the activity was built on.
     */
    public Handler handler = new Handler();
    public List<Long> timeList = new ArrayList<>();
    public LiveMessage liveMessage;
    public boolean isCountdownActive;
    public Handler countdownHandler;
    public Runnable countdownRunnable;
    public long countdownTime;


    public void updateBoardVisibility(boolean showPopularity, boolean showContribute, boolean showBoard) {
        try {
            // All three flags false hides the whole row. Otherwise the row is shown and each child
            // follows its own flag. Any exception is only printed, leaving visibility as it was.
            if (!showPopularity && !showContribute && !showBoard) {
                // 如果所有变量都是false，则隐藏ll_board
                ll_board.setVisibility(View.GONE);
            } else {
                // 否则显示ll_board，并根据各个变量设置相应控件的可见性
                ll_board.setVisibility(View.VISIBLE);
                tv_board.setVisibility(showBoard ? View.VISIBLE : View.GONE);
                tv_board_popularity.setVisibility(showPopularity ? View.VISIBLE : View.GONE);
                tv_board_contribute.setVisibility(showContribute ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfirm() {
        // Confirming the calendar callback registers participation.
        addParticipate();
    }

    public String changeBoardTitle="";
    public String announcementText="";
    public boolean isLotteryRunning = false;



    /**
     * Dismisses only a dialog that exists and is showing. The showing flag is cleared regardless.
     */
    public void dismissStarBoardDialog() {
        isDialogShowing = false;
        try {
            if (starBoardDialog != null) {
                if (starBoardDialog.getDialog() != null && starBoardDialog.getDialog().isShowing()) {
                    starBoardDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void dismissChangeBoardDialog() {
        isDialogShowing = false;
        try {
            if (changeBoardDialog != null) {
                if (changeBoardDialog.getDialog() != null && changeBoardDialog.getDialog().isShowing()) {
                    changeBoardDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //送礼弹框
    public void dismissGiftDialog() {
        // The flag is cleared before the try, so it resets even when the dialog was never created
        // or dismiss throws.
        isDialogShowing = false;
        try {
            if (giftDialog2 != null) {
                if (giftDialog2.getDialog() != null && giftDialog2.getDialog().isShowing()) {
                    giftDialog2.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 评论列表是否还能向下滚动
    public boolean canScrollCommentsDown() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_lw.getLayoutManager();
        RecyclerView.Adapter adapter = rv_lw.getAdapter();
        // Null layout manager or adapter counts as "cannot scroll". Example: 10 items with index 7
        // the last fully visible gives 7 < 9, so true. With an empty list both sides are -1, so
        // false.
        return layoutManager != null && adapter != null && layoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1;
    }

    public void dismissRaffleDialog() {
        isDialogShowing = false;
        try {
            if (raffleDialog != null) {
                if (raffleDialog.getDialog() != null && raffleDialog.getDialog().isShowing()) {
                    raffleDialog.dismiss();
                }
            }


            // The raffle icon is reset even when no raffle dialog was showing. A failure here is
            // only logged.
            iv_raffle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_choujiang_time));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LiveShareBean shareBean=new LiveShareBean();
    public void shareLive() {
        // Sharing does nothing until share data with a body has been loaded.
        if(shareBean==null||shareBean.dt==null)return;
        ShareData shareData = buildShareData();
        bottomDialog.showShareDialog(this, buildShareBean(),
                shareData, new PortraitLiveShareListener(this, shareData));
        // Set after showShareDialog returns, so an exception there leaves the flag false.
        isDialogShowing = true;
    }

    public void showBoardDialog() {
        // When the bottom dialog takes over, neither login nor any board dialog is shown.
        if(AppUtils.showBottomDialogIfEnabled(this))return;

        // When this returns true, a login dialog is shown and this call ends there. The board flow
        // does not resume after login; the listener only restores playback or refreshes the show
        // state.
        if(showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                // Runs whenever the login dialog closes. While the VIP tip is visible the player
                // is left alone. Otherwise, if qualities are known, the error view is hidden.
                // Playback is then reloaded from scratch in the foreground and merely resumed in
                // the background.
                setFullscreenLocked(PortraitLiveActivity.this, false);
                if(rl_right_vip.getVisibility()==View.VISIBLE){
                    return;
                }
                if(!CollectionUtils.isEmpty(getQualityList(PortraitLiveActivity.this))&&mv!=null){
                    rl_live_error.setVisibility(View.GONE);
                    if(isForeground(PortraitLiveActivity.this)){
                        resetPlayerTimers(PortraitLiveActivity.this);
                        mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                    }else{
                        mv.resumePlayback();
                    }

                }
            }

            @Override
            public void onSuccess() {
                  // Only refreshes the show state when the VIP tip is still up after a successful
                  // login.
                  if(rl_right_vip.getVisibility()==View.VISIBLE){
                      updateShowState(PortraitLiveActivity.this, true);
                  }

            }
        })){

        }else{
            isDialogShowing = true;
            // With a lottery running and a cover URL, the user first chooses whether to change
            // board. Confirming opens the star picker and declining cancels the light. Without a
            // cover URL the light is cancelled directly.
            if (isLotteryRunning) {
                if (!TextUtils.isEmpty(coverUrl)) {
                   changeBoardDialog = new LiveChangeBoardDialogFragment(changeBoardTitle,announcementText);
                    changeBoardDialog.setOnSelectListener(new LiveChangeBoardDialogFragment.OnBoardSelectListener() {
                        @Override
                        public void onConfirm(boolean isChange) {
                            if (isChange) {
                                setStarBoardDialog(PortraitLiveActivity.this, new LiveStarBoardDialogFragment(getLiveName(PortraitLiveActivity.this),getFanClubName(PortraitLiveActivity.this),getPageTitle(PortraitLiveActivity.this)));
                                getStarBoardDialog(PortraitLiveActivity.this).setOnSelectListener(new LiveStarBoardDialogFragment.StarSelectListener() {
                                    @Override
                                    public void onGive(String playCode,String playName) {
                                        sendBoardLight(playCode,playName);
                                    }
                                    @Override
                                    public void onCancel() {
                                        dismissStarBoardDialog();
                                    }
                                });
                                getStarBoardDialog(PortraitLiveActivity.this).show(getSupportFragmentManager(), "board_star");
                            }else
                            {
                                cancelUserLight();
                            }
                            // Runs for both answers. It also clears isDialogShowing, even when the
                            // star picker was just shown.
                            dismissChangeBoardDialog();
                        }

                        @Override
                        public void onClose() {
                            dismissChangeBoardDialog();
                        }
                    });
                    changeBoardDialog.show(getSupportFragmentManager(), "board_change");
                } else {
                    cancelUserLight();
                }
            } else {
                // With no lottery running, a cover URL opens the star picker. Without one, the
                // light goes straight to the host with empty code and name.
                if (!TextUtils.isEmpty(coverUrl)) {
                  starBoardDialog = new LiveStarBoardDialogFragment(coverUrl,"","");
                    starBoardDialog.setOnSelectListener(new LiveStarBoardDialogFragment.StarSelectListener() {
                        @Override
                        public void onGive(String playCode,String playName) {
                            sendBoardLight(playCode,playName);
                        }
                        @Override
                        public void onCancel() {
                            dismissStarBoardDialog();
                        }
                    });
                    starBoardDialog.show(getSupportFragmentManager(), "board_star");
                } else {
                    sendBoardLight("","");
                }

            }
        }

    }

    public void sendBoardLight(String playCode,String playName) {
        // Returns silently when logged out, with no request and no toast.
        if (!BesApplication.getInstance().isUserLogin()) return;
        Map<String, Object> l = new HashMap<>();
        // liveId is sent only when non-empty, but flowId is always put, even when null.
        if (!TextUtils.isEmpty(liveId)) {
            l.put("liveId", liveId);
        }
        l.put("flowId", flowId);
        // An empty playCode or playName leaves the key out, and the request then stands for the
        // host.
        if(!TextUtils.isEmpty(playCode)){
            l.put("starId", playCode);
        }
        if(!TextUtils.isEmpty(playName)){
            l.put("starName", playName);
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/liveData/addUserLight",
                l, new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showSmallToast("添加灯牌失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mv != null) {
                            // Label is "zb-主播" for the host, else code and name joined, e.g. "s12"
                            // and "Name" give "s12-Name".
                            mv.reportInteract("佩戴灯牌", TextUtils.isEmpty(playCode)?"zb-主播":(playCode+"-"+playName));
                        }
                        dismissStarBoardDialog();
                        // With a live name, an empty playCode switches replay mode off and shows
                        // the unselected icon. A star switches it on, stores the code as fan club
                        // name and the name as flow id, and posts a message.
                        if (!TextUtils.isEmpty(getLiveName(PortraitLiveActivity.this))) {
                            if (TextUtils.isEmpty(playCode)) {
                                setReplayMode(PortraitLiveActivity.this, false);

                                tv_board.setBackground(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_board_unselect));
                            } else {
                                setReplayMode(PortraitLiveActivity.this, true);

                                tv_board.setBackground(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_board_select));

                                setFanClubName(PortraitLiveActivity.this, playCode);
                                setFlowId(PortraitLiveActivity.this, playName);
                                LiveDataBean l = new LiveDataBean();
                                l.setMsg("你已经为"+playName+"挂起了灯牌");
                                l.setStarName(playName);
                                updateLiveData(PortraitLiveActivity.this, l,true);
                            }

                        } else {
                            // Without a live name every success is treated as a host light:
                            // selected icon and flow id "主播".
                            setReplayMode(PortraitLiveActivity.this, true);

                            tv_board.setBackground(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_board_select));
                            LiveDataBean l = new LiveDataBean();
                            l.setMsg("你已经为主播挂起了灯牌");
                            setFlowId(PortraitLiveActivity.this, "主播");
                            l.setStarName("主播");
                            updateLiveData(PortraitLiveActivity.this, l,true);
                        }

                    }
                });
    }

    public void openGiftDialog() {
        if(AppUtils.showBottomDialogIfEnabled(this))return;
        // The gift panel cannot open until a gift group id is known.
        if(TextUtils.isEmpty(giftGroupId2)) return;
        if(mv!=null){
            // The click is reported before the login check, so it is counted even when only the
            // login dialog appears.
            mv.reportInteract("内容点击", "礼物");
        }

        if(showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setFullscreenLocked(PortraitLiveActivity.this, false);
                if(rl_right_vip.getVisibility()==View.VISIBLE){
                    return;
                }
                if(!CollectionUtils.isEmpty(getQualityList(PortraitLiveActivity.this))&&mv!=null){
                    rl_live_error.setVisibility(View.GONE);
                    if(isForeground(PortraitLiveActivity.this)){
                        resetPlayerTimers(PortraitLiveActivity.this);
                        mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                    }else{
                        mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if(rl_right_vip.getVisibility()==View.VISIBLE){
                    updateShowState(PortraitLiveActivity.this, true);

                }
            }
        })){

        }else {
            isDialogShowing = true;

            giftDialog2 = new LiveGiftTwoDialogFragment(coverUrl, giftGroupId2);
            giftDialog2.setOnSelectListener(new LiveGiftTwoDialogFragment.GiftDialogListener() {
                @Override
                public void onGive(GiftBean data, int number,StarGroupBean starGroupBean,int modelId) {
                       // The gift panel closes before the confirmation shows. handleGiftResult
                       // runs only on accept; cancel drops the gift.
                       dismissGiftDialog();
                         getBottomDialog(PortraitLiveActivity.this).showGiveDialog(PortraitLiveActivity.this, starGroupBean,number,modelId, data.isPoint(), new BottomDialog.AcceptCancelListener() {
                             @Override
                             public void onAccept() {
                                         handleGiftResult(PortraitLiveActivity.this, data,number,starGroupBean );
                             }
                             @Override
                             public void onCancel() {


                             }
                         });
                }
                @Override
                public void onPay(boolean isFirstTopUp ) {
                    dismissGiftDialog();
                    // A first top-up goes to the points centre; otherwise recharge opens with "0".
                    if(isFirstTopUp){
                        PointsCentreActivity.start(PortraitLiveActivity.this);
                    }else {
                        goRecharge(PortraitLiveActivity.this, "0");
                    }

                }
                @Override
                public void onClose() {
                    dismissGiftDialog();
                }
            });
            giftDialog2.show(getSupportFragmentManager(), "lwcj");
       }

    }

    /**
     * Fetches whether the shopping cart shows and the pushed message for a stream.
     */
    public void loadPenaltyMessageInfo(String streamId) {
        Map<String, Object> l = new HashMap<>();
        // studioId is added only when liveId is non-empty; streamId is always sent.
        if (!TextUtils.isEmpty(liveId)) {
            l.put("studioId", liveId);
        }
        l.put("streamId", streamId);
        ApiRequest.postJsonFiltered(false, "https://cms-ff.bestv.cn/liveRoom/studio/penalty/msg/info",
                l, new ApiCallback() {
                    // Failures are ignored, so the shopping icon keeps its previous visibility.
                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        Entity response = LiveMessageBean.parse(s);
                        if (response != null && response.dt != null) {
                            // 处理是否展示小黄车
                            iv_shopping.setVisibility(((LiveMessageBean) response.dt).isDisplayCar() ? View.VISIBLE : View.GONE);

                            // The current flowId is passed along with the pushed message.
                            handleLiveMessage(PortraitLiveActivity.this, ((LiveMessageBean) response.dt).getMessagePushAppDto(), PortraitLiveActivity.this.flowId);
                        }

                    }
                });
    }

}
