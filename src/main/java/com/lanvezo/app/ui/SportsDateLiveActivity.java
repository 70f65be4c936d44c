/*
 * Runs a sports live room. loadLiveData (or the lighter loadLiveInfo) fetches the room, fills
 * streamList and the tabs, then picks one of three states: a countdown before the start, a live
 * broadcast or a replay. applyLiveState and switchStream choose currentStream, startLiveStream
 * reconnects the chat socket with that stream's id as flowId, and playStream turns the stream's
 * qualities into liveLists and starts mv after playDelay. Socket pushes arrive in onSocketMessage
 * through the @Subscribe bus and update counts, the comment queue, cut-off flags, bans and
 * notices; refreshRunnable feeds queued comments into the chat tab. Several main-looper handlers
 * repeat tasks that share tickCounter, so resets and onDestroy must remove them, and many static
 * helpers near the end touch a field other than the one their name suggests.
 */
package com.lanvezo.app.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindView;
import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LivecontentAdapter;
import com.lanvezo.app.adapter.ZhibojiandjscontentAdapter;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.ui.fragment.livefragment.ChatroomFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveTjFragment;
import com.lanvezo.app.ui.fragment.livefragment.LivebroadcastFragment;
import com.lanvezo.app.ui.fragment.livefragment.LiveinteractionFragment;
import com.lanvezo.app.ui.fragment.livefragment.MoreLiveFragment;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.LiveNoticeView;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyTextView;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.BaseVideoDanmakuView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util.CalendarHelper;
import app.util.InputDialog;
import app.util.TimeUtils;
import app.util.DateTime;
import app.util.CollectionUtils;
import player.callback.LiveStreamView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import android.Manifest;
import android.graphics.Color;
import android.text.TextUtils;
import com.lanvezo.app.model.Entity;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.EmptyStateHelper;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import androidx.core.content.ContextCompat;
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import android.content.res.Resources;
import android.text.TextPaint;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.CommentSaveBan;
import com.lanvezo.app.model.MovititlePointBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.util.MzDisplay;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.ResultData;
import app.player.popup.DanmakuInputPopup;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.EventTracker;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import com.lanvezo.app.dialogfragment.ChapterSectionDialogFragment;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.CastManager;
import app.dlna.BitmapBlur;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.concurrent.Executors;
import master.flame.danmaku.ui.widget.DanmakuView;
import com.lanvezo.app.adapter.LivePagerAdapter;
import com.lanvezo.app.model.livebean.StudioTabVo;
import com.lanvezo.app.service.MyWsManager;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import app.util.DeviceInfoUtils;
import com.blankj.utilcode.util.ActivityUtils;
import android.app.Activity;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.livebean.LivequalitysBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import android.content.IntentFilter;
import com.lanvezo.app.model.LiveIpBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.JsonUtils;
import android.view.ViewGroup;
import com.lanvezo.app.model.LiveinteractionBean;
import app.util.PreferenceUtils;
import butterknife.OnClick;
import com.lanvezo.app.model.LiveMessageBean;
import com.lanvezo.app.model.SportLiveContentBean;
import com.squareup.otto.Subscribe;
import android.view.OrientationEventListener;



/**
 * Implements InputDialog.TextSendListener through onTextSend and CalendarHelper.CalendarCallback
 * through the onReserved and onCancelled overrides. onResume registers this activity as the
 * listener of both the input dialog and dataManager, so sends and calendar choices come back here
 * only after the first resume.
 */
public class SportsDateLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {

    public static final long POLL_INTERVAL_MS = 10000L;

    public long lastClickTime = 0L;
    /**
     * Holds the room's start timestamp parsed from the load response by setLastPlayPosition.
     * reserveLive reads it through getLastSendTime and treats 0 as no room loaded yet. playStream
     * subtracts it from endTime to get a type-5 stream's duration.
     */
    public long startTime = 0L;
    /**
     * Main-looper handler that carries refreshRunnable, the comment pump. getUiHandler returns it,
     * and the load callbacks post the pump on it after each room load; onDestroy removes it.
     */
    public Handler refreshHandler = new Handler();
    public Handler delayHandler = new Handler();
    /**
     * getRefreshTask returns this runnable, and the load callbacks post it on delayHandler when a
     * live stream's end time is still ahead.
     */
    public Runnable delayRunnable;
    /**
     * Recommended rooms shown in rv_tj. loadRecommendList clears it for page 0, appends later
     * pages and removes entries whose studio id is the current room, so the room never recommends
     * itself.
     */
    public List<ZhibojianTjBean> recommendList = new ArrayList<>();
    public boolean recommendShown;

    /**
     * Assigned by initTabs when the room lists the matching tab. Each stays null until its tab
     * exists, so the uses below check for null before calling into a fragment.
     */
    public ChatroomFragment chatroomFragment;
    public LivebroadcastFragment broadcastFragment;
    public LiveinteractionFragment interactionFragment;

    public LiveTjFragment liveTjFragment;
    public MoreLiveFragment moreLiveFragment;

    /**
     * One LiveMenuBean per tab, built by initTabs in the same order as the pager's fragments, so
     * an index in this list is also a pager index. isselect marks the tab to open, chosen by
     * comparing each tab value with defaultTab.
     */
    public List<LiveMenuBean> menuList = new ArrayList<>();
    /**
     * Set false when the current stream is behind a card and the pay overlay shows, and true when
     * it plays. isLoadEnabled returns it: the load callbacks branch on it, the orientation
     * listener rotates only while it is true, and sendComment shows its sent toast only then.
     */
    public boolean isFirstLoad = true;
    /**
     * Written by showVipDialog (true) and by setVipDialogShown on dismiss. While it is true,
     * onWindowFocusChanged does not pause a replay, so playback keeps running behind the VIP
     * dialog.
     */
    public boolean hasLoaded = false;
    public boolean isRefreshing = false;

    //UI
    @BindView(R.id.tab_menu)
    public XTabLayout tab_menu;
    /**
     * Pages come from initTabs through LivePagerAdapter. The offscreen limit is set to the tab
     * count, so every tab fragment stays alive once it is created, and fields such as
     * chatroomFragment keep pointing at a live fragment.
     */
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    /**
     * Horizontal list of streamList. Tapping an entry goes through the static playStream helper to
     * switchStream; selectStream and updateCutOff refresh the adapter after they change a stream's
     * flags.
     */
    public LivecontentAdapter contentAdapter;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_danmu_edit)
    public MyTextView tv_danmu_edit;
    @BindView(R.id.iv_danmu)
    public ImageView iv_danmu;
    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.iv_banclose)
    public ImageView iv_banclose;

    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_center)
    public ImageView iv_center;
    /**
     * Cover shown over the player in full screen while switchStream waits playDelay before
     * starting the new stream; the delayed runnable hides it again.
     */
    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    @BindView(R.id.iv_full_notice)
    public ImageView iv_full_notice;
    @BindView(R.id.live_full_notice)
    public LiveNoticeView live_full_notice;

    @BindView(R.id.rl)
    public RelativeLayout rl;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    /**
     * Pay overlay whose visibility also serves as state. While VISIBLE, playback is not resumed
     * after login dialogs close or in onResume, resumePlaybackIfAllowed does nothing, and
     * showLiveErrorView returns early so the overlay is not covered.
     */
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;

    @BindView(R.id.tv_bantimetitle)
    public TextView tv_bantimetitle;
    @BindView(R.id.tv_bantime)
    public TextView tv_bantime;
    /**
     * Ban notice; hideBanOverlay hides it and removes banHideRunnable so a pending hide cannot
     * fire later.
     */
    @BindView(R.id.rl_ban)
    public RelativeLayout rl_ban;
    @BindView(R.id.rl_relieveban)
    public RelativeLayout rl_relieveban;
    @BindView(R.id.tv_advance)
    public TextView tv_advance;
    @BindView(R.id.tv_hdjs)
    public TextView tv_hdjs;
    @BindView(R.id.tv_ddjs)
    public TextView tv_ddjs;
    @BindView(R.id.tv_sdjs)
    public TextView tv_sdjs;
    /**
     * Small background; applyLiveState loads the room's background cover here, and
     * onExitFullScreen loads bgCover again through getBgCover2.
     */
    @BindView(R.id.iv_small_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_participatedjs)
    public TextView tv_participatedjs;
    @BindView(R.id.tv_timedjs)
    public TextView tv_timedjs;
    @BindView(R.id.tv_peopledjs)
    public TextView tv_peopledjs;
    @BindView(R.id.tv_jieshuo)
    public TextView tv_jieshuo;
    @BindView(R.id.tv_shijiao)
    public TextView tv_shijiao;
    @BindView(R.id.lin_djs)
    public LinearLayout lin_djs;
    @BindView(R.id.iv_djsshare)
    public ImageView iv_djsshare;
    @BindView(R.id.iv_top_full_listen)
    public ImageView iv_top_full_listen;
    @BindView(R.id.iv_top_portrait_listen)
    public ImageView iv_top_portrait_listen;
    @BindView(R.id.rl_zhibojiandjs)
    public RelativeLayout rl_zhibojiandjs;
    @BindView(R.id.rl_bottomdjs)
    public RelativeLayout rl_bottomdjs;
    @BindView(R.id.rv_tj)
    public RecyclerView rv_tj;
    public ZhibojiandjscontentAdapter recommendAdapter;
    @BindView(R.id.iv_live)
    public ImageView iv_live;
    @BindView(R.id.tv_change_player)
    public TextView tv_change_player;
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rl_countdown;
    @BindView(R.id.live_margin)
    public View live_margin;

    @BindView(R.id.iv_anim)
    public ImageView iv_anim;


    @BindView(R.id.tv_livetitle)
    public TextView tv_livetitle;

    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    @BindView(R.id.ll_ip_info)
    public LinearLayout ll_ip_info;
    @BindView(R.id.ll_danmu)
    public LinearLayout ll_danmu;
    @BindView(R.id.tv_ip_nickname)
    public TextView tv_ip_nickname;
    @BindView(R.id.tv_ipsub)
    public TextView tv_ipsub;
    @BindView(R.id.lin_ipsub)
    public LinearLayout lin_ipsub;
    @BindView(R.id.iv_verify)
    public ImageView iv_verify;
    @BindView(R.id.iv_ip_header)
    public ImageView iv_ip_header;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    @BindView(R.id.iv_ipadd)
    public ImageView iv_ipadd;
    @BindView(R.id.iv_openorclose)
    public ImageView iv_openorclose;
    /**
     * Wraps the recommendation grid. setupRefreshListeners routes both pull-to-refresh and
     * load-more to loadRecommendList, and both paths finish the spinner after a 1000 ms delay.
     */
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;


    /**
     * Inflated once in initPlayer to create the danmaku view. ViewStub.inflate throws
     * IllegalStateException when called a second time, because the stub has left its parent, so
     * initPlayer must run only once per activity.
     */
    @BindView(R.id.viewstub_danma_view)
    public ViewStub viewstub_danma_view;
    public SmoothScrollLayoutManager layoutManager;
    /**
     * Whether lin_content, the stream strip, is expanded. iv_openorclose toggles it, and
     * updateLiveViews sets it again whenever the stream count or the start state changes.
     */
    public boolean contentVisible = true;
    /**
     * Cut-off flag of the current stream as a string. "0" blocks playback and shows the
     * disconnected overlay, "1" allows playback, and an empty value means no flag. playStream sets
     * it from the stream, and updateCutOff sets it from socket pushes.
     */
    public String cutOff;

    public BottomDialog bottomDialog;
    /**
     * Comment input dialog, created anew in every onResume. The keyboard listener closes it when
     * the keyboard hides, and the orientation listener ignores rotation while it is showing.
     */
    public InputDialog presenter;
    public MyVipDialogFragment vipDialog;
    public MyVipSingleDialogFragment vipSingleDialog;

    @BindView(R.id.ll_live_logo)
    public LinearLayout ll_live_logo;

    /**
     * Id of the room on screen. It keys nearly every request and the socket URL, and
     * onSocketMessage drops pushes for any other room. setLiveId replaces it and reloads in place,
     * and the load callbacks overwrite it with the id the server returns.
     */
    public String liveId;
    public String liveTitle;
    public String shareText;
    /**
     * Found after the ViewStub inflates in initPlayer; onBackPressed and onDestroy release it and
     * set it to null.
     */
    public BaseVideoDanmakuView danmakuView;
    /**
     * First card of the current stream when that stream is pay-gated, set in applyLiveState.
     * showVipDialog and showMyVipSingleDialog read cardInfo.id, so their callers check it for null
     * first.
     */
    public LiveInfoBean.CardInfo cardInfo;
    public IpTopBean ipTopBean;
    public LiveStreamView streamView;


    /**
     * Stream now selected. It starts as an empty placeholder and is replaced by applyLiveState or
     * switchStream; updateCommentsFromSocket ignores pushes while its type is set to anything
     * other than "1".
     */
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public LiveBean liveBean;
    /**
     * Notice kept by updateMessage for the current flow; tapping iv_full_notice opens the full
     * notice only when this is non-null.
     */
    public LiveMessage liveMessage;
    public LiveShareBean shareBean = new LiveShareBean();
    public LiveOutDialog liveOutDialog;
    /**
     * Filled by requestAdvertisement, which appends, so the reset paths clear it before asking
     * again. Only entry 0 is displayed, reported and opened.
     */
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    /**
     * The room's streams in server order. Both loaders clear it before their request and refill it
     * on success, and liveBean.dt is then pointed at this same list. Entry 0 decides between live
     * (type "1") and replay, and selectStream marks one entry isselect, which the pay reports
     * read.
     */
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    /**
     * Chat lines handed whole to the chat fragment: pumped socket comments, the user's own
     * comments and system lines from addBanMessage. refreshRunnable keeps it near 200 entries.
     */
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    /**
     * Comment queue that mergeComments fills from socket pushes and refreshRunnable drains one
     * entry per tick, tracked by commentIndex. startLiveStream clears it together with the index.
     */
    public List<LiveactivityCommentVoList> pendingComments = new ArrayList<>();
    public SportLiveDialogFragment sportLiveDialog;
    public ShoppingDialogFragment shoppingDialog;
    public boolean isShoppingShown;
    /**
     * Read only by showActionDialog, to pick the tracked label between reserving and cancelling.
     */
    public boolean isDanmuEnabled = false;
    /**
     * Adds and cancels calendar reminders for reserved programs; onResume registers this activity
     * as its listener.
     */
    public CalendarHelper dataManager = new CalendarHelper();
    public ExecutorService executorService;
    /**
     * Set true by setPaused once the player reports playing, and false by showStreamDisconnected
     * and clearErrorState. onPause pauses only while it is true, the orientation listener rotates
     * only while it is true, and onDestroy unregisters the headset receiver only then.
     */
    public boolean isLiveErrorShown = false;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();
    public boolean hasQualities = false;

    @BindView(R.id.live_error_content)
    public TextView live_error_content;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;

    public boolean isReceiverRegistered = false;
    /**
     * Set by pausePlayerForBackground and cleared by resumePlayerForForeground, which pauses only
     * when it finds this set.
     */
    public boolean isCurrentLive = false;
    /**
     * Id of the stream being played. updateCutOff compares each socket stream id against it, and
     * switchStream clears it when the new stream has no qualities.
     */
    public String currentStreamId;
    public boolean danmakuSent = false;
    /**
     * Written by setVisible, true when the network reconnects and false after a confirmed
     * disconnect, and read by isSimpleMode. While it is true, updatePeopleCount keeps the hot
     * count hidden and requestShareInfo hides the live logo.
     */
    public boolean isPortraitMode = true;
    /**
     * Start date and time text of the program being reserved. setStreamKey writes it, and
     * requestCalendarPermission parses it with DateTime.parse in format 3 for the calendar event.
     */
    public String lastPlayUrl;
    /**
     * False until the first "scoketopen" event after each startLiveStream. It guards the one-time
     * connected message and announcement. While it is false, the network listener also re-runs
     * initViewMode on reconnect.
     */
    public boolean autoPlay = false;
    public boolean hasPlayed = false;
    /**
     * Reservation state, read through isFollowing. On a calendar grant it decides whether the
     * event is added or removed.
     */
    public boolean isSubscribed;
    public int liveStatus;
    public OrientationListener orientationListener;
    /**
     * Lets requestComments run only on the first socket open after startLiveStream, which sets it
     * back to true.
     */
    public boolean firstConnect = true;
    public boolean isShareReady = false;
    /**
     * Set when the live stream's end time has already passed during loadLiveInfo;
     * resumePlaybackIfAllowed refuses to resume while it is true.
     */
    public boolean cardChecked = false;
    public List<LiveStudioUserPenaltyDtoList> penaltyList = new ArrayList<>();
    public String bannerText = "";
    /**
     * Set by applyLiveState: true means the room has not started and the trailer stream is
     * current. It blocks connectWebSocket and comment sending, and it makes playStream tag the
     * qualities as a trailer.
     */
    public boolean isLiveNotStarted = false;
    public List<PaymentBean> paymentList;
    /**
     * Id of the program being reserved. getPendingId and setPendingId read and write it, and
     * requestParticipate and cancelSubscription send it as both activityType and liveId.
     */
    public String activityId;
    /**
     * Id of the stream whose chat is open. startLiveStream and updateStreamSelection set it, with
     * "0" when the stream has no id. It is sent with comments and in the socket URL, and each
     * push's flow id is compared with it so pushes for other streams are ignored.
     */
    public String flowId;
    /**
     * Handed once to a new LivebroadcastFragment as its "time" argument by initTabs, then cleared
     * so a later tab rebuild does not reuse it.
     */
    public String currentSceneId;
    /**
     * Position of the program picked in the schedule. getSelectedTab returns it, and the
     * reservation callbacks mark the entry at that position in the broadcast and more-live lists.
     */
    public int liveIndex;
    public int liveType = 0;
    /**
     * Description text for the calendar event; getPlayUrl and getRoomChapterId both return it.
     */
    public String chatText;
    /**
     * Tab value to open, from the room's defaultDisplayTab; initTabs and selectCurrentMenuTab mark
     * the tab whose value equals it.
     */
    public int defaultTab;
    /**
     * Last orientation reading seen by the orientation listener; -1 after an unknown reading makes
     * the next reading only be stored.
     */
    public int activeIndex;
    public int delayMillis = 1;
    public int currentPage;
    /**
     * Count left before the room starts, decreased by one on each one-second tickTask run. After
     * the start it goes below zero (-1) and stays there.
     */
    public int countdown;
    public int viewerCount;
    public String danmakuText = "";
    /**
     * 1 when the room accepts comments and 0 when it does not. It is set from the load
     * (setCurrentPage) and from type-5 pushes. It drives ll_danmu's visibility, and at 0
     * sendComment keeps the comment local instead of posting it.
     */
    public int commentState = 1;
    /**
     * Least gap between two sends that onTextSend allows, compared with the seconds since the
     * first stored send. playStream sets it from the stream and uses 5 when the stream gives 0.
     */
    public int commentTimeLimit;
    /**
     * Set true when login succeeds inside a pay flow. While it is true, automatic resumes in
     * onResume, resumePlaybackIfAllowed and onWindowFocusChanged are skipped. loadLiveData reopens
     * the pending card dialog and clears it.
     */
    public boolean isFollowed = false;


    /**
     * Handles two message codes. 1001 is posted 5 s after a confirmed disconnect and shows the
     * disconnected overlay if the network is still down. 1002 is posted delayMillis after a stream
     * with qualities starts and hides the cover over the player.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) { //无网络
                        SportsDateLiveActivity.updatePendingUI(SportsDateLiveActivity.this);
                    }
                    break;
                case 1002:
                    iv_live_show_bg.setVisibility(View.GONE);
                    break;
            }
        }
    };


    //网络监听
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        // On reconnect, initViewMode re-runs the bottom view setup unless the socket has already
        // connected (autoPlay), and isPortraitMode goes back to true. On mobile data, playback
        // restarts through playWithNetworkCheck only when no error overlay is up. On Wi-Fi it
        // resumes when the hint or the error overlay is showing, hiding the hint first.
        @Override
        public void onConnected(NetworkUtils.NetworkType networkStatusDTO) {
            if (mv != null) {
                if (!SportsDateLiveActivity.this.autoPlay) {
                    initViewMode(SportsDateLiveActivity.this);
                }
                setVisible(SportsDateLiveActivity.this, true);
                //网络变化回调
                if (com.blankj.utilcode.util.NetworkUtils.isMobileData()) {
                    if (rl_live_error.getVisibility() == View.GONE) {
                        mv.playWithNetworkCheck();
                    }
                } else {
                    if (networkStatusDTO == NetworkUtils.NetworkType.NETWORK_WIFI) { //wifi
                        if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE || rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                            rl_hint.setVisibility(View.GONE);
                            tryResumePlayback(SportsDateLiveActivity.this);
                            mv.showPortraitControls2();
                        }
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            // Waits 1 s and checks the network again, so a brief drop does nothing. If it is still
            // down: a system line is added to the chat, liveStarted is cleared, isPortraitMode
            // goes false, and the 1001 check is scheduled 5 s later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                        addBanMessage("直播间已断开");
                        SportsDateLiveActivity.this.liveStarted = false;
                        // Stops the poll handler's poll runnable while the connection is down.
                        getPollHandler(SportsDateLiveActivity.this).removeCallbacks(getPollRunnable(SportsDateLiveActivity.this));
                        setVisible(SportsDateLiveActivity.this, false);
                        SportsDateLiveActivity.this.messageHandler.sendEmptyMessageDelayed(1001, 5000L);
                    }
                }
            }, 1000L);
        }
    };

    //耳机连接广播监听
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // A Bluetooth headset state of 2 (connected) with a device calls reloadContent, which runs
        // resumePlayerForForeground. A state of 0 (disconnected) with a device calls updateUi,
        // which pauses. The wired plug intent does the same on its state extra, 1 or 0, and
        // nothing happens when that extra is missing.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == 2) { //有耳机连接
                    if (device != null) {
                        reloadContent(SportsDateLiveActivity.this);
                    }
                } else if (state == 0) { //无耳机连接
                    if (device != null) {
                        updateUi(SportsDateLiveActivity.this);
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        updateUi(SportsDateLiveActivity.this);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        reloadContent(SportsDateLiveActivity.this);
                    }
                }
            }
        }
    };

    public boolean isAutoPlay2 = true;
    public int retryCount = 0;
    public int tickCounter = 0;
    public int pageIndex = 0;
    public boolean active = true;
    public Handler heartbeatHandler = new Handler();
    public Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // tickCounter is shared with watchTask and is reset only when the countdown ends
            // below. With one task ticking each second, the subscription reload fires every 5 s.
            // With both tasks running, the counter climbs twice a second, so it fires about every
            // 2.5 s.
            tickCounter++;
            // 每 5 次刷新一次订阅状态
            if (tickCounter % 5 == 0) {
                reloadSubscriptionState(SportsDateLiveActivity.this);
            }
            // Example with countdown 3: this branch runs three times and shows 2, 1 and 0, because
            // decrementCountdown returns the old value while showCountdown reads the field after
            // the change. The fourth tick takes the == 0 branch and leaves countdown at -1, so
            // neither branch runs on later ticks.
            if (SportsDateLiveActivity.this.countdown > 0) {
                decrementCountdown(SportsDateLiveActivity.this);
                TimeUtils.showCountdown(SportsDateLiveActivity.this.countdown, tv_hdjs, tv_ddjs, tv_sdjs);
            } else if (SportsDateLiveActivity.this.countdown == 0) {
                decrementCountdown(SportsDateLiveActivity.this);
                // With active false (a load marked the room as a replay), the room state is
                // applied for a started room and the player paused. Otherwise, if the first stream
                // is live, every repeating task stops and resetLiveState reloads the whole room,
                // setting active true again; the return keeps this task from reposting itself.
                if (!SportsDateLiveActivity.this.active) {
                    applyLiveOffline(SportsDateLiveActivity.this, false);
                    pausePlayer(SportsDateLiveActivity.this);
                } else {
                    if (!CollectionUtils.isEmpty(getStreamList(SportsDateLiveActivity.this)) && "1".equals(((LiveStudioStreamRelVoList) getStreamList(SportsDateLiveActivity.this).get(0)).getType())) {
                        SportsDateLiveActivity.this.countdown = 0;
                        tickCounter = 0;
                        getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));
                        if (getPollHandler(SportsDateLiveActivity.this) != null) {
                            getPollHandler(SportsDateLiveActivity.this).removeCallbacks(SportsDateLiveActivity.this.watchTask);
                        }
                        SportsDateLiveActivity.this.active = false;
                        if (getLivebroadcastFragment(SportsDateLiveActivity.this) != null) {
                            getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans.clear();
                        }
                        reloadState(SportsDateLiveActivity.this);
                        return;
                    }
                }
            }
            // Reposted at the end of every path but the reload above, so this task keeps ticking
            // once a second until its callbacks are removed.
            getHeartbeatHandler(SportsDateLiveActivity.this).postDelayed(getUpdateTask(SportsDateLiveActivity.this), 1000L);
        }
    };

    /**
     * Also bound to the main looper. Nothing is posted on it; watchTask runs on mainHandler
     * (see getPollHandler).
     */
    public Handler pollHandler = new Handler();
    /**
     * A second once-a-second task that only raises the shared tickCounter and reloads the follow
     * state every fifth count. The load callbacks start it on mainHandler once the start time has
     * passed, and onDestroy removes it there.
     */
    public Runnable watchTask = new Runnable() {
        @Override
        public void run() {
            tickCounter++;
            if (tickCounter % 5 == 0) {
                reloadSubscriptionState(SportsDateLiveActivity.this);
            }
            // Reposts itself every second on mainHandler until it is removed from there.
            getPollHandler(SportsDateLiveActivity.this).postDelayed(SportsDateLiveActivity.this.watchTask, 1000L);
        }
    };
    public int commentIndex = 0;
    public Handler commentHandler = new Handler();

    /**
     * Returned by getPollHandler. It carries watchTask and refreshTask, so removing callbacks on
     * the poll handler means removing them here.
     */
    public Handler mainHandler = new Handler();


    /**
     * Carries countdownRunnable2, which loadUserPenalty cancels before applying fresh penalties
     * and the resets cancel as well.
     */
    public Handler countdownHandler = new Handler();
    public Runnable countdownRunnable2;

    /**
     * Difference between the end and current timestamps from TimeUtils.secondsBetween. Above zero
     * the live stream is still running, so the load posts the refresh task; at zero or below the
     * live stream is over.
     */
    public long endCountdownMillis = 0;

    public List<Long> timestampList = new ArrayList<>();

    public boolean aBoolean_isQuchulianmaisquchu, reserved2;
    public List<LiveactivityCommentVoList> penaltyList2 = new ArrayList<>();

    /**
     * isConnecting stays false until the first comment push after startLiveStream is queued. Once
     * it is true, updateCommentsFromSocket keeps only the last 20 comments of each push.
     */
    public boolean isChatConnect, isConnecting;


    /**
     * Time left on the current notice, from secondsBetween of its end and current timestamps;
     * above zero the notice shows.
     */
    public long lastSeekTime;
    /**
     * barrageTask is restarted 1 s after each visible notice on this handler, and removed on
     * resets and in onDestroy.
     */
    public Handler barrageHandler2 = new Handler();
    public Runnable barrageTask;

    public long banSeconds;
    public long remainSeconds;
    public String bgCover;

    //IP
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;


    public final String[] PERMISSIONS = {Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR};
    public final int PERMISSION_REQUEST_CODE = 1;
    /**
     * countdownTask is posted here 10 s after each socket init. It is removed before each
     * reconnect and in onDestroy, so only one is ever pending.
     */
    public Handler wsHandler = new Handler();
    public Runnable wsTask;
    public Handler timerHandler = new Handler();
    public Runnable countdownTask;




    /**
     * 获取直播间详情  cms
     */
    private void loadLiveInfo() {

        // Lighter reload used by resetLiveState(false) and several static helpers. It fetches the
        // same room detail as loadLiveData and repeats most of its state decisions. It does not
        // stop the player first, does not rebuild tabs or read defaultTab, and does not handle a
        // pending isFollowed. streamList is cleared before the request so the response refills it
        // instead of appending to it.
        streamList.clear();
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            map.put("id", liveId);
        }
        // A failed request shows the no-network empty state and the back button. A response
        // without dt shows a different empty state, in the else branch at the end.
        ApiRequest.request(false, "https://live-api.example/cms/api/live/studio/id/v8", map, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                if (ll_no != null) {
                    EmptyStateHelper.showNoNetwork(iv_no, tv_no,1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);


            }

            @Override
            public void onSuccess(String results) {

                liveBean = LiveBean.parse(results);
                if (liveBean != null &&liveBean.dt!=null){
                    liveType=liveBean.dt.getType();
                    // chatType becomes 19 for room type 0 and 25 for any other type. It goes into
                    // the socket URL and the comment save parameters, and with 25 requestShareInfo
                    // adds a sport suffix to the share address.
                    if (liveBean.dt.getType()==0){
                        SportsDateLiveActivity.this.chatType = 19;
                    }else {
                        SportsDateLiveActivity.this.chatType = 25;
                    }
                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
                        SportsDateLiveActivity.this.penaltyList.clear();
                        SportsDateLiveActivity.this.penaltyList.addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
                    }

                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    // liveId is replaced by the id the server returns, so later requests and the
                    // socket use that id.
                    liveId = liveBean.dt.getId();

                    if (mv != null) {
                        String boolean2 = "";
                        String boolean3 = "";

                        if (!TextUtils.isEmpty(liveBean.dt.getShare())) {
                            boolean2 = liveBean.dt.getShare();
                        }
                        if (!TextUtils.isEmpty(liveBean.dt.getCastScreen())) {
                            boolean3 = liveBean.dt.getCastScreen();
                        }
                        // Share and cast are on only for the text "1", compared
                        // case-insensitively; a missing value counts as off.
                        mv.setupLiveSmallPlayMode(boolean2.equalsIgnoreCase("1"), boolean3.equalsIgnoreCase("1"));
                    }
                    refreshBottomBar(SportsDateLiveActivity.this);
                    // setPageCount stores the delay time in playDelay, the milliseconds playStream
                    // waits before starting. setCurrentPage stores enableComment in commentState.
                    setPageCount(SportsDateLiveActivity.this, liveBean.dt.getDelayTime());

                    setCurrentPage(SportsDateLiveActivity.this,liveBean.dt.getEnableComment());
                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle())?liveBean.dt.getTitle():"");

                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_djsshare.setVisibility(View.VISIBLE);
                    }else {

                        iv_djsshare.setVisibility(View.INVISIBLE);
                    }


                    if (getChatroomFragment(SportsDateLiveActivity.this) != null){
                        getChatroomFragment(SportsDateLiveActivity.this).showShareButton("1".equals(liveBean.dt.getShare()));
                    }

                    // setLastPlayPosition fills startTime and setLastPositionSecond fills endTime
                    // from the numeric timestamps. A non-numeric timestamp makes Long.parseLong
                    // throw NumberFormatException inside this callback.
                    setLastPlayPosition(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getStartTimestamp()));

                    setLastPositionSecond(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getEndTimestamp()));


                    // Payment data comes from stream 0 only: paymentList, errorCount
                    // (userCardRel), bufferedSeconds (payExtra) and the first card's title.
                    // checkPurchase reads errorCount and bufferedSeconds later. canSwitchStream
                    // turns true so switchStream accepts taps.
                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        getStreamList(SportsDateLiveActivity.this).addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                        canSwitchStream = true;
                        liveBean.dt.setLiveStudioStreamRelVoList(getStreamList(SportsDateLiveActivity.this));


                        setPaymentList(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());

                        setQualityIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getUserCardRel());
                        setChapterIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPayExtra());
                        // Only the first stream is read here; skipped when it carries no card.
                        if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList())) {
                            setErrorMessage(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList().get(0).title);
                        }
                        rl_right_vip.setUpLivePaymentPackage(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList(), liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                    }



                    refreshLiveInfo(SportsDateLiveActivity.this);
                    // Example: a start timestamp 90 seconds after the current one gives 90, so the
                    // room has not started, countdown becomes 90 and tickTask begins on
                    // heartbeatHandler. A value of 0 or less means the start time has passed.
                    long startTime = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(),liveBean.dt.getCurrentTimestamp());
                    if (startTime > 0) {
                        refreshLiveStatus(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.isShareReady = false;
                        //直播未开始
                        applyLiveOffline(SportsDateLiveActivity.this, true);
                        pausePlayer(SportsDateLiveActivity.this);
                        lin_content.setVisibility(View.GONE);
                        tv_shijiao.setVisibility(View.GONE);
                        String startTime1 = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));

                        tv_timedjs.setText(!TextUtils.isEmpty(startTime1)?startTime1:"");


                        SportsDateLiveActivity.this.countdown = (int)startTime;
                        getHeartbeatHandler(SportsDateLiveActivity.this).post(getUpdateTask(SportsDateLiveActivity.this));
                        getPollHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));

                        // The comment pump starts and the method returns here, so the pump post at
                        // the end of this callback is not reached a second time.
                        getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));
                        return;
                    }else {
                        if (!CollectionUtils.isEmpty(getStreamList(SportsDateLiveActivity.this))) {
                            // A first stream of type "1" is a live broadcast: isLive turns true
                            // and tickTask stops. If isLoadEnabled is true and the end is still
                            // ahead, the state is applied and the refresh task posted. If the end
                            // has passed, overlays hide, cardChecked blocks resumes and the views
                            // refresh. Any other type is a replay, so the room is marked inactive.
                            if ("1".equals(((LiveStudioStreamRelVoList) getStreamList(SportsDateLiveActivity.this).get(0)).getType())) {
                                setIsLive(SportsDateLiveActivity.this, true);
                                SportsDateLiveActivity.this.isShareReady = true;

                                getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));

                                endCountdownMillis = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(),liveBean.dt.getCurrentTimestamp());

                                if (isLoadEnabled(SportsDateLiveActivity.this)) {
                                    if (endCountdownMillis > 0) {
                                        applyLiveOffline(SportsDateLiveActivity.this, false);
                                        pausePlayer(SportsDateLiveActivity.this);
                                        SportsDateLiveActivity.this.delayHandler.post(getRefreshTask(SportsDateLiveActivity.this));
                                    } else {
                                        hideOverlays(SportsDateLiveActivity.this);
                                        SportsDateLiveActivity.this.isShareReady = false;
                                        SportsDateLiveActivity.this.cardChecked = true;
                                        runPendingUpdate(SportsDateLiveActivity.this);
                                    }
                                } else {
                                    if (endCountdownMillis > 0) {
                                        SportsDateLiveActivity.this.delayHandler.post(getRefreshTask(SportsDateLiveActivity.this));
                                    }
                                }
                                getPollHandler(SportsDateLiveActivity.this).post(SportsDateLiveActivity.this.watchTask);
                            } else {
                                getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));

                                SportsDateLiveActivity.this.isShareReady = true;
                                setIsLive(SportsDateLiveActivity.this, false);
                                SportsDateLiveActivity.this.active = false;
                                applyLiveOffline(SportsDateLiveActivity.this, false);
                                pausePlayer(SportsDateLiveActivity.this);
                                getPollHandler(SportsDateLiveActivity.this).post(SportsDateLiveActivity.this.watchTask);

                            }
                        } else {

                            // No streams at all: the error overlay shows only the cover, without
                            // its message or refresh button, and the hot count hides.
                            if (rl_live_error==null)return;
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover()))
                                ImageLoader.loadImage(SportsDateLiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            tv_toppeople.setVisibility(View.GONE);

                            //无直播画面！
                        }

                    }

                    getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));

                } else {
                    if (ll_no != null) {
                        EmptyStateHelper.show(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    iv_back_no.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    //IP
    private void updateSubscribeButton(boolean isSub) {
        // Switches the IP follow button between followed and not followed. Follow and unfollow
        // requests, checkFollowStatus and follow events from the bus call it.
        if (isSub) {
            lin_ipsub.setBackgroundResource(R.drawable.shap_danmu_whitebg);
            iv_ipadd.setVisibility(View.GONE);
            tv_ipsub.setText("已订阅");
            tv_ipsub.setTextColor(Color.parseColor("#F72633"));
        } else {
            lin_ipsub.setBackgroundResource(R.drawable.shap_danmu_bg);
            iv_ipadd.setVisibility(View.VISIBLE);
            tv_ipsub.setText("订阅");
            tv_ipsub.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    public static void callRefreshPage(SportsDateLiveActivity activity) {
        activity.loadLiveInfo();
    }

    public static String getActivityId(SportsDateLiveActivity activity) {
        return activity.activityId;
    }

    /**
     * Fetches the user's current penalties for the room. Only a non-empty result changes anything:
     * penaltyList is replaced, reserved2 cleared, countdownRunnable2 cancelled and
     * refreshPenalties run. The flow id passed in is kept through applyStreamOption, which stores
     * only that first argument. An empty or failed result leaves the old penalties.
     */
    private void loadUserPenalty(String boolean2, boolean boolean3) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId))
            map.put("id", liveId);
        ApiRequest.request(false, "https://live-api.example/cms/api/live/getUserPenaltyInf", map, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
            }

            @Override
            public void onSuccess(String results) {
                Entity mParsedD = LiveStudioUserPenaltyDtoList.parse(results);
                if (mParsedD != null && !CollectionUtils.isEmpty((Collection) mParsedD.dt)) {
                    SportsDateLiveActivity.this.penaltyList.clear();
                    setReserved2(SportsDateLiveActivity.this, false);
                    if (countdownHandler != null) {
                        countdownHandler.removeCallbacks(countdownRunnable2);
                    }
                    SportsDateLiveActivity.this.penaltyList.addAll((Collection) mParsedD.dt);
                    refreshPenalties(SportsDateLiveActivity.this);
                    applyStreamOption(SportsDateLiveActivity.this, boolean2, boolean3);
                }
            }
        });
    }

    /**
     * Applies a notice pushed for a flow. The chat's top display is turned off first, and without
     * streams, flow id or message both notice views hide. For the current flow the message is kept
     * and its remaining time computed: an end 30 s past the current timestamp gives 30 and shows
     * the notice, while 0 or less keeps it hidden. The message is also stored on the matching
     * stream.
     */
    private void updateMessage(LiveMessage mLiveMessage, String string) {


        if (chatroomFragment != null && chatroomFragment.commentAdapter != null)
            chatroomFragment.commentAdapter.setShowTop(false);
        if (CollectionUtils.isEmpty(streamList) || TextUtils.isEmpty(string) || mLiveMessage == null) {
            if (mv != null)
                mv.setShowLiveNotice(false);
            if (chatroomFragment != null)
                chatroomFragment.hideNotice();
            return;
        }
        if (string.equals(flowId)) {
            liveMessage = mLiveMessage;
            lastSeekTime = TimeUtils.secondsBetween(mLiveMessage.getEndTimestamp(),mLiveMessage.getCurrentTimestamp());
            if (mv != null)
                mv.setShowLiveNotice(false);
            if (chatroomFragment != null)
                chatroomFragment.hideNotice();
            // The player shows the notice only when it is not a shopping notice, while the chat
            // tab shows both kinds.
            if (!mLiveMessage.isIs_shopping()&& lastSeekTime > 0)
                mv.setupLiveMessage(liveMessage, getSupportFragmentManager());

            if (lastSeekTime > 0) {
                if (chatroomFragment != null) {
                    chatroomFragment.showNotice(mLiveMessage.isIs_shopping(), SportsDateLiveActivity.class.getName(), buildExposureItem("推送"));
                    if (barrageHandler2 != null) {
                        barrageHandler2.removeCallbacks(barrageTask);
                        barrageHandler2.postDelayed(barrageTask, 1000);
                    }
                }

            }

        }

        for (int i = 0; i < streamList.size(); i++) {
            if (string.equals(streamList.get(i).getId())) {
                streamList.get(i).setMessage(mLiveMessage);
                break;
            }
        }


    }

    /**
     * Returns isLive, true when the stream being played has type "1".
     */
    public static boolean getHasQualities(SportsDateLiveActivity activity) {
        return activity.isLive;
    }

    public static String setActivityId(SportsDateLiveActivity activity, String activityId) {
        activity.activityId = activityId;
        return activityId;
    }
    /**
     * True when the stream passed to playStream has type "1"; the load callbacks also set it
     * through setIsLive. It decides between restarting from liveLists and resuming, blocks
     * comments while false, and makes onWindowFocusChanged leave playback running.
     */
    public boolean isLive = false;
    public boolean isDisclaimerShown = false;
    public boolean isCurrentWindow = true;
    public final int permissionRequestCode = 2;
    public final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public boolean banMessageSent;
    public Handler banHandler = new Handler();
    public Runnable banHideRunnable;
    public String toastText;
    public Runnable countdownRunnable;
    public boolean isMuteBan = false;
    public long countdownMillis;
    public Handler barrageHandler = new Handler();
    public long elapsedMillis = 0L;
    public boolean isBarrageConnected;

    /**
     * Full room load used at start, by the ll_no retry, by recommendation taps and by socket
     * resets. It stops the player, resets the cover and the stream list, fetches the room detail,
     * then rebuilds tabs, stream data and the start, live or replay state. The block after that
     * reopens a card dialog that a login inside a pay flow left pending.
     */
    private void loadLiveData() {
        releasePlayer();
        iv_live.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.sportlivebg));
        streamList.clear();
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(this.liveId)) {
            map.put("id", this.liveId);
        }
        ApiRequest.postJson(false, "https://live-api.example/cms/api/live/studio/id/v8", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                liveBean = LiveBean.parse(json);
                if (liveBean != null && liveBean.dt != null) {
                    liveType = liveBean.dt.getType();
                    if (liveBean.dt.getType() == 0) {
                        SportsDateLiveActivity.this.chatType = 19;
                    } else {
                        SportsDateLiveActivity.this.chatType = 25;
                    }
                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
                        SportsDateLiveActivity.this.penaltyList.clear();
                        SportsDateLiveActivity.this.penaltyList.addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
                    }
                    liveId = liveBean.dt.getId();
                    // defaultTab must be set before refreshPlayerState, which runs initTabs,
                    // because initTabs compares each tab's value with it.
                    defaultTab = liveBean.dt.getDefaultDisplayTab();
                    refreshPlayerState(SportsDateLiveActivity.this);
                    String localTime = "";
                    if (mv != null) {
                        String isShare = !TextUtils.isEmpty(liveBean.dt.getShare()) ? liveBean.dt.getShare() : "";
                        String isCast = !TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? liveBean.dt.getCastScreen() : "";
                        mv.setupLiveSmallPlayMode(isShare.equalsIgnoreCase("1"), isCast.equalsIgnoreCase("1"));
                    }
                    refreshBottomBar(SportsDateLiveActivity.this);
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                        iv_back_no.setVisibility(View.GONE);
                    }
                    setPageCount(SportsDateLiveActivity.this, liveBean.dt.getDelayTime());
                    setCurrentPage(SportsDateLiveActivity.this, liveBean.dt.getEnableComment());
                    // ll_danmu follows the commentState that setCurrentPage has just stored.
                    if (commentState == 1) {
                        ll_danmu.setVisibility(View.VISIBLE);
                    } else {
                        ll_danmu.setVisibility(View.GONE);
                    }

                    tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                    if ("1".equals(liveBean.dt.getShare())) {
                        iv_djsshare.setVisibility(View.VISIBLE);
                    } else {
                        iv_djsshare.setVisibility(View.INVISIBLE);
                    }
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        getChatroomFragment(SportsDateLiveActivity.this).setRaffleVisible("1".equals(liveBean.dt.getShare()));
                    }

                    setLastPlayPosition(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getStartTimestamp()));
                    setLastPositionSecond(SportsDateLiveActivity.this, Long.parseLong(liveBean.dt.getEndTimestamp()));
                    if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                        getStreamList(SportsDateLiveActivity.this).addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                        canSwitchStream = true;
                        liveBean.dt.setLiveStudioStreamRelVoList(getStreamList(SportsDateLiveActivity.this));
                        setPaymentList(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                        setQualityIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getUserCardRel());
                        setChapterIndex(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPayExtra());
                        // Skipped when the first stream carries no card.
                        if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList())) {
                            setErrorMessage(SportsDateLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList().get(0).title);
                        }
                        rl_right_vip.setUpLivePaymentPackage(liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList(),
                                liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                    }
                    refreshLiveInfo(SportsDateLiveActivity.this);
                    //（当需要跳转的时间-当前时间）大于0 直播未开始

                    long countdown = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(), liveBean.dt.getCurrentTimestamp());
                    if (countdown > 0) {
                        refreshLiveStatus(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.isShareReady = false;
                        applyLiveOffline(SportsDateLiveActivity.this, true);
                        pausePlayer(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.lin_content.setVisibility(View.GONE);
                        tv_shijiao.setVisibility(View.GONE);
                        String startTime = TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                        tv_timedjs.setText(!TextUtils.isEmpty(startTime) ? startTime : localTime);
                        // 开启倒计时
                        SportsDateLiveActivity.this.countdown = (int) countdown;

                        getHeartbeatHandler(SportsDateLiveActivity.this).post(getUpdateTask(SportsDateLiveActivity.this));
                        getPollHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));
                        getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));
                    } else {
                        if (!CollectionUtils.isEmpty(getStreamList(SportsDateLiveActivity.this))) {
                            // Unlike loadLiveInfo, a live room here always applies the started
                            // state and pauses first. When the end has already passed, comments
                            // are turned off 1 s later through applyCommentState, which only
                            // clears commentEnabled.
                            if ("1".equals(((LiveStudioStreamRelVoList) getStreamList(SportsDateLiveActivity.this).get(0)).getType())) {
                                setIsLive(SportsDateLiveActivity.this, true);
                                SportsDateLiveActivity.this.isShareReady = true;
                                getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));
                                applyLiveOffline(SportsDateLiveActivity.this, false);
                                pausePlayer(SportsDateLiveActivity.this);
                                endCountdownMillis = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(), liveBean.dt.getCurrentTimestamp());
                                if (isLoadEnabled(SportsDateLiveActivity.this)) {
                                    if (endCountdownMillis > 0) {
                                        SportsDateLiveActivity.this.delayHandler.post(getRefreshTask(SportsDateLiveActivity.this));
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                applyCommentState(SportsDateLiveActivity.this, false);
                                            }
                                        }, 1000);
                                    }
                                } else {
                                    if (endCountdownMillis > 0) {
                                        SportsDateLiveActivity.this.delayHandler.post(getRefreshTask(SportsDateLiveActivity.this));
                                    }
                                }
                                getPollHandler(SportsDateLiveActivity.this).post(SportsDateLiveActivity.this.watchTask);
                            } else {
                                getHeartbeatHandler(SportsDateLiveActivity.this).removeCallbacks(getUpdateTask(SportsDateLiveActivity.this));
                                SportsDateLiveActivity.this.isShareReady = true;
                                setIsLive(SportsDateLiveActivity.this, false);
                                SportsDateLiveActivity.this.active = false;
                                applyLiveOffline(SportsDateLiveActivity.this, false);
                                pausePlayer(SportsDateLiveActivity.this);
                                getPollHandler(SportsDateLiveActivity.this).post(SportsDateLiveActivity.this.watchTask);
                            }
                        } else {
                            // No streams: the player pauses, and flowId falls back to the room id
                            // so chat pushes still match. The views refresh before the error
                            // overlay shows the cover without its message.
                            pausePlayer(SportsDateLiveActivity.this);
                            flowId = liveId;
                            refreshPanels(SportsDateLiveActivity.this);
                            if (rl_live_error == null) return;
                            rl_live_error.setVisibility(View.VISIBLE);
                            rl_live_error_content.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                ImageLoader.loadAdultAwareImageFromApp(SportsDateLiveActivity.this, iv_live_bg, liveBean.dt.getSourceCover());
                            }
                            tv_toppeople.setVisibility(View.GONE);
                        }
                        getUiHandler(SportsDateLiveActivity.this).post(getPendingTask(SportsDateLiveActivity.this));
                    }
                    // A login inside a pay flow leaves isFollowed set. If the pay overlay is still
                    // up, payType 1 reopens the single-purchase dialog and any other value reopens
                    // the package VIP dialog. isFollowed is then cleared so this happens once.
                    if (isFollowed(SportsDateLiveActivity.this)) {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            if (getCardInfo(SportsDateLiveActivity.this).payType == 1) {
                                triggerRefresh(SportsDateLiveActivity.this);
                            } else {
                                triggerDisplayUpdate(SportsDateLiveActivity.this);
                            }
                        }
                        SportsDateLiveActivity.this.isFollowed = false;
                    }
                    return;
                }
                // Reached only when the response has no dt: shows the empty state with the back
                // button.
                if (ll_no != null) {
                    EmptyStateHelper.showEmptyState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String message) {
                if (ll_no != null) {
                    EmptyStateHelper.showFailure(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
                iv_back_no.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds the share tracking record. The video id prefers the stream's titleId and falls back
     * to its liveId. The video name falls back to "0" when there is no title, and the room title
     * to an empty string when the room is not loaded.
     */
    private YgshareBean buildShareBean() {
        YgshareBean bean = new YgshareBean();
        bean.setLive_room_id(liveId);
        bean.setSource("直播间");
        bean.setType("直播间");
        bean.setLayout("0");
        bean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        bean.setUrl(LiveActivity.class.getName());
        if (currentStream != null) {
            if (!TextUtils.isEmpty(currentStream.getTitleId())) {
                bean.setVideo_id(currentStream.getTitleId());
            } else {
                bean.setVideo_id(currentStream.getLiveId());
            }

        }
        if (currentStream != null && !TextUtils.isEmpty(currentStream.getTitle())) {
            bean.setVideo_name(currentStream.getTitle());
        } else {
            bean.setVideo_name("0");
        }
        return bean;
    }

    /**
     * Stores and returns the live flag; the load callbacks call it before applyLiveState runs
     * playStream, which sets isLive again from the stream type.
     */
    public static boolean setIsLive(SportsDateLiveActivity sportsDateLiveActivity, boolean a) {
        sportsDateLiveActivity.isLive = a;
        return a;
    }

    public static void notifyLiveState(SportsDateLiveActivity sportsDateLiveActivity, boolean z, String str) {
        sportsDateLiveActivity.postReservation(z, str);
    }

    // 一万以上以“w”为单位显示
    private String formatCount(String count, String suffix) {
        // Example: "12345" is above 10000, so 12345 / 10000 × 10 = 12.345 rounds to 12 and gives
        // "1.2w"; exactly 10000 is not above it and stays "10000". From 1000000 up, the first
        // three characters are kept, so "1234567" gives "123w". Non-numeric text throws
        // NumberFormatException from Float.valueOf.
        if (TextUtils.isEmpty(count)) {
            return "0" + suffix;
        }
        float v = Float.valueOf(count);
        if (v > 10000 && v < 1000000) {
            v = Math.round(v / 10000.0f * 10) / 10.0f;
            return v + "w" + suffix;
        } else if (v >= 1000000) {
            return count.substring(0, 3) + "w" + suffix;
        } else {
            return count + suffix;
        }
    }

    /**
     * Adds a system line with the fixed id and user id "Ban" to commentList and hands the whole
     * list to the chat tab, scrolled to the bottom. Disconnect, connect and type-7 pushes use it.
     */
    private void addBanMessage(String text) {
        LiveactivityCommentVoList messageBean = new LiveactivityCommentVoList();
        messageBean.setId("Ban");
        messageBean.setUserId("Ban");
        messageBean.setComments(text);
        commentList.add(messageBean);
        if (chatroomFragment != null) {
            chatroomFragment.addCommentList(commentList);
            chatroomFragment.scrollCommentsToBottom();
        }
    }

    public static String getPageTitle(SportsDateLiveActivity sportsDateLiveActivity) {
        return sportsDateLiveActivity.cutOff;
    }

    public static int getSelectedTab(SportsDateLiveActivity sportsDateLiveActivity) {
        return sportsDateLiveActivity.liveIndex;
    }

    /**
     * Exposure record for the notice and shopping-cart entries. PGC id and name are added only
     * when the room has a PGC with a non-empty ipId; the screen type and recommendation type are
     * fixed values.
     */
    private ItemexposureBean buildExposureItem(String itemSource) {
        ItemexposureBean bean = new ItemexposureBean();
        bean.setLive_room_id(liveId);
        bean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        if (liveBean != null && liveBean.dt != null && liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            bean.setPgc_id(liveBean.dt.getStudioPgcVo().getIpId());
            bean.setPgc_name(liveBean.dt.getStudioPgcVo().getNickName());
        }
        bean.setPlay_screen_type("横屏");
        bean.setItem_source(itemSource);
        bean.setRecommend_type("人工推荐");
        return bean;
    }

    /**
     * 19 or 25 after a load (see the load callbacks); until then it holds the jumptype extra read
     * in onCreate.
     */
    public int chatType;
    public DanmakuInputPopup commentInput;
    /**
     * Title of the program being reserved, used in the calendar event title and in tracking
     * labels.
     */
    public String programName;

    public boolean isCountingDown;

    /**
     * True while the player is full screen: set on entering and by the orientation listener,
     * cleared on exit. Many paths leave full screen first when it is set, before showing a dialog
     * or overlay.
     */
    public boolean autoRotatePending = false;
    public boolean pendingRefresh = false;
    public boolean autoPlay2 = true;
    public long elapsedMs = 0L;
    /**
     * Send times of the user's comments. onTextSend compares now with the first entry against
     * commentTimeLimit, and clears the list once the gap is long enough.
     */
    public List<Long> timestamps = new ArrayList<>();

    public final String[] calendarPermissions = {
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR
    };
    public final String[] requiredPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public final int requiredPermissionsRequestCode = 3;
    /**
     * Lets updatePeopleCount take the participation state from the first count push only, so later
     * pushes do not overwrite a reservation the user has since changed.
     */
    public boolean isFirstComment = true;
    /**
     * When the keyboard closes, both comment dialogs are dismissed and rl hides; while it is open
     * rl shows. Hiding the keyboard with back therefore also closes the comment box.
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            if (!KeyboardUtils.isSoftInputVisible(SportsDateLiveActivity.this)) {
                if (presenter != null && presenter.isShowing()) {
                    presenter.dismiss();
                }
                if (commentInput != null && commentInput.isShowing()) {
                    commentInput.dismiss();
                }
                rl.setVisibility(View.GONE);
            } else {
                rl.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Page of recommendations to request. Page 0 makes loadRecommendList clear the list, the
     * refresh handler resets it to 0, and load-more raises it by one.
     */
    public int pageNumber;

    /**
     * Clears isselect on every stream, sets it on streamIndex and hands the list to the adapter.
     * An index outside streamList throws IndexOutOfBoundsException.
     */
    private void selectStream(int streamIndex, LiveStudioStreamRelVoList streamInfo) {
        for (LiveStudioStreamRelVoList item : streamList) {
            item.setIsselect(false);
        }
        streamList.get(streamIndex).setIsselect(true);
        contentAdapter.setStreamList(streamList);
    }

    /**
     * Queues one socket push's comments for the pump. Empty pushes, and pushes while the current
     * stream has a type other than "1", are ignored. From the second push on, only the last 20 are
     * kept: a push of 35 keeps entries 15 to 34. mergeComments' combined result replaces
     * pendingComments, and a null result keeps the queue as it was.
     */
    private void updateCommentsFromSocket(LivescoketBean liveInfoBean1) {
        try {
            if (CollectionUtils.isEmpty(liveInfoBean1.getData().getActivityCommentVoList()))
                return;
            if (!TextUtils.isEmpty(currentStream.getType()) && !"1".equalsIgnoreCase(currentStream.getType()))
                return;
            // penaltyList2 is refilled with only the latest push, not accumulated.
            penaltyList2.clear();
            penaltyList2.addAll(liveInfoBean1.getData().getActivityCommentVoList());
            if (isConnecting) {
                if (penaltyList2.size() > 20) {
                    penaltyList2 = penaltyList2.subList(penaltyList2.size() - 20, penaltyList2.size());
                }
                if (CollectionUtils.isEmpty(penaltyList2))
                    return;
            }
            List<LiveactivityCommentVoList> mergedList = mergeComments(pendingComments, penaltyList2);
            if (!CollectionUtils.isEmpty(mergedList)) {
                pendingComments.clear();
                pendingComments.addAll(mergedList);
            }
            isConnecting = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Fills tv_jieshuo with the stream titles wrapped to the player width minus dp_120. Example
     * with a 600 px line: titles measuring 250, 260 and 200 px (separator included) give 250, then
     * 510 on the same line, then 710, which overflows, so the third title starts a new line with a
     * running width of 193. Without streams, the title views hide and rl_bottomdjs stays visible
     * only when sharing is on.
     */
    private void layoutTitleList() {
        try {
            if (!CollectionUtils.isEmpty(streamList)) {
                rl_bottomdjs.setVisibility(View.VISIBLE);
                tv_jieshuo.setVisibility(View.VISIBLE);
                lin_djs.setVisibility(View.VISIBLE);

                List<String> streamTitles = new ArrayList<>();
                for (int i = 0; i < streamList.size(); i++) {
                    streamTitles.add(streamList.get(i).getTitle());
                }

                // AppConfig.playCountA is also the width initPlayer gives the player, so the
                // titles wrap to the player width less dp_120.
                float screenWidth = AppConfig.playCountA - getResources().getDimensionPixelSize(R.dimen.dp_120);
                String formattedTitles = "";
                float currentLineWidth = 0f;

                // Joins the titles with " | " and starts a new line when the available width is exceeded
                for (int i = 0; i < streamTitles.size(); i++) {
                    String titleWithSeparator = formattedTitles.length() == 0
                            ? streamTitles.get(i)
                            : "  |  " + streamTitles.get(i);

                    float titleWidth = measureTextWidth(this, titleWithSeparator, 13f);
                    // For a title wider than a whole line, adjustedWidth is what is left on its
                    // last wrapped line, and the next title is measured against that remainder.
                    float adjustedWidth = titleWidth % screenWidth;

                    if (titleWidth > screenWidth) {
                        if (currentLineWidth == 0f) {
                            currentLineWidth = adjustedWidth;
                            formattedTitles += titleWithSeparator;
                        } else {
                            currentLineWidth = adjustedWidth - 7;
                            formattedTitles += "\n" + streamTitles.get(i);
                        }
                    } else {
                        currentLineWidth += titleWidth;
                        if (currentLineWidth > screenWidth) {
                            currentLineWidth = titleWidth - 7;
                            formattedTitles += "\n" + streamTitles.get(i);
                        } else {
                            formattedTitles += titleWithSeparator;
                        }
                    }
                }
                tv_jieshuo.setText(formattedTitles);
            } else {
                tv_jieshuo.setVisibility(View.GONE);
                lin_djs.setVisibility(View.GONE);
                if ("1".equals(liveBean.dt.getShare())) {
                    rl_bottomdjs.setVisibility(View.VISIBLE);
                } else {
                    rl_bottomdjs.setVisibility(View.GONE);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            tv_jieshuo.setVisibility(View.GONE);
            lin_djs.setVisibility(View.GONE);
            if ("1".equals(liveBean.dt.getShare())) {
                rl_bottomdjs.setVisibility(View.VISIBLE);
            } else {
                rl_bottomdjs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the pixel width of text drawn at textSizeSp scaled sp. Example: a scaledDensity of 3
     * and 13 sp give a 39 px text size before measuring.
     */
    public static float measureTextWidth(Context context, String text, float textSizeSp) {
        TextPaint textPaint = new TextPaint();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(density * textSizeSp);
        return textPaint.measureText(text);
    }

    /**
     * Requests the section points of a title and, when the list is non-empty and mv exists, hands
     * them to mv.setSectionPoints with the int passed as titleId; startLiveStream passes the
     * stream's duration there. Parse errors are printed and ignored.
     */
    private void requestTitlePoints(String streamTitle, int titleId) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(streamTitle)) {
            params.put("titleId", streamTitle);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/live/title/point", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                try {
                    ResultData<List<MovititlePointBean>> titlePointData = gson.fromJson(response, new TypeToken<ResultData<List<MovititlePointBean>>>() {
                    }.getType());
                    if (!CollectionUtils.isEmpty(titlePointData.getDt()) && mv != null) {
                        mv.setSectionPoints(titlePointData.getDt(), titleId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Applies a count push on the UI thread. The subscriber count always updates. The hot count
     * shows only when it parses above 0 and isSimpleMode is false. The participation state is
     * taken from the first push only.
     */
    private void updatePeopleCount(LivescoketBean liveInfoBean1) {
        SportsDateLiveActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_peopledjs.setText(AppUtils.formatCountWanYi(liveInfoBean1.getData().getSubscribeCount()));
                if (!TextUtils.isEmpty(liveInfoBean1.getData().getHotCount()) && Float.valueOf(liveInfoBean1.getData().getHotCount()) > 0
                        && !isSimpleMode(SportsDateLiveActivity.this)) {
                    tv_toppeople.setVisibility(View.VISIBLE);
                    tv_toppeople.setText(AppUtils.formatCountWanYi(liveInfoBean1.getData().getHotCount()));
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                }
                if (isFirstComment) {
                    applyFlag(SportsDateLiveActivity.this, liveInfoBean1.getData().isParticipate());
                    setFollowing(SportsDateLiveActivity.this, liveInfoBean1.getData().isParticipate());
                    isFirstComment = false;
                }
            }
        });
    }

    /**
     * Applies a comment on/off push only when its studio id equals liveId, compared
     * case-insensitively; pushes for other rooms leave commentState alone.
     */
    private void updateDanmuVisibility(LivescoketBean liveInfoBean1) {
        String studioId = liveInfoBean1.getData().getStudioId();
        if (!TextUtils.isEmpty(studioId) && studioId.equalsIgnoreCase(liveId)) {
            commentState = liveInfoBean1.getData().getEnableComment();
            if (commentState == 1) {
                ll_danmu.setVisibility(View.VISIBLE);
            } else {
                ll_danmu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reserves the program in activityId. On success the button and isSubscribed follow the
     * server's participate flag. If reserved, the reservation event is posted, a toast shows, and
     * the entry at liveIndex in the broadcast and more-live lists is marked subscribed and
     * tracked.
     */
    private void requestParticipate() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", activityId);
        params.put("liveId", activityId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                LiveparticipateBean liveparticipateBean = LiveparticipateBean.parse(res);
                if (liveparticipateBean == null || liveparticipateBean.getDt() == null)
                    return;
                applyFlag(SportsDateLiveActivity.this, liveparticipateBean.getDt().isParticipate());
                setFollowing(SportsDateLiveActivity.this, liveparticipateBean.getDt().isParticipate());
                if (isFollowing(SportsDateLiveActivity.this)) {
                    notifyLiveState(SportsDateLiveActivity.this, true, getPendingId(SportsDateLiveActivity.this));
                    ToastUtil.showSmallToast("预约成功");
                    if (getLivebroadcastFragment(SportsDateLiveActivity.this) != null
                            && !CollectionUtils.isEmpty(getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans)) {
                        getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans
                                .get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("1");
                        getLivebroadcastFragment(SportsDateLiveActivity.this).contentAdapter
                                .updateItems(getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans);
                        EventTracker.trackBtnClick(SportsDateLiveActivity.this, programName,
                                "预约", SportsDateLiveActivity.class.getName(),
                                getPendingId(SportsDateLiveActivity.this) + "-" + programName);
                    }
                    if (moreLiveFragment != null && !CollectionUtils.isEmpty(moreLiveFragment.contents)) {
                        moreLiveFragment.contents.get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("1");
                        moreLiveFragment.contentAdapter.setItems(moreLiveFragment.contents);
                        EventTracker.trackBtnClick(SportsDateLiveActivity.this, programName,
                                "预约", SportsDateLiveActivity.class.getName(),
                                getPendingId(SportsDateLiveActivity.this) + "-" + programName);
                    }
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * The not-reserved text set here is the text reserveLive compares with to decide whether a tap
     * reserves or cancels.
     */
    private void updateParticipateButton(boolean isParticipate) {
        if (isParticipate) {
            tv_participatedjs.setBackgroundResource(R.drawable.shap_danmu_whitebg);
            tv_participatedjs.setText("已预约");
            tv_participatedjs.setTextColor(Color.parseColor("#F72633"));
        } else {
            tv_participatedjs.setBackgroundResource(R.drawable.shap_danmu_bg);
            tv_participatedjs.setText("立即预约");
            tv_participatedjs.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * mv shows the text as danmaku at once. With commentState 0 the comment is only added locally
     * under the id "senId". Otherwise it is posted with chatType and flowId; a response with
     * status "2" adds nothing, and any other response adds the saved comment, shows it as local
     * danmaku and records the send time used by onTextSend.
     */
    private void sendComment(String commentText) {
        LiveactivityCommentVoList liveactivityCommentVoList;
        if (mv != null) {
            mv.addDanmaku(commentText);
        }
        // With commenting disabled, the comment is only shown locally
        if (commentState == 0) {
            liveactivityCommentVoList = new LiveactivityCommentVoList();
            liveactivityCommentVoList.setId("senId");
            liveactivityCommentVoList.setUserId(BesApplication.getInstance().getCurrentUserId());
            liveactivityCommentVoList.setComments(commentText);
            liveactivityCommentVoList.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
            liveactivityCommentVoList.setAvatar(!TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
            commentList.add(liveactivityCommentVoList);
            if (chatroomFragment != null) {
                chatroomFragment.addCommentList(commentList);
                chatroomFragment.updateStackFromEnd();
            }
            timestamps.add(System.currentTimeMillis());
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        params.put("comments", commentText);
        params.put("chatType", chatType);
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        if (!TextUtils.isEmpty(flowId)) {
            params.put("flowId", flowId);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/common/comment/save", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String res) {
                Entity<CommentSaveBan> commentSaveBanEntity = CommentSaveBan.parse(res);
                if (null == commentSaveBanEntity || null == commentSaveBanEntity.dt || commentSaveBanEntity.dt.getStatus().equals("2")) {
                    return;
                }
                LiveactivityCommentVoList activityCommentVoList = new LiveactivityCommentVoList();
                activityCommentVoList.setId(!TextUtils.isEmpty(commentSaveBanEntity.dt.getId()) ? commentSaveBanEntity.dt.getId() : "senId");
                activityCommentVoList.setUserId(!TextUtils.isEmpty(commentSaveBanEntity.dt.getUserId()) ? commentSaveBanEntity.dt.getUserId() : "");
                activityCommentVoList.setComments(!TextUtils.isEmpty(commentSaveBanEntity.dt.getComments()) ? commentSaveBanEntity.dt.getComments() : "");
                activityCommentVoList.setNickname(!TextUtils.isEmpty(commentSaveBanEntity.dt.getNickname()) ? commentSaveBanEntity.dt.getNickname() : "");
                activityCommentVoList.setAvatar(!TextUtils.isEmpty(commentSaveBanEntity.dt.getAvatar()) ? commentSaveBanEntity.dt.getAvatar() : "");
                getChatComments(SportsDateLiveActivity.this).add(activityCommentVoList);
                if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                    getChatroomFragment(SportsDateLiveActivity.this).addCommentList(getChatComments(SportsDateLiveActivity.this));
                    getChatroomFragment(SportsDateLiveActivity.this).updateStackFromEnd();
                }
                getTimestamps(SportsDateLiveActivity.this).add(System.currentTimeMillis());
                if (!TextUtils.isEmpty(commentSaveBanEntity.dt.getComments())) {
                    danmakuView.addLocalDanmaku(commentSaveBanEntity.dt.getComments(), true, SportsDateLiveActivity.this.isLive);
                    if (isFirstLoad) {
                        ToastUtil.showSmallToast("弹幕已发送");
                    }
                }
            }
        });
    }

    /**
     * Fetches the room's ads and appends them to adList. Only entry 0 is shown and reported. An
     * empty or missing list hides the ad, and a failure changes nothing.
     */
    private void requestAdvertisement() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/studioId", params, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                Entity<List<LiveadvertisementBean>> listEntity = LiveadvertisementBean.parse(res);
                if (listEntity != null && listEntity.dt != null) {
                    // Only the first entry is displayed and reported as an impression.
                    getAdList(SportsDateLiveActivity.this).addAll(listEntity.dt);
                    if (!CollectionUtils.isEmpty(getAdList(SportsDateLiveActivity.this))) {
                        rl_advertisement.setVisibility(View.VISIBLE);
                        MzDisplay.trackImpression(((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getEnableMiaoZhen(),
                                ((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getExposureUrl(),
                                rl_advertisement, ((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getId());
                        ImageLoader.loadTransversalNoAnimate(SportsDateLiveActivity.this, iv_advertisement,
                                ((LiveadvertisementBean) getAdList(SportsDateLiveActivity.this).get(0)).getImage());
                    } else {
                        rl_advertisement.setVisibility(View.GONE);
                    }

                } else {
                    rl_advertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    public int bufferedSeconds;
    public InputDialog inputDialog;
    public boolean hasNoticeShown;
    public boolean isChapterDialogShowing = false;
    public boolean exitPending = false;
    public boolean playBlocked = false;

    public boolean isAutoPlayPending;
    public final int requestCode = 4;
    public String statusText;
    public Handler tickHandler;
    public Runnable tickRunnable;
    public long tickTime;

    /**
     * Shows both listen icons and sets their image to the background-play state passed in;
     * onCreate, onResume and the listen toggle call it.
     */
    private void updateListenIcon(boolean isSubscribed) {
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
     * Post-increment: returns the page number before raising it.
     */
    public static int nextPageNumber(SportsDateLiveActivity activity) {
        return activity.pageNumber++;
    }

    /**
     * Stores the room's start timestamp in startTime, which getLastSendTime also reads.
     */
    public static long setLastPlayPosition(SportsDateLiveActivity activity, long position) {
        activity.startTime = position;
        return position;
    }

    public static void runRefreshLive(SportsDateLiveActivity activity) {
        activity.loadLiveInfo();
    }

    /**
     * Requests ten recommendations per page for the room's type, with advertiseTab 5 for type 0
     * and 4 otherwise. Both the refresh and the load-more spinners finish 1000 ms after any
     * response.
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
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (SportsDateLiveActivity.this.pageNumber == 0) {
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

                        // Example: with a count of 25, pages of 10, 10 and 5 bring the list to 25,
                        // so load-more turns off. A page that removed the current room leaves the
                        // list one short.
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
     * Sets up the stream for the room's state. true means not started: the trailer plays when it
     * has qualities, otherwise the covers and the advance label show. false means started: stream
     * 0 becomes current, its chat connects, and it either plays or shows the pay overlay. Any
     * exception, such as a null liveBean, is printed and swallowed.
     */
    private void applyLiveState(boolean isLive) {
        try {
            if (liveBean.dt == null) {
                return;
            }

            iv_live_bg.setVisibility(View.VISIBLE);
            iv_live_show_bg.setVisibility(View.VISIBLE);
            // Any pending 1002 is removed first so an earlier delayed hide cannot clear the cover
            // of the stream chosen now.
            messageHandler.removeMessages(1002);
            if (isLive) {
                // With isLive true the trailer stream becomes the current stream; without one the
                // room's first, empty stream stands in, so startLiveStream opens the socket with flowId 0.
                isLiveNotStarted = true;
                // the countdown row shows before the match only, as in the portrait room's twin of this method
                rl_countdown.setVisibility(View.VISIBLE);
                tv_toppeople.setVisibility(View.GONE);
                LiveStudioStreamRelVoList stream = liveBean.dt.getLiveStudioStreamRelTrailer();
                currentStream = stream != null ? stream : new LiveStudioStreamRelVoList();
                if (stream != null && !CollectionUtils.isEmpty(stream.getQualitys())) {
                    startLiveStream(currentStream);
                    messageHandler.sendEmptyMessageDelayed(1002, delayMillis);
                    releasePlayer();
                    playStream(currentStream);
                } else {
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
                isLiveNotStarted = false;
                rl_countdown.setVisibility(View.GONE);
                tv_advance.setVisibility(View.GONE);
                tv_toppeople.setVisibility(View.VISIBLE);
                if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    currentStream = liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    startLiveStream(currentStream);
                    // A stream the user cannot see but that has cards shows the pay overlay
                    // without playing; cardInfo keeps the first card for the VIP dialogs, and
                    // isFirstLoad false blocks rotation.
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
                        if (!CollectionUtils.isEmpty(currentStream.getQualitys())) {
                            messageHandler.sendEmptyMessageDelayed(1002, delayMillis);
                        }
                        Log.e("dsdsds", "222");
                        releasePlayer();
                        playStream(currentStream);
                        rl_right_vip.setVisibility(View.GONE);
                    }

                    // Stream 0 is marked selected in either case, so the pay reports and the VIP
                    // dialogs find it.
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
     * Loads the image as a bitmap with Glide and shows a blurred copy in iv_live_bg; if blurring
     * throws, the unblurred bitmap is shown. An empty url does nothing.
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
     * Leaves full screen, then, only when cardInfo exists, the user is logged in and paymentList
     * is not empty, stores the first payment of the given type in CastManager and opens its
     * confirmation. No match does nothing. A login shown instead resumes playback when it closes,
     * or sets isFollowed on success.
     */
    private void handlePaymentChoice(int paymentType) {
        if (autoRotatePending) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }

        if (cardInfo != null && !checkLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setNeedLogin(SportsDateLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE)
                    return;
                if (!CollectionUtils.isEmpty(SportsDateLiveActivity.this.liveLists) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (SportsDateLiveActivity.this.isLive) {
                        hideOverlays(SportsDateLiveActivity.this);
                        mv.loadPlaybackQualities(SportsDateLiveActivity.this.liveLists, true, false, false);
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
                SportsDateLiveActivity.this.isFollowed = true;
                setNeedLogin(SportsDateLiveActivity.this, false);
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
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
     * Applies a cut-off push. The matching stream in streamList gets the new value and the adapter
     * refreshes. If it is the stream being played: "1" restarts playback from liveLists when the
     * error overlay was up, and any other value, such as "0", shows the disconnected overlay. A
     * missing stream id does nothing.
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
            String cutOffValue = "" + bean.getData().getCutOff();
            for (LiveStudioStreamRelVoList stream : streamList) {
                if (streamId.equalsIgnoreCase(stream.getId())) {
                    stream.setCutOff(cutOffValue);
                    contentAdapter.notifyDataSetChanged();
                    break;
                }
            }
            if (!TextUtils.isEmpty(streamId) && streamId.equalsIgnoreCase(currentStreamId)) {
                cutOff = cutOffValue;
                if ("1".equalsIgnoreCase(cutOffValue)) {
                    if (rl_live_error.getVisibility() == View.VISIBLE && !CollectionUtils.isEmpty(liveLists) && mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        releasePlayer();
                        mv.loadPlaybackQualities(liveLists, true, false, false);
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
        return activity.chatText;
    }

    /**
     * Calls mv.resumeIfNeeded when mv is playing and neither playBlocked nor isFollowed is set,
     * then sets isCurrentLive so resumePlayerForForeground knows this ran.
     */
    private void pausePlayerForBackground() {
        if (mv != null && mv.isPlaying && !playBlocked && !isFollowed) {
            mv.resumeIfNeeded();
        }
        isCurrentLive = true;
    }

    /**
     * Reports a VIP pay detail view with the room and the selected stream's title and id; without
     * a selected stream, only the room fields are filled.
     */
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

    /**
     * Reached through reloadContent when a headset connects. isCurrentLive is cleared after the
     * check, so it acts at most once for each pausePlayerForBackground.
     */
    private void resumePlayerForForeground() {
        // Pauses only when the flag set in pausePlayerForBackground is still on and isLive
        // is false.
        if (mv != null && mv.isPlaying && isCurrentLive && !isLive) {
            mv.pausePlayback();
        }
        isCurrentLive = false;
    }

    public static void runUpdateLiveMode(SportsDateLiveActivity activity, boolean enabled) {
        activity.applyLiveState(enabled);
    }

    public static int setBufferedSeconds(SportsDateLiveActivity activity, int seconds) {
        activity.bufferedSeconds = seconds;
        return seconds;
    }

    public static void runResumePlayback(SportsDateLiveActivity activity) {
        activity.resumePlaybackIfAllowed();
    }

    /**
     * Resumes only when no pay overlay is up, cardChecked is false, cutOff is not "0", liveLists
     * has qualities and mv exists. playBlocked or isFollowed keep the player as it is but still
     * hide the error overlay.
     */
    void resumePlaybackIfAllowed() {
        if (rl_right_vip.getVisibility() != View.VISIBLE && !cardChecked
                && (TextUtils.isEmpty(cutOff) || !"0".equalsIgnoreCase(cutOff))
                && !CollectionUtils.isEmpty(liveLists) && mv != null) {
            rl_live_error.setVisibility(View.GONE);
            if (!playBlocked && !isFollowed) {
                // With isLive the player is rebuilt from the quality list; otherwise the
                // existing session is resumed.
                if (isLive) {
                    releasePlayer();
                    mv.loadPlaybackQualities(liveLists, true, false, false);
                } else {
                    mv.resumePlayback();
                }
            }
        }
    }

    /**
     * Clears exitPending first so later pauses behave normally. An exception from dismissing is
     * printed and ignored.
     */
    private void dismissShoppingDialog() {
        exitPending = false;
        try {
            if (shoppingDialog != null && shoppingDialog.getDialog() != null && shoppingDialog.getDialog().isShowing())
                shoppingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the calendar permission and reminder flow for the current reservation state.
     */
    public static void runScheduleReminder(SportsDateLiveActivity activity, int remindType) {
        activity.requestCalendarPermission(activity);
    }

    public static int setBanSeconds(SportsDateLiveActivity activity, int seconds) {
        activity.banSeconds = seconds;
        return seconds;
    }

    public static CalendarHelper getDataManager(SportsDateLiveActivity activity) {
        return activity.dataManager;
    }

    /**
     * hideOverlays forwards here, so every hideOverlays call also cancels banHideRunnable.
     */
    private void hideBanOverlay() {
        rl_ban.setVisibility(View.GONE);
        banHandler.removeCallbacks(banHideRunnable);
    }

    /**
     * Opens the chapter list only when mv has chapter points; picking one seeks there.
     * isChapterDialogShowing stays true until the dialog dismisses, which keeps
     * onWindowFocusChanged from pausing and the orientation listener from rotating.
     */
    private void showChapterDialog() {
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
                    setLoginPending(SportsDateLiveActivity.this, false);
                }
            });
            dialog.show(getSupportFragmentManager(), "chapter");
            isChapterDialogShowing = true;
        }
    }

    public static boolean runInterceptForLogin(SportsDateLiveActivity activity, LoginDialogFragment.LoginResultListener listener) {
        return activity.checkLogin(listener);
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
        // presenter must already exist (onResume creates it), or getWindow throws. The width is
        // set to the display width before show so the dialog spans the screen.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = presenter.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        presenter.getWindow().setAttributes(attributes);
        presenter.setCancelable(true);
        presenter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        presenter.show();
    }

    public static void runSendDanmaku(SportsDateLiveActivity activity, String text) {
        activity.sendComment(text);
    }

    public static void runRefreshStudio(SportsDateLiveActivity activity) {
        activity.loadLiveData();
    }

    public static LiveShareBean getShareBean(SportsDateLiveActivity activity) {
        return activity.shareBean;
    }

    private void hideRelieveBan() {
        rl_relieveban.setVisibility(View.GONE);
    }

    /**
     * Clears isLiveErrorShown, leaves full screen and pauses, then shows the overlay with its
     * refresh button. The views change only when the overlay was hidden, so repeated calls do not
     * reset it.
     */
    private void showStreamDisconnected() {
        isLiveErrorShown = false;
        if (rl_live_error == null) return;
        if (autoRotatePending) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }

        if (mv != null) {
            mv.pausePlayback();
        }

        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.VISIBLE);
            live_margin.setVisibility(View.VISIBLE);
            tv_live_refresh.setVisibility(View.VISIBLE);
            live_error_content.setVisibility(View.VISIBLE);
            live_error_content.setText("直播流已断开");
        }
    }
    /**
     * Cleared when a disconnect is confirmed.
     */
    public boolean liveStarted;
    /**
     * Holds the current stream's userCardRel (setQualityIndex, switchStream). checkPurchase treats
     * 0 with a payExtra of 1 as needing a card first, and clearErrorState resets it to 0.
     */
    public int errorCount = 0;
    public int playerWidth;
    public int playerHeight;
    public LivebroadcastFragment livebroadcastFragment;
    public MyVipDialogFragment myVipDialog;
    public MyVipSingleDialogFragment myVipSingleDialog;
    public ApiRequest apiRequest;
    public boolean isVipDialogShown = false;
    public boolean isChargeMode = false;
    public boolean isReserved = false;
    /**
     * Cleared by showLiveErrorView and clearPlayState; getIsPlaying returns it.
     */
    public boolean isPlaying = false;
    public Handler statusHandler;
    public long lastExitTime;
    /**
     * The comment pump, posted on refreshHandler once the room's info has loaded: it moves the
     * queued socket comments (pendingComments) into the chat one at a time, as the room's twins do
     * (SportsLiveActivity.commentPushRunnable). commentIndex is the next queued position; it only
     * moves forward and is reset together with the queue (startLiveStream). The chat takes only
     * the list's last entry, so each tick hands it the list after one add.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (commentIndex < pendingComments.size()) {
                // Past 200 entries the one at index 3 is dropped, so the first three stay.
                if (commentList.size() > 200) {
                    commentList.remove(3);
                }
                commentList.add(pendingComments.get(commentIndex));
                if (chatroomFragment != null) {
                    chatroomFragment.addCommentList(commentList);
                    chatroomFragment.scrollCommentsToBottom();
                }
                commentIndex++;
            }
            // Reposts every 500 ms even when nothing is queued, until onDestroy removes it; a room
            // reload posts it again, so a pending run is dropped first to keep one pump going.
            refreshHandler.removeCallbacks(this);
            refreshHandler.postDelayed(this, 500L);
        }
    };
    public boolean needAutoPlay;

    public static ApiRequest getApiRequest(SportsDateLiveActivity instance) {
        return instance.apiRequest;
    }

    public static void restartPlayer(SportsDateLiveActivity instance) {
        instance.showVipOrLogin();
    }

    public static LiveShareBean setShareBean(SportsDateLiveActivity instance, LiveShareBean bean) {
        instance.shareBean = bean;
        return bean;
    }

    /**
     * Builds both lists over the shared lists, streamList and recommendList, so later changes
     * reach the adapters through their refresh calls. A stream tap goes to switchStream. A
     * recommendation with layout 0 reloads this activity in place through setLiveId; any other
     * layout opens the portrait room with code 28.
     */
    private void setupRecyclerViews() {
        LinearLayoutManager sceneLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_content.setLayoutManager(sceneLayoutManager);
        contentAdapter = new LivecontentAdapter(streamList);
        contentAdapter.setOnSelectListener(new LivecontentAdapter.ContentSelectListener() {
            @Override
            public void onSelect(LiveStudioStreamRelVoList model, int position) {
                SportsDateLiveActivity.playStream(SportsDateLiveActivity.this, model, position);
            }
        });
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setList(streamList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_tj.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration divider = new GridDividerItemDecoration(SizeUtils.dp2px(5f));
        rv_tj.addItemDecoration(divider);
        recommendAdapter = new ZhibojiandjscontentAdapter(recommendList);
        recommendAdapter.setOnSelectListener(new ZhibojiandjscontentAdapter.OnItemClickListener() {
            @Override
            public void onSelect(ZhibojianTjBean model, int position) {
                if (model.getLayout() == 0) {
                    setLiveId(model.getStudioId());
                } else {
                    PortraitLiveActivity.startPortraitLive(SportsDateLiveActivity.this, model.getStudioId(), 28);
                }
            }
        });
        rv_tj.setAdapter(recommendAdapter);
        recommendAdapter.setList(recommendList);
    }

    /**
     * Shows the live error overlay after a player error, unless the pay overlay is up. Only for a
     * live stream: playback stops, and if the overlay was hidden its text depends on endTime. Once
     * the current time has passed endTime, the refresh button is hidden, because a refresh cannot
     * bring the stream back.
     */
    private void showLiveErrorView() {
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            return;
        }
        isPlaying = false;
        if (rl_live_error == null) {
            return;
        }
        if (autoRotatePending) {
            IjkVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (isLive) {
            if (this.mv != null) {
                mv.stopPlayback();
            }
            if (rl_live_error.getVisibility() == View.GONE) {
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.VISIBLE);
                // 已过结束时间则不再提供刷新
                if (System.currentTimeMillis() >= endTime) {
                    live_margin.setVisibility(View.GONE);
                    tv_live_refresh.setVisibility(View.GONE);
                    live_error_content.setVisibility(View.VISIBLE);
                    live_error_content.setText("目前暂无直播");
                } else {
                    live_margin.setVisibility(View.VISIBLE);
                    tv_live_refresh.setVisibility(View.VISIBLE);
                    live_error_content.setVisibility(View.VISIBLE);
                    live_error_content.setText("直播流已断开");
                }
            }
        }
    }

    public static void openScene(SportsDateLiveActivity instance, Context context, SceneBean scene) {
        instance.jumpScene(context, scene);
    }

    public static boolean setLoadedFlag(SportsDateLiveActivity instance, boolean loaded) {
        instance.hasLoaded = loaded;
        return loaded;
    }

    public static YgshareBean getYgShareBean(SportsDateLiveActivity instance) {
        return instance.buildShareBean();
    }

    /**
     * Sizes the player to 0.56 of AppConfig.playCountA: a width of 1080 gives a height of 604
     * (604.8 cast down). It sets mode and type, hooks the play listener and the network listener,
     * inflates the danmaku view and creates the comment popup and a five-thread pool.
     */
    private void initPlayer() {
        int w = AppConfig.playCountA;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, (int) (w * 0.56f));
        layoutParams.topMargin = getResources().getDimensionPixelSize(com.lanvezo.app.R.dimen.dp_10);
        rlMv.setLayoutParams(layoutParams);
        mv.setSmallScreen(true);
        mv.setMode(107);
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        mv.showLoadingTip();
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        try {
            // A stored seven_day time turns the mobile-data tip off until seven days (604800000
            // ms) have passed since then; without a stored time the tip is on.
            long time = AppConfig.store.getLong("seven_day", 0L);
            if (time > 0L) {
                AppConfig.store.putBoolean("net_tip", false);
                // 超过七天后重新开启流量提示
                if (time + 604800000L < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_danmu.setVisibility(View.VISIBLE);
        viewstub_danma_view.inflate();
        danmakuView = (BaseVideoDanmakuView) findViewById(com.lanvezo.app.R.id.danma_view);

        commentInput = new DanmakuInputPopup(this, true);
        commentInput.setmOnTextSendListener(this);

        executorService = Executors.newFixedThreadPool(5);
    }

    public static void handlePaymentSuccess(SportsDateLiveActivity instance, PaymentBean result) {
        instance.showPaymentDialog(result);
    }

    public static void applyLiveOffline(SportsDateLiveActivity instance, boolean isOffline) {
        instance.applyLiveState(isOffline);
    }

    public static String[] getRequestPermissions(SportsDateLiveActivity instance) {
        return instance.requiredPermissions;
    }

    /**
     * Without calendar permission, an explanation dialog comes first, then the system request. A
     * permanent denial shows a settings hint, and the event changes only when every permission is
     * granted. With permission, the event is added when isFollowing is true and removed otherwise;
     * its title is a fixed prefix plus programName, and its time is lastPlayUrl parsed with format
     * 3.
     */
    private void requestCalendarPermission(Context context) {
        if (!XXPermissions.isGranted(context, calendarPermissions)) {
            bottomDialog.showPermissionDialog(context, calendarPermissions,
                    new BottomDialog.LoadListener() {
                        @Override
                        public void onConfirm2() {
                            XXPermissions.with(SportsDateLiveActivity.this)
                                    .permission(getCalendarPermissions(SportsDateLiveActivity.this)).request(new OnPermissionCallback() {

                                @Override
                                public void onDenied(@NonNull List<String> denied, boolean never) {
                                    if (never) {
                                        new OpenwriteDialog(SportsDateLiveActivity.this).showDialog("请前往设置\n打开日历权限");
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> granted, boolean all) {
                                    if (!all) return;

                                    SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                                    Entity entity = activity.liveBean;
                                    if (entity != null && entity.dt != null) {
                                        if (isFollowing(activity)) {
                                            getDataManager(SportsDateLiveActivity.this).addReservation(context, "看东方直播：" + SportsDateLiveActivity.this.programName, getPlayUrl(SportsDateLiveActivity.this), DateTime.parse(getStreamKey(SportsDateLiveActivity.this), 3));
                                        } else {
                                            getDataManager(SportsDateLiveActivity.this).cancelReservation(context, "看东方直播：" + SportsDateLiveActivity.this.programName);
                                        }
                                    }
                                }
                            });
                        }
                    });

        } else {
            Entity entity = liveBean;
            if (entity != null && entity.dt != null) {
                // With permissions already held, the following flag decides at once whether the
                // calendar event is added or removed.
                if (isFollowing(this)) {
                    dataManager.addReservation(context, "看东方直播：" + programName, chatText, DateTime.parse(lastPlayUrl, 3));
                } else {
                    dataManager.cancelReservation(context, "看东方直播：" + programName);
                }
            }
        }
    }

    /**
     * Opens the single-purchase VIP dialog for cardInfo.id, with the room title and the selected
     * stream's title id and title; cardInfo must be non-null. Paying sets paySucceeded and closes
     * it, and dismissing clears hasLoaded through setVipDialogShown.
     */
    private void showMyVipSingleDialog() {
        myVipSingleDialog = new MyVipSingleDialogFragment();
        myVipSingleDialog.setOnSelectListener(new MyVipSingleDialogFragment.SelectListener() {
            @Override
            public void onDismissed() {
                setVipDialogShown(SportsDateLiveActivity.this, false);
            }

            @Override
            public void onPaySuccess() {
                setPaySucceeded(SportsDateLiveActivity.this, true);
                SportsDateLiveActivity.this.myVipSingleDialog.dismiss();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardInfo.id);
        bundle.putString("classname", SportsDateLiveActivity.class.getName());
        bundle.putString("live_room_id", liveId);
        if (liveBean != null && liveBean.dt != null) {
            bundle.putString("live_room", liveBean.dt.getTitle());
        }
        if (!ObjectUtils.isEmpty(streamList)) {
            for (int i = 0; i < streamList.size(); i++) {
                if (streamList.get(i).isIsselect()) {
                    bundle.putString("live_scene", liveBean.dt.getTitle());
                    bundle.putString("video_id", streamList.get(i).getTitleId());
                    bundle.putString("video_name", streamList.get(i).getTitle());
                    break;
                }
            }
        }
        myVipSingleDialog.setArguments(bundle);
        myVipSingleDialog.show(getSupportFragmentManager(), "mysinglevip");
        isVipDialogShown = true;
    }

    public static void clearPlaybackData(SportsDateLiveActivity instance) {
        instance.resetLiveState();
    }

    public static void reloadLiveInfo(SportsDateLiveActivity instance) {
        instance.loadLiveInfo();
    }

    public static List getAdList(SportsDateLiveActivity instance) {
        return instance.adList;
    }

    /**
     * Wires mv's callbacks to this screen and creates the orientation listener. Any throwable is
     * printed and swallowed, leaving orientationListener null.
     */
    private void initPlayListener() {
        //播放器
        try {
            LiveStreamView playListener = new LiveStreamView() {

                // Runs resumePlaybackIfAllowed, so a screen switch resumes only under its
                // conditions.
                public void onScreenSwitched() {
                    tryResumePlayback(SportsDateLiveActivity.this);
                }

                // Marks full screen, shows danmaku when it is prepared and ready, and hides the IP
                // row, which belongs to the portrait layout only.
                public void onEnterFullScreen() {
                    autoRotatePending = true;
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
                        danmakuView.show();
                    }
                    ll_ip_info.setVisibility(View.GONE);
                }

                public void onShare() {
                    requestShareInfo();
                }

                public void onDanmuVisible(boolean danmu) {
                    // The danmaku bar is toggled only in full screen and only while comments are
                    // on (commentState 1).
                    if (autoRotatePending && commentState == 1) {
                        ll_danmu.setVisibility(danmu ? View.VISIBLE : View.GONE);
                    }
                }

                public void onPlayStream(LiveStudioStreamRelVoList vo, int position) {
                    playStream(SportsDateLiveActivity.this, vo, position);
                }

                public void onDanmakuSetting(boolean transparent, boolean hideViewLeft) {
                    if (autoRotatePending) {
                        if (danmakuView != null && danmakuView.isPrepared()) {
                            danmakuView.setDanmakuTransparency(transparent);
                            if (commentState == 1) {
                                ll_danmu.setVisibility(hideViewLeft ? View.GONE : View.VISIBLE);
                            }
                            if (danmakuView.getUserSwitch() && hideViewLeft) {
                                danmakuView.setUserSwitch(false);//隐藏时关闭弹幕开关的状态 以免显示的时候总是显现弹幕开关开的状态
                            }
                        }
                    }
                }

                // Each play report refreshes the stream views and sets isLiveErrorShown through
                // setPaused, which lets onPause pause and the orientation listener rotate. Outside
                // full screen the danmaku stays hidden.
                public void onPlaying() {
                    //播放中
                    refreshUi(SportsDateLiveActivity.this);
                    setPaused(SportsDateLiveActivity.this, true);
                    if (!autoRotatePending) {
                        if (danmakuView != null && danmakuView.isPrepared()) {
                            danmakuView.hideDanmaku();
                        }
                    }
                }

                @Override
                public void onPrepared() {
                    runPendingUpdate(SportsDateLiveActivity.this);
                }

                public void onExitFullScreen() {
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        // The chat list is replaced only when commentIndex equals the number of
                        // pending comments; otherwise the fragment keeps its current list.
                        if (commentIndex == getPendingComments(SportsDateLiveActivity.this).size()) {
                            getChatroomFragment(SportsDateLiveActivity.this).addCommentList(getChatComments(SportsDateLiveActivity.this));
                            getChatroomFragment(SportsDateLiveActivity.this).scrollAndRefresh();
                        }
                    }
                    autoRotatePending = false;
                    if (getPlayerHelper(SportsDateLiveActivity.this) != null && getPlayerHelper(SportsDateLiveActivity.this).isShowing()) {
                        getPlayerHelper(SportsDateLiveActivity.this).dismiss();
                    }
                    if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isReady()) {
                        danmakuView.hideDanmaku();
                    }

                    ImageLoader.load(SportsDateLiveActivity.this, iv_bg, getBgCover2(SportsDateLiveActivity.this));
                    if (liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
                        ll_ip_info.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onBack() {
                    //返回
                    onBackPressed();
                }

                @Override
                public void onComplete() {
                    // When playback completes, the overlays hide and, when qualities exist,
                    // playback reloads from them, keeping the current full-screen state.
                    if (mv != null) {
                        hideOverlays(SportsDateLiveActivity.this);
                        if (!ObjectUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {//多码率 则加载多码率
                            mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, autoRotatePending, false);
                        }
                    }
                }

                public void onProgress(int pos, double timePos) {
                }

                public void onLoadComplete() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                // The overrides from here on reuse the handlers above: onPause runs
                // onEnterFullScreen, onResume runs onPlaying, onReplay runs onExitFullScreen and
                // onSpeedChanged calls the empty onProgress, so changing one of those handlers
                // changes these too.
                @Override
                public void onPause() {
                    onEnterFullScreen();
                }

                @Override
                public void onResume() {
                    onPlaying();
                }

                @Override
                public void onReplay() {
                    onExitFullScreen();
                }

                @Override
                public void onSpeedChanged(int position, double speed) {
                    onProgress(position, speed);
                }

                @Override
                public void onError() {
                    // Not used by this screen.
                }

                @Override
                public void onShowControls() {
                    // Not used by this screen.
                }

                @Override
                public void onHideControls() {
                    showLiveErrorView(); // the player's error on a live room
                }

                // Routes to the enter or exit handler above, so both paths keep autoRotatePending
                // and the danmaku in step.
                @Override
                public void onFullscreenChanged(boolean isFullScreen) {
                    if (isFullScreen) { onEnterFullScreen(); } else { onExitFullScreen(); }
                }

                @Override
                public void onStateChanged(boolean first, boolean second) {
                    // Not used by this screen.
                }

                @Override
                public void onStreamChanged(LiveStudioStreamRelVoList stream, int position) {
                    onPlayStream(stream, position);
                }
            };
            // onDestroy later disables the orientation listener created here.
            mv.setPlayListener(playListener);
            orientationListener = new OrientationListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the recharge dialog with price, which is the lack amount from a failed purchase. A
     * chosen scene opens through jumpScene, and the aliPaySuccess callback reopens the
     * confirmation for the payment stored in CastManager.
     */
    void showBottomPayDialog(String price) {
        bottomDialog = new BottomDialog(this);
        bottomDialog.showSceneDialog(this, SportsDateLiveActivity.class.getName(), price, new BottomDialog.SceneListener() {
            @Override
            public void onScene(SceneBean bean) {
                SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                openScene(activity, activity, bean);
            }

            @Override
            public void aliPaySuccess() {
                handlePaymentSuccess(SportsDateLiveActivity.this, CastManager.getInstance().getPayment());
            }

            @Override
            public void payFail() {
            }
        });
    }

    public static boolean getIsPlaying(SportsDateLiveActivity instance) {
        return instance.isPlaying;
    }

    public static int getPageIndex(SportsDateLiveActivity instance) {
        return instance.pageIndex;
    }

    public static List getTimestamps(SportsDateLiveActivity instance) {
        return instance.timestamps;
    }

    /**
     * tv_advance follows the bottom view's advance visibility only while it is already visible
     * (hasAdvance); once hidden, a show does not bring it back. It also resets the cover and
     * reloads the broadcast fragment's play dates when that tab exists.
     */
    private void initBottomView() {
        portraitBottomView.setOnShowOrHideAdvanceListening(new PortraitBottomView.AdvanceVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean show) {
                if (show && hasAdvance(SportsDateLiveActivity.this)) {
                    tv_advance.setVisibility(View.VISIBLE);
                } else {
                    tv_advance.setVisibility(View.GONE);
                }
            }
        });
        iv_live.setImageDrawable(ContextCompat.getDrawable(this, com.lanvezo.app.R.mipmap.sportlivebg));
        LivebroadcastFragment fragment = this.broadcastFragment;
        if (fragment != null) {
            fragment.loadPlayDates();
        }
    }

    /**
     * Post-decrement: returns the countdown as it was before the change. For example, with 3
     * stored, 3 comes back and the field becomes 2.
     */
    public static int decrementCountdown(SportsDateLiveActivity activity) {
        return activity.countdown--;
    }

    public static int setPageIndex(SportsDateLiveActivity activity, int index) {
        activity.pageIndex = index;
        return index;
    }

    /**
     * Returns isChapterDialogShowing, which both the chapter and the shopping dialogs set; the
     * orientation listener skips rotation while it is true.
     */
    public static boolean isLoginPending(SportsDateLiveActivity activity) {
        return activity.isChapterDialogShowing;
    }

    public static boolean setLoginPending(SportsDateLiveActivity activity, boolean isShow) {
        activity.isChapterDialogShowing = isShow;
        return isShow;
    }
    public boolean flag;

    public static Handler getHeartbeatHandler(SportsDateLiveActivity activity) {
        return activity.heartbeatHandler;
    }

    public static Runnable getTickTask(SportsDateLiveActivity activity) {
        return activity.tickTask;
    }

    public static Handler getPollHandler(SportsDateLiveActivity activity) {
        return activity.mainHandler;
    }


    /**
     * Full reset before reloading the room. The player stops, the counters clear, and the tick,
     * refresh, comment, countdown, barrage and ban tasks are removed, so nothing from the old room
     * fires after the reload. active turns true, the pay and error overlays hide, the half-screen
     * web page and the shopping dialog close, then loadLiveData runs and the ads are requested
     * again.
     */
    private void resetLiveState() {
        isConnecting = false;
        // 停止播放器
        releasePlayer();
        tickCounter = 0;
        endCountdownMillis = 0L;
        if (heartbeatHandler != null) heartbeatHandler.removeCallbacks(tickTask);
        if (mainHandler != null) mainHandler.removeCallbacks(refreshTask);
        if (commentHandler != null) commentHandler.removeCallbacks(commentRunnable);
        if (barrageHandler != null) barrageHandler.removeCallbacks(countdownRunnable);
        if (barrageHandler2 != null) barrageHandler2.removeCallbacks(barrageTask);
        if (countdownHandler != null) countdownHandler.removeCallbacks(countdownRunnable2);
        if (banHandler != null) {
            banHandler.removeCallbacks(banHideRunnable);
        }

        // 恢复 UI 状态
        active = true;
        if(rl_right_vip.getVisibility() == View.VISIBLE){
            rl_right_vip.setVisibility(View.GONE);
        }
        if(rl_live_error.getVisibility() == View.VISIBLE){
            rl_live_error.setVisibility(View.GONE);
        }
        ActivityUtils.finishActivity(WebhalfActivity.class);
        dismissShoppingDialog();
        loadLiveData();
        // adList is cleared after loadLiveData is called but before the new ad request, so the ad
        // response appends to an empty list.
        adList.clear();
        requestAdvertisement();

    }

    public static BottomDialog getBottomDialog(SportsDateLiveActivity activity) {
        return activity.bottomDialog;
    }

    /**
     * Stops mv's playback if it exists; callers run it before starting a new stream.
     */
    private void releasePlayer() {
        IjkVideoPlayControl controller = mv;
        if (controller != null) {
            controller.stopPlayback();
        }
    }


    /**
     * Builds one tab per StudioTabVo: values 0 to 4 map to chat, interaction, broadcast, more-live
     * and recommendation fragments, and any other value is skipped. Each call creates new fragment
     * instances. When no tab matches defaultTab, the pager stays at its first page.
     */
    private void initTabs() {
        menuList.clear();
        List<LazyFragment> listFragment = new ArrayList<>();
        List<StudioTabVo> menu_list = new ArrayList<>();
        // When ObjectUtils.isEmpty(...) is true, the method returns with menuList already cleared and the pager
        // adapter left as it was.
        if (ObjectUtils.isEmpty(liveBean.dt.getStudioTabVoList())) {
            return;
        }

        menu_list.addAll(liveBean.dt.getStudioTabVoList());
        for (int i = 0; i < menu_list.size(); i++) {
            if (menu_list.get(i).getValue() == 0) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                chatroomFragment = new ChatroomFragment();
                listFragment.add(chatroomFragment);
            } else if (menu_list.get(i).getValue() == 1) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                interactionFragment = new LiveinteractionFragment();
                listFragment.add(interactionFragment);
            } else if (menu_list.get(i).getValue() == 2) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                broadcastFragment = new LivebroadcastFragment();
                if (!TextUtils.isEmpty(currentSceneId)) {
                    Bundle b = new Bundle();
                    b.putString("time", currentSceneId);
                    broadcastFragment.setArguments(b);
                    currentSceneId = "";
                }
                listFragment.add(broadcastFragment);
            } else if (menu_list.get(i).getValue() == 3) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                moreLiveFragment = new MoreLiveFragment();
                listFragment.add(moreLiveFragment);
            } else if (menu_list.get(i).getValue() == 4) {
                LiveMenuBean menuBean = new LiveMenuBean();
                menuBean.setName(menu_list.get(i).getName());
                menuBean.setValue(menu_list.get(i).getValue());
                if (menu_list.get(i).getValue() == defaultTab) {
                    menuBean.setIsselect(true);

                } else {
                    menuBean.setIsselect(false);
                }
                menuList.add(menuBean);
                liveTjFragment = new LiveTjFragment();
                listFragment.add(liveTjFragment);
            }
        }

        LivePagerAdapter pagerAdapter = new LivePagerAdapter(getSupportFragmentManager(), listFragment, menuList);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(menuList.size());
        tab_menu.setupWithViewPager(viewPager);
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).isIsselect()) {
                viewPager.setCurrentItem(i, false);
                break;
            }
        }

    }

    /**
     * Stores the flag in isPortraitMode, which isSimpleMode returns.
     */
    public static boolean setVisible(SportsDateLiveActivity activity, boolean visible) {
        activity.isPortraitMode = visible;
        return visible;
    }

    /**
     * Opens the chat socket for the room and current flowId, and posts countdownTask 10 s later.
     * It does nothing without liveId or before the room starts. If reading the Android id fails,
     * the udid parameter is sent empty.
     */
    private void connectWebSocket() {
        if (TextUtils.isEmpty(liveId) || isLiveNotStarted) {
            return;
        }

        String androidId = "";
        try {
            androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "wss://chatroom.example/barrage?" + "groupId=" + liveId + "&userId=" + BesApplication.getInstance().getCurrentUserId() + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + androidId + "&flowId=" + flowId;
        Log.e("ws", "" + url);
        MyWsManager.getInstance().init(this, url.trim());
        wsHandler.postDelayed(countdownTask, 10000L);
    }

    /**
     * Stores the flag in flag; once it is true, checkPurchase skips its card-first confirmation.
     * The WeChat pay success path sets it too.
     */
    public static boolean setVipDismissed(SportsDateLiveActivity activity, boolean dismissed) {
        activity.flag = dismissed;
        return dismissed;
    }


    /**
     * Reports the pay detail, then opens the package VIP dialog for cardInfo.id with the room and
     * selected stream. hasLoaded turns true so focus loss does not pause behind it. Paying sets
     * flag, clears commentEnabled through applyCommentState, and closes the dialog.
     */
    private void showVipDialog() {
        reportPayDetail();

        vipDialog = new MyVipDialogFragment();

        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onPaid() {
                setVipDismissed(SportsDateLiveActivity.this, true);

                applyCommentState(SportsDateLiveActivity.this, true);

                getVipDialog(SportsDateLiveActivity.this).dismiss();
            }

            @Override
            public void onDismissed() {
                setVipDialogShown(SportsDateLiveActivity.this, false);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardInfo.id);
        bundle.putString("classname", SportsDateLiveActivity.class.getName());
        bundle.putString("live_room_id", liveId);

        if (liveBean != null && liveBean.dt != null) {
            bundle.putString("live_room", liveBean.dt.getTitle());

        }
        if (!ObjectUtils.isEmpty(streamList)) {
            for (int m = 0; m < streamList.size(); m++) {
                if (streamList.get(m).isIsselect()) {
                    bundle.putString("live_scene", liveBean.dt.getTitle());
                    bundle.putString("video_id", streamList.get(m).getTitleId());
                    bundle.putString("video_name", streamList.get(m).getTitle());
                    break;
                }
            }
        }

        vipDialog.setArguments(bundle);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        hasLoaded = true;


    }

    public static MyVipDialogFragment getVipDialog(SportsDateLiveActivity activity) {
        return activity.vipDialog;
    }

    /**
     * Writes hasLoaded, the flag that showVipDialog sets while its dialog is open.
     */
    public static boolean setVipDialogShown(SportsDateLiveActivity activity, boolean shown) {
        activity.hasLoaded = shown;
        return shown;
    }

    /**
     * Loads the room's IP page and shows it in a bottom dialog whose confirm opens the IP details
     * screen. liveBean.dt.getStudioPgcVo() must be non-null; the IP row that triggers this is
     * visible only then. A response without dt shows nothing.
     */
    private void loadIpInfo() {
        Map<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            hashMap.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/ipHomePage", hashMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                setIpTopBean(SportsDateLiveActivity.this, IpTopBean.parse(response));

                if (getIpTopBean(SportsDateLiveActivity.this) == null || getIpTopBean(SportsDateLiveActivity.this).dt == null) {
                    return;
                }

                getBottomDialog(SportsDateLiveActivity.this).showIpDialog(SportsDateLiveActivity.this, getIpTopBean(SportsDateLiveActivity.this), new BottomDialog.ConfirmListener3() {
                    @Override
                    public void onConfirm7() {
                        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
                            IPDetailsActivity.launch(SportsDateLiveActivity.this, liveBean.dt.getStudioPgcVo().getIpId());
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    // 未授权时先弹权限说明，授权后再弹出分享
    private void requestStoragePermission(final Context context) {
        // When XXPermissions.isGranted(...) is false, the explanation dialog comes first and the share sheet opens
        // only from the result callback. Otherwise the share sheet opens directly.
        if (!XXPermissions.isGranted(context, requiredPermissions)) {
            bottomDialog.showPermissionDialog(context, requiredPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(SportsDateLiveActivity.this).permission(getRequestPermissions(SportsDateLiveActivity.this)).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> denied, boolean isNeverAsk) {
                            if (isNeverAsk) {
                                new OpenwriteDialog(SportsDateLiveActivity.this).showDialog("请前往设置\n打开手机存储权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> granted, boolean isAllGranted) {
                            if (!isAllGranted) return;
                            if (getLiveShareBean(SportsDateLiveActivity.this) == null || getLiveShareBean(SportsDateLiveActivity.this).dt == null)
                                return;
                            if (autoRotatePending) {
                                IjkVideoPlayControl controller = mv;
                                if (controller != null) controller.exitFullScreen();
                            }
                            getBottomDialog(SportsDateLiveActivity.this).showLiveShare(SportsDateLiveActivity.this, getLiveShareBean(SportsDateLiveActivity.this).dt, liveBean.dt.getStartTimestamp(), getYgShareBean(SportsDateLiveActivity.this), false);
                        }
                    });
                }
            });
        } else {
            if (shareBean == null || shareBean.dt == null) return;
            if (autoRotatePending) {
                IjkVideoPlayControl controller = mv;
                if (controller != null) controller.exitFullScreen();
            }
            bottomDialog.showLiveShare(this, shareBean.dt, liveBean.dt.getStartTimestamp(), buildShareBean(), false);
        }
    }

    /**
     * Returns isFirstLoad.
     */
    public static boolean isLoadEnabled(SportsDateLiveActivity activity) {
        return activity.isFirstLoad;
    }

    /**
     * Stores the flag in isLiveErrorShown; onPlaying passes true.
     */
    public static boolean setPaused(SportsDateLiveActivity activity, boolean paused) {
        activity.isLiveErrorShown = paused;
        return paused;
    }

    /**
     * Shows the stream strip, angle button and title only when there are at least two streams and
     * the room has started. It fills the IP row when the room has a PGC with an ipId:
     * checkFollowStatus runs, and the nickname box is capped at dp_84 for names longer than six
     * characters.
     */
    private void updateLiveViews() {
        // 视角视图更新
        if (!ObjectUtils.isEmpty(streamList) && streamList.size() > 1) {
            if (isLiveNotStarted) {
                lin_content.setVisibility(View.GONE);
                contentVisible = false;
                iv_openorclose.setVisibility(View.GONE);
                tv_livetitle.setVisibility(View.GONE);
                tv_shijiao.setVisibility(View.GONE);
            } else {
                lin_content.setVisibility(View.VISIBLE);
                contentVisible = true;
                iv_openorclose.setVisibility(View.VISIBLE);
                tv_livetitle.setVisibility(View.VISIBLE);
                tv_shijiao.setVisibility(View.VISIBLE);
            }

            contentAdapter.setStreamList(streamList);
        } else {
            lin_content.setVisibility(View.GONE);
            tv_shijiao.setVisibility(View.GONE);
            iv_openorclose.setVisibility(View.GONE);
            tv_livetitle.setVisibility(View.GONE);
        }

        if (liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            checkFollowStatus();
            if (!autoRotatePending) {
                ll_ip_info.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_ip_nickname.getLayoutParams();
            if (TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getNickName())) {
                tv_ip_nickname.setText("");
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                tv_ip_nickname.setLayoutParams(lp);

            } else {
                tv_ip_nickname.setText(liveBean.dt.getStudioPgcVo().getNickName() + "");
                if (liveBean.dt.getStudioPgcVo().getNickName().length() > 6) {
                    lp.width = getResources().getDimensionPixelSize(R.dimen.dp_84);
                } else {
                    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                tv_ip_nickname.setLayoutParams(lp);

            }

            if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getVerifyUrl())) {

                ImageLoader.loadTransversalNoAnimate(this, iv_verify, liveBean.dt.getStudioPgcVo().getVerifyUrl());
            }

            ImageLoader.loadTransversalNoAnimate(this, iv_ip_header, liveBean.dt.getStudioPgcVo().getAvatar());

        } else {
            ll_ip_info.setVisibility(View.GONE);
        }
    }

    // 未登录时弹出登录，已登录则弹出会员购买
    private void showVipOrLogin() {
        if (autoRotatePending) {
            IjkVideoPlayControl controller = mv;
            if (controller != null) controller.exitFullScreen();
        }
        // The VIP dialog opens only when cardInfo is set and checkLogin returns false.
        // cardInfo must be non-null because showVipDialog reads cardInfo.id.
        if (cardInfo != null && !checkLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(SportsDateLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                // When the login closes without success and no pay overlay is up: the first time,
                // needsReplay is true, so isFirstPlay clears and the stream restarts from
                // liveLists; after that, a close only resumes.
                if (!ObjectUtils.isEmpty(getPlayUrls(SportsDateLiveActivity.this))) {
                    if (mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        if (needsReplay(SportsDateLiveActivity.this)) {
                            prepareReplay(SportsDateLiveActivity.this);
                            mv.playStreams(getPlayUrls(SportsDateLiveActivity.this), true, false, false);
                        } else {
                            mv.resumePlay();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                setLoginSucceeded(SportsDateLiveActivity.this, true);
                setLoginShowing(SportsDateLiveActivity.this, false);
            }
        })) {
            showVipDialog();
        }
    }

    /**
     * Loads the paid comments of linkUrl into the chat tab through requestComments.
     */
    public static void showTip(SportsDateLiveActivity activity, String linkUrl) {
        activity.requestComments(linkUrl);
    }

    public static void refreshContent(SportsDateLiveActivity activity) {
        activity.loadLiveData();
    }

    public static boolean isFollowed(SportsDateLiveActivity activity) {
        return activity.isFollowed;
    }
    /**
     * Shared by two uses: onStreamSwitched stores the selected stream position here, and the
     * orientation listener stores its index, 1 or 2, here through setSelectedIndex2 and compares
     * against it.
     */
    public int currentIndex;
    public int lastPosition;
    public int selectedTab;
    public boolean isFullScreen;
    /**
     * Stream and penalty lists that updatePenaltyState reads.
     */
    public List<LiveStudioStreamRelVoList> liveStudioStreamRelVoLists = new ArrayList<>();
    public boolean isErrorShow = false;
    /**
     * Quality entries built by playStream for the current stream. Restarts, refreshes and resumes
     * reload mv from this list, and an empty list means nothing can play.
     */
    public List<CurrentMediasBean.QualitysBean> liveLists = new ArrayList<>();
    public boolean isPrepared = false;
    /**
     * False until a load has filled streamList; switchStream returns early while it is false.
     */
    public boolean canSwitchStream = false;
    public List<LiveStudioUserPenaltyDtoList> penaltyLists = new ArrayList<>();
    // delay in milliseconds before the player starts after a stream switch
    public int playDelay = 1;
    public boolean needlogin = false;
    public String streamTitle = "";
    /**
     * needsReplay returns it and prepareReplay clears it, so only the first login-close in
     * showVipOrLogin restarts playback instead of resuming.
     */
    public boolean isFirstPlay = true;
    public int tabIndex = 0;
    public boolean isFirstShow = true;
    /**
     * Room end timestamp from the load, compared with System.currentTimeMillis in
     * showLiveErrorView and used with startTime for type-5 durations.
     */
    public long endTime = 0L;

    public static MyVipSingleDialogFragment getVipSingleDialog(SportsDateLiveActivity activity) {
        return activity.myVipSingleDialog;
    }

    /**
     * Returns true when the user is not logged in: needlogin is set, the login dialog is shown
     * with listener, and playback pauses. Returns false when logged in, so callers go on only on
     * false.
     */
    private boolean checkLogin(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            needlogin = true;
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), listener);
            if (mv != null) {
                mv.pausePlayback();
            }
            return true;
        }
        return false;
    }

    /**
     * With errorCount 0, bufferedSeconds 1 and flag false, the payment of the given type is stored
     * in CastManager and a confirmation asks for the card first; confirming opens showVipOrLogin.
     * Any other combination goes straight to handlePaymentChoice, so with userCardRel 1 a type-3
     * tap opens the single-purchase confirmation.
     */
    private void checkPurchase(int type) {
        if (errorCount == 0 && bufferedSeconds == 1 && !flag) {
            if (!CollectionUtils.isEmpty(paymentList)) {
                for (PaymentBean item : paymentList) {
                    if (item.getPaymentType() == type) {
                        CastManager.getInstance().setPayment(item);
                        break;
                    }
                }
            }
            bottomDialog.showConfirmDialog(this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + "后购买", new BottomDialog.ConfirmListener2() {
                @Override
                public void onConfirm4() {
                    restartPlayer(SportsDateLiveActivity.this);
                }
            });
        } else {
            handlePaymentChoice(type);
        }
    }

    public static boolean setNeedlogin(SportsDateLiveActivity activity, boolean needlogin) {
        activity.needlogin = needlogin;
        return needlogin;
    }

    public static Runnable getBarrageRunnable(SportsDateLiveActivity activity) {
        return activity.barrageTask;
    }

    public static boolean setHasPlayed(SportsDateLiveActivity activity, boolean hasPlayed) {
        activity.hasPlayed = hasPlayed;
        return hasPlayed;
    }

    /**
     * Opens a recharge scene through CommonuniversalJump with fixed ad labels; a fast repeat tap
     * is ignored. A NumberFormatException from the bean is printed and ignored.
     */
    private void jumpScene(Context context, SceneBean bean) {
        try {
            if (AppUtils.isFastClick(context)) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(bean.getTitleId());
            jump.setContentId(bean.getContentId());
            jump.setJumpUrl(bean.getJumpUrl());
            jump.setJumpId(bean.getJumpId());
            jump.setJumpType(bean.getJumpType());
            jump.setIpId(bean.getIpId());
            jump.setContentTopicId(bean.getContentTopicId());
            jump.setAppletId(bean.getAppletId());
            jump.setAppletPath(bean.getAppletPath());
            jump.setForceLogin(bean.getForceLogin());
            jump.setAdolescentLimit(bean.getAdolescentLimit() == 1);
            jump.setIpVo(bean.getIpVo());
            jump.setContentMode(bean.getContentMode());
            jump.setStyleString(bean.getStyleString());
            jump.setTitle(bean.getTitle());
            jump.setResource_type("充值广告");
            jump.setUploadads(true);
            jump.setId(bean.getId());
            jump.setAd_module_name("充值广告");
            jump.setAd_type("充值广告");
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.Jump(context, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a WebdialogBean carrying the reservation flag and id through MainThreadHelper, for
     * other screens that listen for it.
     */
    private void postReservation(boolean reserved, String yuyueId) {
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setIsyuyue(reserved);
        webdialogBean.setYuyueId(yuyueId);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

    public static Handler getCommentHandler(SportsDateLiveActivity activity) {
        return activity.commentHandler;
    }

    public static boolean setReserved(SportsDateLiveActivity activity, boolean reserved) {
        activity.isReserved = reserved;
        return reserved;
    }

    /**
     * Opens ad 0; adList must hold at least one entry, which holds while the ad view is visible.
     * Only types "1", "2", "3", "4", "8" and "9" jump, so any other type does nothing on tap.
     */
    private void openAdvertisement(Context context, String gson) {
        Universaljump universaljump = new Universaljump();
        universaljump.setType(adList.get(0).getType());
        universaljump.setJumpId(adList.get(0).getJumpId());
        universaljump.setJumpType(adList.get(0).getJumpType());
        universaljump.setMessageUrl(adList.get(0).getH5Url());
        universaljump.setAppletId(adList.get(0).getAppletId());
        universaljump.setContentMode(adList.get(0).getContentMode());
        universaljump.setContentTopicId(adList.get(0).getContentTopicId());
        universaljump.setTitleId(adList.get(0).getTitleId());
        universaljump.setStyleString(adList.get(0).getStyleString());
        universaljump.setForceLogin(adList.get(0).getForceLogin());
        universaljump.setContentId(adList.get(0).getContentId());
        universaljump.setAppletPath(adList.get(0).getAppletPath());
        universaljump.setAdolescentLimit(adList.get(0).isAdolescentLimit());
        universaljump.setResource_type("广告");
        String type = adList.get(0).getType();
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "8".equals(type) || "9".equals(type)) {
            universaljump.liveadvertisementjump(context, getSupportFragmentManager(), gson);
        }
    }

    public static int setSelectedTab(SportsDateLiveActivity activity, int selectedTab) {
        activity.selectedTab = selectedTab;
        return selectedTab;
    }

    public static Runnable getRefreshRunnable(SportsDateLiveActivity activity) {
        return activity.refreshRunnable;
    }

    public static void invokeClearCommentState(SportsDateLiveActivity activity) {
        activity.clearCommentState();
    }

    /**
     * Opens the room in ExoSportsDateLiveActivity with the given id and jump type after
     * disconnecting the socket. A tap within the click interval is dropped, and the stored player
     * type is removed first.
     */
    public static void startLive(Context context, String liveId, int jumpType) {
        MyWsManager.getInstance().disconnect();
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        AppConfig.store.remove("PLAYERTYPE");
        Intent intent = new Intent();
        intent.setClass(context, ExoSportsDateLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("jumptype", jumpType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static int getLastPosition(SportsDateLiveActivity activity) {
        return activity.lastPosition;
    }

    public static Handler getBarrageHandler(SportsDateLiveActivity activity) {
        return activity.barrageHandler;
    }

    public static void invokeClearPlayState(SportsDateLiveActivity activity) {
        activity.clearPlayState();
    }

    /**
     * Switches to another stream of the room. Without network a toast shows, and before the first
     * load nothing happens. Danmaku, comments, play and error state are cleared and playback
     * stops. Then the stream either shows the pay overlay, plays after playDelay with its cover,
     * or shows the error overlay when it has no qualities. Last, onStreamSwitched marks it and
     * reconnects the chat.
     */
    private void switchStream(LiveStudioStreamRelVoList stream, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("无法连接到网络");
            return;
        }
        if (!canSwitchStream) {
            return;
        }
        DanmakuView view = danmakuView;
        if (view != null) {
            view.hide();
            danmakuView.removeAllDanmakus(true);
        }
        clearCommentState();
        clearPlayState();
        clearErrorState();
        resetPlayerView();
        updateStreamSelection(stream);
        currentStream = stream;
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        // A pay-gated stream copies its payment list, userCardRel, payExtra and title into the
        // fields checkPurchase reads, so the overlay's buttons act on this stream.
        if (!currentStream.isCanSee() && !CollectionUtils.isEmpty(currentStream.getCardVoList())) {
            if (autoRotatePending) {
                mv.exitFullScreen();
            }
            isFirstLoad = false;
            refreshPlayerState(this);
            paymentList = currentStream.getPaymentPackageVoList();
            errorCount = currentStream.getUserCardRel();
            bufferedSeconds = currentStream.getPayExtra();
            streamTitle = currentStream.getTitle();
            rl_right_vip.setUpLivePaymentPackage(currentStream.getCardVoList(), currentStream.getPaymentPackageVoList());
            if (!CollectionUtils.isEmpty(currentStream.getCardVoList())) {
                rl_right_vip.setVisibility(View.VISIBLE);
            }
        } else {
            isFirstLoad = true;
            if (!CollectionUtils.isEmpty(currentStream.getQualitys())) {
                iv_live_show_bg.setVisibility(View.VISIBLE);
                refreshPlayerState(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_live_show_bg.setVisibility(View.GONE);
                        if (autoRotatePending) {
                            iv_full_bg.setVisibility(View.GONE);
                        }
                    }
                }, playDelay);
                playStream(currentStream);
                rl_right_vip.setVisibility(View.GONE);
                if (autoRotatePending && !TextUtils.isEmpty(stream.getCover())) {
                    iv_full_bg.setVisibility(View.VISIBLE);
                    ImageLoader.load(this, iv_full_bg, stream.getCover());
                }
            } else {
                rl_right_vip.setVisibility(View.GONE);
                currentStreamId = "";
                // currentStreamId is cleared here so socket cut-off pushes no longer match a
                // stream that cannot play.
                if (autoRotatePending && mv != null) {
                    mv.exitFullScreen();
                }
                refreshPlayerState(this);
                if (rl_live_error == null) {
                    return;
                }
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    ImageLoader.load(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                }
            }
        }
        onStreamSwitched(position, stream);
    }

    public static int setLastPosition(SportsDateLiveActivity activity, int lastPosition) {
        activity.lastPosition = lastPosition;
        return lastPosition;
    }

    public static void invokeSetCommentEnabled(SportsDateLiveActivity activity, boolean enabled) {
        activity.commentEnabled = enabled;
    }

    public static void invokeUpdatePenaltyState(SportsDateLiveActivity activity) {
        activity.updatePenaltyState();
    }

    // marks streams from which the user is kicked out or banned, with the remaining time
    private void updatePenaltyState() {
        // Example: a type-1 penalty on stream "a" marks "a" as kicked out with its end time and
        // remaining seconds, and a type-0 penalty marks it banned. Each penalty marks only the
        // first stream whose id matches its stream id; other types change nothing.
        if (!CollectionUtils.isEmpty(liveStudioStreamRelVoLists)) {
            for (int i = 0; i < liveStudioStreamRelVoLists.size(); i++) {
                liveStudioStreamRelVoLists.get(i).setOutType(0);
                liveStudioStreamRelVoLists.get(i).setBanType(0);
            }
            if (!CollectionUtils.isEmpty(penaltyLists)) {
                for (int i = 0; i < penaltyLists.size(); i++) {
                    LiveStudioUserPenaltyDtoList penalty = penaltyLists.get(i);
                    for (int j = 0; j < liveStudioStreamRelVoLists.size(); j++) {
                        if (liveStudioStreamRelVoLists.get(j).getId().equalsIgnoreCase(penalty.getStreamId())) {
                            if (penalty.getType() == 1) {
                                liveStudioStreamRelVoLists.get(j).setOutType(1);
                                liveStudioStreamRelVoLists.get(j).setEndTime(penalty.getEndTimestamp());
                                liveStudioStreamRelVoLists.get(j).setOuttime(TimeUtils.secondsBetween(penalty.getEndTimestamp(), penalty.getCurrentTimeStamp()));
                                break;
                            }
                            if (penalty.getType() == 0) {
                                liveStudioStreamRelVoLists.get(j).setBanType(1);
                                liveStudioStreamRelVoLists.get(j).setBantime(TimeUtils.secondsBetween(penalty.getEndTimestamp(), penalty.getCurrentTimeStamp()));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public static int getCurrentIndex(SportsDateLiveActivity activity) {
        return activity.currentIndex;
    }

    public static Runnable getCommentRunnable(SportsDateLiveActivity activity) {
        return activity.commentRunnable;
    }

    public static void invokeAddDanmaku(SportsDateLiveActivity activity, String text, boolean isSystem) {
        if (activity.danmakuView != null) activity.danmakuView.addLocalDanmaku(text, isSystem, false);
    }

    public static int setCurrentIndex(SportsDateLiveActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    public static Handler getRefreshHandler(SportsDateLiveActivity activity) {
        return activity.refreshHandler;
    }

    public static void invokeShowLiveMessage(SportsDateLiveActivity activity, LiveMessage message, String text) {
        activity.updateMessage(message, text);
    }

    public static boolean getPrepared(SportsDateLiveActivity activity) {
        return activity.isPrepared;
    }

    public static boolean getFirstShow(SportsDateLiveActivity activity) {
        return activity.isFirstShow;
    }

    public static void invokeRequestCalendarPermission(SportsDateLiveActivity activity, Context context) {
        activity.requestCalendarPermission(context);
    }

    /**
     * Turns the stream's qualities into liveLists and starts mv after playDelay. The comment limit
     * defaults to 5, the cover is loaded, and cutOff and currentStreamId are taken from the
     * stream. With no qualities it returns with nothing started. With cutOff "0" it shows the
     * disconnected overlay instead. Exceptions, for example from a null quality list, are printed
     * and swallowed.
     */
    private void playStream(LiveStudioStreamRelVoList list) {
        try {
            commentTimeLimit = list.getCommentTimeLimit();
            if (commentTimeLimit == 0) {
                commentTimeLimit = 5;
            }
            if (!TextUtils.isEmpty(list.getCover())) {
                ImageLoader.load(this, iv_live_show_bg, list.getCover());
            } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                ImageLoader.load(this, iv_live_show_bg, liveBean.dt.getSourceCover());
            }
            if (danmakuView != null && autoRotatePending) {
                danmakuView.show();
            }
            cutOff = list.getCutOff();
            currentStreamId = list.getId();
            if (!TextUtils.isEmpty(list.getType()) && "5".equalsIgnoreCase(list.getType())) {
                // Type 5 gets its duration from the room times: an endTime 360000 ms after
                // startTime gives 360.
                list.setDuration((long) ((endTime - startTime) / 1000.0F));
            }
            liveLists.clear();
            rl_live_error.setVisibility(View.GONE);
            for (LivequalitysBean bean : list.getQualitys()) {
                CurrentMediasBean.QualitysBean quality = new CurrentMediasBean.QualitysBean();
                quality.setNeedVipType(bean.getBitrateType());
                quality.setQualityName(bean.getQualityName());
                quality.setQualityUrl(bean.getQualityUrl());
                quality.setOriginalUrl(bean.getQualityUrl());
                quality.setLiveTitle("" + list.getTitle());
                if (!TextUtils.isEmpty(list.getTitleId())) {
                    quality.setLiveId("" + list.getTitleId());
                } else {
                    quality.setLiveId("" + list.getLiveId());
                }
                quality.setLiveDuration(list.getDuration());
                quality.setLiveRoomId(liveId);
                String roomTitle = "";
                if (!TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    roomTitle = liveBean.dt.getTitle();
                }
                quality.setLiveRoom(roomTitle);
                if (!TextUtils.isEmpty(list.getType())) {
                    // Play module tags: type "1" after the start is live, any type other than "4"
                    // after the start is replay, and the rest, including anything before the
                    // start, is trailer. A stream without a type gets no tag.
                    if ("1".equalsIgnoreCase(list.getType()) && !isLiveNotStarted) {
                        quality.setPlay_module("直播");
                    } else if (!"4".equalsIgnoreCase(list.getType()) && !isLiveNotStarted) {
                        quality.setPlay_module("回看");
                    } else {
                        quality.setPlay_module("预告");
                    }
                }
                // An empty purchased value counts as 1; a non-numeric value throws and lands in
                // the catch below.
                if (TextUtils.isEmpty(bean.getPurchased())) {
                    quality.setPurchased(1);
                } else {
                    quality.setPurchased(Integer.valueOf(bean.getPurchased()));
                }
                liveLists.add(quality);
            }
            if (liveLists.size() == 0) {
                return;
            }
            if (mv != null) {
                mv.setTitle(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                isLive = "1".equalsIgnoreCase(list.getType());
                if (commentInput != null) {
                    commentInput.updateState(isLiveNotStarted, isLive, list.getCommentWordLimit());
                }
                if (presenter != null) {
                    presenter.setMaxLength(list.getCommentWordLimit());
                }
                if (!TextUtils.isEmpty(liveBean.dt.getRecordNumber())) {
                    mv.setUpLiveRoomLiscence(liveBean.dt.getRecordNumber());
                }
                mv.setRlook(isLive);
                mv.refreshView();
                if (isLiveNotStarted) {
                    ll_live_logo.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(list.getCover())) {
                    loadPlayerCover(list.getCover());
                } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    loadPlayerCover(liveBean.dt.getSourceCover());
                }
                if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                    showStreamDisconnected();
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // cutOff is read again when the delay ends, so a cut-off push that arrives
                        // during playDelay takes effect: a set value starts playback only when it
                        // is "1", and an empty value starts it.
                        if (SportsDateLiveActivity.shouldCheckCutOff(SportsDateLiveActivity.this)) {
                            if (!TextUtils.isEmpty(SportsDateLiveActivity.getCutOffState(SportsDateLiveActivity.this))
                                    && "1".equalsIgnoreCase(SportsDateLiveActivity.getCutOffState(SportsDateLiveActivity.this))) {
                                mv.startPlay(SportsDateLiveActivity.this.liveLists, true, false, false);
                            }
                        } else {
                            mv.startPlay(SportsDateLiveActivity.this.liveLists, true, false, false);
                        }
                    }
                }, playDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getLiveNotStarted(SportsDateLiveActivity activity) {
        return activity.isLiveNotStarted;
    }

    public static boolean setFirstShow(SportsDateLiveActivity activity, boolean isFirstShow) {
        activity.isFirstShow = isFirstShow;
        return isFirstShow;
    }

    /**
     * Reports a click on ad 0 with the room, the current stream's title id (or live id) and title,
     * and the ad's H5 url (empty when it has none); any exception is printed and ignored.
     */
    private void reportRoomAd() {
        try {
            if (!CollectionUtils.isEmpty(adList)) {
                String adplatform = adList.get(0).getId();
                String content_id = "";
                String content_name = "";
                if (currentStream != null) {
                    if (!TextUtils.isEmpty(currentStream.getTitleId())) {
                        content_id = currentStream.getTitleId();
                    } else {
                        content_id = currentStream.getLiveId();
                    }
                }
                if (currentStream != null && !TextUtils.isEmpty(currentStream.getTitle())) {
                    content_name = currentStream.getTitle();
                }
                String adUrl_page = SpotDetailsActivity.class.getName();
                String ad_h5URL;
                if (TextUtils.isEmpty(adList.get(0).getH5Url()))
                    ad_h5URL = "";
                else
                    ad_h5URL = adList.get(0).getH5Url();
                EventTracker.trackAdClick(this,
                        liveId,
                        liveBean.dt.getTitle(),
                        adplatform,
                        "直播间广告",
                        "直播",
                        "直播间广告",
                        "广告位3",
                        "",
                        "",
                        content_id,
                        content_name,
                        "H5",
                        "",
                        adUrl_page,
                        ad_h5URL, isFirstLoad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public long elapsedMillis2;

    /**
     * Opens the points confirmation for payment; type 4 is flagged to the dialog. A confirm inside
     * the click interval is dropped, and showBottomDialogIfEnabled returning true stops it. The
     * purchase request follows: a true result calls applyCommentState, and a false one opens the
     * recharge dialog with the lack amount.
     */
    private void showPaymentDialog(PaymentBean payment) {
        bottomDialog.showPointSliceDialog(this, payment.getPaymentType() == 4, payment.getCurPrice(), false, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                if (!AppUtils.passesClickInterval()) return;
                //这里做确认支付的逻辑判断
                if (AppUtils.showBottomDialogIfEnabled(SportsDateLiveActivity.this)) {
                    return;
                }
                // 接口-发起支付
                Map<String, Object> params = new HashMap<>();
                params.put("productId", payment.getId());
                params.put("productType", "PAYMENT_PACKAGE");
                params.put("titleId", payment.getTitleId());
                params.put("price", payment.getCurPrice());
                params.put("resource", payment.getResource());
                params.put("mediaType", payment.getMediaType());
                params.put("paymentType", payment.getPaymentType());
                ApiRequest.postJsonFiltered(true, "https://bp-api.example/cms/api/pay/appToken/purchase", params, new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(jsonStr);
                        if (null != purchaseBeanEntity && null != purchaseBeanEntity.dt) {
                            if (purchaseBeanEntity.dt.isResult()) {
                                // 结果正确
                                applyCommentState(SportsDateLiveActivity.this, true);
                            } else {
                                // 结果错误 看失败信息
                                applyStreamTitle(SportsDateLiveActivity.this, purchaseBeanEntity.dt.getLackAmount());
                            }
                        }
                    }
                });
            }
        });
    }

    public static boolean setAutoPlay(SportsDateLiveActivity activity, boolean autoPlay) {
        activity.autoPlay = autoPlay;
        return autoPlay;
    }

    public static boolean getHasNoticeShown(SportsDateLiveActivity activity) {
        return activity.hasNoticeShown;
    }

    /**
     * Follows the room's IP; the ipId is sent only when it is non-empty. On success isReserved
     * turns true, a follow event carrying the ipId is posted, and the button updates. The loading
     * dialog closes on both outcomes.
     */
    private void followIp() {
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())){
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                dismissDialogs();
            }

            @Override
            public void onSuccess(String jsonStr) {
                dismissDialogs();
                setReserved(SportsDateLiveActivity.this, true);
                WebdialogBean bean = new WebdialogBean();
                bean.setStatus("addfollowsuccess");
                if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())){
                    bean.setIpId(liveBean.dt.getStudioPgcVo().getIpId());
                }
                MainThreadHelper.getInstance().post(bean);
                applyLiveVisibility(SportsDateLiveActivity.this, true);
            }
        });
    }

    /**
     * Unfollows the room's IP. On success isReserved turns false, an unfollow event is posted and
     * the button updates; a failure changes nothing.
     */
    private void unfollowIp() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())){
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/pgc/deleteIpUserRel", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String jsonStr) {
                setReserved(SportsDateLiveActivity.this, false);
                WebdialogBean bean = new WebdialogBean();
                bean.setStatus("delfollowsuccess");
                bean.setIpId(liveBean.dt.getStudioPgcVo().getIpId());
                MainThreadHelper.getInstance().post(bean);
                applyLiveVisibility(SportsDateLiveActivity.this, false);
            }
        });
    }

    /**
     * Pull-to-refresh resets to page 0 and turns load-more back on before requesting; load-more
     * raises the page first. Both need network: without it the spinner closes after 1000 ms and a
     * toast shows.
     */
    private void setupRefreshListeners() {
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 5));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
                SportsDateLiveActivity.this.pageNumber = 0;
                // When isConnected() is false the refresh is closed after 1000 ms and a toast is
                // shown.
                if (NetworkUtils.isConnected()) {
                    refreshLiveStatus(SportsDateLiveActivity.this);
                } else {
                    refreshLayout.finishRefresh(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    incrementPage(SportsDateLiveActivity.this);
                    refreshLiveStatus(SportsDateLiveActivity.this);
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    public static int getCommentState(SportsDateLiveActivity activity) {
        return activity.commentState;
    }

    public static boolean setHasNoticeShown(SportsDateLiveActivity activity, boolean shown) {
        activity.hasNoticeShown = shown;
        return shown;
    }

    // 关注
    private void checkFollowStatus() {
        // ipId is sent only when non-empty; otherwise the request goes out with no parameters.
        // liveBean.dt must be non-null here; without a PGC object nothing is checked.
        if (liveBean.dt.getStudioPgcVo() == null) {
            return;
        }
        // isReserved follows the server's dt flag even when ss is false, but the button shows
        // followed only when both are true.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())){
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://cms-ff.example/log/titlePraise/checkUserIfFollowIp", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String jsonStr) {
                LiveIpBean liveIpBean = JsonUtils.fromJson(jsonStr, LiveIpBean.class);
                if (null != liveIpBean) {
                    setReserved(SportsDateLiveActivity.this, liveIpBean.isDt());
                }
                if (null != liveIpBean && liveIpBean.isSs() && liveIpBean.isDt()) {
                    applyLiveVisibility(SportsDateLiveActivity.this, true);
                } else {
                    applyLiveVisibility(SportsDateLiveActivity.this, false);
                }
            }
        });
    }


    /**
     * Tracking only. Type 1 logs the reserve or cancel label chosen by isDanmuEnabled, type 2 logs
     * the intro tap, and any other type logs nothing; the room title is added when loaded.
     */
    private void showActionDialog(int type) {
        switch (type) {
            case 1:
                if (null != liveBean && null != liveBean.dt && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), !isDanmuEnabled ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", !isDanmuEnabled ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId);
                }
                break;
            case 2:
                if (null != liveBean && null != liveBean.dt && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), "简介", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", "简介", LiveActivity.class.getName(), liveId);
                }
                break;
        }
    }

    /**
     * Registers one receiver for both the wired plug and the Bluetooth headset state actions; the
     * flag keeps a second call from registering it twice.
     */
    private void registerHeadsetReceiver() {
        if (isReceiverRegistered) return;
        // 注册耳机插拔广播接收器
        IntentFilter headsetPlugFilter = new IntentFilter();
        headsetPlugFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetPlugFilter);
        IntentFilter bluetoothStateFilter = new IntentFilter("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetReceiver, bluetoothStateFilter);
        isReceiverRegistered = true;
    }

    public static int setCommentState(SportsDateLiveActivity activity, int state) {
        activity.commentState = state;
        return state;
    }

    public static LiveInfoBean.CardInfo getCardInfo(SportsDateLiveActivity activity) {
        return activity.cardInfo;
    }

    /**
     * Cancels the reservation of activityId. On success isSubscribed and the button turn off, a
     * toast shows, the reservation event is posted with false, and the entry at liveIndex in the
     * broadcast and more-live lists is marked unsubscribed and tracked.
     */
    private void cancelSubscription() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", activityId);
        params.put("liveId", activityId);
        ApiRequest.postJsonFiltered(false, "https://bp-api.example/cms/api/activity/participate/cancelUserParticipate", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                setFollowing(SportsDateLiveActivity.this, false);
                applyFlag(SportsDateLiveActivity.this, false);
                ToastUtil.showSmallToast("取消预约成功");
                notifyLiveState(SportsDateLiveActivity.this, false, getPendingId(SportsDateLiveActivity.this));
                if (null != getLivebroadcastFragment(SportsDateLiveActivity.this) && !CollectionUtils.isEmpty(getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans)) {
                    getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans.get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("0");
                    getLivebroadcastFragment(SportsDateLiveActivity.this).contentAdapter.updateItems(getLivebroadcastFragment(SportsDateLiveActivity.this).contentBeans);
                    EventTracker.trackBtnClick(SportsDateLiveActivity.this, SportsDateLiveActivity.this.programName, "已预约", SportsDateLiveActivity.class.getName(), getPendingId(SportsDateLiveActivity.this) + "-" + SportsDateLiveActivity.this.programName);
                }
                if (null != SportsDateLiveActivity.this.moreLiveFragment && !CollectionUtils.isEmpty(SportsDateLiveActivity.this.moreLiveFragment.contents)) {
                    SportsDateLiveActivity.this.moreLiveFragment.contents.get(getSelectedTab(SportsDateLiveActivity.this)).setIsSubscribe("0");
                    SportsDateLiveActivity.this.moreLiveFragment.contentAdapter.setItems(SportsDateLiveActivity.this.moreLiveFragment.contents);
                    EventTracker.trackBtnClick(SportsDateLiveActivity.this, SportsDateLiveActivity.this.programName, "已预约", SportsDateLiveActivity.class.getName(), getPendingId(SportsDateLiveActivity.this) + "-" + SportsDateLiveActivity.this.programName);
                }
            }
        });
    }

    // 合并数据
    private List<LiveactivityCommentVoList> mergeComments(List<LiveactivityCommentVoList> old, List<LiveactivityCommentVoList> newtemp) {
        // With both lists non-empty, new entries whose id already appears in old are removed, the
        // rest become danmaku, and they are appended to old; a copy is returned, because the
        // caller clears old before adding the result back. With old empty, the new entries are
        // returned as a copy and shown as danmaku. An empty new list returns null.
        List<LiveactivityCommentVoList> mergered = new ArrayList<>();
        if (old.size() > 0 && newtemp.size() > 0) {
            for (LiveactivityCommentVoList o : old) {
                for (int i = 0; i < newtemp.size(); i++) {
                    if (o.getId().equals(newtemp.get(i).getId())) {
                        newtemp.remove(i);
                    }
                }
            }
            danmakuView.addCommentDanmakus(newtemp, false,isLive);
            old.addAll(newtemp);
            mergered.addAll(old);
            return mergered;
        } else if (old.size() == 0 && newtemp.size() > 0) {
            mergered.addAll(newtemp);
            danmakuView.addCommentDanmakus(newtemp, false,isLive);
            return mergered;
        } else if (old.size() > 0 && newtemp.size() == 0) {
        }
        return null;
    }

    public static void callSelectStream(SportsDateLiveActivity activity, LiveStudioStreamRelVoList stream, int index) {
        activity.selectStream(index, stream);
    }

    public static void callUpdateLiveViews(SportsDateLiveActivity activity) {
        activity.updateLiveViews();
    }

    public static ChatroomFragment getChatroomFragment(SportsDateLiveActivity activity) {
        return activity.chatroomFragment;
    }

    public static void callUpdatePlayerViews(SportsDateLiveActivity activity) {
        activity.updateLiveViews();
    }

    public static List getPendingComments(SportsDateLiveActivity activity) {
        return activity.pendingComments;
    }

    public static void callRequestLiveDetail(SportsDateLiveActivity activity) {
        activity.loadLiveInfo();
    }

    /**
     * Same as startLive, plus the time extra the new room hands to its broadcast tab.
     */
    public static void startExoLiveActivity(Context context, String liveId, int jumpType, String time) {
        MyWsManager.getInstance().disconnect();
        if (!AppUtils.passesClickInterval()) return;
        AppConfig.store.remove("PLAYERTYPE");
        Intent intent = new Intent();
        intent.setClass(context, ExoSportsDateLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("jumptype", jumpType);
        intent.putExtra("time", time);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static List getCommentList(SportsDateLiveActivity activity) {
        return activity.commentList;
    }

    public static LivebroadcastFragment getLivebroadcastFragment(SportsDateLiveActivity activity) {
        return activity.broadcastFragment;
    }

    /**
     * Clears every tab's selection, then selects the first tab whose value equals defaultTab and
     * moves the pager there without animation; with no match, nothing is selected.
     */
    private void selectCurrentMenuTab() {
        if (!CollectionUtils.isEmpty(menuList)) {
            for (LiveMenuBean bean : menuList) {
                bean.setIsselect(false);
            }

            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getValue() == defaultTab) {
                    menuList.get(i).setIsselect(true);
                    viewPager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }


    /**
     * With reload true, only the page index resets and loadLiveData runs; the WeChat pay success
     * path uses this. With false, it does the same cleanup as the no-argument reset but reloads
     * through loadLiveInfo and requests the share info again.
     */
    private void resetLiveState(boolean reload) {
        this.pageIndex = 0;
        if (reload) {
            loadLiveData();
        } else {
            this.isConnecting = false;
            releasePlayer();
            this.tickCounter = 0;
            this.endCountdownMillis = 0;
            if (this.heartbeatHandler != null) {
                this.heartbeatHandler.removeCallbacks(tickTask);
            }
            if (this.mainHandler != null) {
                this.mainHandler.removeCallbacks(refreshTask);
            }
            if (this.commentHandler != null) {
                this.commentHandler.removeCallbacks(commentRunnable);
            }
            if (null != barrageHandler) {
                barrageHandler.removeCallbacks(countdownRunnable);
            }
            if (null != barrageHandler2) {
                barrageHandler2.removeCallbacks(barrageTask);
            }
            if (null != countdownHandler) {
                countdownHandler.removeCallbacks(countdownRunnable2);
            }
            if (null != banHandler) {
                banHandler.removeCallbacks(banHideRunnable);
            }
            this.active = true;
            if (this.rl_right_vip.getVisibility() == View.VISIBLE) {
                this.rl_right_vip.setVisibility(View.GONE);
            }
            if (this.rl_live_error.getVisibility() == View.VISIBLE) {
                this.rl_live_error.setVisibility(View.GONE);
            }
            loadLiveInfo();
            requestShareInfo();
            this.adList.clear();
            requestAdvertisement();
        }
    }


    /**
     * Resets the chat for a new stream and reconnects the socket. The top comment, queue, index
     * and chat list clear, and autoPlay and firstConnect reset so the next socket open posts the
     * connected line again. countdownTask is cancelled and the socket disconnected before the new
     * init. Nothing happens without liveId.
     */
    private void startLiveStream(LiveStudioStreamRelVoList streamRelVoList) {
        if (!TextUtils.isEmpty(liveId)) {
            // 1、重置弹幕等数据
            updateChatroom(null);
            this.commentIndex = 0;
            this.isConnecting = false;
            pendingComments.clear();
            commentList.clear();
            if (null != this.chatroomFragment) {
                this.chatroomFragment.addCommentList(commentList);
            }
            this.autoPlay = false;
            this.firstConnect = true;
            if (null != wsHandler) {
                wsHandler.removeCallbacks(countdownTask);
            }
            // 2、连接ws
            MyWsManager.getInstance().disconnect();
            if (!TextUtils.isEmpty(streamRelVoList.getId())) {
                // flowId is assigned inside the argument, so the penalty and notice callbacks
                // compare against the new stream's id.
                loadPenaltyInfo(flowId = streamRelVoList.getId());
                loadUserPenalty(flowId, false);
                // Section points are requested only for started streams that are not live, such as
                // replays.
                if (!"1".equalsIgnoreCase(streamRelVoList.getType()) && !isLiveNotStarted) {
                    requestTitlePoints(flowId, (int) streamRelVoList.getDuration());
                }
            } else {
                flowId = "0";
            }
            if (null != interactionFragment) {
                interactionFragment.resetAndReload();
            }
            loadBackgroundBitmap(streamRelVoList.getBgCover());
            String androidId;
            try {
                androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                androidId = "";
            }
            String wsUrl = "wss://chatroom.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getCurrentUserId() + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + androidId + "&flowId=" + flowId;
            Log.e("ws", wsUrl + "");
            MyWsManager.getInstance().init(this, wsUrl.trim());
            wsHandler.postDelayed(countdownTask, 10000);
        }
    }
    public boolean isPaused = false;
    public final int permissionRequestCode2 = 5;

    /**
     * Entry for sending a comment. It stops with a toast when offline, before the start, or on a
     * replay; while isAutoPlayPending it only reloads penalties. A login shown instead runs
     * syncStatus, which opens the input dialog, after success. When already logged in, the input
     * dialog opens unless the room has comments off.
     */
    public void sendComment() {

        if (!NetworkUtils.isConnected()) {
            ToastUtil.showWarning("无法连接到网络");

            return;
        }
        if (isAutoPlayPending) {
            loadUserPenalty(flowId, true);
            return;
        }
        if (isLiveNotStarted) {
            ToastUtil.show("对不起，直播开始后才可以发布评论");
            return;
        }
        if (!isLive) {
            ToastUtil.show("您正在观看的是回放，不支持发布评论");
            return;
        }
        if (!checkLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                setNeedLogin(SportsDateLiveActivity.this, false);
                // After login, a commentState of 0 means the room takes no comments, so the status
                // sync is skipped.
                if (commentState == 0) {
                    ToastUtil.show("该直播间暂不支持评论");
                    return;
                }
                syncStatus(SportsDateLiveActivity.this);
            }

            @Override
            public void onDisappear() {
                setNeedLogin(SportsDateLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                    if (mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        if (SportsDateLiveActivity.this.isLive) {
                            hideOverlays(SportsDateLiveActivity.this);
                            mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false,false);
                        } else {
                            mv.resumePlayback();
                        }
                    }
                }
            }
        })) {
            if (commentState == 0) {
                ToastUtil.show("该直播间暂不支持评论");
                return;
            }
            showInputDialog();
        }

    }

    /**
     * Fetches the room's share data and adds the layout parameter to the share address, plus a
     * sport type parameter when chatType is 25. It hands share, cast and share text to mv. The
     * share dialog opens only outside full screen. A response without dt changes nothing further.
     */
    public void requestShareInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false,
                "https://api.sports-live.example/cms/api/live/studio/share/id", params, new ApiCallback() {
                    @Override

                    public void onSuccess(String msg) {
                        setShareBean(SportsDateLiveActivity.this, LiveShareBean.parse(msg));
                        if (getLiveShareBean(SportsDateLiveActivity.this) == null || getLiveShareBean(SportsDateLiveActivity.this).dt == null) return;

                        String shareAddress;
                        if (SportsDateLiveActivity.this.chatType == 25) {
                            shareAddress = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress() + "&type=sportLive&layout=0";
                        } else {
                            shareAddress = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress() + "&layout=0";
                        }

                        getLiveShareBean(SportsDateLiveActivity.this).dt.setShareAddress(shareAddress);

                        LiveInfoBean.LiveInfo liveInfo = new LiveInfoBean.LiveInfo();
                        liveInfo.share = TextUtils.isEmpty(liveBean.dt.getShare()) ? "" : liveBean.dt.getShare();
                        liveInfo.castScreen = TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? "" : liveBean.dt.getCastScreen();

                        if (getLiveShareBean(SportsDateLiveActivity.this) != null && getLiveShareBean(SportsDateLiveActivity.this).dt != null) {
                            liveInfo.shareAddress = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress();
                            liveInfo.shareName = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareName();
                            liveInfo.shareCover = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareImage();
                            liveInfo.shareIntro = getLiveShareBean(SportsDateLiveActivity.this).dt.getShareIntro();
                        }

                        mv.setLiveShareInfo(liveInfo);

                        if (isSimpleMode(SportsDateLiveActivity.this)) {
                            ll_live_logo.setVisibility(View.GONE);
                        }

                        if (autoRotatePending) {
                            IjkVideoPlayControl player = mv;
                        } else {
                            showShareDialog();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * Calendar callback: reserving the program starts the participate request.
     */
    @Override
    public void onReserved() {
        requestParticipate();
    }

    @Override
    public void onCancelled() {
        cancelSubscription();
    }

    /**
     * Passes the top comments with the current flowId to the chat tab; startLiveStream passes null
     * to clear them before switching.
     */
    public void updateChatroom(List<LiveinteractionBean> liveinteractionBeans) {
        if (chatroomFragment != null) {
            chatroomFragment.showTopComment(liveinteractionBeans, flowId);
        }

    }

    /**
     * Fetches share data first so the calendar description can carry the share address. It stores
     * the program id, title, description and start time. It decides between reserving and
     * cancelling from the button's current text. After login, or at once when logged in, it sets
     * playDelay to 1 and runs the calendar flow; a cancel before the room has loaded shows an
     * initializing toast instead.
     */
    public void reserveLive() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false,
                "https://api.sports-live.example/cms/api/live/studio/share/id", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        setShareBean(SportsDateLiveActivity.this, LiveShareBean.parse(msg));
                        if (getLiveShareBean(SportsDateLiveActivity.this) == null || getLiveShareBean(SportsDateLiveActivity.this).dt == null)return;

                        setPendingId(SportsDateLiveActivity.this, liveId);
                        if (liveBean != null && liveBean.dt != null) {
                            SportsDateLiveActivity.this.programName = liveBean.dt.getTitle();
                            String playUrl = TextUtils.isEmpty(getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress()) ?
                                    liveBean.dt.getDescription() :
                                    liveBean.dt.getDescription() + "\n" + getLiveShareBean(SportsDateLiveActivity.this).dt.getShareAddress();
                            setPlayUrl(SportsDateLiveActivity.this, playUrl);
                            setStreamKey(SportsDateLiveActivity.this, liveBean.dt.getStartTime());
                        }


                        // The button shows its not-reserved text until a reservation succeeds, so
                        // that text means this tap reserves.
                        if (tv_participatedjs.getText().equals("立即预约")) {
                            setFollowing(SportsDateLiveActivity.this, true);

                        } else {
                            setFollowing(SportsDateLiveActivity.this, false);

                        }

                        if (!invokeLoginCheck(SportsDateLiveActivity.this, new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                    applyCommentState(SportsDateLiveActivity.this, true);

                                }
                                setNeedLogin(SportsDateLiveActivity.this, false);
                                setPageCount(SportsDateLiveActivity.this, 1);
                                if (isFollowing(SportsDateLiveActivity.this)) {
                                    initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                                } else {
                                    // getLastSendTime returns startTime, which stays 0 until a
                                    // load parses the room's start; cancelling before that only
                                    // shows a toast.
                                    if(getLastSendTime(SportsDateLiveActivity.this)!=0){
                                        initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                                    }else{

                                        ToastUtil.show("正在初始化,请稍后预约");
                                    }

                                }
                            }

                            @Override
                            public void onDisappear() {
                                setNeedLogin(SportsDateLiveActivity.this, false);
                                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                    return;
                                }
                                if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                                    if (mv != null) {
                                        rl_live_error.setVisibility(View.GONE);
                                        if (SportsDateLiveActivity.this.isLive) {
                                            hideOverlays(SportsDateLiveActivity.this);
                                            mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false,false);
                                        } else {
                                            mv.resumePlayback();
                                        }
                                    }
                                }

                            }
                        })) {
                            setPageCount(SportsDateLiveActivity.this, 1);
                            if (isFollowing(SportsDateLiveActivity.this)) {
                                initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);


                            } else {

                                if(getLastSendTime(SportsDateLiveActivity.this)!=0){
                                    initPlayer(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                                }else{

                                    ToastUtil.show("正在初始化,请稍后预约");
                                }

                            }

                        }

                    }

                    @Override
                    public void onFail(String msg) {


                    }
                });
    }

    /**
     * Opens the share sheet when share data exists. The poster action needs network; with it,
     * applyContext runs, which calls requestCalendarPermission, and without it a failure toast
     * shows.
     */
    public void showShareDialog() {
        if (shareBean == null || shareBean.dt == null) return;
        bottomDialog.showLiveShareDialog(
                this,
                shareBean.dt,
                buildShareBean(),
                true,new BottomDialog.PosterListener() {
                    @Override
                    public void onPosterClick() {
                       // A poster is generated only when NetworkUtils.isConnected() returns true. Otherwise
                       // a failure toast appears.
                       if(NetworkUtils.isConnected()){
                           applyContext(SportsDateLiveActivity.this,SportsDateLiveActivity.this);
                       }else{
                          ToastUtil.show("生成失败，请检查网络后重试");
                       }
                    }
                });
    }

    /**
     * Opens the shopping cart for the current flow unless showBottomDialogIfEnabled intercepts.
     * Opening it sets isChapterDialogShowing, which its dismiss clears through setLoginPending. An
     * item tap sets exitPending so the page it opens does not pause the player in onPause.
     */
    public void showShoppingDialog() {
        if (AppUtils.showBottomDialogIfEnabled(this)) {
            return;
        }
    
        shoppingDialog = new ShoppingDialogFragment(
                liveId,
                flowId,
                SportsDateLiveActivity.class.getName(),
                buildExposureItem("小黄车")
        );

        shoppingDialog.setOnSelectListener(new ShoppingDialogFragment.OnShoppingListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                setLoginPending(SportsDateLiveActivity.this, false);
            }

            @Override

            public void onItemClick() {
                exitPending = true;
            }
        });

        shoppingDialog.show(getSupportFragmentManager(), "shopping");
        isChapterDialogShowing = true;


    }

    /**
     * 输入监听，调用接口发布评论
     *
     * @param text 输入的评论
     */
    @Override
    public void onTextSend(String text) {
        // Example with commentTimeLimit 5: a first comment sent at t blocks a send at t+3 s (3 <
        // 5) with a toast. At t+6 s the list clears and the comment is sent, recording a new first
        // time. Empty text does nothing.
        Log.e("msg", text);
        if (TextUtils.isEmpty(text)) return;
        if (!CollectionUtils.isEmpty(timestamps)) {

            long nowtime = timestamps.get(0);
            long difference = TimeUtils.secondsBetween("" + System.currentTimeMillis(), "" + nowtime);
            Log.e("difference", "" + difference);
            if (difference < commentTimeLimit) {
                ToastUtil.show("您发送的频率有点快，请稍后");
                return;
            } else {
                timestamps.clear();
            }

        }

        sendComment(text);

    }

    /**
     * Switches this activity to another room in place: the full reset reloads everything for the
     * new id, then the tab matching the current defaultTab is selected.
     */
    public void setLiveId(String liveId) {
        this.liveId = liveId;
        resetLiveState();
        selectCurrentMenuTab();
    }

    /**
     * exitPending makes onPause return early, so the half-screen page does not pause playback; a
     * "back" event from that page clears it.
     */
    public void openWebHalf(String url) {
        if (TextUtils.isEmpty(url)) return;
        exitPending = true;
        WebhalfActivity.startShopping(this, url, SportsDateLiveActivity.class.getName(), true);
    }

    /**
     * In the small screen, back releases the danmaku view, disconnects the socket, releases mv's
     * listeners, stops playback and finishes. In full screen it only leaves full screen and
     * scrolls the chat to the end. Without mv it disconnects and finishes.
     */
    @Override
    public void onBackPressed() {
        if (mv != null) {
            if (mv.getSmallScreen()) {
                if (danmakuView != null) {
                    danmakuView.release();
                    danmakuView = null;
                }
                MyWsManager.getInstance().disconnect();
                mv.releaseListeners();
                releasePlayer();
                finish();
            } else {
                mv.exitFullScreen();
                if (chatroomFragment != null) {
                    chatroomFragment.scrollCommentsToBottom();
                }

            }
        } else {
            MyWsManager.getInstance().disconnect();
            finish();
        }
    }


    /**
     * Reads the room id and jump type from the intent, creates the dialogs and the lists, and
     * loads the room when online or shows the offline empty state. The adapters are created before
     * the load is issued because its callback refreshes them. initPlayer runs after the request is
     * issued and sets up mv and the danmaku view; the ads and the refresh handlers follow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_date_live);
        KeyboardUtils.registerSoftInputChangedListener(this, keyboardListener);
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.black18));

        tv_ip_nickname.setSelected(true);
        tv_ip_nickname.requestFocus();

        // 获取传递过来的数据，查询接口

        liveId = getIntent().getStringExtra("liveId");
        chatType = getIntent().getIntExtra("jumptype", 0);
        bottomDialog = new BottomDialog(this);
        liveOutDialog = new LiveOutDialog(this);
        setupRecyclerViews();

        if (NetworkUtils.isConnected()) {
            loadLiveData();
        } else {
            if (ll_no != null) {

                EmptyStateHelper.applyNewStartState(iv_no
                        , tv_no, 2);

                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        }
        initPlayer();

        requestAdvertisement();

        iv_live.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.sportlivebg));
        tv_change_player.setText("公测播放器");
        updateListenIcon(PreferenceUtils.
                getInstance().
                getBoolean(
                        "background_play"));
        setupRefreshListeners();
        live_full_notice.setOnWebHalfListener(new LiveNoticeView.WebHalfListener() {
            @Override
            public void onUrl(String url) {
                openWebHalf(url);
            }
        });
    }


    /**
     * Removes every repeating task posted on this activity's handlers so none fires after
     * destruction, stops and drops mv, disables the orientation listener, and unregisters the
     * network listener. The headset receiver is unregistered only when isLiveErrorShown and
     * isReceiverRegistered are both true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        if (mv != null) {
            mv.onDestroy();
            mv.stopPlayback();
            mv = null;
        }
        orientationListener.disable();
        if (headsetReceiver != null && isLiveErrorShown && isReceiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }

        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(tickTask);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.removeCallbacks(watchTask);
        }

        if (commentHandler != null) {
            commentHandler.removeCallbacks(commentRunnable);
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }

        if (wsHandler != null) {
            wsHandler.removeCallbacks(countdownTask);
        }

        if (barrageHandler != null) {
            barrageHandler.removeCallbacks(countdownRunnable);
        }

        if (barrageHandler2 != null) {
            barrageHandler2.removeCallbacks(barrageTask);
        }

        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable2);
        }

        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }


    /**
     * Returns early while exitPending is set. Otherwise resumePending tells onResume to resume,
     * the screen may sleep again, mv is paused through onPause and also by pausePlayback when it
     * was playing (isLiveErrorShown) and background play is off, and the danmaku pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (exitPending) return;
        resumePending = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onPause();
            Boolean backgroundPlay = PreferenceUtils.
                    getInstance().
                    getBoolean(
                            "background_play");
            if (isLiveErrorShown && !backgroundPlay) {
                mv.pausePlayback();
            }

        }
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }

    }
    public int countdownIndex = 0;

    /**
     * A fresh input dialog is created on every resume and registered as the send listener.
     * Playback restarts only when no pay overlay or hint is up, the previous pause came from
     * onPause, no error overlay shows and isFollowed is false: live streams reload from liveLists
     * and replays resume. A visible hint pauses instead.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateListenIcon(PreferenceUtils.getInstance().getBoolean("background_play"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused())
                    danmakuView.resume();
            }
        }, 100);

        dataManager.setOnSelectListener(this);
        presenter = new InputDialog(this, R.style.InputDialog, "一起聊聊吧～");
        presenter.setmOnTextSendListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mv != null) {
            mv.onResume();
        }
        if (mv != null && rl_right_vip.getVisibility() == View.GONE) {
            if (rl_hint.getVisibility() == View.GONE) {
                // Live playback is rebuilt from the quality list rather than resumed, so a live
                // stream restarts at its current position after the pause.
                if (resumePending && rl_live_error.getVisibility() != View.VISIBLE && !isFollowed) {
                    if (isLive) {
                        if (!CollectionUtils.isEmpty(liveLists)) {
                            releasePlayer();
                            mv.loadPlaybackQualities(liveLists, true, autoRotatePending, false);
                        } else {
                            mv.resumeIfNeeded();
                        }
                    } else {
                        mv.resumeIfNeeded();
                    }
                }

                if (!autoRotatePending&&isLiveErrorShown) {
                    mv.showPortraitControls2();
                }
            } else {
                mv.pausePlayback();
            }
        }
        resumePending = false;
    }

    /**
     * Set by onPause and cleared at the end of onResume, so the resume logic runs only after a
     * real pause and not on the first resume.
     */
    public boolean resumePending = false;

    @OnClick({R.id.iv_djsshare, R.id.iv_relievebanclose, R.id.iv_no_data, R.id.iv_banclose, R.id.iv_full_notice, R.id.iv_openorclose, R.id.lin_content, R.id.tv_danmu_edit, R.id.ll_ip_info, R.id.iv_danmu, R.id.iv_top_full_listen, R.id.iv_back_no, R.id.iv_top_portrait_listen, R.id.lin_ipsub, R.id.iv_advertisement, R.id.iv_smallclose, R.id.tv_shijiao, R.id.tv_change_player, R.id.ll_no, R.id.tv_participatedjs, R.id.ll_program_no, R.id.vip_single_confirm, R.id.vip_package_confirm, R.id.vip_confirm, R.id.tv_single_pay, R.id.tv_live_refresh, R.id.tv_portrait_chapter, R.id.iv_video_back
            ,R.id.tv_toptitle})
    public void onViewClick(View v) {
        // Each tap is handled by view id; taps with no case do nothing.
        switch (v.getId()) {
            case R.id.tv_toptitle:
                showActionDialog(2);
                if(liveBean!=null){
                    if(liveBean.dt!=null){
                        bottomDialog.showLiveDetailsDialog2(this,liveBean.dt.getTitle(),liveBean.dt.getStartTime(),liveBean.dt.getDescription(),rl);
                    }
                }
                break;
            case R.id.iv_relievebanclose:
                hideRelieveBan();
                break;
            case R.id.iv_banclose:
                hideBanOverlay();
                break;
            case R.id.tv_portrait_chapter:
                showChapterDialog();
                break;

            case R.id.iv_video_back:
            case R.id.iv_back_no:
                onBackPressed();
                break;
            // Toggles the stream strip and swaps the button image to match; contentVisible records
            // the state.
            case R.id.iv_openorclose:
                if (contentVisible) {
                    iv_openorclose.setImageResource(R.mipmap.button_open);
                    lin_content.setVisibility(View.GONE);
                    contentVisible = false;
                } else {
                    iv_openorclose.setImageResource(R.mipmap.button_close);
                    lin_content.setVisibility(View.VISIBLE);
                    contentVisible = true;
                }
                break;
            // Flips the stored background-play setting, which onPause and onWindowFocusChanged
            // read, and updates both listen icons.
            case R.id.iv_top_portrait_listen:
            case R.id.iv_top_full_listen:
                boolean b = !PreferenceUtils.getInstance().getBoolean("background_play");
                PreferenceUtils.getInstance().put("background_play", b);
                ToastUtil.showSmallToast(b ? "已为您开启后台播放" : "已为您关闭后台播放");
                updateListenIcon(b);
                break;
            // Stores the player type and reopens the room in ExoSportsDateLiveActivity, finishing
            // this one.
            case R.id.tv_change_player:
                AppConfig.store.putString("PLAYERTYPE", "EXO");
                ExoSportsDateLiveActivity.startLive(this, liveId, chatType);
                SportsDateLiveActivity.this.finish();
                break;
            case R.id.tv_shijiao:
                if (mv != null) {
                    mv.showLiveAngles(streamList);
                }
                break;

            case R.id.lin_ipsub:
                // logged in: toggle the reservation; otherwise ask to log in first
                if (BesApplication.getInstance().isUserLogin()) {
                    // A followed IP is unfollowed, others are followed.
                    if (isReserved) {
                        unfollowIp();
                    } else {
                        followIp();
                    }
                } else {
                    AppUtils.showLoginDialog(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // After a login, the follow state is read again.
                            if (getReservedState(SportsDateLiveActivity.this)) {
                                callCancelFollow(SportsDateLiveActivity.this);
                            } else {
                                callAddFollow(SportsDateLiveActivity.this);
                            }
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;

            // Same checks as sendComment(), but here checkLogin returning true (login shown)
            // leaves full screen, and when logged in the comment popup opens unless comments are
            // off.
            case R.id.tv_danmu_edit:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (isAutoPlayPending) {
                    loadUserPenalty(flowId, true);
                    return;
                } else if (isLiveNotStarted) {
                    ToastUtil.showSmallToast("对不起，直播开始后才可以发布评论");
                    return;
                } else if (!isLive) {
                    ToastUtil.showSmallToast("您正在观看的是直播回放，不支持发布评论");
                    return;
                }
                if (checkLogin(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {

                            setRightsRefresh(SportsDateLiveActivity.this, true);
                        }
                        setNeedLogin(SportsDateLiveActivity.this, false);
                        if (getCommentState(SportsDateLiveActivity.this) == 0) {
                            ToastUtil.showSmallToast("该直播间暂不支持评论");
                        } else {
                            SportsDateLiveActivity.this.commentInput.showPopup(0, 0);
                        }

                    }

                    @Override
                    public void onDisappear() {
                        setNeedLogin(SportsDateLiveActivity.this, false);
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                            SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                            if (activity.mv != null) {
                                activity.rl_live_error.setVisibility(View.GONE);
                                if (activity.isLive) {
                                    hideOverlays(activity);
                                    activity.mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false, false);
                                } else {
                                    activity.mv.resumePlayback();
                                }

                            }
                        }
                    }
                })) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                } else if (commentState == 0) {
                    ToastUtil.showSmallToast("该直播间暂不支持评论");
                } else {
                    commentInput.showPopup(0, 0);
                }

                break;

            case R.id.ll_ip_info:
                loadIpInfo();
                break;

            case R.id.iv_djsshare:
                requestShareInfo();
                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // A full reload resets paging, the tick counter and autoplay. It also removes every
                // pending timer task first, so no runnable from the old data fires after
                // loadLiveData.
                pageIndex = 0;
                tickCounter = 0;
                autoPlay2 = true;
                heartbeatHandler.removeCallbacks(tickTask);
                commentHandler.removeCallbacks(commentRunnable);
                mainHandler.removeCallbacks(refreshTask);
                barrageHandler2.removeCallbacks(barrageTask);
                countdownHandler.removeCallbacks(countdownRunnable2);
                banHandler.removeCallbacks(banHideRunnable);
                active = true;
                loadLiveData();
                break;

            // Reports the ad click before opening it, so the report is made even when the ad's
            // type has no jump.
            case R.id.iv_advertisement:
                reportRoomAd();
                openAdvertisement(this, SportsDateLiveActivity.class.getName());
                break;
            case R.id.ll_program_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (broadcastFragment != null) {
                    broadcastFragment.titleBeans.clear();
                    broadcastFragment.loadPlayDates();
                }
                break;
            case R.id.iv_smallclose:
                rl_advertisement.setVisibility(View.GONE);
                break;
            case R.id.tv_participatedjs:
                reserveLive();
                break;
            // The full notice opens only when a notice has been received for the current flow.
            case R.id.iv_full_notice:


                if (liveMessage != null) {
                    live_full_notice.setVisibility(View.VISIBLE);
                    iv_full_notice.setVisibility(View.GONE);
                    live_full_notice.setNum();
                }

                break;
            // Flips the user's danmaku switch, the icon, the comment entry's visibility and mv's
            // comment flag, and reports the toggle.
            case R.id.iv_danmu:
                if (danmakuView.getUserSwitch()) {
                    ToastUtil.showSmallToast("弹幕已关闭");
                    danmakuView.setUserSwitch(false);
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_close));
                    tv_danmu_edit.setVisibility(View.GONE);
                    if (mv != null) {
                        mv.isCommentOn = false;

                        mv.reportAction("弹幕开关");
                    }
                } else {
                    ToastUtil.showSmallToast("弹幕已开启");
                    iv_danmu.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_video_danmu_open));
                    danmakuView.setUserSwitch(true);
                    tv_danmu_edit.setVisibility(View.VISIBLE);
                    if (mv != null) {
                        mv.isCommentOn = true;

                        mv.reportAction("弹幕开关");
                    }
                }
                break;
            // Opens the single-purchase dialog for cardInfo once the user is logged in; it needs a
            // cardInfo, and leaves full screen first.
            case R.id.tv_single_pay:
                if (autoRotatePending) {
                    if (mv != null) {
                        mv.exitFullScreen();

                    }
                }
                if (cardInfo != null) {
                    if (!checkLogin(new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                setRightsRefresh(SportsDateLiveActivity.this, true);
                            }
                            SportsDateLiveActivity.this.isFollowed = true;
                            setNeedLogin(SportsDateLiveActivity.this, false);
                        }

                        @Override
                        public void onDisappear() {
                            setNeedLogin(SportsDateLiveActivity.this, false);
                            if (rl_right_vip.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            if (!CollectionUtils.isEmpty(getQualities(SportsDateLiveActivity.this))) {
                                SportsDateLiveActivity activity = SportsDateLiveActivity.this;
                                if (activity.mv != null) {
                                    activity.rl_live_error.setVisibility(View.GONE);
                                    if (activity.isLive) {
                                        hideOverlays(activity);
                                        activity.mv.loadPlaybackQualities(getQualities(SportsDateLiveActivity.this), true, false, false);
                                    } else {
                                        activity.mv.resumePlayback();
                                    }

                                }
                            }
                        }
                    })) {
                        showMyVipSingleDialog();
                    }
                }
                break;

            // The ids pass payment types 3 and 4 to checkPurchase.
            case R.id.vip_single_confirm:
                checkPurchase(3);
                break;
            case R.id.vip_package_confirm:
                checkPurchase(4);
                break;
            case R.id.vip_confirm:
                showVipOrLogin();
                break;
            // Retries the stream from liveLists when online. The click interval drops fast
            // repeats, and a cut-off of "0" ignores the tap because the stream is still cut.
            case R.id.tv_live_refresh:
                if (!AppUtils.passesClickInterval()) {
                    return;
                }

                if (NetworkUtils.isConnected()) {
                    if (!TextUtils.isEmpty(cutOff) && "0".equalsIgnoreCase(cutOff)) {
                        return;
                    }
                    if (!CollectionUtils.isEmpty(liveLists)) {
                        if (mv != null) {
                            rl_live_error.setVisibility(View.GONE);
                            releasePlayer();
                            mv.loadPlaybackQualities(liveLists, true, false, false);
                        }
                    }
                } else {
                    ToastUtil.showSmallToast("网络断开，请连接网络重试！");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (presenter == null || !presenter.isShowing()) {
                if (commentInput == null || !commentInput.isShowing()) {
                    Boolean background_play = PreferenceUtils.getInstance().getBoolean("background_play");
                    // Only a replay (not live) is paused when focus is lost, and only if no
                    // bottom dialog, chapter dialog or exit is pending and background play is off.
                    // A live stream keeps running.
                    if (mv != null&&!isLive&&!bottomDialog.dialog.isShowing()&&!hasLoaded&&!isChapterDialogShowing&&!exitPending&&!background_play) {
                        mv.pausePlayback();
                    }
                }
            }
        } else {
            // The orientation listener follows the system auto-rotate setting each time focus
            // returns: on only for 1.
            if (orientationListener != null) {
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            if (!isLive && mv != null && mv.isPlaying && !isFollowed) {
                mv.resumeIfNeeded();
            }
        }
    }

    /**
     * Asks for the notice and cart state of a stream. The cart visibility goes to the chat tab and
     * the notice to updateMessage with the current flowId. A response without dt hides both notice
     * views.
     */
    public void loadPenaltyInfo(String streamId) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            map.put("studioId", liveId);
        }
        map.put("streamId", streamId);
        ApiRequest.postJsonFiltered(false, "https://cms-ff.bestv.cn/liveRoom/studio/penalty/msg/info", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                Entity<LiveMessageBean> entity = LiveMessageBean.parse(s);
                if (entity != null && entity.dt != null) {
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        getChatroomFragment(SportsDateLiveActivity.this).setShoppingVisible(entity.dt.isDisplayCar());

                    }
                    handleMessage2(SportsDateLiveActivity.this, entity.dt.getMessagePushAppDto(), SportsDateLiveActivity.this.flowId);
                } else {
                    if (mv != null) {
                        mv.setShowLiveNotice(false);
                    }
                    if (getChatroomFragment(SportsDateLiveActivity.this) != null) {
                        getChatroomFragment(SportsDateLiveActivity.this).hideNotice();
                    }
                }

            }

            @Override
            public void onFail(String s) {

            }
        });
    }
    private static final String LOG_TAG = "msg--收到消息";
    public boolean enabled = true;

    /**
     * Event-bus handler for socket data and other screens' events. Socket pushes are parsed and
     * dispatched by type for this room only. "scoketopen" posts the connected line. WeChat pay
     * results, IP follow results and back or close events from the half-screen page are handled in
     * the branches below.
     */
    @Subscribe
    public void onSocketMessage(WebdialogBean message) {
        if (message != null && !TextUtils.isEmpty(message.getStatus()) && !TextUtils.isEmpty(message.getScoketcontent())) {
            if ("scoketsuccess".equals(message.getStatus())) {
                String content = message.getScoketcontent();
                if ("ok".equals(content) || TextUtils.isEmpty(content)) {
                    return;
                }
                Log.e(LOG_TAG, content + "---");
                LivescoketBean data = LivescoketBean.parse(content);
                if (data != null) {
                    try {
                        // liveId.equalsIgnoreCase keeps pushes for this room only; any exception
                        // in a handler below is logged and swallowed, so one bad push does not
                        // stop later ones.
                        if (data.getData() != null && liveId.equalsIgnoreCase(data.getData().getLiveId())) {
                            if ("3".equals(data.getData().getType())) {
                                updatePeopleCount(data);
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    updateCommentsFromSocket(data);
                                }
                            } else if ("1".equals(data.getData().getType())) {
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    updateCommentsFromSocket(data);
                                }
                            } else if ("2".equals(data.getData().getType())) {
                                updatePeopleCount(data);
                            } else if ("4".equals(data.getData().getType())) {
                                updateCutOff(data);
                            } else if ("5".equals(data.getData().getType())) {
                                updateDanmuVisibility(data);
                            } else if ("6".equals(data.getData().getType())) {
                                // Type 6 reloads the whole room through resetLiveState.
                                resetLiveState();
                            } else if ("10".equals(data.getData().getType())) {
                                if (!CollectionUtils.isEmpty(data.getData().getDataList())) {
                                    loadBackgroundBitmap(data.getData().getDataList().get(0).getBgCover());
                                }
                            } else if ("11".equals(data.getData().getType())) {
                                if (!CollectionUtils.isEmpty(data.getData().getDataList())) {
                                    LiveMessage liveMessage;
                                    liveMessage = new LiveMessage();
                                    liveMessage.setCurrentTimestamp(data.getData().getDataList().get(0).getCurrentTimestamp());
                                    liveMessage.setEndTimestamp(data.getData().getDataList().get(0).getEndTimestamp());
                                    liveMessage.setJumpId(data.getData().getDataList().get(0).getJumpId());
                                    liveMessage.setJumpType(data.getData().getDataList().get(0).getJumpType());
                                    liveMessage.setPicAddress(data.getData().getDataList().get(0).getPicAddress());
                                    liveMessage.setPushUrl(data.getData().getDataList().get(0).getPushUrl());
                                    liveMessage.setStartTimestamp(data.getData().getDataList().get(0).getStartTimestamp());
                                    liveMessage.setStudioId(data.getData().getDataList().get(0).getStudioId());
                                    liveMessage.setTitle(data.getData().getDataList().get(0).getTitle());
                                    liveMessage.setAppletId(data.getData().getDataList().get(0).getAppletId());
                                    liveMessage.setContentMode(data.getData().getDataList().get(0).getContentMode());
                                    liveMessage.setContentTopicId(data.getData().getDataList().get(0).getContentTopicId());
                                    liveMessage.setIpId(data.getData().getDataList().get(0).getIpId());
                                    liveMessage.setTitleId(data.getData().getDataList().get(0).getTitleId());
                                    liveMessage.setStyleString(data.getData().getDataList().get(0).getStyleString());
                                    liveMessage.setForceLogin(data.getData().getDataList().get(0).getForceLogin());
                                    liveMessage.setOriginPrice(data.getData().getDataList().get(0).getOriginPrice());
                                    liveMessage.setCurPrice(data.getData().getDataList().get(0).getCurPrice());
                                    updateMessage(liveMessage, data.getData().getDataList().get(0).getFlowId());
                                }
                            } else if ("7".equals(data.getData().getType())) {
                                // Type 7 adds its message as a system chat line when the text is
                                // not empty.
                                if (!TextUtils.isEmpty(data.getData().getDataList().get(0).getMsg())) {
                                    addBanMessage(data.getData().getDataList().get(0).getMsg());
                                }
                            } else if ("8".equals(data.getData().getType())) {
                                // Type 8 marks the stream named by handleFlowId as kicked out
                                // (data type 1) or banned (data type 3), with the remaining time.
                                // Type 9 below lifts those marks (data types 2 and 4). Both then
                                // reload penalty info when that stream is the current flow.
                                if (!CollectionUtils.isEmpty(streamList)) {
                                    if (data.getData().getDataType() == 1) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setOutType(1);
                                                if (data.getData().getEndTime().equals("9999-12-30 23:59:59")) {
                                                    streamList.get(i).setEndTime(253402185599000l + "");
                                                } else {
                                                    streamList.get(i).setEndTime("");
                                                }
                                                streamList.get(i).setOuttime(data.getData().getLessTime());
                                                break;
                                            }
                                        }
                                    } else if (data.getData().getDataType() == 3) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setBanType(1);
                                                streamList.get(i).setBantime(data.getData().getLessTime());
                                                break;
                                            }
                                        }
                                    }
                                }
                                handleStreamChange(data.getData().getHandleFlowId(), true);
                            } else if ("9".equals(data.getData().getType())) {
                                if (!CollectionUtils.isEmpty(streamList)) {
                                    if (data.getData().getDataType() == 2) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setOutType(0);
                                                break;
                                            }
                                        }
                                    } else if (data.getData().getDataType() == 4) {
                                        for (int i = 0; i < streamList.size(); i++) {
                                            if (data.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                                streamList.get(i).setBanType(0);
                                                break;
                                            }
                                        }
                                    }
                                }
                                handleStreamChange(data.getData().getHandleFlowId(), true);
                            } else if ("15".equals(data.getData().getType())) {
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    if (!CollectionUtils.isEmpty(data.getData().getData())) {
                                        if(chatroomFragment!=null){
                                            chatroomFragment.putReadState(flowId,false);
                                        }
                                        updateChatroom(data.getData().getData());
                                    }
                                }
                            } else if ("17".equalsIgnoreCase(data.getData().getType())) {
                                if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(data.getData().getFlowId())) {
                                    if(chatroomFragment!=null){
                                        chatroomFragment.setShoppingVisible(data.getData().getDisplayCar()==1);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eeee", e.toString());
                    }
                }
            } else if ("scoketopen".equals(message.getStatus())) {
                Log.e("scoketopen", "111");
                if (!autoPlay) {
                    if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getAnnouncement())) {
                        if (!CollectionUtils.isEmpty(pendingComments)) {
                            addBanMessage("直播间已连接");
                        } else {
                            LiveactivityCommentVoList liveactivityCommentVoList = new LiveactivityCommentVoList();
                            liveactivityCommentVoList.setId("AnnouncementID");
                            liveactivityCommentVoList.setComments(liveBean.dt.getAnnouncement());
                            commentList.add(liveactivityCommentVoList);
                            addBanMessage("直播间已连接");
                        }
                    } else {
                        addBanMessage("直播间已连接");
                    }
                    if (firstConnect) {
                        requestComments(liveId);
                        firstConnect = false;
                    }
                    autoPlay = true;
                }
            }
        } else if (message != null && !TextUtils.isEmpty(message.getWxpaystaus()) && message.getClassname().equals(SportsDateLiveActivity.class.getName())) {
            if (message.getWxpaystaus().equals("wxpaysuccess") && message.getPaytype() == 2) {
                if (vipDialog != null) {
                    vipDialog.reportPayResult("微信支付", true);
                    vipDialog.dismiss();
                }
                if (myVipSingleDialog != null) {
                    myVipSingleDialog.reportPayResult("微信支付", true);
                    myVipSingleDialog.dismiss();
                }

                flag = true;

                // After a WeChat payment of type 2, bufferedSeconds (payExtra) 1 goes on to the
                // points purchase of the stored payment; any other value reloads the room.
                if (bufferedSeconds == 1) {
                    showPaymentDialog(CastManager.getInstance().getPayment());
                } else {
                    resetLiveState(true);
                }
            } else {
                if (vipDialog != null) {
                    vipDialog.reportPayResult("微信支付", false);
                    vipDialog.dismiss();
                }
                if (myVipSingleDialog != null) {
                    myVipSingleDialog.reportPayResult("微信支付", false);
                    myVipSingleDialog.dismiss();
                }
            }
        } else if (message != null && !TextUtils.isEmpty(message.getWxpaystaus()) && message.getClassname().equals(SportsDateLiveActivity.class.getName()) && message.getPaytype() == 4) {
            if ("wxpaysuccess".equals(message.getWxpaystaus())) {
                showPaymentDialog(CastManager.getInstance().getPayment());
            } else {
                "wxpayfail".equals(message.getWxpaystaus());
            }
        } else if (message != null && !TextUtils.isEmpty(message.getStatus()) && !TextUtils.isEmpty(message.getIpId())) {
            if (liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId()) && message.getIpId().equals(liveBean.dt.getStudioPgcVo().getIpId())) {
                if ("addfollowsuccess".equals(message.getStatus())) {
                    updateSubscribeButton(true);
                } else if ("delfollowsuccess".equals(message.getStatus())) {
                    updateSubscribeButton(false);
                }
            }
        } else if (message != null && !TextUtils.isEmpty(message.getStatus()) && !TextUtils.isEmpty(message.getClassname()) && message.getClassname().equals(SportsDateLiveActivity.class.getName())) {
            Log.e("eeeeee", "123");
            if ("back".equals(message.getStatus())) {
                this.exitPending = false;
            } else if ("close".equals(message.getStatus())) {
                dismissShoppingDialog();
            }
        }
    }


    /**
     * Reminder flow for a schedule entry with following set false. After a login it stores the
     * entry's data and runs the calendar flow. When already logged in it stores the same data
     * directly and requests calendar permission, which then cancels the entry's calendar event.
     */
    public void playLiveStudio(SportLiveContentBean content, int position) {
        boolean intercept = checkLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                List qualities = SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this);
                if (!CollectionUtils.isEmpty(qualities) && SportsDateLiveActivity.this.mv != null) {
                    SportsDateLiveActivity.this.rl_live_error.setVisibility(View.GONE);
                    if (SportsDateLiveActivity.this.isLiveStarted(SportsDateLiveActivity.this)) {
                        SportsDateLiveActivity.this.hideOverlays(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.mv.loadPlaybackQualities(SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this), true, false, false);
                    } else {
                        SportsDateLiveActivity.this.mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                SportsDateLiveActivity.this.setPendingId(SportsDateLiveActivity.this, content.getLiveStudioId());
                SportsDateLiveActivity.this.setSelectedIndex(SportsDateLiveActivity.this, position);
                SportsDateLiveActivity.this.setStreamKey(SportsDateLiveActivity.this, content.getStartDate() + " " + content.getStartTime());
                SportsDateLiveActivity.this.setProgramName(SportsDateLiveActivity.this, content.getTitle());
                SportsDateLiveActivity.this.setPlayUrl(SportsDateLiveActivity.this, "");
                SportsDateLiveActivity.this.setFollowing(SportsDateLiveActivity.this, false);
                SportsDateLiveActivity.this.initPlayer(SportsDateLiveActivity.this, SportsDateLiveActivity.this);
            }
        });
        if (!intercept) {
            activityId = content.getLiveStudioId();
            liveIndex = position;
            lastPlayUrl = content.getStartDate() + " " + content.getStartTime();
            programName = content.getTitle();
            chatText = "";
            isSubscribed = false;

            requestCalendarPermission(this);
        }
    }

    /**
     * Same as playLiveStudio, except that following is set true after login and on the direct
     * path.
     */
    public void playLiveStudioVip(SportLiveContentBean content, int position
    ) {
        boolean intercept = checkLogin(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                List qualities = SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this);
                if (!CollectionUtils.isEmpty(qualities)
                        && SportsDateLiveActivity.this.mv != null) {
                    SportsDateLiveActivity.this.rl_live_error.setVisibility(View.GONE);
                    if (SportsDateLiveActivity.this.isLiveStarted(SportsDateLiveActivity.this)) {
                        SportsDateLiveActivity.this.hideOverlays(SportsDateLiveActivity.this);
                        SportsDateLiveActivity.this.mv.loadPlaybackQualities(SportsDateLiveActivity.this.getQualities(SportsDateLiveActivity.this), true, false, false);
                    } else {
                        SportsDateLiveActivity.this.mv.resumePlayback();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (SportsDateLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    applyCommentState(SportsDateLiveActivity.this, true);
                }
                SportsDateLiveActivity.setNeedLogin(SportsDateLiveActivity.this, false);
                SportsDateLiveActivity.this.setPendingId(SportsDateLiveActivity.this, content.getLiveStudioId());
                SportsDateLiveActivity.this.setSelectedIndex(SportsDateLiveActivity.this, position);
                SportsDateLiveActivity.this.setStreamKey(SportsDateLiveActivity.this, content.getStartDate() + " " + content.getStartTime());
                SportsDateLiveActivity.this.setProgramName(SportsDateLiveActivity.this, content.getTitle());
                SportsDateLiveActivity.this.setPlayUrl(SportsDateLiveActivity.this, "");
                SportsDateLiveActivity.this.setFollowing(SportsDateLiveActivity.this, true);
                SportsDateLiveActivity.this.initPlayer(SportsDateLiveActivity.this, SportsDateLiveActivity.this);
            }
        });
        if (!intercept) {
            activityId = content.getLiveStudioId();
            liveIndex = position;
            lastPlayUrl = content.getStartDate() + " " + content.getStartTime();
            programName = content.getTitle();
            chatText = "";
            isSubscribed = true;

            requestCalendarPermission(this);
        }
    }

    public void onCancel() {
        cancelSubscription();
    }

    /**
     * Moves the pager to the first tab with value 1, or to page 0 when there is none, and reloads
     * the interaction tab. Selection flags are cleared up to and including that tab.
     */
    public void selectDefaultMenu() {
        if (!CollectionUtils.isEmpty(menuList)) {
            int index = 0;
            for (LiveMenuBean bean : menuList) {
                bean.setIsselect(false);
                if (bean.getValue() == 1) {
                    index = menuList.indexOf(bean);
                    break;
                }
            }
            viewPager.setCurrentItem(index, false);
            if (interactionFragment != null) {
                interactionFragment.resetAndReload();
            }
        }
    }

    private void prepare() {}

    private void release() {}
    public int currentPosition;
    public int currentState;
    public SportLiveDialogFragment sportLiveDialogFragment;
    public LiveinteractionFragment liveinteractionFragment;

    // Switches the player between portrait and landscape as the device rotates.
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        /**
         * Rotates the player with the device only while playback has started (isLiveErrorShown),
         * the bottom dialog is closed, isFirstLoad is true, no chapter or shopping dialog is open,
         * isFullScreen is false, no error overlay shows and the input dialog is closed.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            // 如果软键盘弹起，则不监听旋转屏幕
            if (SportsDateLiveActivity.this.presenter != null
                    && SportsDateLiveActivity.this.presenter.isShowing()) {
                return;
            }
            if (SportsDateLiveActivity.this.isLiveErrorShown
                    && !getBottomDialog(SportsDateLiveActivity.this).dialog.isShowing()
                    && isLoadEnabled(SportsDateLiveActivity.this)
                    && !isLoginPending(SportsDateLiveActivity.this)
                    && !isFullscreen(SportsDateLiveActivity.this)
                    && rl_live_error.getVisibility() != View.VISIBLE) {
                int index = getSelectedIndex(SportsDateLiveActivity.this);
                int forbid = SportsDateLiveActivity.this.retryCount;
                // An unknown reading (-1) is stored and the next reading is only stored too, so
                // the first reading after an unknown one cannot rotate.
                if (orientation == -1) {
                    SportsDateLiveActivity.this.activeIndex = orientation;
                    return;
                }
                if (SportsDateLiveActivity.this.activeIndex == -1) {
                    SportsDateLiveActivity.this.activeIndex = orientation;
                    return;
                }
                SportsDateLiveActivity.this.activeIndex = orientation;
                // Example: 270 gives index 2 with forbid 0 and enters full screen with 0; 90 gives
                // index 2 with forbid 8 and enters with 8; 10 or 350 gives index 1 and leaves full
                // screen. Readings from 166 to 195, and other angles between 16 and 345, change
                // nothing.
                if (orientation <= 345 && orientation > 15) {
                    if (orientation <= 195 && orientation > 165) {
                        return;
                    }
                    if (orientation > 255 && orientation <= 285) {
                        index = 2;
                        forbid = 0;
                    } else if (orientation <= 105 && orientation > 75) {
                        index = 2;
                        forbid = 8;
                    }
                } else {
                    index = 1;
                    forbid = 1;
                }
                // Acts when the index changes, or when the device turns directly between the two
                // landscape sides while the index stays 2.
                if (index != getSelectedIndex(SportsDateLiveActivity.this)
                        || SportsDateLiveActivity.this.retryCount == 0 && forbid == 8
                        || SportsDateLiveActivity.this.retryCount == 8 && forbid == 0) {
                    setSelectedIndex2(SportsDateLiveActivity.this, index);
                    SportsDateLiveActivity.this.retryCount = forbid;
                    if (forbid == 0) {
                        autoRotatePending = true;
                        mv.enterFullScreenWithOrientation(0);
                    } else if (forbid == 8) {
                        autoRotatePending = true;
                        mv.enterFullScreenWithOrientation(8);
                    } else {
                        if (autoRotatePending) {
                            mv.exitFullScreen();
                        }
                    }
                }
            }
        }
    }

    // ---- Members the split files reached through accessors that no split file defined. Each
    // ---- reads or sets the field it names, or forwards to the method that does the work.
    public boolean commentEnabled = true;
    /**
     * Stored by applyStreamOption, which keeps only this first argument.
     */
    public String roomStatus;
    public boolean isLoginShowing;
    public boolean loginSucceeded;
    public boolean paySucceeded;

    /**
     * applyCommentState only sets commentEnabled, so the pay and login paths that call it change
     * no comment views.
     */
    public static void applyCommentState(SportsDateLiveActivity a, boolean enabled) { a.commentEnabled = enabled; }
    public static void applyStreamTitle(SportsDateLiveActivity a, String lackAmount) { a.showBottomPayDialog(lackAmount); }
    public static void applyContext(SportsDateLiveActivity a, Context context) { a.requestCalendarPermission(context); }
    public static void applyFlag(SportsDateLiveActivity a, boolean participating) { a.updateParticipateButton(participating); }
    public static void applyLiveVisibility(SportsDateLiveActivity a, boolean subscribed) { a.updateSubscribeButton(subscribed); }
    /**
     * Stores roomStatus only; isAction is not kept.
     */
    public static void applyStreamOption(SportsDateLiveActivity a, String roomStatus, boolean isAction) { a.roomStatus = roomStatus; }
    public static boolean getReservedState(SportsDateLiveActivity a) { return a.isReserved; }
    public static void setReserved2(SportsDateLiveActivity a, boolean reserved) { a.reserved2 = reserved; }
    public static void callAddFollow(SportsDateLiveActivity a) { a.followIp(); }
    public static void callCancelFollow(SportsDateLiveActivity a) { a.unfollowIp(); }
    /**
     * isFollowing and setFollowing use isSubscribed, the reservation flag the calendar flow reads.
     */
    public static boolean isFollowing(SportsDateLiveActivity a) { return a.isSubscribed; }
    public static void setFollowing(SportsDateLiveActivity a, boolean subscribed) { a.isSubscribed = subscribed; }
    public static String getBgCover2(SportsDateLiveActivity a) { return a.bgCover; }
    public static List<LiveactivityCommentVoList> getChatComments(SportsDateLiveActivity a) { return a.commentList; }
    public static String getCutOffState(SportsDateLiveActivity a) { return a.cutOff; }
    public static boolean shouldCheckCutOff(SportsDateLiveActivity a) { return !TextUtils.isEmpty(a.cutOff); }
    public static long getLastSendTime(SportsDateLiveActivity a) { return a.startTime; }
    public static LiveShareBean getLiveShareBean(SportsDateLiveActivity a) { return a.shareBean; }
    public static String getPendingId(SportsDateLiveActivity a) { return a.activityId; }
    public static void setPendingId(SportsDateLiveActivity a, String id) { a.activityId = id; }
    /**
     * getUiHandler and getPendingTask return refreshHandler and refreshRunnable, the pair the load
     * callbacks post to start the comment pump.
     */
    public static Handler getUiHandler(SportsDateLiveActivity a) { return a.refreshHandler; }
    public static Runnable getPendingTask(SportsDateLiveActivity a) { return a.refreshRunnable; }
    public static Handler getPlayHandler(SportsDateLiveActivity a) { return a.pollHandler; }
    public static Runnable getPollRunnable(SportsDateLiveActivity a) { return a.watchTask; }
    /**
     * getUpdateTask returns tickTask, and getRefreshTask returns delayRunnable.
     */
    public static Runnable getUpdateTask(SportsDateLiveActivity a) { return a.tickTask; }
    public static Runnable getRefreshTask(SportsDateLiveActivity a) { return a.delayRunnable; }
    /**
     * getPlayUrls and getQualities both return liveLists.
     */
    public static List<CurrentMediasBean.QualitysBean> getPlayUrls(SportsDateLiveActivity a) { return a.liveLists; }
    public static List<CurrentMediasBean.QualitysBean> getQualities(SportsDateLiveActivity a) { return a.liveLists; }
    public static InputDialog getPlayerHelper(SportsDateLiveActivity a) { return a.presenter; }
    /**
     * getSelectedIndex and setSelectedIndex2 use currentIndex, while setSelectedIndex writes
     * liveIndex.
     */
    public static int getSelectedIndex(SportsDateLiveActivity a) { return a.currentIndex; }
    public static void setSelectedIndex(SportsDateLiveActivity a, int index) { a.liveIndex = index; }
    public static void setSelectedIndex2(SportsDateLiveActivity a, int index) { a.currentIndex = index; }
    public static String getStreamKey(SportsDateLiveActivity a) { return a.lastPlayUrl; }
    public static void handleMessage2(SportsDateLiveActivity a, LiveMessage message, String flowId) { a.updateMessage(message, flowId); }
    /**
     * True only while tv_advance is currently visible.
     */
    public static boolean hasAdvance(SportsDateLiveActivity a) { return a.tv_advance != null && a.tv_advance.getVisibility() == View.VISIBLE; }
    public static void hideOverlays(SportsDateLiveActivity a) { a.hideBanOverlay(); }
    public static void incrementPage(SportsDateLiveActivity a) { a.pageNumber++; }
    public static void initViewMode(SportsDateLiveActivity a) { a.initBottomView(); }
    public static boolean invokeLoginCheck(SportsDateLiveActivity a, LoginDialogFragment.LoginResultListener listener) { return a.checkLogin(listener); }
    public static boolean isFullscreen(SportsDateLiveActivity a) { return a.isFullScreen; }
    public static boolean isSimpleMode(SportsDateLiveActivity a) { return a.isPortraitMode; }
    public boolean isLiveStarted(SportsDateLiveActivity a) { return a.isLive; }
    public static boolean needsReplay(SportsDateLiveActivity a) { return a.isFirstPlay; }
    public static void prepareReplay(SportsDateLiveActivity a) { a.isFirstPlay = false; }
    public static void pausePlayer(SportsDateLiveActivity a) {
        if (a.mv != null) {
            a.mv.pausePlayback();
        }
    }
    /**
     * Several helpers below forward to a method whose name differs from theirs: refreshLiveStatus
     * loads recommendations, refreshPlayerState builds the tabs, reloadContent runs
     * resumePlayerForForeground, and syncStatus opens the input dialog.
     */
    public static void refreshBottomBar(SportsDateLiveActivity a) { a.initBottomView(); }
    public static void refreshLiveInfo(SportsDateLiveActivity a) { a.layoutTitleList(); }
    public static void refreshLiveStatus(SportsDateLiveActivity a) { a.loadRecommendList(); }
    public static void refreshPanels(SportsDateLiveActivity a) { a.updateLiveViews(); }
    public static void refreshUi(SportsDateLiveActivity a) { a.updateLiveViews(); }
    public static void runPendingUpdate(SportsDateLiveActivity a) { a.updateLiveViews(); }
    public static void refreshPenalties(SportsDateLiveActivity a) { a.updatePenaltyState(); }
    public static void refreshPlayerState(SportsDateLiveActivity a) { a.initTabs(); }
    public static void reloadContent(SportsDateLiveActivity a) { a.resumePlayerForForeground(); }
    public static void updateUi(SportsDateLiveActivity a) { pausePlayer(a); }
    public static void reloadState(SportsDateLiveActivity a) { a.resetLiveState(); }
    public static void reloadSubscriptionState(SportsDateLiveActivity a) { a.checkFollowStatus(); }
    public static void syncStatus(SportsDateLiveActivity a) { a.showInputDialog(); }
    public static void triggerRefresh(SportsDateLiveActivity a) { a.showMyVipSingleDialog(); }
    public static void triggerDisplayUpdate(SportsDateLiveActivity a) { a.showVipDialog(); }
    public static void tryResumePlayback(SportsDateLiveActivity a) { a.resumePlaybackIfAllowed(); }
    public static void updatePendingUI(SportsDateLiveActivity a) { a.showStreamDisconnected(); }
    public static void setLoginShowing(SportsDateLiveActivity a, boolean showing) { a.isLoginShowing = showing; }
    public static void setLoginSucceeded(SportsDateLiveActivity a, boolean succeeded) { a.loginSucceeded = succeeded; }
    public static void setNeedLogin(SportsDateLiveActivity a, boolean need) { a.needlogin = need; }
    /**
     * setPageCount stores its argument as playDelay, the wait before playback starts.
     */
    public static void setPageCount(SportsDateLiveActivity a, int delay) { a.playDelay = delay; }
    public static void setPaySucceeded(SportsDateLiveActivity a, boolean succeeded) { a.paySucceeded = succeeded; }
    public void setProgramName(SportsDateLiveActivity a, String name) { a.programName = name; }
    public static void setRightsRefresh(SportsDateLiveActivity a, boolean refresh) { a.pendingRefresh = refresh; }
    public static void setTitleText(SportsDateLiveActivity a, String text) { a.statusText = text; }

    /**
     * Despite its name, this helper runs requestCalendarPermission; the reservation flows call it
     * to add or cancel the calendar event.
     */
    public static void initPlayer(SportsDateLiveActivity a, Context context) { a.requestCalendarPermission(context); }
    /**
     * Runs switchStream; the stream list taps and the player's stream callbacks arrive here.
     */
    public static void playStream(SportsDateLiveActivity a, LiveStudioStreamRelVoList stream, int position) { a.switchStream(stream, position); }

    /** Refreshes the penalty state of the flow a ban message was handled for, when it is this one. */
    private void handleStreamChange(String handledFlowId, boolean fromSocket) {
        if (!TextUtils.isEmpty(handledFlowId) && handledFlowId.equals(flowId)) {
            loadPenaltyInfo(handledFlowId);
        }
    }

    /**
     * commentIndex is not reset here; startLiveStream, run at the end of switchStream, resets it
     * together with the queue.
     */
    private void clearCommentState() {
        commentList.clear();
        pendingComments.clear();
    }

    /**
     * Clears hasPlayed and isPlaying before a stream switch.
     */
    private void clearPlayState() {
        hasPlayed = false;
        isPlaying = false;
    }

    /**
     * Clears isLiveErrorShown and errorCount before a stream switch, so rotation stays off until
     * the new stream reports playing.
     */
    private void clearErrorState() {
        isLiveErrorShown = false;
        errorCount = 0;
    }

    private void resetPlayerView() {
        if (mv != null) {
            mv.stopPlayback();
        }
    }

    /**
     * currentStreamId and flowId both take the new stream's id, so cut-off pushes and chat pushes
     * match it before the reconnect.
     */
    private void updateStreamSelection(LiveStudioStreamRelVoList stream) {
        currentStreamId = stream.getId();
        flowId = stream.getId();
    }

    /** Marks the stream switched to as the one playing (the stream list and 切换视角's panel mark it), as the load does. */
    private void onStreamSwitched(int position, LiveStudioStreamRelVoList stream) {
        // startLiveStream runs last so the chat resets and the socket reconnects only after the
        // selection and currentIndex are updated.
        selectStream(position, stream);
        currentIndex = position;
        startLiveStream(stream);
    }

    /**
     * Loads the stream cover into the image shown over the player before playback starts.
     */
    private void loadPlayerCover(String url) {
        ImageLoader.load(this, iv_live_show_bg, url);
    }

    /** Ticks posted on mainHandler and commentHandler while the room refreshes and polls comments. */
    public Runnable refreshTask;
    public Runnable commentRunnable;

    /** Loads the paid comments of a flow into the chat tab. */
    private void requestComments(String flowId) {
        // Loads the paid comments of flowId into the chat tab; nothing happens while the chat tab
        // does not exist.
        if (chatroomFragment != null) {
            chatroomFragment.loadPayComments(flowId);
        }
    }

    public String cardTitle;

    /**
     * The setters below store under field names other than their own: enableComment goes to
     * commentState, the end timestamp to endTime, userCardRel to errorCount, payExtra to
     * bufferedSeconds, and the card title to cardTitle.
     */
    public static void setCurrentPage(SportsDateLiveActivity a, int enableComment) { a.commentState = enableComment; }
    public static void setLastPositionSecond(SportsDateLiveActivity a, long endTimestamp) { a.endTime = endTimestamp; }
    public static void setQualityIndex(SportsDateLiveActivity a, int userCardRel) { a.errorCount = userCardRel; }
    public static void setChapterIndex(SportsDateLiveActivity a, int payExtra) { a.bufferedSeconds = payExtra; }
    public static void setErrorMessage(SportsDateLiveActivity a, String cardTitle) { a.cardTitle = cardTitle; }
}
