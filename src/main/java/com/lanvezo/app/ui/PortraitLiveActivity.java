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
import java.util.ArrayList;
import java.util.List;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import com.lanvezo.app.BesApplication;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import app.util.DurationFormat;
import app.util.TimeUtils;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;
import android.text.TextUtils;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import app.player.popup.VipChatPopup;
import java.util.Iterator;
import android.graphics.Color;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.util.OpenwriteDialog;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.MainThreadHelper;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import app.player.TipDialog;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.util.Log;
import com.lanvezo.app.service.MyPortraitWsManager;
import player.callback.LiveStreamView;
import app.player.pip.PlayerCallback;
import app.util.DeviceInfoUtils;
import app.util.ActivityStack;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.ResultCallback;
import app.util.ToastUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.HashMap;
import java.util.Map;
import android.app.Activity;
import com.lanvezo.app.model.ChartTimeBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.ygbean.PaydetailBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import app.util.EventTracker;
import android.view.Display;
import android.view.WindowManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveIpBean;
import com.lanvezo.app.model.PurchaseBean;
import com.blankj.utilcode.util.GsonUtils;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.livebean.LivequalitysBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.CastBtnBean;
import com.lanvezo.app.model.PraiseBean;
import app.util.EmptyStateHelper;
import java.util.Collection;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import app.util.time.DurationFormatter;
import com.lanvezo.app.model.LiveTryBean;
import com.lanvezo.app.model.LotteryResultBean;
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.model.CommentSaveBan;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.util.MzDisplay;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.ResultData;
import app.util.ColoredTextBuilder;
import java.util.Collections;
import java.util.Comparator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lanvezo.app.model.LiveMessageBean;
import com.lanvezo.app.model.livebean.BoardStatusBean;
import com.squareup.otto.Subscribe;
import androidx.annotation.Nullable;
import com.lanvezo.app.model.StarBoardBean;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.lanvezo.app.view.ClearScreen.SlideDirection;
import app.dlna.DlnaControlCenter;
import butterknife.OnClick;
import com.lanvezo.app.adapter.GiftAdapter;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.lanvezo.app.model.LotteryBean;
import com.lanvezo.app.model.bean.SendGiftBean;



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
    public int countdownSeconds = 0;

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
    public LiveGiftTwoDialogFragment specialGiftDialog;
    public String giftGroupId;
    public String specialGiftGroupId;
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
    public boolean isLive = false;
    public int messageCount;
    public LiveMessageRecyclerHelper messageRecyclerHelper;
    public SpeakmoreTypeAdapter speakMoreTypeAdapter;
    public int giftCount;
    public int onlineCount;
    public int likeCount;
    public boolean hasPaid;
    public boolean isTrying;
    public int retryCount = 0;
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
    public static final int MAX_COUNT = 4;
    public boolean isLandscape;
    public boolean isLiveStarted;
    public int commentCount;
    public int commentIndex = 0;
    public LiveStudioStreamRelVoList streamInfo = new LiveStudioStreamRelVoList();
    public boolean hasStarted = false;
    public boolean isBoardShowing = false; // 控制看板显示状态
    public String announcementText = "";
    public boolean isInteractionEnabled = false; // 标识互动状态
    public Handler heartbeatHandler = new Handler();
    public boolean autoScroll; // 控制是否自动滚动
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener; // 是否被禁言
    public long banEndTime; // 禁言结束时间
    public Handler banHandler;
    public Runnable banRunnable;
    public Handler heartbeatHandler2;
    public Runnable heartbeatRunnable2;
    public boolean isPause;
    public boolean isLastItemVisible;
    // 顶部看板消息轮播（热度值 / 贡献值）
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Board rotation works in a loop. Case 1 or 2 shows the current item and queues case 4
            // five seconds later. Case 4 queues case 3 one second after that. Case 3 picks what
            // comes next and sends 1 or 2 at once. Each item therefore stays up for about 6s (5s +
            // 1s).
            switch (msg.what) {
                case 1:  // 热度值
                    try {
                        changeTopMessData(PortraitLiveActivity.this, true, false);
                        tv_board_popularity.setText(getCurrentTopInfo(PortraitLiveActivity.this).getMsg());
                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(4, 5 * 1000);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:  // 贡献值
                    try {
                        changeTopMessData(PortraitLiveActivity.this, false, false);
                        tv_board_contribute.setText(getCurrentTopInfo(PortraitLiveActivity.this).getMsg());
                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(4, 5 * 1000);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // An empty list makes get(0) throw. The catch below swallows it and no
                        // message is sent, so the rotation stops until something posts 1 or 2
                        // again.
                        LiveDataBean unfinishInfoBean = (LiveDataBean) getLiveInfoList(PortraitLiveActivity.this).get(0);
                        if (getCurrentTopInfo(PortraitLiveActivity.this).getType().equalsIgnoreCase(unfinishInfoBean.getType())) { // 如果类型相同
                            if (unfinishInfoBean.getTitleId().equalsIgnoreCase(getCurrentTopInfo(PortraitLiveActivity.this).getTitleId())) {
                                // The head is dropped only when it matches the current item by
                                // both type and titleId, ignoring case. Otherwise nothing is
                                // removed and the display is refreshed with the same current item.
                                getLiveInfoList(PortraitLiveActivity.this).remove(0);
                                // If removing the head empties the list, nothing is posted, which
                                // also ends the rotation.
                                if (!CollectionUtils.isEmpty(getLiveInfoList(PortraitLiveActivity.this))) {
                                    setCurrentTopInfo(PortraitLiveActivity.this,
                                            (LiveDataBean) getLiveInfoList(PortraitLiveActivity.this).get(0));
                                    // "contribute" selects case 2 and any other type selects case
                                    // 1. The type tested here is the one on the item just removed.
                                    if ("contribute".equalsIgnoreCase(unfinishInfoBean.getType())) {
                                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(2);
                                    } else {
                                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(1);
                                    }
                                }
                            } else {
                                if ("contribute".equalsIgnoreCase(unfinishInfoBean.getType())) {
                                    getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(2);
                                } else {
                                    getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(1);
                                }
                            }
                        } else {
                            if ("contribute".equalsIgnoreCase(unfinishInfoBean.getType())) {
                                getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(2);
                            } else {
                                getMessageHandler(PortraitLiveActivity.this).sendEmptyMessage(1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        changeTopMessData(PortraitLiveActivity.this, false, true);
                        getMessageHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(3, 1000L);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public Handler handler = new Handler();
    // 抽奖结果倒计时 Runnable
    public Runnable lotteryCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // This stops at zero or below. Removing callbacks also drops any copy of this
                // runnable still queued.
                if (getLotteryTime(PortraitLiveActivity.this) <= 0) {
                    ll_lottary_result.setVisibility(View.GONE);
                    getLotteryHandler(PortraitLiveActivity.this).removeCallbacks(this); // 停止倒计时
                } else {
                    decreaseLotteryTime(PortraitLiveActivity.this);
                    // The label shows the value after it was decreased, not before.
                    tv_lottary_time.setText(getLotteryTime(PortraitLiveActivity.this) + "s");
                    getLotteryHandler(PortraitLiveActivity.this)
                            .postDelayed(getLotteryRunnable(PortraitLiveActivity.this), 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    // 每200ms刷新一次，直到停止
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (PortraitLiveActivity.this.isRefreshing) {
                refreshState(PortraitLiveActivity.this);
                refreshView(PortraitLiveActivity.this);
                // The loop reposts only while isRefreshing holds, so clearing that flag ends the
                // 200ms loop on its next tick.
                PortraitLiveActivity.this.timerHandler.postDelayed(this, 200L);
            }
        }
    };
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: // 网络未恢复时显示错误页
                    // 1001 is sent 5s after a disconnect, so connectivity is checked again here.
                    // If the network came back, nothing is shown. An error page that is already
                    // visible is not set again.
                    if (!NetworkUtils.isConnected()) {
                        if (rl_live_error.getVisibility() == View.GONE) {
                            setErrorInfo(PortraitLiveActivity.this, true, false);
                        }
                    }
                    break;
                case 1002: // 清除直播背景
                    iv_live_show_bg.setVisibility(View.GONE);
                    break;
                case 1003: // 清晰度提示倒计时
                    increaseHdTime(PortraitLiveActivity.this);
                    if (getHdTime(PortraitLiveActivity.this) >= 10) {
                        setHdTime(PortraitLiveActivity.this, 0);
                        removeMessages(1003);
                        // The label goes back to "10s" and the counter to 0, so the next showing
                        // starts from a full ten seconds.
                        tv_time_hd.setText("10s");
                        rl_hd.setVisibility(View.GONE);
                        // The interaction icon comes back only while isLiving holds.
                        if (PortraitLiveActivity.this.isLiving)
                            iv_portrait_hudong.setVisibility(View.VISIBLE);
                    } else {
                        // The label reads 10 minus the counter, so a counter of 3 shows "7s". At
                        // 10 or more the tip closes instead.
                        tv_time_hd.setText((10 - getHdTime(PortraitLiveActivity.this)) + "s");
                        sendEmptyMessageDelayed(1003, 1000L);
                    }
                    break;
                case 1004:
                    // 每60s检查一次
                    if (getCommentCount(PortraitLiveActivity.this) > 0) {
                        accessSendPraiseCount(PortraitLiveActivity.this);
                    }
                    // This reposts every 60s whether or not likes are pending, so the loop runs until
                    // messages with what 1004 are removed.
                    sendEmptyMessageDelayed(1004, 60000L);
                    break;
                case 1005: // 隐藏牌照信息
                    ll_portrait_licence.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    // 网络状态监听器
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // 在网络连接成功时执行的操作
            if (mv != null) {
                // The URL is set again only when playback was not paused, so a paused player stays
                // paused after reconnecting.
                if (!isPlayerPaused(PortraitLiveActivity.this)) {
                    setPlayerUrl(PortraitLiveActivity.this);
                }
                setNetworkConnected(PortraitLiveActivity.this, true);
                if (NetworkUtils.isMobileData()) {
                    // This branch needs both the hint and the error page to be visible. If only
                    // the error page is visible, the branch below hides the hint first.
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE && rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                        resetErrorState(PortraitLiveActivity.this);
                        mv.triggerPlay();
                    } else {
                        if (rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                            rl_hint.setVisibility(View.GONE);
                            resetErrorState(PortraitLiveActivity.this);
                            mv.triggerPlay();
                        }
                    }
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    // && binds tighter than ||, so this reads as (hint visible) or (error page
                    // visible).
                    if (rl_hint != null && rl_hint.getVisibility() == View.VISIBLE || rl_live_error != null && rl_live_error.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        resetErrorState(PortraitLiveActivity.this);
                        mv.triggerPlay();
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            // This reacts one second after the callback and checks connectivity again. A
            // connection that returns within that second leaves the room connected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 网络断开时执行的操作
                    if (!NetworkUtils.isConnected())
                    {
                        showToast(PortraitLiveActivity.this, "直播间已断开");
                        setLiveConnected(PortraitLiveActivity.this, false);
                        // The heartbeat stops on disconnect. Message 1001, five seconds later,
                        // shows the error page if the device is still offline.
                        PortraitLiveActivity.this.heartbeatHandler
                                .removeCallbacks(getHeartbeatRunnable(PortraitLiveActivity.this));
                        setNetworkConnected(PortraitLiveActivity.this, false);
                        getUiHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(1001, 5000); // 5秒后检查网络
                    }
                }
            }, 1000);
        }
    };

    // 手机插入和拔出耳机的广播接收器
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing state extra yields -1, which matches neither connected nor
                // disconnected, so the event is ignored. Events without a device are ignored as
                // well.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    // 蓝牙耳机已连接
                    if (device != null) {
                        onHeadsetConnected(PortraitLiveActivity.this);
                    }
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    // 蓝牙耳机已断开连接
                    if (device != null) {
                        onHeadsetDisconnected(PortraitLiveActivity.this);
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // For wired headsets only state 0 (unplugged) and 1 (plugged) act. Intents without
                // a "state" extra, or with another value, do nothing.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {
                        // 有线耳机已拔出
                        onHeadsetDisconnected(PortraitLiveActivity.this);
                    } else if (state == 1) {
                        // 有线耳机已插入
                        onHeadsetConnected(PortraitLiveActivity.this);
                    }
                }
            }
        }
    };
    public Handler backgroundHandler = new Handler();
    public Runnable backgroundPlayRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // This polls every 50ms while the activity is paused, to catch the moment the app
                // leaves the foreground.
                if (isActivityPaused(PortraitLiveActivity.this)) {
                    if (com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                        // 仍停留在当前页面时继续轮询
                        if (ActivityStack.getTopActivity() instanceof PortraitLiveActivity) {
                            // While the app is in the foreground and this activity is still on
                            // top, polling continues. Another activity on top ends the poll.
                            PortraitLiveActivity.this.backgroundHandler.postDelayed(this, 50);
                        } else {
                            PortraitLiveActivity.this.backgroundHandler.removeCallbacks(this);
                        }
                    } else if (!Boolean.valueOf(PreferenceUtils.getInstance().getString("background_play"))
                            && BesApplication.getInstance().isSmallWindowPlay()
                            && Settings.canDrawOverlays(PortraitLiveActivity.this)
                            && ActivityStack.getTopActivity() instanceof PortraitLiveActivity) {
                        // Reaching here takes four conditions: the "background_play" preference is
                        // not "true" (Boolean.valueOf gives false for null or any other text),
                        // small-window play is on, overlay permission is granted, and this
                        // activity is on top. During a live trial it returns without reposting, so
                        // polling ends and no picture-in-picture starts.
                        if (mv.isShowLiveTry()) {
                            return;
                        }
                        startPictureInPicture();
                        PortraitLiveActivity.this.backgroundHandler.removeCallbacks(this);
                    } else {
                        PortraitLiveActivity.this.backgroundHandler.removeCallbacks(this);
                    }
                } else {
                    // The activity is no longer paused, so polling stops.
                    PortraitLiveActivity.this.backgroundHandler.removeCallbacks(this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public boolean isFirstShow = true;
    public Handler delayHandler = new Handler();
    // 试看倒计时
    public Runnable tryTimeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                increaseTryTime(PortraitLiveActivity.this);
                // Remaining time is total minus elapsed. It is written to the label before the end
                // check below.
                String remainingTime = DurationFormat.formatDurationInt(getTotalTryTime(PortraitLiveActivity.this)
                        - PortraitLiveActivity.this.currentTryTime);
                live_portrait_tv_try_time.setText(remainingTime);

                // The comparison is strictly greater. With a total of 60, the tick that reaches 60
                // shows zero remaining and the tick that reaches 61 ends the trial.
                if (PortraitLiveActivity.this.currentTryTime > getTotalTryTime(PortraitLiveActivity.this)) {
                    live_portrait_try_card_view.setVisibility(View.GONE);
                    onLiveTryEnd(PortraitLiveActivity.this);
                    rl_live_error.setVisibility(View.GONE);
                    iv_live_show_bg.setVisibility(View.GONE);
                    setLiveTry(PortraitLiveActivity.this, false);

                    // 如果有卡券或付费套餐信息，显示相关信息
                    if (!CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getCardVoList())) {
                        // Only the first card is used, both as the current card and, through its
                        // title, for unSubscribe.
                        setCurrentCardInfo(PortraitLiveActivity.this,
                                (LiveInfoBean.CardInfo) getStreamInfo(PortraitLiveActivity.this).getCardVoList().get(0));
                        unSubscribe(PortraitLiveActivity.this,
                                ((LiveInfoBean.CardInfo) getStreamInfo(PortraitLiveActivity.this).getCardVoList().get(0)).title);
                    }
                    // Payment packages are replaced only when the stream lists some.
                    if (!CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getPaymentPackageVoList())) {
                        setPaymentPackages(PortraitLiveActivity.this,
                                getStreamInfo(PortraitLiveActivity.this).getPaymentPackageVoList());
                    }

                    rl_right_vip.setUpLivePaymentPackage(getStreamInfo(PortraitLiveActivity.this).getCardVoList(),
                            getPaymentPackages(PortraitLiveActivity.this));

                    // The right-hand tip stays visible if cards or packages exist. It is hidden
                    // only when both are empty.
                    if (CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getCardVoList())
                            && CollectionUtils.isEmpty(getPaymentPackages(PortraitLiveActivity.this))) {
                        rl_right_vip.setVisibility(View.GONE);
                    } else {
                        rl_right_vip.setVisibility(View.VISIBLE);
                    }

                    // Ending the trial stops this runnable. The player and the bottom view then
                    // leave trial mode.
                    getDelayHandler(PortraitLiveActivity.this).removeCallbacks(this);
                    mv.setShowLiveTry(false);
                    livePortraitBottomView.setShowLiveTry(false);
                } else {
                    getDelayHandler(PortraitLiveActivity.this).postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    public boolean canShowRightTip = true;
    public int hdCountdown = 0;
    public int secondsToStart = 0;
    public boolean canConnectSocket = true;
    public Handler uiHandler2 = new Handler();
    // 每秒执行一次的倒计时
    public Runnable scheduleRunnable = new Runnable() {
        @Override
        public void run() {
            PortraitLiveActivity activity = PortraitLiveActivity.this;
            // countdownSeconds counts up on every tick, whichever branch runs.
            activity.countdownSeconds++;
            if (getHour(activity) > 0) {
                decreaseHour(PortraitLiveActivity.this);
                int hour = getHour(PortraitLiveActivity.this);
                TimeUtils.showCountdown(hour, tv_h, tv_d, tv_s);
            } else if (getHour(PortraitLiveActivity.this) == 0) {
                decreaseHour(PortraitLiveActivity.this);
                if (!isLotting(PortraitLiveActivity.this)) {
                    setLotting(PortraitLiveActivity.this, false);
                    clearBannedText(PortraitLiveActivity.this);
                } else {
                    // The lottery result is requested only when the first stream relation has type
                    // "1". Otherwise nothing is requested on this tick.
                    if (!CollectionUtils.isEmpty(getStreamRelList(PortraitLiveActivity.this))
                            && "1".equals(((LiveStudioStreamRelVoList) getStreamRelList(PortraitLiveActivity.this).get(0)).getType())) {
                        // The minute and seconds counters and interaction are reset before the
                        // result request goes out.
                        setMinute(PortraitLiveActivity.this, 0);
                        countdownSeconds = 0;
                        PortraitLiveActivity.this.timerHandler
                                .removeCallbacks(getScheduleRunnable(PortraitLiveActivity.this));
                        setInteraction(PortraitLiveActivity.this, false);
                        lotteryResultRequest(PortraitLiveActivity.this);
                    }
                }
            }
            PortraitLiveActivity.this.timerHandler
                    .postDelayed(getScheduleRunnable(PortraitLiveActivity.this), 1000);
        }
    };
    public int commentChangeCount = 0;
    public Handler heartbeatHandler3 = new Handler();
    /**
     * Request codes 1 to 4 (requestCode, storageRequestCode, THIRD and FOURTH) are distinct so
     * that result callbacks can tell the requests apart.
     */
    public static final int FOURTH_REQUEST_CODE = 4;
    public static final int THIRD_REQUEST_CODE = 3;
    public boolean isPlaying = false;
    public ShoppingDialogFragment shoppingDialogFragment;
    public VipChatPopup chatPopup;
    public LiveGiftTwoDialogFragment mLiveGiftPendantDialogFragment;
    public LiveRaffleDialogFragmeng raffleDialogFragment;
    public PortraitHdDialogFragment hdDialogFragment;
    public int raffleCountdown;
    public MyVipSingleDialogFragment vipDialogFragment;
    public boolean hasLoaded = false;
    public String liveName;
    public LiveStudioStreamRelVoList streamRel = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> advertisementList = new ArrayList<>();
    public int playbackState = 1;
    /**
     * Handlers built with the no-argument constructor bind to the looper of the constructing
     * thread. For an activity that is the main thread, so every runnable here runs on it and the
     * counters need no locking.
     */
    public Handler mainHandler = new Handler();
    public boolean isLoading = false;
    public Handler commentHandler = new Handler();
    // Moves queued comments into the shown list one at a time, every 300 ms.
    public Runnable commentRunnable = new Runnable() {
        @Override
        public void run() {
            PortraitLiveActivity activity = PortraitLiveActivity.this;
            if (activity.commentIndex < PortraitLiveActivity.getSocketCommentList(activity).size()) {
                try {
                    if (!CollectionUtils.isEmpty(PortraitLiveActivity.this.commentList2)) {
                        // This loop appends a queued comment only when no shown comment has the
                        // same id, compared ignoring case. The append happens when i reaches the
                        // last index. The appended element then matches, so the loop stops after
                        // one append. If commentList2 is empty, nothing is appended for this index,
                        // but the index still advances.
                        for (int i = 0; i < PortraitLiveActivity.this.commentList2.size()
                                && !((LiveactivityCommentVoList) PortraitLiveActivity.this.commentList2
                                .get(i)).getId()
                                .equalsIgnoreCase(((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                .get(PortraitLiveActivity.this.commentIndex)).getId()); i++) {
                            // Comments with msgType 12 are never appended on this path, even when
                            // their id is new.
                            if (i == PortraitLiveActivity.this.commentList2.size() - 1
                                    && ((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                    .get(PortraitLiveActivity.this.commentIndex)).getMsgType() != 12) {
                                PortraitLiveActivity.this.commentList2
                                        .add(PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                        .get(PortraitLiveActivity.this.commentIndex));
                                // A type 28 comment is stored in commentList2 but reaches
                                // addLiveComment only while getLastPlayedPosition is above zero.
                                if (((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                        .get(PortraitLiveActivity.this.commentIndex)).getType() != 28
                                        || PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this) > 0) {
                                    PortraitLiveActivity.this.addLiveComment((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                            .get(PortraitLiveActivity.this.commentIndex));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // This fallback appends and shows the current queued comment without the
                    // duplicate-id check. Here only the append honours msgType 12, while
                    // addLiveComment still gets such a comment unless the type 28 rule blocks it.
                    e.printStackTrace();
                    if (((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                            .get(PortraitLiveActivity.this.commentIndex)).getMsgType() != 12) {
                        PortraitLiveActivity.this.commentList2
                                .add(PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                                .get(PortraitLiveActivity.this.commentIndex));
                    }
                    if (((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(PortraitLiveActivity.this)
                            .get(PortraitLiveActivity.this.commentIndex)).getType() != 28
                            || PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this) > 0) {
                        PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                        activity1.addLiveComment((LiveactivityCommentVoList) PortraitLiveActivity.getSocketCommentList(activity1)
                                .get(PortraitLiveActivity.this.commentIndex));
                    }
                }
                PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                // The index moves forward by exactly one per tick, whether the comment was shown,
                // skipped or caught, so each queued comment is looked at once.
                if (activity1.commentIndex <= PortraitLiveActivity.getSocketCommentList(activity1).size() - 1) {
                    PortraitLiveActivity.this.commentIndex++;
                }
            }
            // This reposts even when the queue is drained, so the runnable keeps polling every 300
            // ms for new socket comments until its callbacks are removed.
            PortraitLiveActivity.getRefreshHandler(PortraitLiveActivity.this)
                    .postDelayed(getCommentRunnable(PortraitLiveActivity.this), 300L);
        }
    };
    public long chatRemainingSeconds = 0L;
    public Handler tipHandler = new Handler();
    public Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            PortraitLiveActivity activity = PortraitLiveActivity.this;
            // Unlike the ban and notice timers, this checks before decrementing. A start value of
            // 2 runs 2, 1, 0, -1, and the tip is hidden on the fourth run, about three seconds
            // after the first.
            long remaining = activity.chatRemainingSeconds;
            if (remaining < 0L) {
                PortraitLiveActivity.updateShowState(activity, false);
            } else {
                activity.chatRemainingSeconds = remaining - 1L;
                PortraitLiveActivity.getDelayHandler(activity).postDelayed(PortraitLiveActivity.getHideTask(PortraitLiveActivity.this), 1000L);
            }
        }
    };
    public Handler raffleHandler = new Handler();
    public Runnable raffleRunnable = new Runnable() {
        @Override
        public void run() {
            // The raffle countdown only moves while getLastPlayedPosition is above zero. The
            // dialog is updated only when it exists and is showing.
            if (PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this) > 0) {
                PortraitLiveActivity.decrementRaffleCountdown(PortraitLiveActivity.this);
                if (PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this) != null
                        && PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this).getDialog() != null
                        && PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this).getDialog().isShowing()) {
                    PortraitLiveActivity.getRaffleDialogFragment(PortraitLiveActivity.this)
                            .updateCountdown(PortraitLiveActivity.getLastPlayedPosition(PortraitLiveActivity.this));
                }
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                activity.updateRaffleCountdown(PortraitLiveActivity.getLastPlayedPosition(activity));
            }
            // This reposts every second whether or not the countdown moved, so the timer lives
            // until its callbacks are removed.
            PortraitLiveActivity.getPlayHandler(PortraitLiveActivity.this)
                    .postDelayed(PortraitLiveActivity.getDelayedRunnable(PortraitLiveActivity.this), 1000L);
        }
    };
    public long startTimeMillis = 0L;
    public long endTimeMillis = 0L;
    public boolean isSubscribed = false;
    public List<Long> timeList = new ArrayList<>();
    public final String[] calendarPermissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public final int requestCode;
    public final String[] storagePermissions;
    public final int storageRequestCode;
    public boolean isOnPause;
    public boolean isFirstComment;
    public Handler pollHandler;
    public Runnable pollRunnable;
    public boolean isLiveNoticeShowing;
    public long noticeCountdown;
    public Handler noticeHandler;
    public Runnable noticeRunnable;
    public long autoCountdown;
    public boolean shouldRefreshPlayer;
    public Runnable delayRunnable;
    public boolean isLwOpen;
    public boolean isLwMoreOpen;
    public Handler announcementHandler;
    public Runnable hideAnnouncementRunnable;
    public Runnable interactionRunnable;
    public List<LiveinteractionBean> liveInteractionBeanList;

    public PortraitLiveActivity() {
        requestCode = 1;
        storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        storageRequestCode = 2;
        isOnPause = false;
        commentList = new ArrayList<>();
        isFirstComment = true;
        pollHandler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity.sendActivityMessage(PortraitLiveActivity.this, "0");
                // This sends "0" every ten seconds and reposts itself with no end condition. Only
                // removing the callbacks stops it.
                PortraitLiveActivity.this.pollHandler.postDelayed(this, 10000L);
            }
        };
        keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // When the keyboard closes, the chat popup is dismissed before the input bar is
                // hidden. When it opens, the bar is shown first so adjustChatLayout works on a
                // visible layout.
                if (!KeyboardUtils.isSoftInputVisible(PortraitLiveActivity.this)) {
                    if (PortraitLiveActivity.getChatPresenter(PortraitLiveActivity.this) != null
                            && PortraitLiveActivity.getChatPresenter(PortraitLiveActivity.this).isShowing()) {
                        PortraitLiveActivity.getChatPresenter(PortraitLiveActivity.this).dismiss();
                    }
                    PortraitLiveActivity.this.rl.setVisibility(View.GONE);
                } else {
                    PortraitLiveActivity.this.rl.setVisibility(View.VISIBLE);
                    PortraitLiveActivity.this.adjustChatLayout();
                }
            }
        };
        isLiveNoticeShowing = false;
        noticeCountdown = 0L;
        noticeHandler = new Handler();
        noticeRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                // The decrement happens before the check. A countdown of 2 gives runs at 1 and 0,
                // and the third run ends the notice, about two seconds after the first run.
                if ((activity.noticeCountdown -= 1L) < 0L) {
                    activity.noticeHandler
                            .removeCallbacks(activity.noticeRunnable);
                    PortraitLiveActivity.setPlayingFlag(PortraitLiveActivity.this, false);
                    ExoVideoPlayControl mv = PortraitLiveActivity.this.mv;
                    if (mv != null) {
                        mv.setShowLiveNotice(false);
                    }
                } else {
                    activity.noticeHandler
                            .postDelayed(activity.noticeRunnable, 1000L);
                }
            }
        };
        isBanned = false;
        banHandler = new Handler();
        banRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                // Same pre-decrement pattern as the notice countdown. From 60 the label shows 59
                // down to 0, each for one second, and the next tick hides the ban bar.
                long remaining = activity.banEndTime - 1L;
                activity.banEndTime = remaining;
                if (remaining < 0L) {
                    PortraitLiveActivity.setInteractionReady(activity, false);
                    PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                    activity1.banHandler.removeCallbacks(activity1.banRunnable);
                    PortraitLiveActivity.this.rl_ban.setVisibility(View.GONE);
                } else {
                    TextView tv_bantime = activity.tv_bantime;
                    // Bound views can be null outside the ButterKnife binding, so a late tick
                    // skips the label but keeps counting.
                    if (tv_bantime != null) {
                        tv_bantime.setText(DurationFormat.formatDuration(remaining));
                    }
                    PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                    activity1.banHandler.postDelayed(activity1.banRunnable, 1000L);
                }
            }
        };
        autoCountdown = 3L;
        shouldRefreshPlayer = true;
        delayHandler = new Handler();
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                // The refresh fires only when the decremented value equals exactly 0.
                // autoCountdown must therefore be at least 1 before the first run, or the
                // countdown passes zero and keeps reposting. From 3 the runs see 2, 1, 0, so the
                // refresh comes about two seconds after the first run.
                if ((activity.autoCountdown -= 1L) == 0L) {
                    activity.delayHandler.removeCallbacks(activity.delayRunnable);
                    PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                    // shouldRefreshPlayer picks between rebuilding the player and only refreshing
                    // the live UI.
                    if (activity1.shouldRefreshPlayer) {
                        PortraitLiveActivity.refreshLivePlayer(activity1);
                    } else {
                        PortraitLiveActivity.refreshLiveUi(activity1);
                    }
                } else {
                    activity.delayHandler.postDelayed(activity.delayRunnable, 1000L);
                }
            }
        };
        isLwOpen = false;
        isLwMoreOpen = false;
        announcementHandler = new Handler();
        hideAnnouncementRunnable = new Runnable() {
            @Override
            public void run() {
                PortraitLiveActivity.this.rl_portrait_announcement.setVisibility(View.GONE);
            }
        };
        // Counts down the pending interactions every second and refreshes their views.
        interactionRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    System.currentTimeMillis();
                    // With no pending interactions, the else branch hides the interaction panels
                    // and resets the player state instead of counting down.
                    if (!CollectionUtils.isEmpty(PortraitLiveActivity.this.pendingInteractions)) {
                        Iterator iterator = PortraitLiveActivity.this.pendingInteractions.iterator();
                        String selectedId = "";
                        String removedId = "";
                        while (iterator.hasNext()) {
                            LiveinteractionBean bean = (LiveinteractionBean) iterator.next();
                            // showtime is in milliseconds and loses 1000 per tick. For example,
                            // 2500 becomes 1500, then 500, and the item is removed on the third
                            // tick. A value of 1000 or less expires on the first tick.
                            long showtime = bean.getShowtime() - 1000L;
                            if (showtime <= 0L) {
                                if (bean.isSelect()) {
                                    PortraitLiveActivity.this.lin_lwbmore.setVisibility(View.GONE);
                                }
                                // Removing through the iterator is required while iterating. A
                                // list remove here would throw ConcurrentModificationException on
                                // the next call to next().
                                iterator.remove();
                                // If the expired item was the small-selected one, its id is
                                // remembered and the small panel is closed, so it is not picked
                                // again below.
                                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this))) {
                                    for (int i = 0; i < PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).size(); i++) {
                                        if (((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                                .get(i)).isSmallSelect()
                                                && ((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                                .get(i)).getId().equals(bean.getId())) {
                                            removedId = ((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                                    .get(i)).getId();
                                            PortraitLiveActivity.this.setLwVisible(false);
                                            break;
                                        }
                                    }
                                }
                                continue;
                            }
                            bean.setShowtime(showtime);
                        }
                        for (int i = 0; i < PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).size(); i++) {
                            if (((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).get(i))
                                    .isSmallSelect()
                                    && !((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                    .get(i)).getId().equals(removedId)) {
                                selectedId = ((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).get(i))
                                        .getId();
                                break;
                            }
                        }
                        // The shown list is rebuilt from the pending list each tick. It holds the
                        // same bean objects, so flags like isSmallSelect carry over.
                        PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).clear();
                        for (int i = 0; i < PortraitLiveActivity.this.pendingInteractions.size(); i++) {
                            selectedId.equals(((LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions.get(i))
                                    .getId());
                            PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                    .add(PortraitLiveActivity.this.pendingInteractions.get(i));
                        }
                        PortraitLiveActivity.getSpeakAdapter(PortraitLiveActivity.this)
                                .setNewData(PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this));
                        PortraitLiveActivity.resumeLive(PortraitLiveActivity.this);
                        // The "more" icon appears only when more than three interactions are
                        // pending. Exactly three keeps it hidden.
                        if (PortraitLiveActivity.this.pendingInteractions.size() > 3) {
                            PortraitLiveActivity.this.iv_lwmore.setVisibility(View.VISIBLE);
                        } else {
                            PortraitLiveActivity.this.iv_lwmore.setVisibility(View.GONE);
                        }
                        // An open panel is refreshed with the first small-selected item. The
                        // rl_lwmore block below does the same with the first isSelect item.
                        if (PortraitLiveActivity.this.rl_lw.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).size(); i++) {
                                if (((LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this).get(i))
                                        .isSmallSelect()) {
                                    PortraitLiveActivity.showInteraction(PortraitLiveActivity.this,
                                            (LiveinteractionBean) PortraitLiveActivity.getInteractionList(PortraitLiveActivity.this)
                                            .get(i), true, false);
                                    break;
                                }
                            }
                        }
                        if (PortraitLiveActivity.this.rl_lwmore.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < PortraitLiveActivity.this.pendingInteractions.size(); i++) {
                                if (((LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions.get(i))
                                        .isSelect()) {
                                    PortraitLiveActivity.showInteraction(PortraitLiveActivity.this,
                                            (LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions
                                            .get(i), false, false);
                                    break;
                                }
                            }
                        }
                    } else {
                        PortraitLiveActivity.this.setInteractionVisible(false);
                        PortraitLiveActivity.this.rl_lw.setVisibility(View.GONE);
                        PortraitLiveActivity.this.rl_lwmore.setVisibility(View.GONE);
                        PortraitLiveActivity.this.top_margin.setVisibility(View.GONE);
                    }
                    // The next tick is posted only inside the try. An exception anywhere above
                    // skips this line and stops the one-second cycle.
                    PortraitLiveActivity.this.uiHandler2
                            .postDelayed(PortraitLiveActivity.getGiftRunnable(PortraitLiveActivity.this), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        liveInteractionBeanList = new ArrayList<>();
    }

    /**
     * This returns the argument so the assignment can be used inside an expression.
     */
    public static boolean setLiveNoticeShowing(PortraitLiveActivity activity, boolean showing) {
        activity.isLiveNoticeShowing = showing;
        return showing;
    }

    public static void accessDismissContributeDialog(PortraitLiveActivity activity) {
        activity.dismissContributeDialog();
    }

    public static int getPlaybackState(PortraitLiveActivity activity) {
        return activity.playbackState;
    }

    /**
     * This is a post-decrement. The returned value is the count before the decrement.
     */
    public static int decrementRaffleCountdown(PortraitLiveActivity activity) {
        return activity.raffleCountdown--;
    }

    // Pauses playback, then opens the VIP dialog once the user is logged in.
    private void openVipWithLogin(String reason) {
        // Playback is paused first, even when the reason is empty and no dialog follows.
        if (isPlaying) {
            ExoVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.pausePlayback();
            }
        }
        // The VIP dialog opens only for a non-empty reason when showLoginIfNeeded returns false.
        // Otherwise the listener below decides what happens after the login dialog.
        if (!TextUtils.isEmpty(reason) && !showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
                // While the right-hand VIP tip is visible, playback stays paused after the login
                // dialog closes.
                if (PortraitLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getQualityList(PortraitLiveActivity.this))) {
                    PortraitLiveActivity activity = PortraitLiveActivity.this;
                    if (activity.mv != null) {
                        activity.rl_live_error.setVisibility(View.GONE);
                        // In the isForeground case the timers are reset before the streams
                        // restart. Otherwise the paused stream simply resumes.
                        if (PortraitLiveActivity.isForeground(PortraitLiveActivity.this)) {
                            PortraitLiveActivity.resetPlayerTimers(PortraitLiveActivity.this);
                            PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                            activity1.mv.playStreams(PortraitLiveActivity.getQualityList(activity1), true, false, false);
                        } else {
                            PortraitLiveActivity.this.mv.resumePlayback();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                // The tip's show state is switched on only when the tip is currently visible.
                if (PortraitLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                }
                PortraitLiveActivity.setLoginSucceeded(PortraitLiveActivity.this, true);
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
            }
        })) {
            showVipDialog(reason);
        }
    }

    public static MyVipSingleDialogFragment getVipDialogFragment(PortraitLiveActivity activity) {
        return activity.vipDialogFragment;
    }

    public static Runnable getPollRunnable(PortraitLiveActivity activity) {
        return activity.pollRunnable;
    }

    public static int setPlaybackState(PortraitLiveActivity activity, int state) {
        activity.playbackState = state;
        return state;
    }

    public static LiveRaffleDialogFragmeng getRaffleDialogFragment(PortraitLiveActivity activity) {
        return activity.raffleDialog;
    }

    private void hideRelieveBan() {
        rl_relieveban.setVisibility(View.GONE);
    }
    public int liveType;
    public PortraitLiveCommentAdapter adapter2;
    public TipDialog tipDialog;
    public int currentMode;
    public String shareUrl;
    public String roomStatus;
    public LiveMessageRecyclerHelper helper;
    public String lastFlowId;
    public boolean liveIsEnd;
    public boolean isTipShowing = false;
    public LiveStudioStreamRelVoList streamBean = new LiveStudioStreamRelVoList();
    public List<LiveactivityCommentVoList> historyCommentList = new ArrayList<>();
    public CalendarHelper gestureHelper = new CalendarHelper();
    public boolean isAutoPlay = true;
    public long subscribeCount = -1L;
    public String streamUrl = "";
    public long elapsedSeconds = 0L;
    public Handler updateHandler;
    public Runnable hideRunnable;

    private void updateViewerCounts(final LivescoketBean message) {
        // Views are changed here, so the whole update is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 观看人数
                if (PortraitLiveActivity.this.subscribeCount < 0L
                        && !TextUtils.isEmpty(message.getData().getSubscribeCount())) {
                    PortraitLiveActivity.this.subscribeCount = Long.valueOf(message.getData().getSubscribeCount());
                    tv_people.setText(AppUtils.formatCountW(message.getData().getSubscribeCount()));
                }

                //热度值
                if (!TextUtils.isEmpty(message.getData().getHotCount()) && Float.valueOf(message.getData().getHotCount()) > 0.0F
                        && !PortraitLiveActivity.this.isMuted) {
                    // Even with a valid heat value, the view is visible only in the foreground and
                    // when the live status type is 1.
                    if (PortraitLiveActivity.isForeground(PortraitLiveActivity.this)) {
                        tv_toppeople.setVisibility(PortraitLiveActivity.getLiveStatusType(PortraitLiveActivity.this) == 1 ? View.VISIBLE : View.GONE);
                    } else {
                        tv_toppeople.setVisibility(View.GONE);
                    }
                    // The text is updated even while the view is hidden, so it is current when the
                    // view becomes visible again.
                    tv_toppeople.setText(AppUtils.formatCountWanYi(message.getData().getHotCount()));
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                }
                // isFirstComment is a one-shot flag. The next message after it is set syncs the
                // reservation button and state, then the flag is cleared.
                if (isFirstComment) {
                    PortraitLiveActivity.refreshParticipateButton(PortraitLiveActivity.this, message.getData().isParticipate());
                    setParticipate(PortraitLiveActivity.this, message.getData().isParticipate());
                    isFirstComment = false;
                }
            }
        });
    }

    private void dismissTipDialog() {
        // The flag is cleared before dismissing, so it is reset even if dismiss throws.
        isTipShowing = false;
        try {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The setter returns the value it stored, so it can be used inline as an expression.
     */
    public static boolean setPaused(PortraitLiveActivity activity, boolean paused) {
        activity.isPaused = paused;
        return paused;
    }

    public static Handler getUpdateHandler(PortraitLiveActivity activity) {
        return activity.updateHandler;
    }

    public static void callApplyStreamInfo(PortraitLiveActivity activity, LiveStudioStreamRelVoList list) {
        activity.applyStreamInfo(list);
    }

    public static void callResumeComments(PortraitLiveActivity activity) {
        activity.refreshComments();
    }

    private void initCommentList() {
        layoutManager = new SmoothScrollLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_comment.setLayoutManager(layoutManager);
        messageRecyclerHelper = helper = new LiveMessageRecyclerHelper(this);
        // The adapter is built on the list from helper.getMessageList(), so helper must be created before the
        // adapter.
        commentAdapter = new PortraitLiveCommentAdapter(this, helper.getMessageList(), new PortraitLiveCommentAdapter.AttachListener() {
            @Override
            public void onAttached(int pos) {
                PortraitLiveActivity.getMessageHelper(PortraitLiveActivity.this).onItemAttached(pos);
            }
        });
        rv_comment.setAdapter(commentAdapter);
        // The helper is given the RecyclerView and tv_new_msg only after the layout manager and
        // adapter are attached.
        helper.setScrollInterval(200L);
        helper.attachRecyclerView(rv_comment);
        ((SimpleItemAnimator) rv_comment.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_comment.getItemAnimator().setChangeDuration(0L);
        helper.setNewMessageView(tv_new_msg);
    }

    private void updateParticipateButton(boolean isReserved) {
        if (isReserved) {
            tv_participate.setBackgroundResource(com.lanvezo.app.R.drawable.shap_danmu_whitebg);
            tv_participate.setText("已预约");
            tv_participate.setTextColor(Color.parseColor("#F72633"));
        } else {
            tv_participate.setBackgroundResource(com.lanvezo.app.R.drawable.shap_danmu_bg);
            tv_participate.setText("立即预约");
            tv_participate.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void startPayment(int payType, boolean isExchange) {
        // When the login dialog is shown, this call stops. Payment does not continue on success;
        // the user has to start it again.
        if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                }
                PortraitLiveActivity.setLoggedIn(PortraitLiveActivity.this, true);
                PortraitLiveActivity.setFullscreenLocked(PortraitLiveActivity.this, false);
            }
        })) {
            return;
        }
        // remember the payment option that matches the type and point mode
        if (!CollectionUtils.isEmpty(paymentList)) {
            for (PaymentBean item : paymentList) {
                if (item.getPaymentType() == payType && item.getIsPoint() == (isExchange ? 1 : 0)) {
                    CastManager.getInstance().setPayment(item);
                    break;
                }
            }
        }
        // Type 4 opens a payment list first. The card check and the pay call run only after that
        // list finishes.
        if (payType == 4) {
            bottomDialog.showPaymentListDialog(this, CastManager.getInstance().getPayment().getId(), BottomDialog.LIVE_TYPE, new BottomDialog.FinishListener() {
                @Override
                public void onFinish() {
                    // When getUserCardRel is 0 and getPayExtra is 1 in portrait, a confirm dialog
                    // ("本片需开通<card>后兑换/后购买") is shown instead of paying. Confirming calls
                    // showStatusMessage with the card id. In landscape this check is skipped and
                    // payment goes ahead.
                    if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1
                            && !PortraitLiveActivity.this.isLandscape) {
                        PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this).showConfirmDialog(PortraitLiveActivity.this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isExchange ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener2() {
                            @Override
                            public void onConfirm() {
                                PortraitLiveActivity.showStatusMessage(PortraitLiveActivity.this, CastManager.getInstance().getPayment().getCardId());
                            }
                        });
                        return;
                    }
                    if (isExchange) {
                        PortraitLiveActivity.handleTimeTick(PortraitLiveActivity.this, payType);
                    } else {
                        PortraitLiveActivity.handlePaymentType(PortraitLiveActivity.this, payType);
                    }
                }
            });
        } else {
            // This is the same card check as in the type 4 branch, run straight away because no
            // list dialog comes first.
            if (CastManager.getInstance().getPayment().getUserCardRel() == 0 && CastManager.getInstance().getPayment().getPayExtra() == 1 && !isLandscape) {
                bottomDialog.showConfirmDialog(this, "本片需开通" + CastManager.getInstance().getPayment().getCardName() + (isExchange ? "后兑换" : "后购买"), new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm() {
                        PortraitLiveActivity.showStatusMessage(PortraitLiveActivity.this, CastManager.getInstance().getPayment().getCardId());
                    }
                });
                return;
            }
            // Exchange pays with points, and purchase pays by type. The type 4 path reaches these
            // through different static helpers.
            if (isExchange) {
                payWithPointType(payType);
            } else {
                payByType(payType);
            }
        }
    }

    public static Handler getNoticeHandler(PortraitLiveActivity activity) {
        return activity.noticeHandler;
    }

    public static boolean setAutoPlay(PortraitLiveActivity activity, boolean autoPlay) {
        activity.isAutoPlay = autoPlay;
        return autoPlay;
    }

    public static void callSetListenState(PortraitLiveActivity activity, boolean listen) {
        activity.setListenState(listen);
    }

    public static void callSendGift(PortraitLiveActivity activity, GiftBean bean) {
        activity.sendGift(bean);
    }

    private void initPlayerControl() {
        mv.setLivePortraitBottomView(livePortraitBottomView);
        mv.setSmallScreen(true);
        mv.playScreenType = "竖屏";
        mv.setMode(107);
        // The player type is 1001 when AppConfig.isModeOne() is true, and 1002 otherwise.
        mv.setType(AppConfig.isModeOne() ? 1001 : 1002);
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);

        mv.setVideoTokenChecking(new BestvBaseVideoPlayControl.VideoTokenChecking() {
            @Override
            public void checkToken() {
                try {
                    // While a floating player is attached, the float is closed and nothing is
                    // reloaded. lastFlowId is not updated on this path.
                    if (PlayerManager.getInstance().isAttached()) {
                        PlayerManager.getInstance().closeFloat();
                    } else {
                        // The live stream is reloaded when no flow has been seen yet or the flow
                        // id changed (ignoring case). For the same flow, only the live state is
                        // refreshed, and only while the error layout is hidden.
                        if (TextUtils.isEmpty(lastFlowId)) {
                            PortraitLiveActivity.reloadLive(PortraitLiveActivity.this);
                        } else {
                            if (!lastFlowId.equalsIgnoreCase(flowId)) {
                                PortraitLiveActivity.reloadLive(PortraitLiveActivity.this);
                            } else if (rl_live_error.getVisibility() == View.GONE) {
                                PortraitLiveActivity.updateLiveState(PortraitLiveActivity.this, !NetworkUtils.isConnected(), true);
                            }
                        }
                        // lastFlowId is recorded after the comparison, so the next token check
                        // compares against this flow.
                        lastFlowId = flowId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The reservation state and id are wrapped in a WebdialogBean and posted through
     * MainThreadHelper.
     */
    private void postReservation(boolean reservation, String reservationId) {
        WebdialogBean bean = new WebdialogBean();
        bean.setIsyuyue(reservation);
        bean.setYuyueId(reservationId);
        MainThreadHelper.getInstance().post(bean);
    }

    public static Runnable getNoticeRunnable(PortraitLiveActivity activity) {
        return activity.noticeRunnable;
    }

    public static Handler getMessageHandler(PortraitLiveActivity activity) {
        return activity.messageHandler;
    }

    public static String getShareUrl(PortraitLiveActivity activity) {
        return activity.shareUrl;
    }

    public static void callPurchaseGift(PortraitLiveActivity activity, GiftBean bean, boolean confirmed) {
        activity.purchaseGift(bean, confirmed);
    }

    private void handleCalendarPermission(final Context context) {
        // Both the write and the read calendar permission must be granted before the reservation
        // is touched.
        if (!PermissionHelper.isGranted(context, calendarPermissions)) {
            bottomDialog.showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper.with(PortraitLiveActivity.this).permission(PortraitLiveActivity.getCalendarPermissions(PortraitLiveActivity.this)).request(new PermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            // The settings hint appears only when the user chose not to be asked
                            // again. A plain denial does nothing.
                            if (doNotAskAgain) {
                                new OpenwriteDialog(PortraitLiveActivity.this).showDialog("请前往设置\n打开日历权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            // A partial grant returns without adding or cancelling anything.
                            if (!allGranted) {
                                return;
                            }
                            if (liveBean != null && liveBean.dt != null) {
                                // When isAdShowing is true, the calendar entry is cancelled;
                                // otherwise it is added. Both branches build the title as "看云海直播："
                                // plus the live title, so keep the two titles identical.
                                if (PortraitLiveActivity.this.isAdShowing) {
                                    PortraitLiveActivity.getGestureHelper(PortraitLiveActivity.this).cancelReservation(context, "看云海直播：" + liveBean.dt.getTitle());
                                } else {
                                    // The share address is appended on a new line when present.
                                    // For example, description "D" and address "A" give "D\nA";
                                    // with no address, the description alone is used.
                                    PortraitLiveActivity.getGestureHelper(PortraitLiveActivity.this).addReservation(context, "看云海直播：" + liveBean.dt.getTitle(), PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this) != null && PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this).dt != null && !TextUtils.isEmpty(PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this).dt.getShareAddress()) ? liveBean.dt.getDescription() + "\n" + PortraitLiveActivity.getShareInfo(PortraitLiveActivity.this).dt.getShareAddress() : liveBean.dt.getDescription(), PortraitLiveActivity.getShareChannel(PortraitLiveActivity.this));
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // With the permissions already held, the same cancel-or-add choice runs at once,
            // without the permission dialog.
            if (liveBean != null && liveBean.dt != null) {
                if (isAdShowing) {
                    gestureHelper.cancelReservation(context, "看云海直播：" + liveBean.dt.getTitle());
                } else {
                    gestureHelper.addReservation(context, "看云海直播：" + liveBean.dt.getTitle(), shareBean != null && shareBean.dt != null && !TextUtils.isEmpty(shareBean.dt.getShareAddress()) ? liveBean.dt.getDescription() + "\n" + shareBean.dt.getShareAddress() : liveBean.dt.getDescription(), elapsedSeconds);
                }
            }
        }
    }

    public static final int TYPE_FOUR = 4;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TWO = 2;
    /**
     * Delay in milliseconds, 10 s, before the socket check runs.
     */
    public static final long SOCKET_CHECK_DELAY = 10000L;
    public SportLiveDialogFragment sportLiveDialogFragment;
    public boolean isStopped;
    public boolean isFullMode;
    public PopularityRankDialogFragment popularityRankDialogFragment;
    public ContributeRankDialogFragment contributeRankDialogFragment;
    public LiveMenudapter menuAdapter;

    public String errorText;

    public boolean needRefresh;

    public int selectedPosition;
    public MyVipSingleDialogFragment vipSingleDialogFragment;

    public boolean isVipShown;
    public boolean isFirst = true;
    public boolean canShow = true;
    public boolean isLoaded = false;
    public boolean isLocked = false;
    public boolean isLiving = false;
    /**
     * Starts at 1 and is replaced only by socket messages for this live id.
     */
    public int enableComment = 1;
    public boolean isExited = false;
    /**
     * Stays 0 until playback has started; onError relies on this to decide whether to retry.
     */
    public long playStartTime = 0L;
    public long playDuration = 0L;
    public boolean isConnected;
    public long lastUpdateTime;
    public boolean isHandled;
    public Handler refreshHandler;

    @SuppressLint("SetTextI18n")
    private void applyLevelStyle(LiveinteractionBean itemData, boolean isShow, boolean type) {
        try {
            switch (itemData.getLevelType()) {
                case 1:
                    tv_b_lwname.setTextColor(Color.parseColor("#32BE3C"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#32BE3C"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#102E11"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#102E11"));
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#E9F4EA")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#E9F4EA")).complete();
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;

                case 2:
                    tv_b_lwname.setTextColor(Color.parseColor("#2ACFD3"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#2ACFD3"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#163737"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#163737"));
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#E7F5F5")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#E7F5F5")).complete();
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;

                case 3:
                    tv_b_lwname.setTextColor(Color.parseColor("#429AFF"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#429AFF"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#142233"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#142233"));
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#E9F1F9")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#E9F1F9")).complete();
                    v_lwbtop.setVisibility(View.GONE);
                    v_lwbmoretop.setVisibility(View.GONE);
                    break;

                case 4:
                    tv_b_lwname.setTextColor(Color.parseColor("#896DFF"));
                    tv_b_lwnamemore.setTextColor(Color.parseColor("#896DFF"));
                    tv_b_lwcontent.setTextColor(Color.parseColor("#221333"));
                    tv_b_lwcontentmore.setTextColor(Color.parseColor("#221333"));
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#F5ECFF")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#F5ECFF")).complete();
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
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#FFE8FD")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#FFE8FD")).complete();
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
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#FFEEEF")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#FFEEEF")).complete();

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
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#FFF7EE")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#FFF7EE")).complete();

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
                    lin_lwbbg.getViewHelper().setSolidColor(Color.parseColor("#E9F4EA")).complete();
                    lin_lwbmorebg.getViewHelper().setSolidColor(Color.parseColor("#E9F4EA")).complete();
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
        activity.applyPlayerState(value);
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
        activity.appendTipComment(text);
    }

    private void setupFloatWindow() {
        PlayerManager.getInstance().attachPlayer(mv.exoVideoView, new PlayerCallback() {
            @Override
            public void onPlayStart() {
                // The float window's own layout toggle; the room has nothing to redo.
            }

            @Override
            public void onPlayStop() {
                // Back from the float window: the app comes to the front and the room is reopened.
                AppUtils.bringAppToFront(ActivityStack.getTopActivity(), new AppUtils.FinishCallback() {
                    @Override
                    public void onDone() {
                        PortraitLiveActivity.startPortraitLive(ActivityStack.getTopActivity(), PortraitLiveActivity.this.liveId, 28);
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
            commentMode = bean.getData().getEnableComment();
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
                public void onMore() {
                    PortraitLiveActivity.callShowMore(PortraitLiveActivity.this);
                }

                public void onEnterFull() {
                    PortraitLiveActivity.this.isFullMode = true;
                }

                public void onStreamSwitch(LiveStudioStreamRelVoList list, int index) {
                    PortraitLiveActivity.switchStream(PortraitLiveActivity.this, list, index);
                }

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
                        PortraitLiveActivity.this.retryCount = 0;
                        PortraitLiveActivity.hideTips(PortraitLiveActivity.this);
                        PortraitLiveActivity.refreshViews(PortraitLiveActivity.this);
                        PortraitLiveActivity.this.rl_live_error.setVisibility(View.GONE);
                        PortraitLiveActivity.setPlayStarted(PortraitLiveActivity.this, true);
                        if (CastManager.getInstance().getPopupData() != null) {
                            // The open-card dialog appears only when the cast title matches this
                            // flow; the player is paused under it.
                            if (PortraitLiveActivity.this.flowId.equalsIgnoreCase(CastManager.getInstance().getPopupData().getPlayingTitleId())) {
                                PortraitLiveActivity.this.isDialogShowing = true;
                                PortraitLiveActivity.setBottomDialog(PortraitLiveActivity.this,
                                        new BottomDialog(PortraitLiveActivity.this));
                                PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this)
                                        .showOpenCardDialog(PortraitLiveActivity.this, CastManager.getInstance().getPopupData(),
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
                                            activity.mv.playStreams(activity.streamList, true, false, false);
                                        } else {
                                            PortraitLiveActivity.this.mv.resume();
                                        }
                                    }
                                });
                                PortraitLiveActivity.getBottomDialog(PortraitLiveActivity.this).dialog
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        PortraitLiveActivity.this.isDialogShowing = false;
                                    }
                                });
                                PortraitLiveActivity.this.mv.pause();
                            }
                            // The playing info is cleared whether or not it matched, so the dialog
                            // shows at most once per cast item.
                            CastManager.getInstance().setPopupData(null);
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
                                && PortraitLiveActivity.this.retryCount < 2) {
                            // The count is bumped before replaying, so with the limit of 2 the
                            // third error in a row falls through to the error view.
                            PortraitLiveActivity.incrementRetryCount(PortraitLiveActivity.this);
                            PortraitLiveActivity.resetPlayer(PortraitLiveActivity.this);
                            PortraitLiveActivity.this.mv.playStreams(PortraitLiveActivity.this.streamList, true,
                                    false, false);
                        } else if (PortraitLiveActivity.this.rl_live_error.getVisibility() == View.GONE) {
                            // Reached after retries run out, or with no start time, or when not
                            // live. It shows the error view only while that view is hidden, so
                            // repeated errors do not re-show it. Since offline is never set to
                            // true, the first argument is simply the negation of NetworkUtils.isConnected().
                            PortraitLiveActivity.showErrorView(PortraitLiveActivity.this, !NetworkUtils.isConnected() ? true : offline, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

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
                        if (!CollectionUtils.isEmpty(PortraitLiveActivity.this.streamList)) {
                            PortraitLiveActivity current = PortraitLiveActivity.this;
                            current.mv.playStreams(current.streamList, true, PortraitLiveActivity.this.isFullMode,
                                    false);
                        }
                    }
                }

                public void onPrepare() {}

                public void onLoading(boolean loading) {}

                public void onProgress(int position, double percent) {}

                public void onScreenChange(boolean first, boolean second) {}

                public void onRelease() {}

                @Override
                public void onStart() {}

                @Override
                public void onStop() {}

                @Override
                public void onPause() {
                    onEnterFull();
                }

                @Override
                public void onResume() {
                    // Not used by this screen.
                }

                @Override
                public void onReplay() {
                    onExitFull();
                }

                @Override
                public void onSpeedChanged(int position, double speed) {
                    onProgress(position, speed);
                }

                @Override
                public void onShowControls() {
                    // Not used by this screen.
                }

                @Override
                public void onHideControls() {
                    onError(); // the player's error on a live room
                }

                @Override
                public void onRenderStart() {
                    onPlayStart();
                }

                @Override
                public void onFullscreenChanged(boolean isFullScreen) {
                    if (isFullScreen) { onEnterFull(); } else { onExitFull(); }
                }

                @Override
                public void onPrepared() {
                    onPrepare();
                }

                @Override
                public void onStateChanged(boolean first, boolean second) {
                    onScreenChange(first, second);
                }

                @Override
                public void onStreamChanged(LiveStudioStreamRelVoList stream, int position) {
                    onStreamSwitch(stream, position);
                }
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
        activity.showMoreSettingsDialog(true);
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
                udid = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                // If the device id cannot be read, the URL carries an empty udid rather than
                // failing to connect.
                udid = "";
            }
            // The live id is sent three times, as groupId, activityType and liveId.
            String url = "wss://chatroom.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getCurrentUserId()
                    + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + udid + "&flowId=" + flowId;
            Log.e("ws", "" + url);
            // As switchStream does, the last socket and its polls end before the new one opens.
            pollHandler.removeCallbacks(pollRunnable);
            MyPortraitWsManager.getInstance().disconnect();
            MyPortraitWsManager.getInstance().init(this, url.trim());
            // The check runs 10000 ms (10 s) after init; this equals SOCKET_CHECK_DELAY.
            pollHandler.postDelayed(pollRunnable, 10000L);
        }
    }

    public static boolean setLiving(PortraitLiveActivity activity, boolean value) {
        activity.isLiving = value;
        return value;
    }

    public static void callReloadData(PortraitLiveActivity activity) {
        activity.loadLiveInfo();
    }

    public static Runnable getHideRunnable(PortraitLiveActivity activity) {
        return activity.hideRunnable;
    }

    public static boolean getStopped(PortraitLiveActivity activity) {
        return activity.isStopped;
    }
    public String extraInfo;
    public float offsetValue;
    public int liveStatusType = 1;
    public int secondaryCount;
    public boolean isDialogShowing = false;
    public boolean isPlaybackPaused = false;
    public int commentMode = 1;
    public boolean isCountdownActive = false;
    public int delayMillis = 1;
    public boolean isPermissionRequested = false;
    public boolean isResumeEnabled = true;
    public boolean isReady = false;
    public long lastTime;
    public boolean pendingState;
    public boolean resumeState;

    /**
     * The poster share dialog opens only when the storage permissions are already held. The grant
     * path only schedules updateLiveErrorState and sets the refreshing flag, so the user has to
     * trigger sharing again.
     */
    private void requestStoragePermissionAndShare(ShareData shareData) {
        if (!XXPermissions.isGranted(this, storagePermissions)) {
            bottomDialog.showPermissionDialog(PortraitLiveActivity.this, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(PortraitLiveActivity.this)
                            .permission(PortraitLiveActivity.getTabNames(PortraitLiveActivity.this))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> deniedList, boolean doNotAskAgain) {
                                    // Once the user picks "don't ask again", the system prompt no
                                    // longer appears, so the only route left is the settings
                                    // screen.
                                    if (doNotAskAgain) {
                                        OpenwriteDialog openwriteDialog = new OpenwriteDialog(PortraitLiveActivity.this);
                                        openwriteDialog.showDialog("请前往设置\n打开手机存储权限");
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if (allGranted) {
                                        if (mv != null) {
                                            // This is posted on mv's handler and skipped when mv
                                            // is null. setRefreshing below runs either way.
                                            mv.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    updateLiveErrorState(PortraitLiveActivity.this, true);
                                                }
                                            }, 500);
                                        }
                                        PortraitLiveActivity.this.isRefreshing = true;
                                    } else {
                                        ToastUtil.showSmallToast("请手动去打开存储权限");
                                    }
                                }
                            });
                }
            });
        } else {
            // Nothing is shown until the share data has loaded, meaning shareBean.dt is non-null.
            if (shareBean != null && shareBean.dt != null) {
                // Fullscreen is exited first so the poster dialog is not drawn under the
                // fullscreen player.
                if (isFullMode) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                bottomDialog.showPosterShareDialog(PortraitLiveActivity.this, buildShareBean(), shareData, new BottomDialog.ShareActionListener3() {
                    @Override
                    public void onCancel3() {

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing the poster dialog clears the flag set through setRefreshing.
                        // isDialogShowing stays true until dismissContributeDialog resets it.
                        PortraitLiveActivity.this.isRefreshing = false;
                    }
                });
                isDialogShowing = true;
            }
        }
    }

    /**
     * "On" uses the red text and the lit icon, and "off" uses white text and the plain icon.
     */
    private void setListenState(boolean isOn) {
        if (isOn) {
            tv_portrait_listen.setTextColor(Color.parseColor("#F72633"));
            iv_portrait_listen.setImageDrawable(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_yinpin_light));
        } else {
            tv_portrait_listen.setTextColor(Color.parseColor("#FFFFFF"));
            iv_portrait_listen.setImageDrawable(ContextCompat.getDrawable(PortraitLiveActivity.this, R.mipmap.icon_yinpin));
        }
    }
    /**
     * The flag is cleared before the try so it ends up false even if dismiss throws. dismiss is
     * called only while the dialog is actually showing, and any exception is logged and swallowed.
     */
    private void dismissContributeDialog() {
        isDialogShowing = false;
        try {
            if (contributeRankDialog != null &&
                    contributeRankDialog.getDialog() != null &&
                    contributeRankDialog.getDialog().isShowing()) {
                contributeRankDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void refreshLivePlayer(PortraitLiveActivity context) {
        context.closeBanner();
    }
    public static void resetLivePlayer(PortraitLiveActivity context) {
        context.onPausePlayback();
    }
    public static boolean isIpInfoLoaded(PortraitLiveActivity context) {
        return context.ipInfoLoaded;
    }
    /**
     * This writes isFollowed and returns the value passed in, unchanged.
     */
    public static boolean setPendingPlay(PortraitLiveActivity context, boolean pendingPlay) {
        context.isFollowed = pendingPlay;
        return pendingPlay;
    }
    /**
     * Requires liveBean.dt and its StudioPgcVo to be non-null. With an empty ipId the request
     * still goes out, just without the ipId parameter.
     */
    private void loadIpHomePage() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/ipHomePage", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed bean is stored even when it has no dt. The IP dialog opens only when
                // dt is present, and failures are ignored.
                PortraitLiveActivity.this.ipTopBean = IpTopBean.parse(result);
                if (PortraitLiveActivity.this.ipTopBean != null &&
                        PortraitLiveActivity.this.ipTopBean.dt != null) {
                    getBottomDialog(PortraitLiveActivity.this).showIpDialog(PortraitLiveActivity.this, PortraitLiveActivity.this.ipTopBean, new BottomDialog.ConfirmListener3() {
                        @Override
                        public void onConfirm7() {
                            // The details page is launched only with a non-empty ipId. The check
                            // is repeated here because the request was sent whether or not the id
                            // existed.
                            if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
                                IPDetailsActivity.launch(PortraitLiveActivity.this, liveBean.dt.getStudioPgcVo().getIpId());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
    /**
     * isLive true shows the countdown and plays the trailer stream. false plays the first entry of
     * the stream list. A null liveBean.dt returns early, and any exception in the body is logged
     * and swallowed.
     */
    private void updateLiveViews(boolean isLive) {
        try{
            if (liveBean.dt == null)
                return;
            iv_live_bg.setVisibility(View.VISIBLE);
            iv_live_show_bg.setVisibility(View.VISIBLE);
            // Pending 1002 messages are cleared first, so each call leaves at most one of them
            // queued from here.
            uiHandler.removeMessages(1002);
            if (isLive) {
                tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_off);
                iv_portrait_hudong.setVisibility(View.GONE);
                setInteractionVisible(false);
                rl_countdown.setVisibility(View.VISIBLE);
                isCountdownActive = true;
                tv_toppeople.setVisibility(View.GONE);
                streamInfo = liveBean.dt.getLiveStudioStreamRelTrailer();
                // A trailer with at least one quality is played. Without one, the error panel is
                // shown over the source cover instead.
                if (streamInfo != null && !ObjectUtils.isEmpty(streamInfo.getQualitys())) {
                    livePortraitBottomView.setVisibility(View.VISIBLE);
                    applyStreamInfo(streamInfo);
                    // delayMillis defaults to 1, so message 1002 fires almost immediately.
                    uiHandler.sendEmptyMessageDelayed(1002, delayMillis);
                    // The current video is stopped before the trailer stream is applied, so two
                    // streams never play at once.
                    stopVideo();
                    applyStreamInfo(streamInfo);
                } else {
                    applyStreamInfo(streamInfo);
                    livePortraitBottomView.setVisibility(View.GONE);
                    // If the error view is not bound, this returns before the cover image is
                    // loaded.
                    if(rl_live_error == null)
                        return;
                    iv_live_bg.setVisibility(View.GONE);
                    rl_live_error.setVisibility(View.VISIBLE);
                    rl_live_error_content.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                        ImageLoader.loadAdultAwareImageFromApp(this,iv_live_show_bg,liveBean.dt.getSourceCover());
                    }
                }
            } else {
                rl_countdown.setVisibility(View.GONE);
                isCountdownActive = false;
                tv_advance.setVisibility(View.GONE);
                // This only makes tv_toppeople visible when liveStatusType is 1. The not-paused
                // branch below hides it again, so in practice it shows only while isPaused is
                // true.
                tv_toppeople.setVisibility(liveStatusType == 1 ? View.VISIBLE : View.GONE);
                if (isPaused) {
                    // commentMode 0 gets the "off" edit icon and every other value gets "on". The
                    // default is 1.
                    if (commentMode == 0) {
                        tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_off);
                    } else {
                        tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_on);
                    }
                    livePortraitBottomView.setVisibility(View.GONE);
                    ll_portrait_chat.setVisibility(View.VISIBLE);
                    ImageAnimator.startAnimation(iv_portrait_live_loading);
                } else {
                    tv_toppeople.setVisibility(View.GONE);
                    tv_edit.setBackgroundResource(R.mipmap.icon_portrait_edit_off);
                    livePortraitBottomView.setVisibility(View.VISIBLE);
                    iv_portrait_hudong.setVisibility(View.GONE);
                    setInteractionVisible(false);
                }
                // Only the first stream is used. With an empty list, nothing is played and no
                // preview check is made.
                if (!ObjectUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    streamInfo = liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    applyStreamInfo(streamInfo);
                    verifyPreview("GET", new ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            setPaused2(PortraitLiveActivity.this, success);
                            // Full access plays the stream directly and hides the trial card, the
                            // login tip and the VIP tip.
                            if (getStreamRelVo(PortraitLiveActivity.this).isCanSee()) {
                                if (mv != null) {
                                    mv.setShowLiveTry(false);
                                    livePortraitBottomView.setShowLiveTry(false);
                                }
                                live_portrait_try_card_view.setVisibility(View.GONE);
                                programLoginTipView.setVisibility(View.GONE);
                                setVisible(PortraitLiveActivity.this, true);
                                if (!ObjectUtils.isEmpty(getStreamRelVo(PortraitLiveActivity.this).getQualitys())) {
                                    getHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(1002, getCurrentPosition(PortraitLiveActivity.this));
                                }
                                resetPlayerTimers(PortraitLiveActivity.this);
                                startStreamPlay(PortraitLiveActivity.this,getStreamRelVo(PortraitLiveActivity.this));
                                rl_right_vip.setVisibility(View.GONE);
                            } else {
                                // Trial playback needs the preview flag from verifyPreview and
                                // getPendingCount below getUnreadCount. For example, 2 against 3
                                // allows a trial, while 3 against 3 falls through to the payment
                                // branch.
                                if (PortraitLiveActivity.this.isPaused2 &&
                                        (getPendingCount(PortraitLiveActivity.this) < getUnreadCount(PortraitLiveActivity.this))) { //支持试看
                                    // Logged-out users get the login tip instead of trial
                                    // playback.
                                    if (!BesApplication.getInstance().isUserLogin()) {
                                        rl_live_error.setVisibility(View.GONE);
                                        iv_live_show_bg.setVisibility(View.GONE);
                                        resetPlayerTimers(PortraitLiveActivity.this);
                                        programLoginTipView.setVisibility(View.VISIBLE);
                                    } else {
                                        setVisible(PortraitLiveActivity.this, getStreamRelVo(PortraitLiveActivity.this).isCanSee());
                                        if (!ObjectUtils.isEmpty(getStreamRelVo(PortraitLiveActivity.this).getQualitys())) {
                                            getHandler(PortraitLiveActivity.this).sendEmptyMessageDelayed(1002, getCurrentPosition(PortraitLiveActivity.this));
                                        }
                                        if (mv != null) {
                                            mv.setShowLiveTry(true);
                                            livePortraitBottomView.setShowLiveTry(true);
                                            if (mv.isLocked()) {
                                                mv.resetDlnaMode();
                                            }
                                        }

                                        resetPlayerTimers(PortraitLiveActivity.this);
                                        startStreamPlay(PortraitLiveActivity.this,getStreamRelVo(PortraitLiveActivity.this));
                                        rl_live_error.setVisibility(View.GONE);

                                        rl_right_vip.setVisibility(View.GONE);
                                        // Trial playback always switches off the stored
                                        // background_play setting and the matching in-activity
                                        // flag.
                                        if (SPUtils.getInstance().getBoolean("background_play")) {
                                            SPUtils.getInstance().put("background_play", false);
                                            setBackgroundPlay(PortraitLiveActivity.this, false);
                                        }

                                    }
                                } else {
                                    livePortraitBottomView.setVisibility(View.GONE);
                                    rl_live_error.setVisibility(View.GONE);
                                    iv_live_show_bg.setVisibility(View.GONE);
                                    setVisible(PortraitLiveActivity.this, false);
                                    //需要付费
                                    if (!ObjectUtils.isEmpty(getStreamRelVo(PortraitLiveActivity.this).getCardVoList()) ||
                                            !ObjectUtils.isEmpty(getStreamRelVo(PortraitLiveActivity.this).getPaymentPackageVoList())) {
                                        if (!ObjectUtils.isEmpty(getStreamRelVo(PortraitLiveActivity.this).getCardVoList())) {
                                            setCardInfo(PortraitLiveActivity.this, getStreamRelVo(PortraitLiveActivity.this).getCardVoList().get(0));
                                        }
                                        rl_right_vip.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
                    // This runs right after verifyPreview is issued. It does not wait for or
                    // depend on the result passed to the callback above.
                    selectStream(0, liveBean.dt.getLiveStudioStreamRelVoList().get(0));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void refreshLiveUi(PortraitLiveActivity context) {
        context.hideRelieveBan();
    }
    public static boolean isPlaybackPaused(PortraitLiveActivity context) {
        return context.isPlaybackPaused;
    }
    public static boolean setIpInfoLoaded(PortraitLiveActivity context, boolean loaded) {
        context.ipInfoLoaded = loaded;
        return loaded;
    }
    public static void pollLiveStatus(PortraitLiveActivity context) {
        context.cancelFollowIp();
    }
    /**
     * The IP block is shown only when the PGC info has a non-empty ipId and the player is not in
     * full screen. Otherwise the plain title is shown.
     */
    private void updateIpInfoView() {
        if (liveBean.dt.getStudioPgcVo() != null &&
                !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            checkFollowIp();
            if (!isFullMode) {
                ll_portrait_ip_info.setVisibility(View.VISIBLE);
                tv_toptitle.setVisibility(View.GONE);
            }
            // An empty nickname is set to "" explicitly so a previous value does not remain.
            if (TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getNickName())) {
                tv_portrait_ip_nickname.setText("");
            } else {
                tv_portrait_ip_nickname.setText(liveBean.dt.getStudioPgcVo().getNickName());
            }
            ImageLoader.loadTransversalNoAnimate(this, iv_portrait_ip_header, liveBean.dt.getStudioPgcVo().getAvatar());
            // Without a verify URL the badge is not reloaded, so any earlier image stays.
            if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getVerifyUrl())) {
                ImageLoader.loadTransversalNoAnimate(this, iv_verify, liveBean.dt.getStudioPgcVo().getVerifyUrl());
            }
        } else {
            ll_portrait_ip_info.setVisibility(View.GONE);
            tv_toptitle.setVisibility(View.VISIBLE);
        }
        // Message 1004 is rescheduled on every call, 60 × 1000 = 60 000 ms ahead. Removing it
        // first keeps only one pending.
        uiHandler.removeMessages(1004);
        uiHandler.sendEmptyMessageDelayed(1004, 1000L * 60);
    }
    /**
     * An empty URL changes nothing. Otherwise the cover goes unchanged into iv_no_blur_live_bg and
     * is also loaded as a bitmap for iv_live_bg.
     */
    private void loadLiveBackground(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl))
            return;
        rl_live_error.setVisibility(View.VISIBLE);
        iv_no_blur_live_bg.setVisibility(View.VISIBLE);
        ImageLoader.loadAdultAwareImageFromApp(this,iv_no_blur_live_bg, coverUrl);
        Glide.with(this).asBitmap().load(coverUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    try {
                        // iv_live_bg gets the output of BitmapBlur.blurBitmap. If that throws, the unprocessed
                        // bitmap is used instead, so the background is never left unset because of
                        // that step.
                        iv_live_bg.setImageBitmap(app.dlna.BitmapBlur.blurBitmap(PortraitLiveActivity.this, resource));
                    }catch (Exception e){
                        e.printStackTrace();
                        iv_live_bg.setImageBitmap(resource);
                    }
                }
            }
        });
    }
    public static void handleLiveEnd(PortraitLiveActivity context) {
        context.resetCountdown();
    }
    /**
     * This returns uiHandler, which handles the view-update messages 1001 to 1005.
     */
    public static Handler getUiHandler(PortraitLiveActivity context) {
        return context.uiHandler;
    }
    public static int getLiveStatusType(PortraitLiveActivity context) {
        return context.liveStatusType;
    }
    public static void startFollowIp(PortraitLiveActivity context) {
        context.addFollow();
    }
    /* Login gating */
    private boolean showLoginIfNeeded(LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin()) {
            isPermissionRequested = true;
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), listener);
            if (mv != null) {
                mv.pausePlayback();
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * A cut-off push updates the matching stream in streamList, matched by case-insensitive id
     * with the first match only. Only a message for the current stream changes roomStatus or the
     * player.
     */
    private void handleCutOffMessage(LivescoketBean messageBean) {
        try{
            // Messages are ignored until a stream has been set.
            if (streamInfo == null)
                return;
            String streamId = messageBean.getData().getStreamId();
            if (TextUtils.isEmpty(streamId))
                return;
            // The cut-off value is kept as a string, for example 1 becomes "1", to match the
            // string comparison below.
            String cutOff = messageBean.getData().getCutOff() + "";
            for (LiveStudioStreamRelVoList relBean : streamList) {
                if (streamId.equalsIgnoreCase(relBean.getId())){
                    relBean.setCutOff(cutOff);
                    break;
                }
            }
            if (!TextUtils.isEmpty(streamId) && streamId.equalsIgnoreCase(currentStreamId)) {
                this.roomStatus = cutOff;
                // "1" restarts playback only when the error view is visible and qualities are
                // known. Any other value shows the error view.
                if ("1".equalsIgnoreCase(cutOff)) {
                    if (rl_live_error.getVisibility() == View.VISIBLE && !ObjectUtils.isEmpty(qualityList) && mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        // The old playback is stopped before the qualities are reloaded, so the
                        // reload starts from a stopped player.
                        stopVideo();
                        mv.loadPlayQualities(qualityList, true, false, false);
                    }
                } else {
                    showLiveErrorView();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public int liveStatus;
    public String playUrl;
    public boolean isFullscreen;
    public int tryCount;
    public VipChatPopup vipChatPopup;
    public int raffleStatus;
    public int praiseClickCount;
    public String videoTitle;
    public float volume;
    public boolean canTryWatch;
    public int maxTryTime;
    public String commentGroupId;
    public int audienceCount;
    public boolean canSee = true;
    public boolean isLiveExit = false;
    public boolean isRestarting = false;
    public boolean exited = false;
    public boolean canSwitchStream = false;
    public boolean hasPendingPurchase = false;
    public Runnable animRunnable;
    public boolean isPopupShowing;

    public static void accessSendComment(PortraitLiveActivity activity, String text, boolean flag) {
        activity.sendComment(text);
    }

    public static List getInteractionList(PortraitLiveActivity activity) {
        return activity.interactionList;
    }

    public static int setCommentCount(PortraitLiveActivity activity, int count) {
        activity.commentCount = count;
        return count;
    }

    public static void accessUpdateChat(PortraitLiveActivity activity) {
        activity.refreshMessageList();
    }

    /**
     * Reports a pay-detail event for this room. Room title and stream fields are left unset when
     * liveBean/dt is missing or no stream is selected.
     */
    private void reportPayDetail() {
        PaydetailBean bean = new PaydetailBean();
        bean.setTitle("直播间");
        bean.setLive_room_id(liveId);
        if (liveBean != null && liveBean.dt != null) {
            bean.setLive_room(liveBean.dt.getTitle());
        }
        if (!CollectionUtils.isEmpty(streamList)) {
            // the currently selected stream
            for (int i = 0; i < streamList.size(); i++) {
                // Only the first selected stream is reported; the break stops later entries from
                // overwriting it.
                if (streamList.get(i).isIsselect()) {
                    bean.setLive_scene(streamList.get(i).getTitle());
                    bean.setVideo_id(streamList.get(i).getId());
                    bean.setVideo_name(streamList.get(i).getTitle());
                    break;
                }
            }
        }
        EventTracker.trackClickVipPayDetail(bean);
    }

    public static String setPayCommentGroupId(PortraitLiveActivity activity, String groupId) {
        activity.payCommentGroupId = groupId;
        return groupId;
    }

    public static SpeakAdapter getSpeakAdapter(PortraitLiveActivity activity) {
        return activity.speakAdapter;
    }

    public static String setVideoTitle(PortraitLiveActivity activity, String title) {
        activity.videoTitle = title;
        return title;
    }

    public static void accessSwitchTab(PortraitLiveActivity activity, int position) {
        activity.updateBoardTabs(position == 1, false);
    }

    /**
     * Builds a universal jump from the recharge banner and opens it in WebWActivity. Nothing
     * happens when the bottom dialog was shown instead.
     */
    private void jumpToRechargeAd(Context mContext, SceneBean banner) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(mContext)) {
                return;
            }

            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(banner.getTitleId());
            jump.setContentId(banner.getContentId());
            jump.setJumpUrl(banner.getJumpUrl());
            jump.setJumpId(banner.getJumpId());
            jump.setJumpType(banner.getJumpType());
            jump.setIpId(banner.getIpId());
            jump.setContentTopicId(banner.getContentTopicId());
            jump.setAppletId(banner.getAppletId());
            jump.setAppletPath(banner.getAppletPath());
            jump.setForceLogin(banner.getForceLogin());
            // The banner's int flag maps to a boolean: only the value 1 counts as true.
            jump.setAdolescentLimit(banner.getAdolescentLimit() == 1);
            jump.setIpVo(banner.getIpVo());
            jump.setContentMode(banner.getContentMode());
            jump.setStyleString(banner.getStyleString());
            jump.setTitle(banner.getTitle());
            jump.setResource_type("充值广告");
            jump.setUploadads(true);
            jump.setId(banner.getId());
            jump.setAd_module_name("充值广告");
            jump.setAd_type("充值广告");
            jump.setUrl(WebWActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.setJumpIdString(banner.getJumpIdString());
            jump.Jump(mContext, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void dismissPopularityRank() {
        // The flag is cleared before the dismiss attempt, so it ends up false even if dismiss
        // throws.
        isDialogShowing = false;
        try {
            // The dialog is dismissed only when its Dialog exists and is showing. This avoids
            // dismissing a fragment that was never shown or is already gone.
            if (popularityRankDialog != null && popularityRankDialog.getDialog() != null && popularityRankDialog.getDialog().isShowing()) {
                popularityRankDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String setCommentGroupId(PortraitLiveActivity activity, String groupId) {
        activity.commentGroupId = groupId;
        return groupId;
    }

    public static void accessShowInteraction(PortraitLiveActivity activity, LiveinteractionBean bean, boolean first, boolean second) {
        activity.applyLevelStyle(bean, first, second);
    }

    public static String getGiftGroupId(PortraitLiveActivity activity) {
        return activity.giftGroupId;
    }

    /**
     * Reports a click on the first room ad only. Any exception is printed and swallowed, so
     * reporting never interrupts the caller.
     */
    private void reportLiveAd() {
        try {
            if (!CollectionUtils.isEmpty(adList)) {
                String adId = adList.get(0).getId();
                String LiveTitle = liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "";
                String adType = "直播间广告";

                String typeScene = adList.get(0).getTypeDesc() + "-" + adList.get(0).getSceneDesc();
                String liveId1 = "";
                String liveTitle1 = "";
                if (streamInfo != null) {
                    // Stream id for the report is the stream's titleId, falling back to its liveId
                    // when titleId is empty.
                    liveId1 = !TextUtils.isEmpty(streamInfo.getTitleId()) ? streamInfo.getTitleId() : streamInfo.getLiveId();
                }
                if (streamInfo != null && !TextUtils.isEmpty(streamInfo.getTitle())) {
                    liveTitle1 = streamInfo.getTitle();
                }
                String example = SpotDetailsActivity.class.getName();
                String url = "";
                if (!TextUtils.isEmpty(adList.get(0).getH5Url())) {
                    url = adList.get(0).getH5Url();
                }
                EventTracker.trackAdClick(this, liveId, liveBean.dt.getTitle(), adId, "直播间广告", LiveTitle,
                        adType, typeScene, "", "", liveId1, liveTitle1,
                        "H5", "", example, url, canSee);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: adList must be non-empty, since every field is read from element 0.
     */
    private void jumpLiveAd(Context activity, String title) {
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
        universaljump.setJumpIdString(adList.get(0).getJumpIdString());
        universaljump.setResource_type("广告");
        String adType = adList.get(0).getType();
        // Only these ad types trigger a jump. Any other type, including null, leaves the built
        // jump unused.
        if ("1".equals(adType) || "2".equals(adType) || "3".equals(adType) || "4".equals(adType) || "8".equals(adType) || "9".equals(adType)) {
            universaljump.liveadvertisementjump(activity, getSupportFragmentManager(), title);
        }
    }

    private void dismissShopping() {
        exited = false;
        try {
            if (shoppingDialog != null && shoppingDialog.getDialog() != null && shoppingDialog.getDialog().isShowing()) {
                shoppingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void accessUpdatePlayerState(PortraitLiveActivity activity, boolean first, boolean second) {
        activity.showNetworkErrorView(first, second);
    }

    public static int setAudienceCount(PortraitLiveActivity activity, int count) {
        activity.audienceCount = count;
        return count;
    }

    public static List getLiveDataList(PortraitLiveActivity activity) {
        return activity.liveDataList;
    }

    public static String setGiftGroupId(PortraitLiveActivity activity, String groupId) {
        activity.giftGroupId = groupId;
        return groupId;
    }

    /**
     * Follows the room's IP. The ipId parameter is sent only when non-empty.
     */
    private void addFollow() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the followed flag is set, a "addfollowsuccess" event carrying the
                // ipId is posted, and the follow view is refreshed. Failures are ignored, so the
                // UI stays unfollowed.
                PortraitLiveActivity.this.isFollowed = true;
                WebdialogBean bean = new WebdialogBean();
                bean.setStatus("addfollowsuccess");
                if (!TextUtils.isEmpty(PortraitLiveActivity.this.liveBean.dt.getStudioPgcVo().getIpId())) {
                    bean.setIpId(PortraitLiveActivity.this.liveBean.dt.getStudioPgcVo().getIpId());
                }
                MainThreadHelper.getInstance().post(bean);
                PortraitLiveActivity.updateFollowView(PortraitLiveActivity.this, true);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public static LiveDataBean getLiveData(PortraitLiveActivity activity) {
        return activity.liveData;
    }

    public static void accessAddMessage(PortraitLiveActivity activity, LiveMessage message, String text) {
        activity.handleLiveMessage(message, text);
    }

    public static List getInteractionList2(PortraitLiveActivity activity) {
        return activity.interactionList2;
    }

    public static float setVolume(PortraitLiveActivity activity, float value) {
        activity.volume = value;
        return value;
    }

    /**
     * Sends accumulated praise clicks scaled by the room's praise ratio.
     */
    private void sendPraiseCount() {
        int praiseRatio;
        if (liveBean != null && liveBean.dt != null) {
            praiseRatio = liveBean.dt.getPraiseRatio();
        } else {
            praiseRatio = 0;
        }
        // A ratio of 0, or no room data, means nothing is sent. Any pending message 1004 is also
        // removed so no further send is scheduled.
        if (praiseRatio == 0) {
            Handler handler = uiHandler;
            if (handler != null) {
                handler.removeMessages(1004);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // Count sent is ratio × clicks; for example, ratio 5 with 3 clicks sends 15.
        params.put("count", praiseRatio * commentCount);
        ApiRequest.postJsonFiltered(false, "https://data.example/liveRoom/liveStudioDataLog/addLiveHotCount", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Clicks are reset only after a successful send. A failed send keeps them, and
                // they are added into the next one.
                PortraitLiveActivity.this.commentCount = 0;
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Opens the portrait live room for liveId. The context must be an Activity because it is cast
     * to apply the transition animation.
     */
    public static void startPortraitLive(Context context, String liveId, int jumpType) {
        // The socket is disconnected before the click-interval check, so even a throttled click
        // drops the current connection.
        MyPortraitWsManager.getInstance().disconnect();
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PortraitLiveActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("jumptype", jumpType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Asks the user to confirm a timed chat. Confirming sends it, and cancelling tries to resume
     * playback.
     */
    private void showChartDialog(String text, ChartTimeBean chartTimeBean) {
        (bottomDialog = new BottomDialog(this)).showChartTime(this, text, chartTimeBean, new BottomDialog.ChartCallback() {
            @Override
            public void onConfirm() {
                PortraitLiveActivity.sendChart(PortraitLiveActivity.this, text, chartTimeBean);
            }

            @Override
            public void onCancel() {
                PortraitLiveActivity.this.isBottomDialogShowing = false;
                // While the payment tip is visible, cancelling does not resume playback.
                if (PortraitLiveActivity.this.rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getQualityList(PortraitLiveActivity.this))) {
                    PortraitLiveActivity activity = PortraitLiveActivity.this;
                    if (activity.mv != null) {
                        activity.rl_live_error.setVisibility(View.GONE);
                        // If playback had started, the quality list is reloaded from scratch;
                        // otherwise the paused player is just resumed.
                        if (PortraitLiveActivity.isPlayStarted(PortraitLiveActivity.this)) {
                            PortraitLiveActivity.prepareReplay(PortraitLiveActivity.this);
                            PortraitLiveActivity activity1 = PortraitLiveActivity.this;
                            activity1.mv.loadPlayQualities(PortraitLiveActivity.getQualityList(activity1), true, false, false);
                        } else {
                            PortraitLiveActivity.this.mv.resumePlayback();
                        }
                    }
                }
            }
        });
    }

    public static Handler getDelayHandler(PortraitLiveActivity activity) {
        return activity.delayHandler;
    }

    public static void accessShowStateTip(PortraitLiveActivity activity, boolean flag, String text) {
        if (flag) activity.showAnnouncement(text);
    }

    public static void accessRefreshGiftView(PortraitLiveActivity activity) {
        activity.groupInteractions();
    }

    public static int getLiveStatus(PortraitLiveActivity activity) {
        return activity.liveStatus;
    }

    /**
     * Switches to another stream and picks one of three states: full access, trial watching, or
     * payment. The order of the checks decides which one wins.
     */
    private void switchStream(LiveStudioStreamRelVoList stream, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        // The switch is ignored until switching has been enabled. Like the network check, this
        // returns before any state is reset or the switch is reported.
        if (!canSwitchStream) {
            return;
        }
        // The try timer stops (the trial's time used counts on across switches), and play and view
        // state is reset before the new stream's fields are applied. This stops values from the
        // previous stream leaking into the branches below.
        delayHandler.removeCallbacks(tryTimeRunnable);
        resetPlayState(this);
        resetViews();
        applyStreamInfo(stream);
        streamInfo = stream;
        if (this.rl_live_error.getVisibility() == View.VISIBLE) {
            this.rl_live_error.setVisibility(View.GONE);
        }
        if (streamInfo.isCanSee()) {
            ExoVideoPlayControl mv = this.mv;
            if (mv != null) {
                mv.setShowLiveTry(false);
                livePortraitBottomView.setShowLiveTry(false);
            }
            live_portrait_try_card_view.setVisibility(View.GONE);
            programLoginTipView.setVisibility(View.GONE);
            canSee = true;
            if (!CollectionUtils.isEmpty(streamInfo.getQualitys())) {
                iv_live_show_bg.setVisibility(View.VISIBLE);
                updateTryCardVisibility();
                // The loading cover is shown first and hidden after delayMillis. In fullscreen the
                // full background is hidden as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PortraitLiveActivity.this.iv_live_show_bg.setVisibility(View.GONE);
                        PortraitLiveActivity activity = PortraitLiveActivity.this;
                        if (activity.isFullscreen) {
                            activity.iv_full_bg.setVisibility(View.GONE);
                        }
                    }
                }, delayMillis);
                playStream(streamInfo);
                rl_right_vip.setVisibility(View.GONE);
                // In fullscreen the stream cover is loaded as a background while the stream
                // starts.
                if (isFullscreen && !TextUtils.isEmpty(stream.getCover())) {
                    iv_full_bg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(this, iv_full_bg, stream.getCover());
                }
            } else {
                // no playable quality: show the error view
                rl_right_vip.setVisibility(View.GONE);
                // Clearing playUrl marks that nothing is playing for this stream.
                playUrl = "";
                if (isFullscreen) {
                    ExoVideoPlayControl mv1 = this.mv;
                    if (mv1 != null) {
                        mv1.stopPlayback();
                    }
                }
                updateTryCardVisibility();
                RelativeLayout rl_live_error = this.rl_live_error;
                if (rl_live_error == null) {
                    // Without the error layout the method returns here, and this switch is not
                    // reported.
                    return;
                }
                rl_live_error.setVisibility(View.VISIBLE);
                rl_live_error_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    ImageLoader.loadImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
                }
            }
        } else if (isPaused2 && currentTryTime < errorCount) {
            // trial watching is still allowed
            if (!BesApplication.getInstance().isUserLogin()) {
                updateTryCardVisibility();
                // A guest gets the login tip instead of trial playback.
                programLoginTipView.setVisibility(View.VISIBLE);
            } else {
                ExoVideoPlayControl mv = this.mv;
                if (mv != null) {
                    mv.setShowLiveTry(true);
                    livePortraitBottomView.setShowLiveTry(true);
                }
                canSee = streamInfo.isCanSee();
                if (!CollectionUtils.isEmpty(streamInfo.getQualitys())) {
                    // Message 1002 is scheduled only when the stream has qualities to play.
                    uiHandler.sendEmptyMessageDelayed(1002, delayMillis);
                }
                updateTryCardVisibility();
                playStream(streamInfo);
                rl_right_vip.setVisibility(View.GONE);
            }
        } else {
            // no right to watch: show the payment options
            if (isFullscreen) {
                this.mv.stopPlayback();
            }
            canSee = false;
            updateTryCardVisibility();
            paymentList = streamInfo.getPaymentPackageVoList();
            List<LiveInfoBean.CardInfo> cardVoList = streamInfo.getCardVoList();
            if (!CollectionUtils.isEmpty(cardVoList)) {
                // The title of the first card is kept for later display. If the list is empty, the
                // previous cardTitle stays.
                cardTitle = cardVoList.get(0).title;
            }
            rl_right_vip.setUpLivePaymentPackage(cardVoList, paymentList);
            if (!CollectionUtils.isEmpty(streamInfo.getCardVoList()) || !CollectionUtils.isEmpty(paymentList)) {
                if (!CollectionUtils.isEmpty(streamInfo.getCardVoList())) {
                    cardInfo = streamInfo.getCardVoList().get(0);
                }
                // The payment tip is shown only when at least one card or payment package exists;
                // otherwise it stays hidden after the reset.
                rl_right_vip.setVisibility(View.VISIBLE);
            }
        }
        // Reached only when no early return was taken, so every completed switch is reported
        // exactly once.
        reportStreamSwitch(position, stream);
    }

    /**
     * Opens the contribution ranking only when the bottom dialog was not shown instead and
     * specialGiftGroupId is set. Selecting an entry refreshes the room info.
     */
    private void showContributeDialog() {
        if (!AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) {
            if (!TextUtils.isEmpty(specialGiftGroupId)) {
                isDialogShowing = true;
                contributeRankDialog = new ContributeRankDialogFragment(flowId, liveId);
                contributeRankDialog.setOnSelectListener(new ContributeRankDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect() {
                        PortraitLiveActivity.refreshLiveInfo(PortraitLiveActivity.this);
                    }
                });
                contributeRankDialog.show(getSupportFragmentManager(), "contribute");
            }
        }
    }

    public static boolean getIsLiveExit(PortraitLiveActivity activity) {
        return activity.isLiveExit;
    }

    public static void accessSendPraiseCount(PortraitLiveActivity activity) {
        activity.sendPraiseCount();
    }

    public static void accessRefreshRaffleView(PortraitLiveActivity activity) {
        activity.setRaffleVisible(true);
    }

    public static int setLiveStatus(PortraitLiveActivity activity, int status) {
        activity.liveStatus = status;
        return status;
    }
    public int currentLineIndex;
    public IpTopBean ipTopValue;
    public VipChatPopup vipChatDialog;
    public boolean isAudioVisible;
    public boolean canGoRegist;
    public boolean isSocketConnected;
    public InputDialog chatPresenter;
    public boolean streamplayTrigger;
    public List<LiveactivityCommentVoList> commentList2 = new ArrayList<>();
    public boolean isParticipating = false;
    public boolean firstConnect = true;
    public String penaltyMessage = "";
    public boolean canShowLicenceTip = true;
    public Handler countdownHandler = new Handler();
    public long remainingSeconds = 0L;
    public Handler timerHandler = new Handler();
    public boolean isAudioMuted;
    public Handler banHandler2;
    public Runnable banRunnable2;

    private void trackReserveAction(int action) {
        switch (action) {
            case 1:
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    // isAdShowing is the flag that cancelReservation clears. Here it picks the
                    // label: "立即预约" when false and "取消预约" when true. The key is "liveId-title"
                    // when a title exists and liveId alone otherwise. Action values other than 1
                    // and 2 log nothing.
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), !isAdShowing ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", !isAdShowing ? "立即预约" : "取消预约", LiveActivity.class.getName(), liveId);
                }
                break;
            case 2:
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getTitle())) {
                    EventTracker.trackBtnClick(this, liveBean.dt.getTitle(), "简介", LiveActivity.class.getName(), liveId + "-" + liveBean.dt.getTitle());
                } else {
                    EventTracker.trackBtnClick(this, "", "简介", LiveActivity.class.getName(), liveId);
                }
                break;
        }
    }

    /**
     * Showing the notice drops the comment list's margins to zero. Hiding it restores a dp_50
     * right margin, then reloads the comments and scrolls to the bottom. A missing dimension
     * resource is caught and leaves the margins unchanged.
     */
    private void setNoticeVisible(boolean isShow) {
        try {
            if (isShow) {
                live_notice.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_comment.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                live_notice.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_comment.getLayoutParams();
                layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_50), 0);
                if (commentAdapter != null && !ObjectUtils.isEmpty(commentList2)) {
                    commentAdapter.setComments(commentList2);
                    //滚动消息列表到底部
                    refreshMessageList();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * These static setters return the value they store, so a call can be used inside an
     * expression.
     */
    public static boolean setAdShowing(PortraitLiveActivity activity, boolean b) {
        activity.isAdShowing = b;
        return b;
    }

    public static IpTopBean getIpTopValue(PortraitLiveActivity activity) {
        return activity.ipTopValue;
    }

    public static void triggerRefreshLiveView(PortraitLiveActivity activity) {
        activity.updateLiveViews(activity.isLive);
    }

    public static List<LiveStudioUserPenaltyDtoList> getPenaltyList(PortraitLiveActivity activity) {
        return activity.penaltyList;
    }

    private void cancelReservation() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The reservation flag and button state are cleared before the toast and the live
                // info update, so the update sees the cancelled state.
                PortraitLiveActivity.setAdShowing(PortraitLiveActivity.this, false);
                PortraitLiveActivity.updateReserveState(PortraitLiveActivity.this, false);
                ToastUtil.showSmallToast("取消预约成功");
                PortraitLiveActivity activity = PortraitLiveActivity.this;
                PortraitLiveActivity.setLiveInfo(activity, false, activity.liveId);
                // The count is only decremented while it is above 0. For example, 12 becomes 11
                // and is shown through formatCountW. At 0 or below the text is cleared instead.
                if (PortraitLiveActivity.getStartTimestamp(PortraitLiveActivity.this) > 0L) {
                    PortraitLiveActivity.setStartTimestamp(PortraitLiveActivity.this, PortraitLiveActivity.getStartTimestamp(PortraitLiveActivity.this) - 1L);
                    tv_people.setText(AppUtils.formatCountW("" + PortraitLiveActivity.getStartTimestamp(PortraitLiveActivity.this)));
                }else {
                    tv_people.setText("");
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    /**
     * Every stream's out and ban flags are reset to 0 first, so a penalty that is no longer in the
     * list does not stay on its stream after this pass.
     */
    private void applyPenaltyStatus() {
        if (!ObjectUtils.isEmpty(streamList)) {
            for (int i = 0; i < streamList.size(); i++) {
                streamList.get(i).setOutType(0);
                streamList.get(i).setBanType(0);
            }
            if (!ObjectUtils.isEmpty(penaltyList)) {
                for (int i = 0; i < penaltyList.size(); i++) {
                    LiveStudioUserPenaltyDtoList liveStudioUserPenaltyDtoList = penaltyList.get(i);
                    for (int j = 0; j < streamList.size(); j++) {
                        // Ids match case-insensitively. Each penalty is applied to the first
                        // matching stream only, because of the breaks below.
                        if (streamList.get(j).getId().equalsIgnoreCase(liveStudioUserPenaltyDtoList.getStreamId())) {
                            // Type 1 marks the stream as out and type 0 as banned. Any other type
                            // matches the stream but changes nothing, and the search continues.
                            // One stream can carry both flags if it has penalties of both types.
                            if (liveStudioUserPenaltyDtoList.getType() == 1) {
                                streamList.get(j).setOutType(1);
                                streamList.get(j).setEndTime(liveStudioUserPenaltyDtoList.getEndTimestamp());
                                // The remaining time is measured between the penalty's end
                                // timestamp and the current timestamp carried in the same penalty
                                // record, not the device clock.
                                streamList.get(j).setOuttime(TimeUtils.secondsBetween(liveStudioUserPenaltyDtoList.getEndTimestamp(), liveStudioUserPenaltyDtoList.getCurrentTimeStamp()));
                                break;
                            } else if (liveStudioUserPenaltyDtoList.getType() == 0) {
                                streamList.get(j).setBanType(1);
                                streamList.get(j).setBantime(TimeUtils.secondsBetween(liveStudioUserPenaltyDtoList.getEndTimestamp(), liveStudioUserPenaltyDtoList.getCurrentTimeStamp()));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void onLikeClicked() {
        if (mv != null) {
            mv.trackClick("内容点击", "无限点赞");
        }
        // A logged-in user gets the heart right away. Otherwise the notice is hidden and the login
        // dialog is shown, and only a successful login adds the count and heart. Dismissing the
        // dialog adds nothing.
        if (BesApplication.getInstance().isUserLogin()) {
            commentCount++;
            heart.addHeart();
        } else {
            hideNotice();
            AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    PortraitLiveActivity.nextCommentCount(PortraitLiveActivity.this);
                    heart.addHeart();
                }

                @Override
                public void onDisappear() {

                }
            });
        }
    }

    public static void triggerShareWithContext(PortraitLiveActivity portraitLiveActivity, Context context) {
        portraitLiveActivity.shareLive();
    }

    public static IpTopBean setIpTopValue(PortraitLiveActivity activity, IpTopBean ipTopValue) {
        activity.ipTopValue = ipTopValue;
        return ipTopValue;
    }

    public static LiveMessageRecyclerHelper getMessageRecyclerHelper(PortraitLiveActivity activity) {
        return activity.messageRecyclerHelper;
    }

    public static boolean setStreamplayTrigger(PortraitLiveActivity portraitLiveActivity, boolean streamplayTrigger) {
        portraitLiveActivity.streamplayTrigger = streamplayTrigger;
        return streamplayTrigger;
    }

    /**
     * Nothing happens without a live id: no socket, no loads and no icon updates. The old stream's
     * state is cleared and its socket disconnected before any request or connection for the new
     * stream starts.
     */
    private void switchStream(LiveStudioStreamRelVoList vo) {
        if (animation_gift != null) {
            animation_gift.clearGifts();
        }
        if (!TextUtils.isEmpty(liveId)) {
            // Comment paging, mute, history and first-connect state start over for the new stream.
            showHudongMessage(null);
            commentIndex = 0;
            isAudioMuted = false;
            historyCommentList.clear();
            commentList2.clear();
            isParticipating = false;
            firstConnect = true;
            if (pollHandler != null) {
                pollHandler.removeCallbacks(pollRunnable);
            }
            if (noticeHandler != null) {
                noticeHandler.removeCallbacks(noticeRunnable);
            }
            MyPortraitWsManager.getInstance().disconnect();
            // Per-stream loads run only when the stream has an id. Otherwise flowId becomes "0",
            // and the play-time upload and socket URL below still use that value.
            if (!TextUtils.isEmpty(vo.getId())) {
                flowId = vo.getId();
                loadCommentReplies();
                loadPenaltyMessageInfo(flowId);
                loadLotteryActivity(flowId);
                loadUserPenalty(flowId, false);
                loadUserLight(flowId);
                loadStreamStatus(flowId);
            } else {
                flowId = "0";
            }
            AppUtils.uploadVideoPlayTime(liveId, 3, flowId, 0);
            loadPayComments();
            String androidUUID;
            try {
                androidUUID = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
                // If the device id lookup throws, the socket URL is still built, with an empty
                // udid.
                androidUUID = "";
            }
            giftGroupId = vo.getGiftGroupId();
            payCommentGroupId = vo.getPayCommentGroupId();
            giftBalance = vo.getSendGiftTimeLimit();
            coverUrl = vo.getStarGroupId();
            specialGiftGroupId = vo.getSpecialGiftGroupId();
            // groupId, activityType and liveId all carry the same liveId.
            String url = "wss://chat.example/barrage?groupId=" + liveId + "&userId=" + BesApplication.getInstance().getCurrentUserId() + "&activityType=" + liveId + "&liveId=" + liveId + "&chatType=" + chatType + "&udid=" + androidUUID + "&flowId=" + flowId + "&version=1";
            Log.e("ws", "" + url);
            MyPortraitWsManager.getInstance().init(this, url.trim());
            // The delayed task runs 10 000 ms after the new socket is initialised. Any earlier
            // post was removed above, so only one is pending.
            pollHandler.postDelayed(pollRunnable, 10000);
            loadPraiseList();
            // Each icon is shown only when its status equals 1. Any other value hides it.
            iv_px.setVisibility(vo.getPraiseStatus() == 1 ? View.VISIBLE : View.GONE);
            iv_chart.setVisibility(vo.getTopSpeakStatus() == 1 ? View.VISIBLE : View.GONE);
            iv_tucao.setVisibility(vo.getRoastStatus() == 1 ? View.VISIBLE : View.GONE);
            iv_gift.setVisibility(vo.getNewStarStatus() == 1 ? View.VISIBLE : View.GONE);
            if (commentAdapter != null) {
                commentAdapter.setShowAvatars(vo.getBarragePicStatus() == 1);
            }
            CastManager.getInstance().setPlayingTitleId(flowId);
        }
    }

    private void showInputDialog() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        // The dialog width is set to the full display width before show().
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard together with the dialog.
        WindowManager.LayoutParams p = chatPresenter.getWindow().getAttributes();
        p.width = mDisplay.getWidth();
        chatPresenter.getWindow().setAttributes(p);
        chatPresenter.setCancelable(true);
        chatPresenter.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        chatPresenter.show();
    }

    public static LiveDataBean setLiveDataCache(PortraitLiveActivity portraitLiveActivity, LiveDataBean liveDataCache) {
        portraitLiveActivity.liveData = liveDataCache;
        return liveDataCache;
    }

    public static void setSubscribeButtonState(PortraitLiveActivity portraitLiveActivity, boolean isSubscribed) {
        portraitLiveActivity.updateSubscribeButton(isSubscribed);
    }

    public static int getCachedRaffleStatus(PortraitLiveActivity activity) {
        return activity.cachedRaffleStatus;
    }

    public static int getCommentMode(PortraitLiveActivity activity) {
        return activity.commentMode;
    }

    private void checkFollowIp() {
        Map<String, Object> params = new HashMap<>();
        // ipId is sent only when non-empty. Otherwise the request goes out with no parameters.
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            params.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://cms.example/log/titlePraise/checkUserIfFollowIp", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                LiveIpBean bean = GsonUtils.fromJson(json, LiveIpBean.class);
                if (bean != null) {
                    // The follow flag is taken from dt whenever the response parses. The subscribe
                    // button is set on only when both ss and dt are true. It is set off on any
                    // other outcome, including a parse failure. A request failure leaves both
                    // unchanged.
                    PortraitLiveActivity.setFollowingIp(PortraitLiveActivity.this, bean.isDt());
                }
                if (bean != null && bean.isSs() && bean.isDt()) {
                    PortraitLiveActivity.setSubscribeButtonState(PortraitLiveActivity.this, true);
                } else {
                    PortraitLiveActivity.setSubscribeButtonState(PortraitLiveActivity.this, false);
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    private void showRecordNumber() {
        // Any pending 1005 message is removed first, so repeated calls restart the 10 000 ms delay
        // instead of queuing several messages.
        uiHandler.removeMessages(1005);
        if (!TextUtils.isEmpty(liveBean.dt.getRecordNumber())) {
            ll_portrait_licence.setVisibility(View.VISIBLE);
            tv_portrait_sarft.setText("备案号：" + liveBean.dt.getRecordNumber());
            uiHandler.sendEmptyMessageDelayed(1005, 10000);
        } else {
            // With no record number the licence row is hidden and no 1005 message is scheduled.
            ll_portrait_licence.setVisibility(View.GONE);
        }
    }

    public static boolean setLoginChecked(PortraitLiveActivity activity, boolean isLoginChecked) {
        activity.isLoginChecked = isLoginChecked;
        return isLoginChecked;
    }

    public static void triggerRechargeAd(PortraitLiveActivity activity, Context context, SceneBean sceneBean) {
        activity.jumpToRechargeAd(context, sceneBean);
    }

    public static int setCachedRaffleStatus(PortraitLiveActivity activity, int cachedRaffleStatus) {
        activity.cachedRaffleStatus = cachedRaffleStatus;
        return cachedRaffleStatus;
    }

    public static int setCommentMode(PortraitLiveActivity activity, int commentMode) {
        activity.commentMode = commentMode;
        return commentMode;
    }

    private void resetLiveState(boolean reload) {
        // The seconds-to-start countdown is reset on both paths. A reload only calls reloadLive and keeps
        // every other timer and view as it is.
        secondsToStart = 0;
        if (reload) {
            reloadLive(this);
        } else {
            isAudioMuted = false;
            stopVideo();
            countdownSeconds = 0;
            remainingSeconds = 0L;
            // Stop every pending timer before the live state is cleared
            if (heartbeatHandler != null) {
                heartbeatHandler.removeCallbacks(commentRunnable);
            }
            if (countdownHandler != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
            }
            if (timerHandler != null) {
                timerHandler.removeCallbacks(timerRunnable);
            }
            if (noticeHandler != null) {
                noticeHandler.removeCallbacks(noticeRunnable);
            }
            if (banHandler2 != null) {
                banHandler2.removeCallbacks(banRunnable2);
            }
            if (banHandler != null) {
                banHandler.removeCallbacks(banRunnable);
            }
            canShowRightTip = true;
            // The views are only changed when currently visible. rl_right_vip is hidden, and
            // canShowRightTip is set true so the tip can appear again.
            if (rl_right_vip.getVisibility() == View.VISIBLE) {
                rl_right_vip.setVisibility(View.GONE);
            }
            if (rl_live_error.getVisibility() == View.VISIBLE) {
                rl_live_error.setVisibility(View.GONE);
            }
            resetPlayback();
            // The ad list is cleared before the new load, so entries from the previous state are
            // never mixed in.
            adList.clear();
            loadAdvertisement();
        }
    }

    private void sendPurchaseComment(String cmt, ChartTimeBean timeBean) {
        Map<String, Object> params = new HashMap<>();
        // Avatar and nickname are sent as empty strings when unset.
        params.put("avatar", TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? "" : BesApplication.getInstance().getPpUrl());
        params.put("liveId", liveId);
        // The point flag selects both the product type and the endpoint. POINT_COMMENT goes to the
        // point purchase endpoint and PAY_COMMENT to the token purchase endpoint.
        if (timeBean.isPoint()) {
            params.put("productType", "POINT_COMMENT");
        }else {
            params.put("productType", "PAY_COMMENT");
        }
        params.put("flowId", flowId);
        params.put("productId", timeBean.getId());
        params.put("comments",cmt);
        params.put("nickname",TextUtils.isEmpty(BesApplication.getInstance().getNickname())?"":BesApplication.getInstance().getNickname());
        ApiRequest.postJsonFiltered(true,timeBean.isPoint()?"https://api.example/cms/api/pay/point/point/purchase":"https://api.example/cms/api/pay/token/purchase",params,new ApiCallback(){
            @Override
            public void onSuccess(String json) {
                try {
                    // The popup is dismissed before the response is parsed, so it closes whether
                    // the purchase succeeds, fails or throws.
                    if (getVipDialog(PortraitLiveActivity.this)!=null&&getVipDialog(PortraitLiveActivity.this).isShowing()) {
                        getVipDialog(PortraitLiveActivity.this).dismiss();
                    }
                    Entity<PurchaseBean> parse = PurchaseBean.parse(json);
                    if (parse != null && parse.dt != null) {
                        if (parse.dt.isResult()) {
                            ToastUtil.showSmallToast("发送成功");
                            // Only a true result counts as sent. A false result leads to a
                            // lack-of-funds dialog: the point dialog for point products, the
                            // recharge dialog otherwise.
                            PortraitLiveActivity.refreshLiveStatus(PortraitLiveActivity.this);
                        }else {
                            if (timeBean.isPoint()) {
                                if (TextUtils.isEmpty(parse.dt.getLackAmount())) {
                                    // An empty lack amount ends the callback without any dialog.
                                    // The popup has already been dismissed above, so the user gets
                                    // no further feedback.
                                    return;
                                }
                                // Worked example: points "50" and a lack amount of "20" give 50 −
                                // 20 = 30, rounded to the nearest int. That result and the
                                // original points string are both passed to the point-lack dialog.
                                int lackAmount = Math.round(Float.valueOf(timeBean.getPoints())-Float.valueOf(parse.dt.getLackAmount()));
                                PortraitLiveActivity.showPointLackDialog(PortraitLiveActivity.this, ""+lackAmount,timeBean.getPoints());
                            }else {
                                PortraitLiveActivity.showRechargeDialog(PortraitLiveActivity.this, parse.dt.getLackAmount());
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String err) {

            }

        });
    }

    private void showGiftAnimation(List <LiveinteractionBean> dt) {
        try {
            if (!SPUtils.getInstance().getBoolean("gift_show", true))
                return;
            // The current user's own gifts are not animated
            List<LiveinteractionBean> list = new ArrayList<>();
            for (LiveinteractionBean liveinteractionBean : dt) {
                if (liveinteractionBean.getUserId().equals(BesApplication.getInstance().getCurrentUserId())) {
                    continue;
                } else {
                    list.add(liveinteractionBean);
                }

            }
            if (ObjectUtils.isEmpty(list)) {
                return;
            }

            // One animation entry per gift unit given
            for (LiveinteractionBean item1 : list) {
                // Worked example: a gift with a quantity of 3 adds three entries. A quantity of 0
                // or less adds none.
                for (int i = 0; i < item1.getGiveQty(); i++) {
                    // interactionList is never cleared here. Entries build up across calls, and
                    // the whole accumulated list is passed to the layout each time.
                    interactionList.add(item1);
                }
            }
            animation_gift.setVisibility(View.VISIBLE);
            animation_gift.setUpAnimationData(interactionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CalendarHelper getGestureHelper(PortraitLiveActivity activity) {
        return activity.gestureHelper;
    }

    public static VipChatPopup getVipDialog(PortraitLiveActivity activity) {
        return activity.chatPopup;
    }

    public static int incrementCachedRaffleStatus(PortraitLiveActivity activity) {
        // This is a post-increment, so it returns the value from before the increment. For
        // example, a status of 2 returns 2 and leaves 3 stored.
        return activity.cachedRaffleStatus++;
    }

    public static long getElapsedSeconds(PortraitLiveActivity activity) {
        return activity.elapsedSeconds;
    }
    /**
     * Stream type codes. applyStreamInfo compares type strings, treating "4" as preview, "1" as
     * live and "5" as timestamp-derived duration.
     */
    public static final int TYPE_PREVIEW = 4;
    public static final int TYPE_END = 3;
    public static final int TYPE_REPLAY = 2;
    public LiveMenudapter liveMenudapter;
    public SmoothScrollLayoutManager smoothScrollLayoutManager;
    public List<LiveMenuBean> liveMenuBeans = new ArrayList<>();
    public LiveStudioStreamRelVoList programs = new LiveStudioStreamRelVoList();
    public List<LiveadvertisementBean> adEntity = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentBeans2 = new ArrayList<>();
    public List<LiveactivityCommentVoList> commentBeans = new ArrayList<>();

    public boolean isPaused2 = false;
    public boolean isPageVisible = false;
    public String purchaseProductType;
    public String status;
    public int freeViewTime;
    public boolean isCastAvailable;
    public int commentIntervalMillis;
    public Handler bannerHandler = new Handler();
    public long lastTimestamp = 0L;
    public VipChatPopup adapter;
    /**
     * Both write and read access are listed and requested together.
     */
    public final String[] CALENDAR_PERMISSION = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
    public boolean isBottomDialogShowing;

    /**
     * Every pending runnable is removed before the socket state is reset and the live info and ads
     * reload. This stops ticks from the previous stream running against the new one.
     */
    private void resetLiveState() {
        isAudioMuted = false;
        secondsToStart = 0;
        stopVideo();
        countdownSeconds = 0;
        remainingSeconds = 0;
        hdCountdown = 0;

        if (uiHandler2 != null) {
            uiHandler2.removeCallbacks(scheduleRunnable);
        }
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(commentRunnable);
        }
        if (bannerHandler != null) {
            bannerHandler.removeCallbacks(tickRunnable);
        }
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (noticeHandler != null) {
            noticeHandler.removeCallbacks(noticeRunnable);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
        }
        if (banHandler != null) {
            banHandler.removeCallbacks(banRunnable);
        }
        canConnectSocket = true;
        canShowRightTip = true;
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            rl_right_vip.setVisibility(View.GONE);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        commentIndex = 0;
        commentBeans.clear();
        commentBeans2.clear();
        isParticipating = false;
        // Together with canConnectSocket above, this lets the next load open a fresh socket after
        // the disconnect below.
        firstConnect = true;
        MyPortraitWsManager.getInstance().disconnect();
        loadLiveInfo2();
        // Ads are cleared just before reloading so the list holds only the new response.
        adEntity.clear();
        loadAdvertisement();
    }

    private void sendGift(final GiftBean giftBean, final int num, final StarGroupBean starGroupBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        params.put("liveId", liveId);
        // giveQty is always "1"; the count chosen by the user travels in "quantity".
        params.put("giveQty", "1");
        params.put("giftName", giftBean.getGiftName());
        if (giftBean.isPoint()) {
            params.put("productType", "POINT_GIFT");
        } else {
            params.put("productType", "GIFT");
        }
        params.put("flowId", flowId);
        params.put("productId", giftBean.getId());
        params.put("giftUrl", giftBean.getGiftUrl());
        params.put("nickname", !TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
        params.put("quantity", num);
        if (starGroupBean != null) {
            params.put("starId", starGroupBean.getId());
            params.put("starName", starGroupBean.getName());
        }
        ApiRequest.postJsonFiltered(true, giftBean.isPoint() ? "https://api.example/cms/api/pay/point/purchase"
                : "https://api.example/cms/api/pay/token/purchase", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (mv != null && starGroupBean != null) {
                        // Because of operator precedence, an empty star name reports only "主播". A
                        // non-empty name is joined with the gift id, gift name and count, for
                        // example "name-7-rose-3".
                        mv.reportInteract("送礼物", TextUtils.isEmpty(starGroupBean.getName()) ? "主播"
                                : starGroupBean.getName() + "-" + giftBean.getId() + "-" + giftBean.getGiftName() + "-" + num);
                    }
                    Entity<PurchaseBean> purchaseBean = PurchaseBean.parse(response);
                    if (purchaseBean != null && purchaseBean.dt != null) {
                        if (purchaseBean.dt.isResult()) {
                            ToastUtil.showSmallToast("赠送成功");
                            // With the "gift_show" setting off, the success toast is still shown
                            // but no animation is queued.
                            if (!SPUtils.getInstance().getBoolean("gift_show", true)) {
                                return;
                            }
                            // With the "gift_show" setting on, num entries are pushed to the front
                            // of the shared interaction list, each carrying giveQty num. For num =
                            // 3 that is three entries, each with a quantity of 3.
                            for (int i = 0; i < num; i++) {
                                LiveinteractionBean liveinteractionBean = new LiveinteractionBean();
                                liveinteractionBean.setGiftUrl(giftBean.getGiftUrl());
                                liveinteractionBean.setGiveQty(num);
                                getInteractionList2(PortraitLiveActivity.this).add(0, liveinteractionBean);
                            }
                            animation_gift.setVisibility(View.VISIBLE);
                            animation_gift.setUpAnimationData(getInteractionList2(PortraitLiveActivity.this));
                        } else {
                            getBottomDialog(PortraitLiveActivity.this).showNotEnoughDialog(PortraitLiveActivity.this, giftBean.isPoint(),
                                    new BottomDialog.DoneListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Full screen is left before another activity opens.
                                            if (mv != null && isFullMode) {
                                                mv.exitFullScreen();
                                            }
                                            if (giftBean.isPoint()) {
                                                PointsCentreActivity.start(PortraitLiveActivity.this);
                                            } else {
                                                startRecharge(PortraitLiveActivity.this, purchaseBean.dt.getLackAmount());
                                            }
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showRemoteInteractions(List<LiveinteractionBean> list) {
        //过滤掉自己礼物
        ArrayList<LiveinteractionBean> interactionBeans = new ArrayList<>();
        for (LiveinteractionBean liveinteractionBean : list) {
            // The user's own gifts are skipped because purchaseGift already animates them locally.
            // Every bean needs a non-null userId, or this throws outside any catch.
            if (liveinteractionBean.getUserId().equals(BesApplication.getInstance().getCurrentUserId())) {
                continue;
            }
            interactionBeans.add(liveinteractionBean);
        }
        for (LiveinteractionBean liveinteractionBean : interactionBeans) {
            showGiftAnimation(liveinteractionBean, false);
        }
    }

    public static LiveShareBean getShareInfo(PortraitLiveActivity ex) {
        return ex.shareBean;
    }

    public static VipChatPopup setPurchaseCallback(PortraitLiveActivity ex, VipChatPopup vipChatPopup) {
        return ex.adapter = vipChatPopup;
    }

    public static void resetPlayerTimers(PortraitLiveActivity ex) {
        ex.stopVideo();
    }

    public static long setStreamStartTime(PortraitLiveActivity ex, long l) {
        return ex.elapsedSeconds = l;
    }

    private void showLatestComment(List<LiveactivityCommentVoList> details) {
        int val = -1;
        for (LiveactivityCommentVoList detail : details) {
            // Only the last entry with msgType 12 is announced. When none matches, val stays -1
            // and nothing is shown.
            if (detail.getMsgType() == 12) {
                val = details.indexOf(detail);
            }
        }
        if (val == -1) {
            return;
        }
        showAnnouncement(details.get(val).getComments());
    }

    private void purchaseGift(final GiftBean giftBean, final boolean animation) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        params.put("liveId", liveId);
        if (giftBean.isPoint()) {
            params.put("productType", "POINT_GIFT");
        } else {
            params.put("productType", "GIFT");
        }
        params.put("flowId", flowId);
        params.put("giveQty", "1");
        params.put("giftName", giftBean.getGiftName());
        params.put("productId", giftBean.getId());
        params.put("giftUrl", giftBean.getGiftUrl());
        params.put("nickname", !TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
        ApiRequest.postJsonFiltered(true, giftBean.isPoint() ? "https://api.example/cms/api/pay/point/purchase"
                : "https://api.example/cms/api/pay/token/purchase", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The input dialog is dismissed before the response is parsed, so it closes
                    // whether or not the purchase succeeded.
                    cancelTucaoDialog();
                    Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(response);
                    if (purchaseBeanEntity != null && purchaseBeanEntity.dt != null) {
                        if (purchaseBeanEntity.dt.isResult()) {
                            LiveinteractionBean liveinteractionBean = new LiveinteractionBean();
                            liveinteractionBean.setGiftId(giftBean.getId());
                            liveinteractionBean.setGiftName(giftBean.getGiftName());
                            liveinteractionBean.setUserId(BesApplication.getInstance().getCurrentUserId());
                            liveinteractionBean.setGiftUrl(giftBean.getGiftUrl());
                            liveinteractionBean.setAvatar(!TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
                            liveinteractionBean.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
                            showGiftAnimation(liveinteractionBean, true);
                        } else {
                            if (giftBean.isPoint()) {
                                // A point shortfall with no lack amount shows no dialog.
                                if (!TextUtils.isEmpty(purchaseBeanEntity.dt.getLackAmount())) {
                                    // The user's current balance is rebuilt as the gift price
                                    // minus the shortfall, rounded: a price of "100" and a lack of
                                    // "30.5" gives 69.5, which rounds to 70. A non-numeric string
                                    // throws NumberFormatException, and the catch below swallows
                                    // it with no dialog shown.
                                    int have = Math.round(Float.valueOf(giftBean.getPoints()) - Float.valueOf(purchaseBeanEntity.dt.getLackAmount()));
                                    showPointLackDialog(PortraitLiveActivity.this, "" + have, giftBean.getPoints());
                                }
                            } else {
                                startRecharge(PortraitLiveActivity.this, purchaseBeanEntity.dt.getLackAmount());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showLotteryResult(String result) {
        try {
            ll_lottary_result.setVisibility(View.VISIBLE);
            // Removing any pending tick before posting keeps a single countdown, so each new
            // result restarts the one-second delay.
            handler.removeCallbacks(lotteryCountdownRunnable);
            handler.postDelayed(lotteryCountdownRunnable, 1000L);
            tv_lottary_result.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LiveShareBean setShareInfo(PortraitLiveActivity ex, LiveShareBean l) {
        return ex.shareBean = l;
    }

    public static void showStatusMessage(PortraitLiveActivity ex, String s) {
        ex.showVipDialog(s);
    }

    public static List getQualityList(PortraitLiveActivity ex) {
        return ex.qualityList;
    }

    public static boolean isInteractionEnabled(PortraitLiveActivity ex) {
        return ex.isInteractionEnabled;
    }

    private void updateTryCardVisibility() {
        try {
            // A visible login tip or right-side VIP tip takes priority: playback stops, the try
            // timer is cancelled, and the card state is left as is.
            if (programLoginTipView.getVisibility() == View.VISIBLE || rl_right_vip.getVisibility() == View.VISIBLE) {
                stopVideo();
                delayHandler.removeCallbacks(this.tryTimeRunnable);
                return;
            }
            // An already visible card may have a pending tryTimeRunnable. Removing it first keeps
            // the post below from scheduling it twice.
            if (live_portrait_try_card_view.getVisibility() == View.VISIBLE) {
                delayHandler.removeCallbacks(this.tryTimeRunnable);
            }
            // The try card appears only when all of these hold: isPaused2 is set, errorCount is
            // non-zero, currentTryTime has not passed errorCount, and the program is not viewable.
            // In every other case the card is hidden.
            if (isPaused2 && errorCount != 0 && currentTryTime <= errorCount && !streamInfo.isCanSee()) {
                if (mv != null) {
                    mv.setShowLiveTry(true);
                    livePortraitBottomView.setShowLiveTry(true);
                }
                // On the first try tick, the preview is registered with "SET" before the timer
                // starts.
                if (currentTryTime == 0) {
                    verifyPreview("SET", null);
                }
                delayHandler.post(this.tryTimeRunnable);
                live_portrait_try_card_view.setVisibility(View.VISIBLE);
            } else {
                live_portrait_try_card_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitToMainPage() {
        try {
            // The floating player is shown and resumed before this activity goes back.
            PlayerManager.getInstance().showFloat();
            PlayerManager.getInstance().resumePlayback();
            onBackPressed();
            // Mode three goes to EduActivity. Otherwise AdultActivity is used and a "首页" event is
            // posted.
            if (AppConfig.isModeThree()) {
                ActivityUtils.finishToActivity(EduActivity.class, false);
            } else {
                ActivityUtils.finishOtherActivities(AdultActivity.class);
                Live_typeBean live_typeBean = new Live_typeBean();
                live_typeBean.setText("首页");
                MainThreadHelper.getInstance().post(live_typeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMoreSettingsDialog(boolean showShare) {
        // Prepare share data
        ShareData sharebean = buildShareData();
        sharebean.setShare(showShare);
        // mv and bottomDialog are used without null checks here, so both must be set before this
        // dialog opens.
        sharebean.setCurSpeed(mv.getCurSpeed());
        sharebean.setLiveStatus(isPaused ? 1 : 0);
        sharebean.setShowGift(iv_gift.getVisibility() == View.VISIBLE);
        sharebean.setMoreSet(true);
        List<String> funs = new ArrayList<>();
        // Casting is offered only when available. The small-window option is offered only while
        // the player is not locked.
        if (isCastAvailable) {
            //支持投屏更多设置
            funs.add("投屏");
        }
        if (!mv.isLocked()) {
            //支持小窗播放更多设置
            funs.add("小窗播放");
        }
        sharebean.setFunctionBtns(funs);
        // Show dialog
        bottomDialog.showShareDialog(this, buildShareBean(), sharebean, qualityList,
                new PortraitLiveDialogListener(this, sharebean));
    }

    public static String[] getCalendarPermissions(PortraitLiveActivity ex) {
        return ex.CALENDAR_PERMISSION;
    }

    public static void handleTimeTick(PortraitLiveActivity ex, int l) {
        ex.payWithPointType(l);
    }

    public static void updateStreamInfo(PortraitLiveActivity ex, LiveStudioStreamRelVoList live, int flowId) {
        ex.switchStream(live, flowId);
    }

    public static long setStreamEndTime(PortraitLiveActivity ex, long l) {
        return ex.lastTimestamp = l;
    }

    private void applyStreamInfo(LiveStudioStreamRelVoList live) {
        try {
            // A comment time limit of zero falls back to 5.
            if ((commentIntervalMillis = live.getCommentTimeLimit() * 1) == 0) {
                commentIntervalMillis = 5 * 1;
            }
            if (!TextUtils.isEmpty(live.getCover())) {
                ImageLoader.loadImage(this, iv_live_show_bg, live.getCover());
            } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                ImageLoader.loadImage(this, iv_live_show_bg, liveBean.dt.getSourceCover());
            }

            roomStatus = live.getCutOff();
            currentStreamId = live.getId();
            if (!TextUtils.isEmpty(live.getType()) && "5".equalsIgnoreCase(live.getType())) {
                // Type "5" takes its duration from the two stored timestamps: their difference
                // divided by 1000 and truncated, so 1,125,500 minus 1,000,000 gives 125. The
                // fields are set through setStreamStartTime and setStreamEndTime.
                live.setDuration((long) ((lastTimestamp - elapsedSeconds) / 1000.0f));
            }
            // The list is cleared first so that switching streams replaces the qualities instead
            // of appending to them.
            qualityList.clear();
            for (LivequalitysBean qualitysBean : live.getQualitys()) {
                CurrentMediasBean.QualitysBean qualityItem = new CurrentMediasBean.QualitysBean();
                qualityItem.setLive_scene(!TextUtils.isEmpty(live.getTitle()) ? live.getTitle() : "");
                qualityItem.setNeedVipType(qualitysBean.getBitrateType());
                qualityItem.setQualityName(qualitysBean.getQualityName());
                qualityItem.setQualityUrl(qualitysBean.getQualityUrl());
                qualityItem.setOriginalUrl(qualitysBean.getQualityUrl());
                // liveBean.dt is dereferenced here without the null check used at the cover
                // lookup, so this loop needs dt to be present.
                qualityItem.setLiveTitle(TextUtils.isEmpty(liveBean.dt.getTitle()) ? "" + live.getTitle() : liveBean.dt.getTitle());
                if (!TextUtils.isEmpty(live.getTitleId())) {
                    qualityItem.setLiveId("" + live.getTitleId());
                } else {
                    qualityItem.setLiveId("" + live.getLiveId());
                }
                qualityItem.setLiveDuration(live.getDuration());
                qualityItem.setLiveRoomId(liveId);
                qualityItem.setFlowId(programs.getId());
                qualityItem.setLiveRoom(TextUtils.isEmpty(liveBean.dt.getTitle()) ? "" : liveBean.dt.getTitle());
                if (!TextUtils.isEmpty(live.getType())) {
                    // An active countdown forces "预告" even for type "1". An empty type leaves the
                    // play module unset.
                    if ("1".equalsIgnoreCase(live.getType()) && !isCountdownActive) {
                        qualityItem.setPlay_module("直播");
                    } else if ("4".equalsIgnoreCase(live.getType()) || isCountdownActive) {
                        qualityItem.setPlay_module("预告");
                    } else {
                        qualityItem.setPlay_module("回看");
                    }
                }
                // A missing purchased flag counts as 1. A non-numeric flag throws, and the outer
                // catch then skips the rest of the setup, including playback.
                if (TextUtils.isEmpty(qualitysBean.getPurchased())) {
                    qualityItem.setPurchased(1);
                } else {
                    qualityItem.setPurchased(Integer.valueOf(qualitysBean.getPurchased()));
                }
                qualityList.add(qualityItem);
            }
            // Without any quality the player is left untouched: no title, no background, no
            // playback.
            if (qualityList.size() == 0) {
                return;
            }
            if (mv != null) {
                mv.setTitle(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
                // isPaused is true only for type "1". It feeds setRlook, the floating player's
                // live mode and the share dialog's liveStatus.
                isPaused = "1".equalsIgnoreCase(live.getType()) ? true : false;
                if (chatPresenter != null) {
                    chatPresenter.setMaxLength(live.getCommentWordLimit());
                }
                applyPlayerSettings();
                mv.setRlook(isPaused);
                if (!TextUtils.isEmpty(live.getCover())) {
                    loadLiveBackground(live.getCover());
                } else if (liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                    loadLiveBackground(liveBean.dt.getSourceCover());
                }
                // A cut-off status of "0" shows the error view instead of loading a stream.
                if (!TextUtils.isEmpty(roomStatus) && "0".equalsIgnoreCase(roomStatus)) {
                    showLiveErrorView();
                } else {
                    if (mv != null) {
                        mv.setupPlayHeadData(liveId, live);
                    }
                    // Loading is posted, so the PlayerManager calls below run before it. The
                    // loaded qualities are read through getQualityList at run time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (rl_right_vip.getVisibility() != View.VISIBLE) {
                                    // In the foreground, qualities load only when the video mode
                                    // is "1". In the background they always load, as long as the
                                    // VIP tip is hidden.
                                    if (isForeground(PortraitLiveActivity.this)) {
                                        if (!TextUtils.isEmpty(getVideoMode(PortraitLiveActivity.this)) && "1".equalsIgnoreCase(getVideoMode(PortraitLiveActivity.this))) {
                                            mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                                        }
                                    } else {
                                        mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, delayMillis);
                    PlayerManager.getInstance().setAutoResume(isCountdownActive);
                    PlayerManager.getInstance().setLive(isPaused);
                    PlayerManager.getInstance().setLiveIds(liveId, flowId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int countdownSeconds4 = 10;
    public static final int MIN_COUNT = 3;
    public int raffleCountdownSeconds;

    /**
     * Leaves fullscreen and unlocks the player controls first, so the login or payment dialog that
     * follows is not drawn under a fullscreen player.
     */
    private void payWithPointType(int payType) {
        if (isFullMode) {
            if (mv != null) {
                mv.exitFullScreen();
                mv.unlockControls();
            }
        }
        // When showLogin returns true a login dialog is up, and no payment is started in this
        // call; the listener decides what happens to playback when that dialog closes.
        boolean showLogin = showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setFullscreenLocked(PortraitLiveActivity.this, false);
                // While the VIP tip is visible, playback is left as it is.
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!ObjectUtils.isEmpty(getQualityList(PortraitLiveActivity.this)) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);

                    // In the foreground the player timers are reset and the qualities are
                    // reloaded; otherwise playback only resumes.
                    if (isForeground(PortraitLiveActivity.this)) {

                        resetPlayerTimers(PortraitLiveActivity.this);
                        mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                    } else {
                        mv.resumePlayback();

                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    updateShowState(PortraitLiveActivity.this, true);
                }
                setLoggedInState(PortraitLiveActivity.this, true);
                setFullscreenLocked(PortraitLiveActivity.this, false);

            }
        });
        // Only the first entry whose payment type matches and whose isPoint is 1 is paid for. If
        // nothing matches, the method returns without any feedback.
        if (!showLogin) {
            if (!ObjectUtils.isEmpty(paymentList)) {

                for (PaymentBean paymentBean : paymentList) {
                    if (paymentBean.getPaymentType() == payType && paymentBean.getIsPoint() == 1) {
                        payByPoint(paymentBean);

                        return;
                    }

                }
            }

        }
    }

    /**
     * Opens the point-payment confirmation and, on confirm, posts the purchase for this package.
     * curPrice is a string and is passed to the dialog unchanged.
     */
    private void payByPoint(final PaymentBean paymentBean) {

        bottomDialog.showPointSliceDialog(this, paymentBean.getPaymentType() == 4, paymentBean.getCurPrice(), true, new BottomDialog.ConfirmListener2() {
            @Override
            public void onConfirm4() {
                // The click-interval guard stops a double tap from posting two purchases.
                if (!AppUtils.passesClickInterval()) return;
                if (AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) return;
                Map<String, Object> map = new HashMap<>();
                map.put("productId", paymentBean.getId());
                map.put("productType", "PAYMENT_PACKAGE");
                map.put("titleId", paymentBean.getTitleId());
                map.put("price", paymentBean.getCurPrice());
                map.put("resource", paymentBean.getResource());
                map.put("mediaType", paymentBean.getMediaType());
                map.put("paymentType", paymentBean.getPaymentType());

                ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/vendorPoint/point/purchase", map, new ApiCallback() {
                    @Override
                    public void onFail(String json) {
                        ToastUtil.showSmallToast(json);
                    }

                    @Override
                    public void onSuccess(String json) {
                        Entity<PurchaseBean> purchaseBeanEntity = PurchaseBean.parse(json);
                        if (purchaseBeanEntity != null && purchaseBeanEntity.dt != null) {
                            // The 500 ms delay runs updateShowState after the purchase result, not
                            // inside the network callback. The no-argument Handler binds to the
                            // Looper of the thread running this callback.
                            if (purchaseBeanEntity.dt.isResult()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        updateShowState(PortraitLiveActivity.this, true);
                                    }
                                }, 500);
                            } else {
                                // When the purchase fails with a shortfall, the dialog gets the
                                // points already held, rounded to a whole number. For example,
                                // price "30" and lackAmount "12.5" give 17.5, which rounds to
                                // "18". Both strings must parse as floats, or Float.valueOf
                                // throws.
                                if (!TextUtils.isEmpty(purchaseBeanEntity.dt.getLackAmount())) {
                                    openPointLackDialog(PortraitLiveActivity.this, "" + Math.round(Float.valueOf(paymentBean.getCurPrice()) - Float.valueOf(purchaseBeanEntity.dt.getLackAmount())), paymentBean.getCurPrice());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 热度榜
     */
    private void showPopularityRank() {
        if (AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) return;
        if (TextUtils.isEmpty(specialGiftGroupId)) return;
        // isDialogShowing is set before show so that other code sees the dialog as open right
        // away.
        isDialogShowing = true;
        popularityRankDialog = new PopularityRankDialogFragment(flowId, liveId);
        popularityRankDialog.setOnSelectListener(new PopularityRankDialogFragment.OnSelectListener() {
            @Override
            public void onSelected() {
                resetLiveState2(PortraitLiveActivity.this);
            }
        });
        popularityRankDialog.show(getSupportFragmentManager(), "popularit");
    }

    /**
     * Unfollows the room's IP. Requires liveBean.dt and its studio PGC object to be non-null. When
     * ipId is empty, the request is still sent, with an empty body.
     */
    private void cancelFollowIp() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            map.put("ipId", liveBean.dt.getStudioPgcVo().getIpId());
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/pgc/deleteIpUserRel", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The unfollow result is posted through MainThreadHelper as a "delfollowsuccess"
                // WebdialogBean, so other listeners can update their follow state.
                dismissDialogs();
                setPendingPlay(PortraitLiveActivity.this, false);
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("delfollowsuccess");
                if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId()))
                    webdialogBean.setIpId(liveBean.dt.getStudioPgcVo().getIpId());
                MainThreadHelper.getInstance().post(webdialogBean);
                PortraitLiveActivity.this.isFollowed = false;
            }

            // A failed unfollow is ignored, and the follow state stays unchanged.
            @Override
            public void onFail(String json) {

            }
        });
    }

    /**
     * Shows the error overlay without a message: playback is paused and the non-blurred background
     * is shown.
     */
    private void showLiveErrorView() {
        // hasStarted is cleared before the null check, so it is reset even when the views are not
        // bound.
        hasStarted = false;

        if (rl_live_error == null) return;
        if (isFullMode) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (mv != null) {
            mv.pausePlayback();
        }

        // The layout is switched only when the overlay is hidden. Repeated calls leave an overlay
        // that is already showing untouched.
        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.GONE);
            live_margin.setVisibility(View.GONE);
            iv_no_blur_live_bg.setVisibility(View.VISIBLE);
            iv_live_bg.setVisibility(View.GONE);
        }

    }

    /**
     * 显示网络错误
     *
     * @param showWWWError
     * @param stopPlay
     */
    private void showNetworkErrorView(boolean showWWWError, boolean stopPlay) {
        // Does nothing while the VIP tip is visible; in that case hasStarted also stays unchanged.
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            return;
        }
        hasStarted = false;
        if (rl_live_error == null) return;
        if (isFullMode) {
            if (mv != null) {
                mv.exitFullScreen();
            }
        }
        if (mv != null) {
            // With stopPlay the live state is refreshed instead of the player just being paused.
            if (stopPlay) {
                loadLiveInfo();
            } else {
                mv.pausePlayback();
            }

        }

        if (rl_live_error.getVisibility() == View.GONE) {
            rl_live_error.setVisibility(View.VISIBLE);
            rl_live_error_content.setVisibility(View.VISIBLE);
            // With showWWWError the overlay shows the message, the refresh button and the blurred
            // background. Otherwise it shows the same bare overlay as showLiveErrorView.
            if (showWWWError) {
                tv_live_refresh.setVisibility(View.VISIBLE);
                live_error_content.setVisibility(View.VISIBLE);
                live_error_content.setText("网络出错了");
                live_margin.setVisibility(View.VISIBLE);
                iv_no_blur_live_bg.setVisibility(View.GONE);
                iv_live_bg.setVisibility(View.VISIBLE);
            } else {
                rl_live_error_content.setVisibility(View.GONE);
                live_margin.setVisibility(View.GONE);
                iv_no_blur_live_bg.setVisibility(View.VISIBLE);
                iv_live_bg.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Opens the casting device picker. The click-interval guard and the isShowing check stop a
     * second picker from opening on top of the first.
     */
    private void showScreenCastDialog() {
        if (!AppUtils.passesClickInterval()) return;
        if (screenProjectionDialog != null && screenProjectionDialog.getDialog() != null && screenProjectionDialog.getDialog().isShowing())

            return;
        try {
            // The bean is final because the listener callbacks below reuse it; method and
            // cast_object are filled in only after a device is picked.
            final CastBtnBean castBtnBean = new CastBtnBean();
            // Tracking sits in its own try, so a tracking failure still lets the dialog open.
            try {
                castBtnBean.setTitle("直播间");
                castBtnBean.setBtn_name("投屏");
                if (isPaused) {
                    castBtnBean.setPlay_module("直播");
                } else {
                    castBtnBean.setPlay_module("回放");
                }
                castBtnBean.setContent_source("APP");
                castBtnBean.setLive_room_id(liveId);
                castBtnBean.setLive_room(liveBean == null || liveBean.dt == null ? "" : liveBean.dt.getTitle());
                EventTracker.trackClickCastButton(PortraitLiveActivity.this, castBtnBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            screenProjectionDialog = new ScreenprojectionDialogFragment(mv, "直播间");
            screenProjectionDialog.show(getSupportFragmentManager(), "screenprojection");
            screenProjectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onStop(BestvDevicesInfo bestvDevicesInfo) {
                    if (mv != null) {
                        mv.exitDlna();
                    }
                    // The button label follows whether CastManager still reports an active cast
                    // after exitDlna.
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }

                @Override
                public void onDismiss() {
                    PortraitLiveActivity.this.isRefreshing = false;
                }

                @Override
                public void onBestvclick(BestvDevicesInfo bestvDevicesInfo, boolean isFromAssistant) {
                    if (mv != null) {
                        mv.startDlnaCast(bestvDevicesInfo, true);
                    }
                    // The stop button in the top view is shown only when CastManager reports an
                    // active cast after the cast has started.
                    if (CastManager.getInstance().isCastingActive()) {
                        portraitTopView.setDlnaStopHidden(true);
                    } else {
                        portraitTopView.setDlnaStopHidden(false);
                    }
                    getScreenProjectionDialog(PortraitLiveActivity.this).dismiss();
                    PortraitLiveActivity.this.isRefreshing = false;

                    try {
                        if (isFromAssistant) {
                            castBtnBean.setMethod("TV助手");
                        } else {
                            castBtnBean.setMethod("投屏");
                        }
                        castBtnBean.setCast_object(bestvDevicesInfo.getBigAppDeviceName());
                        EventTracker.trackConnectObject(PortraitLiveActivity.this, castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLelinkclick(BestvDevicesInfo bestvDevicesInfo) {
                    if (mv != null) {
                        mv.startDlnaCast(bestvDevicesInfo, false);
                    }
                    getScreenProjectionDialog(PortraitLiveActivity.this).dismiss();
                    PortraitLiveActivity.this.isRefreshing = false;

                    try {
                        castBtnBean.setMethod("投屏");
                        castBtnBean.setCast_object(bestvDevicesInfo.getLelinkServiceInfo().getName());
                        EventTracker.trackConnectObject(PortraitLiveActivity.this, castBtnBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mv.reportVideoWith("投屏");

            // Reached only if everything above ran without an exception. If an exception is
            // thrown, the outer catch swallows it and isDialogShowing stays unchanged.
            isDialogShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the pay comments for payCommentGroupId and shows them in a VipChatPopup. A failed
     * request shows nothing.
     */
    private void loadPayComments() {
        Map<String, Object> map = new HashMap<>();
        map.put("payCommentGroupId", payCommentGroupId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/payCommentList/getPayCommentByGroup", map, new ApiCallback() {
            @Override
            public void onFail(String json) {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    PortraitLiveActivity.this.chatPopup = new VipChatPopup(PortraitLiveActivity.this, getTitleId4(PortraitLiveActivity.this), null, json, new VipChatPopup.ChatListener() {
                        @Override
                        public void onTopClick() {
                            refreshLiveStatus(PortraitLiveActivity.this);
                        }

                        @Override
                        public void onPayClick() {
                            openPayPage(PortraitLiveActivity.this, "0");
                        }

                        @Override
                        public void onSend(String str, ChartTimeBean chartTimeBean) {
                            showChartTime(PortraitLiveActivity.this, str, chartTimeBean);

                        }
                    });

                    // The refreshing flag is set only after the popup has been built and shown.
                    // The cast dialog's onDismiss clears the same flag.
                    PortraitLiveActivity.this.chatPopup.show(0, 0);
                    PortraitLiveActivity.this.isRefreshing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requires liveBean.dt to be non-null. Sharing is enabled only when getShare() equals exactly
     * "1".
     */
    private ShareData buildShareData() {
        ShareData shareData = new ShareData();
        shareData.setLiveRoom(true);
        shareData.setShare("1".equals(liveBean.dt.getShare()));
        // Without share details, only the live-room and share flags are set; the start time is
        // also skipped.
        if (shareBean.dt != null) {
            shareData.setShareUrl(shareBean.dt.getShareAddress());
            shareData.setShareTitle(shareBean.dt.getShareNewName());
            shareData.setShareDesc(shareBean.dt.getShareIntro());
            shareData.setShareCover(shareBean.dt.getShareImage());
            shareData.setSharePost(shareBean.dt.getShareCover());
            shareData.setWeiBoCover(shareBean.dt.getWeiBoCover());
            shareData.setStudioStatusDisplay(shareBean.dt.getStudioStatusDisplay());
            shareData.setStarttime(liveBean.dt.getStartTimestamp());
            shareData.setStreamTitle(shareBean.dt.getStreamTitle());
            // Poster height and width fall back to the cover size when the poster values are
            // empty.
            shareData.setSharePostHigh(TextUtils.isEmpty(shareBean.dt.getPosterHeight()) ? "" + shareBean.dt.getCoverHeight() : shareBean.dt.getPosterHeight());
            shareData.setSharePostWidth(TextUtils.isEmpty(shareBean.dt.getPosterWidth()) ? "" + shareBean.dt.getCoverWidth() : shareBean.dt.getPosterWidth());
            shareData.setIpProfileUrl(shareBean.dt.getIpProfileUrl());
            shareData.setIpTitle(shareBean.dt.getIpTitle());

            shareData.setQvVerify(shareBean.dt.isQvVerify());
        }
        return shareData;
    }

    /**
     * The static accessors below let other classes reach this activity's non-public members and
     * fields through an instance passed in.
     */
    public static void updateLiveErrorState(PortraitLiveActivity activity, boolean state) {
        activity.shareEnabled = state;
        // The settings panel shows; its 分享 shows where the live allows sharing (set on loading).
        activity.lin_set.setVisibility(View.VISIBLE);
    }

    public static void selectIndex(PortraitLiveActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static BottomDialog getBottomDialog(PortraitLiveActivity activity) {
        return activity.bottomDialog;
    }

    public static List getStudioStreamList(PortraitLiveActivity activity) {
        return activity.streamList;
    }

    public static String[] getStoragePermissions(PortraitLiveActivity activity) {
        return activity.storagePermissions;
    }

    public static void openPointLackDialog(PortraitLiveActivity activity, String diff, String price) {
        activity.showBottomDialog(diff, price);
    }

    /**
     * Returns the dialog it stores, so the caller can assign and use it in one expression.
     */
    public static BottomDialog setBottomDialog(PortraitLiveActivity activity, BottomDialog dialog) {
        activity.bottomDialog = dialog;
        return dialog;
    }

    public static Runnable getPendingTask(PortraitLiveActivity activity) {
        return activity.pendingTask;
    }

    public static void startShare(PortraitLiveActivity activity, ShareData data) {
        activity.requestStoragePermissionAndShare(data);
    }

    public static void refreshLiveStatus(PortraitLiveActivity activity) {
        activity.loadPayComments();
    }

    public static int getCountdownSeconds4(PortraitLiveActivity activity) {
        return activity.countdownSeconds4;
    }

    public static Handler getBannerHandler(PortraitLiveActivity activity) {
        return activity.bannerHandler;
    }

    public static void openScreenCast(PortraitLiveActivity activity) {
        activity.showScreenCastDialog();
    }

    public static void showChartTime(PortraitLiveActivity activity, String message, ChartTimeBean bean) {
        activity.showChartDialog(message, bean);
    }

    public static boolean isStarted(PortraitLiveActivity activity) {
        return activity.hasStarted;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setPendingPurchase(PortraitLiveActivity activity, boolean pending) {
        activity.hasPendingPurchase = pending;
        return pending;
    }
    public boolean liveFlag;
    public final int fixedValue = 1;

    private void loadLiveInfo() {
        // The raffle countdown and streamList start over on every load.
        raffleCountdownSeconds = 0;
        streamList.clear();
        Map<String, Object> params = new HashMap<>();
        // Without a liveId, the request is sent with no id parameter.
        if (!TextUtils.isEmpty(liveId)) {
            params.put("id", liveId);
        }
        ApiRequest.postJsonFiltered(true,
                "https://api.example/cms/api/live/studio/id/v8", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        liveBean = LiveBean.parse(response);
                        if (liveBean != null && liveBean.dt != null){
                            PortraitLiveActivity.setNeedVip(PortraitLiveActivity.this, liveBean.dt.isNeedVip());
                            PortraitLiveActivity.setUnreadCount(PortraitLiveActivity.this, liveBean.dt.getTrySeeTime());
                            PortraitLiveActivity.setPlayMode(PortraitLiveActivity.this, liveBean.dt.getEnableRecord());
                            if (PortraitLiveActivity.this.playMode != 1) {
                                // 不允许录制时开启防截屏
                                PortraitLiveActivity.setIpInfoLoaded(PortraitLiveActivity.this, true);
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                        WindowManager.LayoutParams.FLAG_SECURE);
                            } else {
                                lin_portrait_pip.setVisibility(View.VISIBLE);
                                // FLAG_SECURE is cleared only when an earlier response set it. The
                                // marker is reset so that a second recording-allowed response does
                                // nothing.
                                if (PortraitLiveActivity.isIpInfoLoaded(PortraitLiveActivity.this)){
                                    PortraitLiveActivity.setIpInfoLoaded(PortraitLiveActivity.this, false);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                }
                            }
                            // This runs after the branch, so the player gets the same record mode
                            // that decided the window flag.
                            mv.setEnableRecord(PortraitLiveActivity.this.playMode);
                            PortraitLiveActivity.setHotSwitch(PortraitLiveActivity.this, liveBean.dt.getHotSwitch());
                            PortraitLiveActivity.setGiftGroupId(PortraitLiveActivity.this, liveBean.dt.getGiftGroupId());
                            PortraitLiveActivity.setPayCommentGroupId(PortraitLiveActivity.this, liveBean.dt.getPayCommentGroupId());
                            PortraitLiveActivity.setSendGiftTimeLimit(PortraitLiveActivity.this, liveBean.dt.getSendGiftTimeLimit());

                            if (liveBean.dt.getType() == 0) {
                                PortraitLiveActivity.this.selectedPosition = 19;
                            } else {
                                PortraitLiveActivity.this.selectedPosition = 25;
                            }

                            // The stored penalty list is replaced only by a non-empty list. A null
                            // or empty list from the server keeps the previous entries.
                            if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
                                PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this).clear();
                                PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this)
                                        .addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
                            }

                            if (ll_no != null) {
                                ll_no.setVisibility(View.GONE);
                                iv_back_no.setVisibility(View.GONE);
                            }
                            // The requested id is replaced with the server's, so later praise and
                            // penalty requests send this one.
                            liveId = liveBean.dt.getId();
                            String share = "";
                            if (mv != null) {
                                // Missing share or castScreen values become empty strings, so only
                                // "1", in any case, enables the feature.
                                if (!TextUtils.isEmpty(liveBean.dt.getShare())) {
                                    share = liveBean.dt.getShare();
                                }
                                String castScreen = "";
                                if (!TextUtils.isEmpty(liveBean.dt.getCastScreen())) {
                                    castScreen = liveBean.dt.getCastScreen();
                                }
                                PortraitLiveActivity.setCastScreen(PortraitLiveActivity.this,
                                        castScreen.equalsIgnoreCase("1"));
                                mv.setupLiveSmallPlayMode(share.equalsIgnoreCase("1"),
                                        castScreen.equalsIgnoreCase("1"));
                            }
                            PortraitLiveActivity.setDelayTime(PortraitLiveActivity.this, liveBean.dt.getDelayTime());
                            PortraitLiveActivity.setCommentEnable(PortraitLiveActivity.this, liveBean.dt.getEnableComment());
                            // Both timestamps must be numeric strings. Long.parseLong throws
                            // NumberFormatException on null or other text, which ends this
                            // callback before the stream and timing steps below.
                            PortraitLiveActivity.setStreamStartTime(PortraitLiveActivity.this,
                                    Long.parseLong(liveBean.dt.getStartTimestamp()));
                            PortraitLiveActivity.setStreamEndTime(PortraitLiveActivity.this,
                                    Long.parseLong(liveBean.dt.getEndTimestamp()));

                            if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                                PortraitLiveActivity.getStudioStreamList(PortraitLiveActivity.this)
                                        .addAll(liveBean.dt.getLiveStudioStreamRelVoList());
                                // Entries are appended to the activity's list rather than
                                // replacing it, and dt then points at that list. So index 0 below
                                // reads the first entry as the activity holds it.
                                liveBean.dt.setLiveStudioStreamRelVoList(
                                        PortraitLiveActivity.getStudioStreamList(PortraitLiveActivity.this));
                                // Payment packages and cards come only from the first stream. The
                                // list is non-empty here because of the check above.
                                PortraitLiveActivity.setPaymentList(PortraitLiveActivity.this,
                                        liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());
                                List<LiveInfoBean.CardInfo> cardVoList =
                                        liveBean.dt.getLiveStudioStreamRelVoList().get(0)
                                                .getCardVoList();
                                if (!CollectionUtils.isEmpty(cardVoList)) {
                                    PortraitLiveActivity.setInputText(PortraitLiveActivity.this, cardVoList.get(0).title);
                                }
                                rl_right_vip.setUpLivePaymentPackage(cardVoList,
                                        PortraitLiveActivity.this.paymentList);
                                // The panel is only ever shown here, never hidden. It stays
                                // visible from an earlier response even when both lists are now
                                // empty.
                                if (!CollectionUtils.isEmpty(PortraitLiveActivity.getStreamRelVo(PortraitLiveActivity.this).getCardVoList())
                                        || !CollectionUtils.isEmpty(PortraitLiveActivity.this.paymentList)) {
                                    rl_right_vip.setVisibility(View.VISIBLE);
                                }
                            }

                            // A positive value takes the not-yet-started path. Zero or below falls
                            // through to the stream checks.
                            long preStart = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(),
                                    liveBean.dt.getCurrentTimestamp());
                            if (preStart > 0) {
                                PlayerManager.getInstance().setCountdown(preStart);
                                PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, false);
                                PortraitLiveActivity.callUpdateLiveViews(PortraitLiveActivity.this, true);
                                PortraitLiveActivity.reloadLiveData(PortraitLiveActivity.this);
                                String startTime =
                                        TimeUtils.formatDateTime(Long.parseLong(liveBean.dt.getStartTimestamp()));
                                tv_time.setText(TextUtils.isEmpty(startTime) ? "" : startTime);
                                // The offset is narrowed to int for the countdown. For example, a
                                // start one hour away gives 3600.
                                PortraitLiveActivity.setSecondsToStart(PortraitLiveActivity.this, (int) preStart);
                                PortraitLiveActivity.this.uiHandler2
                                        .post(PortraitLiveActivity.this.refreshRunnable);
                                // The pre-start path posts the ban runnable itself, because the
                                // return skips the shared post at the end of the branch.
                                PortraitLiveActivity.getRefreshHandler(PortraitLiveActivity.this)
                                        .post(getCommentRunnable(PortraitLiveActivity.this));
                                return;
                            } else if (!CollectionUtils.isEmpty(PortraitLiveActivity.getStudioStreamList(PortraitLiveActivity.this))) {

                                if ("1".equals(((LiveStudioStreamRelVoList) PortraitLiveActivity
                                        .getStudioStreamList(PortraitLiveActivity.this).get(0)).getType())) {
                                    PortraitLiveActivity.setForeground(PortraitLiveActivity.this, true);
                                    PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, true);

                                    // A stream is present, so the pre-start refresh runnable is
                                    // stopped.
                                    PortraitLiveActivity.this.uiHandler2
                                            .removeCallbacks(PortraitLiveActivity.this.refreshRunnable);
                                    // This holds the seconds left until the end timestamp. Zero or
                                    // below is treated as finished.
                                    remainingSeconds =
                                            TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(),
                                                    liveBean.dt.getCurrentTimestamp());
                                    PlayerManager.getInstance().setCountdown(remainingSeconds);
                                    if (PortraitLiveActivity.isVisibleFlag(PortraitLiveActivity.this)) {
                                        if (remainingSeconds > 0) {
                                            PortraitLiveActivity.callUpdateLiveViews(PortraitLiveActivity.this, false);
                                            PortraitLiveActivity.reloadLiveData(PortraitLiveActivity.this);
                                            PortraitLiveActivity.getDelayHandler(PortraitLiveActivity.this)
                                                    .post(PortraitLiveActivity.getHideTask(PortraitLiveActivity.this));
                                        } else {
                                            PortraitLiveActivity.resetPlayerTimers(PortraitLiveActivity.this);
                                            PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, false);
                                            PortraitLiveActivity.setLiveEnded(PortraitLiveActivity.this, true);
                                            PortraitLiveActivity.callApplyLiveState(PortraitLiveActivity.this, false, true);
                                        }
                                    } else {
                                        // While not visible, the finished state is not applied.
                                        // Only a session with time left schedules the hide task.
                                        if (remainingSeconds > 0) {
                                            PortraitLiveActivity.getDelayHandler(PortraitLiveActivity.this)
                                                    .post(PortraitLiveActivity.getHideTask(PortraitLiveActivity.this));
                                        }
                                    }
                                } else {
                                    PortraitLiveActivity.this.uiHandler2
                                            .removeCallbacks(PortraitLiveActivity.this.refreshRunnable);
                                    PortraitLiveActivity.setPaymentPending(PortraitLiveActivity.this, true);
                                    PortraitLiveActivity.setForeground(PortraitLiveActivity.this, false);
                                    PortraitLiveActivity.setBackPressEnabled(PortraitLiveActivity.this, false);
                                    PortraitLiveActivity.callUpdateLiveViews(PortraitLiveActivity.this, false);
                                    PortraitLiveActivity.reloadLiveData(PortraitLiveActivity.this);
                                }
                            } else {
                                // Returning here when rl_live_error is null also skips the ban
                                // runnable post below.
                                if (rl_live_error == null) {
                                    return;
                                }
                                rl_live_error.setVisibility(View.VISIBLE);
                                rl_live_error_content.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())){
                                    ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this, iv_live_bg,
                                            liveBean.dt.getSourceCover());
                                }
                                live_margin.setVisibility(View.GONE);

                                if (!TextUtils.isEmpty(liveBean.dt.getSourceCover())) {
                                    ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this, iv_no_blur_live_bg,
                                            liveBean.dt.getSourceCover());
                                }
                                iv_no_blur_live_bg.setVisibility(View.VISIBLE);
                                iv_live_bg.setVisibility(View.GONE);
                                tv_toppeople.setVisibility(View.GONE);
                            }

                            PortraitLiveActivity.getRefreshHandler(PortraitLiveActivity.this)
                                    .post(getCommentRunnable(PortraitLiveActivity.this));
                            return;
                        }


                        // This is reached when the body does not parse or has no dt. The back
                        // button is shown even when ll_no is null.
                        if (ll_no != null) {
                            EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                        iv_back_no.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String response) {
                        // Exceptions from the error-state views are caught here, so they do not
                        // leave the callback.
                        try {
                            if (ll_no != null) {
                                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                                ll_no.setVisibility(View.VISIBLE);
                            }
                            iv_back_no.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadPraiseList() {
        Map<String, Object> params = new HashMap<>();
        // Unlike loadLiveInfo, both ids are put into the request even when they are null.
        params.put("studioId", liveId);
        params.put("streamId", currentStreamId);
        ApiRequest.postJsonFiltered(false,
                "https://cms.example/liveRoom/studio/praise/list", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Entity<List<PraiseBean>> praiseList = PraiseBean.parse(response);
                        // An empty result leaves the heart's current resources in place.
                        if (praiseList == null || CollectionUtils.isEmpty((Collection) praiseList.dt)) {
                            return;
                        }
                        List<String> resouceList = new ArrayList<>();
                        for (PraiseBean bean : praiseList.dt) {
                            Glide.with(PortraitLiveActivity.this).load(bean.getPicAddress());
                            resouceList.add(bean.getPicAddress());
                        }
                        // The heart's resources are replaced with the picture addresses, in server
                        // order.
                        heart.setResources(resouceList);
                    }

                    @Override
                    public void onFail(String response) {

                    }
                });
    }

    public static void callApplyLiveState(PortraitLiveActivity activity, boolean playing, boolean finished) {
        activity.updateLiveViews(playing);
    }

    public static void callHandleLiveMessage(PortraitLiveActivity activity, String message) {
        activity.handleLiveMessage(null, message);
    }

    /**
     * The argument is returned so that the assignment can be used inside an expression.
     */
    public static boolean setHasStarted(PortraitLiveActivity activity, boolean started) {
        activity.hasStarted = started;
        return started;
    }

    public static void callUpdateLiveViews(PortraitLiveActivity activity, boolean playing) {
        activity.updateLiveViews(playing);
    }

    private void loadUserPenalty(String roomStatus, boolean isAction) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)) {
            params.put("id", liveId);
        }
        ApiRequest.postJsonFiltered(false,
                "https://api.example/cms/api/live/getUserPenaltyInf", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Entity<List<LiveStudioUserPenaltyDtoList>> userPenaltyList = LiveStudioUserPenaltyDtoList.parse(response);
                        // Interaction readiness is reset and the player and UI are refreshed on
                        // every outcome, before the penalty list is checked.
                        PortraitLiveActivity.setInteractionReady(PortraitLiveActivity.this, false);
                        PortraitLiveActivity.refreshLivePlayer(PortraitLiveActivity.this);
                        PortraitLiveActivity.refreshLiveUi(PortraitLiveActivity.this);
                        if (userPenaltyList != null && !CollectionUtils.isEmpty((Collection) userPenaltyList.dt)) {
                            PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this).clear();
                            // Any pending reconnect countdown (delayRunnable) is dropped before
                            // the new penalties are applied.
                            if (delayHandler != null) {
                                delayHandler.removeCallbacks(delayRunnable);
                            }
                            PortraitLiveActivity.getPenaltyList(PortraitLiveActivity.this).addAll(userPenaltyList.dt);
                            PortraitLiveActivity.handleLiveEnd(PortraitLiveActivity.this);
                            // roomStatus and isAction are applied only when penalties came back.
                            PortraitLiveActivity.setRoomStatus(PortraitLiveActivity.this, roomStatus, isAction);
                        }
                    }

                    @Override
                    public void onFail(String response) {
                        PortraitLiveActivity.setInteractionReady(PortraitLiveActivity.this, false);
                        PortraitLiveActivity.refreshLivePlayer(PortraitLiveActivity.this);
                        PortraitLiveActivity.refreshLiveUi(PortraitLiveActivity.this);
                    }
                });
    }


    /**
     * Shows the purchase sheet for one payment package. Whether paymentType equals 4 is passed to
     * the dialog as its flag.
     */
    private void showPurchaseDialog(PaymentBean payment) {
        bottomDialog.showPointSliceDialog(PortraitLiveActivity.this, payment.getPaymentType() == 4,
                payment.getCurPrice(), false, new BottomDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm4(){
                        // Taps inside the click interval are dropped, so one confirm sends one
                        // purchase request. A true return from the next check also stops the
                        // purchase.
                        if (!AppUtils.passesClickInterval()) return;
                        if (AppUtils.showBottomDialogIfEnabled(PortraitLiveActivity.this)) return;
                        Map<String, Object> params = new HashMap<>();
                        params.put("productId", payment.getId());
                        params.put("productType", "PAYMENT_PACKAGE");
                        params.put("titleId", payment.getTitleId());
                        params.put("price", payment.getCurPrice());
                        params.put("resource", payment.getResource());
                        params.put("mediaType", payment.getMediaType());
                        params.put("paymentType", payment.getPaymentType());
                        ApiRequest.postJsonFiltered(true,
                                "https://api.example/cms/api/pay/appToken/purchase", params, new ApiCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        Entity<PurchaseBean> purchaseBean = PurchaseBean.parse(response);
                                        // An unparseable body, or one without dt, ends silently
                                        // with no toast.
                                        if (purchaseBean == null || purchaseBean.dt == null) {
                                            return;
                                        }
                                        if (purchaseBean.dt.isResult()) {
                                            // After a successful purchase, the show state is
                                            // updated 500 ms later rather than at once.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                                                }
                                            }, 500L);
                                        } else { //余额不足
                                            showSceneDialog(purchaseBean.dt.getLackAmount());
                                        }
                                    }

                                    @Override
                                    public void onFail(String response) {
                                        // The raw failure response is used as the toast text.
                                        ToastUtil.showSmallToast(response);
                                    }
                                });
                    }
                });
    }
    public List<LiveinteractionBean> pendingInteractions = new ArrayList<>();
    public String lastPlayUrl;
    public long shareId = 0L;


    /**
     * Builds the single VIP purchase dialog with the card, room and selected stream as arguments.
     */
    private void showVipDialog() {
        vipSingleDialog = new MyVipSingleDialogFragment();
        vipSingleDialog.setOnSelectListener(new MyVipSingleDialogFragment.SelectListener() {
            @Override
            public void onDismissed() {
                PortraitLiveActivity.setLiked(PortraitLiveActivity.this, false);
            }

            @Override
            public void onPaySuccess() {
                // The show state is updated before the dialog closes, so the dismissal runs with
                // the paid state already applied.
                PortraitLiveActivity.updateShowState(PortraitLiveActivity.this, true);
                PortraitLiveActivity.getVipDialog(PortraitLiveActivity.this).dismiss();
            }
        });
        Bundle bundle = new Bundle();
        // cardInfo must be set before this runs; its id is read without a null check.
        bundle.putString("cardId", cardInfo.id);
        bundle.putString("classname", PortraitLiveActivity.class.getName());
        bundle.putString("live_room_id", liveId);

        // The room title is added only when the live data and its dt are present; otherwise the
        // key is absent.
        if (liveBean != null && liveBean.dt != null) {
            bundle.putString("live_room", liveBean.dt.getTitle());
        }
        // Only the first stream marked selected supplies the video keys; the loop stops there.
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

        vipSingleDialog.setArguments(bundle);
        vipSingleDialog.show(getSupportFragmentManager(), "mysinglevip");
        // Set once the dialog is shown; onDismissed clears it again.
        isLiked = true;
    }

    /**
     * Static accessor that reads the field from the activity passed in, so nested callbacks can
     * reach it.
     */
    public static ScreenprojectionDialogFragment getScreenProjectionDialog(PortraitLiveActivity portraitLiveActivity) {
        return portraitLiveActivity.screenProjectionDialog;
    }

    private void loadPayComments2() {
        // Both lists are emptied before the request, so a failed or unparsable reply leaves them
        // empty rather than stale.
        pendingInteractions.clear();
        interactionList2.clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("flowId", flowId);
        params.put("page", 0);
        // One request with page 0 and limit 1000 is meant to fetch the whole list; entries past
        // the limit are not requested.
        params.put("limit", 1000);
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/payCommentList/payCommentList", params, new ApiCallback() {

            @Override
            public void onSuccess(String json) {
                try {
                    Entity<List<LiveinteractionBean>> data = LiveinteractionBean.parse(json);
                    PortraitLiveActivity.updateInteractions(PortraitLiveActivity.this, data.dt, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }

        });

    }

    private void showBottomPayDialog(String videoId) {
        isBottomDialogShowing = false;
        bottomDialog = new BottomDialog(PortraitLiveActivity.this);
        bottomDialog.showRechargeDialog(this, PortraitLiveActivity.class.getName(), videoId, new BottomDialog.OnRechargePayListener() {
            @Override
            public void onSceneSelected(SceneBean it) {
                handleSceneSelected(PortraitLiveActivity.this, PortraitLiveActivity.this, it);
            }

            @Override
            public void aliPaySuccess() {
                cancelTucaoDialog();
                // The star board is refreshed only if it exists and is showing.
                if (PortraitLiveActivity.getStarBoardDialog(PortraitLiveActivity.this) != null && PortraitLiveActivity.getStarBoardDialog(PortraitLiveActivity.this).isShowing()) {
                    PortraitLiveActivity.getStarBoardDialog(PortraitLiveActivity.this).refresh();

                }
            }
            @Override
            public void payFail() {
            }
        });
    }

    public static List getAdvertisementList(PortraitLiveActivity portraitLiveActivity) {
        return portraitLiveActivity.adList;
    }

    private void registerHeadsetReceiver() {
        // The flag guards registration: receivers are registered only while it is false, and it is
        // set afterwards, so a repeated call registers nothing until it is reset.
        if (isFullScreen) return;

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        // The same receiver gets both wired plug events and Bluetooth headset connection changes,
        // through two separate filters.
        registerReceiver(headsetReceiver, filter);
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, bluetoothFilter);
        isFullScreen = true;
    }

    public static void updateInteractions(PortraitLiveActivity portraitLiveActivity, List list, boolean b) {
        portraitLiveActivity.handleInteractions(list, b);
    }

    public static void refreshInteractionState(PortraitLiveActivity portraitLiveActivity) {
        portraitLiveActivity.updateTryCardVisibility();
    }

    public static int getPlayedCount(PortraitLiveActivity portraitLiveActivity) {
        return portraitLiveActivity.secondsToStart;
    }

    public static void relayChartTime(PortraitLiveActivity portraitLiveActivity, String flowId, ChartTimeBean bean) {
        portraitLiveActivity.showChartDialog(flowId, bean);
    }

    public static int decrementCountdown2(PortraitLiveActivity portraitLiveActivity) {
        // Post-decrement: the caller gets the value before it drops, so with the starting 10 this
        // returns 10 and leaves 9 in the field.
        return portraitLiveActivity.countdownSeconds4--;
    }

    public static void reloadLiveData(PortraitLiveActivity portraitLiveActivity) {
        portraitLiveActivity.updateIpInfoView();
    }
	public int currentPosition;

	/**
	 * Resets the raffle countdown, stops playback and empties streamList before the request, so a failed or slow
	 * reload never shows the previous stream. The room id is sent only when liveId is non-empty.
	 */
	private void loadLiveInfo2() {
		raffleCountdownSeconds = 0;
		stopVideo();
		streamList.clear();

		Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(liveId)){
            params.put("id", liveId);
        }

		ApiRequest.postJsonFiltered(true, 
				"https://api.live-portal.example/cms/api/live/studio/id/v8", params, new ApiCallback()
				{
					@Override
					public void onFail(String err)
					{
						// iv_back_no is shown even when ll_no is null; any exception here is
						// caught and logged so the failure callback never throws.
						try{
							if (ll_no != null)
							{
								EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
								ll_no.setVisibility(View.VISIBLE);
							}
							iv_back_no.setVisibility(View.VISIBLE);
						}catch (Exception e){
							e.printStackTrace();
						}


					}

					@Override
					public void onSuccess(String json)
					{
						liveBean = LiveBean.parse(json);
						if (liveBean != null && liveBean.dt != null  ){
							setNeedVip(PortraitLiveActivity.this, liveBean.dt.isNeedVip());

							setUnreadCount(PortraitLiveActivity.this, liveBean.dt.getTrySeeTime());
							//    试看倒计时
							tv_login_tip.setText("登录后可试看"+ DurationFormatter.formatChinese( Long.parseLong(""+getUnreadCount(PortraitLiveActivity.this))));
							setPlayMode(PortraitLiveActivity.this, liveBean.dt.getEnableRecord());
							// Any play mode other than 1 sets FLAG_SECURE, which blocks
							// screenshots and screen recording. The flag kept through
							// setIpInfoLoaded records that it was set, so mode 1 clears it only
							// when this page set it.
							if (PortraitLiveActivity.this.playMode != 1){
								setIpInfoLoaded(PortraitLiveActivity.this, true);
								getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
										WindowManager.LayoutParams.FLAG_SECURE);

							}else {
								lin_portrait_pip.setVisibility(View.VISIBLE);

								if (isIpInfoLoaded(PortraitLiveActivity.this)){
									setIpInfoLoaded(PortraitLiveActivity.this, false);

									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
								}
							}
							mv.setEnableRecord(PortraitLiveActivity.this.playMode);
							setHotSwitch(PortraitLiveActivity.this, liveBean.dt.getHotSwitch());

							setGiftGroupId(PortraitLiveActivity.this, liveBean.dt.getGiftGroupId());

							setPayCommentGroupId(PortraitLiveActivity.this, liveBean.dt.getPayCommentGroupId());

							setSendGiftTimeLimit(PortraitLiveActivity.this, liveBean.dt.getSendGiftTimeLimit());
							if (liveBean.dt.getType() == 0){
								setSelectPos(PortraitLiveActivity.this, 19);
							}else {
								setSelectPos(PortraitLiveActivity.this, 25);
							}

							// The penalty list is replaced only when the response carries entries;
							// an empty or missing list keeps the old ones.
							if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioUserPenaltyDtoList())) {
								getPenaltyList(PortraitLiveActivity.this).clear();
								getPenaltyList(PortraitLiveActivity.this).addAll(liveBean.dt.getLiveStudioUserPenaltyDtoList());
							}

							liveId = liveBean.dt.getId();
							pageIndex = liveBean.dt.getDefaultDisplayTab();


							if (mv != null) {
								String isShare = !TextUtils.isEmpty(liveBean.dt.getShare()) ? liveBean.dt.getShare() : "";
								String isShowCastScreen = !TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? liveBean.dt.getCastScreen() : "";
								setCastScreenEnable(PortraitLiveActivity.this, isShowCastScreen.equalsIgnoreCase("1"));
								mv.setupLiveSmallPlayMode(isShare.equalsIgnoreCase("1"), isShowCastScreen.equalsIgnoreCase("1"));//控制大小屏显示
							}
							if (ll_no != null){
								ll_no.setVisibility(View.GONE);
								iv_back_no.setVisibility(View.GONE);
							}
							//     延迟时间

							setDelayTime(PortraitLiveActivity.this, liveBean.dt.getDelayTime());

							// 		是否开放评论
							setCommentEnable(PortraitLiveActivity.this, liveBean.dt.getEnableComment());

							tv_toptitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");
							tv_toppgctitle.setText(!TextUtils.isEmpty(liveBean.dt.getTitle()) ? liveBean.dt.getTitle() : "");

							if ("1".equals(liveBean.dt.getShare())){
								lin_share.setVisibility(View.VISIBLE);
								lin_shareline.setVisibility(View.VISIBLE);
							}else {
								lin_share.setVisibility(View.GONE);
								lin_shareline.setVisibility(View.GONE);
							}

							// Long.parseLong throws on a null or non-numeric timestamp, so both
							// timestamps must be numeric strings.
							setStreamStartTime(PortraitLiveActivity.this, Long.parseLong(liveBean.dt.getStartTimestamp()));
							setStreamEndTime(PortraitLiveActivity.this, Long.parseLong(liveBean.dt.getEndTimestamp()));

							// The shared stream list is written back into liveBean.dt. The first
							// stream alone supplies the payment packages and cards. The VIP tip is
							// only ever made visible here, never hidden.
							if (!CollectionUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())){
								PortraitLiveActivity.this.streamList.addAll(liveBean.dt.getLiveStudioStreamRelVoList());
								canSwitchStream = true;
								liveBean.dt.setLiveStudioStreamRelVoList(PortraitLiveActivity.this.streamList);
								setPackageList(PortraitLiveActivity.this, liveBean.dt.getLiveStudioStreamRelVoList().get(0).getPaymentPackageVoList());

								List<LiveInfoBean.CardInfo> cardVoList = liveBean.dt.getLiveStudioStreamRelVoList().get(0).getCardVoList();
								if (!CollectionUtils.isEmpty(cardVoList)){
									setInputText(PortraitLiveActivity.this, cardVoList.get(0).title);
								}
								rl_right_vip.setUpLivePaymentPackage(cardVoList, getPackageList(PortraitLiveActivity.this));
								if (!CollectionUtils.isEmpty(getStreamInfo(PortraitLiveActivity.this).getCardVoList()) || !CollectionUtils.isEmpty(getPackageList(PortraitLiveActivity.this))){
									rl_right_vip.setVisibility(View.VISIBLE);
								}

							}

							// A positive value sends the page into the pre-start countdown branch;
							// zero or below treats the broadcast as started.
							long time3 = TimeUtils.secondsBetween(liveBean.dt.getStartTimestamp(),liveBean.dt.getCurrentTimestamp() );

							// Cancels any pending delayed runnable so the later posts in the
							// started branches do not schedule it twice.
							getPlayHandler(PortraitLiveActivity.this).removeCallbacks(getDelayedRunnable(PortraitLiveActivity.this)); // 重置定时器

							if (time3 > 0){
								PlayerManager.getInstance().setCountdown(time3);
								setStreamingPayment(PortraitLiveActivity.this, false);
								updateLiveViews(true);
								startWebSocket(PortraitLiveActivity.this);
								reloadLiveData(PortraitLiveActivity.this);

								String dateTime = TimeUtils.formatDateTime( Long.parseLong(liveBean.dt.getStartTimestamp()) );
								tv_time.setText(!TextUtils.isEmpty(dateTime) ? dateTime : "");

								secondsToStart = (int)time3;
								PortraitLiveActivity.this.uiHandler2.post(PortraitLiveActivity.this.refreshRunnable);

								getRefreshHandler(PortraitLiveActivity.this).post(getCommentRunnable(PortraitLiveActivity.this));
								// Returns early, but the ban runnable was already posted just
								// above, so it is still posted once on this path.
								return;

							}else {

								if(!CollectionUtils.isEmpty(PortraitLiveActivity.this.streamList)){

									if ("1".equals(PortraitLiveActivity.this.streamList.get(0).getType())){
										setForeground(PortraitLiveActivity.this, true);
										setStreamingPayment(PortraitLiveActivity.this, true);
										PortraitLiveActivity.this.uiHandler2.removeCallbacks(PortraitLiveActivity.this.refreshRunnable);

										updateLiveViews(false);
										reloadLiveData(PortraitLiveActivity.this);
										// Seconds between the end timestamp and the current
										// timestamp; this drives both the player countdown and
										// whether the room is closed.
										remainingSeconds = TimeUtils.secondsBetween(liveBean.dt.getEndTimestamp(),liveBean.dt.getCurrentTimestamp());

										PlayerManager.getInstance().setCountdown(remainingSeconds);

										if (isVisible(PortraitLiveActivity.this)) {

											if (remainingSeconds >0){
												getDelayHandler(PortraitLiveActivity.this).post(getHideTask(PortraitLiveActivity.this));
											}else {
												// The plain Handler's pending close cannot be
												// cancelled through the activity's own handlers.
												// When the page is not visible and no time is left,
												// nothing is scheduled.
												Handler handler = new Handler();
												// 延迟1秒后执行
												handler.postDelayed(new Runnable() {
													@Override
													public void run() {
														finishLive(PortraitLiveActivity.this, false);
													}
												}, 1000);
											}
										}else{

											if (remainingSeconds >0){
												getDelayHandler(PortraitLiveActivity.this).post(getHideTask(PortraitLiveActivity.this));
											}
										}

										getPlayHandler(PortraitLiveActivity.this).post(getDelayedRunnable(PortraitLiveActivity.this)); // 重置定时器

									}else {

										PortraitLiveActivity.this.uiHandler2.removeCallbacks(PortraitLiveActivity.this.refreshRunnable);
										setStreamingPayment(PortraitLiveActivity.this, true);
										setForeground(PortraitLiveActivity.this, false);
										setCanBack(PortraitLiveActivity.this, false);
										updateLiveViews(false);

										reloadLiveData(PortraitLiveActivity.this);
										getPlayHandler(PortraitLiveActivity.this).post(getDelayedRunnable(PortraitLiveActivity.this)); // 重置定时器

									}

								}else {
									// With no streams the socket still starts, using liveId as the
									// stream id, and the cover image is shown in place of the
									// player.
									reloadLiveData(PortraitLiveActivity.this);
									currentStreamId = liveId;
									startWebSocket(PortraitLiveActivity.this);

									// Returning here also skips posting the ban runnable below.
									if (rl_live_error ==null)
										return;

									rl_live_error.setVisibility(View.VISIBLE);
									rl_live_error_content.setVisibility(View.GONE);


									if(!TextUtils.isEmpty(liveBean.dt.getSourceCover())){
										ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this,iv_live_bg,liveBean.dt.getSourceCover());

									}
									live_margin.setVisibility(View.GONE);
									if(!TextUtils.isEmpty(liveBean.dt.getSourceCover())){
										ImageLoader.loadAdultAwareImageFromApp(PortraitLiveActivity.this,iv_no_blur_live_bg,liveBean.dt.getSourceCover());
									}
									iv_no_blur_live_bg.setVisibility(View.VISIBLE);
									iv_live_bg.setVisibility(View.GONE);

									tv_toppeople.setVisibility(View.GONE);

								}
							}


							getRefreshHandler(PortraitLiveActivity.this).post(getCommentRunnable(PortraitLiveActivity.this));

						}else {
							if (ll_no != null){
								EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
								ll_no.setVisibility(View.VISIBLE);
							}
							iv_back_no.setVisibility(View.VISIBLE);

						}
					}
				});
	}

	/**
	 * 合并已存在的消息列表和新收到的消息列表，返回合并后的去重消息列表
	 *
	 * @param dt 已存在的消息列表
	 * @param messages 新收到的消息列表
	 * @return 合并后的消息列表，如果无新消息则返回null
	 */
	private List<LiveactivityCommentVoList> mergeCommentLists(List<LiveactivityCommentVoList> dt, List<LiveactivityCommentVoList> messages) {
		// Returns a new list, but both arguments are changed: duplicates are removed from messages
		// and the rest are appended to dt.
		List<LiveactivityCommentVoList> faList = new ArrayList<>();

		// 已有消息和新消息都不为空：去重后合并
		if (dt.size() > 0 && messages.size() > 0) {

			// Remove duplicate comments
			Iterator<LiveactivityCommentVoList> iterator = messages.iterator();
			while (iterator.hasNext()) {
				LiveactivityCommentVoList msg = iterator.next();
				boolean isDuplicate = false;
				for(int i = 0;i < dt.size();i++){
					String id = msg.getId();
					// Ids are compared ignoring case. Only new messages that already exist in dt
					// are dropped; repeats within messages stay.
					if (id.equalsIgnoreCase(dt.get(i).getId())){
						isDuplicate = true;
						break;
					}
				}

				if (isDuplicate) {
					iterator.remove(); // Remove the duplicate message
				}
			}

			// Only the deduplicated new messages are passed on for display.
			showLatestComment(messages);

			dt.addAll(messages);

			faList.addAll(dt);
			return faList;
		}


		// 无已有消息，有新消息：直接返回新消息
		if (dt.size() == 0 && messages.size() > 0) {
			showLatestComment(messages);
			faList.addAll(messages);
			return faList;
		}

		// 有已有消息，无新消息
		if (dt.size() > 0 && messages.size() == 0) {
			return null;
		}

		return null;
	}

	/**
	 * Each call replaces bottomDialog with a new instance. Confirming opens the points centre and
	 * then runs afterOpenPointsCentre.
	 */
	private void showBottomDialog(String title, String message) {
		bottomDialog = new BottomDialog(this);
		bottomDialog.showDialog(this, title, message, new BottomDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				PointsCentreActivity.start(PortraitLiveActivity.this);
				afterOpenPointsCentre(PortraitLiveActivity.this);
			}
		});
	}

	public static String getAnnouncementText(PortraitLiveActivity activity) {
		return activity.announcementText;
	}

	public static void accessApplyPlayerState(PortraitLiveActivity activity, boolean state) {
		activity.setInteractionVisible(state);
	}

	public static void accessUpdateLiveViews(PortraitLiveActivity activity) {
		activity.updateLiveViews(activity.isLive);
	}

	/**
	 * Returns the value that was stored so the call can be used inside an expression.
	 */
	public static int setSecondsToStart(PortraitLiveActivity activity, int seconds) {
		activity.secondsToStart = seconds;
		return seconds;
	}

	// 数量格式化：大于一万时以"w"（万）为单位显示
	private String formatCount(String count, String suffix) {
		// An empty or null count shows as "0" plus the suffix; a non-numeric count makes
		// Float.valueOf throw NumberFormatException.
		if (TextUtils.isEmpty(count)) {
			return "0" + suffix;
		}
		float floatValue = Float.valueOf(count);
		// Rounds to one decimal place in units of ten thousand, e.g. "12345" → 12345/10000*10 =
		// 12.345, rounded to 12, /10 = 1.2, giving "1.2w". Exactly 10000 is not above the bound
		// and falls through unchanged.
		if (floatValue > 10000.0F && floatValue < 1E06F) {
			return Math.round(floatValue / 10000.0F * 10.0F) / 10.0F + "w" + suffix;
		}
		// Takes the first three characters of the string, e.g. "1500000" → "150w".
		if (floatValue >= 1E06F) {
			return count.substring(0, 3) + "w" + suffix;
		}
		return count + suffix;
	}

    public int liveMode = 1;

    /**
     * -1 until a value is stored through setStartTimestamp.
     */
    public long startTimestamp = -1L;
    public int streamCount;

    public boolean isStandby;
    public List<Long> giftIdList = new ArrayList<>();
    public boolean isHdHidden;
    public LiveDataBean currentLiveData;

    private void loadLiveStream(String liveId, final String flowId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/studio/id/v8", params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            Entity<LiveBean> entity = LiveBean.parse(data);
                            if (entity != null && entity.dt != null) {
                                LiveStudioStreamRelVoList streamInfo = null;
                                if (entity.dt != null) {
                                    if (!ObjectUtils
                                            .isEmpty(entity.dt.getLiveStudioStreamRelVoList())) {
                                        for (LiveStudioStreamRelVoList item : entity.dt
                                                .getLiveStudioStreamRelVoList()) {
                                            // Ids match case-insensitively, and the loop has no
                                            // break, so the last matching stream wins. A null id
                                            // throws, and the catch below absorbs it.
                                            if (item.getId().equalsIgnoreCase(flowId)) {
                                                streamInfo = item;
                                            }
                                        }
                                    }
                                }

                                // Streams are swapped only when TimeUtils.secondsBetween reports
                                // zero or less between the start and current timestamps. The first
                                // stream must also have type "1", and a stream must match flowId.
                                if (TimeUtils.secondsBetween(entity.dt.getStartTimestamp(),
                                        entity.dt.getCurrentTimestamp()) <= 0) {
                                    if (!ObjectUtils
                                            .isEmpty(entity.dt.getLiveStudioStreamRelVoList())) {
                                        if ("1".equals(entity.dt.getLiveStudioStreamRelVoList()
                                                .get(0).getType())) {
                                            if (streamInfo != null) {
                                                // Slot 0 of the studio stream list is overwritten,
                                                // timers are reset, and then that slot is played, so
                                                // the order matters.
                                                getStudioStreamList(PortraitLiveActivity.this).set(0,
                                                        streamInfo);
                                                resetPlayerTimers(PortraitLiveActivity.this);
                                                playStream(PortraitLiveActivity.this,
                                                        (LiveStudioStreamRelVoList) getStudioStreamList(PortraitLiveActivity.this)
                                                                .get(0));
                                            }
                                        }
                                    }

                                }

                            }
                        } catch (Exception e) {
                            // Parse or data errors are only printed; a failed request is ignored
                            // too, so the current stream keeps playing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }


    private ItemexposureBean buildExposureBean(String itemSource) {
        ItemexposureBean itemexposureBean = new ItemexposureBean();
        itemexposureBean.setLive_room_id(liveId);
        // live_room is empty when no live data is loaded yet.
        itemexposureBean.setLive_room(liveBean != null && liveBean.dt != null ? liveBean.dt.getTitle() : "");
        // PGC id and name are set only when the IP id is non-empty; otherwise both stay unset.
        if (liveBean != null && liveBean.dt != null && liveBean.dt.getStudioPgcVo() != null && !TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())) {
            itemexposureBean.setPgc_id(liveBean.dt.getStudioPgcVo().getIpId());
            itemexposureBean.setPgc_name(liveBean.dt.getStudioPgcVo().getNickName());
        }
        itemexposureBean.setPlay_screen_type("\u7ad6\u5c4f");
        itemexposureBean.setItem_source(itemSource);
        itemexposureBean.setRecommend_type("\u4eba\u5de5\u63a8\u8350");
        return itemexposureBean;
    }


    private void refreshMessageList() {
        try {
            // An exception from the helper is printed and swallowed, so a refresh failure never
            // interrupts the caller.
            if (rv_comment != null && !ObjectUtils.isEmpty(messageRecyclerHelper.getMessageList())) {
                messageRecyclerHelper.scrollToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showVipDialog(String cardLinkId) {
        // The pay detail report is sent before the dialog is built, so it is recorded even if the
        // dialog is dismissed.
        reportPayDetail();
        vipDialog = new MyVipDialogFragment();
        vipDialog.setOnSelectListener(new MyVipDialogFragment.VipDialogListener() {
            @Override
            public void onDismissed() {
                setLiked(PortraitLiveActivity.this, false);
            }

            @Override
            public void onPaid() {
                setLandscape(PortraitLiveActivity.this, true);
                // After payment, a payment with pay extra 1 is routed by its point flag. Any other
                // payment just updates the show state. The dialog is dismissed in every case.
                if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1) {
                    if (CastManager.getInstance().getPayment().getIsPoint() == 1) {
                        onPaymentSelected(PortraitLiveActivity.this, CastManager.getInstance().getPayment());
                    } else {
                        handlePaymentComplete(PortraitLiveActivity.this, CastManager.getInstance().getPayment());

                    }

                } else {
                    updateShowState(PortraitLiveActivity.this, true);
                }
                getVipDialog2(PortraitLiveActivity.this).dismiss();
            }
        });
        Bundle args = new Bundle();
        args.putString("cardId", cardLinkId);
        args.putString("classname", SportsDateLiveActivity.class.getName());
        args.putString("live_room_id", liveId);
        if (liveBean != null && liveBean.dt != null) {
            args.putString("live_room", liveBean.dt.getTitle());
        }
        // Scene and video fields come from the first selected stream only. With none selected,
        // only the card, class and room fields are passed.
        if (!ObjectUtils.isEmpty(streamList)) {
            for (int i = 0; i < streamList.size(); i++) {
                if (streamList.get(i).isIsselect()) {
                    args.putString("live_scene", liveBean.dt.getTitle());
                    args.putString("video_id", streamList.get(i).getTitleId());
                    args.putString("video_name", streamList.get(i).getTitle());
                    break;
                }
            }
        }


        vipDialog.setArguments(args);
        vipDialog.show(getSupportFragmentManager(), "myvip");
        // Marked true once the dialog is shown; the dismiss callback sets it back to false.
        isLiked = true;
    }



    // Leaves the room when any stream is taken out; otherwise applies the out and ban state of the current stream.
    private void handleStreamState(String flowId, boolean fromHeartbeat) {
        if (!ObjectUtils.isEmpty(streamList)) {
            // Any stream in the list with out type 1 and a positive out time ends the room, not
            // just the current one. Timers, banners and the player stop before the next activity
            // opens with the serialized stream list.
            for (int i = 0; i < streamList.size(); i++) {
                LiveStudioStreamRelVoList item = streamList.get(i);
                if (item.getOutType() == 1 && item.getOuttime() > 0) {
                    closeBanner();
                    onDetachCleanup();
                    hideRelieveBan();
                    if (mv != null) {
                        mv.stopVideo();
                    }
                    ActivityUtils.finishAllActivities();
                    AppConfig.setExitMode(1);
                    AdultActivity.startWithLiveList(this, GsonUtils.toJson(streamList));
                    return;
                }
            }
        }
        // Only a status update for the stream being watched goes on; updates for other streams in
        // the room are ignored here.
        if (flowId.equals(this.flowId)) {
            if (!ObjectUtils.isEmpty(streamList)) {
                for (int i = 0; i < streamList.size(); i++) {
                    if (flowId.equals(streamList.get(i).getId())) {
                        LiveStudioStreamRelVoList item = streamList.get(i);
                        if (item.getOutType() == 1) {
                            if (item.getOuttime() > 0) {
                                closeBanner();
                                onDetachCleanup();
                                hideRelieveBan();
                                if (mv != null) {
                                    mv.stopVideo();
                                }
                                ActivityUtils.finishAllActivities();
                                AppConfig.setExitMode(1);
                                AdultActivity.startWithLiveList(this, GsonUtils.toJson(streamList));
                                return;
                            }
                        } else if (item.getOutType() == 0) {
                            // When out type is 0, playback is touched only for heartbeat updates.
                            // A stopped player is restarted only while the VIP tip is hidden: if
                            // the user had paused, the quality list is reloaded; otherwise
                            // playback resumes.
                            if (fromHeartbeat) {
                                if (mv != null) {

                                    if (!mv.isPlaying && rl_right_vip.getVisibility() == View.GONE) {
                                        if (isPaused) {
                                            stopVideo();
                                            mv.loadPlayQualities(qualityList, true, false, false);
                                        } else {
                                            mv.resumePlayback();
                                        }
                                    }

                                }
                                onDetachCleanup();
                            }
                        }
                        // Ban type 1 with a positive ban time shows the ban panel and starts the
                        // countdown with banEndTime as the remaining duration. It also arms the
                        // three-step network countdown with auto reconnect on. A ban time of zero
                        // or less changes nothing.
                        if (item.getBanType() == 1) {
                            if (item.getBantime() > 0) {
                                // Full screen is left first.
                                if(mv!=null&&isFullMode){
                                    mv.exitFullScreen();
                                }
                                isBanned=true;
                                closeBanner();
                                hideRelieveBan();
                                rl_ban.setVisibility(View.VISIBLE);
                                banEndTime = item.getBantime();
                                tv_bantime.setText(DurationFormat.formatDurationWithDays(banEndTime));
                                banHandler.postDelayed(banRunnable, 1000);
                                shouldRefreshPlayer=true;
                                autoCountdown = 3;
                                delayHandler.postDelayed(delayRunnable, 1000);
                            }
                        } else if (item.getBanType() == 0) {
                            // The ban flag is cleared on every update with ban type 0. The
                            // lifted-ban panel and its countdown appear only for heartbeat
                            // updates, with auto reconnect off.
                            isBanned=false;
                            if (fromHeartbeat) {
                                if(mv!=null&&isFullMode){
                                    mv.exitFullScreen();
                                }
                                closeBanner();
                                rl_relieveban.setVisibility(View.VISIBLE);
                                shouldRefreshPlayer=false;
                                autoCountdown = 3;
                                delayHandler.postDelayed(delayRunnable, 1000);
                            }
                        }
                        // Only the first stream whose id matches is applied.
                        break;
                    }
                }
            }

        }
    }
    private void showHdDialog() {
        hdDialog = new PortraitHdDialogFragment();
        hdDialog.setOnSelectListener(new PortraitHdDialogFragment.OnDismissListener() {
            @Override
            public void onDismissed() {
                setVipUnlocked(PortraitLiveActivity.this, false);
            }
        });
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        args.putString("flowId", flowId);

        hdDialog.setArguments(args);
        hdDialog.show(getSupportFragmentManager(), "hd");
        // Set after the dialog is shown; its dismiss callback passes false to setVipUnlocked.
        isHdHidden = true;
    }

    public boolean isHdEnabled;



    /**
     * Static accessors taking the activity; the anonymous callbacks in this class use them to
     * reach its fields.
     */
    public static int getCommentCount(PortraitLiveActivity activity) {
        return activity.commentCount;
    }

    /**
     * Post-increment returns the old value: a count of 3 returns 3 and leaves 4.
     */
    public static int nextCommentCount(PortraitLiveActivity activity) {
        return activity.commentCount++;
    }

    public static boolean isVisibleFlag(PortraitLiveActivity activity) {
        return activity.canSee;
    }


    /**
     * Writes errorCount, the same field getUnreadCount reads.
     */
    public static int setUnreadCount(PortraitLiveActivity activity, int value) {
        return (activity.errorCount = value);
    }

    public static List getGiftIdList(PortraitLiveActivity activity) {
        return activity.giftIdList;
    }

    /**
     * Writes announcementText, not flowId.
     */
    public static String setFlowId(PortraitLiveActivity activity, String value) {
        return (activity.announcementText = value);
    }

    public static void callHandleLiveRefresh(PortraitLiveActivity activity) {
        activity.loadLiveInfo();
    }

    public static void callSendGift(PortraitLiveActivity activity, GiftBean gift, int count, StarGroupBean starGroup) {
        activity.sendGift(gift, count, starGroup);
    }

    public static boolean setPaused2(PortraitLiveActivity activity, boolean value) {
        return (activity.isPaused2 = value);
    }

    public static Runnable getScheduleRunnable(PortraitLiveActivity activity) {
        return activity.scheduleRunnable;
    }

    public static long getStartTimestamp(PortraitLiveActivity activity) {
        return activity.startTimestamp;
    }

    public static Runnable getCommentRunnable(PortraitLiveActivity activity) {
        return activity.commentRunnable;
    }

    public static boolean isCountdownActive(PortraitLiveActivity activity) {
        return activity.isCountdownActive;
    }

    public static void callRefreshTimerState(PortraitLiveActivity activity, boolean value) {
        activity.isTimerRunning = value;
    }

    public static LiveStarBoardDialogFragment getStarBoardDialog(PortraitLiveActivity activity) {
        return activity.starBoardDialog;
    }

    private void participateLottery() {
        final Map<String, Object> params = new HashMap<>();
        // studioId is left out when liveId is empty. streamId and id are always put, even when
        // null.
        if (!TextUtils.isEmpty(liveId)) {
            params.put("studioId", liveId);
        }
        params.put("streamId", flowId);
        params.put("id", liveLink);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/lotteryActivity/participate", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Entity<LotteryResultBean> entity = LotteryResultBean.parse(data);
                    if (entity != null && entity.dt != null) {
                        // The win flag is stored in isHdEnabled through setLotteryWon, and the
                        // result dialog reads it back through isLotteryWon.
                        setLotteryWon(PortraitLiveActivity.this, entity.dt.isResult());
                        getBottomDialog(PortraitLiveActivity.this).showLotteryResult(PortraitLiveActivity.this, isLotteryWon(PortraitLiveActivity.this), true, entity.dt.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {


            }
        });
    }

    /**
     * Stores the value in isHdEnabled.
     */
    public static boolean setLotteryWon(PortraitLiveActivity activity, boolean value) {
        return (activity.isHdEnabled = value);
    }

    public static int getUnreadCount(PortraitLiveActivity activity) {
        return activity.errorCount;
    }

    public static Handler getRefreshHandler(PortraitLiveActivity activity) {
        return activity.heartbeatHandler;
    }

    public static int getPendingCount(PortraitLiveActivity activity) {
        return activity.currentTryTime;
    }

    public static void callParticipateLottery(PortraitLiveActivity activity) {
        activity.participateLottery();
    }

    public static boolean isLotteryWon(PortraitLiveActivity activity) {
        return activity.isHdEnabled;
    }

    /**
     * Post-decrement on secondsToStart returns the old value: 5 returns 5 and leaves 4.
     */
    public static int decrementPendingGiftCount(PortraitLiveActivity activity) {
        return activity.secondsToStart--;
    }

    public static Runnable getGiftRunnable(PortraitLiveActivity activity) {
        return activity.interactionRunnable;
    }

    /**
     * Post-increment on currentTryTime returns the old value.
     */
    public static int nextPendingCount(PortraitLiveActivity activity) {
        return activity.currentTryTime++;
    }

    private void loadCommentReplies() {
        final Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("flowId", flowId);
        // Requests the first page (page 0) of up to 10 replies.
        params.put("page", 0);
        params.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveCommentReply/getLiveCommentReply", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // There is no try block here, so a parse failure is not caught. A failed request
                // leaves the interaction icon as it was.
                Entity<List<LiveinteractionBean>> entity = LiveinteractionBean.parse(data);
                if (entity != null) {
                    if (!ObjectUtils.isEmpty(entity.dt)) {
                        showHudongMessage(entity.dt);
                    } else {
                        iv_portrait_hudong.setVisibility(View.GONE);
                    }
                } else {
                    iv_portrait_hudong.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }






    private void sendActivityRequest(String interactionType) {
        // groupId and liveId both carry the live id. flowId is sent only when non-empty, and the
        // map is serialized and sent over the portrait socket.
        Map map = new HashMap<>();
        map.put("groupId", liveId);
        map.put("userId", BesApplication.getInstance().getCurrentUserId());
        map.put("activityType", interactionType);
        map.put("limit", 10);
        map.put("liveId", liveId);
        map.put("chatType", chatType);
        if (!TextUtils.isEmpty(flowId)) {
            map.put("flowId", flowId);
        }
        MyPortraitWsManager.getInstance().sendDataD(GsonUtils.toJson(map));

    }

    public static long setStartTimestamp(PortraitLiveActivity activity, long value) {
        return (activity.startTimestamp = value);
    }

    public static void sendActivityMessage(PortraitLiveActivity activity, String interactionType) {
        activity.sendActivityRequest(interactionType);
    }

    // Adds a board message to the comment list; the user's own messages only when includeSelf is set.
    private void addBoardComment(LiveDataBean data, boolean includeSelf) {
        if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
            return;
        }
        // The sender is compared with the current user id case-insensitively.
        if (!includeSelf && BesApplication.getInstance().getCurrentUserId().equalsIgnoreCase(data.getUserId())) {
            return;
        }
        LiveactivityCommentVoList board = new LiveactivityCommentVoList();
        // The fixed id "Board" marks the entry as a board message rather than a user comment.
        board.setId("Board");
        board.setComments(data.getMsg());
        board.setStarName(data.getStarName());
        // The entry goes both into commentList2 and to addLiveComment before the list is
        // refreshed.
        commentList2.add(board);
        addLiveComment(board);
        refreshComments();
    }

    // Asks the server whether the current user may watch a preview of the live.
    private void verifyPreview(String actionType, final ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("userActionEnum", actionType);

        // For a GET check, the local state answers before any request. A logged-out user gets
        // needVip straight back. A logged-in user gets false when the live needs no VIP, or when the
        // first stream can already be watched.
        if ("GET".equalsIgnoreCase(actionType)) {

            if (!BesApplication.getInstance().isUserLogin()) {
                if (callback != null) {
                    callback.onResult(needVip);
                }
                return;
            }

            // With a null callback, these early exits are skipped, so a logged-in GET still
            // reaches the server.
            if (callback != null) {
                if (!needVip) {
                    callback.onResult(false);
                    return;
                }
                if (!ObjectUtils.isEmpty(liveBean.dt.getLiveStudioStreamRelVoList())) {
                    LiveStudioStreamRelVoList stream = liveBean.dt.getLiveStudioStreamRelVoList().get(0);
                    if (stream.isCanSee()) {
                        callback.onResult(false);
                        return;
                    }
                }
            }
        }


        ApiRequest.postJsonPreview(false, "https://api.example/cms/api/live/preview/verifyPreview", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<LiveTryBean> entity = LiveTryBean.parse(data);
                if (callback != null) {
                    callback.onResult(entity.dt.isFlagPreView());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed request counts as no preview.
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
    private void appendTipComment(String text) {
        LiveactivityCommentVoList tips = new LiveactivityCommentVoList();
        // Both id and user id are set to the same "TipsID" marker.
        tips.setId("TipsID");
        tips.setUserId("TipsID");
        tips.setComments(text);
        commentList2.add(tips);
        addLiveComment(tips);
        refreshComments();
    }







    /**
     * Every pending runnable is removed before live info and ads reload, so no tick from the old
     * stream fires against the new one.
     */
    private void resetPlayback() {
        isAudioMuted=false;
        stopVideo();
        countdownSeconds=0;
        remainingSeconds = 0;
        if (uiHandler2 != null)
            uiHandler2.removeCallbacks(scheduleRunnable);
        if (bannerHandler != null)
            bannerHandler.removeCallbacks(tickRunnable);
        if (heartbeatHandler != null)
            heartbeatHandler.removeCallbacks(commentRunnable);
        if (countdownHandler != null)
            countdownHandler.removeCallbacks(countdownRunnable);
        if (noticeHandler != null)
            noticeHandler.removeCallbacks(noticeRunnable);
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
        }
        if(banHandler!=null){
            banHandler.removeCallbacks(banRunnable);
        }

        // Socket connection is allowed again, and the VIP tip and error panels are hidden, before
        // reloading.
        canConnectSocket = true;
        if (rl_right_vip.getVisibility() == View.VISIBLE) {
            rl_right_vip.setVisibility(View.GONE);
        }
        if (rl_live_error.getVisibility() == View.VISIBLE) {
            rl_live_error.setVisibility(View.GONE);
        }
        ActivityUtils.finishActivity(WebhalfActivity.class);
        dismissShopping();
        loadLiveInfo2();
        // Old ads are cleared before loading so the new ones do not stack on top of them.
        adList.clear();
        loadAdvertisement();
    }
    public final int permissionRequestCode = 5;
    public final int resultRequestCode = 6;
    public int playState;
    public SpeakmoreTypeAdapter speakMoreAdapter;
    public int currentPage;
    public boolean isPlayingLive;
    public int playMode;
    public String intoTime;
    public String deviceModel;
    public LiveMessage liveMessage;
    public List<LiveinteractionBean> list = new ArrayList<>();
    public boolean isBackgroundPlaying = false;
    public boolean isLoginRequired;

    /**
     * 获取分享内容
     */
    private void fetchShareInfo(boolean silent) {
        // Fetches share data for liveId, rewrites its address and hands it to the player. On
        // failure nothing is stored, so earlier share info stays as it was.
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/live/studio/share/id", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                setShareInfo(PortraitLiveActivity.this, LiveShareBean.parse(result));
                // Each fetch appends the layout parameters once to the address the server
                // returned. Position 25 also adds the sportLive type. Example: "...?id=9" becomes
                // "...?id=9&layout=1".
                if (!(getShareInfo(PortraitLiveActivity.this) == null
                        || getShareInfo(PortraitLiveActivity.this).dt == null)) {
                    if(PortraitLiveActivity.this.selectedPosition == 25){
                        getShareInfo(PortraitLiveActivity.this).dt.setShareAddress(getShareInfo(PortraitLiveActivity.this).dt.getShareAddress() + "&type=sportLive&layout=1");
                    }else{
                        getShareInfo(PortraitLiveActivity.this).dt.setShareAddress(getShareInfo(PortraitLiveActivity.this).dt.getShareAddress() + "&layout=1");
                    }
                    // The share and castScreen flags come from liveBean.dt, so it has to be loaded
                    // before this response arrives. Empty values become "".
                    LiveInfoBean.LiveInfo liveInfo = new LiveInfoBean.LiveInfo();
                    liveInfo.share =  TextUtils.isEmpty(liveBean.dt.getShare()) ?  "":liveBean.dt.getShare();
                    liveInfo.castScreen = TextUtils.isEmpty(liveBean.dt.getCastScreen()) ? "" : liveBean.dt.getCastScreen();

                    if (getShareInfo(PortraitLiveActivity.this) != null && getShareInfo(PortraitLiveActivity.this).dt != null) {
                        liveInfo.shareAddress = getShareInfo(PortraitLiveActivity.this).dt.getShareAddress();
                        liveInfo.shareName = getShareInfo(PortraitLiveActivity.this).dt.getShareNewName();
                        liveInfo.shareCover = getShareInfo(PortraitLiveActivity.this).dt.getShareImage();
                        liveInfo.shareIntro = getShareInfo(PortraitLiveActivity.this).dt.getShareIntro();
                        liveInfo.weiBoCover = getShareInfo(PortraitLiveActivity.this).dt.getWeiBoCover();
                    }
                    mv.setLiveShareInfo(liveInfo);

                    // In full screen the share panel opens on the player. Otherwise a silent
                    // call (the settings button) shows the settings panel, 分享 in it when share is
                    // "1", and a non-silent call opens sharing directly.
                    if (isFullMode) {
                        if (mv != null) {
                            mv.showLandShare();
                        }
                    } else {
                        if (silent) {
                            updateLiveErrorState(PortraitLiveActivity.this,"1".equals(liveBean.dt.getShare()));
                        } else {
                            shareLive();
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    //组装口令列表：按 levelType 分成三组
    private void groupInteractions() {
        // Rebuilds speakMoreTypeList as exactly three groups with styles 1 to 3, even when some
        // groups are empty. levelType 6 or 7 goes to style 1, 2 to 5 goes to style 2, anything
        // else goes to style 3. Example: levels 7, 3, 1 give [7], [3], [1].
        List<LiveinteractionBean> list02 = new ArrayList<>();
        List<LiveinteractionBean> list01 = new ArrayList<>();
        List<LiveinteractionBean> list03 = new ArrayList<>();
        for (int i = 0; i < pendingInteractions.size(); i++) {
            int levelType = pendingInteractions.get(i).getLevelType();
            if (levelType != 7 && levelType != 6) {
                if (levelType == 5 || levelType == 4 || levelType == 3 || levelType == 2) {
                    list01.add(pendingInteractions.get(i));
                } else {
                    list03.add(pendingInteractions.get(i));
                }
            } else {
                list02.add(pendingInteractions.get(i));
            }
        }

        // Cleared first so that repeat calls replace the groups instead of adding another three.
        // speakMoreAdapter must be set before this runs.
        speakMoreTypeList.clear();
        for (int i = 0; i < 3; i++) {
            SpeakMoreTypeBean speakMoreTypeBean = new SpeakMoreTypeBean();
            speakMoreTypeBean.setStyle(i + 1);
            if(i == 0){
                speakMoreTypeBean.setList(list02);
            }else if(i == 1){
                speakMoreTypeBean.setList(list01);
            }else if(i == 2){
                speakMoreTypeBean.setList(list03);
            }
            speakMoreTypeList.add(speakMoreTypeBean);
        }
        speakMoreAdapter.notifyDataSetChanged();
    }

    public static InputDialog getChatPresenter(PortraitLiveActivity activity) {
        return activity.chatPresenter;
    }

    /**
     * The static setters return the value they assign, so callers can use them inside expressions.
     */
    public static LiveStarBoardDialogFragment setStarBoardDialog(PortraitLiveActivity activity, LiveStarBoardDialogFragment fragment) {
        activity.starBoardDialog = fragment;
        return fragment;
    }

    public static boolean setCanSee(PortraitLiveActivity activity, boolean value) {
        activity.canSee = value;
        return value;
    }

    public static Runnable getCountdownRunnable(PortraitLiveActivity activity) {
        return activity.countdownRunnable;
    }

    /**
     * Subscribed shows a white background and red text with the add icon hidden. Unsubscribed
     * restores the default background and white text.
     */
    private void updateSubscribeButton(boolean isSubscribed) {
        if (isSubscribed) {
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

    /**
     * The flag is set before refreshRunnable is posted.
     */
    private void showNotice() {
        isBackgroundPlaying = true;
        uiHandler2.post(refreshRunnable);
    }

    public static boolean setLiked(PortraitLiveActivity activity, boolean value) {
        activity.isLiked = value;
        return value;
    }

    public static String getLiveLink(PortraitLiveActivity activity) {
        return activity.liveLink;
    }

    public static LiveStudioStreamRelVoList getStreamInfo(PortraitLiveActivity activity) {
        return activity.streamInfo;
    }

    public static Handler getCountdownHandler(PortraitLiveActivity activity) {
        return activity.countdownHandler;
    }

    private void addParticipate() {
        Map<String, Object> params = new HashMap<>();
        // Both keys carry liveId.
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                LiveparticipateBean entity = LiveparticipateBean.parse(result);
                if (entity != null && entity.getDt() != null) {
                    updateParticipateState(PortraitLiveActivity.this, entity.getDt().isParticipate());
                    setParticipate(PortraitLiveActivity.this, entity.getDt().isParticipate());

                    // The toast and setLiveInfo happen only while the ad flag is set.
                    // Participation state is updated either way.
                    if (PortraitLiveActivity.this.isAdShowing) {
                        setLiveInfo(PortraitLiveActivity.this, true, liveId);
                        ToastUtil.showSmallToast("预约成功");
                    }
                    // The shown count is raised by one locally on each successful response rather
                    // than re-read from the server.
                    setStartTimestamp(PortraitLiveActivity.this, getStartTimestamp2(PortraitLiveActivity.this) + 1L);
                    tv_people.setText( AppUtils.formatCountW("" + getStartTimestamp2(PortraitLiveActivity.this)));
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Marquee scrolling needs single-line text that holds focus, and a repeat limit of -1 keeps it
     * scrolling indefinitely. Exceptions are printed and ignored.
     */
    private void marqueeText(TextView textView) {
        try {

            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setMarqueeRepeatLimit(-1);
            textView.requestFocus();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static int getCurrentIndex(PortraitLiveActivity activity) {
        return activity.currentIndex;
    }

    public static boolean getParticipating(PortraitLiveActivity activity) {
        return activity.isParticipating;
    }

    public static LiveInfoBean.CardInfo setCardInfo(PortraitLiveActivity activity, LiveInfoBean.CardInfo info) {
        activity.cardInfo = info;
        return info;
    }

    public static void callApplyShowState(PortraitLiveActivity activity, boolean show) {
        activity.updateShowState(show);
    }

    private void sendComment(String text) {

        if (mv != null) {
            mv.setComment(text);
            String starName = "";
            if (!TextUtils.isEmpty(announcementText)) {
                // Example: changeBoardTitle "A" with announcementText "B" reports "A-B". An empty
                // title or "-1" reports "zb-B". With no announcementText the report is "无灯牌"
                // whatever the title.
                starName = (!TextUtils.isEmpty(changeBoardTitle) && !"-1".equalsIgnoreCase(changeBoardTitle)) ? (changeBoardTitle + "-" + announcementText) : "zb-" + announcementText;
            } else {
                starName = "无灯牌";
            }
            mv.reportInteract("评论", starName);
        }
        // commentMode 0 keeps the comment local. It is added to the list and shown with the
        // placeholder id "senId" but never posted, and the method returns before the request is
        // built.
        if (commentMode == 0) {
            LiveactivityCommentVoList commentVoList = new LiveactivityCommentVoList();
            commentVoList.setId("senId");
            commentVoList.setUserId(BesApplication.getInstance().getCurrentUserId());
            commentVoList.setComments(text);
            commentVoList.setNickname(!TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");
            commentVoList.setAvatar(!TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
            if (!TextUtils.isEmpty(announcementText)) {
                commentVoList.setStarName(announcementText);
            }
            commentList2.add(commentVoList);
            addLiveComment(commentVoList);
            refreshComments();
            giftIdList.add(System.currentTimeMillis());
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activityType", liveId);
        params.put("liveId", liveId);
        params.put("comments", text);
        params.put("chatType", chatType);
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        if (!TextUtils.isEmpty(flowId)) {
            params.put("flowId", flowId);
        }
        if (liveBean != null && liveBean.dt != null) {
            params.put("sensitiveDataBaseId", liveBean.dt.getSensitiveDataBaseId());
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/common/comment/save", params, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Showing the error is wrapped so that a failure cannot escape the callback.
                try {
                    ToastUtil.showSmallToast(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity<CommentSaveBan> entity = CommentSaveBan.parse(result);
                // A response whose status is "2" is dropped: nothing is added or shown and no
                // toast appears. The status is expected to be present here.
                if (entity != null && entity.dt != null && !entity.dt.getStatus().equals("2")) {

                    LiveactivityCommentVoList commentVoList = new LiveactivityCommentVoList();
                    // Empty server fields fall back to "senId" for the id and to "" for the rest.
                    commentVoList.setId(!TextUtils.isEmpty(entity.dt.getId()) ? entity.dt.getId():"senId");
                    commentVoList.setUserId(!TextUtils.isEmpty(entity.dt.getUserId()) ? entity.dt.getUserId() : "");
                    commentVoList.setComments(!TextUtils.isEmpty(entity.dt.getComments()) ? entity.dt.getComments() : "");
                    commentVoList.setNickname(!TextUtils.isEmpty(entity.dt.getNickname()) ? entity.dt.getNickname() : "");
                    commentVoList.setAvatar(!TextUtils.isEmpty(entity.dt.getAvatar()) ? entity.dt.getAvatar() :"");
                    // This path labels the comment with getPageTitle, while the local path uses
                    // announcementText.
                    if (!TextUtils.isEmpty(getPageTitle(PortraitLiveActivity.this))) {
                        commentVoList.setStarName(getPageTitle(PortraitLiveActivity.this));
                    }
                    PortraitLiveActivity.this.commentList2.add(commentVoList);
                    addLiveComment(commentVoList);
                    refreshComments();


                    // One timestamp is recorded per comment shown, on both the local and the
                    // server path.
                    getGiftIdList(PortraitLiveActivity.this).add(System.currentTimeMillis());

                    // The toast needs both non-empty returned text and full screen.
                    if (!TextUtils.isEmpty(entity.dt.getComments()) && isFullMode) {
                        ToastUtil.showSmallToast("弹幕已发送");
                    }

                }
            }
        });
    }

    private void handleLiveMessage(LiveMessage message, String currentId) {
        // In mode three the notice is neither shown, hidden nor stored.
        if (AppConfig.isModeThree()) return;

        // With no streams, no id or no message there is nothing to attach a notice to, so it is
        // hidden and nothing is stored.
        if (CollectionUtils.isEmpty(streamList)
                || TextUtils.isEmpty(currentId)
                || message == null) {
            setNoticeVisible(false);
            return;
        }

        // Only a message for the stream now playing (flowId) drives the on-screen notice. Messages
        // for other streams are just stored on their stream entry below.
        if (currentId.equals(flowId)) {
            liveMessage = message;
            // Seconds left before the notice ends, from the message's end timestamp against its
            // current timestamp. Zero or less means it has already expired, so the notice is
            // hidden instead.
            noticeCountdown = TimeUtils.secondsBetween(message.getEndTimestamp(), message.getCurrentTimestamp());
            if (noticeCountdown > 0L) {
                live_notice.setData(liveMessage, getSupportFragmentManager(), PortraitLiveActivity.class.getName(), buildExposureBean("推送"));
                live_notice.setOnSelectListener(new PortraitLiveNoticeView.SelectListener() {
                    @Override
                    public void onNoticeClick() {
                        setPlayerError(PortraitLiveActivity.this, true);
                    }

                    @Override
                    public void onNoticeClose() {
                        if (getAutoHandler(PortraitLiveActivity.this) != null) {
                            getAutoHandler(PortraitLiveActivity.this).removeCallbacks(getAutoRunnable(PortraitLiveActivity.this));
                        }
                        setPlayingFlag(PortraitLiveActivity.this, false);
                        if (mv != null) {
                            mv.setShowLiveNotice(false);
                        }
                    }

                    @Override
                    public void onNoticeSkip() {

                    }
                });
                setNoticeVisible(true);
                // Jump type 10 passes the dp_27 dimension to updateNoticeView; every other type
                // passes 0.
                if (message.getJumpType() == 10) {
                    bindNoticeView(live_notice, getResources().getDimensionPixelSize(R.dimen.dp_27));
                } else {
                    bindNoticeView(live_notice, 0);
                }

                // Pending ticks are removed before posting, so repeated messages leave a single
                // noticeRunnable chain starting one second later. While noticeHandler is null
                // nothing is scheduled.
                if (noticeHandler != null) {
                    noticeHandler.removeCallbacks(noticeRunnable);
                    noticeHandler.postDelayed(noticeRunnable, 1000L);
                }

            } else {
                setNoticeVisible(false);
            }
        }

        // This runs whether or not the id matched flowId. Only the first stream with this id gets
        // the message; an id with no matching stream stores nothing.
        for (int i = 0; i < streamList.size(); i++) {
            if (currentId.equals(streamList.get(i).getId())) {
                streamList.get(i).setMessage(message);
                return;
            }
        }
    }

    /**
     * Only the flag is cleared. A refreshRunnable already posted stays in the handler queue.
     */
    private void hideNotice() {
        isBackgroundPlaying = false;
    }

    public static boolean getLandscape(PortraitLiveActivity activity) {
        return activity.isLandscape;
    }

    public static String getChangeBoardTitle(PortraitLiveActivity activity) {
        return activity.changeBoardTitle;
    }

    public static Handler getHandler(PortraitLiveActivity activity) {
        return activity.handler;
    }

    public static boolean getCanConnectSocket(PortraitLiveActivity activity) {
        return activity.canConnectSocket;
    }

    /**
     * Ads are never requested in mode three.
     */
    private void loadAdvertisement() {
        if (AppConfig.isModeThree()) {
            return;
        }
        Map<String, Object> originMap = new HashMap<>();
        originMap.put("id", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/advertise/project/studioId", originMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {

                    Entity<List<LiveadvertisementBean>> entity = LiveadvertisementBean.parse(result);
                    if (entity != null) {
                        List<LiveadvertisementBean> list = new ArrayList<>();
                        list.addAll(entity.dt);
                        // Only the first item with position code "1" is taken. The ad list is not
                        // cleared first, so on a repeat call the item shown is still the one at
                        // index 0.
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getPositionCode())) {
                                getAdvertisementList(PortraitLiveActivity.this).add(list.get(i));
                                break;
                            }
                        }

                        if (!CollectionUtils.isEmpty(getAdvertisementList(PortraitLiveActivity.this))) {

                            rl_advertisement.setVisibility(View.VISIBLE);
                            MzDisplay.trackImpression(((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getEnableMiaoZhen(),
                                    ((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getExposureUrl(), rl_advertisement,
                                    ((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getId());
                            ImageLoader.loadTransversalNoAnimate(PortraitLiveActivity.this, iv_advertisement,
                                    ((LiveadvertisementBean) getAdvertisementList(PortraitLiveActivity.this).get(0)).getImage());

                        } else {
                            rl_advertisement.setVisibility(View.GONE);
                        }

                    } else {
                        rl_advertisement.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or displaying, including a missing dt, hides the
                    // ad area.
                    e.printStackTrace();
                    rl_advertisement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void stopVideo() {
        if (mv != null) {
            mv.stopVideo();
        }
    }

    public static boolean setLandscape(PortraitLiveActivity activity, boolean value) {
        activity.isLandscape = value;
        return value;
    }

    public static String setChangeBoardTitle(PortraitLiveActivity activity, String title) {
        activity.changeBoardTitle = title;
        return title;
    }

    public static String setCardTitle(PortraitLiveActivity activity, String title) {
        activity.cardTitle = title;
        return title;
    }
    public boolean hasShownTip;
    public boolean isTimerRunning = false;
    public boolean isBanRefreshed = false;
    public boolean isBackPressed;
    public long lastClickTime;
    public boolean isKeyboardShowing;

    private void sendGift(GiftBean giftBean) {
        Map<String, Object> params = new HashMap<>();
        // Falls back to "" so that avatar and nickname are always sent as keys.
        params.put("avatar", !TextUtils.isEmpty(BesApplication.getInstance().getPpUrl()) ? BesApplication.getInstance().getPpUrl() : "");
        params.put("liveId", liveId);
        params.put("flowId", flowId);
        params.put("giftId", giftBean.getId());
        // Each call gives exactly one gift.
        params.put("giveQty", "1");
        params.put("giftName", giftBean.getGiftName());
        params.put("giftUrl", giftBean.getGiftUrl());
        params.put("nickname", !TextUtils.isEmpty(BesApplication.getInstance().getNickname()) ? BesApplication.getInstance().getNickname() : "");

        ApiRequest.postJsonFiltered(false, "https://api.live-host.example/cms/api/gift/giveGift", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultData<LiveinteractionBean> resultData = new Gson().fromJson(response,
                            new TypeToken<ResultData<LiveinteractionBean>>() {
                            }.getType());

                    showGiftAnimation(resultData.getDt(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so no animation and no message appear.
            @Override
            public void onFail(String error) {

            }
        });
    }

    private YgshareBean buildShareBean() {
        YgshareBean shareBean = new YgshareBean();
        shareBean.setLive_room_id(liveId);
        shareBean.setSource("竖屏直播间");
        shareBean.setType("竖屏直播间");
        shareBean.setLayout("1");
        shareBean.setLive_room(liveBean != null && liveBean.dt != null ? ((LiveBean) liveBean.dt).getTitle() : "");
        shareBean.setUrl(PortraitLiveActivity.class.getName());

        if (streamInfo != null) {
            // The video id prefers titleId and falls back to liveId. streamInfo starts non-null
            // but may be replaced.
            if (!TextUtils.isEmpty(streamInfo.getTitleId())) {
                shareBean.setVideo_id(streamInfo.getTitleId());
            } else {
                shareBean.setVideo_id(streamInfo.getLiveId());
            }
        }

        // "0" is sent as the name when there is no title.
        shareBean.setVideo_name(streamInfo != null && !TextUtils.isEmpty(streamInfo.getTitle())
                ? streamInfo.getTitle() : "0");

        return shareBean;
    }

    private void payByType(int paymentType) {
        // Pauses before the login or payment flow so the stream does not keep playing underneath
        // it.
        if (isFullMode) {
            if (mv != null) {
                mv.pauseVideo();
            }
        }
        // Starts the first matching non-point payment once no login is required
        if (!showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(PortraitLiveActivity.this, false);
                // With the VIP tip showing, playback is left untouched when login is dismissed.
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(getQualityList(PortraitLiveActivity.this))) {
                    if (mv != null) {
                        rl_live_error.setVisibility(View.GONE);
                        // Either rebuilds the player from the quality list or simply resumes,
                        // depending on the shared reload flag.
                        if (shouldReloadPlayer(PortraitLiveActivity.this)) {
                            prepareReload(PortraitLiveActivity.this);
                            mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this), true, false, false);
                        } else {
                            mv.resumePlayback();
                        }
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    // Marks VIP state for refresh, since login may change what the VIP tip should
                    // show.
                    setVipRefreshNeeded(PortraitLiveActivity.this, true);
                }
                setLoginSucceeded(PortraitLiveActivity.this, true);
                setLoginShowing(PortraitLiveActivity.this, false);
            }
        }) && !CollectionUtils.isEmpty(paymentList)) {
            // Only the first entry matching the type and not paid in points is started. If there
            // is no match, or login is still required, nothing happens.
            for (PaymentBean paymentBean : paymentList) {
                if (paymentBean.getPaymentType() == paymentType && paymentBean.getIsPoint() == 0) {
                    CastManager.getInstance().setPayment(paymentBean);
                    showPurchaseDialog(paymentBean);
                    return;
                }
            }
        }
    }

    private void setAdvertisementMargin(boolean small) {
        try {
            // The advertisement's parent must be a RelativeLayout. A ClassCastException is not
            // caught here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_advertisement.getLayoutParams();
            // true gives a top margin of dp_75 for when the gift row is visible. false gives
            // dp_40. The left margin is always dp_10.
            if (small) {
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10),
                        getResources().getDimensionPixelSize(R.dimen.dp_75), 0, 0);
                rl_advertisement.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10),
                        getResources().getDimensionPixelSize(R.dimen.dp_40), 0, 0);
                rl_advertisement.setLayoutParams(layoutParams);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onPausePlayback() {
        // Pauses only when nothing else already owns the pause. The flag is set in every case, so
        // onResumePlayback knows this pause path ran.
        if (mv != null && mv.isPlaying && !hasStarted && !isBoardShowing) {
            mv.pausePlayback();
        }
        isTimerRunning = true;
    }

    private void addBanMessage(String content) {
        LiveactivityCommentVoList commentVo = new LiveactivityCommentVoList();
        // The fixed "Ban" id and user id set this entry apart from real user comments.
        commentVo.setId("Ban");
        commentVo.setUserId("Ban");
        commentVo.setComments(content);
        commentList2.add(commentVo);
        addLiveComment(commentVo);
    }

    private void updateBoardTabs(boolean showContribute, boolean isHorizontal) {
        try {
            if (isHorizontal) {
                tv_board_contribute.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_board_unselect));
                tv_board_popularity.setBackground(ContextCompat.getDrawable(this, R.mipmap.icon_board_unselect));
                tv_board_contribute.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
                tv_board_popularity.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
                tv_board_contribute.setText("贡献");
                tv_board_popularity.setText("人气");
            } else {
                // Portrait mode swaps the two backgrounds by showContribute. The labels are only
                // set in horizontal mode.
                tv_board_contribute.setBackground(ContextCompat.getDrawable(this,
                        showContribute ? R.mipmap.icon_board_unselect : R.mipmap.icon_board_long_bg));
                tv_board_popularity.setBackground(ContextCompat.getDrawable(this,
                        showContribute ? R.mipmap.icon_board_long_bg : R.mipmap.icon_board_unselect));
                tv_board_contribute.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
                tv_board_popularity.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_9), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_9), 0);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onResumePlayback() {
        // Resumes only after onPausePlayback ran and no explicit pause is in effect. The flag is
        // always cleared.
        if (mv != null && mv.isPlaying && isTimerRunning && !isPaused) {
            mv.resumeAfterPause();
        }
        isTimerRunning = false;
    }

    private void selectStream(int position, LiveStudioStreamRelVoList stream) {
        for (LiveStudioStreamRelVoList item : streamList) {
            item.setIsselect(false);
        }
        // Single selection: every item is cleared first. position must be a valid index into
        // streamList.
        streamList.get(position).setIsselect(true);
    }

    private void checkPlayerState() {
        if (rl_right_vip.getVisibility() != View.VISIBLE && !isBanRefreshed) {
            // An empty roomStatus is treated like any status other than "0". A status of "0" skips
            // all handling.
            if (TextUtils.isEmpty(roomStatus) || !"0".equalsIgnoreCase(roomStatus)) {
                // While the login tip is visible, only the error layer is hidden and playback is
                // not touched.
                if (programLoginTipView.getVisibility() == View.VISIBLE) {
                    rl_live_error.setVisibility(View.GONE);
                } else {
                    if (CollectionUtils.isEmpty(qualityList) || mv == null) {
                        return;
                    }

                    rl_live_error.setVisibility(View.GONE);
                    rl_live_error_content.setVisibility(View.GONE);

                    // Playback restarts only when nothing overlays it: not started, no board, no
                    // hint.
                    if (!hasStarted && !isBoardShowing && (rl_hint == null || rl_hint.getVisibility() != View.VISIBLE)) {
                        // After a pause the stream is stopped and reloaded from the quality list
                        // instead of resumed.
                        if (isPaused) {
                            stopVideo();
                            mv.loadPlayQualities(qualityList, true, false, false);
                        } else {
                            mv.resumePlayback();
                        }
                    }
                }
            }
        }
    }

    private void handleSocketComments(LivescoketBean socketBean) {
        try {
            if (CollectionUtils.isEmpty(socketBean.getData().getActivityCommentVoList())) {
                return;
            }

            // Requires commentList to be non-null. Any exception in this method is swallowed by
            // the catch below.
            commentList.clear();
            commentList.addAll(socketBean.getData().getActivityCommentVoList());

            // After the first batch only the latest 20 comments are merged
            if (isAudioMuted) {
                if (commentList.size() > 20) {
                    // With 25 comments this keeps indices 5 to 24. commentList becomes a sublist
                    // view of the previous list.
                    commentList = commentList.subList(commentList.size() - 20, commentList.size());
                }
                if (CollectionUtils.isEmpty(commentList)) {
                    return;
                }
            }

            List<LiveactivityCommentVoList> mergedList = mergeCommentLists(
                    historyCommentList, commentList);
            // History is replaced only while the app is in the foreground. Otherwise the merged
            // result is discarded and history keeps its old content.
            if (!CollectionUtils.isEmpty(mergedList) && com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                historyCommentList.clear();
                historyCommentList.addAll(mergedList);
            }

            // Set even when history was not updated, so later batches are still trimmed to 20.
            isAudioMuted = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void handleInteractions(List<LiveinteractionBean> list, boolean isHistory) {
        try {
            if (!CollectionUtils.isEmpty(list)) {
                List<LiveinteractionBean> filtered = new ArrayList<>();
                for (LiveinteractionBean bean : list) {
                    int level = bean.getLevelType();
                    // Keeps only the last four digits of the level, so 10003 becomes 3. Only
                    // levels 1 to 7 survive the filter below.
                    level %= 10000;
                    bean.setLevelType(level);
                    // Marked as a points item only when price is empty and points is present. Any
                    // price makes it a paid item.
                    if (!TextUtils.isEmpty(bean.getPrice()) || TextUtils.isEmpty(bean.getPoints())) {
                        bean.setPoint(false);
                    } else {
                        bean.setPoint(true);
                    }

                    if (level > 0 && level < 8) {
                        filtered.add(bean);
                    }
                }

                if (CollectionUtils.isEmpty(filtered)) {
                    return;
                }

                // The compact gift row is shown only while the expanded "more" panel is hidden.
                if (rl_lwmore.getVisibility() == View.GONE) {
                    rl_lw.setVisibility(View.VISIBLE);
                }
                // Pushes the advertisement down to make room for the gift row.
                setAdvertisementMargin(true);

                interactionList2.clear();
                List<LiveinteractionBean> newInteractions = new ArrayList<>();
                // Drop duplicates by id, keeping the first occurrence
                for (int i = 0; i < filtered.size() - 1; i++) {
                    // Walks j downward so that removing an element never shifts an index the loop
                    // has yet to visit.
                    for (int j = filtered.size() - 1; j > i; j--) {
                        if (filtered.get(j).getId().equalsIgnoreCase(filtered.get(i).getId())) {
                            filtered.remove(j);
                        }
                    }
                }

                newInteractions.addAll(filtered);
                // Drops items whose id is already pending. Repeated pushes of the same interaction
                // are therefore queued and timed only once.
                if (!CollectionUtils.isEmpty(pendingInteractions)) {
                    Iterator<LiveinteractionBean> iterator = newInteractions.iterator();
                    while (iterator.hasNext()) {
                        LiveinteractionBean item = iterator.next();
                        for (int i = 0; i < pendingInteractions.size(); i++) {
                            if (item.getId().equalsIgnoreCase(pendingInteractions.get(i).getId())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }

                if (CollectionUtils.isEmpty(newInteractions)) {
                    return;
                }

                if (isHistory) {
                    addInteractionComments(newInteractions);
                }

                for (int i = 0; i < newInteractions.size(); i++) {
                    LiveinteractionBean bean = newInteractions.get(i);
                    bean.setStarttime(System.currentTimeMillis());
                    // Converts seconds to milliseconds, so a lessTime of 5 gives 5000. The start
                    // time is taken once per batch.
                    bean.setShowtime(bean.getLessTime() * 1000);
                    bean.setEndtime(bean.getTopTimeLimit() * 1000L);
                    pendingInteractions.add(newInteractions.get(i));
                }

                // Highest price (or points) first, then by update date
                Collections.sort(pendingInteractions, new Comparator<LiveinteractionBean>() {
                    @Override
                    public int compare(LiveinteractionBean o1, LiveinteractionBean o2) {
                        String price1 = o1.getPrice();
                        if (TextUtils.isEmpty(price1)) {
                            price1 = o1.getPoints();
                        }
                        String price2 = o2.getPrice();
                        if (TextUtils.isEmpty(price2)) {
                            price2 = o2.getPoints();
                        }
                        // Empty prices fall back to points, which must then parse as a float. For
                        // example, "9.9" sorts before "1". Equal strings are ordered by update
                        // date, older first.
                        if (!price1.equalsIgnoreCase(price2)) {
                            return Float.compare(Float.valueOf(price2), Float.valueOf(price1));
                        }
                        return o1.getUpdatedDate().compareTo(o2.getUpdatedDate());
                    }
                });

                // interactionList2 was cleared above and is rebuilt from the whole sorted queue,
                // not only from this batch.
                for (int i = 0; i < pendingInteractions.size(); i++) {
                    interactionList2.add(pendingInteractions.get(i));
                }

                groupInteractions();
                speakAdapter.replaceData(interactionList2);
            }

            // Runs even for an empty input list. The "more" icon shows only with more than three
            // pending items, such as 4 or more.
            if (!CollectionUtils.isEmpty(pendingInteractions) && pendingInteractions.size() > 3) {
                iv_lwmore.setVisibility(View.VISIBLE);
            } else {
                iv_lwmore.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeBanner() {
        rl_ban.setVisibility(View.GONE);
        // Removes the pending callback so a scheduled run cannot act on the banner after it is
        // closed.
        banHandler.removeCallbacks(banRunnable);
    }

    public void showAnnouncement(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Removing first restarts the 10-second hide timer, so every new announcement stays
            // for a full 10 s. Empty content is ignored and leaves the current one in place.
            announcementHandler.removeCallbacks(hideAnnouncementRunnable);
            announcementHandler.postDelayed(hideAnnouncementRunnable, 10000L);

            rl_portrait_announcement.setVisibility(View.VISIBLE);
            CharSequence coloredText = ColoredTextBuilder.create(this)
                    .append("管理公告：", Color.parseColor("#98FFBB"))
                    .append(content, Color.parseColor("#ffffff"))
                    .build();
            tv_admin.setText(coloredText);
        }
    }

    public void updateRaffleCountdown(int seconds) {
        try {
            if (tv_raffle == null) {
                return;
            }

            // The countdown appears only at 60 seconds or less, for example "45s". Above that it
            // is hidden.
            if (tv_raffle != null && seconds <= 60) {
                tv_raffle.setText(seconds + "s");
                tv_raffle.setVisibility(View.VISIBLE);
            } else {
                tv_raffle.setVisibility(View.GONE);
            }

            // At zero, "0s" is set and then the raffle view is turned off.
            if (seconds == 0) {
                setRaffleVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int CODE_FOUR = 4;
    public static final int CODE_THREE = 3;
    public int menuIndex;
    public int playIndex;
    public String starName;
    public List<LiveadvertisementBean> advertisementBeans = new ArrayList<>();
    public boolean isResumed = false;
    public boolean isPenaltyShown = false;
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

    public void onConfirm() {
        // Confirming the calendar callback registers participation.
        addParticipate();
    }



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
            if (specialGiftDialog != null) {
                if (specialGiftDialog.getDialog() != null && specialGiftDialog.getDialog().isShowing()) {
                    specialGiftDialog.dismiss();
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
                                setStarBoardDialog(PortraitLiveActivity.this, new LiveStarBoardDialogFragment(PortraitLiveActivity.this.liveName,getFanClubName(PortraitLiveActivity.this),getPageTitle(PortraitLiveActivity.this)));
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
                        if (!TextUtils.isEmpty(PortraitLiveActivity.this.liveName)) {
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
        if(TextUtils.isEmpty(specialGiftGroupId)) return;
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

            specialGiftDialog = new LiveGiftTwoDialogFragment(coverUrl, specialGiftGroupId);
            specialGiftDialog.setOnSelectListener(new LiveGiftTwoDialogFragment.GiftDialogListener() {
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
            specialGiftDialog.show(getSupportFragmentManager(), "lwcj");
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

    @Subscribe
    public void onEvent(WebdialogBean event) {
        try {
            // Events with no status or no socket content are not socket messages. They are routed
            // to the payment, follow or navigation branches and always return before socket
            // parsing. The event may still be null here, so each branch checks it again.
            if (event == null || TextUtils.isEmpty(event.getStatus()) || TextUtils.isEmpty(event.getScoketcontent())) {
                // Payment results addressed to SportsDateLiveActivity are also handled here.
                if (event != null && !TextUtils.isEmpty(event.getWxpaystaus()) && event.getClassname().equals(SportsDateLiveActivity.class.getName())) {
                    // Anything other than a success with pay type 2 falls to the else branch and
                    // is reported as a failed payment.
                    if (event.getWxpaystaus().equals("wxpaysuccess") && event.getPaytype() == 2){
                        if (vipDialog != null){
                            vipDialog.reportPayResult("微信支付",true);
                            vipDialog.dismiss();
                        }
                        if (vipSingleDialog != null){
                            vipSingleDialog.reportPayResult("微信支付",true);
                            vipSingleDialog.dismiss();
                        }
                        isLandscape = true;
                        // A pending payment with payExtra 1 continues to points payment or the
                        // purchase dialog and returns, so refreshAfterPay is skipped on that path.
                        if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1){
                            if (CastManager.getInstance().getPayment().getIsPoint() == 1){
                                payByPoint(CastManager.getInstance().getPayment());
                            }else {
                                showPurchaseDialog(CastManager.getInstance().getPayment());
                            }
                            return;
                        }
                        resetLiveState(true);
                    }else {
                        if (vipDialog != null){
                            vipDialog.reportPayResult("微信支付",false);
                            vipDialog.dismiss();
                        }
                        if (vipSingleDialog != null){
                            vipSingleDialog.reportPayResult("微信支付",false);
                            vipSingleDialog.dismiss();
                        }
                    }
                }else if (event != null && !TextUtils.isEmpty(event.getWxpaystaus()) && event.getClassname().equals(PortraitLiveActivity.class.getName()) && event.getPaytype() == 4){
                    if ("wxpaysuccess".equals(event.getWxpaystaus())){
                        // With the bottom dialog open, the pending payment is resumed. Otherwise
                        // the tucao dialog is closed and the adapter is acted on only while it is
                        // showing.
                        if (isBottomDialogShowing){
                            if (CastManager.getInstance().getPayment() != null){
                                if (CastManager.getInstance().getPayment().getIsPoint() == 1){
                                    payByPoint(CastManager.getInstance().getPayment());
                                }else {
                                    showPurchaseDialog(CastManager.getInstance().getPayment());
                                }
                            }
                        }else {
                            cancelTucaoDialog();
                            if (adapter != null && adapter.isShowing())
                                adapter.refreshBalances();
                        }
                    }else if ("wxpayfail".equals(event.getWxpaystaus())){

                    }
                }else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getIpId())){
                    // Follow changes for any other IP are ignored. An empty studio IP id never
                    // matches.
                    if (!TextUtils.isEmpty(liveBean.dt.getStudioPgcVo().getIpId())&&event.getIpId().equals(liveBean.dt.getStudioPgcVo().getIpId())){
                        if ("addfollowsuccess".equals(event.getStatus())){
                            updateSubscribeButton(true);
                        }else if ("delfollowsuccess".equals(event.getStatus())){
                            updateSubscribeButton(false);
                        }
                    }
                }else if (event != null && !TextUtils.isEmpty(event.getStatus()) && !TextUtils.isEmpty(event.getClassname()) && event.getClassname().equals(PortraitLiveActivity.class.getName())){
                    if ("back".equals(event.getStatus())){
                        exited = false;
                    }else if ("close".equals(event.getStatus())){
                        dismissShopping();
                    }
                }else if (event != null && "success".equals(event.getJointVipStatus()) && event.getClassname().equals(SportsDateLiveActivity.class.getName())){
                    isLandscape = true;
                    if (CastManager.getInstance().getPayment() != null && CastManager.getInstance().getPayment().getPayExtra() == 1){
                        if (CastManager.getInstance().getPayment().getIsPoint() == 1){
                            payByPoint(CastManager.getInstance().getPayment());
                        }else {
                            showPurchaseDialog(CastManager.getInstance().getPayment());
                        }
                        return;
                    }
                    resetLiveState(true);
                }
                return;
            }
            if ("scoketsuccess".equals(event.getStatus())) {
                String message = event.getScoketcontent();
                // A bare "ok" payload carries nothing to parse.
                if ("ok".equals(message)) return;
                if (!TextUtils.isEmpty(message)) {
                    Log.e("msg--收到消息", message + "---");
                    LivescoketBean bean = LivescoketBean.parse(message);
                    if (bean == null) return;
                    // 判断房间号
                    if (bean.getData() != null && liveId.equalsIgnoreCase(bean.getData().getLiveId())) {
                        // Type 3 updates stats for every flow of this live, but its comments are
                        // shown only for the current flow. Type 1 carries comments only, and type
                        // 2 carries stats only.
                        if ("3".equals(bean.getData().getType())) {
                            updateViewerCounts(bean);
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                handleSocketComments(bean);
                            }
                        } else if ("1".equals(bean.getData().getType())) {
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                handleSocketComments(bean);
                        } else if ("2".equals(bean.getData().getType())) {
                            updateViewerCounts(bean);
                        } else if ("4".equalsIgnoreCase(bean.getData().getType())) {
                            handleCutOffMessage(bean);
                        } else if ("5".equalsIgnoreCase(bean.getData().getType())) {
                            updateEnableComment(bean);
                        } else if ("6".equalsIgnoreCase(bean.getData().getType())) {
                            // Types 6 and 25 both reset playback.
                            resetPlayback();
                        } else if ("10".equalsIgnoreCase(bean.getData().getType())) {

                        } else if ("11".equalsIgnoreCase(bean.getData().getType())) {
                            // Only the first entry of the data list is used. Its fields are copied
                            // one by one into a LiveMessage, so a field added to the payload must
                            // also be copied here.
                            if (!ObjectUtils.isEmpty(bean.getData().getDataList())) {
                                LiveMessage liveMessage=new LiveMessage();
                                liveMessage.setCurrentTimestamp(bean.getData().getDataList().get(0).getCurrentTimestamp());
                                liveMessage.setEndTimestamp(bean.getData().getDataList().get(0).getEndTimestamp());
                                liveMessage.setJumpId(bean.getData().getDataList().get(0).getJumpId());
                                liveMessage.setJumpType(bean.getData().getDataList().get(0).getJumpType());
                                liveMessage.setPicAddress(bean.getData().getDataList().get(0).getPicAddress());
                                liveMessage.setPushUrl(bean.getData().getDataList().get(0).getPushUrl());
                                liveMessage.setStartTimestamp(bean.getData().getDataList().get(0).getStartTimestamp());
                                liveMessage.setStudioId(bean.getData().getDataList().get(0).getStudioId());
                                liveMessage.setTitle(bean.getData().getDataList().get(0).getTitle());
                                liveMessage.setAppletId(bean.getData().getDataList().get(0).getAppletId());
                                liveMessage.setContentMode(bean.getData().getDataList().get(0).getContentMode());
                                liveMessage.setContentTopicId(bean.getData().getDataList().get(0).getContentTopicId());
                                liveMessage.setIpId(bean.getData().getDataList().get(0).getIpId());
                                liveMessage.setTitleId(bean.getData().getDataList().get(0).getTitleId());
                                liveMessage.setStyleString(bean.getData().getDataList().get(0).getStyleString());
                                liveMessage.setForceLogin(bean.getData().getDataList().get(0).getForceLogin());
                                liveMessage.setCurPrice(bean.getData().getDataList().get(0).getCurPrice());
                                liveMessage.setOriginPrice(bean.getData().getDataList().get(0).getOriginPrice());
                                liveMessage.setDisplayType(bean.getData().getDataList().get(0).getDisplayType());
                                handleLiveMessage(liveMessage,bean.getData().getDataList().get(0).getFlowId());
                            }

                        } else if("7".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(bean.getData().getDataList().get(0).getMsg())){
                                addBanMessage(bean.getData().getDataList().get(0).getMsg());
                            }
                        }else if ("8".equalsIgnoreCase(bean.getData().getType())) {
                            // Types 8 and 9 set or clear the out and ban state on the first stream
                            // whose id matches the handled flow id. Data types 1 and 3 set it, and
                            // 2 and 4 clear it.
                            if (!ObjectUtils.isEmpty(streamList)) {
                                if (bean.getData().getDataType() == 1){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setOutType(1);
                                            // The end time is compared as an exact string. That
                                            // one value maps to the fixed end time below, and
                                            // every other value clears it.
                                            if (bean.getData().getEndTime().equals("9999-12-30 23:59:59")){
                                                streamList.get(i).setEndTime("253402185599000");
                                            }else {
                                                streamList.get(i).setEndTime("");
                                            }
                                            streamList.get(i).setOuttime(bean.getData().getLessTime());
                                            break;
                                        }
                                    }
                                }else if (bean.getData().getDataType() == 3){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setBanType(1);
                                            streamList.get(i).setBantime(bean.getData().getLessTime());
                                            break;
                                        }
                                    }
                                }
                            }
                            // Runs even when streamList is empty or no stream matched.
                            handleStreamState(bean.getData().getHandleFlowId(),true);
                        }else if ("9".equalsIgnoreCase(bean.getData().getType())) {
                            if (!ObjectUtils.isEmpty(streamList)) {
                                if (bean.getData().getDataType() == 2){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setOutType(0);
                                            break;
                                        }
                                    }
                                }else if (bean.getData().getDataType() == 4){
                                    for (int i = 0; i < streamList.size(); i++) {
                                        if (bean.getData().getHandleFlowId().equals(streamList.get(i).getId())) {
                                            streamList.get(i).setBanType(0);
                                            break;
                                        }
                                    }
                                }
                            }
                            handleStreamState(bean.getData().getHandleFlowId(),true);
                        } else if("15".equalsIgnoreCase(bean.getData().getType())) {
                            // Interaction messages are shown only for the flow being watched.
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())&& !ObjectUtils.isEmpty(bean.getData().getData())) {
                                showHudongMessage(bean.getData().getData());
                            }
                        }else if ("17".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                // Any displayCar value other than 1 hides the shopping button.
                                iv_shopping.setVisibility(bean.getData().getDisplayCar() == 1 ? View.VISIBLE : View.GONE);
                            }
                        }else if ("19".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                // For each switch in a type 19 message, an empty value leaves the
                                // control unchanged, "1" shows it and any other value hides it.
                                // Group ids are taken only when a switch is on, so turning a
                                // feature off keeps the previous ids.
                                if (!TextUtils.isEmpty(bean.getData().getNewStarStatus())){
                                    iv_gift.setVisibility("1".equalsIgnoreCase(bean.getData().getNewStarStatus())? View.VISIBLE : View.GONE);
                                    if (animation_gift != null)
                                        animation_gift.setStarEnabled("1".equalsIgnoreCase(bean.getData().getNewStarStatus()));
                                    if ("1".equalsIgnoreCase(bean.getData().getNewStarStatus())){
                                        coverUrl = bean.getData().getStarGroupId();
                                        specialGiftGroupId = bean.getData().getSpecialGiftGroupId();
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getData().getBarragePicStatus()) && commentAdapter != null){
                                    commentAdapter.setShowAvatars("1".equalsIgnoreCase(bean.getData().getBarragePicStatus()));
                                }

                                if (!TextUtils.isEmpty(bean.getData().getRoastStatus())){
                                    iv_tucao.setVisibility("1".equalsIgnoreCase(bean.getData().getRoastStatus())? View.VISIBLE : View.GONE);
                                    if ("1".equalsIgnoreCase(bean.getData().getRoastStatus())){
                                        giftGroupId =  bean.getData().getGiftGroupId();
                                        giftBalance =  bean.getData().getSendGiftTimeLimit();
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getData().getTopSpeakStatus())){
                                    iv_chart.setVisibility("1".equalsIgnoreCase(bean.getData().getTopSpeakStatus())? View.VISIBLE : View.GONE);
                                    if ("1".equalsIgnoreCase(bean.getData().getTopSpeakStatus())){
                                        payCommentGroupId = bean.getData().getPayCommentGroupId();
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getData().getPraiseStatus())){
                                    iv_px.setVisibility("1".equalsIgnoreCase(bean.getData().getPraiseStatus())? View.VISIBLE : View.GONE);
                                }

                                if (!TextUtils.isEmpty(bean.getData().getPopRankSettings())){
                                    // Each board settings string is parsed, and only status 1
                                    // makes its board line visible.
                                    boolean status1 = BoardStatusBean.parse(bean.getData().getPopRankSettings()).getStatus() == 1;
                                    tv_board_popularity.setVisibility(status1 ? View.VISIBLE : View.GONE);
                                }

                                if (!TextUtils.isEmpty(bean.getData().getContributeRankSettings())){
                                    boolean status2 = BoardStatusBean.parse(bean.getData().getContributeRankSettings()).getStatus() == 1;
                                    tv_board_contribute.setVisibility(status2 ? View.VISIBLE : View.GONE);
                                }

                                if (!TextUtils.isEmpty(bean.getData().getLightBadgeSettings())){
                                    boolean status3 = BoardStatusBean.parse(bean.getData().getLightBadgeSettings()).getStatus() == 1;
                                    tv_board.setVisibility(status3 ? View.VISIBLE : View.GONE);
                                    // User badge data is loaded only for a logged-in user while
                                    // the badge board is on.
                                    if (status3 && BesApplication.getInstance().isUserLogin()){
                                        loadUserLight(flowId);
                                    }
                                }

                                // The board container is hidden only when all three board lines
                                // are gone, so this check must run after the three updates above.
                                if (tv_board_popularity.getVisibility() == View.GONE && tv_board.getVisibility() == View.GONE && tv_board_contribute.getVisibility() == View.GONE){
                                    isDialogShowing = false;
                                    ll_board.setVisibility(View.GONE);
                                }else {
                                    isDialogShowing = true;
                                    ll_board.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if ("22".equalsIgnoreCase(bean.getData().getType())){
                            if (flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                showRemoteInteractions(bean.getData().getData());
                        }else if ("23".equalsIgnoreCase(bean.getData().getType())){
                            if (flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                handleInteractions(bean.getData().getData(),true);
                        }else if ("24".equalsIgnoreCase(bean.getData().getType())){
                            if (flowId.equalsIgnoreCase(bean.getData().getFlowId()))
                                handleInteractions(bean.getData().getData(), false);
                        }else if ("25".equalsIgnoreCase(bean.getData().getType())){
                            resetPlayback();
                        }else if ("26".equalsIgnoreCase(bean.getData().getType())){
                            // Status 0 shows the error view. Status 1 reloads using the live and
                            // flow ids from the message, not the current ones. Other values are
                            // ignored.
                            if (bean.getData().getStatus() == 0){
                                showNetworkErrorView(false,true);
                            }else if (bean.getData().getStatus() == 1){
                                loadLiveStream(bean.getData().getLiveId(), bean.getData().getFlowId());
                            }
                        }else if ("27".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())&& !ObjectUtils.isEmpty(bean.getData().getDataList())) {
                                LiveDataBean liveData = bean.getData().getDataList().get(0);
                                // A lottery result is shown only to the user it names.
                                if (BesApplication.getInstance().getCurrentUserId().equalsIgnoreCase(liveData.getUserId())){
                                    showLotteryResult(liveData.getComments());
                                }
                            }
                        }else if ("28".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                handleSocketComments(bean);
                            }
                        }else if("29".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                if (ObjectUtils.isEmpty(bean.getData().getDataList()))return;
                                setRaffleVisible(true);
                                liveLink = bean.getData().getDataList().get(0).getLotteryActivityId();
                                bannerIndex = bean.getData().getDataList().get(0).getPoint();
                                // Countdown in whole seconds. For example, an end of 125000 and a
                                // current value of 5000 give 120. Integer division drops the
                                // remainder, so 1999 ms becomes 1.
                                raffleCountdownSeconds = (int) ((Long.valueOf(bean.getData().getDataList().get(0).getEndTimestamp())-Long.valueOf(bean.getData().getDataList().get(0).getCurrentTimestamp()))/1000);
                            }
                        }else if("30".equalsIgnoreCase(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                // Clearing the countdown first means a running raffle shows no
                                // time left once it is hidden.
                                raffleCountdownSeconds = 0;
                                setRaffleVisible(false);
                                dismissRaffleDialog();
                            }
                        }else if("31".equals(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                if (bean.getData().getDataList().get(0) != null)
                                    addBoardComment(bean.getData().getDataList().get(0),false);
                            }
                        }else if("32".equals(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                LiveDataBean liveData = bean.getData().getDataList().get(0);
                                if (liveData!= null){
                                    // The entry is tagged by board and stamped with the current
                                    // time in milliseconds as its title id.
                                    liveData.setType("contribute");
                                    liveData.setTitleId(System.currentTimeMillis()+"");
                                }
                                // An empty queue means nothing is on screen yet. The entry becomes
                                // the current one and message 2 starts the display. Otherwise it
                                // is queued behind the entry being shown.
                                if (ObjectUtils.isEmpty(liveDataList)){
                                    this.currentLiveData = liveData;
                                    liveDataList.add(liveData);
                                    messageHandler.sendEmptyMessage(2);
                                }else {
                                    liveDataList.add(liveData);
                                }
                            }
                        }else if("33".equals(bean.getData().getType())){
                            if (!TextUtils.isEmpty(flowId) && flowId.equalsIgnoreCase(bean.getData().getFlowId())) {
                                LiveDataBean liveData = bean.getData().getDataList().get(0);
                                if (liveData!= null){
                                    liveData.setType("popularity");
                                    liveData.setTitleId(System.currentTimeMillis()+"");
                                }
                                // Same queueing as type 32, but the entry starts the display with
                                // message 1 for the popularity board.
                                if (ObjectUtils.isEmpty(liveDataList)){
                                    this.currentLiveData = liveData;
                                    liveDataList.add(liveData);
                                    messageHandler.sendEmptyMessage(1);
                                }else {
                                    liveDataList.add(liveData);
                                }
                            }
                        }
                    }
                }
            } else if ("scoketopen".equals(event.getStatus())) {
                // Reconnects after the first open add no further tips or announcements.
                if (isParticipating)
                    return;
                if (liveBean != null && liveBean.dt != null && !TextUtils.isEmpty(liveBean.dt.getAnnouncement())) {
                    // The announcement is inserted as a comment only when there is no history.
                    // When history exists, only the connected tip is added.
                    if (!ObjectUtils.isEmpty(historyCommentList)){
                        appendTipComment("直播间已连接");
                    }else {
                        LiveactivityCommentVoList comment = new LiveactivityCommentVoList();
                        comment.setId("AnnouncementID");
                        comment.setComments(liveBean.dt.getAnnouncement());
                        commentList2.add(comment);
                        appendTipComment("直播间已连接");
                    }
                } else {
                    appendTipComment("直播间已连接");
                }
                // The activity request is sent only on the first open. Reconnects that reset
                // isParticipating elsewhere still skip it.
                if (firstConnect) {
                    sendActivityRequest(liveId);
                    firstConnect = false;
                }
                isParticipating = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static final int MODE_FOUR = 4;
    public static final int MODE_THREE = 3;
    public int commentInterval;
    public boolean isTakePart;
    public String liveTitle;
    public boolean hdEnabled;
    public boolean replayed = false;
    public List<Long> sendTimeList = new ArrayList<>();
    public final int maxMessageCount = 200;
    public Runnable timerRunnable;
    public boolean isBoardLoaded;
    public boolean isUserBanned;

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
                    mv.reportInteract("关闭佩戴灯牌", TextUtils.isEmpty(PortraitLiveActivity.this.starName) ? "zb-主播" : PortraitLiveActivity.this.starName + "-" + getTeamName(PortraitLiveActivity.this));
                }
                // The local board state is cleared only after the server confirms. A failure
                // leaves the badge shown and only toasts.
                dismissStarBoardDialog();
                setShowBoard(PortraitLiveActivity.this, false);
                PortraitLiveActivity.this.starName = "";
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
        if (!NetworkUtils.isConnected()) {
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
        if (!isLiving) {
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
                if (!CollectionUtils.isEmpty(PortraitLiveActivity.this.qualityList) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (needsFirstPlay(PortraitLiveActivity.this)) {
                        markFirstPlayDone(PortraitLiveActivity.this);
                        mv.loadPlayQualities(PortraitLiveActivity.this.qualityList, true, false, false);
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
            showInputDialog();
        }
    }

    /**
     * Empty text is dropped silently. Only the first stored send time is compared against
     * commentIntervalMillis (in seconds). If it is too recent the comment is refused and the list is
     * kept. Otherwise the list is cleared before sending, so later checks use whatever times are
     * recorded after this one.
     */
    @Override
    public void onTextSend(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Rejects the comment if it follows the last send too closely
            if (!CollectionUtils.isEmpty(giftIdList)) {
                long sendCommentTimeMillis = giftIdList.get(0).longValue();
                if (TimeUtils.secondsBetween("" + System.currentTimeMillis(), "" + sendCommentTimeMillis) < commentIntervalMillis) {
                    ToastUtil.showSmallToast("您发送的频率有点快，请稍后");
                } else {
                    giftIdList.clear();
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
        if (AppUtils.showBottomDialogIfEnabled(this)) {
            return;
        }
        if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
            @Override
            public void onDisappear() {
                setLoginShowing(PortraitLiveActivity.this, false);
                if (rl_right_vip.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!CollectionUtils.isEmpty(PortraitLiveActivity.this.qualityList) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (needsFirstPlay(PortraitLiveActivity.this)) {
                        markFirstPlayDone(PortraitLiveActivity.this);
                        mv.loadPlayQualities(PortraitLiveActivity.this.qualityList, true, false, false);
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
        raffleDialog = new LiveRaffleDialogFragmeng(bannerIndex, hdEnabled, raffleCountdownSeconds, liveLink, lastPlayUrl);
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
        if (AppUtils.showBottomDialogIfEnabled(this)) {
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
                if (!CollectionUtils.isEmpty(PortraitLiveActivity.this.qualityList) && mv != null) {
                    rl_live_error.setVisibility(View.GONE);
                    if (needsFirstPlay(PortraitLiveActivity.this)) {
                        markFirstPlayDone(PortraitLiveActivity.this);
                        mv.loadPlayQualities(PortraitLiveActivity.this.qualityList, true, false, false);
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
            if (rv_comment != null && !CollectionUtils.isEmpty(messageRecyclerHelper.getMessageList())) {
                messageRecyclerHelper.scrollToBottom();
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
                    PortraitLiveActivity.this.starName = "";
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
                    PortraitLiveActivity.this.starName = ((StarBoardBean) t.dt).getStarName();

                } else {
                    setShowBoard(PortraitLiveActivity.this, false);
                    setStarId(PortraitLiveActivity.this, "");
                    PortraitLiveActivity.this.starName = "";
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
    public LiveGiftTwoDialogFragment giftDialogFragment;
    public boolean inBackground = false;
    public VipChatPopup loadingDialog;
    public boolean stateFlag;
    public Handler taskHandler;
    public Runnable taskRunnable;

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
        initCommentList();

        // When offline, the empty state is shown with its own back button. initAfterLoad and the
        // rest of setup still run in both cases.
        if (NetworkUtils.isConnected()) {
            loadLiveInfo2();
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
                iv_back_no.setVisibility(View.VISIBLE);
            }
        }
        initPlayerControl();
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
                    for (int i = 0; i < PortraitLiveActivity.this.pendingInteractions.size(); i++) {
                        if (liveinteractionBean.getId().equals(((LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions.get(i)).getId())) {
                            ((LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions.get(i)).setSelect(!liveinteractionBean.isSelect());
                        } else {
                            ((LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions.get(i)).setSelect(false);
                        }
                    }
                    //得到当前选中的状态
                    for (int j = 0; j < PortraitLiveActivity.this.pendingInteractions.size(); j++) {
                        // Only the first item with the matching id decides whether the more panel
                        // is shown.
                        if (((LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions.get(j)).getId().equals(liveinteractionBean.getId())) {
                            if (((LiveinteractionBean) PortraitLiveActivity.this.pendingInteractions.get(j)).isSelect()) {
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
                resetLiveState();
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
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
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
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
        if (this.countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (noticeHandler != null) {
            noticeHandler.removeCallbacks(noticeRunnable);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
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
                            mv.loadPlayQualities(qualityList, true, isFullMode, false);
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

    @OnClick({com.lanvezo.app.R.id.iv_back_no, com.lanvezo.app.R.id.iv_advertisement, com.lanvezo.app.R.id.iv_lwmore, com.lanvezo.app.R.id.iv_shopping,
            com.lanvezo.app.R.id.iv_lwtopbg, com.lanvezo.app.R.id.iv_tucao, com.lanvezo.app.R.id.iv_chart, com.lanvezo.app.R.id.iv_gift, com.lanvezo.app.R.id.iv_set, com.lanvezo.app.R.id.rl_raffle,
            com.lanvezo.app.R.id.iv_hdclose, com.lanvezo.app.R.id.iv_portrait_exit, com.lanvezo.app.R.id.lin_top_hd, com.lanvezo.app.R.id.iv_px, com.lanvezo.app.R.id.tv_change_player, com.lanvezo.app.R.id.iv_portrait_hudong,
            com.lanvezo.app.R.id.iv_float, com.lanvezo.app.R.id.iv_portrait_clear_close, com.lanvezo.app.R.id.iv_portrait_pre_close, com.lanvezo.app.R.id.tv_dlna_change_device,
            com.lanvezo.app.R.id.iv_float_close, com.lanvezo.app.R.id.tv_board, com.lanvezo.app.R.id.tv_board_popularity, com.lanvezo.app.R.id.tv_board_contribute, com.lanvezo.app.R.id.iv_smallclose,
            com.lanvezo.app.R.id.iv_banclose, com.lanvezo.app.R.id.iv_relievebanclose, com.lanvezo.app.R.id.login_confirm, com.lanvezo.app.R.id.lin_portraitipsub, com.lanvezo.app.R.id.tv_single_pay,
            com.lanvezo.app.R.id.vip_confirm, com.lanvezo.app.R.id.ll_portrait_ip_info, com.lanvezo.app.R.id.lin_portrait_pip, com.lanvezo.app.R.id.lin_share, com.lanvezo.app.R.id.tv_shijiao,
            com.lanvezo.app.R.id.lin_portrait_listen, com.lanvezo.app.R.id.portrait_iv_dlna_stop,
            com.lanvezo.app.R.id.ll_close_announcement, com.lanvezo.app.R.id.vip_single_confirm, com.lanvezo.app.R.id.vip_package_confirm, com.lanvezo.app.R.id.vip_package_point_confirm,
            com.lanvezo.app.R.id.vip_single_point_confirm, com.lanvezo.app.R.id.iv_lwmoresq, com.lanvezo.app.R.id.ll_program_no, com.lanvezo.app.R.id.tv_edit,
            com.lanvezo.app.R.id.tv_live_refresh, com.lanvezo.app.R.id.tv_participate, com.lanvezo.app.R.id.tv_dlna_resolution, com.lanvezo.app.R.id.tv_new_msg,
            com.lanvezo.app.R.id.ll_no, com.lanvezo.app.R.id.rl_live_login})
    public void onViewClick(View view) {
        // Only ids listed in the @OnClick annotation reach this switch. An id added here but not
        // to the annotation never fires, and a listed id with no case falls to default and does
        // nothing.
        switch (view.getId()) {
            case com.lanvezo.app.R.id.iv_back_no:
            case com.lanvezo.app.R.id.iv_portrait_clear_close:
            case com.lanvezo.app.R.id.iv_portrait_pre_close:
                onBackPressed();
                break;
            // Only isConnected() is checked here. When it returns true, the tap has no further
            // effect.
            case com.lanvezo.app.R.id.ll_program_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                break;
            case com.lanvezo.app.R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Full reload. Both countdowns go back to 0, the right tip may show again, and
                // every pending runnable from the previous load is removed before loadLiveInfo2
                // runs. Removing them afterwards could also cancel runnables the new load has just
                // posted. All six handlers must already be assigned when this runs.
                secondsToStart = 0;
                countdownSeconds = 0;
                canShowRightTip = true;
                bannerHandler.removeCallbacks(tickRunnable);
                uiHandler2.removeCallbacks(scheduleRunnable);
                heartbeatHandler.removeCallbacks(commentRunnable);
                noticeHandler.removeCallbacks(noticeRunnable);
                delayHandler.removeCallbacks(delayRunnable);
                banHandler.removeCallbacks(banRunnable);
                // Re-enables the socket connection before the reload so the new load can open it.
                canConnectSocket = true;
                loadLiveInfo2();
                break;
            case com.lanvezo.app.R.id.iv_portrait_exit:
                clearSl.exitClearScreen();
                break;
            case com.lanvezo.app.R.id.portrait_iv_dlna_stop:
                if (mv != null) {
                    mv.exitDlna();
                }
                break;
            case com.lanvezo.app.R.id.iv_advertisement:
                reportLiveAd();
                jumpToLiveAd(PortraitLiveActivity.this, PortraitLiveActivity.class.getName());
                break;
            case com.lanvezo.app.R.id.iv_shopping:
            {
                //点击阻断
                if (!AppUtils.passesClickInterval()) return;
                if (AppUtils.showBottomDialogIfEnabled(this)) {
                    return;
                }
                if (mv != null) {
                    mv.reportInteract("内容点击", "小黄车");
                }

                // A new dialog and listener are built on every accepted tap. It is tagged
                // "shopping" in the support fragment manager.
                shoppingDialog = new ShoppingDialogFragment(liveId, flowId, PortraitLiveActivity.class.getName(), buildExposureBean("小黄车"));
                shoppingDialog.setOnSelectListener(new ShoppingDialogFragment.OnShoppingListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onItemClick() {
                        // Picking an item puts the player into its error state.
                        setPlayerError(PortraitLiveActivity.this, true);
                    }

                    @Override
                    public void onDismiss() {
                        Log.e("dismiss", "小黄车弹窗消失");
                        isRefreshing = false;
                    }
                });


                shoppingDialog.show(getSupportFragmentManager(), "shopping");
                // Set only after show() has been called. onDismiss leaves this flag as it is.
                isDialogShowing = true;
            }
                break;
            case com.lanvezo.app.R.id.iv_float:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                EventTracker.trackBtnClick(this, "直播间", "领积分", "com.lanvezo.app.ui.PortraitLiveActivity", "常用功能");
                PointsCentreActivity.start(this);
                break;
            case com.lanvezo.app.R.id.iv_float_close:
                rl_float.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.iv_chart:
                // Here isConnected() is tested before passesClickInterval, so an offline tap
                // returns before the interval check is reached. Cases such as tv_board test them in
                // the other order.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                openChart();
                break;
            case com.lanvezo.app.R.id.iv_gift:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                openGiftDialog();
                break;
            case com.lanvezo.app.R.id.tv_board:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //上报数据
                if (mv != null) {
                    mv.reportInteract("内容点击", "灯牌");
                }
                showBoardDialog();
                break;
            case com.lanvezo.app.R.id.tv_board_popularity:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //上报数据
                if (mv != null) {
                    mv.reportInteract("内容点击", "人气");
                }
                showPopularityRank();
                break;
            case com.lanvezo.app.R.id.tv_board_contribute:
                if (!AppUtils.passesClickInterval()) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //上报数据
                if (mv != null) {
                    mv.reportInteract("内容点击", "贡献");
                }
                showContributeDialog();
                break;
            case com.lanvezo.app.R.id.iv_smallclose:
                rl_advertisement.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.iv_banclose:
                closeBanner();
                break;
            case com.lanvezo.app.R.id.tv_dlna_change_device:
                showScreenCastDialog();
                break;
            case com.lanvezo.app.R.id.iv_relievebanclose:
                hideRelieveBan();
                break;
            case com.lanvezo.app.R.id.iv_lwtopbg:
                setInteractionVisible(false);
                break;
            case com.lanvezo.app.R.id.iv_hdclose:
                // Drops any queued message with code 1003 before rl_hd is hidden, so a message
                // posted earlier cannot act on the closed panel. The interaction entry icon comes
                // back and currentIndex restarts at 0.
                uiHandler.removeMessages(1003);
                rl_hd.setVisibility(View.GONE);
                iv_portrait_hudong.setVisibility(View.VISIBLE);
                currentIndex = 0;
                break;
            // Same close steps as iv_hdclose, then the interaction dialog opens.
            case com.lanvezo.app.R.id.lin_top_hd:
                uiHandler.removeMessages(1003);
                rl_hd.setVisibility(View.GONE);
                iv_portrait_hudong.setVisibility(View.VISIBLE);
                currentIndex = 0;
                showHdDialog();
                break;
            case com.lanvezo.app.R.id.iv_portrait_hudong:
                showHdDialog();
                break;
            case com.lanvezo.app.R.id.iv_px:
                onLikeClicked();
                break;
            case com.lanvezo.app.R.id.tv_change_player:
                // Stores the player type before starting the other live screen. finish() then
                // removes this one, so back does not return here.
                AppConfig.store.putString("PLAYERTYPE", "EXO");
                ExoSportsDateLiveActivity.startLive(PortraitLiveActivity.this, liveId, chatType);
                finish();
                break;
            case com.lanvezo.app.R.id.ll_portrait_ip_info:
                // In mode three the IP info block does not open the home page.
                if (AppConfig.isModeThree()) return;
                loadIpHomePage();
                break;
            // Returns from the expanded panel to the compact interaction row.
            case com.lanvezo.app.R.id.iv_lwmoresq:
                rl_lw.setVisibility(View.VISIBLE);
                rl_lwmore.setVisibility(View.GONE);
                top_margin.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.iv_lwmore:
                setInteractionVisible(false);
                rl_lw.setVisibility(View.GONE);
                top_margin.setVisibility(View.VISIBLE);
                rl_lwmore.setVisibility(View.VISIBLE);
                lin_lwbmore.setVisibility(View.GONE);
                // Clears every selection in every group before the panel opens. Empty groups are
                // skipped. Every element must be a LiveinteractionBean, or the cast throws.
                for (int m = 0; m < speakMoreTypeList.size(); m++) {
                    for (int i = 0; i < speakMoreTypeList.get(m).getList().size(); i++) {
                        ((LiveinteractionBean) speakMoreTypeList.get(m).getList().get(i)).setSelect(false);
                    }
                }
                // The adapter is notified once, after all flags are reset.
                speakMoreAdapter.notifyDataSetChanged();
                break;
            case com.lanvezo.app.R.id.iv_tucao:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                showTucaoDialogFragment(new GiftAdapter.GiftTucaoCallback() {
                    @Override
                    public void onTucaoStart() {
                        if (iv_tucao != null) {
                            iv_tucao.setImageResource(com.lanvezo.app.R.mipmap.unportraicon_tucao);
                        }
                        dismissTucaoDialog();
                    }

                    @Override
                    public void onTucaoCancel() {
                        // Cancelling reports status "0".
                        updateTucaoStatus(PortraitLiveActivity.this, "0");
                    }

                    @Override
                    public void onTucaoSend(GiftBean spendingsBean) {
                            try {
                                // Inventory above 0 sends from stock. Zero or a negative count
                                // goes through sendGiftConfirmed with true.
                                if (spendingsBean.getInventory() > 0) {
                                    sendGift(spendingsBean);
                                } else {
                                    sendGiftConfirmed(PortraitLiveActivity.this, spendingsBean, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                });
                break;
            case com.lanvezo.app.R.id.iv_set:
                // The settings button passes true to fetchShareInfo. Share hides the settings
                // panel first and passes false.
                fetchShareInfo(true);
                break;
            case com.lanvezo.app.R.id.lin_share:
                lin_set.setVisibility(View.GONE);
                fetchShareInfo(false);
                break;
            case com.lanvezo.app.R.id.lin_portrait_pip:
                //画中画
                if (mv != null && mv.isShowLiveTry()) {
                    ToastUtil.showSmallToast("试看不支持后台播放");
                    return;
                }
                if (rl_right_vip.getVisibility() == View.VISIBLE || rl_live_error.getVisibility() == View.VISIBLE) {
                    ToastUtil.showSmallToast("该视频不支持后台播放");
                    return;
                }
                startPictureInPicture();
                break;
            case com.lanvezo.app.R.id.lin_portrait_listen:
                if (mv != null && mv.isShowLiveTry()) {
                    ToastUtil.showSmallToast("试看不支持音频播放");
                    return;
                }
                lin_set.setVisibility(View.GONE);
                // Flips the stored background_play flag, saves it, then applies it. For the first
                // toggle, the value getBoolean returns for a missing key decides the starting
                // state.
                boolean isListen = !PreferenceUtils.getInstance().getBoolean("background_play");
                PreferenceUtils.getInstance().put("background_play", isListen);
                ToastUtil.showSmallToast(isListen ? "已为您开启音频播放" : "已为您关闭音频播放");
                setListenState(isListen);
                break;
            case com.lanvezo.app.R.id.lin_portraitipsub:
                if (BesApplication.getInstance().isUserLogin()) {
                    // Logged-in users toggle follow according to isFollowed.
                    if (isFollowed) {
                        cancelFollowIp();
                    } else {
                        addFollow();
                    }
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // After logging in, a paused screen polls the live status and an
                            // active one restarts the countdown. Follow is not sent; the user has
                            // to tap again.
                            if (isPaused) {
                                pollLiveStatus(PortraitLiveActivity.this);
                            } else {
                                resetCountdown();
                            }
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
            case com.lanvezo.app.R.id.tv_shijiao:
                if (mv != null) {
                    mv.showMultiAngleView(streamList);
                }
                break;
            case com.lanvezo.app.R.id.ll_close_announcement:
                // Removes the timed hide so it cannot run after the announcement is already
                // closed.
                announcementHandler.removeCallbacks(hideAnnouncementRunnable);
                rl_portrait_announcement.setVisibility(View.GONE);
                break;
            case com.lanvezo.app.R.id.login_confirm:
                // Full screen is left before the login prompt. In both outcomes the full-screen
                // lock is released.
                if (mv != null && isFullMode) {
                    mv.exitFullScreen();
                }
                showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        updateShowState(true);
                        if (programLoginTipView.getVisibility() == View.VISIBLE) {
                            programLoginTipView.setVisibility(View.GONE);
                        }
                        setFullscreenLocked(false);
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                    }
                });

                break;
            case com.lanvezo.app.R.id.tv_live_refresh:
                // Throttled. When roomStatus is "0" the tap does nothing, and it also does nothing
                // when there are no qualities or no player.
                if (!AppUtils.passesClickInterval()) return;
                //刷新数据
                if (NetworkUtils.isConnected()) {
                    if (!TextUtils.isEmpty(roomStatus) && "0".equalsIgnoreCase(roomStatus)) {
                        return;
                    }
                    if (!CollectionUtils.isEmpty(qualityList) && mv != null) {
                        // The error layer is hidden and playback stopped before the qualities are
                        // loaded again.
                        rl_live_error.setVisibility(View.GONE);
                        stopVideo();
                        mv.loadPlayQualities(qualityList, true, false, false);
                    }
                } else {
                    ToastUtil.showSmallToast("网络断开，请连接网络重试！");
                }
                break;
            case com.lanvezo.app.R.id.tv_new_msg:
                // Auto-scroll is turned back on before jumping, so later messages keep following
                // the newest one.
                isAutoScroll = true;
                scrollToLatestMessage();
                break;
            case com.lanvezo.app.R.id.tv_single_pay:
                if (isFullMode) {
                    if (mv != null) {
                        mv.exitFullScreen();
                    }
                }
                if (cardInfo == null) {
                    return;
                }
                // showLoginIfNeeded returns true when it has taken over with a login prompt, so
                // the VIP dialog opens only for a user who is already logged in.
                if (showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            updateShowState(true);
                        }
                        // After logging in from this button, the purchased state is set directly.
                        hasPaid = true;
                        setFullscreenLocked(false);
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                        // While the VIP tip is still visible, the player is left as it is.
                        if (rl_right_vip.getVisibility() == View.VISIBLE) return;
                        if (!CollectionUtils.isEmpty(getQualityList())) {
                            if (mv != null) {
                                rl_live_error.setVisibility(View.GONE);
                                // In the foreground, timers are reset and the qualities are
                                // reloaded. Otherwise playback simply resumes.
                                if (isForeground()) {
                                    resetPlayerTimers();
                                    mv.loadPlayQualities(getQualityList(), true, false, false);
                                } else {
                                    mv.resumePlayback();
                                }
                            }
                        }
                    }
                })) {
                    return;
                }

                showVipDialog();
                break;
            case com.lanvezo.app.R.id.tv_edit:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                //检查是否封禁
                if (isBanned) {
                    loadUserPenalty(flowId, true);
                    return;
                }
                if (isCountdownActive) {
                    ToastUtil.showSmallToast("对不起，直播开始后才可以发布评论");
                    return;
                }
                if (!isLiving) {
                    ToastUtil.showSmallToast("您正在观看的是回放，不支持发布评论");
                    return;
                }
                if (!showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            updateShowState(true);
                        }
                        setFullscreenLocked(false);
                        // The login path decides with getCommentEnabled() and reloads the live
                        // state. The already-logged-in path below decides with commentMode and
                        // opens the input directly. In both, 0 means comments are off.
                        if (commentMode == 0) {
                            ToastUtil.showSmallToast("该直播间暂不支持评论");
                        } else {//直播评论
                            showInputDialog();
                        }
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                        if (rl_right_vip.getVisibility() == View.VISIBLE) return;
                        if (!CollectionUtils.isEmpty(getQualityList())) {
                            if (mv != null) {
                                rl_live_error.setVisibility(View.GONE);
                                if (isForeground()) {
                                    resetPlayerTimers();
                                    mv.loadPlayQualities(getQualityList(), true, false, false);
                                } else {
                                    mv.resumePlayback();
                                }
                            }
                        }
                    }
                })) {

                    if (commentMode == 0) {
                        ToastUtil.showSmallToast("该直播间暂不支持评论");
                    } else {//直播评论
                        showInputDialog();
                    }

                }

                break;

            case com.lanvezo.app.R.id.tv_dlna_resolution:


                if(mv!=null){
                      // Qualities reported by the cast device take priority, and the player's
                      // qualityList is the fallback. When both are empty, no dialog opens.
                      // bottomDialog must already be set.
                      if (!CollectionUtils.isEmpty(mv.dlnaQualityList)) {
                                        bottomDialog.showSpeedDialog(this, false, mv.dlnaQualityList, new BottomDialog.OnQualitySelectListener() {
                                            @Override
                                            public void onQualityPick(int index, CurrentMediasBean.QualitysBean qualitysBean) {
                                                if (mv != null) {
                                                    // Only the chosen bean is applied. The index is
                                                    // ignored.
                                                    mv.setupQuality(qualitysBean);
                                                }
                                            }
                                        });

                      }else {
                          if (!CollectionUtils.isEmpty(qualityList)) {
                              bottomDialog.showSpeedDialog(this, false, qualityList, new BottomDialog.OnQualitySelectListener() {
                                  @Override
                                  public void onQualityPick(int index, CurrentMediasBean.QualitysBean qualitysBean) {
                                      if (mv != null) {
                                          mv.setupQuality(qualitysBean);
                                      }
                                  }
                              });

                          }
                      }
                }
                break;


            case com.lanvezo.app.R.id.rl_raffle:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if (!AppUtils.passesClickInterval()) return;
                openRaffle();
                break;
            case com.lanvezo.app.R.id.tv_participate:
                if (!showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (rl_right_vip.getVisibility() == View.VISIBLE) {
                            updateShowState(true);
                        }
                        setFullscreenLocked(false);
                        // After logging in, the stream index is set to 1 before booking. Booking
                        // waits on getStartTime() unless an ad is showing.
                        selectedIndex = 1;
                        if (isAdShowing) {
                            reserveLive(PortraitLiveActivity.this, PortraitLiveActivity.this);
                        } else {
                            if (elapsedSeconds == 0L) {
                                ToastUtil.showSmallToast("正在初始化,请稍后预约");
                            } else {
                                reserveLive(PortraitLiveActivity.this, PortraitLiveActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onDisappear() {
                        setFullscreenLocked(false);
                        if (!CollectionUtils.isEmpty(getQualityList())) {
                            if (mv != null) {
                                rl_live_error.setVisibility(View.GONE);
                                if (isForeground()) {
                                    resetPlayerTimers();
                                    mv.loadPlayQualities(getQualityList(), true, false, false);
                                } else {
                                    mv.resumePlayback();
                                }
                            }
                        }
                    }
                })) {
                    // For a logged-in user, the book state is set to 1 first. Reservation then
                    // needs either an ad playing or a non-zero elapsedSeconds. Zero counts as
                    // still initialising.
                    selectedIndex = 1;
                    if (isAdShowing) {
                        startReservation(this);
                    } else {
                        if (elapsedSeconds != 0L) {
                            startReservation(this);
                        } else {
                            ToastUtil.showSmallToast("正在初始化,请稍后预约");
                        }
                    }
                }
                break;
            case com.lanvezo.app.R.id.vip_confirm:
                // The cast payment is cleared even when cardInfo is null and no check follows.
                CastManager.getInstance().setPayment(null);
                if (cardInfo != null) {
                    showVipDialog(cardInfo.id);
                }

                break;
            case com.lanvezo.app.R.id.vip_package_confirm:
                // Package buttons pass 4 and single buttons pass 3. The point variants pass true
                // as the second argument.
                startPayment(4, false);
                break;
            case com.lanvezo.app.R.id.vip_package_point_confirm:
                startPayment(4, true);
                break;
            case com.lanvezo.app.R.id.vip_single_confirm:
                startPayment(3, false);
                break;
            case com.lanvezo.app.R.id.vip_single_point_confirm:
                startPayment(3, true);
                break;
            default:
                break;
        }
    }
    public boolean isInitialized = false;
    // 1 means this live room supports picture-in-picture
    public int pipMode = 1;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Playback resumes on regaining focus only if it was playing and none of the board,
            // VIP tip, error or login panels covers the player. Otherwise the stream would run
            // behind those panels.
            if(!isPaused && mv != null && mv.isPlaying && !isBoardShowing && rl_right_vip.getVisibility() == View.GONE && rl_live_error.getVisibility() == View.GONE && programLoginTipView.getVisibility() == View.GONE){
                mv.resumePlayback2();
            }
        }else{
            // Focus lost to the comment input dialog leaves the stream playing, so typing does not
            // pause the video.
            if(chatPresenter!=null && chatPresenter.isShowing()){
                return;
            }
            Boolean aBoolean = SPUtils.getInstance().getBoolean("background_play");
            // A focus loss pauses the stream unless a bottom dialog or the gift panel is open, the
            // activity is exiting, isLiked is set, or the "background_play" setting is on.
            if(mv != null && !isPaused && !bottomDialog.dialog.isShowing() && !exited && !isLiked && !isDialogShowing && !aBoolean) {
                mv.pausePlayback();
            }
        }
    }

    public void showTucaoDialogFragment(GiftAdapter.GiftTucaoCallback callback) {
        if(AppUtils.showBottomDialogIfEnabled(this)){
            return;
        }
        // The gift panel needs a known gift group; with a null or empty id this method does
        // nothing.
        if(!TextUtils.isEmpty(giftGroupId)){
            // When login is required, the login dialog takes over and the gift panel is not opened
            // by this call.
            if(showLoginIfNeeded(new LoginDialogFragment.LoginResultListener() {
                @Override
                public void onSuccess() {
                    if(rl_right_vip.getVisibility() == View.VISIBLE){
                        refreshAfterLogin(PortraitLiveActivity.this, true);
                    }
                }

                @Override
                public void onDisappear() {
                    // When the login dialog closes without the VIP tip showing, playback is
                    // restored. It reloads the quality list when needsReload says so and otherwise
                    // simply resumes.
                    setLoginShowing(PortraitLiveActivity.this, false);
                    if(rl_right_vip.getVisibility() == View.VISIBLE)
                        return;
                    if(!ObjectUtils.isEmpty(getQualityList(PortraitLiveActivity.this))){
                        if(mv != null){
                            rl_live_error.setVisibility(View.GONE);
                            if(needsReload(PortraitLiveActivity.this)){
                                prepareReload(PortraitLiveActivity.this);
                                mv.loadPlayQualities(getQualityList(PortraitLiveActivity.this),true,false,false);
                            }else{
                                mv.resumePlayback();
                            }
                        }
                    }
                }
            })){
                return;
            }
            // giftBalance is a float passed by value, so later balance updates do not reach a
            // panel that is already open.
            giftDialog = new LiveGiftDialogFragment(giftGroupId,callback,giftBalance);
            giftDialog.show(getSupportFragmentManager(),"tucao");
            // This flag keeps onWindowFocusChanged from pausing the stream while the gift panel
            // covers the screen.
            isDialogShowing = true;
            if(iv_tucao != null){
                iv_tucao.setImageResource(R.mipmap.icon_tucao);
            }
        }
    }

    public void dismissTucaoDialog() {
        // The flag is cleared before dismissing, so the focus logic stops treating the panel as
        // open even if dismiss throws.
        isDialogShowing = false;
        try {
            if(giftDialog!=null && giftDialog.getDialog()!=null && giftDialog.getDialog().isShowing()){
                giftDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cancelTucaoDialog() {
        // This refreshes the open panel rather than closing it.
        if(giftDialog!=null && giftDialog.getDialog()!=null && giftDialog.getDialog().isShowing()){
            giftDialog.refresh();
        }
    }

    @Override
    public void onCancelled() {
        cancelReservation();
    }

    @Override
    public void onReserved() {
        setLiveInfo(this, true, liveId);
        onConfirm();
    }

    public void addLiveComment(LiveactivityCommentVoList bean) {
        try {
            if(!ObjectUtils.isEmpty(messageRecyclerHelper.getMessageList())){
                String comments = bean.getComments();
                // This connection notice wipes the messages already shown, so the list restarts
                // from it.
                if(!TextUtils.isEmpty(comments) && "直播间已连接".equalsIgnoreCase(comments)){
                    messageRecyclerHelper.getMessageList().clear();
                    commentAdapter.notifyDataSetChanged();
                }
            }
            // A message is added only while 5 or fewer are pending. During bursts, later messages
            // are dropped, not queued.
            if(messageRecyclerHelper.getPendingList().size() <= 5){
                messageRecyclerHelper.addMessage(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showHudongMessage(List<LiveinteractionBean> liveinteractionVoList) {
        if(!ObjectUtils.isEmpty(liveinteractionVoList)){
            try {
                // Any pending 1003 message is removed before re-posting it below, so only one
                // timer runs and the index restarts at 0.
                uiHandler.removeMessages(1003);
                currentIndex = 0;
                iv_portrait_hudong.setVisibility(View.GONE);
                if(!isHdHidden){
                    rl_hd.setVisibility(View.VISIBLE);
                }
                String imgUrl = liveinteractionVoList.get(0).getAvatar();
                String name = liveinteractionVoList.get(0).getNickname().trim() + ": ";
                String content = liveinteractionVoList.get(0).getComments().trim();
                ImageLoader.loadWithMyPhoto(this,iv_image_hd,imgUrl);
                String s = name + content;
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                // The span covers the name plus ": ". For "Tom: hi" that is indices 0–4 in grey,
                // with "hi" left in the default colour.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content_hd.setText(style);
                // Only the first reply of the first interaction is shown.
                if(!ObjectUtils.isEmpty(liveinteractionVoList.get(0).getLiveCommentReplyVoList())){
                    rlone_hd.setVisibility(View.VISIBLE);
                    String imgUrlone = liveinteractionVoList.get(0).getLiveCommentReplyVoList().get(0).getReplyAvatar();
                    String nameone = liveinteractionVoList.get(0).getLiveCommentReplyVoList().get(0).getReplyNickname().trim() + ": ";
                    String contentone = liveinteractionVoList.get(0).getLiveCommentReplyVoList().get(0).getComments().trim();
                    ImageLoader.loadWithMyPhoto(this,iv_imageone_hd,imgUrlone);
                    String sone = nameone + contentone;
                    SpannableStringBuilder styleone = new SpannableStringBuilder(sone);
                    styleone.setSpan(new ForegroundColorSpan(Color.parseColor("#68D98E")), 0, nameone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_contentone_hd.setText(styleone);
                }else{
                    rlone_hd.setVisibility(View.GONE);
                }
                uiHandler.sendEmptyMessageDelayed(1003,1000);
            }catch (Exception e){
                e.printStackTrace();
                rl_hd.setVisibility(View.GONE);
            }
        }else {
            rl_hd.setVisibility(View.GONE);
            // With an empty list, the interaction icon is shown only while paused.
            if (isPaused) {
                iv_portrait_hudong.setVisibility(View.VISIBLE);
            }else{
                iv_portrait_hudong.setVisibility(View.GONE);
            }
        }
    }

    public void showGiftAnimation(LiveinteractionBean liveinteractionVo, boolean isShow) {
        try {
            SendGiftBean giftBean = new SendGiftBean(liveinteractionVo.getAvatar(), liveinteractionVo.getUserId(), liveinteractionVo.getGiftId(), liveinteractionVo.getNickname(), liveinteractionVo.getGiftName(), liveinteractionVo.getGiftUrl(), 3000);
            gift_layout.enqueue(giftBean, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void addInteractionComments(List<LiveinteractionBean> commentsList) {
        for (LiveinteractionBean commentVo : commentsList) {
            if(TextUtils.isEmpty(commentVo.getComments()))
                continue;
            LiveactivityCommentVoList bean = new LiveactivityCommentVoList();
            bean.setId("comment");
            bean.setComments(TextUtils.isEmpty(commentVo.getComments()) ? "" : commentVo.getComments());
            bean.setNickname(!TextUtils.isEmpty(commentVo.getNickname()) ? commentVo.getNickname() : "");
            bean.setAvatar(!TextUtils.isEmpty(commentVo.getAvatar()) ? commentVo.getAvatar() : "");
            commentList2.add(bean);
            // The adapter is updated and the list scrolled once per added item, so it ends at the
            // last new comment.
            commentAdapter.setComments(commentList2);
            rv_comment.scrollToPosition(commentList2.size() - 1);
        }
    }

    public void loadLotteryActivity(String streamId) {
        // With no raffle countdown set, the raffle entry is hidden before the request, so an old entry is not
        // shown while loading.
        if(raffleCountdownSeconds == 0){
            setRaffleVisible(false);
        }
        Map<String, Object> params = new HashMap<>();
        // studioId is sent only when known; streamId is always sent.
        if(!TextUtils.isEmpty(liveId)){
            params.put("studioId",liveId);
        }
        params.put("streamId",streamId);
        ApiRequest.request(false, "https://api.example/cms/lotteryActivity/getLotteryActivity", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    Entity<LotteryBean> entity = LotteryBean.parse(result);
                    if(entity!=null && entity.dt!=null){
                        setRaffleVisible(true);
                        setRaffleId(PortraitLiveActivity.this, entity.dt.getId());
                        setRaffleDescription(PortraitLiveActivity.this, entity.dt.getDescription());
                        setRafflePoint(PortraitLiveActivity.this, entity.dt.getPoint());
                        // The countdown uses the server's two timestamps, so the device clock does
                        // not affect it. For end 1,000,090,500 ms and current 1,000,000,000 ms it
                        // gives 90 s, because integer division truncates the 500 ms. It goes
                        // negative once the end has passed.
                        PortraitLiveActivity.this.raffleCountdown = (int) ((entity.dt.getEndTimestamp() - entity.dt.getCurrentTimestamp())/1000);
                    }else{
                        // With no active lottery, the countdown is zeroed, the entry hidden and
                        // any open raffle dialog closed.
                        PortraitLiveActivity.this.raffleCountdown = 0;
                        setRaffleVisible(false);
                        if(PortraitLiveActivity.this.raffleDialog!=null && PortraitLiveActivity.this.raffleDialog.getDialog()!=null && PortraitLiveActivity.this.raffleDialog.getDialog().isShowing()){
                            PortraitLiveActivity.this.raffleDialog.getDialog().dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                try{
                    // A failed request is handled the same as "no lottery".
                    PortraitLiveActivity.this.raffleCountdown = 0;
                    setRaffleVisible(false);
                    if(PortraitLiveActivity.this.raffleDialog!=null && PortraitLiveActivity.this.raffleDialog.getDialog()!=null && PortraitLiveActivity.this.raffleDialog.getDialog().isShowing()){
                        PortraitLiveActivity.this.raffleDialog.getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setRaffleVisible(boolean isVisible) {
        if(rl_raffle!=null){
            rl_raffle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // Hiding also hides the countdown text and restores the timer icon, so the next showing
        // starts from the default look.
        if(!isVisible){
            tv_raffle.setVisibility(View.GONE);
            iv_raffle.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_choujiang_time));
        }
    }

    public void startPictureInPicture() {
        try{
            // Only pipMode 1 allows picture-in-picture; any other value shows a toast and stops.
            if(pipMode != 1){
                ToastUtil.showSmallToast("该直播间不支持画中画");
                return;
            }
            // Picture-in-picture is refused while the VIP tip or error panel covers the player, or
            // before the player is bound.
            if (rl_right_vip.getVisibility() == View.VISIBLE || rl_live_error.getVisibility() == View.VISIBLE || mv == null)
                return;
            if (mv != null && mv.isPipShowing())
                return;
            // Entering picture-in-picture switches the "background_play" setting off.
            if (SPUtils.getInstance().getBoolean("background_play")) {
                SPUtils.getInstance().put("background_play", false);
            }
            // Overlay permission is a runtime grant from API 23. Below that, the app goes straight
            // to the main page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    bottomDialog.showPipPermissionDialog(this, new BottomDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            // The result comes back under request code 10000.
                            startActivityForResult(intent, 10000);
                        }

                        @Override
                        public void onCancel() { }
                    });
                } else {
                    exitToMainPage();
                }
            } else {
                exitToMainPage();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetViews() {
    }

    private void bindNoticeView(PortraitLiveNoticeView view, int position) {
    }


    // ---- Members the split files reached through accessors that no split file defined. Each
    // ---- reads or sets the field it names, or forwards to the method that does the work.
    public int hour;
    public int minute;
    public int lotteryTime;
    public int hdTime;
    public boolean isLotting;
    public boolean firstPlayPending = true;
    public boolean backPressEnabled = true;
    public boolean canBack = true;
    public boolean isLoginShowing;
    public boolean streamingPayment;
    public boolean playerError;
    public String fanClubName;
    public String inputText;
    public String raffleDescription;
    public String raffleId;
    public int rafflePoint;

    public static void decreaseHour(PortraitLiveActivity a) { a.hour--; }
    public static int getHour(PortraitLiveActivity a) { return a.hour; }
    public static void setMinute(PortraitLiveActivity a, int minute) { a.minute = minute; }
    public static boolean isLotting(PortraitLiveActivity a) { return a.isLotting; }
    public static void setLotting(PortraitLiveActivity a, boolean lotting) { a.isLotting = lotting; }
    public static int getLotteryTime(PortraitLiveActivity a) { return a.lotteryTime; }
    public static void decreaseLotteryTime(PortraitLiveActivity a) { a.lotteryTime--; }
    public static Handler getLotteryHandler(PortraitLiveActivity a) { return a.handler; }
    public static Runnable getLotteryRunnable(PortraitLiveActivity a) { return a.lotteryCountdownRunnable; }
    public static Handler getAutoHandler(PortraitLiveActivity a) { return a.noticeHandler; }
    public static Runnable getAutoRunnable(PortraitLiveActivity a) { return a.noticeRunnable; }
    public static Handler getPlayHandler(PortraitLiveActivity a) { return a.raffleHandler; }
    public static Runnable getDelayedRunnable(PortraitLiveActivity a) { return a.raffleRunnable; }
    public static Runnable getHeartbeatRunnable(PortraitLiveActivity a) { return a.commentRunnable; }
    public static Runnable getHideTask(PortraitLiveActivity a) { return a.tipRunnable; }
    public static int getHdTime(PortraitLiveActivity a) { return a.hdTime; }
    public static void setHdTime(PortraitLiveActivity a, int time) { a.hdTime = time; }
    public static void increaseHdTime(PortraitLiveActivity a) { a.hdTime++; }
    public static void increaseTryTime(PortraitLiveActivity a) { a.currentTryTime++; }
    public static int getTotalTryTime(PortraitLiveActivity a) { return a.errorCount; }
    public static void incrementRetryCount(PortraitLiveActivity a) { a.retryCount++; }
    public static LiveDataBean getCurrentTopInfo(PortraitLiveActivity a) { return a.currentLiveData; }
    public static void setCurrentTopInfo(PortraitLiveActivity a, LiveDataBean data) { a.currentLiveData = data; }
    public static void setCurrentCardInfo(PortraitLiveActivity a, LiveInfoBean.CardInfo info) { a.cardInfo = info; }
    public static String getFanClubName(PortraitLiveActivity a) { return a.fanClubName; }
    public static void setFanClubName(PortraitLiveActivity a, String name) { a.fanClubName = name; }
    public static void setStarId(PortraitLiveActivity a, String starId) { a.fanClubName = starId; }
    public static String getTeamName(PortraitLiveActivity a) { return a.fanClubName; }
    public static String getPageTitle(PortraitLiveActivity a) { return a.starName; }
    public static int getLastPlayedPosition(PortraitLiveActivity a) { return a.raffleCountdown; }
    public static List<LiveDataBean> getLiveInfoList(PortraitLiveActivity a) { return a.liveDataList; }
    public static LiveMessageRecyclerHelper getMessageHelper(PortraitLiveActivity a) { return a.messageRecyclerHelper; }
    public static List<PaymentBean> getPackageList(PortraitLiveActivity a) { return a.paymentList; }
    public static List<PaymentBean> getPaymentPackages(PortraitLiveActivity a) { return a.paymentList; }
    public static void setPaymentPackages(PortraitLiveActivity a, List<PaymentBean> list) { a.paymentList = list; }
    public static boolean getShowBoard(PortraitLiveActivity a) { return a.isBoardShowing; }
    public static void setShowBoard(PortraitLiveActivity a, boolean show) { a.isBoardShowing = show; }
    public static List<LiveactivityCommentVoList> getSocketCommentList(PortraitLiveActivity a) { return a.historyCommentList; }
    public static long getStartTimestamp2(PortraitLiveActivity a) { return a.startTimestamp; }
    public static List<LiveStudioStreamRelVoList> getStreamRelList(PortraitLiveActivity a) { return a.streamList; }
    public static LiveStudioStreamRelVoList getStreamRelVo(PortraitLiveActivity a) { return a.streamInfo; }
    public static String[] getTabNames(PortraitLiveActivity a) { return a.calendarPermissions; }
    public static String getTitleId4(PortraitLiveActivity a) { return a.cardTitle; }
    public static MyVipDialogFragment getVipDialog2(PortraitLiveActivity a) { return a.vipDialog; }
    public static boolean isActivityPaused(PortraitLiveActivity a) { return a.isPaused; }
    public static boolean isForeground(PortraitLiveActivity a) { return a.isLiving; }
    public static void setForeground(PortraitLiveActivity a, boolean foreground) { a.isLiving = foreground; }
    public static boolean isPlayStarted(PortraitLiveActivity a) { return a.hasStarted; }
    public static void setPlayStarted(PortraitLiveActivity a, boolean started) { a.hasStarted = started; }
    public static boolean isPlayerPaused(PortraitLiveActivity a) { return a.isPlaybackPaused; }
    public static boolean isVisible(PortraitLiveActivity a) { return a.isPageVisible; }
    public static boolean needsFirstPlay(PortraitLiveActivity a) { return a.firstPlayPending; }
    public static void markFirstPlayDone(PortraitLiveActivity a) { a.firstPlayPending = false; }
    public static boolean needsReload(PortraitLiveActivity a) { return a.shouldRefreshPlayer; }
    public static void prepareReload(PortraitLiveActivity a) { a.shouldRefreshPlayer = false; }
    public static void setBackPressEnabled(PortraitLiveActivity a, boolean enabled) { a.backPressEnabled = enabled; }
    public static void setBackgroundPlay(PortraitLiveActivity a, boolean on) { a.setListenState(on); }
    public static void setCanBack(PortraitLiveActivity a, boolean canBack) { a.canBack = canBack; }
    public static void setCastScreen(PortraitLiveActivity a, boolean projecting) { a.isProjecting = projecting; }
    public static void setCastScreenEnable(PortraitLiveActivity a, boolean available) { a.isCastAvailable = available; }
    public static void setErrorInfo(PortraitLiveActivity a, boolean showError, boolean stopPlay) { a.showNetworkErrorView(showError, stopPlay); }
    public static void setFollowingIp(PortraitLiveActivity a, boolean followed) { a.isFollowed = followed; }
    public static void setFullscreenLocked(PortraitLiveActivity a, boolean locked) { a.isLocked = locked; }
    public static void setInputText(PortraitLiveActivity a, String text) { a.inputText = text; }
    public static void setInteraction(PortraitLiveActivity a, boolean enabled) { a.isInteractionEnabled = enabled; }
    public static void setInteractionReady(PortraitLiveActivity a, boolean ready) { a.isReady = ready; }
    public static void setLiveConnected(PortraitLiveActivity a, boolean connected) { a.isSocketConnected = connected; }
    public static void setNetworkConnected(PortraitLiveActivity a, boolean connected) { a.isConnected = connected; }
    public static void setLiveEnded(PortraitLiveActivity a, boolean ended) { a.liveIsEnd = ended; }
    public static void setLiveTry(PortraitLiveActivity a, boolean trying) { a.isTrying = trying; }
    public static void setLoggedIn(PortraitLiveActivity a, boolean loggedIn) { a.isLoginChecked = loggedIn; }
    public static void setLoggedInState(PortraitLiveActivity a, boolean loggedIn) { a.isLoginChecked = loggedIn; }
    public static void setLoginSucceeded(PortraitLiveActivity a, boolean succeeded) { a.isLoginChecked = succeeded; }
    public static void setLoginShowing(PortraitLiveActivity a, boolean showing) { a.isLoginShowing = showing; }
    public static void setParticipate(PortraitLiveActivity a, boolean participating) { a.isAdShowing = participating; }
    public static void setPaymentPending(PortraitLiveActivity a, boolean pending) { a.hasPendingPurchase = pending; }
    public static void setStreamingPayment(PortraitLiveActivity a, boolean paying) { a.streamingPayment = paying; }
    public static void setPlayerError(PortraitLiveActivity a, boolean error) { a.playerError = error; }
    public static void setPlayingFlag(PortraitLiveActivity a, boolean playing) { a.isPlayingLive = playing; }
    public static void setRaffleDescription(PortraitLiveActivity a, String description) { a.raffleDescription = description; }
    public static void setRaffleId(PortraitLiveActivity a, String id) { a.raffleId = id; }
    public static void setRafflePoint(PortraitLiveActivity a, int point) { a.rafflePoint = point; }
    public static void setReplayMode(PortraitLiveActivity a, boolean replay) { a.replayed = replay; }
    public static void setRoomStatus(PortraitLiveActivity a, String status, boolean isAction) { a.roomStatus = status; }
    public static void setSelectPos(PortraitLiveActivity a, int position) { a.selectedPosition = position; }
    public static void setShowRightVip(PortraitLiveActivity a, boolean show) { a.canShowRightTip = show; }
    public static void setVipRefreshNeeded(PortraitLiveActivity a, boolean needed) { a.needRefresh = needed; }
    public static void setVipUnlocked(PortraitLiveActivity a, boolean unlocked) { a.hasPaid = unlocked; }
    public static boolean isDialogAutoClose(PortraitLiveActivity a) { return !a.isDialogShowing; }
    public static long getCurrentPosition(PortraitLiveActivity a) { return a.delayMillis; }
    public static long getShareChannel(PortraitLiveActivity a) { return a.elapsedSeconds; }
    public static String getVideoMode(PortraitLiveActivity a) { return String.valueOf(a.playMode); }
    public String tucaoStatus;

    public static void handlePaymentComplete(PortraitLiveActivity a, PaymentBean payment) { a.showPurchaseDialog(payment); }
    public static void onPaymentSelected(PortraitLiveActivity a, PaymentBean payment) { a.payByPoint(payment); }
    public static void openPayPage(PortraitLiveActivity a, String videoId) { a.showBottomPayDialog(videoId); }
    public static void refreshAfterLogin(PortraitLiveActivity a, boolean show) { updateShowState(a, show); }
    public static void updateShowState(PortraitLiveActivity a, boolean show) { a.updateShowState(show); }

    /** Records whether the right-hand VIP tip may show and redraws the try card from it. */
    public void updateShowState(boolean show) {
        canShowRightTip = show;
        updateTryCardVisibility();
    }

    /** Resumes or pauses the player. */
    public void applyPlayerState(boolean play) {
        if (mv == null) return;
        if (play) {
            mv.resumePlayback();
        } else {
            mv.pausePlayback();
        }
    }

    public static void refreshLiveInfo(PortraitLiveActivity a) { a.loadLiveInfo(); }
    public static void reloadLive(PortraitLiveActivity a) { a.loadLiveInfo(); }
    public static void refreshParticipateButton(PortraitLiveActivity a, boolean participating) { a.updateParticipateButton(participating); }
    public static void updateParticipateState(PortraitLiveActivity a, boolean participating) { a.updateParticipateButton(participating); }
    public static void refreshState(PortraitLiveActivity a) { a.refreshComments(); }
    public static void refreshView(PortraitLiveActivity a) { a.refreshMessageList(); }
    public static void refreshViews(PortraitLiveActivity a) { a.resetViews(); }
    public static void reserveLive(PortraitLiveActivity a, Context context) { a.handleCalendarPermission(context); }
    public static void startReservation(PortraitLiveActivity a) { a.handleCalendarPermission(a); }
    public static void resetErrorState(PortraitLiveActivity a) { a.rl_hint.setVisibility(View.GONE); }
    public static void resetLiveState2(PortraitLiveActivity a) { a.resetLiveState(); }
    public static void resetPlayState(PortraitLiveActivity a) { a.hasStarted = false; }
    public static void resetPlayer(PortraitLiveActivity a) { a.resetPlayback(); }
    public static void prepareReplay(PortraitLiveActivity a) { a.resetPlayback(); }
    public static void resumeLive(PortraitLiveActivity a) { a.onResumePlayback(); }
    public static void sendChart(PortraitLiveActivity a, String text, ChartTimeBean timeBean) { a.sendPurchaseComment(text, timeBean); }
    public static void sendGiftConfirmed(PortraitLiveActivity a, GiftBean gift, boolean animation) { a.purchaseGift(gift, animation); }
    public static boolean shouldReloadPlayer(PortraitLiveActivity a) { return a.shouldRefreshPlayer; }
    public static void showErrorView(PortraitLiveActivity a, boolean showError, boolean stopPlay) { a.showNetworkErrorView(showError, stopPlay); }
    public static void updateLiveState(PortraitLiveActivity a, boolean showError, boolean stopPlay) { a.showNetworkErrorView(showError, stopPlay); }
    public static void showInteraction(PortraitLiveActivity a, LiveinteractionBean item, boolean isShow, boolean type) { a.applyLevelStyle(item, isShow, type); }
    public static void showRechargeDialog(PortraitLiveActivity a, String lackAmount) { a.showSceneDialog(lackAmount); }
    public static void startRecharge(PortraitLiveActivity a, String lackAmount) { a.showSceneDialog(lackAmount); }
    public static void goRecharge(PortraitLiveActivity a, String productId) { a.showSceneDialog(productId); }
    public static void showPointLackDialog(PortraitLiveActivity a, String title, String message) { a.showBottomDialog(title, message); }
    public static void afterOpenPointsCentre(PortraitLiveActivity a) { a.isDialogShowing = false; }
    public static void startWebSocket(PortraitLiveActivity a) { a.connectSocket(); }
    public static void unSubscribe(PortraitLiveActivity a, String cardTitle) { a.cardTitle = cardTitle; }
    public static void updateFollowView(PortraitLiveActivity a, boolean followed) {
        a.isFollowed = followed;
        a.updateIpInfoView();
    }
    public static void updateLiveData(PortraitLiveActivity a, LiveDataBean data, boolean includeSelf) { a.addBoardComment(data, includeSelf); }
    public static void updateReserveState(PortraitLiveActivity a, boolean reserved) { a.updateParticipateButton(reserved); }
    public static void updateTucaoStatus(PortraitLiveActivity a, String status) { a.tucaoStatus = status; }
    public static void changeTopMessData(PortraitLiveActivity a, boolean popularity, boolean horizontal) { a.updateBoardTabs(!popularity, horizontal); }
    public static void clearBannedText(PortraitLiveActivity a) { a.hideRelieveBan(); }
    public static void finishLive(PortraitLiveActivity a, boolean toMain) {
        if (toMain) {
            a.exitToMainPage();
        } else {
            a.finish();
        }
    }
    public static void handleGiftResult(PortraitLiveActivity a, GiftBean gift, int number, StarGroupBean starGroup) { a.sendGift(gift, number, starGroup); }
    public static void handlePaymentType(PortraitLiveActivity a, int payType) { a.payByType(payType); }
    public static void handleSceneSelected(PortraitLiveActivity a, Context context, SceneBean scene) { a.jumpToRechargeAd(context, scene); }
    public static void hideTips(PortraitLiveActivity a) { a.dismissTipDialog(); }
    public static void jumpToLiveAd(PortraitLiveActivity a, String title) { a.jumpLiveAd(a, title); }
    public static void loadImage(PortraitLiveActivity a, ImageView view, String url) { ImageLoader.loadImage(a, view, url); }
    public static void lotteryResultRequest(PortraitLiveActivity a) { a.loadLotteryActivity(a.flowId); }
    public static void onHeadsetConnected(PortraitLiveActivity a) { a.onResumePlayback(); }
    public static void onHeadsetDisconnected(PortraitLiveActivity a) { a.onPausePlayback(); }
    public static void onLiveTryEnd(PortraitLiveActivity a) { a.stopVideo(); }
    public static void openCommentDialog(PortraitLiveActivity a) { a.showInputDialog(); }
    public static void openRaffleRecord(PortraitLiveActivity a) { a.showRecordNumber(); }
    public static void playStream(PortraitLiveActivity a, LiveStudioStreamRelVoList stream) { a.switchStream(stream); }
    public static void showToast(PortraitLiveActivity a, String message) { ToastUtil.showSmallToast(message); }

    public void setFullscreenLocked(boolean locked) { isLocked = locked; }
    public boolean isForeground() { return isLiving; }
    public void resetPlayerTimers() { stopVideo(); }
    public List getQualityList() { return qualityList; }
    public void playStream(LiveStudioStreamRelVoList stream) { switchStream(stream); }
    public static void switchStream(PortraitLiveActivity a, LiveStudioStreamRelVoList stream, int position) { a.switchStream(stream, position); }
    public static void startStreamPlay(PortraitLiveActivity a, LiveStudioStreamRelVoList stream) {
        a.switchStream(stream);
        // resetPlayerTimers stopped the player, maybe after the stream's first load had started it.
        if (a.mv != null && !CollectionUtils.isEmpty(a.qualityList)) {
            a.mv.loadPlayQualities(a.qualityList, true, false, false);
        }
    }
    public static void setVisible(PortraitLiveActivity a, boolean canSee) { a.canSee = canSee; }
    public static void handleLiveMessage(PortraitLiveActivity a, LiveMessage message, String currentId) { a.handleLiveMessage(message, currentId); }
    public static void setLiveInfo(PortraitLiveActivity a, boolean booked, String liveId) {
        a.isBooked = booked;
        a.updateParticipateButton(booked);
    }
    public static void setPlayerUrl(PortraitLiveActivity a) { a.resetPlayback(); }

    /** Ticks of the banner countdown; posted on bannerHandler while a timed banner shows. */
    public Runnable tickRunnable;

    /** Stops the notice, tip and raffle timers when the live content is taken down. */
    private void onDetachCleanup() {
        if (noticeHandler != null) noticeHandler.removeCallbacksAndMessages(null);
        tipHandler.removeCallbacksAndMessages(null);
        raffleHandler.removeCallbacksAndMessages(null);
    }

    /** Re-fits the chat popup's list to the space left above the input bar. */
    public void adjustChatLayout() {
        if (chatPopup != null && chatPopup.isShowing()) {
            chatPopup.adjustListHeight();
        }
    }

    /** Marks the stream switched to as the one playing (the angle panel marks it) and reports the switch with its 1-based line number. */
    private void reportStreamSwitch(int position, LiveStudioStreamRelVoList stream) {
        selectStream(position, stream);
        if (mv != null) {
            mv.reportInteract("切换线路", String.valueOf(position + 1));
        }
    }

    /** Applies the room's try-watch state to the player control. */
    private void applyPlayerSettings() {
        if (mv != null) {
            mv.setShowLiveTry(isTrying);
        }
    }

    /** Restarts the screen's one-second countdown from the current try time. */
    public void resetCountdown() {
        if (timerRunnable == null) return;
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 1000L);
    }

    /** Scrolls the comment list to its newest entry. */
    private void scrollToLatestMessage() {
        RecyclerView.Adapter adapter = rv_lw.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            rv_lw.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Whether sharing is offered for this room (the room's share flag). */
    public boolean shareEnabled;
    /** Work posted once the pending login or payment finishes. */
    public Runnable pendingTask;

    public boolean needVip;
    public int hotSwitch;
    public int sendGiftTimeLimit;
    public int delayTime;

    public static void setNeedVip(PortraitLiveActivity a, boolean needVip) { a.needVip = needVip; }
    public static void setHotSwitch(PortraitLiveActivity a, int hotSwitch) { a.hotSwitch = hotSwitch; }
    public static void setSendGiftTimeLimit(PortraitLiveActivity a, int seconds) { a.sendGiftTimeLimit = seconds; }
    public static void setDelayTime(PortraitLiveActivity a, int delay) { a.delayTime = delay; }
    public static void setCommentEnable(PortraitLiveActivity a, int enable) { a.commentMode = enable; }
    public static void setPlayMode(PortraitLiveActivity a, int enableRecord) { a.playMode = enableRecord; }
    public static void setPaymentList(PortraitLiveActivity a, List<PaymentBean> list) { a.paymentList = list; }
    public static void setPackageList(PortraitLiveActivity a, List<PaymentBean> list) { a.paymentList = list; }

    /** Builds the share poster: asks for storage when needed, then shares the data. */
    public static void updateShareData(PortraitLiveActivity a, ShareData shareData) { a.requestStoragePermissionAndShare(shareData); }
    /** The share dialog closed. */
    public static void setRefreshing(PortraitLiveActivity a, boolean showing) { a.isDialogShowing = showing; }
}
