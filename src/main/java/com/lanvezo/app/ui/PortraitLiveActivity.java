package com.lanvezo.app.ui;

import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMenudapter;
import com.lanvezo.app.adapter.PortraitLiveCommentAdapter;
import com.lanvezo.app.adapter.SpeakAdapter;
import com.lanvezo.app.adapter.SpeakmoreTypeAdapter;
import com.lanvezo.app.dialogfragment.ContributeRankDialogFragment;
import com.lanvezo.app.dialogfragment.LiveChangeBoardDialogFragment;
import com.lanvezo.app.dialogfragment.LiveGiftDialogFragment;
import com.lanvezo.app.dialogfragment.LiveGiftTwoDialogFragment;
import com.lanvezo.app.dialogfragment.LiveRaffleDialogFragmeng;
import com.lanvezo.app.dialogfragment.LiveStarBoardDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipDialogFragment;
import com.lanvezo.app.dialogfragment.MyVipSingleDialogFragment;
import com.lanvezo.app.dialogfragment.PopularityRankDialogFragment;
import com.lanvezo.app.dialogfragment.PortraitHdDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.dialogfragment.ShoppingDialogFragment;
import com.lanvezo.app.dialogfragment.SportLiveDialogFragment;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.SpeakMoreTypeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.model.livebean.LiveDataBean;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveMessage;
import com.lanvezo.app.model.livebean.LiveShareBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.model.livebean.LiveStudioUserPenaltyDtoList;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.lanvezo.app.model.livebean.LiveadvertisementBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.LiveOutDialog;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.AnimationGiftLayout;
import com.lanvezo.app.view.ClearScreen.ClearScreenLayout;
import com.lanvezo.app.view.GiftLayout;
import com.lanvezo.app.view.PortraitLiveNoticeView;
import com.lanvezo.app.view.heartview.HeartFloatLayout;
import com.lanvezo.media.MarqueeTextView;
import com.dq.livemessage.LiveMessageRecyclerHelper;
import com.github.fastshape.MyLinearLayout;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.PaymentBean;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

import app.util.CalendarHelper;
import app.util.InputDialog;
import app.media.kit.ui.LivePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Portrait live-room screen; its view bindings and room state are public fields so other classes
 * can reach them directly. Implementing InputDialog.TextSendListener and
 * CalendarHelper.CalendarCallback obliges this class to supply both interfaces' callback methods.
 */
public class PortraitLiveActivity extends BaseActivity implements InputDialog.TextSendListener, CalendarHelper.CalendarCallback {
    @BindView(R.id.mv)
    public ExoVideoPlayControl mv;
    @BindView(R.id.rl)
    public RelativeLayout rl;
    /**
     * Bound to R.id.iv_bg, not an id named after the field; search the layout by iv_bg.
     */
    @BindView(R.id.iv_bg)
    public ImageView iv_full_bg;
    @BindView(R.id.iv_live_bg)
    public ImageView iv_live_bg;
    @BindView(R.id.iv_live_show_bg)
    public ImageView iv_live_show_bg;

    @BindView(R.id.iv_full_notice)
    public ImageView iv_full_notice;

    @BindView(R.id.rv_comment)
    public RecyclerView rv_comment;
    @BindView(R.id.live_bottom_view)
    public LivePortraitBottomView livePortraitBottomView;
    @BindView(R.id.animation_gift)
    public AnimationGiftLayout animation_gift;

    @BindView(R.id.heart)
    public HeartFloatLayout heart;
    @BindView(R.id.gift_layout)
    public GiftLayout gift_layout;
    @BindView(R.id.rl_float)
    public RelativeLayout rl_float;
    @BindView(R.id.iv_float)
    public ImageView iv_float;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.tv_new_msg)
    public TextView tv_new_msg;
    @BindView(R.id.clearSl)
    public ClearScreenLayout clearSl;
    @BindView(R.id.rl_live_error_content)
    public RelativeLayout rl_live_error_content;
    @BindView(R.id.live_error_content)
    public TextView live_error_content;
    @BindView(R.id.rl_live_error)
    public RelativeLayout rl_live_error;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    /**
     * Bound to the "big" try-time id; the field name drops "big", so search the layout by the id.
     */
    @BindView(R.id.live_portrait_big_tv_try_time)
    public TextView live_portrait_tv_try_time;
    /**
     * Same as above: the card view's id carries "big" and the field name does not.
     */
    @BindView(R.id.live_portrait_big_try_card_view)
    public CardView live_portrait_try_card_view;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.clearrl)
    public RelativeLayout clearrl;
    @BindView(R.id.iv_portrait_clear_close)
    public ImageView iv_portrait_clear_close;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rl_ban)
    public RelativeLayout rl_ban;
    @BindView(R.id.iv_lwbbg)
    public ImageView iv_lwbbg;
    @BindView(R.id.iv_lwmore)
    public ImageView iv_lwmore;
    @BindView(R.id.lin_lwbbg)
    public MyLinearLayout lin_lwbbg;
    @BindView(R.id.tv_b_lwname)
    public TextView tv_b_lwname;
    @BindView(R.id.tv_b_lwcontent)
    public TextView tv_b_lwcontent;
    @BindView(R.id.tv_b_lwtime)
    public TextView tv_b_lwtime;
    @BindView(R.id.lin_lwbmorebg)
    public MyLinearLayout lin_lwbmorebg;
    @BindView(R.id.iv_lwbmorebg)
    public ImageView iv_lwbmorebg;
    @BindView(R.id.tv_b_lwnamemore)
    public TextView tv_b_lwnamemore;
    @BindView(R.id.tv_b_lwcontentmore)
    public TextView tv_b_lwcontentmore;
    @BindView(R.id.tv_b_lwtimemore)
    public TextView tv_b_lwtimemore;
    @BindView(R.id.v_lwbtop)
    public View v_lwbtop;

    @BindView(R.id.v_lwbmoretop)
    public View v_lwbmoretop;
    @BindView(R.id.rv_lwmore)
    public RecyclerView rv_lwmore;
    @BindView(R.id.rl_lwmore)
    public RelativeLayout rl_lwmore;
    @BindView(R.id.tv_bantimetitle)
    public TextView tv_bantimetitle;
    @BindView(R.id.tv_bantime)
    public TextView tv_bantime;
    @BindView(R.id.rl_relieveban)
    public RelativeLayout rl_relieveban;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rl_countdown;
    /**
     * Field tv_time is bound to R.id.tv_time_book.
     */
    @BindView(R.id.tv_time_book)
    public TextView tv_time;

    @BindView(R.id.tv_h)
    public TextView tv_h;
    @BindView(R.id.tv_d)
    public TextView tv_d;
    @BindView(R.id.tv_s)
    public TextView tv_s;
    @BindView(R.id.rlone_hd)
    public RelativeLayout rlone_hd;
    @BindView(R.id.iv_imageone_hd)
    public ImageView iv_imageone_hd;
    @BindView(R.id.tv_contentone_hd)
    public TextView tv_contentone_hd;
    @BindView(R.id.tv_time_hd)
    public TextView tv_time_hd;
    @BindView(R.id.rl_hd)
    public RelativeLayout rl_hd;
    @BindView(R.id.iv_image_hd)
    public ImageView iv_image_hd;
    @BindView(R.id.iv_hdclose)
    public ImageView iv_hdclose;
    @BindView(R.id.tv_content_hd)
    public TextView tv_content_hd;
    @BindView(R.id.tv_portrait_listen)
    public TextView tv_portrait_listen;
    @BindView(R.id.iv_portrait_listen)
    public ImageView iv_portrait_listen;
    @BindView(R.id.lin_share)
    public LinearLayout lin_share;
    /**
     * The ids protrait_bottom_view and protrait_top_view are spelled this way in R, and the
     * annotation must match them exactly.
     */
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.protrait_top_view)
    public LivePortraitTopView portraitTopView;


    @BindView(R.id.tv_raffle)
    public TextView tv_raffle;
    @BindView(R.id.iv_raffle)
    public ImageView iv_raffle;
    @BindView(R.id.rl_raffle)
    public RelativeLayout rl_raffle;
    @BindView(R.id.tv_lottary_result)
    public TextView tv_lottary_result;
    @BindView(R.id.tv_lottary_time)
    public TextView tv_lottary_time;
    @BindView(R.id.ll_lottary_result)
    public LinearLayout ll_lottary_result;
    @BindView(R.id.login_ll_back)
    public LinearLayout login_ll_back;
    @BindView(R.id.rl_portrait_live_loading)
    public RelativeLayout rl_portrait_live_loading;
    @BindView(R.id.iv_portrait_live_loading)
    public ImageView iv_portrait_live_loading;
    @BindView(R.id.top_margin)
    public View top_margin;
    @BindView(R.id.tv_advance)
    public TextView tv_advance;
    @BindView(R.id.live_notice)
    public PortraitLiveNoticeView live_notice;
    @BindView(R.id.rl_portrait_announcement)
    public RelativeLayout rl_portrait_announcement;
    @BindView(R.id.iv_portrait_pre_close)
    public ImageView iv_portrait_pre_close;
    @BindView(R.id.live_margin)
    public View live_margin;
    @BindView(R.id.iv_set)
    public ImageView iv_set;
    @BindView(R.id.iv_px)
    public ImageView iv_px;
    @BindView(R.id.iv_shopping)
    public ImageView iv_shopping;
    @BindView(R.id.iv_tucao)
    public ImageView iv_tucao;
    @BindView(R.id.iv_gift)
    public ImageView iv_gift;
    @BindView(R.id.iv_chart)
    public ImageView iv_chart;
    @BindView(R.id.rl_right_vip)
    public ProgramRightTipView rl_right_vip;
    /**
     * lin_ipsub and tv_ipsub are bound to lin_portraitipsub and tv_portraitipsub.
     */
    @BindView(R.id.lin_portraitipsub)
    public LinearLayout lin_ipsub;
    @BindView(R.id.tv_portraitipsub)
    public TextView tv_ipsub;
    @BindView(R.id.iv_portrait_ip_header)
    public ImageView iv_portrait_ip_header;
    @BindView(R.id.iv_verify)
    public ImageView iv_verify;
    @BindView(R.id.tv_portrait_ip_nickname)
    public TextView tv_portrait_ip_nickname;
    @BindView(R.id.ll_portrait_ip_info)
    public LinearLayout ll_portrait_ip_info;
    @BindView(R.id.tv_people)
    public TextView tv_people;

    @BindView(R.id.lin_lwb)
    public LinearLayout lin_lwb;
    @BindView(R.id.tv_toppeople)
    public TextView tv_toppeople;
    @BindView(R.id.tv_toptitle)
    public TextView tv_toptitle;
    @BindView(R.id.tv_toppgctitle)
    public TextView tv_toppgctitle;
    @BindView(R.id.lin_portrait_pip)
    public LinearLayout lin_portrait_pip;
    @BindView(R.id.rv_lw)
    public RecyclerView rv_lw;
    /**
     * These dialogs are not view-bound; they stay null until code assigns them, so check for null
     * before use.
     */
    public LiveOutDialog liveOutDialog;
    public ShoppingDialogFragment shoppingDialog;

    public IpTopBean ipTopBean;

    public String streamName;


    @BindView(R.id.ll_portrait_licence)
    public LinearLayout ll_portrait_licence;


    @BindView(R.id.lin_set)
    public LinearLayout lin_set;
    @BindView(R.id.lin_shareline)
    public View lin_shareline;
    @BindView(R.id.ll_board)
    public LinearLayout ll_board;
    @BindView(R.id.tv_board)
    public TextView tv_board;
    @BindView(R.id.tv_board_popularity)
    public MarqueeTextView tv_board_popularity;
    @BindView(R.id.tv_board_contribute)
    public MarqueeTextView tv_board_contribute;


    @BindView(R.id.iv_banclose)
    public ImageView iv_banclose;
    @BindView(R.id.iv_advertisement)
    public ImageView iv_advertisement;
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    /**
     * iv_ipadd is bound to R.id.iv_portraitipadd.
     */
    @BindView(R.id.iv_portraitipadd)
    public ImageView iv_ipadd;
    @BindView(R.id.iv_lwtopbg)
    public ImageView iv_lwtopbg;
    @BindView(R.id.iv_no_blur_live_bg)
    public ImageView iv_no_blur_live_bg;
    @BindView(R.id.iv_portrait_exit)
    public ImageView iv_portrait_exit;
    @BindView(R.id.iv_portrait_hudong)
    public ImageView iv_portrait_hudong;
    @BindView(R.id.lin_content)
    public LinearLayout lin_content;
    @BindView(R.id.lin_lwbmore)
    public LinearLayout lin_lwbmore;
    @BindView(R.id.ll_portrait_chat)
    public LinearLayout ll_portrait_chat;
    /**
     * programLoginTipView is bound to R.id.rl_live_login and is a plain RelativeLayout.
     */
    @BindView(R.id.rl_live_login)
    public RelativeLayout programLoginTipView;
    @BindView(R.id.rl_advertisement)
    public RelativeLayout rl_advertisement;
    @BindView(R.id.rl_lw)
    public RelativeLayout rl_lw;
    @BindView(R.id.tv_admin)
    public TextView tv_admin;
    @BindView(R.id.tv_change_player)
    public TextView tv_change_player;
    @BindView(R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.tv_live_refresh)
    public TextView tv_live_refresh;
    @BindView(R.id.tv_login_tip)
    public TextView tv_login_tip;
    @BindView(R.id.tv_participate)
    public TextView tv_participate;
    @BindView(R.id.tv_portrait_sarft)
    public TextView tv_portrait_sarft;
    /**
     * Starts at 0 by the Java default for int fields.
     */
    public int errorCount;

    public LiveDataBean liveData;
    public boolean isLiked = false;
    public int currentIndex = 0;
    public String currentStreamId;
    /**
     * List fields are created empty when the activity is constructed. Iterating them before any
     * data arrives therefore does nothing rather than throwing. They are public and non-final, so
     * other code can swap in a different list.
     */
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public List<LiveadvertisementBean> adList = new ArrayList<>();
    public int pageIndex = 1;
    public LiveBean liveBean;
    public boolean isAdShowing = false;


    public SportLiveDialogFragment sportLiveDialog;


    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();


    public boolean isBanned = false;
    public boolean isClearScreen = false;
    public int liveRoomType;
    public boolean isFullScreen = false;
    public int chatType;

    /**
     * Created with the activity, so it exists before any calendar callback arrives.
     */
    public CalendarHelper calendarHelper = new CalendarHelper();

    public SpeakAdapter speakAdapter;
    public LiveMenudapter liveMenuAdapter;
    public PortraitLiveCommentAdapter commentAdapter;
    public SmoothScrollLayoutManager layoutManager;

    public String liveLink;

    public boolean isFeedback = true;


    public boolean isPlayerBridge = true;


    public int currentTryTime;
    public int cachedRaffleStatus;
    /**
     * 10 * 1000 = 10000 milliseconds, i.e. 10 seconds.
     */
    public static final long DELAY_MILLIS = 10 * 1000;

    // View modes
    public static final int PRIMARY_VIEW_MODE = 1;
    /**
     * Mode values run from 1 to 4. An unset int field defaults to 0, which matches none of these
     * modes.
     */
    public static final int SECONDARY_VIEW_MODE = 2;
    public static final int ALT_VIEW_MODE = 3;
    public static final int EXTRA_VIEW_MODE = 4;

    public int selectedIndex;


    /**
     * Starts as an empty string rather than null, so string methods can be called on it before it
     * is set; cardTitle and changeBoardTitle start the same way.
     */
    public String layoutName = "";

    public List<LiveinteractionBean> interactionList = new ArrayList<>();
    public List<LiveinteractionBean> interactionList2 = new ArrayList<>();

    public int countdownSeconds;

    public boolean isRefreshing = false;

    public String boardOwnerName;
    public PopularityRankDialogFragment popularityRankDialog;
    public ContributeRankDialogFragment contributeRankDialog;

    public LiveStarBoardDialogFragment starBoardDialog;
    public LiveChangeBoardDialogFragment changeBoardDialog;

    /**
     * Unlike the other lists, paymentList has no initializer and is null until assigned.
     */
    public List<PaymentBean> paymentList;

    public ScreenprojectionDialogFragment screenProjectionDialog;
    public String cardTitle = "";
    public int pageSize = 10;
    public String changeBoardTitle = "";
    public String boardOwnerStreamId;
    public boolean isLoginChecked;
    public boolean isLotteryRunning = false;
    public int bannerIndex;
    public MyVipSingleDialogFragment vipSingleDialog;
    public MyVipDialogFragment vipDialog;
    public PortraitHdDialogFragment hdDialog;


    public LiveRaffleDialogFragmeng raffleDialog;

    public LiveGiftDialogFragment giftDialog;
    public LiveGiftTwoDialogFragment giftDialog2;
    public String giftGroupId;
    public String giftGroupId2;
    public String coverUrl;
    public boolean ipInfoLoaded;
    public boolean isFollowed;
    public String liveId;
    public String payCommentGroupId;
    public float giftBalance;
    public boolean isPaused = false;
    public String flowId;
    public LiveInfoBean.CardInfo cardInfo;

    public GestureDetector gestureDetector;
    public boolean isDestroyed;
    public boolean isLive;
    public int messageCount;
    public LivePanel livePanel;
    public LiveMessageRecyclerHelper messageRecyclerHelper;
    public SpeakmoreTypeAdapter speakMoreTypeAdapter;
    public int giftCount;
    public int onlineCount;
    public int likeCount;
    public boolean hasPaid;
    public boolean isTrying;
    public int retryCount;
    public BottomDialog bottomDialog;
    public InputDialog inputDialog;
    public LiveMessage lastMessage;
    public boolean isNoticeShown;
    public boolean isFirstLoad = true;
    public List<LiveMenuBean> menuList = new ArrayList<>();
    /**
     * currentStream and shareBean are created eagerly, so these references are non-null before any
     * data loads. Their own fields hold defaults until filled.
     */
    public LiveStudioStreamRelVoList currentStream = new LiveStudioStreamRelVoList();
    public LiveShareBean shareBean = new LiveShareBean();
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public List<LiveactivityCommentVoList> pendingCommentList = new ArrayList<>();
    public boolean isMuted = false;
    public boolean isAutoScroll = true;
    public boolean isPipMode = false;
    public boolean isBooked = false;
    public boolean isGiftShowing = false;
    public List<LiveStudioUserPenaltyDtoList> penaltyList = new ArrayList<>();
    public boolean isCommentLoading = false;
    public int commentPageIndex = 1;
    public boolean isLastPage = false;
    public long startTime = -1L;
    public List<SpeakMoreTypeBean> speakMoreTypeList = new ArrayList<>();
    public int interactionPageIndex = 1;
    public boolean isProjecting = false;
    public List<LiveDataBean> liveDataList = new ArrayList<>();

}
