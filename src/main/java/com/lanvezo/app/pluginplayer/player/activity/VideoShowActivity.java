/*
 * Runs the player screen. It parses a JSON launch parameter from the intent, sets up the video
 * view shell, and attaches one content fragment chosen by the play flag: on-demand, TV live or
 * replay, cached on-demand, vote page or live chat. Starts go through setPlayVod or setPlayLive,
 * which store the current item in shared fields (mVid, mFdn, mTid, mDay, mTime, title, episodes,
 * start, isShowAd) so the mobile-play button, network changes, purchase success and rePlayVideo
 * can restart it later. Before and during playback, UnicomUtil checks, stored settings and
 * connectivity broadcasts decide whether to pause, show a mobile-data or free-flow tip, or switch
 * between the free-flow and normal URL. Controller errors become tip overlays whose button tag
 * leads to login, the VIP page or a single-title purchase, which creates an order and receives its
 * result by broadcast or through WeakHandler.
 */
package com.lanvezo.app.pluginplayer.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.model.BindBoxModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.StatisticsModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.router.JumpUtil;
import app.util.AppUtils;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.StatisticsTool;
import bestv.commonlibs.util.ToastUtil;
import skin.support.observe.SkinObservable;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.bestvtracker.UserData;
import com.lanvezo.app.login.BestvClientSdk;
import com.lanvezo.app.login.BestvVideoUrlInfo;
import com.lanvezo.app.payshare.bean.HuaWeiOrderModel;
import com.lanvezo.app.pluginhome.operation.childmodel.CheckChildPwdActivity;
import com.lanvezo.app.pluginhome.operation.childmodel.ChildModeHelper;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.dialog.AlertDialog;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.dialog.PayTypeDialog;
import com.lanvezo.app.pluginplayer.dialog.PayVideoDialog;
import com.lanvezo.app.pluginplayer.dialog.SharePlayDialog;
import com.lanvezo.app.pluginplayer.download.DownloadUtil;
import com.lanvezo.app.pluginplayer.model.EpisodesBean;
import com.lanvezo.app.pluginplayer.model.FlowQueryModel;
import com.lanvezo.app.pluginplayer.model.OverStepModel;
import com.lanvezo.app.pluginplayer.model.PlayPageSensorObj;
import com.lanvezo.app.pluginplayer.model.VODDetailBean;
import com.lanvezo.app.pluginplayer.model.VODDetailProgramModel;
import com.lanvezo.app.pluginplayer.model.VideoActivityParam;
import com.lanvezo.app.pluginplayer.model.historyandfav.History;
import com.lanvezo.app.pluginplayer.model.share.ShareBean;
import com.lanvezo.app.pluginplayer.net.api.ApiPay;
import com.lanvezo.app.pluginplayer.net.url.UrlPlay;
import com.lanvezo.app.payshare.bean.AliOrder;
import com.lanvezo.app.pluginplayer.pay.AliPayResult;
import com.lanvezo.app.payshare.pay.PayUtil;
import com.lanvezo.app.pluginplayer.pay.WXOrder;
import com.lanvezo.app.pluginhome.model.personcenter.AliPayOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.WXPayOrderModel;
import com.lanvezo.app.pluginplayer.player.adapter.VODEpisodesAdapter;
import com.lanvezo.app.pluginplayer.player.fragment.BufferVODFragment;
import com.lanvezo.app.pluginplayer.player.fragment.LiveChatFragment;
import com.lanvezo.app.pluginplayer.player.fragment.TVLiveFragment;
import com.lanvezo.app.pluginplayer.player.fragment.VODFragment;
import com.lanvezo.app.pluginplayer.player.fragment.VotePageFragment;
import com.lanvezo.app.pluginplayer.router.PluginPlayRouter;
import com.lanvezo.app.pluginplayer.router.ShareUtil;
import com.lanvezo.app.pluginplayer.statistics.StatisticsUtil;
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginhome.util.MediaUtil;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.stbbinder.StbBinder;
import com.lanvezo.app.stbbinder.StbBinderCallBack;
import com.lanvezo.app.stbbinder.StbBinderData;
import com.lanvezo.app.stbbinder.StbToast;
import com.lanvezo.app.util.ScreenUtil;
import com.lanvezo.app.view.VideoViewShell;
import com.lanvezo.app.view.VideoViewUI;
import com.lanvezo.dlna.DlnaDeviceListDialog;
import com.lanvezo.dlna.callback.IDlnaCallback;
import com.lanvezo.smacksdk.xmpp.data.ProgramInfo;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides hosting playback, the activity is the click listener for the tip and cast buttons, the
 * controller's DLNA click callback and the DLNA dialog's success callback, so those views report
 * back here.
 */
public class VideoShowActivity extends BaseActivity implements View.OnClickListener, VideoViewUI.DlnaClickCallback, IDlnaCallback {
    /**
     * Values stored as btnVip's tag by the tip methods. onClick reads the tag: PPV opens the
     * purchase dialog, LOGIN always opens login, and any other value opens the VIP page through
     * attribute 100881 when a user id exists. An unset tag reads as 0 and takes that last path.
     */
    private static final int BTN_TAG_LOGIN = 1;//没有登录的用户
    private static final int BTN_TAG_VIP = 2;//非vip用户显示非vip提示
    private static final int BTN_TAG_PPV = 3;//需要单片购买

    public static final String VIDEO_PLAY_ID = "play_id";
    public static final String VIDEO_PLAY_FLAG = "play_flag";
    public static final String VIDEO_PLAY_FDN = "play_fdn";

    /**
     * Play modes read into mPlayFlag from the launch parameter. They choose the fragment in
     * getArgument, the reload path in getContent, the restart path in onClick and switchNetWork,
     * and the next-episode behaviour. Live chat uses 100, outside the 0 to 3 range of the others.
     */
    public static final int PLAY_FLAG_VOD = 0;//点播
    public static final int PLAY_FLAG_TV_LIVE = 1;//电视在线直播
    public static final int PLAY_FLAG_TV_REPLAY = 2;//电视回放
    public static final int PLAY_FLAG_BUFFER_VOD = 3;//缓存点播视频
    public static final int PLAY_FLAG_LIVE_CHAT = 100;//聊天室

    public static final String EXTRA_STRING_NAME = "EXTRA_STRING_NAME";
    public static final String EXTRA_STRING_IMAGE = "EXTRA_STRING_IMAGE";
    public static final String EXTRA_STRING_VOTE_URL = "EXTRA_STRING_VOTE_URL";
    public static final String EXTRA_STRING_INDEX = "index";

    private int  daoVid;
    private String daoImage;
    private String daoTitle;
    private String voteUrl;


    /**
     * Identity of the current item: mVid for on-demand and chat, mFdn the episode code set by
     * setPlayVod, mTid the channel id, mDay and mTime the replay window. Restart paths set mDay
     * and mTime to empty before calling setPlayLive so its same-window guard lets the replay start
     * again.
     */
    private String mVid = null;
    private String mFdn = null;
    private String mTid = null;
    private String mDay = null;
    private String mTime = null;
    /**
     * Set by the four-argument setPlayLive. When true on a mobile network, day and time are parsed
     * as long values before starting; getContent and the mobile-play button pass it on when they
     * restart chat playback.
     */
    private boolean isSpecial = false;                    //是否是特殊回看

    private int mPlayFlag = 0;
    private long mLastWatchedPosition = 0;//退出点播界面时记录点播的位置
    /**
     * Set after every VIP-button path that reaches the end of onClick. The next onResume clears it
     * and reloads content through getContent, which is how playback refreshes after the user
     * returns from login or the VIP page. Successful order creation clears it so returning from a
     * payment app does not reload.
     */
    public boolean isOpenLoginActivity=false;//是否打开过登录界面
    /**
     * Set when the user taps a link in the free-flow tip. onResume reloads content only if
     * UnicomUtil then reports free-flow info, so returning without ordering changes nothing.
     */
    private boolean isActiveFreeFlow=false;//是否去激活过免流量包
    /**
     * True between onResume and onPause. The connectivity receiver ignores broadcasts while it is
     * false, so a network change in the background is handled by onResume comparing
     * isMobileOnPause instead.
     */
    private boolean isVideoViewResume=false;
    /**
     * Mobile-data state captured in onPause. onResume calls switchNetWork only when the current
     * state differs, with type 0 for mobile and 1 for WiFi and no toast.
     */
    private boolean isMobileOnPause = false;
    /**
     * Stays true until the user taps the mobile-play button or getPlaySettingStatus finds
     * 'mobileNet_remain' set to '1'. While true, each start tells the controller mobile play is
     * not allowed, and a stopped first start on mobile data shows the continue tip instead of
     * playing.
     */
    private boolean isFirstTimePlay = true;

    /**
     * Parsed once in checkOnCreate and read throughout; it is non-null with a non-empty play id
     * whenever setup got past that check.
     */
    private VideoActivityParam mVideoActivityParams;
    private VideoViewShell mUIVideoView;
    private FrameLayout mShowContentLayout;//视频下方的内容区域
    private LinearLayout tipLayout;//VIP等提示
    private LinearLayout overstepTipLayout,llDlnaContainer;
    private ImageView btnContinuePlay,btnMobilePlay;
    private TextView tvDetailTip;
    private TextView btnDlnaTV,btnDlnaSTB,tvTipText;
    private ImageView btnChechDetail;
    private ImageView btnVip;//复用
    private FrameLayout ppvHintLayout;
    private BufferVODFragment mBufferVODFragment;
    private VODFragment mVODContentFragment;//点播内容
    private VotePageFragment mVotePageFragment;//活动页
    private LiveChatFragment mLiveChatFragment;//聊天直播
    private TVLiveFragment mTVLiveFragment;//电视直播
    private VODEpisodesAdapter mAllEpisodesAdapter;

    /**
     * Width times height in pixels, used only as a change signature in onConfigurationChanged; it
     * is not a density value.
     */
    private int mDPI = 0;//屏幕分辨率
    /**
     * Keeps checkOverstep from sending a second flow-usage request while one is pending; it is set
     * before the request and cleared in both the response and the error callback.
     */
    private boolean isOverteping = false;//是否正在检测流量是否超出
    private DlnaDeviceListDialog mDlnaDialog;

    //页面信息(用于播放的时候)
    private String title = "";
    private long start = 0;
    private EpisodesBean episodes = null;
    /**
     * Already combined with child mode and free-flow authorization in setPlayVod; restarts pass it
     * back unchanged.
     */
    private boolean isShowAd = true;
    /**
     * "vod" or "live", set by setPlayVod and setPlayLive. It picks the id sent in the flow-usage
     * request and the event fields in the DLNA statistics.
     */
    private String playType = "";

    //神策数据统计
    private PlayPageSensorObj mPlayPageSensor;//视频信息
    /**
     * Captured when the activity is created and passed to ChildModeHelper, which decides whether
     * the child-mode password check is still needed before a purchase.
     */
    private String mTimeStamp = ChildModeHelper.getTimeStamp();//儿童模式使用
    /**
     * Set once a set-top-box cast is attempted; onDestroy then calls clearBoxService, which sends
     * init(1000) to the binder.
     */
    private boolean isStartBoxService = false;
    private CustomDialog mCustomDialog;
    /**
     * Receives the Alipay result message (what 9990) after PayUtil.payAli. It holds the activity
     * only weakly, so a message arriving after destruction is dropped.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //取消全屏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps the other window flags, so the portrait page
        // shows the status bar.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Records the play start time and registers this activity in the application; finish
        // resets both to -1 and null.
        MainApplication.getInstance().setVideoPlayStartTime(System.currentTimeMillis());//开始启动视频时间
        MainApplication.playActivity = this;

        MediaUtil.requestAudioFocus();//请求音频焦点

        // Broadcasts the GbPlayerBroadcastAction action with GBFLAG 0 when the player opens,
        // before any content is loaded.
        Intent intent = new Intent();
        intent.setAction("GbPlayerBroadcastAction");
        intent.putExtra("GBFLAG", 0);
        sendBroadcast(intent);

        // Starts SDK initialization if it is not complete. setPlayVod and setPlayLive check again
        // and retry every 2 seconds until it is, so a start never needs initialization to finish
        // here.
        if (!BestvClientSdk.IsInitializedComplete()) {
            MainApplication.getInstance().initShell();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        LogUtil.d("ShareTest", "VideoShowActivity is onCreate " + (mVODContentFragment == null));
        // Without a valid parameter the error dialog is shown and the rest of setup is skipped.
        // Fields such as mUIVideoView then stay null, which is why the lifecycle methods
        // null-check them and onDestroy wraps the receiver unregister in a try.
        if (!checkOnCreate()) {
            errorIdOnCreate();
            return;
        }
        // A full wake lock created here is acquired in onResume and released in onPause, so the
        // screen stays on only while the player is in the foreground.
        PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pManager != null) {
            mWakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyLock");
        }
        // Initial size signature for onConfigurationChanged; portrait height comes from
        // getScreenHeight here.
        mDPI = ScreenUtil.getScreenWidth(this) * ScreenUtil.getScreenHeight(this);
        mUIVideoView = (VideoViewShell) findViewById(R.id.ui_video_view);
        mUIVideoView.initActivity(this);
        mUIVideoView.SetUIControllerEnabled(true);
        mUIVideoView.SetVideoLayout(1, 0.0F);
        mUIVideoView.getUIControllerView().setDlnaClickCallback(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUIVideoView.getLayoutParams();
        // The portrait page starts with the custom half-screen height; onConfigurationChanged
        // resizes the view on rotation.
        layoutParams.height = ScreenUtil.getCustomVideoViewHalfHeight(this);
        // Tapping the ad countdown opens jump attribute 100881, the same target as the VIP button
        // for logged-in users.
        mUIVideoView.setAdTimeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jumpByAttr(VideoShowActivity.this, 100881);
            }
        });

        mShowContentLayout = (FrameLayout) findViewById(R.id.show_content_layout);
        tipLayout = (LinearLayout) findViewById(R.id.vip_hint_layout);
        overstepTipLayout = (LinearLayout) findViewById(R.id.overstep_hint_layout);
        //拦截点击，不向下层传递
        overstepTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnChechDetail = (ImageView) findViewById(R.id.btn_check_detail);
        btnChechDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the free-flow usage detail page from the flow-exceeded overlay.
                flowQuery();
            }
        });
        btnContinuePlay = (ImageView) findViewById(R.id.btn_continue_play);
        btnContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue on mobile data from the flow-exceeded overlay. If playback is on the
                // free-flow URL, turning that URL off switches it to the normal one; otherwise the
                // controller resumes directly. The free-flow flag is reset to 0 either way, and
                // the overlay is hidden so onResume no longer returns early.
                try {
                    if (mUIVideoView.IsUnicomPlayUrlModel()) {
                        mUIVideoView.SetEnableUnicomPlayUrl(false);
                    } else {
                        mUIVideoView.getUIControllerView().play();
                    }

                    mUIVideoView.getUIControllerView().setFreeFlowFlag(0);
                    overstepTipLayout.setVisibility(View.GONE);
                    ToastUtil.showToast("您正在使用移动网络播放");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //PPV
        ppvHintLayout = (FrameLayout) findViewById(R.id.ppv_hint_layout);

        //VIP,PPV
        tvTipText = (TextView) findViewById(R.id.tv_vip_tip);
        btnVip = (ImageView) findViewById(R.id.btn_vip);
        btnMobilePlay = (ImageView) findViewById(R.id.btn_mobile_play);
        tvDetailTip = (TextView) findViewById(R.id.tv_detail_tip);
        llDlnaContainer = (LinearLayout) findViewById(R.id.ll_dlna_container);
        btnDlnaTV = (TextView) findViewById(R.id.btn_dlna_tv);
        btnDlnaSTB = (TextView) findViewById(R.id.btn_dlna_stb);
        btnDlnaTV.setOnClickListener(this);
        btnDlnaSTB.setOnClickListener(this);
        btnMobilePlay.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        btnVip.setOnClickListener(this);
        tipLayout.setVisibility(View.GONE);
        // Read before getArgument, which switches on it; the listeners below read the field when
        // they run.
        mPlayFlag = mVideoActivityParams.getPlay_flag();
        // The condition lists all five flags, so any other flag value gets no previous or next
        // listener.
        if (mPlayFlag == PLAY_FLAG_VOD || mPlayFlag == PLAY_FLAG_TV_LIVE || mPlayFlag == PLAY_FLAG_TV_REPLAY || mPlayFlag == PLAY_FLAG_BUFFER_VOD || mPlayFlag == PLAY_FLAG_LIVE_CHAT) {
            //上一集 下一集
            mUIVideoView.getUIControllerView().setOnPlayNextListener(new VideoViewUI.OnFastSwitchPlayListener() {
                @Override
                public boolean onPlayPrevious() {
                    LogUtil.d("VideoViewListener", "onPlayNext");
                    BStatistics("VE");
                    if (mPlayFlag == PLAY_FLAG_VOD) {
                        mVODContentFragment.playPreVod();
                    }
                    return true;
                }

                @Override
                public boolean onSwitchRate(boolean isHighRate) {
                    return isHighRate ? UserInfo.getIsVip() : true;
                }

                @Override
                public boolean onPlayNext() {
                    LogUtil.d("VideoViewListener", "onPlayNext");
                    switch (mPlayFlag) {
                        case PLAY_FLAG_VOD:
                            if (mVODContentFragment == null) {
                                return false;
                            }
                            if (mVODContentFragment.isLastVideo()) {
                                ToastUtil.showToast("已经是最后一集啦");
                                return false;
                            } else {
                                return mVODContentFragment.playNextVod();
                            }
                        case PLAY_FLAG_TV_LIVE:
                        case PLAY_FLAG_TV_REPLAY:
                            return mTVLiveFragment.playNext();
                        case PLAY_FLAG_BUFFER_VOD:
                            if (mBufferVODFragment != null) {
                                return mBufferVODFragment.playNext();
                            }
                            return false;
                        case PLAY_FLAG_LIVE_CHAT:
                            if (mLiveChatFragment != null && mLiveChatFragment.getPlayCircleFlag()) {
                                mUIVideoView.RestartPlay(0);
                            }
                            return false;
                    }
                    return false;
                }
            });
        }
        if (mPlayFlag == PLAY_FLAG_VOD) {
            mUIVideoView.getUIControllerView().setOnDownloadActionListner(new VideoViewUI.OnDownloadActionListner() {
                // Downloads the current episode with the vid, the fragment's video type (1 when no
                // fragment exists) and the episode's fdn. Nothing happens until setPlayVod has
                // stored an episode.
                @Override
                public void onDonwload() {
                    try {
                        if (episodes == null) {
                            return;
                        }
                        int videoType = mVODContentFragment != null ? mVODContentFragment.getVideoType() : 1;
                        String videoTitle = title;
                        String image = mVideoActivityParams != null ? mVideoActivityParams.getImage() : "";
                        DownloadUtil.startDownload(VideoShowActivity.this, mVid, videoType, videoTitle, image, episodes.getFdn_code(), false);
                        LogUtil.d("VideoShowActivity", "======title:" + title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        mUIVideoView.getUIControllerView().setOnVideoViewUIListener(new VideoViewUI.OnVideoViewUIListener() {
            @Override
            public void setErrorUI(int code) {
                if (code == 20084) {//需要购买
                    String tip = BestvClientSdk.getInstance().getLastError();
                    if (TextUtils.isEmpty(tip)) {
                        tip = "应版权方要求完整版需购买";
                    }
                    // Both markers in the SDK's last error text become line breaks before display.
                    tip = tip.replaceAll("LINE", "\n").replaceAll("LI3E", "\n");
                    tvTipText.setText(tip);
                    btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.icon_buy_video));
                    tvTipText.setVisibility(View.VISIBLE);
                    btnVip.setVisibility(View.VISIBLE);
                    btnVip.setTag(BTN_TAG_PPV);
                    tipLayout.setVisibility(View.VISIBLE);
                    btnMobilePlay.setVisibility(View.GONE);
                    tvDetailTip.setVisibility(View.GONE);
                    return;
                } else if (code == 1) {
                    if (mPlayFlag == PLAY_FLAG_LIVE_CHAT && mLiveChatFragment != null) {
                        mLiveChatFragment.showErrorUI();
                    } else if (mPlayFlag == PLAY_FLAG_TV_LIVE && mTVLiveFragment != null) {
                        mTVLiveFragment.showErrorUI();
                    }
                    return;
                }
                // Only 20082 and 20030 get text here; for other codes the tip is empty and
                // setVipTip falls back to its own default.
                String tip = "";
                if (code == 20082) {
                    tip = "亲，此节目为VIP会员专享，请开通VIP后观看";
                } else if (code == 20030) {
                    // LINE is turned into a newline only on the non-on-demand path of setVipTip;
                    // in on-demand mode showVideoVipView uses its own fixed text for 20030.
                    tip = "亲，成为会员就可观看本节目啦LINE限时活动:新用户注册成功即赠3天会员";
                }

                setVipTip(code, tip);
                BStatistics("ERROR_PLAY");
            }

            @Override
            public void setPlayUI(int type) {
                if (mPlayFlag == PLAY_FLAG_BUFFER_VOD) {
                    return;
                }

                if (type == 4) {
                    checkOverstep();
                } else if (type == 3) {
                    showOverstepHint();
                } else if (type == 0) {
                    tipLayout.setVisibility(View.GONE);
                    btnMobilePlay.setVisibility(View.GONE);
                    tvDetailTip.setVisibility(View.GONE);
                } else if (type == 1) {
                    //首次播放执行免流量逻辑
                    if (UnicomUtil.getInstance().is3G() && isFirstTimePlay) {
                        String mobileNetRemain = InfoUtils.getString("mobileNet_remain");
                        if (mUIVideoView.IsUnicomPlayUrlModel()) {
                            tipLayout.setVisibility(View.VISIBLE);
                            btnVip.setVisibility(View.GONE);
                            btnMobilePlay.setVisibility(View.VISIBLE);
                            btnMobilePlay.setImageResource(R.mipmap.icon_ml_start);
                            tvTipText.setVisibility(View.VISIBLE);
                            tvTipText.setText(getResources().getString(R.string.tip_free_flow_play));
                            tvDetailTip.setVisibility(View.GONE);
                            if (mUIVideoView.IsPlaying()) {
                                mUIVideoView.onPause();
                            }

                        } else {
                            if ((TextUtils.isEmpty(mobileNetRemain) || "0".equals(mobileNetRemain)) && !mUIVideoView.IsStop()) {
                                tipLayout.setVisibility(View.VISIBLE);
                                btnVip.setVisibility(View.GONE);
                                btnMobilePlay.setVisibility(View.VISIBLE);
                                btnMobilePlay.setImageResource(R.mipmap.icon_continue_play);
                                tvTipText.setVisibility(View.VISIBLE);
                                tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                                // The free-flow ordering link is added only when the UnicomUtil
                                // check reports a qualifying network and the content is not DRM.
                                UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                                    @Override
                                    public void callback(boolean isMobile) {
                                        if (isMobile) {
                                            if (!isDRM) {
                                                tvDetailTip.setVisibility(View.VISIBLE);
                                                setMianLiuTip();
                                            }
                                        } else {
                                            tvDetailTip.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                if (mUIVideoView.IsPlaying()) {
                                    mUIVideoView.onPause();
                                }
                            }
                        }
                    }
                } else if (type == 2) {
                    tipLayout.setVisibility(View.VISIBLE);
                    btnVip.setVisibility(View.GONE);
                    btnMobilePlay.setVisibility(View.VISIBLE);
                    btnMobilePlay.setImageResource(R.mipmap.icon_continue_play);
                    tvTipText.setVisibility(View.VISIBLE);
                    tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                }
            }

            @Override
            public void showShare() {
                shareListView();
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }

            @Override
            public void rePlay(long start) {
                rePlayVideo(start);
            }
        });
        // Fragments are attached after all controller listeners are set.
        getArgument();

        // Cached playback does not register the connectivity receiver; onDestroy unregisters it
        // under the same flag condition.
        if (mPlayFlag != PLAY_FLAG_BUFFER_VOD) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetTypeReceiver, filter);
            if (!NetWorkUtil.isNetWorkConnected(this)) {
                ToastUtil.showToast("当前网络不可用");
            }
        }
    }

    /**
     * Covers the video with the flow-exceeded overlay, sized to the video view's current height,
     * and pauses. onResume returns early while it is visible, so playback does not resume
     * underneath.
     */
    private void showOverstepHint() {
        overstepTipLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams overstepLayoutParams = (RelativeLayout.LayoutParams) overstepTipLayout.getLayoutParams();
        overstepLayoutParams.height = mUIVideoView.getHeight();
        overstepTipLayout.setLayoutParams(overstepLayoutParams);
        mUIVideoView.onPause();
    }

    /**
     * Reads ids from the launch parameter and attaches at most one fragment to the area below the
     * video. Launches with a match id or the full-screen flag get no content fragment and start
     * playback from here.
     */
    private void getArgument() {
        if (mVideoActivityParams == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (mPlayFlag) {
            case PLAY_FLAG_VOD://点播
                mVid = mVideoActivityParams.getPlay_id();
                mFdn = mVideoActivityParams.getFdn();
                String voteUrl = mVideoActivityParams.getUrl();
                // With a match id or full screen, half-screen is disabled and the program detail
                // is fetched here, since getProgramDetail is the only path that then calls
                // setPlayVod.
                if (!TextUtils.isEmpty(mVideoActivityParams.getMatchId()) //有matchId
                        || mVideoActivityParams.getPlay_full_screen() == 1) { //有PlayFullScreen
                    mUIVideoView.getUIControllerView().setHalfScreenEnable(false);//不支持半屏
                    mUIVideoView.getUIControllerView().setTitle(mVideoActivityParams.getName());
                    getProgramDetail();
                } else {
                    // A vote URL adds the vote page below the video and still fetches the detail
                    // to start playback.
                    if (!TextUtils.isEmpty(voteUrl)) {//有url
                        mVotePageFragment = new VotePageFragment();
                        mVotePageFragment.setActivity(this);
                        bundle.putString("url", voteUrl);
                        mVotePageFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.show_content_layout, mVotePageFragment).commit();
                        getProgramDetail();
                    } else {//没有url
                        // Plain on-demand: the fragment gets id, cover, episode index and name.
                        // This branch neither fetches detail nor starts playback itself.
                        mVODContentFragment = new VODFragment();
                        mVODContentFragment.setActivity(this);
                        bundle.putString("id", mVid);
                        bundle.putString("cover_url", mVideoActivityParams.getImage());
                        bundle.putInt("index", mVideoActivityParams.getIndex());
                        bundle.putString("video_name", mVideoActivityParams.getName());
                        mVODContentFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.show_content_layout, mVODContentFragment).commit();
                    }
                }
                break;
            case PLAY_FLAG_TV_LIVE://直播
            case PLAY_FLAG_TV_REPLAY://回放
                mTid = mVideoActivityParams.getPlay_id();
                // Direct live start with empty day and time from the parameter when they are
                // absent; setPlayLive plays mTid, set just above.
                if (!TextUtils.isEmpty(mVideoActivityParams.getMatchId()) //有matchId
                        || mVideoActivityParams.getPlay_full_screen() == 1) { //有PlayFullScreen
                    mUIVideoView.getUIControllerView().setHalfScreenEnable(false);
                    mUIVideoView.getUIControllerView().setTitle(mVideoActivityParams.getName());
                    setPlayLive("", mVideoActivityParams.getDay(), mVideoActivityParams.getTime());
                } else {
                    mTVLiveFragment = new TVLiveFragment();
                    bundle.putString("ID", mTid);
                    bundle.putString("COVER", mVideoActivityParams.getImage());
                    bundle.putInt("ATTR", mVideoActivityParams.getAttr());
                    bundle.putString("name", mVideoActivityParams.getName());
                    mTVLiveFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.show_content_layout, mTVLiveFragment).commit();
                }
                break;
            case PLAY_FLAG_BUFFER_VOD:
                try {
                    mVid = mVideoActivityParams.getPlay_id();
                    // Flag 3 is passed to the controller for cached playback, matching
                    // PLAY_FLAG_BUFFER_VOD.
                    mUIVideoView.getUIControllerView().setPlayFlag(3);
                    mUIVideoView.getUIControllerView().setTitle(mVideoActivityParams.getName());
                    mBufferVODFragment = new BufferVODFragment();
                    mBufferVODFragment.setActvity(this);
                    bundle.putString("ID", mVid);
                    bundle.putString("FDN", mVideoActivityParams.getFdn());
                    bundle.putString("video_name", mVideoActivityParams.getName());
                    mBufferVODFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.show_content_layout, mBufferVODFragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PLAY_FLAG_LIVE_CHAT://聊天直播
                if (mVideoActivityParams.getPlay_full_screen() == 1) {
                    mUIVideoView.getUIControllerView().setHalfScreenEnable(false);
                }
                // Chat stores the play id as both channel and video id, so both live and on-demand
                // restarts have an id.
                mTid = mVideoActivityParams.getPlay_id();
                mVid = mVideoActivityParams.getPlay_id();
                mLiveChatFragment = new LiveChatFragment();
                // Flag 4 is passed to the controller for chat; it differs from the activity's own
                // chat flag of 100.
                mUIVideoView.getUIControllerView().setPlayFlag(4);
                mUIVideoView.getUIControllerView().setTitle(mVideoActivityParams.getName());
                bundle.putString("ID", mVid);
                bundle.putString("tagId", mVideoActivityParams.getTag_id());
                bundle.putInt("ATTR", mVideoActivityParams.getAttr());
                bundle.putString("matchId", mVideoActivityParams.getMatchId());
                bundle.putString("matchType", mVideoActivityParams.getMatchType());
                bundle.putString("img", mVideoActivityParams.getImage());
                bundle.putString("name", mVideoActivityParams.getName());
                bundle.putString("live_id", mVideoActivityParams.getLive_id());
                LogUtil.e("devA", "VideoShowActivity matchId = " + mVideoActivityParams.getMatchId());
                mLiveChatFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.show_content_layout, mLiveChatFragment).commit();
                break;
        }
    }

    //返回键先交给播放控制层处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is first offered to the controller view. Only if the controller does not consume
        // it, or for any other key or a missing view, does the default handling run.
        if ((keyCode != KeyEvent.KEYCODE_BACK) || mUIVideoView == null || mUIVideoView.getUIControllerView() == null || !mUIVideoView.getUIControllerView().onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    //屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width times real height acts as a screen-size signature; layout is redone only when it
        // changes.
        int dpi = ScreenUtil.getScreenWidth(this) * ScreenUtil.getRealHeight(this);
        if (dpi != mDPI) {
            int screenOriention = ScreenUtil.getOrientation(this);
            // Orientation 1 fills the real screen. Orientation 0 uses screen width and a height of
            // width times the controller's video scale when that scale is positive, e.g. 1080 ×
            // 0.5625 gives 607, otherwise the custom half height.
            if (screenOriention == 1) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUIVideoView.getLayoutParams();
                layoutParams.height = ScreenUtil.getRealHeight(this);
                layoutParams.width = ScreenUtil.getRealWidth(this);
                mDPI = dpi;
            } else if (screenOriention == 0) {
                int height = ScreenUtil.getCustomVideoViewHalfHeight(this);
                double vs = mUIVideoView.getUIControllerView().getVideoScale();
                if (vs > 0) {
                    height = (int) (ScreenUtil.getScreenWidth(this) * vs);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUIVideoView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = ScreenUtil.getScreenWidth(this);
                mDPI = dpi;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("devB", "videoshow-->onResume");
        // Marks the activity as foreground for the connectivity receiver; it is set before the
        // null check below.
        isVideoViewResume=true;
        if (mUIVideoView == null) {
            return;
        }

        // While the flow-exceeded overlay is up, nothing resumes, content is not reloaded and the
        // wake lock is not taken; the user must use the continue button first.
        if (overstepTipLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        //通知控制层可见
        VideoViewUI videoViewUI = mUIVideoView.getUIControllerView();
        if (videoViewUI != null) {
            videoViewUI.setVisableToUser(true);
        }

        //非停止状态
        if (mUIVideoView != null && !mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
            // VIP users skip the pre-roll ad whenever the page comes back.
            if (UserInfo.getIsVip()) {
                mUIVideoView.stopPreAd();
                LogUtil.d("VIdeoShowActivity", "======is vip user stop pre ad");
            }

            if (mPlayFlag == PLAY_FLAG_BUFFER_VOD) {
                if (mUIVideoView.IsPaused()) {
                    mUIVideoView.onResume();
                    checkOverstep();
                }
            } else {
                // If mobile-data state changed while paused, switchNetWork handles it. Otherwise a
                // paused player resumes on WiFi, or on mobile only if the controller already
                // allows mobile play; each resume is followed by a flow check.
                boolean newState = NetWorkUtil.is3gConnected(this);
                if (isMobileOnPause != newState) {
                    switchNetWork(newState ? 0 : 1, false);
                } else {
                    //WIFI下进行播放
                    if (mUIVideoView.IsPaused()) {
                        if (NetWorkUtil.isWifiConnected(this)) {
                            if (mUIVideoView.IsPaused()) {
                                mUIVideoView.onResume();
                                checkOverstep();
                            }
                        } else if (UnicomUtil.getInstance().is3G()) {//检测是否是移动网络
                            if (videoViewUI != null && videoViewUI.isAllowMoblieNetPlay()) {
                                if (mUIVideoView.IsPaused()) {
                                    mUIVideoView.onResume();
                                    checkOverstep();
                                }
                            }
                        }
                    }
                }
            }
        }

        //登录或者去激活免流量后重新获取内容
        if (isOpenLoginActivity || (isActiveFreeFlow && UnicomUtil.getInstance().getFinalMianLiuInfo() != null)) {
            isOpenLoginActivity = false;
            isActiveFreeFlow = false;
            tvTipText.setVisibility(View.GONE);
            btnVip.setVisibility(View.GONE);
            mFdn = null;
            mDay = null;
            mTime = null;
            if (mUIVideoView != null) {
                mUIVideoView.reset();
            }
            getContent();
        }

        // Acquired only if not already held, pairing with the release in onPause.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
            Log.d("VideoShowActivity", "========保持屏幕常亮");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released first, before any early return, so the lock never outlives the foreground.
        if (mWakeLock != null && mWakeLock.isHeld()){
            mWakeLock.release();
        }
        LogUtil.e("devB", "videoshow-->onPause");
        isVideoViewResume=false;
        // Captured before the null check so onResume can detect a network change even without a
        // video view.
        isMobileOnPause = NetWorkUtil.is3gConnected(this);

        if (mUIVideoView == null) {
            return;
        }

        //通知控制层不可见
        VideoViewUI videoViewUI = mUIVideoView.getUIControllerView();
        if (videoViewUI != null) {
            videoViewUI.setVisableToUser(false);
        }

        //非停止状态暂停,播放完成不暂停
        if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
            if (mUIVideoView != null && mUIVideoView.IsPlaying()) {
                mUIVideoView.onPause();
                LogUtil.d("VideoShowActivity", "1video status:" + mUIVideoView.IsPaused() + "," + mUIVideoView.IsPlaying());
            } else {
                if (mUIVideoView != null) {
                    mUIVideoView.onPause();
                    LogUtil.d("VideoShowActivity", "2video status:" + mUIVideoView.IsPaused() + "," + mUIVideoView.IsPlaying());
                }
            }
        }

        // History is written only for on-demand content that has a fragment and a player not in
        // the stopped state.
        if (mVODContentFragment == null || mUIVideoView == null || mUIVideoView.IsStop()) {
            return;
        }

        long pos = mUIVideoView.getCurrentPosition();
        // A zero or negative position means nothing was watched, so no history is written.
        if (pos <= 0) {
            return;
        }

        // Reuses the stored history entry for this vid when there is one, so fields not set here
        // are kept.
        History his = PluginPlayRouter.getInstance().getPlayHistory(mVid);
        if (his == null) {
            his = new History();
        }
        try {
            // A vid that is not numeric leaves his.vid as it was.
            his.vid = Integer.parseInt(mVid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        his.num = mVODContentFragment.getCurrentNum();
        long duration = mUIVideoView.getDuration();
        // Without a duration the entry is not updated.
        if (duration <= 0)//duration无法获取,不更新影片信息
            return;
        his.length = duration;
        // While the pre-roll ad plays, the position belongs to the ad, so history is left alone.
        if (mUIVideoView.isPreAdPlaying())//正在播广告
            return;
        // A finished video, or one within 1 second of the end, is saved with watched 0 so it
        // starts over next time. Example: duration 600000 ms and position 599500 ms gives 500 <
        // 1000, so 0.
        if (mUIVideoView.IsComplete()) {
            his.watched = 0;
        } else if ((duration - pos) < 1000) {
            his.watched = 0;
        } else {
            his.watched = pos;
        }
        LogUtil.e("devC", his.length + " , " + his.watched);
        mVODContentFragment.updateHistory(his, true);
    }

    //检查流量是否超出
    private void checkOverstep() {
        if (mBufferVODFragment != null || isDRM) {
            return;
        }

        if (!mUIVideoView.IsUnicomPlayUrlModel()) {
            return;
        }

        //正在检测中
        if (isOverteping) {
            return;
        }

        BestvVideoUrlInfo content = mUIVideoView.getCurrentVideoUrl();
        String url = content != null ? content.uri : "";
        // The episode title is preferred; the stored page title is used when no episode is set.
        String title = episodes != null ? episodes.getTitle() : this.title;
        String type = playType;
        // On-demand sends the video id, live sends the channel id.
        String id = "vod".equals(playType) ? mVid : mTid;
        String[] info = UnicomUtil.getInstance().getFinalMianLiuInfo();
        if (info == null) {
            return;
        }
        // Free-flow info holds the phone at index 0 and the business type at index 1, the same
        // pair getRequestPlayParams sends as phone and type.
        String phone = info[0];
        String biz = info[1];
        isOverteping = true;
        UrlPlay.getFlowUsage(phone, url, title, type, id, biz, new CommonSubsciber<OverStepModel>() {
            @Override
            public void onResponse(OverStepModel response) {
                if (response != null && response.getData() != null) {
                    if(response.getData().getOverstep() == 1){//超过流量
                        showOverstepHint();
                    }
                }
                isOverteping = false;
            }

            @Override
            public void onErrorResponse(Throwable t, CommonModel errInfo) {
                isOverteping = false;
            }
        });
    }

    //测试检查流量是否超出
    public void testCheckOvertep()
    {
        if (episodes == null||mUIVideoView==null) {
            return;
        }

        BestvVideoUrlInfo content = mUIVideoView.getCurrentVideoUrl();
        String url = content != null ? content.uri : "";
        String title = episodes.getTitle();
        String type = playType;
        String id = "vod".equals(playType) ? mVid : mTid;
        String[] info = UnicomUtil.getInstance().getFinalMianLiuInfo();
        if (info == null) {
            return;
        }
        String phone = info[0];
        String biz = info[1];
        isOverteping = true;
        UrlPlay.getFlowUsage(phone, url, title, type, id, biz, new CommonSubsciber<OverStepModel>() {
            @Override
            public void onResponse(OverStepModel response) {
                if (response != null && response.getData() != null) {
                    if(response.getData().getOverstep() == 1){//超过流量
                        showOverstepHint();
                    }
                }
                isOverteping = false;
            }

            @Override
            public void onErrorResponse(Throwable t, CommonModel errInfo) {
                isOverteping = false;
            }
        });
    }

    //查询免流使用详情
    private void flowQuery() {
        String[] info = UnicomUtil.getInstance().getFinalMianLiuInfo();
        if (info != null) {
            String phone = info[0];
            UrlPlay.getFlowQuery(phone, new CommonSubsciber<FlowQueryModel>() {
                @Override
                public void onResponse(FlowQueryModel response) {
                    if (response != null && !TextUtils.isEmpty(response.getData())) {
                        //跳转详情页
                        CommonJumpModel jumpModel = new CommonJumpModel();
                        jumpModel.name = "免流使用详情";
                        jumpModel.needCache = false;
                        jumpModel.attr = "6";
                        jumpModel.url = response.getData();
                        JumpUtil.jumpByAttr(VideoShowActivity.this, jumpModel);
                        PageUtil.doPageAnimStartActivity(VideoShowActivity.this);
                    } else {
                        ToastUtil.showToast("获取免流详情失败,请稍后尝试");
                    }
                }

                @Override
                public void onErrorResponse(Throwable t, CommonModel errInfo) {
                    ToastUtil.showToast("获取免流详情失败,请稍后尝试");
                }
            });

        }
    }

    /**
     * Reloads the current item after login, free-flow activation or a network return. On-demand
     * uses the fragment when there is one, otherwise refetches detail for match, full-screen or
     * vote-URL launches, the cases in which getArgument creates no VOD fragment. TV modes use the
     * TV fragment or restart live directly; chat restarts only while its fragment is playing and
     * keeps isSpecial.
     */
    private void getContent() {
        switch (mPlayFlag) {
            case PLAY_FLAG_VOD:
                if (mVODContentFragment != null) {
                    mVODContentFragment.getContent(mVid);
                    return;
                }

                if (!TextUtils.isEmpty(mVideoActivityParams.getMatchId()) //有matchId
                        || mVideoActivityParams.getPlay_full_screen() == 1) { //有PlayFullScreen
                    getProgramDetail();
                } else if (!TextUtils.isEmpty(mVideoActivityParams.getUrl())) {//有url
                    getProgramDetail();
                }
                break;
            case PLAY_FLAG_TV_LIVE:
            case PLAY_FLAG_TV_REPLAY:
                if (mTVLiveFragment != null) {
                    String mMatchId = mVideoActivityParams != null ? mVideoActivityParams.getMatchId() : "";
                    mTVLiveFragment.getTVDetail(mTid, mMatchId);
                } else if (!TextUtils.isEmpty(mVideoActivityParams.getMatchId()) //有matchId
                        || mVideoActivityParams.getPlay_full_screen() == 1) { //有PlayFullScreen
                    setPlayLive("", mVideoActivityParams.getDay(), mVideoActivityParams.getTime());
                }
                break;
            case PLAY_FLAG_LIVE_CHAT:
                if (mLiveChatFragment != null && mLiveChatFragment.isPlay) {
                    if (isSpecial) {
                        setPlayLive("", mVideoActivityParams.getDay(), mVideoActivityParams.getTime(), true);
                    } else {
                        setPlayLive("", mVideoActivityParams.getDay(), mVideoActivityParams.getTime());
                    }
                }
                break;
        }
    }

    /**
     * Uses the current vid and allows ads.
     */
    private void getProgramDetail() {
        getProgramDetail(mVid, true);
    }

    /**
     * Shows a loading dialog, fetches program detail and sends the goToVideoRoom event with charge
     * data when the response carries it. For items whose attr is not "2" it plays a one-episode
     * bean built from the detail's fdn and URL. Ads are on only when needShowAd is set and
     * result_code is 0.
     */
    public void getProgramDetail(final String vid, final boolean needShowAd) {
        LoadingDialog.show(VideoShowActivity.this, false);
        UrlPlay.getProgramDetail(vid, mVideoActivityParams.getMatchId(), new CommonSubsciber<VODDetailProgramModel>() {
            @Override
            public void onResponse(VODDetailProgramModel response) {
                LoadingDialog.dismiss();
                if (response != null && response.code == 0 && response.getData() != null) {
                    VODDetailBean item = response.getData();
                    mPlayPageSensor = item.getSensorObj();
                    if (mPlayPageSensor == null) {
                        statistics(item.getTitle(), "goToVideoRoom", false, "");
                    } else {
                        statistics(item.getTitle(), "goToVideoRoom", mPlayPageSensor.isCharge, mPlayPageSensor.chargeType);
                    }
                    if (!"2".equals(item.getAttr())) {//判断是否是点播
                        String fdn = item.getFdn_code();
                        EpisodesBean episodesBean = new EpisodesBean();
                        episodesBean.setFdn_code(fdn);
                        episodesBean.setNum("1");
                        episodesBean.setPlayurl(item.getPlayurl());
                        episodesBean.setPlaying(true);
                        // The value named isChargeVod (result_code 0) becomes the ad flag passed
                        // to setPlayVod.
                        boolean isChargeVod = item.getResult_code() == 0;
                        if (needShowAd) {
                            setPlayVod(item.getTitle(), episodesBean, isChargeVod);
                        } else {
                            setPlayVod(item.getTitle(), episodesBean, false);
                        }
                    }
                } else {
                    ToastUtil.showToast("获取视频资源失败");
                    statistics(mVideoActivityParams.getName(), "goToVideoRoom", false, "");
                }
            }

            @Override
            public void onErrorResponse(Throwable t, CommonModel errInfo) {
                LoadingDialog.dismiss();
                // With nothing playing, the error only becomes a toast; otherwise the code and
                // server text go to setVipTip, where the text is passed in args and replaces the
                // default tip.
                if (mUIVideoView != null && mUIVideoView.IsStop()) {
                    if (!TextUtils.isEmpty(errInfo.error)) {
                        ToastUtil.showToast(errInfo.error);
                    } else {
                        ToastUtil.showToast("获取播放详情失败");
                    }
                } else {
                    setVipTip(errInfo.code, "", errInfo.error);
                }
            }
        });
    }


    //退出播放器
    protected void onFinish() {
        mLastWatchedPosition = mUIVideoView == null ? 0 : mUIVideoView.getCurrentPosition();
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        if (mUIVideoView != null) {
            mUIVideoView.release();
        }
        LoadingDialog.dismiss();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The release runs in every state; the log line only marks that playback was still active.
        if (mUIVideoView != null) {
            if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete()) {
                LogUtil.d("VideoShow", "videoview release");
            }
            mUIVideoView.release();
        }
        // Wrapped in a try because the receiver is registered only when setup finished for a
        // non-cached mode.
        if (mPlayFlag != PLAY_FLAG_BUFFER_VOD && mNetTypeReceiver != null) {
            try {
                unregisterReceiver(mNetTypeReceiver);
            } catch (Exception e) {
            }
        }
        if (mDlnaDialog != null) {
            mDlnaDialog.release();
        }

        mWakeLock = null;

        // Tells the set-top box binder to stop once a box cast has been attempted.
        if (isStartBoxService) {
            clearBoxService(this);
        }

        // This receiver exists only after WeChat pay was chosen in the pay-type dialog.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }

        //释放音频焦点
        MediaUtil.abandonAudioFocus();
        //活动页离开统计
        if (mPlayFlag == PLAY_FLAG_VOD && mVideoActivityParams != null && !TextUtils.isEmpty(mVideoActivityParams.getUrl())) {
            if (mPlayPageSensor == null) {
                statistics(mVideoActivityParams.getName(), "leaveVideoRoom", false, "");
            } else {
                statistics(mVideoActivityParams.getName(), "leaveVideoRoom", mPlayPageSensor.isCharge, mPlayPageSensor.chargeType);
            }
        }

        mTVLiveFragment = null;
        mVODContentFragment = null;
        // Detaches the controller and activity from the view before the reference is dropped.
        if (mUIVideoView != null) {
            mUIVideoView.SetUIControllerEnabled(false);
            mUIVideoView.initActivity(null);
        }
        mUIVideoView = null;
        super.onDestroy();
    }

    /**
     * Valid only when the 'json' extra is non-empty, parses to a parameter object and that object
     * has a non-empty play id.
     */
    private boolean checkOnCreate() {
        String str = getIntent().getStringExtra("json");
        if (StringTool.isEmpty(str)) {
            return false;
        }
        LogUtil.d("VideoShowActivity", "start param:" + str);
        mVideoActivityParams = new Gson().fromJson(str, VideoActivityParam.class);
        return mVideoActivityParams == null ? false : StringTool.isEmpty(mVideoActivityParams.getPlay_id()) ? false : true;
    }

    /**
     * Without a message, a default text says the video id is empty; otherwise the first message is
     * shown.
     */
    protected void errorIdOnCreate(String... content) {
        if (content == null || content.length < 1) {
            errorAlertAndFinish("视频播放失败", "视频ID为空\n点击确定后退出播放");
        } else {
            errorAlertAndFinish("视频播放失败", content[0]);
        }
    }

    /**
     * Builds a left-aligned text view for the dialog body; the OK button dismisses it and calls
     * onFinish, which releases the player and finishes.
     */
    private void errorAlertAndFinish(String title, String content) {
        TextView tv = new TextView(this);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColorStateList(R.color.black));
        tv.setLineSpacing(1, 1.5f);
        tv.setPadding(15, 0, 0, 0);
        tv.setGravity(Gravity.LEFT);
        tv.setText(content);
        AlertDialog.show(this, title, tv, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.dismiss();
                onFinish();
            }
        }, 0, null, false);
    }

    /**
     * Central on-demand start. It hides the tips, stores the item for later restarts, computes the
     * ad flag and starts playback: directly when not on mobile data or in cached mode, otherwise
     * after the UnicomUtil check and getPlaySettingStatus allow it. If the SDK is not ready,
     * initialization starts and the call is retried after 2 seconds.
     */
    public void setPlayVod(final String title, final long start, final EpisodesBean episodes, final boolean isAdEnabled) {
        if (mUIVideoView == null)
            return;
        if (episodes == null) {
            return;
        }

        tipLayout.setVisibility(View.GONE);
        overstepTipLayout.setVisibility(View.GONE);

        if (mUIVideoView.getUIControllerView() != null) {
            mUIVideoView.getUIControllerView().setTitle(title);
        }

        //赋值
        playType = "vod";
        this.title = title;
        this.episodes = episodes;
        this.start = start;
        // Ads need the caller's flag, child mode off and no free-flow authorization; StartPlay
        // also drops them for VIP users. Example: flag true, child mode off, no free flow, non-VIP
        // gives ads shown.
        this.isShowAd = isAdEnabled && !ChildModeHelper.isChildModelOpen() && !UnicomUtil.getInstance().isUnicomAuthMianliu();

        if (episodes != null) {
            // StartPlay reads mFdn, so it must come from this episode.
            mFdn = episodes.getFdn_code();
        }
        // Refreshes the episode grid so it reflects the newly stored episode.
        if (mAllEpisodesAdapter != null) {
            mAllEpisodesAdapter.notifyDataSetChanged();
        }
        if (episodes != null) {
            if (BestvClientSdk.IsInitializedComplete()) {
                final Map<String, String> params = getRequestPlayParams();
                if (UnicomUtil.getInstance().is3G() && mPlayFlag != PLAY_FLAG_BUFFER_VOD) {
                    UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                        @Override
                        public void callback(boolean isMobile) {
                            // The check may show a dialog or tip and refuse, leaving the player
                            // stopped; the mobile-play button restarts it later.
                            if (!getPlaySettingStatus(isMobile)) {
                                return;
                            }

                            VideoViewUI videoViewUI = mUIVideoView.getUIControllerView();
                            if (videoViewUI != null) {
                                // Until the user agrees once, the controller is told not to allow
                                // mobile play.
                                videoViewUI.setAllowMobileNetPlay(!isFirstTimePlay);
                            }
                            LogUtil.d("VideoShowActivity", "判断是否是联通网络：" + isMobile);
                            mUIVideoView.StartPlay(mVid, mFdn, start, !UserInfo.getIsVip() && isShowAd, params);
                            // The free-flow URL is switched on or off by the network check only
                            // when params are non-empty and the content is not DRM.
                            if (params != null && params.size() > 0 && !isDRM) {
                                mUIVideoView.SetEnableUnicomPlayUrl(isMobile);
                            }
                        }
                    });
                } else {
                    VideoViewUI videoViewUI = mUIVideoView.getUIControllerView();
                    if (videoViewUI != null) {
                        videoViewUI.setAllowMobileNetPlay(!isFirstTimePlay);
                    }

                    mUIVideoView.StartPlay(mVid, mFdn, start, !UserInfo.getIsVip() && isShowAd, params);
                }

                // VS also sets mStartPlayTime, from which the VE statistic computes time spent.
                BStatistics("VS");
            } else {
                MainApplication.getInstance().initShell();
                // The retry passes the stored isShowAd, which already includes the child-mode and
                // free-flow checks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPlayVod(title, start, episodes, isShowAd);
                    }
                }, 2000);
            }
        }
    }

    //正常点播播放
    public void setPlayVod(String title, EpisodesBean fdn, boolean isAdEnabled) {
        setPlayVod(title, 0, fdn, isAdEnabled);
    }

    //特殊回看播放
    public void setPlayLive(String tid, long day, long time) {
        setPlayLive(tid, String.valueOf(day), String.valueOf(time), true);
    }

    //直播
    public void setPlayLive(String tid, String day, String time) {
        setPlayLive(tid, day, time, false);
    }

    //直播或回看
    public void setPlayLive(final String tid, final String day, final String time, final boolean special) {
        if (mUIVideoView == null) {
            return;
        }

        //相同的回看时间不重复播放
        if (TextUtils.isEmpty(mTid) || (!TextUtils.isEmpty(day) && day.equals(mDay) && !TextUtils.isEmpty(time) && time.equals(mTime))) {
            return;
        }

        tipLayout.setVisibility(View.GONE);
        if (mUIVideoView.getUIControllerView() != null && mVideoActivityParams != null) {
            mUIVideoView.getUIControllerView().setTitle(mVideoActivityParams.getName());
        }

        //赋值
        playType = "live";
        // Stored before starting so the guard above and the restart paths see the new window.
        mDay = day;
        mTime = time;
        isSpecial = special;

        if (BestvClientSdk.IsInitializedComplete()) {
            LogUtil.e("VideoShowActivity", tid + ":" + day + ":" + time);
            final Map<String, String> params = getRequestPlayParams();
            if (UnicomUtil.getInstance().is3G()) {
                UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                    @Override
                    public void callback(final boolean isMobile) {
                        if (!getPlaySettingStatus(isMobile)) {
                            return;
                        }

                        VideoViewUI videoViewUI = mUIVideoView.getUIControllerView();
                        if (videoViewUI != null) {
                            videoViewUI.setAllowMobileNetPlay(!isFirstTimePlay);
                        }

                        // Empty day and time mean live; a special replay parses both to long;
                        // otherwise they are passed as strings.
                        if (TextUtils.isEmpty(day) && TextUtils.isEmpty(time)) {//直播
                            mUIVideoView.StartPlayLive(mTid, params);
                        } else if (special) {
                            try {
                                mUIVideoView.StartPlayLive(mTid, Long.parseLong(day), Long.parseLong(time), params);
                            } catch (Exception ex) {
                                // A day or time that is not a number shows a toast and does not
                                // start playback.
                                ToastUtil.showToast(VideoShowActivity.this, "回看时间异常");
                                return;
                            }
                        } else//回看
                        {
                            mUIVideoView.StartPlayLive(mTid, day, time, params);
                        }
                        // The free-flow URL is used only on a qualifying network with non-empty
                        // params; otherwise the normal URL is forced.
                        if (isMobile && params != null && params.size() > 0) {
                            mUIVideoView.SetEnableUnicomPlayUrl(UnicomUtil.getInstance().is3G());
                        } else {
                            mUIVideoView.SetEnableUnicomPlayUrl(false);
                        }
                    }
                });
            } else {
                VideoViewUI videoViewUI = mUIVideoView.getUIControllerView();
                if (videoViewUI != null) {
                    videoViewUI.setAllowMobileNetPlay(!isFirstTimePlay);
                }

                if (TextUtils.isEmpty(day) && TextUtils.isEmpty(time)) {//直播
                    mUIVideoView.StartPlayLive(mTid, params);
                } else {
                    // Off mobile data, chat replays always parse day and time to long whatever the
                    // special flag says; other modes pass strings.
                    if (mPlayFlag == PLAY_FLAG_LIVE_CHAT) {
                        try {
                            mUIVideoView.StartPlayLive(mTid, Long.parseLong(day), Long.parseLong(time), params);
                        } catch (Exception ex) {
                            ToastUtil.showToast(VideoShowActivity.this, "回看时间异常");
                            return;
                        }
                    } else //回看
                    {
                        mUIVideoView.StartPlayLive(mTid, day, time, params);
                    }
                }
            }

            BStatistics("VS");
        } else {
            MainApplication.getInstance().initShell();
            // The retry keeps the special flag by choosing the matching overload.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (special) {
                        setPlayLive(tid, day, time, true);
                    } else {
                        setPlayLive(tid, day, time);
                    }
                }
            }, 2000);
        }
    }

    //联通是否激活了免流量包
    private boolean isOpenFreeFlow() {
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            String phone = UnicomUtil.getInstance().getFinalMianLiuInfo()[0];
            String biz = UnicomUtil.getInstance().getFinalMianLiuInfo()[1];
            if (!"".equals(phone) && !"".equals(biz)) {//有免流量信息
                return mUIVideoView == null || (mUIVideoView != null && !mUIVideoView.IsPlaying() && !mUIVideoView.IsPaused()) || mUIVideoView.IsUnicomPlayUrlModel();//没有播放或已经在使用免流地址播放
            }
        } else {
            LogUtil.d("VideoShowActvity", "测试畅视");
            return false;
        }
        return false;
    }

    @NonNull
    private Map<String, String> getRequestPlayParams() {
        final Map<String, String> params = new HashMap<>();
        if (mVideoActivityParams != null && !StringTool.isEmpty(mVideoActivityParams.getMatchId())) {//添加matchId
            params.put("matchId", mVideoActivityParams.getMatchId());
        }

        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            params.put("phone", UnicomUtil.getInstance().getFinalMianLiuInfo()[0]);
            params.put("type", UnicomUtil.getInstance().getFinalMianLiuInfo()[1]);
        } else {
            if (MainApplication.isDebug) {
                LogUtil.d("VideoShowActvity", "测试畅视");
            }
        }
        return params;
    }

    public VideoViewUI getVideoViewUI() {
        if (mUIVideoView != null) {
            return mUIVideoView.getUIControllerView();
        }
        return null;
    }

    /**
     * @param errCode 错误码,0和-1时隐藏提示
     * @param tip2    提示语,LINE替换为换行
     * @param args    第一个值若传入,按错误码用作提示语或赠送天数
     */
    public void setVipTip(int errCode, String tip2, String... args) {

        // 0 and -1 hide the tip. On-demand always delegates to showVideoVipView. In chat a visible
        // PPV hint layout takes precedence, so nothing is drawn over it.
        if (errCode == 0 || errCode == -1) {
            tipLayout.setVisibility(View.GONE);
            return;
        } else if (mPlayFlag == PLAY_FLAG_VOD) { //点播播放控制
            showVideoVipView(errCode, tip2, args);
            return;
        } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT && ppvHintLayout != null && ppvHintLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Only this path converts LINE to a newline, and it needs a non-null tip2.
        String tip = tip2.replace("LINE", "\n");
        switch (errCode) {
            case 20013://需要登录
                // Logs only whether a token exists, not the token itself.
                Log.d("VideoShowActivity", "token:" + (TextUtils.isEmpty(TokenInfo.getToken()) ? "empty" : "present"));
                tvTipText.setText("亲，观看免费直播，请您先登录吧");
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip_login));
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_LOGIN);
                break;
            case 20030: {
                // The free-days count comes from args[0], defaulting to 3; e.g. args of "7" gives
                // a text offering 7 days.
                String prefixLimitTime = args != null && args.length >= 1
                        ? "限时活动：新用户注册成功即赠" + args[0] + "天会员资格"
                        : "限时活动：新用户注册成功即赠3天会员资格";
                tvTipText.setText("亲，成为会员就可免费观看本节目啦\n" + prefixLimitTime);
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            }
            case 20082://需要VIP
                tvTipText.setText(tip);
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            default: {
                // The default case shows the caller's text, with a fallback, but any args[0]
                // replaces it; the button is hidden.
                String tvstr = !TextUtils.isEmpty(tip) ? tip : "加载视频失败~";
                //有参数传入时直接使用
                if (args != null && args.length > 0) {
                    tvstr = args[0];
                }
                tvTipText.setText(tvstr);
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setVisibility(View.GONE);
                break;
            }
        }
        // Every non-returning path ends with the tip shown and the mobile-play button and detail
        // link hidden.
        tipLayout.setVisibility(View.VISIBLE);
        btnMobilePlay.setVisibility(View.GONE);
        tvDetailTip.setVisibility(View.GONE);
    }

    //点播控制播放
    protected void showVideoVipView(int errCode, String tip, String... args) {
        tipLayout.setVisibility(View.VISIBLE);
        tvTipText.setVisibility(View.VISIBLE);
        btnMobilePlay.setVisibility(View.GONE);
        tvDetailTip.setVisibility(View.GONE);
        btnVip.setVisibility(View.GONE);
        String tip_open = "亲，成为会员就可免费观看本节目啦";
        String tip_login = "亲，请您先登录吧";
        switch (errCode) {
            case 20013:
                tvTipText.setText(tip_login);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip_login));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_LOGIN);
                break;
            case 20030:
                tvTipText.setText(tip_open);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            // This purchase text still tags the button as VIP, so it leads to the VIP page rather
            // than the purchase dialog.
            case 20078:
                tvTipText.setText("请购买本场比赛");
                tvTipText.setVisibility(View.VISIBLE);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            case 40004:
                tvTipText.setText(tip_open);
                btnVip.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.video_vip));
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setTag(BTN_TAG_VIP);
                break;
            default:
                tvTipText.setText(tip_open + "\n" + "限时活动：新用户注册成功即赠3天会员资格");
                btnVip.setVisibility(View.GONE);
                break;
        }

        if (args != null && args.length > 0) {
            String tv = args[0];
            tvTipText.setText(tv);
        }

    }

    //检测流量设置
    private boolean getPlaySettingStatus(boolean isMobile) {
        if (UnicomUtil.getInstance().is3G()) {
            String wifiPlay = InfoUtils.getString("only_wifi_play");
            String mobilePlay = InfoUtils.getString("mobileNet_remain");
            if ("1".equals(wifiPlay)) {//仅在Wi-Fi下播放
                mCustomDialog = new CustomDialog(VideoShowActivity.this);
                mCustomDialog.setContent("您设置了\"仅在Wi-Fi下播放视频和广播，如果继续，请在\"设置\"中关闭");
                mCustomDialog.setNegativeButton(null, null);
                mCustomDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCustomDialog.dismiss();
                        finish();
                    }
                });
                mCustomDialog.setCanceledOnTouchOutside(false);
                mCustomDialog.setCancelable(false);
                mCustomDialog.show();
                return false;
            } else if ((mUIVideoView != null && mUIVideoView.getUIControllerView() != null && mUIVideoView.getUIControllerView().isAllowMoblieNetPlay())) {
                // The plain mobile toast is shown unless the network qualifies with free-flow open
                // or playback is already on the free-flow URL; DRM content gets the plain toast in
                // that case too, and no toast appears while the overstep overlay is up.
                if (!mUIVideoView.IsUnicomPlayUrlModel() && (!isMobile || !isOpenFreeFlow())) {
                    if (overstepTipLayout.getVisibility() == View.GONE) {
                        ToastUtil.showToast("您正在使用移动网络播放");
                    }
                } else if (isDRM && overstepTipLayout.getVisibility() == View.GONE) {
                    ToastUtil.showToast("您正在使用移动网络播放");
                } else {
                    ToastUtil.showToast("正在使用联通免流服务");
                }
                return true;
            } else {//不播放,显示提示
                if ("0".equals(mobilePlay) || "".equals(mobilePlay)) {
                    // The tip appears only for the first start of a stopped player; any other
                    // start proceeds.
                    if (isFirstTimePlay && (mUIVideoView != null && mUIVideoView.IsStop())) {
                        tipLayout.setVisibility(View.VISIBLE);
                        btnVip.setVisibility(View.GONE);
                        btnMobilePlay.setVisibility(View.VISIBLE);
                        tvTipText.setVisibility(View.VISIBLE);
                        //联通网络下检测是否开通免流量
                        if (isMobile && !isDRM) {
                            if (!isOpenFreeFlow()) {//没有开通免流量服务,显示提示
                                tvDetailTip.setVisibility(View.VISIBLE);
                                setMianLiuTip();
                                tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                                btnMobilePlay.setImageResource(R.mipmap.icon_continue_play);
                            } else {
                                return true;
                            }
                        } else {
                            tvDetailTip.setVisibility(View.GONE);
                            tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                        }
                        LogUtil.d("MianLiu", "==============getPlaySettingStatus");
                        return false;
                    } else {
                        return true;
                    }
                } else if ("1".equals(mobilePlay)) {//允许移动网络播放
                    if (mUIVideoView != null && mUIVideoView.getUIControllerView() != null) {
                        mUIVideoView.getUIControllerView().setAllowMobileNetPlay(true);
                        isFirstTimePlay = false;
                    }
                }
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dlna_stb:
                dlna(false);
                break;
            case R.id.btn_dlna_tv:
                dlna(true);
                break;
            // The user agrees to mobile data. A stopped player restarts the stored item, an ad in
            // state 3 starts the pre-roll, and a paused player resumes. Mobile play is then
            // allowed on the controller.
            case R.id.btn_mobile_play:
                tipLayout.setVisibility(View.GONE);
                isFirstTimePlay = false;
                if (mUIVideoView != null) {

                    if (mUIVideoView.IsStop()) { // 是否是停止状态

                        if (mPlayFlag == PLAY_FLAG_TV_LIVE || mPlayFlag == PLAY_FLAG_TV_REPLAY) { //直播或者回看
                            // Clearing the window first lets setPlayLive restart the same replay
                            // instead of skipping it.
                            String mDayTemp = mDay;
                            String mTimeTemp = mTime;
                            mDay = "";
                            mTime = "";
                            setPlayLive("", mDayTemp, mTimeTemp);

                        } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT) { //聊天直播
                            // Chat restarts as live when the fragment reports live or is missing;
                            // otherwise it restarts the stored on-demand item.
                            if (mLiveChatFragment != null ? mLiveChatFragment.isLive() : true) {
                                String mDayTemp = mDay;
                                String mTimeTemp = mTime;
                                mDay = "";
                                mTime = "";
                                if (isSpecial) {
                                    setPlayLive("", mDayTemp, mTimeTemp, true);
                                } else {
                                    setPlayLive("", mDayTemp, mTimeTemp);
                                }
                            } else {
                                mFdn = "";
                                setPlayVod(title, start, episodes, isShowAd);
                            }

                        } else if (mPlayFlag == PLAY_FLAG_VOD) {
                            mFdn = "";
                            setPlayVod(title, start, episodes, isShowAd);
                        }

                    } else if (mUIVideoView.GetAdState() == 3) {//观看广告
                        if (!mUIVideoView.isPreAdPlaying()) {
                            mUIVideoView.startPreAd();
                        }

                    } else if (mUIVideoView.IsPaused()) {//恢复播放
                        mUIVideoView.play();
                    }

                    //允许移动网络播放
                    if (mUIVideoView.getUIControllerView() != null && UnicomUtil.getInstance().is3G()) {
                        mUIVideoView.getUIControllerView().setAllowMobileNetPlay(true);
                    }
                }

                break;
            // The tag set by the tip methods picks the action; see the BTN_TAG constants.
            case R.id.btn_vip:
                int flag = 0;
                if (btnVip.getTag() != null) {
                    flag = (Integer) btnVip.getTag();
                }
                if (flag == BTN_TAG_PPV) {
                    // With child mode needing a password, the check screen opens and the purchase
                    // stops here.
                    if (ChildModeHelper.needCheckChildPwd(mTimeStamp)) {
                        CheckChildPwdActivity.showActivity(this, 0, mTimeStamp);
                        break;
                    }

                    if (!NetWorkUtil.isNetWorkConnected(this)) {
                        ToastUtil.showToast("当前网络不可用");
                    } else if (StringTool.isEmpty(UserInfo.getUserId())) {
                        PluginPlayRouter.getInstance().showLoginActivity(this);
                    } else {
                        // Price data from the SDK's last on-demand request; without it the
                        // purchase cannot be shown.
                        Map<String, String> ppvInfo = BestvClientSdk.getInstance().getLastVodPpvInfo();
                        if (ppvInfo == null) {
                            ToastUtil.showToast("缺少资费信息");
                            break;
                        }

                        try {
                            String description = BestvClientSdk.getInstance().getLastError();
                            if (TextUtils.isEmpty(description)) {
                                description = "应版权方要求本片需购买观看完整版";
                            } else {
                                description = description.replaceAll("LINE", "\n").replaceAll("LI3E", "\n");
                            }
                            StringBuilder sb = new StringBuilder(description);
                            sb.append("\n");

                            // VIP users (is_vip "1") see the VIP price first and buy at it. Others
                            // see the original price first, plus an extra button to the VIP page.
                            // Example: price "10", vip_price "5", non-VIP gives a VIP offer button
                            // at 5 and a buy button at 10.
                            boolean isVipPrice = false;
                            final String price = ppvInfo.get("price");
                            final String vipPrice = ppvInfo.get("vip_price");
                            if ("1".equals(ppvInfo.get("is_vip"))) {
                                isVipPrice = true;
                                sb.append("价格:");
                                sb.append(String.format("VIP优惠价%s元(原价%s元)\n", vipPrice, price));
                            } else {
                                sb.append("价格:");
                                sb.append(String.format("原价%s元(VIP优惠价%s元)\n", price, vipPrice));
                            }
                            // Adds the watch days from the price data as the validity period.
                            sb.append("有效期:").append(ppvInfo.get("watch_days")).append("天");
                            final PayVideoDialog pvd = new PayVideoDialog(this);
                            pvd.setContent(sb.toString());
                            pvd.setTitle("购买本片");
                            pvd.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvd.dismiss();
                                }
                            });
                            if (!isVipPrice) {
                                pvd.setFirstButton(String.format("开通VIP享%s元优惠购买", vipPrice), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvd.dismiss();
                                        JumpUtil.jumpByAttr(VideoShowActivity.this, 100881);
                                    }
                                });
                            }

                            pvd.setSecondButton(isVipPrice ? String.format("%s元VIP优惠购买", vipPrice) : String.format("%s元原价购买", price), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvd.dismiss();
                                    // Order parameters start with token and vid; the pay-type
                                    // dialog adds payType before the request.
                                    TreeMap<String, String> map = new TreeMap<>();
                                    map.put("token", TokenInfo.getToken());
                                    map.put("vid", mVid);
                                    showPayTypeDialog("/vod/createOrder", map);
                                }
                            });
                            pvd.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (flag != BTN_TAG_LOGIN && !StringTool.isEmpty(UserInfo.getUserId())) {
                    JumpUtil.jumpByAttr(this, 100881);
                } else {
                    PluginPlayRouter.getInstance().showLoginActivity(this, "{\"jump_page\":\"com.lanvezo.app.pluginhome.operation.personcenter.account.VipActivity\",\"plugin\":\"pluginhome\"}");
                    PageUtil.doPageAnimStartActivity(this);
                }
                // Set for every VIP-button path that reaches here, so the next onResume reloads
                // content; the child-password and missing-price breaks skip it.
                isOpenLoginActivity = true;
                break;
            default:
                break;
        }
    }

    /**
     * Shows the pay-type choice. WeChat (type 2) registers the result receiver and checks the
     * WeChat API; Alipay (type 1) requires the Alipay app and marks the chat fragment as ordering.
     * Then payType is added to the map and requstOrder dispatches by type.
     */
    public void showPayTypeDialog(final String url, final TreeMap<String, String> map) {
        PayTypeDialog payTypeDialog = new PayTypeDialog(this, new PayTypeDialog.IgetPayType() {
            @Override
            public void getPayType(int type) {
                LogUtil.e("devA", "choosePayType begin>>2");

                if (type == 2) { //微信
                    //注册支付消息接收器
                    registerPaytReceiver();

                    LogUtil.e("devA", "choosePayType begin>>3");
                    String errorMessage = PayUtil.checkWXApi();//检测微信是否可用
                    if (!StringTool.isEmpty(errorMessage)) {
                        LogUtil.e("devA", "choosePayType begin>>4");

                        ToastUtil.showToast(errorMessage);
                        return;
                    }
                }

                LogUtil.e("devA", "choosePayType begin>>5");
                if (type == 1) {//检测支付宝是否安装
                    if (!AppUtils.isPkgInstalled(VideoShowActivity.this, "com.eg.android.AlipayGphone")) {
                        ToastUtil.showToast(getResources().getString(R.string.alipay_not_install_hint));
                        return;
                    }
                    if (mLiveChatFragment != null) {
                        mLiveChatFragment.isToOrder = true;
                    }
                }

                map.put("payType", String.valueOf(type));
                requstOrder(url, map, type);
            }
        });
        payTypeDialog.show();
    }

    @Override
    public View dlnaClick(View v) {
        boolean isTvBoxService = UserInfo.getTvBoxInfo() != null && mPlayFlag == PLAY_FLAG_VOD;
        if (!UserInfo.isTvBoxOpen() || !isTvBoxService) {
            dlna(true);
            return null;
        }
        View dlnaContainer = null;
        if (llDlnaContainer.getVisibility() == View.GONE) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Puts the popup's right edge 50 dp past the button's centre. Example: button x 900,
            // width 60, 100 dp = 300 px gives left 1080; on a 1080-wide screen the right margin is
            // 0.
            int left = (int) (location[0] + v.getWidth() / 2 + ScreenUtil.dp2px(this, 100) / 2f);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llDlnaContainer.getLayoutParams();
            lp.rightMargin = ScreenUtil.getScreenWidth(this) - left;
            llDlnaContainer.setLayoutParams(lp);
            llDlnaContainer.setVisibility(View.VISIBLE);
        } else {
            llDlnaContainer.setVisibility(View.GONE);
        }
        dlnaContainer = llDlnaContainer;
        return dlnaContainer;
    }

    /**
     * isTv true casts the current URL over DLNA and sends sensor and logger events; false casts to
     * the bound set-top box through StbBinder.
     */
    private void dlna(boolean isTv) {
        if (isTv) {
            //dlna
            String url = "";
            if (mUIVideoView != null) {
                url = mUIVideoView.GetCurrentPlayUrl();
                LogUtil.d("VideoShowActivity", "dlna url:" + url);
            }
            // Casting needs a current play URL; with none, only a toast is shown.
            if (StringTool.isEmpty(url)) {
                ToastUtil.showToast("视频地址为空!");
                return;
            }
            try {
                mDlnaDialog = DlnaDeviceListDialog.getInstance(this);
                mDlnaDialog.setmUrl(url);
                mDlnaDialog.setDlnaCallback(this);
                mDlnaDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Event failures are caught and ignored so they cannot affect casting.
            try {
                JSONObject json = new JSONObject();
                json.put("app_miracast_type", "dlna");
                json.put("bestv_user_id", UserInfo.getUserId());
                json.put("app_miracast_position", "" + mUIVideoView.getCurrentPosition());
                HashMap<String, String> bi = new HashMap<>();
                bi.put("app_miracast_type", "dlna");
                bi.put("bestv_user_id", UserInfo.getUserId());
                bi.put("app_miracast_position", "" + mUIVideoView.getCurrentPosition());
                // On-demand events carry name, vid and fdn with type "0"; live events carry
                // channel name and play id with type "1".
                if (playType.equals("vod")) {
                    String vodName = title;
                    if (TextUtils.isEmpty(vodName)) {
                        vodName = "unknow";
                    }
                    json.put("app_miracast_vod_name", vodName);
                    json.put("vod_id", mVid);
                    json.put("vod_fdn", mFdn);
                    json.put("session_id", UserData.getSeeionID(true));
                    StatisticsUtil.onSensorEvent("APPMiracast", json);

                    bi.put("app_miracast_vod_name", vodName);
                    bi.put("type", "0");
                    bi.put("vid", mVid);
                    bi.put("fdn", mFdn);
                    UserData.BestvLoggerWrite("APPMiracast", bi, true);
                } else if (playType.equals("live")) {
                    String channelName = "";
                    if (mVideoActivityParams != null) {
                        channelName = mVideoActivityParams.getName();
                    }
                    if (TextUtils.isEmpty(channelName)) {
                        channelName = "unknow";
                    }
                    json.put("app_miracast_channel_name", channelName);
                    json.put("live_id", mVideoActivityParams.getPlay_id());
                    json.put("session_id", UserData.getSeeionID(false));
                    StatisticsUtil.onSensorEvent("APPMiracast", json);

                    bi.put("app_miracast_channel_name", channelName);
                    bi.put("type", "1");
                    bi.put("tid", mVideoActivityParams.getPlay_id());
                    UserData.BestvLoggerWrite("APPMiracast", bi, false);
                }
            } catch (Exception e) {

            }
        } else {
            try {
                //投屏到机顶盒
                if (mVODContentFragment == null) {
                    ToastUtil.showToast("投屏失败,请稍后重试!");
                    return;
                }
                // The button stays disabled until a binder callback or an exception enables it
                // again.
                btnDlnaSTB.setEnabled(false);
                isStartBoxService = true;
                StbBinder stbBinder = StbBinder.getStbBinder(this);
                StbBinderData data = new StbBinderData();
                BindBoxModel tvBoxs = UserInfo.getTvBoxInfo();
                data.setUuID(UserInfo.getUserId());
                if (StringTool.isEmpty(UserInfo.getName()))
                    data.setNickName(UserInfo.getPhone());
                else
                    data.setNickName(UserInfo.getName());
                data.setBoxUrl(tvBoxs.mob_domain);
                data.setXmppUrl(tvBoxs.xmpp_domain);
                // A port that is not a number is sent as 0.
                int port = 0;
                try {
                    port = Integer.parseInt(tvBoxs.mob_port);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                data.setPortID(port);
                stbBinder.setBinderData(data);


                int site = 1;
                try {
                    // The episode number defaults to 1 when there is no episode or its number is
                    // not numeric.
                    site = episodes != null ? Integer.parseInt(episodes.getNum()) : 1;
                } catch (NumberFormatException e) {
                    site = 1;
                    e.printStackTrace();
                }
                // Position is converted from milliseconds to seconds for the box.
                stbBinder.setFlimData(new ProgramInfo(mVODContentFragment.getItemCode(), "0", title, mUIVideoView.getCurrentPosition() / 1000, site));
                stbBinder.setCallBack(new StbBinderCallBack() {
                    @Override
                    public void binderSuccessCallBack() {
                        llDlnaContainer.setVisibility(View.GONE);
                        LogUtil.d("VideoShowActivity", "1=======binderSuccessCallBack");
                        ToastUtil.showToast("投屏成功");
                        btnDlnaSTB.setEnabled(true);
                    }

                    @Override
                    public void binderSuccessCallBack(com.lanvezo.smacksdk.xmpp.data.UserInfo userInfo) {
                        LogUtil.d("VideoShowActivity", "2=======binderSuccessCallBack");
                        llDlnaContainer.setVisibility(View.GONE);
                        btnDlnaSTB.setEnabled(true);
                    }

                    @Override
                    public void binderFailCallBack(int errcode, String errmsg) {
                        llDlnaContainer.setVisibility(View.GONE);
                        LogUtil.d("VideoShowActivity", "=======binderFailCallBack：" + errcode);
                        // Error -100 asks the user to bind a box and requests unbinding on the
                        // server.
                        if (errcode == -100) {
                            StbToast.showToast(VideoShowActivity.this, "请在个人中心绑定机顶盒");
                            requestUnBindBox();
                        } else if (!TextUtils.isEmpty(errmsg)) {
                            ToastUtil.showToast(errmsg);
                        } else {
                            ToastUtil.showToast("投屏失败,请稍后重试!");
                        }

                        btnDlnaSTB.setEnabled(true);
                    }
                });

                // init(1004) starts the cast; clearBoxService sends init(1000) with only the user
                // id.
                stbBinder.init(1004);
            } catch (Exception e) {
                e.printStackTrace();
                btnDlnaSTB.setEnabled(true);
            }
            LogUtil.d("VideoShowActivity", "=======init STBBinder");
        }
    }

    /**
     * Clears the locally stored box info only when the server returns code 0; errors are ignored.
     */
    private void requestUnBindBox() {
        UrlPlay.requestUnBindBox(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel response) {
                if (response.code == 0) {
                    UserInfo.clearTvBoxInfo();
                }
            }

            @Override
            public void onErrorResponse(Throwable t, CommonModel errInfo) {

            }
        });
    }

    /**
     * Sends the binder a data object with only the user id and init(1000); exceptions are logged.
     */
    private void clearBoxService(Context context) {
        try {
            if (isStartBoxService) {
                StbBinder stbBinder = StbBinder.getStbBinder(context);
                StbBinderData data = new StbBinderData();
                data.setUuID(UserInfo.getUserId());
                stbBinder.setBinderData(data);
                stbBinder.init(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDlnaSuccess() {
        ToastUtil.showToast(this, "投屏成功");
        llDlnaContainer.setVisibility(View.GONE);

    }

    /**
     * Turns two ranges of the ordering tip, characters 8 to 10 and 18 to the end, into red links
     * without underline. Both open the flow store and set isActiveFreeFlow so onResume can reload.
     * The offsets assume the resource text is at least 18 characters long.
     */
    private void setMianLiuTip() {
        try {
            SpannableString ss = new SpannableString(getResources().getString(R.string.tip_order_free_flow_play));
            ClickableSpan click2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PluginPlayRouter.invokeFlowStore(VideoShowActivity.this);
                    isActiveFreeFlow = true;
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.red)); // 改变字体颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };
            ss.setSpan(click2, 8, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ClickableSpan click3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PluginPlayRouter.invokeFlowStore(VideoShowActivity.this);
                    isActiveFreeFlow = true;
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.red)); // 改变字体颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };
            ss.setSpan(click3, 18, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvDetailTip.setHighlightColor(getResources().getColor(R.color.transparent)); // 设置点击后的颜色为透明，否则会一直出现高亮
            // LinkMovementMethod is what routes taps on the text view to the clickable spans.
            tvDetailTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvDetailTip.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //分享处理
    SharePlayDialog shareDialog = null;

    /**
     * Creates the share dialog once. On a share choice the VOD fragment wins when there is no
     * match id, then the chat fragment, then the TV fragment. Otherwise a match or full-screen
     * launch builds its own share data from the launch parameter.
     */
    private void shareListView() {
        if (shareDialog == null) {
            shareDialog = new SharePlayDialog(VideoShowActivity.this).setOnShareItemListener(new SharePlayDialog.OnShareItemListener() {
                @Override
                public void onClick(int type) {
                    if (mVODContentFragment != null && TextUtils.isEmpty(mVideoActivityParams.getMatchId())) {
                        mVODContentFragment.share(type);
                    } else if (mLiveChatFragment != null) {
                        mLiveChatFragment.share(type);
                    } else if (mTVLiveFragment != null) {
                        mTVLiveFragment.share(type);
                    } else if (mVideoActivityParams != null && (!TextUtils.isEmpty(mVideoActivityParams.getMatchId()) || mVideoActivityParams.getPlay_full_screen() == 1)) {
                        String bestvPicUrl = mVideoActivityParams.getImage();
                        if (bestvPicUrl == null || bestvPicUrl.equals("")) {
                            bestvPicUrl = "http://share.example/share.png";
                        }
                        // Each value is URI-encoded before it is appended to the live share URL.
                        StringBuffer shareUrl = new StringBuffer(SharePlayDialog.LIVE_SHARE_URL);
                        if (!TextUtils.isEmpty(mVideoActivityParams.getMatchId())) {
                            shareUrl.append("&match_id=" + Uri.encode(mVideoActivityParams.getMatchId()));
                        }
                        shareUrl.append("&title=" + Uri.encode(mVideoActivityParams.getName()));
                        shareUrl.append("&img=" + Uri.encode(bestvPicUrl));
                        shareUrl.append("&pid=" + Uri.encode(mTid));
                        ShareBean shareBean = new ShareBean();
                        shareBean.shareType = type;
                        shareBean.type = 1;
                        shareBean.title = mVideoActivityParams.getName() + "-ExampleTV百变新视界";
                        shareBean.title2 = "示例视频为您带来精彩视频，邀您去看" + mVideoActivityParams.getName();
                        shareBean.img_url = bestvPicUrl;
                        shareBean.target_url = shareUrl.toString();
                        shareBean.back_name = "返回播放页面";
                        String jsonStr = ModelUtil.getjson(shareBean);
                        ShareUtil.share(VideoShowActivity.this, jsonStr);
                    }
                }
            });
        }
    }

    /**
     * null removes the episode list from the controller; otherwise a 6-column grid is added,
     * centred. Item clicks act only in on-demand mode, where they play the chosen episode and hide
     * the list.
     */
    public void setEpisodesList(List<EpisodesBean> list) {
        if (list == null) {
            mUIVideoView.getUIControllerView().addEpisodeListView(null, null);
        } else {
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
            mAllEpisodesAdapter = new VODEpisodesAdapter(this);
            recyclerView.setAdapter(mAllEpisodesAdapter);
            mAllEpisodesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mPlayFlag == PLAY_FLAG_VOD) {
                        mVODContentFragment.playVod(position);
                        mAllEpisodesAdapter.notifyDataSetChanged();
                        mUIVideoView.getUIControllerView().setEpisodeListViewVisibility(View.GONE);
                    }
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mUIVideoView.getUIControllerView().addEpisodeListView(recyclerView, layoutParams);
            mAllEpisodesAdapter.setData(list);
            mAllEpisodesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first broadcast is skipped because registering for the sticky connectivity action
     * delivers the current state at once; only later changes are acted on.
     */
    private BroadcastReceiver mNetTypeReceiver = new BroadcastReceiver() {
        private boolean isFirtReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (isFirtReceive) {
                    isFirtReceive = false;
                    return;
                }
                // Acts only for non-cached modes while in the foreground.
                if (mPlayFlag != PLAY_FLAG_BUFFER_VOD && isVideoViewResume) {
                    if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = cm.getActiveNetworkInfo();
                        // With no active network, playback pauses only when neither mobile nor
                        // WiFi is available.
                        if (info == null || !info.isAvailable()) {
                            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            if ((mobNetInfo == null || !mobNetInfo.isAvailable()) && (wifiNetInfo == null || !wifiNetInfo.isAvailable())) {
                                if (mUIVideoView != null && mUIVideoView.IsPlaying()) {
                                    mUIVideoView.onPause();
                                    LogUtil.d("VideoShowActivity", "==========无网路可用");
                                }
                            } else if ((mobNetInfo == null || !mobNetInfo.isAvailable()) && wifiNetInfo != null) {
                                wifiNetInfo.isAvailable();
                            }
                        } else {
                            String name = info.getTypeName();
                            // The network type is passed on as-is: TYPE_MOBILE is 0 and TYPE_WIFI
                            // is 1, matching switchNetWork's cases; other types match neither
                            // case.
                            switchNetWork(info.getType(), true);
                            LogUtil.d("VideoShowActivity", "network name:" + name);
                        }
                        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        LogUtil.d("VideoShowActivity", "mobile:" + mobNetInfo.isAvailable() + "," + mobNetInfo.isConnected() + "," + mobNetInfo.isConnectedOrConnecting());
                        LogUtil.d("VideoShowActivity", "wifi:" + wifiNetInfo.isAvailable() + "," + wifiNetInfo.isConnected() + "," + wifiNetInfo.isConnectedOrConnecting());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * type follows ConnectivityManager, 0 mobile and 1 WiFi; isShowTip controls the toasts. It
     * reacts to network changes for the current item.
     */
    private void switchNetWork(int type, final boolean isShowTip) {
        // With nothing playing, or in cached mode, only WiFi acts. It reloads content if the item
        // is not known yet, or, when the only-WiFi dialog is up and the player is stopped or
        // complete, restarts the stored item and dismisses the dialog.
        if (mUIVideoView == null || mUIVideoView.IsStop() || mPlayFlag == PLAY_FLAG_BUFFER_VOD) {
            if (type == 1) {
                if (mPlayFlag == PLAY_FLAG_VOD && (TextUtils.isEmpty(mFdn) || episodes == null)) {
                    getContent();
                } else if (mPlayFlag == PLAY_FLAG_TV_LIVE) {
                    getContent();
                } else if (mPlayFlag == PLAY_FLAG_TV_REPLAY && (TextUtils.isEmpty(mDay) || TextUtils.isEmpty(mTime))) {
                    getContent();
                } else if (mCustomDialog != null && mCustomDialog.isShowing()) {
                    if (mUIVideoView != null && (mUIVideoView.IsComplete() || mUIVideoView.IsStop())) {
                        if (mPlayFlag == PLAY_FLAG_VOD) {//恢复播放内容，restart
                            mFdn = "";
                            setPlayVod(title, start, episodes, isShowAd);
                        } else if (mPlayFlag == PLAY_FLAG_TV_LIVE || mPlayFlag == PLAY_FLAG_TV_REPLAY) {//恢复播放内容，restart
                            String mDayTemp = mDay;
                            String mTimeTemp = mTime;
                            mDay = "";
                            mTime = "";
                            setPlayLive("", mDayTemp, mTimeTemp);

                        } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT) { //聊天直播
                            if (mLiveChatFragment != null ? mLiveChatFragment.isLive() : true) {
                                String mDayTemp = mDay;
                                String mTimeTemp = mTime;
                                mDay = "";
                                mTime = "";
                                if (isSpecial) {
                                    setPlayLive("", mDayTemp, mTimeTemp, true);
                                } else {
                                    setPlayLive("", mDayTemp, mTimeTemp);
                                }
                            } else {
                                mFdn = "";
                                setPlayVod(title, start, episodes, isShowAd);
                            }
                        }
                    }
                    mCustomDialog.dismiss();
                    mCustomDialog = null;
                }
            }
            return;
        }

        final VideoViewUI videoViewUI = mUIVideoView.getUIControllerView();
        switch (type) {
            case 0://移动网络
                // Only-WiFi mode pauses and shows a dialog that finishes the activity; it returns
                // before the tip is hidden below.
                if (UserInfo.getOnlyWifiPlayEnable()) {
                    mUIVideoView.onPause();
                    if (mCustomDialog != null && mCustomDialog.isShowing()) {
                        mCustomDialog.dismiss();
                    }
                    mCustomDialog = new CustomDialog(VideoShowActivity.this);
                    mCustomDialog.setContent("您设置了\"仅在Wi-Fi下播放视频和广播，如果继续，请在\"设置\"中关闭");
                    mCustomDialog.setNegativeButton("", null);
                    mCustomDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCustomDialog.dismiss();
                            finish();
                        }
                    });
                    mCustomDialog.setCanceledOnTouchOutside(false);
                    mCustomDialog.setCancelable(false);
                    mCustomDialog.show();
                    return;
                } else {//仅在wifi下播放没有开启

                    // On a qualifying network the free-flow URL is enabled and the controller's
                    // free-flow type is read; otherwise the normal URL is used and the type stays
                    // 0.
                    UnicomUtil.getInstance().isUnicom3G(new UnicomUtil.CallbackListener() {
                        @Override
                        public void callback(boolean isMobile) {
                            int freeFlowType = 0;
                            if (isMobile) {
                                mUIVideoView.SetEnableUnicomPlayUrl(true);
                                if (videoViewUI != null) {
                                    freeFlowType = videoViewUI.getFreeFlowType();
                                }
                            } else {
                                mUIVideoView.SetEnableUnicomPlayUrl(false);
                            }

                            // Type 0 means no free-flow. Without mobile consent the player pauses
                            // and shows the continue tip; with consent a paused player resumes and
                            // a toast is shown if the overstep overlay is not up.
                            if (freeFlowType == 0) {
                                if (!videoViewUI.isAllowMoblieNetPlay()) {
                                    mUIVideoView.onPause();
                                    if (mUIVideoView != null && !mUIVideoView.IsStop()) {
                                        tipLayout.setVisibility(View.VISIBLE);
                                        btnVip.setVisibility(View.GONE);
                                        btnMobilePlay.setVisibility(View.VISIBLE);
                                        tvTipText.setText(getResources().getString(R.string.tip_wifi_play));
                                        tvTipText.setVisibility(View.VISIBLE);
                                        LogUtil.d("MianLiu", "==============switchNetWork");
                                        if (isMobile) {
                                            if (!isDRM) {
                                                tvDetailTip.setVisibility(View.VISIBLE);
                                                setMianLiuTip();
                                            }
                                        } else {
                                            tvDetailTip.setVisibility(View.GONE);
                                        }
                                    }
                                    return;
                                } else if (videoViewUI.isAllowMoblieNetPlay()) {
                                    if (mUIVideoView.IsPaused()) {
                                        mUIVideoView.onResume();
                                        checkOverstep();
                                    }
                                    //更新界面显示
                                    if (isShowTip && overstepTipLayout.getVisibility()==View.GONE) {
                                        ToastUtil.showToast("您正在使用移动网络播放");
                                    }
                                }
                            } else {

                                // A non-zero free-flow type is stored on the controller, then
                                // playback resumes or the play UI refreshes, with the free-flow
                                // toast.
                                if (videoViewUI != null) {
                                    videoViewUI.setFreeFlowFlag(freeFlowType);
                                }

                                if (mUIVideoView.IsPaused()) {
                                    mUIVideoView.onResume();
                                    checkOverstep();
                                } else if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete() && videoViewUI != null) {
                                    videoViewUI.setPlayUI();
                                }
                                ToastUtil.showToast("正在使用联通免流服务");
                            }
                        }
                    });
                }
                break;
            // On WiFi the free-flow URL is turned off if it was in use, a paused player resumes,
            // and the free-flow flag returns to 0.
            case 1://WiFi网络下恢复播放状态
                if (mUIVideoView != null && mUIVideoView.IsPaused()) {
                    LogUtil.e("onReceive", String.valueOf(mUIVideoView.IsPaused()));
                    if (videoViewUI != null && videoViewUI.getFreeFlowType() != 0) {
                        mUIVideoView.SetEnableUnicomPlayUrl(false);
                        if (!mUIVideoView.IsStop() && !mUIVideoView.IsComplete() && videoViewUI != null) {
                            videoViewUI.setPlayUI();
                        }
                    } else if (mUIVideoView.IsPaused()) {
                        mUIVideoView.onResume();
                        checkOverstep();
                    }
                    if (videoViewUI != null) {
                        videoViewUI.setFreeFlowFlag(0);
                    }
                    if (isShowTip) {
                        ToastUtil.showToast("正在使用Wifi网络播放");
                    }
                } else if (mUIVideoView != null && mUIVideoView.IsPlaying()) {
                    if (videoViewUI != null && videoViewUI.getFreeFlowType() != 0) {
                        mUIVideoView.SetEnableUnicomPlayUrl(false);
                        videoViewUI.setFreeFlowFlag(0);
                        if (isShowTip) {
                            ToastUtil.showToast("正在使用Wifi网络播放");
                        }
                    }
                }
                break;

        }

        // Any tip left from the previous network is hidden.
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the current item changes. It saves history for the old vid if the player has a
     * position and duration, then adopts the new vid and clears mFdn; an empty or unchanged vid is
     * ignored.
     */
    public void setVid(String vid) {
        if (TextUtils.isEmpty(vid) || vid.equals(mVid)) {
            return;
        }
        if (mVODContentFragment != null && mUIVideoView != null) {
            if (mUIVideoView.IsPaused() || mUIVideoView.IsPlaying()) {
                long pos = mUIVideoView.getCurrentPosition();
                long dur = mUIVideoView.getDuration();
                if (pos > 0 && dur > 0) {
                    // Caps the position at the duration so watched never exceeds length.
                    if (pos >= dur) {
                        pos = dur;
                    }
                    History his = new History();
                    try {
                        his.vid = Integer.parseInt(mVid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    his.time = System.currentTimeMillis();
                    his.num = mVODContentFragment.getCurrentNum();
                    his.length = mUIVideoView.getDuration();
                    // pos is already positive here, so watched takes pos.
                    if (pos != 0 || mUIVideoView.IsPrepared())
                        his.watched = pos;
                    else
                        his.watched = 0;
                    LogUtil.e("devC", his.length + " , " + his.watched);
                    mVODContentFragment.updateHistory(his, true);
                }
            }
        }
        mVid = vid;
        mFdn = "";
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        super.updateSkin(observable, o);
        if (mTVLiveFragment != null) {
            mTVLiveFragment.applySKin();
        }
    }

    /**
     * Builds the statistics model from channel id for TV live and replay, or from vid and fdn
     * otherwise. VS marks the start time; VE reports time spent since then, e.g. VS at 1000 ms and
     * VE at 61000 ms gives 60000; ERROR_PLAY adds the current play URL.
     */
    private void BStatistics(String type) {
        boolean isLive = (mPlayFlag == PLAY_FLAG_TV_REPLAY || mPlayFlag == PLAY_FLAG_TV_LIVE);
        String episodeId = isLive ? mTid : mVid;
        String fndCode = isLive ? "" : mFdn;
        String videoType = isLive ? "1" : "0";
        StatisticsModel statisticsModel = new StatisticsModel();
        statisticsModel.vidOrTid = episodeId;
        statisticsModel.fdnCode = fndCode;
        statisticsModel.type = videoType;
        try {
            if ("VS".equals(type)) {
                String json = new Gson().toJson(statisticsModel);
                StatisticsTool.onPlayerVS(getApplicationContext(), json);
                mStartPlayTime = System.currentTimeMillis();
            } else if ("VP".equals(type)) {
            } else if ("VR".equals(type)) {
            } else if ("VE".equals(type)) {
                statisticsModel.spend = System.currentTimeMillis() - mStartPlayTime;
                String json = new Gson().toJson(statisticsModel);
                StatisticsTool.onPlayerVE(getApplicationContext(), json);

            } else if ("ERROR_PLAY".equals(type)) {
                statisticsModel.playUrl = mUIVideoView.GetCurrentPlayUrl();
                String json = new Gson().toJson(statisticsModel);
                StatisticsTool.onPlayerErroPlay(getApplicationContext(), json);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero until the first VS statistic is sent.
     */
    private long mStartPlayTime = 0;

    /**
     * Fragments use this layout; while it is visible in chat, setVipTip leaves the tip area alone.
     */
    public FrameLayout getPpvHintLayout() {
        return ppvHintLayout;
    }

    public void stopPlay() {
        if (mUIVideoView != null) {
            mUIVideoView.stop();
        }
    }

    /**
     * With focus true, play is called only if the player is not paused; with focus false, only if
     * it is paused.
     */
    public void play(boolean focus) {
        if (mUIVideoView != null && mUIVideoView.getUIControllerView() != null) {
            if (focus) {
                if (!mUIVideoView.IsPaused())
                    mUIVideoView.getUIControllerView().play();
            } else {
                if (mUIVideoView.IsPaused())
                    mUIVideoView.getUIControllerView().play();
            }
        }
    }

//---------------start 支付功能

    private PayResultReceiver payResultReceiver; //支付回调接收器

    /**
     * Registers the pay-result receiver once per activity; the WeChat API registration runs on
     * every call.
     */
    public void registerPaytReceiver() {
        if (payResultReceiver == null) {
            //注册支付结果广播接收器
            payResultReceiver = new PayResultReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("PayResultBroadcastAction");
            registerReceiver(payResultReceiver, intentFilter);
        }
        PayUtil.registerWXApi(this);//向微信注册应用
    }

    /**
     * Reads pay_result_code and pay_type from the broadcast; missing extras end handling. Type 0
     * is logged and ignored, and only type 2 is handled: -2 cancel, -1 error, 0 success opening
     * the result dialog, anything else failure.
     */
    protected class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int payResultCode;
            int type;
            try {
                payResultCode = intent.getExtras().getInt("pay_result_code");
                type = intent.getExtras().getInt("pay_type");
            } catch (Exception e) {
                LogUtil.e("VideoShowActivity", "PayResultReceiver#onReceive catch exception:" + e.getMessage());
                return;
            }
            if (type == 0) {
                LogUtil.e("VideoShowActivity", "PayResultReceiver#onReceive pay_type == 0, 错误的支付方式");
                return;
            }
            if (type == 2) {//微信支付
                switch (payResultCode) {
                    case -2:    //用户取消
                        ToastUtil.showToast("支付取消");
                        break;
                    case -1:    //一般错误
                        ToastUtil.showToast("系统繁忙,请稍后再试");
                        break;
                    case 0:     //支付成功
                        payRsult(true);
                        ToastUtil.showToast("支付成功");
                        break;
                    default:
                        ToastUtil.showToast("支付失败");
                        break;
                }
            }
        }
    }

    /**
     * Copies the server's WeChat order fields into a WXOrder and hands it, as JSON from the shared
     * Gson, to PayUtil.
     */
    public void parseWXOrder(WXPayOrderModel.DataBean data) {
        bestv.commonlibs.util.LogUtil.e("devA", "parseWXOrder -- > start1");

        WXOrder order = new WXOrder();
        order.setAppid(data.appid);
        order.setPartnerid(data.partnerid);
        order.setPrepayid(data.prepayid);
        order.setNoncestr(data.noncestr);
        order.setTimestamp(data.timestamp);
        order.setPkg(data.pkg);
        order.setSign(data.sign);
        PayUtil.payWX(VideoShowActivity.this, ApiManager.gson.toJson(order));

        LogUtil.e("devA", "parseWXOrder -- > order sent");
        LogUtil.e("devA", "parseWXOrder -- > start2");
    }

    /**
     * Copies the server's Alipay order fields into an AliOrder. The result comes back as message
     * 9990 on mHandler.
     */
    public void parseAliOrder(AliPayOrderModel.DataBean data) {
        AliOrder order = new AliOrder();
        order.setOutTradeNo(data.out_trade_no);
        order.setPayType(data.payType);
        order.setTotalFee(data.total_fee);
        order.setSubject(data.subject);
        order.setBody(data.body);
        order.setPartner(data.partner);
        order.setSeller(data.seller);
        order.setPrivatePem(data.private_pem);
        order.setPublicPem(data.public_pem);
        order.setReturnUrl(data.return_url);
        order.setNotifyUrl(data.notify_url);
        PayUtil.payAli(VideoShowActivity.this, mHandler, ApiManager.gson.toJson(order));
    }

    /**
     * 1 and 2 match the pay-type dialog's Alipay and WeChat handling; 16 has its own order
     * request. Any other type sends nothing.
     */
    private void requstOrder(String url, TreeMap<String, String> map, int payType) {
        if (payType == 1)//支付宝
        {
            requestAlipayCreateOrder(url, map);
        } else if (payType == 2)//微信支付
        {
            requestWXCreateOrder(url, map);
        } else if (payType == 16)//华为支付
        {
            requestHuaWeiCreateOrder(url, map);
        }

    }

    //支付宝创建订单
    public void requestAlipayCreateOrder(String url, TreeMap<String, String> map) {
        LoadingDialog.show(VideoShowActivity.this, false);
        RequestBody body = ApiManager.getRawRequesrBody(map);
        ApiManager.retrofit_temp03.create(ApiPay.class).createAliOrder(url, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<AliPayOrderModel>() {

                    @Override
                    public void onResponse(AliPayOrderModel response) {
                        LoadingDialog.dismiss();
                        if (response != null && response.data != null) {
                            isOpenLoginActivity = false;
                            parseAliOrder(response.data);
                        } else {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        }
                        LogUtil.d("CreatOrder", "订单信息:" + response);
                    }

                    @Override
                    public void onErrorResponse(Throwable t, CommonModel errInfo) {
                        LoadingDialog.dismiss();
                        LogUtil.d("CreatOrder", "获取订单详情失败！");
                        if (errInfo != null && errInfo.code == 20000)//token失效
                        {
                            PluginPlayRouter.getInstance().showLoginActivity(VideoShowActivity.this);
                        } else
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                    }
                });
    }

    //微信创建订单
    public void requestWXCreateOrder(String url, TreeMap<String, String> map) {
        LoadingDialog.show(VideoShowActivity.this, false);
        RequestBody body = ApiManager.getRawRequesrBody(map);
        ApiManager.retrofit_temp03.create(ApiPay.class).createWXOrder(url, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<WXPayOrderModel>() {

                    @Override
                    public void onResponse(WXPayOrderModel response) {
                        LoadingDialog.dismiss();
                        if (response != null && response.data != null) {
                            isOpenLoginActivity = false;
                            parseWXOrder(response.data);
                        } else {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        }
                        LogUtil.d("CreatOrder", "订单信息:" + response);
                    }

                    @Override
                    public void onErrorResponse(Throwable t, CommonModel errInfo) {
                        LoadingDialog.dismiss();
                        LogUtil.d("CreatOrder", "获取订单详情失败！");

                        if (errInfo != null && errInfo.code == 20000)//token失效
                        {
                            PluginPlayRouter.getInstance().showLoginActivity(VideoShowActivity.this);
                        } else
                            ToastUtil.showToast("创建订单失败,请稍后重试!");

                    }
                });

    }

    //华为支付
    private void requestHuaWeiCreateOrder(String url, TreeMap<String, String> map) {
        LogUtil.e("devA", "requestHuaWeiCreateOrder()");
        LoadingDialog.show(VideoShowActivity.this, false);
        RequestBody body = ApiManager.getRawRequesrBody(map);
        ApiManager.retrofit_temp03.create(ApiPay.class).createHuaWeiOrder(url, body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HuaWeiOrderModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast("创建订单失败,请稍后重试!");
                    }

                    @Override
                    public void onNext(HuaWeiOrderModel response) {
                        if (response.code == 0 && response.getData() != null) {
                            PayUtil.payHuaWei(VideoShowActivity.this, ModelUtil.getjson(response.getData()));
                        } else if (response.code == 20000) {//token失效
                            PluginPlayRouter.getInstance().showLoginActivity(VideoShowActivity.this);
                        } else {
                            ToastUtil.showToast("创建订单失败,请稍后重试!");
                        }
                    }
                });
    }

    /**
     * 显示支付结果对话框
     *
     * @param status 是否支付成功
     */
    private void payRsult(final boolean status) {
        if (mLiveChatFragment != null) mLiveChatFragment.isToOrder = false;

        String title = status ? "购买成功" : "购买失败";
        String content = "恭喜您!已成功购买";
        final CustomDialog alertDialog = new CustomDialog(this);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        if (mPlayFlag == PLAY_FLAG_VOD)
            content = "恭喜您！已成功订购本影片";
        else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT)
            content = "恭喜您！已成功购买本场赛事观看权限";
        alertDialog.setContent(content);
        alertDialog.setNegativeButton("查看购买历史", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int type = (mPlayFlag == PLAY_FLAG_VOD) ? 0 : 1;
                    CommonJumpModel commonJumpModel = new CommonJumpModel();
                    commonJumpModel.attr = "1008818";
                    commonJumpModel.index = type;
                    JumpUtil.jumpByAttr(VideoShowActivity.this, commonJumpModel);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("devB", "e::::" + e.getMessage());
                }
            }
        });
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (status) {
                    if (mPlayFlag == PLAY_FLAG_VOD) {//恢复播放内容，restart
                        mFdn = "";
                        setPlayVod(VideoShowActivity.this.title, start, episodes, isShowAd);
                    } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT && mLiveChatFragment != null) {
                        mLiveChatFragment.refreshAfterBuyTicket();
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Set through setDRM and passed on to the controller. While true, free-flow URL switching,
     * flow checks and free-flow links are skipped.
     */
    private boolean isDRM = false;

    public void setDRM(boolean DRM) {
        isDRM = DRM;
        if (mUIVideoView != null) {
            VideoViewUI ui = mUIVideoView.getUIControllerView();
            if (ui != null) {
                ui.setDRM(DRM);
            }

        }
    }
    //---------------end 支付功能

    public void rePlayVideo(long start) {
        try {
            if (mUIVideoView != null) {
                if (mUIVideoView.IsStop()) {
                    if (mPlayFlag == PLAY_FLAG_VOD || mPlayFlag == PLAY_FLAG_BUFFER_VOD) {//恢复播放内容，restart
                        setPlayVod(title, start, episodes, isShowAd);
                    } else if (mPlayFlag == PLAY_FLAG_TV_LIVE || mPlayFlag == PLAY_FLAG_TV_REPLAY) {//恢复播放内容，restart
                        String mDayTemp = mDay;
                        String mTimeTemp = mTime;
                        mDay = "";
                        mTime = "";
                        setPlayLive(mTid, mDayTemp, mTimeTemp, isSpecial);
                    }
                } else {
                    mUIVideoView.getUIControllerView().rePlayVideo();
                }
            }
            if ((mPlayFlag == PLAY_FLAG_TV_LIVE || mPlayFlag == PLAY_FLAG_TV_REPLAY) && mTVLiveFragment != null) {
                mTVLiveFragment.reStartChatServer();
            } else if (mPlayFlag == PLAY_FLAG_LIVE_CHAT) {
                if (mLiveChatFragment != null) {
                    mLiveChatFragment.reStartChatServer();
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Sends a sensor event with the source page, the name as both video fields, the charge data
     * and a fixed play type; failures are ignored.
     */
    private void statistics(String videoRecommendName, String viewName, boolean isCharge, String chargeType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", StatisticsInfo.getSourcePageName());
            jsonObject.put("videoRecommendName", videoRecommendName);
            jsonObject.put("videoName", videoRecommendName);
            jsonObject.put("isCharge", isCharge);
            jsonObject.put("chargeType", chargeType);
            jsonObject.put("playType", "shpplay_page");
            StatisticsUtil.onSensorEvent(viewName, jsonObject);
        } catch (Exception e) {
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void finish() {
        super.finish();
        MainApplication.getInstance().setVideoPlayStartTime(-1L);
        MainApplication.playActivity = null;
    }

    /**
     * Created in onCreate, acquired in onResume, released in onPause and dropped in onDestroy.
     */
    private PowerManager.WakeLock mWakeLock;//让屏幕常亮

    /**
     * A static class holding the activity weakly, so queued payment messages do not keep a
     * destroyed activity alive.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<VideoShowActivity> weakReference;

        public WeakHandler(VideoShowActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoShowActivity activity = weakReference.get();
            if (activity != null) {
                //支付宝支付结果
                if (msg.what == 9990) {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("VideoShowActivity", "resultStatus:" + resultStatus + " resultInfo:" + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast("支付成功");
                        activity.payRsult(true);
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 判断resultStatus 为6001则代表用户取消
                            ToastUtil.showToast("支付取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            // 判断resultStatus 为6002则代表网络连接出错
                            ToastUtil.showToast("网络连接出错");
                        } else {
                            ToastUtil.showToast("支付失败");
                        }
                    }
                }
            }
        }
    }
}
