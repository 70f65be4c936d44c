/*
 * Runs the chat and schedule panel beside a live video player. It fetches the room and its time
 * window, decides whether the broadcast is before, during or after that window, and asks the
 * server whether this user may watch. Depending on the answer it starts playback or shows a pay or
 * login overlay on the activity's hint layout. Chat runs over a Socket.IO connection that
 * initSocket builds and connectSocket wires to listeners; each listener hops to the UI thread, and
 * most of them append notices or messages to messageList, which the RecyclerView adapter renders.
 * Lost connections are retried by a polling thread that shares the volatile lastDisconnectTime and
 * connectTimes. onResume starts loading through getDataFromNet, onPause and onDestroy tear the
 * socket down, and timers re-run the room fetch when the live window opens or closes.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.childmodel.CheckChildPwdActivity;
import com.lanvezo.app.pluginhome.operation.childmodel.ChildModeHelper;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginhome.view.NbaDataView;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.dialog.MatchPayByCardDialog;
import com.lanvezo.app.pluginplayer.dialog.MatchPayTypeDialog;
import com.lanvezo.app.pluginplayer.dialog.SharePlayDialog;
import com.lanvezo.app.pluginplayer.live.adapter.LiveChatMessageRecyviewAdapter;
import com.lanvezo.app.pluginplayer.live.bean.MessageBean;
import com.lanvezo.app.pluginplayer.live.bean.MessageUserInfo;
import com.lanvezo.app.pluginplayer.live.bean.ReplaceMessageBean;
import com.lanvezo.app.pluginplayer.live.widget.LiveChatPraiseButton;
import com.lanvezo.app.pluginplayer.live.widget.emoji.EmojiHelper;
import com.lanvezo.app.pluginplayer.live.widget.emoji.TextLiveEmojiKeyBoard;
import com.lanvezo.app.pluginplayer.model.PlayPageSensorObj;
import com.lanvezo.app.pluginplayer.model.SportBean;
import com.lanvezo.app.pluginplayer.model.TVLiveDetailModel;
import com.lanvezo.app.pluginplayer.model.chat.LiveChatModel;
import com.lanvezo.app.pluginplayer.model.livematchid.LiveMatchIdModel;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import com.lanvezo.app.pluginplayer.net.api.ApiLive;
import com.lanvezo.app.pluginplayer.net.api.ApiLiveMatch;
import com.lanvezo.app.pluginplayer.net.api.ApiPay;
import com.lanvezo.app.pluginplayer.net.api.ApiPlayPage;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowFragmentCallback;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.router.ShareUtil;
import com.lanvezo.app.pluginplayer.statistics.StatisticsUtil;
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.TimeUtil;
import com.lanvezo.app.pluginplayer.util.timeutil.NTPHelper;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the emoji keyboard listener so that onSend receives typed text. The host must be a
 * VideoShowActivity: many methods cast mActivity to it with no check, and initHintView needs its
 * hint layout as soon as the views are bound.
 */
public class LiveChatFragment extends BaseFragment implements
        TextLiveEmojiKeyBoard.IEmojiKeyBoardListener {
    /**
     * Phases of the broadcast relative to the current time, held in liveTimeFlag. They are -1
     * before the start, 0 inside the window and 1 after the end. dealWithCode and
     * handleErrorCodeOnPlayer branch on them to choose between the live stream, a tip or a replay.
     */
    private static final int FLAG_TIME_BEFORE_LIVE = -1;
    private static final int FLAG_TIME_ON_LIVE = 0;
    private static final int FLAG_TIME_AFTER_LIVE = 1;
    private static final int FLAG_POWER_SHOW_ON_WINDOW = 1;
    private static final int FLAG_POWER_SHOW_ON_PLAYER = 0;
    /**
     * Values for page_tab_type when jumping to the product page. The package-purchase button in
     * the 20078 branch sends TAB_MATCH_PRODUCT.
     */
    public static final int TAB_VIDEO_PRODUCT = 0;
    public static final int TAB_MATCH_PRODUCT = 1;

    private View rootView;
    private RelativeLayout layoutOtherInfo;
    private FrameLayout layoutChatConnectOne;
    private View viewLine;
    private RelativeLayout layoutChatNotConnect;
    private ImageView ivIcon;
    private TextView tvText;
    private RelativeLayout layoutChatConnectFail;
    private Button btnReconnect;
    private LinearLayout layoutHomeInfo;
    private ImageView viewHomeIcon;
    private TextView viewHomeName;
    private TextView viewBeginTime;
    private TextView viewPerformanceTitle;
    private TextView viewPerformanceSubTitle;
    private LinearLayout layoutGuestInfo;
    private ImageView viewGuestIcon;
    private TextView viewGuestName;
    private NbaDataView nbaDataView;
    private ScrollView mContentScroolView;
    private FrameLayout hintView;
    private LinearLayout viewPower;
    private View viewClose;
    private View view;
    private CountDownTimer timer;

    /**
     * Program id and tag id copied from the fragment arguments. mTid is sent as tid with every
     * detail and rights request and as pid in share links; mTagId also goes to the
     * interactive-room request.
     */
    public String mTid = "";
    public String mTagId = "0";
    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    private LiveChatMessageRecyviewAdapter messageAdapter;
    private final List<MessageBean> messageList = new ArrayList<>();
    private TextLiveEmojiKeyBoard emojiKeyBoard;
    /**
     * Top of the emoji keyboard, sampled 300 ms after initView. A value of 0 means it has not been
     * sampled yet. The list's touch listener compares it with the keyboard's current top to tell
     * whether the input panel has moved up.
     */
    private int emojiKeyBoardTop = 0;
    private TextView tvAudience;
    private TextView tvFavNum;
    private LiveChatPraiseButton praiseButton;
    public boolean isPlay = false;
    private ImageView mShare;
    /**
     * Time the view was first set up. statistic reports the time elapsed since this moment. It is
     * set only while it is still 0, so building the view again keeps the original entry time.
     */
    private long enterTime = 0;
    SharePlayDialog shareDialog = null;
    /**
     * Time of the last praise tap that was sent. Taps less than a second after it are dropped.
     */
    private long praiseButtonTime = 0;
    private int errorCode = 20036;
    private String errorMsg = "";
    int lastPostion = 0;
    private TextView tvNotice;
    /**
     * Set in onDestroy. The emoji-building thread checks it before each entry and stops part way.
     */
    private boolean isStopBuildEmojiMap = false;
    private String title;
    /**
     * Whether the broadcast has a replay (1) or not. It decides whether the end of the window
     * re-fetches the room or stops the player.
     */
    private int is_rec=0;
    /**
     * Chat is connected only when this is 1 and a room id exists. Otherwise the not-connected
     * panel is shown.
     */
    private int liveChatEnabled;
    /**
     * Trailer id from the room response. When it is non-empty before the start, the trailer plays,
     * showCloseView offers the close button, and the not-started tip is not shown.
     */
    private String trainerId;
    private LinearLayout viewBuyVip;
    private ImageView viewShowOrder;
    private LinearLayout layoutWatchByCard;
    private Button buyOnce;
    private Button buyPackage;
    private TextView tip;
    private TextView tip2;
    private ImageView customBtn;
    private View buy01View;
    private View buytypeView;
    private TextView viewWatchByCard;
    private Activity mActivity;
    private View childModelView;
    /**
     * Taken once when the fragment is constructed. onResume checks it with
     * ChildModeHelper.needCheckChildPwd, and the child-mode password screen receives the same
     * value.
     */
    private String mTimeStamp=ChildModeHelper.getTimeStamp();
    private String live_id,play_url;

    @Override
    public String getPageName() {
        return "hudonglive_page";
    }

    /////////////////////////////envent socket listener//////////////////////////////////////////

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing lastDisconnectTime makes any running retry thread exit on its next
                    // poll. The list is cleared so history from an earlier connection is dropped.
                    // The room is joined with channelJoined inside this callback, so every
                    // reconnect joins the same room again before the connected notice is shown.
                    lastDisconnectTime = 0;
                    messageList.clear();
                    mSocket.emit("join channel", channelJoined);

                    MessageBean tempBean = new MessageBean();
                    tempBean.setMessage(UiUtil.getString(R.string.bestv_live_connect));
                    tempBean.setToast(true);
                    messageList.add(tempBean);
                    layoutChatConnectOne.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    emojiKeyBoard.setVisibility(View.VISIBLE);
                    layoutChatNotConnect.setVisibility(View.GONE);
                    layoutChatConnectFail.setVisibility(View.GONE);
                    refreshListView();
                }
            });
        }
    };

    /**
     * Both fields are shared with the retry thread, hence volatile. lastDisconnectTime is 0 while
     * connected and otherwise holds the moment the link dropped. connectTimes is the remaining
     * budget of automatic reconnects: it starts at 2 and each attempt spends one. The reconnect
     * button and the showing of the fail panel set it back to 1. A successful connect does not
     * restore it.
     */
    private volatile long lastDisconnectTime = 0L;
    private volatile int connectTimes = 2;
    /**
     * Records when the link dropped, zeroes the audience count and posts a notice while keeping
     * the chat panel visible. It then starts the retry thread, which waits more than five seconds
     * before it reconnects.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lastDisconnectTime = System.currentTimeMillis();
                    setUserNumber(0);
                    MessageBean tempBean = new MessageBean();
                    tempBean.setMessage(UiUtil.getString(R.string.bestv_live_disconnect));
                    tempBean.setToast(true);
                    messageList.add(tempBean);
                    layoutChatConnectOne.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    emojiKeyBoard.setVisibility(View.VISIBLE);
                    layoutChatNotConnect.setVisibility(View.GONE);
                    layoutChatConnectFail.setVisibility(View.GONE);
                    refreshListView();
                    startThread();
                }
            });
        }
    };

    /**
     * Registered for both connect error and connect timeout. When the device has no network it
     * shows the network message instead of the generic one. The failed socket is then
     * disconnected, with listeners removed and messageList kept, and the retry thread takes over.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) { // //连接不上,会走onConnectError - 可能请求时已断网
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUserNumber(0);
                        String showStr = UiUtil.getString(R.string.bestv_live_connect_error);
                        if (!NetWorkUtil.isNetWorkEnable(mActivity)) {
                            showStr = UiUtil.getString(R.string.bestv_live_network_error);
                        }

                        MessageBean tempBean1 = new MessageBean();
                        tempBean1.setMessage(showStr);
                        tempBean1.setToast(true);
                        messageList.add(tempBean1);
                        refreshListView();
                        lastDisconnectTime = System.currentTimeMillis();
                        // disconnectSocket removes the listeners first, so this disconnect does
                        // not reach onDisconnect and does not start a second retry path.
                        disconnectSocket(); //断开连接,但是messageList不清空
                        startThread();
                    }
                });

        }
    };

    /**
     * Payloads of type EngineIOException are not shown. Any other payload is shown in the list as
     * its string form. The audience count is zeroed before the payload is checked, so an empty
     * error event still resets it.
     */
    private Emitter.Listener onEventError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUserNumber(0);
                    if (args == null || args.length < 1) {
                        return;
                    }
                    if (args[0] instanceof EngineIOException) {
                        return;
                    } else {
                        MessageBean tempBeanY = new MessageBean();
                        tempBeanY.setMessage(String.valueOf(args[0]));
                        tempBeanY.setToast(true);
                        messageList.add(tempBeanY);
                        refreshListView();
                    }
                }
            });
        }
    };

    /**
     * Turns a chat event into a MessageBean. type, userName, msg, timestamp and _id are read with
     * getString, so when any of them is missing the outer catch drops the whole message without a
     * trace.
     */
    private Emitter.Listener onChatMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = (JSONObject) args[0];
                        String type = data.getString("type");
                        String userName = data.getString("userName");
                        String message = data.getString("msg");
                        String timeStamp = data.getString("timestamp");
                        int isGod=data.optInt("is_god");
                        int vipUser=data.optInt("is_vip");
                        LogUtil.e("devA","is_god = "+isGod);
                        // is_god takes priority over is_vip. is_god 1 gives type 1, otherwise
                        // is_vip 1 gives type 2, and otherwise the type is 0. optInt makes a
                        // missing flag count as 0. Type 1 messages skip the filter check below and
                        // are also copied into the manager-only list.
                        int userType=1;
                        if (isGod==1){
                            userType=1;
                        }else if (vipUser==1){
                            userType=2;
                        }else{
                            userType=0;
                        }
                        String id=data.getString("_id");
                        if (userType!=1) {
                            // Messages of type 0 and 2 must carry a filterResult object. Without
                            // it getJSONObject throws and the message is not shown.
                            JSONObject filterResult=data.getJSONObject("filterResult");
                            int action=filterResult.optInt("action");

                            String onwerId=data.getString("from");
                            // When action is 1 and the sender is this user, the sender sees
                            // origin_msg in place of the text everyone else gets. If origin_msg is
                            // missing, the received text is kept. Before any userInfo event
                            // mineUserInfo is null, and the received text is also kept.
                            if (action==1 && mineUserInfo != null && mineUserInfo.getUserId().equals(onwerId)) {
                                try {
                                    String orginMsg=filterResult.getString("origin_msg");
                                    message=orginMsg;
                                } catch (Exception e) {
                                }
                            }
                            LogUtil.e("devA","xianyici:action = " + action + "message = "+ message + "minuserInfo id = "+ (mineUserInfo == null ? null : mineUserInfo.getUserId()) + "owner = "+onwerId);

                        }
                        MessageBean newMessageBean = new MessageBean();
                        newMessageBean.setType(type);
                        newMessageBean.setMessage(message);
                        newMessageBean.setUserName(userName);
                        newMessageBean.setToast(false);
                        newMessageBean.setUserType(userType);
                        newMessageBean.setTime(timeStamp);
                        newMessageBean.setId(id);
                        // Received messages are always appended at the end of the list.
                        addMessageToList(newMessageBean, true);
                    } catch (Exception e) {
                    }
                }
            });
        }
    };

    /**
     * Stores the identity of the current user. onSend refuses to send until it has arrived, and
     * onChatMessage compares its id with the sender to decide whether to show the sender's
     * original text. Nothing here clears it on disconnect, so it survives reconnects.
     */
    private Emitter.Listener onUserInfo = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = (JSONObject) args[0];
                        String userName = data.getString("userName");
                        String userId = data.getString("userId");
                        mineUserInfo = new MessageUserInfo();
                        mineUserInfo.setUserName(userName);
                        mineUserInfo.setUserId(userId);
                        mineUserInfo.setUserType(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * When the server sends a payload, it replaces the default blocked text. The text is shown as
     * a toast and is not added to the chat list.
     */
    private Emitter.Listener onBlocked = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String showStr = UiUtil.getString(R.string.bestv_live_be_blocked);
                    if (args != null && args.length > 0) {
                        showStr = String.valueOf(args[0]);
                    }
                    ToastUtil.showToast(mActivity, showStr);
                }
            });
        }
    };

    private Emitter.Listener onJoinChannelSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args == null || args.length <= 0) {
                        return;
                    }

                    String channelId = String.valueOf(args[0]);
                    // String.valueOf turns a null payload into the text "null", so that spelling
                    // is rejected along with an empty id.
                    if ((TextUtils.isEmpty(channelId)) || ("null".equals(channelId))) {
                        return;
                    }

                    String showStr = UiUtil.getString(R.string.bestv_live_channel_join_success);
                    // The joined notice ends with the room number the server returned, not the one
                    // that was requested.
                    showStr = showStr.concat("，房间号：").concat(channelId);
                    MessageBean tempBean = new MessageBean();
                    tempBean.setMessage(showStr);
                    tempBean.setToast(true);
                    messageList.add(tempBean);
                    refreshListView();
                }
            });
        }
    };

    /**
     * The payload is parsed as an int through its string form. A value that is not numeric is
     * logged and the displayed count stays unchanged.
     */
    private Emitter.Listener onMembers = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int count = Integer.parseInt(String.valueOf(args[0]));
                        setUserNumber(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Parsed the same way as onMembers, but it feeds the praise counter.
     */
    private Emitter.Listener onCheers = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int count = Integer.parseInt(String.valueOf(args[0]));
                        setUserFav(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Handles a deletion from the server. The payload is parsed from its string form, so both JSON
     * text and a JSONObject are accepted. It must carry _id and replaceWith, and the adapter then
     * swaps the text of the message with that id. Malformed payloads are ignored.
     */
    private Emitter.Listener onDeletsMsg = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args == null || args.length < 1) {
                        return;
                    } else {
                        try {
                            JSONObject data = (JSONObject) new JSONTokener(String.valueOf(args[0])).nextValue();
                            String  id=data.getString("_id");
                            String   replaceWith=data.getString("replaceWith");
                            ReplaceMessageBean replaceMessageBean=new ReplaceMessageBean(id,replaceWith);
                            messageAdapter.setReplaceMsg(replaceMessageBean);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    };

    /**
     * Handles the server's custom error event. The payload must contain a code read with getInt,
     * or nothing is shown. An empty error text falls back to a default string.
     */
    private Emitter.Listener onBestvError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args == null || args.length < 1) {
                        return;
                    } else {
                        try {
                            JSONObject data = (JSONObject) new JSONTokener(String.valueOf(args[0])).nextValue();
                            String error = data.getString("error");
                            int code = data.getInt("code");
                            String showStr = UiUtil.getString(R.string.bestv_live_bestv_error);
                            if (!StringTool.isEmpty(error)) {
                                showStr = error;
                            }
                            // 20036, marked as an expired login, shows a toast and offers the
                            // login dialog. 401 shows only the dialog. 30005 and every other code
                            // only show a toast.
                            switch (code) {
                                case 20036: //登录过期
                                    ToastUtil.showToast(showStr);
                                    showLoginDialog(showStr);
                                    break;
                                case 30005:
                                    ToastUtil.showToast(mActivity, showStr);
                                    break;
                                case 401:
                                    showLoginDialog(showStr);
                                    break;
                                default:
                                    ToastUtil.showToast(mActivity, showStr);
                                    break;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    };

    /**
     * Current socket. initSocket replaces it, and it stays null until the first room response
     * arrives. disconnectSocket keeps the reference, so the praise button can still emit on a
     * disconnected socket.
     */
    private Socket mSocket;
    private final static String TAG = "LiveChatFragment";
    private String imageUrl,matchId,matchType;
    /**
     * Room id from the room response. It is emitted with join channel on every connect. An empty
     * id keeps chat switched off.
     */
    private String channelJoined;
    /**
     * The retry poller. startThread stops the previous poller before starting a new one, so no
     * more than one runs.
     */
    private Thread mThread;
    private MessageUserInfo mineUserInfo;
    /**
     * From the ATTR argument, defaulting to 21. Within this class it is only sent back in share
     * links.
     */
    private int attr;
    /**
     * Set by the adapter's jump listener. While it is false, onPause keeps the socket open and
     * onResume skips the re-fetch once and then sets it back to true.
     */
    private boolean needRefresh = true;

    private String performanceTitle;
    private String subPerformanceTitle;
    private String isPerformance;
    private String homeIcon;
    private String homeName;
    private String guestIcon;
    private String guestName;
    /**
     * False while a trailer is playing before the start. Each room fetch sets it back to true
     * before the phase is worked out.
     */
    private boolean isLive=true;

    private  VideoShowFragmentCallback  mCallBack;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host. The callback is kept only when the host implements
        // VideoShowFragmentCallback.
        mActivity = (Activity) context;
        if (context instanceof VideoShowFragmentCallback) {
            mCallBack= (VideoShowFragmentCallback) context;
        }
    }

    @Override
    protected void initWidget(View rootView) {
        this.rootView = rootView;
        // Emoji map building starts on a background thread before the views are bound, so the map
        // may still be filling while the first messages arrive.
        if (enterTime <= 0) {
            enterTime = DateUtil.getCurrentTimeMs();
        }
        buildEmojiMap();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    @Override
    protected void initData() {
        // Resets the chat panels and sets the window to resize for the soft keyboard. Arguments
        // are copied into fields with empty defaults, except ATTR. The live_detail request below
        // only loads analytics data: either outcome logs the enter-room event, with mSensorObj
        // left null on failure. The room and chat are loaded from onResume.
        layoutChatConnectOne.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        emojiKeyBoard.setVisibility(View.VISIBLE);
        layoutChatNotConnect.setVisibility(View.GONE);
        layoutChatConnectFail.setVisibility(View.GONE);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTid = bundle.getString("ID", "");
            mTagId = bundle.getString("tagId", "");
            attr = bundle.getInt("ATTR", 21);
            matchId = bundle.getString("matchId", "");
            matchType=bundle.getString("matchType","");
            imageUrl = bundle.getString("img", "");
            title = bundle.getString("name", "");
            live_id = bundle.getString("live_id", "");
        }
        layoutOtherInfo.setVisibility(View.GONE);
        // matchId is appended only when it is present. The token is always sent.
        StringBuilder sb=new StringBuilder("/video/live_detail?app=android");
        sb.append("&tid="+mTid);
        sb.append("&token=" +TokenInfo.getToken());
        if (!StringTool.isEmpty(matchId)){
            sb.append("&matchId="+matchId);
        }
        ApiManager.retrofit_temp03.create(ApiPlayPage.class).getTVLiveDetailProgram(sb.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                LoadingDialog.dismiss();
            }
        }).subscribe(new CommonSubsciber<TVLiveDetailModel>() {
            @Override
            public void onResponse(TVLiveDetailModel model) {
                mSensorObj = model.getSensorObj();
                statistic("AppGoToPlayRoom");
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel model) {
                mSensorObj = null;
                statistic("AppGoToPlayRoom");
            }
        });
    }

    //////////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        // Stops the socket and its listeners, the retry thread, the live-window timer and the
        // emoji builder before the leave-room event is logged, so no callback fires after
        // teardown.
        disconnectSocket();
        stopThread();
        cancelLiveTimer();
        isStopBuildEmojiMap = true;
        statistic("AppLeaveVideoRoom");
        if(nbaDataView != null)
            nbaDataView.release();
        super.onDestroy();
    }

    /**
     * The dialog is built once and reused. Its listener builds the link when an item is clicked,
     * so it always uses the current title, ids and image. An empty image is replaced by a default
     * once, and that value then stays in imageUrl for later shares.
     */
    public void share() {
        if (shareDialog==null){
        shareDialog = new SharePlayDialog(mActivity).setOnShareItemListener(new SharePlayDialog.OnShareItemListener() {
            @Override
            public void onClick(int flag) {
                if (imageUrl==null||imageUrl.equals("")){
                    imageUrl="http://cdn.example/share.png";
                }
                    String targetUrl=getShareUrl();
                  ShareBean shareBean = new ShareBean();
                  shareBean.shareType = flag;
                  shareBean.type = 1;
                  shareBean.title = title+"-Vidora百变新视界";
                  shareBean.title2 = "维朵拉为您带来精彩视频，邀您去看" +title ;
                  shareBean.img_url = imageUrl;
                  shareBean.target_url = targetUrl;
                  shareBean.back_name = "返回播放页面";
                  String data = ModelUtil.getjson(shareBean);
                  ShareUtil.share(mActivity, data);
            }
        });}
        shareDialog.show();
    }
    /**
     * The title is URL-encoded; the other values are appended exactly as they are.
     */
    private String getShareUrl(){
        StringBuffer sb=new StringBuffer(SharePlayDialog.LIVE_SHARE_URL);
        // The match id is sent under two parameter names, match_id and matchId.
        sb.append("&match_id="+matchId);
        sb.append("&matchId="+matchId);
        sb.append("&matchType="+matchType);
        sb.append("&tagId="+mTagId);
        sb.append("&img="+imageUrl);
        sb.append("&title="+Uri.encode(title));
        sb.append("&attr="+attr);
        sb.append("&pid="+mTid);
        sb.append("&live_id="+live_id);
        String url=sb.toString();
        LogUtil.e(TAG,url);
        return url;
    }

    /**
     * Builds the same payload as the dialog path, for a share channel that is already chosen. It
     * skips the default-image substitution, so an empty imageUrl is sent as it is.
     */
    public void share(int flag) {
        String targetUrl=getShareUrl();
        ShareBean shareBean = new ShareBean();
        shareBean.shareType = flag;
        shareBean.type = 1;
        shareBean.title = title+"-Vidora百变新视界";
        shareBean.title2 = "维朵拉为您带来精彩视频，邀您去看" +title ;
        shareBean.img_url = imageUrl;
        shareBean.target_url = targetUrl;
        shareBean.back_name = "返回播放页面";
        String data = ModelUtil.getjson(shareBean);
        ShareUtil.share(mActivity, data);
    }

    //////////////////////////////////////////////////////////////////

    private void initView() {
        // Binds the views and wires their listeners. initData, the socket listeners and the phase
        // logic all assume these fields are set. initHintView at the end needs the host activity's
        // hint layout.
        layoutOtherInfo = rootView.findViewById(R.id.layout_chat_other_info);
        layoutChatConnectOne = rootView.findViewById(R.id.layout_chat_connect_one);
        viewLine = rootView.findViewById(R.id.view_chat_line);
        layoutChatNotConnect = rootView.findViewById(R.id.layout_chat_not_connect);
        ivIcon = rootView.findViewById(R.id.layout_chat_not_connect_iv_icon);
        tvText = rootView.findViewById(R.id.layout_chat_not_connect_tv_text);
        layoutChatNotConnect.setVisibility(View.GONE);
        tvText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.layout_chat_not_connect_tv_text_color));

        layoutChatConnectFail = rootView.findViewById(R.id.layout_chat_open_connect_fail);
        btnReconnect = rootView.findViewById(R.id.view_btn_reconnect);
        layoutChatConnectFail.setVisibility(View.GONE);
        // Restores one automatic retry and fetches the room again, which builds a fresh socket and
        // reconnects if chat is enabled.
        btnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectTimes = 1;
                getDataFromNet();
            }
        });
        listView = rootView.findViewById(R.id.bestv_live_lv_message);
        layoutManager = new LinearLayoutManager(mActivity);
        listView.setLayoutManager(layoutManager);
        messageAdapter = new LiveChatMessageRecyviewAdapter(messageList, mActivity);
        // The adapter reports leaving for another page through this callback. The flag becomes
        // needRefresh, which decides whether the socket survives the next pause.
        messageAdapter.setmJumpListener(new LiveChatMessageRecyviewAdapter.JumpListener() {
            @Override
            public void onJump2Page(boolean flag) {
                needRefresh=flag;
            }
        });
        listView.setAdapter(messageAdapter);
        emojiKeyBoard = rootView.findViewById(R.id.emoji_keyboard);
        // When the keyboard's top differs from the sampled value, the input panel is taken to be
        // raised. A touch on the list then closes the face panel and the keyboard and is consumed.
        // Otherwise the touch passes through to the list.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emojiKeyBoardTop == 0 || emojiKeyBoardTop == emojiKeyBoard.getTop()) {  //上次顶部未知或键盘位置未变化
                    return false;
                }

                emojiKeyBoard.hideFaceLayout();
                emojiKeyBoard.hideKeyborad();
                emojiKeyBoard.changeInputType();

                return true;
            }
        });
        emojiKeyBoard.setEmojiKeyBoardListener(this);
        // Switches the adapter between all messages and the manager-only list that
        // addMessageToList fills with type 1 messages.
        emojiKeyBoard.setViewOnclickListener(new TextLiveEmojiKeyBoard.ViewOnclickListener() {
            @Override
            public void justSeeManager() {
                if (messageAdapter!=null){
                    messageAdapter.setJustManager(true);
                    refreshListView();
                }
            }

            @Override
            public void seeAllUser() {
                if (messageAdapter!=null){
                    messageAdapter.setJustManager(false);
                    refreshListView();
                }
            }
        });
        // Until this runs, emojiKeyBoardTop stays 0 and list touches are never intercepted.
        emojiKeyBoard.postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiKeyBoardTop = emojiKeyBoard.getTop();
            }
        }, 300);
        tvAudience = rootView.findViewById(R.id.bestv_live_tv_audience);
        tvFavNum = rootView.findViewById(R.id.bestv_live_tv_fav_number);
        tvNotice = rootView.findViewById(R.id.bestv_live_tv_notice_title);
        tvNotice.setText(R.string.bestv_live_notice_title);
        setUserNumber(0);
        setUserFav(0);
        praiseButton = rootView.findViewById(R.id.bestv_live_praise_btn);
        // Taps less than 1000 ms apart are dropped, and nothing is sent before a socket exists.
        // The cheers payload is (int)(5 * random), an integer from 0 to 4. The displayed count
        // changes only when the server sends a cheers event back.
        praiseButton.setPraiseImageViewClickListener(new LiveChatPraiseButton.PraiseImageViewClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - praiseButtonTime < 1000) {
                    return;
                }

                if (mSocket == null) {
                    return;
                }

                mSocket.emit("cheers", (int) (5 * Math.random()));
                praiseButtonTime = System.currentTimeMillis();
            }
        });

        mShare= rootView.findViewById(R.id.bestv_live_ib_detail_share);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        layoutHomeInfo=(LinearLayout)rootView.findViewById(R.id.layout_linlay_home_info);
        viewHomeIcon=(ImageView)rootView.findViewById(R.id.view_iv_home_icon);
        viewHomeName=(TextView)rootView.findViewById(R.id.view_tv_home_name);
        viewBeginTime=(TextView)rootView.findViewById(R.id.view_tv_begin_time);
        viewPerformanceTitle=rootView.findViewById(R.id.view_tv_performance_title);
        viewPerformanceSubTitle=rootView.findViewById(R.id.view_tv_performance_sub_title);

        layoutGuestInfo=(LinearLayout)rootView.findViewById(R.id.layout_linlay_guest_info);
        viewGuestIcon=(ImageView) rootView.findViewById(R.id.view_iv_guest_icon);
        viewGuestName=(TextView)rootView.findViewById(R.id.view_tv_guest_name);

        layoutChatConnectOne.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        emojiKeyBoard.setVisibility(View.VISIBLE);

        this.nbaDataView = (NbaDataView) rootView.findViewById(R.id.nba_data_view);
        // Cleared here. The room response sets the real game id.
        nbaDataView.setGameId("");

        mContentScroolView=(ScrollView)rootView.findViewById(R.id.content_scrool_view);

        initHintView();
    }


    /////////////////////////////////////////////

    @Override
    public void onSend(String message) {
        // Sending needs the identity from userInfo. Nothing is added to the list here: the list
        // grows only from received chat events.
        if (mineUserInfo == null) {
            ToastUtil.showToast(UiUtil.getString(R.string.bestv_live_not_login));
            return;
        }
        //正常文字和emoji
        mSocket.emit("chat message", message);

    }

    private void setUserFav(int count) {
        tvFavNum.setText(numberWithDelimiter(count));
    }

    private void setUserNumber(int count) {
        // Formats the audience count into a localized template, with commas added by
        // numberWithDelimiter.
        tvAudience.setText(String.format(UiUtil.getString(R.string.bestv_live_audience_now), numberWithDelimiter(count)));
    }

    /**
     * Inserts a comma every three digits from the right. The insert positions move leftward, so an
     * earlier insert never shifts a later one. For 1234567 the length is 7: commas go in at index
     * 4 and then at index 1, giving 1,234,567. For 1000 one comma goes in at index 1, giving
     * 1,000.
     */
    private String numberWithDelimiter(int number) {
        StringBuilder countBuilder = new StringBuilder();
        countBuilder.append(number);
        int countLen = countBuilder.length();
        if (countLen <= 3) {
            return countBuilder.toString();
        }

        for (int i = countLen - 3; i > 0; i = i - 3) {
            countBuilder.insert(i, ",");
        }
        return countBuilder.toString();
    }

    /**
     * Type 1 messages are also added to the adapter's manager-only list. The main list gets every
     * message, either at the end or at the front.
     */
    private void addMessageToList(MessageBean messageBean, boolean addToEnd) {
            if (messageBean.getUserType() == 1) {
                messageAdapter.addJustManMsg(messageBean, true);
            }

        if (addToEnd) {
            messageList.add(messageBean);
        } else {
            messageList.add(0, messageBean);
        }
        refreshListView();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. After the adapter is notified,
     * a 50 ms delay gives the list time to lay out the new items. It then scrolls by the gap
     * between the current offset and the largest offset. Example: range 2000 and extent 800 give a
     * largest offset of 1200; at offset 900 the gap is 300 and the list scrolls 300 to the bottom.
     * Gaps of 5 px or less are left alone.
     */
    private void refreshListView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int scrollY = listView.computeVerticalScrollOffset();  //当前显示item距离顶部的像素
                        int y = listView.computeVerticalScrollRange() - listView.computeVerticalScrollExtent(); //全部item总像素 - 当前一屏显示的item像素 == item下拉总像素
                        Log.e("itemCount", "offset:" + scrollY + "----range:" + y);
                        int devY = Math.abs(y - scrollY);
                        if (devY > 5) { //不超过5就不滚动
                            listView.scrollBy(0, devY);
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * Replaces any existing socket: the old one is disconnected and the retry thread stopped
     * first. The options force a new connection, use only the WebSocket transport and pass the
     * token as a query parameter. The library's own reconnection is turned off, so reconnects come
     * only from startThread. No listeners are attached here, so connectSocket must follow.
     */
    private void initSocket() {
        try {
            if (mSocket != null) {
                disconnectSocket();
                stopThread();
            }
            mSocket = null;
            String wsUrl = NetProperties.WsUrl;
            IO.Options opts = new IO.Options();
            opts.forceNew = true;//创建新的连接
            opts.transports = new String[]{"websocket"};//只使用WebSocket引擎
            opts.path = NetProperties.WsPath;//路径
            opts.query = "token=" + TokenInfo.getToken();//参数
            opts.reconnection = false;//不依赖于socket的重连
            mSocket = IO.socket(wsUrl, opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every listener before connect so that events arriving right after connecting are
     * not missed. Connect error and connect timeout share onConnectError. It needs the socket that
     * initSocket built.
     */
    private void connectSocket() {
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.on(Socket.EVENT_ERROR, onEventError);
        mSocket.on("bestv error", onBestvError);
        mSocket.on("chat message", onChatMessage);
        mSocket.on("join channel success", onJoinChannelSuccess);
        mSocket.on("blocked", onBlocked);
        mSocket.on("userInfo", onUserInfo);
        mSocket.on("members", onMembers);
        mSocket.on("cheers", onCheers);
        mSocket.on("delete message", onDeletsMsg);
        mSocket.connect();
    }

    /**
     * Fills the shared EmojiHelper.EMOJI_MAP on a background thread and skips the work when the
     * map already has entries. Each entry is split on a comma: the first part, without its
     * extension, names a drawable whose id is looked up, and the second part is the key. For the
     * entry "a.png,[a]" the key "[a]" maps to the id of drawable "a".
     */
    private void buildEmojiMap() {
        if (EmojiHelper.EMOJI_MAP!=null&&EmojiHelper.EMOJI_MAP.size()>0){ //防止多次加载，重复加载
            return;
        }
        //在线程中构建emoji映射
        new Thread() {
            @Override
            public void run() {
                List<String> list1 = EmojiHelper.getEmojiNames(getContext(), "emoji_tomato");
                List<String> list2 = EmojiHelper.getEmojiNames(getContext(), "emoji_default");
                List<String> list=new ArrayList<>();
                if (list1 != null && list1.size() > 0) {
                    list.addAll(list1);
                }
                if (list2 != null && list2.size() > 0) {
                    list.addAll(list2);
                }
                if (list.size()<1){
                    return;
                }
                // The map is cleared only after there is something to put in it, so an empty read
                // leaves an earlier map in place.
                EmojiHelper.EMOJI_MAP.clear();
                for (String item : list) {
                    // Checked for each entry so that onDestroy can stop the loop. A partly built
                    // map is left in place, and since it is non-empty, later calls skip the
                    // rebuild.
                    if (isStopBuildEmojiMap) {
                        return;
                    }
                    String[] arr = item.split(",");
                    int emojiId=EmojiHelper.getCompentID("com.lanvezo.app","drawable",arr[0].substring(0, arr[0].lastIndexOf(".")));
                    EmojiHelper.EMOJI_MAP.put(arr[1], emojiId);
                }
                LogUtil.e("111111", EmojiHelper.EMOJI_MAP.size() + "");
            }
        }.start();
    }

    /**
     * Removes every listener before disconnecting, so the socket's own disconnect event no longer
     * reaches onDisconnect and no retry starts. mSocket and messageList are kept as they are.
     */
    private void disconnectSocket() {
        if (mSocket == null) {
            return;
        }
        try {
            mSocket.off(Socket.EVENT_CONNECT, onConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            mSocket.off(Socket.EVENT_ERROR, onEventError);
            mSocket.off(Socket.EVENT_ERROR, onBestvError);
            mSocket.off("chat message", onChatMessage);
            mSocket.off("join channel success", onJoinChannelSuccess);
            mSocket.off("blocked", onBlocked);
            mSocket.off("userInfo", onUserInfo);
            mSocket.off("members", onMembers);
            mSocket.off("bestv error", onBestvError);
            mSocket.off("delete message", onDeletsMsg);
            mSocket.off("cheers", onCheers);
            mSocket.disconnect();
        } catch (Exception e) {
        }
    }

    /**
     * Polls every 500 ms off the UI thread and exits as soon as lastDisconnectTime is 0, meaning
     * the socket is connected again. With no budget left, it shows the fail panel and the
     * reconnect button and sets the budget back to 1. Otherwise, once more than 5 s have passed
     * since the drop, it spends one unit, posts a rebuild-and-connect to the UI thread and exits.
     * Trace from the starting budget of 2: the first drop reconnects, leaving 1; a failure
     * reconnects again, leaving 0; a third failure shows the fail panel at once.
     */
    private void startThread() {
        stopThread();
        mThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!Thread.interrupted()) {
                        if (lastDisconnectTime == 0L) {
                            return;
                        } else if (connectTimes <= 0) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    connectTimes = 1;
                                    layoutChatConnectOne.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                    emojiKeyBoard.setVisibility(View.GONE);
                                    layoutChatNotConnect.setVisibility(View.GONE);
                                    layoutChatConnectFail.setVisibility(View.VISIBLE);
                                }
                            });

                            return;
                        } else if (connectTimes > 0 && (System.currentTimeMillis() - lastDisconnectTime) > 5 * 1000) {
                            connectTimes--;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messageList.clear();
                                    MessageBean tempBean = new MessageBean();
                                    tempBean.setMessage(UiUtil.getString(R.string.bestv_live_connecting));
                                    tempBean.setToast(true);
                                    messageList.add(tempBean);
                                    layoutChatConnectOne.setVisibility(View.VISIBLE);
                                    viewLine.setVisibility(View.VISIBLE);
                                    emojiKeyBoard.setVisibility(View.VISIBLE);
                                    layoutChatNotConnect.setVisibility(View.GONE);
                                    layoutChatConnectFail.setVisibility(View.GONE);
                                    refreshListView();
                                    initSocket();
                                    connectSocket();
                                }
                            });
                            return;
                        }
                        Thread.sleep(500);
                    }
                } catch (Exception e) {
                }
            }
        };
        mThread.start();
    }

    /**
     * The interrupt ends the poller's sleep with an exception that its outer catch swallows, so
     * the thread ends. The field is cleared either way.
     */
    private void stopThread() {
        if (mThread == null) {
            return;
        }
        if (mThread.isAlive()) {
            mThread.interrupt();
        }
        mThread = null;
    }

    /**
     * Confirming calls refrshVideoNextResume to set the activity flag and then opens the login
     * screen. Cancelling only dismisses the dialog.
     */
    private void showLoginDialog(String tip) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setContent(tip);
        dialog.setContentCenter();
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refrshVideoNextResume();
                PluginPlayRouter.getInstance().showLoginActivity(getActivity());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Works like showLoginDialog, but confirming jumps to the page for attr 100881.
     */
    private void showVipDialog(String tip) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setContent(tip);
        dialog.setContentCenter();
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refrshVideoNextResume();
                JumpUtil.jumpByAttr(mActivity,100881);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * A plain notice whose two buttons both only dismiss it.
     */
    private void showDialog(String tip) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setContent(tip);
        dialog.setContentCenter();
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Runs the rights check again with overlay handling on, using the current tid and matchId.
     */
    public void refreshAfterBuyTicket(){
        reqTvDetail(true,mTid,matchId);
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("devB", "livechatfragment:onResume");
        // When needRefresh is false or isToOrder is true, the fetch is skipped once and both flags
        // are reset, so the following resume fetches again.
        if (needRefresh&&!isToOrder) {
            getDataFromNet();
        }else{
            needRefresh=true;
            isToOrder=false;
        }
        // Shows the child-mode lock over the player when the helper says the password must be
        // checked again for mTimeStamp. The view exists only after initHintView has run.
        if (ChildModeHelper.needCheckChildPwd(mTimeStamp)&&childModelView!=null){
            childModelView.setVisibility(View.VISIBLE);
        }
        // The keyboard listener is created once and reused. It is added on each resume and removed
        // in onPause, so a single registration is active while the fragment is resumed.
        if(decorView==null){
            decorView = mActivity.getWindow().getDecorView();
            mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    //判断软键盘是否显示出来
                    Rect rect = new Rect();
                    // Root height minus the bottom of the visible frame is taken as the keyboard
                    // height. That height becomes the scroll view's bottom margin, so the content
                    // ends above the keyboard. The cast requires the scroll view's parent to be a
                    // FrameLayout.
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int displayHeight = rect.bottom;

                    int softKeyboardHeight = decorView.getRootView().getHeight() - displayHeight;

                    //重新调整主窗体高度
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentScroolView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, softKeyboardHeight);
                    mContentScroolView.requestLayout();
                }
            };

        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private View decorView;



    //////////////////////////////////////////////


    private void getDataFromNet() {
        // Without a connection, the loading dialog shows for 1.5 s before the fail panel appears,
        // or the panel shows at once when no activity is attached. With a live_id the match-room
        // endpoint is used, otherwise the interactive-room endpoint. Both fill the same fields and
        // run the same phase and chat setup.
        if (!NetWorkUtil.isNetWorkConnected(getContext())) {
            if (mActivity != null) {
                LoadingDialog.show(mActivity);
                tvFavNum.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        showErrorUI();
                    }
                }, 1500);
            } else {
                showErrorUI();
            }
            return;
        }
        LogUtil.e("devA","liveChatFrag live_id = "+live_id);
        if (!StringTool.isEmpty(live_id)){
            getLiveRoomForMatch(live_id);
        }else{
            getInteractiveInfoFromNet();
        }

    }
    /**
     * Bounds of the live window in milliseconds, converted from the seconds the server sends.
     */
    private long liveStartTime;
    private long liveEndTime;
    /**
     * Before-live until the first phase decision. Rights handling branches on this value.
     */
    private int liveTimeFlag = FLAG_TIME_BEFORE_LIVE;
    private static final long FIVE_MINUTE_MILLISECONDS=5*60*1000;
    /**
     * The single pending timer for the next phase change. cancelLiveTimer runs before each new
     * timer is set, and onDestroy cancels it.
     */
    private Subscription liveTimer;
    private void cancelLiveTimer() {
        if (liveTimer != null) {
            liveTimer.unsubscribe();
            liveTimer = null;
        }
    }
    /**
     * Loads the room by live_id. Unlike getInteractiveInfoFromNet, it also takes matchId and
     * matchType from the response. Without network it returns silently, leaving the chat panel as
     * it was.
     */
    private void getLiveRoomForMatch(final String live_id){
        layoutOtherInfo.setVisibility(View.GONE);
        isLive=true;
        if(!NetWorkUtil.isNetWorkEnable(mActivity))
            return;
        LoadingDialog.show(mContext,false);
        ApiManager.retrofit_buffer.create(ApiPlayPage.class).getLiveRoomForMatch(TokenInfo.getToken(),live_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<LiveChatModel>() {
                    @Override
                    public void onResponse(LiveChatModel model) {
                        LoadingDialog.dismiss();
                        LogUtil.e("devA","LiveChatModel = "+ ModelUtil.getjson(model));
                        if (nbaDataView != null){
                            nbaDataView.setGameId(model.data.gid);
                        }
                        // These fields are shared with share links, statistics and the phase logic
                        // below, so a later fetch overwrites what an earlier one set.
                        channelJoined = model.data.room_id;
                        play_url=model.data.playurl;
                        title=model.data.title;
                        is_rec=model.data.is_rec;
                        matchId=model.data.match_id;
                        matchType=model.data.match_type;
                        if (StringTool.isEmpty(title)) {
                            title = UiUtil.getString(R.string.bestv_live_default_title);
                        }
                        // Seconds are scaled to milliseconds, so 1000 becomes 1,000,000.
                        liveStartTime=Long.parseLong(model.data.tv_start_time)*1000;
                        liveEndTime=Long.parseLong(model.data.tv_end_time)*1000;
                        viewBeginTime.setText(TimeUtil.getFormatOneTime(liveStartTime));
                        liveChatEnabled=model.data.live_enabled;
                        trainerId=model.data.trailer_id;

                        LogUtil.e("devA","trainerId = "+trainerId);
                        // Phases are scheduled only when both bounds are non-zero. Otherwise the
                        // broadcast is treated as live right away and rights are checked with
                        // matchId.
                        if (liveStartTime!=0&&liveEndTime!=0){
                            LoadingDialog.show(mContext,true);
                        Observable.create(new Observable.OnSubscribe<Long>() {
                            @Override
                            public void call(Subscriber<? super Long> subscriber) {
                                // The current time comes from NTP when possible. A result of zero
                                // or less falls back to the device clock.
                                NTPHelper helper = new NTPHelper();
                                long t=helper.getNtpTime();
                                if(t<=0)
                                {
                                    t = new Date().getTime();
                                }
                                subscriber.onNext(t);
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        LoadingDialog.dismiss();
                                        long nowTime=aLong;
                                        // countdown and endCountdown decide the phase. Example
                                        // with start 1,000,000 and end 4,600,000: at now 900,000
                                        // the countdown is 100,000, so this is before the start
                                        // and a timer fires after 100 s. At now 2,000,000 the
                                        // countdown is -1,000,000 and endCountdown is 2,600,000,
                                        // so the broadcast is live.
                                        long countdown=liveStartTime-nowTime;
                                        long endCountdown=liveEndTime-nowTime;
                                        LogUtil.e("devA","trainerId == null nowTime = "+ TimeUtil.getFormatOneTime(nowTime));
                                        LogUtil.e("devA","trainerId == null startTime = "+TimeUtil.getFormatOneTime(liveStartTime));
                                        LogUtil.e("devA","trainerId == null endTime = "+TimeUtil.getFormatOneTime(liveEndTime));
                                        LogUtil.e("devA","trainerId == null  countdown = "+countdown+" endCountdown = "+endCountdown);
                                        if (countdown > 0) {
                                            LogUtil.e("devA","trainerId == null 直播开始前");
                                            liveTimeFlag = FLAG_TIME_BEFORE_LIVE;
                                            // Match info is loaded only when both matchId and
                                            // matchType are present. Otherwise the title alone
                                            // fills the header.
                                            if (!StringTool.isEmpty(matchId)&&!StringTool.isEmpty(matchType)) {
                                                getSportsInfoFromNet();
                                            }else{
                                                handleInfo(title);
                                            }

                                            // Without a trailer, rights are checked with overlay
                                            // handling, which leads to the not-started tip. With a
                                            // trailer, the rights check runs without overlay
                                            // handling, so only the order icon reacts, and the
                                            // trailer plays. If reStartChatServer cleared
                                            // needPlayVideo, the flag is only set back and the
                                            // trailer is not restarted.
                                            if (StringTool.isEmpty(trainerId)) {
                                                reqTvDetail(true, mTid,matchId);
                                            }else{
                                                isLive=false;
                                                playCircle=true;

                                                reqTvDetail(false, mTid,matchId);
                                                if (!needPlayVideo) {
                                                    needPlayVideo = true;
                                                } else {
                                                    ((VideoShowActivity)mActivity).getProgramDetail(trainerId,false);
                                                }
                                            }
                                            cancelLiveTimer();
                                            // At the start time the phase becomes live, the
                                            // trailer stops and the room is fetched again, and
                                            // this time the fetch lands in the live branch.
                                            liveTimer = Observable.timer(countdown, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Long>() {
                                                        @Override
                                                        public void call(Long aLong) { //直播开始后重新获取直播间信息
                                                            liveTimeFlag = FLAG_TIME_ON_LIVE;
                                                            playCircle=false;
                                                            ((VideoShowActivity)mActivity).stopPlay();
                                                            getLiveRoomForMatch(live_id);
                                                        }
                                                    });
                                        } else if (countdown <= 0 && endCountdown > 0) {
                                            LogUtil.e("devA","trainerId == null 直播中");
                                            liveTimeFlag = FLAG_TIME_ON_LIVE;
                                            reqTvDetail(true, mTid,matchId);
                                            //播放直播中
                                            cancelLiveTimer();
                                            // At the end time, a broadcast with a replay fetches
                                            // the room again and reaches the after-live branch.
                                            // Otherwise playback stops and an end tip covers the
                                            // player.
                                            liveTimer = Observable.timer(endCountdown, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Long>() {
                                                        @Override
                                                        public void call(Long aLong) {
                                                            liveTimeFlag = FLAG_TIME_AFTER_LIVE;
                                                            if (is_rec == 1) {
                                                                getLiveRoomForMatch(live_id);
                                                            } else {
                                                                ((VideoShowActivity)mActivity).stopPlay();
                                                                showTipOnPlayer("直播已结束");
                                                            }
                                                        }
                                                    });
                                        } else {
                                            LogUtil.e("devA","trainerId == null 直播已结束");
                                            liveTimeFlag=FLAG_TIME_AFTER_LIVE;
                                            // After the end, replay rights are checked without
                                            // matchId, and dealWithCode then plays the window as a
                                            // replay. Without a replay only the end tip is shown.
                                            if (is_rec == 1) {
                                                reqTvDetail(true, mTid,"");
                                            }else{
                                                showTipOnPlayer("直播已结束！");
                                            }
                                        }
                                    }
                                });}else{
                                                liveTimeFlag =FLAG_TIME_ON_LIVE;
                            reqTvDetail(true,mTid,matchId);
                            }
                        // A fresh socket is built on every room response. It is connected only
                        // when chat is enabled and a room id exists; otherwise the not-connected
                        // panel is shown and the socket stays idle.
                        initSocket();
                        if (!TextUtils.isEmpty(channelJoined) && liveChatEnabled == 1) {  //房间号正常
                            connectSocket();
                            layoutChatConnectOne.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                            emojiKeyBoard.setVisibility(View.VISIBLE);
                            layoutChatNotConnect.setVisibility(View.GONE);
                            layoutChatConnectFail.setVisibility(View.GONE);
                            } else {
                            layoutChatConnectOne.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                            emojiKeyBoard.setVisibility(View.GONE);
                            layoutChatNotConnect.setVisibility(View.VISIBLE);
                            layoutChatConnectFail.setVisibility(View.GONE);
                            }}

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        // A failed room request shows the server's error on the player, or a
                        // default end text, and hides the chat panels.
                        LoadingDialog.dismiss();
                        String s="直播已结束";
                        if (model!=null&&!TextUtils.isEmpty(model.error)){
                            s=model.error;
                        }
                        showTipOnPlayer(s);
                        layoutChatConnectOne.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                        emojiKeyBoard.setVisibility(View.GONE);
                        layoutChatNotConnect.setVisibility(View.VISIBLE);
                        layoutChatConnectFail.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Looks the room up by matchId, tid and tag id when there is no live_id. It mirrors
     * getLiveRoomForMatch, except that matchId and matchType keep their current values. In the
     * trailer case the trailer request also comes before the rights check.
     */
    private void getInteractiveInfoFromNet() {
        layoutOtherInfo.setVisibility(View.GONE);
        isLive=true;
        if(!NetWorkUtil.isNetWorkEnable(mActivity))
            return;
        LoadingDialog.show(mActivity);
        ApiManager.retrofit_temp03.create(ApiPlayPage.class).getLiveChat(matchId,"android",mTid,""+mTagId,TokenInfo.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<LiveChatModel>() {
                    @Override
                    public void onResponse(LiveChatModel model) {
                        LogUtil.e("devA", "LiveChatModel = " + ModelUtil.getjson(model));
                        if (nbaDataView != null) {
                            nbaDataView.setGameId(model.data.gid);
                        }
                        channelJoined = model.data.room_id;
                        play_url = model.data.playurl;
                        title = model.data.title;
                        if (StringTool.isEmpty(title)) {
                            title = UiUtil.getString(R.string.bestv_live_default_title);
                        }
                        is_rec = model.data.is_rec;
                        liveStartTime = Long.parseLong(model.data.tv_start_time) * 1000;
                        liveEndTime = Long.parseLong(model.data.tv_end_time) * 1000;
                        viewBeginTime.setText(TimeUtil.getFormatOneTime(liveStartTime));
                        liveChatEnabled = model.data.live_enabled;
                        trainerId = model.data.trailer_id;

                        LogUtil.e("devA", "trainerId = "+ trainerId);

                        if (liveStartTime != 0 && liveEndTime != 0) {
                            LoadingDialog.show(mContext, true);
                            Observable.create(new Observable.OnSubscribe<Long>() {
                                @Override
                                public void call(Subscriber<? super Long> subscriber) {
                                    NTPHelper helper = new NTPHelper();
                                    long t = helper.getNtpTime();
                                    if (t <= 0) {
                                        t = new Date().getTime();
                                    }
                                    subscriber.onNext(t);
                                }
                            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            LoadingDialog.dismiss();
                                            long nowTime = aLong;
                                            long countdown = liveStartTime - nowTime;
                                            long endCountdown = liveEndTime - nowTime;
                                            LogUtil.e("devA", "trainerId == null nowTime = " + TimeUtil.getFormatOneTime(nowTime));
                                            LogUtil.e("devA", "trainerId == null startTime = " + TimeUtil.getFormatOneTime(liveStartTime));
                                            LogUtil.e("devA", "trainerId == null endTime = " + TimeUtil.getFormatOneTime(liveEndTime));
                                            LogUtil.e("devA", "trainerId == null  countdown = " + countdown + " endCountdown = " + endCountdown);
                                            if (countdown > 0) {
                                                LogUtil.e("devA", "trainerId == null 直播开始前");
                                                liveTimeFlag = FLAG_TIME_BEFORE_LIVE;
                                                if (!StringTool.isEmpty(matchId) && !StringTool.isEmpty(matchType)) {
                                                    getSportsInfoFromNet();
                                                } else {
                                                    handleInfo(title);
                                                }

                                                if (StringTool.isEmpty(trainerId)) {
                                                    reqTvDetail(true, mTid, matchId);
                                                } else {
                                                    isLive = false;
                                                    playCircle = true;
                                                    if (!needPlayVideo) {
                                                        needPlayVideo = true;
                                                    } else {
                                                        ((VideoShowActivity) mActivity).getProgramDetail(trainerId, false);
                                                    }
                                                    reqTvDetail(false, mTid, matchId);
                                                }
                                                cancelLiveTimer();
                                                // The timer callbacks here re-run this method, so a
                                                // page opened without live_id stays on this
                                                // endpoint.
                                                liveTimer = Observable.timer(countdown, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<Long>() {
                                                            @Override
                                                            public void call(Long aLong) { //直播开始后重新获取直播间信息
                                                                liveTimeFlag = FLAG_TIME_ON_LIVE;
                                                                playCircle = false;
                                                                ((VideoShowActivity) mActivity).stopPlay();
                                                                getInteractiveInfoFromNet();
                                                            }
                                                        });
                                            } else if (countdown <= 0 && endCountdown > 0) {
                                                LogUtil.e("devA", "trainerId == null 直播中");
                                                liveTimeFlag = FLAG_TIME_ON_LIVE;
                                                reqTvDetail(true, mTid, matchId);
                                                //播放直播中
                                                cancelLiveTimer();
                                                liveTimer = Observable.timer(endCountdown, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<Long>() {
                                                            @Override
                                                            public void call(Long aLong) {
                                                                liveTimeFlag = FLAG_TIME_AFTER_LIVE;
                                                                if (is_rec == 1) {
                                                                    getInteractiveInfoFromNet();
                                                                } else {
                                                                    ((VideoShowActivity) mActivity).stopPlay();
                                                                    showTipOnPlayer("直播已结束");
                                                                }
                                                            }
                                                        });
                                            } else {
                                                LogUtil.e("devA", "trainerId == null 直播已结束");
                                                liveTimeFlag = FLAG_TIME_AFTER_LIVE;
                                                if (is_rec == 1) {
                                                    reqTvDetail(true, mTid, "");
                                                } else {
                                                    showTipOnPlayer("直播已结束");
                                                }
                                            }
                                        }
                                    });
                        } else {
                            liveTimeFlag = FLAG_TIME_ON_LIVE;
                            reqTvDetail(true, mTid, matchId);
                        }

                        initSocket();
                        if (!TextUtils.isEmpty(channelJoined) && liveChatEnabled == 1) {  //房间号正常
                            connectSocket();
                            layoutChatConnectOne.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                            emojiKeyBoard.setVisibility(View.VISIBLE);
                            layoutChatNotConnect.setVisibility(View.GONE);
                            layoutChatConnectFail.setVisibility(View.GONE);
                        } else {
                            layoutChatConnectOne.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                            emojiKeyBoard.setVisibility(View.GONE);
                            layoutChatNotConnect.setVisibility(View.VISIBLE);
                            layoutChatConnectFail.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        LoadingDialog.dismiss();
                        String s = "直播已结束";
                        if (model != null && !TextUtils.isEmpty(model.error)) {
                            s = model.error;
                        }
                        showTipOnPlayer(s);
                        layoutChatConnectOne.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                        emojiKeyBoard.setVisibility(View.GONE);
                        layoutChatNotConnect.setVisibility(View.VISIBLE);
                        layoutChatConnectFail.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Replaces everything in the activity's hint layout with a single tip view. initHintView fills
     * that same layout, so the buy and login widgets are detached until it runs again, even though
     * the fields still refer to them.
     */
    private void showTipOnPlayer(String msg) {
        FrameLayout ppvHint=((VideoShowActivity)mActivity).getPpvHintLayout();
        ppvHint.removeAllViews();
        View view=LayoutInflater.from(mActivity).inflate(R.layout.live_chat_match_live_end_view,null);
        TextView tv=view.findViewById(R.id.view_tv_tip);
        tv.setText(msg);
        ppvHint.addView(view);
        ppvHint.setVisibility(View.VISIBLE);
    }

    /**
     * Header for broadcasts without match data: the team blocks are hidden, the given text becomes
     * the title, and the subtitle is fixed text.
     */
    private void handleInfo(String msg) {
        layoutOtherInfo.setVisibility(View.VISIBLE);
        layoutHomeInfo.setVisibility(View.GONE);
        layoutGuestInfo.setVisibility(View.GONE);
        viewBeginTime.setVisibility(View.VISIBLE);
        viewPerformanceTitle.setVisibility(View.VISIBLE);
        viewPerformanceSubTitle.setVisibility(View.VISIBLE);
        viewPerformanceTitle.setText(msg);
        viewPerformanceTitle.setTextSize(15);
        viewPerformanceSubTitle.setText("Vidora LIVE");
    }

    /**
     * Static, so every instance of this fragment shares the flag. It is true while a trailer plays
     * before the start and false once the start timer fires. Outside code reads it through
     * getPlayCircleFlag.
     */
    private static boolean playCircle=false;
    public boolean getPlayCircleFlag(){
        return playCircle;
    }

    /**
     * Requests match details using matchType, and matchId as product_id. Failures are ignored, and
     * the header keeps whatever it showed before.
     */
    private void getSportsInfoFromNet() {
        //获取比赛详细信息
        StringBuilder sb = new StringBuilder();
        sb.append("/sport/info?app=android");
        sb.append("&token=" + TokenInfo.getToken());
        sb.append("&match_type=" + matchType);
        sb.append("&product_id=" + matchId);
        sb.append("&package=1");
        LogUtil.e("devA", "sports info: match_type=" + matchType + "&product_id=" + matchId);
        ApiManager.retrofit_temp01.create(ApiLive.class).getSportsInfo(sb.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<SportBean>() {
                    @Override
                    public void onResponse(SportBean model) {
                        handleSportInfoResponse(model);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {

                    }
                });

    }

    /**
     * An is_performance of "0" shows the VS layout with both team names and badges. "1" hides the
     * team blocks and shows the performance title. Any other value leaves every block visible with
     * its earlier texts.
     */
    private void handleSportInfoResponse(SportBean model) {
        layoutOtherInfo.setVisibility(View.VISIBLE);
        layoutHomeInfo.setVisibility(View.VISIBLE);
        layoutGuestInfo.setVisibility(View.VISIBLE);
        viewBeginTime.setVisibility(View.VISIBLE);
        viewPerformanceTitle.setVisibility(View.VISIBLE);
        viewPerformanceSubTitle.setVisibility(View.VISIBLE);
        isPerformance = model.data.is_performance;
        performanceTitle = model.data.performance;
        subPerformanceTitle = model.data.sub_title;
        homeIcon = model.data.host_badge;
        homeName = model.data.home_name;
        guestIcon = model.data.guest_badge;
        guestName = model.data.guest_name;
        // An empty subtitle gets fixed default text.
        if (StringTool.isEmpty(subPerformanceTitle)) {
            viewPerformanceSubTitle.setText("Vidora直播");
        } else {
            viewPerformanceSubTitle.setText(subPerformanceTitle);
        }

        if (!StringTool.isEmpty(isPerformance) && isPerformance.equals("0")) {  //isPerformance 是否是表演赛0-否，1-是
            viewPerformanceTitle.setText("VS");
            viewPerformanceTitle.setTextSize(24);
            layoutHomeInfo.setVisibility(View.VISIBLE);
            layoutGuestInfo.setVisibility(View.VISIBLE);
            viewHomeName.setText(homeName);
            viewGuestName.setText(guestName);
            ImageUtils.loadImage(mActivity, this.homeIcon, viewHomeIcon);
            ImageUtils.loadImage(mActivity, this.guestIcon, viewGuestIcon);
        } else if (!StringTool.isEmpty(isPerformance) && isPerformance.equals("1")) {
            layoutHomeInfo.setVisibility(View.GONE);
            layoutGuestInfo.setVisibility(View.GONE);
            viewPerformanceTitle.setText(performanceTitle);
            viewPerformanceTitle.setTextSize(20);
        }
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Builds the rights request. needHandleErrorCode is passed on and decides how the answer is
     * shown.
     */
    private void reqTvDetail(final boolean needHandleErrorCode, String tid, String matchId) {
        LoadingDialog.show(mContext,true);
        StringBuilder sbUrl = new StringBuilder("video/tv_detail?app=android");
        sbUrl.append("&tid=" + tid);
        sbUrl.append("&token=" + TokenInfo.getToken());
        if (!StringTool.isEmpty(matchId)){
            sbUrl.append("&matchId="+matchId);
        }
        // When getFinalMianLiuInfo returns an array, its entries at index 0 and 1 are added as
        // phone and type.
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            sbUrl.append("&phone=" + UnicomUtil.getInstance().getFinalMianLiuInfo()[0]);
            sbUrl.append("&type=" + UnicomUtil.getInstance().getFinalMianLiuInfo()[1]);
        }
        LogUtil.e("devA", "tv_detail_url : tid=" + tid + "&matchId=" + matchId);
        authLiveMatchid(needHandleErrorCode,sbUrl.toString());
    }
    /**
     * The typed result is serialized back to JSON, so handleErrorCodeOnPlayer can read it as a
     * CommonModel and, for code 20078, read the raw data node as well. A failed request passes an
     * empty string.
     */
    private void authLiveMatchid(final boolean needHandleErrorCode,String url){
        ApiManager.retrofit_buffer.create(ApiLiveMatch.class).getLiveMatchDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveMatchIdModel>() {
                               @Override
                               public void call(LiveMatchIdModel result) {
                                   handleErrorCodeOnPlayer(needHandleErrorCode,ModelUtil.getjson(result));
                                }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   handleErrorCodeOnPlayer(needHandleErrorCode, "");
                               }
                           }
                );
    }

    private CommonModel powerResult;
    /**
     * Empty data becomes code -1, which dealWithCode sends to its default branch. With
     * needHandleErrorCode set, the overlay is shown and dealWithCode picks the view. Without it,
     * only codes 0 and 20076 hide the overlay, and any other code shows the order icon on a
     * transparent overlay.
     */
    private void handleErrorCodeOnPlayer(final boolean needHandleErrorCode, String data) {
        LoadingDialog.dismiss();
        LogUtil.e("handleErrorCodeOnPlayer","json:"+data);
        if (TextUtils.isEmpty(data)){
            powerResult = new CommonModel(-1, "接口错误");
        }else{
            powerResult=ModelUtil.getModel(data,CommonModel.class);
        }
        if(needHandleErrorCode){
            hintView.setVisibility(View.VISIBLE);
            viewPower.setVisibility(View.VISIBLE);
            if (liveTimeFlag==FLAG_TIME_ON_LIVE){
                hideBuyView();
            }
            // When the order icon is visible the overlay stays transparent, so the player shows
            // through. Otherwise the overlay is dimmed.
            if (viewShowOrder.getVisibility()==View.VISIBLE) {
                hintView.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));

            }else{
                hintView.setBackgroundColor(mActivity.getResources().getColor(R.color.lightblack));
            }
            dealWithCode(powerResult,data);
        }else{
            if (powerResult.code == 0 || powerResult.code == 20076) {
                hideBuyView();
                hintView.setVisibility(View.GONE);
            }else{
                showBuyView();
            }
        }
    }

    /**
     * Inflates the rights overlay into the activity's hint layout, with every part hidden at
     * first.
     */
    private void initHintView() {
        hintView=((VideoShowActivity)mActivity).getPpvHintLayout();
        hintView.removeAllViews();
        view=LayoutInflater.from(mActivity).inflate(R.layout.live_chat_match_hint_view,null);
        buy01View=view.findViewById(R.id.buy01);
        buytypeView=view.findViewById(R.id.buytype);

        viewPower=view.findViewById(R.id.view_layout_content);
        tip=view.findViewById(R.id.live_chat_hint_tv_tip);
        tip2=view.findViewById(R.id.live_chat_hint_tv_tip2);
        customBtn=view.findViewById(R.id.live_chat_hint_custom_btn);
        viewBuyVip=view.findViewById(R.id.view_lin_buy_vip);
        buyOnce=view.findViewById(R.id.live_chat_hint_buy_once);
        buyPackage=view.findViewById(R.id.live_chat_hint_buy_package);
        layoutWatchByCard=view.findViewById(R.id.view_lin_watch_by_card);
        viewWatchByCard=view.findViewById(R.id.view_watch_by_card);
        // Underlines the text of the watch-by-card link.
        viewWatchByCard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewClose=view.findViewById(R.id.view_close);

        childModelView=view.findViewById(R.id.child_model_view);
        childModelView.setVisibility(View.GONE);
        // Opens the child-mode password screen with the same timestamp that onResume checks.
        childModelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckChildPwdActivity.showActivity(mActivity,0,mTimeStamp);
            }
        });

        viewShowOrder=view.findViewById(R.id.view_iv_order_vip);

        // Returning false lets touches pass through the overlay to the views beneath.
        hintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        hintView.setVisibility(View.GONE);
        hintView.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        tip.setVisibility(View.GONE);
        tip2.setVisibility(View.GONE);
        customBtn.setVisibility(View.GONE);
        viewBuyVip.setVisibility(View.GONE);
        buyOnce.setVisibility(View.GONE);
        buyPackage.setVisibility(View.GONE);
        layoutWatchByCard.setVisibility(View.GONE);
        viewClose.setVisibility(View.GONE);
        viewShowOrder.setVisibility(View.GONE);
        // Tapping the order icon reopens the overlay: it is dimmed, the activity's play(true)
        // runs, and rights are checked again with overlay handling.
        viewShowOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewShowOrder.setVisibility(View.GONE);
                hintView.setBackgroundColor(mActivity.getResources().getColor(R.color.lightblack));
                ((VideoShowActivity)mActivity).play(true);
                reqTvDetail(true,mTid,matchId);
            }
        });
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeHintView();
            }
        });
        hintView.addView(view);
        hintView.setVisibility(View.GONE);
    }

    /**
     * Keeps the overlay visible but transparent, hides the rights panel and shows only the order
     * icon. It also calls the activity's play(false). isToOrder is cleared so the next resume
     * fetches again.
     */
    private void closeHintView(){
        isToOrder=false;
        ((VideoShowActivity)mActivity).play(false);
        hintView.setVisibility(View.VISIBLE);
        viewClose.setVisibility(View.GONE);
        viewPower.setVisibility(View.GONE);
        viewShowOrder.setVisibility(View.VISIBLE);
        hintView.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        hintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Reduces the overlay to the order icon on a transparent background, with both buy panels and
     * the close button hidden.
     */
    private void showBuyView(){
       hintView.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        hintView.setVisibility(View.VISIBLE);buy01View.setVisibility(View.GONE);
        buytypeView.setVisibility(View.GONE);
        viewClose.setVisibility(View.GONE);
        viewShowOrder.setVisibility(View.VISIBLE);
        
    }
    private void hideBuyView(){
        viewShowOrder.setVisibility(View.GONE);
    }
    /**
     * Maps the rights code and the phase to what the player shows. Codes 0 and 20076 allow
     * playback: during the window the stream plays, before the start the not-started tip shows
     * unless a trailer exists, and after the end the window plays as a replay. In each playback
     * case, a cleared needPlayVideo is set back to true and playback is skipped once, which lets
     * reStartChatServer refresh without restarting the player.
     */
    private void dealWithCode(CommonModel model,String data){
        switch (model.code){
                    case 0:
                        switch (liveTimeFlag){
                            case FLAG_TIME_ON_LIVE:  //0 在直播时段
                                hintView.setVisibility(View.GONE);
                                VideoShowActivity videoShowActivity=(VideoShowActivity)mActivity;
                                if (!needPlayVideo){
                                    needPlayVideo=true;
                                    return;
                                }
                                videoShowActivity.setPlayLive("","","");
                                break;
                            case FLAG_TIME_BEFORE_LIVE:  //-1 表示在直播前，没有预告片时提示直播未开始
                                if (TextUtils.isEmpty(trainerId)){
                                    hintView.setVisibility(View.VISIBLE);
                                    showTipOnPlayer("直播未开始！");
                                }else{
                                    hintView.setVisibility(View.GONE);
                                }
                                break;
                            case FLAG_TIME_AFTER_LIVE:   //1 表示直播已结束
                                 hintView.setVisibility(View.GONE);
                                 // The replay call takes the bounds in seconds, so 4,600,000 ms
                                 // becomes 4600.
                                 long l1=liveStartTime/1000;
                                 long l2=liveEndTime/1000;
                                if (!needPlayVideo){
                                    needPlayVideo=true;
                                    return;
                                }
                                ((VideoShowActivity)mActivity).setPlayLive(mTid,l1,l2);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 20076:
                        switch (liveTimeFlag){
                            case FLAG_TIME_ON_LIVE:
                                hintView.setVisibility(View.GONE);
                                VideoShowActivity showActivity=(VideoShowActivity)mActivity;
                                if (!needPlayVideo){
                                    needPlayVideo=true;
                                    return;
                                }
                                showActivity.setPlayLive("","","");
                                break;
                            case FLAG_TIME_BEFORE_LIVE:
                                if (TextUtils.isEmpty(trainerId)){
                                    hintView.setVisibility(View.VISIBLE);
                                    showTipOnPlayer("直播未开始！");
                                }else{
                                    // Unlike code 0, the trailer case here also shows a toast.
                                    hintView.setVisibility(View.GONE);
                                    ToastUtil.showToast("您已订购成功，直播未开始，请稍后");
                                }
                                break;
                            case FLAG_TIME_AFTER_LIVE:
                                hintView.setVisibility(View.GONE);
                                long start=liveStartTime/1000;
                                long end=liveEndTime/1000;
                                if (!needPlayVideo){
                                    needPlayVideo=true;
                                    return;
                                }
                                ((VideoShowActivity)mActivity).setPlayLive(mTid,start,end);
                                break;
                            default:
                                break;
                        }
                        break;
                    // Stops playback and shows the single-panel layout with the custom button
                    // hidden.
                    case 20077:
                        ((VideoShowActivity)mActivity).stopPlay();

                        hintView.setVisibility(View.VISIBLE);
                        buytypeView.setVisibility(View.GONE);
                        buy01View.setVisibility(View.VISIBLE);
                        tip.setVisibility(View.VISIBLE);
                        tip2.setVisibility(View.VISIBLE);
                        customBtn.setVisibility(View.GONE);
                        showCloseView();
                        LogUtil.e("devA", "model.error = " + model.error);
                        // Error text that contains LINE is split into two lines: for "ALINEB", A
                        // goes to tip and B goes to tip2.
                        if (model.error.contains("LINE")) {
                            tip2.setVisibility(View.VISIBLE);
                            String[] arr = model.error.split("LINE");
                            tip.setText(arr[0]);
                            tip2.setText(arr[1]);
                        } else {
                            tip.setText(model.error);
                            tip2.setText("");
                        }
                        break;
                    // Marked as not logged in. The custom button becomes a login button that sets
                    // the activity flag and opens the login screen.
                    case 20013:  //没登录
                        hintView.setVisibility(View.VISIBLE);
                        buytypeView.setVisibility(View.GONE);
                        buy01View.setVisibility(View.VISIBLE);
                        tip.setVisibility(View.VISIBLE);
                        tip2.setVisibility(View.GONE);
                        customBtn.setVisibility(View.VISIBLE);
                        showCloseView();
                        tip.setText(model.error);
                        customBtn.setImageResource(R.drawable.live_chat_match_hint_login);
                        customBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refrshVideoNextResume();
                                PluginPlayRouter.getInstance().showLoginActivity(getActivity());
                            }
                        });
                        break;
                    // Shows the same login button as 20013, with the error text split across two
                    // lines as for 20077. Playback is not stopped.
                    case 20030:
                        hintView.setVisibility(View.VISIBLE);
                        buytypeView.setVisibility(View.GONE);
                        buy01View.setVisibility(View.VISIBLE);
                        tip.setVisibility(View.VISIBLE);
                        tip2.setVisibility(View.VISIBLE);
                        customBtn.setVisibility(View.VISIBLE);
                        showCloseView();
                        if (model.error.contains("LINE")) {
                            tip2.setVisibility(View.VISIBLE);
                            String[] arr = model.error.split("LINE");
                            tip.setText(arr[0]);
                            tip2.setText(arr[1]);
                        } else {
                            tip.setText(model.error);
                            tip2.setText("");
                        }
                        customBtn.setVisibility(View.VISIBLE);
                        customBtn.setImageResource(R.drawable.live_chat_match_hint_login);
                        customBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refrshVideoNextResume();
                                PluginPlayRouter.getInstance().showLoginActivity(getActivity());
                            }
                        });
                        break;
                    // Marked as lacking permission. Playback stops, and the custom button becomes
                    // a jump to attr 100881 on tab 0.
                    case 20082:  //权限不足
                        ((VideoShowActivity)mActivity).stopPlay();

                        hintView.setVisibility(View.VISIBLE);
                        buytypeView.setVisibility(View.GONE);
                        buy01View.setVisibility(View.VISIBLE);
                        tip.setVisibility(View.VISIBLE);
                        tip2.setVisibility(View.VISIBLE);
                        customBtn.setVisibility(View.VISIBLE);
                        // The close button is offered only before the start, and unlike
                        // showCloseView this does not check for a trailer.
                        if (liveTimeFlag==FLAG_TIME_BEFORE_LIVE) {
                                viewClose.setVisibility(View.VISIBLE);
                        }else{
                            viewClose.setVisibility(View.GONE);
                        }
                        LogUtil.e("devA", "model.error = " + model.error);
                        if (model.error.contains("LINE")) {
                            tip2.setVisibility(View.VISIBLE);
                            String[] arr = model.error.split("LINE");
                            tip.setText(arr[0]);
                            tip2.setText(arr[1]);
                        } else {
                            tip.setText(model.error);
                            tip2.setText("");
                        }
                        customBtn.setImageResource(R.mipmap.icon_buy_video);
                        customBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonJumpModel jumpModel = new CommonJumpModel();
                                jumpModel.attr ="100881";
                                jumpModel.page_tab_type = 0;
                                JumpUtil.jumpByAttr(mContext, jumpModel);
                                PageUtil.doPageAnimStartActivity(mContext);

                            }
                        });
                        break;
                    // Marked as not yet paid. It reads the raw response's data node and shows
                    // buttons for buying once, buying a package or watching by card. A data node
                    // that cannot be parsed skips the whole buy layout.
                    case 20078:  //赛事还未付费过
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            final JSONObject dataNode = jsonObject.getJSONObject("data");
                            String price = "";
                            try {
                                String couponPrice = dataNode.getString("coupon_price");
                                String priceTemp = dataNode.getString("price");
                                // coupon_price is used unless it is "0", in which case price is
                                // used. For example, a coupon of "0" and a price of "8" give 8.
                                // Missing fields leave the price empty.
                                if ("0".equals(couponPrice)) {
                                    price = priceTemp;
                                } else {
                                    price = couponPrice;
                                }
                            } catch (Exception e) {

                            }
                            hintView.setVisibility(View.VISIBLE);
                            buytypeView.setVisibility(View.VISIBLE);
                            buy01View.setVisibility(View.GONE);
                            showCloseView();

                            viewBuyVip.setVisibility(View.VISIBLE);
                            buyOnce.setVisibility(View.VISIBLE);
                            buyOnce.setText(price + "元购买本场直播");

                            buyPackage.setVisibility(View.VISIBLE);
                            buyOnce.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming builds the order parameters in a TreeMap, so the
                                    // keys are in sorted order.
                                    new MatchPayTypeDialog(mActivity, dataNode, new MatchPayTypeDialog.Callback() {
                                        @Override
                                        public void onClickOk() {
                                            String productId = "";
                                            String matchType;
                                            // If match_id or match_type is missing, the order is
                                            // still sent, with an empty matchType and whatever
                                            // productId had been read by then.
                                            try {
                                                productId = dataNode.getString("match_id");
                                                matchType = dataNode.getString("match_type");
                                            } catch (Exception e) {
                                                TreeMap<String, String> mapdata = new TreeMap<String, String>();
                                                mapdata.put("token", TokenInfo.getToken());
                                                mapdata.put("package", String.valueOf(1));
                                                mapdata.put("productId", productId);
                                                mapdata.put("matchType", "");
                                                ((VideoShowActivity)mActivity).showPayTypeDialog("sport/createOrder", mapdata);
                                                return;
                                            }
                                            TreeMap<String, String> mapdata = new TreeMap<String, String>();
                                            mapdata.put("token", TokenInfo.getToken());
                                            mapdata.put("package", String.valueOf(1));
                                            mapdata.put("productId", productId);
                                            mapdata.put("matchType", matchType);

                                            ((VideoShowActivity)mActivity).showPayTypeDialog("sport/createOrder", mapdata);
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    }).show();
                                }
                            });
                            // Jumps to the product page on the match tab.
                            buyPackage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    CommonJumpModel jumpModel = new CommonJumpModel();
                                    jumpModel.attr = "100881";
                                    jumpModel.page_tab_type = TAB_MATCH_PRODUCT;
                                    JumpUtil.jumpByAttr(mContext, jumpModel);
                                    PageUtil.doPageAnimStartActivity(mContext);

                                }
                            });
                            layoutWatchByCard.setVisibility(View.VISIBLE);
                            viewWatchByCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The card exchange posts the token, a fixed voucher type and
                                    // matchId.
                                    new MatchPayByCardDialog(mActivity, dataNode, new MatchPayByCardDialog.Callback() {
                                        @Override
                                        public void onClickOk() {
                                            TreeMap<String, String> mapdata = new TreeMap<String, String>();
                                            mapdata.put("token", TokenInfo.getToken());
                                            mapdata.put("voucherType", "premier_league_2018-2019");
                                            mapdata.put("matchId", matchId);
                                            ApiManager.retrofit.create(ApiPay.class).exchangeCard("voucher/voucher_exchange", ApiManager.getRawRequesrBody(mapdata))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LiveMatchIdModel>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    ToastUtil.showToast("兑换失败");
                                                }

                                                @Override
                                                public void onNext(LiveMatchIdModel results) {
                                                    // A non-zero code shows the server's error. Code 0
                                                    // checks rights again, so playback can start at
                                                    // once.
                                                    if (results.code!=0){
                                                        ToastUtil.showToast(results.error);
                                                    }else{
                                                        ToastUtil.showToast("兑换成功");
                                                        reqTvDetail(true,mTid,matchId);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    }).show();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Any other code, including -1 from a failed request, shows the error as a
                    // toast and leaves only the order icon.
                    default:
                        ToastUtil.showToast(mActivity,model.error);
                        closeHintView();
                        break;
        }
    }

    /**
     * Public flag read by onResume. While it is true, the next resume skips the fetch and clears
     * the flag.
     */
    public boolean isToOrder=false;
    @Override
    public void onPause() {
        super.onPause();
        // The socket stays open when the adapter last reported needRefresh as false, so chat keeps
        // running while the user is on the other page. The keyboard layout listener is always
        // removed.
        if (needRefresh){
            disconnectSocket();
            stopThread();
        }
        // Removes the keyboard listener that onResume added, so registrations do not pile up
        // across resumes.
        if(decorView!=null){
            decorView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }


    }

    /**
     * Sets the activity's isOpenLoginActivity flag before a login screen opens. It does nothing
     * when the host is another kind of activity.
     */
    public void refrshVideoNextResume() {
        if (mActivity != null && mActivity instanceof VideoShowActivity) {
            VideoShowActivity videoShowActivity = (VideoShowActivity) mActivity;
            videoShowActivity.isOpenLoginActivity = true;
        }
    }

    /**
     * Sends an analytics event with the source page, the room type and the time since enterTime,
     * both raw and through DateUtil.getSenSorHoldTime. Without sensor data, the title is sent as
     * both the recommend name and the play name. With sensor data, the live name, tag, type and
     * charge details are added. Failures are swallowed.
     */
    public void statistic(String name) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("source", StatisticsInfo.getSourcePageName());
            jo.put("app_play_room_type", "hudonglive_page");
            jo.put("app_play_time", DateUtil.getCurrentTimeMs() - enterTime);
            jo.put("app_play_time_t", DateUtil.getSenSorHoldTime(DateUtil.getCurrentTimeMs() - enterTime));

            if (mSensorObj == null) {
                jo.put("app_play_recommend_name", title);
                jo.put("app_play_name", title);
            } else {
                jo.put("app_play_recommend_name", title);
                jo.put("app_play_name", mSensorObj.liveName);
                jo.put("app_play_tag", mSensorObj.liveTag);
                jo.put("app_play_type", mSensorObj.liveType);
                jo.put("app_is_charge", mSensorObj.isCharge);
                jo.put("app_charge_type", mSensorObj.chargeType);
            }
            StatisticsUtil.onSensorEvent(name, jo);
        } catch (Exception e) {
        }
    }
    /**
     * Analytics details from the live_detail response in initData. It stays null until the
     * response arrives and after a failed request.
     */
    PlayPageSensorObj mSensorObj = null;
    /**
     * The close button appears only before the start and only when a trailer exists. The return
     * value tells whether it was shown.
     */
    public boolean showCloseView(){
        if (liveTimeFlag==FLAG_TIME_BEFORE_LIVE&&!TextUtils.isEmpty(trainerId)){
            viewClose.setVisibility(View.VISIBLE);
            return true;
        }else{
            viewClose.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Shows the reconnect panel if the views have been bound.
     */
    public void showErrorUI(){
        if (layoutChatConnectFail!=null)
            layoutChatConnectFail.setVisibility(View.VISIBLE);
    }
    /**
     * One-shot switch. reStartChatServer clears it, and the next place that would start playback
     * sets it back to true instead of playing.
     */
    boolean needPlayVideo=true;

    /**
     * Fetches the room and reconnects chat again, while skipping the next playback start.
     */
    public void reStartChatServer() {
        needPlayVideo=false;
        getDataFromNet();
    }
}
