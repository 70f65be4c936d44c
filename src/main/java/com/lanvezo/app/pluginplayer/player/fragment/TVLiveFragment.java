/*
 * Hosts the live-channel page as two tabs: a programme guide with one page per day, and a chat
 * room fed by a socket.io connection. Loading starts in initData and goes through getDataFromNet
 * to getTVDetail, which fetches the channel detail over Retrofit and RxJava. The response sets the
 * playback URL, the error state and the chat room id, and fills the day pager. When a room id is
 * present, initSocket and connectSocket open the socket, and its event listeners update
 * messageList and the counters on the UI thread. A background thread retries the connection a
 * limited number of times after a drop, using lastDisconnectTime and connectTimes, which the
 * listeners and the reconnect buttons share.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.dialog.SharePlayDialog;
import com.lanvezo.app.pluginplayer.live.adapter.LiveChatMessageRecyviewAdapter;
import com.lanvezo.app.pluginplayer.live.bean.MessageBean;
import com.lanvezo.app.pluginplayer.live.bean.MessageUserInfo;
import com.lanvezo.app.pluginplayer.live.bean.ReplaceMessageBean;
import com.lanvezo.app.pluginplayer.live.widget.LiveChatPraiseButton;
import com.lanvezo.app.pluginplayer.live.widget.emoji.EmojiHelper;
import com.lanvezo.app.pluginplayer.live.widget.emoji.TextLiveEmojiKeyBoard;
import com.lanvezo.app.pluginplayer.model.PlayPageSensorObj;
import com.lanvezo.app.pluginplayer.model.TVInfoBean;
import com.lanvezo.app.pluginplayer.model.TVListBean;
import com.lanvezo.app.pluginplayer.model.TVLiveDetailBean;
import com.lanvezo.app.pluginplayer.model.TVLiveDetailModel;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import com.lanvezo.app.pluginplayer.net.api.ApiPlayPage;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.adapter.NoScrollViewPagerAdapter;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.router.ShareUtil;
import com.lanvezo.app.pluginplayer.statistics.StatisticsUtil;
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.TimeUtil;
import com.lanvezo.app.pluginhome.operation.live.LiveTabLayout;
import com.lanvezo.app.view.NoScrollViewPager;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.flyco.tablayout.SlidingTabLayout;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 直播节目页
 */
public class TVLiveFragment extends bestv.commonlibs.BaseFragment implements TextLiveEmojiKeyBoard.IEmojiKeyBoardListener {

    /**
     * Channel id sent as tid to the detail request. It is read from the "ID" argument and replaced
     * by whatever tid is last passed to getTVDetail.
     */
    public String mTid = "";
    public String mMatchId = "";
    private String mCover;
    private int attr;
    private String title;
    private String mPlayName;
    /**
     * Set in initData and cleared by the first detail response, success or failure, so that
     * "AppGoToPlayRoom" is reported only once per load of the arguments.
     */
    public boolean needStatistic = false;
    private ViewPager mViewPager;
    private LiveTabLayout mTabLayout;
    private View emptyView;
    private View connectFailView;
    private TvLiveBillAdapter mLiveAdapter;
    /**
     * Host activity, captured in onAttach only when the context is a VideoShowActivity. Most
     * methods here call it without a null check, so the fragment expects to be attached to that
     * activity.
     */
    private VideoShowActivity mVideoShowActivity;
    private SlidingTabLayout tabStrip; // tab
    private NoScrollViewPagerAdapter tabOneAdapter;
    private NoScrollViewPager viewPagerOne;
    /**
     * Pages for the outer tab pager. Index 0 is the programme tab and index 1 is the chat tab,
     * matching the order of the titles added in initData.
     */
    private ArrayList<View> viewList = new ArrayList<View>();
    private ArrayList<String> titles = new ArrayList<>();

    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    private LiveChatMessageRecyviewAdapter messageAdapter;
    /**
     * Backing list of the chat adapter. It is only touched from UI-thread runnables, and it is
     * cleared on connect and on each reconnect attempt.
     */
    private final List<MessageBean> messageList = new ArrayList<>();
    private TextLiveEmojiKeyBoard emojiKeyBoard;
    /**
     * Top of the emoji keyboard measured 300 ms after the view is built, while it is still at
     * rest. A value of 0 means it has not been measured yet, and the touch handler then does
     * nothing.
     */
    private int emojiKeyBoardTop = 0;
    private TextView tvAudience;
    private TextView tvFavNum;
    private TextView tvNotice;
    private LiveChatPraiseButton praiseButton;
    private ImageView mShare;
    private boolean needRefresh = false;//标记从登录页跳回后是否需要刷新页面
    /**
     * Time of the last cheer sent, used to allow at most one cheer per second.
     */
    private long praiseButtonTime = 0;
    private int errorCode = 20036;//通过服务器接口返回错误码，每次进入房间后，首先判断错误码，然后进入socket
    private String errorMsg = "";
    private long enterTime = 0; //记录进入播放页面的时间
    /**
     * Set only by the server's "userInfo" event. Until then onSend refuses to send, and filtered
     * messages are never recognised as the user's own.
     */
    private MessageUserInfo mineUserInfo;
    /**
     * Index of the day flagged as today in the last programme list, or -1 when none is flagged.
     */
    private int isDayPostion = -1;
    private ScrollView layoutChatConnect;
    private RelativeLayout layoutChatNotConnect;
    private RelativeLayout layoutChatConnectFail;
    private ImageView ivIcon;
    private TextView tvText;
    private Button btnReconnect;
    /**
     * Chat room id from the detail response. An empty value means the page shows the not-connected
     * state and never opens a socket.
     */
    private String channelJoined;
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * When false, the next two-argument or single-argument getTVDetail call fetches the detail
     * without starting playback, and then resets the flag to true.
     */
    boolean needPlayVideo = true;

    @Override
    public void onAttach(Context context) {
        // Only a VideoShowActivity host is kept. Any other context leaves mVideoShowActivity null.
        super.onAttach(context);
        if(context instanceof VideoShowActivity){
            mVideoShowActivity = (VideoShowActivity)context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_live;
    }

    @Override
    protected void initWidget(View view) {
        // Keeps the first entry time if the view is rebuilt, so the play time reported by
        // statistic covers the whole visit.
        if (enterTime <= 0) {
            enterTime = DateUtil.getCurrentTimeMs();
        }
        tabStrip = (SlidingTabLayout) view.findViewById(R.id.tab_one_strip);
        viewPagerOne = (NoScrollViewPager) view.findViewById(R.id.viewpager_one);
        tabStrip.setIndicatorColor(SkinCompatResources.getInstance().getColor(R.color.tv_live_chat_tab_one_selected_color));
        tabStrip.setTextSelectColor(SkinCompatResources.getInstance().getColor(R.color.tv_live_chat_tab_one_selected_color));
        tabStrip.setTextUnselectColor(SkinCompatResources.getInstance().getColor(R.color.tv_live_chat_tab_one_unselected_color));

        // The two tab pages are inflated by hand against the activity and handed to
        // NoScrollViewPagerAdapter, rather than being child fragments.
        View programTab = LayoutInflater.from(mVideoShowActivity).inflate(R.layout.fragment_tv_live_tab_program, null);
        mTabLayout = (LiveTabLayout) programTab.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) programTab.findViewById(R.id.program_tab_container);
        emptyView = (View) programTab.findViewById(R.id.empty_view);
        // The programme tab starts in the empty state, which the detail response clears once it
        // has data.
        emptyView.setVisibility(View.VISIBLE);
        connectFailView = (RelativeLayout) programTab.findViewById(R.id.connect_fail);
        connectFailView.setVisibility(View.GONE);

        View chatTab = LayoutInflater.from(mVideoShowActivity).inflate(R.layout.fragment_tv_live_tab_chat, null);
        initView(chatTab);

        viewList.clear();
        viewList.add(programTab);
        viewList.add(chatTab);

        programTab.findViewById(R.id.reconnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual retry gives the automatic retry thread a budget of one attempt before
                // it falls back to the failure layout again.
                connectTimes  = 1;
                getDataFromNet();
            }
        });
    }

    /**
     * Wires up the chat tab's widgets and listeners. It ends in the not-connected state, which
     * stays until getDataFromNet or the detail response changes it.
     */
    private void initView(View view) {
        layoutChatConnect = (ScrollView) view.findViewById(R.id.layout_chat_connect);
        layoutChatConnect.setVisibility(View.VISIBLE);
        layoutChatNotConnect = (RelativeLayout) view.findViewById(R.id.layout_chat_not_connect);
        ivIcon = (ImageView) view.findViewById(R.id.layout_chat_not_connect_iv_icon);
        tvText = (TextView) view.findViewById(R.id.layout_chat_not_connect_tv_text);
        layoutChatNotConnect.setVisibility(View.GONE);//未连接状态
        tvText.setTextColor(SkinCompatResources.getInstance().getColor(R.color.layout_chat_not_connect_tv_text_color));
        layoutChatConnectFail = (RelativeLayout) view.findViewById(R.id.layout_chat_open_connect_fail);
        btnReconnect = (Button) view.findViewById(R.id.view_btn_reconnect);
        layoutChatConnectFail.setVisibility(View.GONE);//连接失败状态
        btnReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same retry path as the programme tab's reconnect button: one automatic attempt,
                // then a full reload of the detail.
                connectTimes = 1;
                getDataFromNet();
            }
        });

        listView = (RecyclerView) view.findViewById(R.id.bestv_live_lv_message);
        layoutManager = new LinearLayoutManager(mVideoShowActivity);
        listView.setLayoutManager(layoutManager);
        messageAdapter = new LiveChatMessageRecyviewAdapter(messageList, mVideoShowActivity);
        messageAdapter.setmJumpListener(new LiveChatMessageRecyviewAdapter.JumpListener() {
            @Override
            public void onJump2Page(boolean needRefresh) {
                //跳往了页面
                TVLiveFragment.this.needRefresh = needRefresh;
                mVideoShowActivity.isOpenLoginActivity = true;//正在跳转往登陆页面
            }
        });
        listView.setAdapter(messageAdapter);
        listView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard's top differs from its resting value only while the soft keyboard
                // or the emoji panel pushes it up. A touch on the list then closes both and
                // consumes the event, so the list does not scroll as well.
                if (emojiKeyBoardTop != 0 && emojiKeyBoardTop != emojiKeyBoard.getTop()) {
                    emojiKeyBoard.hideFaceLayout();
                    emojiKeyBoard.hideKeyborad();
                    emojiKeyBoard.changeInputType();
                    return true;
                }
                return false;
            }
        });
        emojiKeyBoard = (TextLiveEmojiKeyBoard) view.findViewById(R.id.emoji_keyboard);
        emojiKeyBoard.setEmojiKeyBoardListener(this);
        emojiKeyBoard.setViewOnclickListener(new TextLiveEmojiKeyBoard.ViewOnclickListener(){
            @Override
            public void justSeeManager() {
                // Switching between manager-only and all messages only toggles a flag on the
                // adapter, which filters its own data. A refresh then redraws the list and scrolls
                // it to the bottom.
                if (messageAdapter != null) {
                    messageAdapter.setJustManager(true);
                    refreshListView();
                }
            }
            @Override
            public void seeAllUser() {
                if (messageAdapter != null) {
                    messageAdapter.setJustManager(false);
                    refreshListView();
                }
            }
        });
        // The delay lets the first layout pass finish, so getTop returns the keyboard's real
        // resting position instead of 0.
        emojiKeyBoard.postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiKeyBoardTop = emojiKeyBoard.getTop();
            }
        }, 300);
        tvAudience = (TextView) view.findViewById(R.id.bestv_live_tv_audience);
        tvFavNum = (TextView) view.findViewById(R.id.bestv_live_tv_fav_number);
        tvNotice = (TextView) view.findViewById(R.id.bestv_live_tv_notice_title);
        tvNotice.setText(R.string.bestv_live_notice_title);
        // Counters start at zero until the socket reports members and cheers.
        setUserNumber(0);
        setUserFav(0);
        praiseButton = (LiveChatPraiseButton) view.findViewById(R.id.bestv_live_praise_btn);
        praiseButton.setPraiseImageViewClickListener(new LiveChatPraiseButton.PraiseImageViewClickListener() {
            @Override
            public void onClick(View view) {
                // checkErrorCode shows a dialog itself when it blocks the action, so the click
                // only has to return.
                if (checkErrorCode()) return;
                // Throttle: a second tap within 1000 ms of the last emitted cheer is dropped.
                if (System.currentTimeMillis() - praiseButtonTime < 1000) return;
                if (mSocket == null) return;
                // Casting Math.random() * 5 to int truncates a value in [0, 5), so the payload is
                // one of the integers 0 to 4.
                mSocket.emit("cheers", (int)(Math.random() * 5));//0~4
                praiseButtonTime = System.currentTimeMillis();
            }
        });
        mShare = (ImageView) view.findViewById(R.id.bestv_live_ib_detail_share);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        // The chat tab shows "not connected" until a detail response with a room id switches it to
        // the connected layout.
        layoutChatConnect.setVisibility(View.GONE);
        layoutChatNotConnect.setVisibility(View.VISIBLE);
        layoutChatConnectFail.setVisibility(View.GONE);
    }

    /**
     * chek错误码，创建不同提示对话框,
     * 如果返回true，执行相应操作后中断逻辑。否则返回false，继续之前流程
     * @return
     */
    private boolean checkErrorCode() {
        // errorCode starts at 20036 and only becomes 0 after a successful detail response. Until
        // then any chat action ends here with a dialog.
        if (errorCode != 0) {
            if (TextUtils.isEmpty(errorMsg)) errorMsg = "您还未进入聊天室";
            switch (errorCode) {
                case 20013:
                case 20030:
                case 20036:
                    // For these three codes the dialog depends on the user: a login prompt when no
                    // user id is stored, a VIP prompt for a logged-in non-VIP user, and a plain
                    // notice otherwise.
                    if (TextUtils.isEmpty(UserInfo.getUserId())) {
                        showLoginDialog(errorMsg);
                    } else if (!UserInfo.getIsVip()) {
                        showVipDialog(errorMsg);
                    } else {
                        showDialog(errorMsg);
                    }
                    break;
                default:
                    showDialog(errorMsg);
                    break;
            }
            return true;
        }
        //socket未连接
        if (mSocket == null) {
            showDialog("您还未进入聊天室");
            return true;
        }
        return false;
    }

    private void setUserFav(int num) {
        tvFavNum.setText(numberWithDelimiter(num));
    }

    private void setUserNumber(int num) {
        tvAudience.setText(String.format(UiUtil.getString(R.string.bestv_live_audience_now), numberWithDelimiter(num)));
    }

    /**
     * Inserts a comma every three digits, counting from the right. For 1234567 the length is 7:
     * inserting at index 4 gives "1234,567", then at index 1 gives "1,234,567", and the next step
     * reaches -2 and stops. For 1000 a single comma goes in at index 1, giving "1,000".
     */
    private String numberWithDelimiter(int number) {
        StringBuilder sb = new StringBuilder();
        sb.append(number);
        int lengthNumber = sb.length();
        if (lengthNumber <= 3) {
            return sb.toString();
        }
        while ((lengthNumber-=3) > 0) {
            sb.insert(lengthNumber, ",");
        }
        return sb.toString();
    }

    @Override
    protected void initData() {
        Bundle b = getArguments();
        if (b != null) {
            mTid = b.getString("ID", "");
            mCover = b.getString("COVER", "");
            mMatchId = b.getString("matchId", "");
            // Missing arguments fall back to empty strings, and attr falls back to 3. attr is only
            // used in the share link.
            attr = b.getInt("ATTR", 3);
            title = b.getString("name", "");
        }
        needStatistic = true;
        // An empty adapter is installed first so the day pager has an adapter before the response
        // arrives. The response replaces it with a new one.
        mLiveAdapter = new TvLiveBillAdapter(this);
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mLiveAdapter);

        // These titles pair by index with viewList: "节目" is the programme tab and "热议" is the chat
        // tab.
        titles.add("节目");
        titles.add("热议");
        tabOneAdapter = new NoScrollViewPagerAdapter(mVideoShowActivity, titles, viewList);
        viewPagerOne.setAdapter(tabOneAdapter);
        // Swiping between the two outer tabs is turned off, so they change only through the tab
        // strip.
        viewPagerOne.setScroll(false);
        tabStrip.setViewPager(viewPagerOne);

        buildEmojiMap();
        getDataFromNet();
    }

    /**
     * Puts both tabs into their loading state by showing the chat layout and hiding the failure
     * views, then reloads the detail for the current tid and matchId.
     */
    public void getDataFromNet() {
        layoutChatConnect.setVisibility(View.VISIBLE);
        layoutChatNotConnect.setVisibility(View.GONE);
        layoutChatConnectFail.setVisibility(View.GONE);
        connectFailView.setVisibility(View.GONE);
        getTVDetail(mTid, mMatchId);
    }

    public void getTVDetail(String tid) {
        // Uses the needPlayVideo flag once: a false value yields one request that does not start
        // playback, and the flag goes back to true at once for later calls.
        if (needPlayVideo) {
            getTVDetail(tid, "", true);
        } else {
            needPlayVideo = true;
            getTVDetail(tid, "", false);
        }
    }

    public void getTVDetail(String tid, String matchId) {
        if (needPlayVideo) {
            getTVDetail(tid, matchId, true);
        } else {
            needPlayVideo = true;
            getTVDetail(tid, matchId, false);
        }
    }

    /**
     * Fetches the channel detail and applies it to playback, the chat connection and the programme
     * guide. An empty tid returns without showing the loading dialog.
     */
    public void getTVDetail(String tid, String matchId, final boolean needPlay) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        // With no network the loading dialog stays up for 1.5 s before the programme tab switches
        // to its failure view. This path leaves the chat layout as the caller set it.
        if (!NetWorkUtil.isNetWorkConnected(getContext())) {
            if (null != mVideoShowActivity) {
                LoadingDialog.show(mVideoShowActivity);
                mViewPager.postDelayed(new Runnable() {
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
        LoadingDialog.show(getContext());
        mTid = tid;
        // Query string for the detail request. matchId is added only when it is non-empty.
        StringBuilder sb = new StringBuilder("/video/live_detail?app=android");
        sb.append("&tid=").append(tid)
                .append("&token=").append(TokenInfo.getToken());
        if(!StringTool.isEmpty(matchId)){
            sb.append("&matchId=").append(matchId);
        }
        // When the Unicom helper has info, its element 0 is sent as phone and element 1 as type.
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            sb.append("&phone=").append(UnicomUtil.getInstance().getFinalMianLiuInfo()[0]);
            sb.append("&type=").append(UnicomUtil.getInstance().getFinalMianLiuInfo()[1]);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // doOnTerminate dismisses the loading dialog on both success and error.
        ApiManager.retrofit.create(ApiPlayPage.class).getTVLiveDetailProgram(sb.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                LoadingDialog.dismiss();
            }
        }).subscribe(new CommonSubsciber<TVLiveDetailModel>() {
            @Override
            public void onResponse(TVLiveDetailModel response) {
                // The sensor object from the first response feeds every later statistic call,
                // including the leave event in onDestroy.
                if(needStatistic){
                    needStatistic = false;
                    mSensorObj = response.getSensorObj();
                    statistic("AppGoToPlayRoom");
                }
                // The stored code and message drive checkErrorCode and silence onBestvError
                // whenever the code is non-zero.
                errorCode = response.code;
                errorMsg = response.error;
                if (response.code == 0 && response.getData() != null) {
                    playurl = response.getData().getPlayurl();
                    mPlayName = response.getData().getName();
                    channelJoined = response.getData().getRoom_id();
                    // Playback is chosen in this order: an empty playurl shows tip 110; no stored
                    // user id shows tip 20013 and forces errorCode to 20013, so chat actions
                    // prompt for login; otherwise playback starts only when needPlay is true.
                    if(TextUtils.isEmpty(playurl)){
                        mVideoShowActivity.setVipTip(110, "亲，由于版权方要求，该节目无法播放");
                    }else if(TextUtils.isEmpty(UserInfo.getUserId())) {
                        mVideoShowActivity.setVipTip(20013, "");
                        errorCode = 20013;
                    }else {
                        if(needPlay){
                            mVideoShowActivity.setPlayLive(mTid, "", "");
                        }
                    }
                    // A fresh socket replaces any earlier one on every successful response. It is
                    // connected only when the response names a room.
                    initSocket();
                    if (!TextUtils.isEmpty(channelJoined)) {
                        connectSocket();
                        layoutChatConnect.setVisibility(View.VISIBLE);
                        layoutChatNotConnect.setVisibility(View.GONE);
                        layoutChatConnectFail.setVisibility(View.GONE);
                    } else {
                        layoutChatConnect.setVisibility(View.GONE);
                        layoutChatNotConnect.setVisibility(View.VISIBLE);
                        layoutChatConnectFail.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero code or missing data passes the server's code and message to the
                    // activity's tip and leaves the chat in the not-connected state.
                    mVideoShowActivity.setVipTip(response.code, response.error);
                    layoutChatConnect.setVisibility(View.GONE);
                    layoutChatNotConnect.setVisibility(View.VISIBLE);
                    layoutChatConnectFail.setVisibility(View.GONE);
                }
                // The programme guide is filled even when the code is non-zero, as long as data
                // with a non-empty tvs list came back. Otherwise the empty view stays visible.
                emptyView.setVisibility(View.GONE);
                TVLiveDetailBean detailBean = response.getData();
                if(detailBean == null){
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                List<TVListBean> bellList = detailBean.getTvs();
                if (ListUtil.isEmpty(bellList)) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // A new adapter is installed on each response, so the day pages are rebuilt from
                // bellList rather than updated in place.
                mLiveAdapter = new TvLiveBillAdapter(TVLiveFragment.this);
                mLiveAdapter.setmDatas(bellList);
                mViewPager.setAdapter(mLiveAdapter);
                if(!ListUtil.isEmpty(bellList)){
                    List<String> dateList = new ArrayList<String>();
                    // Any day whose isToday is exactly "1" is selected, and the last such day
                    // wins. With none flagged the pager opens on the first day.
                    isDayPostion = -1;
                    for(int i=0; i<bellList.size(); i++){
                        TVListBean bean = bellList.get(i);
                        dateList.add(bean.day);
                        if("1".equals(bean.isToday)){
                            isDayPostion = i;
                        }
                    }
                    mTabLayout.setData(dateList);
                    mTabLayout.setViewPager(mViewPager);
                    if (isDayPostion >= 0) {
                        mViewPager.setCurrentItem(isDayPostion);
                    } else {
                        mViewPager.setCurrentItem(0);
                    }
                }
            }
            @Override
            public void onErrorResponse(Throwable t, CommonModel response) {
                // Failures record the error state just as successes do, so chat actions afterwards
                // show this message in checkErrorCode.
                errorCode = response.code;
                errorMsg = response.error;
                mVideoShowActivity.setVipTip(response.code, response.error);
                emptyView.setVisibility(View.VISIBLE);
                if(needStatistic){
                    needStatistic = false;
                    // With no sensor object, statistic reports only the title from the arguments.
                    mSensorObj = null;
                    statistic("AppGoToPlayRoom");
                }
            }
        });
    }

    /**
     * Prefers the programme the user picked in the guide. Before any pick it falls back to the
     * live URL from the last successful detail response.
     */
    public String getCurrentPlayUrl() {
        if(mLiveAdapter != null && mLiveAdapter.currentTVInfoBean != null){
            return mLiveAdapter.currentTVInfoBean.playurl;
        }
        return playurl;
    }

    /**
     * Called by the programme adapter. A non-negative pos plays that programme, sending the first
     * five characters of its day and its time, and marks it as current on the visible day page. A
     * negative pos reloads the detail instead.
     */
    public void onIitemClick(TVInfoBean bean, int pos) {
        // The loading dialog shows for a fixed 2 s rather than until playback starts. Any
        // exception from showing it is ignored so the click still proceeds.
        try{
            LoadingDialog.show(mContext, false);
            if (null != mViewPager) {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                    }
                }, 2000);
            }
        }catch(Exception ignored){}
        if(pos >= 0){
            mVideoShowActivity.setPlayLive(mTid, bean.day.substring(0,5), bean.getTime());
            mLiveAdapter.setmCurrentPostion(mViewPager.getCurrentItem(), pos);
        }else{
            getTVDetail(mTid, mMatchId);
        }
    }

    /**
     * Builds the share payload for the given channel type. The title, date and time come from the
     * selected programme, or else from the current play time and the live programme name.
     */
    public void share(int shareType) {
        String day = "";
        String showTitle = "";
        String showTime = "";
        if(mLiveAdapter!= null && mLiveAdapter.currentTVInfoBean != null) {
            day = mLiveAdapter.currentTVInfoBean.day;
            showTitle = mLiveAdapter.currentTVInfoBean.title;
            showTime = mLiveAdapter.currentTVInfoBean.time;
        } else {
            day = TimeUtil.getCurrentPlayDay();
            showTime = TimeUtil.getCurrentPlayTime();
            if (!TextUtils.isEmpty(mPlayName)) {
                showTitle = mPlayName;
            } else {
                showTitle = "";
            }
        }
        // Title, date and time pass through Uri.encode, because they can hold spaces or non-ASCII
        // text that would otherwise break the query string.
        StringBuffer targetUrlSb = new StringBuffer(SharePlayDialog.LIVE_SHARE_URL)
                .append("&pid=" + mTid)
                .append("&title=" + Uri.encode(showTitle))
                .append("&date=" + Uri.encode(day))
                .append("&attr=" + attr)
                .append("&time=" + Uri.encode(showTime));
        String img = mCover;
        // A fixed image is used when the arguments gave no cover.
        if (null == img || img.equals("") ){
            img = "http://share.example/share.png";
        }
        targetUrlSb.append("&img=" + img);
        String shareUrl = targetUrlSb.toString();
        ShareBean shareBean = new ShareBean();
        shareBean.shareType = shareType;
        shareBean.type = 1;
        shareBean.title = showTitle + "-BesTV百变新视界";
        shareBean.title2 = "百视通为您带来精彩视频，邀您去看" + showTitle;
        shareBean.img_url = img;
        shareBean.target_url = shareUrl;
        shareBean.back_name = "返回播放页面";
        // The ShareBean is serialised to JSON, and that JSON string is what ShareUtil receives.
        String json = ModelUtil.getjson(shareBean);
        ShareUtil.share(getActivity(), json);
    }

    SharePlayDialog shareDialog = null;
    /**
     * The dialog is created on first use and reused afterwards. Choosing an item calls share(int)
     * with the chosen type.
     */
    public void share() {
        if(shareDialog == null){
            shareDialog = new SharePlayDialog(mVideoShowActivity)
                    .setOnShareItemListener(new SharePlayDialog.OnShareItemListener() {
                @Override
                public void onClick(int shareType) {
                    share(shareType);
                }
            });
        }
        shareDialog.show();
    }

    public  void applySKin(){
        if(mLiveAdapter != null){
            mLiveAdapter.applySkin();
        }
    }

    /**
     * Set in onDestroy so that a running emoji-map build stops at its next entry.
     */
    private boolean isStopBuildEmojiMap = false;
    /**
     * Fills the shared EmojiHelper.EMOJI_MAP on a background thread, unless an earlier build
     * already filled it.
     */
    private void buildEmojiMap() {
        if(EmojiHelper.EMOJI_MAP != null && EmojiHelper.EMOJI_MAP.size() > 0)
            return;
        new Thread() {
            @Override
            public void run() {
                // The two emoji name lists are merged with the "emoji_tomato" entries first. If
                // both are empty the existing map is left alone.
                List<String> tomatoList = EmojiHelper.getEmojiNames(getContext(), "emoji_tomato");
                List<String> commonList = EmojiHelper.getEmojiNames(getContext(), "emoji_default");
                List<String> lists = new ArrayList<>();
                if (tomatoList != null && tomatoList.size() > 0) {
                    lists.addAll(tomatoList);
                }
                if (commonList != null && commonList.size() > 0) {
                    lists.addAll(commonList);
                }
                if (lists.size() < 1) return;
                EmojiHelper.EMOJI_MAP.clear();
                for (String name : lists) {
                    if (isStopBuildEmojiMap) return;
                    // Each entry holds a drawable file name and an emoji key separated by a comma.
                    // The text before the file name's last dot is looked up as a drawable of the
                    // app package and stored under the key.
                    final String[] split = name.split(",");
                    final int emojiId = EmojiHelper.getCompentID("com.lanvezo.app", "drawable", split[0].substring(0, split[0].lastIndexOf(".")));
                    EmojiHelper.EMOJI_MAP.put(split[1], emojiId);
                }
                LogUtil.e("111111", EmojiHelper.EMOJI_MAP.size() + "");
            }
        }.start();
    }

    /**
     * Both the redraw and the scroll run on the UI thread, so socket callbacks can call this
     * directly.
     */
    private void refreshListView() {
        mVideoShowActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyDataSetChanged();
                // The 50 ms delay lets the RecyclerView lay out the new rows before the scroll
                // range is measured.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //滚动到列表底部
                        int offset = listView.computeVerticalScrollOffset();
                        int range = listView.computeVerticalScrollRange()
                                - listView.computeVerticalScrollExtent();
                        Log.e("itemCount", "offset:" + offset + "----range:" + range);
                        // Distance to the bottom is the scroll range minus the visible extent
                        // minus the current offset. With range 2000, extent 800 and offset 900, it
                        // scrolls by 300. Gaps of 5 px or less are ignored.
                        int scrollContent = Math.abs(range - offset);
                        if (scrollContent > 5) {
                            listView.scrollBy(0, scrollContent);
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * Adds a message at the end when bottom is true, or at the top otherwise, then refreshes and
     * scrolls the list.
     */
    private void addMessageToList(MessageBean messageBean, boolean bottom) {
        if (messageBean.getUserType() == 1) {//大咖消息另存一份，供只看大咖使用
            messageAdapter.addJustManMsg(messageBean, true);
        }
        if (bottom) {
            messageList.add(messageBean);
        } else{
            messageList.add(0, messageBean);
        }
        refreshListView();
    }

    /**
     * 回车发送消息
     * @param text
     */
    @Override
    public void onSend(String text) {
        // Sending needs a zero error code, an existing socket and the user info sent by the
        // server. Without that info a toast explains instead of a dialog.
        if (checkErrorCode()) return;
        if (mineUserInfo == null) {
            ToastUtil.showToast(UiUtil.getString(R.string.bestv_live_not_login));
            return;
        }
        mSocket.emit("chat message", text);
    }

    private Socket mSocket;
    /**
     * Tears down any earlier socket together with its retry thread, then creates a new,
     * unconnected socket carrying the current token. If creation throws, the error is printed and
     * mSocket stays null.
     */
    private void initSocket() {
        try {
            //断开连接，清空socket对象
            if (mSocket != null) {
                disconnectSocket();
                stopThread();
            }
            mSocket = null;
            String url = NetProperties.WsUrl;
            IO.Options options = new IO.Options();
            // forceNew gives each attempt its own connection. reconnection = false leaves retries
            // to startThread, whose attempt counter applies only because the client does not retry
            // on its own.
            options.forceNew = true;
            options.transports = new String[]{"websocket"};
            options.path = NetProperties.WsPath;
            options.query = "token=" + TokenInfo.getToken();
            options.reconnection = false;
            mSocket = IO.socket(url, options);
        } catch (URISyntaxException uriE) {
            uriE.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on initSocket having created mSocket. Every listener is registered before connect, so
     * none of the early events are missed.
     */
    private void connectSocket() {
        mSocket.on("connect", onConnect);
        mSocket.on("disconnect", onDisconnect);
        mSocket.on("connect_error", onConnectError);
        // A timeout is handled exactly like a connection error, which means it also starts the
        // retry thread.
        mSocket.on("connect_timeout", onConnectError);
        mSocket.on("error", onEventError);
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
     * socket.io calls the listeners off the main thread, so every listener here moves its work
     * onto the UI thread before touching views or messageList.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting lastDisconnectTime to 0 ends the retry thread's loop. connectTimes
                    // keeps its value.
                    lastDisconnectTime = 0;
                    messageList.clear();
                    // The channel is joined on each connect, reconnects included, using the room
                    // id from the last detail response.
                    mSocket.emit("join channel", channelJoined);
                    MessageBean m = new MessageBean();
                    m.setMessage(UiUtil.getString(R.string.bestv_live_connect));
                    m.setToast(true);
                    messageList.add(m);
                    layoutChatConnect.setVisibility(View.VISIBLE);
                    layoutChatNotConnect.setVisibility(View.GONE);
                    layoutChatConnectFail.setVisibility(View.GONE);
                    refreshListView();
                }
            });
        }
    };

    /**
     * Time of the last drop or connection error. 0 means no retry is pending. It is volatile
     * because the retry thread polls it while UI-thread code writes it.
     */
    private volatile long lastDisconnectTime = 0;
    /**
     * Automatic reconnect attempts left. Starting from 2 and failing each time: the first failure
     * uses an attempt and leaves 1, the second leaves 0, and the third switches to the failure
     * layout and resets the count to 1 for the next manual retry.
     */
    private volatile int connectTimes = 2;
    private Thread mThread;
    /**
     * After a drop the chat stays visible with a notice, the audience count goes to 0, and the
     * retry thread starts counting from now.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lastDisconnectTime = System.currentTimeMillis();
                    setUserNumber(0);
                    MessageBean m = new MessageBean();
                    m.setMessage(UiUtil.getString(R.string.bestv_live_disconnect));
                    m.setToast(true);
                    messageList.add(m);
                    layoutChatConnect.setVisibility(View.VISIBLE);
                    layoutChatNotConnect.setVisibility(View.GONE);
                    layoutChatConnectFail.setVisibility(View.GONE);
                    refreshListView();
                    startThread();
                }
            });
        }
    };

    /**
     * Replaces any running retry thread, then polls every 500 ms while a retry is pending. Each
     * run of the thread does at most one thing: show the failure layout or make one reconnect
     * attempt, then it exits.
     */
    private void startThread() {
        stopThread();
        mThread = new Thread(){
            @Override
            public void run() {
                try {
                    while (lastDisconnectTime != 0) {
                        // Attempts are used up, so the chat shows the failure layout, whose button
                        // calls getDataFromNet again.
                        if (connectTimes <= 0) {
                            mVideoShowActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    connectTimes = 1;
                                    layoutChatConnect.setVisibility(View.GONE);
                                    layoutChatNotConnect.setVisibility(View.GONE);
                                    layoutChatConnectFail.setVisibility(View.VISIBLE);
                                }
                            });
                            return;
                        }
                        // Waits until more than 5000 ms have passed since the drop. It uses one
                        // attempt, then clears the messages and builds and connects a new socket
                        // on the UI thread.
                        if (connectTimes > 0 && (System.currentTimeMillis() - lastDisconnectTime > 5000)) {//重连
                            connectTimes--;
                            mVideoShowActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messageList.clear();
                                    final MessageBean m = new MessageBean();
                                    m.setMessage(UiUtil.getString(R.string.bestv_live_connecting));
                                    m.setToast(true);
                                    messageList.add(m);
                                    layoutChatConnect.setVisibility(View.VISIBLE);
                                    layoutChatNotConnect.setVisibility(View.GONE);
                                    layoutChatConnectFail.setVisibility(View.GONE);
                                    refreshListView();
                                    initSocket();
                                    connectSocket();
                                }
                            });
                            return;
                        }
                        // stopThread interrupts this sleep, and the catch below ends the thread
                        // quietly.
                        Thread.sleep(500);
                    }
                } catch (Exception e) {}
            }
        };
        mThread.start();
    }
    /**
     * Interrupts a live retry thread and drops the reference. Calling it with no thread is a
     * no-op.
     */
    private void stopThread() {
        if (mThread == null) return;
        if (mThread.isAlive()) mThread.interrupt();
        mThread = null;
    }

    /**
     * Shown notice depends on whether the device network is enabled. The socket is torn down
     * before a retry is scheduled, so the next attempt starts from a new socket.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUserNumber(0);
                    String message = UiUtil.getString(R.string.bestv_live_connect_error);
                    if (!NetWorkUtil.isNetWorkEnable(mVideoShowActivity)) {
                        message = UiUtil.getString(R.string.bestv_live_network_error);
                    }
                    MessageBean m = new MessageBean();
                    m.setMessage(message);
                    m.setToast(true);
                    messageList.add(m);
                    refreshListView();
                    lastDisconnectTime = System.currentTimeMillis();
                    // disconnectSocket removes the listeners before disconnecting, so this
                    // teardown does not fire onDisconnect and start a second retry timer.
                    disconnectSocket();
                    startThread();
                }
            });
        }
    };

    private Emitter.Listener onEventError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUserNumber(0);
                    if (args != null && args.length >= 1) {
                        // Transport-level EngineIOException errors are not shown in the chat. Any
                        // other error is shown as a notice built from its string form.
                        if (args[0] instanceof EngineIOException) {
                            return;
                        }
                        MessageBean m = new MessageBean();
                        m.setMessage(String.valueOf(args[0]));
                        m.setToast(true);
                        messageList.add(m);
                        refreshListView();
                    }
                }
            });
        }
    };

    /**
     * Parses one chat message. A missing type, userName, msg, timestamp or _id makes getString
     * throw, and the message is then dropped silently.
     */
    private Emitter.Listener onChatMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = (JSONObject) args[0];
                        final String type ;
                        type = data.getString("type");
                        String userName = data.getString("userName");
                        String msg = data.getString("msg");
                        String time = data.getString("timestamp");
                        int userType = 0;//0-普通用户; 1-体育大咖; 2-尊享用户;
                        int isGod = data.optInt("is_god");
                        int isVip = data.optInt("is_vip");
                        Log.e("jun", "is_god = " + isGod);
                        // is_god takes precedence: a sender with is_god 1 and is_vip 1 gets
                        // userType 1. Only is_vip 1 gives 2, and everything else is 0.
                        if (isGod == 1) {
                            userType = 1;
                        } else if (isVip == 1) {
                            userType = 2;
                        }
                        String id = data.getString("_id");
                        // Non-manager messages must carry a filterResult object, or the whole
                        // message is dropped through the catch below.
                        if (userType != 1) {//大咖消息不处理过滤信息
                            JSONObject filterResult = data.getJSONObject("filterResult");
                            int action = filterResult.optInt("action");
                            String owner = data.getString("from");
                            // For the user's own message with action 1, the original text replaces
                            // the filtered text for that user's view. If origin_msg is missing,
                            // the filtered text stays.
                            if(action == 1 && mineUserInfo != null && mineUserInfo.getUserId().equals(owner)) {
                                //action为1且是当前用户自己发的消息时，显示原始消息
                                try {
                                    msg = filterResult.getString("origin_msg");
                                }catch (Exception ignored) {}
                            }
                            Log.e("jun", "xianyici:action = "+action+"message = "+msg+"minuserInfo id = "
                            +(mineUserInfo == null ? null : mineUserInfo.getUserId())+"owner = "+owner);
                        }

                        MessageBean m = new MessageBean();
                        m.setType(type);
                        m.setMessage(msg);
                        m.setUserName(userName);
                        m.setToast(false);
                        m.setUserType(userType);
                        m.setTime(time);
                        m.setId(id);
                        addMessageToList(m, true);
                    } catch (Exception jsonE) {}
                }
            });
        }
    };

    /**
     * Stores the current user's chat identity. The user type is always recorded as 0 here,
     * whatever the server's flags are.
     */
    private Emitter.Listener onUserInfo = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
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
     * 禁言
     */
    private Emitter.Listener onBlocked = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String blockedMsg = UiUtil.getString(R.string.bestv_live_be_blocked);
                    // The server's text, when present, replaces the default blocked message in the
                    // toast.
                    if (args != null && args.length > 0) {
                        blockedMsg = String.valueOf(args[0]);
                    }
                    ToastUtil.showToast(mVideoShowActivity, blockedMsg);
                }
            });
        }
    };

    private Emitter.Listener onJoinChannelSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args != null && args.length > 0) {
                        String channelNum = String.valueOf(args[0]);
                        // An argument that is empty or the literal "null" adds no join notice.
                        if (!TextUtils.isEmpty(channelNum) && !"null".equals(channelNum)) {
                            String message = UiUtil.getString(R.string.bestv_live_channel_join_success) + "，房间号：" + channelNum;
                            MessageBean m = new MessageBean();
                            m.setMessage(message);
                            m.setToast(true);
                            messageList.add(m);
                            refreshListView();
                        }
                    }
                }
            });
        }
    };
    /**
     * 更新在线人数
     */
    private Emitter.Listener onMembers = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The member count may arrive as a number or a string, so it goes through
                        // String.valueOf before parsing. A value that cannot be parsed leaves the
                        // display unchanged.
                        int userNum = Integer.parseInt(String.valueOf(args[0]));
                        setUserNumber(userNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * 更新点赞数
     */
    private Emitter.Listener onCheers = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Same parsing as members. The value shown is the room's total cheers and
                        // not the emitted 0 to 4 value.
                        int userNum = Integer.parseInt(String.valueOf(args[0]));
                        setUserFav(userNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    };
    /**
     * 删除弹幕消息
     */
    private Emitter.Listener onDeletsMsg = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The payload is parsed as JSON from its string form, so a JSONObject or a
                    // JSON string both work. The adapter receives the message id and the text that
                    // replaces it.
                    if (args == null || args.length < 1)	return;
                    try {
                        Object js = new JSONTokener(String.valueOf(args[0])).nextValue();
                        JSONObject data = (JSONObject) js;
                        String _id  = data.getString("_id");
                        String replaceWith  = data.getString("replaceWith");


                        ReplaceMessageBean messageBean = new ReplaceMessageBean(_id, replaceWith);
                        messageAdapter.setReplaceMsg(messageBean);
                    } catch (Exception ignored) {}
                }

            });
        }
    };

    private Emitter.Listener onBestvError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mVideoShowActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // An error already reported by the detail request takes precedence, so
                    // socket-side errors are shown only while errorCode is 0.
                    if (errorCode != 0) return;//接口已返回错误时不再提示
                    if (args == null || args.length < 1)	return;
                    try {
                        Object js = new JSONTokener(String.valueOf(args[0])).nextValue();
                        JSONObject data = (JSONObject) js;
                        String error  = data.getString("error");
                        int code  = data.getInt("code");

                        String defaultError = UiUtil.getString(R.string.bestv_live_bestv_error);
                        // An empty server message falls back to the generic error string.
                        if (StringTool.isEmpty(error)) error = defaultError;
                        // 401 opens the login dialog. 20036 shows toasts as well as the login
                        // dialog. 30005 and every other code only show a toast.
                        switch (code) {
                            case 401:
                                showLoginDialog(error);
                                break;
                            case 20036:
                                ToastUtil.showToast(error);
                                showLoginDialog(error);
                                ToastUtil.showToast(mVideoShowActivity, error);
                                break;
                            case 30005:
                            default:
                                ToastUtil.showToast(mVideoShowActivity, error);
                                break;
                        }
                    } catch (Exception ignored) {}
                }

            });
        }
    };

    /**
     * Removes the listeners before disconnecting, so no callback, onDisconnect included, runs for
     * this socket afterwards. Exceptions are swallowed so teardown in lifecycle methods cannot
     * throw.
     */
    private void disconnectSocket() {
        if (mSocket == null) return;
        try {
            mSocket.off("connect", onConnect);
            mSocket.off("disconnect", onDisconnect);
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off("error", onEventError);
            mSocket.off("error", onBestvError);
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

    private String playurl;
    /**
     * Plain notice whose two buttons both just close it.
     */
    private void showDialog(String msg) {
        final CustomDialog mDialog = new CustomDialog(getActivity());
        mDialog.setContent(msg);
        mDialog.setContentCenter();
        mDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.show();
    }

    private void showVipDialog(String msg) {
        final CustomDialog mDialog = new CustomDialog(getActivity());
        mDialog.setContent(msg);
        mDialog.setContentCenter();
        mDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // needRefresh makes the next onPause drop the socket and the next onResume reload
                // the detail without restarting playback.
                needRefresh = true;
                mVideoShowActivity.isOpenLoginActivity = true;
                JumpUtil.jumpByAttr(mVideoShowActivity,100881);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void showLoginDialog(String msg) {
        final CustomDialog mDialog = new CustomDialog(getActivity());
        mDialog.setContent(msg);
        mDialog.setContentCenter();
        mDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setPositiveButton("登录", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same refresh handshake as the VIP dialog, but it opens the login page through
                // the plugin router.
                needRefresh = true;
                mVideoShowActivity.isOpenLoginActivity = true;
                PluginPlayRouter.getInstance().showLoginActivity(getActivity());
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from login or VIP pages reloads the detail with needPlay false, so the chat
        // reconnects with the new token and the playing video is not restarted.
        if (needRefresh) {
            getTVDetail(mTid, mMatchId, false);
            needRefresh = false;
        }
        // The decor view and listener are created once. onResume adds the listener and onPause
        // removes it, so only one registration is active at a time.
        if(decorView == null){
            decorView = mVideoShowActivity.getWindow().getDecorView();
            mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int height = decorView.getRootView().getHeight();
                    // Gap between the root view's bottom and the visible frame, which is the soft
                    // keyboard's height. With a 1920 px root and a visible bottom of 1200 the chat
                    // layout gets a 720 px bottom margin, which keeps the input above the
                    // keyboard.
                    int bottom = height - rect.bottom;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutChatConnect.getLayoutParams();
                    params.setMargins(0, 0, 0, bottom);
                    layoutChatConnect.requestLayout();
                }
            };
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The socket is dropped only when a reload is expected on return. Ordinary pauses keep the
        // chat connected.
        if (needRefresh) {
            disconnectSocket();
            stopThread();
        }
        if(decorView != null){
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the socket and any pending retry first, so no listener or timer touches views
        // after destruction.
        disconnectSocket();
        stopThread();

        if (Build.VERSION.SDK_INT >= 16) {
            RecyclerView listView = this.listView;
        }
        // Stops an unfinished emoji-map build and reports the leave event with the total time
        // since enterTime.
        isStopBuildEmojiMap = true;
        statistic("AppLeaveVideoRoom");
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "tvlive_page";
    }

    /**
     * Sends a sensor event with the source page, the time since entry in milliseconds and in the
     * helper's hold-time form, and the play names. The tag, type and charge fields are added only
     * when the detail response supplied a sensor object. Any JSON error skips the event.
     */
    public  void statistic(String key){
        JSONObject object = new JSONObject();
        try {
            object.put("source", StatisticsInfo.getSourcePageName());
            object.put("app_play_room_type", "tvlive_page");
            object.put("app_play_time", DateUtil.getCurrentTimeMs() - enterTime);
            object.put("app_play_time_t", DateUtil.getSenSorHoldTime(DateUtil.getCurrentTimeMs() - enterTime));
            if(mSensorObj == null){
                object.put("app_play_recommend_name", title);
                object.put("app_play_name", title);
            }else{
                object.put("app_play_recommend_name", title);
                object.put("app_play_name", mSensorObj.liveName);
                object.put("app_play_tag", mSensorObj.liveTag);
                object.put("app_play_type", mSensorObj.liveType);
                object.put("app_is_charge", mSensorObj.isCharge);
                object.put("app_charge_type", mSensorObj.chargeType);
            }
            StatisticsUtil.onSensorEvent(key, object);
        }catch(Exception ignored){}
    }

    /**
     * Filled by the first detail response, or set to null when that response fails.
     */
    PlayPageSensorObj mSensorObj = null;

    /**
     * Always reports that this page has no next item to play.
     */
    public boolean playNext() {
        return false;
    }

    /**
     * Shows the failure view on the programme tab. Its reconnect button resets the retry budget
     * and calls getDataFromNet.
     */
    public void showErrorUI() {
        connectFailView.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the detail and reconnects the chat without restarting playback, using the one-shot
     * needPlayVideo flag.
     */
    public void reStartChatServer() {
        needPlayVideo = false;
        getDataFromNet();
    }
}
