package com.lanvezo.app.ui;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.PortraitLiveCommentAdapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.dialogfragment.LiveRaffleDialogFragmeng;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.StarBoardBean;
import com.lanvezo.app.model.livebean.BoardStatusBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.AnimationGiftLayout;
import com.blankj.utilcode.util.NetworkUtils;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.ResultData;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.common.CollectionUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CalendarHelper;
import app.util.CastManager;
import app.util.DialogUtils;
import app.util.InputDialog;
import app.util.TimeUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Portrait live room screen. It gates commenting, raffles and pinned comments behind network, ban,
 * live-state and login checks, and mirrors the server's per-room feature switches onto the toolbar
 * icons.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public static final int MODE_FOUR = 4;
    public static final int MODE_THREE = 3;
    public String liveId;
    public int pageIndex;
    public int playIndex;
    public boolean isLiveStarted;
    public PortraitLiveCommentAdapter commentAdapter;
    public String flowId;
    public int commentInterval;
    public LiveRaffleDialogFragmeng raffleDialog;
    public boolean isTakePart;
    @BindView(R.id.animation_gift)
    public AnimationGiftLayout animation_gift;
    public String payCommentGroupId;
    public SpeakAdapter speakAdapter;
    public LiveMessageRecyclerHelper messageRecyclerHelper;
    public LiveMenudapter menuAdapter;
    public int selectedPosition;
    @BindView(R.id.iv_chart)
    public ImageView iv_chart;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.iv_lwtopbg)
    public ImageView iv_lwtopbg;
    @BindView(R.id.iv_px)
    public ImageView iv_px;
    @BindView(R.id.iv_raffle)
    public ImageView iv_raffle;
    @BindView(R.id.iv_tucao)
    public ImageView iv_tucao;
    public String liveTitle;
    @BindView(R.id.lin_lwb)
    public LinearLayout lin_lwb;
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    public int pageIndex2;
    public MyVipSingleDialogFragment vipSingleDialog;
    public boolean hdEnabled;
    public String liveLink;
    public String lastPlayUrl;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    public int bannerIndex;
    @BindView(R.id.tv_board)
    public TextView tv_board;
    public BottomDialog bottomDialog;
    public LiveMessage liveMessage;
    public LiveDataBean liveData;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    public boolean isDialogShowing = false;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public boolean isLive = false;
    public boolean replayed = false;
    public int commentMode = 1;
    public boolean isCountdownActive = false;
    public List<LiveinteractionBean> interactionList = new ArrayList<>();
    public Handler handler = new Handler();
    public boolean canConnectSocket = true;
    public List<Long> sendTimeList = new ArrayList<>();
    public final int maxMessageCount;
    public Handler timerHandler;
    public Runnable timerRunnable;
    public boolean isBoardLoaded;
    public boolean isUserBanned;
    public boolean isBottomDialogShowing;

    /**
     * Removes the user's worn light badge for this flow. liveId is sent only when non-empty;
     * flowId is always sent, even if null.
     */
    public void cancelUserLight() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            map.put("liveId", liveId);
        }
        map.put("flowId", flowId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/liveData/deleteUserLight", map, new ApiCallback() {
            @Override
            public void onFail(String e) {
                ToastUtil.showSmallToast("删除灯牌失败");
            }

            @Override
            public void onSuccess(String body) {
                if (mv != null) {
                    // The report label is "zb-主播" when no star is stored. Otherwise it is the star
                    // name and team joined by "-".
                    mv.reportInteract("关闭佩戴灯牌", TextUtils.isEmpty(getStarName(PortraitLiveActivity.this)) ? "zb-主播" : getStarName(PortraitLiveActivity.this) + "-" + getTeamName(PortraitLiveActivity.this));
                }
                // The local board state is cleared only after the server confirms. A failure
                // leaves the badge shown and only toasts.
                dismissStarBoardDialog();
                setShowBoard(PortraitLiveActivity.this, false);
                setStarName(PortraitLiveActivity.this, "");
                setStarId(PortraitLiveActivity.this, "");
                tv_board.setBackground(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_board_unselect));
            }
        });
    }

    /**
     * The checks run in a fixed order: network, ban, pre-start countdown, replay, login, then room
     * comment mode. A banned user gets the penalty details instead of the input box. When the
     * login prompt takes over, the comment box is opened from its onSuccess callback instead of
     * below.
     */
    public void openChatBoard() {
        if (!NetworkUtils.K()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (isUserBanned) {
            loadUserPenalty(flowId, true);
            return;
        }
        if (isCountdownActive) {
            ToastUtil.showSmallToast("对不起，直播开始后才可以发布评论");
            return;
        }
        if (!isLive) {
            ToastUtil.showSmallToast("您正在观看的是回放，不支持发布评论");
            return;
        }
        if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(PortraitLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(getMenuList(PortraitLiveActivity.this)) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (needsFirstPlay(PortraitLiveActivity.this)) {
                        markFirstPlayDone(PortraitLiveActivity.this);
                        mv.loadPlayQualities(getMenuList(PortraitLiveActivity.this), true, false, false);
                    } else {
                        mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    setShowRightVip(PortraitLiveActivity.this, true);
                }
                setLoginShowing(PortraitLiveActivity.this, false);
                // Comment mode 0 means the room takes no comments. Any other value opens the input
                // box.
                if (getCommentMode(PortraitLiveActivity.this) == 0) {
                    ToastUtil.showSmallToast("该直播间暂不支持评论");
                } else {
                    openCommentDialog(PortraitLiveActivity.this);
                }
            }
        })) return;
        if (commentMode == 0) {
            ToastUtil.showSmallToast("该直播间暂不支持评论");
        } else {
            showCommentDialog();
        }
    }

    /**
     * Empty text is dropped silently. Only the first stored send time is compared against
     * commentInterval (in seconds). If it is too recent the comment is refused and the list is
     * kept. Otherwise the list is cleared before sending, so later checks use whatever times are
     * recorded after this one.
     */
    @Override
    public void onTextSend(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Rejects the comment if it follows the last send too closely
            if (!CollectionUtils.isEmpty(sendTimeList)) {
                long sendCommentTimeMillis = sendTimeList.get(0).longValue();
                if (TimeUtils.secondsBetween("" + System.currentTimeMillis(), "" + sendCommentTimeMillis) < commentInterval) {
                    ToastUtil.showSmallToast("您发送的频率有点快，请稍后");
                } else {
                    sendTimeList.clear();
                    sendComment(msg);
                }
            } else {
                sendComment(msg);
            }
        }
    }

    /**
     * If the bottom dialog is enabled it is shown instead, and the raffle does not open. If the
     * user must log in first, the raffle is not opened after login; the user has to tap again.
     */
    public void openRaffle() {
        if (DialogUtils.showBottomDialogIfEnabled(this)) {
            return;
        }
        if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(PortraitLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(getMenuList(PortraitLiveActivity.this)) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (needsFirstPlay(PortraitLiveActivity.this)) {
                        markFirstPlayDone(PortraitLiveActivity.this);
                        mv.loadPlayQualities(getMenuList(PortraitLiveActivity.this), true, false, false);
                    } else {
                        mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    setShowRightVip(PortraitLiveActivity.this, true);
                }
            }
        })) return;
        // Marks a dialog as up and swaps the raffle icon before showing.
        isDialogShowing = true;
        iv_raffle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_choujiang));
        raffleDialog = new LiveRaffleDialogFragmeng(bannerIndex, hdEnabled, pageIndex2, liveLink, lastPlayUrl);
        raffleDialog.setOnSelectListener(new LiveRaffleDialogFragmeng.RaffleSelectListener() {
            // Every raffle action dismisses the dialog before moving on, so it is never left under
            // the next screen.
            @Override
            public void onJoin() {
                dismissRaffleDialog();
                openRaffleRecord(PortraitLiveActivity.this);
            }

            @Override
            public void onPointClick() {
                dismissRaffleDialog();
                PointsCentreActivity.start(PortraitLiveActivity.this);
            }

            @Override
            public void onPointJoin(String pointRequire, String pointEntryId) {
                dismissRaffleDialog();
                getBottomDialog(PortraitLiveActivity.this).showRaffleDialog(PortraitLiveActivity.this, true, () -> PointsCentreActivity.start(PortraitLiveActivity.this));
            }

            @Override
            public void onClose() {
                dismissRaffleDialog();
            }
        });
        raffleDialog.show(getSupportFragmentManager(), "raffle");
    }

    /**
     * Without a paid-comment group there is nothing to show, so the tap is ignored without
     * reporting.
     */
    public void openChart() {
        if (DialogUtils.showBottomDialogIfEnabled(this)) {
            return;
        }
        if (TextUtils.isEmpty(payCommentGroupId)) {
            return;
        }
        // The click is reported before the login check, so it is counted even when the login
        // prompt intercepts.
        if (mv != null) {
            mv.reportInteract("内容点击", "置顶留言");
        }
        if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(PortraitLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(getMenuList(PortraitLiveActivity.this)) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (needsFirstPlay(PortraitLiveActivity.this)) {
                        markFirstPlayDone(PortraitLiveActivity.this);
                        mv.loadPlayQualities(getMenuList(PortraitLiveActivity.this), true, false, false);
                    } else {
                        mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    setShowRightVip(PortraitLiveActivity.this, true);
                }
            }
        })) return;
        loadPayComments();
    }

    /**
     * This runs only when the helper already holds messages. Exceptions are swallowed so a failed
     * refresh never breaks the screen.
     */
    public void refreshComments() {
        try {
            if (rv_comment != null && !CollectionUtils.isEmpty(messageRecyclerHelper.n())) {
                messageRecyclerHelper.x();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the dialog is built so other code can see a bottom dialog is up.
     */
    public void showSceneDialog(String productId) {
        isBottomDialogShowing = true;
        bottomDialog = new BottomDialog(this);
        bottomDialog.showRechargeDialog(PortraitLiveActivity.this, ExoSportsDateLiveActivity.class.getName(), productId, new BottomDialog.OnRechargePayListener() {
            @Override
            public void onSceneSelected(SceneBean item) {
                handleSceneSelected(PortraitLiveActivity.this, PortraitLiveActivity.this, item);
            }

            @Override
            public void aliPaySuccess() {
                // The payment result is taken from CastManager rather than from this callback.
                handlePaymentComplete(PortraitLiveActivity.this, CastManager.getInstance().getPayment());
            }

            @Override
            public void payFail() {

            }
        });
    }

    /**
     * Guests have no badge, so nothing is requested and the board icon keeps its current state.
     */
    public void loadUserLight(String flowId) {
        if (!BesApplication.getInstance().isUserLogin()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            map.put("liveId", liveId);
        }
        map.put("flowId", flowId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/liveData/getUserLight", map, new ApiCallback() {
            @Override
            public void onFail(String e) {
                // Any failure resets the board to "not worn" so a stale star is never shown.
                try {
                    setShowBoard(PortraitLiveActivity.this, false);
                    tv_board.setBackground(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_board_unselect));
                    setStarId(PortraitLiveActivity.this, "");
                    setStarName(PortraitLiveActivity.this, "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String body) {
                Entity t = StarBoardBean.parse(body);
                // A badge counts as worn only when a star name is present. A missing star id is
                // stored as "" rather than null.
                if (t.dt != null && !TextUtils.isEmpty(((StarBoardBean) t.dt).getStarName())) {
                    setShowBoard(PortraitLiveActivity.this, true);
                    setStarId(PortraitLiveActivity.this, !TextUtils.isEmpty(((StarBoardBean) t.dt).getStarId()) ? ((StarBoardBean) t.dt).getStarId() : "");
                    setStarName(PortraitLiveActivity.this, ((StarBoardBean) t.dt).getStarName());

                } else {
                    setShowBoard(PortraitLiveActivity.this, false);
                    setStarId(PortraitLiveActivity.this, "");
                    setStarName(PortraitLiveActivity.this, "");
                }
                // The icon is picked from the stored flag so it matches whichever branch ran
                // above.
                tv_board.setBackground(ContextCompat.getDrawable(PortraitLiveActivity.this, getShowBoard(PortraitLiveActivity.this) ? R.mipmap.icon_board_select : R.mipmap.icon_board_unselect));
            }
        });
    }

    public void setLwVisible(boolean visible) {
        try {
            if (visible) {
                iv_lwtopbg.setVisibility(View.VISIBLE);
                lin_lwb.setVisibility(View.VISIBLE);
            } else {
                lin_lwb.setVisibility(View.GONE);
                iv_lwtopbg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each feature switch is on only when its status equals 1; any other value hides the icon. The
     * gift animation follows the same switch as the gift icon.
     */
    public void loadStreamStatus(String liveStudioId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveStudioId);
        ApiRequest.postJsonFiltered(false, "https://cms.example/content/live/studio/getLiveStreamStatusById", map, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    ResultData<LiveStudioStreamRelVoList> resultData = new Gson().fromJson(body, new TypeToken<ResultData<LiveStudioStreamRelVoList>>() {
                    }.getType());
                    iv_px.setVisibility((resultData.getDt().getPraiseStatus() == 1) ? View.VISIBLE : View.GONE);
                    iv_chart.setVisibility((resultData.getDt().getTopSpeakStatus() == 1) ? View.VISIBLE : View.GONE);
                    iv_tucao.setVisibility((resultData.getDt().getRoastStatus() == 1) ? View.VISIBLE : View.GONE);
                    iv_gift.setVisibility((resultData.getDt().getNewStarStatus() == 1) ? View.VISIBLE : View.GONE);
                    if (animation_gift != null) {
                        animation_gift.setGiftEnabled(resultData.getDt().getNewStarStatus() == 1);
                    }
                    // Rank and badge settings arrive as JSON strings. An empty string means "off"
                    // without parsing.
                    boolean popRankEnabled = !TextUtils.isEmpty(resultData.getDt().getPopRankSettings()) ? (BoardStatusBean.parse(resultData.getDt().getPopRankSettings()).getStatus() == 1) : false;
                    boolean contributeRankEnabled = (!TextUtils.isEmpty(resultData.getDt().getContributeRankSettings())) ? BoardStatusBean.parse(resultData.getDt().getContributeRankSettings()).getStatus() == 1 : false;
                    boolean lightBadgeEnabled = (!TextUtils.isEmpty(resultData.getDt().getLightBadgeSettings())) ? BoardStatusBean.parse(resultData.getDt().getLightBadgeSettings()).getStatus() == 1 : false;
                    updateBoardVisibility(popRankEnabled, contributeRankEnabled, lightBadgeEnabled);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String e) {

            }
        });
    }

    /**
     * Unlike setLwVisible, hiding here also clears the small-view show and select flags on every
     * interaction item and rebinds the adapter, so no item stays highlighted.
     */
    public void setInteractionVisible(boolean visible) {
        try {
            if (visible) {
                iv_lwtopbg.setVisibility(View.VISIBLE);
                lin_lwb.setVisibility(View.VISIBLE);
            } else {
                lin_lwb.setVisibility(View.GONE);
                iv_lwtopbg.setVisibility(View.GONE);
                for (LiveinteractionBean bean : interactionList) {
                    bean.setSmallviewShow(false);
                    bean.setSmallSelect(false);
                }
                speakAdapter.replaceData(interactionList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Overlay permission request
        if (requestCode == 10000 && Settings.canDrawOverlays(this)) {
            exitToMainPage();
        }
    }
}
